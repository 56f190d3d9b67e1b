package com.garlador.balbadak;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Message;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.zxing.integration.android.IntentIntegrator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import java.util.TimerTask;
import net.daum.mf.map.api.MapPOIItem;
import net.daum.mf.map.api.MapView;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;
import net.daum.mf.map.api.MapPoint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Timer;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import net.daum.mf.map.api.MapCircle;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.view.KeyEvent;
import java.net.URLEncoder;
import org.json.JSONArray;
import org.json.JSONObject;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import com.google.zxing.integration.android.IntentResult;
import android.content.res.ColorStateList;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import android.hardware.Sensor;
import net.daum.mf.map.api.CalloutBalloonAdapter;
import android.os.AsyncTask;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/****************************************************************************************************************
 * 발바닥 동선 만들기 시작하기
 ****************************************************************************************************************/
// 지도위에 위치해있는 팀밭 점령하기 메인 액티비티
// 그룹플레이시 팀밭(깃발)을 차지하기위해 지도위의 원하는 지점을 클릭시 선택이 가능하다.
/**
 * This activity implements callbacks for both the Google map (marker clicks, map ready) and the
 * Daum MapView (map events, POI items, current location). Both sets must stay implemented while
 * the class declares these interfaces.
 *
 * Game screen for one group room. Map taps, marker taps and current-location updates come back to
 * this activity through the listener interfaces it implements.
 *
 * Screen for one group-play session. processMission builds the panel for the current mission,
 * wires its buttons, and then reads the mission's time limit from the server.
 *
 * Activity that shows a group's missions as markers on the map. All per-mission lists and arrays
 * are indexed by mission number, starting from 1.
 *
 * Group play screen. It listens to both a GoogleMap and a Daum MapView, and viewCustomDialog
 * drives the popups that close missions and show the final result.
 *
 * Group play screen. It hosts both a Daum MapView and a Google map fragment, so it implements
 * listeners for both map libraries.
 *
 * Screen for a group game played on a map. It keeps one map view in the layout container, polls
 * flag ownership to show take-over notices, and ranks the teams when the game ends.
 *
 * Screen that loads a zone's missions into parallel per-mission lists and restores an in-progress
 * game from SharedPreferences. It also listens to map, marker and location events.
 *
 * Mission play screen that shows the player on the Daum map and, while a warp mission runs, on a
 * Google map, and reports mission results.
 */
