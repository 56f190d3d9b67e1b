package com.garlador.balbadak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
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
import org.robolectric.shadows.ShadowMediaPlayer;

/** The tutorial as a new user plays it, step by step, each step reported to the server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "ko", shadows = TutoTestSupport.class)
public class TutoTest {
    private final ServerConnect sc = new ServerConnect();
    private Application app;
    private Tourplay_Tuto tuto;
    private String phone;

    @Before
    public void setUp() {
        gameserver.GameServer.ensureStarted();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        app = RuntimeEnvironment.getApplication();
    }

    private String server(String query) {
        return sc.getCouponData("BA_USERINFO.php", query);
    }

    /** Runs device time, and real time for the app's threads, until done. */
    private static void waitFor(BooleanSupplier done, long millis) throws InterruptedException {
        for (long t = 0; t < millis && !done.getAsBoolean(); t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }

    /** A new user who has come to the given step (the server's demo count), with the tutorial opened and loaded. */
    private void open(int step) throws InterruptedException {
        phone = "010" + (10000000 + new Random().nextInt(89999999));
        server("?select=join3&phone=" + phone + "&pw=abc12345&token=null");
        if (step == 0) {
            server("?select=newidmessage&phone=" + phone);
        }
        server("?select=tutostep&user=" + phone + "&tutoindex=" + step);
        app.getSharedPreferences("registUser", 0).edit().putString("tel1", phone).commit();
        tuto = Robolectric.buildActivity(Tourplay_Tuto.class).setup().get();
        waitFor(() -> tuto.newtutorial, 5000);
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static String text() {
        return ((TextView) dialog().findViewById(R.id.messageTV)).getText().toString();
    }

    /** The tutorial box's arrow. */
    private static void next() {
        dialog().findViewById(R.id.dialogCancleBTN).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String demo() {
        return server("?select=getdemoinfo&user=" + phone);
    }

    @Test
    public void messageBoxStepGivesTheWelcomeRewardAndLeadsToThePhoto() throws Exception {
        open(0);
        assertEquals(app.getString(R.string.main_new_tutotext1), text());
        next();
        tuto.messagebutton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, tuto.messagecontainer.getVisibility());
        ListView list = (ListView) tuto.findViewById(R.id.listmessage);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Welcome", ((TextView) row.findViewById(R.id.messagetitle)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tutoani).getVisibility());
        row.findViewById(R.id.getbutton).performClick();
        assertEquals(app.getString(R.string.message_received), ((TextView) row.findViewById(R.id.gettext)).getText().toString());
        waitFor(() -> tuto.subindex == 3, 10000);
        assertEquals("1", demo());
        assertEquals("4", tuto.ticketnumber.getText().toString());
        tuto.popupokbutton.performClick();
        assertEquals(View.INVISIBLE, tuto.messagecontainer.getVisibility());
        assertEquals(app.getString(R.string.main_new_tutotext2), text());
    }
}
