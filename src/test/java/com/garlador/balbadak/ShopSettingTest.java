/*
 * Checks the shop, settings and trial-request screens under Robolectric against the game server.
 * setUp joins a new number and writes it as tel1 in the registUser preferences, which the screens
 * read as their user; info and trialOpen then ask the server directly what a screen changed. Shop
 * tests swap in a recording billing helper and feed store results by hand, settings tests open
 * SettingActivity on a given PAGE and click through its pages, and the Request tests fill in and
 * send the form. dialogText reads and closes the dialog that a click opened, so each step that
 * calls it must have shown one.
 */
package com.garlador.balbadak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.garlador.balbadak.util.IabHelper;
import com.garlador.balbadak.util.Purchase;

import java.util.ArrayList;
import java.util.List;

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
public class ShopSettingTest {

    final ServerConnect sc = new ServerConnect();
    // a fresh user per test: the shared server keeps its data
    final String phone = "018" + System.nanoTime() % 100000000;
    Context ctx;

    @Before
    public void setUp() {
        GameServer.ensureStarted();
        // ShadowMediaPlayer needs media info for each data source it is given; this gives every
        // source a length of 1000 ms and no preparation delay, so screens that play sound can be
        // built.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ctx = RuntimeEnvironment.getApplication();
        // Each test starts from a newly joined number, so clover and ticket counts begin at the
        // server's values for a new user.
        assertEquals("Join", sc.getCouponData("BA_USERINFO.php", "?select=join3&phone=" + phone + "&pw=pw&token=null"));
        user(phone);
    }

    void user(String tel) {
        // commit writes synchronously, so a screen built right after this call already sees the
        // new number.
        ctx.getSharedPreferences("registUser", Context.MODE_PRIVATE).edit().putString("tel1", tel).commit();
    }

    String info(String key) {
        String u = sc.getCouponData("BA_USERINFO.php", "?select=user_info2&phone=" + phone);
        // Replaces the whole answer with the digits that follow the key. For example, with the
        // text "USER_TICKET":"3" and the key USER_TICKET, the result is 3. The optional quote lets
        // quoted and bare numbers both match. If the key is absent, the text comes back unchanged.
        return u.replaceAll(".*\"" + key + "\":\"?(\\d+).*", "$1");
    }

