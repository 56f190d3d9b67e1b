/*
 * Plays StartGroupActivity, the in-game screen of a room, under Robolectric against the game
 * server, with one test per mission kind or per end of game. Each test joins a new number and sets
 * it as the user. makeRoom creates a room on the server with one point per mission. enter or open
 * builds the screen from roomIntent and waits for missions and markers. Then tap, moveTo and the
 * panel clicks play the game, while server reads what the server recorded. Answers arrive while
 * the test sleeps in real time, so every step goes through waitUntil or idle. The field room is
 * shared: server and pointHeldByAnotherPlayerIsRefused read it, so a test must set it before
 * calling them.
 */
package com.garlador.balbadak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import net.daum.mf.map.api.MapPOIItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import gameserver.GameServer;

@RunWith(RobolectricTestRunner.class)
public class StartGroupTest {

    /**
     * The prefix 017 followed by the last eight digits of nanoTime, or fewer when those digits
     * start with zeros; for example, a remainder of 12345 gives 01712345.
     */
    final String phone = "017" + System.nanoTime() % 100000000;
    final ServerConnect sc = new ServerConnect();
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept in fields so that tearDown and the helpers reach the screen of the test in progress.
     */
    ActivityController<StartGroupActivity> ctl;
    StartGroupActivity act;

    @Before
    public void setUp() {
        GameServer.ensureStarted();
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Location permissions are granted up front so the screen can receive the fixes that
        // moveTo sends.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        sc.getCouponData("BA_USERINFO.php", "?select=join3&phone=" + phone + "&pw=pw&token=null");
        // tel1 in registUser is where the screen finds its user, so rooms made with maker=phone
        // belong to this user.
        app.getSharedPreferences("registUser", 0).edit().putString("tel1", phone).commit();
    }

    @After
    public void tearDown() {
        if (act != null) {
            // Only a screen that was opened has the flag to clear.
            act.threadcontrol = false;
        }
    }

    /** A room made on the server by this user: one point per mission, each "code/question/answer/c1/c2/c3/c4/hint/m1/m2/m3/". */
    int makeRoom(int type, int teams, int minutes, String... missions) {
        // nanoTime keeps room names unique across the run, since the server keeps every room and
        // makeRoom finds its room again by name.
        String name = "SG" + System.nanoTime();
        StringBuilder point = new StringBuilder();
        for (int i = 0; i < missions.length; i++) {
            // Each mission gets its own point, 0.001 degrees further north and east than the one
            // before, starting at 37.5, 127.0, with 0 as the third field.
            point.append(37.5 + i * 0.001).append('/').append(127.0 + i * 0.001).append("/0/");
        }
        // ptsnum=1 and one Prize treasure are fixed for every room; pointNum is the count of
        // points built above.
        assertEquals("100", sc.getCouponData("BA_MAKEROOM.php", "?select=makeroom23&name=" + name + "&pw=&maker=" + phone
                + "&people=10&type=" + type + "&teamnum=" + teams + "&time=" + minutes + "&GPS1=37.5&GPS2=127.0&ptsnum=1"
                + "&treasure1=Prize&treasure2=&treasure3=&treasure4=&treasure5=&count1=1&count2=0&count3=0&count4=0&count5=0"
                + "&greetings=Hi&pointNum=" + missions.length + "&point=" + point));
        for (int i = 0; i < missions.length; i++) {
            // tnum counts from 1, in the order the missions were given.
            sc.getCouponData("BA_MAKEROOM.php", "?select=inputmission2&name=" + name + "&maker=" + phone + "&tnum=" + (i + 1)
                    + "&umission=" + missions[i]);
        }
        // roomlist3 for the maker lists the new room, and its number is read back through its
        // unique name.
        for (Data_Room r : sc.getRoomList("BA_ROOMLIST.php", "?select=roomlist3&phone=" + phone)) {
            if (r.getROOM_NAME().equals(name)) {
                return r.getROOM_NO();
            }
        }
        throw new AssertionError("room not made");
    }

