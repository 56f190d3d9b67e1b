package com.garlador.balbadak;

import android.app.Activity;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import java.util.ArrayList;

import net.daum.mf.map.api.CalloutBalloonAdapter;
import net.daum.mf.map.api.MapPOIItem;
import net.daum.mf.map.api.MapPoint;
import net.daum.mf.map.api.MapView;

public class StartGroupActivity extends Activity implements
		GoogleMap.OnMarkerClickListener, OnMapReadyCallback, MapView.MapViewEventListener, MapView.POIItemEventListener,
		MapView.CurrentLocationEventListener{

	SharedPreferences processInfo;
	SharedPreferences.Editor editor;
	ServerConnect sc;
	boolean soundonoff=true,missionplaytime=false,missionplaytime_2=false,missionLink;
	ArrayList<String> ptm_auto=new ArrayList<>();
	String data,userPhone;
	Activity activity;
	int roomType,bagnum,dialogWidth;
	int missionNumber=0,missionComplete=0,correctAnswer=0,correctAnserNumber=0,missionTryNumber=0;
	int sucess_count=0,fail_count=0;
	Button exitBTN;

	Message message;

	MediaPlayer sound_rightMP;

	LinearLayout groupmissionLL;


	public void missionType2_success(){

		if(soundonoff)
			sound_rightMP.start();
		missionComplete=1;
		correctAnswer=1;
		missionTryNumber++;
		correctAnserNumber++;

		LayoutInflater inflater1 = getLayoutInflater();
		LinearLayout layout = (LinearLayout) inflater1.inflate(R.layout.toast_image, null);
		ImageView image = (ImageView) layout.findViewById(R.id.msgIV);
		image.setBackgroundResource(R.drawable.message_right_1);
		Toast toastV = Toast.makeText(this, "", Toast.LENGTH_SHORT);
		toastV.setGravity(Gravity.CENTER, 0, 0);
		toastV.setView(layout);
		toastV.show();
		// The toast is cancelled after 900 ms, which is shorter than LENGTH_SHORT.
		new Handler().postDelayed(new Runnable()
		{@Override
		public void run()
		{toastV.cancel();}
		}, 900);

		// correctAnswer was set to 1 just above, so this block is entered on every call, and
		// missionTryNumber always goes back to 0.
		if(missionTryNumber>1||correctAnswer==1){
			missionTryNumber=0;
			// The result handling runs 700 ms later on this Handler's looper, while the answer
			// toast is still showing. The layout hiding and button enabling below happen at once,
			// before it.
			new Handler(){
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					missionplaytime=false;
					missionplaytime_2=false;
					resultMission();
					// This local editor hides the field of the same name. Only this one is applied
					// here.
					SharedPreferences.Editor editor = processInfo.edit();
					// missionNumber must be a valid index into ptm_auto or this throws. Missions
					// marked "1" there do not change the stored success and failure counts.
					if(!ptm_auto.get(missionNumber).equals("1")){
						if(correctAnswer==1)sucess_count++;
						else fail_count++;
						editor.putInt("sucess_count", sucess_count);editor.putInt("fail_count", fail_count);
						editor.apply();
					}

					if(!missionLink){
						data ="?select=missionsf&bag_num="+bagnum+"&phone="+userPhone;
						String result=sc.getCouponData("BA_RESULTMISSION.php", data);			
						
						// The server reply is read as "successes:failures", so "3:1" gives sN=3
						// and fN=1. A null reply, a reply with no colon (indexOf gives -1 and
						// substring throws) or non-numeric parts all fall back to the counts
						// stored on this device.
						int startIndex=0,endIndex,sN=0,fN=0;
						try{
							startIndex=result.indexOf(':');
							endIndex=result.length();
							sN=Integer.parseInt(result.substring(0,startIndex));fN=Integer.parseInt(result.substring(startIndex+1,endIndex));
						}catch(Exception ex){sN=sucess_count;fN=fail_count;}

						if(correctAnswer==1){
							// Room types 1 and 11 fetch their success text with
							// select=singlesuccess. Type 20 uses select=singlesuccessgift2. Every
							// other type shows the success and failure counts.
							if(roomType==1||roomType==11){
								data="?select=singlesuccess&bag_num="+bagnum+"&phone="+userPhone;
								String mentData=sc.getCouponData("BA_RESULTMISSION.php", data);//성공 맨트 가져옴
								viewCustomDialog(0,mentData,getString(R.string.ok),"",R.layout.dialog_custom9, R.drawable.style_button3, 4);
							}
							else if(roomType==20){
								data="?select=singlesuccessgift2&bag_num="+bagnum+"&phone="+userPhone;
								String mentData=sc.getCouponData("BA_RESULTMISSION.php", data);//성공 맨트 가져옴
								viewCustomDialog(dialogWidth,"   "+mentData,getString(R.string.ok),"",R.layout.dialog_custom8, R.drawable.style_button3, 4);
							}
							else viewCustomDialog(dialogWidth,getString(R.string.start_result1)+getString(R.string.start_result3)+" "+sN+" "+getString(R.string.start_result5)+"\n"
									+getString(R.string.start_result4)+" "+fN+" "+getString(R.string.start_result5),getString(R.string.ok),"", R.layout.dialog_custom2, R.drawable.style_button3, 4);
						}
						else viewCustomDialog(dialogWidth,getString(R.string.start_result2)+getString(R.string.start_result3)+" "+sN+" "+getString(R.string.start_result5)+"\n"
								+getString(R.string.start_result4)+" "+fN+" "+getString(R.string.start_result5),getString(R.string.ok),"", R.layout.dialog_custom2, R.drawable.style_button3, 4);
					}
					else{
						// A linked mission shows its message once. Clearing the flag makes the
						// next result show the usual counts.
						missionLink=false;
						viewCustomDialog(dialogWidth,getString(R.string.start_missionlink),getString(R.string.ok),"", R.layout.dialog_custom2, R.drawable.style_button3, 4);
					}
					// Cleared only after the result dialog, because the branches above read it to
					// choose success or failure handling.
					correctAnswer=0;
				}
			}.sendEmptyMessageDelayed(0, 700);
			groupmissionLL.setVisibility(View.INVISIBLE);
			exitBTN.setEnabled(true);
		}
	}


	/**
	 * Same steps and result handling as missionType2_success. A change to one must be made in
	 * both.
	 */
	public void missionType4_success(){

		if(soundonoff)
			sound_rightMP.start();
		missionComplete=1;
		correctAnswer=1;
		missionTryNumber++;
		correctAnserNumber++;

		LayoutInflater inflater1 = getLayoutInflater();
		LinearLayout layout = (LinearLayout) inflater1.inflate(R.layout.toast_image, null);
		ImageView image = (ImageView) layout.findViewById(R.id.msgIV);
		image.setBackgroundResource(R.drawable.message_right_1);
		Toast toastV = Toast.makeText(this, "", Toast.LENGTH_SHORT);
		toastV.setGravity(Gravity.CENTER, 0, 0);
		toastV.setView(layout);
		toastV.show();
		new Handler().postDelayed(new Runnable()
		{@Override
		public void run()
		{toastV.cancel();}
		}, 900);

		if(missionTryNumber>1||correctAnswer==1){
			missionTryNumber=0;
			new Handler(){
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					missionplaytime=false;
					missionplaytime_2=false;
					resultMission();
					SharedPreferences.Editor editor = processInfo.edit();
					if(!ptm_auto.get(missionNumber).equals("1")){
						if(correctAnswer==1)sucess_count++;
						else fail_count++;
						editor.putInt("sucess_count", sucess_count);editor.putInt("fail_count", fail_count);
						editor.apply();
					}

					if(!missionLink){
						data ="?select=missionsf&bag_num="+bagnum+"&phone="+userPhone;
						String result=sc.getCouponData("BA_RESULTMISSION.php", data);			
						
						int startIndex=0,endIndex,sN=0,fN=0;
						try{
							startIndex=result.indexOf(':');
							endIndex=result.length();
							sN=Integer.parseInt(result.substring(0,startIndex));fN=Integer.parseInt(result.substring(startIndex+1,endIndex));
						}catch(Exception ex){sN=sucess_count;fN=fail_count;}

						if(correctAnswer==1){
							if(roomType==1||roomType==11){
								data="?select=singlesuccess&bag_num="+bagnum+"&phone="+userPhone;
								String mentData=sc.getCouponData("BA_RESULTMISSION.php", data);//성공 맨트 가져옴
								viewCustomDialog(0,mentData,getString(R.string.ok),"",R.layout.dialog_custom9, R.drawable.style_button3, 4);
							}
							else if(roomType==20){
								data="?select=singlesuccessgift2&bag_num="+bagnum+"&phone="+userPhone;
								String mentData=sc.getCouponData("BA_RESULTMISSION.php", data);//성공 맨트 가져옴
								viewCustomDialog(dialogWidth,"   "+mentData,getString(R.string.ok),"",R.layout.dialog_custom8, R.drawable.style_button3, 4);
							}
							else viewCustomDialog(dialogWidth,getString(R.string.start_result1)+getString(R.string.start_result3)+" "+sN+" "+getString(R.string.start_result5)+"\n"
									+getString(R.string.start_result4)+" "+fN+" "+getString(R.string.start_result5),getString(R.string.ok),"", R.layout.dialog_custom2, R.drawable.style_button3, 4);
						}
						else viewCustomDialog(dialogWidth,getString(R.string.start_result2)+getString(R.string.start_result3)+" "+sN+" "+getString(R.string.start_result5)+"\n"
								+getString(R.string.start_result4)+" "+fN+" "+getString(R.string.start_result5),getString(R.string.ok),"", R.layout.dialog_custom2, R.drawable.style_button3, 4);
					}
					else{
						missionLink=false;
						viewCustomDialog(dialogWidth,getString(R.string.start_missionlink),getString(R.string.ok),"", R.layout.dialog_custom2, R.drawable.style_button3, 4);
					}
					correctAnswer=0;
				}
			}.sendEmptyMessageDelayed(0, 700);
			groupmissionLL.setVisibility(View.INVISIBLE);
			exitBTN.setEnabled(true);
		}
	}

	public void updateRank(){
	}


	public void onAccuracyChanged(Sensor sensor, int accuracy) {}



	@Override
	public void onMapViewDoubleTapped(MapView mapView, MapPoint mapPoint) {}



	/**
	 * One balloon view is inflated per adapter and returned for every marker. Since
	 * getPressedCalloutBalloon returns null, no separate pressed view is supplied.
	 */
	public class CustomCalloutBalloonAdapter implements CalloutBalloonAdapter {
		private final View mCalloutBalloon;


		public CustomCalloutBalloonAdapter() {
			mCalloutBalloon = getLayoutInflater().inflate(R.layout.map_balloon, null);
		}

		@Override
		public View getCalloutBalloon(MapPOIItem poiItem) {
			// 마커 클릭 시 보여질 말풍선 커스터마이징
			return mCalloutBalloon;
		}

		@Override
		public View getPressedCalloutBalloon(MapPOIItem poiItem) {
			// 말풍선 클릭 시 커스터마이징
			return null;
		}
	}




	@Override
	public void onMapViewDragStarted(MapView mapView, MapPoint mapPoint) {
	}

	@Override
	public void onMapViewDragEnded(MapView mapView, MapPoint mapPoint) {
	}

	@Override
	public void onMapViewMoveFinished(MapView mapView, MapPoint mapPoint) {

	}

	@Override
	public void onCalloutBalloonOfPOIItemTouched(MapView mapView,
			MapPOIItem poiItem) {

	}

	@Override
	public void onCalloutBalloonOfPOIItemTouched(MapView mapView,
			MapPOIItem poiItem, MapPOIItem.CalloutBalloonButtonType buttonType) {

	}

	@Override
	public void onDraggablePOIItemMoved(MapView mapView, MapPOIItem poiItem,
			MapPoint mapPoint) {

	}


	@Override
	public void onCurrentLocationDeviceHeadingUpdate(MapView mapView, float heading) {

	}


	@Override
	public void onCurrentLocationUpdateCancelled(MapView mapView) {

	}

	@Override
	public void onCurrentLocationUpdateFailed(MapView pMapView) {

	}

	@Override
	public void onMapViewSingleTapped(MapView mapView, MapPoint mapPoint) {

	}


	@Override
	public void onMapViewCenterPointMoved(MapView mapView, MapPoint mapPoint) {

	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Returning false leaves touch events on this activity unconsumed.
		return false;
	}
}
