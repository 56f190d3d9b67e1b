package com.garlador.balbadak;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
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
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;
import net.daum.mf.map.api.MapPOIItem;
import net.daum.mf.map.api.MapPoint;
import net.daum.mf.map.api.MapView;

/**
 * Play screen for an event zone. It also serves as the listener for both the Google map and the
 * Daum map.
 */
public class EvengoActivity extends Activity implements GoogleMap.OnMarkerClickListener, OnMapReadyCallback, MapView.MapViewEventListener, MapView.POIItemEventListener, MapView.CurrentLocationEventListener {

    // ***** 공용변수 *****
    Activity activity;
    Random random;

    int flaginfodelay;

    Calendar gcalendar;
    Point size;

    private ArrayList<Data_Flag> flagInfo1 = new ArrayList<Data_Flag>();
    private ArrayList<Data_RoomTime> roomTimes;

    int room_state;

    String roomMaker = "";

    int smartmissioncount;

    ServerConnect sc;
    BalbadakAPI balbadakAPI;

    String userPhone;

    DrawerLayout mDrawerLayout;

    int roomType, teamCount;

    TextView teamflag1, teamflag2, teamflag3, teamflag4, timetextview;    // 상단 flag색 표시
    Button startBTN, exitBTN, giveup, userPoint;    //시작 및 나가기 버튼
    float deviceDpi;    //디바이스 픽셀단위 => dp 단위로 변환
    int deviceWidth, deviceHeight;  // 디바이스의 너비
    LayoutInflater li;

    Playcontrol controlTherad;
    Thread cthread;
    CthreadHandler settimetext;
    TextView view_notice1, view_notice2;    // 팝업 메세지

    boolean mapchange, missionLink;

    //  미션5
    int mission5_success;

    String usertype;

    // 데이터 처리를 위한 변수
    String data;

    // 묶음방 데이터
    TextView zoneTitle;

    TextView zoneNameStart;
    TextView zoneNameStart2;

    // 존코드
    int zoneCode;

    String ptsnum;

    int bagnum;

    int bagteam;

    int proomnum;

    int checkstart;


    boolean mapstart;

    String zoneName = "";
    int tutorial;

    // 그리팅 변수
    String greetings = "";

    // ----------------- 다이얼로그 데이터 ---------------------------------------
    String pmessage, pbuttontitle, pbuttontitle2; // 다이얼로그 메세지와 버튼 타이틀
    int pwidthSide;         // 다이얼로그 너비값
    int playoutid;          // 다이얼로그 레이아웃 id
    int pbackgroundid;
    // ----------------- 다이얼로그 데이터 ---------------------------------------

    int qv;
    int reload;
    int imgloadcount;

    SharedPreferences userInfo;
    SharedPreferences processInfo;
    SharedPreferences.Editor editor;

    // 플래그 정보를 위한 변수
    int groupTeamflag1, groupTeamflag2, groupTeamflag3, groupTeamflag4;

    DBHelper helper;

    RelativeLayout container;
    FragmentManager mFragmentmanager;
    FragmentTransaction mFragmentTransaction;
    Playmap pm;

    FrameLayout googlemapview;

    LinearLayout groupmissionLL;
    ImageButton exitMissionIB;
    ProgressBar getMissionLoading;

    int missionCount;
    int missionType_ing, missionNumber = 0;
    ArrayList<String> missionType = new ArrayList<String>();
    ArrayList<String> missionContents = new ArrayList<String>();

    boolean missionIng, soundonoff = true;

    int posTemp;
    double latitude = 0.0, longitude = 0.0;
    boolean missionplaytime = false;

    int mapzoomLevel;
    LatLng positionZone, positionmember[];

    MediaPlayer bgm, sound_buttonclickMP, sound_uakMP, sound_wrongMP, sound_rightMP;

    int dialogWidth;

    // time 변수선언
    long playtime, startplaytime, endtime, nowtime;

    long roomPlayTime;

    String roomStartTime;

    int ptype;

    boolean popup;
    boolean popup2;

    // 팀 변수
    String teamname1 = "", teamname2 = "", teamname3 = "", teamname4 = "";

    // 팀플 변수
    int flagAlram;

    TextView mission_tongnum;
    TextView mission_tongnum2;

