/*
 * Runs the Tourplay_play screen under Robolectric against a game server reached over HTTP. Each
 * test makes a room with its missions, opens the screen with intent extras, then feeds simulated
 * positions, taps and clicks, and checks both the views and the server's records. The helpers are
 * meant to be used in order: room() builds server data, play() builds the activity into tp and
 * waits for its markers, standAt() moves the player, openMission() reaches a mission page and
 * result() waits for the outcome. Because the screen updates asynchronously, waitFor() polls by
 * idling the main looper and sleeping in real time.
 */
package com.garlador.balbadak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Random;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import net.daum.mf.map.api.MapView;

@RunWith(RobolectricTestRunner.class)
public class TourPlayTest {
    /**
     * Phone id of the room maker; room() creates rooms under it and later finds them by listing
     * this maker's rooms.
     */
    static final String MAKER = "01012345678";
    static final double LAT = 37.52, LNG = 127.01;      // point k stands at LNG + 0.0003 * k
    /**
     * Activity under test, shared by every helper within one test; it stays null until play() or a
     * test builds it.
     */
    Tourplay_play tp;
    /**
     * A fresh player id for each test instance, so results recorded under earlier ids cannot
     * change the counts checked here: 10000000 plus nextInt(89999999) lies between 10000000 and
     * 99999998, giving an 11-character id starting with 010.
     */
    String phone = "010" + (10000000 + new Random().nextInt(89999999));
    /**
     * Time stamp of the last simulated position; standAt() moves it 10 seconds forward on each
     * call, so every position is newer than the one before.
     */
    long fixTime = System.currentTimeMillis();

    /**
     * Runs once before any test in the class, because every helper below reaches the server over
     * HTTP.
     */
    @BeforeClass
    public static void server() throws Exception {
        gameserver.GameServer.ensureStarted();
    }

    /**
     * After each test, sets the activity's threadcontrol and timeing flags to false; the null
     * check covers tests that fail before tp is built.
     */
    @After
    public void stopThreads() {
        if (tp != null) {
            tp.threadcontrol = false;
            tp.timeing = false;
        }
    }

    /**
     * Sends a GET to the named server script and returns the whole body read as UTF-8 and trimmed,
     * so replies such as "1:0" compare exactly. The query must already be encoded; free text goes
     * through enc() first.
     */
    static String call(String file, String query) throws Exception {
        try (InputStream in = new URL("http://api.server.example/BA_APP_PHP/test/" + file + "?" + query).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        }
    }

    static String enc(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }

    /** A mission for room(): kind, question, answer, then choices 1-4 and hint image (may be left out). */
    static String m(int kind, String question, String answer, String... more) throws Exception {
        // Slash-separated fields, each free-text one URL-encoded, so "Name the square" is sent as
        // "Name+the+square".
        StringBuilder sb = new StringBuilder("1/" + kind + "/1/" + enc(question) + "/" + enc(answer) + "/");
        // Always appends exactly eight more fields, blank when not given. For example, m(0, "Two",
        // "2") gives "1/0/1/Two/2/" followed by eight more slashes.
        for (int k = 0; k < 8; k++) {
            sb.append(k < more.length ? enc(more[k]) : "").append('/');
        }
        return sb.toString();
    }

