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
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import java.io.File;
import java.util.ArrayList;
import net.daum.mf.map.api.MapPOIItem;
import net.daum.mf.map.api.MapPoint;
import net.daum.mf.map.api.MapView;

public class EvengoActivity extends Activity 
		implements  GoogleMap.OnMarkerClickListener,OnMapReadyCallback,MapView.MapViewEventListener,MapView.POIItemEventListener,MapView.CurrentLocationEventListener {

	Activity activity;
	ServerConnect sc;
	boolean threadcontrol=true;
	boolean missionIng;
	boolean mapchange; //미션 생각시 맵 변경
	MapView mapView;
	
	ArrayList <String> ptm_auto = new ArrayList<String>();
	ArrayList <String> marker2 = new ArrayList<String>();
	int checkstart;;
	int missionNumber=0;
	int missionType2_num=0; boolean missionType2_ing=false, missionType3_ing=false;
	int missionComplete=0;
	int correctAnswer=0;
	int correctAnserNumber=0;
	int missionTryNumber=0;
	double latitude = 0;
	double longitude = 0;
	int dialogWidth=0;
	int mission5_success=0;
	//오브젝트 좌표
	double missionType6_object1, mission6_gps1Left,mission6_gps1Right ;
	double missionType6_object2,mission6_gps2up,mission6_gps2down;
	int missionType6_timer=0; boolean missionType6_ing=false;
	int mission6_success=0;

	Message message;
	boolean soundonoff=true;
	MediaPlayer sound_rightMP;
	boolean missionType4_ing;

	CthreadHandler settimetext;
	RelativeLayout container;
	FrameLayout googlemapview;
	LatLng positionZone;
	Button exitBTN;

	SharedPreferences processInfo;
	SharedPreferences.Editor editor;
	String data;
	int bagnum,room_state,roomType;
	String userPhone;

	long startplaytime,endtime,nowtime,roomPlayTime,playtime; //시작시간,현재시간,경과시간,제한시간,남은시간
	long missionplaytime0=0,missionplaytime3=0;
	boolean missionplaytime=false,missionplaytime_2=false;
	int tutorial;

	LinearLayout groupmissionLL; //팀전
	TextView teamflag1,teamflag2,teamflag3,teamflag4,mission_tongnum,mission_tongnum2,timetextview;
	boolean changeCamer=true,missionLink;
	int teamCount,smartmissioncount;

	int notice_count = 0;
	int notice_team = 0;
	String notice_text1 = "", notice_text2 = "";
	TextView view_notice1, view_notice2;

	int sucess_count=0, fail_count=0;
	int groupTeamflag1, groupTeamflag2, groupTeamflag3, groupTeamflag4;

	int markerani=0;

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
									resultMission();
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
}
