package com.garlador.balbadak;

import android.app.Activity;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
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

public class EvengoActivity extends Activity implements GoogleMap.OnMarkerClickListener, OnMapReadyCallback, MapView.MapViewEventListener, MapView.POIItemEventListener, MapView.CurrentLocationEventListener{


    //[공용변수]
    Message message;
    int dialogWidth;
    ServerConnect sc;
    Activity activity;
    String data;
    int bagnum, roomType;


    Button exitBTN;
    boolean missionLink;
    int missionNumber = 0;
    int missionComplete = 0;
    int correctAnswer = 0;
    int correctAnserNumber, missionTryNumber;

    SharedPreferences processInfo;
    SharedPreferences.Editor editor;

    int sucess_count = 0;
    int fail_count = 0;

    String userPhone;

    //[미션타이머 초반동작변수]
    boolean missionplaytime = false;
    boolean missionplaytime_2 = false;






    //[그룹미션 셋팅관련변수]
    LinearLayout groupmissionLL;
    MediaPlayer sound_rightMP;
    boolean soundonoff = true;
    ArrayList<String> ptm_auto = new ArrayList<>();











    //[5]미션 유형별 성공시 처리
    public void missionType2_success(){

        if(soundonoff){    sound_rightMP.start();    }

        missionComplete = 1;
        correctAnswer = 1;
        missionTryNumber++;
        correctAnserNumber++;

        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_image,null);
        ImageView msgimage = (ImageView) layout.findViewById(R.id.msgIV);
        msgimage.setBackgroundResource(R.drawable.message_right_1);
        final Toast toast  = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        // 17 is Gravity.CENTER, so the image toast is centred with no offset.
        toast.setGravity(17,0,0);
        toast.setView(layout);
        toast.show();

        // The toast is cut off after 900 ms, which is shorter than LENGTH_SHORT, so it overlaps
        // the 700 ms result delay only briefly.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, 900);

