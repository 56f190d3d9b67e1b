/*
 * Robolectric tests for the Korean lobby (SelectRegionActivity) and the English lobby
 * (SelectRegionENActivity), run against GameServer with a fresh phone number for each test. setUp
 * registers that number through ServerConnect requests and stores it in shared preferences before
 * any activity is built. Each test then calls start, acts through click, dialogClick or a row view
 * built by row, and checks what the lobby shows or which Intent it launched. Every interaction is
 * followed by idle, which runs the main looper long enough for posted work to land, so assertions
 * should only come after it.
 */
package com.garlador.balbadak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;
import java.util.function.Predicate;

import net.daum.mf.map.api.MapPoint;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import gameserver.GameServer;

/** Korean lobby (SelectRegionActivity) and English lobby (SelectRegionENActivity), each test with a fresh user. */
@RunWith(RobolectricTestRunner.class)
public class SelectRegionTest {
    /**
     * JUnit makes a new instance per test, so each test gets its own number; e.g. a nanoTime
     * ending in 123456789 gives 01823456789, and leading zeros of the remainder drop, so the
     * length can vary.
     */
    final String phone = "018" + System.nanoTime() % 100000000;
    final ServerConnect sc = new ServerConnect();
    /**
     * The activity most recently built by start; click, next, list and item all act on it, so
     * calling start again retargets them.
     */
    Activity a;

    @Before
    public void setUp() {
        // The server must be running before the registration requests below are sent.
        GameServer.ensureStarted();
        // Gives every media source a 1000 ms duration with no preparation delay, so the lobby's
        // sound playback can prepare under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Both location permissions are granted up front, so the lobby's location code runs
        // instead of being refused.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // Registers the user with password pw, then sends the newidmessage request for the same
        // number; both go out before any activity starts.
        sc.getCouponData("BA_USERINFO.php", "?select=join3&phone=" + phone + "&pw=pw&token=null");
        sc.getCouponData("BA_USERINFO.php", "?select=newidmessage&phone=" + phone);
        // commit, not apply, writes the number synchronously, so it is stored before start builds
        // the lobby; the first test checks that its last four digits appear as the user name.
        RuntimeEnvironment.getApplication().getSharedPreferences("registUser", 0).edit().putString("tel1", phone).commit();
    }

    <T extends Activity> T start(Class<T> c) {
        // setup drives the activity through create, start and resume, and the idle afterwards lets
        // its posted loading steps finish.
        T act = Robolectric.buildActivity(c).setup().get();
        a = act;
        idle();
        return act;
    }

    static void idle() {
        // Advances the main looper clock by 300 ms and runs everything due in that window;
        // assertions that depend on posted work need this first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    void click(int id) {
        // Fails with an exception if the current activity has no view with this id.
        a.findViewById(id).performClick();
        idle();
    }

    static Dialog dialog() {
        // Only the most recently shown dialog is checked, and the assertion fails if it is already
        // dismissed.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return d;
    }

    static String dialogText() {
        return ((TextView) dialog().findViewById(R.id.messageTV)).getText().toString();
    }

    static void dialogClick(int id) {
        dialog().findViewById(id).performClick();
        idle();
    }

    Intent next() {
        // Removes and returns the oldest Intent the activity started, or null if there is none, so
        // each call consumes one launch and assertNull(next()) proves nothing was launched.
        return shadowOf(a).getNextStartedActivity();
    }

    ListView list() {
        return a.findViewById(R.id.serviceZoneListLV);
    }

    Data_Room item(int i) {
        // Reads the adapter's model for row i, which is also the order rows appear in.
        return (Data_Room) list().getAdapter().getItem(i);
    }

    /** The row view the lobby's adapter builds for the first room that matches. */
    View row(Predicate<Data_Room> which) {
        // Returns the view for the first matching index only; getView with a null convertView
        // builds a detached row whose child listeners are still wired by the adapter, so clicking
        // its buttons drives the lobby. If no room matches it throws AssertionError.
        for (int i = 0; i < list().getAdapter().getCount(); i++) {
            if (which.test(item(i))) {
                return list().getAdapter().getView(i, null, list());
            }
        }
        throw new AssertionError("no such row");
    }