    int sucess_count = 0, fail_count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


// 상단 바를 없애는 옵션
        // Title bar hide
        Window win = getWindow();
        // requestFeature must run before setContentView below; Android throws once content has
        // been set, so this call has to stay ahead of the layout switch.
        win.requestFeature(Window.FEATURE_NO_TITLE);
        // Status bar hide
        win.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        win.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);



        smartmissioncount = getIntent().getIntExtra("mcount", 0);


        // 팀코드값을 받아온다

        roomType= getIntent().getIntExtra("roomType", 1);
        teamCount = getIntent().getIntExtra("teamNum", 2);

        // The layout depends on roomType: 0 and 2 use group4, 1, 11 and 20 use group5, and 3 uses
        // one of three layouts picked by teamCount (2, 3 or 4). Every view looked up below must
        // exist in whichever layout is chosen.
        switch (roomType){
            case 0:
                setContentView(R.layout.activity_start_group4);
                break;
            case 1:
                setContentView(R.layout.activity_start_group5);
                break;
            case 2:
                setContentView(R.layout.activity_start_group4);
                break;
            case 3:
                switch (teamCount){
                    case 2:
                        setContentView(R.layout.activity_start_group);
                        break;
                    case 3:
                        setContentView(R.layout.activity_start_group2);
                        break;
                    case 4:
                        setContentView(R.layout.activity_start_group3);
                        break;
                }
                break;
            case 11:
                setContentView(R.layout.activity_start_group5);
                break;
            case 20:
                setContentView(R.layout.activity_start_group5);
                break;
        }


        activity = this;
        balbadakAPI = new BalbadakAPI();

        sound_buttonclickMP = MediaPlayer.create(this, R.raw.sound_buttonclick);
        sound_uakMP = MediaPlayer.create(this, R.raw.sound_uak);
        sound_wrongMP = MediaPlayer.create(this, R.raw.sound_wrong);
        sound_rightMP = MediaPlayer.create(this, R.raw.sound_right);
        // The music player is created with the application context, unlike the button sounds.
        bgm = MediaPlayer.create(getApplicationContext(), R.raw.mainbgm);

        // The background music loops until it is stopped.
        bgm.setLooping(true);

        SharedPreferences sharePref = getSharedPreferences("registUser", 0);
        String sound = sharePref.getString("sound", "");
        // Sound is off only when the stored value is exactly "off". A missing key reads as "" and
        // leaves sound on.
        if(!(sound.equals("off"))){
            soundonoff = true;
        }
        else{
            soundonoff = false;
        }


        mDrawerLayout = (DrawerLayout) findViewById(R.id.groupdrawScreenDL);

        nvMission = (NavigationView) findViewById(R.id.groupnav_view);

        exitMissionIB = (ImageButton) findViewById(R.id.groupexitMissionIB);
        mission_tongnum = (TextView)findViewById(R.id.missiontong);
        mission_tongnum2 = (TextView)findViewById(R.id.missiontong2);

        groupmissionLL = (LinearLayout) findViewById(R.id.groupmissionLL);

        // The mission panel stays hidden until a mission is opened. Its close button hides it
        // again and re-enables the exit button.
        groupmissionLL.setVisibility(View.INVISIBLE);

        reload = 0;
        imgloadcount = 0;

        tutorial = 0;

        // Room type 11 marks a tutorial session.
        if(roomType == 11){
            tutorial = 1;
        }

        mission5_success = 0;

        // exitBTN is assigned later in onCreate. This listener reads it only when clicked, which
        // happens after onCreate has finished.
        exitMissionIB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                groupmissionLL.setVisibility(View.INVISIBLE);
                missionplaytime = false;
                exitBTN.setEnabled(true);
            }
        });

        helper = new DBHelper(this);

        Display display = getWindowManager().getDefaultDisplay();
        // A local Point is used here; the field named size is not assigned.
        Point size = new Point();
        display.getSize(size);
        this.deviceWidth = size.x;
        this.deviceHeight = size.y;

// 디바이스 밀도
        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // density converts dp to pixels. For example, at 3.0, 100 dp is 300 px.
        deviceDpi = metrics.density;

        dialogWidth = 0;

