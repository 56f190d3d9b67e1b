/*
 * Drives EvengoENActivity, the event-zone screen on the Google map, through the room, play and
 * result scripts reached by call. Each test makes a room for its own phone, optionally starts it
 * on the server, sets the device phone and position, and opens the screen with zoneIntent. enter
 * waits for the mission markers and the entrance dialog; play closes that dialog and taps a marker
 * through onMarkerClick. end stops the screen's loop flag and the room after every test. The tests
 * cover the maker's start, a text answer, location and QR missions, camera release on pause and
 * the team result.
 */
package com.garlador.balbadak;

import static com.garlador.balbadak.EvengoTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The English event-zone screen, on the Google map; where its path is EvengoActivity's in English, one test covers it. */
@RunWith(RobolectricTestRunner.class)
public class EvengoENTest {

    /**
     * Slash-separated mission text as makeRoom takes it: a leading 0, the question, the answer
     * welcome, and a hint image name further along.
     */
    static final String TEXT = "0/What is written on the gate?/welcome/////hint1.png///";

    final String phone = newPhone();
    int room;
    ActivityController<EvengoENActivity> controller;
    EvengoENActivity a;

    EvengoENActivity enter(int state, int roomType, int teams, String... missions) throws Exception {
        room = makeRoom(phone, teams, 60, missions);
        if (state == 1) {
            call("BA_ROOMDATA.php?select=smartzonestart&room_num=" + room);
        }
        device(phone);
        moveTo(37.55, 126.98);
        controller = Robolectric.buildActivity(EvengoENActivity.class,
                zoneIntent(EvengoENActivity.class, room, phone, state, roomType, teams, 0, "0")).setup();
        a = controller.get();
        // missions is indexed by marker tag, so a filled slot 1 means the first mission's marker
        // is drawn. The dialog check makes sure the entrance message is up before play reads it.
        waitUntil(() -> a.missions != null && a.missions[1] != null && ShadowDialog.getLatestDialog() != null);
        return a;
    }

    void play(int tag) {
        // The entrance message begins with the room name, zone plus the phone, so it is dismissed
        // only while it is still the dialog showing.
        if (dialogText(R.id.messageTV).startsWith("zone")) {
            ok();
        }
        a.onMarkerClick(a.missions[tag]);
        idle();
    }

    @After
    public void end() throws Exception {
        if (controller != null) {
            // Clearing threadcontrol lets the screen's background loop stop, and demostop ends the
            // room made for this test on the server.
            a.threadcontrol = false;
            call("BA_ROOMDATA.php?select=demostop&room_num=" + room);
        }
    }

