package com.garlador.balbadak;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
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
 * Game screen for one group room. Map taps, marker taps and current-location updates come back to
 * this activity through the listener interfaces it implements.
 */
public class StartGroupActivity extends Activity implements GoogleMap.OnMarkerClickListener, OnMapReadyCallback, MapView.MapViewEventListener, MapView.POIItemEventListener, MapView.CurrentLocationEventListener {

    int roomType, teamCount;

    Activity activity;
    BalbadakAPI balbadakAPI;
    MediaPlayer bgm;
    Button startBTN, exitBTN, giveup, userPoint;
    ImageButton exitMissionIB;
    TextView timetextview;
    TextView teamflag1, teamflag2, teamflag3, teamflag4,zoneNameStart,zoneNameStart2,view_notice1,view_notice2;
    TextView mission_tongnum, mission_tongnum2;
    int qv, imgloadcount, reload;
    int tutorial, mission5_success,  groupTeamflag1,groupTeamflag2,
                groupTeamflag3,groupTeamflag4, flaginfodelay;
    LayoutInflater li;
    SharedPreferences processInfo, userInfo;
    SharedPreferences.Editor editor;
    NavigationView nvMission;
    DrawerLayout mDrawerLayout;
    FrameLayout googlemapview;

    ProgressBar getMissionLoading;
    LinearLayout groupmissionLL;

    Playmap2 pm;
    DBHelper helper;
    FragmentManager mFragmentmanager;
    FragmentTransaction mFragmentTransaction;

    Thread cthread;
    CthreadHandler settimetext;
    Playcontrol controlTherad;

    //현재좌표 수신
    double latitude = 0.0;
    double longitude = 0.0;
    String userPhone;

    boolean missionplaytime=false, popup, popup2, missionIng,missionLink,missionType3_ing,missionType2_ing,missionType4_ing,missionType6_ing,mapchange;
    float deviceDpi;

    String data;
    int  missionType_ing,missionCount,missionType3_num,missionType3_goal,
            missionType2_num, checkstart, bagnum,bagteam,zoneCode;
    int deviceWidth;
    int deviceHeight;
    Point size;
    Random random;
    double missionType6_object1, missionType6_object2, mission6_gps1Left, mission6_gps1Right, mission6_gps2up, mission6_gps2down;
    ArrayList<String> missionType = new ArrayList<>();
    ArrayList<String> missionContents = new ArrayList<String>();
    MapPOIItem missionType6_marker;
    int missionNumber = 0, posTemp, missionType6_num, mission6_success, missionType6_timer;
    LatLng[] positionmember;

    ServerConnect sc;

    boolean mapstart;
    int dialogWidth;

    MediaPlayer sound_rightMP, sound_wrongMP, sound_uakMP, sound_buttonclickMP;
    boolean soundonoff = true;

    int pbackgroundid, ptype, proomnum, playoutid;
    int  pwidthSide, sucess_count = 0, fail_count = 0, room_state;
    String usertype, greetings = "";
    int teamorientation;
    private ArrayList<Data_Flag> flagInfo1 = new ArrayList<>();


    private ArrayList<Data_RoomTime> roomTimes;
    String roomStartTime;
    long roomPlayTime, playtime, startplaytime, endtime, nowtime;
    Calendar gcalendar;
    // 게임 방 제작자
    String roomMaker = "";

    String teamname1 = "", teamname2 = "", teamname3 = "", teamname4 = "";
    String  pmessage,pbuttontitle,pbuttontitle2;
    String ptsnum, zoneName = "";

    MapView mapView;
    RelativeLayout container;
    int mapzoomLevel;

    LatLng positionZone;
    int flagAlram;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = this.getWindow();
        // requestFeature has to come before setContentView, which the switch below calls, or the
        // window rejects it.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Missing extras fall back to room type 1 and 2 teams.
        roomType = this.getIntent().getIntExtra("roomType", 1);
        teamCount = this.getIntent().getIntExtra("teamNum", 2);

