/*
 * Drives the tutorial activity under Robolectric against the game server, with one test for each
 * tutorial step and tests for the cases around them. Each test makes a new user through server
 * queries, sets that user's step on the server, stores the phone number in the registUser
 * preferences, and only then builds Tourplay_Tuto, so the activity opens at that step. The helpers
 * tap what a user would tap (the tutorial box's arrow, a slot, the map's centre) and idle the main
 * looper after each tap so that posted work runs. reward() ties the screen to the server by
 * checking the server's step count and clover count against what the screen shows.
 */
package com.garlador.balbadak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Random;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWebView;

/** The tutorial as a new user plays it, step by step, each step reported to the server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "ko", shadows = TutoTestSupport.class)
public class TutoTest {
    /**
     * JUnit makes a new test instance for each test, so each test gets its own ServerConnect.
     */
    private final ServerConnect sc = new ServerConnect();
    private Application app;
    private Tourplay_Tuto tuto;
    /**
     * Set by open() or by the test itself, and read by every later server query, so it must be set
     * before demo() or reward() is called.
     */
    private String phone;

    @Before
    public void setUp() throws Exception {
        // Called before any test sends a query through sc.
        gameserver.GameServer.ensureStarted();
        // Every data source the app sets is given a 1000 ms duration and no preparation delay, so
        // playback needs no media registered for it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        app = RuntimeEnvironment.getApplication();
        // The host's part: Robolectric keeps the public picture folders outside its external storage folder.
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        // Runs after the storage folder is set, so the next FileProvider lookup works out its
        // roots from this test's folders.
        TutoTestSupport.forgetFileProviderRoots();
    }

    private String server(String query) {
        // Each select is sent to BA_USERINFO.php, and the server's answer comes back as text.
        return sc.getCouponData("BA_USERINFO.php", query);
    }

    /** Runs device time, and real time for the app's threads, until done. */
    private static void waitFor(BooleanSupplier done, long millis) throws InterruptedException {
        // Polls every 50 ms until millis is used up. With 5000 that is at most 100 rounds. The
        // real sleep lets the app's own threads run, and idleFor moves the main looper's clock by
        // the same 50 ms.
        for (long t = 0; t < millis && !done.getAsBoolean(); t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Checks done one last time, so a condition that never holds fails the test here rather
        // than passing silently.
        assertTrue(done.getAsBoolean());
    }

    /** A new user who has come to the given step (the server's demo count), with the tutorial opened and loaded. */
    private void open(int step) throws InterruptedException {
        // nextInt(89999999) gives 0 to 89999998, so the suffix is 10000000 to 99999998: always
        // eight digits, giving an eleven-digit number.
        phone = "010" + (10000000 + new Random().nextInt(89999999));
        server("?select=join3&phone=" + phone + "&pw=abc12345&token=null");
        if (step == 0) {
            // Only step 0 asks for newidmessage. The message-box test reads that message as the
            // list's first row, titled Welcome.
            server("?select=newidmessage&phone=" + phone);
        }
        server("?select=tutostep&user=" + phone + "&tutoindex=" + step);
        // commit() writes synchronously, so the number is stored before the activity is built on
        // the next line.
        app.getSharedPreferences("registUser", 0).edit().putString("tel1", phone).commit();
        tuto = Robolectric.buildActivity(Tourplay_Tuto.class).setup().get();
        // newtutorial turning true is the sign that the tutorial has loaded. The first tutorial
        // box is read only after this.
        waitFor(() -> tuto.newtutorial, 5000);
    }

    private static Dialog dialog() {
        // The tutorial box is the last dialog shown, so text() and next() always act on the newest
        // one.
        return ShadowDialog.getLatestDialog();
    }

    private static String text() {
        return ((TextView) dialog().findViewById(R.id.messageTV)).getText().toString();
    }

    /** The tutorial box's arrow. */
    private static void next() {
        dialog().findViewById(R.id.dialogCancleBTN).performClick();
        // Idling runs what the click posted to the main looper, so the next box is already showing
        // when the caller reads text().
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String demo() {
        // The server's demo count for this user, compared with the step the activity reaches.
        return server("?select=getdemoinfo&user=" + phone);
    }

    /** Taps a slot of the home page's slot row. */
    private void tapSlot(int i) {
        RecyclerView row = tuto.tutomainpage.mainslotlist;
        // RecyclerView only has view holders for positions it has laid out. Scrolling and then
        // doing a fixed 1000 by 400 measure and layout binds slot i, because
        // findViewHolderForAdapterPosition would otherwise give null and the tap would fail.
        row.scrollToPosition(i);
        row.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        row.layout(0, 0, 1000, 400);
        row.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.slotback).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the middle of the map drawer's map (where the camera points). */
    private void tapMap() {
        View map = tuto.mhmg.mapView;
        long now = SystemClock.uptimeMillis();
        // Down and up land on the same point 50 ms apart, so the map sees a tap and not a drag.
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, map.getWidth() / 2f, map.getHeight() / 2f, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, map.getWidth() / 2f, map.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Takes the reward of the given slot and waits until the server has the step and the next one starts. */
    private void reward(int slot, int nextStep) throws InterruptedException {
        tapSlot(slot);
        // The reward is reported in the background. Ten seconds of polling covers the round trip
        // before the server count is checked.
        waitFor(() -> tuto.newtutoindex == nextStep, 10000);
        assertEquals(String.valueOf(nextStep), demo());
        // The clover count is cut out of the user_info answer as text. For example,
        // ..."USER_CLOVER":"12",... is split at USER_CLOVER":" to leave 12",..., and then split at
        // the quote to leave 12, which must match the label.
        assertEquals(server("?select=user_info&phone=" + phone).split("USER_CLOVER\":\"")[1].split("\"")[0],
                tuto.clovernumber.getText().toString());
    }

    @Test
    public void messageBoxStepGivesTheWelcomeRewardAndLeadsToThePhoto() throws Exception {
        open(0);
        assertEquals(app.getString(R.string.main_new_tutotext1), text());
        next();
        // The first arrow press closes the welcome box. The message button is the next thing the
        // user taps.
        tuto.messagebutton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, tuto.messagecontainer.getVisibility());
        ListView list = (ListView) tuto.findViewById(R.id.listmessage);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Welcome", ((TextView) row.findViewById(R.id.messagetitle)).getText().toString());
        // The hint animation shows on the welcome row, because that row is the one the step is
        // about.
        assertEquals(View.VISIBLE, row.findViewById(R.id.tutoani).getVisibility());
        row.findViewById(R.id.getbutton).performClick();
        assertEquals(app.getString(R.string.message_received), ((TextView) row.findViewById(R.id.gettext)).getText().toString());
        // subindex reaching 3 marks the end of the reward's report. After that the server must
        // count step 1 and the ticket label must read 4.
        waitFor(() -> tuto.subindex == 3, 10000);
        assertEquals("1", demo());
        assertEquals("4", tuto.ticketnumber.getText().toString());
        tuto.popupokbutton.performClick();
        assertEquals(View.INVISIBLE, tuto.messagecontainer.getVisibility());
        assertEquals(app.getString(R.string.main_new_tutotext2), text());
    }

    /** A message row that the list reuses shows the state of the message it now holds. */
    @Test
    public void reusedMessageRowShowsItsNewMessageUnreceivedAndWithoutTheHint() throws Exception {
        open(0);
        ArrayList<Data_Message> messages = new ArrayList<>();
        // check takes the values 0 and 1, so message 0 has MESSAGE_CHECK 0 and message 1 has
        // MESSAGE_CHECK 1. According to the asserts below, 0 shows message_received and 1 shows
        // lay_room_receive.
        for (int check = 0; check < 2; check++) {
            Data_Message m = new Data_Message();
            m.setITEM_CODE(messagetutoAdapter.TICKET);
            m.setMESSAGE_TIME("2024-05-01 10:00:00");
            m.setMESSAGE_CHECK(check);
            messages.add(m);
        }
        // Only message 0 carries the hint count, so a row that still shows the hint after
        // rebinding would have kept message 0's state.
        messages.get(0).anicount = 1;
        ListView list = (ListView) tuto.findViewById(R.id.listmessage);
        messagetutoAdapter adapter = new messagetutoAdapter(tuto, messages);
        View row = adapter.getView(0, null, list);
        assertEquals(app.getString(R.string.message_received), ((TextView) row.findViewById(R.id.gettext)).getText().toString());
        // The row from position 0 is passed back as convertView for position 1. It has to be
        // returned and rebound, not replaced.
        assertEquals(row, adapter.getView(1, row, list));
        assertEquals(app.getString(R.string.lay_room_receive), ((TextView) row.findViewById(R.id.gettext)).getText().toString());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.tutoani).getVisibility());
    }

    @Test
    public void photoStepMakesThePhotoTheUsersIconAndGivesItsReward() throws Exception {
        open(1);
        assertEquals(app.getString(R.string.main_new_tutotext2), text());
        next();
        tapSlot(0);
        assertEquals(app.getString(R.string.main_new_tutotext3), text());
        next();
        Play_tutopage2 photo = (Play_tutopage2) tuto.goPage;
        assertTrue(photo.isAdded());
        photo.okbutton.performClick();
        assertEquals(app.getString(R.string.tuto_photo), text());
        dialog().findViewById(R.id.dialogOKBTN).performClick();

        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "Camera";
        // Robolectric's package manager resolves no capture intent by default. Registering a
        // camera activity lets the photo button find one and start it.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        photo.photo.performClick();
        Intent shot = shadowOf(tuto).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        // The test writes the file the camera would have written, at the path the page chose
        // before starting the capture.
        try (FileOutputStream out = new FileOutputStream(photo.currentphotopath)) {
            Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries no data intent. The picture is read from currentphotopath, which is
        // written above.
        shadowOf(tuto).receiveResult(shot, Activity.RESULT_OK, null);
        assertNotNull(photo.img);
        photo.okbutton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(photo.isAdded());
        // The chosen photo is kept as Pictures/tourplay/Tourplay_myicon in the public pictures
        // folder set in setUp.
        assertTrue(new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "tourplay"),
                "Tourplay_myicon").isFile());
        assertNotNull(tuto.tutomainpage.myicon.getDrawable());
        assertEquals(app.getString(R.string.main_new_tutotext7), text());
        next();
        // Two boxes come before the reward, and the slot is tapped only after both are closed.
        next();
        reward(0, 2);
        assertEquals(app.getString(R.string.main_new_tutotext5), text());
    }

    @Test
    public void spotStepPlacesTheSpotOnTheMapAndReportsIt() throws Exception {
        open(2);
        next();
        next();
        tapSlot(1);
        assertEquals(app.getString(R.string.main_new_tutotext9), text());
        next();
        tuto.tutomainpage.mainopenmap.performClick();
        // While the spot is being placed, the map drawer is held open so the user cannot close it
        // by swiping.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_OPEN, tuto.drawermapLayout.getDrawerLockMode(Gravity.RIGHT));
        tapMap();
        LatLng spot = tuto.mhmg.mymarker.getPosition();
        // The tap is at the map's centre, so the marker lands on the device's latitude mygps1.
        // Only latitude is compared.
        assertEquals(tuto.mygps1, spot.latitude, 1e-6);
        assertEquals(app.getString(R.string.main_new_tutotext10), text());
        next();
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, tuto.drawermapLayout.getDrawerLockMode(Gravity.RIGHT));
        next();
        next();
        reward(1, 3);
        // The server keeps the spot as latitude and longitude joined by a slash, in Java's
        // double-to-text form.
        assertEquals(spot.latitude + "/" + spot.longitude, server("?select=tutogetstep3&user=" + phone));
        assertEquals(app.getString(R.string.main_new_tutotext12), text());
    }

    @Test
    public void missionInputStepNeedsATypeAndReportsIt() throws Exception {
        open(3);
        next();
        tapSlot(2);
        assertEquals(app.getString(R.string.main_new_tutotext18), text());
        next();
        tuto.tutomainpage.mainopenmap.performClick();
        // Before the tap the marker sits at latitude 37.5665, not at mygps1.
        assertEquals(37.5665, tuto.mhmg.mymarker.getPosition().latitude, 1e-6);
        tapMap();
        // Tapping the map moves the pager to page 1, where the mission is entered.
        assertEquals(1, tuto.mainpager.getCurrentItem());
        tuto.tutoinputmission.addbutton.performClick();
        // Adding with no type chosen gives the warning box, and the pager stays on page 1.
        assertEquals(app.getString(R.string.main_new_tutoinputtext10), text());
        dialog().findViewById(R.id.dialogOKBTN).performClick();
        tuto.tutoinputmission.type2.performClick();
        tuto.tutoinputmission.addbutton.performClick();
        // With type2 chosen, adding succeeds and the pager goes back to the home page.
        assertEquals(0, tuto.mainpager.getCurrentItem());
        assertEquals(app.getString(R.string.main_new_tutotext13), text());
        next();
        next();
        reward(2, 4);
        assertEquals(app.getString(R.string.main_new_tutotext14), text());
    }

    @Test
    public void treasureStepTakesTenToFiftyThenTheEndOpensTheMainScreen() throws Exception {
        open(4);
        next();
        tapSlot(3);
        assertEquals(app.getString(R.string.main_new_tutotext15), text());
        next();
        assertEquals(2, tuto.mainpager.getCurrentItem());
        Main_tutobottom7 treasure = tuto.tutoinputtreasure;
        treasure.addbutton.performClick();
        // An empty amount gives its own warning box, not the out-of-range one.
        assertEquals(app.getString(R.string.main_new_tutotreasuretext9), text());
        dialog().findViewById(R.id.dialogOKBTN).performClick();
        treasure.treasurenumber.setText("51");
        treasure.addbutton.performClick();
        assertEquals(app.getString(R.string.main_new_tutotreasuretext8), text());
        // A rejected amount is cleared from the field.
        assertEquals("", treasure.treasurenumber.getText().toString());
        dialog().findViewById(R.id.dialogOKBTN).performClick();
        treasure.treasurenumber.setText("12345678901");   // past an int: out of range too
        treasure.addbutton.performClick();
        assertEquals(app.getString(R.string.main_new_tutotreasuretext8), text());
        dialog().findViewById(R.id.dialogOKBTN).performClick();
        treasure.treasurenumber.setText("20");
        treasure.addbutton.performClick();
        // 20 lies inside the accepted range, so the step moves on to the reward.
        assertEquals(app.getString(R.string.main_new_tutotext16), text());
        next();
        next();
        reward(3, 5);
        // the home page's view made again, as a pager does with a page it keeps: still three banners
        tuto.getSupportFragmentManager().beginTransaction().detach(tuto.tutomainpage).commitNow();
        tuto.getSupportFragmentManager().beginTransaction().attach(tuto.tutomainpage).commitNow();
        assertEquals(3, tuto.tutomainpage.banner.getAdapter().getCount());
        assertEquals(app.getString(R.string.main_new_tutotext17), text());
        next();
        // The last arrow press opens the main screen and closes the tutorial.
        assertEquals(Tourplay_Main.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(tuto.isFinishing());
    }

    @Test
    public void userWhoFinishedTheTutorialGoesOnToTheMainScreen() throws Exception {
        phone = "010" + (10000000 + new Random().nextInt(89999999));
        server("?select=join3&phone=" + phone + "&pw=abc12345&token=null");
        // Step 5 is past the last tutorial step. No newidmessage is requested, and the test waits
        // for the activity to finish itself.
        server("?select=tutostep&user=" + phone + "&tutoindex=5");
        app.getSharedPreferences("registUser", 0).edit().putString("tel1", phone).commit();
        tuto = Robolectric.buildActivity(Tourplay_Tuto.class).setup().get();
        waitFor(() -> tuto.isFinishing(), 5000);
        assertEquals(Tourplay_Main.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noticeAndManualOpenBeforeTheTutorialAndAreBlockedDuringIt() throws Exception {
        phone = "010" + (10000000 + new Random().nextInt(89999999));
        server("?select=join3&phone=" + phone + "&pw=abc12345&token=null");
        app.getSharedPreferences("registUser", 0).edit().putString("tel1", phone).commit();
        // No tutostep is sent, and the buttons are tapped before newtutorial turns true, so this
        // part runs before the tutorial has loaded.
        tuto = Robolectric.buildActivity(Tourplay_Tuto.class).setup().get();
        tuto.noticebutton.performClick();
        assertTrue(tuto.dialogNotice.isShowing());
        tuto.dialogNotice.findViewById(R.id.dialogOKBTN).performClick();
        assertFalse(tuto.dialogNotice.isShowing());
        tuto.tutomainpage.mainmenu2.performClick();
        assertEquals(View.VISIBLE, tuto.webmanual.getVisibility());
        assertEquals("http://www.mapgame.example/tutorials/overview.php", ((ShadowWebView) shadowOf(tuto.webmanual)).getLastLoadedUrl());
        tuto.webback.performClick();
        assertEquals(View.INVISIBLE, tuto.webpage.getVisibility());

        // From here the tutorial is running, so the same notice button is refused.
        waitFor(() -> tuto.newtutorial, 5000);
        assertEquals("New event zone is open.", tuto.tutomainpage.scrollnotice.getText().toString());
        next();
        tuto.noticebutton.performClick();
        assertEquals(app.getString(R.string.main_new_tutotblocking), text());
        // The blocking text comes in the tutorial box, and the notice dialog stays shut.
        assertFalse(tuto.dialogNotice.isShowing());
    }

    @Test
    public void mapDrawerRedrawButtonIsBlockedInTheTutorial() throws Exception {
        open(2);
        next();
        next();
        // Two arrow presses at step 2 reach the point where the drawer's redraw button is tried.
        tuto.maprandom.performClick();
        assertEquals(app.getString(R.string.main_new_tutotblocking), text());
    }
}
