/*
 * Drives ServerConnect's request methods against the game server that GameServer.ensureStarted
 * brings up, and checks the answers each one parses. One test joins and logs in a new number, one
 * reads every list call against data the server already holds for USER, one makes a room and
 * records a mission result, one goes through the ConnectServer activity, and one checks what an
 * unhandled select returns. All tests share one server for the run, so a number made by one test
 * must not clash with another's.
 */
package com.garlador.balbadak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import gameserver.GameServer;

@RunWith(RobolectricTestRunner.class)
public class ServerStandInTest {

    /**
     * A number the server already holds data for: the list test reads its rooms, messages, survey
     * and info, and the room test uses it as the maker.
     */
    static final String USER = "01012345678";
    // each test gets numbers of its own: the stand-in keeps its data for the whole run
    final String phone = "019" + System.nanoTime() % 100000000;
    final ServerConnect sc = new ServerConnect();

    @Before
    public void startServer() {
        GameServer.ensureStarted();
    }

    @Test
    public void joinThenLoginChecksPassword() {
        // The same joincheck answers 0 before join3 and 1 after it, so the order of these calls
        // matters; login then answers 1 only for the password given at join.
        assertEquals("0", sc.getCouponData("BA_USERINFO.php", "?select=joincheck&phone=" + phone));
        assertEquals("Join", sc.getCouponData("BA_USERINFO.php", "?select=join3&phone=" + phone + "&pw=pw12&token=null"));
        assertEquals("1", sc.getCouponData("BA_USERINFO.php", "?select=joincheck&phone=" + phone));
        assertEquals("1", sc.getCouponData("BA_USERINFO.php", "?select=login&phone=" + phone + "&pw=pw12"));
        assertEquals("0", sc.getCouponData("BA_USERINFO.php", "?select=login&phone=" + phone + "&pw=wrong"));
    }

    @Test
    public void eachListParserReadsTheSeed() {
        ArrayList<Data_Room> rooms = sc.getRoomList("BA_ROOMLIST.php", "?select=roomlist3&phone=" + USER);
        ArrayList<Integer> types = new ArrayList<>();
        for (Data_Room r : rooms) {
            types.add(r.getROOM_TYPE());
        }
        // Only checks that these four types are among the listed rooms, so rooms made by other
        // tests in the same run do not change the outcome.
        assertTrue(types.containsAll(java.util.Arrays.asList(1, 2, 3, 11)));
        assertEquals("zone1.png", sc.getSmartzoneList("BA_ROOMLIST.php", "?select=smartzonekr2&phone=" + USER).get(0).getROOM_IMG());
        assertEquals(3, sc.getMissionPoint("BA_MAKEROOM.php", "?select=servicezone_gps&ptsnum=1&pointnum=3").size());
        assertFalse(sc.getusermission("BA_INVENTORY.php", "?select=sendusermission2&phone=" + USER + "&g1=37.5&g2=127&more=0").isEmpty());
        assertEquals(2, sc.getFlagList("BA_FLAGDATA.php", "?select=flaginfo&bag_num=2").get(1).getPOINT_NUM());
        assertEquals(2, sc.gettreasure("BA_ROOMDATA.php", "?select=ranktreasure&bag_num=2").size());
        assertEquals("01099990000", sc.getranking("BA_PLAYDATA.php", "?select=rank&bag_num=2").get(0).getUSER_ID());
        assertEquals("codeticket", sc.getMessage("BA_USERINFO.php", "?select=getmessages2&phone=" + USER).get(0).getITEM_CODE());
        assertEquals(2000, sc.getSurvey("BA_SURVEY.php", "?select=krservey2&phone=" + USER).get(0).getType());
        assertEquals(2, sc.getnoticedata("BA_ROOMDATA.php", "?select=noticelist").size());
        assertEquals("5", sc.getUserinfo("BA_USERINFO.php", "?select=user_info2&phone=" + USER).get(0).getUSER_DEMO());
    }

    @Test
    public void madeRoomIsListedAndResultsCount() {
        String name = "Room" + phone;
        // makeroom23 answers 100 when the room is made; treasure1=Cake is the value singlesuccess
        // returns at the end of this test.
        assertEquals("100", sc.sendRoomData("BA_MAKEROOM.php", "?select=makeroom23&name=" + name + "&pw=&maker=" + USER
                + "&people=4&type=1&teamnum=0&time=60&GPS1=37.5&GPS2=127.0&ptsnum=1&treasure1=Cake&count1=1"
                + "&greetings=Hi&pointNum=1&point=37.5/127.0/2/"));
        Data_Room made = null;
        // Keeps the last room whose name matches. The name carries this test's number, so only the
        // room made above can match; if none does, made stays null and the next line throws.
        for (Data_Room r : sc.getRoomList("BA_ROOMLIST.php", "?select=roomlist3&phone=" + USER)) {
            made = r.getROOM_NAME().equals(name) ? r : made;
        }
        String bag = "&bag_num=" + made.getROOM_NO();
        // changemission7 answers with the text of the update it ran on BA_MISSION, so only its
        // start is checked.
        assertTrue(sc.updateData2("BA_GETMISSION2.php", "?select=changemission7" + bag + "&m_num=1&ptsnum=1")
                .startsWith("update BA_MISSION set PTM_NUM="));
        // Records mission 1 as won by this test's number; missionsf then reads 1:0, with successes
        // before the colon.
        sc.getCouponData("BA_RESULTMISSION.php", "?select=success" + bag + "&m_num=1&ptm_num=2&user_team=1&phone=" + phone);
        assertEquals("1:0", sc.getCouponData("BA_RESULTMISSION.php", "?select=missionsf" + bag + "&phone=" + phone));
        assertEquals("Cake", sc.getCouponData("BA_RESULTMISSION.php", "?select=singlesuccess" + bag + "&phone=" + phone));
    }

    @Test
    public void pinnedHttpsClientIsAccepted() {
        ConnectServer cs = Robolectric.buildActivity(ConnectServer.class).create().get();
        // ConnectServer is built as an activity and reaches the same server; its answer is trimmed
        // before comparing, while ServerConnect's answers are compared as they come.
        assertEquals("1", cs.getCouponData("BA_USERINFO.php", "?select=joincheck&phone=" + USER).trim());
    }

    @Test
    public void unknownSelectIsFailure() {
        // A select the server does not handle comes back as null rather than as an empty string.
        assertNull(sc.getCouponData("BA_USERINFO.php", "?select=nosuchcall&phone=" + USER));
    }
}
