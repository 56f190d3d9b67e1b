/*
 * Robolectric tests, run in Korean unless a test says otherwise, that drive the title activity
 * Tourplay_title through its pages. Each test sets pageIndex, calls changePage, presses the page's
 * own buttons, then reads the fragment in R.id.titlepage, the dialogs shown and the activities
 * started. Tests that reach joining or logging in first create or update users through
 * ServerConnect requests, then check what the screen saved in the "registUser" preferences. The
 * helpers run the main looper together with real sleeps, because parts of the flow run on the
 * app's own threads and reach the screen only once the looper runs what they post.
 */
package com.garlador.balbadak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The tour front end's title screen: logo, permissions, network, agreement, join and login, then on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "ko")
public class TitleTest {
    /**
     * The running test's application, used for system services, shadows and the queue of started
     * activities.
     */
    private Application app;
    /**
     * Set anew by every open or buildActivity call, so page() always reads the most recently built
     * title screen.
     */
    private Tourplay_title title;

    @Before
    public void setUp() {
        // Called before every test, since the join and login tests send ServerConnect requests and
        // check the answers through the screens.
        gameserver.GameServer.ensureStarted();
        // Robolectric's media player shadow fails on a data source it has no info for; here every
        // source is 1000 ms long with no prepare delay, so the screens' sounds can start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        app = RuntimeEnvironment.getApplication();
        // Network location is on by default so the permission and network pages pass that check;
        // two tests turn it off to see the dialog that asks for it.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    private SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE; the title screen writes the phone number, password and
        // auto-login flag to this same file.
        return app.getSharedPreferences("registUser", 0);
    }

    private Fragment page() {
        // Null until a page fragment has been committed, so callers idle the main looper first.
        return title.getSupportFragmentManager().findFragmentById(R.id.titlepage);
    }

