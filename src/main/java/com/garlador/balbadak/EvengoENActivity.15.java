package com.garlador.balbadak;

import android.app.Activity;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.media.MediaPlayer;
import android.os.Bundle;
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

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import java.util.ArrayList;

public class EvengoENActivity extends Activity implements GoogleApiClient.ConnectionCallbacks,GoogleApiClient.OnConnectionFailedListener,LocationListener,GoogleMap.OnMarkerClickListener,GoogleMap.OnMapLongClickListener,OnMapReadyCallback
        ,GoogleMap.OnCameraMoveStartedListener,GoogleMap.OnCameraMoveListener,GoogleMap.OnCameraMoveCanceledListener,GoogleMap.OnCameraIdleListener{


    //서버연결변수
    String data;
    ServerConnect sc;

    LinearLayout groupmissionLL;
    Button exitBTN;
    MediaPlayer sound_rightMP;
    SharedPreferences processInfo;
    SharedPreferences.Editor editor;
    int missionNumber = 0;
    Activity activity;
    int dialogWidth;
    int missionComplete = 0;
    int correctAnswer = 0;
    /**
     * Counts every correct answer in the session and is never reset in these methods, unlike
     * missionTryNumber.
     */
    int correctAnserNumber =0;//전체문제중 몇개의 문제를 맟췄는가?
    /**
     * Counts tries on the current mission and returns to 0 whenever a result is shown.
     */
    int missionTryNumber =0;
    boolean soundonoff = true;
    boolean missionplaytime = false;
    boolean missionplaytime_2 = false;
    int roomType;
    int bagnum;
    /**
     * Local mirrors of the stored counts. They are also shown when the server count reply cannot
     * be read.
     */
    int sucess_count=0;
    int fail_count=0;
    boolean missionLink;
    String userPhone;
    /**
     * One entry per mission, indexed by missionNumber. "1" marks a mission whose result does not
     * change the counters.
     */
    ArrayList<String> ptm_auto=new ArrayList<String>();

    Message message;

    /**
     * Maps 1 to 12 to the matching flag drawable. Any other value, such as 0 or 13, falls back to
     * flag1.
     */
    public int aniresure(int arg0)
    {
        int dx = arg0;
        switch(dx)
        {
            case 1:
                return R.drawable.flag1;
            case 2:
                return R.drawable.flag2;
            case 3:
                return R.drawable.flag3;
            case 4:
                return R.drawable.flag4;
            case 5:
                return R.drawable.flag5;
            case 6:
                return R.drawable.flag6;
            case 7:
                return R.drawable.flag7;
            case 8:
                return R.drawable.flag8;
            case 9:
                return R.drawable.flag9;
            case 10:
                return R.drawable.flag10;
            case 11:
                return R.drawable.flag11;
            case 12:
                return R.drawable.flag12;
            default:
                return R.drawable.flag1;
        }
    }

    /**
     * Plays the success sound if enabled, counts the answer as correct, flashes the image toast,
     * and 700 ms later updates the stored counters and shows the result dialog.
     * missionType2_success and missionType4_success do exactly the same, so a change here must be
     * copied to both.
     */
    public void missionType3_success(){
        if(soundonoff){
            sound_rightMP.start();
        }
        //미션결과
        missionComplete = 1;
        this.correctAnswer = 1;
        this.missionTryNumber++;
        this.correctAnserNumber++;

        //toast이용
        LayoutInflater inflater = getLayoutInflater();
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.toast_image,null );

        ImageView iv = (ImageView) layout.findViewById(R.id.msgIV);
        iv.setBackgroundResource(R.drawable.message_right_1);

        final Toast toast = Toast.makeText(EvengoENActivity.this,"",Toast.LENGTH_SHORT );
        toast.setGravity(Gravity.CENTER,0,0);
        toast.setView(layout);
        toast.show();

        // The toast is cancelled after 900 ms so the image shows for less than the LENGTH_SHORT
        // time.
        Handler handler = new Handler();
        handler.postDelayed(
                new Runnable() {
                    public void run() {
                        toast.cancel();
                    }
                }, 900
        );

        // correctAnswer is set to 1 a few lines above, so this block runs on every call, and
        // missionTryNumber is always reset to 0 here.
        if(missionTryNumber >1 || correctAnswer == 1){
            missionTryNumber=0;
            // The result work runs 700 ms later on the Handler of the calling thread. Fields such
            // as correctAnswer, missionNumber and missionLink are read when it runs, not when it
            // is posted.
            new Handler(){
                public void handleMessage(Message msg){
                    super.handleMessage(msg);
                    missionplaytime = false;
                    missionplaytime_2 = false;

                    resultMission();

                    // This local editor hides the editor field; only the local one is applied
                    // here.
                    SharedPreferences.Editor editor = processInfo.edit();
                    // ptm_auto must hold an entry at missionNumber or get() throws. An entry of
                    // "1" leaves both counters and their stored values unchanged.
                    if(!ptm_auto.get(missionNumber).equals("1"))//상점정보입력 자동인식 미션이 아닐때
                    {
                        if(correctAnswer==1){
                            sucess_count++;
                        }
                        else{
                            fail_count++;
                        }
                        // Counters are stored under the keys "sucess_count" and "fail_count".
                        // Readers of these preferences must use the same spelling.
                        editor.putInt("sucess_count",sucess_count);
                        editor.putInt("fail_count",fail_count);
                        editor.apply();
                    }

                    // missionLink is a one-shot flag. It is cleared before its dialog is shown,
                    // and in that case no server query is made and no counts are shown.
                    if(missionLink){
                        //MissionLink일 경우 메세지 띄워서 출력하기!~~
                        missionLink=false;
                        viewCustomDialog(dialogWidth, getString(R.string.start_missionlink), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 4);
                    }
                    else{
                        data ="?select=missionsf"+
                                "&bag_num="+bagnum +
                                "&phone="+userPhone;
                        String serverResult=sc.getCouponData("BA_RESULTMISSION.php",data);

                        //서버 응답은 "성공:실패" 형식, 읽지 못하면 로컬 카운트 사용
                        int succ,fail;
                        try {
                            // A reply like "3:1" gives succ 3 and fail 1. With no ':' indexOf
                            // returns -1 and substring throws, and a null reply throws too. Text
                            // that parseInt cannot read, such as " 3", also throws. In all these
                            // cases the catch shows the local counts instead.
                            int position = serverResult.indexOf(':');
                            String success = serverResult.substring(0,position);
                            String fail_ = serverResult.substring(position+1,serverResult.length());
                            succ = Integer.parseInt(success);
                            fail = Integer.parseInt(fail_);
                        }
                        catch (Exception e){
                            succ = sucess_count;
                            fail = fail_count;
                        }

                        if(correctAnswer==1){
                            // Room types 1 and 11 use the "singlesuccess" query and room type 20
                            // uses "krzonesuccessgift2". The server reply is shown as the dialog
                            // text with width 0. Every other room type shows the succ and fail
                            // counts.
                            if(roomType==1||roomType==11){
                                data ="?select=singlesuccess"+
                                        "&bag_num="+bagnum+
                                        "&phone="+userPhone;
                                String receive=sc.getCouponData("BA_RESULTMISSION.php",data);
                                viewCustomDialog(0, receive, getString(R.string.ok), "", R.layout.dialog_custom9, R.drawable.style_button3, 4);
                            }
                            else{
                                if(roomType==20){
                                    data ="?select=krzonesuccessgift2"+
                                            "&bag_num="+bagnum+
                                            "&phone="+userPhone;
                                    String receive=sc.getCouponData("BA_RESULTMISSION.php",data);
                                    viewCustomDialog(0, receive, getString(R.string.ok), "", R.layout.dialog_custom9, R.drawable.style_button3, 4);
                                }
                                else{
                                    viewCustomDialog(dialogWidth, getString(R.string.start_result1)+getString(R.string.start_result3)+" "+succ+" "+getString(R.string.start_result5)+"\n"+getString(R.string.start_result4)+" "+fail+" "+getString(R.string.start_result5), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 4);
                                }
                            }

                        }
                        else{
                            // Same layout as the success dialog, but it opens with start_result2
                            // instead of start_result1.
                            viewCustomDialog(dialogWidth, getString(R.string.start_result2)+getString(R.string.start_result3)+" "+succ+" "+getString(R.string.start_result5)+"\n"+getString(R.string.start_result4)+" "+fail+" "+getString(R.string.start_result5), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 4);
                        }
                    }
                    correctAnswer = 0;//mission결과 찍고 0으로 변환
                }
            }.sendEmptyMessageDelayed(0, 700);

            // These run at once, before the delayed result work. The mission group is hidden and
            // exit is allowed while the result is still pending.
            groupmissionLL.setVisibility(View.INVISIBLE);
            exitBTN.setEnabled(true);
        }
    }

    /**
     * Same steps as missionType3_success. Keep the two in step.
     */
    public void missionType2_success(){
        if(soundonoff){
            sound_rightMP.start();
        }
        missionComplete = 1;
        this.correctAnswer = 1;
        this.missionTryNumber++;
        this.correctAnserNumber++;


        //toast이용
        LayoutInflater inflater = getLayoutInflater();
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.toast_image,null );

        ImageView iv = (ImageView) layout.findViewById(R.id.msgIV);
        iv.setBackgroundResource(R.drawable.message_right_1);

        final Toast toast = Toast.makeText(EvengoENActivity.this,"",Toast.LENGTH_SHORT );
        toast.setGravity(Gravity.CENTER,0,0);
        toast.setView(layout);
        toast.show();

        Handler handler = new Handler();
        handler.postDelayed(
                new Runnable() {
                    public void run() {
                        toast.cancel();
                    }
                }, 900
        );

        // correctAnswer was just set to 1, so this block always runs.
        if(missionTryNumber >1 || correctAnswer == 1){
            missionTryNumber=0;


            new Handler(){
                public void handleMessage(Message msg){
                    super.handleMessage(msg);
                    missionplaytime = false;
                    missionplaytime_2 = false;

                    resultMission();

                    SharedPreferences.Editor editor = processInfo.edit();
                    // Needs an entry at missionNumber in ptm_auto; "1" skips the counter update.
                    if(!ptm_auto.get(missionNumber).equals("1"))//상점정보입력 자동인식 미션이 아닐때
                    {
                        if(correctAnswer==1){
                            sucess_count++;
                        }
                        else{
                            fail_count++;
                        }
                        editor.putInt("sucess_count",sucess_count);
                        editor.putInt("fail_count",fail_count);
                        editor.apply();
                    }

                    if(missionLink){
                        //MissionLink일 경우 메세지 띄워서 출력하기!~~
                        missionLink=false;
                        viewCustomDialog(dialogWidth, getString(R.string.start_missionlink), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 4);
                    }
                    else{
                        data ="?select=missionsf"+
                                "&bag_num="+bagnum +
                                "&phone="+userPhone;
                        String serverResult=sc.getCouponData("BA_RESULTMISSION.php",data);

                        //서버 응답은 "성공:실패" 형식, 읽지 못하면 로컬 카운트 사용
                        int succ,fail;
                        try {
                            // Unreadable or missing "succ:fail" replies fall back to the local
                            // counts.
                            int position = serverResult.indexOf(':');
                            String success = serverResult.substring(0,position);
                            String fail_ = serverResult.substring(position+1,serverResult.length());
                            succ = Integer.parseInt(success);
                            fail = Integer.parseInt(fail_);
                        }
                        catch (Exception e){
                            succ = sucess_count;
                            fail = fail_count;
                        }

                        if(correctAnswer==1){
                            if(roomType==1||roomType==11){
                                data ="?select=singlesuccess"+
                                        "&bag_num="+bagnum+
                                        "&phone="+userPhone;
                                String receive=sc.getCouponData("BA_RESULTMISSION.php",data);
                                viewCustomDialog(0, receive, getString(R.string.ok), "", R.layout.dialog_custom9, R.drawable.style_button3, 4);
                            }
                            else{
                                if(roomType==20){
                                    data ="?select=krzonesuccessgift2"+
                                            "&bag_num="+bagnum+
                                            "&phone="+userPhone;
                                    String receive=sc.getCouponData("BA_RESULTMISSION.php",data);
                                    viewCustomDialog(0, receive, getString(R.string.ok), "", R.layout.dialog_custom9, R.drawable.style_button3, 4);
                                }
                                else{
                                    viewCustomDialog(dialogWidth, getString(R.string.start_result1)+getString(R.string.start_result3)+" "+succ+" "+getString(R.string.start_result5)+"\n"+getString(R.string.start_result4)+" "+fail+" "+getString(R.string.start_result5), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 4);
                                }
                            }

                        }
                        else{
                            viewCustomDialog(dialogWidth, getString(R.string.start_result2)+getString(R.string.start_result3)+" "+succ+" "+getString(R.string.start_result5)+"\n"+getString(R.string.start_result4)+" "+fail+" "+getString(R.string.start_result5), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 4);
                        }
                    }
                    correctAnswer = 0;//mission결과 찍고 0으로 변환
                }
            }.sendEmptyMessageDelayed(0, 700);

            groupmissionLL.setVisibility(View.INVISIBLE);
            exitBTN.setEnabled(true);
        }
    }

    /**
     * Same steps as missionType3_success. Keep the three in step.
     */
    public void missionType4_success(){
        if(soundonoff){
            sound_rightMP.start();
        }
        //미션결과
        missionComplete = 1;
        this.correctAnswer = 1;
        this.missionTryNumber++;
        this.correctAnserNumber++;

        //toast이용
        LayoutInflater inflater = getLayoutInflater();
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.toast_image,null );

        ImageView iv = (ImageView) layout.findViewById(R.id.msgIV);
        iv.setBackgroundResource(R.drawable.message_right_1);

        final Toast toast = Toast.makeText(EvengoENActivity.this,"",Toast.LENGTH_SHORT );
        toast.setGravity(Gravity.CENTER,0,0);
        toast.setView(layout);
        toast.show();

        Handler handler = new Handler();
        handler.postDelayed(
                new Runnable() {
                    public void run() {
                        toast.cancel();
                    }
                }, 900
        );

        // correctAnswer was just set to 1, so this block always runs.
        if(missionTryNumber >1 || correctAnswer == 1){
            missionTryNumber=0;


            new Handler(){
                public void handleMessage(Message msg){
                    super.handleMessage(msg);
                    missionplaytime = false;
                    missionplaytime_2 = false;

                    resultMission();

                    SharedPreferences.Editor editor = processInfo.edit();
                    // Needs an entry at missionNumber in ptm_auto; "1" skips the counter update.
                    if(!ptm_auto.get(missionNumber).equals("1"))//상점정보입력 자동인식 미션이 아닐때
                    {
                        if(correctAnswer==1){
                            sucess_count++;
                        }
                        else{
                            fail_count++;
                        }
                        editor.putInt("sucess_count",sucess_count);
                        editor.putInt("fail_count",fail_count);
                        editor.apply();
                    }

                    if(missionLink){
                        //MissionLink일 경우 메세지 띄워서 출력하기!~~
                        missionLink=false;
                        viewCustomDialog(dialogWidth, getString(R.string.start_missionlink), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 4);
                    }
                    else{
                        data ="?select=missionsf"+
                                "&bag_num="+bagnum +
                                "&phone="+userPhone;
                        String serverResult=sc.getCouponData("BA_RESULTMISSION.php",data);

                        //서버 응답은 "성공:실패" 형식, 읽지 못하면 로컬 카운트 사용
                        int succ,fail;
                        try {
                            // Unreadable or missing "succ:fail" replies fall back to the local
                            // counts.
                            int position = serverResult.indexOf(':');
                            String success = serverResult.substring(0,position);
                            String fail_ = serverResult.substring(position+1,serverResult.length());
                            succ = Integer.parseInt(success);
                            fail = Integer.parseInt(fail_);
                        }
                        catch (Exception e){
                            succ = sucess_count;
                            fail = fail_count;
                        }

                        if(correctAnswer==1){
                            if(roomType==1||roomType==11){
                                data ="?select=singlesuccess"+
                                        "&bag_num="+bagnum+
                                        "&phone="+userPhone;
                                String receive=sc.getCouponData("BA_RESULTMISSION.php",data);
                                viewCustomDialog(0, receive, getString(R.string.ok), "", R.layout.dialog_custom9, R.drawable.style_button3, 4);
                            }
                            else{
                                if(roomType==20){
                                    data ="?select=krzonesuccessgift2"+
                                            "&bag_num="+bagnum+
                                            "&phone="+userPhone;
                                    String receive=sc.getCouponData("BA_RESULTMISSION.php",data);
                                    viewCustomDialog(0, receive, getString(R.string.ok), "", R.layout.dialog_custom9, R.drawable.style_button3, 4);
                                }
                                else{
                                    viewCustomDialog(dialogWidth, getString(R.string.start_result1)+getString(R.string.start_result3)+" "+succ+" "+getString(R.string.start_result5)+"\n"+getString(R.string.start_result4)+" "+fail+" "+getString(R.string.start_result5), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 4);
                                }
                            }

                        }
                        else{
                            viewCustomDialog(dialogWidth, getString(R.string.start_result2)+getString(R.string.start_result3)+" "+succ+" "+getString(R.string.start_result5)+"\n"+getString(R.string.start_result4)+" "+fail+" "+getString(R.string.start_result5), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 4);
                        }
                    }
                    correctAnswer = 0;//mission결과 찍고 0으로 변환
                }
            }.sendEmptyMessageDelayed(0, 700);
            groupmissionLL.setVisibility(View.INVISIBLE);
            exitBTN.setEnabled(true);
        }
    }

    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
    /**
     * Returning false leaves touches that reach the activity unconsumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    public void onProviderEnabled(String provider) {

    }

    public void onProviderDisabled(String provider) {

    }

    /**
     * Camera movement callbacks are registered by type but do nothing, so map movement has no
     * effect here.
     */
    @Override
    public void onCameraMoveStarted(int reason) {

    }

    @Override
    public void onCameraMove() {

    }

    @Override
    public void onCameraMoveCanceled() {

    }

    @Override
    public void onCameraIdle() {

    }
    @Override
    public void onConnectionSuspended(int cause) {
        // The connection to Google Play services was lost for some reason.
    }
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    public void mapreset() {

    }
}