    /** The message of the dialog on show, which its OK button then closes. */
    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Fails when the latest dialog is already closed, so a click that opened no new dialog is
        // caught rather than read a second time.
        assertTrue(d.isShowing());
        String text = ((TextView) d.findViewById(R.id.messageTV)).getText().toString();
        d.findViewById(R.id.dialogOKBTN).performClick();
        return text;
    }

    /** The billing stand-in (unpaid), keeping the products asked for. */
    static class Billing extends IabHelper {
        final List<String> asked = new ArrayList<>();

        Billing(Context c) {
            super(c, "");
        }

        @Override
        protected Purchase buy(String sku, String extraData) {
            // Records each product before the unpaid purchase runs, so the test can check which
            // product each button asked for and in what order.
            asked.add(sku);
            return super.buy(sku, extraData);
        }
    }

    @Test
    public void ticketButtonsGoThroughBillingAndTheFailureShows() {
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class).setup().get();
        Billing billing = new Billing(shop);
        shop.mHelper = billing;
        // Each button is clicked, answered and its dialog closed before the next one, so asked
        // grows by one product per pass.
        for (int id : new int[] {R.id.buy4, R.id.buy8, R.id.buy16, R.id.buy30}) {
            shop.findViewById(id).performClick();
            // the store answers (unpaid) and the screen hands its answer to the billing helper
            shadowOf(shop).callOnActivityResult(1001, Activity.RESULT_CANCELED, null);
            assertEquals(ctx.getString(R.string.shop_error2), dialogText());
        }
        // The products follow the button order: buy4 asks for ticket20, buy8 for ticket40, buy16
        // for ticket100 and buy30 for ticket200.
        assertEquals(List.of("balbadak.ticket20", "balbadak.ticket40", "balbadak.ticket100", "balbadak.ticket200"), billing.asked);
        // Four cancelled purchases leave the ticket count at 3, the same count the clover test
        // starts from before its first exchange.
        assertEquals("3", info("USER_TICKET"));
    }

    @Test
    public void cloverExchangeGivesEachOfItsThreeAnswers() {
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class).setup().get();
        View exchange = shop.findViewById(R.id.cloverexchange);
        exchange.performClick();
        // After one exchange the user has 200 clovers and 4 tickets; two more bring the clovers to
        // 0, so each exchange takes 100 clovers for one ticket.
        assertEquals(ctx.getString(R.string.shop_clover1_apply), dialogText());
        assertEquals("200", info("USER_BAL"));
        assertEquals("4", info("USER_TICKET"));
        exchange.performClick();
        // The answers to the second and third exchanges are only dismissed.
        dialogText();
        exchange.performClick();
        dialogText();
        // no clovers left: 0
        exchange.performClick();
        assertEquals(ctx.getString(R.string.shop_error2), dialogText());
        assertEquals("0", info("USER_BAL"));
        // a user the server does not know: 2
        user("017" + System.nanoTime() % 100000000);
        // A new screen is built so that it reads the changed number from the preferences.
        shop = Robolectric.buildActivity(ShopActivity.class).setup().get();
        shop.findViewById(R.id.cloverexchange).performClick();
        assertEquals(ctx.getString(R.string.shop_error3), dialogText());
    }

    SettingActivity setting(String page) {
        // PAGE is a string that picks the page SettingActivity opens on; these tests use 10, 20,
        // 90 and 200.
        return Robolectric.buildActivity(SettingActivity.class, new Intent(ctx, SettingActivity.class).putExtra("PAGE", page))
                .setup().get();
    }

    @Test
    public void soundSwitchIsSaved() {
        SettingActivity set = setting("20");
        Switch sound = set.findViewById(R.id.soundswitch);
        // A user with nothing saved under sound starts with the switch on.
        assertTrue(sound.isChecked());
        sound.performClick();
        assertEquals("off", ctx.getSharedPreferences("registUser", 0).getString("sound", ""));
        // A second screen built now reads off from the preferences, while the first screen's
        // switch is toggled back below.
        assertFalse(setting("20").<Switch>findViewById(R.id.soundswitch).isChecked());
        sound.performClick();
        assertEquals("on", ctx.getSharedPreferences("registUser", 0).getString("sound", ""));
    }

    @Test
    public void soundSwitchOfTheSettingButtonIsRestoredAndSaved() {
        SettingActivity set = setting("10");
        // On page 10 the switch is looked up only after the setting button has been clicked, since
        // that click fills the page that holds it.
        set.findViewById(R.id.setting).performClick();
        Switch sound = set.findViewById(R.id.soundswitch);
        assertTrue(sound.isChecked());
        sound.performClick();
        assertEquals("off", ctx.getSharedPreferences("registUser", 0).getString("sound", ""));
    }

    @Test
    public void messageBoxShowsTheMessages() {
        // newidmessage gives the new user one message, titled Welcome, for the message box to
        // list.
        sc.getCouponData("BA_USERINFO.php", "?select=newidmessage&phone=" + phone);
        ActivityController<SettingActivity> c = Robolectric.buildActivity(SettingActivity.class,
                new Intent(ctx, SettingActivity.class).putExtra("PAGE", "200")).setup();
        // Two passes: the first checks the screen as built, the second the screen rebuilt by the
        // orientation change at the end of the first, which is why c.get() is read again on each
        // pass.
        for (int turn = 0; turn < 2; turn++) {
            ListView list = c.get().findViewById(R.id.list_message);
            assertEquals(1, list.getAdapter().getCount());
            View row = list.getAdapter().getView(0, null, list);
            assertEquals("Welcome", ((TextView) row.findViewById(R.id.messagetitle)).getText().toString());
            // The view for an empty list stays hidden while a message is listed.
            assertEquals(View.INVISIBLE, c.get().findViewById(R.id.empty).getVisibility());
            // turned: the screen is built again from the messages it has
            Configuration turned = new Configuration(ctx.getResources().getConfiguration());
            turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
            c.configurationChange(turned);
        }
    }

    @Test
    public void helpButtonsShowTheirPages() {
        SettingActivity set = setting("20");
        // help_info is the container the help buttons fill; it is taken before the clicks and
        // searched again after the setting click.
        LinearLayout content = set.findViewById(R.id.help_info);
        set.findViewById(R.id.mescape).performClick();
        assertEquals(SettingActivity.ESCAPE, set.page);
        // The escape page puts one marker on daummap and hangs the map view inside map_view.
        assertEquals(1, set.daummap.getPOIItems().length);
        assertTrue(set.daummap.getParent() == set.findViewById(R.id.map_view));
        set.findViewById(R.id.mphoto).performClick();
        assertEquals(SettingActivity.PHOTO, set.page);
        // The help video is set from a raw resource, so its URI is built from the package name and
        // the resource id.
        assertEquals("android.resource://" + ctx.getPackageName() + "/" + R.raw.helpvideo,
                shadowOf((android.widget.VideoView) content.findViewById(R.id.helpvideo1)).getVideoURIString());
        set.findViewById(R.id.setting).performClick();
        assertTrue(content.findViewById(R.id.soundswitch) != null);
        set.findViewById(R.id.roommake).performClick();
        assertEquals(SettingActivity.RMAKE, set.page);
    }

    @Test
    public void escapePageShowsItsMapAfterResumeAndTurn() {
        ActivityController<SettingActivity> c = Robolectric.buildActivity(SettingActivity.class,
                new Intent(ctx, SettingActivity.class).putExtra("PAGE", "90")).setup();
        // The same map object must sit inside map_view on the first build and again after a turn
        // followed by a pause and resume of the new screen.
        assertTrue(c.get().daummap.getParent() == c.get().findViewById(R.id.map_view));
        Configuration turned = new Configuration(ctx.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        c.configurationChange(turned).pause().resume();
        assertTrue(c.get().daummap.getParent() == c.get().findViewById(R.id.map_view));
    }

    Request request() {
        Intent i = new Intent(ctx, Request.class).putExtra("PHONE", phone).putExtra("GPS1", "37.5665").putExtra("GPS2", "126.978");
        return Robolectric.buildActivity(Request.class, i).setup().get();
    }

    String trialOpen() {
        // checkoneday answers 1 while this user may still ask for a trial and 0 once a request has
        // been sent, as the two Request tests show.
        return sc.getCouponData("BA_USERINFO.php", "?select=checkoneday&phone=" + phone);
    }

    @Test
    public void trialRequestIsSent() {
        Request req = request();
        assertEquals(phone, ((TextView) req.findViewById(R.id.rphone)).getText().toString());
        assertEquals("1", trialOpen());
        ((EditText) req.findViewById(R.id.requestname)).setText("Kim Minsu");
        ((EditText) req.findViewById(R.id.requestemail)).setText("kim@mail.example");
        req.findViewById(R.id.requestok).performClick();
        assertEquals(ctx.getString(R.string.request_text2), dialogText());
        // A sent request closes the form.
        assertTrue(req.isFinishing());
        assertEquals("0", trialOpen());
    }

    @Test
    public void emptyNameOrEmailIsRefused() {
        Request req = request();
        EditText name = req.findViewById(R.id.requestname);
        // A name made only of spaces counts as empty.
        name.setText("   ");
        ((EditText) req.findViewById(R.id.requestemail)).setText("kim@mail.example");
        req.findViewById(R.id.requestok).performClick();
        assertEquals(ctx.getString(R.string.request_text4), dialogText());
        // a name with a sign the filter lets through no part of
        name.setText("Kim!");
        req.findViewById(R.id.requestok).performClick();
        assertEquals(ctx.getString(R.string.request_text4), dialogText());
        // With a valid name the email is checked next, and an empty one gets its own message.
        name.setText("Kim");
        ((EditText) req.findViewById(R.id.requestemail)).setText("");
        req.findViewById(R.id.requestok).performClick();
        assertEquals(ctx.getString(R.string.request_text5), dialogText());
        // Refused input leaves the form open and sends nothing, so the trial stays open for this
        // user.
        assertFalse(req.isFinishing());
        assertEquals("1", trialOpen());
    }
}
