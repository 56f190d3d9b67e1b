/*
 * Robolectric tests for the app's opening screens: splash, permission boxes, network choice,
 * agreement, and the Korean and English join and login screens. Before each test, setUp makes sure
 * the game server is started, gives every media player a playable fake track, and turns the
 * network location provider on. Screens opened from an app thread are awaited in real time with
 * next(). Screens started on the main thread are read at once with started(), which skips foreign
 * intents. Error dialogs are read and dismissed with dialogText(), and join tests use fresh random
 * phone numbers.
 */
package com.garlador.balbadak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;
import java.util.Random;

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
import org.robolectric.shadows.ShadowToast;

/** The start: splash, permissions, network choice, agreement, join and login. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * The five runtime permissions granted when the splash should skip the permission screen; the
     * permission screen's four boxes cover them between them, the map box asking for fine location
     * first.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    /**
     * Robolectric's application for the current test; its shadow holds the queue of started
     * activities and the granted permissions that the helpers below read and change.
     */
    private Application app;

    @Before
    public void setUp() {
        // Join and login tests go through ServerConnect and expect real answers, so the game
        // server must be up before any screen is built.
        gameserver.GameServer.ensureStarted();
        // Every data source reports a 1000 ms track with no preparation delay, so the splash's
        // background music can prepare and report isPlaying.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        app = RuntimeEnvironment.getApplication();
        // Location is on by default; tests that need it off disable the same provider again after
        // setUp.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    private SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE; the tests read and write the keys tel1, autologin, password and
        // sound in this file to steer and check the screens.
        return app.getSharedPreferences("registUser", 0);
    }

    /** Waits in real time for a screen that a thread of the app starts. */
    private Intent next(long millis) throws InterruptedException {
        // Each round advances the main looper by 100 ms of simulated time, checks for a started
        // screen, then sleeps 100 ms of real time so the app's own threads can progress. For
        // example, next(5000) makes at most 50 rounds before returning null, which tests use to
        // assert that nothing opened.
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null) return intent;
            Thread.sleep(100);
        }
        return null;
    }

    /** The next screen of the app that was started, past the system's permission requests. */
    private Intent started() {
        Intent intent;
        // Drops intents whose component belongs to another package, such as the system's
        // permission request; an intent without a component counts as foreign. The looper is not
        // advanced, so only screens already started are seen, and null means the queue ran empty.
        do {
            intent = shadowOf(app).getNextStartedActivity();
        } while (intent != null && !app.getPackageName().equals(intent.getComponent() == null ? null
                : intent.getComponent().getPackageName()));
        return intent;
    }

    private static String dialogText() {
        // Assumes the app showed a new dialog with messageTV and dialogOKBTN since the last call;
        // otherwise the old dialog would be read again. The text is read before OK is clicked, and
        // the click then runs the dialog's own handler.
        Dialog dialog = ShadowDialog.getLatestDialog();
        String text = ((TextView) dialog.findViewById(R.id.messageTV)).getText().toString();
        dialog.findViewById(R.id.dialogOKBTN).performClick();
        return text;
    }

    static String randomPhone() {
        // 10000000 + nextInt(89999999) lies in 10000000..99999998, so the number always has 11
        // digits: a draw of 2345678 gives "01012345678". The later split into 3, 4 and 4 digits
        // relies on this length.
        return "010" + (10000000 + new Random().nextInt(89999999));
    }

    @Test
    @Config(qualifiers = "ko")
    public void splashShowsVersionPlaysMusicAndAsksForPermissions() throws Exception {
        // setup() runs create, start and resume. With no permissions granted, the splash thread
        // must open the permission screen within 5 s.
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(((TextView) splash.findViewById(R.id.versionTV)).getText().toString().endsWith("3.1.20190409"));
        assertNotNull(((ImageView) splash.findViewById(R.id.cuponImg)).getDrawable());
        assertTrue(splash.backsoundMP.isPlaying());
        assertEquals(PermissionAgreementActivity.class.getName(), next(5000).getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "ko")
    public void splashTurnedDuringTheWaitOpensTheNextScreenOnce() throws Exception {
        // The splash is recreated during its wait; exactly one start within 5 s and none in the
        // next 3 s shows the two instances do not both move on.
        Robolectric.buildActivity(MainActivity.class).setup().recreate();
        assertEquals(PermissionAgreementActivity.class.getName(), next(5000).getComponent().getClassName());
        assertNull(next(3000));
    }

    @Test
    @Config(qualifiers = "en")
    public void splashInEnglishWithSoundOffGoesToTheNetworkChoiceWhenAllowed() throws Exception {
        // With sound off the player is never created, and with every permission granted the
        // permission screen is skipped; the en qualifier selects the English logo.
        prefs().edit().putString("sound", "off").commit();
        shadowOf(app).grantPermissions(PERMISSIONS);
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(R.drawable.newlogoen, shadowOf(((ImageView) splash.findViewById(R.id.cuponImg)).getDrawable())
                .getCreatedFromResId());
        assertNull(splash.backsoundMP);
        assertEquals(Wifiagree.class.getName(), next(5000).getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "ko")
    public void permissionBoxesAskAndAllFourGrantedLeadOn() {
        PermissionAgreementActivity screen = Robolectric.buildActivity(PermissionAgreementActivity.class).setup().get();
        CheckBox map = screen.findViewById(R.id.mapPermissionCB);
        // Ticking the map box requests fine location first; a denial unticks the box and shows the
        // permission_agreement toast.
        map.performClick();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(screen).getLastRequestedPermission()
                .requestedPermissions[0]);
        int code = shadowOf(screen).getLastRequestedPermission().requestCode;
        screen.onRequestPermissionsResult(code, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(map.isChecked());
        assertEquals(app.getString(R.string.permission_agreement), ShadowToast.getTextOfLatestToast());

        int[] boxes = {R.id.mapPermissionCB, R.id.phonePermissionCB, R.id.memoryPermissionCB, R.id.cameraPermissionCB};
        // The map box may be in either state after the denial above, so a second click makes each
        // box end ticked; the grant is then reported for whatever that box last requested.
        for (int box : boxes) {
            ((CheckBox) screen.findViewById(box)).performClick();
            if (!((CheckBox) screen.findViewById(box)).isChecked()) {
                ((CheckBox) screen.findViewById(box)).performClick();
            }
            screen.onRequestPermissionsResult(shadowOf(screen).getLastRequestedPermission().requestCode,
                    shadowOf(screen).getLastRequestedPermission().requestedPermissions,
                    new int[]{PackageManager.PERMISSION_GRANTED});
        }
        // Only after all four boxes are granted does the screen start the network choice and
        // finish itself.
        assertEquals(Wifiagree.class.getName(), started().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    @Config(qualifiers = "ko")
    public void permissionGrantedInTheSettingsAfterItsDenialLeadsOnWhenItsBoxIsTicked() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PermissionAgreementActivity screen = Robolectric.buildActivity(PermissionAgreementActivity.class).setup().get();
        // Camera is granted after the screen is created, as if from the system settings; ticking
        // its box and reporting the grant must still lead on, since the other three were granted
        // at start.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ((CheckBox) screen.findViewById(R.id.cameraPermissionCB)).performClick();
        screen.onRequestPermissionsResult(shadowOf(screen).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Wifiagree.class.getName(), started().getComponent().getClassName());
    }

    private Intent chooseNetwork(int button) throws Exception {
        // A fresh screen for each call; the next screen comes from an app thread, so it is awaited
        // for up to 3 s.
        Wifiagree screen = Robolectric.buildActivity(Wifiagree.class).setup().get();
        screen.findViewById(button).performClick();
        return next(3000);
    }

    @Test
    @Config(qualifiers = "ko")
    public void networkChoiceRoutesByLanguageAndSavedLogin() throws Exception {
        // Trace with prefs kept between calls: no tel1 leads to the agreement; tel1 saved leads to
        // the login screen; tel1 plus autologin "1" go straight to the main screen.
        assertEquals(AgreementActivity.class.getName(), chooseNetwork(R.id.wifi_ok).getComponent().getClassName());
        prefs().edit().putString("tel1", "01012345678").commit();
        assertEquals(RegistUserActivity.class.getName(), chooseNetwork(R.id.wifi_ok).getComponent().getClassName());
        prefs().edit().putString("autologin", "1").commit();
        assertEquals(Tourplay_Main.class.getName(), chooseNetwork(R.id.wifi_ok).getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "en")
    public void networkChoiceInEnglishGoesToTheEnglishScreens() throws Exception {
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is reported as connected Wi-Fi; under the en qualifier, wifi_no opens
        // the English join, or the English region choice once a saved login with autologin exists.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(RegistUserENActivity.class.getName(), chooseNetwork(R.id.wifi_no).getComponent().getClassName());
        prefs().edit().putString("tel1", "01012345678").putString("autologin", "1").commit();
        assertEquals(SelectRegionENActivity.class.getName(), chooseNetwork(R.id.wifi_no).getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "ko")
    public void networkChoiceGoesByAFixThatComesAfterTheScreenOpens() throws Exception {
        Wifiagree screen = Robolectric.buildActivity(Wifiagree.class).setup().get();
        // The screen is open and idle before the fix arrives, so the English join it leads to
        // under the ko qualifier shows that the later fix, not one read at creation, decides the
        // route. The current time keeps the fix from looking stale.
        shadowOf(Looper.getMainLooper()).idle();
        Location abroad = new Location(LocationManager.GPS_PROVIDER);
        abroad.setLatitude(48.8566);
        abroad.setLongitude(2.3522);
        abroad.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(abroad);
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.wifi_ok).performClick();
        assertEquals(RegistUserENActivity.class.getName(), next(3000).getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "ko")
    public void networkChoiceLeftWhileItWaitsOpensNothing() throws Exception {
        ActivityController<Wifiagree> controller = Robolectric.buildActivity(Wifiagree.class).setup();
        controller.get().findViewById(R.id.wifi_no).performClick();
        // The screen is torn down right after the tap; 12 s is far longer than the 3 s other
        // choices need, so any pending start would surface.
        controller.pause().stop().destroy();
        assertNull(next(12000));
    }

    @Test
    @Config(qualifiers = "ko")
    public void tapWhileTheNetworkChoiceClosesPlaysNoReleasedSound() throws Exception {
        Wifiagree screen = Robolectric.buildActivity(Wifiagree.class).setup().get();
        screen.findViewById(R.id.wifi_ok).performClick();
        assertNotNull(next(3000));
        // Waits up to 300 × 10 ms for the screen to finish after opening the next one, then taps
        // again; the test passes as long as that tap throws nothing.
        for (int t = 0; t < 300 && !screen.isFinishing(); t++) {
            Thread.sleep(10);
        }
        screen.findViewById(R.id.wifi_no).performClick();
    }

    @Test
    @Config(qualifiers = "ko")
    public void networkChoiceWithLocationOffAsksToTurnItOn() throws Exception {
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        // With the location provider off, no screen opens within 3 s and the dialog asks to turn
        // location on.
        assertNull(chooseNetwork(R.id.wifi_ok));
        assertEquals(app.getString(R.string.wifi_agree4), dialogText());
    }

    @Test
    @Config(qualifiers = "ko")
    public void bothAgreementsLeadToJoinOneDoesNot() {
        AgreementActivity screen = Robolectric.buildActivity(AgreementActivity.class).setup().get();
        ((CheckBox) screen.findViewById(R.id.agreement1CBX)).performClick();
        // One agreement alone starts nothing; only the second tick, with the first still counted,
        // opens the join screen.
        assertNull(started());
        ((CheckBox) screen.findViewById(R.id.agreement2CBX)).performClick();
        assertEquals(RegistUserActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "ko")
    public void agreementTickedBeforeTurningTheScreenCountsNoMore() {
        ActivityController<AgreementActivity> controller = Robolectric.buildActivity(AgreementActivity.class).setup();
        ((CheckBox) controller.get().findViewById(R.id.agreement1CBX)).performClick();
        // After the turn, the box is clicked again in the new instance; with only the first
        // agreement ever ticked, no screen may open whatever state the box restored to.
        Configuration turned = new Configuration(app.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(turned);
        ((CheckBox) controller.get().findViewById(R.id.agreement1CBX)).performClick();
        assertNull(started());
    }

    private <T extends Activity> T registScreen(Class<T> type, String phone) {
        // The reported line number is set before the screen is created; null stands for a device
        // without one, so the number must be typed.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number(phone);
        return Robolectric.buildActivity(type).setup().get();
    }

    private static void enter(Activity screen, String pw1, String pw2) {
        ((EditText) screen.findViewById(R.id.password01ET)).setText(pw1);
        ((EditText) screen.findViewById(R.id.password02ET)).setText(pw2);
        // For a login the second field is left empty.
        screen.findViewById(R.id.loginBTN).performClick();
    }

    @Test
    @Config(qualifiers = "ko")
    public void koreanJoinRefusesBadPasswordsThenJoinsAndLogsIn() {
        String phone = randomPhone();
        RegistUserActivity join = registScreen(RegistUserActivity.class, phone);
        // Trace of refusals: "abc12" is too short (password_text2, in a dialog without a cancel
        // button), "abc-1234" has a disallowed character (password_text3), and differing entries
        // give password_check3.
        enter(join, "abc12", "abc12");
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.dialogCancleBTN));
        assertEquals(app.getString(R.string.regist_password_text2), dialogText());
        enter(join, "abc-1234", "abc-1234");
        assertEquals(app.getString(R.string.regist_password_text3), dialogText());
        enter(join, "abc12345", "abc12346");
        assertEquals(app.getString(R.string.regist_password_check3), dialogText());
        assertTrue(((CheckBox) join.findViewById(R.id.autologinCBX)).isChecked());
        // The successful join saves the number and autologin, and the saved password must not hold
        // the typed text.
        enter(join, "abc12345", "abc12345");
        assertEquals(SelectRegionActivity.class.getName(), started().getComponent().getClassName());
        assertEquals(phone, prefs().getString("tel1", ""));
        assertEquals("1", prefs().getString("autologin", ""));
        assertFalse(prefs().getString("password", "").contains("abc12345"));

        // The same number on a new screen acts as a login: a wrong password is refused, the right
        // one opens the region choice.
        RegistUserActivity login = registScreen(RegistUserActivity.class, phone);
        enter(login, "abc99999", "");
        assertEquals(app.getString(R.string.main_nopassword2), dialogText());
        enter(login, "abc12345", "");
        assertEquals(SelectRegionActivity.class.getName(), started().getComponent().getClassName());
    }

    /** Wi-Fi connected; the mobile radio, where the device has one, not connected. */
    private void onWifi(boolean mobileRadio) {
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null mobile entry stands for a device with no mobile radio; otherwise the radio is
        // present but disconnected.
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobileRadio ? ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED)
                : null);
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    @Config(qualifiers = "ko")
    public void wifiOnlyDeviceWithoutMobileRadioJoinsInBothLanguages() {
        onWifi(false);
        enter(registScreen(RegistUserActivity.class, randomPhone()), "abc12345", "abc12345");
        assertEquals(SelectRegionActivity.class.getName(), started().getComponent().getClassName());
        enter(registScreen(RegistUserENActivity.class, randomPhone()), "abc12345", "abc12345");
        assertEquals(SelectRegionENActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void englishJoinOverWifiWithLocationOffAsksForLocation() {
        // No qualifier, so the default locale; a join over Wi-Fi with location off must ask for
        // location.
        onWifi(true);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        enter(registScreen(RegistUserENActivity.class, randomPhone()), "abc12345", "abc12345");
        assertEquals(app.getString(R.string.regist_gps), dialogText());
    }

    @Test
    @Config(qualifiers = "ko")
    public void registeredPlayerWithoutLineNumberLogsInWithTheTypedNumber() {
        String phone = randomPhone();
        // Registers the number directly with the server, so the screens below must log in rather
        // than join. The Korean screen splits it 3-4-4, for example "01012345678" into "010",
        // "1234" and "5678"; the English screen takes it whole.
        new ServerConnect().getCouponData("BA_USERINFO.php", "?select=join3&phone=" + phone + "&pw=abc12345&token=null");
        RegistUserActivity korean = registScreen(RegistUserActivity.class, null);
        ((EditText) korean.findViewById(R.id.tel01ET)).setText(phone.substring(0, 3));
        ((EditText) korean.findViewById(R.id.tel02ET)).setText(phone.substring(3, 7));
        ((EditText) korean.findViewById(R.id.tel03ET)).setText(phone.substring(7));
        enter(korean, "abc12345", "abc12345");
        assertEquals(SelectRegionActivity.class.getName(), started().getComponent().getClassName());
        RegistUserENActivity english = registScreen(RegistUserENActivity.class, null);
        ((EditText) english.findViewById(R.id.tel01ET)).setText(phone);
        enter(english, "abc12345", "abc12345");
        assertEquals(SelectRegionENActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "ko")
    public void rotatingKeepsTheTypedNumberAndAutoLogin() {
        for (Class<? extends Activity> type : List.of(RegistUserActivity.class, RegistUserENActivity.class)) {
            Activity screen = registScreen(type, "01011112222");
            ((EditText) screen.findViewById(R.id.tel01ET)).setText("011");
            ((CheckBox) screen.findViewById(R.id.autologinCBX)).performClick();
            // Called directly rather than recreating, so the same instance must keep the typed
            // number and the unticked autologin box.
            screen.onConfigurationChanged(app.getResources().getConfiguration());
            assertEquals("011", ((EditText) screen.findViewById(R.id.tel01ET)).getText().toString());
            assertFalse(((CheckBox) screen.findViewById(R.id.autologinCBX)).isChecked());
        }
    }

    @Test
    public void englishLoginSavesNothingWhenRefused() {
        String phone = randomPhone();
        RegistUserENActivity join = registScreen(RegistUserENActivity.class, phone);
        enter(join, "pass1234", "pass1234");
        assertEquals(SelectRegionENActivity.class.getName(), started().getComponent().getClassName());
        // Clearing prefs after the join lets the checks below see only what the login itself
        // saves.
        prefs().edit().clear().commit();

        RegistUserENActivity login = registScreen(RegistUserENActivity.class, phone);
        ((CheckBox) login.findViewById(R.id.autologinCBX)).performClick();
        enter(login, "wrong1234", "");
        assertEquals(app.getString(R.string.main_nopassword2), dialogText());
        assertEquals("", prefs().getString("tel1", ""));
        enter(login, "pass1234", "");
        assertNotNull(started());
        assertEquals("0", prefs().getString("autologin", ""));
    }
}
