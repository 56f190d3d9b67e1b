package com.garlador.balbadak;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import gameserver.GameServer;

/** Helpers of the event-zone play tests (EvengoTest, EvengoENTest): rooms on the server stand-in, the lobby's extras. */
final class EvengoTestSupport {

    private EvengoTestSupport() {
    }

    /** GET on the server stand-in, as the play screens' DownloadData does; the reply text. */
    static String call(String fileAndQuery) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://api.server.example/BA_APP_PHP/test/" + fileAndQuery).openConnection();
        StringBuilder sb = new StringBuilder();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(c.getInputStream(), "UTF-8"))) {
            for (String line; (line = r.readLine()) != null; ) {
                sb.append(line).append('\n');
            }
        }
        return sb.toString().trim();
    }

    static String newPhone() {
        return "018" + (System.nanoTime() / 1000) % 100000000;
    }

    /**
     * A fresh maker and a room of its own on the server; each mission is "code/question/answer/c1/c2/c3/c4/hint/m1/m2/m3",
     * one per point. Made as a tutorial room (type 11), which only its maker's lobby lists, so no other test sees it.
     */
    static int makeRoom(String maker, int teams, int minutes, String... missions) throws Exception {
        GameServer.ensureStarted();
        call("BA_USERINFO.php?select=join3&phone=" + maker + "&pw=pw&token=null");
        String name = "zone" + maker;
        StringBuilder points = new StringBuilder();
        for (int i = 0; i < missions.length; i++) {
            points.append(37.55 + i * 0.0001).append('/').append(126.98).append("/0/");
        }
        call("BA_MAKEROOM.php?select=makeroom21&name=" + name + "&pw=&maker=" + maker + "&people=10&type=11&teamnum=" + teams
                + "&time=" + minutes + "&GPS1=37.55&GPS2=126.98&ptsnum=1&treasure1=" + enc("Gift card") + "&treasure2=&treasure3=&treasure4="
                + "&treasure5=&count1=2&count2=0&count3=0&count4=0&count5=0&greetings=" + enc("Hello zone")
                + "&pointNum=" + missions.length + "&point=" + points);
        for (int i = 0; i < missions.length; i++) {
            StringBuilder um = new StringBuilder();
            for (String part : missions[i].split("/", -1)) {
                um.append(enc(part)).append('/');
            }
            call("BA_MAKEROOM.php?select=inputmission2&name=" + name + "&maker=" + maker + "&tnum=" + (i + 1) + "&umission=" + um);
        }
        JSONArray rooms = new JSONArray(call("BA_ROOMLIST.php?select=roomlist3&phone=" + maker));
        for (int i = 0; i < rooms.length(); i++) {
            if (rooms.getJSONObject(i).getString("ROOM_NAME").equals(name)) {
                return rooms.getJSONObject(i).getInt("ROOM_NO");
            }
        }
        throw new IllegalStateException("room not made");
    }

    static String enc(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }

    /** The extras the lobby hands ChangeActivity (changemode 100/1000) and ChangeActivity copies onto the play screen. */
    static Intent zoneIntent(Class<? extends Activity> screen, int room, String maker, int state, int roomType, int teams,
            int started, String userType) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), screen);
        i.putExtra("zoneName", "zone" + maker);
        i.putExtra("zoneCode", room);
        i.putExtra("isStarted", started);
        i.putExtra("isState", state);
        i.putExtra("roomType", roomType);
        i.putExtra("teamNum", teams);
        i.putExtra("roomMaker", maker);
        i.putExtra("PTS_NUM", "1");
        i.putExtra("USER_TYPE", userType);
        i.putExtra("greetings", "Hello zone");
        i.putExtra("mcount", 0);
        i.putExtra("latitude", 37.55);
        i.putExtra("longitude", 126.98);
        return i;
    }

    /** What the device gives a play screen: the signed-in phone, sound, location, and media info for the raw sounds. */
    static void device(String phone) {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("registUser", 0).edit().putString("tel1", phone).commit();
        app.getSharedPreferences("processInfo", 0).edit().clear().commit();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA);
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** A fix at the place, two seconds of device time after the last (the map asks for fixes a second apart). */
    static void moveTo(double lat, double lng) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).simulateLocation(l);
        idle();
    }

    /** The OK button of the dialog on screen, pressed. */
    static void ok() {
        ((android.app.Dialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).findViewById(R.id.dialogOKBTN).performClick();
        idle();
    }

    static String dialogText(int id) {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() || d.findViewById(id) == null ? ""
                : ((android.widget.TextView) d.findViewById(id)).getText().toString();
    }

    /** A view of the mission panel on the play screen. */
    static View panel(Activity a, int id) {
        return ((View) a.findViewById(R.id.groupmissionContentLL)).findViewById(id);
    }

    /** The gift that the reward dialog shows, once it shows one. */
    static String giftShown() throws Exception {
        waitUntil(() -> !dialogText(R.id.treasure).isEmpty());
        return dialogText(R.id.treasure);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (device time) until the condition holds; background tasks and the play thread run meanwhile. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 120000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting");
    }
}