    /** Runs device time (and real time, for the app's own threads) until the title shows a page of the type. */
    private Fragment waitForPage(Class<?> type, long millis) throws InterruptedException {
        // The loop stops as soon as the page appears; otherwise it runs millis/100 rounds, for
        // example 50 rounds of 100 ms for 5000.
        for (long t = 0; t < millis && !type.isInstance(page()); t += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // The exact class is checked here, although the loop only waited for an instance of it.
        assertEquals(type, page().getClass());
        return page();
    }

    /** The title screen, moved on to a page as its own pages move it. */
    private Fragment open(int pageIndex) {
        title = Robolectric.buildActivity(Tourplay_title.class).setup().get();
        // pageIndex must be one of Tourplay_title's page constants; changePage reads it to pick
        // the fragment.
        title.pageIndex = pageIndex;
        title.changePage();
        // Runs the fragment transaction that changePage queued, so page() finds the new page.
        shadowOf(Looper.getMainLooper()).idle();
        return page();
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails the test if no dialog is showing; getLatestDialog keeps returning the last dialog
        // even after it is dismissed.
        assertTrue(dialog.isShowing());
        String text = ((TextView) dialog.findViewById(R.id.messageTV)).getText().toString();
        // Pressing OK closes the dialog, so a later call in the same test sees only a dialog shown
        // after this one.
        dialog.findViewById(R.id.dialogOKBTN).performClick();
        return text;
    }

    /** The next screen of the app that was started (a thread of the app may start it), past permission requests. */
    private Intent started(long millis) throws InterruptedException {
        // With millis 0 there is one check and one 100 ms sleep; with 3000 there are up to 31
        // checks, because the bound is inclusive.
        for (long t = 0; t <= millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(app).getNextStartedActivity();
            // Skips intents without a component, such as the permission request and settings
            // screens, and those of other packages, so only the app's own next activity counts.
            while (intent != null && (intent.getComponent() == null
                    || !intent.getComponent().getPackageName().equals(app.getPackageName()))) {
                intent = shadowOf(app).getNextStartedActivity();
            }
            if (intent != null) return intent;
            Thread.sleep(100);
        }
        return null;
    }

    private static String name(Intent intent) {
        // Lets a null from started reach assertEquals as a plain mismatch instead of a
        // NullPointerException.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * No permission is granted here, so after the logo the title moves to the permission page;
     * 5000 ms leaves room beyond the logo's three seconds.
     */
    @Test
    public void logoShowsThreeSecondsThenAsksForPermissions() throws Exception {
        title = Robolectric.buildActivity(Tourplay_title.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Title_page1.class, page().getClass());
        waitForPage(Title_page2.class, 5000);
    }

    @Test
    @Config(qualifiers = "en")
    public void englishLogoLeadsStraightToTheNetworkPageWhenAllIsAllowed() throws Exception {
        // With all five permissions already granted, the title skips the permission page and goes
        // straight from the logo to the network page.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        title = Robolectric.buildActivity(Tourplay_title.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ImageView logo = page().getView().findViewById(R.id.logoimg);
        // The English qualifier picks the English logo, checked by the resource the drawable was
        // made from.
        assertEquals(R.drawable.newlogoen, shadowOf(logo.getDrawable()).getCreatedFromResId());
        waitForPage(Title_page3.class, 5000);
    }

    @Test
    public void permissionPageNeedsAllFourBoxesAndNetworkLocation() throws Exception {
        Title_page2 permissions = (Title_page2) open(Tourplay_title.p2_Device);
        permissions.devicesNext.performClick();
        // With no box ticked, Next shows the agreement reminder and stays on this page.
        assertEquals(app.getString(R.string.permission_agreement), dialogText());

        CheckBox[] boxes = {permissions.mapPermissionCB, permissions.phonePermissionCB, permissions.memoryPermissionCB,
                permissions.cameraPermissionCB};
        for (CheckBox box : boxes) {
            box.performClick();
            // Answers the request that the box click just made with a single grant, as the system
            // would after the user allows it.
            title.onRequestPermissionsResult(shadowOf(title).getLastRequestedPermission().requestCode,
                    shadowOf(title).getLastRequestedPermission().requestedPermissions,
                    new int[]{PackageManager.PERMISSION_GRANTED});
            assertTrue(box.isChecked());
            // A granted box stays ticked and is disabled, so it cannot be unticked again.
            assertFalse(box.isEnabled());
        }
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        // All four boxes are ticked but network location is off, so Next asks to turn it on
        // instead of moving on.
        permissions.devicesNext.performClick();
        assertEquals(app.getString(R.string.wifi_agree4), dialogText());
        // getNextStartedActivity removes the intent from the queue, so it can be checked only
        // once.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // With location back on, the same button now moves to the network page.
        permissions.devicesNext.performClick();
        waitForPage(Title_page3.class, 1000);
    }

    @Test
    public void networkPageWaitsForTheChosenNetworkThenRoutesBySavedLogin() throws Exception {
        Title_page3 network = (Title_page3) open(Tourplay_title.p3_Network);
        // With no saved number, the first network choice leads to the agreement page.
        network.mode1.performClick();
        waitForPage(Title_page4.class, 3000);

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network is made the active one, which the mode2 choice waits for
        // before moving on.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // A saved number without auto-login routes to the login page rather than the agreement
        // page.
        prefs().edit().putString("tel1", "01012345678").commit();
        network = (Title_page3) open(Tourplay_title.p3_Network);
        network.mode2.performClick();
        // Choosing mode2 turns Wi-Fi on through the title's WifiManager.
        assertTrue(title.wifiManager.isWifiEnabled());
        waitForPage(Title_page5.class, 3000);
    }

    @Test
    public void networkPageWithAutoLoginOpensTheScreenTheDemoCountSays() throws Exception {
        String phone = StartTest.randomPhone();
        ServerConnect sc = new ServerConnect();
        // join3 creates the user with a known password, and tutostep4 records tutorial progress
        // for it. With that progress, a login opens the main screen rather than the tutorial, as
        // the login test below also shows.
        sc.getCouponData("BA_USERINFO.php", "?select=join3&phone=" + phone + "&pw=abc12345&token=null");
        sc.getCouponData("BA_USERINFO.php", "?select=tutostep4&user=" + phone + "&tutoindex=5&inputcount=10");
        // The saved number and autologin "1" let the network page log in without showing the login
        // page.
        prefs().edit().putString("tel1", phone).putString("autologin", "1").commit();
        Title_page3 network = (Title_page3) open(Tourplay_title.p3_Network);
        network.mode1.performClick();
        assertEquals(Tourplay_Main.class.getName(), name(started(3000)));
    }

    @Test
    public void leavingTheNetworkPageWhileItWaitsEndsTheWaitQuietly() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The app's threads can call the handler, so the list must accept adds from any thread.
        List<Throwable> thrown = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // An uncaught exception on any thread is recorded here instead of ending the run, so a
        // crash in a waiting thread shows up as a failed assertion.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown.add(e));
        try {
            // Mobile first with mode1, then Wi-Fi with mode2, so both kinds of wait are cut short
            // by leaving.
            for (boolean wifi : new boolean[]{false, true}) {
                shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
                ActivityController<Tourplay_title> screen = Robolectric.buildActivity(Tourplay_title.class).setup();
                title = screen.get();
                title.pageIndex = Tourplay_title.p3_Network;
                title.changePage();
                shadowOf(Looper.getMainLooper()).idle();
                Title_page3 network = (Title_page3) page();
                (wifi ? network.mode2 : network.mode1).performClick();
                // The screen is torn down right after the choice, while the page is still waiting
                // for its network.
                screen.pause().stop().destroy();
                // Real time lets the app's threads run on into the destroyed screen; the idle that
                // follows runs whatever they posted to the main thread.
                Thread.sleep(1500);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            // Restored in finally so later tests keep the earlier handler even when this one
            // fails.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // The list's text is the failure message, naming each exception that was caught.
        assertTrue(thrown.toString(), thrown.isEmpty());
    }

    @Test
    public void networkPageWithLocationOffAsksToTurnItOn() {
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        Title_page3 network = (Title_page3) open(Tourplay_title.p3_Network);
        // With network location off, the Wi-Fi choice shows the location dialog and the title
        // stays on the network page.
        network.mode2.performClick();
        assertEquals(app.getString(R.string.wifi_agree4), dialogText());
        assertEquals(Title_page3.class, page().getClass());
    }

    @Test
    public void agreementPageNeedsBothBoxes() throws Exception {
        Title_page4 agreement = (Title_page4) open(Tourplay_title.p4_Agreement);
        // Each missing box has its own message, agree1's first and then agree2's; only with both
        // ticked does the button move on to the login page.
        agreement.agreebutton.performClick();
        assertEquals(app.getString(R.string.agree_agreement1), dialogText());
        agreement.agree1.performClick();
        agreement.agreebutton.performClick();
        assertEquals(app.getString(R.string.agree_agreement2), dialogText());
        agreement.agree2.performClick();
        agreement.agreebutton.performClick();
        waitForPage(Title_page5.class, 1000);
    }

    private Title_page5 loginPage(String phone) {
        // The login page fills its number field from the device's line number, so each test sets
        // the number it wants.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number(phone);
        return (Title_page5) open(Tourplay_title.p5_Login);
    }

    /**
     * pw2 goes into the confirm field, which only counts when joining.
     */
    private static void enter(Title_page5 page, String pw1, String pw2) {
        page.password1ET.setText(pw1);
        page.password2ET.setText(pw2);
        page.loginBTN.performClick();
    }

    @Test
    public void joinChecksThePasswordRulesThenJoinsAndOpensTheTutorial() throws Exception {
        String phone = StartTest.randomPhone();
        Title_page5 join = loginPage(phone);
        // A number the server does not know opens the page in join mode: the confirm field is
        // shown and auto-login is ticked.
        assertEquals(phone, join.telET.getText().toString());
        assertEquals(View.VISIBLE, join.confirm.getVisibility());
        assertTrue(join.autologinCBX.isChecked());
        // A five-character password gives regist_password_text2; a password with a hyphen and a
        // letters-only one both give regist_password_text3.
        enter(join, "abc12", "abc12");
        assertEquals(app.getString(R.string.regist_password_text2), dialogText());
        enter(join, "abc-1234", "abc-1234");
        assertEquals(app.getString(R.string.regist_password_text3), dialogText());
        enter(join, "balbadak", "balbadak");
        assertEquals(app.getString(R.string.regist_password_text3), dialogText());
        enter(join, "abc12345", "abc12346");
        assertEquals(app.getString(R.string.regist_password_check3), dialogText());
        // After the mismatch, no activity was started.
        assertNull(started(0));
        enter(join, "abc12345", "abc12345");
        assertEquals(Tourplay_Tuto.class.getName(), name(started(3000)));
        assertEquals(phone, prefs().getString("tel1", ""));
        assertEquals("1", prefs().getString("autologin", ""));
        // The saved password string does not contain the password as typed.
        assertFalse(prefs().getString("password", "").contains("abc12345"));
    }

    @Test
    public void loginRefusesAWrongPasswordAndOpensTheMainScreenAfterTheTutorial() throws Exception {
        String phone = StartTest.randomPhone();
        ServerConnect sc = new ServerConnect();
        sc.getCouponData("BA_USERINFO.php", "?select=join3&phone=" + phone + "&pw=abc12345&token=null");
        Title_page5 login = loginPage(phone);
        // For a number the server knows, the confirm field is hidden and the page logs in instead
        // of joining.
        assertEquals(View.INVISIBLE, login.confirm.getVisibility());
        enter(login, "abc99999", "");
        assertEquals(app.getString(R.string.main_nopassword2), dialogText());
        enter(login, "balbadak", "");
        assertEquals(app.getString(R.string.main_nopassword2), dialogText());
        // No number is saved while the logins fail.
        assertEquals("", prefs().getString("tel1", ""));
        enter(login, "abc12345", "");
        // With no tutorial progress on the server, a good login opens the tutorial.
        assertEquals(Tourplay_Tuto.class.getName(), name(started(3000)));

        sc.getCouponData("BA_USERINFO.php", "?select=tutostep4&user=" + phone + "&tutoindex=5&inputcount=10");
        // A new title screen is built for the second login.
        login = loginPage(phone);
        enter(login, "abc12345", "");
        assertEquals(Tourplay_Main.class.getName(), name(started(3000)));
        assertEquals(phone, prefs().getString("tel1", ""));
    }

    @Test
    public void aNumberEditedAfterUntickingAutoLoginJoinsAsANewPlayer() throws Exception {
        String phone = StartTest.randomPhone();
        new ServerConnect().getCouponData("BA_USERINFO.php", "?select=join3&phone=" + phone + "&pw=abc12345&token=null");
        Title_page5 page = loginPage(phone);
        assertEquals(View.INVISIBLE, page.confirm.getVisibility());
        // Auto-login is unticked before the number field is edited; the new number is unknown to
        // the server.
        page.autologinCBX.performClick();
        String other = StartTest.randomPhone();
        page.telET.setText(other);
        enter(page, "abc12345", "");
        // For an unknown number an empty confirm field gives the mismatch message, and the page
        // switches to join mode by showing the confirm field.
        assertEquals(app.getString(R.string.regist_password_check3), dialogText());
        assertEquals(View.VISIBLE, page.confirm.getVisibility());
        enter(page, "abc12345", "abc12345");
        assertEquals(Tourplay_Tuto.class.getName(), name(started(3000)));
        // The edited number is saved, not the device's number.
        assertEquals(other, prefs().getString("tel1", ""));
    }

    @Test
    public void backOutsideTheLogoAsksBeforeLeaving() {
        title = Robolectric.buildActivity(Tourplay_title.class).setup().get();
        // On the logo page, back is ignored and shows no dialog.
        title.onBackPressed();
        assertNull(ShadowDialog.getLatestDialog());
        open(Tourplay_title.p4_Agreement);
        title.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.main_end), ((TextView) dialog.findViewById(R.id.messageTV)).getText().toString());
        // Away from the logo, back asks with main_end and labels OK with start_goout; Cancel
        // closes the dialog and leaves the activity running.
        assertEquals(app.getString(R.string.start_goout), ((TextView) dialog.findViewById(R.id.dialogOKBTN)).getText().toString());
        dialog.findViewById(R.id.dialogCancleBTN).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(title.isFinishing());
    }
}