    View row(String name) {
        return row(r -> r.getROOM_NAME().equals(name));
    }

    /** A room of this test's user, made on the server (no ticket needed). */
    String makeRoom(String pw) {
        // The name joins phone and password, e.g. phone 01812345678 with pw 7777 gives
        // r018123456787777, so each test's room is unique and findable by row(name).
        String name = "r" + phone + pw;
        // The server replies 100 on success; the room is type 1 at 37.59, 126.99 with greeting hi,
        // values later checked in the Intent extras and map position.
        assertEquals("100", sc.getCouponData("BA_MAKEROOM.php", "?select=makeroom23&maker=" + phone + "&name=" + name
                + "&pw=" + pw + "&people=10&type=1&teamnum=0&time=60&GPS1=37.59&GPS2=126.99&ptsnum=1&greetings=hi"));
        return name;
    }

    int ticket() {
        // Reads the ticket count from the first user_info2 record; a new user starts with 3, as
        // the TICKET extra in the make-room tests shows.
        return Integer.parseInt(sc.getUserinfo("BA_USERINFO.php", "?select=user_info2&phone=" + phone).get(0).getUSER_TICKET());
    }

    static void fix(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        // A 5 m accuracy and the current time make this a precise, fresh fix.
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Delivers the location to the registered listeners; idle then lets the lobby re-sort and
        // move its map.
        shadowOf(lm).simulateLocation(l);
        idle();
    }

    /** Rows are in order of distance from (lat, lng), the first one at that spot. */
    void assertSortedFrom(double lat, double lng) {
        // distanceBetween writes the distance in metres into d[0], so one array is reused for
        // every row.
        float[] d = new float[1];
        // Starting at -1 makes the first distance always pass the ordering check.
        float last = -1;
        for (int i = 0; i < list().getAdapter().getCount(); i++) {
            Location.distanceBetween(lat, lng, item(i).getROOM_GPS1(), item(i).getROOM_GPS2(), d);
            // Distances must never decrease; equal distances are allowed, so rooms at the same
            // spot may appear in any order.
            assertTrue(d[0] >= last);
            last = d[0];
            if (i == 0) {
                // Under 1 m means some room sits exactly at the given point, so the list is sorted
                // from that point and not from some other position.
                assertTrue(d[0] < 1);
            }
        }
    }

    @Test
    public void lobbyLoadsAndTabsSortByPlayerPosition() {
        SelectRegionActivity s = start(SelectRegionActivity.class);
        // The name shown is the last four digits of the phone followed by the start_nim string.
        assertEquals(phone.substring(phone.length() - 4) + " " + s.getString(R.string.start_nim),
                ((TextView) s.findViewById(R.id.username)).getText().toString());
        assertEquals("New event zone is open.", ((TextView) s.findViewById(R.id.scrollnotice)).getText().toString());
        assertTrue(((ListView) s.findViewById(R.id.listnotice)).getAdapter().getCount() >= 2);
        assertEquals(3, s.banner.getAdapter().getCount());
        assertEquals(s.mapView, ((ViewGroup) s.findViewById(R.id.map_view)).getChildAt(0));
        assertTrue(list().getAdapter().getCount() > 0);
        // The default tab lists only rooms of type 20.
        for (int i = 0; i < list().getAdapter().getCount(); i++) {
            assertEquals(20, item(i).getROOM_TYPE());
        }
        click(R.id.sort3);
        assertEquals("Share zone", item(0).getROOM_NAME());
        click(R.id.sort4);
        // The sort4 tab has no rooms, and its empty-list label is shown instead.
        assertEquals(0, list().getAdapter().getCount());
        assertEquals("준비중", ((TextView) s.findViewById(R.id.listempty)).getText().toString());
        assertEquals(View.VISIBLE, s.findViewById(R.id.listempty).getVisibility());
        click(R.id.sort2);
        for (int i = 0; i < list().getAdapter().getCount(); i++) {
            // sort2 lists rooms with type below 10 or equal to 11, which includes the type 1 rooms
            // made by makeRoom.
            assertTrue(item(i).getROOM_TYPE() < 10 || item(i).getROOM_TYPE() == 11);
        }
        // The fix lands on a room's spot, which assertSortedFrom needs for its first-row check.
        fix(37.5600, 126.975);
        assertSortedFrom(37.5600, 126.975);
    }