    @Test
    public void makerEntersStartsAndAnswersForTheGift() throws Exception {
        // State 0 skips smartzonestart, so the maker opens an unstarted room and must press start.
        enter(0, 20, 0, TEXT, "1/Which colour is the gate?/2/blue/red/green/white////");
        Cursor c = new DBHelper(a).getReadableDatabase().rawQuery("select PTM_QUESTION from BA_MISSION", null);
        assertEquals(2, c.getCount());
        assertEquals("zone" + phone, ((TextView) a.findViewById(R.id.evengotitle)).getText().toString());
        play(1);
        // Tapping a marker before the start only raises the start_startcheck2 toast.
        assertEquals(a.getString(R.string.start_startcheck2), ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.start).performClick();
        // The start button reports the start to the server, after which zonestartcheck answers 1.
        assertEquals("1", call("BA_ROOMDATA.php?select=zonestartcheck&room_num=" + room));
        assertEquals(View.VISIBLE, a.findViewById(R.id.userpoint).getVisibility());
        play(1);
        assertEquals("What is written on the gate?", ((TextView) panel(a, R.id.missionInputTV)).getText().toString());
        ((EditText) panel(a, R.id.missionInputET)).setText("welcome");
        panel(a, R.id.missionInputOKBTN).performClick();
        assertEquals("Gift card", giftShown());
        ok();
        // Backing out asks for confirmation and then shows the treasures won. The list holds the
        // single gift from this run.
        a.onBackPressed();
        ok();
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.itemlist) != null);
        android.support.v7.widget.RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.itemlist);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void fusedLocationUpdatesEndTheMoveAwayMission() throws Exception {
        // The mission whose text begins with 2 is opened. Confirming it draws missionType2circle,
        // and moving 0.001 degree of latitude (about 111 m) away from its point ends the mission
        // with the gift. positionZone taking the new latitude shows that location updates reach
        // the screen.
        enter(1, 20, 0, "2/Walk away from here/ok////////", TEXT);
        play(1);
        panel(a, R.id.missionInputOKBTN).performClick();
        waitUntil(() -> a.missionType2circle != null);
        moveTo(a.missionLatitude.get(1) + 0.001, a.missionLongitude.get(1));
        assertEquals(a.missionLatitude.get(1) + 0.001, a.positionZone.latitude, 1e-9);
        assertEquals("Gift card", giftShown());
    }

    @Test
    public void mapRestartCentresOnMyPositionAndRedrawsTheMarkers() throws Exception {
        enter(1, 20, 0, TEXT);
        ok();
        moveTo(37.5512, 126.988);
        Marker before = a.missions[1];
        // userpoint recentres the camera on the latest position and redraws the markers, so slot 1
        // ends up holding a new Marker object.
        a.findViewById(R.id.userpoint).performClick();
        assertEquals(37.5512, a.map.getCameraPosition().target.latitude, 1e-9);
        waitUntil(() -> a.missions[1] != before);
        assertNotSame(before, a.missions[1]);
    }

    @Test
    public void qrScanMatchingTheAnswerWins() throws Exception {
        enter(1, 20, 0, "1000/Scan the code at the door/balbadak////////", TEXT);
        play(1);
        panel(a, R.id.buttonscan).performClick();
        // The scanner's result is delivered between pause and resume, as when the scan screen
        // returns. A SCAN_RESULT equal to the mission's answer, balbadak, wins.
        Intent scan = shadowOf(a).getNextStartedActivityForResult().intent;
        controller.pause();
        shadowOf(a).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "balbadak"));
        controller.resume();
        assertEquals("Gift card", giftShown());
    }

    @Test
    public void photoMissionFreesTheCameraWhileTheScreenIsHidden() throws Exception {
        enter(1, 20, 0, "100/Photograph the red wall/100////////", TEXT);
        play(1);
        // Pausing must release the camera held for the preview. Resuming opens a new camera and
        // puts a fresh CameraPreview first in camera_preview2.
        android.hardware.Camera held = a.mCamera;
        controller.pause();
        assertTrue(shadowOf(held).isReleased());
        controller.resume();
        assertTrue(((android.view.ViewGroup) panel(a, R.id.camera_preview2)).getChildAt(0) instanceof CameraPreview);
        assertTrue(!shadowOf(a.mCamera).isReleased());
    }

    @Test
    public void teamResultCountsYellowAsYellow() throws Exception {
        // The room has four teams and room type 3. This phone joins team 7, and one success is
        // recorded for it before the screen opens, so groupResult finds team 7 ahead: the victory
        // message shows and team 7 heads the ranking.
        room = makeRoom(phone, 4, 60, TEXT);
        call("BA_ROOMDATA.php?select=smartzonestart&room_num=" + room);
        call("BA_PLAYDATA.php?select=choiceteam&bag_num=" + room + "&phone=" + phone + "&team=7");
        call("BA_RESULTMISSION.php?select=success&bag_num=" + room + "&m_num=1&ptm_num=0&user_team=7&phone=" + phone);
        device(phone);
        controller = Robolectric.buildActivity(EvengoENActivity.class,
                zoneIntent(EvengoENActivity.class, room, phone, 1, 3, 4, 0, "0")).setup();
        a = controller.get();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        ok();
        a.groupResult();
        assertEquals(a.getString(R.string.start_victory), dialogText(R.id.messageTV));
        ListView ranking = ShadowDialog.getLatestDialog().findViewById(R.id.ranking);
        assertEquals(7, ((Data_rankitem) ranking.getAdapter().getItem(0)).getUser_team());
    }
}
