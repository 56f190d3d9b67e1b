package com.garlador.balbadak;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.os.Bundle;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.Marker;
import java.util.ArrayList;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * Room-creation wizard for the English layouts. It steps through pageNUM 0 (room info), 1 (mission
 * points on the map), 2 (treasures), 3 (options) and, in team mode only, 4 (team names) before
 * makeroomCheck runs. The Google API and map callbacks it implements feed the map page.
 */
public class MakeroomENActivity extends Activity implements GoogleApiClient.ConnectionCallbacks,GoogleApiClient.OnConnectionFailedListener, OnMapReadyCallback, LocationListener, GoogleMap.OnMapClickListener, GoogleMap.OnMarkerClickListener {

	ServerConnect sc;
	Intent intentSelect;

	Makemap pm;
	InputFilter textFilter; //특수문자입력제한

	MediaPlayer sound_buttonclickMP;
	boolean soundonoff = true;
	
	boolean tutorial;
	int tutorialnum;
	int buttonani,missionIndex,missionCount, markercount;
	int userType;
	int roomType,master;
	int bookingcheck1,bookingcheck2;
	Data_Room booking_data;
	int teamNum,playTime,distance;
	int ptsNUM, add_dell,proomnum,tongcount;
	
	
	ImageView imgright,imgleft;
	
	int pageNUM = 0;
	int roomNum;
	int playType;
	double GPS1,GPS2;
	String data_name = "", data_pw = "", data_people = "", data_treasure1 = "", data_treasure2 = "", data_treasure3 = "", data_treasure4 = "", data_treasure5 ="";
	String data_count1 = "", data_count2 = "", data_count3 = "", data_count4 = "", data_count5 = "";
	String demobooking1 = "", demobooking2 = "", demobooking3 = "";
	String Maker,Makerroom;
	int ticket;
	
	Marker[] missionMarker = null;
	GoogleMap map;   //구글 지도

	private ArrayList<Data_MissionPoint> missionPoints = new ArrayList();
	ArrayList<EditText> treasurelist = new ArrayList();
	int[] inputcheck = null;
	String[] temptext2;
	ArrayList<Data_Mission> missionlist = new ArrayList();
	
	LayoutInflater li,inflater;
	LinearLayout contentViewer,ranktreasure,rank3,rank4;
	
	TutoHandler2 tutoText2;
	Thread tutoThread2;
	Tutocontrol2 tutocontrol2;
	boolean threadcontrol;

	
	EditText roomName,roomPW,roomPeople,treasure1,treasure2,treasure3,treasure4,treasure5;
	EditText count1,count2,count3,count4,count5;
	
	Button nextButton,makeButton,makeButton2,addButton,dellButton,helpButton,backButton;
	RadioGroup playStyle,play_Time,room_Num,missionDistance,team_Num;
	
	//missionmake item
	LinearLayout makeinfo01,makeinfo02,roomView,teamView,roomdatalayout;
	Button input11,input12,input13,input14,input21,input22,input23,input24,input25;
	Button arinput11,arinput12,arinput13,arinput21,arinput22,arinput23,arinput24;
	EditText inputgreetings;
	String greetings = "";
	EditText inputteam1,inputteam2,inputteam3,inputteam4;
	String teamname1 = "", teamname2 = "", teamname3 = "", teamname4 = "";
	ImageView treasuretitle;
	
	
	int dragmissionNUM;
	boolean mission_ing;
	Random rand;
	int mapSettingState, settingStateNUM;
	
	boolean popup,popup2;
	int pwidthSide,playoutid,pbackgroundid,ptype;
	String pmessage,pbuttontitle,pbuttontitle2;
	
	GoogleApiClient mGoogleApiClient; //구글맵api 연결 및 위치정보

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
		        Pattern ps = Pattern.compile("^[a-zA-Z0-9ㄱ-ㅎ가-힣 ?!@#%*=+-÷:,.\']+$"); //영어(대소문자),숫자,한글,공백,!,?,@,#,%,*,-,+,=,',',.,÷ + 입력제한
		        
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
							// An empty or non-numeric people field throws here. The tutorial skips
							// this parse and both checks below.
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
	 * While threadcontrol is true, posts a message every 200 ms during the tutorial. buttonani
	 * cycles through 1 to 5: after 5 it resets to 0 and is then incremented to 1.
	 */
	class Tutocontrol2 implements Runnable{
		@Override
		public void run() {
			while(threadcontrol){
				try{
					if(tutorial){
						if(buttonani>4){
							buttonani=0;
						}
						buttonani++;
						
						tutomessage2 = tutoText2.obtainMessage();
						tutoText2.sendMessage(tutomessage2);
					}
					Thread.sleep(200);
				}catch(InterruptedException e){
					threadcontrol = false;
					e.printStackTrace();
				}
			}
		}
	}
}
