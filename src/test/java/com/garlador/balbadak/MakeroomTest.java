package com.garlador.balbadak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import gameserver.GameServer;

@RunWith(RobolectricTestRunner.class)
public class MakeroomTest {

    /**
     * "017" plus the last eight digits of nanoTime gives each test instance its own phone.
     */
    final String phone = "017" + System.nanoTime() % 100000000;
    final ServerConnect sc = new ServerConnect();
    MakeroomENActivity a;

    /** The gallery a pick intent answers from: one image row whose DATA column names a file made by the test. */
    public static class Gallery extends ContentProvider {
        /**
         * Written by pick just before the pick button is clicked and read by query and openFile;
         * it stays null until a test picks, and it is shared by every provider instance.
         */
        static File file;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The projection is ignored; the DATA column alone is returned, holding the path of
            // the test's file.
            MatrixCursor c = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            c.addRow(new Object[] {file.getPath()});
            return c;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // Lets the content resolver read the file's bytes through the URI as well as through
            // its path.
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        GameServer.ensureStarted();
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Robolectric.setupContentProvider(Gallery.class, "gallery.test");
        // "Join" is the reply for a phone not yet registered; a reused phone would fail here.
        assertEquals("Join", sc.getCouponData("BA_USERINFO.php", "?select=join3&phone=" + phone + "&pw=pw&token=null"));
        user(phone);
    }

    static void user(String tel) {
        // The screen reads the signed-in phone from registUser/tel1, so this has to run before
        // start.
        RuntimeEnvironment.getApplication().getSharedPreferences("registUser", 0).edit().putString("tel1", tel).commit();
    }

