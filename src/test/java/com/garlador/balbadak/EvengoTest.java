/*
 * Drives EvengoActivity, the event-zone screen on its MapView, through the room, play, result and
 * survey scripts reached by call and the helpers of EvengoTestSupport. zone makes a room of the
 * given missions for this test's phone, starts it on the server when state is 1, and builds the
 * intent. enter opens the screen and waits for marker tag 1 and the entrance dialog; play closes
 * that dialog and selects a marker as a tap would. Each test then answers one kind of mission and
 * checks the gift, the processInfo counters or the server rows. end stops the room after every
 * test.
 */
package com.garlador.balbadak;

import static com.garlador.balbadak.EvengoTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.integration.android.IntentIntegrator;

import java.io.File;
import java.io.FileOutputStream;

import net.daum.mf.map.api.MapView;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EvengoTest {

    /**
     * TEXT names a marker image as well as a hint, so entering must download both.
     */
    static final String TEXT = "0/What is written on the gate?/welcome/////hint1.png/marker1.png//";
    /**
     * CHOICE carries 2 in its third field and four options. The second option, red at no2, is the
     * one that wins.
     */
    static final String CHOICE = "1/Which colour is the gate?/2/blue/red/green/white////";

    final String phone = newPhone();
    int room;
    ActivityController<EvengoActivity> controller;
    EvengoActivity a;

    /** The lobby's way in: a zone of the given missions, entered by its maker with the screen's extras. */
    EvengoActivity enter(int state, String... missions) throws Exception {
        return enter(zone(state, 60, missions));
    }

    Intent zone(int state, int minutes, String... missions) throws Exception {
        room = makeRoom(phone, 0, minutes, missions);
        // State 1 starts the zone on the server before entering, so the screen opens in play.
        // State 0 leaves the start to the test.
        if (state == 1) {
            call("BA_ROOMDATA.php?select=smartzonestart&room_num=" + room);
        }
        device(phone);
        return zoneIntent(EvengoActivity.class, room, phone, state, 20, 0, 0, "0");
    }

    EvengoActivity enter(Intent intent) throws Exception {
        controller = Robolectric.buildActivity(EvengoActivity.class, intent).setup();
        a = controller.get();
        // Marker tag 1 shows the missions are loaded and drawn, and the dialog check means the
        // entrance message is already up.
        waitUntil(() -> a.mapView.findPOIItemByTag(1) != null && ShadowDialog.getLatestDialog() != null);
        return a;
    }

    /** The enter dialog closed and the mission at the marker opened, as the map calls on a tap. */
    void play(int tag) throws Exception {
        if (dialogText(R.id.messageTV).startsWith("zone")) {
            ok();
        }
        // Markers can be redrawn after an answer, so play waits until the tag is present again
        // before selecting it.
        waitUntil(() -> a.mapView.findPOIItemByTag(tag) != null);
        a.onPOIItemSelected(a.mapView, a.mapView.findPOIItemByTag(tag));
        idle();
    }

    @After
    public void end() throws Exception {
        if (controller != null) {
            // Clearing threadcontrol lets the screen's loop stop, and demostop ends the test's
            // room on the server.
            a.threadcontrol = false;
            call("BA_ROOMDATA.php?select=demostop&room_num=" + room);
        }
    }

    @Test
    public void enteringLoadsMissionsImagesAndMarkers() throws Exception {
        enter(1, TEXT, CHOICE);
        Cursor c = new DBHelper(a).getReadableDatabase().rawQuery("select PTM_QUESTION, PTM_TYPE from BA_MISSION", null);
        assertEquals(2, c.getCount());
        c.moveToFirst();
        assertEquals("What is written on the gate?", c.getString(0));
        // Image names in the mission text are downloaded into Pictures/balbadak on entry. A
        // non-empty file shows each one was fetched.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "balbadak");
        assertTrue(new File(dir, "hint1.png").length() > 0);
        assertTrue(new File(dir, "marker1.png").length() > 0);
        assertNotNull(a.mapView.findPOIItemByTag(1));
        assertNotNull(a.mapView.findPOIItemByTag(2));
        // The entrance dialog shows the room name, a blank line, then the zone's greeting.
        assertEquals("zone" + phone + "\n\nHello zone", dialogText(R.id.messageTV));
        assertEquals("zone" + phone, ((TextView) a.findViewById(R.id.evengotitle)).getText().toString());
        assertEquals(a.getString(R.string.start_ing), ((TextView) a.findViewById(R.id.groupplaytime)).getText().toString());
    }

    @Test
    public void makerStartsTheZone() throws Exception {
        enter(0, TEXT);
        ok();
        // userpoint stays hidden until the zone is started.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.userpoint).getVisibility());
        a.onPOIItemSelected(a.mapView, a.mapView.findPOIItemByTag(1));
        assertEquals(a.getString(R.string.start_startcheck2), ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.start).performClick();
        assertEquals("1", call("BA_ROOMDATA.php?select=zonestartcheck&room_num=" + room));
        // After the start, the start button hides and userpoint shows.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.start).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.userpoint).getVisibility());
        assertEquals(a.getString(R.string.start_ing), ((TextView) a.findViewById(R.id.groupplaytime)).getText().toString());
    }

    @Test
    public void playerWaitsForTheMakersStart() throws Exception {
        // The room is made with the test's phone as maker. The device is then switched to a second
        // phone, so the screen opens for an ordinary player.
        Intent in = zone(0, 60, TEXT);
        String player = newPhone();
        device(player);
        enter(in);
        assertEquals(a.getString(R.string.start_startcheck), ((TextView) a.findViewById(R.id.start)).getText().toString());
        a.findViewById(R.id.start).performClick();
        // Before the maker starts, the same button only gives start_nostart. Once smartzonestart
        // has run, it lets the player in.
        assertEquals(a.getString(R.string.start_nostart), ShadowToast.getTextOfLatestToast());
        call("BA_ROOMDATA.php?select=smartzonestart&room_num=" + room);
        a.findViewById(R.id.start).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.userpoint).getVisibility());
    }

    @Test
    public void missionTimeLimitRuns() throws Exception {
        enter(1, TEXT);
        play(1);
        // The mission clock counts down. Once it reads a time with :00:04:5, the text a second
        // later differs and compares lower as a string, which holds for a falling clock of fixed
        // width.
        waitUntil(() -> ((TextView) a.findViewById(R.id.missiontong2)).getText().toString().contains(":00:04:5"));
        String before = ((TextView) a.findViewById(R.id.missiontong2)).getText().toString();
        Thread.sleep(1100);
        waitUntil(() -> !((TextView) a.findViewById(R.id.missiontong2)).getText().toString().equals(before));
        assertTrue(((TextView) a.findViewById(R.id.missiontong2)).getText().toString().compareTo(before) < 0);
    }

    @Test
    public void mapRestartRebuildsTheMapAtMyPosition() throws Exception {
        enter(1, TEXT, CHOICE);
        ok();
        moveTo(37.5512, 126.988);
        MapView old = a.mapView;
        a.findViewById(R.id.userpoint).performClick();
        // The restart replaces the MapView with a new one and puts it first in play_map_view.
        assertNotEquals(old, a.mapView);
        assertEquals(a.mapView, ((ViewGroup) a.findViewById(R.id.play_map_view)).getChildAt(0));
        waitUntil(() -> a.mapView.findPOIItemByTag(2) != null);
        // Position updates must still reach positionZone after the map is rebuilt.
        moveTo(37.5513, 126.988);
        assertEquals(37.5513, a.positionZone.latitude, 1e-9);
    }

    @Test
    public void giveUpEndsTheMissionAsFailed() throws Exception {
        enter(1, TEXT, CHOICE);
        play(1);
        assertEquals(View.VISIBLE, a.findViewById(R.id.giveup).getVisibility());
        // Giving up asks for confirmation with start_giveup2. ok closes the panel, adds one to
        // fail_count, and removes marker 1 while marker 2 stays.
        a.findViewById(R.id.giveup).performClick();
        assertEquals(a.getString(R.string.start_giveup2), dialogText(R.id.messageTV));
        ok();
        assertEquals(View.INVISIBLE, a.findViewById(R.id.groupmissionLL).getVisibility());
        assertFalse(panel(a, R.id.missionInputTV).isShown());
        assertEquals(1, a.getSharedPreferences("processInfo", 0).getInt("fail_count", 0));
        waitUntil(() -> a.mapView.findPOIItemByTag(2) != null);
        assertNull(a.mapView.findPOIItemByTag(1));
    }

    @Test
    public void backAndExitShowTheTreasuresAndLeave() throws Exception {
        enter(1, TEXT);
        ok();
        // Exit first asks with start_exit1, and cancel keeps the screen.
        a.findViewById(R.id.groupexitAppBTN).performClick();
        assertEquals(a.getString(R.string.start_exit1), dialogText(R.id.messageTV));
        ((android.app.Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.dialogCancleBTN).performClick();
        // another player wins a gift too: the results list this player's gift alone
        call("BA_RESULTMISSION.php?select=krzonesuccessgift2&bag_num=" + room + "&phone=" + newPhone());
        call("BA_RESULTMISSION.php?select=krzonesuccessgift2&bag_num=" + room + "&phone=" + phone);
        // Back, then ok, shows the treasure list with only this phone's gift, even though another
        // phone also won one. The last ok leaves for ChangeActivity with changemode 300.
        a.onBackPressed();
        ok();
        android.support.v7.widget.RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.itemlist);
        assertEquals(1, list.getAdapter().getItemCount());
        ok();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ChangeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(300, next.getIntExtra("changemode", 0));
    }

    @Test
    public void textAnswerGetsTheGift() throws Exception {
        enter(1, TEXT, CHOICE);
        play(1);
        assertEquals("What is written on the gate?", ((TextView) panel(a, R.id.missionInputTV)).getText().toString());
        EditText answer = (EditText) panel(a, R.id.missionInputET);
        // A wrong answer clears the field and keeps the panel open.
        answer.setText("wrong");
        panel(a, R.id.missionInputOKBTN).performClick();
        assertEquals("", answer.getText().toString());
        answer.setText("welcome");
        panel(a, R.id.missionInputOKBTN).performClick();
        assertEquals("Gift card", giftShown());
        // The right answer is recorded on the server as one treasure for this phone and counted
        // once in sucess_count.
        JSONArray mine = new JSONArray(call("BA_PLAYDATA.php?select=singletreasure2&bag_num=" + room + "&phone=" + phone));
        assertEquals(1, mine.length());
        assertEquals(1, a.getSharedPreferences("processInfo", 0).getInt("sucess_count", 0));
    }

    @Test
    public void multipleChoiceTakesTheNumberedButton() throws Exception {
        enter(1, TEXT, CHOICE);
        play(2);
        assertEquals("red", ((TextView) panel(a, R.id.no2)).getText().toString());
        // A wrong button leaves the others enabled, so a second choice is still possible.
        panel(a, R.id.no1).performClick();
        assertTrue(panel(a, R.id.no2).isEnabled());
        panel(a, R.id.no2).performClick();
        assertEquals("Gift card", giftShown());
    }

    @Test
    public void movingAwayFromThePointWins() throws Exception {
        enter(1, "2/Walk away from here/ok////////", TEXT);
        play(1);
        panel(a, R.id.missionInputOKBTN).performClick();
        assertTrue(a.missionType2_ing);
        // Standing on the mission point keeps missionType2_ing true. Only the move of 0.001 degree
        // of latitude, about 111 m, away ends it with the gift.
        moveTo(a.missionLatitude.get(1), a.missionLongitude.get(1));
        assertTrue(a.missionType2_ing);
        moveTo(a.missionLatitude.get(1) + 0.001, a.missionLongitude.get(1));
        assertEquals("Gift card", giftShown());
    }

    @Test
    public void goingToTheGoalWins() throws Exception {
        enter(1, "3/Go to the goal/ok////////", TEXT);
        play(1);
        panel(a, R.id.missionInputOKBTN).performClick();
        // missionType3_goal holds the tag of the goal marker, 2, which is renamed to start_goal.
        // Tapping that marker wins.
        assertEquals(2, a.missionType3_goal);
        waitUntil(() -> a.getString(R.string.start_goal).equals(a.mapView.findPOIItemByTag(2).getItemName()));
        a.onPOIItemSelected(a.mapView, a.mapView.findPOIItemByTag(2));
        assertEquals("Gift card", giftShown());
    }

    @Test
    public void warpGoalOpensTheWarpMapEvenAfterAPause() throws Exception {
        enter(1, "4/Warp to the goal/ok////////", TEXT);
        play(1);
        panel(a, R.id.missionInputOKBTN).performClick();
        // A pause and resume in mid-mission must keep the playmap fragment attached, with its
        // warpmap views in place and its map shared with the screen.
        controller.pause().resume();
        Fragment map = a.getFragmentManager().findFragmentByTag("playmap");
        assertTrue(map != null && map.isAdded());
        assertTrue(((ViewGroup) a.findViewById(R.id.warpmap)).getChildCount() > 0);
        assertEquals(((Playmap) map).map, a.map);
        waitUntil(() -> a.mapView.findPOIItemByTag(2) != null);
        a.onPOIItemSelected(a.mapView, a.mapView.findPOIItemByTag(2));
        // Tapping the goal switches to the googlemap view with warp_goal tagged 10. Clicking
        // warp_goal brings back the MapView and wins.
        assertEquals(View.VISIBLE, a.findViewById(R.id.googlemap).getVisibility());
        assertEquals(10, a.warp_goal.getTag());
        a.onMarkerClick(a.warp_goal);
        assertEquals(View.VISIBLE, a.findViewById(R.id.play_map_view).getVisibility());
        assertEquals("Gift card", giftShown());
    }

    @Test
    public void photoTakenInMissionPictureWins() throws Exception {
        enter(1, "5/Take a photo of the gate/ok////////", TEXT);
        play(1);
        panel(a, R.id.buttongo).performClick();
        // buttongo starts Mission_Picture with the intent the test replays, and the main screen is
        // paused while the picture screen is open.
        Intent camera = shadowOf(a).getNextStartedActivity();
        controller.pause();
        ActivityController<Mission_Picture> pictureScreen = Robolectric.buildActivity(Mission_Picture.class, camera).setup();
        Mission_Picture picture = pictureScreen.get();
        android.hardware.Camera held = picture.mCamera;
        pictureScreen.pause();
        // The picture screen releases its camera while paused and re-adds a CameraPreview on
        // resume.
        assertTrue(shadowOf(held).isReleased());
        pictureScreen.resume();
        assertTrue(((ViewGroup) picture.findViewById(R.id.pictureview)).getChildAt(0) instanceof CameraPreview);
        picture.findViewById(R.id.takeBTN).performClick();
        // takeBTN finishes the picture screen and sets picture to 1 in processInfo. The resumed
        // main screen turns that into the gift.
        assertTrue(picture.isFinishing());
        assertEquals(1, a.getSharedPreferences("processInfo", 0).getInt("picture", 0));
        controller.resume();
        assertEquals("Gift card", giftShown());
    }

    @Test
    public void photoIsComparedWithTheHintPicture() throws Exception {
        // The photo passes when its likeness to the hint picture is above the mission's number; Robolectric's camera
        // and decoder give pictures without pixels, which rate 100 alike, so 100 can't be passed and 99 can.
        String hint = "red" + phone + ".png";
        writeImage(hint, Color.RED, 40, 30);
        enter(1, "100/Photograph the red wall/100/////" + hint + "///", "100/Photograph it again/98/////" + hint + "///");
        play(1);
        android.hardware.Camera held = a.mCamera;
        controller.pause();
        assertTrue(shadowOf(held).isReleased());
        controller.resume();
        assertTrue(((ViewGroup) panel(a, R.id.camera_preview2)).getChildAt(0) instanceof CameraPreview);
        assertFalse(shadowOf(a.mCamera).isReleased());
        // The OK button stays disabled until a photo has been captured.
        assertFalse(panel(a, R.id.missionPictureOKBTN).isEnabled());
        for (int i = 0; i < 2; i++) {
            panel(a, R.id.captureBTN).performClick();
            // captureBTN stores the shot's path in the fileName preferences under
            // Pictures/balbadak. The test overwrites that file with a red JPEG before pressing OK.
            File shot = new File(a.getSharedPreferences("fileName", 0).getString("fileName", ""));
            assertTrue(shot.getParentFile().getName().equals("balbadak") && shot.exists());
            writeImage(shot, Color.RED);
            panel(a, R.id.missionPictureOKBTN).performClick();
            // Idling the main looper for 300 ms runs the delayed UI posts that follow the
            // comparison.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
            // On the mission needing 100, the first attempt leaves the panel open and the second
            // closes it.
            assertEquals(i == 0 ? View.VISIBLE : View.INVISIBLE, a.findViewById(R.id.groupmissionLL).getVisibility());
        }
        waitUntil(() -> a.mapView.findPOIItemByTag(2) != null);
        // The second mission needs 98, so one capture is enough to close its panel.
        a.onPOIItemSelected(a.mapView, a.mapView.findPOIItemByTag(2));
        panel(a, R.id.captureBTN).performClick();
        writeImage(new File(a.getSharedPreferences("fileName", 0).getString("fileName", "")), Color.RED);
        panel(a, R.id.missionPictureOKBTN).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        assertEquals(View.INVISIBLE, a.findViewById(R.id.groupmissionLL).getVisibility());
    }

    /**
     * Writes a w by h PNG of one colour, named name, into Pictures/balbadak, creating the folder
     * if needed, so a mission can use it as its hint.
     */
    static void writeImage(String name, int color, int w, int h) throws Exception {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "balbadak");
        dir.mkdirs();
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Overwrites an existing file with a 64x48 single-colour JPEG at quality 95.
     */
    static void writeImage(File file, int color) throws Exception {
        Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
    }

    @Test
    public void catchingTheMovingTargetWins() throws Exception {
        enter(1, "6/Catch the moving target/ok////////", TEXT, CHOICE);
        play(1);
        panel(a, R.id.missionInputOKBTN).performClick();
        // Moving far from the zone makes the target marker, tag 1060, appear. Waiting for its
        // latitude to change shows the target moves, and tapping it wins.
        moveTo(37.40, 126.90);
        waitUntil(() -> a.mapView.findPOIItemByTag(1060) != null);
        double lat = a.mapView.findPOIItemByTag(1060).getMapPoint().getMapPointGeoCoord().latitude;
        waitUntil(() -> a.mapView.findPOIItemByTag(1060) != null
                && a.mapView.findPOIItemByTag(1060).getMapPoint().getMapPointGeoCoord().latitude != lat);
        a.onPOIItemSelected(a.mapView, a.mapView.findPOIItemByTag(1060));
        assertEquals("Gift card", giftShown());
    }

    @Test
    public void robberGameIsWonByTapsAndStartsAfreshForTheNextRobber() throws Exception {
        enter(1, "600/Catch the robber/1////////", "600/Catch another robber/1////////");
        play(1);
        // The player is placed on the mission's point before pressing gameStartIB.
        moveTo(a.missionLatitude.get(1), a.missionLongitude.get(1));
        ((View) panel(a, R.id.gameStartIB)).performClick();
        // The wait ends once the robber is visible and count has dropped below 20, that is, while
        // the game is running.
        waitUntil(() -> a.robberIV != null && a.robberIV.getVisibility() == View.VISIBLE && a.count < 20);
        a.robberIV.performClick();
        // One tap scores 1 and ends the mission: the panel closes and flagActive for mission 1
        // drops to 0.
        assertEquals("1", a.scoreTV.getText().toString());
        waitUntil(() -> a.findViewById(R.id.groupmissionLL).getVisibility() == View.INVISIBLE);
        assertEquals(0, (int) a.flagActive.get(1));
        waitUntil(() -> a.mapView.findPOIItemByTag(2) != null);
        a.onPOIItemSelected(a.mapView, a.mapView.findPOIItemByTag(2));
        moveTo(a.missionLatitude.get(2), a.missionLongitude.get(2));
        ((View) panel(a, R.id.gameStartIB)).performClick();
        // The second robber mission opens a new game dialog with score back at 0.
        waitUntil(() -> a.count < 20);
        assertTrue(a.dialogGameScreen.isShowing());
        assertEquals(0, a.score);
    }

    @Test
    public void qrScanMatchingTheAnswerWins() throws Exception {
        enter(1, "1000/Scan the code at the door/balbadak////////", TEXT);
        play(1);
        panel(a, R.id.buttonscan).performClick();
        Intent scan = shadowOf(a).getNextStartedActivityForResult().intent;
        controller.pause();
        // A scan that doesn't match shows its text in textname and wins nothing. A later matching
        // scan wins.
        shadowOf(a).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "other"));
        controller.resume();
        assertEquals("other", ((TextView) panel(a, R.id.textname)).getText().toString());
        panel(a, R.id.buttonscan).performClick();
        scan = shadowOf(a).getNextStartedActivityForResult().intent;
        controller.pause();
        shadowOf(a).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "balbadak"));
        controller.resume();
        assertEquals("Gift card", giftShown());
    }

    @Test
    public void teamRoomAsksForTheTeam() throws Exception {
        room = makeRoom(phone, 2, 60, TEXT);
        call("BA_ROOMDATA.php?select=smartzonestart&room_num=" + room);
        device(phone);
        // The room has two teams and room type 3. After the entrance ok, the dialog asks for a
        // team, and choosing red makes checkteam answer 3.
        enter(zoneIntent(EvengoActivity.class, room, phone, 1, 3, 2, 0, "0"));
        ok();
        assertEquals("zone" + phone + "\n\n" + a.getString(R.string.start_team_choice), dialogText(R.id.messageTV));
        ShadowDialog.getLatestDialog().findViewById(R.id.red).performClick();
        assertEquals("3", call("BA_PLAYDATA.php?select=checkteam&bag_num=" + room + "&phone=" + phone));
    }

    @Test
    public void surveyFollowsAResultWhereTheUserIsAsked() throws Exception {
        Intent in = zone(1, 60, TEXT);
        // USER_TYPE 10 makes a survey follow the gift. Answering with no2 shows start_survey2,
        // while krservey1 still returns an empty list for this phone.
        in.putExtra("USER_TYPE", "10");
        enter(in);
        play(1);
        ((EditText) panel(a, R.id.missionInputET)).setText("welcome");
        panel(a, R.id.missionInputOKBTN).performClick();
        giftShown();
        ok();
        assertEquals(a.getString(R.string.start_survey), ((TextView) a.findViewById(R.id.missiontong)).getText().toString());
        assertEquals("How did you hear about the game?", ((TextView) panel(a, R.id.missionInputTV)).getText().toString());
        panel(a, R.id.no2).performClick();
        assertEquals(a.getString(R.string.start_survey2), dialogText(R.id.messageTV));
        assertEquals(0, new JSONArray(call("BA_SURVEY.php?select=krservey1&phone=" + phone)).length());
    }

    // --- known slips and the rules the jobs rest on

    @Test
    public void teamResultCountsGreenAsGreen() throws Exception {
        room = makeRoom(phone, 4, 60, TEXT, CHOICE);
        call("BA_ROOMDATA.php?select=smartzonestart&room_num=" + room);
        // This phone joins team 6, and one success is recorded for it before the screen opens.
        call("BA_PLAYDATA.php?select=choiceteam&bag_num=" + room + "&phone=" + phone + "&team=6");
        call("BA_RESULTMISSION.php?select=success&bag_num=" + room + "&m_num=1&ptm_num=0&user_team=6&phone=" + phone);
        device(phone);
        enter(zoneIntent(EvengoActivity.class, room, phone, 1, 3, 4, 0, "0"));
        ok();
        // greenflag_num shows that one success. The ranking has a row for each of the four teams,
        // with team 6 first.
        assertEquals("1", ((TextView) a.findViewById(R.id.greenflag_num)).getText().toString());
        a.groupResult();
        assertEquals(a.getString(R.string.start_victory), dialogText(R.id.messageTV));
        ListView ranking = ShadowDialog.getLatestDialog().findViewById(R.id.ranking);
        assertEquals(4, ranking.getAdapter().getCount());
        assertEquals(6, ((Data_rankitem) ranking.getAdapter().getItem(0)).getUser_team());
    }

    @Test
    public void autoMissionLoadsItsLinkAndIsNotCounted() throws Exception {
        Intent in = zone(1, 60, TEXT, CHOICE);
        // isStarted is set to 1, and the local mission table is replaced with two rows, 900001 and
        // 900002, sharing one question and answer. Only the first has PTM_PREVIOUS 1.
        in.putExtra("isStarted", 1);
        SQLiteDatabase db = new DBHelper(org.robolectric.RuntimeEnvironment.getApplication()).getWritableDatabase();
        db.execSQL("delete from BA_MISSION");
        String[] q = {"Say the password", "open"};
        for (int i = 0; i < 2; i++) {
            ContentValues v = new ContentValues();
            v.put("PTM_NUM", 900001 + i);
            v.put("PTM_TYPE", "0");
            v.put("PTS_NUM", 1);
            // Every other text column gets an empty string so each row is complete.
            for (String col : new String[] {"PTM_NATION", "PTM_AUTO", "PTM_WHERE", "PTM_HINT1", "PTM_HINT1_TYPE", "PTM_CHO_1",
                "PTM_CHO_2", "PTM_CHO_3", "PTM_CHO_4", "PTM_LEVEL", "PTM_RDATE", "PTM_GPS1", "PTM_GPS2", "PTM_MARKER1",
                "PTM_MARKER2", "PTM_MARKER3"}) {
                v.put(col, "");
            }
            v.put("PTM_SCORE", 10);
            v.put("PTM_STATUS", 1);
            v.put("PTM_TIME", "0");
            v.put("PTM_QUESTION", q[0]);
            v.put("PTM_CORRECT", q[1]);
            v.put("PTM_PREVIOUS", i == 0 ? "1" : "0");
            db.insert("BA_MISSION", null, v);
        }
        enter(in);
        play(1);
        ((EditText) panel(a, R.id.missionInputET)).setText("open");
        panel(a, R.id.missionInputOKBTN).performClick();
        // The right answer brings the start_missionlink dialog and loads the next question, while
        // sucess_count stays at 0.
        waitUntil(() -> dialogText(R.id.messageTV).equals(a.getString(R.string.start_missionlink)));
        assertEquals("What is the name of this square?", ((TextView) panel(a, R.id.missionInputTV)).getText().toString());
        assertEquals(0, a.getSharedPreferences("processInfo", 0).getInt("sucess_count", 0));
    }

    @Test
    public void portraitHintKeepsItsShape() throws Exception {
        String hint = "tall" + phone + ".png";
        // A 100x200 portrait hint image.
        writeImage(hint, Color.GREEN, 100, 200);
        enter(1, "0/Read the sign/yes/////" + hint + "///", TEXT);
        play(1);
        LinearLayout content = a.findViewById(R.id.groupmissionContentLL);
        // The hint is the last view added to the mission content.
        ImageView shown = (ImageView) content.getChildAt(content.getChildCount() - 1);
        Bitmap b = ((BitmapDrawable) shown.getDrawable()).getBitmap();
        // The hint is shown at 800x1600, keeping its 1:2 ratio.
        assertEquals(800, b.getWidth());
        assertEquals(1600, b.getHeight());
    }
}
