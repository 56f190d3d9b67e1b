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

/**
 * The activity is its own listener for the API client connection, location updates, map readiness,
 * marker clicks, long clicks and all four camera-move phases, so each registration passes this.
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
    String[][] ptm_cho;
    ArrayList<String> queryMission = new ArrayList<String>();
    ArrayList<String> missionCode = new ArrayList<String>();
    ArrayList<String> missionType = new ArrayList<String>();
    ArrayList<String> missionContents = new ArrayList<String>();
    ArrayList<String> missionHint = new ArrayList<String>();
    ArrayList<Double> missionLatitude = new ArrayList<Double>();
    ArrayList<Double> missionLongitude = new ArrayList<Double>();
    ArrayList<String> missionHintType = new ArrayList<String>();
    ArrayList<String> missionAnswer = new ArrayList<String>();
    ArrayList<Integer> flagActive = new ArrayList<Integer>();
    ArrayList<Integer> ingmission = new ArrayList<Integer>();
    ArrayList<Double> missionLatitude2 = new ArrayList<Double>();
    ArrayList<Double> missionLongitude2 = new ArrayList<Double>();

    ArrayList<String> ptm_auto= new ArrayList<String>();
    ArrayList<String> marker1= new ArrayList<String>();
    ArrayList<String> marker2= new ArrayList<String>();
    ArrayList<String> marker3= new ArrayList<String>();

    int missionNumber = 0;
    int missionComplete = 0;
    int correctAnswer = 0;
    int correctAnserNumber = 0;
    int missionTryNumber = 0;
    int ccompleteMissionNumber;
    int robber_x = 0;
    int robber_y = 0;
    int pwidthSide;
    int robber_num = 0;
    /**
     * This holds three drawable ids, so any index into it must be between 0 and 2.
     */
    int[] robberList = {R.drawable.robber01,R.drawable.robber02,R.drawable.robber03};
    int reload;
    long playtime;
    int count = 20;
    int score = 0;
    double latitude = 0;
    double longitude = 0;
    double game_latitude = 0;
    double game_longitude = 0;
    LatLng positionMarker;
    LatLng[] positionMarker2;
    LatLng[] positionmember;
    LatLng positionZone;
    MarkerOptions namemarker;
    String ptsnum;
    int pbackgroundid;
    String pbuttontitle;
    String pbuttontitle2;
    int playoutid;

    Marker myMarker;
    int qv;
    Marker[] missions;
    int missionCount;
    MarkerOptions myposition;
    Location mLastLocation;
    int updateTime = 1000;
    float updateDistance = 5;
    float distanceSound = 20;
    float distanceMission = 20;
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
    String userPhone;
    Calendar gcalendar;
    String bag_name;
    String bag_state;
    String bag_stime;
    String bag_etime;
    Date datetime;
    String bag_day;
    long currentTime;
    long endtime;
    long nowtime;
    SimpleDateFormat curtime;
    TimerTask myTask;
    MediaPlayer bgm;
    MediaPlayer sound_rightMP;
    MediaPlayer sound_wrongMP;
    MediaPlayer sound_buttonclickMP;
    MediaPlayer sound_uakMP;
    int missionFlagnum;
    LinearLayout missionGameLayout;
    boolean missionLink;
    int posTemp;
    boolean popup;
    boolean popup2;
    IntentIntegrator qrScan;
    int missionType_ing;

    ProgressBar getMissionLoading;

    boolean missionIng;
    TextView timetextview;
    TextView scoreTV;
    TextView teamflag1;
    TextView teamflag2;
    TextView teamflag3;
    TextView teamflag4;
    CthreadHandler settimetext;
    NavigationView nvMission;

    Thread cthread;

    TextView view_notice1;
    TextView view_notice2;
    Message message;
    String texttime;
    TextView messageTV;
    TextView messageTV2;
    TextView messageTV3;
    ImageView messageIV;
    Button exitBTN;
    Button startBTN;
    Dialog dialogCustom;
    LinearLayout missionContentLL;
    TextView zoneNameStart;
    TextView zoneNameStart2;

    FrameLayout preview;
    SurfaceView preview2;
    int mission5_success = 0;

    boolean missionType2_ing;
    int missionType2_num = 0;
    boolean missionType3_ing;
    int missionType3_num = 0;
    boolean missionType4_ing;
    int missionType4_num = 0;
    boolean mission5_ing;
    boolean missionType6_ing;
    int missionType6_num = 0;

    Circle missionType2circle;
    int missionType3_goal;
    int missionType4_goal;
    double mission6_gps1Left;
    double mission6_gps1Right;
    double mission6_gps2up;
    double mission6_gps2down;
    LinearLayout groupmissionLL;

    ImageView zoneImg;
    TextView zoneName2;
    TextView zoneTitle;
    int zoneCode;
    ImageView robberIV;
    ImageButton exitMissionIB;
    GoogleApiClient mGoogleApiClient;
    Location loc;
    LocationManager locManager;
    ConnectivityManager commManager;

    LinearLayout missionPhotoLayout;
    LinearLayout missionTextLayout;
    int mission6_success = 0;
    Marker missionType6_marker;
    int missionType6_timer;
    double missionType6_object1;
    double missionType6_object2;

    double warpMypoint1;
    double warpMypoint2;
    double warpMypoint3;
    double warpMypoint4;
    double warpMypoint5;
    double warpMypoint6;
    Marker warp_goal;
    Marker warp_my;
    LatLng warppoint2;

    int flaginfodelay;
    LinearLayout dialogCustomLayout;
    int bagnum = 0;
    int bagteam = 0;
    RankAdapter resultRank;
    treasureAdapter resultRank2;
    int proomnum = 0;
    String smissionInputET = "";
    boolean missionType1_ing = false;
    private String fName;
    boolean soundonoff = true;
    TextView mission_tongnum;
    EditText missionInputET;

    TextView mission_tongnum2;

    int testCo = 0;
    TextView totalTV;
    int room_state;
    SharedPreferences processInfo;
    TextView qrurl;
    int tutorial;

    long missionplaytime0 = 0;
    long missionplaytime1 = 0;
    long missionplaytime2 = 0;
    long missionplaytime3 = 0;
    boolean missionplaytime = false;
    boolean missionplaytime_2 = false;
    double maingps1 = 0;
    double maingps2 = 0;

    boolean changeCamer = true;
    Camera mCamera = null;
    int cameraError = 0;
    /**
     * These are static, so the last touch point is shared by every instance of this activity. They
     * hold raw screen coordinates, which stay fixed while content moves under the finger.
     */
    protected static int currentX;
    protected static int currentY;

    /**
     * These static references stay set after this activity instance finishes, until something
     * reassigns them.
     */
    private static ScrollView vscrollbar;
    private static HorizontalScrollView hscrollbar;
    int deviceHeight;
    int deviceWidth;
    int dialogWidth;
    Point size;
    Random random;
    Button giveup;
    Button userPoint;
    Button goRegionBTN;
    Button takepicture;
    CameraPreview mPreview;
    private ArrayList<Data_Flag> flagInfo1 = new ArrayList<Data_Flag>();
    private ArrayList<Data_Flag> flagInfo2 = new ArrayList<Data_Flag>();
    MarkerOptions[] missionmarkerflag;
    String teamname1 = "";
    String teamname2 = "";
    String teamname3 = "";
    String teamname4 = "";
    int smartmissioncount = 0;
    int checkstart= 0;
    boolean threadcontrol = true;
    Playcontrol controlTherad;


    Dialog dialogGameScreen;
    FragmentTransaction mFragmentTransaction;
    FragmentManager mFragmentmanager;
    MapFragment mFragment;
    GoogleMap map;
    long startplaytime;
    Activity activity;
    private ArrayList<Data_rankitem> dataRankdata = new ArrayList<Data_rankitem>();
    private ArrayList<Data_treasure> dataTreasures = new ArrayList<Data_treasure>();
    DrawerLayout mDrawerLayout;
    int winteamnum = 0;

    int zoomvalue1 = 0;
    int zoomvalue2 = 0;
    int notice_count = 0;
    int notice_team = 0;
    String notice_text1 = "";
    String notice_text2 = "";
    int sucess_count = 0;
    int fail_count = 0;
    String roomMaker = "";
    ServerConnect sc;

    Playmap3 pm;
    String data;
    String msg;

    float deviceDpi;

    LocationRequest mLocationRequest;
    private ArrayList<Data_Membergps> memberp = new ArrayList<Data_Membergps>();

    LayoutInflater li;

    RecyclerView resultRanking2;
    ListView resultRanking;
    String pmessage;

    BalbadakAPI balbadakAPI;
    ImageView photoIV;

    String zoneName = "";
    String greetings = "";
    int camermission = 0;

    int groupNum1 = 0;								 // 게임 참여자의 그룹번호
    int groupNum2 = 0;
    int groupTeamflag1 = 0;
    int groupTeamflag2 = 0;
    int groupTeamflag3 = 0;
    int groupTeamflag4 = 0;


    /**
     * This holds four rows of four strings, all null until filled, so both indices must stay
     * between 0 and 3.
     */
    String[][] teamrank = new String[4][4];


    long roomPlayTime = 0;
    private ArrayList<Data_RoomTime> roomTimes = new ArrayList<Data_RoomTime>();
    private ArrayList<Data_MissionPoint> missionPoints = new ArrayList<Data_MissionPoint>();
    int flagAlram = 0;
    int gameCo = 0;
    boolean giveupmapchange = false;
    String usertype = "";
    private ArrayList<Data_survery> datasurvery = new ArrayList<Data_survery>();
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
}