    @Test
    public void bannerNoticesSettingsMessagesAndHowTo() {
        SelectRegionActivity s = start(SelectRegionActivity.class);
        click(R.id.link);
        assertEquals("http://www.mapgame.example", next().getDataString());
        // The second banner page has no link, so clicking link launches nothing.
        s.banner.setCurrentItem(1);
        click(R.id.link);
        assertNull(next());
        click(R.id.noticebutton);
        ListView notices = s.findViewById(R.id.listnotice);
        assertEquals("New event zone is open.", notices.getAdapter().getItem(0));
        // Opening the notices hides the notice marker.
        assertEquals(View.INVISIBLE, s.findViewById(R.id.noticepoint).getVisibility());
        click(R.id.appsetting);
        Intent setting = next();
        assertEquals(SettingActivity.class.getName(), setting.getComponent().getClassName());
        // Settings and mission help both open SettingActivity-style pages chosen by the PAGE
        // extra, 20 and 200.
        assertEquals("20", setting.getStringExtra("PAGE"));
        click(R.id.missionhelp);
        assertEquals("200", next().getStringExtra("PAGE"));
        assertEquals(View.INVISIBLE, s.findViewById(R.id.messagepoint).getVisibility());
        click(R.id.makehelp);
        assertEquals("http://www.mapgame.example/tutorials/overview.php", next().getDataString());
    }

    @Test
    public void makeRoomOpensMakeroomWithItsExtras() {
        start(SelectRegionActivity.class);
        click(R.id.select_exitBTN);
        Intent make = next();
        // The Korean lobby also launches MakeroomENActivity; a new user's extras are all 0 except
        // TICKET, which is 3.
        assertEquals(MakeroomENActivity.class.getName(), make.getComponent().getClassName());
        assertEquals("0", make.getStringExtra("ROOMTYPE"));
        assertEquals("0", make.getStringExtra("PTS_NUM"));
        assertEquals("0", make.getStringExtra("USER_TYPE"));
        assertEquals(3, make.getIntExtra("TICKET", -1));
        assertEquals("0", make.getStringExtra("DEMO"));
        assertEquals("0", make.getStringExtra("master"));
        // The lobby finishes itself when it hands over to room making.
        assertTrue(a.isFinishing());
    }

    @Test
    public void moveToMyPosition() {
        SelectRegionActivity s = start(SelectRegionActivity.class);
        click(R.id.movebutton);
        // Before any fix the map centres on 37.565629; the same default is passed as GPS1 to the
        // request form and the inventory.
        assertEquals(37.565629, s.mapView.getMapCenterPoint().getMapPointGeoCoord().latitude, 1e-6);
        fix(37.50, 127.01);
        // Moving the map away first proves movebutton recentres on the fix rather than leaving the
        // centre where it was.
        s.mapView.setMapCenterPoint(MapPoint.mapPointWithGeoCoord(37.0, 127.0), false);
        click(R.id.movebutton);
        assertEquals(37.50, s.mapView.getMapCenterPoint().getMapPointGeoCoord().latitude, 1e-6);
        assertEquals(127.01, s.mapView.getMapCenterPoint().getMapPointGeoCoord().longitude, 1e-6);
    }