    /** A mission in the server's form: code, question, answer, then choices 1-4, hint, markers 1-3 as given. */
    static String m(Object... fields) {
        StringBuilder sb = new StringBuilder();
        // Always eleven fields, each followed by a slash, with missing fields left empty: m(0,
        // "Q", "a") gives 0/Q/a/ followed by eight more slashes.
        for (int i = 0; i < 11; i++) {
            sb.append(i < fields.length ? fields[i] : "").append('/');
        }
        return sb.toString();
    }

    /** The extras ChangeActivity (changemode 2000) hands on from the lobby. */
    Intent roomIntent(int room, int type, int teams, int state, String maker, String userType) {
        // The first test sends these same extras through ChangeActivity itself; the other tests
        // hand them straight to StartGroupActivity.
        return new Intent(app, StartGroupActivity.class).putExtra("zoneName", "Park").putExtra("zoneCode", room)
                .putExtra("isStarted", 0).putExtra("isState", state).putExtra("roomType", type).putExtra("teamNum", teams)
                .putExtra("roomMaker", maker).putExtra("PTS_NUM", "1").putExtra("USER_TYPE", userType)
                .putExtra("greetings", "Hi");
    }

    /** Opens a room whose time is up: the first tick of the clock ends the game before the missions load. */
    void openEnded(Intent intent) {
        // Only create runs before the wait, so the end-of-game dialog is already showing when
        // start, postCreate, resume and visible follow.
        ctl = Robolectric.buildActivity(StartGroupActivity.class, intent).create();
        act = ctl.get();
        waitUntil(() -> act.dialogCustom != null && act.dialogCustom.isShowing());
        ctl.start().postCreate(null).resume().visible();
    }

    /** Opens the screen and waits for the missions to load (the intro dialog). */
    StartGroupActivity open(Intent intent) {
        ctl = Robolectric.buildActivity(StartGroupActivity.class, intent).setup();
        act = ctl.get();
        // Missions count as loaded once missionCount is above 0 and the loading view is no longer
        // visible.
        waitUntil(() -> act.missionCount > 0 && act.getMissionLoading.getVisibility() != View.VISIBLE);
        return act;
    }


    /** Makes the room, starts it on the server when state is 1, opens the screen and closes the intro dialog. */
    StartGroupActivity enter(int type, int teams, int state, String userType, String... missions) {
        // Rooms made here always get 30 minutes, unlike the 0 minutes of the end-of-game tests.
        room = makeRoom(type, teams, 30, missions);
        if (state == 1) {
            // gamestart makes the server report the room as started, matching the state of 1
            // passed in the intent.
            sc.getCouponData("BA_ROOMDATA.php", "?select=gamestart&room_num=" + room);
        }
        open(roomIntent(room, type, teams, state, phone, userType));
        // The first dialog is the intro, which is closed before any marker is tapped.
        click(dialog(), R.id.dialogOKBTN);
        // Waits for the marker tagged with the number of missions, the highest mission tag.
        waitUntil(() -> act.mapView.findPOIItemByTag(missions.length) != null);
        return act;
    }

    /**
     * Set by enter or directly by a test; server sends it as both bag_num and room_num.
     */
    int room;

    /** The map's callback for a tap on a marker. */
    void tap(int tag) {
        waitUntil(() -> act.mapView.findPOIItemByTag(tag) != null);
        // Calls the map listener directly, as a real tap would, with the marker found by its tag.
        act.onPOIItemSelected(act.mapView, act.mapView.findPOIItemByTag(tag));
        idle(0);
    }

    void idle(int millis) {
        // Runs the main-looper tasks due within the given time and moves the looper's clock
        // forward by that much.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    View panel(int id) {
        return act.missionContentLL.findViewById(id);
    }

    void clickPanel(int id) {
        assertTrue(panel(id).performClick());
        idle(0);
    }

    void moveTo(double lat, double lng) {
        // Moves the clock forward 1.1 s first, so consecutive fixes lie more than a second apart.
        idle(1100);
        Location loc = new Location(LocationManager.GPS_PROVIDER);
        loc.setLatitude(lat);
        loc.setLongitude(lng);
        loc.setTime(System.currentTimeMillis());
        // Both the wall-clock time and the elapsed-realtime stamp are set on the fix.
        loc.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // simulateLocation hands the fix to the listeners registered with the shadowed
        // LocationManager.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(loc);
        idle(0);
    }

