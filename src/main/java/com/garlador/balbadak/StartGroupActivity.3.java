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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.zxing.integration.android.IntentIntegrator;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import net.daum.mf.map.api.MapView;

/**
 * Screen for one group-play session. processMission builds the panel for the current mission,
 * wires its buttons, and then reads the mission's time limit from the server.
 */
public class StartGroupActivity extends Activity implements GoogleMap.OnMarkerClickListener, OnMapReadyCallback,
		MapView.MapViewEventListener, MapView.POIItemEventListener, MapView.CurrentLocationEventListener {

	Activity activity;
	int bagnum;
	ServerConnect sc;
	LayoutInflater li;
	Button exitBTN;
	Point size;
	Random random;
	SharedPreferences.Editor editor;
	TextView scoreTV, totalTV;
	Dialog dialogGameScreen;
	int dialogWidth;
	Message message;
	ArrayList<String> missionContents = new ArrayList<String>(); // 미션에 대한 내용 출력 변수
	ArrayList<String> missionHint = new ArrayList<String>(); // 미션 힌트 변수
	ArrayList<Double> missionLatitude = new ArrayList<Double>(); // 미션위치-위도 출력 변수
	ArrayList<Double> missionLongitude = new ArrayList<Double>(); // 미션위치-경도 출력 변수
	ArrayList<String> missionAnswer = new ArrayList<String>(); // 사용하는 미션의 정답 출력 변수
	ArrayList<Double> missionLatitude2 = new ArrayList<Double>(); // 미션 웜홀 이동시 필요한 위치1(위도)
	ArrayList<Double> missionLongitude2 = new ArrayList<Double>(); // 미션 웜홀 이동시 필요한 위치2(경도)

	int missionNumber = 0;
	int missionCount;
	int missionComplete = 0;
	int correctAnswer = 0;
	int correctAnserNumber = 0;
	int missionTryNumber = 0;
	int score = 0;
	/**
	 * Robbers left to appear in one game round. The round ends when this reaches 0.
	 */
	int count = 20;
	int gameCo;
	int posTemp;
	FrameLayout preview;
	boolean missionplaytime_2 = false;
	long missionplaytime0 = 0L;
	boolean missionplaytime = false;
	int mission6_success;
	double mission6_gps1Left, mission6_gps1Right, mission6_gps2down, mission6_gps2up;
	ImageView robberIV;
	int robber_x = 0, robber_y = 0, robber_num = 0;
	/**
	 * The three robber images. The game picks one with nextInt(3), so the list must keep exactly
	 * three entries.
	 */
	int[] robberList = { R.drawable.robber01, R.drawable.robber02, R.drawable.robber03 };
	boolean missionType1_ing = false;
	boolean missionType2_ing, missionType3_ing, missionType4_ing, missionType6_ing;
	int missionType3_goal, missionType4_goal, missionType3_num, missionType4_num, missionType6_num, missionType2_num, missionType6_timer;
	double missionType6_object1, missionType6_object2;

	/**
	 * Warp target coordinates. The first two are set when a warp mission is armed, and the last
	 * two are cleared then.
	 */
	double warpMypoint1, warpMypoint2, warpMypoint3, warpMypoint4;
	BalbadakAPI balbadakAPI;

	boolean changeCamer = true;
	boolean missionLink;
	String userPhone;

	String data;
	Camera mCamera = null;
	CameraPreview mPreview;

	TextView mission_tongnum;
	TextView mission_tongnum2;

	LinearLayout missionContentLL, groupmissionLL, missionTextLayout, missionGameLayout, missionPhotoLayout;
	EditText missionInputET;
	String smissionInputET = "";

	MediaPlayer sound_buttonclickMP;
	MediaPlayer sound_rightMP;
	MediaPlayer sound_wrongMP;
	MediaPlayer sound_uakMP;
	boolean soundonoff = true;

	int sucess_count = 0;
	int fail_count = 0;
	String saveImgFolder = "/balbadak";
	int rate, roomType;
	int cameraError = 0;
	/**
	 * Metres, compared with the result of Location.distanceBetween before the robber game may
	 * start.
	 */
	float distanceMission = 20.0F; // 장소미션 오차

	double latitude = 0.0;
	double longitude = 0.0;
	LatLng positionZone;
	TimerTask myTask;

	int camermission = 0;

	Button takepicture;

	RelativeLayout container;

	// 자동 미션 설정
	SharedPreferences processInfo;
	ArrayList<String> ptm_auto = new ArrayList<String>();
	/**
	 * Choice labels, indexed first by mission number, then by choice 0 to 3.
	 */
	String[][] ptm_cho;
	TextView qrurl;

	IntentIntegrator qrScan;
	/**
	 * Points used for the treasure mission's bounding box outside room type 20. Their coordinates
	 * are held as strings.
	 */
	private ArrayList<Data_MissionPoint> missionPoints;

    /**
     * 미션 타입에 따라 해당 미션에 대한 내용을 화면에 출력하고 미션을 시작합니다.
     * 해당 미션에 대한 수행시간을 서버에서 받아옵니다.
     * @param missiontype_a 현재 미션 번호와 비교할 값
     * @param missiontype_b 현재 미션 번호와 비교할 값
     * @param ptm_place 미션 타입
     */
     public void processMission(int missiontype_a, int missiontype_b, String ptm_place) {
        
        // Every mission list below is read at index missionNumber. Each list must therefore hold
        // an entry at that index for whichever type is shown.
        mission_tongnum.setText(getString(R.string.start_mission) + missionNumber);
        mission_tongnum2.setText("");

        // 화면에 미션 리스트 출력
        missionContentLL = (LinearLayout) findViewById(R.id.groupmissionContentLL);

		// The panel is built only when missionNumber equals both arguments. Otherwise nothing on
		// screen changes, but the time-limit block below may still run.
		if (missionNumber == missiontype_a && missionNumber == missiontype_b) {
			// 해당하는 미션 내용과 정답 출력
			switch (ptm_place) {

			// 직접입력 미션
			case "0": case "11": case "12":
			case "21": case "22": case "23": case "24": case "25": case "26": case "27": case "28": case "29": case "30":
			case "110": case "210": case "310": case "410": case "510": case "610": case "710": case "810": {

				showMap();
				// The panel is rebuilt from scratch for each mission. Views from the previous
				// mission are removed first.
				missionContentLL.removeAllViews();

				missionTextLayout = (LinearLayout) li.inflate(R.layout.window_mission_input, null);
				missionContentLL.addView(missionTextLayout);

				// 미션에 대한 내용을 화면에 출력
				TextView missionInputTV = (TextView) missionTextLayout
						.findViewById(R.id.missionInputTV);

				missionInputTV.setText(missionContents.get(missionNumber));

				missionInputET = (EditText) missionTextLayout.findViewById(R.id.missionInputET);
				// The last typed text is restored, so returning to this mission keeps the unsent
				// answer.
				missionInputET.setText(smissionInputET);

				missionType1_ing = true;
				showHint(missionNumber, missionContentLL);

				groupmissionLL.setVisibility(View.VISIBLE);
				missionplaytime = true;

				exitBTN.setEnabled(false);

				final Button ok = (Button) missionTextLayout
						.findViewById(R.id.missionInputOKBTN);

				ok.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						ok.setBackground(getResources().getDrawable(R.drawable.mission_ok_2));
						return false;
					}
				});

				ok.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (soundonoff)
							sound_buttonclickMP.start();
						// An empty field is rejected without counting as a try. Whitespace counts
						// as an answer.
						ok.setBackground(getResources().getDrawable(R.drawable.mission_ok_1));

						// 답을 입력하지 않고 버튼을 눌렀을 경우 예외처리
						if (missionInputET.getText().toString().equals("")) {
							LayoutInflater inflater = getLayoutInflater();
							LinearLayout layout = (LinearLayout) inflater.inflate(
									R.layout.toastlayout, null);
							((TextView) layout.findViewById(R.id.toastTV))
									.setText(getString(R.string.start_answer));

							Toast toast = Toast.makeText(StartGroupActivity.this, "",
											Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.setView(layout);
							toast.show();

							missionInputET.requestFocus();
						}
						// 답을 입력하였으면
						else {
							// 버튼을 클릭하고 입력창과 버튼의 기능은 정답여부를 알기 전까지 사용할 수 없다
							ok.setClickable(false);
							ok.setEnabled(false);// 사용 불가
							// The answer must match exactly, case and spaces included. Input and
							// fields stay disabled until the branch below decides.
							missionInputET.setEnabled(false);

							// 입력한 텍스트와 정답이 같으면
							if (missionInputET.getText().toString()
									.equals(missionAnswer.get(missionNumber))) {
								if (soundonoff) {
									sound_rightMP.start();
								}
								missionComplete = 1;
								correctAnswer = 1;
								missionTryNumber++;
								correctAnserNumber++;

								// 팝업창으로 메세지 출력
								LayoutInflater inflater = getLayoutInflater();
								LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.toast_image, null);
			
								ImageView msgIV = (ImageView) layout.findViewById(R.id.msgIV);
								msgIV.setBackgroundResource(R.drawable.message_right_1);

								final Toast toast = Toast.makeText(StartGroupActivity.this, "", Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.setView(layout);
								toast.show();
								new Handler().postDelayed(
								new Runnable() {
									public void run() {
									toast.cancel();
									}
								}, 900);
							}
							// 입력한 텍스트와 정답이 다를 경우
							else {
								
								if (soundonoff)
									sound_wrongMP.start();

								missionComplete = 1;
								correctAnswer = 0;
								missionTryNumber++;

								// 팝업창으로 메세지 출력
								LayoutInflater inflater = getLayoutInflater();
								LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.toast_image, null);
			
								ImageView msgIV = (ImageView) layout.findViewById(R.id.msgIV);
								msgIV.setBackgroundResource(R.drawable.message_wrong);

								final Toast toast = Toast.makeText(StartGroupActivity.this, "", Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.setView(layout);
								toast.show();
								new Handler().postDelayed(
								new Runnable() {
									public void run() {
									toast.cancel();
									}
								}, 900);

								// 처음 틀렸으면 다시 시도 메세지 출력
								Handler handler_again = new Handler() {
									@Override
									public void handleMessage(Message msg) {
										super.handleMessage(msg);

										// This runs 1000 ms after a miss. The result toast is
										// cancelled at 900 ms, so the two do not overlap. The
										// retry toast appears only while exactly one miss has been
										// counted.
										if (missionTryNumber == 1) {
											
											LayoutInflater inflater = getLayoutInflater();
											LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.toast_image, null);

											ImageView msgIV = (ImageView) layout.findViewById(R.id.msgIV);
											msgIV.setBackgroundResource(R.drawable.message_again);

											final Toast toast = Toast.makeText(StartGroupActivity.this, "", Toast.LENGTH_SHORT);
											toast.setGravity(Gravity.CENTER, 0, 0);
											toast.setView(layout);
											toast.show();
											new Handler().postDelayed(
											new Runnable() {
												public void run() {
												toast.cancel();
												}
											}, 900);
										}
									}
								};
								// The delay is 1000 ms, while the closing handler below fires at
								// 700 ms. After a second miss the counter is already back at 0,
								// and this toast is skipped.
								handler_again.sendEmptyMessageDelayed(0, 1000);

								// After a first miss, the field is cleared and the controls are
								// re-enabled for the second try.
								missionInputET.setText("");

								// 버튼 기능 초기화
								ok.setClickable(true);
								ok.setEnabled(true);// 사용 가능
								missionInputET.setEnabled(true);// 입력 가능
							}

							/*
							 * 두번 틀렸거나 정답을 맞췄을 경우 
							 * 다음 미션 진행
							 */
							if (missionTryNumber > 1 || correctAnswer == 1) {
								// Two misses or one correct answer end the mission. The typed text
								// kept in smissionInputET is also cleared, so the next text
								// mission starts empty.
								missionTryNumber = 0;// 초기화
								smissionInputET = "";
								// 답변 여부에 따라 결과를 다르게 출력합니다.

								Handler handler = new Handler() {
									@Override
									public void handleMessage(Message msg) {
										super.handleMessage(msg);

										missionplaytime = false;
										missionplaytime_2 = false;
										
										// correctAnswer is read 700 ms later, inside this handler.
										// It must not be reset before the handler runs; it is
										// reset at its end.
										resultMission();

										SharedPreferences.Editor editor = processInfo.edit();
										// Missions marked "1" in ptm_auto are not counted in the
										// stored success and failure totals.
										if (ptm_auto.get(missionNumber).equals("1") == false) {
											if (correctAnswer == 1) {
												sucess_count += 1;
											} else {// correctAnswer = 0
												fail_count += 1;
											}
											editor.putInt("sucess_count",sucess_count);
											editor.putInt("fail_count", fail_count);
											editor.apply();

										}
										// When missionLink is set, the link message replaces the
										// result once, and the flag is cleared.
										if (missionLink == false) {

											data = "?select=missionsf&bag_num=" + bagnum+ "&phone=" + userPhone;
											String countmission = sc.getCouponData("BA_RESULTMISSION.php",data);

											int sucessnum, failnum;
											try {

												// The reply is "<successes>:<failures>". For
												// example, "3:1" gives 3 and 1. A reply without ':'
												// or a null reply throws, and the local counts are
												// used instead.
												int a = countmission.indexOf(':');
												String sucess = countmission.substring(0, a);
												String fail = countmission.substring(a + 1, countmission.length());
												sucessnum = Integer.parseInt(sucess);
												failnum = Integer.parseInt(fail);
											} catch (Exception e) {

												sucessnum = sucess_count;
												failnum = fail_count;
											}

											if (correctAnswer == 1) {

												// Room types 1 and 11 show the server text in the
												// wide dialog. Type 20 shows a different server
												// text. Every other room shows the success and
												// failure counts.
												if (roomType == 1|| roomType == 11) {
													data = "?select=singlesuccess&bag_num="+ bagnum + "&phone="+ userPhone;
													String text = sc.getCouponData("BA_RESULTMISSION.php",data);
													viewCustomDialog(0,text,getString(R.string.ok),"" ,R.layout.dialog_custom9,R.drawable.style_button3,4);
												} else if (roomType == 20) {
													data = "?select=singlesuccessgift2&bag_num="+ bagnum + "&phone="+ userPhone;
													String text = sc.getCouponData("BA_RESULTMISSION.php",data);
													viewCustomDialog(dialogWidth,"   " + text,getString(R.string.ok),"" ,R.layout.dialog_custom8,R.drawable.style_button3,4);
												} else {

													viewCustomDialog(dialogWidth,getString(R.string.start_result1) + getString(R.string.start_result3) + " " + sucessnum+ " " + getString(R.string.start_result5) + "\n"
															+ getString(R.string.start_result4) + " " + failnum + " "+ getString(R.string.start_result5),getString(R.string.ok),"",R.layout.dialog_custom2,R.drawable.style_button3,4);
												}
											} else {
												viewCustomDialog(dialogWidth,getString(R.string.start_result2) + getString(R.string.start_result3)+ " " + sucessnum + " "+ getString(R.string.start_result5) + "\n"+ getString(R.string.start_result4) + " "+ failnum + " " + getString(R.string.start_result5),getString(R.string.ok),"",R.layout.dialog_custom2,R.drawable.style_button3,4);
											}
										} else {
											missionLink = false;
											viewCustomDialog(dialogWidth,getString(R.string.start_missionlink),getString(R.string.ok),"",R.layout.dialog_custom2,R.drawable.style_button3,4);
										}

										// The result is cleared here, after the dialog has read
										// it, so the next mission starts unanswered.
										correctAnswer = 0;// 초기화
									}
								};
								// The 700 ms delay lets the right or wrong toast show before the
								// result dialog opens.
								handler.sendEmptyMessageDelayed(0, 700);

								// List에서 위젯 지우기
								groupmissionLL.setVisibility(View.INVISIBLE);
								// 플래그 초기화
								missionType1_ing = false;

								exitBTN.setEnabled(true);
							}
						}// 버튼 이벤트 끝
					}
				});

				break;
			}

			// 4지선다 미션
			case "1": case "120": case "220": case "320": case "420": case "520": case "620": case "720": case "820": {

				showMap();
				missionContentLL.removeAllViews();

				missionTextLayout = (LinearLayout) li.inflate(R.layout.window_mission_input2, null);
				missionContentLL.addView(missionTextLayout);

				TextView missionInputTV = (TextView) missionTextLayout.findViewById(R.id.missionInputTV);
				missionInputTV.setText(missionContents.get(missionNumber));

				showHint(missionNumber, missionContentLL);
				
				groupmissionLL.setVisibility(View.VISIBLE);
				missionplaytime = true;

				exitBTN.setEnabled(false);

				final Button no1 = (Button) missionTextLayout.findViewById(R.id.no1);
				final Button no2 = (Button) missionTextLayout.findViewById(R.id.no2);
				final Button no3 = (Button) missionTextLayout.findViewById(R.id.no3);
				final Button no4 = (Button) missionTextLayout.findViewById(R.id.no4);

				// ptm_cho holds four choice labels per mission. Button n pairs with answer "n".
				no1.setText(ptm_cho[missionNumber][0]);
				no2.setText(ptm_cho[missionNumber][1]);
				no3.setText(ptm_cho[missionNumber][2]);
				no4.setText(ptm_cho[missionNumber][3]);

				no1.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						no1.setBackground(getResources().getDrawable(R.drawable.style_buttonyello));
						return false;
					}
				});

				no1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (soundonoff)
							sound_buttonclickMP.start();
						no1.setBackground(getResources().getDrawable(R.drawable.style_button));

						// 버튼을 클릭하고 버튼의 기능은 정답여부를 알기 전까지 사용할 수 없다
						no1.setClickable(false);
						// All four choices are disabled before the answer is checked, so a second
						// tap cannot be counted while the result shows.
						no1.setEnabled(false);
						no2.setClickable(false);
						no2.setEnabled(false);
						no3.setClickable(false);
						no3.setEnabled(false);
						no4.setClickable(false);
						no4.setEnabled(false);

						// 선택한 번호와 정답이 같으면
						if (missionAnswer.get(missionNumber).equals("1")) {
							if (soundonoff) {
								sound_rightMP.start();
							}
							missionComplete = 1;
							correctAnswer = 1;
							missionTryNumber++;
							correctAnserNumber++;

							// 팝업창으로 메세지 출력
							LayoutInflater inflater = getLayoutInflater();
							LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.toast_image, null);
		
							ImageView msgIV = (ImageView) layout.findViewById(R.id.msgIV);
							msgIV.setBackgroundResource(R.drawable.message_right_1);

							final Toast toast = Toast.makeText(StartGroupActivity.this, "", Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.setView(layout);
							toast.show();
							new Handler().postDelayed(
							new Runnable() {
								public void run() {
								toast.cancel();
								}
							}, 900);
						}
						// 선택한 번호와 정답이 다를 경우
						else {
							if (soundonoff)
								sound_wrongMP.start();
							missionComplete = 1;
							correctAnswer = 0;
							missionTryNumber++;

							// 팝업창으로 메세지 출력
							LayoutInflater inflater = getLayoutInflater();
							LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.toast_image, null);

							ImageView msgIV = (ImageView) layout.findViewById(R.id.msgIV);
							msgIV.setBackgroundResource(R.drawable.message_wrong);

							final Toast toast = Toast.makeText(StartGroupActivity.this, "", Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.setView(layout);
							toast.show();
							new Handler().postDelayed(
							new Runnable() {
								public void run() {
								toast.cancel();
								}
							}, 900);

							// 처음 틀렸으면 다시 시도 메세지 출력
							Handler handler_again = new Handler() {
								@Override
								public void handleMessage(Message msg) {
									super.handleMessage(msg);

									
									if (missionTryNumber == 1) {
										
										LayoutInflater inflater = getLayoutInflater();
										LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.toast_image, null);

										ImageView msgIV = (ImageView) layout.findViewById(R.id.msgIV);
										msgIV.setBackgroundResource(R.drawable.message_again);

										final Toast toast = Toast.makeText(StartGroupActivity.this, "", Toast.LENGTH_SHORT);
										toast.setGravity(Gravity.CENTER, 0, 0);
										toast.setView(layout);
										toast.show();
										new Handler().postDelayed(
										new Runnable() {
											public void run() {
											toast.cancel();
											}
										}, 900);
									}
								}
							};
							handler_again.sendEmptyMessageDelayed(0, 1000);

							// 버튼 기능 초기화
							no1.setClickable(true);
							no1.setEnabled(true);
							no2.setClickable(true);
							no2.setEnabled(true);
							no3.setClickable(true);
							no3.setEnabled(true);
							no4.setClickable(true);
							no4.setEnabled(true);
						}

						// 두번 틀렸거나 정답을 맞췄을 경우
						if (missionTryNumber > 1 || correctAnswer == 1) {
							// The same closing rules apply as for text missions: two misses or one
							// correct choice.
							missionTryNumber = 0;// 초기화
							// 다음 미션 진행
							Handler handler = new Handler() {
								@Override
								public void handleMessage(Message msg) {
									super.handleMessage(msg);

									missionplaytime = false;
									missionplaytime_2 = false;
									
									resultMission();
									
									SharedPreferences.Editor editor = processInfo
											.edit();
									if (ptm_auto.get(missionNumber).equals("1") == false) {
										if (correctAnswer == 1) {
											sucess_count += 1;
										} else {// correctAnswer = 0
											fail_count += 1;
										}
										editor.putInt("sucess_count",
												sucess_count);
										editor.putInt("fail_count", fail_count);
										editor.apply();

									}
									if (missionLink == false) {
										data = "?select=missionsf&bag_num="
												+ bagnum + "&phone=" + userPhone;
										String countmission = sc
												.getCouponData(
														"BA_RESULTMISSION.php",
														data);
										int sucessnum, failnum;
										try {
											int a = countmission.indexOf(':');

											String sucess = countmission
													.substring(0, a);
											String fail = countmission
													.substring(a + 1,
															countmission
																	.length());
											sucessnum = Integer
													.parseInt(sucess);
											failnum = Integer.parseInt(fail);
										} catch (Exception e) {
											sucessnum = sucess_count;
											failnum = fail_count;
										}
										if (correctAnswer == 1) {

											if (roomType == 1|| roomType == 11) {
												data = "?select=singlesuccess&bag_num="+ bagnum+ "&phone="+ userPhone;
												String text = sc.getCouponData("BA_RESULTMISSION.php",data);
									viewCustomDialog(0,text,getString(R.string.ok),"" ,R.layout.dialog_custom9,R.drawable.style_button3,4);
											} else if (roomType == 20) {

												data = "?select=singlesuccessgift2&bag_num="+ bagnum + "&phone="+ userPhone;
												String text = sc.getCouponData("BA_RESULTMISSION.php",data);
														viewCustomDialog(dialogWidth,"   "+ text,getString(R.string.ok),"" ,R.layout.dialog_custom8,R.drawable.style_button3,4);
											} else {

												viewCustomDialog(dialogWidth,getString(R.string.start_result1)+ getString(R.string.start_result3)
																+ " " + sucessnum+ " "+ getString(R.string.start_result5)+ "\n"+ getString(R.string.start_result4)
																+ " " + failnum+ " "+ getString(R.string.start_result5),getString(R.string.ok),"",R.layout.dialog_custom2,R.drawable.style_button3,4);
											}
										} else {// correctAnswer = 0
											viewCustomDialog(dialogWidth,getString(R.string.start_result2)+ getString(R.string.start_result3)
															+ " " + sucessnum+ " "+ getString(R.string.start_result5)+ "\n"+ getString(R.string.start_result4)+ " "+ failnum+ " "+ getString(R.string.start_result5),getString(R.string.ok),"",R.layout.dialog_custom2,R.drawable.style_button3,4);

										}
									} else {

										missionLink = false;
										viewCustomDialog(
												dialogWidth,
												getString(R.string.start_missionlink),
												getString(R.string.ok), "",
												R.layout.dialog_custom2,
												R.drawable.style_button3,4);

									}

									correctAnswer = 0;// 초기화
								}
							};
							// As with text missions, the result dialog opens 700 ms after the
							// answer.
							handler.sendEmptyMessageDelayed(0, 700);

							// List에서 위젯 지우기
							groupmissionLL.setVisibility(View.INVISIBLE);

							exitBTN.setEnabled(true);
						}
					}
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

						if (soundonoff)
							sound_buttonclickMP.start();
						no2.setBackground(getResources().getDrawable(R.drawable.style_button));

						// 버튼을 클릭하고 버튼의 기능은 정답여부를 알기 전까지 사용할 수 없다
						no1.setClickable(false);
						no1.setEnabled(false);
						no2.setClickable(false);
						no2.setEnabled(false);
						no3.setClickable(false);
						no3.setEnabled(false);
						no4.setClickable(false);
						no4.setEnabled(false);

						// 선택한 번호와 정답이 같으면
						if (missionAnswer.get(missionNumber).equals("2")) {
							if (soundonoff) {
								sound_rightMP.start();
							}
							missionComplete = 1;
							correctAnswer = 1;
							missionTryNumber++;
							correctAnserNumber++;
							// 팝업창으로 메세지 출력
							LayoutInflater inflater = getLayoutInflater();
							LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.toast_image, null);
		
							ImageView msgIV = (ImageView) layout.findViewById(R.id.msgIV);
							msgIV.setBackgroundResource(R.drawable.message_right_1);

							final Toast toast = Toast.makeText(StartGroupActivity.this, "", Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.setView(layout);
							toast.show();
							new Handler().postDelayed(
							new Runnable() {
								public void run() {
								toast.cancel();
								}
							}, 900);
						}
						// 선택한 번호와 정답이 다를 경우
						else {
							if (soundonoff)
								sound_wrongMP.start();

							missionComplete = 1;
							correctAnswer = 0;
							missionTryNumber++;

							// 팝업창으로 메세지 출력
							LayoutInflater inflater = getLayoutInflater();
							LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.toast_image, null);

							ImageView msgIV = (ImageView) layout.findViewById(R.id.msgIV);
							msgIV.setBackgroundResource(R.drawable.message_wrong);

							final Toast toast = Toast.makeText(StartGroupActivity.this, "", Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.setView(layout);
							toast.show();
							new Handler().postDelayed(
							new Runnable() {
								public void run() {
								toast.cancel();
								}
							}, 900);

							// 처음 틀렸으면 다시 시도 메세지 출력
							Handler handler_again = new Handler() {
								@Override
								public void handleMessage(Message msg) {
									super.handleMessage(msg);
									if (missionTryNumber == 1) {
										
										LayoutInflater inflater = getLayoutInflater();
										LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.toast_image, null);

										ImageView msgIV = (ImageView) layout.findViewById(R.id.msgIV);
										msgIV.setBackgroundResource(R.drawable.message_again);

										final Toast toast = Toast.makeText(StartGroupActivity.this, "", Toast.LENGTH_SHORT);
										toast.setGravity(Gravity.CENTER, 0, 0);
										toast.setView(layout);
										toast.show();
										new Handler().postDelayed(
										new Runnable() {
											public void run() {
											toast.cancel();
											}
										}, 900);

									}
								}
							};
							handler_again.sendEmptyMessageDelayed(0, 1000);

							// 버튼 기능 초기화
							no1.setClickable(true);
							no1.setEnabled(true);
							no2.setClickable(true);
							no2.setEnabled(true);
							no3.setClickable(true);
							no3.setEnabled(true);
							no4.setClickable(true);
							no4.setEnabled(true);
						}

						// 두번 틀렸거나 정답을 맞췄을 경우
						if (missionTryNumber > 1 || correctAnswer == 1) {
							missionTryNumber = 0;// 초기화

							// 다음 미션 진행
							Handler handler = new Handler() {
								@Override
								public void handleMessage(Message msg) {
									super.handleMessage(msg);

									missionplaytime = false;
									missionplaytime_2 = false;

									resultMission();
									
									SharedPreferences.Editor editor = processInfo
											.edit();
									if (ptm_auto.get(missionNumber).equals("1") == false) {
										if (correctAnswer == 1) {
											sucess_count += 1;
										} else {// correctAnswer = 0
											fail_count += 1;
										}
										editor.putInt("sucess_count",
												sucess_count);
										editor.putInt("fail_count", fail_count);
										editor.apply();

									}
									if (missionLink == false) {
										data = "?select=missionsf&bag_num="
												+ bagnum + "&phone=" + userPhone;
										String countmission = sc
												.getCouponData(
														"BA_RESULTMISSION.php",
														data);
										int sucessnum, failnum;
										try {
											int a = countmission.indexOf(':');

											String sucess = countmission
													.substring(0, a);
											String fail = countmission
													.substring(a + 1,
															countmission
																	.length());
											sucessnum = Integer
													.parseInt(sucess);
											failnum = Integer.parseInt(fail);
										} catch (Exception e) {
											sucessnum = sucess_count;
											failnum = fail_count;
										}
										if (correctAnswer == 1) {


											if (roomType == 1|| roomType == 11) {
												data = "?select=singlesuccess&bag_num="+ bagnum+ "&phone="+ userPhone;
												String text = sc.getCouponData("BA_RESULTMISSION.php",data);
					viewCustomDialog(0,text,getString(R.string.ok),"" ,R.layout.dialog_custom9,R.drawable.style_button3,4);
											} else if (roomType == 20) {

												data = "?select=singlesuccessgift2&bag_num="+ bagnum + "&phone="+ userPhone;
												String text = sc.getCouponData("BA_RESULTMISSION.php",data);
						viewCustomDialog(dialogWidth,"   "+ text,getString(R.string.ok),"" ,R.layout.dialog_custom8,R.drawable.style_button3,4);
											} else {
		viewCustomDialog(dialogWidth,getString(R.string.start_result1)+ getString(R.string.start_result3)
			+ " " + sucessnum+ " "+ getString(R.string.start_result5)+ "\n"+ getString(R.string.start_result4)+ " " + failnum+ " "+ getString(R.string.start_result5),getString(R.string.ok),"",R.layout.dialog_custom2,R.drawable.style_button3,4);
											}
										} else {// correctAnswer = 0
											viewCustomDialog(dialogWidth,getString(R.string.start_result2)+ getString(R.string.start_result3)
													+ " " + sucessnum+ " "+ getString(R.string.start_result5)+ "\n"+ getString(R.string.start_result4)+ " "+ failnum+ " "+ getString(R.string.start_result5),getString(R.string.ok),"",R.layout.dialog_custom2,R.drawable.style_button3,4);
										}
									} else {

										missionLink = false;
										viewCustomDialog(
												dialogWidth,
												getString(R.string.start_missionlink),
												getString(R.string.ok), "",
												R.layout.dialog_custom2,
												R.drawable.style_button3,4);

									}

									correctAnswer = 0;// 초기화
								}
							};
							handler.sendEmptyMessageDelayed(0, 700);

							// List에서 위젯 지우기
							groupmissionLL.setVisibility(View.INVISIBLE);

							exitBTN.setEnabled(true);
						}
					}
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
						if (soundonoff)
							sound_buttonclickMP.start();
						no3.setBackground(getResources().getDrawable(R.drawable.style_button));
						// 버튼을 클릭하고 버튼의 기능은 정답여부를 알기 전까지 사용할 수 없다
						no1.setClickable(false);
						no1.setEnabled(false);
						no2.setClickable(false);
						no2.setEnabled(false);
						no3.setClickable(false);
						no3.setEnabled(false);
						no4.setClickable(false);
						no4.setEnabled(false);

						// 선택한 번호와 정답이 같으면
						if (missionAnswer.get(missionNumber).equals("3")) {
							if (soundonoff) {
								sound_rightMP.start();
							}
							missionComplete = 1;
							correctAnswer = 1;
							missionTryNumber++;
							correctAnserNumber++;

							// 팝업창으로 메세지 출력
							LayoutInflater inflater = getLayoutInflater();
							LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.toast_image, null);
		
							ImageView msgIV = (ImageView) layout.findViewById(R.id.msgIV);
							msgIV.setBackgroundResource(R.drawable.message_right_1);

							final Toast toast = Toast.makeText(StartGroupActivity.this, "", Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.setView(layout);
							toast.show();
							new Handler().postDelayed(
							new Runnable() {
								public void run() {
								toast.cancel();
								}
							}, 900);


						}
						// 선택한 번호와 정답이 다를 경우
						else {
							if (soundonoff)
								sound_wrongMP.start();

							
							missionComplete = 1;
							correctAnswer = 0;
							missionTryNumber++;

							// 팝업창으로 메세지 출력
							LayoutInflater inflater = getLayoutInflater();
							LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.toast_image, null);

							ImageView msgIV = (ImageView) layout.findViewById(R.id.msgIV);
							msgIV.setBackgroundResource(R.drawable.message_wrong);

							final Toast toast = Toast.makeText(StartGroupActivity.this, "", Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.setView(layout);
							toast.show();
							new Handler().postDelayed(
							new Runnable() {
								public void run() {
								toast.cancel();
								}
							}, 900);

							// 처음 틀렸으면 다시 시도 메세지 출력
							Handler handler_again = new Handler() {
								@Override
								public void handleMessage(Message msg) {
									super.handleMessage(msg);
									if (missionTryNumber == 1) {
										
										LayoutInflater inflater = getLayoutInflater();
										LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.toast_image, null);

										ImageView msgIV = (ImageView) layout.findViewById(R.id.msgIV);
										msgIV.setBackgroundResource(R.drawable.message_again);

										final Toast toast = Toast.makeText(StartGroupActivity.this, "", Toast.LENGTH_SHORT);
										toast.setGravity(Gravity.CENTER, 0, 0);
										toast.setView(layout);
										toast.show();
										new Handler().postDelayed(
										new Runnable() {
											public void run() {
											toast.cancel();
											}
										}, 900);

									}
								}
							};
							handler_again.sendEmptyMessageDelayed(0, 1000);

							// 버튼 기능 초기화
							no1.setClickable(true);
							no1.setEnabled(true);
							no2.setClickable(true);
							no2.setEnabled(true);
							no3.setClickable(true);
							no3.setEnabled(true);
							no4.setClickable(true);
							no4.setEnabled(true);
						}

						// 두번 틀렸거나 정답을 맞췄을 경우
						if (missionTryNumber > 1 || correctAnswer == 1) {
							missionTryNumber = 0;// 초기화
							// 다음 미션 진행
							Handler handler = new Handler() {
								@Override
								public void handleMessage(Message msg) {
									super.handleMessage(msg);
									
									missionplaytime = false;
									missionplaytime_2 = false;

									resultMission();
									
									SharedPreferences.Editor editor = processInfo.edit();
									if (ptm_auto.get(missionNumber).equals("1") == false) {
										if (correctAnswer == 1) {
											sucess_count += 1;
										} else {// correctAnswer = 0
											fail_count += 1;
										}
										editor.putInt("sucess_count",sucess_count);
										editor.putInt("fail_count", fail_count);
										editor.apply();

									}
									if (missionLink == false) {
										data = "?select=missionsf&bag_num="
												+ bagnum + "&phone=" + userPhone;
										String countmission = sc
												.getCouponData(
														"BA_RESULTMISSION.php",
														data);
										int sucessnum, failnum;
										try {
											int a = countmission.indexOf(':');

											String sucess = countmission
													.substring(0, a);
											String fail = countmission
													.substring(a + 1,
															countmission
																	.length());
											sucessnum = Integer
													.parseInt(sucess);
											failnum = Integer.parseInt(fail);
										} catch (Exception e) {
											sucessnum = sucess_count;
											failnum = fail_count;
										}
										if (correctAnswer == 1) {


											if (roomType == 1|| roomType == 11) {
												data = "?select=singlesuccess&bag_num="+ bagnum+ "&phone="+ userPhone;
												String text = sc.getCouponData("BA_RESULTMISSION.php",data);
					viewCustomDialog(0,text,getString(R.string.ok),"" ,R.layout.dialog_custom9,R.drawable.style_button3,4);
											} else if (roomType == 20) {

												data = "?select=singlesuccessgift2&bag_num="+ bagnum + "&phone="+ userPhone;
												String text = sc.getCouponData("BA_RESULTMISSION.php",data);
						viewCustomDialog(dialogWidth,"   "+ text,getString(R.string.ok),"" ,R.layout.dialog_custom8,R.drawable.style_button3,4);
											} else {
											viewCustomDialog(dialogWidth,getString(R.string.start_result1)+ getString(R.string.start_result3)
					+ " " + sucessnum+ " "+ getString(R.string.start_result5)+ "\n"+ getString(R.string.start_result4)+ " " + failnum+ " "+ getString(R.string.start_result5),getString(R.string.ok),"",R.layout.dialog_custom2,R.drawable.style_button3,4);
											}
										} else {// correctAnswer = 0
											viewCustomDialog(dialogWidth,getString(R.string.start_result2)+ getString(R.string.start_result3)
													+ " " + sucessnum+ " "+ getString(R.string.start_result5)+ "\n"+ getString(R.string.start_result4)+ " "+ failnum+ " "+ getString(R.string.start_result5),getString(R.string.ok),"",R.layout.dialog_custom2,R.drawable.style_button3,4);
										}
									} else {

										missionLink = false;
										viewCustomDialog(dialogWidth,getString(R.string.start_missionlink),getString(R.string.ok),"",R.layout.dialog_custom2,R.drawable.style_button3,4);
									}

									correctAnswer = 0;// 초기화
								}
							};
							handler.sendEmptyMessageDelayed(0, 700);
							// List에서 위젯 지우기
							groupmissionLL.setVisibility(View.INVISIBLE);

							exitBTN.setEnabled(true);
						}
					}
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

						// 선택한 번호와 정답이 같으면
						if (missionAnswer.get(missionNumber).equals("4")) {
							if (soundonoff) {
								sound_rightMP.start();
							}
							missionComplete = 1;
							correctAnswer = 1;
							missionTryNumber++;
							correctAnserNumber++;

							// 팝업창으로 메세지 출력
							LayoutInflater inflater = getLayoutInflater();
							LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.toast_image, null);
		
							ImageView msgIV = (ImageView) layout.findViewById(R.id.msgIV);
							msgIV.setBackgroundResource(R.drawable.message_right_1);

							final Toast toast = Toast.makeText(StartGroupActivity.this, "", Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.setView(layout);
							toast.show();
							new Handler().postDelayed(
							new Runnable() {
								public void run() {
								toast.cancel();
								}
							}, 900);

						}
						// 선택한 번호와 정답이 다를 경우
						else {
							if (soundonoff)
								sound_wrongMP.start();

							missionComplete = 1;
							correctAnswer = 0;
							missionTryNumber++;

							// 팝업창으로 메세지 출력
							LayoutInflater inflater = getLayoutInflater();
							LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.toast_image, null);
		
							ImageView msgIV = (ImageView) layout.findViewById(R.id.msgIV);
							msgIV.setBackgroundResource(R.drawable.message_wrong);

							final Toast toast = Toast.makeText(StartGroupActivity.this, "", Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.setView(layout);
							toast.show();
							new Handler().postDelayed(
							new Runnable() {
								public void run() {
								toast.cancel();
								}
							}, 900);

							// 처음 틀렸으면 다시 시도 메세지 출력
							Handler handler_again = new Handler() {
								@Override
								public void handleMessage(Message msg) {
									super.handleMessage(msg);
									
									if (missionTryNumber == 1) {
										
										LayoutInflater inflater = getLayoutInflater();
										LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.toast_image, null);

										ImageView msgIV = (ImageView) layout.findViewById(R.id.msgIV);
										msgIV.setBackgroundResource(R.drawable.message_again);

										final Toast toast = Toast.makeText(StartGroupActivity.this, "", Toast.LENGTH_SHORT);
										toast.setGravity(Gravity.CENTER, 0, 0);
										toast.setView(layout);
										toast.show();
										new Handler().postDelayed(
										new Runnable() {
											public void run() {
											toast.cancel();
											}
										}, 900);

									}
								}
							};
							handler_again.sendEmptyMessageDelayed(0, 1000);

							// 버튼 기능 초기화
							no1.setClickable(true);
							no1.setEnabled(true);
							no2.setClickable(true);
							no2.setEnabled(true);
							no3.setClickable(true);
							no3.setEnabled(true);
							no4.setClickable(true);
							no4.setEnabled(true);
						}

						// 두번 틀렸거나 정답을 맞췄을 경우
						if (missionTryNumber > 1 || correctAnswer == 1) {
							missionTryNumber = 0;// 초기화
							// 다음 미션 진행
							Handler handler = new Handler() {
								@Override
								public void handleMessage(Message msg) {
									super.handleMessage(msg);
									
									missionplaytime = false;
									missionplaytime_2 = false;
									resultMission();
									SharedPreferences.Editor editor = processInfo	.edit();
									if (ptm_auto.get(missionNumber).equals("1") == false) {
										if (correctAnswer == 1) {
											sucess_count += 1;
										} else {// correctAnswer = 0
											fail_count += 1;
										}
										editor.putInt("sucess_count",	sucess_count);
										editor.putInt("fail_count", fail_count);
										editor.apply();

									}
									if (missionLink == false) {
										data = "?select=missionsf&bag_num="+ bagnum + "&phone=" + userPhone;
										String countmission = sc.getCouponData("BA_RESULTMISSION.php",data);
										int sucessnum, failnum;
										try {
											int a = countmission.indexOf(':');

											String sucess = countmission.substring(0, a);
											String fail = countmission.substring(a + 1,countmission.length());
											sucessnum = Integer	.parseInt(sucess);
											failnum = Integer.parseInt(fail);
										} catch (Exception e) {
											sucessnum = sucess_count;
											failnum = fail_count;
										}
										if (correctAnswer == 1) {


											if (roomType == 1|| roomType == 11) {
												data = "?select=singlesuccess&bag_num="+ bagnum+ "&phone="+ userPhone;
												String text = sc.getCouponData("BA_RESULTMISSION.php",data);
					viewCustomDialog(0,text,getString(R.string.ok),"" ,R.layout.dialog_custom9,R.drawable.style_button3,4);
											} else if (roomType == 20) {

												data = "?select=singlesuccessgift2&bag_num="+ bagnum + "&phone="+ userPhone;
												String text = sc.getCouponData("BA_RESULTMISSION.php",data);
						viewCustomDialog(dialogWidth,"   "+ text,getString(R.string.ok),"" ,R.layout.dialog_custom8,R.drawable.style_button3,4);
											} else {

												viewCustomDialog(dialogWidth,getString(R.string.start_result1)+ getString(R.string.start_result3)
														+ " " + sucessnum+ " "+ getString(R.string.start_result5)+ "\n"+ getString(R.string.start_result4)+ " " + failnum+ " "+ getString(R.string.start_result5),getString(R.string.ok),"",R.layout.dialog_custom2,R.drawable.style_button3,4);
											}
										} else {// correctAnswer = 0
											viewCustomDialog(dialogWidth,getString(R.string.start_result2)+ getString(R.string.start_result3)
													+ " " + sucessnum+ " "+ getString(R.string.start_result5)+ "\n"+ getString(R.string.start_result4)+ " "+ failnum+ " "+ getString(R.string.start_result5),getString(R.string.ok),"",R.layout.dialog_custom2,R.drawable.style_button3,4);
										}
									} else {

										missionLink = false;
										viewCustomDialog(dialogWidth,getString(R.string.start_missionlink),getString(R.string.ok),"",R.layout.dialog_custom2,R.drawable.style_button3,4);
									}

									correctAnswer = 0;// 초기화
								}
							};
							handler.sendEmptyMessageDelayed(0, 700);
							// List에서 위젯 지우기
							groupmissionLL.setVisibility(View.INVISIBLE);
							exitBTN.setEnabled(true);
						}
					}
				});
				break;
			}

			// 길찾기
			case "2": case "140": case "240": case "340": case "440": case "540": case "640": case "740": case "840": {
				showMap();
				missionContentLL.removeAllViews();
				missionTextLayout = (LinearLayout) li.inflate(R.layout.window_mission_type3, null);
				missionContentLL.addView(missionTextLayout);
				// 텍스트를 출력하는 TextView
				final TextView missionInputTV3 = (TextView) missionTextLayout.findViewById(R.id.missionInputTV);

				missionInputTV3.setText(missionContents.get(missionNumber));// 미션내용

				showHint(missionNumber, missionContentLL);

				groupmissionLL.setVisibility(View.VISIBLE);
				missionplaytime = true;

				exitBTN.setEnabled(false);

				final Button ok5 = (Button) missionTextLayout.findViewById(R.id.missionInputOKBTN);
				// 확인버튼을 누르면
				ok5.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						ok5.setBackground(getResources().getDrawable(R.drawable.mission_start_2));
						return false;
					}
				});
				ok5.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (soundonoff)
							sound_buttonclickMP.start();
						ok5.setBackground(getResources().getDrawable(R.drawable.mission_start_1));
						groupmissionLL.setVisibility(View.INVISIBLE);

						exitBTN.setEnabled(true);
						// The start button only arms the mission once. Further taps while
						// missionType2_ing is still true do not overwrite missionType2_num.
						if (missionType2_ing == false) {
							// 미션 타입 플래그를 true로 바꾼다.
							missionType2_ing = true;
							missionType2_num = missionNumber;
							changeCamer = true;
						}
					}
				});
				break;
			}

			// 타겟찾기
			case "3": case "130": case "230": case "330": case "430": case "530": case "630": case "730": case "830": {
				showMap();
				missionContentLL.removeAllViews();
				missionTextLayout = (LinearLayout) li.inflate(R.layout.window_mission_type3, null);
				missionContentLL.addView(missionTextLayout);
				// 텍스트를 출력하는 TextView
				final TextView missionInputTV = (TextView) missionTextLayout.findViewById(R.id.missionInputTV);

				missionInputTV.setText(missionContents.get(missionNumber));// 미션내용

				showHint(missionNumber, missionContentLL);
				groupmissionLL.setVisibility(View.VISIBLE);
				missionplaytime = true;

				exitBTN.setEnabled(false);

				final Button ok2 = (Button) missionTextLayout.findViewById(R.id.missionInputOKBTN);
				// 확인버튼을 누르면
				ok2.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						ok2.setBackground(getResources().getDrawable(R.drawable.mission_start_2));
						return false;
					}
				});
				ok2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (soundonoff)
							sound_buttonclickMP.start();
						ok2.setBackground(getResources().getDrawable(R.drawable.mission_start_1));
						groupmissionLL.setVisibility(View.INVISIBLE);

						exitBTN.setEnabled(true);
						// Arming happens once per mission. The flag is set before the goal is
						// chosen, so the chosen goal is kept across repeated taps.
						if (missionType3_ing == false) {
							// 미션 타입 플래그를 true로 바꾼다.
							missionType3_ing = true;
							missionType3_num = missionNumber;
							//-------- 타겟 미션 실제 작동 부분
							if (roomType == 20) {
								
								// There are ten slots, and 0 marks an empty slot. This works
								// because mission numbers start at 1. At most ten nearby missions
								// are collected, and any beyond that are dropped.
								int[] missinContents = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
								float m[] = new float[1];
								// The lists are read at indices 1 to missionCount. Each one must
								// hold at least missionCount + 1 entries.
								for (int i = 1; i <= missionCount; i++) {
									// 자기 자신이랑 GPS좌표가 100미터 내외면
									if (missionType3_num != i) {
										try {
											Location.distanceBetween(missionLatitude.get(missionType3_num), missionLongitude.get(missionType3_num),
											missionLatitude.get(i), missionLongitude.get(i), m);
										} catch (NullPointerException ex) {
											// If a coordinate is missing, the catch sets the
											// distance to 300 m. That is beyond the 100 m range,
											// so the mission is left out.
											m[0] = 300; // 에러 방지
										}

										// Only missions within 100 m of this mission's own point
										// are candidates. The current mission is excluded by the
										// check above.
										if (m[0] < 100) {
											// i번째 미션 값을 목록의 빈 자리에 집어넣음
											for (int k=0;k<10;k++) {
												if (missinContents[k] == 0) {
													missinContents[k] = i;
													break; // 중복 계산 되지 않게 한 번만 실행.
												}
											}
										} // if (m<100)
									} // if
								} // for
								//---------------------------------------------------------
								// 목록에 담긴 미션 수 세기
								int count10 = 0;
								// The count is the index of the first empty slot. For example, if
								// slots 0 to 2 are filled, count10 is 3.
								for (int y=0; y< 10; ++y) {
									if (missinContents[y] == 0) {
										count10 = y; // 몇 개나?
										break;
									}
								}
								
								// One of the collected nearby missions is chosen at random. Its
								// number becomes the goal.
								int selectPurpleCar = random.nextInt(count10);
								missionType3_goal = missinContents[selectPurpleCar];

								// The goal is saved so the target search can be read back from
								// preferences. The shared editor field is used here.
								editor.putInt("missionType3_goal", missionType3_goal);
								editor.apply();
								
							} else {
								// 미션 타입3 정답 설정 : 정답이 현재 미션과 같으면 다시 랜덤돌림
								boolean checkGoal = true;
								// The goal is drawn from 1 to missionCount and redrawn while it
								// equals the current mission. At least two missions are needed for
								// the loop to finish.
								do {
									missionType3_goal = random.nextInt(missionCount) + 1;
									if (missionType3_num == missionType3_goal) {
										// 현재 미션과 정답 미션이 같으면 다시 돌림
										checkGoal = true;
									} else {
										checkGoal = false;
									}
								} while (checkGoal); // true 면 반복

								editor.putInt("missionType3_goal",missionType3_goal);
								editor.apply();
							}

							changeCamer = true;
						}
					}
				});
				break;
			}

			// 워프
			case "4": case "150": case "250": case "350": case "450": case "550": case "650": case "750": case "850": {
				showMap();
				missionContentLL.removeAllViews();
				missionTextLayout = (LinearLayout) li.inflate(R.layout.window_mission_type3, null);
				missionContentLL.addView(missionTextLayout);
				// 텍스트를 출력하는 TextView
				final TextView missionInputTV4 = (TextView) missionTextLayout.findViewById(R.id.missionInputTV);

				missionInputTV4.setText(missionContents.get(missionNumber));// 미션내용

				showHint(missionNumber, missionContentLL);
				groupmissionLL.setVisibility(View.VISIBLE);
				missionplaytime = true;

				exitBTN.setEnabled(false);

				final Button ok3 = (Button) missionTextLayout.findViewById(R.id.missionInputOKBTN);
				// 확인버튼을 누르면
				ok3.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						ok3.setBackground(getResources().getDrawable(R.drawable.mission_start_2));
						return false;
					}
				});
				ok3.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (soundonoff)
							sound_buttonclickMP.start();
						ok3.setBackground(getResources().getDrawable(R.drawable.mission_start_1));
						groupmissionLL.setVisibility(View.INVISIBLE);
						exitBTN.setEnabled(true);
						// The warp goal is chosen the same way as the target goal, using the
						// missions within 100 m in room type 20.
						if (missionType4_ing == false) {
							// 미션 타입 플래그를 true로 바꾼다.
							missionType4_ing = true;
							missionType4_num = missionNumber;
							//-------- 워프 미션 실제 작동 부분
							if (roomType == 20) {
								
								int[] missinContents = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
								float m[] = new float[1];
								for (int i = 1; i <= missionCount; i++) {
									// 자기 자신이랑 GPS좌표가 100미터 내외면
									if (missionType4_num != i) {
										try {
											Location.distanceBetween(missionLatitude.get(missionType4_num), missionLongitude.get(missionType4_num),
											missionLatitude.get(i), missionLongitude.get(i), m);
										} catch (NullPointerException ex) {
											m[0] = 300; // 에러 방지
										}

										if (m[0] < 100) {
											// i번째 미션 값을 목록의 빈 자리에 집어넣음
											for (int k=0;k<10;k++) {
												if (missinContents[k] == 0) {
													missinContents[k] = i;
													break; // 중복 계산 되지 않게 한 번만 실행.
												}
											}
										} // if (m<100)
									} // if
								} // for
								//---------------------------------------------------------
								// 목록에 담긴 미션 수 세기
								int count10 = 0;
								for (int y=0; y< 10; ++y) {
									if (missinContents[y] == 0) {
										count10 = y; // 몇 개나?
										break;
									}
								}
								
								int selectPurpleCar = random.nextInt(count10);
								missionType4_goal = missinContents[selectPurpleCar];
								
							} else {
								// 미션 타입4 정답 설정 : 정답이 현재 미션과 같으면 다시 랜덤돌림
								boolean checkGoal = true;
								do {
									missionType4_goal = random.nextInt(missionCount) + 1;
									if (missionType4_num == missionType4_goal) {
										// 현재 미션과 정답 미션이 같으면 다시 돌림
										checkGoal = true;
									} else {
										checkGoal = false;
									}
								} while (checkGoal); // true 면 반복
							}

							// 워프하기 위한 준비작업 ↓
							// 왼쪽 또는 아래 +0.00025 이동(위도/경도)
							// 오른쪽 또는 위로 -0.00025 이동(위도/경도)
							int direction_warp;
							// Each axis takes its own random sign, chosen by the parity of 0 to 9,
							// so each sign has even odds.
							direction_warp = random.nextInt(10);
							if (direction_warp % 2 == 0) {
								direction_warp = 1; // 왼쪽 or 아래
							} else {
								direction_warp = -1;// 오른쪽 or 위
							}
							// The warp point is offset by 0.00025 degrees from this mission's
							// second point. Example: a latitude of 10.0 becomes 10.00025 or
							// 9.99975.
							warpMypoint1 = missionLatitude2.get(missionType4_num) + direction_warp * 0.00025; // 위도 +
							direction_warp = random.nextInt(10);
							if (direction_warp % 2 == 0) {
								direction_warp = 1; // 왼쪽 or 아래
							} else {
								direction_warp = -1;// 오른쪽 or 위
							}
							warpMypoint2 = missionLongitude2.get(missionType4_num) + direction_warp * 0.00025; // 경도+
							// The third and fourth warp values are cleared for the new mission.
							// Only the first two are written to preferences below.
							warpMypoint3 = 0;
							warpMypoint4 = 0;
							String warp1, warp2;
							// The warp coordinates are stored as strings, because
							// SharedPreferences has no double type.
							warp1 = warpMypoint1 + "";
							warp2 = warpMypoint2 + "";
							editor.putInt("missionType4_goal", missionType4_goal);
							editor.putString("warpMypoint1", warp1);
							editor.putString("warpMypoint2", warp2);
							editor.apply();

							changeCamer = true;
						}
					}
				});
				break;
			}

			// 사진찍기 (Mission_Picture 화면으로 이동)
			case "5": case "160": case "260": case "360": case "460": case "560": case "660": case "760": case "860": {
				showMap();
				missionContentLL.removeAllViews();

				missionTextLayout = (LinearLayout) li.inflate(R.layout.window_mission_picture5, null);
				missionContentLL.addView(missionTextLayout);

				TextView missionInputTVpicture = (TextView) missionTextLayout.findViewById(R.id.missionInputTV);
				missionInputTVpicture.setText(missionContents.get(missionNumber));
				qrurl = (TextView) missionTextLayout.findViewById(R.id.textname);
				qrurl.setText("");
				showHint(missionNumber, missionContentLL);

				groupmissionLL.setVisibility(View.VISIBLE);
				missionplaytime = true;

				exitBTN.setEnabled(false);

				takepicture = (Button) missionTextLayout.findViewById(R.id.buttongo);

				takepicture.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						takepicture.setBackground(getResources().getDrawable(R.drawable.mission_start_2));
						return false;
					}
				});

				takepicture.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (soundonoff)
							sound_buttonclickMP.start();
						takepicture.setBackground(getResources().getDrawable(R.drawable.mission_start_1));
						// This mission only opens Mission_Picture. Nothing in this method marks it
						// complete.
						Intent intent = new Intent(StartGroupActivity.this, Mission_Picture.class);
						startActivity(intent);

					}
				});

				break;
			}

			// 재물조우
			case "6": case "170": case "270": case "370": case "470": case "570": case "670": case "770": case "870": {

				showMap();
				missionContentLL.removeAllViews();
				missionTextLayout = (LinearLayout) li.inflate(R.layout.window_mission_type3, null);
				missionContentLL.addView(missionTextLayout);
				// 텍스트를 출력하는 TextView
				final TextView missionInputTV6 = (TextView) missionTextLayout.findViewById(R.id.missionInputTV);
	
				missionInputTV6.setText(missionContents.get(missionNumber));// 미션내용
	
				showHint(missionNumber, missionContentLL);
				groupmissionLL.setVisibility(View.VISIBLE);
				missionplaytime = true;
	
				exitBTN.setEnabled(false);
	
				final Button ok6 = (Button) missionTextLayout.findViewById(R.id.missionInputOKBTN);
				// 확인버튼을 누르면
				ok6.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						ok6.setBackground(getResources().getDrawable(R.drawable.mission_start_2));
						return false;
					}
				});
				ok6.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (soundonoff)
							sound_buttonclickMP.start();
						ok6.setBackground(getResources().getDrawable(R.drawable.mission_start_1));
						groupmissionLL.setVisibility(View.INVISIBLE);

						exitBTN.setEnabled(true);
						// The bounding box and the timer are reset only when no treasure mission
						// is running. A second tap does not move the target.
						if (missionType6_ing == false) {
							// The start values 1000 and 0 lie above and below any positive
							// latitude or longitude, so the first point scanned replaces both.
							mission6_gps1Left = 1000;
							mission6_gps1Right = 0;
							mission6_gps2up = 0;
							mission6_gps2down = 1000;
							mission6_success = 0;// 초기화
							missionType6_num = missionNumber;
							//-------- 재물조우 실제 작동 부분
							if (roomType == 20) {
								
								int[] missinContents = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
								float m[] = new float[1];
								for (int i = 1; i <= missionCount; i++) {
									// 자기 자신이랑 GPS좌표가 100미터 내외면
									if (missionType6_num != i) {
										try {
											Location.distanceBetween(missionLatitude.get(missionType6_num), missionLongitude.get(missionType6_num),
											missionLatitude.get(i), missionLongitude.get(i), m);
										} catch (NullPointerException ex) {
											m[0] = 300; // 에러 방지
										}

										if (m[0] < 100) {
											// i번째 미션 값을 목록의 빈 자리에 집어넣음
											for (int k=0;k<10;k++) {
												if (missinContents[k] == 0) {
													missinContents[k] = i;
													break; // 중복 계산 되지 않게 한 번만 실행.
												}
											}
										} // if (m<100)
									} // if
								} // for
								//---------------------------------------------------------
								int count10 = 0;
								for (int y=0; y< 10; ++y) {
									if (missinContents[y] == 0) {
										count10 = y; // 몇 개나?
										break;
									}
								}
								// 목록의 미션을 위도·경도로 환원 --- 각각 4개의 꼭지점 GPS를 찾는다.
								int getMission;
								// Only the nearby missions collected above form the box. The
								// current mission itself is not in it.
								for (int q = 0; q < count10; ++q) {
									getMission = missinContents[q];
									double scanGPS1, scanGPS2;
									scanGPS1 = missionLatitude.get(getMission);
									scanGPS2 = missionLongitude.get(getMission);
								
									if (scanGPS1 < mission6_gps1Left) {// 위도 방향 왼쪽
										mission6_gps1Left = scanGPS1;
									}
									if (mission6_gps1Right < scanGPS1) {// 위도 방향 오른쪽
										mission6_gps1Right = scanGPS1;
									}
									if (scanGPS2 < mission6_gps2down) {// 경도 방향 아래
										mission6_gps2down = scanGPS2;
									}
									if (mission6_gps2up < scanGPS2) {// 경도 방향 위
										mission6_gps2up = scanGPS2;
									}
								} // --- for 문
								// 목표 GPS 계산
								missionType6_object1 = (mission6_gps1Left + mission6_gps1Right) / 2;
								// Together with the line above, this takes the centre of the box.
								// Example: latitudes 10.0 and 10.2 give 10.1.
								missionType6_object2 = (mission6_gps2down + mission6_gps2up) / 2;
							} else {		
								int listSize = missionPoints.size();
								// Outside room type 20, every mission point is in the box. Its
								// coordinates come as strings, and one that cannot be parsed
								// throws here.
								for (int i = 0; i < listSize; i++) {
									double scanGPS1, scanGPS2;
									scanGPS1 = Double.parseDouble(missionPoints.get(i).getGPS1());
									scanGPS2 = Double.parseDouble(missionPoints.get(i).getGPS2());
									if (scanGPS1 < mission6_gps1Left) {// 위도 방향 왼쪽
										mission6_gps1Left = scanGPS1;
									}
									if (mission6_gps1Right < scanGPS1) {// 위도 방향 오른쪽
										mission6_gps1Right = scanGPS1;
									}
									if (scanGPS2 < mission6_gps2down) {// 경도 방향 아래
										mission6_gps2down = scanGPS2;
									}
									if (mission6_gps2up < scanGPS2) {// 경도 방향 위
										mission6_gps2up = scanGPS2;
									}
								}
								// 목표 GPS 계산
								missionType6_object1 = (mission6_gps1Left + mission6_gps1Right) / 2;
								missionType6_object2 = (mission6_gps2down + mission6_gps2up) / 2;
							}
							// missionType6_ing is set only after the target and timer are ready.
							// Any reader of the flag therefore sees complete values.
							missionType6_timer = 10;
							missionType6_ing = true;
							changeCamer = true;
						}
					}
				});
				break;
			}

			case "50000": {// 사진꾸미기
				showMap();

				// This is the only case that checks the panel for null before clearing it.
				if (missionContentLL != null)
					missionContentLL.removeAllViews();

				missionPhotoLayout = (LinearLayout) li.inflate(R.layout.window_mission5_picture, null);
				missionContentLL.addView(missionPhotoLayout);

				TextView missionPictureTextTV = (TextView) missionPhotoLayout.findViewById(R.id.missionPictureTextTV);

				missionPictureTextTV.setText(missionContents.get(missionNumber));

				// Any camera held from an earlier mission is released first. Camera 0 can then be
				// opened again for this preview.
				if (mCamera != null) {// 카메라가 사용중이면
					mCamera.release();// 카메라 해제
					mCamera = null;// 할당 변수 초기화
				}
				try {
					if (mCamera == null) {// 카메라가 없으면
						// Camera 0 is requested. A failure sets cameraError and is not rethrown.
						mCamera = Camera.open(0);// 카메라 요청
					}
				} catch (Exception e) {
					cameraError = 1;
					e.printStackTrace();
				}

				// When opening fails, the preview is not added. Capture then leaves the photo path
				// unchanged.
				if (cameraError == 0) {
					mPreview = new CameraPreview(StartGroupActivity.this, mCamera);
					preview = (FrameLayout) missionPhotoLayout.findViewById(R.id.camera_preview2);
					preview.addView(mPreview);
				}

				showHint(missionNumber, missionContentLL);
				groupmissionLL.setVisibility(View.VISIBLE);
				missionplaytime = true;

				exitBTN.setEnabled(false);

				// The container is emptied when the photo panel takes over.
				container.removeAllViews();// 레이아웃 재설정

				final Button okIB = (Button) missionPhotoLayout.findViewById(R.id.missionPictureOKBTN);
				// OK stays disabled until a shot has been requested.
				okIB.setClickable(false);
				okIB.setEnabled(false);
				// 사진촬영
				Button captureBTN = (Button) missionPhotoLayout.findViewById(R.id.captureBTN);
				captureBTN.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (soundonoff)
							sound_buttonclickMP.start();

						if (cameraError == 0) {

							// takePhoto returns before the picture exists. The callback below
							// writes the file later.
							mPreview.takePhoto(new Camera.PictureCallback() {
								@Override
								public void onPictureTaken(byte[] data, Camera camera) {
									
									// The preview is stopped to freeze the captured frame. A wrong
									// result restarts it before the next try.
									camera.stopPreview();// 프리뷰 종료 - 카메라 액티비티의 프리뷰 멈춤

									// 현재시간을 파일명으로 지정하여 Pictures/balbadak 폴더에 저장.
									
									File storageDir = Environment
											.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
									File file = new File(storageDir, "balbadak");// (저장할 경로,루트)

									// mkdirs creates Pictures/balbadak and any missing parents on
									// first use.
									if (!file.exists()) {
										file.mkdirs();
									}

									try {

										FileOutputStream out = null;
										// 파일네임을 현재시간으로 지정.
										SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
										String dateTime = sdf.format(new Date());

										File storagePathDirectory = Environment
												.getExternalStorageDirectory();
										File fileName = new File(storagePathDirectory, "saveFolderName");
										SimpleDateFormat sdfd = new SimpleDateFormat("yyyyMMdd_HHmmss");
										String strDate = sdfd.format(new Date());

										// The file name has one-second resolution, e.g.
										// IMG_<yyyyMMdd_HHmmss>.jpg. Two shots in the same second
										// write to the same file.
										String photoPath = file.getPath()
												+ File.separator + "IMG_"
												+ strDate + ".jpg";
										SharedPreferences.Editor editor = getSharedPreferences(
												"fileName", MODE_PRIVATE)
												.edit();
										editor.putString("fileName", photoPath);
										editor.apply();

										// The JPEG bytes are written as delivered by the camera.
										// An IOException leaves the saved path pointing at a
										// missing or partial file.
										out = new FileOutputStream(photoPath);
										out.write(data);
										out.close();
									} catch (IOException e) {
									}
								} // 사진이 파일로 만들어지는 함수
							});
						}

						// OK is enabled as soon as the shot is requested. The file path is written
						// to preferences only when the picture callback runs.
						okIB.setClickable(true);
						okIB.setEnabled(true);
					}
				});

				// 사진결과 버튼
				okIB.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (soundonoff)
							sound_buttonclickMP.start();
						okIB.setClickable(false);
						okIB.setEnabled(false);
						// 방금 찍힌 사진의 히스토그램 비교 판별
						// 방금 찍힌 사진을 Bitmap에 저장 (1)
						SharedPreferences settings1 = getSharedPreferences("fileName", 0);
						// This reads the path saved by the last capture callback. With no capture
						// yet it is the empty string.
						String pathOri = settings1.getString("fileName", "");

						BitmapFactory.Options options = new BitmapFactory.Options();
						// The file is decoded at 1/8 of its size on each side to keep memory low.
						// Example: 4000x3000 becomes 500x375 before it is scaled to 160x120.
						options.inSampleSize = 8;
						options.inDither = false;
						// decodeFile(fileName, options) : 메모리 부족한 관계로 크기 줄여서 비트맵 수행
						Bitmap bitmap = BitmapFactory.decodeFile(pathOri, options);
						int nWidth = bitmap.getWidth();
						// The photo is fixed at 160x120 so its histograms are built from the same
						// pixel count every time.
						Bitmap bitmap2 = Bitmap.createScaledBitmap(bitmap, 160, 120, true);
						
						// 사진 판별
						String path = Environment.getExternalStorageDirectory().toString()
								+ saveImgFolder;

						File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "balbadak");
						// The reference image is Pictures/balbadak/<hint of this mission>. For
						// photo missions the hint entry holds that file name.
						String pathdebug = dir.getPath() + File.separator + missionHint.get(missionNumber);
						
						final Bitmap matchbitmap = BitmapFactory.decodeFile(pathdebug);

						// 연산량 체크용
						long start = System.currentTimeMillis();
						// Both images are reduced to H, S and V histograms. The photo is compared
						// with the reference through those histograms, not pixel by pixel.
						Data_Histogram hsv1 = balbadakAPI.RGB2HSVHsitogram(bitmap2);
						int[] bitmap1Hist_h = hsv1.getHHist();
						int[] bitmap1Hist_s = hsv1.getSHist();
						int[] bitmap1Hist_v = hsv1.getVHist();
						Data_Histogram hsv2 = balbadakAPI.RGB2HSVHsitogram(matchbitmap);
						int[] bitmap2Hist_h = hsv2.getHHist();
						int[] bitmap2Hist_s = hsv2.getSHist();
						int[] bitmap2Hist_v = hsv2.getVHist();
						rate = balbadakAPI.computeSimilarity(bitmap1Hist_h,
								bitmap1Hist_s, bitmap1Hist_v, bitmap2Hist_h, bitmap2Hist_s, bitmap2Hist_v);
						long end = System.currentTimeMillis();
						
						LayoutInflater inflater = getLayoutInflater();
						LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.toastlayout, null);
						TextView text = (TextView) layout.findViewById(R.id.toastTV);
						
												
						// The photo passes only when the similarity is strictly greater than the
						// number in the answer entry. An answer equal to the rate fails.
						if (rate > Integer.parseInt(missionAnswer.get(missionNumber))) {
							if (soundonoff)
								sound_rightMP.start();

							missionComplete = 1;
							correctAnswer = 1;
							correctAnserNumber++;

							// 팝업창으로 메세지 출력
							LayoutInflater inflater2 = getLayoutInflater();
							LinearLayout layout2 = (LinearLayout) inflater2.inflate(R.layout.toast_image, null);
		
							ImageView msgIV = (ImageView) layout2.findViewById(R.id.msgIV);
							msgIV.setBackgroundResource(R.drawable.message_right_1);

							final Toast toast = Toast.makeText(StartGroupActivity.this, "", Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.setView(layout2);
							toast.show();
							new Handler().postDelayed(
							new Runnable() {
								public void run() {
								toast.cancel();
								}
							}, 900);

							
						}
						else {// 틀렸을 경우

							// The preview was stopped in the capture callback. It must run again
							// before the next shot can be taken.
							mCamera.startPreview();// 프리뷰 다시 실행

							if (soundonoff)
								sound_wrongMP.start();

							missionComplete = 1;
							correctAnswer = 0;
							// A wrong photo counts as a try. A correct photo does not change
							// missionTryNumber.
							missionTryNumber++;

							// 팝업창으로 메세지 출력
							LayoutInflater inflater2 = getLayoutInflater();
							LinearLayout layout2 = (LinearLayout) inflater2.inflate(R.layout.toast_image, null);
		
							ImageView msgIV = (ImageView) layout2.findViewById(R.id.msgIV);
							msgIV.setBackgroundResource(R.drawable.message_wrong);

							final Toast toast = Toast.makeText(StartGroupActivity.this, "", Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.setView(layout2);
							toast.show();
							new Handler().postDelayed(
							new Runnable() {
								public void run() {
								toast.cancel();
								}
							}, 900);

							// 처음 틀렸으면 다시 시도 메세지 출력
							Handler handler_again = new Handler() {
								@Override
								public void handleMessage(Message msg) {
									super.handleMessage(msg);

									if (missionTryNumber == 1) {
										LayoutInflater inflater2 = getLayoutInflater();
										LinearLayout layout2 = (LinearLayout) inflater2.inflate(R.layout.toast_image, null);
					
										ImageView msgIV = (ImageView) layout2.findViewById(R.id.msgIV);
										msgIV.setBackgroundResource(R.drawable.message_again);

										final Toast toast = Toast.makeText(StartGroupActivity.this, "", Toast.LENGTH_SHORT);
										toast.setGravity(Gravity.CENTER, 0, 0);
										toast.setView(layout2);
										toast.show();
										new Handler().postDelayed(
										new Runnable() {
											public void run() {
											toast.cancel();
											}
										}, 900);

									}
								}
							};
							handler_again.sendEmptyMessageDelayed(0, 1000);
						}

						// 두번 틀렸거나 정답을 맞췄을 경우
						if (missionTryNumber > 1 || correctAnswer == 1) {

							// The counter is reset before handler_again fires at 1000 ms. After a
							// second miss it sees 0, and the retry toast is skipped.
							missionTryNumber = 0;// 초기화

							// The result is copied here and is not read again in this method.
							int temp_correct = correctAnswer;
							// 다음 미션 진행
							Handler handler = new Handler() {
								@Override
								public void handleMessage(Message msg) {
									super.handleMessage(msg);
									resultMission();
									// List에서 위젯 지우기
									groupmissionLL.setVisibility(View.INVISIBLE);
									missionplaytime = false;
									missionplaytime_2 = false;
									exitBTN.setEnabled(true);
								}
							};
							// Photo missions end after 100 ms. Unlike text and choice missions,
							// this path does not update sucess_count or fail_count and shows no
							// result dialog.
							handler.sendEmptyMessageDelayed(0, 100);
						}
					}

				});
				break;
			}

			// 사진 찍기
			case "quiz2": case "100": {

				showMap();
				missionContentLL.removeAllViews();
				missionPhotoLayout = (LinearLayout) li.inflate(R.layout.window_mission_picture, null);
				missionContentLL.addView(missionPhotoLayout);

				TextView missionPictureTextTV44444 = (TextView) missionPhotoLayout.findViewById(R.id.missionPictureTextTV);

				missionPictureTextTV44444.setText(missionContents.get(missionNumber));

				// This case repeats the photo flow above, with its own layout.
				if (mCamera != null) {// 카메라가 사용중이면
					mCamera.release();// 카메라 해제
					mCamera = null;// 할당 변수 초기화
				}
				try {
					if (mCamera == null) {// 카메라가 없으면
						mCamera = Camera.open(0);// 카메라 요청
					}
				} catch (Exception e) {
					cameraError = 1;
					e.printStackTrace();
				}

				if (cameraError == 0) {
					mPreview = new CameraPreview(StartGroupActivity.this, mCamera);
					preview = (FrameLayout) missionPhotoLayout.findViewById(R.id.camera_preview2);
					preview.addView(mPreview);
				}

				showHint(missionNumber, missionContentLL);
				groupmissionLL.setVisibility(View.VISIBLE);
				missionplaytime = true;

				exitBTN.setEnabled(false);

				final Button okIB4 = (Button) missionPhotoLayout.findViewById(R.id.missionPictureOKBTN);
				okIB4.setClickable(false);
				okIB4.setEnabled(false);
				// 사진촬영
				Button captureBTN4 = (Button) missionPhotoLayout.findViewById(R.id.captureBTN);
				captureBTN4.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (soundonoff)
							sound_buttonclickMP.start();

						if (cameraError == 0) {

							mPreview.takePhoto(new Camera.PictureCallback() {
								@Override
								public void onPictureTaken(byte[] data, Camera camera) {

									// 프리뷰 종료 - 카메라 액티비티의 프리뷰 멈춤
									camera.stopPreview();

									// 현재시간을 파일명으로 지정하여 Pictures/balbadak 폴더에 저장.
									
									File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
									File file = new File(storageDir, "balbadak");// (저장할 경로,루트)

									if (!file.exists()) {
										file.mkdirs();
									}

									try {

										FileOutputStream out = null;
										// 파일네임을 현재시간으로 지정.
										SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
										String dateTime = sdf.format(new Date());

										File storagePathDirectory = Environment.getExternalStorageDirectory();
										File fileName = new File(storagePathDirectory, "saveFolderName");
										SimpleDateFormat sdfd = new SimpleDateFormat("yyyyMMdd_HHmmss");
										String strDate = sdfd.format(new Date());

										String photoPath = file.getPath()
												+ File.separator + "IMG_"
												+ strDate + ".jpg";
										SharedPreferences.Editor editor = getSharedPreferences(
												"fileName", MODE_PRIVATE)
												.edit();
										editor.putString("fileName", photoPath);
										editor.apply();

										out = new FileOutputStream(photoPath);
										out.write(data);
										out.close();
									} catch (IOException e) {
									}
								} // 사진이 파일로 만들어지는 함수
							});
						}

						okIB4.setClickable(true);
						okIB4.setEnabled(true);
					}
				});

				// 사진결과 버튼
				okIB4.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
						if (soundonoff)
							sound_buttonclickMP.start();

						
						okIB4.setClickable(false);
						okIB4.setEnabled(false);
						
						// 방금 찍힌 사진의 히스토그램 비교 판별
						// 방금 찍힌 사진을 Bitmap에 저장 (1)
						SharedPreferences settings1 = getSharedPreferences("fileName", 0);
						String pathOri = settings1.getString("fileName", "");
	
						BitmapFactory.Options options = new BitmapFactory.Options();
						// As above, the photo is decoded at 1/8 size before it is scaled to
						// 160x120.
						options.inSampleSize = 8;
						options.inDither = false;
						// decodeFile(fileName, options) : 메모리 부족한 관계로 크기 줄여서
						// 비트맵 수행
						Bitmap bitmap = BitmapFactory.decodeFile(pathOri, options);
						int nWidth = bitmap.getWidth();

						Bitmap bitmap2 = Bitmap.createScaledBitmap(bitmap, 160, 120, true);
						
						// 사진 판별
						String path = Environment.getExternalStorageDirectory()
								.toString()
								+ saveImgFolder;

						File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "balbadak");
						String pathdebug = dir.getPath() + File.separator + missionHint.get(missionNumber);
						
						final Bitmap matchbitmap = BitmapFactory.decodeFile(pathdebug);

						// 연산량 체크용
						long start = System.currentTimeMillis();
						Data_Histogram hsv1 = balbadakAPI.RGB2HSVHsitogram(bitmap2);
						int[] bitmap1Hist_h = hsv1.getHHist();
						int[] bitmap1Hist_s = hsv1.getSHist();
						int[] bitmap1Hist_v = hsv1.getVHist();
						Data_Histogram hsv2 = balbadakAPI.RGB2HSVHsitogram(matchbitmap);
						int[] bitmap2Hist_h = hsv2.getHHist();
						int[] bitmap2Hist_s = hsv2.getSHist();
						int[] bitmap2Hist_v = hsv2.getVHist();
						rate = balbadakAPI.computeSimilarity(bitmap1Hist_h,bitmap1Hist_s, bitmap1Hist_v, bitmap2Hist_h, bitmap2Hist_s, bitmap2Hist_v);
						long end = System.currentTimeMillis();

						LayoutInflater inflater = getLayoutInflater();
						LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.toastlayout, null);
						TextView text = (TextView) layout.findViewById(R.id.toastTV);
						// As above, a pass needs a rate strictly above the answer value.
						if (rate > Integer.parseInt(missionAnswer.get(missionNumber))) {
							if (soundonoff)
								sound_rightMP.start();
							missionComplete = 1;
							correctAnswer = 1;
							correctAnserNumber++;

							
							// 팝업창으로 메세지 출력
							LayoutInflater inflater2 = getLayoutInflater();
							LinearLayout layout2 = (LinearLayout) inflater2.inflate(R.layout.toast_image, null);
		
							ImageView msgIV = (ImageView) layout2.findViewById(R.id.msgIV);
							msgIV.setBackgroundResource(R.drawable.message_right_1);

							final Toast toast = Toast.makeText(StartGroupActivity.this, "", Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.setView(layout2);
							toast.show();
							new Handler().postDelayed(
							new Runnable() {
								public void run() {
								toast.cancel();
								}
							}, 900);

						}
						else {// 틀렸을 경우

							// As above, a wrong result restarts the frozen preview for the next
							// shot.
							mCamera.startPreview();// 프리뷰 다시 실행

							if (soundonoff)
								sound_wrongMP.start();

							missionComplete = 1;
							correctAnswer = 0;
							missionTryNumber++;

							
							// 팝업창으로 메세지 출력
							LayoutInflater inflater2 = getLayoutInflater();
							LinearLayout layout2 = (LinearLayout) inflater2.inflate(R.layout.toast_image, null);
		
							ImageView msgIV = (ImageView) layout2.findViewById(R.id.msgIV);
							msgIV.setBackgroundResource(R.drawable.message_wrong);

							final Toast toast = Toast.makeText(StartGroupActivity.this, "", Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.setView(layout2);
							toast.show();
							new Handler().postDelayed(
							new Runnable() {
								public void run() {
								toast.cancel();
								}
							}, 900);

							// 처음 틀렸으면 다시 시도 메세지 출력
							Handler handler_again = new Handler() {
								@Override
								public void handleMessage(Message msg) {
									super.handleMessage(msg);

								if (missionTryNumber == 1) {
									LayoutInflater inflater2 = getLayoutInflater();
									LinearLayout layout2 = (LinearLayout) inflater2.inflate(R.layout.toast_image, null);
				
									ImageView msgIV = (ImageView) layout2.findViewById(R.id.msgIV);
									msgIV.setBackgroundResource(R.drawable.message_again);

									final Toast toast = Toast.makeText(StartGroupActivity.this, "", Toast.LENGTH_SHORT);
									toast.setGravity(Gravity.CENTER, 0, 0);
									toast.setView(layout2);
									toast.show();
									new Handler().postDelayed(
									new Runnable() {
										public void run() {
										toast.cancel();
										}
									}, 900);

									}
								}
							};
							handler_again.sendEmptyMessageDelayed(0, 1000);
						}

						// 두번 틀렸거나 정답을 맞췄을 경우
						if (missionTryNumber > 1 || correctAnswer == 1) {

							missionTryNumber = 0;// 초기화

							int temp_correct = correctAnswer;
							// 다음 미션 진행
							Handler handler = new Handler() {
								@Override
								public void handleMessage(Message msg) {
									super.handleMessage(msg);
									resultMission();
									// List에서 위젯 지우기
									groupmissionLL.setVisibility(View.INVISIBLE);

									missionplaytime = false;
									missionplaytime_2 = false;
									exitBTN.setEnabled(true);
								}
							};
							// As above, the mission closes after 100 ms without touching the
							// success or failure counts.
							handler.sendEmptyMessageDelayed(0, 100);
						}
					}

				});
				break;
			}

			// 도적잡기 게임
			case "quiz4": case "600": {
			
				showMap();
				missionContentLL.removeAllViews();

				missionGameLayout = (LinearLayout) li.inflate(R.layout.window_mission_game, null);
				missionContentLL.addView(missionGameLayout);

				TextView missionGameTV = (TextView) missionGameLayout.findViewById(R.id.missionGameTV);
				missionGameTV.setText(missionContents.get(missionNumber));

				showHint(missionNumber, missionContentLL);

				groupmissionLL.setVisibility(View.VISIBLE);
				missionplaytime = true;

				exitBTN.setEnabled(false);

				ImageButton gameStartIB = (ImageButton) missionGameLayout.findViewById(R.id.gameStartIB);
				gameStartIB.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (soundonoff)
							sound_buttonclickMP.start();

						// The distance is taken from the current position to this mission's point,
						// in metres.
						float m[] = new float[1];
						try {
							Location.distanceBetween(positionZone.latitude,
									positionZone.longitude,
									missionLatitude.get(
											missionNumber),
									missionLongitude.get(
											missionNumber),
									m);
						} catch (NullPointerException ex) {// 에러 방지
						}
						
						// gameCo counts taps on the start button. While the player is farther than
						// distanceMission, taps 1 to 4 only show the distance, and the 5th tap
						// starts the game anyway.
						gameCo++;
						// If positionZone is null, the catch leaves m[0] at 0. That value is under
						// distanceMission, so the game starts at once.
						if (m[0] > distanceMission && gameCo < 5) { // 원거리일때
							Toast.makeText(StartGroupActivity.this, "거리가 너무 멀어요 ㅠㅠ (" + balbadakAPI.distanceCurrentToMission(m[0]) + ")", Toast.LENGTH_SHORT).show();
						} else if (m[0] < distanceMission || (m[0] > distanceMission && gameCo >= 5)) { // 위치 근접했거나 or 원거리라도 5회 클릭시
							// 도적잡기를 바로 플레이
							gameCo = 0; // 횟수 초기화
							
							// A fresh game layout is inflated on every start. robberIV, scoreTV
							// and totalTV then point at this round's views.
							final FrameLayout layout = (FrameLayout) li.inflate(R.layout.window_mission_game_screen, null);

							robberIV = (ImageView) layout.findViewById(R.id.robberIV);
							scoreTV = (TextView) layout.findViewById(R.id.scoreTV);
							totalTV = (TextView) layout.findViewById(R.id.totalTV);

							// The remaining-robber counter shows count as it stands when the game
							// opens.
							totalTV.setText(Integer.toString(count));

							Display dis = getWindowManager()
									.getDefaultDisplay();

							size = new Point();
							dis.getSize(size);

							// The handler is created on the UI thread so the timer can post view
							// changes to it.
							final Handler handler = new Handler();
							myTask = new TimerTask() {
								@Override
								public void run() {
									// The robber position is drawn at random. Example: with size.x
									// = 1080, x falls in -100 .. 1029. The y range follows the
									// same rule with size.y. Up to 100 px of the image can land
									// off the top or left edge.
									robber_x = random
											.nextInt((size.x + 50)) - 100;
									robber_y = random
											.nextInt((size.y + 50)) - 100;
									// robber_num holds a drawable id, not an index.
									robber_num = robberList[random
											.nextInt(3)];

									// The TimerTask runs on the Timer's own thread. Only the
									// coordinates are drawn there, and all view changes are posted
									// back to the UI thread through this handler.
									handler.post(new Runnable() {
										@Override
										public void run() {

											robberIV.setClickable(true);
											robberIV.setEnabled(true);
											robberIV.setVisibility(View.VISIBLE);
											robberIV.setImageResource(robber_num);

											robberIV.setX(robber_x);
											robberIV.setY(robber_y);

											// Each tick uses up one robber, whether or not it is
											// tapped.
											count--;
											totalTV.setText(Integer
													.toString(count));

											// The listener is replaced on every tick. Each robber
											// scores only once, because a tap disables and hides
											// the image until the next tick shows it again.
											robberIV.setOnClickListener(new View.OnClickListener() {
														@Override
														public void onClick(
																View v) {

															if (soundonoff)
																sound_uakMP
																		.start();
															score++;
															scoreTV.setText(Integer
																	.toString(score));
															robberIV.setClickable(false);
															robberIV.setEnabled(false);// 사용 불가
															robberIV.setVisibility(View.INVISIBLE);
														}
													});

											// This check runs on the tick after count is lowered.
											// A score reached by a tap is noticed on the next
											// tick, up to 2000 ms later. The game also ends after
											// the 20th robber, when count reaches 0.
											if (score == Integer
													.parseInt(missionAnswer.get(
															missionNumber))
													|| count == 0) {
												// Both the task and the dialog must end here. The
												// dialog cannot be closed by touch or back, so this
												// is the only place in this method that closes it.
												myTask.cancel();
												dialogGameScreen.cancel();

												if (score == Integer
														.parseInt(missionAnswer.get(
																missionNumber))) {
													if (soundonoff) {
														sound_rightMP
																.start();
													}
													missionComplete = 1;
													correctAnswer = 1;
													correctAnserNumber++;

													// 팝업창으로 메세지 출력
													LayoutInflater inflater2 = getLayoutInflater();
													LinearLayout layout2 = (LinearLayout) inflater2.inflate(R.layout.toast_image, null);
								
													ImageView msgIV = (ImageView) layout2.findViewById(R.id.msgIV);
													msgIV.setBackgroundResource(R.drawable.message_right_1);

													final Toast toast = Toast.makeText(StartGroupActivity.this, "", Toast.LENGTH_SHORT);
													toast.setGravity(Gravity.CENTER, 0, 0);
													toast.setView(layout2);
													toast.show();
													new Handler().postDelayed(
													new Runnable() {
														public void run() {
														toast.cancel();
														}
													}, 900);

												} else {
													if (soundonoff)
														sound_wrongMP
																.start();

													missionComplete = 1;
													correctAnswer = 0;
													missionTryNumber++;
													// This branch resets count and score for the next
													// attempt. The success branch leaves both values as
													// they are.
													count = 20;
													score = 0;

													// 팝업창으로 메세지 출력
													LayoutInflater inflater2 = getLayoutInflater();
													LinearLayout layout2 = (LinearLayout) inflater2.inflate(R.layout.toast_image, null);
								
													ImageView msgIV = (ImageView) layout2.findViewById(R.id.msgIV);
													msgIV.setBackgroundResource(R.drawable.message_wrong);

													final Toast toast = Toast.makeText(StartGroupActivity.this, "", Toast.LENGTH_SHORT);
													toast.setGravity(Gravity.CENTER, 0, 0);
													toast.setView(layout2);
													toast.show();
													new Handler().postDelayed(
													new Runnable() {
														public void run() {
														toast.cancel();
														}
													}, 900);


													// 처음 틀렸으면 다시 시도 메세지 출력
													Handler handler_again = new Handler() {
														@Override
														public void handleMessage(
																Message msg) {
															super.handleMessage(msg);

															if (missionTryNumber == 1) {
																
																LayoutInflater inflater2 = getLayoutInflater();
																LinearLayout layout2 = (LinearLayout) inflater2.inflate(R.layout.toast_image, null);
											
																ImageView msgIV = (ImageView) layout2.findViewById(R.id.msgIV);
																msgIV.setBackgroundResource(R.drawable.message_again);

																final Toast toast = Toast.makeText(StartGroupActivity.this, "", Toast.LENGTH_SHORT);
																toast.setGravity(Gravity.CENTER, 0, 0);
																toast.setView(layout2);
																toast.show();
																new Handler().postDelayed(
																new Runnable() {
																	public void run() {
																	toast.cancel();
																	}
																}, 900);
															}
														}
													};
													handler_again
															.sendEmptyMessageDelayed(
																	0,
																	1000);

												}

												// 두번 틀렸거나 정답을 맞췄을 경우
												if (missionTryNumber == 2
														|| correctAnswer == 1) {
													// This branch closes the mission after the second
													// failed round or on success. After a first failed
													// round, the player must tap the start button again.
													missionTryNumber = 0;// 초기화
													// 다음 미션 진행
													Handler handler = new Handler() {
														@Override
														public void handleMessage(
																Message msg) {
															super.handleMessage(msg);
															groupmissionLL.setVisibility(View.INVISIBLE);

															missionplaytime = false;
															missionplaytime_2 = false;
															exitBTN.setEnabled(true);
															resultMission();
														}
													};
													// The mission closes 100 ms after the game dialog is
													// cancelled.
													handler.sendEmptyMessageDelayed(
															0, 100);
												}// if
											} // 종료 [점수를 채웠거나 도적이 모두 지나갔을 경우]
										}
									});

								} // run
							}; // TimerTask

							Timer timer = new Timer();
							// The first robber appears after 2000 ms and then one every 2000 ms.
							// With count = 20, a round lasts about 40 s.
							timer.schedule(myTask, 2000, 2000);

							dialogGameScreen = new Dialog(StartGroupActivity.this);
							dialogGameScreen.requestWindowFeature(Window.FEATURE_NO_TITLE);
							dialogGameScreen.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
							// The game layout fills a borderless, transparent dialog.
							dialogGameScreen.setContentView(layout);
							// 바깥 레이어 클릭시 닫히지 않도록
							dialogGameScreen.setCanceledOnTouchOutside(false);
							// 뒤로가기로 닫히지 않도록
							dialogGameScreen.setCancelable(false);

							WindowManager.LayoutParams params = dialogGameScreen.getWindow().getAttributes();
							// The dialog is sized to the full display, using the same size that
							// bounds the robber positions.
							params.width = size.x;
							params.height = size.y;
							dialogGameScreen.getWindow().setAttributes(params);

							dialogGameScreen.show();

						} // (해당 장소에 위치하고 있을 때) else if

					}
				});

				break;
			}

			// QR코드 스캔
			case "1000": {
				showMap();
				missionContentLL.removeAllViews();

				missionTextLayout = (LinearLayout) li.inflate(R.layout.window_mission_qrcode, null);
				missionContentLL.addView(missionTextLayout);

				TextView missionInputTVqc9 = (TextView) missionTextLayout.findViewById(R.id.missionInputTV);
				missionInputTVqc9.setText(missionContents.get(missionNumber));

				qrurl = (TextView) missionTextLayout.findViewById(R.id.textname);
				qrurl.setText("");

				showHint(missionNumber, missionContentLL);
				groupmissionLL.setVisibility(View.VISIBLE);
				missionplaytime = true;

				exitBTN.setEnabled(false);
				// The scan result comes back to this activity, not to this listener.
				qrScan = new IntentIntegrator(this);

				// camermission is set both here and on each scan tap.
				camermission = 1;

				Button buttonscan2 = (Button) missionTextLayout.findViewById(R.id.buttonscan);
				buttonscan2.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								camermission = 1;
								if (soundonoff)
									sound_buttonclickMP.start();

								// Each tap starts a new scan with the same prompt.
								qrScan.setPrompt("QR코드 Scanning...");
								qrScan.initiateScan();
							}
						});
				break;
			}

			default:
				break;

			}// switch
		}

		// 미션 제한시간 받아오기
		if (missionplaytime == true) {

			// The server keys this lookup by posTemp, not by missionNumber.
			data = "?select=timedata&bag_num=" + bagnum
					+ "&m_num=" + posTemp;
			String stringtime = sc.getCouponData("BA_PLAYDATA.php", data);
			// This block runs whenever missionplaytime is true. That includes calls where the
			// switch was skipped, because the flag is still set from an earlier mission.
			if (stringtime.equals("0") == false) {
				// The reply is "<start time>/<minutes>". A reply of "0" means no limit, and the
				// whole block is skipped. A reply without '/' makes indexOf return -1, and the
				// substring below throws.
				int a = stringtime.indexOf('/');

				String strtime = stringtime.substring(0, a);
				int min = Integer.parseInt(stringtime.substring(a + 1, stringtime.length()));
				long m;

				// getInstance() starts from the current moment, and set() leaves the millisecond
				// field alone. The computed start time therefore carries the current 0 to 999 ms.
				Calendar now = Calendar.getInstance();

				// The start time is read by fixed character positions, laid out as
				// YYYY?MM?DD?hh?mm?ss. Year is 0-4, month 5-7, day 8-10, hour 11-13, minute 14-16
				// and second 17-19. Any separator character is accepted because it is never read.
				int year = Integer.parseInt(strtime.substring(0, 4));
				// Calendar months count from 0, so the server's month 1 becomes 0.
				int month = Integer.parseInt(strtime.substring(5, 7)) - 1;
				int date = Integer.parseInt(strtime.substring(8, 10));
				int hour = Integer.parseInt(strtime.substring(11, 13));
				int minute = Integer.parseInt(strtime.substring(14, 16));
				int second = Integer.parseInt(strtime.substring(17, 19));

				now.set(year, month, date, hour, minute, second);

				m = now.getTimeInMillis();
				// The deadline is the server start time plus min minutes. For example, min = 30
				// adds 1000 * 60 * 30 = 1,800,000 ms. The product is int arithmetic, so a min
				// above 35791 overflows before it is added to the long.
				missionplaytime0 = m + 1000 * 60 * min;
				// A limit of 0 minutes still sets missionplaytime0, but it leaves the timer flag
				// off.
				if (min != 0) {
					missionplaytime_2 = true;
				}
			}
		}
	}

}