// 미션 진행중을 알리는 로딩 이미지
        getMissionLoading = (ProgressBar) findViewById(R.id.missionloading);

        qv = 4;

// 플레이 맵 fragment
        pm = new Playmap();
        // The fragment is given this activity before it is added.
        pm.setev(this);

        mFragmentmanager = getFragmentManager();
        mFragmentTransaction = mFragmentmanager.beginTransaction();
        // commit is asynchronous. The fragment, tagged "playmap", is attached after onCreate
        // returns, not at this line.
        mFragmentTransaction.add(R.id.warpmap, pm, "playmap").commit();


        //	 ############ sc ############
        sc = new ServerConnect(); // 서버커넥션 생성자

        // The editor is kept as a field so later code can write to processInfo.
        processInfo = getSharedPreferences("processInfo", Context.MODE_PRIVATE);
        editor = processInfo.edit();


        // This is the same preferences file the sound setting was read from.
        userInfo = getSharedPreferences("registUser", 0);
        userPhone = userInfo.getString("tel1", "");



        // 현재 존코드를 담을 변수
        zoneCode = 0;

        //묶음방 타이틀 적기

        zoneNameStart = (TextView) findViewById(R.id.groupnoticeTV);
        zoneNameStart2 = (TextView) findViewById(R.id.groupnoticeTV2);

        zoneTitle = (TextView) findViewById(R.id.evengotitle);