    /** Makes a room (as Main_bottom4 does) with one point per mission; started rooms run a 60 minute clock. */
    static int room(int type, boolean started, String... missions) throws Exception {
        // nanoTime makes the room name unique, so the room can be picked out of the maker's list
        // below.
        String name = "tp" + System.nanoTime();
        StringBuilder pts = new StringBuilder();
        // Each mission gets its own point as "lat/lng/0/", all at latitude LAT with longitude
        // stepping by 0.0003, so two missions give roughly "37.52/127.01/0/37.52/127.0103/0/".
        for (int k = 0; k < missions.length; k++) {
            pts.append(LAT).append('/').append(LNG + 0.0003 * k).append("/0/");
        }
        call("BA_MAKEROOM.php", "select=makeroom23&name=" + name + "&pw=&maker=" + MAKER + "&people=10&type=" + type
                + "&teamnum=2&time=60&GPS1=" + LAT + "&GPS2=" + LNG + "&ptsnum=0&treasure1=Cup&treasure2=&treasure3=&treasure4="
                + "&treasure5=&count1=1&count2=0&count3=0&count4=0&count5=0&greetings=hi&pointNum=" + missions.length + "&point=" + pts);
        // Missions are sent one call each, numbered from 1 in tnum, so missions[0] belongs to the
        // server's point 1.
        for (int k = 0; k < missions.length; k++) {
            call("BA_MAKEROOM.php", "select=inputmission3&name=" + name + "&maker=" + MAKER + "&tnum=" + (k + 1) + "&umission=" + missions[k]);
        }
        // The make call's reply is not read; the room number comes from matching the unique name
        // in the maker's room list.
        JSONArray rooms = new JSONArray(call("BA_ROOMLIST.php", "select=roomlist3&phone=" + MAKER));
        for (int k = 0; k < rooms.length(); k++) {
            if (rooms.getJSONObject(k).getString("ROOM_NAME").equals(name)) {
                int no = rooms.getJSONObject(k).getInt("ROOM_NO");
                // Only started rooms get the gamestart call, which
                // loadsMissionsWithCountdownAndCount relies on for its countdown.
                if (started) {
                    call("BA_ROOMDATA.php", "select=gamestart&room_num=" + no);
                }
                return no;
            }
        }
        // Reached when no listed room carries the generated name.
        throw new AssertionError("room not made");
    }

    /** Opens the play screen with the extras Tourplay_Main.goplayroom puts in, and waits for the markers. */
    void play(int no, int type, int state, int map) {
        Context app = RuntimeEnvironment.getApplication();
        // Location and camera permissions are granted before setup(), so the activity finds them
        // already granted while it is created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
        Intent intent = new Intent(app, Tourplay_play.class).putExtra("zoneName", "room").putExtra("zoneCode", no)
                .putExtra("isStarted", 0).putExtra("isState", state).putExtra("roomType", type).putExtra("teamNum", 2)
                .putExtra("roomMaker", MAKER).putExtra("USER_TYPE", "0").putExtra("greetings", "hi")
                .putExtra("userid", phone).putExtra("choicemap", map);
        // setup() takes the activity through create, start and resume before the wait below.
        tp = Robolectric.buildActivity(Tourplay_play.class, intent).setup().get();
        // A choicemap of 0 waits on tp.gmap's allspot2; any other value waits on the POI items of
        // tp.dmap's daummap. Both cases also need dataok and a hidden loading image.
        waitFor(() -> tp.dataok && (map == 0 ? tp.gmap != null && tp.gmap.allspot2.size() > 0
                : tp.dmap != null && tp.dmap.daummap.getPOIItems().length > 0) && tp.loadingimage.getVisibility() != View.VISIBLE);
    }