    /**
     * Starts the screen as both lobbies do from their make-room button (select_exitBTN of SelectRegionActivity and
     * SelectRegionENActivity put the same extras: ticket count, DEMO "1" once after the tutorial was chosen).
     */
    void start(int ticket, String demo) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MakeroomENActivity.class);
        i.putExtra("ROOMTYPE", "0");
        i.putExtra("PTS_NUM", "0");
        i.putExtra("USER_TYPE", "0");
        i.putExtra("TICKET", ticket);
        i.putExtra("DEMO", demo);
        i.putExtra("master", "0");
        a = Robolectric.buildActivity(MakeroomENActivity.class, i).setup().get();
        // Lets work posted during creation run, such as a booking that fills the form or the first
        // tutorial dialog.
        idle();
    }

    static void idle() {
        // Runs 500 ms of device time on the main looper so delayed handlers and posted UI updates
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    void click(int id) {
        a.findViewById(id).performClick();
        idle();
    }

    void type(int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns null when no dialog is showing; unlike InvenTest it leaves the dialog open, so
        // tests press its buttons themselves.
        return d != null && d.isShowing() ? ((TextView) d.findViewById(R.id.messageTV)).getText().toString() : null;
    }

    void dialogButton(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle();
    }

    /** Taps the map view at a point of the screen (the map stand-in turns taps into marker or map clicks). */
    void tapMap(float x, float y) {
        View map = a.findViewById(R.id.maing);
        long t = android.os.SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart form a tap, which the map view turns into
        // a map or marker click.
        map.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Picks a small red image made here from the gallery the button opens; returns the file's name. */
    String pick(int button) throws Exception {
        // A new name per pick, so each hint or marker upload lands under its own name.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "g" + System.nanoTime() + ".png");
        // An 8 x 8 bitmap filled red and saved as PNG at quality 100.
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Set before the click, because the screen queries the provider only once the result
        // arrives.
        Gallery.file = f;
        click(button);
        Intent pickIntent = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pickIntent.getAction());
        // Any URI of this authority answers with Gallery.file, so the path segment is not used.
        shadowOf(a).receiveResult(pickIntent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery.test/images/1")));
        idle();
        // The screen stores the picked file with an "h" (hint) or "m" (marker) in front of this
        // name, as the later assertions expect.
        return f.getName();
    }

    /** Confirms the make dialog, then the success dialog, which goes back to the lobby. */
    void makeAndBackToLobby() {
        // The confirm dialog comes first; its OK makes the room, and only then does the success
        // dialog appear.
        assertEquals(a.getString(R.string.makeroom_makeroom), dialogText());
        dialogButton(R.id.dialogOKBTN);
        assertEquals(a.getString(R.string.makeroom_makesuccess), dialogText());
        dialogButton(R.id.dialogOKBTN);
        // The success OK starts the English lobby and finishes this screen.
        assertEquals(SelectRegionENActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    /** The room of that name in the lobby's room list for the maker, or null. */
    Data_Room listed(String name, String maker) {
        for (Data_Room r : sc.getRoomList("BA_ROOMLIST.php", "?select=roomlist3&phone=" + maker)) {
            // Names alone could clash on the shared server, so the maker must match too.
            if (name.equals(r.getROOM_NAME()) && maker.equals(r.getROOM_MAKER())) {
                return r;
            }
        }
        return null;
    }

    /** Waits for the background upload to store the file on the server. */
    static void assertUploaded(String name) throws Exception {
        int code = 0;
        // Up to 600 tries with a 100 ms sleep after each, about a minute; the sleep also runs once
        // after the 200 arrives, before the loop ends.
        for (int t = 0; t < 600 && code != 200; t++, Thread.sleep(100)) {
            HttpURLConnection c = (HttpURLConnection) new URL("http://upload.example/app_php/" + name).openConnection();
            code = c.getResponseCode();
            // Each connection is closed before the next try.
            c.disconnect();
        }
        assertEquals(200, code);
    }

    @Test
    public void makesSingleRoomWithMissionImagesFromKoreanLobby() throws Exception {
        // Three tickets and no tutorial.
        start(3, "0");
        String name = "Room " + phone.substring(5);
        type(R.id.roomname, name);
        type(R.id.roompw, "77");
        type(R.id.roompeople, "2");
        click(R.id.makeroomBTN);
        // next moves on from the map page to the list of points.
        click(R.id.next);
        // ten points spread round the camera, each with its mission button
        ViewGroup list = (ViewGroup) a.findViewById(R.id.addmission);
        // Two players give ten points; the counts expected in this file (10 for 2, 12 for 6, 10
        // again after 9 then 2) all match twice the player count with ten as a floor.
        assertEquals(10, list.getChildCount());
        ((ViewGroup) list.getChildAt(0)).getChildAt(1).performClick();
        idle();
        assertEquals("1", ((TextView) a.findViewById(R.id.mnum)).getText().toString());
        // the user's own missions show in a list
        assertEquals("100", sc.getCouponData("BA_INVENTORY.php", "?select=usermission1&maker=" + phone + "&umission=0/0/37.5/127/Own+q/own/////////"));
        click(R.id.usermission);
        ViewGroup own = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.usermissionlist);
        assertEquals("Own q", ((TextView) own.getChildAt(0).findViewById(R.id.mquestion)).getText().toString());
        // Only the last four digits of the maker's phone are shown.
        assertEquals(phone.substring(phone.length() - 4), ((TextView) own.getChildAt(0).findViewById(R.id.mmaker)).getText().toString());
        dialogButton(R.id.dialogOKBTN);
        click(R.id.mtype2);
        type(R.id.question, "What is red");
        type(R.id.answer, "apple");
        String hint = pick(R.id.hintadd);
        String marker = pick(R.id.markeradd);
        click(R.id.missionadd);
        // Once a mission is added, the row's label reads the point number, a colon and the
        // user-mission text.
        assertEquals("1: " + a.getString(R.string.makeroom_user1),
                ((TextView) ((ViewGroup) ((ViewGroup) a.findViewById(R.id.addmission)).getChildAt(0)).getChildAt(0)).getText().toString());
        click(R.id.makeroomBTN);
        String[] gifts = {"Cake", "Tea", "Pen", "Cup", "Hat"};
        int[] ids = {R.id.treasure1, R.id.treasure2, R.id.treasure3, R.id.treasure4, R.id.treasure5};
        for (int k = 0; k < 5; k++) {
            type(ids[k], gifts[k]);
        }
        // count1 is the number of the first treasure on offer.
        type(R.id.count1, "2");
        click(R.id.makeroomBTN);
        type(R.id.greetings, "Hello all");
        click(R.id.makeroomBTN);
        makeAndBackToLobby();
        Data_Room made = listed(name, phone);
        // With no play style chosen the room is type 1.
        assertEquals(1, made.getROOM_TYPE());
        assertEquals("77", made.getROOM_PW());
        // The greeting is stored in the sixth treasure column.
        assertEquals("Hello all", made.getROOM_TREASURE6());
        assertEquals("Cake", made.getROOM_TREASURE1());
        String missions = sc.getCouponData("BA_GETMISSION2.php", "?select=getmissions10&bag_num=" + made.getROOM_NO() + "&phone=" + phone + "&ptsnum=0");
        // The reply is passed as the failure message, so a failing run shows what the server
        // returned.
        assertTrue(missions, missions.contains("What is red") && missions.contains("h" + hint) && missions.contains("m" + marker));
        assertUploaded("h" + hint);
        assertUploaded("m" + marker);
    }

    @Test
    public void makesTeamRoomWithTappedPointsFromEnglishLobby() throws Exception {
        android.location.Location here = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        here.setLatitude(37.5665);
        here.setLongitude(126.978);
        here.setTime(System.currentTimeMillis());
        // The location is sent before the screen starts, so the map and the room's GPS1 start from
        // it.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.location.LocationManager.class)).simulateLocation(here);
        start(5, "0");
        String name = "Team " + phone.substring(5);
        type(R.id.roomname, name);
        type(R.id.roompeople, "4");
        click(R.id.teamplay);
        click(R.id.team3);
        click(R.id.time60);
        click(R.id.makeroomBTN);
        // two points added by tapping the map; a tap on the first marker opens its mission and centres the map on it
        click(R.id.add);
        // The taps at (100, 100) and (200, 150) add two points, and the third tap at (100, 100)
        // hits the first marker, which opens mission 1 and centres the map on it.
        tapMap(100, 100);
        tapMap(200, 150);
        tapMap(100, 100);
        assertEquals("1", ((TextView) a.findViewById(R.id.mnum)).getText().toString());
        click(R.id.mtype3);
        type(R.id.question, "Which one");
        type(R.id.answer, "2");
        ViewGroup choices = (ViewGroup) a.findViewById(R.id.addcase);
        // Choosing mtype3 gives four choice rows; child 1 of each is its text field.
        assertEquals(4, choices.getChildCount());
        for (int k = 0; k < 4; k++) {
            ((EditText) ((ViewGroup) choices.getChildAt(k)).getChildAt(1)).setText("c" + k);
        }
        String marker = pick(R.id.markeradd);
        click(R.id.missionadd);
        // the second point deleted again
        click(R.id.dell);
        View map = a.findViewById(R.id.maing);
        // With the first point now at the centre, the second lies 100 px right and 50 px down of
        // it, since (200, 150) minus (100, 100) is (100, 50); this tap deletes it.
        tapMap(map.getWidth() / 2f + 100, map.getHeight() / 2f + 50);
        click(R.id.makeroomBTN);
        // three team treasures, the greeting, then the team names page
        type(R.id.treasure1, "Gold");
        type(R.id.treasure2, "Silver");
        type(R.id.treasure3, "Bronze");
        click(R.id.makeroomBTN);
        click(R.id.makeroomBTN);
        type(R.id.team1, "Owls");
        type(R.id.team2, "Cats");
        type(R.id.team3, "Dogs");
        click(R.id.makeroomBTN);
        // no password: the check asks, and "no password" goes on
        assertEquals(a.getString(R.string.makeroom_makecheck5), dialogText());
        dialogButton(R.id.dialogCancleBTN);
        makeAndBackToLobby();
        Data_Room made = listed(name, phone);
        // A team room is type 3, and it keeps the three teams and 60 minutes chosen above.
        assertEquals(3, made.getROOM_TYPE());
        assertEquals(3, made.getROOM_TEAM());
        assertEquals(60, made.getROOM_PLAYTIME());
        assertEquals("", made.getROOM_PW());
        assertEquals(37.5665, made.ROOM_GPS1, 0.01);
        // teamname1 returns the first team's name.
        assertEquals("Owls", sc.getCouponData("BA_PLAYDATA.php", "?select=teamname1&bag_num=" + made.getROOM_NO()));
        String missions = sc.getCouponData("BA_GETMISSION2.php", "?select=getmissions10&bag_num=" + made.getROOM_NO() + "&phone=" + phone + "&ptsnum=0");
        assertTrue(missions, missions.contains("Which one") && missions.contains("c3"));
        // Only the one point left after the delete is stored.
        assertEquals(1, new org.json.JSONArray(sc.getCouponData("BA_ROOMDATA2.php", "?select=missionpoint&room_num=" + made.getROOM_NO())).length());
        assertUploaded("m" + marker);
    }

    @Test
    public void fewerPeopleMakeTheRoomWithTheNewPointsOnly() throws Exception {
        start(3, "0");
        String name = "Less " + phone.substring(5);
        type(R.id.roomname, name);
        type(R.id.roompw, "1");
        for (String people : new String[] {"9", "2"}) {   // 18 points, then 10
            type(R.id.roompeople, people);
            ((EditText) a.findViewById(R.id.roompeople)).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
            idle();
        }
        click(R.id.makeroomBTN);
        // Only the ten points made for two players remain, not the eighteen made for nine.
        assertEquals(10, ((ViewGroup) a.findViewById(R.id.addmission)).getChildCount());
        for (int page = 0; page < 3; page++) {
            click(R.id.makeroomBTN);
        }
        // With no treasures the form asks; cancel means go on without them.
        dialogButton(R.id.dialogCancleBTN);   // no treasures: go on
        makeAndBackToLobby();
        Data_Room made = listed(name, phone);
        // The server also stores ten points.
        assertEquals(10, new org.json.JSONArray(sc.getCouponData("BA_ROOMDATA2.php", "?select=missionpoint&room_num=" + made.getROOM_NO())).length());
    }

    @Test
    public void makesRankingRoomWithOneRewardPerPlace() {
        start(5, "0");
        String name = "Rank " + phone.substring(5);
        type(R.id.roomname, name);
        type(R.id.roompw, "1");
        type(R.id.roompeople, "3");
        // Ranking play asks for one reward per place.
        click(R.id.rankplay);
        click(R.id.makeroomBTN);
        click(R.id.next);
        click(R.id.makeroomBTN);
        ViewGroup rows = (ViewGroup) a.findViewById(R.id.ranktreasure);
        // Three players give three reward rows; child 1 of each row is its text field.
        assertEquals(3, rows.getChildCount());
        for (int k = 0; k < 3; k++) {
            ((EditText) ((ViewGroup) rows.getChildAt(k)).getChildAt(1)).setText("Prize " + (k + 1));
        }
        click(R.id.makeroomBTN);
        click(R.id.makeroomBTN);
        makeAndBackToLobby();
        Data_Room made = listed(name, phone);
        // A ranking room is type 2.
        assertEquals(2, made.getROOM_TYPE());
        ArrayList<String> prizes = new ArrayList<>();
        for (Data_treasure t : sc.gettreasure("BA_ROOMDATA.php", "?select=ranktreasure&bag_num=" + made.getROOM_NO())) {
            prizes.add(t.getTreasure());
        }
        // Rewards come back in place order.
        assertEquals(java.util.Arrays.asList("Prize 1", "Prize 2", "Prize 3"), prizes);
    }

    @Test
    public void tutorialLeadsThroughTheStepsToADemoRoom() {
        // Zero tickets, and DEMO "1" starts the tutorial, which opens with a dialog.
        start(0, "1");
        assertEquals(a.getString(R.string.makeroom_demoplay5), dialogText());
        dialogButton(R.id.dialogOKBTN);
        // the form is fixed: one player, one play style
        assertEquals("1", ((EditText) a.findViewById(R.id.roompeople)).getText().toString());
        click(R.id.rankplay);
        // Each step of the tutorial shows its own dialog, which has to be dismissed before the
        // next step.
        assertEquals(a.getString(R.string.makeroom_demoplay9), dialogText());
        dialogButton(R.id.dialogOKBTN);
        click(R.id.makeroomBTN);
        assertEquals(a.getString(R.string.makeroom_demoplay3), dialogText());
        dialogButton(R.id.dialogOKBTN);
        click(R.id.next);
        assertEquals(a.getString(R.string.makeroom_demoplay1), dialogText());
        dialogButton(R.id.dialogOKBTN);
        click(R.id.makeroomBTN);
        // The tutorial room has three points.
        assertEquals(3, ((ViewGroup) a.findViewById(R.id.addmission)).getChildCount());
        assertEquals(a.getString(R.string.makeroom_demoplay12), dialogText());
        dialogButton(R.id.dialogOKBTN);
        click(R.id.makeroomBTN);
        // The tutorial fills in the first treasure.
        assertEquals(a.getString(R.string.makeroom_demotresure1), ((EditText) a.findViewById(R.id.treasure1)).getText().toString());
        assertEquals(a.getString(R.string.makeroom_demoplay4), dialogText());
        dialogButton(R.id.dialogOKBTN);
        click(R.id.makeroomBTN);
        click(R.id.makeroomBTN);
        makeAndBackToLobby();
        // The tutorial room's name is the last four digits of the phone followed by the demoplay7
        // text.
        Data_Room made = listed(phone.substring(phone.length() - 4) + a.getString(R.string.makeroom_demoplay7), phone);
        // The room is made as a tutorial room, type 11.
        assertEquals(11, made.getROOM_TYPE());
        assertEquals("1", made.getROOM_PEOPLE());
    }

    @Test
    public void emptyRoomNameIsRefusedAndTheFormShowsAgain() {
        start(3, "0");
        type(R.id.roomname, "   ");
        // Four presses of the page button reach the final check.
        for (int page = 0; page < 4; page++) {
            click(R.id.makeroomBTN);
        }
        assertEquals(a.getString(R.string.makeroom_makecheck1), dialogText());
        dialogButton(R.id.dialogOKBTN);
        // After refusing, the form starts over: the name is cleared and people resets to "1".
        assertEquals("", ((EditText) a.findViewById(R.id.roomname)).getText().toString());
        assertEquals("1", ((EditText) a.findViewById(R.id.roompeople)).getText().toString());
        for (Data_Room r : sc.getRoomList("BA_ROOMLIST.php", "?select=roomlist3&phone=" + phone)) {
            // No room of this maker reached the server.
            assertTrue(!phone.equals(r.getROOM_MAKER()));
        }
    }

    @Test
    public void ticketsAndTheServerCanRefuseTheRoom() {
        // Same digits as the registered phone but a different prefix, so the server knows no such
        // user.
        user("016" + phone.substring(3)); // not registered: the server refuses the room
        start(1, "0");
        type(R.id.roomname, "Nobody's room");
        type(R.id.roompw, "1");
        type(R.id.roompeople, "2");
        click(R.id.makeroomBTN);
        // Two players need more than the one ticket given, so the form stops before the map page.
        assertTrue(dialogText().startsWith("Insufficient Ticket"));
        dialogButton(R.id.dialogOKBTN);
        // The refusal leaves the screen on the first page of the form.
        assertNotNull(a.findViewById(R.id.roomname));
        type(R.id.roompeople, "1");
        click(R.id.makeroomBTN);
        click(R.id.next);
        click(R.id.makeroomBTN);
        // missing treasures: "skip" goes on to the make dialog
        click(R.id.makeroomBTN);
        click(R.id.makeroomBTN);
        // Missing treasures bring the makecheck6 question; cancel means skip and go on.
        assertEquals(a.getString(R.string.makeroom_makecheck6), dialogText());
        dialogButton(R.id.dialogCancleBTN);
        assertEquals(a.getString(R.string.makeroom_makeroom), dialogText());
        dialogButton(R.id.dialogOKBTN);
        // The server refuses the unregistered maker, so the make fails.
        assertEquals(a.getString(R.string.makeroom_makefail1), dialogText());
        dialogButton(R.id.dialogOKBTN);
        // On failure no lobby is started and the screen stays open.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
        assertTrue(!a.isFinishing());
    }

    @Test
    public void bookingFillsTheForm() {
        // The server's seed data holds a team-room booking for this phone, which fills the form
        // when the screen opens.
        user("01055556666"); // the seed books a team room for this user
        start(10, "0");
        assertEquals("Booked party", ((EditText) a.findViewById(R.id.roomname)).getText().toString());
        assertEquals("42", ((EditText) a.findViewById(R.id.roompw)).getText().toString());
        assertEquals("6", ((EditText) a.findViewById(R.id.roompeople)).getText().toString());
        assertTrue(((android.widget.RadioButton) a.findViewById(R.id.teamplay)).isChecked());
        assertTrue(((android.widget.RadioButton) a.findViewById(R.id.team3)).isChecked());
        assertTrue(((android.widget.RadioButton) a.findViewById(R.id.time90)).isChecked());
        click(R.id.makeroomBTN);
        click(R.id.next);
        // two points per booked player
        assertEquals(12, ((ViewGroup) a.findViewById(R.id.addmission)).getChildCount());
        click(R.id.makeroomBTN);
        // The booked treasures fill the treasure page as well.
        assertEquals("Mug", ((EditText) a.findViewById(R.id.treasure1)).getText().toString());
        assertEquals("Pin", ((EditText) a.findViewById(R.id.treasure3)).getText().toString());
    }
}
