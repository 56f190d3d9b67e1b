package com.garlador.balbadak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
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

import gameserver.GameServer;

@RunWith(RobolectricTestRunner.class)
public class StartGroupTest {

    final String phone = "017" + System.nanoTime() % 100000000;
    final ServerConnect sc = new ServerConnect();
    final Application app = RuntimeEnvironment.getApplication();
    ActivityController<StartGroupActivity> ctl;
    StartGroupActivity act;

    @Before
    public void setUp() {
        GameServer.ensureStarted();
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        sc.getCouponData("BA_USERINFO.php", "?select=join3&phone=" + phone + "&pw=pw&token=null");
        app.getSharedPreferences("registUser", 0).edit().putString("tel1", phone).commit();
    }

    @After
    public void tearDown() {
        if (act != null) {
            act.threadcontrol = false;
        }
    }

    /** A room made on the server by this user: one point per mission, each "code/question/answer/c1/c2/c3/c4/hint/m1/m2/m3/". */
    int makeRoom(int type, int teams, int minutes, String... missions) {
        String name = "SG" + System.nanoTime();
        StringBuilder point = new StringBuilder();
        for (int i = 0; i < missions.length; i++) {
            point.append(37.5 + i * 0.001).append('/').append(127.0 + i * 0.001).append("/0/");
        }
        assertEquals("100", sc.getCouponData("BA_MAKEROOM.php", "?select=makeroom23&name=" + name + "&pw=&maker=" + phone
                + "&people=10&type=" + type + "&teamnum=" + teams + "&time=" + minutes + "&GPS1=37.5&GPS2=127.0&ptsnum=1"
                + "&treasure1=Prize&treasure2=&treasure3=&treasure4=&treasure5=&count1=1&count2=0&count3=0&count4=0&count5=0"
                + "&greetings=Hi&pointNum=" + missions.length + "&point=" + point));
        for (int i = 0; i < missions.length; i++) {
            sc.getCouponData("BA_MAKEROOM.php", "?select=inputmission2&name=" + name + "&maker=" + phone + "&tnum=" + (i + 1)
                    + "&umission=" + missions[i]);
        }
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
        for (int i = 0; i < 11; i++) {
            sb.append(i < fields.length ? fields[i] : "").append('/');
        }
        return sb.toString();
    }

    /** The extras ChangeActivity (changemode 2000) hands on from the lobby. */
    Intent roomIntent(int room, int type, int teams, int state, String maker, String userType) {
        return new Intent(app, StartGroupActivity.class).putExtra("zoneName", "Park").putExtra("zoneCode", room)
                .putExtra("isStarted", 0).putExtra("isState", state).putExtra("roomType", type).putExtra("teamNum", teams)
                .putExtra("roomMaker", maker).putExtra("PTS_NUM", "1").putExtra("USER_TYPE", userType)
                .putExtra("greetings", "Hi");
    }

    /** Opens the screen and waits for the missions to load (the intro dialog). */
    StartGroupActivity open(Intent intent) {
        ctl = Robolectric.buildActivity(StartGroupActivity.class, intent).setup();
        act = ctl.get();
        waitUntil(() -> act.missionCount > 0 && act.getMissionLoading.getVisibility() != View.VISIBLE);
        return act;
    }

    void waitUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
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
        return ((TextView) dialog().findViewById(R.id.messageTV)).getText().toString();
    }

    void click(Dialog d, int id) {
        assertTrue(d.findViewById(id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void enteringLoadsMissionsImagesAndMarkers() {
        int room = makeRoom(1, 0, 30, m(0, "Name", "ok", "", "", "", "", "hint1.png", "marker1.png"), m(1, "Pick", 2, "a", "b", "c", "d"));
        Intent lobby = new Intent(app, ChangeActivity.class).putExtra("changemode", 2000)
                .putExtras(roomIntent(room, 1, 0, 0, phone, "0"));
        ChangeActivity change = Robolectric.buildActivity(ChangeActivity.class, lobby).setup().get();
        waitUntil(() -> change.isFinishing());
        Intent next = shadowOf(change).getNextStartedActivity();
        assertEquals(StartGroupActivity.class.getName(), next.getComponent().getClassName());
        open(next);

        Cursor c = new DBHelper(act).getReadableDatabase().rawQuery("select PTM_QUESTION, PTM_CORRECT from BA_MISSION", null);
        assertEquals(2, c.getCount());
        c.moveToFirst();
        assertEquals("Name", c.getString(0));
        File pics = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "balbadak");
        assertTrue(new File(pics, "hint1.png").length() > 0);
        assertTrue(new File(pics, "marker1.png").length() > 0);
        assertTrue(dialogText().contains("Park\n\nHi"));
        waitUntil(() -> act.mapView.findPOIItemByTag(2) != null);
        assertNotNull(act.mapView.findPOIItemByTag(1));
        assertNotNull(act.mapView.findPOIItemByTag(998));
        assertEquals(act.getString(R.string.start_before_start), act.timetextview.getText().toString());
    }
}