    @Test
    public void ticketInfoAndBuyTicket() {
        SelectRegionActivity s = start(SelectRegionActivity.class);
        click(R.id.ticketnum);
        assertEquals(s.getString(R.string.main_ticket2), dialogText());
        // The cancel button of the ticket dialog is the one that opens the shop.
        dialogClick(R.id.dialogCancleBTN);
        assertEquals(ShopActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void trialCheckOpensRequestForm() {
        SelectRegionActivity s = start(SelectRegionActivity.class);
        click(R.id.demonum);
        assertEquals(s.getString(R.string.main_demo_explain6), dialogText());
        dialogClick(R.id.dialogOKBTN);
        Intent request = next();
        assertEquals(Request.class.getName(), request.getComponent().getClassName());
        assertEquals(phone, request.getStringExtra("PHONE"));
        // With no fix yet the default coordinates are sent as strings.
        assertEquals("37.565629", request.getStringExtra("GPS1"));
        assertEquals("126.977994", request.getStringExtra("GPS2"));
        // a user who has had the trial gets the "already used" text and no form
        sc.getCouponData("BA_USERINFO.php", "?select=demooneday&phone=" + phone + "&gps1=1&gps2=2&email=e&name=n");
        click(R.id.demonum);
        assertEquals(s.getString(R.string.main_demo_explain7), dialogText());
        dialogClick(R.id.dialogOKBTN);
        assertNull(next());
    }

    @Test
    public void tutorialBlinksMakeRoomAndMakesADemoRoom() {
        SelectRegionActivity s = start(SelectRegionActivity.class);
        click(R.id.tuto);
        assertEquals(s.getString(R.string.main_use_demo), dialogText());
        // The tutorial goes through two dialogs, then clicking the first row shows a third; after
        // that, make room carries DEMO 1 instead of 0.
        dialogClick(R.id.dialogOKBTN);
        assertEquals(s.getString(R.string.main_demo_explain4), dialogText());
        dialogClick(R.id.dialogOKBTN);
        row(r -> true).findViewById(R.id.serviceRegionLL).performClick();
        idle();
        assertEquals(s.getString(R.string.main_demo_explain3), dialogText());
        dialogClick(R.id.dialogOKBTN);
        click(R.id.select_exitBTN);
        assertEquals("1", next().getStringExtra("DEMO"));
    }

    @Test
    public void inventoryButtonOpensInventory() {
        start(SelectRegionActivity.class);
        click(R.id.setting);
        Intent inven = next();
        assertEquals(InvenActivity.class.getName(), inven.getComponent().getClassName());
        assertEquals(37.565629, inven.getDoubleExtra("GPS1", 0), 1e-9);
        assertEquals(126.977994, inven.getDoubleExtra("GPS2", 0), 1e-9);
        assertTrue(a.isFinishing());
    }

    @Test
    public void enterFreeRoomThroughLoadingScreen() {
        String name = makeRoom("");
        start(SelectRegionActivity.class);
        click(R.id.sort2);
        row(name).findViewById(R.id.serviceRegionLL).performClick();
        idle();
        Intent change = next();
        assertEquals(ChangeActivity.class.getName(), change.getComponent().getClassName());
        // For a free room the Korean lobby uses changemode 200 and passes the room's name, type,
        // maker, greeting and an isStarted of 0.
        assertEquals(200, change.getIntExtra("changemode", 0));
        assertEquals(name, change.getStringExtra("zoneName"));
        assertEquals(1, change.getIntExtra("roomType", 0));
        assertEquals(phone, change.getStringExtra("roomMaker"));
        assertEquals("hi", change.getStringExtra("greetings"));
        assertEquals(0, change.getIntExtra("isStarted", -1));
        assertTrue(a.isFinishing());
    }

    @Test
    public void enterEventZonePaidByTicket() {
        start(SelectRegionActivity.class);
        row("Event zone").findViewById(R.id.serviceRegionLL).performClick();
        idle();
        // Entering the event zone first asks to spend one ticket; confirming launches changemode
        // 100 with mcount 0 and leaves the user with 2 tickets.
        assertTrue(dialogText().startsWith("이벤트존에 입장하려면 티켓 1장이 사용됩니다."));
        dialogClick(R.id.dialogOKBTN);
        Intent change = next();
        assertEquals(100, change.getIntExtra("changemode", 0));
        assertEquals(0, change.getIntExtra("mcount", -1));
        assertEquals(2, ticket());
        // back in the lobby the zone is entered again without a ticket
        start(SelectRegionActivity.class);
        row("Event zone").findViewById(R.id.serviceRegionLL).performClick();
        idle();
        // The second entry finds the earlier entry record, so confirming enters again and the
        // count stays at 2.
        assertTrue(dialogText().startsWith("이전 이벤트존 입장 정보가 있습니다."));
        dialogClick(R.id.dialogOKBTN);
        assertEquals(100, next().getIntExtra("changemode", 0));
        assertEquals(2, ticket());
    }

    @Test
    public void enterPasswordRoomAsksUntilItMatches() {
        String name = makeRoom("7777");
        SelectRegionActivity s = start(SelectRegionActivity.class);
        click(R.id.sort2);
        row(name).findViewById(R.id.serviceRegionLL).performClick();
        idle();
        // The prompt text is the room-name label, a colon, the name, then the password message.
        assertEquals(s.getString(R.string.main_roomname) + ":" + name + s.getString(R.string.main_password2), dialogText());
        ((EditText) dialog().findViewById(R.id.inputpw)).setText("1234");
        dialogClick(R.id.dialogOKBTN);
        // A wrong password reshows the prompt with the no-password message and launches nothing,
        // so the user can retry in the same flow.
        assertEquals(s.getString(R.string.main_roomname) + ":" + name + s.getString(R.string.main_nopassword), dialogText());
        assertNull(next());
        ((EditText) dialog().findViewById(R.id.inputpw)).setText("7777");
        dialogClick(R.id.dialogOKBTN);
        assertEquals(200, next().getIntExtra("changemode", 0));
    }

    @Test
    public void positionButtonMarksTheRoom() {
        String name = makeRoom("");
        SelectRegionActivity s = start(SelectRegionActivity.class);
        click(R.id.sort2);
        row(name).findViewById(R.id.positionBTN).performClick();
        idle();
        // The position button leaves exactly one marker, named after the room, and centres the map
        // at the room's latitude 37.59.
        assertEquals(1, s.mapView.getPOIItems().length);
        assertEquals(name, s.mapView.getPOIItems()[0].getItemName());
        assertEquals(37.59, s.mapView.getMapCenterPoint().getMapPointGeoCoord().latitude, 1e-9);
    }

    @Test
    public void treasureListOfAZoneShowsThePlayersGifts() {
        start(SelectRegionActivity.class);
        row("Event zone").findViewById(R.id.treasurecheck).performClick();
        idle();
        // Before any gift the treasure list is empty and its info text is visible.
        assertEquals(0, ((RecyclerView) dialog().findViewById(R.id.itemlist)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, dialog().findViewById(R.id.listinfotext).getVisibility());
        dialogClick(R.id.dialogOKBTN);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        for (int i = 0; i < list().getAdapter().getCount(); i++) {
            if (item(i).getROOM_NAME().equals("Event zone")) {
                // Grants this user a gift in the event zone by its room number, so the next
                // treasure check lists one item and hides the info text.
                sc.getCouponData("BA_RESULTMISSION.php", "?select=krzonesuccessgift2&bag_num=" + item(i).getROOM_NO() + "&phone=" + phone);
            }
        }
        row("Event zone").findViewById(R.id.treasurecheck).performClick();
        idle();
        RecyclerView items = dialog().findViewById(R.id.itemlist);
        assertEquals(1, items.getAdapter().getItemCount());
        assertEquals(View.GONE, dialog().findViewById(R.id.listinfotext).getVisibility());
    }

    @Test
    public void treasureCheckShowsTheGiftLineUnderTheResultTitle() {
        // Runs the same check in both lobbies; the gift is granted only on the Korean pass, and
        // the English pass reuses it because both lobbies list the zone under the same number.
        for (Class<? extends Activity> lobby : List.of(SelectRegionActivity.class, SelectRegionENActivity.class)) {
            start(lobby);
            int no = 0;
            for (int i = 0; i < list().getAdapter().getCount(); i++) {
                if (item(i).getROOM_NAME().equals("Event zone")) {
                    no = item(i).getROOM_NO();
                }
            }
            if (lobby == SelectRegionActivity.class) {
                sc.getCouponData("BA_RESULTMISSION.php", "?select=krzonesuccessgift2&bag_num=" + no + "&phone=" + phone);
            }
            // The expected gift line is read from the server so the test does not hard-code the
            // treasure's text.
            String gift = sc.gettreasure2("BA_PLAYDATA.php", "?select=zonetreasure&bag_num=" + no + "&phone=" + phone)
                    .get(0).getTreasure();
            row("Event zone").findViewById(R.id.treasurecheck).performClick();
            idle();
            assertEquals(a.getString(R.string.start_result_text), dialogText());
            // The line is the start_treasure2 label and the gift, padded with one space on each
            // side.
            assertEquals(" " + a.getString(R.string.start_treasure2) + " : " + gift + " ",
                    ((TextView) dialog().findViewById(R.id.messageTV2)).getText().toString());
            dialogClick(R.id.dialogOKBTN);
        }
    }

    @Test
    public void kakaoRowSharesAndEarnsATicket() {
        start(SelectRegionActivity.class);
        click(R.id.sort3);
        row("Share zone").findViewById(R.id.serviceRegionLL).performClick();
        idle();
        // Clicking the share row adds one ticket, 3 to 4, and the kakaocheck request then returns
        // 1.
        assertEquals(4, ticket());
        assertEquals("1", sc.getCouponData("BA_USERINFO.php", "?select=kakaocheck&phone=" + phone));
    }

    @Test
    public void findRoomByNumberOrName() {
        String name = makeRoom("");
        SelectRegionActivity s = start(SelectRegionActivity.class);
        click(R.id.sort2);
        int no = 0;
        // The room number is taken from the sort2 tab, where the test's type 1 room is listed.
        for (int i = 0; i < list().getAdapter().getCount(); i++) {
            if (item(i).getROOM_NAME().equals(name)) {
                no = item(i).getROOM_NO();
            }
        }
        click(R.id.sort1);
        row(r -> true); // the list shows a row, which wires the find button
        click(R.id.currentPosBTN);
        assertEquals(s.getString(R.string.main_findroom2), dialogText());
        ((EditText) dialog().findViewById(R.id.find)).setText(String.valueOf(no));
        dialogClick(R.id.dialogOKBTN);
        assertEquals(name, item(0).getROOM_NAME());
        click(R.id.currentPosBTN);
        ((EditText) dialog().findViewById(R.id.find)).setText("zzqq");
        dialogClick(R.id.dialogOKBTN);
        assertEquals(s.getString(R.string.main_findroom3), dialogText());
        assertEquals(name, item(0).getROOM_NAME());
    }

    @Test
    public void backAsksBeforeLeaving() {
        SelectRegionActivity s = start(SelectRegionActivity.class);
        s.onBackPressed();
        idle();
        assertEquals(s.getString(R.string.main_end), dialogText());
        // Cancelling closes the exit dialog and keeps the lobby open.
        dialogClick(R.id.dialogCancleBTN);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(s.isFinishing());
    }

    @Test
    public void englishLobbyLoadsAndSortsByTheFusedFix() {
        SelectRegionENActivity e = start(SelectRegionENActivity.class);
        assertEquals("Welcome to the game!", ((TextView) e.findViewById(R.id.scrollnotice)).getText().toString());
        // mapstart is true once the English lobby has set up its map.
        assertTrue(e.mapstart);
        assertEquals(20, item(0).getROOM_TYPE());
        click(R.id.sort2);
        fix(37.5600, 126.975);
        assertSortedFrom(37.5600, 126.975);
        // The English lobby moves its camera to the fix, and movebutton keeps it on the fix's
        // longitude.
        assertEquals(37.56, e.map.getCameraPosition().target.latitude, 1e-9);
        click(R.id.movebutton);
        assertEquals(126.975, e.map.getCameraPosition().target.longitude, 1e-9);
    }

    @Test
    public void englishLobbyButtons() {
        start(SelectRegionENActivity.class);
        click(R.id.link);
        assertEquals("http://eng.zonegame.example/", next().getDataString());
        click(R.id.appsetting);
        assertEquals("20", next().getStringExtra("PAGE"));
        click(R.id.missionhelp);
        assertEquals("200", next().getStringExtra("PAGE"));
        click(R.id.makehelp);
        assertEquals("http://eng.zonegame.example/tutorials/overview.php", next().getDataString());
        click(R.id.ticketnum);
        dialogClick(R.id.dialogCancleBTN);
        assertEquals(ShopActivity.class.getName(), next().getComponent().getClassName());
        click(R.id.select_exitBTN);
        Intent make = next();
        assertEquals(MakeroomENActivity.class.getName(), make.getComponent().getClassName());
        assertEquals("0", make.getStringExtra("USER_TYPE"));
        assertEquals(3, make.getIntExtra("TICKET", -1));
        click(R.id.setting);
        assertEquals(InvenActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void englishRoomsEnterThroughTheLoadingScreen() {
        String name = makeRoom("55");
        SelectRegionENActivity e = start(SelectRegionENActivity.class);
        row("Event zone").findViewById(R.id.serviceRegionLL).performClick();
        idle();
        dialogClick(R.id.dialogOKBTN);
        Intent zone = next();
        // The English lobby uses changemode 1000 for zones and 2000 for rooms, and passes the
        // camera latitude with the zone.
        assertEquals(1000, zone.getIntExtra("changemode", 0));
        assertEquals(e.map.getCameraPosition().target.latitude, zone.getDoubleExtra("latitude", 0), 1e-9);
        // A fresh lobby is started so the following clicks and next calls act on it and not on the
        // one that entered the zone.
        start(SelectRegionENActivity.class);
        click(R.id.sort2);
        row(name).findViewById(R.id.positionBTN).performClick();
        idle();
        assertEquals(37.59, ((SelectRegionENActivity) a).map.getCameraPosition().target.latitude, 1e-9);
        row(name).findViewById(R.id.serviceRegionLL).performClick();
        idle();
        ((EditText) dialog().findViewById(R.id.inputpw)).setText("55");
        dialogClick(R.id.dialogOKBTN);
        Intent room = next();
        assertEquals(ChangeActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(2000, room.getIntExtra("changemode", 0));
        assertEquals(name, room.getStringExtra("zoneName"));
    }

    @Test
    public void roomsSharingSpotsSortWithoutBreakingTheSort() {
        java.util.ArrayList<Data_Room> rooms = new java.util.ArrayList<>();
        for (int i = 0; i < 32; i++) {
            Data_Room r = new Data_Room();
            r.setROOM_TYPE(1);
            // Even indices sit at the reference point and odd ones 0.01 degrees of latitude north,
            // roughly 1.1 km away, so there are 16 rooms at each spot.
            r.setROOM_GPS1(i % 2 == 0 ? 37.5665 : 37.5765);
            r.setROOM_GPS2(126.978);
            rooms.add(r);
        }
        // sortZoneInfo is called on an activity made with new, outside Robolectric, so only the
        // sort itself is exercised; it fills each room's distance field and reorders the list in
        // place.
        new SelectRegionActivity().sortZoneInfo(rooms, new com.google.android.gms.maps.model.LatLng(37.5665, 126.978));
        // After sorting, indices 0 to 15 must be the rooms at the point, under 1 m, and indices 16
        // onwards the far ones, over 1000 m.
        assertTrue(rooms.get(15).distance < 1);
        assertTrue(rooms.get(16).distance > 1000);
    }
}
