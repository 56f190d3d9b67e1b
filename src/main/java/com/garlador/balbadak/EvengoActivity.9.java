package com.garlador.balbadak;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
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
import net.daum.mf.map.api.MapPoint;
import net.daum.mf.map.api.MapView;

/**
 * Game screen that hosts two maps, a Google map in googlemapview and a MapView in container, and
 * handles marker, POI and current-location callbacks for both.
 */
public class EvengoActivity extends Activity implements GoogleMap.OnMarkerClickListener, OnMapReadyCallback, MapView.MapViewEventListener, MapView.POIItemEventListener, MapView.CurrentLocationEventListener{

	String userPhone;
	TextView teamflag1, teamflag2, teamflag3, teamflag4;
	TextView timetextview;
	TextView zoneNameStart, zoneNameStart2;
	TextView zoneTitle;

	int qv;
	FrameLayout googlemapview;


	Button userPoint;
	Button startBTN;
	Button exitBTN;

	boolean soundonoff = true; //사운드 관련


	TextView view_notice1, view_notice2;
	int room_state;
	private ArrayList<Data_RoomTime> roomTimes;
	String roomStartTime;
	long roomPlayTime;
	Calendar gcalendar;
	long startplaytime, endtime, nowtime, playtime;


	MediaPlayer bgm, sound_buttonclickMP;				// 백그라운드 관련(사운드 포함)
	Button giveup;// 미션 포기하기
	boolean missionIng;

	int teamCount;		// 팀 수

	FragmentManager mFragmentmanager;
	FragmentTransaction mFragmentTransaction;
	Playmap pm;


	DrawerLayout mDrawerLayout;  // 미션불러와서 보여주는 층, 펼쳐보여주기
	double latitude = 0.0; //사용자의 자신 위치 찾기
	double longitude = 0.0; //사용자의 자신 위치 찾기

	ProgressBar getMissionLoading;
	boolean mapchange;	// 다음 스크린 인지 아닌지
	boolean missionplaytime = false;

	TextView mission_tongnum; //미션통에 있는 이름넘기자
	TextView mission_tongnum2; //미션통에 있는 이름넘기자2
	NavigationView nvMission;			// 미션불러와서 보여주는 layout
	LinearLayout groupmissionLL;		// 미션불러와서 보여주는 배경을 깔아주는 LinearLayout임
	ImageButton exitMissionIB;			// 미션불러와서 보여주는 불러온 미션통 나가기


	Activity activity;
	int dialogWidth;// 다이얼로그 창의 너비
	Dialog dialogCustom;
	LayoutInflater li;
	MapView mapView; //실제 지도
	RelativeLayout container; //지도 화면 불러오기 부분
	boolean mapstart; //지속적으로 할것인가 아닌가에 대해

	ServerConnect sc;		// 서버접속을 위한 class
	String zoneName = "";			// 들어갈때 불러와야 되는 동네이름
	String roomMaker = "";			// 들어갈때 불러와야 되는 방만든사람
	String data;			//서버에서 data 값 넣으면 값 돈다.
	int roomType;			// 방 종류

	int groupTeamflag1, groupTeamflag2, groupTeamflag3, groupTeamflag4;
	int bagnum;
	int smartmissioncount;
	LatLng positionZone; //지정한 에벤트존에 위치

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
	}
}
