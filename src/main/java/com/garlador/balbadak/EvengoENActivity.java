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
import android.support.v7.widget.RecyclerView;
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
import android.widget.ScrollView;
import android.widget.TextView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.zxing.integration.android.IntentIntegrator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import java.util.TimerTask;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.view.KeyEvent;
import java.net.URLEncoder;
import org.json.JSONArray;
import org.json.JSONObject;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import com.google.zxing.integration.android.IntentResult;
import android.content.res.ColorStateList;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.Places;
import android.hardware.Sensor;
import com.google.android.gms.common.ConnectionResult;
import android.annotation.SuppressLint;
import android.os.AsyncTask;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The activity is its own listener for the API client connection, location updates, map readiness,
 * marker clicks, long clicks and all four camera-move phases, so each registration passes this.
 *
 * Game screen for one room or zone. It picks its layout from roomType and teamCount, loads team
 * and flag data for team rooms, shows the remaining play time, and handles the start, exit and
 * give-up buttons. It also receives the Google API connection callbacks, location updates and map
 * events.
 *
 * Mission game screen on a Google map. Mission lists such as missionContents, missionAnswer and
 * missionHint are read with missionNumber as the index, and point loops run from 1 to
 * missionCount, so list entries are expected at each mission number.
 *
 * Game screen that reacts to map and location callbacks and shows every in-game popup through
 * viewCustomDialog.
 *
 * Activity that takes map, camera and location callbacks. The code here runs surveys, the team
 * choice dialog and intake of mission data.
 *
 * Map screen for the flag game: loads missions, animates active mission markers, reports flag
 * captures and shows the end-of-game result.
 *
 * Timer handler that updates the play clock, the mission timers, the
 * notice text and the moving marker for the mission screen.
 */
public class EvengoENActivity extends Activity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener, GoogleMap.OnMarkerClickListener,
        GoogleMap.OnMapLongClickListener, OnMapReadyCallback,
        GoogleMap.OnCameraMoveStartedListener,
        GoogleMap.OnCameraMoveListener,
        GoogleMap.OnCameraMoveCanceledListener,
        GoogleMap.OnCameraIdleListener{
    int viewPosFlag = 0;	//붙이는 포지션 플래그
    int markerFlag= 0;
    int missionMaxnum=0;
    int groupCode = 0;
    /**
     * Array fields like this one stay null until assigned, whereas the list fields below start as
     * empty lists.
     */
    int[] missionActive;
    // 놀이방 종류
    int roomType = 0;
    /**
     * Each base URL ends with a slash, so a file name can be appended directly.
     */
    String hintImgURL = "http://d.gameserver.example/BA_APP_PHP/hintImage/";
    String missionImgURL="http://d.gameserver.example/BA_APP_PHP/hintImage/";
    String markerImgURL="http://d.gameserver.example/BA_APP_PHP/markerImage/";
    /**
     * This starts with a slash and has no trailing one, so it can follow a parent path directly,
     * but a file name needs a separator added after it.
     */
    String saveImgFolder = "/balbadak";
    String query;
    // 선다형 보기
    //4지선다 보기
    String[][] ptm_cho;
    ///// 스크롤 끝
    // 좌표기반 미션 구분
    /**
     * Insert statements are only ever appended, never cleared here, so every inputm call that
     * carries mission rows adds to the same list.
     */
    ArrayList<String> queryMission = new ArrayList<String>();
    ArrayList<String> missionCode = new ArrayList<String>();
    ArrayList<String> missionType = new ArrayList<String>();
    // 미션 텍스트
    ArrayList<String> missionContents = new ArrayList<String>();
    // 미션 힌트
    ArrayList<String> missionHint = new ArrayList<String>();
    // 미션 지점 - 위도
    /**
     * Indexed by mission number from 1, like marker1, marker2, flagActive, missionHint and
     * missionHintType.
     */
    ArrayList<Double> missionLatitude = new ArrayList<Double>();
    // 미션 지점 - 경도
    ArrayList<Double> missionLongitude = new ArrayList<Double>();
    ArrayList<String> missionHintType = new ArrayList<String>();
    // 미션 정답
    ArrayList<String> missionAnswer = new ArrayList<String>();
    /**
     * flagActive and marker1 are read by mission index from 1 to missionCount, so each needs at
     * least missionCount + 1 entries; index 0 is never read.
     */
    ArrayList<Integer> flagActive = new ArrayList<Integer>();
    ArrayList<Integer> ingmission = new ArrayList<Integer>();
    // 미션 지점 - 위도
    ArrayList<Double> missionLatitude2 = new ArrayList<Double>();
    // 미션 지점 - 경도
    ArrayList<Double> missionLongitude2 = new ArrayList<Double>();

    /**
     * An entry of "1" marks a mission that is left out of the stored success and fail counts.
     */
    /**
     * One entry per mission, indexed by missionNumber. "1" marks a mission whose result does not
     * change the counters.
     */
    ArrayList<String> ptm_auto= new ArrayList<String>();
    ArrayList<String> marker1= new ArrayList<String>();
    ArrayList<String> marker2= new ArrayList<String>();
    ArrayList<String> marker3= new ArrayList<String>();

    // 임무 번호
    /**
     * processMission acts only when this equals both mNO and mID.
     */
    int missionNumber = 0;
    // 임무 완료 여부
    int missionComplete = 0;
    // 임무 정답 여부
    int correctAnswer = 0;
    // 임무 정답 개수
    /**
     * Incremented on every correct answer in any mission type.
     */
    /**
     * Counts every correct answer in the session and is never reset in these methods, unlike
     * missionTryNumber.
     */
    int correctAnserNumber = 0;
    // 임무 시도 횟수
    /**
     * 0 before the first submit. Text and choice missions finish when it passes 1, the game when
     * it reaches 2.
     */
    /**
     * Counts tries on the current mission and returns to 0 whenever a result is shown.
     */
    int missionTryNumber = 0;
    int ccompleteMissionNumber;
    // 등장하는 좀도둑 X축 좌표
    int robber_x = 0;
    // 등장하는 좀도둑 Y축 좌표
    int robber_y = 0;
    ///// custom dialog /////
    int pwidthSide;
    // 등장하는 좀도둑 이미지
    int robber_num = 0;
    /**
     * One of these three images is picked uniformly for each robber appearance.
     */
    /**
     * This holds three drawable ids, so any index into it must be between 0 and 2.
     */
    int[] robberList = {R.drawable.robber01,R.drawable.robber02,R.drawable.robber03};
    int reload;
    // 임무 수행 시간
    long playtime;
    // 좀도둑 전체 마리수
    int count = 20;
    // 잡은 좀도둑 수
    int score = 0;
    double latitude = 0;
    double longitude = 0;
    double game_latitude = 0;
    double game_longitude = 0;
    LatLng positionMarker;
    LatLng[] positionMarker2;
    LatLng[] positionmember;
    // 미션지점 구역 중심점
    LatLng positionZone;
    MarkerOptions namemarker;
    /* 이벤트 관련정보 변수들 */
    String ptsnum;
    int pbackgroundid;
    String pbuttontitle;
    String pbuttontitle2;
    int playoutid;

    Marker myMarker;
    int qv;
    Marker[] missions;
    /**
     * Mission points are numbered 1..missionCount.
     */
    int missionCount;
    MarkerOptions myposition;
    Location mLastLocation;
    int updateTime = 1000;
    float updateDistance = 5;
    float distanceSound = 20;
    // 미션 수행 가능 거리
    float distanceMission = 20;
    // 사진 유사도
    int rate;
    Cursor rs;
    SQLiteDatabase db;
    DBHelper helper;
    GroundOverlay imageOverlay;
    int imgloadcount;
    boolean mapchange;
    int mapzoomLevel;
    SharedPreferences userInfo;
    SharedPreferences.Editor editor;
    // 손님 번호
    String userPhone;
    Calendar gcalendar;
    String bag_name;
    String bag_state;
    String bag_stime;
    String bag_etime;
    Date datetime;
    String bag_day;
    long currentTime;
    // 임무 종료 시간
    long endtime;
    long nowtime;
    SimpleDateFormat curtime;
    // 좀도둑 생성 타이머
    TimerTask myTask;
    MediaPlayer bgm;
    // 미션 성공했을때 효과음 (소리 : 딩동댕)
    MediaPlayer sound_rightMP;
    // 미션 실패했을때 효과음 (소리 : 땅)
    MediaPlayer sound_wrongMP;
    // 버튼 눌렀을때 소리 (소리 : 클릭)
    ////////// sound ////////////////
    MediaPlayer sound_buttonclickMP;
    // 잡은 좀도둑 수 (소리 : 우악, 잡았다)
    MediaPlayer sound_uakMP;
    int missionFlagnum;
    LinearLayout missionGameLayout;
    /**
     * When true, the next finished text or choice mission shows the link message instead of the
     * server counts, then resets it.
     */
    boolean missionLink;
    int posTemp;
    boolean popup;
    boolean popup2;
    IntentIntegrator qrScan;
    int missionType_ing;

    ProgressBar getMissionLoading;

    boolean missionIng;
    TextView timetextview;
    // 수월성 게임모드에서 잡은 좀도둑 수 TextView
    TextView scoreTV;
    TextView teamflag1;
    TextView teamflag2;
    TextView teamflag3;
    TextView teamflag4;
    CthreadHandler settimetext;
    NavigationView nvMission;

    Thread cthread;

    // 뷰 변수
    TextView view_notice1;
    TextView view_notice2;
    Message message;
    String texttime;
    TextView messageTV;
    TextView messageTV2;
    TextView messageTV3;
    ImageView messageIV;
    // Map 화면 전환 버튼
    Button exitBTN;
    Button startBTN;
    ////Group Mission End////
    Dialog dialogCustom;
    LinearLayout missionContentLL;
    TextView zoneNameStart;
    TextView zoneNameStart2;

    FrameLayout preview;
    SurfaceView preview2;
    int mission5_success = 0;

    // 미션 타입 2 진행 중인지 체크
    boolean missionType2_ing;
    // 미션을 받은 번호
    //각각의 미션 변수들.
    int missionType2_num = 0;
    // 미션 타입 3 진행 중인지 체크
    /**
     * When several of these flags are set, the visibility checks in updateflag let the later
     * mission type win. Only the type3 and type4 flags change marker icons and titles.
     */
    boolean missionType3_ing;
    // 미션을 받은 번호
    int missionType3_num = 0;
    // 미션 타입 4 진행 중인지 체크
    boolean missionType4_ing;
    // 미션을 받은 번호
    int missionType4_num = 0;
    boolean mission5_ing;
    // 미션 타입 6 진행 중인지 체크
    boolean missionType6_ing;
    // 미션을 받은 번호
    int missionType6_num = 0;

    Circle missionType2circle;
    // 이동할 미션 위치 번호
    int missionType3_goal;
    // 이동할 미션 위치 번호
    int missionType4_goal;
    // 미션 영역 - 위도 최소값
    //타입 6 관련
    double mission6_gps1Left;
    // 미션 영역 - 위도 최대값
    double mission6_gps1Right;
    // 미션 영역 - 경도 최대값
    double mission6_gps2up;
    // 미션 영역 - 경도 최소값
    double mission6_gps2down;
    // 미션창
    LinearLayout groupmissionLL;

    ImageView zoneImg;
    TextView zoneName2;
    TextView zoneTitle;
    int zoneCode;
    // 수월성 게임모드에서 좀도둑 비쥬얼 ImageView
    ImageView robberIV;
    ImageButton exitMissionIB;
    // 구글 API
    GoogleApiClient mGoogleApiClient;
    Location loc;
    LocationManager locManager;
    ConnectivityManager commManager;

    LinearLayout missionPhotoLayout;
    LinearLayout missionTextLayout;
    /**
     * Reset to 0 at the start of every type 6 mission.
     */
    int mission6_success = 0;
    Marker missionType6_marker;
    // 검증 타이머
    int missionType6_timer;
    // 검증시 비교할 오브젝트 - 위도
    double missionType6_object1;
    // 검증시 비교할 오브젝트 - 경도
    double missionType6_object2;

    // 표시할 워프포인트 위도
    // 워프 좌표 계산용
    double warpMypoint1;
    // 표시할 워프포인트 경도
    double warpMypoint2;
    /**
     * Cleared to 0 whenever a warp mission starts.
     */
    double warpMypoint3;
    double warpMypoint4;
    double warpMypoint5;
    double warpMypoint6;
    Marker warp_goal;
    //////warp 관련 변수 추가
    Marker warp_my;
    LatLng warppoint2;

    int flaginfodelay;
    LinearLayout dialogCustomLayout;
    // 가방 번호
    int bagnum = 0;
    int bagteam = 0;
    RankAdapter resultRank;
    treasureAdapter resultRank2;
    int proomnum = 0;
    /**
     * Prefill for the text answer; cleared when a text mission finishes.
     */
    String smissionInputET = "";
    ////Group Mission////
    /**
     * True while a text input mission window is open.
     */
    boolean missionType1_ing = false;
    private String fName;
    // 버튼 눌렀을때 소리 출력 변수
    //버튼 효과음
    boolean soundonoff = true;
    // 미션 번호 표시
    TextView mission_tongnum;
    EditText missionInputET;

    TextView mission_tongnum2;

    int testCo = 0;
    // 수월성 게임모드에서 좀도둑 전체 마리수 TextView
    TextView totalTV;
    int room_state;
    SharedPreferences processInfo;
    TextView qrurl;
    int tutorial;

    // 미션 시간제한
    long missionplaytime0 = 0;
    long missionplaytime1 = 0;
    long missionplaytime2 = 0;
    long missionplaytime3 = 0;
    /**
     * True while a mission window is open; it arms the five-minute deadline after the switch.
     */
    boolean missionplaytime = false;
    /**
     * Set when the deadline is armed and cleared when a mission finishes.
     */
    boolean missionplaytime_2 = false;
    double maingps1 = 0;
    double maingps2 = 0;

    /**
     * Set to true whenever a moving mission (types 2, 3, 4 and 6) starts.
     */
    boolean changeCamer = true;
    // 카메라
    Camera mCamera = null;
    /**
     * 1 after Camera.open fails. It is never reset in processMission.
     */
    int cameraError = 0;
    /**
     * These are static, so the last touch point is shared by every instance of this activity. They
     * hold raw screen coordinates, which stay fixed while content moves under the finger.
     */
    protected static int currentX;
    protected static int currentY;

    ///// 스크롤 변수들
    /**
     * These static references stay set after this activity instance finishes, until something
     * reassigns them.
     */
    private static ScrollView vscrollbar;
    private static HorizontalScrollView hscrollbar;
    int deviceHeight;
    int deviceWidth;
    //디바이스 화면 정보값
    /**
     * Width passed to the count dialogs; dialogs that show server text get 0.
     */
    int dialogWidth;
    Point size;
    // 랜덤변수
    Random random;
    Button giveup;
    Button userPoint;
    Button goRegionBTN;
    Button takepicture;
    CameraPreview mPreview;
    //  서버에서 온 결과값 어레이리스트
    /**
     * Indexed from 0; entry k belongs to mission k+1.
     */
    private ArrayList<Data_Flag> flagInfo1 = new ArrayList<Data_Flag>();
    /**
     * flagInfo2 holds the latest server list and flagInfo1 the last list applied to the map;
     * loadflag compares them by position.
     */
    private ArrayList<Data_Flag> flagInfo2 = new ArrayList<Data_Flag>();
    MarkerOptions[] missionmarkerflag;
    String teamname1 = "";
    String teamname2 = "";
    String teamname3 = "";
    String teamname4 = "";
    int smartmissioncount = 0;
    int checkstart= 0;
    /**
     * Cleared in onDestroy so loops that check it can stop.
     */
    boolean threadcontrol = true;
    Playcontrol controlTherad;


    // 좀도둑 다이얼로그
    Dialog dialogGameScreen;
    //맵프레그먼트용
    FragmentTransaction mFragmentTransaction;
    FragmentManager mFragmentmanager;
    MapFragment mFragment;
    ///////////////////////////// 구글맵 지도
    GoogleMap map;
    long startplaytime;
    Activity activity;
    private ArrayList<Data_rankitem> dataRankdata = new ArrayList<Data_rankitem>();
    private ArrayList<Data_treasure> dataTreasures = new ArrayList<Data_treasure>();
    DrawerLayout mDrawerLayout;
    //  깃발이벤트 결과
    int winteamnum = 0;

    int zoomvalue1 = 0;
    int zoomvalue2 = 0;
    int notice_count = 0;
    int notice_team = 0;
    String notice_text1 = "";
    String notice_text2 = "";
    // 가방 기록용
    // bagteam : 블루: 2, 레드: 3, 그린: 6, 옐로: 7
    /**
     * Local mirrors of the stored counts. They are also shown when the server count reply cannot
     * be read.
     */
    int sucess_count = 0;
    int fail_count = 0;
    String roomMaker = "";
    ////// server ////////
    // 서버 변수
    ServerConnect sc;

    Playmap pm;
    //서버연결변수
    String data;
    String msg;

    float deviceDpi;

    LocationRequest mLocationRequest;
    private ArrayList<Data_Membergps> memberp = new ArrayList<Data_Membergps>();

    // 미션 화면 레이아웃 생성용
    LayoutInflater li;

    RecyclerView resultRanking2;
    ListView resultRanking;
    String pmessage;

    BalbadakAPI balbadakAPI;
    ImageView photoIV;

    String zoneName = "";
    String greetings = "";
    /**
     * Set to 1 when a QR mission is built and on each scan press.
     */
    int camermission = 0;

    int groupNum1 = 0;								 // 게임 참여자의 그룹번호
    int groupNum2 = 0;
    int groupTeamflag1 = 0;
    int groupTeamflag2 = 0;
    int groupTeamflag3 = 0;
    int groupTeamflag4 = 0;


    /**
     * Each row is team name, flag count, success total and best rank index, all as strings;
     * groupResult writes rows 0 to 3 and columns 0 to 3, so it must be at least 4 by 4.
     */
    /**
     * This holds four rows of four strings, all null until filled, so both indices must stay
     * between 0 and 3.
     */
    String[][] teamrank = new String[4][4];


    long roomPlayTime = 0;
    private ArrayList<Data_RoomTime> roomTimes = new ArrayList<Data_RoomTime>();
    private ArrayList<Data_MissionPoint> missionPoints = new ArrayList<Data_MissionPoint>();
    int flagAlram = 0;
    // 게임 미션 시작 시도 횟수
    int gameCo = 0;
    /* mapLoad관련변수 */
    boolean giveupmapchange = false;
    String usertype = "";
    private ArrayList<Data_survery> datasurvery = new ArrayList<Data_survery>();
    /**
     * Largest survey size seen across fetches; it is raised in survey and never lowered here.
     */
    int surverycount = 0;
    int markerani = 0;
    int anicount= 1;
    boolean mapstart= false;
    int ptype = 0;
    int teamCount = 0;
    String roomStartTime;
    /**
     * This is a drag handler: each ACTION_MOVE passes on the distance the finger travelled since
     * the previous event.
     */
    View.OnTouchListener touchHandler = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event)
        {
            switch (event.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                    currentX = (int) event.getRawX();
                    currentY = (int) event.getRawY();
                    break;

                case MotionEvent.ACTION_MOVE:
                    int newX = (int)event.getRawX();
                    int newY = (int)event.getRawY();
                    // Deltas are the previous position minus the new one. A finger moving right
                    // from x 100 to x 130 passes -30 for x, and a move with no change passes 0 and
                    // 0.
                    scrollBy(currentX-newX, currentY - newY);
                    currentX = newX;
                    currentY = newY;
                    break;

                case MotionEvent.ACTION_UP:

                    break;

                default:
                    // Any other action, such as ACTION_CANCEL, also resets the reference point, so
                    // a later move does not jump by a stale distance.
                    currentX = (int) event.getRawX();
                    currentY = (int) event.getRawY();
                    break;
            }
            // This runs after every action, ACTION_UP included. The stored point is therefore
            // always the last event's raw position, and the next ACTION_MOVE measures from it.
            currentX = (int) event.getRawX();
            currentY = (int) event.getRawY();
            // Returning false leaves the event unconsumed, so the touched view's own touch
            // handling still runs after this listener.
            return false;
        }};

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
        pm = new Playmap();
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

	// 미션을 처리하는 메소드
	public void processMission(int mNO, int mID, String mType) {
		// 미션 번호 출력 UI
		mission_tongnum.setText(getString(R.string.start_mission) + missionNumber);
		mission_tongnum2.setText("");
		// 미션창의 내용 레이아웃
		missionContentLL = (LinearLayout) findViewById(R.id.groupmissionContentLL);

		// 등록할 미션과 이미 등록된 미션이 일치하는 경우 아래 실행
		if (missionNumber == mNO && missionNumber == mID) {

			// 미션 종류에 따라 미션창 구성
			switch (mType) {
			// mType is compared as a string. Each group is a base code plus codes that differ in
			// the hundreds digit. A type listed in no case builds nothing.
			case "0":
			case "11":
			case "12":
			case "21":
			case "22":
			case "23":
			case "24":
			case "25":
			case "26":
			case "27":
			case "28":
			case "29":
			case "30":
			case "110":
			case "210":
			case "310":
			case "410":
			case "510":
			case "610":
			case "710":
			case "810":
				// 서술형 문제 (정답 입력)
				showMap();

				// The old content is cleared so exactly one mission layout sits in the window.
				missionContentLL.removeAllViews();
				missionTextLayout = (LinearLayout) li.inflate(R.layout.window_mission_input, null);				
				missionContentLL.addView(missionTextLayout);

				// 미션 텍스트 내용
				TextView missionTextTv = (TextView) missionTextLayout.findViewById(R.id.missionInputTV);			
				missionTextTv.setText(missionContents.get(missionNumber));
				// 서술형 답 EditText
				missionInputET = (EditText) missionTextLayout.findViewById(R.id.missionInputET);
				// Restores any text kept in smissionInputET. It is cleared only when the mission
				// finishes.
				missionInputET.setText(smissionInputET);	
				missionType1_ing = true;

				//힌트 불러오기
				showHint(missionNumber, missionContentLL);

				groupmissionLL.setVisibility(View.VISIBLE);
				missionplaytime = true;
				// Map 화면 전환 아이콘 클릭 막기
				exitBTN.setEnabled(false);
				// 정답 제출 버튼
				final Button ok = (Button) missionTextLayout.findViewById(R.id.missionInputOKBTN);
				ok.setBackground(getResources().getDrawable(R.drawable.mission_ok_2_en));
				ok.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						ok.setBackground(getResources().getDrawable(R.drawable.mission_ok_2_en));					
						return false;
					}
				});
				ok.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// 버튼을 클릭하면 소리 출력
						if (soundonoff) {
							sound_buttonclickMP.start();
						}
						ok.setBackground(getResources().getDrawable(R.drawable.mission_ok_1_en));
						// Empty input is not counted as a try: it only shows a prompt and puts
						// focus back.
						if (missionInputET.getText().toString().equals("")) {
							LinearLayout lv = (LinearLayout) getLayoutInflater().inflate(R.layout.toastlayout, null);
							TextView lvTV = (TextView) lv.findViewById(R.id.toastTV);
							lvTV.setText(getString(R.string.start_answer));

							Toast toast = Toast.makeText(EvengoENActivity.this, "", Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.setView(lv);							
							toast.show();
							missionInputET.requestFocus();
						}
						else {
							// 정답입력창 비활성화
							ok.setClickable(false);
							ok.setEnabled(false);					
							missionInputET.setEnabled(false);

							// An exact, case-sensitive comparison with no trimming: "Seoul " with
							// a trailing space does not match "Seoul".
							if (missionInputET.getText().toString().equals(missionAnswer.get(missionNumber))) {
								// 미션 정답을 출력
								if (soundonoff) {
									sound_rightMP.start();
								}
								missionComplete = 1;
								correctAnswer = 1;
								// missionTryNumber is 1 after the first submit and 2 after the
								// second. A correct answer finishes the mission on either try.
								missionTryNumber++;
								correctAnserNumber++;

								LinearLayout lv = (LinearLayout) getLayoutInflater().inflate(R.layout.toast_image, null);
								ImageView toastI = (ImageView) lv.findViewById(R.id.msgIV);
								toastI.setBackgroundResource(R.drawable.message_right_1);

								final Toast toast = Toast.makeText(EvengoENActivity.this, "", Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.setView(lv);
								toast.show();
								Handler handler = new Handler();
								handler.postDelayed(new Runnable() {
									@Override
									public void run() {
										toast.cancel(); 
									}
								}, 900); 
							} else {
								// 정답이 아닙니다
								if (soundonoff) {
									sound_wrongMP.start();
								}
								missionComplete = 1;
								correctAnswer = 0;
								missionTryNumber++;

								LinearLayout lv = (LinearLayout) getLayoutInflater().inflate(R.layout.toast_image, null);
								ImageView toastI = (ImageView) lv.findViewById(R.id.msgIV);
								toastI.setBackgroundResource(R.drawable.message_wrong);

								final Toast toast = Toast.makeText(EvengoENActivity.this, "", Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.setView(lv);
								toast.show();
								Handler handler = new Handler();
								handler.postDelayed(new Runnable() {
									@Override
									public void run() {
										toast.cancel(); 
									}
								}, 900); 

								Handler handleR = new Handler() {
									public void handleMessage(Message msg) {
										super.handleMessage(msg);
										// This runs 1000 ms after a wrong answer. By then a
										// finishing attempt has already reset missionTryNumber to
										// 0 further down. So the one-more-chance toast only shows
										// after a first wrong answer, never after the second.
										if (missionTryNumber == 1) {
											// 1회의 기회가 남았습니다. -> 다음창 1초뒤에 출력
											LinearLayout lv = (LinearLayout) getLayoutInflater().inflate(R.layout.toast_image, null);
											ImageView toastI = (ImageView) lv.findViewById(R.id.msgIV);
											toastI.setBackgroundResource(R.drawable.message_again);

											final Toast toast = Toast.makeText(EvengoENActivity.this, "", Toast.LENGTH_SHORT);
											toast.setGravity(Gravity.CENTER, 0, 0);
											toast.setView(lv);
											toast.show();
											Handler handler = new Handler();
											handler.postDelayed(new Runnable() {
												@Override
												public void run() {
													toast.cancel(); 
												}
											}, 900); 
										}
									}
								};
								handleR.sendEmptyMessageDelayed(0, 1000);
								// Clearing and re-enabling allows the second try. After a second
								// wrong try the window is hidden below anyway.
								missionInputET.setText("");
								ok.setClickable(true);
								ok.setEnabled(true);
								missionInputET.setEnabled(true);
							}
							// Finishes on a correct answer or on the second wrong one. A first
							// wrong answer leaves the window open.
							if (missionTryNumber > 1 || correctAnswer == 1) {
								missionTryNumber = 0;
								smissionInputET = "";
								// The result is handled 700 ms later, while the right/wrong toast
								// (cancelled at 900 ms) is still up.
								Handler handler = new Handler() {
									public void handleMessage(Message msg) {
										super.handleMessage(msg);
										missionplaytime = false;
										missionplaytime_2 = false;
										// correctAnswer still holds this mission's outcome here.
										// It is reset only at the end of this handler.
										// 일반미션성공횟수, 실패횟수 기록 (수월성 게임미션 제외)
										SharedPreferences.Editor editor = processInfo.edit();										
										// Missions whose ptm_auto entry is "1" are left out of the
										// locally stored success and fail counts.
										if(!ptm_auto.get(missionNumber).equals("1"))
										{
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
										// 미션 성공 여부 (서버용)
										if (!missionLink) {
											// This queries the server-side totals for this bag and
											// phone.
											data = "?select=missionsf&bag_num=" + bagnum + "&phone=" + userPhone;							
											String str = sc.getCouponData("BA_RESULTMISSION.php", data);
											// These locals shadow the field fail_count.
											// sucess_count is spelled differently and is not
											// shadowed, so the fallback reads sucess_count
											// directly but needs EvengoENActivity.this.fail_count.
											int success_count = 0;
											int fail_count = 0;
											try {
												// The reply is expected as "success:fail", e.g.
												// "3:1" gives 3 and 1. Without ':' indexOf returns
												// -1 and substring(0, -1) throws. A null reply
												// throws NullPointerException and non-digits throw
												// NumberFormatException. All of these fall back to
												// the locally kept counts.
												int scoreidx = str.indexOf(':');
												String success = str.substring(0, scoreidx);
												String fail = str.substring(scoreidx + 1, str.length());
												success_count = Integer.parseInt(success);
												fail_count = Integer.parseInt(fail);
											} catch (Exception e) {
												success_count = sucess_count;
												fail_count = EvengoENActivity.this.fail_count;												
											}
											if (correctAnswer == 1) {
												// Room types 1, 11 and 20 show the server's reply
												// text as is, in dialog_custom9 at width 0, instead
												// of the count summary.
												if(roomType == 1 || roomType == 11)
												{
													data = "?select=singlesuccess&bag_num=" + bagnum + "&phone=" + userPhone;
													str = sc.getCouponData("BA_RESULTMISSION.php", data);
													viewCustomDialog(0, str, getString(R.string.ok), "", R.layout.dialog_custom9, R.drawable.style_button3, 4);
												}
												else if (roomType == 20)
												{
													data = "?select=krzonesuccessgift2&bag_num=" + bagnum + "&phone=" + userPhone;
													str = sc.getCouponData("BA_RESULTMISSION.php", data);												
													viewCustomDialog(0, str, getString(R.string.ok), "", R.layout.dialog_custom9, R.drawable.style_button3, 4);
												}
												else {
													String errMsg = getString(R.string.start_result1) + getString(R.string.start_result3) + " " + success_count + " " + getString(R.string.start_result5) + "\n" + getString(R.string.start_result4) + " " + fail_count + " " + getString(R.string.start_result5);
													viewCustomDialog(dialogWidth, errMsg, getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 4);
												}
											} else {
												String errMsg = getString(R.string.start_result2) + getString(R.string.start_result3) + " " + success_count + " " + getString(R.string.start_result5) + "\n" + getString(R.string.start_result4) + " " + fail_count + " " + getString(R.string.start_result5);
												viewCustomDialog(dialogWidth, errMsg, getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 4);
											}
										} else {
											// With missionLink set, the server query is skipped
											// once and the link message is shown. The flag is
											// cleared, so the next mission reports normally. Local
											// counts were already updated above.
											missionLink = false;
											String errMsg = getString(R.string.start_missionlink);
											viewCustomDialog(dialogWidth, errMsg, getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 4);
										}
										correctAnswer = 0;
									}
								};
								handler.sendEmptyMessageDelayed(0, 700);
								// Hidden at once, before the delayed result, so the finished
								// window cannot take another submit.
								groupmissionLL.setVisibility(View.INVISIBLE);
								missionType1_ing = false;
								exitBTN.setEnabled(true);																				
							}
						}					
					}
				});
				break;
			case "1":
			case "120":
			case "220":
			case "320":
			case "420":
			case "520":
			case "620":
			case "720":
			case "820":
				// 선다형 문제 (4지선다)
				showMap();

				missionContentLL.removeAllViews();
				missionTextLayout = (LinearLayout) li.inflate(R.layout.window_mission_input2, null);				
				missionContentLL.addView(missionTextLayout);

				// 미션 텍스트 내용
				TextView missionTextTv2 = (TextView) missionTextLayout.findViewById(R.id.missionInputTV);			
				missionTextTv2.setText(missionContents.get(missionNumber));

				//힌트 불러오기
				showHint(missionNumber, missionContentLL);

				groupmissionLL.setVisibility(View.VISIBLE);
				missionplaytime = true;
				// Map 화면 전환 아이콘 클릭 막기
				exitBTN.setEnabled(false);
				final Button no1 = (Button) missionTextLayout.findViewById(R.id.no1);
				final Button no2 = (Button) missionTextLayout.findViewById(R.id.no2);
				final Button no3 = (Button) missionTextLayout.findViewById(R.id.no3);
				final Button no4 = (Button) missionTextLayout.findViewById(R.id.no4);

				// This mission's ptm_cho row needs at least four entries, one per button.
				no1.setText(ptm_cho[missionNumber][0]);
				no2.setText(ptm_cho[missionNumber][1]);
				no3.setText(ptm_cho[missionNumber][2]);
				no4.setText(ptm_cho[missionNumber][3]);

				no1.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// Returning false lets the click listener still fire; this only swaps in
						// the pressed look.
						no1.setBackground(getResources().getDrawable(R.drawable.style_buttonyello));
						return false;
					}
				});
				no1.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// 버튼을 클릭하면 소리 출력
						if (soundonoff) {
							sound_buttonclickMP.start();
						}
						no1.setBackground(getResources().getDrawable(R.drawable.style_button));
						// 정답입력창 비활성화
						no1.setClickable(false);
						no1.setEnabled(false);					
						no2.setClickable(false);
						no2.setEnabled(false);					
						no3.setClickable(false);
						no3.setEnabled(false);					
						no4.setClickable(false);
						no4.setEnabled(false);					

						// For choice missions missionAnswer holds "1" to "4". Button n is right
						// when the entry equals "n"; the other three buttons follow the same flow.
						if (missionAnswer.get(missionNumber).equals("1")) {
							// 미션 정답을 출력
							if (soundonoff) {
								sound_rightMP.start();
							}
							missionComplete = 1;
							correctAnswer = 1;
							missionTryNumber++;
							correctAnserNumber++;			

							LinearLayout lv = (LinearLayout) getLayoutInflater().inflate(R.layout.toast_image, null);
							ImageView toastI = (ImageView) lv.findViewById(R.id.msgIV);
							toastI.setBackgroundResource(R.drawable.message_right_1);

							final Toast toast = Toast.makeText(EvengoENActivity.this, "", Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.setView(lv);
							toast.show();
							Handler handler = new Handler();
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									toast.cancel(); 
								}
							}, 900); 
						} else {
							// 정답이 아닙니다
							if (soundonoff) {
								sound_wrongMP.start();
							}
							missionComplete = 1;
							correctAnswer = 0;
							missionTryNumber++;

							LinearLayout lv = (LinearLayout) getLayoutInflater().inflate(R.layout.toast_image, null);
							ImageView toastI = (ImageView) lv.findViewById(R.id.msgIV);
							toastI.setBackgroundResource(R.drawable.message_wrong);

							final Toast toast = Toast.makeText(EvengoENActivity.this, "", Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.setView(lv);
							toast.show();
							Handler handler = new Handler();
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									toast.cancel(); 
								}
							}, 900); 

							Handler handleR = new Handler() {
								public void handleMessage(Message msg) {
									super.handleMessage(msg);
									if (missionTryNumber == 1) {
										// 1회의 기회가 남았습니다. -> 다음창 1초뒤에 출력
										LinearLayout lv = (LinearLayout) getLayoutInflater().inflate(R.layout.toast_image, null);
										ImageView toastI = (ImageView) lv.findViewById(R.id.msgIV);
										toastI.setBackgroundResource(R.drawable.message_again);

										final Toast toast = Toast.makeText(EvengoENActivity.this, "", Toast.LENGTH_SHORT);
										toast.setGravity(Gravity.CENTER, 0, 0);
										toast.setView(lv);
										toast.show();
										Handler handler = new Handler();
										handler.postDelayed(new Runnable() {
											@Override
											public void run() {
												toast.cancel(); 
											}
										}, 900); 
									}
								}
							};
							handleR.sendEmptyMessageDelayed(0, 1000);					
							// All four are re-enabled for the second try after a first wrong
							// choice.
							no1.setClickable(true);
							no1.setEnabled(true);					
							no2.setClickable(true);
							no2.setEnabled(true);					
							no3.setClickable(true);
							no3.setEnabled(true);					
							no4.setClickable(true);
							no4.setEnabled(true);					
						}
						// Same finish rule as the text mission: correct answer or second wrong
						// try.
						if (missionTryNumber > 1 || correctAnswer == 1) {
							missionTryNumber = 0;
							Handler handler = new Handler() {
								public void handleMessage(Message msg) {
									super.handleMessage(msg);
									missionplaytime = false;
									missionplaytime_2 = false;
									SharedPreferences.Editor editor = processInfo.edit();									
									// 일반미션성공횟수, 실패횟수 기록 (수월성 게임미션 제외)
									if(!ptm_auto.get(missionNumber).equals("1"))
									{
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

									// 미션 성공 여부 (서버용)
									if (!missionLink) {
										data = "?select=missionsf&bag_num=" + bagnum + "&phone=" + userPhone;							
										String str = sc.getCouponData("BA_RESULTMISSION.php", data);
										int success_count = 0;
										int fail_count = 0;
										try {
											int scoreidx = str.indexOf(':');
											String success = str.substring(0, scoreidx);
											String fail = str.substring(scoreidx + 1, str.length());
											success_count = Integer.parseInt(success);
											fail_count = Integer.parseInt(fail);
										} catch (Exception e) {
											success_count = sucess_count;
											fail_count = EvengoENActivity.this.fail_count;											
										}	
										if (correctAnswer == 1) {
											if(roomType == 1 || roomType == 11)
											{
												data = "?select=singlesuccess&bag_num=" + bagnum + "&phone=" + userPhone;
												str = sc.getCouponData("BA_RESULTMISSION.php", data);
												viewCustomDialog(0, str, getString(R.string.ok), "", R.layout.dialog_custom9, R.drawable.style_button3, 4);
											}
											else if (roomType == 20)
											{
												data = "?select=krzonesuccessgift2&bag_num=" + bagnum + "&phone=" + userPhone;
												str = sc.getCouponData("BA_RESULTMISSION.php", data);												
												viewCustomDialog(0, str, getString(R.string.ok), "", R.layout.dialog_custom9, R.drawable.style_button3, 4);
											}
											else {
												String errMsg = getString(R.string.start_result1) + getString(R.string.start_result3) + " " + success_count + " " + getString(R.string.start_result5) + "\n" + getString(R.string.start_result4) + " " + fail_count + " " + getString(R.string.start_result5);
												viewCustomDialog(dialogWidth, errMsg, getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 4);
											}
										} else {
											String errMsg = getString(R.string.start_result2) + getString(R.string.start_result3) + " " + success_count + " " + getString(R.string.start_result5) + "\n" + getString(R.string.start_result4) + " " + fail_count + " " + getString(R.string.start_result5);
											viewCustomDialog(dialogWidth, errMsg, getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 4);
										}
									} else {
										missionLink = false;
										String errMsg = getString(R.string.start_missionlink);
										viewCustomDialog(dialogWidth, errMsg, getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 4);
									}
									correctAnswer = 0;
								}
							};
							handler.sendEmptyMessageDelayed(0, 700);
							groupmissionLL.setVisibility(View.INVISIBLE);
							// Map 화면 전환 아이콘 클릭 풀기
							exitBTN.setEnabled(true);																				
						}
					};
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
						// 버튼을 클릭하면 소리 출력
						if (soundonoff) {
							sound_buttonclickMP.start();
						}
						no2.setBackground(getResources().getDrawable(R.drawable.style_button));
						// 정답입력창 비활성화
						no1.setClickable(false);
						no1.setEnabled(false);					
						no2.setClickable(false);
						no2.setEnabled(false);					
						no3.setClickable(false);
						no3.setEnabled(false);					
						no4.setClickable(false);
						no4.setEnabled(false);					

						if (missionAnswer.get(missionNumber).equals("2")) {
							// 미션 정답을 출력
							if (soundonoff) {
								sound_rightMP.start();
							}
							missionComplete = 1;
							correctAnswer = 1;
							missionTryNumber++;
							correctAnserNumber++;

							LinearLayout lv = (LinearLayout) getLayoutInflater().inflate(R.layout.toast_image, null);
							ImageView toastI = (ImageView) lv.findViewById(R.id.msgIV);
							toastI.setBackgroundResource(R.drawable.message_right_1);

							final Toast toast = Toast.makeText(EvengoENActivity.this, "", Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.setView(lv);
							toast.show();
							Handler handler = new Handler();
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									toast.cancel(); 
								}
							}, 900); 						
						} else {
							// 정답이 아닙니다
							if (soundonoff) {
								sound_wrongMP.start();
							}
							missionComplete = 1;
							correctAnswer = 0;
							missionTryNumber++;

							LinearLayout lv = (LinearLayout) getLayoutInflater().inflate(R.layout.toast_image, null);
							ImageView toastI = (ImageView) lv.findViewById(R.id.msgIV);
							toastI.setBackgroundResource(R.drawable.message_wrong);

							final Toast toast = Toast.makeText(EvengoENActivity.this, "", Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.setView(lv);
							toast.show();
							Handler handler = new Handler();
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									toast.cancel(); 
								}
							}, 900); 

							Handler handleR = new Handler() {
								public void handleMessage(Message msg) {
									super.handleMessage(msg);
									if (missionTryNumber == 1) {
										// 1회의 기회가 남았습니다. -> 다음창 1초뒤에 출력
										LinearLayout lv = (LinearLayout) getLayoutInflater().inflate(R.layout.toast_image, null);
										ImageView toastI = (ImageView) lv.findViewById(R.id.msgIV);
										toastI.setBackgroundResource(R.drawable.message_again);

										final Toast toast = Toast.makeText(EvengoENActivity.this, "", Toast.LENGTH_SHORT);
										toast.setGravity(Gravity.CENTER, 0, 0);
										toast.setView(lv);
										toast.show();
										Handler handler = new Handler();
										handler.postDelayed(new Runnable() {
											@Override
											public void run() {
												toast.cancel(); 
											}
										}, 900); 
									}
								}
							};
							handleR.sendEmptyMessageDelayed(0, 1000);					
							no1.setClickable(true);
							no1.setEnabled(true);					
							no2.setClickable(true);
							no2.setEnabled(true);					
							no3.setClickable(true);
							no3.setEnabled(true);					
							no4.setClickable(true);
							no4.setEnabled(true);					
						}
						if (missionTryNumber > 1 || correctAnswer == 1) {
							missionTryNumber = 0;
							Handler handler = new Handler() {
								public void handleMessage(Message msg) {
									super.handleMessage(msg);
									missionplaytime = false;
									missionplaytime_2 = false;
									SharedPreferences.Editor editor = processInfo.edit();									
									// 일반미션성공횟수, 실패횟수 기록 (수월성 게임미션 제외)
									if(!ptm_auto.get(missionNumber).equals("1"))
									{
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

									// 미션 성공 여부 (서버용)
									if (!missionLink) {
										data = "?select=missionsf&bag_num=" + bagnum + "&phone=" + userPhone;							
										String str = sc.getCouponData("BA_RESULTMISSION.php", data);
										int success_count = 0;
										int fail_count = 0;
										try {
											int scoreidx = str.indexOf(':');
											String success = str.substring(0, scoreidx);
											String fail = str.substring(scoreidx + 1, str.length());
											success_count = Integer.parseInt(success);
											fail_count = Integer.parseInt(fail);
										} catch (Exception e) {
											success_count = sucess_count;
											fail_count = EvengoENActivity.this.fail_count;											
										}	
										if (correctAnswer == 1) {
											if(roomType == 1 || roomType == 11)
											{
												data = "?select=singlesuccess&bag_num=" + bagnum + "&phone=" + userPhone;
												str = sc.getCouponData("BA_RESULTMISSION.php", data);
												viewCustomDialog(0, str, getString(R.string.ok), "", R.layout.dialog_custom9, R.drawable.style_button3, 4);
											}
											else if (roomType == 20)
											{
												data = "?select=krzonesuccessgift2&bag_num=" + bagnum + "&phone=" + userPhone;
												str = sc.getCouponData("BA_RESULTMISSION.php", data);												
												viewCustomDialog(0, str, getString(R.string.ok), "", R.layout.dialog_custom9, R.drawable.style_button3, 4);
											}
											else {
												String errMsg = getString(R.string.start_result1) + getString(R.string.start_result3) + " " + success_count + " " + getString(R.string.start_result5) + "\n" + getString(R.string.start_result4) + " " + fail_count + " " + getString(R.string.start_result5);
												viewCustomDialog(dialogWidth, errMsg, getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 4);
											}
										} else {
											String errMsg = getString(R.string.start_result2) + getString(R.string.start_result3) + " " + success_count + " " + getString(R.string.start_result5) + "\n" + getString(R.string.start_result4) + " " + fail_count + " " + getString(R.string.start_result5);
											viewCustomDialog(dialogWidth, errMsg, getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 4);
										}
									} else {
										missionLink = false;
										String errMsg = getString(R.string.start_missionlink);
										viewCustomDialog(dialogWidth, errMsg, getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 4);
									}
									correctAnswer = 0;
								}
							};
							handler.sendEmptyMessageDelayed(0, 700);
							groupmissionLL.setVisibility(View.INVISIBLE);
							// Map 화면 전환 아이콘 클릭 풀기
							exitBTN.setEnabled(true);																				
						}

					};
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
						// 버튼을 클릭하면 소리 출력
						if (soundonoff) {
							sound_buttonclickMP.start();
						}
						no3.setBackground(getResources().getDrawable(R.drawable.style_button));
						// 정답입력창 비활성화
						no1.setClickable(false);
						no1.setEnabled(false);					
						no2.setClickable(false);
						no2.setEnabled(false);					
						no3.setClickable(false);
						no3.setEnabled(false);					
						no4.setClickable(false);
						no4.setEnabled(false);					

						if (missionAnswer.get(missionNumber).equals("3")) {
							// 미션 정답을 출력
							if (soundonoff) {
								sound_rightMP.start();
							}
							missionComplete = 1;
							correctAnswer = 1;
							missionTryNumber++;
							correctAnserNumber++;							

							LinearLayout lv = (LinearLayout) getLayoutInflater().inflate(R.layout.toast_image, null);
							ImageView toastI = (ImageView) lv.findViewById(R.id.msgIV);
							toastI.setBackgroundResource(R.drawable.message_right_1);

							final Toast toast = Toast.makeText(EvengoENActivity.this, "", Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.setView(lv);
							toast.show();
							Handler handler = new Handler();
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									toast.cancel(); 
								}
							}, 900); 						
						} else {
							// 정답이 아닙니다
							if (soundonoff) {
								sound_wrongMP.start();
							}
							missionComplete = 1;
							correctAnswer = 0;
							missionTryNumber++;

							LinearLayout lv = (LinearLayout) getLayoutInflater().inflate(R.layout.toast_image, null);
							ImageView toastI = (ImageView) lv.findViewById(R.id.msgIV);
							toastI.setBackgroundResource(R.drawable.message_wrong);

							final Toast toast = Toast.makeText(EvengoENActivity.this, "", Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.setView(lv);
							toast.show();
							Handler handler = new Handler();
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									toast.cancel(); 
								}
							}, 900); 

							Handler handleR = new Handler() {
								public void handleMessage(Message msg) {
									super.handleMessage(msg);
									if (missionTryNumber == 1) {
										// 1회의 기회가 남았습니다. -> 다음창 1초뒤에 출력
										LinearLayout lv = (LinearLayout) getLayoutInflater().inflate(R.layout.toast_image, null);
										ImageView toastI = (ImageView) lv.findViewById(R.id.msgIV);
										toastI.setBackgroundResource(R.drawable.message_again);

										final Toast toast = Toast.makeText(EvengoENActivity.this, "", Toast.LENGTH_SHORT);
										toast.setGravity(Gravity.CENTER, 0, 0);
										toast.setView(lv);
										toast.show();
										Handler handler = new Handler();
										handler.postDelayed(new Runnable() {
											@Override
											public void run() {
												toast.cancel(); 
											}
										}, 900); 
									}
								}
							};
							handleR.sendEmptyMessageDelayed(0, 1000);					
							no1.setClickable(true);
							no1.setEnabled(true);					
							no2.setClickable(true);
							no2.setEnabled(true);					
							no3.setClickable(true);
							no3.setEnabled(true);					
							no4.setClickable(true);
							no4.setEnabled(true);						}
						if (missionTryNumber > 1 || correctAnswer == 1) {
							missionTryNumber = 0;
							Handler handler = new Handler() {
								public void handleMessage(Message msg) {
									super.handleMessage(msg);
									missionplaytime = false;
									missionplaytime_2 = false;
									SharedPreferences.Editor editor = processInfo.edit();									
									// 일반미션성공횟수, 실패횟수 기록 (수월성 게임미션 제외)
									if(!ptm_auto.get(missionNumber).equals("1"))
									{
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

									// 미션 성공 여부 (서버용)
									if (!missionLink) {
										data = "?select=missionsf&bag_num=" + bagnum + "&phone=" + userPhone;							
										String str = sc.getCouponData("BA_RESULTMISSION.php", data);
										int success_count = 0;
										int fail_count = 0;
										try {
											int scoreidx = str.indexOf(':');
											String success = str.substring(0, scoreidx);
											String fail = str.substring(scoreidx + 1, str.length());
											success_count = Integer.parseInt(success);
											fail_count = Integer.parseInt(fail);
										} catch (Exception e) {
											success_count = sucess_count;
											fail_count = EvengoENActivity.this.fail_count;											
										}	
										if (correctAnswer == 1) {
											if(roomType == 1 || roomType == 11)
											{
												data = "?select=singlesuccess&bag_num=" + bagnum + "&phone=" + userPhone;
												str = sc.getCouponData("BA_RESULTMISSION.php", data);
												viewCustomDialog(0, str, getString(R.string.ok), "", R.layout.dialog_custom9, R.drawable.style_button3, 4);
											}
											else if (roomType == 20)
											{
												data = "?select=krzonesuccessgift2&bag_num=" + bagnum + "&phone=" + userPhone;
												str = sc.getCouponData("BA_RESULTMISSION.php", data);												
												viewCustomDialog(0, str, getString(R.string.ok), "", R.layout.dialog_custom9, R.drawable.style_button3, 4);
											}
											else {
												String errMsg = getString(R.string.start_result1) + getString(R.string.start_result3) + " " + success_count + " " + getString(R.string.start_result5) + "\n" + getString(R.string.start_result4) + " " + fail_count + " " + getString(R.string.start_result5);
												viewCustomDialog(dialogWidth, errMsg, getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 4);
											}
										} else {
											String errMsg = getString(R.string.start_result2) + getString(R.string.start_result3) + " " + success_count + " " + getString(R.string.start_result5) + "\n" + getString(R.string.start_result4) + " " + fail_count + " " + getString(R.string.start_result5);
											viewCustomDialog(dialogWidth, errMsg, getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 4);
										}
									} else {
										missionLink = false;
										String errMsg = getString(R.string.start_missionlink);
										viewCustomDialog(dialogWidth, errMsg, getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 4);
									}
									correctAnswer = 0;
								}
							};
							handler.sendEmptyMessageDelayed(0, 700);
							groupmissionLL.setVisibility(View.INVISIBLE);
							// Map 화면 전환 아이콘 클릭 풀기
							exitBTN.setEnabled(true);																				
						}
					};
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
						// 버튼을 클릭하면 소리 출력
						if (soundonoff) {
							sound_buttonclickMP.start();
						}
						no4.setBackground(getResources().getDrawable(R.drawable.style_button));
						// 정답입력창 비활성화
						no1.setClickable(false);
						no1.setEnabled(false);					
						no2.setClickable(false);
						no2.setEnabled(false);					
						no3.setClickable(false);
						no3.setEnabled(false);					
						no4.setClickable(false);
						no4.setEnabled(false);					

						if (missionAnswer.get(missionNumber).equals("4")) {
							// 미션 정답을 출력
							if (soundonoff) {
								sound_rightMP.start();
							}
							missionComplete = 1;
							correctAnswer = 1;
							missionTryNumber++;
							correctAnserNumber++;
							

							LinearLayout lv = (LinearLayout) getLayoutInflater().inflate(R.layout.toast_image, null);
							ImageView toastI = (ImageView) lv.findViewById(R.id.msgIV);
							toastI.setBackgroundResource(R.drawable.message_right_1);

							final Toast toast = Toast.makeText(EvengoENActivity.this, "", Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.setView(lv);
							toast.show();
							Handler handler = new Handler();
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									toast.cancel(); 
								}
							}, 900); 						
						} else {
							// 정답이 아닙니다
							if (soundonoff) {
								sound_wrongMP.start();
							}
							missionComplete = 1;
							correctAnswer = 0;
							missionTryNumber++;

							LinearLayout lv = (LinearLayout) getLayoutInflater().inflate(R.layout.toast_image, null);
							ImageView toastI = (ImageView) lv.findViewById(R.id.msgIV);
							toastI.setBackgroundResource(R.drawable.message_wrong);

							final Toast toast = Toast.makeText(EvengoENActivity.this, "", Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.setView(lv);
							toast.show();
							Handler handler = new Handler();
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									toast.cancel(); 
								}
							}, 900); 

							Handler handleR = new Handler() {
								public void handleMessage(Message msg) {
									super.handleMessage(msg);
									if (missionTryNumber == 1) {
										// 1회의 기회가 남았습니다. -> 다음창 1초뒤에 출력
										LinearLayout lv = (LinearLayout) getLayoutInflater().inflate(R.layout.toast_image, null);
										ImageView toastI = (ImageView) lv.findViewById(R.id.msgIV);
										toastI.setBackgroundResource(R.drawable.message_again);

										final Toast toast = Toast.makeText(EvengoENActivity.this, "", Toast.LENGTH_SHORT);
										toast.setGravity(Gravity.CENTER, 0, 0);
										toast.setView(lv);
										toast.show();
										Handler handler = new Handler();
										handler.postDelayed(new Runnable() {
											@Override
											public void run() {
												toast.cancel(); 
											}
										}, 900); 
									}
								}
							};
							handleR.sendEmptyMessageDelayed(0, 1000);					
							no1.setClickable(true);
							no1.setEnabled(true);					
							no2.setClickable(true);
							no2.setEnabled(true);					
							no3.setClickable(true);
							no3.setEnabled(true);					
							no4.setClickable(true);
							no4.setEnabled(true);					
						}
						if (missionTryNumber > 1 || correctAnswer == 1) {
							missionTryNumber = 0;
							Handler handler = new Handler() {
								public void handleMessage(Message msg) {
									super.handleMessage(msg);
									missionplaytime = false;
									missionplaytime_2 = false;
									SharedPreferences.Editor editor = processInfo.edit();									
									// 일반미션성공횟수, 실패횟수 기록 (수월성 게임미션 제외)
									if(!ptm_auto.get(missionNumber).equals("1"))
									{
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

									// 미션 성공 여부 (서버용)
									if (!missionLink) {
										data = "?select=missionsf&bag_num=" + bagnum + "&phone=" + userPhone;							
										String str = sc.getCouponData("BA_RESULTMISSION.php", data);
										int success_count = 0;
										int fail_count = 0;
										try {
											int scoreidx = str.indexOf(':');
											String success = str.substring(0, scoreidx);
											String fail = str.substring(scoreidx + 1, str.length());
											success_count = Integer.parseInt(success);
											fail_count = Integer.parseInt(fail);
										} catch (Exception e) {
											success_count = sucess_count;
											fail_count = EvengoENActivity.this.fail_count;											
										}	
										if (correctAnswer == 1) {
											if(roomType == 1 || roomType == 11)
											{
												data = "?select=singlesuccess&bag_num=" + bagnum + "&phone=" + userPhone;
												str = sc.getCouponData("BA_RESULTMISSION.php", data);
												viewCustomDialog(0, str, getString(R.string.ok), "", R.layout.dialog_custom9, R.drawable.style_button3, 4);
											}
											else if (roomType == 20)
											{
												data = "?select=krzonesuccessgift2&bag_num=" + bagnum + "&phone=" + userPhone;
												str = sc.getCouponData("BA_RESULTMISSION.php", data);												
												viewCustomDialog(0, str, getString(R.string.ok), "", R.layout.dialog_custom9, R.drawable.style_button3, 4);
											}
											else {
												String errMsg = getString(R.string.start_result1) + getString(R.string.start_result3) + " " + success_count + " " + getString(R.string.start_result5) + "\n" + getString(R.string.start_result4) + " " + fail_count + " " + getString(R.string.start_result5);
												viewCustomDialog(dialogWidth, errMsg, getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 4);
											}
										} else {
											String errMsg = getString(R.string.start_result2) + getString(R.string.start_result3) + " " + success_count + " " + getString(R.string.start_result5) + "\n" + getString(R.string.start_result4) + " " + fail_count + " " + getString(R.string.start_result5);
											viewCustomDialog(dialogWidth, errMsg, getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 4);
										}
									} else {
										missionLink = false;
										String errMsg = getString(R.string.start_missionlink);
										viewCustomDialog(dialogWidth, errMsg, getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 4);
									}
									correctAnswer = 0;
								}
							};
							handler.sendEmptyMessageDelayed(0, 700);
							groupmissionLL.setVisibility(View.INVISIBLE);
							// Map 화면 전환 아이콘 클릭 풀기
							exitBTN.setEnabled(true);																				
						}

					};
				});
				break;					
			case "2":
			case "140":
			case "240":
			case "340":
			case "440":
			case "540":
			case "640":
			case "740":
			case "840":
				// 미션 타입 2
				showMap();

				missionContentLL.removeAllViews();
				missionTextLayout = (LinearLayout) li.inflate(R.layout.window_mission_type3, null);				
				missionContentLL.addView(missionTextLayout);

				// 미션 텍스트 내용
				TextView missionTextTv3 = (TextView) missionTextLayout.findViewById(R.id.missionInputTV);			
				missionTextTv3.setText(missionContents.get(missionNumber));

				//힌트 불러오기
				showHint(missionNumber, missionContentLL);

				groupmissionLL.setVisibility(View.VISIBLE);
				missionplaytime = true;
				// Map 화면 전환 아이콘 클릭 막기
				exitBTN.setEnabled(false);
				// 출발 버튼
				final Button startBTN = (Button) missionTextLayout.findViewById(R.id.missionInputOKBTN);
				startBTN.setBackground(getResources().getDrawable(R.drawable.mission_start_1_en));
				startBTN.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						startBTN.setBackground(getResources().getDrawable(R.drawable.mission_start_2_en));											
						return false;
					}
				});
				startBTN.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// 버튼을 클릭하면 소리 출력
						if (soundonoff) {
							sound_buttonclickMP.start();
						}
						// 출발 버튼 눌림 표시
						startBTN.setBackground(getResources().getDrawable(R.drawable.mission_start_1_en));
						// The window is hidden on every press of the start button.
						groupmissionLL.setVisibility(View.INVISIBLE);
						// Map 화면 전환 아이콘 클릭 풀기
						exitBTN.setEnabled(true);


						// The guard keeps a repeated press from overwriting missionType2_num while
						// the mission runs.
						if (!missionType2_ing) {
							// 미션 시작 표시
							missionType2_ing = true;
							missionType2_num = missionNumber;
							// 마크 이동 및 카메라 전환
							changeCamer = true;												
						}

					}
				});
				break;
			case "3":
			case "130":
			case "230":
			case "330":
			case "430":
			case "530":
			case "630":
			case "730":
			case "830":
				// 미션 타입 3
				showMap();

				missionContentLL.removeAllViews();
				missionTextLayout = (LinearLayout) li.inflate(R.layout.window_mission_type3, null);				
				missionContentLL.addView(missionTextLayout);

				// 미션 텍스트 내용
				TextView missionTextTv4 = (TextView) missionTextLayout.findViewById(R.id.missionInputTV);			
				missionTextTv4.setText(missionContents.get(missionNumber));

				//힌트 불러오기
				showHint(missionNumber, missionContentLL);

				groupmissionLL.setVisibility(View.VISIBLE);
				missionplaytime = true;
				// Map 화면 전환 아이콘 클릭 막기
				exitBTN.setEnabled(false);
				// 출발 버튼
				final Button startBTN2 = (Button) missionTextLayout.findViewById(R.id.missionInputOKBTN);
				startBTN2.setBackground(getResources().getDrawable(R.drawable.mission_start_1_en));
				startBTN2.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						startBTN2.setBackground(getResources().getDrawable(R.drawable.mission_start_2_en));											
						return false;
					}
				});
				startBTN2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// 버튼을 클릭하면 소리 출력
						if (soundonoff) {
							sound_buttonclickMP.start();
						}
						// 출발 버튼 눌림 표시
						startBTN2.setBackground(getResources().getDrawable(R.drawable.mission_start_1_en));
						groupmissionLL.setVisibility(View.INVISIBLE);
						// Map 화면 전환 아이콘 클릭 풀기
						exitBTN.setEnabled(true);										

						if (!missionType3_ing) {
							// 미션 시작 표시
							missionType3_ing = true;
							missionType3_num = missionNumber;
							// roomType 20: 주변 미션지점 중에서 목표 선택
							if(roomType == 20) {
								// 잡을대상 랜덤이동계산용
								int[] gotcha = new int[10];
								for(int i = 0; i < 10; i++) 
									gotcha[i] = 0; // 초기화
								// 미션지점과의 거리계산용
								float[] distance = new float[1];
								// 거리가 100m 이내에 있는 미션지점들을 배열에 저장하기
								for(int i = 1; i <= missionCount; i++) {
									if(missionType3_num != i) {
										try {
											// The lists hold Double, so a null coordinate throws
											// NullPointerException on unboxing, caught below.
											Location.distanceBetween(missionLatitude.get(missionType3_num), missionLongitude.get(missionType3_num), missionLatitude.get(i), missionLongitude.get(i), distance);
										}
										catch(NullPointerException e) {
											// 300 is above the 100 m cut-off, so a point with a
											// missing coordinate is never chosen.
											distance[0] = 300;
										}
										if(distance[0] < 100) {
											for(int j = 0; j < 10; j++) {
												// 0인 공간에 거리가 100m 이내에 있는 미션지점들을 추가함
												if(gotcha[j] == 0) {
													// 0 marks an empty slot, which works because point
													// numbers start at 1. Only the first ten points
													// within 100 m are kept; later ones are dropped.
													gotcha[j] = i;
													break;
												}
											}
										}
									}
								}
								// gotcha 배열에 0이 처음으로 발견된 자리순서 (없으면 0)
								int bb = 0;
								for(int b = 0; b < 10; b++) {
									if(gotcha[b] == 0) {
										// When fewer than ten slots are filled, bb ends as the
										// number of filled slots. With all ten filled no 0 is
										// found and bb stays 0.
										bb = b;
										break;
									}
								}
								int cc = 0;
								// Random.nextInt needs a positive bound, so bb must be at least 1.
								// With no point within 100 m, or with all ten slots filled, bb
								// stays 0 and this call throws IllegalArgumentException. Otherwise
								// cc indexes one of the filled slots 0..bb-1.
								cc = random.nextInt(bb);
								missionType3_goal = gotcha[cc];
							}
							// 그 외: 자기 자신이 아닌 임의의 미션지점 선택
							else {
								boolean mission = true;
								while(mission) {
									// Draws from 1..missionCount and redraws until the goal
									// differs from the current point, so at least two mission
									// points are needed for the loop to end.
									missionType3_goal = random.nextInt(missionCount) + 1;
									if(missionType3_num == missionType3_goal)
										mission = true;
									else
										mission = false;
								}
							}
							// 이동할 미션지점번호 입력
							editor.putInt("missionType3_goal", missionType3_goal);
							editor.apply();
							// 마크 이동 및 카메라 전환
							changeCamer = true;												
						}

					}
				});
				break;
			case "4":
			case "150":
			case "250":
			case "350":
			case "450":
			case "550":
			case "650":
			case "750":
			case "850":
				// 워프 마크 미션
				showMap();

				missionContentLL.removeAllViews();
				missionTextLayout = (LinearLayout) li.inflate(R.layout.window_mission_type3, null);				
				missionContentLL.addView(missionTextLayout);

				// 미션 텍스트 내용
				TextView missionTextTv5 = (TextView) missionTextLayout.findViewById(R.id.missionInputTV);			
				missionTextTv5.setText(missionContents.get(missionNumber));

				//힌트 불러오기
				showHint(missionNumber, missionContentLL);

				groupmissionLL.setVisibility(View.VISIBLE);
				missionplaytime = true;
				// Map 화면 전환 아이콘 클릭 막기
				exitBTN.setEnabled(false);
				// 출발 버튼
				final Button startBTN3 = (Button) missionTextLayout.findViewById(R.id.missionInputOKBTN);
				startBTN3.setBackground(getResources().getDrawable(R.drawable.mission_start_1_en));
				startBTN3.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						startBTN3.setBackground(getResources().getDrawable(R.drawable.mission_start_2_en));											
						return false;
					}
				});
				startBTN3.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// 버튼을 클릭하면 소리 출력
						if (soundonoff) {
							sound_buttonclickMP.start();
						}
						// 출발 버튼 눌림 표시
						startBTN3.setBackground(getResources().getDrawable(R.drawable.mission_start_1_en));
						groupmissionLL.setVisibility(View.INVISIBLE);
						// Map 화면 전환 아이콘 클릭 풀기
						exitBTN.setEnabled(true);										

						if (!missionType4_ing) {
							// 미션 시작 표시
							missionType4_ing = true;
							missionType4_num = missionNumber;
							// roomType 20: 주변 미션지점 중에서 목표 선택
							if(roomType == 20) {
								// 잡을대상 랜덤이동계산용
								int[] gotcha = new int[10];
								for(int i = 0; i < 10; i++) 
									gotcha[i] = 0; // 초기화
								// 미션지점과의 거리계산용
								float[] distance = new float[1];
								// 거리가 100m 이내에 있는 미션지점들을 배열에 저장하기
								for(int i = 1; i <= missionCount; i++) {
									if(missionType4_num != i) {
										try {
											Location.distanceBetween(missionLatitude.get(missionType4_num), missionLongitude.get(missionType4_num), missionLatitude.get(i), missionLongitude.get(i), distance);
										}
										catch(NullPointerException e) {
											distance[0] = 300;
										}
										if(distance[0] < 100) {
											for(int j = 0; j < 10; j++) {
												// 0인 공간에 거리가 100m 이내에 있는 미션지점들을 추가함
												if(gotcha[j] == 0) {
													gotcha[j] = i;
													break;
												}
											}
										}
									}
								}
								// gotcha 배열에 0이 처음으로 발견된 자리순서 (없으면 0)
								int bb = 0;
								for(int b = 0; b < 10; b++) {
									if(gotcha[b] == 0) {
										bb = b;
										break;
									}
								}
								int cc = 0;
								// gotcha 배열에 저장되어 있는 미션지점번호 중에서 하나 선택
								cc = random.nextInt(bb);
								missionType4_goal = gotcha[cc];
							}
							// 그 외: 자기 자신이 아닌 임의의 미션지점 선택
							else {
								boolean mission = true;
								while(mission) {
									missionType4_goal = random.nextInt(missionCount) + 1;
									if(missionType4_num == missionType4_goal)
										mission = true;
									else
										mission = false;
								}
							}

							// 위도계산 - 임의의 방향으로 0.00025 이동
							int x = 0;
							// An even draw from 0..9 (five of ten values) moves north, odd moves
							// south. 0.00025 degrees of latitude is about 0.00025 × 111,320 m ≈ 28
							// m.
							x = random.nextInt(10);
							if(x % 2 == 0) {
								// The warp point is offset from
								// missionLatitude2/missionLongitude2, not from
								// missionLatitude/missionLongitude used for the goal search.
								warpMypoint1 = missionLatitude2.get(missionType4_num) + 0.00025;
							}
							else {
								warpMypoint1 = missionLatitude2.get(missionType4_num) - 0.00025;
							}
							// 경도계산 - 임의의 방향으로 0.00025 이동
							int y = 0;
							// Longitude degrees shrink with latitude: at 37° the same 0.00025 is
							// about 0.00025 × 111,320 × cos 37° ≈ 22 m. Together with the latitude
							// step the point lands about 36 m away diagonally.
							y = random.nextInt(10);
							if(y % 2 == 0) {
								warpMypoint2 = missionLongitude2.get(missionType4_num) + 0.00025;
							}
							else {
								warpMypoint2 = missionLongitude2.get(missionType4_num) - 0.00025;
							}
							// The second warp pair is cleared on every warp mission start.
							warpMypoint3 = 0;
							warpMypoint4 = 0;
							// 위도, 경도 값을 스트링으로 저장
							String stringMypoint1 = warpMypoint1 +"";
							String stringMypoint2 = warpMypoint2 +"";
							// 미션지점번호 - goal, 워프포인트 위도, 경도 SharedPreferences에 저장
							editor.putInt("missionType4_goal", missionType4_goal);
							editor.putString("warpMypoint1", stringMypoint1);
							editor.putString("warpMypoint2", stringMypoint2);
							editor.apply();

							// 마크 이동 및 카메라 전환
							changeCamer = true;												
						}

					}
				});
				break;
			case "5" :
			case "160" :
			case "260" :
			case "360" :
			case "460" :
			case "560" :
			case "660" :
			case "760" :
			case "860" :
				// 사진 미션 화면으로 이동
				showMap();

				missionContentLL.removeAllViews();
				missionTextLayout = (LinearLayout) li.inflate(R.layout.window_mission_picture5, null);
				missionContentLL.addView(missionTextLayout);

				// 미션 텍스트 내용
				TextView missionTextTv6 = (TextView) missionTextLayout.findViewById(R.id.missionInputTV);			
				missionTextTv6.setText(missionContents.get(missionNumber));
				qrurl = (TextView) missionTextLayout.findViewById(R.id.textname);
				qrurl.setText("");

				//힌트 불러오기
				showHint(missionNumber, missionContentLL);

				groupmissionLL.setVisibility(View.VISIBLE);
				missionplaytime = true;
				// Map 화면 전환 아이콘 클릭 막기
				exitBTN.setEnabled(false);

				takepicture = (Button) missionTextLayout.findViewById( R.id.buttongo);
				takepicture.setBackground(getResources().getDrawable(R.drawable.mission_start_1_en));
				takepicture.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						takepicture.setBackground(getResources().getDrawable(R.drawable.mission_start_2_en));					
						return false;
					}
				});
				takepicture.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 버튼을 클릭하면 소리 출력
						if (soundonoff) {
							sound_buttonclickMP.start();
						}
						takepicture.setBackground(getResources().getDrawable(R.drawable.mission_start_1_en));
						// The picture mission is handed to Mission_Picture. This window stays
						// open, and no result is handled here.
						Intent newint = new Intent(EvengoENActivity.this, Mission_Picture.class);
						startActivity(newint);
					}
				});
				break;
			case "6":
			case "170":
			case "270":
			case "370":
			case "470":
			case "570":
			case "670":
			case "770":
			case "870":
				// 미션 타입 6
				showMap();

				missionContentLL.removeAllViews();
				missionTextLayout = (LinearLayout) li.inflate(R.layout.window_mission_type3, null);				
				missionContentLL.addView(missionTextLayout);

				// 미션 텍스트 내용
				TextView missionTextTv7 = (TextView) missionTextLayout.findViewById(R.id.missionInputTV);			
				missionTextTv7.setText(missionContents.get(missionNumber));

				//힌트 불러오기
				showHint(missionNumber, missionContentLL);

				groupmissionLL.setVisibility(View.VISIBLE);
				missionplaytime = true;
				// Map 화면 전환 아이콘 클릭 막기
				exitBTN.setEnabled(false);
				// 출발 버튼
				Button startBTN4 = (Button) missionTextLayout.findViewById(R.id.missionInputOKBTN);
				startBTN4.setBackground(getResources().getDrawable(R.drawable.mission_start_1_en));
				startBTN4.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						startBTN4.setBackground(getResources().getDrawable(R.drawable.mission_start_2_en));
						return false;
					}
				});
				startBTN4.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// 버튼을 클릭하면 소리 출력
						if (soundonoff) {
							sound_buttonclickMP.start();
						}
						// 출발버튼 눌림 표시
						startBTN4.setBackground(getResources().getDrawable(R.drawable.mission_start_1_en));
						groupmissionLL.setVisibility(View.INVISIBLE);
						// Map 화면 전환 아이콘 클릭 풀기
						exitBTN.setEnabled(true);
						// 미션번호
						if (!missionType6_ing) {
							// The minimum bounds start at 1000 and the maximum bounds at 0, so the
							// first point with positive coordinates sets all four.
							mission6_gps1Left = 1000;
							mission6_gps1Right = 0;
							mission6_gps2up = 0;
							mission6_gps2down = 1000;
							mission6_success = 0;
							missionType6_num = missionNumber;

							// roomType 20: 주변 미션지점들로 영역 결정
							if(roomType == 20) {
								int[] gotcha = new int[10];
								for(int i = 0; i < 10; i++) 
									gotcha[i] = 0; // 초기화
								// 미션지점과의 거리계산용
								float[] distance = new float[1];
								// 거리가 100m 이내에 있는 미션지점들을 배열에 저장하기
								for(int i = 1; i <= missionCount; i++) {
									if(missionType6_num != i) {
										try {
											Location.distanceBetween(missionLatitude.get(missionType6_num), missionLongitude.get(missionType6_num), missionLatitude.get(i), missionLongitude.get(i), distance);
										}
										catch(NullPointerException e) {
											distance[0] = 300;
										}
										if(distance[0] < 100) {
											for(int j = 0; j < 10; j++) {
												// 0인 공간에 거리가 100m 이내에 있는 미션지점들을 추가함
												if(gotcha[j] == 0) {
													gotcha[j] = i;
													break;
												}
											}
										}
									}
								}
								// gotcha 배열에 0이 처음으로 발견된 자리순서 (없으면 0)
								int bb = 0;
								for(int b = 0; b < 10; b++) {
									if(gotcha[b] == 0) {
										bb = b;
										break;
									}
								}
								// With no neighbour found bb is 0, this loop does not run and the
								// bounds keep their start values. The centre then becomes (1000 +
								// 0) / 2 = 500 on both axes.
								for(int j = 0; j < bb; j++) {
									double ndLatitude = missionLatitude.get(gotcha[j]);
									double ndLongitude = missionLongitude.get(gotcha[j]);

									if(ndLatitude < mission6_gps1Left)
										mission6_gps1Left = ndLatitude;
									if(mission6_gps1Right < ndLatitude)
										mission6_gps1Right = ndLatitude;
									if(ndLongitude < mission6_gps2down)
										mission6_gps2down = ndLongitude;
									if(mission6_gps2up < ndLongitude)
										mission6_gps2up = ndLongitude;
								}
							}
							else {
								// 전체 미션지점들로 영역 결정
								for(int i = 0; i < missionPoints.size(); i++) {
									// GPS values are strings here. A non-numeric value throws
									// NumberFormatException, which nothing here catches.
									double ndLatitude = Double.parseDouble(missionPoints.get(i).getGPS1());
									double ndLongitude = Double.parseDouble(missionPoints.get(i).getGPS2());

									if(ndLatitude < mission6_gps1Left)
										mission6_gps1Left = ndLatitude;
									if(mission6_gps1Right < ndLatitude)
										mission6_gps1Right = ndLatitude;
									if(ndLongitude < mission6_gps2down)
										mission6_gps2down = ndLongitude;
									if(mission6_gps2up < ndLongitude)
										mission6_gps2up = ndLongitude;
								}
							}
							// 영역의 중심점
							missionType6_object1 = (mission6_gps1Left + mission6_gps1Right) / 2;
							missionType6_object2 = (mission6_gps2down + mission6_gps2up) / 2;
							missionType6_timer = 10;
							// Because of the missionType6_ing guard, a second start press does not
							// recompute the area or restart the timer.
							missionType6_ing = true;
							changeCamer = true;												
						}

					}
				});
				break;
			case "50000":
				// 사진 비교 미션
				showMap();

				// 미션 사진찍기 화면(제출 버튼)
				if (missionContentLL != null) {
					missionContentLL.removeAllViews();
				}
				missionPhotoLayout = (LinearLayout) li.inflate(R.layout.window_mission5_picture, null);
				missionContentLL.addView(missionPhotoLayout);

				// 미션 텍스트 내용
				TextView missionPictureTV5 = (TextView) missionPhotoLayout.findViewById(R.id.missionPictureTextTV);
				missionPictureTV5.setText(missionContents.get(missionNumber));

				// A camera held from an earlier mission is released first, because Camera.open
				// fails while another instance holds it.
				if(mCamera != null) {
					mCamera.release();
					mCamera = null;
				}

				// 카메라가 있어서 열리면 
				try {
					if (mCamera == null) {
						mCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
					}
				} catch (Exception e) {
					// This method never sets cameraError back to 0, so after one failure later
					// photo missions skip the preview too.
					cameraError = 1;
					e.printStackTrace();
				}

				// Without a camera no preview is built. Capture then only enables the submit
				// button.
				if(cameraError == 0) {
					// 카메라 화면 프레임 생성
					mPreview = new CameraPreview(this, mCamera);
					preview = (FrameLayout) missionPhotoLayout.findViewById(R.id.camera_preview2);
					preview.addView(mPreview);
				}

				//힌트 불러오기
				showHint(missionNumber, missionContentLL);

				groupmissionLL.setVisibility(View.VISIBLE);
				missionplaytime = true;
				// Map 화면 전환 아이콘 클릭 막기
				exitBTN.setEnabled(false);

				// 제출버튼
				final Button okIB5 = (Button) missionPhotoLayout.findViewById(R.id.missionPictureOKBTN);
				// Submit stays disabled until the capture button has been pressed.
				okIB5.setClickable(false);
				okIB5.setEnabled(false);

				// 촬영버튼
				Button captureBTN5 = (Button) missionPhotoLayout.findViewById(R.id.captureBTN);
				captureBTN5.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 버튼을 클릭하면 소리 출력
						if (soundonoff) {
							sound_buttonclickMP.start();
						}
						if(cameraError == 0) {
							// 사진찍기 함수 실행
							mPreview.takePhoto(
									new Camera.PictureCallback() {
										public void onPictureTaken(byte[] data, Camera camera) {
											// 사진찍혔을 때 실행할 코드
											camera.stopPreview();
											// 찍은 사진 저장
											File outputMediaFileDir = new File(Environment
													.getExternalStoragePublicDirectory(
															Environment.DIRECTORY_PICTURES),
															"balbadak");
											if (!outputMediaFileDir.exists()) {
												outputMediaFileDir.mkdirs();
											}
											try {
												SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
												String date = dateFormat.format(new Date());
												File root = Environment.getExternalStorageDirectory();
												File dir = new File(root,"saveFolderName");
												SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyyMMdd_HHmmss");
												String date1 = dateFormat1.format(new Date());
												// Files are named IMG_yyyyMMdd_HHmmss.jpg in
												// Pictures/balbadak. Two captures within the same
												// second get the same name.
												String mImageName = "IMG_" + date1 + ".jpg";

												String currentImagePath = outputMediaFileDir.getPath() + File.separator + mImageName;
												SharedPreferences fileName = getSharedPreferences("fileName", Activity.MODE_PRIVATE);
												SharedPreferences.Editor editName =  fileName.edit();
												// The path is stored under "fileName" before the
												// write, so submit always reads the latest capture
												// path.
												editName.putString("fileName", currentImagePath);
												editName.apply();

												FileOutputStream fos = new FileOutputStream(currentImagePath);
												try {
													fos.write(data);
												} finally {
													fos.close();
												}
											} catch (IOException e) {
											}
										}

									});
						}

						// Submit is enabled right after the request. The picture itself is
						// delivered later to onPictureTaken.
						okIB5.setClickable(true);
						okIB5.setEnabled(true);
					}
				});
				// 제출 버튼
				okIB5.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// 버튼을 클릭하면 소리 출력
						if (soundonoff) {
							sound_buttonclickMP.start();
						}
						okIB5.setClickable(false);
						okIB5.setEnabled(false);
						Bitmap targetBmp;
						BitmapFactory.Options bfo = new BitmapFactory.Options();
						// inSampleSize 8 decodes at 1/8 width and height (1/64 of the pixels): a
						// 4000×3000 shot becomes 500×375 and is then scaled to 160×120 for the
						// histogram.
						bfo.inSampleSize = 8; 
						bfo.inDither= false;
						SharedPreferences fileName = getSharedPreferences("fileName", Activity.MODE_PRIVATE);
						String imgpath = fileName.getString("fileName", "");
						targetBmp = BitmapFactory.decodeFile(imgpath, bfo);
						int height2 = targetBmp.getWidth();
						targetBmp = Bitmap.createScaledBitmap(targetBmp, 160, 120, true);
						String _path = Environment.getExternalStorageDirectory().toString()+saveImgFolder;

						//기존사진 히스토그램
						File folderLocation = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "balbadak");
						// For photo missions the missionHint entry is the reference image's file
						// name, read from the same Pictures/balbadak folder.
						String FileNameBmp = missionHint.get(missionNumber);
						String realImagePath = folderLocation.getPath() + File.separator + FileNameBmp;
						Bitmap realBmp = BitmapFactory.decodeFile(realImagePath);
						long start = System.currentTimeMillis();
						Data_Histogram data = balbadakAPI.RGB2HSVHsitogram(targetBmp);
						int[] hHist = data.getHHist();
						int[] sHist = data.getSHist();
						int[] vHist = data.getVHist();

						Data_Histogram data2 = balbadakAPI.RGB2HSVHsitogram(realBmp);
						int[] hHist2 = data2.getHHist();
						int[] sHist2 = data2.getSHist();
						int[] vHist2 = data2.getVHist();

						rate = balbadakAPI.computeSimilarity(hHist, sHist, vHist, hHist2, sHist2, vHist2);
						long finish = System.currentTimeMillis();					

						LinearLayout lv = (LinearLayout) getLayoutInflater().inflate(R.layout.toastlayout, null);
						TextView toasttv = (TextView) lv.findViewById(R.id.toastTV);

						// The rate must be strictly above the threshold, so "70" needs 71 or more.
						// The threshold must parse as an int.
						if(rate > Integer.parseInt(missionAnswer.get(missionNumber))) {
							// 미션 정답을 출력
							if (soundonoff) {
								sound_rightMP.start();
							}
							missionComplete = 1;
							correctAnswer = 1;
							// A correct photo does not advance missionTryNumber; the finish check
							// relies on correctAnswer.
							correctAnserNumber++;

							LinearLayout lv2 = (LinearLayout) getLayoutInflater().inflate(R.layout.toast_image, null);
							ImageView lvTV2 = (ImageView) lv2.findViewById(R.id.msgIV);
							lvTV2.setBackgroundResource(R.drawable.message_right_1);

							final Toast toast2 = Toast.makeText(EvengoENActivity.this, "", Toast.LENGTH_SHORT);
							toast2.setGravity(Gravity.CENTER, 0, 0);
							toast2.setView(lv2);
							toast2.show();
							Handler handler2 = new Handler();
							handler2.postDelayed(new Runnable() {
								@Override
								public void run() {
									toast2.cancel(); 
								}
							}, 900); 

						} else {
							// The preview stopped in onPictureTaken is restarted so the player can
							// retake.
							mCamera.startPreview();
							// 정답이 아닙니다
							if (soundonoff) {
								sound_wrongMP.start();
							}
							missionComplete = 1;
							correctAnswer = 0;
							missionTryNumber++;

							LinearLayout lv2 = (LinearLayout) getLayoutInflater().inflate(R.layout.toast_image, null);
							ImageView lvTV2 = (ImageView) lv2.findViewById(R.id.msgIV);
							lvTV2.setBackgroundResource(R.drawable.message_wrong);

							final Toast toast2 = Toast.makeText(EvengoENActivity.this, "", Toast.LENGTH_SHORT);
							toast2.setGravity(Gravity.CENTER, 0, 0);
							toast2.setView(lv2);
							toast2.show();
							Handler handler2 = new Handler();
							handler2.postDelayed(new Runnable() {
								@Override
								public void run() {
									toast2.cancel(); 
								}
							}, 900); 

							Handler handleR = new Handler() {
								public void handleMessage(Message msg) {
									super.handleMessage(msg);
									if (missionTryNumber == 1) {
										// 1회의 기회가 남았습니다. -> 다음창 1초뒤에 출력
										LinearLayout lv2 = (LinearLayout) getLayoutInflater().inflate(R.layout.toast_image, null);
										ImageView lvTV2 = (ImageView) lv2.findViewById(R.id.msgIV);
										lvTV2.setBackgroundResource(R.drawable.message_again);

										final Toast toast2 = Toast.makeText(EvengoENActivity.this, "", Toast.LENGTH_SHORT);
										toast2.setGravity(Gravity.CENTER, 0, 0);
										toast2.setView(lv2);
										toast2.show();
										Handler handler2 = new Handler();
										handler2.postDelayed(new Runnable() {
											@Override
											public void run() {
												toast2.cancel(); 
											}
										}, 900); 
									}
								}
							};
							handleR.sendEmptyMessageDelayed(0, 1000);
						}
						// Finishes on a match or a second miss. Photo missions do not update the
						// stored counts or query the server here.
						if (missionTryNumber > 1 || correctAnswer == 1) {
							missionTryNumber = 0;
							int lastAnswer = correctAnswer;
							Handler handler = new Handler() {
								public void handleMessage(Message msg) {
									super.handleMessage(msg);
									resultMission();
									groupmissionLL.setVisibility(View.INVISIBLE);
									missionplaytime = false;
									missionplaytime_2 = false;
									// Map 화면 전환 아이콘 클릭 풀기
									exitBTN.setEnabled(true);

								}
							};
							handler.sendEmptyMessageDelayed(0, 100);
						}							
					}
				});

				break;
			case "quiz2":
			case "100":
				// 사진 비교 미션
				showMap();

				// 미션 사진찍기 화면(제출 버튼)
				missionContentLL.removeAllViews();
				missionPhotoLayout = (LinearLayout) li.inflate(R.layout.window_mission_picture, null);
				missionContentLL.addView(missionPhotoLayout);

				// 미션 텍스트 내용
				TextView missionPictureTV = (TextView) missionPhotoLayout.findViewById(R.id.missionPictureTextTV);
				missionPictureTV.setText(missionContents.get(missionNumber));

				// Same camera release and reopen as the other photo mission.
				if(mCamera != null) {
					mCamera.release();
					mCamera = null;
				}

				// 카메라가 있어서 열리면 
				try {
					if (mCamera == null) {
						mCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
					}
				} catch (Exception e) {
					cameraError = 1;
					e.printStackTrace();
				}

				if(cameraError == 0) {
					// 카메라 화면 프레임 생성
					mPreview = new CameraPreview(this, mCamera);
					preview = (FrameLayout) missionPhotoLayout.findViewById(R.id.camera_preview2);
					preview.addView(mPreview);
				}

				//힌트 불러오기
				showHint(missionNumber, missionContentLL);

				groupmissionLL.setVisibility(View.VISIBLE);
				missionplaytime = true;
				// Map 화면 전환 아이콘 클릭 막기
				exitBTN.setEnabled(false);

				// 제출버튼
				final Button okIB = (Button) missionPhotoLayout.findViewById(R.id.missionPictureOKBTN);
				okIB.setClickable(false);
				okIB.setEnabled(false);

				// 촬영버튼
				Button captureBTN = (Button) missionPhotoLayout.findViewById(R.id.captureBTN);
				captureBTN.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 버튼을 클릭하면 소리 출력
						if (soundonoff) {
							sound_buttonclickMP.start();
						}
						if(cameraError == 0) {
							// 사진찍기 함수 실행
							mPreview.takePhoto(
									new Camera.PictureCallback() {
										public void onPictureTaken(byte[] data, Camera camera) {
											// 사진찍혔을 때 실행할 코드
											camera.stopPreview();
											// 찍은 사진 저장
											File outputMediaFileDir = new File(Environment
													.getExternalStoragePublicDirectory(
															Environment.DIRECTORY_PICTURES),
															"balbadak");
											if (!outputMediaFileDir.exists()) {
												outputMediaFileDir.mkdirs();
											}
											try {
												SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
												String date = dateFormat.format(new Date());
												File root = Environment.getExternalStorageDirectory();
												File dir = new File(root,"saveFolderName");
												SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyyMMdd_HHmmss");
												String date1 = dateFormat1.format(new Date());
												String mImageName = "IMG_" + date1 + ".jpg";

												String currentImagePath = outputMediaFileDir.getPath() + File.separator + mImageName;
												SharedPreferences fileName = getSharedPreferences("fileName", Activity.MODE_PRIVATE);
												SharedPreferences.Editor editName =  fileName.edit();
												editName.putString("fileName", currentImagePath);
												editName.apply();

												FileOutputStream fos = new FileOutputStream(currentImagePath);
												try {
													fos.write(data);
												} finally {
													fos.close();
												}
											} catch (IOException e) {
											}
										}

									});
						}

						okIB.setClickable(true);
						okIB.setEnabled(true);
					}
				});
				// 제출 버튼
				okIB.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// 버튼을 클릭하면 소리 출력
						if (soundonoff) {
							sound_buttonclickMP.start();
						}
						okIB.setClickable(false);
						okIB.setEnabled(false);
						Bitmap targetBmp;
						BitmapFactory.Options bfo = new BitmapFactory.Options();
						bfo.inSampleSize = 8; 
						bfo.inDither= false;
						SharedPreferences fileName = getSharedPreferences("fileName", Activity.MODE_PRIVATE);
						String imgpath = fileName.getString("fileName", "");
						targetBmp = BitmapFactory.decodeFile(imgpath, bfo);
						int height2 = targetBmp.getWidth();
						targetBmp = Bitmap.createScaledBitmap(targetBmp, 160, 120, true);
						String _path = Environment.getExternalStorageDirectory().toString()+saveImgFolder;

						//기존사진 히스토그램
						File folderLocation = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "balbadak");
						String FileNameBmp = missionHint.get(missionNumber);
						String realImagePath = folderLocation.getPath() + File.separator + FileNameBmp;
						Bitmap realBmp = BitmapFactory.decodeFile(realImagePath);
						long start = System.currentTimeMillis();
						Data_Histogram data = balbadakAPI.RGB2HSVHsitogram(targetBmp);
						int[] hHist = data.getHHist();
						int[] sHist = data.getSHist();
						int[] vHist = data.getVHist();

						Data_Histogram data2 = balbadakAPI.RGB2HSVHsitogram(realBmp);
						int[] hHist2 = data2.getHHist();
						int[] sHist2 = data2.getSHist();
						int[] vHist2 = data2.getVHist();

						rate = balbadakAPI.computeSimilarity(hHist, sHist, vHist, hHist2, sHist2, vHist2);
						long finish = System.currentTimeMillis();					

						LinearLayout lv = (LinearLayout) getLayoutInflater().inflate(R.layout.toastlayout, null);
						TextView toasttv = (TextView) lv.findViewById(R.id.toastTV);

						// Same strict rule: the rate must exceed the threshold from missionAnswer.
						if(rate > Integer.parseInt(missionAnswer.get(missionNumber))) {
							// 미션 정답을 출력
							if (soundonoff) {
								sound_rightMP.start();
							}
							missionComplete = 1;
							correctAnswer = 1;
							correctAnserNumber++;

							LinearLayout lv2 = (LinearLayout) getLayoutInflater().inflate(R.layout.toast_image, null);
							ImageView lvTV2 = (ImageView) lv2.findViewById(R.id.msgIV);
							lvTV2.setBackgroundResource(R.drawable.message_right_1);

							final Toast toast2 = Toast.makeText(EvengoENActivity.this, "", Toast.LENGTH_SHORT);
							toast2.setGravity(Gravity.CENTER, 0, 0);
							toast2.setView(lv2);
							toast2.show();
							Handler handler2 = new Handler();
							handler2.postDelayed(new Runnable() {
								@Override
								public void run() {
									toast2.cancel(); 
								}
							}, 900); 

						} else {
							mCamera.startPreview();
							// 정답이 아닙니다
							if (soundonoff) {
								sound_wrongMP.start();
							}
							missionComplete = 1;
							correctAnswer = 0;
							missionTryNumber++;

							LinearLayout lv2 = (LinearLayout) getLayoutInflater().inflate(R.layout.toast_image, null);
							ImageView lvTV2 = (ImageView) lv2.findViewById(R.id.msgIV);
							lvTV2.setBackgroundResource(R.drawable.message_wrong);

							final Toast toast2 = Toast.makeText(EvengoENActivity.this, "", Toast.LENGTH_SHORT);
							toast2.setGravity(Gravity.CENTER, 0, 0);
							toast2.setView(lv2);
							toast2.show();
							Handler handler2 = new Handler();
							handler2.postDelayed(new Runnable() {
								@Override
								public void run() {
									toast2.cancel(); 
								}
							}, 900); 

							Handler handleR = new Handler() {
								public void handleMessage(Message msg) {
									super.handleMessage(msg);
									if (missionTryNumber == 1) {
										// 1회의 기회가 남았습니다. -> 다음창 1초뒤에 출력
										LinearLayout lv2 = (LinearLayout) getLayoutInflater().inflate(R.layout.toast_image, null);
										ImageView lvTV2 = (ImageView) lv2.findViewById(R.id.msgIV);
										lvTV2.setBackgroundResource(R.drawable.message_again);

										final Toast toast2 = Toast.makeText(EvengoENActivity.this, "", Toast.LENGTH_SHORT);
										toast2.setGravity(Gravity.CENTER, 0, 0);
										toast2.setView(lv2);
										toast2.show();
										Handler handler2 = new Handler();
										handler2.postDelayed(new Runnable() {
											@Override
											public void run() {
												toast2.cancel(); 
											}
										}, 900); 
									}
								}
							};
							handleR.sendEmptyMessageDelayed(0, 1000);
						}
						if (missionTryNumber > 1 || correctAnswer == 1) {
							missionTryNumber = 0;
							int lastAnswer = correctAnswer;
							Handler handler = new Handler() {
								public void handleMessage(Message msg) {
									super.handleMessage(msg);
									resultMission();
									groupmissionLL.setVisibility(View.INVISIBLE);
									missionplaytime = false;
									missionplaytime_2 = false;
									// Map 화면 전환 아이콘 클릭 풀기
									exitBTN.setEnabled(true);

								}
							};
							handler.sendEmptyMessageDelayed(0, 100);
						}							
					}
				});

				break;
			case "quiz4":
			case "600":
				// 좀도둑 잡기 게임 미션
				showMap();

				missionContentLL.removeAllViews();
				missionGameLayout = (LinearLayout) li.inflate(R.layout.window_mission_game, null);
				missionContentLL.addView(missionGameLayout);

				// 미션 텍스트 내용
				TextView missionGameTV = (TextView) missionGameLayout.findViewById(R.id.missionGameTV);
				missionGameTV.setText(missionContents.get(missionNumber));

				//힌트 불러오기
				showHint(missionNumber, missionContentLL);

				groupmissionLL.setVisibility(View.VISIBLE);
				missionplaytime = true;
				// Map 화면 전환 아이콘 클릭 막기
				exitBTN.setEnabled(false);

				// 게임 시작 버튼
				ImageButton gameStartIB = (ImageButton) missionGameLayout.findViewById(R.id.gameStartIB);
				gameStartIB.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 버튼을 클릭하면 소리 출력
						if (soundonoff) {
							sound_buttonclickMP.start();
						}
						// 미션지점과의 거리계산용
						float[] distance = new float[1];
						try {
							// Distance is measured from positionZone, the zone centre, not from
							// latitude/longitude. If positionZone or a coordinate is null, the
							// exception is swallowed and distance[0] keeps its default 0.0, which
							// counts as in range.
							Location.distanceBetween(positionZone.latitude, positionZone.longitude, missionLatitude.get(missionNumber), missionLongitude.get(missionNumber), distance);
						}
						catch(NullPointerException e) {
						}
						// gameCo counts presses of the start button and is reset when a game
						// starts.
						gameCo++;
						// 멀리 있으면 5번째 시도부터 게임 시작 가능
						if (distance[0] > distanceMission && gameCo < 5) {
							Toast.makeText(EvengoENActivity.this, "거리가 너무 멀어요 ㅠㅠ (" + balbadakAPI.distanceCurrentToMission(distance[0]) + ")", Toast.LENGTH_SHORT).show();
						}
						else if (distance[0] < distanceMission || distance[0] > distanceMission && gameCo >= 5) {
							gameCo = 0;
							FrameLayout gameLayout = (FrameLayout) li.inflate(R.layout.window_mission_game_screen, null);
							robberIV = (ImageView) gameLayout.findViewById(R.id.robberIV);
							scoreTV = (TextView) gameLayout.findViewById(R.id.scoreTV);
							totalTV = (TextView) gameLayout.findViewById(R.id.totalTV);
							totalTV.setText(Integer.toString(count));

							// 화면사이즈
							Display display = getWindowManager().getDefaultDisplay();
							size = new Point();
							display.getSize(size);

							final Handler robberHandler = new Handler();
							// 2초마다 좀도둑을 임의의 위치에 표시
							myTask = new TimerTask() {
								// This runs on the Timer's background thread. Only the random
								// values are computed here; every view change is posted to
								// robberHandler, created on the UI thread.
								@Override
								public void run() {
									// x ranges over -100..size.x-51, e.g. -100..1029 on a 1080 px
									// wide screen, so a robber can start partly off the left or
									// top edge.
									robber_x = random.nextInt(size.x + 50) - 100;
									robber_y = random.nextInt(size.y + 50) - 100;
									robber_num = robberList[random.nextInt(3)];
									robberHandler.post(new Runnable() {
										@Override
										public void run() {
											robberIV.setClickable(true);
											robberIV.setEnabled(true);
											robberIV.setVisibility(View.VISIBLE);
											robberIV.setImageResource(robber_num);
											robberIV.setX(robber_x);
											robberIV.setY(robber_y);
											// count drops once per appearance: 20 appearances, the
											// first at 2 s and then every 2 s, about 40 s in all.
											count--;
											totalTV.setText(Integer.toString(count));
											// One ImageView is reused. A tap disables and hides
											// it, so each appearance scores at most once.
											robberIV.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													if (soundonoff) {
														sound_uakMP.start();
													}
													score++;
													scoreTV.setText(Integer.toString(score));
													robberIV.setClickable(false);
													robberIV.setEnabled(false);
													robberIV.setVisibility(View.INVISIBLE);
												}
											});
											// The win check runs when a robber appears, not when
											// one is tapped. A tap that reaches the target score
											// is only noticed at the next tick, up to 2000 ms
											// later. The score must equal the answer exactly; with
											// an answer above 20 only count reaching 0 can end the
											// round.
											if (score == Integer.parseInt(missionAnswer.get(missionNumber)) || count == 0) {
												myTask.cancel();
												dialogGameScreen.cancel();
												if (score == Integer.parseInt(missionAnswer.get(missionNumber))) {
													// 미션 정답을 출력
													if (soundonoff) {
														sound_rightMP.start();
													}
													missionComplete = 1;
													correctAnswer = 1;
													correctAnserNumber++;
													count = 20;
													score = 0;

													LinearLayout lv = (LinearLayout) getLayoutInflater().inflate(R.layout.toast_image, null);
													ImageView toastI = (ImageView) lv.findViewById(R.id.msgIV);
													toastI.setBackgroundResource(R.drawable.message_right_1);

													final Toast toast = Toast.makeText(EvengoENActivity.this, "", Toast.LENGTH_SHORT);
													toast.setGravity(Gravity.CENTER, 0, 0);
													toast.setView(lv);
													toast.show();
													Handler handler = new Handler();
													handler.postDelayed(new Runnable() {
														@Override
														public void run() {
															toast.cancel(); 
														}
													}, 900); 
												} else {
													// 정답이 아닙니다
													if (soundonoff) {
														sound_wrongMP.start();
													}
													missionComplete = 1;
													correctAnswer = 0;
													missionTryNumber++;
													// Count and score are reset so the second try starts
													// fresh at 20 and 0.
													count = 20;
													score = 0;

													LinearLayout lv = (LinearLayout) getLayoutInflater().inflate(R.layout.toast_image, null);
													ImageView toastI = (ImageView) lv.findViewById(R.id.msgIV);
													toastI.setBackgroundResource(R.drawable.message_wrong);

													final Toast toast = Toast.makeText(EvengoENActivity.this, "", Toast.LENGTH_SHORT);
													toast.setGravity(Gravity.CENTER, 0, 0);
													toast.setView(lv);
													toast.show();
													Handler handler = new Handler();
													handler.postDelayed(new Runnable() {
														@Override
														public void run() {
															toast.cancel(); 
														}
													}, 900); 

													Handler handleR = new Handler() {
														public void handleMessage(Message msg) {
															super.handleMessage(msg);
															if (missionTryNumber == 1) {
																// 1회의 기회가 남았습니다. -> 다음창 1초뒤에 출력
																LinearLayout lv = (LinearLayout) getLayoutInflater().inflate(R.layout.toast_image, null);
																ImageView toastI = (ImageView) lv.findViewById(R.id.msgIV);
																toastI.setBackgroundResource(R.drawable.message_again);

																final Toast toast = Toast.makeText(EvengoENActivity.this, "", Toast.LENGTH_SHORT);
																toast.setGravity(Gravity.CENTER, 0, 0);
																toast.setView(lv);
																toast.show();
																Handler handler = new Handler();
																handler.postDelayed(new Runnable() {
																	@Override
																	public void run() {
																		toast.cancel(); 
																	}
																}, 900); 
															}
														}
													};
													handleR.sendEmptyMessageDelayed(0, 1000);
												}
												// The game finishes at exactly two tries or on a
												// win.
												if (missionTryNumber == 2 || correctAnswer == 1) {
													missionTryNumber = 0;
													Handler handler = new Handler() {
														public void handleMessage(Message msg) {
															super.handleMessage(msg);
															groupmissionLL.setVisibility(View.INVISIBLE);
															missionplaytime = false;
															missionplaytime_2 = false;
															// Map 화면 전환 아이콘 클릭 풀기
															exitBTN.setEnabled(true);
															resultMission();
														}
													};
													handler.sendEmptyMessageDelayed(0, 100);
												}
											}
										}
									});
								}
							};
							// The first run is after 2000 ms, so the dialog below is shown before
							// the first robber is placed.
							new Timer().schedule(myTask, 2000, 2000);

							// 게임 화면 다이얼로그
							dialogGameScreen = new Dialog(EvengoENActivity.this);
							dialogGameScreen.requestWindowFeature(Window.FEATURE_NO_TITLE);
							dialogGameScreen.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
							dialogGameScreen.setContentView(gameLayout);
							dialogGameScreen.setCanceledOnTouchOutside(false);
							// The dialog cannot be dismissed by the user; it closes only through
							// dialogGameScreen.cancel when a round ends.
							dialogGameScreen.setCancelable(false);
							WindowManager.LayoutParams params = dialogGameScreen.getWindow().getAttributes();
							// The dialog is sized to the full display so robber coordinates match
							// the screen.
							params.width = size.x;
							params.height = size.y;
							dialogGameScreen.getWindow().setAttributes(params);
							dialogGameScreen.show();
						}
					}
				});
				break;
			case "1000":
				// qr 미션
				showMap();

				missionContentLL.removeAllViews();
				missionTextLayout = (LinearLayout) li.inflate(R.layout.window_mission_qrcode, null);				
				missionContentLL.addView(missionTextLayout);

				// 미션 텍스트 내용
				TextView missionTextTvqr = (TextView) missionTextLayout.findViewById(R.id.missionInputTV);			
				missionTextTvqr.setText(missionContents.get(missionNumber));
				qrurl = (TextView) missionTextLayout.findViewById(R.id.textname);
				qrurl.setText("");

				//힌트 불러오기 
				showHint(missionNumber, missionContentLL);

				groupmissionLL.setVisibility(View.VISIBLE);
				missionplaytime = true;
				// Map 화면 전환 아이콘 클릭 막기
				exitBTN.setEnabled(false);

				// ZXing's scanner is started from here. Its result comes back through
				// onActivityResult, not in this method.
				qrScan = new IntentIntegrator(this);
				camermission = 1;

				Button qrScanBTN = (Button) missionTextLayout.findViewById(R.id.buttonscan);
				qrScanBTN.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						camermission = 1;

						// 버튼을 클릭하면 소리 출력
						if (soundonoff) {
							sound_buttonclickMP.start();
						}
						qrScan.setPrompt("QR코드 Scanning...");
						qrScan.initiateScan();
					}
				});
				break;
			}
		}
		// This runs after the switch whether or not a case matched, so a missionplaytime still
		// true from an open mission re-arms the deadline.
		if (missionplaytime) {
			missionplaytime0 = System.currentTimeMillis();
			// 300000 ms is 5 minutes: the deadline is the current time plus 5 minutes.
			missionplaytime0 += 300000;
			missionplaytime_2 = true;
		}
	}

    //camera move by data
    public void showMap(){

        markerFlag=1;
        viewPosFlag=1;

        // missionNumber 0 means no current mission, so the camera goes to posTemp instead; either
        // index must be within the 1-based mission lists.
        if(missionNumber>0)
        {
            LatLng zoome = new LatLng(missionLatitude.get(missionNumber), missionLongitude.get(missionNumber));
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(zoome, 18.0f));
        }
        else
        {
            LatLng zoome = new LatLng(missionLatitude.get(posTemp), missionLongitude.get(posTemp));
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(zoome, 18.0f));

        }


    }


    public void updateflag(){
        DisplayMetrics metrics = getResources().getDisplayMetrics();


        markerFlag=1;
        viewPosFlag=1;

        // Remove all the makers on the map
        if(missionType2_ing)
        {
            map.clear();


        }

        Bitmap scaled = null;

        // scaled stays null if the file is missing or cannot be decoded; the goal marker then
        // falls back to the default icon.
        if(missionType3_ing==true) {
            map.clear();
            if(marker2.get(missionType3_num).equals("")==false){
                File mediaStorageDir =
                        new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "balbadak");
                String path = mediaStorageDir.getPath() +File.separator+marker2.get(missionType3_num);
                Bitmap selectedImage = BitmapFactory.decodeFile(path);//비트맵 언랩
                if(selectedImage!=null){
                    selectedImage = Bitmap.createScaledBitmap(selectedImage, Math.round(selectedImage.getWidth()*metrics.density), Math.round(selectedImage.getHeight()*metrics.density), true);
                    scaled = selectedImage;
                }
            }
        }


        if(missionType4_ing==true)
        {
            map.clear();
            if(marker2.get(missionType4_num).equals("")==false){
                File mediaStorageDir =
                        new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "balbadak");
                String path = mediaStorageDir.getPath() +File.separator+marker2.get(missionType4_num);
                Bitmap selectedImage = BitmapFactory.decodeFile(path);//비트맵 언랩
                if(selectedImage!=null){
                    selectedImage = Bitmap.createScaledBitmap(selectedImage, Math.round(selectedImage.getWidth()*metrics.density), Math.round(selectedImage.getHeight()*metrics.density), true);
                }
                scaled = selectedImage;
            }
        }


        if(missionType6_ing==true)
        {
            map.clear();
        }



        //마커 안쪽 색상, 폭, 테두리색
        if(missionType2_ing)
        {
            // This is drawn after map.clear() above, so the circle survives the clear. Its centre
            // is the position stored by the previous call, because positionMarker2 is refilled
            // only in the loop below.
            CircleOptions circleOpt = new CircleOptions()
                    .center(new LatLng(positionMarker2[missionType2_num].latitude, positionMarker2[missionType2_num].longitude))
                    .radius(70)
                    .strokeColor(Color.argb(128, 255, 0, 0))
                    .strokeWidth(5)
                    .fillColor(Color.argb(50, 255, 0, 0));

            missionType2circle = map.addCircle(circleOpt);
            // Tag 500 lets the circle be told apart from mission markers, whose tags are their
            // indexes.
            missionType2circle.setTag(500); // set tag tag500 init
        }



        // Mission lists and arrays are indexed from 1 to missionCount, so they need at least
        // missionCount+1 slots.
        for (int i = 1; i <= missionCount; i++)
        {
            String marker = "0";

            positionMarker2[i] = new LatLng(missionLatitude.get(i), missionLongitude.get(i));

            //flag id get
            int flagnum = i-1;
            Bitmap iconimg = null;
            int iconId=0;
            // flagInfo1 is 0-based while missions are 1-based. A mission with no entry keeps code
            // "0" and takes the default branch.
            if(flagnum <flagInfo1.size())
                marker = flagInfo1.get(flagnum).getBMI_ING();


            missionmarkerflag[i] = new MarkerOptions();
            if(missionType3_ing==true) {
                if(i==missionType3_goal)
                    missionmarkerflag[i].title(getString(R.string.start_goal));
                else
                    missionmarkerflag[i].title("Mission" + i);
            }
            else {
                if(missionType4_ing==true) {
                    if(i==missionType4_goal)
                        missionmarkerflag[i].title(getString(R.string.start_warp));
                    else
                        missionmarkerflag[i].title("Mission" + i);
                }
                else
                    missionmarkerflag[i].title("Mission" + i);
            }
            missionmarkerflag[i].position(new LatLng(positionMarker2[i].latitude, positionMarker2[i].longitude));


            if(marker1.get(i).equals("")==false){
                //load default flag
                String marker1Org = marker1.get(i);
                // Each non-empty marker1 name must contain a '.', or indexOf returns -1 and
                // substring throws; "12.png" becomes "@drawable/m12".
                int pos = marker1Org.indexOf(".");
                marker1Org =marker1Org.substring(0,pos);
                marker1Org = "@drawable/m"+marker1Org;
                // getIdentifier returns 0 when no such drawable exists, so a name with no bundled
                // drawable is loaded from Pictures/balbadak instead.
                iconId = getResources().getIdentifier(marker1Org, "drawable", "com.garlador.balbadak");
                if(iconId>0)
                {

                }
                else
                {
                    File mediaStorageDir =
                            new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "balbadak");
                    String path = mediaStorageDir.getPath() +File.separator+marker1.get(i);
                    Bitmap selectedImage = BitmapFactory.decodeFile(path);//비트맵 언랩
                    if(selectedImage!=null){
                        // Scaling by screen density keeps the icon's physical size; a 100x50 file
                        // at density 2.0 becomes 200x100.
                        selectedImage = Bitmap.createScaledBitmap(selectedImage, Math.round(selectedImage.getWidth()*metrics.density), Math.round(selectedImage.getHeight()*metrics.density), true);
                        iconimg = selectedImage;
                    }
                }
            }

            // Status codes come in pairs per colour: 2/4 blue, 3/5 red, 6/8 green, 7/9 yellow. Any
            // other code, including "0", falls to the last branch. An active type3 or type4
            // mission overrides the colour in every branch.
            if(marker.equals("2") || marker.equals("4")) {
                if(missionType3_ing==true) {
                    // The goal gets the decoded image only if one was loaded above; otherwise it
                    // gets a blue default marker (hue 240).
                    if(missionType3_goal==i && marker2.get(missionType3_num).equals("")==false && scaled!=null)
                        missionmarkerflag[i].icon(BitmapDescriptorFactory.fromBitmap(scaled));
                    else
                        missionmarkerflag[i].icon(BitmapDescriptorFactory.defaultMarker(240));
                }
                else //Mission Type4 Icon viewer
                {
                    if(missionType4_ing==true){

                        if(missionType4_goal==i)
                            missionmarkerflag[i].icon(BitmapDescriptorFactory.fromResource(R.drawable.warp));
                        else
                            missionmarkerflag[i].icon(BitmapDescriptorFactory.defaultMarker(240));
                    }
                    else
                        missionmarkerflag[i].icon(BitmapDescriptorFactory.fromResource(R.drawable.flagblue));
                }
            }
            else if(marker.equals("3") || marker.equals("5"))
            {
                if(missionType3_ing==true) {
                    if(missionType3_goal==i && marker2.get(missionType3_num).equals("")==false && scaled!=null)
                        missionmarkerflag[i].icon(BitmapDescriptorFactory.fromBitmap(scaled));
                    else
                        missionmarkerflag[i].icon(BitmapDescriptorFactory.defaultMarker(240));
                }
                else //Mission Type4 Icon viewer
                {
                    if(missionType4_ing==true){

                        if(missionType4_goal==i)
                            missionmarkerflag[i].icon(BitmapDescriptorFactory.fromResource(R.drawable.warp));
                        else
                            missionmarkerflag[i].icon(BitmapDescriptorFactory.defaultMarker(240));
                    }
                    else
                        missionmarkerflag[i].icon(BitmapDescriptorFactory.fromResource(R.drawable.flagred));
                }
            }
            else if(marker.equals("6") || marker.equals("8"))
            {
                if(missionType3_ing==true) {
                    if(missionType3_goal==i && marker2.get(missionType3_num).equals("")==false && scaled!=null)
                        missionmarkerflag[i].icon(BitmapDescriptorFactory.fromBitmap(scaled));
                    else
                        missionmarkerflag[i].icon(BitmapDescriptorFactory.defaultMarker(240));
                }
                else //Mission Type4 Icon viewer
                {
                    if(missionType4_ing==true){

                        if(missionType4_goal==i)
                            missionmarkerflag[i].icon(BitmapDescriptorFactory.fromResource(R.drawable.warp));
                        else
                            missionmarkerflag[i].icon(BitmapDescriptorFactory.defaultMarker(240));
                    }
                    else
                        missionmarkerflag[i].icon(BitmapDescriptorFactory.fromResource(R.drawable.flaggreen));
                }
            }
            else if(marker.equals("7") || marker.equals("9"))
            {
                if (missionType3_ing == true) {
                    if (missionType3_goal == i && marker2.get(missionType3_num).equals("") == false && scaled != null)
                        missionmarkerflag[i].icon(BitmapDescriptorFactory.fromBitmap(scaled));
                    else
                        missionmarkerflag[i].icon(BitmapDescriptorFactory.defaultMarker(240));
                } else //Mission Type4 Icon viewer
                {
                    if (missionType4_ing == true) {

                        if (missionType4_goal == i)
                            missionmarkerflag[i].icon(BitmapDescriptorFactory.fromResource(R.drawable.warp));
                        else
                            missionmarkerflag[i].icon(BitmapDescriptorFactory.defaultMarker(240));
                    } else
                        missionmarkerflag[i].icon(BitmapDescriptorFactory.fromResource(R.drawable.flagyellow));
                }
            }
            else//default type
            {
                if(missionType3_ing==true) {
                    if(missionType3_goal==i && marker2.get(missionType3_num).equals("")==false && scaled!=null)
                        missionmarkerflag[i].icon(BitmapDescriptorFactory.fromBitmap(scaled));
                    else
                        missionmarkerflag[i].icon(BitmapDescriptorFactory.defaultMarker(240));
                }
                else if(missionType4_ing==true) //Mission Type4 Icon viewer
                {
                    if(missionType4_goal==i)
                        missionmarkerflag[i].icon(BitmapDescriptorFactory.fromResource(R.drawable.warp));
                    else
                        missionmarkerflag[i].icon(BitmapDescriptorFactory.defaultMarker(240));
                }
                //basic marker icon
                else if(mapzoomLevel<3) { //custom flag icon apply
                    if (iconimg != null){
                        // set custom flag icon
                        missionmarkerflag[i].icon(BitmapDescriptorFactory.fromBitmap(iconimg));
                    }
                    else
                    {
                        if(iconId>0) // set default flag icon
                            missionmarkerflag[i].icon(BitmapDescriptorFactory.fromResource(iconId));
                        else { //others default icon enter
                            missionmarkerflag[i].icon(BitmapDescriptorFactory.defaultMarker(240));
                        }
                    }
                }
                else{//default icon enter
                    missionmarkerflag[i].icon(BitmapDescriptorFactory.defaultMarker(240));
                }
            }

            //special mission color changer
            if(missionNumber == i)
                missionmarkerflag[i].icon(BitmapDescriptorFactory.fromResource(R.drawable.flagred));


            //mission show flag
            boolean check = flagActive.get(i).intValue()==0? false:true;
            // Each later check overwrites the earlier ones. With type3 and type6 both active, only
            // missionType6_num is shown, and roomType 3 shows everything only when no mission type
            // is active.
            if (roomType==3) // all show
                check = true;
            if (missionType2_ing)
                check = i== missionType2_num? true: false;
            if (missionType3_ing)
                check = i==missionType3_num || i ==missionType3_goal? true: false;
            if (missionType4_ing)
                check = i==missionType4_num || i ==missionType4_goal? true: false;
            if (missionType6_ing)
                check = i== missionType6_num? true: false;


            if(check) { //show flag
                // The tag is the mission index (1..missionCount). It stays distinct from the
                // circle's 500 and the name marker's 998 only while missionCount is below 500. A
                // hidden mission leaves missions[i] as it was.
                missions[i] = map.addMarker(missionmarkerflag[i]);
                missions[i].setTag(i);
            }

        }
    }

    public void makeroomname(){

        if(this.missionCount>0) {
            double maxlatitude = -1000;
            double minlongitude = 1000;
            // Every slot from 1 to the end must already hold a position, as updateflag fills them.
            // The start values -1000 and 1000 lie outside any valid coordinate, so the first point
            // always replaces them.
            for(int i=1;i<positionMarker2.length;i++)
            {
                if(maxlatitude<positionMarker2[i].latitude)
                    maxlatitude = positionMarker2[i].latitude;

                if(minlongitude>positionMarker2[i].longitude)
                    minlongitude = positionMarker2[i].longitude;

            }

            // The label is anchored just south and west of the northernmost and westernmost point:
            // 0.00064 degrees of latitude and 0.00096 degrees of longitude.
            double latposi = maxlatitude-0.00064;
            double longposi = minlongitude - 0.0009600000000000001;

            int pos = roomMaker.length();
            // roomMaker needs at least 4 characters or substring throws; "abcd1234" shows as
            // "1234".
            String roommakername =roomMaker.substring(pos-4,pos);


            Bitmap mutableBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pan);
            // Canvas needs a mutable bitmap, so pan is drawn onto a new ARGB_8888 bitmap of the
            // same size. The three text lines at y 60, 110 and 160 with size 40 must fit within
            // its height.
            Bitmap bitmaptext = Bitmap.createBitmap(mutableBitmap.getWidth(), mutableBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint();
            paint.setTextSize(40);
            paint.setColor(0xff6b4515);
            paint.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD,Typeface.NORMAL));
            paint.setTextAlign(Paint.Align.LEFT);
            Canvas cs = new Canvas(bitmaptext);
            cs.drawBitmap(mutableBitmap, 0, 0, null);
            cs.drawText("Maker : "+roommakername, 20, 60, paint);
            cs.drawText("Room name :",20, 110, paint);
            cs.drawText(zoneName, 20, 160, paint);


            namemarker = new MarkerOptions();
            namemarker.title("Maker");
            namemarker.position(new LatLng(latposi,longposi));
            namemarker.icon(BitmapDescriptorFactory.fromBitmap(bitmaptext));
            // Tag 998 separates this label from mission markers, which carry their index as tag.
            map.addMarker(namemarker).setTag(998);// special tag assign

        }


    }
    public void showHint(final int id, LinearLayout parent){
        // An empty hint adds nothing, not even the header. A type other than "txt" or "img" adds
        // only the header.
        if(missionHint.get(id).equals("")==false) {

            //set TextView(Start Hint) property
            final TextView tv = new TextView(this);
            tv.setTextSize(20);
            tv.setTypeface(Typeface.DEFAULT_BOLD);
            tv.setTextColor(Color.parseColor("#ffff0000"));
            tv.setText(getString(R.string.start_hint));
            tv.setPadding(5, 5, 5, 5);

            //set TextView(Start Hint) layoutparams
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams
                    (
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    );
            lp.setMargins(15, 10, 0, 0);
            tv.setLayoutParams(lp);
            parent.addView(tv);


            if (missionHintType.get(id).equals("txt")) { //txt hint
                //set TextView property
                final TextView tv1 = new TextView(this);
                tv1.setTextSize(20);
                tv1.setTypeface(Typeface.DEFAULT_BOLD);
                tv1.setText(missionHint.get(id));
                tv1.setPadding(10, 10, 10, 10);

                //set TextView layoutparams
                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams
                        (
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                        );
                lp1.setMargins(20, 10, 0, 10);
                tv1.setLayoutParams(lp1);
                parent.addView(tv1);

            }
            else if(missionHintType.get(id).equals("img")) { //image hint
                final ImageView image = new ImageView(this);

                image.setVerticalScrollBarEnabled(true);
                image.setHorizontalScrollBarEnabled(true);


                String root = Environment.getExternalStorageDirectory().toString();
                String myDir = root + saveImgFolder;
                String ft=missionHint.get(id);
                File mediaStorageDir =
                        new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "balbadak");
                String path = mediaStorageDir.getPath() +File.separator+missionHint.get(id);
                File f = new File(path);


                Bitmap bmp = BitmapFactory.decodeFile(path);//비트맵 언랩
                // If the file is missing or cannot be decoded, no image view is added, but the
                // header stays.
                if (bmp != null) {

                    int iw = bmp.getWidth();//get image w
                    int ih = bmp.getHeight();//get image h
                    // small images are enlarged, keeping their aspect ratio
                    if(iw<800&&ih<600){
                        // Wide or square images are scaled to a height of 640: 400x300 becomes
                        // 853x640. Tall images are scaled to a width of 800: 300x400 becomes
                        // 800x1066. Images at least 800 wide or 600 high keep their size.
                        if(iw>=ih){
                            double ratio = 640/(double)ih;
                            iw = (int)(iw*ratio);
                            ih = (int)(ih*ratio);
                        }
                        else{
                            double ratio = 800/(double)iw;
                            iw = (int)(iw*ratio);
                            ih = (int)(ih*ratio);
                        }
                    }

                    bmp = Bitmap.createScaledBitmap(bmp,iw,ih, true);
                    image.setImageBitmap(bmp);

                    LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams
                            (
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT
                            );

                    lp1.setMargins(0, 10, 0, 10);
                    image.setLayoutParams(lp1);
                    parent.addView(image);
                }

            }
        }
    }

    public void resultMission(){
        String result="";
        String ptm_num = missionCode.get(missionNumber);

        //미션 업데이트 && 미션결과 업데이트
        int isMarkerClick = Integer.parseInt(ptm_num);
        String auto2 = ptm_auto.get(missionNumber);

        if(correctAnswer == 1) {
            if (!ptm_auto.get(missionNumber).equals("1")) {
                //남은 미션사용횟수 확인
                data = "?select=zone_usemission&bag_num=" + bagnum + "&phone=" + userPhone;
                String usemission = sc.getCouponData("BA_RESULTMISSION.php",data);
                smartmissioncount = Integer.parseInt(usemission);
                zoneNameStart2.setText("(" + getString(R.string.start_missioncount) + ":" + (3 - smartmissioncount) + ")");
                if (roomType == 3){
                    //변경된 미션 결과 update
                    data = "?select=changemission7&bag_num=" + bagnum + "&phone=" + userPhone + "&m_num=" + missionNumber + "&ptsnum=" + ptsnum;
                    result = sc.updateData2("BA_GETMISSION2.php", data);
                    query = result + " where PTM_NUM='" + isMarkerClick + "'";
                }
            }else{
                data = "?select=changemission2&bag_num=" + bagnum + "&phone=" + userPhone + "&m_num=" + missionNumber + "&ptsnum=" + ptsnum + "&ptm_num=" + isMarkerClick;
                result = sc.updateData("BA_GETMISSION.php", data);
                query = result + " where PTM_NUM='" + isMarkerClick + "'";
                missionLink = true;
            }
        }else{
            //남은 미션사용횟수 확인
            data = "?select=zone_usemission&bag_num=" + bagnum + "&phone=" + userPhone;
            String usemission = sc.getCouponData("BA_RESULTMISSION.php",data);
            smartmissioncount = Integer.parseInt(usemission);
            zoneNameStart2.setText("(" + getString(R.string.start_missioncount) + ":" + (3 - smartmissioncount) + ")");
            if (roomType == 3){
                //변경된 미션 결과 update
                data = "?select=changemission7&bag_num=" + bagnum + "&phone=" + userPhone + "&m_num=" + missionNumber + "&ptsnum=" + ptsnum;
                result = sc.updateData2("BA_GETMISSION2.php", data);
                query = result + " where PTM_NUM='" + isMarkerClick + "'";
            }
        }

        db = helper.getReadableDatabase();

        if (!result.equals("")){
            String pre = query.substring(query.indexOf('=')+1,query.indexOf(','));
            String selectQuery = "select PTM_NUM from BA_MISSION where PTM_NUM = "+pre;

            rs = db.rawQuery(selectQuery, null);
            int count = 0;
            while(rs.moveToNext()){
                count += 1;
            }
            if(count > 0||pre.equals("1")){
                result="";
                auto2 = "0";
                missionLink = false;
            }
        }

        if(correctAnswer == 1 && ptm_auto.get(missionNumber).equals("1")) {
            //미션사용 횟수 차감
            if(auto2.equals("0")  ){
                    data = "?select=zone_usemission&bag_num=" + bagnum + "&phone=" + userPhone;
                    sc.getCouponData("BA_RESULTMISSION.php",data);
            }
        }


        if (!result.equals("")){
            db.execSQL(query);

            //DB에서 미션 받아오기

            //다운로드될 이미지 저장 폴더
            String File_Dir = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES).toString() + saveImgFolder;

            db = helper.getReadableDatabase();

            query = "select PTM_NUM, PTM_TYPE, PTM_HINT1, PTM_HINT1_TYPE, PTM_QUESTION, PTM_CORRECT," +
                    "PTM_CHO_1, PTM_CHO_2, PTM_CHO_3, PTM_CHO_4, PTM_PREVIOUS, PTM_MARKER1, PTM_MARKER2, PTM_MARKER3," +
                    "PTM_GPS1, PTM_GPS2 from BA_MISSION;";
            rs = db.rawQuery(query, null);

            int num = 0;
            while(rs.moveToNext()){
                num += 1;
                missionCode.set(num, rs.getString(0));  //미션 코드
                missionType.set(num, rs.getString(1));  //퀴즈, 힌트 타입
                if ((rs.getString(1).equals("quiz2") || rs.getString(1).equals("100"))) {
                    File file2 = new File(File_Dir + "/" + rs.getString(2));
                    if (!file2.exists()) {
                        new EvengoENActivity.ImageDownload2().execute(rs.getString(2), "mission", Integer.toString(num));
                    }
                }
                missionHint.set(num, rs.getString(2).trim());   //다음 힌트 주소
                missionHintType.set(num, rs.getString(3));  //다음 힌트 타입
                if (rs.getString(3).equals("img") || rs.getString(3).equals("txt")) {
                    File file2 = new File(File_Dir + "/" + rs.getString(2));
                    if (!file2.exists()) {
                        new EvengoENActivity.ImageDownload2().execute(rs.getString(2), "hint", Integer.toString(num));
                    }
                }
                missionContents.set(num, rs.getString(4));  //미션 문제내용
                missionAnswer.set(num, rs.getString(5));  //미션 답변

                missionLatitude.set(num, Double.parseDouble(missionPoints.get(num - 1).getGPS1()));  //위도
                missionLongitude.set(num, Double.parseDouble(missionPoints.get(num - 1).getGPS2())); //경도

                ptm_cho[num][0] = rs.getString(6);  //선택지1
                ptm_cho[num][1] = rs.getString(7);  //선택지2
                ptm_cho[num][2] = rs.getString(8);  //선택지3
                ptm_cho[num][3] = rs.getString(9);  //선택지4

                ptm_auto.set(num,rs.getString(10));
                marker1.set(num,rs.getString(11));
                marker2.set(num,rs.getString(12));
                marker3.set(num,rs.getString(13));
                if (!marker1.get(num).equals("")) {
                    if (!(new File(File_Dir + "/" + marker1.get(num)).exists())) {
                        new EvengoENActivity.ImageDownload2().execute(rs.getString(11), "marker", Integer.toString(num));
                    }
                }
                if (!marker2.get(num).equals("")) {
                    if (!(new File(File_Dir + "/" + marker2.get(num)).exists())) {
                        new EvengoENActivity.ImageDownload2().execute(rs.getString(12), "marker", Integer.toString(num));
                    }
                }
                if (!marker3.get(num).equals("")) {
                    if (!(new File(File_Dir + "/" + marker3.get(num)).exists())) {
                        new EvengoENActivity.ImageDownload2().execute(rs.getString(13), "marker", Integer.toString(num));
                    }
                }

                if (!rs.getString(14).equals(""))
                    missionLatitude2.set(num, Double.parseDouble(rs.getString(14)));
                if (!rs.getString(15).equals(""))
                    missionLongitude2.set(num, Double.parseDouble(rs.getString(15)));
            }
        }else {
            ingmission.set(missionNumber,0);
            auto2 = "0";
        }

        if (!auto2.equals("1")) {
            flagActive.set(missionNumber, 0);
            editor.putInt("flagstate" + missionNumber, 0);
            editor.apply();
            int flagcount=0;
            for(int f=0; f<flagActive.size(); f++){
                if(flagActive.get(f) == 1) flagcount++;
            }
            if(flagcount <=2) {
                for(int f=0; f<flagActive.size(); f++){
                    flagActive.set(f,1);
                    editor.putInt("flagstate" + f, 1);
                    editor.apply();
                }
                if (tutorial > 0) tutorial = 2;

                else{
                    if(roomType != 3) mLoad2();
                }
            }

            flagAlram = 0;
            missionComplete = 0;
            missionIng = false;
            giveup.setVisibility(View.INVISIBLE);
            missionNumber = 0;
        }else{
            startMission();
        }
        map.clear();
        if(roomType == 3) loadflag();
        else changeCamer = true;
    }

    /**
     * Builds and shows one modal dialog. layout picks which extra views are filled, button1 and
     * button2 pick the button images, and type picks what the first button does: 1 exits, 2 leaves
     * the room, 3 starts the intro, 4 ends the demo or tutorial step, 6 goes to ChangeActivity, 7
     * gives up the mission, 8 opens the homepage, and 9 shows group results.
     */
    public void viewCustomDialog(int widthSide, String message, String button1, String button2, int layout, int background, final int type) {
        // A second call while a dialog is still showing is dropped completely, so none of the
        // fields below change and the new message is never shown.
        if (dialogCustom != null && dialogCustom.isShowing())
            return;
        // These fields keep the arguments of the last dialog actually built. A call refused by the
        // guard above leaves them unchanged.
        pwidthSide = widthSide;
        pmessage = message;
        pbuttontitle = button1;
        pbuttontitle2 = button2;
        playoutid = layout;
        pbackgroundid = background;
        ptype = type;
        // Type 3 dialogs lead with the zone name. If greetings is set, it replaces the message.
        // For example, zoneName "Zone" and message "Hi" with empty greetings give "Zone\n\nHi".
        if (ptype == 3) {
            if (greetings.equals("")) {
                message = zoneName + "\n\n" + message;
            } else {
                message = zoneName + "\n\n" + greetings;
            }
        }
        //일반 다이얼로그
        if (dialogCustomLayout != null)
            dialogCustomLayout.removeAllViews();
        // Inflating with a null root drops the root's layout params, so the width comes only from
        // the window attributes set below.
        dialogCustomLayout = (LinearLayout) li.inflate(layout, null);
        messageTV = (TextView) dialogCustomLayout.findViewById(R.id.messageTV);
        messageTV.setText(message);
        dialogCustom = new Dialog(this);
        dialogCustom.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the inflated layout draw its own shape.
        dialogCustom.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialogCustom.setContentView(dialogCustomLayout);
        // Outside taps and the default back handling are off. Back is handled only by the key
        // listener below, which also clears popup.
        dialogCustom.setCanceledOnTouchOutside(false);
        dialogCustom.setCancelable(false);
        // widthSide is in pixels. 0 keeps the dialog window's default width.
        if (widthSide != 0) {
            WindowManager.LayoutParams lp = dialogCustom.getWindow().getAttributes();
            WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            lp.width = widthSide;
            dialogCustom.getWindow().setAttributes(lp);
        }

        if (layout == R.layout.dialog_custom4) {
            messageTV2 = (TextView) dialogCustomLayout.findViewById(R.id.messageTV2);
            messageTV3 = (TextView) dialogCustomLayout.findViewById(R.id.messageTV3);
            resultRank = new RankAdapter(activity);
            String team = "";
            switch (roomType) {
                case 2:
                    // The shared data field is overwritten with each query string before it is
                    // sent.
                    data = "?select=ranktreasure&bag_num=" + bagnum;
                    dataTreasures = sc.gettreasure("BA_ROOMDATA.php", data);
                    int j = dataTreasures.size();
                    // dataRankdata must already hold the current ranking. Only the row whose
                    // USER_ID equals userPhone sets the player's own treasure line. If no row
                    // matches, messageTV2 keeps its layout text.
                    for (int i = 0; i < dataRankdata.size(); i++) {
                        String treasure = "";
                        // Rewards are matched to ranks by position: rank i gets the i-th treasure.
                        // With 3 treasures and 5 ranked users, ranks 4 and 5 show start_empty.
                        if (i < j) { //보상개수와 랭크개수 확다.
                            treasure = dataTreasures.get(i).getTreasure();

                        } else {
                            treasure = getString(R.string.start_empty);
                        }
                        if (dataRankdata.get(i).getUSER_ID().equals(userPhone)) {
                            messageTV2.setText(" " + getString(R.string.start_treasure2) + " : " + treasure);
                        }
                        // Each row holds rank, user id, success count, treasure and the user's
                        // team code.
                        resultRank.addItem((i + 1) + getString(R.string.start_rank) + "  ", dataRankdata.get(i).getUSER_ID() + getString(R.string.start_nim) + "  ", getString(R.string.start_takeup) + ":" + dataRankdata.get(i).getSUCCESS() + " ","" + getString(R.string.start_present) + ":" + treasure, dataRankdata.get(i).getUSER_TEAM() ) ;
                    }
                    break;
                case 3:
                    data = "?select=ranktreasure&bag_num=" + bagnum;
                    dataTreasures = sc.gettreasure("BA_ROOMDATA.php", data);
                    int k = dataTreasures.size();
                    // Any bagteam outside 2, 3, 6 and 7 leaves team empty, so no row sets the
                    // player's treasure line.
                    switch (bagteam) {
                        case 2:
                            team = getString(R.string.start_blue);
                            break;
                        case 3:
                            team = getString(R.string.start_red);
                            break;
                        case 6:
                            team = getString(R.string.start_green);
                            break;
                        case 7:
                            team = getString(R.string.start_yellow);
                            break;
                        default:
                            break;
                    }

                    // teamrank must hold at least teamCount rows, each with the team name at [0],
                    // the flag count at [1] and the member count at [2]. It must not be null when
                    // roomType is 3.
                    for (int i = 0; i < teamCount; i++) {
                        String treasure = "";
                        if (i < k) { //보상개수와 랭크개수 확다.
                            treasure = dataTreasures.get(i).getTreasure();
                        } else {
                            treasure = getString(R.string.start_empty);
                        }
                        // teamrank names are compared with the localized R.string team names. They
                        // must come from the same strings, or the player's team line is never set.
                        if (team.equals(teamrank[i][0])) {
                            messageTV2.setText("\n " + getString(R.string.start_treasure2) + " : " + treasure);
                        }
                        int mission_team = 0;
                        // This maps a team name back to the bagteam code (2, 3, 6, 7). A name that
                        // matches none of them is passed on as 0.
                        if (teamrank[i][0] .equals(getString(R.string.start_blue)) ){mission_team = 2;}
                        else if(teamrank[i][0].equals(getString(R.string.start_red))) {mission_team = 3;}
                        else if (teamrank[i][0].equals(getString(R.string.start_green))) {mission_team = 6;}
                        else if (teamrank[i][0] .equals(getString(R.string.start_yellow))) {mission_team = 7;}
                        resultRank.addItem((i + 1) + getString(R.string.start_rank) + "  ",  teamrank[i][0]+ "  ", getString(R.string.start_flag) + ":" + teamrank[i][1] + " " + getString(R.string.start_member)+ ":" + teamrank[i][2] + "  ", "" + getString(R.string.start_present) + ":" + treasure, mission_team);
                    }
                    break;
                case 11:
                case 20:
                case 1:
                    data = "?select=zonetreasure&bag_num=" + bagnum + "&phone="+userPhone;
                    dataTreasures = sc.gettreasure2("BA_PLAYDATA.php", data);
                    int m = dataTreasures.size();
                    String treasureteam = "";
                    // The bound is the number of treasures returned, so every row here is a found
                    // treasure. treasureteam joins them with a space after each one, for example
                    // "A B ".
                    for (int i = 0; i < dataTreasures.size(); i++) {
                        String treasure = "";
                        if (i < m) { //보상개수와 랭크개수 확다.
                            treasure = dataTreasures.get(i).getTreasure();
                            treasureteam = treasureteam  + treasure+" " ;
                        } else {
                            treasure = getString(R.string.start_empty);
                        }
                        resultRank.addItem(" ", dataTreasures.get(i).getUSER_ID() + getString(R.string.start_nim) + "  ", " ",  getString(R.string.start_findtreasure) + ":" + treasure, 1);

                    }
                    messageTV2.setText(" " + getString(R.string.start_treasure2) + " : " + treasureteam);
                    break;
            }
            resultRanking = (ListView) dialogCustomLayout.findViewById(R.id.ranking);
            resultRanking.setAdapter(resultRank);
            resultRank.notifyDataSetChanged();
            // For roomType 1, 11 and 20 the treasure summary written into messageTV2 above is
            // replaced here by message, so only the list keeps it. For 2 and 3 the player's own
            // treasure line stays and is turned red, and message goes to messageTV. Any other
            // roomType skips both the query and this switch, which leaves an empty list and
            // message only in messageTV.
            switch (roomType) {
                case 1:
                    messageTV.setText("");
                    messageTV2.setText(message);
                    messageTV3.setText("");
                    break;
                case 11:
                case 20:
                    messageTV.setText("");
                    messageTV2.setText(message);
                    messageTV3.setText("");
                    break;
                case 2:
                    messageTV.setText(message);
                    messageTV2.setTextColor(Color.RED);
                    messageTV3.setText("");
                    break;
                case 3:
                    messageTV.setText(message);
                    messageTV2.setTextColor(Color.RED);
                    messageTV3.setText("");
                    break;
                default:
                    break;
            }
        }

        if (layout == R.layout.dialog_custom7) {
            messageTV2 = (TextView) dialogCustomLayout.findViewById(R.id.messageTV2);
            messageTV3 = (TextView) dialogCustomLayout.findViewById(R.id.messageTV3);
            resultRank = new RankAdapter(activity);
            String team = "";
            switch (roomType) {
                case 2:
                    data = "?select=ranktreasure&bag_num=" + bagnum;
                    dataTreasures = sc.gettreasure("BA_ROOMDATA.php", data);
                    int j = dataTreasures.size();
                    for (int i = 0; i < dataRankdata.size(); i++) {
                        String treasure = "";
                        if (i < j) { //보상개수와 랭크개수 확다.
                            treasure = dataTreasures.get(i).getTreasure();

                        } else {
                            treasure = getString(R.string.start_empty);
                        }
                        if (dataRankdata.get(i).getUSER_ID().equals(userPhone)) {
                            messageTV2.setText(" " + getString(R.string.start_treasure2) + " : " + treasure);
                        }
                        resultRank.addItem((i + 1) + getString(R.string.start_rank) + "  ", dataRankdata.get(i).getUSER_ID() + getString(R.string.start_nim) + "  ", getString(R.string.start_takeup) + ":" + dataRankdata.get(i).getSUCCESS() + " ","" + getString(R.string.start_present) + ":" + treasure, dataRankdata.get(i).getUSER_TEAM() ) ;
                    }
                    break;
                case 3:
                    data = "?select=ranktreasure&bag_num=" + bagnum;
                    dataTreasures = sc.gettreasure("BA_ROOMDATA.php", data);
                    int k = dataTreasures.size();
                    switch (bagteam) {
                        case 2:
                            team = getString(R.string.start_blue);
                            break;
                        case 3:
                            team = getString(R.string.start_red);
                            break;
                        case 6:
                            team = getString(R.string.start_green);
                            break;
                        case 7:
                            team = getString(R.string.start_yellow);
                            break;
                        default:
                            break;
                    }

                    for (int i = 0; i < teamCount; i++) {
                        String treasure = "";
                        if (i < k) { //보상개수와 랭크개수 확다.
                            treasure = dataTreasures.get(i).getTreasure();
                        } else {
                            treasure = getString(R.string.start_empty);
                        }
                        if (team.equals(teamrank[i][0])) {
                            messageTV2.setText("\n " + getString(R.string.start_treasure2) + " : " + treasure);
                        }
                        int mission_team = 0;
                        if (teamrank[i][0] .equals(getString(R.string.start_blue)) ){mission_team = 2;}
                        else if(teamrank[i][0].equals(getString(R.string.start_red))) {mission_team = 3;}
                        else if (teamrank[i][0].equals(getString(R.string.start_green))) {mission_team = 6;}
                        else if (teamrank[i][0] .equals(getString(R.string.start_yellow))) {mission_team = 7;}
                        resultRank.addItem((i + 1) + getString(R.string.start_rank) + "  ",teamrank[i][0]+ "  ", getString(R.string.start_flag) + ":" + teamrank[i][1] + " " + getString(R.string.start_member)+ ":" + teamrank[i][2] + "  ", "" + getString(R.string.start_present) + ":" + treasure, mission_team);
                    }
                    break;
                case 11:
                case 20:
                case 1:
                    // This layout asks for singletreasure2, while dialog_custom4 and
                    // dialog_custom10 ask for zonetreasure with the same parameters.
                    data = "?select=singletreasure2&bag_num=" + bagnum + "&phone="+userPhone;
                    dataTreasures = sc.gettreasure2("BA_PLAYDATA.php", data);
                    int m = dataTreasures.size();
                    String treasureteam = "";
                    for (int i = 0; i < dataTreasures.size(); i++) {
                        String treasure = "";
                        if (i < m) { //보상개수와 랭크개수 확다.
                            treasure = dataTreasures.get(i).getTreasure();
                            treasureteam = treasureteam  + treasure+" " ;
                        } else {
                            treasure = getString(R.string.start_empty);
                        }
                        resultRank.addItem(" ", dataTreasures.get(i).getUSER_ID() + getString(R.string.start_nim) + "  ", " ",  getString(R.string.start_findtreasure) + ":" + treasure, 1);
                    }
                    messageTV2.setText(" " + getString(R.string.start_treasure2) + " : " + treasureteam);
                    break;
            }
            resultRanking = (ListView) dialogCustomLayout.findViewById(R.id.ranking);
            resultRanking.setAdapter(resultRank);
            resultRank.notifyDataSetChanged();
            switch (roomType) {
                case 1:
                    messageTV.setText("");
                    messageTV2.setText(message);
                    messageTV3.setText("");
                    break;
                case 11:
                case 20:
                    messageTV.setText("");
                    messageTV2.setText(message);
                    messageTV3.setText("");
                    break;
                case 2:
                    messageTV.setText(message);
                    messageTV2.setTextColor(Color.RED);
                    messageTV3.setText("");
                    break;
                case 3:
                    messageTV.setText(message);
                    messageTV2.setTextColor(Color.RED);
                    messageTV3.setText("");
                    break;
                default:
                    break;
            }
        }

        if (layout == R.layout.dialog_custom8) {
            messageTV2 = (TextView) dialogCustomLayout.findViewById(R.id.messageTV2);
            messageTV3 = (TextView) dialogCustomLayout.findViewById(R.id.messageTV3);
            // Here message moves to messageTV2, and messageTV always shows the fixed success text.
            messageTV.setText(getString(R.string.start_success2));
            messageTV2.setText(message);
            messageTV3.setText(getString(R.string.start_sms));
        }
        if (layout == R.layout.dialog_custom9) {
            messageTV2 = (TextView) dialogCustomLayout.findViewById(R.id.treasure);
            messageTV.setText(getString(R.string.start_success2));
            messageTV2.setText(message);
            LinearLayout llbackground = (LinearLayout) dialogCustomLayout.findViewById(R.id.dialog_exitLL);
            // The background of dialog_exitLL must be an AnimationDrawable, or this cast throws.
            AnimationDrawable backgroundAnimation = (AnimationDrawable) llbackground.getBackground();
            backgroundAnimation.start();
        }


        if (layout == R.layout.dialog_custom10) {
            messageTV2 = (TextView) dialogCustomLayout.findViewById(R.id.messageTV2);
            messageTV3 = (TextView) dialogCustomLayout.findViewById(R.id.messageTV3);
            TextView listinfotext = (TextView) dialogCustomLayout.findViewById(R.id.listinfotext);
            resultRank2 = new treasureAdapter(activity);
            String team = "";
            switch (roomType) {
                case 2:
                    data = "?select=ranktreasure&bag_num=" + bagnum;
                    dataTreasures = sc.gettreasure("BA_ROOMDATA.php", data);
                    int j = dataTreasures.size();
                    for (int i = 0; i < dataRankdata.size(); i++) {
                        String treasure = "";
                        if (i < j) { //보상개수와 랭크개수 확다.
                            treasure = dataTreasures.get(i).getTreasure();
                        } else {
                            treasure = getString(R.string.start_empty);
                        }
                        if (dataRankdata.get(i).getUSER_ID().equals(userPhone)) {
                            messageTV2.setText(" " + getString(R.string.start_treasure2) + " : " + treasure);
                        }
                        resultRank2.addItem(1, treasure);
                    }
                    break;
                case 3:
                    data = "?select=ranktreasure&bag_num=" + bagnum;
                    dataTreasures = sc.gettreasure("BA_ROOMDATA.php", data);
                    int k = dataTreasures.size();
                    switch (bagteam) {
                        case 2:
                            team = getString(R.string.start_blue);
                            break;
                        case 3:
                            team = getString(R.string.start_red);
                            break;
                        case 6:
                            team = getString(R.string.start_green);
                            break;
                        case 7:
                            team = getString(R.string.start_yellow);
                            break;
                        default:
                            break;
                    }

                    for (int i = 0; i < teamCount; i++) {
                        String treasure = "";
                        if (i < k) { //보상개수와 랭크개수 확다.
                            treasure = dataTreasures.get(i).getTreasure();
                        } else {
                            treasure = getString(R.string.start_empty);
                        }
                        if (team.equals(teamrank[i][0])) {
                            messageTV2.setText("\n " + getString(R.string.start_treasure2) + " : " + treasure);
                        }

                        if (teamrank[i][0] .equals(getString(R.string.start_blue)) ){

                        }
                        else if(teamrank[i][0].equals(getString(R.string.start_red))) {

                        }
                        else if (teamrank[i][0].equals(getString(R.string.start_green))) {

                        }
                        else if (teamrank[i][0] .equals(getString(R.string.start_yellow))) {

                        }
                        resultRank2.addItem(1, treasure);
                    }
                    break;
                case 11:
                case 20:
                case 1:
                    data = "?select=zonetreasure&bag_num=" + bagnum + "&phone="+userPhone;
                    dataTreasures = sc.gettreasure2("BA_PLAYDATA.php", data);
                    int m = dataTreasures.size();
                    String treasureteam = "";
                    for (int i = 0; i < dataTreasures.size(); i++) {
                        String treasure = "";
                        if (i < m) { //보상개수와 랭크개수 확다.
                            treasure = dataTreasures.get(i).getTreasure();
                            treasureteam = treasureteam  + treasure+" " ;
                        } else {
                            treasure = getString(R.string.start_empty);
                        }
                        resultRank2.addItem(1, treasure);
                    }
                    messageTV2.setText(" " + getString(R.string.start_treasure2) + " : " + treasureteam);
                    break;
            }
            // The info text is shown only when no treasure row was added, including every roomType
            // the switch does not handle.
            if(resultRank2.getItemCount() == 0){
                listinfotext.setVisibility(View.VISIBLE);
            }
            // The treasure grid has three columns.
            GridLayoutManager mLayoutManager = new GridLayoutManager(this, 3);
            resultRanking2 = (RecyclerView) dialogCustomLayout.findViewById(R.id.itemlist);
            resultRanking2.setLayoutManager(mLayoutManager);
            resultRanking2.setAdapter(resultRank2);
            resultRank2.notifyDataSetChanged();
            switch (roomType) {
                case 1:
                    messageTV.setText("");
                    messageTV2.setText(message);
                    messageTV3.setText("");
                    break;
                case 11:
                case 20:
                    messageTV.setText("");
                    messageTV2.setText(message);
                    messageTV3.setText("");
                    break;
                case 2:
                    messageTV.setText(message);
                    messageTV2.setTextColor(Color.RED);
                    messageTV3.setText("");
                    break;
                case 3:
                    messageTV.setText(message);
                    messageTV2.setTextColor(Color.RED);
                    messageTV3.setText("");
                    break;
                default:
                    break;
            }
        }
        // popup mirrors whether this dialog is open. Every close path below sets it back to false.
        dialogCustom.show();
        popup = true;
        // Consuming BACK here is the only way back closes this dialog. popup is reset together
        // with it.
        dialogCustom.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialogCustom.cancel();
                    popup = false;
                    return true;
                }
                return false;
            }
        });

        final Button dialogOKBTN = (Button) dialogCustomLayout.findViewById(R.id.dialogOKBTN);
        dialogOKBTN.setText(button1);

        // Labels that match a known string get an image background, any other label the generic
        // one; the label is the button's text either way.
        if (button1.equals(getString(R.string.ok))) {
            dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_ok_1_en));
        } else if (button1.equals(getString(R.string.start_treasure))) {
            dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_treasure_1_en));
        } else if (button1.equals(getString(R.string.start_goout))) {
            dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_close_1_en));
        } else if (button1.equals(getString(R.string.start_mission_giveup2))) {
            dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.left_giveup_1_en));
        } else if (button1.equals(getString(R.string.start_gohomepage))) {
            dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_homepage_1_en));
        } else if (button1.equals(getString(R.string.start_enter2))) {
            dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_join_1_en));
        } else {
            dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_1));
        }
        // Any touch event switches to the "_2" drawable, and returning false lets the click still
        // fire. The click handler restores the "_1" drawable.
        dialogOKBTN.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (button1.equals(getString(R.string.ok))) {
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_ok_2_en));
                } else if (button1.equals(getString(R.string.start_treasure))) {
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_treasure_2_en));
                } else if (button1.equals(getString(R.string.start_goout))) {
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_close_2_en));
                } else if (button1.equals(getString(R.string.start_mission_giveup2))) {
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.left_giveup_2_en));
                } else if (button1.equals(getString(R.string.start_gohomepage))) {
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_homepage_2_en));
                } else if (button1.equals(getString(R.string.start_enter2))) {
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_join_2_en));
                } else {
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_2));
                }
                return false;
            }
        });
        dialogOKBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click sound plays only while soundonoff is true.
                if (soundonoff == true) {
                    sound_buttonclickMP.start();
                }
                if (button1.equals(getString(R.string.ok))) {
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_ok_1_en));
                } else if (button1.equals(getString(R.string.start_treasure))) {
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_treasure_1_en));
                } else if (button1.equals(getString(R.string.start_goout))) {
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_close_1_en));
                } else if (button1.equals(getString(R.string.start_mission_giveup2))) {
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.left_giveup_1_en));
                } else if (button1.equals(getString(R.string.start_gohomepage))) {
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_homepage_1_en));
                } else if (button1.equals(getString(R.string.start_enter2))) {
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_join_1_en));
                } else {
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_1));
                }
                // The dialog is cancelled before the switch runs so that a dialog opened from a
                // branch here (type 2 with roomType 11) is not refused by the isShowing guard at
                // the top of viewCustomDialog.
                dialogCustom.cancel();
                popup = false;
                switch (type) {
                    case 1:
                        testCo = 0;
                        // Type 1 closes every activity of the task and then ends the process.
                        finishAffinity();
                        System.exit(0);
                        break;
                    case 2:
                        // In roomType 20 the local process data is kept. In every other room all
                        // keys in editor are cleared before the user leaves.
                        if (roomType != 20) {
                            //로컬 데이터 삭제
                            editor.clear();
                            editor.apply();
                        }
                        // usertype starts as null and must be set before a type 2 dialog is
                        // confirmed, or this call throws. The same holds at type 4 when tutorial
                        // is 1 or less.
                        if (usertype.equals("10")) {
                            survey(2);
                        } else {
                            // In roomType 11 the user is offered a type 8 dialog. In 1 and 20, and
                            // in all other rooms, the user goes straight to ChangeActivity.
                            if (roomType == 1 || roomType == 11 || roomType == 20) {
                                if(roomType == 11) {
                                    viewCustomDialog(0, getString(R.string.start_demoend), getString(R.string.start_gohomepage), getString(R.string.start_gomain), R.layout.dialog_custom, R.drawable.style_button2, 8);
                                }
                                else{
                                    Intent intent = new Intent(EvengoENActivity.this, ChangeActivity.class);
                                    intent.putExtra("changemode", ChangeActivity.EvengoEntoSelectEn);
                                    startActivity(intent);
                                    finish();
                                }
                            } else {
                                Intent intent = new Intent(EvengoENActivity.this, ChangeActivity.class);
                                intent.putExtra("changemode", ChangeActivity.EvengoEntoSelectEn);
                                startActivity(intent);
                                finish();
                            }
                        }
                        break;
                    case 3:
                        gameIntro();
                        break;
                    case 4:

                        // A tutorial value above 1 is set to 3 and reports demostop for this room.
                        // The survey is then skipped even for usertype "10".
                        if(tutorial > 1){
                            tutorial = 3;
                            data = "?select=demostop&room_num="+bagnum;
                            sc.getCouponData("BA_ROOMDATA.php", data);
                        } else if (usertype.equals("10")) {
                            survey(1);
                        }
                        // checkstart and threadcontrol are set before groupResult() runs, so that
                        // code already sees them. The same order is used in case 7 and case 9.
                        if(smartmissioncount >= 3) {//결과보기
                            checkstart = 1;
                            threadcontrol = false;
                            groupResult();
                        }

                        break;
                    case 6: {
                        Intent intent = new Intent(EvengoENActivity.this, ChangeActivity.class);
                        intent.putExtra("changemode", ChangeActivity.EvengoEntoSelectEn);
                        startActivity(intent);
                        finish();
                        break;
                    }
                    case 7:
                        missionType1_ing = false;
                        // A type 2 mission needs missionType2circle to be non-null here, since it
                        // is removed without a check.
                        if (missionType2_ing == true) {
                            missionType2_ing = false;
                            missionType2_num = 0;
                            missionType2circle.remove();
                        }
                        if (missionType3_ing == true) {
                            missionType3_ing = false;
                        }
                        if (missionType4_ing == true) {
                            missionType4_ing = false;
                            mapchange = false;
                            // Ending a type 4 mission returns the camera to positionZone and
                            // clears mapchange.
                            map.moveCamera(CameraUpdateFactory.newLatLng(positionZone));
                        }
                        // A non-zero mission5_success means a picture was stored, so the "picture"
                        // key is reset together with the counter.
                        if (mission5_success > 0) {//사진 저장 초기화
                            editor.putInt("picture", 0);
                            editor.apply();
                            mission5_success = 0;
                        }
                        if (missionType6_ing == true) {
                            missionType6_ing = false;
                        }
                        // All mission state is reset and the exit button is enabled again before
                        // the result is counted.
                        missionTryNumber = 0;
                        groupmissionLL.setVisibility(View.INVISIBLE);
                        missionplaytime = false;
                        missionplaytime_2 = false;
                        exitBTN.setEnabled(true);
                        correctAnswer = 0;
                        // correctAnswer is zeroed on the line above, so giving up always adds one
                        // to fail_count and never to sucess_count.
                        if (correctAnswer == 1) {
                            sucess_count += 1;
                        } else {
                            fail_count += 1;
                        }
                        // This local editor hides the field of the same name within this case
                        // only. The counts are written through processInfo.
                        SharedPreferences.Editor editor = processInfo.edit();
                        editor.putInt("sucess_count", sucess_count);
                        editor.putInt("fail_count", fail_count);
                        editor.apply();
                        // giveupmapchange is set before resultMission() runs, so that call can see
                        // it.
                        giveupmapchange = true;
                        resultMission();
                        if(smartmissioncount >= 3) {//결과보기
                            checkstart = 1;
                            threadcontrol = false;
                            groupResult();
                        }
                        break;

                    case 8:
                        finishAffinity();
                        Uri uri = Uri.parse("http://homepage.example");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                        break;
                    case 9:
                        checkstart = 1;
                        threadcontrol = false;
                        groupResult();
                        break;
                }
            }
        });

        // An empty button2 wires no second button, so the layout's cancel button keeps its
        // defaults. button2 must not be null.
        if (!button2.equals("")) {
            final Button dialogCancleBTN = (Button) dialogCustomLayout.findViewById(R.id.dialogCancleBTN);
            dialogCancleBTN.setText(button2);
            if (button2.equals(getString(R.string.start_challenge))) {
                dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_again_1_en));
            } else if (button2.equals(getString(R.string.start_gomain))) {
                dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_main_1_en));
            } else if (button2.equals(getString(R.string.start_cancel))) {
                dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_cancel_1_en));
            } else {
                dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_1));
            }
            dialogCancleBTN.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (button2.equals(getString(R.string.start_challenge))) {
                        dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_again_2_en));
                    } else if (button2.equals(getString(R.string.start_gomain))) {
                        dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_main_2_en));
                    } else if (button2.equals(getString(R.string.start_cancel))) {
                        dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_cancel_2_en));
                    } else {
                        dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_2));
                    }
                    return false;
                }
            });
            dialogCancleBTN.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (soundonoff == true) {
                        sound_buttonclickMP.start();
                    }
                    if (button2.equals(getString(R.string.start_challenge))) {
                        dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_again_1_en));
                    } else if (button2.equals(getString(R.string.start_gomain))) {
                        dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_main_1_en));
                    } else if (button2.equals(getString(R.string.start_cancel))) {
                        dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_cancel_1_en));
                    } else {
                        dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_1));
                    }
                    // Here the type-specific action runs before the dialog is cancelled. This is
                    // the opposite order to the OK button.
                    switch (type) {
                        case 1:
                            testCo = 0;
                            break;
                        // For type 8, the second button leads to ChangeActivity, while OK opens
                        // the homepage.
                        case 8:
                            Intent intent = new Intent(EvengoENActivity.this, ChangeActivity.class);
                            intent.putExtra("changemode", ChangeActivity.EvengoEntoSelectEn);
                            startActivity(intent);
                            finish();
                            break;
                    }

                    dialogCustom.cancel();
                    popup = false;
                }
            });
        }
    }

	//////////// Custom Dialog listener ///////////
	public void viewCustomteamDialog(int pwidthSide, String pmessage, int playoutid, int pbackgroundid) {
		this.pwidthSide = pwidthSide;
		this.pmessage = pmessage;
		this.playoutid = playoutid;
		this.pbackgroundid = pbackgroundid;

		// The zone name is placed above the message with a blank line between: zoneName "A" and
		// pmessage "Pick" give "A\n\nPick".
		String newmessage = this.zoneName + "\n\n" + pmessage;

		dialogCustomLayout = (LinearLayout) li.inflate(playoutid, null);
		messageTV = (TextView) dialogCustomLayout.findViewById(R.id.messageTV);
		messageTV.setText(newmessage);

		dialogCustom = new Dialog(this);
		dialogCustom.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogCustom.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialogCustom.setContentView(dialogCustomLayout);
		// With both cancel flags off, neither back nor an outside touch closes the dialog, so a
		// team button is the only way out and popup2 stays true until then.
		dialogCustom.setCanceledOnTouchOutside(false);
		dialogCustom.setCancelable(false);

		// A pwidthSide of 0 keeps the dialog's default width. Any other value becomes the window
		// width in pixels.
		if (pwidthSide != 0) {
			android.view.WindowManager.LayoutParams params = dialogCustom.getWindow().getAttributes();
			WindowManager wm = (WindowManager) getApplicationContext().getSystemService(getApplicationContext().WINDOW_SERVICE);
			params.width = pwidthSide;
			dialogCustom.getWindow().setAttributes(params);
		}
		dialogCustom.show();
		popup2 = true;

		final Button blueBTN = (Button) dialogCustomLayout.findViewById(R.id.blue);
		blueBTN.setText(teamname1);
		blueBTN.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				blueBTN.setBackground(getResources().getDrawable(R.drawable.team_blue2));
				// Returning false lets the click still reach the click listener. Touch shows the
				// pressed drawable, and the click puts the normal one back.
				return false;
			}
		});
		blueBTN.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (soundonoff) {
					sound_buttonclickMP.start();
				}
				blueBTN.setBackground(getResources().getDrawable(R.drawable.team_blue1));
				dialogCustom.cancel();
				popup2 = false;
				// These team codes are what gets sent to the server, not an index. Each button
				// sends its own fixed code.
				bagteam = 2;

				// With bagnum 12 and team 2 this sends
				// "?select=choiceteam&bag_num=12&phone=<userPhone>&team=2".
				data = "?select=choiceteam&bag_num=" + bagnum + "&phone=" + userPhone + "&team=" + bagteam;
				sc.getCouponData("BA_PLAYDATA.php", data);
				gameIntro();
			}
		});

		final Button redBTN = (Button) dialogCustomLayout.findViewById(R.id.red);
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
			public void onClick(View view) {
				if (soundonoff) {
					sound_buttonclickMP.start();
				}
				redBTN.setBackground(getResources().getDrawable(R.drawable.team_red1));
				dialogCustom.cancel();
				popup2 = false;
				bagteam = 3;

				data = "?select=choiceteam&bag_num=" + bagnum + "&phone=" + userPhone + "&team=" + bagteam;
				sc.getCouponData("BA_PLAYDATA.php", data);
				gameIntro();
			}
		});

		// With teamCount below 3 only blue and red get names and listeners. Green and yello keep
		// whatever the layout gives them and do nothing on click.
		if (teamCount >= 3) {
			final Button greenBTN = (Button) dialogCustomLayout.findViewById(R.id.green);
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
				public void onClick(View view) {
					if (soundonoff) {
						sound_buttonclickMP.start();
					}
					greenBTN.setBackground(getResources().getDrawable(R.drawable.team_green1));
					dialogCustom.cancel();
					popup2 = false;
					bagteam = 6;

					data = "?select=choiceteam&bag_num=" + bagnum + "&phone=" + userPhone + "&team=" + bagteam;
					sc.getCouponData("BA_PLAYDATA.php", data);
					gameIntro();
				}
			});
		}

		if (teamCount >= 4) {
			final Button yelloBTN = (Button) dialogCustomLayout.findViewById(R.id.yello);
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
				public void onClick(View view) {
					if (soundonoff) {
						sound_buttonclickMP.start();
					}
					yelloBTN.setBackground(getResources().getDrawable(R.drawable.team_yellow1));
					dialogCustom.cancel();
					popup2 = false;
					bagteam = 7;

					data = "?select=choiceteam&bag_num=" + bagnum + "&phone=" + userPhone + "&team=" + bagteam;
					sc.getCouponData("BA_PLAYDATA.php", data);
					gameIntro();
				}
			});
		}

	}

    /**
     * Shows the first pending survey question for the given type: 1 asks for krservey1, and any
     * other value asks for krservey2. The server reply decides whether a free-text or a
     * four-choice panel is built.
     */
    public void survey(int stype){
        if (stype == 1){
            data="?select=krservey1&phone="+userPhone;
        }else{
            data="?select=krservey2&phone="+userPhone;
        }
        datasurvery=sc.getSurvey("BA_SURVEY.php",data);
        // Keeps the largest question count seen so far, so the value never shrinks as questions
        // are answered and later fetches return fewer.
        if (surverycount<datasurvery.size()){
            surverycount=datasurvery.size();
        }
        if (datasurvery != null && datasurvery.size() > 0){
            int csurvery=datasurvery.get(0).getType();

            mission_tongnum.setText(getString(R.string.start_survey));
            mission_tongnum2.setText("");
            missionContentLL = (LinearLayout) findViewById(R.id.groupmissionContentLL);
            // Only types 2000 and 2001 build a question. Any other type still changes the title
            // texts but shows no input and leaves the panel as it was.
            switch(csurvery){
                case 2000://주관식
                    missionContentLL.removeAllViews();
                    missionTextLayout = (LinearLayout) li.inflate(
                            R.layout.window_survey_input, null);
                    missionContentLL.addView(missionTextLayout);

                    String tqustion = datasurvery.get(0).getAsk();
                    TextView missionInputTV = (TextView) missionTextLayout
                            .findViewById(R.id.missionInputTV);
                    missionInputTV.setText(tqustion);

                    missionInputET = (EditText) missionTextLayout
                            .findViewById(R.id.missionInputET);
                    // Pre-fills the field from smissionInputET, which starts as the empty string.
                    missionInputET.setText(smissionInputET);
                    groupmissionLL.setVisibility(LinearLayout.VISIBLE);
                    // Exit stays disabled while a question is shown and is re-enabled only after
                    // an answer is sent.
                    exitBTN.setEnabled(false);
                    final Button ok = (Button) missionTextLayout
                            .findViewById(R.id.missionInputOKBTN);
                    ok.setBackground(getResources().getDrawable(
                            R.drawable.mission_ok_1_en));
                    // Swaps in the pressed image on any touch and returns false, so the touch is
                    // not consumed and the click listener still fires.
                    ok.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent event) {
                            ok.setBackground(getResources().getDrawable(
                                    R.drawable.mission_ok_2_en));
                            return false;
                        }
                    });
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (soundonoff){
                                sound_buttonclickMP.start();
                            }
                            ok.setBackground(getResources().getDrawable(
                                    R.drawable.mission_ok_1_en));
                            // Disabling the button right away stops a second tap from sending the
                            // same answer twice before the panel is hidden.
                            ok.setClickable(false);
                            ok.setEnabled(false);
                            int ino=datasurvery.get(0).getNumber();
                            String sainput = missionInputET.getText().toString().trim();
                            // If encoding throws, enc stays empty and the answer is sent as an
                            // empty string.
                            String enc="";
                            try {
                                enc = URLEncoder.encode(sainput, "utf-8");
                            } catch (Exception e) {
                            }

                            // Free-text answers send every case flag as 0, and the text goes in
                            // answer.
                            data="?select=result&phone="+userPhone+"&number="+ino+"&answer="+enc+"&case1=0&case2=0&case3=0&case4=0";
                            sc.sendRoomData("BA_SURVEY.php",data);

                            groupmissionLL.setVisibility(LinearLayout.INVISIBLE);
                            exitBTN.setEnabled(true);

                            // Answering does not remove the question locally. It fetches the list
                            // again and shows its first entry, so this only moves forward if the
                            // server stops returning questions that are already answered.
                            if (datasurvery.size()>1){
                                survey(stype);
                            }else{
                                // The last answer closes with the same message for both survey
                                // types, and only the final dialog argument differs: 6 for type 2
                                // and 5 otherwise.
                                if (stype == 2){
                                    viewCustomDialog(dialogWidth, getString(R.string.start_survey2),
                                            getString(R.string.ok), "",
                                            R.layout.dialog_custom2, R.drawable.style_button3,6);
                                }else{
                                    viewCustomDialog(dialogWidth, getString(R.string.start_survey2),
                                            getString(R.string.ok), "",
                                            R.layout.dialog_custom2, R.drawable.style_button3,5);
                                }
                            }
                        }
                    });
                    break;
                case 2001://객관식
                    missionContentLL.removeAllViews();
                    missionTextLayout = (LinearLayout) li.inflate(
                            R.layout.window_survey_input2, null);
                    missionContentLL.addView(missionTextLayout);

                    String tqustion2 = datasurvery.get(0).getAsk();
                    TextView missionInputTV2 = (TextView) missionTextLayout
                            .findViewById(R.id.missionInputTV);
                    missionInputTV2.setText(tqustion2);
                    groupmissionLL.setVisibility(LinearLayout.VISIBLE);
                    exitBTN.setEnabled(false);
                    final Button no1 = (Button) missionTextLayout.findViewById(R.id.no1);
                    final Button no2 = (Button) missionTextLayout.findViewById(R.id.no2);
                    final Button no3 = (Button) missionTextLayout.findViewById(R.id.no3);
                    final Button no4 = (Button) missionTextLayout.findViewById(R.id.no4);
                    String scase1="";
                    scase1=datasurvery.get(0).getCase1();
                    no1.setText(scase1);
                    // INVISIBLE rather than GONE keeps the hidden option's space, so the remaining
                    // buttons stay in their layout positions.
                    if (scase1.equals("")){
                        no1.setVisibility(View.INVISIBLE);
                    }
                    String scase2="";
                    scase2=datasurvery.get(0).getCase2();
                    no2.setText(scase2);
                    if (scase2.equals("")){
                        no2.setVisibility(View.INVISIBLE);
                    }
                    String scase3="";
                    scase3=datasurvery.get(0).getCase3();
                    no3.setText(scase3);
                    if (scase3.equals("")){
                        no3.setVisibility(View.INVISIBLE);
                    }
                    String scase4="";
                    scase4=datasurvery.get(0).getCase4();
                    no4.setText(scase4);
                    if (scase4.equals("")){
                        no4.setVisibility(View.INVISIBLE);
                    }

                    no1.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent event) {
                            no1.setBackground(getResources().getDrawable(
                                    R.drawable.style_buttonyello));
                            return false;
                        }
                    });
                    no1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (soundonoff){
                                sound_buttonclickMP.start();
                            }
                            no1.setBackground(getResources().getDrawable(
                                    R.drawable.style_button));
                            no1.setClickable(false);
                            no1.setEnabled(false);

                            // All four options are disabled, not just the chosen one, so each
                            // question gets exactly one answer.
                            no2.setClickable(false);
                            no2.setEnabled(false);
                            no3.setClickable(false);
                            no3.setEnabled(false);
                            no4.setClickable(false);
                            no4.setEnabled(false);
                            int ino=datasurvery.get(0).getNumber();
                            // Choice answers leave answer empty and set exactly one case flag to
                            // 1, matching the pressed button. Here that is case1.
                            data="?select=result&phone="+userPhone+"&number="+ino+"&answer=&case1=1&case2=0&case3=0&case4=0";
                            sc.sendRoomData("BA_SURVEY.php",data);

                            groupmissionLL.setVisibility(LinearLayout.INVISIBLE);
                            exitBTN.setEnabled(true);

                            if (datasurvery.size()>1){
                                survey(stype);
                            }else{
                                if (stype == 2){
                                    viewCustomDialog(dialogWidth, getString(R.string.start_survey2),
                                            getString(R.string.ok), "",
                                            R.layout.dialog_custom2, R.drawable.style_button3,6);
                                }else{
                                    viewCustomDialog(dialogWidth, getString(R.string.start_survey2),
                                            getString(R.string.ok), "",
                                            R.layout.dialog_custom2, R.drawable.style_button3,5);
                                }
                            }

                        }
                    });

                    no2.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent event) {
                            no2.setBackground(getResources().getDrawable(
                                    R.drawable.style_buttonyello));
                            return false;
                        }
                    });
                    no2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (soundonoff){
                                sound_buttonclickMP.start();
                            }
                            no2.setBackground(getResources().getDrawable(
                                    R.drawable.style_button));
                            no1.setClickable(false);
                            no1.setEnabled(false);
                            no2.setClickable(false);
                            no2.setEnabled(false);
                            no3.setClickable(false);
                            no3.setEnabled(false);
                            no4.setClickable(false);
                            no4.setEnabled(false);
                            int ino=datasurvery.get(0).getNumber();
                            data="?select=result&phone="+userPhone+"&number="+ino+"&answer=&case1=0&case2=1&case3=0&case4=0";
                            sc.sendRoomData("BA_SURVEY.php",data);

                            groupmissionLL.setVisibility(LinearLayout.INVISIBLE);
                            exitBTN.setEnabled(true);

                            if (datasurvery.size()>1){
                                survey(stype);
                            }else{
                                if (stype == 2){
                                    viewCustomDialog(dialogWidth, getString(R.string.start_survey2),
                                            getString(R.string.ok), "",
                                            R.layout.dialog_custom2, R.drawable.style_button3,6);
                                }else{
                                    viewCustomDialog(dialogWidth, getString(R.string.start_survey2),
                                            getString(R.string.ok), "",
                                            R.layout.dialog_custom2, R.drawable.style_button3,5);
                                }
                            }
                        }
                    });

                    no3.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent event) {
                            no3.setBackground(getResources().getDrawable(
                                    R.drawable.style_buttonyello));
                            return false;
                        }
                    });
                    no3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (soundonoff){
                                sound_buttonclickMP.start();
                            }
                            no3.setBackground(getResources().getDrawable(
                                    R.drawable.style_button));
                            no1.setClickable(false);
                            no1.setEnabled(false);
                            no2.setClickable(false);
                            no2.setEnabled(false);
                            no3.setClickable(false);
                            no3.setEnabled(false);
                            no4.setClickable(false);
                            no4.setEnabled(false);
                            int ino=datasurvery.get(0).getNumber();
                            data="?select=result&phone="+userPhone+"&number="+ino+"&answer=&case1=0&case2=0&case3=1&case4=0";
                            sc.sendRoomData("BA_SURVEY.php",data);

                            groupmissionLL.setVisibility(LinearLayout.INVISIBLE);
                            exitBTN.setEnabled(true);

                            if (datasurvery.size()>1){
                                survey(stype);
                            }else{
                                if (stype == 2){
                                    viewCustomDialog(dialogWidth, getString(R.string.start_survey2),
                                            getString(R.string.ok), "",
                                            R.layout.dialog_custom2, R.drawable.style_button3,6);
                                }else{
                                    viewCustomDialog(dialogWidth, getString(R.string.start_survey2),
                                            getString(R.string.ok), "",
                                            R.layout.dialog_custom2, R.drawable.style_button3,5);
                                }
                            }

                        }
                    });

                    no4.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent event) {
                            no4.setBackground(getResources().getDrawable(
                                    R.drawable.style_buttonyello));
                            return false;
                        }
                    });
                    no4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (soundonoff){
                                sound_buttonclickMP.start();
                            }
                            no4.setBackground(getResources().getDrawable(
                                    R.drawable.style_button));
                            no1.setClickable(false);
                            no1.setEnabled(false);
                            no2.setClickable(false);
                            no2.setEnabled(false);
                            no3.setClickable(false);
                            no3.setEnabled(false);
                            no4.setClickable(false);
                            no4.setEnabled(false);
                            int ino=datasurvery.get(0).getNumber();
                            data="?select=result&phone="+userPhone+"&number="+ino+"&answer=&case1=0&case2=0&case3=0&case4=1";
                            sc.sendRoomData("BA_SURVEY.php",data);

                            groupmissionLL.setVisibility(LinearLayout.INVISIBLE);
                            exitBTN.setEnabled(true);

                            if (datasurvery.size()>1){
                                survey(stype);
                            }else{
                                if (stype == 2){
                                    viewCustomDialog(dialogWidth, getString(R.string.start_survey2),
                                            getString(R.string.ok), "",
                                            R.layout.dialog_custom2, R.drawable.style_button3,6);
                                }else{
                                    viewCustomDialog(dialogWidth, getString(R.string.start_survey2),
                                            getString(R.string.ok), "",
                                            R.layout.dialog_custom2, R.drawable.style_button3,5);
                                }
                            }

                        }
                    });
                    break;
            }
        }else{
            // An empty survey leaves the activity for ChangeActivity with mode EvengoEntoSelectEn only
            // for type 2. For type 1 nothing further happens.
            if (stype == 2){
                Intent in = new Intent(this, ChangeActivity.class);
                in.putExtra("changemode", ChangeActivity.EvengoEntoSelectEn);
                startActivity(in);
                finish();
            }
        }
    }

    /**
     * A team choice dialog appears only when roomType is 3 and bagteam is 1.
     */
    public void gameIntro(){
        if (roomType == 3){
            if (bagteam == 1){
                String msg = getString(R.string.start_team_choice);
                // Two, three and four teams each use their own layout. Any other count shows no
                // dialog.
                switch (teamCount){
                    case 2://2조
                        viewCustomteamDialog(dialogWidth,msg,R.layout.dialog_team,R.drawable.style_button3);
                        break;
                    case 3://3조
                        viewCustomteamDialog(dialogWidth,msg,R.layout.dialog_team2,R.drawable.style_button3);
                        break;
                    case 4://4조
                        viewCustomteamDialog(dialogWidth,msg,R.layout.dialog_team3,R.drawable.style_button3);
                        break;
                }
            }
        }
    }

    /**
     * Takes mission data in parts: part 0 is the mission number, part 1 is a JSON array of map
     * points, and an optional part 2 is a JSON array of mission rows that become SQL inserts.
     */
    public void inputm(String[] minput){//미션수신
        int count = minput.length;
        String sno="";
        String s2="";
        String s3="";
        String s4="";
        String s5="";
        String s6="";
        String s7="";
        String sText="";
        String sImg="";
        String sCase="";
        String sFindX="";
        String sFindY="";
        String sXlever="";
        String sYlever="";
        // This runs outside any try, so a non-numeric first part throws NumberFormatException
        // before any points or rows are read.
        missionNumber = Integer.parseInt(minput[0]);
        try {
            // The second part is a JSON array of points whose keys a and b become GPS1 and GPS2.
            // If parsing fails partway, the points added before the failure remain, because
            // missionPoints is appended to and not reset.
            JSONArray jArray = new JSONArray(minput[1]);
            for (int j=0; j < jArray.length(); j++) {
                JSONObject obj = jArray.getJSONObject(j);
                Data_MissionPoint dmp = new Data_MissionPoint();
                s4=obj.getString("a");
                s5=obj.getString("b");
                dmp.setGPS1(s4);
                dmp.setGPS2(s5);
                // missionPoints is not created in this class, so it must already be assigned when
                // inputm runs.
                missionPoints.add(dmp);
            }
        }catch(Exception e){
            e.printStackTrace();
        }

        // Mission rows are read only when exactly three parts arrive. With two parts only the
        // number and points are taken, and with more than three the rows are ignored.
        if (count==3){
            try {
                JSONArray jArray2 = new JSONArray(minput[2]);
                for (int j = 0; j < jArray2.length(); j++) {
                    JSONObject obj2 = jArray2.getJSONObject(j);
                    // quoted values are escaped so that an apostrophe cannot end the SQL literal
                    // unquoted values must be numeric literals
                    sno = sqlNumber(obj2.getString("a"));
                    s2 = sqlNumber(obj2.getString("b"));
                    s3 = sqlNumber(obj2.getString("c"));
                    // Doubling apostrophes keeps quoted text inside its literal, so O'Neil is
                    // written as 'O''Neil'.
                    s4 = obj2.getString("d").replace("'", "''");
                    s5 = sqlNumber(obj2.getString("e"));
                    s6 = obj2.getString("f").replace("'", "''");
                    s7 = obj2.getString("g").replace("'", "''");
                    sText = obj2.getString("h").replace("'", "''");
                    sImg = obj2.getString("i").replace("'", "''");
                    sCase = obj2.getString("j").replace("'", "''");
                    sFindX = obj2.getString("k").replace("'", "''");
                    sFindY = obj2.getString("l").replace("'", "''");
                    sXlever = obj2.getString("m").replace("'", "''");
                    sYlever = obj2.getString("n").replace("'", "''");
                    String s15 = obj2.getString("o").replace("'", "''");
                    String s16 = sqlNumber(obj2.getString("p"));
                    String s17 = obj2.getString("q").replace("'", "''");
                    String s18 = sqlNumber(obj2.getString("r"));
                    String s19 = obj2.getString("s").replace("'", "''");
                    String s20 = obj2.getString("t").replace("'", "''");
                    String s21 = obj2.getString("u").replace("'", "''");
                    String s22 = obj2.getString("v").replace("'", "''");
                    String s23 = obj2.getString("w").replace("'", "''");
                    String s24 = obj2.getString("x").replace("'", "''");
                    String s25 = obj2.getString("y").replace("'", "''");
                    // Builds one insert of 25 values in key order a to y. Keys a, b, c, e, p and r
                    // go in unquoted through sqlNumber, and all others are wrapped in single
                    // quotes. Reordering keys or changing quoting must match the column order and
                    // types of BA_MISSION.
                    queryMission.add("insert into BA_MISSION values(" + sno + "," + s2 + "," + s3 + ",'" + s4
                            + "'," + s5 + ",'" + s6 + "','" + s7 + "','" + sText + "','" + sImg
                            + "','" + sCase + "','" + sFindX + "','" + sFindY + "','" + sXlever + "','" + sYlever
                            + "','" + s15 + "'," + s16 + ",'" + s17 + "'," + s18 + ",'" + s19
                            + "','" + s20 + "','" + s21 + "','" + s22 + "','" + s23 + "','"
                            + s24 + "','" + s25 + "')"
                            + ";");
                }
            } catch (Exception e) {
                // A bad row, whether from a missing key or a value sqlNumber rejects, ends the
                // loop here. Inserts already added for earlier rows stay in queryMission, and
                // later rows are dropped.
                e.printStackTrace();
            }
        }

        // The start dialog appears once the image count has reached zero, and only while the
        // loading spinner is still visible.
        missionLoading();
        if (imgloadcount <= 0) {
            if (getMissionLoading.getVisibility() == View.VISIBLE){
                getMissionLoading.setVisibility(View.INVISIBLE);

                // checkstart guards the start dialog, so later calls to inputm do not show it
                // again.
                if (checkstart==0){
                    checkstart=1;
                    viewCustomDialog(0, getString(R.string.start_enter), getString(R.string.start_enter2), "",
                            R.layout.dialog_custom2, R.drawable.style_button2,3);
                }
            }
        }
    }

    /**
     * Accepts only the literal null, or a plain integer or decimal with an optional leading minus,
     * after trimming. So " 42 " gives "42", "-3" and "12.5" pass, but "+3", ".5", "1e5" and the
     * empty string throw IllegalArgumentException.
     */
    private static String sqlNumber(String value) {
        String v = value.trim();
        if (v.equals("null") || v.matches("-?\\d+(\\.\\d+)?")) {
            return v;
        }
        throw new IllegalArgumentException("Not a numeric value: " + value);
    }

    public void inputm2(String[] s){

        queryMission.clear();

        int size = s.length;

        try {
            JSONArray ja = new JSONArray(s[0]); //쿼리 string을 jsonarray로 변환, 0번에 값이 있음.

            for ( int i = 0 ; i < ja.length(); i++) {

                JSONObject json2 = ja.getJSONObject(i); // 값 불러오고
                queryMission.add("insert into BA_MISSION values("+json2.getString("a")+","+json2.getString("b")+","+json2.getString("c")+",'"+json2.getString("d")+"',"+json2.getString("e")+",'"+json2.getString("f")+"','"+json2.getString("g")+"','"+json2.getString("h")+"','"+
                        json2.getString("i")+"','"+json2.getString("j")+"','"+json2.getString("k")+"','"+json2.getString("l")+"','"+json2.getString("m")+"','"+json2.getString("n")+"','"+json2.getString("o")+"',"+json2.getString("p")+",'"+json2.getString("q")+"',"+json2.getString("r")+",'"+
                        json2.getString("s")+"','"+json2.getString("t")+"','"+json2.getString("u")+"','"+json2.getString("v")+"','"+json2.getString("w")+"','"+
                        json2.getString("x")+"','"+json2.getString("y")+"');");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        missionLoading2();
        if ( imgloadcount <= 0 )
            getMissionLoading.setVisibility(View.INVISIBLE);
    }

    public void inputm3(String[] s){

        missionNumber = 0;
        if(getIntent().getIntExtra("isStarted",0)==1) {

        for ( int i = 0 ; i < 3 ; i ++ ) {
            String sgps1 = processInfo.getString("gps1"+i, "0");
            String sgps2 = processInfo.getString("gps2"+i, "0");
            if ( !sgps1.equals("0") && !sgps2.equals("0") ) {
                Data_MissionPoint dmp = new Data_MissionPoint();
                dmp.setGPS1(sgps1);
                dmp.setGPS2(sgps2);
                missionPoints.add(dmp); ////만들어진 misspoints를 추가
            }
        }
        }
        if ( missionPoints.size() < 1 ) { // 저장된 미션 위치가 없을 때는 새로 생성
            Random random = new Random();
            int[] r1 = new int[100];
            for ( int i = 0 ; i < 70 ; i += 3 ) {
                if ( i % 10 == 0 )
                    r1[i] = 1;
                else
                    r1[i] = 0;
            }
            for ( int i = 0 ; i < 600 ; i++ ) {
                for ( int j = 0 ; j < 99 ; j++ ) {
                    if ( random.nextInt(100) < 60 ) {
                        int aaa = r1[j];
                        r1[j] = r1[j + 1];
                        r1[j + 1] = aaa;
                    }
                }
            }
            double mainpointgps1 = maingps1 + 0.00032;
            double mainpointgps2 = maingps2 - 0.00032;
            int z = 0;
            for ( int i = 0 ; i < 100 ; i++ ) {
                if ( r1[i] == 1 ) {
                    Data_MissionPoint dmp = new Data_MissionPoint();
                    String sgps1 = mainpointgps1 - (0.00008 * 1 * (i / 10)) + "";
                    String sgps2 = (0.00008 * 1 * ( i % 10 )) + mainpointgps2 + "";
                    dmp.setGPS1(sgps1);
                    dmp.setGPS2(sgps2);
                    missionPoints.add(dmp); ////만들어진 misspoints를 추가

                    editor.putString("gps1"+z, sgps1);
                    editor.putString("gps2"+z, sgps2);
                    editor.apply();
                    z++;
                }
            }

        }  //생성 모드

        try {
            JSONArray ja = new JSONArray(s[0]); //쿼리 string을 jsonarray로 변환, 0번에 값이 있음.

            for ( int i = 0 ; i < ja.length(); i++) {

                JSONObject json2 = ja.getJSONObject(i); // 값 불러오고
                queryMission.add("insert into BA_MISSION values("+json2.getString("a")+","+json2.getString("b")+","+json2.getString("c")+",'"+json2.getString("d")+"',"+json2.getString("e")+",'"+json2.getString("f")+"','"+json2.getString("g")+"','"+json2.getString("h")+"','"+
                        json2.getString("i")+"','"+json2.getString("j")+"','"+json2.getString("k")+"','"+json2.getString("l")+"','"+json2.getString("m")+"','"+json2.getString("n")+"','"+json2.getString("o")+"',"+json2.getString("p")+",'"+json2.getString("q")+"',"+json2.getString("r")+",'"+
                        json2.getString("s")+"','"+json2.getString("t")+"','"+json2.getString("u")+"','"+json2.getString("v")+"','"+json2.getString("w")+"','"+
                        json2.getString("x")+"','"+json2.getString("y")+"');");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        missionLoading();
        if ( imgloadcount <= 0 ) {
            if (getMissionLoading.getVisibility() == View.VISIBLE) {
                getMissionLoading.setVisibility(View.INVISIBLE);
                if ( checkstart == 0 ) {
                    checkstart = 1;
                    viewCustomDialog ( 0 , getString(R.string.start_enter) , getString(R.string.start_enter2), "", R.layout.dialog_custom2, R.drawable.style_button2, 3);
                }
            }
        }
    }

    public void inputm4(String[] s){

        queryMission.clear();
        missionNumber = 0;
        missionPoints.clear();
        if ( missionPoints.size() < 1 ) {
            Random random = new Random();
            int[] r1 = new int[100];
            for ( int i = 0 ; i < 70 ; i += 3 ) {
                if ( i % 10 == 0 )
                    r1[i] = 1;
                else
                    r1[i] = 0;
            }
            for ( int i = 0 ; i < 600 ; i++ ) {
                for ( int j = 0 ; j < 99 ; j++ ) {
                    if ( random.nextInt(100) < 60 ) {
                        int aaa = r1[j];
                        r1[j] = r1[j + 1];
                        r1[j + 1] = aaa;
                    }
                }
            }
            LatLng cll = map.getCameraPosition().target;
            double mainpointgps1 = cll.latitude + 0.00032;
            double mainpointgps2 = cll.longitude - 0.00032;
            int z = 0;
            for ( int i = 0 ; i < 100 ; i++ ) {
                if ( r1[i] == 1 ) {
                    Data_MissionPoint dmp = new Data_MissionPoint();
                    String sgps1 = mainpointgps1 - (0.00008 * 1 * (i / 10)) + "";
                    String sgps2 = (0.00008 * 1 * ( i % 10 )) + mainpointgps2 + "";
                    dmp.setGPS1(sgps1);
                    dmp.setGPS2(sgps2);
                    missionPoints.add(dmp); ////만들어진 misspoints를 추가

                    editor.putString("gps1"+z, sgps1);
                    editor.putString("gps2"+z, sgps2);
                    editor.apply();
                    z++;
                }
            }

        }  //생성 모드

        try {
            JSONArray ja = new JSONArray(s[0]); //쿼리 string을 jsonarray로 변환, 0번에 값이 있음.

            for ( int i = 0 ; i < ja.length(); i++) {

                JSONObject json2 = ja.getJSONObject(i); // 값 불러오고
                queryMission.add("insert into BA_MISSION values("+json2.getString("a")+","+json2.getString("b")+","+json2.getString("c")+",'"+json2.getString("d")+"',"+json2.getString("e")+",'"+json2.getString("f")+"','"+json2.getString("g")+"','"+json2.getString("h")+"','"+
                        json2.getString("i")+"','"+json2.getString("j")+"','"+json2.getString("k")+"','"+json2.getString("l")+"','"+json2.getString("m")+"','"+json2.getString("n")+"','"+json2.getString("o")+"',"+json2.getString("p")+",'"+json2.getString("q")+"',"+json2.getString("r")+",'"+
                        json2.getString("s")+"','"+json2.getString("t")+"','"+json2.getString("u")+"','"+json2.getString("v")+"','"+json2.getString("w")+"','"+
                        json2.getString("x")+"','"+json2.getString("y")+"');");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("inputm4", "3 queryMission.size() = " + queryMission.size() );
        Log.e("inputm4", "4 missionPoints.size() = " + missionPoints.size() );
        missionLoading2();
        if ( imgloadcount <= 0 ) {
            if (getMissionLoading.getVisibility() == View.VISIBLE) {
                getMissionLoading.setVisibility(View.INVISIBLE);
                if ( checkstart == 0 ) {
                    checkstart = 1;
                    viewCustomDialog ( 0 , getString(R.string.start_enter) , getString(R.string.start_enter2), "", R.layout.dialog_custom2, R.drawable.style_button2, 3);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if ( camermission == 1) { //qr 스캔
            IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (scanResult != null) {
                String contents = scanResult.getContents();
                if ( contents == null) {
                    Toast.makeText(EvengoENActivity.this, getString(R.string.cancel) , Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(EvengoENActivity.this, getString(R.string.start_scan), Toast.LENGTH_SHORT).show();
                    qrurl.setText(contents);
                    // A scan that matches the answer completes the mission as a taken photo does.
                    if (contents.equals(missionAnswer.get(missionNumber))) {
                        processInfo.edit().putInt("picture", 1).apply();
                    }
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else { //카메라

            if ( resultCode != Activity.RESULT_OK ) {
                Toast.makeText(EvengoENActivity.this, getString(R.string.start_camerfail), Toast.LENGTH_SHORT).show();
                return;
            }

            if(requestCode == 1 ) {
                String fileName = "";
                SharedPreferences pref = getSharedPreferences("fileName",
                        Activity.MODE_PRIVATE);

                fileName = pref.getString("fileName", "");
                editor = pref.edit();
                editor.putInt( "resultCode", 1);
                editor.apply();

                BitmapFactory.Options option = new BitmapFactory.Options();
                option.inSampleSize = 8;
                Bitmap src = BitmapFactory.decodeFile(fileName, option);
                src = Bitmap.createScaledBitmap(src, 160, 120, true);

                Drawable drawable = new BitmapDrawable(src);
                preview.setBackgroundDrawable(drawable);

            }
        }
        camermission = 0;
    }

    public static void scrollBy(int x, int y) {
        hscrollbar.scrollBy(x, 0);
        vscrollbar.scrollBy(0, y);

    }

    private static void recycleBitmap(ImageView iv) {
        Drawable d = iv.getDrawable();
        if (d instanceof BitmapDrawable) {
            Bitmap b = ((BitmapDrawable) d).getBitmap();
            b.recycle();
        }
        d.setCallback(null);
    }

    @Override
    public void onBackPressed() {
        if ( roomType == 20 ) {
            viewCustomDialog (0 , getString(R.string.start_exit1) , getString(R.string.start_treasure), getString(R.string.start_cancel) , R.layout.dialog_custom, R.drawable.style_button2, 9 );
        } else {
            viewCustomDialog (0 , getString(R.string.start_exit2) , getString(R.string.start_goout), getString(R.string.start_cancel) , R.layout.dialog_custom, R.drawable.style_button2, 6 );
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if ( mapstart ) {

            savevalue();
            if ( dialogCustom != null )
                dialogCustom.cancel();
            switch (roomType) {
                case 1:
                case 2:     //짝꿍과제
                    setContentView(R.layout.activity_start_group4_en);
                    break;
                case 0:     //개인과제
                    setContentView(R.layout.activity_start_group4_en);
                    break;
                case 11:    //실종겜
                    setContentView(R.layout.activity_start_group4_en);
                    break;
                case 20:    //보물찾기
                    setContentView(R.layout.activity_start_group5_en);
                    break;

                case 3:

                    switch ( teamCount ) {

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
            }
            screenchange();

            if ( popup ) {
                popup = false;
                viewCustomDialog ( pwidthSide, pmessage, pbuttontitle, pbuttontitle2, playoutid, pbackgroundid, ptype );
            }
            if ( popup2 ) {
                popup2 = false;
                viewCustomteamDialog ( pwidthSide, pmessage, playoutid, pbackgroundid );
            }
        }
    }

    public void warpmove () {

        if ( missionType4_ing && mapchange ) { //qr 스캔

            final DisplayMetrics metrics = getResources().getDisplayMetrics();

            Bitmap tg = BitmapFactory.decodeFile(
                    new File(
                            Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_PICTURES), "balbadak").getPath()
                            + File.separator + marker2.get(missionType4_num) );
            if ( null != tg ) {
                tg = Bitmap.createScaledBitmap(tg, Math.round(tg.getWidth() * metrics.density),
                        Math.round(tg.getHeight() * metrics.density), true);
                warppoint2 = new LatLng( missionLatitude2.get(missionType4_num), missionLongitude2.get(missionType4_num));
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(warppoint2, 18));

                warp_goal = map.addMarker(new MarkerOptions()
                                .position(warppoint2)
                                .title(getString(R.string.start_goal))
                                .icon(BitmapDescriptorFactory.fromBitmap(tg))
                );
                warp_goal.setTag(700);
            } else {
                warppoint2 = new LatLng( missionLatitude2.get(missionType4_num), missionLongitude2.get(missionType4_num));

                map.moveCamera(CameraUpdateFactory.newLatLngZoom(warppoint2, 18));

                warp_goal = map.addMarker(new MarkerOptions()
                                .position(warppoint2)
                                .title(getString(R.string.start_goal))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_arrive))
                );
                warp_goal.setTag(700);
            }

            if ( !marker3.get(missionType4_num).equals("") ) { //출발지 이미지가 있을때 입력
                Bitmap src = BitmapFactory.decodeFile(
                        new File(
                                Environment.getExternalStoragePublicDirectory(
                                        Environment.DIRECTORY_PICTURES), "balbadak").getPath()
                                + File.separator + marker3.get(missionType4_num) );
                if ( null != src ) {
                    src = Bitmap.createScaledBitmap(src, Math.round(src.getWidth() * metrics.density),
                            Math.round(src.getHeight() * metrics.density), true);

                    warppoint2 = new LatLng( warpMypoint1, warpMypoint2);

                    warp_my = map.addMarker(new MarkerOptions()
                                    .position(warppoint2)
                                    .title(getString(R.string.start_mypoint))
                                    .icon(BitmapDescriptorFactory.fromBitmap(src))
                    );
                    warp_my.setTag(100);
                } else {
                    warppoint2 = new LatLng( warpMypoint1, warpMypoint2);

                    warp_my = map.addMarker(new MarkerOptions()
                                    .position(warppoint2)
                                    .title(getString(R.string.start_mypoint))
                                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.charactor))
                    );
                    warp_my.setTag(100);
                }
            } else {
                warppoint2 = new LatLng( warpMypoint1, warpMypoint2);

                warp_my = map.addMarker(new MarkerOptions()
                                .position(warppoint2)
                                .title(getString(R.string.start_mypoint))
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.charactor))
                );
                warp_my.setTag(100);
            }
        }
    }

    public void savevalue () {
        qv = groupmissionLL.getVisibility();

        if ( missionType1_ing ) {
            smissionInputET = missionInputET.getText().toString().trim();
        }
    }

    /**
     * This builds the play screen. It replaces the map fragment, binds all the views and
     * listeners, and sets the start/countdown state from room_state.
     */
    public void screenchange(){


        mapstart = false;
        pm = new Playmap();
        pm.setev(this);

        // goposition is called before the fragment is attached by the transaction below.
        pm.goposition(positionZone);
        mFragmentmanager = getFragmentManager();
        mFragmentTransaction = mFragmentmanager.beginTransaction();
        // commitAllowingStateLoss does not throw if the activity state was already saved, but the
        // replacement can be lost on restore. The commit is asynchronous, so the fragment is not
        // yet attached when the next lines run.
        mFragmentTransaction.replace(R.id.warpmap, pm,"playmap").commitAllowingStateLoss();

        // This moves the camera on map, not on the new fragment. It needs map to be non-null when
        // mapchange is set.
        if(mapchange) {

            map.moveCamera(CameraUpdateFactory.newLatLng(warppoint2));
        }


        mDrawerLayout = (DrawerLayout) findViewById(R.id.groupdrawScreenDL);    //미션들어갈 드로어layout


        //맵 커스텀 탭메뉴............................
        nvMission = (NavigationView) findViewById(R.id.groupnav_view);
        exitMissionIB = (ImageButton) findViewById(R.id.groupexitMissionIB);
        mission_tongnum = (TextView) findViewById(R.id.missiontong);
        mission_tongnum2 = (TextView) findViewById(R.id.missiontong2);

        groupmissionLL = (LinearLayout) findViewById(R.id.groupmissionLL);


        // qv == 0 shows the mission layout and starts the mission immediately. Any other value
        // hides it.
        if (qv == 0) {

            groupmissionLL.setVisibility(View.VISIBLE);
            startMission();
        }

        else {

            groupmissionLL.setVisibility(View.INVISIBLE);
        }

        //  미션 그만둘래 버튼을 눌렀을 시
        exitMissionIB.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                groupmissionLL.setVisibility(View.INVISIBLE);
                missionplaytime = false;
                // exitBTN is assigned further down in this method. This is usable only because the
                // click happens after screenchange has finished.
                exitBTN.setEnabled(true);

            }


        });


        getMissionLoading = (ProgressBar) findViewById(R.id.missionloading);



        zoneNameStart = (TextView) findViewById(R.id.groupnoticeTV);

        zoneNameStart2 = (TextView) findViewById(R.id.groupnoticeTV2);

        zoneTitle = (TextView)findViewById(R.id.evengotitle);


        zoneNameStart.setText("EventZone");

        if(roomType != 3){
            zoneNameStart.setText("EventZone");

            // This shows how many of three missions remain, e.g. smartmissioncount 1 shows ":2".
            // Values above 3 give a negative count.
            zoneNameStart2.setText("(" + getString(R.string.start_missioncount) + ":" + (3 - smartmissioncount) + ")");
            zoneTitle.setText(zoneName);
        }else{

            zoneNameStart.setText("EventZone");


            zoneNameStart2.setText("(" + getString(R.string.start_missioncount) + ":" + (3 - smartmissioncount) + ")");
            zoneTitle.setText(zoneName);
        }



        //flag갯수 셋팅
        if (roomType == 3) {    //그룹전일때,



            teamflag1 = (TextView) findViewById(R.id.blueflag_num);
            teamflag2 = (TextView) findViewById(R.id.redflag_num);
            teamflag1.setText("" + groupTeamflag1);
            teamflag2.setText("" + groupTeamflag2);

            if (teamCount == 3) {

                teamflag3 = (TextView) findViewById(R.id.greenflag_num);
                teamflag3.setText("" + groupTeamflag3);

            } else if (teamCount == 4) {

                teamflag3 = (TextView) findViewById(R.id.greenflag_num);
                teamflag4 = (TextView) findViewById(R.id.yellowflag_num);

                teamflag3.setText("" + groupTeamflag3);
                teamflag4.setText("" + groupTeamflag4);

            }

        }



        //시작시간
        timetextview = (TextView) findViewById(R.id.groupplaytime);
        // 0 means not started and 2 means ended. State 1 gets its text from the countdown below.
        // Any other value leaves the label unchanged.
        switch (room_state) {
            case 0:
                timetextview.setText(getString(R.string.start_before_start));
                break;
            case 1:

                break;
            case 2:
                timetextview.setText(getString(R.string.start_end));
                break;
        }

        userPoint = (Button)findViewById(R.id.userpoint);

       userPoint.setOnTouchListener(new View.OnTouchListener() {
            // This shows the pressed image. Returning false keeps the click listener firing, which
            // resets the map and restores the image.
            public boolean onTouch(View v, MotionEvent event) {
                userPoint.setBackground(getResources().getDrawable(R.drawable.left_maprestart_2));
                return false;
            }
        });

        userPoint.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // sound_buttonclickMP must already be prepared when sound is on. It is not created
                // in this method.
                if (soundonoff) {sound_buttonclickMP.start();}
                userPoint.setBackground(getResources().getDrawable(R.drawable.left_maprestart_1));
                mapreset();
            }
        });

        //게임 스타트
        startBTN = (Button)findViewById(R.id.start);
        // Before the start, everyone sees the start button and not the reset button. Non-hosts get
        // the check label, because their button only asks whether the host has started.
        if(room_state == 0){
            //방장이 아닌 회원일경우
            if(!roomMaker.equals(userPhone)){
                startBTN.setText(getString(R.string.start_startcheck));
                startBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_1));
            }
            startBTN.setVisibility(View.VISIBLE);
            userPoint.setVisibility(View.INVISIBLE);
        }else{

            // Every room_state other than 0 reaches this branch, including 2 (ended). It
            // overwrites the "ended" text set above with the countdown or the in-progress text.
            data = "?select=zonestart_time&room_num=" + bagnum;
            roomTimes = sc.getRoomTime("BA_ROOMDATA.php", data);
            // get(0) throws if the server returns no rows, and parseLong throws on a non-numeric
            // PLAY_TIME.
            roomStartTime = roomTimes.get(0).getSTART_TIME();
            roomPlayTime = Long.parseLong(roomTimes.get(0).getPLAY_TIME());
            // PLAY_TIME is read as minutes and converted to ms, e.g. 90 becomes 90 * 60 * 1000 =
            // 5,400,000.
            roomPlayTime = (60 * roomPlayTime) * 1000;    //ms시간으로 변환

            gcalendar = Calendar.getInstance();

            //타입변환
            int year = Integer.parseInt(roomStartTime.substring(0, 4));
            int month = Integer.parseInt(roomStartTime.substring(5, 7));
            int date = Integer.parseInt(roomStartTime.substring(8, 10));
            int hour = Integer.parseInt(roomStartTime.substring(11, 13));
            int min = Integer.parseInt(roomStartTime.substring(14, 16));
            int sec = Integer.parseInt(roomStartTime.substring(17, 19));

            // Calendar months are zero-based, so the parsed month is reduced by one. The
            // MILLISECOND field is not reset and keeps the value from getInstance(), so
            // startplaytime carries up to 999 ms of the current time. The device's default time
            // zone is used.
            gcalendar.set(year, month - 1, date, hour, min, sec);

            startplaytime = gcalendar.getTimeInMillis();    //시작시간
            //자바 시스템
            endtime = System.currentTimeMillis();    //현재시간
            nowtime = endtime - startplaytime;
            // Remaining time is the limit minus the elapsed time. For example, a 90-minute room
            // started 30 minutes ago gives 5,400,000 - 1,800,000 = 3,600,000 ms, which shows as
            // 01:00.00.
            playtime = roomPlayTime - nowtime;
            // This splits the remaining ms into hours, minutes and seconds. Once playtime goes
            // negative, every part is negative and passes the < 10 test, so the text gets "0"
            // followed by a minus sign.
            int hour2 = (int) (playtime / (60 * (60 * 1000)));
            int minute2 = (int) ((playtime % (60 * (60 * 1000))) / (60 * 1000));
            int twosecond2 = (int) (((playtime % (60 * (60 * 1000))) % (60 * 1000)) / 1000);        //2자리
            String hour3 = "", minute3 = "", twosecond3 = "";

            if (hour2 < 10) {
                hour3 = "0" + hour2;
            } else {
                hour3 = "" + hour2;
            }
            if (minute2 < 10) {
                minute3 = "0" + minute2;
            } else {
                minute3 = "" + minute2;
            }
            if (twosecond2 < 10) {
                twosecond3 = "0" + twosecond2;
            } else {
                twosecond3 = "" + twosecond2;
            }

            // Room type 20 shows a fixed in-progress text instead of the countdown. It also gets
            // its own exit dialog.
            if (roomType == 20) {
                timetextview.setText(getString(R.string.start_ing));
            } else {
                // The format is hours:minutes.seconds, with a dot before the seconds.
                timetextview.setText(getString(R.string.start_time_limit) + " " + hour3 + ":" + minute3 + "." + twosecond3);
            }
        }

        startBTN.setOnTouchListener(new View.OnTouchListener() {
            // This fires for every touch event and only swaps in the pressed image. Returning
            // false lets the click listener still run and restore the normal image.
            public boolean onTouch(View v, MotionEvent event) {
                // An empty label selects the image-only _en drawables. A non-empty label (set for
                // non-hosts when room_state is 0) selects the black_yellow ones. The click handler
                // uses the same test to restore the unpressed image.
                if(startBTN.getText().toString().equals("")){
                    startBTN.setBackground(getResources().getDrawable(R.drawable.left_gamestart_2_en));
                }else {
                    startBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_2));
                }
                return false;
            }
        });

        startBTN.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                if (soundonoff) {sound_buttonclickMP.start(); }

                if(startBTN.getText().toString().equals("")){
                    startBTN.setBackground(getResources().getDrawable(R.drawable.left_gamestart_1_en));
                }else {
                    startBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_1));
                }




                // The host starts the room first and then reads the start time back. The countdown
                // then uses the time recorded on the server, not the local click time. The reply
                // of the start request is not checked.
                if(roomMaker.equals(userPhone)) {

                    startBTN.setVisibility(View.INVISIBLE);// 스타트버튼 사라짐
                    userPoint.setVisibility(View.VISIBLE);// 유저포인트버튼 생김
                    data = "?select=smartzonestart&room_num=" + bagnum;
                    sc.getCouponData("BA_ROOMDATA.php", data);
                    // This marks the room as running locally, so later checks of room_state treat
                    // it as started.
                    room_state = 1;

                    data = "?select=zonestart_time&room_num=" + bagnum;
                    roomTimes = sc.getRoomTime("BA_ROOMDATA.php", data);
                    roomStartTime = roomTimes.get(0).getSTART_TIME();
                    roomPlayTime = Long.parseLong(roomTimes.get(0).getPLAY_TIME());
                    roomPlayTime = (60 * roomPlayTime) * 1000;    //ms시간으로 변환

                    gcalendar = Calendar.getInstance();


                    //타입변환
                    int year = Integer.parseInt(roomStartTime.substring(0, 4));
                    int month = Integer.parseInt(roomStartTime.substring(5, 7));
                    int date = Integer.parseInt(roomStartTime.substring(8, 10));
                    int hour = Integer.parseInt(roomStartTime.substring(11, 13));
                    int min = Integer.parseInt(roomStartTime.substring(14, 16));
                    int sec = Integer.parseInt(roomStartTime.substring(17, 19));

                    gcalendar.set(year, month - 1, date, hour, min, sec);

                    startplaytime = gcalendar.getTimeInMillis();    //시작시간
                    //자바 시스템
                    endtime = System.currentTimeMillis();    //현재시간
                    nowtime = endtime - startplaytime;
                    playtime = roomPlayTime - nowtime;
                    int hour2 = (int) (playtime / (60 * (60 * 1000)));
                    int minute2 = (int) ((playtime % (60 * (60 * 1000))) / (60 * 1000));
                    int twosecond2 = (int) (((playtime % (60 * (60 * 1000))) % (60 * 1000)) / 1000);        //2자리
                    String hour3 = "", minute3 = "", twosecond3 = "";

                    if (hour2 < 10) {
                        hour3 = "0" + hour2;
                    } else {
                        hour3 = "" + hour2;
                    }
                    if (minute2 < 10) {
                        minute3 = "0" + minute2;
                    } else {
                        minute3 = "" + minute2;
                    }
                    if (twosecond2 < 10) {
                        twosecond3 = "0" + twosecond2;
                    } else {
                        twosecond3 = "" + twosecond2;
                    }

                    if (roomType == 20) {
                        timetextview.setText(getString(R.string.start_ing));
                    } else {
                        timetextview.setText(getString(R.string.start_time_limit) + " " + hour3 + ":" + minute3 + "." + twosecond3);
                    }


                } else{
                    //방장이 게임을 시작했는지 확인
                    data = "?select=zonestartcheck&room_num=" + bagnum;
                    String str = sc.getCouponData("BA_ROOMDATA.php", data);

                    // Only the exact reply "0" counts as not started. Any other string is taken as
                    // started, and a null reply throws here.
                    if(str.equals("0")){ //게임이 아직 스타트를 안한경우
                        Toast.makeText(EvengoENActivity.this, getString(R.string.start_nostart), Toast.LENGTH_LONG).show();
                    }else{ //스타트를 이미 했다면

                        startBTN.setVisibility(View.INVISIBLE);  // 스타트버튼 사라짐
                        userPoint.setVisibility(View.VISIBLE);// 유저포인트버튼 생김

                        room_state = 1;

                        data = "?select=zonestart_time&room_num=" + bagnum;
                        roomTimes = sc.getRoomTime("BA_ROOMDATA.php", data);
                        roomStartTime = roomTimes.get(0).getSTART_TIME();
                        roomPlayTime = Long.parseLong(roomTimes.get(0).getPLAY_TIME());
                        roomPlayTime = (60 * roomPlayTime) * 1000;    //ms시간으로 변환

                        gcalendar = Calendar.getInstance();


                        //타입변환
                        int year = Integer.parseInt(roomStartTime.substring(0, 4));
                        int month = Integer.parseInt(roomStartTime.substring(5, 7));
                        int date = Integer.parseInt(roomStartTime.substring(8, 10));
                        int hour = Integer.parseInt(roomStartTime.substring(11, 13));
                        int min = Integer.parseInt(roomStartTime.substring(14, 16));
                        int sec = Integer.parseInt(roomStartTime.substring(17, 19));

                        gcalendar.set(year, month - 1, date, hour, min, sec);

                        startplaytime = gcalendar.getTimeInMillis();    //시작시간
                        //자바 시스템
                        endtime = System.currentTimeMillis();    //현재시간
                        nowtime = endtime - startplaytime;
                        playtime = roomPlayTime - nowtime;
                        int hour2 = (int) (playtime / (60 * (60 * 1000)));
                        int minute2 = (int) ((playtime % (60 * (60 * 1000))) / (60 * 1000));
                        int twosecond2 = (int) (((playtime % (60 * (60 * 1000))) % (60 * 1000)) / 1000);        //2자리
                        String hour3 = "", minute3 = "", twosecond3 = "";

                        if (hour2 < 10) {
                            hour3 = "0" + hour2;
                        } else {
                            hour3 = "" + hour2;
                        }
                        if (minute2 < 10) {
                            minute3 = "0" + minute2;
                        } else {
                            minute3 = "" + minute2;
                        }
                        if (twosecond2 < 10) {
                            twosecond3 = "0" + twosecond2;
                        } else {
                            twosecond3 = "" + twosecond2;
                        }

                        if (roomType == 20) {
                            timetextview.setText(getString(R.string.start_ing));
                        } else {
                            timetextview.setText(getString(R.string.start_time_limit) + " " + hour3 + ":" + minute3 + "." + twosecond3);
                        }

                    }

                }


            }
        });





        li = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        //탈출 버튼
        exitBTN = (Button) findViewById(R.id.groupexitAppBTN);    //나가기 버튼

        exitBTN.setOnTouchListener(new View.OnTouchListener() {
            // This shows the pressed image. Returning false keeps the click listener firing.
            public boolean onTouch(View v, MotionEvent event) {

                exitBTN.setBackground(getResources().getDrawable(R.drawable.cancel_2));
                return false;
            }
        });

        exitBTN.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                if (soundonoff) {sound_buttonclickMP.start();}

                exitBTN.setBackground(getResources().getDrawable(R.drawable.cancel_1));



                // The last argument picks the dialog's action: 9 for room type 20, and 6
                // otherwise. Give-up uses 7.
                if (roomType == 20) {
                    viewCustomDialog(0, getString(R.string.start_exit1), getString(R.string.start_treasure),
                            getString(R.string.start_cancel), R.layout.dialog_custom, R.drawable.style_button2, 9);
                } else {
                    viewCustomDialog(0, getString(R.string.start_exit2), getString(R.string.start_goout),
                            getString(R.string.start_cancel), R.layout.dialog_custom, R.drawable.style_button2, 6);
                }


            }
        });


        //기브업버튼
        giveup = (Button) findViewById(R.id.giveup);

        giveup.setOnTouchListener(new View.OnTouchListener() {
            // This shows the pressed image. Returning false keeps the click listener firing.
            public boolean onTouch(View v, MotionEvent event) {

                giveup.setBackground(getResources().getDrawable(R.drawable.left_giveup_2_en));
                return false;
            }
        });

        giveup.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                if (soundonoff) {sound_buttonclickMP.start();}

                giveup.setBackground(getResources().getDrawable(R.drawable.left_giveup_1_en));

                viewCustomDialog(dialogWidth, getString(R.string.start_giveup), getString(R.string.start_mission_giveup2),
                        getString(R.string.start_challenge), R.layout.dialog_custom, R.drawable.style_button3, 7);
            }
        });

        // The give-up button is visible only while a mission is in progress.
        if (missionIng) {
            giveup.setVisibility(View.VISIBLE);    //기브업버튼 팝업
        } else {
            giveup.setVisibility(View.INVISIBLE);    //기브업버튼 팝업
        }

        //쿠폰완료알림창
        LinearLayout view_coupon_complete = (LinearLayout) li.inflate(R.layout.window_cupon_arrive, null);
        ImageView cuponImg = (ImageView) view_coupon_complete.findViewById(R.id.cuponImg);
        cuponImg.setImageResource(R.drawable.cupon);
        view_notice1 = (TextView) findViewById(R.id.flagnotice1);
        view_notice2 = (TextView) findViewById(R.id.flagnotice2);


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

        // Cancelling here keeps an open dialog from outliving the window when the activity goes to
        // the background.
        if(dialogCustom!=null)dialogCustom.cancel();


        bgm.pause(); // 액티비티 전환시 음악 일시정지.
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
                mCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
                preview.removeView(mPreview);
                mPreview = new CameraPreview(this, mCamera);
                preview.addView(mPreview);
            } catch (Exception e) {
                cameraError = 1;
                e.printStackTrace();
            }
        }
        SharedPreferences processInfo = getSharedPreferences("processInfo", 0);
        // The "picture" value is read once and then reset to 0, so a later resume does not see the
        // same result again.
        mission5_success = processInfo.getInt("picture", 0);
        if(mission5_success>0)
        {
            // editor must already be set before the first resume, or this throws.
            editor.putInt("picture",0);
            editor.apply();
        }

        // While checkstart is 0, every resume requests the group mission load again.
        if (checkstart == 0) {
            // 맵주시를 시작 roomType 화면상 처리

            if( roomType == 20  )
            { mapzoomLevel = 0; }
            else
            {mapzoomLevel = 0;}
            mLoad3();
        }



        if (soundonoff) { // 음악 재생
            bgm.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() { // 이제 안쓰는 세션 꺼버린다.


        // Teardown order: Google API, camera, music, then the thread flag; every resource below
        // must exist except camera and bgm, which are null-checked.
        mGoogleApiClient.disconnect();

        // 카메라 자원 해제
        if (mCamera != null) {
            // Preview is stopped before release, and the field is nulled so a second teardown
            // skips it.
            mCamera.stopPreview(); // 프리뷰를 종료하고
            mCamera.release();  // 사용중이던 카메라 자원을 해제
            mCamera = null;
        }

        if (bgm != null) {
            bgm.stop();
            bgm.release();
            bgm = null;
        }
        sound_buttonclickMP.release();
        sound_wrongMP.release();
        sound_rightMP.release();
        threadcontrol = false;


        super.onDestroy();
    }




    public void mLoad() {

        DownloadData asd = new DownloadData(1);

        String ing = "BA_PLAYDATA.php?select=ingcheck&bag_num=" + bagnum + "&phone=" + userPhone;
        String mapPoint = "BA_ROOMDATA2.php?select=missionpoint&room_num=" + bagnum; // 거리계산을 위해서 missionpoint 전부 받아오기

        // 첫 시작시에는 선택한 미션을 생성해야 하므로 url 을 추가
        if (getIntent().getIntExtra("isStarted", 0) == 0) { // 최초 시작시
            String creat2 = "BA_GETMISSION2.php?select=getmissions11&bag_num=" + bagnum
                    + "&phone=" + userPhone + "&ptsnum=" + ptsnum;
            asd.execute(ing, mapPoint, creat2);
        } else { // 이미 하고 있던 방 열림
            asd.execute(ing, mapPoint);
        }

    }

    // 팀 이동 미션 로딩
    public void mLoad2() {


        String creat3 = "BA_GETMISSION2.php?select=getmissions6&bag_num=" + bagnum
                + "&phone=" + userPhone + "&ptsnum=" + ptsnum;
        DownloadData asd1 = new DownloadData(2);
        asd1.execute(creat3);

    }

    // 팀 이동 미션 로딩- 단체용
    public void mLoad3() {

        String url3 = "BA_GETMISSION2.php?select=getmissions13&bag_num="
                + bagnum + "&phone=" + userPhone
                + "&ptsnum=" + ptsnum;

        DownloadData asd1 = new DownloadData(3);
        asd1.execute(url3);

    }


    /*
     * 활성화된 미션 마커의 아이콘을 프레임(1~12) 순서대로 바꿔 애니메이션 효과를 준다.
     */
    public void animarker() {


        // Only markers that are active (1) and have an empty marker1 entry get the next animation
        // frame; others keep their icon.
        if (missions != null && missions.length > 0) {
            for (int i = 1; i <= missionCount; i++) {
                if (flagActive.get(i) == 1) {
                    if (marker1.get(i).equals("")) {
                        if (missions[i] != null) {
                            missions[i].setIcon(BitmapDescriptorFactory.fromResource(aniresure(anicount)));
                        }


                    }
                }
            }

            // Frames run 1 to 12 and then wrap, e.g. 12 becomes 13 and is reset to 1.
            anicount++;
            if (anicount > 12) anicount = 1;
        }


    }


    public void loadflag() {

        data = "?select=flaginfo&bag_num=" + bagnum;
        // The lists are compared by index, so the server must return the same flags in the same
        // order each time, and flagInfo1 must have at least as many entries as flagInfo2.
        flagInfo2 = sc.getFlagList("BA_FLAGDATA.php", data);

        int change = 0;

        if(flagInfo1.size()>0) {
            for (int i = 0; i < flagInfo2.size(); i++) {
                // check1 is the flag's previous state and check2 its new state; both must be
                // numeric strings or parseInt throws.
                int check1 = Integer.parseInt(flagInfo1.get(i).getBMI_ING());
                int check2 = Integer.parseInt(flagInfo2.get(i).getBMI_ING());
                String teamname = "";

                // Team names by state: 2 blue, 3 red, 6 green, 7 yellow; other states leave the
                // name empty.
                switch (check2) {
                    case 2:
                        teamname = getString(R.string.start_blue);
                        break;
                    case 3:
                        teamname = getString(R.string.start_red);
                        break;
                    case 6:
                        teamname = getString(R.string.start_green);
                        break;
                    case 7:
                        teamname = getString(R.string.start_yellow);
                        break;
                }

                // A capture notice is shown only when the previous state was 1, 4, 5, 8 or 9. A
                // later state that belongs to the same team is ignored: 4 with 2, 5 with 3, 8 with
                // 6 and 9 with 7. For example, 4 to 3 shows a red notice, but 4 to 2 shows
                // nothing.
                switch (check1) {
                    case 1:
                        switch (check2) {
                            case 2:
                            case 3:
                            case 6:
                            case 7:
                                notice_count = 1;
                                notice_team = check2;
                                notice_text1 = teamname + " " + flagInfo2.get(i).getBMI_USER_ID() + getString(R.string.start_nim2)+" ";
                                notice_text2 =  getString(R.string.start_mission) + flagInfo2.get(i).getPOINT_NUM()  + getString(R.string.start_takeup2);
                                switch (notice_team) {
                                    case 2:
                                        view_notice1.setTextColor(ColorStateList.valueOf(Color.BLUE));
                                        break;
                                    case 3:
                                        view_notice1.setTextColor(ColorStateList.valueOf(Color.RED));
                                        break;
                                    case 6:
                                        view_notice1.setTextColor(ColorStateList.valueOf(Color.GREEN));
                                        break;
                                    case 7:
                                        view_notice1.setTextColor(ColorStateList.valueOf(Color.YELLOW));
                                        break;
                                }
                                view_notice1.setText(notice_text1);
                                view_notice2.setText(notice_text2);
                                break;
                        }
                        break;
                    case 4:
                        switch (check2) {
                            case 3:
                            case 6:
                            case 7:
                                notice_count = 1;
                                notice_team = check2;
                                notice_text1 = teamname + " " + flagInfo2.get(i).getBMI_USER_ID() + getString(R.string.start_nim2)+" ";
                                notice_text2 =  getString(R.string.start_mission) + flagInfo2.get(i).getPOINT_NUM()  + getString(R.string.start_takeup2);
                                switch (notice_team) {
                                    case 2:
                                        view_notice1.setTextColor(ColorStateList.valueOf(Color.BLUE));
                                        break;
                                    case 3:
                                        view_notice1.setTextColor(ColorStateList.valueOf(Color.RED));
                                        break;
                                    case 6:
                                        view_notice1.setTextColor(ColorStateList.valueOf(Color.GREEN));
                                        break;
                                    case 7:
                                        view_notice1.setTextColor(ColorStateList.valueOf(Color.YELLOW));
                                        break;
                                }
                                view_notice1.setText(notice_text1);
                                view_notice2.setText(notice_text2);
                                break;
                        }
                        break;
                    case 5:
                        switch (check2) {
                            case 2:
                            case 6:
                            case 7:
                                notice_count = 1;
                                notice_team = check2;
                                notice_text1 = teamname + " " + flagInfo2.get(i).getBMI_USER_ID() + getString(R.string.start_nim2)+" ";
                                notice_text2 =  getString(R.string.start_mission) + flagInfo2.get(i).getPOINT_NUM()  + getString(R.string.start_takeup2);
                                switch (notice_team) {
                                    case 2:
                                        view_notice1.setTextColor(ColorStateList.valueOf(Color.BLUE));
                                        break;
                                    case 3:
                                        view_notice1.setTextColor(ColorStateList.valueOf(Color.RED));
                                        break;
                                    case 6:
                                        view_notice1.setTextColor(ColorStateList.valueOf(Color.GREEN));
                                        break;
                                    case 7:
                                        view_notice1.setTextColor(ColorStateList.valueOf(Color.YELLOW));
                                        break;
                                }
                                view_notice1.setText(notice_text1);
                                view_notice2.setText(notice_text2);
                                break;
                        }
                        break;
                    case 8:
                        switch (check2) {
                            case 2:
                            case 3:
                            case 7:
                                notice_count = 1;
                                notice_team = check2;
                                notice_text1 = teamname + " " + flagInfo2.get(i).getBMI_USER_ID() + getString(R.string.start_nim2)+" ";
                                notice_text2 =  getString(R.string.start_mission) + flagInfo2.get(i).getPOINT_NUM()  + getString(R.string.start_takeup2);
                                switch (notice_team) {
                                    case 2:
                                        view_notice1.setTextColor(ColorStateList.valueOf(Color.BLUE));
                                        break;
                                    case 3:
                                        view_notice1.setTextColor(ColorStateList.valueOf(Color.RED));
                                        break;
                                    case 6:
                                        view_notice1.setTextColor(ColorStateList.valueOf(Color.GREEN));
                                        break;
                                    case 7:
                                        view_notice1.setTextColor(ColorStateList.valueOf(Color.YELLOW));
                                        break;
                                }
                                view_notice1.setText(notice_text1);
                                view_notice2.setText(notice_text2);
                                break;
                        }
                        break;
                    case 9:
                        switch (check2) {
                            case 2:
                            case 3:
                            case 6:
                                notice_count = 1;
                                notice_team = check2;
                                notice_text1 = teamname + " " + flagInfo2.get(i).getBMI_USER_ID() + getString(R.string.start_nim2)+" ";
                                notice_text2 =  getString(R.string.start_mission) + flagInfo2.get(i).getPOINT_NUM()  + getString(R.string.start_takeup2);
                                switch (notice_team) {
                                    case 2:
                                        view_notice1.setTextColor(ColorStateList.valueOf(Color.BLUE));
                                        break;
                                    case 3:
                                        view_notice1.setTextColor(ColorStateList.valueOf(Color.RED));
                                        break;
                                    case 6:
                                        view_notice1.setTextColor(ColorStateList.valueOf(Color.GREEN));
                                        break;
                                    case 7:
                                        view_notice1.setTextColor(ColorStateList.valueOf(Color.YELLOW));
                                        break;
                                }
                                view_notice1.setText(notice_text1);
                                view_notice2.setText(notice_text2);
                                break;
                        }
                        break;
                }

                // Any state difference, even one with no notice, marks the map for a redraw.
                if (!flagInfo2.get(i).getBMI_ING().equals(flagInfo1.get(i).getBMI_ING()))
                    change = 1;
            }
        }else{ if(flagInfo2.size()>0) change = 1; }

        // The map is cleared and redrawn only on a change or a forced redraw. On the first load
        // flagInfo1 is empty, so no notice is shown, but a non-empty list still triggers a redraw.
        if (change == 1 || giveupmapchange) {
            giveupmapchange = false;
            map.clear();
            // After this, flagInfo1 refers to the same list as flagInfo2, which becomes the
            // baseline for the next comparison.
            flagInfo1 = flagInfo2;
            updateflag();
        }
        // Counts are rebuilt from the applied list on every call, whether or not the map changed.
        groupTeamflag1 = 0;
        groupTeamflag2 = 0;
        groupTeamflag3 = 0;
        groupTeamflag4 = 0;
        for(int i = 0; i<flagInfo1.size(); i++) {
            String result = flagInfo1.get(i).getBMI_ING();


            // States 2 and 4 count for blue, 3 and 5 for red, 6 and 8 for green, 7 and 9 for
            // yellow; any other state counts for no team.
            if (result.equals("2") || result.equals("4")) {
                groupTeamflag1 += 1;
            } else if (result.equals("3") || result.equals("5")) {
                groupTeamflag2 += 1;
            } else if (result.equals("6") || result.equals("8")) {
                groupTeamflag3 += 1;
            } else if (result.equals("7") || result.equals("9")) {
                groupTeamflag4 += 1;
            }
        }
    }

    public void groupResult(){


        data = "?select=rank&bag_num=" + bagnum;
        dataRankdata = sc.getranking("BA_PLAYDATA.php", data);

        switch (roomType)
        {
            case 1:
            case 11:
            case 20:
                viewCustomDialog(dialogWidth,getString(R.string.start_result_text),getString(R.string.ok),"",R.layout.dialog_custom10,R.drawable.style_button3,2);
                break;
            case 2:
                viewCustomDialog(dialogWidth,getString(R.string.start_result_text),getString(R.string.ok),"",R.layout.dialog_custom7,R.drawable.style_button3,2);

                break;
            case 3: // 팀별 깃발 결과

                // 1000 marks a team with no entry in the ranking, so it loses the best-rank
                // tiebreak.
                int team1Score = 0, team1rank = 1000;
                int team2Score = 0, team2rank = 1000;
                int team3Score = 0, team3rank = 1000;
                int team4Score = 0, team4rank = 1000;

                int listSize = dataRankdata.size();
                // The ranking list is taken to be in rank order, so the first index seen for a
                // team is its best rank. For example, blue at indexes 3 and 7 gives team1rank 3,
                // and its success values are summed.
                for (int i = 0; i < listSize; i++) {
                    switch (dataRankdata.get(i).getUSER_TEAM()) {
                        case 2:
                            team1Score += dataRankdata.get(i).getSUCCESS();
                            if (team1rank > i) {
                                team1rank = i;
                            }
                            break;
                        case 3:
                            team2Score += dataRankdata.get(i).getSUCCESS();
                            if (team2rank > i) {
                                team2rank = i;
                            }
                            break;
                        case 6:
                            team3Score += dataRankdata.get(i).getSUCCESS();
                            if (team3rank > i) {
                                team3rank = i;
                            }
                            break;
                        case 7:
                            team4Score += dataRankdata.get(i).getSUCCESS();
                            if (team4rank > i) {
                                team4rank = i;
                            }
                            break;
                    }
                }

                // Rows are filled in the fixed order blue, red, green, yellow before sorting.
                teamrank[0][0] = getString(R.string.start_blue);
                teamrank[0][1] = ""+groupTeamflag1;
                teamrank[0][2] = ""+team1Score;
                teamrank[0][3] = ""+team1rank;
                teamrank[1][0] = getString(R.string.start_red);
                teamrank[1][1] = ""+groupTeamflag2;
                teamrank[1][2] = ""+team2Score;
                teamrank[1][3] = ""+team2rank;
                teamrank[2][0] = getString(R.string.start_green);
                teamrank[2][1] = ""+groupTeamflag3;
                teamrank[2][2] = ""+team3Score;
                teamrank[2][3] = ""+team3rank;
                teamrank[3][0] = getString(R.string.start_yellow);
                teamrank[3][1] = ""+groupTeamflag4;
                teamrank[3][2] = ""+team4Score;
                teamrank[3][3] = ""+team4rank;

                int group1,group2;
                // Bubble sort with three passes over four rows, which is enough to order them
                // fully. Rows are ordered by flag count (high first), then success total (high
                // first), then best rank index (low first). For example, flags 2 and 2 with totals
                // 5 and 7 swap the rows.
                for(int sort1 = 0; sort1<3; sort1++){ // 단체전 점수별로 정렬
                    for (int sort2= 0;sort2<3;sort2++){ // 1순위 깃발수 2순위 성공합계 3순위 최고순위
                        group1 = Integer.parseInt(teamrank[sort2][1]); // 첫번째 깃발수
                        group2 = Integer.parseInt(teamrank[sort2+1][1]); // 두번째 깃발수
                        if(group1<group2){
                            for(int sort3= 0;sort3<4;sort3++) {
                                String sort5 = teamrank[sort2][sort3];
                                teamrank[sort2][sort3] = teamrank[sort2+1][sort3];
                                teamrank[sort2+1][sort3] = sort5;
                            }
                        }else if(group1==group2){
                            group1 = Integer.parseInt(teamrank[sort2][2]); // 첫번째 성공합계
                            group2 = Integer.parseInt(teamrank[sort2+1][2]); // 두번째 성공합계
                            if(group1<group2){
                                for(int sort3= 0;sort3<4;sort3++) {
                                    String sort5 = teamrank[sort2][sort3];
                                    teamrank[sort2][sort3] = teamrank[sort2+1][sort3];
                                    teamrank[sort2+1][sort3] = sort5;
                                }
                            }else if(group1==group2){
                                group1 = Integer.parseInt(teamrank[sort2][3]); // 첫번째 최고순위
                                group2 = Integer.parseInt(teamrank[sort2+1][3]); // 두번째 최고순위
                                // The lower index is the better rank here, so the row with the
                                // larger index moves down.
                                if(group1>group2){
                                    for(int sort3= 0;sort3<4;sort3++) {
                                        String sort5 = teamrank[sort2][sort3];
                                        teamrank[sort2][sort3] = teamrank[sort2+1][sort3];
                                        teamrank[sort2+1][sort3] = sort5;
                                    }
                                }
                            }
                        }
                    }
                }
                // The winner is identified by comparing names, which relies on the four team name
                // strings being different from each other.
                if(teamrank[0][0].equals(getString(R.string.start_blue))) winteamnum = 2;
                else if(teamrank[0][0].equals(getString(R.string.start_red))) winteamnum = 3;
                else if(teamrank[0][0].equals(getString(R.string.start_green))) winteamnum = 6;
                else if(teamrank[0][0].equals(getString(R.string.start_yellow))) winteamnum = 7;

                String winlose1;
                // The result compares the winning team number with the player's bagteam, so both
                // must use the same numbering.
                if(winteamnum == bagteam) winlose1 = getString(R.string.start_victory);
                else winlose1 = getString(R.string.start_defeat);

                viewCustomDialog(dialogWidth,winlose1,getString(R.string.ok),"",R.layout.dialog_custom7,R.drawable.style_button3,2);


                break;
            default :
                break;
        }

    }

    /**
     * Resolves both paths canonically and accepts the file only if it lies strictly inside the
     * folder. Appending the separator stops a sibling such as "/balbadakX" from matching by
     * prefix. A name that resolves to the folder itself, or climbs out with "..", returns false.
     * An IOException also returns false, so no download is started.
     */
    private static boolean staysInFolder(String folder, String fileName) {
        try {
            String base = new File(folder).getCanonicalPath();
            String target = new File(folder, fileName).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    public void missionLoading() {
        imgloadcount = 0;

        // Saved so the restore path can rebuild the lists at the same size.
        missionCount = missionPoints.size();
        editor.putInt("missionCount", missionCount);
        editor.apply();

        // A value of 0 means a fresh start: the table is rebuilt from queryMission. Any other
        // value reloads progress from the preferences and the existing table.
        if (getIntent().getIntExtra("isStarted", 0) == 0) {
            //최초 실행시 디비를 최신상태로 업데이트한다.
            db = helper.getWritableDatabase();
            //BA_MISSION DB에 bulk update를 한다.
            query = "delete from BA_MISSION;";
            // Clearing first keeps rows from an earlier zone from mixing with the new ones.
            db.execSQL(query);

            for (int i = 0; i < queryMission.size(); i++) {
                db.execSQL(queryMission.get(i));
            }
            //다시 연결을 해야한다.
            db = helper.getReadableDatabase();

            // The count is fetched and stepped through, but its value is not read.
            query = "select count(*) from BA_MISSION;";
            rs = db.rawQuery(query, null);
            while (rs.moveToNext()) {
            }

            if (roomType != 3) {
                zoneNameStart.setText("EventZone");
                zoneNameStart2.setText("(" + getString(R.string.start_missioncount) + ":" + (3 - smartmissioncount) + ")");
                zoneTitle.setText(zoneName);
            } else {
                zoneNameStart.setText("EventZone");
                zoneNameStart2.setText("(" + getString(R.string.start_missioncount) + ":" + (3 - smartmissioncount) + ")");
                zoneTitle.setText(zoneName);
            }

            //list 변수의 용량을 미리 할당한다. 없으면.. error 남.
            if (flagActive.size() == 0) {
                // Lists and ptm_cho get missionCount + 2 slots because rows are stored from index
                // 1 and index 0 stays unused. With 3 missions there are 5 slots and rows fill
                // 1..3. If BA_MISSION returns more than missionCount + 1 rows, the set calls below
                // throw IndexOutOfBoundsException.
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
                    flagActive.add(1);
                    // Every slot, including unused index 0 and the extra last one, is saved as
                    // active so the restore path can read it back with the same keys.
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

            String extStorageDirectory = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES).toString()
                    + saveImgFolder;
            String saveImgFullPath; //저장될 이미지의 전체 경로다. 폴더/파일명이 합쳐진다.

            query = "select PTM_NUM, PTM_TYPE, PTM_HINT1, PTM_HINT1_TYPE, PTM_QUESTION, PTM_CORRECT," +
                    "PTM_CHO_1, PTM_CHO_2, PTM_CHO_3, PTM_CHO_4, PTM_PREVIOUS, PTM_MARKER1, PTM_MARKER2, PTM_MARKER3," +
                    "PTM_GPS1, PTM_GPS2 from BA_MISSION;";

            int notcount = 0;
            rs = db.rawQuery(query, null);
            while (rs.moveToNext()) {
                notcount++;
                // notcount is incremented before use, so the first row lands at index 1. This
                // matches the unused slot 0 and the missionNumber > 0 check below.
                missionCode.set(notcount, rs.getString(0));
                missionType.set(notcount, rs.getString(1));
                // Only the file name comes from the table. The full path is built under the
                // Pictures folder, and the download runs only if the name stays inside that folder
                // and the file is not already there. The row index is passed as a string so the
                // download can tell which mission it belongs to.
                if (rs.getString(1).equals("quiz2") || rs.getString(1).equals("100")) {  //미션 이미지는 파일명만 적혀온다. 파일 경로를 직접 만들어야한다.
                    saveImgFullPath = extStorageDirectory + "/" + rs.getString(2);
                    if (staysInFolder(extStorageDirectory, rs.getString(2)) && !(new File(saveImgFullPath).exists())) {  //해당 파일이 없다면 다운로드 받는다.
                        ImageDownload2 mi = new ImageDownload2();
                        mi.execute(rs.getString(2), "mission", notcount + "");
                    }
                }
                missionHint.set(notcount, rs.getString(2).trim());
                missionHintType.set(notcount, rs.getString(3));
                //미션의 힌트가 이미지나 텍스트 파일인 경우 파일이 없으면 다운로드 받아야한다.
                if (rs.getString(3).equals("img") || rs.getString(3).equals("txt")) {
                    saveImgFullPath = extStorageDirectory + "/" + rs.getString(2);
                    if (staysInFolder(extStorageDirectory, rs.getString(2)) && !(new File(saveImgFullPath).exists())) {  //해당 파일이 없다면 다운로드 받는다.
                        ImageDownload2 mi = new ImageDownload2();
                        mi.execute(rs.getString(2), "hint", notcount + "");
                    }
                }
                missionContents.set(notcount, rs.getString(4));
                missionAnswer.set(notcount, rs.getString(5));
                // Coordinates come from missionPoints, not from the table. Row n is paired with
                // missionPoints entry n - 1, so the row order must match the missionPoints order,
                // and the row count must not exceed missionPoints.size().
                missionLatitude.set(notcount, Double.parseDouble(missionPoints.get(notcount - 1).getGPS1()));
                missionLongitude.set(notcount, Double.parseDouble(missionPoints.get(notcount - 1).getGPS2()));
                //4지선다를 가진 배열 변수에 보기를 넣는다.
                ptm_cho[notcount][0] = rs.getString(6);
                ptm_cho[notcount][1] = rs.getString(7);
                ptm_cho[notcount][2] = rs.getString(8);
                ptm_cho[notcount][3] = rs.getString(9);
                ptm_auto.set(notcount, rs.getString(10));
                marker1.set(notcount, rs.getString(11));
                marker2.set(notcount, rs.getString(12));
                marker3.set(notcount, rs.getString(13));
                //마커 이미지도 없으면 다운로드 받는다.
                if (!rs.getString(11).equals("")) {
                    saveImgFullPath = extStorageDirectory + "/" + rs.getString(11);
                    if (staysInFolder(extStorageDirectory, rs.getString(11)) && !(new File(saveImgFullPath).exists())) {  //해당 파일이 없다면 다운로드 받는다.
                        ImageDownload2 mi = new ImageDownload2();
                        mi.execute(rs.getString(11), "marker", notcount + "");
                    }
                }
                if (!rs.getString(12).equals("")) {
                    saveImgFullPath = extStorageDirectory + "/" + rs.getString(12);
                    if (staysInFolder(extStorageDirectory, rs.getString(12)) && !(new File(saveImgFullPath).exists())) {  //해당 파일이 없다면 다운로드 받는다.
                        ImageDownload2 mi = new ImageDownload2();
                        mi.execute(rs.getString(12), "marker", notcount + "");
                    }
                }
                if (!rs.getString(13).equals("")) {
                    saveImgFullPath = extStorageDirectory + "/" + rs.getString(13);
                    if (staysInFolder(extStorageDirectory, rs.getString(13)) && !(new File(saveImgFullPath).exists())) {  //해당 파일이 없다면 다운로드 받는다.
                        ImageDownload2 mi = new ImageDownload2();
                        mi.execute(rs.getString(13), "marker", notcount + "");
                    }
                }
                // An empty string leaves the default 0.0. Any other value must parse as a double
                // or a NumberFormatException is thrown. The equals calls also need the columns to
                // be non-null.
                if (!rs.getString(14).equals("")) {
                    missionLatitude2.set(notcount, Double.parseDouble(rs.getString(14)));
                }
                if (!rs.getString(15).equals("")) {
                    missionLongitude2.set(notcount, Double.parseDouble(rs.getString(15)));
                }
            }
        } else {
            reload = 2;
            //저장된 진행 정보로 변수들을 다시 채운다.
            missionCount = processInfo.getInt("missionCount", 0);

            if (roomType != 3) {
                zoneNameStart.setText("EventZone");
                zoneNameStart2.setText("(" + getString(R.string.start_missioncount) + ":" + (3 - smartmissioncount) + ")");
                zoneTitle.setText(processInfo.getString("serviceZoneName", ""));
            } else {
                zoneNameStart.setText("EventZone");
                zoneNameStart2.setText("(" + getString(R.string.start_missioncount) + ":" + (3 - smartmissioncount) + ")");
                zoneTitle.setText(processInfo.getString("serviceZoneName", ""));
            }

            sucess_count = processInfo.getInt("sucess_count", 0);
            fail_count = processInfo.getInt("fail_count", 0);

            //list 변수의 용량을 미리 할당한다. 없으면.. error 남.
            if (flagActive.size() == 0) {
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
                    // A missing key counts as active. Any stored value other than 1 is restored as
                    // 0.
                    if (processInfo.getInt("flagstate" + i, 1) == 1) {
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

            String extStorageDirectory = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES).toString()
                    + saveImgFolder;
            String saveImgFullPath; //저장될 이미지의 전체 경로다. 폴더/파일명이 합쳐진다.

            // This path does not rewrite BA_MISSION; it reads the rows left from the first run.
            db = helper.getReadableDatabase();

            query = "select PTM_NUM, PTM_TYPE, PTM_HINT1, PTM_HINT1_TYPE, PTM_QUESTION, PTM_CORRECT," +
                    "PTM_CHO_1, PTM_CHO_2, PTM_CHO_3, PTM_CHO_4, PTM_PREVIOUS, PTM_MARKER1, PTM_MARKER2, PTM_MARKER3," +
                    "PTM_GPS1, PTM_GPS2 from BA_MISSION;";

            int notcount = 0;
            rs = db.rawQuery(query, null);
            while (rs.moveToNext()) {
                notcount++;
                missionCode.set(notcount, rs.getString(0));
                missionType.set(notcount, rs.getString(1));
                if (rs.getString(1).equals("quiz2") || rs.getString(1).equals("100")) {  //미션 이미지는 파일명만 적혀온다. 파일 경로를 직접 만들어야한다.
                    saveImgFullPath = extStorageDirectory + "/" + rs.getString(2);
                    if (staysInFolder(extStorageDirectory, rs.getString(2)) && !(new File(saveImgFullPath).exists())) {  //해당 파일이 없다면 다운로드 받는다.
                        ImageDownload2 mi = new ImageDownload2();
                        mi.execute(rs.getString(2), "mission", notcount + "");
                    }
                }
                missionHint.set(notcount, rs.getString(2).trim());
                missionHintType.set(notcount, rs.getString(3));

                //미션의 힌트가 이미지나 텍스트 파일인 경우 파일이 없으면 다운로드 받아야한다.
                if (rs.getString(3).equals("img") || rs.getString(3).equals("txt")) {
                    saveImgFullPath = extStorageDirectory + "/" + rs.getString(2);
                    if (staysInFolder(extStorageDirectory, rs.getString(2)) && !(new File(saveImgFullPath).exists())) {  //해당 파일이 없다면 다운로드 받는다.
                        ImageDownload2 mi = new ImageDownload2();
                        mi.execute(rs.getString(2), "hint", notcount + "");
                    }
                }
                missionContents.set(notcount, rs.getString(4));
                missionAnswer.set(notcount, rs.getString(5));

                missionLatitude.set(notcount, Double.parseDouble(missionPoints.get(notcount - 1).getGPS1()));
                missionLongitude.set(notcount, Double.parseDouble(missionPoints.get(notcount - 1).getGPS2()));
                //4지선다를 가진 배열 변수에 보기를 넣는다.
                ptm_cho[notcount][0] = rs.getString(6);
                ptm_cho[notcount][1] = rs.getString(7);
                ptm_cho[notcount][2] = rs.getString(8);
                ptm_cho[notcount][3] = rs.getString(9);
                ptm_auto.set(notcount, rs.getString(10));
                marker1.set(notcount, rs.getString(11));
                marker2.set(notcount, rs.getString(12));
                marker3.set(notcount, rs.getString(13));
                //마커 이미지도 없으면 다운로드 받는다.
                if (!rs.getString(11).equals("")) {
                    saveImgFullPath = extStorageDirectory + "/" + rs.getString(11);
                    if (staysInFolder(extStorageDirectory, rs.getString(11)) && !(new File(saveImgFullPath).exists())) {  //해당 파일이 없다면 다운로드 받는다.
                        ImageDownload2 mi = new ImageDownload2();
                        mi.execute(rs.getString(11), "marker", notcount + "");
                    }
                }
                if (!rs.getString(12).equals("")) {
                    saveImgFullPath = extStorageDirectory + "/" + rs.getString(12);
                    if (staysInFolder(extStorageDirectory, rs.getString(12)) && !(new File(saveImgFullPath).exists())) {  //해당 파일이 없다면 다운로드 받는다.
                        ImageDownload2 mi = new ImageDownload2();
                        mi.execute(rs.getString(12), "marker", notcount + "");
                    }
                }
                if (!rs.getString(13).equals("")) {
                    saveImgFullPath = extStorageDirectory + "/" + rs.getString(13);
                    if (staysInFolder(extStorageDirectory, rs.getString(13)) && !(new File(saveImgFullPath).exists())) {  //해당 파일이 없다면 다운로드 받는다.
                        ImageDownload2 mi = new ImageDownload2();
                        mi.execute(rs.getString(13), "marker", notcount + "");
                    }
                }
                if (!rs.getString(14).equals("")) {
                    missionLatitude2.set(notcount, Double.parseDouble(rs.getString(14)));
                }
                if (!rs.getString(15).equals("")) {
                    missionLongitude2.set(notcount, Double.parseDouble(rs.getString(15)));
                }
            }
        }

        //미션이 진행 중인 경우 포기 버튼을 활성화 시켜준다.
        if (missionNumber > 0) {
            missionIng = true;
            giveup.setVisibility(View.VISIBLE);
            // Each group of type codes shares one handler. A type not listed leaves the state
            // unchanged, and only the give-up button is shown.
            switch (missionType.get(missionNumber)) {
                case "6":
                case "170":
                case "270":
                case "370":
                case "470":
                case "570":
                case "670":
                case "770":
                case "870":
                    // Minimums start at 1000 and maximums at 0 so the first point replaces them.
                    // The bounds only work for coordinates between 0 and 1000.
                    mission6_gps1Left = 1000;
                    mission6_gps1Right = 0;
                    mission6_gps2up = 0;
                    mission6_gps2down = 1000;
                    mission6_success = 0;

                    //미션 지점들의 범위를 구해서 그 중심을 목표로 잡는다.
                    for (int i = 0, size = missionPoints.size(); i < size; i++) {
                        double temp1 = Double.parseDouble(missionPoints.get(i).getGPS1());
                        double temp2 = Double.parseDouble(missionPoints.get(i).getGPS2());
                        if (temp1 < mission6_gps1Left) {
                            mission6_gps1Left = temp1;
                        }
                        if (mission6_gps1Right < temp1) {
                            mission6_gps1Right = temp1;
                        }
                        if (temp2 < mission6_gps2down) {
                            mission6_gps2down = temp2;
                        }
                        if (mission6_gps2up < temp2) {
                            mission6_gps2up = temp2;
                        }
                    }

                    // The target is the centre of the bounding box. For GPS1 values 37.50 and
                    // 37.60, the target is 37.55.
                    missionType6_object1 = (mission6_gps1Left + mission6_gps1Right) / 2;
                    missionType6_object2 = (mission6_gps2down + mission6_gps2up) / 2;

                    missionType6_timer = 10;
                    missionType6_ing = true;
                    missionType6_num = missionNumber;
                    break;
                case "2":
                case "140":
                case "240":
                case "340":
                case "440":
                case "540":
                case "640":
                case "740":
                case "840":
                    missionType2_ing = true;
                    missionType2_num = missionNumber;
                    break;
                case "3":
                case "130":
                case "230":
                case "330":
                case "430":
                case "530":
                case "630":
                case "730":
                case "830":
                    missionType3_ing = true;
                    missionType3_num = missionNumber;
                    // The goal defaults to 1. If the current mission is the goal, the goal moves
                    // to the next mission and wraps past missionCount. With missionCount 5, a goal
                    // of 5 becomes 6 and then 1.
                    missionType3_goal = processInfo.getInt("missionType3_goal", 1);
                    if (missionType3_num == missionType3_goal) {
                        missionType3_goal += 1;
                        //마지막 수라면.. 1로 해야한다.
                        if (missionType3_goal > missionCount) {
                            missionType3_goal = 1;
                        }
                    }
                    break;
                case "4":
                case "150":
                case "250":
                case "350":
                case "450":
                case "550":
                case "650":
                case "750":
                case "850":
                    missionType4_ing = true;
                    missionType4_num = missionNumber;

                    missionType4_goal = processInfo.getInt("missionType4_goal", 1);
                    // This uses the same advance and wrap as the type 3 goal, but with its own
                    // preference key.
                    if (missionType4_num == missionType4_goal) {
                        missionType4_goal += 1;

                        if (missionType4_goal > missionCount) {
                            missionType4_goal = 1;
                        }
                    }
                    //반드시 x,y 순으로 해야한다.
                    String mypoint1X = processInfo.getString("warpMypoint1", "0");
                    String mypoint1Y = processInfo.getString("warpMypoint2", "0");

                    warpMypoint1 = Double.parseDouble(mypoint1X);
                    warpMypoint2 = Double.parseDouble(mypoint1Y);
                    warpMypoint3 = 0.0d;
                    warpMypoint4 = 0.0d;
                    break;
            }
        }

        // These are sized missionCount + 1 so mission numbers 1..missionCount index directly, with
        // index 0 unused.
        positionMarker2 = new LatLng[missionCount + 1];
        missionmarkerflag = new MarkerOptions[missionCount + 1];
        missions = new Marker[missionCount + 1];
        changeCamer = true;

        // The zone code is stored under the key "isStart".
        editor.putInt("isStart", zoneCode);
        editor.apply();
    }

    /**
     * Rebuilds every mission slot from the queued insert statements and re-reads them from
     * BA_MISSION. Lists are refilled by index, so each must be cleared and re-padded before the
     * loop at 200 calls set().
     */
    public void missionLoading2() {
        imgloadcount = 0;

        db = helper.getWritableDatabase();
        // The table is emptied before the queued inserts run, so rows from an earlier load never
        // accumulate or shift mission numbers.
        query = "delete from BA_MISSION;";
        db.execSQL(query);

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

        Log.e("missionLoading2", "1 missionCount = " + missionCount);
        // Fills indices 0 through missionCount + 1, so missionCount + 2 slots. Slot 0 is never
        // filled by the read loop because missionNo is incremented before first use. More rows in
        // BA_MISSION than missionCount + 1 would overflow these lists on set().
        for (int i = 0; i <= missionCount + 1; i++) {

            missionCode.add("");
            missionType.add("");
            missionContents.add("");
            missionHint.add("");
            missionHintType.add("");
            missionLatitude2.add(0d);
            missionLongitude2.add(0d);
            missionAnswer.add("");

            flagActive.add(1);
            // Every mission's flag state is stored as 1 under the key "flagstate" plus its index.
            // This resets any saved state from an earlier load.
            editor.putInt("flagstate" + i,1);
            editor.apply();

            ingmission.add(1);


                // ptm_cho must already have at least missionCount + 2 rows of 4 entries each; the
                // array is not resized here.
                for (int j = 0; j < 4; j++) {
                    ptm_cho[i][j] = "";
                }


            ptm_auto.add("");
            marker1.add("");
            marker2.add("");
            marker3.add("");


        }

        Log.e("missionLoading2", "1 queryMission.size() = " + queryMission.size());

        // Inserts run in list order, which fixes the row order the read loop below assigns to
        // mission numbers 1, 2, 3 and so on.
        for (int i = 0; i < queryMission.size(); i++) {
            db.execSQL(queryMission.get(i));
        }

        db = helper.getReadableDatabase();

        // 저장 폴더 경로
        File direct_store = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES).toString() + saveImgFolder);

        query = "select PTM_NUM, PTM_TYPE, PTM_HINT1, PTM_HINT1_TYPE, PTM_QUESTION, PTM_CORRECT,"
                + "PTM_CHO_1, PTM_CHO_2, PTM_CHO_3, PTM_CHO_4, PTM_PREVIOUS, PTM_MARKER1, "
                + "PTM_MARKER2, PTM_MARKER3,"
                + "PTM_GPS1, PTM_GPS2 from BA_MISSION;";

        rs = db.rawQuery(query, null);
        Log.e("missionLoading2", "4 rs = " + rs);

        int missionNo = 0;
        while (rs.moveToNext()) {
            missionNo++;
            Log.e("missionLoading2", "3 missionNo = " + missionNo);
            missionCode.set(missionNo, rs.getString(0));

            missionType.set(missionNo, rs.getString(1));

            // 미션 이미지 다운로드
            if( rs.getString(1).equals("quiz2") || rs.getString(1).equals("100") ) {
                File file = new File(direct_store + "/" + rs.getString(2));
                if (!file.exists()) { new ImageDownload2().execute(new String[]{rs.getString(2), "mission", missionNo + ""}); }
            } // 미션 이미지 다운로드

            missionHint.set(missionNo, rs.getString(2).trim());

            // 힌트 이미지 다운로드
            missionHintType.set(missionNo, rs.getString(3));
            // Hint types "img" and "txt" also take their file name from PTM_HINT1. A mission can
            // match both checks and queue the same name twice if the file is still missing.
            if( rs.getString(3).equals("img") || rs.getString(3).equals("txt") ) {
                File file = new File(direct_store + "/" + rs.getString(2));
                if (!file.exists()) { new ImageDownload2().execute(new String[]{rs.getString(2), "hint", missionNo + ""}); }
            } // 힌트 이미지 다운로드


            missionContents.set(missionNo, rs.getString(4));
            missionAnswer.set(missionNo, rs.getString(5));

            // 보기
            ptm_cho[missionNo][0] = rs.getString(6);
            ptm_cho[missionNo][1] = rs.getString(7);
            ptm_cho[missionNo][2] = rs.getString(8);
            ptm_cho[missionNo][3] = rs.getString(9);

            ptm_auto.set(missionNo, rs.getString(10));

            // 마커들 이미지 다운로드
            marker1.set(missionNo, rs.getString(11));
            marker2.set(missionNo, rs.getString(12));
            marker3.set(missionNo, rs.getString(13));
            // An empty marker name means no custom marker, so nothing is downloaded for that slot.
            if( !marker1.get(missionNo).equals("") ) {
                File file = new File(direct_store + "/" + rs.getString(11));
                if (!file.exists()) { new ImageDownload2().execute(new String[]{rs.getString(11), "marker", missionNo + ""});}
            }
            if( !marker2.get(missionNo).equals("") ) {
                File file = new File(direct_store + "/" + rs.getString(12));
                if (!file.exists()) { new ImageDownload2().execute(new String[]{rs.getString(12), "marker", missionNo + ""});}
            }
            if( !marker3.get(missionNo).equals("") ) {
                File file = new File(direct_store + "/" + rs.getString(13));
                if (!file.exists()) { new ImageDownload2().execute(new String[]{rs.getString(13), "marker", missionNo + ""}); }
            }

            // An empty GPS column leaves the 0.0 placeholder from the padding loop; a non-numeric
            // value throws NumberFormatException.
            if (!rs.getString(14).equals("")) {
                missionLatitude2.set(missionNo, Double.parseDouble(rs.getString(14)));
            }
            if (!rs.getString(15).equals("")) {
                missionLongitude2.set(missionNo, Double.parseDouble(rs.getString(15)));
            }
        }

        changeCamer = true;

    }


    @Override
    public void onMapReady(GoogleMap googleMap) {

        this.map = googleMap;

        // Without location permission the blue dot is silently left off and the rest of the map
        // setup still runs.
        try {
            map.setMyLocationEnabled(true);
        } catch (SecurityException e) {
        }
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        map.getUiSettings().setZoomControlsEnabled(false); //줌 컨트롤러 사용
        map.getUiSettings().setScrollGesturesEnabled(true); //스크롤 제스처 사용
        map.getUiSettings().setMyLocationButtonEnabled(false); //내 위치 버튼 사용
        map.setIndoorEnabled(false); //실내 지도 사용
        map.getUiSettings().setIndoorLevelPickerEnabled(false);
        map.getUiSettings().setMapToolbarEnabled(false);
        map.getUiSettings().setRotateGesturesEnabled(false);
        map.getUiSettings().setZoomGesturesEnabled(true);
        map.getUiSettings().setTiltGesturesEnabled(false);
        map.getUiSettings().setCompassEnabled(true);

        map.animateCamera(CameraUpdateFactory.zoomTo(18));

        map.setOnMarkerClickListener(this);
        map.setOnMapLongClickListener(this);
        map.setOnCameraIdleListener(this);
        map.setOnCameraMoveStartedListener(this);
        map.setOnCameraMoveListener(this);
        map.setOnCameraMoveCanceledListener(this);
    }


    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .addApi(Places.GEO_DATA_API)
                .addApi(Places.PLACE_DETECTION_API)
                .build();
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        try {
            mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        } catch (SecurityException e) {
        }

        // The last known location can be null, for example right after boot. In that case the
        // camera stays at the zoom-18 animation from onMapReady.
        if (mLastLocation != null) {
            double mLatitude = mLastLocation.getLatitude();
            double mlongitude = mLastLocation.getLongitude();
            positionZone = new LatLng(mLatitude, mlongitude);

            map.moveCamera(CameraUpdateFactory.newLatLngZoom(positionZone, 18));
        }

        // Updates every 5 s at the most often, and only after at least 5 m of movement, at high
        // accuracy.
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(5000);
        mLocationRequest.setFastestInterval(5000);
        mLocationRequest.setSmallestDisplacement(5);

        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        try {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        } catch (SecurityException e) {
        }
    }

    @Override
    public void onLocationChanged(Location location) {

        loc = location;
        positionZone = new LatLng(location.getLatitude(), location.getLongitude());


        // The mission ends once the player is more than 70 m from the mission point. If
        // missionLatitude is empty or holds null, result stays 0 and the mission keeps running.
        if (missionType2_ing) {
            float[] result = new float[1];
            try {
                if (missionLatitude.size() > 0) {
                    Location.distanceBetween(positionZone.latitude, positionZone.longitude,
                            missionLatitude.get(missionNumber), missionLongitude.get(missionNumber),
                            result);
                }
            } catch (NullPointerException e) {
                result[0] = 0;
            }
            if (result[0] > 70) {
                missionType2_ing = false;
                missionType2_num = 0;
                missionType2circle.remove();
                missionType2_success();
            }
        }

        //좌표미션
        if ((missionType2_ing || missionType3_ing)
                && !marker3.get(missionNumber).equals("")) {

            DisplayMetrics metrics = getResources().getDisplayMetrics();
            Bitmap icon;
            File direct_store = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES), "balbadak");

            // Marker images are raw pixels scaled by screen density. A 40×40 file on a density-2.0
            // screen becomes 80×80.
            icon = BitmapFactory.decodeFile(direct_store.getPath() + File.separator + marker3.get(missionNumber));
            if (icon != null) {
                icon = Bitmap.createScaledBitmap(icon, Math.round(icon.getWidth() * metrics.density),
                        Math.round(icon.getHeight() * metrics.density), true);

                myposition = new MarkerOptions();
                myposition.title("My position");
                myposition.position(positionZone);
                myposition.icon(BitmapDescriptorFactory.fromBitmap(icon));
                myMarker = map.addMarker(myposition);
                // Tag 1000 marks the player's own marker, 700 the goal marker.
                myMarker.setTag(1000);
            }
        }
        //좌표미션

        if (missionType4_ing) {

            DisplayMetrics metrics = getResources().getDisplayMetrics();
            Bitmap icon;
            File direct_store = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES), "balbadak");

            // The whole map is cleared and redrawn on every fix. Flags are restored by
            // updateflag() before the player and goal markers are added back.
            map.clear();
            updateflag();

            // In warp mode the goal is drawn at the mission's stored coordinates, with the stock
            // arrive icon when the custom image is missing or has no name.
            if (mapchange) { //워프
                icon = marker2.get(missionType4_num).equals("") ? null : BitmapFactory.decodeFile(direct_store.getPath() + File.separator + marker2.get(missionType4_num));
                if (icon != null) {
                    icon = Bitmap.createScaledBitmap(icon, Math.round(icon.getWidth() * metrics.density),
                            Math.round(icon.getHeight() * metrics.density), true);
                    warppoint2 = new LatLng(missionLatitude2.get(missionType4_num),
                            missionLongitude2.get(missionType4_num));

                    warp_goal = map.addMarker(new MarkerOptions().position(warppoint2).title(getString(R.string.start_goal))
                            .icon(BitmapDescriptorFactory.fromBitmap(icon)));
                    warp_goal.setTag(700);
                } else {
                    warppoint2 = new LatLng(missionLatitude2.get(missionType4_num),
                            missionLongitude2.get(missionType4_num));

                    warp_goal = map.addMarker(new MarkerOptions().position(warppoint2).title(getString(R.string.start_goal))
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_arrive)));
                    warp_goal.setTag(700); // arrive

                }
            }

            if (!marker3.get(missionType4_num).equals("")) {
                // 워프

                if (mapchange) {
                    // 위치 변화량 계산
                    warpMypoint3 = warpMypoint5 - positionZone.latitude;
                    // The step is the previous fix minus the current one, and it is added to the
                    // warp point, so the warp marker moves opposite to real movement. Moving from
                    // 37.5000 to 37.5010 gives a delta of -0.0010, and a warp latitude of 37.6000
                    // becomes 37.5990. warpMypoint5 and 6 must hold the last real fix before this
                    // runs; if they are 0, the first step is the whole coordinate.
                    warpMypoint4 = warpMypoint6 - positionZone.longitude;

                    //좌표계산
                    warpMypoint1 = warpMypoint1 + warpMypoint3;
                    warpMypoint2 = warpMypoint2 + warpMypoint4;


                    // The current fix is saved only after the delta uses the old one; swapping
                    // these lines would make every delta zero.
                    warpMypoint5 = positionZone.latitude;
                    warpMypoint6 = positionZone.longitude;

                    warppoint2 = new LatLng(warpMypoint1, warpMypoint2);
                    icon = BitmapFactory.decodeFile(direct_store.getPath() + File.separator + marker3.get(missionType4_num));
                    if (icon != null) {
                        icon = Bitmap.createScaledBitmap(icon, Math.round(icon.getWidth() * metrics.density),
                                Math.round(icon.getHeight() * metrics.density), true);

                        warp_my = map.addMarker(new MarkerOptions().position(warppoint2).title(getString(R.string.start_mypoint))
                                .icon(BitmapDescriptorFactory.fromBitmap(icon)));
                        warp_my.setTag(1000);
                    } else {
                        warp_my = map.addMarker(new MarkerOptions().position(warppoint2).title(getString(R.string.start_mypoint))
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.charactor)));
                        warp_my.setTag(1000);
                    }

                    // In warp mode the camera follows the warp point, not the real position.
                    map.moveCamera(CameraUpdateFactory.newLatLng(warppoint2));

                } else {


                    icon = BitmapFactory.decodeFile(direct_store.getPath() + File.separator + marker3.get(missionNumber));
                    if (icon != null) {
                        icon = Bitmap.createScaledBitmap(icon, Math.round(icon.getWidth() * metrics.density),
                                Math.round(icon.getHeight() * metrics.density), true);

                        myposition = new MarkerOptions();
                        myposition.title("My position");
                        myposition.position(positionZone);
                        myposition.icon(BitmapDescriptorFactory.fromBitmap(icon));
                        myMarker = map.addMarker(myposition);
                        myMarker.setTag(1000);
                    } else {
                        myposition = new MarkerOptions();
                        myposition.title("My position");
                        myposition.position(positionZone);
                        myposition.icon(BitmapDescriptorFactory.fromResource(R.drawable.charactor));
                        myMarker = map.addMarker(myposition);
                        myMarker.setTag(1000);
                    }


                }

            } else {

                if (mapchange) {
                    // 위치 변화량 계산

                    warpMypoint3 = warpMypoint5 - positionZone.latitude;
                    // Same mirrored warp step as above, drawn with the stock character icon
                    // because this mission has no custom player marker.
                    warpMypoint4 = warpMypoint6 - positionZone.longitude;

                    warpMypoint1 = warpMypoint1 + warpMypoint3;
                    warpMypoint2 = warpMypoint2 + warpMypoint4;

                    warpMypoint5 = positionZone.latitude;
                    warpMypoint6 = positionZone.longitude;


                    warppoint2 = new LatLng(warpMypoint1, warpMypoint2);
                    warp_my = map.addMarker(new MarkerOptions().position(warppoint2).title(getString(R.string.start_mypoint))
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.charactor)));
                    warp_my.setTag(1000);

                    map.moveCamera(CameraUpdateFactory.newLatLng(warppoint2));
                } else {

                    myposition = new MarkerOptions();
                    myposition.title("My position");
                    myposition.position(positionZone);
                    myposition.icon(BitmapDescriptorFactory.fromResource(R.drawable.charactor));
                    myMarker = map.addMarker(myposition);
                    myMarker.setTag(1000);
                }


            }
        }
        //좌표미션 Mylocation 변경 end

    }

    @Override
    public void onMapLongClick(LatLng point) {

        // A long press works like a location fix for the 70 m check: pressing more than 70 m from
        // the mission point completes it. Unlike onLocationChanged, missionType2_num is left as it
        // was.
        float[] result = new float[1];

        if (missionType2_ing) {
            try {
                if (missionLatitude.size() > 0) {
                    Location.distanceBetween(point.latitude, point.longitude,
                            missionLatitude.get(missionNumber), missionLongitude.get(missionNumber),
                            result);
                }
            } catch (NullPointerException e) {
                result[0] = 0;
            }
            if (result[0] > 70) {
                missionType2_ing = false;
                missionType2circle.remove();
                missionType2_success();
            }
        }
    }
		
	// 마커 터치 이벤트 발생 시 호출 됨
		@Override
		public boolean onMarkerClick(Marker marker) {
			// The click sound plays only while sound is switched on.
			if(soundonoff)
				sound_buttonclickMP.start();
			// distanceBetween writes the distance in metres into results[0]. Only one slot is
			// needed because bearings are not requested.
			float[] results = new float[1];
			// Every marker must carry an Integer tag. Flag markers use their list index, and the
			// warp markers get 700 (goal) and 100 (own position). A tag that is not an Integer
			// throws ClassCastException.
			posTemp = (Integer) marker.getTag();

			if (posTemp == 700) { // 걸어서 이동
				try {
					Location.distanceBetween(missionLatitude2.get(missionType4_num),
							missionLongitude2.get(missionType4_num), warpMypoint1, warpMypoint2, results);
				} catch (NullPointerException e) {
					results[0] = 0;
				}
				if (results[0] >= 0) {
					missionType4_ing = false;
					mapchange = false;
					// Tag 700 ends the type 4 warp. The camera returns to positionZone before
					// missionType4_success runs.
					map.moveCamera(CameraUpdateFactory.newLatLng(positionZone));
					missionType4_success();
				} else
					Toast.makeText(this, getString(R.string.start_distance3), Toast.LENGTH_LONG).show();
			}

			if (posTemp == 1060) {
				try {
					Location.distanceBetween(positionZone.latitude,
							positionZone.longitude, missionType6_object1, missionType6_object2,
							results);
				} catch (NullPointerException e) {
					results[0] = 0;
				}
					if (results[0] > 0) {
						mission6_success = 1;
					} else
						Toast.makeText(this, getString(R.string.start_distance), Toast.LENGTH_LONG).show();
			}
			// Flag tags index missionLatitude, missionLongitude, ingmission, flagActive and
			// missionCode directly, so these lists must hold an entry at every tag up to
			// missionCount.
			if (posTemp <= missionCount) { // 플래그 진입
				try {
					Location.distanceBetween(positionZone.latitude,
							positionZone.longitude, missionLatitude.get(posTemp), missionLongitude.get(posTemp),
							results);
				} catch (NullPointerException e) {
					results[0] = 0;
				}
				// Flags cannot be entered while room_state is 0.
				if(room_state == 0) // 방이 시작하지 않았을 때
					Toast.makeText(this, getString(R.string.start_startcheck2), Toast.LENGTH_LONG).show();
				else {
					if (results[0] >= 0) {
						if (ingmission.get(posTemp) > 0) {
							if (!missionIng) {
								// 미션 코드는 숫자 형식만 확인하고, 판정은 항상 "1" 기준
								Integer.parseInt(missionCode.get(posTemp));
								String dbBMI = "1";
								if (!dbBMI.equals("1") && !dbBMI.equals("4") && !dbBMI.equals("5") && !dbBMI.equals("8")
										&& !dbBMI.equals("9")) {
									if(dbBMI.equals("0"))
										Toast.makeText(this, getString(R.string.start_mission_ing), Toast.LENGTH_LONG)
												.show();
									else
										Toast.makeText(this, getString(R.string.start_same_team), Toast.LENGTH_LONG)
												.show();
								} else {
									// missionNumber records the started flag. Later clicks on that
									// same tag reopen it through startMission instead of showing a
									// toast.
									missionNumber = posTemp;
									missionIng = true;
									giveup.setVisibility(Button.VISIBLE);
									startMission();
								}
							}

							else if (missionType3_ing) {// Type3미션 진행
														// 중

								if (posTemp == missionType3_goal) { // 목적지
																	// 클릭한 경우
									missionType3_ing = false;
									missionType3_success();
								} else if (posTemp == missionNumber) { // 현재
																		// 진행중인
																		// 마커를
																		// 클릭한
																		// 경우
									startMission();
								}
							}

							else if (missionType4_ing) {// Type4미션 진행중
								if (posTemp == missionType4_goal) { // 목적지
																	// 클릭한 경우

									map.clear();
									final DisplayMetrics metrics = getResources().getDisplayMetrics();
									File f = new File(Environment.getExternalStoragePublicDirectory(
											Environment.DIRECTORY_PICTURES), "balbadak");
									// The marker image is loaded from the shared Pictures/balbadak
									// folder. If the name is empty or it cannot be decoded, the
									// bundled ic_map_arrive icon is used instead.
									Bitmap bitmap4 = marker2.get(missionType4_num).equals("") ? null : BitmapFactory.decodeFile(f.getPath() + File.separator + marker2.get(missionType4_num));
									if (bitmap4 != null) {
										// Images are scaled by screen density, so a 40 px image
										// becomes 80 px at density 2.0.
										Bitmap scaled4 = Bitmap.createScaledBitmap(bitmap4, // 마커 이미지 리사이즈
												Math.round(bitmap4.getWidth() * metrics.density),
												Math.round(bitmap4.getHeight() * metrics.density), true);
									
									warppoint2 = new LatLng(missionLatitude2.get(missionType4_num),
											missionLongitude2.get(missionType4_num));
									
									map.moveCamera(CameraUpdateFactory.newLatLng(warppoint2));
									Marker m = map.addMarker(new MarkerOptions().position(warppoint2)
											.title(getString(R.string.start_goal))
											.icon(BitmapDescriptorFactory.fromBitmap(scaled4)));
									warp_goal = m;
									m.setTag(700);
									} else {
										warppoint2 = new LatLng(missionLatitude2.get(missionType4_num),
												missionLongitude2.get(missionType4_num));
										
										map.moveCamera(CameraUpdateFactory.newLatLng(warppoint2));
										Marker m = map.addMarker(new MarkerOptions().position(warppoint2)
												.title(getString(R.string.start_goal))
												.icon(BitmapDescriptorFactory
														.fromResource(R.drawable.ic_map_arrive)));
										warp_goal = m;
										m.setTag(700);
									}
									// An empty marker3 name means the own-position marker uses the
									// default charactor drawable.
									if (!marker3.get(missionType4_num).equals("")) {
										File f2 = new File(Environment.getExternalStoragePublicDirectory(
												Environment.DIRECTORY_PICTURES), "balbadak");
										Bitmap bitmap5 = BitmapFactory.decodeFile(f2.getPath() + File.separator + marker3.get(missionType4_num));
										if (bitmap5 != null) {
											Bitmap scaled5 = Bitmap.createScaledBitmap(bitmap5, // 마커 이미지 리사이즈
													Math.round(bitmap5.getWidth() * metrics.density),
													Math.round(bitmap5.getHeight() * metrics.density), true);
											
											warppoint2 = new LatLng(warpMypoint1, warpMypoint2);
											Marker m = map.addMarker(new MarkerOptions().position(warppoint2)
													.title(getString(R.string.start_mypoint))
													.icon(BitmapDescriptorFactory.fromBitmap(scaled5)));
											warp_my = m;
											m.setTag(100);
										} else {
											warppoint2 = new LatLng(warpMypoint1, warpMypoint2);
											Marker m = map.addMarker(new MarkerOptions().position(warppoint2)
													.title(getString(R.string.start_mypoint))
													.icon(BitmapDescriptorFactory
															.fromResource(R.drawable.charactor)));
											warp_my = m;
											m.setTag(100);
										}
									} else {
										warppoint2 = new LatLng(warpMypoint1, warpMypoint2);
										Marker m = map.addMarker(new MarkerOptions().position(warppoint2)
												.title(getString(R.string.start_mypoint))
												.icon(BitmapDescriptorFactory.fromResource(R.drawable.charactor)));
										warp_my = m;
										m.setTag(100);
									}
									// The current zone is kept as the return point, and mapchange
									// marks that the warp view is showing.
									warpMypoint5 = positionZone.latitude;
									warpMypoint6 = positionZone.longitude;
									mapchange = true;
								} else if (posTemp == missionNumber) { // 현재
																		// 진행중인
																		// 마커를
																		// 클릭한
																		// 경우
									startMission();
								}
							} else {

								if (posTemp == missionNumber) { // 현재 진행중인 마커를
																// 클릭한 경우
									startMission();
								} else
									Toast.makeText(this, getString(R.string.start_mission_ing2), Toast.LENGTH_LONG)
											.show();
							}
						}

						else {
							if (missionType3_ing) {
								if (posTemp == missionType3_goal) { // 목적지 클릭한
																	// 경우
									missionType3_ing = false;
									missionType3_success();
								}
							} else if (missionType4_ing) {
								if (posTemp == missionType4_goal) { // 목적지 클릭한
																	// 경우
									map.clear();
									final DisplayMetrics metrics2 = getResources().getDisplayMetrics();
									File f = new File(Environment.getExternalStoragePublicDirectory(
											Environment.DIRECTORY_PICTURES), "balbadak");
									Bitmap bitmap5 = marker2.get(missionType4_num).equals("") ? null : BitmapFactory.decodeFile(f.getPath() + File.separator + marker2.get(missionType4_num));
									if (bitmap5 != null) {
										Bitmap scaled5 = Bitmap.createScaledBitmap(bitmap5, // 마커 이미지 리사이즈
												Math.round(bitmap5.getWidth() * metrics2.density),
												Math.round(bitmap5.getHeight() * metrics2.density), true);
										
										warppoint2 = new LatLng(missionLatitude2.get(missionType4_num),
												missionLongitude2.get(missionType4_num));
										map.moveCamera(CameraUpdateFactory.newLatLng(warppoint2));
										Marker m = map.addMarker(new MarkerOptions().position(warppoint2)
												.title(getString(R.string.start_goal))
												.icon(BitmapDescriptorFactory.fromBitmap(scaled5)));
										warp_goal = m;
										m.setTag(700);
									} else {
										warppoint2 = new LatLng(missionLatitude2.get(missionType4_num),
												missionLongitude2.get(missionType4_num));
										map.moveCamera(CameraUpdateFactory.newLatLng(warppoint2));
										Marker m = map.addMarker(new MarkerOptions().position(warppoint2)
												.title(getString(R.string.start_goal))
												.icon(BitmapDescriptorFactory
														.fromResource(R.drawable.ic_map_arrive)));
										warp_goal = m;
										m.setTag(700);
									}
									if (!marker3.get(missionType4_num).equals("")) {
										File f2 = new File(Environment.getExternalStoragePublicDirectory(
												Environment.DIRECTORY_PICTURES), "balbadak");
										Bitmap bitmap6 = BitmapFactory.decodeFile(f2.getPath() + File.separator + marker3.get(missionType4_num));
										if (bitmap6 != null) {
											Bitmap scaled6 = Bitmap.createScaledBitmap(bitmap6, // 마커 이미지 리사이즈
													Math.round(bitmap6.getWidth() * metrics2.density),
													Math.round(bitmap6.getHeight() * metrics2.density), true);
											warppoint2 = new LatLng(warpMypoint1, warpMypoint2);
											Marker m = map.addMarker(new MarkerOptions().position(warppoint2)
													.title(getString(R.string.start_mypoint))
													.icon(BitmapDescriptorFactory.fromBitmap(scaled6)));
											warp_my = m;
											m.setTag(100);
										} else {
											warppoint2 = new LatLng(warpMypoint1, warpMypoint2);
											Marker m = map.addMarker(new MarkerOptions().position(warppoint2)
													.title(getString(R.string.start_mypoint))
													.icon(BitmapDescriptorFactory
															.fromResource(R.drawable.charactor)));
											warp_my = m;
											m.setTag(100);
										}
									} else {
										warppoint2 = new LatLng(warpMypoint1, warpMypoint2);
										Marker m = map.addMarker(new MarkerOptions().position(warppoint2)
												.title(getString(R.string.start_mypoint))
												.icon(BitmapDescriptorFactory.fromResource(R.drawable.charactor)));
										warp_my = m;
										m.setTag(100);
									}
									warpMypoint5 = positionZone.latitude;
									warpMypoint6 = positionZone.longitude;
									mapchange = true;
								}
							} else {
								// A flag clicked outside a mission is deactivated, and its state
								// is saved under "flagstate" plus its index.
								flagActive.set(posTemp, 0);
								editor.putInt("flagstate" + posTemp, 0);
								editor.apply();
								int f = 0;

								for (int i = 0; i < flagActive.size(); i++) {
									int temp = flagActive.get(i);
									if (temp == 1) {
										f++;
									}
								}
								// When two or fewer flags remain active, all flags are reactivated
								// and the camera is flagged to change again. For example, with
								// five flags and three active, clicking one leaves two and resets
								// all five.
								if (f <= 2) {
									for (int i = 0; i < flagActive.size(); i++) {
										flagActive.set(i, 1);
										editor.putInt("flagstate" + i, 1);
										editor.apply();
									}
									changeCamer = true;
								}

								Toast.makeText(this, getString(R.string.start_noplay), Toast.LENGTH_LONG).show();
							}
						}
					} else
						Toast.makeText(this, getString(R.string.start_distance2), Toast.LENGTH_LONG).show();
				}
				
				
				if(flagInfo1.size() >0){
					// flagInfo1 is offset by one from the other per-flag lists, so flag tags here
					// must be 1 or higher. Tag 3 reads missionLatitude.get(3) but
					// flagInfo1.get(2).
					String flag_ing = flagInfo1.get(posTemp-1).getBMI_ING();
					String flag_ing_user = flagInfo1.get(posTemp-1).getBMI_ING_USER();
					flagInfo1.get(posTemp-1).getBMI_USER_PHONE();
					int missionTime = Integer.parseInt(flagInfo1.get(posTemp-1).getPLAY_TIME());
					int ing_user_team = Integer.parseInt(flagInfo1.get(posTemp-1).getING_USER_TEAM());
					switch(ing_user_team){
					case 2:
						getString(R.string.start_blue);
						break;
					case 3:
						getString(R.string.start_red);
						break;
					case 6:
						getString(R.string.start_green);
						break;
					case 7:
						getString(R.string.start_yellow);
						break;
					}
					String start_time = flagInfo1.get(posTemp-1).getSTART_TIME();
					Calendar calendar = Calendar.getInstance();
					// START_TIME is read by fixed character positions, so it needs at least 19
					// characters with year, month, day, hour, minute and second at offsets 0, 5,
					// 8, 11, 14 and 17.
					int year = Integer.parseInt(start_time.substring(0, 4)); //년
					int month = Integer.parseInt(start_time.substring(5, 7)); // 월
					int day = Integer.parseInt(start_time.substring(8,10)); // 일
					int hour = Integer.parseInt(start_time.substring(11,13)); // 시
					int minute = Integer.parseInt(start_time.substring(14, 16)); // 분
					int second = Integer.parseInt(start_time.substring(17, 19)); // 초
					// Calendar months are zero-based, so month 5 in the text is stored as 4. The
					// other calendar fields keep their previous values and the device's default
					// time zone applies.
					calendar.set(year, month-1, day, hour, minute, second);
					missionplaytime1 = calendar.getTimeInMillis();
					// The deadline is the start time plus PLAY_TIME minutes. The product is
					// computed in int, so it stays exact only up to 35,791 minutes.
					missionplaytime1 += 60000 * missionTime;
					missionplaytime2 = System.currentTimeMillis();
					missionplaytime3 = missionplaytime1-missionplaytime2;
					// A passed deadline shows as 00:00:00. A timed flag held by another user is
					// then reported to the server as a forced failure.
					if(missionplaytime3 < 0){
						missionplaytime3 = 0;
						// A missing holder would make this comparison throw, so BMI_ING_USER must
						// be set whenever the deadline has passed.
						if(missionTime > 0 && !flag_ing_user.equals(userPhone)){
							data = "?select=forcefail&bag_num="+ bagnum +"&m_num="+ posTemp;
							sc.getCouponData("BA_RESULTMISSION.php", data);
						}
					}
					// The remaining milliseconds are split into hours, minutes and seconds. For
					// example, 3,725,000 ms gives 1 h, 2 min and 5 s, shown as "01", "02" and
					// "05".
					int hours= (int) (missionplaytime3 / (1000*60*60)); 
		            int minutes = (int) (missionplaytime3 % (1000*60*60) / (1000*60)); 
		            int seconds = (int) (((missionplaytime3 % (1000*60*60)) % (1000*60)) / 1000); 
		            
				    String strHours=""+hours;
				    if (hours < 10) { 
				    	strHours = "0"+hours;
				    }
				    String strMin=""+minutes;
				    if (minutes < 10) { 
				        strMin = "0"+minutes;
				    }
				    String strSec=""+seconds;
				    if (seconds < 10) { 
				       strSec = "0"+seconds;
				    }
					switch(flag_ing){
					case "0":
						ingmission.get(posTemp).intValue();
						break;
					case "1":
					case "4":
					case "5":
					case "8":
					case "9":
						break;
					case "2":
						ingmission.get(posTemp).intValue();
						break;
					case "3":
						ingmission.get(posTemp).intValue();
						break;
					case "6":
						ingmission.get(posTemp).intValue();
						break;
					case "7":
						ingmission.get(posTemp).intValue();
						break;
					}
				}
			}
			
			// Returning true consumes the click, so the map does not run its default camera move
			// and info window. The info window is opened here instead.
			marker.showInfoWindow();	
			return true;
		}

    /**
     * Maps 1 to 12 to the matching flag drawable. Any other value, such as 0 or 13, falls back to
     * flag1.
     */
    public int aniresure(int arg0)
    {
        int dx = arg0;
        switch(dx)
        {
            case 1:
                return R.drawable.flag1;
            case 2:
                return R.drawable.flag2;
            case 3:
                return R.drawable.flag3;
            case 4:
                return R.drawable.flag4;
            case 5:
                return R.drawable.flag5;
            case 6:
                return R.drawable.flag6;
            case 7:
                return R.drawable.flag7;
            case 8:
                return R.drawable.flag8;
            case 9:
                return R.drawable.flag9;
            case 10:
                return R.drawable.flag10;
            case 11:
                return R.drawable.flag11;
            case 12:
                return R.drawable.flag12;
            default:
                return R.drawable.flag1;
        }
    }

    /**
     * Plays the success sound if enabled, counts the answer as correct, flashes the image toast,
     * and 700 ms later updates the stored counters and shows the result dialog.
     * missionType2_success and missionType4_success do exactly the same, so a change here must be
     * copied to both.
     */
    public void missionType3_success(){
        if(soundonoff){
            sound_rightMP.start();
        }
        //미션결과
        missionComplete = 1;
        this.correctAnswer = 1;
        this.missionTryNumber++;
        this.correctAnserNumber++;

        //toast이용
        LayoutInflater inflater = getLayoutInflater();
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.toast_image,null );

        ImageView iv = (ImageView) layout.findViewById(R.id.msgIV);
        iv.setBackgroundResource(R.drawable.message_right_1);

        final Toast toast = Toast.makeText(EvengoENActivity.this,"",Toast.LENGTH_SHORT );
        toast.setGravity(Gravity.CENTER,0,0);
        toast.setView(layout);
        toast.show();

        // The toast is cancelled after 900 ms so the image shows for less than the LENGTH_SHORT
        // time.
        Handler handler = new Handler();
        handler.postDelayed(
                new Runnable() {
                    public void run() {
                        toast.cancel();
                    }
                }, 900
        );

        // correctAnswer is set to 1 a few lines above, so this block runs on every call, and
        // missionTryNumber is always reset to 0 here.
        if(missionTryNumber >1 || correctAnswer == 1){
            missionTryNumber=0;
            // The result work runs 700 ms later on the Handler of the calling thread. Fields such
            // as correctAnswer, missionNumber and missionLink are read when it runs, not when it
            // is posted.
            new Handler(){
                public void handleMessage(Message msg){
                    super.handleMessage(msg);
                    missionplaytime = false;
                    missionplaytime_2 = false;

                    // This local editor hides the editor field; only the local one is applied
                    // here.
                    SharedPreferences.Editor editor = processInfo.edit();
                    // ptm_auto must hold an entry at missionNumber or get() throws. An entry of
                    // "1" leaves both counters and their stored values unchanged.
                    if(!ptm_auto.get(missionNumber).equals("1"))//상점정보입력 자동인식 미션이 아닐때
                    {
                        if(correctAnswer==1){
                            sucess_count++;
                        }
                        else{
                            fail_count++;
                        }
                        // Counters are stored under the keys "sucess_count" and "fail_count".
                        // Readers of these preferences must use the same spelling.
                        editor.putInt("sucess_count",sucess_count);
                        editor.putInt("fail_count",fail_count);
                        editor.apply();
                    }
                    resultMission();

                    // missionLink is a one-shot flag. It is cleared before its dialog is shown,
                    // and in that case no server query is made and no counts are shown.
                    if(missionLink){
                        //MissionLink일 경우 메세지 띄워서 출력하기!~~
                        missionLink=false;
                        viewCustomDialog(dialogWidth, getString(R.string.start_missionlink), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 4);
                    }
                    else{
                        data ="?select=missionsf"+
                                "&bag_num="+bagnum +
                                "&phone="+userPhone;
                        String serverResult=sc.getCouponData("BA_RESULTMISSION.php",data);

                        //서버 응답은 "성공:실패" 형식, 읽지 못하면 로컬 카운트 사용
                        int succ,fail;
                        try {
                            // A reply like "3:1" gives succ 3 and fail 1. With no ':' indexOf
                            // returns -1 and substring throws, and a null reply throws too. Text
                            // that parseInt cannot read, such as " 3", also throws. In all these
                            // cases the catch shows the local counts instead.
                            int position = serverResult.indexOf(':');
                            String success = serverResult.substring(0,position);
                            String fail_ = serverResult.substring(position+1,serverResult.length());
                            succ = Integer.parseInt(success);
                            fail = Integer.parseInt(fail_);
                        }
                        catch (Exception e){
                            succ = sucess_count;
                            fail = fail_count;
                        }

                        if(correctAnswer==1){
                            // Room types 1 and 11 use the "singlesuccess" query and room type 20
                            // uses "krzonesuccessgift2". The server reply is shown as the dialog
                            // text with width 0. Every other room type shows the succ and fail
                            // counts.
                            if(roomType==1||roomType==11){
                                data ="?select=singlesuccess"+
                                        "&bag_num="+bagnum+
                                        "&phone="+userPhone;
                                String receive=sc.getCouponData("BA_RESULTMISSION.php",data);
                                viewCustomDialog(0, receive, getString(R.string.ok), "", R.layout.dialog_custom9, R.drawable.style_button3, 4);
                            }
                            else{
                                if(roomType==20){
                                    data ="?select=krzonesuccessgift2"+
                                            "&bag_num="+bagnum+
                                            "&phone="+userPhone;
                                    String receive=sc.getCouponData("BA_RESULTMISSION.php",data);
                                    viewCustomDialog(0, receive, getString(R.string.ok), "", R.layout.dialog_custom9, R.drawable.style_button3, 4);
                                }
                                else{
                                    viewCustomDialog(dialogWidth, getString(R.string.start_result1)+getString(R.string.start_result3)+" "+succ+" "+getString(R.string.start_result5)+"\n"+getString(R.string.start_result4)+" "+fail+" "+getString(R.string.start_result5), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 4);
                                }
                            }

                        }
                        else{
                            // Same layout as the success dialog, but it opens with start_result2
                            // instead of start_result1.
                            viewCustomDialog(dialogWidth, getString(R.string.start_result2)+getString(R.string.start_result3)+" "+succ+" "+getString(R.string.start_result5)+"\n"+getString(R.string.start_result4)+" "+fail+" "+getString(R.string.start_result5), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 4);
                        }
                    }
                    correctAnswer = 0;//mission결과 찍고 0으로 변환
                }
            }.sendEmptyMessageDelayed(0, 700);

            // These run at once, before the delayed result work. The mission group is hidden and
            // exit is allowed while the result is still pending.
            groupmissionLL.setVisibility(View.INVISIBLE);
            exitBTN.setEnabled(true);
        }
    }

    /**
     * Same steps as missionType3_success. Keep the two in step.
     */
    public void missionType2_success(){
        if(soundonoff){
            sound_rightMP.start();
        }
        missionComplete = 1;
        this.correctAnswer = 1;
        this.missionTryNumber++;
        this.correctAnserNumber++;


        //toast이용
        LayoutInflater inflater = getLayoutInflater();
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.toast_image,null );

        ImageView iv = (ImageView) layout.findViewById(R.id.msgIV);
        iv.setBackgroundResource(R.drawable.message_right_1);

        final Toast toast = Toast.makeText(EvengoENActivity.this,"",Toast.LENGTH_SHORT );
        toast.setGravity(Gravity.CENTER,0,0);
        toast.setView(layout);
        toast.show();

        Handler handler = new Handler();
        handler.postDelayed(
                new Runnable() {
                    public void run() {
                        toast.cancel();
                    }
                }, 900
        );

        // correctAnswer was just set to 1, so this block always runs.
        if(missionTryNumber >1 || correctAnswer == 1){
            missionTryNumber=0;


            new Handler(){
                public void handleMessage(Message msg){
                    super.handleMessage(msg);
                    missionplaytime = false;
                    missionplaytime_2 = false;

                    SharedPreferences.Editor editor = processInfo.edit();
                    // Needs an entry at missionNumber in ptm_auto; "1" skips the counter update.
                    if(!ptm_auto.get(missionNumber).equals("1"))//상점정보입력 자동인식 미션이 아닐때
                    {
                        if(correctAnswer==1){
                            sucess_count++;
                        }
                        else{
                            fail_count++;
                        }
                        editor.putInt("sucess_count",sucess_count);
                        editor.putInt("fail_count",fail_count);
                        editor.apply();
                    }
                    resultMission();

                    if(missionLink){
                        //MissionLink일 경우 메세지 띄워서 출력하기!~~
                        missionLink=false;
                        viewCustomDialog(dialogWidth, getString(R.string.start_missionlink), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 4);
                    }
                    else{
                        data ="?select=missionsf"+
                                "&bag_num="+bagnum +
                                "&phone="+userPhone;
                        String serverResult=sc.getCouponData("BA_RESULTMISSION.php",data);

                        //서버 응답은 "성공:실패" 형식, 읽지 못하면 로컬 카운트 사용
                        int succ,fail;
                        try {
                            // Unreadable or missing "succ:fail" replies fall back to the local
                            // counts.
                            int position = serverResult.indexOf(':');
                            String success = serverResult.substring(0,position);
                            String fail_ = serverResult.substring(position+1,serverResult.length());
                            succ = Integer.parseInt(success);
                            fail = Integer.parseInt(fail_);
                        }
                        catch (Exception e){
                            succ = sucess_count;
                            fail = fail_count;
                        }

                        if(correctAnswer==1){
                            if(roomType==1||roomType==11){
                                data ="?select=singlesuccess"+
                                        "&bag_num="+bagnum+
                                        "&phone="+userPhone;
                                String receive=sc.getCouponData("BA_RESULTMISSION.php",data);
                                viewCustomDialog(0, receive, getString(R.string.ok), "", R.layout.dialog_custom9, R.drawable.style_button3, 4);
                            }
                            else{
                                if(roomType==20){
                                    data ="?select=krzonesuccessgift2"+
                                            "&bag_num="+bagnum+
                                            "&phone="+userPhone;
                                    String receive=sc.getCouponData("BA_RESULTMISSION.php",data);
                                    viewCustomDialog(0, receive, getString(R.string.ok), "", R.layout.dialog_custom9, R.drawable.style_button3, 4);
                                }
                                else{
                                    viewCustomDialog(dialogWidth, getString(R.string.start_result1)+getString(R.string.start_result3)+" "+succ+" "+getString(R.string.start_result5)+"\n"+getString(R.string.start_result4)+" "+fail+" "+getString(R.string.start_result5), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 4);
                                }
                            }

                        }
                        else{
                            viewCustomDialog(dialogWidth, getString(R.string.start_result2)+getString(R.string.start_result3)+" "+succ+" "+getString(R.string.start_result5)+"\n"+getString(R.string.start_result4)+" "+fail+" "+getString(R.string.start_result5), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 4);
                        }
                    }
                    correctAnswer = 0;//mission결과 찍고 0으로 변환
                }
            }.sendEmptyMessageDelayed(0, 700);

            groupmissionLL.setVisibility(View.INVISIBLE);
            exitBTN.setEnabled(true);
        }
    }

    /**
     * Same steps as missionType3_success. Keep the three in step.
     */
    public void missionType4_success(){
        if(soundonoff){
            sound_rightMP.start();
        }
        //미션결과
        missionComplete = 1;
        this.correctAnswer = 1;
        this.missionTryNumber++;
        this.correctAnserNumber++;

        //toast이용
        LayoutInflater inflater = getLayoutInflater();
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.toast_image,null );

        ImageView iv = (ImageView) layout.findViewById(R.id.msgIV);
        iv.setBackgroundResource(R.drawable.message_right_1);

        final Toast toast = Toast.makeText(EvengoENActivity.this,"",Toast.LENGTH_SHORT );
        toast.setGravity(Gravity.CENTER,0,0);
        toast.setView(layout);
        toast.show();

        Handler handler = new Handler();
        handler.postDelayed(
                new Runnable() {
                    public void run() {
                        toast.cancel();
                    }
                }, 900
        );

        // correctAnswer was just set to 1, so this block always runs.
        if(missionTryNumber >1 || correctAnswer == 1){
            missionTryNumber=0;


            new Handler(){
                public void handleMessage(Message msg){
                    super.handleMessage(msg);
                    missionplaytime = false;
                    missionplaytime_2 = false;

                    SharedPreferences.Editor editor = processInfo.edit();
                    // Needs an entry at missionNumber in ptm_auto; "1" skips the counter update.
                    if(!ptm_auto.get(missionNumber).equals("1"))//상점정보입력 자동인식 미션이 아닐때
                    {
                        if(correctAnswer==1){
                            sucess_count++;
                        }
                        else{
                            fail_count++;
                        }
                        editor.putInt("sucess_count",sucess_count);
                        editor.putInt("fail_count",fail_count);
                        editor.apply();
                    }
                    resultMission();

                    if(missionLink){
                        //MissionLink일 경우 메세지 띄워서 출력하기!~~
                        missionLink=false;
                        viewCustomDialog(dialogWidth, getString(R.string.start_missionlink), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 4);
                    }
                    else{
                        data ="?select=missionsf"+
                                "&bag_num="+bagnum +
                                "&phone="+userPhone;
                        String serverResult=sc.getCouponData("BA_RESULTMISSION.php",data);

                        //서버 응답은 "성공:실패" 형식, 읽지 못하면 로컬 카운트 사용
                        int succ,fail;
                        try {
                            // Unreadable or missing "succ:fail" replies fall back to the local
                            // counts.
                            int position = serverResult.indexOf(':');
                            String success = serverResult.substring(0,position);
                            String fail_ = serverResult.substring(position+1,serverResult.length());
                            succ = Integer.parseInt(success);
                            fail = Integer.parseInt(fail_);
                        }
                        catch (Exception e){
                            succ = sucess_count;
                            fail = fail_count;
                        }

                        if(correctAnswer==1){
                            if(roomType==1||roomType==11){
                                data ="?select=singlesuccess"+
                                        "&bag_num="+bagnum+
                                        "&phone="+userPhone;
                                String receive=sc.getCouponData("BA_RESULTMISSION.php",data);
                                viewCustomDialog(0, receive, getString(R.string.ok), "", R.layout.dialog_custom9, R.drawable.style_button3, 4);
                            }
                            else{
                                if(roomType==20){
                                    data ="?select=krzonesuccessgift2"+
                                            "&bag_num="+bagnum+
                                            "&phone="+userPhone;
                                    String receive=sc.getCouponData("BA_RESULTMISSION.php",data);
                                    viewCustomDialog(0, receive, getString(R.string.ok), "", R.layout.dialog_custom9, R.drawable.style_button3, 4);
                                }
                                else{
                                    viewCustomDialog(dialogWidth, getString(R.string.start_result1)+getString(R.string.start_result3)+" "+succ+" "+getString(R.string.start_result5)+"\n"+getString(R.string.start_result4)+" "+fail+" "+getString(R.string.start_result5), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 4);
                                }
                            }

                        }
                        else{
                            viewCustomDialog(dialogWidth, getString(R.string.start_result2)+getString(R.string.start_result3)+" "+succ+" "+getString(R.string.start_result5)+"\n"+getString(R.string.start_result4)+" "+fail+" "+getString(R.string.start_result5), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 4);
                        }
                    }
                    correctAnswer = 0;//mission결과 찍고 0으로 변환
                }
            }.sendEmptyMessageDelayed(0, 700);
            groupmissionLL.setVisibility(View.INVISIBLE);
            exitBTN.setEnabled(true);
        }
    }

    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
    /**
     * Returning false leaves touches that reach the activity unconsumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    public void onProviderEnabled(String provider) {

    }

    public void onProviderDisabled(String provider) {

    }

    /**
     * Camera movement callbacks are registered by type but do nothing, so map movement has no
     * effect here.
     */
    @Override
    public void onCameraMoveStarted(int reason) {

    }

    @Override
    public void onCameraMove() {

    }

    @Override
    public void onCameraMoveCanceled() {

    }

    @Override
    public void onCameraIdle() {

    }
    @Override
    public void onConnectionSuspended(int cause) {
        // The connection to Google Play services was lost for some reason.
    }
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    public void mapreset() {
        // As EvengoActivity's: a cleared map back on the player's position, its markers drawn again.
        mapstart = false;
        map.clear();
        if (positionZone != null) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(positionZone, 18));
        }
        changeCamer = true;
    }

	class CthreadHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// 임무 수행시간 변경 부분
			if(room_state==1){
				String timetext=null;

				// A negative remainder is clamped so the clock never shows a negative time, and so
				// the playtime==0 end check below still fires.
				if (playtime<0) {
					playtime=0;
				}
				// Past the tutorial stage the clock is forced to zero, which ends the game below
				// unless roomType is 20.
				if(tutorial>2){
					playtime = 0;
				}
				// For example, 3,723,000 ms gives 1 h, 2 min, 3 s, shown as "01:02.03".
				int hours = (int) (playtime / (60 * 60 * 1000));
				int minutes = (int) ((playtime % (60 * 60 * 1000)) / (60 * 1000));
				int seconds = (int) ((playtime % (60 * 60 * 1000))% (60 * 1000) / 1000);
				String ho = String.valueOf(hours);
				String mi = String.valueOf(minutes);
				String sec = String.valueOf(seconds);
				if(hours<10){
					ho="0"+hours;
				}
				if(minutes<10){
					mi="0"+minutes;
				}
				if(seconds<10){
					sec="0"+seconds;
				}
				if(roomType != 20){
					timetext = getString(R.string.start_time_limit)+' '+ho+":"+mi+"."+sec;
					timetextview.setText(timetext);
				}else{
					timetext =getString(R.string.start_ing);
					timetextview.setText(timetext);
				}

				// Any positive value starts a countdown. Starting from 1, the result is handled on
				// the fifth tick, when the value reaches 6. Resetting it to 0 stops the count.
				if(mission5_success > 0){// 미션5 성공 후 몇 틱 기다렸다가 결과 처리
					mission5_success++;
					if(mission5_success>5){

						editor.putInt("picture",0);
						editor.apply();
						mission5_success=0;
						if(soundonoff==true)
							sound_rightMP.start();
						missionComplete = 1;
						correctAnswer=1;
						missionTryNumber++;
						correctAnserNumber++;
						LayoutInflater inflater1 = getLayoutInflater();
						View layout1 = inflater1.inflate(R.layout.toast_image, null);
						ImageView iv1 = (ImageView)layout1.findViewById(R.id.msgIV);
						iv1.setBackgroundResource(R.drawable.message_right_1); //불러올 이미지 지정
						final Toast toast1 = Toast.makeText(EvengoENActivity.this, "", Toast.LENGTH_SHORT);
						toast1.setGravity(Gravity.CENTER, 0, 0);		//정가운데 위치시키기
						toast1.setView(layout1);
						//보여주기
						toast1.show();
						Handler mHandler = new Handler();
						Runnable r = new Runnable() {
							@Override
							public void run() {
								toast1.cancel();
							}
						};
						// The toast is cancelled after 900 ms, which is shorter than LENGTH_SHORT.
						mHandler.postDelayed(r, 900); //딜레이 타임 조절

						if (missionTryNumber > 1 || correctAnswer == 1) {
							missionTryNumber = 0;
							Handler handler1 = new Handler() {
								@SuppressLint("ResourceAsColor")
								@Override
								public void handleMessage(Message msg) {
									super.handleMessage(msg);
									missionplaytime = false;
									missionplaytime_2 = false;
									SharedPreferences.Editor editor = processInfo.edit();

									// Missions marked "1" in ptm_auto are left out of the success
									// and fail tallies. ptm_auto must hold an entry for
									// missionNumber.
									if(!ptm_auto.get(missionNumber).equals("1")){
										if(correctAnswer==1){
											sucess_count++;
										}else{
											fail_count++;
										}
										editor.putInt("sucess_count", sucess_count);
										editor.putInt("fail_count", fail_count);
										editor.apply();
									}
									resultMission();

									// A linked mission skips the server tally and shows the link
									// dialog, clearing the flag so it applies once.
									if(!missionLink){
										data = "?select=missionsf&bag_num="+bagnum + "&phone="+userPhone;
										String return_message = sc.getCouponData("BA_RESULTMISSION.php",data );
										int sucess_number;
										int fail_number;
										// The reply is expected as "success:fail", e.g. "3:1"
										// gives 3 and 1. A reply without ':' makes substring
										// throw, and a null reply throws too; both fall back to
										// the local tallies.
										try{
											// "성공수:실패수" 형식
											int idx = return_message.indexOf(':');
											String mp_SuccessNummber=return_message.substring(0, idx);
											String mp_FailNummber = return_message.substring(idx+1,return_message.length());
											sucess_number = Integer.parseInt(mp_SuccessNummber);
											fail_number = Integer.parseInt(mp_FailNummber);
										}catch(Exception e){
											sucess_number = sucess_count;
											fail_number = fail_count;
										}
										if (correctAnswer == 1) {

											// 단체미션결과보고 팝업
											if(roomType == 1||roomType == 11){
												data = "?select=singlesuccess&bag_num="+bagnum + "&phone="+userPhone;
												String return_message2 = sc.getCouponData("BA_RESULTMISSION.php",data );
												viewCustomDialog(0, return_message2, getString(R.string.ok), "", R.layout.dialog_custom9, R.drawable.style_button3, 4);
											}else if(roomType == 20){
												data = "?select=krzonesuccessgift2&bag_num="+bagnum + "&phone="+userPhone;
												String return_message2 = sc.getCouponData("BA_RESULTMISSION.php",data );
												viewCustomDialog(0, return_message2, getString(R.string.ok), "", R.layout.dialog_custom9, R.drawable.style_button3, 4);

											}else {
												viewCustomDialog(dialogWidth, getString(R.string.start_result1)+getString(R.string.start_result3)+' '+sucess_number+' '+getString(R.string.start_result5)+"\n"+getString(R.string.start_result4)+' '+fail_number+' '+getString(R.string.start_result5), getString(R.string.ok),"", R.layout.dialog_custom2, R.drawable.style_button3, 4);
											}

										} else {
											viewCustomDialog(dialogWidth, getString(R.string.start_result2)+getString(R.string.start_result3)+' '+sucess_number+' '+getString(R.string.start_result5)+"\n"+getString(R.string.start_result4)+' '+fail_number+' '+getString(R.string.start_result5), getString(R.string.ok),"", R.layout.dialog_custom2, R.drawable.style_button3, 4);
										}
									}else{
										missionLink=false;
										viewCustomDialog(dialogWidth, getString(R.string.start_missionlink), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 4);
									}
									// The answer flag is reset only after the dialog is built,
									// because the branches above read it.
									correctAnswer = 0;

								}
							};
							// The result dialog appears 700 ms later, after the 900 ms toast has
							// mostly run.
							handler1.sendEmptyMessageDelayed(0, 700);

							groupmissionLL.setVisibility(View.INVISIBLE);
							exitBTN.setEnabled(true);

						}
					}
				}

				if(missionType6_ing){

					if(mission6_success>0){
						missionType6_ing= false;
						missionType6_marker.remove();
						missionType6_marker = null;
						missionType4_success();
					}else{
						missionType6_timer++;

						// The counter reaches 6 before the redraw, so the moving target is redrawn
						// every sixth tick.
						if(missionType6_timer > 5){

							// Clearing the map also removes the previous target marker, so only
							// one copy is drawn.
							map.clear();
							DisplayMetrics metrics = getResources().getDisplayMetrics();

							missionType6_timer = 0;
							//라운드 좌표에 마커 표시
							MarkerOptions options = new MarkerOptions();
							options.title(getString(R.string.start_target));
							options.position(new LatLng(missionType6_object1, missionType6_object2));
							Bitmap bmp = null;
							// An empty marker2 entry, or a file that fails to decode, falls back
							// to the yellow default marker.
							if(!marker2.get(missionNumber).equals("")) {
								File fileLocation = new File(Environment.getExternalStoragePublicDirectory(
										Environment.DIRECTORY_PICTURES), "balbadak");

								String fpath = fileLocation.getPath() + File.separator+ marker2.get(missionNumber);
								bmp = BitmapFactory.decodeFile(fpath);
								if(bmp != null){
									// Scaled by screen density, e.g. a 40x40 image at density 2.0
									// becomes 80x80.
									bmp = Bitmap.createScaledBitmap(bmp, Math.round(bmp.getWidth() * metrics.density), Math.round(bmp.getHeight() * metrics.density), true);
								}
							}
							if(bmp != null){
								options.icon(BitmapDescriptorFactory.fromBitmap(bmp));
							}else{
								options.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_YELLOW));
							}
							missionType6_marker = map.addMarker(options);
							missionType6_marker.setTag(1060);			//태그 번호 설정



							// Without a zone centre the target is redrawn in place and does not
							// move.
							if(positionZone != null){

								// 대상을 중심에서 멀어지게 옮기고, 경계에 닿으면 다른 축으로 비켜 간다
								if(missionType6_object1 < positionZone.latitude){
									missionType6_object1 = missionType6_object1 - 0.000005;
								}else{
									missionType6_object1 = missionType6_object1 + 0.000005;
								}

								if(missionType6_object1 < mission6_gps1Left){
									missionType6_object1 = mission6_gps1Left;
									missionType6_object2 = missionType6_object2 - 0.000005;
								}
								if(missionType6_object1 > mission6_gps1Right){
									missionType6_object1 = mission6_gps1Right;
									missionType6_object2 = missionType6_object2 + 0.000005;
								}
								if(missionType6_object2 < positionZone.longitude){
									missionType6_object2 = missionType6_object2 - 0.000005;
								}else{
									missionType6_object2 = missionType6_object2 + 0.000005;
								}
								if(missionType6_object2 > mission6_gps2up){
									missionType6_object2 = mission6_gps2up;
									missionType6_object1 = missionType6_object1 + 0.000005;
								}
								if(missionType6_object2 < mission6_gps2down){
									missionType6_object2 = mission6_gps2down;
									missionType6_object1 = missionType6_object1 - 0.000005;
								}
							}
						}
					}
				}

				// 게임이 종료된 경우의 부분
				if(roomType != 20){
					if(playtime==0){
						checkstart = 2;
						threadcontrol = false;
						groupResult();
					}
				}
				// Four or more smart missions end the game in any room type.
				if(smartmissioncount >= 4){
					playtime = 0;
					checkstart = 2;
					threadcontrol = false;

					groupResult();
				}
			}
			//팀 별 깃발 변경 부분
			if(roomType == 3){
				teamflag1.setText(""+groupTeamflag1);
				teamflag2.setText(""+groupTeamflag2);
				// Only team counts of 3 or 4 show the extra flags. Any other count shows the first
				// two only.
				if(teamCount == 3){
					teamflag3.setText(""+groupTeamflag3);
				}else if(teamCount == 4){
					teamflag3.setText(""+groupTeamflag3);
					teamflag4.setText(""+groupTeamflag4);
				}
			}
			if(missionplaytime==true&& missionplaytime_2==true ){

				// When this value drops below zero the mission has run out of time. All
				// mission-type state is then cleared and the exit button is re-enabled.
				missionplaytime3=missionplaytime0-endtime;
				if(missionplaytime3<0){

					missionplaytime3 = 0;
					viewCustomDialog(dialogWidth, getString(R.string.start_timefail), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 4);

					if(missionType2_ing){
						missionType2_ing = false;
						missionType2_num = 0;
						missionType2circle.remove();
					}
					if(missionType3_ing){
						missionType3_ing = false;
					}

					if(missionType4_ing){
						missionType4_ing = false;
						mapchange = false;
						// The camera returns to the zone centre, so positionZone must be set while
						// mission 4 runs.
						map.moveCamera(CameraUpdateFactory.newLatLng(positionZone));
					}
					if(mission5_success > 0){
						editor.putInt("picture",0);
						editor.apply();
						mission5_success=0;

					}

					if(missionType6_ing){
						missionType6_ing = false;
					}

					groupmissionLL.setVisibility(View.INVISIBLE);
					missionplaytime=false;
					missionplaytime_2 = false;
					exitBTN.setEnabled(true);
					// correctAnswer is zeroed before the tally, so a timed-out mission always
					// counts as a failure.
					correctAnswer = 0;
					if(correctAnswer==1){
						sucess_count++;
					}else{
						fail_count++;
					}

					SharedPreferences.Editor editor = processInfo.edit();
					editor.putInt("sucess_count", sucess_count);
					editor.putInt("fail_count", fail_count);
					editor.apply();
					resultMission();
				}
				int hours = (int) (missionplaytime3 / (60 * 60 * 1000));
				int minutes = (int) ((missionplaytime3 % (60 * 60 * 1000)) / (60 * 1000));
				int seconds = (int) ((missionplaytime3 % (60 * 60 * 1000))% (60 * 1000) / 1000);
				String ho = String.valueOf(hours);
				String mi = String.valueOf(minutes);
				String sec = String.valueOf(seconds);
				if(hours<10){
					ho="0"+hours;
				}
				if(minutes<10){
					mi="0"+minutes;
				}
				if(seconds<10){
					sec="0"+seconds;
				}
				mission_tongnum.setText(getString(R.string.start_mission)+missionNumber);
				mission_tongnum2.setText(getString(R.string.start_time_limit2)+":"+ho+":"+mi+":"+sec);
			}

			// The flags are refreshed once each time changeCamer is raised.
			if(changeCamer){
				updateflag();
				changeCamer = false;
			}

			if (!missionIng) {
				markerani++;
				// The counter is reset every time it reaches 1, so animarker runs on every tick
				// while no mission is active.
				if (markerani >= 1) {
					markerani = 0;
					animarker();

				}
			}
			// This handler never increments notice_count. It only shows the notice while the count
			// is positive and clears it once it passes 30.
			if(notice_count > 0){
				view_notice1.setVisibility(View.VISIBLE);
				view_notice2.setVisibility(View.VISIBLE);
				if(notice_count > 30){
					notice_count = 0;
					notice_team = 0;
					notice_text1 = "";
					notice_text2 = "";
					view_notice1.setText(notice_text1);
					view_notice2.setText(notice_text2);
					view_notice1.setTextColor(ColorStateList.valueOf(Color.BLACK));
					view_notice1.setVisibility(View.INVISIBLE);
					view_notice2.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

    private static boolean isInsideFolder(String folder, String name) {
        try {
            String base = new File(folder).getCanonicalPath();
            String path = new File(folder, name).getCanonicalPath();
            return path.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }


    class Playcontrol implements Runnable { //시간 타이머

        @Override
        public void run() {

            while(threadcontrol){
                try {
                    if(room_state == 1){

                        endtime=System.currentTimeMillis();
                        nowtime= endtime- startplaytime;
                        playtime = roomPlayTime -nowtime;

                    }

                    message = settimetext.obtainMessage();
                    settimetext.sendMessage(message);

                    if(notice_count > 0){
                        notice_count++;
                    }



                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    threadcontrol=false;
                    e.printStackTrace();
                }
            }
        }

    }


    class DownloadData extends AsyncTask<String, Integer, String[]> {

        String serverURL = "http://files.example/BA_APP_PHP/test/";
        int type;
        public DownloadData(int t){
            type=t;
        }

        @Override
        protected void onPreExecute() {
            getMissionLoading.setVisibility(View.VISIBLE);
        }

        @Override
        protected String[] doInBackground(String... urls) {

            int count = urls.length;
            String [] result = new String[count];
            for (int i = 0; i < count; i++) {
                String url = serverURL + urls[i];
                try {

                    URL getUrl = new URL(url);
                    HttpURLConnection uc = (HttpURLConnection) getUrl.openConnection();
                    StringBuilder jsonHtml = new StringBuilder();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(uc.getInputStream()));

                    String line;
                    while ((line = reader.readLine()) != null) {
                        jsonHtml.append(line + "\n");
                    }

                    result[i] = jsonHtml.toString().trim();
                } catch (Exception e) {
                    result[i] = null;
                }
                publishProgress(i * 100 / count);
            }
            return result;
        }


        @Override
        protected void onProgressUpdate(Integer... progress) {
            getMissionLoading.setProgress(progress[0]);
        }

        @Override
        protected void onPostExecute(String[] finalResult) {
            switch(type){
                case 1: inputm(finalResult);break;
                case 2: inputm4(finalResult);break;
                case 3: inputm3(finalResult);break;
            }
        }
    }




    private class ImageDownload2 extends AsyncTask<String , Integer, Integer> {
        @Override
        protected void onPreExecute() {
            imgloadcount++;
            getMissionLoading.setVisibility(View.VISIBLE);
        }

        @Override
        protected Integer doInBackground(String... params) {
            String saveDirectory=Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString()	+saveImgFolder;
            File file = new File(saveDirectory);
            file.listFiles();
            if( !file.exists() ) { // 원하는 경로에 폴더가 있는지 확인
                file.mkdirs();
            }


            String savefile ="";
            String target="";

            if (params[1].equals("mission")) {
                target=missionImgURL+params[0];
            }else if (params[1].equals("hint")) {
                target=hintImgURL+params[0];
            }else if (params[1].equals("marker")) {
                target=markerImgURL+params[0];
            }


            if(isInsideFolder(saveDirectory, params[0]) && !new File(saveDirectory+"/"+params[0]).exists()){
                savefile=saveDirectory+"/"+params[0];




                try{

                    URL imgurl=new URL(target);
                    HttpURLConnection conn= (HttpURLConnection)imgurl.openConnection();

                    int len = conn.getContentLength();
                    byte[] tmpByte = new byte[len > 0 ? len : 1024];

                    InputStream is = conn.getInputStream();
                    File file2 = new File(savefile);
                    FileOutputStream fos = new FileOutputStream(file2);


                    for(;;){
                        int read=is.read(tmpByte);
                        if(read <= 0){
                            break;
                        }
                        fos.write(tmpByte,0,read);
                    }

                    is.close();
                    fos.close();
                    conn.disconnect();
                }catch(Exception e){
                    e.printStackTrace();
                }
            }



            return Integer.parseInt(params[2]);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }

        @Override
        protected void onPostExecute(Integer result) {
            imgloadcount--;
            if(imgloadcount <= 0 && getMissionLoading.getVisibility() == View.VISIBLE){

                getMissionLoading.setVisibility(View.INVISIBLE);

                if(checkstart==0){
                    checkstart=1;
                    viewCustomDialog(0,getString(R.string.start_enter), getString(R.string.start_enter2), "", R.layout.dialog_custom2, R.drawable.style_button2,3);
                }

            }else{
                int percent=result*100/missionCount;

                getMissionLoading.setProgress(percent);
            }

        }

    }

    private class ImageDownload extends AsyncTask<String , Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {

            String saveDirectory=Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString()	+saveImgFolder;
            File file = new File(saveDirectory);
            file.listFiles();
            if( !file.exists() ) { // 원하는 경로에 폴더가 있는지 확인
                file.mkdirs();
            }

            String savefile ="";
            String target="";

            if (params[1].equals("mission")) {
                target=missionImgURL+params[0];
            }else if (params[1].equals("hint")) {
                target=hintImgURL+params[0];

            }else if (params[1].equals("marker")) {
                target=markerImgURL+params[0];

            }




            if(isInsideFolder(saveDirectory, params[0]) && !new File(saveDirectory+"/"+params[0]).exists()){
                savefile=saveDirectory+"/"+params[0];


                try{

                    URL imgurl=new URL(target);
                    HttpURLConnection conn= (HttpURLConnection)imgurl.openConnection();

                    int len = conn.getContentLength();
                    byte[] tmpByte = new byte[len > 0 ? len : 1024];

                    InputStream is = conn.getInputStream();
                    File file2 = new File(savefile);
                    FileOutputStream fos = new FileOutputStream(file2);


                    for(;;){
                        int read=is.read(tmpByte);
                        if(read <= 0){
                            break;
                        }
                        fos.write(tmpByte,0,read);
                    }

                    is.close();
                    fos.close();
                    conn.disconnect();
                }catch(Exception e){
                    e.printStackTrace();
                }
            }


            return null;
        }

    }
}
