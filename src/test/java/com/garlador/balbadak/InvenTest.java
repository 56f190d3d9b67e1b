package com.garlador.balbadak;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import gameserver.GameServer;

@RunWith(RobolectricTestRunner.class)
public class InvenTest {

    /**
     * Client used both to seed server data and to read it back for checks.
     */
    final ServerConnect sc = new ServerConnect();
    // fresh users and a spot of their own per test: the shared server keeps its data
    final long n = System.nanoTime();
    /**
     * Both phones share n's last eight digits but differ in prefix, so they are two distinct
     * users; for example n = 123456789012 gives 56789012, so phone is "01656789012" and other is
     * "01556789012".
     */
    final String phone = "016" + n % 100000000, other = "015" + n % 100000000;
    /**
     * lat falls in 10 to 79.99 and lng in 20 to 109.99; with n = 123456789012, n % 7000 = 1012 and
     * n % 9000 = 12, so the spot is (20.12, 20.12).
     */
    final double lat = 10 + n % 7000 / 100.0, lng = 20 + n % 9000 / 100.0;
    Context ctx;
    InvenActivity act;

    @Before
    public void setUp() {
        // Must run before any ServerConnect call, since all of them go to this server.
        GameServer.ensureStarted();
        // Gives every media data source a 1000 ms duration so sounds the screen plays have media
        // info under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ctx = RuntimeEnvironment.getApplication();
        for (String p : new String[] {phone, other}) {
            // join3 registers each phone; the reply is not checked here, unlike MakeroomTest.
            sc.getCouponData("BA_USERINFO.php", "?select=join3&phone=" + p + "&pw=pw&token=null");
        }
        // The activity reads the signed-in phone from registUser/tel1, so this has to be stored
        // before start().
        ctx.getSharedPreferences("registUser", Context.MODE_PRIVATE).edit().putString("tel1", phone).commit();
    }

    void start() {
        // GPS1 and GPS2 are the player's position; the distance shown on each row is measured from
        // it.
        Intent i = new Intent(ctx, InvenActivity.class).putExtra("GPS1", lat).putExtra("GPS2", lng);
        // setup() takes the activity through create, start and resume, so the first list load has
        // already run.
        act = Robolectric.buildActivity(InvenActivity.class, i).setup().get();
    }

    /** A mission made on the server: type 0, public, i metres north of the player. */
    void serverMission(String maker, int i) {
        // The umission fields are slash-separated: type 0, public flag 1, latitude raised by i /
        // 100000 degrees (i = 3 adds 0.00003), longitude, question Qi, answer Ai, then empty
        // fields. "100" is the server's success reply.
        assertEquals("100", sc.sendRoomData("BA_INVENTORY.php", "?select=usermission1&maker=" + maker + "&umission=0/1/"
                + (lat + i / 100000.0) + "/" + lng + "/Q" + i + "/A" + i + "/////////"));
    }

    ListView list() {
        return act.findViewById(R.id.usermissions);
    }

    int rows() {
        // The footer holds the load-more control, so it is left out of the mission count.
        return list().getCount() - list().getFooterViewsCount();
    }