    String server(String file, String query) {
        // Adds this test's room and number to the query, so the caller gives only the select and
        // mission fields; room must have been set first.
        return sc.getCouponData(file, query + "&bag_num=" + room + "&room_num=" + room + "&phone=" + phone);
    }

    /** Waits for the result dialog of a finished mission (it opens 700 ms after the answer). */
    String resultText() {
        // Each poll moves the clock 800 ms, more than the 700 ms before the dialog opens.
        waitUntil(() -> { idle(800); return act.dialogCustom != null && act.dialogCustom.isShowing(); });
        return dialogText();
    }

    void waitUntil(BooleanSupplier done) {
        // Polls for at most two minutes of real time, sleeping 20 ms between polls so that work
        // outside the main looper can post back.
        long end = System.currentTimeMillis() + 120000;
        while (true) {
            // Tasks posted to the main looper run before each check.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    String dialogText() {
        // Unlike the version in ShopSettingTest, this one only reads the message and leaves the
        // dialog open.
        return ((TextView) dialog().findViewById(R.id.messageTV)).getText().toString();
    }

    void click(Dialog d, int id) {
        // performClick returns false when the view has no click listener, so a button that does
        // nothing fails the test.
        assertTrue(d.findViewById(id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void enteringLoadsMissionsImagesAndMarkers() {
        // This local room hides the field, which is fine since this test never calls server.
        // Mission 1 names a hint image and a marker image to fetch; mission 2 is multiple choice.
        int room = makeRoom(1, 0, 30, m(0, "Name", "ok", "", "", "", "", "hint1.png", "marker1.png"), m(1, "Pick", 2, "a", "b", "c", "d"));
        Intent lobby = new Intent(app, ChangeActivity.class).putExtra("changemode", 2000)
                .putExtras(roomIntent(room, 1, 0, 0, phone, "0"));
        // ChangeActivity with changemode 2000 is expected to finish and start StartGroupActivity
        // with the room's extras.
        ChangeActivity change = Robolectric.buildActivity(ChangeActivity.class, lobby).setup().get();
        waitUntil(() -> change.isFinishing());
        Intent next = shadowOf(change).getNextStartedActivity();
        assertEquals(StartGroupActivity.class.getName(), next.getComponent().getClassName());
        open(next);

        // Loaded missions are stored in the local BA_MISSION table, in the order they were given.
        Cursor c = new DBHelper(act).getReadableDatabase().rawQuery("select PTM_QUESTION, PTM_CORRECT from BA_MISSION", null);
        assertEquals(2, c.getCount());
        c.moveToFirst();
        assertEquals("Name", c.getString(0));
        // The hint and marker images named in mission 1 are saved under Pictures/balbadak.
        File pics = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "balbadak");
        assertTrue(new File(pics, "hint1.png").length() > 0);
        assertTrue(new File(pics, "marker1.png").length() > 0);
        // The intro text holds the zone name, a blank line, then the greetings.
        assertTrue(dialogText().contains("Park\n\nHi"));
        waitUntil(() -> act.mapView.findPOIItemByTag(2) != null);
        assertNotNull(act.mapView.findPOIItemByTag(1));
        // Besides the two mission markers, a marker tagged 998 is placed.
        assertNotNull(act.mapView.findPOIItemByTag(998));
        // Before the start, the timer shows the not-started text.
        assertEquals(act.getString(R.string.start_before_start), act.timetextview.getText().toString());
    }

    @Test
    public void makerStartsTheRoomAndTheTimeLimitRuns() {
        enter(2, 0, 0, "0", m(0, "Q", "a"));
        // The room was made with state 0, so the server still reports it as not started.
        assertEquals("0", server("BA_ROOMDATA.php", "?select=startcheck"));
        // Tapping a point before the start only shows a toast.
        tap(1);
        assertEquals(act.getString(R.string.start_startcheck2), ShadowToast.getTextOfLatestToast());
        assertTrue(act.startBTN.performClick());
        assertEquals("1", server("BA_ROOMDATA.php", "?select=startcheck"));
        assertEquals(View.INVISIBLE, act.startBTN.getVisibility());
        assertEquals(View.VISIBLE, act.userPoint.getVisibility());
        String before = act.timetextview.getText().toString();
        // The first reading must match 00:29.5 or 00:30.0 plus one more digit, which allows for
        // the clock having ticked once.
        assertTrue(before, before.matches(act.getString(R.string.start_time_limit) + " 00:(29\\.5\\d|30\\.0\\d)"));
        // The test ends once the shown time changes, which proves the clock runs.
        waitUntil(() -> !act.timetextview.getText().toString().equals(before));
    }

    @Test
    public void joinerStartsOnlyOnceTheMakerHas() {
        room = makeRoom(2, 0, 30, m(0, "Q", "a"));
        // The maker is another number, so this user is a joiner whose button asks the server
        // before starting.
        open(roomIntent(room, 2, 0, 0, "01099990000", "0"));
        assertEquals(act.getString(R.string.start_startcheck), act.startBTN.getText().toString());
        assertTrue(act.startBTN.performClick());
        // Until the maker has started the room, a click only shows a toast and the button stays
        // visible.
        assertEquals(act.getString(R.string.start_nostart), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, act.startBTN.getVisibility());
        // Sends gamestart for this room, as the maker would.
        server("BA_ROOMDATA.php", "?select=gamestart");
        assertTrue(act.startBTN.performClick());
        assertEquals(View.INVISIBLE, act.startBTN.getVisibility());
        assertTrue(act.timetextview.getText().toString().startsWith(act.getString(R.string.start_time_limit)));
    }

    @Test
    public void myPositionRebuildsTheMapAroundThePlayer() {
        enter(2, 0, 1, "0", m(0, "Q", "a"));
        // positionZone follows each fix.
        moveTo(37.51, 127.01);
        assertEquals(37.51, act.positionZone.latitude, 1e-9);
        net.daum.mf.map.api.MapView old = act.mapView;
        assertTrue(act.userPoint.performClick());
        // A click on userPoint replaces the map view with a new one at the front of container, and
        // the mission markers are placed on it again.
        assertTrue(act.mapView != old);
        assertEquals(act.mapView, act.container.getChildAt(0));
        waitUntil(() -> act.mapView.findPOIItemByTag(1) != null);
    }

    @Test
    public void giveUpCountsAFail() {
        enter(2, 0, 1, "0", m(0, "Q", "a"));
        tap(1);
        // Tapping a point shows the mission panel and a give-up button.
        assertEquals(View.VISIBLE, act.groupmissionLL.getVisibility());
        assertEquals(View.VISIBLE, act.giveup.getVisibility());
        assertTrue(act.giveup.performClick());
        assertEquals(act.getString(R.string.start_giveup), dialogText());
        click(dialog(), R.id.dialogOKBTN);
        assertEquals(View.INVISIBLE, act.groupmissionLL.getVisibility());
        assertEquals(View.INVISIBLE, act.giveup.getVisibility());
        // A give-up is recorded on the server as a fail and counted locally in fail_count of
        // processInfo.
        assertEquals("0:1", server("BA_RESULTMISSION.php", "?select=missionsf"));
        assertEquals(1, act.getSharedPreferences("processInfo", 0).getInt("fail_count", 0));
    }

    @Test
    public void exitAndBackLeaveForTheLobby() {
        enter(2, 0, 1, "0", m(0, "Q", "a"));
        assertTrue(act.exitBTN.performClick());
        assertEquals(act.getString(R.string.start_exit2), dialogText());
        // Cancel keeps the player in the game.
        click(dialog(), R.id.dialogCancleBTN);
        assertFalse(act.isFinishing());
        act.onBackPressed();
        click(dialog(), R.id.dialogOKBTN);
        assertTrue(act.isFinishing());
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(ChangeActivity.class.getName(), next.getComponent().getClassName());
        // Leaving goes back through ChangeActivity with changemode 400.
        assertEquals(400, next.getIntExtra("changemode", 0));
    }

    @Test
    public void teamRoomAsksForATeam() {
        room = makeRoom(3, 2, 30, m(0, "Q", "a"));
        open(roomIntent(room, 3, 2, 0, phone, "0"));
        // Closing the intro of a team room opens the team choice.
        click(dialog(), R.id.dialogOKBTN);
        Dialog team = dialog();
        assertEquals(act.getString(R.string.start_red), ((Button) team.findViewById(R.id.red)).getText().toString());
        click(team, R.id.red);
        assertFalse(team.isShowing());
        // The red button gives team 3, both on the screen and on the server.
        assertEquals(3, act.bagteam);
        assertEquals("3", server("BA_PLAYDATA.php", "?select=checkteam"));
    }

    void answerText(String answer) {
        ((EditText) panel(R.id.missionInputET)).setText(answer);
        clickPanel(R.id.missionInputOKBTN);
    }

    @Test
    public void textAnswerWinsTheCoupon() {
        enter(1, 0, 1, "0", m(0, "Name", "ok"));
        tap(1);
        assertEquals("Name", ((TextView) panel(R.id.missionInputTV)).getText().toString());
        answerText("wrong");
        // A wrong answer only clears the input, and the mission stays open.
        assertEquals("", ((EditText) panel(R.id.missionInputET)).getText().toString());
        answerText("ok");
        resultText();
        // The result names the room's treasure, and the server records one success.
        assertEquals("Prize", ((TextView) dialog().findViewById(R.id.treasure)).getText().toString());
        assertEquals("1:0", server("BA_RESULTMISSION.php", "?select=missionsf"));
    }

    @Test
    public void surveyFollowsTheResultForSurveyUsers() {
        // With USER_TYPE 10, a survey follows the result.
        enter(1, 0, 1, "10", m(0, "Name", "ok"));
        tap(1);
        answerText("ok");
        resultText();
        click(dialog(), R.id.dialogOKBTN);
        assertEquals("How did you hear about the game?", ((TextView) panel(R.id.missionInputTV)).getText().toString());
        // The survey question has only three choices, so the fourth button is hidden.
        assertEquals(View.INVISIBLE, panel(R.id.no4).getVisibility());
        clickPanel(R.id.no2);
        assertEquals(act.getString(R.string.start_survey2), dialogText());
        // Once answered, krservey1 returns an empty list for this user.
        assertEquals("[]", server("BA_SURVEY.php", "?select=krservey1"));
    }

    @Test
    public void multipleChoiceFailsAfterTwoMisses() {
        // The answer is choice 2, so b is right, and no1 and no3 are both misses.
        enter(2, 0, 1, "0", m(1, "Pick", 2, "a", "b", "c", "d"));
        tap(1);
        assertEquals("c", ((Button) panel(R.id.no3)).getText().toString());
        clickPanel(R.id.no1);
        // After one miss the remaining choices stay usable.
        assertTrue(panel(R.id.no3).isEnabled());
        clickPanel(R.id.no3);
        assertTrue(resultText().startsWith(act.getString(R.string.start_result2)));
        assertEquals("0:1", server("BA_RESULTMISSION.php", "?select=missionsf"));
    }

    @Test
    public void moveAwayMissionEndsSeventyMetresOut() {
        enter(2, 0, 1, "0", m(2, "Run", ""));
        moveTo(37.5, 127.0);
        tap(1);
        clickPanel(R.id.missionInputOKBTN);
        assertTrue(act.missionType2_ing);
        // Moving 0.0003 degrees of latitude is about 33 m from the start, which is too close;
        // 0.001 degrees is about 111 m, which passes the seventy metres in the test name and ends
        // the mission as a success.
        moveTo(37.5003, 127.0);
        assertTrue(act.missionType2_ing);
        moveTo(37.501, 127.0);
        assertFalse(act.missionType2_ing);
        assertTrue(resultText().startsWith(act.getString(R.string.start_result1)));
        assertEquals("1:0", server("BA_RESULTMISSION.php", "?select=missionsf"));
    }

    @Test
    public void goalMissionEndsAtTheGoalFlag() {
        enter(2, 0, 1, "0", m(3, "Find", ""), m(0, "Q", "a"));
        tap(1);
        clickPanel(R.id.missionInputOKBTN);
        // Once the goal mission starts, point 2 becomes its goal and its marker is renamed.
        assertEquals(2, act.missionType3_goal);
        waitUntil(() -> act.getString(R.string.start_goal).equals(act.mapView.findPOIItemByTag(2).getItemName()));
        tap(2);
        assertTrue(resultText().startsWith(act.getString(R.string.start_result1)));
        assertEquals("1:0", server("BA_RESULTMISSION.php", "?select=missionsf"));
    }

    @Test
    public void warpMissionShowsTheGoogleMapAfterAPause() {
        enter(2, 0, 1, "0", m(4, "Warp", ""), m(0, "Q", "a"));
        // A pause and resume before play, after which the warp map must still appear.
        ctl.pause().resume();
        idle(0);
        tap(1);
        clickPanel(R.id.missionInputOKBTN);
        assertEquals(2, act.missionType4_goal);
        tap(2);
        assertEquals(View.VISIBLE, act.googlemapview.getVisibility());
        assertTrue(((android.view.ViewGroup) act.findViewById(R.id.warpmap)).getChildCount() > 0);
        // The goal marker carries tag 10 and the player's marker tag 100; clicking the goal hides
        // the map and wins.
        assertEquals(10, act.warp_goal.getTag());
        assertEquals(100, act.warp_my.getTag());
        act.onMarkerClick(act.warp_goal);
        assertEquals(View.INVISIBLE, act.googlemapview.getVisibility());
        assertTrue(resultText().startsWith(act.getString(R.string.start_result1)));
    }

    @Test
    public void photoMissionOpensThePictureScreen() {
        enter(2, 0, 1, "0", m(5, "Photo", "red"));
        tap(1);
        clickPanel(R.id.buttongo);
        // A photo mission hands off to Mission_Picture instead of playing in this screen.
        assertEquals(Mission_Picture.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void photoComparisonMissionTakesAndJudgesAPicture() {
        // Mission code 100, with 50 as its answer and hint1.png as its hint image.
        enter(2, 0, 1, "0", m(100, "Same", "50", "", "", "", "", "hint1.png"));
        tap(1);
        android.hardware.Camera held = act.mCamera;
        ctl.pause();
        // Pausing releases the camera, and resuming opens a new one shown through a CameraPreview
        // in the panel.
        assertTrue(shadowOf(held).isReleased());
        ctl.resume();
        android.widget.FrameLayout preview = (android.widget.FrameLayout) panel(R.id.camera_preview2);
        assertTrue(preview.getChildAt(0) instanceof CameraPreview);
        assertFalse(shadowOf(act.mCamera).isReleased());
        // OK stays disabled until a picture is taken; the capture stores the file's path under
        // fileName.
        assertFalse(panel(R.id.missionPictureOKBTN).isEnabled());
        clickPanel(R.id.captureBTN);
        assertTrue(new File(act.getSharedPreferences("fileName", 0).getString("fileName", "")).exists());
        clickPanel(R.id.missionPictureOKBTN);
        // Gives the judgement time to reach the server before missionsf is read.
        idle(200);
        assertEquals("1:0", server("BA_RESULTMISSION.php", "?select=missionsf"));
    }

    @Test
    public void movingTargetIsCaughtByTappingIt() {
        enter(2, 0, 1, "0", m(6, "Catch", ""), m(0, "Q", "a"));
        tap(1);
        clickPanel(R.id.missionInputOKBTN);
        waitUntil(() -> act.mapView.findPOIItemByTag(1060) != null);
        MapPOIItem first = act.mapView.findPOIItemByTag(1060);
        double lat = first.getMapPoint().getMapPointGeoCoord().latitude;
        // Waits for the target to be replaced by a marker at another latitude, which shows that it
        // moves.
        waitUntil(() -> act.mapView.findPOIItemByTag(1060) != first);
        assertTrue(lat != act.mapView.findPOIItemByTag(1060).getMapPoint().getMapPointGeoCoord().latitude);
        tap(1060);
        assertTrue(resultText().startsWith(act.getString(R.string.start_result1)));
        assertEquals("1:0", server("BA_RESULTMISSION.php", "?select=missionsf"));
    }

    @Test
    public void robberGameIsWonByTapsAndTheNextStartsAfresh() {
        enter(2, 0, 1, "0", m(600, "Rob", 1), m(600, "Rob2", 1));
        moveTo(37.5, 127.0);
        tap(1);
        clickPanel(R.id.gameStartIB);
        // The robber is tapped only once totalTV reads 19.
        waitUntil(() -> act.totalTV.getText().toString().equals("19"));
        assertTrue(act.robberIV.performClick());
        // One tap on the robber scores 1, and the win is recorded when the game dialog closes.
        assertEquals("1", act.scoreTV.getText().toString());
        waitUntil(() -> !act.dialogGameScreen.isShowing());
        idle(200);
        assertEquals("1:0", server("BA_RESULTMISSION.php", "?select=missionsf"));
        // Moves to point 2's spot, 0.001 degrees from point 1, before the second game.
        moveTo(37.501, 127.001);
        tap(2);
        clickPanel(R.id.gameStartIB);
        waitUntil(() -> act.totalTV.getText().toString().equals("19"));
        // The second game opens its dialog with nothing recorded for it yet, so the first game's
        // win is not carried over.
        assertTrue(act.dialogGameScreen.isShowing());
        assertEquals("1:0", server("BA_RESULTMISSION.php", "?select=missionsf"));
    }

    @Test
    public void qrMissionIsWonByScanningTheAnswer() {
        enter(2, 0, 1, "0", m(1000, "Scan", "balbadak"));
        tap(1);
        clickPanel(R.id.buttonscan);
        Intent scan = shadowOf(act).getNextStartedActivity();
        // The scan goes out as a SCAN intent, and its answer comes back through receiveResult.
        assertEquals("com.google.zxing.client.android.SCAN", scan.getAction());
        shadowOf(act).receiveResult(scan, android.app.Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "other"));
        idle(1000);
        assertEquals("other", ((TextView) panel(R.id.textname)).getText().toString());
        // A wrong scan only shows the scanned text, and no result dialog opens.
        assertFalse(act.dialogCustom.isShowing());
        clickPanel(R.id.buttonscan);
        scan = shadowOf(act).getNextStartedActivity();
        shadowOf(act).receiveResult(scan, android.app.Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "balbadak"));
        assertEquals("balbadak", ((TextView) panel(R.id.textname)).getText().toString());
        assertTrue(resultText().startsWith(act.getString(R.string.start_result1)));
        assertEquals("1:0", server("BA_RESULTMISSION.php", "?select=missionsf"));
    }

    @Test
    public void singleRoomEndsWithTheFoundTreasures() {
        // With zero minutes the time is already up when the screen opens, which openEnded relies
        // on.
        room = makeRoom(1, 0, 0, m(0, "Q", "a"));
        server("BA_ROOMDATA.php", "?select=gamestart");
        // singlesuccess records the found treasure, which the final list shows as its only row.
        server("BA_RESULTMISSION.php", "?select=singlesuccess");
        openEnded(roomIntent(room, 1, 0, 1, phone, "0"));
        assertEquals(act.getString(R.string.start_result_text), ((TextView) dialog().findViewById(R.id.messageTV2)).getText().toString());
        ListView rows = (ListView) dialog().findViewById(R.id.ranking);
        assertEquals(1, rows.getAdapter().getCount());
        assertTrue(((Data_rankitem) rows.getAdapter().getItem(0)).getGift_code().endsWith(":Prize"));
    }

    @Test
    public void rankingRoomEndsWithThePlayersRanked() {
        room = makeRoom(2, 0, 0, m(0, "Q", "a"));
        server("BA_ROOMDATA.php", "?select=gamestart");
        server("BA_RESULTMISSION.php", "?select=success&m_num=1&ptm_num=0&user_team=1");
        // A second number fails mission 1, so the ranking has two rows with this user first.
        sc.getCouponData("BA_RESULTMISSION.php", "?select=fail&bag_num=" + room + "&m_num=1&ptm_num=0&phone=01099990000");
        openEnded(roomIntent(room, 2, 0, 1, phone, "0"));
        ListView rows = (ListView) dialog().findViewById(R.id.ranking);
        assertEquals(2, rows.getAdapter().getCount());
        assertTrue(((Data_rankitem) rows.getAdapter().getItem(0)).getUser_phone().startsWith(phone));
        assertTrue(((TextView) dialog().findViewById(R.id.messageTV2)).getText().toString().endsWith(": Prize"));
    }

    @Test
    public void teamRoomEndsWithVictoryForAGreenWinner() {
        room = makeRoom(3, 4, 0, m(0, "Q", "a"), m(0, "Q2", "b"));
        server("BA_ROOMDATA.php", "?select=gamestart");
        // This user joins team 6 and wins mission 1 for it.
        server("BA_PLAYDATA.php", "?select=choiceteam&team=6");
        server("BA_RESULTMISSION.php", "?select=success&m_num=1&ptm_num=0&user_team=6");
        openEnded(roomIntent(room, 3, 4, 1, phone, "0"));
        assertEquals(act.getString(R.string.start_victory), dialogText());
        ListView rows = (ListView) dialog().findViewById(R.id.ranking);
        // A four-team room lists all four teams, with the winner first.
        assertEquals(4, rows.getAdapter().getCount());
        assertEquals(6, ((Data_rankitem) rows.getAdapter().getItem(0)).getUser_team());
    }

    @Test
    public void teamMissionLoadsTheLinkedMission() {
        room = makeRoom(3, 2, 30, m(0, "Q", "a"));
        server("BA_ROOMDATA.php", "?select=gamestart");
        server("BA_PLAYDATA.php", "?select=choiceteam&team=2");
        // the stand-in sends START_TIME "" for a point nobody has taken, which the tap cannot parse
        server("BA_PLAYDATA.php", "?select=choice&m_num=1&ptm_num=0&user_team=2");
        open(roomIntent(room, 3, 2, 1, phone, "0"));
        click(dialog(), R.id.dialogOKBTN);
        waitUntil(() -> act.mapView.findPOIItemByTag(1) != null);
        tap(1);
        answerText("a");
        assertTrue(resultText().startsWith(act.getString(R.string.start_result1)));
        // After the win, the linked mission's question is loaded into missionContents, and its
        // PTM_NUM of 2 is stored locally.
        assertEquals("What is the name of this square?", act.missionContents.get(1));
        Cursor c = new DBHelper(act).getReadableDatabase().rawQuery("select PTM_NUM from BA_MISSION", null);
        c.moveToFirst();
        assertEquals(2, c.getInt(0));
    }

    @Test
    public void autoMissionIsLeftOutOfTheLocalCounts() {
        room = makeRoom(2, 0, 30, m(0, "Q", "a"));
        server("BA_ROOMDATA.php", "?select=gamestart");
        android.database.sqlite.SQLiteDatabase db = new DBHelper(app).getWritableDatabase();
        // The local table is replaced by one mission row written by hand, and missionCount is set
        // to 1, as in a game already under way; isStarted 1 tells the screen so.
        db.execSQL("delete from BA_MISSION");
        db.execSQL("insert into BA_MISSION values(5000,0,1,'kr',10,'0','','','','Auto','yes','','','','',1,'1',1,'',"
                + "'37.5','127.0','','','','0')");
        app.getSharedPreferences("processInfo", 0).edit().putInt("missionCount", 1).commit();
        open(roomIntent(room, 2, 0, 1, phone, "0").putExtra("isStarted", 1));
        click(dialog(), R.id.dialogOKBTN);
        waitUntil(() -> act.mapView.findPOIItemByTag(1) != null);
        tap(1);
        answerText("yes");
        assertEquals(act.getString(R.string.start_missionlink), resultText());
        // The linked-mission message shows, and sucess_count stays 0.
        assertEquals(0, act.getSharedPreferences("processInfo", 0).getInt("sucess_count", 0));
    }

    @Test
    public void pointHeldByAnotherPlayerIsRefused() {
        enter(2, 0, 1, "0", m(0, "Q", "a"));
        // Another number takes point 1 first, through choice.
        sc.getCouponData("BA_PLAYDATA.php", "?select=choice&bag_num=" + room + "&m_num=1&ptm_num=0&user_team=1&phone=01099990000");
        tap(1);
        assertEquals(act.getString(R.string.start_mission_ing), ShadowToast.getTextOfLatestToast());
        // The tap is refused with a toast, no mission starts and the panel stays hidden.
        assertFalse(act.missionIng);
        assertEquals(View.INVISIBLE, act.groupmissionLL.getVisibility());
    }
}
