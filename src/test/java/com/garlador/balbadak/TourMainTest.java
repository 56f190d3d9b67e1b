/*
 * Robolectric tests for the main screen Tourplay_Main and the pages it holds. They cover the
 * start-up load, notices and messages, the bottom tabs and pager pages, settings, the map drawer
 * with its Google or Daum map, and the shop. They also cover the room-making wizard, the room
 * list, the back key, layout and slot making. setUp joins a new user through ServerConnect and
 * saves the number where the screen reads it, so each test starts from a fresh account with the
 * starting tickets and clovers. start drives the lifecycle and waits out the loading overlay. The
 * other helpers move the main looper, with real sleeps where the app's threads must run, and press
 * views by click, by touch or through the window as a finger would.
 */
package com.garlador.balbadak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import gameserver.GameServer;

@RunWith(RobolectricTestRunner.class)
public class TourMainTest {

    // a fresh user per test: the server stand-in keeps its data for the whole run
    final String phone = "018" + System.nanoTime() % 100000000;
    /**
     * One ServerConnect serves both setUp and the tests' direct checks against the server.
     */
    final ServerConnect sc = new ServerConnect();
    /**
     * Set by start, or directly by tests that build the screen themselves; every helper below
     * reads it.
     */
    Tourplay_Main tm;

    @Before
    public void setUp() {
        GameServer.ensureStarted();
        // Gives every sound source a 1000 ms length and no prepare delay, so the background music
        // can play under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Setup fails at once unless the server answers "Join", that is, unless the new user was
        // made.
        assertEquals("Join", sc.getCouponData("BA_USERINFO.php", "?select=join3&phone=" + phone + "&pw=pw&token=null"));
        // The main screen loads the user whose number is saved under tel1.
        prefs().edit().putString("tel1", phone).commit();
    }

    static android.content.SharedPreferences prefs() {
        // The same preference file the title screen writes the number and settings to.
        return RuntimeEnvironment.getApplication().getSharedPreferences("registUser", Context.MODE_PRIVATE);
    }

    /** Starts the screen and runs it until the loading overlay is gone. */
    Tourplay_Main start() {
        // the pages are laid out before the load thread (started in onResume) looks for them, as on a device
        ActivityController<Tourplay_Main> c = Robolectric.buildActivity(Tourplay_Main.class).create().start().visible();
        // Runs the work the first steps posted before resume starts the load.
        shadowOf(Looper.getMainLooper()).idle();
        tm = c.resume().postResume().get();
        // At most 1200 rounds of 50 ms, which is a minute of real time and device time.
        for (int i = 0; i < 1200 && tm.loadingimage.getVisibility() == View.VISIBLE; i++) {
            idle(50);
        }
        assertEquals(View.INVISIBLE, tm.loadingimage.getVisibility());
        return tm;
    }

