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

/**
 * Receives marker clicks and map-ready events from the GoogleMap side, and map view, POI item and
 * current-location events from the MapView side, so both map implementations report into this one
 * activity.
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
	Activity activity;
	String bag_day;
	String bag_etime;
	String bag_name;
	String bag_state;
	String bag_stime;
	int bagnum;
	int bagteam;
	BalbadakAPI balbadakAPI;
	//bgm 관련 MediaPlayer
	MediaPlayer  bgm;
	int ccompleteMissionNumber;
	int checkstart;
	ConnectivityManager commManager;
	RelativeLayout container;
	Playcontrol controlTherad;
	Thread cthread;
	long currentTime;
	SimpleDateFormat curtime;
	String data;
	Date datetime;
	SQLiteDatabase db;
	float deviceDpi;
	int deviceHeight;
	int deviceWidth;
	Dialog dialogCustom;
	LinearLayout dialogCustomLayout;
	Dialog dialogGameScreen;
	int dialogWidth;
	SharedPreferences.Editor editor;
	long endtime;
	Button exitBTN;
	ImageButton exitMissionIB;
	private String fName;
	int flaginfodelay;
	Calendar gcalendar;
	ProgressBar getMissionLoading;
	Button giveup;
	Button goRegionBTN;
	FrameLayout googlemapview;
	int groupCode;
	int groupNum1;
	int groupNum2;
	int groupTeamflag1;
	int groupTeamflag2;
	int groupTeamflag3;
	int groupTeamflag4;
	LinearLayout groupmissionLL;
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
	GoogleMap map;
	MapView mapView;
	boolean mapchange;
	int mapzoomLevel;
	Message message;
	ImageView messageIV;
	TextView messageTV;
	TextView messageTV2;
	TextView messageTV3;
	boolean mission5_ing;
	int mission5_success;
	double mission6_gps1Left;
	double mission6_gps1Right;
	double mission6_gps2down;
	double mission6_gps2up;
	int mission6_success;
	int[] missionActive;
	LinearLayout missionContentLL;
	int missionCount;
	int missionFlagnum;
	LinearLayout missionGameLayout;
	boolean missionIng;
	EditText missionInputET;
	boolean missionLink;
	int missionMaxnum;
	LinearLayout missionPhotoLayout;
	LinearLayout missionTextLayout;
	boolean missionType2_ing;
	int missionType2_num;
	int missionType3_goal;
	boolean missionType3_ing;
	int missionType3_num;
	int missionType4_goal;
	boolean missionType4_ing;
	int missionType4_num;
	boolean missionType6_ing;
	MapPOIItem missionType6_marker;
	int missionType6_num;
	double missionType6_object1;
	double missionType6_object2;
	int missionType6_timer;
	int missionType_ing;
	TextView mission_tongnum;
	TextView mission_tongnum2;
	MapPOIItem[] missionmarkerflag;
	String msg;
	TimerTask myTask;
	MapPOIItem myposition;
	MapPOIItem namemarker;
	long nowtime;
	NavigationView nvMission;
	int pbackgroundid;
	String pbuttontitle;
	String pbuttontitle2;
	ImageView photoIV;
	int playoutid;
	long playtime;
	Playmap pm;
	String pmessage;
	boolean popup;
	boolean popup2;
	int posTemp;
	LatLng positionMarker;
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
	ServerConnect sc;
	TextView scoreTV;
	CthreadHandler settimetext;
	Point size;
	int smartmissioncount;
	//소리효과들
	MediaPlayer sound_buttonclickMP;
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
	String userPhone;
	Button userPoint;
	TextView view_notice1;
	TextView view_notice2;
	double warpMypoint1;
	double warpMypoint2;
	double warpMypoint3;
	double warpMypoint4;
	double warpMypoint5;
	double warpMypoint6;
	Marker warp_goal;
	Marker warp_my;
	int zoneCode;
	ImageView zoneImg;
	TextView zoneName2;
	TextView zoneNameStart;
	TextView zoneNameStart2;
	TextView zoneTitle;

	//미션 관련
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
	ArrayList<String> ptm_auto = new ArrayList<String>();
	ArrayList<String> marker1 = new ArrayList<String>();
	ArrayList<String> marker2 = new ArrayList<String>();
	ArrayList<String> marker3 = new ArrayList<String>();
	int missionNumber = 0;
	int missionComplete = 0;
	int correctAnswer = 0;
	int correctAnserNumber = 0;
	int missionTryNumber = 0;
	int robber_x = 0, robber_y = 0, robber_num = 0;
	/**
	 * Holds exactly three drawables, so any index into it must be 0 to 2.
	 */
	int[] robberList = {R.drawable.robber01, R.drawable.robber02, R.drawable.robber03};
	int count = 20;
	int score = 0;
	double latitude = 0.0;
	double longitude = 0.0;
	double game_latitude = 0.0;
	double game_longitude = 0.0;
	int updateTime = 1000;
	float updateDistance = 5.0F;
	float distanceSound = 20.0F;
	float distanceMission = 20.0F;
	String hintImgURL = "http://d.gamehost.example/BA_APP_PHP/hintImage/";
	String missionImgURL = "http://d.gamehost.example/BA_APP_PHP/hintImage/";
	String markerImgURL = "http://d.gamehost.example/BA_APP_PHP/markerImage/";
	String saveImgFolder = "/balbadak";
	String smissionInputET = "";
	boolean missionType1_ing = false;
	boolean soundonoff = true;
	int testCo = 0;
	long missionplaytime0 = 0L;
	long missionplaytime1 = 0L;
	long missionplaytime2 = 0L;
	long missionplaytime3 = 0L;
	boolean missionplaytime = false;
	boolean missionplaytime_2 = false;
	boolean changeCamer = true;
	/*카메라 설정*/
	Camera mCamera = null;
	int cameraError = 0;
	private ArrayList<Data_Flag> flagInfo1 = new ArrayList<Data_Flag>();
	private ArrayList<Data_Flag> flagInfo2 = new ArrayList<Data_Flag>();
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
	int sucess_count = 0;
	int fail_count = 0;
	String roomMaker = "";
	private ArrayList<Data_Membergps> memberp = new ArrayList<Data_Membergps>();
	String zoneName = "";
	String greetings = "";
	int camermission = 0;
	String[][] teamrank;
	private ArrayList<Data_RoomTime> roomTimes;
	private ArrayList<Data_MissionPoint> missionPoints;
	int flagAlram;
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
}
