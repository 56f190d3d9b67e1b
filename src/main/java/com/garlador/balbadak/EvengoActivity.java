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
import android.app.Service;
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
import android.support.v7.widget.GridLayoutManager;
import android.view.KeyEvent;
import java.net.URLEncoder;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import com.google.zxing.integration.android.IntentResult;
import org.json.JSONArray;
import org.json.JSONObject;
import android.content.res.ColorStateList;
import java.lang.reflect.Array;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import android.hardware.Sensor;
import net.daum.mf.map.api.CalloutBalloonAdapter;
import android.annotation.SuppressLint;
import android.view.ViewGroup;
import android.os.AsyncTask;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Receives marker clicks and map-ready events from the GoogleMap side, and map view, POI item and
 * current-location events from the MapView side, so both map implementations report into this one
 * activity.
 *
 * Play screen for an event zone. It also serves as the listener for both the Google map and the
 * Daum map.
 *
 * Mission screen of the game. It handles both a GoogleMap and a daum MapView and listens for their
 * markers, POI items and current-location events. processMission builds the panel for one mission
 * at a time.
 *
 * This is the game screen. It takes Google Maps and Daum map callbacks and builds its pop-ups
 * through viewCustomDialog.
 *
 * Game screen that hosts two maps, a Google map in googlemapview and a MapView in container, and
 * handles marker, POI and current-location callbacks for both.
 *
 * Map screen for running a zone's missions, listening to both Google Maps and Daum map events. All
 * per-mission lists are 1-based: slot 0 is never filled from the database.
 *
 * Handles taps and gestures from both the net.daum MapView and the Google map, which is used for
 * the type-4 warp view.
 *
 * This is the mission play screen. It drives a Daum MapView for position missions and a Google map
 * for the type 4 warp mission.
 */
public class EvengoActivity extends Activity
		implements		GoogleMap.OnMarkerClickListener,		OnMapReadyCallback, MapView.MapViewEventListener,MapView.POIItemEventListener, MapView.CurrentLocationEventListener{
	/**
	 * Static, so every instance of this activity shares one drag anchor and a new instance starts
	 * from the last position any instance recorded.
	 */
	protected static int currentX;
	protected static int currentY;
	private static HorizontalScrollView hscrollbar;
	private static ScrollView vscrollbar;
	// ***** 공용변수 *****
	Activity activity;
	String bag_day;
	String bag_etime;
	String bag_name;
	String bag_state;
	String bag_stime;
	int bagnum;
	/**
	 * bagteam holds the code of the team last chosen in the team dialog.
	 */
	int bagteam;
	BalbadakAPI balbadakAPI;
	//bgm 관련 MediaPlayer
	MediaPlayer  bgm;
	int ccompleteMissionNumber;
	int checkstart;
	ConnectivityManager commManager;
	//-----------------------------------------------------------------------------------------
	RelativeLayout container;
	Playcontrol controlTherad;
	Thread cthread;
	long currentTime;
	SimpleDateFormat curtime;
	// 데이터 처리를 위한 변수
	String data;
	Date datetime;
	SQLiteDatabase db;
	float deviceDpi;
	int deviceHeight;
	int deviceWidth;
	Dialog dialogCustom;
	LinearLayout dialogCustomLayout;
	// 도난
	Dialog dialogGameScreen;
	// dialog
	int dialogWidth;
	// 앱 설정 관련
	SharedPreferences.Editor editor;
	// time 변수선언
	long endtime;
	Button exitBTN;
	ImageButton exitMissionIB;
	private String fName;
	int flaginfodelay;
	Calendar gcalendar;
	ProgressBar getMissionLoading;
	// 버튼
	Button giveup;
	Button goRegionBTN;
	FrameLayout googlemapview;
	int groupCode;
	int groupNum1;
	int groupNum2;
	// 플래그 정보를 위한 변수
	int groupTeamflag1;
	int groupTeamflag2;
	int groupTeamflag3;
	int groupTeamflag4;
	//[그룹미션 셋팅관련변수]
	LinearLayout groupmissionLL;
	// SQLITE 영역
	DBHelper helper;
	GroundOverlay imageOverlay;
	int imgloadcount;
	LayoutInflater li;
	Location loc;
	LocationManager locManager;
	DrawerLayout mDrawerLayout;
	//지도 Fragment
	MapFragment mFragment;
	FragmentTransaction mFragmentTransaction;
	FragmentManager mFragmentmanager;
	Location mLastLocation;
	LocationRequest mLocationRequest;
	CameraPreview mPreview;
	//맵용-----------------------------------------------------------------------------
	GoogleMap map;
	//메인화면 위젯
	MapView mapView;
	boolean mapchange;
	////////////////////////////////////////////////////////////////////////////////////////////////////////
	// 지도이동 및 zoom 조절값
	////////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Last zoom level seen, kept to detect the crossing between levels 2 and 3.
	 */
	int mapzoomLevel;
	//[공용변수]
	Message message;
	ImageView messageIV;
	TextView messageTV;
	TextView messageTV2;
	TextView messageTV3;
	boolean mission5_ing;
	//  미션5
	int mission5_success;
	//오브젝트 좌표
	double mission6_gps1Left;
	double mission6_gps1Right;
	double mission6_gps2down;
	double mission6_gps2up;
	/**
	 * Mission 6 success flag, reset to 0 in onCreate.
	 */
	int mission6_success;
	int[] missionActive;
	LinearLayout missionContentLL;
	//------------------
	//미션 서버에서 불러오기
	int missionCount;
	int missionFlagnum;
	LinearLayout missionGameLayout;
	//진행중인 미션 확인
	boolean missionIng;
	EditText missionInputET;
	boolean missionLink;
	int missionMaxnum;
	LinearLayout missionPhotoLayout;
	LinearLayout missionTextLayout;
	////////////////////////////////////////////////////////////////////////////////////////////////////////
	// missionType2 처리 플래그
	////////////////////////////////////////////////////////////////////////////////////////////////////////
	// 미션 타입 2
	/*
	 * missionType2
	 */
	boolean missionType2_ing;
	/**
	 * Mission number whose marker alone stays visible, and around which the circle is drawn, while
	 * type 2 is in progress.
	 */
	int missionType2_num;
	/**
	 * Mission number of the goal marker. It is shown together with missionType3_num while type 3
	 * is in progress.
	 */
	int missionType3_goal;
	////////////////////////////////////////////////////////////////////////////////////////////////////////
	// missionType3,4 : Goal 처리 플래그
	////////////////////////////////////////////////////////////////////////////////////////////////////////
	// Type 3
	// 미션 타입 3
	/*
	 * missionType3
	 */
	boolean missionType3_ing;
	int missionType3_num;
	/**
	 * Mission number of the warp marker. It is shown together with missionType4_num while type 4
	 * is in progress.
	 */
	int missionType4_goal;
	// Type 4
	// 미션 타입 4 : 워프 미션   //////////////////////////////////////////////////
	/*
	 * missionType4
	 */
	boolean missionType4_ing;
	int missionType4_num;
	////////////////////////////////////////////////////////////////////////////////////////////////////////
	// missionType6 처리 플래그
	////////////////////////////////////////////////////////////////////////////////////////////////////////
	/*
	 * missionType6
	 */
	boolean missionType6_ing;
	MapPOIItem missionType6_marker;
	/**
	 * Mission number whose marker alone stays visible while type 6 is in progress.
	 */
	int missionType6_num;
	double missionType6_object1;
	double missionType6_object2;
	int missionType6_timer;
	int missionType_ing;
	TextView mission_tongnum;
	TextView mission_tongnum2;
	/**
	 * Indexed by mission number from 1. updateflag recreates every entry on each call.
	 */
	MapPOIItem[] missionmarkerflag;
	String msg;
	TimerTask myTask;
	MapPOIItem myposition;
	MapPOIItem namemarker;
	long nowtime;
	NavigationView nvMission;
	int pbackgroundid;
	// ----------------- 다이얼로그 데이터 ---------------------------------------
	String pbuttontitle;
	String pbuttontitle2;
	ImageView photoIV;
	int playoutid;
	long playtime;
	Playmap pm;
	// values of the last dialog opened with viewCustomDialog
	String pmessage;
	boolean popup;
	boolean popup2;
	int posTemp;
	LatLng positionMarker;
	/**
	 * Indexed by mission number from 1 and refreshed by updateflag. makeroomname reads every slot
	 * from 1 to the end.
	 */
	LatLng[] positionMarker2;
	LatLng positionZone;
	LatLng[] positionmember;
	FrameLayout preview;
	SurfaceView preview2;
	SharedPreferences processInfo;
	int proomnum;
	String[][] ptm_cho;
	String ptsnum;
	int ptype;
	int pwidthSide;
	IntentIntegrator qrScan;
	TextView qrurl;
	String query;
	// ----------------- 다이얼로그 데이터 ---------------------------------------
	int qv;
	Random random;
	int rate;
	int reload;
	RankAdapter resultRank;
	treasureAdapter resultRank2;
	ListView resultRanking;
	RecyclerView resultRanking2;
	ImageView robberIV;
	long roomPlayTime;
	String roomStartTime;
	int roomType;
	int room_state;
	Cursor rs;
	// 서버와 연결.
	ServerConnect sc;
	TextView scoreTV;
	CthreadHandler settimetext;
	Point size;
	int smartmissioncount;
	//소리효과들
	//===================사운드 관련
	MediaPlayer sound_buttonclickMP;
	// 사운드.
	MediaPlayer sound_rightMP;
	MediaPlayer sound_uakMP;
	MediaPlayer sound_wrongMP;
	Button startBTN;
	long startplaytime;
	Button takepicture;
	int teamCount;
	TextView teamflag1;
	TextView teamflag2;
	TextView teamflag3;
	TextView teamflag4;
	String texttime;
	TextView timetextview;
	TextView totalTV;
	int tutorial;
	SharedPreferences userInfo;
	// 공용변수.
	String userPhone;
	Button userPoint;
	TextView view_notice1;
	TextView view_notice2;
	/**
	 * Position of the own marker in the type-4 warp view.
	 */
	/**
	 * Points 1 and 2 are the warped player position, 3 and 4 the last movement delta, and 5 and 6
	 * the previous real fix.
	 */
	double warpMypoint1;
	double warpMypoint2;
	double warpMypoint3;
	double warpMypoint4;
	//-------------------------------------------
	double warpMypoint5;
	double warpMypoint6;
	Marker warp_goal;
	Marker warp_my;
	// 존코드
	int zoneCode;
	ImageView zoneImg;
	TextView zoneName2;
	TextView zoneNameStart;
	TextView zoneNameStart2;
	// 묶음방 데이터
	TextView zoneTitle;

	//미션 관련
	ArrayList<String> queryMission = new ArrayList<String>();
	ArrayList<String> missionCode = new ArrayList<String>();
	ArrayList<String> missionType = new ArrayList<String>();
	ArrayList<String> missionContents = new ArrayList<String>();
	ArrayList<String> missionHint = new ArrayList<String>();
	// 미션 진행 상태.
	ArrayList<Double> missionLatitude = new ArrayList<Double>();
	ArrayList<Double> missionLongitude = new ArrayList<Double>();
	ArrayList<String> missionHintType = new ArrayList<String>();
	ArrayList<String> missionAnswer = new ArrayList<String>();
	// 0이면 해당 임무의 깃발을 지도에 표시하지 않음
	/**
	 * 1 means active and 0 inactive; each entry is mirrored in preferences as "flagstate" plus its
	 * index.
	 */
	ArrayList<Integer> flagActive = new ArrayList<Integer>();
	ArrayList<Integer> ingmission = new ArrayList<Integer>();
	//사진을 위한 변수--------
	ArrayList<Double> missionLatitude2 = new ArrayList<Double>();
	ArrayList<Double> missionLongitude2 = new ArrayList<Double>();
	ArrayList<String> ptm_auto = new ArrayList<String>();
	/**
	 * File names of custom mission icons, indexed by mission number. An empty string keeps the
	 * default marker.
	 */
	ArrayList<String> marker1 = new ArrayList<String>();
	//////////////////////////////////////////////////////////////////////////////
	// 마커 이미지 파일명.
	ArrayList<String> marker2 = new ArrayList<String>();
	ArrayList<String> marker3 = new ArrayList<String>();
	/**
	 * Index of the mission being played; it is set when a mission starts from a tap.
	 */
	int missionNumber = 0;
	int missionComplete = 0;
	// 정답 체크 숫자
	int correctAnswer = 0;
	int correctAnserNumber = 0;
	int missionTryNumber = 0;
	int robber_x = 0, robber_y = 0, robber_num = 0;
	/**
	 * Drawables the robber game picks from at random, one per tick.
	 */
	/**
	 * Holds exactly three drawables, so any index into it must be 0 to 2.
	 */
	int[] robberList = {R.drawable.robber01, R.drawable.robber02, R.drawable.robber03};
	/**
	 * Robbers left to appear in one round of the robber game. It is reset to 20 after a lost
	 * round.
	 */
	int count = 20;
	int score = 0;
	double latitude = 0.0;
	double longitude = 0.0;
	double game_latitude = 0.0;
	double game_longitude = 0.0;
	int updateTime = 1000;
	float updateDistance = 5.0F;
	float distanceSound = 20.0F;
	/**
	 * Distance in metres within which the robber game starts on the first press.
	 */
	float distanceMission = 20.0F;
	//서버 이미지 경로 저장
	String hintImgURL = "http://d.gamehost.example/BA_APP_PHP/hintImage/";
	String missionImgURL = "http://d.gamehost.example/BA_APP_PHP/hintImage/";
	String markerImgURL = "http://d.gamehost.example/BA_APP_PHP/markerImage/";
	// 이미지 저장 폴더
	//서버 이미지 저장
	/**
	 * Folder name under external storage. The photo missions read and write under
	 * Pictures/balbadak.
	 */
	String saveImgFolder = "/balbadak";
	String smissionInputET = "";
	boolean missionType1_ing = false;
	/**
	 * Gates the click sound in every button handler.
	 */
	boolean soundonoff = true;
	int testCo = 0;
	/**
	 * Deadline in milliseconds for the current mission, set to five minutes ahead when a mission
	 * panel opens.
	 */
	long missionplaytime0 = 0L;
	long missionplaytime1 = 0L;
	long missionplaytime2 = 0L;
	long missionplaytime3 = 0L;
	//[미션타이머 초반동작변수]
	boolean missionplaytime = false;
	boolean missionplaytime_2 = false;
	/**
	 * Set to true whenever markers were cleared or flag states were reset.
	 */
	boolean changeCamer = true;
	/*카메라 설정*/
	Camera mCamera = null;
	int cameraError = 0;
	private ArrayList<Data_Flag> flagInfo1 = new ArrayList<Data_Flag>();
	private ArrayList<Data_Flag> flagInfo2 = new ArrayList<Data_Flag>();
	// 팀 변수
	/**
	 * Button labels for the blue, red, green and yellow teams, in that order.
	 */
	String teamname1 = "";
	String teamname2 = "";
	String teamname3 = "";
	String teamname4 = "";
	boolean threadcontrol = true;
	private ArrayList<Data_rankitem> dataRankdata = new ArrayList<Data_rankitem>();
	private ArrayList<Data_treasure> dataTreasures = new ArrayList<Data_treasure>();
	int winteamnum = 0;
	int zoomvalue1 = 0;
	int zoomvalue2 = 0;
	int notice_count = 0;
	int notice_team = 0;
	String notice_text1 = "";
	String notice_text2 = "";
	// 남은 변수들.
	int sucess_count = 0;
	int fail_count = 0;
	String roomMaker = "";
	private ArrayList<Data_Membergps> memberp = new ArrayList<Data_Membergps>();
	///////////////////////////////////////////////////////////////////////////////////////////////////////
	// 방이름 정하기
	///////////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Shown above the message in the team dialog.
	 */
	String zoneName = "";
	// 그리팅 변수
	String greetings = "";
	int camermission = 0;
	String[][] teamrank;
	private ArrayList<Data_RoomTime> roomTimes;
	// 미션
	private ArrayList<Data_MissionPoint> missionPoints;
	// 팀플 변수
	int flagAlram;
	/**
	 * Start presses in the robber game since the last game began.
	 */
	int gameCo;
	int viewPosFlag;
	int markerFlag;
	String usertype;
	private ArrayList<Data_survery> datasurvery;
	int surverycount;
	int markerani;
	int anicount;
	boolean mapstart;

	View.OnTouchListener touchHandler;

	/**
	 * Runs before onCreate, when no Context or views exist yet, so it only assigns plain values
	 * and empty lists.
	 */
	public EvengoActivity() {
		// Fixed at 4 by 4; any index into either dimension must be 0 to 3.
		teamrank = new String[4][4];
		roomTimes = new ArrayList<Data_RoomTime>();
		missionPoints = new ArrayList<Data_MissionPoint>();
		flagAlram = 0;
		gameCo = 0;
		viewPosFlag = 0;
		markerFlag = 0;
		usertype = "";
		datasurvery = new ArrayList<Data_survery>();
		surverycount = 0;
		markerani = 0;
		// Starts at 1, unlike the other counters, which start at 0.
		anicount = 1;
		mapstart = false;
		// Drag scrolls the views by the pointer movement since the last event
		touchHandler = new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// getAction() is not masked with ACTION_MASK, so secondary-pointer events carry a
				// pointer index in their value and fall through to default, which re-anchors on
				// the first pointer instead of scrolling.
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						// Raw screen coordinates are used rather than view-relative ones, so the
						// delta stays correct while the touched view itself scrolls under the
						// finger.
						EvengoActivity.currentX = (int) event.getRawX();
						EvengoActivity.currentY = (int) event.getRawY();
						break;
					case MotionEvent.ACTION_UP:
						break;
					case MotionEvent.ACTION_MOVE:
						{
							int x = (int) event.getRawX();
							int y = (int) event.getRawY();
							// The delta is anchor minus current position, so content follows the
							// finger. For example, with the anchor at (300, 500) and the pointer
							// now at (280, 530), this calls scrollBy(20, -30).
							EvengoActivity.scrollBy(EvengoActivity.currentX - x, EvengoActivity.currentY - y);
							// Re-anchoring after each move makes every step scroll only by the
							// movement since the previous event. Without it, the total offset from
							// the first touch would be applied again on every MOVE.
							EvengoActivity.currentX = x;
							EvengoActivity.currentY = y;
							break;
						}
					default:
						// Covers ACTION_CANCEL and any other action: scrolling is skipped and the
						// anchor is reset so the next MOVE does not jump.
						EvengoActivity.currentX = (int) event.getRawX();
						EvengoActivity.currentY = (int) event.getRawY();
						break;
				}
				// Runs after every branch, including ACTION_UP, so the anchor always ends up at
				// the pointer's latest raw position whatever the action was.
				EvengoActivity.currentX = (int) event.getRawX();
				EvengoActivity.currentY = (int) event.getRawY();
				// The event is not consumed, so the view's own onTouchEvent still runs. Whether
				// later MOVE events reach this view after ACTION_DOWN then depends on that view's
				// handling.
				return false;
			}
		};
	}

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
        room_state = getIntent().getIntExtra("isState", 0);
        // roomMaker is replaced by the intent extra. The start-button code calls equals on it, so
        // the extra must be present.
        roomMaker = getIntent().getStringExtra("roomMaker");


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

    /* 미션 setContentView 미션마다 다르게 */
    public void processMission(int number, int tongvalue, String missionValue) {
        // The title shows the current missionNumber whether or not the guard below lets the
        // mission start.
        mission_tongnum.setText(getString(R.string.start_mission)
                + missionNumber);  // 미션 타이틀에 현재 미션번호 표시
        mission_tongnum2.setText("");

        // The content container is looked up again on every call, and each case clears it before
        // inflating its own layout.
        missionContentLL = findViewById(R.id.groupmissionContentLL);

        // The mission starts only when both number and tongvalue equal the current missionNumber.
        // Otherwise only the title is refreshed and nothing is inflated, so a stale or
        // out-of-order call leaves the current panel as it is.
        if (missionNumber == number && missionNumber == tongvalue) {
            // missionValue is a string code. Each group of cases shares one layout and one way of
            // judging the answer. A code not listed here matches no case and builds no panel.
            switch (missionValue) {
                case "0":// 문자열 텍스트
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
                case "810": {
                    showMap();
                    // Views from the previous mission are removed so only one panel is ever inside
                    // missionContentLL.
                    missionContentLL.removeAllViews();

                    missionTextLayout = (LinearLayout) li.inflate(R.layout.window_mission_input, null); // 내용부분에 들어감
                    missionContentLL.addView(missionTextLayout);
                    TextView startTV = missionTextLayout.findViewById(R.id.missionInputTV);
                    // missionContents, missionAnswer, missionHint and ptm_auto are all indexed by
                    // missionNumber, so each needs an entry at that index.
                    startTV.setText(missionContents.get(missionNumber));
                    missionInputET = missionTextLayout.findViewById(R.id.missionInputET); // 미션 입력창
                    // smissionInputET puts back text typed earlier for this mission. It is emptied
                    // once the mission ends.
                    missionInputET.setText(smissionInputET);
                    missionType1_ing = true;
                    // The hint goes under the mission layout in the same container, so it must be
                    // added after the layout.
                    showHint(missionNumber, missionContentLL);

                    groupmissionLL.setVisibility(View.VISIBLE);
                    missionplaytime = true;
                    // Exit stays disabled while a question is open and is enabled again only when
                    // the mission ends.
                    exitBTN.setEnabled(false);

                    final Button ok = missionTextLayout.findViewById(R.id.missionInputOKBTN);
                    // Returning false lets the click listener below still fire. The pressed image
                    // is set on every touch event and the click handler restores the normal one.
                    ok.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View arg0, MotionEvent arg1) {
                            ok.setBackground(getResources().getDrawable(R.drawable.mission_ok_2));
                            return false;
                        }
                    });
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (soundonoff)
                                sound_buttonclickMP.start();
                            ok.setBackground(getResources().getDrawable(R.drawable.mission_ok_1));
                            // An empty entry is not counted as a try. It only shows a prompt and
                            // puts the focus back into the input.
                            if (missionInputET.getText().toString().equals("")) {
                                LinearLayout toastlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.toastlayout, null);
                                TextView toastTV = toastlayout.findViewById(R.id.toastTV); // 토스트 메세지
                                toastTV.setText(getString(R.string.start_answer));

                                final Toast toast = Toast.makeText(EvengoActivity.this, "", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.setView(toastlayout);
                                toast.show();

                                missionInputET.requestFocus();
                            } else {
                                // Button and input are locked first so a second tap cannot be
                                // judged while this one is handled. A wrong answer unlocks them
                                // again below.
                                ok.setClickable(false);
                                ok.setEnabled(false);
                                missionInputET.setEnabled(false);
                                // The comparison is exact and case-sensitive with no trimming, so
                                // a trailing space or different letter case counts as wrong.
                                if (missionInputET.getText().toString().equals(missionAnswer.get(missionNumber))) { // 답이 맞는 경우
                                    if (soundonoff)
                                        sound_rightMP.start();
                                    missionComplete = 1;
                                    correctAnswer = 1;
                                    missionTryNumber = missionTryNumber + 1;

                                    correctAnserNumber = correctAnserNumber + 1;
                                    LinearLayout toastlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.toast_image, null);
                                    ImageView toastI = toastlayout.findViewById(R.id.msgIV);
                                    toastI.setBackgroundResource(R.drawable.message_right_1);

                                    final Toast toast = Toast.makeText(EvengoActivity.this, "", Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.setView(toastlayout);
                                    toast.show();
                                    // The toast is cut off at 900 ms, shorter than LENGTH_SHORT,
                                    // so the feedback is gone before the retry prompt or result
                                    // dialog appears.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            toast.cancel();
                                        }
                                    }, 900);

                                } else { // 답 틀린 경우
                                    if (soundonoff)
                                        sound_wrongMP.start();
                                    missionComplete = 1;
                                    correctAnswer = 0;
                                    missionTryNumber++;
                                    LinearLayout toastlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.toast_image, null);
                                    ImageView toastI = toastlayout.findViewById(R.id.msgIV);
                                    toastI.setBackgroundResource(R.drawable.message_wrong);

                                    final Toast toast = Toast.makeText(EvengoActivity.this, "", Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.setView(toastlayout);
                                    toast.show();
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            toast.cancel();
                                        }
                                    }, 900);

                                    Handler hd = new Handler() {
                                        public void handleMessage(Message msg) {
                                            super.handleMessage(msg);
                                            // missionTryNumber is read when the message is
                                            // delivered a second later, not when it is posted. The
                                            // retry prompt shows only if the player is still on
                                            // the first failed try at that moment.
                                            if (missionTryNumber == 1) {
                                                LinearLayout toastlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.toast_image, null);
                                                ImageView toastI = toastlayout.findViewById(R.id.msgIV);
                                                toastI.setBackgroundResource(R.drawable.message_again);

                                                final Toast toast = Toast.makeText(EvengoActivity.this, "", Toast.LENGTH_SHORT);
                                                toast.setGravity(Gravity.CENTER, 0, 0);
                                                toast.setView(toastlayout);
                                                toast.show();
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        toast.cancel();
                                                    }
                                                }, 900);
                                            }
                                        }
                                    };
                                    // 1000 ms places the retry prompt just after the wrong-answer
                                    // toast, which is cancelled at 900 ms, so the two never
                                    // overlap on screen.
                                    hd.sendEmptyMessageDelayed(0, 1000);
                                    // After a first wrong answer the input is cleared and unlocked
                                    // so the player can type the second try.
                                    missionInputET.setText("");
                                    ok.setClickable(true);
                                    ok.setEnabled(true);
                                    missionInputET.setEnabled(true);
                                }

                                // Each mission allows two tries. A right answer ends it at once,
                                // and a first wrong answer leaves the panel open. The second wrong
                                // answer (missionTryNumber 2) ends it as failed. The counter is
                                // reset so the next mission starts at zero tries.
                                if (missionTryNumber > 1 || correctAnswer == 1) {
                                    missionTryNumber = 0;
                                    smissionInputET = "";
                                    // The result step runs in a Handler bound to the UI thread, so
                                    // it may touch views and dialogs directly.
                                    Handler hd = new Handler() {
                                        public void handleMessage(Message msg) {
                                            super.handleMessage(msg);
                                            missionplaytime = false;
                                            missionplaytime_2 = false;
                                            // apply() writes the two counters to preferences in
                                            // the background without blocking this handler.
                                            SharedPreferences.Editor editor = processInfo.edit();
                                            // Counters only move for missions whose ptm_auto entry
                                            // is not "1". ptm_auto must therefore have an entry at
                                            // every mission number that can reach this point.
                                            if (!ptm_auto.get(missionNumber).equals("1"))   // 자동미션이 아닌 경우에만
                                            {
                                                if (correctAnswer == 1)
                                                    sucess_count = sucess_count + 1;
                                                else fail_count = fail_count + 1;
                                                editor.putInt("sucess_count", sucess_count);
                                                editor.putInt("fail_count", fail_count);
                                                editor.apply();
                                            }
                                            resultMission();
                                            // With missionLink set, the counters above are still
                                            // updated, but the link message replaces the tally
                                            // dialog. The flag is consumed so it affects only this
                                            // one result.
                                            if (missionLink == false) {
                                                int csuccess = sucess_count;
                                                int cfail = fail_count;
                                                // bagnum and userPhone are appended as they are,
                                                // with no encoding.
                                                data = "?select=missionsf&bag_num=" + bagnum + "&phone=" + userPhone;
                                                String missionresult;
                                                missionresult = sc.getCouponData("BA_RESULTMISSION.php", data);
                                                try {
                                                    // The reply from sc.getCouponData is expected as
                                                    // "success:fail". For example "3:1" gives csuccess 3
                                                    // and cfail 1. With no colon, indexOf returns -1 and
                                                    // substring throws. A non-number makes parseInt
                                                    // throw, and a null reply throws on indexOf. All of
                                                    // these land in the catch below.
                                                    int index1 = missionresult.indexOf(':');
                                                    String ssuccesstg = missionresult.substring(0, index1);
                                                    String sfailtg = missionresult.substring(index1 + 1, missionresult.length());
                                                    csuccess = Integer.parseInt(ssuccesstg);
                                                    cfail = Integer.parseInt(sfailtg);
                                                } catch (Exception e) {
                                                    csuccess = sucess_count;
                                                    cfail = fail_count;
                                                }
                                                if (correctAnswer == 1) {

                                                    // Room types 1, 11 and 20 show the text returned by
                                                    // sc.getCouponData as the dialog body, with width 0
                                                    // and dialog_custom9. Every other room type builds
                                                    // the success and fail tally locally.
                                                    if (roomType == 1 || roomType == 11) {
                                                        data = "?select=singlesuccess&bag_num=" + bagnum + "&phone=" + userPhone;
                                                        missionresult = sc.getCouponData("BA_RESULTMISSION.php", data);
                                                        viewCustomDialog(0, missionresult, getString(R.string.ok),
                                                                "", R.layout.dialog_custom9, R.drawable.style_button3, 4);
                                                    } else if (roomType == 20) {
                                                        data = "?select=krzonesuccessgift2&bag_num=" + bagnum + "&phone=" + userPhone;
                                                        missionresult = sc.getCouponData("BA_RESULTMISSION.php", data);
                                                        viewCustomDialog(0, missionresult, getString(R.string.ok),
                                                                "", R.layout.dialog_custom9, R.drawable.style_button3, 4);
                                                    } else
                                                        viewCustomDialog(dialogWidth,
                                                                getString(R.string.start_result1)
                                                                        + getString(R.string.start_result3)
                                                                        + " " + csuccess + " " + getString(R.string.start_result5) + "\n"
                                                                        + getString(R.string.start_result4)
                                                                        + " " + cfail + " " + getString(R.string.start_result5),
                                                                getString(R.string.ok), "", R.layout.dialog_custom2,
                                                                R.drawable.style_button3, 4);
                                                } else {
                                                    viewCustomDialog(dialogWidth,
                                                            getString(R.string.start_result2)
                                                                    + getString(R.string.start_result3)
                                                                    + " " + csuccess + " " + getString(R.string.start_result5) + "\n"
                                                                    + getString(R.string.start_result4)
                                                                    + " " + cfail + " " + getString(R.string.start_result5),
                                                            getString(R.string.ok), "", R.layout.dialog_custom2,
                                                            R.drawable.style_button3, 4);
                                                }
                                            } else {
                                                missionLink = false;
                                                viewCustomDialog(dialogWidth, getString(R.string.start_missionlink), getString(R.string.ok), "", R.layout.dialog_custom2,
                                                        R.drawable.style_button3, 4);
                                            }
                                            // correctAnswer decides both the counter bump and the
                                            // dialog text. The handler reads it 700 ms after the
                                            // tap, so clearing it any earlier would record and
                                            // show a failure. Clearing it here keeps the next
                                            // mission from starting as solved.
                                            correctAnswer = 0;
                                        }
                                    };
                                    // The result is delayed 700 ms so the right or wrong toast is
                                    // seen before the result dialog opens. The panel itself is
                                    // hidden right away below.
                                    hd.sendEmptyMessageDelayed(0, 700);

                                    // The panel and the running flag are cleared right away. Only
                                    // the dialog and counters wait for the delayed handler.
                                    groupmissionLL.setVisibility(View.INVISIBLE);
                                    missionType1_ing = false;
                                    exitBTN.setEnabled(true);
                                }
                            }

                        }
                    });
                    break;
                }

                case "1":
                case "120":
                case "220":
                case "320":
                case "420":
                case "520":
                case "620":
                case "720":
                case "820": {
                    showMap();
                    missionContentLL.removeAllViews();

                    missionTextLayout = (LinearLayout) li.inflate(R.layout.window_mission_input2, null); // 내용부분에 들어감
                    missionContentLL.addView(missionTextLayout);
                    TextView startTV = missionTextLayout.findViewById(R.id.missionInputTV);
                    startTV.setText(missionContents.get(missionNumber));

                    showHint(missionNumber, missionContentLL);
                    groupmissionLL.setVisibility(View.VISIBLE);
                    missionplaytime = true;
                    exitBTN.setEnabled(false);

                    final Button no1 = missionTextLayout.findViewById(R.id.no1);
                    final Button no2 = missionTextLayout.findViewById(R.id.no2);
                    final Button no3 = missionTextLayout.findViewById(R.id.no3);
                    final Button no4 = missionTextLayout.findViewById(R.id.no4);
                    // ptm_cho[missionNumber] must hold at least four entries, one per answer
                    // button.
                    no1.setText(ptm_cho[missionNumber][0]);
                    no2.setText(ptm_cho[missionNumber][1]);
                    no3.setText(ptm_cho[missionNumber][2]);
                    no4.setText(ptm_cho[missionNumber][3]);

                    // Same pressed-image pattern as the text mission: false keeps the click
                    // listener working.
                    no1.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View arg0, MotionEvent arg1) {
                            no1.setBackground(getResources().getDrawable(R.drawable.style_buttonyello));
                            return false;
                        }
                    });
                    no1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (soundonoff)
                                sound_buttonclickMP.start();
                            no1.setBackground(getResources().getDrawable(R.drawable.style_button));
                            // All four buttons are locked, not only the one tapped, so a second
                            // choice cannot be judged while this one is handled.
                            no1.setClickable(false);
                            no1.setEnabled(false);
                            no2.setClickable(false);
                            no2.setEnabled(false);
                            no3.setClickable(false);
                            no3.setEnabled(false);
                            no4.setClickable(false);
                            no4.setEnabled(false);

                            // Button n is right when missionAnswer holds the string "n", counting
                            // from 1, so this button matches "1".
                            if (missionAnswer.get(missionNumber).equals("1")) { // 답이 맞는 경우
                                if (soundonoff)
                                    sound_rightMP.start();
                                missionComplete = 1;
                                correctAnswer = 1;
                                missionTryNumber++;
                                correctAnserNumber++;
                                LinearLayout toastlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.toast_image, null);
                                ImageView toastI = toastlayout.findViewById(R.id.msgIV);
                                toastI.setBackgroundResource(R.drawable.message_right_1);

                                final Toast toast = Toast.makeText(EvengoActivity.this, "", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.setView(toastlayout);
                                toast.show();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        toast.cancel();
                                    }
                                }, 900);
                            } else {
                                if (soundonoff)
                                    sound_wrongMP.start();
                                missionComplete = 1;
                                correctAnswer = 0;
                                missionTryNumber++;
                                LinearLayout toastlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.toast_image, null);
                                ImageView toastI = toastlayout.findViewById(R.id.msgIV);
                                toastI.setBackgroundResource(R.drawable.message_wrong);

                                final Toast toast = Toast.makeText(EvengoActivity.this, "", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.setView(toastlayout);
                                toast.show();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        toast.cancel();
                                    }
                                }, 900);

                                // The retry prompt is decided when the message arrives, one second
                                // after the wrong toast, using missionTryNumber at that moment.
                                Handler hd = new Handler() {
                                    public void handleMessage(Message msg) {
                                        super.handleMessage(msg);
                                        if (missionTryNumber == 1) {
                                            LinearLayout toastlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.toast_image, null);
                                            ImageView toastI = toastlayout.findViewById(R.id.msgIV);
                                            toastI.setBackgroundResource(R.drawable.message_again);

                                            final Toast toast = Toast.makeText(EvengoActivity.this, "", Toast.LENGTH_SHORT);
                                            toast.setGravity(Gravity.CENTER, 0, 0);
                                            toast.setView(toastlayout);
                                            toast.show();

                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    toast.cancel();
                                                }
                                            }, 900);
                                        }

                                    }
                                };
                                hd.sendEmptyMessageDelayed(0, 1000);

                                // The wrong branch always unlocks all four buttons. If this was
                                // the second try, the panel is hidden right after by the ending
                                // below.
                                no1.setClickable(true);
                                no1.setEnabled(true);
                                no2.setClickable(true);
                                no2.setEnabled(true);
                                no3.setClickable(true);
                                no3.setEnabled(true);
                                no4.setClickable(true);
                                no4.setEnabled(true);
                            }

                            // A right choice or the second wrong choice ends the mission. A first
                            // wrong choice leaves the four buttons open for one more try.
                            if (missionTryNumber > 1 || correctAnswer == 1) {
                                missionTryNumber = 0;
                                Handler hd = new Handler() {
                                    public void handleMessage(Message msg) {
                                        super.handleMessage(msg);
                                        missionplaytime = false;
                                        missionplaytime_2 = false;
                                        SharedPreferences.Editor editor = processInfo.edit();
                                        // Auto missions (ptm_auto "1") are judged but leave
                                        // sucess_count and fail_count unchanged.
                                        if (!ptm_auto.get(missionNumber).equals("1"))   // 자동미션이 아닌 경우에만
                                        {
                                            if (correctAnswer == 1)
                                                sucess_count = sucess_count + 1;
                                            else fail_count = fail_count + 1;
                                            editor.putInt("sucess_count", sucess_count);
                                            editor.putInt("fail_count", fail_count);
                                            editor.apply();
                                        }
                                        resultMission();
                                        if (missionLink == false) {
                                            int csuccess = sucess_count;
                                            int cfail = fail_count;
                                            data = "?select=missionsf&bag_num=" + bagnum + "&phone=" + userPhone;
                                            String missionresult;
                                            missionresult = sc.getCouponData("BA_RESULTMISSION.php", data);

                                            // Same "success:fail" reply format as the text
                                            // mission. Any failure falls back to the local counts.
                                            try {
                                                int index1 = missionresult.indexOf(':');
                                                String ssuccesstg = missionresult.substring(0, index1);
                                                String sfailtg = missionresult.substring(index1 + 1, missionresult.length());
                                                csuccess = Integer.parseInt(ssuccesstg);
                                                cfail = Integer.parseInt(sfailtg);
                                            } catch (Exception e) {
                                                csuccess = sucess_count;
                                                cfail = fail_count;
                                            }
                                            if (correctAnswer == 1) {

                                                if (roomType == 1 || roomType == 11) {
                                                    data = "?select=singlesuccess&bag_num=" + bagnum + "&phone=" + userPhone;
                                                    missionresult = sc.getCouponData("BA_RESULTMISSION.php", data);
                                                    viewCustomDialog(0, missionresult, getString(R.string.ok),
                                                            "", R.layout.dialog_custom9, R.drawable.style_button3, 4);
                                                } else if (roomType == 20) {
                                                    data = "?select=krzonesuccessgift2&bag_num=" + bagnum + "&phone=" + userPhone;
                                                    missionresult = sc.getCouponData("BA_RESULTMISSION.php", data);
                                                    viewCustomDialog(0, missionresult, getString(R.string.ok),
                                                            "", R.layout.dialog_custom9, R.drawable.style_button3, 4);
                                                } else
                                                    viewCustomDialog(dialogWidth,
                                                            getString(R.string.start_result1)
                                                                    + getString(R.string.start_result3)
                                                                    + " " + csuccess + " " + getString(R.string.start_result5) + "\n"
                                                                    + getString(R.string.start_result4)
                                                                    + " " + cfail + " " + getString(R.string.start_result5),
                                                            getString(R.string.ok), "", R.layout.dialog_custom2,
                                                            R.drawable.style_button3, 4);
                                            } else {
                                                viewCustomDialog(dialogWidth,
                                                        getString(R.string.start_result2)
                                                                + getString(R.string.start_result3)
                                                                + " " + csuccess + " " + getString(R.string.start_result5) + "\n"
                                                                + getString(R.string.start_result4)
                                                                + " " + cfail + " " + getString(R.string.start_result5),
                                                        getString(R.string.ok), "", R.layout.dialog_custom2,
                                                        R.drawable.style_button3, 4);
                                            }
                                        } else {
                                            missionLink = false;
                                            viewCustomDialog(dialogWidth, getString(R.string.start_missionlink), getString(R.string.ok), "", R.layout.dialog_custom2,
                                                    R.drawable.style_button3, 4);
                                        }
                                        // Cleared only after the result has been recorded and
                                        // shown, because this delayed handler still reads it.
                                        correctAnswer = 0;
                                    }
                                };
                                // 700 ms gives the right or wrong toast time on screen before the
                                // result dialog.
                                hd.sendEmptyMessageDelayed(0, 700);
                                groupmissionLL.setVisibility(View.INVISIBLE);
                                exitBTN.setEnabled(true);
                            }
                        }

                    });
                    no2.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View arg0, MotionEvent arg1) {
                            no2.setBackground(getResources().getDrawable(R.drawable.style_buttonyello));
                            return false;
                        }
                    });
                    // Same flow as the first button. Only the expected answer string changes, to
                    // "2".
                    no2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (soundonoff)
                                sound_buttonclickMP.start();
                            no2.setBackground(getResources().getDrawable(R.drawable.style_button));
                            no1.setClickable(false);
                            no1.setEnabled(false);
                            no2.setClickable(false);
                            no2.setEnabled(false);
                            no3.setClickable(false);
                            no3.setEnabled(false);
                            no4.setClickable(false);
                            no4.setEnabled(false);

                            // Right when missionAnswer is "2".
                            if (missionAnswer.get(missionNumber).equals("2")) { // 답이 맞는 경우
                                if (soundonoff)
                                    sound_rightMP.start();
                                missionComplete = 1;
                                correctAnswer = 1;
                                missionTryNumber++;
                                correctAnserNumber++;
                                LinearLayout toastlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.toast_image, null);
                                ImageView toastI = toastlayout.findViewById(R.id.msgIV);
                                toastI.setBackgroundResource(R.drawable.message_right_1);

                                final Toast toast = Toast.makeText(EvengoActivity.this, "", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.setView(toastlayout);
                                toast.show();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        toast.cancel();
                                    }
                                }, 900);
                            } else {
                                if (soundonoff)
                                    sound_wrongMP.start();
                                missionComplete = 1;
                                correctAnswer = 0;
                                missionTryNumber++;
                                LinearLayout toastlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.toast_image, null);
                                ImageView toastI = toastlayout.findViewById(R.id.msgIV);
                                toastI.setBackgroundResource(R.drawable.message_wrong);

                                final Toast toast = Toast.makeText(EvengoActivity.this, "", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.setView(toastlayout);
                                toast.show();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        toast.cancel();
                                    }
                                }, 900);

                                Handler hd = new Handler() {
                                    public void handleMessage(Message msg) {
                                        super.handleMessage(msg);
                                        if (missionTryNumber == 1) {
                                            LinearLayout toastlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.toast_image, null);
                                            ImageView toastI = toastlayout.findViewById(R.id.msgIV);
                                            toastI.setBackgroundResource(R.drawable.message_again);

                                            final Toast toast = Toast.makeText(EvengoActivity.this, "", Toast.LENGTH_SHORT);
                                            toast.setGravity(Gravity.CENTER, 0, 0);
                                            toast.setView(toastlayout);
                                            toast.show();
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    toast.cancel();
                                                }
                                            }, 900);
                                        }

                                    }
                                };
                                hd.sendEmptyMessageDelayed(0, 1000);

                                // Unlock after a wrong choice so a second choice is possible.
                                no1.setClickable(true);
                                no1.setEnabled(true);
                                no2.setClickable(true);
                                no2.setEnabled(true);
                                no3.setClickable(true);
                                no3.setEnabled(true);
                                no4.setClickable(true);
                                no4.setEnabled(true);
                            }

                            // The mission ends on a right choice or the second wrong one.
                            if (missionTryNumber > 1 || correctAnswer == 1) {
                                missionTryNumber = 0;

                                Handler hd = new Handler() {
                                    public void handleMessage(Message msg) {
                                        super.handleMessage(msg);
                                        missionplaytime = false;
                                        missionplaytime_2 = false;
                                        SharedPreferences.Editor editor = processInfo.edit();
                                        // Auto missions are excluded from the counters.
                                        if (!ptm_auto.get(missionNumber).equals("1"))   // 자동미션이 아닌 경우에만
                                        {
                                            if (correctAnswer == 1)
                                                sucess_count = sucess_count + 1;
                                            else fail_count = fail_count + 1;
                                            editor.putInt("sucess_count", sucess_count);
                                            editor.putInt("fail_count", fail_count);
                                            editor.apply();
                                        }
                                        resultMission();
                                        if (missionLink == false) {
                                            int csuccess = sucess_count;
                                            int cfail = fail_count;
                                            data = "?select=missionsf&bag_num=" + bagnum + "&phone=" + userPhone;
                                            String missionresult;
                                            missionresult = sc.getCouponData("BA_RESULTMISSION.php", data);

                                            try {
                                                int index1 = missionresult.indexOf(':');
                                                String ssuccesstg = missionresult.substring(0, index1);
                                                String sfailtg = missionresult.substring(index1 + 1, missionresult.length());
                                                csuccess = Integer.parseInt(ssuccesstg);
                                                cfail = Integer.parseInt(sfailtg);
                                            } catch (Exception e) {
                                                csuccess = sucess_count;
                                                cfail = fail_count;
                                            }
                                            if (correctAnswer == 1) {

                                                if (roomType == 1 || roomType == 11) {
                                                    data = "?select=singlesuccess&bag_num=" + bagnum + "&phone=" + userPhone;
                                                    missionresult = sc.getCouponData("BA_RESULTMISSION.php", data);
                                                    viewCustomDialog(0, missionresult, getString(R.string.ok),
                                                            "", R.layout.dialog_custom9, R.drawable.style_button3, 4);
                                                } else if (roomType == 20) {
                                                    data = "?select=krzonesuccessgift2&bag_num=" + bagnum + "&phone=" + userPhone;
                                                    missionresult = sc.getCouponData("BA_RESULTMISSION.php", data);
                                                    viewCustomDialog(0, missionresult, getString(R.string.ok),
                                                            "", R.layout.dialog_custom9, R.drawable.style_button3, 4);
                                                } else
                                                    viewCustomDialog(dialogWidth,
                                                            getString(R.string.start_result1)
                                                                    + getString(R.string.start_result3)
                                                                    + " " + csuccess + " " + getString(R.string.start_result5) + "\n"
                                                                    + getString(R.string.start_result4)
                                                                    + " " + cfail + " " + getString(R.string.start_result5),
                                                            getString(R.string.ok), "", R.layout.dialog_custom2,
                                                            R.drawable.style_button3, 4);
                                            } else {
                                                viewCustomDialog(dialogWidth,
                                                        getString(R.string.start_result2)
                                                                + getString(R.string.start_result3)
                                                                + " " + csuccess + " " + getString(R.string.start_result5) + "\n"
                                                                + getString(R.string.start_result4)
                                                                + " " + cfail + " " + getString(R.string.start_result5),
                                                        getString(R.string.ok), "", R.layout.dialog_custom2,
                                                        R.drawable.style_button3, 4);
                                            }
                                        } else {
                                            missionLink = false;
                                            viewCustomDialog(dialogWidth, getString(R.string.start_missionlink), getString(R.string.ok), "", R.layout.dialog_custom2,
                                                    R.drawable.style_button3, 4);
                                        }
                                        correctAnswer = 0;
                                    }
                                };
                                // The result dialog follows the answer toast by 700 ms.
                                hd.sendEmptyMessageDelayed(0, 700);
                                groupmissionLL.setVisibility(View.INVISIBLE);
                                exitBTN.setEnabled(true);
                            }
                        }
                    });
                    no3.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View arg0, MotionEvent arg1) {
                            no3.setBackground(getResources().getDrawable(R.drawable.style_buttonyello));
                            return false;
                        }
                    });
                    // Same flow as the first button, with "3" as the expected answer.
                    no3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (soundonoff)
                                sound_buttonclickMP.start();
                            no3.setBackground(getResources().getDrawable(R.drawable.style_button));
                            no1.setClickable(false);
                            no1.setEnabled(false);
                            no2.setClickable(false);
                            no2.setEnabled(false);
                            no3.setClickable(false);
                            no3.setEnabled(false);
                            no4.setClickable(false);
                            no4.setEnabled(false);

                            // Right when missionAnswer is "3".
                            if (missionAnswer.get(missionNumber).equals("3")) { // 답이 맞는 경우
                                if (soundonoff)
                                    sound_rightMP.start();
                                missionComplete = 1;
                                correctAnswer = 1;
                                missionTryNumber++;
                                correctAnserNumber++;
                                LinearLayout toastlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.toast_image, null);
                                ImageView toastI = toastlayout.findViewById(R.id.msgIV);
                                toastI.setBackgroundResource(R.drawable.message_right_1);

                                final Toast toast = Toast.makeText(EvengoActivity.this, "", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.setView(toastlayout);
                                toast.show();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        toast.cancel();
                                    }
                                }, 900);
                            } else {
                                if (soundonoff)
                                    sound_wrongMP.start();
                                missionComplete = 1;
                                correctAnswer = 0;
                                missionTryNumber++;
                                LinearLayout toastlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.toast_image, null);
                                ImageView toastI = toastlayout.findViewById(R.id.msgIV);
                                toastI.setBackgroundResource(R.drawable.message_wrong);

                                final Toast toast = Toast.makeText(EvengoActivity.this, "", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.setView(toastlayout);
                                toast.show();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        toast.cancel();
                                    }
                                }, 900);

                                Handler hd = new Handler() {
                                    public void handleMessage(Message msg) {
                                        super.handleMessage(msg);
                                        if (missionTryNumber == 1) {
                                            LinearLayout toastlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.toast_image, null);
                                            ImageView toastI = toastlayout.findViewById(R.id.msgIV);
                                            toastI.setBackgroundResource(R.drawable.message_again);

                                            final Toast toast = Toast.makeText(EvengoActivity.this, "", Toast.LENGTH_SHORT);
                                            toast.setGravity(Gravity.CENTER, 0, 0);
                                            toast.setView(toastlayout);
                                            toast.show();
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    toast.cancel();
                                                }
                                            }, 900);
                                        }

                                    }
                                };
                                hd.sendEmptyMessageDelayed(0, 1000);

                                no1.setClickable(true);
                                no1.setEnabled(true);
                                no2.setClickable(true);
                                no2.setEnabled(true);
                                no3.setClickable(true);
                                no3.setEnabled(true);
                                no4.setClickable(true);
                                no4.setEnabled(true);
                            }

                            // A right answer or two tries ends the mission here.
                            if (missionTryNumber > 1 || correctAnswer == 1) {
                                missionTryNumber = 0;

                                Handler hd = new Handler() {
                                    public void handleMessage(Message msg) {
                                        super.handleMessage(msg);
                                        missionplaytime = false;
                                        missionplaytime_2 = false;
                                        SharedPreferences.Editor editor = processInfo.edit();
                                        if (!ptm_auto.get(missionNumber).equals("1"))   // 자동미션이 아닌 경우에만
                                        {
                                            if (correctAnswer == 1)
                                                sucess_count = sucess_count + 1;
                                            else fail_count = fail_count + 1;
                                            editor.putInt("sucess_count", sucess_count);
                                            editor.putInt("fail_count", fail_count);
                                            editor.apply();
                                        }
                                        resultMission();
                                        if (missionLink == false) {
                                            int csuccess = sucess_count;
                                            int cfail = fail_count;
                                            data = "?select=missionsf&bag_num=" + bagnum + "&phone=" + userPhone;
                                            String missionresult;
                                            missionresult = sc.getCouponData("BA_RESULTMISSION.php", data);

                                            try {
                                                int index1 = missionresult.indexOf(':');
                                                String ssuccesstg = missionresult.substring(0, index1);
                                                String sfailtg = missionresult.substring(index1 + 1, missionresult.length());
                                                csuccess = Integer.parseInt(ssuccesstg);
                                                cfail = Integer.parseInt(sfailtg);
                                            } catch (Exception e) {
                                                csuccess = sucess_count;
                                                cfail = fail_count;
                                            }
                                            if (correctAnswer == 1) {

                                                if (roomType == 1 || roomType == 11) {
                                                    data = "?select=singlesuccess&bag_num=" + bagnum + "&phone=" + userPhone;
                                                    missionresult = sc.getCouponData("BA_RESULTMISSION.php", data);
                                                    viewCustomDialog(0, missionresult, getString(R.string.ok),
                                                            "", R.layout.dialog_custom9, R.drawable.style_button3, 4);
                                                } else if (roomType == 20) {
                                                    data = "?select=krzonesuccessgift2&bag_num=" + bagnum + "&phone=" + userPhone;
                                                    missionresult = sc.getCouponData("BA_RESULTMISSION.php", data);
                                                    viewCustomDialog(0, missionresult, getString(R.string.ok),
                                                            "", R.layout.dialog_custom9, R.drawable.style_button3, 4);
                                                } else
                                                    viewCustomDialog(dialogWidth,
                                                            getString(R.string.start_result1)
                                                                    + getString(R.string.start_result3)
                                                                    + " " + csuccess + " " + getString(R.string.start_result5) + "\n"
                                                                    + getString(R.string.start_result4)
                                                                    + " " + cfail + " " + getString(R.string.start_result5),
                                                            getString(R.string.ok), "", R.layout.dialog_custom2,
                                                            R.drawable.style_button3, 4);
                                            } else {
                                                viewCustomDialog(dialogWidth,
                                                        getString(R.string.start_result2)
                                                                + getString(R.string.start_result3)
                                                                + " " + csuccess + " " + getString(R.string.start_result5) + "\n"
                                                                + getString(R.string.start_result4)
                                                                + " " + cfail + " " + getString(R.string.start_result5),
                                                        getString(R.string.ok), "", R.layout.dialog_custom2,
                                                        R.drawable.style_button3, 4);
                                            }
                                        } else {
                                            missionLink = false;
                                            viewCustomDialog(dialogWidth, getString(R.string.start_missionlink), getString(R.string.ok), "", R.layout.dialog_custom2,
                                                    R.drawable.style_button3, 4);
                                        }
                                        correctAnswer = 0;
                                    }
                                };
                                // The panel hides now and the result dialog opens 700 ms later.
                                hd.sendEmptyMessageDelayed(0, 700);
                                groupmissionLL.setVisibility(View.INVISIBLE);
                                exitBTN.setEnabled(true);
                            }
                        }
                    });
                    no4.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View arg0, MotionEvent arg1) {
                            no4.setBackground(getResources().getDrawable(R.drawable.style_buttonyello));
                            return false;
                        }
                    });
                    // Same flow as the first button, with "4" as the expected answer.
                    no4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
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

                            // Right when missionAnswer is "4".
                            if (missionAnswer.get(missionNumber).equals("4")) { // 답이 맞는 경우
                                if (soundonoff)
                                    sound_rightMP.start();
                                missionComplete = 1;
                                correctAnswer = 1;
                                missionTryNumber++;
                                correctAnserNumber++;
                                LinearLayout toastlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.toast_image, null);
                                ImageView toastI = toastlayout.findViewById(R.id.msgIV);
                                toastI.setBackgroundResource(R.drawable.message_right_1);

                                final Toast toast = Toast.makeText(EvengoActivity.this, "", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.setView(toastlayout);
                                toast.show();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        toast.cancel();
                                    }
                                }, 900);
                            } else {
                                if (soundonoff)
                                    sound_wrongMP.start();
                                missionComplete = 1;
                                correctAnswer = 0;
                                missionTryNumber++;
                                LinearLayout toastlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.toast_image, null);
                                ImageView toastI = toastlayout.findViewById(R.id.msgIV);
                                toastI.setBackgroundResource(R.drawable.message_wrong);

                                final Toast toast = Toast.makeText(EvengoActivity.this, "", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.setView(toastlayout);
                                toast.show();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        toast.cancel();
                                    }
                                }, 900);

                                Handler hd = new Handler() {
                                    public void handleMessage(Message msg) {
                                        super.handleMessage(msg);
                                        if (missionTryNumber == 1) {
                                            LinearLayout toastlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.toast_image, null);
                                            ImageView toastI = toastlayout.findViewById(R.id.msgIV);
                                            toastI.setBackgroundResource(R.drawable.message_again);

                                            final Toast toast = Toast.makeText(EvengoActivity.this, "", Toast.LENGTH_SHORT);
                                            toast.setGravity(Gravity.CENTER, 0, 0);
                                            toast.setView(toastlayout);
                                            toast.show();
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    toast.cancel();
                                                }
                                            }, 900);
                                        }

                                    }
                                };
                                hd.sendEmptyMessageDelayed(0, 1000);

                                no1.setClickable(true);
                                no1.setEnabled(true);
                                no2.setClickable(true);
                                no2.setEnabled(true);
                                no3.setClickable(true);
                                no3.setEnabled(true);
                                no4.setClickable(true);
                                no4.setEnabled(true);
                            }

                            // A right answer or two tries ends the mission.
                            if (missionTryNumber > 1 || correctAnswer == 1) {
                                missionTryNumber = 0;

                                Handler hd = new Handler() {
                                    public void handleMessage(Message msg) {
                                        super.handleMessage(msg);
                                        missionplaytime = false;
                                        missionplaytime_2 = false;
                                        SharedPreferences.Editor editor = processInfo.edit();
                                        if (!ptm_auto.get(missionNumber).equals("1"))   // 자동미션이 아닌 경우에만
                                        {
                                            if (correctAnswer == 1)
                                                sucess_count = sucess_count + 1;
                                            else fail_count = fail_count + 1;
                                            editor.putInt("sucess_count", sucess_count);
                                            editor.putInt("fail_count", fail_count);
                                            editor.apply();
                                        }
                                        resultMission();
                                        if (missionLink == false) {
                                            int csuccess = sucess_count;
                                            int cfail = fail_count;
                                            data = "?select=missionsf&bag_num=" + bagnum + "&phone=" + userPhone;
                                            String missionresult;
                                            missionresult = sc.getCouponData("BA_RESULTMISSION.php", data);

                                            try {
                                                int index1 = missionresult.indexOf(':');
                                                String ssuccesstg = missionresult.substring(0, index1);
                                                String sfailtg = missionresult.substring(index1 + 1, missionresult.length());
                                                csuccess = Integer.parseInt(ssuccesstg);
                                                cfail = Integer.parseInt(sfailtg);
                                            } catch (Exception e) {
                                                csuccess = sucess_count;
                                                cfail = fail_count;
                                            }
                                            if (correctAnswer == 1) {

                                                if (roomType == 1 || roomType == 11) {
                                                    data = "?select=singlesuccess&bag_num=" + bagnum + "&phone=" + userPhone;
                                                    missionresult = sc.getCouponData("BA_RESULTMISSION.php", data);
                                                    viewCustomDialog(0, missionresult, getString(R.string.ok),
                                                            "", R.layout.dialog_custom9, R.drawable.style_button3, 4);
                                                } else if (roomType == 20) {
                                                    data = "?select=krzonesuccessgift2&bag_num=" + bagnum + "&phone=" + userPhone;
                                                    missionresult = sc.getCouponData("BA_RESULTMISSION.php", data);
                                                    viewCustomDialog(0, missionresult, getString(R.string.ok),
                                                            "", R.layout.dialog_custom9, R.drawable.style_button3, 4);
                                                } else
                                                    viewCustomDialog(dialogWidth,
                                                            getString(R.string.start_result1)
                                                                    + getString(R.string.start_result3)
                                                                    + " " + csuccess + " " + getString(R.string.start_result5) + "\n"
                                                                    + getString(R.string.start_result4)
                                                                    + " " + cfail + " " + getString(R.string.start_result5),
                                                            getString(R.string.ok), "", R.layout.dialog_custom2,
                                                            R.drawable.style_button3, 4);
                                            } else {
                                                viewCustomDialog(dialogWidth,
                                                        getString(R.string.start_result2)
                                                                + getString(R.string.start_result3)
                                                                + " " + csuccess + " " + getString(R.string.start_result5) + "\n"
                                                                + getString(R.string.start_result4)
                                                                + " " + cfail + " " + getString(R.string.start_result5),
                                                        getString(R.string.ok), "", R.layout.dialog_custom2,
                                                        R.drawable.style_button3, 4);
                                            }
                                        } else {
                                            missionLink = false;
                                            viewCustomDialog(dialogWidth, getString(R.string.start_missionlink), getString(R.string.ok), "", R.layout.dialog_custom2,
                                                    R.drawable.style_button3, 4);
                                        }
                                        correctAnswer = 0;
                                    }
                                };
                                // Same 700 ms gap between toast and result dialog as the other
                                // buttons.
                                hd.sendEmptyMessageDelayed(0, 700);
                                groupmissionLL.setVisibility(View.INVISIBLE);
                                exitBTN.setEnabled(true);
                            }
                        }
                    });


                    break;
                }

                case "2":// 미션타입2
                case "140":
                case "240":
                case "340":
                case "440":
                case "540":
                case "640":
                case "740":
                case "840": {
                    showMap();
                    missionContentLL.removeAllViews();

                    missionTextLayout = (LinearLayout) li.inflate(R.layout.window_mission_type3, null); // 내용부분에 들어감
                    missionContentLL.addView(missionTextLayout);
                    TextView startTV = missionTextLayout.findViewById(R.id.missionInputTV);
                    startTV.setText(missionContents.get(missionNumber));

                    showHint(missionNumber, missionContentLL);
                    groupmissionLL.setVisibility(View.VISIBLE);
                    missionplaytime = true;
                    exitBTN.setEnabled(false);

                    final Button ok = missionTextLayout.findViewById(R.id.missionInputOKBTN);
                    ok.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View arg0, MotionEvent arg1) {
                            ok.setBackground(getResources().getDrawable(R.drawable.mission_start_2));
                            return false;
                        }
                    });
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (soundonoff)
                                sound_buttonclickMP.start();
                            ok.setBackground(getResources().getDrawable(R.drawable.mission_start_1));

                            // The start button only hides the panel and re-enables exit. From here
                            // the mission is carried on by missionType2_ing and missionType2_num.
                            groupmissionLL.setVisibility(View.INVISIBLE);
                            exitBTN.setEnabled(true);
                            // The guard keeps a second tap from restarting a mission that is
                            // already running. The stored mission number stays the first one.
                            if (missionType2_ing == false) {
                                missionType2_ing = true;
                                missionType2_num = missionNumber;
                                changeCamer = true;
                            }
                        }
                    });
                    break;
                }

                case "3":// 미션타입3
                case "130":
                case "230":
                case "330":
                case "430":
                case "530":
                case "630":
                case "730":
                case "830": {
                    showMap();
                    missionContentLL.removeAllViews();

                    missionTextLayout = (LinearLayout) li.inflate(R.layout.window_mission_type3, null); // 내용부분에 들어감
                    missionContentLL.addView(missionTextLayout);
                    TextView startTV = missionTextLayout.findViewById(R.id.missionInputTV);
                    startTV.setText(missionContents.get(missionNumber));

                    showHint(missionNumber, missionContentLL);
                    groupmissionLL.setVisibility(View.VISIBLE);
                    missionplaytime = true;
                    exitBTN.setEnabled(false);

                    final Button ok = missionTextLayout.findViewById(R.id.missionInputOKBTN);
                    ok.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View arg0, MotionEvent arg1) {
                            ok.setBackground(getResources().getDrawable(R.drawable.mission_start_2));
                            return false;
                        }
                    });
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (soundonoff)
                                sound_buttonclickMP.start();
                            ok.setBackground(getResources().getDrawable(R.drawable.mission_start_1));

                            groupmissionLL.setVisibility(View.INVISIBLE);
                            exitBTN.setEnabled(true);
                            // The guard keeps a second tap from drawing a new goal while this
                            // mission is running.
                            if (missionType3_ing == false) {
                                missionType3_ing = true;
                                missionType3_num = missionNumber;
                                if (roomType == 20) {
                                    // 100m 이내의 다른 미션 중에서 목표를 고른다
                                    int hint[] = new int[10];
                                    for (int k = 0; k < 10; k++)
                                        hint[k] = 0;

                                    float distance[] = new float[1];
                                    // Missions are numbered 1..missionCount, so missionLatitude
                                    // and missionLongitude need an entry at each of these indices
                                    // as well as at the current one.
                                    for (int i = 1; i <= missionCount; i++) {
                                        if (!(missionType3_num == i)) {
                                            try {
                                                // The lists hold Double, so a null entry throws
                                                // NullPointerException on unboxing. The catch treats
                                                // that mission as 300 m away, outside the 100 m
                                                // radius.
                                                Location.distanceBetween(missionLatitude.get(missionType3_num), missionLongitude.get(missionType3_num), missionLatitude.get(i), missionLongitude.get(i), distance);
                                            } catch (NullPointerException e) {
                                                distance[0] = 300;
                                            }
                                            // Only the first ten missions within 100 m are kept.
                                            // Later ones find no free slot and are skipped.
                                            if (distance[0] < 100) {
                                                for (int j = 0; j < 10; j++) {
                                                    if (hint[j] == 0) {
                                                        hint[j] = i;
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    int cnt = 0;
                                    // cnt ends as the index of the first empty slot. When fewer
                                    // than ten neighbours were stored, that equals how many were
                                    // found.
                                    for (int i = 0; i < 10; i++) {
                                        if (hint[i] == 0) {
                                            cnt = i;
                                            break;
                                        }
                                    }
                                    // nextInt(cnt) draws from 0..cnt-1. With three neighbours, one
                                    // of hint[0], hint[1] or hint[2] becomes the goal.
                                    int rddata = random.nextInt(cnt);
                                    missionType3_goal = hint[rddata];
                                } else {
                                    // This draws from 1..missionCount and draws again while the
                                    // result equals the current mission. With missionCount 5 and
                                    // current mission 2, the goal is 1, 3, 4 or 5.
                                    do {
                                        missionType3_goal = random.nextInt(missionCount) + 1;
                                    }
                                    while (missionType3_num == missionType3_goal);
                                }

                                // The goal is kept in preferences under missionType3_goal. apply()
                                // writes it in the background.
                                editor.putInt("missionType3_goal", missionType3_goal);
                                editor.apply();

                                changeCamer = true;
                            }
                        }
                    });
                    break;
                }
                case "4":// 미션타입4
                case "150":
                case "250":
                case "350":
                case "450":
                case "550":
                case "650":
                case "750":
                case "850": {
                    showMap();
                    missionContentLL.removeAllViews();

                    missionTextLayout = (LinearLayout) li.inflate(R.layout.window_mission_type3, null); // 내용부분에 들어감
                    missionContentLL.addView(missionTextLayout);
                    TextView startTV = missionTextLayout.findViewById(R.id.missionInputTV);
                    startTV.setText(missionContents.get(missionNumber));

                    showHint(missionNumber, missionContentLL);
                    groupmissionLL.setVisibility(View.VISIBLE);
                    missionplaytime = true;
                    exitBTN.setEnabled(false);

                    final Button ok = missionTextLayout.findViewById(R.id.missionInputOKBTN);
                    ok.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View arg0, MotionEvent arg1) {
                            ok.setBackground(getResources().getDrawable(R.drawable.mission_start_2));
                            return false;
                        }
                    });
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (soundonoff)
                                sound_buttonclickMP.start();
                            ok.setBackground(getResources().getDrawable(R.drawable.mission_start_1));

                            groupmissionLL.setVisibility(View.INVISIBLE);
                            exitBTN.setEnabled(true);
                            // A second tap while missionType4_ing is set does not draw a new goal
                            // or a new warp point.
                            if (missionType4_ing == false) {
                                missionType4_ing = true;
                                missionType4_num = missionNumber;

                                if (roomType == 20) {
                                    // 100m 이내의 다른 미션 중에서 목표를 고른다
                                    int hint[] = new int[10];
                                    for (int k = 0; k < 10; k++)
                                        hint[k] = 0;

                                    float distance[] = new float[1];
                                    // The same 100 m neighbour search as in type 3, measured from
                                    // the current mission's coordinates.
                                    for (int i = 1; i <= missionCount; i++) {
                                        if (!(missionType4_num == i)) {
                                            try {
                                                // A null coordinate makes this throw. It then counts
                                                // as 300 m and is never picked.
                                                Location.distanceBetween(missionLatitude.get(missionType4_num), missionLongitude.get(missionType4_num), missionLatitude.get(i), missionLongitude.get(i), distance);
                                            } catch (NullPointerException e) {
                                                distance[0] = 300;
                                            }
                                            if (distance[0] < 100) {
                                                for (int j = 0; j < 10; j++) {
                                                    if (hint[j] == 0) {
                                                        hint[j] = i;
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    int cnt = 0;
                                    for (int i = 0; i < 10; i++) {
                                        if (hint[i] == 0) {
                                            cnt = i;
                                            break;
                                        }
                                    }
                                    // Picks one of the stored neighbours in the same way as type
                                    // 3.
                                    int rddata = random.nextInt(cnt);
                                    missionType4_goal = hint[rddata];
                                } else {
                                    // The goal is any other mission number from 1..missionCount.
                                    do {
                                        missionType4_goal = random.nextInt(missionCount) + 1;
                                    }
                                    while (missionType4_num == missionType4_goal);
                                }
                                // Each axis is moved by 0.00025 degrees. The sign comes from the
                                // parity of a draw from 0..9: even means plus, which is five of
                                // ten values. A latitude of 37.5 becomes 37.50025 or 37.49975,
                                // about 28 m north or south. On longitude the shift is shorter,
                                // shrinking with the cosine of the latitude.
                                int warp_gps = random.nextInt(10);
                                boolean warp_plus = (warp_gps % 2 == 0);
                                // The warp point starts from missionLatitude2/missionLongitude2 of
                                // the current mission, not from the lists used in the goal search.
                                warpMypoint1 = missionLatitude2.get(missionType4_num) + (warp_plus ? 0.00025 : -0.00025);

                                // The second axis gets its own draw, so the two signs are
                                // independent.
                                warp_gps = random.nextInt(10);
                                warp_plus = (warp_gps % 2 == 0);
                                warpMypoint2 = missionLongitude2.get(missionType4_num) + (warp_plus ? 0.00025 : -0.00025);

                                // Both are reset on every fresh start so no value from an earlier
                                // type 4 mission is carried over.
                                warpMypoint3 = 0;
                                warpMypoint4 = 0;

                                // SharedPreferences has no double type and putFloat would lose
                                // digits, so the coordinates are stored as their string form.
                                String set = "" + warpMypoint1;
                                String set2 = "" + warpMypoint2;
                                editor.putInt("missionType4_goal", missionType4_goal);
                                editor.putString("warpMypoint1", set);
                                editor.putString("warpMypoint2", set2);
                                editor.apply();

                                changeCamer = true;
                            }
                        }
                    });
                    break;
                }
                case "5":
                case "160":
                case "260":
                case "360":
                case "460":
                case "560":
                case "660":
                case "760":
                case "860": {
                    showMap();
                    missionContentLL.removeAllViews();

                    missionTextLayout = (LinearLayout) li.inflate(R.layout.window_mission_picture5, null); // 내용부분에 들어감
                    missionContentLL.addView(missionTextLayout);
                    TextView startTV = missionTextLayout.findViewById(R.id.missionInputTV);
                    startTV.setText(missionContents.get(missionNumber));
                    // qrurl now refers to this layout's text view and is cleared so no earlier
                    // text is shown.
                    qrurl = missionTextLayout.findViewById(R.id.textname);
                    qrurl.setText("");
                    showHint(missionNumber, missionContentLL);
                    groupmissionLL.setVisibility(View.VISIBLE);
                    missionplaytime = true;
                    exitBTN.setEnabled(false);

                    takepicture = missionTextLayout.findViewById(R.id.buttongo);
                    takepicture.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View arg0, MotionEvent arg1) {
                            takepicture.setBackground(getResources().getDrawable(R.drawable.mission_start_2));
                            return false;
                        }
                    });
                    takepicture.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (soundonoff)
                                sound_buttonclickMP.start();
                            takepicture.setBackground(getResources().getDrawable(R.drawable.mission_start_1));
                            // Taking the picture happens in Mission_Picture. This panel stays open
                            // behind it, and exit stays disabled.
                            Intent intent = new Intent(EvengoActivity.this, Mission_Picture.class);
                            startActivity(intent);
                        }
                    });

                    break;
                }
                case "6":
                case "170":
                case "270":
                case "370":
                case "470":
                case "570":
                case "670":
                case "770":
                case "870": {// 미션타입6
                    showMap();
                    missionContentLL.removeAllViews();

                    missionTextLayout = (LinearLayout) li.inflate(R.layout.window_mission_type3, null); // 내용부분에 들어감
                    missionContentLL.addView(missionTextLayout);
                    TextView startTV = missionTextLayout.findViewById(R.id.missionInputTV);
                    startTV.setText(missionContents.get(missionNumber));

                    showHint(missionNumber, missionContentLL);
                    groupmissionLL.setVisibility(View.VISIBLE);
                    missionplaytime = true;
                    exitBTN.setEnabled(false);

                    final Button ok = missionTextLayout.findViewById(R.id.missionInputOKBTN);
                    ok.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View arg0, MotionEvent arg1) {
                            ok.setBackground(getResources().getDrawable(R.drawable.mission_start_2));
                            return false;
                        }
                    });
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (soundonoff)
                                sound_buttonclickMP.start();
                            ok.setBackground(getResources().getDrawable(R.drawable.mission_start_1));

                            groupmissionLL.setVisibility(View.INVISIBLE);
                            exitBTN.setEnabled(true);

                            // A second tap while the mission runs keeps the box and target from
                            // the first start.
                            if (missionType6_ing == false) {

                                // These are seeds for a bounding box: each minimum starts at 1000
                                // and each maximum at 0, so the first point replaces them. This
                                // assumes positive latitudes and longitudes below 1000.
                                mission6_gps1Left = 1000;
                                mission6_gps1Right = 0;
                                mission6_gps2up = 0;
                                mission6_gps2down = 1000;
                                mission6_success = 0;
                                missionType6_num = missionNumber;

                                if (roomType == 20) {
                                    // 100m 이내의 다른 미션들로 범위를 정한다
                                    int hint[] = new int[10];
                                    for (int k = 0; k < 10; k++)
                                        hint[k] = 0;

                                    float distance[] = new float[1];
                                    for (int i = 1; i <= missionCount; i++) {
                                        if (!(missionType6_num == i)) {
                                            try {
                                                // An unboxing NullPointerException counts the
                                                // mission as 300 m away, leaving it out of the box.
                                                Location.distanceBetween(missionLatitude.get(missionType6_num), missionLongitude.get(missionType6_num), missionLatitude.get(i), missionLongitude.get(i), distance);
                                            } catch (NullPointerException e) {
                                                distance[0] = 300;
                                            }
                                            if (distance[0] < 100) {
                                                for (int j = 0; j < 10; j++) {
                                                    if (hint[j] == 0) {
                                                        hint[j] = i;
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    int cnt = 0;
                                    for (int i = 0; i < 10; i++) {
                                        if (hint[i] == 0) {
                                            cnt = i;
                                            break;
                                        }
                                    }
                                    // In room type 20 the box spans only the neighbours found, not
                                    // the current mission itself.
                                    for (int i = 0; i < cnt; i++) {
                                        double x = missionLatitude.get(hint[i]);
                                        double y = missionLongitude.get(hint[i]);
                                        if (x < mission6_gps1Left) // 위도
                                            mission6_gps1Left = x;
                                        if (mission6_gps1Right < x)
                                            mission6_gps1Right = x;

                                        if (y < mission6_gps2down) // 경도
                                            mission6_gps2down = y;
                                        if (mission6_gps2up < y)
                                            mission6_gps2up = y;
                                    }
                                } else {
                                    double x, y;
                                    // Outside room type 20 the box spans every entry of
                                    // missionPoints. GPS1 and GPS2 are parsed as decimal strings,
                                    // and parseDouble throws NumberFormatException on anything
                                    // else.
                                    for (int i = 0, dbSize = missionPoints.size(); i < dbSize; i++) {
                                        x = Double.parseDouble(missionPoints.get(i).getGPS1());
                                        y = Double.parseDouble(missionPoints.get(i).getGPS2());

                                        if (x < mission6_gps1Left) // 위도
                                            mission6_gps1Left = x;
                                        if (mission6_gps1Right < x)
                                            mission6_gps1Right = x;

                                        if (y < mission6_gps2down) // 경도
                                            mission6_gps2down = y;
                                        if (mission6_gps2up < y)
                                            mission6_gps2up = y;
                                    }
                                }

                                // The target is the centre of the box. For example, latitudes from
                                // 37.50 to 37.52 give 37.51, and longitudes from 127.00 to 127.04
                                // give 127.02.
                                missionType6_object1 = (mission6_gps1Left + mission6_gps1Right) / 2;
                                missionType6_object2 = (mission6_gps2down + mission6_gps2up) / 2;
                                // The timer is reset to 10 each time the mission starts.
                                missionType6_timer = 10;

                                // The running flag is set only after the target is computed, so
                                // anything reading it sees a finished target.
                                missionType6_ing = true;

                                changeCamer = true;
                            }
                        }
                    });
                    break;
                }
                case "50000": {
                    showMap();
                    if (missionContentLL != null) {
                        missionContentLL.removeAllViews();
                    }
                    missionPhotoLayout = (LinearLayout) li.inflate(R.layout.window_mission5_picture, null); // 내용부분에 들어감
                    missionContentLL.addView(missionPhotoLayout);
                    TextView startTV = missionPhotoLayout.findViewById(R.id.missionPictureTextTV);
                    startTV.setText(missionContents.get(missionNumber));

                    // Any camera still held is released before opening. Camera.open throws while
                    // another client holds the device.
                    if (mCamera != null) {
                        mCamera.release();
                        mCamera = null;
                    }
                    try {
                        if (mCamera == null) {
                            mCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
                        }
                    } catch (Exception e) {             //카메라 오작동 발생시
                        cameraError = 1;
                        e.printStackTrace();
                    }

                    if (cameraError == 0) {
                        // 프리뷰
                        mPreview = new CameraPreview(this, mCamera);
                        preview = missionPhotoLayout.findViewById(R.id.camera_preview2);
                        preview.addView(mPreview);
                    }

                    showHint(missionNumber, missionContentLL);
                    groupmissionLL.setVisibility(View.VISIBLE);
                    missionplaytime = true;
                    exitBTN.setEnabled(false);
                    // container is cleared only for code 50000. The other camera mission keeps its
                    // contents.
                    container.removeAllViews();
                    final Button captureIB = missionPhotoLayout.findViewById(R.id.captureBTN);
                    final Button okIB = missionPhotoLayout.findViewById(R.id.missionPictureOKBTN);
                    // OK stays locked until a capture has been requested, so there is a file path
                    // to compare.
                    okIB.setClickable(false);
                    okIB.setEnabled(false);
                    captureIB.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (soundonoff)
                                sound_buttonclickMP.start();
                            // get an image from the camera
                            if (cameraError == 0) {
                                mPreview.takePhoto(new Camera.PictureCallback() {
                                    @Override
                                    public void onPictureTaken(byte[] data, Camera camera) {
                                        // Stopping the preview keeps the captured frame on screen.
                                        // A failed comparison restarts it.
                                        camera.stopPreview();
                                        String folder_name = "balbadak";
                                        // Photos go to Pictures/balbadak, the same folder the
                                        // reference image is read from. mkdirs creates it on first
                                        // use.
                                        File imglocalpath = new File(Environment.getExternalStoragePublicDirectory(
                                                Environment.DIRECTORY_PICTURES), folder_name);
                                        if (!imglocalpath.exists()) {
                                            imglocalpath.mkdirs();
                                        }// 폴더 생성

                                        try {  //타임 스탬프 만들기
                                            SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                                            String filename = timeStampFormat.format(new Date());

                                            File sdcardPath = Environment.getExternalStorageDirectory();
                                            File imageFileDir = new File(Environment.getExternalStorageDirectory(), "saveFolderName");
                                            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                                            // File names have one-second resolution, so two
                                            // captures within the same second write to the same
                                            // file.
                                            String fileName = "IMG_" + timeStamp + ".jpg";
                                            String fileFullName = imglocalpath.getPath() + File.separator + fileName; //이미지가 저장될 파일 이름

                                            // The path is passed through preferences under
                                            // "fileName" so the OK handler decodes the most recent
                                            // capture.
                                            SharedPreferences saveFileNmae = getSharedPreferences("fileName", 0);
                                            SharedPreferences.Editor editor = saveFileNmae.edit();
                                            editor.putString("fileName", fileFullName);
                                            editor.apply();
                                            // 사진 저장
                                            FileOutputStream saveImage = new FileOutputStream(fileFullName);
                                            try {
                                                saveImage.write(data);
                                            } finally {
                                                saveImage.close();
                                            }
                                        } catch (IOException e) {
                                        }
                                    }
                                });
                            }
                            // OK is unlocked after each capture request, and the OK handler locks
                            // it again. Every comparison therefore needs a capture before it.
                            okIB.setClickable(true);
                            okIB.setEnabled(true);
                        }
                    });
                    okIB.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (soundonoff)
                                sound_buttonclickMP.start();
                            okIB.setClickable(false);
                            okIB.setEnabled(false);

                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // inSampleSize 8 decodes at one eighth of each side, for example
                            // 4000×3000 as 500×375. The result is then scaled to 160×120 for the
                            // histogram.
                            options.inSampleSize = 8;
                            options.inDither = false;
                            SharedPreferences saveFileNmae = getSharedPreferences("fileName", 0);
                            Bitmap bitmapScreenShot = BitmapFactory.decodeFile(saveFileNmae.getString("fileName", ""), options);
                            int imgHeight = bitmapScreenShot.getWidth();
                            // Scaling to 160×120 keeps the compared histogram the same size
                            // whatever the camera resolution.
                            bitmapScreenShot = Bitmap.createScaledBitmap(bitmapScreenShot, 160, 120, true);
                            //@ sdk외부 저장공간 가져오기
                            String extStorage = Environment.getExternalStorageDirectory().toString() + saveImgFolder;
                            // The reference image is read from Pictures/balbadak under the file
                            // name stored in missionHint for this mission.
                            Bitmap bitmaphint = BitmapFactory.decodeFile(new File(Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_PICTURES), "balbadak").getPath() + File.separator + missionHint.get(missionNumber));  //@ hint 비트

                            long main = System.currentTimeMillis();
                            // 촬영 이미지와 힌트 이미지의 HSV 히스토그램 유사도 비교
                            Data_Histogram data_histogram2 = balbadakAPI.RGB2HSVHsitogram(bitmapScreenShot);
                            int[] h_H = data_histogram2.getHHist();
                            int[] h_S = data_histogram2.getSHist();
                            int[] h_V = data_histogram2.getVHist();

                            Data_Histogram data_histogram3 = balbadakAPI.RGB2HSVHsitogram(bitmaphint);
                            int[] hint_h_H = data_histogram3.getHHist();
                            int[] hint_h_S = data_histogram3.getSHist();
                            int[] hint_h_V = data_histogram3.getVHist();

                            rate = balbadakAPI.computeSimilarity(h_H, h_S, h_V, hint_h_H, hint_h_S, hint_h_V);

                            long verif = System.currentTimeMillis();
                            LinearLayout mainlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.toastlayout, null);
                            TextView toastTV = mainlayout.findViewById(R.id.toastTV); // 토스트 메세지
                            // For this mission missionAnswer holds an integer threshold. The photo
                            // passes only when rate is strictly greater, and a non-numeric entry
                            // makes parseInt throw.
                            if (rate > Integer.parseInt(missionAnswer.get(missionNumber))) {
                                if (soundonoff)
                                    sound_rightMP.start();
                                missionComplete = 1;

                                correctAnswer = 1;

                                correctAnserNumber = correctAnserNumber + 1;
                                LinearLayout toastlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.toast_image, null);
                                ImageView toastI = toastlayout.findViewById(R.id.msgIV);
                                toastI.setBackgroundResource(R.drawable.message_right_1);

                                final Toast toast = Toast.makeText(EvengoActivity.this, "", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.setView(toastlayout);
                                toast.show();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        toast.cancel();
                                    }
                                }, 900);
                            } else {
                                // Restarting the preview lets the player aim again and capture a
                                // new photo after a miss.
                                mCamera.startPreview();
                                if (soundonoff)
                                    sound_wrongMP.start();
                                missionComplete = 1;
                                correctAnswer = 0;
                                // On a right photo the try counter is not increased. correctAnswer
                                // alone ends the mission below.
                                missionTryNumber++;
                                LinearLayout toastlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.toast_image, null);
                                ImageView toastI = toastlayout.findViewById(R.id.msgIV);
                                toastI.setBackgroundResource(R.drawable.message_wrong);

                                final Toast toast = Toast.makeText(EvengoActivity.this, "", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.setView(toastlayout);
                                toast.show();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        toast.cancel();
                                    }
                                }, 900);

                                // The retry prompt appears one second later, only if this is still
                                // the first failed try.
                                Handler hd = new Handler() {
                                    public void handleMessage(Message msg) {
                                        super.handleMessage(msg);
                                        if (missionTryNumber == 1) {
                                            LinearLayout toastlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.toast_image, null);
                                            ImageView toastI = toastlayout.findViewById(R.id.msgIV);
                                            toastI.setBackgroundResource(R.drawable.message_again);

                                            final Toast toast = Toast.makeText(EvengoActivity.this, "", Toast.LENGTH_SHORT);
                                            toast.setGravity(Gravity.CENTER, 0, 0);
                                            toast.setView(toastlayout);
                                            toast.show();
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    toast.cancel();
                                                }
                                            }, 900);
                                        }

                                    }
                                };
                                hd.sendEmptyMessageDelayed(0, 1000);
                            }
                            // This ending calls resultMission without changing the success or fail
                            // counters or showing a tally dialog, and correctAnswer keeps the
                            // value set above.
                            if (missionTryNumber > 1 || correctAnswer == 1) {
                                missionTryNumber = 0;
                                int tocatag = correctAnswer;
                                Handler hd2 = new Handler() {
                                    public void handleMessage(Message msg) {
                                        super.handleMessage(msg);
                                        resultMission();
                                        groupmissionLL.setVisibility(View.INVISIBLE);
                                        missionplaytime = false;
                                        missionplaytime_2 = false;
                                        exitBTN.setEnabled(true);

                                    }
                                };
                                // A 100 ms delay lets the answer toast appear before the panel is
                                // hidden.
                                hd2.sendEmptyMessageDelayed(0, 100);


                            }
                        }
                    });
                    break;
                }
                case "quiz2":
                case "100": {
                    showMap();
                    missionContentLL.removeAllViews();

                    missionPhotoLayout = (LinearLayout) li.inflate(R.layout.window_mission_picture, null); // 내용부분에 들어감
                    missionContentLL.addView(missionPhotoLayout);
                    TextView startTV = missionPhotoLayout.findViewById(R.id.missionPictureTextTV);
                    startTV.setText(missionContents.get(missionNumber));

                    // As in code 50000, a held camera is released first so Camera.open can take it
                    // again.
                    if (mCamera != null) {
                        mCamera.release();
                        mCamera = null;
                    }
                    try {
                        if (mCamera == null) {
                            mCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
                        }
                    } catch (Exception e) {             //카메라 오작동 발생시
                        cameraError = 1;
                        e.printStackTrace();
                    }

                    // The preview is only added when the camera opened. Otherwise capture leaves
                    // the saved path unchanged.
                    if (cameraError == 0) {
                        // 프리뷰
                        mPreview = new CameraPreview(this, mCamera);
                        preview = missionPhotoLayout.findViewById(R.id.camera_preview2);
                        preview.addView(mPreview);
                    }

                    showHint(missionNumber, missionContentLL);
                    groupmissionLL.setVisibility(View.VISIBLE);
                    missionplaytime = true;
                    exitBTN.setEnabled(false);
                    final Button captureIB = missionPhotoLayout.findViewById(R.id.captureBTN);
                    final Button okIB = missionPhotoLayout.findViewById(R.id.missionPictureOKBTN);
                    okIB.setClickable(false);
                    okIB.setEnabled(false);
                    captureIB.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (soundonoff)
                                sound_buttonclickMP.start();
                            // get an image from the camera
                            if (cameraError == 0) {
                                // The frame is frozen, saved under Pictures/balbadak and its path
                                // stored under "fileName" for the OK handler.
                                mPreview.takePhoto(new Camera.PictureCallback() {
                                    @Override
                                    public void onPictureTaken(byte[] data, Camera camera) {
                                        camera.stopPreview();
                                        String folder_name = "balbadak";
                                        File imglocalpath = new File(Environment.getExternalStoragePublicDirectory(
                                                Environment.DIRECTORY_PICTURES), folder_name);
                                        if (!imglocalpath.exists()) {
                                            imglocalpath.mkdirs();
                                        }// 폴더 생성

                                        try {  //타임 스탬프 만들기
                                            SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                                            String filename = timeStampFormat.format(new Date());

                                            File sdcardPath = Environment.getExternalStorageDirectory();
                                            File imageFileDir = new File(Environment.getExternalStorageDirectory(), "saveFolderName");
                                            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                                            String fileName = "IMG_" + timeStamp + ".jpg";
                                            String fileFullName = imglocalpath.getPath() + File.separator + fileName; //이미지가 저장될 파일 이름

                                            SharedPreferences saveFileNmae = getSharedPreferences("fileName", 0);
                                            SharedPreferences.Editor editor = saveFileNmae.edit();
                                            editor.putString("fileName", fileFullName);
                                            editor.apply();
                                            // 사진 저장
                                            FileOutputStream saveImage = new FileOutputStream(fileFullName);
                                            try {
                                                saveImage.write(data);
                                            } finally {
                                                saveImage.close();
                                            }
                                        } catch (IOException e) {
                                        }
                                    }
                                });
                            }
                            // OK opens after every capture request and closes again when pressed.
                            okIB.setClickable(true);
                            okIB.setEnabled(true);
                        }
                    });
                    okIB.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (soundonoff)
                                sound_buttonclickMP.start();
                            okIB.setClickable(false);
                            okIB.setEnabled(false);

                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // One eighth per side, then scaled to 160×120, the same as code 50000.
                            options.inSampleSize = 8;
                            options.inDither = false;
                            SharedPreferences saveFileNmae = getSharedPreferences("fileName", 0);
                            Bitmap bitmapScreenShot = BitmapFactory.decodeFile(saveFileNmae.getString("fileName", ""), options);
                            int imgHeight = bitmapScreenShot.getWidth();
                            bitmapScreenShot = Bitmap.createScaledBitmap(bitmapScreenShot, 160, 120, true);
                            //@ sdk외부 저장공간 가져오기
                            String extStorage = Environment.getExternalStorageDirectory().toString() + saveImgFolder;
                            Bitmap bitmaphint = BitmapFactory.decodeFile(new File(Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_PICTURES), "balbadak").getPath() + File.separator + missionHint.get(missionNumber));  //@ hint 비트

                            long main = System.currentTimeMillis();
                            // 촬영 이미지와 힌트 이미지의 HSV 히스토그램 유사도 비교
                            Data_Histogram data_histogram2 = balbadakAPI.RGB2HSVHsitogram(bitmapScreenShot);
                            int[] h_H = data_histogram2.getHHist();
                            int[] h_S = data_histogram2.getSHist();
                            int[] h_V = data_histogram2.getVHist();

                            Data_Histogram data_histogram3 = balbadakAPI.RGB2HSVHsitogram(bitmaphint);
                            int[] hint_h_H = data_histogram3.getHHist();
                            int[] hint_h_S = data_histogram3.getSHist();
                            int[] hint_h_V = data_histogram3.getVHist();

                            rate = balbadakAPI.computeSimilarity(h_H, h_S, h_V, hint_h_H, hint_h_S, hint_h_V);

                            long verif = System.currentTimeMillis();
                            LinearLayout mainlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.toastlayout, null);
                            TextView toastTV = mainlayout.findViewById(R.id.toastTV); // 토스트 메세지
                            // The photo passes only when the similarity is strictly above the
                            // integer threshold in missionAnswer.
                            if (rate > Integer.parseInt(missionAnswer.get(missionNumber))) {
                                if (soundonoff)
                                    sound_rightMP.start();
                                missionComplete = 1;

                                correctAnswer = 1;

                                correctAnserNumber = correctAnserNumber + 1;
                                LinearLayout toastlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.toast_image, null);
                                ImageView toastI = toastlayout.findViewById(R.id.msgIV);
                                toastI.setBackgroundResource(R.drawable.message_right_1);

                                final Toast toast = Toast.makeText(EvengoActivity.this, "", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.setView(toastlayout);
                                toast.show();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        toast.cancel();
                                    }
                                }, 900);
                            } else {
                                // After a miss the preview runs again so a new photo can be taken.
                                // OK stays locked until then.
                                mCamera.startPreview();
                                if (soundonoff)
                                    sound_wrongMP.start();
                                missionComplete = 1;
                                correctAnswer = 0;
                                missionTryNumber++;
                                LinearLayout toastlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.toast_image, null);
                                ImageView toastI = toastlayout.findViewById(R.id.msgIV);
                                toastI.setBackgroundResource(R.drawable.message_wrong);

                                final Toast toast = Toast.makeText(EvengoActivity.this, "", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.setView(toastlayout);
                                toast.show();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        toast.cancel();
                                    }
                                }, 900);

                                Handler hd = new Handler() {
                                    public void handleMessage(Message msg) {
                                        super.handleMessage(msg);
                                        if (missionTryNumber == 1) {
                                            LinearLayout toastlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.toast_image, null);
                                            ImageView toastI = toastlayout.findViewById(R.id.msgIV);
                                            toastI.setBackgroundResource(R.drawable.message_again);

                                            final Toast toast = Toast.makeText(EvengoActivity.this, "", Toast.LENGTH_SHORT);
                                            toast.setGravity(Gravity.CENTER, 0, 0);
                                            toast.setView(toastlayout);
                                            toast.show();
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    toast.cancel();
                                                }
                                            }, 900);
                                        }

                                    }
                                };
                                hd.sendEmptyMessageDelayed(0, 1000);
                            }
                            // A passing photo or the second miss ends the mission. Counters and
                            // the result dialog are left as they are, as in code 50000.
                            if (missionTryNumber > 1 || correctAnswer == 1) {
                                missionTryNumber = 0;
                                int tocatag = correctAnswer;
                                Handler hd2 = new Handler() {
                                    public void handleMessage(Message msg) {
                                        super.handleMessage(msg);
                                        resultMission();
                                        groupmissionLL.setVisibility(View.INVISIBLE);
                                        missionplaytime = false;
                                        missionplaytime_2 = false;
                                        exitBTN.setEnabled(true);

                                    }
                                };
                                hd2.sendEmptyMessageDelayed(0, 100);


                            }
                        }
                    });
                    break;
                }
                case "quiz4":
                case "600": {// 도난 게임
                    showMap();
                    missionContentLL.removeAllViews();

                    missionGameLayout = (LinearLayout) li.inflate(R.layout.window_mission_game, null); // 내용부분에 들어감
                    missionContentLL.addView(missionGameLayout);
                    TextView startTV = missionGameLayout.findViewById(R.id.missionGameTV);
                    startTV.setText(missionContents.get(missionNumber));

                    showHint(missionNumber, missionContentLL);
                    groupmissionLL.setVisibility(View.VISIBLE);
                    missionplaytime = true;
                    exitBTN.setEnabled(false);

                    ImageButton gameStartIB = missionGameLayout.findViewById(R.id.gameStartIB);
                    gameStartIB.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            if (soundonoff)
                                sound_buttonclickMP.start();

                            float distance[] = new float[1];
                            try {
                                // If positionZone or a mission coordinate is null, the
                                // NullPointerException is swallowed and distance[0] keeps its
                                // initial 0.0, which counts as near.
                                Location.distanceBetween(positionZone.latitude, positionZone.longitude, missionLatitude.get(missionNumber), missionLongitude.get(missionNumber), distance);
                            } catch (NullPointerException e) {
                            }
                            // gameCo counts presses. The first four presses from too far away only
                            // show the distance, and the fifth starts the game anyway.
                            gameCo++;
                            if (distance[0] > distanceMission && gameCo < 5) { //거리가 멀 때
                                Toast.makeText(EvengoActivity.this, "거리가 너무 멀어요 ㅠㅠ (" + balbadakAPI.distanceCurrentToMission(distance[0]) + ")", Toast.LENGTH_SHORT).show();
                            } else if (distance[0] < distanceMission || (distance[0] > distanceMission && gameCo >= 5)) { // 거리가 가깝거나 5번째 시도일 때
                                // The press counter restarts at zero once a game begins.
                                gameCo = 0;
                                FrameLayout fl = (FrameLayout) li.inflate(R.layout.window_mission_game_screen, null);
                                robberIV = fl.findViewById(R.id.robberIV);
                                scoreTV = fl.findViewById(R.id.scoreTV);
                                totalTV = fl.findViewById(R.id.totalTV);

                                totalTV.setText(Integer.toString(count));

                                // The screen size sets both the range of robber positions and the
                                // size of the game dialog.
                                final Display display = getWindowManager().getDefaultDisplay();
                                size = new Point();
                                display.getSize(size);
                                // handler is created here on the UI thread. Timer ticks post their
                                // view changes to it because the task itself runs on the Timer
                                // thread.
                                Handler handler = new Handler();
                                myTask = new TimerTask() {
                                    @Override
                                    public void run() {
                                        // With a width of 1080, nextInt(1130) - 100 gives x from
                                        // -100 to 1029. y follows the same rule with the screen
                                        // height.
                                        robber_x = random.nextInt(size.x + 50) - 100;
                                        robber_y = random.nextInt(size.y + 50) - 100;
                                        // One of the three robber drawables, chosen with equal
                                        // chance.
                                        robber_num = robberList[random.nextInt(3)];

                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                robberIV.setClickable(true);
                                                robberIV.setEnabled(true);
                                                robberIV.setVisibility(View.VISIBLE);
                                                robberIV.setImageResource(robber_num);
                                                robberIV.setX(robber_x);
                                                robberIV.setY(robber_y);
                                                // count is the number of robbers still to appear.
                                                // Starting at 20, it reaches 0 after 20 ticks, about
                                                // 40 s at one tick every 2 s.
                                                count--;
                                                totalTV.setText(Integer.toString(count));

                                                // Each robber scores only once. A tap hides and
                                                // disables it until the next tick shows it again.
                                                robberIV.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        if (soundonoff)
                                                            sound_uakMP.start();
                                                        score++;
                                                        scoreTV.setText(Integer.toString(score));
                                                        robberIV.setClickable(false);
                                                        robberIV.setEnabled(false);
                                                        robberIV.setVisibility(View.INVISIBLE);
                                                    }
                                                });

                                                // The end is checked only on a tick, so a winning
                                                // tap is noticed when the next robber appears, up to
                                                // 2 s later. missionAnswer holds the number of hits
                                                // needed.
                                                if (score == Integer.parseInt(missionAnswer.get(missionNumber)) || count == 0) {
                                                    // Cancelling the task stops further ticks. The
                                                    // dialog cannot be closed by the user, so this is
                                                    // the only place it goes away.
                                                    myTask.cancel();
                                                    dialogGameScreen.cancel();
                                                    if (score == Integer.parseInt(missionAnswer.get(missionNumber))) {
                                                        if (soundonoff)
                                                            sound_rightMP.start();
                                                        missionComplete = 1;
                                                        correctAnswer = 1;
                                                        correctAnserNumber = correctAnserNumber + 1;
                                                        count = 20;
                                                        score = 0;
                                                        LinearLayout toastlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.toast_image, null);
                                                        ImageView toastI = toastlayout.findViewById(R.id.msgIV);
                                                        toastI.setBackgroundResource(R.drawable.message_right_1);

                                                        final Toast toast = Toast.makeText(EvengoActivity.this, "", Toast.LENGTH_SHORT);
                                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                                        toast.setView(toastlayout);
                                                        toast.show();
                                                        new Handler().postDelayed(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                toast.cancel();
                                                            }
                                                        }, 900);
                                                    } else {
                                                        if (soundonoff)
                                                            sound_wrongMP.start();
                                                        missionComplete = 1;
                                                        correctAnswer = 0;
                                                        missionTryNumber++;
                                                        // After a loss, count and score go back to 20 and 0
                                                        // so the next round begins from the start.
                                                        count = 20;
                                                        score = 0;
                                                        LinearLayout toastlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.toast_image, null);
                                                        ImageView toastI = toastlayout.findViewById(R.id.msgIV);
                                                        toastI.setBackgroundResource(R.drawable.message_wrong);

                                                        final Toast toast = Toast.makeText(EvengoActivity.this, "", Toast.LENGTH_SHORT);
                                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                                        toast.setView(toastlayout);
                                                        toast.show();
                                                        new Handler().postDelayed(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                toast.cancel();
                                                            }
                                                        }, 900);

                                                        // One second after the loss toast, the retry prompt
                                                        // appears if this was the first loss.
                                                        Handler hd = new Handler() {
                                                            public void handleMessage(Message msg) {
                                                                super.handleMessage(msg);
                                                                if (missionTryNumber == 1) {
                                                                    LinearLayout toastlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.toast_image, null);
                                                                    ImageView toastI = toastlayout.findViewById(R.id.msgIV);
                                                                    toastI.setBackgroundResource(R.drawable.message_again);

                                                                    final Toast toast = Toast.makeText(EvengoActivity.this, "", Toast.LENGTH_SHORT);
                                                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                                                    toast.setView(toastlayout);
                                                                    toast.show();
                                                                    new Handler().postDelayed(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            toast.cancel();
                                                                        }
                                                                    }, 900);
                                                                }

                                                            }
                                                        };
                                                        hd.sendEmptyMessageDelayed(0, 1000);
                                                    }
                                                    // A win or the second loss ends the mission. After
                                                    // the first loss the panel stays open and the start
                                                    // button can begin another round.
                                                    if (missionTryNumber == 2 || correctAnswer == 1) {
                                                        missionTryNumber = 0;
                                                        Handler hd = new Handler() {
                                                            public void handleMessage(Message msg) {
                                                                super.handleMessage(msg);
                                                                groupmissionLL.setVisibility(View.INVISIBLE);
                                                                missionplaytime = false;
                                                                missionplaytime_2 = false;
                                                                exitBTN.setEnabled(true);
                                                                resultMission();
                                                            }
                                                        };
                                                        // A 100 ms delay lets the result toast appear before
                                                        // the panel is hidden.
                                                        hd.sendEmptyMessageDelayed(0, 100);
                                                    }
                                                }
                                            }
                                        });
                                    }
                                };

                                Timer myTimer = new Timer();
                                // The first robber appears after 2 s, then one every 2 s.
                                myTimer.schedule(myTask, 2000, 2000);

                                dialogGameScreen = new Dialog(EvengoActivity.this);
                                dialogGameScreen.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialogGameScreen.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                dialogGameScreen.setContentView(fl);
                                dialogGameScreen.setCanceledOnTouchOutside(false);
                                // Neither back nor a touch outside closes the game. Only the tick
                                // check above ends it.
                                dialogGameScreen.setCancelable(false);
                                WindowManager.LayoutParams params = dialogGameScreen.getWindow().getAttributes();
                                // The dialog takes the full display size measured above so robbers
                                // can appear anywhere on screen.
                                params.width = size.x;
                                params.height = size.y;
                                dialogGameScreen.getWindow().setAttributes(params);
                                dialogGameScreen.show();
                            }
                        }
                    });
                    break;
                }
                // qr 코드 스캔
                case "1000": {
                    showMap();
                    missionContentLL.removeAllViews();

                    missionTextLayout = (LinearLayout) li.inflate(R.layout.window_mission_qrcode, null); // 내용부분에 들어감
                    missionContentLL.addView(missionTextLayout);
                    TextView startTV = missionTextLayout.findViewById(R.id.missionInputTV);
                    startTV.setText(missionContents.get(missionNumber));
                    qrurl = missionTextLayout.findViewById(R.id.textname);
                    qrurl.setText("");

                    showHint(missionNumber, missionContentLL);
                    groupmissionLL.setVisibility(View.VISIBLE);
                    missionplaytime = true;
                    exitBTN.setEnabled(false);

                    // The ZXing IntentIntegrator starts a scanner activity, and its result comes
                    // back through this activity's onActivityResult.
                    qrScan = new IntentIntegrator(this);
                    camermission = 1;

                    final Button okIB = missionTextLayout.findViewById(R.id.buttonscan);
                    okIB.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            camermission = 1;
                            if (soundonoff)
                                sound_buttonclickMP.start();
                            // The prompt is set before each scan so it shows on every launch of
                            // the scanner.
                            qrScan.setPrompt("QR코드 Scanning...");
                            qrScan.initiateScan();
                        }
                    });
                    break;
                }// qr코드 스캔
            }
        }
        // This check runs after the switch even when the guard above did not match. A
        // missionplaytime still true from an earlier call therefore renews the deadline too.
        if (missionplaytime) {
            missionplaytime0 = System.currentTimeMillis();
            // The deadline is five minutes from now: 300000 ms = 5 × 60 × 1000.
            missionplaytime0 = missionplaytime0 + 300000;
            missionplaytime_2 = true;
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////
    // 지도 표시
    ///////////////////////////////////////////////////////////////////////////////////////////////////////
    public void showMap()
    {
        markerFlag = 1;
        viewPosFlag = 1;

        if(missionNumber > 0)
        {
            // A missionNumber above 0 means a mission is under way and the map centres on it. At 0
            // it centres on posTemp instead. Both indices must be within the coordinate lists.
            LatLng loc = new LatLng(missionLatitude.get(missionNumber),missionLongitude.get(missionNumber));
            mapView.setMapCenterPoint(MapPoint.mapPointWithGeoCoord(loc.latitude,loc.longitude), true);
        } else {
            LatLng loc = new LatLng(missionLatitude.get(posTemp),missionLongitude.get(posTemp));
            mapView.setMapCenterPoint(MapPoint.mapPointWithGeoCoord(loc.latitude,loc.longitude), true);
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////
    // 지도 깃발 표시
    ///////////////////////////////////////////////////////////////////////////////////////////////////////
    public void updateflag()
    {

        // Marker choice depends on the mission type flags, the flag states, missionNumber and
        // mapzoomLevel, so this must run again after any of them changes.
        float density = getResources().getDisplayMetrics().density;
        markerFlag = 1;
        viewPosFlag = 1;

        // Every call rebuilds all markers from scratch. Circles are removed only while mission
        // type 2 is in progress, so other calls leave existing circles in place.
        mapView.removeAllPOIItems();

        if(missionType2_ing == true){
            mapView.removeAllPOIItems();
            mapView.removeAllCircles();
        }

        Bitmap goal = null;
        if(missionType3_ing == true){
            mapView.removeAllPOIItems();

            // marker2 is indexed by the mission number in missionType3_num. An empty name means
            // there is no goal image, and the goal mission gets a pin.
            if(marker2.get(missionType3_num).equals("") == false) {
                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "balbadak");
                String path = file.getPath() + File.separator + marker2.get(missionType3_num);
                goal = BitmapFactory.decodeFile(path);

                if(goal != null){
                    // Scaling by display density makes a 40x50 file at density 2.0 become 80x100
                    // pixels. Autoscale is turned off on the marker so the map does not scale it a
                    // second time.
                    goal = Bitmap.createScaledBitmap(goal, Math.round(goal.getWidth() * density), Math.round(goal.getHeight() * density), true);
                }
            }
        }

        // This block runs after the type 3 block. When both flags are set, its result replaces
        // goal, and it sets goal to null when its file does not decode.
        if(missionType4_ing == true){
            mapView.removeAllPOIItems();

            if(marker2.get(missionType4_num).equals("") == false) {
                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "balbadak");
                String path = file.getPath() + File.separator + marker2.get(missionType4_num);
                goal = BitmapFactory.decodeFile(path);

                if(goal != null){
                    goal = Bitmap.createScaledBitmap(goal, Math.round(goal.getWidth() * density), Math.round(goal.getHeight() * density), true);
                }
            }
        }

        if(missionType6_ing == true){
            mapView.removeAllPOIItems();
        }

        // The circle centre is read from positionMarker2 before the loop below refreshes it, so it
        // uses coordinates stored by an earlier call or during setup.
        if(missionType2_ing == true){
            MapCircle circle1 = new MapCircle(
                    MapPoint.mapPointWithGeoCoord(positionMarker2[missionType2_num].latitude, positionMarker2[missionType2_num].longitude), // center
                    70, // radius
                    Color.argb(128, 255, 0, 0), // strokeColor
                    Color.argb(50, 255, 0, 0) // fillColor
            );
            circle1.setTag(100);

            mapView.addCircle(circle1);
        }

        Bitmap bt;
        int markerimg = 0;
        int markerimgid = 0;
        Bitmap bt2 = null;
        String itemname = "";
        // Missions are numbered from 1 and index 0 is never read here, so marker1, flagActive,
        // missionLatitude, missionLongitude, positionMarker2 and missionmarkerflag must each hold
        // at least missionCount + 1 entries. With missionCount 0 the loop is skipped and no
        // mission marker is drawn.
        for (int markerSeq = 1; markerSeq <= missionCount; markerSeq++) {
            String flaginfo = "0";

            positionMarker2[markerSeq] = new LatLng(missionLatitude.get(markerSeq),missionLongitude.get(markerSeq));

            // flagInfo1 is zero-based while missions start at 1, so mission 3 reads
            // flagInfo1.get(2). A mission with no entry keeps "0" and falls into the last branch
            // below.
            if((markerSeq-1) < flagInfo1.size()) {
                flaginfo = flagInfo1.get(markerSeq - 1).getBMI_ING();
            }

            missionmarkerflag[markerSeq] = new MapPOIItem();
            // 마커 이름 설정
            if(missionType3_ing == true){
                if(missionType3_goal == markerSeq) {
                    itemname = getString(R.string.start_goal);
                } else {
                    itemname = "Mission" + markerSeq;
                }
            }else if(missionType4_ing == true){
                if(missionType4_goal == markerSeq) {
                    itemname = getString(R.string.start_warp);
                } else {
                    itemname = "Mission" + markerSeq;
                }
            }else {
                itemname = "Mission" + markerSeq;
            }
            missionmarkerflag[markerSeq].setItemName(itemname);
            missionmarkerflag[markerSeq].setTag(markerSeq);
            missionmarkerflag[markerSeq].setMapPoint(MapPoint.mapPointWithGeoCoord(positionMarker2[markerSeq].latitude, positionMarker2[markerSeq].longitude));

            markerimg = 0;
            markerimgid = 0;
            // 사용자가 설정한 이미지를 아이콘으로 표시
            if (marker1.get(markerSeq).equals("") == false) {

                String markerfilename = marker1.get(markerSeq);
                // The file name must contain a dot, or indexOf returns -1 and substring throws.
                // For example, "arrow.png" becomes "arrow" and is looked up as drawable "marrow".
                int pos = markerfilename.indexOf(".");
                markerfilename = markerfilename.substring(0,pos);

                // 안드로이드 전용 깃발 이미지의 경우
                String sReDrawableName = "m" + markerfilename;
                // getIdentifier returns 0 when no such drawable exists. A bundled drawable wins
                // over a file, and only on 0 is the same file name read from Pictures/balbadak.
                int resId = getResources().getIdentifier("@drawable/" + sReDrawableName, "drawable", "com.garlador.balbadak");
                // 안드로이드 이미지

                if (resId > 0) {
                    markerimg = 0;
                    markerimgid = resId;
                }
                else {
                    File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "balbadak");
                    String path = file.getPath() + File.separator + marker1.get(markerSeq);
                    bt = BitmapFactory.decodeFile(path);
                    if (bt != null) {
                        markerimg = 1;
                        bt2 = Bitmap.createScaledBitmap(bt, Math.round(bt.getWidth() * density), Math.round(bt.getHeight() * density), true);
                    } else {
                        markerimg = 0;
                    }
                }
            }

            // Each pair of flag states maps to one colour: "2"/"4" blue, "3"/"5" red, "6"/"8"
            // green, "7"/"9" yellow. In every branch, mission types 3 and 4 ignore the state and
            // use the goal image, the warp image or pins.
            if( (flaginfo.equals("2") == true) ||
                    (flaginfo.equals("4") == true) ){
                // 지도 마커를 설정해준다.
                if(missionType3_ing == true){
                    // The goal image is used only when its file name is set and it decoded.
                    // Otherwise the goal mission gets an ordinary pin.
                    if((missionType3_goal == markerSeq) && (marker2.get(missionType3_num).equals("") == false) && (goal != null)){
                        missionmarkerflag[markerSeq].setMarkerType(MapPOIItem.MarkerType.CustomImage);
                        missionmarkerflag[markerSeq].setCustomImageBitmap(goal);
                        missionmarkerflag[markerSeq].setCustomImageAutoscale(false);
                        missionmarkerflag[markerSeq].setCustomImageAnchor(0.5f, 1.0f);
                    }else {
                        missionmarkerflag[markerSeq].setMarkerType(MapPOIItem.MarkerType.BluePin);
                        missionmarkerflag[markerSeq].setSelectedMarkerType(MapPOIItem.MarkerType.RedPin);
                    }
                } else if(missionType4_ing == true){
                    if(missionType4_goal == markerSeq) {
                        missionmarkerflag[markerSeq].setMarkerType(MapPOIItem.MarkerType.CustomImage);
                        missionmarkerflag[markerSeq].setCustomImageResourceId(R.drawable.warp);
                        missionmarkerflag[markerSeq].setCustomImageAutoscale(false);
                        // The warp image is centred on its point, while flags and custom images
                        // hang from their bottom edge.
                        missionmarkerflag[markerSeq].setCustomImageAnchor(0.5f, 0.5f);
                    } else {
                        missionmarkerflag[markerSeq].setMarkerType(MapPOIItem.MarkerType.BluePin);
                        missionmarkerflag[markerSeq].setSelectedMarkerType(MapPOIItem.MarkerType.RedPin);
                    }
                } else {
                    missionmarkerflag[markerSeq].setMarkerType(MapPOIItem.MarkerType.CustomImage);
                    missionmarkerflag[markerSeq].setCustomImageResourceId(R.drawable.flagblue);
                    missionmarkerflag[markerSeq].setCustomImageAutoscale(false);
                    // Anchor (0.1, 1.0) puts the map point near the bottom-left corner of the flag
                    // image instead of its centre.
                    missionmarkerflag[markerSeq].setCustomImageAnchor(0.1f, 1.0f);
                }
            }  else if(  (flaginfo.equals("3") == true) ||
                    (flaginfo.equals("5") == true)){
                // 지도 마커를 설정해준다.
                if(missionType3_ing == true){
                    if((missionType3_goal == markerSeq) && (marker2.get(missionType3_num).equals("") == false) && (goal != null)){
                        missionmarkerflag[markerSeq].setMarkerType(MapPOIItem.MarkerType.CustomImage);
                        missionmarkerflag[markerSeq].setCustomImageBitmap(goal);
                        missionmarkerflag[markerSeq].setCustomImageAutoscale(false);
                        missionmarkerflag[markerSeq].setCustomImageAnchor(0.5f, 1.0f);
                    }else {
                        missionmarkerflag[markerSeq].setMarkerType(MapPOIItem.MarkerType.BluePin);
                        missionmarkerflag[markerSeq].setSelectedMarkerType(MapPOIItem.MarkerType.RedPin);
                    }
                } else if(missionType4_ing == true){
                    if(missionType4_goal == markerSeq) {
                        missionmarkerflag[markerSeq].setMarkerType(MapPOIItem.MarkerType.CustomImage);
                        missionmarkerflag[markerSeq].setCustomImageResourceId(R.drawable.warp);
                        missionmarkerflag[markerSeq].setCustomImageAutoscale(false);
                        missionmarkerflag[markerSeq].setCustomImageAnchor(0.5f, 0.5f);
                    } else {
                        missionmarkerflag[markerSeq].setMarkerType(MapPOIItem.MarkerType.BluePin);
                        missionmarkerflag[markerSeq].setSelectedMarkerType(MapPOIItem.MarkerType.RedPin);
                    }
                } else {
                    missionmarkerflag[markerSeq].setMarkerType(MapPOIItem.MarkerType.CustomImage);
                    missionmarkerflag[markerSeq].setCustomImageResourceId(R.drawable.flagred);
                    missionmarkerflag[markerSeq].setCustomImageAutoscale(false);
                    missionmarkerflag[markerSeq].setCustomImageAnchor(0.1f, 1.0f);
                }
            } else if( (flaginfo.equals("6") == true) ||
                    (flaginfo.equals("8") == true)) {
                // 지도 마커를 설정해준다.
                if(missionType3_ing == true){
                    if((missionType3_goal == markerSeq) && (marker2.get(missionType3_num).equals("") == false) && (goal != null)){
                        missionmarkerflag[markerSeq].setMarkerType(MapPOIItem.MarkerType.CustomImage);
                        missionmarkerflag[markerSeq].setCustomImageBitmap(goal);
                        missionmarkerflag[markerSeq].setCustomImageAutoscale(false);
                        missionmarkerflag[markerSeq].setCustomImageAnchor(0.5f, 1.0f);
                    }else {
                        missionmarkerflag[markerSeq].setMarkerType(MapPOIItem.MarkerType.BluePin);
                        missionmarkerflag[markerSeq].setSelectedMarkerType(MapPOIItem.MarkerType.RedPin);
                    }
                } else if(missionType4_ing == true){
                    if(missionType4_goal == markerSeq) {
                        missionmarkerflag[markerSeq].setMarkerType(MapPOIItem.MarkerType.CustomImage);
                        missionmarkerflag[markerSeq].setCustomImageResourceId(R.drawable.warp);
                        missionmarkerflag[markerSeq].setCustomImageAutoscale(false);
                        missionmarkerflag[markerSeq].setCustomImageAnchor(0.5f, 0.5f);
                    } else {
                        missionmarkerflag[markerSeq].setMarkerType(MapPOIItem.MarkerType.BluePin);
                        missionmarkerflag[markerSeq].setSelectedMarkerType(MapPOIItem.MarkerType.RedPin);
                    }
                } else {
                    missionmarkerflag[markerSeq].setMarkerType(MapPOIItem.MarkerType.CustomImage);
                    missionmarkerflag[markerSeq].setCustomImageResourceId(R.drawable.flaggreen);
                    missionmarkerflag[markerSeq].setCustomImageAutoscale(false);
                    missionmarkerflag[markerSeq].setCustomImageAnchor(0.1f, 1.0f);
                }
            }  else if( (flaginfo.equals("7") == true) ||
                    (flaginfo.equals("9") == true)) {
                // 지도 마커를 설정해준다.
                if(missionType3_ing == true){
                    if((missionType3_goal == markerSeq) && (marker2.get(missionType3_num).equals("") == false) && (goal != null)){
                        missionmarkerflag[markerSeq].setMarkerType(MapPOIItem.MarkerType.CustomImage);
                        missionmarkerflag[markerSeq].setCustomImageBitmap(goal);
                        missionmarkerflag[markerSeq].setCustomImageAutoscale(false);
                        missionmarkerflag[markerSeq].setCustomImageAnchor(0.5f, 1.0f);
                    }else {
                        missionmarkerflag[markerSeq].setMarkerType(MapPOIItem.MarkerType.BluePin);
                        missionmarkerflag[markerSeq].setSelectedMarkerType(MapPOIItem.MarkerType.RedPin);
                    }
                } else if(missionType4_ing == true){
                    if(missionType4_goal == markerSeq) {
                        missionmarkerflag[markerSeq].setMarkerType(MapPOIItem.MarkerType.CustomImage);
                        missionmarkerflag[markerSeq].setCustomImageResourceId(R.drawable.warp);
                        missionmarkerflag[markerSeq].setCustomImageAutoscale(false);
                        missionmarkerflag[markerSeq].setCustomImageAnchor(0.5f, 0.5f);
                    } else {
                        missionmarkerflag[markerSeq].setMarkerType(MapPOIItem.MarkerType.BluePin);
                        missionmarkerflag[markerSeq].setSelectedMarkerType(MapPOIItem.MarkerType.RedPin);
                    }
                } else {
                    missionmarkerflag[markerSeq].setMarkerType(MapPOIItem.MarkerType.CustomImage);
                    missionmarkerflag[markerSeq].setCustomImageResourceId(R.drawable.flagyellow);
                    missionmarkerflag[markerSeq].setCustomImageAutoscale(false);
                    missionmarkerflag[markerSeq].setCustomImageAnchor(0.1f, 1.0f);
                }
            } else {
                // 지도 마커를 설정해준다.
                if(missionType3_ing == true){
                    if((missionType3_goal == markerSeq) && (marker2.get(missionType3_num).equals("") == false) && (goal != null)){
                        missionmarkerflag[markerSeq].setMarkerType(MapPOIItem.MarkerType.CustomImage);
                        missionmarkerflag[markerSeq].setCustomImageBitmap(goal);
                        missionmarkerflag[markerSeq].setCustomImageAutoscale(false);
                        missionmarkerflag[markerSeq].setCustomImageAnchor(0.5f, 1.0f);
                    }else {
                        missionmarkerflag[markerSeq].setMarkerType(MapPOIItem.MarkerType.BluePin);
                        missionmarkerflag[markerSeq].setSelectedMarkerType(MapPOIItem.MarkerType.RedPin);
                    }
                } else if(missionType4_ing == true){
                    if(missionType4_goal == markerSeq) {
                        missionmarkerflag[markerSeq].setMarkerType(MapPOIItem.MarkerType.CustomImage);
                        missionmarkerflag[markerSeq].setCustomImageResourceId(R.drawable.warp);
                        missionmarkerflag[markerSeq].setCustomImageAutoscale(false);
                        missionmarkerflag[markerSeq].setCustomImageAnchor(0.5f, 0.5f);
                    } else {
                        missionmarkerflag[markerSeq].setMarkerType(MapPOIItem.MarkerType.BluePin);
                        missionmarkerflag[markerSeq].setSelectedMarkerType(MapPOIItem.MarkerType.RedPin);
                    }
                } else {
                    // The user image replaces the default pin only for a mission with no
                    // recognised flag state, and only while mapzoomLevel is below 3. From 3 upward
                    // plain pins are used.
                    if (mapzoomLevel < 3) {
                        if (markerimg == 1) {
                            // 기본마커 대체
                            missionmarkerflag[markerSeq].setMarkerType(MapPOIItem.MarkerType.CustomImage);
                            missionmarkerflag[markerSeq].setCustomImageBitmap(bt2);
                            missionmarkerflag[markerSeq].setCustomImageAutoscale(false);
                            missionmarkerflag[markerSeq].setCustomImageAnchor(0.5f, 1.0f);
                        } else if (markerimgid > 0) {
                            missionmarkerflag[markerSeq].setMarkerType(MapPOIItem.MarkerType.CustomImage);
                            missionmarkerflag[markerSeq].setCustomImageResourceId(markerimgid);
                            missionmarkerflag[markerSeq].setCustomImageAutoscale(false);
                            missionmarkerflag[markerSeq].setCustomImageAnchor(0.5f, 1.0f);
                        } else {
                            missionmarkerflag[markerSeq].setMarkerType(MapPOIItem.MarkerType.BluePin);
                            missionmarkerflag[markerSeq].setSelectedMarkerType(MapPOIItem.MarkerType.RedPin);
                        }
                    } else {
                        missionmarkerflag[markerSeq].setMarkerType(MapPOIItem.MarkerType.BluePin);
                        missionmarkerflag[markerSeq].setSelectedMarkerType(MapPOIItem.MarkerType.RedPin);
                    }
                }
            }
            // 현재 수행중인 임무 위치는 빨간 깃발로 표시
            if (missionNumber == markerSeq){
                // This runs after all the branches above, so the current mission shows the red
                // flag even when it is the goal or warp mission.
                missionmarkerflag[markerSeq].setMarkerType(MapPOIItem.MarkerType.CustomImage);
                missionmarkerflag[markerSeq].setCustomImageResourceId(R.drawable.flagred);
                missionmarkerflag[markerSeq].setCustomImageAutoscale(false);
                missionmarkerflag[markerSeq].setCustomImageAnchor(0.1f, 1.0f);
            }

            // The visibility rules apply in this order, and each later one overrides the earlier
            // ones. flagActive 0 hides a marker, and roomType 3 shows every marker again. Types 2,
            // 3, 4 and 6 each show only their own missions. If several types are in progress at
            // once, type 6 decides last.
            int disp = 1;
            if (flagActive.get(markerSeq) == 0){
                disp = 0;
            }
            if(roomType == 3){
                disp = 1;
            }
            if( missionType2_ing == true) {
                disp = 0;
                if(markerSeq == missionType2_num){
                    disp = 1;
                }
            }

            if( missionType3_ing == true) {
                disp = 0;
                if(markerSeq == missionType3_num || markerSeq == missionType3_goal){
                    disp = 1;
                }
            }

            if( missionType4_ing == true) {
                disp = 0;
                if(markerSeq == missionType4_num || markerSeq == missionType4_goal){
                    disp = 1;
                }
            }

            if( missionType6_ing == true) {
                disp = 0;
                if(markerSeq == missionType6_num){
                    disp = 1;
                }
            }

            if (disp == 1){
                mapView.addPOIItem(missionmarkerflag[markerSeq]);
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////
    //  [호출부] 방의 이름을 만들어 보여준다.
    ////////////////////////////////////////////////////////////////////////////////////////////
    public void makeroomname()
    {
        int i = 0;

        // These start values lie outside the valid coordinate range, so the first mission replaces
        // both.
        double lat = -1000;        // 위도
        double lng = 1000;        // 경도

        // The loop runs to positionMarker2.length, not missionCount, so every slot from 1 onward
        // must be filled. updateflag fills slots 1 to missionCount.
        if (missionCount > 0) {  // 임무가 없으면 방이름을 표시하지 않는다.
            // 지점 좌표중 가장 북쪽 위도와 가장 서쪽 경도를 찾는다.
            for (i = 1; i < positionMarker2.length; i++) {
                if (lat < positionMarker2[i].latitude) {
                    lat = positionMarker2[i].latitude;
                }
                if (lng > positionMarker2[i].longitude) {
                    lng = positionMarker2[i].longitude;
                }
            }

            // This moves the first character 0.00032 degrees north and west of the northernmost
            // latitude and westernmost longitude found above.
            lat = lat + 0.00032;
            lng = lng - 0.00032;

            for (i = 0; i < zoneName.length(); i++) {
                // The background is decoded again for each character. Text size 100 is in pixels
                // on a bitmap the size of that drawable.
                Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.i0039);
                Bitmap textbmp = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
                Paint pt = new Paint();
                pt.setTextSize(100);
                pt.setColor(Color.BLACK);                                                              // 글자 색상
                pt.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.NORMAL));              // 글자 두께
                pt.setTextAlign(Paint.Align.CENTER);                                                   // 가운데 정렬

                Canvas canvas = new Canvas(textbmp);
                canvas.drawBitmap(bmp, 0, 0, null);
                // The y value of drawText is the baseline, so the glyph sits in the upper half of
                // the background, and Align.CENTER centres it horizontally.
                canvas.drawText(zoneName.charAt(i) + "", textbmp.getWidth() / 2, textbmp.getHeight() / 2, pt);

                namemarker = new MapPOIItem();
                namemarker.setItemName("방이름");
                // All name markers share tag 999 and the same item name. namemarker keeps only the
                // last one added.
                namemarker.setTag(999);
                namemarker.setMapPoint(MapPoint.mapPointWithGeoCoord(lat, lng));
                namemarker.setMarkerType(MapPOIItem.MarkerType.CustomImage);
                namemarker.setCustomImageBitmap(textbmp);
                namemarker.setCustomImageAutoscale(false);
                namemarker.setCustomImageAnchor(0.5f, 1.0f);

                mapView.addPOIItem(namemarker);
                // Each character is its own marker, 0.00048 degrees east of the previous one. For
                // a three-character name and western edge w, the markers sit at w-0.00032,
                // w+0.00016 and w+0.00064. An empty zoneName adds none.
                lng = lng + 0.00048000000000000007;  // 방이름 글자간 거리 조절
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////
    // 설계된 레이아웃에 힌트 표시
    // i : 임무 번호, lview : 표시할 Layout
    ////////////////////////////////////////////////////////////////////////////////////////
    // 힌트를 보여준다.
    public void showHint(int i, LinearLayout lview)
    {
        // i is the mission number. An empty hint adds nothing. A hint type other than "txt" or
        // "img" adds only the heading.
        if (missionHint.get(i).equals("") == false) {

            TextView mhint = new TextView(this);
            mhint.setTextSize(20);
            mhint.setTypeface(Typeface.DEFAULT_BOLD);
            mhint.setTextColor(Color.parseColor("#ffff0000"));
            mhint.setText(getString(R.string.start_hint));
            mhint.setPadding(5, 5, 5, 5);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            param.setMargins(15, 10, 0, 0);
            mhint.setLayoutParams(param);
            lview.addView(mhint);

            if (missionHintType.get(i).equals("txt") == true) {
                TextView mhint1 = new TextView(this);
                mhint1.setTextSize(20);
                mhint1.setTypeface(Typeface.DEFAULT_BOLD);
                mhint1.setText(missionHint.get(i));
                mhint1.setPadding(10, 10, 10, 10);
                LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                param1.setMargins(20, 10, 0, 10);
                mhint1.setLayoutParams(param1);
                lview.addView(mhint1);
            } else if (missionHintType.get(i).equals("img") == true) {
                ImageView ivhint = new ImageView(this);
                ivhint.setVerticalScrollBarEnabled(true);
                ivhint.setHorizontalScrollBarEnabled(true);
                Bitmap bitmap = null;
                File imgFile;
                String extState = Environment.getExternalStorageDirectory().toString();
                String fileFullPath = extState + saveImgFolder;
                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "balbadak");
                String path = file.getPath() + File.separator + missionHint.get(i);
                imgFile = new File(path);
                bitmap = BitmapFactory.decodeFile(path);

                // If the file is missing or cannot be decoded, no image view is added, and the
                // heading added above stays on its own.
                if (bitmap != null) {
                    int orgWidth = bitmap.getWidth();
                    int orgHeight = bitmap.getHeight();
                    int newWidth = 0;
                    int newHeight = 0;

                    // 원본이미지가 가로 800, 세로 600 미만이면...
                    if (orgWidth < 800 && orgHeight < 600) {
                        if (orgWidth >= orgHeight) { // 가로가 긴 이미지이면...
                            double temp1 = orgWidth;
                            double temp2 = orgHeight;
                            // A landscape or square image is scaled so its height becomes 640. For
                            // example, 400x300 becomes 853x640, since 400 * 640 / 300 = 853.33 and
                            // the cast truncates it.
                            double temp3 = 640 / temp2;
                            newWidth = (int) (temp1 * temp3);
                            newHeight = (int) (temp2 * temp3);
                        } else { // 세로가 긴 이미지이면...
                            double temp1 = orgWidth;
                            double temp2 = 800 / temp1;
                            newWidth = (int) (temp1 * temp2);
                            double temp3 = orgHeight;
                            newHeight = (int) (temp3 * temp2);
                        }
                    } else {
                        // A width of 800 or more, or a height of 600 or more, keeps the original
                        // size. createScaledBitmap is still called with those same dimensions.
                        newWidth = orgWidth;
                        newHeight = orgHeight;
                    }
                    // 비트맵 이미지를 생성함
                    bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);

                    ivhint.setImageBitmap(bitmap);
                    LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    param1.setMargins(0, 10, 0, 10);
                    ivhint.setLayoutParams(param1);
                    lview.addView(ivhint);
                }
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    public void resultMission(){
        String updateUrl;
        String retval = "";
        int missionUpdateCode = Integer.parseInt(missionCode.get(missionNumber));
        String missionTypeVal = ptm_auto.get(missionNumber);

        if (correctAnswer == 1) {
            //      정답

            if (!ptm_auto.get(missionNumber).equals("1")) {
                //      정답 + 퀴즈미션(Q)

                //      스마트 보물함 사용 카운트 체크
                data = "?select=zone_usemission&bag_num=" + bagnum + "&phone=" + userPhone;
                updateUrl = "BA_RESULTMISSION.php";
                smartmissioncount = Integer.parseInt(sc.getCouponData(updateUrl, data));
                zoneNameStart2.setText("("+getString(R.string.start_missioncount) + ":" + (3 - smartmissioncount) + ")");

                if(roomType == 3) {

                    //      미션 코드 수정 ( 스마트 보물함 미션완료로 바꾸기 )
                    data = "?select=changemission6&bag_num=" + bagnum + "&phone=" + userPhone + "&m_num=" + missionNumber + "&ptsnum=" + ptsnum;
                    updateUrl = "BA_GETMISSION.php";
                    retval = sc.updateData(updateUrl, data);

                    // 서버 update에 오류가 없을 시 sqlite data 업데이트

                    query = retval + " where PTM_NUM='" + missionUpdateCode + "'";
                }

            } else {
                //      정답 + 위치이동미션(M)


                //      미션 코드 수정 ( 위치이동 미션으로 바꾸기 )
                data = "?select=changemission2&bag_num=" + bagnum + "&phone=" + userPhone + "&m_num=" + missionNumber + "&ptsnum=" + ptsnum + "&ptm_num="+missionUpdateCode;
                updateUrl = "BA_GETMISSION.php";
                retval = sc.updateData(updateUrl, data);

                query = retval + " where PTM_NUM='" + missionUpdateCode + "'";

                missionLink = true;

            }
        } else {
            //      오답
            data = "?select=zone_usemission&bag_num=" + bagnum + "&phone=" + userPhone;
            updateUrl = "BA_RESULTMISSION.php";
            smartmissioncount = Integer.parseInt(sc.getCouponData(updateUrl, data));
            zoneNameStart2.setText("(" + getString(R.string.start_missioncount) + ":" + (3 - smartmissioncount) + ")");

            if(roomType == 3) {
                //      미션 코드 수정 ( 스마트 보물함 미션완료로 바꾸기 )
                data = "?select=changemission6&bag_num=" + bagnum + "&phone=" + userPhone + "&m_num=" + missionNumber + "&ptsnum=" + ptsnum;
                updateUrl = "BA_GETMISSION.php";
                retval = sc.updateData(updateUrl, data);

                query = retval + " where PTM_NUM='" + missionUpdateCode + "'";
            }

        }



        //      초기 미션 작업
        db = helper.getReadableDatabase(); // Open the database

        if (!retval.equals("")) { // 업데이트를 하지 않았을 시 아래 로직을 실행하지 않는다

            // 업데이트 쿼리에서 새 미션 코드 추출
            String missionCodeUrl = query.substring(query.indexOf('=')+1, query.indexOf(','));

            String querys = "select PTM_NUM from BA_MISSION where PTM_NUM = " + missionCodeUrl;
            rs = db.rawQuery(querys, null);

            int missionPointListCount = 0; // 미션 포인트 리스트 갯수 체크
            while (rs.moveToNext()) {
                missionPointListCount++;
            }

            if (missionPointListCount > 0 || missionCodeUrl.equals("1")) { // 이미 있는 미션 코드라면 업데이트하지 않는다
                retval = "";
                missionTypeVal = "0";
                missionLink = false;
            }
        }



        if (correctAnswer == 1){
            if (ptm_auto.get(missionNumber).equals("1")) {
                // 자동이동 미션일때
                if (missionTypeVal.equals("0")) {
                    data = "?select=zone_usemission&bag_num=" + bagnum + "&phone=" + userPhone;
                    updateUrl = "BA_RESULTMISSION.php";
                    sc.getCouponData(updateUrl, data);
                }
            }
        }


        if (!retval.equals("")) {
            // Database 업데이트
            db.execSQL(query);

            // 이미지 폴더 설정
            String saveDir = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES
            ).toString();
            saveDir = saveDir + saveImgFolder;

            db = helper.getReadableDatabase(); // Open the database
            query = "select PTM_NUM, PTM_TYPE, PTM_HINT1, PTM_HINT1_TYPE, PTM_QUESTION, PTM_CORRECT," +
                    "PTM_CHO_1, PTM_CHO_2, PTM_CHO_3, PTM_CHO_4, PTM_PREVIOUS, PTM_MARKER1, PTM_MARKER2, PTM_MARKER3," +
                    "PTM_GPS1, PTM_GPS2 from BA_MISSION;"; // 쿼리문
            rs = db.rawQuery(query, null);

            int numSeq = 0; // 미션 포인트 리스트

            while (rs.moveToNext()) {
                numSeq = numSeq + 1;
                missionCode.set(numSeq, rs.getString(0));
                missionType.set(numSeq, rs.getString(1));

                // 미션 이미지 확인
                if (rs.getString(1).equals("quiz2") || rs.getString(1).equals("100")) {
                    File m_img = new File(saveDir + "/" + rs.getString(2));
                    if (!m_img.exists()) {
                        new EvengoActivity.ImageDownload2().execute(rs.getString(2), "mission", numSeq+"");
                    }
                }

                missionHint.set(numSeq, rs.getString(2).trim());
                missionHintType.set(numSeq, rs.getString(3));

                // 힌트 이미지 확인
                if (rs.getString(3).equals("img") || rs.getString(3).equals("txt")) {
                    File h_img = new File(saveDir + "/" + rs.getString(2));
                    if (!h_img.exists()) {
                        new EvengoActivity.ImageDownload2().execute(rs.getString(2), "hint", numSeq+"");
                    }
                }

                // 미션 맞추기용 텍스트 및 주관식, 객관식 분류
                missionContents.set(numSeq, rs.getString(4));
                missionAnswer.set(numSeq, rs.getString(5));

                missionLatitude.set(numSeq, Double.parseDouble(missionPoints.get(numSeq-1).getGPS1()));
                missionLongitude.set(numSeq, Double.parseDouble(missionPoints.get(numSeq-1).getGPS2()));

                ptm_cho[numSeq][0] = rs.getString(6);
                ptm_cho[numSeq][1] = rs.getString(7);
                ptm_cho[numSeq][2] = rs.getString(8);
                ptm_cho[numSeq][3] = rs.getString(9);

                ptm_auto.set(numSeq,rs.getString(10));
                marker1.set(numSeq, rs.getString(11));
                marker2.set(numSeq, rs.getString(12));
                marker3.set(numSeq, rs.getString(13));

                if(!rs.getString(11).equals("")) {
                    // 마커 이미지 확인
                    File marker1_img2 = new File(saveDir + "/" + rs.getString(11));
                    if (!marker1_img2.exists()) {
                        new EvengoActivity.ImageDownload2().execute(rs.getString(11), "marker", numSeq+"");
                    }
                }

                if(!rs.getString(12).equals("")) {
                    // 마커 이미지 확인
                    File marker2_img2 = new File(saveDir + "/" + rs.getString(12));
                    if (!marker2_img2.exists()) {
                        new EvengoActivity.ImageDownload2().execute(rs.getString(12), "marker", numSeq+"");
                    }
                }

                if(!rs.getString(13).equals("")) {
                    // 마커 이미지 확인
                    File marker3_img2 = new File(saveDir + "/" + rs.getString(13));
                    if (!marker3_img2.exists()) {
                        new EvengoActivity.ImageDownload2().execute(rs.getString(13), "marker", numSeq+"");
                    }
                }

                if(!rs.getString(14).equals("")) {
                    // 미션장소2 위치
                    missionLatitude2.set(numSeq, Double.parseDouble(rs.getString(14)));
                }
                if(!rs.getString(15).equals("")) {
                    missionLongitude2.set(numSeq, Double.parseDouble(rs.getString(15)));
                }
            }
            //      끝 //




        } else {
            // 업데이트 실패 시
            ingmission.set(missionNumber, 0);

            missionTypeVal = "0";
        }

        // 자동이동 미션이 아니라면 미션완료
        if (!missionTypeVal.equals("1")) {
            flagActive.set(missionNumber, 0);

            editor.putInt("flagstate" + missionNumber, 0);
            editor.apply();

            // 전체 flag 활성 비활성화 확인
            int flagAlramCount = 0;
            for (int v = 0; v < flagActive.size(); v++) {
                if (flagActive.get(v) == 1) {
                    flagAlramCount = flagAlramCount + 1;
                }
            }

            if(flagAlramCount <= 2) {
                // 모든 flag 활성
                for (int b = 0; b < flagActive.size(); b++) {
                    flagActive.set(b, 1);
                    editor.putInt("flagstate" + b, 1);
                    editor.apply();
                }

                if(tutorial > 0){
                    // 튜토리얼 이동
                    tutorial = 2;
                }else {
                    if(roomType != 3) {
                        mLoad2();
                    }
                }
            }

            flagAlram = 0;
            missionComplete = 0;
            missionIng = false;
            giveup.setVisibility(View.INVISIBLE);
            missionNumber = 0;
        } else {
            // 자동이동 미션이면 다음 미션 시작
            startMission();
        }

        mapView.removeAllPOIItems();
        if(roomType == 3){
            loadflag();
        } else {
            changeCamer = true;
        }
    }

    /**
     * This builds and shows a non-cancellable pop-up. playoutid selects the layout and its extra
     * content, button1 and button2 select the button looks, and type selects what the buttons do.
     */
    public void viewCustomDialog(int width,final String pmessage,final String button1,final String button2, final int playoutid, final int pbackgroundid, final int type){
        // Only one custom dialog is shown at a time. A call made while one is showing is dropped,
        // and the stored p* fields keep the values of the dialog already on screen.
        if ( dialogCustom != null && dialogCustom.isShowing() ) {
            return;
        }
        // These fields are stored before anything is built, so they always hold the last dialog
        // that got past the guard, even if building it then fails.
        this.pwidthSide = width;
        this.pmessage = pmessage;
        this.pbuttontitle = button1;
        this.pbuttontitle2 = button2;
        this.playoutid = playoutid;
        this.pbackgroundid = pbackgroundid;
        ptype = type;

        String totalmessage = pmessage;
        // Type 3 always starts with the zone name. The greeting replaces the passed message
        // whenever it is non-empty. For example, zoneName "Z" and an empty greeting give "Z\n\n"
        // followed by the message.
        if(ptype ==3){
            if(greetings.equals("")){
                totalmessage = zoneName+"\n\n"+pmessage;
            }else{
                totalmessage = zoneName+"\n\n"+greetings;
            }
        }

        dialogCustomLayout = (LinearLayout) li.inflate(playoutid,null);
        messageTV = (TextView)dialogCustomLayout.findViewById(R.id.messageTV);
        messageTV.setText(totalmessage);

        dialogCustom = new Dialog(this);
        dialogCustom.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogCustom.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogCustom.setContentView(dialogCustomLayout);
        dialogCustom.setCanceledOnTouchOutside(false);
        // Back does not close the dialog by default. The key listener set after show() is the only
        // back-key path, and it also clears popup.
        dialogCustom.setCancelable(false);

        // Zero keeps the layout's own window width. Any other value is applied as the window width
        // in pixels.
        if(width!=0){
            WindowManager.LayoutParams lp = dialogCustom.getWindow().getAttributes();
            WindowManager wm = (WindowManager)getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            lp.width = width;
            dialogCustom.getWindow().setAttributes(lp);
        }

            // Layouts 4, 7 and 10 share the same ranking logic. 4 and 7 fill a ListView through
            // RankAdapter, while 10 fills a three-column grid through treasureAdapter. Rooms other
            // than 1, 2, 3, 11 and 20 add no rows and leave the texts as inflated.
            if (playoutid == R.layout.dialog_custom4) {
                messageTV2 = (TextView) dialogCustomLayout.findViewById(R.id.messageTV2);
                messageTV3 = (TextView) dialogCustomLayout.findViewById(R.id.messageTV3);

                resultRank = new RankAdapter(activity);
                String my_treasure = "";
                // rooms 1, 11 and 20 list the treasures this player found in the zones
                if (roomType == 1 || roomType == 11 || roomType == 20) {
                    data = "?select=zonetreasure&bag_num=" + bagnum+"&phone="+userPhone;
                    dataTreasures = sc.gettreasure2("BA_PLAYDATA.php", data);

                    int max_gp = dataTreasures.size();
                    for(int i=0;i<dataTreasures.size();i++){

                        String mygroup_TitleG = "";
                        if(i<max_gp) {
                            mygroup_TitleG = dataTreasures.get(i).getTreasure();
                            my_treasure += dataTreasures.get(i).getTreasure()+" ";
                        }else{
                            mygroup_TitleG = getString(R.string.start_empty);
                        }

                        // In zone rooms every row uses team value 1 and a blank rank, so all
                        // entries look alike regardless of team.
                        resultRank.addItem(" ",dataTreasures.get(i).getUSER_ID() + getString(R.string.start_nim)+"  ",
                                " ",getString(R.string.start_findtreasure)+":" + mygroup_TitleG,1);
                    }
                    messageTV2.setText(" " + getString(R.string.start_treasure2) + " : " + my_treasure);
                } else {
                    switch (roomType) {
                        case 2:
                            data = "?select=ranktreasure&bag_num=" + bagnum;
                            dataTreasures = sc.gettreasure("BA_ROOMDATA.php", data);

                            int max_g = dataTreasures.size();
                            // Rows follow dataRankdata, which is filled outside this method, not
                            // the fetched treasure list. When there are fewer treasures than
                            // ranked users, the extra rows show start_empty. For example, 4 users
                            // and 2 treasures give users 3 and 4 the empty title.
                            for (int i = 0; i < dataRankdata.size(); i++) {

                                String mygroup_Title = "";
                                if (i < max_g) {
                                    mygroup_Title = dataTreasures.get(i).getTreasure();
                                } else {
                                    mygroup_Title = getString(R.string.start_empty);
                                }

                                // The player's own treasure line is set only when their phone
                                // matches a USER_ID in the ranking. Otherwise messageTV2 keeps its
                                // layout text.
                                if (dataRankdata.get(i).getUSER_ID().equals(userPhone)) {
                                    messageTV2.setText(" " + getString(R.string.start_treasure2) + " : " + mygroup_Title);
                                }
                                resultRank.addItem((i + 1) + getString(R.string.start_rank) + "  ", dataRankdata.get(i).getUSER_ID() + getString(R.string.start_nim)+"  ",
                                        getString(R.string.start_takeup) + ":" + dataRankdata.get(i).getSUCCESS() + " ", getString(R.string.start_present) + ":" + mygroup_Title, dataRankdata.get(i).getUSER_TEAM());
                            }
                            break;
                        case 3:
                            data = "?select=ranktreasure&bag_num=" + bagnum;
                            dataTreasures = sc.gettreasure("BA_ROOMDATA.php", data);

                            int max = dataTreasures.size();
                            int team_rank;
                            String my_team = "";
                            String mygroup_Title = "";
                            // Team codes 2, 3, 6 and 7 map to blue, red, green and yellow. Any
                            // other bagteam leaves my_team empty, so no row matches and the
                            // player's treasure line is not set.
                            switch (bagteam) {
                                case 2:
                                    my_team = getString(R.string.start_blue);
                                    break;
                                case 3:
                                    my_team = getString(R.string.start_red);
                                    break;
                                case 6:
                                    my_team = getString(R.string.start_green);
                                    break;
                                case 7:
                                    my_team = getString(R.string.start_yellow);
                                    break;
                            }

                            // teamrank must have at least teamCount rows, each with name, flag
                            // count and member count at [0], [1] and [2], and non-null names.
                            // Treasures pair with teams by rank position, and positions past the
                            // treasure list show start_empty.
                            for (int i = 0; i < teamCount; i++) {
                                if (i < max) {
                                    mygroup_Title = dataTreasures.get(i).getTreasure();
                                } else {
                                    mygroup_Title = getString(R.string.start_empty);
                                }

                                if (my_team.equals(teamrank[i][0])) {
                                    messageTV2.setText("\n " + getString(R.string.start_treasure2) + " : " + mygroup_Title);
                                }

                                // This is the reverse of the mapping above: a team name becomes
                                // its code, which the adapter receives. Names that match no colour
                                // get 0.
                                team_rank = 0;
                                if (teamrank[i][0].equals(getString(R.string.start_blue))) {
                                    team_rank = 2;
                                } else if (teamrank[i][0].equals(getString(R.string.start_red))) {
                                    team_rank = 3;
                                } else if (teamrank[i][0].equals(getString(R.string.start_green))) {
                                    team_rank = 6;
                                } else if (teamrank[i][0].equals(getString(R.string.start_yellow))) {
                                    team_rank = 7;
                                }
                                resultRank.addItem((i + 1) + getString(R.string.start_rank) + "  ", teamrank[i][0] + "  ",
                                        getString(R.string.start_flag) + ":" + teamrank[i][1] + " " + getString(R.string.start_member) + ":" + teamrank[i][2] + "  ", getString(R.string.start_present) + ":" + mygroup_Title, team_rank);
                            }
                            break;
                    }
                }
                resultRanking = (ListView) dialogCustomLayout.findViewById(R.id.ranking);
                resultRanking.setAdapter(resultRank);
                resultRank.notifyDataSetChanged();

                // This runs after the lists are filled, so in rooms 1, 11 and 20 it replaces the
                // treasure line written into messageTV2 above with the dialog message. Rooms 2 and
                // 3 keep that line and turn it red.
                if (roomType == 11 || roomType == 20) {
                    messageTV.setText("");
                    messageTV2.setText(totalmessage);
                    messageTV3.setText("");
                } else {
                    switch (roomType) {
                        case 1:
                            messageTV.setText("");
                            messageTV2.setText(totalmessage);
                            messageTV3.setText("");
                            break;
                        case 2:
                            messageTV.setText(totalmessage);
                            messageTV2.setTextColor(Color.RED);
                            messageTV3.setText("");
                            break;
                        case 3:
                            messageTV.setText(totalmessage);
                            messageTV2.setTextColor(Color.RED);
                            messageTV3.setText("");
                            break;
                    }
                }
            }

            if (playoutid == R.layout.dialog_custom7) {
                messageTV2 = (TextView) dialogCustomLayout.findViewById(R.id.messageTV2);
                messageTV3 = (TextView) dialogCustomLayout.findViewById(R.id.messageTV3);

                resultRank = new RankAdapter(activity);
                String my_treasure = "";
                if (roomType == 1 || roomType == 11 || roomType == 20) {
                    // Layout 7 differs from layout 4 only in this query: it asks for single
                    // treasures instead of zone treasures.
                    data = "?select=singletreasure2&bag_num=" + bagnum + "&phone=" + userPhone;
                    dataTreasures = sc.gettreasure2("BA_PLAYDATA.php", data);

                    int max_gp = dataTreasures.size();
                    for (int i = 0; i < dataTreasures.size(); i++) {

                        String mygroup_TitleG = "";
                        if (i < max_gp) {
                            mygroup_TitleG = dataTreasures.get(i).getTreasure();
                            my_treasure += dataTreasures.get(i).getTreasure() + " ";
                        } else {
                            mygroup_TitleG = getString(R.string.start_empty);
                        }

                        resultRank.addItem(" ", dataTreasures.get(i).getUSER_ID() + getString(R.string.start_nim) + "  ",
                                " ", getString(R.string.start_findtreasure) + ":" + mygroup_TitleG, 1);
                    }
                    messageTV2.setText(" " + getString(R.string.start_treasure2) + " : " + my_treasure);
                } else {
                    switch (roomType) {
                        case 2:
                            data = "?select=ranktreasure&bag_num=" + bagnum;
                            dataTreasures = sc.gettreasure("BA_ROOMDATA.php", data);

                            int max_g = dataTreasures.size();
                            for (int i = 0; i < dataRankdata.size(); i++) {

                                String mygroup_Title = "";
                                if (i < max_g) {
                                    mygroup_Title = dataTreasures.get(i).getTreasure();
                                } else {
                                    mygroup_Title = getString(R.string.start_empty);
                                }

                                if (dataRankdata.get(i).getUSER_ID().equals(userPhone)) {
                                    messageTV2.setText(" " + getString(R.string.start_treasure2) + " : " + mygroup_Title);
                                }
                                resultRank.addItem((i + 1) + getString(R.string.start_rank) + "  ", dataRankdata.get(i).getUSER_ID() + getString(R.string.start_nim)+"  ",
                                        getString(R.string.start_takeup) + ":" + dataRankdata.get(i).getSUCCESS() + " ", getString(R.string.start_present) + ":" + mygroup_Title, dataRankdata.get(i).getUSER_TEAM());
                            }
                            break;
                        case 3:
                            data = "?select=ranktreasure&bag_num=" + bagnum;
                            dataTreasures = sc.gettreasure("BA_ROOMDATA.php", data);

                            int max = dataTreasures.size();
                            int team_rank;
                            String my_team = "";
                            String mygroup_Title = "";
                            switch (bagteam) {
                                case 2:
                                    my_team = getString(R.string.start_blue);
                                    break;
                                case 3:
                                    my_team = getString(R.string.start_red);
                                    break;
                                case 6:
                                    my_team = getString(R.string.start_green);
                                    break;
                                case 7:
                                    my_team = getString(R.string.start_yellow);
                                    break;
                            }

                            for (int i = 0; i < teamCount; i++) {
                                if (i < max) {
                                    mygroup_Title = dataTreasures.get(i).getTreasure();
                                } else {
                                    mygroup_Title = getString(R.string.start_empty);
                                }

                                if (my_team.equals(teamrank[i][0])) {
                                    messageTV2.setText("\n " + getString(R.string.start_treasure2) + " : " + mygroup_Title);
                                }

                                team_rank = 0;
                                if (teamrank[i][0].equals(getString(R.string.start_blue))) {
                                    team_rank = 2;
                                } else if (teamrank[i][0].equals(getString(R.string.start_red))) {
                                    team_rank = 3;
                                } else if (teamrank[i][0].equals(getString(R.string.start_green))) {
                                    team_rank = 6;
                                } else if (teamrank[i][0].equals(getString(R.string.start_yellow))) {
                                    team_rank = 7;
                                }
                                resultRank.addItem((i + 1) + getString(R.string.start_rank) + "  ", teamrank[i][0] + "  ",
                                        getString(R.string.start_flag) + ":" + teamrank[i][1] + " " + getString(R.string.start_member) + ":" + teamrank[i][2] + "  ", getString(R.string.start_present) + ":" + mygroup_Title, team_rank);
                            }
                            break;
                    }
                }
                resultRanking = (ListView) dialogCustomLayout.findViewById(R.id.ranking);
                resultRanking.setAdapter(resultRank);
                resultRank.notifyDataSetChanged();
                if (roomType == 11 || roomType == 20) {
                    messageTV.setText("");
                    messageTV2.setText(totalmessage);
                    messageTV3.setText("");
                } else {
                    switch (roomType) {
                        case 1:
                            messageTV.setText("");
                            messageTV2.setText(totalmessage);
                            messageTV3.setText("");
                            break;
                        case 2:
                            messageTV.setText(totalmessage);
                            messageTV2.setTextColor(Color.RED);
                            messageTV3.setText("");
                            break;
                        case 3:
                            messageTV.setText(totalmessage);
                            messageTV2.setTextColor(Color.RED);
                            messageTV3.setText("");
                            break;
                    }
                }
            }

            // Layouts 8 and 9 fix the headline to start_success2 and show the message in the
            // second text view.
            if (playoutid == R.layout.dialog_custom8) {
                messageTV2 = (TextView) dialogCustomLayout.findViewById(R.id.messageTV2);
                messageTV3 = (TextView) dialogCustomLayout.findViewById(R.id.messageTV3);

                messageTV.setText(getString(R.string.start_success2));
                messageTV2.setText(totalmessage);
                messageTV3.setText(getString((R.string.start_sms)));
            }


            if (playoutid == R.layout.dialog_custom9) {
                messageTV2 = (TextView)dialogCustomLayout.findViewById(R.id.treasure);

                messageTV.setText(getString(R.string.start_success2));
                messageTV2.setText(totalmessage);

                LinearLayout parentLayout = (LinearLayout) dialogCustomLayout.findViewById(R.id.dialog_exitLL);

                // The dialog_exitLL background must be an AnimationDrawable, or this cast throws.
                // The animation starts before show() and runs with the dialog.
                AnimationDrawable boxAnimation = (AnimationDrawable) parentLayout.getBackground();
                boxAnimation.start();
            }


            if (playoutid == R.layout.dialog_custom10) {
                messageTV2 = (TextView) dialogCustomLayout.findViewById(R.id.messageTV2);
                messageTV3 = (TextView) dialogCustomLayout.findViewById(R.id.messageTV3);
                TextView listinfo = (TextView) dialogCustomLayout.findViewById(R.id.listinfotext);
                resultRank2 = new treasureAdapter(activity);

                String my_treasure = "";
                if (roomType == 1 || roomType == 11 || roomType == 20) {
                    data = "?select=zonetreasure&bag_num=" + bagnum + "&phone=" + userPhone;
                    dataTreasures = sc.gettreasure2("BA_PLAYDATA.php", data);

                    int max_gp = dataTreasures.size();
                    for (int i = 0; i < dataTreasures.size(); i++) {

                        String mygroup_TitleG = "";
                        if (i < max_gp) {
                            mygroup_TitleG = dataTreasures.get(i).getTreasure();
                            my_treasure += dataTreasures.get(i).getTreasure() + " ";
                        } else {
                            mygroup_TitleG = getString(R.string.start_empty);
                        }

                        // The grid shows only treasure names. In rooms 2 and 3 the start_empty
                        // placeholders are added as items too, so the grid is empty only when
                        // there are no ranked users or no teams.
                        resultRank2.addItem(1, mygroup_TitleG);
                    }
                    messageTV2.setText(" " + getString(R.string.start_treasure2) + " : " + my_treasure);

                } else {
                    switch (roomType) {
                        case 2:
                            data = "?select=ranktreasure&bag_num=" + bagnum;
                            dataTreasures = sc.gettreasure("BA_ROOMDATA.php", data);

                            int max_g = dataTreasures.size();
                            for (int i = 0; i < dataRankdata.size(); i++) {

                                String mygroup_Title = "";
                                if (i < max_g) {
                                    mygroup_Title = dataTreasures.get(i).getTreasure();
                                } else {
                                    mygroup_Title = getString(R.string.start_empty);
                                }

                                if (dataRankdata.get(i).getUSER_ID().equals(userPhone)) {
                                    messageTV2.setText(" " + getString(R.string.start_treasure2) + " : " + mygroup_Title);
                                }

                                // One grid cell is added for each ranked user, so the count
                                // follows dataRankdata.size(), not the number of treasures.
                                resultRank2.addItem(1, mygroup_Title);
                            }
                            break;
                        case 3:
                            data = "?select=ranktreasure&bag_num=" + bagnum;
                            dataTreasures = sc.gettreasure("BA_ROOMDATA.php", data);

                            int max = dataTreasures.size();
                            int team_rank;
                            String my_team = "";
                            String mygroup_Title = "";
                            switch (bagteam) {
                                case 2:
                                    my_team = getString(R.string.start_blue);
                                    break;
                                case 3:
                                    my_team = getString(R.string.start_red);
                                    break;
                                case 6:
                                    my_team = getString(R.string.start_green);
                                    break;
                                case 7:
                                    my_team = getString(R.string.start_yellow);
                                    break;
                            }

                            for (int i = 0; i < teamCount; i++) {
                                if (i < max) {
                                    mygroup_Title = dataTreasures.get(i).getTreasure();
                                } else {
                                    mygroup_Title = getString(R.string.start_empty);
                                }

                                if (my_team.equals(teamrank[i][0])) {
                                    messageTV2.setText("\n " + getString(R.string.start_treasure2) + " : " + mygroup_Title);
                                }

                                team_rank = 0;
                                if (teamrank[i][0].equals(getString(R.string.start_blue))) {
                                    team_rank = 2;
                                } else if (teamrank[i][0].equals(getString(R.string.start_red))) {
                                    team_rank = 3;
                                } else if (teamrank[i][0].equals(getString(R.string.start_green))) {
                                    team_rank = 6;
                                } else if (teamrank[i][0].equals(getString(R.string.start_yellow))) {
                                    team_rank = 7;
                                }

                                resultRank2.addItem(1, mygroup_Title);
                            }
                            break;
                    }
                }
                // The empty-list hint is only ever made visible here and is never hidden, because
                // each dialog inflates a fresh layout.
                if(resultRank2.getItemCount()==0) {
                    listinfo.setVisibility(View.VISIBLE);
                }

                // The grid has three columns. For example, seven treasures fill three rows, with
                // one cell in the last row.
                RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this,3);
                resultRanking2 = (RecyclerView)dialogCustomLayout.findViewById(R.id.itemlist);
                resultRanking2.setLayoutManager(layoutManager);
                resultRanking2.setAdapter(resultRank2);
                resultRank2.notifyDataSetChanged();
                if (roomType == 11 || roomType == 20) {
                    messageTV.setText("");
                    messageTV2.setText(totalmessage);
                    messageTV3.setText("");
                } else {
                    switch (roomType) {
                        case 1:
                            messageTV.setText("");
                            messageTV2.setText(totalmessage);
                            messageTV3.setText("");
                            break;
                        case 2:
                            messageTV.setText(totalmessage);
                            messageTV2.setTextColor(Color.RED);
                            messageTV3.setText("");
                            break;
                        case 3:
                            messageTV.setText(totalmessage);
                            messageTV2.setTextColor(Color.RED);
                            messageTV3.setText("");
                            break;
                    }
                }
            }

        // popup is set after show() and cleared on every close path: back, OK and the second
        // button.
        dialogCustom.show();
        popup = true;
        dialogCustom.setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog2, int keyCode, KeyEvent event) {
                // Back cancels the dialog without running any type action. Returning true consumes
                // both the down and up events.
                if(keyCode==KeyEvent.KEYCODE_BACK){
                    dialogCustom.cancel();
                    popup=false;
                    return true;
                }
                return false;
            }
        });


        // The OK button's drawable is chosen by matching its label against known string resources.
        // Any other label gets the plain black/yellow background; the label is the text either way.
        // button1 must not be null.
        final Button dialogOKBTN = (Button)dialogCustomLayout.findViewById(R.id.dialogOKBTN);
        dialogOKBTN.setText(button1);
        if(button1.equals(getString(R.string.ok))) {
            dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_ok_1));
        }else if(button1.equals(getString(R.string.start_treasure))) {
            dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_treasure_1));
        }else if(button1.equals(getString(R.string.start_goout))) {
            dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_close_1));
        }else if(button1.equals(getString(R.string.start_mission_giveup2))) {
            dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.left_giveup_1));
        }else if(button1.equals(getString(R.string.start_gohomepage))) {
            dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_homepage_1));
        }else if(button1.equals(getString(R.string.start_enter2))) {
            dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_join_1));
        }else{
            dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_1));
        }

        // The _2 drawables are the pressed look. Returning false lets the click listener still
        // fire, and that listener puts back the _1 drawable.
        dialogOKBTN.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if(button1.equals(getString(R.string.ok))) {
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_ok_2));
                }else if(button1.equals(getString(R.string.start_treasure))) {
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_treasure_2));
                }else if(button1.equals(getString(R.string.start_goout))) {
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_close_2));
                }else if(button1.equals(getString(R.string.start_mission_giveup2))) {
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.left_giveup_2));
                }else if(button1.equals(getString(R.string.start_gohomepage))) {
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_homepage_2));
                }else if(button1.equals(getString(R.string.start_enter2))) {
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_join_2));
                }else {
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_2));
                }
                return false;
            }
        });

        dialogOKBTN.setOnClickListener(new View.OnClickListener(){
            public void onClick(View arg0) {
                if(soundonoff){
                    sound_buttonclickMP.start();
                }

                if(button1.equals(getString(R.string.ok))) {
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_ok_1));
                }else if(button1.equals(getString(R.string.start_treasure))) {
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_treasure_1));
                }else if(button1.equals(getString(R.string.start_goout))) {
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_close_1));
                }else if(button1.equals(getString(R.string.start_mission_giveup2))) {
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.left_giveup_1));
                }else if(button1.equals(getString(R.string.start_gohomepage))) {
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_homepage_1));
                }else if(button1.equals(getString(R.string.start_enter2))) {
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_join_1));
                }else {
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_1));
                }

                // The dialog is cancelled before the action runs because type 2 in room 11 reopens
                // a dialog, and the guard at the top of viewCustomDialog would drop that call if
                // this one were still showing.
                dialogCustom.cancel();
                popup=false;

                // The type passed in picks what OK does. Types not listed here, such as 5, only
                // close the dialog.
                switch (type) {
                    case 1:
                        // System.exit ends the process after the activities are finished, so the
                        // break is never reached.
                        testCo =0;
                        finishAffinity();
                        System.exit(0);
                        break;
                    case 2:
                        // Room 20 keeps the stored preferences when the game ends. Every other
                        // room clears them.
                        if(roomType!=20) {
                            editor.clear();
                            editor.apply();
                        }

                        // A usertype of "10" goes to the survey instead of the result screen,
                        // whatever the room.
                        if(usertype.equals("10")) {
                            survey(2);
                        }
                        else{
                            if(roomType ==1 || roomType == 11 || roomType == 20) {
                                // Room 11 ends with a demo-end dialog of type 8 instead of
                                // leaving. Its OK opens the homepage, and its second button goes
                                // to the result screen.
                                if(roomType==11){
                                    viewCustomDialog(0, getString(R.string.start_demoend),
                                            getString(R.string.start_gohomepage), getString(R.string.start_gomain), R.layout.dialog_custom, R.drawable.style_button2, 8);
                                }
                                else {
                                    Intent resultmap = new Intent(EvengoActivity.this, ChangeActivity.class);
                                    resultmap.putExtra("changemode", ChangeActivity.EvengoToSelecRegion);
                                    startActivity(resultmap);
                                    finish();
                                }
                            }
                            else{
                                Intent resultmap = new Intent(EvengoActivity.this, ChangeActivity.class);
                                resultmap.putExtra("changemode", ChangeActivity.EvengoToSelecRegion);
                                startActivity(resultmap);
                                finish();
                            }

                        }
                        break;

                    case 3:
                        gameIntro();
                        break;

                    case 4:
                        // A tutorial value above 1 is set to 3 and the server is told the demo
                        // stopped. Survey 1 is offered only when the tutorial value is 1 or less.
                        if(tutorial > 1) {
                            tutorial = 3;
                            data = "?select=demostop&room_num=" + bagnum;
                            sc.getCouponData("BA_ROOMDATA.php", data);
                        }
                        else{
                            if(usertype.equals("10")) {
                                survey(1);
                            }
                        }

                        // At three or more smart missions the game ends. The two flags are set
                        // before groupResult() is called.
                        if(smartmissioncount>=3){
                            checkstart =1;
                            threadcontrol = false;
                            groupResult();
                        }

                        break;

                    case 6:
                        Intent resultmap = new Intent(EvengoActivity.this, ChangeActivity.class);
                        resultmap.putExtra("changemode",ChangeActivity.EvengoToSelecRegion);
                        startActivity(resultmap);
                        finish();
                        break;

                    case 7:
                        // leave the running mission and reset its state
                        missionType1_ing = false;

                        // Each running mission type undoes its own map changes: type 2 removes its
                        // circles, type 4 hides the Google map and shows the container again, and
                        // type 6 removes its POI marker.
                        if(missionType2_ing){
                            missionType2_ing = false;
                            missionType2_num = 0;
                            mapView.removeAllCircles();
                        }

                        if(missionType3_ing){
                            missionType3_ing = false;
                        }
                        
                        if(missionType4_ing){
                            missionType4_ing = false;
                            mapchange = false;
                            googlemapview.setVisibility(View.INVISIBLE);
                            if(container.getVisibility()==View.INVISIBLE){
                                container.setVisibility(View.VISIBLE);
                            }
                        }

                        // A mission-5 success resets the stored "picture" value to 0.
                        if(mission5_success >0 ){
                            editor.putInt("picture", 0);
                            editor.apply();
                            mission5_success = 0;
                        }

                        if (missionType6_ing) {
                            missionType6_ing = false;
                            // Tag 1060 is the POI marker placed for mission type 6. If it is
                            // already gone, nothing is removed.
                            MapPOIItem findmacPoint = mapView.findPOIItemByTag(1060);
                            if(findmacPoint!=null){
                                mapView.removePOIItem(findmacPoint);
                            }
                        }

                        missionTryNumber = 0;
                        groupmissionLL.setVisibility(View.INVISIBLE);
                        missionplaytime = false;
                        missionplaytime_2 = false;
                        exitBTN.setEnabled(true);

                        correctAnswer = 0;
                        if(correctAnswer == 1){
                            sucess_count++;
                        }else{
                            fail_count++;
                        }

                        // The counters are saved with a fresh editor from processInfo, and this
                        // happens before resultMission() is called.
                        SharedPreferences.Editor editor4 = processInfo.edit();
                        editor4.putInt("sucess_count", sucess_count);
                        editor4.putInt("fail_count",fail_count);
                        editor4.apply();


                        resultMission();

                        // This uses the same three-mission threshold as type 4, checked after the
                        // mission result has been handled.
                        if(smartmissioncount>=3){
                            checkstart =1;
                            threadcontrol = false;
                            groupResult();
                        }


                        break;

                    case 8:
                        // The activities are finished first, and the homepage then opens in a
                        // browser outside the app.
                        finishAffinity();
                        Uri uri = Uri.parse("http://www.homepage.example");
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                        break;

                    // Type 9 always ends the game.
                    case 9:
                        checkstart = 1;
                        threadcontrol = false;
                        groupResult();

                        break;

                }
            }
        });

        // An empty second label means a single-button dialog, and the cancel button is left
        // unconfigured. button2 must not be null.
        if(!button2.equals("")) {
            final Button dialogCancleBTN = (Button) dialogCustomLayout.findViewById(R.id.dialogCancleBTN);
            dialogCancleBTN.setText(button2);
            if(button2.equals(getString(R.string.start_challenge))) {
                dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_again_1));
            }else if(button2.equals(getString(R.string.start_gomain))) {
                dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_main_1));
            }else if(button2.equals(getString(R.string.start_cancel))) {
                dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_cancel_1));
            }else {
                dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_1));
            }

            dialogCancleBTN.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    if(button2.equals(getString(R.string.start_challenge))) {
                        dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_again_2));
                    }else if(button2.equals(getString(R.string.start_gomain))) {
                        dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_main_2));
                    }else if(button2.equals(getString(R.string.start_cancel))) {
                        dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_cancel_2));
                    }else {
                        dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_2));
                    }
                    return false;
                }
            });

            dialogCancleBTN.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    if(soundonoff){
                        sound_buttonclickMP.start();
                    }

                    if(button2.equals(getString(R.string.start_challenge))) {
                        dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_again_1));
                    }else if(button2.equals(getString(R.string.start_gomain))) {
                        dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_main_1));
                    }else if(button2.equals(getString(R.string.start_cancel))) {
                        dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_cancel_1));
                    }else {
                        dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_1));
                    }

                    // Only types 1 and 8 act on the second button. Every other type just closes
                    // the dialog.
                    switch (type) {
                        case 1:
                            testCo =0; break;

                        case 8:
                            Intent resultmap = new Intent(EvengoActivity.this, ChangeActivity.class);
                            resultmap.putExtra("changemode",ChangeActivity.EvengoToSelecRegion);
                            startActivity(resultmap);
                            finish();
                            break;
                    }

                    // Here the dialog is closed after the action, unlike the OK button, which
                    // closes it before.
                    dialogCustom.cancel();
                    popup=false;
                }
            });
        }

    }

    /**
     * Shows the team-choice dialog. Blue and red are always wired, and green and yellow depend on
     * teamCount. Every button records the team on the server and then starts gameIntro. The
     * arguments are also kept in fields.
     */
    public void viewCustomteamDialog(int pwidthSide, String pmessage, int playoutid, int pbackgroundid) {
        this.pwidthSide = pwidthSide;
        this.pmessage = pmessage;
        this.playoutid = playoutid;
        this.pbackgroundid = pbackgroundid;
        String combi_message;
        // The zone name comes first, then a blank line, then the message. Zone "A" with message
        // "B" gives "A\n\nB".
        combi_message = zoneName + "\n\n" + pmessage;
        dialogCustomLayout = (LinearLayout) li.inflate(playoutid, null);
        messageTV = (TextView) dialogCustomLayout.findViewById(R.id.messageTV);
        messageTV.setText(combi_message);
        dialogCustom = new Dialog(EvengoActivity.this);
        dialogCustom.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogCustom.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT)); // 배경을 투명
        dialogCustom.setContentView(dialogCustomLayout);
        // The team dialog cannot be dismissed by back or by an outside touch. It closes only when
        // a team button is clicked, which always leads on to gameIntro.
        dialogCustom.setCanceledOnTouchOutside(false);
        dialogCustom.setCancelable(false);
        // WIDTH 설정
        if (pwidthSide != 0) {
            WindowManager.LayoutParams params = dialogCustom.getWindow().getAttributes();
            WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            params.width = pwidthSide;
            dialogCustom.getWindow().setAttributes(params);
        }

        dialogCustom.show(); // 다이얼로그 보이기
        // True while the team dialog is showing. Every team button sets it back to false.
        popup2 = true;

        final Button blueBTN = (Button) dialogCustomLayout.findViewById(R.id.blue);
        blueBTN.setText(teamname1);
        // 버튼 터치
        blueBTN.setOnTouchListener(new View.OnTouchListener() {
            // Returning false lets the click still be delivered. This listener only swaps in the
            // pressed image.
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                blueBTN.setBackground(getResources().getDrawable(R.drawable.team_blue2));
                return false;
            }
        });
// 버튼 클릭
        blueBTN.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (soundonoff) sound_buttonclickMP.start();

                blueBTN.setBackground(getResources().getDrawable(R.drawable.team_blue1));
                // The dialog is closed and popup2 cleared before the request is sent and gameIntro
                // starts, so the team dialog is never left open behind the game intro.
                dialogCustom.cancel();
                popup2 = false;
                // Each button sends its own team code as team=: blue 2, red 3, green 6, yellow 7.
                // The same value is kept in bagteam.
                bagteam = 2;
                // With bagnum 5 this builds
                // "?select=choiceteam&bag_num=5&phone=<userPhone>&team=2".
                data = "?select=choiceteam&bag_num=" + bagnum + "&phone=" + userPhone + "&team=" + bagteam;
                sc.getCouponData("BA_PLAYDATA.php", data);
                gameIntro();
            }
        });
        final Button redBTN = (Button) dialogCustomLayout.findViewById(R.id.red);
        redBTN.setText(teamname2);
        // 버튼 터치
        redBTN.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                redBTN.setBackground(getResources().getDrawable(R.drawable.team_red2));
                return false;
            }
        });
// 버튼 클릭
        redBTN.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (soundonoff) sound_buttonclickMP.start();

                redBTN.setBackground(getResources().getDrawable(R.drawable.team_red1));
                dialogCustom.cancel();
                popup2 = false;
                bagteam = 3;
                data = "?select=choiceteam&bag_num=" + bagnum + "&phone=" + userPhone + "&team=" + bagteam;
                sc.getCouponData("BA_PLAYDATA.php", data);
                gameIntro();
            }
        });

        // The green button gets its label and listeners only when there are at least three teams.
        // Otherwise it stays as the layout defines it.
        if (teamCount >= 3) {

            final Button greenBTN = (Button) dialogCustomLayout.findViewById(R.id.green);
            greenBTN.setText(teamname3);
            // 버튼 터치
            greenBTN.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View arg0, MotionEvent arg1) {
                    greenBTN.setBackground(getResources().getDrawable(R.drawable.team_green2));
                    return false;
                }
            });
// 버튼 클릭
            greenBTN.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (soundonoff) sound_buttonclickMP.start();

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


        // The yellow button is wired only when there are four or more teams.
        if (teamCount >= 4) {
            final Button yelloBTN = (Button) dialogCustomLayout.findViewById(R.id.yello);
            yelloBTN.setText(teamname4);
            // 버튼 터치
            yelloBTN.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View arg0, MotionEvent arg1) {
                    yelloBTN.setBackground(getResources().getDrawable(R.drawable.team_yellow2));
                    return false;
                }
            });
// 버튼 클릭
            yelloBTN.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (soundonoff) sound_buttonclickMP.start();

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
     * Fetches the pending survey items for this phone and shows the first one in the group mission
     * panel.
     */
    public void survey(int stype) {
        // stype 1 requests krservey1. Any other value requests krservey2.
        if (stype == 1) {//krservey1
            data = "?select=krservey1&phone=" + userPhone;
        } else {// krservey2
            data = "?select=krservey2&phone=" + userPhone;
        }
        datasurvery = sc.getSurvey("BA_SURVEY.php", data);

        // Keeps the largest question count returned so far. It never shrinks when a later fetch
        // returns fewer items.
        if (surverycount < datasurvery.size()) surverycount = datasurvery.size();
        if (datasurvery != null && datasurvery.size() > 0) {
            // Only the first returned item is shown. Later items are reached by fetching again
            // after each answer.
            int type = datasurvery.get(0).getType();
            mission_tongnum.setText(getString(R.string.start_survey));
            mission_tongnum2.setText("");
            missionContentLL = (LinearLayout) findViewById(R.id.groupmissionContentLL);

            // Type 2000 shows a free-text question and type 2001 shows up to four choice buttons.
            // Any other type changes only the header texts.
            switch (type) {
                case 2000:// 주관식
                    missionContentLL.removeAllViews();
                    missionTextLayout = (LinearLayout) li.inflate(R.layout.window_survey_input, null);
                    missionContentLL.addView(missionTextLayout);
                    String ask = datasurvery.get(0).getAsk();
                    TextView missionInputTV = (TextView) missionTextLayout.findViewById(R.id.missionInputTV);
                    missionInputTV.setText(ask);

                    missionInputET = (EditText) missionTextLayout.findViewById(R.id.missionInputET);
                    // The input is refilled from smissionInputET whenever a free-text question is
                    // shown.
                    missionInputET.setText(smissionInputET);

                    groupmissionLL.setVisibility(View.VISIBLE);

                    // Exit is disabled while a question is on screen. It is enabled again only
                    // after the answer has been sent.
                    exitBTN.setEnabled(false);

                    final Button ok = (Button) missionTextLayout.findViewById(R.id.missionInputOKBTN);
                    ok.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View arg0, MotionEvent arg1) {
                            ok.setBackground(getResources().getDrawable(R.drawable.mission_ok_2));
                            return false;
                        }
                    });

                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {

                            if (soundonoff) sound_buttonclickMP.start();

                            ok.setBackground(getResources().getDrawable(R.drawable.mission_ok_1));
                            // The OK button is disabled at once so a second tap cannot submit the
                            // same answer twice.
                            ok.setClickable(false);
                            ok.setEnabled(false);

                            String answer = "";
                            // A free-text answer sends all four option flags as "0".
                            String case1 = "0", case2 = "0", case3 = "0", case4 = "0";
                            final int number = datasurvery.get(0).getNumber();

                            String stranswer = missionInputET.getText().toString().trim();
                            // The answer is encoded as UTF-8 so spaces, '&' and non-ASCII text
                            // stay inside one query value. If encoding throws, the request is
                            // still sent with an empty answer.
                            try {// url encoder
                                answer = URLEncoder.encode(stranswer, "utf-8");
                            } catch (Exception e) {
                            }

                            data = "?select=result&phone=" + userPhone + "&number=" + number + "&answer=" + answer + "&case1=" + case1 + "&case2=" + case2 + "&case3=" + case3 + "&case4=" + case4;
                            sc.sendRoomData("BA_SURVEY.php", data);

                            groupmissionLL.setVisibility(View.INVISIBLE);
                            exitBTN.setEnabled(true);
                            // If more than one item came back, survey runs again to fetch and show
                            // the next question. Otherwise the closing dialog is shown, with last
                            // argument 6 for stype 2 and 5 for any other stype.
                            if (datasurvery.size() > 1) {//연속설문
                                survey(stype);
                            } else if (stype == 2) {
                                viewCustomDialog(dialogWidth, getString(R.string.start_survey2), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 6);
                            } else {
                                viewCustomDialog(dialogWidth, getString(R.string.start_survey2), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 5);
                            }
                        }
                    });


                    break;
                case 2001:

                    missionContentLL.removeAllViews();
                    missionTextLayout = (LinearLayout) li.inflate(R.layout.window_survey_input2, null);
                    missionContentLL.addView(missionTextLayout);
                    ask = datasurvery.get(0).getAsk();
                    missionInputTV = (TextView) missionTextLayout.findViewById(R.id.missionInputTV);
                    missionInputTV.setText(ask);

                    groupmissionLL.setVisibility(View.VISIBLE);

                    exitBTN.setEnabled(false);


                    final Button no1 = (Button) missionTextLayout.findViewById(R.id.no1);
                    final Button no2 = (Button) missionTextLayout.findViewById(R.id.no2);
                    final Button no3 = (Button) missionTextLayout.findViewById(R.id.no3);
                    final Button no4 = (Button) missionTextLayout.findViewById(R.id.no4);


                    String str;

                    str = datasurvery.get(0).getCase1();
                    no1.setText(str);
                    // A blank option text hides its button. INVISIBLE keeps the button's space, so
                    // the other options do not shift.
                    if (str.equals("")) no1.setVisibility(View.INVISIBLE);

                    str = datasurvery.get(0).getCase2();
                    no2.setText(str);
                    if (str.equals("")) no2.setVisibility(View.INVISIBLE);

                    str = datasurvery.get(0).getCase3();
                    no3.setText(str);
                    if (str.equals("")) no3.setVisibility(View.INVISIBLE);

                    str = datasurvery.get(0).getCase4();
                    no4.setText(str);
                    if (str.equals("")) no4.setVisibility(View.INVISIBLE);


                    // 버튼 터치
                    no1.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View arg0, MotionEvent arg1) {
                            no1.setBackground(getResources().getDrawable(R.drawable.style_buttonyello));
                            return false;
                        }
                    });
// 버튼 클릭
                    no1.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            if (soundonoff) sound_buttonclickMP.start();

                            // All four options are disabled so only one choice is submitted for
                            // this question.
                            no1.setBackground(getResources().getDrawable(R.drawable.style_button));
                            no1.setClickable(false);
                            no1.setEnabled(false);
                            no2.setClickable(false);
                            no2.setEnabled(false);
                            no3.setClickable(false);
                            no3.setEnabled(false);
                            no4.setClickable(false);
                            no4.setEnabled(false);


                            final int number = datasurvery.get(0).getNumber();
                            // The chosen option is sent as "1" and the other three as "0", with
                            // answer left empty. Picking no1 for question 7 sends
                            // "&number=7&answer=&case1=1&case2=0&case3=0&case4=0".
                            String case1 = "1", case2 = "0", case3 = "0", case4 = "0";
                            data = "?select=result&phone=" + userPhone + "&number=" + number + "&answer=&case1=" + case1 + "&case2=" + case2 + "&case3=" + case3 + "&case4=" + case4;
                            sc.sendRoomData("BA_SURVEY.php", data);
                            groupmissionLL.setVisibility(View.INVISIBLE);
                            exitBTN.setEnabled(true);
                            if (datasurvery.size() > 1) {//연속설문
                                survey(stype);
                            } else if (stype == 2) {
                                viewCustomDialog(dialogWidth, getString(R.string.start_survey2), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 6);
                            } else {
                                viewCustomDialog(dialogWidth, getString(R.string.start_survey2), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 5);
                            }
                        }

                    });
                    // 버튼 터치
                    no2.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View arg0, MotionEvent arg1) {
                            no2.setBackground(getResources().getDrawable(R.drawable.style_buttonyello));
                            return false;
                        }
                    });
// 버튼 클릭
                    no2.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            if (soundonoff) sound_buttonclickMP.start();

                            no2.setBackground(getResources().getDrawable(R.drawable.style_button));
                            no1.setClickable(false);
                            no1.setEnabled(false);
                            no2.setClickable(false);
                            no2.setEnabled(false);
                            no3.setClickable(false);
                            no3.setEnabled(false);
                            no4.setClickable(false);
                            no4.setEnabled(false);

                            final int number = datasurvery.get(0).getNumber();
                            String case1 = "0", case2 = "1", case3 = "0", case4 = "0";
                            data = "?select=result&phone=" + userPhone + "&number=" + number + "&answer=&case1=" + case1 + "&case2=" + case2 + "&case3=" + case3 + "&case4=" + case4;
                            sc.sendRoomData("BA_SURVEY.php", data);
                            groupmissionLL.setVisibility(View.INVISIBLE);
                            exitBTN.setEnabled(true);
                            if (datasurvery.size() > 1) {//연속설문
                                survey(stype);
                            } else if (stype == 2) {
                                viewCustomDialog(dialogWidth, getString(R.string.start_survey2), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 6);
                            } else {
                                viewCustomDialog(dialogWidth, getString(R.string.start_survey2), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 5);
                            }

                        }
                    });
                    // 버튼 터치
                    no3.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View arg0, MotionEvent arg1) {
                            no3.setBackground(getResources().getDrawable(R.drawable.style_buttonyello));
                            return false;
                        }
                    });
// 버튼 클릭
                    no3.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            if (soundonoff) sound_buttonclickMP.start();

                            no3.setBackground(getResources().getDrawable(R.drawable.style_button));
                            no1.setClickable(false);
                            no1.setEnabled(false);
                            no2.setClickable(false);
                            no2.setEnabled(false);
                            no3.setClickable(false);
                            no3.setEnabled(false);
                            no4.setClickable(false);
                            no4.setEnabled(false);

                            final int number = datasurvery.get(0).getNumber();
                            String case1 = "0", case2 = "0", case3 = "1", case4 = "0";
                            data = "?select=result&phone=" + userPhone + "&number=" + number + "&answer=&case1=" + case1 + "&case2=" + case2 + "&case3=" + case3 + "&case4=" + case4;
                            sc.sendRoomData("BA_SURVEY.php", data);
                            groupmissionLL.setVisibility(View.INVISIBLE);
                            exitBTN.setEnabled(true);
                            if (datasurvery.size() > 1) {//연속설문
                                survey(stype);
                            } else if (stype == 2) {
                                viewCustomDialog(dialogWidth, getString(R.string.start_survey2), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 6);
                            } else {
                                viewCustomDialog(dialogWidth, getString(R.string.start_survey2), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 5);
                            }
                        }
                    });
                    // 버튼 터치
                    no4.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View arg0, MotionEvent arg1) {
                            no4.setBackground(getResources().getDrawable(R.drawable.style_buttonyello));
                            return false;
                        }
                    });
// 버튼 클릭
                    no4.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            if (soundonoff) sound_buttonclickMP.start();

                            no4.setBackground(getResources().getDrawable(R.drawable.style_button));
                            no1.setClickable(false);
                            no1.setEnabled(false);
                            no2.setClickable(false);
                            no2.setEnabled(false);
                            no3.setClickable(false);
                            no3.setEnabled(false);
                            no4.setClickable(false);
                            no4.setEnabled(false);

                            final int number = datasurvery.get(0).getNumber();
                            String case1 = "0", case2 = "0", case3 = "0", case4 = "1";
                            data = "?select=result&phone=" + userPhone + "&number=" + number + "&answer=&case1=" + case1 + "&case2=" + case2 + "&case3=" + case3 + "&case4=" + case4;
                            sc.sendRoomData("BA_SURVEY.php", data);
                            groupmissionLL.setVisibility(View.INVISIBLE);
                            exitBTN.setEnabled(true);
                            if (datasurvery.size() > 1) {//연속설문
                                survey(stype);
                            } else if (stype == 2) {
                                viewCustomDialog(dialogWidth, getString(R.string.start_survey2), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 6);
                            } else {
                                viewCustomDialog(dialogWidth, getString(R.string.start_survey2), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 5);
                            }
                        }
                    });

                    break;

            }

        } else {
            // An empty result ends the survey flow. For stype 2 it moves to ChangeActivity with
            // changemode EvengoToSelecRegion and finishes this activity. For stype 1 it stays here and does
            // nothing.
            if (stype == 2) {
                Intent intent = new Intent(EvengoActivity.this, ChangeActivity.class);
                intent.putExtra("changemode", ChangeActivity.EvengoToSelecRegion);
                startActivity(intent);
                finish();

            }

        }
    }


    public void gameIntro() {
        if (roomType == 3) {
            if (bagteam == 1) {
                String text = getString(R.string.start_team_choice);
                switch (teamCount) {
                    case 2:
                        viewCustomteamDialog(dialogWidth, text, R.layout.dialog_team, R.drawable.style_button3);
                        break;
                    case 3:
                        viewCustomteamDialog(dialogWidth, text, R.layout.dialog_team2, R.drawable.style_button3);
                        break;
                    case 4:
                        viewCustomteamDialog(dialogWidth, text, R.layout.dialog_team3, R.drawable.style_button3);
                        break;
                }
            }
        }
    }


    private static void recycleBitmap(ImageView iv) {
        Drawable d = iv.getDrawable();
        if (d instanceof BitmapDrawable) {
            Bitmap b = ((BitmapDrawable) d).getBitmap();
            b.recycle();
        }
        d.setCallback(null);
    }

    public void inputm(String[] result) {
        missionNumber = Integer.parseInt(result[0]);

        JSONArray ja = null;
        try {
            ja = new JSONArray(result[1]);

            for (int i = 0; i < ja.length(); i++) {
                JSONObject order = ja.getJSONObject(i);
                Data_MissionPoint data_missionPoint = new Data_MissionPoint();
                data_missionPoint.setGPS1(order.getString("a"));
                data_missionPoint.setGPS2(order.getString("b"));
                missionPoints.add(data_missionPoint);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (result.length == 3) {
            try {
                ja = new JSONArray(result[2]);
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject order = ja.getJSONObject(i);
                    queryMission.add("insert into BA_MISSION values(" + order.getString("a") + "," + order.getString("b") + "," + order.getString("c") + ",'" + order.getString("d") + "'," + order.getString("e") + ",'" + order.getString("f") + "','" + order.getString("g") + "','" + order.getString("h") + "','" + order.getString("i") + "','" + order.getString("j") + "','" + order.getString("k") + "','" + order.getString("l") + "','" + order.getString("m") + "','" + order.getString("n") + "','" + order.getString("o") + "'," + order.getString("p") + ",'" + order.getString("q") + "'," + order.getString("r") + ",'" + order.getString("s") + "','" + order.getString("t") + "','" + order.getString("u") + "','" + order.getString("v") + "','" + order.getString("w") + "','" + order.getString("x") + "','" + order.getString("y") + "');");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        missionLoading();

        if (imgloadcount <= 0) {
            if (getMissionLoading.getVisibility() == View.VISIBLE) {
                getMissionLoading.setVisibility(View.INVISIBLE);
                if (checkstart == 0) {
                    checkstart = 1;
                    String text = getString(R.string.start_enter);
                    String text2 = getString(R.string.start_enter2);
                    viewCustomDialog(0, text, text2, "", R.layout.dialog_custom2, R.drawable.style_button2, 3);
                }
            }
        }
    }

    public void inputm2(String[] result) {

        queryMission.clear();

        JSONArray ja = null;
        try {
            ja = new JSONArray(result[0]);

            for (int i = 0; i < ja.length(); i++) {
                JSONObject order = ja.getJSONObject(i);
                queryMission.add("insert into BA_MISSION values(" + order.getString("a") + "," + order.getString("b") + "," + order.getString("c") + ",'" + order.getString("d") + "'," + order.getString("e") + ",'" + order.getString("f") + "','" + order.getString("g") + "','" + order.getString("h") + "','" + order.getString("i") + "','" + order.getString("j") + "','" + order.getString("k") + "','" + order.getString("l") + "','" + order.getString("m") + "','" + order.getString("n") + "','" + order.getString("o") + "'," + order.getString("p") + ",'" + order.getString("q") + "'," + order.getString("r") + ",'" + order.getString("s") + "','" + order.getString("t") + "','" + order.getString("u") + "','" + order.getString("v") + "','" + order.getString("w") + "','" + order.getString("x") + "','" + order.getString("y") + "');");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        missionLoading2();

        if (imgloadcount <= 0) {
            getMissionLoading.setVisibility(View.INVISIBLE);
        }
    }

    public void inputm3(String[] result) {
        missionNumber = 0;

        if (getIntent().getIntExtra("isStarted", 0) == 1) {
            for (int i = 0; i < 3; i++) {
                String a = processInfo.getString("gps1" + i, "0");
                String b = processInfo.getString("gps2" + i, "0");
                if (!a.equals("0") && !b.equals("0")) {
                    Data_MissionPoint data_missionPoint = new Data_MissionPoint();
                    data_missionPoint.setGPS1(a);
                    data_missionPoint.setGPS2(b);
                    missionPoints.add(data_missionPoint);
                }
            }
        }

        if (missionPoints.size() < 1) {
            Random rand = new Random();
            int[] temp = new int[100];
            int number = 0;
            for (int i = 0; i < 70; i += 3) {
                if (i % 10 == 0) {
                    temp[i] = 1;
                } else {
                    temp[i] = 0;
                }
            }

            for (int i = 0; i < 600; i++) {
                for (int j = 0; j < 99; j++) {
                    int k = rand.nextInt(100);
                    int tempspace = 0;
                    if (k < 60) {
                        tempspace = temp[j];
                        temp[j] = temp[j + 1];
                        temp[j + 1] = tempspace;
                    }
                }
            }

            MapPoint centerPoint = mapView.getMapCenterPoint();
            double mapLat = centerPoint.getMapPointGeoCoord().latitude + 0.00032;
            double mapLon = centerPoint.getMapPointGeoCoord().longitude - 0.00032;
            int mapTempRow = 0;
            int mapTempCol = 0;

            for (int i = 0; i < 100; i++) {
                if (temp[i] == 1) {
                    Data_MissionPoint data_missionPoint = new Data_MissionPoint();

                    mapTempRow = i / 10;
                    mapTempCol = i % 10;

                    String strMissionLat = "" + (mapLat - (1 * 0.00008 * mapTempRow));
                    String strMissionLon = "" + (mapLon + (1 * 0.00008 * mapTempCol));

                    data_missionPoint.setGPS1(strMissionLat);
                    data_missionPoint.setGPS2(strMissionLon);

                    missionPoints.add(data_missionPoint);

                    editor.putString("gps1" + number, strMissionLat);
                    editor.putString("gps2" + number, strMissionLon);
                    editor.apply();

                    number++;
                }
            }
        }

        JSONArray ja = null;
        try {
            ja = new JSONArray(result[0]);
            for (int i = 0; i < ja.length(); i++) {
                JSONObject order = ja.getJSONObject(i);
                queryMission.add("insert into BA_MISSION values(" + order.getString("a") + "," + order.getString("b") + "," + order.getString("c") + ",'" + order.getString("d") + "'," + order.getString("e") + ",'" + order.getString("f") + "','" + order.getString("g") + "','" + order.getString("h") + "','" + order.getString("i") + "','" + order.getString("j") + "','" + order.getString("k") + "','" + order.getString("l") + "','" + order.getString("m") + "','" + order.getString("n") + "','" + order.getString("o") + "'," + order.getString("p") + ",'" + order.getString("q") + "'," + order.getString("r") + ",'" + order.getString("s") + "','" + order.getString("t") + "','" + order.getString("u") + "','" + order.getString("v") + "','" + order.getString("w") + "','" + order.getString("x") + "','" + order.getString("y") + "');");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        missionLoading();

        if (imgloadcount <= 0) {
            if (getMissionLoading.getVisibility() == View.VISIBLE) {
                getMissionLoading.setVisibility(View.INVISIBLE);
                if (checkstart == 0) {
                    checkstart = 1;
                    String text = getString(R.string.start_enter);
                    String text2 = getString(R.string.start_enter2);
                    viewCustomDialog(0, text, text2, "", R.layout.dialog_custom2, R.drawable.style_button2, 3);
                }
            }
        }
    }

    public void inputm4(String[] result) {

        queryMission.clear();
        missionNumber = 0;
        missionPoints.clear();
        Log.e("inputm4", "1 queryMission.size() = " + queryMission.size());
        Log.e("inputm4", "2 missionPoints.size() = " + missionPoints.size());
        if (missionPoints.size() < 1) {
            Random rand = new Random();
            int[] temp = new int[100];
            int number = 0;
            for (int i = 0; i < 70; i += 3) {
                if (i % 10 == 0) {
                    temp[i] = 1;
                } else {
                    temp[i] = 0;
                }
            }

            for (int i = 0; i < 600; i++) {
                for (int j = 0; j < 99; j++) {
                    int k = rand.nextInt(100);
                    int tempspace = 0;
                    if (k < 60) {
                        tempspace = temp[j];
                        temp[j] = temp[j + 1];
                        temp[j + 1] = tempspace;
                    }
                }
            }

            MapPoint centerPoint = mapView.getMapCenterPoint();
            double mapLat = centerPoint.getMapPointGeoCoord().latitude + 0.00032;
            double mapLon = centerPoint.getMapPointGeoCoord().longitude - 0.00032;
            int mapTempRow = 0;
            int mapTempCol = 0;

            for (int i = 0; i < 100; i++) {
                if (temp[i] == 1) {
                    Data_MissionPoint data_missionPoint = new Data_MissionPoint();

                    mapTempRow = i / 10;
                    mapTempCol = i % 10;

                    String strMissionLat = "" + (mapLat - (1 * 0.00008 * mapTempRow));
                    String strMissionLon = "" + (mapLon + (1 * 0.00008 * mapTempCol));

                    data_missionPoint.setGPS1(strMissionLat);
                    data_missionPoint.setGPS2(strMissionLon);

                    missionPoints.add(data_missionPoint);

                    editor.putString("gps1" + number, strMissionLat);
                    editor.putString("gps2" + number, strMissionLon);
                    editor.apply();

                    number++;
                }
            }
        }

        JSONArray ja = null;
        try {
            ja = new JSONArray(result[0]);
            for (int i = 0; i < ja.length(); i++) {
                JSONObject order = ja.getJSONObject(i);
                queryMission.add("insert into BA_MISSION values(" + order.getString("a") + "," + order.getString("b") + "," + order.getString("c") + ",'" + order.getString("d") + "'," + order.getString("e") + ",'" + order.getString("f") + "','" + order.getString("g") + "','" + order.getString("h") + "','" + order.getString("i") + "','" + order.getString("j") + "','" + order.getString("k") + "','" + order.getString("l") + "','" + order.getString("m") + "','" + order.getString("n") + "','" + order.getString("o") + "'," + order.getString("p") + ",'" + order.getString("q") + "'," + order.getString("r") + ",'" + order.getString("s") + "','" + order.getString("t") + "','" + order.getString("u") + "','" + order.getString("v") + "','" + order.getString("w") + "','" + order.getString("x") + "','" + order.getString("y") + "');");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.e("inputm4", "3 queryMission.size() = " + queryMission.size());
        Log.e("inputm4", "4 missionPoints.size() = " + missionPoints.size());
        missionLoading2();

        if (imgloadcount <= 0) {
            if (getMissionLoading.getVisibility() == View.VISIBLE) {
                getMissionLoading.setVisibility(View.INVISIBLE);
                if (checkstart == 0) {
                    checkstart = 1;
                    String text = getString(R.string.start_enter);
                    String text2 = getString(R.string.start_enter2);
                    viewCustomDialog(0, text, text2, "", R.layout.dialog_custom2, R.drawable.style_button2, 3);
                }
            }
        }
    }

    public static void scrollBy(int x, int y) {
        hscrollbar.scrollBy(x, 0);
        vscrollbar.scrollBy(0, y);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (camermission == 1) {
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (result != null) {
                if (result.getContents() == null) {
                    Toast.makeText(this, getString(R.string.cancel), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, getString(R.string.start_scan), Toast.LENGTH_SHORT).show();
                    qrurl.setText(result.getContents());
                    // A scan that matches the answer completes the mission as a taken photo does.
                    if (result.getContents().equals(missionAnswer.get(missionNumber))) {
                        processInfo.edit().putInt("picture", 1).apply();
                    }
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            if (resultCode != RESULT_OK) {
                Toast.makeText(this, getString(R.string.start_camerfail), Toast.LENGTH_SHORT).show();
                return;
            }

            if (requestCode == 1) {
                SharedPreferences pref = getSharedPreferences("fileName", 0);
                final String fileName = pref.getString("fileName", "");
                editor = pref.edit();
                editor.putInt("resultCode", 1);
                editor.apply();

                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 8;
                Bitmap tmp = BitmapFactory.decodeFile(fileName, options);
                Bitmap resized = Bitmap.createScaledBitmap(tmp, 160, 120, true);
                BitmapDrawable curThumb = new BitmapDrawable(resized);
                preview.setBackgroundDrawable(curThumb);
            }
        }
        camermission = 0;
    }

    @Override
    public void onBackPressed() {
        if (roomType == 20) {
            String text1 = getString(R.string.start_exit1);
            String text2 = getString(R.string.start_treasure);
            String text3 = getString(R.string.start_cancel);
            viewCustomDialog(0, text1, text2, text3, R.layout.dialog_custom, R.drawable.style_button2, 9);
        } else {
            String text1 = getString(R.string.start_exit2);
            String text2 = getString(R.string.start_goout);
            String text3 = getString(R.string.start_cancel);
            viewCustomDialog(0, text1, text2, text3, R.layout.dialog_custom, R.drawable.style_button2, 6);
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (mapstart) {
            savevalue();
            if (dialogCustom != null) {
                dialogCustom.cancel();
            }

            //커스텀 다이얼로그  화면회전 구현 소스
            switch (roomType) {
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
                    }
                    break;
                case 11:
                    setContentView(R.layout.activity_start_group5);
                    break;
                case 20:
                    setContentView(R.layout.activity_start_group5);
                    break;
            }
            screenchange();

            if (popup) {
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
        qv = groupmissionLL.getVisibility();
        if (missionType1_ing) {
            smissionInputET = missionInputET.getText().toString().trim();
        }
    }

	/**
	 * Rebuilds the whole play screen. It can be called again, so the old MapView is removed before
	 * a new one is created.
	 */
	public void screenchange(){ //맵이랑 아니랑 동시에 할경우 이걸쓰자.
		mapstart = false;

		// container is still null on the first call, because it is only assigned further down in
		// this method.
		if (container != null) {
			container.removeAllViews();
		}

		mapView = new MapView(EvengoActivity.this);

		mapView.setDefaultCurrentLocationMarker();
		mapView.setShowCurrentLocationMarker(true);
		mapView.setCurrentLocationRadius(15);
		mapView.setCurrentLocationRadiusFillColor(Color.argb(100, 255, 0, 0));

		mapView.setCurrentLocationTrackingMode(
				MapView.CurrentLocationTrackingMode.TrackingModeOnWithoutHeadingWithoutMapMoving);

		// container must be assigned here, before the mapchange branch below sets its visibility.
		container = (RelativeLayout) findViewById(R.id.play_map_view);
		container.addView(mapView);
		mapView.setMapViewEventListener(this);
		mapView.setPOIItemEventListener(this);
		mapView.setCurrentLocationEventListener(this);


		mDrawerLayout = (DrawerLayout) findViewById(R.id.groupdrawScreenDL);
		nvMission = (NavigationView) findViewById(R.id.groupnav_view);
		exitMissionIB = (ImageButton) findViewById(R.id.groupexitMissionIB);
		mission_tongnum = (TextView)findViewById(R.id.missiontong);
		mission_tongnum2 = (TextView)findViewById(R.id.missiontong2);
		groupmissionLL = (LinearLayout) findViewById(R.id.groupmissionLL);
		// With qv equal to 0 the mission panel is shown and a mission starts right away. Any other
		// value hides the panel.
		if (qv == 0) {
			groupmissionLL.setVisibility(View.VISIBLE);
			startMission();
		} else {
			groupmissionLL.setVisibility(View.INVISIBLE);
		}

		// 미션통에서 나가기
		exitMissionIB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				groupmissionLL.setVisibility(View.INVISIBLE);
				missionplaytime = false;
				// exitBTN is assigned later in this method. It is set by the time this click can
				// run.
				exitBTN.setEnabled(true);
			}
		});

		getMissionLoading = (ProgressBar)findViewById(R.id.missionloading);



		pm = new Playmap();
		pm.setev(this);
		mFragmentmanager = getFragmentManager();
		mFragmentTransaction = mFragmentmanager.beginTransaction();
		// commitAllowingStateLoss lets the replace go ahead even if the activity state was already
		// saved. onPause removes this fragment, so each rebuild adds it again.
		mFragmentTransaction.replace(R.id.warpmap, pm, "playmap").commitAllowingStateLoss();

		zoneNameStart = (TextView) findViewById(R.id.groupnoticeTV);
		zoneNameStart2 = (TextView) findViewById(R.id.groupnoticeTV2);
		zoneTitle = (TextView) findViewById(R.id.evengotitle);
		googlemapview = (FrameLayout) findViewById(R.id.googlemap); //구글 지도 보여주기
		if (mapchange) {
			googlemapview.setVisibility(View.VISIBLE);
			container.setVisibility(View.INVISIBLE);
		} else {
			googlemapview.setVisibility(View.INVISIBLE);
			container.setVisibility(View.VISIBLE);
		}

		zoneNameStart.setText("이벤트존");
		if(roomType!=3) {
			zoneNameStart.setText("이벤트존");

			// Remaining missions out of 3. For example, smartmissioncount 1 shows 2.
			zoneNameStart2.setText("(" + getString(R.string.start_missioncount) + ":" + (3-smartmissioncount) + ")");
			zoneTitle.setText(zoneName);


		}else{

			zoneNameStart.setText("이벤트존");
			zoneNameStart2.setText("("+getString(R.string.start_missioncount)+":"+(3-smartmissioncount)+")");
			zoneTitle.setText(zoneName);

		}

		if(roomType==3) {
			teamflag1 = (TextView) findViewById(R.id.blueflag_num); //파란색
			teamflag2 = (TextView) findViewById(R.id.redflag_num); //빨간색
			teamflag1.setText("" + groupTeamflag1); //파란색
			teamflag2.setText("" + groupTeamflag2); // 빨간색

			// Blue and red are always shown. Green is added for 3 teams, and green and yellow for
			// 4. Any other count shows only two flags.
			if(teamCount==3) { //세 팀이면
				teamflag3 = (TextView)findViewById(R.id.greenflag_num);//초록색
				teamflag3.setText(""+groupTeamflag3); //초록색

			}else if(teamCount==4){ // 네팀 플레이 일경웅
				teamflag3 = (TextView)findViewById(R.id.greenflag_num);//초록색
				teamflag4 = (TextView)findViewById(R.id.yellowflag_num); //노란색
				teamflag3.setText(""+groupTeamflag3); //초록색
				teamflag4.setText(""+groupTeamflag4); // 노랑색
			}	// 끝
		}
		timetextview = (TextView)findViewById(R.id.groupplaytime);
		// room_state is 0 before the start, 1 while running (set by startBTN) and 2 at the end.
		// State 1 has no case here because the else branch below writes the time.
		switch(room_state){
			case 0:
				timetextview.setText(getString(R.string.start_before_start));
				break;
			case 2: //끝나면
				timetextview.setText(getString(R.string.start_end));
				break;
		}
		userPoint = (Button)findViewById(R.id.userpoint);

		// Returning false lets the click listener still fire after the pressed image is set.
		userPoint.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				userPoint.setBackground(getResources().getDrawable( R.drawable.left_maprestart_2));

				return false;
			}
		});

		userPoint.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(soundonoff)
					sound_buttonclickMP.start();
				userPoint.setBackground(getResources().getDrawable( R.drawable.left_maprestart_1));
				// Recenters on the event zone at zoom level 0 only once positionZone is known.
				// mapreset runs either way.
				if (positionZone != null) {
					mapView.setMapCenterPointAndZoomLevel(MapPoint.mapPointWithGeoCoord(positionZone.latitude, positionZone.longitude), 0, true);
				}
				mapreset();

			}

		});




		startBTN = (Button)findViewById(R.id.start);	// 활동시작하기
		// Before the start, only the room maker keeps the empty-text start image. Everyone else
		// gets the check label, which the touch and click handlers tell apart by the empty text.
		if(room_state==0) {
			if(!roomMaker.equals(userPhone)){ //방만든사람이 아니면 "확인하기"로 바꾸어 주어야 한다.
				startBTN.setText((getString(R.string.start_startcheck)));
				startBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_1));
			}

			startBTN.setVisibility(View.VISIBLE);	// 시작버튼 활성화
			userPoint.setVisibility(View.INVISIBLE);	// 포인트 버튼 비활성화

		}else{
			data = "?select=zonestart_time&room_num="+bagnum;
			// The server must return at least one row, or get(0) throws. PLAY_TIME must be plain
			// digits for parseLong.
			roomTimes = sc.getRoomTime("BA_ROOMDATA.php", data);		//zonestart_time data 받아오기
			roomStartTime = roomTimes.get(0).getSTART_TIME();
			roomPlayTime = Long.parseLong(roomTimes.get(0).getPLAY_TIME());
			// Minutes to milliseconds, for example 30 becomes 1,800,000.
			roomPlayTime = roomPlayTime*60*1000;			// 밀리세컨으로 변환
			gcalendar = Calendar.getInstance();
			// START_TIME is read by fixed positions as yyyy-MM-dd HH:mm:ss, so it must be at least
			// 19 characters long. Calendar.getInstance reads it in the device's default time zone.
			int roomYear = Integer.parseInt(roomStartTime.substring(0, 4));					// 년
			int roomMonth = Integer.parseInt(roomStartTime.substring(5, 7));					// 월
			int roomDay = Integer.parseInt(roomStartTime.substring(8, 10));						// 일
			int roomHour = Integer.parseInt(roomStartTime.substring(11, 13));				// 시간
			int roomMinute = Integer.parseInt(roomStartTime.substring(14, 16));					// 분
			int roomSecond = Integer.parseInt(roomStartTime.substring(17, 19));
			// Calendar months start at 0, so 05 in the string becomes 4.
			gcalendar.set(roomYear, roomMonth-1, roomDay, roomHour,roomMinute, roomSecond);		// 방 시작 시각을 calendar 객체로 만들어 millisecond 형식으로 저장함.
			startplaytime = gcalendar.getTimeInMillis();
			endtime = System.currentTimeMillis();
			nowtime = endtime - startplaytime;									// 시작시간과 비교하여 경과 시간 구하기
			// Remaining time. For example, 1,800,000 minus 320,000 elapsed gives 1,480,000 ms,
			// which shows as 00:24.40 (hours:minutes.seconds).
			playtime = roomPlayTime - nowtime;
			int ho = (int) (playtime / (1000 * 60 * 60));
			int mi = (int) ((playtime % (1000 * 60 * 60)) / (1000 * 60));
			int se = (int) (((playtime % (1000 * 60 * 60)) % (1000 * 60)) / 1000);

			String sho = "" + ho;				// String 형의 시, 분, 초를 선언함
			String smi = "" + mi;
			String sse = "" + se;

			if (ho < 10) sho = "0" + ho;    // 만약 시, 분, 초 중에 한 자리인 경우에는 앞에 0을 붙여 string 형식으로 시간을 만듬.
			if (mi < 10) smi = "0" + mi;
			if (se < 10) sse = "0" + se;

			// Room type 20 shows an in-progress label instead of the countdown.
			if(roomType!=20)
				timetextview.setText(getString(R.string.start_time_limit)+" "+sho+":"+smi+"."+sse);
			else{
				timetextview.setText(getString(R.string.start_ing));
			}
		}


		startBTN.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(startBTN.getText().toString().equals("")) {
					startBTN.setBackground(getResources().getDrawable(R.drawable.left_gamestart_2));
				}else{
					startBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_2));
				}
				return false;
			}
		});

		startBTN.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(soundonoff)
					sound_buttonclickMP.start();
				if(startBTN.getText().toString().equals("")) {
					startBTN.setBackground(getResources().getDrawable(R.drawable.left_gamestart_1));
				}else{
					startBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_1));
				}

				// The maker first sends smartzonestart and only then reads zonestart_time, so the
				// time read back is the one just recorded. The countdown below repeats the one in
				// the else branch above.
				if(roomMaker.equals(userPhone)){		// 방 만든 사람이 맞으면 방 바인딩 시작하기
					startBTN.setVisibility(View.INVISIBLE);
					userPoint.setVisibility(View.VISIBLE);
					data="?select=smartzonestart&room_num="+bagnum;
					sc.getCouponData("BA_ROOMDATA.php", data);
					room_state = 1;
					data = "?select=zonestart_time&room_num="+bagnum;
					roomTimes = sc.getRoomTime("BA_ROOMDATA.php", data);		//zonestart_time data 받아오기
					roomStartTime = roomTimes.get(0).getSTART_TIME();
					roomPlayTime = Long.parseLong(roomTimes.get(0).getPLAY_TIME());
					roomPlayTime = roomPlayTime*60*1000;			// 밀리세컨으로 변환
					gcalendar = Calendar.getInstance();
					int roomYear = Integer.parseInt(roomStartTime.substring(0, 4));					// 년
					int roomMonth = Integer.parseInt(roomStartTime.substring(5, 7));					// 월
					int roomDay = Integer.parseInt(roomStartTime.substring(8, 10));						// 일
					int roomHour = Integer.parseInt(roomStartTime.substring(11, 13));				// 시간
					int roomMinute = Integer.parseInt(roomStartTime.substring(14, 16));					// 분
					int roomSecond = Integer.parseInt(roomStartTime.substring(17, 19));
					gcalendar.set(roomYear, roomMonth-1, roomDay, roomHour,roomMinute, roomSecond);		// 방 시작 시각을 calendar 객체로 만들어 millisecond 형식으로 저장함.
					startplaytime = gcalendar.getTimeInMillis();
					endtime = System.currentTimeMillis();
					nowtime = endtime - startplaytime;									// 시작시간과 비교하여 경과 시간 구하기
					playtime = roomPlayTime - nowtime;
					int ho = (int) (playtime / (1000 * 60 * 60));
					int mi = (int) ((playtime % (1000 * 60 * 60)) / (1000 * 60));
					int se = (int) (((playtime % (1000 * 60 * 60)) % (1000 * 60)) / 1000);

					String sho = "" + ho;				// String 형의 시, 분, 초를 선언함
					String smi = "" + mi;
					String sse = "" + se;

					if (ho < 10) sho = "0" + ho;    // 만약 시, 분, 초 중에 한 자리인 경우에는 앞에 0을 붙여 string 형식으로 시간을 만듬.
					if (mi < 10) smi = "0" + mi;
					if (se < 10) sse = "0" + se;

					if(roomType!=20)
						timetextview.setText(getString(R.string.start_time_limit)+" "+sho+":"+smi+"."+sse);
					else{
						timetextview.setText(getString(R.string.start_ing));
					}


				}
				else{	// 방 만든 사람이 아닐때... 들어오기를 기다림
					// A reply of "0" means the maker has not started yet. The player stays on the
					// start button and can try again.
					data="?select=zonestartcheck&room_num="+bagnum;
					// getCouponData must not return null here, because equals is called on the
					// result.
					if(sc.getCouponData("BA_ROOMDATA.php", data).equals("0")){
						Toast.makeText(EvengoActivity.this, getString(R.string.start_nostart), Toast.LENGTH_LONG).show();
					}
					else{
						startBTN.setVisibility(View.INVISIBLE);
						userPoint.setVisibility(View.VISIBLE);
						room_state = 1;
						data = "?select=zonestart_time&room_num="+bagnum;
						roomTimes = sc.getRoomTime("BA_ROOMDATA.php", data);		//zonestart_time data 받아오기
						roomStartTime = roomTimes.get(0).getSTART_TIME();
						roomPlayTime = Long.parseLong(roomTimes.get(0).getPLAY_TIME());
						roomPlayTime = roomPlayTime*60*1000;			// 밀리세컨으로 변환
						gcalendar = Calendar.getInstance();
						int roomYear = Integer.parseInt(roomStartTime.substring(0, 4));					// 년
						int roomMonth = Integer.parseInt(roomStartTime.substring(5, 7));					// 월
						int roomDay = Integer.parseInt(roomStartTime.substring(8, 10));						// 일
						int roomHour = Integer.parseInt(roomStartTime.substring(11, 13));				// 시간
						int roomMinute = Integer.parseInt(roomStartTime.substring(14, 16));					// 분
						int roomSecond = Integer.parseInt(roomStartTime.substring(17, 19));
						gcalendar.set(roomYear, roomMonth-1, roomDay, roomHour,roomMinute, roomSecond);		// 방 시작 시각을 calendar 객체로 만들어 millisecond 형식으로 저장함.
						startplaytime = gcalendar.getTimeInMillis();
						endtime = System.currentTimeMillis();
						nowtime = endtime - startplaytime;									// 시작시간과 비교하여 경과 시간 구하기
						playtime = roomPlayTime - nowtime;
						int ho = (int) (playtime / (1000 * 60 * 60));
						int mi = (int) ((playtime % (1000 * 60 * 60)) / (1000 * 60));
						int se = (int) (((playtime % (1000 * 60 * 60)) % (1000 * 60)) / 1000);

						String sho = "" + ho;				// String 형의 시, 분, 초를 선언함
						String smi = "" + mi;
						String sse = "" + se;

						if (ho < 10) sho = "0" + ho;    // 만약 시, 분, 초 중에 한 자리인 경우에는 앞에 0을 붙여 string 형식으로 시간을 만듬.
						if (mi < 10) smi = "0" + mi;
						if (se < 10) sse = "0" + se;

						if(roomType!=20)
							timetextview.setText(getString(R.string.start_time_limit)+" "+sho+":"+smi+"."+sse);
						else{
							timetextview.setText(getString(R.string.start_ing));
						}

					}
				}
			}

		});


		exitBTN = (Button)findViewById(R.id.groupexitAppBTN);
		exitBTN.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				exitBTN.setBackground(getResources().getDrawable( R.drawable.cancel_2));
				return false;
			}
		});
		exitBTN.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(soundonoff)
					sound_buttonclickMP.start();
				exitBTN.setBackground(getResources().getDrawable( R.drawable.cancel_1));

				// Room type 20 opens the dialog with code 9, other rooms with code 6. The give-up
				// dialog uses 7 and dialogWidth instead of 0.
				if(roomType==20) {
					viewCustomDialog(0, getString(R.string.start_exit1), getString(R.string.start_treasure), getString(R.string.start_cancel), R.layout.dialog_custom, R.drawable.style_button2, 9);
				}else{
					viewCustomDialog(0, getString(R.string.start_exit2), getString(R.string.start_goout), getString(R.string.start_cancel), R.layout.dialog_custom, R.drawable.style_button2, 6);
				}

			}
		});


		giveup = (Button)findViewById(R.id.giveup);
		giveup.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				giveup.setBackground(getResources().getDrawable( R.drawable.left_giveup_2));
				return false;
			}
		});

		giveup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(soundonoff)
					sound_buttonclickMP.start();
				giveup.setBackground(getResources().getDrawable( R.drawable.left_giveup_1));
				// 미션 포기 확인 다이얼로그
				viewCustomDialog(dialogWidth, getString(R.string.start_giveup2), getString(R.string.start_mission_giveup2), getString(R.string.start_challenge), R.layout.dialog_custom, R.drawable.style_button3, 7);

			}
		});
		// The give-up button is only visible while a mission is in progress.
		if(missionIng){
			giveup.setVisibility(View.VISIBLE);
		}else
			giveup.setVisibility(View.INVISIBLE);



		LinearLayout mCouponlayout2 = (LinearLayout)li.inflate(R.layout.window_cupon_arrive, null);
		ImageView cuponImg = (ImageView)mCouponlayout2.findViewById(R.id.cuponImg);
		cuponImg.setImageResource(R.drawable.cupon);

		view_notice1 = (TextView)findViewById(R.id.flagnotice1);
		view_notice2 = (TextView)findViewById(R.id.flagnotice2);

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onRestart(){
		super.onRestart();
	}

	/**
	 * This assumes screenchange has already run, since container, bgm and pm are only set up there
	 * or earlier. Otherwise it throws on a null reference.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if(dialogCustom!=null)
			dialogCustom.cancel();
		// The MapView is removed here and a new one is created on the next screenchange.
		container.removeAllViews(); //지도 뷰 제거
		bgm.pause();

		mFragmentmanager = getFragmentManager();
		mFragmentTransaction = mFragmentmanager.beginTransaction();
		mFragmentTransaction.remove(pm).commit(); //프래그먼트 지우기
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

        // onPause removed the warp map fragment, so it is added back here.
        if (!pm.isAdded()) {
            getFragmentManager().beginTransaction().add(R.id.warpmap, pm, "playmap").commit();
        }

        // The previous MapView is removed before a new one is added, so each resume leaves a
        // single map in the container.
        if (container != null) {
            container.removeAllViews();
        }

        mapView = new MapView(this);
        mapView.setDefaultCurrentLocationMarker();
        mapView.setShowCurrentLocationMarker(true);
        mapView.setCurrentLocationRadius(15);
        mapView.setCurrentLocationRadiusFillColor(Color.argb(100, 255, 0, 0));
        mapView.setCurrentLocationTrackingMode(MapView.CurrentLocationTrackingMode.TrackingModeOnWithoutHeadingWithoutMapMoving);

        container = (RelativeLayout) findViewById(R.id.play_map_view);
        container.addView(mapView);

        mapView.setMapViewEventListener(this);
        mapView.setPOIItemEventListener(this);
        mapView.setCurrentLocationEventListener(this);

        // The picture value is read and then reset to 0, so it counts for this resume only. editor
        // must already be set when the value is above 0.
        SharedPreferences per_MEdata = getSharedPreferences("processInfo", 0);
        mission5_success = per_MEdata.getInt("picture", 0);
        if (mission5_success > 0) {
            editor.putInt("picture", 0);
            editor.apply();
        }

        // Mission data is fetched only while checkstart is 0.
        if (checkstart == 0) {
            if (roomType == 20) {
                mapzoomLevel = 0;
                mapView.setZoomLevel(mapzoomLevel, true);
            } else {
                mapzoomLevel = 0;
                mapView.setZoomLevel(mapzoomLevel, true);
            }
            mLoad3();
        }
        if (soundonoff) {
            bgm.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        MapPOIItem marker = mapView.findPOIItemByTag(1060);
        if (marker != null) {
            mapView.removePOIItem(marker);
        }
    }

    @Override
    protected void onDestroy() {

        // The preview is stopped before release. The field is then cleared, so a second pass skips
        // this block.
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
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

        // Cleared so that anything polling threadcontrol stops.
        threadcontrol = false;
        super.onDestroy();
    }

    public void mLoad() {
        DownloadData downloadData = new DownloadData(1);
        String link1 = "BA_PLAYDATA.php?select=ingcheck&bag_num=" + bagnum + "&phone=" + userPhone;
        String link2 = "BA_ROOMDATA2.php?select=missionpoint&room_num=" + bagnum;

        // The extra defaults to 0, which counts as not started and adds the third request.
        int isStarted = getIntent().getIntExtra("isStarted", 0);

        if (isStarted == 0) {
            String link3 = "BA_GETMISSION2.php?select=getmissions10&bag_num=" + bagnum + "&phone=" + userPhone + "&ptsnum=" + ptsnum;
            downloadData.execute(link1, link2, link3);
        } else {
            downloadData.execute(link1, link2);
        }
    }

    public void mLoad2() {
        String link3 = "BA_GETMISSION2.php?select=getmissions12&bag_num=" + bagnum + "&phone=" + userPhone + "&ptsnum=" + ptsnum;
        // mLoad2 and mLoad3 request the same URL. Only the number passed to DownloadData tells
        // them apart.
        new DownloadData(2).execute(link3);
    }

    public void mLoad3() {
        String link3 = "BA_GETMISSION2.php?select=getmissions12&bag_num=" + bagnum + "&phone=" + userPhone + "&ptsnum=" + ptsnum;
        new DownloadData(3).execute(link3);
    }

    public void animarker() {
        // Runs only once markers exist and marker1 is filled. Missions are indexed 1 to
        // missionCount, so marker1 and both coordinate lists need an entry at index missionCount.
        if (mapView.getPOIItems().length > 0) {
            if (marker1.size() > 0) {
                for (int i = 1; i <= missionCount; i++) {
                    // Only missions whose marker1 entry is empty get the animated marker.
                    if (marker1.get(i).equals("")) {
                        MapPOIItem marker = mapView.findPOIItemByTag(i);

                        if (marker != null) {
                            // The new marker reuses the mission index as its tag, so the next
                            // frame finds it. It is added before the old one is removed, so the
                            // mission is never left without a marker.
                            MapPOIItem marker2 = new MapPOIItem();
                            marker2.setItemName("Mission" + i);
                            marker2.setTag(i);
                            marker2.setMapPoint(MapPoint.mapPointWithGeoCoord(missionLatitude.get(i), missionLongitude.get(i)));

                            marker2.setMarkerType(MapPOIItem.MarkerType.CustomImage);
                            marker2.setCustomImageResourceId(aniresure(anicount));
                            marker2.setCustomImageAutoscale(false);
                            // Puts the bottom centre of the image on the mission point.
                            marker2.setCustomImageAnchor(0.5f, 1.0f);
                            mapView.addPOIItem(marker2);
                            mapView.removePOIItem(marker);
                        }
                    }
                }

                // Frames cycle 1 to 12, and after 12 comes 1. anicount starts at 0, so frame 0 is
                // used only the first time.
                anicount++;
                if (anicount > 12) {
                    anicount = 1;
                }
            }
        }
    }

    public void loadflag() {
        data = "?select=flaginfo&bag_num=" + bagnum;
        flagInfo2 = sc.getFlagList("BA_FLAGDATA.php", data);

        // Starts true so that the first call, with nothing stored yet, adopts the new snapshot.
        boolean chech1 = true;
        if (flagInfo1.size() > 0) {
            chech1 = false;
            // Entries are matched by position, so both snapshots must list the same flags in the
            // same order, and flagInfo1 needs at least as many entries as flagInfo2.
            for (int i = 0; i < flagInfo2.size(); i++) {
                int pre = Integer.parseInt(flagInfo1.get(i).getBMI_ING());
                int num = Integer.parseInt(flagInfo2.get(i).getBMI_ING());
                String team = "";
                // Team codes here are 2 blue, 3 red, 6 green and 7 yellow. Any other code leaves
                // team empty.
                switch (num) {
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
                }
                // Show a notice when a flag changes to another team
                switch (pre) {
                    case 1:
                        switch (num) {
                            case 2:
                            case 3:
                            case 6:
                            case 7:
                                // Each matching flag overwrites the notice, so after the loop only
                                // the last change in list order is shown.
                                notice_count = 1;
                                notice_team = num;
                                notice_text1 = team + " " + flagInfo2.get(i).getBMI_USER_ID() + getString(R.string.start_nim2) + " ";
                                notice_text2 = getString(R.string.start_mission) + flagInfo2.get(i).getPOINT_NUM() + getString(R.string.start_takeup2);
                                switch (notice_team) {
                                    case 2:
                                        // Opaque ARGB colours matching the team codes: blue, red,
                                        // green, yellow.
                                        view_notice1.setTextColor(ColorStateList.valueOf(0xff0000ff));
                                        break;
                                    case 3:
                                        view_notice1.setTextColor(ColorStateList.valueOf(0xffff0000));
                                        break;
                                    case 6:
                                        view_notice1.setTextColor(ColorStateList.valueOf(0xff00ff00));
                                        break;
                                    case 7:
                                        view_notice1.setTextColor(ColorStateList.valueOf(0xffffff00));
                                        break;
                                }
                                view_notice1.setText(notice_text1);
                                view_notice2.setText(notice_text2);
                                break;
                        }
                        break;
                    case 4:
                        switch (num) {
                            case 3:
                            case 6:
                            case 7:
                                notice_count = 1;
                                notice_team = num;
                                notice_text1 = team + " " + flagInfo2.get(i).getBMI_USER_ID() + getString(R.string.start_nim2) + " ";
                                notice_text2 = getString(R.string.start_mission) + flagInfo2.get(i).getPOINT_NUM() + getString(R.string.start_takeup2);
                                switch (notice_team) {
                                    case 2:
                                        view_notice1.setTextColor(ColorStateList.valueOf(0xff0000ff));
                                        break;
                                    case 3:
                                        view_notice1.setTextColor(ColorStateList.valueOf(0xffff0000));
                                        break;
                                    case 6:
                                        view_notice1.setTextColor(ColorStateList.valueOf(0xff00ff00));
                                        break;
                                    case 7:
                                        view_notice1.setTextColor(ColorStateList.valueOf(0xffffff00));
                                        break;
                                }
                                view_notice1.setText(notice_text1);
                                view_notice2.setText(notice_text2);
                                break;
                        }
                        break;
                    case 5:
                        switch (num) {
                            case 2:
                            case 6:
                            case 7:
                                notice_count = 1;
                                notice_team = num;
                                notice_text1 = team + " " + flagInfo2.get(i).getBMI_USER_ID() + getString(R.string.start_nim2) + " ";
                                notice_text2 = getString(R.string.start_mission) + flagInfo2.get(i).getPOINT_NUM() + getString(R.string.start_takeup2);
                                switch (notice_team) {
                                    case 2:
                                        view_notice1.setTextColor(ColorStateList.valueOf(0xff0000ff));
                                        break;
                                    case 3:
                                        view_notice1.setTextColor(ColorStateList.valueOf(0xffff0000));
                                        break;
                                    case 6:
                                        view_notice1.setTextColor(ColorStateList.valueOf(0xff00ff00));
                                        break;
                                    case 7:
                                        view_notice1.setTextColor(ColorStateList.valueOf(0xffffff00));
                                        break;
                                }
                                view_notice1.setText(notice_text1);
                                view_notice2.setText(notice_text2);
                                break;
                        }
                        break;
                    case 8:
                        switch (num) {
                            case 2:
                            case 3:
                            case 7:
                                notice_count = 1;
                                notice_team = num;
                                notice_text1 = team + " " + flagInfo2.get(i).getBMI_USER_ID() + getString(R.string.start_nim2) + " ";
                                notice_text2 = getString(R.string.start_mission) + flagInfo2.get(i).getPOINT_NUM() + getString(R.string.start_takeup2);
                                switch (notice_team) {
                                    case 2:
                                        view_notice1.setTextColor(ColorStateList.valueOf(0xff0000ff));
                                        break;
                                    case 3:
                                        view_notice1.setTextColor(ColorStateList.valueOf(0xffff0000));
                                        break;
                                    case 6:
                                        view_notice1.setTextColor(ColorStateList.valueOf(0xff00ff00));
                                        break;
                                    case 7:
                                        view_notice1.setTextColor(ColorStateList.valueOf(0xffffff00));
                                        break;
                                }
                                view_notice1.setText(notice_text1);
                                view_notice2.setText(notice_text2);
                                break;
                        }
                        break;
                    case 9:
                        switch (num) {
                            case 2:
                            case 3:
                            case 6:
                                notice_count = 1;
                                notice_team = num;
                                notice_text1 = team + " " + flagInfo2.get(i).getBMI_USER_ID() + getString(R.string.start_nim2) + " ";
                                notice_text2 = getString(R.string.start_mission) + flagInfo2.get(i).getPOINT_NUM() + getString(R.string.start_takeup2);
                                switch (notice_team) {
                                    case 2:
                                        view_notice1.setTextColor(ColorStateList.valueOf(0xff0000ff));
                                        break;
                                    case 3:
                                        view_notice1.setTextColor(ColorStateList.valueOf(0xffff0000));
                                        break;
                                    case 6:
                                        view_notice1.setTextColor(ColorStateList.valueOf(0xff00ff00));
                                        break;
                                    case 7:
                                        view_notice1.setTextColor(ColorStateList.valueOf(0xffffff00));
                                        break;
                                }
                                view_notice1.setText(notice_text1);
                                view_notice2.setText(notice_text2);
                                break;
                        }
                        break;
                }
                // Any differing state marks the snapshot as changed, even one that raised no
                // notice.
                if (!(flagInfo2.get(i).getBMI_ING().equals(flagInfo1.get(i).getBMI_ING()))) {
                    chech1 = true;
                }
            }
        }

        // Markers are cleared only on the first snapshot or when some flag state changed.
        // Otherwise the stored snapshot and the markers stay as they are.
        if (chech1)
        {
            mapView.removeAllPOIItems();

            flagInfo1 = flagInfo2;
        }

        // Tallies are rebuilt from zero on every call, from the stored snapshot. States outside 2
        // to 9 count for no team.
        groupTeamflag1 = 0;
        groupTeamflag2 = 0;
        groupTeamflag3 = 0;
        groupTeamflag4 = 0;

        for (int i = 0; i < flagInfo1.size(); i++) {
            String temp = flagInfo1.get(i).getBMI_ING();
            if (temp.equals("2") || temp.equals("4")) {
                groupTeamflag1++;
            } else if (temp.equals("3") || temp.equals("5")) {
                groupTeamflag2++;
            } else if (temp.equals("6") || temp.equals("8")) {
                groupTeamflag3++;
            } else if (temp.equals("7") || temp.equals("9")) {
                groupTeamflag4++;
            }
        }
        changeCamer = true;
    }

    public void groupResult() {
        data = "?select=rank&bag_num=" + bagnum;
        dataRankdata = sc.getranking("BA_PLAYDATA.php", data);

        switch (roomType) {
            case 1:
                viewCustomDialog(dialogWidth, getString(R.string.start_result_text), getString(R.string.ok), "", R.layout.dialog_custom10, R.drawable.style_button3, 2);
                break;
            case 2:

                viewCustomDialog(dialogWidth, getString(R.string.start_result_text), getString(R.string.ok), "", R.layout.dialog_custom7, R.drawable.style_button3, 2);
                break;
            case 3:

                int blue = 0;
                int red = 0;
                int green = 0;
                int yellow = 0;
                int rankLength = dataRankdata.size();
                // Holds the ranking-list position of the team's first member. It stays 1000 when
                // the team has no entry, which puts that team last on this tie-break.
                int blue2 = 1000;
                int red2 = 1000;
                int green2 = 1000;
                int yellow2 = 1000;

                for (int i = 0; i < rankLength; i++) {
                    switch (dataRankdata.get(i).getUSER_TEAM()) {
                        case 2:
                            blue += dataRankdata.get(i).getSUCCESS();
                            if (blue2 > i) blue2 = i;
                            break;
                        case 3:
                            red += dataRankdata.get(i).getSUCCESS();
                            if (red2 > i) red2 = i;
                            break;
                        case 6:
                            green += dataRankdata.get(i).getSUCCESS();
                            if (green2 > i) green2 = i;
                            break;
                        case 7:
                            yellow += dataRankdata.get(i).getSUCCESS();
                            if (yellow2 > i) yellow2 = i;
                            break;
                    }
                }

                // teamrank must be at least 4 by 4. Columns are name, flags held, summed successes
                // and first ranking position. Numbers are kept as text and parsed back for the
                // sort.
                teamrank[0][0] = getString(R.string.start_blue);
                teamrank[0][1] = groupTeamflag1 + "";
                teamrank[0][2] = blue + "";
                teamrank[0][3] = blue2 + "";
                teamrank[1][0] = getString(R.string.start_red);
                teamrank[1][1] = groupTeamflag2 + "";
                teamrank[1][2] = red + "";
                teamrank[1][3] = red2 + "";
                teamrank[2][0] = getString(R.string.start_green);
                teamrank[2][1] = groupTeamflag3 + "";
                teamrank[2][2] = green + "";
                teamrank[2][3] = green2 + "";
                teamrank[3][0] = getString(R.string.start_yellow);
                teamrank[3][1] = groupTeamflag4 + "";
                teamrank[3][2] = yellow + "";
                teamrank[3][3] = yellow2 + "";

                int num1;
                int num2;
                int num3;
                int num4;

                // Sort teams by flags, then by successes, then by best rank
                for (int i = 0; i < 3; i++) {
                    // Three passes of adjacent swaps over four rows fully order them: most flags
                    // first, then most successes, then the smaller first position. Example: blue
                    // with 2 flags and 5 successes against red with 2 flags and 7 successes puts
                    // red ahead.
                    for (int j = 0; j < 3; j++) {

                        num1 = Integer.parseInt(teamrank[j][1]);
                        num2 = Integer.parseInt(teamrank[j + 1][1]);

                        if (num1 < num2) {
                            for (int k = 0; k < 4; k++) {
                                String temp = teamrank[j][k];
                                teamrank[j][k] = teamrank[j + 1][k];
                                teamrank[j + 1][k] = temp;
                            }
                        } else if (num1 == num2) {
                            num3 = Integer.parseInt(teamrank[j][2]);
                            num4 = Integer.parseInt(teamrank[j + 1][2]);

                            if (num3 < num4) {
                                for (int k = 0; k < 4; k++) {
                                    String temp = teamrank[j][k];
                                    teamrank[j][k] = teamrank[j + 1][k];
                                    teamrank[j + 1][k] = temp;
                                }
                            } else if (num3 == num4) {

                                num1 = Integer.parseInt(teamrank[j][3]);
                                num2 = Integer.parseInt(teamrank[j + 1][3]);
                                if (num1 > num2) {
                                    for (int k = 0; k < 4; k++) {
                                        String temp = teamrank[j][k];
                                        teamrank[j][k] = teamrank[j + 1][k];
                                        teamrank[j + 1][k] = temp;
                                    }
                                }
                            }
                        }
                    }
                }

                // The winner is identified by its display name, so the four team strings must
                // differ.
                if (teamrank[0][0].equals(getString(R.string.start_blue))) {
                    // winteamnum uses the team codes 2, 3, 6 and 7 for blue, red, green and yellow.
                    // The check below gives a victory only when bagteam holds that same value.
                    winteamnum = 2;
                } else if (teamrank[0][0].equals(getString(R.string.start_red))) {
                    winteamnum = 3;
                } else if (teamrank[0][0].equals(getString(R.string.start_green))) {
                    winteamnum = 6;
                } else if (teamrank[0][0].equals(getString(R.string.start_yellow))) {
                    winteamnum = 7;
                }

                String result = "";
                if (winteamnum == bagteam) {
                    result = getString(R.string.start_victory);
                } else {
                    result = getString(R.string.start_defeat);
                }

                viewCustomDialog(dialogWidth, result, getString(R.string.ok), "", R.layout.dialog_custom7, R.drawable.style_button3, 2);
                break;
            case 11:
                viewCustomDialog(dialogWidth, getString(R.string.start_result_text), getString(R.string.ok), "", R.layout.dialog_custom10, R.drawable.style_button3, 2);
                break;
            case 20:
                viewCustomDialog(dialogWidth, getString(R.string.start_result_text), getString(R.string.ok), "", R.layout.dialog_custom10, R.drawable.style_button3, 2);
                break;
        }
    }

    /**
     * Builds the mission state for this zone. If the "isStarted" extra is 0, it starts fresh and
     * rewrites BA_MISSION from queryMission. Otherwise it resumes: counters and flag states come
     * from processInfo, and the rows come from the BA_MISSION table already on the device.
     */
    public void missionLoading(){
        imgloadcount = 0;

        // Saved so that a later resume can size the lists before any row is read.
        missionCount = missionPoints.size();
        editor.putInt("missionCount",missionCount);
        editor.apply();

        int isStarted = getIntent().getIntExtra("isStarted", 0);
        if(isStarted == 0) {
            db = helper.getWritableDatabase();
            // The table is emptied first, so it holds only this zone's rows and row order follows
            // queryMission.
            query = "delete from BA_MISSION;";
            db.execSQL(query);

            for(int i=0;i<queryMission.size();i++){
                db.execSQL(queryMission.get(i));
            }

            db = helper.getReadableDatabase();
            query = "select count(*) from BA_MISSION;";
            rs = db.rawQuery(query, null);
            while(rs.moveToNext()) {
            }

            if(roomType != 3){
                zoneNameStart.setText("이벤트존");
                zoneNameStart2.setText("("+getString(R.string.start_missioncount)+":" +(3-smartmissioncount)+")");
                zoneTitle.setText(zoneName);
            }else{
                zoneNameStart.setText("이벤트존");
                zoneNameStart2.setText("("+getString(R.string.start_missioncount)+":" +(3-smartmissioncount)+")");
                zoneTitle.setText(zoneName);

            }

            // The lists are padded only while still empty. On a later call the existing slots are
            // reused and overwritten by set(), so missionCount must not have grown since then.
            if(flagActive.size() == 0){
                String[][] aArray = {{"", "", "",""}, //초기화
                        {"", "", "",""}, //초기화
                        {"", "", "",""}, //초기화
                        {"", "", "",""}, //초기화
                        {"", "", "",""}, //초기화
                        {"", "", "",""}, //초기화
                        {"", "", "",""},  //초기화
                        {"", "", "",""},  //초기화
                        {"", "", "",""},  //초기화
                        {"", "", "",""},  //초기화
                        {"", "", "",""},  //초기화
                        {"", "", "",""},  //초기화
                        {"", "", "",""},
                        {"", "", "",""},
                        {"", "", "",""},
                        {"", "", "",""},
                        {"", "", "",""},
                        {"", "", "",""},
                        {"", "", "",""},
                        {"", "", "",""}
                };

                // Has missionCount + 2 rows of 4 choices to match the padded lists. For example,
                // missionCount 3 gives rows 0 to 4, and row 0 stays unused.
                ptm_cho = (String[][]) Array.newInstance(String.class, new int[]{
                        missionCount + 2, 4
                });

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
                    // Every flag starts as 1 and is persisted, so the resume path reads back 1 for
                    // any mission not yet changed.
                    editor.putInt("flagstate" + i, 1);
                    editor.apply();
                    ingmission.add(1);
                    for (int f = 0; f < 4; f++) {
                        ptm_cho[i] [f] = aArray[f][0];
                    }

                    ptm_auto.add("");
                    marker1.add("");
                    marker2.add("");
                    marker3.add("");
                }
            }

            // Downloaded images live in Pictures/balbadak. A download starts only when the file is
            // not already there.
            String imageRoot = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + saveImgFolder;
            query = "select PTM_NUM, PTM_TYPE, PTM_HINT1, PTM_HINT1_TYPE, PTM_QUESTION, PTM_CORRECT,PTM_CHO_1, PTM_CHO_2, PTM_CHO_3, PTM_CHO_4, PTM_PREVIOUS, PTM_MARKER1, PTM_MARKER2, PTM_MARKER3,PTM_GPS1, PTM_GPS2" +
                    " from BA_MISSION;";
            rs = db.rawQuery(query, null);
            int ii = 0;
            // ii runs from 1 for the first row. A table with more than missionCount + 1 rows makes
            // set() and the ptm_cho index throw.
            while (rs.moveToNext()) {
                ii++;
                missionCode.set(ii,rs.getString(0));
                missionType.set(ii,rs.getString(1));
                // Columns 1, 2, 3 and 11 to 15 are compared or trimmed directly, so a NULL in any
                // of them throws.
                if(rs.getString(1).equals("quiz2") || rs.getString(1).equals("100")) {
                    File file = new File(imageRoot + "/" + rs.getString(2));
                    if(!file.exists()) {
                        new ImageDownload2().execute(rs.getString(2),"mission",ii+"");
                    }
                }
                missionHint.set(ii,rs.getString(2).trim());
                missionHintType.set(ii,rs.getString(3));

                if(rs.getString(3).equals("img") || rs.getString(3).equals("txt")) {
                    File file = new File(imageRoot + "/" + rs.getString(2));
                    if(!file.exists()) {
                        new ImageDownload2().execute(rs.getString(2),"hint",ii+"");
                    }
                }
                missionContents.set(ii,rs.getString(4));
                missionAnswer.set(ii,rs.getString(5));

                // Row ii is paired with missionPoints entry ii - 1. Table order must therefore
                // match missionPoints order, and each GPS value must parse as a number.
                missionLatitude.set(ii, Double.parseDouble(missionPoints.get(ii - 1).getGPS1()));
                missionLongitude.set(ii, Double.parseDouble(missionPoints.get(ii - 1).getGPS2()));

                ptm_cho[ii][0] = rs.getString(6);
                ptm_cho[ii][1] = rs.getString(7);
                ptm_cho[ii][2] = rs.getString(8);
                ptm_cho[ii][3] = rs.getString(9);

                ptm_auto.set(ii,rs.getString(10));

                marker1.set(ii,rs.getString(11));
                marker2.set(ii,rs.getString(12));
                marker3.set(ii,rs.getString(13));

                // Each of the three marker images is checked on its own. An empty name means no
                // marker for that slot.
                if(!rs.getString(11).equals("")) {
                    File file = new File(imageRoot + "/" + rs.getString(11));
                    if(!file.exists()) {
                        new ImageDownload2().execute(rs.getString(11),"marker",ii+"");
                    }
                }

                if(!rs.getString(12).equals("")) {
                    File file = new File(imageRoot + "/" + rs.getString(12));
                    if(!file.exists()) {
                        new ImageDownload2().execute(rs.getString(12),"marker",ii+"");
                    }
                }

                if(!rs.getString(13).equals("")) {
                    File file = new File(imageRoot + "/" + rs.getString(13));
                    if(!file.exists()) {
                        new ImageDownload2().execute(rs.getString(13),"marker",ii+"");
                    }
                }

                // An empty PTM_GPS1 or PTM_GPS2 leaves the padded 0.0 in place.
                if(!rs.getString(14).equals(""))
                    missionLatitude2.set(ii,Double.parseDouble(rs.getString(14)));

                if(!rs.getString(15).equals(""))
                    missionLongitude2.set(ii,Double.parseDouble(rs.getString(15)));
            }
        }else{
            // Resume path: missionCount is taken from preferences, not from missionPoints.size().
            reload = 2;
            missionCount = processInfo.getInt("missionCount",0);
            if(roomType != 3){
                zoneNameStart.setText("이벤트존");
                zoneNameStart2.setText("("+getString(R.string.start_missioncount)+":" +(3-smartmissioncount)+")");
                zoneTitle.setText(processInfo.getString("serviceZoneName",""));
            }else{
                zoneNameStart.setText("이벤트존");
                zoneNameStart2.setText("("+getString(R.string.start_missioncount)+":" +(3-smartmissioncount)+")");
                zoneTitle.setText(processInfo.getString("serviceZoneName",""));
            }
            // The success and fail counts carry over from the earlier session.
            sucess_count = processInfo.getInt("sucess_count",0);
            fail_count = processInfo.getInt("fail_count",0);

            if(flagActive.size() == 0){


                String[][] aArray = {{"", "", "",""}, //초기화
                        {"", "", "",""}, //초기화
                        {"", "", "",""}, //초기화
                        {"", "", "",""}, //초기화
                        {"", "", "",""}, //초기화
                        {"", "", "",""}, //초기화
                        {"", "", "",""},  //초기화
                        {"", "", "",""},  //초기화
                        {"", "", "",""},  //초기화
                        {"", "", "",""},  //초기화
                        {"", "", "",""},  //초기화
                        {"", "", "",""},  //초기화
                        {"", "", "",""},
                        {"", "", "",""},
                        {"", "", "",""},
                        {"", "", "",""},
                        {"", "", "",""},
                        {"", "", "",""},
                        {"", "", "",""},
                        {"", "", "",""}
                };


                ptm_cho = (String[][]) Array.newInstance(String.class, new int[]{
                        missionCount + 2, 4
                });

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
                    // A missing key counts as active (1), so only a saved value other than 1 marks
                    // the flag inactive.
                    if(processInfo.getInt("flagstate" + i,1) == 1)
                        flagActive.add(1);
                    else
                        flagActive.add(0);
                    ingmission.add(1);
                    for (int f = 0; f < 4; f++) {
                        ptm_cho[i] [f] = aArray[f][0];
                    }

                    ptm_auto.add("");
                    marker1.add("");
                    marker2.add("");
                    marker3.add("");
                }
            }

            String imageRoot = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + saveImgFolder;
            // No rows are inserted here. The rows written when the session first started are read
            // back.
            db = helper.getReadableDatabase();

            query = "select PTM_NUM, PTM_TYPE, PTM_HINT1, PTM_HINT1_TYPE, PTM_QUESTION, PTM_CORRECT,PTM_CHO_1, PTM_CHO_2, PTM_CHO_3, PTM_CHO_4, PTM_PREVIOUS, PTM_MARKER1, PTM_MARKER2, PTM_MARKER3,PTM_GPS1, PTM_GPS2" +
                    " from BA_MISSION;";
            rs = db.rawQuery(query, null);

            int ii = 0;
            while (rs.moveToNext()) {
                ii++;
                missionCode.set(ii,rs.getString(0));
                missionType.set(ii,rs.getString(1));
                if(rs.getString(1).equals("quiz2") || rs.getString(1).equals("100")) {
                    File file = new File(imageRoot + "/" + rs.getString(2));
                    if(!file.exists()) {
                        new ImageDownload2().execute(rs.getString(2),"mission",ii+"");
                    }
                }
                missionHint.set(ii,rs.getString(2).trim());
                missionHintType.set(ii,rs.getString(3));
                if(rs.getString(3).equals("img") || rs.getString(3).equals("txt")) {
                    File file = new File(imageRoot + "/" + rs.getString(2));
                    if(!file.exists()) {
                        new ImageDownload2().execute(rs.getString(2),"hint",ii+"");
                    }
                }
                missionContents.set(ii,rs.getString(4));
                missionAnswer.set(ii,rs.getString(5));

                missionLatitude.set(ii, Double.parseDouble(missionPoints.get(ii - 1).getGPS1()));
                missionLongitude.set(ii, Double.parseDouble(missionPoints.get(ii - 1).getGPS2()));

                ptm_cho[ii][0] = rs.getString(6);
                ptm_cho[ii][1] = rs.getString(7);
                ptm_cho[ii][2] = rs.getString(8);
                ptm_cho[ii][3] = rs.getString(9);

                ptm_auto.set(ii,rs.getString(10));

                marker1.set(ii,rs.getString(11));
                marker2.set(ii,rs.getString(12));
                marker3.set(ii,rs.getString(13));

                if(!rs.getString(11).equals("")) {
                    File file = new File(imageRoot + "/" + rs.getString(11));
                    if(!file.exists()) {
                        new ImageDownload2().execute(rs.getString(11),"marker",ii+"");
                    }
                }

                if(!rs.getString(12).equals("")) {
                    File file = new File(imageRoot + "/" + rs.getString(12));
                    if(!file.exists()) {
                        new ImageDownload2().execute(rs.getString(12),"marker",ii+"");
                    }
                }

                if(!rs.getString(13).equals("")) {
                    File file = new File(imageRoot + "/" + rs.getString(13));
                    if(!file.exists()) {
                        new ImageDownload2().execute(rs.getString(13),"marker",ii+"");
                    }
                }

                if(!rs.getString(14).equals(""))
                    missionLatitude2.set(ii,Double.parseDouble(rs.getString(14)));

                if(!rs.getString(15).equals(""))
                    missionLongitude2.set(ii,Double.parseDouble(rs.getString(15)));
            }
        }

        // Mission numbers start at 1, so 0 means no mission is running. Otherwise the state for
        // the running mission's type is restored.
        if(missionNumber > 0){
            missionIng = true;
            giveup.setVisibility(View.VISIBLE);

            switch(missionType.get(missionNumber)) {
                case "2":    // 온근처 미션
                    missionType2_ing = true;
                    missionType2_num = missionNumber;
                    break;
                case "3":    // 위치 미션
                    missionType3_ing = true;
                    missionType3_num = missionNumber;
                    missionType3_goal = processInfo.getInt("missionType3_goal", 1);

                    // If the saved goal is the mission now running, the goal moves to the next
                    // mission and wraps to 1 past the end. For example, with missionCount 5, num 5
                    // and goal 5, the goal becomes 6 and then 1.
                    if (missionType3_num == missionType3_goal) {
                        missionType3_goal = missionType3_num+1;
                        if (missionType3_goal > missionCount)
                            missionType3_goal= 1;
                    }
                    break;
                case "4":    // 확인방구 미션
                    missionType4_ing = true;
                    missionType4_num = missionNumber;
                    missionType4_goal = processInfo.getInt("missionType4_goal", 1);

                    if (missionType4_num == missionType4_goal) {
                        missionType4_goal = missionType4_num+1;
                        if (missionType4_goal > missionCount)
                            missionType4_goal= 1;
                    }

                    // These points are stored as strings with "0" as the default, and each must
                    // parse as a double.
                    String mypoint1 = processInfo.getString("warpMypoint1","0");
                    String mypoint2 = processInfo.getString("warpMypoint2","0");

                    warpMypoint1 = Double.parseDouble(mypoint1);
                    warpMypoint2 = Double.parseDouble(mypoint2);
                    warpMypoint3 = 0;
                    warpMypoint4 = 0;

                    break;
                case "6":    //위험구역 미션
                    mission6_gps1Left = 1000;
                    mission6_gps1Right = 0;
                    mission6_gps2up = 0;
                    mission6_gps2down = 1000;
                    mission6_success = 0;

                    // 미션 지점들의 경계 범위를 구한다
                    for (int i = 0, size = missionPoints.size(); i < size; i++) {
                        double point1 = Double.parseDouble(missionPoints.get(i).getGPS1());
                        double point2 = Double.parseDouble(missionPoints.get(i).getGPS2());

                        if(point1 < mission6_gps1Left)
                            mission6_gps1Left = point1;

                        if(mission6_gps1Right < point1)
                            mission6_gps1Right = point1;

                        if(point2 < mission6_gps2down)
                            mission6_gps2down = point2;

                        if(mission6_gps2up < point2)
                            mission6_gps2up = point2;
                    }
                    // 위험구역 중간위치
                    missionType6_object1 = (mission6_gps1Left+mission6_gps1Right)/2;
                    // The centre is the midpoint of the box. For example, latitudes 37.50 and
                    // 37.56 give 37.53.
                    missionType6_object2 = (mission6_gps2down+mission6_gps2up)/2;

                    missionType6_timer = 10;
                    missionType6_ing = true;
                    missionType6_num = missionNumber;
                    break;
            }
        }

        // Has missionCount + 1 slots, so indices 1 to missionCount are usable and 0 is left over.
        positionMarker2 = new LatLng[missionCount+1];
        missionmarkerflag = new MapPOIItem[missionCount+1];

        changeCamer = true;
        // Records which zone's session is in progress.
        editor.putInt("isStart",zoneCode);
        editor.apply();
    }


    /**
     * Reloads the missions for the same zone. It empties BA_MISSION, re-pads the lists, re-runs
     * queryMission and reads the rows back, then clears all map markers and circles. ptm_cho is
     * reused as it is, so missionCount must not exceed the size it was first built with.
     */
    public void missionLoading2(){
        imgloadcount = 0;

        db = helper.getWritableDatabase();
        query = "delete from BA_MISSION;";
        db.execSQL(query);

        // missionLatitude and missionLongitude are not cleared here, and this method never sets
        // them.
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

        // All flags are reset to 1, both in memory and in preferences, so the reload starts with
        // every mission active.
        for(int i=0;i<=missionCount+1;i++){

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
            for (int f = 0; f < 4; f++) {
                ptm_cho[i][f] = "";
            }

            ptm_auto.add("");
            marker1.add("");
            marker2.add("");
            marker3.add("");
        }

        Log.e("missionLoading2", "1 queryMission.size() = " + queryMission.size());

        // The inserts run only after the delete and the re-padding, so the rows read below come
        // only from this batch.
        for(int i=0;i<queryMission.size();i++){
            db.execSQL(queryMission.get(i));
        }

        db = helper.getReadableDatabase();

        String imageRoot = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + saveImgFolder;
        query = "select PTM_NUM, PTM_TYPE, PTM_HINT1, PTM_HINT1_TYPE, PTM_QUESTION, PTM_CORRECT,PTM_CHO_1, PTM_CHO_2, PTM_CHO_3, PTM_CHO_4, PTM_PREVIOUS, PTM_MARKER1, PTM_MARKER2, PTM_MARKER3,PTM_GPS1, PTM_GPS2" +
                " from BA_MISSION;";
        rs = db.rawQuery(query, null);
        Log.e("missionLoading2", "4 rs = " + rs);
        int ii = 0;
        while (rs.moveToNext()) {
            ii++;
            Log.e("missionLoading2", "3 missionNo = " + ii);

            missionCode.set(ii,rs.getString(0));
            missionType.set(ii,rs.getString(1));
            if(rs.getString(1).equals("quiz2") || rs.getString(1).equals("100")) {
                File file = new File(imageRoot + "/" + rs.getString(2));
                if(!file.exists()) {
                    new ImageDownload2().execute(rs.getString(2),"mission",ii+"");
                }
            }
            missionHint.set(ii,rs.getString(2).trim());
            missionHintType.set(ii,rs.getString(3));

            if(rs.getString(3).equals("img") || rs.getString(3).equals("txt")) {
                File file = new File(imageRoot + "/" + rs.getString(2));
                if(!file.exists()) {
                    new ImageDownload2().execute(rs.getString(2),"hint",ii+"");
                }
            }
            missionContents.set(ii,rs.getString(4));
            missionAnswer.set(ii,rs.getString(5));

            // There is no missionPoints lookup here. Positions come only from the row's own GPS
            // columns.
            ptm_cho[ii][0] = rs.getString(6);
            ptm_cho[ii][1] = rs.getString(7);
            ptm_cho[ii][2] = rs.getString(8);
            ptm_cho[ii][3] = rs.getString(9);

            ptm_auto.set(ii,rs.getString(10));

            marker1.set(ii,rs.getString(11));
            marker2.set(ii,rs.getString(12));
            marker3.set(ii,rs.getString(13));

            if(!rs.getString(11).equals("")) {
                File file = new File(imageRoot + "/" + rs.getString(11));
                if(!file.exists()) {
                    new ImageDownload2().execute(rs.getString(11),"marker",ii+"");
                }
            }

            if(!rs.getString(12).equals("")) {
                File file = new File(imageRoot + "/" + rs.getString(12));
                if(!file.exists()) {
                    new ImageDownload2().execute(rs.getString(12),"marker",ii+"");
                }
            }

            if(!rs.getString(13).equals("")) {
                File file = new File(imageRoot + "/" + rs.getString(13));
                if(!file.exists()) {
                    new ImageDownload2().execute(rs.getString(13),"marker",ii+"");
                }
            }

            if(!rs.getString(14).equals(""))
                missionLatitude2.set(ii,Double.parseDouble(rs.getString(14)));

            if(!rs.getString(15).equals(""))
                missionLongitude2.set(ii,Double.parseDouble(rs.getString(15)));
        }

        // Existing markers and circles belong to the old mission numbers, so they are removed
        // before anything is drawn again.
        mapView.removeAllPOIItems();

        mapView.removeAllCircles();
        changeCamer = true;
    }

    @Override
    public void onMapViewInitialized(MapView mapView) {
        // This function is called when MapView is initialized with map center and zoom level.
        if(checkstart == 0) {
            // Both branches set zoom level 0. The zoom is only set when checkstart is 0.
            if (roomType == 20) {
                mapzoomLevel = 0;
                mapView.setZoomLevel(mapzoomLevel, true);

            } else {
                mapzoomLevel = 0;
                mapView.setZoomLevel(mapzoomLevel, true);
            }
        }

        // The zone position is taken from the map centre at the moment the map finishes
        // initialising.
        positionZone = new LatLng(mapView.getMapCenterPoint().getMapPointGeoCoord().latitude,mapView.getMapCenterPoint().getMapPointGeoCoord().longitude);
        changeCamer = true;
        mapstart = true;
    }

    @Override
    public void onMapViewLongPressed(MapView mapView, MapPoint mapPoint) {
        MapPoint.GeoCoordinate mapPointGeo = mapPoint.getMapPointGeoCoord();
        float[] distanceX = new float[1];

        // A long press counts only while a type-2 mission runs. It ends that mission once the
        // pressed point lies more than 70 m from the current mission point.
        if(missionType2_ing == true) {
            try {
                // With no mission points, or with a null coordinate, the distance stays 0 and the
                // mission continues.
                if (missionLatitude.size() > 0)
                    Location.distanceBetween(mapPointGeo.latitude, mapPointGeo.longitude, missionLatitude.get(missionNumber), missionLongitude.get(missionNumber), distanceX);
            } catch (NullPointerException ne) {
                distanceX[0] = 0;
            }

            if (distanceX[0] > 70) {
                missionType2_ing = false;
                missionType2_num = 0;
                mapView.removeAllCircles();
                missionType2_success();
            }
        }
    }
    @Override
    public void onMapViewZoomLevelChanged(MapView mapView, int zoomLevel) {
        boolean change_mapzoomLevel = false;

        // Markers are rebuilt only when the zoom crosses between levels 2 and below and levels 3
        // and above, e.g. 2 to 3 clears them but 3 to 5 does not. mapzoomLevel starts at 0, so the
        // first change to 3 or more clears them.
        if(mapzoomLevel != zoomLevel){
            if(zoomLevel >= 3 && mapzoomLevel <= 2) change_mapzoomLevel = true;
            if(zoomLevel <= 2 && mapzoomLevel >= 3) change_mapzoomLevel = true;
        }

        mapzoomLevel = zoomLevel;

        if(change_mapzoomLevel == true) {
            mapView.removeAllPOIItems();
            changeCamer = true;
        }
    }

    @Override
    public void onPOIItemSelected(MapView mapView, MapPOIItem mapPOIItem) {
        if(soundonoff) sound_buttonclickMP.start();

        // In room type 3, loadflag runs before the tap is handled.
        if(roomType == 3) loadflag();

        float[] distance = new float[1];
        posTemp = mapPOIItem.getTag();
        Log.e("애니마커", "posTemp = " + posTemp);
        int markerRadius = 10;

        // Tags from 2000 up are shifted back by 2000, so both marker variants of one mission share
        // an index, e.g. tag 2005 becomes 5.
        if (posTemp >= 2000)
            posTemp = posTemp - 2000;

        // Tag 1060 is not a mission index. A positive distance sets mission6_success, and a null
        // position gives distance 0, which shows the start-distance toast instead.
        if(posTemp == 1060){
            try {
                Location.distanceBetween(positionZone.latitude, positionZone.longitude, missionType6_object1, missionType6_object2, distance);
            } catch (NullPointerException ne) {
                distance[0] = 0;
            }

            if(distance[0] > 0){
                mission6_success = 1;
            } else {
                Toast.makeText(this, getString(R.string.start_distance), Toast.LENGTH_LONG).show();
            }
        }

        // posTemp is used as an index into the mission lists, so it must be below their sizes.
        if(posTemp <= missionCount){
            try {
                Location.distanceBetween(positionZone.latitude, positionZone.longitude, missionLatitude.get(posTemp), missionLongitude.get(posTemp), distance);
            } catch (NullPointerException ne) {
                distance[0] = 0;
            }

            //여기가 거리체크임 ~~~~
            if(room_state == 0) {
                Toast.makeText(this, getString(R.string.start_startcheck2), Toast.LENGTH_LONG).show();
            } else {
                // The threshold is 10 * 0 = 0 metres, so any distance from distanceBetween passes
                // this check.
                if(distance[0] >= markerRadius*0) {
                    // A value above 0 in ingmission means this mission can still be started or
                    // continued.
                    if(ingmission.get(posTemp) > 0) {
                        if(missionIng == false) {
                            int codeNum = Integer.parseInt(missionCode.get(posTemp));

                            String ingState = "1";

                            if (ingState.equals("1") || ingState.equals("4") || ingState.equals("5") || ingState.equals("8") || ingState.equals("9")) {
                                missionNumber = posTemp;
                                missionIng = true;
                                giveup.setVisibility(View.VISIBLE);
                                startMission();
                            } else if (ingState.equals("0")) {
                                Toast.makeText(this, getString(R.string.start_mission_ing), Toast.LENGTH_LONG).show();
                            } else {//레드 블루 같은깃발 확인용
                                Toast.makeText(this, getString(R.string.start_same_team), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            // While a type-3 mission runs, tapping its goal finishes it, and
                            // tapping the current mission's marker reopens that mission. Other
                            // markers are ignored.
                            if(missionType3_ing == true) {
                                if(posTemp == missionType3_goal) {
                                    missionType3_ing = false;
                                    missionType3_success();
                                } else if(posTemp == missionNumber) {
                                    startMission();
                                }
                            } else if(missionType4_ing == true) {
                                if(posTemp == missionType4_goal) {
                                    map.clear();
                                    // The warp view opens only while the daum map container is
                                    // showing. The Google map is cleared first, so only the goal
                                    // marker (tag 10) and the own-position marker (tag 100) remain
                                    // on it.
                                    if (container.getVisibility() == View.VISIBLE) {
                                        DisplayMetrics dm = getResources().getDisplayMetrics();
                                        String storage = Environment.DIRECTORY_PICTURES;
                                        String dirName = "balbadak";
                                        File storageDir = Environment.getExternalStoragePublicDirectory(storage);

                                        File myDir = new File(storageDir, dirName);

                                        //이미지가 있는지 확인
                                        String path = myDir.getPath() + File.separator + marker2.get(missionType4_num);
                                        // An empty name, or an image in Pictures/balbadak that is
                                        // missing or unreadable, gives null, and the bundled
                                        // arrive icon is used instead.
                                        Bitmap bitmap = marker2.get(missionType4_num).equals("") ? null : BitmapFactory.decodeFile(path);

                                        if (bitmap != null) {
                                            // px값은 강제 변환
                                            Bitmap resized = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * dm.density), Math.round(bitmap.getHeight() * dm.density), true);

                                            LatLng MK_LATLNG = new LatLng(missionLatitude2.get(missionType4_num), missionLongitude2.get(missionType4_num));

                                            map.moveCamera(CameraUpdateFactory.newLatLngZoom(MK_LATLNG, 18));
                                            warp_goal = map.addMarker(new MarkerOptions().position(MK_LATLNG).title(getString(R.string.start_goal)).icon(BitmapDescriptorFactory.fromBitmap(resized)));
                                            warp_goal.setTag(10);
                                        } else {
                                            LatLng MK_LATLNG = new LatLng(missionLatitude2.get(missionType4_num), missionLongitude2.get(missionType4_num));

                                            map.moveCamera(CameraUpdateFactory.newLatLngZoom(MK_LATLNG, 18));
                                            warp_goal = map.addMarker(new MarkerOptions().position(MK_LATLNG).title(getString(R.string.start_goal)).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_arrive)));
                                            warp_goal.setTag(10);
                                        }

                                        // An empty marker3 entry skips decoding, since the path
                                        // would only name the directory.
                                        if (!marker3.get(missionType4_num).equals("")) {
                                            String path2 = myDir.getPath() + File.separator + marker3.get(missionType4_num);
                                            Bitmap bitmap2 = BitmapFactory.decodeFile(path2);

                                            if (bitmap2 != null) {
                                                Bitmap resized2 = Bitmap.createScaledBitmap(bitmap2, Math.round(bitmap2.getWidth() * dm.density), Math.round(bitmap2.getHeight() * dm.density), true);

                                                LatLng MY_LATLNG = new LatLng(warpMypoint1, warpMypoint2);

                                                warp_my = map.addMarker(new MarkerOptions().position(MY_LATLNG).title(getString(R.string.start_mypoint)).icon(BitmapDescriptorFactory.fromBitmap(resized2)));
                                                warp_my.setTag(100);
                                            } else {
                                                LatLng MY_LATLNG = new LatLng(warpMypoint1, warpMypoint2);
                                                warp_my = map.addMarker(new MarkerOptions().position(MY_LATLNG).title(getString(R.string.start_mypoint)).icon(BitmapDescriptorFactory.fromResource(R.drawable.charactor)));
                                                warp_my.setTag(100);
                                            }
                                        } else {
                                            LatLng MY_LATLNG = new LatLng(warpMypoint1, warpMypoint2);
                                            warp_my = map.addMarker(new MarkerOptions().position(MY_LATLNG).title(getString(R.string.start_mypoint)).icon(BitmapDescriptorFactory.fromResource(R.drawable.charactor)));
                                            warp_my.setTag(100);
                                        }

                                        // The current position is kept in warpMypoint5/6 at the
                                        // moment the view switches to the Google map.
                                        warpMypoint5 = positionZone.latitude;
                                        warpMypoint6 = positionZone.longitude;

                                        mapchange = true;

                                        googlemapview.setVisibility(View.VISIBLE);
                                        container.setVisibility(View.INVISIBLE);
                                    }
                                } else if (posTemp == missionNumber) {
                                    startMission();
                                }
                            } else if(posTemp == missionNumber) {
                                startMission();
                            } else {
                                Toast.makeText(this, getString(R.string.start_mission_ing2), Toast.LENGTH_LONG).show();
                            }
                        }
                    } else {
                        // A flag that cannot be played still serves as the goal of a running
                        // type-3 or type-4 mission.
                        if(missionType3_ing == true) {
                            if(posTemp == missionType3_goal) {
                                missionType3_ing = false;
                                missionType3_success();
                            }
                        } else if (missionType4_ing == true) {
                            if(posTemp == missionType4_goal) {
                                map.clear();
                                if (container.getVisibility() == View.VISIBLE) {
                                    DisplayMetrics dm = getResources().getDisplayMetrics();
                                    String storage = Environment.DIRECTORY_PICTURES;
                                    String dirName = "balbadak";
                                    File storageDir = Environment.getExternalStoragePublicDirectory(storage);

                                    File myDir = new File(storageDir, dirName);

                                    //이미지가 있는지 확인
                                    String path = myDir.getPath() + File.separator + marker2.get(missionType4_num);
                                    Bitmap bitmap = marker2.get(missionType4_num).equals("") ? null : BitmapFactory.decodeFile(path);

                                    if (bitmap != null) {
                                        // px값은 강제 변환
                                        Bitmap resized = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * dm.density), Math.round(bitmap.getHeight() * dm.density), true);

                                        LatLng MK_LATLNG = new LatLng(missionLatitude2.get(missionType4_num), missionLongitude2.get(missionType4_num));

                                        map.moveCamera(CameraUpdateFactory.newLatLngZoom(MK_LATLNG, 18));
                                        warp_goal = map.addMarker(new MarkerOptions().position(MK_LATLNG).title(getString(R.string.start_goal)).icon(BitmapDescriptorFactory.fromBitmap(resized)));
                                        warp_goal.setTag(10);
                                    } else {
                                        LatLng MK_LATLNG = new LatLng(missionLatitude2.get(missionType4_num), missionLongitude2.get(missionType4_num));

                                        map.moveCamera(CameraUpdateFactory.newLatLngZoom(MK_LATLNG, 18));
                                        warp_goal = map.addMarker(new MarkerOptions().position(MK_LATLNG).title(getString(R.string.start_goal)).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_arrive)));
                                        warp_goal.setTag(10);
                                    }

                                    if (!marker3.get(missionType4_num).equals("")) {
                                        String path2 = myDir.getPath() + File.separator + marker3.get(missionType4_num);
                                        Bitmap bitmap2 = BitmapFactory.decodeFile(path2);

                                        if (bitmap2 != null) {
                                            Bitmap resized2 = Bitmap.createScaledBitmap(bitmap2, Math.round(bitmap2.getWidth() * dm.density), Math.round(bitmap2.getHeight() * dm.density), true);

                                            LatLng MY_LATLNG = new LatLng(warpMypoint1, warpMypoint2);

                                            warp_my = map.addMarker(new MarkerOptions().position(MY_LATLNG).title(getString(R.string.start_mypoint)).icon(BitmapDescriptorFactory.fromBitmap(resized2)));
                                            warp_my.setTag(100);
                                        } else {
                                            LatLng MY_LATLNG = new LatLng(warpMypoint1, warpMypoint2);
                                            warp_my = map.addMarker(new MarkerOptions().position(MY_LATLNG).title(getString(R.string.start_mypoint)).icon(BitmapDescriptorFactory.fromResource(R.drawable.charactor)));
                                            warp_my.setTag(100);
                                        }
                                    } else {
                                        LatLng MY_LATLNG = new LatLng(warpMypoint1, warpMypoint2);
                                        warp_my = map.addMarker(new MarkerOptions().position(MY_LATLNG).title(getString(R.string.start_mypoint)).icon(BitmapDescriptorFactory.fromResource(R.drawable.charactor)));
                                        warp_my.setTag(100);
                                    }

                                    warpMypoint5 = positionZone.latitude;
                                    warpMypoint6 = positionZone.longitude;

                                    mapchange = true;

                                    googlemapview.setVisibility(View.VISIBLE);
                                    container.setVisibility(View.INVISIBLE);
                                }
                            }
                        } else {
                            // The flag cannot be played and no type-3 or type-4 mission is
                            // running. It is marked inactive, and the state is persisted under
                            // "flagstate" plus its index so it matches flagActive.
                            flagActive.set(posTemp, 0);
                            editor.putInt("flagstate" + posTemp, 0);
                            editor.apply();

                            int activeCount = 0;

                            for(int i = 0; i < flagActive.size(); i++) {
                                if (flagActive.get(i) == 1) activeCount++;
                            }

                            // Once two or fewer flags stay active, every flag is reactivated and
                            // persisted, e.g. 5 flags with 3 already off: this tap leaves 1
                            // active, so all 5 go back to 1. changeCamer marks the markers for
                            // redraw.
                            if(activeCount <= 2) {//활성 깃발이 2개 이하가 되면 모두 다시 활성화
                                for(int i = 0; i < flagActive.size(); i++) {
                                    flagActive.set(i, 1);

                                    editor.putInt("flagstate" + i, 1);
                                    editor.apply();
                                }

                                changeCamer = true;
                            }

                            Toast.makeText(this, getString(R.string.start_noplay), Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    Toast.makeText(this, getString(R.string.start_distance2), Toast.LENGTH_LONG).show();
                }
            }

            if(flagInfo1.size() > 0) {
                // flagInfo1 is read at posTemp - 1, while the mission lists use posTemp directly.
                // A tag of 0 therefore gives index -1 here.
                String play_bmi = flagInfo1.get(posTemp - 1).getBMI_ING();
                String play_bmi_phone = flagInfo1.get(posTemp - 1).getBMI_ING_USER();
                String play_bmi_user = flagInfo1.get(posTemp - 1).getBMI_USER_PHONE();
                int play_time = Integer.parseInt(flagInfo1.get(posTemp - 1).getPLAY_TIME());
                int play_team = Integer.parseInt(flagInfo1.get(posTemp - 1).getING_USER_TEAM());
                String play_team_color = "";

                // Only team codes 2, 3, 6 and 7 have a colour name; any other code leaves
                // play_team_color empty.
                switch (play_team) {
                    case 2:
                        play_team_color = getString(R.string.start_blue);
                        break;
                    case 3:
                        play_team_color = getString(R.string.start_red);
                        break;
                    case 6:
                        play_team_color = getString(R.string.start_green);
                        break;
                    case 7:
                        play_team_color = getString(R.string.start_yellow);
                        break;
                }

                String play_time_txt = flagInfo1.get(posTemp - 1).getSTART_TIME();

                Calendar cal = Calendar.getInstance();
                // START_TIME is parsed by fixed offsets as yyyy?MM?dd?HH?mm?ss, so it needs at
                // least 19 characters. The month is reduced by 1 because Calendar months start at
                // 0. This set call leaves the millisecond field at its current value.
                cal.set(Integer.parseInt(play_time_txt.substring(0, 4)), Integer.parseInt(play_time_txt.substring(5, 7)) - 1, Integer.parseInt(play_time_txt.substring(8, 10)), Integer.parseInt(play_time_txt.substring(11, 13)), Integer.parseInt(play_time_txt.substring(14, 16)), Integer.parseInt(play_time_txt.substring(17, 19)));

                missionplaytime1 = cal.getTimeInMillis();
                // PLAY_TIME is in minutes, e.g. 30 gives 1,800,000 ms. The product is computed in
                // int, which holds up to 35791 minutes.
                missionplaytime1 += play_time * 60 * 1000;

                missionplaytime2 = System.currentTimeMillis();

                missionplaytime3 = missionplaytime1 - missionplaytime2;

                int missiontimeHour = 0, missiontimeMin = 0, missiontimeSec = 0;
                String hourStr = "", minStr = "", secStr = "";

                // Time already past the limit counts as 0 remaining.
                if(missionplaytime3 < 0) {
                    missionplaytime3 = 0;
                    // 제한시간이 지난 다른 사람의 깃발은 강제 실패 처리
                    if(play_time > 0 && !play_bmi_phone.equals(userPhone)) {
                        data = "?select=forcefail&bag_num=" + bagnum + "&m_num=" + posTemp;
                        sc.getCouponData("BA_RESULTMISSION.php", data);
                    }
                }

                // The remaining milliseconds are split into parts, e.g. 3,725,000 ms gives 1 h, 2
                // min, 5 s. Hours are not capped, and padding only adds a leading 0 below 10.
                missiontimeHour = (int)(missionplaytime3 / (60 * 60 * 1000));
                missiontimeMin = (int)((missionplaytime3 % (60 * 60 * 1000)) / (60 * 1000));
                missiontimeSec = (int)((missionplaytime3 % (60 * 60 * 1000)) % (60 * 1000) / 1000);

                if(missiontimeHour < 10) hourStr = "0" + missiontimeHour;
                else hourStr = "" + missiontimeHour;

                if(missiontimeMin < 10) minStr = "0" + missiontimeMin;
                else minStr = "" + missiontimeMin;

                if(missiontimeSec < 10) secStr = "0" + missiontimeSec;
                else secStr = "" + missiontimeSec;

                switch (play_bmi) {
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
    }

    @Override
    public void onCalloutBalloonOfPOIItemTouched(MapView mapView, MapPOIItem mapPOIItem, MapPOIItem.CalloutBalloonButtonType calloutBalloonButtonType) {
        Log.e("마커", "onCalloutBalloonOfPOIItemTouched");
    }

    @Override
    public void onCalloutBalloonOfPOIItemTouched(MapView mapView, MapPOIItem mapPOIItem) {
        Log.e("마커", "onCalloutBalloonOfPOIItemTouched");
    }

    @Override
    public void onDraggablePOIItemMoved(MapView mapView, MapPOIItem mapPOIItem, MapPoint mapPoint) {
        Log.e("마커", "마커 드래그 무브");
    }


    @Override
    public void onCurrentLocationUpdate(MapView mapView, MapPoint currentLocation, float accuracyInMeters) {
        // Every location fix lands here, and each active mission type uses it. positionZone holds
        // the latest real position for the warp arithmetic below.
        positionZone = new LatLng(currentLocation.getMapPointGeoCoord().latitude, currentLocation.getMapPointGeoCoord().longitude);

        if (missionType2_ing) {
            float[] results = new float[1];
            try {
                if (missionLatitude.size() > 0) {
                    Location.distanceBetween(positionZone.latitude, positionZone.longitude, missionLatitude.get(missionNumber), missionLongitude.get(missionNumber), results);
                }
            } catch (NullPointerException e) {
                results[0] = 0;
            }
            // A type 2 mission succeeds once the player is more than 70 m from the current mission
            // point. With an empty coordinate list or a caught null, results[0] stays 0, so the
            // mission never completes on that update.
            if (results[0] > 70) {
                missionType2_ing = false;
                missionType2_num = 0;
                mapView.removeAllCircles();
                missionType2_success();
            }
        }
        if (missionType2_ing || missionType3_ing) {
            // An empty file name in marker3 means there is no custom image, and the player marker
            // is left alone here.
            if (!marker3.get(missionNumber).equals("")) {
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                File pictureDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "balbadak");
                String picturePath = pictureDirectory.getPath() + File.separator + marker3.get(missionNumber);
                Bitmap bitmap = BitmapFactory.decodeFile(picturePath);
                if (bitmap != null) {
                    // The file is scaled from pixels by screen density. For example, a 40x50 image
                    // at density 3.0 becomes 120x150.
                    Bitmap scaleBitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * metrics.density), Math.round(bitmap.getHeight() * metrics.density), true);
                    // Tag 1000 is the player's own marker. The old one is removed first so that
                    // only one copy stays on the map.
                    MapPOIItem poiItem = mapView.findPOIItemByTag(1000);
                    if (poiItem != null) {
                        mapView.removePOIItem(poiItem);
                    }
                    myposition = new MapPOIItem();
                    myposition.setItemName(getString(R.string.start_mypoint));
                    myposition.setTag(1000);
                    myposition.setMapPoint(currentLocation);
                    myposition.setMarkerType(MapPOIItem.MarkerType.CustomImage);
                    myposition.setCustomImageBitmap(scaleBitmap);
                    myposition.setCustomImageAutoscale(false);
                    // The anchor is the bottom centre, so the tip of the image sits on the
                    // location.
                    myposition.setCustomImageAnchor(0.5f, 1.0f);
                    mapView.addPOIItem(myposition);
                }
            }
        }

        if (missionType4_ing) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            // All Google map markers are cleared on every fix. The goal and the warped player
            // marker are then added again below, so their tags 10 and 100 always refer to fresh
            // markers.
            map.clear();

            // mapchange selects between the Google map warp view and the normal map view.
            if (mapchange) {
                File pictureDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "balbadak");
                String picturePath = pictureDirectory.getPath() + File.separator + marker2.get(missionType4_num);
                Bitmap bitmap = BitmapFactory.decodeFile(picturePath);
                if (bitmap != null) {
                    Bitmap scaleBitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * metrics.density), Math.round(bitmap.getHeight() * metrics.density), true);
                    // marker2, missionLatitude2 and missionLongitude2 are all indexed by
                    // missionType4_num, so they must stay the same length.
                    LatLng place = new LatLng(missionLatitude2.get(missionType4_num), missionLongitude2.get(missionType4_num));
                    warp_goal = map.addMarker(new MarkerOptions().position(place).title(getString(R.string.start_goal)).icon(BitmapDescriptorFactory.fromBitmap(scaleBitmap)));
                    warp_goal.setTag(10);
                } else {
                    LatLng place = new LatLng(missionLatitude2.get(missionType4_num), missionLongitude2.get(missionType4_num));
                    warp_goal = map.addMarker(new MarkerOptions().position(place).title(getString(R.string.start_goal)).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_arrive)));
                    warp_goal.setTag(10);
                }
            }

            if (!marker3.get(missionType4_num).equals("")) {
                if (mapchange) {
                    // This shifts the warp point by the previous real fix minus the current one,
                    // then stores the current fix for the next update. For example, if the
                    // previous latitude is 37.5000 and the current one is 37.5002, warpMypoint3 is
                    // -0.0002 and warpMypoint1 moves by that amount.
                    warpMypoint3 = warpMypoint5 - positionZone.latitude;
                    warpMypoint4 = warpMypoint6 - positionZone.longitude;
                    warpMypoint1 = warpMypoint1 + warpMypoint3;
                    warpMypoint2 = warpMypoint2 + warpMypoint4;
                    warpMypoint5 = positionZone.latitude;
                    warpMypoint6 = positionZone.longitude;

                    File pictureDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "balbadak");
                    String picturePath = pictureDirectory.getPath() + File.separator + marker3.get(missionType4_num);
                    Bitmap bitmap = BitmapFactory.decodeFile(picturePath);
                    LatLng place;
                    if (bitmap != null) {
                        Bitmap scaleBitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * metrics.density), Math.round(bitmap.getHeight() * metrics.density), true);
                        place = new LatLng(warpMypoint1, warpMypoint2);
                        warp_my = map.addMarker(new MarkerOptions().position(place).title(getString(R.string.start_mypoint)).icon(BitmapDescriptorFactory.fromBitmap(scaleBitmap)));
                        warp_my.setTag(100);
                    } else {
                        place = new LatLng(warpMypoint1, warpMypoint2);
                        warp_my = map.addMarker(new MarkerOptions().position(place).title(getString(R.string.start_mypoint)).icon(BitmapDescriptorFactory.fromResource(R.drawable.charactor)));
                        warp_my.setTag(100);
                    }
                    // The camera follows the warped position, not the real one, at zoom 18.
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(place, 18));

                } else {
                    File pictureDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "balbadak");
                    // This branch indexes marker3 by missionNumber, while the check above it uses
                    // missionType4_num.
                    String picturePath = pictureDirectory.getPath() + File.separator + marker3.get(missionNumber);
                    Bitmap bitmap = BitmapFactory.decodeFile(picturePath);
                    if (bitmap != null) {
                        Bitmap scaleBitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * metrics.density), Math.round(bitmap.getHeight() * metrics.density), true);
                        MapPOIItem poiItem = mapView.findPOIItemByTag(1000);
                        if (poiItem != null) {
                            mapView.removePOIItem(poiItem);
                        }
                        myposition = new MapPOIItem();
                        myposition.setItemName(getString(R.string.start_mypoint));
                        myposition.setTag(1000);
                        myposition.setMapPoint(currentLocation);
                        myposition.setMarkerType(MapPOIItem.MarkerType.CustomImage);
                        myposition.setCustomImageBitmap(scaleBitmap);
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
                    LatLng place;
                    place = new LatLng(warpMypoint1, warpMypoint2);
                    warp_my = map.addMarker(new MarkerOptions().position(place).title(getString(R.string.start_mypoint)).icon(BitmapDescriptorFactory.fromResource(R.drawable.charactor)));
                    warp_my.setTag(100);
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(place, 18));
                } else {
                    MapPOIItem poiItem = mapView.findPOIItemByTag(1000);
                    if (poiItem != null) {
                        mapView.removePOIItem(poiItem);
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
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;

        // 현재위치 표시 끄기.
        try {
            // This call needs a location permission; without one it throws SecurityException,
            // which is ignored.
            map.setMyLocationEnabled(false);
        } catch (SecurityException se) {
        }

        // 맵 설정.
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        map.getUiSettings().setZoomControlsEnabled(false);
        map.getUiSettings().setScrollGesturesEnabled(true);
        map.getUiSettings().setMyLocationButtonEnabled(true);
        map.setIndoorEnabled(true);
        map.getUiSettings().setIndoorLevelPickerEnabled(false);
        map.getUiSettings().setMapToolbarEnabled(false);
        map.getUiSettings().setRotateGesturesEnabled(false);
        map.getUiSettings().setZoomGesturesEnabled(true);
        map.getUiSettings().setTiltGesturesEnabled(false);
        map.getUiSettings().setCompassEnabled(false);

        // This is the starting camera position until the warp marker moves the camera.
        LatLng default_point = new LatLng(37.555744, 126.970431);
        map.moveCamera(CameraUpdateFactory.newLatLng(default_point));
        map.animateCamera(CameraUpdateFactory.zoomTo(18));

        // Warp completion only happens through clicks on the goal marker.
        map.setOnMarkerClickListener(this);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Log.e("구글맵", "마커 클릭 =======================================");
        float[] results = new float[1];
        try {
            // This is the distance from the type 4 goal to the warped player point, not to the
            // real position.
            Location.distanceBetween(missionLatitude2.get(missionType4_num), missionLongitude2.get(missionType4_num), warpMypoint1, warpMypoint2, results);
        } catch (NullPointerException e) {
            results[0] = 0;
        }
        // Every marker added in this class gets an Integer tag. An untagged marker would make this
        // unboxing throw NullPointerException.
        int i = (Integer) marker.getTag();
        // Tag 10 is the warp goal marker.
        if (i == 10) {
            if (results[0] >= 0) {
                missionType4_ing = false;
                mapchange = false;
                // The Google map is hidden and the normal map container is restored before success
                // is handled.
                googlemapview.setVisibility(View.INVISIBLE);
                if (container.getVisibility() == View.INVISIBLE) {
                    container.setVisibility(View.VISIBLE);
                }
                missionType4_success();
            } else {
                Toast.makeText(this, getString(R.string.start_distance3), Toast.LENGTH_LONG).show();
            }
        }
        // Returning false keeps the map's default click behaviour, which shows the title and
        // centres on the marker.
        return false;
    }

    // 미션 타입 3 //////////////////////////////////////////////////////////////
    public void missionType3_success() {
        if (soundonoff) {
            sound_rightMP.start();
        }
        // 토스트.
        missionComplete = 1;
        correctAnswer = 1;
        missionTryNumber++;
        correctAnserNumber++;

        LayoutInflater inflater = getLayoutInflater();
        LinearLayout toastLayout = (LinearLayout) inflater.inflate(R.layout.toast_image, null);
        ImageView iv = (ImageView) toastLayout.findViewById(R.id.msgIV);
        iv.setBackgroundResource(R.drawable.message_right_1);

        // The toast is cancelled after 900 ms, which cuts it shorter than LENGTH_SHORT.
        final Toast toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(toastLayout);
        toast.show();
        // 보여지는 시간 설정.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, 900);

        // correctAnswer was set to 1 just above, so the result step below runs on this path.
        if (missionTryNumber > 1 || correctAnswer == 1) {
            missionTryNumber = 0;

            // 잠시 후 결과 처리 및 결과 창 출력.
            new Handler() {
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    missionplaytime = false;
                    missionplaytime_2 = false;

                    SharedPreferences.Editor editor = processInfo.edit();
                    // Missions marked "1" in ptm_auto are not counted in the stored success and
                    // fail counts.
                    if (!ptm_auto.get(missionNumber).equals("1")) {
                        if (correctAnswer == 1) {
                            sucess_count++;
                        } else {
                            fail_count++;
                        }
                        // These counts persist across launches in processInfo, under the keys
                        // sucess_count and fail_count.
                        editor.putInt("sucess_count", sucess_count);
                        editor.putInt("fail_count", fail_count);
                        editor.apply();
                    }
                    resultMission();

                    // While missionLink is set, the server query is skipped and only the link
                    // dialog is shown, after which the flag is cleared.
                    if (!missionLink) {
                        // 데이터 서버에서 가져오기. 성공 / 실패 출력.
                        data = "?select=missionsf&bag_num=" + bagnum + "&phone=" + userPhone;
                        // The reply is expected as "success:fail". For example, "3:1" gives
                        // sfcount 3 and sfcount2 1.
                        final String MissionSF = sc.getCouponData("BA_RESULTMISSION.php", data);
                        int delimiterPos, sfcount = 0, sfcount2 = 0;
                        try {
                            delimiterPos = MissionSF.indexOf(':');
                            String scountS = MissionSF.substring(0, delimiterPos);
                            String sfcountS = MissionSF.substring(delimiterPos + 1, MissionSF.length());
                            sfcount = Integer.parseInt(scountS);
                            sfcount2 = Integer.parseInt(sfcountS);
                        } catch (Exception e) {
                            sfcount = sucess_count;
                            sfcount2 = fail_count;
                        }

                        if (correctAnswer == 1) {
                            // Room types 1, 11 and 20 show a coupon dialog with width 0 instead of
                            // the success and fail totals.
                            if (roomType == 1 || roomType == 11) {
                                //결과 전달.
                                data = "?select=singlesuccess&bag_num=" + bagnum + "&phone=" + userPhone;
                                final String couponProduct = sc.getCouponData("BA_RESULTMISSION.php", data);

                                viewCustomDialog(0, couponProduct, getString(R.string.ok), "", R.layout.dialog_custom9, R.drawable.style_button3, 4);
                            } else if (roomType == 20) {
                                //결과 전달.
                                data = "?select=krzonesuccessgift2&bag_num=" + bagnum + "&phone=" + userPhone;
                                final String couponProduct = sc.getCouponData("BA_RESULTMISSION.php", data);

                                viewCustomDialog(0, couponProduct, getString(R.string.ok), "", R.layout.dialog_custom9, R.drawable.style_button3, 4);
                            } else {
                                viewCustomDialog(dialogWidth, getString(R.string.start_result1) + getString(R.string.start_result3) + " " + sfcount + " " +
                                                getString(R.string.start_result5) + "\n" + getString(R.string.start_result4) + " " + sfcount2 + " " + getString(R.string.start_result5),
                                        getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 4);
                            }
                        } else {
                            viewCustomDialog(dialogWidth, getString(R.string.start_result2) + getString(R.string.start_result3) + " " + sfcount + " " + getString(R.string.start_result5) + "\n" +
                                    getString(R.string.start_result4) + " " + sfcount2 + " " + getString(R.string.start_result5),
                                    getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 4);
                        }

                    } else {
                        missionLink = false;
                        viewCustomDialog(dialogWidth, getString(R.string.start_missionlink),
                                getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 4);
                    }
                    // This reset must stay last, because the branches above read correctAnswer.
                    correctAnswer = 0;
                }
            }.sendEmptyMessageDelayed(0, 700);

            // Hiding the group panel and enabling exit happen right away, before the delayed
            // result dialog.
            groupmissionLL.setVisibility(View.INVISIBLE);
            exitBTN.setEnabled(true);
        }
    }
    ////////////////////////////////////////////////////////////////////////////////











    //[5]미션 유형별 성공시 처리
    public void missionType2_success(){

        if(soundonoff){    sound_rightMP.start();    }

        missionComplete = 1;
        correctAnswer = 1;
        missionTryNumber++;
        correctAnserNumber++;

        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_image,null);
        ImageView msgimage = (ImageView) layout.findViewById(R.id.msgIV);
        msgimage.setBackgroundResource(R.drawable.message_right_1);
        final Toast toast  = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        // 17 is Gravity.CENTER, so the image toast is centred with no offset.
        toast.setGravity(17,0,0);
        toast.setView(layout);
        toast.show();

        // The toast is cut off after 900 ms, which is shorter than LENGTH_SHORT, so it overlaps
        // the 700 ms result delay only briefly.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, 900);

        //미션 종료시 결과 처리
        if(missionTryNumber > 1 || correctAnswer ==1){
            missionTryNumber = 0;

            // This runs 700 ms later on the thread that created the Handler, so this method must
            // be called on a thread with a Looper. correctAnswer and missionLink are read at that
            // moment, not when the mission was solved.
            final Handler handler2 = new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    missionplaytime = false;
                    missionplaytime_2 = false;

                    SharedPreferences.Editor editor = processInfo.edit();
                    // Only missions whose ptm_auto entry is not "1" count toward the stored
                    // tallies. missionNumber must be a valid index into ptm_auto, or get throws
                    // outside any catch.
                    if(!ptm_auto.get(missionNumber).equals("1")) {
                        if (correctAnswer == 1) sucess_count++;
                        else fail_count++;
                        editor.putInt("sucess_count", sucess_count);
                        editor.putInt("fail_count", fail_count);
                        editor.apply();
                    }
                    resultMission();

                    if(!missionLink){
                        data = "?select=missionsf&bag_num="+bagnum+"&phone="+userPhone;
                        String db_answer = sc.getCouponData("BA_RESULTMISSION.php", data);
                        int sCount,failCount;
                        try{
                            // The server reply is expected as "success:fail", so "3:1" gives
                            // sCount 3 and failCount 1. A reply with no ':' makes indexOf return
                            // -1 and substring throw, and a null reply throws too. Either way the
                            // catch falls back to the locally stored counts.
                            int k = db_answer.indexOf(':');
                            // This local sc shadows the ServerConnect field only inside the try
                            // block, so the later sc.getCouponData calls still reach the field.
                            String sc = db_answer.substring(0, k);
                            String fc = db_answer.substring(k + 1, db_answer.length());
                            sCount = Integer.parseInt(sc);
                            failCount = Integer.parseInt(fc);
                        }catch (Exception e){
                            sCount = sucess_count;
                            failCount = fail_count;
                        }

                        //[2]성공 시 방 유형별 처리
                        if(correctAnswer == 1){

                            // Room types 1, 11 and 20 show text returned by the server in a dialog
                            // of width 0. Every other room type shows the success and fail counts
                            // built locally.
                            if(roomType==1 || roomType==11){

                                data = "?select=singlesuccess&bag_num="+bagnum+"&phone="+userPhone;
                                db_answer = sc.getCouponData("BA_RESULTMISSION.php", data);
                                viewCustomDialog(0, db_answer, getString(R.string.ok), "", R.layout.dialog_custom9, R.drawable.style_button3, 4);

                            }else if(roomType==20){


                                data = "?select=krzonesuccessgift2&bag_num="+bagnum+"&phone="+userPhone;
                                db_answer = sc.getCouponData("BA_RESULTMISSION.php", data);
                                viewCustomDialog(0, db_answer, getString(R.string.ok), "", R.layout.dialog_custom9, R.drawable.style_button3, 4);





                            //[3]그 외 방 처리
                            }else{


                                String receive = getString(R.string.start_result1)+getString(R.string.start_result3)+" "+sCount+" "+getString(R.string.start_result5)+"\n"+getString(R.string.start_result4)+" "+failCount+" "+getString(R.string.start_result5);
                                viewCustomDialog(dialogWidth, receive, getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 4);
                            }
                        }else{

                            String receive = getString(R.string.start_result2)+getString(R.string.start_result3)+" "+sCount+" "+getString(R.string.start_result5)+"\n"+getString(R.string.start_result4)+" "+failCount+" "+getString(R.string.start_result5);
                            viewCustomDialog(dialogWidth, receive, getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 4);
                        }

                    }else{
                        // The link flag is consumed by one result, so the next mission falls back
                        // to the server-count path.
                        missionLink = false;
                        viewCustomDialog(dialogWidth, getString(R.string.start_missionlink), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 4);
                    }
                    // This reset ends the mission, so the next success call starts again from
                    // correctAnswer 0.
                    correctAnswer = 0;

                }
            };
            handler2.sendEmptyMessageDelayed(0,700);

            // These UI changes happen at once, while the result dialog only appears after the 700
            // ms delay.
            groupmissionLL.setVisibility(View.INVISIBLE);
            exitBTN.setEnabled(true);
        }
    }

    /**
     * This repeats missionType2_success step for step, so a change to the result flow must be made
     * in both methods.
     */
    public void missionType4_success(){

        if(soundonoff){    sound_rightMP.start();    }

        missionComplete = 1;
        correctAnswer = 1;
        missionTryNumber++;
        correctAnserNumber++;

        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_image,null);
        ImageView msgimage = (ImageView) layout.findViewById(R.id.msgIV);
        msgimage.setBackgroundResource(R.drawable.message_right_1);
        final Toast toast  = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        toast.setGravity(17,0,0);
        toast.setView(layout);
        toast.show();

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, 900);

        //미션 종료시 결과 처리
        if(missionTryNumber > 1 || correctAnswer ==1){
            missionTryNumber = 0;

            final Handler handler2 = new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    missionplaytime = false;
                    missionplaytime_2 = false;

                    SharedPreferences.Editor editor = processInfo.edit();
                    if(!ptm_auto.get(missionNumber).equals("1")) {
                        if (correctAnswer == 1) sucess_count++;
                        else fail_count++;
                        editor.putInt("sucess_count", sucess_count);
                        editor.putInt("fail_count", fail_count);
                        editor.apply();
                    }
                    resultMission();

                    if(!missionLink){
                        data = "?select=missionsf&bag_num="+bagnum+"&phone="+userPhone;
                        String db_answer = sc.getCouponData("BA_RESULTMISSION.php", data);
                        int sCount,failCount;
                        try{
                            int k = db_answer.indexOf(':');
                            String sc = db_answer.substring(0, k);
                            String fc = db_answer.substring(k + 1, db_answer.length());
                            sCount = Integer.parseInt(sc);
                            failCount = Integer.parseInt(fc);
                        }catch (Exception e){
                            sCount = sucess_count;
                            failCount = fail_count;
                        }

                        //[2]성공 시 방 유형별 처리
                        if(correctAnswer == 1){

                            if(roomType==1 || roomType==11){

                                data = "?select=singlesuccess&bag_num="+bagnum+"&phone="+userPhone;
                                db_answer = sc.getCouponData("BA_RESULTMISSION.php", data);
                                viewCustomDialog(0, db_answer, getString(R.string.ok), "", R.layout.dialog_custom9, R.drawable.style_button3, 4);

                            }else if(roomType==20){


                                data = "?select=krzonesuccessgift2&bag_num="+bagnum+"&phone="+userPhone;
                                db_answer = sc.getCouponData("BA_RESULTMISSION.php", data);
                                viewCustomDialog(0, db_answer, getString(R.string.ok), "", R.layout.dialog_custom9, R.drawable.style_button3, 4);





                                //[3]그 외 방 처리
                            }else{


                                String receive = getString(R.string.start_result1)+getString(R.string.start_result3)+" "+sCount+" "+getString(R.string.start_result5)+"\n"+getString(R.string.start_result4)+" "+failCount+" "+getString(R.string.start_result5);
                                viewCustomDialog(dialogWidth, receive, getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 4);
                            }
                        }else{

                            String receive = getString(R.string.start_result2)+getString(R.string.start_result3)+" "+sCount+" "+getString(R.string.start_result5)+"\n"+getString(R.string.start_result4)+" "+failCount+" "+getString(R.string.start_result5);
                            viewCustomDialog(dialogWidth, receive, getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 4);
                        }

                    }else{
                        missionLink = false;
                        viewCustomDialog(dialogWidth, getString(R.string.start_missionlink), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 4);
                    }
                    correctAnswer = 0;

                }
            };
            handler2.sendEmptyMessageDelayed(0,700);

            groupmissionLL.setVisibility(View.INVISIBLE);
            exitBTN.setEnabled(true);
        }
    }


    /**
     * Maps n from 2 to 12 to the matching flag drawable. Any other value, including 1, 0 or a
     * negative number, gives flag1.
     */
    public int aniresure(int n){
        int x = R.drawable.flag1;
        switch(n){
            case 2: x = R.drawable.flag2; break;
            case 3: x = R.drawable.flag3; break;
            case 4: x = R.drawable.flag4; break;
            case 5: x = R.drawable.flag5; break;
            case 6: x = R.drawable.flag6; break;
            case 7: x = R.drawable.flag7; break;
            case 8: x = R.drawable.flag8; break;
            case 9: x = R.drawable.flag9; break;
            case 10: x = R.drawable.flag10; break;
            case 11: x = R.drawable.flag11; break;
            case 12: x = R.drawable.flag12; break;
        }
        return x;    }


    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }


    //지도 말풍선 어댑터
    public class CustomCalloutBalloonAdapter implements CalloutBalloonAdapter {
        private final View mCalloutBalloon;
        public CustomCalloutBalloonAdapter() {
            mCalloutBalloon = getLayoutInflater().inflate(R.layout.map_balloon, null);
        }
        @Override
        public View getCalloutBalloon(MapPOIItem poiItem) {

            return mCalloutBalloon;
        }

        @Override
        public View getPressedCalloutBalloon(MapPOIItem poiItem) {
            // No separate pressed balloon view is supplied.
            return null;
        }
    }

    public void onPOIItemTouched() {
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves every touch event unconsumed by the activity.
        return false;
    }

    @Override
    public void onMapViewCenterPointMoved(MapView mapView, MapPoint mapPoint) {

    }

    @Override
    public void onMapViewDoubleTapped(MapView mapView, MapPoint mapPoint) {

    }

    @Override
    public void onMapViewDragEnded(MapView mapView, MapPoint mapPoint) {

    }

    @Override
    public void onMapViewDragStarted(MapView mapView, MapPoint mapPoint) {

    }

    @Override
    public void onMapViewMoveFinished(MapView mapView, MapPoint mapPoint) {

    }

    @Override
    public void onMapViewSingleTapped(MapView mapView, MapPoint mapPoint) {

    }

    @Override
    public void onCurrentLocationDeviceHeadingUpdate(MapView mapView, float v) {

    }

    @Override
    public void onCurrentLocationUpdateCancelled(MapView mapView) {

    }

    @Override
    public void onCurrentLocationUpdateFailed(MapView mapView) {

    }

	/**
	 * Per-tick UI update driven by Playcontrol. Every counter below is in ticks of about 100 ms,
	 * not in seconds.
	 */
	class CthreadHandler extends Handler {
		public CthreadHandler() { }
		@SuppressLint("SetTextI18n")
		public void handleMessage(Message msg) {
			if(room_state == 1) {
				if(playtime < 0){
					playtime = 0;
				}
				// A tutorial value above 2 forces the time to zero. Outside room type 20 this ends
				// the game on this same tick.
				if(tutorial > 2){
					playtime = 0;
				}
				// Example: playtime 3725000 ms gives 1 h, 2 min, 5 s, shown as 01:02.05.
				int hour = (int) (playtime / (60 * 60 * 1000));   //시간 표시
				int min = (int) ((playtime % (60 * 60 * 1000)) / (60 * 1000));
				int sec = (int) ((playtime % (60 * 60 * 1000)) % (60 * 1000) / 1000);
				String hourtext, mintext, sectext;
				if (hour < 10) {
					hourtext = "0" + hour;
				} else {
					hourtext = "" + hour;
				}
				if (min < 10) {
					mintext = "0" + min;
				} else {
					mintext = "" + min;
				}
				if (sec < 10) {
					sectext = "0" + sec;
				} else {
					sectext = "" + sec;
				}
				if(roomType != 20){
					timetextview.setText(getString(R.string.start_time_limit) + " " + hourtext + ":" + mintext + "." + sectext);
				}else{
					timetextview.setText(getString(R.string.start_ing));
				}
				// A nonzero mission5_success counts ticks. Starting at 1, the mission completes on
				// the fifth tick after it was set, about half a second later.
				if (mission5_success > 0) {
					mission5_success = mission5_success + 1;
					if (mission5_success > 5) {
						editor.putInt("picture", 0);
						editor.apply();
						mission5_success = 0;
						if (soundonoff) {
							sound_rightMP.start();
						}
						missionComplete = 1;
						correctAnswer = 1;
						missionTryNumber = missionTryNumber + 1;
						correctAnserNumber = correctAnserNumber + 1;
						LayoutInflater inflater2 = getLayoutInflater();
						ViewGroup ll = (LinearLayout) inflater2.inflate(R.layout.toast_image, null);
						ImageView msgIV = (ImageView) ll.findViewById(R.id.msgIV);
						msgIV.setBackgroundResource(R.drawable.message_right_1);
						final Toast toast = Toast.makeText(EvengoActivity.this, "", Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.setView(ll);
						toast.show();
						Handler handler = new Handler();
						// Cancels the toast after 900 ms, which is shorter than LENGTH_SHORT.
						handler.postDelayed(new Runnable() {
							public void run() {
								toast.cancel();
							}
						}, 900);

						if (missionTryNumber > 1 || correctAnswer == 1) {
							missionTryNumber = 0;
							Handler handler2 = new Handler() {
								public void handleMessage(Message msg) {
									super.handleMessage(msg);
									missionplaytime = false;
									missionplaytime_2 = false;
									SharedPreferences.Editor editor = processInfo.edit();
									// Entries equal to "1" in ptm_auto are left out of the stored
									// success/fail counts.
									if(!ptm_auto.get(missionNumber).equals("1")) {
										if (correctAnswer == 1) {
											sucess_count = sucess_count + 1;
										} else {
											fail_count = fail_count + 1;
										}
										editor.putInt("sucess_count", sucess_count);
										editor.putInt("fail_count", fail_count);
										editor.apply();
									}
									resultMission();
									if (!missionLink) {
										data = "?select=missionsf&bag_num=" + bagnum + "&phone=" + userPhone;
										String temp = sc.getCouponData("BA_RESULTMISSION.php", data);
										int sucess, fail;
										try {
											// 58 is the code of ':'. The reply is read as
											// "success:fail", so "3:1" gives 3 and 1. A null reply
											// or one without ':' throws, and the local counts are
											// used instead.
											int comma = temp.indexOf(58);
											String Ssucess = temp.substring(0, comma);
											String Sfail = temp.substring(comma + 1, temp.length());
											sucess = Integer.parseInt(Ssucess);
											fail = Integer.parseInt(Sfail);
										} catch (Exception e) {
											sucess = sucess_count;
											fail = fail_count;
										}
										if (correctAnswer == 1) {
											if (roomType == 1 || roomType == 11) {
												data = "?select=singlesuccess&bag_num=" + bagnum + "&phone=" + userPhone;
												String temp2 = sc.getCouponData("BA_RESULTMISSION.php", data);
												viewCustomDialog(0, temp2, getString(R.string.ok), "", R.layout.dialog_custom9, R.drawable.style_button3, 4);
											} else if (roomType == 20){
												data = "?select=krzonesuccessgift2&bag_num=" + bagnum + "&phone=" + userPhone;
												String temp3 = sc.getCouponData("BA_RESULTMISSION.php", data);
												viewCustomDialog(0, temp3, getString(R.string.ok), "", R.layout.dialog_custom9, R.drawable.style_button3, 4);
											}else{
												viewCustomDialog(dialogWidth, getString(R.string.start_result1) + getString(R.string.start_result3) + " " + sucess + " " + getString(R.string.start_result5) + "\n" + getString(R.string.start_result4) + " " + fail + " " + getString(R.string.start_result5), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 4);
											}
										} else {
											viewCustomDialog(dialogWidth, getString(R.string.start_result2) + getString(R.string.start_result3) + " " + sucess + " " + getString(R.string.start_result5) + "\n" + getString(R.string.start_result4) + " " + fail + " " + getString(R.string.start_result5), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 4);
										}
									} else {
										missionLink = false;
										viewCustomDialog(dialogWidth, getString(R.string.start_missionlink), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 4);
									}
									correctAnswer = 0;
								}
							};
							// The result dialog opens 700 ms after the success toast appears.
							handler2.sendEmptyMessageDelayed(0, 700);
							groupmissionLL.setVisibility(View.INVISIBLE);
							exitBTN.setEnabled(true);
						}
					}
				}
				if (missionType6_ing) {
					if (mission6_success > 0) {
						missionType6_ing = false;
						// Tag 1060 marks the single moving target. It is removed before being
						// re-added so only one copy stays on the map.
						MapPOIItem poiItem6 = mapView.findPOIItemByTag(1060);
						if (poiItem6 != null)
							mapView.removePOIItem(poiItem6);
						missionType4_success();
					} else {
						missionType6_timer = missionType6_timer + 1;
						// The target moves every sixth tick, about every 0.6 s.
						if (missionType6_timer > 5) {
							final DisplayMetrics density = getResources().getDisplayMetrics();
							missionType6_timer = 0;
							MapPOIItem poiItem1 = mapView.findPOIItemByTag(1060);
							if (poiItem1 != null)
								mapView.removePOIItem(poiItem1);
							poiItem1 = new MapPOIItem();
							poiItem1.setItemName(getString(R.string.start_target));
							poiItem1.setTag(1060);
							// missionType6_object1 is latitude and missionType6_object2 is
							// longitude, in that argument order.
							poiItem1.setMapPoint(MapPoint.mapPointWithGeoCoord(missionType6_object1, missionType6_object2));
							Bitmap bp = null;
							if (!marker2.get(missionNumber).equals("")) {
								File dirName = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "balbadak");
								File file = new File(dirName.getPath() + File.separator + marker2.get(missionNumber));
								bp = BitmapFactory.decodeFile(file.getPath());
								if (bp != null) {
									// Scales the image by screen density, so 40 px at density 2.0
									// becomes 80 px. Autoscale is off below because scaling is
									// already done here.
									bp = Bitmap.createScaledBitmap(bp, Math.round(bp.getWidth() * density.density), Math.round(bp.getHeight() * density.density), true);
								}
							}
							if (bp != null) {
								poiItem1.setMarkerType(MapPOIItem.MarkerType.CustomImage);
								poiItem1.setCustomImageBitmap(bp);
								poiItem1.setCustomImageAutoscale(false);
								// Anchors the bottom centre of the image on the coordinate.
								poiItem1.setCustomImageAnchor(0.5f, 1.0f);
							} else {
								// Used when no image name is set, or when the file is missing or
								// cannot be decoded.
								poiItem1.setMarkerType(MapPOIItem.MarkerType.YellowPin);
								poiItem1.setSelectedMarkerType(MapPOIItem.MarkerType.YellowPin);

							}
							mapView.addPOIItem(poiItem1);
							//좌표 변경
							if (missionType6_object1 < positionZone.latitude) {
								missionType6_object1 = missionType6_object1 - 0.000005;
							} else {
								missionType6_object1 = missionType6_object1 + 0.000005;
							}
							// When one axis hits its bound, it is held there and the other axis is
							// nudged instead, so the target keeps moving along the edge.
							if (missionType6_object1 < mission6_gps1Left) {
								missionType6_object1 = mission6_gps1Left;
								missionType6_object2 = missionType6_object2 - 0.000005;
							}
							if (missionType6_object1 > mission6_gps1Right) {
								missionType6_object1 = mission6_gps1Right;
								missionType6_object2 = missionType6_object2 + 0.000005;
							}
							if (missionType6_object2 < positionZone.longitude) {
								missionType6_object2 = missionType6_object2 - 0.000005;
							} else {
								missionType6_object2 = missionType6_object2 + 0.000005;
							}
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
				if(roomType != 20) {
					if (playtime == 0) {
						checkstart = 2;
						// Stops Playcontrol after its current pass. groupResult runs only once
						// because the loop ends.
						threadcontrol = false;
						groupResult();
					}
				}
				// Four or more counted missions end the game the same way a timeout does.
				if (smartmissioncount >= 4) {
					playtime = 0;
					checkstart = 2;
					threadcontrol = false;
					groupResult();
				}
			}
			if(roomType == 3){
				teamflag1.setText(groupTeamflag1 + "");
				teamflag2.setText(groupTeamflag2 + "");
				// The third and fourth team counters are only written when that many teams exist.
				if (teamCount == 3) {
					teamflag3.setText(groupTeamflag3 + "");
				}else if(teamCount == 4){
					teamflag3.setText(groupTeamflag3 + "");
					teamflag4.setText(groupTeamflag4 + "");
				}
			}
			if(missionplaytime && missionplaytime_2){
				// Time left for the current mission. Below zero the mission has timed out.
				missionplaytime3 = missionplaytime0 - endtime;
				if(missionplaytime3 < 0){
					missionplaytime3 = 0;
					viewCustomDialog(dialogWidth, getString(R.string.start_timefail), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 4);
					// Resets whichever mission type was in progress, so the next tick does not act
					// on it.
					if(missionType2_ing){
						missionType2_ing = false;
						missionType2_num = 0;
						mapView.removeAllCircles();
					}
					if(missionType3_ing){
						missionType3_ing = false;
					}
					if(missionType4_ing){
						missionType4_ing = false;
						mapchange = false;
						googlemapview.setVisibility(View.INVISIBLE);
						if(container.getVisibility() == View.INVISIBLE){
							container.setVisibility(View.VISIBLE);
						}
					}
					if (mission5_success > 0) {
						editor.putInt("picture", 0);
						editor.apply();
						mission5_success = 0;
					}
					if (missionType6_ing) {
						missionType6_ing = false;
						MapPOIItem poiItem1 = mapView.findPOIItemByTag(1060);
						if (poiItem1 != null)
							mapView.removePOIItem(poiItem1);
					}
					groupmissionLL.setVisibility(View.INVISIBLE);
					missionplaytime = false;
					missionplaytime_2 = false;
					exitBTN.setEnabled(true);
					// correctAnswer is cleared before the check, so a timeout is always counted as
					// a fail.
					correctAnswer = 0;
					if (correctAnswer == 1) {
						sucess_count = sucess_count + 1;
					} else {
						fail_count = fail_count + 1;
					}
					SharedPreferences.Editor editor = processInfo.edit();
					editor.putInt("sucess_count", sucess_count);
					editor.putInt("fail_count", fail_count);
					editor.apply();
					resultMission();
				}
				// Same breakdown as the game clock, but shown with ':' between all parts.
				int hour = (int)(missionplaytime3 / (60*60*1000));   //시간 표시
				int min = (int)((missionplaytime3 % (60*60*1000)) / (60*1000));
				int sec = (int)((missionplaytime3 % (60*60*1000)) % (60*1000) / 1000);
				String hourtext = "";
				String mintext = "";
				String sectext = "";
				if (hour < 10) {
					hourtext = "0" + hour;
				} else {
					hourtext = "" + hour;
				}
				if (min < 10) {
					mintext = "0" + min;
				} else {
					mintext = "" + min;
				}
				if (sec < 10) {
					sectext = "0" + sec;
				} else {
					sectext = "" + sec;
				}
				mission_tongnum.setText(getString(R.string.start_mission)+ missionNumber);
				mission_tongnum2.setText(getString(R.string.start_time_limit2)+":"+hourtext+":"+mintext+":"+sectext);
			}
			//카메라 움직임 확인
			if(changeCamer){
				updateflag();
				changeCamer = false;
			}
			if(!missionIng){
				// Animates markers every second tick, about every 200 ms, and only while no
				// mission is running.
				markerani = markerani + 1;
				if(markerani >= 2){
					markerani = 0;
					animarker();
				}
			}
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
	};

	class Playcontrol implements Runnable {
		public Playcontrol(){}
		public void run() {
			// Runs until threadcontrol is cleared, either here on interrupt or by the handler when
			// the game ends. Each pass sleeps 100 ms, so one handler message is about one tenth of
			// a second.
			while(threadcontrol) {
				try {
					if(room_state == 1) {
						endtime = System.currentTimeMillis();
						nowtime = endtime - startplaytime;
						// Remaining time in ms. It goes negative once the limit passes, and the
						// handler clamps it to 0. endtime is only refreshed while room_state is 1,
						// so the mission timer freezes otherwise.
						playtime = roomPlayTime - nowtime;
					}
					// UI work is posted to settimetext instead of done here, because views may
					// only be touched on the handler's thread.
					message =settimetext.obtainMessage();
					settimetext.sendMessage(message);
					// Once a notice is shown, it ages one step per tick. The handler hides it
					// after more than 30 ticks, about 3 seconds.
					if(notice_count > 0){
						notice_count = notice_count + 1;
					}
					Thread.sleep(100);
				}catch (InterruptedException e) {
					threadcontrol = false;
					e.printStackTrace();
				}
			}
		}
	}
    private class ImageDownload extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {
            File file;
            String SAVEFOLDER = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES).toString()+saveImgFolder;
            String urlfile = "";	// 읽고자 하는 파일의 위치와 이름
            if(params[1].equals("mission"))
                urlfile = missionImgURL + params[0];
            else if(params[1].equals("hint"))
                urlfile = hintImgURL + params[0];
            else if(params[1].equals("marker"))
                urlfile = markerImgURL + params[0];

            File dir = new File(SAVEFOLDER);
            dir.listFiles();

            if (!dir.exists()) {
                dir.mkdirs();
            }


            //파일 없을 시 서버에서 파일을 읽어서 파일 입력
            File checkAFile = new File(SAVEFOLDER+"/"+params[0]);
            if( checkAFile.exists() == false
                    && isInsideFolder(dir, checkAFile)
                    ){
                String fileName = SAVEFOLDER+"/"+params[0];

                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(urlfile).openConnection();
                    byte[] buffer = new byte[conn.getContentLength() > 0 ? conn.getContentLength() : 1024];
                    InputStream is = conn.getInputStream();
                    file = new File(fileName);
                    FileOutputStream fos = new FileOutputStream(file);

                    while (true) {
                        int read = is.read(buffer);
                        if (read <= 0) {
                            break;
                        }
                        fos.write(buffer, 0, read);
                    }

                    // 스트림 닫기
                    is.close();
                    fos.close();

                    conn.disconnect();
                } catch (Exception e) {e.printStackTrace();}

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
            File file;
            String SAVEFOLDER = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES).toString()+saveImgFolder;
            String urlfile = "";	// 읽고자 하는 파일의 위치와 이름
            if(params[1].equals("mission"))
                urlfile = missionImgURL + params[0];
            else if(params[1].equals("hint"))
                urlfile = hintImgURL + params[0];
            else if(params[1].equals("marker"))
                urlfile = markerImgURL + params[0];

            File dir = new File(SAVEFOLDER);
            dir.listFiles();

            if (!dir.exists()) {
                dir.mkdirs();
            }


            //파일 없을 시 서버에서 파일을 읽어서 파일 입력
            File checkAFile = new File(SAVEFOLDER+"/"+params[0]);
            if( checkAFile.exists() == false
                    && isInsideFolder(dir, checkAFile)
                    ){
                String fileName = SAVEFOLDER+"/"+params[0];

                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(urlfile).openConnection();
                    byte[] buffer = new byte[conn.getContentLength() > 0 ? conn.getContentLength() : 1024];
                    InputStream is = conn.getInputStream();
                    file = new File(fileName);
                    FileOutputStream fos = new FileOutputStream(file);

                    while (true) {
                        int read = is.read(buffer);
                        if (read <= 0) {
                            break;
                        }
                        fos.write(buffer, 0, read);
                    }

                    // 스트림 닫기
                    is.close();
                    fos.close();

                    conn.disconnect();
                } catch (Exception e) {e.printStackTrace();}

            }


            return Integer.parseInt(params[2]);
        }

        @Override
        protected void onProgressUpdate(Integer... percent) {
        }


        @Override
        protected void onPostExecute(Integer res) {
            imgloadcount--;
            if(imgloadcount <= 0 && getMissionLoading.getVisibility() == View.VISIBLE){
                getMissionLoading.setVisibility(View.INVISIBLE);

                if(checkstart == 0) {
                    checkstart = 1;

                    viewCustomDialog(0, getString(R.string.start_enter), getString(R.string.start_enter2), "", R.layout.dialog_custom2, R.drawable.style_button2, 3);
                }
            }
            else {
                int progress = res * 100 / missionCount;
                getMissionLoading.setProgress(progress);
            }
        }


    }

    private static boolean isInsideFolder(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

	class DownloadData extends AsyncTask<String, Integer, String[]> {	
		String serverURL = "http://media.example/BA_APP_PHP/test/";	
		int type;
		public DownloadData(int type){
			this.type = type;
		}  /* constructor */		
		
		@Override
		protected void onPreExecute() {
			getMissionLoading.setVisibility(View.VISIBLE);
		}
		
		@Override
		protected String[] doInBackground(String... urls) {
			
			int len = urls.length;
			String[] str = new String[len];
			for(int i=0; i<len; i++) {
				try{  /* 연결을 해보자.*/
					URL url = new URL(serverURL+urls[i]);
					HttpURLConnection conn = (HttpURLConnection)url.openConnection();
					StringBuilder sb = new StringBuilder();
					BufferedReader br = new BufferedReader (new InputStreamReader(   conn.getInputStream() ));

					while(true){					
						String line = br.readLine();
						if( line == null )
						 break;
						sb.append(line + "\n");
					}
					str[i] = sb.toString().trim();
				} catch(Exception e){str[i] = null;}
				
				int prog = ((i*100)/len);
				publishProgress(prog);
			}
			return str;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			
			getMissionLoading.setProgress(values[0]);
		}
		
		@Override
		protected void onPostExecute(String[] results) {
			switch(type){
				case 1:
					inputm(results);
					break;
				case 2:
					inputm4(results);
					break;
				case 3:
					inputm3(results);
					break;
			}
		}
	};
}
