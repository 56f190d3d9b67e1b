package com.garlador.balbadak;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.IdRes;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Random;
import java.util.regex.Pattern;

import net.daum.mf.map.api.MapPOIItem;

//방생성화면
/**
 * Room-creation wizard for the English layouts. It steps through pageNUM 0 (room info), 1 (mission
 * points on the map), 2 (treasures), 3 (options) and, in team mode only, 4 (team names) before
 * makeroomCheck runs. The Google API and map callbacks it implements feed the map page.
 *
 * Room-creation screen. Every prompt and result goes through one custom dialog at a time, and the
 * dialog type decides what each button does.
 *
 * Multi-page room setup screen using the English resources. pageNUM selects the page; playType
 * selects the treasure layout and which row of step tabs is used. It is also the Google Play
 * services connection, map, marker-click and location callback.
 *
 * Mission-editing screen. Missions are numbered from 1, so every per-mission array and list is
 * read at the mission number minus one.
 *
 * Room-making screen. It takes the map, marker and location callbacks itself, and it swaps page
 * layouts inside contentViewer instead of starting new activities.
 *
 * Screen for building a game room page by page, with map, location and marker callbacks, and
 * gallery images stored as scaled copies.
 *
 * Multi-page room creation screen with an English layout. Page state lives in pageNUM and the
 * data_* fields, because each page's widgets are discarded when the next page is inflated. The map
 * and location callbacks it implements back the mission-point page.
 */
public class MakeroomENActivity extends Activity implements
GoogleApiClient.ConnectionCallbacks,
GoogleApiClient.OnConnectionFailedListener,
OnMapReadyCallback,
LocationListener,
GoogleMap.OnMapClickListener,
GoogleMap.OnMarkerClickListener
 {
	
	// 튜토리얼 진행 중 200ms마다 버튼 애니메이션 단계를 갱신하도록 핸들러에 메시지 전송
	class Tutocontrol2 implements Runnable {
        /**
         * Runs on tutoThread2 and only produces timing ticks. Each tick goes to tutoText2 as a
         * message instead of touching views from this thread.
         */
        public void run() {
            // The loop ends only once threadcontrol becomes false, either set elsewhere or by the
            // interrupt handling below. This runnable never turns it back on.
            while (threadcontrol) {
                try {
                    if (tutorial) {
                        // Resetting before the increment keeps the value sent in the range 1..5.
                        // Starting from 0 the handler sees 1, 2, 3, 4, 5, 1, ...; a 5 wraps to 0
                        // and becomes 1.
                        if (buttonani > 4)
                            buttonani = 0;
                        buttonani++;
                        // A new Message is obtained every tick because a sent Message belongs to
                        // the handler's queue and must not be sent twice.
                        tutomessage2 = tutoText2.obtainMessage();
                        tutoText2.sendMessage(tutomessage2);
                    }
                    // The sleep also runs while tutorial is false, so the thread keeps polling
                    // idly and starts sending again within one 200 ms tick after tutorial turns
                    // true.
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    // An interrupt, typically during the sleep, clears threadcontrol so the while
                    // condition ends the loop instead of continuing.
                    threadcontrol = false;
                    e.printStackTrace();
                }
            }
        }
    }
	/**
	 * Animation step written by the Tutocontrol2 thread. After its first tick it always holds a
	 * value from 1 to 5.
	 */
	int buttonani;
	Thread tutoThread2;
	TutoHandler2 tutoText2;

	Message tutomessage2;
	Tutocontrol2 tutocontrol2;
	
	/**
	 * Must be true before tutoThread2 starts, otherwise run() returns at once. Setting it false
	 * stops the loop within one tick.
	 */
	boolean threadcontrol;
	
	//입력 필터
	/**
	 * Applied to every free-text input each time a page is built.
	 */
	InputFilter textFilter;
	
	int dragmissionNUM;
	
	//사용 사운드 및 이미지
	//sound
	MediaPlayer sound_buttonclickMP;
	boolean soundonoff = true;
	
	//Tutorial View
	/**
	 * In Tutocontrol2 this only gates whether animation messages are sent; the 200 ms loop keeps
	 * running either way.
	 */
	boolean tutorial;
	
	ImageView treasuretitle;
	
	LinearLayout rank3;
	LinearLayout rank4;
	LinearLayout ranktreasure;
	
	/**
	 * Tutorial step. The handlers here move it 0 to 1, 2 to 10, 11 to 3, and 4 or 6 to 5.
	 */
	int tutorialnum;
	int pwidthSide; // 상점 이용권 - 맵 크기
	int ptsNUM; // 상점 이용권 - 출제 점수 개수
	int pbackgroundid; // 상점 이용권 - 배경화면
	String pbuttontitle; // 상점 이용권 - 버튼타이틀
	String pbuttontitle2; // 상점 이용권 - 버튼타이틀
	String pmessage; // 상점 이용권 - divide창 메세지
	int playoutid;
	double unitgpsX = 1.083e-05; // 구글맵에서 4096^2크기에서 가로방향의 디바이스 픽셀당 GPS값 (미터) -> 디바이스 가로사이즈
	double unitgpsY = 9.09e-06; // 마찬가지로 디바이스 세로사이즈
	double distanceX = 0.0005; // 플레이어간의 가로 간격의 Gps (미터)
	
	// 플레이어가 출제하는 미션 정보
	private ArrayList<Data_MissionPoint> missionPoints = new ArrayList<>();
	int missionCount;
	int missionIndex;
	//지도관련 객체
	/**
	 * Slots may be null. A slot index lines up with the same index in missionPoints.
	 */
	Marker[] missionMarker = null;
	/**
	 * 100, 200 or 300, matching distance1 to distance3.
	 */
	int distance;
	/**
	 * The radio listener sets this, and the add button reads it when saving. The values are 1
	 * none, 2 subjective, 3 multiple choice, 4 scan and 5 photo.
	 */
	/**
	 * Mission type 1 to 5, checked as mtype1 to mtype5 when a mission is restored.
	 */
	int missiontype = 1;
	int addmission_num;
	
	String Maker;
	//랭크 비교 게임 시 보물 데이터
	/**
	 * One input per rank on the ranking page, in rank order.
	 */
	ArrayList<EditText>treasurelist = new ArrayList<>();

	int markercount;

	//미션변수
	boolean mission_ing; // 보물찾기 출제완료 여부
	int viewPosFlag = 0; // 지도 중심점 초기화 -> 현재위치 변경될때마다 지도 중심점 이동
	LinearLayout contentViewer;
	String Makerroom;
	// 전체 방 정보
	int proomnum;
	int roomType; // 0.일반 1.랭킹
	int userType; // 모드 종류 : 1. 일반 2. 10분의법칙 3. 보물찾기
	/**
	 * 1 or 2, restored only when master is 1.
	 */
	int roomNum; // 방 번호

	// 방 출제정보
	int master; // 방장 ID
	//팀 초대(생성,참여)
	String teamname1 = ""; // 팀 이름 01
	String teamname2 = ""; // 팀 이름 02
	String teamname3 = ""; // 팀 이름 03
	String teamname4 = ""; // 팀 이름 04
	String greetings = ""; // 방 인사말
	/**
	 * 2 to 4, matching team2 to team4. It also controls whether rows 3 and 4 are shown.
	 */
	int teamNum; // 총 팀 수
	/**
	 * 30, 60 or 90, matching the time30, time60 and time90 buttons.
	 */
	int playTime; // 플레이 타임
	/**
	 * 1 individual, 2 ranking, 3 team play. It decides the page 2 layout and which tab row is
	 * used.
	 */
	int playType; // 점수 산출 방법
	
	/**
	 * True while a viewCustomDialog dialog is open; each close path sets it back to false.
	 */
	boolean popup;
	boolean popup2;

	/**
	 * Set only by the second button of a type-6 or type-7 dialog.
	 */
	boolean pw_pass = false;
	boolean treasure_pass = false;
	// result code of the last room creation request
	/**
	 * Reply from the room request. It is compared as a number after the request is sent.
	 */
	String re = "0";

	// 방 출제정보 객체 선언
	//missionmake item
	LinearLayout roomView;
	LinearLayout teamView;
	RadioGroup room_Num;
	RadioGroup team_Num;
	EditText roomName;
	EditText roomPeople;
	RadioGroup playStyle;
	RadioGroup play_Time;
	EditText roomPW;
	/*********************************/
	/********UI********/
	RadioGroup mtype;
	Intent intentSelect; //미션 타입 선택 다이얼로그
	Intent intentSingle ;// 일반모드
	Intent intentGroup ;// 너와 나의 십분의법칙
	Intent intentShop;
	ImageView markerimg2;
	ImageView markerimg3;
	LinearLayout makeinfo02;
	Bitmap[] imghint;
	Bitmap[] imgmarker;
	//이미지관련 객체
	//사용자 마커
	Bitmap changehint = null;
	Bitmap changemarker1 = null;
	Bitmap changemarker2 = null;
	Bitmap changemarker3 = null;
	GroundOverlay imageOverlay;
	Marker umarker;
	MarkerOptions distanceMarker;
	
	String imghintpath = "";
	String imgmarkerpath1 = "";
	String imgmarkerpath2 = "";
	String imgmarkerpath3 = "";
	
	String saveImgFolder = "/balbadak"; // 이미지 저장경로
	
	/**
	 * Add overwrites entry umissionnum-1 in place, so the list must already hold an entry for
	 * every mission number that can be edited.
	 */
	ArrayList<Data_Mission> missionlist = new ArrayList<Data_Mission>();
	/**
	 * Replaced with the list returned by getusermission on each showmissionDialog call.
	 */
	ArrayList<Data_Mission> upmission = new ArrayList<>();
	GoogleMap map;
	/**********************/
	Makemap pm;
	MapPOIItem marker2; // 지도내에 마커 객체
	Location mLastLocation;

	int ptype;
	GoogleApiClient mGoogleApiClient;
	LocationRequest mLocationRequest;
	MapFragment mFragment;

	LatLng positionZone;
	MarkerOptions positionZoneMarker;

	Random rand;

	/**
	 * Map tap mode: 0 none, 1 add, 2 delete. At 3 or more, delete mode is refused.
	 */
	int add_dell; // 추가 = 0 삭제 = 1

	int ticket;
	
	double GPS1,
	GPS2;
		

//유저 미션 (생성)
String umissionquestion,
umissionanswer,
umissionGPS1,
umissionGPS2,
umissioncho1,
umissioncho2,
umissioncho3,
umissioncho4;
int umissionnum;

	// 방접속 모드 3 때
	Data_Room booking_data;
	int bookingcheck1;// 방접속 모드 선택 다이얼로그에 액션에 의해 변하는 변수
	/**
	 * 1 means the booking data is still to be copied into the treasure fields; 2 means it has
	 * already been copied.
	 */
	/**
	 * 1 means booking data has yet to be copied into the treasure fields, and 2 means it already
	 * has been.
	 */
	int bookingcheck2;
	// Imgview 태그 여부
	/**
	 * These strings keep entered values across page rebuilds, because each rebuild discards the
	 * input views.
	 */
	String demobooking1 = "";
	String demobooking2 = "";
	String demobooking3 = "";

	// 서버
	// ServerConnect
	/*********** 멤버 변수 ***********/
	ServerConnect sc;

	// 인플레이션
	LayoutInflater inflater;
	TextView gps; // 내 GPS text
	TextView gps2; // 내 GPS text
	TextView infotext;
	TextView messageTV;
	TextView mnum;

	// 다이얼로그
	Dialog dialogCustom;
	// 인플레이션
	LayoutInflater li;
	
	int tongcount;
	Button markeradd;
	Button markeradd2;
	Button usermissionBTN;

	ImageView messageIV;
	ImageView hintimg;
	ImageView imgleft;
	ImageView imgright;

	RadioGroup missionDistance;

	LinearLayout dialogCustomLayout;
	//나머지 객체
	LinearLayout roomdatalayout;
	LinearLayout makeinfo01;
	LinearLayout ucase;
	EditText treasure1, treasure2, treasure3, treasure4, treasure5;

	// roomdata 방 데이터 문자형태
	/**
	 * These copies keep entered values across page rebuilds. They start empty so that setText and
	 * equals work before anything is typed.
	 */
	String data_name = "";
	String data_pw = "";
	String data_people = "";
	String data_treasure1 = "";
	String data_treasure2 = "";
	String data_treasure3 = "";
	String data_treasure4 = "";
	String data_treasure5 = "";
	String data_count1 = "";
	String data_count2 = "";
	String data_count3 = "";
	String data_count4 = "";
	String data_count5 = "";

	// roomdata 팀데이터
	EditText inputteam1;
	EditText inputteam2;
	EditText inputteam3;
	EditText inputteam4;

	Button backButton; // 초기화면으로 돌아가는 버튼
	Button nextButton;
	Button dellButton; // 오른쪽 지우기 버튼

	Button makeButton;
	Button makeButton2;
	// input
	Button input11, input12, input13, input14, input15;
	Button input21, input22, input23, input24, input25;
	
	Button helpButton;
	 int mapSettingState;
	 int settingStateNUM;
	 
	// 버튼
	Button arinput11, arinput12, arinput13, arinput14, arinput15;
	Button arinput21, arinput22, arinput23, arinput24;
	Button madd;
	Button addButton; // 메시지 전송을 위해 만든 버튼
	Button hintadd;

	Button mcancle;

	// 텍스트제시 2~5개
	TextView inputtext11, inputtext12, inputtext13, inputtext14, inputtext15;
	TextView inputtext21, inputtext22, inputtext23, inputtext24, inputtext25;

	EditText inputgreetings; // edittext로 수정

	// 출제 input 관리 객체
	// mission input
	EditText answer;
	EditText question;
	EditText count1;
	EditText count2;
	EditText count3;
	EditText count4;
	EditText count5;

	// ar드래그
	ImageView markerimg;
	// page 번호 
	// 방만들기 설정값 저장변수
	/**
	 * Current page, 0 to 4, as handled in fmcancle.
	 */
	/**
	 * Current wizard page: 0 to 3, or 0 to 4 in team play (playType 3).
	 */
	int pageNUM = 0;
	// 마커 토글
	int markerFlag = 0;

	// 문제 입력칸 체크 리스트
	/**
	 * One entry per mission slot. A negative entry means the slot is unused, and 1 means the
	 * mission has four choices.
	 */
	/**
	 * Holds one entry per mission, at the mission number minus one. These codes do not match
	 * missiontype: scan is 3 here but 4 there, and photo is 2 here but 5 there.
	 */
	int inputcheck[] = null;

	/**
	 * Filled by add(i, ...) at positions 0 to 3. Each rebuild pushes older fields back, so get(0)
	 * to get(3) are always the four fields built most recently.
	 */
	ArrayList<EditText> umissioncho = new ArrayList<EditText>();

	/**
	 * Read at indexes 0 to 3 when the choice fields are built, so it needs at least four entries.
	 */
	/**
	 * One treasure name per rank, indexed by rank minus one. It must hold at least as many entries
	 * as data_people.
	 */
	String [] temptext2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// The window feature has to be requested before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_make_room_en);
		
		li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentViewer = (LinearLayout) findViewById(R.id.makeroomdata);
		
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		roomdatalayout = (LinearLayout) findViewById(R.id.makeroomdata);
		inflater.inflate(R.layout.activity_room_info_en, contentViewer, true);//첫페이지
		teamView = (LinearLayout)findViewById(R.id.team);
		teamView.setVisibility(View.INVISIBLE);
		roomView = (LinearLayout)findViewById(R.id.master);
		roomView.setVisibility(View.INVISIBLE);
		
		textFilter = new InputFilter() { //특수문자 입력제한
		    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

		        // The whole inserted chunk must match, so pasting text with one disallowed
		        // character drops the entire paste. Deletions pass an empty source, which fails
		        // the "+" quantifier and returns "", which is the same result a deletion produces
		        // anyway.
		        Pattern ps = Pattern.compile("^[a-zA-Z0-9ㄱ-ㅎ가-힣 ?!@#%*=+\\-÷:,.\']+$"); //영어(대소문자),숫자,한글,공백,!,?,@,#,%,*,-,+,=,',',.,÷ + 입력제한
		        
		        if (!ps.matcher(source).matches()) {
		            return "";
		        }

		        return null;
		    }
		};

		
		// Any stored value other than "off", including a missing one, leaves click sounds on.
		sound_buttonclickMP=MediaPlayer.create(getApplicationContext(),R.raw.sound_buttonclick);
		String sound = getSharedPreferences("registUser", 0).getString("sound", "");
		if(!sound.equals("off")){
			soundonoff = true;
		}else{
			soundonoff = false;
		}
		
		sc = new ServerConnect();
		
		// Sized for 100 rank treasures. The rank page indexes this array by person, so more than
		// 100 people would run past the end.
		temptext2 = new String[100];
		for(int i=0;i<100;i++){
			temptext2[i] = "";
		}
		// All 200 slots start at -1, and missionlist is prefilled with 200 empty entries so that
		// indexes up to 199 exist before any point is placed.
		inputcheck = new int[200];
		for(int i=0;i<200;i++){
			inputcheck[i] = -1;
			Data_Mission data = new Data_Mission();
			missionlist.add(data);
		}
		missionIndex = 0;
		missionCount = 10;
		playType = 1;
		teamNum = 0;
		playTime = 30;
		distance = 100;
		
		nextButton = (Button)findViewById(R.id.next);
		makeButton = (Button)findViewById(R.id.makeroomBTN);
		helpButton = (Button)findViewById(R.id.helpBTN);
		backButton = (Button)findViewById(R.id.back);
		addButton = (Button)findViewById(R.id.add);
		dellButton = (Button)findViewById(R.id.dell);
		tongcount= 10;
		add_dell = 3;
		markercount = 0;
		
		makeinfo01 = (LinearLayout)findViewById(R.id.makeinfo01);
		input11 = (Button)findViewById(R.id.ainput01);
		input12 = (Button)findViewById(R.id.ainput02);
		input13 = (Button)findViewById(R.id.ainput03);
		input14 = (Button)findViewById(R.id.ainput04);
		
		arinput11 = (Button)findViewById(R.id.arinput01);
		arinput12 = (Button)findViewById(R.id.arinput02);
		arinput13 = (Button)findViewById(R.id.arinput03);
		
		makeinfo02 = (LinearLayout)findViewById(R.id.makeinfo02);
		input21 = (Button)findViewById(R.id.input01);
		input22 = (Button)findViewById(R.id.input02);
		input23 = (Button)findViewById(R.id.input03);
		input24 = (Button)findViewById(R.id.input04);
		input25 = (Button)findViewById(R.id.input05);
		
		arinput21 = (Button)findViewById(R.id.rinput01);
		arinput22 = (Button)findViewById(R.id.rinput02);
		arinput23 = (Button)findViewById(R.id.rinput03);
		arinput24 = (Button)findViewById(R.id.rinput04);
		
		makeinfo01.setVisibility(View.VISIBLE);
		makeinfo02.setVisibility(View.INVISIBLE);
		if(playType != 3){
			input11.setBackground(getResources().getDrawable(R.drawable.bt_text_1_e));
			input12.setBackground(getResources().getDrawable(R.drawable.bt_text_2_e_off));
			input13.setBackground(getResources().getDrawable(R.drawable.bt_text_3_e_off));
			input14.setBackground(getResources().getDrawable(R.drawable.bt_text_4_e_off));
			arinput11.setVisibility(View.VISIBLE);
			arinput12.setVisibility(View.INVISIBLE);
			arinput13.setVisibility(View.INVISIBLE);
		}else{
			input21.setBackground(getResources().getDrawable(R.drawable.bt_text_1_e));
			input22.setBackground(getResources().getDrawable(R.drawable.bt_text_2_e_off));
			input23.setBackground(getResources().getDrawable(R.drawable.bt_text_3_e_off));
			input24.setBackground(getResources().getDrawable(R.drawable.bt_text_4_e_off));
			input25.setBackground(getResources().getDrawable(R.drawable.bt_text_9_e_off));
			arinput21.setVisibility(View.VISIBLE);
			arinput22.setVisibility(View.INVISIBLE);
			arinput23.setVisibility(View.INVISIBLE);
			arinput24.setVisibility(View.INVISIBLE);
		}
		

		pm = new Makemap();
		// The fragment receives this activity before it is added to the transaction, so it can
		// call back as soon as it attaches.
		pm.setev(MakeroomENActivity.this);
		
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		ft.add(R.id.makeMapFragment, pm, "makemap").commit();
		

		tutorial = false;
		
		tutorialnum = 0;
		buttonani=0;
		threadcontrol=false;
		tutoText2 = new TutoHandler2();
		tutocontrol2 = new Tutocontrol2();
		tutoThread2 = new Thread(tutocontrol2);
		// Daemon, so this thread never keeps the process alive on its own.
		tutoThread2.setDaemon(true);
		
		imgright = (ImageView)findViewById(R.id.right);
		imgleft = (ImageView)findViewById(R.id.left);
		treasuretitle = (ImageView)findViewById(R.id.treasuretitle);
		
		Maker = getSharedPreferences("registUser",0).getString("tel1", "");
		int Makerlen = Maker.length();
		// Keeps the last four characters of the stored number. A stored value shorter than four
		// characters, including the empty default, makes substring throw.
		Makerroom = Maker.substring(Makerlen-4,Makerlen);
		
		// The launching intent must carry ROOMTYPE, PTS_NUM, USER_TYPE and master as numeric
		// strings, and DEMO as a string. A missing or non-numeric extra throws here or below.
		roomType = Integer.parseInt(getIntent().getStringExtra("ROOMTYPE"));
		ticket = getIntent().getIntExtra("TICKET", 0);
		
		ptsNUM = Integer.parseInt(getIntent().getStringExtra("PTS_NUM"));
		String demo = getIntent().getStringExtra("DEMO");
		// Demo mode turns on the tutorial and limits the map to 3 points instead of the default
		// 10.
		if(demo.equals("1")){
			tutorial = true;
			missionCount = 3;
		}
		userType = Integer.parseInt(getIntent().getStringExtra("USER_TYPE"));
		master = Integer.parseInt(getIntent().getStringExtra("master"));
		if(master == 1){
			roomView.setVisibility(View.VISIBLE);
		}
		
		buildGoogleApiClient();
		mGoogleApiClient.connect();

		
		bookingcheck1 = 0;
		bookingcheck2 = 0;
		// The booking lookup runs only outside the tutorial. A non-null booking sets both flags to
		// 1. bookingcheck2 later moves to 2 so the booked treasures are copied into the fields
		// only on the first visit to the treasure page.
		if(!tutorial){
			String params = "?select=booking&phone="+Maker;
			booking_data = sc.getRoomBooking("BA_MAKEROOM.php", params);
			if(booking_data!=null){
				bookingcheck1 = 1;
				bookingcheck2 = 1;
				// A booking sets the point count to twice the booked people, with a floor of 10.
				// For example, 7 people gives 14 points and tongcount becomes 14, while 4 people
				// gives 8, which is raised to 10 and leaves tongcount at 10.
				missionCount = Integer.parseInt(booking_data.getROOM_PEOPLE());
				missionCount *= 2;
				if(missionCount>10){
					tongcount = missionCount;
				}else{
					missionCount = 10;
				}
				playType = booking_data.getROOM_TYPE();
				playTime = booking_data.getROOM_PLAYTIME();
				teamNum = booking_data.getROOM_TEAM();
				temptext2[0] = booking_data.getROOM_TREASURE1();
				temptext2[1] = booking_data.getROOM_TREASURE2();
				temptext2[2] = booking_data.getROOM_TREASURE3();
				temptext2[3] = booking_data.getROOM_TREASURE4();
				temptext2[4] = booking_data.getROOM_TREASURE5();
				
				
			}
		}else{
			String params = "?select=demobooking&phone="+Maker;
			String demobooking = sc.getCouponData("BA_MAKEROOM.php", params);
			// The result is compared with the text "null", not a null reference. A usable reply
			// needs at least three '/' separators, e.g. "a/b/c/" yields a, b and c. With fewer
			// separators indexOf returns -1 and substring throws.
			if(!demobooking.equals("null")){
				int aa = demobooking.indexOf('/');
				demobooking1 = demobooking.substring(0,aa);
			
				demobooking = demobooking.substring(aa+1);
			
				aa = demobooking.indexOf('/');
				demobooking2 = demobooking.substring(0,aa);
			
				demobooking = demobooking.substring(aa+1);
			
				aa = demobooking.indexOf('/');
				demobooking3 = demobooking.substring(0,aa);
			}
		}
		
		// Start coordinates are read only for room type 10; other room types keep 0.
		if(roomType == 10){
			GPS1 = getIntent().getDoubleExtra("GPS1",0);
			GPS2 = getIntent().getDoubleExtra("GPS2",0);
		}
		
		// Must run before the switches below. They dereference playStyle, play_Time,
		// missionDistance, team_Num and room_Num, and none of these is assigned earlier in
		// onCreate.
		input_info1();
		switch(playType){
		case 1:
			playStyle.check(R.id.oneplay);
			break;
		case 2:
			playStyle.check(R.id.rankplay);
			break;
		case 3:
			playStyle.check(R.id.teamplay);
			break;
		}
		switch(playTime){
		case 30:
			play_Time.check(R.id.time30);
			break;
		case 60:
			play_Time.check(R.id.time60);
			break;
		case 90:
			play_Time.check(R.id.time90);
			break;
		}
		switch(distance){
		case 100:
			missionDistance.check(R.id.distance1);
			break;
		case 200:
			missionDistance.check(R.id.distance2);
			break;
		case 300:
			missionDistance.check(R.id.distance3);
			break;
		}
		// teamNum stays 0 unless a booking set it, and 0 matches no case, so no team count is
		// preselected.
		switch(teamNum){
		case 2:
			team_Num.check(R.id.team2);
			break;
		case 3:
			team_Num.check(R.id.team3);
			break;
		case 4:
			team_Num.check(R.id.team4);
			break;
		}
		switch(roomNum){
		case 1:
			room_Num.check(R.id.room1);
			break;
		case 2:
			room_Num.check(R.id.room2);
			break;
		}
		
		rand = new Random();
		dragmissionNUM = -1;
		mapSettingState = 0;
		mission_ing = false;
		missionMarker = new Marker[200];
		settingStateNUM = 0;
		
		// Touch listeners only swap in the pressed image and return false so the click listener
		// still fires. The click then restores the normal image.
		nextButton.setOnTouchListener(new OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				nextButton.setBackground(getResources().getDrawable(R.drawable.reposition_2_en));
				return false;
			}
		});
		nextButton.setOnClickListener(new OnClickListener() {   
			
			@Override
			public void onClick(View v) {
				// Captured before the map is cleared and points are reset. The mission list is
				// rebuilt only when the tap happened on page 1 with no markers placed at that
				// moment.
				boolean oneplay = false;
				if(pageNUM == 1 && markercount==0){
					oneplay = true;
				}
				nextButton.setBackground(getResources().getDrawable(R.drawable.reposition_1_en));
				map.clear();
				if(!tutorial){
					// New points are fetched only for a positive ptsNUM, asking for missionCount
					// points. Otherwise the previously loaded missionPoints are reused.
					if(ptsNUM > 0){
						String poiIDs = "?select=servicezone_gps&ptsnum="+ptsNUM+"&pointnum="+missionCount;
						missionPoints = sc.getMissionPoint("BA_MAKEROOM.php", poiIDs);
			         }
					setmissionpoint();
				}else{
					if(tutorialnum == 0){
						tutorialnum = 1;
						nextButton.setBackground(getResources().getDrawable(R.drawable.reposition_1_en));
						imgleft.setVisibility(View.INVISIBLE);
					}
					setmissionpoint2();
					if(tutorialnum==1){
						String cpmessage = getString(R.string.makeroom_demoplay1);
						String cpbutton1 = getString(R.string.ok);
						String cpbutton2 = "";
						viewCustomDialog(0,cpmessage,cpbutton1,cpbutton2,R.layout.dialog_custom6,R.drawable.style_button2,12);
					}
				}
				// add_dell: 0 after repositioning, 1 while adding, 2 while deleting. It starts at
				// 3, which blocks delete until reposition has been tapped at least once.
				add_dell = 0;
				addButton.setBackground(getResources().getDrawable(R.drawable.addposition_1_en));
				dellButton.setBackground(getResources().getDrawable(R.drawable.deleteposition_1_en));
				if(oneplay){
					settingmissionlist();
				}
			}
		});
		addButton.setOnTouchListener(new OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				addButton.setBackground(getResources().getDrawable(R.drawable.addposition_2_en));
				return false;
			}
		});
		addButton.setOnClickListener(new OnClickListener() {   
			@Override
			public void onClick(View v) {
				addButton.setBackground(getResources().getDrawable(R.drawable.addposition_2_en));
				add_dell = 1;
				dellButton.setBackground(getResources().getDrawable(R.drawable.deleteposition_1_en));
			}
		});
		dellButton.setOnTouchListener(new OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				dellButton.setBackground(getResources().getDrawable(R.drawable.deleteposition_2_en));
				return false;
			}
		});
		dellButton.setOnClickListener(new OnClickListener() {   
			@Override
			public void onClick(View v) {
				dellButton.setBackground(getResources().getDrawable(R.drawable.deleteposition_2_en));
				// While add_dell is still 3, delete only shows the demo dialog and resets its own
				// image.
				if(add_dell<3){
					add_dell = 2;
					addButton.setBackground(getResources().getDrawable(R.drawable.addposition_1_en));
				}else{
					dellButton.setBackground(getResources().getDrawable(R.drawable.deleteposition_1_en));
					String cpmessage = getString(R.string.makeroom_demoplay2);
					String cpbutton1 = getString(R.string.ok);
					String cpbutton2 = "";
					viewCustomDialog(0,cpmessage,cpbutton1,cpbutton2,R.layout.dialog_custom6,R.drawable.style_button2,30);
				}
			}
		});

		makeButton.setOnTouchListener(new OnTouchListener(){
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				makeButton.setBackground(getResources().getDrawable(R.drawable.next_2));
				return false;
			}
		});
		// makeButton2 is assigned only after this listener is registered. That works because
		// clicks cannot arrive before onCreate returns.
		makeButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				makeButton.setBackground(getResources().getDrawable(R.drawable.next_1));
				// Both navigation buttons set the content area's weight back to 1.0 before
				// changing pages.
				LinearLayout.LayoutParams lparams = (LinearLayout.LayoutParams)roomdatalayout.getLayoutParams();
				lparams.weight = 1.0f;
				roomdatalayout.setLayoutParams(lparams);
				switch(pageNUM){
				case 0:
					//1.방 미션 정보 설정

					if(!tutorial || tutorialnum!=0){
						data_name = roomName.getText().toString().trim();
						data_pw = roomPW.getText().toString();
						data_people = roomPeople.getText().toString();
						
						if(!tutorial){
							// The field starts at 1 and takes digits only; an empty one throws here.
							// The tutorial skips this parse and both checks below.
							int people = Integer.parseInt(data_people);
							
							// Tickets are consumed per person, so the ticket count must be at
							// least the number of people.
							if(ticket < people){
								String cpmessage = "Insufficient Ticket\n\nThere are not enough tickets.\nTickets are consumed by the number of people. \n";
								String cpbutton1 = getString(R.string.ok);
								String cpbutton2 = getString(R.string.main_buyticket);
		    					
		    					viewCustomDialog(0,cpmessage,cpbutton1,cpbutton2,R.layout.dialog_custom,R.drawable.style_button2,23);
		    					return;
							}else if(playType==3 && teamNum>people){
								String cpmessage = "Lack of people\n\nFewer people than the number of teams\n"+"Please adjust the number of teams or the number of people.";
								String cpbutton1 = getString(R.string.ok);
								String cpbutton2 = "";
			    				viewCustomDialog(0,cpmessage,cpbutton1,cpbutton2,R.layout.dialog_custom2,R.drawable.style_button2,32);
			    				return;
							}
						}
					}else{
						String cpmessage = getString(R.string.makeroom_demoplay3);
						String cpbutton1 = getString(R.string.ok);
						String cpbutton2 = "";
						viewCustomDialog(0,cpmessage,cpbutton1,cpbutton2,R.layout.dialog_custom6,R.drawable.style_button2,11);
						return;
					}

					pageNUM = 1;
					makeButton2.setVisibility(View.VISIBLE);
					
					settingmissionlist();
					
					// Tutorial step 2 becomes step 10 once the map page opens.
					if(tutorialnum==2){
						tutorialnum = 10;
						makeButton.setBackground(getResources().getDrawable(R.drawable.next_1));
						imgright.setVisibility(View.INVISIBLE);
						
						String cpmessage = getString(R.string.makeroom_demoplay12);
						String cpbutton1 = getString(R.string.ok);
						String cpbutton2 = "";
						viewCustomDialog(0,cpmessage,cpbutton1,cpbutton2,R.layout.dialog_custom6,R.drawable.style_button2,31);
					}

					//화면변경 - 방 정보 입력 창 변화
					if(playType != 3){
						input11.setBackground(getResources().getDrawable(R.drawable.bt_text_1_e_off));
						input12.setBackground(getResources().getDrawable(R.drawable.bt_text_2_e));
						input13.setBackground(getResources().getDrawable(R.drawable.bt_text_3_e_off));
						input14.setBackground(getResources().getDrawable(R.drawable.bt_text_4_e_off));
						arinput11.setVisibility(View.INVISIBLE);
						arinput12.setVisibility(View.VISIBLE);
						arinput13.setVisibility(View.INVISIBLE);
					}else{
						input21.setBackground(getResources().getDrawable(R.drawable.bt_text_1_e_off));
						input22.setBackground(getResources().getDrawable(R.drawable.bt_text_2_e));
						input23.setBackground(getResources().getDrawable(R.drawable.bt_text_3_e_off));
						input24.setBackground(getResources().getDrawable(R.drawable.bt_text_4_e_off));
						input25.setBackground(getResources().getDrawable(R.drawable.bt_text_9_e_off));
						arinput21.setVisibility(View.INVISIBLE);
						arinput22.setVisibility(View.VISIBLE);
						arinput23.setVisibility(View.INVISIBLE);
						arinput24.setVisibility(View.INVISIBLE);
					}
					break;
				case 1:
					pageNUM = 2;
					makeButton2.setVisibility(View.VISIBLE);
					contentViewer.removeAllViews();
					
					//2. 게임 정보 입력
					switch(playType){
					case 1:
						inflater.inflate(R.layout.activity_room_info3, contentViewer, true);
						treasuretitle.setImageResource(R.drawable.treasure_en);
						treasure1 = (EditText)findViewById(R.id.treasure1);
						treasure2 = (EditText)findViewById(R.id.treasure2);
						treasure3 = (EditText)findViewById(R.id.treasure3);
						treasure4 = (EditText)findViewById(R.id.treasure4);
						treasure5 = (EditText)findViewById(R.id.treasure5);
						count1 = (EditText)findViewById(R.id.count1);
						count2 = (EditText)findViewById(R.id.count2);
						count3 = (EditText)findViewById(R.id.count3);
						count4 = (EditText)findViewById(R.id.count4);
						count5 = (EditText)findViewById(R.id.count5);
						
						treasure1.setFilters(new InputFilter[]{ textFilter }); //특수문자 입력제한
						treasure2.setFilters(new InputFilter[]{ textFilter }); //특수문자 입력제한
						treasure3.setFilters(new InputFilter[]{ textFilter }); //특수문자 입력제한
						treasure4.setFilters(new InputFilter[]{ textFilter }); //특수문자 입력제한
						treasure5.setFilters(new InputFilter[]{ textFilter }); //특수문자 입력제한
						
						// Tutorial defaults are filled only while the first treasure is still
						// empty, so edits survive moving back and forth. A demo booking value
						// replaces each of the first three string defaults when present.
						if(tutorial){
							if(data_treasure1.equals("")){
								if(demobooking1.equals("")){
									data_treasure1 = getString(R.string.makeroom_demotresure1);
								}else{
									data_treasure1 = demobooking1;
								}
								if(demobooking2.equals("")){
									data_treasure2 = getString(R.string.makeroom_demotresure2);
								}else{
									data_treasure2 = demobooking2;
								}
								if(demobooking3.equals("")){
									data_treasure3 = getString(R.string.makeroom_demotresure3);
								}else{
									data_treasure3 = demobooking3;
								}
								data_treasure4 = getString(R.string.makeroom_demotresure4);
								data_treasure5 = getString(R.string.makeroom_demotresure5);
								data_count1 = "1";
								data_count2 = "1";
								data_count3 = "1";
								data_count4 = "1";
								data_count5 = "1";
							}
						}else if(bookingcheck2 == 1){
							bookingcheck2 = 2;
							data_treasure1 = booking_data.getROOM_TREASURE1();
							data_treasure2 = booking_data.getROOM_TREASURE2();
							data_treasure3 = booking_data.getROOM_TREASURE3();
							data_treasure4 = booking_data.getROOM_TREASURE4();
							data_treasure5 = booking_data.getROOM_TREASURE5();
							data_count1 = booking_data.getROOM_TCOUNT1();
							data_count2 = booking_data.getROOM_TCOUNT2();
							data_count3 = booking_data.getROOM_TCOUNT3();
							data_count4 = booking_data.getROOM_TCOUNT4();
							data_count5 = booking_data.getROOM_TCOUNT5();
						}
						
						treasure1.setText(data_treasure1);
						treasure2.setText(data_treasure2);
						treasure3.setText(data_treasure3);
						treasure4.setText(data_treasure4);
						treasure5.setText(data_treasure5);
						count1.setText(data_count1);
						count2.setText(data_count2);
						count3.setText(data_count3);
						count4.setText(data_count4);
						count5.setText(data_count5);
						
						// Counts above 100 are clamped to 100 only when the keyboard action fires,
						// so a value left by moving focus elsewhere is not clamped. An empty field
						// is left as is, and a number too large for an int makes parseInt throw.
						// Returning false lets the default IME action continue.
						count1.setOnEditorActionListener(new OnEditorActionListener() {
							@Override
							public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
								String temptext = count1.getText().toString();
								if(!temptext.equals("")){
									int tempint = Integer.parseInt(temptext);
									if(tempint > 100){
										count1.setText("100");

										String cpmessage = getString(R.string.makeroom_maxpoint);
										String cpbutton1 = getString(R.string.ok);
										String cpbutton2 = "";
										viewCustomDialog(0,cpmessage,cpbutton1,cpbutton2,R.layout.dialog_custom2,R.drawable.style_button2,8);
									}
								}
								return false;
							}
						});
						count2.setOnEditorActionListener(new OnEditorActionListener() {
							@Override
							public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
								String temptext = count2.getText().toString();
								if(!temptext.equals("")){
									int tempint = Integer.parseInt(temptext);
									if(tempint > 100){
										count2.setText("100");

										String cpmessage = getString(R.string.makeroom_maxpoint);
										String cpbutton1 = getString(R.string.ok);
										String cpbutton2 = "";
										viewCustomDialog(0,cpmessage,cpbutton1,cpbutton2,R.layout.dialog_custom2,R.drawable.style_button2,8);
									}
								}
								return false;
							}
						});
						count3.setOnEditorActionListener(new OnEditorActionListener() {
							@Override
							public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
								String temptext = count3.getText().toString();
								if(!temptext.equals("")){
									int tempint = Integer.parseInt(temptext);
									if(tempint > 100){
										count3.setText("100");

										String cpmessage = getString(R.string.makeroom_maxpoint);
										String cpbutton1 = getString(R.string.ok);
										String cpbutton2 = "";
										viewCustomDialog(0,cpmessage,cpbutton1,cpbutton2,R.layout.dialog_custom2,R.drawable.style_button2,8);
									}
								}
								return false;
							}
						});
						count4.setOnEditorActionListener(new OnEditorActionListener() {
							@Override
							public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
								String temptext = count4.getText().toString();
								if(!temptext.equals("")){
									int tempint = Integer.parseInt(temptext);
									if(tempint > 100){
										count4.setText("100");
										
										String cpmessage = getString(R.string.makeroom_maxpoint);
										String cpbutton1 = getString(R.string.ok);
										String cpbutton2 = "";
										viewCustomDialog(0,cpmessage,cpbutton1,cpbutton2,R.layout.dialog_custom2,R.drawable.style_button2,8);
									}
								}
								return false;
							}
						});
						count5.setOnEditorActionListener(new OnEditorActionListener() {
							@Override
							public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
								String temptext = count5.getText().toString();
								if(!temptext.equals("")){
									int tempint = Integer.parseInt(temptext);
									if(tempint > 100){
										count5.setText("100");

										String cpmessage = getString(R.string.makeroom_maxpoint);
										String cpbutton1 = getString(R.string.ok);
										String cpbutton2 = "";
										viewCustomDialog(0,cpmessage,cpbutton1,cpbutton2,R.layout.dialog_custom2,R.drawable.style_button2,8);
									}
								}
								return false;
							}
						});
						break;
					case 2:
						// The list is cleared first because the rows are rebuilt from scratch on
						// every visit.
						treasurelist.clear();
						inflater.inflate(R.layout.activity_room_info4, contentViewer, true);
						treasuretitle.setImageResource(R.drawable.treasure_en);
						
						int people = Integer.parseInt(data_people);
						LinearLayout.LayoutParams lparams2;
						LinearLayout.LayoutParams eparams2;
						
						LinearLayout rowL2;
						TextView tv22;
						// This local EditText shadows the Button field input22 only inside this
						// inner switch. The highlight code after the switch uses the field again.
						EditText input22;
						
						DisplayMetrics dm2;
						
						int width;
						int height;
						
						dm2 = getResources().getDisplayMetrics();
						ranktreasure = (LinearLayout)findViewById(R.id.ranktreasure);
						
						// One row per person, prefilled from temptext2[j]. With density 2.0 a row
						// is 80px tall, each field 60px, and the side margins 20px.
						for(int j = 0; j < people; j++){
							height = Math.round(40*dm2.density);
							lparams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,height);
							rowL2 = new LinearLayout(inflater.getContext());
							rowL2.setLayoutParams(lparams2);
							rowL2.setGravity(Gravity.CENTER);
							rowL2.setOrientation(LinearLayout.HORIZONTAL);
							
							height = Math.round(30*dm2.density);
							tv22 = new TextView(inflater.getContext());
							eparams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
							eparams2.setMargins(Math.round(10*dm2.density), 0, 0, 0);
							tv22.setLayoutParams(eparams2);
							tv22.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
							tv22.setText((j+1)+getString(R.string.start_rank)+":");
							tv22.setTextColor(0xFF6B4515);
							tv22.setTextSize(20);
							tv22.setPaintFlags(Paint.FAKE_BOLD_TEXT_FLAG);

							
							height = Math.round(30*dm2.density);
							input22 = new EditText(inflater.getContext());
							eparams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
							width = Math.round(10*dm2.density);
							eparams2.setMargins(width, 0, width, 0);
							eparams2.weight = 1;
							input22.setLayoutParams(eparams2);
							input22.setGravity(Gravity.CENTER);
							input22.setEms(10);
							input22.setHint(getString(R.string.makeroom_settresure));
							input22.setImeOptions(EditorInfo.IME_ACTION_DONE);
							input22.setInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
							input22.setBackgroundResource(R.drawable.style_edittext);
							input22.setPadding(0,10,0,0);
							input22.setText(temptext2[j]);
							input22.setFilters(new InputFilter[]{ textFilter }); //특수문자 입력제한
							treasurelist.add(j,input22);
							
							rowL2.addView(tv22);
							rowL2.addView(input22);
							ranktreasure.addView(rowL2);
						}
						break;
						
					case 3:
						inflater.inflate(R.layout.activity_room_info2, contentViewer, true);
						treasuretitle.setImageResource(R.drawable.treasure_en);
						treasure1 = (EditText)findViewById(R.id.treasure1);
						treasure2 = (EditText)findViewById(R.id.treasure2);
						treasure3 = (EditText)findViewById(R.id.treasure3);
						treasure4 = (EditText)findViewById(R.id.treasure4);
						
						treasure1.setFilters(new InputFilter[]{ textFilter }); //특수문자 입력제한
						treasure2.setFilters(new InputFilter[]{ textFilter }); //특수문자 입력제한
						treasure3.setFilters(new InputFilter[]{ textFilter }); //특수문자 입력제한
						treasure4.setFilters(new InputFilter[]{ textFilter }); //특수문자 입력제한
						
						// Team mode shows four treasure fields but copies all five booked
						// treasures and counts once, the same way as mode 1.
						if(!tutorial && bookingcheck2 == 1){
							bookingcheck2 = 2;
							data_treasure1 = booking_data.getROOM_TREASURE1();
							data_treasure2 = booking_data.getROOM_TREASURE2();
							data_treasure3 = booking_data.getROOM_TREASURE3();
							data_treasure4 = booking_data.getROOM_TREASURE4();
							data_treasure5 = booking_data.getROOM_TREASURE5();
							data_count1 = booking_data.getROOM_TCOUNT1();
							data_count2 = booking_data.getROOM_TCOUNT2();
							data_count3 = booking_data.getROOM_TCOUNT3();
							data_count4 = booking_data.getROOM_TCOUNT4();
							data_count5 = booking_data.getROOM_TCOUNT5();
						}
						

						treasure1.setText(data_treasure1);
						treasure2.setText(data_treasure2);
						treasure3.setText(data_treasure3);
						treasure4.setText(data_treasure4);
						
						rank3 = (LinearLayout)findViewById(R.id.rank3);
						rank4= (LinearLayout)findViewById(R.id.rank4);
						
						// Rows 3 and 4 are shown only when the team count reaches 3 or 4
						// respectively.
						switch(teamNum){
						case 2:
							rank3.setVisibility(View.INVISIBLE);
							rank4.setVisibility(View.INVISIBLE);
							break;
						case 3:
							rank3.setVisibility(View.VISIBLE);
							rank4.setVisibility(View.INVISIBLE);
							break;
						case 4:
							rank3.setVisibility(View.VISIBLE);
							rank4.setVisibility(View.VISIBLE);
							break;
						}
						
						break;
					}	
					
					// Tutorial step 11 becomes step 3 when the treasure page opens.
					if(tutorialnum==11){
						tutorialnum = 3;
						makeButton.setBackground(getResources().getDrawable(R.drawable.next_1));
						imgright.setVisibility(View.INVISIBLE);
						String cpmessage = getString(R.string.makeroom_demoplay4);
						String cpbutton1 = getString(R.string.ok);
						String cpbutton2 = "";
						viewCustomDialog(0,cpmessage,cpbutton1,cpbutton2,R.layout.dialog_custom6,R.drawable.style_button2,13);
					}
								
					//화면변경 - 게임 정보 입력
					if(playType != 3){
						input11.setBackground(getResources().getDrawable(R.drawable.bt_text_1_e_off));
						input12.setBackground(getResources().getDrawable(R.drawable.bt_text_2_e_off));
						input13.setBackground(getResources().getDrawable(R.drawable.bt_text_3_e));
						input14.setBackground(getResources().getDrawable(R.drawable.bt_text_4_e_off));
						arinput11.setVisibility(View.INVISIBLE);
						arinput12.setVisibility(View.INVISIBLE);
						arinput13.setVisibility(View.VISIBLE);
					}else{
						input21.setBackground(getResources().getDrawable(R.drawable.bt_text_1_e_off));
						input22.setBackground(getResources().getDrawable(R.drawable.bt_text_2_e_off));
						input23.setBackground(getResources().getDrawable(R.drawable.bt_text_3_e));
						input24.setBackground(getResources().getDrawable(R.drawable.bt_text_4_e_off));
						input25.setBackground(getResources().getDrawable(R.drawable.bt_text_9_e_off));
						arinput21.setVisibility(View.INVISIBLE);
						arinput22.setVisibility(View.INVISIBLE);
						arinput23.setVisibility(View.VISIBLE);
						arinput24.setVisibility(View.INVISIBLE);
					}
					break;
				case 2:
					//3. 게임보상설정
					switch(playType){
					case 1:
						data_treasure1 = treasure1.getText().toString();
						data_treasure2 = treasure2.getText().toString();
						data_treasure3 = treasure3.getText().toString();
						data_treasure4 = treasure4.getText().toString();
						data_treasure5 = treasure5.getText().toString();
						data_count1 = count1.getText().toString();
						data_count2 = count2.getText().toString();
						data_count3 = count3.getText().toString();
						data_count4 = count4.getText().toString();
						data_count5 = count5.getText().toString();
						
						break;
					case 2:
						// Reads every generated rank field back into temptext2 in row order.
						int aa = treasurelist.size();
						for(int i=0;i<aa;i++){
							temptext2[i] = treasurelist.get(i).getText().toString();
						}
						
						break;
					case 3:
						data_treasure1 = treasure1.getText().toString();
						data_treasure2 = treasure2.getText().toString();
						data_treasure3 = treasure3.getText().toString();
						data_treasure4 = treasure4.getText().toString();
						break;
					}
					pageNUM = 3;
					contentViewer.removeAllViews();

					//4. 옵션 선택
					inflater.inflate(R.layout.activity_room_info7, contentViewer, true);
					inputgreetings = (EditText)findViewById(R.id.greetings);
					
					inputgreetings.setFilters(new InputFilter[]{ textFilter }); //특수문자 입력제한
					inputgreetings.setText(greetings);
					
					treasuretitle.setImageResource(R.drawable.option_en);
					
					//화면변경 - 옵션 선택
					if(playType != 3){
						input11.setBackground(getResources().getDrawable(R.drawable.bt_text_1_e_off));
						input12.setBackground(getResources().getDrawable(R.drawable.bt_text_2_e_off));
						input13.setBackground(getResources().getDrawable(R.drawable.bt_text_3_e_off));
						input14.setBackground(getResources().getDrawable(R.drawable.bt_text_4_e));
						arinput11.setVisibility(View.INVISIBLE);
						arinput12.setVisibility(View.INVISIBLE);
						arinput13.setVisibility(View.INVISIBLE);
					}else{
						input21.setBackground(getResources().getDrawable(R.drawable.bt_text_1_e_off));
						input22.setBackground(getResources().getDrawable(R.drawable.bt_text_2_e_off));
						input23.setBackground(getResources().getDrawable(R.drawable.bt_text_3_e_off));
						input24.setBackground(getResources().getDrawable(R.drawable.bt_text_4_e));
						input25.setBackground(getResources().getDrawable(R.drawable.bt_text_9_e_off));
						arinput21.setVisibility(View.INVISIBLE);
						arinput22.setVisibility(View.INVISIBLE);
						arinput23.setVisibility(View.INVISIBLE);
						arinput24.setVisibility(View.VISIBLE);
					}
					
					
					break;
				case 3:
					
					// Saved before leaving the options page so it reappears on return.
					greetings = inputgreetings.getText().toString();
					
					// Only team mode has a fifth page for team names. The other modes create the
					// room directly from the options page.
					if(playType == 3){
						pageNUM = 4;
						contentViewer.removeAllViews();
						
						inflater.inflate(R.layout.activity_room_info8, contentViewer, true);
						treasuretitle.setImageResource(R.drawable.option_en);
						inputteam1 = (EditText)findViewById(R.id.team1);
						inputteam2 = (EditText)findViewById(R.id.team2);
						inputteam3 = (EditText)findViewById(R.id.team3);
						inputteam4 = (EditText)findViewById(R.id.team4);
						
						inputteam1.setFilters(new InputFilter[]{ textFilter }); //특수문자 입력제한
						inputteam2.setFilters(new InputFilter[]{ textFilter }); //특수문자 입력제한
						inputteam3.setFilters(new InputFilter[]{ textFilter }); //특수문자 입력제한
						inputteam4.setFilters(new InputFilter[]{ textFilter }); //특수문자 입력제한
						
						inputteam1.setText(teamname1);
						inputteam2.setText(teamname2);
						inputteam3.setText(teamname3);
						inputteam4.setText(teamname4);
						
						rank3 = (LinearLayout)findViewById(R.id.rank3);
						rank4= (LinearLayout)findViewById(R.id.rank4);
						
						switch(teamNum){
						case 2:
							rank3.setVisibility(View.INVISIBLE);
							rank4.setVisibility(View.INVISIBLE);
							break;
						case 3:
							rank3.setVisibility(View.VISIBLE);
							rank4.setVisibility(View.INVISIBLE);
							break;
						case 4:
							rank3.setVisibility(View.VISIBLE);
							rank4.setVisibility(View.VISIBLE);
							break;
						}
						

						
						//화면변경 - 옵션 선택
						if(playType != 3){
							input11.setBackground(getResources().getDrawable(R.drawable.bt_text_1_e_off));
							input12.setBackground(getResources().getDrawable(R.drawable.bt_text_2_e_off));
							input13.setBackground(getResources().getDrawable(R.drawable.bt_text_3_e_off));
							input14.setBackground(getResources().getDrawable(R.drawable.bt_text_4_e));
							arinput11.setVisibility(View.INVISIBLE);
							arinput12.setVisibility(View.INVISIBLE);
							arinput13.setVisibility(View.INVISIBLE);
						}else{
							input21.setBackground(getResources().getDrawable(R.drawable.bt_text_1_e_off));
							input22.setBackground(getResources().getDrawable(R.drawable.bt_text_2_e_off));
							input23.setBackground(getResources().getDrawable(R.drawable.bt_text_3_e_off));
							input24.setBackground(getResources().getDrawable(R.drawable.bt_text_4_e_off));
							input25.setBackground(getResources().getDrawable(R.drawable.bt_text_9_e));
							arinput21.setVisibility(View.INVISIBLE);
							arinput22.setVisibility(View.INVISIBLE);
							arinput23.setVisibility(View.INVISIBLE);
							arinput24.setVisibility(View.INVISIBLE);
						}
						
						break;
					}else{
						// Tutorial steps 4 and 6 both move to step 5 just before the room is
						// checked and created.
						if(tutorialnum==4||tutorialnum==6){
							tutorialnum = 5;
							makeButton.setBackground(getResources().getDrawable(R.drawable.next_1));
							imgright.setVisibility(View.INVISIBLE);
						}
						
						//5. 방 생성
						makeroomCheck();
						break;
					}
					
				// Reached only in team mode, from the team-name page.
				case 4:
					if(tutorialnum==4||tutorialnum==6){
						tutorialnum = 5;
						makeButton.setBackground(getResources().getDrawable(R.drawable.next_1));
						imgright.setVisibility(View.INVISIBLE);
					}
					
					//5. 방 생성
					makeroomCheck();
					break;
				}
				
			}
		});

		makeButton2 = (Button)findViewById(R.id.makeroomBTN2);
		// pageNUM is always 0 here, so the previous-page button starts hidden and is shown once
		// page 1 opens.
		if(pageNUM==0){
			makeButton2.setVisibility(View.INVISIBLE);
		}
		makeButton2.setOnTouchListener(new OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				makeButton2.setBackground(getResources().getDrawable(R.drawable.before_2));
				return false;
			}
		});
		makeButton2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				makeButton2.setBackground(getResources().getDrawable(R.drawable.before_1));
				LinearLayout.LayoutParams lparams = (LinearLayout.LayoutParams)roomdatalayout.getLayoutParams();
				lparams.weight = 1.0f;
				roomdatalayout.setLayoutParams(lparams);
				chagePage();
			}
		});
		
		if(tutorial){
			helpButton.setVisibility(View.VISIBLE);
		}else{
			helpButton.setVisibility(View.INVISIBLE);
		}
		helpButton.setOnTouchListener(new OnTouchListener(){
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				helpButton.setBackground(getResources().getDrawable(R.drawable.top_help_2_en));
				return false;
			}
		});
		helpButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				helpButton.setBackground(getResources().getDrawable(R.drawable.top_help_1_en));
				String cpmessage = "";
				String cpbutton1 = getString(R.string.ok);
				String cpbutton2 = "";
				// Shows the hint for the current tutorial step. Steps without a case show nothing.
				switch(tutorialnum){
				case 0:
					cpmessage = getString(R.string.makeroom_demoplay5);
					viewCustomDialog(0,cpmessage,cpbutton1,cpbutton2,R.layout.dialog_custom6,R.drawable.style_button2,30);
					break;
				case 2:
					cpmessage = getString(R.string.makeroom_demoplay1);
					viewCustomDialog(0,cpmessage,cpbutton1,cpbutton2,R.layout.dialog_custom6,R.drawable.style_button2,30);
					break;
				case 4:
					cpmessage = getString(R.string.makeroom_demoplay4);
					viewCustomDialog(0,cpmessage,cpbutton1,cpbutton2,R.layout.dialog_custom6,R.drawable.style_button2,30);
					break;
				case 6:
					cpmessage = getString(R.string.makeroom_demoplay6);
					viewCustomDialog(0,cpmessage,cpbutton1,cpbutton2,R.layout.dialog_custom6,R.drawable.style_button2,30);
					break;
				case 11:
					cpmessage = getString(R.string.makeroom_demoplay12);
					viewCustomDialog(0,cpmessage,cpbutton1,cpbutton2,R.layout.dialog_custom6,R.drawable.style_button2,30);
					break;
				}
				
			}
		});
		backButton.setOnTouchListener(new OnTouchListener(){
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				backButton.setBackground(getResources().getDrawable(R.drawable.top_back_2_en));
				return false;
			}
		});
		backButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				backButton.setBackground(getResources().getDrawable(R.drawable.top_back_1_en));
				// Goes back to region selection and finishes this activity, so the wizard's state
				// is discarded.
				intentSelect = new Intent(MakeroomENActivity.this,SelectRegionENActivity.class);
				startActivity(intentSelect);				
				finish();
			}
		});

		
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

		// The first tutorial hint appears as soon as the screen opens in demo mode.
		if(tutorial&&tutorialnum==0){
			String cpmessage = getString(R.string.makeroom_demoplay5);
			String cpbutton1 = getString(R.string.ok);
			String cpbutton2 = "";
			viewCustomDialog(0,cpmessage,cpbutton1,cpbutton2,R.layout.dialog_custom6,R.drawable.style_button2,10);
		}

	}

    /**
     * Goes back one step in the room-making flow. The current page's inputs are copied into the
     * data_* fields, greetings and the team names first, because each page below is re-inflated
     * and its EditTexts replaced, so unsaved text would be lost.
     */
    public void chagePage() {

        //현재 페이지의 입력값 저장
        switch (pageNUM) {
            case 2://방만들기 03
                switch(playType){
                    case 1:
                                                data_treasure1 = treasure1.getText().toString();
                                                data_treasure2 = treasure2.getText().toString();
                                                data_treasure3 = treasure3.getText().toString();
                                                data_treasure4 = treasure4.getText().toString();

                                                    data_count1 = count1.getText().toString();
                                                    data_count2 = count2.getText().toString();
                                                    data_count3 = count3.getText().toString();
                                                    data_count4 = count4.getText().toString();
                                                    data_count5 = count5.getText().toString();

                                            data_treasure5 = treasure5.getText().toString();


                        break;
                    case 2:
                        for (int i = 0; i < treasurelist.size(); i++) {
                            // temptext2 must have at least treasurelist.size() slots. Slot i keeps
                            // the treasure name for rank i+1 so that page 2 can refill the rows it
                            // rebuilds.
                            temptext2[i] = treasurelist.get(i).getText().toString();
                        }
                        break;
                    case 3:
                            data_treasure1 = treasure1.getText().toString();
                            data_treasure2 = treasure2.getText().toString();
                            data_treasure3 = treasure3.getText().toString();
                            data_treasure4 = treasure4.getText().toString();
                        break;
                }
                break;
            case 3://방만들기 04
                greetings = inputgreetings.getText().toString();
                break;
            // Team names are saved when leaving page 4. No page 4 is rebuilt in this method.
            case 4://방만들기 05
                teamname1 = inputteam1.getText().toString();
                teamname2 = inputteam2.getText().toString();
                teamname3 = inputteam3.getText().toString();
                teamname4 = inputteam4.getText().toString();
                break;
        }
        //이전 페이지로 이동
        pageNUM = pageNUM - 1;
        // Going back from page 0 stays on page 0, which is rebuilt from the saved data.
        if (pageNUM < 0) pageNUM = 0;

        switch (pageNUM) {
            case 0://방만들기 01
                //방 초기화 버튼 비활성화 처리
                makeButton2.setVisibility(View.INVISIBLE);

                contentViewer.removeAllViews();
                inflater.inflate(R.layout.activity_room_info_en, contentViewer, true);


                teamView = (LinearLayout)findViewById(R.id.team);
                teamView.setVisibility(View.INVISIBLE);


                roomView = (LinearLayout)findViewById(R.id.master);
                if(master ==1) {
                    roomView.setVisibility(View.VISIBLE);
                }else{
                    roomView.setVisibility(View.INVISIBLE);
                }

                // Must run after the layout above is inflated and before roomName, roomPW and
                // roomPeople are filled from the saved strings below.
                input_info1();


                roomName.setText(data_name);
                roomPW.setText(data_pw);
                roomPeople.setText(data_people);

                // playType 1, 2 and 3 map to oneplay, rankplay and teamplay. Any other value
                // leaves the group unchecked.
                switch(playType) {
                    case 1:
                        playStyle.check(R.id.oneplay);
                        break;
                    case 2:
                        playStyle.check(R.id.rankplay);
                        break;
                    case 3:
                        playStyle.check(R.id.teamplay);
                        break;
                }

                // Only 30, 60 and 90 are restored. Other playTime values leave the group
                // unchecked. The same applies to distance, with 100, 200 and 300.
                switch(playTime){
                    case 30:
                        play_Time.check(R.id.time30);
                        break;
                    case 60:
                        play_Time.check(R.id.time60);
                        break;
                    case 90:
                        play_Time.check(R.id.time90);
                        break;
                }

                switch(distance){
                    case 100:
                        missionDistance.check(R.id.distance1);
                        break;
                    case 200:
                        missionDistance.check(R.id.distance2);
                        break;
                    case 300:
                        missionDistance.check(R.id.distance3);
                        break;
                }


                // The team count is restored only for team play (playType 3), since that is the
                // only mode that uses it.
                if(playType == 3) {
                    switch (teamNum) {
                        case 2:
                            team_Num.check(R.id.team2);
                            break;
                        case 3:
                            team_Num.check(R.id.team3);
                            break;
                        case 4:
                            team_Num.check(R.id.team4);
                            break;
                    }
                }

                // The room number is restored only when master is 1, matching the roomView
                // visibility set above.
                if(master ==1){
                    switch (roomNum){
                        case 1:
                            room_Num.check(R.id.room1);
                            break;
                        case 2:
                            room_Num.check(R.id.room2);
                            break;
                    }
                }


                // Non-team modes use the four-step bar input11..14 with arrows arinput11..13. Team
                // play uses the five-step bar input21..25 with arrows arinput21..24. On page k,
                // button k+1 gets the "_e" image and its arrow is shown, while the others get
                // "_off".
                if(playType != 3){
                    input11.setBackground(getResources().getDrawable(R.drawable.bt_text_1_e));
                    input12.setBackground(getResources().getDrawable(R.drawable.bt_text_2_e_off));
                    input13.setBackground(getResources().getDrawable(R.drawable.bt_text_3_e_off));
                    input14.setBackground(getResources().getDrawable(R.drawable.bt_text_4_e_off));
                    arinput11.setVisibility(View.VISIBLE);
                    arinput12.setVisibility(View.INVISIBLE);
                    arinput13.setVisibility(View.INVISIBLE);
                }else{
                    input21.setBackground(getResources().getDrawable(R.drawable.bt_text_1_e));
                    input22.setBackground(getResources().getDrawable(R.drawable.bt_text_2_e_off));
                    input23.setBackground(getResources().getDrawable(R.drawable.bt_text_3_e_off));
                    input24.setBackground(getResources().getDrawable(R.drawable.bt_text_4_e_off));
                    input25.setBackground(getResources().getDrawable(R.drawable.bt_text_9_e_off));
                    arinput21.setVisibility(View.VISIBLE);
                    arinput22.setVisibility(View.INVISIBLE);
                    arinput23.setVisibility(View.INVISIBLE);
                    arinput24.setVisibility(View.INVISIBLE);
                }

                break;
            case 1://방만들기 02
                //방 초기화 버튼 활성화 처리
                makeButton2.setVisibility(View.VISIBLE);

                // Unlike pages 0, 2 and 3, this branch neither clears nor inflates contentViewer
                // itself.
                settingmissionlist();

                if(tutorialnum ==2) {
                    // tutorialnum is reassigned before the dialog opens, so this step fires only
                    // once per time tutorialnum is 2.
                    tutorialnum = 10;

                        makeButton.setBackground(getResources().getDrawable(R.drawable.next_1));
                        imgright.setVisibility(View.INVISIBLE);

                        viewCustomDialog(0,getString(R.string.makeroom_demoplay12),getString(R.string.ok),"",R.layout.dialog_custom6, R.drawable.style_button2, 31);
                }

                // Page 1 highlights step 2 and its arrow.
                if(playType != 3){
                    input11.setBackground(getResources().getDrawable(R.drawable.bt_text_1_e_off));
                    input12.setBackground(getResources().getDrawable(R.drawable.bt_text_2_e));
                    input13.setBackground(getResources().getDrawable(R.drawable.bt_text_3_e_off));
                    input14.setBackground(getResources().getDrawable(R.drawable.bt_text_4_e_off));
                    arinput11.setVisibility(View.INVISIBLE);
                    arinput12.setVisibility(View.VISIBLE);
                    arinput13.setVisibility(View.INVISIBLE);
                }else{
                    input21.setBackground(getResources().getDrawable(R.drawable.bt_text_1_e_off));
                    input22.setBackground(getResources().getDrawable(R.drawable.bt_text_2_e));
                    input23.setBackground(getResources().getDrawable(R.drawable.bt_text_3_e_off));
                    input24.setBackground(getResources().getDrawable(R.drawable.bt_text_4_e_off));
                    input25.setBackground(getResources().getDrawable(R.drawable.bt_text_9_e_off));
                    arinput21.setVisibility(View.INVISIBLE);
                    arinput22.setVisibility(View.VISIBLE);
                    arinput23.setVisibility(View.INVISIBLE);
                    arinput24.setVisibility(View.INVISIBLE);
                }




                break;
            case 2://방만들기 03
                //방 초기화 버튼 활성화 처리
                makeButton2.setVisibility(View.VISIBLE);

                contentViewer.removeAllViews();

                switch (playType) {
                    case 1:
                        inflater.inflate(R.layout.activity_room_info3, contentViewer, true);

                            // treasuretitle sits outside contentViewer, so it survives
                            // removeAllViews and only its image is changed.
                            treasuretitle.setImageResource(R.drawable.treasure_en);

                            treasure1 = (EditText) findViewById(R.id.treasure1);
                            treasure2 = (EditText) findViewById(R.id.treasure2);
                            treasure3 = (EditText) findViewById(R.id.treasure3);
                            treasure4 = (EditText) findViewById(R.id.treasure4);
                            treasure5 = (EditText) findViewById(R.id.treasure5);

                            count1 = (EditText) findViewById(R.id.count1);
                            count2 = (EditText) findViewById(R.id.count2);
                            count3 = (EditText) findViewById(R.id.count3);
                            count4 = (EditText) findViewById(R.id.count4);
                            count5 = (EditText) findViewById(R.id.count5);


                            // textFilter is applied again because these EditTexts are new
                            // instances from the inflate above.
                            treasure1.setFilters(new InputFilter[]{textFilter});
                            treasure2.setFilters(new InputFilter[]{textFilter});
                            treasure3.setFilters(new InputFilter[]{textFilter});
                            treasure4.setFilters(new InputFilter[]{textFilter});
                            treasure5.setFilters(new InputFilter[]{textFilter});

                        if(tutorial) {//데모플레이 상황이면 데모용 보물 데이터를 불러옴
                            // Demo values are filled only while the first treasure is still empty,
                            // so returning to this page does not overwrite edits. demobooking1..3,
                            // when set, take priority over the string resources. Every count
                            // becomes "1".
                            if (data_treasure1.equals("")) {
                                if(demobooking1.equals("")) {
                                    data_treasure1 = getString(R.string.makeroom_demotresure1);
                                }else{
                                    data_treasure1 = demobooking1;
                                }

                                if(demobooking2.equals("")) {
                                    data_treasure2 = getString(R.string.makeroom_demotresure2);
                                }else{
                                    data_treasure2 = demobooking2;
                                }

                                if(demobooking3.equals("")) {
                                    data_treasure3 = getString(R.string.makeroom_demotresure3);
                                }else{
                                    data_treasure3 = demobooking3;
                                }


                                data_treasure4 = getString(R.string.makeroom_demotresure4);
                                data_treasure5 = getString(R.string.makeroom_demotresure5);
                                data_count1 = "1";
                                data_count2 = "1";
                                data_count3 = "1";
                                data_count4 = "1";
                                data_count5 = "1";
                            }
                        }else{
                            if(bookingcheck2 ==1) {
                                //예약된 방 정보를 한 번만 불러옴
                                bookingcheck2 = 2;
                                data_treasure1 = booking_data.getROOM_TREASURE1();
                                data_treasure2 = booking_data.getROOM_TREASURE2();
                                data_treasure3 = booking_data.getROOM_TREASURE3();
                                data_treasure4 = booking_data.getROOM_TREASURE4();
                                data_treasure5 = booking_data.getROOM_TREASURE5();
                                data_count1 = booking_data.getROOM_TCOUNT1();
                                data_count2 = booking_data.getROOM_TCOUNT2();
                                data_count3 = booking_data.getROOM_TCOUNT3();
                                data_count4 = booking_data.getROOM_TCOUNT4();
                                data_count5 = booking_data.getROOM_TCOUNT5();
                            }

                        }


                        // These fields are filled on every visit from whichever source ran above:
                        // demo, booking, or earlier saved input.
                        treasure1.setText(data_treasure1);
                        treasure2.setText(data_treasure2);
                        treasure3.setText(data_treasure3);
                        treasure4.setText(data_treasure4);
                        treasure5.setText(data_treasure5);
                        count1.setText(data_count1);
                        count2.setText(data_count2);
                        count3.setText(data_count3);
                        count4.setText(data_count4);
                        count5.setText(data_count5);

                        //점수는 최대 100으로 제한
                        count1.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                            @Override
                            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                                String value = count1.getText().toString();
                                if(!value.equals("")) {
                                    // The field must hold digits within int range, because
                                    // parseInt throws on anything else, for example "2147483648".
                                    // Empty text is skipped. Values above 100 are reset to "100"
                                    // and the max-point dialog is shown.
                                    if(Integer.parseInt(value) > 100) {
                                        count1.setText("100");
                                        viewCustomDialog(0,getString(R.string.makeroom_maxpoint),getString(R.string.ok),"",R.layout.dialog_custom2, R.drawable.style_button2, 8);
                                    }
                                }
                                // Returning false lets the default editor action run after the
                                // check.
                                return false;
                            }
                        });
                        count2.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                            @Override
                            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                                String value = count2.getText().toString();
                                if(!value.equals("")) {
                                    if(Integer.parseInt(value) > 100) {
                                        count2.setText("100");
                                        viewCustomDialog(0,getString(R.string.makeroom_maxpoint),getString(R.string.ok),"",R.layout.dialog_custom2, R.drawable.style_button2, 8);
                                    }
                                }
                                return false;
                            }
                        });
                        count3.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                            @Override
                            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                                String value = count3.getText().toString();
                                if(!value.equals("")) {
                                    if(Integer.parseInt(value) > 100) {
                                        count3.setText("100");
                                        viewCustomDialog(0,getString(R.string.makeroom_maxpoint),getString(R.string.ok),"",R.layout.dialog_custom2, R.drawable.style_button2, 8);
                                    }
                                }
                                return false;
                            }
                        });
                        count4.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                            @Override
                            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                                String value = count4.getText().toString();
                                if(!value.equals("")) {
                                    if(Integer.parseInt(value) > 100) {
                                        count4.setText("100");
                                        viewCustomDialog(0,getString(R.string.makeroom_maxpoint),getString(R.string.ok),"",R.layout.dialog_custom2, R.drawable.style_button2, 8);
                                    }
                                }
                                return false;
                            }
                        });
                        count5.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                            @Override
                            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                                String value = count5.getText().toString();
                                if(!value.equals("")) {
                                    if(Integer.parseInt(value) > 100) {
                                        count5.setText("100");
                                        viewCustomDialog(0,getString(R.string.makeroom_maxpoint),getString(R.string.ok),"",R.layout.dialog_custom2, R.drawable.style_button2, 8);
                                    }
								}
                                return false;
                            }
                        });

                        break;
                    case 2://랭크 순위 보물 입력 게임일때 입력창 생성 처리
                        //초기화
                        treasurelist.clear();

                        inflater.inflate(R.layout.activity_room_info4, contentViewer, true);

                        treasuretitle.setImageResource(R.drawable.treasure_en);

                        // One rank row per player, so data_people must hold a plain integer and
                        // temptext2 at least that many entries. For example, "3" builds rows for
                        // ranks 1 to 3 and reads temptext2[0..2].
                        int counts = Integer.parseInt(data_people);
                        LinearLayout.LayoutParams layoutParams;
                        LinearLayout rankinput;

                        DisplayMetrics metrics = getResources().getDisplayMetrics();


                        ranktreasure = (LinearLayout)findViewById(R.id.ranktreasure);
                        for(int i=0;i<counts;i++) {
                            //LinearLayout
                            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Math.round(40 * metrics.density));
                            rankinput = new LinearLayout(inflater.getContext());
                            rankinput.setLayoutParams(layoutParams);
                            rankinput.setGravity(Gravity.CENTER);
                            rankinput.setOrientation(LinearLayout.HORIZONTAL);

                            //순위 표시
                            TextView rank = new TextView(inflater.getContext());
                            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, Math.round(30 * metrics.density));
                            layoutParams.setMargins(Math.round(10 * metrics.density), 0, 0, 0);

                            rank.setLayoutParams(layoutParams);
                            rank.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
                            // For i = 0 the label is "1", then the start_rank string, then ":".
                            rank.setText((i + 1) + getString(R.string.start_rank)+":");
                            rank.setTextColor(Color.argb(255,107,69,21));
                            // The TextView.setTextSize(float) overload takes scaled pixels (sp).
                            rank.setTextSize(20);
                            rank.setPaintFlags(Paint.FAKE_BOLD_TEXT_FLAG);

                            //보물 명 입력
                            EditText roomname = new EditText(inflater.getContext());
                            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, Math.round(30 * metrics.density));
                            layoutParams.setMargins(Math.round(10 * metrics.density), 0, Math.round(10 * metrics.density), 0);

                            // With weight 1, the name field takes the width left over beside the
                            // rank label.
                            layoutParams.weight = 1;
                            roomname.setLayoutParams(layoutParams);
                            roomname.setGravity(Gravity.CENTER);
                            roomname.setEms(10);
                            roomname.setHint(getString(R.string.makeroom_settresure));
                            roomname.setImeOptions(EditorInfo.IME_ACTION_DONE);
                            roomname.setInputType(EditorInfo.TYPE_TEXT_VARIATION_PERSON_NAME);
                            roomname.setBackgroundResource(R.drawable.style_edittext);
                            // Padding here is in raw pixels, unlike the dp-scaled sizes above.
                            roomname.setPadding(0,10,0,0);

                            roomname.setText(temptext2[i]);

                            roomname.setFilters(new InputFilter[]{textFilter});
                            // The row is added at index i, so the list order follows rank order.
                            treasurelist.add(i,roomname);

                            rankinput.addView(rank);
                            rankinput.addView(roomname);
                            ranktreasure.addView(rankinput);
                        }

                        break;
                    case 3://팀 대결 게임일때
                        inflater.inflate(R.layout.activity_room_info2, contentViewer, true);

                        treasuretitle.setImageResource(R.drawable.treasure_en);

                        treasure1 = (EditText) findViewById(R.id.treasure1);
                        treasure2 = (EditText) findViewById(R.id.treasure2);
                        treasure3 = (EditText) findViewById(R.id.treasure3);
                        treasure4 = (EditText) findViewById(R.id.treasure4);

                        treasure1.setFilters(new InputFilter[]{textFilter});
                        treasure2.setFilters(new InputFilter[]{textFilter});
                        treasure3.setFilters(new InputFilter[]{textFilter});
                        treasure4.setFilters(new InputFilter[]{textFilter});

                        // Team play reads all five booked treasures and counts, but this layout
                        // shows only the first four treasures and no counts.
                        if(!tutorial) {
                            if(bookingcheck2 ==1) {
                                //예약된 방 정보를 한 번만 불러옴
                                bookingcheck2 = 2;
                                data_treasure1 = booking_data.getROOM_TREASURE1();
                                data_treasure2 = booking_data.getROOM_TREASURE2();
                                data_treasure3 = booking_data.getROOM_TREASURE3();
                                data_treasure4 = booking_data.getROOM_TREASURE4();
                                data_treasure5 = booking_data.getROOM_TREASURE5();
                                data_count1 = booking_data.getROOM_TCOUNT1();
                                data_count2 = booking_data.getROOM_TCOUNT2();
                                data_count3 = booking_data.getROOM_TCOUNT3();
                                data_count4 = booking_data.getROOM_TCOUNT4();
                                data_count5 = booking_data.getROOM_TCOUNT5();
                            }
                        }


                        treasure1.setText(data_treasure1);
                        treasure2.setText(data_treasure2);
                        treasure3.setText(data_treasure3);
                        treasure4.setText(data_treasure4);

                        rank3 = (LinearLayout)findViewById(R.id.rank3);
                        rank4 = (LinearLayout)findViewById(R.id.rank4);

                        // teamNum 2 hides rank3 and rank4, 3 shows only rank3, and 4 shows both.
                        // INVISIBLE keeps each row's space in the layout. Any other value leaves
                        // the inflated visibility unchanged.
                        switch (teamNum) {
                            case 2:
                                rank3.setVisibility(View.INVISIBLE);
                                rank4.setVisibility(View.INVISIBLE);
                                break;
                            case 3:
                                rank3.setVisibility(View.VISIBLE);
                                rank4.setVisibility(View.INVISIBLE);
                                break;
                            case 4:
                                rank3.setVisibility(View.VISIBLE);
                                rank4.setVisibility(View.VISIBLE);
                                break;
                        }
                        break;
                }

                if(tutorialnum == 11) {
                    // tutorialnum is moved from 11 to 3 before the dialog, so the dialog shows
                    // once for that state.
                    tutorialnum = 3;

                    makeButton.setBackground(getResources().getDrawable(R.drawable.next_1));
                    imgright.setVisibility(View.INVISIBLE);

                    viewCustomDialog(0,getString(R.string.makeroom_demoplay4),getString(R.string.ok),"",R.layout.dialog_custom6, R.drawable.style_button2, 13);
                }

                // Page 2 highlights step 3 and its arrow.
                if(playType != 3){
                    input11.setBackground(getResources().getDrawable(R.drawable.bt_text_1_e_off));
                    input12.setBackground(getResources().getDrawable(R.drawable.bt_text_2_e_off));
                    input13.setBackground(getResources().getDrawable(R.drawable.bt_text_3_e));
                    input14.setBackground(getResources().getDrawable(R.drawable.bt_text_4_e_off));
                    arinput11.setVisibility(View.INVISIBLE);
                    arinput12.setVisibility(View.INVISIBLE);
                    arinput13.setVisibility(View.VISIBLE);
                }else{
                    input21.setBackground(getResources().getDrawable(R.drawable.bt_text_1_e_off));
                    input22.setBackground(getResources().getDrawable(R.drawable.bt_text_2_e_off));
                    input23.setBackground(getResources().getDrawable(R.drawable.bt_text_3_e));
                    input24.setBackground(getResources().getDrawable(R.drawable.bt_text_4_e_off));
                    input25.setBackground(getResources().getDrawable(R.drawable.bt_text_9_e_off));
                    arinput21.setVisibility(View.INVISIBLE);
                    arinput22.setVisibility(View.INVISIBLE);
                    arinput23.setVisibility(View.VISIBLE);
                    arinput24.setVisibility(View.INVISIBLE);
                }

                break;
            case 3://방만들기 04
                // makeButton2 is not touched here, so it keeps the visibility set on an earlier
                // page.
                contentViewer.removeAllViews();
                inflater.inflate(R.layout.activity_room_info7, contentViewer, true);

                inputgreetings = (EditText) findViewById(R.id.greetings);
                inputgreetings.setFilters(new InputFilter[]{textFilter});
                inputgreetings.setText(greetings);

                treasuretitle.setImageResource(R.drawable.option_en);

                // Page 3 is the last step for non-team modes, so no arrow is shown in that bar.
                // Team play instead shows arinput24, leading to step 5.
                if(playType != 3){
                    input11.setBackground(getResources().getDrawable(R.drawable.bt_text_1_e_off));
                    input12.setBackground(getResources().getDrawable(R.drawable.bt_text_2_e_off));
                    input13.setBackground(getResources().getDrawable(R.drawable.bt_text_3_e_off));
                    input14.setBackground(getResources().getDrawable(R.drawable.bt_text_4_e));
                    arinput11.setVisibility(View.INVISIBLE);
                    arinput12.setVisibility(View.INVISIBLE);
                    arinput13.setVisibility(View.INVISIBLE);
                }else{
                    input21.setBackground(getResources().getDrawable(R.drawable.bt_text_1_e_off));
                    input22.setBackground(getResources().getDrawable(R.drawable.bt_text_2_e_off));
                    input23.setBackground(getResources().getDrawable(R.drawable.bt_text_3_e_off));
                    input24.setBackground(getResources().getDrawable(R.drawable.bt_text_4_e));
                    input25.setBackground(getResources().getDrawable(R.drawable.bt_text_9_e_off));
                    arinput21.setVisibility(View.INVISIBLE);
                    arinput22.setVisibility(View.INVISIBLE);
                    arinput23.setVisibility(View.INVISIBLE);
                    arinput24.setVisibility(View.VISIBLE);
                }

                break;
        }
    }

    // Saves the current page's inputs, then builds the layout and button states for the requested page.
    public void goPage(int pageNUM) {
        // this.pageNUM still holds the page being left, because the parameter of the same name is
        // only copied in below. Its inputs must be read now: every page except 1 clears
        // contentViewer and inflates new views, so anything typed would be lost once the switch
        // below runs.
        switch (this.pageNUM) {
            case 2:

                switch (playType) {
                    case 1:

                        data_treasure1 = treasure1.getText().toString();
                        data_treasure2 = treasure2.getText().toString();
                        data_treasure3 = treasure3.getText().toString();
                        data_treasure4 = treasure4.getText().toString();
                        data_treasure5 = treasure5.getText().toString();


                        data_count1 = count1.getText().toString();
                        data_count2 = count2.getText().toString();
                        data_count3 = count3.getText().toString();
                        data_count4 = count4.getText().toString();
                        data_count5 = count5.getText().toString();

                        break;
                    case 2:

                        // Copies each generated rank field into temptext2 by index, so temptext2
                        // must have at least as many slots as treasurelist. treasurelist is only
                        // ever filled for playType 2.
                        int place = treasurelist.size();
                        for (int i = 0; i < place; i++) {
                            temptext2[i] = treasurelist.get(i).getText().toString();
                        }
                        break;
                    // Team play has only four treasure fields on page 2, so data_treasure5 and the
                    // counts keep their earlier values.
                    case 3:
                        data_treasure1 = treasure1.getText().toString();
                        data_treasure2 = treasure2.getText().toString();
                        data_treasure3 = treasure3.getText().toString();
                        data_treasure4 = treasure4.getText().toString();

                        break;
                }

                break;
            case 3:

                greetings = inputgreetings.getText().toString();

                break;
            // Page 4 has no case in the switch below, so these team names are only saved here.
            case 4:

                teamname1 = inputteam1.getText().toString();
                teamname2 = inputteam2.getText().toString();
                teamname3 = inputteam3.getText().toString();
                teamname4 = inputteam4.getText().toString();

                break;
        }

        // Assign only after the old page is saved. Moving this above the first switch would save
        // the wrong page's fields.
        this.pageNUM = pageNUM;

        switch (this.pageNUM) {
            case 0:
                makeButton2.setVisibility(View.INVISIBLE);

                contentViewer.removeAllViews();
                inflater.inflate(R.layout.activity_room_info_en, contentViewer, true);

                // contentViewer was just emptied, so findViewById returns views from the newly
                // inflated layout, not stale ones.
                teamView = (LinearLayout) findViewById(R.id.team);
                // The team section stays hidden here whatever playType is; only the master section
                // depends on a flag.
                teamView.setVisibility(View.INVISIBLE);
                roomView = (LinearLayout) findViewById(R.id.master);
                if (master == 1) {
                    roomView.setVisibility(View.VISIBLE);

                } else {
                    roomView.setVisibility(View.INVISIBLE);
                }

                input_info1();

                roomName.setText(data_name);
                roomPW.setText(data_pw);
                roomPeople.setText(data_people);

                // Only the listed values select a button. Any other playType, playTime or distance
                // leaves the group as the layout defines it.
                switch (playType) {
                    case 1:
                        playStyle.check(R.id.oneplay);
                        break;
                    case 2:
                        playStyle.check(R.id.rankplay);
                        break;
                    case 3:
                        playStyle.check(R.id.teamplay);
                        break;
                }
                switch (playTime) {
                    case 30:
                        play_Time.check(R.id.time30);
                        break;
                    case 60:
                        play_Time.check(R.id.time60);
                        break;
                    case 90:
                        play_Time.check(R.id.time90);
                        break;
                }
                switch (distance) {
                    case 100:
                        missionDistance.check(R.id.distance1);
                        break;
                    case 200:
                        missionDistance.check(R.id.distance2);
                        break;
                    case 300:
                        missionDistance.check(R.id.distance3);
                        break;
                }
                // The team count is restored only for team play, and the room choice only when
                // master is 1, matching which sections are meant to be used.
                if (playType == 3) {
                    switch (teamNum) {
                        case 2:
                            team_Num.check(R.id.team2);
                            break;
                        case 3:
                            team_Num.check(R.id.team3);
                            break;
                        case 4:
                            team_Num.check(R.id.team4);
                            break;
                    }
                }
                if (master == 1) {
                    switch (roomNum) {
                        case 1:
                            room_Num.check(R.id.room1);
                            break;
                        case 2:
                            room_Num.check(R.id.room2);
                            break;
                    }
                }


                // Modes other than 3 use four step tabs (input11–14, arrows arinput11–13). Team
                // play uses five tabs (input21–25, arrows arinput21–24). Each page marks its own
                // tab and arrow in the set that matches playType.
                if (playType != 3) {
                    input11.setBackground(getResources().getDrawable(R.drawable.bt_text_1_e));
                    input12.setBackground(getResources().getDrawable(R.drawable.bt_text_2_e_off));
                    input13.setBackground(getResources().getDrawable(R.drawable.bt_text_3_e_off));
                    input14.setBackground(getResources().getDrawable(R.drawable.bt_text_4_e_off));

                    arinput11.setVisibility(View.VISIBLE);
                    arinput12.setVisibility(View.INVISIBLE);
                    arinput13.setVisibility(View.INVISIBLE);
                } else {
                    input21.setBackground(getResources().getDrawable(R.drawable.bt_text_1_e));
                    input22.setBackground(getResources().getDrawable(R.drawable.bt_text_2_e_off));
                    input23.setBackground(getResources().getDrawable(R.drawable.bt_text_3_e_off));
                    input24.setBackground(getResources().getDrawable(R.drawable.bt_text_4_e_off));
                    input25.setBackground(getResources().getDrawable(R.drawable.bt_text_9_e_off));

                    arinput21.setVisibility(View.VISIBLE);
                    arinput22.setVisibility(View.INVISIBLE);
                    arinput23.setVisibility(View.INVISIBLE);
                    arinput24.setVisibility(View.INVISIBLE);
                }

                break;
            case 1:
                // Page 1 does not clear contentViewer here; its content comes from
                // settingmissionlist().
                makeButton2.setVisibility(View.VISIBLE);

                settingmissionlist();

                // Moving tutorialnum from 2 to 10 before showing the dialog means it appears only
                // on the first visit to page 1 at that tutorial step.
                if (tutorialnum == 2) {

                    tutorialnum = 10;

                    makeButton.setBackground(getResources().getDrawable(R.drawable.next_1));
                    imgright.setVisibility(View.INVISIBLE);

                    viewCustomDialog(0, getString(R.string.makeroom_demoplay12), getString(R.string.ok), "", R.layout.dialog_custom6, R.drawable.style_button2, 31);
                }

                if (playType != 3) {
                    input11.setBackground(getResources().getDrawable(R.drawable.bt_text_1_e_off));
                    input12.setBackground(getResources().getDrawable(R.drawable.bt_text_2_e));
                    input13.setBackground(getResources().getDrawable(R.drawable.bt_text_3_e_off));
                    input14.setBackground(getResources().getDrawable(R.drawable.bt_text_4_e_off));

                    arinput11.setVisibility(View.INVISIBLE);
                    arinput12.setVisibility(View.VISIBLE);
                    arinput13.setVisibility(View.INVISIBLE);
                } else {
                    input21.setBackground(getResources().getDrawable(R.drawable.bt_text_1_e_off));
                    input22.setBackground(getResources().getDrawable(R.drawable.bt_text_2_e));
                    input23.setBackground(getResources().getDrawable(R.drawable.bt_text_3_e_off));
                    input24.setBackground(getResources().getDrawable(R.drawable.bt_text_4_e_off));
                    input25.setBackground(getResources().getDrawable(R.drawable.bt_text_9_e_off));

                    arinput21.setVisibility(View.INVISIBLE);
                    arinput22.setVisibility(View.VISIBLE);
                    arinput23.setVisibility(View.INVISIBLE);
                    arinput24.setVisibility(View.INVISIBLE);
                }
                break;
            case 2:
                makeButton2.setVisibility(View.VISIBLE);
                contentViewer.removeAllViews();
                switch (playType) {
                    case 1:
                        inflater.inflate(R.layout.activity_room_info3, contentViewer, true);


                        treasuretitle.setImageResource(R.drawable.treasure_en);

                        treasure1 = (EditText) findViewById(R.id.treasure1);
                        treasure2 = (EditText) findViewById(R.id.treasure2);
                        treasure3 = (EditText) findViewById(R.id.treasure3);
                        treasure4 = (EditText) findViewById(R.id.treasure4);
                        treasure5 = (EditText) findViewById(R.id.treasure5);

                        count1 = (EditText) findViewById(R.id.count1);
                        count2 = (EditText) findViewById(R.id.count2);
                        count3 = (EditText) findViewById(R.id.count3);
                        count4 = (EditText) findViewById(R.id.count4);
                        count5 = (EditText) findViewById(R.id.count5);

                        // setFilters replaces the whole filter array, so textFilter becomes the
                        // only filter on each treasure field, including any set in the layout.
                        treasure1.setFilters(new InputFilter[]{textFilter});
                        treasure2.setFilters(new InputFilter[]{textFilter});
                        treasure3.setFilters(new InputFilter[]{textFilter});
                        treasure4.setFilters(new InputFilter[]{textFilter});
                        treasure5.setFilters(new InputFilter[]{textFilter});

                        // Demo values are filled only while data_treasure1 is empty, so returning
                        // to this page keeps what the user typed. Each of the first three falls
                        // back to a string resource when its demobooking value is empty. Every
                        // count defaults to "1".
                        if (tutorial) {
                            if (data_treasure1.equals("")) {
                                if (demobooking1.equals("")) {
                                    data_treasure1 = getString(R.string.makeroom_demotresure1);
                                } else {
                                    data_treasure1 = demobooking1;
                                }
                                if (demobooking2.equals("")) {
                                    data_treasure2 = getString(R.string.makeroom_demotresure2);
                                } else {
                                    data_treasure2 = demobooking2;
                                }
                                if (demobooking3.equals("")) {
                                    data_treasure3 = getString(R.string.makeroom_demotresure3);
                                } else {
                                    data_treasure3 = demobooking3;
                                }
                                data_treasure4 = getString(R.string.makeroom_demotresure4);
                                data_treasure5 = getString(R.string.makeroom_demotresure5);

                                data_count1 = "1";
                                data_count2 = "1";
                                data_count3 = "1";
                                data_count4 = "1";
                                data_count5 = "1";
                            }
                        } else {
                            // bookingcheck2 goes from 1 to 2 on the first load, so booking_data
                            // fills the fields once. Later visits show the user's edits instead of
                            // reloading it.
                            if (bookingcheck2 == 1) {

                                bookingcheck2 = 2;

                                data_treasure1 = booking_data.getROOM_TREASURE1();
                                data_treasure2 = booking_data.getROOM_TREASURE2();
                                data_treasure3 = booking_data.getROOM_TREASURE3();
                                data_treasure4 = booking_data.getROOM_TREASURE4();
                                data_treasure5 = booking_data.getROOM_TREASURE5();

                                data_count1 = booking_data.getROOM_TCOUNT1();
                                data_count2 = booking_data.getROOM_TCOUNT2();
                                data_count3 = booking_data.getROOM_TCOUNT3();
                                data_count4 = booking_data.getROOM_TCOUNT4();
                                data_count5 = booking_data.getROOM_TCOUNT5();
                            }
                        }

                        treasure1.setText(data_treasure1);
                        treasure2.setText(data_treasure2);
                        treasure3.setText(data_treasure3);
                        treasure4.setText(data_treasure4);
                        treasure5.setText(data_treasure5);

                        count1.setText(data_count1);
                        count2.setText(data_count2);
                        count3.setText(data_count3);
                        count4.setText(data_count4);
                        count5.setText(data_count5);

                        // Caps this count at 100 when the editor action fires. Empty text is
                        // skipped. Returning false leaves the action unconsumed, so the keyboard's
                        // default handling (such as closing on Done) still runs. Example: "250"
                        // becomes "100" and the max-point dialog is shown, while "100" itself is
                        // left alone.
                        count1.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                            @Override
                            public boolean onEditorAction(TextView tv, int actionId,
                                                          KeyEvent event) {


                                String check_num = count1.getText().toString();
                                if (!check_num.equals("")) {
                                    if (Integer.parseInt(check_num) > 100) {
                                        count1.setText("100");
                                        viewCustomDialog(0, getString(R.string.makeroom_maxpoint), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 8);
                                    }
                                }

                                return false;
                            };
                        });

                        // Same 100 cap as count1.
                        count2.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                            @Override
                            public boolean onEditorAction(TextView tv, int actionId,
                                                          KeyEvent event) {


                                String check_num = count2.getText().toString();
                                if (!check_num.equals("")) {
                                    if (Integer.parseInt(check_num) > 100) {
                                        count2.setText("100");
                                        viewCustomDialog(0, getString(R.string.makeroom_maxpoint), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 8);
                                    }
                                }

                                return false;
                            };
                        });

                        // Same 100 cap as count1.
                        count3.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                            @Override
                            public boolean onEditorAction(TextView tv, int actionId,
                                                          KeyEvent event) {


                                String check_num = count3.getText().toString();
                                if (!check_num.equals("")) {
                                    if (Integer.parseInt(check_num) > 100) {
                                        count3.setText("100");
                                        viewCustomDialog(0, getString(R.string.makeroom_maxpoint), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 8);
                                    }
                                }


                                return false;
                            };
                        });

                        // Same 100 cap as count1.
                        count4.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                            @Override
                            public boolean onEditorAction(TextView tv, int actionId,
                                                          KeyEvent event) {
                                String check_num = count4.getText().toString();
                                if (!check_num.equals("")) {
                                    if (Integer.parseInt(check_num) > 100) {
                                        count4.setText("100");
                                        viewCustomDialog(0, getString(R.string.makeroom_maxpoint), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 8);
                                    }
                                }


                                return false;
                            };
                        });

                        // Same 100 cap as count1.
                        count5.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                            @Override
                            public boolean onEditorAction(TextView tv, int actionId,
                                                          KeyEvent event) {
                                String check_num = count5.getText().toString();
                                if (!check_num.equals("")) {
                                    if (Integer.parseInt(check_num) > 100) {
                                        count5.setText("100");
                                        viewCustomDialog(0, getString(R.string.makeroom_maxpoint), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 8);
                                    }
                                }


                                return false;
                            };
                        });
                        break;
                    case 2:

                        // Rebuilt from scratch on each visit, so indices in treasurelist line up
                        // with row numbers and with temptext2 when the page is saved.
                        treasurelist.clear();
                        inflater.inflate(R.layout.activity_room_info4, contentViewer, true);
                        treasuretitle.setImageResource(R.drawable.treasure_en);

                        // One rank row is built per player. data_people must hold a plain integer
                        // here, since Integer.parseInt throws on empty or non-numeric text.
                        // temptext2 must also have at least this many entries.
                        int cou = Integer.parseInt(data_people);

                        Resources r = getResources();
                        float px;
                        DisplayMetrics metrics = r.getDisplayMetrics();

                        LinearLayout.LayoutParams params;
                        LinearLayout.LayoutParams textParams;
                        LinearLayout.LayoutParams editParams;
                        LinearLayout layout;
                        TextView text;
                        EditText edit;
                        int pxInt;

                        ranktreasure = (LinearLayout) findViewById(R.id.ranktreasure);

                        for (int i = 0; i < cou; i++) {

                            // Sizes are given in dp and scaled by the screen density, then
                            // rounded. At density 1.5 the row is 40×1.5 = 60 px high, the label
                            // and field are 30×1.5 = 45 px, and the margins are 10×1.5 = 15 px. At
                            // 2.625 they become 105, 79 (78.75 rounded) and 26 px.
                            px = 40 * metrics.density;
                            pxInt = Math.round(px);
                            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, pxInt);
                            layout = new LinearLayout(inflater.getContext());
                            layout.setLayoutParams(params);
                            layout.setGravity(Gravity.CENTER);
                            layout.setOrientation(LinearLayout.HORIZONTAL);

                            // TextView
                            px = 30 * metrics.density;
                            pxInt = Math.round(px);
                            text = new TextView(inflater.getContext());
                            textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, pxInt);
                            px = 10 * metrics.density;
                            pxInt = Math.round(px);
                            textParams.setMargins(pxInt, 0, 0, 0);
                            text.setLayoutParams(textParams);
                            text.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                            // The label is the 1-based rank number followed by the rank string and
                            // a colon, so the first row starts with "1".
                            text.setText((i + 1) + getString(R.string.start_rank) + ":");
                            text.setTextColor(0xFF6B4515);
                            text.setTextSize(20);
                            text.setPaintFlags(Paint.FAKE_BOLD_TEXT_FLAG);


                            // EditText
                            px = 30 * metrics.density;
                            pxInt = Math.round(px);
                            edit = new EditText(inflater.getContext());
                            editParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, pxInt);
                            px = 10 * metrics.density;
                            pxInt = Math.round(px);
                            editParams.setMargins(pxInt, 0, pxInt, 0);
                            // A weight of 1 lets the field take the row width left after the label
                            // and margins.
                            editParams.weight = 1;
                            edit.setLayoutParams(editParams);
                            edit.setGravity(Gravity.CENTER);
                            edit.setEms(10);
                            edit.setHint(getString(R.string.makeroom_settresure));
                            edit.setImeOptions(EditorInfo.IME_ACTION_DONE);
                            edit.setInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
                            edit.setBackgroundResource(R.drawable.style_edittext);
                            // This padding is in raw pixels, unlike the density-scaled sizes
                            // above.
                            edit.setPadding(0,10,0,0);
                            // Restores the text saved for this rank when the page was last left,
                            // so row i always maps to temptext2[i].
                            edit.setText(temptext2[i]);
                            edit.setFilters(new InputFilter[]{textFilter});

                            // Inserting at i keeps treasurelist in row order. This only works
                            // because the list was cleared before the loop.
                            treasurelist.add(i, edit);

                            // Add in linear layout
                            layout.addView(text);
                            layout.addView(edit);
                            ranktreasure.addView(layout);

                        }
                        break;
                    case 3:
                        inflater.inflate(R.layout.activity_room_info2, contentViewer, true);

                        treasuretitle.setImageResource(R.drawable.treasure_en);

                        treasure1 = (EditText) findViewById(R.id.treasure1);
                        treasure2 = (EditText) findViewById(R.id.treasure2);
                        treasure3 = (EditText) findViewById(R.id.treasure3);
                        treasure4 = (EditText) findViewById(R.id.treasure4);

                        treasure1.setFilters(new InputFilter[]{textFilter});
                        treasure2.setFilters(new InputFilter[]{textFilter});
                        treasure3.setFilters(new InputFilter[]{textFilter});
                        treasure4.setFilters(new InputFilter[]{textFilter});

                        // Team play has no demo defaults. Booking data is still loaded only once,
                        // through the same bookingcheck2 step from 1 to 2.
                        if (!tutorial) {
                            if (bookingcheck2 == 1) {

                                bookingcheck2 = 2;

                                data_treasure1 = booking_data.getROOM_TREASURE1();
                                data_treasure2 = booking_data.getROOM_TREASURE2();
                                data_treasure3 = booking_data.getROOM_TREASURE3();
                                data_treasure4 = booking_data.getROOM_TREASURE4();
                                data_treasure5 = booking_data.getROOM_TREASURE5();

                                data_count1 = booking_data.getROOM_TCOUNT1();
                                data_count2 = booking_data.getROOM_TCOUNT2();
                                data_count3 = booking_data.getROOM_TCOUNT3();
                                data_count4 = booking_data.getROOM_TCOUNT4();
                                data_count5 = booking_data.getROOM_TCOUNT5();
                            }

                        }

                        treasure1.setText(data_treasure1);
                        treasure2.setText(data_treasure2);
                        treasure3.setText(data_treasure3);
                        treasure4.setText(data_treasure4);

                        rank3 = (LinearLayout) findViewById(R.id.rank3);
                        rank4 = (LinearLayout) findViewById(R.id.rank4);
                        // teamNum sets how many rank rows are shown. 2 shows ranks 1–2 and 4 shows
                        // all four. INVISIBLE keeps the hidden rows' space in the layout.
                        switch (teamNum) {
                            case 2:
                                rank3.setVisibility(View.INVISIBLE);
                                rank4.setVisibility(View.INVISIBLE);
                                break;
                            case 3:
                                rank3.setVisibility(View.VISIBLE);
                                rank4.setVisibility(View.INVISIBLE);
                                break;
                            case 4:
                                rank3.setVisibility(View.VISIBLE);
                                rank4.setVisibility(View.VISIBLE);
                                break;
                        }
                        break;
                }

                // As on page 1, tutorialnum is moved on (11 to 3) before the dialog opens, so it
                // is shown only once at this step.
                if (tutorialnum == 11) {

                    tutorialnum = 3;

                    makeButton.setBackground(getResources().getDrawable(R.drawable.next_1));
                    imgright.setVisibility(View.INVISIBLE);

                    viewCustomDialog(0, getString(R.string.makeroom_demoplay4), getString(R.string.ok), "", R.layout.dialog_custom6, R.drawable.style_button2, 13);
                }


                // On page 2 the third tab is marked active.
                if (playType != 3) {
                    input11.setBackground(getResources().getDrawable(R.drawable.bt_text_1_e_off));
                    input12.setBackground(getResources().getDrawable(R.drawable.bt_text_2_e_off));
                    input13.setBackground(getResources().getDrawable(R.drawable.bt_text_3_e));
                    input14.setBackground(getResources().getDrawable(R.drawable.bt_text_4_e_off));

                    arinput11.setVisibility(View.INVISIBLE);
                    arinput12.setVisibility(View.INVISIBLE);
                    arinput13.setVisibility(View.VISIBLE);
                } else {
                    input21.setBackground(getResources().getDrawable(R.drawable.bt_text_1_e_off));
                    input22.setBackground(getResources().getDrawable(R.drawable.bt_text_2_e_off));
                    input23.setBackground(getResources().getDrawable(R.drawable.bt_text_3_e));
                    input24.setBackground(getResources().getDrawable(R.drawable.bt_text_4_e_off));
                    input25.setBackground(getResources().getDrawable(R.drawable.bt_text_9_e_off));

                    arinput21.setVisibility(View.INVISIBLE);
                    arinput22.setVisibility(View.INVISIBLE);
                    arinput23.setVisibility(View.VISIBLE);
                    arinput24.setVisibility(View.INVISIBLE);
                }
                break;
            case 3:

                // The greeting page is rebuilt each visit and refilled from greetings, which is
                // saved when this page is left.
                contentViewer.removeAllViews();
                inflater.inflate(R.layout.activity_room_info7, contentViewer, true);


                inputgreetings = (EditText) findViewById(R.id.greetings);
                inputgreetings.setFilters(new InputFilter[]{textFilter});
                inputgreetings.setText(greetings);

                treasuretitle.setImageResource(R.drawable.option_en);

                // On this page no step arrow is shown for modes other than 3, while team play
                // shows its fourth arrow.
                if (playType != 3) {
                    input11.setBackground(getResources().getDrawable(R.drawable.bt_text_1_e_off));
                    input12.setBackground(getResources().getDrawable(R.drawable.bt_text_2_e_off));
                    input13.setBackground(getResources().getDrawable(R.drawable.bt_text_3_e_off));
                    input14.setBackground(getResources().getDrawable(R.drawable.bt_text_4_e));

                    arinput11.setVisibility(View.INVISIBLE);
                    arinput12.setVisibility(View.INVISIBLE);
                    arinput13.setVisibility(View.INVISIBLE);
                } else {
                    input21.setBackground(getResources().getDrawable(R.drawable.bt_text_1_e_off));
                    input22.setBackground(getResources().getDrawable(R.drawable.bt_text_2_e_off));
                    input23.setBackground(getResources().getDrawable(R.drawable.bt_text_3_e_off));
                    input24.setBackground(getResources().getDrawable(R.drawable.bt_text_4_e));
                    input25.setBackground(getResources().getDrawable(R.drawable.bt_text_9_e_off));

                    arinput21.setVisibility(View.INVISIBLE);
                    arinput22.setVisibility(View.INVISIBLE);
                    arinput23.setVisibility(View.INVISIBLE);
                    arinput24.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

	/**
	 * Rebuilds the mission list with one row per placed marker. Its button opens changemission
	 * with that marker's 1-based number and coordinates.
	 */
	public void settingmissionlist(){
		contentViewer.removeAllViews();
		inflater.inflate(R.layout.activity_room_info5_en, contentViewer, true);
		
		((ImageView)findViewById(R.id.inputmission)).setImageResource(R.drawable.mission_en);
		
		int srcount = 0;
		// This scans the first 200 slots, so missionMarker must hold at least 200 entries.
		for(int i=0; i<200; i++){
			if(missionMarker[i]!=null) srcount++; 
		}
		
		if(srcount>0){
			DisplayMetrics dm = getResources().getDisplayMetrics();
			LinearLayout addmission = (LinearLayout) findViewById(R.id.addmission);
			
			for(int i=0; i<missionMarker.length; i++){
				if(missionMarker[i]!=null){
					// This converts dp to pixels. 35dp at density 2.0 gives 70px.
					int marginPIX = Math.round(35 * dm.density); 
					LinearLayout.LayoutParams lp;
			        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, marginPIX);
			        final LinearLayout missionMaker = new LinearLayout(inflater.getContext());
			        missionMaker.setLayoutParams(lp);
			        missionMaker.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
			        missionMaker.setOrientation(LinearLayout.HORIZONTAL);
			        
			        int marginPIX1 = Math.round(30 * dm.density);		
					TextView textmission = new TextView(inflater.getContext());
					LinearLayout.LayoutParams txp = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, marginPIX1);
					txp.setMargins(Math.round(10 * dm.density), 0, 0, 0);
					textmission.setLayoutParams(txp);
					textmission.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
					textmission.setTextColor(0xff6b4515);
					textmission.setTextSize(20);
					textmission.setPaintFlags(Paint.FAKE_BOLD_TEXT_FLAG);
					
					// Codes 2 and 3 map to user4 and user3 in that order. Any other code,
					// including negative ones, shows the mtype1 label.
					switch(inputcheck[i]){
						case 0: textmission.setText((i+1)+": " + getString(R.string.makeroom_user1));
							break;
						case 1: textmission.setText((i+1)+": " + getString(R.string.makeroom_user2));
							break;
						case 2: textmission.setText((i+1)+": " + getString(R.string.makeroom_user4));
							break;
						case 3: textmission.setText((i+1)+": " + getString(R.string.makeroom_user3));
							break;
						default: textmission.setText((i+1)+": " + getString(R.string.makeroom_mtype1));
							break;
					}
					missionMaker.addView(textmission);
					
					int marginPIX2 = Math.round(32 * dm.density);
					int marginPIX3 = Math.round(52 * dm.density);
					final Button bt = new Button(inflater.getContext());
					LinearLayout.LayoutParams btlp = new LinearLayout.LayoutParams(marginPIX3, marginPIX2);
					btlp.setMargins(Math.round(10 * dm.density), 0, 0, 0);
					bt.setLayoutParams(btlp);
					bt.setBackgroundResource(R.drawable.team_blue1); 
			        bt.setTextSize(10);
			        bt.setTextColor(0xffffffff);
			        bt.setGravity(Gravity.CENTER);
			        bt.setText("mission");
			        bt.setTag(i+1);
			        // Returning false lets the click still fire. The pressed drawable set here is
			        // put back in onClick.
			        bt.setOnTouchListener(new View.OnTouchListener() { 
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							bt.setBackground(getResources().getDrawable(R.drawable.team_blue2));
							return false;
						}
					});
					bt.setOnClickListener(new View.OnClickListener() { 
						@Override
						public void onClick(View v) { 
							bt.setBackground(getResources().getDrawable(R.drawable.team_blue1));
							// The tag was stored as an autoboxed int, so this cast unboxes it.
							int buttonID = (int) bt.getTag();
							
							// the tag is the 1-based mission number, the marker array is 0-based
							String missionGPS1 = missionMarker[buttonID-1].getPosition().latitude + "";
							String missionGPS2 = missionMarker[buttonID-1].getPosition().longitude + "";
			
							changemission(buttonID, missionGPS1, missionGPS2);
						}
					});
					missionMaker.addView(bt);
					 
					addmission.addView(missionMaker);
				}
			}
			// Returning here keeps the help text from showing; it appears only when no marker
			// exists.
			return;
		}
		((TextView) findViewById(R.id.textView11)).setText(R.string.makeroom_addmissionhelp2);
	} 

	/**
	 * Places mission markers. With ptsNUM 0 it scatters them on a random grid around the camera;
	 * otherwise it uses the stored missionPoints coordinates.
	 */
	public void setmissionpoint(){
		DisplayMetrics dm = getResources().getDisplayMetrics();
		
		if(ptsNUM==0){
			int[] randompoints = new int[400];
			for(int i=0; i<400; i++) randompoints[i]=0;
	
			
			// fill the grid column by column until every mission has a cell
			int column=0;
			// Cells are marked column by column (index%20 picks the column), top to bottom.
			// missionCount must be at most 400, because a column past 19 matches no cell and i
			// would stop growing.
			for(int i=0; i<missionCount;){
				for(int index=0; index<400 && i<missionCount; index++){
					if(index%20==column){ 
						randompoints[index] = 1;
						i++;
					}
				}
				column++;
			}
			
			// Each swap only moves a value between neighbours, so the number of marked cells stays
			// exactly missionCount while their places get scattered.
			for(int r=0; r<4000; r++){
				for(int i=0; i<399; i++){
					if(rand.nextInt(100)<65){
						// This local shadows the Random field only from here to the end of the
						// block, so the rand.nextInt call in the condition above still reads the
						// field.
						int rand = randompoints[i];
						randompoints[i] = randompoints[i+1]; 
						randompoints[i+1] = rand;
					}
				}
			}
			
			
			markercount=0; 
			LatLng camera = map.getCameraPosition().target; 
			double traceLat =0; 
			double traceLng =0; 

			int markerboxSize =0;
			
			// The start corner lies about half a grid span north-west of the camera. For 100, the
			// step is 2*0.000025 = 0.00005 and 19 steps span 0.00095, so 0.00045 roughly centers
			// the grid. For 200 the step is 0.0001 and the span 0.0019. For 300 the step is
			// 0.00015 and the span 0.00285.
			switch(distance){
				case 100: traceLat = camera.latitude+0.00045000000000000004; traceLng = camera.longitude-0.00045000000000000004;  markerboxSize=2;		
					break;
				case 200: traceLat = camera.latitude+0.0009000000000000001; traceLng = camera.longitude-0.0009000000000000001; markerboxSize=4; 		
					break;
				case 300: traceLat = camera.latitude+0.00135; traceLng = camera.longitude-0.00135; markerboxSize=6; 		
					break;
				default: traceLat = camera.latitude+0.00135; traceLng = camera.longitude-0.00135; markerboxSize=6; break;
			}
			
			
			int cnt=0;
			for(int i=0; i<400; i++){	
				if(randompoints[i]==1){
					MarkerOptions marker = new MarkerOptions();
					marker.title(getString(R.string.makeroom_missionpoint)+(cnt+1)); 
					// Row i/20 moves south and column i%20 moves east from the start corner, one
					// step per cell.
					marker.position(new LatLng(traceLat-markerboxSize*0.000025*(int)(i/20), traceLng+markerboxSize*0.000025*(i%20))); 
					
					// cnt counts marked cells in scan order, so the k-th marked cell takes mission
					// k. inputcheck, missionlist and missionMarker need at least missionCount
					// entries. A negative inputcheck entry always gets the default blue marker.
					if(inputcheck[cnt]>=0){ 
						if(!missionlist.get(cnt).getImgmarker1_name().equals("")){
							Bitmap bit1 = missionlist.get(cnt).getImgmarker1();
							
							// The bitmap's pixel size is multiplied by the screen density. A 40x40
							// image at density 2.0 becomes 80x80.
							Bitmap resized = Bitmap.createScaledBitmap(
									bit1,
									Math.round(bit1.getWidth() * dm.density),
									Math.round(bit1.getHeight() * dm.density),
									true);
							marker.icon(BitmapDescriptorFactory.fromBitmap(resized)); 
						}else{
							marker.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE)); 
						}
					}else{
						marker.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE)); 
					} 
					missionMarker[cnt] = map.addMarker(marker);
					cnt++;
					// The tag is the 1-based mission number. It is read after cnt++, so it equals
					// the number in the title.
					missionMarker[cnt-1].setTag(cnt); 
					markercount++; // 미션지점수 증가 
				}
			}
		}else{
			for(int i=0; i<missionPoints.size(); i++){
				MarkerOptions marker = new MarkerOptions();
				marker.title(getString(R.string.makeroom_missionpoint)+(i+1)); 
				// The coordinates are stored as decimal strings. Double.parseDouble throws
				// NumberFormatException on text that is not a number.
				double vg1 = Double.parseDouble(missionPoints.get(i).getGPS1());
				double vg2 = Double.parseDouble(missionPoints.get(i).getGPS2());
				marker.position(new LatLng(vg1, vg2)); 
				

				if(inputcheck[i]>=0){ 
					if(!missionlist.get(i).getImgmarker1_name().equals("")){
						Bitmap bit1 = missionlist.get(i).getImgmarker1();
						
						Bitmap resized = Bitmap.createScaledBitmap(
								bit1,
								Math.round(bit1.getWidth() * dm.density),
								Math.round(bit1.getHeight() * dm.density),
								true);
						marker.icon(BitmapDescriptorFactory.fromBitmap(resized)); 
					}else{
						marker.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE)); 
					}
				}else{
					marker.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE)); 
				}
				missionMarker[i] = map.addMarker(marker);
				missionMarker[i].setTag(i+1); // 미션마커에 순번을 붙여두자 
				markercount++; // 미션지점수 증가 
			}
		}
	}  

	public void setmissionpoint2(){
		DisplayMetrics dm = getResources().getDisplayMetrics();
		
		int[] randompoints = new int[100];
		// Only cells 0, 10 and 20 are marked, so exactly three points are placed. Cells 21 to 99
		// stay 0 by array default.
		for(int i=0; i<21; i++){
			if(i%10==0) randompoints[i] = 1;
			else randompoints[i]=0;
		}				

		for(int r=0; r<600; r++){
			for(int i=0; i<99; i++){
				if(rand.nextInt(100)<60){
					// As in setmissionpoint, the condition above reads the Random field; this
					// local only holds the cell being swapped.
					int rand = randompoints[i];
					randompoints[i] = randompoints[i+1]; 
					randompoints[i+1] = rand;
				}
			}
		}

		markercount=0; 
		LatLng camera = map.getCameraPosition().target; 
		// This is a 10x10 grid with a step of 0.00005, spanning 0.00045 degrees. The 0.0002 offset
		// puts the camera near its middle.
		double traceLat = camera.latitude+0.0002; 
		double traceLng = camera.longitude-0.0002; 
		
		int cnt=0;
		for(int i=0; i<100; i++){	
			if(randompoints[i]==1){
				MarkerOptions marker = new MarkerOptions();
				marker.title(getString(R.string.makeroom_missionpoint)+(cnt+1)); 
				marker.position(new LatLng(traceLat-0.00005*(int)(i/10), traceLng+0.00005*(i%10))); 
	
				if(inputcheck[cnt]>=0){ 
					if(!missionlist.get(cnt).getImgmarker1_name().equals("")){
						Bitmap bit1 = missionlist.get(cnt).getImgmarker1();
						
						Bitmap resized = Bitmap.createScaledBitmap(
								bit1,
								Math.round(bit1.getWidth() * dm.density),
								Math.round(bit1.getHeight() * dm.density),
								true);
						marker.icon(BitmapDescriptorFactory.fromBitmap(resized)); 
					}else{
						marker.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE)); 
					}
				}else{
					marker.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE)); 
				}
	
				missionMarker[cnt] = map.addMarker(marker);
				cnt++;
				missionMarker[cnt-1].setTag(cnt); 
				markercount++; 
			}
		}
		 
	}

	/**
	 * Checks run in this order and only the first failing one shows a dialog. The last argument
	 * tells the dialogs apart, and 1 is the final confirm.
	 */
	public void makeroomCheck(){
		if(data_name.equals("")){ 
			viewCustomDialog(0, getString(R.string.makeroom_makecheck1), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 2);
		} else if(playType==0){
			viewCustomDialog(0, getString(R.string.makeroom_makecheck2), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 3);
		} else if(playTime==0){
			viewCustomDialog(0, getString(R.string.makeroom_makecheck3), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 4);
		} else if(markercount<=0){
			viewCustomDialog(0, getString(R.string.makeroom_makecheck4), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 5);
		} else if(!pw_pass && data_pw.equals("")){
			viewCustomDialog(0, getString(R.string.makeroom_makecheck5), getString(R.string.makeroom_setpassword), getString(R.string.makeroom_nopassword), R.layout.dialog_custom, R.drawable.style_button2, 6);
		} else if(!treasure_pass){ 
			// playType 1 needs all five treasures. playType 3 needs one per team for 2 to 4 teams.
			// Any other type or team count goes straight to the confirm dialog.
			switch(playType){
				case 1: if(data_treasure1.equals("")||data_treasure2.equals("")||data_treasure3.equals("")||data_treasure4.equals("")||data_treasure5.equals("")){   
							viewCustomDialog(0, getString(R.string.makeroom_makecheck6), getString(R.string.makeroom_makecheck7), getString(R.string.makeroom_makecheck8), R.layout.dialog_custom, R.drawable.style_button2, 7);
						}else{
							viewCustomDialog(0, getString(R.string.makeroom_makeroom), getString(R.string.makeroom_make), getString(R.string.cancel), R.layout.dialog_custom, R.drawable.style_button2, 1);
						}
					break;
				case 3:
					switch(teamNum){
						case 2: if(data_treasure1.equals("")||data_treasure2.equals("")){
									viewCustomDialog(0, getString(R.string.makeroom_makecheck6), getString(R.string.makeroom_makecheck7), getString(R.string.makeroom_makecheck8), R.layout.dialog_custom, R.drawable.style_button2, 7);
								}else{
									viewCustomDialog(0, getString(R.string.makeroom_makeroom), getString(R.string.makeroom_make), getString(R.string.cancel), R.layout.dialog_custom, R.drawable.style_button2, 1);
								}
							break;
						case 3: if(data_treasure1.equals("")||data_treasure2.equals("")||data_treasure3.equals("")){
									viewCustomDialog(0, getString(R.string.makeroom_makecheck6), getString(R.string.makeroom_makecheck7), getString(R.string.makeroom_makecheck8), R.layout.dialog_custom, R.drawable.style_button2, 7);
								}else{
									viewCustomDialog(0, getString(R.string.makeroom_makeroom), getString(R.string.makeroom_make), getString(R.string.cancel), R.layout.dialog_custom, R.drawable.style_button2, 1);
								}
							break;
						case 4: if(data_treasure1.equals("")||data_treasure2.equals("")||data_treasure3.equals("")||data_treasure4.equals("")){
									viewCustomDialog(0, getString(R.string.makeroom_makecheck6), getString(R.string.makeroom_makecheck7), getString(R.string.makeroom_makecheck8), R.layout.dialog_custom, R.drawable.style_button2, 7);
								}else{
									viewCustomDialog(0, getString(R.string.makeroom_makeroom), getString(R.string.makeroom_make), getString(R.string.cancel), R.layout.dialog_custom, R.drawable.style_button2, 1);
								}
							break;
						default: viewCustomDialog(0, getString(R.string.makeroom_makeroom), getString(R.string.makeroom_make), getString(R.string.cancel), R.layout.dialog_custom, R.drawable.style_button2, 1);
							break;
					}
					break;
				default: viewCustomDialog(0, getString(R.string.makeroom_makeroom), getString(R.string.makeroom_make), getString(R.string.cancel), R.layout.dialog_custom, R.drawable.style_button2, 1);
			}
		} else{
			viewCustomDialog(0, getString(R.string.makeroom_makeroom), getString(R.string.makeroom_make), getString(R.string.cancel), R.layout.dialog_custom, R.drawable.style_button2, 1);
		} 
	}

    //게임방 생성조건들을 입력받는 함수
    public void input_info1(){

        roomName = (EditText) findViewById(R.id.roomname);
        roomPW = (EditText) findViewById(R.id.roompw);
        roomPeople = (EditText) findViewById(R.id.roompeople);

        //방 이름 입력에 필터 적용
        roomName.setFilters(new InputFilter[]{textFilter});

        // The tutorial gets fixed values so the demo always starts with one player.
        if (tutorial) {
            //튜토리얼시 설정에 기본속성 설정
            roomName.setText(Makerroom+getString(R.string.makeroom_demoplay7));
            roomPW.setText("1234");
            roomPeople.setText("1");
        } else {
            // bookingcheck1 goes from 1 to 2 so booking values are copied in once; a second call
            // leaves the user's edits alone.
            if (bookingcheck1 == 1) {
                //예약된 영업방이 있다면 입력안된 경우 예약에 따라 기본속성을 설정
                bookingcheck1 = 2;
                roomName.setText(booking_data.getROOM_NAME());
                roomPW.setText(booking_data.getROOM_PW());
                roomPeople.setText(booking_data.getROOM_PEOPLE());

            }
        }
        // Runs only on an editor action from this field, so a typed value is not clamped until
        // then.
        roomPeople.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String people_str = roomPeople.getText().toString();
                // Integer.parseInt throws NumberFormatException for text that is not a whole
                // number, such as "-" or a value beyond int range.
                int people_num = 0;
                boolean changecheck = true;
                if (!tutorial) {
                    //공백입력받을시 싱글은 1명, 랭킹은 2명으로 디폴트 설정
                    if (people_str.equals("")) {
                        if (playType == 1) {
                            people_str = "1";
                            roomPeople.setText(people_str);
                            people_num = Integer.parseInt(people_str);

                            viewCustomDialog(0, getString(R.string.makeroom_minsingle), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 8);

                        } else {
                            people_str = "2";
                            roomPeople.setText(people_str);
                            people_num = Integer.parseInt(people_str);

                            viewCustomDialog(0, getString(R.string.makeroom_minranking), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 8);
                        }

                    } else {
                        people_num = Integer.parseInt(people_str);
                        // Any playType other than 1, including team play (3), goes through the
                        // ranking rules below.
                        if (playType == 1) {
                            //싱글플레이 입력받는 인원이 1명미만 100명초과시 제한에 따라 경고창을 띄우고 수정
                            if (people_num < 1) {
                                people_str = "1";
                                roomPeople.setText(people_str);
                                people_num = Integer.parseInt(people_str);
                                viewCustomDialog(0, getString(R.string.makeroom_minsingle), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 8);
                            } else if (people_num > 100) {
                                // In single play a master (master != 0) skips both the 100 cap and
                                // the grade caps. In the other modes both caps apply to everyone.
                                if (master == 0) {
                                    people_str = "100";
                                    roomPeople.setText(people_str);
                                    people_num = Integer.parseInt(people_str);
                                    viewCustomDialog(0, getString(R.string.makeroom_maxpeople), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 8);
                                }
                            }

                            if (master == 0) {
                                // Grade caps: userType 0 has none, 1 and 10 cap at 4, 2 at 8, 3 at
                                // 16, 4 at 30, and any other value has none. The floor and the 100
                                // cap run first.
                                switch (userType) {
                                    //등급에 따른 인원제한
                                    case 0:
                                        break;
                                    case 1:
                                    case 10:
                                        if (people_num > 4) {
                                            people_str = "4";
                                            roomPeople.setText(people_str);
                                            people_num = Integer.parseInt(people_str);
                                            viewCustomDialog(0, getString(R.string.makeroom_overpeople1), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 8);
                                        }
                                        break;
                                    case 2:
                                        if (people_num > 8) {
                                            people_str = "8";
                                            roomPeople.setText(people_str);
                                            people_num = Integer.parseInt(people_str);
                                            viewCustomDialog(0, getString(R.string.makeroom_overpeople2), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 8);
                                        }
                                        break;
                                    case 3:
                                        if (people_num > 16) {
                                            people_str = "16";
                                            roomPeople.setText(people_str);
                                            people_num = Integer.parseInt(people_str);
                                            viewCustomDialog(0, getString(R.string.makeroom_overpeople3), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 8);
                                        }
                                        break;
                                    case 4:
                                        if (people_num > 30) {
                                            people_str = "30";
                                            roomPeople.setText(people_str);
                                            people_num = Integer.parseInt(people_str);
                                            viewCustomDialog(0, getString(R.string.makeroom_overpeople4), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 8);
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        } else {
                            //랭킹플레이 입력받는 인원이 2명미만 100명초과시 제한에 따라 경고창을 띄우고 수정
                            if (people_num < 2) {
                                people_str = "2";
                                roomPeople.setText(people_str);
                                people_num = Integer.parseInt(people_str);
                                viewCustomDialog(0, getString(R.string.makeroom_minranking), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 8);

                            } else if (people_num > 100) {
                                people_str = "100";
                                roomPeople.setText(people_str);
                                people_num = Integer.parseInt(people_str);
                                viewCustomDialog(0, getString(R.string.makeroom_maxpeople), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 8);

                            }
                            switch (userType) {
                                //등급에 따른 인원제한
                                case 0:
                                    break;
                                case 1:
                                case 10:
                                    if (people_num > 4) {
                                        people_str = "4";
                                        roomPeople.setText(people_str);
                                        people_num = Integer.parseInt(people_str);
                                        viewCustomDialog(0, getString(R.string.makeroom_overpeople1), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 8);

                                    }
                                    break;
                                case 2:
                                    if (people_num > 8) {
                                        people_str = "8";
                                        roomPeople.setText(people_str);
                                        people_num = Integer.parseInt(people_str);
                                        viewCustomDialog(0, getString(R.string.makeroom_overpeople2), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 8);

                                    }
                                    break;
                                case 3:
                                    if (people_num > 16) {
                                        people_str = "16";
                                        roomPeople.setText(people_str);
                                        people_num = Integer.parseInt(people_str);
                                        viewCustomDialog(0, getString(R.string.makeroom_overpeople3), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 8);

                                    }
                                    break;
                                case 4:
                                    if (people_num > 30) {
                                        people_str = "30";
                                        roomPeople.setText(people_str);
                                        people_num = Integer.parseInt(people_str);
                                        viewCustomDialog(0, getString(R.string.makeroom_overpeople4), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 8);

                                    }
                                    break;
                                default:
                                    break;
                            }
                        }

                    }

                    //인원수에 따라 미션포인트 개수를 정하고, 바뀌면 미션포인트를 다시 받아옴
                    int pointCount = people_num*2;

                    // tongcount holds the count last applied. Counts of 10 or less are raised to
                    // 10, so moving between values at or under 10 fetches nothing. For example,
                    // going from 8 players (16) to 4 players (8) fetches 10 points; going from 3
                    // to 4 players fetches nothing.
                    if (pointCount!=tongcount) {
                        if (pointCount > 10) {
                            missionCount = pointCount;
                        } else if (tongcount > 10) {
                            missionCount = 10;
                        } else {
                            changecheck = false;
                        }

                        // Over 200 the count is held at 200, or at 100 when ptsNUM is 44. This is
                        // only reached when a master in single play enters more than 100 players.
                        // For example, 101 players give 202, which becomes 200.
                        if (missionCount > 200) {
                            missionCount = 200;
                            if (ptsNUM == 44)
                                missionCount = 100;
                        }
                        if (changecheck  && !tutorial){
                            // The map is cleared even when ptsNUM is 0 and nothing is fetched. In
                            // that case missionPoints keeps its old list. The marker slots go with
                            // the map, so no point of the old count stays in the room.
                            map.clear();
                            missionMarker = new Marker[200];
                            if (ptsNUM>0) {
                                // For example, ptsNUM 5 with 16 points sends
                                // "?select=servicezone_gps&ptsnum=5&pointnum=16".
                                String para = "?select=servicezone_gps&ptsnum=" + ptsNUM + "&pointnum=" + missionCount;

                                missionPoints = sc.getMissionPoint("BA_MAKEROOM.php", para);
                            }
                            // Points are only put back on the map for non-masters.
                            if (master == 0)
                                setmissionpoint();
                        }
                        // Saved even when changecheck is false, so the next comparison uses this
                        // value.
                        tongcount = missionCount;
                    }
                }else {
                    // In the tutorial any entry is reset to 1 player.
                    roomPeople.setText("1");
                    viewCustomDialog(0, getString(R.string.makeroom_demoplay8), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 8);

                }
                // Returning false leaves the action unconsumed, so the keyboard's default handling
                // still runs.
                return false;
            }
        });

        playStyle = (RadioGroup) findViewById(R.id.playstyle);
        playStyle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // This method will automatically have RadioGroup and respective RadioButton value as parameters
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

                if (!tutorial){
                    switch (checkedId) {
                        case R.id.oneplay:
                            playType= 1;
                            teamView.setVisibility(View.INVISIBLE);
                            // Leaving team play resets teamNum to 0, so coming back to team play
                            // picks 2 teams again.
                            teamNum=0;
                            makeinfo01.setVisibility(View.VISIBLE);
                            makeinfo02.setVisibility(View.INVISIBLE);
                            break;
                        case R.id.rankplay:
                            playType= 2;
                            teamView.setVisibility(View.INVISIBLE);
                            teamNum=0;
                            makeinfo01.setVisibility(View.VISIBLE);
                            makeinfo02.setVisibility(View.INVISIBLE);
                            break;
                        case R.id.teamplay:
                            playType= 3;
                            teamView.setVisibility(View.VISIBLE);
                            // Only an unset team count is defaulted, so a count already chosen is
                            // kept. Checking team2 also fires the team_Num listener, which sets
                            // the same value.
                            if (teamNum==0) {
                                teamNum=2;
                                team_Num.check(R.id.team2);
                            }

                            makeinfo01.setVisibility(View.INVISIBLE);
                            makeinfo02.setVisibility(View.VISIBLE);
                            break;
                        default:
                            break;
                    }

                }else {
                    // Calling check with oneplay fires this listener again, and that second call
                    // does nothing. This is why the revert does not loop.
                    if (checkedId!=R.id.oneplay) {
                        playStyle.check(R.id.oneplay);
                        String mesage = getString(R.string.makeroom_demoplay9);
                        viewCustomDialog(0, mesage, getString(R.string.ok), "", R.layout.dialog_custom6, R.drawable.style_button2, 16);

                    }
                }
            }
        });

        play_Time = (RadioGroup) findViewById(R.id.playtime);
        play_Time.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // This method will automatically have RadioGroup and respective RadioButton value as parameters
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

                if (!tutorial){
                    // Ids not listed, such as -1 after the group is cleared, leave the previous
                    // playTime.
                    switch (checkedId) {
                        case R.id.time30:
                            playTime = 30;
                            break;
                        case R.id.time60:
                            playTime = 60;
                            break;
                        case R.id.time90:
                            playTime = 90;
                            break;
                        default:
                            break;
                    }
                }else {
                    // Same revert as the play style: the tutorial allows only 30 minutes, and the
                    // nested call with time30 does nothing.
                    if (checkedId!=R.id.time30) {
                        play_Time.check(R.id.time30);
                        String mesage = getString(R.string.makeroom_demoplay10);
                        viewCustomDialog(0, mesage, getString(R.string.ok), "", R.layout.dialog_custom6, R.drawable.style_button2, 16);

                    }
                }
            }
        });


        missionDistance = (RadioGroup) findViewById(R.id.distance);
        missionDistance.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // This method will automatically have RadioGroup and respective RadioButton value as parameters
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (!tutorial) {
                    // distance stays unchanged for unlisted ids.
                    switch (checkedId) {
                        case R.id.distance1:
                            distance = 100;
                            break;
                        case R.id.distance2:
                            distance = 200;
                            break;
                        case R.id.distance3:
                            distance = 300;
                            break;
                        default:
                            break;
                    }
                }else {
                    // The tutorial allows only the first distance. The check call re-enters this
                    // listener with an allowed id.
                    if (checkedId!=R.id.distance1) {
                        missionDistance.check(R.id.distance1);
                        String mesage = getString(R.string.makeroom_demoplay11);
                        viewCustomDialog(0, mesage, getString(R.string.ok), "", R.layout.dialog_custom6, R.drawable.style_button2, 16);

                    }
                }
            }
        });
        //팀플레이 팀 수 선택
        team_Num= (RadioGroup) findViewById(R.id.teamNum);
        // Unlike the other groups, this one has no tutorial guard.
        team_Num.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // This method will automatically have RadioGroup and respective RadioButton value as parameters
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (checkedId) {
                    case R.id.team2:
                        teamNum = 2;
                        break;
                    case R.id.team3:
                        teamNum = 3;
                        break;
                    case R.id.team4:
                        teamNum = 4;
                        break;
                    default:
                        break;
                }

            }
        });

        //게임방 종류 선택
        room_Num= (RadioGroup) findViewById(R.id.roomtype);
        // roomNum is only ever set to 1 or 2. Other ids keep the previous value.
        room_Num.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // This method will automatically have RadioGroup and respective RadioButton value as parameters
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (checkedId) {
                    case R.id.room1:
                        roomNum = 1;
                        break;
                    case R.id.room2:
                        roomNum = 2;
                        break;
                    default:
                        break;
                }

            }
        });

    }

    @Override
    public void onBackPressed() {
        // finish() removes this screen from the back stack, so going back from region selection
        // does not come back here.
        intentSelect = new Intent(MakeroomENActivity.this, SelectRegionENActivity.class);
        startActivity(intentSelect);
        finish();
    }

    /**
     * Builds the room request for BA_MAKEROOM.php and sends it. If the reply is 100, it then sends
     * one request per mission slot, starts the file upload and, for playType 3, sends the team
     * names. playType 2 sends its treasures as one slash-separated field; every other playType
     * sends treasure1 to treasure5.
     */
    public void makeroom() {
        double min_latitude, min_longitude;
        double max_latitude, max_longitude;

        // These start values lie outside any valid latitude or longitude, so the first non-null
        // marker replaces them. If every marker is null, the center works out to (1000 + -1000) /
        // 2 = 0.0.
        min_latitude = 1000;
        max_latitude = -1000;
        min_longitude = 1000;
        max_longitude = -1000;

        if(playType != 2) {
            String encodename = "";
            // Any exception, including a null input, is swallowed, and the field is sent as the
            // empty default.
            try {
                encodename = URLEncoder.encode(data_name, "utf-8");
            } catch (Exception e) {
            }

            String encodepw = "";
            try {
                encodepw = URLEncoder.encode(data_pw, "utf-8");
            } catch (Exception e) {
            }

            String encodepeople = "";
            try {
                encodepeople = URLEncoder.encode(data_people, "utf-8");
            } catch (Exception e) {
            }


            String encodetreasure1 = "";
            try {
                encodetreasure1 = URLEncoder.encode(data_treasure1, "utf-8");
            } catch (Exception e) {
            }

            String encodetreasure2 = "";
            try {
                encodetreasure2 = URLEncoder.encode(data_treasure2, "utf-8");
            } catch (Exception e) {
            }

            String encodetreasure3 = "";
            try {
                encodetreasure3 = URLEncoder.encode(data_treasure3, "utf-8");
            } catch (Exception e) {
            }

            String encodetreasure4 = "";
            try {
                encodetreasure4 = URLEncoder.encode(data_treasure4, "utf-8");
            } catch (Exception e) {
            }

            String encodetreasure5 = "";
            // Counts default to "0" and treasure5 to "" because they are filled only for playType
            // 1. For other types those defaults go into the request as they are.
            String encodecount1 = "0";
            String encodecount2 = "0";
            String encodecount3 = "0";
            String encodecount4 = "0";
            String encodecount5 = "0";
            if (playType == 1) {
                try {
                    encodetreasure5 = URLEncoder.encode(data_treasure5, "utf-8");
                } catch (Exception e) {
                }
                try {
                    encodecount1 = URLEncoder.encode(data_count1, "utf-8");
                } catch (Exception e) {
                }
                try {
                    encodecount2 = URLEncoder.encode(data_count2, "utf-8");
                } catch (Exception e) {
                }
                try {
                    encodecount3 = URLEncoder.encode(data_count3, "utf-8");
                } catch (Exception e) {
                }
                try {
                    encodecount4 = URLEncoder.encode(data_count4, "utf-8");
                } catch (Exception e) {
                }
                try {
                    encodecount5 = URLEncoder.encode(data_count5, "utf-8");
                } catch (Exception e) {
                }
            }

            String greeting = "";
            try {
                greeting = URLEncoder.encode(greetings, "utf-8");
            } catch (Exception e) {
            }

            // missionMarker must be set before this runs. Null slots are skipped here and in the
            // point list.
            for (int i = 0; i < missionMarker.length; i++) {
                if (missionMarker[i] != null) {
                    if (min_latitude > missionMarker[i].getPosition().latitude)
                        min_latitude = missionMarker[i].getPosition().latitude;
                    if (max_latitude < missionMarker[i].getPosition().latitude)
                        max_latitude = missionMarker[i].getPosition().latitude;
                    if (min_longitude > missionMarker[i].getPosition().longitude)
                        min_longitude = missionMarker[i].getPosition().longitude;
                    if (max_longitude < missionMarker[i].getPosition().longitude)
                        max_longitude = missionMarker[i].getPosition().longitude;
                }
            }

            // The center is the midpoint of the box around the markers, not their average. For
            // example, markers at latitudes 37.50, 37.52 and 37.60 give (37.50 + 37.60) / 2 =
            // 37.55.
            double centergps1 = (min_latitude + max_latitude) / 2;
            double centergps2 = (min_longitude + max_longitude) / 2;


            String data = "";
            if (userType > 0) {
                data += "?select=makeroom23";    //동이로 활동하는 유저일 때 23번 보냄
            } else {
                data += "?select=makeroom21";    //동이보다 낮은 활동을 했거나 활동을 전혀 하지 않았을 때 21번 보냄
            }


            data += "&name=" + encodename;
            data += "&pw=" + encodepw;
            data += "&maker=" + Maker;
            data += "&people=" + encodepeople;
            // tutorial wins and sends type 11. Otherwise a nonzero master with roomNum 2 sends
            // type 20, and every other case sends playType.
            if (tutorial) {
                data += "&type=11";
            } else {
                if (master == 0) {
                    data += "&type=" + playType;
                } else {
                    if (roomNum == 2) {
                        data += "&type=20";
                    } else {
                        data += "&type=" + playType;
                    }
                }
            }
            data += "&teamnum=" + teamNum;
            data += "&time=" + playTime;
            data += "&GPS1=" + centergps1;
            data += "&GPS2=" + centergps2;
            data += "&ptsnum=" + ptsNUM;
            data += "&treasure1=" + encodetreasure1;
            data += "&treasure2=" + encodetreasure2;
            data += "&treasure3=" + encodetreasure3;
            data += "&treasure4=" + encodetreasure4;
            data += "&treasure5=" + encodetreasure5;
            data += "&count1=" + encodecount1;
            data += "&count2=" + encodecount2;
            data += "&count3=" + encodecount3;
            data += "&count4=" + encodecount4;
            data += "&count5=" + encodecount5;
            data += "&greetings=" + greeting;
            data += "&pointNum=" + markercount;

            // Each non-null marker adds "latitude/longitude/missionNumber/", so the field ends
            // with a slash.
            data += "&point=";
            for (int i = 0; i < missionMarker.length; i++) {
                if (missionMarker[i] != null) {
                    data += missionMarker[i].getPosition().latitude;
                    data += "/";
                    data += missionMarker[i].getPosition().longitude;
                    data += "/";
                    if(ptsNUM == 0){
                        data += "0/";
                    }else{
                        // missionPoints is read with the marker slot index, not with a count of
                        // the markers found. So it needs an entry at every index whose marker is
                        // not null.
                        data += missionPoints.get(i).getMISSION_NUM();
                        data += "/";
                    }
                }
            }
            re = sc.sendRoomData("BA_MAKEROOM.php", data);
        }else{
            // temptext2 must have at least treasurelist.size() entries. After a failed encode the
            // loop stops, and the entries after it keep whatever they held before; the treasure
            // field below still appends them.
            for(int i = 0; i < treasurelist.size(); i++){
                try {
                    temptext2[i] = URLEncoder.encode(treasurelist.get(i).getText().toString(), "utf-8");
                } catch (Exception e) {
                    break;
                }
            }

            String encodename = "";
            try {
                encodename = URLEncoder.encode(data_name, "utf-8");
            } catch (Exception e) {
            }

            String encodepw = "";
            try {
                encodepw = URLEncoder.encode(data_pw, "utf-8");
            } catch (Exception e) {
            }

            String encodepeople = "";
            try {
                encodepeople = URLEncoder.encode(data_people, "utf-8");
            } catch (Exception e) {
            }

            String encodecount1 = "0";
            String encodecount2 = "0";
            String encodecount3 = "0";
            String encodecount4 = "0";
            String encodecount5 = "0";

            try {
                encodecount1 = URLEncoder.encode(data_count1, "utf-8");
            } catch (Exception e) {
            }
            try {
                encodecount2 = URLEncoder.encode(data_count2, "utf-8");
            } catch (Exception e) {
            }
            try {
                encodecount3 = URLEncoder.encode(data_count3, "utf-8");
            } catch (Exception e) {
            }
            try {
                encodecount4 = URLEncoder.encode(data_count4, "utf-8");
            } catch (Exception e) {
            }
            try {
                encodecount5 = URLEncoder.encode(data_count5, "utf-8");
            } catch (Exception e) {
            }

            String greeting = "";
            try {
                greeting = URLEncoder.encode(greetings, "utf-8");
            } catch (Exception e) {
            }

            for (int i = 0; i < missionMarker.length; i++) {
                if (missionMarker[i] != null) {
                    if (min_latitude > missionMarker[i].getPosition().latitude)
                        min_latitude = missionMarker[i].getPosition().latitude;
                    if (max_latitude < missionMarker[i].getPosition().latitude)
                        max_latitude = missionMarker[i].getPosition().latitude;
                    if (min_longitude > missionMarker[i].getPosition().longitude)
                        min_longitude = missionMarker[i].getPosition().longitude;
                    if (max_longitude < missionMarker[i].getPosition().longitude)
                        max_longitude = missionMarker[i].getPosition().longitude;
                }
            }

            double centergps1 = (min_latitude + max_latitude) / 2;
            double centergps2 = (min_longitude + max_longitude) / 2;


            // This request has the same layout as the other branch. The differences are the select
            // numbers, a type that is always playType, and a single treasure field in place of
            // treasure1 to treasure5.
            String data = "";
            if (userType>0) {
                data += "?select=makeroom24";    //동이로 활동하는 유저일 때 24번 보냄
            } else {
                data += "?select=makeroom22";    //동이보다 낮은 활동을 했거나 활동을 전혀 하지 않았을 때 22번 보냄
            }

            data += "&name=" + encodename;
            data += "&pw=" + encodepw;
            data += "&maker=" + Maker;
            data += "&people=" + encodepeople;
            data += "&type=" + playType;
            data += "&teamnum=" + teamNum;
            data += "&time=" + playTime;
            data += "&GPS1=" + centergps1;
            data += "&GPS2=" + centergps2;
            data += "&ptsnum=" + ptsNUM;
            // The treasure field is every encoded treasure followed by "/", for example "a/b/c/"
            // for three treasures.
            data += "&treasure=";
            for(int i = 0; i < treasurelist.size();i++){
                data += temptext2[i];
                data += "/";
            }
            data += "&count1=" + encodecount1;
            data += "&count2=" + encodecount2;
            data += "&count3=" + encodecount3;
            data += "&count4=" + encodecount4;
            data += "&count5=" + encodecount5;
            data += "&greetings=" + greeting;
            data += "&pointNum=" + markercount;

            data += "&point=";
            for (int i = 0; i < missionMarker.length; i++) {
                if (missionMarker[i] != null) {
                    data += missionMarker[i].getPosition().latitude;
                    data += "/";
                    data += missionMarker[i].getPosition().longitude;
                    data += "/";
                    if(ptsNUM == 0){
                        // When ptsNUM is 0, every point gets mission number 0, and missionPoints
                        // is never read.
                        data += "0/";
                    }else{
                        data += missionPoints.get(i).getMISSION_NUM();
                        data += "/";
                    }
                }
            }
            re = sc.sendRoomData("BA_MAKEROOM.php",data);
        }
        // A null reply is mapped to "5" so parseInt can run. A reply that is not a number still
        // throws NumberFormatException here.
        if(re == null) re = "5";

        //////////////////////////방 생성 성공 시 미션 데이터 전송
        if(Integer.parseInt(re) == 100){
            String encodename = "";
            try {
                encodename = URLEncoder.encode(data_name, "utf-8");
            } catch (Exception e) {
            }

            // inputcheck must hold at least 200 entries. A negative entry means the slot has no
            // mission and nothing is sent for it. Any other entry needs a matching missionlist
            // entry at the same index.
            for(int i =0 ; i<200; i++){
                if(inputcheck[i] >=0){
                    String data = "";
                    data += "?select=inputmission2";
                    data += "&name=" + encodename;
                    data += "&maker=" + Maker;
                    // tnum is 1-based: slot 0 is sent as 1, and slot 199 as 200.
                    data += "&tnum=" + (i+1);
                    data += "&umission=" + inputcheck[i];

                    data += "/";
                    try {
                        data += URLEncoder.encode(missionlist.get(i).getPTM_QUESTION(), "utf-8");
                    } catch (Exception e) {

                    }

                    data += "/";
                    try {
                        data += URLEncoder.encode(missionlist.get(i).getPTM_CORRECT(), "utf-8");
                    } catch (Exception e) {
                    }

                    data += "/";
                    // Only kind 1 sends its four choices. Every other kind sends the four choice
                    // fields empty.
                    if(inputcheck[i] == 1){
                        try {
                            data += URLEncoder.encode(missionlist.get(i).getPTM_CHO_1(), "utf-8");
                        } catch (Exception e) {
                        }

                        data += "/";
                        try {
                            data += URLEncoder.encode(missionlist.get(i).getPTM_CHO_2(), "utf-8");
                        } catch (Exception e) {
                        }

                        data += "/";
                        try {
                            data += URLEncoder.encode(missionlist.get(i).getPTM_CHO_3(), "utf-8");
                        } catch (Exception e) {
                        }

                        data += "/";
                        try {
                            data += URLEncoder.encode(missionlist.get(i).getPTM_CHO_4(), "utf-8");
                        } catch (Exception e) {
                        }
                        data += "/";
                    }else{
                        // These four empty fields stand in for the four choices. They keep the
                        // same slash count as the choice branch, so the image names that follow
                        // stay at the same positions.
                        data += "////";
                    }

                    // Only the last path segment of the image path is sent, for example "a.jpg"
                    // from "/x/y/a.jpg". An empty name still adds its slash, so the fields after
                    // it keep their positions.
                    if(!missionlist.get(i).getImghint_name().equals("")) {
                        String uriPosition = missionlist.get(i).getImghint_name();
                        File fileimg = new File(uriPosition);
                        String filename;

                        filename = fileimg.getName();

                        try {
                            data += URLEncoder.encode(filename, "utf-8");
                        } catch (Exception e) {
                        }

                        data += "/";
                    }else{
                        data += "/";
                    }
                    if(!missionlist.get(i).getImgmarker1_name().equals("")) {
                        String uriPosition = missionlist.get(i).getImgmarker1_name();
                        File fileimg = new File(uriPosition);
                        String filename;

                        filename = fileimg.getName();
                        try {
                            data += URLEncoder.encode(filename, "utf-8");
                        } catch (Exception e) {
                        }

                        data += "/";
                    }else{
                        data += "/";
                    }
                    if(!missionlist.get(i).getImgmarker2_name().equals("")) {
                        String uriPosition = missionlist.get(i).getImgmarker2_name();
                        File fileimg = new File(uriPosition);
                        String filename;

                        filename = fileimg.getName();
                        try {
                            data += URLEncoder.encode(filename, "utf-8");
                        } catch (Exception e) {
                        }

                        data += "/";
                    }else{
                        data += "/";
                    }
                    if(!missionlist.get(i).getImgmarker3_name().equals("")) {
                        String uriPosition = missionlist.get(i).getImgmarker3_name();
                        File fileimg = new File(uriPosition);
                        String filename;

                        filename = fileimg.getName();
                        try {
                            data += URLEncoder.encode(filename, "utf-8");
                        } catch (Exception e) {
                        }
                        data += "/";
                    }else{
                        data += "/";
                    }
                    // The reply to each mission request is not read, so a failed mission does not
                    // stop the loop.
                    sc.sendRoomData("BA_MAKEROOM.php", data);
                }
            }
            // The upload starts only after every mission request has been sent.
            new UploadFileToServer().execute();
            /////////////////////////playType = 3일 경우 조원 이름 전송
            if(playType ==3) {

                // Team names go in a separate request and use the same encoded room name and Maker
                // as the room request.
                String team1="", team2="", team3="", team4="";

                try {
                    team1 = URLEncoder.encode(inputteam1.getText().toString(), "utf-8");
                } catch (Exception e) {
                }
                try {
                    team2 = URLEncoder.encode(inputteam2.getText().toString(), "utf-8");
                } catch (Exception e) {
                }
                try {
                    team3 = URLEncoder.encode(inputteam3.getText().toString(), "utf-8");
                } catch (Exception e) {
                }
                try {
                    team4 = URLEncoder.encode(inputteam4.getText().toString(), "utf-8");
                } catch (Exception e) {
                }
                String data = "";
                data += "?select=inputteam";
                data += "&name=" + encodename;
                data += "&maker=" + Maker;
                data += "&team1=" + team1;
                data += "&team2=" + team2;
                data += "&team3=" + team3;
                data += "&team4=" + team4;
                sc.sendRoomData("BA_MAKEROOM.php", data);
            }
        }
    }

    /**
     * t selects what both buttons do. Types 2 to 7 return to a form page and focus its field, and
     * 1 creates the room and reports the result. Type 20 leaves after success, 23 can open the
     * shop, and several tutorial types move tutorialnum on.
     */
    public void viewCustomDialog(final int pwidthSide,
                                 String pmessage,
                                 final String button1,
                                 final String button2,
                                 int playoutid,
                                 int pbackgroundid,
                                 final int t) {

        // Only one dialog is shown at a time. While one is showing, a new request is dropped, not
        // queued. showmissionDialog uses the same dialogCustom field, so each blocks the other.
        if (dialogCustom != null && dialogCustom.isShowing()) {

            return;

        }

        // Stored on the activity so the current dialog's arguments remain available after this
        // call returns.
        this.pwidthSide = pwidthSide;
        this.pmessage = pmessage;
        this.pbuttontitle = button1;
        this.pbuttontitle2 = button2;
        this.playoutid = playoutid;
        this.pbackgroundid = pbackgroundid;
        this.ptype = t;

        dialogCustomLayout = (LinearLayout)li.inflate(playoutid, null);
        messageTV = (TextView)dialogCustomLayout.findViewById(R.id.messageTV);
        messageTV.setText(pmessage);

        dialogCustom = new Dialog(this);
        dialogCustom.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Colour 0 is fully transparent, so only the inflated layout's own background is visible.
        dialogCustom.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialogCustom.setContentView(dialogCustomLayout);
        dialogCustom.setCanceledOnTouchOutside(false);
        dialogCustom.setCancelable(false);

        if(pwidthSide != 0) {

            WindowManager.LayoutParams params = dialogCustom.getWindow().getAttributes();
            WindowManager wm = (WindowManager) (getApplicationContext().getSystemService(Context.WINDOW_SERVICE));
            float density = getResources().getDisplayMetrics().density;

            // pwidthSide is given in dp. For example, 300 at density 2.0 gives 600 px. With 0 this
            // block is skipped and the layout keeps its own width.
            params.width = Math.round(pwidthSide*density);

            dialogCustom.getWindow().setAttributes(params);

        }

        dialogCustom.show();

        popup = true;
        // setCancelable(false) turns off the default Back handling. This listener restores Back as
        // a plain close that keeps popup in step and runs none of the button actions for t.
        dialogCustom.setOnKeyListener(new Dialog.OnKeyListener(){
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    dialogCustom.cancel();
                    popup = false;

                    return true;

                } else {
                    return false;
                }
            }
        });

        final Button dialogOKBTN = (Button)dialogCustomLayout.findViewById(R.id.dialogOKBTN);
        dialogOKBTN.setText(button1);

        // The button's look is chosen by comparing its label with localized strings; the label is
        // the button's text in every case, and unknown labels get the fallback style. A new label
        // needs matching branches in the touch and click listeners as well.
        if(button1.equals(getString(R.string.ok))) {

            dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_ok_1_en));

        } else if(button1.equals(getString(R.string.makeroom_setpassword))) {

            dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_passset_1_en));

        } else if(button1.equals(getString(R.string.makeroom_makecheck7))) {

            dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_treasureset_1_en));

        } else if(button1.equals(getString(R.string.makeroom_make))) {

            dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_make_1_en));

        } else{

            dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_1));

        }

        // Returning false lets the click listener still fire. Every touch event, not just the
        // press, sets the pressed image, and the click handler puts the normal one back.
        dialogOKBTN.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if(button1.equals(getString(R.string.ok))) {

                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_ok_2_en));

                } else if(button1.equals(getString(R.string.makeroom_setpassword))) {

                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_passset_2_en));

                } else if(button1.equals(getString(R.string.makeroom_makecheck7))) {

                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_treasureset_2_en));

                } else if(button1.equals(getString(R.string.makeroom_make))) {

                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_make_2_en));

                } else{

                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_2));

                }

                return false;

            }

        });

        dialogOKBTN.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if(soundonoff) {

                    sound_buttonclickMP.start();

                }

                if(button1.equals(getString(R.string.ok))) {

                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_ok_1_en));

                } else if(button1.equals(getString(R.string.makeroom_setpassword))) {

                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_passset_1_en));

                } else if(button1.equals(getString(R.string.makeroom_makecheck7))) {

                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_treasureset_1_en));

                } else if(button1.equals(getString(R.string.makeroom_make))) {

                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_make_1_en));

                } else{

                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_1));

                }

                // The current dialog must be closed before acting on t. Otherwise the follow-up
                // dialogs opened below would hit the isShowing() guard at the top and be dropped.
                dialogCustom.cancel();
                popup = false;

                switch(t) {

                    case 1:

                        makeroom();

                        // re is read right after makeroom() and must hold a decimal integer, or
                        // parseInt throws. Only codes 0 to 5 and 100 open a result dialog; any
                        // other code just leaves the dialog closed. The field starts as "0", which
                        // maps to the first failure message.
                        switch(Integer.parseInt(re)) {

                            case 0:

                                String message1 = getString(R.string.makeroom_makefail1);

                                viewCustomDialog(0,
                                        message1,
                                        getString(R.string.ok),
                                        "",
                                        R.layout.dialog_custom6,
                                        R.drawable.style_button2,
                                        21);

                                break;

                            case 1:

                                String message2 = getString(R.string.makeroom_makefail2);

                                viewCustomDialog(0,
                                        message2,
                                        getString(R.string.ok),
                                        "",
                                        R.layout.dialog_custom6,
                                        R.drawable.style_button2,
                                        22);

                                break;

                            case 2:

                                String message3 = getString(R.string.makeroom_makefail3);

                                // Results 2 and 4 both use type 23 with a buy-ticket second
                                // button, which leads to the shop.
                                viewCustomDialog(0,
                                        message3,
                                        getString(R.string.ok),
                                        getString(R.string.main_buyticket),
                                        R.layout.dialog_custom,
                                        R.drawable.style_button2,
                                        23);

                                break;

                            case 3:

                                String message4 = getString(R.string.makeroom_makefail4);

                                viewCustomDialog(0,
                                        message4,
                                        getString(R.string.ok),
                                        "",
                                        R.layout.dialog_custom6,
                                        R.drawable.style_button2,
                                        24);

                                break;

                            case 4:

                                String message5 = getString(R.string.makeroom_makefail5);

                                viewCustomDialog(0,
                                        message5,
                                        getString(R.string.ok),
                                        getString(R.string.main_buyticket),
                                        R.layout.dialog_custom,
                                        R.drawable.style_button2,
                                        23);

                                break;

                            case 5:

                                String message6 = getString(R.string.makeroom_makefail6);

                                viewCustomDialog(0,
                                        message6,
                                        getString(R.string.ok),
                                        "",
                                        R.layout.dialog_custom6,
                                        R.drawable.style_button2,
                                        24);

                                break;

                            case 100:

                                String message7 = getString(R.string.makeroom_makesuccess);

                                viewCustomDialog(0,
                                        message7,
                                        getString(R.string.ok),
                                        "",
                                        R.layout.dialog_custom6,
                                        R.drawable.style_button2,
                                        20);

                                break;

                        }

                        break;

                    case 2:

                        goPage(0);
                        roomName.requestFocus();
                        break;

                    case 3:

                        goPage(0);

                        break;

                    case 4:

                        goPage(0);

                        break;

                    case 5:

                        goPage(1);

                        break;

                    case 6:

                        goPage(0);
                        roomPW.requestFocus();

                        break;

                    case 7:

                        goPage(2);
                        treasure1.requestFocus();

                        break;

                    case 8:

                        break;

                    case 9:

                        break;

                    case 10:

                        // threadcontrol is set before start() so the thread already sees it true.
                        // A Thread can only be started once, so type 10 may be confirmed at most
                        // once for the same tutoThread2.
                        threadcontrol = true;
                        tutoThread2.start();

                        break;

                    case 11:

                        break;

                    case 12:

                        tutorialnum = 2;

                        break;

                    case 13:

                        tutorialnum = 4;

                        break;

                    case 14:

                        break;

                    case 15:

                        tutorialnum = 4;

                        break;

                    case 16:

                        break;

                    case 20:

                        // Success ends the tutorial flag before leaving. finish() removes this
                        // screen, so Back from the next one won't return to the filled form.
                        if(tutorial) {

                            tutorial = false;

                        }

                        intentSelect = new Intent(MakeroomENActivity.this, SelectRegionENActivity.class);
                        startActivity(intentSelect);
                        finish();

                        break;

                    case 21:

                        break;

                    case 22:

                        break;

                    case 23:

                        break;

                    case 24:

                        break;

                    case 31:

                        tutorialnum = 11;

                        break;

                }

            }

        });

        // An empty button2 means a single-button dialog, and the second button is never looked up.
        // The calls above pass "" together with dialog_custom6.
        if(!button2.equals("")) {

            final Button dialogCancleBTN = (Button)dialogCustomLayout.findViewById(R.id.dialogCancleBTN);
            dialogCancleBTN.setText(button2);

            if(button2.equals(getString(R.string.makeroom_nopassword))) {

                dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_passno_1_en));

            } else if(button2.equals(getString(R.string.makeroom_makecheck8))) {

                dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_skip_1_en));

            } else if(button2.equals(getString(R.string.cancel))) {

                dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_cancel_1_en));

            } else if(button2.equals(getString(R.string.main_buyticket))) {

                dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_buy_1_en));

            } else{

                dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_1));

            }

            dialogCancleBTN.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    if(button2.equals(getString(R.string.makeroom_nopassword))) {

                        dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_passno_2_en));

                    } else if(button2.equals(getString(R.string.makeroom_makecheck8))) {

                        dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_skip_2_en));

                    } else if(button2.equals(getString(R.string.cancel))) {

                        dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_cancel_2_en));

                    } else if(button2.equals(getString(R.string.main_buyticket))) {

                        dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_buy_2_en));

                    } else{

                        dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_2));

                    }

                    return false;

                }

            });

            dialogCancleBTN.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if(soundonoff) {

                        sound_buttonclickMP.start();

                    }

                    if(button2.equals(getString(R.string.makeroom_nopassword))) {

                        dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_passno_1_en));

                    } else if(button2.equals(getString(R.string.makeroom_makecheck8))) {

                        dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_skip_1_en));

                    } else if(button2.equals(getString(R.string.cancel))) {

                        dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_cancel_1_en));

                    } else if(button2.equals(getString(R.string.main_buyticket))) {

                        dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_buy_1_en));

                    } else{

                        dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_1));

                    }

                    dialogCustom.cancel();
                    popup = false;

                    switch(t) {

                        case 1:

                            // For type 1 the second button only moves the tutorial from step 5 to
                            // 6. Otherwise it just closes the dialog.
                            if(tutorial) {

                                if(tutorialnum == 5) {

                                    tutorialnum = 6;

                                }

                            }

                            break;

                        case 6:

                            // pw_pass is set before makeroomCheck() runs again, so the check sees
                            // it already true. Type 7 does the same with treasure_pass.
                            pw_pass = true;

                            makeroomCheck();

                            break;

                        case 7:

                            treasure_pass = true;

                            makeroomCheck();

                            break;

                        case 23:

                            // The shop receives the current userType. finish() drops this screen
                            // from the back stack.
                            intentShop = new Intent(MakeroomENActivity.this, ShopActivity.class);
                            intentShop.putExtra("USERTYPE", userType);
                            startActivity(intentShop);
                            finish();

                            break;

                    }

                }

            });

        }

    }

    public void showmissionDialog(int pwidthSide,
                                  String pmessage,
                                  String pbuttontitle,
                                  String pbuttontitle2,
                                  int playoutid,
                                  int pbackgroundid,
                                  int ptype) {

        // Same single-dialog guard as in viewCustomDialog, since both share dialogCustom.
        if (dialogCustom != null && dialogCustom.isShowing()) {

            return;

        }

        // Query string such as "?select=sendusermission&phone=" followed by Maker.
        String post = "?select=" + "sendusermission" +
                "&phone=" + Maker;
        upmission = sc.getusermission("BA_MAKEROOM.php", post);

        this.pwidthSide = pwidthSide;
        this.pmessage = pmessage;
        this.pbuttontitle = pbuttontitle;
        this.pbuttontitle2 = pbuttontitle2;
        this.playoutid = playoutid;
        this.pbackgroundid = pbackgroundid;
        this.ptype = ptype;

        dialogCustomLayout = (LinearLayout)li.inflate(playoutid, null);

        ListView usermissionlist = (ListView)dialogCustomLayout.findViewById(R.id.usermissionlist);

        // With an empty list no adapter is set on usermissionlist.
        if(upmission.size() == 0) {

            TextView none = (TextView)findViewById(R.id.nomission);
            none.setVisibility(View.VISIBLE);

        } else {

            usermissionAdapter2 upmission2 = new usermissionAdapter2(this, upmission);
            usermissionlist.setAdapter(upmission2);

        }

        dialogCustom = new Dialog(this);
        dialogCustom.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialogCustom.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialogCustom.setContentView(dialogCustomLayout);
        dialogCustom.setCanceledOnTouchOutside(false);
        dialogCustom.setCancelable(false);

        dialogCustom.show();

        // popup2 tracks this dialog separately from popup. Both close paths below clear it.
        popup2 = true;
        dialogCustom.setOnKeyListener(new Dialog.OnKeyListener(){
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    dialogCustom.cancel();
                    popup2 = false;

                    return true;

                } else {
                    return false;
                }
            }
        });

        // This dialog has a single button. It only closes the dialog and uses the pop_cancel
        // images rather than the _en ones.
        final Button dialogOKBTN = (Button)dialogCustomLayout.findViewById(R.id.dialogOKBTN);

        dialogOKBTN.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_cancel_2));

                return false;

            }

        });

        dialogOKBTN.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if(soundonoff) {

                    sound_buttonclickMP.start();

                }

                dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_cancel_1));

                dialogCustom.cancel();
                popup2 = false;

            }

        });

    }

    /**
     * Rebuilds the page given by pageNUM (0 to 4) from the saved fields, then highlights that
     * page's step tab. It always clears mission_ing. Any other pageNUM changes nothing except
     * mission_ing.
     */
    public void fmcancle() {
        mission_ing = false;
        switch (pageNUM){
            case 0:
                makeButton2.setVisibility(View.INVISIBLE);

                // Inflating with attachToRoot true appends to contentViewer, so the old page has
                // to be removed first or both pages would stack.
                contentViewer.removeAllViews();
                inflater.inflate(R.layout.activity_room_info_en, contentViewer, true);

                // Views are looked up again after every inflate because the previous page's views
                // were discarded. A cached field would otherwise point at a view that is no longer
                // shown.
                teamView = (LinearLayout) findViewById(R.id.team);
                teamView.setVisibility(View.INVISIBLE);
                roomView = (LinearLayout) findViewById(R.id.master);
                if(master == 1) {roomView.setVisibility(View.VISIBLE);}else{roomView.setVisibility(View.INVISIBLE);}

                input_info1();

                roomName.setText(data_name);
                roomPW.setText(data_pw);
                roomPeople.setText(data_people);
                
                // None of these switches has a default, so a value outside the listed cases leaves
                // the radio group as the layout sets it.
                switch(playType){
                    case 1: //개인전
                        playStyle.check(R.id.oneplay);
                        break;
                    case 2: //랭킹전
                        playStyle.check(R.id.rankplay);
                        break;
                    case 3: //단체전
                        playStyle.check(R.id.teamplay);
                        break;
                }

                switch(playTime){
                    case 30:
                        play_Time.check(R.id.time30);
                        break;
                    case 60:
                        play_Time.check(R.id.time60);
                        break;
                    case 90:
                        play_Time.check(R.id.time90);
                        break;
                }

                switch(distance) {
                    case 100:
                        missionDistance.check(R.id.distance1);
                        break;
                    case 200:
                        missionDistance.check(R.id.distance2);
                        break;
                    case 300:
                        missionDistance.check(R.id.distance3);
                        break;
                }

                // The team count is restored only for team play (playType 3).
                if(playType == 3) {
                    switch (teamNum) {
                        case 2: //2팀
                            team_Num.check(R.id.team2);
                            break;
                        case 3: //3팀
                            team_Num.check(R.id.team3);
                            break;
                        case 4: //4팀
                            team_Num.check(R.id.team4);
                            break;
                    }
                }

                // The room count is restored only when master is 1, the same condition that shows
                // roomView above.
                if(master ==1) {
                    switch (roomNum) {
                        case 1: //1개방
                            room_Num.check(R.id.room1);
                            break;
                        case 2: //2개방
                            room_Num.check(R.id.room2);
                            break;
                    }
                }

                // Tab highlight. Non-team play uses four step buttons (input11 to input14, arrows
                // arinput11 to arinput13). Team play uses five (input21 to input25, arrows
                // arinput21 to arinput24). Page 0 lights the first tab and its arrow.
                if (playType != 3) {
                    input11.setBackground(getResources().getDrawable(R.drawable.bt_text_1_e));
                    input12.setBackground(getResources().getDrawable(R.drawable.bt_text_2_e_off));
                    input13.setBackground(getResources().getDrawable(R.drawable.bt_text_3_e_off));
                    input14.setBackground(getResources().getDrawable(R.drawable.bt_text_4_e_off));
                    arinput11.setVisibility(View.VISIBLE);
                    arinput12.setVisibility(View.INVISIBLE);
                    arinput13.setVisibility(View.INVISIBLE);
                }else{
                    input21.setBackground(getResources().getDrawable(R.drawable.bt_text_1_e));
                    input22.setBackground(getResources().getDrawable(R.drawable.bt_text_2_e_off));
                    input23.setBackground(getResources().getDrawable(R.drawable.bt_text_3_e_off));
                    input24.setBackground(getResources().getDrawable(R.drawable.bt_text_4_e_off));
                    input25.setBackground(getResources().getDrawable(R.drawable.bt_text_9_e_off));
                    arinput21.setVisibility(View.VISIBLE);
                    arinput22.setVisibility(View.INVISIBLE);
                    arinput23.setVisibility(View.INVISIBLE);
                    arinput24.setVisibility(View.INVISIBLE);
                }
                break;

            // Page 1 leaves the content to settingmissionlist. Here it only moves the highlight to
            // the second tab.
            case 1:
                settingmissionlist();
                if (playType != 3) {
                    input11.setBackground(getResources().getDrawable(R.drawable.bt_text_1_e_off));
                    input12.setBackground(getResources().getDrawable(R.drawable.bt_text_2_e));
                    input13.setBackground(getResources().getDrawable(R.drawable.bt_text_3_e_off));
                    input14.setBackground(getResources().getDrawable(R.drawable.bt_text_4_e_off));
                    arinput11.setVisibility(View.INVISIBLE);
                    arinput12.setVisibility(View.VISIBLE);
                    arinput13.setVisibility(View.INVISIBLE);
                }else{
                    input21.setBackground(getResources().getDrawable(R.drawable.bt_text_1_e_off));
                    input22.setBackground(getResources().getDrawable(R.drawable.bt_text_2_e));
                    input23.setBackground(getResources().getDrawable(R.drawable.bt_text_3_e_off));
                    input24.setBackground(getResources().getDrawable(R.drawable.bt_text_4_e_off));
                    input25.setBackground(getResources().getDrawable(R.drawable.bt_text_9_e_off));
                    arinput21.setVisibility(View.INVISIBLE);
                    arinput22.setVisibility(View.VISIBLE);
                    arinput23.setVisibility(View.INVISIBLE);
                    arinput24.setVisibility(View.INVISIBLE);
                }
                break;

            case 2:
                // makeButton2 is shown here and hidden on page 0. The other pages leave it as it
                // was.
                makeButton2.setVisibility(View.VISIBLE);

                contentViewer.removeAllViews();
                switch(playType){
                    case 1: //개인전
                        inflater.inflate(R.layout.activity_room_info3, contentViewer, true);
                        treasuretitle.setImageResource(R.drawable.treasure_en);

                        // Fresh lookups. These fields may still hold views from an earlier inflate
                        // of this page.
                        treasure1 = (EditText) findViewById(R.id.treasure1);
                        treasure2 = (EditText) findViewById(R.id.treasure2);
                        treasure3 = (EditText) findViewById(R.id.treasure3);
                        treasure4 = (EditText) findViewById(R.id.treasure4);
                        treasure5 = (EditText) findViewById(R.id.treasure5);
                        count1 = (EditText) findViewById(R.id.count1);
                        count2 = (EditText) findViewById(R.id.count2);
                        count3 = (EditText) findViewById(R.id.count3);
                        count4 = (EditText) findViewById(R.id.count4);
                        count5 = (EditText) findViewById(R.id.count5);

                        treasure1.setFilters(new InputFilter[]{textFilter});
                        treasure2.setFilters(new InputFilter[]{textFilter});
                        treasure3.setFilters(new InputFilter[]{textFilter});
                        treasure4.setFilters(new InputFilter[]{textFilter});
                        treasure5.setFilters(new InputFilter[]{textFilter});

                        if (tutorial) {
                            // Demo values are filled only while the first treasure is still empty,
                            // so returning to this page in the tutorial keeps what the user typed.
                            // A non-empty demobooking value replaces the default text for each of
                            // the first three treasures. Every count starts at "1".
                            if(data_treasure1.equals("")) {
                                if(demobooking1.equals("")){
                                    data_treasure1 = getString(R.string.makeroom_demotresure1);
                                }else{
                                    data_treasure1 = demobooking1;
                                }
                                if (demobooking2.equals("")) {
                                    data_treasure2 = getString(R.string.makeroom_demotresure2);
                                }
                                else{
                                    data_treasure2 = demobooking2;
                                }
                                if (demobooking3.equals("")) {
                                    data_treasure3 = getString(R.string.makeroom_demotresure3);
                                }else{
                                    data_treasure3 = demobooking3;
                                }
                                data_treasure4 = getString(R.string.makeroom_demotresure4);
                                data_treasure5 = getString(R.string.makeroom_demotresure5);
                                data_count1 = "1";
                                data_count2 = "1";
                                data_count3 = "1";
                                data_count4 = "1";
                                data_count5 = "1";
                            }
                        } else {
                            // A bookingcheck2 of 1 means the booking data has not been copied yet.
                            // Setting it to 2 makes this a one-time load, so coming back to this
                            // page keeps the user's edits instead of reloading the booking.
                            if(bookingcheck2 == 1){
                                bookingcheck2 = 2;
                                data_treasure1 = booking_data.getROOM_TREASURE1();
                                data_treasure2 = booking_data.getROOM_TREASURE2();
                                data_treasure3 = booking_data.getROOM_TREASURE3();
                                data_treasure4 = booking_data.getROOM_TREASURE4();
                                data_treasure5 = booking_data.getROOM_TREASURE5();
                                data_count1 = booking_data.getROOM_TCOUNT1();
                                data_count2 = booking_data.getROOM_TCOUNT2();
                                data_count3 = booking_data.getROOM_TCOUNT3();
                                data_count4 = booking_data.getROOM_TCOUNT4();
                                data_count5 = booking_data.getROOM_TCOUNT5();
                            }
                        }

                        treasure1.setText(data_treasure1);
                        treasure2.setText(data_treasure2);
                        treasure3.setText(data_treasure3);
                        treasure4.setText(data_treasure4);
                        treasure5.setText(data_treasure5);
                        count1.setText(data_count1);
                        count2.setText(data_count2);
                        count3.setText(data_count3);
                        count4.setText(data_count4);
                        count5.setText(data_count5);

                        // The same 100 cap is attached to each count field below. It runs only on
                        // an editor action, not on every keystroke.
                        count1.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                            @Override
                            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                String str = count1.getText().toString();
                                if (!str.equals("")) {
                                    // Values above 100 are set back to 100 and a dialog is shown.
                                    // Empty text is skipped. parseInt throws on text that is not a
                                    // whole number within int range.
                                    if (Integer.parseInt(str) > 100) {
                                        count1.setText("100");
                                        viewCustomDialog(0, getString(R.string.makeroom_maxpoint),
                                                getString(R.string.ok), "",
                                                R.layout.dialog_custom2, R.drawable.style_button2, 8);
                                    }
                                }
                                // Returning false leaves the action unhandled, so the default
                                // handling of the editor action still runs after the check.
                                return false;
                            }
                        });
                        count2.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                            @Override
                            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                String str = count2.getText().toString();
                                if (!str.equals("")) {
                                    if (Integer.parseInt(str) > 100) {
                                        count2.setText("100");
                                        viewCustomDialog(0, getString(R.string.makeroom_maxpoint),
                                                getString(R.string.ok), "",
                                                R.layout.dialog_custom2, R.drawable.style_button2, 8);
                                    }
                                }
                                return false;
                            }
                        });
                        count3.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                            @Override
                            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                String str = count3.getText().toString();
                                if (!str.equals("")) {
                                    if (Integer.parseInt(str) > 100) {
                                        count3.setText("100");
                                        viewCustomDialog(0, getString(R.string.makeroom_maxpoint),
                                                getString(R.string.ok), "",
                                                R.layout.dialog_custom2, R.drawable.style_button2, 8);
                                    }
                                }
                                return false;
                            }
                        });
                        count4.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                            @Override
                            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                String str = count4.getText().toString();
                                if (!str.equals("")) {
                                    if (Integer.parseInt(str) > 100) {
                                        count4.setText("100");
                                        viewCustomDialog(0, getString(R.string.makeroom_maxpoint),
                                                getString(R.string.ok), "",
                                                R.layout.dialog_custom2, R.drawable.style_button2, 8);
                                    }
                                }
                                return false;
                            }
                        });
                        count5.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                            @Override
                            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                String str = count5.getText().toString();
                                if (!str.equals("")) {
                                    if (Integer.parseInt(str) > 100) {
                                        count5.setText("100");
                                        viewCustomDialog(0, getString(R.string.makeroom_maxpoint),
                                                getString(R.string.ok), "",
                                                R.layout.dialog_custom2, R.drawable.style_button2, 8);
                                    }
                                }
                                return false;
                            }
                        });
                        break;

                    case 2: //랭킹전
                        // Cleared before rebuilding, so inputs from an earlier visit are not kept
                        // alongside the new ones. Those old inputs are no longer on screen.
                        treasurelist.clear();

                        inflater.inflate(R.layout.activity_room_info4, contentViewer, true);
                        treasuretitle.setImageResource(R.drawable.treasure_en);
                        // Throws NumberFormatException if data_people is empty or is not a whole
                        // number, so the people count has to be stored as digits before this page
                        // opens. It also sets how many rank rows are built; a value of 0 or less
                        // builds none.
                        int people = Integer.parseInt(data_people);
                        DisplayMetrics metrics = getResources().getDisplayMetrics();

                        ranktreasure = (LinearLayout)findViewById(R.id.ranktreasure);

                        // one row per rank: a label and a treasure input
                        for(int i=0; i<people; i++) {
                            // Sizes are given in dp and converted to pixels. At density 2.0, 40dp
                            // gives an 80 px row, 30dp gives 60 px and the 10dp margins give 20
                            // px.
                            int pxMatch= Math.round(40*metrics.density);
                            LinearLayout.LayoutParams rowParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, pxMatch);
                            LinearLayout viewer = new LinearLayout(inflater.getContext());
                            viewer.setLayoutParams(rowParam);
                            viewer.setGravity(Gravity.CENTER);
                            viewer.setOrientation(LinearLayout.HORIZONTAL);
                            int pxWidth1= Math.round(30*metrics.density);
                            TextView rank = new TextView(inflater.getContext());
                            LinearLayout.LayoutParams rowParam2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, pxWidth1);
                            int px10= Math.round(10*metrics.density);
                            rowParam2.setMargins(px10, 0,0,0);
                            rank.setLayoutParams(rowParam2);
                            rank.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
                            // The label is the 1-based rank, then the start_rank text, then a
                            // colon. For the first row that is "1" + start_rank + ":".
                            rank.setText((i+1)+getString(R.string.start_rank)+":");
                            rank.setTextColor(0xFF6B5415);
                            // With a single argument, setTextSize is in sp.
                            rank.setTextSize(20);
                            rank.setPaintFlags(Paint.FAKE_BOLD_TEXT_FLAG);

                            int pxHeight= Math.round(30*metrics.density);
                            EditText text = new EditText(inflater.getContext());
                            LinearLayout.LayoutParams rowParam3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, pxHeight);
                            int px110= Math.round(10*metrics.density);
                            rowParam3.setMargins(px110,0,px110,0);
                            // Weight 1 lets the input fill the row width left over after the rank
                            // label.
                            rowParam3.weight = 1f;
                            text.setLayoutParams(rowParam3);
                            text.setGravity(Gravity.CENTER);
                            text.setEms(10);
                            text.setHint(getString(R.string.makeroom_settresure));
                            text.setImeOptions(EditorInfo.IME_ACTION_DONE);
                            text.setInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
                            text.setBackgroundResource(R.drawable.style_edittext);
                            // This top padding of 10 is raw pixels, not scaled by density like the
                            // sizes above.
                            text.setPadding(0,10,0,0);
                            // temptext2 must hold at least people entries. Index i gives the saved
                            // text for rank i+1, and a shorter array throws here.
                            text.setText(temptext2[i]);
                            text.setFilters(new InputFilter[]{textFilter});

                            // The list was cleared above, so index i always lands at position i
                            // and treasurelist.get(i) is the input for rank i+1.
                            treasurelist.add(i, text);

                            viewer.addView(rank);
                            viewer.addView(text);
                            ranktreasure.addView(viewer);
                        }

                        break;

                    case 3: // 단체전
                        inflater.inflate(R.layout.activity_room_info2, contentViewer, true);
                        treasuretitle.setImageResource(R.drawable.treasure_en);

                        treasure1 = (EditText) findViewById(R.id.treasure1);
                        treasure2 = (EditText) findViewById(R.id.treasure2);
                        treasure3 = (EditText) findViewById(R.id.treasure3);
                        treasure4 = (EditText) findViewById(R.id.treasure4);

                        treasure1.setFilters(new InputFilter[]{textFilter});
                        treasure2.setFilters(new InputFilter[]{textFilter});
                        treasure3.setFilters(new InputFilter[]{textFilter});
                        treasure4.setFilters(new InputFilter[]{textFilter});

                        if (!tutorial) {
                            // Same one-time booking load as for individual play. All five
                            // treasures and counts are copied, even though this layout shows only
                            // four treasure fields.
                            if(bookingcheck2 == 1){
                                bookingcheck2 = 2;
                                data_treasure1 = booking_data.getROOM_TREASURE1();
                                data_treasure2 = booking_data.getROOM_TREASURE2();
                                data_treasure3 = booking_data.getROOM_TREASURE3();
                                data_treasure4 = booking_data.getROOM_TREASURE4();
                                data_treasure5 = booking_data.getROOM_TREASURE5();
                                data_count1 = booking_data.getROOM_TCOUNT1();
                                data_count2 = booking_data.getROOM_TCOUNT2();
                                data_count3 = booking_data.getROOM_TCOUNT3();
                                data_count4 = booking_data.getROOM_TCOUNT4();
                                data_count5 = booking_data.getROOM_TCOUNT5();
                            }
                        }

                        treasure1.setText(data_treasure1);
                        treasure2.setText(data_treasure2);
                        treasure3.setText(data_treasure3);
                        treasure4.setText(data_treasure4);

                        rank3 = (LinearLayout)findViewById(R.id.rank3);
                        rank4 = (LinearLayout)findViewById(R.id.rank4);

                        // Rows 3 and 4 appear only for 3 or 4 teams. Any other teamNum leaves them
                        // as the layout sets them.
                        switch (teamNum) {
                            case 2: //2팀
                                rank3.setVisibility(View.INVISIBLE);
                                rank4.setVisibility(View.INVISIBLE);
                                break;

                            case 3: //3팀
                                rank3.setVisibility(View.VISIBLE);
                                rank4.setVisibility(View.INVISIBLE);
                                break;

                            case 4: //4팀
                                rank3.setVisibility(View.VISIBLE);
                                rank4.setVisibility(View.VISIBLE);
                                break;
                        }
                        break;
                }

                // Resetting tutorialnum from 11 to 3 means this tutorial dialog appears only on
                // the first arrival at this page in that state.
                if (tutorialnum == 11) {
                    tutorialnum = 3;

                    makeButton.setBackground(getResources().getDrawable(R.drawable.next_1));
                    imgright.setVisibility(View.INVISIBLE);

                    viewCustomDialog(0, getString(R.string.makeroom_demoplay4),
                            getString(R.string.ok),"",
                            R.layout.dialog_custom6, R.drawable.style_button2, 13);
                }

                // Page 2 lights the third tab and its arrow.
                if (playType != 3) {
                    input11.setBackground(getResources().getDrawable(R.drawable.bt_text_1_e_off));
                    input12.setBackground(getResources().getDrawable(R.drawable.bt_text_2_e_off));
                    input13.setBackground(getResources().getDrawable(R.drawable.bt_text_3_e));
                    input14.setBackground(getResources().getDrawable(R.drawable.bt_text_4_e_off));
                    arinput11.setVisibility(View.INVISIBLE);
                    arinput12.setVisibility(View.INVISIBLE);
                    arinput13.setVisibility(View.VISIBLE);
                }else{
                    input21.setBackground(getResources().getDrawable(R.drawable.bt_text_1_e_off));
                    input22.setBackground(getResources().getDrawable(R.drawable.bt_text_2_e_off));
                    input23.setBackground(getResources().getDrawable(R.drawable.bt_text_3_e));
                    input24.setBackground(getResources().getDrawable(R.drawable.bt_text_4_e_off));
                    input25.setBackground(getResources().getDrawable(R.drawable.bt_text_9_e_off));
                    arinput21.setVisibility(View.INVISIBLE);
                    arinput22.setVisibility(View.INVISIBLE);
                    arinput23.setVisibility(View.VISIBLE);
                    arinput24.setVisibility(View.INVISIBLE);
                }
                break;

            case 3:
                contentViewer.removeAllViews();
                inflater.inflate(R.layout.activity_room_info7, contentViewer, true);

                inputgreetings = (EditText)findViewById(R.id.greetings);
                inputgreetings.setFilters(new InputFilter[]{textFilter});
                inputgreetings.setText(greetings);

                treasuretitle.setImageResource(R.drawable.option_en);

                // Without team play there is no fifth tab, so pages 3 and 4 both light the fourth
                // tab and hide every arrow.
                if (playType != 3) {
                    input11.setBackground(getResources().getDrawable(R.drawable.bt_text_1_e_off));
                    input12.setBackground(getResources().getDrawable(R.drawable.bt_text_2_e_off));
                    input13.setBackground(getResources().getDrawable(R.drawable.bt_text_3_e_off));
                    input14.setBackground(getResources().getDrawable(R.drawable.bt_text_4_e));
                    arinput11.setVisibility(View.INVISIBLE);
                    arinput12.setVisibility(View.INVISIBLE);
                    arinput13.setVisibility(View.INVISIBLE);
                }else{
                    input21.setBackground(getResources().getDrawable(R.drawable.bt_text_1_e_off));
                    input22.setBackground(getResources().getDrawable(R.drawable.bt_text_2_e_off));
                    input23.setBackground(getResources().getDrawable(R.drawable.bt_text_3_e_off));
                    input24.setBackground(getResources().getDrawable(R.drawable.bt_text_4_e));
                    input25.setBackground(getResources().getDrawable(R.drawable.bt_text_9_e_off));
                    arinput21.setVisibility(View.INVISIBLE);
                    arinput22.setVisibility(View.INVISIBLE);
                    arinput23.setVisibility(View.INVISIBLE);
                    arinput24.setVisibility(View.VISIBLE);
                }
                break;

            case 4:
                contentViewer.removeAllViews();
                inflater.inflate(R.layout.activity_room_info8, contentViewer, true);
                treasuretitle.setImageResource(R.drawable.option_en);

                inputteam1 = (EditText)findViewById(R.id.team1);
                inputteam2 = (EditText)findViewById(R.id.team2);
                inputteam3 = (EditText)findViewById(R.id.team3);
                inputteam4 = (EditText)findViewById(R.id.team4);

                inputteam1.setFilters(new InputFilter[]{textFilter});
                inputteam2.setFilters(new InputFilter[]{textFilter});
                inputteam3.setFilters(new InputFilter[]{textFilter});
                inputteam4.setFilters(new InputFilter[]{textFilter});

                inputteam1.setText(teamname1);
                inputteam2.setText(teamname2);
                inputteam3.setText(teamname3);
                inputteam4.setText(teamname4);

                rank3 = (LinearLayout)findViewById(R.id.rank3);
                rank4 = (LinearLayout)findViewById(R.id.rank4);
                switch (teamNum) {
                    case 2: //2팀
                        rank3.setVisibility(View.INVISIBLE);
                        rank4.setVisibility(View.INVISIBLE);
                        break;

                    case 3: //3팀
                        rank3.setVisibility(View.VISIBLE);
                        rank4.setVisibility(View.INVISIBLE);
                        break;

                    case 4: //4팀
                        rank3.setVisibility(View.VISIBLE);
                        rank4.setVisibility(View.VISIBLE);
                        break;
                }

                if (playType != 3) {
                    input11.setBackground(getResources().getDrawable(R.drawable.bt_text_1_e_off));
                    input12.setBackground(getResources().getDrawable(R.drawable.bt_text_2_e_off));
                    input13.setBackground(getResources().getDrawable(R.drawable.bt_text_3_e_off));
                    input14.setBackground(getResources().getDrawable(R.drawable.bt_text_4_e));
                    arinput11.setVisibility(View.INVISIBLE);
                    arinput12.setVisibility(View.INVISIBLE);
                    arinput13.setVisibility(View.INVISIBLE);
                }else{
                    input21.setBackground(getResources().getDrawable(R.drawable.bt_text_1_e_off));
                    input22.setBackground(getResources().getDrawable(R.drawable.bt_text_2_e_off));
                    input23.setBackground(getResources().getDrawable(R.drawable.bt_text_3_e_off));
                    input24.setBackground(getResources().getDrawable(R.drawable.bt_text_4_e_off));
                    // In team play, page 4 lights the fifth tab and page 3 lights the fourth.
                    input25.setBackground(getResources().getDrawable(R.drawable.bt_text_9_e));
                    arinput21.setVisibility(View.INVISIBLE);
                    arinput22.setVisibility(View.INVISIBLE);
                    arinput23.setVisibility(View.INVISIBLE);
                    arinput24.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }

	//miionlist를 수정하기위한 함수
	public void changemission(int umissionnum, String umissionGPS1, String umissionGPS2) {
		//mission_ing가 true 면 미션을 추가중이며 false 미션추가모드가 아니다
		contentViewer.removeAllViews();
		// Rebuilds the edit panel for mission umissionnum, counted from 1, and fills it from the
		// saved entry. inputcheck and missionlist must both cover that number, or the index
		// lookups below throw.
		inflater.inflate(R.layout.activity_room_info6, contentViewer, true);


		final ImageView inputmission = (ImageView)findViewById(R.id.inputmission);

		inputmission.setImageResource(R.drawable.mission_en);

		mnum = (TextView)findViewById(R.id.mnum);
		gps = (TextView)findViewById(R.id.gps);
		gps2 = (TextView)findViewById(R.id.gps2);
		usermissionBTN = (Button)findViewById(R.id.usermission);
		mtype = (RadioGroup) findViewById(R.id.mtype);
		question = (EditText)findViewById(R.id.question);
		answer = (EditText)findViewById(R.id.answer);
		ucase = (LinearLayout)findViewById(R.id.addcase);

		madd=(Button)findViewById(R.id.missionadd);
		madd.setBackground(getResources().getDrawable(R.drawable.long_add_1_en));
		mcancle=(Button)findViewById(R.id.missioncancle);
		mcancle.setBackground(getResources().getDrawable(R.drawable.long_cancel_1_en));

		markeradd=(Button)findViewById(R.id.markeradd);
		markeradd2=(Button)findViewById(R.id.markeradd2);
		hintadd=(Button)findViewById(R.id.hintadd);
		markerimg=(ImageView)findViewById(R.id.markerimg);
		markerimg2=(ImageView)findViewById(R.id.markerimg2);
		hintimg=(ImageView)findViewById(R.id.hintimg);


		//입력 필터 설정
		question.setFilters(new InputFilter[]{textFilter});
		answer.setFilters(new InputFilter[]{textFilter});


		hintadd.setBackground(getResources().getDrawable(R.drawable.search_1_en));
		markeradd.setBackground(getResources().getDrawable(R.drawable.search_1_en));
		markeradd2.setBackground(getResources().getDrawable(R.drawable.search_1_en));

		this.umissionnum = umissionnum;

		mnum.setText(umissionnum+"");
		this.umissionGPS1 = umissionGPS1;

		gps.setText(this.umissionGPS1);
		this.umissionGPS2 = umissionGPS2;

		gps2.setText(this.umissionGPS2);

		mission_ing = true;


		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)roomdatalayout.getLayoutParams();
		// Weight 0 collapses the room-data area while the edit panel is open. Add and cancel set
		// it back to 1.
		param.weight = 0.0f;
		roomdatalayout.setLayoutParams(param);



		// Returning false lets the click still fire. The touch swaps in the pressed image and the
		// click puts the normal one back, as with every button on this panel.
		usermissionBTN.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				usermissionBTN.setBackground(getResources().getDrawable(R.drawable.team_green2));

				return false;
			}
		});

		usermissionBTN.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(soundonoff){
					sound_buttonclickMP.start();
				}
				usermissionBTN.setBackground(getResources().getDrawable(R.drawable.team_green1));
				showmissionDialog(0, "", "", "", R.layout.dialog_custom11, R.drawable.style_button2, 10);
			}
		});

		// Checked before the listener is attached, so this default does not trigger it.
		mtype.check(R.id.mtype1);

		// Each type shows only the fields it saves. Each type also clears any choice rows left by
		// a previous type.
		mtype.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				LinearLayout mquestion = (LinearLayout)findViewById(R.id.mquestion);
				LinearLayout manswer = (LinearLayout)findViewById(R.id.manswer);
				LinearLayout mmarker = (LinearLayout)findViewById(R.id.mmarker);
				LinearLayout mmarker_help = (LinearLayout)findViewById(R.id.mmarker_help);
				LinearLayout mmarker2 = (LinearLayout)findViewById(R.id.mmarker2);
				LinearLayout mmarker_help2 = (LinearLayout)findViewById(R.id.mmarker_help2);
				LinearLayout mhint = (LinearLayout)findViewById(R.id.mhint);
				LinearLayout mhint_help = (LinearLayout)findViewById(R.id.mhint_help);


				switch(checkedId){
					case R.id.mtype1://없음
						missiontype = 1;
						mquestion.setVisibility(View.INVISIBLE);
						manswer.setVisibility(View.INVISIBLE);
						mmarker.setVisibility(View.INVISIBLE);
						mmarker_help.setVisibility(View.INVISIBLE);
						mmarker2.setVisibility(View.INVISIBLE);
						mmarker_help2.setVisibility(View.INVISIBLE);
						mhint.setVisibility(View.INVISIBLE);
						mhint_help.setVisibility(View.INVISIBLE);
						ucase.removeAllViews();
						break;
					case R.id.mtype2://주관식 문제
						missiontype = 2;
						mquestion.setVisibility(View.VISIBLE);
						manswer.setVisibility(View.VISIBLE);
						mmarker.setVisibility(View.VISIBLE);
						mmarker_help.setVisibility(View.VISIBLE);
						mmarker2.setVisibility(View.INVISIBLE);
						mmarker_help2.setVisibility(View.INVISIBLE);
						mhint.setVisibility(View.VISIBLE);
						mhint_help.setVisibility(View.VISIBLE);
						answer.setHint(R.string.makeroom_answerhint);
						// A written answer gets a text keyboard. Multiple choice below takes the
						// choice number instead.
						answer.setInputType(InputType.TYPE_CLASS_TEXT);//주관식만 자판보이게 처리
						ucase.removeAllViews();
						break;
					case R.id.mtype3://객관식 문제
						missiontype = 3;
						mquestion.setVisibility(View.VISIBLE);
						manswer.setVisibility(View.VISIBLE);
						mmarker.setVisibility(View.VISIBLE);
						mmarker_help.setVisibility(View.VISIBLE);
						mmarker2.setVisibility(View.INVISIBLE);
						mmarker_help2.setVisibility(View.INVISIBLE);
						mhint.setVisibility(View.VISIBLE);
						mhint_help.setVisibility(View.VISIBLE);
						answer.setHint(R.string.makeroom_answerhint2);
						answer.setInputType(InputType.TYPE_CLASS_NUMBER);
						ucase.removeAllViews();
						Resources res = getResources();
						DisplayMetrics metrics = res.getDisplayMetrics();
						LinearLayout ven;
						LinearLayout.LayoutParams vlp;
						LinearLayout.LayoutParams vlp2;
						LinearLayout.LayoutParams vlp3;
						EditText vet;
						TextView vex;

						// Builds four choice rows. Sizes are dp scaled to pixels: at density 2.0 a
						// row is round(40 * 2.0) = 80 px tall and its field is 60 px.
						for(int i=0; i<4; i++){
							int uh = Math.round(40 * metrics.density);
							vlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, uh);
							ven = new LinearLayout(inflater.getContext());
							ven.setLayoutParams(vlp);
							ven.setGravity(Gravity.CENTER);
							ven.setOrientation(LinearLayout.HORIZONTAL);

							uh = Math.round(30 * metrics.density);
							vex = new TextView(inflater.getContext());
							vlp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, uh);
							vlp2.setMargins(Math.round(10 * metrics.density),0,0,0);
							vex.setLayoutParams(vlp2);
							vex.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
							vex.setText((i+1)+":");
							vex.setTextColor(0xFF6B4515);
							vex.setTextSize(20);
							vex.setPaintFlags(Paint.FAKE_BOLD_TEXT_FLAG);
							uh = Math.round(30 * metrics.density);
							vet = new EditText(inflater.getContext());
							vlp3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, uh);
							final int dpValue = 10;
							int pdp = Math.round(dpValue * metrics.density);
							vlp3.setMargins(pdp,0,pdp,0);//임의로 항목들마다 간격을 위하여 설정(마진)
							vlp3.weight = 1;
							vet.setLayoutParams(vlp3);
							vet.setGravity(Gravity.CENTER);
							vet.setEms(10);
							vet.setHint(getString(R.string.makeroom_mcho));
							vet.setImeOptions(EditorInfo.IME_ACTION_DONE);
							vet.setInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
							vet.setBackgroundResource(R.drawable.style_edittext);
							vet.setPadding(0, 10, 0, 0);
							vet.setText(temptext2[i]);
							//입력 필터 설정
							vet.setFilters(new InputFilter[]{textFilter});
							umissioncho.add(i, vet);
							ven.addView(vex);
							ven.addView(vet);
							ucase.addView(ven);
						}//for문 끝
						// When a saved multiple-choice mission is edited, its saved choices
						// replace the temptext2 text just written.
						if(inputcheck[umissionnum-1]==1){
							umissioncho.get(0).setText(missionlist.get(umissionnum-1).getPTM_CHO_1());
							umissioncho.get(1).setText(missionlist.get(umissionnum-1).getPTM_CHO_2());
							umissioncho.get(2).setText(missionlist.get(umissionnum-1).getPTM_CHO_3());
							umissioncho.get(3).setText(missionlist.get(umissionnum-1).getPTM_CHO_4());
						}
						break;
					case R.id.mtype4://스캔형
						missiontype = 4;
						mquestion.setVisibility(View.VISIBLE);
						manswer.setVisibility(View.INVISIBLE);
						mmarker.setVisibility(View.VISIBLE);
						mmarker_help.setVisibility(View.VISIBLE);
						mmarker2.setVisibility(View.VISIBLE);
						mmarker_help2.setVisibility(View.VISIBLE);
						mhint.setVisibility(View.VISIBLE);
						mhint_help.setVisibility(View.VISIBLE);
						ucase.removeAllViews();
						break;
					case R.id.mtype5://촬영형
						missiontype = 5;
						mquestion.setVisibility(View.VISIBLE);
						manswer.setVisibility(View.INVISIBLE);
						mmarker.setVisibility(View.VISIBLE);
						mmarker_help.setVisibility(View.VISIBLE);
						mmarker2.setVisibility(View.INVISIBLE);
						mmarker_help2.setVisibility(View.INVISIBLE);
						mhint.setVisibility(View.VISIBLE);
						mhint_help.setVisibility(View.VISIBLE);
						ucase.removeAllViews();
						break;
				}
			}
		});
		//수정중인 mission 타입을 저장하여 radiobotton과 선지를 각각 체크해준다
		switch (inputcheck[umissionnum-1]) {
			case 0://주관식
				mtype.check(R.id.mtype2);
				question.setText(missionlist.get(umissionnum - 1).getPTM_QUESTION());
				answer.setText(missionlist.get(umissionnum - 1).getPTM_CORRECT());
				// An empty image name means no image was saved, so no bitmap is shown.
				if(!missionlist.get(umissionnum - 1).getImghint_name().equals("")) hintimg.setImageBitmap(missionlist.get(umissionnum - 1).getImghint());
				if(!missionlist.get(umissionnum - 1).getImgmarker1_name().equals("")) markerimg.setImageBitmap(missionlist.get(umissionnum - 1).getImgmarker1());
				break;
			case 1://객관식
				mtype.check(R.id.mtype3);
				question.setText(missionlist.get(umissionnum-1).getPTM_QUESTION());
				answer.setText(missionlist.get(umissionnum - 1).getPTM_CORRECT());
				if(!missionlist.get(umissionnum - 1).getImghint_name().equals("")) hintimg.setImageBitmap(missionlist.get(umissionnum - 1).getImghint());
				if(!missionlist.get(umissionnum - 1).getImgmarker1_name().equals("")) markerimg.setImageBitmap(missionlist.get(umissionnum - 1).getImgmarker1());
				break;
			case 2://촬영형
				mtype.check(R.id.mtype5);
				question.setText(missionlist.get(umissionnum-1).getPTM_QUESTION());
				if(!missionlist.get(umissionnum - 1).getImghint_name().equals("")) hintimg.setImageBitmap(missionlist.get(umissionnum - 1).getImghint());
				if(!missionlist.get(umissionnum - 1).getImgmarker1_name().equals("")) markerimg.setImageBitmap(missionlist.get(umissionnum - 1).getImgmarker1());
				break;
			case 3://스캔형
				mtype.check(R.id.mtype4);
				question.setText(missionlist.get(umissionnum-1).getPTM_QUESTION());
				if(!missionlist.get(umissionnum - 1).getImghint_name().equals("")) hintimg.setImageBitmap(missionlist.get(umissionnum - 1).getImghint());
				if(!missionlist.get(umissionnum - 1).getImgmarker1_name().equals("")) markerimg.setImageBitmap(missionlist.get(umissionnum - 1).getImgmarker1());
				// Only scan missions use a second marker image.
				if(!missionlist.get(umissionnum - 1).getImgmarker2_name().equals("")) markerimg2.setImageBitmap(missionlist.get(umissionnum - 1).getImgmarker2());
				break;
		}

		madd.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				madd.setBackground(getResources().getDrawable(R.drawable.long_add_2_en));

				return false;
			}
		});

		madd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				if(soundonoff){
					sound_buttonclickMP.start();
				}
				madd.setBackground(getResources().getDrawable(R.drawable.long_add_1_en));
				Resources res = getResources();
				DisplayMetrics metrics = res.getDisplayMetrics();
				// Maps the chosen type to its inputcheck code and saves into the existing entry.
				// PTM_TYPE is 0 for none and subjective and 1 for the other three.
				switch(missiontype){
					case 1://없음
						umissionquestion = "";
						umissionanswer = "";
						imghintpath = "";
						imgmarkerpath1 = "";
						imgmarkerpath2 = "";
						imgmarkerpath3 = "";
						//inputcheck 0은 주관식 1은 객관식 2는 촬영형 3은 스캔형
						inputcheck[umissionnum-1] = -1;

						missionlist.get(umissionnum-1).setPTM_TYPE(0);
						missionlist.get(umissionnum-1).setPTM_QUESTION(umissionquestion);
						missionlist.get(umissionnum-1).setPTM_CORRECT(umissionanswer);
						missionlist.get(umissionnum-1).setImghint_name("");
						missionlist.get(umissionnum-1).setImgmarker1_name("");
						missionlist.get(umissionnum-1).setImgmarker2_name("");
						missionlist.get(umissionnum-1).setImgmarker3_name("");
						fmcancle();
						break;
					case 2://주관식
						umissionquestion = question.getText().toString().trim();
						umissionanswer = answer.getText().toString().trim();
						//inputcheck 0은 주관식 1은 객관식 2는 촬영형 3은 스캔형
						inputcheck[umissionnum-1] = 0;

						missionlist.get(umissionnum-1).setPTM_TYPE(0);
						missionlist.get(umissionnum-1).setPTM_QUESTION(umissionquestion);
						missionlist.get(umissionnum-1).setPTM_CORRECT(umissionanswer);
						// An image is stored only together with its name. An empty path clears the
						// name, so a saved image survives only if its path is set again before
						// saving.
						if(!imghintpath.equals("")) {
							missionlist.get(umissionnum-1).setImghint_name(imghintpath);
							missionlist.get(umissionnum-1).setImghint(changehint);
						} else{
							missionlist.get(umissionnum-1).setImghint_name("");
						}
						if(!imgmarkerpath1.equals("")){
							missionlist.get(umissionnum-1).setImgmarker1_name(imgmarkerpath1);
							missionlist.get(umissionnum-1).setImgmarker1(changemarker1);
						} else{
							missionlist.get(umissionnum-1).setImgmarker1_name("");
						}
						if(!imgmarkerpath2.equals("")) {
							missionlist.get(umissionnum-1).setImgmarker2_name(imgmarkerpath2);
							missionlist.get(umissionnum-1).setImgmarker2(changemarker2);
						} else{
							missionlist.get(umissionnum-1).setImgmarker2_name("");
						}
						if(!imgmarkerpath3.equals("")) {
							missionlist.get(umissionnum-1).setImgmarker3_name(imgmarkerpath3);
							missionlist.get(umissionnum-1).setImgmarker3(changemarker3);
						} else{
							missionlist.get(umissionnum-1).setImgmarker3_name("");
						}
						fmcancle();
						break;
					case 3://객관식
						umissionquestion = question.getText().toString().trim();
						umissionanswer = answer.getText().toString().trim();
						//inputcheck 0은 주관식 1은 객관식 2는 촬영형 3은 스캔형
						inputcheck[umissionnum-1] = 1;

						missionlist.get(umissionnum-1).setPTM_TYPE(1);
						missionlist.get(umissionnum-1).setPTM_QUESTION(umissionquestion);
						missionlist.get(umissionnum-1).setPTM_CORRECT(umissionanswer);
						// The choice texts come from the four newest choice fields.
						missionlist.get(umissionnum-1).setPTM_CHO_1(umissioncho.get(0).getText().toString().trim());
						missionlist.get(umissionnum-1).setPTM_CHO_2(umissioncho.get(1).getText().toString().trim());
						missionlist.get(umissionnum-1).setPTM_CHO_3(umissioncho.get(2).getText().toString().trim());
						missionlist.get(umissionnum-1).setPTM_CHO_4(umissioncho.get(3).getText().toString().trim());
						if(!imghintpath.equals("")) {
							missionlist.get(umissionnum-1).setImghint_name(imghintpath);
							missionlist.get(umissionnum-1).setImghint(changehint);
						} else{
							missionlist.get(umissionnum-1).setImghint_name("");
						}
						if(!imgmarkerpath1.equals("")){
							missionlist.get(umissionnum-1).setImgmarker1_name(imgmarkerpath1);
							missionlist.get(umissionnum-1).setImgmarker1(changemarker1);
						} else{
							missionlist.get(umissionnum-1).setImgmarker1_name("");
						}
						if(!imgmarkerpath2.equals("")) {
							missionlist.get(umissionnum-1).setImgmarker2_name(imgmarkerpath2);
							missionlist.get(umissionnum-1).setImgmarker2(changemarker2);
						} else{
							missionlist.get(umissionnum-1).setImgmarker2_name("");
						}
						if(!imgmarkerpath3.equals("")) {
							missionlist.get(umissionnum-1).setImgmarker3_name(imgmarkerpath3);
							missionlist.get(umissionnum-1).setImgmarker3(changemarker3);
						} else{
							missionlist.get(umissionnum-1).setImgmarker3_name("");
						}
						fmcancle();
						break;
					case 4://스캔형
						umissionquestion = question.getText().toString().trim();
						umissionanswer = answer.getText().toString().trim();

						//inputcheck 0은 주관식 1은 객관식 2는 촬영형 3은 스캔형
						inputcheck[umissionnum-1] = 3;

						missionlist.get(umissionnum-1).setPTM_TYPE(1);
						missionlist.get(umissionnum-1).setPTM_QUESTION(umissionquestion);
						// Scan and photo missions keep no answer, so any answer text is dropped.
						missionlist.get(umissionnum-1).setPTM_CORRECT("");
						if(!imghintpath.equals("")) {
							missionlist.get(umissionnum-1).setImghint_name(imghintpath);
							missionlist.get(umissionnum-1).setImghint(changehint);
						} else{
							missionlist.get(umissionnum-1).setImghint_name("");
						}
						if(!imgmarkerpath1.equals("")){
							missionlist.get(umissionnum-1).setImgmarker1_name(imgmarkerpath1);
							missionlist.get(umissionnum-1).setImgmarker1(changemarker1);
						} else{
							missionlist.get(umissionnum-1).setImgmarker1_name("");
						}
						if(!imgmarkerpath2.equals("")) {
							missionlist.get(umissionnum-1).setImgmarker2_name(imgmarkerpath2);
							missionlist.get(umissionnum-1).setImgmarker2(changemarker2);
						} else{
							missionlist.get(umissionnum-1).setImgmarker2_name("");
						}
						if(!imgmarkerpath3.equals("")) {
							missionlist.get(umissionnum-1).setImgmarker3_name(imgmarkerpath3);
							missionlist.get(umissionnum-1).setImgmarker3(changemarker3);
						} else{
							missionlist.get(umissionnum-1).setImgmarker3_name("");
						}
						fmcancle();
						break;
					case 5://촬영형
						umissionquestion = question.getText().toString().trim();
						umissionanswer = answer.getText().toString().trim();
						//inputcheck 0은 주관식 1은 객관식 2는 촬영형 3은 스캔형
						inputcheck[umissionnum-1] = 2;

						missionlist.get(umissionnum-1).setPTM_TYPE(1);
						missionlist.get(umissionnum-1).setPTM_QUESTION(umissionquestion);
						missionlist.get(umissionnum-1).setPTM_CORRECT("");
						if(!imghintpath.equals("")) {
							missionlist.get(umissionnum-1).setImghint_name(imghintpath);
							missionlist.get(umissionnum-1).setImghint(changehint);
						} else{
							missionlist.get(umissionnum-1).setImghint_name("");
						}
						if(!imgmarkerpath1.equals("")){
							missionlist.get(umissionnum-1).setImgmarker1_name(imgmarkerpath1);
							missionlist.get(umissionnum-1).setImgmarker1(changemarker1);
						} else{
							missionlist.get(umissionnum-1).setImgmarker1_name("");
						}
						if(!imgmarkerpath2.equals("")) {
							missionlist.get(umissionnum-1).setImgmarker2_name(imgmarkerpath2);
							missionlist.get(umissionnum-1).setImgmarker2(changemarker2);
						} else{
							missionlist.get(umissionnum-1).setImgmarker2_name("");
						}
						if(!imgmarkerpath3.equals("")) {
							missionlist.get(umissionnum-1).setImgmarker3_name(imgmarkerpath3);
							missionlist.get(umissionnum-1).setImgmarker3(changemarker3);
						} else{
							missionlist.get(umissionnum-1).setImgmarker3_name("");
						}
						fmcancle();
						break;
				}//switch끝
				//마커 이미지가 선택되어 있으면 지도의 마커 이미지를 변경한다
				if(!imgmarkerpath1.equals("")) {
					Bitmap markerbitmap = changemarker1;
					// The bitmap is scaled by screen density: a 40x60 image at density 3.0 becomes
					// 120x180. changemarker1 must be set whenever this path is non-empty.
					int markerwidth = Math.round(markerbitmap.getWidth() * metrics.density);
					int markerheight = Math.round(markerbitmap.getHeight() * metrics.density);

					markerbitmap = Bitmap.createScaledBitmap(markerbitmap, markerwidth, markerheight, true);

					for (int i = 0; i < missionCount; i++) {
						// Markers are matched to the mission number by their tag. Every non-null
						// marker therefore needs an Integer tag, because a null tag throws on
						// unboxing. Null slots are skipped.
						if (missionMarker[i] != null && (int) (missionMarker[i].getTag()) == umissionnum) {
							missionMarker[i].setIcon(BitmapDescriptorFactory.fromBitmap(markerbitmap));
						}
					}
				}
				LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)roomdatalayout.getLayoutParams();
				param.weight = 1.0f;
				roomdatalayout.setLayoutParams(param);

				// Cleared so the next edit does not save images picked for this one.
				imghintpath = "";
				imgmarkerpath1 = "";
				imgmarkerpath2 = "";
				imgmarkerpath3 = "";

			}
		});


		mcancle.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mcancle.setBackground(getResources().getDrawable(R.drawable.long_cancel_2_en));

				return false;
			}
		});

		mcancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(soundonoff){
					sound_buttonclickMP.start();
				}
				mcancle.setBackground(getResources().getDrawable(R.drawable.long_cancel_1_en));
				fmcancle();

				LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)roomdatalayout.getLayoutParams();
				param.weight = 1.0f;
				roomdatalayout.setLayoutParams(param);
			}
		});


		markeradd.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				markeradd.setBackground(getResources().getDrawable(R.drawable.search_2_en));

				return false;
			}
		});

		markeradd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(soundonoff){
					sound_buttonclickMP.start();
				}
				markeradd.setBackground(getResources().getDrawable(R.drawable.search_1_en));

				// The path is cleared before the gallery opens, so an earlier pick counts only if
				// the result sets it again. Request code 2 marks the first marker image, 3 the
				// second and 1 the hint.
				imgmarkerpath1 = "";
				//갤러리에 접근하기위한 intent
				Intent intent=new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				intent.setType("image/*");
				startActivityForResult(intent, 2);
			}
		});


		markeradd2.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				markeradd2.setBackground(getResources().getDrawable(R.drawable.search_2_en));

				return false;
			}
		});

		markeradd2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(soundonoff){
					sound_buttonclickMP.start();
				}
				markeradd2.setBackground(getResources().getDrawable(R.drawable.search_1_en));

				imgmarkerpath2 = "";
				//갤러리에 접근하기위한 intent
				Intent intent=new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				intent.setType("image/*");
				startActivityForResult(intent, 3);
			}
		});


		hintadd.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hintadd.setBackground(getResources().getDrawable(R.drawable.search_2_en));

				return false;
			}
		});

		hintadd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(soundonoff){
					sound_buttonclickMP.start();
				}
				hintadd.setBackground(getResources().getDrawable(R.drawable.search_1_en));

				imghintpath = "";
				//갤러리에 접근하기위한 intent
				Intent intent=new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				intent.setType("image/*");
				startActivityForResult(intent, 1);
			}
		});

		//플레이 타입에 맞는 단계 버튼 표시
		if(playType!=3){
			input11.setBackground(getResources().getDrawable(R.drawable.bt_text_1_e_off));
			input12.setBackground(getResources().getDrawable(R.drawable.bt_text_2_e));
			input13.setBackground(getResources().getDrawable(R.drawable.bt_text_3_e_off));
			input14.setBackground(getResources().getDrawable(R.drawable.bt_text_4_e_off));

			arinput11.setVisibility(View.INVISIBLE);
			arinput12.setVisibility(View.VISIBLE);
			arinput13.setVisibility(View.INVISIBLE);

		} else{
			input21.setBackground(getResources().getDrawable(R.drawable.bt_text_1_e_off));
			input22.setBackground(getResources().getDrawable(R.drawable.bt_text_2_e));
			input23.setBackground(getResources().getDrawable(R.drawable.bt_text_3_e_off));
			input24.setBackground(getResources().getDrawable(R.drawable.bt_text_4_e_off));
			input25.setBackground(getResources().getDrawable(R.drawable.bt_text_9_e_off));

			arinput21.setVisibility(View.INVISIBLE);
			arinput22.setVisibility(View.VISIBLE);
			arinput23.setVisibility(View.INVISIBLE);
			arinput24.setVisibility(View.INVISIBLE);
		}
	}//function 끝

    @Override
    public void onMapReady(GoogleMap googleMap) {

        map=googleMap;

        try {
            map.setMyLocationEnabled(true);
        } catch (SecurityException e) {}
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        map.getUiSettings().setZoomControlsEnabled(false);
        map.getUiSettings().setScrollGesturesEnabled(true);
        map.getUiSettings().setMyLocationButtonEnabled(false);
        map.setIndoorEnabled(false);
        map.getUiSettings().setIndoorLevelPickerEnabled(false);
        map.getUiSettings().setMapToolbarEnabled(false);
        // Rotation and tilt are off, so the map stays north-up and flat.
        map.getUiSettings().setRotateGesturesEnabled(false);
        map.getUiSettings().setZoomGesturesEnabled(true);
        map.getUiSettings().setTiltGesturesEnabled(false);

        map.getUiSettings().setCompassEnabled(true);

        map.setOnMarkerClickListener(this);
        map.setOnMapClickListener(this);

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
    public void onConnected(Bundle bundle) {

        // Without location permission the exception is ignored and mLastLocation keeps its old
        // value, which is null on the first connect.
        try{
            mLastLocation=LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        }catch (SecurityException e){

        }

        if(mLastLocation!=null){
            // Uses map without a null check, so onMapReady must have run before the client
            // connects.
            map.clear();

            double lat;
            double lng;
            lat=mLastLocation.getLatitude();
            lng=mLastLocation.getLongitude();
            positionZone = new LatLng(lat,lng);
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat,lng), 16));

        }

        mLocationRequest = new LocationRequest();
        // Both intervals are 5000 ms and the displacement is 10 m, so a fix comes at most every 5
        // s and only after moving 10 m.
        mLocationRequest.setInterval(5000);
        mLocationRequest.setFastestInterval(5000);
        mLocationRequest.setSmallestDisplacement(10);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        try{
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        }catch (SecurityException se){

        }

    }

    @Override
    public void onLocationChanged(Location location) {

        positionZone = new LatLng(location.getLatitude(), location.getLongitude());
        // positionZone is always updated; the camera follows only while viewPosFlag is 0.
        if(viewPosFlag==0)
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(positionZone, 16));

    }

    @Override
    public void onMapClick(LatLng latLng) {

        int i;
        boolean check=true;

        // missionMarker must hold at least missionCount entries whenever add_dell is 1.
        if(add_dell==1) {
            // place a marker in the first free mission slot
            for (i = 0; i < missionCount; i++)
                if (missionMarker[i] == null) {
                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.title(getString(R.string.makeroom_missionpoint) + (i + 1));
                    markerOptions.position(latLng);
                    markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE));
                    missionMarker[i] = map.addMarker(markerOptions);
                    missionMarker[i].setTag(i + 1);

                    markercount++;
                    check = false;
                    break;
                }

            // no free slot left
            if (check != false) {
                viewCustomDialog(0, getString(R.string.makeroom_makecheck9), getString(R.string.ok), "", R.layout.dialog_custom6, R.drawable.style_button2, 30);
            }
        }
    }

    /**
     * On a marker click, delete mode removes that mission marker. Any other mode saves the current
     * page's inputs, replaces the page with the mission editor for the marker's tag, and wires up
     * the editor's controls.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // umarker keeps the last clicked marker in both modes, even one that is then removed.
        umarker = marker;

        // add_dell 2 is delete mode. Any other value, including 1, opens the mission editor for
        // the clicked marker.
        if (add_dell == 2) {
            // Every marker must carry an Integer tag, because a null or non-Integer tag fails this
            // cast. In delete mode, tag 100 is never removed, and returning false keeps the map's
            // default click behaviour.
            int number = (int) marker.getTag();

            if (number == 100) {
                return false;
            } else {
                // Tags are 1-based: tag n maps to missionMarker[n - 1], inputcheck[n - 1] and
                // missionlist.get(n - 1). Both the clicked marker and the stored array entry are
                // removed, and the array slot is set to null.
                marker.remove();
                missionMarker[number - 1].remove();
                missionMarker[number - 1] = null;

                // The count is clamped so repeated deletes never drive it below zero.
                markercount = markercount - 1;
                if (markercount < 0) {
                    markercount = 0;
                }
            }
        } else {
            // This copies the current page's inputs into fields before removeAllViews discards
            // those EditTexts. A pageNUM with no case here, such as 1, saves nothing.
            switch (pageNUM) {
                case 0:
                    //Tutorial
                    if (tutorial && tutorialnum == 0) {
                        viewCustomDialog(0, getString(R.string.makeroom_demoplay3), getString(R.string.ok), "", R.layout.dialog_custom6, R.drawable.style_button2, 11);

                        return false;
                    }

                    data_name = roomName.getText().toString().trim();
                    data_pw = roomPW.getText().toString();
                    data_people = roomPeople.getText().toString();
                    break;
                case 2:
                    switch (playType) {
                        case 1:
                            data_treasure1 = treasure1.getText().toString();
                            data_treasure2 = treasure2.getText().toString();
                            data_treasure3 = treasure3.getText().toString();
                            data_treasure4 = treasure4.getText().toString();
                            data_treasure5 = treasure5.getText().toString();
                            data_count1 = count1.getText().toString();
                            data_count2 = count2.getText().toString();
                            data_count3 = count3.getText().toString();
                            data_count4 = count4.getText().toString();
                            data_count5 = count5.getText().toString();
                            break;
                        case 2:
                            //임시값에 담기
                            int max = treasurelist.size();
                            for (int i = 0; i < max; i++) {
                                // temptext2 must be at least as long as treasurelist. The values
                                // are copied now because removeAllViews below discards these
                                // fields.
                                temptext2[i] = treasurelist.get(i).getText().toString();
                            }
                            break;
                        case 3:
                            data_treasure1 = treasure1.getText().toString();
                            data_treasure2 = treasure2.getText().toString();
                            data_treasure3 = treasure3.getText().toString();
                            data_treasure4 = treasure4.getText().toString();
                            break;
                    }


                    break;
                case 3:
                    greetings = inputgreetings.getText().toString();
                    break;
                case 4:
                    teamname1 = inputteam1.getText().toString();
                    teamname2 = inputteam2.getText().toString();
                    teamname3 = inputteam3.getText().toString();
                    teamname4 = inputteam4.getText().toString();
                    break;

            }

            contentViewer.removeAllViews();
            // This inflates with attachToRoot true, so the findViewById calls below resolve to the
            // views of this new page. Those lookups must come after this line.
            inflater.inflate(R.layout.activity_room_info6, contentViewer, true);

            ImageView mmatitile = (ImageView) findViewById(R.id.inputmission);
            mmatitile.setImageResource(R.drawable.mission_en);

            mnum = (TextView) findViewById(R.id.mnum);
            gps = (TextView) findViewById(R.id.gps);
            gps2 = (TextView) findViewById(R.id.gps2);
            usermissionBTN = (Button) findViewById(R.id.usermission);
            mtype = (RadioGroup) findViewById(R.id.mtype);
            question = (EditText) findViewById(R.id.question);
            answer = (EditText) findViewById(R.id.answer);
            ucase = (LinearLayout) findViewById(R.id.addcase);

            madd = (Button) findViewById(R.id.missionadd);
            madd.setBackground(getResources().getDrawable(R.drawable.long_add_1_en));
            mcancle = (Button) findViewById(R.id.missioncancle);
            mcancle.setBackground(getResources().getDrawable(R.drawable.long_cancel_1_en));
            markeradd = (Button) findViewById(R.id.markeradd);
            markeradd2 = (Button) findViewById(R.id.markeradd2);
            hintadd = (Button) findViewById(R.id.hintadd);

            markerimg = (ImageView) findViewById(R.id.markerimg);
            markerimg2 = (ImageView) findViewById(R.id.markerimg2);
            hintimg = (ImageView) findViewById(R.id.hintimg);

            question.setFilters(new InputFilter[]{textFilter});
            answer.setFilters(new InputFilter[]{textFilter});

            hintadd.setBackground(getResources().getDrawable(R.drawable.search_1_en));
            markeradd.setBackground(getResources().getDrawable(R.drawable.search_1_en));
            markeradd2.setBackground(getResources().getDrawable(R.drawable.search_1_en));
            //Mission 선택
            umissionnum = (int) marker.getTag();

            mnum.setText(umissionnum + "");
            // The coordinate is shown as its double-to-string form, so latitude 37.5665 becomes
            // "37.5665".
            umissionGPS1 = marker.getPosition().latitude + "";
            gps.setText(umissionGPS1);
            umissionGPS2 = marker.getPosition().longitude + "";
            gps2.setText(umissionGPS2);

            mission_ing = true;
            // Weight 0 collapses the room-data area while the editor is open. The add and cancel
            // handlers set it back to 1.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) roomdatalayout.getLayoutParams();
            params.weight = 0.0f;
            roomdatalayout.setLayoutParams(params);
            // Returning false lets the click listener still fire. The touch shows the pressed
            // drawable, and the click restores the normal one. The other buttons below follow the
            // same pattern.
            usermissionBTN.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    usermissionBTN.setBackground(getResources().getDrawable(R.drawable.team_green2));
                    return false;
                }
            });
            usermissionBTN.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (soundonoff) {
                        sound_buttonclickMP.start();
                    }
                    usermissionBTN.setBackground(getResources().getDrawable(R.drawable.team_green1));
                    showmissionDialog(0, "", "", "", R.layout.dialog_custom11, R.drawable.style_button2, 10);
                }
            });

            // This is checked before the change listener is attached, so it does not run the
            // type-1 branch. Field visibility stays as the layout inflated it until the switch
            // below checks another type.
            mtype.check(R.id.mtype1);
            mtype.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    LinearLayout mqu = (LinearLayout) findViewById(R.id.mquestion);
                    LinearLayout man = (LinearLayout) findViewById(R.id.manswer);
                    LinearLayout ma = (LinearLayout) findViewById(R.id.mmarker);
                    LinearLayout mm = (LinearLayout) findViewById(R.id.mmarker_help);
                    LinearLayout mm2 = (LinearLayout) findViewById(R.id.mmarker2);
                    LinearLayout mmh2 = (LinearLayout) findViewById(R.id.mmarker_help2);
                    LinearLayout mh = (LinearLayout) findViewById(R.id.mhint);
                    LinearLayout mht2 = (LinearLayout) findViewById(R.id.mhint_help);

                    switch (i) {
                        case R.id.mtype1:
                            // Type 1 hides the question, answer, marker and hint rows. Types 2 and
                            // 3 show all of them except the second marker row. Type 4 shows the
                            // second marker row and hides the answer. Type 5 hides both the answer
                            // and the second marker row.
                            missiontype = 1;

                            mqu.setVisibility(View.INVISIBLE);
                            man.setVisibility(View.INVISIBLE);

                            ma.setVisibility(View.INVISIBLE);
                            mm.setVisibility(View.INVISIBLE);
                            mm2.setVisibility(View.INVISIBLE);
                            mmh2.setVisibility(View.INVISIBLE);

                            mh.setVisibility(View.INVISIBLE);
                            mht2.setVisibility(View.INVISIBLE);

                            ucase.removeAllViews();
                            break;
                        case R.id.mtype2:
                            missiontype = 2;

                            mqu.setVisibility(View.VISIBLE);
                            man.setVisibility(View.VISIBLE);

                            ma.setVisibility(View.VISIBLE);
                            mm.setVisibility(View.VISIBLE);
                            mm2.setVisibility(View.INVISIBLE);
                            mmh2.setVisibility(View.INVISIBLE);

                            mh.setVisibility(View.VISIBLE);
                            mht2.setVisibility(View.VISIBLE);

                            answer.setHint(R.string.makeroom_answerhint);
                            ucase.removeAllViews();
                            break;

                        case R.id.mtype3:
                            missiontype = 3;

                            mqu.setVisibility(View.VISIBLE);
                            man.setVisibility(View.VISIBLE);

                            ma.setVisibility(View.VISIBLE);
                            mm.setVisibility(View.VISIBLE);
                            mm2.setVisibility(View.INVISIBLE);
                            mmh2.setVisibility(View.INVISIBLE);

                            mh.setVisibility(View.VISIBLE);
                            mht2.setVisibility(View.VISIBLE);

                            answer.setHint(R.string.makeroom_answerhint2);
                            ucase.removeAllViews();

                            //선택지 유지
                            DisplayMetrics metrics = getResources().getDisplayMetrics();
                            for (int index = 0; index < 4; index++) {
                                float tempint16dp = 40 * metrics.density;
                                int tempint = Math.round(tempint16dp);
                                LinearLayout.LayoutParams linearparam1 = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                        tempint);
                                LinearLayout linear = new LinearLayout(inflater.getContext());
                                linear.setLayoutParams(linearparam1);
                                linear.setGravity(Gravity.CENTER);
                                linear.setOrientation(LinearLayout.HORIZONTAL);

                                // textview
                                tempint16dp = 30 * metrics.density;
                                tempint = Math.round(tempint16dp);
                                TextView tv = new TextView(inflater.getContext());
                                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        tempint);
                                tempint16dp = 10 * metrics.density;
                                tempint = Math.round(tempint16dp);
                                params1.setMargins(tempint, 0, 0, 0);

                                tv.setLayoutParams(params1);
                                tv.setGravity(Gravity.LEFT | Gravity.CENTER);
                                tv.setText((index + 1) + ":");
                                tv.setTextColor(0xff6b4515);
                                tv.setTextSize(20);
                                tv.setPaintFlags(Paint.FAKE_BOLD_TEXT_FLAG);

                                // edittext
                                tempint16dp = 30 * metrics.density;
                                tempint = Math.round(tempint16dp);

                                EditText et = new EditText(inflater.getContext());
                                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        tempint);
                                tempint16dp = 10 * metrics.density;
                                tempint = Math.round(tempint16dp);
                                params2.setMargins(tempint, 0, tempint, 0);
                                params2.weight = 1;
                                et.setLayoutParams(params2);
                                et.setGravity(Gravity.CENTER);
                                et.setEms(10);
                                et.setHint(getString(R.string.makeroom_mcho));
                                et.setImeOptions(EditorInfo.IME_ACTION_DONE);
                                et.setInputType(96);
                                et.setBackgroundResource(R.drawable.style_edittext);
                                // This padding is in raw pixels and is not scaled by density like
                                // the sizes above.
                                et.setPadding(0, 10, 0, 0);

                                //항목 추가 및 temp 값에서 가져오기
                                et.setText(temptext2[index]);
                                et.setFilters(new InputFilter[]{textFilter});
                                // add(index, et) inserts at the front. Each time type 3 is chosen,
                                // the four newest fields sit at indices 0-3 and any earlier ones
                                // shift to 4 and up. The get(0)..get(3) reads here and in the add
                                // handler rely on that order.
                                umissioncho.add(index, et);

                                linear.addView(tv);
                                linear.addView(et);
                                ucase.addView(linear);
                            }

                            // Code 1 marks a mission already saved as type 3, so its stored
                            // choices replace the values taken from temptext2. For any other code
                            // the temptext2 values stay in the fields.
                            if (inputcheck[umissionnum - 1] == 1) {
                                //새로운 미션 아님 >>입력 값 넣기
                                umissioncho.get(0).setText(missionlist.get(umissionnum - 1).getPTM_CHO_1());
                                umissioncho.get(1).setText(missionlist.get(umissionnum - 1).getPTM_CHO_2());
                                umissioncho.get(2).setText(missionlist.get(umissionnum - 1).getPTM_CHO_3());
                                umissioncho.get(3).setText(missionlist.get(umissionnum - 1).getPTM_CHO_4());
                            }
                            break;
                        case R.id.mtype4:
                            missiontype = 4;

                            mqu.setVisibility(View.VISIBLE);
                            man.setVisibility(View.INVISIBLE);

                            ma.setVisibility(View.VISIBLE);
                            mm.setVisibility(View.VISIBLE);
                            mm2.setVisibility(View.VISIBLE);
                            mmh2.setVisibility(View.VISIBLE);

                            mh.setVisibility(View.VISIBLE);
                            mht2.setVisibility(View.VISIBLE);

                            ucase.removeAllViews();
                            break;
                        case R.id.mtype5:
                            missiontype = 5;

                            mqu.setVisibility(View.VISIBLE);
                            man.setVisibility(View.INVISIBLE);

                            ma.setVisibility(View.VISIBLE);
                            mm.setVisibility(View.VISIBLE);
                            mm2.setVisibility(View.INVISIBLE);
                            mmh2.setVisibility(View.INVISIBLE);

                            mh.setVisibility(View.VISIBLE);
                            mht2.setVisibility(View.VISIBLE);

                            ucase.removeAllViews();
                            break;
                    }
                }
            });

            //바로 들어갔을때 미션 기본 설정
            switch (inputcheck[umissionnum - 1]) {
                case 0:
                    mtype.check(R.id.mtype2);
                    question.setText(missionlist.get(umissionnum - 1).getPTM_QUESTION());
                    answer.setText(missionlist.get(umissionnum - 1).getPTM_CORRECT());
                    if (!missionlist.get(umissionnum - 1).getImghint_name().equals("")) {
                        hintimg.setImageBitmap(missionlist.get(umissionnum - 1).getImghint());
                    }
                    if (!missionlist.get(umissionnum - 1).getImgmarker1_name().equals("")) {
                        markerimg.setImageBitmap(missionlist.get(umissionnum - 1).getImgmarker1());
                    }
                    break;
                case 1:
                    mtype.check(R.id.mtype3);
                    question.setText(missionlist.get(umissionnum - 1).getPTM_QUESTION());
                    answer.setText(missionlist.get(umissionnum - 1).getPTM_CORRECT());
                    if (!missionlist.get(umissionnum - 1).getImghint_name().equals("")) {
                        hintimg.setImageBitmap(missionlist.get(umissionnum - 1).getImghint());
                    }
                    if (!missionlist.get(umissionnum - 1).getImgmarker1_name().equals("")) {
                        markerimg.setImageBitmap(missionlist.get(umissionnum - 1).getImgmarker1());
                    }
                    break;
                case 2:
                    mtype.check(R.id.mtype5);
                    question.setText(missionlist.get(umissionnum - 1).getPTM_QUESTION());
                    if (!missionlist.get(umissionnum - 1).getImghint_name().equals("")) {
                        hintimg.setImageBitmap(missionlist.get(umissionnum - 1).getImghint());
                    }
                    if (!missionlist.get(umissionnum - 1).getImgmarker1_name().equals("")) {
                        markerimg.setImageBitmap(missionlist.get(umissionnum - 1).getImgmarker1());
                    }
                    break;
                case 3:
                    mtype.check(R.id.mtype4);
                    question.setText(missionlist.get(umissionnum - 1).getPTM_QUESTION());
                    if (!missionlist.get(umissionnum - 1).getImghint_name().equals("")) {
                        hintimg.setImageBitmap(missionlist.get(umissionnum - 1).getImghint());
                    }
                    if (!missionlist.get(umissionnum - 1).getImgmarker1_name().equals("")) {
                        markerimg.setImageBitmap(missionlist.get(umissionnum - 1).getImgmarker1());
                    }
                    if (!missionlist.get(umissionnum - 1).getImgmarker2_name().equals("")) {
                        markerimg2.setImageBitmap(missionlist.get(umissionnum - 1).getImgmarker2());
                    }
                    break;
                default:
                    break;
            }

            madd.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    madd.setBackground(getResources().getDrawable(R.drawable.long_add_2_en));
                    return false;
                }
            });
            madd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (soundonoff) {
                        sound_buttonclickMP.start();
                    }
                    madd.setBackground(getResources().getDrawable(R.drawable.long_add_1_en));
                    DisplayMetrics metrics = getResources().getDisplayMetrics();
                    switch (missiontype) {
                        case 1:
                            umissionquestion = "";
                            umissionanswer = "";

                            imghintpath = "";
                            imgmarkerpath1 = "";
                            imgmarkerpath2 = "";
                            imgmarkerpath3 = "";

                            // Type 1 stores code -1 and clears the text and image names, so
                            // reopening this mission loads nothing into the editor. It also clears
                            // the image paths, so the icon step after the switch is skipped.
                            inputcheck[umissionnum - 1] = -1;

                            missionlist.get(umissionnum - 1).setPTM_TYPE(0);
                            missionlist.get(umissionnum - 1).setPTM_QUESTION(umissionquestion);
                            missionlist.get(umissionnum - 1).setPTM_CORRECT(umissionanswer);

                            missionlist.get(umissionnum - 1).setImghint_name("");
                            missionlist.get(umissionnum - 1).setImgmarker1_name("");
                            missionlist.get(umissionnum - 1).setImgmarker2_name("");
                            missionlist.get(umissionnum - 1).setImgmarker3_name("");
                            fmcancle();
                            break;
                        case 2:
                            umissionquestion = question.getText().toString().trim();
                            umissionanswer = answer.getText().toString().trim();

                            inputcheck[umissionnum - 1] = 0;

                            missionlist.get(umissionnum - 1).setPTM_TYPE(0);
                            missionlist.get(umissionnum - 1).setPTM_QUESTION(umissionquestion);
                            missionlist.get(umissionnum - 1).setPTM_CORRECT(umissionanswer);

                            // An image is copied only when its path is non-empty. Otherwise its
                            // name is cleared and the stored bitmap is left as it was.
                            if (!imghintpath.equals("")) {
                                missionlist.get(umissionnum - 1).setImghint_name(imghintpath);
                                missionlist.get(umissionnum - 1).setImghint(changehint);
                            } else {
                                missionlist.get(umissionnum - 1).setImghint_name("");
                            }
                            if (!imgmarkerpath1.equals("")) {
                                missionlist.get(umissionnum - 1).setImgmarker1_name(imgmarkerpath1);
                                missionlist.get(umissionnum - 1).setImgmarker1(changemarker1);
                            } else {
                                missionlist.get(umissionnum - 1).setImgmarker1_name("");
                            }
                            if (!imgmarkerpath2.equals("")) {
                                missionlist.get(umissionnum - 1).setImgmarker2_name(imgmarkerpath2);
                                missionlist.get(umissionnum - 1).setImgmarker2(changemarker2);
                            } else {
                                missionlist.get(umissionnum - 1).setImgmarker2_name("");
                            }
                            if (!imgmarkerpath3.equals("")) {
                                missionlist.get(umissionnum - 1).setImgmarker3_name(imgmarkerpath3);
                                missionlist.get(umissionnum - 1).setImgmarker3(changemarker3);
                            } else {
                                missionlist.get(umissionnum - 1).setImgmarker3_name("");
                            }
                            fmcancle();
                            break;
                        case 3:
                            umissionquestion = question.getText().toString().trim();
                            umissionanswer = answer.getText().toString().trim();

                            inputcheck[umissionnum - 1] = 1;

                            missionlist.get(umissionnum - 1).setPTM_TYPE(0);
                            missionlist.get(umissionnum - 1).setPTM_QUESTION(umissionquestion);
                            missionlist.get(umissionnum - 1).setPTM_CORRECT(umissionanswer);

                            // The choices are read from indices 0-3, the four rows most recently
                            // built for type 3.
                            missionlist.get(umissionnum - 1).setPTM_CHO_1(umissioncho.get(0).getText().toString().trim());
                            missionlist.get(umissionnum - 1).setPTM_CHO_2(umissioncho.get(1).getText().toString().trim());
                            missionlist.get(umissionnum - 1).setPTM_CHO_3(umissioncho.get(2).getText().toString().trim());
                            missionlist.get(umissionnum - 1).setPTM_CHO_4(umissioncho.get(3).getText().toString().trim());

                            if (!imghintpath.equals("")) {
                                missionlist.get(umissionnum - 1).setImghint_name(imghintpath);
                                missionlist.get(umissionnum - 1).setImghint(changehint);
                            } else {
                                missionlist.get(umissionnum - 1).setImghint_name("");
                            }
                            if (!imgmarkerpath1.equals("")) {
                                missionlist.get(umissionnum - 1).setImgmarker1_name(imgmarkerpath1);
                                missionlist.get(umissionnum - 1).setImgmarker1(changemarker1);
                            } else {
                                missionlist.get(umissionnum - 1).setImgmarker1_name("");
                            }
                            if (!imgmarkerpath2.equals("")) {
                                missionlist.get(umissionnum - 1).setImgmarker2_name(imgmarkerpath2);
                                missionlist.get(umissionnum - 1).setImgmarker2(changemarker2);
                            } else {
                                missionlist.get(umissionnum - 1).setImgmarker2_name("");
                            }
                            if (!imgmarkerpath3.equals("")) {
                                missionlist.get(umissionnum - 1).setImgmarker3_name(imgmarkerpath3);
                                missionlist.get(umissionnum - 1).setImgmarker3(changemarker3);
                            } else {
                                missionlist.get(umissionnum - 1).setImgmarker3_name("");
                            }
                            fmcancle();
                            break;
                        case 4:
                            umissionquestion = question.getText().toString().trim();
                            umissionanswer = answer.getText().toString().trim();

                            // Type 4 is stored as code 3 and type 5 as code 2, matching the
                            // reverse mapping in the opening switch.
                            inputcheck[umissionnum - 1] = 3;

                            // Types 4 and 5 store PTM_TYPE 1 and an empty answer even though the
                            // answer text was read. Types 1-3 store PTM_TYPE 0.
                            missionlist.get(umissionnum - 1).setPTM_TYPE(1);
                            missionlist.get(umissionnum - 1).setPTM_QUESTION(umissionquestion);
                            missionlist.get(umissionnum - 1).setPTM_CORRECT("");

                            if (!imghintpath.equals("")) {
                                missionlist.get(umissionnum - 1).setImghint_name(imghintpath);
                                missionlist.get(umissionnum - 1).setImghint(changehint);
                            } else {
                                missionlist.get(umissionnum - 1).setImghint_name("");
                            }
                            if (!imgmarkerpath1.equals("")) {
                                missionlist.get(umissionnum - 1).setImgmarker1_name(imgmarkerpath1);
                                missionlist.get(umissionnum - 1).setImgmarker1(changemarker1);
                            } else {
                                missionlist.get(umissionnum - 1).setImgmarker1_name("");
                            }
                            if (!imgmarkerpath2.equals("")) {
                                missionlist.get(umissionnum - 1).setImgmarker2_name(imgmarkerpath2);
                                missionlist.get(umissionnum - 1).setImgmarker2(changemarker2);
                            } else {
                                missionlist.get(umissionnum - 1).setImgmarker2_name("");
                            }
                            if (!imgmarkerpath3.equals("")) {
                                missionlist.get(umissionnum - 1).setImgmarker3_name(imgmarkerpath3);
                                missionlist.get(umissionnum - 1).setImgmarker3(changemarker3);
                            } else {
                                missionlist.get(umissionnum - 1).setImgmarker3_name("");
                            }
                            fmcancle();
                            break;
                        case 5:
                            umissionquestion = question.getText().toString().trim();
                            umissionanswer = answer.getText().toString().trim();

                            inputcheck[umissionnum - 1] = 2;

                            missionlist.get(umissionnum - 1).setPTM_TYPE(1);
                            missionlist.get(umissionnum - 1).setPTM_QUESTION(umissionquestion);
                            missionlist.get(umissionnum - 1).setPTM_CORRECT("");

                            if (!imghintpath.equals("")) {
                                missionlist.get(umissionnum - 1).setImghint_name(imghintpath);
                                missionlist.get(umissionnum - 1).setImghint(changehint);
                            } else {
                                missionlist.get(umissionnum - 1).setImghint_name("");
                            }
                            if (!imgmarkerpath1.equals("")) {
                                missionlist.get(umissionnum - 1).setImgmarker1_name(imgmarkerpath1);
                                missionlist.get(umissionnum - 1).setImgmarker1(changemarker1);
                            } else {
                                missionlist.get(umissionnum - 1).setImgmarker1_name("");
                            }
                            if (!imgmarkerpath2.equals("")) {
                                missionlist.get(umissionnum - 1).setImgmarker2_name(imgmarkerpath2);
                                missionlist.get(umissionnum - 1).setImgmarker2(changemarker2);
                            } else {
                                missionlist.get(umissionnum - 1).setImgmarker2_name("");
                            }
                            if (!imgmarkerpath3.equals("")) {
                                missionlist.get(umissionnum - 1).setImgmarker3_name(imgmarkerpath3);
                                missionlist.get(umissionnum - 1).setImgmarker3(changemarker3);
                            } else {
                                missionlist.get(umissionnum - 1).setImgmarker3_name("");
                            }
                            fmcancle();
                            break;
                        default:
                            break;
                    }


                    // This runs after the per-type save and fmcancle(). It scales the picked
                    // marker bitmap by density, so 48x48 at density 3.0 becomes 144x144. The icon
                    // goes on the marker this editor was opened for, captured from the click
                    // rather than read from umarker.
                    if (!imgmarkerpath1.equals("")) {
                        Bitmap bitma1 = changemarker1;
                        bitma1 = Bitmap.createScaledBitmap(bitma1, Math.round(bitma1.getWidth() * metrics.density), Math.round(bitma1.getHeight() * metrics.density), true);
                        marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitma1));
                    }

                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) roomdatalayout.getLayoutParams();
                    params.weight = 1;
                    roomdatalayout.setLayoutParams(params);

                    //Image 초기화
                    imghintpath = "";
                    imgmarkerpath1 = "";
                    imgmarkerpath2 = "";
                    imgmarkerpath3 = "";
                }
            });

            mcancle.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    mcancle.setBackground(getResources().getDrawable(R.drawable.long_cancel_2_en));
                    return false;
                }
            });
            // Cancel writes nothing to missionlist or inputcheck. It only closes the editor and
            // restores the room-data weight.
            mcancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (soundonoff) {
                        sound_buttonclickMP.start();
                    }
                    mcancle.setBackground(getResources().getDrawable(R.drawable.long_cancel_1_en));
                    fmcancle();
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) roomdatalayout.getLayoutParams();
                    params.weight = 1;
                    roomdatalayout.setLayoutParams(params);
                }
            });

            markeradd.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    markeradd.setBackground(getResources().getDrawable(R.drawable.search_2_en));
                    return false;
                }
            });
            markeradd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (soundonoff) {
                        sound_buttonclickMP.start();
                    }
                    markeradd.setBackground(getResources().getDrawable(R.drawable.search_1_en));
                    // The path is cleared before the picker opens. Request code 2 sets this result
                    // apart from the hint picker (1) and the second marker picker (3).
                    imgmarkerpath1 = "";
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    startActivityForResult(intent, 2);
                }
            });

            markeradd2.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    markeradd2.setBackground(getResources().getDrawable(R.drawable.search_2_en));
                    return false;
                }
            });


            markeradd2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (soundonoff) {
                        sound_buttonclickMP.start();
                    }
                    markeradd2.setBackground(getResources().getDrawable(R.drawable.search_1_en));
                    // The second marker path is cleared before picking, and its picker uses
                    // request code 3.
                    imgmarkerpath2 = "";
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    startActivityForResult(intent, 3);
                }
            });

            hintadd.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    hintadd.setBackground(getResources().getDrawable(R.drawable.search_2_en));
                    return false;
                }
            });
            hintadd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (soundonoff) {
                        sound_buttonclickMP.start();
                    }
                    hintadd.setBackground(getResources().getDrawable(R.drawable.search_1_en));
                    // The hint path is cleared before picking, and its picker uses request code 1.
                    imghintpath = "";
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    startActivityForResult(intent, 1);
                }
            });
        }
        // Returning false keeps the map's default marker behaviour after the editor opens, such as
        // moving the camera and showing the info window.
        return false;
    }

    /**
     * Returns the DATA column of the first row the query returns for the picked uri.
     */
    public String getPath(Uri uri) {
        // uri 가 가리키는 파일의 실제 경로를 조회
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(uri, projection, null, null, null);

        int index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();

        return cursor.getString(index);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick leaves every image field unchanged.
        if (resultCode == RESULT_OK) {
            // 갤러리에서 고른 이미지의 경로
            String galpath = getPath(data.getData());

            // Copies go into a balbadak folder under the public Pictures directory.
            String dircrImgpath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + saveImgFolder;
            File copyFile = new File(galpath);

            File dircrImg = new File(dircrImgpath);

            // 저장 폴더가 없으면 만듦
            if(!dircrImg.exists()) dircrImg.mkdirs();

            String afterCopyPath;

            if(requestCode ==1) {
                // Request 1 is the hint card and gets an "h" prefix, so picking IMG_1.jpg gives
                // .../Pictures/balbadak/hIMG_1.jpg.
                afterCopyPath = dircrImgpath + "/h" + copyFile.getName(); // 저장 주소설정
            }
            else {
                // Requests 2 to 4 all use the "m" prefix, so the same gallery file picked for two
                // markers maps to one file.
                afterCopyPath = dircrImgpath + "/m" + copyFile.getName(); // 저장 주소설정
            }
            File out = new File(afterCopyPath);

            FileOutputStream fos = null;
            try {
                //파일 만들 스트림
                fos = new FileOutputStream(out);

                //비트맵으로 만들준비
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                // The compressed bytes are gathered here, then written to the file in one write.
                ByteArrayOutputStream stream40 = new ByteArrayOutputStream();

                switch (requestCode) {
                    //힌트카드를 등록했을경우
                    case 1:
                        imghintpath = afterCopyPath;
                        // The hint is forced to 800x600 whatever the source aspect ratio, with
                        // filtering off.
                        changehint = Bitmap.createScaledBitmap(bitmap, 800, 600, false);
                        hintimg.setImageBitmap(changehint);

                        //이미지 압축을 jpeg/png
                        if (imghintpath.toLowerCase().contains(".png")) {
                            // .png일 경우
                            changehint.compress(Bitmap.CompressFormat.PNG, 100, stream40);
                        } else {
                            // .jpg의 경우
                            changehint.compress(Bitmap.CompressFormat.JPEG, 90, stream40);
                        }
                        //압축한 이미지를 파일로 저장
                        fos.write(stream40.toByteArray());
                        break;
                    //마커 이미지 1
                    case 2:
                        imgmarkerpath1 = afterCopyPath;
                        // Markers are forced to 48x48.
                        changemarker1 = Bitmap.createScaledBitmap(bitmap, 48, 48, false);
                        markerimg.setImageBitmap(changemarker1);
                        //이미지 압축을 jpeg/png
                        if (imgmarkerpath1.toLowerCase().contains(".png")) {
                            // .png일 경우
                            changemarker1.compress(Bitmap.CompressFormat.PNG, 100, stream40);
                        } else {
                            // .jpg의 경우
                            changemarker1.compress(Bitmap.CompressFormat.JPEG, 90, stream40);
                        }
                        //압축한 이미지를 파일로 저장
                        fos.write(stream40.toByteArray());
                        break;
                    //마커 이미지 2
                    case 3:
                        imgmarkerpath2 = afterCopyPath;
                        changemarker2 = Bitmap.createScaledBitmap(bitmap, 48, 48, false);
                        markerimg2.setImageBitmap(changemarker2);
                        //이미지 압축을 jpeg/png
                        if (imgmarkerpath2.toLowerCase().contains(".png")) {
                            // .png일 경우
                            changemarker2.compress(Bitmap.CompressFormat.PNG, 100, stream40);
                        } else {
                            // .jpg의 경우
                            changemarker2.compress(Bitmap.CompressFormat.JPEG, 90, stream40);
                        }
                        //압축한 이미지를 파일로 저장
                        fos.write(stream40.toByteArray());
                        break;
                    //마커 이미지 3

                    case 4:
                        imgmarkerpath3 = afterCopyPath;
                        changemarker3 = Bitmap.createScaledBitmap(bitmap, 48, 48, false);
                        markerimg.setImageBitmap(changemarker3);
                        //이미지 압축을 jpeg/png
                        if (imgmarkerpath3.toLowerCase().contains(".png")) {
                            // .png일 경우
                            changemarker3.compress(Bitmap.CompressFormat.PNG, 100, stream40);
                        } else {
                            // .jpg의 경우
                            changemarker3.compress(Bitmap.CompressFormat.JPEG, 90, stream40);
                        }
                        //압축한 이미지를 파일로 저장
                        fos.write(stream40.toByteArray());
                        break;


                }


            } catch (Exception e) {
            } finally {
                // The stream is closed whether or not decoding or writing succeeded.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Exception e) {
                    }
                }
            }
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The old dialog belongs to the replaced layout, so it is cancelled here and rebuilt below
        // from the popup/popup2 flags.
        if(dialogCustom != null) dialogCustom.cancel();

        // 현재값 저장, 아니면 날아감
        savepage();

        // Rebuilding the layout replaces every view, so savepage() must run first while the old
        // EditTexts still hold the typed values.
        setContentView(R.layout.activity_make_room_en);
        this.screenchange2();
        this.screenchange();
        // The map is moved back to the saved zone after the screen is rebuilt.
        pm.goposition(positionZone);

        // 다이얼로그 체크
        if(popup == true){
            // The flag is cleared before the dialog is rebuilt, so this change re-shows each
            // pending dialog at most once.
            popup = false;
            viewCustomDialog(pwidthSide, pmessage, pbuttontitle, pbuttontitle2, playoutid, pbackgroundid, ptype); // 팝업 재생성
        }
        if(popup2 == true){
            popup2 = false;
            showmissionDialog(pwidthSide, pmessage, pbuttontitle, pbuttontitle2, playoutid, pbackgroundid, ptype); // 미션팝업 재생성
        }

    }

    public void savepage(){

        // While a mission is being edited, only the mission fields are saved and the page fields
        // keep their last values.
        if(mission_ing == true){
            switch (missiontype){
                // Mission type 1 has no text fields to save.
                case 1: break;
                // 서술형
                case 2:
                    umissionquestion = question.getText().toString().trim();
                    umissionanswer = answer.getText().toString().trim();
                    break;
                // 객관식
                case 3:
                    umissionquestion = question.getText().toString().trim();
                    umissionanswer = answer.getText().toString().trim();
                    // umissioncho must already hold at least four EditTexts for the choices.
                    umissioncho1 = umissioncho.get(0).getText().toString().trim();
                    umissioncho2 = umissioncho.get(1).getText().toString().trim();
                    umissioncho3 = umissioncho.get(2).getText().toString().trim();
                    umissioncho4 = umissioncho.get(3).getText().toString().trim();
                    break;
                // 질문만 있는 미션
                case 4:
                // Types 4 and 5 share the question-only save.
                case 5:
                    umissionquestion = question.getText().toString().trim();
                    break;


            }

        }
        else {
            // Pages not listed here, such as 1, have nothing to save.
            switch (pageNUM) {
                case 0:
                    // Only the room name is trimmed; password and head count are kept exactly as
                    // typed.
                    data_name = roomName.getText().toString().trim();
                    data_pw = roomPW.getText().toString();
                    data_people = roomPeople.getText().toString();
                    break;
                case 2:
                    switch (playType) {
                        case 1:
                            data_treasure1 = treasure1.getText().toString();
                            data_treasure2 = treasure2.getText().toString();
                            data_treasure3 = treasure3.getText().toString();
                            data_treasure4 = treasure4.getText().toString();
                            data_treasure5 = treasure5.getText().toString();
                            data_count1 = count1.getText().toString();
                            data_count2 = count2.getText().toString();
                            data_count3 = count3.getText().toString();
                            data_count4 = count4.getText().toString();
                            data_count5 = count5.getText().toString();
                            break;
                        case 2:
                            int u;
                            // temptext2 must be at least as long as treasurelist, or this loop
                            // overruns the array.
                            for (u = 0; u < treasurelist.size(); u++)
                                temptext2[u] = treasurelist.get(u).getText().toString();
                            break;
                        // Type 3 keeps four treasure names and no counts.
                        case 3: // 보물 4개만 저장
                            data_treasure1 = treasure1.getText().toString();
                            data_treasure2 = treasure2.getText().toString();
                            data_treasure3 = treasure3.getText().toString();
                            data_treasure4 = treasure4.getText().toString();
                            break;
                    }
                    break;
                case 3:
                    greetings = inputgreetings.getText().toString();
                    break;
                case 4:
                    teamname1 = inputteam1.getText().toString();
                    teamname2 = inputteam2.getText().toString();
                    teamname3 = inputteam3.getText().toString();
                    teamname4 = inputteam4.getText().toString();
                    break;
            }
        }
    }

    /**
     * Rebinds every view and listener for the current state, then draws either the open mission or
     * the current wizard page. It can be called again at any time. Each call replaces all
     * listeners and rebuilds the page content from the saved fields.
     */
    public void screenchange() {
        //-------------- Basic --------------
        contentViewer = (LinearLayout) findViewById(R.id.makeroomdata);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //-------------- Buttons --------------
        roomdatalayout = (LinearLayout) findViewById(R.id.makeroomdata);
        nextButton = (Button) findViewById(R.id.next);
        makeButton = (Button) findViewById(R.id.makeroomBTN);
        helpButton = (Button) findViewById(R.id.helpBTN);
        backButton = (Button) findViewById(R.id.back);
        addButton = (Button) findViewById(R.id.add);
        dellButton = (Button) findViewById(R.id.dell);
        makeinfo01 = (LinearLayout) findViewById(R.id.makeinfo01);
        input11 = (Button) findViewById(R.id.ainput01);
        input12 = (Button) findViewById(R.id.ainput02);
        input13 = (Button) findViewById(R.id.ainput03);
        input14 = (Button) findViewById(R.id.ainput04);
        arinput11 = (Button) findViewById(R.id.arinput01);
        arinput12 = (Button) findViewById(R.id.arinput02);
        arinput13 = (Button) findViewById(R.id.arinput03);
        makeinfo02 = (LinearLayout) findViewById(R.id.makeinfo02);
        input21 = (Button) findViewById(R.id.input01);
        input22 = (Button) findViewById(R.id.input02);
        input23 = (Button) findViewById(R.id.input03);
        input24 = (Button) findViewById(R.id.input04);
        input25 = (Button) findViewById(R.id.input05);
        arinput21 = (Button) findViewById(R.id.rinput01);
        arinput22 = (Button) findViewById(R.id.rinput02);
        arinput23 = (Button) findViewById(R.id.rinput03);
        arinput24 = (Button) findViewById(R.id.rinput04);
        // Team play uses its own step indicator row with a fifth step for team names. Other play
        // types use the four-step row. Only the row for the current mode is shown.
        if (playType != 3) {
            makeinfo01.setVisibility(View.VISIBLE);
            makeinfo02.setVisibility(View.INVISIBLE);
            // The highlighted step and arrow follow pageNUM. The last page of each row shows no
            // arrow. A pageNUM outside the row's range leaves the indicator unchanged.
            switch (pageNUM) {
                case 0:
                    input11.setBackground(getResources().getDrawable(R.drawable.bt_text_1_e));
                    input12.setBackground(getResources().getDrawable(R.drawable.bt_text_2_e_off));
                    input13.setBackground(getResources().getDrawable(R.drawable.bt_text_3_e_off));
                    input14.setBackground(getResources().getDrawable(R.drawable.bt_text_4_e_off));
                    arinput11.setVisibility(View.VISIBLE);
                    arinput12.setVisibility(View.INVISIBLE);
                    arinput13.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    input11.setBackground(getResources().getDrawable(R.drawable.bt_text_1_e_off));
                    input12.setBackground(getResources().getDrawable(R.drawable.bt_text_2_e));
                    input13.setBackground(getResources().getDrawable(R.drawable.bt_text_3_e_off));
                    input14.setBackground(getResources().getDrawable(R.drawable.bt_text_4_e_off));
                    arinput11.setVisibility(View.INVISIBLE);
                    arinput12.setVisibility(View.VISIBLE);
                    arinput13.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    input11.setBackground(getResources().getDrawable(R.drawable.bt_text_1_e_off));
                    input12.setBackground(getResources().getDrawable(R.drawable.bt_text_2_e_off));
                    input13.setBackground(getResources().getDrawable(R.drawable.bt_text_3_e));
                    input14.setBackground(getResources().getDrawable(R.drawable.bt_text_4_e_off));
                    arinput11.setVisibility(View.INVISIBLE);
                    arinput12.setVisibility(View.INVISIBLE);
                    arinput13.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    input11.setBackground(getResources().getDrawable(R.drawable.bt_text_1_e_off));
                    input12.setBackground(getResources().getDrawable(R.drawable.bt_text_2_e_off));
                    input13.setBackground(getResources().getDrawable(R.drawable.bt_text_3_e_off));
                    input14.setBackground(getResources().getDrawable(R.drawable.bt_text_4_e));
                    arinput11.setVisibility(View.INVISIBLE);
                    arinput12.setVisibility(View.INVISIBLE);
                    arinput13.setVisibility(View.INVISIBLE);
                    break;
            }
        } else {
            makeinfo01.setVisibility(View.INVISIBLE);
            makeinfo02.setVisibility(View.VISIBLE);
            switch (pageNUM) {
                case 0:
                    input21.setBackground(getResources().getDrawable(R.drawable.bt_text_1_e));
                    input22.setBackground(getResources().getDrawable(R.drawable.bt_text_2_e_off));
                    input23.setBackground(getResources().getDrawable(R.drawable.bt_text_3_e_off));
                    input24.setBackground(getResources().getDrawable(R.drawable.bt_text_4_e_off));
                    input25.setBackground(getResources().getDrawable(R.drawable.bt_text_9_e_off));
                    arinput21.setVisibility(View.VISIBLE);
                    arinput22.setVisibility(View.INVISIBLE);
                    arinput23.setVisibility(View.INVISIBLE);
                    arinput24.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    input21.setBackground(getResources().getDrawable(R.drawable.bt_text_1_e_off));
                    input22.setBackground(getResources().getDrawable(R.drawable.bt_text_2_e));
                    input23.setBackground(getResources().getDrawable(R.drawable.bt_text_3_e_off));
                    input24.setBackground(getResources().getDrawable(R.drawable.bt_text_4_e_off));
                    input25.setBackground(getResources().getDrawable(R.drawable.bt_text_9_e_off));
                    arinput21.setVisibility(View.INVISIBLE);
                    arinput22.setVisibility(View.VISIBLE);
                    arinput23.setVisibility(View.INVISIBLE);
                    arinput24.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    input21.setBackground(getResources().getDrawable(R.drawable.bt_text_1_e_off));
                    input22.setBackground(getResources().getDrawable(R.drawable.bt_text_2_e_off));
                    input23.setBackground(getResources().getDrawable(R.drawable.bt_text_3_e));
                    input24.setBackground(getResources().getDrawable(R.drawable.bt_text_4_e_off));
                    input25.setBackground(getResources().getDrawable(R.drawable.bt_text_9_e_off));
                    arinput21.setVisibility(View.INVISIBLE);
                    arinput22.setVisibility(View.INVISIBLE);
                    arinput23.setVisibility(View.VISIBLE);
                    arinput24.setVisibility(View.INVISIBLE);
                    break;
                case 3:
                    input21.setBackground(getResources().getDrawable(R.drawable.bt_text_1_e_off));
                    input22.setBackground(getResources().getDrawable(R.drawable.bt_text_2_e_off));
                    input23.setBackground(getResources().getDrawable(R.drawable.bt_text_3_e_off));
                    input24.setBackground(getResources().getDrawable(R.drawable.bt_text_4_e));
                    input25.setBackground(getResources().getDrawable(R.drawable.bt_text_9_e_off));
                    arinput21.setVisibility(View.INVISIBLE);
                    arinput22.setVisibility(View.INVISIBLE);
                    arinput23.setVisibility(View.INVISIBLE);
                    arinput24.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    input21.setBackground(getResources().getDrawable(R.drawable.bt_text_1_e_off));
                    input22.setBackground(getResources().getDrawable(R.drawable.bt_text_2_e_off));
                    input23.setBackground(getResources().getDrawable(R.drawable.bt_text_3_e_off));
                    input24.setBackground(getResources().getDrawable(R.drawable.bt_text_4_e_off));
                    input25.setBackground(getResources().getDrawable(R.drawable.bt_text_9_e));
                    arinput21.setVisibility(View.INVISIBLE);
                    arinput22.setVisibility(View.INVISIBLE);
                    arinput23.setVisibility(View.INVISIBLE);
                    arinput24.setVisibility(View.INVISIBLE);
                    break;
            }
        }
        imgright = (ImageView) findViewById(R.id.right);
        imgleft = (ImageView) findViewById(R.id.left);
        // Each touch listener only swaps in the pressed image and returns false, so the click
        // listener still runs and restores the normal image.
        nextButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                nextButton.setBackground(getResources().getDrawable(R.drawable.reposition_2_en));
                return false;
            }
        });
        nextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // This is captured before map.clear and setmissionpoint run. The mission list is
                // rebuilt only when the user is on page 1 and markercount was 0 at the moment of
                // the press, not after redrawing.
                boolean changeposition = false;
                if (pageNUM == 1) {
                    if (markercount == 0) {
                        changeposition = true;
                    }
                }

                nextButton.setBackground(getResources().getDrawable(R.drawable.reposition_1_en));
                // All markers are removed before the points are redrawn, so each press shows only
                // the new set. map must already be assigned, or this call throws
                // NullPointerException.
                map.clear();
                if (tutorial == false) {
                    // The server is asked for new points only when ptsNUM is positive. Otherwise
                    // setmissionpoint works from whatever missionPoints already holds. For
                    // example, ptsNUM 5 and missionCount 10 give
                    // "?select=servicezone_gps&ptsnum=5&pointnum=10".
                    if (ptsNUM > 0) {
                        String parameters = "?select=servicezone_gps&ptsnum=" + ptsNUM + "&pointnum=" + missionCount;
                        // The whole list is replaced by the returned one, so any points added or
                        // deleted by hand before this press are discarded.
                        missionPoints = sc.getMissionPoint("BA_MAKEROOM.php", parameters);
                    }
                    setmissionpoint();
                } else {
                    // The first reposition press in the tutorial moves from step 0 to step 1 and
                    // hides the left hint arrow.
                    if (tutorialnum == 0) {
                        tutorialnum = 1;
                        nextButton.setBackground(getResources().getDrawable(R.drawable.reposition_1_en));
                        imgleft.setVisibility(View.INVISIBLE);
                    }
                    setmissionpoint2();
                    // This is tested after setmissionpoint2 runs, so the dialog appears on the
                    // first press (0 becomes 1) and on every later press while the step is still
                    // 1.
                    if (tutorialnum == 1) {
                        String demoplay1 = getString(R.string.makeroom_demoplay1);
                        viewCustomDialog(0, demoplay1, getString(R.string.ok), "", R.layout.dialog_custom6,
                                R.drawable.style_button2, 12);
                    }
                }

                // Reset to 0 so the next map tap neither adds nor deletes. 1 selects add and 2
                // selects delete. Both button images return to their unpressed state.
                add_dell = 0;
                addButton.setBackground(getResources().getDrawable(R.drawable.addposition_1_en));
                dellButton.setBackground(getResources().getDrawable(R.drawable.deleteposition_1_en));

                // Runs after the add/delete mode reset, so the rebuilt list starts with no mode
                // selected.
                if (changeposition == true) {
                    settingmissionlist();
                }
            }
        });
        addButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                addButton.setBackground(getResources().getDrawable(R.drawable.addposition_2_en));

                return false;
            }
        });
        addButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                addButton.setBackground(getResources().getDrawable(R.drawable.addposition_2_en));

                add_dell = 1;
                dellButton.setBackground(getResources().getDrawable(R.drawable.deleteposition_1_en));
            }
        });
        dellButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dellButton.setBackground(getResources().getDrawable(R.drawable.deleteposition_2_en));

                return false;
            }
        });
        dellButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dellButton.setBackground(getResources().getDrawable(R.drawable.deleteposition_2_en));
                // Delete mode is entered only while add_dell is below 3. At 3 or more, delete
                // stays off, the button image is reset and the demoplay2 message is shown instead.
                if (add_dell < 3) {
                    add_dell = 2;
                    addButton.setBackground(getResources().getDrawable(R.drawable.addposition_1_en));
                } else {
                    dellButton.setBackground(getResources().getDrawable(R.drawable.deleteposition_1_en));
                    String demoplay2 = getString(R.string.makeroom_demoplay2);
                    viewCustomDialog(0, demoplay2, getString(R.string.ok), "", R.layout.dialog_custom6,
                            R.drawable.style_button2, 30);
                }
            }
        });
        makeButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                makeButton.setBackground(getResources().getDrawable(R.drawable.next_2));
                return false;
            }
        });
        //  → 방만들기1 : 다음페이지 →
        makeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                makeButton.setBackground(getResources().getDrawable(R.drawable.next_1));

                // The content area's weight is forced back to 1.0 on every page change. Other code
                // can alter this weight, and each page expects the content area to take its full
                // share.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) roomdatalayout.getLayoutParams();
                layoutParams.weight = 1.0f;
                roomdatalayout.setLayoutParams(layoutParams);

                // Wizard pages: 0 room info, 1 mission points, 2 treasures, 3 greetings, 4 team
                // names (team play only). Each case validates or saves the current page, then sets
                // pageNUM and builds the next one.
                switch (pageNUM) {
                    case 0:
                        // At tutorial step 0 the Next button only shows the demoplay3 hint.
                        // Nothing is read from the form and the page stays at 0.
                        if (tutorial == true && tutorialnum == 0) {
                            String demoplay3 = getString(R.string.makeroom_demoplay3);
                            viewCustomDialog(0, demoplay3, getString(R.string.ok), "", R.layout.dialog_custom6,
                                    R.drawable.style_button2, 11);

                        } else {
                            // Only the name is trimmed. The password and people count are kept
                            // exactly as typed.
                            data_name = roomName.getText().toString().trim();
                            data_pw = roomPW.getText().toString();
                            data_people = roomPeople.getText().toString();
                            if (tutorial == false) {
                                // data_people must hold a decimal integer here. An empty or
                                // non-numeric People field makes Integer.parseInt throw
                                // NumberFormatException, and nothing here catches it, so the page
                                // never advances. In tutorial mode this parse is skipped entirely.
                                int temppeople = Integer.parseInt(data_people);
                                // Room creation needs one ticket per person. For example, ticket 5
                                // with 6 people shows the insufficient-ticket dialog, while 6
                                // people with 6 tickets passes.
                                if (ticket < temppeople) {
                                    String temp1 = "Insufficient Ticket\n\n" + "There are not enough tickets.\n"
                                            + "Tickets are consumed by the number of people. \n";

                                    viewCustomDialog(0, temp1, getString(R.string.ok), getString(R.string.main_buyticket),
                                            R.layout.dialog_custom,
                                            R.drawable.style_button2, 23);
                                    // This break leaves the outer switch on pageNUM, not just the
                                    // if. pageNUM stays 0, so the user remains on the first page
                                    // with the entered values already copied into data_name,
                                    // data_pw and data_people.
                                    break;
                                }
                                // Team play needs at least one person per team. For example,
                                // teamNum 4 with 3 people is refused, and 4 with 4 passes. The
                                // check runs after the ticket check, so a shortage of tickets is
                                // reported first.
                                if (playType == 3 && teamNum > temppeople) {
                                    viewCustomDialog(0,
                                            "Lack of people\n\nFewer people than the number of teams\nPlease adjust the number of teams or the number of people.",
                                            getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 32);
                                    break;
                                }
                            }
                            // pageNUM is set to 1 before settingmissionlist runs, so that method
                            // sees the new page.
                            pageNUM = 1;
                            makeButton2.setVisibility(View.VISIBLE);
                            settingmissionlist();
                            // Tutorial step 2 advances to 10 here. The right hint arrow is hidden
                            // and the demoplay12 message is shown.
                            if (tutorialnum == 2) {
                                tutorialnum = 10;
                                makeButton.setBackground(getResources().getDrawable(R.drawable.next_1));
                                imgright.setVisibility(View.INVISIBLE);
                                String demoplay12 = getString(R.string.makeroom_demoplay12);
                                viewCustomDialog(0, demoplay12, getString(R.string.ok), "", R.layout.dialog_custom6,
                                        R.drawable.style_button2, 31);
                            }
                            if (playType != 3) {
                                input11.setBackground(getResources().getDrawable(R.drawable.bt_text_1_e_off));
                                input12.setBackground(getResources().getDrawable(R.drawable.bt_text_2_e));
                                input13.setBackground(getResources().getDrawable(R.drawable.bt_text_3_e_off));
                                input14.setBackground(getResources().getDrawable(R.drawable.bt_text_4_e_off));
                                arinput11.setVisibility(View.INVISIBLE);
                                arinput12.setVisibility(View.VISIBLE);
                                arinput13.setVisibility(View.INVISIBLE);
                            } else {
                                input21.setBackground(getResources().getDrawable(R.drawable.bt_text_1_e_off));
                                input22.setBackground(getResources().getDrawable(R.drawable.bt_text_2_e));
                                input23.setBackground(getResources().getDrawable(R.drawable.bt_text_3_e_off));
                                input24.setBackground(getResources().getDrawable(R.drawable.bt_text_4_e_off));
                                input25.setBackground(getResources().getDrawable(R.drawable.bt_text_9_e_off));
                                arinput21.setVisibility(View.INVISIBLE);
                                arinput22.setVisibility(View.VISIBLE);
                                arinput23.setVisibility(View.INVISIBLE);
                                arinput24.setVisibility(View.INVISIBLE);
                            }
                        }
                        break;
                    case 1:
                        // Page 1 to 2: the mission-point content is replaced by a treasure form
                        // that depends on playType. 1 gives five named treasures with counts, 2
                        // gives one row per rank, and 3 gives four team treasures.
                        pageNUM = 2;
                        makeButton2.setVisibility(View.VISIBLE);
                        contentViewer.removeAllViews();
                        switch (playType) {
                            case 1:
                                inflater.inflate(R.layout.activity_room_info3, contentViewer, true);
                                // treasuretitle is not looked up in this method. It must already
                                // be bound before any page change, or this line throws
                                // NullPointerException.
                                treasuretitle.setImageResource(R.drawable.treasure_en);
                                // The lookups must follow the inflate. Earlier references pointed
                                // at views that removeAllViews has just discarded.
                                treasure1 = (EditText) findViewById(R.id.treasure1);
                                treasure2 = (EditText) findViewById(R.id.treasure2);
                                treasure3 = (EditText) findViewById(R.id.treasure3);
                                treasure4 = (EditText) findViewById(R.id.treasure4);
                                treasure5 = (EditText) findViewById(R.id.treasure5);
                                count1 = (EditText) findViewById(R.id.count1);
                                count2 = (EditText) findViewById(R.id.count2);
                                count3 = (EditText) findViewById(R.id.count3);
                                count4 = (EditText) findViewById(R.id.count4);
                                count5 = (EditText) findViewById(R.id.count5);
                                // Only the treasure names get textFilter. The count fields keep
                                // whatever filters the layout gives them.
                                treasure1.setFilters(new InputFilter[]{textFilter});
                                treasure2.setFilters(new InputFilter[]{textFilter});
                                treasure3.setFilters(new InputFilter[]{textFilter});
                                treasure4.setFilters(new InputFilter[]{textFilter});
                                treasure5.setFilters(new InputFilter[]{textFilter});
                                if (tutorial == true) {
                                    // Tutorial defaults are filled in only while the first
                                    // treasure is still empty. Returning to this page after typing
                                    // keeps the user's text. demobooking1 to demobooking3, when
                                    // non-empty, replace the first three default names, and every
                                    // count starts at "1".
                                    if (data_treasure1.equals("")) {
                                        if (demobooking1.equals("")) {
                                            data_treasure1 = getString(R.string.makeroom_demotresure1);
                                        } else {
                                            data_treasure1 = demobooking1;
                                        }
                                        if (demobooking2.equals("")) {
                                            data_treasure2 = getString(R.string.makeroom_demotresure2);
                                        } else {
                                            data_treasure2 = demobooking2;
                                        }
                                        if (demobooking3.equals("")) {
                                            data_treasure3 = getString(R.string.makeroom_demotresure3);
                                        } else {
                                            data_treasure3 = demobooking3;
                                        }
                                        data_treasure4 = getString(R.string.makeroom_demotresure4);
                                        data_treasure5 = getString(R.string.makeroom_demotresure5);
                                        data_count1 = "1";
                                        data_count2 = "1";
                                        data_count3 = "1";
                                        data_count4 = "1";
                                        data_count5 = "1";

                                    }
                                } else {
                                    // Booking data is copied only once. bookingcheck2 goes from 1
                                    // to 2, so later visits to this page keep the user's edits
                                    // instead of reloading the booking.
                                    if (bookingcheck2 == 1) {
                                        bookingcheck2 = 2;
                                        data_treasure1 = booking_data.getROOM_TREASURE1();
                                        data_treasure2 = booking_data.getROOM_TREASURE2();
                                        data_treasure3 = booking_data.getROOM_TREASURE3();
                                        data_treasure4 = booking_data.getROOM_TREASURE4();
                                        data_treasure5 = booking_data.getROOM_TREASURE5();
                                        data_count1 = booking_data.getROOM_TCOUNT1();
                                        data_count2 = booking_data.getROOM_TCOUNT2();
                                        data_count3 = booking_data.getROOM_TCOUNT3();
                                        data_count4 = booking_data.getROOM_TCOUNT4();
                                        data_count5 = booking_data.getROOM_TCOUNT5();
                                    }
                                }
                                treasure1.setText(data_treasure1);
                                treasure2.setText(data_treasure2);
                                treasure3.setText(data_treasure3);
                                treasure4.setText(data_treasure4);
                                treasure5.setText(data_treasure5);
                                count1.setText(data_count1);
                                count2.setText(data_count2);
                                count3.setText(data_count3);
                                count4.setText(data_count4);
                                count5.setText(data_count5);
                                // When the keyboard action fires, a count above 100 is clamped to
                                // "100" and a dialog is shown. For example, 150 becomes 100, and
                                // 100 itself is left alone. An empty field is skipped. A value
                                // outside int range makes parseInt throw before the clamp.
                                // Returning false lets the default editor action still run.
                                count1.setOnEditorActionListener(new OnEditorActionListener() {

                                    @Override
                                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                        String tempstring = count1.getText().toString();
                                        if (!tempstring.equals("")) {
                                            int tempcount = Integer.parseInt(tempstring);
                                            if (tempcount > 100) {
                                                count1.setText("100");
                                                String makeroom_maxpoint = getString(R.string.makeroom_maxpoint);
                                                viewCustomDialog(0, makeroom_maxpoint, getString(R.string.ok), "",
                                                        R.layout.dialog_custom2, R.drawable.style_button2, 8);
                                            }
                                        }
                                        return false;
                                    }
                                });
                                count2.setOnEditorActionListener(new OnEditorActionListener() {

                                    @Override
                                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                        String tempstring = count2.getText().toString();
                                        if (!tempstring.equals("")) {
                                            int tempcount = Integer.parseInt(tempstring);
                                            if (tempcount > 100) {
                                                count2.setText("100");
                                                String makeroom_maxpoint = getString(R.string.makeroom_maxpoint);
                                                viewCustomDialog(0, makeroom_maxpoint, getString(R.string.ok), "",
                                                        R.layout.dialog_custom2, R.drawable.style_button2, 8);
                                            }
                                        }
                                        return false;
                                    }
                                });
                                count3.setOnEditorActionListener(new OnEditorActionListener() {

                                    @Override
                                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                        String tempstring = count3.getText().toString();
                                        if (!tempstring.equals("")) {
                                            int tempcount = Integer.parseInt(tempstring);
                                            if (tempcount > 100) {
                                                count3.setText("100");
                                                String makeroom_maxpoint = getString(R.string.makeroom_maxpoint);
                                                viewCustomDialog(0, makeroom_maxpoint, getString(R.string.ok), "",
                                                        R.layout.dialog_custom2, R.drawable.style_button2, 8);
                                            }
                                        }
                                        return false;
                                    }
                                });
                                count4.setOnEditorActionListener(new OnEditorActionListener() {

                                    @Override
                                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                        String tempstring = count4.getText().toString();
                                        if (!tempstring.equals("")) {
                                            int tempcount = Integer.parseInt(tempstring);
                                            if (tempcount > 100) {
                                                count4.setText("100");
                                                String makeroom_maxpoint = getString(R.string.makeroom_maxpoint);
                                                viewCustomDialog(0, makeroom_maxpoint, getString(R.string.ok), "",
                                                        R.layout.dialog_custom2, R.drawable.style_button2, 8);
                                            }
                                        }
                                        return false;
                                    }
                                });
                                count5.setOnEditorActionListener(new OnEditorActionListener() {

                                    @Override
                                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                        String tempstring = count5.getText().toString();
                                        if (!tempstring.equals("")) {
                                            int tempcount = Integer.parseInt(tempstring);
                                            if (tempcount > 100) {
                                                count5.setText("100");
                                                String makeroom_maxpoint = getString(R.string.makeroom_maxpoint);
                                                viewCustomDialog(0, makeroom_maxpoint, getString(R.string.ok), "",
                                                        R.layout.dialog_custom2, R.drawable.style_button2, 8);
                                            }
                                        }
                                        return false;
                                    }
                                });
                                break;
                            case 2:
                                // The list is cleared before the rows are rebuilt, so index i
                                // always matches rank i+1 and temptext2[i].
                                treasurelist.clear();
                                inflater.inflate(R.layout.activity_room_info4, contentViewer, true);
                                treasuretitle.setImageResource(R.drawable.treasure_en);

                                // One treasure row is built per person, so data_people must parse
                                // as an integer. temptext2 must have at least that many entries,
                                // or temptext2[i] below throws ArrayIndexOutOfBoundsException.
                                int ranknum = Integer.parseInt(data_people);
                                // Sizes are given in dp and converted to pixels with the screen
                                // density. At density 2.0, the 40dp row is 80px, the 30dp fields
                                // are 60px and the 10dp margins are 20px.
                                final float scale = getResources().getDisplayMetrics().density;
                                ranktreasure = (LinearLayout) findViewById(R.id.ranktreasure);

                                int dp, dp2;
                                LinearLayout.LayoutParams params;
                                LinearLayout test = null;
                                for (int i = 0; i < ranknum; i++) {
                                    // 모두감싸는 레이아웃
                                    dp = Math.round(40 * scale);
                                    params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp);
                                    test = new LinearLayout(inflater.getContext());
                                    test.setLayoutParams(params);
                                    test.setGravity(Gravity.CENTER);
                                    test.setOrientation(LinearLayout.HORIZONTAL);
                                    dp2 = Math.round(30 * scale);
                                    // 텍스트부분
                                    TextView texttv = new TextView(inflater.getContext());
                                    params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, dp2);
                                    params.setMargins(Math.round(10 * scale), 0, 0, 0);

                                    texttv.setLayoutParams(params);
                                    texttv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                                    // Labels count from 1, for example the first row is "1"
                                    // followed by the start_rank string and ":".
                                    texttv.setText((i + 1) + getString(R.string.start_rank) + ":");
                                    texttv.setTextColor(0xFF6B4515);
                                    texttv.setTextSize(20);
                                    texttv.setPaintFlags(Paint.FAKE_BOLD_TEXT_FLAG);

                                    // 입력창 부분
                                    dp2 = Math.round(30 * scale);
                                    EditText etv = new EditText(inflater.getContext());
                                    params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, dp2);
                                    params.setMargins(Math.round(10 * scale), 0, Math.round(10 * scale), 0);
                                    // Weight 1 lets the input take all width left over after the
                                    // rank label.
                                    params.weight = 1;
                                    etv.setLayoutParams(params);
                                    etv.setGravity(Gravity.CENTER);
                                    etv.setEms(10);
                                    etv.setHint(getString(R.string.makeroom_settresure));
                                    etv.setImeOptions(EditorInfo.IME_ACTION_DONE);
                                    etv.setInputType(96);
                                    etv.setBackgroundResource(R.drawable.style_edittext);
                                    etv.setPadding(0, 10, 0, 0);
                                    etv.setText(temptext2[i]);
                                    etv.setFilters(new InputFilter[]{textFilter});
                                    // Because the list was cleared, add(i, ...) appends in order
                                    // and never shifts an existing entry.
                                    treasurelist.add(i, etv);

                                    test.addView(texttv);
                                    test.addView(etv);
                                    ranktreasure.addView(test);
                                }
                                break;
                            case 3:
                                inflater.inflate(R.layout.activity_room_info2, contentViewer, true);
                                treasuretitle.setImageResource(R.drawable.treasure_en);
                                treasure1 = (EditText) findViewById(R.id.treasure1);
                                treasure2 = (EditText) findViewById(R.id.treasure2);
                                treasure3 = (EditText) findViewById(R.id.treasure3);
                                treasure4 = (EditText) findViewById(R.id.treasure4);
                                treasure1.setFilters(new InputFilter[]{textFilter});
                                treasure2.setFilters(new InputFilter[]{textFilter});
                                treasure3.setFilters(new InputFilter[]{textFilter});
                                treasure4.setFilters(new InputFilter[]{textFilter});
                                if (tutorial == false) {
                                    if (bookingcheck2 == 1) {
                                        bookingcheck2 = 2;
                                        data_treasure1 = booking_data.getROOM_TREASURE1();
                                        data_treasure2 = booking_data.getROOM_TREASURE2();
                                        data_treasure3 = booking_data.getROOM_TREASURE3();
                                        data_treasure4 = booking_data.getROOM_TREASURE4();
                                        data_treasure5 = booking_data.getROOM_TREASURE5();
                                        data_count1 = booking_data.getROOM_TCOUNT1();
                                        data_count2 = booking_data.getROOM_TCOUNT2();
                                        data_count3 = booking_data.getROOM_TCOUNT3();
                                        data_count4 = booking_data.getROOM_TCOUNT4();
                                        data_count5 = booking_data.getROOM_TCOUNT5();
                                    }
                                }
                                treasure1.setText(data_treasure1);
                                treasure2.setText(data_treasure2);
                                treasure3.setText(data_treasure3);
                                treasure4.setText(data_treasure4);
                                rank3 = (LinearLayout) findViewById(R.id.rank3);
                                rank4 = (LinearLayout) findViewById(R.id.rank4);
                                // Rows 3 and 4 are shown for three and four teams. A teamNum
                                // outside 2 to 4 leaves their visibility as the layout inflates
                                // it.
                                switch (teamNum) {
                                    case 2:
                                        rank3.setVisibility(View.INVISIBLE);
                                        rank4.setVisibility(View.INVISIBLE);
                                        break;
                                    case 3:
                                        rank3.setVisibility(View.VISIBLE);
                                        rank4.setVisibility(View.INVISIBLE);
                                        break;
                                    case 4:
                                        rank3.setVisibility(View.VISIBLE);
                                        rank4.setVisibility(View.VISIBLE);
                                        break;
                                }
                                break;
                        }
                        // Only tutorial step 11 advances here (to 3). The demoplay4 message is
                        // shown and the right hint arrow is hidden.
                        if (tutorialnum == 11) {
                            tutorialnum = 3;
                            makeButton.setBackground(getResources().getDrawable(R.drawable.next_1));
                            imgright.setVisibility(View.INVISIBLE);
                            String demoplay = getString(R.string.makeroom_demoplay4);
                            viewCustomDialog(0, demoplay, getString(R.string.ok), "", R.layout.dialog_custom6,
                                    R.drawable.style_button2, 13);
                        }
                        if (playType != 3) {
                            input11.setBackground(getResources().getDrawable(R.drawable.bt_text_1_e_off));
                            input12.setBackground(getResources().getDrawable(R.drawable.bt_text_2_e_off));
                            input13.setBackground(getResources().getDrawable(R.drawable.bt_text_3_e));
                            input14.setBackground(getResources().getDrawable(R.drawable.bt_text_4_e_off));
                            arinput11.setVisibility(View.INVISIBLE);
                            arinput12.setVisibility(View.INVISIBLE);
                            arinput13.setVisibility(View.VISIBLE);
                        } else {
                            input21.setBackground(getResources().getDrawable(R.drawable.bt_text_1_e_off));
                            input22.setBackground(getResources().getDrawable(R.drawable.bt_text_2_e_off));
                            input23.setBackground(getResources().getDrawable(R.drawable.bt_text_3_e));
                            input24.setBackground(getResources().getDrawable(R.drawable.bt_text_4_e_off));
                            input25.setBackground(getResources().getDrawable(R.drawable.bt_text_9_e_off));
                            arinput21.setVisibility(View.INVISIBLE);
                            arinput22.setVisibility(View.INVISIBLE);
                            arinput23.setVisibility(View.VISIBLE);
                            arinput24.setVisibility(View.INVISIBLE);
                        }
                        break;
                    // Page 2 to 3: the typed treasure values must be copied into the data_* fields
                    // and temptext2 before removeAllViews below. Once the views are removed the
                    // EditText fields point at detached widgets, and re-entering page 2
                    // repopulates only from these copies.
                    case 2:
                        switch (playType) {
                            case 1:
                                data_treasure1 = treasure1.getText().toString();
                                data_treasure2 = treasure2.getText().toString();
                                data_treasure3 = treasure3.getText().toString();
                                data_treasure4 = treasure4.getText().toString();
                                data_treasure5 = treasure5.getText().toString();
                                data_count1 = count1.getText().toString();
                                data_count2 = count2.getText().toString();
                                data_count3 = count3.getText().toString();
                                data_count4 = count4.getText().toString();
                                data_count5 = count5.getText().toString();
                                break;
                            case 2:
                                // Rank treasures are copied back by index. temptext2 must be at
                                // least as long as treasurelist.
                                int rankitem = treasurelist.size();
                                for (int i = 0; i < rankitem; i++) {
                                    temptext2[i] = treasurelist.get(i).getText().toString();

                                }
                                break;
                            // Team play has only four treasure fields, so data_treasure5 keeps its
                            // earlier value.
                            case 3:
                                data_treasure1 = treasure1.getText().toString();
                                data_treasure2 = treasure2.getText().toString();
                                data_treasure3 = treasure3.getText().toString();
                                data_treasure4 = treasure4.getText().toString();
                                break;
                        }
                        // pageNUM is changed only after the treasures are saved. The switch above
                        // reads the widgets of the page that is being left.
                        pageNUM = 3;
                        contentViewer.removeAllViews();

                        inflater.inflate(R.layout.activity_room_info7, contentViewer, true);
                        inputgreetings = (EditText) findViewById(R.id.greetings);
                        inputgreetings.setFilters(new InputFilter[]{textFilter});
                        inputgreetings.setText(greetings);
                        treasuretitle.setImageResource(R.drawable.option_en);
                        if (playType != 3) {
                            input11.setBackground(getResources().getDrawable(R.drawable.bt_text_1_e_off));
                            input12.setBackground(getResources().getDrawable(R.drawable.bt_text_2_e_off));
                            input13.setBackground(getResources().getDrawable(R.drawable.bt_text_3_e_off));
                            input14.setBackground(getResources().getDrawable(R.drawable.bt_text_4_e));
                            arinput11.setVisibility(View.INVISIBLE);
                            arinput12.setVisibility(View.INVISIBLE);
                            arinput13.setVisibility(View.INVISIBLE);
                        } else {
                            input21.setBackground(getResources().getDrawable(R.drawable.bt_text_1_e_off));
                            input22.setBackground(getResources().getDrawable(R.drawable.bt_text_2_e_off));
                            input23.setBackground(getResources().getDrawable(R.drawable.bt_text_3_e_off));
                            input24.setBackground(getResources().getDrawable(R.drawable.bt_text_4_e));
                            input25.setBackground(getResources().getDrawable(R.drawable.bt_text_9_e_off));
                            arinput21.setVisibility(View.INVISIBLE);
                            arinput22.setVisibility(View.INVISIBLE);
                            arinput23.setVisibility(View.INVISIBLE);
                            arinput24.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 3:
                        // Greetings are saved on every exit from page 3, before both the team-name
                        // page and makeroomCheck. A later rebuild of page 3 restores the text from
                        // this field.
                        greetings = inputgreetings.getText().toString();
                        // Only team play (playType 3) has a fifth page for team names. The other
                        // play types submit straight from page 3 through makeroomCheck.
                        if (playType == 3) {
                            pageNUM = 4;
                            contentViewer.removeAllViews();
                            inflater.inflate(R.layout.activity_room_info8, contentViewer, true);
                            treasuretitle.setImageResource(R.drawable.option_en);
                            inputteam1 = (EditText) findViewById(R.id.team1);
                            inputteam2 = (EditText) findViewById(R.id.team2);
                            inputteam3 = (EditText) findViewById(R.id.team3);
                            inputteam4 = (EditText) findViewById(R.id.team4);
                            inputteam1.setFilters(new InputFilter[]{textFilter});
                            inputteam2.setFilters(new InputFilter[]{textFilter});
                            inputteam3.setFilters(new InputFilter[]{textFilter});
                            inputteam4.setFilters(new InputFilter[]{textFilter});
                            inputteam1.setText(teamname1);
                            inputteam2.setText(teamname2);
                            inputteam3.setText(teamname3);
                            inputteam4.setText(teamname4);
                            rank3 = (LinearLayout) findViewById(R.id.rank3);
                            rank4 = (LinearLayout) findViewById(R.id.rank4);
                            switch (teamNum) {
                                case 2:
                                    rank3.setVisibility(View.INVISIBLE);
                                    rank4.setVisibility(View.INVISIBLE);
                                    break;
                                case 3:
                                    rank3.setVisibility(View.VISIBLE);
                                    rank4.setVisibility(View.INVISIBLE);
                                    break;
                                case 4:
                                    rank3.setVisibility(View.VISIBLE);
                                    rank4.setVisibility(View.VISIBLE);
                                    break;
                            }
                            if (playType != 3) {
                                input11.setBackground(getResources().getDrawable(R.drawable.bt_text_1_e_off));
                                input12.setBackground(getResources().getDrawable(R.drawable.bt_text_2_e_off));
                                input13.setBackground(getResources().getDrawable(R.drawable.bt_text_3_e_off));
                                input14.setBackground(getResources().getDrawable(R.drawable.bt_text_4_e));
                                arinput11.setVisibility(View.INVISIBLE);
                                arinput12.setVisibility(View.INVISIBLE);
                                arinput13.setVisibility(View.INVISIBLE);
                            } else {
                                input21.setBackground(getResources().getDrawable(R.drawable.bt_text_1_e_off));
                                input22.setBackground(getResources().getDrawable(R.drawable.bt_text_2_e_off));
                                input23.setBackground(getResources().getDrawable(R.drawable.bt_text_3_e_off));
                                input24.setBackground(getResources().getDrawable(R.drawable.bt_text_4_e_off));
                                input25.setBackground(getResources().getDrawable(R.drawable.bt_text_9_e));
                                arinput21.setVisibility(View.INVISIBLE);
                                arinput22.setVisibility(View.INVISIBLE);
                                arinput23.setVisibility(View.INVISIBLE);
                                arinput24.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            // Tutorial steps 4 and 6 both move to 5 before the room is checked,
                            // and the right hint arrow is hidden.
                            if (tutorialnum == 4 || tutorialnum == 6) {
                                tutorialnum = 5;
                                makeButton.setBackground(getResources().getDrawable(R.drawable.next_1));
                                imgright.setVisibility(View.INVISIBLE);
                            }
                            makeroomCheck();
                        }
                        break;
                    case 4:
                        if (tutorialnum == 4 || tutorialnum == 6) {
                            tutorialnum = 5;
                            makeButton.setBackground(getResources().getDrawable(R.drawable.next_1));
                            imgright.setVisibility(View.INVISIBLE);
                        }
                        makeroomCheck();
                        break;
                }
            }
        });
        // makeButton2 is looked up after makeButton's click handler is attached. That handler
        // reads the field only when clicked, so by then it is set. It is hidden on page 0 because
        // there is no earlier page.
        makeButton2 = (Button) findViewById(R.id.makeroomBTN2);
        if (pageNUM == 0) {
            makeButton2.setVisibility(View.INVISIBLE);
        }
        makeButton2.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                makeButton2.setBackground(getResources().getDrawable(R.drawable.before_2));

                return false;
            }
        });
        makeButton2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                makeButton2.setBackground(getResources().getDrawable(R.drawable.before_1));

                // As in the Next handler, the content weight is reset to 1.0 before going back a
                // page.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) roomdatalayout.getLayoutParams();
                params.weight = 1.0f;
                roomdatalayout.setLayoutParams(params);

                // chagePage handles moving back. This handler only restores the button image and
                // the layout weight first.
                chagePage();
            }
        });
        // The help button is offered only in tutorial mode.
        if (tutorial == true) {
            helpButton.setVisibility(View.VISIBLE);
        } else {
            helpButton.setVisibility(View.INVISIBLE);
        }
        helpButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                helpButton.setBackground(getResources().getDrawable(R.drawable.top_help_2_en));

                return false;
            }
        });
        helpButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                helpButton.setBackground(getResources().getDrawable(R.drawable.top_help_1_en));

                // Help text depends on the tutorial step. Steps without a case (such as 1, 3, 5 or
                // 10) show nothing.
                switch (tutorialnum) {
                    case 0:
                        String demoplay5 = getString(R.string.makeroom_demoplay5);
                        viewCustomDialog(0, demoplay5, getString(R.string.ok), "", R.layout.dialog_custom6,
                                R.drawable.style_button2, 30);
                        break;
                    case 2:
                        String demoplay1 = getString(R.string.makeroom_demoplay1);
                        viewCustomDialog(0, demoplay1, getString(R.string.ok), "", R.layout.dialog_custom6,
                                R.drawable.style_button2, 30);
                        break;
                    case 4:
                        String demoplay4 = getString(R.string.makeroom_demoplay4);
                        viewCustomDialog(0, demoplay4, getString(R.string.ok), "", R.layout.dialog_custom6,
                                R.drawable.style_button2, 30);
                        break;
                    case 6:
                        String demoplay6 = getString(R.string.makeroom_demoplay6);
                        viewCustomDialog(0, demoplay6, getString(R.string.ok), "", R.layout.dialog_custom6,
                                R.drawable.style_button2, 30);
                        break;
                    case 11:
                        String demoplay12 = getString(R.string.makeroom_demoplay12);
                        viewCustomDialog(0, demoplay12, getString(R.string.ok), "", R.layout.dialog_custom6,
                                R.drawable.style_button2, 30);
                        break;
                }
            }
        });
        //	Select_Region Activity
        backButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                backButton.setBackground(getResources().getDrawable(R.drawable.top_back_2_en));

                return false;
            }
        });
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                backButton.setBackground(getResources().getDrawable(R.drawable.top_back_1_en));

                // Back opens region selection and finishes this activity. All values entered on
                // any page are dropped with it.
                intentSelect = new Intent(MakeroomENActivity.this, SelectRegionENActivity.class);
                startActivity(intentSelect);
                finish();
            }
        });

        //-------------- RoomCreation --------------
        if (mission_ing == true) {
            changemission(umissionnum, umissionGPS1, umissionGPS2);
            switch (missiontype) {
                case 1:
                    mtype.check(R.id.mtype1);
                    break;
                case 2:
                    mtype.check(R.id.mtype2);
                    question.setText(umissionquestion);
                    answer.setText(umissionanswer);
                    // A stored image is shown only when its path is non-empty. The bitmap is taken
                    // from the matching changehint or changemarker field.
                    if (!imghintpath.equals("")) {
                        hintimg.setImageBitmap(changehint);
                    }
                    if (!imgmarkerpath1.equals("")) {
                        markerimg.setImageBitmap(changemarker1);
                    }
                    if (!imgmarkerpath2.equals("")) {
                        markerimg2.setImageBitmap(changemarker2);
                    }
                    if (!imgmarkerpath3.equals("")) {
                        markerimg.setImageBitmap(changemarker3);
                    }
                    break;
                case 3:
                    mtype.check(R.id.mtype3);
                    question.setText(umissionquestion);
                    answer.setText(umissionanswer);
                    // Multiple-choice missions need exactly four choice fields in umissioncho, at
                    // indices 0 to 3.
                    umissioncho.get(0).setText(umissioncho1);
                    umissioncho.get(1).setText(umissioncho2);
                    umissioncho.get(2).setText(umissioncho3);
                    umissioncho.get(3).setText(umissioncho4);
                    if (!imghintpath.equals("")) {
                        hintimg.setImageBitmap(changehint);
                    }
                    if (!imgmarkerpath1.equals("")) {
                        markerimg.setImageBitmap(changemarker1);
                    }
                    if (!imgmarkerpath2.equals("")) {
                        markerimg2.setImageBitmap(changemarker2);
                    }
                    if (!imgmarkerpath3.equals("")) {
                        markerimg.setImageBitmap(changemarker3);
                    }
                    break;
                case 4:
                    mtype.check(R.id.mtype4);
                    question.setText(umissionquestion);
                    if (!imghintpath.equals("")) {
                        hintimg.setImageBitmap(changehint);
                    }
                    if (!imgmarkerpath1.equals("")) {
                        markerimg.setImageBitmap(changemarker1);
                    }
                    if (!imgmarkerpath2.equals("")) {
                        markerimg2.setImageBitmap(changemarker2);
                    }
                    if (!imgmarkerpath3.equals("")) {
                        markerimg.setImageBitmap(changemarker3);
                    }
                    break;
                case 5:
                    mtype.check(R.id.mtype5);
                    question.setText(umissionquestion);
                    if (!imghintpath.equals("")) {
                        hintimg.setImageBitmap(changehint);
                    }
                    if (!imgmarkerpath1.equals("")) {
                        markerimg.setImageBitmap(changemarker1);
                    }
                    if (!imgmarkerpath2.equals("")) {
                        markerimg2.setImageBitmap(changemarker2);
                    }
                    if (!imgmarkerpath3.equals("")) {
                        markerimg.setImageBitmap(changemarker3);
                    }
                    break;
            }
        } else {
            // With no mission open, the current wizard page is rebuilt from the saved data_*
            // fields. This is how state survives a full screen rebuild.
            switch (pageNUM) {
                case 0:
                    // Page 0 starts with the team and master rows hidden. Other code may reveal
                    // them depending on the chosen options.
                    inflater.inflate(R.layout.activity_room_info_en, contentViewer, true);
                    teamView = (LinearLayout) findViewById(R.id.team);
                    teamView.setVisibility(View.INVISIBLE);
                    roomView = (LinearLayout) findViewById(R.id.master);
                    roomView.setVisibility(View.INVISIBLE);
                    if (playType != 3) {
                        input11.setBackground(getResources().getDrawable(R.drawable.bt_text_1_e));
                        input12.setBackground(getResources().getDrawable(R.drawable.bt_text_2_e_off));
                        input13.setBackground(getResources().getDrawable(R.drawable.bt_text_3_e_off));
                        input14.setBackground(getResources().getDrawable(R.drawable.bt_text_4_e_off));
                    } else {
                        input21.setBackground(getResources().getDrawable(R.drawable.bt_text_1_e));
                        input22.setBackground(getResources().getDrawable(R.drawable.bt_text_2_e_off));
                        input23.setBackground(getResources().getDrawable(R.drawable.bt_text_3_e_off));
                        input24.setBackground(getResources().getDrawable(R.drawable.bt_text_4_e_off));
                        input25.setBackground(getResources().getDrawable(R.drawable.bt_text_9_e_off));
                    }
                    // roomName, roomPW and roomPeople are used right after this call, so they must
                    // be bound by the time input_info1 returns.
                    input_info1();
                    roomName.setText(data_name);
                    roomPW.setText(data_pw);
                    roomPeople.setText(data_people);

                    // Radio choices are restored from the stored values. playType 1 to 3, playTime
                    // 30/60/90, distance 100/200/300, teamNum 2 to 4 and roomNum 1 or 2 each map
                    // to one button. Any other value leaves that group unchecked.
                    switch (playType) {
                        case 1:
                            playStyle.check(R.id.oneplay);
                            break;
                        case 2:
                            playStyle.check(R.id.rankplay);
                            break;
                        case 3:
                            playStyle.check(R.id.teamplay);
                            break;
                    }
                    switch (playTime) {
                        case 30:
                            play_Time.check(R.id.time30);
                            break;
                        case 60:
                            play_Time.check(R.id.time60);
                            break;
                        case 90:
                            play_Time.check(R.id.time90);
                            break;
                    }
                    switch (distance) {
                        case 100:
                            missionDistance.check(R.id.distance1);
                            break;
                        case 200:
                            missionDistance.check(R.id.distance2);
                            break;
                        case 300:
                            missionDistance.check(R.id.distance3);
                            break;
                    }
                    switch (teamNum) {
                        case 2:
                            team_Num.check(R.id.team2);
                            break;
                        case 3:
                            team_Num.check(R.id.team3);
                            break;
                        case 4:
                            team_Num.check(R.id.team4);
                            break;
                    }
                    switch (roomNum) {
                        case 1:
                            room_Num.check(R.id.room1);
                            break;
                        case 2:
                            room_Num.check(R.id.room2);
                            break;
                    }
                    break;
                // Page 1 does not clear contentViewer here. settingmissionlist supplies that
                // page's content.
                case 1:
                    makeButton2.setVisibility(View.VISIBLE);
                    settingmissionlist();
                    if (playType != 3) {
                        input11.setBackground(getResources().getDrawable(R.drawable.bt_text_1_e_off));
                        input12.setBackground(getResources().getDrawable(R.drawable.bt_text_2_e));
                        input13.setBackground(getResources().getDrawable(R.drawable.bt_text_3_e_off));
                        input14.setBackground(getResources().getDrawable(R.drawable.bt_text_4_e_off));
                        arinput11.setVisibility(View.INVISIBLE);
                        arinput12.setVisibility(View.VISIBLE);
                        arinput13.setVisibility(View.INVISIBLE);
                    } else {
                        input21.setBackground(getResources().getDrawable(R.drawable.bt_text_1_e_off));
                        input22.setBackground(getResources().getDrawable(R.drawable.bt_text_2_e));
                        input23.setBackground(getResources().getDrawable(R.drawable.bt_text_3_e_off));
                        input24.setBackground(getResources().getDrawable(R.drawable.bt_text_4_e_off));
                        input25.setBackground(getResources().getDrawable(R.drawable.bt_text_9_e_off));
                        arinput21.setVisibility(View.INVISIBLE);
                        arinput22.setVisibility(View.VISIBLE);
                        arinput23.setVisibility(View.INVISIBLE);
                        arinput24.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 2:
                    makeButton2.setVisibility(View.VISIBLE);
                    contentViewer.removeAllViews();
                    switch (playType) {
                        case 1:
                            inflater.inflate(R.layout.activity_room_info3, contentViewer, true);
                            treasuretitle.setImageResource(R.drawable.treasure_en);
                            treasure1 = (EditText) findViewById(R.id.treasure1);
                            treasure2 = (EditText) findViewById(R.id.treasure2);
                            treasure3 = (EditText) findViewById(R.id.treasure3);
                            treasure4 = (EditText) findViewById(R.id.treasure4);
                            treasure5 = (EditText) findViewById(R.id.treasure5);
                            count1 = (EditText) findViewById(R.id.count1);
                            count2 = (EditText) findViewById(R.id.count2);
                            count3 = (EditText) findViewById(R.id.count3);
                            count4 = (EditText) findViewById(R.id.count4);
                            count5 = (EditText) findViewById(R.id.count5);
                            treasure1.setFilters(new InputFilter[]{textFilter});
                            treasure2.setFilters(new InputFilter[]{textFilter});
                            treasure3.setFilters(new InputFilter[]{textFilter});
                            treasure4.setFilters(new InputFilter[]{textFilter});
                            treasure5.setFilters(new InputFilter[]{textFilter});

                            // Same tutorial default fill as when moving from page 1 to 2. It
                            // applies only while the first treasure is empty, so edits survive a
                            // rebuild.
                            if (tutorial == true) {
                                if (data_treasure1.equals("")) {
                                    if (demobooking1.equals("")) {
                                        data_treasure1 = getString(R.string.makeroom_demotresure1);
                                    } else {
                                        data_treasure1 = demobooking1;
                                    }
                                    if (demobooking2.equals("")) {
                                        data_treasure2 = getString(R.string.makeroom_demotresure2);
                                    } else {
                                        data_treasure2 = demobooking2;
                                    }
                                    if (demobooking3.equals("")) {
                                        data_treasure3 = getString(R.string.makeroom_demotresure3);
                                    } else {
                                        data_treasure3 = demobooking3;
                                    }
                                    data_treasure4 = getString(R.string.makeroom_demotresure4);
                                    data_treasure5 = getString(R.string.makeroom_demotresure5);
                                    data_count1 = "1";
                                    data_count2 = "1";
                                    data_count3 = "1";
                                    data_count4 = "1";
                                    data_count5 = "1";

                                }
                            } else {
                                // Booking data is copied only on the first build of this page (1
                                // to 2), matching the forward path.
                                if (bookingcheck2 == 1) {
                                    bookingcheck2 = 2;
                                    data_treasure1 = booking_data.getROOM_TREASURE1();
                                    data_treasure2 = booking_data.getROOM_TREASURE2();
                                    data_treasure3 = booking_data.getROOM_TREASURE3();
                                    data_treasure4 = booking_data.getROOM_TREASURE4();
                                    data_treasure5 = booking_data.getROOM_TREASURE5();
                                    data_count1 = booking_data.getROOM_TCOUNT1();
                                    data_count2 = booking_data.getROOM_TCOUNT2();
                                    data_count3 = booking_data.getROOM_TCOUNT3();
                                    data_count4 = booking_data.getROOM_TCOUNT4();
                                    data_count5 = booking_data.getROOM_TCOUNT5();
                                }
                            }
                            treasure1.setText(data_treasure1);
                            treasure2.setText(data_treasure2);
                            treasure3.setText(data_treasure3);
                            treasure4.setText(data_treasure4);
                            treasure5.setText(data_treasure5);
                            count1.setText(data_count1);
                            count2.setText(data_count2);
                            count3.setText(data_count3);
                            count4.setText(data_count4);
                            count5.setText(data_count5);
                            // Same clamp-to-100 rule as on the forward path: empty text is
                            // skipped, and a non-numeric or out-of-range value makes parseInt
                            // throw.
                            count1.setOnEditorActionListener(new OnEditorActionListener() {

                                @Override
                                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                    String tempstring = count1.getText().toString();
                                    if (!tempstring.equals("")) {
                                        int tempcount = Integer.parseInt(tempstring);
                                        if (tempcount > 100) {
                                            count1.setText("100");
                                            String makeroom_maxpoint = getString(R.string.makeroom_maxpoint);
                                            viewCustomDialog(0, makeroom_maxpoint, getString(R.string.ok), "",
                                                    R.layout.dialog_custom2, R.drawable.style_button2, 8);
                                        }

                                    }
                                    return false;
                                }
                            });
                            count2.setOnEditorActionListener(new OnEditorActionListener() {

                                @Override
                                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                    String tempstring = count2.getText().toString();
                                    if (!tempstring.equals("")) {
                                        int tempcount = Integer.parseInt(tempstring);
                                        if (tempcount > 100) {
                                            count2.setText("100");
                                            String makeroom_maxpoint = getString(R.string.makeroom_maxpoint);
                                            viewCustomDialog(0, makeroom_maxpoint, getString(R.string.ok), "",
                                                    R.layout.dialog_custom2, R.drawable.style_button2, 8);
                                        }
                                    }
                                    return false;
                                }
                            });
                            count3.setOnEditorActionListener(new OnEditorActionListener() {

                                @Override
                                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                    String tempstring = count3.getText().toString();
                                    if (!tempstring.equals("")) {
                                        int tempcount = Integer.parseInt(tempstring);
                                        if (tempcount > 100) {
                                            count3.setText("100");
                                            String makeroom_maxpoint = getString(R.string.makeroom_maxpoint);
                                            viewCustomDialog(0, makeroom_maxpoint, getString(R.string.ok), "",
                                                    R.layout.dialog_custom2, R.drawable.style_button2, 8);
                                        }
                                    }
                                    return false;
                                }
                            });
                            count4.setOnEditorActionListener(new OnEditorActionListener() {

                                @Override
                                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                    String tempstring = count4.getText().toString();
                                    if (!tempstring.equals("")) {
                                        int tempcount = Integer.parseInt(tempstring);
                                        if (tempcount > 100) {
                                            count4.setText("100");
                                            String makeroom_maxpoint = getString(R.string.makeroom_maxpoint);
                                            viewCustomDialog(0, makeroom_maxpoint, getString(R.string.ok), "",
                                                    R.layout.dialog_custom2, R.drawable.style_button2, 8);
                                        }
                                    }
                                    return false;
                                }
                            });
                            count5.setOnEditorActionListener(new OnEditorActionListener() {

                                @Override
                                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                    String tempstring = count5.getText().toString();
                                    if (!tempstring.equals("")) {
                                        int tempcount = Integer.parseInt(tempstring);
                                        if (tempcount > 100) {
                                            count5.setText("100");
                                            String makeroom_maxpoint = getString(R.string.makeroom_maxpoint);
                                            viewCustomDialog(0, makeroom_maxpoint, getString(R.string.ok), "",
                                                    R.layout.dialog_custom2, R.drawable.style_button2, 8);
                                        }
                                    }
                                    return false;
                                }
                            });
                            break;
                        case 2:
                            // The rank rows are rebuilt from temptext2, which must cover every
                            // person in data_people.
                            treasurelist.clear();
                            inflater.inflate(R.layout.activity_room_info4, contentViewer, true);
                            treasuretitle.setImageResource(R.drawable.treasure_en);

                            int ranknum = Integer.parseInt(data_people);
                            final float scale = getResources().getDisplayMetrics().density;
                            ranktreasure = (LinearLayout) findViewById(R.id.ranktreasure);

                            int dp, dp2;
                            LinearLayout.LayoutParams params;
                            LinearLayout test = null;
                            for (int i = 0; i < ranknum; i++) {
                                // 모두감싸는 레이아웃
                                dp = Math.round(40 * scale);
                                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp);
                                test = new LinearLayout(inflater.getContext());
                                test.setLayoutParams(params);
                                test.setGravity(Gravity.CENTER);
                                test.setOrientation(LinearLayout.HORIZONTAL);
                                dp2 = Math.round(30 * scale);
                                // 텍스트부분
                                TextView texttv = new TextView(inflater.getContext());
                                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, dp2);
                                params.setMargins(Math.round(10 * scale), 0, 0, 0);

                                texttv.setLayoutParams(params);
                                texttv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                                texttv.setText((i + 1) + getString(R.string.start_rank) + ":");
                                texttv.setTextColor(0xFF6B4515);
                                texttv.setTextSize(20);
                                texttv.setPaintFlags(Paint.FAKE_BOLD_TEXT_FLAG);

                                // 입력창 부분
                                dp2 = Math.round(30 * scale);
                                EditText etv = new EditText(inflater.getContext());
                                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, dp2);
                                params.setMargins(Math.round(10 * scale), 0, Math.round(10 * scale), 0);
                                params.weight = 1;
                                etv.setLayoutParams(params);
                                etv.setGravity(Gravity.CENTER);
                                etv.setEms(10);
                                etv.setHint(getString(R.string.makeroom_settresure));
                                etv.setImeOptions(EditorInfo.IME_ACTION_DONE);
                                etv.setInputType(96);
                                etv.setBackgroundResource(R.drawable.style_edittext);
                                etv.setPadding(0, 10, 0, 0);
                                etv.setText(temptext2[i]);
                                etv.setFilters(new InputFilter[]{textFilter});
                                treasurelist.add(i, etv);

                                test.addView(texttv);
                                test.addView(etv);
                                ranktreasure.addView(test);
                            }
                            int treasurenum = treasurelist.size();
                            for (int i = 0; i < treasurenum; i++) {
                                treasurelist.get(i).setText(temptext2[i]);
                            }
                            break;
                        case 3:
                            inflater.inflate(R.layout.activity_room_info2, contentViewer, true);
                            treasuretitle.setImageResource(R.drawable.treasure_en);
                            treasure1 = (EditText) findViewById(R.id.treasure1);
                            treasure2 = (EditText) findViewById(R.id.treasure2);
                            treasure3 = (EditText) findViewById(R.id.treasure3);
                            treasure4 = (EditText) findViewById(R.id.treasure4);
                            treasure1.setFilters(new InputFilter[]{textFilter});
                            treasure2.setFilters(new InputFilter[]{textFilter});
                            treasure3.setFilters(new InputFilter[]{textFilter});
                            treasure4.setFilters(new InputFilter[]{textFilter});
                            if (tutorial == false) {
                                if (bookingcheck2 == 1) {
                                    bookingcheck2 = 2;
                                    data_treasure1 = booking_data.getROOM_TREASURE1();
                                    data_treasure2 = booking_data.getROOM_TREASURE2();
                                    data_treasure3 = booking_data.getROOM_TREASURE3();
                                    data_treasure4 = booking_data.getROOM_TREASURE4();
                                    data_treasure5 = booking_data.getROOM_TREASURE5();
                                    data_count1 = booking_data.getROOM_TCOUNT1();
                                    data_count2 = booking_data.getROOM_TCOUNT2();
                                    data_count3 = booking_data.getROOM_TCOUNT3();
                                    data_count4 = booking_data.getROOM_TCOUNT4();
                                    data_count5 = booking_data.getROOM_TCOUNT5();
                                }
                            }
                            treasure1.setText(data_treasure1);
                            treasure2.setText(data_treasure2);
                            treasure3.setText(data_treasure3);
                            treasure4.setText(data_treasure4);
                            rank3 = (LinearLayout) findViewById(R.id.rank3);
                            rank4 = (LinearLayout) findViewById(R.id.rank4);
                            switch (teamNum) {
                                case 2:
                                    rank3.setVisibility(View.INVISIBLE);
                                    rank4.setVisibility(View.INVISIBLE);
                                    break;
                                case 3:
                                    rank3.setVisibility(View.VISIBLE);
                                    rank4.setVisibility(View.INVISIBLE);
                                    break;
                                case 4:
                                    rank3.setVisibility(View.VISIBLE);
                                    rank4.setVisibility(View.VISIBLE);
                                    break;
                            }
                            break;
                    }
                    if (playType != 3) {
                        input11.setBackground(getResources().getDrawable(R.drawable.bt_text_1_e_off));
                        input12.setBackground(getResources().getDrawable(R.drawable.bt_text_2_e_off));
                        input13.setBackground(getResources().getDrawable(R.drawable.bt_text_3_e));
                        input14.setBackground(getResources().getDrawable(R.drawable.bt_text_4_e_off));
                        arinput11.setVisibility(View.INVISIBLE);
                        arinput12.setVisibility(View.INVISIBLE);
                        arinput13.setVisibility(View.VISIBLE);
                    } else {
                        input21.setBackground(getResources().getDrawable(R.drawable.bt_text_1_e_off));
                        input22.setBackground(getResources().getDrawable(R.drawable.bt_text_2_e_off));
                        input23.setBackground(getResources().getDrawable(R.drawable.bt_text_3_e));
                        input24.setBackground(getResources().getDrawable(R.drawable.bt_text_4_e_off));
                        input25.setBackground(getResources().getDrawable(R.drawable.bt_text_9_e_off));
                        arinput21.setVisibility(View.INVISIBLE);
                        arinput22.setVisibility(View.INVISIBLE);
                        arinput23.setVisibility(View.VISIBLE);
                        arinput24.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 3:
                    contentViewer.removeAllViews();

                    inflater.inflate(R.layout.activity_room_info7, contentViewer, true);
                    inputgreetings = (EditText) findViewById(R.id.greetings);
                    inputgreetings.setFilters(new InputFilter[]{textFilter});
                    inputgreetings.setText(greetings);
                    treasuretitle.setImageResource(R.drawable.option_en);
                    if (playType != 3) {
                        input11.setBackground(getResources().getDrawable(R.drawable.bt_text_1_e_off));
                        input12.setBackground(getResources().getDrawable(R.drawable.bt_text_2_e_off));
                        input13.setBackground(getResources().getDrawable(R.drawable.bt_text_3_e_off));
                        input14.setBackground(getResources().getDrawable(R.drawable.bt_text_4_e));
                        arinput11.setVisibility(View.INVISIBLE);
                        arinput12.setVisibility(View.INVISIBLE);
                        arinput13.setVisibility(View.INVISIBLE);
                    } else {
                        input21.setBackground(getResources().getDrawable(R.drawable.bt_text_1_e_off));
                        input22.setBackground(getResources().getDrawable(R.drawable.bt_text_2_e_off));
                        input23.setBackground(getResources().getDrawable(R.drawable.bt_text_3_e_off));
                        input24.setBackground(getResources().getDrawable(R.drawable.bt_text_4_e));
                        input25.setBackground(getResources().getDrawable(R.drawable.bt_text_9_e_off));
                        arinput21.setVisibility(View.INVISIBLE);
                        arinput22.setVisibility(View.INVISIBLE);
                        arinput23.setVisibility(View.INVISIBLE);
                        arinput24.setVisibility(View.VISIBLE);
                    }
                    break;
                case 4:
                    // Page 4 is only reached in team play, so this always shows the team-name
                    // inputs with rows 3 and 4 following teamNum.
                    contentViewer.removeAllViews();
                    inflater.inflate(R.layout.activity_room_info8, contentViewer, true);
                    treasuretitle.setImageResource(R.drawable.option_en);
                    inputteam1 = (EditText) findViewById(R.id.team1);
                    inputteam2 = (EditText) findViewById(R.id.team2);
                    inputteam3 = (EditText) findViewById(R.id.team3);
                    inputteam4 = (EditText) findViewById(R.id.team4);
                    inputteam1.setFilters(new InputFilter[]{textFilter});
                    inputteam2.setFilters(new InputFilter[]{textFilter});
                    inputteam3.setFilters(new InputFilter[]{textFilter});
                    inputteam4.setFilters(new InputFilter[]{textFilter});
                    inputteam1.setText(teamname1);
                    inputteam2.setText(teamname2);
                    inputteam3.setText(teamname3);
                    inputteam4.setText(teamname4);
                    rank3 = (LinearLayout) findViewById(R.id.rank3);
                    rank4 = (LinearLayout) findViewById(R.id.rank4);
                    switch (teamNum) {
                        case 2:
                            rank3.setVisibility(View.INVISIBLE);
                            rank4.setVisibility(View.INVISIBLE);
                            break;
                        case 3:
                            rank3.setVisibility(View.VISIBLE);
                            rank4.setVisibility(View.INVISIBLE);
                            break;
                        case 4:
                            rank3.setVisibility(View.VISIBLE);
                            rank4.setVisibility(View.VISIBLE);
                            break;
                    }
                    if (playType != 3) {
                        input11.setBackground(getResources().getDrawable(R.drawable.bt_text_1_e_off));
                        input12.setBackground(getResources().getDrawable(R.drawable.bt_text_2_e_off));
                        input13.setBackground(getResources().getDrawable(R.drawable.bt_text_3_e_off));
                        input14.setBackground(getResources().getDrawable(R.drawable.bt_text_4_e));
                        arinput11.setVisibility(View.INVISIBLE);
                        arinput12.setVisibility(View.INVISIBLE);
                        arinput13.setVisibility(View.INVISIBLE);
                    } else {
                        input21.setBackground(getResources().getDrawable(R.drawable.bt_text_1_e_off));
                        input22.setBackground(getResources().getDrawable(R.drawable.bt_text_2_e_off));
                        input23.setBackground(getResources().getDrawable(R.drawable.bt_text_3_e_off));
                        input24.setBackground(getResources().getDrawable(R.drawable.bt_text_4_e_off));
                        input25.setBackground(getResources().getDrawable(R.drawable.bt_text_9_e));
                        arinput21.setVisibility(View.INVISIBLE);
                        arinput22.setVisibility(View.INVISIBLE);
                        arinput23.setVisibility(View.INVISIBLE);
                        arinput24.setVisibility(View.INVISIBLE);
                    }
                    break;
            }
        }
    }

    public void screenchange2(){
        pm= new Makemap();
        // The fragment gets its activity reference before it is placed in the container.
        pm.setev(MakeroomENActivity.this);
        // commitAllowingStateLoss does not throw if the activity state has already been saved.
        getFragmentManager()
                .beginTransaction().replace(R.id.makeMapFragment, pm,"makemap").commitAllowingStateLoss();

        pm.setmarker();


    }

    public void drawMarker(){
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // missionMarker, inputcheck and missionlist must each hold at least missionCount entries,
        // and index i must refer to the same mission point in all three.
        for(int i=0; i<missionCount; i++) {
            if(missionMarker[i] != null) {
                MarkerOptions options = new MarkerOptions();
                options.title(missionMarker[i].getTitle());
                options.position(missionMarker[i].getPosition());
                if (inputcheck[i] >= 0) {
                    // A non-empty image name means the mission has its own marker bitmap; an empty
                    // name falls back to the default pin.
                    if (!missionlist.get(i).getImgmarker1_name().equals("")) {
                        Bitmap bmImg1 = missionlist.get(i).getImgmarker1();
                        // Scales the bitmap by screen density so it keeps its physical size, e.g.
                        // a 40x30 bitmap at density 2.0 becomes 80x60.
                        options.icon(BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(bmImg1, Math.round(bmImg1.getWidth() * metrics.density), Math.round(bmImg1.getHeight() * metrics.density), true)));
                    } else {
                        // Hue 240 gives the blue default pin.
                        options.icon(BitmapDescriptorFactory.defaultMarker(240.0f));
                    }

                } else {
                    options.icon(BitmapDescriptorFactory.defaultMarker(240.0f));
                }
                // The array slot now holds the newly added marker, not the one whose title and
                // position were copied.
                missionMarker[i] = map.addMarker(options);
                // The tag is the one-based mission number, so marker 0 carries tag 1.
                missionMarker[i].setTag(i + 1);
            }
        }
    }

    @Override
    protected void onStart(){
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The dialog is cancelled so it does not stay open over a paused activity.
        if(dialogCustom != null)dialogCustom.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Points are fetched only once a positive ptsNUM exists, e.g. ptsNUM 12 and missionCount 5
        // give "?select=servicezone_gps&ptsnum=12&pointnum=5".
        if (ptsNUM > 0) {
            String parameter = "?select=servicezone_gps&ptsnum="+ptsNUM+"&pointnum="+missionCount;

            // This replaces the whole list on every resume, so setmissionpoint always works from
            // fresh server data.
            missionPoints = sc.getMissionPoint("BA_MAKEROOM.php",parameter);

            setmissionpoint();

        }

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The client is disconnected before the activity is torn down, and the click sound is
        // released only after super.onDestroy().
        mGoogleApiClient.disconnect();
        super.onDestroy();
        sound_buttonclickMP.release();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onConnectionSuspended(int cause) {

    }

    public void onProviderEnabled(String provider){}

    public void onProviderDisabled(String provider){}

    public void onStatusChanged(String provider, int status, Bundle extras){}

    private class usermissionAdapter2 extends BaseAdapter{

        private ArrayList<Data_Mission> missionData;
        private Activity m_activity;
        private LayoutInflater inflater;


        public usermissionAdapter2(Activity m_activity, ArrayList<Data_Mission> missionDB)
        {
            this.m_activity = m_activity;
            missionData = missionDB;
            inflater = (LayoutInflater)this.m_activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount()
        {
            return missionData.size();
        }

        @Override
        public Object getItem(int position)
        {
            return missionData.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            // The row position also serves as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new row is inflated on every call; convertView is never reused.
            View view = inflater.inflate(R.layout.usermission_list, null);

            TextView mmaker = (TextView) view.findViewById(R.id.mmaker);
            TextView mtype = (TextView) view.findViewById(R.id.mtype);
            final TextView mmarker1 = (TextView) view.findViewById(R.id.mmarker1);
            final TextView mmarker2 = (TextView) view.findViewById(R.id.mmarker2);
            TextView mquestion = (TextView) view.findViewById(R.id.mquestion);
            TextView mcorrect_a = (TextView) view.findViewById(R.id.mcorrect);
            TextView mcho1 = (TextView) view.findViewById(R.id.mcho1);
            TextView mcho2 = (TextView) view.findViewById(R.id.mcho2);
            TextView mcho3 = (TextView) view.findViewById(R.id.mcho3);
            TextView mcho4 = (TextView) view.findViewById(R.id.mcho4);
            final Button mselect = (Button) view.findViewById(R.id.listbtn);
            mselect.setText(getString(R.string.inven_select));
            mselect.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    mselect.setBackground(getResources().getDrawable(R.drawable.team_yellow2));
                    // Returning false leaves the touch unconsumed, so the click listener still
                    // fires and sets the second background.
                    return false;
                }
            });
            mselect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mselect.setBackground(getResources().getDrawable(R.drawable.team_yellow1));

                }
            });
            String gb = missionData.get(position).getUserid();
            int gblen = gb.length();
            gb = gb.substring(Math.max(0, gblen-4),gblen);

            mmaker.setText(gb);
            // The row shows O when a marker name is present and X when it is empty.
            if(!missionData.get(position).getPTM_MARKER1().equals("")){
                mmarker1.setText("O");
            }
            else{
                mmarker1.setText("X");
            }
            if(!missionData.get(position).getPTM_MARKER2().equals("")){
                mmarker2.setText("O");
            }
            else{
                mmarker2.setText("X");
            }

            // Type 0 shows a question and answer, type 1 also shows four full-width choices, and
            // types 2 and 3 show only the question. Any other value leaves the type, question and
            // answer fields blank.
            switch (missionData.get(position).getPTM_TYPE()){
                case 0:
                    mtype.setText(m_activity.getString(R.string.makeroom_mtype2));
                    mquestion.setText(missionData.get(position).getPTM_QUESTION());
                    mcorrect_a.setText(missionData.get(position).getPTM_CORRECT());
                    break;
                case 1:
                    mtype.setText(m_activity.getString(R.string.makeroom_mtype3));
                    mquestion.setText(missionData.get(position).getPTM_QUESTION());
                    mcorrect_a.setText(missionData.get(position).getPTM_CORRECT());
                    LinearLayout.LayoutParams chorlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    mcho1.setLayoutParams(chorlp);
                    mcho2.setLayoutParams(chorlp);
                    mcho3.setLayoutParams(chorlp);
                    mcho4.setLayoutParams(chorlp);
                    mcho1.setText(missionData.get(position).getPTM_CHO_1());
                    mcho2.setText(missionData.get(position).getPTM_CHO_2());
                    mcho3.setText(missionData.get(position).getPTM_CHO_3());
                    mcho4.setText(missionData.get(position).getPTM_CHO_4());
                    break;
                case 2:
                    mtype.setText(m_activity.getString(R.string.makeroom_mtype4));
                    mquestion.setText(missionData.get(position).getPTM_QUESTION());
                    break;
                case 3:
                    mtype.setText(m_activity.getString(R.string.makeroom_mtype5));
                    mquestion.setText(missionData.get(position).getPTM_QUESTION());
                    break;

            }

            return view;
        }
    }

	private class UploadFileToServer extends AsyncTask<String, String, String> {
		String FILE_UPLOAD_URL = "http://upload.example/app_php/upload.php";
		File sourceFile;
		int totalSize = 0;
		String fileName = "";
		String lineEnd = "\r\n", twoHyphens = "--", boundary = "---------------------------boundary",
				end;

		 @Override
		 protected void onPreExecute() {
			 super.onPreExecute();

		 }

		/**
		 * Uploads the image files of every mission whose inputcheck entry is zero or more, one
		 * POST per file, and returns only the last response body received. inputcheck must hold at
		 * least 200 entries, and missionlist needs an entry at every index where inputcheck is
		 * zero or more.
		 */
		@Override
		protected String doInBackground(String... args) {
			// This is a static setting, so it turns off redirects for every HttpURLConnection in
			// the process, not just this upload.
			HttpURLConnection.setFollowRedirects(false);
			HttpURLConnection output = null;
			String outputstr = "";
			for (int i = 0; i < 200; i++){
				if (inputcheck[i] >= 0){
					// An empty name means the mission has no hint image. That upload is skipped,
					// and the marker images below are still checked.
					if (!missionlist.get(i).getImghint_name().equals("")) {
						sourceFile = new File(missionlist.get(i).getImghint_name());
						fileName = sourceFile.getName();
						totalSize = (int)sourceFile.length();
						// Any failure is swallowed here: the file is skipped, the loop moves on to
						// the next image, and outputstr keeps the previous response.
						try {
							URL connetUrl = new URL(FILE_UPLOAD_URL + "?select=uploadhint");
							output = (HttpURLConnection) connetUrl.openConnection();
							output.setRequestMethod("POST");

							String boundaryString = boundary;
							end = lineEnd + twoHyphens + boundary + twoHyphens + lineEnd; // The sentinel used to terminate the multipart request

							output.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundaryString);
							output.setDoOutput(true);

							String metadataPart = twoHyphens + boundary + lineEnd +
									"Content-Disposition: form-data; name=\"metadata\"" + lineEnd + lineEnd + "" + lineEnd;

							String fileParamConstant = "fileToUpload";

							String fileDescription =
									"-----------------------------boundary" + lineEnd + "Content-Disposition: form-data; name=\""
											+ fileParamConstant + "\"; filename=\"" + fileName +
											"\"" + lineEnd + "Content-Type: "
											+ "application/octet-stream" + lineEnd + "Content-Transfer-Encoding: binary" + lineEnd;

							long fileLength = sourceFile.length() + end.length(); // file size plus the closing boundary

							// fileLength is computed before this header because the header quotes
							// it, and the header's own length then counts toward requestLength.
							String fileHeader = fileDescription + "Content-length: " + fileLength + lineEnd + lineEnd;

							// With fixed-length streaming the bytes written must match this total
							// exactly. writeBytes sends one byte per char, so the string lengths
							// equal byte counts. For example, a 5000-byte file gives 5000 +
							// end.length(), where end.length() is boundary.length() + 8, plus both
							// header lengths.
							long requestLength = metadataPart.length() + fileHeader.length();
							requestLength += fileLength;
							output.setRequestProperty("Content-length", "" + requestLength);
							// setFixedLengthStreamingMode takes an int here, so the long total is
							// narrowed.
							output.setFixedLengthStreamingMode((int) requestLength);
							output.connect();

							DataOutputStream request = new DataOutputStream(output.getOutputStream());
							// write metadata
							request.writeBytes(metadataPart);
							// write file description
							request.writeBytes(fileHeader);
							request.flush();

							byte[] fileBuffer = new byte[1024];
							BufferedInputStream fileInput;
							fileInput = new BufferedInputStream(new FileInputStream(sourceFile));

							int totalwrite = 0;
							int bytesRead;
							// An empty file makes read return -1 at once, so the percentage below
							// is never divided by a zero totalSize.
							while ((bytesRead = fileInput.read(fileBuffer)) != -1) {
								request.write(fileBuffer, 0, bytesRead);
								request.flush();
								totalwrite += bytesRead;
								// This is the integer percentage sent so far; for example, 512 of
								// 2048 bytes gives 25.
								publishProgress("" + ((totalwrite * 100) / totalSize));
							}

							// The closing boundary is already counted in fileLength, so it must be
							// written exactly once, after the file data.
							request.writeBytes(end);
							request.flush();
							request.close();
							BufferedReader in = new BufferedReader(new InputStreamReader(
									output.getInputStream()));

							String line;
							StringBuilder sb = new StringBuilder();
							// Response lines are joined with no separator, then trimmed.
							while ((line = in.readLine()) != null) {
								sb.append(line);
							}

							outputstr = sb.toString().trim();
							fileInput.close();
							in.close();

						} catch (Exception e) {
						} finally {
							if (output != null) {
								output.disconnect();
							}
						}
					}
					// The same request as the hint upload, but sent with select=uploadmarker. The
					// same length rules apply.
					if (!missionlist.get(i).getImgmarker1_name().equals("")) {
						sourceFile = new File(missionlist.get(i).getImgmarker1_name());
						fileName = sourceFile.getName();
						totalSize = (int)sourceFile.length();
						try {
							URL connetUrl = new URL(FILE_UPLOAD_URL + "?select=uploadmarker");
							output = (HttpURLConnection) connetUrl.openConnection();
							output.setRequestMethod("POST");

							String boundaryString = boundary;
							end = lineEnd + twoHyphens + boundary + twoHyphens + lineEnd; // The sentinel used to terminate the multipart request

							output.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundaryString);
							output.setDoOutput(true);

							String metadataPart = twoHyphens + boundary + lineEnd +
									"Content-Disposition: form-data; name=\"metadata\"" + lineEnd + lineEnd + "" + lineEnd;

							String fileParamConstant = "fileToUpload";

							String fileDescription =
									"-----------------------------boundary" + lineEnd + "Content-Disposition: form-data; name=\""
											+ fileParamConstant + "\"; filename=\"" + fileName +
											"\"" + lineEnd + "Content-Type: "
											+ "application/octet-stream" + lineEnd + "Content-Transfer-Encoding: binary" + lineEnd;

							long fileLength = sourceFile.length() + end.length(); // file size plus the closing boundary

							String fileHeader = fileDescription + "Content-length: " + fileLength + lineEnd + lineEnd;

							long requestLength = metadataPart.length() + fileHeader.length();
							requestLength += fileLength;
							output.setRequestProperty("Content-length", "" + requestLength);
							output.setFixedLengthStreamingMode((int) requestLength);
							output.connect();

							DataOutputStream request = new DataOutputStream(output.getOutputStream());
							// write metadata
							request.writeBytes(metadataPart);
							// write file description
							request.writeBytes(fileHeader);
							request.flush();

							byte[] fileBuffer = new byte[1024];
							BufferedInputStream fileInput;
							fileInput = new BufferedInputStream(new FileInputStream(sourceFile));

							int totalwrite = 0;
							int bytesRead;
							while ((bytesRead = fileInput.read(fileBuffer)) != -1) {
								request.write(fileBuffer, 0, bytesRead);
								request.flush();
								totalwrite += bytesRead;
								publishProgress("" + ((totalwrite * 100) / totalSize));
							}

							request.writeBytes(end);
							request.flush();
							request.close();

							BufferedReader in = new BufferedReader(new InputStreamReader(
									output.getInputStream()));
							String line;
							StringBuilder sb = new StringBuilder();
							while ((line = in.readLine()) != null) {
								sb.append(line);
							}

							outputstr = sb.toString().trim();
							fileInput.close();
							in.close();
						} catch (Exception e) {
						} finally {
							if (output != null) {
								output.disconnect();
							}
						}
					}
					// This is the second marker image, sent the same way as the first.
					if (!missionlist.get(i).getImgmarker2_name().equals("")) {
						sourceFile = new File(missionlist.get(i).getImgmarker2_name());
						fileName = sourceFile.getName();
						totalSize = (int)sourceFile.length();
						try {
							URL connetUrl = new URL(FILE_UPLOAD_URL + "?select=uploadmarker");
							output = (HttpURLConnection) connetUrl.openConnection();
							output.setRequestMethod("POST");

							String boundaryString = boundary;
							end = lineEnd + twoHyphens + boundary + twoHyphens + lineEnd; // The sentinel used to terminate the multipart request

							output.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundaryString);
							output.setDoOutput(true);

							String metadataPart = twoHyphens + boundary + lineEnd +
									"Content-Disposition: form-data; name=\"metadata\"" + lineEnd + lineEnd + "" + lineEnd;

							String fileParamConstant = "fileToUpload";

							String fileDescription =
									"-----------------------------boundary" + lineEnd + "Content-Disposition: form-data; name=\""
											+ fileParamConstant + "\"; filename=\"" + fileName +
											"\"" + lineEnd + "Content-Type: "
											+ "application/octet-stream" + lineEnd + "Content-Transfer-Encoding: binary" + lineEnd;

							long fileLength = sourceFile.length() + end.length(); // file size plus the closing boundary

							String fileHeader = fileDescription + "Content-length: " + fileLength + lineEnd + lineEnd;

							long requestLength = metadataPart.length() + fileHeader.length();
							requestLength += fileLength;
							output.setRequestProperty("Content-length", "" + requestLength);
							output.setFixedLengthStreamingMode((int) requestLength);
							output.connect();

							DataOutputStream request = new DataOutputStream(output.getOutputStream());
							// write metadata
							request.writeBytes(metadataPart);
							// write file description
							request.writeBytes(fileHeader);
							request.flush();

							byte[] fileBuffer = new byte[1024];
							BufferedInputStream fileInput;
							fileInput = new BufferedInputStream(new FileInputStream(sourceFile));

							int totalwrite = 0;
							int bytesRead;
							while ((bytesRead = fileInput.read(fileBuffer)) != -1) {
								request.write(fileBuffer, 0, bytesRead);
								request.flush();
								totalwrite += bytesRead;
								publishProgress("" + ((totalwrite * 100) / totalSize));
							}

							request.writeBytes(end);
							request.flush();
							request.close();

							BufferedReader in = new BufferedReader(new InputStreamReader(
									output.getInputStream()));
							String line;
							StringBuilder sb = new StringBuilder();
							while ((line = in.readLine()) != null) {
								sb.append(line);
							}

							outputstr = sb.toString().trim();
							fileInput.close();
							in.close();
						} catch (Exception e) {
						} finally {
							if (output != null) {
								output.disconnect();
							}
						}
					}
					// This is the third marker image, sent the same way as the first.
					if (!missionlist.get(i).getImgmarker3_name().equals("")) {
						sourceFile = new File(missionlist.get(i).getImgmarker3_name());
						fileName = sourceFile.getName();
						totalSize = (int)sourceFile.length();
						try {
							URL connetUrl = new URL(FILE_UPLOAD_URL + "?select=uploadmarker");
							output = (HttpURLConnection) connetUrl.openConnection();
							output.setRequestMethod("POST");

							String boundaryString = boundary;
							end = lineEnd + twoHyphens + boundary + twoHyphens + lineEnd; // The sentinel used to terminate the multipart request

							output.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundaryString);
							output.setDoOutput(true);

							String metadataPart = twoHyphens + boundary + lineEnd +
									"Content-Disposition: form-data; name=\"metadata\"" + lineEnd + lineEnd + "" + lineEnd;

							String fileParamConstant = "fileToUpload";

							String fileDescription =
									"-----------------------------boundary" + lineEnd + "Content-Disposition: form-data; name=\""
											+ fileParamConstant + "\"; filename=\"" + fileName +
											"\"" + lineEnd + "Content-Type: "
											+ "application/octet-stream" + lineEnd + "Content-Transfer-Encoding: binary" + lineEnd;

							long fileLength = sourceFile.length() + end.length(); // file size plus the closing boundary

							String fileHeader = fileDescription + "Content-length: " + fileLength + lineEnd + lineEnd;

							long requestLength = metadataPart.length() + fileHeader.length();
							requestLength += fileLength;
							output.setRequestProperty("Content-length", "" + requestLength);
							output.setFixedLengthStreamingMode((int) requestLength);
							output.connect();

							DataOutputStream request = new DataOutputStream(output.getOutputStream());
							// write metadata
							request.writeBytes(metadataPart);
							// write file description
							request.writeBytes(fileHeader);
							request.flush();

							byte[] fileBuffer = new byte[1024];
							BufferedInputStream fileInput;
							fileInput = new BufferedInputStream(new FileInputStream(sourceFile));

							int totalwrite = 0;
							int bytesRead;
							while ((bytesRead = fileInput.read(fileBuffer)) != -1) {
								request.write(fileBuffer, 0, bytesRead);
								request.flush();
								totalwrite += bytesRead;
								publishProgress("" + ((totalwrite * 100) / totalSize));
							}

							request.writeBytes(end);
							request.flush();
							request.close();

							BufferedReader in = new BufferedReader(new InputStreamReader(
									output.getInputStream()));

							String line;
							StringBuilder sb = new StringBuilder();
							while ((line = in.readLine()) != null) {
								sb.append(line);
							}

							outputstr = sb.toString().trim();
							fileInput.close();
							in.close();
						} catch (Exception e) {
						} finally {
							if (output != null) {
								output.disconnect();
							}
						}
					}
				}
			}
			return outputstr;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }

	/**
	 * Blinks the current tutorial target on each tick from Tutocontrol2. Other tutorialnum values
	 * leave the views unchanged.
	 */
	class TutoHandler2 extends Handler {
		@Override
		public void handleMessage(Message paramMessage) {
			switch (tutorialnum) {
				case 0:
					// buttonani runs 1 to 5, so values 1 and 2 show the highlighted image and the
					// arrow, and 3 to 5 hide them. At 200 ms a tick, that is 400 ms on and 600 ms
					// off in each 1-second cycle.
					if (buttonani < 3) {
						nextButton.setBackground(
								getResources().getDrawable(R.drawable.reposition_2_en));
						imgleft.setVisibility(View.VISIBLE);
					} else {
						nextButton.setBackground(
								getResources().getDrawable(R.drawable.reposition_1_en));
						imgleft.setVisibility(View.INVISIBLE);
					}
					break;
				// These steps highlight makeButton with the right arrow, while step 0 uses
				// nextButton with the left arrow.
				case 2:
				case 4:
				case 6:
				case 11:
					if (buttonani < 3) {
						makeButton.setBackground(
								getResources().getDrawable(R.drawable.next_2));
						imgright.setVisibility(View.VISIBLE);
					} else {
						makeButton.setBackground(
								getResources().getDrawable(R.drawable.next_1));
						imgright.setVisibility(View.INVISIBLE);
					}
					break;
			}
		}
	}
	
}