        //미션 종료시 결과 처리
        if(missionTryNumber > 1 || correctAnswer ==1){
            missionTryNumber = 0;

            // This runs 700 ms later on the thread that created the Handler, so this method must
            // be called on a thread with a Looper. correctAnswer and missionLink are read at that
            // moment, not when the mission was solved.
            final Handler handler2 = new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    missionplaytime = false;
                    missionplaytime_2 = false;

                    resultMission();

                    SharedPreferences.Editor editor = processInfo.edit();
                    // Only missions whose ptm_auto entry is not "1" count toward the stored
                    // tallies. missionNumber must be a valid index into ptm_auto, or get throws
                    // outside any catch.
                    if(!ptm_auto.get(missionNumber).equals("1")) {
                        if (correctAnswer == 1) sucess_count++;
                        else fail_count++;
                        editor.putInt("sucess_count", sucess_count);
                        editor.putInt("fail_count", fail_count);
                        editor.apply();
                    }

                    if(!missionLink){
                        data = "?select=missionsf&bag_num="+bagnum+"&phone="+userPhone;
                        String db_answer = sc.getCouponData("BA_RESULTMISSION.php", data);
                        int sCount,failCount;
                        try{
                            // The server reply is expected as "success:fail", so "3:1" gives
                            // sCount 3 and failCount 1. A reply with no ':' makes indexOf return
                            // -1 and substring throw, and a null reply throws too. Either way the
                            // catch falls back to the locally stored counts.
                            int k = db_answer.indexOf(':');
                            // This local sc shadows the ServerConnect field only inside the try
                            // block, so the later sc.getCouponData calls still reach the field.
                            String sc = db_answer.substring(0, k);
                            String fc = db_answer.substring(k + 1, db_answer.length());
                            sCount = Integer.parseInt(sc);
                            failCount = Integer.parseInt(fc);
                        }catch (Exception e){
                            sCount = sucess_count;
                            failCount = fail_count;
                        }

                        //[2]성공 시 방 유형별 처리
                        if(correctAnswer == 1){

                            // Room types 1, 11 and 20 show text returned by the server in a dialog
                            // of width 0. Every other room type shows the success and fail counts
                            // built locally.
                            if(roomType==1 || roomType==11){

                                data = "?select=singlesuccess&bag_num="+bagnum+"&phone="+userPhone;
                                db_answer = sc.getCouponData("BA_RESULTMISSION.php", data);
                                viewCustomDialog(0, db_answer, getString(R.string.ok), "", R.layout.dialog_custom9, R.drawable.style_button3, 4);

                            }else if(roomType==20){


                                data = "?select=krzonesuccessgift2&bag_num="+bagnum+"&phone="+userPhone;
                                db_answer = sc.getCouponData("BA_RESULTMISSION.php", data);
                                viewCustomDialog(0, db_answer, getString(R.string.ok), "", R.layout.dialog_custom9, R.drawable.style_button3, 4);





                            //[3]그 외 방 처리
                            }else{


                                String receive = getString(R.string.start_result1)+getString(R.string.start_result3)+" "+sCount+" "+getString(R.string.start_result5)+"\n"+getString(R.string.start_result4)+" "+failCount+" "+getString(R.string.start_result5);
                                viewCustomDialog(dialogWidth, receive, getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 4);
                            }
                        }else{

                            String receive = getString(R.string.start_result2)+getString(R.string.start_result3)+" "+sCount+" "+getString(R.string.start_result5)+"\n"+getString(R.string.start_result4)+" "+failCount+" "+getString(R.string.start_result5);
                            viewCustomDialog(dialogWidth, receive, getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 4);
                        }

                    }else{
                        // The link flag is consumed by one result, so the next mission falls back
                        // to the server-count path.
                        missionLink = false;
                        viewCustomDialog(dialogWidth, getString(R.string.start_missionlink), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 4);
                    }
                    // This reset ends the mission, so the next success call starts again from
                    // correctAnswer 0.
                    correctAnswer = 0;

                }
            };
            handler2.sendEmptyMessageDelayed(0,700);

            // These UI changes happen at once, while the result dialog only appears after the 700
            // ms delay.
            groupmissionLL.setVisibility(View.INVISIBLE);
            exitBTN.setEnabled(true);
        }
    }

    /**
     * This repeats missionType2_success step for step, so a change to the result flow must be made
     * in both methods.
     */
    public void missionType4_success(){

        if(soundonoff){    sound_rightMP.start();    }

        missionComplete = 1;
        correctAnswer = 1;
        missionTryNumber++;
        correctAnserNumber++;

        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_image,null);
        ImageView msgimage = (ImageView) layout.findViewById(R.id.msgIV);
        msgimage.setBackgroundResource(R.drawable.message_right_1);
        final Toast toast  = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        toast.setGravity(17,0,0);
        toast.setView(layout);
        toast.show();

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, 900);

        //미션 종료시 결과 처리
        if(missionTryNumber > 1 || correctAnswer ==1){
            missionTryNumber = 0;

            final Handler handler2 = new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    missionplaytime = false;
                    missionplaytime_2 = false;

                    resultMission();

                    SharedPreferences.Editor editor = processInfo.edit();
                    if(!ptm_auto.get(missionNumber).equals("1")) {
                        if (correctAnswer == 1) sucess_count++;
                        else fail_count++;
                        editor.putInt("sucess_count", sucess_count);
                        editor.putInt("fail_count", fail_count);
                        editor.apply();
                    }

                    if(!missionLink){
                        data = "?select=missionsf&bag_num="+bagnum+"&phone="+userPhone;
                        String db_answer = sc.getCouponData("BA_RESULTMISSION.php", data);
                        int sCount,failCount;
                        try{
                            int k = db_answer.indexOf(':');
                            String sc = db_answer.substring(0, k);
                            String fc = db_answer.substring(k + 1, db_answer.length());
                            sCount = Integer.parseInt(sc);
                            failCount = Integer.parseInt(fc);
                        }catch (Exception e){
                            sCount = sucess_count;
                            failCount = fail_count;
                        }

                        //[2]성공 시 방 유형별 처리
                        if(correctAnswer == 1){

                            if(roomType==1 || roomType==11){

                                data = "?select=singlesuccess&bag_num="+bagnum+"&phone="+userPhone;
                                db_answer = sc.getCouponData("BA_RESULTMISSION.php", data);
                                viewCustomDialog(0, db_answer, getString(R.string.ok), "", R.layout.dialog_custom9, R.drawable.style_button3, 4);

                            }else if(roomType==20){


                                data = "?select=krzonesuccessgift2&bag_num="+bagnum+"&phone="+userPhone;
                                db_answer = sc.getCouponData("BA_RESULTMISSION.php", data);
                                viewCustomDialog(0, db_answer, getString(R.string.ok), "", R.layout.dialog_custom9, R.drawable.style_button3, 4);





                                //[3]그 외 방 처리
                            }else{


                                String receive = getString(R.string.start_result1)+getString(R.string.start_result3)+" "+sCount+" "+getString(R.string.start_result5)+"\n"+getString(R.string.start_result4)+" "+failCount+" "+getString(R.string.start_result5);
                                viewCustomDialog(dialogWidth, receive, getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 4);
                            }
                        }else{

                            String receive = getString(R.string.start_result2)+getString(R.string.start_result3)+" "+sCount+" "+getString(R.string.start_result5)+"\n"+getString(R.string.start_result4)+" "+failCount+" "+getString(R.string.start_result5);
                            viewCustomDialog(dialogWidth, receive, getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 4);
                        }

                    }else{
                        missionLink = false;
                        viewCustomDialog(dialogWidth, getString(R.string.start_missionlink), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 4);
                    }
                    correctAnswer = 0;

                }
            };
            handler2.sendEmptyMessageDelayed(0,700);

            groupmissionLL.setVisibility(View.INVISIBLE);
            exitBTN.setEnabled(true);
        }
    }


    /**
     * Maps n from 2 to 12 to the matching flag drawable. Any other value, including 1, 0 or a
     * negative number, gives flag1.
     */
    public int aniresure(int n){
        int x = R.drawable.flag1;
        switch(n){
            case 2: x = R.drawable.flag2; break;
            case 3: x = R.drawable.flag3; break;
            case 4: x = R.drawable.flag4; break;
            case 5: x = R.drawable.flag5; break;
            case 6: x = R.drawable.flag6; break;
            case 7: x = R.drawable.flag7; break;
            case 8: x = R.drawable.flag8; break;
            case 9: x = R.drawable.flag9; break;
            case 10: x = R.drawable.flag10; break;
            case 11: x = R.drawable.flag11; break;
            case 12: x = R.drawable.flag12; break;
        }
        return x;    }


    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }


    //지도 말풍선 어댑터
    public class CustomCalloutBalloonAdapter implements CalloutBalloonAdapter {
        private final View mCalloutBalloon;
        public CustomCalloutBalloonAdapter() {
            mCalloutBalloon = getLayoutInflater().inflate(R.layout.map_balloon, null);
        }
        @Override
        public View getCalloutBalloon(MapPOIItem poiItem) {

            return mCalloutBalloon;
        }

        @Override
        public View getPressedCalloutBalloon(MapPOIItem poiItem) {
            // No separate pressed balloon view is supplied.
            return null;
        }
    }

    public void onPOIItemTouched() {
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves every touch event unconsumed by the activity.
        return false;
    }

    @Override
    public void onMapViewCenterPointMoved(MapView mapView, MapPoint mapPoint) {

    }

    @Override
    public void onMapViewDoubleTapped(MapView mapView, MapPoint mapPoint) {

    }

    @Override
    public void onMapViewDragEnded(MapView mapView, MapPoint mapPoint) {

    }

    @Override
    public void onMapViewDragStarted(MapView mapView, MapPoint mapPoint) {

    }

    @Override
    public void onMapViewMoveFinished(MapView mapView, MapPoint mapPoint) {

    }

    @Override
    public void onMapViewSingleTapped(MapView mapView, MapPoint mapPoint) {

    }

    @Override
    public void onCurrentLocationDeviceHeadingUpdate(MapView mapView, float v) {

    }

    @Override
    public void onCurrentLocationUpdateCancelled(MapView mapView) {

    }

    @Override
    public void onCurrentLocationUpdateFailed(MapView mapView) {

    }
}
