package com.garlador.balbadak;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.media.MediaPlayer;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.widget.Button;
import android.widget.Toast;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

public class EvengoENActivity extends Activity implements GoogleApiClient.ConnectionCallbacks, // 서비스연결 확인
GoogleApiClient.OnConnectionFailedListener, // 서비스 연결 실패 확인
LocationListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnMapLongClickListener,OnMapReadyCallback,
GoogleMap.OnCameraMoveStartedListener, GoogleMap.OnCameraMoveListener, GoogleMap.OnCameraMoveCanceledListener,
GoogleMap.OnCameraIdleListener{
	GoogleMap map;
	
	Marker warp_my;
	Marker warp_goal;

	ArrayList<String> missionCode = new ArrayList<String>();	// Table S_MISSION_CODE SAVE
	ArrayList<Double> missionLatitude = new ArrayList<Double>();
	ArrayList<Double> missionLongitude = new ArrayList<Double>();
	ArrayList<Integer> flagActive = new ArrayList<Integer>();
	ArrayList<Integer> ingmission = new ArrayList<Integer>();
	ArrayList<Double> missionLatitude2 = new ArrayList<Double>();
	ArrayList<Double> missionLongitude2 = new ArrayList<Double>();
	ArrayList<String> marker2 = new ArrayList<String>();
	ArrayList<String> marker3 = new ArrayList<String>();
	
	int missionCount;
	int bagnum;	// 보따리 테이블 번호
	int missionNumber = 0;
	int missionType3_goal;	// 3번 미션 도착 마커
	int missionType4_goal;
	int missionType4_num;
	double missionType6_object1;
	double missionType6_object2;


	
	double warpMypoint1;
	double warpMypoint2;
	double warpMypoint5;
	double warpMypoint6;
	int mission6_success;
	LatLng warppoint2;
	int room_state;
	
	boolean mapchange;
	
	boolean missionIng;
	boolean missionType3_ing; // 3번 미션 진행 여부
	boolean missionType4_ing;
	String userPhone;
	int bagteam; // 팀
	boolean soundonoff = true;

	int posTemp;
	
	String data;

	ServerConnect sc;
	long missionplaytime1 = 0;
	long missionplaytime2 = 0;
	long missionplaytime3 = 0;
	
	private ArrayList<Data_Flag> flagInfo1 = new ArrayList<Data_Flag>();
	
	SharedPreferences.Editor editor;
	
	Button giveup;
	
	LatLng positionZone;
	
	MediaPlayer sound_buttonclickMP;

	boolean changeCamer = true;
		
	// 마커 터치 이벤트 발생 시 호출 됨
		@Override
		public boolean onMarkerClick(Marker marker) {
			// The click sound plays only while sound is switched on.
			if(soundonoff)
				sound_buttonclickMP.start();
			// distanceBetween writes the distance in metres into results[0]. Only one slot is
			// needed because bearings are not requested.
			float[] results = new float[1];
			// Every marker must carry an Integer tag. Flag markers use their list index, and the
			// warp markers get 700 (goal) and 100 (own position). A tag that is not an Integer
			// throws ClassCastException.
			posTemp = (Integer) marker.getTag();

			if (posTemp == 700) { // 걸어서 이동
				try {
					Location.distanceBetween(missionLatitude2.get(missionType4_num),
							missionLongitude2.get(missionType4_num), warpMypoint1, warpMypoint2, results);
				} catch (NullPointerException e) {
					results[0] = 0;
				}
				if (results[0] >= 0) {
					missionType4_ing = false;
					mapchange = false;
					// Tag 700 ends the type 4 warp. The camera returns to positionZone before
					// missionType4_success runs.
					map.moveCamera(CameraUpdateFactory.newLatLng(positionZone));
					missionType4_success();
				} else
					Toast.makeText(this, getString(R.string.start_distance3), Toast.LENGTH_LONG).show();
			}

			if (posTemp == 1060) {
				try {
					Location.distanceBetween(positionZone.latitude,
							positionZone.longitude, missionType6_object1, missionType6_object2,
							results);
				} catch (NullPointerException e) {
					results[0] = 0;
				}
					if (results[0] > 0) {
						mission6_success = 1;
					} else
						Toast.makeText(this, getString(R.string.start_distance), Toast.LENGTH_LONG).show();
			}
			// Flag tags index missionLatitude, missionLongitude, ingmission, flagActive and
			// missionCode directly, so these lists must hold an entry at every tag up to
			// missionCount.
			if (posTemp <= missionCount) { // 플래그 진입
				try {
					Location.distanceBetween(positionZone.latitude,
							positionZone.longitude, missionLatitude.get(posTemp), missionLongitude.get(posTemp),
							results);
				} catch (NullPointerException e) {
					results[0] = 0;
				}
				// Flags cannot be entered while room_state is 0.
				if(room_state == 0) // 방이 시작하지 않았을 때
					Toast.makeText(this, getString(R.string.start_startcheck2), Toast.LENGTH_LONG).show();
				else {
					if (results[0] >= 0) {
						if (ingmission.get(posTemp) > 0) {
							if (!missionIng) {
								// 미션 코드는 숫자 형식만 확인하고, 판정은 항상 "1" 기준
								Integer.parseInt(missionCode.get(posTemp));
								String dbBMI = "1";
								if (!dbBMI.equals("1") && !dbBMI.equals("4") && !dbBMI.equals("5") && !dbBMI.equals("8")
										&& !dbBMI.equals("9")) {
									if(dbBMI.equals("0"))
										Toast.makeText(this, getString(R.string.start_mission_ing), Toast.LENGTH_LONG)
												.show();
									else
										Toast.makeText(this, getString(R.string.start_same_team), Toast.LENGTH_LONG)
												.show();
								} else {
									// missionNumber records the started flag. Later clicks on that
									// same tag reopen it through startMission instead of showing a
									// toast.
									missionNumber = posTemp;
									missionIng = true;
									giveup.setVisibility(Button.VISIBLE);
									startMission();
								}
							}

							else if (missionType3_ing) {// Type3미션 진행
														// 중

								if (posTemp == missionType3_goal) { // 목적지
																	// 클릭한 경우
									missionType3_ing = false;
									missionType3_success();
								} else if (posTemp == missionNumber) { // 현재
																		// 진행중인
																		// 마커를
																		// 클릭한
																		// 경우
									startMission();
								}
							}

							else if (missionType4_ing) {// Type4미션 진행중
								if (posTemp == missionType4_goal) { // 목적지
																	// 클릭한 경우

									map.clear();
									final DisplayMetrics metrics = getResources().getDisplayMetrics();
									File f = new File(Environment.getExternalStoragePublicDirectory(
											Environment.DIRECTORY_PICTURES), "balbadak");
									// The marker image is loaded from the shared Pictures/balbadak
									// folder. If it cannot be decoded, the bundled ic_map_arrive
									// icon is used instead.
									Bitmap bitmap4 = BitmapFactory.decodeFile(f.getPath() + File.separator + marker2.get(missionType4_num));
									if (bitmap4 != null) {
										// Images are scaled by screen density, so a 40 px image
										// becomes 80 px at density 2.0.
										Bitmap scaled4 = Bitmap.createScaledBitmap(bitmap4, // 마커 이미지 리사이즈
												Math.round(bitmap4.getWidth() * metrics.density),
												Math.round(bitmap4.getHeight() * metrics.density), true);
									
									warppoint2 = new LatLng(missionLatitude2.get(missionType4_num),
											missionLongitude2.get(missionType4_num));
									
									map.moveCamera(CameraUpdateFactory.newLatLng(warppoint2));
									Marker m = map.addMarker(new MarkerOptions().position(warppoint2)
											.title(getString(R.string.start_goal))
											.icon(BitmapDescriptorFactory.fromBitmap(scaled4)));
									warp_goal = m;
									m.setTag(700);
									} else {
										warppoint2 = new LatLng(missionLatitude2.get(missionType4_num),
												missionLongitude2.get(missionType4_num));
										
										map.moveCamera(CameraUpdateFactory.newLatLng(warppoint2));
										Marker m = map.addMarker(new MarkerOptions().position(warppoint2)
												.title(getString(R.string.start_goal))
												.icon(BitmapDescriptorFactory
														.fromResource(R.drawable.ic_map_arrive)));
										warp_goal = m;
										m.setTag(700);
									}
									// An empty marker3 name means the own-position marker uses the
									// default charactor drawable.
									if (!marker3.get(missionType4_num).equals("")) {
										File f2 = new File(Environment.getExternalStoragePublicDirectory(
												Environment.DIRECTORY_PICTURES), "balbadak");
										Bitmap bitmap5 = BitmapFactory.decodeFile(f2.getPath() + File.separator + marker3.get(missionType4_num));
										if (bitmap5 != null) {
											Bitmap scaled5 = Bitmap.createScaledBitmap(bitmap5, // 마커 이미지 리사이즈
													Math.round(bitmap5.getWidth() * metrics.density),
													Math.round(bitmap5.getHeight() * metrics.density), true);
											
											warppoint2 = new LatLng(warpMypoint1, warpMypoint2);
											Marker m = map.addMarker(new MarkerOptions().position(warppoint2)
													.title(getString(R.string.start_mypoint))
													.icon(BitmapDescriptorFactory.fromBitmap(scaled5)));
											warp_my = m;
											m.setTag(100);
										} else {
											warppoint2 = new LatLng(warpMypoint1, warpMypoint2);
											Marker m = map.addMarker(new MarkerOptions().position(warppoint2)
													.title(getString(R.string.start_mypoint))
													.icon(BitmapDescriptorFactory
															.fromResource(R.drawable.charactor)));
											warp_my = m;
											m.setTag(100);
										}
									} else {
										warppoint2 = new LatLng(warpMypoint1, warpMypoint2);
										Marker m = map.addMarker(new MarkerOptions().position(warppoint2)
												.title(getString(R.string.start_mypoint))
												.icon(BitmapDescriptorFactory.fromResource(R.drawable.charactor)));
										warp_my = m;
										m.setTag(100);
									}
									// The current zone is kept as the return point, and mapchange
									// marks that the warp view is showing.
									warpMypoint5 = positionZone.latitude;
									warpMypoint6 = positionZone.longitude;
									mapchange = true;
								} else if (posTemp == missionNumber) { // 현재
																		// 진행중인
																		// 마커를
																		// 클릭한
																		// 경우
									startMission();
								}
							} else {

								if (posTemp == missionNumber) { // 현재 진행중인 마커를
																// 클릭한 경우
									startMission();
								} else
									Toast.makeText(this, getString(R.string.start_mission_ing2), Toast.LENGTH_LONG)
											.show();
							}
						}

						else {
							if (missionType3_ing) {
								if (posTemp == missionType3_goal) { // 목적지 클릭한
																	// 경우
									missionType3_ing = false;
									missionType3_success();
								}
							} else if (missionType4_ing) {
								if (posTemp == missionType4_goal) { // 목적지 클릭한
																	// 경우
									map.clear();
									final DisplayMetrics metrics2 = getResources().getDisplayMetrics();
									File f = new File(Environment.getExternalStoragePublicDirectory(
											Environment.DIRECTORY_PICTURES), "balbadak");
									Bitmap bitmap5 = BitmapFactory.decodeFile(f.getPath() + File.separator + marker2.get(missionType4_num));
									if (bitmap5 != null) {
										Bitmap scaled5 = Bitmap.createScaledBitmap(bitmap5, // 마커 이미지 리사이즈
												Math.round(bitmap5.getWidth() * metrics2.density),
												Math.round(bitmap5.getHeight() * metrics2.density), true);
										
										warppoint2 = new LatLng(missionLatitude2.get(missionType4_num),
												missionLongitude2.get(missionType4_num));
										map.moveCamera(CameraUpdateFactory.newLatLng(warppoint2));
										Marker m = map.addMarker(new MarkerOptions().position(warppoint2)
												.title(getString(R.string.start_goal))
												.icon(BitmapDescriptorFactory.fromBitmap(scaled5)));
										warp_goal = m;
										m.setTag(700);
									} else {
										warppoint2 = new LatLng(missionLatitude2.get(missionType4_num),
												missionLongitude2.get(missionType4_num));
										map.moveCamera(CameraUpdateFactory.newLatLng(warppoint2));
										Marker m = map.addMarker(new MarkerOptions().position(warppoint2)
												.title(getString(R.string.start_goal))
												.icon(BitmapDescriptorFactory
														.fromResource(R.drawable.ic_map_arrive)));
										warp_goal = m;
										m.setTag(700);
									}
									if (!marker3.get(missionType4_num).equals("")) {
										File f2 = new File(Environment.getExternalStoragePublicDirectory(
												Environment.DIRECTORY_PICTURES), "balbadak");
										Bitmap bitmap6 = BitmapFactory.decodeFile(f2.getPath() + File.separator + marker3.get(missionType4_num));
										if (bitmap6 != null) {
											Bitmap scaled6 = Bitmap.createScaledBitmap(bitmap6, // 마커 이미지 리사이즈
													Math.round(bitmap6.getWidth() * metrics2.density),
													Math.round(bitmap6.getHeight() * metrics2.density), true);
											warppoint2 = new LatLng(warpMypoint1, warpMypoint2);
											Marker m = map.addMarker(new MarkerOptions().position(warppoint2)
													.title(getString(R.string.start_mypoint))
													.icon(BitmapDescriptorFactory.fromBitmap(scaled6)));
											warp_my = m;
											m.setTag(100);
										} else {
											warppoint2 = new LatLng(warpMypoint1, warpMypoint2);
											Marker m = map.addMarker(new MarkerOptions().position(warppoint2)
													.title(getString(R.string.start_mypoint))
													.icon(BitmapDescriptorFactory
															.fromResource(R.drawable.charactor)));
											warp_my = m;
											m.setTag(100);
										}
									} else {
										warppoint2 = new LatLng(warpMypoint1, warpMypoint2);
										Marker m = map.addMarker(new MarkerOptions().position(warppoint2)
												.title(getString(R.string.start_mypoint))
												.icon(BitmapDescriptorFactory.fromResource(R.drawable.charactor)));
										warp_my = m;
										m.setTag(100);
									}
									warpMypoint5 = positionZone.latitude;
									warpMypoint6 = positionZone.longitude;
									mapchange = true;
								}
							} else {
								// A flag clicked outside a mission is deactivated, and its state
								// is saved under "flagstate" plus its index.
								flagActive.set(posTemp, 0);
								editor.putInt("flagstate" + posTemp, 0);
								editor.apply();
								int f = 0;

								for (int i = 0; i < flagActive.size(); i++) {
									int temp = flagActive.get(i);
									if (temp == 1) {
										f++;
									}
								}
								// When two or fewer flags remain active, all flags are reactivated
								// and the camera is flagged to change again. For example, with
								// five flags and three active, clicking one leaves two and resets
								// all five.
								if (f <= 2) {
									for (int i = 0; i < flagActive.size(); i++) {
										flagActive.set(i, 1);
										editor.putInt("flagstate" + i, 1);
										editor.apply();
									}
									changeCamer = true;
								}

								Toast.makeText(this, getString(R.string.start_noplay), Toast.LENGTH_LONG).show();
							}
						}
					} else
						Toast.makeText(this, getString(R.string.start_distance2), Toast.LENGTH_LONG).show();
				}
				
				
				if(flagInfo1.size() >0){
					// flagInfo1 is offset by one from the other per-flag lists, so flag tags here
					// must be 1 or higher. Tag 3 reads missionLatitude.get(3) but
					// flagInfo1.get(2).
					String flag_ing = flagInfo1.get(posTemp-1).getBMI_ING();
					String flag_ing_user = flagInfo1.get(posTemp-1).getBMI_ING_USER();
					flagInfo1.get(posTemp-1).getBMI_USER_PHONE();
					int missionTime = Integer.parseInt(flagInfo1.get(posTemp-1).getPLAY_TIME());
					int ing_user_team = Integer.parseInt(flagInfo1.get(posTemp-1).getING_USER_TEAM());
					switch(ing_user_team){
					case 2:
						getString(R.string.start_blue);
						break;
					case 3:
						getString(R.string.start_red);
						break;
					case 6:
						getString(R.string.start_green);
						break;
					case 7:
						getString(R.string.start_yellow);
						break;
					}
					String start_time = flagInfo1.get(posTemp-1).getSTART_TIME();
					Calendar calendar = Calendar.getInstance();
					// START_TIME is read by fixed character positions, so it needs at least 19
					// characters with year, month, day, hour, minute and second at offsets 0, 5,
					// 8, 11, 14 and 17.
					int year = Integer.parseInt(start_time.substring(0, 4)); //년
					int month = Integer.parseInt(start_time.substring(5, 7)); // 월
					int day = Integer.parseInt(start_time.substring(8,10)); // 일
					int hour = Integer.parseInt(start_time.substring(11,13)); // 시
					int minute = Integer.parseInt(start_time.substring(14, 16)); // 분
					int second = Integer.parseInt(start_time.substring(17, 19)); // 초
					// Calendar months are zero-based, so month 5 in the text is stored as 4. The
					// other calendar fields keep their previous values and the device's default
					// time zone applies.
					calendar.set(year, month-1, day, hour, minute, second);
					missionplaytime1 = calendar.getTimeInMillis();
					// The deadline is the start time plus PLAY_TIME minutes. The product is
					// computed in int, so it stays exact only up to 35,791 minutes.
					missionplaytime1 += 60000 * missionTime;
					missionplaytime2 = System.currentTimeMillis();
					missionplaytime3 = missionplaytime1-missionplaytime2;
					// A passed deadline shows as 00:00:00. A timed flag held by another user is
					// then reported to the server as a forced failure.
					if(missionplaytime3 < 0){
						missionplaytime3 = 0;
						// A missing holder would make this comparison throw, so BMI_ING_USER must
						// be set whenever the deadline has passed.
						if(missionTime > 0 && !flag_ing_user.equals(userPhone)){
							data = "?select=forcefail&bag_num="+ bagnum +"&m_num="+ posTemp;
							sc.getCouponData("BA_RESULTMISSION.php", data);
						}
					}
					// The remaining milliseconds are split into hours, minutes and seconds. For
					// example, 3,725,000 ms gives 1 h, 2 min and 5 s, shown as "01", "02" and
					// "05".
					int hours= (int) (missionplaytime3 / (1000*60*60)); 
		            int minutes = (int) (missionplaytime3 % (1000*60*60) / (1000*60)); 
		            int seconds = (int) (((missionplaytime3 % (1000*60*60)) % (1000*60)) / 1000); 
		            
				    String strHours=""+hours;
				    if (hours < 10) { 
				    	strHours = "0"+hours;
				    }
				    String strMin=""+minutes;
				    if (minutes < 10) { 
				        strMin = "0"+minutes;
				    }
				    String strSec=""+seconds;
				    if (seconds < 10) { 
				       strSec = "0"+seconds;
				    }
					switch(flag_ing){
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
			
			// Returning true consumes the click, so the map does not run its default camera move
			// and info window. The info window is opened here instead.
			marker.showInfoWindow();	
			return true;
		}

}