    static void waitFor(BooleanSupplier done) {
        // The deadline is two minutes of wall-clock time, checked before each round.
        long end = System.currentTimeMillis() + 120000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Each round moves the main looper forward by 100 ms of virtual time, then sleeps 20
            // ms for real so work running outside the main looper can progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** A location fix about a metre east of point k. */
    void standAt(int k, double metresNorth) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        // 111000 metres per degree converts the offset, so 30 metres north is about 0.00027
        // degrees and 200 metres about 0.0018 degrees.
        fix.setLatitude(LAT + metresNorth / 111000.0);
        fix.setLongitude(LNG + 0.0003 * k + 0.00001);
        fix.setAccuracy(5);
        fixTime += 10000;
        fix.setTime(fixTime);
        // The elapsed-realtime stamp is set to now, so the position reads as current rather than
        // as a stale one.
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) tp.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // Six seconds of looper time lets callbacks scheduled after a location update run before
        // the caller checks anything.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
    }

    /** A tap in the middle of the google map. */
    void tapMap(View map) {
        tapAt(map, map.getWidth() / 2f, map.getHeight() / 2f);
    }

    static void tapAt(View map, float x, float y) {
        // DOWN and UP at the same point 50 ms apart make a short tap; the 400 ms idle afterwards
        // runs the click handlers it posts.
        long t = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** Stands by point k, taps its marker on the google map and then its info window. */
    void openMission(int k) {
        // The tap lands at the map's centre, so the position button is pressed after moving to
        // point k and before the tap.
        standAt(k, 0);
        tp.p1.mypositionbutton.performClick();
        tapMap(tp.gmap.mapView);
        // Clicks the last child of the map view, taken to be the info window the marker tap
        // opened.
        tp.gmap.mapView.getChildAt(tp.gmap.mapView.getChildCount() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Tourplay_play.play_mission, tp.pageIndex);
    }

    /** Waits for the result dialog and returns its text; the server's success:fail count must be as given. */
    String result(int no, String counts) throws Exception {
        // The dialog is checked first, then the server's count for this player, so a count read
        // too early cannot fail the test.
        waitFor(() -> tp.dialogCustom != null && tp.dialogCustom.isShowing());
        assertEquals(counts, call("BA_RESULTMISSION.php", "select=missionsf&bag_num=" + no + "&phone=" + phone));
        assertEquals(Tourplay_play.play_map, tp.pageIndex);
        TextView text = (TextView) tp.dialogCustomLayout.findViewById(R.id.messageTV);
        TextView treasure = (TextView) tp.dialogCustomLayout.findViewById(R.id.treasure);
        // When the dialog has a treasure view, its text is returned, which is "Cup" since room()
        // lists only treasure1=Cup; otherwise the message text is returned.
        return treasure != null ? treasure.getText().toString() : text.getText().toString();
    }

    /**
     * With the room started by gamestart and a 60 minute limit, the clock should read 00:59 and
     * some seconds just after loading. The count shows ":3)" for three missions, and the give-up
     * button stays hidden while no mission is in play.
     */
    @Test
    public void loadsMissionsWithCountdownAndCount() throws Exception {
        int no = room(1, true, m(0, "Name the square", "hall", "", "", "", "", "hint1.png"), m(0, "Two", "2"), m(0, "Three", "3"));
        play(no, 1, 1, 0);
        assertEquals(100, tp.loadingbar.getProgress());
        waitFor(() -> new File(tp.saveFolder, "hint1.png").isFile());
        assertTrue(tp.p1.missioncounttext.getText().toString().contains(":3)"));
        waitFor(() -> tp.p1.timetext.getText().length() > 0);
        assertTrue(tp.p1.timetext.getText().toString(), tp.p1.timetext.getText().toString()
                .startsWith(tp.getString(R.string.start_time_limit) + " 00:59."));
        assertEquals(View.INVISIBLE, tp.p1.giveupbutton.getVisibility());
        assertEquals(3, tp.gmap.allspot.size());
    }

    /**
     * The hint appears as the last two children of the mission container, a label followed by an
     * image. Backing out returns to the map without a result dialog.
     */
    @Test
    public void tapOnMarkerOpensMissionWithQuestionAndHint() throws Exception {
        int no = room(1, false, m(0, "Name the square", "hall", "", "", "", "", "hint1.png"), m(0, "Two", "2"));
        play(no, 1, 0, 0);
        waitFor(() -> new File(tp.saveFolder, "hint1.png").isFile());
        openMission(0);
        assertEquals(tp.getString(R.string.start_mission) + "1", tp.p2.missionnumber.getText().toString());
        assertEquals("Name the square", tp.p2.tv.getText().toString());
        ViewGroup box = tp.p2.missioncontainer;
        assertEquals(tp.getString(R.string.start_hint), ((TextView) box.getChildAt(box.getChildCount() - 2)).getText().toString());
        assertTrue(box.getChildAt(box.getChildCount() - 1) instanceof ImageView);
        tp.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Tourplay_play.play_map, tp.pageIndex);
        assertTrue(tp.dialogCustom == null);
    }

    /**
     * The downloaded hint is overwritten with a 30 by 60 PNG. The shown bitmap of 800 by 1600
     * keeps its 1:2 ratio, a factor of about 26.7 on both sides.
     */
    @Test
    public void portraitHintImageKeepsItsRatio() throws Exception {
        int no = room(1, false, m(0, "Look", "x", "", "", "", "", "tall.png"), m(0, "Two", "2"));
        play(no, 1, 0, 0);
        Bitmap tall = Bitmap.createBitmap(30, 60, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(new File(tp.saveFolder, "tall.png"))) {
            tall.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        openMission(0);
        ViewGroup box = tp.p2.missioncontainer;
        Bitmap shown = ((BitmapDrawable) ((ImageView) box.getChildAt(box.getChildCount() - 1)).getDrawable()).getBitmap();
        assertEquals(800, shown.getWidth());
        assertEquals(1600, shown.getHeight());
    }

    /**
     * resultimg1 is visible straight after OK and hidden again once the result dialog is up.
     */
    @Test
    public void shortAnswerRightIsRecordedAndRewarded() throws Exception {
        int no = room(1, false, m(0, "Name the square", "hall"), m(0, "Two", "2"));
        play(no, 1, 0, 0);
        openMission(0);
        tp.p2.missionInputET.setText("hall");
        tp.p2.okbutton.performClick();
        assertEquals(View.VISIBLE, tp.resultimg1.getVisibility());
        assertEquals("Cup", result(no, "1:0"));
        assertEquals(View.INVISIBLE, tp.resultimg1.getVisibility());
    }

    /**
     * The answer "2" is the second choice, "b". OK with nothing checked only asks for an answer.
     * Choice "a" is a first wrong try; after waiting for OK to be enabled again and the effect to
     * hide, choice "c" ends the mission with a 0:1 count.
     */
    @Test
    public void multipleChoiceWrongTwiceFails() throws Exception {
        int no = room(1, false, m(1, "Which?", "2", "a", "b", "c", "d"), m(0, "Two", "2"));
        play(no, 1, 0, 0);
        openMission(0);
        assertEquals("b", tp.p2.no2.getText().toString());
        tp.p2.okbutton.performClick();
        assertEquals(tp.getString(R.string.start_answer), ((TextView) tp.dialogCustomLayout.findViewById(R.id.messageTV)).getText().toString());
        tp.dialogCustom.dismiss();
        tp.p2.checkBox1.setChecked(true);
        tp.p2.okbutton.performClick();
        waitFor(() -> tp.p2.okbutton.isEnabled() && tp.effectcontainer.getVisibility() == View.INVISIBLE);
        tp.p2.checkBox3.setChecked(true);
        tp.p2.okbutton.performClick();
        assertTrue(result(no, "0:1").startsWith(tp.getString(R.string.start_result2)));
    }

    /**
     * After mission 0 is answered right, one wrong try at mission 1 leaves the screen on the
     * mission page with the server count still at 1:0.
     */
    @Test
    public void aRightChoiceLeavesTheNextMissionTwoTries() throws Exception {
        int no = room(1, false, m(1, "Which?", "2", "a", "b", "c", "d"), m(1, "And now?", "3", "a", "b", "c", "d"), m(0, "Two", "2"));
        play(no, 1, 0, 0);
        openMission(0);
        tp.p2.checkBox2.setChecked(true);
        tp.p2.okbutton.performClick();
        result(no, "1:0");
        tp.dialogCustomLayout.findViewById(R.id.dialogOKBTN).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        openMission(1);
        tp.p2.checkBox1.setChecked(true);
        tp.p2.okbutton.performClick();
        waitFor(() -> tp.p2.okbutton.isEnabled() && tp.effectcontainer.getVisibility() == View.INVISIBLE);
        assertEquals(Tourplay_play.play_mission, tp.pageIndex);
        assertEquals("1:0", call("BA_RESULTMISSION.php", "select=missionsf&bag_num=" + no + "&phone=" + phone));
    }

    @Test
    public void photoIsTakenUploadedAndLabelChecked() throws Exception {
        // Public external storage is pointed at the shadow's external storage directory before the
        // activity builds its photo path.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        TutoTestSupport.forgetFileProviderRoots();
        // Robolectric's MediaStore hands back a blank (black) bitmap for the capture, whatever the camera wrote.
        int no = room(1, false, m(5, "Something black", "black cat"), m(0, "Two", "2"));
        play(no, 1, 0, 0);
        openMission(0);
        // A camera activity is registered for ACTION_IMAGE_CAPTURE, so the capture intent resolves
        // and is recorded as started.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Capture";
        shadowOf(tp.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        tp.p2.photo.performClick();
        Intent capture = shadowOf(tp).getNextStartedActivity();
        Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.garlador.balbadak.provider", out.getAuthority());
        Bitmap black = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        // A 64 by 48 black JPEG is written to the path the activity gave the camera, before
        // RESULT_OK is delivered to it.
        try (OutputStream o = new FileOutputStream(tp.p2.currentphotopath)) {
            black.compress(Bitmap.CompressFormat.JPEG, 95, o);
        }
        shadowOf(tp).receiveResult(capture, Activity.RESULT_OK, null);
        // The picked photo is shown 640 pixels high, whatever its own size.
        assertEquals(640, tp.p2.img.getHeight());
        tp.p2.okbutton.performClick();
        assertEquals("Cup", result(no, "1:0"));
    }

    /**
     * Kind 2 moves from the mission page to play_mission2. Thirty metres north of point 0 is still
     * not a win, but 100 metres north (about 0.0009 degrees) is.
     */
    @Test
    public void circleEscapeIsWonByWalkingOut() throws Exception {
        int no = room(1, false, m(2, "Leave the circle", ""), m(0, "Two", "2"));
        play(no, 1, 0, 0);
        openMission(0);
        tp.p2.okbutton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Tourplay_play.play_mission2, tp.pageIndex);
        assertEquals("Leave the circle", tp.p3.tv.getText().toString());
        standAt(0, 30);
        assertEquals(Tourplay_play.play_mission2, tp.pageIndex);
        standAt(0, 100);
        assertEquals("Cup", result(no, "1:0"));
    }

    /** Opens mission 0 (a map mission), then stands by point 1, where its target is, and taps it. */
    void tapTarget() {
        // Point 1 lies 0.0003 degrees east of point 0; tapTarget stands about 0.00001 degrees east
        // of it before the tap.
        openMission(0);
        tp.p2.okbutton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        standAt(1, 0);
        tp.p3.mypositionbutton.performClick();
        tapMap(tp.gmap.mapView);
    }

    @Test
    public void goalMarkerIsReached() throws Exception {
        int no = room(1, false, m(3, "Go to the goal", ""), m(0, "Two", "2"));
        play(no, 1, 0, 0);
        tapTarget();
        assertEquals("Cup", result(no, "1:0"));
    }

    /**
     * From 200 metres north of point 1, clicking the first missionspot2 marker directly keeps
     * play_mission2 and shows the distance message instead.
     */
    @Test
    public void goalMarkerFromFarAwayAsksToComeCloser() throws Exception {
        int no = room(1, false, m(3, "Go to the goal", ""), m(0, "Two", "2"));
        play(no, 1, 0, 0);
        openMission(0);
        tp.p2.okbutton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        standAt(1, 200);
        tp.gmap.onMarkerClick(tp.gmap.missionspot2.get(0));
        assertEquals(Tourplay_play.play_mission2, tp.pageIndex);
        assertEquals(tp.getString(R.string.start_distance), ((TextView) tp.dialogCustomLayout.findViewById(R.id.messageTV)).getText().toString());
    }

    /**
     * After the first tap at the target, iswarp reads 2, and a second tap at the same spot wins
     * the mission.
     */
    @Test
    public void warpLeadsToTheGoal() throws Exception {
        int no = room(1, false, m(4, "Warp", ""), m(0, "Two", "2"));
        play(no, 1, 0, 0);
        tapTarget();
        assertEquals(2, tp.iswarp);
        tapMap(tp.gmap.mapView);
        assertEquals("Cup", result(no, "1:0"));
    }

    /**
     * After the win, the activity's timeing flag must read false.
     */
    @Test
    public void chasedMarkerIsCaught() throws Exception {
        int no = room(1, false, m(6, "Catch it", ""), m(0, "Two", "2"));
        play(no, 1, 0, 0);
        tapTarget();
        assertEquals("Cup", result(no, "1:0"));
        assertTrue(!tp.timeing);
    }

    @Test
    public void giveUpFailsTheMissionInProgress() throws Exception {
        int no = room(1, false, m(0, "One", "1"), m(0, "Two", "2"));
        // the server names points from 1: the room is left with its last point in play
        call("BA_PLAYDATA.php", "select=choice&bag_num=" + no + "&m_num=2&ptm_num=0&user_team=0&phone=" + phone);
        play(no, 1, 0, 0);
        assertEquals(View.VISIBLE, tp.p1.giveupbutton.getVisibility());
        tp.p1.giveupbutton.performClick();
        // Confirms the give-up prompt; the mission then counts as a failure, and the server's
        // ingcheck answers "-1".
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(result(no, "0:1").startsWith(tp.getString(R.string.start_result2)));
        assertEquals(View.INVISIBLE, tp.p1.giveupbutton.getVisibility());
        assertEquals("-1", call("BA_PLAYDATA.php", "select=ingcheck&bag_num=" + no + "&phone=" + phone));
    }

    @Test
    public void teamResultChangesTheMissionOfTheWonPoint() throws Exception {
        // An extra type 1 room is made before the type 3 room under test.
        room(1, false, m(0, "Spare", "s"), m(0, "Spare", "s"));
        int no = room(3, false, m(0, "One", "1"), m(0, "Two", "2"));
        play(no, 3, 0, 0);
        // Each loop answers point k right, so the counts grow 1:0 then 2:0. The mission code at k
        // must change, and the server's k-th flag must list this player and the new code. OK
        // closes the dialog before the next point.
        for (int k = 0; k < 2; k++) {
            openMission(k);
            String code = tp.missionCode.get(k);
            tp.p2.missionInputET.setText(String.valueOf(k + 1));
            tp.p2.okbutton.performClick();
            assertTrue(result(no, (k + 1) + ":0").startsWith(tp.getString(R.string.start_result1)));
            assertTrue(!tp.missionCode.get(k).equals(code));
            // the server's point k + 1 was won by this player and now holds the mission the screen loaded
            org.json.JSONObject point = new JSONArray(call("BA_FLAGDATA.php", "select=flaginfo&bag_num=" + no)).getJSONObject(k);
            assertEquals(phone, point.getString("BMI_USER_ID"));
            assertEquals(tp.missionCode.get(k), point.getString("PTM_NUM"));
            tp.dialogCustomLayout.findViewById(R.id.dialogOKBTN).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void daumMapBalloonOpensMission() throws Exception {
        int no = room(1, false, m(0, "Name the square", "hall"), m(0, "Two", "2"));
        play(no, 1, 0, 1);
        assertEquals(2, tp.dmap.daummap.getPOIItems().length);
        standAt(0, 0);
        MapView map = tp.dmap.daummap;
        tapAt(map, map.getWidth() / 2f, map.getHeight() / 2f - 12);
        View balloon = map.getChildAt(map.getChildCount() - 1);
        tapAt(map, balloon.getLeft() + 2, balloon.getTop() + 2);
        assertEquals(Tourplay_play.play_mission, tp.pageIndex);
        assertEquals("Name the square", tp.p2.tv.getText().toString());
    }

    @Test
    public void startedRoomWithoutATimeFromTheServerStillLoads() {
        // a room that the server no longer has: it gives no start time
        tp = Robolectric.buildActivity(Tourplay_play.class, new Intent().putExtra("userid", phone).putExtra("isState", 1)).setup().get();
        waitFor(() -> tp.dataok);
    }

    /**
     * From 200 metres north of point 0, touching point 0's balloon keeps the map page and shows
     * the second distance message.
     */
    @Test
    public void daumMapBalloonFromFarAwayAsksToComeCloser() throws Exception {
        int no = room(1, false, m(0, "Name the square", "hall"), m(0, "Two", "2"));
        play(no, 1, 0, 1);
        standAt(0, 200);
        tp.dmap.onCalloutBalloonOfPOIItemTouched(tp.dmap.daummap, tp.dmap.allspot.get(0), null);
        assertEquals(Tourplay_play.play_map, tp.pageIndex);
        assertEquals(tp.getString(R.string.start_distance2), ((TextView) tp.dialogCustomLayout.findViewById(R.id.messageTV)).getText().toString());
    }

    @Test
    public void backKeyAsksAndReturnsToMain() {
        tp = Robolectric.buildActivity(Tourplay_play.class, new Intent().putExtra("userid", phone)).setup().get();
        tp.onBackPressed();
        assertEquals(tp.getString(R.string.start_exit2), ((TextView) tp.dialogCustomLayout.findViewById(R.id.messageTV)).getText().toString());
        tp.dialogCustomLayout.findViewById(R.id.dialogOKBTN).performClick();
        assertEquals(Tourplay_Main.class.getName(), shadowOf(tp).getNextStartedActivity().getComponent().getClassName());
        assertTrue(tp.isFinishing());
    }
}
