package com.garlador.balbadak;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import java.io.File;
import java.util.ArrayList;

/*
 * Timer handler that updates the play clock, the mission timers, the
 * notice text and the moving marker for the mission screen.
 */
public class EvengoENActivity extends Activity implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener,
        GoogleMap.OnMarkerClickListener, GoogleMap.OnMapLongClickListener, OnMapReadyCallback, GoogleMap.OnCameraMoveStartedListener,
        GoogleMap.OnCameraMoveListener, GoogleMap.OnCameraMoveCanceledListener, GoogleMap.OnCameraIdleListener {

	ArrayList<String> ptm_auto = new ArrayList<String>();

	ArrayList<String> marker2 = new ArrayList<String>();

	// 임무 번호
	int missionNumber = 0;
	// 임무 완료 여부
	int missionComplete = 0;
	// 임무 정답 여부
	int correctAnswer = 0;
	// 임무 정답 개수
	int correctAnserNumber = 0;
	// 임무 수행 시간
	long playtime;
	// 임무 종료 시간
	long endtime;
	// 임무 시도 횟수
	int missionTryNumber = 0;

	int room_state;
	double latitude = 0.0;
	double longitude = 0.0;

	String data;

	Button exitBTN;

	boolean mapchange;

	MediaPlayer sound_rightMP;

	String userPhone;

	int bagnum;

	int roomType;

	ServerConnect sc;
	boolean soundonoff = true;

	Activity activity;

	boolean missionType2_ing;
	int missionType2_num;
	Circle missionType2circle;

	Message message;
	boolean missionType3_ing;
	boolean missionType4_ing;

	TextView timetextview;

	long missionplaytime0 = 0;

	TextView teamflag1;
	TextView teamflag2;
	TextView teamflag3;
	TextView teamflag4;
	int groupTeamflag1;
	int groupTeamflag2;
	int groupTeamflag3;
	int groupTeamflag4;
	TextView view_notice1;
	TextView view_notice2;


	LinearLayout groupmissionLL;
	int teamCount;
	LatLng positionZone = null;

	boolean missionIng = false;
	boolean missionLink = false;
	int tutorial;
	boolean threadcontrol = true;

	int checkstart;
	int dialogWidth;
	SharedPreferences.Editor editor;
	SharedPreferences processInfo;
	GoogleMap map;
	int mission5_success;
	double mission6_gps1Left;
	double mission6_gps1Right;
	double mission6_gps2down;
	double mission6_gps2up;
	int mission6_success;
	boolean missionType6_ing;
	Marker missionType6_marker;
	double missionType6_object1;
	double missionType6_object2;
	int missionType6_timer;
	TextView mission_tongnum;
	TextView mission_tongnum2;
	int smartmissioncount;
	long missionplaytime3 = 0L;
	boolean missionplaytime = false;
	boolean missionplaytime_2 = false;
	boolean changeCamer = true;
	int notice_count = 0;
	int notice_team = 0;
	String notice_text1 = "";
	String notice_text2 = "";
	int sucess_count = 0;
	int fail_count = 0;
	int markerani;

	class CthreadHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// 임무 수행시간 변경 부분
			if(room_state==1){
				String timetext=null;

				// A negative remainder is clamped so the clock never shows a negative time, and so
				// the playtime==0 end check below still fires.
				if (playtime<0) {
					playtime=0;
				}
				// Past the tutorial stage the clock is forced to zero, which ends the game below
				// unless roomType is 20.
				if(tutorial>2){
					playtime = 0;
				}
				// For example, 3,723,000 ms gives 1 h, 2 min, 3 s, shown as "01:02.03".
				int hours = (int) (playtime / (60 * 60 * 1000));
				int minutes = (int) ((playtime % (60 * 60 * 1000)) / (60 * 1000));
				int seconds = (int) ((playtime % (60 * 60 * 1000))% (60 * 1000) / 1000);
				String ho = String.valueOf(hours);
				String mi = String.valueOf(minutes);
				String sec = String.valueOf(seconds);
				if(hours<10){
					ho="0"+hours;
				}
				if(minutes<10){
					mi="0"+minutes;
				}
				if(seconds<10){
					sec="0"+seconds;
				}
				if(roomType != 20){
					timetext = getString(R.string.start_time_limit)+' '+ho+":"+mi+"."+sec;
					timetextview.setText(timetext);
				}else{
					timetext =getString(R.string.start_ing);
					timetextview.setText(timetext);
				}

				// Any positive value starts a countdown. Starting from 1, the result is handled on
				// the fifth tick, when the value reaches 6. Resetting it to 0 stops the count.
				if(mission5_success > 0){// 미션5 성공 후 몇 틱 기다렸다가 결과 처리
					mission5_success++;
					if(mission5_success>5){

						editor.putInt("picture",0);
						editor.apply();
						mission5_success=0;
						if(soundonoff==true)
							sound_rightMP.start();
						missionComplete = 1;
						correctAnswer=1;
						missionTryNumber++;
						correctAnserNumber++;
						LayoutInflater inflater1 = getLayoutInflater();
						View layout1 = inflater1.inflate(R.layout.toast_image, null);
						ImageView iv1 = (ImageView)layout1.findViewById(R.id.msgIV);
						iv1.setBackgroundResource(R.drawable.message_right_1); //불러올 이미지 지정
						final Toast toast1 = Toast.makeText(EvengoENActivity.this, "", Toast.LENGTH_SHORT);
						toast1.setGravity(Gravity.CENTER, 0, 0);		//정가운데 위치시키기
						toast1.setView(layout1);
						//보여주기
						toast1.show();
						Handler mHandler = new Handler();
						Runnable r = new Runnable() {
							@Override
							public void run() {
								toast1.cancel();
							}
						};
						// The toast is cancelled after 900 ms, which is shorter than LENGTH_SHORT.
						mHandler.postDelayed(r, 900); //딜레이 타임 조절

						if (missionTryNumber > 1 || correctAnswer == 1) {
							missionTryNumber = 0;
							Handler handler1 = new Handler() {
								@SuppressLint("ResourceAsColor")
								@Override
								public void handleMessage(Message msg) {
									super.handleMessage(msg);
									missionplaytime = false;
									missionplaytime_2 = false;
									resultMission();
									SharedPreferences.Editor editor = processInfo.edit();

									// Missions marked "1" in ptm_auto are left out of the success
									// and fail tallies. ptm_auto must hold an entry for
									// missionNumber.
									if(!ptm_auto.get(missionNumber).equals("1")){
										if(correctAnswer==1){
											sucess_count++;
										}else{
											fail_count++;
										}
										editor.putInt("sucess_count", sucess_count);
										editor.putInt("fail_count", fail_count);
										editor.apply();
									}

									// A linked mission skips the server tally and shows the link
									// dialog, clearing the flag so it applies once.
									if(!missionLink){
										data = "?select=missionsf&bag_num="+bagnum + "&phone="+userPhone;
										String return_message = sc.getCouponData("BA_RESULTMISSION.php",data );
										int sucess_number;
										int fail_number;
										// The reply is expected as "success:fail", e.g. "3:1"
										// gives 3 and 1. A reply without ':' makes substring
										// throw, and a null reply throws too; both fall back to
										// the local tallies.
										try{
											// "성공수:실패수" 형식
											int idx = return_message.indexOf(':');
											String mp_SuccessNummber=return_message.substring(0, idx);
											String mp_FailNummber = return_message.substring(idx+1,return_message.length());
											sucess_number = Integer.parseInt(mp_SuccessNummber);
											fail_number = Integer.parseInt(mp_FailNummber);
										}catch(Exception e){
											sucess_number = sucess_count;
											fail_number = fail_count;
										}
										if (correctAnswer == 1) {

											// 단체미션결과보고 팝업
											if(roomType == 1||roomType == 11){
												data = "?select=singlesuccess&bag_num="+bagnum + "&phone="+userPhone;
												String return_message2 = sc.getCouponData("BA_RESULTMISSION.php",data );
												viewCustomDialog(0, return_message2, getString(R.string.ok), "", R.layout.dialog_custom9, R.drawable.style_button3, 4);
											}else if(roomType == 20){
												data = "?select=krzonesuccessgift2&bag_num="+bagnum + "&phone="+userPhone;
												String return_message2 = sc.getCouponData("BA_RESULTMISSION.php",data );
												viewCustomDialog(0, return_message2, getString(R.string.ok), "", R.layout.dialog_custom9, R.drawable.style_button3, 4);

											}else {
												viewCustomDialog(dialogWidth, getString(R.string.start_result1)+getString(R.string.start_result3)+' '+sucess_number+' '+getString(R.string.start_result5)+"\n"+getString(R.string.start_result4)+' '+fail_number+' '+getString(R.string.start_result5), getString(R.string.ok),"", R.layout.dialog_custom2, R.drawable.style_button3, 4);
											}

										} else {
											viewCustomDialog(dialogWidth, getString(R.string.start_result2)+getString(R.string.start_result3)+' '+sucess_number+' '+getString(R.string.start_result5)+"\n"+getString(R.string.start_result4)+' '+fail_number+' '+getString(R.string.start_result5), getString(R.string.ok),"", R.layout.dialog_custom2, R.drawable.style_button3, 4);
										}
									}else{
										missionLink=false;
										viewCustomDialog(dialogWidth, getString(R.string.start_missionlink), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 4);
									}
									// The answer flag is reset only after the dialog is built,
									// because the branches above read it.
									correctAnswer = 0;

								}
							};
							// The result dialog appears 700 ms later, after the 900 ms toast has
							// mostly run.
							handler1.sendEmptyMessageDelayed(0, 700);

							groupmissionLL.setVisibility(View.INVISIBLE);
							exitBTN.setEnabled(true);

						}
					}
				}

				if(missionType6_ing){

					if(mission6_success>0){
						missionType6_ing= false;
						missionType6_marker.remove();
						missionType6_marker = null;
						missionType4_success();
					}else{
						missionType6_timer++;

						// The counter reaches 6 before the redraw, so the moving target is redrawn
						// every sixth tick.
						if(missionType6_timer > 5){

							// Clearing the map also removes the previous target marker, so only
							// one copy is drawn.
							map.clear();
							DisplayMetrics metrics = getResources().getDisplayMetrics();

							missionType6_timer = 0;
							//라운드 좌표에 마커 표시
							MarkerOptions options = new MarkerOptions();
							options.title(getString(R.string.start_target));
							options.position(new LatLng(missionType6_object1, missionType6_object2));
							Bitmap bmp = null;
							// An empty marker2 entry, or a file that fails to decode, falls back
							// to the yellow default marker.
							if(!marker2.get(missionNumber).equals("")) {
								File fileLocation = new File(Environment.getExternalStoragePublicDirectory(
										Environment.DIRECTORY_PICTURES), "balbadak");

								String fpath = fileLocation.getPath() + File.separator+ marker2.get(missionNumber);
								bmp = BitmapFactory.decodeFile(fpath);
								if(bmp != null){
									// Scaled by screen density, e.g. a 40x40 image at density 2.0
									// becomes 80x80.
									bmp = Bitmap.createScaledBitmap(bmp, Math.round(bmp.getWidth() * metrics.density), Math.round(bmp.getHeight() * metrics.density), true);
								}
							}
							if(bmp != null){
								options.icon(BitmapDescriptorFactory.fromBitmap(bmp));
							}else{
								options.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_YELLOW));
							}
							missionType6_marker = map.addMarker(options);
							missionType6_marker.setTag(1060);			//태그 번호 설정



							// Without a zone centre the target is redrawn in place and does not
							// move.
							if(positionZone != null){

								// 대상을 중심에서 멀어지게 옮기고, 경계에 닿으면 다른 축으로 비켜 간다
								if(missionType6_object1 < positionZone.latitude){
									missionType6_object1 = missionType6_object1 - 0.000005;
								}else{
									missionType6_object1 = missionType6_object1 + 0.000005;
								}

								if(missionType6_object1 < mission6_gps1Left){
									missionType6_object1 = mission6_gps1Left;
									missionType6_object2 = missionType6_object2 - 0.000005;
								}
								if(missionType6_object1 > mission6_gps1Right){
									missionType6_object1 = mission6_gps1Right;
									missionType6_object2 = missionType6_object2 + 0.000005;
								}
								if(missionType6_object2 < positionZone.longitude){
									missionType6_object2 = missionType6_object2 - 0.000005;
								}else{
									missionType6_object2 = missionType6_object2 + 0.000005;
								}
								if(missionType6_object2 > mission6_gps2up){
									missionType6_object2 = mission6_gps2up;
									missionType6_object1 = missionType6_object1 + 0.000005;
								}
								if(missionType6_object2 < mission6_gps2down){
									missionType6_object2 = mission6_gps2down;
									missionType6_object1 = missionType6_object1 - 0.000005;
								}
							}
						}
					}
				}

				// 게임이 종료된 경우의 부분
				if(roomType != 20){
					if(playtime==0){
						checkstart = 2;
						threadcontrol = false;
						groupResult();
					}
				}
				// Four or more smart missions end the game in any room type.
				if(smartmissioncount >= 4){
					playtime = 0;
					checkstart = 2;
					threadcontrol = false;

					groupResult();
				}
			}
			//팀 별 깃발 변경 부분
			if(roomType == 3){
				teamflag1.setText(""+groupTeamflag1);
				teamflag2.setText(""+groupTeamflag2);
				// Only team counts of 3 or 4 show the extra flags. Any other count shows the first
				// two only.
				if(teamCount == 3){
					teamflag3.setText(""+groupTeamflag3);
				}else if(teamCount == 4){
					teamflag3.setText(""+groupTeamflag3);
					teamflag4.setText(""+groupTeamflag4);
				}
			}
			if(missionplaytime==true&& missionplaytime_2==true ){

				// When this value drops below zero the mission has run out of time. All
				// mission-type state is then cleared and the exit button is re-enabled.
				missionplaytime3=missionplaytime0-endtime;
				if(missionplaytime3<0){

					missionplaytime3 = 0;
					viewCustomDialog(dialogWidth, getString(R.string.start_timefail), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 4);

					if(missionType2_ing){
						missionType2_ing = false;
						missionType2_num = 0;
						missionType2circle.remove();
					}
					if(missionType3_ing){
						missionType3_ing = false;
					}

					if(missionType4_ing){
						missionType4_ing = false;
						mapchange = false;
						// The camera returns to the zone centre, so positionZone must be set while
						// mission 4 runs.
						map.moveCamera(CameraUpdateFactory.newLatLng(positionZone));
					}
					if(mission5_success > 0){
						editor.putInt("picture",0);
						editor.apply();
						mission5_success=0;

					}

					if(missionType6_ing){
						missionType6_ing = false;
					}

					groupmissionLL.setVisibility(View.INVISIBLE);
					missionplaytime=false;
					missionplaytime_2 = false;
					exitBTN.setEnabled(true);
					// correctAnswer is zeroed before the tally, so a timed-out mission always
					// counts as a failure.
					correctAnswer = 0;
					if(correctAnswer==1){
						sucess_count++;
					}else{
						fail_count++;
					}

					SharedPreferences.Editor editor = processInfo.edit();
					editor.putInt("sucess_count", sucess_count);
					editor.putInt("fail_count", fail_count);
					editor.apply();
					resultMission();
				}
				int hours = (int) (missionplaytime3 / (60 * 60 * 1000));
				int minutes = (int) ((missionplaytime3 % (60 * 60 * 1000)) / (60 * 1000));
				int seconds = (int) ((missionplaytime3 % (60 * 60 * 1000))% (60 * 1000) / 1000);
				String ho = String.valueOf(hours);
				String mi = String.valueOf(minutes);
				String sec = String.valueOf(seconds);
				if(hours<10){
					ho="0"+hours;
				}
				if(minutes<10){
					mi="0"+minutes;
				}
				if(seconds<10){
					sec="0"+seconds;
				}
				mission_tongnum.setText(getString(R.string.start_mission)+missionNumber);
				mission_tongnum2.setText(getString(R.string.start_time_limit2)+":"+ho+":"+mi+":"+sec);
			}

			// The flags are refreshed once each time changeCamer is raised.
			if(changeCamer){
				updateflag();
				changeCamer = false;
			}

			if (!missionIng) {
				markerani++;
				// The counter is reset every time it reaches 1, so animarker runs on every tick
				// while no mission is active.
				if (markerani >= 1) {
					markerani = 0;
					animarker();

				}
			}
			// This handler never increments notice_count. It only shows the notice while the count
			// is positive and clears it once it passes 30.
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
	}

}