        // Only the team battle (type 3) picks its layout by team count, 2 to 4. Types 20, 11, 2, 1
        // and 0 all share activity_start_group4.
        switch (roomType) {
            case 20:
                setContentView(R.layout.activity_start_group4);
                break;
            case 11: //튜토리얼
                setContentView(R.layout.activity_start_group4);
                break;
            case 3: // 팀 전
                switch (teamCount) {
                    case 2: // 2팀 플래그게임
                        setContentView(R.layout.activity_start_group);
                        break;
                    case 3: // 3팀 플래그게임
                        setContentView(R.layout.activity_start_group2);
                        break;
                    case 4: // 4팀 플래그게임
                        setContentView(R.layout.activity_start_group3);
                        break;
                }
                break;
            case 2:
                setContentView(R.layout.activity_start_group4);
                break;
            case 1:
                setContentView(R.layout.activity_start_group4);
                break;
            case 0:
                setContentView(R.layout.activity_start_group4);
                break;
        }

        //액티비티 주소설정
        activity = this;

        balbadakAPI = new BalbadakAPI();

        sound_buttonclickMP = MediaPlayer.create(this, R.raw.sound_buttonclick);
        sound_uakMP = MediaPlayer.create(this, R.raw.sound_uak);
        sound_wrongMP = MediaPlayer.create(this, R.raw.sound_wrong);
        sound_rightMP = MediaPlayer.create(this, R.raw.sound_right);
        bgm = MediaPlayer.create (getApplicationContext(), R.raw.mainbgm);
        bgm.setLooping(true);
        // 사운드 설정
        SharedPreferences recvInfo = getSharedPreferences("registUser", Activity.MODE_PRIVATE);
        String onoff = recvInfo.getString("sound","");
        // Only the stored value "off" mutes. A missing value (read as "") leaves sound on.
        if(!onoff.equals("off")){ // off가 아니면 사운드 켜기
            soundonoff = true;
        }
        else{
            soundonoff = false;
        }

        // 왼쪽 네비게이션 드로어 초기화
        mDrawerLayout = findViewById(R.id.groupdrawScreenDL);

        nvMission = findViewById(R.id.groupnav_view);
        exitMissionIB = findViewById(R.id.groupexitMissionIB);
        mission_tongnum = findViewById(R.id.missiontong);
        mission_tongnum2 = findViewById(R.id.missiontong2);

        groupmissionLL = findViewById(R.id.groupmissionLL);
        // The mission panel starts hidden until a mission opens it.
        groupmissionLL.setVisibility(View.INVISIBLE);

        reload = 0;
        tutorial = 0;
        // Room type 11 is the tutorial.
        if(roomType == 11){
            tutorial = 1;
        }
        imgloadcount = 0;
        mission5_success =0;