    static void idle(long ms) {
        try {
            // The sleep lets the app's threads run; idleFor then moves the main looper's clock by
            // the same time, running timers and posts due by then. An interrupt becomes a
            // RuntimeException so callers need not declare it.
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    void click(int id) {
        tm.findViewById(id).performClick();
        // Runs what the click posted, such as page changes and dialogs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger down and up on a view whose touch listener does the work. */
    static void touch(View v) {
        // MotionEvent.obtain takes down time, event time, action, x, y and meta state; the up
        // comes 10 ms after the down at the same point (1,1), so it reads as a tap.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    static String dialogText() {
        // Reads the newest dialog whether or not it is still showing, and leaves it open.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.messageTV)).getText().toString();
    }

    static void dialogOk() {
        // The looper runs after OK, so a dialog shown in answer to it is then the latest one.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogOKBTN).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View row(ListView list, int i) {
        // With no view to reuse, the adapter makes a fresh row, not the one on screen; presses on
        // it still reach the row's listeners and the data behind it.
        return list.getAdapter().getView(i, null, list);
    }

    /** Frames go by as on a device: the window is laid out, the drawer slides and animations end. */
    void frames(int n) {
        // The canvas is only a target for the draw calls; no check reads its 8 by 8 pixels.
        android.graphics.Canvas canvas = new android.graphics.Canvas(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < n; i++) {
            // Each frame moves device time by 16 ms, so 60 frames are about 960 ms and 25 about
            // 400 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            tm.getWindow().getDecorView().draw(canvas);
        }
    }

    boolean drawerOpen() {
        frames(60);
        // The map drawer opens from the right edge.
        return tm.drawermapLayout.isDrawerOpen(Gravity.RIGHT);
    }

    /** A finger on the middle of a view, sent through the window: it reaches the view only if nothing lies over it. */
    void tapThroughWindow(View v) {
        // Lets layout and any slide finish first, so the position read below is current.
        frames(25);
        assertTrue("not on the screen", v != null && v.isShown());
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // The centre in window coordinates: a view at (100, 200) that is 80 wide and 40 high is
        // tapped at (140, 220).
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        View window = tm.getWindow().getDecorView();
        long t = android.os.SystemClock.uptimeMillis();
        // Sent to the decor view so the window's own touch dispatch picks the topmost view under
        // the point.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startUpLoadsUserNoticesMissionsAndRooms() {
        start();
        // A new user starts with 3 tickets and 300 clovers, and the welcome flag is set once
        // loading ends.
        assertEquals(100, tm.loadingbar.getProgress());
        assertEquals("3", tm.ticketnumber.getText().toString());
        assertEquals("300", tm.clovernumber.getText().toString());
        assertTrue(tm.welcom);
        assertEquals(tm.noticetext.get(0), tm.main3.scrollnotice.getText().toString());
        // The home slot list has two entries more than the loaded missions.
        assertEquals(2 + tm.tourplayfield.size(), tm.main3.mainslotlist.getAdapter().getItemCount());
        assertFalse(tm.playzone.isEmpty());
        // Every room in the play zone has a head count.
        assertEquals(tm.playzone.size(), tm.roompeople.size());
        assertFalse(tm.eventzone.isEmpty());
        // The load saves the zone image under the app's files directory.
        assertTrue(new File(tm.getFilesDir(), "tourplay/zone1.png").exists());
        // Sound is on when no setting was saved, so the background music is playing.
        assertTrue(tm.sound_bgm.isPlaying());
    }

    @Test
    public void startsWhenTheLoadingEndsBeforeTheHomePageIsShown() throws Exception {
        // A static field outlives each test in the run; clearing it makes the screen start as in a
        // new process.
        Main_bottom3.slot = null;   // a new process: no home page has been made yet
        // setup runs the whole lifecycle at once, unlike start, which idles between the steps.
        tm = Robolectric.buildActivity(Tourplay_Main.class).setup().get();
        // the main thread is held up before its first frame while the load thread reads the missions
        for (int i = 0; i < 200 && tm.tourplayfield.isEmpty(); i++) {
            Thread.sleep(50);
        }
        // Extra real time for the load thread to post its last steps.
        Thread.sleep(500);
        for (int i = 0; i < 1200 && tm.loadingimage.getVisibility() == View.VISIBLE; i++) {
            idle(50);
        }
        assertEquals(View.INVISIBLE, tm.loadingimage.getVisibility());
        // The slot list is still filled when the home page appears only after loading.
        assertEquals(2 + tm.tourplayfield.size(), tm.main3.mainslotlist.getAdapter().getItemCount());
    }

    @Test
    public void noticeListAndMessageReceiveRefreshUserInfo() {
        // newidmessage gives the user one message that carries a ticket.
        sc.getCouponData("BA_USERINFO.php", "?select=newidmessage&phone=" + phone);   // a welcome message with a ticket
        start();
        click(R.id.bnotice);
        ListView notices = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listnotice);
        // The notice dialog lists every loaded notice.
        assertEquals(tm.noticetext.size(), notices.getAdapter().getCount());
        dialogOk();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        click(R.id.bmessage);
        assertEquals(View.VISIBLE, tm.messagecontainer.getVisibility());
        ListView messages = (ListView) tm.findViewById(R.id.listmessage);
        // The message list holds just that one message.
        assertEquals(1, messages.getAdapter().getCount());
        View message = row(messages, 0);
        // Taking the message marks its row received and adds the ticket, so the header goes from 3
        // to 4.
        message.findViewById(R.id.getbutton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(tm.getString(R.string.message_received), ((TextView) message.findViewById(R.id.gettext)).getText().toString());
        assertEquals("4", tm.ticketnumber.getText().toString());
    }

    /** A message row that the list reuses shows the state of the message it now holds; a received one takes no tap. */
    @Test
    public void reusedMessageRowShowsItsNewMessageUnreceivedAndWithoutTheHint() {
        start();
        Data_Message received = new Data_Message(), fresh = new Data_Message();
        for (Data_Message m : Arrays.asList(received, fresh)) {
            // Both messages carry a ticket and a time, so the adapter can fill every field of the
            // row.
            m.setITEM_CODE(messageAdapter.TICKET);
            m.setMESSAGE_TIME("2024-05-01 10:00:00");
        }
        // As the row checks below show, MESSAGE_CHECK 0 marks a message already taken and 1 one
        // still to take. anicount 1 gives the taken message the hint that the reused row must not
        // keep.
        received.setMESSAGE_CHECK(0);
        received.anicount = 1;
        fresh.setMESSAGE_CHECK(1);
        ListView list = (ListView) tm.findViewById(R.id.listmessage);
        messageAdapter adapter = new messageAdapter(tm, new ArrayList<>(Arrays.asList(received, fresh)));
        // The first row is made without a view to reuse.
        View row = adapter.getView(0, null, list);
        assertFalse(row.findViewById(R.id.getbutton).isClickable());
        // The adapter hands back the view it was given, so the same row now shows the second
        // message.
        assertEquals(row, adapter.getView(1, row, list));
        assertEquals(tm.getString(R.string.lay_room_receive), ((TextView) row.findViewById(R.id.gettext)).getText().toString());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.tutoani).getVisibility());
    }

    @Test
    public void bottomTabsAndAllEightPages() throws Exception {
        // The home page reads the player's icon from this file under public Pictures; its 7-pixel
        // width identifies it below.
        File icon = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "tourplay/Tourplay_myicon");
        icon.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(icon)) {
            Bitmap.createBitmap(7, 7, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        start();
        int[] tabs = {R.id.mainbb1, R.id.mainbb2, R.id.mainbb3, R.id.mainbb4, R.id.mainbb5};
        // Tabs one to five open pager pages 0 to 4, and each page has made its view.
        for (int i = 0; i < tabs.length; i++) {
            click(tabs[i]);
            assertEquals(i, tm.mainpager.getCurrentItem());
            assertNotNull(tm.mainpagerAdapter.getItem(i).getView());
        }
        click(R.id.mainbb3);
        Main_bottom3 home = tm.main3;
        // The home page shows the last four digits of the number.
        assertEquals(phone.substring(phone.length() - 4), home.mainuserid.getText().toString());
        assertEquals(7, ((BitmapDrawable) home.myicon.getDrawable()).getBitmap().getWidth());
        int banner = home.banner.getCurrentItem();
        // The banner turns by itself about every three seconds and wraps after three, so from
        // banner 2 it comes back to 0.
        idle(3100);
        assertEquals((banner + 1) % 3, home.banner.getCurrentItem());
        // Home menu 1 opens the settings page at pager index 5, and menu 3 opens page 6.
        home.mainmenu1.performClick();
        assertEquals(5, tm.mainpager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(tm.mainpagerAdapter.getItem(5).getView().findViewById(R.id.btnVolume));
        home.mainmenu3.performClick();
        assertEquals(6, tm.mainpager.getCurrentItem());
        // Index 7 has no tab or menu, so it is set directly; by then main6 and page 6 have both
        // made their views.
        tm.mainpager.setCurrentItem(7);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(tm.main6.getView());
        assertNotNull(tm.mainpagerAdapter.getItem(6).getView());
        click(R.id.mainbb3);   // the home page's view is made again: still three banners
        assertEquals(3, tm.main3.banner.getAdapter().getCount());
    }

    @Test
    public void settingsTogglesAreSavedAndHoldAtTheNextStart() {
        // Saved beforehand: sound off and push alarm on.
        prefs().edit().putBoolean("soundInfo", false).putBoolean("pushAlarmInfo", true).commit();
        start();
        assertFalse(tm.soundonoff);
        // With sound off, the background music does not start.
        assertFalse(tm.sound_bgm.isPlaying());
        tm.main3.mainmenu1.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Main_bottom3setting settings = (Main_bottom3setting) tm.mainpagerAdapter.getItem(5);
        // The toggles answer touches, not clicks; each touch flips its setting and saves it at
        // once.
        touch(settings.btnVolume);
        touch(settings.btnAlarm);
        assertTrue(prefs().getBoolean("soundInfo", false));
        assertFalse(prefs().getBoolean("pushAlarmInfo", true));
        // Turning sound on starts the music straight away.
        assertTrue(tm.sound_bgm.isPlaying());
        assertFalse(tm.pushAlarm_check);
    }

    @Test
    public void webManualAndGoogleMapDrawerWithRedrawAddAndDelete() {
        start();
        // Home menu 2 shows the web manual over the page, and the back button hides it.
        tm.main3.mainmenu2.performClick();
        assertEquals(View.VISIBLE, tm.webpage.getVisibility());
        assertEquals(View.VISIBLE, tm.webmanual.getVisibility());
        click(R.id.webback);
        assertEquals(View.INVISIBLE, tm.webmanual.getVisibility());

        // Choice 0, the Google map, is what the screen takes here, without the Korea geocoder
        // shadows below.
        assertEquals(0, tm.choicedmap);
        tm.main3.mainopenmap.performClick();
        assertTrue(drawerOpen());
        // The map opens centred on the player's latitude.
        assertEquals(tm.mygps1, tm.mhmg.map.getCameraPosition().target.latitude, 1e-9);
        click(R.id.closemap);
        assertFalse(drawerOpen());

        click(R.id.mainbb4);
        Main_bottom4 make = tm.main4;
        // With no markers yet, delete shows the demo-play message.
        click(R.id.delltong);
        assertEquals(tm.getString(R.string.makeroom_demoplay2), dialogText());
        dialogOk();
        // random places missionCount markers, each with a row in the mission list.
        click(R.id.random);
        assertEquals(make.missionCount, make.missionMarker.size());
        assertEquals(make.missionCount, make.mlist.getAdapter().getCount());
        // In delete mode a marker tap removes that marker; in add mode a map tap adds one at the
        // end of the list.
        click(R.id.delltong);
        Marker first = make.missionMarker.get(0);
        tm.mhmg.onMarkerClick(first);
        assertEquals(make.missionCount - 1, make.missionMarker.size());
        click(R.id.addtong);
        tm.mhmg.onMapClick(new LatLng(37.5, 127.0));
        assertEquals(make.missionCount, make.missionMarker.size());
        // The marker added first takes tag 0.
        assertEquals(0, make.missionMarker.get(make.missionCount - 1).getTag());
        // the list reads tags 1, 2, ..., 0: deleting tag 1 frees 1, while 0 stays in use
        click(R.id.delltong);
        tm.mhmg.onMarkerClick(make.missionMarker.get(0));
        click(R.id.addtong);
        tm.mhmg.onMapClick(new LatLng(37.5, 127.0));
        assertEquals(1, make.missionMarker.get(make.missionCount - 1).getTag());
        // The list is full again, so one more map tap is refused with makecheck9.
        tm.mhmg.onMapClick(new LatLng(37.6, 127.0));
        assertEquals(tm.getString(R.string.makeroom_makecheck9), dialogText());
    }

    /** A position in Korea, as the geocoder names it. */
    @Implements(Geocoder.class)
    public static class KoreaGeocoder {
        /**
         * Replaces Geocoder.getFromLocation in the tests that name this shadow, so any position is
         * reported in a country named "Korea".
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address a = new Address(Locale.ENGLISH);
            a.setCountryName("Korea");
            return Arrays.asList(a);
        }
    }

    @Test
    @Config(shadows = KoreaGeocoder.class)
    public void inKoreaTheDaumMapIsDrawnWithRedrawAddAndDelete() {
        start();
        // With a Korean country the screen picks map 1. The map-making work then goes through mhmd
        // and missionMarker2 instead of the Google markers.
        assertEquals(1, tm.choicedmap);
        tm.main3.mainopenmap.performClick();
        assertTrue(drawerOpen());
        click(R.id.mainbb4);
        Main_bottom4 make = tm.main4;
        click(R.id.random);
        net.daum.mf.map.api.MapView daum = tm.mhmd.daummap;
        // Each random marker becomes one POI item on the Daum map.
        assertEquals(make.missionCount, daum.getPOIItems().length);
        click(R.id.delltong);
        // Selecting a POI in delete mode removes it, and a single tap in add mode adds one back.
        tm.mhmd.onPOIItemSelected(daum, make.missionMarker2.get(0));
        assertEquals(make.missionCount - 1, make.missionMarker2.size());
        click(R.id.addtong);
        tm.mhmd.onMapViewSingleTapped(daum, net.daum.mf.map.api.MapPoint.mapPointWithGeoCoord(37.5, 127.0));
        assertEquals(make.missionCount, make.missionMarker2.size());
    }

    /** The same position as an English geocoder names it in full, with its country code. */
    @Implements(Geocoder.class)
    public static class SouthKoreaGeocoder {
        /**
         * The same kind of shadow, with the full English country name and the country code KR.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address a = new Address(Locale.ENGLISH);
            a.setCountryName("South Korea");
            a.setCountryCode("KR");
            return Arrays.asList(a);
        }
    }

    @Test
    @Config(shadows = SouthKoreaGeocoder.class)
    public void inKoreaByItsFullEnglishNameTheDaumMapIsChosen() {
        start();
        assertEquals(1, tm.choicedmap);
        // The Daum map fragment is added under the tag "daummap".
        assertNotNull(tm.getSupportFragmentManager().findFragmentByTag("daummap"));
    }

    @Test
    @Config(shadows = TutoTestSupport.class)
    public void theMessageOkOfTheTutorialEndsTheBlinkingArrow() {
        start();
        // Opens the message box with an OK button and no other text, as a tutorial step would.
        tm.viewMessage("", tm.getString(R.string.ok), "", 0);   // the message box, open as the tutorial opens it
        tm.newtutoindex = 0;
        tm.subindex = 3;   // the step the clover effect leads to
        // tutorialplay shows the effect surface for this step; OK on the box must hide it again.
        tm.tutorialplay();
        // 300 ms lets the effect's start, and later its stop, run before each check.
        idle(300);
        assertEquals(View.VISIBLE, tm.effectsfview.getVisibility());
        tm.popupokbutton.performClick();
        idle(300);
        assertEquals(View.INVISIBLE, tm.effectsfview.getVisibility());
    }

    @Test
    public void shopDialogsTicketPurchaseFailsThroughTheHelperAndCloverDialog() {
        start();
        click(R.id.mainbb2);
        Main_bottom2 shop = tm.main2;
        // The ticket and clover areas answer touches, so touch is used instead of performClick.
        touch(shop.layoutTicket20);
        assertEquals(tm.getString(R.string.shop_ticket1_explain), dialogText());
        dialogOk();
        // The clover exchange is asked for, confirmed and then reported, each step in its own
        // dialog.
        touch(shop.cloverBTN);
        assertEquals(tm.getString(R.string.shop_clover_buy), dialogText());
        dialogOk();
        // 100 clovers are exchanged for a ticket and the header shows the new counts
        assertEquals(tm.getString(R.string.shop_clover1_apply), dialogText());
        dialogOk();
        // 300 - 100 leaves 200 clovers.
        assertEquals("200", tm.clovernumber.getText().toString());

        // Cleared so that only log lines from this purchase are searched.
        ShadowLog.clear();
        touch(shop.buyBTN20);
        // the store answers (unpaid); the screen hands request 1001 on to the shop's billing helper
        shadowOf(tm).callOnActivityResult(1001, Activity.RESULT_CANCELED, null);
        // Only checks that the billing helper got the result and logged its response, and that no
        // dialog is left showing.
        assertTrue(ShadowLog.getLogsForTag("구매정보").stream().anyMatch(l -> l.msg.endsWith("getResponse() = 3")));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // 3 to start with, one from the clovers; the failed purchase adds none
        assertEquals("4", tm.ticketnumber.getText().toString());
    }

    @Test
    public void makeRoomWizardSendsTheRoomWhichThenShowsInTheRoomList() throws Exception {
        // MakeroomTest.Gallery serves this file as the picked image; a 20 by 20 PNG is enough to
        // decode.
        MakeroomTest.Gallery.file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gate.png");
        try (FileOutputStream out = new FileOutputStream(MakeroomTest.Gallery.file)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Robolectric.setupContentProvider(MakeroomTest.Gallery.class, "media");
        start();
        click(R.id.mainbb4);
        Main_bottom4 make = tm.main4;
        // Unique per test: for the number 01823456789, substring(5) is 456789 and the room is
        // named Tour456789.
        String name = "Tour" + phone.substring(5);
        make.roomName.setText(name);
        make.roomPW.setText("");
        // Two players, team play, 60 minutes, distance option 2 and two teams.
        make.roomPeople.setText("2");
        make.playStyle.check(R.id.teamplay);
        make.play_Time.check(R.id.time60);
        make.missionDistance.check(R.id.distance2);
        make.team_Num.check(R.id.team2);
        // The arrow moves on to the mission map step and opens the drawer.
        make.goright.performClick();
        assertTrue(drawerOpen());
        click(R.id.random);
        // With these settings, random places ten markers.
        assertEquals(10, make.missionMarker.size());

        // Opens the first mission's edit form.
        row(make.mlist, 0).findViewById(R.id.missionchange).performClick();
        make.mtype.check(R.id.mtype2);
        make.question.setText("Which gate?");
        make.answer.setText("east");
        make.hintadd.performClick();
        // The hint button asks for an image with ACTION_PICK, and the answer comes back as a
        // gallery URI.
        Intent pick = shadowOf(tm).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(tm).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        // The picked image is stored as a hint file whose path ends with /hgate.png.
        assertTrue(make.imghintpath.endsWith("/hgate.png"));
        assertNotNull(((BitmapDrawable) make.hintimg.getDrawable()).getBitmap());
        // madd saves the form into the first mission and sets its inputcheck entry to 0.
        make.madd.performClick();
        assertEquals(0, (int) make.inputcheck.get(0));
        assertEquals("Which gate?", make.missionlist.get(0).getPTM_QUESTION());

        // The next arrows pass the treasure, greeting and team-name steps; the last one asks
        // whether to make the room.
        make.goright.performClick();
        make.treasure1.setText("Cup");
        make.goright.performClick();
        make.inputgreetings.setText("Hello");
        make.goright.performClick();
        make.inputteam1.setText("Owls");
        make.inputteam2.setText("Foxes");
        make.goright.performClick();
        assertEquals(tm.getString(R.string.makeroom_makeroom), dialogText());
        dialogOk();
        assertEquals(tm.getString(R.string.makeroom_makesuccess), dialogText());
        dialogOk();
        // After success, the pager shows the room list on page 4.
        assertEquals(4, tm.mainpager.getCurrentItem());
        // Up to 400 rounds of 50 ms, about twenty seconds, for the new room to appear.
        for (int i = 0; i < 400 && tm.playzone.stream().noneMatch(r -> r.getROOM_NAME().equals(name)); i++) {
            idle(50);   // the list is loaded again
        }
        assertEquals(tm.playzone.size(), tm.roompeople.size());   // head counts of the new list only
        Main_bottom5 list = tm.main5;
        // The second sort shows the play rooms, the new one among them.
        list.sort2_BTN.performClick();
        int at = -1;
        for (int i = 0; i < list.lv.getAdapter().getCount(); i++) {
            if (((Data_Room) list.lv.getAdapter().getItem(i)).getROOM_NAME().equals(name)) {
                at = i;
            }
        }
        assertTrue(at >= 0);
        View room = row(list.lv, at);
        // A new room is waiting and holds nobody yet: 0 of 2.
        assertEquals(tm.getString(R.string.main_ready), ((TextView) room.findViewById(R.id.room_state)).getText().toString());
        assertEquals(tm.getString(R.string.main_persons) + ":0/2", ((TextView) room.findViewById(R.id.serviceRegionTV)).getText().toString());
        // Making the room spent one of the user's three tickets on the server.
        assertEquals("2", sc.getUserinfo("BA_USERINFO.php", "?select=user_info2&phone=" + phone).get(0).getUSER_TICKET());
    }

    @Test
    public void aSecondMultipleChoiceMarkerSavesTheChoicesTypedInItsOwnForm() {
        start();
        click(R.id.mainbb4);
        Main_bottom4 make = tm.main4;
        make.goright.performClick();
        click(R.id.random);
        // The first two mission rows each get type 3, a question, answer "1" and their own first
        // choice.
        for (int m = 0; m < 2; m++) {
            row(make.mlist, m).findViewById(R.id.missionchange).performClick();
            make.mtype.findViewById(R.id.mtype3).performClick();   // a tap: check() would tell the listener twice
            make.question.setText("Which gate?");
            make.answer.setText("1");
            make.umissioncho_1.setText("East " + m);
            make.madd.performClick();
        }
        // Each mission keeps the choice typed in its own form; the second does not take the
        // first's.
        assertEquals("East 0", make.missionlist.get(0).getPTM_CHO_1());
        assertEquals("East 1", make.missionlist.get(1).getPTM_CHO_1());
    }

    @Test
    public void theUserMissionButtonShowsTheUsersMissionsAndFillsThePoint() {
        start();
        click(R.id.mainbb4);
        Main_bottom4 make = tm.main4;
        make.goright.performClick();
        click(R.id.random);
        // The third row is opened, so the filled point is number 3.
        row(make.mlist, 2).findViewById(R.id.missionchange).performClick();
        make.usermissionBTN.performClick();
        // The dialog lists the missions the server has for this user, each row showing the maker's
        // last four digits.
        ListView missions = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.usermissionlist);
        Data_Mission first = (Data_Mission) missions.getAdapter().getItem(0);
        assertEquals(first.getUserid().substring(first.getUserid().length() - 4),
                ((TextView) row(missions, 0).findViewById(R.id.mmaker)).getText().toString());
        assertEquals(sc.getusermission("BA_MAKEROOM.php", "?select=sendusermission&phone=" + phone).size(),
                missions.getAdapter().getCount());
        // Choosing a mission closes the dialog and copies its question into the open form.
        row(missions, 0).findViewById(R.id.listbtn).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(first.getPTM_QUESTION(), make.question.getText().toString());
        assertEquals("3", make.mnum.getText().toString());
    }

    @Test
    public void roomListTabsRowsPositionAndTapOpensTourPlay() {
        start();
        click(R.id.mainbb5);
        Main_bottom5 list = tm.main5;
        // Sort 1 puts the event zone first, sort 3 has no rooms and shows the empty text, and sort
        // 2 lists the play rooms.
        list.sort1_BTN.performClick();
        assertEquals("Event zone", ((Data_Room) list.lv.getAdapter().getItem(0)).getROOM_NAME());
        list.sort3_BTN.performClick();
        assertEquals(tm.getString(R.string.main_menuready), list.listempty.getText().toString());
        list.sort2_BTN.performClick();
        // Rooms 1 and 2 are found by number, and their list positions are kept.
        int single = -1, ranking = -1;
        for (int i = 0; i < list.lv.getAdapter().getCount(); i++) {
            int no = ((Data_Room) list.lv.getAdapter().getItem(i)).getROOM_NO();
            if (no == 1) single = i;
            if (no == 2) ranking = i;
        }
        View running = row(list.lv, ranking);
        // Room 2 is playing and shows its head count out of 10.
        assertEquals(tm.getString(R.string.main_play), ((TextView) running.findViewById(R.id.room_state)).getText().toString());
        assertEquals(tm.getString(R.string.main_persons) + ":" + tm.roompeople.get(ranking) + "/10",
                ((TextView) running.findViewById(R.id.serviceRegionTV)).getText().toString());
        View room = row(list.lv, single);
        // The position button centres the map drawer on room 1, at latitude 37.5665.
        room.findViewById(R.id.positionBTN).performClick();
        assertTrue(drawerOpen());
        assertEquals(37.5665, tm.mhmg.map.getCameraPosition().target.latitude, 1e-9);
        // Tapping the room asks to join; OK starts Tourplay_play with the zone's code and name and
        // finishes this screen.
        room.findViewById(R.id.serviceRegionLL).performClick();
        dialogOk();
        Intent play = shadowOf(tm).getNextStartedActivity();
        assertEquals(Tourplay_play.class.getName(), play.getComponent().getClassName());
        assertEquals(1, play.getIntExtra("zoneCode", 0));
        assertEquals("Single play", play.getStringExtra("zoneName"));
        assertTrue(tm.isFinishing());
    }

    @Test
    public void backKeyClosesDrawerThenMessageBoxElseAsksToQuit() {
        start();
        tm.main3.mainopenmap.performClick();
        assertTrue(drawerOpen());
        // Back closes things in order: the open drawer first, then the message box, and only then
        // asks with main_end whether to quit.
        tm.onBackPressed();
        assertFalse(drawerOpen());
        click(R.id.bmessage);
        tm.onBackPressed();
        assertEquals(View.INVISIBLE, tm.messagecontainer.getVisibility());
        tm.onBackPressed();
        assertEquals(tm.getString(R.string.main_end), dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogCancleBTN).performClick();
        assertFalse(tm.isFinishing());
    }

    @Test
    public void theEffectSurfacesLeaveThePagerAndTabsOnTheScreen() {
        start();
        View root = tm.getWindow().getDecorView();
        // Measured and laid out as a 1080 by 1920 screen, so the checks below read real sizes.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // The pager keeps more than half the height, and the last tab lies wholly inside the
        // screen.
        assertTrue(tm.mainpager.getHeight() > 1920 / 2);
        View tab = tm.findViewById(R.id.mainbb5);
        int[] at = new int[2];
        tab.getLocationInWindow(at);
        assertTrue(tab.isShown() && tab.getHeight() > 0 && at[1] + tab.getHeight() <= 1920);
    }

    void tapTheMakerSlot() {
        android.support.v7.widget.RecyclerView slots = tm.main3.mainslotlist;
        // Measured and laid out by hand so the list makes a view holder for position 0, the maker
        // slot, whose background image takes the tap.
        slots.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        slots.layout(0, 0, 1000, 400);
        slots.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.backimg).performClick();
    }

    @Test
    public void theMakerSlotStartsSlotMakingAndItsArrowTurnsThePage() {
        start();
        tapTheMakerSlot();
        // fullinfo is an overlay panel with its own message text and arrow button.
        TextView text = tm.fullinfo.findViewById(R.id.messageTV);
        assertEquals(View.VISIBLE, tm.fullinfo.getVisibility());
        assertEquals(tm.getString(R.string.main_slotmake_text1), text.getText().toString());
        // Its cancel button is the arrow that moves on to the next text.
        tm.fullinfo.findViewById(R.id.dialogCancleBTN).performClick();
        assertEquals(tm.getString(R.string.main_slotmake_text2), text.getText().toString());
    }

    /**
     * A fixed 360 by 640 dp screen gives the panels real sizes, so the taps through the window
     * land where a finger would.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi", shadows = TutoTestSupport.class)
    public void theMapStepOfSlotMakingIsDoneByTapsOverTheOpenMap() {
        start();
        tapTheMakerSlot();
        View arrow = tm.fullinfo.findViewById(R.id.dialogCancleBTN);
        // Two arrow presses pass the opening texts, and type 1 is chosen next.
        arrow.performClick();
        arrow.performClick();
        tm.slotmaketype1.performClick();
        // Five steps right lead to step 1200 and its type3_text6 text.
        for (int i = 0; i < 5; i++) {
            tm.downinfo.findViewById(R.id.downright).performClick();
        }
        assertEquals(1200, tm.slotmakeindex);
        assertEquals(tm.getString(R.string.main_slotmake_type3_text6),
                ((TextView) tm.fullinfo.findViewById(R.id.messageTV)).getText().toString());
        // This arrow opens the map drawer for the map step.
        tapThroughWindow(tm.fullinfo.findViewById(R.id.dialogCancleBTN));
        assertTrue(drawerOpen());
        // the step's panels lie over the open map, and the map takes the taps between them
        tapThroughWindow(tm.downinfo.findViewById(R.id.downright));
        tapThroughWindow(tm.slidemenu.findViewById(R.id.invenmarker));
        frames(25);
        android.support.v7.widget.RecyclerView markers = tm.slidemenu.findViewById(R.id.mainlist);
        tapThroughWindow(markers.getChildAt(0).findViewById(R.id.slotback));
        tapThroughWindow(tm.fullinfo.findViewById(R.id.dialogCancleBTN));
        tapThroughWindow(tm.findViewById(R.id.drawmap));
        // The tap on the map counts as the step's second part.
        assertEquals(2, tm.slotmakesubindex);
        tapThroughWindow(tm.downinfo.findViewById(R.id.slotok));
        tapThroughWindow(tm.fullinfo.findViewById(R.id.dialogCancleBTN));
        for (int i = 0; i < 3; i++) {
            tapThroughWindow(tm.downinfo.findViewById(R.id.downright));
        }
        ((TextView) tm.slidemenu.findViewById(R.id.slideinput)).setText("Hello");
        tapThroughWindow(tm.slidemenu.findViewById(R.id.slideok));
        assertEquals(1500, tm.slotmakeindex);
        assertEquals(tm.getString(R.string.main_slotmake_treasure1),
                ((TextView) tm.fullinfo.findViewById(R.id.messageTV)).getText().toString());
        tapThroughWindow(tm.fullinfo.findViewById(R.id.dialogCancleBTN));
        for (int i = 0; i < 3; i++) {
            tapThroughWindow(tm.downinfo.findViewById(R.id.downright));
        }
        tapThroughWindow(tm.slidemenu.findViewById(R.id.slideok));
        assertEquals(tm.getString(R.string.main_slotmake_done1),
                ((TextView) tm.fullinfo.findViewById(R.id.messageTV)).getText().toString());
        // The last arrow ends slot making and sets the index back to 0.
        tapThroughWindow(tm.fullinfo.findViewById(R.id.dialogCancleBTN));
        assertEquals(0, tm.slotmakeindex);
    }
}
