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

/**
 * This activity implements callbacks for both the Google map (marker clicks, map ready) and the
 * Daum MapView (map events, POI items, current location). Both sets must stay implemented while
 * the class declares these interfaces.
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

    Activity activity;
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
    Cursor rs;
    SQLiteDatabase db;
    DBHelper helper;
    SharedPreferences processInfo;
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
    String userPhone;
    TextView qrurl;
    int missionCount;
    int missionMaxnum;
    IntentIntegrator qrScan;
    ArrayList<String> queryMission = new ArrayList<String>();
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
     * There are three entries, so robber_num must stay in 0..2 when used as an index here.
     */
    int[] robberList={R.drawable.robber01,R.drawable.robber02,R.drawable.robber03};
    ImageView messageIV;
    ImageButton exitMissionIB;
    EditText missionInputET;





    TextView scoreTV;


    int count = 20;
    int score = 0;
    Button startBTN;
    Button exitBTN;
    Button takepicture;
    Button goRegionBTN;

    double latitude=0.0;
    double longitude=0.0;
    double game_latitude=0.0;
    double game_longitude=0.0;

    int updateTime=1000;
    float updateDistance=5;
    float distanceSound=20;
    float distanceMission=20;
    ProgressBar getMissionLoading;

    Location loc;
    LocationManager locManager;


    LatLng positionMarker;
    LatLng[] positionmember;

    // Google API를 사용할 때 쓰는 변수들
    GoogleMap map;
    MapView mapView;
    FrameLayout googlemapview;
    MapPOIItem myposition;
    MapPOIItem namemarker;
    MapPOIItem[] missionmarkerflag;

    String hintImgURL = "http://d.app-host.example/app_php/hintImage/";
    String missionImgURL = "http://d.app-host.example/app_php/hintImage/";
    String markerImgURL = "http://d.app-host.example/app_php/markerImage/";
    Location mLastLocation;

    int mapzoomLevel;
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
    boolean missionIng;
    int missionType_ing;
    boolean missionType1_ing=false;
    boolean missionType2_ing;
    int missionType2_num;
    boolean missionType3_ing;
    boolean missionType4_ing;

    boolean mission5_ing;
    int mission5_success;
    int mission6_success;
    int[] missionActive;


    TextView totalTV;
    ArrayList<Integer> flagActive = new ArrayList<Integer>(); // =======  활성화 미션 원  ++++++

    ArrayList<Integer> ingmission = new ArrayList<Integer>(); // =======  진행중인 미션  ++++++

    int missionFlagnum;


    boolean popup = false;
    boolean popup2 = false;

    int groupTeamflag1;
    int groupTeamflag2;

    int teamorientation;


    int groupTeamflag3;
    int groupTeamflag4;

    Dialog dialogCustom;
    int dialogWidth;



    LinearLayout groupmissionLL;
    int groupNum1;
    int groupNum2;


    TextView teamflag1;
    TextView teamflag2;
    TextView teamflag3;
    TextView teamflag4;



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
    int sucess_count=0;
    int fail_count=0;

    LatLng[] positionMarker2;

    // 방에  대한 정보 입니다.  ////////////////////////////////////

    String ptsnum;
    int room_state;
    String roomStartTime;
    long roomPlayTime;


    MediaPlayer bgm;
    MediaPlayer sound_buttonclickMP;
    MediaPlayer sound_rightMP;
    MediaPlayer sound_uakMP;
    MediaPlayer sound_wrongMP;
    boolean soundonoff=true;
    LayoutInflater li;

    long nowtime;
    long missionplaytime0=0;
    long missionplaytime1=0;
    long missionplaytime2=0;
    long missionplaytime3=0;

    boolean missionplaytime=false;
    boolean missionplaytime_2=false;

    int testCo=0;


    Playmap2 pm;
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
    double warpMypoint1;
    double warpMypoint2;
    double warpMypoint3;
    double warpMypoint4;
    double warpMypoint5;
    double warpMypoint6;

    int reload;
    String texttime;
    int checkstart;

    Calendar gcalendar;
    Date datetime;
    SimpleDateFormat curtime;

    long currentTime;

    Point size;

    Button giveup;



    String[][] ptm_cho;
    int missionType6_num;
    int missionType6_timer;
    boolean missionType6_ing=false;
    MapPOIItem missionType6_marker;
    int qv;
    ArrayList<String> ptm_auto = new ArrayList<String>();
    int ptype;



    int missionType3_num;
    int missionType3_goal;




    ArrayList<String> marker1 = new ArrayList<String>();
    ArrayList<String> marker2 = new ArrayList<String>();
    ArrayList<String> marker3 = new ArrayList<String>();


    /**
     * The table is fixed at 4 by 4, matching the four teamname and teamflag fields. Either index
     * past 3 throws ArrayIndexOutOfBoundsException.
     */
    String[][] teamrank = new String[4][4];


    private ArrayList<Data_RoomTime> roomTimes = new ArrayList<>();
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
    DrawerLayout mDrawerLayout;
    GroundOverlay imageOverlay;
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


}