        //exitMission
        exitMissionIB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                groupmissionLL.setVisibility(View.INVISIBLE);
                missionplaytime=false;
                exitBTN.setEnabled(true);
            }
        });

        helper = new DBHelper(this);

        //사용자 기기의 화면 크기와 dpi를 알기위한 코드
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        deviceWidth = size.x;
        deviceHeight = size.y;

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // This is the density scale factor (1.0 at the baseline density), not a dpi count.
        deviceDpi = metrics.density;

        dialogWidth =0;

        getMissionLoading = (ProgressBar) findViewById(R.id.missionloading);
        qv=4;
        pm = new Playmap2();
        pm.setev(this);

        //프래그먼트 매니저 생성
        mFragmentmanager = getFragmentManager();
        mFragmentTransaction = mFragmentmanager.beginTransaction();
        //R.id.warpmap 레이아웃에 "playmap" 태그로 프래그먼트 추가
        mFragmentTransaction.add(R.id.warpmap, pm, "playmap").commit();

        sc = new ServerConnect();
        // 데이터 값 저장
        processInfo = getSharedPreferences("processInfo", Activity.MODE_PRIVATE);     //private 를 사용해서 보안강화
        editor = processInfo.edit();
        // 저장된 파일 가져오기
        userInfo = getSharedPreferences("registUser",Activity.MODE_PRIVATE);     //private 를 사용해서 보안강화
        // An empty string stands for the user when no phone is stored. It is used both in server
        // queries and in the room maker check.
        userPhone = userInfo.getString("tel1","");

        zoneCode=0;

        zoneNameStart = (TextView)findViewById(R.id.groupnoticeTV);
        zoneNameStart2 = (TextView)findViewById(R.id.groupnoticeTV2);

        room_state = getIntent().getIntExtra("isState", 0);
        roomMaker = getIntent().getStringExtra("roomMaker");

        missionLink = false;
        missionType_ing = 0;
        missionType3_ing = false;
        missionType3_num = 0;
        missionType3_goal = 0;
        random = new Random();
        missionType2_ing = false;
        missionType2_num = 0;
        missionType4_ing = false;
        mapchange = false;
        googlemapview = (FrameLayout)findViewById(R.id.googlemap);
        // The Google map frame starts hidden.
        googlemapview.setVisibility(View.INVISIBLE);
        missionType6_ing=false;
        missionType6_num=0;
        missionType6_object1=0.0;
        missionType6_object2=0.0;
        missionType6_timer=0;
        mission6_gps1Left=0.0;
        mission6_gps1Right=0.0;
        mission6_gps2up=0.0;
        mission6_gps2down=0.0;
        mission6_success =0;
        missionType6_marker=null;
        zoneName = this.getIntent().getStringExtra("zoneName");
        zoneNameStart.setText(zoneName);
        zoneCode = this.getIntent().getIntExtra("zoneCode",0);
        ptsnum = this.getIntent().getStringExtra("PTS_NUM");
        usertype = this.getIntent().getStringExtra("USER_TYPE");
        greetings = this.getIntent().getStringExtra("greetings");
        // Zone, PTS_NUM and both counters, still 0 here, are saved for other screens. apply()
        // writes in the background.
        editor.putString("serviceZoneName",zoneName);
        editor.putInt("serviceZoneCode",zoneCode);
        editor.putString("PTS_NUM",ptsnum);
        editor.putInt("sucess_count",sucess_count);
        editor.putInt("fail_count",fail_count);
        editor.apply();

        missionIng = false;

        //이 사용자의 현재 게임방 팀을 물어보는 쿼리
        bagnum = zoneCode; // 참가한 방번호 값
        data = "?select=checkteam&bag_num="+bagnum+"&phone="+userPhone;
        // The server reply must be a plain integer, or parseInt throws and the screen does not
        // open.
        bagteam = Integer.parseInt(sc.getCouponData("BA_PLAYDATA.php",data));


        //게임방 팀이름 가져오기
        if(roomType == 3){ // 팀전일때
            // Each team name falls back to its colour string when the server returns null or an
            // empty string. All four are fetched whatever the team count.
            data = "?select=teamname1&bag_num="+bagnum;
            teamname1 = sc.getCouponData("BA_PLAYDATA.php",data);
            if(teamname1 == null){
                teamname1 = getString(R.string.start_blue);
            }
            else if(teamname1.equals("")){
                teamname1 = getString(R.string.start_blue);
            }
            data = "?select=teamname2&bag_num="+bagnum;
            teamname2 = sc.getCouponData("BA_PLAYDATA.php",data);
            if(teamname2 == null){
                teamname2 = getString(R.string.start_red);
            }
            else if(teamname2.equals("")){
                teamname2 = getString(R.string.start_red);
            }
            data = "?select=teamname3&bag_num="+bagnum;
            teamname3 = sc.getCouponData("BA_PLAYDATA.php",data);
            if(teamname3 == null){
                teamname3 = getString(R.string.start_green);
            }
            else if(teamname3.equals("")){
                teamname3 = getString(R.string.start_green);
            }
            data = "?select=teamname4&bag_num="+bagnum;
            teamname4 = sc.getCouponData("BA_PLAYDATA.php",data);
            if(teamname4 == null){
                teamname4 = getString(R.string.start_yellow);
            }
            else if(teamname4.equals("")){
                teamname4 = getString(R.string.start_yellow);
            }

            //서버에서 팀별 플래그 가져오기
            data = "?select=flaginfo&bag_num="+bagnum;
            flagInfo1 = sc.getFlagList("BA_FLAGDATA.php", data);

            // 팀별 플래그 수 초기화
            groupTeamflag1 = 0;
            groupTeamflag2 = 0;
            groupTeamflag3 = 0;
            groupTeamflag4 = 0;
            flaginfodelay = 290;
            // Flag state codes map to teams: 2 or 4 is team 1, 3 or 5 team 2, 6 or 8 team 3, 7 or
            // 9 team 4. Any other code counts for no team. Example: "2","5","4","1" gives team 1 =
            // 2 and team 2 = 1.
            int g = flagInfo1.size();
            for(int i = 0 ; i <g ; i++){
                String ging = flagInfo1.get(i).getBMI_ING();
                if(ging.equals("2") || ging.equals("4")){ //팀1 플래그
                    groupTeamflag1++;
                }
                else if(ging.equals("3")||ging.equals("5")){ // 팀2플래그
                    groupTeamflag2++;
                }
                else if(ging.equals("6")||ging.equals("8")){ // 팀3플래그
                    groupTeamflag3++;
                }
                else if(ging.equals("7")||ging.equals("9")){ // 팀4플래그
                    groupTeamflag4++;
                }
            }
            //현재 각 팀의 플래그 수
            teamflag1 =(TextView)findViewById(R.id.blueflag_num);
            teamflag2 =(TextView)findViewById(R.id.redflag_num);
            teamflag1.setText(""+groupTeamflag1);
            teamflag2.setText(""+groupTeamflag2);
            // Only the counters that exist in the chosen layout are looked up. With 2 teams,
            // teamflag3 and teamflag4 stay null.
            if(teamCount == 3){
                teamflag3 =(TextView)findViewById(R.id.greenflag_num);
                teamflag3.setText(""+groupTeamflag3);
            }
            if(teamCount == 4){
                teamflag3 =(TextView)findViewById(R.id.greenflag_num);
                teamflag4 =(TextView)findViewById(R.id.yellowflag_num);
                teamflag3.setText(""+groupTeamflag3);
                teamflag4.setText(""+groupTeamflag4);
            }
        }
        timetextview = findViewById(R.id.groupplaytime);
        // Room state 0 is not started, 1 is running and 2 is ended. Other values leave the label
        // as the layout sets it.
        switch (room_state){
            case 0: // 미시작
                timetextview.setText(getString(R.string.start_before_start));
                break;
            case 1: // 시작
                //남은시간 셋팅
                data = "?select=start_time&room_num="+bagnum;
                roomTimes = sc.getRoomTime("BA_ROOMDATA.php",data); // 시작시간 받아오기
                roomStartTime = roomTimes.get(0).getSTART_TIME();
                // The server gives play time in minutes, turned into milliseconds here: 30 becomes
                // 1,800,000.
                roomPlayTime = Long.parseLong(roomTimes.get(0).getPLAY_TIME());
                roomPlayTime = roomPlayTime * 60 * 1000;
                int year, month, day, hour, minute, second;
                gcalendar = Calendar.getInstance();
                // The start time is cut at fixed offsets, so the server must send the "yyyy-MM-dd
                // HH:mm:ss" layout. Any other shape throws from substring or parseInt.
                year = Integer.parseInt(roomStartTime.substring(0, 4));//년 월 일 시분초
                month = Integer.parseInt(roomStartTime.substring(5, 7));
                day = Integer.parseInt(roomStartTime.substring(8, 10));
                hour = Integer.parseInt(roomStartTime.substring(11, 13));
                minute = Integer.parseInt(roomStartTime.substring(14, 16));
                second = Integer.parseInt(roomStartTime.substring(17, 19));
                // Calendar months count from 0, hence month - 1. The time is read in the device's
                // zone, and set() leaves the current milliseconds field as it was, so up to 999 ms
                // of the current time carries over.
                gcalendar.set(year, month - 1, day, hour, minute, second);
                startplaytime = gcalendar.getTimeInMillis();
                endtime = System.currentTimeMillis();
                // nowtime is how long the room has already run, and playtime is what is left.
                // Example: with 30 minutes, started 10 min 15 s ago, 1,800,000 - 615,000 =
                // 1,185,000 ms, which gives 0 h 19 min 45 s.
                nowtime = endtime - startplaytime;
                playtime = roomPlayTime - nowtime;
                int phour = (int) (playtime/3600000); // 시
                int pminute = (int) (playtime%3600000/60000); // 분
                int psecond = (int) ((playtime%3600000)%60000/1000); // 초
                String pphour, ppminute, ppsecond;
                if(phour < 10){
                    pphour = "0"+phour;
                }
                else {
                    pphour = "" + phour;
                }
                if(pminute < 10){
                    ppminute = "0"+pminute;
                }
                else{
                    ppminute = ""+pminute;
                }
                if(psecond < 10){
                    ppsecond = "0"+psecond;
                }
                else{
                    ppsecond = ""+psecond;
                }
                // Room type 20 shows a fixed "in progress" text instead of a countdown.
                if(roomType == 20){
                    timetextview.setText(getString(R.string.start_ing));
                }
                else{
                    // Shown as hours:minutes.seconds, each padded to two digits, e.g. "00:19.45".
                    timetextview.setText(getString(R.string.start_time_limit)+" "+pphour+":"+ppminute+"."+ppsecond);
                }
                break;
            case 2: // 종료
                timetextview.setText(getString(R.string.start_end));
                break;
        }
        userPoint = (Button)findViewById(R.id.userpoint);
        userPoint.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                userPoint.setBackground(getResources().getDrawable(R.drawable.left_maprestart_2));
                return false;
            }
        });
        userPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(soundonoff){
                    sound_buttonclickMP.start();
                }
                // The touch listener shows the pressed image and the click puts the normal one
                // back.
                userPoint.setBackground(getResources().getDrawable(R.drawable.left_maprestart_1));
                // With no zone position set yet, the button only rebuilds the map.
                if(positionZone !=null){
                    mapView.setMapCenterPointAndZoomLevel(MapPoint.mapPointWithGeoCoord(positionZone.latitude,positionZone.longitude), 0, true);
                }
                mapreset();
            }
        });


        startBTN = (Button)findViewById(R.id.start);
        // Before the start, non-makers get the "check start" label and a yellow button. The maker
        // keeps the layout's label. The recenter button stays hidden until the game runs.
        if(room_state == 0){ // 아직 시작 전
            if(!roomMaker.equals(userPhone)){ // 방장이 아닐 경우
                startBTN.setText(getString(R.string.start_startcheck));
                startBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_1));
            }
            startBTN.setVisibility(View.VISIBLE);
            userPoint.setVisibility(View.INVISIBLE);
        }
        else{
            //남은시간 셋팅
            data = "?select=start_time&room_num="+bagnum;
            roomTimes = sc.getRoomTime("BA_ROOMDATA.php",data); // 시작시간 받아오기
            roomStartTime = roomTimes.get(0).getSTART_TIME();
            roomPlayTime = Long.parseLong(roomTimes.get(0).getPLAY_TIME());
            roomPlayTime = roomPlayTime * 60 * 1000;
            int year, month, day, hour, minute, second;
            gcalendar = Calendar.getInstance();
            year = Integer.parseInt(roomStartTime.substring(0, 4));//년 월 일 시분초
            month = Integer.parseInt(roomStartTime.substring(5, 7));
            day = Integer.parseInt(roomStartTime.substring(8, 10));
            hour = Integer.parseInt(roomStartTime.substring(11, 13));
            minute = Integer.parseInt(roomStartTime.substring(14, 16));
            second = Integer.parseInt(roomStartTime.substring(17, 19));
            gcalendar.set(year, month - 1, day, hour, minute, second);
            startplaytime = gcalendar.getTimeInMillis();
            endtime = System.currentTimeMillis();
            nowtime = endtime - startplaytime;
            playtime = roomPlayTime - nowtime;
            int phour = (int) (playtime/3600000); // 시
            int pminute = (int) (playtime%3600000/60000); // 분
            int psecond = (int) ((playtime%3600000)%60000/1000); // 초
            String pphour, ppminute, ppsecond;
            if(phour < 10){
                pphour = "0"+phour;
            }
            else {
                pphour = "" + phour;
            }
            if(pminute < 10){
                ppminute = "0"+pminute;
            }
            else{
                ppminute = ""+pminute;
            }
            if(psecond < 10){
                ppsecond = "0"+psecond;
            }
            else{
                ppsecond = ""+psecond;
            }
            if(roomType == 20){
                timetextview.setText(getString(R.string.start_ing));
            }
            else{
                timetextview.setText(getString(R.string.start_time_limit)+" "+pphour+":"+ppminute+"."+ppsecond);
            }
        }

        // An empty label means the maker's image button, so the pressed and released images differ
        // by label. Returning false lets the click listener still run.
        startBTN.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(startBTN.getText().toString().equals("")){
                    startBTN.setBackground(getResources().getDrawable(R.drawable.left_gamestart_2));
                }
                else{
                    startBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_2));
                }
                return false;
            }
        });
        startBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(soundonoff){
                    sound_buttonclickMP.start();
                }
                if(startBTN.getText().toString().equals("")){
                    startBTN.setBackground(getResources().getDrawable(R.drawable.left_gamestart_1));
                }
                else{
                    startBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_1));
                }
                // The room maker is found by matching the stored phone number. Only the maker
                // tells the server to start, then reads the start time back from the server
                // instead of using the local clock.
                if(roomMaker.equals(userPhone)){ // 방장일 경우 시작
                    startBTN.setVisibility(View.INVISIBLE);
                    userPoint.setVisibility(View.VISIBLE);
                    data ="?select=gamestart&room_num="+bagnum;
                    sc.getCouponData("BA_ROOMDATA.php",data);
                    room_state = 1;
                    data = "?select=start_time&room_num="+bagnum;
                    roomTimes = sc.getRoomTime("BA_ROOMDATA.php",data); // 시작시간 받아오기
                    roomStartTime = roomTimes.get(0).getSTART_TIME();
                    roomPlayTime = Long.parseLong(roomTimes.get(0).getPLAY_TIME());
                    roomPlayTime = roomPlayTime * 60 * 1000;
                    int year, month, day, hour, minute, second;
                    gcalendar = Calendar.getInstance();
                    year = Integer.parseInt(roomStartTime.substring(0, 4));//년 월 일 시분초
                    month = Integer.parseInt(roomStartTime.substring(5, 7));
                    day = Integer.parseInt(roomStartTime.substring(8, 10));
                    hour = Integer.parseInt(roomStartTime.substring(11, 13));
                    minute = Integer.parseInt(roomStartTime.substring(14, 16));
                    second = Integer.parseInt(roomStartTime.substring(17, 19));
                    gcalendar.set(year, month - 1, day, hour, minute, second);
                    startplaytime = gcalendar.getTimeInMillis();
                    endtime = System.currentTimeMillis();
                    nowtime = endtime - startplaytime;
                    playtime = roomPlayTime - nowtime;
                    int phour = (int) (playtime/3600000); // 시
                    int pminute = (int) (playtime%3600000/60000); // 분
                    int psecond = (int) ((playtime%3600000)%60000/1000); // 초
                    String pphour, ppminute, ppsecond;
                    if(phour < 10){
                        pphour = "0"+phour;
                    }
                    else {
                        pphour = "" + phour;
                    }
                    if(pminute < 10){
                        ppminute = "0"+pminute;
                    }
                    else{
                        ppminute = ""+pminute;
                    }
                    if(psecond < 10){
                        ppsecond = "0"+psecond;
                    }
                    else{
                        ppsecond = ""+psecond;
                    }
                    if(roomType == 20){
                        timetextview.setText(getString(R.string.start_ing));
                    }
                    else{
                        timetextview.setText(getString(R.string.start_time_limit)+" "+pphour+":"+ppminute+"."+ppsecond);
                    }
                }
                else{ // 인원들 시작
                    data = "?select=startcheck&room_num="+bagnum;
                    String check = sc.getCouponData("BA_ROOMDATA.php",data);
                    // Only the reply "0" means not started yet. Any other reply, including an
                    // empty one, is taken as started.
                    if(check.equals("0")){ // 아직 시작 안됨
                        Toast.makeText(activity, getString(R.string.start_nostart), Toast.LENGTH_LONG).show();
                    }
                    else{ // 시작됨!
                        startBTN.setVisibility(View.INVISIBLE);
                        userPoint.setVisibility(View.VISIBLE);
                        room_state = 1;
                        data = "?select=start_time&room_num="+bagnum;
                        roomTimes = sc.getRoomTime("BA_ROOMDATA.php",data); // 시작시간 받아오기
                        roomStartTime = roomTimes.get(0).getSTART_TIME();
                        roomPlayTime = Long.parseLong(roomTimes.get(0).getPLAY_TIME());
                        roomPlayTime = roomPlayTime * 60 * 1000;
                        int year, month, day, hour, minute, second;
                        gcalendar = Calendar.getInstance();
                        year = Integer.parseInt(roomStartTime.substring(0, 4));//년 월 일 시분초
                        month = Integer.parseInt(roomStartTime.substring(5, 7));
                        day = Integer.parseInt(roomStartTime.substring(8, 10));
                        hour = Integer.parseInt(roomStartTime.substring(11, 13));
                        minute = Integer.parseInt(roomStartTime.substring(14, 16));
                        second = Integer.parseInt(roomStartTime.substring(17, 19));
                        gcalendar.set(year, month - 1, day, hour, minute, second);
                        startplaytime = gcalendar.getTimeInMillis();
                        endtime = System.currentTimeMillis();
                        nowtime = endtime - startplaytime;
                        playtime = roomPlayTime - nowtime;
                        int phour = (int) (playtime/3600000); // 시
                        int pminute = (int) (playtime%3600000/60000); // 분
                        int psecond = (int) ((playtime%3600000)%60000/1000); // 초
                        String pphour, ppminute, ppsecond;
                        if(phour < 10){
                            pphour = "0"+phour;
                        }
                        else {
                            pphour = "" + phour;
                        }
                        if(pminute < 10){
                            ppminute = "0"+pminute;
                        }
                        else{
                            ppminute = ""+pminute;
                        }
                        if(psecond < 10){
                            ppsecond = "0"+psecond;
                        }
                        else{
                            ppsecond = ""+psecond;
                        }
                        if(roomType == 20){
                            timetextview.setText(getString(R.string.start_ing));
                        }
                        else{
                            timetextview.setText(getString(R.string.start_time_limit)+" "+pphour+":"+ppminute+"."+ppsecond);
                        }
                    }

                }
            }
        });

        //menu xml 파일 inflate하기위해
        li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        exitBTN =(Button)findViewById(R.id.groupexitAppBTN);
        exitBTN.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                exitBTN.setBackground(getResources().getDrawable(R.drawable.cancel_2));
                return false;
            }
        });
        exitBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(soundonoff){
                    sound_buttonclickMP.start();
                }
                exitBTN.setBackground(getResources().getDrawable(R.drawable.cancel_1));
                // Room type 20 opens the exit dialog with its own texts and type code 9, every
                // other room uses code 6.
                if(roomType == 20){
                    viewCustomDialog(0, getString(R.string.start_exit1), getString(R.string.start_treasure), getString(R.string.start_cancel), R.layout.dialog_custom, R.drawable.style_button2, 9);
                }
                else{
                    viewCustomDialog(0, getString(R.string.start_exit2), getString(R.string.start_goout), getString(R.string.start_cancel), R.layout.dialog_custom, R.drawable.style_button2, 6);
                }
            }
        });
        giveup = (Button)findViewById(R.id.giveup);
        giveup.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                giveup.setBackground(getResources().getDrawable(R.drawable.left_giveup_2));
                return false;
            }
        });
        giveup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(soundonoff){
                    sound_buttonclickMP.start();
                }
                giveup.setBackground(getResources().getDrawable(R.drawable.left_giveup_1));

                viewCustomDialog(dialogWidth,getString(R.string.start_giveup),getString(R.string.start_mission_giveup2), getString(R.string.start_challenge), R.layout.dialog_custom, R.drawable.style_button3, 7);
            }
        });
        // Give up stays hidden until a mission shows it.
        giveup.setVisibility(View.INVISIBLE);

        positionmember = new LatLng[100];

        //첫 미션컨텐츠 0번넣기
        String string = getString(R.string.start_intro);
        // Index 0 holds the intro text. startMission only accepts mission numbers from 1.
        missionContents.add(string);

        LinearLayout index = (LinearLayout)li.inflate(R.layout.window_cupon_arrive, null);
        ImageView cuponone = (ImageView)index.findViewById(R.id.cuponImg);
        cuponone.setImageResource(R.drawable.cupon);

        settimetext = new CthreadHandler();
        controlTherad = new Playcontrol();
        cthread = new Thread(controlTherad);
        // A daemon thread, so it does not keep the process alive on its own.
        cthread.setDaemon(true);
        cthread.start();

        view_notice1 = (TextView)findViewById(R.id.flagnotice1);
        view_notice2 = (TextView)findViewById(R.id.flagnotice2);

        checkstart =0;
        popup = false;
        popup2 = false;

        pwidthSide = 0;
        pmessage = "";
        pbuttontitle = "";
        pbuttontitle2= "";
        playoutid=0;
        pbackgroundid = 0;
        ptype = 0;
        proomnum = 0;

        teamorientation = 0;
        mapstart = false;
    }


    /**
     * Throws away the current map view and builds a new one each time. container must already hold
     * the view from an earlier setup, since it is cleared before it is looked up again.
     */
    public void mapreset(){ //지도 초기셋팅 및 실행


        mapstart = false;
        container.removeAllViews();

        mapView =  new MapView(this);
        // mapzoomLevel stays 0 unless set elsewhere.
        mapView.setZoomLevel(mapzoomLevel, true);

        //현재위치 마커 표시
        mapView.setDefaultCurrentLocationMarker();
        mapView.setShowCurrentLocationMarker(true);
        // Shows the current position with a 15 radius and a translucent red fill (alpha 100 of
        // 255). It tracks position without heading and without moving the map.
        mapView.setCurrentLocationRadius(15);
        mapView.setCurrentLocationRadiusFillColor(Color.argb(100,255,0,0));
        mapView.setCurrentLocationTrackingMode(MapView.CurrentLocationTrackingMode.TrackingModeOnWithoutHeadingWithoutMapMoving);
        container = (RelativeLayout)findViewById(R.id.play_map_view);
        container.addView(mapView);

        // Listeners are attached to each new view, since the previous view is dropped along with
        // its listeners.
        mapView.setMapViewEventListener(this);
        mapView.setPOIItemEventListener(this);
        mapView.setCurrentLocationEventListener(this);


    }

    /**
     * Resets flagAlram on every call. A mission runs only when its number is within
     * 1..missionCount and equals posTemp, and its type is taken from the same index.
     */
    public void startMission(){
        flagAlram = 0;
        if(missionNumber < 1 || missionNumber > missionCount){
            return;
        }
        else if(posTemp == missionNumber && missionNumber <= missionCount){
            processMission(missionNumber,posTemp,missionType.get(missionNumber));
        }
    }

}