    View row(int i) {
        // Builds a new row view through the adapter instead of reading the list's children, which
        // need not be laid out.
        return list().getAdapter().getView(i, null, list());
    }

    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Fails at once when no dialog is on screen.
        assertTrue(d.isShowing());
        String text = ((TextView) d.findViewById(R.id.messageTV)).getText().toString();
        // Pressing OK dismisses this dialog, so a dialog that follows it becomes the latest for
        // the next call.
        d.findViewById(R.id.dialogOKBTN).performClick();
        return text;
    }

    @Test
    public void missionListsPage() {
        // Eleven missions one step further north each, so Q0 is at the player's own spot.
        for (int i = 0; i < 11; i++) {
            serverMission(phone, i);
        }
        start();
        // local: nearest first, ten a page
        assertEquals(10, rows());
        assertEquals("Q0", ((TextView) row(0).findViewById(R.id.mquestion)).getText().toString());
        assertEquals("(0m)", ((TextView) row(0).findViewById(R.id.mdistance)).getText().toString());
        // The server keeps other tests' missions, so after loading more on the local list only a
        // lower bound is checked.
        act.mortbutton.performClick();
        assertTrue(rows() > 11);
        // Switching to the player's own list starts again from its first page of ten.
        act.findViewById(R.id.ummy).performClick();
        assertEquals(10, rows());
        act.mortbutton.performClick();
        assertEquals(11, rows());
        // On the second page of the own list the eleventh row is Q0.
        assertEquals("Q0", ((TextView) row(10).findViewById(R.id.mquestion)).getText().toString());
        act.mortbutton.performClick();
        // A third press finds nothing more, shows the toast and takes the footer away.
        assertEquals(ctx.getString(R.string.inven_nomore), ShadowToast.getTextOfLatestToast());
        assertEquals(0, list().getFooterViewsCount());
        act.findViewById(R.id.ufavorite).performClick();
        // A new user has no favourites, so the empty-state view shows.
        assertEquals(0, rows());
        assertEquals(View.VISIBLE, act.findViewById(R.id.nomission).getVisibility());
    }

    @Test
    public void favouriteIsAddedAndRemoved() {
        serverMission(other, 0);
        start();
        // The maker column shows only the last four digits of the maker's phone.
        assertEquals(other.substring(other.length() - 4), ((TextView) row(0).findViewById(R.id.mmaker)).getText().toString());
        // On a local row the list button adds the mission to favourites.
        row(0).findViewById(R.id.listbtn).performClick();
        assertEquals(ctx.getString(R.string.inven_favoadd), dialogText());
        act.findViewById(R.id.ufavorite).performClick();
        assertEquals(1, rows());
        Button remove = row(0).findViewById(R.id.listbtn);
        // In the favourites list the same button removes instead, and its label says so.
        assertEquals(ctx.getString(R.string.inven_favoritesdell), remove.getText().toString());
        remove.performClick();
        assertEquals(ctx.getString(R.string.inven_favodell), dialogText());
        assertEquals(View.VISIBLE, act.findViewById(R.id.nomission).getVisibility());
        // The removal reached the server, not only the list on screen.
        assertTrue(sc.getusermission("BA_INVENTORY.php", "?select=favoritemission&phone=" + phone + "&more=0").isEmpty());
        act.findViewById(R.id.ufavorite).performClick();
        assertEquals(0, rows());
    }

    /** The gallery app's part: its pictures and their paths. */
    public static class Gallery extends ContentProvider {
        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes the caller's projection as its columns and returns one row.
            MatrixCursor c = new MatrixCursor(projection);
            // The row names the cache file that pick wrote for this URI.
            c.addRow(new Object[] {picture(uri).getPath()});
            return c;
        }

        public String getType(Uri uri) {
            return "image/png";
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    static File picture(Uri uri) {
        // The file name is the URI's last segment, so pick and Gallery.query agree on the same
        // file.
        return new File(RuntimeEnvironment.getApplication().getCacheDir(), uri.getLastPathSegment());
    }

    /** Clicks a gallery button and picks a new picture of the given colour; returns its name. */
    String pick(int button, int rgb) throws Exception {
        act.findViewById(button).performClick();
        // The button must start an activity for result; its intent is taken from the shadow.
        Intent asked = shadowOf(act).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, asked.getAction());
        // nanoTime makes each picked file, and so each uploaded name, new.
        Uri uri = Uri.parse("content://media/external/images/media/p" + System.nanoTime() + ".png");
        BufferedImage img = new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB);
        // A 60 x 40 PNG whose only set pixel is (0, 0); the rest stays black.
        img.setRGB(0, 0, rgb);
        ImageIO.write(img, "png", picture(uri));
        // Lets the content resolver open the URI as a stream that reads the file just written.
        shadowOf(ctx.getContentResolver()).registerInputStreamSupplier(uri, () -> {
            try {
                return new FileInputStream(picture(uri));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        shadowOf(act).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(uri));
        // Returns "p<nanos>.png"; the stored hint and marker names carry an "h" or "m" in front,
        // as the test below expects.
        return uri.getLastPathSegment();
    }

    /** Sets the spot: opens the map, taps the Daum map and closes it. */
    void tapMap() {
        act.findViewById(R.id.setspot).performClick();
        // The map view is the first child that the setspot button puts into the drawmap frame.
        View map = ((FrameLayout) act.findViewById(R.id.drawmap)).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        // A down and an up at (0, 0) 50 ms apart make a single tap.
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 0, 0, 0));
        // One second of device time lets the map's posted work run before it is closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        act.findViewById(R.id.closemap).performClick();
    }

    static byte[] served(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://media.example/BA_APP_PHP/" + path).openConnection();
        // Returns null on any status but 200, so callers can poll until an upload arrives.
        return c.getResponseCode() == 200 ? c.getInputStream().readAllBytes() : null;
    }

    @Test
    @Config(qualifiers = "ko")
    public void userMissionIsAddedWithImagesAndEdited() throws Exception {
        Robolectric.buildContentProvider(Gallery.class).create("media");
        start();
        act.findViewById(R.id.umadd).performClick();
        act.findViewById(R.id.mtype3).performClick();
        ((EditText) act.findViewById(R.id.question)).setText("Which gate");
        ((EditText) act.findViewById(R.id.answer)).setText("2");
        for (int i = 0; i < 4; i++) {
            act.umissioncho[i].setText("Gate " + (i + 1));
        }
        String hint = "h" + pick(R.id.hintadd, 0xff0000), marker = "m" + pick(R.id.markeradd, 0x0000ff);
        tapMap();
        String gps1 = ((TextView) act.findViewById(R.id.gps)).getText().toString();
        // The spot set by the tap must lie within one degree of the player's latitude.
        assertTrue(Math.abs(Double.parseDouble(gps1) - lat) < 1);
        act.findViewById(R.id.missionadd).performClick();
        // Sending shows two dialogs in a row: errortext0 first, then the success message once the
        // first is dismissed.
        assertEquals(ctx.getString(R.string.inven_errortext0), dialogText());
        assertEquals(ctx.getString(R.string.inven_success), dialogText());

        ArrayList<Data_Mission> mine = sc.getusermission("BA_INVENTORY.php", "?select=mymission&phone=" + phone + "&more=0");
        Data_Mission m = mine.get(0);
        assertEquals(1, mine.size());
        // Type 1 is what the server stores for a mission made with mtype3 checked.
        assertEquals(1, m.getPTM_TYPE());
        assertEquals("Which gate/2/Gate 3/" + hint + "/" + marker + "/" + gps1, m.getPTM_QUESTION() + "/" + m.getPTM_CORRECT()
                + "/" + m.getPTM_CHO_3() + "/" + m.getPTM_HINT1() + "/" + m.getPTM_MARKER1() + "/" + m.getPTM_GPS1());
        // The screen keeps its own copy of the hint image under Pictures/balbadak on external
        // storage.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "balbadak/" + hint);
        byte[] up = null;
        // Polls up to 600 times with 100 ms between tries, about a minute, because the upload runs
        // in the background.
        for (int i = 0; i < 600 && up == null; i++) {
            Thread.sleep(100);
            up = served("hintImage/" + hint);
        }
        assertArrayEquals(Files.readAllBytes(saved.toPath()), up);
        assertTrue(served("markerImage/" + marker) != null);

        // edit it from my list
        act.findViewById(R.id.ummy).performClick();
        row(0).findViewById(R.id.listbtn).performClick();
        // One second of device time lets the mission load into the editor.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        EditText question = act.findViewById(R.id.question);
        assertEquals("Which gate", question.getText().toString());
        assertTrue(((RadioButton) act.findViewById(R.id.mtype3)).isChecked());
        assertEquals("Gate 4", act.umissioncho[3].getText().toString());
        question.setText("Which door");
        act.findViewById(R.id.missionadd).performClick();
        assertEquals(ctx.getString(R.string.inven_errortext0), dialogText());
        assertEquals(ctx.getString(R.string.inven_success), dialogText());
        m = sc.getusermission("BA_INVENTORY.php", "?select=mymission&phone=" + phone + "&more=0").get(0);
        // The edited mission keeps its hint and its row number, so the edit updated the stored row
        // instead of adding a new one.
        assertEquals("Which door/" + hint + "/" + m.getNo(), m.getPTM_QUESTION() + "/" + m.getPTM_HINT1() + "/" + mine.get(0).getNo());
    }

    @Test
    @Config(qualifiers = "ko")
    public void missionIsCheckedBeforeSending() {
        start();
        act.findViewById(R.id.umadd).performClick();
        act.findViewById(R.id.mtype3).performClick();
        act.findViewById(R.id.missionadd).performClick();
        // The checks run in a fixed order: no spot gives errortext4, then no question errortext1,
        // no answer errortext2, and missing choices errortext3.
        assertEquals(ctx.getString(R.string.inven_errortext4), dialogText());
        tapMap();
        act.findViewById(R.id.missionadd).performClick();
        assertEquals(ctx.getString(R.string.inven_errortext1), dialogText());
        ((EditText) act.findViewById(R.id.question)).setText("Which gate");
        act.findViewById(R.id.missionadd).performClick();
        assertEquals(ctx.getString(R.string.inven_errortext2), dialogText());
        ((EditText) act.findViewById(R.id.answer)).setText("2");
        act.findViewById(R.id.missionadd).performClick();
        assertEquals(ctx.getString(R.string.inven_errortext3), dialogText());
        // No failed attempt stored anything.
        assertTrue(sc.getusermission("BA_INVENTORY.php", "?select=mymission&phone=" + phone + "&more=0").isEmpty());
    }

    @Test
    public void ownMissionSpotOpensWithoutTheKoreanMap() {
        serverMission(phone, 0);
        start();
        act.findViewById(R.id.ummy).performClick();
        // Opens the player's own mission for editing under the default locale.
        row(0).findViewById(R.id.listbtn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        act.findViewById(R.id.setspot).performClick();
        act.findViewById(R.id.closemap).performClick();
        // Opening and closing the spot view leaves the loaded form as it was.
        assertEquals("Q0", ((EditText) act.findViewById(R.id.question)).getText().toString());
    }

    @Test
    public void missionTextsRefuseTheFieldSeparator() {
        start();
        act.findViewById(R.id.umadd).performClick();
        EditText answer = act.findViewById(R.id.answer);
        // "/" separates umission fields, so a text holding it is refused and the field stays
        // empty.
        answer.setText("1/2");
        assertEquals("", answer.getText().toString());
        answer.setText("1-2");
        assertEquals("1-2", answer.getText().toString());
    }

    @Test
    public void backGoesToTheLobbyOfTheDeviceLanguage() {
        start();
        act.findViewById(R.id.back).performClick();
        // Under the default locale, back starts the English lobby and finishes the screen.
        assertEquals(SelectRegionENActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        assertTrue(act.isFinishing());
        // After the locale changes to Korean, back leads to the Korean lobby.
        RuntimeEnvironment.setQualifiers("ko");
        start();
        act.onBackPressed();
        assertEquals(SelectRegionActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }
}