public class StartGroupActivity extends Activity implements GoogleMap.OnMarkerClickListener, OnMapReadyCallback, MapView.MapViewEventListener
        , MapView.POIItemEventListener, MapView.CurrentLocationEventListener {


    /**
     * Static references outlive any single instance of the activity.
     */
    private static HorizontalScrollView hscrollbar;
    private static ScrollView vscrollbar;
    /**
     * These are static, so they are shared by every instance of this activity. A new instance
     * starts with the last instance's values until its first touch event overwrites them.
     */
    protected static int currentX, currentY;

    //공통
    Activity activity;
    //connect server (add,get,update)
    String data;
    TimerTask myTask;
    CthreadHandler settimetext;
    Random random;
    RelativeLayout container;
    Thread cthread;



    Message message;
    String msg;


    Playcontrol controlTherad;




    ServerConnect sc;
    //connect DB
    Cursor rs;
    SQLiteDatabase db;
    DBHelper helper;
    // 자동 미션 설정
    SharedPreferences processInfo;
    //save data
    SharedPreferences.Editor editor;
    SharedPreferences userInfo;
    BalbadakAPI balbadakAPI;
    ConnectivityManager commManager;
    private String fName;
    String pmessage;
    String pbuttontitle;
    String pbuttontitle2;
    int pbackgroundid;
    int pwidthSide;
    int tutorial;
    int proomnum;
    //user's id, destination number
    String userPhone;
    TextView qrurl;
    int missionCount;
    int missionMaxnum;
    IntentIntegrator qrScan;
    /**
     * SQL statements run as they are on each load to fill BA_MISSION.
     */
    ArrayList<String> queryMission = new ArrayList<String>();
    // <----- 미션관련 변수 선언 ----->
    //mission data (get data from sql)
    ArrayList<String> missionCode = new ArrayList<String>();
    ArrayList<String> missionType = new ArrayList<String>();
    ArrayList<String> missionContents = new ArrayList<String>();
    ArrayList<String> missionHint = new ArrayList<String>();
    ArrayList<Double> missionLatitude = new ArrayList<Double>();
    ArrayList<Double> missionLongitude = new ArrayList<Double>();
    ArrayList<String> missionHintType = new ArrayList<String>();
    ArrayList<String> missionAnswer = new ArrayList<String>();
    ArrayList<Double> missionLatitude2 = new ArrayList<Double>();
    ArrayList<Double> missionLongitude2 = new ArrayList<Double>();
    //미션 시작 변수
    /**
     * This field starts at 0, so the first use before any update reads the first entry.
     */
    int missionNumber=0;
    String query;
    /**
     * missionComplete and the answer counters below start at zero for every new instance. They are
     * not static, unlike the scroll position.
     */
    int missionComplete=0;
    int correctAnswer=0;
    int correctAnserNumber=0;
    int missionTryNumber=0;
    LinearLayout missionContentLL;
    LinearLayout missionTextLayout;
    LinearLayout missionPhotoLayout;
    LinearLayout missionGameLayout;
    ImageView photoIV;
    ImageView robberIV;
    int robber_x=0;
    int robber_y=0;
    int robber_num=0;
    /**
     * The three robber images. The game picks one with nextInt(3), so the list must keep exactly
     * three entries.
     */
    /**
     * There are three entries, so robber_num must stay in 0..2 when used as an index here.
     */
    int[] robberList={R.drawable.robber01,R.drawable.robber02,R.drawable.robber03};
    ImageView messageIV;
    ImageButton exitMissionIB;
    EditText missionInputET;





    TextView scoreTV;


    /**
     * Robbers left to appear in one game round. The round ends when this reaches 0.
     */
    int count = 20;
    int score = 0;
    Button startBTN;
    Button exitBTN;
    Button takepicture;
    Button goRegionBTN;

    //현재좌표 수신
    double latitude=0.0;
    double longitude=0.0;
    double game_latitude=0.0;
    double game_longitude=0.0;

    int updateTime=1000;
    float updateDistance=5;
    float distanceSound=20;
    /**
     * Metres, compared with the result of Location.distanceBetween before the robber game may
     * start.
     */
    float distanceMission=20;
    ProgressBar getMissionLoading;

    Location loc;
    LocationManager locManager;


    LatLng positionMarker;
    LatLng[] positionmember;

    // Google API를 사용할 때 쓰는 변수들
    GoogleMap map;
    //layout - Map
    // 지도
    MapView mapView;
    FrameLayout googlemapview;
    MapPOIItem myposition;
    MapPOIItem namemarker;
    MapPOIItem[] missionmarkerflag;

    //힌트이미지주소
    String hintImgURL = "http://d.app-host.example/app_php/hintImage/";
    //미션이미지주소
    String missionImgURL = "http://d.app-host.example/app_php/hintImage/";
    //마커이미지주소
    String markerImgURL = "http://d.app-host.example/app_php/markerImage/";
    Location mLastLocation;

    int mapzoomLevel;
    //이미지 저장할 폴더이름
    String saveImgFolder = "/balbadak";
    TextView mission_tongnum;
    FragmentManager mFragmentmanager;
    FragmentTransaction mFragmentTransaction;
    MapFragment mFragment;
    LocationRequest mLocationRequest;
    TextView timetextview;
    String bag_name;
    String bag_day;
    String bag_stime;
    String bag_etime;
    String bag_state;
    int bagnum;
    int bagteam;

    int groupCode;
    int zoneCode;



    String smissionInputET="";   // =====  내가 입력한 비밀번호 저장



    boolean missionLink;
    //미션 상태 중인가
    //진행중인 미션 여부, 각 미션별 진행중인 정보, 각 미션의 좌표 정보
    boolean missionIng;
    int missionType_ing;
    boolean missionType1_ing=false;
    //미션별 진행 중인지 체크
    boolean missionType2_ing;
    /**
     * Slot number of the type 2 mission under way, valid only while missionType2_ing is true.
     */
    int missionType2_num;
    boolean missionType3_ing;
    boolean missionType4_ing;

    boolean mission5_ing;
    int mission5_success;
    int mission6_success;
    int[] missionActive;


    TextView totalTV;
    /**
     * 1 means the flag is shown and 0 means it is hidden; indexed by POI tag and mirrored in
     * preferences.
     */
    ArrayList<Integer> flagActive = new ArrayList<Integer>(); // =======  활성화 미션 원  ++++++

    /**
     * A value above 0 means the point has a mission that can be started; indexed by POI tag.
     */
    ArrayList<Integer> ingmission = new ArrayList<Integer>(); // =======  진행중인 미션  ++++++

    int missionFlagnum;


    /**
     * True while a popup from viewCustomDialog is open. A button press or BACK clears it.
     */
    boolean popup = false;
    //--- notice popup 관련 변수선언
    boolean popup2 = false;

    //팀 상태정보 변수
    //팀별 플래그 체크
    int groupTeamflag1;
    int groupTeamflag2;

    int teamorientation;


    int groupTeamflag3;
    int groupTeamflag4;

    //미션타입1 입력
    /**
     * The popup built by the latest viewCustomDialog call. Each new dialog replaces it.
     */
    Dialog dialogCustom;
    int dialogWidth;



    LinearLayout groupmissionLL;
    int groupNum1;
    int groupNum2;


    TextView teamflag1;
    TextView teamflag2;
    TextView teamflag3;
    TextView teamflag4;



    //플래그 셋팅
    /**
     * Indexed by POI tag minus one.
     */
    private ArrayList<Data_Flag> flagInfo1 = new ArrayList<Data_Flag>();
    private ArrayList<Data_Flag> flagInfo2 = new ArrayList<Data_Flag>();


    long startplaytime;
    long playtime;

    TextView view_notice1;
    TextView view_notice2;

    String teamname1="";
    String teamname2="";
    String teamname3="";
    String teamname4="";


    //플레이 타임을 위한 스레드 종료 제어용 변수
    boolean threadcontrol = true;

    // --미션4 ++++++++++++
    int missionType4_num;
    int missionType4_goal;






   int roomType;
    private ArrayList<Data_rankitem> dataRankdata = new ArrayList<>();
    RankAdapter resultRank;
    ListView resultRanking;

    private ArrayList<Data_treasure> dataTreasures = new ArrayList<>();



    int winteamnum=0;
    long endtime;

    ImageView zoneImg;
    TextView zoneName2;


    int zoomvalue1=0;
    int zoomvalue2=0;

    LinearLayout dialogCustomLayout;
    TextView messageTV;
    TextView messageTV2;
    TextView messageTV3;
    int notice_count=0;
    int notice_team=0;
    String notice_text1="";
    String notice_text2="";
    //미션 성공, 실패 개수
    /**
     * Persisted in processInfo under the keys "sucess_count" and "fail_count", spelled as they
     * are.
     */
    int sucess_count=0;
    int fail_count=0;

    LatLng[] positionMarker2;

    // 방에  대한 정보 입니다.  ////////////////////////////////////

    String ptsnum;
    /**
     * room_state: 0 means before start, 1 running and 2 ended, as used by the labels and the start
     * button.
     */
    int room_state;
    String roomStartTime;
    long roomPlayTime;


    MediaPlayer bgm;
    MediaPlayer sound_buttonclickMP;
    MediaPlayer sound_rightMP;
    MediaPlayer sound_uakMP;
    MediaPlayer sound_wrongMP;
    //--- 변수 지정
    boolean soundonoff=true;
    LayoutInflater li;

    long nowtime;
    long missionplaytime0=0;
    /**
     * Mission end time, current time and remaining time, all in milliseconds.
     */
    long missionplaytime1=0;
    long missionplaytime2=0;
    long missionplaytime3=0;

    //미션 타이머
    boolean missionplaytime=false;
    boolean missionplaytime_2=false;

    int testCo=0;


    Playmap pm;
    SurfaceView preview2;
    FrameLayout preview;
    Camera mCamera=null;
    int cameraError=0;


    boolean changeCamer=true;
    CameraPreview mPreview;



    private ArrayList<Data_Membergps> memberp = new ArrayList<>();
    int flaginfodelay;
    int imgloadcount;
    int posTemp;

    String zoneName="";
    String greetings="";
    int camermission=0;
    float deviceDpi;
    int deviceWidth;
    int deviceHeight;
    boolean mapchange;

    TextView zoneNameStart;
    TextView zoneNameStart2;



    android.app.Dialog dialogGameScreen;

    Button userPoint;
    int ccompleteMissionNumber;

    //--- notice popup 관련 변수선언 끝
    // BAG setting
    int teamCount;

    double missionType6_object1;
    double missionType6_object2;

    double mission6_gps1Left;
    double mission6_gps1Right;
    double mission6_gps2down;
    double mission6_gps2up;


    LatLng positionZone;




    Marker warp_goal;
    Marker warp_my;
    /**
     * Warp target coordinates. The first two are set when a warp mission is armed, and the last
     * two are cleared then.
     */
    /**
     * 1 and 2 hold the shifted position drawn on the Google map, 5 and 6 hold the last real
     * position, and 3 and 4 hold the step between two real fixes.
     */
    double warpMypoint1;
    double warpMypoint2;
    double warpMypoint3;
    double warpMypoint4;
    double warpMypoint5;
    double warpMypoint6;

    int reload;
    String texttime;
    int checkstart;

    /**
     * Shared timing state. roomPlayTime holds milliseconds after conversion, nowtime is elapsed ms
     * since start, and playtime is the remaining ms.
     */
    Calendar gcalendar;
    Date datetime;
    SimpleDateFormat curtime;

    long currentTime;

    Point size;

    Button giveup;



    /**
     * Choice labels, indexed first by mission number, then by choice 0 to 3.
     */
    /**
     * Answer choices per slot, PTM_CHO_1 to PTM_CHO_4.
     */
    String[][] ptm_cho;
    int missionType6_num;
    int missionType6_timer;
    boolean missionType6_ing=false;
    MapPOIItem missionType6_marker;
    int qv;
    /**
     * Both lists are indexed by missionNumber.
     */
    ArrayList<String> ptm_auto = new ArrayList<String>();
    int ptype;



    int missionType3_num;
    int missionType3_goal;




    //미션종료지점 변수 선언
    ArrayList<String> marker1 = new ArrayList<String>();
    ArrayList<String> marker2 = new ArrayList<String>();
    ArrayList<String> marker3 = new ArrayList<String>();


    /**
     * One row per team: [0] is the team name as a localized colour string, [1] is shown after the
     * flag label and [2] after the member label.
     */
    /**
     * The table is fixed at 4 by 4, matching the four teamname and teamflag fields. Either index
     * past 3 throws ArrayIndexOutOfBoundsException.
     */
    String[][] teamrank = new String[4][4];


    private ArrayList<Data_RoomTime> roomTimes = new ArrayList<>();
    /**
     * Points used for the treasure mission's bounding box outside room type 20. Their coordinates
     * are held as strings.
     */
    private ArrayList<Data_MissionPoint> missionPoints = new ArrayList<>();


    int flagAlram=0;
    int gameCo=0;

    int rate;

    String usertype="";

    private ArrayList<Data_survery> datasurvery = new ArrayList<>();
    int surverycount=0;

    int playoutid;

    NavigationView nvMission;
    TextView mission_tongnum2;
    //드로어 관련
    DrawerLayout mDrawerLayout;
    GroundOverlay imageOverlay;
    // 게임 방 제작자
    String roomMaker="";
    int viewPosFlag=0;


    int markerFlag=0;
    boolean mapstart=false;

    // Drag on the container scrolls both scroll views by the finger's movement
    View.OnTouchListener touchHandler = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Raw screen coordinates are used rather than view-relative ones, so the
                    // measured delta does not shift while the container itself is being scrolled.
                    currentX = (int) event.getRawX();
                    currentY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    break;
                case MotionEvent.ACTION_MOVE: {
                    int x2 = (int) event.getRawX();
                    int y2 = (int) event.getRawY();
                    // The offset is the previous position minus the new one, so content follows
                    // the finger. For example, with currentX 200 and x2 230, a drag right gives
                    // scrollBy(-30, 0).
                    scrollBy(currentX - x2, currentY - y2);
                    // The new point becomes the base for the next MOVE, so each step scrolls only
                    // by the movement since the previous event, not since the DOWN.
                    currentX = x2;
                    currentY = y2;
                    break;
                }
                default:
                    currentX = (int) event.getRawX();
                    currentY = (int) event.getRawY();
                    break;
            }
            // Every event ends by storing its raw position, whatever the action. The next MOVE
            // therefore always measures from the last point seen, even after a DOWN, UP or cancel.
            currentX = (int) event.getRawX();
            currentY = (int) event.getRawY();
            // Returning false leaves the event unconsumed, so the view's own onTouchEvent still
            // runs after this listener.
            return false;
        }
    };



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
        pm = new Playmap();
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

    /**
     * 미션 타입에 따라 해당 미션에 대한 내용을 화면에 출력하고 미션을 시작합니다.
     * 해당 미션에 대한 수행시간을 서버에서 받아옵니다.
     * @param missiontype_a 현재 미션 번호와 비교할 값
     * @param missiontype_b 현재 미션 번호와 비교할 값
     * @param ptm_place 미션 타입
     */
     public void processMission(int missiontype_a, int missiontype_b, String ptm_place) {
        
        // Every mission list below is read at index missionNumber. Each list must therefore hold
        // an entry at that index for whichever type is shown.
        mission_tongnum.setText(getString(R.string.start_mission) + missionNumber);
        mission_tongnum2.setText("");

        // 화면에 미션 리스트 출력
        missionContentLL = (LinearLayout) findViewById(R.id.groupmissionContentLL);

		// The panel is built only when missionNumber equals both arguments. Otherwise nothing on
		// screen changes, but the time-limit block below may still run.
		if (missionNumber == missiontype_a && missionNumber == missiontype_b) {
			// 해당하는 미션 내용과 정답 출력
			switch (ptm_place) {

			// 직접입력 미션
			case "0": case "11": case "12":
			case "21": case "22": case "23": case "24": case "25": case "26": case "27": case "28": case "29": case "30":
			case "110": case "210": case "310": case "410": case "510": case "610": case "710": case "810": {

				showMap();
				// The panel is rebuilt from scratch for each mission. Views from the previous
				// mission are removed first.
				missionContentLL.removeAllViews();

				missionTextLayout = (LinearLayout) li.inflate(R.layout.window_mission_input, null);
				missionContentLL.addView(missionTextLayout);

				// 미션에 대한 내용을 화면에 출력
				TextView missionInputTV = (TextView) missionTextLayout
						.findViewById(R.id.missionInputTV);

				missionInputTV.setText(missionContents.get(missionNumber));

				missionInputET = (EditText) missionTextLayout.findViewById(R.id.missionInputET);
				// The last typed text is restored, so returning to this mission keeps the unsent
				// answer.
				missionInputET.setText(smissionInputET);

				missionType1_ing = true;
				showHint(missionNumber, missionContentLL);

				groupmissionLL.setVisibility(View.VISIBLE);
				missionplaytime = true;

				exitBTN.setEnabled(false);

				final Button ok = (Button) missionTextLayout
						.findViewById(R.id.missionInputOKBTN);

				ok.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						ok.setBackground(getResources().getDrawable(R.drawable.mission_ok_2));
						return false;
					}
				});

				ok.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (soundonoff)
							sound_buttonclickMP.start();
						// An empty field is rejected without counting as a try. Whitespace counts
						// as an answer.
						ok.setBackground(getResources().getDrawable(R.drawable.mission_ok_1));

						// 답을 입력하지 않고 버튼을 눌렀을 경우 예외처리
						if (missionInputET.getText().toString().equals("")) {
							LayoutInflater inflater = getLayoutInflater();
							LinearLayout layout = (LinearLayout) inflater.inflate(
									R.layout.toastlayout, null);
							((TextView) layout.findViewById(R.id.toastTV))
									.setText(getString(R.string.start_answer));

							Toast toast = Toast.makeText(StartGroupActivity.this, "",
											Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.setView(layout);
							toast.show();

							missionInputET.requestFocus();
						}
						// 답을 입력하였으면
						else {
							// 버튼을 클릭하고 입력창과 버튼의 기능은 정답여부를 알기 전까지 사용할 수 없다
							ok.setClickable(false);
							ok.setEnabled(false);// 사용 불가
							// The answer must match exactly, case and spaces included. Input and
							// fields stay disabled until the branch below decides.
							missionInputET.setEnabled(false);

							// 입력한 텍스트와 정답이 같으면
							if (missionInputET.getText().toString()
									.equals(missionAnswer.get(missionNumber))) {
								if (soundonoff) {
									sound_rightMP.start();
								}
								missionComplete = 1;
								correctAnswer = 1;
								missionTryNumber++;
								correctAnserNumber++;

								// 팝업창으로 메세지 출력
								LayoutInflater inflater = getLayoutInflater();
								LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.toast_image, null);
			
								ImageView msgIV = (ImageView) layout.findViewById(R.id.msgIV);
								msgIV.setBackgroundResource(R.drawable.message_right_1);

								final Toast toast = Toast.makeText(StartGroupActivity.this, "", Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.setView(layout);
								toast.show();
								new Handler().postDelayed(
								new Runnable() {
									public void run() {
									toast.cancel();
									}
								}, 900);
							}
							// 입력한 텍스트와 정답이 다를 경우
							else {
								
								if (soundonoff)
									sound_wrongMP.start();

								missionComplete = 1;
								correctAnswer = 0;
								missionTryNumber++;

								// 팝업창으로 메세지 출력
								LayoutInflater inflater = getLayoutInflater();
								LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.toast_image, null);
			
								ImageView msgIV = (ImageView) layout.findViewById(R.id.msgIV);
								msgIV.setBackgroundResource(R.drawable.message_wrong);

								final Toast toast = Toast.makeText(StartGroupActivity.this, "", Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.setView(layout);
								toast.show();
								new Handler().postDelayed(
								new Runnable() {
									public void run() {
									toast.cancel();
									}
								}, 900);

								// 처음 틀렸으면 다시 시도 메세지 출력
								Handler handler_again = new Handler() {
									@Override
									public void handleMessage(Message msg) {
										super.handleMessage(msg);

										// This runs 1000 ms after a miss. The result toast is
										// cancelled at 900 ms, so the two do not overlap. The
										// retry toast appears only while exactly one miss has been
										// counted.
										if (missionTryNumber == 1) {
											
											LayoutInflater inflater = getLayoutInflater();
											LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.toast_image, null);

											ImageView msgIV = (ImageView) layout.findViewById(R.id.msgIV);
											msgIV.setBackgroundResource(R.drawable.message_again);

											final Toast toast = Toast.makeText(StartGroupActivity.this, "", Toast.LENGTH_SHORT);
											toast.setGravity(Gravity.CENTER, 0, 0);
											toast.setView(layout);
											toast.show();
											new Handler().postDelayed(
											new Runnable() {
												public void run() {
												toast.cancel();
												}
											}, 900);
										}
									}
								};
								// The delay is 1000 ms, while the closing handler below fires at
								// 700 ms. After a second miss the counter is already back at 0,
								// and this toast is skipped.
								handler_again.sendEmptyMessageDelayed(0, 1000);

								// After a first miss, the field is cleared and the controls are
								// re-enabled for the second try.
								missionInputET.setText("");

								// 버튼 기능 초기화
								ok.setClickable(true);
								ok.setEnabled(true);// 사용 가능
								missionInputET.setEnabled(true);// 입력 가능
							}

							/*
							 * 두번 틀렸거나 정답을 맞췄을 경우 
							 * 다음 미션 진행
							 */
							if (missionTryNumber > 1 || correctAnswer == 1) {
								// Two misses or one correct answer end the mission. The typed text
								// kept in smissionInputET is also cleared, so the next text
								// mission starts empty.
								missionTryNumber = 0;// 초기화
								smissionInputET = "";
								// 답변 여부에 따라 결과를 다르게 출력합니다.

								Handler handler = new Handler() {
									@Override
									public void handleMessage(Message msg) {
										super.handleMessage(msg);

										missionplaytime = false;
										missionplaytime_2 = false;
										
										// correctAnswer is read 700 ms later, inside this handler.
										// It must not be reset before the handler runs; it is
										// reset at its end.

										SharedPreferences.Editor editor = processInfo.edit();
										// Missions marked "1" in ptm_auto are not counted in the
										// stored success and failure totals.
										if (ptm_auto.get(missionNumber).equals("1") == false) {
											if (correctAnswer == 1) {
												sucess_count += 1;
											} else {// correctAnswer = 0
												fail_count += 1;
											}
											editor.putInt("sucess_count",sucess_count);
											editor.putInt("fail_count", fail_count);
											editor.apply();

										}
										resultMission();
										// When missionLink is set, the link message replaces the
										// result once, and the flag is cleared.
										if (missionLink == false) {

											data = "?select=missionsf&bag_num=" + bagnum+ "&phone=" + userPhone;
											String countmission = sc.getCouponData("BA_RESULTMISSION.php",data);

											int sucessnum, failnum;
											try {

												// The reply is "<successes>:<failures>". For
												// example, "3:1" gives 3 and 1. A reply without ':'
												// or a null reply throws, and the local counts are
												// used instead.
												int a = countmission.indexOf(':');
												String sucess = countmission.substring(0, a);
												String fail = countmission.substring(a + 1, countmission.length());
												sucessnum = Integer.parseInt(sucess);
												failnum = Integer.parseInt(fail);
											} catch (Exception e) {

												sucessnum = sucess_count;
												failnum = fail_count;
											}

											if (correctAnswer == 1) {

												// Room types 1 and 11 show the server text in the
												// wide dialog. Type 20 shows a different server
												// text. Every other room shows the success and
												// failure counts.
												if (roomType == 1|| roomType == 11) {
													data = "?select=singlesuccess&bag_num="+ bagnum + "&phone="+ userPhone;
													String text = sc.getCouponData("BA_RESULTMISSION.php",data);
													viewCustomDialog(0,text,getString(R.string.ok),"" ,R.layout.dialog_custom9,R.drawable.style_button3,4);
												} else if (roomType == 20) {
													data = "?select=singlesuccessgift2&bag_num="+ bagnum + "&phone="+ userPhone;
													String text = sc.getCouponData("BA_RESULTMISSION.php",data);
													viewCustomDialog(dialogWidth,"   " + text,getString(R.string.ok),"" ,R.layout.dialog_custom8,R.drawable.style_button3,4);
												} else {

													viewCustomDialog(dialogWidth,getString(R.string.start_result1) + getString(R.string.start_result3) + " " + sucessnum+ " " + getString(R.string.start_result5) + "\n"
															+ getString(R.string.start_result4) + " " + failnum + " "+ getString(R.string.start_result5),getString(R.string.ok),"",R.layout.dialog_custom2,R.drawable.style_button3,4);
												}
											} else {
												viewCustomDialog(dialogWidth,getString(R.string.start_result2) + getString(R.string.start_result3)+ " " + sucessnum + " "+ getString(R.string.start_result5) + "\n"+ getString(R.string.start_result4) + " "+ failnum + " " + getString(R.string.start_result5),getString(R.string.ok),"",R.layout.dialog_custom2,R.drawable.style_button3,4);
											}
										} else {
											missionLink = false;
											viewCustomDialog(dialogWidth,getString(R.string.start_missionlink),getString(R.string.ok),"",R.layout.dialog_custom2,R.drawable.style_button3,4);
										}

										// The result is cleared here, after the dialog has read
										// it, so the next mission starts unanswered.
										correctAnswer = 0;// 초기화
									}
								};
								// The 700 ms delay lets the right or wrong toast show before the
								// result dialog opens.
								handler.sendEmptyMessageDelayed(0, 700);

								// List에서 위젯 지우기
								groupmissionLL.setVisibility(View.INVISIBLE);
								// 플래그 초기화
								missionType1_ing = false;

								exitBTN.setEnabled(true);
							}
						}// 버튼 이벤트 끝
					}
				});

				break;
			}

			// 4지선다 미션
			case "1": case "120": case "220": case "320": case "420": case "520": case "620": case "720": case "820": {

				showMap();
				missionContentLL.removeAllViews();

				missionTextLayout = (LinearLayout) li.inflate(R.layout.window_mission_input2, null);
				missionContentLL.addView(missionTextLayout);

				TextView missionInputTV = (TextView) missionTextLayout.findViewById(R.id.missionInputTV);
				missionInputTV.setText(missionContents.get(missionNumber));

				showHint(missionNumber, missionContentLL);
				
				groupmissionLL.setVisibility(View.VISIBLE);
				missionplaytime = true;

				exitBTN.setEnabled(false);

				final Button no1 = (Button) missionTextLayout.findViewById(R.id.no1);
				final Button no2 = (Button) missionTextLayout.findViewById(R.id.no2);
				final Button no3 = (Button) missionTextLayout.findViewById(R.id.no3);
				final Button no4 = (Button) missionTextLayout.findViewById(R.id.no4);

				// ptm_cho holds four choice labels per mission. Button n pairs with answer "n".
				no1.setText(ptm_cho[missionNumber][0]);
				no2.setText(ptm_cho[missionNumber][1]);
				no3.setText(ptm_cho[missionNumber][2]);
				no4.setText(ptm_cho[missionNumber][3]);

				no1.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						no1.setBackground(getResources().getDrawable(R.drawable.style_buttonyello));
						return false;
					}
				});

				no1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (soundonoff)
							sound_buttonclickMP.start();
						no1.setBackground(getResources().getDrawable(R.drawable.style_button));

						// 버튼을 클릭하고 버튼의 기능은 정답여부를 알기 전까지 사용할 수 없다
						no1.setClickable(false);
						// All four choices are disabled before the answer is checked, so a second
						// tap cannot be counted while the result shows.
						no1.setEnabled(false);
						no2.setClickable(false);
						no2.setEnabled(false);
						no3.setClickable(false);
						no3.setEnabled(false);
						no4.setClickable(false);
						no4.setEnabled(false);

						// 선택한 번호와 정답이 같으면
						if (missionAnswer.get(missionNumber).equals("1")) {
							if (soundonoff) {
								sound_rightMP.start();
							}
							missionComplete = 1;
							correctAnswer = 1;
							missionTryNumber++;
							correctAnserNumber++;

							// 팝업창으로 메세지 출력
							LayoutInflater inflater = getLayoutInflater();
							LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.toast_image, null);
		
							ImageView msgIV = (ImageView) layout.findViewById(R.id.msgIV);
							msgIV.setBackgroundResource(R.drawable.message_right_1);

							final Toast toast = Toast.makeText(StartGroupActivity.this, "", Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.setView(layout);
							toast.show();
							new Handler().postDelayed(
							new Runnable() {
								public void run() {
								toast.cancel();
								}
							}, 900);
						}
						// 선택한 번호와 정답이 다를 경우
						else {
							if (soundonoff)
								sound_wrongMP.start();
							missionComplete = 1;
							correctAnswer = 0;
							missionTryNumber++;

							// 팝업창으로 메세지 출력
							LayoutInflater inflater = getLayoutInflater();
							LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.toast_image, null);

							ImageView msgIV = (ImageView) layout.findViewById(R.id.msgIV);
							msgIV.setBackgroundResource(R.drawable.message_wrong);

							final Toast toast = Toast.makeText(StartGroupActivity.this, "", Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.setView(layout);
							toast.show();
							new Handler().postDelayed(
							new Runnable() {
								public void run() {
								toast.cancel();
								}
							}, 900);

							// 처음 틀렸으면 다시 시도 메세지 출력
							Handler handler_again = new Handler() {
								@Override
								public void handleMessage(Message msg) {
									super.handleMessage(msg);

									
									if (missionTryNumber == 1) {
										
										LayoutInflater inflater = getLayoutInflater();
										LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.toast_image, null);

										ImageView msgIV = (ImageView) layout.findViewById(R.id.msgIV);
										msgIV.setBackgroundResource(R.drawable.message_again);

										final Toast toast = Toast.makeText(StartGroupActivity.this, "", Toast.LENGTH_SHORT);
										toast.setGravity(Gravity.CENTER, 0, 0);
										toast.setView(layout);
										toast.show();
										new Handler().postDelayed(
										new Runnable() {
											public void run() {
											toast.cancel();
											}
										}, 900);
									}
								}
							};
							handler_again.sendEmptyMessageDelayed(0, 1000);

							// 버튼 기능 초기화
							no1.setClickable(true);
							no1.setEnabled(true);
							no2.setClickable(true);
							no2.setEnabled(true);
							no3.setClickable(true);
							no3.setEnabled(true);
							no4.setClickable(true);
							no4.setEnabled(true);
						}

						// 두번 틀렸거나 정답을 맞췄을 경우
						if (missionTryNumber > 1 || correctAnswer == 1) {
							// The same closing rules apply as for text missions: two misses or one
							// correct choice.
							missionTryNumber = 0;// 초기화
							// 다음 미션 진행
							Handler handler = new Handler() {
								@Override
								public void handleMessage(Message msg) {
									super.handleMessage(msg);

									missionplaytime = false;
									missionplaytime_2 = false;
									
									
									SharedPreferences.Editor editor = processInfo
											.edit();
									if (ptm_auto.get(missionNumber).equals("1") == false) {
										if (correctAnswer == 1) {
											sucess_count += 1;
										} else {// correctAnswer = 0
											fail_count += 1;
										}
										editor.putInt("sucess_count",
												sucess_count);
										editor.putInt("fail_count", fail_count);
										editor.apply();

									}
									resultMission();
									if (missionLink == false) {
										data = "?select=missionsf&bag_num="
												+ bagnum + "&phone=" + userPhone;
										String countmission = sc
												.getCouponData(
														"BA_RESULTMISSION.php",
														data);
										int sucessnum, failnum;
										try {
											int a = countmission.indexOf(':');

											String sucess = countmission
													.substring(0, a);
											String fail = countmission
													.substring(a + 1,
															countmission
																	.length());
											sucessnum = Integer
													.parseInt(sucess);
											failnum = Integer.parseInt(fail);
										} catch (Exception e) {
											sucessnum = sucess_count;
											failnum = fail_count;
										}
										if (correctAnswer == 1) {

											if (roomType == 1|| roomType == 11) {
												data = "?select=singlesuccess&bag_num="+ bagnum+ "&phone="+ userPhone;
												String text = sc.getCouponData("BA_RESULTMISSION.php",data);
									viewCustomDialog(0,text,getString(R.string.ok),"" ,R.layout.dialog_custom9,R.drawable.style_button3,4);
											} else if (roomType == 20) {

												data = "?select=singlesuccessgift2&bag_num="+ bagnum + "&phone="+ userPhone;
												String text = sc.getCouponData("BA_RESULTMISSION.php",data);
														viewCustomDialog(dialogWidth,"   "+ text,getString(R.string.ok),"" ,R.layout.dialog_custom8,R.drawable.style_button3,4);
											} else {

												viewCustomDialog(dialogWidth,getString(R.string.start_result1)+ getString(R.string.start_result3)
																+ " " + sucessnum+ " "+ getString(R.string.start_result5)+ "\n"+ getString(R.string.start_result4)
																+ " " + failnum+ " "+ getString(R.string.start_result5),getString(R.string.ok),"",R.layout.dialog_custom2,R.drawable.style_button3,4);
											}
										} else {// correctAnswer = 0
											viewCustomDialog(dialogWidth,getString(R.string.start_result2)+ getString(R.string.start_result3)
															+ " " + sucessnum+ " "+ getString(R.string.start_result5)+ "\n"+ getString(R.string.start_result4)+ " "+ failnum+ " "+ getString(R.string.start_result5),getString(R.string.ok),"",R.layout.dialog_custom2,R.drawable.style_button3,4);

										}
									} else {

										missionLink = false;
										viewCustomDialog(
												dialogWidth,
												getString(R.string.start_missionlink),
												getString(R.string.ok), "",
												R.layout.dialog_custom2,
												R.drawable.style_button3,4);

									}

									correctAnswer = 0;// 초기화
								}
							};
							// As with text missions, the result dialog opens 700 ms after the
							// answer.
							handler.sendEmptyMessageDelayed(0, 700);

							// List에서 위젯 지우기
							groupmissionLL.setVisibility(View.INVISIBLE);

							exitBTN.setEnabled(true);
						}
					}
				});
				no2.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						no2.setBackground(getResources().getDrawable(R.drawable.style_buttonyello));
						return false;
					}
				});

				no2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						if (soundonoff)
							sound_buttonclickMP.start();
						no2.setBackground(getResources().getDrawable(R.drawable.style_button));

						// 버튼을 클릭하고 버튼의 기능은 정답여부를 알기 전까지 사용할 수 없다
						no1.setClickable(false);
						no1.setEnabled(false);
						no2.setClickable(false);
						no2.setEnabled(false);
						no3.setClickable(false);
						no3.setEnabled(false);
						no4.setClickable(false);
						no4.setEnabled(false);

						// 선택한 번호와 정답이 같으면
						if (missionAnswer.get(missionNumber).equals("2")) {
							if (soundonoff) {
								sound_rightMP.start();
							}
							missionComplete = 1;
							correctAnswer = 1;
							missionTryNumber++;
							correctAnserNumber++;
							// 팝업창으로 메세지 출력
							LayoutInflater inflater = getLayoutInflater();
							LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.toast_image, null);
		
							ImageView msgIV = (ImageView) layout.findViewById(R.id.msgIV);
							msgIV.setBackgroundResource(R.drawable.message_right_1);

							final Toast toast = Toast.makeText(StartGroupActivity.this, "", Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.setView(layout);
							toast.show();
							new Handler().postDelayed(
							new Runnable() {
								public void run() {
								toast.cancel();
								}
							}, 900);
						}
						// 선택한 번호와 정답이 다를 경우
						else {
							if (soundonoff)
								sound_wrongMP.start();

							missionComplete = 1;
							correctAnswer = 0;
							missionTryNumber++;

							// 팝업창으로 메세지 출력
							LayoutInflater inflater = getLayoutInflater();
							LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.toast_image, null);

							ImageView msgIV = (ImageView) layout.findViewById(R.id.msgIV);
							msgIV.setBackgroundResource(R.drawable.message_wrong);

							final Toast toast = Toast.makeText(StartGroupActivity.this, "", Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.setView(layout);
							toast.show();
							new Handler().postDelayed(
							new Runnable() {
								public void run() {
								toast.cancel();
								}
							}, 900);

							// 처음 틀렸으면 다시 시도 메세지 출력
							Handler handler_again = new Handler() {
								@Override
								public void handleMessage(Message msg) {
									super.handleMessage(msg);
									if (missionTryNumber == 1) {
										
										LayoutInflater inflater = getLayoutInflater();
										LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.toast_image, null);

										ImageView msgIV = (ImageView) layout.findViewById(R.id.msgIV);
										msgIV.setBackgroundResource(R.drawable.message_again);

										final Toast toast = Toast.makeText(StartGroupActivity.this, "", Toast.LENGTH_SHORT);
										toast.setGravity(Gravity.CENTER, 0, 0);
										toast.setView(layout);
										toast.show();
										new Handler().postDelayed(
										new Runnable() {
											public void run() {
											toast.cancel();
											}
										}, 900);

									}
								}
							};
							handler_again.sendEmptyMessageDelayed(0, 1000);

							// 버튼 기능 초기화
							no1.setClickable(true);
							no1.setEnabled(true);
							no2.setClickable(true);
							no2.setEnabled(true);
							no3.setClickable(true);
							no3.setEnabled(true);
							no4.setClickable(true);
							no4.setEnabled(true);
						}

						// 두번 틀렸거나 정답을 맞췄을 경우
						if (missionTryNumber > 1 || correctAnswer == 1) {
							missionTryNumber = 0;// 초기화

							// 다음 미션 진행
							Handler handler = new Handler() {
								@Override
								public void handleMessage(Message msg) {
									super.handleMessage(msg);

									missionplaytime = false;
									missionplaytime_2 = false;

									
									SharedPreferences.Editor editor = processInfo
											.edit();
									if (ptm_auto.get(missionNumber).equals("1") == false) {
										if (correctAnswer == 1) {
											sucess_count += 1;
										} else {// correctAnswer = 0
											fail_count += 1;
										}
										editor.putInt("sucess_count",
												sucess_count);
										editor.putInt("fail_count", fail_count);
										editor.apply();

									}
									resultMission();
									if (missionLink == false) {
										data = "?select=missionsf&bag_num="
												+ bagnum + "&phone=" + userPhone;
										String countmission = sc
												.getCouponData(
														"BA_RESULTMISSION.php",
														data);
										int sucessnum, failnum;
										try {
											int a = countmission.indexOf(':');

											String sucess = countmission
													.substring(0, a);
											String fail = countmission
													.substring(a + 1,
															countmission
																	.length());
											sucessnum = Integer
													.parseInt(sucess);
											failnum = Integer.parseInt(fail);
										} catch (Exception e) {
											sucessnum = sucess_count;
											failnum = fail_count;
										}
										if (correctAnswer == 1) {


											if (roomType == 1|| roomType == 11) {
												data = "?select=singlesuccess&bag_num="+ bagnum+ "&phone="+ userPhone;
												String text = sc.getCouponData("BA_RESULTMISSION.php",data);
					viewCustomDialog(0,text,getString(R.string.ok),"" ,R.layout.dialog_custom9,R.drawable.style_button3,4);
											} else if (roomType == 20) {

												data = "?select=singlesuccessgift2&bag_num="+ bagnum + "&phone="+ userPhone;
												String text = sc.getCouponData("BA_RESULTMISSION.php",data);
						viewCustomDialog(dialogWidth,"   "+ text,getString(R.string.ok),"" ,R.layout.dialog_custom8,R.drawable.style_button3,4);
											} else {
		viewCustomDialog(dialogWidth,getString(R.string.start_result1)+ getString(R.string.start_result3)
			+ " " + sucessnum+ " "+ getString(R.string.start_result5)+ "\n"+ getString(R.string.start_result4)+ " " + failnum+ " "+ getString(R.string.start_result5),getString(R.string.ok),"",R.layout.dialog_custom2,R.drawable.style_button3,4);
											}
										} else {// correctAnswer = 0
											viewCustomDialog(dialogWidth,getString(R.string.start_result2)+ getString(R.string.start_result3)
													+ " " + sucessnum+ " "+ getString(R.string.start_result5)+ "\n"+ getString(R.string.start_result4)+ " "+ failnum+ " "+ getString(R.string.start_result5),getString(R.string.ok),"",R.layout.dialog_custom2,R.drawable.style_button3,4);
										}
									} else {

										missionLink = false;
										viewCustomDialog(
												dialogWidth,
												getString(R.string.start_missionlink),
												getString(R.string.ok), "",
												R.layout.dialog_custom2,
												R.drawable.style_button3,4);

									}

									correctAnswer = 0;// 초기화
								}
							};
							handler.sendEmptyMessageDelayed(0, 700);

							// List에서 위젯 지우기
							groupmissionLL.setVisibility(View.INVISIBLE);

							exitBTN.setEnabled(true);
						}
					}
				});
				no3.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						no3.setBackground(getResources().getDrawable(R.drawable.style_buttonyello));
						return false;
					}
				});

				no3.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (soundonoff)
							sound_buttonclickMP.start();
						no3.setBackground(getResources().getDrawable(R.drawable.style_button));
						// 버튼을 클릭하고 버튼의 기능은 정답여부를 알기 전까지 사용할 수 없다
						no1.setClickable(false);
						no1.setEnabled(false);
						no2.setClickable(false);
						no2.setEnabled(false);
						no3.setClickable(false);
						no3.setEnabled(false);
						no4.setClickable(false);
						no4.setEnabled(false);

						// 선택한 번호와 정답이 같으면
						if (missionAnswer.get(missionNumber).equals("3")) {
							if (soundonoff) {
								sound_rightMP.start();
							}
							missionComplete = 1;
							correctAnswer = 1;
							missionTryNumber++;
							correctAnserNumber++;

							// 팝업창으로 메세지 출력
							LayoutInflater inflater = getLayoutInflater();
							LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.toast_image, null);
		
							ImageView msgIV = (ImageView) layout.findViewById(R.id.msgIV);
							msgIV.setBackgroundResource(R.drawable.message_right_1);

							final Toast toast = Toast.makeText(StartGroupActivity.this, "", Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.setView(layout);
							toast.show();
							new Handler().postDelayed(
							new Runnable() {
								public void run() {
								toast.cancel();
								}
							}, 900);


						}
						// 선택한 번호와 정답이 다를 경우
						else {
							if (soundonoff)
								sound_wrongMP.start();

							
							missionComplete = 1;
							correctAnswer = 0;
							missionTryNumber++;

							// 팝업창으로 메세지 출력
							LayoutInflater inflater = getLayoutInflater();
							LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.toast_image, null);

							ImageView msgIV = (ImageView) layout.findViewById(R.id.msgIV);
							msgIV.setBackgroundResource(R.drawable.message_wrong);

							final Toast toast = Toast.makeText(StartGroupActivity.this, "", Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.setView(layout);
							toast.show();
							new Handler().postDelayed(
							new Runnable() {
								public void run() {
								toast.cancel();
								}
							}, 900);

							// 처음 틀렸으면 다시 시도 메세지 출력
							Handler handler_again = new Handler() {
								@Override
								public void handleMessage(Message msg) {
									super.handleMessage(msg);
									if (missionTryNumber == 1) {
										
										LayoutInflater inflater = getLayoutInflater();
										LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.toast_image, null);

										ImageView msgIV = (ImageView) layout.findViewById(R.id.msgIV);
										msgIV.setBackgroundResource(R.drawable.message_again);

										final Toast toast = Toast.makeText(StartGroupActivity.this, "", Toast.LENGTH_SHORT);
										toast.setGravity(Gravity.CENTER, 0, 0);
										toast.setView(layout);
										toast.show();
										new Handler().postDelayed(
										new Runnable() {
											public void run() {
											toast.cancel();
											}
										}, 900);

									}
								}
							};
							handler_again.sendEmptyMessageDelayed(0, 1000);

							// 버튼 기능 초기화
							no1.setClickable(true);
							no1.setEnabled(true);
							no2.setClickable(true);
							no2.setEnabled(true);
							no3.setClickable(true);
							no3.setEnabled(true);
							no4.setClickable(true);
							no4.setEnabled(true);
						}

						// 두번 틀렸거나 정답을 맞췄을 경우
						if (missionTryNumber > 1 || correctAnswer == 1) {
							missionTryNumber = 0;// 초기화
							// 다음 미션 진행
							Handler handler = new Handler() {
								@Override
								public void handleMessage(Message msg) {
									super.handleMessage(msg);
									
									missionplaytime = false;
									missionplaytime_2 = false;

									
									SharedPreferences.Editor editor = processInfo.edit();
									if (ptm_auto.get(missionNumber).equals("1") == false) {
										if (correctAnswer == 1) {
											sucess_count += 1;
										} else {// correctAnswer = 0
											fail_count += 1;
										}
										editor.putInt("sucess_count",sucess_count);
										editor.putInt("fail_count", fail_count);
										editor.apply();

									}
									resultMission();
									if (missionLink == false) {
										data = "?select=missionsf&bag_num="
												+ bagnum + "&phone=" + userPhone;
										String countmission = sc
												.getCouponData(
														"BA_RESULTMISSION.php",
														data);
										int sucessnum, failnum;
										try {
											int a = countmission.indexOf(':');

											String sucess = countmission
													.substring(0, a);
											String fail = countmission
													.substring(a + 1,
															countmission
																	.length());
											sucessnum = Integer
													.parseInt(sucess);
											failnum = Integer.parseInt(fail);
										} catch (Exception e) {
											sucessnum = sucess_count;
											failnum = fail_count;
										}
										if (correctAnswer == 1) {


											if (roomType == 1|| roomType == 11) {
												data = "?select=singlesuccess&bag_num="+ bagnum+ "&phone="+ userPhone;
												String text = sc.getCouponData("BA_RESULTMISSION.php",data);
					viewCustomDialog(0,text,getString(R.string.ok),"" ,R.layout.dialog_custom9,R.drawable.style_button3,4);
											} else if (roomType == 20) {

												data = "?select=singlesuccessgift2&bag_num="+ bagnum + "&phone="+ userPhone;
												String text = sc.getCouponData("BA_RESULTMISSION.php",data);
						viewCustomDialog(dialogWidth,"   "+ text,getString(R.string.ok),"" ,R.layout.dialog_custom8,R.drawable.style_button3,4);
											} else {
											viewCustomDialog(dialogWidth,getString(R.string.start_result1)+ getString(R.string.start_result3)
					+ " " + sucessnum+ " "+ getString(R.string.start_result5)+ "\n"+ getString(R.string.start_result4)+ " " + failnum+ " "+ getString(R.string.start_result5),getString(R.string.ok),"",R.layout.dialog_custom2,R.drawable.style_button3,4);
											}
										} else {// correctAnswer = 0
											viewCustomDialog(dialogWidth,getString(R.string.start_result2)+ getString(R.string.start_result3)
													+ " " + sucessnum+ " "+ getString(R.string.start_result5)+ "\n"+ getString(R.string.start_result4)+ " "+ failnum+ " "+ getString(R.string.start_result5),getString(R.string.ok),"",R.layout.dialog_custom2,R.drawable.style_button3,4);
										}
									} else {

										missionLink = false;
										viewCustomDialog(dialogWidth,getString(R.string.start_missionlink),getString(R.string.ok),"",R.layout.dialog_custom2,R.drawable.style_button3,4);
									}

									correctAnswer = 0;// 초기화
								}
							};
							handler.sendEmptyMessageDelayed(0, 700);
							// List에서 위젯 지우기
							groupmissionLL.setVisibility(View.INVISIBLE);

							exitBTN.setEnabled(true);
						}
					}
				});
				no4.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						no4.setBackground(getResources().getDrawable(R.drawable.style_buttonyello));
						return false;
					}
				});

				no4.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (soundonoff)
							sound_buttonclickMP.start();
						no4.setBackground(getResources().getDrawable(R.drawable.style_button));
						no1.setClickable(false);
						no1.setEnabled(false);
						no2.setClickable(false);
						no2.setEnabled(false);
						no3.setClickable(false);
						no3.setEnabled(false);
						no4.setClickable(false);
						no4.setEnabled(false);

						// 선택한 번호와 정답이 같으면
						if (missionAnswer.get(missionNumber).equals("4")) {
							if (soundonoff) {
								sound_rightMP.start();
							}
							missionComplete = 1;
							correctAnswer = 1;
							missionTryNumber++;
							correctAnserNumber++;

							// 팝업창으로 메세지 출력
							LayoutInflater inflater = getLayoutInflater();
							LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.toast_image, null);
		
							ImageView msgIV = (ImageView) layout.findViewById(R.id.msgIV);
							msgIV.setBackgroundResource(R.drawable.message_right_1);

							final Toast toast = Toast.makeText(StartGroupActivity.this, "", Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.setView(layout);
							toast.show();
							new Handler().postDelayed(
							new Runnable() {
								public void run() {
								toast.cancel();
								}
							}, 900);

						}
						// 선택한 번호와 정답이 다를 경우
						else {
							if (soundonoff)
								sound_wrongMP.start();

							missionComplete = 1;
							correctAnswer = 0;
							missionTryNumber++;

							// 팝업창으로 메세지 출력
							LayoutInflater inflater = getLayoutInflater();
							LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.toast_image, null);
		
							ImageView msgIV = (ImageView) layout.findViewById(R.id.msgIV);
							msgIV.setBackgroundResource(R.drawable.message_wrong);

							final Toast toast = Toast.makeText(StartGroupActivity.this, "", Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.setView(layout);
							toast.show();
							new Handler().postDelayed(
							new Runnable() {
								public void run() {
								toast.cancel();
								}
							}, 900);

							// 처음 틀렸으면 다시 시도 메세지 출력
							Handler handler_again = new Handler() {
								@Override
								public void handleMessage(Message msg) {
									super.handleMessage(msg);
									
									if (missionTryNumber == 1) {
										
										LayoutInflater inflater = getLayoutInflater();
										LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.toast_image, null);

										ImageView msgIV = (ImageView) layout.findViewById(R.id.msgIV);
										msgIV.setBackgroundResource(R.drawable.message_again);

										final Toast toast = Toast.makeText(StartGroupActivity.this, "", Toast.LENGTH_SHORT);
										toast.setGravity(Gravity.CENTER, 0, 0);
										toast.setView(layout);
										toast.show();
										new Handler().postDelayed(
										new Runnable() {
											public void run() {
											toast.cancel();
											}
										}, 900);

									}
								}
							};
							handler_again.sendEmptyMessageDelayed(0, 1000);

							// 버튼 기능 초기화
							no1.setClickable(true);
							no1.setEnabled(true);
							no2.setClickable(true);
							no2.setEnabled(true);
							no3.setClickable(true);
							no3.setEnabled(true);
							no4.setClickable(true);
							no4.setEnabled(true);
						}

						// 두번 틀렸거나 정답을 맞췄을 경우
						if (missionTryNumber > 1 || correctAnswer == 1) {
							missionTryNumber = 0;// 초기화
							// 다음 미션 진행
							Handler handler = new Handler() {
								@Override
								public void handleMessage(Message msg) {
									super.handleMessage(msg);
									
									missionplaytime = false;
									missionplaytime_2 = false;
									SharedPreferences.Editor editor = processInfo	.edit();
									if (ptm_auto.get(missionNumber).equals("1") == false) {
										if (correctAnswer == 1) {
											sucess_count += 1;
										} else {// correctAnswer = 0
											fail_count += 1;
										}
										editor.putInt("sucess_count",	sucess_count);
										editor.putInt("fail_count", fail_count);
										editor.apply();

									}
									resultMission();
									if (missionLink == false) {
										data = "?select=missionsf&bag_num="+ bagnum + "&phone=" + userPhone;
										String countmission = sc.getCouponData("BA_RESULTMISSION.php",data);
										int sucessnum, failnum;
										try {
											int a = countmission.indexOf(':');

											String sucess = countmission.substring(0, a);
											String fail = countmission.substring(a + 1,countmission.length());
											sucessnum = Integer	.parseInt(sucess);
											failnum = Integer.parseInt(fail);
										} catch (Exception e) {
											sucessnum = sucess_count;
											failnum = fail_count;
										}
										if (correctAnswer == 1) {


											if (roomType == 1|| roomType == 11) {
												data = "?select=singlesuccess&bag_num="+ bagnum+ "&phone="+ userPhone;
												String text = sc.getCouponData("BA_RESULTMISSION.php",data);
					viewCustomDialog(0,text,getString(R.string.ok),"" ,R.layout.dialog_custom9,R.drawable.style_button3,4);
											} else if (roomType == 20) {

												data = "?select=singlesuccessgift2&bag_num="+ bagnum + "&phone="+ userPhone;
												String text = sc.getCouponData("BA_RESULTMISSION.php",data);
						viewCustomDialog(dialogWidth,"   "+ text,getString(R.string.ok),"" ,R.layout.dialog_custom8,R.drawable.style_button3,4);
											} else {

												viewCustomDialog(dialogWidth,getString(R.string.start_result1)+ getString(R.string.start_result3)
														+ " " + sucessnum+ " "+ getString(R.string.start_result5)+ "\n"+ getString(R.string.start_result4)+ " " + failnum+ " "+ getString(R.string.start_result5),getString(R.string.ok),"",R.layout.dialog_custom2,R.drawable.style_button3,4);
											}
										} else {// correctAnswer = 0
											viewCustomDialog(dialogWidth,getString(R.string.start_result2)+ getString(R.string.start_result3)
													+ " " + sucessnum+ " "+ getString(R.string.start_result5)+ "\n"+ getString(R.string.start_result4)+ " "+ failnum+ " "+ getString(R.string.start_result5),getString(R.string.ok),"",R.layout.dialog_custom2,R.drawable.style_button3,4);
										}
									} else {

										missionLink = false;
										viewCustomDialog(dialogWidth,getString(R.string.start_missionlink),getString(R.string.ok),"",R.layout.dialog_custom2,R.drawable.style_button3,4);
									}

									correctAnswer = 0;// 초기화
								}
							};
							handler.sendEmptyMessageDelayed(0, 700);
							// List에서 위젯 지우기
							groupmissionLL.setVisibility(View.INVISIBLE);
							exitBTN.setEnabled(true);
						}
					}
				});
				break;
			}

			// 길찾기
			case "2": case "140": case "240": case "340": case "440": case "540": case "640": case "740": case "840": {
				showMap();
				missionContentLL.removeAllViews();
				missionTextLayout = (LinearLayout) li.inflate(R.layout.window_mission_type3, null);
				missionContentLL.addView(missionTextLayout);
				// 텍스트를 출력하는 TextView
				final TextView missionInputTV3 = (TextView) missionTextLayout.findViewById(R.id.missionInputTV);

				missionInputTV3.setText(missionContents.get(missionNumber));// 미션내용

				showHint(missionNumber, missionContentLL);

				groupmissionLL.setVisibility(View.VISIBLE);
				missionplaytime = true;

				exitBTN.setEnabled(false);

				final Button ok5 = (Button) missionTextLayout.findViewById(R.id.missionInputOKBTN);
				// 확인버튼을 누르면
				ok5.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						ok5.setBackground(getResources().getDrawable(R.drawable.mission_start_2));
						return false;
					}
				});
				ok5.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (soundonoff)
							sound_buttonclickMP.start();
						ok5.setBackground(getResources().getDrawable(R.drawable.mission_start_1));
						groupmissionLL.setVisibility(View.INVISIBLE);

						exitBTN.setEnabled(true);
						// The start button only arms the mission once. Further taps while
						// missionType2_ing is still true do not overwrite missionType2_num.
						if (missionType2_ing == false) {
							// 미션 타입 플래그를 true로 바꾼다.
							missionType2_ing = true;
							missionType2_num = missionNumber;
							changeCamer = true;
						}
					}
				});
				break;
			}

			// 타겟찾기
			case "3": case "130": case "230": case "330": case "430": case "530": case "630": case "730": case "830": {
				showMap();
				missionContentLL.removeAllViews();
				missionTextLayout = (LinearLayout) li.inflate(R.layout.window_mission_type3, null);
				missionContentLL.addView(missionTextLayout);
				// 텍스트를 출력하는 TextView
				final TextView missionInputTV = (TextView) missionTextLayout.findViewById(R.id.missionInputTV);

				missionInputTV.setText(missionContents.get(missionNumber));// 미션내용

				showHint(missionNumber, missionContentLL);
				groupmissionLL.setVisibility(View.VISIBLE);
				missionplaytime = true;

				exitBTN.setEnabled(false);

				final Button ok2 = (Button) missionTextLayout.findViewById(R.id.missionInputOKBTN);
				// 확인버튼을 누르면
				ok2.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						ok2.setBackground(getResources().getDrawable(R.drawable.mission_start_2));
						return false;
					}
				});
				ok2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (soundonoff)
							sound_buttonclickMP.start();
						ok2.setBackground(getResources().getDrawable(R.drawable.mission_start_1));
						groupmissionLL.setVisibility(View.INVISIBLE);

						exitBTN.setEnabled(true);
						// Arming happens once per mission. The flag is set before the goal is
						// chosen, so the chosen goal is kept across repeated taps.
						if (missionType3_ing == false) {
							// 미션 타입 플래그를 true로 바꾼다.
							missionType3_ing = true;
							missionType3_num = missionNumber;
							//-------- 타겟 미션 실제 작동 부분
							if (roomType == 20) {
								
								// There are ten slots, and 0 marks an empty slot. This works
								// because mission numbers start at 1. At most ten nearby missions
								// are collected, and any beyond that are dropped.
								int[] missinContents = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
								float m[] = new float[1];
								// The lists are read at indices 1 to missionCount. Each one must
								// hold at least missionCount + 1 entries.
								for (int i = 1; i <= missionCount; i++) {
									// 자기 자신이랑 GPS좌표가 100미터 내외면
									if (missionType3_num != i) {
										try {
											Location.distanceBetween(missionLatitude.get(missionType3_num), missionLongitude.get(missionType3_num),
											missionLatitude.get(i), missionLongitude.get(i), m);
										} catch (NullPointerException ex) {
											// If a coordinate is missing, the catch sets the
											// distance to 300 m. That is beyond the 100 m range,
											// so the mission is left out.
											m[0] = 300; // 에러 방지
										}

										// Only missions within 100 m of this mission's own point
										// are candidates. The current mission is excluded by the
										// check above.
										if (m[0] < 100) {
											// i번째 미션 값을 목록의 빈 자리에 집어넣음
											for (int k=0;k<10;k++) {
												if (missinContents[k] == 0) {
													missinContents[k] = i;
													break; // 중복 계산 되지 않게 한 번만 실행.
												}
											}
										} // if (m<100)
									} // if
								} // for
								//---------------------------------------------------------
								// 목록에 담긴 미션 수 세기
								int count10 = 0;
								// The count is the index of the first empty slot. For example, if
								// slots 0 to 2 are filled, count10 is 3.
								for (int y=0; y< 10; ++y) {
									if (missinContents[y] == 0) {
										count10 = y; // 몇 개나?
										break;
									}
								}
								
								// One of the collected nearby missions is chosen at random. Its
								// number becomes the goal.
								int goalIndex = random.nextInt(count10);
								missionType3_goal = missinContents[goalIndex];

								// The goal is saved so the target search can be read back from
								// preferences. The shared editor field is used here.
								editor.putInt("missionType3_goal", missionType3_goal);
								editor.apply();
								
							} else {
								// 미션 타입3 정답 설정 : 정답이 현재 미션과 같으면 다시 랜덤돌림
								boolean checkGoal = true;
								// The goal is drawn from 1 to missionCount and redrawn while it
								// equals the current mission. At least two missions are needed for
								// the loop to finish.
								do {
									missionType3_goal = random.nextInt(missionCount) + 1;
									if (missionType3_num == missionType3_goal) {
										// 현재 미션과 정답 미션이 같으면 다시 돌림
										checkGoal = true;
									} else {
										checkGoal = false;
									}
								} while (checkGoal); // true 면 반복

								editor.putInt("missionType3_goal",missionType3_goal);
								editor.apply();
							}

							changeCamer = true;
						}
					}
				});
				break;
			}

			// 워프
			case "4": case "150": case "250": case "350": case "450": case "550": case "650": case "750": case "850": {
				showMap();
				missionContentLL.removeAllViews();
				missionTextLayout = (LinearLayout) li.inflate(R.layout.window_mission_type3, null);
				missionContentLL.addView(missionTextLayout);
				// 텍스트를 출력하는 TextView
				final TextView missionInputTV4 = (TextView) missionTextLayout.findViewById(R.id.missionInputTV);

				missionInputTV4.setText(missionContents.get(missionNumber));// 미션내용

				showHint(missionNumber, missionContentLL);
				groupmissionLL.setVisibility(View.VISIBLE);
				missionplaytime = true;

				exitBTN.setEnabled(false);

				final Button ok3 = (Button) missionTextLayout.findViewById(R.id.missionInputOKBTN);
				// 확인버튼을 누르면
				ok3.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						ok3.setBackground(getResources().getDrawable(R.drawable.mission_start_2));
						return false;
					}
				});
				ok3.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (soundonoff)
							sound_buttonclickMP.start();
						ok3.setBackground(getResources().getDrawable(R.drawable.mission_start_1));
						groupmissionLL.setVisibility(View.INVISIBLE);
						exitBTN.setEnabled(true);
						// The warp goal is chosen the same way as the target goal, using the
						// missions within 100 m in room type 20.
						if (missionType4_ing == false) {
							// 미션 타입 플래그를 true로 바꾼다.
							missionType4_ing = true;
							missionType4_num = missionNumber;
							//-------- 워프 미션 실제 작동 부분
							if (roomType == 20) {
								
								int[] missinContents = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
								float m[] = new float[1];
								for (int i = 1; i <= missionCount; i++) {
									// 자기 자신이랑 GPS좌표가 100미터 내외면
									if (missionType4_num != i) {
										try {
											Location.distanceBetween(missionLatitude.get(missionType4_num), missionLongitude.get(missionType4_num),
											missionLatitude.get(i), missionLongitude.get(i), m);
										} catch (NullPointerException ex) {
											m[0] = 300; // 에러 방지
										}

										if (m[0] < 100) {
											// i번째 미션 값을 목록의 빈 자리에 집어넣음
											for (int k=0;k<10;k++) {
												if (missinContents[k] == 0) {
													missinContents[k] = i;
													break; // 중복 계산 되지 않게 한 번만 실행.
												}
											}
										} // if (m<100)
									} // if
								} // for
								//---------------------------------------------------------
								// 목록에 담긴 미션 수 세기
								int count10 = 0;
								for (int y=0; y< 10; ++y) {
									if (missinContents[y] == 0) {
										count10 = y; // 몇 개나?
										break;
									}
								}
								
								int goalIndex = random.nextInt(count10);
								missionType4_goal = missinContents[goalIndex];
								
							} else {
								// 미션 타입4 정답 설정 : 정답이 현재 미션과 같으면 다시 랜덤돌림
								boolean checkGoal = true;
								do {
									missionType4_goal = random.nextInt(missionCount) + 1;
									if (missionType4_num == missionType4_goal) {
										// 현재 미션과 정답 미션이 같으면 다시 돌림
										checkGoal = true;
									} else {
										checkGoal = false;
									}
								} while (checkGoal); // true 면 반복
							}

							// 워프하기 위한 준비작업 ↓
							// 왼쪽 또는 아래 +0.00025 이동(위도/경도)
							// 오른쪽 또는 위로 -0.00025 이동(위도/경도)
							int direction_warp;
							// Each axis takes its own random sign, chosen by the parity of 0 to 9,
							// so each sign has even odds.
							direction_warp = random.nextInt(10);
							if (direction_warp % 2 == 0) {
								direction_warp = 1; // 왼쪽 or 아래
							} else {
								direction_warp = -1;// 오른쪽 or 위
							}
							// The warp point is offset by 0.00025 degrees from this mission's
							// second point. Example: a latitude of 10.0 becomes 10.00025 or
							// 9.99975.
							warpMypoint1 = missionLatitude2.get(missionType4_num) + direction_warp * 0.00025; // 위도 +
							direction_warp = random.nextInt(10);
							if (direction_warp % 2 == 0) {
								direction_warp = 1; // 왼쪽 or 아래
							} else {
								direction_warp = -1;// 오른쪽 or 위
							}
							warpMypoint2 = missionLongitude2.get(missionType4_num) + direction_warp * 0.00025; // 경도+
							// The third and fourth warp values are cleared for the new mission.
							// Only the first two are written to preferences below.
							warpMypoint3 = 0;
							warpMypoint4 = 0;
							String warp1, warp2;
							// The warp coordinates are stored as strings, because
							// SharedPreferences has no double type.
							warp1 = warpMypoint1 + "";
							warp2 = warpMypoint2 + "";
							editor.putInt("missionType4_goal", missionType4_goal);
							editor.putString("warpMypoint1", warp1);
							editor.putString("warpMypoint2", warp2);
							editor.apply();

							changeCamer = true;
						}
					}
				});
				break;
			}

			// 사진찍기 (Mission_Picture 화면으로 이동)
			case "5": case "160": case "260": case "360": case "460": case "560": case "660": case "760": case "860": {
				showMap();
				missionContentLL.removeAllViews();

				missionTextLayout = (LinearLayout) li.inflate(R.layout.window_mission_picture5, null);
				missionContentLL.addView(missionTextLayout);

				TextView missionInputTVpicture = (TextView) missionTextLayout.findViewById(R.id.missionInputTV);
				missionInputTVpicture.setText(missionContents.get(missionNumber));
				qrurl = (TextView) missionTextLayout.findViewById(R.id.textname);
				qrurl.setText("");
				showHint(missionNumber, missionContentLL);

				groupmissionLL.setVisibility(View.VISIBLE);
				missionplaytime = true;

				exitBTN.setEnabled(false);

				takepicture = (Button) missionTextLayout.findViewById(R.id.buttongo);

				takepicture.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						takepicture.setBackground(getResources().getDrawable(R.drawable.mission_start_2));
						return false;
					}
				});

				takepicture.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (soundonoff)
							sound_buttonclickMP.start();
						takepicture.setBackground(getResources().getDrawable(R.drawable.mission_start_1));
						// This mission only opens Mission_Picture. Nothing in this method marks it
						// complete.
						Intent intent = new Intent(StartGroupActivity.this, Mission_Picture.class);
						startActivity(intent);

					}
				});

				break;
			}

			// 재물조우
			case "6": case "170": case "270": case "370": case "470": case "570": case "670": case "770": case "870": {

				showMap();
				missionContentLL.removeAllViews();
				missionTextLayout = (LinearLayout) li.inflate(R.layout.window_mission_type3, null);
				missionContentLL.addView(missionTextLayout);
				// 텍스트를 출력하는 TextView
				final TextView missionInputTV6 = (TextView) missionTextLayout.findViewById(R.id.missionInputTV);
	
				missionInputTV6.setText(missionContents.get(missionNumber));// 미션내용
	
				showHint(missionNumber, missionContentLL);
				groupmissionLL.setVisibility(View.VISIBLE);
				missionplaytime = true;
	
				exitBTN.setEnabled(false);
	
				final Button ok6 = (Button) missionTextLayout.findViewById(R.id.missionInputOKBTN);
				// 확인버튼을 누르면
				ok6.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						ok6.setBackground(getResources().getDrawable(R.drawable.mission_start_2));
						return false;
					}
				});
				ok6.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (soundonoff)
							sound_buttonclickMP.start();
						ok6.setBackground(getResources().getDrawable(R.drawable.mission_start_1));
						groupmissionLL.setVisibility(View.INVISIBLE);

						exitBTN.setEnabled(true);
						// The bounding box and the timer are reset only when no treasure mission
						// is running. A second tap does not move the target.
						if (missionType6_ing == false) {
							// The start values 1000 and 0 lie above and below any positive
							// latitude or longitude, so the first point scanned replaces both.
							mission6_gps1Left = 1000;
							mission6_gps1Right = 0;
							mission6_gps2up = 0;
							mission6_gps2down = 1000;
							mission6_success = 0;// 초기화
							missionType6_num = missionNumber;
							//-------- 재물조우 실제 작동 부분
							if (roomType == 20) {
								
								int[] missinContents = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
								float m[] = new float[1];
								for (int i = 1; i <= missionCount; i++) {
									// 자기 자신이랑 GPS좌표가 100미터 내외면
									if (missionType6_num != i) {
										try {
											Location.distanceBetween(missionLatitude.get(missionType6_num), missionLongitude.get(missionType6_num),
											missionLatitude.get(i), missionLongitude.get(i), m);
										} catch (NullPointerException ex) {
											m[0] = 300; // 에러 방지
										}

										if (m[0] < 100) {
											// i번째 미션 값을 목록의 빈 자리에 집어넣음
											for (int k=0;k<10;k++) {
												if (missinContents[k] == 0) {
													missinContents[k] = i;
													break; // 중복 계산 되지 않게 한 번만 실행.
												}
											}
										} // if (m<100)
									} // if
								} // for
								//---------------------------------------------------------
								int count10 = 0;
								for (int y=0; y< 10; ++y) {
									if (missinContents[y] == 0) {
										count10 = y; // 몇 개나?
										break;
									}
								}
								// 목록의 미션을 위도·경도로 환원 --- 각각 4개의 꼭지점 GPS를 찾는다.
								int getMission;
								// Only the nearby missions collected above form the box. The
								// current mission itself is not in it.
								for (int q = 0; q < count10; ++q) {
									getMission = missinContents[q];
									double scanGPS1, scanGPS2;
									scanGPS1 = missionLatitude.get(getMission);
									scanGPS2 = missionLongitude.get(getMission);
								
									if (scanGPS1 < mission6_gps1Left) {// 위도 방향 왼쪽
										mission6_gps1Left = scanGPS1;
									}
									if (mission6_gps1Right < scanGPS1) {// 위도 방향 오른쪽
										mission6_gps1Right = scanGPS1;
									}
									if (scanGPS2 < mission6_gps2down) {// 경도 방향 아래
										mission6_gps2down = scanGPS2;
									}
									if (mission6_gps2up < scanGPS2) {// 경도 방향 위
										mission6_gps2up = scanGPS2;
									}
								} // --- for 문
								// 목표 GPS 계산
								missionType6_object1 = (mission6_gps1Left + mission6_gps1Right) / 2;
								// Together with the line above, this takes the centre of the box.
								// Example: latitudes 10.0 and 10.2 give 10.1.
								missionType6_object2 = (mission6_gps2down + mission6_gps2up) / 2;
							} else {		
								int listSize = missionPoints.size();
								// Outside room type 20, every mission point is in the box. Its
								// coordinates come as strings, and one that cannot be parsed
								// throws here.
								for (int i = 0; i < listSize; i++) {
									double scanGPS1, scanGPS2;
									scanGPS1 = Double.parseDouble(missionPoints.get(i).getGPS1());
									scanGPS2 = Double.parseDouble(missionPoints.get(i).getGPS2());
									if (scanGPS1 < mission6_gps1Left) {// 위도 방향 왼쪽
										mission6_gps1Left = scanGPS1;
									}
									if (mission6_gps1Right < scanGPS1) {// 위도 방향 오른쪽
										mission6_gps1Right = scanGPS1;
									}
									if (scanGPS2 < mission6_gps2down) {// 경도 방향 아래
										mission6_gps2down = scanGPS2;
									}
									if (mission6_gps2up < scanGPS2) {// 경도 방향 위
										mission6_gps2up = scanGPS2;
									}
								}
								// 목표 GPS 계산
								missionType6_object1 = (mission6_gps1Left + mission6_gps1Right) / 2;
								missionType6_object2 = (mission6_gps2down + mission6_gps2up) / 2;
							}
							// missionType6_ing is set only after the target and timer are ready.
							// Any reader of the flag therefore sees complete values.
							missionType6_timer = 10;
							missionType6_ing = true;
							changeCamer = true;
						}
					}
				});
				break;
			}

			case "50000": {// 사진꾸미기
				showMap();

				// This is the only case that checks the panel for null before clearing it.
				if (missionContentLL != null)
					missionContentLL.removeAllViews();

				missionPhotoLayout = (LinearLayout) li.inflate(R.layout.window_mission5_picture, null);
				missionContentLL.addView(missionPhotoLayout);

				TextView missionPictureTextTV = (TextView) missionPhotoLayout.findViewById(R.id.missionPictureTextTV);

				missionPictureTextTV.setText(missionContents.get(missionNumber));

				// Any camera held from an earlier mission is released first. Camera 0 can then be
				// opened again for this preview.
				if (mCamera != null) {// 카메라가 사용중이면
					mCamera.release();// 카메라 해제
					mCamera = null;// 할당 변수 초기화
				}
				try {
					if (mCamera == null) {// 카메라가 없으면
						// Camera 0 is requested. A failure sets cameraError and is not rethrown.
						mCamera = Camera.open(0);// 카메라 요청
					}
				} catch (Exception e) {
					cameraError = 1;
					e.printStackTrace();
				}

				// When opening fails, the preview is not added. Capture then leaves the photo path
				// unchanged.
				if (cameraError == 0) {
					mPreview = new CameraPreview(StartGroupActivity.this, mCamera);
					preview = (FrameLayout) missionPhotoLayout.findViewById(R.id.camera_preview2);
					preview.addView(mPreview);
				}

				showHint(missionNumber, missionContentLL);
				groupmissionLL.setVisibility(View.VISIBLE);
				missionplaytime = true;

				exitBTN.setEnabled(false);

				// The container is emptied when the photo panel takes over.
				container.removeAllViews();// 레이아웃 재설정

				final Button okIB = (Button) missionPhotoLayout.findViewById(R.id.missionPictureOKBTN);
				// OK stays disabled until a shot has been requested.
				okIB.setClickable(false);
				okIB.setEnabled(false);
				// 사진촬영
				Button captureBTN = (Button) missionPhotoLayout.findViewById(R.id.captureBTN);
				captureBTN.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (soundonoff)
							sound_buttonclickMP.start();

						if (cameraError == 0) {

							// takePhoto returns before the picture exists. The callback below
							// writes the file later.
							mPreview.takePhoto(new Camera.PictureCallback() {
								@Override
								public void onPictureTaken(byte[] data, Camera camera) {
									
									// The preview is stopped to freeze the captured frame. A wrong
									// result restarts it before the next try.
									camera.stopPreview();// 프리뷰 종료 - 카메라 액티비티의 프리뷰 멈춤

									// 현재시간을 파일명으로 지정하여 Pictures/balbadak 폴더에 저장.
									
									File storageDir = Environment
											.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
									File file = new File(storageDir, "balbadak");// (저장할 경로,루트)

									// mkdirs creates Pictures/balbadak and any missing parents on
									// first use.
									if (!file.exists()) {
										file.mkdirs();
									}

									try {

										FileOutputStream out = null;
										// 파일네임을 현재시간으로 지정.
										SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
										String dateTime = sdf.format(new Date());

										File storagePathDirectory = Environment
												.getExternalStorageDirectory();
										File fileName = new File(storagePathDirectory, "saveFolderName");
										SimpleDateFormat sdfd = new SimpleDateFormat("yyyyMMdd_HHmmss");
										String strDate = sdfd.format(new Date());

										// The file name has one-second resolution, e.g.
										// IMG_<yyyyMMdd_HHmmss>.jpg. Two shots in the same second
										// write to the same file.
										String photoPath = file.getPath()
												+ File.separator + "IMG_"
												+ strDate + ".jpg";
										SharedPreferences.Editor editor = getSharedPreferences(
												"fileName", MODE_PRIVATE)
												.edit();
										editor.putString("fileName", photoPath);
										editor.apply();

										// The JPEG bytes are written as delivered by the camera.
										// An IOException leaves the saved path pointing at a
										// missing or partial file.
										out = new FileOutputStream(photoPath);
										try {
											out.write(data);
										} finally {
											out.close();
										}
									} catch (IOException e) {
									}
								} // 사진이 파일로 만들어지는 함수
							});
						}

						// OK is enabled as soon as the shot is requested. The file path is written
						// to preferences only when the picture callback runs.
						okIB.setClickable(true);
						okIB.setEnabled(true);
					}
				});

				// 사진결과 버튼
				okIB.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (soundonoff)
							sound_buttonclickMP.start();
						okIB.setClickable(false);
						okIB.setEnabled(false);
						// 방금 찍힌 사진의 히스토그램 비교 판별
						// 방금 찍힌 사진을 Bitmap에 저장 (1)
						SharedPreferences settings1 = getSharedPreferences("fileName", 0);
						// This reads the path saved by the last capture callback. With no capture
						// yet it is the empty string.
						String pathOri = settings1.getString("fileName", "");

						BitmapFactory.Options options = new BitmapFactory.Options();
						// The file is decoded at 1/8 of its size on each side to keep memory low.
						// Example: 4000x3000 becomes 500x375 before it is scaled to 160x120.
						options.inSampleSize = 8;
						options.inDither = false;
						// decodeFile(fileName, options) : 메모리 부족한 관계로 크기 줄여서 비트맵 수행
						Bitmap bitmap = BitmapFactory.decodeFile(pathOri, options);
						int nWidth = bitmap.getWidth();
						// The photo is fixed at 160x120 so its histograms are built from the same
						// pixel count every time.
						Bitmap bitmap2 = Bitmap.createScaledBitmap(bitmap, 160, 120, true);
						
						// 사진 판별
						String path = Environment.getExternalStorageDirectory().toString()
								+ saveImgFolder;

						File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "balbadak");
						// The reference image is Pictures/balbadak/<hint of this mission>. For
						// photo missions the hint entry holds that file name.
						String pathdebug = dir.getPath() + File.separator + missionHint.get(missionNumber);
						
						final Bitmap matchbitmap = BitmapFactory.decodeFile(pathdebug);

						// 연산량 체크용
						long start = System.currentTimeMillis();
						// Both images are reduced to H, S and V histograms. The photo is compared
						// with the reference through those histograms, not pixel by pixel.
						Data_Histogram hsv1 = balbadakAPI.RGB2HSVHsitogram(bitmap2);
						int[] bitmap1Hist_h = hsv1.getHHist();
						int[] bitmap1Hist_s = hsv1.getSHist();
						int[] bitmap1Hist_v = hsv1.getVHist();
						Data_Histogram hsv2 = balbadakAPI.RGB2HSVHsitogram(matchbitmap);
						int[] bitmap2Hist_h = hsv2.getHHist();
						int[] bitmap2Hist_s = hsv2.getSHist();
						int[] bitmap2Hist_v = hsv2.getVHist();
						rate = balbadakAPI.computeSimilarity(bitmap1Hist_h,
								bitmap1Hist_s, bitmap1Hist_v, bitmap2Hist_h, bitmap2Hist_s, bitmap2Hist_v);
						long end = System.currentTimeMillis();
						
						LayoutInflater inflater = getLayoutInflater();
						LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.toastlayout, null);
						TextView text = (TextView) layout.findViewById(R.id.toastTV);
						
												
						// The photo passes only when the similarity is strictly greater than the
						// number in the answer entry. An answer equal to the rate fails.
						if (rate > Integer.parseInt(missionAnswer.get(missionNumber))) {
							if (soundonoff)
								sound_rightMP.start();

							missionComplete = 1;
							correctAnswer = 1;
							correctAnserNumber++;

							// 팝업창으로 메세지 출력
							LayoutInflater inflater2 = getLayoutInflater();
							LinearLayout layout2 = (LinearLayout) inflater2.inflate(R.layout.toast_image, null);
		
							ImageView msgIV = (ImageView) layout2.findViewById(R.id.msgIV);
							msgIV.setBackgroundResource(R.drawable.message_right_1);

							final Toast toast = Toast.makeText(StartGroupActivity.this, "", Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.setView(layout2);
							toast.show();
							new Handler().postDelayed(
							new Runnable() {
								public void run() {
								toast.cancel();
								}
							}, 900);

							
						}
						else {// 틀렸을 경우

							// The preview was stopped in the capture callback. It must run again
							// before the next shot can be taken.
							mCamera.startPreview();// 프리뷰 다시 실행

							if (soundonoff)
								sound_wrongMP.start();

							missionComplete = 1;
							correctAnswer = 0;
							// A wrong photo counts as a try. A correct photo does not change
							// missionTryNumber.
							missionTryNumber++;

							// 팝업창으로 메세지 출력
							LayoutInflater inflater2 = getLayoutInflater();
							LinearLayout layout2 = (LinearLayout) inflater2.inflate(R.layout.toast_image, null);
		
							ImageView msgIV = (ImageView) layout2.findViewById(R.id.msgIV);
							msgIV.setBackgroundResource(R.drawable.message_wrong);

							final Toast toast = Toast.makeText(StartGroupActivity.this, "", Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.setView(layout2);
							toast.show();
							new Handler().postDelayed(
							new Runnable() {
								public void run() {
								toast.cancel();
								}
							}, 900);

							// 처음 틀렸으면 다시 시도 메세지 출력
							Handler handler_again = new Handler() {
								@Override
								public void handleMessage(Message msg) {
									super.handleMessage(msg);

									if (missionTryNumber == 1) {
										LayoutInflater inflater2 = getLayoutInflater();
										LinearLayout layout2 = (LinearLayout) inflater2.inflate(R.layout.toast_image, null);
					
										ImageView msgIV = (ImageView) layout2.findViewById(R.id.msgIV);
										msgIV.setBackgroundResource(R.drawable.message_again);

										final Toast toast = Toast.makeText(StartGroupActivity.this, "", Toast.LENGTH_SHORT);
										toast.setGravity(Gravity.CENTER, 0, 0);
										toast.setView(layout2);
										toast.show();
										new Handler().postDelayed(
										new Runnable() {
											public void run() {
											toast.cancel();
											}
										}, 900);

									}
								}
							};
							handler_again.sendEmptyMessageDelayed(0, 1000);
						}

						// 두번 틀렸거나 정답을 맞췄을 경우
						if (missionTryNumber > 1 || correctAnswer == 1) {

							// The counter is reset before handler_again fires at 1000 ms. After a
							// second miss it sees 0, and the retry toast is skipped.
							missionTryNumber = 0;// 초기화

							// The result is copied here and is not read again in this method.
							int temp_correct = correctAnswer;
							// 다음 미션 진행
							Handler handler = new Handler() {
								@Override
								public void handleMessage(Message msg) {
									super.handleMessage(msg);
									resultMission();
									// List에서 위젯 지우기
									groupmissionLL.setVisibility(View.INVISIBLE);
									missionplaytime = false;
									missionplaytime_2 = false;
									exitBTN.setEnabled(true);
								}
							};
							// Photo missions end after 100 ms. Unlike text and choice missions,
							// this path does not update sucess_count or fail_count and shows no
							// result dialog.
							handler.sendEmptyMessageDelayed(0, 100);
						}
					}

				});
				break;
			}

			// 사진 찍기
			case "quiz2": case "100": {

				showMap();
				missionContentLL.removeAllViews();
				missionPhotoLayout = (LinearLayout) li.inflate(R.layout.window_mission_picture, null);
				missionContentLL.addView(missionPhotoLayout);

				TextView missionPictureTextTV44444 = (TextView) missionPhotoLayout.findViewById(R.id.missionPictureTextTV);

				missionPictureTextTV44444.setText(missionContents.get(missionNumber));

				// This case repeats the photo flow above, with its own layout.
				if (mCamera != null) {// 카메라가 사용중이면
					mCamera.release();// 카메라 해제
					mCamera = null;// 할당 변수 초기화
				}
				try {
					if (mCamera == null) {// 카메라가 없으면
						mCamera = Camera.open(0);// 카메라 요청
					}
				} catch (Exception e) {
					cameraError = 1;
					e.printStackTrace();
				}

				if (cameraError == 0) {
					mPreview = new CameraPreview(StartGroupActivity.this, mCamera);
					preview = (FrameLayout) missionPhotoLayout.findViewById(R.id.camera_preview2);
					preview.addView(mPreview);
				}

				showHint(missionNumber, missionContentLL);
				groupmissionLL.setVisibility(View.VISIBLE);
				missionplaytime = true;

				exitBTN.setEnabled(false);

				final Button okIB4 = (Button) missionPhotoLayout.findViewById(R.id.missionPictureOKBTN);
				okIB4.setClickable(false);
				okIB4.setEnabled(false);
				// 사진촬영
				Button captureBTN4 = (Button) missionPhotoLayout.findViewById(R.id.captureBTN);
				captureBTN4.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (soundonoff)
							sound_buttonclickMP.start();

						if (cameraError == 0) {

							mPreview.takePhoto(new Camera.PictureCallback() {
								@Override
								public void onPictureTaken(byte[] data, Camera camera) {

									// 프리뷰 종료 - 카메라 액티비티의 프리뷰 멈춤
									camera.stopPreview();

									// 현재시간을 파일명으로 지정하여 Pictures/balbadak 폴더에 저장.
									
									File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
									File file = new File(storageDir, "balbadak");// (저장할 경로,루트)

									if (!file.exists()) {
										file.mkdirs();
									}

									try {

										FileOutputStream out = null;
										// 파일네임을 현재시간으로 지정.
										SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
										String dateTime = sdf.format(new Date());

										File storagePathDirectory = Environment.getExternalStorageDirectory();
										File fileName = new File(storagePathDirectory, "saveFolderName");
										SimpleDateFormat sdfd = new SimpleDateFormat("yyyyMMdd_HHmmss");
										String strDate = sdfd.format(new Date());

										String photoPath = file.getPath()
												+ File.separator + "IMG_"
												+ strDate + ".jpg";
										SharedPreferences.Editor editor = getSharedPreferences(
												"fileName", MODE_PRIVATE)
												.edit();
										editor.putString("fileName", photoPath);
										editor.apply();

										out = new FileOutputStream(photoPath);
										try {
											out.write(data);
										} finally {
											out.close();
										}
									} catch (IOException e) {
									}
								} // 사진이 파일로 만들어지는 함수
							});
						}

						okIB4.setClickable(true);
						okIB4.setEnabled(true);
					}
				});

				// 사진결과 버튼
				okIB4.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
						if (soundonoff)
							sound_buttonclickMP.start();

						
						okIB4.setClickable(false);
						okIB4.setEnabled(false);
						
						// 방금 찍힌 사진의 히스토그램 비교 판별
						// 방금 찍힌 사진을 Bitmap에 저장 (1)
						SharedPreferences settings1 = getSharedPreferences("fileName", 0);
						String pathOri = settings1.getString("fileName", "");
	
						BitmapFactory.Options options = new BitmapFactory.Options();
						// As above, the photo is decoded at 1/8 size before it is scaled to
						// 160x120.
						options.inSampleSize = 8;
						options.inDither = false;
						// decodeFile(fileName, options) : 메모리 부족한 관계로 크기 줄여서
						// 비트맵 수행
						Bitmap bitmap = BitmapFactory.decodeFile(pathOri, options);
						int nWidth = bitmap.getWidth();

						Bitmap bitmap2 = Bitmap.createScaledBitmap(bitmap, 160, 120, true);
						
						// 사진 판별
						String path = Environment.getExternalStorageDirectory()
								.toString()
								+ saveImgFolder;

						File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "balbadak");
						String pathdebug = dir.getPath() + File.separator + missionHint.get(missionNumber);
						
						final Bitmap matchbitmap = BitmapFactory.decodeFile(pathdebug);

						// 연산량 체크용
						long start = System.currentTimeMillis();
						Data_Histogram hsv1 = balbadakAPI.RGB2HSVHsitogram(bitmap2);
						int[] bitmap1Hist_h = hsv1.getHHist();
						int[] bitmap1Hist_s = hsv1.getSHist();
						int[] bitmap1Hist_v = hsv1.getVHist();
						Data_Histogram hsv2 = balbadakAPI.RGB2HSVHsitogram(matchbitmap);
						int[] bitmap2Hist_h = hsv2.getHHist();
						int[] bitmap2Hist_s = hsv2.getSHist();
						int[] bitmap2Hist_v = hsv2.getVHist();
						rate = balbadakAPI.computeSimilarity(bitmap1Hist_h,bitmap1Hist_s, bitmap1Hist_v, bitmap2Hist_h, bitmap2Hist_s, bitmap2Hist_v);
						long end = System.currentTimeMillis();

						LayoutInflater inflater = getLayoutInflater();
						LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.toastlayout, null);
						TextView text = (TextView) layout.findViewById(R.id.toastTV);
						// As above, a pass needs a rate strictly above the answer value.
						if (rate > Integer.parseInt(missionAnswer.get(missionNumber))) {
							if (soundonoff)
								sound_rightMP.start();
							missionComplete = 1;
							correctAnswer = 1;
							correctAnserNumber++;

							
							// 팝업창으로 메세지 출력
							LayoutInflater inflater2 = getLayoutInflater();
							LinearLayout layout2 = (LinearLayout) inflater2.inflate(R.layout.toast_image, null);
		
							ImageView msgIV = (ImageView) layout2.findViewById(R.id.msgIV);
							msgIV.setBackgroundResource(R.drawable.message_right_1);

							final Toast toast = Toast.makeText(StartGroupActivity.this, "", Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.setView(layout2);
							toast.show();
							new Handler().postDelayed(
							new Runnable() {
								public void run() {
								toast.cancel();
								}
							}, 900);

						}
						else {// 틀렸을 경우

							// As above, a wrong result restarts the frozen preview for the next
							// shot.
							mCamera.startPreview();// 프리뷰 다시 실행

							if (soundonoff)
								sound_wrongMP.start();

							missionComplete = 1;
							correctAnswer = 0;
							missionTryNumber++;

							
							// 팝업창으로 메세지 출력
							LayoutInflater inflater2 = getLayoutInflater();
							LinearLayout layout2 = (LinearLayout) inflater2.inflate(R.layout.toast_image, null);
		
							ImageView msgIV = (ImageView) layout2.findViewById(R.id.msgIV);
							msgIV.setBackgroundResource(R.drawable.message_wrong);

							final Toast toast = Toast.makeText(StartGroupActivity.this, "", Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.setView(layout2);
							toast.show();
							new Handler().postDelayed(
							new Runnable() {
								public void run() {
								toast.cancel();
								}
							}, 900);

							// 처음 틀렸으면 다시 시도 메세지 출력
							Handler handler_again = new Handler() {
								@Override
								public void handleMessage(Message msg) {
									super.handleMessage(msg);

								if (missionTryNumber == 1) {
									LayoutInflater inflater2 = getLayoutInflater();
									LinearLayout layout2 = (LinearLayout) inflater2.inflate(R.layout.toast_image, null);
				
									ImageView msgIV = (ImageView) layout2.findViewById(R.id.msgIV);
									msgIV.setBackgroundResource(R.drawable.message_again);

									final Toast toast = Toast.makeText(StartGroupActivity.this, "", Toast.LENGTH_SHORT);
									toast.setGravity(Gravity.CENTER, 0, 0);
									toast.setView(layout2);
									toast.show();
									new Handler().postDelayed(
									new Runnable() {
										public void run() {
										toast.cancel();
										}
									}, 900);

									}
								}
							};
							handler_again.sendEmptyMessageDelayed(0, 1000);
						}

						// 두번 틀렸거나 정답을 맞췄을 경우
						if (missionTryNumber > 1 || correctAnswer == 1) {

							missionTryNumber = 0;// 초기화

							int temp_correct = correctAnswer;
							// 다음 미션 진행
							Handler handler = new Handler() {
								@Override
								public void handleMessage(Message msg) {
									super.handleMessage(msg);
									resultMission();
									// List에서 위젯 지우기
									groupmissionLL.setVisibility(View.INVISIBLE);

									missionplaytime = false;
									missionplaytime_2 = false;
									exitBTN.setEnabled(true);
								}
							};
							// As above, the mission closes after 100 ms without touching the
							// success or failure counts.
							handler.sendEmptyMessageDelayed(0, 100);
						}
					}

				});
				break;
			}

			// 도적잡기 게임
			case "quiz4": case "600": {
			
				showMap();
				missionContentLL.removeAllViews();

				missionGameLayout = (LinearLayout) li.inflate(R.layout.window_mission_game, null);
				missionContentLL.addView(missionGameLayout);

				TextView missionGameTV = (TextView) missionGameLayout.findViewById(R.id.missionGameTV);
				missionGameTV.setText(missionContents.get(missionNumber));

				showHint(missionNumber, missionContentLL);

				groupmissionLL.setVisibility(View.VISIBLE);
				missionplaytime = true;

				exitBTN.setEnabled(false);

				ImageButton gameStartIB = (ImageButton) missionGameLayout.findViewById(R.id.gameStartIB);
				gameStartIB.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (soundonoff)
							sound_buttonclickMP.start();

						// The distance is taken from the current position to this mission's point,
						// in metres.
						float m[] = new float[1];
						try {
							Location.distanceBetween(positionZone.latitude,
									positionZone.longitude,
									missionLatitude.get(
											missionNumber),
									missionLongitude.get(
											missionNumber),
									m);
						} catch (NullPointerException ex) {// 에러 방지
						}
						
						// gameCo counts taps on the start button. While the player is farther than
						// distanceMission, taps 1 to 4 only show the distance, and the 5th tap
						// starts the game anyway.
						gameCo++;
						// If positionZone is null, the catch leaves m[0] at 0. That value is under
						// distanceMission, so the game starts at once.
						if (m[0] > distanceMission && gameCo < 5) { // 원거리일때
							Toast.makeText(StartGroupActivity.this, "거리가 너무 멀어요 ㅠㅠ (" + balbadakAPI.distanceCurrentToMission(m[0]) + ")", Toast.LENGTH_SHORT).show();
						} else if (m[0] < distanceMission || (m[0] > distanceMission && gameCo >= 5)) { // 위치 근접했거나 or 원거리라도 5회 클릭시
							// 도적잡기를 바로 플레이
							gameCo = 0; // 횟수 초기화
							
							// A fresh game layout is inflated on every start. robberIV, scoreTV
							// and totalTV then point at this round's views.
							final FrameLayout layout = (FrameLayout) li.inflate(R.layout.window_mission_game_screen, null);

							robberIV = (ImageView) layout.findViewById(R.id.robberIV);
							scoreTV = (TextView) layout.findViewById(R.id.scoreTV);
							totalTV = (TextView) layout.findViewById(R.id.totalTV);

							// The remaining-robber counter shows count as it stands when the game
							// opens.
							totalTV.setText(Integer.toString(count));

							Display dis = getWindowManager()
									.getDefaultDisplay();

							size = new Point();
							dis.getSize(size);

							// The handler is created on the UI thread so the timer can post view
							// changes to it.
							final Handler handler = new Handler();
							myTask = new TimerTask() {
								@Override
								public void run() {
									// The robber position is drawn at random. Example: with size.x
									// = 1080, x falls in -100 .. 1029. The y range follows the
									// same rule with size.y. Up to 100 px of the image can land
									// off the top or left edge.
									robber_x = random
											.nextInt((size.x + 50)) - 100;
									robber_y = random
											.nextInt((size.y + 50)) - 100;
									// robber_num holds a drawable id, not an index.
									robber_num = robberList[random
											.nextInt(3)];

									// The TimerTask runs on the Timer's own thread. Only the
									// coordinates are drawn there, and all view changes are posted
									// back to the UI thread through this handler.
									handler.post(new Runnable() {
										@Override
										public void run() {

											robberIV.setClickable(true);
											robberIV.setEnabled(true);
											robberIV.setVisibility(View.VISIBLE);
											robberIV.setImageResource(robber_num);

											robberIV.setX(robber_x);
											robberIV.setY(robber_y);

											// Each tick uses up one robber, whether or not it is
											// tapped.
											count--;
											totalTV.setText(Integer
													.toString(count));

											// The listener is replaced on every tick. Each robber
											// scores only once, because a tap disables and hides
											// the image until the next tick shows it again.
											robberIV.setOnClickListener(new View.OnClickListener() {
														@Override
														public void onClick(
																View v) {

															if (soundonoff)
																sound_uakMP
																		.start();
															score++;
															scoreTV.setText(Integer
																	.toString(score));
															robberIV.setClickable(false);
															robberIV.setEnabled(false);// 사용 불가
															robberIV.setVisibility(View.INVISIBLE);
														}
													});

											// This check runs on the tick after count is lowered.
											// A score reached by a tap is noticed on the next
											// tick, up to 2000 ms later. The game also ends after
											// the 20th robber, when count reaches 0.
											if (score == Integer
													.parseInt(missionAnswer.get(
															missionNumber))
													|| count == 0) {
												// Both the task and the dialog must end here. The
												// dialog cannot be closed by touch or back, so this
												// is the only place in this method that closes it.
												myTask.cancel();
												dialogGameScreen.cancel();

												if (score == Integer
														.parseInt(missionAnswer.get(
																missionNumber))) {
													if (soundonoff) {
														sound_rightMP
																.start();
													}
													missionComplete = 1;
													correctAnswer = 1;
													correctAnserNumber++;
													count = 20;
													score = 0;

													// 팝업창으로 메세지 출력
													LayoutInflater inflater2 = getLayoutInflater();
													LinearLayout layout2 = (LinearLayout) inflater2.inflate(R.layout.toast_image, null);
								
													ImageView msgIV = (ImageView) layout2.findViewById(R.id.msgIV);
													msgIV.setBackgroundResource(R.drawable.message_right_1);

													final Toast toast = Toast.makeText(StartGroupActivity.this, "", Toast.LENGTH_SHORT);
													toast.setGravity(Gravity.CENTER, 0, 0);
													toast.setView(layout2);
													toast.show();
													new Handler().postDelayed(
													new Runnable() {
														public void run() {
														toast.cancel();
														}
													}, 900);

												} else {
													if (soundonoff)
														sound_wrongMP
																.start();

													missionComplete = 1;
													correctAnswer = 0;
													missionTryNumber++;
													// Count and score are reset for the next attempt.
													count = 20;
													score = 0;

													// 팝업창으로 메세지 출력
													LayoutInflater inflater2 = getLayoutInflater();
													LinearLayout layout2 = (LinearLayout) inflater2.inflate(R.layout.toast_image, null);
								
													ImageView msgIV = (ImageView) layout2.findViewById(R.id.msgIV);
													msgIV.setBackgroundResource(R.drawable.message_wrong);

													final Toast toast = Toast.makeText(StartGroupActivity.this, "", Toast.LENGTH_SHORT);
													toast.setGravity(Gravity.CENTER, 0, 0);
													toast.setView(layout2);
													toast.show();
													new Handler().postDelayed(
													new Runnable() {
														public void run() {
														toast.cancel();
														}
													}, 900);


													// 처음 틀렸으면 다시 시도 메세지 출력
													Handler handler_again = new Handler() {
														@Override
														public void handleMessage(
																Message msg) {
															super.handleMessage(msg);

															if (missionTryNumber == 1) {
																
																LayoutInflater inflater2 = getLayoutInflater();
																LinearLayout layout2 = (LinearLayout) inflater2.inflate(R.layout.toast_image, null);
											
																ImageView msgIV = (ImageView) layout2.findViewById(R.id.msgIV);
																msgIV.setBackgroundResource(R.drawable.message_again);

																final Toast toast = Toast.makeText(StartGroupActivity.this, "", Toast.LENGTH_SHORT);
																toast.setGravity(Gravity.CENTER, 0, 0);
																toast.setView(layout2);
																toast.show();
																new Handler().postDelayed(
																new Runnable() {
																	public void run() {
																	toast.cancel();
																	}
																}, 900);
															}
														}
													};
													handler_again
															.sendEmptyMessageDelayed(
																	0,
																	1000);

												}

												// 두번 틀렸거나 정답을 맞췄을 경우
												if (missionTryNumber == 2
														|| correctAnswer == 1) {
													// This branch closes the mission after the second
													// failed round or on success. After a first failed
													// round, the player must tap the start button again.
													missionTryNumber = 0;// 초기화
													// 다음 미션 진행
													Handler handler = new Handler() {
														@Override
														public void handleMessage(
																Message msg) {
															super.handleMessage(msg);
															groupmissionLL.setVisibility(View.INVISIBLE);

															missionplaytime = false;
															missionplaytime_2 = false;
															exitBTN.setEnabled(true);
															resultMission();
														}
													};
													// The mission closes 100 ms after the game dialog is
													// cancelled.
													handler.sendEmptyMessageDelayed(
															0, 100);
												}// if
											} // 종료 [점수를 채웠거나 도적이 모두 지나갔을 경우]
										}
									});

								} // run
							}; // TimerTask

							Timer timer = new Timer();
							// The first robber appears after 2000 ms and then one every 2000 ms.
							// With count = 20, a round lasts about 40 s.
							timer.schedule(myTask, 2000, 2000);

							dialogGameScreen = new Dialog(StartGroupActivity.this);
							dialogGameScreen.requestWindowFeature(Window.FEATURE_NO_TITLE);
							dialogGameScreen.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
							// The game layout fills a borderless, transparent dialog.
							dialogGameScreen.setContentView(layout);
							// 바깥 레이어 클릭시 닫히지 않도록
							dialogGameScreen.setCanceledOnTouchOutside(false);
							// 뒤로가기로 닫히지 않도록
							dialogGameScreen.setCancelable(false);

							WindowManager.LayoutParams params = dialogGameScreen.getWindow().getAttributes();
							// The dialog is sized to the full display, using the same size that
							// bounds the robber positions.
							params.width = size.x;
							params.height = size.y;
							dialogGameScreen.getWindow().setAttributes(params);

							dialogGameScreen.show();

						} // (해당 장소에 위치하고 있을 때) else if

					}
				});

				break;
			}

			// QR코드 스캔
			case "1000": {
				showMap();
				missionContentLL.removeAllViews();

				missionTextLayout = (LinearLayout) li.inflate(R.layout.window_mission_qrcode, null);
				missionContentLL.addView(missionTextLayout);

				TextView missionInputTVqc9 = (TextView) missionTextLayout.findViewById(R.id.missionInputTV);
				missionInputTVqc9.setText(missionContents.get(missionNumber));

				qrurl = (TextView) missionTextLayout.findViewById(R.id.textname);
				qrurl.setText("");

				showHint(missionNumber, missionContentLL);
				groupmissionLL.setVisibility(View.VISIBLE);
				missionplaytime = true;

				exitBTN.setEnabled(false);
				// The scan result comes back to this activity, not to this listener.
				qrScan = new IntentIntegrator(this);

				// camermission is set both here and on each scan tap.
				camermission = 1;

				Button buttonscan2 = (Button) missionTextLayout.findViewById(R.id.buttonscan);
				buttonscan2.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								camermission = 1;
								if (soundonoff)
									sound_buttonclickMP.start();

								// Each tap starts a new scan with the same prompt.
								qrScan.setPrompt("QR코드 Scanning...");
								qrScan.initiateScan();
							}
						});
				break;
			}

			default:
				break;

			}// switch
		}

		// 미션 제한시간 받아오기
		if (missionplaytime == true) {

			// The server keys this lookup by posTemp, not by missionNumber.
			data = "?select=timedata&bag_num=" + bagnum
					+ "&m_num=" + posTemp;
			String stringtime = sc.getCouponData("BA_PLAYDATA.php", data);
			// This block runs whenever missionplaytime is true. That includes calls where the
			// switch was skipped, because the flag is still set from an earlier mission.
			if (stringtime.equals("0") == false) {
				// The reply is "<start time>/<minutes>". A reply of "0" means no limit, and the
				// whole block is skipped. A reply without '/' makes indexOf return -1, and the
				// substring below throws.
				int a = stringtime.indexOf('/');

				String strtime = stringtime.substring(0, a);
				int min = Integer.parseInt(stringtime.substring(a + 1, stringtime.length()));
				long m;

				// getInstance() starts from the current moment, and set() leaves the millisecond
				// field alone. The computed start time therefore carries the current 0 to 999 ms.
				Calendar now = Calendar.getInstance();

				// The start time is read by fixed character positions, laid out as
				// YYYY?MM?DD?hh?mm?ss. Year is 0-4, month 5-7, day 8-10, hour 11-13, minute 14-16
				// and second 17-19. Any separator character is accepted because it is never read.
				int year = Integer.parseInt(strtime.substring(0, 4));
				// Calendar months count from 0, so the server's month 1 becomes 0.
				int month = Integer.parseInt(strtime.substring(5, 7)) - 1;
				int date = Integer.parseInt(strtime.substring(8, 10));
				int hour = Integer.parseInt(strtime.substring(11, 13));
				int minute = Integer.parseInt(strtime.substring(14, 16));
				int second = Integer.parseInt(strtime.substring(17, 19));

				now.set(year, month, date, hour, minute, second);

				m = now.getTimeInMillis();
				// The deadline is the server start time plus min minutes. For example, min = 30
				// adds 1000 * 60 * 30 = 1,800,000 ms. The product is int arithmetic, so a min
				// above 35791 overflows before it is added to the long.
				missionplaytime0 = m + 1000 * 60 * min;
				// A limit of 0 minutes still sets missionplaytime0, but it leaves the timer flag
				// off.
				if (min != 0) {
					missionplaytime_2 = true;
				}
			}
		}
	}

    /**
     * Centres the map on the current mission when missionNumber is above 0, otherwise on mission
     * posTemp. Both are indexes into the 1-based position lists.
     */
    public void showMap() {
        markerFlag = 1;
        viewPosFlag = 1;
        if(missionNumber>0){
            LatLng here = new LatLng(missionLatitude.get(missionNumber), missionLongitude.get(missionNumber));
            mapView.setMapCenterPoint(MapPoint.mapPointWithGeoCoord(here.latitude,
                    here.longitude), true);
        }else {
            LatLng here = new LatLng(missionLatitude.get(posTemp), missionLongitude.get(posTemp));
            mapView.setMapCenterPoint(MapPoint.mapPointWithGeoCoord(here.latitude,
                    here.longitude), true);
        }
    }

    /**
     * Redraws the mission markers for the current mission mode, then adds the room name label.
     */
    public void updateflag() {
        Bitmap img1=null;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float mFloat = metrics.density;

        markerFlag = 1;
        viewPosFlag = 1;


        // Existing POIs are removed only when one of mission types 2, 3, 4 or 6 is running.
        // Circles are removed only for type 2.
        if(missionType2_ing){
            mapView.removeAllPOIItems();
            mapView.removeAllCircles();
        }
        if(missionType3_ing){
            mapView.removeAllPOIItems();
            if(!marker2.get(missionType3_num).equals("")) {
                // The image is loaded only when type 3 or 4 is running. If both flags are set, the
                // type-4 image replaces the type-3 one.
                img1 = BitmapFactory.decodeFile(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "balbadak").getPath() + File.separator + marker2.get(missionType3_num));
                if(img1 !=null) {
                    // Scales by screen density so the image keeps its pixel size per dp. For
                    // example, a 40x60 file at density 2.0 becomes 80x120.
                    img1 = Bitmap.createScaledBitmap(img1, Math.round(img1.getWidth() * mFloat), Math.round(img1.getHeight() * mFloat), true);
                }
            }
        }
        if(missionType4_ing){
            mapView.removeAllPOIItems();
            if(!marker2.get(missionType4_num).equals("")) {
                img1 = BitmapFactory.decodeFile(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "balbadak").getPath() + File.separator + marker2.get(missionType4_num));
                if(img1 !=null) {
                    img1 = Bitmap.createScaledBitmap(img1, Math.round(img1.getWidth() * mFloat), Math.round(img1.getHeight() * mFloat), true);
                }
            }
        }
        if(missionType6_ing){
            mapView.removeAllPOIItems();
        }


        if(missionType2_ing){
            MapCircle circle1 = new MapCircle(
                    MapPoint.mapPointWithGeoCoord(positionMarker2[missionType2_num].latitude, positionMarker2[missionType2_num].longitude), // center
                    70, // radius
                    Color.argb(128, 255, 0, 0), // strokeColor
                    Color.argb(50, 255, 0, 0) // fillColor
            );
            // Tag 100 identifies the mission-type-2 circle.
            circle1.setTag(100);
            mapView.addCircle(circle1); // 지도에 추가.
        }


        Bitmap bm = null;

        // Missions are numbered from 1: index 0 of the latitude, longitude, marker1, flagActive
        // and marker arrays is never read here, so each must hold at least missionCount + 1
        // entries.
        for (int i = 1; i <= missionCount; i++) {
                String bmi ="0";
                // Positions for this pass are filled here, but the circle above reads
                // positionMarker2[missionType2_num] before this loop, so that slot must already
                // hold a LatLng from an earlier pass or setup.
                positionMarker2[i] = new LatLng(missionLatitude.get(i), missionLongitude.get(i));

                // flagInfo1 is indexed from 0, so mission i maps to entry i - 1. Missions past its
                // end keep state "0" and fall through to the default marker branch.
                if(i-1<flagInfo1.size()) {
                    bmi = flagInfo1.get(i - 1).getBMI_ING();
                }

                missionmarkerflag[i] = new MapPOIItem();

                if(missionType3_ing==true){
                    if(i == missionType3_goal) {
                        missionmarkerflag[i].setItemName(getString(R.string.start_goal));
                    }else{
                        missionmarkerflag[i].setItemName("Mission"+i);
                    }
                }else if(missionType4_ing==true) {
                    if(i == missionType4_goal) {
                        missionmarkerflag[i].setItemName(getString(R.string.start_warp));
                    }else{
                        missionmarkerflag[i].setItemName("Mission"+i);
                    }
                }else{
                    missionmarkerflag[i].setItemName("Mission"+i);
                }
                missionmarkerflag[i].setTag(i);
                missionmarkerflag[i].setMapPoint(MapPoint.mapPointWithGeoCoord(positionMarker2[i].latitude, positionMarker2[i].longitude));


            int checkImage=0, res=0;
            if(!marker1.get(i).equals("")) {

                // A non-empty marker name must contain a dot: indexOf returns -1 otherwise and
                // substring throws. For example, "12.png" looks up "@drawable/m12".
                String img = "@drawable/m" + marker1.get(i).substring(0, marker1.get(i).indexOf("."));
                res = getResources().getIdentifier(img, "drawable", "com.garlador.balbadak");

                // getIdentifier returns 0 when no drawable matches, so the name is then loaded as
                // a file from Pictures/balbadak. checkImage becomes 1 only if that decode
                // succeeds.
                if(res<=0){ // 이미지값을 찾을수 없다면

                    bm = BitmapFactory.decodeFile(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "balbadak").getPath() + File.separator + marker1.get(i));
                    if(bm!=null) {
                        bm = Bitmap.createScaledBitmap(bm, Math.round(bm.getWidth() * mFloat), Math.round(bm.getHeight() * mFloat), true);
                        checkImage = 1;
                    }

                }
            }

                // 미션 진행 상태값에 따라 마커 모양 결정
                if (bmi.equals("2") || bmi.equals("4")) {
                    if (missionType3_ing) {
                        if (missionType3_goal == i && !marker2.get(missionType3_num).equals("") && img1 != null) {
                            missionmarkerflag[i].setMarkerType(MapPOIItem.MarkerType.CustomImage);
                            missionmarkerflag[i].setCustomImageBitmap(img1);
                            missionmarkerflag[i].setCustomImageAutoscale(false);
                            missionmarkerflag[i].setCustomImageAnchor(0.5f, 1.0f);
                        } else {
                            missionmarkerflag[i].setMarkerType(MapPOIItem.MarkerType.BluePin);
                            missionmarkerflag[i].setSelectedMarkerType(MapPOIItem.MarkerType.RedPin);
                        }
                    } else if (missionType4_ing) {
                        if (missionType4_goal == i) {
                            missionmarkerflag[i].setMarkerType(MapPOIItem.MarkerType.CustomImage);
                            missionmarkerflag[i].setCustomImageResourceId(R.drawable.warp);
                            missionmarkerflag[i].setCustomImageAutoscale(false);
                            missionmarkerflag[i].setCustomImageAnchor(0.5f, 0.5f);
                        } else {
                            missionmarkerflag[i].setMarkerType(MapPOIItem.MarkerType.BluePin);
                            missionmarkerflag[i].setSelectedMarkerType(MapPOIItem.MarkerType.RedPin);
                        }
                    } else {
                        missionmarkerflag[i].setMarkerType(MapPOIItem.MarkerType.CustomImage);
                        missionmarkerflag[i].setCustomImageResourceId(R.drawable.flagblue);
                        missionmarkerflag[i].setCustomImageAutoscale(false);
                        // Anchor (0.1, 1.0) puts the bottom near the left edge on the point.
                        // Custom images use (0.5, 1.0), which is bottom-centre, and the warp icon
                        // uses (0.5, 0.5), which is centred.
                        missionmarkerflag[i].setCustomImageAnchor(0.1f, 1.0f);
                    }
                } else if (bmi.equals("3") || bmi.equals("5")) {
                    if (missionType3_ing) {
                        if (missionType3_goal == i && !marker2.get(missionType3_num).equals("") && img1 != null) {
                            missionmarkerflag[i].setMarkerType(MapPOIItem.MarkerType.CustomImage);
                            missionmarkerflag[i].setCustomImageBitmap(img1);
                            missionmarkerflag[i].setCustomImageAutoscale(false);
                            missionmarkerflag[i].setCustomImageAnchor(0.5f, 1.0f);
                        } else {
                            missionmarkerflag[i].setMarkerType(MapPOIItem.MarkerType.BluePin);
                            missionmarkerflag[i].setSelectedMarkerType(MapPOIItem.MarkerType.RedPin);
                        }
                    } else if (missionType4_ing) {
                        if (missionType4_goal == i) {
                            missionmarkerflag[i].setMarkerType(MapPOIItem.MarkerType.CustomImage);
                            missionmarkerflag[i].setCustomImageResourceId(R.drawable.warp);
                            missionmarkerflag[i].setCustomImageAutoscale(false);
                            missionmarkerflag[i].setCustomImageAnchor(0.5f, 0.5f);
                        } else {
                            missionmarkerflag[i].setMarkerType(MapPOIItem.MarkerType.BluePin);
                            missionmarkerflag[i].setSelectedMarkerType(MapPOIItem.MarkerType.RedPin);
                        }
                    } else {
                        missionmarkerflag[i].setMarkerType(MapPOIItem.MarkerType.CustomImage);
                        missionmarkerflag[i].setCustomImageResourceId(R.drawable.flagred);
                        missionmarkerflag[i].setCustomImageAutoscale(false);
                        missionmarkerflag[i].setCustomImageAnchor(0.1f, 1.0f);
                    }
                } else if (bmi.equals("6") || bmi.equals("8")) {
                    if (missionType3_ing) {
                        if (missionType3_goal == i && !marker2.get(missionType3_num).equals("") && img1 != null) {
                            missionmarkerflag[i].setMarkerType(MapPOIItem.MarkerType.CustomImage);
                            missionmarkerflag[i].setCustomImageBitmap(img1);
                            missionmarkerflag[i].setCustomImageAutoscale(false);
                            missionmarkerflag[i].setCustomImageAnchor(0.5f, 1.0f);
                        } else {
                            missionmarkerflag[i].setMarkerType(MapPOIItem.MarkerType.BluePin);
                            missionmarkerflag[i].setSelectedMarkerType(MapPOIItem.MarkerType.RedPin);
                        }
                    } else if (missionType4_ing) {
                        if (missionType4_goal == i) {
                            missionmarkerflag[i].setMarkerType(MapPOIItem.MarkerType.CustomImage);
                            missionmarkerflag[i].setCustomImageResourceId(R.drawable.warp);
                            missionmarkerflag[i].setCustomImageAutoscale(false);
                            missionmarkerflag[i].setCustomImageAnchor(0.5f, 0.5f);
                        } else {
                            missionmarkerflag[i].setMarkerType(MapPOIItem.MarkerType.BluePin);
                            missionmarkerflag[i].setSelectedMarkerType(MapPOIItem.MarkerType.RedPin);
                        }
                    } else {
                        missionmarkerflag[i].setMarkerType(MapPOIItem.MarkerType.CustomImage);
                        missionmarkerflag[i].setCustomImageResourceId(R.drawable.flaggreen);
                        missionmarkerflag[i].setCustomImageAutoscale(false);
                        missionmarkerflag[i].setCustomImageAnchor(0.1f, 1.0f);
                    }
                } else if (bmi.equals("7") || bmi.equals("9")) {
                    if (missionType3_ing) {
                        if (missionType3_goal == i && !marker2.get(missionType3_num).equals("") && img1 != null) {
                            missionmarkerflag[i].setMarkerType(MapPOIItem.MarkerType.CustomImage);
                            missionmarkerflag[i].setCustomImageBitmap(img1);
                            missionmarkerflag[i].setCustomImageAutoscale(false);
                            missionmarkerflag[i].setCustomImageAnchor(0.5f, 1.0f);
                        } else {
                            missionmarkerflag[i].setMarkerType(MapPOIItem.MarkerType.BluePin);
                            missionmarkerflag[i].setSelectedMarkerType(MapPOIItem.MarkerType.RedPin);
                        }
                    } else if (missionType4_ing) {
                        if (missionType4_goal == i) {
                            missionmarkerflag[i].setMarkerType(MapPOIItem.MarkerType.CustomImage);
                            missionmarkerflag[i].setCustomImageResourceId(R.drawable.warp);
                            missionmarkerflag[i].setCustomImageAutoscale(false);
                            missionmarkerflag[i].setCustomImageAnchor(0.5f, 0.5f);
                        } else {
                            missionmarkerflag[i].setMarkerType(MapPOIItem.MarkerType.BluePin);
                            missionmarkerflag[i].setSelectedMarkerType(MapPOIItem.MarkerType.RedPin);
                        }
                    } else {
                        missionmarkerflag[i].setMarkerType(MapPOIItem.MarkerType.CustomImage);
                        missionmarkerflag[i].setCustomImageResourceId(R.drawable.flagyellow);
                        missionmarkerflag[i].setCustomImageAutoscale(false);
                        missionmarkerflag[i].setCustomImageAnchor(0.1f, 1.0f);
                    }
                } else {


                    if (missionType3_ing) {
                        if (missionType3_goal == i && !marker2.get(missionType3_num).equals("") && img1 != null) {
                            missionmarkerflag[i].setMarkerType(MapPOIItem.MarkerType.CustomImage);
                            missionmarkerflag[i].setCustomImageBitmap(img1);
                            missionmarkerflag[i].setCustomImageAutoscale(false);
                            missionmarkerflag[i].setCustomImageAnchor(0.5f, 1.0f);
                        } else {
                            missionmarkerflag[i].setMarkerType(MapPOIItem.MarkerType.BluePin);
                            missionmarkerflag[i].setSelectedMarkerType(MapPOIItem.MarkerType.RedPin);
                        }
                    } else if (missionType4_ing) {
                        if (missionType4_goal == i) {
                            missionmarkerflag[i].setMarkerType(MapPOIItem.MarkerType.CustomImage);
                            missionmarkerflag[i].setCustomImageResourceId(R.drawable.warp);
                            missionmarkerflag[i].setCustomImageAutoscale(false);
                            missionmarkerflag[i].setCustomImageAnchor(0.5f, 0.5f);
                        } else {
                            missionmarkerflag[i].setMarkerType(MapPOIItem.MarkerType.BluePin);
                            missionmarkerflag[i].setSelectedMarkerType(MapPOIItem.MarkerType.RedPin);
                        }
                    } else if(mapzoomLevel<3){//지도줌 3미만
                        if (checkImage == 1) {
                            missionmarkerflag[i].setMarkerType(MapPOIItem.MarkerType.CustomImage);
                            missionmarkerflag[i].setCustomImageBitmap(bm);
                            missionmarkerflag[i].setCustomImageAutoscale(false);
                            missionmarkerflag[i].setCustomImageAnchor(0.5f, 1.0f);
                        } else {
                            if(res>0) {
                                missionmarkerflag[i].setMarkerType(MapPOIItem.MarkerType.CustomImage);
                                missionmarkerflag[i].setCustomImageResourceId(res);
                                missionmarkerflag[i].setCustomImageAutoscale(false);
                                missionmarkerflag[i].setCustomImageAnchor(0.5f, 1.0f);
                            }else{
                                missionmarkerflag[i].setMarkerType(MapPOIItem.MarkerType.BluePin);
                                missionmarkerflag[i].setSelectedMarkerType(MapPOIItem.MarkerType.RedPin);
                            }
                        }

                    }else{
                        missionmarkerflag[i].setMarkerType(MapPOIItem.MarkerType.BluePin);
                        missionmarkerflag[i].setSelectedMarkerType(MapPOIItem.MarkerType.RedPin);
                    }
                }


            // The current mission always shows a red flag. This overrides every choice made above.
            if (missionNumber == i) {
                missionmarkerflag[i].setMarkerType(MapPOIItem.MarkerType.CustomImage);
                missionmarkerflag[i].setCustomImageResourceId(R.drawable.flagred);
                missionmarkerflag[i].setCustomImageAutoscale(false);
                missionmarkerflag[i].setCustomImageAnchor(0.1f, 1.0f);
            }


            //////////////////////////////////////////////////////////////////
            //마커 표시여부 결정

            boolean markerDraw=true;
            // A mission with flagActive 0 is hidden, unless roomType is 3.
            if(flagActive.get(i)==0){
                markerDraw=false;
            }

            if(roomType==3){
                markerDraw=true;
            }

            // While a mission type runs, only its own mission, plus the goal for types 3 and 4, is
            // drawn. Each later check overwrites the earlier ones, so type 6 has the final say if
            // several flags are set.
            if(missionType2_ing==true){
                if(i==missionType2_num) {
                    markerDraw = true;
                }else{
                    markerDraw = false;
                }

            }
            if(missionType3_ing==true){
                if(i==missionType3_num || i == missionType3_goal) {
                    markerDraw = true;
                }else {
                    markerDraw = false;
                }
            }
            if(missionType4_ing==true){
                if(i==missionType4_num || i == missionType4_goal){
                    markerDraw=true;
                }else{
                    markerDraw=false;
                }
            }


            if(missionType6_ing==true){
                if(i==missionType6_num) {
                    markerDraw = true;
                }else{
                    markerDraw = false;
                }
            }


            //////////////////////////////////////////////////////////////////

            if(markerDraw==true){
                mapView.addPOIItem(missionmarkerflag[i]);
            }

        }

                // Runs after the loop so that positionMarker2 holds this pass's positions when the
                // name label's location is computed.
                makeroomname();

    }

    /**
     * Adds a label marker showing the last four characters of roomMaker and zoneName, placed just
     * outside the missions' north-west corner. Nothing is added when there are no missions.
     */
    public void makeroomname(){
        if(missionCount>0) {
            // The sentinels lie outside valid coordinate ranges, so the first mission always
            // replaces them. The loop keeps the largest latitude and smallest longitude, which is
            // the north-west corner of the missions' bounding box.
            double lat1=-1000, lng1=1000;

            // This scans the whole array rather than stopping at missionCount, so every slot from
            // 1 up must be non-null. The array length therefore has to be exactly missionCount +
            // 1.
            for (int i = 1; i < positionMarker2.length; i++) {
                if (lat1 < positionMarker2[i].latitude) {
                    lat1 = positionMarker2[i].latitude;
                }
                if (lng1 > positionMarker2[i].longitude) {
                    lng1 = positionMarker2[i].longitude;
                }
            }
            // Shifts the label slightly south and west of that corner. For example, a corner at
            // (37.50000, 127.00000) becomes (37.49936, 126.99904).
            lat1 = lat1 - 0.00064;
            lng1 = lng1 - 0.0009600000000000001;

            int roomNumLen = roomMaker.length();

            // roomMaker must have at least 4 characters, or substring throws. Only the last four
            // are shown, e.g. "user1234" gives "1234".
            String roomNum_str = roomMaker.substring((roomNumLen-4), roomNumLen);


            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pan);
            // Canvas needs a mutable bitmap and decodeResource returns an immutable one, so the
            // decoded image is drawn into a fresh ARGB_8888 copy of the same size.
            Bitmap workingBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint();
            paint.setTextSize(40);
            paint.setColor(0xFF6B4515);
            paint.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.NORMAL));
            paint.setTextAlign(Paint.Align.LEFT);
            Canvas cs = new Canvas(workingBitmap);
            cs.drawBitmap(bitmap, 0, 0, null);
            // Each line is drawn at text size 40, with baselines 50 px apart (60, 110, 160) so the
            // three lines do not overlap.
            cs.drawText(roomNum_str+" 님이 만든", 20, 60, paint);
            cs.drawText(zoneName, 20, 110, paint);
            cs.drawText("방 입니다.", 20, 160, paint);

            namemarker = new MapPOIItem();
            namemarker.setItemName("만든이");
            // Tag 998 sets this marker apart from mission markers, which are tagged
            // 1..missionCount, and from the type-2 circle, which is tagged 100.
            namemarker.setTag(998);
            namemarker.setMapPoint(MapPoint.mapPointWithGeoCoord(lat1, lng1));
            namemarker.setMarkerType(MapPOIItem.MarkerType.CustomImage);
            namemarker.setCustomImageBitmap(workingBitmap);
            namemarker.setCustomImageAutoscale(false);
            namemarker.setCustomImageAnchor(0.5f, 1.0f);

            mapView.addPOIItem(namemarker);
        }
    }

    public void showHint(int i, LinearLayout dadak_Layout) {

        if (!missionHint.get(i).equals("")) {
            //- 힌트 layout -
            TextView txt = new TextView(this);
            txt.setTextSize(20);
            txt.setTypeface(Typeface.DEFAULT_BOLD);
            txt.setTextColor(Color.parseColor("#ffff0000"));
            txt.setText(getString(R.string.start_hint));
            txt.setPadding(5, 5, 5, 5);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(15, 10, 0, 0);
            txt.setLayoutParams(lp);

            dadak_Layout.addView(txt);

            if (missionHintType.get(i).equals("txt")) {
                //LinearLayout - txt
                TextView txt2;
                txt2 = new TextView(this);
                txt2.setTextSize(20);
                txt2.setTypeface(Typeface.DEFAULT_BOLD);
                txt2.setText(missionHint.get(i));
                txt2.setPadding(10, 10, 10, 10);
                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp2.setMargins(20, 10, 0, 10);
                txt2.setLayoutParams(lp2);
                dadak_Layout.addView(txt2);

            } else if (missionHintType.get(i).equals("img")) {

                //LinearLayout-img
                ImageView onImageView = new ImageView(this);
                onImageView.setVerticalScrollBarEnabled(true);
                onImageView.setHorizontalScrollBarEnabled(true);

                String extStorage = Environment.getExternalStorageDirectory().toString() + saveImgFolder;
                String _path = missionHint.get(i);

                File fileCacheItem = new File(Environment.getExternalStoragePublicDirectory
                        (Environment.DIRECTORY_PICTURES), "balbadak");
                String path = fileCacheItem.getPath() + File.separator + missionHint.get(i);

                File img = new File(path);

                Bitmap bmp = BitmapFactory.decodeFile(path);


                if (bmp != null) {
                    int imgW = bmp.getWidth(), imgH = bmp.getHeight();
                    int imgCpyW, imgCpyH;


                    // 작은 이미지는 비율을 유지한 채 확대
                    if (imgW < 800 && imgH < 600) {
                        if (imgW >= imgH) {

                            imgCpyW = (int) ((double) imgW * (640 / (double) imgH));
                            imgCpyH = (int) ((double) imgH * (640 / (double) imgH));
                        } else {
                            imgCpyW = (int) ((double) imgW * (800 / (double) imgW));
                            imgCpyH = (int) ((double) imgH * (800 / (double) imgW));
                        }
                    } else {
                        imgCpyW = imgW;
                        imgCpyH = imgH;

                    }


                    Bitmap copyBitmap = Bitmap.createScaledBitmap(bmp, imgCpyW, imgCpyH, true);
                    onImageView.setImageBitmap(copyBitmap);


                    LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp2.setMargins(0, 10, 0, 10);                   //layout margins(left,top,right,bottom)
                    onImageView.setLayoutParams(lp2);                //layout in view set


                    dadak_Layout.addView(onImageView);
                }

            }
        }
    }

    // 미션 성공 (정답) 또는 실패 (오답)
    public void resultMission(){

        int data_cnt = 0;
        String one_sql= "";
        String mNum = missionCode.get(missionNumber);
        int mNum2 = Integer.parseInt(mNum);
        String ptm_auto2 = ptm_auto.get(missionNumber);


        if(correctAnswer == 1) {
            if(!ptm_auto.get(missionNumber).equals("1"))
            {
                data = "?select=success&bag_num=" + bagnum + "&m_num=" + missionNumber + "&ptm_num="+mNum2+"&user_team="+bagteam+"&phone="+userPhone;
                sc.getCouponData("BA_RESULTMISSION.php", data);

                if(roomType == 3)
                {
                    data = "?select=changemission6&bag_num=" + bagnum + "&phone="+userPhone+"&m_num="+missionNumber+"&ptsnum="+ptsnum;
                    one_sql= sc.updateData("BA_GETMISSION.php", data);
                    query=one_sql +" where PTM_NUM='"+mNum2+"'";
                }
            }
            else
            {
                data = "?select=changemission2&bag_num=" + bagnum + "&phone="+userPhone+"&m_num="+missionNumber+"&ptsnum="+ptsnum+"&ptm_num="+mNum2;
                one_sql = sc.updateData("BA_GETMISSION.php", data);
                query=one_sql +" where PTM_NUM='"+mNum2+"'";
                missionLink = true;
            }
        }
        else
        {
            data = "?select=fail&bag_num=" + bagnum + "&m_num=" + missionNumber+ "&ptm_num="+mNum2 + "&phone="+userPhone;
            sc.getCouponData("BA_RESULTMISSION.php", data);
            if(roomType == 3)
            {
                data = "?select=changemission6&bag_num=" + bagnum + "&phone="+userPhone+"&m_num="+missionNumber+"&ptsnum="+ptsnum;
                one_sql = sc.updateData("BA_GETMISSION.php", data);
                query=one_sql +" where PTM_NUM='"+mNum2+"'";
            }
        }

        //받은 미션 번호가 이미 있거나 1이면 새 미션을 적용하지 않는다
        db = helper.getReadableDatabase();
        if(!one_sql.equals(""))
        {
            int k = query.indexOf('=');
            int l = query.indexOf(',');
            String N_check = query.substring(k+1,l);
            String query2 = "select PTM_NUM from BA_MISSION where PTM_NUM = ";
            query2 = query2+N_check;

            rs = db.rawQuery(query2,null);

            while(rs.moveToNext())
            {
                data_cnt++;
            }

            if(data_cnt > 0 || N_check.equals("1"))
            {
                one_sql = "";
                ptm_auto2 = "0";
                missionLink = false;
            }

        }

        //자동 미션의 연결이 취소되면 성공 결과를 전송
        if(correctAnswer == 1 && ptm_auto.get(missionNumber).equals("1") && ptm_auto2.equals("0"))
        {
            data = "?select=success&bag_num=" + bagnum + "&m_num=" + missionNumber + "&ptm_num="+mNum2+"&user_team="+bagteam+"&phone="+userPhone;
            sc.getCouponData("BA_RESULTMISSION.php", data);
        }

        if(!one_sql.equals(""))
        {
            db.execSQL(query);

            String saveImgFolder2 = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES).toString() + saveImgFolder;


        db = helper.getReadableDatabase();
        query = "select PTM_NUM, PTM_TYPE, PTM_HINT1 ,PTM_HINT1_TYPE, PTM_QUESTION, PTM_CORRECT," +
                "PTM_CHO_1, PTM_CHO_2, PTM_CHO_3, PTM_CHO_4, PTM_PREVIOUS,PTM_MARKER1,PTM_MARKER2,PTM_MARKER3," +
                "PTM_GPS1, PTM_GPS2 from BA_MISSION;";
        rs = db.rawQuery(query,null);

        while(rs.moveToNext())
        {
            data_cnt++;
            missionCode.set(data_cnt , rs.getString(0));
            missionType.set(data_cnt , rs.getString(1));
            if(rs.getString(1).equals("quiz2") || rs.getString(1).equals("100")){

                File file3 = new File(saveImgFolder2 +"/" + rs.getString(2));

                if (!file3.exists()) {
                    new ImageDownload2().execute(rs.getString(2),"mission",data_cnt+"");
                }
            }

            missionHint.set(data_cnt ,rs.getString(2).trim());
            missionHintType.set(data_cnt , rs.getString(3));

            if (rs.getString(3).equals("img") || rs.getString(3).equals("txt")) {

                File file3 = new File(saveImgFolder2 + "/" +rs.getString(2));

                if (!file3.exists()) {
                    new ImageDownload2().execute(rs.getString(2),"hint",data_cnt+"");
                }
            }

            missionContents.set(data_cnt , rs.getString(4)); // 미션 콘텐츠 : 퀴즈의 질문
            missionAnswer.set(data_cnt , rs.getString(5)); // 미션 정답
            missionLatitude.set(data_cnt , Double.parseDouble(missionPoints.get(data_cnt-1).getGPS1()));
            missionLongitude.set(data_cnt , Double.parseDouble(missionPoints.get(data_cnt-1).getGPS2()));
            ptm_cho[data_cnt][0] = rs.getString(6);
            ptm_cho[data_cnt][1] = rs.getString(7);
            ptm_cho[data_cnt][2] = rs.getString(8);
            ptm_cho[data_cnt][3] = rs.getString(9);
            ptm_auto.set(data_cnt ,rs.getString(10));
            marker1.set(data_cnt , rs.getString(11));
            marker2.set(data_cnt , rs.getString(12));
            marker3.set(data_cnt , rs.getString(13));

            if(!rs.getString(11).equals("")) {
                File file3 = new File(saveImgFolder2 +"/" + rs.getString(11));

                if (!file3.exists()) {
                    new ImageDownload2().execute(rs.getString(11),"marker",data_cnt+"");
                }
            }

            if(!rs.getString(12).equals("")){
                File file3 = new File(saveImgFolder2 +"/" + rs.getString(12));

                if (!file3.exists()) {
                    new ImageDownload2().execute(rs.getString(12),"marker",data_cnt+"");
                }
            }
            if(!rs.getString(13).equals("")){
                File file3 = new File(saveImgFolder2 +"/" + rs.getString(13));

                if (!file3.exists()) {
                    new ImageDownload2().execute(rs.getString(13),"marker",data_cnt+"");
                }
            }

            if(!rs.getString(14).equals(""))
                missionLatitude2.set(data_cnt,Double.parseDouble(rs.getString(14)));
            if(!rs.getString(15).equals(""))
                missionLongitude2.set(data_cnt,Double.parseDouble(rs.getString(15)));
        }
        }
        else {
            ingmission.set(missionNumber,0);
            ptm_auto2 = "0";
        }

        if(!ptm_auto2.equals("1")){
            flagActive.set(missionNumber,0);
            editor.putInt("flagstate"+missionNumber, 0);
            editor.apply();
            int check_flag =0;
            int t=0;
            for(t=0;t<flagActive.size();t++)
            {
                if(flagActive.get(t) == 1)
                    check_flag++;
            }

            if(check_flag<=2)
            {
                for(t=0;t<flagActive.size();t++)
                {
                    flagActive.set(t,1);
                    editor.putInt("flagstate"+t, 1);
                    editor.apply();
                }

                if(tutorial>0){
                    tutorial = 2;

                }
                else if(roomType !=3)
                    mLoad2();
            }
            flagAlram = 0;
            missionComplete = 0;
            missionIng = false;
            giveup.setVisibility(View.INVISIBLE);
            missionNumber = 0;
        }
        else
        {
            startMission();
        }
        mapView.removeAllPOIItems();

        if(roomType == 3)
        {
            loadflag();
        }
        else
        {
            changeCamer = true;
        }



    }

    /**
     * Shows one custom popup. widthSide 0 keeps the layout width, and any other value is the
     * window width in pixels. layoutid picks the layout. position decides what each button does
     * after it is pressed. buttontitle and buttontitle2 must be non-null, and an empty
     * buttontitle2 means there is only one button.
     */
    public void
    viewCustomDialog(int widthSide, String message, String buttontitle, String buttontitle2, int layoutid, int backgroundid, int position) {

        // Only one popup is shown at a time. A call made while another popup is showing is
        // dropped, so the p* fields below keep describing the popup that is open.
        if (dialogCustom != null && dialogCustom.isShowing()) return;

        // The fields are written only after the guard, so they always match the dialog actually
        // shown.
        pwidthSide = widthSide;
        pmessage = message;
        pbuttontitle = buttontitle;
        pbuttontitle2 = buttontitle2;
        playoutid = layoutid;
        pbackgroundid = backgroundid;
        ptype = position;


        // Position 3 is the intro popup. The zone name goes on top, and a non-empty greeting
        // replaces the passed message. For example, zoneName "Park" with greetings "Hi" gives
        // "Park\n\nHi".
        String messageGen = message;
                switch (position) {
            case 3:
                if(greetings.equals("")) {
                    messageGen = zoneName + "\n\n" + message;
                }else {
                    messageGen = zoneName + "\n\n" + greetings;
                }
                break;
        }

        // Every layout passed here must contain R.id.messageTV and R.id.dialogOKBTN. It must also
        // contain R.id.dialogCancleBTN when buttontitle2 is non-empty.
        dialogCustomLayout = (LinearLayout) li.inflate(layoutid, null);
        messageTV = (TextView) dialogCustomLayout.findViewById(R.id.messageTV);
        messageTV.setText(messageGen);

        dialogCustom = new Dialog(this);
        dialogCustom.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialogCustom.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialogCustom.setContentView(dialogCustomLayout);


        // Touching outside does not close the popup, and neither does the default cancel path. The
        // key listener added after show() still closes it on BACK, but no position action runs.
        dialogCustom.setCanceledOnTouchOutside(false);
        dialogCustom.setCancelable(false);

        // 0 keeps the width of the layout itself.
        if (widthSide != 0) {
            WindowManager.LayoutParams lpWindow = dialogCustom.getWindow().getAttributes();
            WindowManager winManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            lpWindow.width = widthSide;
            dialogCustom.getWindow().setAttributes(lpWindow);
        }

        // 게임결과 팝업
        if (layoutid == R.layout.dialog_custom4) {
            messageTV2 = (TextView) dialogCustomLayout.findViewById(R.id.messageTV2);
            messageTV3 = (TextView) dialogCustomLayout.findViewById(R.id.messageTV3);

            // A new adapter is made for each popup, so rows from an earlier result never carry
            // over.
            resultRank = new RankAdapter(activity);


            String treasureall = "";
            String userTeam = "";
            String str;

            // roomType 1, 11 and 20 list the player's own found treasures. 2 ranks individual
            // players and 3 ranks teams. Any other value leaves the list empty.
            switch (roomType) {
                case 1 :
                case 11 :
                case 20 :
                    data = "?select=singletreasure2&bag_num=" + bagnum + "&phone="+ userPhone;
                    dataTreasures = sc.gettreasure2("BA_PLAYDATA.php", data);
                    int treasuresize2 = dataTreasures.size();


                    for(int i = 0; i < dataTreasures.size(); i++) {
                        String gettreasure;

                        if(i < treasuresize2) {
                            // 상품받은 경우
                            gettreasure = dataTreasures.get(i).getTreasure();
                            // Each treasure is appended with one space after it. For example, "A"
                            // and "B" give "A B " with a trailing space.
                            treasureall = treasureall + gettreasure + " ";
                        }else{
                            // 상품 받지 못한경우
                            gettreasure = getString(R.string.start_empty);
                        }

                        // 리스트에 데이터 삽입
                        resultRank.addItem(" "
                                , dataTreasures.get(i).getUSER_ID() + getString(R.string.start_nim)+ "  "
                                , " "
                                , getString(R.string.start_findtreasure) + ":" + gettreasure
                                , 1);
                    }
                    str = " " + getString(R.string.start_treasure2) + " : " + treasureall;
                    messageTV2.setText(str);
                    break;

                case 2:
                    // Treasures come back in rank order, so rank i gets treasure i and ranks past
                    // the end of the list get start_empty. For example, 5 ranked players and 3
                    // treasures leave ranks 4 and 5 empty. dataRankdata must already be filled
                    // when this popup opens.
                    data = "?select=ranktreasure&bag_num=" + bagnum;
                    dataTreasures = sc.gettreasure("BA_ROOMDATA.php", data);
                    int treasuresize = dataTreasures.size();

                    for (int i = 0; i < dataRankdata.size(); i++) {
                        String gettreasure;

                        if(i < treasuresize) {
                            // 상품받은 경우
                            gettreasure = dataTreasures.get(i).getTreasure();
                        }else{
                            // 상품 받지 못한경우
                            gettreasure = getString(R.string.start_empty);
                        }

                        // 본인 상품 표시
                        if (dataRankdata.get(i).getUSER_ID().equals(userPhone)) {
                            // The player's own row is the one whose USER_ID equals userPhone. If
                            // no row matches, messageTV2 keeps the text it had in the layout.
                            str = " " + getString(R.string.start_treasure2) + " : " + gettreasure;
                            messageTV2.setText(str);
                        }
                        // 리스트에 데이터 삽입
                        resultRank.addItem( (i + 1) + getString(R.string.start_rank) + "  "
                                , dataRankdata.get(i).getUSER_ID() + getString(R.string.start_nim) + "  "
                                , getString(R.string.start_takeup) + ":" + dataRankdata.get(i).getSUCCESS() + " "
                                , getString(R.string.start_present) + ":" + gettreasure
                                , dataRankdata.get(i).getUSER_TEAM());
                    }

                    break;
                case 3:
                    data = "?select=ranktreasure&bag_num=" + bagnum;
                    dataTreasures = sc.gettreasure("BA_ROOMDATA.php", data);
                    int treasuresize3 = dataTreasures.size();

                    // 사용자 팀 추출
                    switch (bagteam){
                        // bagteam codes 2, 3, 6 and 7 map to the four team colour names. Any other
                        // code leaves userTeam empty, so no row is marked as the player's team.
                        case 2 :
                            userTeam = getString(R.string.start_blue);
                            break;
                        case 3 :
                            userTeam = getString(R.string.start_red);
                            break;
                        case 6 :
                            userTeam = getString(R.string.start_green);
                            break;
                        case 7 :
                            userTeam = getString(R.string.start_yellow);
                            break;
                    }


                    // teamrank must hold at least teamCount rows. Treasures go to team ranks the
                    // same way they go to player ranks above.
                    for (int i = 0; i < teamCount; i++) {

                        String gettreasure;

                        if(i < treasuresize3) {
                            // 상품받은 경우
                            gettreasure = dataTreasures.get(i).getTreasure();
                        }else{
                            // 상품 받지 못한경우
                            gettreasure = getString(R.string.start_empty);
                        }

                        // 최종 결과 확인
                        if (userTeam.equals(teamrank[i][0])) {
                            str = "\n " + getString(R.string.start_treasure2) + " : " + gettreasure;
                            messageTV2.setText(str);
                        }

                        int showteam = 0;

                        // Team names are matched against the localized colour strings, so
                        // teamrank[i][0] must hold exactly those strings. This mapping mirrors the
                        // bagteam switch, and showteam stays 0 for a name that matches none of
                        // them.
                        if(teamrank[i][0].equals(getString(R.string.start_blue))){
                            showteam = 2;
                        }else if(teamrank[i][0].equals(getString(R.string.start_red))){
                            showteam = 3;
                        }else if(teamrank[i][0].equals(getString(R.string.start_green))){
                            showteam = 6;
                        }else if(teamrank[i][0].equals(getString(R.string.start_yellow))){
                            showteam = 7;
                        }

                        // 리스트에 데이터 삽입
                        resultRank.addItem( (i + 1) + getString(R.string.start_rank) + "  "
                                , teamrank[i][0] + "  "
                                , getString(R.string.start_flag) + ":" + teamrank[i][1] + " " + getString(R.string.start_member) + ":" + teamrank[i][2] + "  "
                                , getString(R.string.start_present) + ":" + gettreasure
                                , showteam);
                    }
                    break;
            }

            // 리스트에 어댑터 지정
            resultRanking = (ListView) dialogCustomLayout.findViewById(R.id.ranking);
            // The rows were added before the adapter was attached. notifyDataSetChanged makes the
            // list show the final contents.
            resultRanking.setAdapter(resultRank);
            resultRank.notifyDataSetChanged();

            // 점수 갱신
            updateRank();


            // This step runs after the rows are built and overrides what they set. In single rooms
            // messageTV2 ends up showing messageGen rather than the treasure summary. In ranked
            // rooms messageTV2 keeps the player's treasure line and shows it in red.
            switch (roomType) {
                case 1 :
                case 11 :
                case 20 :
                    // 결과 메시지 표시
                    messageTV.setText("");
                    messageTV2.setText(messageGen);
                    messageTV3.setText("");
                    break;
                case 2:
                    messageTV.setText(messageGen);
                    messageTV2.setTextColor(Color.RED);
                    messageTV3.setText("");
                    break;
                case 3:
                    messageTV.setText(messageGen);
                    messageTV2.setTextColor(Color.RED);
                    messageTV3.setText("");
                    break;
            }
        }

        // 게임결과 팝업
        if (layoutid == R.layout.dialog_custom7) {
            messageTV2 = (TextView) dialogCustomLayout.findViewById(R.id.messageTV2);
            messageTV3 = (TextView) dialogCustomLayout.findViewById(R.id.messageTV3);

            resultRank = new RankAdapter(activity);


            String treasureall = "";
            String userTeam = "";
            String str;

            switch (roomType) {
                case 1 :
                case 11 :
                case 20 :
                    data = "?select=singletreasure2&bag_num=" + bagnum + "&phone="+ userPhone;
                    dataTreasures = sc.gettreasure2("BA_PLAYDATA.php", data);
                    int treasuresize2 = dataTreasures.size();

                    for(int i = 0; i < dataTreasures.size(); i++) {
                        String gettreasure;

                        if(i < treasuresize2) {
                            // 상품받은 경우
                            gettreasure = dataTreasures.get(i).getTreasure();
                            treasureall = treasureall + gettreasure + " ";
                        }else{
                            // 상품 받지 못한경우
                            gettreasure = getString(R.string.start_empty);
                        }

                        // 리스트에 데이터 삽입
                        resultRank.addItem(" "
                                , dataTreasures.get(i).getUSER_ID() + getString(R.string.start_nim)+ "  "
                                , " "
                                , getString(R.string.start_findtreasure) + ":" + gettreasure
                                , 1);
                    }
                    str = " " + getString(R.string.start_treasure2) + " : " + treasureall;
                    messageTV2.setText(str);
                    break;

                case 2:
                    data = "?select=ranktreasure&bag_num=" + bagnum;
                    dataTreasures = sc.gettreasure("BA_ROOMDATA.php", data);
                    int treasuresize = dataTreasures.size();

                    for (int i = 0; i < dataRankdata.size(); i++) {
                        String gettreasure;

                        if(i < treasuresize) {
                            // 상품받은 경우
                            gettreasure = dataTreasures.get(i).getTreasure();
                        }else{
                            // 상품 받지 못한경우
                            gettreasure = getString(R.string.start_empty);
                        }

                        // 본인 상품 표시
                        if (dataRankdata.get(i).getUSER_ID().equals(userPhone)) {
                            str = " " + getString(R.string.start_treasure2) + " : " + gettreasure;
                            messageTV2.setText(str);
                        }
                        // 리스트에 데이터 삽입
                        resultRank.addItem( (i + 1) + getString(R.string.start_rank) + "  "
                                , dataRankdata.get(i).getUSER_ID() + getString(R.string.start_nim) + "  "
                                , getString(R.string.start_takeup) + ":" + dataRankdata.get(i).getSUCCESS() + " "
                                , getString(R.string.start_present) + ":" + gettreasure
                                , dataRankdata.get(i).getUSER_TEAM());
                    }

                    break;
                case 3:
                    data = "?select=ranktreasure&bag_num=" + bagnum;
                    dataTreasures = sc.gettreasure("BA_ROOMDATA.php", data);
                    int treasuresize3 = dataTreasures.size();

                    // 사용자 팀 추출
                    switch (bagteam){
                        case 2 :
                            userTeam = getString(R.string.start_blue);
                            break;
                        case 3 :
                            userTeam = getString(R.string.start_red);
                            break;
                        case 6 :
                            userTeam = getString(R.string.start_green);
                            break;
                        case 7 :
                            userTeam = getString(R.string.start_yellow);
                            break;
                    }


                    for (int i = 0; i < teamCount; i++) {

                        String gettreasure;

                        if(i < treasuresize3) {
                            // 상품받은 경우
                            gettreasure = dataTreasures.get(i).getTreasure();
                        }else{
                            // 상품 받지 못한경우
                            gettreasure = getString(R.string.start_empty);
                        }

                        // 최종 결과 확인
                        if (userTeam.equals(teamrank[i][0])) {
                            str = "\n " + getString(R.string.start_treasure2) + " : " + gettreasure;
                            messageTV2.setText(str);
                        }

                        int showteam = 0;

                        if(teamrank[i][0].equals(getString(R.string.start_blue))){
                            showteam = 2;
                        }else if(teamrank[i][0].equals(getString(R.string.start_red))){
                            showteam = 3;
                        }else if(teamrank[i][0].equals(getString(R.string.start_green))){
                            showteam = 6;
                        }else if(teamrank[i][0].equals(getString(R.string.start_yellow))){
                            showteam = 7;
                        }

                        // 리스트에 데이터 삽입
                        resultRank.addItem( (i + 1) + getString(R.string.start_rank) + "  "
                                , teamrank[i][0] + "  "
                                , getString(R.string.start_flag) + ":" + teamrank[i][1] + " " + getString(R.string.start_member) + ":" + teamrank[i][2] + "  "
                                , getString(R.string.start_present) + ":" + gettreasure
                                , showteam);
                    }
                    break;
            }

            // 리스트에 어댑터 지정
            resultRanking = (ListView) dialogCustomLayout.findViewById(R.id.ranking);
            resultRanking.setAdapter(resultRank);
            resultRank.notifyDataSetChanged();

            // 점수 갱신
            updateRank();


            switch (roomType) {
                case 1 :
                case 11 :
                case 20 :
                    // 결과 메시지 표시
                    messageTV.setText("");
                    messageTV2.setText(messageGen);
                    messageTV3.setText("");
                    break;
                case 2:
                    messageTV.setText(messageGen);
                    messageTV2.setTextColor(Color.RED);
                    messageTV3.setText("");
                    break;
                case 3:
                    messageTV.setText(messageGen);
                    messageTV2.setTextColor(Color.RED);
                    messageTV3.setText("");
                    break;
            }
        }


        // 성공 팝업
        if (layoutid == R.layout.dialog_custom8) {
            messageTV2 = (TextView) dialogCustomLayout.findViewById(R.id.messageTV2);
            messageTV3 = (TextView) dialogCustomLayout.findViewById(R.id.messageTV3);
            // messageTV is overwritten here, so in this layout the message passed in appears in
            // messageTV2.
            messageTV.setText(getString(R.string.start_success2));
            messageTV2.setText(messageGen);
            messageTV3.setText(getString(R.string.start_sms));
        }


        if (layoutid == R.layout.dialog_custom9) {
            // In dialog_custom9 the second text view is R.id.treasure rather than messageTV2.
            messageTV2 = (TextView) dialogCustomLayout.findViewById(R.id.treasure);
            messageTV.setText(getString(R.string.start_success2));
            messageTV2.setText(messageGen);
            LinearLayout dialog_exitLL = (LinearLayout)dialogCustomLayout.findViewById(R.id.dialog_exitLL);
            // The background of dialog_exitLL must be an AnimationDrawable, or this cast throws
            // ClassCastException.
            AnimationDrawable frameAnimation = (AnimationDrawable)dialog_exitLL.getBackground();
            frameAnimation.start();
        }



        dialogCustom.show();
        popup = true;
        // BACK is consumed and closes the popup without running any position action. Other keys
        // return false and fall through to the default handling.
        dialogCustom.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) { //BACK버튼 이벤트
                    dialogCustom.cancel();
                    popup = false;
                } else {
                    return false;
                }

                return true;
            }
        });

        final Button dialogOKBTN = (Button) dialogCustomLayout.findViewById(R.id.dialogOKBTN);
        dialogOKBTN.setText(buttontitle);

        // The button image is chosen by comparing the title with localized strings. A title that
        // matches none of them gets the generic yellow background; the title is always the text.
        if (buttontitle.equals(getString(R.string.ok))) {
            dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_ok_1));
        }else if (buttontitle.equals(getString(R.string.start_treasure))) {
            dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_treasure_1));
        }else if (buttontitle.equals(getString(R.string.start_goout))) {
            dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_close_1));
        }else if (buttontitle.equals(getString(R.string.start_mission_giveup2))) {
            dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.left_giveup_1));
        }else if (buttontitle.equals(getString(R.string.start_gohomepage))) {
            dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_homepage_1));
        }else if (buttontitle.equals(getString(R.string.start_enter2))) {
            dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_join_1));
        }else{
            dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_1));
        }

        // The _2 images give the pressed look. Returning false lets the click listener still fire,
        // and onClick puts the _1 image back.
        dialogOKBTN.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View view, MotionEvent motionEvent) {

                if (buttontitle.equals(getString(R.string.ok))) {
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_ok_2));
                }else if (buttontitle.equals(getString(R.string.start_treasure))) {
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_treasure_2));
                }else if (buttontitle.equals(getString(R.string.start_goout))) {
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_close_2));
                }else if (buttontitle.equals(getString(R.string.start_mission_giveup2))) {
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.left_giveup_2));
                }else if (buttontitle.equals(getString(R.string.start_gohomepage))) {
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_homepage_2));
                }else if (buttontitle.equals(getString(R.string.start_enter2))) {
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_join_2));
                }else{
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_2));
                }


                return false;
            }
        });

        dialogOKBTN.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (soundonoff) {
                    sound_buttonclickMP.start();
                }

                if (buttontitle.equals(getString(R.string.ok))) {
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_ok_1));
                }else if (buttontitle.equals(getString(R.string.start_treasure))) {
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_treasure_1));
                }else if (buttontitle.equals(getString(R.string.start_goout))) {
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_close_1));
                }else if (buttontitle.equals(getString(R.string.start_mission_giveup2))) {
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.left_giveup_1));
                }else if (buttontitle.equals(getString(R.string.start_gohomepage))) {
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_homepage_1));
                }else if (buttontitle.equals(getString(R.string.start_enter2))) {
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_join_1));
                }else{
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_1));
                }


                // The popup closes before the action runs. A position that opens another popup,
                // such as position 2 in roomType 11, therefore passes the isShowing check at the
                // top of this method.
                dialogCustom.cancel();
                popup = false;

                // Positions not listed here, such as 5, only close the popup.
                switch (position) {

                    case 1:
                        // 프로그램 종료
                        testCo = 0;
                        // finishAffinity closes this task's activities, then System.exit(0) ends
                        // the process, so nothing after it runs.
                        finishAffinity();
                        System.exit(0);
                        break;

                    case 2:

                        // Saved progress is kept for roomType 20 and cleared for every other room
                        // type.
                        if (roomType != 20) {
                            // 저장값 제거
                            editor.clear();
                            editor.apply();
                        }


                        // usertype "10" goes to the survey instead of leaving the screen.
                        if (usertype.equals("10")) {
                            // 설문조사 출력
                            survey(2);
                        } else {
                            if (roomType == 1 || roomType == 11 || roomType == 20) {
                                // roomType 11 ends with another popup whose position 8 leads to
                                // the homepage or the main screen.
                                if(roomType == 11) {
                                    viewCustomDialog(0, getString(R.string.start_demoend), getString(R.string.start_gohomepage), getString(R.string.start_gomain), R.layout.dialog_custom, R.drawable.style_button2,8);
                                }else{
                                    // 메인으로 이동
                                    Intent intent = new Intent(StartGroupActivity.this, ChangeActivity.class);
                                    // Every return to the main screen in this method sends
                                    // changemode StartGroupToSelecRegion to ChangeActivity.
                                    intent.putExtra("changemode", ChangeActivity.StartGroupToSelecRegion);
                                    startActivity(intent);
                                    finish();
                                }
                            }else {
                                // 메인으로 이동
                                Intent intent = new Intent(StartGroupActivity.this, ChangeActivity.class);
                                intent.putExtra("changemode", ChangeActivity.StartGroupToSelecRegion);
                                startActivity(intent);
                                finish();
                            }
                        }
                        break;

                    case 3:

                        // 도입설명
                        gameIntro();

                        break;
                    case 4:
                        // A tutorial value above 1 ends the tutorial. It is set to 3, demostop is
                        // sent for this room, and the survey is skipped.
                        if(tutorial > 1){

                            // 튜탈 종료
                            tutorial = 3;
                            data = "?select=demostop&room_num=" + bagnum;
                            sc.getCouponData("BA_ROOMDATA.php", data);
                            return;
                        }

                        // 설문조사 출력
                        if (usertype.equals("10")) {
                            survey(1);
                        }

                        break;
                    case 6:

                        // 메인으로 이동
                        Intent intent1 = new Intent(StartGroupActivity.this, ChangeActivity.class);
                        intent1.putExtra("changemode", ChangeActivity.StartGroupToSelecRegion);
                        startActivity(intent1);
                        finish();

                        break;

                    case 7:
                        // 진행 중인 미션 정리
                        missionType1_ing = false;

                        // Each running mission clears its own leftovers: type 2 removes its
                        // circles, type 4 hides the Google map layer, and type 6 removes the POI
                        // tagged 1060.
                        if (missionType2_ing) {
                            missionType2_ing = false;
                            missionType2_num = 0;
                            mapView.removeAllCircles();
                        }
                        if (missionType3_ing) {
                            missionType3_ing = false;
                        }
                        if (missionType4_ing) {
                            missionType4_ing = false;
                            // 맵 화면 삭제 종료
                            mapchange = false;
                            googlemapview.setVisibility(View.INVISIBLE);
                            if (container.getVisibility() == View.INVISIBLE)
                                container.setVisibility(View.VISIBLE);
                        }
                        // A positive mission5_success resets the saved "picture" value to 0
                        // through the field editor.
                        if(mission5_success > 0) {
                            editor.putInt("picture", 0);
                            editor.apply();
                            mission5_success = 0;
                        }

                        if (missionType6_ing) {
                            missionType6_ing = false;
                            MapPOIItem poiitem2 = mapView.findPOIItemByTag(1060);
                            if (poiitem2 != null)
                                mapView.removePOIItem(poiitem2);
                        }

                        missionTryNumber = 0;
                        groupmissionLL.setVisibility(View.INVISIBLE);
                        missionplaytime = false;
                        missionplaytime_2 = false;
                        exitBTN.setEnabled(true);

                        // 미션성공갯수 저장
                        if (correctAnswer == 1) {
                            correctAnswer = 0;
                            sucess_count++;
                        } else {
                            correctAnswer = 0;
                            fail_count++;
                        }

                        // 저장값 저장
                        SharedPreferences.Editor editor = processInfo.edit();
                        editor.putInt("sucess_count", sucess_count);
                        editor.putInt("fail_count", fail_count);
                        editor.apply();

                        // resultMission runs after the counters have been updated and saved.
                        resultMission();

                        // Same tutorial exit as position 4, but it comes after the mission cleanup
                        // and counting, so those still happen.
                        if(tutorial > 1){
                            // 튜탈 종료
                            tutorial = 3;
                            data = "?select=demostop&room_num=" + bagnum;
                            sc.getCouponData("BA_ROOMDATA.php", data);
                            return;
                        }

                        // 설문조사 출력
                        if (usertype.equals("10")) {
                            survey(1);
                        }

                        break;
                    case 8:
                        // 액티비티 종료
                        finishAffinity();

                        // 홈페이지 이동
                        Uri u = Uri.parse("http://www.homepage.example");
                        // The browser intent is started from this activity while it finishes.
                        startActivity(new Intent(Intent.ACTION_VIEW, u));
                        break;
                    case 9:
                        // threadcontrol is set to false to stop the thread before groupResult
                        // runs.
                        checkstart = 1;
                        // 쓰레드 중지
                        threadcontrol = false;
                        groupResult();
                        break;
                }
            }
        });

        // 버튼이 두개일 경우
        if (!buttontitle2.equals("")) {
            final Button dialogCancleBTN = (Button) dialogCustomLayout.findViewById(R.id.dialogCancleBTN);
            dialogCancleBTN.setText(buttontitle2);

            if (buttontitle2.equals(getString(R.string.start_challenge))) {
                dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_again_1));
            }else if (buttontitle2.equals(getString(R.string.start_gomain))) {
                dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_main_1));
            }else if (buttontitle2.equals(getString(R.string.start_cancel))) {
                dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_cancel_1));
            }else{
                dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_1));
            }

            dialogCancleBTN.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(final View view, MotionEvent motionEvent) {

                    if (buttontitle2.equals(getString(R.string.start_challenge))) {
                        dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_again_2));
                    }else if (buttontitle2.equals(getString(R.string.start_gomain))) {
                        dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_main_2));
                    }else if (buttontitle2.equals(getString(R.string.start_cancel))) {
                        dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_cancel_2));
                    }else{
                        dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_2));
                    }
                    return false;
                }
            });

            // Unlike the first button, this one runs its action before the popup closes. Positions
            // other than 1 and 8 only close the popup.
            dialogCancleBTN.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {

                    if (soundonoff) {
                        sound_buttonclickMP.start();
                    }

                    if (buttontitle2.equals(getString(R.string.start_challenge))) {
                        dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_again_1));
                    }else if (buttontitle2.equals(getString(R.string.start_gomain))) {
                        dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_main_1));
                    }else if (buttontitle2.equals(getString(R.string.start_cancel))) {
                        dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_cancel_1));
                    }else{
                        dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_1));
                    }


                    switch (position) {

                        case 1:
                            // Cancelling position 1 keeps the game running and resets testCo.
                            testCo = 0;
                            break;


                        case 8:
                            // 메인으로 이동
                            Intent intent2 = new Intent(StartGroupActivity.this, ChangeActivity.class);
                            intent2.putExtra("changemode", ChangeActivity.StartGroupToSelecRegion);
                            startActivity(intent2);
                            finish();
                            break;
                    }

                    dialogCustom.cancel();
                    popup = false;
                }
            });
        }
    }

	public void viewCustomteamDialog(int pwidthSide, String pmessage, int playoutid, int pbackgroundid){
		// A dialog already on screen blocks a second call, so repeated taps never stack popups or
		// overwrite the stored parameters below.
		if(dialogCustom != null && dialogCustom.isShowing()){
			return;
		}
		this.pwidthSide = pwidthSide;
		this.pmessage = pmessage;
		this.playoutid = playoutid;
		this.pbackgroundid = pbackgroundid;

		// For example, zoneName "A" and pmessage "B" display as "A", a blank line, then "B".
		String tempmessage = zoneName + "\n\n" + pmessage;

		// The layout must contain messageTV, blue and red, plus green and yellow when teamCount
		// reaches them, or findViewById returns null and the calls below throw.
		dialogCustomLayout = (LinearLayout) li.inflate(playoutid, null);

		messageTV = (TextView) dialogCustomLayout.findViewById(R.id.messageTV);
		messageTV.setText(tempmessage);

		dialogCustom = new Dialog(StartGroupActivity.this);
		dialogCustom.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogCustom.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialogCustom.setContentView(dialogCustomLayout);
		// The popup cannot be dismissed by touching outside or by back, so it only closes when a
		// team button is pressed.
		dialogCustom.setCanceledOnTouchOutside(false);
		dialogCustom.setCancelable(false);

		// A width of 0 keeps the layout's own width; any other value is applied directly as the
		// window width.
		if(pwidthSide != 0) {
			WindowManager.LayoutParams params = dialogCustom.getWindow().getAttributes();
			WindowManager manager = (WindowManager)getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
			int dialogWidth = pwidthSide;
			params.width = dialogWidth;

			dialogCustom.getWindow().setAttributes(params);
		}
		dialogCustom.show();

		// This stays true until one of the team buttons closes the dialog.
		this.popup2 = true;

		//--- 블루팀 리스너
		Button blueBTN = (Button) dialogCustomLayout.findViewById(R.id.blue);
		blueBTN.setText(teamname1);
		blueBTN.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				blueBTN.setBackground(getResources().getDrawable(R.drawable.team_blue2));
				// Returning false lets the click listener still run: touch shows the pressed
				// drawable, and click puts the normal one back.
				return false;
			}
		});
		blueBTN.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(soundonoff){
					sound_buttonclickMP.start();
				}

				blueBTN.setBackground(getResources().getDrawable(R.drawable.team_blue1));
				dialogCustom.cancel();
				popup2 = false;

				//--- 팀블루 관련 초기값
				bagteam = 2;
				//---- 여기서 팀정보 넘기기...
				data = "?select=choiceteam&bag_num="+bagnum+"&phone="+userPhone+"&team="+bagteam;
				sc.getCouponData("BA_PLAYDATA.php", data);

				gameIntro();
			}
		});

		//--- 레드팀 리스너
		Button redBTN = (Button) dialogCustomLayout.findViewById(R.id.red);
		redBTN.setText(teamname2);
		redBTN.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				redBTN.setBackground(getResources().getDrawable(R.drawable.team_red2));
				return false;
			}
		});
		redBTN.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(soundonoff){
					sound_buttonclickMP.start();
				}

				redBTN.setBackground(getResources().getDrawable(R.drawable.team_red1));
				dialogCustom.cancel();
				popup2 = false;

				//--- 팀레드 관련 초기값
				bagteam = 3;
				//---- 여기서 팀정보 넘기기...
				data = "?select=choiceteam&bag_num="+bagnum+"&phone="+userPhone+"&team="+bagteam;
				sc.getCouponData("BA_PLAYDATA.php", data);

				gameIntro();
			}
		});

		// The green button is wired only when teamCount is 3 or more; the blue and red buttons are
		// always wired.
		if(teamCount >= 3) {
			//--- 그린팀 리스너
			Button greenBTN = (Button) dialogCustomLayout.findViewById(R.id.green);
			greenBTN.setText(teamname3);
			greenBTN.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					greenBTN.setBackground(getResources().getDrawable(R.drawable.team_green2));
					return false;
				}
			});
			greenBTN.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (soundonoff) {
						sound_buttonclickMP.start();
					}

					greenBTN.setBackground(getResources().getDrawable(R.drawable.team_green1));
					dialogCustom.cancel();
					popup2 = false;

					//--- 팀그린 관련 초기값
					bagteam = 6;
					//---- 여기서 팀정보 넘기기...
					data = "?select=choiceteam&bag_num=" + bagnum + "&phone=" + userPhone + "&team=" + bagteam;
					sc.getCouponData("BA_PLAYDATA.php", data);

					gameIntro();
				}
			});
		}

		// The yellow button gets its label and listeners only when teamCount is 4 or more; with
		// fewer teams it keeps whatever the layout defines.
		if(teamCount >= 4) {
			//--- 옐로팀 리스너
			Button yelloBTN = (Button) dialogCustomLayout.findViewById(R.id.yello);
			yelloBTN.setText(teamname4);
			yelloBTN.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					yelloBTN.setBackground(getResources().getDrawable(R.drawable.team_yellow2));
					return false;
				}
			});
			yelloBTN.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (soundonoff) {
						sound_buttonclickMP.start();
					}

					yelloBTN.setBackground(getResources().getDrawable(R.drawable.team_yellow1));
					dialogCustom.cancel();
					popup2 = false;

					//--- 팀옐로 관련 초기값
					bagteam = 7;
					//---- 여기서 팀정보 넘기기...
					data = "?select=choiceteam&bag_num=" + bagnum + "&phone=" + userPhone + "&team=" + bagteam;
					sc.getCouponData("BA_PLAYDATA.php", data);

					gameIntro();
				}
			});

		}

	}

    public static void scrollBy(int l, int t) {
        hscrollbar.scrollBy(l, 0);
        vscrollbar.scrollBy(0, t);
    }

    public void survey(final int stype) {
        //stype == 1 사전설문
        //stype == 2 사후설문

        if(stype == 1) {
            data ="?select=krservey1&phone="+userPhone;
        }else{
            data ="?select=krservey2&phone="+userPhone;
        }


        datasurvery = sc.getSurvey("BA_SURVEY.php",data);

        if(surverycount < datasurvery.size()) {
            surverycount = datasurvery.size();
        }

        if(datasurvery != null && datasurvery.size()>0){

        int num = datasurvery.get(0).getType();
            mission_tongnum.setText(getString(R.string.start_survey));
            mission_tongnum2.setText("");

            missionContentLL = (LinearLayout) findViewById(R.id.groupmissionContentLL);


            switch (num) {

                case 2000:
                    missionContentLL.removeAllViews();
                    missionTextLayout = (LinearLayout) li.inflate(R.layout.window_survey_input, null);
                    missionContentLL.addView(missionTextLayout);

                    String ask2 = datasurvery.get(0).getAsk();
                    ((TextView) missionTextLayout.findViewById(R.id.missionInputTV)).setText(ask2);
                    missionInputET = (EditText) missionTextLayout.findViewById(R.id.missionInputET);
                    missionInputET.setText(smissionInputET);


                    groupmissionLL.setVisibility(View.VISIBLE);
                    exitBTN.setEnabled(false);

                    final Button ok = (Button) missionTextLayout.findViewById(R.id.missionInputOKBTN);

                    ok.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            ok.setBackground(getResources().getDrawable(R.drawable.mission_ok_2));


                            return false;
                        }
                    });

                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (soundonoff) {
                                sound_buttonclickMP.start();
                            }
                            ok.setBackground(getResources().getDrawable(R.drawable.mission_ok_1));
                            ok.setClickable(false);
                            ok.setEnabled(false);


                            String inputText = "";
                            int num = datasurvery.get(0).getNumber();

                            String answer = missionInputET.getText().toString().trim();

                            try {
                                inputText = URLEncoder.encode(answer, "utf-8");
                            } catch (Exception e) {
                            }

                            data = "?select=result&phone=" + userPhone + "&number=" + num + "&answer=" + inputText + "&case1=0&case2=0&case3=0&case4=0";


                            sc.sendRoomData("BA_SURVEY.php", data);


                            groupmissionLL.setVisibility(View.INVISIBLE);
                            exitBTN.setEnabled(true);

                            if (datasurvery.size() > 1) {
                                survey(stype);

                            } else {
                                if (stype ==2) {
                                    viewCustomDialog(dialogWidth, getString(R.string.start_survey2), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 6);

                                } else {
                                    viewCustomDialog(dialogWidth, getString(R.string.start_survey2), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 5);
                                }
                            }
                        }
                    });
                    break;
                case 2001:
                    missionContentLL.removeAllViews();
                    missionTextLayout = (LinearLayout) li.inflate(R.layout.window_survey_input2, null);
                    missionContentLL.addView(missionTextLayout);


                    String ask3 = datasurvery.get(0).getAsk();


                    ((TextView) missionTextLayout.findViewById(R.id.missionInputTV)).setText(ask3);

                     groupmissionLL.setVisibility(View.VISIBLE);
                    exitBTN.setEnabled(false);

                    final Button no1 = (Button) missionTextLayout.findViewById(R.id.no1);
                    final Button no2 = (Button) missionTextLayout.findViewById(R.id.no2);
                    final Button no3 = (Button) missionTextLayout.findViewById(R.id.no3);
                    final Button no4 = (Button) missionTextLayout.findViewById(R.id.no4);

                    String case1 = datasurvery.get(0).getCase1();
                    no1.setText(case1);
                    if (case1.equals("")) {
                        no1.setVisibility(View.INVISIBLE);
                    }
                    String case2 = datasurvery.get(0).getCase2();
                    no2.setText(case2);
                    if (case2.equals("")) {
                        no2.setVisibility(View.INVISIBLE);
                    }
                    String case3 = datasurvery.get(0).getCase3();
                    no3.setText(case3);
                    if (case3.equals("")) {
                        no3.setVisibility(View.INVISIBLE);
                    }
                    String case4 = datasurvery.get(0).getCase4();
                    no4.setText(case4);
                    if (case4.equals("")) {
                        no4.setVisibility(View.INVISIBLE);
                    }

                    no1.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {

                            no1.setBackground(getResources().getDrawable(R.drawable.style_buttonyello));

                            return false;
                        }
                    });

                    no1.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            if (soundonoff) {
                                sound_buttonclickMP.start();
                            }
                            no1.setBackground(getResources().getDrawable(R.drawable.style_button));
                            no1.setClickable(false);
                            no1.setEnabled(false);
                            no2.setClickable(false);
                            no2.setEnabled(false);
                            no3.setClickable(false);
                            no3.setEnabled(false);
                            no4.setClickable(false);
                            no4.setEnabled(false);

                            int num = datasurvery.get(0).getNumber();
                            data = "?select=result&phone=" + userPhone + "&number=" + num + "&answer=&case1=1&case2=0&case3=0&case4=0";

                            sc.sendRoomData("BA_SURVEY.php", data);


                            groupmissionLL.setVisibility(View.INVISIBLE);
                            exitBTN.setEnabled(true);

                            if (datasurvery.size() > 1) {
                                survey(stype);
                            } else {

                                if (stype ==2) {
                                    viewCustomDialog(dialogWidth, getString(R.string.start_survey2), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 6);

                                } else {
                                    viewCustomDialog(dialogWidth, getString(R.string.start_survey2), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 5);
                                }                            }
                        }
                    });


                    no2.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {

                            no2.setBackground(getResources().getDrawable(R.drawable.style_buttonyello));

                            return false;
                        }
                    });

                    no2.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            if (soundonoff) {
                                sound_buttonclickMP.start();
                            }
                            no2.setBackground(getResources().getDrawable(R.drawable.style_button));
                            no1.setClickable(false);
                            no1.setEnabled(false);
                            no2.setClickable(false);
                            no2.setEnabled(false);
                            no3.setClickable(false);
                            no3.setEnabled(false);
                            no4.setClickable(false);
                            no4.setEnabled(false);

                            int num = datasurvery.get(0).getNumber();
                            data ="?select=result&phone=" + userPhone + "&number=" + num + "&answer=&case1=0&case2=1&case3=0&case4=0";

                            sc.sendRoomData("BA_SURVEY.php", data);


                            groupmissionLL.setVisibility(View.INVISIBLE);
                            exitBTN.setEnabled(true);

                            if (datasurvery.size() > 1) {
                                survey(stype);
                            } else {
                                if (stype ==2) {
                                    viewCustomDialog(dialogWidth, getString(R.string.start_survey2), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 6);

                                } else {
                                    viewCustomDialog(dialogWidth, getString(R.string.start_survey2), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 5);
                                }
                            }
                        }
                    });


                    no3.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {

                            no3.setBackground(getResources().getDrawable(R.drawable.style_buttonyello));

                            return false;
                        }
                    });

                    no3.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            if (soundonoff) {
                                sound_buttonclickMP.start();
                            }
                            no3.setBackground(getResources().getDrawable(R.drawable.style_button));
                            no1.setClickable(false);
                            no1.setEnabled(false);
                            no2.setClickable(false);
                            no2.setEnabled(false);
                            no3.setClickable(false);
                            no3.setEnabled(false);
                            no4.setClickable(false);
                            no4.setEnabled(false);

                            int num = datasurvery.get(0).getNumber();
                            data = "?select=result&phone=" + userPhone + "&number=" + num + "&answer=&case1=0&case2=0&case3=1&case4=0";

                            sc.sendRoomData("BA_SURVEY.php", data);


                            groupmissionLL.setVisibility(View.INVISIBLE);
                            exitBTN.setEnabled(true);

                            if (datasurvery.size() > 1) {
                                survey(stype);
                            } else {

                                if (stype ==2) {
                                    viewCustomDialog(dialogWidth, getString(R.string.start_survey2), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 6);

                                } else {
                                    viewCustomDialog(dialogWidth, getString(R.string.start_survey2), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 5);
                                }
                            }
                        }
                    });


                    no4.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {

                            no4.setBackground(getResources().getDrawable(R.drawable.style_buttonyello));

                            return false;
                        }
                    });

                    no4.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            if (soundonoff) {
                                sound_buttonclickMP.start();
                            }
                            no4.setBackground(getResources().getDrawable(R.drawable.style_button));
                            no1.setClickable(false);
                            no1.setEnabled(false);
                            no2.setClickable(false);
                            no2.setEnabled(false);
                            no3.setClickable(false);
                            no3.setEnabled(false);
                            no4.setClickable(false);
                            no4.setEnabled(false);

                            int num = datasurvery.get(0).getNumber();
                            data = "?select=result&phone=" + userPhone + "&number=" + num + "&answer=&case1=0&case2=0&case3=0&case4=1";

                            sc.sendRoomData("BA_SURVEY.php", data);


                            groupmissionLL.setVisibility(View.INVISIBLE);
                            exitBTN.setEnabled(true);

                            if (datasurvery.size() > 1) {
                                survey(stype);
                            } else {
                                if (stype ==2) {
                                    viewCustomDialog(dialogWidth, getString(R.string.start_survey2), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 6);

                                } else {
                                    viewCustomDialog(dialogWidth, getString(R.string.start_survey2), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 5);
                                }
                            }
                        }
                    });


                    break;

            }
        }else{ // 서버에 남은 설문이 없는 경우 - 사후설문이면 화면 전환

           if (stype ==2) {


               Intent intent = new Intent(this, ChangeActivity.class);
               intent.putExtra("changemode", ChangeActivity.StartGroupToSelecRegion);
               startActivity(intent);
               finish();

           }
        }
    }

    public void gameIntro(){
        if (roomType == 3 && bagteam == 1) {
            String teamtext = getString(R.string.start_team_choice);

            switch (teamCount){
                case 2: viewCustomteamDialog(dialogWidth, teamtext, R.layout.dialog_team, R.drawable.style_button3); break;
                case 3: viewCustomteamDialog(dialogWidth, teamtext, R.layout.dialog_team2, R.drawable.style_button3); break;
                case 4: viewCustomteamDialog(dialogWidth, teamtext, R.layout.dialog_team3, R.drawable.style_button3); break;
            }
        }
    }

    public void inputm( String[] result) {

        missionNumber = Integer.parseInt(result[0]);

        try{
            JSONArray jarray = new JSONArray(result[1]);

            for (int i = 0; i < jarray.length(); i++) {
                JSONObject jData = jarray.getJSONObject(i);

                Data_MissionPoint mp = new Data_MissionPoint();

                mp.setGPS1(jData.getString("a"));
                mp.setGPS2(jData.getString("b"));
                missionPoints.add(mp);
            }

        }catch (Exception e) {
            e.printStackTrace();
        }

        if (result.length == 3) {
            try {
                JSONArray jarray = new JSONArray(result[2]);

                for (int i = 0; i < jarray.length(); i++) {
                    JSONObject jData = jarray.getJSONObject(i);

                    String query1 = "insert into BA_MISSION values("+jData.getString("a")+","+
                                                                        jData.getString("b")+","+
                                                                        jData.getString("c")+",'"+
                                                                        jData.getString("d")+"',"+
                                                                        jData.getString("e")+",'"+
                                                                        jData.getString("f")+"','"+
                                                                        jData.getString("g")+"','"+
                                                                        jData.getString("h")+"','"+
                                                                        jData.getString("i")+"','"+
                                                                        jData.getString("j")+"','"+
                                                                        jData.getString("k")+"','"+
                                                                        jData.getString("l")+"','"+
                                                                        jData.getString("m")+"','"+
                                                                        jData.getString("n")+"','"+
                                                                        jData.getString("o")+"',"+
                                                                        jData.getString("p")+",'"+
                                                                        jData.getString("q")+"',"+
                                                                        jData.getString("r")+",'"+
                                                                        jData.getString("s")+"','"+
                                                                        jData.getString("t")+"','"+
                                                                        jData.getString("u")+"','"+
                                                                        jData.getString("v")+"','"+
                                                                        jData.getString("w")+"','"+
                                                                        jData.getString("x")+"','"+
                                                                        jData.getString("y")+"');";
                    queryMission.add(query1);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        missionLoading();



        if(imgloadcount <= 0 && getMissionLoading.getVisibility() == View.VISIBLE ) {

            getMissionLoading.setVisibility(View.INVISIBLE);

            if (checkstart == 0) {
                checkstart = 1;
                viewCustomDialog(0, getString(R.string.start_enter), getString(R.string.start_enter2), "", R.layout.dialog_custom2, R.drawable.style_button2, 3);
            }
        }

    }

     public void inputm2( String[] result) {
        int length = result.length;
        queryMission.clear();

        try {
            JSONArray jarray = new JSONArray(result[0]);

            for (int i = 0; i < jarray.length(); i++) {
                JSONObject jData = jarray.getJSONObject(i);

                String query1 = "insert into BA_MISSION values("+jData.getString("a")+","+
                        jData.getString("b")+","+
                        jData.getString("c")+",'"+
                        jData.getString("d")+"',"+
                        jData.getString("e")+",'"+
                        jData.getString("f")+"','"+
                        jData.getString("g")+"','"+
                        jData.getString("h")+"','"+
                        jData.getString("i")+"','"+
                        jData.getString("j")+"','"+
                        jData.getString("k")+"','"+
                        jData.getString("l")+"','"+
                        jData.getString("m")+"','"+
                        jData.getString("n")+"','"+
                        jData.getString("o")+"',"+
                        jData.getString("p")+",'"+
                        jData.getString("q")+"',"+
                        jData.getString("r")+",'"+
                        jData.getString("s")+"','"+
                        jData.getString("t")+"','"+
                        jData.getString("u")+"','"+
                        jData.getString("v")+"','"+
                        jData.getString("w")+"','"+
                        jData.getString("x")+"','"+
                        jData.getString("y")+"');";
                queryMission.add(query1);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        missionLoading2();

        if(imgloadcount <= 0) {
            getMissionLoading.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The camermission flag picks the branch: 1 means a QR scan result, any other value means
        // a camera photo result.
        if (camermission == 1) {
            //QR
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);

            if (result != null) {
                if (result.getContents() == null) {
                    Toast.makeText(this, getString(R.string.cancel), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, getString(R.string.start_scan), Toast.LENGTH_SHORT).show();
                    qrurl.setText(result.getContents());
                    if (result.getContents().equals(missionAnswer.get(missionNumber))) {
                        missionType3_success();
                    }
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }

        } else {
            // 실패
            if (resultCode != Activity.RESULT_OK) {

                Toast.makeText(this, getString(R.string.start_camerfail), Toast.LENGTH_SHORT).show();
                // This return skips the reset below, so camermission keeps its value after a
                // failed or cancelled photo.
                return;
            }

            switch (requestCode) {

                case 1:


                    SharedPreferences sf = getSharedPreferences("fileName", 0);
                    String fileName = sf.getString("fileName", "");
                    editor = sf.edit();
                    editor.putInt("resultCode", 1);
                    editor.apply();

                    // 불러오기
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Decodes at 1/8 width and height (1/64 of the pixels), so a 4000x3000 photo
                    // loads as 500x375.
                    options.inSampleSize = 8;

                    Bitmap src = BitmapFactory.decodeFile(fileName, options);
                    // 사진 해상도가 너무 높으면 디코딩 할 때 inSampleSize로 적절히 조절
                    int previewWidth = 160;
                    int previewHeight = 120;
                    // Always a fixed 160x120 (4:3), so photos of any other aspect ratio are
                    // stretched.
                    src = Bitmap.createScaledBitmap(src, previewWidth, previewHeight, true);

                    BitmapDrawable res = new BitmapDrawable(src);
                    preview.setBackgroundDrawable(res);
                    break;

            }


        }
        // Reset after each result so the next one takes the photo branch unless the flag is set to
        // 1 again.
        camermission = 0;
    }

    private static void recycleBitmap(ImageView iv) {
        Drawable d = iv.getDrawable();
        if (d instanceof BitmapDrawable) {
            Bitmap b = ((BitmapDrawable) d).getBitmap();
            b.recycle();
        }
        // Detaches the drawable from the view even when it is not bitmap-backed.
        d.setCallback(null);
    }

    @Override
    public void onBackPressed() {    // 대체 메서드

        // Treasure rooms (20) use a different exit message and dialog type 9; all others use type
        // 6.
        if (roomType == 20) {
            viewCustomDialog(0, getString(R.string.start_exit1), getString(R.string.start_treasure), getString(R.string.start_cancel), R.layout.dialog_custom, R.drawable.style_button2, 9);

        } else {

            viewCustomDialog(0, getString(R.string.start_exit2), getString(R.string.start_goout), getString(R.string.start_cancel), R.layout.dialog_custom, R.drawable.style_button2, 6);
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
        if (mapstart) {
            // Save state before setContentView replaces the views, because the new layout starts
            // with fresh widgets.
            savevalue();
            // The open dialog is cancelled here and rebuilt below from the saved p* values if
            // popup or popup2 was set.
            if (dialogCustom != null)
                dialogCustom.cancel();

            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //가로보기 모드일때

                teamorientation = 0;

            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                //세로보기 모드일때

                teamorientation = 1;
            }
            // roomType selects the layout. For roomType 3 a teamCount outside 2 to 4, or an
            // unlisted roomType, keeps the current layout.
            switch (roomType) {
                case 0:
                    setContentView(R.layout.activity_start_group4);
                    break;
                case 1:
                case 2:
                    setContentView(R.layout.activity_start_group4);
                    break;
                case 3:

                    switch (teamCount) {
                        case 2:
                            setContentView(R.layout.activity_start_group);

                            break;
                        case 3:
                            setContentView(R.layout.activity_start_group2);

                            break;
                        case 4:
                            setContentView(R.layout.activity_start_group3);

                            break;

                        default:
                            break;
                    }

                    break;
                case 11:
                    setContentView(R.layout.activity_start_group4);
                    break;
                case 20:
                    setContentView(R.layout.activity_start_group5);

                    break;
                default:
                    break;
            }
            screenchange();
            if (popup) {
                // Clear the flag before reopening, because the dialog call may set it again.
                popup = false;
                viewCustomDialog(pwidthSide, pmessage, pbuttontitle, pbuttontitle2, playoutid, pbackgroundid, ptype);
            }

            if (popup2) {
                popup2 = false;
                viewCustomteamDialog(pwidthSide, pmessage, playoutid, pbackgroundid);
            }


        }
    }

    public void savevalue() {

       // Records visibility and trimmed mission input so they survive the layout rebuild.
       qv =  groupmissionLL.getVisibility();
        if (missionType1_ing) {

            smissionInputET = missionInputET.getText().toString().trim();
        }
    }

    public void screenchange() {


        // Rebuilds the whole play screen. The old map views are removed first, so repeated calls
        // do not stack several MapView instances in the container.
        mapstart = false;
        if (container != null) {
            container.removeAllViews();
        }
        mapView = new MapView(StartGroupActivity.this);
        mapView.setDefaultCurrentLocationMarker();
        mapView.setShowCurrentLocationMarker(true);
        mapView.setCurrentLocationRadius(15);
        mapView.setCurrentLocationRadiusFillColor(Color.argb(100, 255, 0, 0));
        // Tracks the user's location on the map without moving the camera or showing a heading.
        mapView.setCurrentLocationTrackingMode(MapView.CurrentLocationTrackingMode.TrackingModeOnWithoutHeadingWithoutMapMoving);

        // The container is re-looked-up after clearing, because it is still null on the first
        // call.
        container = (RelativeLayout) findViewById(R.id.play_map_view);
        container.addView(mapView);

        mapView.setMapViewEventListener(this);
        mapView.setPOIItemEventListener(this);
        mapView.setCurrentLocationEventListener(this);

        //드로어
        mDrawerLayout = (DrawerLayout) findViewById(R.id.groupdrawScreenDL);
        nvMission = (NavigationView) findViewById(R.id.groupnav_view);
        exitMissionIB = (ImageButton) findViewById(R.id.groupexitMissionIB);
        mission_tongnum = (TextView) findViewById(R.id.missiontong);
        mission_tongnum2 = (TextView) findViewById(R.id.missiontong2);
        groupmissionLL = (LinearLayout) findViewById(R.id.groupmissionLL);
        // A qv of 0 opens the mission panel and starts the mission immediately. Any other value
        // keeps the panel hidden.
        if (qv == 0) {
            groupmissionLL.setVisibility(View.VISIBLE);
            startMission();
        } else {
            groupmissionLL.setVisibility(View.INVISIBLE);
        }
        // exitBTN is assigned later in this method. This is harmless because the listener only
        // runs on a click after screenchange has finished.
        exitMissionIB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                groupmissionLL.setVisibility(View.INVISIBLE);
                missionplaytime = false;
                exitBTN.setEnabled(true);
            }
        });
        getMissionLoading = (ProgressBar) findViewById(R.id.missionloading);

        pm = new Playmap();
        pm.setev(this);
        mFragmentmanager=getFragmentManager();
        mFragmentTransaction = mFragmentmanager.beginTransaction();
        // commitAllowingStateLoss avoids the IllegalStateException a plain commit throws once
        // instance state is saved. In that case the map fragment swap may not survive a restore.
        mFragmentTransaction.replace(R.id.warpmap, pm, "playmap").commitAllowingStateLoss();

        //상단바 현제 지역명 및 게임 지역명 불러오는거
        zoneNameStart = (TextView) findViewById(R.id.groupnoticeTV);
        zoneNameStart2 = (TextView) findViewById(R.id.groupnoticeTV2);
        googlemapview = (FrameLayout)findViewById(R.id.googlemap);
        // Exactly one map is shown: the Google map frame when mapchange is set, otherwise the Daum
        // map container.
        if(mapchange){
            googlemapview.setVisibility(View.VISIBLE);
            container.setVisibility(View.INVISIBLE);

        }else{
            googlemapview.setVisibility(View.INVISIBLE);
            container.setVisibility(View.VISIBLE);

        }
        Intent PlayInfo = getIntent(); // 이거 해줘야 intent로 넘겨받은 값 사용 가능함
        zoneName = PlayInfo.getStringExtra("zoneName");

        zoneNameStart.setText(zoneName);

        if (roomType != 3) {
            zoneNameStart.setText(getString(R.string.start_roomnum) + ":" + zoneCode);
            zoneNameStart2.setText(zoneName + "(" + getString(R.string.start_missioncount) + ":" + missionCount + ")");
        } else {
            zoneNameStart.setText(getString(R.string.start_roomnum) + ":" + zoneCode);
            if (teamorientation ==1) {
                zoneNameStart2.setText(zoneName + "\n(" + getString(R.string.start_missioncount) + ":" + missionCount+")");
            }else {
                zoneNameStart2.setText(zoneName + "(" + getString(R.string.start_missioncount) + ":" + missionCount+")");
            }
        }
        // Team flag counts are shown only in roomType 3. The first two teams are always filled, a
        // third only when teamCount is 3 or 4, and a fourth only when it is 4.
        if (roomType == 3) {
            teamflag1 = (TextView) findViewById(R.id.blueflag_num);
            teamflag2 = (TextView) findViewById(R.id.redflag_num);
            teamflag1.setText(""+groupTeamflag1);
            teamflag2.setText(""+groupTeamflag2);
            // Any teamCount other than 3 or 4 leaves the green and yellow counters untouched.
            if(teamCount==3) {
                teamflag3 = (TextView) findViewById(R.id.greenflag_num);
                teamflag3.setText(""+groupTeamflag3);
            }else if(teamCount==4) {
                teamflag3 = (TextView) findViewById(R.id.greenflag_num);
                teamflag4 = (TextView) findViewById(R.id.yellowflag_num);
                teamflag3.setText(""+groupTeamflag3);
                teamflag4.setText(""+groupTeamflag4);
            }
        }

        timetextview = (TextView)findViewById(R.id.groupplaytime);
        // Only states 0 (before start) and 2 (ended) set a label here. The running state is
        // handled below by computing the remaining time.
        switch (room_state) {
            case  0:
                timetextview.setText(getString(R.string.start_before_start));
                break;
            case 2:
                timetextview.setText(getString(R.string.start_end));
        }
        userPoint=(Button) findViewById(R.id.userpoint);
        userPoint.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                userPoint.setBackground(getResources().getDrawable(R.drawable.left_maprestart_2));
                // Returning false leaves the event unconsumed, so the click listener below still
                // runs after the pressed background is set.
                return false;
            }
        });
        userPoint.setOnClickListener(new View.OnClickListener() {/// 내위치 버튼
            @Override
            public void onClick(View view) {
                if (soundonoff == true) {
                    sound_buttonclickMP.start();
                }
                userPoint.setBackground(getResources().getDrawable(R.drawable.left_maprestart_1));

                // Recentres on the game zone only once it is known, then always calls mapreset.
                if (positionZone != null) {
                    mapView.setMapCenterPointAndZoomLevel(MapPoint.mapPointWithGeoCoord(positionZone.latitude, positionZone.longitude), 0, true);
                }
                mapreset();
            }
        });

        startBTN = (Button) findViewById(R.id.start);
        // Before the start, only the start button is offered and the locate-me button is hidden.
        // The two swap once the game starts.
        if (room_state == 0) {
            if (!roomMaker.equals(userPhone)) {
                startBTN.setText(getString(R.string.start_startcheck));
                startBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_1));
            }
            startBTN.setVisibility(View.VISIBLE);
            userPoint.setVisibility(View.INVISIBLE);
        } else {
            data="?select=start_time&room_num="+bagnum;
            roomTimes = sc.getRoomTime("BA_ROOMDATA.php",data);
            // Only the first row is used; an empty result list throws IndexOutOfBoundsException
            // here.
            roomStartTime = roomTimes.get(0).getSTART_TIME();
            roomPlayTime = Long.parseLong(roomTimes.get(0).getPLAY_TIME());
            // PLAY_TIME arrives in minutes and is converted to milliseconds, e.g. 30 becomes
            // 1,800,000.
            roomPlayTime = roomPlayTime*60*1000;
            gcalendar = Calendar.getInstance();
            // The start time is parsed by fixed offsets, so it must be laid out like "yyyy-MM-dd
            // HH:mm:ss" (at least 19 characters). A shorter string throws
            // StringIndexOutOfBoundsException, and non-digits throw NumberFormatException. The
            // fields are read in the device's default time zone.
            int roomY = Integer.parseInt(roomStartTime.substring(0,4));
            int roomM = Integer.parseInt(roomStartTime.substring(5,7));
            int roomD = Integer.parseInt(roomStartTime.substring(8,10));
            int roomH = Integer.parseInt(roomStartTime.substring(11,13));
            int roomMT = Integer.parseInt(roomStartTime.substring(14,16));
            int roomS = Integer.parseInt(roomStartTime.substring(17,19));

            // Calendar months are zero-based, so the parsed month is lowered by one. This set()
            // leaves the MILLISECOND field at the current instant's value, so the start time can
            // carry up to 999 ms of the moment the calendar was created.
            gcalendar.set(roomY,roomM-1,roomD,roomH,roomMT,roomS);

            startplaytime = gcalendar.getTimeInMillis();
            endtime = System.currentTimeMillis();
            nowtime = (endtime - startplaytime);
            // Remaining time = limit minus elapsed. Example: a 30 minute room gives 1,800,000 ms;
            // with 605,000 ms elapsed, 1,195,000 ms remain, which shows as "00:19.55".
            playtime = roomPlayTime - nowtime;
            //숫자 형식바꾸기
            String hh = "";
            String mm = "";
            String ss = "";
            int hour = (int) (playtime/(60*60*1000));
            int min = (int)(playtime%(60*60*1000)/(60*1000));
            int sec = (int)(playtime%(60*60*1000)%(60*1000)/1000);

            if(hour < 10) {
                hh = "0"+hour;
            } else{
                hh = ""+hour;
            }
            if(min < 10) {
                mm = "0"+min;
            } else {
                mm= ""+min;
            }
            if( sec < 10) {
                ss = "0"+sec;
            } else {
                ss = ""+sec;
            }
            // RoomType 20 shows an "in progress" label instead of a countdown, although the time
            // is still computed.
            if(roomType != 20) {
                timetextview.setText(getString(R.string.start_time_limit)+" "+hh + ":" + mm + "." + ss);
            }else {
                timetextview.setText(getString(R.string.start_ing));
            }
        }

        startBTN.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only non-makers get a text label (set above), so empty text marks the maker's
                // image-style button. Each style has its own pressed/released drawable pair.
                if(startBTN.getText().toString().equals("")) {
                    startBTN.setBackground(getResources().getDrawable(R.drawable.left_gamestart_2));
                }else {
                    startBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_2));
                }
                return false;
            }
        });

        //스타트버튼 클릭 !!!
        startBTN.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (soundonoff == true) {
                    sound_buttonclickMP.start();
                }
                if(startBTN.getText().toString().equals("")) {
                    startBTN.setBackground(getResources().getDrawable(R.drawable.left_gamestart_1));
                }else {
                    startBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_1));
                }
                // Only the room maker (matched by phone number) can start the game. roomMaker
                // defaults to "", so this equals call never sees null on the receiver side.
                if (roomMaker.equals(userPhone)) {
                    startBTN.setVisibility(View.INVISIBLE);
                    userPoint.setVisibility(View.VISIBLE);
                    // The maker first tells the server the game has started, and only then reads
                    // start_time. Reversing these would read the room before a start time exists.
                    data="?select=gamestart&room_num="+bagnum;
                    sc.getCouponData("BA_ROOMDATA.php",data);
                    // The state is updated locally to match what was just sent, so later code
                    // treats the room as running without another query.
                    room_state = 1;
                    data="?select=start_time&room_num="+bagnum;
                    roomTimes = sc.getRoomTime("BA_ROOMDATA.php",data);
                    roomStartTime = roomTimes.get(0).getSTART_TIME();
                    roomPlayTime = Long.parseLong(roomTimes.get(0).getPLAY_TIME());
                    roomPlayTime = roomPlayTime*60*1000;
                    gcalendar = Calendar.getInstance();
                    int roomY = Integer.parseInt(roomStartTime.substring(0,4));
                    int roomM = Integer.parseInt(roomStartTime.substring(5,7));
                    int roomD = Integer.parseInt(roomStartTime.substring(8,10));
                    int roomH = Integer.parseInt(roomStartTime.substring(11,13));
                    int roomMT = Integer.parseInt(roomStartTime.substring(14,16));
                    int roomS = Integer.parseInt(roomStartTime.substring(17,19));

                    gcalendar.set(roomY,roomM-1,roomD,roomH,roomMT,roomS);

                    startplaytime = gcalendar.getTimeInMillis();
                    endtime = System.currentTimeMillis();
                    nowtime = (endtime - startplaytime);
                    playtime = roomPlayTime - nowtime;
                    //숫자 형식바꾸기
                    String hh = "";
                    String mm = "";
                    String ss = "";
                    int hour = (int) (playtime/(60*60*1000));
                    int min = (int)(playtime%(60*60*1000)/(60*1000));
                    int sec = (int)(playtime%(60*60*1000)%(60*1000)/1000);

                    if(hour < 10) {
                        hh = "0"+hour;
                    } else{
                        hh = ""+hour;
                    }
                    if(min < 10) {
                        mm = "0"+min;
                    } else {
                        mm= ""+min;
                    }
                    if( sec < 10) {
                        ss = "0"+sec;
                    } else {
                        ss = ""+sec;
                    }
                    if(roomType != 20) {
                        timetextview.setText(getString(R.string.start_time_limit)+" "+hh + ":" + mm + "." + ss);
                    }else {
                        timetextview.setText(getString(R.string.start_ing));
                    }
                } else {
                    // Joiners cannot start the room themselves. They ask the server whether the
                    // maker has started it, and "0" means not yet.
                    data="?select=startcheck&room_num="+bagnum;
                    String startCheck = sc.getCouponData("BA_ROOMDATA.php",data);
                    if(startCheck.equals("0")) {
                        Toast.makeText(StartGroupActivity.this, getString(R.string.start_nostart), Toast.LENGTH_LONG).show();
                    }else {
                        startBTN.setVisibility(View.INVISIBLE);
                        userPoint.setVisibility(View.VISIBLE);
                        room_state = 1;
                        data="?select=start_time&room_num="+bagnum;
                        roomTimes = sc.getRoomTime("BA_ROOMDATA.php",data);
                        roomStartTime = roomTimes.get(0).getSTART_TIME();
                        roomPlayTime = Long.parseLong(roomTimes.get(0).getPLAY_TIME());
                        roomPlayTime = roomPlayTime*60*1000;
                        gcalendar = Calendar.getInstance();
                        int roomY = Integer.parseInt(roomStartTime.substring(0,4));
                        int roomM = Integer.parseInt(roomStartTime.substring(5,7));
                        int roomD = Integer.parseInt(roomStartTime.substring(8,10));
                        int roomH = Integer.parseInt(roomStartTime.substring(11,13));
                        int roomMT = Integer.parseInt(roomStartTime.substring(14,16));
                        int roomS = Integer.parseInt(roomStartTime.substring(17,19));

                        gcalendar.set(roomY,roomM-1,roomD,roomH,roomMT,roomS);

                        startplaytime = gcalendar.getTimeInMillis();
                        endtime = System.currentTimeMillis();
                        nowtime = (endtime - startplaytime);
                        playtime = roomPlayTime - nowtime;
                        //숫자 형식바꾸기
                        String hh = "";
                        String mm = "";
                        String ss = "";
                        int hour = (int) (playtime/(60*60*1000));
                        int min = (int)(playtime%(60*60*1000)/(60*1000));
                        int sec = (int)(playtime%(60*60*1000)%(60*1000)/1000);

                        if(hour < 10) {
                            hh = "0"+hour;
                        } else{
                            hh = ""+hour;
                        }
                        if(min < 10) {
                            mm = "0"+min;
                        } else {
                            mm= ""+min;
                        }
                        if( sec < 10) {
                            ss = "0"+sec;
                        } else {
                            ss = ""+sec;
                        }
                        if(roomType != 20) {
                            timetextview.setText(getString(R.string.start_time_limit)+" "+hh + ":" + mm + "." + ss);
                        }else {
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


        exitBTN.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (soundonoff == true) {
                    sound_buttonclickMP.start();
                }
                exitBTN.setBackground(getResources().getDrawable(R.drawable.cancel_1));

                // RoomType 20 uses its own exit wording and dialog action code. Every other room
                // type shares the standard exit dialog.
                if (roomType == 20) {
                    viewCustomDialog(0, getString(R.string.start_exit1), getString(R.string.start_treasure), getString(R.string.start_cancel), R.layout.dialog_custom, R.drawable.style_button2, 9);
                }else {
                    viewCustomDialog(0, getString(R.string.start_exit2), getString(R.string.start_goout), getString(R.string.start_cancel), R.layout.dialog_custom, R.drawable.style_button2, 6);
                }

            } // 버튼 클릭
        });

        giveup = (Button) findViewById(R.id.giveup);
        giveup.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                giveup.setBackground(getResources().getDrawable(R.drawable.left_giveup_2));
                return false;
            }
        });
        giveup.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (soundonoff == true) {
                    sound_buttonclickMP.start();
                }
                giveup.setBackground(getResources().getDrawable(R.drawable.left_giveup_1));
                viewCustomDialog(dialogWidth, getString(R.string.start_giveup), getString(R.string.start_mission_giveup2), getString(R.string.start_challenge), R.layout.dialog_custom, R.drawable.style_button3, 7);
            } // 버튼 클릭
        });

        // The give-up button is visible only while a mission is in progress.
        if(missionIng) {
            giveup.setVisibility(View.VISIBLE);
        }else {
            giveup.setVisibility(View.INVISIBLE);
        }

        LinearLayout layout_noti = (LinearLayout) li.inflate(R.layout.window_cupon_arrive, null);
        ImageView cuponimx = (ImageView) layout_noti.findViewById(R.id.cuponImg);
        cuponimx.setImageResource(R.drawable.cupon);

        view_notice1 = (TextView)findViewById(R.id.flagnotice1);
        view_notice2 = (TextView)findViewById(R.id.flagnotice2);
    }

    @Override

    protected void onStart() {
        super.onStart();

    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onPause() {

        super.onPause();

        if (dialogCustom != null) {

            dialogCustom.cancel();

        }

        // The map view is detached here, and a new one is attached in onResume.
        container.removeAllViews();

        bgm.pause();

        mFragmentmanager = getFragmentManager();
        mFragmentTransaction = mFragmentmanager.beginTransaction();

        // Fragment 를 제거
        mFragmentTransaction.remove(pm).commit();

        // The camera of a photo mission is freed for other applications, and for Mission_Picture,
        // while this screen is hidden; onResume takes it again while the mission is on screen.
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        mapstart = false;
        // onPause released the camera; a photo mission still on screen gets it back in a new preview.
        if (mCamera == null && mPreview != null && mPreview.isAttachedToWindow() && groupmissionLL.getVisibility() == View.VISIBLE) {
            try {
                mCamera = Camera.open(0);
                preview.removeView(mPreview);
                mPreview = new CameraPreview(StartGroupActivity.this, mCamera);
                preview.addView(mPreview);
            } catch (Exception e) {
                cameraError = 1;
                e.printStackTrace();
            }
        }

        // On the first resume the container has not been looked up yet, so it can be null here.
        if (container != null) {

            container.removeAllViews();

        }

        // A new map view is built on every resume, because onPause removed the previous one from
        // the container.
        mapView = new MapView(this);

        // 초기 설정(현재 위치 마커, 반경 15의 원, 위치 추적 모드)
        mapView.setDefaultCurrentLocationMarker();
        mapView.setShowCurrentLocationMarker(true);
        mapView.setCurrentLocationRadius(15);
        // An alpha of 100 out of 255 gives roughly 40 % opaque red for the location radius.
        mapView.setCurrentLocationRadiusFillColor(Color.argb(100, 255, 0, 0));
        mapView.setCurrentLocationTrackingMode(MapView.CurrentLocationTrackingMode.TrackingModeOnWithoutHeadingWithoutMapMoving);

        // 레이아웃에 지도 뷰 올리기.
        this.container = (RelativeLayout) findViewById(R.id.play_map_view);
        container.addView(mapView);

        // 지도 뷰 이벤트 리스너 등록 - MapView.MapViewEventListener
        mapView.setMapViewEventListener(this);

        // 핀 이벤트 리스너 등록
        mapView.setPOIItemEventListener(this);

        // 현재 위치 업데이트시 이벤트 리스너 등록
        mapView.setCurrentLocationEventListener(this);

        // onPause 에서 제거한 워프 지도 Fragment 다시 추가
        mFragmentTransaction = getFragmentManager().beginTransaction();
        mFragmentTransaction.replace(R.id.warpmap, pm, "playmap").commit();

        // 프리퍼런스 init
        SharedPreferences proinfo = getSharedPreferences("processInfo", 0);
        mission5_success = proinfo.getInt("picture", 0);

        // 사진 값이 저장되어 있으면 초기화하고 사진찍기 버튼을 사용 불가하게.
        if (mission5_success > 0) {
            editor.putInt("picture", 0);
            editor.apply();
            takepicture.setEnabled(false);
        }

        // The zoom level is set and data is loaded only while checkstart is 0. Room type 20 uses
        // zoom level 7, and every other type uses 0.
        if (checkstart == 0) {
            // 룸타입에 따라 맵 줌 레벨 설정.
            if (roomType == 20) {
                mapzoomLevel = 7;
                mapView.setZoomLevel(mapzoomLevel, true);
            } else {
                mapzoomLevel = 0;
                mapView.setZoomLevel(mapzoomLevel, true);
            }
            mLoad();
        }

        // Music resumes only when sound is on, while onPause always pauses it.
        if (soundonoff) {
            bgm.start();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Only the item tagged 1060 is removed here. The other markers stay until the map view is
        // replaced on the next resume.
        MapPOIItem ds = mapView.findPOIItemByTag(1060);
        if (ds != null) {
            mapView.removePOIItem(ds);
        }

    }

    @Override
    protected void onDestroy() {

        // The preview is stopped before release. The field is then set to null so it is not
        // released twice.
        if (mCamera != null) {

            // 카메라가 사용하고 있는 자원을 release 해준다.
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;

        }

        if (bgm != null) {
            bgm.stop();
            bgm.release();
            bgm = null;
        }

        // These three players are released without a null check, so they must exist by the time
        // the activity is destroyed.
        sound_buttonclickMP.release();
        sound_wrongMP.release();
        sound_rightMP.release();

        // This is the only place in this class where threadcontrol becomes false.
        threadcontrol = false;

        super.onDestroy();

    }

    public void mLoad() {

        DownloadData task;
        String query1 = "BA_PLAYDATA.php?select=ingcheck&bag_num=" + bagnum + "&phone=" + userPhone;
        String query2 = "BA_ROOMDATA2.php?select=missionpoint&room_num=" + bagnum;

        // 데이터를 받아올 태스크 생성.
        task = new DownloadData(1);

        // isStarted가 0이면 미션 정보도 함께 요청한다.
        if (getIntent().getIntExtra("isStarted", 0) == 0) {

            String query3 = "BA_GETMISSION2.php?select=getmissions10&bag_num=" + bagnum + "&phone=" + userPhone + "&ptsnum=" + ptsnum;
            task.execute(query1, query2, query3);

        } else {

            task.execute(query1, query2);

        }

    }

    public void mLoad2() {

        // 데이터를 받아올 태스크 생성.
        DownloadData task = new DownloadData(2);

        String query3 = "BA_GETMISSION2.php?select=getmissions5&bag_num=" + bagnum + "&phone=" + userPhone + "&ptsnum=" + ptsnum;

        // 위에 정의된 데이터를 받아오도록 요청.
        task.execute(query3);

    }

    public void loadflag() {

        // The query is kept in the shared field data and overwritten by each request.
        data = "?select=flaginfo&bag_num=" + bagnum;

        flagInfo2 = sc.getFlagList("BA_FLAGDATA.php", data);

        // 깃발 정보에 변화가 있는지를 체크하고, 다른 팀이 깃발을 차지했으면 알림을 띄운다.
        int trace;
        boolean flagchange = false;
        String flagtext = "";
        // On the first call the old list is empty, so no notice is shown and the new list is
        // simply adopted as the baseline.
        if (flagInfo1.size() > 0) {

            // Old and new entries are matched by index, so the new list must not be longer than
            // the old one and must keep the same flag order. When several flags change, the last
            // one in the list decides the notice text and colour.
            for (int i = 0; i < flagInfo2.size(); i++) {

                int ing1 = Integer.parseInt(flagInfo1.get(i).getBMI_ING());
                int ing2 = Integer.parseInt(flagInfo2.get(i).getBMI_ING());
                switch (ing2) {
                    case 2:
                        flagtext = getString(R.string.start_blue);
                        break;
                    case 3:
                        flagtext = getString(R.string.start_red);
                        break;
                    case 6:
                        flagtext = getString(R.string.start_green);
                        break;
                    case 7:
                        flagtext = getString(R.string.start_yellow);
                        break;
                }

                // The old code selects which new codes raise a notice: 1 notifies on any team
                // code, while 4, 5, 8 and 9 notify only when the flag moves to a different team's
                // code. For example, 4 to 2 stays with blue and stays silent, but 4 to 3 reports
                // red.
                switch (ing1) {

                    case 1:
                        switch (ing2) {
                            case 2:
                            case 3:
                            case 6:
                            case 7:
                                // notice_count is set to 1 whenever a notice is posted. The same
                                // text and colour logic repeats for each old code.
                                notice_count = 1;
                                notice_team = ing2;
                                notice_text1 = flagtext + " " + flagInfo2.get(i).getBMI_USER_ID() + getString(R.string.start_nim2) + " ";
                                notice_text2 = getString(R.string.start_mission) + flagInfo2.get(i).getPOINT_NUM() + getString(R.string.start_takeup2);
                                switch (notice_team) {

                                    case 2:
                                        // 블루.
                                        view_notice1.setTextColor(ColorStateList.valueOf(Color.BLUE));
                                        break;
                                    case 3:
                                        // 레드.
                                        view_notice1.setTextColor(ColorStateList.valueOf(Color.RED));
                                        break;
                                    case 6:
                                        // 그린.
                                        view_notice1.setTextColor(ColorStateList.valueOf(Color.GREEN));
                                        break;
                                    case 7:
                                        // 옐로우.
                                        view_notice1.setTextColor(ColorStateList.valueOf(Color.YELLOW));
                                        break;

                                }
                                view_notice1.setText(notice_text1);
                                view_notice2.setText(notice_text2);

                                break;
                        }
                        break;
                    case 4:
                        switch (ing2) {
                            case 3:
                            case 6:
                            case 7:
                                notice_count = 1;
                                notice_team = ing2;
                                notice_text1 = flagtext + " " + flagInfo2.get(i).getBMI_USER_ID() + getString(R.string.start_nim2) + " ";
                                notice_text2 = getString(R.string.start_mission) + flagInfo2.get(i).getPOINT_NUM() + getString(R.string.start_takeup2);
                                switch (notice_team) {

                                    case 2:
                                        // 블루.
                                        view_notice1.setTextColor(ColorStateList.valueOf(Color.BLUE));
                                        break;
                                    case 3:
                                        // 레드.
                                        view_notice1.setTextColor(ColorStateList.valueOf(Color.RED));
                                        break;
                                    case 6:
                                        // 그린.
                                        view_notice1.setTextColor(ColorStateList.valueOf(Color.GREEN));
                                        break;
                                    case 7:
                                        // 옐로우.
                                        view_notice1.setTextColor(ColorStateList.valueOf(Color.YELLOW));
                                        break;

                                }
                                view_notice1.setText(notice_text1);
                                view_notice2.setText(notice_text2);
                                break;

                        }
                        break;
                    case 5:
                        switch (ing2) {

                            case 2:
                            case 6:
                            case 7:
                                notice_count = 1;
                                notice_team = ing2;
                                notice_text1 = flagtext + " " + flagInfo2.get(i).getBMI_USER_ID() + getString(R.string.start_nim2) + " ";
                                notice_text2 = getString(R.string.start_mission) + flagInfo2.get(i).getPOINT_NUM() + getString(R.string.start_takeup2);
                                switch (notice_team) {

                                    case 2:
                                        // 블루.
                                        view_notice1.setTextColor(ColorStateList.valueOf(Color.BLUE));
                                        break;
                                    case 3:
                                        // 레드.
                                        view_notice1.setTextColor(ColorStateList.valueOf(Color.RED));
                                        break;
                                    case 6:
                                        // 그린.
                                        view_notice1.setTextColor(ColorStateList.valueOf(Color.GREEN));
                                        break;
                                    case 7:
                                        // 옐로우.
                                        view_notice1.setTextColor(ColorStateList.valueOf(Color.YELLOW));
                                        break;

                                }
                                view_notice1.setText(notice_text1);
                                view_notice2.setText(notice_text2);
                                break;


                        }
                        break;
                    case 8:
                        switch (ing2) {
                            case 2:
                            case 3:
                            case 7:
                                notice_count = 1;
                                notice_team = ing2;
                                notice_text1 = flagtext + " " + flagInfo2.get(i).getBMI_USER_ID() + getString(R.string.start_nim2) + " ";
                                notice_text2 = getString(R.string.start_mission) + flagInfo2.get(i).getPOINT_NUM() + getString(R.string.start_takeup2);
                                switch (notice_team) {

                                    case 2:
                                        // 블루.
                                        view_notice1.setTextColor(ColorStateList.valueOf(Color.BLUE));
                                        break;
                                    case 3:
                                        // 레드.
                                        view_notice1.setTextColor(ColorStateList.valueOf(Color.RED));
                                        break;
                                    case 6:
                                        // 그린.
                                        view_notice1.setTextColor(ColorStateList.valueOf(Color.GREEN));
                                        break;
                                    case 7:
                                        // 옐로우.
                                        view_notice1.setTextColor(ColorStateList.valueOf(Color.YELLOW));
                                        break;

                                }
                                view_notice1.setText(notice_text1);
                                view_notice2.setText(notice_text2);

                                break;


                        }
                        break;
                    case 9:
                        switch (ing2) {

                            case 6:
                            case 2:
                            case 3:
                                notice_count = 1;
                                notice_team = ing2;
                                notice_text1 = flagtext + " " + flagInfo2.get(i).getBMI_USER_ID() + getString(R.string.start_nim2) + " ";
                                notice_text2 = getString(R.string.start_mission) + flagInfo2.get(i).getPOINT_NUM() + getString(R.string.start_takeup2);
                                switch (notice_team) {

                                    case 2:
                                        // 블루.
                                        view_notice1.setTextColor(ColorStateList.valueOf(Color.BLUE));
                                        break;
                                    case 3:
                                        // 레드.
                                        view_notice1.setTextColor(ColorStateList.valueOf(Color.RED));
                                        break;
                                    case 6:
                                        // 그린.
                                        view_notice1.setTextColor(ColorStateList.valueOf(Color.GREEN));
                                        break;
                                    case 7:
                                        // 옐로우.
                                        view_notice1.setTextColor(ColorStateList.valueOf(Color.YELLOW));
                                        break;

                                }
                                view_notice1.setText(notice_text1);
                                view_notice2.setText(notice_text2);
                                break;


                        }
                        break;

                }

                if (!flagInfo2.get(i).getBMI_ING().equals(flagInfo1.get(i).getBMI_ING())) {

                    flagchange = true;

                }

            }

        } else {

            flagchange = true;

        }

        // The markers are cleared only when some flag's state differs. Otherwise the old list is
        // kept, and its states already equal the new ones.
        if (flagchange) {

            mapView.removeAllPOIItems();

            flagInfo1 = flagInfo2;

        }

        groupTeamflag1 = 0;
        groupTeamflag2 = 0;
        groupTeamflag3 = 0;
        groupTeamflag4 = 0;

        // Counts use the list kept after the comparison above, so each flag is tallied once per
        // team: codes 2 and 4 count for blue, 3 and 5 for red, 6 and 8 for green, 7 and 9 for
        // yellow, and any other code counts for no team.
        for (trace = 0; trace < flagInfo1.size(); trace++) {
            String bmi_ing = flagInfo1.get(trace).getBMI_ING();

            if (bmi_ing.equals("2") || bmi_ing.equals("4")) {
                groupTeamflag1++;
            } else if (bmi_ing.equals("3") || bmi_ing.equals("5")) {
                groupTeamflag2++;
            } else if (bmi_ing.equals("6") || bmi_ing.equals("8")) {
                groupTeamflag3++;
            } else if (bmi_ing.equals("7") || bmi_ing.equals("9")) {
                groupTeamflag4++;
            }

        }

        // changeCamer is set back to true after every flag refresh, whether or not anything
        // changed.
        changeCamer = true;

    }

    public void groupResult() {

        // Rankings are fetched for every room type, but only type 3 uses them to compute the
        // winning team below.
        data = "?select=rank&bag_num=" + bagnum;
        dataRankdata = sc.getranking("BA_PLAYDATA.php", data);

        // 게임이 끝나고 결과가 출력되는 경우.
        switch (roomType) {
            case 1:
            case 11:
            case 20:
                viewCustomDialog(dialogWidth,getString(R.string.start_result_text),getString(R.string.ok), "", R.layout.dialog_custom4, R.drawable.style_button3, 2);
                break;
            case 2:
                viewCustomDialog(dialogWidth,getString(R.string.start_result_text),getString(R.string.ok), "", R.layout.dialog_custom7, R.drawable.style_button3, 2);
                break;
            case 3:

                int trace;
                int team1rem = 0, team2rem = 0, team3rem = 0, team4rem = 0;
                // A value of 1000 means the team has no row in the ranking. Otherwise it becomes
                // the smallest list index where the team appears, so a team on rows 0 and 3 ends
                // with 0.
                int team1turnnum = 1000, team2turnnum = 1000, team3turnnum = 1000, team4turnnum = 1000;

                for (trace = 0; trace < dataRankdata.size(); trace++) {

                    // Rows whose team code is not 2, 3, 6 or 7 add to no team and fall to the
                    // default branch.
                    switch (dataRankdata.get(trace).getUSER_TEAM()) {
                        case 2:
                            team1rem += dataRankdata.get(trace).getSUCCESS();

                            if (team1turnnum > trace) {
                                team1turnnum = trace;
                            }

                            break;
                        case 3:
                            team2rem += dataRankdata.get(trace).getSUCCESS();

                            if (team2turnnum > trace) {
                                team2turnnum = trace;
                            }

                            break;
                        case 6:
                            team3rem += dataRankdata.get(trace).getSUCCESS();

                            if (team3turnnum > trace) {
                                team3turnnum = trace;
                            }

                            break;
                        case 7:
                            team4rem += dataRankdata.get(trace).getSUCCESS();

                            if (team4turnnum > trace) {
                                team4turnnum = trace;
                            }

                            break;
                        default:
                            break;
                    }

                }

                // 팀 이름.
                teamrank[0][0] = getString(R.string.start_blue);
                teamrank[1][0] = getString(R.string.start_red);
                teamrank[2][0] = getString(R.string.start_green);
                teamrank[3][0] = getString(R.string.start_yellow);
                // 팀이 들고 있는 플래그 개수.
                teamrank[0][1] = "" + groupTeamflag1;
                teamrank[1][1] = "" + groupTeamflag2;
                teamrank[2][1] = "" + groupTeamflag3;
                teamrank[3][1] = "" + groupTeamflag4;
                // 팀의 성공한 미션 개수.
                teamrank[0][2] = "" + team1rem;
                teamrank[1][2] = "" + team2rem;
                teamrank[2][2] = "" + team3rem;
                teamrank[3][2] = "" + team4rem;
                // 팀의 성공한 미션의 턴넘버의 가장 작은 값.
                teamrank[0][3] = "" + team1turnnum;
                teamrank[1][3] = "" + team2turnnum;
                teamrank[2][3] = "" + team3turnnum;
                teamrank[3][3] = "" + team4turnnum;

                // 2차원 배열 소트.
                for (int i = 0; i < 3; i++) {

                    for (int k = 0; k < 3; k++) {

                        // 앞 팀의 플래그 개수.
                        int flag = Integer.parseInt(teamrank[k][1]);
                        // 옆 팀의 플래그 개수.
                        int flag2 = Integer.parseInt(teamrank[k + 1][1]);

                        // 플래그가 옆 팀보다 작을 경우.
                        if (flag < flag2) {

                            // 0,1,2,3 만큼 배열을 교체하라.
                            for (int h = 0; h < 4; h++) {

                                String temp = teamrank[k][h];
                                teamrank[k][h] = teamrank[k + 1][h];
                                teamrank[k + 1][h] = temp;

                            }

                            // 같을 경우
                        } else if (flag == flag2) {

                            // 플래그 수가 같을때는 성공한 미션수.
                            flag = Integer.parseInt(teamrank[k][2]);
                            flag2 = Integer.parseInt(teamrank[k + 1][2]);

                            // 성공한 미션수가 옆 팀보다 작을 경우.
                            if (flag < flag2) {

                                // 0,1,2,3 만큼 배열을 교체하라.
                                for (int h = 0; h < 4; h++) {

                                    String temp = teamrank[k][h];
                                    teamrank[k][h] = teamrank[k + 1][h];
                                    teamrank[k + 1][h] = temp;

                                }

                            }

                            // 같을 경우
                            if (flag == flag2) {

                                // 성공한 미션수가 같을때는 턴넘버.
                                flag = Integer.parseInt(teamrank[k][3]);
                                flag2 = Integer.parseInt(teamrank[k + 1][3]);

                                // 턴넘버가 옆 팀보다 클 경우.
                                if (flag > flag2) {

                                    // 0,1,2,3 만큼 배열을 교체하라.
                                    for (int h = 0; h < 4; h++) {

                                        String temp = teamrank[k][h];
                                        teamrank[k][h] = teamrank[k + 1][h];
                                        teamrank[k + 1][h] = temp;

                                    }

                                }

                            }

                        }

                    }

                }



                // The winner is found by matching the translated team name in row 0, so the four
                // name strings must be distinct.
                if (teamrank[0][0].equals(getString(R.string.start_blue))) {

                    // 블루 일떄.
                    winteamnum = 2;

                } else if (teamrank[0][0].equals(getString(R.string.start_red))) {

                    // 레드 일때.
                    winteamnum = 3;

                } else if (teamrank[0][0].equals(getString(R.string.start_green))) {

                    // 그린 일때.
                    winteamnum = 6;

                } else if (teamrank[0][0].equals(getString(R.string.start_yellow))) {

                    // 옐로우 일떄.
                    winteamnum = 7;

                }

                String result;
                // Victory is shown only when the computed winner code equals this player's team
                // number.
                if (winteamnum == bagteam) {
                    result = getString(R.string.start_victory);
                }else {
                    result = getString(R.string.start_defeat);

                }
                viewCustomDialog(dialogWidth, result,getString(R.string.ok), "", R.layout.dialog_custom7, R.drawable.style_button3, 2);

                break;


            default:
                break;
        }

    }

    public void missionLoading(){

        imgloadcount = 0;

        missionCount = missionPoints.size();
        // The count is saved so a resumed game can size its lists before missionPoints is read
        // again.
        editor.putInt("missionCount", missionCount);
        editor.apply();

        String savePath;

        // isStarted 0 means a fresh start: the mission table is emptied and refilled from
        // queryMission. Otherwise the table already on the device is read back and progress comes
        // from processInfo.
        if (getIntent().getIntExtra("isStarted", 0) == 0){
            db = helper.getWritableDatabase();

            // The old rows must go before the new inserts, or the select below would return both
            // sets and k would run past the padded slots.
            query = "delete from BA_MISSION;";
            db.execSQL(query);

            for(int i=0; i<queryMission.size(); i++){
                db.execSQL(queryMission.get(i));
            }


            db = helper.getReadableDatabase();

            query = "select count(*) from BA_MISSION;";
            rs = db.rawQuery(query, null);
            while(rs.moveToNext()){
            }

            if(roomType !=3){
                zoneNameStart.setText(getString(R.string.start_roomnum)+":"+zoneCode);
                zoneNameStart2.setText(zoneName+"("+getString(R.string.start_missioncount)+":"+missionCount+")");
            } else {
                zoneNameStart.setText(getString(R.string.start_roomnum)+":"+zoneCode);

                // With team orientation 1, the mission count goes on its own line.
                if (teamorientation ==1) {
                    zoneNameStart2.setText(zoneName + "\n(" + getString(R.string.start_missioncount) + ":" + missionCount + ")");
                } else {
                    zoneNameStart2.setText(zoneName + "(" + getString(R.string.start_missioncount) + ":" + missionCount + ")");
                }
            }

            // The lists are padded only while they are still empty, so a repeated call reuses the
            // existing slots. The row loop below relies on those slots existing, because set() on
            // a missing index throws.
            if (flagActive.size() ==0) {
                // One row of four answer choices per slot, sized like the lists. missionLoading2
                // reuses this array without resizing it.
                ptm_cho = new String[missionCount + 2][4];

                // Every per-mission list gets missionCount + 2 slots (indices 0 to missionCount +
                // 1). Slot 0 is never filled from the table, so mission rows live at 1 to
                // missionCount. With 5 missions, each list has 7 entries and rows land in slots 1
                // to 5.
                for (int i = 0; i <= missionCount + 1; i++) {
                    missionCode.add("");
                    missionType.add("");
                    missionContents.add("");
                    missionHint.add("");
                    missionHintType.add("");
                    missionLatitude.add(0.0);
                    missionLongitude.add(0.0);
                    missionLatitude2.add(0.0);
                    missionLongitude2.add(0.0);
                    missionAnswer.add("");
                    flagActive.add(1);
                    // Each slot's flag state is saved under flagstate + slot index, so a resumed
                    // game can restore it in the else branch.
                    editor.putInt("flagstate" + i, 1);
                    editor.apply();
                    ingmission.add(1);

                    for (int j = 0; j < 4; j++) {
                        ptm_cho[i][j] = "";
                    }

                    ptm_auto.add("");


                    marker1.add("");
                    marker2.add("");
                    marker3.add("");

                }

            }



            savePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + saveImgFolder;


            query = "select PTM_NUM, PTM_TYPE, PTM_HINT1, PTM_HINT1_TYPE, PTM_QUESTION, PTM_CORRECT,PTM_CHO_1, PTM_CHO_2, PTM_CHO_3, PTM_CHO_4, PTM_PREVIOUS, PTM_MARKER1, PTM_MARKER2, PTM_MARKER3," +
                    "PTM_GPS1, PTM_GPS2 from BA_MISSION;";


            rs = db.rawQuery(query, null);

            int k = 0;

            while(rs.moveToNext()){
                // k is raised before use, so the first row goes to slot 1. Row k takes its
                // coordinates from missionPoints entry k - 1, so the table rows and missionPoints
                // must be in the same order and number.
                k++;

                missionCode.set(k, rs.getString(0));

                missionType.set(k, rs.getString(1));

                // Images download only when the file is not already in the Pictures/balbadak
                // folder. The slot number k is passed as a string so the download can be tied to
                // its mission.
                if((rs.getString(1).equals("quiz2") || rs.getString(1).equals("100")) && !new File(savePath + "/"+rs.getString(2)).exists()){
                    new ImageDownload2().execute(rs.getString(2), "mission", "" + k);
                }

                missionHint.set(k, rs.getString(2).trim());

                missionHintType.set(k, rs.getString(3));

                if((rs.getString(3).equals("img") || rs.getString(3).equals("txt")) && !new File(savePath + "/"+rs.getString(2)).exists()){
                    new ImageDownload2().execute(rs.getString(2), "hint", "" + k);
                }

                missionContents.set(k, rs.getString(4));

                missionAnswer.set(k, rs.getString(5));

                missionLatitude.set(k, Double.parseDouble(missionPoints.get(k - 1).getGPS1()));
                missionLongitude.set(k, Double.parseDouble(missionPoints.get(k - 1).getGPS2()));

                ptm_cho[k][0] = rs.getString(6);
                ptm_cho[k][1] = rs.getString(7);
                ptm_cho[k][2] = rs.getString(8);
                ptm_cho[k][3] = rs.getString(9);

                ptm_auto.set(k,rs.getString(10));

                marker1.set(k,rs.getString(11));
                marker2.set(k,rs.getString(12));
                marker3.set(k,rs.getString(13));


                if(!rs.getString(11).equals("") && !new File(savePath + "/"+rs.getString(11)).exists()){
                    new ImageDownload2().execute(rs.getString(11), "marker", "" + k);
                }

                if(!rs.getString(12).equals("") && !new File(savePath + "/"+rs.getString(12)).exists()){
                    new ImageDownload2().execute(rs.getString(12), "marker", "" + k);
                }

                if(!rs.getString(13).equals("") && !new File(savePath + "/"+rs.getString(13)).exists()){
                    new ImageDownload2().execute(rs.getString(13), "marker", "" + k);
                }

                // An empty GPS column leaves the 0.0 placeholder in place instead of failing to
                // parse.
                if(!rs.getString(14).equals("")) {
                    missionLatitude2.set(k, Double.parseDouble(rs.getString(14)));
                }
                if(!rs.getString(15).equals("")) {
                    missionLongitude2.set(k, Double.parseDouble(rs.getString(15)));
                }
            }


        } else {    //이어하기면


            // 2 marks a resumed game, and 0 marks a new start.
            reload = 2;
            missionCount = processInfo.getInt("missionCount", 0);

            if (roomType !=3){
                zoneNameStart.setText(getString(R.string.start_roomnum)+":"+zoneCode);
                // A non-team room takes its zone name from saved progress, not from zoneName.
                zoneNameStart2.setText(processInfo.getString("serviceZoneName",""+"")+"("+getString(R.string.start_missioncount)+":"+missionCount+")");
            } else {
                zoneNameStart.setText(getString(R.string.start_roomnum)+":"+zoneCode);

                if (teamorientation ==1) {
                    zoneNameStart2.setText(zoneName + "\n(" + getString(R.string.start_missioncount) + ":" + missionCount + ")");
                } else {
                    zoneNameStart2.setText(zoneName + "(" + getString(R.string.start_missioncount) + ":" + missionCount + ")");
                }
            }

            // On resume, the success and failure counts carry on from the saved values.
            sucess_count = processInfo.getInt("sucess_count", 0);
            fail_count  = processInfo.getInt("fail_count", 0);

            if (flagActive.size() ==0) {

                ptm_cho = new String[missionCount + 2][4];

                for (int i = 0; i <= missionCount + 1; i++) {
                    missionCode.add("");
                    missionType.add("");
                    missionContents.add("");
                    missionHint.add("");
                    missionHintType.add("");
                    missionLatitude.add(0.0);
                    missionLongitude.add(0.0);
                    missionLatitude2.add(0.0);
                    missionLongitude2.add(0.0);
                    missionAnswer.add("");

                    // Any stored value other than 1 is restored as 0. Slots with no saved value
                    // default to 1.
                    int flagstatecount = processInfo.getInt("flagstate" + i, 1);

                    if (flagstatecount == 1) {
                        flagActive.add(1);
                    } else {
                        flagActive.add(0);
                    }

                    ingmission.add(1);

                    for (int j = 0; j < 4; j++) {
                        ptm_cho[i][j] = "";
                    }

                    ptm_auto.add("");


                    marker1.add("");
                    marker2.add("");
                    marker3.add("");


                }

            }


            savePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + saveImgFolder;


            db =  helper.getReadableDatabase();

            query = "select PTM_NUM, PTM_TYPE, PTM_HINT1, PTM_HINT1_TYPE, PTM_QUESTION, PTM_CORRECT,PTM_CHO_1, PTM_CHO_2, PTM_CHO_3, PTM_CHO_4, " +
                    "PTM_PREVIOUS, PTM_MARKER1, PTM_MARKER2, PTM_MARKER3,PTM_GPS1, PTM_GPS2 from BA_MISSION;";

            rs = db.rawQuery(query, null);

            int k = 0;

            while(rs.moveToNext()){
                k++;

                missionCode.set(k, rs.getString(0));

                missionType.set(k, rs.getString(1));

                if((rs.getString(1).equals("quiz2") || rs.getString(1).equals("100")) && !new File(savePath + "/"+rs.getString(2)).exists()){
                    new ImageDownload2().execute(rs.getString(2), "mission", "" + k);
                }

                missionHint.set(k, rs.getString(2).trim());

                missionHintType.set(k, rs.getString(3));

                if((rs.getString(3).equals("img") || rs.getString(3).equals("txt")) && !new File(savePath + "/"+rs.getString(2)).exists()){
                    new ImageDownload2().execute(rs.getString(2), "hint", "" + k);
                }

                missionContents.set(k, rs.getString(4));

                missionAnswer.set(k, rs.getString(5));

                missionLatitude.set(k, Double.parseDouble(missionPoints.get(k - 1).getGPS1()));
                missionLongitude.set(k, Double.parseDouble(missionPoints.get(k - 1).getGPS2()));

                ptm_cho[k][0] = rs.getString(6);
                ptm_cho[k][1] = rs.getString(7);
                ptm_cho[k][2] = rs.getString(8);
                ptm_cho[k][3] = rs.getString(9);

                ptm_auto.set(k,rs.getString(10));

                marker1.set(k,rs.getString(11));
                marker2.set(k,rs.getString(12));
                marker3.set(k,rs.getString(13));


                if(!rs.getString(11).equals("") && !new File(savePath + "/"+rs.getString(11)).exists()){
                    new ImageDownload2().execute(rs.getString(11), "marker", "" + k);
                }

                if(!rs.getString(12).equals("") && !new File(savePath + "/"+rs.getString(12)).exists()){
                    new ImageDownload2().execute(rs.getString(12), "marker", "" + k);
                }

                if(!rs.getString(13).equals("") && !new File(savePath + "/"+rs.getString(13)).exists()){
                    new ImageDownload2().execute(rs.getString(13), "marker", "" + k);
                }

                if(!rs.getString(14).equals("")) {
                    missionLatitude2.set(k, Double.parseDouble(rs.getString(14)));
                }
                if(!rs.getString(15).equals("")) {
                    missionLongitude2.set(k, Double.parseDouble(rs.getString(15)));
                }
            }

        }


        // missionNumber 0 means no mission is in progress, because slot 0 never holds a mission.
        // Any other value picks the restored state for that mission's type.
        if(missionNumber>0){
            missionIng = true;
            giveup.setVisibility(View.VISIBLE);

            //진행 중이던 미션 번호가 있는 경우

            switch(missionType.get(missionNumber)){
                case "2":
                    missionType2_ing = true;
                    missionType2_num = missionNumber;
                    break;
                case "3":
                    missionType3_ing = true;
                    missionType3_num = missionNumber;
                    // A missing saved goal defaults to mission 1.
                    missionType3_goal = processInfo.getInt("missionType3_goal", 1);

                    // The goal must differ from the current mission. If they match, the goal moves
                    // to the next mission and wraps to 1 past the last. With missionCount 5 and
                    // mission 5 in progress, a goal of 5 becomes 6, then 1.
                    if (missionType3_num == missionType3_goal){
                        missionType3_goal = missionType3_num +1;
                        if (missionType3_goal > missionCount){
                            missionType3_goal = 1;
                        }
                    }
                    break;
                case "4":
                    missionType4_ing = true;
                    missionType4_num = missionNumber;
                    missionType4_goal = processInfo.getInt("missionType4_goal", 1);

                    if (missionType4_num == missionType4_goal){
                        missionType4_goal = missionType4_num +1;
                        if (missionType4_goal > missionCount){
                            missionType4_goal = 1;
                        }
                    }


                    // These points are saved as strings, and a missing value parses from 0. The
                    // third and fourth points are not saved, so they start again at 0.
                    String warpMypoint1_str = processInfo.getString("warpMypoint1", "0");
                    String warpMypoint2_str = processInfo.getString("warpMypoint2", "0");

                    warpMypoint1 = Double.parseDouble(warpMypoint1_str);
                    warpMypoint2 = Double.parseDouble(warpMypoint2_str);

                    warpMypoint3 = 0;
                    warpMypoint4 = 0;

                    break;
                case "6":

                    // The box starts inverted, with minimums at 1000 and maximums at 0. It only
                    // closes around coordinates between 0 and 1000.
                    mission6_gps1Left=1000;
                    mission6_gps1Right=0;
                    mission6_gps2up=0;
                    mission6_gps2down=1000;

                    mission6_success = 0;


                    int k;

                    double gps1, gps2;


                    for (k=0;k<missionPoints.size();k++) {

                        gps1 = Double.parseDouble(missionPoints.get(k).getGPS1());
                        gps2 = Double.parseDouble(missionPoints.get(k).getGPS2());


                        //가장 크거나 가장작은 값 설정.
                        if (gps1 < mission6_gps1Left){
                            mission6_gps1Left = gps1;
                        }
                        if (mission6_gps1Right < gps1){
                            mission6_gps1Right = gps1;
                        }
                        if (gps2 < mission6_gps2down){
                            mission6_gps2down = gps2;
                        }
                        if (mission6_gps2up < gps2){
                            mission6_gps2up = gps2;
                        }

                    }

                    // The target is the centre of the box around all mission points. Latitudes
                    // 37.5 and 37.7 give 37.6.
                    missionType6_object1 = (mission6_gps1Left + mission6_gps1Right)/2;
                    missionType6_object2 = (mission6_gps2down + mission6_gps2up)/2;

                    // The type 6 countdown starts at 10 each time it is restored.
                    missionType6_timer = 10;

                    missionType6_ing = true;
                    missionType6_num = missionNumber;
                    break;
            }
        }
        // The size is missionCount + 1 so that mission numbers 1 to missionCount can be used as
        // indices directly.
        positionMarker2 = new LatLng[missionCount +1];
        missionmarkerflag = new MapPOIItem[missionCount +1];

        changeCamer = true;

        // zoneCode is stored under isStart to mark which zone has a game under way.
        editor.putInt("isStart", zoneCode);
        editor.apply();



    }

    /**
     * Reloads the missions for the current game. The table and the per-mission lists are emptied
     * and rebuilt, all flags go back to 1, and the map markers are removed. missionCount is not
     * recomputed, so it must still fit the ptm_cho array made by missionLoading.
     */
    public void missionLoading2(){
        imgloadcount = 0;

        //새로 리로드 시작
        db = helper.getWritableDatabase();

        query = "delete from BA_MISSION;";
        db.execSQL(query);

        // missionLatitude and missionLongitude are neither cleared nor refilled here, so they keep
        // the values set by missionLoading.
        missionCode.clear();
        missionType.clear();
        missionContents.clear();
        missionHint.clear();
        missionHintType.clear();
        missionLatitude2.clear();
        missionLongitude2.clear();
        missionAnswer.clear();
        flagActive.clear();
        ingmission.clear();
        ptm_auto.clear();
        marker1.clear();
        marker2.clear();
        marker3.clear();

        // The lists are padded before the rows are read, because the loop below writes by slot
        // index with set().
        for (int i = 0; i <= missionCount + 1; i++) {
            missionCode.add("");
            missionType.add("");
            missionContents.add("");
            missionHint.add("");
            missionHintType.add("");
            missionLatitude2.add(0.0);
            missionLongitude2.add(0.0);
            missionAnswer.add("");
            flagActive.add(1);
            editor.putInt("flagstate" + i, 1);
            editor.apply();
            ingmission.add(1);

            for (int j = 0; j < 4; j++) {
                ptm_cho[i][j] = "";
            }

            ptm_auto.add("");


            marker1.add("");
            marker2.add("");
            marker3.add("");

        }

        // The inserts run only after the delete above, so the table holds exactly the queryMission
        // rows.
        for(int i=0; i<queryMission.size(); i++){
            db.execSQL(queryMission.get(i));
        }

        db = helper.getReadableDatabase();

        String savePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + saveImgFolder;


        query = "select PTM_NUM, PTM_TYPE, PTM_HINT1, PTM_HINT1_TYPE, PTM_QUESTION, PTM_CORRECT,PTM_CHO_1, PTM_CHO_2, PTM_CHO_3, PTM_CHO_4, PTM_PREVIOUS, PTM_MARKER1, PTM_MARKER2, PTM_MARKER3," +
                "PTM_GPS1, PTM_GPS2 from BA_MISSION;";


        rs = db.rawQuery(query, null);

        int k = 0;

        while(rs.moveToNext()){
            k++;

            missionCode.set(k, rs.getString(0));

            missionType.set(k, rs.getString(1));

            if((rs.getString(1).equals("quiz2") || rs.getString(1).equals("100")) && !new File(savePath + "/"+rs.getString(2)).exists()){
                new ImageDownload2().execute(rs.getString(2), "mission", "" + k);
            }

            missionHint.set(k, rs.getString(2).trim());

            missionHintType.set(k, rs.getString(3));

            if((rs.getString(3).equals("img") || rs.getString(3).equals("txt")) && !new File(savePath + "/"+rs.getString(2)).exists()){
                new ImageDownload2().execute(rs.getString(2), "hint", "" + k);
            }

            missionContents.set(k, rs.getString(4));

            missionAnswer.set(k, rs.getString(5));


            ptm_cho[k][0] = rs.getString(6);
            ptm_cho[k][1] = rs.getString(7);
            ptm_cho[k][2] = rs.getString(8);
            ptm_cho[k][3] = rs.getString(9);

            ptm_auto.set(k,rs.getString(10));

            marker1.set(k,rs.getString(11));
            marker2.set(k,rs.getString(12));
            marker3.set(k,rs.getString(13));


            if(!rs.getString(11).equals("") && !new File(savePath + "/"+rs.getString(11)).exists()){
                new ImageDownload2().execute(rs.getString(11), "marker", "" + k);
            }

            if(!rs.getString(12).equals("") && !new File(savePath + "/"+rs.getString(12)).exists()){
                new ImageDownload2().execute(rs.getString(12), "marker", "" + k);
            }

            if(!rs.getString(13).equals("") && !new File(savePath + "/"+rs.getString(13)).exists()){
                new ImageDownload2().execute(rs.getString(13), "marker", "" + k);
            }

            if(!rs.getString(14).equals("")) {
                missionLatitude2.set(k, Double.parseDouble(rs.getString(14)));
            }
            if(!rs.getString(15).equals("")) {
                missionLongitude2.set(k, Double.parseDouble(rs.getString(15)));
            }
        }
        //다시 로드 종료

        mapView.removeAllPOIItems();
        // The map is cleared, and the camera flag is raised, so that markers and view are drawn
        // again from the reloaded data.
        mapView.removeAllCircles();
        changeCamer =true;

    }

    // 처음에 지도를 생성하면서 초기화를 시켜주는 함수
    @Override
    public void onMapViewInitialized(MapView mapView) { // 지도 생성후 초기화
        // Zoom is set only when checkstart is 0: level 7 for roomType 20 and level 0 otherwise. In
        // all other cases the map keeps its zoom.
        if(checkstart==0){
            if(roomType==20){
                mapzoomLevel = 7;
                mapView.setZoomLevel(mapzoomLevel, true);
            }else{
                mapzoomLevel = 0;
                mapView.setZoomLevel(mapzoomLevel, true);
            }
        }
        // positionZone is the map centre at initialization, and flag-tap distances are measured
        // from it rather than from a location fix.
        positionZone = new LatLng(mapView.getMapCenterPoint().getMapPointGeoCoord().latitude, mapView.getMapCenterPoint().getMapPointGeoCoord().longitude);
        changeCamer = true;
        mapstart = true;
    }

    @Override
    public void onMapViewZoomLevelChanged(MapView mapView, int mapzoomLevel) {
        // POIs are cleared only when the zoom crosses between level 2 and level 3 in either
        // direction. Moves such as 1 to 2 or 4 to 6 keep them, and changeCamer is raised only on a
        // crossing.
        if(this.mapzoomLevel!=mapzoomLevel){
            boolean zoomto2 = false;
            if(mapzoomLevel>=3&&this.mapzoomLevel<=2)
                zoomto2=true;
            if(mapzoomLevel<=2&&this.mapzoomLevel>=3)
                zoomto2=true;
            this.mapzoomLevel=mapzoomLevel;
            if(zoomto2){
                mapView.removeAllPOIItems();
                changeCamer = true;
            }
        }
    }

    /*미션타입 2에 대한 함수*/
    @Override
    public void onMapViewLongPressed(MapView mapView, MapPoint mapPoint) {
        final MapPoint.GeoCoordinate mapPointGeo = mapPoint.getMapPointGeoCoord();
        if(missionType2_ing==true){
            float[] myPosition = new float[1];
            try{
                if(missionLatitude.size()>0)
                    Location.distanceBetween(mapPointGeo.latitude,mapPointGeo.longitude,missionLatitude.get(missionNumber),missionLongitude.get(missionNumber),myPosition);
            }catch(NullPointerException e){
                myPosition[0]=0;
            }

            // The long press must land more than 70 m from the current mission point. With no
            // mission points, or a null coordinate, the distance stays 0 and the mission does not
            // complete.
            if(myPosition[0]>70){ // 미션을 완료했을때
                missionType2_ing=false; // 미션 종료
                missionType2_num=0; // 미션타입2 종료
                mapView.removeAllCircles();
                missionType2_success();
            }
        }
    }

    // 깃발 터치시 그 깃발과 관련 내용을 변환시켜주는 함수
    @Override
    public void onPOIItemSelected(MapView mapView, MapPOIItem mapPOIItem) {
        if(soundonoff)
            sound_buttonclickMP.start();

        // loadflag() is called on every tap in roomType 3, before flagInfo1 is read below.
        if(roomType==3){
            loadflag();
        }

        posTemp = mapPOIItem.getTag();
        if(posTemp==1060){
            float[] myPosition = new float[1];
            try{
                Location.distanceBetween(positionZone.latitude,positionZone.longitude,missionType6_object1,missionType6_object2,myPosition);
            }catch(NullPointerException e){
                myPosition[0]=0;
            }
            if(myPosition[0]>0){
                mission6_success = 1;
            }else{
                Toast.makeText(this, getString(R.string.start_distance), Toast.LENGTH_LONG).show();
            }

        }
        // The POI tag is used as the index into missionLatitude, missionCode, ingmission and
        // flagActive, so tags must stay within those lists.
        if(posTemp<=missionCount){ // 미션 포인트
            float[] myPosition = new float[1];
            try{
                Location.distanceBetween(positionZone.latitude,positionZone.longitude,missionLatitude.get(posTemp),missionLongitude.get(posTemp),myPosition);
            }catch(NullPointerException e){
                myPosition[0]=0;
            }

            // room_state 0 blocks every mission start and shows a toast instead.
            if(room_state==0){
                Toast.makeText(this, getString(R.string.start_startcheck2), Toast.LENGTH_LONG).show();

            }else if(myPosition[0]>=0){
                if(ingmission.get(posTemp) > 0 ) {
                    if(!missionIng){ // 현재 내가 미션을 진행하지 않는 상태일때

                        //미션 시작 데이터 전송
                        int mission_type = Integer.parseInt(missionCode.get(posTemp));

                        data = "?select=choice&bag_num=" + bagnum + "&m_num=" + posTemp+"&ptm_num="+mission_type+"&user_team="+bagteam+"&phone="+ userPhone;
                        String missionNumber_check = sc.getCouponData("BA_PLAYDATA.php", data);

                        // Only replies 1, 4, 5, 8 and 9 start the mission. A reply of 0 shows the
                        // in-progress toast, and any other reply shows the same-team toast; in
                        // both cases nothing changes locally.
                        if (missionNumber_check.equals("1") || missionNumber_check.equals("4") || missionNumber_check.equals("5") || missionNumber_check.equals("8") || missionNumber_check.equals("9")) {
                            // missionNumber is recorded here so that a later tap on the same flag
                            // matches it and reopens the mission instead of being refused.
                            missionNumber = posTemp;
                            missionIng=true;
                            giveup.setVisibility(View.VISIBLE);
                            startMission();

                        } else if (missionNumber_check.equals("0")) {
                            Toast.makeText(this, getString(R.string.start_mission_ing), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(this, getString(R.string.start_same_team), Toast.LENGTH_LONG).show();
                        }
                    }else{ // 미션을 진행하고 있을때
                        // While a type 3 mission runs, only the goal tag finishes it and only the
                        // mission's own flag reopens it. Other flags are ignored.
                        if(missionType3_ing){
                            if(posTemp==missionType3_goal){ // 목적지에 도착했을때 처리해주는 조건문
                                missionType3_ing=false;
                                missionType3_success();
                            }else if(posTemp==missionNumber){

                                startMission();
                            }
                        }else if(missionType4_ing){
                            if(posTemp==missionType4_goal){
                                // The Google map is wiped first so that the goal and player
                                // markers added below are the only ones on it. The switch from
                                // container to googlemapview happens only while the container is
                                // showing.
                                map.clear();
                                if(container.getVisibility()==View.VISIBLE){
                                    final DisplayMetrics dm = getResources().getDisplayMetrics();
                                    final String fullPath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                                            "balbadak").getPath();

                                    // Marker images are read from Pictures/balbadak using the file
                                    // name in marker2. If the name is empty or decoding fails, the
                                    // bundled arrival drawable is used instead.
                                    Bitmap bitmap = marker2.get(missionType4_num).equals("") ? null : BitmapFactory.decodeFile(fullPath + File.separator + marker2.get(missionType4_num));
                                    Bitmap resize1;
                                    if(bitmap!=null){
                                        // Images are scaled by screen density; for example, a
                                        // 40x40 file becomes 120x120 at density 3.0.
                                        resize1 = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * dm.density), Math.round(bitmap.getHeight() * dm.density), true);
                                        LatLng mapgoalLatLon = new LatLng(missionLatitude2.get(missionType4_num), missionLongitude2.get(missionType4_num));
                                        map.moveCamera(CameraUpdateFactory.newLatLngZoom(mapgoalLatLon, 18.0f));

                                        MarkerOptions marker_goal = new MarkerOptions().position(mapgoalLatLon).title(getString(R.string.start_goal)).icon(BitmapDescriptorFactory.fromBitmap(resize1));
                                        warp_goal = map.addMarker(marker_goal);
                                        // Tag 10 marks the goal marker and tag 100 marks the
                                        // player marker on the Google map.
                                        warp_goal.setTag(10);
                                    }else{
                                        LatLng mapgoalLatLon = new LatLng(missionLatitude2.get(missionType4_num), missionLongitude2.get(missionType4_num));
                                        map.moveCamera(CameraUpdateFactory.newLatLngZoom(mapgoalLatLon, 18.0f));

                                        MarkerOptions marker_goal = new MarkerOptions().position(mapgoalLatLon).title(getString(R.string.start_goal)).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_arrive));
                                        warp_goal = map.addMarker(marker_goal);
                                        warp_goal.setTag(10);
                                    }


                                    // An empty name in marker3 means no custom player image, so
                                    // the default character drawable is used.
                                    if(!marker3.get(missionType4_num).equals("")){

                                        bitmap = BitmapFactory.decodeFile(fullPath + File.separator + marker3.get(missionType4_num));
                                        if(bitmap!=null){
                                            resize1 = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * dm.density), Math.round(bitmap.getHeight() * dm.density), true);
                                            LatLng mapmyLatLon = new LatLng(warpMypoint1, warpMypoint2);
                                            MarkerOptions marker_my = new MarkerOptions().position(mapmyLatLon).title(getString(R.string.start_mypoint)).icon(BitmapDescriptorFactory.fromBitmap(resize1));
                                            warp_my = map.addMarker(marker_my);
                                            warp_my.setTag(100);
                                        }else{
                                            LatLng mapmyLatLon = new LatLng(warpMypoint1, warpMypoint2);
                                            MarkerOptions marker_my = new MarkerOptions().position(mapmyLatLon).title(getString(R.string.start_mypoint)).icon(BitmapDescriptorFactory.fromResource(R.drawable.charactor));
                                            warp_my = map.addMarker(marker_my);
                                            warp_my.setTag(100);
                                        }

                                    }else{
                                        LatLng mapmyLatLon = new LatLng(warpMypoint1, warpMypoint2);
                                        MarkerOptions marker_my = new MarkerOptions().position(mapmyLatLon).title(getString(R.string.start_mypoint)).icon(BitmapDescriptorFactory.fromResource(R.drawable.charactor));
                                        warp_my = map.addMarker(marker_my);
                                        warp_my.setTag(100);
                                    }
                                    // The current positionZone is kept in warpMypoint5/6 and
                                    // mapchange is set before the view switches to the Google map.
                                    warpMypoint5 = positionZone.latitude;
                                    warpMypoint6 = positionZone.longitude;
                                    mapchange=true;
                                    googlemapview.setVisibility(View.VISIBLE);
                                    container.setVisibility(View.INVISIBLE);
                                }
                            }else if(posTemp==missionNumber){
                                startMission();

                            }
                        }else{
                            if (posTemp == missionNumber) { // 현재 하고 있는 미션과 같은 미션이었을때
                                startMission();

                            } else { // 미션이 시작된 깃발에 중복으로 미션을 시작할 수 없을때
                                Toast.makeText(this, getString(R.string.start_mission_ing2), Toast.LENGTH_LONG).show();
                            }
                        }
                    }

                }else{
                    if(missionType3_ing){
                        if(posTemp==missionType3_goal){ // 목적지에 도착했을때 처리해주는 조건문
                            missionType3_ing=false;
                            missionType3_success();
                        }
                    }else if(missionType4_ing){
                        if(posTemp==missionType4_goal){
                            map.clear();
                            if(container.getVisibility()==View.VISIBLE){

                                final DisplayMetrics dm = getResources().getDisplayMetrics();
                                final String fullPath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                                        "balbadak").getPath();

                                Bitmap bitmap = marker2.get(missionType4_num).equals("") ? null : BitmapFactory.decodeFile(fullPath + File.separator + marker2.get(missionType4_num));
                                Bitmap resize1;
                                if(bitmap!=null){
                                    resize1 = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * dm.density), Math.round(bitmap.getHeight() * dm.density), true);
                                    LatLng mapgoalLatLon = new LatLng(missionLatitude2.get(missionType4_num), missionLongitude2.get(missionType4_num));
                                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(mapgoalLatLon, 18.0f));
                                    MarkerOptions marker_goal = new MarkerOptions().position(mapgoalLatLon).title(getString(R.string.start_goal)).icon(BitmapDescriptorFactory.fromBitmap(resize1));
                                    warp_goal = map.addMarker(marker_goal);
                                    warp_goal.setTag(10);
                                }else{
                                    LatLng mapgoalLatLon = new LatLng(missionLatitude2.get(missionType4_num), missionLongitude2.get(missionType4_num));
                                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(mapgoalLatLon, 18.0f));
                                    MarkerOptions marker_goal = new MarkerOptions().position(mapgoalLatLon).title(getString(R.string.start_goal)).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_arrive));
                                    warp_goal = map.addMarker(marker_goal);
                                    warp_goal.setTag(10);
                                }


                                if(!marker3.get(missionType4_num).equals("")){

                                    bitmap = BitmapFactory.decodeFile(fullPath + File.separator + marker3.get(missionType4_num));
                                    if(bitmap!=null){
                                        resize1 = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * dm.density), Math.round(bitmap.getHeight() * dm.density), true);
                                        LatLng mapmyLatLon = new LatLng(warpMypoint1, warpMypoint2);
                                        MarkerOptions marker_my = new MarkerOptions().position(mapmyLatLon).title(getString(R.string.start_mypoint)).icon(BitmapDescriptorFactory.fromBitmap(resize1));
                                        warp_my = map.addMarker(marker_my);
                                        warp_my.setTag(100);
                                    }else{
                                        LatLng mapmyLatLon = new LatLng(warpMypoint1, warpMypoint2);
                                        MarkerOptions marker_my = new MarkerOptions().position(mapmyLatLon).title(getString(R.string.start_mypoint)).icon(BitmapDescriptorFactory.fromResource(R.drawable.charactor));
                                        warp_my = map.addMarker(marker_my);
                                        warp_my.setTag(100);
                                    }

                                }else{
                                    LatLng mapmyLatLon = new LatLng(warpMypoint1, warpMypoint2);
                                    MarkerOptions marker_my = new MarkerOptions().position(mapmyLatLon).title(getString(R.string.start_mypoint)).icon(BitmapDescriptorFactory.fromResource(R.drawable.charactor));
                                    warp_my = map.addMarker(marker_my);
                                    warp_my.setTag(100);
                                }
                                warpMypoint5 = positionZone.latitude;
                                warpMypoint6 = positionZone.longitude;
                                mapchange=true;
                                googlemapview.setVisibility(View.VISIBLE);
                                container.setVisibility(View.INVISIBLE);
                            }
                        }
                    }else{
                        // A tapped flag with no startable mission is hidden, and its state is
                        // written to preferences under "flagstate" plus the tag.
                        flagActive.set(posTemp,0); //눌러서 없애주기
                        editor.putInt("flagstate"+posTemp,0);
                        editor.apply();
                        int flagCount = 0;
                        for(int j = 0; j<flagActive.size(); j++){
                            if(flagActive.get(j)==1) flagCount++;
                        }
                        // When two or fewer flags remain visible, every flag is shown again.
                        // Example: five flags with three visible; tapping one leaves two, so all
                        // five return to 1.
                        if(flagCount<=2){  // 지도위에 2개이하일때 다시 복원
                            for(int i = 0; i<flagActive.size(); i++){
                                flagActive.set(i,1);
                                editor.putInt("flagstate"+i,1);
                                editor.apply();
                            }
                            changeCamer = true;
                        }
                        Toast.makeText(this, getString(R.string.start_noplay), Toast.LENGTH_LONG).show();
                    }
                }
            }else{
                Toast.makeText(this,  getString(R.string.start_distance2), Toast.LENGTH_LONG).show();
            }

            if(flagInfo1.size()>0){
                // flagInfo1 is indexed by tag minus one while the other lists use the tag
                // directly, so tags here start at 1 and a tag of 0 throws
                // IndexOutOfBoundsException.
                String condition = flagInfo1.get(posTemp-1).getBMI_ING();
                String condition_name = flagInfo1.get(posTemp-1).getBMI_ING_USER();
                String condition_phone = flagInfo1.get(posTemp-1).getBMI_USER_PHONE();
                int playTime = Integer.parseInt(flagInfo1.get(posTemp-1).getPLAY_TIME());
                String condition_team = "";
                int condition_team1 = Integer.parseInt(flagInfo1.get(posTemp-1).getING_USER_TEAM());
                // Team codes 2, 3, 6 and 7 map to blue, red, green and yellow. Any other code
                // leaves the team name empty.
                switch (condition_team1){
                    case 2: { // 파랑
                        condition_team = getString(R.string.start_blue);
                        break;
                    }
                    case 3: { // 빨강
                        condition_team = getString(R.string.start_red);
                        break;
                    }
                    case 6: { // 초록
                        condition_team = getString(R.string.start_green);
                        break;
                    }
                    case 7: { // 노랑
                        condition_team = getString(R.string.start_yellow);
                        break;
                    }
                    default: break;
                }
                String condition_time2 = flagInfo1.get(posTemp-1).getSTART_TIME();
                String temp ;

                Calendar calm = Calendar.getInstance();
                // START_TIME must follow the fixed "yyyy-MM-dd HH:mm:ss" layout, because each
                // field is cut out by character offset. Any other layout throws or misreads the
                // value.
                temp = condition_time2.substring(0,4);
                int year = Integer.parseInt(temp);
                temp = condition_time2.substring(5,7);
                // Calendar months count from zero, so "03" becomes 2.
                int month = Integer.parseInt(temp)-1;
                temp = condition_time2.substring(8,10);
                int date = Integer.parseInt(temp);
                temp = condition_time2.substring(11,13);
                int hour = Integer.parseInt(temp);
                temp = condition_time2.substring(14,16);
                int minute = Integer.parseInt(temp);
                temp = condition_time2.substring(17,19);
                int second = Integer.parseInt(temp);
                calm.set(year,month,date,hour,minute,second);
                missionplaytime1=calm.getTimeInMillis();
                missionplaytime1=missionplaytime1+(60000*playTime);
                missionplaytime2=System.currentTimeMillis();
                // The remaining time is start plus playTime minutes, minus now. Example: start
                // 10:00:00, playTime 30 and now 10:20:15 give 585000 ms, which is shown below as
                // 00:09:45.
                missionplaytime3=missionplaytime1-missionplaytime2;
                // Once time has run out, the display is held at zero. For timed missions, any
                // device whose userPhone differs from BMI_ING_USER reports the point as failed to
                // the server.
                if(missionplaytime3<0){
                    missionplaytime3=0;
                    if(playTime>0){
                        if(!condition_name.equals(userPhone)){
                            data = "?select=forcefail&bag_num=" + bagnum + "&m_num=" + posTemp;

                            sc.getCouponData("BA_RESULTMISSION.php",data);

                        }
                    }
                }
                // Hours are not wrapped at 24, so 90000000 ms gives 25. A value of 100 hours or
                // more prints three digits.
                int hourl = (int)(missionplaytime3/3600000);
                int minutel = (int)((missionplaytime3%3600000)/60000);
                int secondl = (int)(((missionplaytime3%3600000)%60000)/1000);
                String hoursl="";
                String minutesl="";
                String secondsl="";
                if(hourl<10){
                    hoursl="0"+hourl;
                }else{
                    hoursl=hourl+"";
                }
                if(minutel<10){
                    minutesl="0"+minutel;
                }else{
                    minutesl=minutel+"";
                }
                if(secondl<10){
                    secondsl="0"+secondl;
                }else{
                    secondsl=secondl+"";
                }
                switch (condition){
                    case "3" : {
                        if(ingmission.get(posTemp)>0)
                            condition = bagteam + "";
                        else
                            condition = bagteam + "";
                        break;
                    }
                    case "2" : {
                        if(ingmission.get(posTemp)>0)
                            condition = bagteam + "";
                        else
                            condition = bagteam + "";
                        break;
                    }
                    case "7" : {
                        if(ingmission.get(posTemp)>0)
                            condition = bagteam + "";
                        else
                            condition = bagteam + "";
                        break;
                    }
                    case "6" : {
                        if(ingmission.get(posTemp)>0)
                            condition = bagteam + "";
                        else
                            condition = bagteam + "";
                        break;
                    }
                    case "0" : {
                        if(ingmission.get(posTemp)>0)
                            condition = String.valueOf(bagteam);
                        else
                            condition = String.valueOf(ingmission.get(posTemp));
                        break;
                    }
                    case "1" : {
                        condition = bagteam+"";
                        break;
                    }
                    case "4" : {
                        condition = bagteam+"";
                        break;
                    }
                    case "5" : {
                        condition = bagteam+"";
                        break;
                    }
                    case "8" : {
                        condition = bagteam+"";
                        break;
                    }
                    case "9" : {
                        condition = bagteam+"";
                        break;
                    }
                }

            }
        }
    }

    //현재 위치 갱신 시 진행 중인 미션에 맞춰 내 위치 마커를 다시 그림
    @Override
    public void onCurrentLocationUpdate(MapView mapView, MapPoint currentLocation, float accuracyInMeters) {
        // Stored so onMarkerClick and later updates can use the latest real fix.
        positionZone = new LatLng(currentLocation.getMapPointGeoCoord().latitude, currentLocation.getMapPointGeoCoord().longitude);

        if (missionType2_ing) {
            float[] distance = new float[1];
            try {
                // With an empty list the distance stays 0, which a new float array starts as, so
                // the 70 m leave check cannot fire.
                if (missionLatitude.size() > 0) {
                    Location.distanceBetween(positionZone.latitude, positionZone.longitude, missionLatitude.get(missionNumber), missionLongitude.get(missionNumber), distance);
                }
            } catch (java.lang.NullPointerException n) {
                // On a null coordinate the distance counts as 0, so the player is treated as still
                // inside the mission area.
                distance[0] = 0;
            }
            if (distance[0] > 70) { //미션에서 70m 이상 이탈시
                missionType2_ing = false;
                missionType2_num = 0;
                mapView.removeAllCircles();
                missionType2_success();
            }
        }
        // This runs after the leave check, so a type 2 mission just ended above no longer redraws
        // the custom marker unless type 3 is also running.
        if (missionType2_ing || missionType3_ing) {
            // An empty image name means no custom marker; the map's own position marker is left
            // alone.
            if (!marker3.get(missionNumber).equals("")) {
                DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                Bitmap resizedBitmap;
                // Marker images are read from Pictures/balbadak; a missing or undecodable file
                // gives null and skips the redraw.
                Bitmap bitmap = BitmapFactory.decodeFile(new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES), "balbadak").getPath() + File.separator + marker3.get(missionNumber));
                if (bitmap != null) {
                    // Scales by screen density, e.g. a 40x40 image at density 2.0 becomes 80x80.
                    resizedBitmap = Bitmap.createScaledBitmap(bitmap,
                            Math.round(bitmap.getWidth() * displayMetrics.density),
                            Math.round(bitmap.getHeight() * displayMetrics.density), true);
                    // Tag 1000 marks the single my-position item; the old one is removed first so
                    // each update leaves one marker, not a trail.
                    MapPOIItem mypoint = mapView.findPOIItemByTag(1000);
                    if (mypoint != null) {
                        mapView.removePOIItem(mypoint);
                    }
                    myposition = new MapPOIItem();
                    myposition.setItemName(getString(R.string.start_mypoint));
                    myposition.setTag(1000);
                    myposition.setMapPoint(currentLocation);
                    myposition.setMarkerType(MapPOIItem.MarkerType.CustomImage);
                    myposition.setCustomImageBitmap(resizedBitmap);
                    // Autoscale is off because the bitmap is already density-scaled.
                    myposition.setCustomImageAutoscale(false);
                    // Anchors the image at bottom center so its base sits on the location.
                    myposition.setCustomImageAnchor(0.5f, 1.0f);
                    mapView.addPOIItem(myposition);
                }
            }
        }
        if (missionType4_ing) {
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            // clear() drops every Google map marker, so the goal and the player markers are added
            // again on each update.
            map.clear();//오버레이를 모두 지우는 것이 아닌 맵을 클리어해버립니다.
            // 미션지 + 미션 위치
            if (mapchange) {
                Bitmap resizedBitmap;
                Bitmap bitmap = BitmapFactory.decodeFile(new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES), "balbadak").getPath() + File.separator + marker2.get(missionType4_num));
                if (bitmap != null) {
                    resizedBitmap = Bitmap.createScaledBitmap(bitmap,
                            Math.round(bitmap.getWidth() * displayMetrics.density),
                            Math.round(bitmap.getHeight() * displayMetrics.density), true);
                    // The goal comes from the second coordinate lists at missionType4_num, not
                    // from missionNumber.
                    LatLng posZone = new LatLng(missionLatitude2.get(missionType4_num), missionLongitude2.get(missionType4_num));
                    warp_goal = map.addMarker(new MarkerOptions().position(posZone)
                            .title(getString(R.string.start_goal))
                            .icon(BitmapDescriptorFactory.fromBitmap(resizedBitmap)));
                    warp_goal.setTag(10);
                } else {
                    LatLng posZone = new LatLng(missionLatitude2.get(missionType4_num), missionLongitude2.get(missionType4_num));
                    warp_goal = map.addMarker(new MarkerOptions().position(posZone)
                            .title(getString(R.string.start_goal))
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_arrive)));
                    warp_goal.setTag(10);
                }
            }
            // 캐릭터 변화 + 멀티 위치
            if (!marker3.get(missionType4_num).equals("")) {
                if (mapchange) {
                    // The shifted point moves by old minus new real position. E.g. real latitude
                    // 37.5000 to 37.5001 gives -0.0001, so a shifted 37.6000 becomes 37.5999.
                    warpMypoint3 = warpMypoint5 - positionZone.latitude;
                    warpMypoint4 = warpMypoint6 - positionZone.longitude;
                    warpMypoint1 = warpMypoint1 + warpMypoint3;
                    warpMypoint2 = warpMypoint2 + warpMypoint4;
                    // Saves this fix so the next update measures its step from here.
                    warpMypoint5 = positionZone.latitude;
                    warpMypoint6 = positionZone.longitude;
                    Bitmap bitmap = BitmapFactory.decodeFile(new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES), "balbadak").getPath() + File.separator + marker3.get(missionType4_num));
                    if (bitmap != null) {
                        Bitmap resizedBitmap;
                        resizedBitmap = Bitmap.createScaledBitmap(bitmap,
                                Math.round(bitmap.getWidth() * displayMetrics.density),
                                Math.round(bitmap.getHeight() * displayMetrics.density), true);
                        LatLng posZone = new LatLng(warpMypoint1, warpMypoint2);
                        warp_my = map.addMarker(new MarkerOptions().position(posZone)
                                .title(getString(R.string.start_mypoint))
                                .icon(BitmapDescriptorFactory.fromBitmap(resizedBitmap)));
                        warp_my.setTag(100);
                        // Keeps the camera on the shifted player marker at zoom 18.
                        map.moveCamera(CameraUpdateFactory.newLatLngZoom(posZone, 18f));
                    } else {
                        LatLng posZone = new LatLng(warpMypoint1, warpMypoint2);
                        warp_my = map.addMarker(new MarkerOptions().position(posZone)
                                .title(getString(R.string.start_mypoint))
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.charactor)));
                        warp_my.setTag(100);
                        map.moveCamera(CameraUpdateFactory.newLatLngZoom(posZone, 18f));
                    }
                } else {
                    Bitmap bitmap = BitmapFactory.decodeFile(new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES), "balbadak").getPath() + File.separator + marker3.get(missionNumber));
                    if (bitmap != null) {
                        Bitmap resizedBitmap;
                        resizedBitmap = Bitmap.createScaledBitmap(bitmap,
                                Math.round(bitmap.getWidth() * displayMetrics.density),
                                Math.round(bitmap.getHeight() * displayMetrics.density), true);
                        MapPOIItem mypoint = mapView.findPOIItemByTag(1000);
                        if (mypoint != null) {
                            mapView.removePOIItem(mypoint);
                        }
                        myposition = new MapPOIItem();
                        myposition.setItemName(getString(R.string.start_mypoint));
                        myposition.setTag(1000);
                        myposition.setMapPoint(currentLocation);
                        myposition.setMarkerType(MapPOIItem.MarkerType.CustomImage);
                        myposition.setCustomImageBitmap(resizedBitmap);
                        myposition.setCustomImageAutoscale(false);
                        myposition.setCustomImageAnchor(0.5f, 1.0f);
                        mapView.addPOIItem(myposition);
                    } else {
                        myposition = new MapPOIItem();
                        myposition.setItemName(getString(R.string.start_mypoint));
                        myposition.setTag(1000);
                        myposition.setMapPoint(currentLocation);
                        myposition.setMarkerType(MapPOIItem.MarkerType.CustomImage);
                        myposition.setCustomImageResourceId(R.drawable.charactor);
                        myposition.setCustomImageAutoscale(false);
                        myposition.setCustomImageAnchor(0.5f, 1.0f);
                        mapView.addPOIItem(myposition);
                    }
                }
            } else {
                if (mapchange) {
                    warpMypoint3 = warpMypoint5 - positionZone.latitude;
                    warpMypoint4 = warpMypoint6 - positionZone.longitude;
                    warpMypoint1 = warpMypoint1 + warpMypoint3;
                    warpMypoint2 = warpMypoint2 + warpMypoint4;
                    warpMypoint5 = positionZone.latitude;
                    warpMypoint6 = positionZone.longitude;
                    LatLng posZone = new LatLng(warpMypoint1, warpMypoint2);
                    warp_my = map.addMarker(new MarkerOptions().position(posZone)
                            .title(getString(R.string.start_mypoint))
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.charactor)));
                    warp_my.setTag(100);
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(posZone, 18f));
                } else {
                    MapPOIItem mypoint = mapView.findPOIItemByTag(1000);
                    if (mypoint != null) {
                        mapView.removePOIItem(mypoint);
                    }
                    myposition = new MapPOIItem();
                    myposition.setItemName(getString(R.string.start_mypoint));
                    myposition.setTag(1000);
                    myposition.setMapPoint(currentLocation);
                    myposition.setMarkerType(MapPOIItem.MarkerType.CustomImage);
                    myposition.setCustomImageResourceId(R.drawable.charactor);
                    myposition.setCustomImageAutoscale(false);
                    myposition.setCustomImageAnchor(0.5f, 1.0f);
                    mapView.addPOIItem(myposition);
                }
            }
        }
    }

    @Override
    public void onMapReady(GoogleMap mapso) {
        map = mapso;
        try {
            // Throws SecurityException without location permission; it is swallowed so setup goes
            // on.
            map.setMyLocationEnabled(false);
        } catch (SecurityException e) {

        }
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL); //지도 타입
        map.getUiSettings().setZoomControlsEnabled(false); //줌컨트롤 표시
        map.getUiSettings().setScrollGesturesEnabled(true); //스크롤 재스터
        map.getUiSettings().setMyLocationButtonEnabled(true); //내위치 버튼 사용
        map.setIndoorEnabled(true); //실내 지도 사용
        map.getUiSettings().setIndoorLevelPickerEnabled(false);//실내지도 레벨
        map.getUiSettings().setMapToolbarEnabled(false); //지도 위에 버튼
        map.getUiSettings().setRotateGesturesEnabled(false); //회전 제스쳐 설정
        map.getUiSettings().setZoomGesturesEnabled(true); //줌 제스쳐 설정
        map.getUiSettings().setTiltGesturesEnabled(false); //기울기 설정

        map.getUiSettings().setCompassEnabled(false); //나침반 아이콘 설정

        // The fixed start position is set before the zoom animation so the zoom runs around it.
        map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(37.555744, 126.970431)));

        map.animateCamera(CameraUpdateFactory.zoomTo(18)); //지도축척
        map.setOnMarkerClickListener(this); //마커 클릭 리스너 설정
    }

    @Override
    public boolean onMarkerClick(Marker marker) { //마커 체크 구분
        float[] distance = new float[1];
        try {
            // Measures from the goal to the shifted player position; a null coordinate falls back
            // to 0.
            Location.distanceBetween(missionLatitude2.get(missionType4_num), missionLongitude2.get(missionType4_num), warpMypoint1, warpMypoint2, distance);
        } catch (java.lang.NullPointerException n) {
            distance[0] = 0;
        }
        // Tag 10 is set only on the goal marker; clicks on the player marker (tag 100) do nothing
        // here.
        if ((int) marker.getTag() == 10) {
            if (distance[0] >= 0.0f) {
                missionType4_ing = false;
                mapchange = false;
                googlemapview.setVisibility(View.INVISIBLE);
                // The Daum map container is shown again when the Google map is hidden.
                if (container.getVisibility() == View.INVISIBLE) {
                    container.setVisibility(View.VISIBLE);
                }
                missionType4_success();
            } else {
                Toast.makeText(this, getString(R.string.start_distance3), Toast.LENGTH_LONG).show();
            }
        }
        // Returning false keeps the map's default marker click behavior of showing the info window
        // and moving the camera.
        return false;
    }

    public void missionType3_success() {

        if (soundonoff)
            sound_rightMP.start();
        // correctAnswer is set to 1 here, so the check below always passes in this method.
        missionComplete = 1;
        correctAnswer = 1;
        missionTryNumber++;
        correctAnserNumber++;
        // The Handler binds to the calling thread's Looper, so this method must run on a thread
        // that has one.
        final Handler handler = new Handler();
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_image, null);
        ImageView msgIV = (ImageView) layout.findViewById(R.id.msgIV);
        msgIV.setBackgroundResource(R.drawable.message_right_1); //정답 이미지
        final Toast toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(layout);
        toast.show();
        // The result toast is cancelled after 900 ms, sooner than LENGTH_SHORT would close it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, 900);

        if (missionTryNumber > 1 || correctAnswer == 1) {
            missionTryNumber = 0;
            // Result handling is delayed 700 ms via this Handler, so it runs after the screen
            // below is hidden and the exit button enabled.
            Handler okhandler = new Handler() {
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    missionplaytime = false;
                    missionplaytime_2 = false;
                    //로컬 미션 성공 개수 카운터
                    SharedPreferences.Editor editor = processInfo.edit();
                    // Missions with ptm_auto "1" are left out of the stored local success and
                    // failure counts.
                    if (!ptm_auto.get(missionNumber).equals("1")) {
                        if (correctAnswer == 1) {   //미션 성공
                            sucess_count++;
                        } else {
                            fail_count++;
                        }
                        //미션 개수 저장
                        editor.putInt("sucess_count", sucess_count);
                        editor.putInt("fail_count", fail_count);
                        editor.apply();
                    }
                    resultMission();
                    //미션 링크 여부
                    if (missionLink != true) {
                        // The bag number and phone go into the query string as they are.
                        data = "?select=missionsf&bag_num=" + bagnum + "&phone=" + userPhone;
                        String s = sc.getCouponData("BA_RESULTMISSION.php", data);
                        int sucesstrue, failtrue;
                        try {
                            // The server reply is read as "success:fail". With no colon, a null
                            // reply or a non-number, the catch falls back to the local counts,
                            // e.g. "3:1" gives 3 and 1.
                            int px = s.indexOf(':');
                            String sucess_count2 = s.substring(0, px);
                            String fail_count2 = s.substring(px + 1, s.length());
                            sucesstrue = Integer.parseInt(sucess_count2);
                            failtrue = Integer.parseInt(fail_count2);
                        } catch (Exception ex) {
                            sucesstrue = sucess_count;
                            failtrue = fail_count;
                        }
                        if (correctAnswer == 1) {
                            // Room types 1 and 11 show the server's single success text, type 20
                            // shows the gift text, and any other type shows the success and
                            // failure counts.
                            if (roomType == 1 || roomType == 11) {
                                data = "?select=singlesuccess&bag_num=" + bagnum + "&phone=" + userPhone;
                                String s2 = sc.getCouponData("BA_RESULTMISSION.php", data);
                                viewCustomDialog(0, s2, getString(R.string.ok), "", R.layout.dialog_custom9, R.drawable.style_button3, 4);
                            } else if (roomType == 20) {
                                data = "?select=singlesuccessgift2&bag_num=" + bagnum + "&phone=" + userPhone;
                                String s2 = sc.getCouponData("BA_RESULTMISSION.php", data);
                                // 출력하기
                                viewCustomDialog(dialogWidth, ("   " + s2), getString(R.string.ok), "", R.layout.dialog_custom8, R.drawable.style_button3, 4);
                            } else {
                                // 출력하기
                                viewCustomDialog(dialogWidth, (getString(R.string.start_result1) + getString(R.string.start_result3)) + " " + sucesstrue + " " + getString(R.string.start_result5) + "\n" + getString(R.string.start_result4) + " " + failtrue + " " + getString(R.string.start_result5), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 4);
                            }
                        } else {
                            // 출력하기
                            viewCustomDialog(dialogWidth, (getString(R.string.start_result2) + getString(R.string.start_result3)) + " " + sucesstrue + " " + getString(R.string.start_result5) + "\n" + getString(R.string.start_result4) + " " + failtrue + " " + getString(R.string.start_result5), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 4);
                        }
                    } else {
                        // A linked mission resets the flag and shows the link notice instead of
                        // the result counts.
                        missionLink = false;
                        viewCustomDialog(dialogWidth, getString(R.string.start_missionlink), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 4);
                    }
                    // Reset only after the success count and the dialog have read it, so the next
                    // mission starts at 0.
                    correctAnswer = 0;
                }
            };
            okhandler.sendEmptyMessageDelayed(0, 700);
            // Runs at once, before the delayed result handler fires.
            groupmissionLL.setVisibility(View.INVISIBLE);
            exitBTN.setEnabled(true);
        }
    }

	public void missionType2_success(){

		if(soundonoff)
			sound_rightMP.start();
		missionComplete=1;
		correctAnswer=1;
		missionTryNumber++;
		correctAnserNumber++;

		LayoutInflater inflater1 = getLayoutInflater();
		LinearLayout layout = (LinearLayout) inflater1.inflate(R.layout.toast_image, null);
		ImageView image = (ImageView) layout.findViewById(R.id.msgIV);
		image.setBackgroundResource(R.drawable.message_right_1);
		Toast toastV = Toast.makeText(this, "", Toast.LENGTH_SHORT);
		toastV.setGravity(Gravity.CENTER, 0, 0);
		toastV.setView(layout);
		toastV.show();
		// The toast is cancelled after 900 ms, which is shorter than LENGTH_SHORT.
		new Handler().postDelayed(new Runnable()
		{@Override
		public void run()
		{toastV.cancel();}
		}, 900);

		// correctAnswer was set to 1 just above, so this block is entered on every call, and
		// missionTryNumber always goes back to 0.
		if(missionTryNumber>1||correctAnswer==1){
			missionTryNumber=0;
			// The result handling runs 700 ms later on this Handler's looper, while the answer
			// toast is still showing. The layout hiding and button enabling below happen at once,
			// before it.
			new Handler(){
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					missionplaytime=false;
					missionplaytime_2=false;
					// This local editor hides the field of the same name. Only this one is applied
					// here.
					SharedPreferences.Editor editor = processInfo.edit();
					// missionNumber must be a valid index into ptm_auto or this throws. Missions
					// marked "1" there do not change the stored success and failure counts.
					if(!ptm_auto.get(missionNumber).equals("1")){
						if(correctAnswer==1)sucess_count++;
						else fail_count++;
						editor.putInt("sucess_count", sucess_count);editor.putInt("fail_count", fail_count);
						editor.apply();
					}
					resultMission();

					if(!missionLink){
						data ="?select=missionsf&bag_num="+bagnum+"&phone="+userPhone;
						String result=sc.getCouponData("BA_RESULTMISSION.php", data);			
						
						// The server reply is read as "successes:failures", so "3:1" gives sN=3
						// and fN=1. A null reply, a reply with no colon (indexOf gives -1 and
						// substring throws) or non-numeric parts all fall back to the counts
						// stored on this device.
						int startIndex=0,endIndex,sN=0,fN=0;
						try{
							startIndex=result.indexOf(':');
							endIndex=result.length();
							sN=Integer.parseInt(result.substring(0,startIndex));fN=Integer.parseInt(result.substring(startIndex+1,endIndex));
						}catch(Exception ex){sN=sucess_count;fN=fail_count;}

						if(correctAnswer==1){
							// Room types 1 and 11 fetch their success text with
							// select=singlesuccess. Type 20 uses select=singlesuccessgift2. Every
							// other type shows the success and failure counts.
							if(roomType==1||roomType==11){
								data="?select=singlesuccess&bag_num="+bagnum+"&phone="+userPhone;
								String mentData=sc.getCouponData("BA_RESULTMISSION.php", data);//성공 맨트 가져옴
								viewCustomDialog(0,mentData,getString(R.string.ok),"",R.layout.dialog_custom9, R.drawable.style_button3, 4);
							}
							else if(roomType==20){
								data="?select=singlesuccessgift2&bag_num="+bagnum+"&phone="+userPhone;
								String mentData=sc.getCouponData("BA_RESULTMISSION.php", data);//성공 맨트 가져옴
								viewCustomDialog(dialogWidth,"   "+mentData,getString(R.string.ok),"",R.layout.dialog_custom8, R.drawable.style_button3, 4);
							}
							else viewCustomDialog(dialogWidth,getString(R.string.start_result1)+getString(R.string.start_result3)+" "+sN+" "+getString(R.string.start_result5)+"\n"
									+getString(R.string.start_result4)+" "+fN+" "+getString(R.string.start_result5),getString(R.string.ok),"", R.layout.dialog_custom2, R.drawable.style_button3, 4);
						}
						else viewCustomDialog(dialogWidth,getString(R.string.start_result2)+getString(R.string.start_result3)+" "+sN+" "+getString(R.string.start_result5)+"\n"
								+getString(R.string.start_result4)+" "+fN+" "+getString(R.string.start_result5),getString(R.string.ok),"", R.layout.dialog_custom2, R.drawable.style_button3, 4);
					}
					else{
						// A linked mission shows its message once. Clearing the flag makes the
						// next result show the usual counts.
						missionLink=false;
						viewCustomDialog(dialogWidth,getString(R.string.start_missionlink),getString(R.string.ok),"", R.layout.dialog_custom2, R.drawable.style_button3, 4);
					}
					// Cleared only after the result dialog, because the branches above read it to
					// choose success or failure handling.
					correctAnswer=0;
				}
			}.sendEmptyMessageDelayed(0, 700);
			groupmissionLL.setVisibility(View.INVISIBLE);
			exitBTN.setEnabled(true);
		}
	}

	/**
	 * Same steps and result handling as missionType2_success. A change to one must be made in
	 * both.
	 */
	public void missionType4_success(){

		if(soundonoff)
			sound_rightMP.start();
		missionComplete=1;
		correctAnswer=1;
		missionTryNumber++;
		correctAnserNumber++;

		LayoutInflater inflater1 = getLayoutInflater();
		LinearLayout layout = (LinearLayout) inflater1.inflate(R.layout.toast_image, null);
		ImageView image = (ImageView) layout.findViewById(R.id.msgIV);
		image.setBackgroundResource(R.drawable.message_right_1);
		Toast toastV = Toast.makeText(this, "", Toast.LENGTH_SHORT);
		toastV.setGravity(Gravity.CENTER, 0, 0);
		toastV.setView(layout);
		toastV.show();
		new Handler().postDelayed(new Runnable()
		{@Override
		public void run()
		{toastV.cancel();}
		}, 900);

		if(missionTryNumber>1||correctAnswer==1){
			missionTryNumber=0;
			new Handler(){
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					missionplaytime=false;
					missionplaytime_2=false;
					SharedPreferences.Editor editor = processInfo.edit();
					if(!ptm_auto.get(missionNumber).equals("1")){
						if(correctAnswer==1)sucess_count++;
						else fail_count++;
						editor.putInt("sucess_count", sucess_count);editor.putInt("fail_count", fail_count);
						editor.apply();
					}
					resultMission();

					if(!missionLink){
						data ="?select=missionsf&bag_num="+bagnum+"&phone="+userPhone;
						String result=sc.getCouponData("BA_RESULTMISSION.php", data);			
						
						int startIndex=0,endIndex,sN=0,fN=0;
						try{
							startIndex=result.indexOf(':');
							endIndex=result.length();
							sN=Integer.parseInt(result.substring(0,startIndex));fN=Integer.parseInt(result.substring(startIndex+1,endIndex));
						}catch(Exception ex){sN=sucess_count;fN=fail_count;}

						if(correctAnswer==1){
							if(roomType==1||roomType==11){
								data="?select=singlesuccess&bag_num="+bagnum+"&phone="+userPhone;
								String mentData=sc.getCouponData("BA_RESULTMISSION.php", data);//성공 맨트 가져옴
								viewCustomDialog(0,mentData,getString(R.string.ok),"",R.layout.dialog_custom9, R.drawable.style_button3, 4);
							}
							else if(roomType==20){
								data="?select=singlesuccessgift2&bag_num="+bagnum+"&phone="+userPhone;
								String mentData=sc.getCouponData("BA_RESULTMISSION.php", data);//성공 맨트 가져옴
								viewCustomDialog(dialogWidth,"   "+mentData,getString(R.string.ok),"",R.layout.dialog_custom8, R.drawable.style_button3, 4);
							}
							else viewCustomDialog(dialogWidth,getString(R.string.start_result1)+getString(R.string.start_result3)+" "+sN+" "+getString(R.string.start_result5)+"\n"
									+getString(R.string.start_result4)+" "+fN+" "+getString(R.string.start_result5),getString(R.string.ok),"", R.layout.dialog_custom2, R.drawable.style_button3, 4);
						}
						else viewCustomDialog(dialogWidth,getString(R.string.start_result2)+getString(R.string.start_result3)+" "+sN+" "+getString(R.string.start_result5)+"\n"
								+getString(R.string.start_result4)+" "+fN+" "+getString(R.string.start_result5),getString(R.string.ok),"", R.layout.dialog_custom2, R.drawable.style_button3, 4);
					}
					else{
						missionLink=false;
						viewCustomDialog(dialogWidth,getString(R.string.start_missionlink),getString(R.string.ok),"", R.layout.dialog_custom2, R.drawable.style_button3, 4);
					}
					correctAnswer=0;
				}
			}.sendEmptyMessageDelayed(0, 700);
			groupmissionLL.setVisibility(View.INVISIBLE);
			exitBTN.setEnabled(true);
		}
	}

	public void updateRank(){
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {}

	@Override
	public void onMapViewDoubleTapped(MapView mapView, MapPoint mapPoint) {}

	/**
	 * One balloon view is inflated per adapter and returned for every marker. Since
	 * getPressedCalloutBalloon returns null, no separate pressed view is supplied.
	 */
	public class CustomCalloutBalloonAdapter implements CalloutBalloonAdapter {
		private final View mCalloutBalloon;


		public CustomCalloutBalloonAdapter() {
			mCalloutBalloon = getLayoutInflater().inflate(R.layout.map_balloon, null);
		}

		@Override
		public View getCalloutBalloon(MapPOIItem poiItem) {
			// 마커 클릭 시 보여질 말풍선 커스터마이징
			return mCalloutBalloon;
		}

		@Override
		public View getPressedCalloutBalloon(MapPOIItem poiItem) {
			// 말풍선 클릭 시 커스터마이징
			return null;
		}
	}

	@Override
	public void onMapViewDragStarted(MapView mapView, MapPoint mapPoint) {
	}

	@Override
	public void onMapViewDragEnded(MapView mapView, MapPoint mapPoint) {
	}

	@Override
	public void onMapViewMoveFinished(MapView mapView, MapPoint mapPoint) {

	}

	@Override
	public void onCalloutBalloonOfPOIItemTouched(MapView mapView,
			MapPOIItem poiItem) {

	}

	@Override
	public void onCalloutBalloonOfPOIItemTouched(MapView mapView,
			MapPOIItem poiItem, MapPOIItem.CalloutBalloonButtonType buttonType) {

	}

	@Override
	public void onDraggablePOIItemMoved(MapView mapView, MapPOIItem poiItem,
			MapPoint mapPoint) {

	}

	@Override
	public void onCurrentLocationDeviceHeadingUpdate(MapView mapView, float heading) {

	}

	@Override
	public void onCurrentLocationUpdateCancelled(MapView mapView) {

	}

	@Override
	public void onCurrentLocationUpdateFailed(MapView pMapView) {

	}

	@Override
	public void onMapViewSingleTapped(MapView mapView, MapPoint mapPoint) {

	}

	@Override
	public void onMapViewCenterPointMoved(MapView mapView, MapPoint mapPoint) {

	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Returning false leaves touch events on this activity unconsumed.
		return false;
	}

/**
 * Driven by one message per tick. Counters such as mission5_success, missionType6_timer and
 * notice_count therefore count ticks, not milliseconds.
 */
class CthreadHandler extends Handler
        {

        @Override
        public void handleMessage(Message msg)
        {
        String item, itema;
        // Only the countdown and missions 5 and 6 depend on room_state 1. Team flags, the mission
        // timer and notices below update in any state.
        if(room_state ==1)
        {
            // Clamping a negative remaining time to 0 keeps the formatted fields non-negative and
            // lets the end check below fire.
            if(playtime < 0)
            {
                playtime = 0;
            }

            // With tutorial above 2 the remaining time becomes 0. Unless roomType is 20, this ends
            // the game on this same tick.
            if(tutorial > 2)
                playtime = 0;
            // Integer split of milliseconds. For example, 3,725,000 ms gives hour 1, min 2, sec 5,
            // shown as "01:02.05".
            int hour = (int)(playtime / (1000 * 60 * 60));
            int min = (int) ((playtime % (1000 * 60 * 60)) / (1000 * 60));
            int sec = (int) ((playtime % (1000 * 60 * 60)) % (1000 * 60) / 1000);

            String hour_s = "";
            if (hour < 10) {
                hour_s = "0" + hour;
            } else {
                hour_s = hour + "";
            }
            String min_s = "";
            if (min < 10) {
                min_s = "0" + min;
            } else {
                min_s = min + "";
            }
            String sec_s = "";
            if (sec < 10) {
                sec_s = "0" + sec;
            } else {
                sec_s = sec + "";
            }

            // Room type 20 shows a running label instead of a countdown and is excluded from the
            // time-out end below.
            if (roomType != 20) {
                item = getString(R.string.start_time_limit);
                timetextview.setText(item + " " + hour_s + ":" + min_s + "." + sec_s);
            }
            else {
                itema = getString(R.string.start_ing);
                timetextview.setText(itema);
            }

            // mission5_success counts ticks once it is set above zero. Starting from 1, success
            // fires on the fifth tick, when it reaches 6.
            if( mission5_success > 0 ) {
                mission5_success++;
                if( mission5_success > 5 ) {
                    // Clearing the stored "picture" flag and zeroing the counter means this
                    // success is handled only once.
                    editor.putInt("picture", 0);
                    editor.apply();
                    mission5_success = 0;
                    if(soundonoff)
                    {
                        sound_rightMP.start();
                    }
                    missionComplete = 1;
                    correctAnswer = 1;
                    missionTryNumber++;
                    correctAnserNumber++;

                    LayoutInflater inflater = getLayoutInflater();
                    LinearLayout layout = (LinearLayout)inflater.inflate(R.layout.toast_image, null);
                    ImageView toastImgView = (ImageView)layout.findViewById(R.id.msgIV);
                    toastImgView.setBackgroundResource(R.drawable.message_right_1);

                    final Toast toast = Toast.makeText(StartGroupActivity.this, "", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.setView(layout);
                    toast.show();

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable(){
                        public void run(){toast.cancel();}
                    }, 900);

                    // correctAnswer was set to 1 just above, so this branch always runs from here.
                    if (missionTryNumber > 1 || correctAnswer == 1) {
                        missionTryNumber = 0;
                        // Result reporting is deferred by 700 ms, so hiding the mission panel and
                        // re-enabling exit below happen first. correctAnswer is read when the
                        // delayed message runs, not when it is posted.
                        new Handler() {
                            @Override
                            public void handleMessage(Message message) {
                                String item, itemb;
                                super.handleMessage(message);
                                missionplaytime = false;
                                missionplaytime_2 = false;

                                SharedPreferences.Editor editor = processInfo.edit();
                                // Missions whose ptm_auto entry is "1" leave the stored success
                                // and fail counts unchanged. missionNumber must be a valid index
                                // into ptm_auto.
                                if(!ptm_auto.get(missionNumber).equals("1")) {
                                    if (correctAnswer == 1) {
                                        sucess_count++;
                                    } else {
                                        fail_count++;
                                    }
                                    editor.putInt("sucess_count", sucess_count);
                                    editor.putInt("fail_count", fail_count);
                                    editor.apply();
                                }
                                resultMission();

                                if (missionLink == false) {
                                    data = "?select=missionsf&bag_num=" + bagnum + "&phone=" + userPhone;

                                    // reply is "success:fail"; fall back to the local counts if it can't be parsed
                                    String recvText = sc.getCouponData("BA_RESULTMISSION.php", data);
                                    int teamsucess = 0;
                                    int teamfail = 0;
                                    try {
                                        // A reply without ':' makes indexOf return -1 and
                                        // substring throw. A null reply also throws. Both fall
                                        // through to the local counts.
                                        int del = recvText.indexOf(':');
                                        String sucess_str = recvText.substring(0, del);
                                        String fail_str = recvText.substring(del + 1, recvText.length());

                                        teamsucess = Integer.parseInt(sucess_str);
                                        teamfail = Integer.parseInt(fail_str);
                                    } catch (Exception e) {
                                        teamsucess = sucess_count;
                                        teamfail = fail_count;
                                    }

                                    if (correctAnswer == 1) {
                                        // Room types 1, 11 and 20 show coupon text returned by the
                                        // server. Every other type shows team success and fail
                                        // totals.
                                        if (roomType == 1 || roomType == 11) {
                                            data = "?select=singlesuccess&bag_num=" + bagnum + "&phone=" + userPhone;

                                            String coupon = sc.getCouponData("BA_RESULTMISSION.php", data);
                                            viewCustomDialog(0, coupon, getString(R.string.ok), "", R.layout.dialog_custom9, R.drawable.style_button3, 4);
                                        } else if (roomType == 20) {
                                            data = "?select=singlesuccessgift2&bag_num=" + bagnum + "&phone=" + userPhone;
                                            String coupon = sc.getCouponData("BA_RESULTMISSION.php", data);
                                            viewCustomDialog(dialogWidth, "   " + coupon, getString(R.string.ok), "", R.layout.dialog_custom8, R.drawable.style_button3, 4);
                                        } else {
                                            item = getString(R.string.start_result1) + getString(R.string.start_result3) + " " + teamsucess + " " + getString(R.string.start_result5) + "\n" + getString(R.string.start_result4) + " " + teamfail + " " + getString(R.string.start_result5);
                                            viewCustomDialog(dialogWidth, item, getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 4);
                                        }
                                    } else {
                                        itemb = getString(R.string.start_result2) + getString(R.string.start_result3) + " " + teamsucess + " " + getString(R.string.start_result5) + "\n" + getString(R.string.start_result4) + " " + teamfail + " " + getString(R.string.start_result5);
                                        viewCustomDialog(dialogWidth, itemb, getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 4);
                                    }
                                } else {
                                    // missionLink is consumed here. One result shows the link
                                    // message instead of the server query and the totals.
                                    missionLink = false;
                                    viewCustomDialog(dialogWidth, getString(R.string.start_missionlink), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 4);
                                }

                                // Reset so the next mission starts without a correct answer.
                                correctAnswer = 0;

                            }
                        }.sendEmptyMessageDelayed(0, 700);

                        groupmissionLL.setVisibility(View.INVISIBLE);
                        exitBTN.setEnabled(true);

                    }
                }
            }
            // Mission 6 moves a target marker. On each tick it either finishes, once
            // mission6_success is set elsewhere, or counts toward a redraw.
            if(missionType6_ing == true) {
                if( mission6_success > 0 ) {
                    missionType6_ing = false;

                    // Removing the marker tagged 1060 before adding a new one keeps at most one
                    // target marker on the map.
                    MapPOIItem marker = mapView.findPOIItemByTag(1060);
                    if (marker != null) {
                        mapView.removePOIItem(marker);
                    }

                    // Completing mission 6 reuses the mission 4 success path.
                    missionType4_success();
                } else {
                    missionType6_timer++;
                    // The timer resets at 6, so the marker is redrawn and moved on every sixth
                    // tick.
                    if(missionType6_timer > 5) {
                        DisplayMetrics dm = getResources().getDisplayMetrics();
                        missionType6_timer = 0;
                        MapPOIItem marker = mapView.findPOIItemByTag(1060);
                        if (marker != null) {
                            mapView.removePOIItem(marker);
                        }

                        marker = new MapPOIItem();
                        marker.setItemName(getString(R.string.start_target));
                        marker.setTag(1060);
                        marker.setMapPoint(MapPoint.mapPointWithGeoCoord(missionType6_object1, missionType6_object2));
                        Bitmap maker_source = null;
                        // Each marker2 entry names an image under the public Pictures/balbadak
                        // directory. An empty name or a failed decode falls back to a yellow pin.
                        if(!marker2.get(missionNumber).equals("")) {
                            File imgFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "balbadak");
                            maker_source = BitmapFactory.decodeFile(imgFile.getPath()+ File.separator + marker2.get(missionNumber));

                            if(maker_source != null) {
                                // Scaled by screen density. For example, a 40 px wide image at
                                // density 2.0 becomes 80 px wide.
                                int pixel = Math.round(maker_source.getWidth() * dm.density);
                                int pixel2 = Math.round(maker_source.getHeight() * dm.density);

                                maker_source = Bitmap.createScaledBitmap(maker_source, pixel, pixel2, true);
                            }
                        }
                        if (maker_source != null) {
                            marker.setMarkerType(MapPOIItem.MarkerType.CustomImage);
                            marker.setCustomImageBitmap(maker_source);
                            marker.setCustomImageAutoscale(false);
                            marker.setCustomImageAnchor(0.5f, 1.0f);
                        } else {
                            marker.setMarkerType(MapPOIItem.MarkerType.YellowPin);
                            marker.setSelectedMarkerType(MapPOIItem.MarkerType.YellowPin);
                        }
                        // The marker is drawn before the position is stepped, so the map shows the
                        // previous step's position.
                        mapView.addPOIItem(marker);

                        // move the target away from the zone centre, pushing it back along the other axis at the bounds
                        if (missionType6_object1 < positionZone.latitude)
                            missionType6_object1 = missionType6_object1 - 0.000005;
                        else
                            missionType6_object1 = missionType6_object1 + 0.000005;
                        // Each step is 0.000005 degrees. When latitude hits a bound it is pinned
                        // there, and longitude is nudged instead.
                        if (missionType6_object1 < mission6_gps1Left) {
                            missionType6_object1 = mission6_gps1Left;
                            missionType6_object2 = missionType6_object2 - 0.000005;
                        }
                        if (missionType6_object1 > mission6_gps1Right) {
                            missionType6_object1 = mission6_gps1Right;
                            missionType6_object2 = missionType6_object2 + 0.000005;
                        }
                        if (missionType6_object2 < positionZone.longitude)
                            missionType6_object2 = missionType6_object2 - 0.000005;
                        else
                            missionType6_object2 = missionType6_object2 + 0.000005;
                        if (missionType6_object2 > mission6_gps2up) {
                            missionType6_object2 = mission6_gps2up;
                            missionType6_object1 = missionType6_object1 + 0.000005;
                        }
                        if (missionType6_object2 < mission6_gps2down) {
                            missionType6_object2 = mission6_gps2down;
                            missionType6_object1 = missionType6_object1 - 0.000005;
                        }
                    }
                }
            }
            // Reaching zero remaining time ends the game. checkstart becomes 2 and threadcontrol
            // is cleared before groupResult runs.
            if (roomType != 20 && playtime == 0)
            {
                checkstart = 2;
                threadcontrol = false;
                groupResult();
            }
        }

            // Only room type 3 shows per-team flag counts. Labels 3 and 4 are written only when
            // teamCount is 3 or 4.
            if(roomType == 3) {
                teamflag1.setText("" + groupTeamflag1);
                teamflag2.setText("" + groupTeamflag2);

                if(teamCount == 3) {
                    teamflag3.setText("" + groupTeamflag3);
                } else if(teamCount == 4) {
                    teamflag3.setText("" + groupTeamflag3);
                    teamflag4.setText("" + groupTeamflag4);
                }
            }

            // The mission countdown runs only while both flags are set. The remaining time is
            // missionplaytime0 minus endtime.
            if(missionplaytime == true && missionplaytime_2 == true) {
                missionplaytime3 = missionplaytime0 - endtime;
                // On time-out, every in-progress mission type is torn down. This way a later
                // mission never starts with leftover circles, markers or a visible map view.
                if(missionplaytime3 < 0) {
                    missionplaytime3 = 0;
                    viewCustomDialog(dialogWidth, getString(R.string.start_timefail), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 4);
                    if(missionType2_ing) {
                        missionType2_ing = false;
                        missionType2_num = 0;
                        // Mission 2's state includes map circles, and all of them are removed.
                        mapView.removeAllCircles();
                    }
                    if(missionType3_ing)
                        missionType3_ing = false;
                    if(missionType4_ing) {
                        missionType4_ing = false;
                        // Mission 4 shows the separate map view. Hiding it and making container
                        // visible restores the normal screen.
                        mapchange = false;
                        googlemapview.setVisibility(View.INVISIBLE);
                        if(container.getVisibility() == View.INVISIBLE)
                            container.setVisibility(View.VISIBLE);
                    }
                    if( mission5_success > 0 ) {
                        editor.putInt("picture", 0);
                        editor.apply();
                        mission5_success = 0;
                    }
                    if(missionType6_ing == true) {
                        missionType6_ing = false;
                        MapPOIItem marker = mapView.findPOIItemByTag(1060);
                        if (marker != null) {
                            mapView.removePOIItem(marker);
                        }
                    }

                    groupmissionLL.setVisibility(View.INVISIBLE);
                    missionplaytime = false;
                    missionplaytime_2 = false;
                    exitBTN.setEnabled(true);
                    correctAnswer = 0;
                    if (correctAnswer == 1) {
                        sucess_count++;
                    } else {
                        fail_count++;
                    }
                    // The counts are persisted before resultMission runs.
                    SharedPreferences.Editor editor = processInfo.edit();
                    editor.putInt("sucess_count", sucess_count);
                    editor.putInt("fail_count", fail_count);
                    editor.apply();
                    resultMission();
                }
                // Displayed with colons throughout. For example, 90,000 ms shows as "00:01:30".
                int hour = (int)(missionplaytime3 / (1000 * 60 * 60));
                int min = (int) ((missionplaytime3 % (1000 * 60 * 60)) / (1000 * 60));
                int sec = (int) ((missionplaytime3 % (1000 * 60 * 60)) % (1000 * 60) / 1000);

                String hour_s;
                String min_s;
                String sec_s;
                if(hour < 10)
                    hour_s = "0" + hour;
                else
                    hour_s = hour + "";
                if(min < 10)
                    min_s = "0" + min;
                else
                    min_s = min + "";
                if(sec < 10)
                    sec_s = "0" + sec;
                else
                    sec_s = sec + "";
                mission_tongnum.setText(getString(R.string.start_mission) + missionNumber);
                mission_tongnum2.setText(getString(R.string.start_time_limit2) + ":" + hour_s + ":" + min_s + ":" + sec_s);
            }

            // updateflag runs once each time changeCamer is set, not on every tick.
            if(changeCamer) {
                updateflag();
                changeCamer = false;
            }

            // The notice stays visible while notice_count is positive and is cleared once it
            // exceeds 30. This handler only resets the count, it never increments it.
            if(notice_count > 0) {
                view_notice1.setVisibility(View.VISIBLE);
                view_notice2.setVisibility(View.VISIBLE);
                if( notice_count > 30 ) {
                    notice_count = 0;
                    notice_team = 0;
                    notice_text1 = "";
                    notice_text2 = "";
                    view_notice1.setText(notice_text1);
                    view_notice2.setText(notice_text2);
                    // The notice text colour is reset to black for the next notice.
                    view_notice1.setTextColor(ColorStateList.valueOf(Color.BLACK));

                    view_notice1.setVisibility(View.INVISIBLE);
                    view_notice2.setVisibility(View.INVISIBLE);
                }
            }

        }
        }

    class Playcontrol implements Runnable{
        @Override
        public void run() {
            while(threadcontrol){
                try {
                    if(room_state == 1){
                        endtime = System.currentTimeMillis();
                        nowtime = endtime - startplaytime;
                        playtime = roomPlayTime - nowtime;
                    }

                    message=settimetext.obtainMessage();
                    settimetext.sendMessage(message);
                    if(notice_count > 0){
                        notice_count++;
                    }

                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    threadcontrol = false;
                    e.printStackTrace();
                }
            }
        }
    }

    class DownloadData extends AsyncTask<String, Integer, String[]>
    {
        int type;
        public DownloadData(int type){
            this.type=type;
        }

        String serverURL = "http://files.example/BA_APP_PHP/test/";

        @Override
        protected void onPreExecute() {
            getMissionLoading.setVisibility(View.VISIBLE);
        }

        @Override protected String[] doInBackground(String... values) {
            int count=values.length;
            String[] result =new String[count];
            for(int i=0; i<count; i++) {
                String wholeURL=serverURL+values[i];
                try {
                    URL url = new URL(wholeURL);
                    HttpURLConnection httpConn = (HttpURLConnection)
                            url.openConnection();
                    // StringBuilder를 사용해 문서 조회
                    StringBuilder docBuilder = new StringBuilder();
                    BufferedReader docReader =
                            new BufferedReader(
                                    new InputStreamReader(
                                            httpConn.getInputStream()));
                    String line;
                    while((line=docReader.readLine())!=null) {
                        docBuilder.append(line+"\n");
                    }
                    line=docBuilder.toString().trim();
                    result[i]=line;
                }
                catch (Exception e) { result[i]=null; }

                publishProgress(i*100/count);
            }
            return result;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            getMissionLoading.setProgress(progress[0]);
        }

        @Override
        protected void onPostExecute(String result[]) {
            switch(type)
            {
                case 1:
                    inputm(result);
                    break;
                case 2:
                    inputm2(result);
                    break;
            }
        }
    }

    private static boolean isInsideFolder(File folder, File file) {
        try {
            String base = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

/****************************************이미지 다운로드*******************************************/

    private class ImageDownload extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {
            String filepath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
            String str_img_folder = filepath + saveImgFolder;
            File fileObj = new File(str_img_folder);
            fileObj.listFiles();
            if (!fileObj.exists())
                fileObj.mkdirs();
            String img_url = "";

            if (params[1].equals("mission"))
                img_url = missionImgURL + params[0];
            else if (params[1].equals("hint"))
                img_url = hintImgURL + params[0];
            else if (params[1].equals("marker"))
                img_url = markerImgURL + params[0];

            String saveImagePath = str_img_folder + "/" + params[0];
            File f = new File(saveImagePath);

            if (f.exists() == false && isInsideFolder(fileObj, f)) {
                /* 이미지를 URL을 통해서 들고 오는 부분 */
                URL imgurl;
                int Read;
                try {
                    imgurl = new URL(img_url);
                    HttpURLConnection conn = (HttpURLConnection) imgurl.openConnection();
                    int len = conn.getContentLength();
                    // 길이를 알 수 없으면 고정 크기 버퍼 사용
                    byte[] tmpByte = new byte[len > 0 ? len : 8192];
                    InputStream is = conn.getInputStream();
                    File file = new File(saveImagePath);
                    FileOutputStream fos = new FileOutputStream(file);

                /*  이미지를 다운받는 부분 */
                    for (; ; ) {
                        Read = is.read(tmpByte);
                        if (Read <= 0) {
                            break;
                        }
                        fos.write(tmpByte, 0, Read);
                    }
                    is.close();
                    fos.close();
                    conn.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            return null;

        }
    }

    private class ImageDownload2 extends AsyncTask<String, Integer, Integer> {
        @Override
        protected void onPreExecute() {
            imgloadcount++;
            getMissionLoading.setVisibility(View.VISIBLE);

        }

        @Override
        protected Integer doInBackground(String... params) {
            String filepath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
            String str_img_folder = filepath + saveImgFolder;
            File fileObj = new File(str_img_folder);
            fileObj.listFiles();
            if (!fileObj.exists())
                fileObj.mkdirs();
            String img_url = "";

            if (params[1].equals("mission"))
                img_url = missionImgURL + params[0];
            else if (params[1].equals("hint"))
                img_url = hintImgURL + params[0];
            else if (params[1].equals("marker"))
                img_url = markerImgURL + params[0];

            String saveImagePath = str_img_folder + "/" + params[0];
            File f = new File(saveImagePath);

            if (f.exists() == false && isInsideFolder(fileObj, f)) {
                /* 이미지를 URL을 통해서 들고 오는 부분 */
                URL imgurl;
                int Read;
                try {
                    imgurl = new URL(img_url);
                    HttpURLConnection conn = (HttpURLConnection) imgurl.openConnection();
                    int len = conn.getContentLength();
                    // 길이를 알 수 없으면 고정 크기 버퍼 사용
                    byte[] tmpByte = new byte[len > 0 ? len : 8192];
                    InputStream is = conn.getInputStream();
                    File file = new File(saveImagePath);
                    FileOutputStream fos = new FileOutputStream(file);

                /*  이미지를 다운받는 부분 */
                    for (; ; ) {
                        Read = is.read(tmpByte);
                        if (Read <= 0) {
                            break;
                        }
                        fos.write(tmpByte, 0, Read);
                    }
                    is.close();
                    fos.close();
                    conn.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            return Integer.parseInt(params[2]);

        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }

        @Override
        protected void onPostExecute(Integer checkNumber) {

            imgloadcount--;

            if (imgloadcount <= 0 && getMissionLoading.getVisibility() == View.VISIBLE) {

                getMissionLoading.setVisibility(View.INVISIBLE);

                if (checkstart == 0) {
                    checkstart = 1;
                    viewCustomDialog(0, getString(R.string.start_enter), getString(R.string.start_enter2), "", R.layout.dialog_custom2, R.drawable.style_button2, 3);
                }
            } else {
                int progress = checkNumber * 100 / missionCount;

                getMissionLoading.setProgress(progress);
            }
        }
    }
}
