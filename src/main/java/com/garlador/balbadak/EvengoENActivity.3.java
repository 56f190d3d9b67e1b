package com.garlador.balbadak;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.location.Location;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.zxing.integration.android.IntentIntegrator;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Mission game screen on a Google map. Mission lists such as missionContents, missionAnswer and
 * missionHint are read with missionNumber as the index, and point loops run from 1 to
 * missionCount, so list entries are expected at each mission number.
 */
public class EvengoENActivity extends Activity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnMapLongClickListener, OnMapReadyCallback,
		GoogleMap.OnCameraMoveStartedListener, GoogleMap.OnCameraMoveListener, GoogleMap.OnCameraMoveCanceledListener, GoogleMap.OnCameraIdleListener  {
	SharedPreferences processInfo;
	SharedPreferences.Editor editor;
	Activity activity;
	ServerConnect sc;
	BalbadakAPI balbadakAPI;
	String data;
	Message message;
	// 미션 텍스트
	ArrayList<String> missionContents = new ArrayList<String>();
	// 미션 힌트
	ArrayList<String> missionHint = new ArrayList<String>();
	// 미션 지점 - 위도
	ArrayList<Double> missionLatitude = new ArrayList<Double>();
	// 미션 지점 - 경도
	ArrayList<Double> missionLongitude = new ArrayList<Double>();
	// 미션 정답
	ArrayList<String> missionAnswer = new ArrayList<String>();
	// 미션 지점 - 위도
	ArrayList<Double> missionLatitude2 = new ArrayList<Double>();
	// 미션 지점 - 경도
	ArrayList<Double> missionLongitude2 = new ArrayList<Double>();
	// 선다형 보기
	String[][] ptm_cho;
	/**
	 * An entry of "1" marks a mission that is left out of the stored success and fail counts.
	 */
	ArrayList<String> ptm_auto = new ArrayList<String>();
	private ArrayList<Data_MissionPoint> missionPoints;
	
	/**
	 * Mission points are numbered 1..missionCount.
	 */
	int missionCount;
	/**
	 * processMission acts only when this equals both mNO and mID.
	 */
	int missionNumber = 0;
	int missionComplete = 0;
	int correctAnswer = 0;
	/**
	 * Incremented on every correct answer in any mission type.
	 */
	int correctAnserNumber = 0;
	/**
	 * 0 before the first submit. Text and choice missions finish when it passes 1, the game when
	 * it reaches 2.
	 */
	int missionTryNumber = 0;
	/**
	 * When true, the next finished text or choice mission shows the link message instead of the
	 * server counts, then resets it.
	 */
	boolean missionLink;
	// 손님 번호
	String userPhone;
	// 가방 번호
	int bagnum;
	// 놀이방 종류
	int roomType;
	// 미션지점 구역 중심점
	LatLng positionZone;
	double latitude = 0.0;
	double longitude = 0.0;
	// 미션 수행 가능 거리
	float distanceMission = 20.0F;
	// 게임 미션 시작 시도 횟수
	int gameCo;
	// 등장하는 좀도둑 X축 좌표
	int robber_x = 0;
	// 등장하는 좀도둑 Y축 좌표
	int robber_y = 0;
	// 등장하는 좀도둑 이미지
	int robber_num = 0;
	/**
	 * One of these three images is picked uniformly for each robber appearance.
	 */
	int[] robberList = new int[]{R.drawable.robber01, R.drawable.robber02, R.drawable.robber03};
	// 좀도둑 전체 마리수
	int count = 20;
	// 잡은 좀도둑 수
	int score = 0;
	// 좀도둑 생성 타이머
	TimerTask myTask;
	// 랜덤변수
	Random random;
	// 화면사이즈
	Point size;
	// 좀도둑 다이얼로그
	Dialog dialogGameScreen;
	// 미션 화면 레이아웃 생성용
	LayoutInflater li;
	// 수월성 게임모드에서 좀도둑 비쥬얼 ImageView
	ImageView robberIV;
	// 수월성 게임모드에서 좀도둑 전체 마리수 TextView
	TextView totalTV;
	// 수월성 게임모드에서 잡은 좀도둑 수 TextView
	TextView scoreTV;

	// 미션 번호 표시
	TextView mission_tongnum;
	TextView mission_tongnum2;
	// 미션창
	LinearLayout groupmissionLL;
	// 미션창의 내용 레이아웃
	LinearLayout missionContentLL;
	LinearLayout missionTextLayout;
	LinearLayout missionPhotoLayout;
	LinearLayout missionGameLayout;
	/**
	 * Width passed to the count dialogs; dialogs that show server text get 0.
	 */
	int dialogWidth;

	EditText missionInputET;
	/**
	 * Prefill for the text answer; cleared when a text mission finishes.
	 */
	String smissionInputET = "";
	TextView qrurl;
	IntentIntegrator qrScan;
	/**
	 * Set to 1 when a QR mission is built and on each scan press.
	 */
	int camermission = 0;
	Button takepicture;

	// 카메라
	Camera mCamera = null;
	CameraPreview mPreview;
	FrameLayout preview;
	/**
	 * 1 after Camera.open fails. It is never reset in processMission.
	 */
	int cameraError = 0;
	/**
	 * Set to true whenever a moving mission (types 2, 3, 4 and 6) starts.
	 */
	boolean changeCamer = true;
	// 사진 유사도
	int rate;
	String saveImgFolder = "/balbadak";

	/**
	 * True while a text input mission window is open.
	 */
	boolean missionType1_ing = false;

	// 버튼 눌렀을때 소리 출력 변수
	boolean soundonoff = true;
	// 버튼 눌렀을때 소리 (소리 : 클릭)
	MediaPlayer sound_buttonclickMP;
	// 미션 성공했을때 효과음 (소리 : 딩동댕)
	MediaPlayer sound_rightMP;
	// 미션 실패했을때 효과음 (소리 : 땅)
	MediaPlayer sound_wrongMP;
	// 잡은 좀도둑 수 (소리 : 우악, 잡았다)
	MediaPlayer sound_uakMP;

	// 가방 기록용
	int sucess_count;
	int fail_count;

	// 미션 시간제한
	long missionplaytime0 = 0;
	/**
	 * True while a mission window is open; it arms the five-minute deadline after the switch.
	 */
	boolean missionplaytime = false;
	/**
	 * Set when the deadline is armed and cleared when a mission finishes.
	 */
	boolean missionplaytime_2 = false;

	// Map 화면 전환 버튼
	Button exitBTN;
	// 미션 타입 2 진행 중인지 체크
	boolean missionType2_ing = false;
	// 미션을 받은 번호
	int missionType2_num;

	// 미션 타입 3 진행 중인지 체크
	boolean missionType3_ing = false;
	// 이동할 미션 위치 번호
	int missionType3_goal;
	// 미션을 받은 번호
	int missionType3_num;

	// 미션 타입 4 진행 중인지 체크
	boolean missionType4_ing = false;
	// 이동할 미션 위치 번호
	int missionType4_goal;
	// 미션을 받은 번호
	int missionType4_num;
	// 표시할 워프포인트 위도
	double warpMypoint1;
	// 표시할 워프포인트 경도
	double warpMypoint2;
	/**
	 * Cleared to 0 whenever a warp mission starts.
	 */
	double warpMypoint3;
	double warpMypoint4;

	// 미션 타입 6 진행 중인지 체크
	boolean missionType6_ing = false;
	// 미션 영역 - 위도 최소값
	double mission6_gps1Left;
	// 미션 영역 - 위도 최대값
	double mission6_gps1Right;
	// 미션 영역 - 경도 최대값
	double mission6_gps2up;
	// 미션 영역 - 경도 최소값
	double mission6_gps2down;
	/**
	 * Reset to 0 at the start of every type 6 mission.
	 */
	int mission6_success;
	// 검증시 비교할 오브젝트 - 위도
	double missionType6_object1;
	// 검증시 비교할 오브젝트 - 경도
	double missionType6_object2;
	// 미션을 받은 번호
	int missionType6_num;
	// 검증 타이머
	int missionType6_timer;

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
								ImageView lvTV = (ImageView) lv.findViewById(R.id.msgIV);
								lvTV.setBackgroundResource(R.drawable.message_right_1);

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
								ImageView lvTV = (ImageView) lv.findViewById(R.id.msgIV);
								lvTV.setBackgroundResource(R.drawable.message_wrong);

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
											ImageView lvTV = (ImageView) lv.findViewById(R.id.msgIV);
											lvTV.setBackgroundResource(R.drawable.message_again);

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
										resultMission();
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
							ImageView lvTV = (ImageView) lv.findViewById(R.id.msgIV);
							lvTV.setBackgroundResource(R.drawable.message_right_1);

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
							ImageView lvTV = (ImageView) lv.findViewById(R.id.msgIV);
							lvTV.setBackgroundResource(R.drawable.message_wrong);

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
										ImageView lvTV = (ImageView) lv.findViewById(R.id.msgIV);
										lvTV.setBackgroundResource(R.drawable.message_again);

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
									resultMission();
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
							ImageView lvTV = (ImageView) lv.findViewById(R.id.msgIV);
							lvTV.setBackgroundResource(R.drawable.message_right_1);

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
							ImageView lvTV = (ImageView) lv.findViewById(R.id.msgIV);
							lvTV.setBackgroundResource(R.drawable.message_wrong);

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
										ImageView lvTV = (ImageView) lv.findViewById(R.id.msgIV);
										lvTV.setBackgroundResource(R.drawable.message_again);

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
									resultMission();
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
							ImageView lvTV = (ImageView) lv.findViewById(R.id.msgIV);
							lvTV.setBackgroundResource(R.drawable.message_right_1);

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
							ImageView lvTV = (ImageView) lv.findViewById(R.id.msgIV);
							lvTV.setBackgroundResource(R.drawable.message_wrong);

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
										ImageView lvTV = (ImageView) lv.findViewById(R.id.msgIV);
										lvTV.setBackgroundResource(R.drawable.message_again);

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
									resultMission();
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
							ImageView lvTV = (ImageView) lv.findViewById(R.id.msgIV);
							lvTV.setBackgroundResource(R.drawable.message_right_1);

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
							ImageView lvTV = (ImageView) lv.findViewById(R.id.msgIV);
							lvTV.setBackgroundResource(R.drawable.message_wrong);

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
										ImageView lvTV = (ImageView) lv.findViewById(R.id.msgIV);
										lvTV.setBackgroundResource(R.drawable.message_again);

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
									resultMission();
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
												fos.write(data);
												fos.close();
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
												fos.write(data);
												fos.close();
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

													LinearLayout lv = (LinearLayout) getLayoutInflater().inflate(R.layout.toast_image, null);
													ImageView lvTV = (ImageView) lv.findViewById(R.id.msgIV);
													lvTV.setBackgroundResource(R.drawable.message_right_1);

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
													ImageView lvTV = (ImageView) lv.findViewById(R.id.msgIV);
													lvTV.setBackgroundResource(R.drawable.message_wrong);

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
																ImageView lvTV = (ImageView) lv.findViewById(R.id.msgIV);
																lvTV.setBackgroundResource(R.drawable.message_again);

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
}
