package com.garlador.balbadak;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

/**
 * Game screen for one room or zone. It picks its layout from roomType and teamCount, loads team
 * and flag data for team rooms, shows the remaining play time, and handles the start, exit and
 * give-up buttons. It also receives the Google API connection callbacks, location updates and map
 * events.
 */
public class EvengoENActivity extends Activity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener,
        GoogleMap.OnMarkerClickListener, GoogleMap.OnMapLongClickListener,
        OnMapReadyCallback, GoogleMap.OnCameraMoveStartedListener, GoogleMap.OnCameraMoveListener, GoogleMap.OnCameraMoveCanceledListener, GoogleMap.OnCameraIdleListener {
    LayoutInflater li;
    Playmap3 pm;
    Activity activity;

    FragmentManager mFragmentmanager;
    FragmentTransaction mFragmentTransaction;
    boolean mapstart;

    GoogleApiClient mGoogleApiClient;

    ArrayList<String> missionType = new ArrayList<>();
    ArrayList<String> missionContents = new ArrayList<>();
    int missionCount;
    int missionNumber = 0;
    int posTemp;

    CthreadHandler settimetext;
    Playcontrol controlTherad;
    Thread cthread;

    int deviceWidth;
    int deviceHeight;
    float deviceDpi;


    ProgressBar getMissionLoading;
    int qv;

    long playtime;
    long roomPlayTime;
    long startplaytime;
    long endtime;
    long nowtime;
    Calendar gcalendar;
    TextView timetextview;
    boolean popup;

    BalbadakAPI balbadakAPI;

    boolean missionLink;
    boolean missionIng;
    int missionType2_num;
    boolean missionType2_ing;
    int missionType3_num;
    int missionType3_goal;
    boolean missionType3_ing;


    Marker missionType6_marker;
    ImageButton exitMissionIB;
    TextView mission_tongnum;
    TextView mission_tongnum2;
    LinearLayout groupmissionLL;
    int dialogWidth;
    LatLng[] positionmember;


    DrawerLayout mDrawerLayout;
    NavigationView nvMission;
    int roomType;

    int imgloadcount;
    int reload;

    SharedPreferences processInfo;
    SharedPreferences.Editor editor;
    SharedPreferences userInfo;

    ServerConnect sc;
    String data;
    int bagnum;
    int zoneCode;
    int teamCount;
    int tutorial;

    TextView view_notice1;
    TextView view_notice2;
    int bagteam;
    TextView zoneNameStart;
    TextView zoneNameStart2;
    String zoneName = "";
    TextView zoneTitle;
    Button startBTN;
    Button exitBTN;
    Button giveup;
    String greetings = "";

    int pwidthSide;
    String pmessage;
    String pbuttontitle;
    String pbuttontitle2;
    int playoutid;
    int pbackgroundid;
    int ptype;
    int proomnum;
    String usertype;

    boolean missionType4_ing;
    boolean missionType6_ing;
    int missionType6_num;
    double missionType6_object1;
    double missionType6_object2;
    int missionType6_timer;
    double mission6_gps1Left;
    double mission6_gps1Right;
    double mission6_gps2up;
    double mission6_gps2down;
    int mission6_success;

    int missionType_ing;

    int smartmissioncount;

    String userPhone;
    String ptsnum;

    MediaPlayer sound_buttonclickMP;
    MediaPlayer sound_uakMP;
    MediaPlayer sound_wrongMP;
    MediaPlayer sound_rightMP;
    boolean soundonoff = true;


    boolean missionplaytime = false;

    DBHelper helper;

    Point size;
    boolean mapchange;

    double maingps1;
    double maingps2;

    boolean popup2;

    int groupTeamflag1;
    int groupTeamflag2;
    int groupTeamflag3;
    int groupTeamflag4;
    TextView teamflag1;
    TextView teamflag2;
    TextView teamflag3;
    TextView teamflag4;

    MediaPlayer bgm;
    String teamname1 = "";
    String teamname2 = "";
    String teamname3 = "";
    String teamname4 = "";

    int sucess_count = 0;
    int fail_count = 0;

    String roomMaker = "";

    Random random;

    private ArrayList<Data_RoomTime> roomTimes;
    int flagAlram;

    int checkstart;

    String roomStartTime;
    int room_state;

    private ArrayList<Data_Flag> flagInfo1 = new ArrayList<>();

    int mission5_success;

    int flaginfodelay;

    Button userPoint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // Window features must be requested before setContentView; requesting one after content is
        // set makes Android throw an AndroidRuntimeException.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        smartmissioncount = getIntent().getIntExtra("mcount", 0);
        maingps1 = getIntent().getDoubleExtra("latitude", 0);
        maingps2 = getIntent().getDoubleExtra("longitude", 0);
        roomType = getIntent().getIntExtra("roomType", 1);
        teamCount = getIntent().getIntExtra("teamNum", 2);
        // Room types 0 and 2 share one layout, and 1, 20 and 11 share another. Type 3 is the team
        // match, so its layout depends on how many teams play.
        switch (roomType) {
            case 0:
                setContentView(R.layout.activity_start_group4_en);
                break;
            case 1:
                setContentView(R.layout.activity_start_group5_en);
                break;
            case 2:
                setContentView(R.layout.activity_start_group4_en);
                break;
            case 20:
                setContentView(R.layout.activity_start_group5_en);
                break;
            case 3: //팀대결 게임
                switch (teamCount) {
                    case 2:
                        setContentView(R.layout.activity_start_group_en);
                        break;
                    case 3:
                        setContentView(R.layout.activity_start_group2_en);
                        break;
                    case 4:
                        setContentView(R.layout.activity_start_group3_en);
                        break;
                }
                break;
            case 11:
                setContentView(R.layout.activity_start_group5_en);
                break;
        }
        buildGoogleApiClient();
        // The connection result arrives later through onConnected or onConnectionFailed on this
        // activity, not from this call.
        mGoogleApiClient.connect();
        //지도띄우기
        pm = new Playmap3();
        pm.setev(this);

        mFragmentmanager = getFragmentManager();
        mFragmentTransaction = mFragmentmanager.beginTransaction();
        // commit() only schedules the transaction, so the map fragment under the "playmap" tag is
        // not attached yet when the rest of onCreate runs.
        mFragmentTransaction.add(R.id.warpmap, pm, "playmap").commit();

        activity = this;
        balbadakAPI = new BalbadakAPI();
        sound_buttonclickMP = MediaPlayer.create(EvengoENActivity.this, R.raw.sound_buttonclick);
        sound_uakMP = MediaPlayer.create(EvengoENActivity.this, R.raw.sound_uak);
        sound_wrongMP = MediaPlayer.create(EvengoENActivity.this, R.raw.sound_wrong);
        sound_rightMP = MediaPlayer.create(EvengoENActivity.this, R.raw.sound_right);

        bgm = MediaPlayer.create(getApplicationContext(), R.raw.mainbgm);
        bgm.setLooping(true);

        // Only the exact value "off" turns sound off. A missing key reads as "", which leaves
        // sound on.
        String musicsetting = getSharedPreferences("registUser", Activity.MODE_PRIVATE).getString("sound", "");
        if (musicsetting.equals("off")) {
            soundonoff = false;
        } else {
            soundonoff = true;
        }

        mDrawerLayout = (DrawerLayout) findViewById(R.id.groupdrawScreenDL);
        nvMission = (NavigationView) findViewById(R.id.groupnav_view);
        exitMissionIB = (ImageButton) findViewById(R.id.groupexitMissionIB);
        mission_tongnum = (TextView) findViewById(R.id.missiontong);
        mission_tongnum2 = (TextView) findViewById(R.id.missiontong2);
        groupmissionLL = (LinearLayout) findViewById(R.id.groupmissionLL);
        groupmissionLL.setVisibility(View.INVISIBLE);
        reload = 0;
        imgloadcount = 0;
        tutorial = 0;
        // Room type 11 is the only one that sets the tutorial flag.
        if (roomType == 11) {
            tutorial = 1;
        }
        mission5_success = 0;
        // The exit button is assigned further down in onCreate. This works because the listener
        // reads exitBTN only when clicked, after onCreate has finished.
        exitMissionIB.setOnClickListener(new ImageButton.OnClickListener() {
            @Override
            public void onClick(View v) {
                groupmissionLL.setVisibility(View.INVISIBLE);
                missionplaytime = false;
                exitBTN.setEnabled(true);
            }
        });

        helper = new DBHelper(EvengoENActivity.this);


        Display display = getWindowManager().getDefaultDisplay();

        Point point = new Point();
        display.getSize(point);
        deviceWidth = point.x;
        deviceHeight = point.y;
        DisplayMetrics metrics = new DisplayMetrics();
        EvengoENActivity.this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // This is the density scale factor, not raw dpi: 1.0 on a 160 dpi screen and 2.0 on a 320
        // dpi screen.
        deviceDpi = metrics.density;
        dialogWidth = 0;


        getMissionLoading = (ProgressBar) findViewById(R.id.missionloading);

        qv = 4;


        processInfo = getSharedPreferences("processInfo", Activity.MODE_PRIVATE);
        editor = processInfo.edit();
        userInfo = getSharedPreferences("registUser", Activity.MODE_PRIVATE);
        sc = new ServerConnect();
        userPhone = userInfo.getString("tel1", "");
        zoneCode = 0;
        zoneNameStart = (TextView) findViewById(R.id.groupnoticeTV);
        zoneNameStart2 = (TextView) findViewById(R.id.groupnoticeTV2);
        zoneTitle = (TextView) findViewById(R.id.evengotitle);
        room_state = getIntent().getIntExtra("isState", 0);
        roomMaker = getIntent().getStringExtra("roomMaker");


        missionLink = false;
        missionType_ing = 0;
        missionType3_ing = false;
        missionType3_num = 0;
        missionType3_goal = 0;
        missionType2_ing = false;
        missionType2_num = 0;
        missionType4_ing = false;
        mapchange = false;
        missionType6_ing = false;
        missionType6_num = 0;
        missionType6_object1 = 0;
        missionType6_object2 = 0;
        missionType6_timer = 0;
        mission6_gps1Left = 0;
        mission6_gps1Right = 0;
        mission6_gps2up = 0;
        mission6_gps2down = 0;
        mission6_success = 0;
        missionType6_marker = null;
        random = new Random();


        zoneName = getIntent().getStringExtra("zoneName");
        zoneNameStart.setText("EventZone");
        zoneCode = getIntent().getIntExtra("zoneCode", 0);
        ptsnum = getIntent().getStringExtra("PTS_NUM");
        usertype = getIntent().getStringExtra("USER_TYPE");
        greetings = getIntent().getStringExtra("greetings");
        // Records the current zone and starts both result counters at 0. apply() writes to disk
        // asynchronously.
        editor.putString("serviceZoneName", zoneName);
        editor.putInt("serviceZoneCode", zoneCode);
        editor.putString("PTS_NUM", ptsnum);
        editor.putInt("sucess_count", sucess_count);
        editor.putInt("fail_count", fail_count);
        editor.apply();
        missionIng = false;

        // The zone code doubles as the room number. It is sent as bag_num and as room_num in every
        // query below.
        bagnum = zoneCode;


        data = "?select=checkteam&bag_num=" + bagnum + "&phone=" + userPhone;
        // The server reply must be a plain integer string. Anything else makes parseInt throw
        // NumberFormatException inside onCreate.
        bagteam = Integer.parseInt(sc.getCouponData("BA_PLAYDATA.php", data));

        // All four team names are requested even when fewer teams play. A null or empty reply
        // falls back to the colour name for that slot: blue, red, green, yellow.
        if (roomType == 3) {
            data = "?select=teamname1&bag_num=" + bagnum;
            teamname1 = sc.getCouponData("BA_PLAYDATA.php", data);
            if (teamname1 == null) {
                teamname1 = getString(R.string.start_blue);
            } else if (teamname1.equals("")) {
                teamname1 = getString(R.string.start_blue);
            }
            data = "?select=teamname2&bag_num=" + bagnum;
            teamname2 = sc.getCouponData("BA_PLAYDATA.php", data);
            if (teamname2 == null) {
                teamname2 = getString(R.string.start_red);
            } else if (teamname2.equals("")) {
                teamname2 = getString(R.string.start_red);
            }
            data = "?select=teamname3&bag_num=" + bagnum;
            teamname3 = sc.getCouponData("BA_PLAYDATA.php", data);
            if (teamname3 == null) {
                teamname3 = getString(R.string.start_green);
            } else if (teamname3.equals("")) {
                teamname3 = getString(R.string.start_green);
            }
            data = "?select=teamname4&bag_num=" + bagnum;
            teamname4 = sc.getCouponData("BA_PLAYDATA.php", data);
            if (teamname4 == null) {
                teamname4 = getString(R.string.start_yellow);
            } else if (teamname4.equals("")) {
                teamname4 = getString(R.string.start_yellow);
            }
            //mission3 flag 가져오기
            data = "?select=flaginfo&bag_num=" + bagnum;
            flagInfo1 = sc.getFlagList("BA_FLAGDATA.php", data);


            groupTeamflag1 = 0;
            groupTeamflag2 = 0;
            groupTeamflag3 = 0;
            groupTeamflag4 = 0;
            flaginfodelay = 290;


            // count the flags held by each team
            int j = flagInfo1.size();
            // Each flag's owner code maps to a team: "2"/"4" to team 1, "3"/"5" to team 2, "6"/"8"
            // to team 3 and "7"/"9" to team 4. Any other code is not counted. For example, codes
            // 2, 5, 4, 1 give team 1 two flags, team 2 one flag, and leave the "1" flag uncounted.
            for (int i = 0; i < j; i++) {
                // getBMI_ING() must not return null here, because equals is called on its result.
                String owner = flagInfo1.get(i).getBMI_ING();
                if (owner.equals("2") || owner.equals("4")) {
                    groupTeamflag1++;
                } else if (owner.equals("3") || owner.equals("5")) {
                    groupTeamflag2++;
                } else if (owner.equals("6") || owner.equals("8")) {
                    groupTeamflag3++;
                } else if (owner.equals("7") || owner.equals("9")) {
                    groupTeamflag4++;
                }
            }


            teamflag1 = (TextView) findViewById(R.id.blueflag_num);
            teamflag2 = (TextView) findViewById(R.id.redflag_num);

            teamflag1.setText(groupTeamflag1 + "");
            teamflag2.setText(groupTeamflag2 + "");

            // teamflag3 is only found when 3 or 4 teams play, and teamflag4 only when 4 teams
            // play. Otherwise those fields stay null, so any later use must check teamCount first.
            if (teamCount == 3) {
                teamflag3 = (TextView) findViewById(R.id.greenflag_num);
                teamflag3.setText(groupTeamflag3 + "");
            } else if (teamCount == 4) {
                teamflag3 = (TextView) findViewById(R.id.greenflag_num);
                teamflag4 = (TextView) findViewById(R.id.yellowflag_num);

                teamflag3.setText(groupTeamflag3 + "");
                teamflag4.setText(groupTeamflag4 + "");
            }
        }
        timetextview = (TextView) findViewById(R.id.groupplaytime);
        // room_state 0 means not started, 1 means in progress and 2 means ended. Only state 1
        // fetches times and computes a countdown.
        switch (room_state) {
            case 0:
                timetextview.setText(getString(R.string.start_before_start));
                break;
            case 1:
                data = "?select=zonestart_time&room_num=" + bagnum;
                roomTimes = sc.getRoomTime("BA_ROOMDATA.php", data);
                // Only the first row is used, so the server must return at least one row or get(0)
                // throws.
                roomStartTime = roomTimes.get(0).getSTART_TIME();
                roomPlayTime = Long.parseLong(roomTimes.get(0).getPLAY_TIME());
                // Play time arrives in minutes and is turned into milliseconds. For example, 90
                // becomes 5,400,000.
                roomPlayTime = roomPlayTime * 60 * 1000;

                gcalendar = Calendar.getInstance();
                // START_TIME is read by fixed positions as "yyyy-MM-dd HH:mm:ss" in the device's
                // time zone. Any other layout throws or gives a wrong time.
                int year = Integer.parseInt(roomStartTime.substring(0, 4));
                int mon = Integer.parseInt(roomStartTime.substring(5, 7));
                int date = Integer.parseInt(roomStartTime.substring(8, 10));
                int hour = Integer.parseInt(roomStartTime.substring(11, 13));
                int minute = Integer.parseInt(roomStartTime.substring(14, 16));
                int second = Integer.parseInt(roomStartTime.substring(17, 19));
                // Calendar months count from 0, hence mon - 1. set() does not clear the
                // milliseconds taken from getInstance(), so the start time can be off by up to one
                // second.
                gcalendar.set(year, mon - 1, date, hour, minute, second);
                startplaytime = gcalendar.getTimeInMillis();
                endtime = System.currentTimeMillis();
                nowtime = endtime - startplaytime;
                // Remaining time equals allowed time minus time elapsed since the start. Example:
                // start at 10:00:00, now 10:25:30 and a 60-minute limit leave 2,070,000 ms. This
                // value goes negative once the limit has passed.
                playtime = roomPlayTime - nowtime;
                // Splits milliseconds into parts. For example, 3,723,000 ms gives 1 h, 2 min and 3
                // s, which displays as "01:02.03".
                int timerHour = (int) (playtime / (1000 * 60 * 60));
                int timerMinute = (int) ((playtime % (1000 * 60 * 60)) / (1000 * 60));
                int timerSecond = (int) (((playtime % (1000 * 60 * 60)) % (1000 * 60)) / 1000);
                String thour = "";
                String tminute = "";
                String tsecond = "";
                // Pads each part to two digits. Values of 100 hours or more print in full.
                if (timerHour < 10) {
                    thour = "0" + timerHour;
                } else {
                    thour = timerHour + "";
                }
                if (timerMinute < 10) {
                    tminute = "0" + timerMinute;
                } else {
                    tminute = timerMinute + "";
                }
                if (timerSecond < 10) {
                    tsecond = "0" + timerSecond;
                } else {
                    tsecond = timerSecond + "";
                }

                // Room type 20 shows an "in progress" label instead of a countdown.
                if (roomType != 20) {
                    timetextview.setText(getString(R.string.start_time_limit) + " " + thour + ":" + tminute + "." + tsecond);
                } else {
                    timetextview.setText(getString(R.string.start_ing));
                }
                break;
            case 2:
                timetextview.setText(getString(R.string.start_end));
                break;
        }
        userPoint = (Button) findViewById(R.id.userpoint);
        // Shows the pressed image on touch. Returning false lets the click still fire, and the
        // click handler puts the normal image back.
        userPoint.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                userPoint.setBackground(getResources().getDrawable(R.drawable.left_maprestart_2));
                return false;
            }
        });
        userPoint.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (soundonoff) {
                    sound_buttonclickMP.start();
                }
                userPoint.setBackground(getResources().getDrawable(R.drawable.left_maprestart_1));
                mapreset();
            }
        });
        startBTN = (Button) findViewById(R.id.start);

        // Before the start, only the room maker keeps the layout's image button. Everyone else
        // gets a text button for checking whether the game has started. The map-reset button stays
        // hidden until the game starts.
        if (room_state == 0) {
            if (!roomMaker.equals(userPhone)) {
                startBTN.setText(getString(R.string.start_startcheck));
                startBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_1));
            }
            startBTN.setVisibility(View.VISIBLE);
            userPoint.setVisibility(View.INVISIBLE);
        } else {
            data = "?select=zonestart_time&room_num=" + bagnum;
            roomTimes = sc.getRoomTime("BA_ROOMDATA.php", data);
            roomStartTime = roomTimes.get(0).getSTART_TIME();
            roomPlayTime = Long.parseLong(roomTimes.get(0).getPLAY_TIME());
            roomPlayTime = roomPlayTime * 60 * 1000;

            gcalendar = Calendar.getInstance();
            int year = Integer.parseInt(roomStartTime.substring(0, 4));
            int mon = Integer.parseInt(roomStartTime.substring(5, 7));
            int date = Integer.parseInt(roomStartTime.substring(8, 10));
            int hour = Integer.parseInt(roomStartTime.substring(11, 13));
            int minute = Integer.parseInt(roomStartTime.substring(14, 16));
            int second = Integer.parseInt(roomStartTime.substring(17, 19));
            gcalendar.set(year, mon - 1, date, hour, minute, second);
            startplaytime = gcalendar.getTimeInMillis();
            endtime = System.currentTimeMillis();
            nowtime = endtime - startplaytime;
            playtime = roomPlayTime - nowtime;

            int timerHour = (int) (playtime / (1000 * 60 * 60));
            int timerMinute = (int) ((playtime % (1000 * 60 * 60)) / (1000 * 60));
            int timerSecond = (int) (((playtime % (1000 * 60 * 60)) % (1000 * 60)) / 1000);
            String thour = "";
            String tminute = "";
            String tsecond = "";
            if (timerHour < 10) {
                thour = "0" + timerHour;
            } else {
                thour = timerHour + "";
            }
            if (timerMinute < 10) {
                tminute = "0" + timerMinute;
            } else {
                tminute = timerMinute + "";
            }
            if (timerSecond < 10) {
                tsecond = "0" + timerSecond;
            } else {
                tsecond = timerSecond + "";
            }

            if (roomType != 20) {
                timetextview.setText(getString(R.string.start_time_limit) + " " + thour + ":" + tminute + "." + tsecond);
            } else {
                timetextview.setText(getString(R.string.start_ing));
            }

        }
        startBTN.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Empty text marks the room maker's image-only button, so it gets the image's
                // pressed version. The text button gets the black/yellow pressed style.
                if (startBTN.getText().toString().equals("")) {
                    startBTN.setBackground(getResources().getDrawable(R.drawable.left_gamestart_2_en));
                } else {
                    startBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_2));
                }
                return false;
            }
        });

        startBTN.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (soundonoff) {
                    sound_buttonclickMP.start();
                }
                if (startBTN.getText().toString().equals("")) {
                    startBTN.setBackground(getResources().getDrawable(R.drawable.left_gamestart_1_en));
                } else {
                    startBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_1));
                }
                // For the room maker, the start request is sent first and the start time is read
                // back afterwards. This order lets the countdown use the time the server recorded
                // rather than the device clock.
                if (roomMaker.equals(userPhone)) {
                    startBTN.setVisibility(View.INVISIBLE);
                    userPoint.setVisibility(View.VISIBLE);
                    data = "?select=smartzonestart&room_num=" + bagnum;
                    sc.getCouponData("BA_ROOMDATA.php", data);
                    room_state = 1;
                    data = "?select=zonestart_time&room_num=" + bagnum;
                    roomTimes = sc.getRoomTime("BA_ROOMDATA.php", data);
                    roomStartTime = roomTimes.get(0).getSTART_TIME();
                    roomPlayTime = Long.parseLong(roomTimes.get(0).getPLAY_TIME());
                    roomPlayTime = roomPlayTime * 60 * 1000;

                    gcalendar = Calendar.getInstance();
                    int year = Integer.parseInt(roomStartTime.substring(0, 4));
                    int mon = Integer.parseInt(roomStartTime.substring(5, 7));
                    int date = Integer.parseInt(roomStartTime.substring(8, 10));
                    int hour = Integer.parseInt(roomStartTime.substring(11, 13));
                    int minute = Integer.parseInt(roomStartTime.substring(14, 16));
                    int second = Integer.parseInt(roomStartTime.substring(17, 19));
                    gcalendar.set(year, mon - 1, date, hour, minute, second);
                    startplaytime = gcalendar.getTimeInMillis();
                    endtime = System.currentTimeMillis();
                    nowtime = endtime - startplaytime;
                    playtime = roomPlayTime - nowtime;

                    int timerHour = (int) (playtime / (1000 * 60 * 60));
                    int timerMinute = (int) ((playtime % (1000 * 60 * 60)) / (1000 * 60));
                    int timerSecond = (int) (((playtime % (1000 * 60 * 60)) % (1000 * 60)) / 1000);
                    String thour = "";
                    String tminute = "";
                    String tsecond = "";
                    if (timerHour < 10) {
                        thour = "0" + timerHour;
                    } else {
                        thour = timerHour + "";
                    }
                    if (timerMinute < 10) {
                        tminute = "0" + timerMinute;
                    } else {
                        tminute = timerMinute + "";
                    }
                    if (timerSecond < 10) {
                        tsecond = "0" + timerSecond;
                    } else {
                        tsecond = timerSecond + "";
                    }

                    if (roomType != 20) {
                        timetextview.setText(getString(R.string.start_time_limit) + " " + thour + ":" + tminute + "." + tsecond);
                    } else {
                        timetextview.setText(getString(R.string.start_ing));
                    }
                } else {
                    // A reply of "0" means the maker has not started the room yet. Any other reply
                    // starts the countdown here. The reply must not be null.
                    data = "?select=zonestartcheck&room_num=" + bagnum;
                    String checkstart = sc.getCouponData("BA_ROOMDATA.php", data);
                    if (checkstart.equals("0")) {
                        Toast.makeText(EvengoENActivity.this, getString(R.string.start_nostart), Toast.LENGTH_LONG).show();
                    } else {
                        //시간 시작함. getplaytime으로 시작시간 받아와주기.
                        startBTN.setVisibility(View.INVISIBLE);
                        userPoint.setVisibility(View.VISIBLE);
                        room_state = 1;
                        data = "?select=zonestart_time&room_num=" + bagnum;
                        roomTimes = sc.getRoomTime("BA_ROOMDATA.php", data);
                        roomStartTime = roomTimes.get(0).getSTART_TIME();
                        roomPlayTime = Long.parseLong(roomTimes.get(0).getPLAY_TIME());
                        roomPlayTime = roomPlayTime * 60 * 1000;

                        gcalendar = Calendar.getInstance();
                        int year = Integer.parseInt(roomStartTime.substring(0, 4));
                        int mon = Integer.parseInt(roomStartTime.substring(5, 7));
                        int date = Integer.parseInt(roomStartTime.substring(8, 10));
                        int hour = Integer.parseInt(roomStartTime.substring(11, 13));
                        int minute = Integer.parseInt(roomStartTime.substring(14, 16));
                        int second = Integer.parseInt(roomStartTime.substring(17, 19));
                        gcalendar.set(year, mon - 1, date, hour, minute, second);
                        startplaytime = gcalendar.getTimeInMillis();
                        endtime = System.currentTimeMillis();
                        nowtime = endtime - startplaytime;
                        playtime = roomPlayTime - nowtime;

                        int timerHour = (int) (playtime / (1000 * 60 * 60));
                        int timerMinute = (int) ((playtime % (1000 * 60 * 60)) / (1000 * 60));
                        int timerSecond = (int) (((playtime % (1000 * 60 * 60)) % (1000 * 60)) / 1000);
                        String thour = "";
                        String tminute = "";
                        String tsecond = "";
                        if (timerHour < 10) {
                            thour = "0" + timerHour;
                        } else {
                            thour = timerHour + "";
                        }
                        if (timerMinute < 10) {
                            tminute = "0" + timerMinute;
                        } else {
                            tminute = timerMinute + "";
                        }
                        if (timerSecond < 10) {
                            tsecond = "0" + timerSecond;
                        } else {
                            tsecond = timerSecond + "";
                        }

                        if (roomType != 20) {
                            timetextview.setText(getString(R.string.start_time_limit) + " " + thour + ":" + tminute + "." + tsecond);
                        } else {
                            timetextview.setText(getString(R.string.start_ing));
                        }

                    }

                }
            }
        });

        li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        exitBTN = (Button) findViewById(R.id.groupexitAppBTN);
        exitBTN.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                exitBTN.setBackground(getResources().getDrawable(R.drawable.cancel_2));
                return false;
            }
        });
        exitBTN.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (soundonoff) {
                    sound_buttonclickMP.start();
                }
                exitBTN.setBackground(getResources().getDrawable(R.drawable.cancel_1));
                // Room type 20 gets its own exit text and dialog type 9. All other rooms use type
                // 6. The player confirms in the dialog before leaving.
                if (roomType == 20) {
                    //double check해주기
                    viewCustomDialog(0, getString(R.string.start_exit1), getString(R.string.start_treasure), getString(R.string.start_cancel), R.layout.dialog_custom, R.drawable.style_button2, 9);
                } else {
                    //double check해주기
                    viewCustomDialog(0, getString(R.string.start_exit2), getString(R.string.start_goout), getString(R.string.start_cancel), R.layout.dialog_custom, R.drawable.style_button2, 6);
                }
            }
        });

        giveup = (Button) findViewById(R.id.giveup);
        giveup.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                giveup.setBackground(getResources().getDrawable(R.drawable.left_giveup_2_en));
                return false;
            }
        });
        giveup.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (soundonoff) {
                    sound_buttonclickMP.start();
                }
                giveup.setBackground(getResources().getDrawable(R.drawable.left_giveup_1_en));
                // Give-up opens dialog type 7 using dialogWidth, which is still 0 at this point.
                viewCustomDialog(dialogWidth, getString(R.string.start_giveup2), getString(R.string.start_mission_giveup2), getString(R.string.start_challenge), R.layout.dialog_custom, R.drawable.style_button3, 7);
            }
        });


        // The give-up button starts hidden.
        giveup.setVisibility(View.INVISIBLE);


        // Holds positions for at most 100 members. Any index of 100 or more throws
        // ArrayIndexOutOfBoundsException.
        positionmember = new LatLng[100];

        String intromission = getString(R.string.start_intro);

        // The intro text occupies index 0 of missionContents.
        missionContents.add(intromission);
        LinearLayout v = (LinearLayout) li.inflate(R.layout.window_cupon_arrive, null);
        ImageView img = (ImageView) v.findViewById(R.id.cuponImg);
        img.setImageResource(R.drawable.cupon);


        settimetext = new CthreadHandler();
        controlTherad = new Playcontrol();
        cthread = new Thread(controlTherad);
        // Daemon, so this thread does not keep the process alive. Nothing in onCreate stops it.
        cthread.setDaemon(true);
        cthread.start();


        view_notice1 = (TextView) findViewById(R.id.flagnotice1);
        view_notice2 = (TextView) findViewById(R.id.flagnotice2);


        checkstart = 0;

        popup = false;
        popup2 = false;

        pwidthSide = 0;
        pmessage = "";
        pbuttontitle = "";
        pbuttontitle2 = "";
        playoutid = 0;
        pbackgroundid = 0;
        ptype = 0;
        proomnum = 0;

        mapstart = false;


    }

    /**
     * Runs a mission only when missionNumber is between 1 and missionCount and posTemp equals
     * missionNumber. flagAlram is reset to 0 on every call, even when no mission runs. missionType
     * needs an entry at index missionNumber, or get() throws.
     */
    public void startMission() {
        flagAlram = 0;
        if (missionNumber >= 1 && missionNumber <= missionCount) {
            if (posTemp == missionNumber && missionNumber <= missionCount) {
                processMission(missionNumber, posTemp, missionType.get(missionNumber));
            }
        }
    }


}