// 룸 상태값을 갱신함
        room_state = (int) getIntent().getIntExtra("isState", 0);
        // roomMaker is replaced by the intent extra. The start-button code calls equals on it, so
        // the extra must be present.
        roomMaker = (String) getIntent().getStringExtra("roomMaker");


        //  미션 링크 사용 유무
        missionLink = false;
        missionType_ing = 0;

        // 미션3 처리를 위한 변수
        missionType3_ing = false;
        missionType3_num = 0;
        missionType3_goal = 0;
        random = new Random();

        // 미션2 처리를 위한 변수
        missionType2_ing = false;
        missionType2_num = 0;

        //  미션4 진행 여부
        missionType4_ing = false;

        // 맵 변경 여부
        mapchange = false;

        // 구글맵 뷰
        googlemapview = (FrameLayout) findViewById(R.id.googlemap);
        googlemapview.setVisibility(View.INVISIBLE);

        //  미션6 변수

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



        zoneName = getIntent().getStringExtra("zoneName");

        zoneNameStart.setText("이벤트존");

        zoneCode = getIntent().getIntExtra("zoneCode",0);
        ptsnum = getIntent().getStringExtra("PTS_NUM");
        usertype = getIntent().getStringExtra("USER_TYPE");

        greetings = getIntent().getStringExtra("greetings");

        editor.putString("serviceZoneName", zoneName);
        editor.putInt("serviceZoneCode", zoneCode);
        editor.putString("PTS_NUM", ptsnum);

        // Both counters are written as 0 on every creation, replacing any stored values.
        editor.putInt("sucess_count", sucess_count);
        editor.putInt("fail_count", fail_count);

        // apply writes in the background. The values are readable from processInfo right away.
        editor.apply();
        // 미션 진행을 알리는 변수
        missionIng = false;


        // ############ 배낭번호 ############ : 묶음방의 번호
        bagnum = zoneCode;

        // ############ 팀번호 ############
        data = "?select=checkteam&bag_num="+bagnum+"&phone="+userPhone;
        // data = 배낭번호, 폰번호
        bagteam = Integer.parseInt(sc.getCouponData("BA_PLAYDATA.php", data));



        // Only team rooms (roomType 3) load team names and flag counts. Other room types leave the
        // team names as empty strings.
        if( roomType == 3 ) {

            // 팀이름 표기할 변수 선언
            data = "?select=teamname1&bag_num=" + bagnum;
            // 팀 이름을 불러오는 메소드
            teamname1 = sc.getCouponData("BA_PLAYDATA.php", data);
            // A null or empty team name from the server falls back to the default colour name.
            if( teamname1 == null ){
                teamname1 = getString(R.string.start_blue);
            }
            else if ( teamname1.equals("") ){
                teamname1 = getString(R.string.start_blue);
            }

            data = "?select=teamname2&bag_num=" + bagnum;
            // 팀 이름을 불러오는 메소드
            teamname2 = sc.getCouponData("BA_PLAYDATA.php", data);
            if( teamname2 == null ){
                teamname2 = getString(R.string.start_red);
            }
            else if ( teamname2.equals("") ){
                teamname2 = getString(R.string.start_red);
            }


            data = "?select=teamname3&bag_num=" + bagnum;
            // 팀 이름을 불러오는 메소드
            teamname3 = sc.getCouponData("BA_PLAYDATA.php", data);
            if( teamname3 == null ){
                teamname3 = getString(R.string.start_green);
            }
            else if ( teamname3.equals("") ){
                teamname3 = getString(R.string.start_green);
            }


            data = "?select=teamname4&bag_num=" + bagnum;
            // 팀 이름을 불러오는 메소드
            teamname4 = sc.getCouponData("BA_PLAYDATA.php", data);
            if( teamname4 == null ){
                teamname4 = getString(R.string.start_yellow);
            }
            else if ( teamname4.equals("") ){
                teamname4 = getString(R.string.start_yellow);
            }
            // 팀코드 이름 받아오는 코드 끝

            // 현재 점령 상태를 알아오기 위한 플래그 갯수 구함


            data = "?select=flaginfo&bag_num=" + bagnum;
            // 플레그 정보에 대한 리스트데이터를 가져오는 메소드

            flagInfo1 = sc.getFlagList("BA_FLAGDATA.php", data);


            // 플레그 개수 세기

            groupTeamflag1 = 0;
            groupTeamflag2 = 0;
            groupTeamflag3 = 0;
            groupTeamflag4 = 0;

            flaginfodelay = 290;

            String str_Gteam = "";
            // Each flag's BMI_ING code is counted to one team: "2"/"4" is team 1, "3"/"5" team 2,
            // "6"/"8" team 3, "7"/"9" team 4. Any other code counts for no team. For example,
            // codes "2","5","4","9" give counts 2, 1, 0, 1.
            for (int i = 0; i < flagInfo1.size(); i++) {
                // 팀별 색상 불러오기
                str_Gteam = flagInfo1.get(i).getBMI_ING();
                if (str_Gteam.equals("2") || str_Gteam.equals("4")) {
                    groupTeamflag1++;
                } else if (str_Gteam.equals("3") || str_Gteam.equals("5")) {
                    groupTeamflag2++;
                } else if (str_Gteam.equals("6") || str_Gteam.equals("8")) {
                    groupTeamflag3++;
                } else if (str_Gteam.equals("7") || str_Gteam.equals("9")) {
                    groupTeamflag4++;
                }
            }
            teamflag1 = (TextView) findViewById(R.id.blueflag_num);
            teamflag2 = (TextView) findViewById(R.id.redflag_num);

            teamflag1.setText("" + groupTeamflag1); // 블루팀 점령수
            teamflag2.setText("" + groupTeamflag2); // 레드팀 점령수

            // The green and yellow counters are only looked up when teamCount is 3 or 4. With 2
            // teams, teamflag3 and teamflag4 stay null.
            if( teamCount == 3 ) {
                teamflag3 = (TextView) findViewById(R.id.greenflag_num);
                teamflag3.setText("" + groupTeamflag3); // 그린팀 점령수
            }
            else if( teamCount == 4 )  {
                teamflag3 = (TextView) findViewById(R.id.greenflag_num);
                teamflag4 = (TextView) findViewById(R.id.yellowflag_num);

                teamflag3.setText("" + groupTeamflag3); // 그린팀 점령수
                teamflag4.setText("" + groupTeamflag4); // 옐로팀 점령수
            }
        }

        timetextview = (TextView) findViewById(R.id.groupplaytime);

        // room_state holds 0 before the start, 1 once started and 2 after the end.
        switch( room_state ){
            case 0: // 시작 전
                timetextview.setText(getString(R.string.start_before_start));
                break;
            case 1: // 시작
                data = "?select=zonestart_time&room_num=" + bagnum;
                roomTimes = sc.getRoomTime("BA_ROOMDATA.php", data);

                // The server reply must hold at least one row; get(0) throws on an empty list.
                roomStartTime = roomTimes.get(0).getSTART_TIME();

                roomPlayTime = Long.parseLong(roomTimes.get(0).getPLAY_TIME());
                // PLAY_TIME is in minutes and is converted to milliseconds here. For example, 90
                // becomes 5,400,000.
                roomPlayTime = roomPlayTime * 60 * 1000;

                gcalendar = Calendar.getInstance();

                // START_TIME is read by fixed character positions: year 0-3, month 5-6, day 8-9,
                // hour 11-12, minute 14-15, second 17-18. The string must be at least 19
                // characters in that layout, or substring or parseInt throws.
                int year = Integer.parseInt(roomStartTime.substring(0, 4));
                int month = Integer.parseInt(roomStartTime.substring(5, 7));
                int day = Integer.parseInt(roomStartTime.substring(8, 10));
                int hour = Integer.parseInt(roomStartTime.substring(11, 13));
                int min = Integer.parseInt(roomStartTime.substring(14, 16));
                int sec = Integer.parseInt(roomStartTime.substring(17, 19));

                // Calendar months are zero-based, so the month from the string is reduced by one.
                // The milliseconds field is not cleared, so it keeps the current time's
                // milliseconds.
                gcalendar.set(year, month - 1, day, hour, min, sec);

                // The start time is read in the device's default time zone, because
                // Calendar.getInstance uses it.
                startplaytime = gcalendar.getTimeInMillis();

                endtime = System.currentTimeMillis();

                nowtime = endtime - startplaytime;

                // Remaining time is the limit minus the time elapsed since start. For example, a
                // 90 minute limit with 30 min 15 s elapsed leaves 3,585,000 ms. This goes negative
                // once the limit has passed.
                playtime = roomPlayTime - nowtime;

                // The result is split into hours, minutes and seconds with truncating division.
                // For example, 3,725,000 ms gives 1 h, 2 min, 5 s, shown as "01:02.05".
                int ihour = (int) (playtime / (60 * 60 * 1000));
                int imin = (int) ((playtime % (60 * 60 * 1000)) / (60 * 1000));
                int isec = (int) (((playtime % (60 * 60 * 1000)) % (60 * 1000)) / 1000);

                String strhour = "";
                String strmin = "";
                String strsec = "";

                if (ihour < 10) {
                    strhour = "0" + ihour;
                } else {
                    strhour = "" + ihour;
                }
                if (imin < 10) {
                    strmin = "0" + imin;
                } else {
                    strmin = "" + imin;
                }
                if (isec < 10) {
                    strsec = "0" + isec;
                } else {
                    strsec = "" + isec;
                }
                // Room type 20 shows an in-progress label instead of a countdown.
                if( roomType != 20 ) {
                    timetextview.setText(getString(R.string.start_time_limit) + " " + strhour + ":" + strmin + "." + strsec);
                }
                else{

                    timetextview.setText(getString(R.string.start_ing));
                }
                break;

            case 2: // 끝
                timetextview.setText(getString(R.string.start_end));
                break;
        }


        userPoint = (Button) findViewById(R.id.userpoint);
        // Returning false lets the click still fire. The touch shows the pressed drawable and the
        // click restores the normal one.
        userPoint.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                userPoint.setBackground(getResources().getDrawable(R.drawable.left_maprestart_2));
                return false;
            }
        });

        userPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (soundonoff) sound_buttonclickMP.start();
                userPoint.setBackground(getResources().getDrawable(R.drawable.left_maprestart_1));
                // 맵 재설정
                if (positionZone != null) {
                    mapView.setMapCenterPointAndZoomLevel(MapPoint.mapPointWithGeoCoord(positionZone.latitude, positionZone.longitude), 0, true);
                }
                mapreset();
            }
        });

        startBTN = (Button) findViewById(R.id.start);
        // Before the start, a non-maker gets the start-check text and the yellow background. The
        // maker keeps the layout's own text. The touch and click handlers use empty text to choose
        // the game-start drawables.
        if (room_state == 0) {
            if( !roomMaker.equals(userPhone) ) {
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
            int month = Integer.parseInt(roomStartTime.substring(5, 7));
            int day = Integer.parseInt(roomStartTime.substring(8, 10));
            int hour = Integer.parseInt(roomStartTime.substring(11, 13));
            int min = Integer.parseInt(roomStartTime.substring(14, 16));
            int sec = Integer.parseInt(roomStartTime.substring(17, 19));

            gcalendar.set(year, month - 1, day, hour, min, sec);

            startplaytime = gcalendar.getTimeInMillis();

            endtime = System.currentTimeMillis();

            nowtime = endtime - startplaytime;

            playtime = roomPlayTime - nowtime;

            int ihour = (int) (playtime / (60 * 60 * 1000));
            int imin = (int) ((playtime % (60 * 60 * 1000)) / (60 * 1000));
            int isec = (int) (((playtime % (60 * 60 * 1000)) % (60 * 1000)) / 1000);

            String strhour = "";
            String strmin = "";
            String strsec = "";

            if (ihour < 10) {
                strhour = "0" + ihour;
            } else {
                strhour = "" + ihour;
            }
            if (imin < 10) {
                strmin = "0" + imin;
            } else {
                strmin = "" + imin;
            }
            if (isec < 10) {
                strsec = "0" + isec;
            } else {
                strsec = "" + isec;
            }

            if( roomType != 20 ) {
                timetextview.setText(getString(R.string.start_time_limit) + " " + strhour + ":" + strmin + "." + strsec);
            }
            else {
                timetextview.setText(getString(R.string.start_ing));
            }
        }

        startBTN.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Empty text means the game-start graphic is shown, so the pressed state uses its
                // pair. Any text means the yellow style.
                if (startBTN.getText().toString().equals("")) {
                    startBTN.setBackground(getResources().getDrawable(R.drawable.left_gamestart_2));
                } else {
                    startBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_2));
                }
                return false;
            }
        });
        startBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (soundonoff) sound_buttonclickMP.start();
                if (startBTN.getText().toString().equals("")) {
                    startBTN.setBackground(getResources().getDrawable(R.drawable.left_gamestart_1));
                } else {
                    startBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_1));
                }
                // Only the maker sends the start request. The start time is read back from the
                // server afterwards, so the countdown uses the server's recorded start.
                if( roomMaker.equals(userPhone) ) {
                    startBTN.setVisibility(View.INVISIBLE);
                    userPoint.setVisibility(View.VISIBLE);

                    data = "?select=smartzonestart&room_num=" + bagnum;
                    // 방장인경우엔 이벤트를 시작한다는 변경값만 보내준다.
                    sc.getCouponData("BA_ROOMDATA.php", data);

                    room_state = 1;

                    data = "?select=zonestart_time&room_num=" + bagnum;
                    roomTimes = sc.getRoomTime("BA_ROOMDATA.php", data);

                    roomStartTime = roomTimes.get(0).getSTART_TIME();

                    roomPlayTime = Long.parseLong(roomTimes.get(0).getPLAY_TIME());
                    roomPlayTime = roomPlayTime * 60 * 1000;

                    gcalendar = Calendar.getInstance();

                    int year = Integer.parseInt(roomStartTime.substring(0, 4));
                    int month = Integer.parseInt(roomStartTime.substring(5, 7));
                    int day = Integer.parseInt(roomStartTime.substring(8, 10));
                    int hour = Integer.parseInt(roomStartTime.substring(11, 13));
                    int min = Integer.parseInt(roomStartTime.substring(14, 16));
                    int sec = Integer.parseInt(roomStartTime.substring(17, 19));

                    gcalendar.set(year, month - 1, day, hour, min, sec);

                    startplaytime = gcalendar.getTimeInMillis();

                    endtime = System.currentTimeMillis();

                    nowtime = endtime - startplaytime;

                    playtime = roomPlayTime - nowtime;

                    int ihour = (int) (playtime / (60 * 60 * 1000));
                    int imin = (int) ((playtime % (60 * 60 * 1000)) / (60 * 1000));
                    int isec = (int) (((playtime % (60 * 60 * 1000)) % (60 * 1000)) / 1000);

                    String strhour = "";
                    String strmin = "";
                    String strsec = "";

                    if (ihour < 10) {
                        strhour = "0" + ihour;
                    } else {
                        strhour = "" + ihour;
                    }
                    if (imin < 10) {
                        strmin = "0" + imin;
                    } else {
                        strmin = "" + imin;
                    }
                    if (isec < 10) {
                        strsec = "0" + isec;
                    } else {
                        strsec = "" + isec;
                    }
                    if( roomType != 20 ) {
                        timetextview.setText(getString(R.string.start_time_limit) + " " + strhour + ":" + strmin + "." + strsec);
                    }
                    else {
                        timetextview.setText(getString(R.string.start_ing));
                    }
                } else {
                    // 본인이 방장이 아닌 경우엔 방장이 시작하기를 누르고 이벤트가 시작된 경우에 입장 가능하다.
                    data = "?select=zonestartcheck&room_num=" + bagnum;
                    // 이벤트가 시작되었는지 체크하는 메소드(return 값 0:시작안함)
                    String eventcheck = sc.getCouponData("BA_ROOMDATA.php", data);

                    // Only the reply "0" means not started. Any other reply, including an empty
                    // one, lets the player in.
                    if (eventcheck.equals("0")) {
                        Toast toast = Toast.makeText(EvengoActivity.this, getString(R.string.start_nostart), Toast.LENGTH_LONG);
                        toast.show();
                    } else {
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
                        int month = Integer.parseInt(roomStartTime.substring(5, 7));
                        int day = Integer.parseInt(roomStartTime.substring(8, 10));
                        int hour = Integer.parseInt(roomStartTime.substring(11, 13));
                        int min = Integer.parseInt(roomStartTime.substring(14, 16));
                        int sec = Integer.parseInt(roomStartTime.substring(17, 19));

                        gcalendar.set(year, month - 1, day, hour, min, sec);

                        startplaytime = gcalendar.getTimeInMillis();

                        endtime = System.currentTimeMillis();

                        nowtime = endtime - startplaytime;

                        playtime = roomPlayTime - nowtime;

                        int ihour = (int) (playtime / (60 * 60 * 1000));
                        int imin = (int) ((playtime % (60 * 60 * 1000)) / (60 * 1000));
                        int isec = (int) (((playtime % (60 * 60 * 1000)) % (60 * 1000)) / 1000);

                        String strhour = "";
                        String strmin = "";
                        String strsec = "";

                        if (ihour < 10) {
                            strhour = "0" + ihour;
                        } else {
                            strhour = "" + ihour;
                        }
                        if (imin < 10) {
                            strmin = "0" + imin;
                        } else {
                            strmin = "" + imin;
                        }
                        if (isec < 10) {
                            strsec = "0" + isec;
                        } else {
                            strsec = "" + isec;
                        }
                        if( roomType != 20 ) {
                            timetextview.setText(getString(R.string.start_time_limit) + " " + strhour + ":" + strmin + "." + strsec);
                        }
                        else{
                            timetextview.setText(getString(R.string.start_ing));
                        }
                    }
                }
            }
        });

        li = (LayoutInflater) getSystemService(Service.LAYOUT_INFLATER_SERVICE);

        exitBTN = (Button) findViewById(R.id.groupexitAppBTN);
        exitBTN.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                exitBTN.setBackground(getResources().getDrawable(R.drawable.cancel_2));
                return false;
            }
        });
        exitBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (soundonoff) sound_buttonclickMP.start();
                exitBTN.setBackground(getResources().getDrawable(R.drawable.cancel_1));
                // 앱종료를 알리는 다이어로그
                if (roomType == 20) {
                    viewCustomDialog(0, getString(R.string.start_exit1), getString(R.string.start_treasure), getString(R.string.start_cancel), R.layout.dialog_custom, R.drawable.style_button2, 9);
                } else {
                    viewCustomDialog(0, getString(R.string.start_exit2), getString(R.string.start_goout), getString(R.string.start_cancel), R.layout.dialog_custom, R.drawable.style_button2, 6);
                }
            }
        });

        giveup = (Button) findViewById(R.id.giveup);
        giveup.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                giveup.setBackground(getResources().getDrawable(R.drawable.left_giveup_2));
                return false;
            }
        });
        giveup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (soundonoff) sound_buttonclickMP.start();
                giveup.setBackground(getResources().getDrawable(R.drawable.left_giveup_1));
                // dialogWidth is 0 at this point.
                viewCustomDialog(dialogWidth, getString(R.string.start_giveup2), getString(R.string.start_mission_giveup2), getString(R.string.start_challenge), R.layout.dialog_custom, R.drawable.style_button3, 7);
            }
        });
        // The give-up button stays hidden at start.
        giveup.setVisibility(View.INVISIBLE);

