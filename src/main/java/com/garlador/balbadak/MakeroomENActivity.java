package com.garlador.balbadak;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.media.MediaPlayer;
import android.os.Message;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import java.util.ArrayList;
import java.util.Random;

import net.daum.mf.map.api.MapPOIItem;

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
	
	InputFilter textFilter;
	
	int dragmissionNUM;
	
	MediaPlayer sound_buttonclickMP;
	boolean soundonoff = true;
	
	/**
	 * In Tutocontrol2 this only gates whether animation messages are sent; the 200 ms loop keeps
	 * running either way.
	 */
	boolean tutorial;
	
	ImageView treasuretitle;
	
	LinearLayout rank3;
	LinearLayout rank4;
	LinearLayout ranktreasure;
	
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
	Marker[] missionMarker = null;
	int distance;
	int missiontype = 1;
	int addmission_num;
	
	String Maker;
	ArrayList<EditText>treasurelist = new ArrayList<>();

	int markercount;

	boolean mission_ing; // 보물찾기 출제완료 여부
	int viewPosFlag = 0; // 지도 중심점 초기화 -> 현재위치 변경될때마다 지도 중심점 이동
	LinearLayout contentViewer;
	String Makerroom;
	// 전체 방 정보
	int proomnum;
	int roomType; // 0.일반 1.랭킹
	int userType; // 모드 종류 : 1. 일반 2. 10분의법칙 3. 보물찾기
	int roomNum; // 방 번호

	// 방 출제정보
	int master; // 방장 ID
	String teamname1 = ""; // 팀 이름 01
	String teamname2 = ""; // 팀 이름 02
	String teamname3 = ""; // 팀 이름 03
	String teamname4 = ""; // 팀 이름 04
	String greetings = ""; // 방 인사말
	int teamNum; // 총 팀 수
	int playTime; // 플레이 타임
	int playType; // 점수 산출 방법
	
	boolean popup;
	boolean popup2;

	boolean pw_pass = false;
	boolean treasure_pass = false;
	String re = "0";

	// 방 출제정보 객체 선언
	LinearLayout roomView;
	LinearLayout teamView;
	RadioGroup room_Num;
	RadioGroup team_Num;
	EditText roomName;
	EditText roomPeople;
	RadioGroup playStyle;
	RadioGroup play_Time;
	EditText roomPW;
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
	
	ArrayList<Data_Mission> missionlist = new ArrayList<Data_Mission>();
	ArrayList<Data_Mission> upmission = new ArrayList<>();
	GoogleMap map;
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

	int add_dell; // 추가 = 0 삭제 = 1

	int ticket;
	
	double GPS1,
	GPS2;
		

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
	int bookingcheck2;
	// Imgview 태그 여부
	String demobooking1 = "";
	String demobooking2 = "";
	String demobooking3 = "";

	// 서버
	ServerConnect sc;

	// 인플레이션
	LayoutInflater inflater;
	TextView gps; // 내 GPS text
	TextView gps2; // 내 GPS text
	TextView infotext;
	TextView messageTV;
	TextView mnum;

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
	LinearLayout roomdatalayout;
	LinearLayout makeinfo01;
	LinearLayout ucase;
	EditText treasure1, treasure2, treasure3, treasure4, treasure5;

	// roomdata 방 데이터 문자형태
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
	int pageNUM = 0;
	// 마커 토글
	int markerFlag = 0;

	// 문제 입력칸 체크 리스트
	int inputcheck[] = null;

	ArrayList<EditText> umissioncho = new ArrayList<EditText>();

	String [] temptext2;
	
}