//  멤버 좌표 배열
        positionmember = new LatLng[100];

// 환영문구 보여주기
        String strintro = getString(R.string.start_intro);
        // The intro text is entry 0 of missionContents, ahead of any mission content.
        missionContents.add(strintro);

        ImageView cuponImg = (ImageView) ((LinearLayout) li.inflate(R.layout.window_cupon_arrive, null)).findViewById(R.id.cuponImg);
        cuponImg.setImageResource(R.drawable.cupon);
        // The handler is created before the control thread starts.
        settimetext = new CthreadHandler();

// 컨트롤 쓰레드 시작
        controlTherad = new Playcontrol();
        cthread = new Thread(controlTherad);
        // As a daemon thread, it does not keep the process alive on its own.
        cthread.setDaemon(true);
        cthread.start();

        // 안내메시지
        view_notice1 = (TextView)findViewById(R.id.flagnotice1);
        view_notice2 = (TextView)findViewById(R.id.flagnotice2);
        checkstart=0;

        popup = false;
        popup2 = false;

//다이얼로그 데이터
        pwidthSide=0;      // 다이얼로그 너비값
        pmessage = "";     // 다이얼로그로 출력할 메세지
        pbuttontitle="";
        pbuttontitle2 = "";
        playoutid = 0;
        pbackgroundid = 0;
        ptype = 0;
        proomnum = 0;

        mapstart = false;
    }


    MapView mapView;


    NavigationView nvMission;


    /**
     * Replaces the map with a new MapView at mapzoomLevel and clears mapstart. The listeners are
     * attached to the new view, since the old one is discarded.
     */
    public void mapreset() {
        mapstart = false;
        container.removeAllViews();
        mapView = new MapView(this);
        mapView.setZoomLevel(mapzoomLevel, true);
        mapView.setDefaultCurrentLocationMarker();
        mapView.setShowCurrentLocationMarker(true);

        mapView.setCurrentLocationRadius(15);
        // This fill is red with an alpha of 100 out of 255.
        mapView.setCurrentLocationRadiusFillColor(Color.argb(100, 255, 0, 0));
        // Tracking shows the location without moving the map, so a centre set by the user is not
        // pulled back.
        mapView.setCurrentLocationTrackingMode(MapView.CurrentLocationTrackingMode.TrackingModeOnWithoutHeadingWithoutMapMoving);

        container = (RelativeLayout) findViewById(R.id.play_map_view);
        container.addView(mapView);
        mapView.setMapViewEventListener(this);
        mapView.setPOIItemEventListener(this);

        mapView.setCurrentLocationEventListener(this);
    }


    // ▼ 미션 시작 할 ※ 중요 함수 ▼
    public void startMission() {
        // The alarm flag is reset on every call, even when no mission is started.
        flagAlram = 0;
        // A mission is processed only when missionNumber lies in 1..missionCount and matches
        // posTemp. missionType must hold an entry at index missionNumber.
        if ((missionNumber >= 1) && (missionNumber <= missionCount) && (posTemp == missionNumber) && (missionNumber <= missionCount)) {
            processMission(missionNumber, posTemp, missionType.get(missionNumber));
        }
    }

    /*
     * missionType2
     */
    boolean missionType2_ing;
    int missionType2_num;

    /*
     * missionType3
     */
    boolean missionType3_ing;
    int missionType3_num;
    int missionType3_goal;

    /*
     * missionType4
     */
    boolean missionType4_ing;

    /*
     * missionType6
     */
    boolean missionType6_ing;       // 미션 6 진행중
    int missionType6_num;

    double missionType6_object1;
    double missionType6_object2;

    int missionType6_timer;

    double mission6_gps1Left;           // gps 지정구간 왼쪽
    double mission6_gps1Right;          // gps 지정구간 오른쪽
    double mission6_gps2up;
    double mission6_gps2down;

    /**
     * Mission 6 success flag, reset to 0 in onCreate.
     */
    int mission6_success;           // 미션 성공 여부

    MapPOIItem missionType6_marker;
}
