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
import java.util.Date;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import net.daum.mf.map.api.MapView;

/**
 * Mission screen of the game. It handles both a GoogleMap and a daum MapView and listens for their
 * markers, POI items and current-location events. processMission builds the panel for one mission
 * at a time.
 */
public class EvengoActivity extends Activity implements GoogleMap.OnMarkerClickListener,
        OnMapReadyCallback, MapView.MapViewEventListener, MapView.POIItemEventListener, MapView.CurrentLocationEventListener {
    private ArrayList<Data_MissionPoint> missionPoints;
    int cameraError = 0;
    SharedPreferences.Editor editor;
    LayoutInflater li;
    SharedPreferences processInfo;
    int fail_count = 0;
    ServerConnect sc;
    String data;
    LinearLayout missionTextLayout;
    LinearLayout missionPhotoLayout;
    int bagnum;
    boolean missionLink;
    String userPhone;
    Activity activity;
    IntentIntegrator qrScan;
    TextView qrurl;
    Button takepicture;
    double mission6_gps1Left;
    double mission6_gps1Right;
    double mission6_gps2down;
    double mission6_gps2up;
    double missionType6_object1;
    double missionType6_object2;
    int missionType6_timer;
    boolean missionType6_ing; // 미션타입6 작동하는지
    int missionType6_num;
    int mission6_success;
    boolean soundonoff = true;
    /**
     * Deadline in milliseconds for the current mission, set to five minutes ahead when a mission
     * panel opens.
     */
    long missionplaytime0 = 0;
    boolean missionplaytime = false;
    boolean missionplaytime_2 = false;
    FrameLayout preview;
    CameraPreview mPreview;
    boolean changeCamer = true;
    int camermission = 0;

    Point size;
    // 도난
    Dialog dialogGameScreen;
    ImageView robberIV;
    TextView scoreTV;
    TextView totalTV;
    Message message;

    BalbadakAPI balbadakAPI;
    RelativeLayout container;
    int dialogWidth;
    Button exitBTN;
    LinearLayout groupmissionLL;
    LinearLayout missionContentLL;
    int missionCount;
    LinearLayout missionGameLayout;
    EditText missionInputET;
    boolean missionType2_ing;
    int missionType2_num;
    int missionType3_goal;
    boolean missionType3_ing;
    int missionType3_num;
    int missionType4_goal;
    boolean missionType4_ing;
    int missionType4_num;
    TextView mission_tongnum;
    TextView mission_tongnum2;
    TimerTask myTask;
    LatLng positionZone;
    String[][] ptm_cho;
    Random random;
    int rate;
    int roomType;
    MediaPlayer sound_buttonclickMP;
    MediaPlayer sound_rightMP;
    MediaPlayer sound_uakMP;
    MediaPlayer sound_wrongMP;
    double warpMypoint1;
    double warpMypoint2;
    double warpMypoint3;
    double warpMypoint4;
    ArrayList<String> missionContents = new ArrayList<>();
    ArrayList<String> missionHint = new ArrayList<>();
    ArrayList<Double> missionLatitude = new ArrayList<>();
    ArrayList<Double> missionLongitude = new ArrayList<>();
    ArrayList<String> missionAnswer = new ArrayList<>();
    ArrayList<Double> missionLatitude2 = new ArrayList<>();
    ArrayList<Double> missionLongitude2 = new ArrayList<>();
    ArrayList<String> ptm_auto = new ArrayList<>();
    int missionNumber = 0;
    int missionComplete = 0;
    int correctAnswer = 0;
    int correctAnserNumber = 0;
    int missionTryNumber = 0;
    int robber_x = 0;
    int robber_y = 0;
    int robber_num = 0;
    /**
     * Drawables the robber game picks from at random, one per tick.
     */
    int[] robberList = {R.drawable.robber01, R.drawable.robber02, R.drawable.robber03};
    /**
     * Robbers left to appear in one round of the robber game. It is reset to 20 after a lost
     * round.
     */
    int count = 20;
    int score = 0;
    double latitude = 0.0;
    double longitude = 0.0;
    /**
     * Distance in metres within which the robber game starts on the first press.
     */
    float distanceMission = 20.0F;
    /**
     * Folder name under external storage. The photo missions read and write under
     * Pictures/balbadak.
     */
    String saveImgFolder = "/balbadak";
    String smissionInputET = "";
    boolean missionType1_ing = false;
    Camera mCamera = null;
    int sucess_count = 0;
    /**
     * Start presses in the robber game since the last game began.
     */
    int gameCo;

    /* 미션 setContentView 미션마다 다르게 */
    public void processMission(int number, int tongvalue, String missionValue) {
        // The title shows the current missionNumber whether or not the guard below lets the
        // mission start.
        mission_tongnum.setText(getString(R.string.start_mission)
                + missionNumber);  // 미션 타이틀에 현재 미션번호 표시
        mission_tongnum2.setText("");

        // The content container is looked up again on every call, and each case clears it before
        // inflating its own layout.
        missionContentLL = findViewById(R.id.groupmissionContentLL);

        // The mission starts only when both number and tongvalue equal the current missionNumber.
        // Otherwise only the title is refreshed and nothing is inflated, so a stale or
        // out-of-order call leaves the current panel as it is.
        if (missionNumber == number && missionNumber == tongvalue) {
            // missionValue is a string code. Each group of cases shares one layout and one way of
            // judging the answer. A code not listed here matches no case and builds no panel.
            switch (missionValue) {
                case "0":// 문자열 텍스트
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
                case "810": {
                    showMap();
                    // Views from the previous mission are removed so only one panel is ever inside
                    // missionContentLL.
                    missionContentLL.removeAllViews();

                    missionTextLayout = (LinearLayout) li.inflate(R.layout.window_mission_input, null); // 내용부분에 들어감
                    missionContentLL.addView(missionTextLayout);
                    TextView startTV = missionTextLayout.findViewById(R.id.missionInputTV);
                    // missionContents, missionAnswer, missionHint and ptm_auto are all indexed by
                    // missionNumber, so each needs an entry at that index.
                    startTV.setText(missionContents.get(missionNumber));
                    missionInputET = missionTextLayout.findViewById(R.id.missionInputET); // 미션 입력창
                    // smissionInputET puts back text typed earlier for this mission. It is emptied
                    // once the mission ends.
                    missionInputET.setText(smissionInputET);
                    missionType1_ing = true;
                    // The hint goes under the mission layout in the same container, so it must be
                    // added after the layout.
                    showHint(missionNumber, missionContentLL);

                    groupmissionLL.setVisibility(View.VISIBLE);
                    missionplaytime = true;
                    // Exit stays disabled while a question is open and is enabled again only when
                    // the mission ends.
                    exitBTN.setEnabled(false);

                    final Button ok = missionTextLayout.findViewById(R.id.missionInputOKBTN);
                    // Returning false lets the click listener below still fire. The pressed image
                    // is set on every touch event and the click handler restores the normal one.
                    ok.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View arg0, MotionEvent arg1) {
                            ok.setBackground(getResources().getDrawable(R.drawable.mission_ok_2));
                            return false;
                        }
                    });
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (soundonoff)
                                sound_buttonclickMP.start();
                            ok.setBackground(getResources().getDrawable(R.drawable.mission_ok_1));
                            // An empty entry is not counted as a try. It only shows a prompt and
                            // puts the focus back into the input.
                            if (missionInputET.getText().toString().equals("")) {
                                LinearLayout toastlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.toastlayout, null);
                                TextView toastTV = toastlayout.findViewById(R.id.toastTV); // 토스트 메세지
                                toastTV.setText(getString(R.string.start_answer));

                                final Toast toast = Toast.makeText(EvengoActivity.this, "", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.setView(toastlayout);
                                toast.show();

                                missionInputET.requestFocus();
                            } else {
                                // Button and input are locked first so a second tap cannot be
                                // judged while this one is handled. A wrong answer unlocks them
                                // again below.
                                ok.setClickable(false);
                                ok.setEnabled(false);
                                missionInputET.setEnabled(false);
                                // The comparison is exact and case-sensitive with no trimming, so
                                // a trailing space or different letter case counts as wrong.
                                if (missionInputET.getText().toString().equals(missionAnswer.get(missionNumber))) { // 답이 맞는 경우
                                    if (soundonoff)
                                        sound_rightMP.start();
                                    missionComplete = 1;
                                    correctAnswer = 1;
                                    missionTryNumber = missionTryNumber + 1;

                                    correctAnserNumber = correctAnserNumber + 1;
                                    LinearLayout toastlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.toast_image, null);
                                    ImageView toastI = toastlayout.findViewById(R.id.msgIV);
                                    toastI.setBackgroundResource(R.drawable.message_right_1);

                                    final Toast toast = Toast.makeText(EvengoActivity.this, "", Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.setView(toastlayout);
                                    toast.show();
                                    // The toast is cut off at 900 ms, shorter than LENGTH_SHORT,
                                    // so the feedback is gone before the retry prompt or result
                                    // dialog appears.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            toast.cancel();
                                        }
                                    }, 900);

                                } else { // 답 틀린 경우
                                    if (soundonoff)
                                        sound_wrongMP.start();
                                    missionComplete = 1;
                                    correctAnswer = 0;
                                    missionTryNumber++;
                                    LinearLayout toastlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.toast_image, null);
                                    ImageView toastI = toastlayout.findViewById(R.id.msgIV);
                                    toastI.setBackgroundResource(R.drawable.message_wrong);

                                    final Toast toast = Toast.makeText(EvengoActivity.this, "", Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.setView(toastlayout);
                                    toast.show();
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            toast.cancel();
                                        }
                                    }, 900);

                                    Handler hd = new Handler() {
                                        public void handleMessage(Message msg) {
                                            super.handleMessage(msg);
                                            // missionTryNumber is read when the message is
                                            // delivered a second later, not when it is posted. The
                                            // retry prompt shows only if the player is still on
                                            // the first failed try at that moment.
                                            if (missionTryNumber == 1) {
                                                LinearLayout toastlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.toast_image, null);
                                                ImageView toastI = toastlayout.findViewById(R.id.msgIV);
                                                toastI.setBackgroundResource(R.drawable.message_again);

                                                final Toast toast = Toast.makeText(EvengoActivity.this, "", Toast.LENGTH_SHORT);
                                                toast.setGravity(Gravity.CENTER, 0, 0);
                                                toast.setView(toastlayout);
                                                toast.show();
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        toast.cancel();
                                                    }
                                                }, 900);
                                            }
                                        }
                                    };
                                    // 1000 ms places the retry prompt just after the wrong-answer
                                    // toast, which is cancelled at 900 ms, so the two never
                                    // overlap on screen.
                                    hd.sendEmptyMessageDelayed(0, 1000);
                                    // After a first wrong answer the input is cleared and unlocked
                                    // so the player can type the second try.
                                    missionInputET.setText("");
                                    ok.setClickable(true);
                                    ok.setEnabled(true);
                                    missionInputET.setEnabled(true);
                                }

                                // Each mission allows two tries. A right answer ends it at once,
                                // and a first wrong answer leaves the panel open. The second wrong
                                // answer (missionTryNumber 2) ends it as failed. The counter is
                                // reset so the next mission starts at zero tries.
                                if (missionTryNumber > 1 || correctAnswer == 1) {
                                    missionTryNumber = 0;
                                    smissionInputET = "";
                                    // The result step runs in a Handler bound to the UI thread, so
                                    // it may touch views and dialogs directly.
                                    Handler hd = new Handler() {
                                        public void handleMessage(Message msg) {
                                            super.handleMessage(msg);
                                            missionplaytime = false;
                                            missionplaytime_2 = false;
                                            resultMission();
                                            // apply() writes the two counters to preferences in
                                            // the background without blocking this handler.
                                            SharedPreferences.Editor editor = processInfo.edit();
                                            // Counters only move for missions whose ptm_auto entry
                                            // is not "1". ptm_auto must therefore have an entry at
                                            // every mission number that can reach this point.
                                            if (!ptm_auto.get(missionNumber).equals("1"))   // 자동미션이 아닌 경우에만
                                            {
                                                if (correctAnswer == 1)
                                                    sucess_count = sucess_count + 1;
                                                else fail_count = fail_count + 1;
                                                editor.putInt("sucess_count", sucess_count);
                                                editor.putInt("fail_count", fail_count);
                                                editor.apply();
                                            }
                                            // With missionLink set, the counters above are still
                                            // updated, but the link message replaces the tally
                                            // dialog. The flag is consumed so it affects only this
                                            // one result.
                                            if (missionLink == false) {
                                                int csuccess = sucess_count;
                                                int cfail = fail_count;
                                                // bagnum and userPhone are appended as they are,
                                                // with no encoding.
                                                data = "?select=missionsf&bag_num=" + bagnum + "&phone=" + userPhone;
                                                String missionresult;
                                                missionresult = sc.getCouponData("BA_RESULTMISSION.php", data);
                                                try {
                                                    // The reply from sc.getCouponData is expected as
                                                    // "success:fail". For example "3:1" gives csuccess 3
                                                    // and cfail 1. With no colon, indexOf returns -1 and
                                                    // substring throws. A non-number makes parseInt
                                                    // throw, and a null reply throws on indexOf. All of
                                                    // these land in the catch below.
                                                    int index1 = missionresult.indexOf(':');
                                                    String ssuccesstg = missionresult.substring(0, index1);
                                                    String sfailtg = missionresult.substring(index1 + 1, missionresult.length());
                                                    csuccess = Integer.parseInt(ssuccesstg);
                                                    cfail = Integer.parseInt(sfailtg);
                                                } catch (Exception e) {
                                                    csuccess = sucess_count;
                                                    cfail = fail_count;
                                                }
                                                if (correctAnswer == 1) {

                                                    // Room types 1, 11 and 20 show the text returned by
                                                    // sc.getCouponData as the dialog body, with width 0
                                                    // and dialog_custom9. Every other room type builds
                                                    // the success and fail tally locally.
                                                    if (roomType == 1 || roomType == 11) {
                                                        data = "?select=singlesuccess&bag_num=" + bagnum + "&phone=" + userPhone;
                                                        missionresult = sc.getCouponData("BA_RESULTMISSION.php", data);
                                                        viewCustomDialog(0, missionresult, getString(R.string.ok),
                                                                "", R.layout.dialog_custom9, R.drawable.style_button3, 4);
                                                    } else if (roomType == 20) {
                                                        data = "?select=krzonesuccessgift2&bag_num=" + bagnum + "&phone=" + userPhone;
                                                        missionresult = sc.getCouponData("BA_RESULTMISSION.php", data);
                                                        viewCustomDialog(0, missionresult, getString(R.string.ok),
                                                                "", R.layout.dialog_custom9, R.drawable.style_button3, 4);
                                                    } else
                                                        viewCustomDialog(dialogWidth,
                                                                getString(R.string.start_result1)
                                                                        + getString(R.string.start_result3)
                                                                        + " " + csuccess + " " + getString(R.string.start_result5) + "\n"
                                                                        + getString(R.string.start_result4)
                                                                        + " " + cfail + " " + getString(R.string.start_result5),
                                                                getString(R.string.ok), "", R.layout.dialog_custom2,
                                                                R.drawable.style_button3, 4);
                                                } else {
                                                    viewCustomDialog(dialogWidth,
                                                            getString(R.string.start_result2)
                                                                    + getString(R.string.start_result3)
                                                                    + " " + csuccess + " " + getString(R.string.start_result5) + "\n"
                                                                    + getString(R.string.start_result4)
                                                                    + " " + cfail + " " + getString(R.string.start_result5),
                                                            getString(R.string.ok), "", R.layout.dialog_custom2,
                                                            R.drawable.style_button3, 4);
                                                }
                                            } else {
                                                missionLink = false;
                                                viewCustomDialog(dialogWidth, getString(R.string.start_missionlink), getString(R.string.ok), "", R.layout.dialog_custom2,
                                                        R.drawable.style_button3, 4);
                                            }
                                            // correctAnswer decides both the counter bump and the
                                            // dialog text. The handler reads it 700 ms after the
                                            // tap, so clearing it any earlier would record and
                                            // show a failure. Clearing it here keeps the next
                                            // mission from starting as solved.
                                            correctAnswer = 0;
                                        }
                                    };
                                    // The result is delayed 700 ms so the right or wrong toast is
                                    // seen before the result dialog opens. The panel itself is
                                    // hidden right away below.
                                    hd.sendEmptyMessageDelayed(0, 700);

                                    // The panel and the running flag are cleared right away. Only
                                    // the dialog and counters wait for the delayed handler.
                                    groupmissionLL.setVisibility(View.INVISIBLE);
                                    missionType1_ing = false;
                                    exitBTN.setEnabled(true);
                                }
                            }

                        }
                    });
                    break;
                }

                case "1":
                case "120":
                case "220":
                case "320":
                case "420":
                case "520":
                case "620":
                case "720":
                case "820": {
                    showMap();
                    missionContentLL.removeAllViews();

                    missionTextLayout = (LinearLayout) li.inflate(R.layout.window_mission_input2, null); // 내용부분에 들어감
                    missionContentLL.addView(missionTextLayout);
                    TextView startTV = missionTextLayout.findViewById(R.id.missionInputTV);
                    startTV.setText(missionContents.get(missionNumber));

                    showHint(missionNumber, missionContentLL);
                    groupmissionLL.setVisibility(View.VISIBLE);
                    missionplaytime = true;
                    exitBTN.setEnabled(false);

                    final Button no1 = missionTextLayout.findViewById(R.id.no1);
                    final Button no2 = missionTextLayout.findViewById(R.id.no2);
                    final Button no3 = missionTextLayout.findViewById(R.id.no3);
                    final Button no4 = missionTextLayout.findViewById(R.id.no4);
                    // ptm_cho[missionNumber] must hold at least four entries, one per answer
                    // button.
                    no1.setText(ptm_cho[missionNumber][0]);
                    no2.setText(ptm_cho[missionNumber][1]);
                    no3.setText(ptm_cho[missionNumber][2]);
                    no4.setText(ptm_cho[missionNumber][3]);

                    // Same pressed-image pattern as the text mission: false keeps the click
                    // listener working.
                    no1.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View arg0, MotionEvent arg1) {
                            no1.setBackground(getResources().getDrawable(R.drawable.style_buttonyello));
                            return false;
                        }
                    });
                    no1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (soundonoff)
                                sound_buttonclickMP.start();
                            no1.setBackground(getResources().getDrawable(R.drawable.style_button));
                            // All four buttons are locked, not only the one tapped, so a second
                            // choice cannot be judged while this one is handled.
                            no1.setClickable(false);
                            no1.setEnabled(false);
                            no2.setClickable(false);
                            no2.setEnabled(false);
                            no3.setClickable(false);
                            no3.setEnabled(false);
                            no4.setClickable(false);
                            no4.setEnabled(false);

                            // Button n is right when missionAnswer holds the string "n", counting
                            // from 1, so this button matches "1".
                            if (missionAnswer.get(missionNumber).equals("1")) { // 답이 맞는 경우
                                if (soundonoff)
                                    sound_rightMP.start();
                                missionComplete = 1;
                                correctAnswer = 1;
                                missionTryNumber++;
                                correctAnserNumber++;
                                LinearLayout toastlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.toast_image, null);
                                ImageView toastI = toastlayout.findViewById(R.id.msgIV);
                                toastI.setBackgroundResource(R.drawable.message_right_1);

                                final Toast toast = Toast.makeText(EvengoActivity.this, "", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.setView(toastlayout);
                                toast.show();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        toast.cancel();
                                    }
                                }, 900);
                            } else {
                                if (soundonoff)
                                    sound_wrongMP.start();
                                missionComplete = 1;
                                correctAnswer = 0;
                                missionTryNumber++;
                                LinearLayout toastlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.toast_image, null);
                                ImageView toastI = toastlayout.findViewById(R.id.msgIV);
                                toastI.setBackgroundResource(R.drawable.message_wrong);

                                final Toast toast = Toast.makeText(EvengoActivity.this, "", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.setView(toastlayout);
                                toast.show();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        toast.cancel();
                                    }
                                }, 900);

                                // The retry prompt is decided when the message arrives, one second
                                // after the wrong toast, using missionTryNumber at that moment.
                                Handler hd = new Handler() {
                                    public void handleMessage(Message msg) {
                                        super.handleMessage(msg);
                                        if (missionTryNumber == 1) {
                                            LinearLayout toastlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.toast_image, null);
                                            ImageView toastI = toastlayout.findViewById(R.id.msgIV);
                                            toastI.setBackgroundResource(R.drawable.message_again);

                                            final Toast toast = Toast.makeText(EvengoActivity.this, "", Toast.LENGTH_SHORT);
                                            toast.setGravity(Gravity.CENTER, 0, 0);
                                            toast.setView(toastlayout);
                                            toast.show();

                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    toast.cancel();
                                                }
                                            }, 900);
                                        }

                                    }
                                };
                                hd.sendEmptyMessageDelayed(0, 1000);

                                // The wrong branch always unlocks all four buttons. If this was
                                // the second try, the panel is hidden right after by the ending
                                // below.
                                no1.setClickable(true);
                                no1.setEnabled(true);
                                no2.setClickable(true);
                                no2.setEnabled(true);
                                no3.setClickable(true);
                                no3.setEnabled(true);
                                no4.setClickable(true);
                                no4.setEnabled(true);
                            }

                            // A right choice or the second wrong choice ends the mission. A first
                            // wrong choice leaves the four buttons open for one more try.
                            if (missionTryNumber > 1 || correctAnswer == 1) {
                                missionTryNumber = 0;
                                Handler hd = new Handler() {
                                    public void handleMessage(Message msg) {
                                        super.handleMessage(msg);
                                        missionplaytime = false;
                                        missionplaytime_2 = false;
                                        resultMission();
                                        SharedPreferences.Editor editor = processInfo.edit();
                                        // Auto missions (ptm_auto "1") are judged but leave
                                        // sucess_count and fail_count unchanged.
                                        if (!ptm_auto.get(missionNumber).equals("1"))   // 자동미션이 아닌 경우에만
                                        {
                                            if (correctAnswer == 1)
                                                sucess_count = sucess_count + 1;
                                            else fail_count = fail_count + 1;
                                            editor.putInt("sucess_count", sucess_count);
                                            editor.putInt("fail_count", fail_count);
                                            editor.apply();
                                        }
                                        if (missionLink == false) {
                                            int csuccess = sucess_count;
                                            int cfail = fail_count;
                                            data = "?select=missionsf&bag_num=" + bagnum + "&phone=" + userPhone;
                                            String missionresult;
                                            missionresult = sc.getCouponData("BA_RESULTMISSION.php", data);

                                            // Same "success:fail" reply format as the text
                                            // mission. Any failure falls back to the local counts.
                                            try {
                                                int index1 = missionresult.indexOf(':');
                                                String ssuccesstg = missionresult.substring(0, index1);
                                                String sfailtg = missionresult.substring(index1 + 1, missionresult.length());
                                                csuccess = Integer.parseInt(ssuccesstg);
                                                cfail = Integer.parseInt(sfailtg);
                                            } catch (Exception e) {
                                                csuccess = sucess_count;
                                                cfail = fail_count;
                                            }
                                            if (correctAnswer == 1) {

                                                if (roomType == 1 || roomType == 11) {
                                                    data = "?select=singlesuccess&bag_num=" + bagnum + "&phone=" + userPhone;
                                                    missionresult = sc.getCouponData("BA_RESULTMISSION.php", data);
                                                    viewCustomDialog(0, missionresult, getString(R.string.ok),
                                                            "", R.layout.dialog_custom9, R.drawable.style_button3, 4);
                                                } else if (roomType == 20) {
                                                    data = "?select=krzonesuccessgift2&bag_num=" + bagnum + "&phone=" + userPhone;
                                                    missionresult = sc.getCouponData("BA_RESULTMISSION.php", data);
                                                    viewCustomDialog(0, missionresult, getString(R.string.ok),
                                                            "", R.layout.dialog_custom9, R.drawable.style_button3, 4);
                                                } else
                                                    viewCustomDialog(dialogWidth,
                                                            getString(R.string.start_result1)
                                                                    + getString(R.string.start_result3)
                                                                    + " " + csuccess + " " + getString(R.string.start_result5) + "\n"
                                                                    + getString(R.string.start_result4)
                                                                    + " " + cfail + " " + getString(R.string.start_result5),
                                                            getString(R.string.ok), "", R.layout.dialog_custom2,
                                                            R.drawable.style_button3, 4);
                                            } else {
                                                viewCustomDialog(dialogWidth,
                                                        getString(R.string.start_result2)
                                                                + getString(R.string.start_result3)
                                                                + " " + csuccess + " " + getString(R.string.start_result5) + "\n"
                                                                + getString(R.string.start_result4)
                                                                + " " + cfail + " " + getString(R.string.start_result5),
                                                        getString(R.string.ok), "", R.layout.dialog_custom2,
                                                        R.drawable.style_button3, 4);
                                            }
                                        } else {
                                            missionLink = false;
                                            viewCustomDialog(dialogWidth, getString(R.string.start_missionlink), getString(R.string.ok), "", R.layout.dialog_custom2,
                                                    R.drawable.style_button3, 4);
                                        }
                                        // Cleared only after the result has been recorded and
                                        // shown, because this delayed handler still reads it.
                                        correctAnswer = 0;
                                    }
                                };
                                // 700 ms gives the right or wrong toast time on screen before the
                                // result dialog.
                                hd.sendEmptyMessageDelayed(0, 700);
                                groupmissionLL.setVisibility(View.INVISIBLE);
                                exitBTN.setEnabled(true);
                            }
                        }

                    });
                    no2.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View arg0, MotionEvent arg1) {
                            no2.setBackground(getResources().getDrawable(R.drawable.style_buttonyello));
                            return false;
                        }
                    });
                    // Same flow as the first button. Only the expected answer string changes, to
                    // "2".
                    no2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (soundonoff)
                                sound_buttonclickMP.start();
                            no2.setBackground(getResources().getDrawable(R.drawable.style_button));
                            no1.setClickable(false);
                            no1.setEnabled(false);
                            no2.setClickable(false);
                            no2.setEnabled(false);
                            no3.setClickable(false);
                            no3.setEnabled(false);
                            no4.setClickable(false);
                            no4.setEnabled(false);

                            // Right when missionAnswer is "2".
                            if (missionAnswer.get(missionNumber).equals("2")) { // 답이 맞는 경우
                                if (soundonoff)
                                    sound_rightMP.start();
                                missionComplete = 1;
                                correctAnswer = 1;
                                missionTryNumber++;
                                correctAnserNumber++;
                                LinearLayout toastlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.toast_image, null);
                                ImageView toastI = toastlayout.findViewById(R.id.msgIV);
                                toastI.setBackgroundResource(R.drawable.message_right_1);

                                final Toast toast = Toast.makeText(EvengoActivity.this, "", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.setView(toastlayout);
                                toast.show();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        toast.cancel();
                                    }
                                }, 900);
                            } else {
                                if (soundonoff)
                                    sound_wrongMP.start();
                                missionComplete = 1;
                                correctAnswer = 0;
                                missionTryNumber++;
                                LinearLayout toastlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.toast_image, null);
                                ImageView toastI = toastlayout.findViewById(R.id.msgIV);
                                toastI.setBackgroundResource(R.drawable.message_wrong);

                                final Toast toast = Toast.makeText(EvengoActivity.this, "", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.setView(toastlayout);
                                toast.show();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        toast.cancel();
                                    }
                                }, 900);

                                Handler hd = new Handler() {
                                    public void handleMessage(Message msg) {
                                        super.handleMessage(msg);
                                        if (missionTryNumber == 1) {
                                            LinearLayout toastlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.toast_image, null);
                                            ImageView toastI = toastlayout.findViewById(R.id.msgIV);
                                            toastI.setBackgroundResource(R.drawable.message_again);

                                            final Toast toast = Toast.makeText(EvengoActivity.this, "", Toast.LENGTH_SHORT);
                                            toast.setGravity(Gravity.CENTER, 0, 0);
                                            toast.setView(toastlayout);
                                            toast.show();
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    toast.cancel();
                                                }
                                            }, 900);
                                        }

                                    }
                                };
                                hd.sendEmptyMessageDelayed(0, 1000);

                                // Unlock after a wrong choice so a second choice is possible.
                                no1.setClickable(true);
                                no1.setEnabled(true);
                                no2.setClickable(true);
                                no2.setEnabled(true);
                                no3.setClickable(true);
                                no3.setEnabled(true);
                                no4.setClickable(true);
                                no4.setEnabled(true);
                            }

                            // The mission ends on a right choice or the second wrong one.
                            if (missionTryNumber > 1 || correctAnswer == 1) {
                                missionTryNumber = 0;

                                Handler hd = new Handler() {
                                    public void handleMessage(Message msg) {
                                        super.handleMessage(msg);
                                        missionplaytime = false;
                                        missionplaytime_2 = false;
                                        resultMission();
                                        SharedPreferences.Editor editor = processInfo.edit();
                                        // Auto missions are excluded from the counters.
                                        if (!ptm_auto.get(missionNumber).equals("1"))   // 자동미션이 아닌 경우에만
                                        {
                                            if (correctAnswer == 1)
                                                sucess_count = sucess_count + 1;
                                            else fail_count = fail_count + 1;
                                            editor.putInt("sucess_count", sucess_count);
                                            editor.putInt("fail_count", fail_count);
                                            editor.apply();
                                        }
                                        if (missionLink == false) {
                                            int csuccess = sucess_count;
                                            int cfail = fail_count;
                                            data = "?select=missionsf&bag_num=" + bagnum + "&phone=" + userPhone;
                                            String missionresult;
                                            missionresult = sc.getCouponData("BA_RESULTMISSION.php", data);

                                            try {
                                                int index1 = missionresult.indexOf(':');
                                                String ssuccesstg = missionresult.substring(0, index1);
                                                String sfailtg = missionresult.substring(index1 + 1, missionresult.length());
                                                csuccess = Integer.parseInt(ssuccesstg);
                                                cfail = Integer.parseInt(sfailtg);
                                            } catch (Exception e) {
                                                csuccess = sucess_count;
                                                cfail = fail_count;
                                            }
                                            if (correctAnswer == 1) {

                                                if (roomType == 1 || roomType == 11) {
                                                    data = "?select=singlesuccess&bag_num=" + bagnum + "&phone=" + userPhone;
                                                    missionresult = sc.getCouponData("BA_RESULTMISSION.php", data);
                                                    viewCustomDialog(0, missionresult, getString(R.string.ok),
                                                            "", R.layout.dialog_custom9, R.drawable.style_button3, 4);
                                                } else if (roomType == 20) {
                                                    data = "?select=krzonesuccessgift2&bag_num=" + bagnum + "&phone=" + userPhone;
                                                    missionresult = sc.getCouponData("BA_RESULTMISSION.php", data);
                                                    viewCustomDialog(0, missionresult, getString(R.string.ok),
                                                            "", R.layout.dialog_custom9, R.drawable.style_button3, 4);
                                                } else
                                                    viewCustomDialog(dialogWidth,
                                                            getString(R.string.start_result1)
                                                                    + getString(R.string.start_result3)
                                                                    + " " + csuccess + " " + getString(R.string.start_result5) + "\n"
                                                                    + getString(R.string.start_result4)
                                                                    + " " + cfail + " " + getString(R.string.start_result5),
                                                            getString(R.string.ok), "", R.layout.dialog_custom2,
                                                            R.drawable.style_button3, 4);
                                            } else {
                                                viewCustomDialog(dialogWidth,
                                                        getString(R.string.start_result2)
                                                                + getString(R.string.start_result3)
                                                                + " " + csuccess + " " + getString(R.string.start_result5) + "\n"
                                                                + getString(R.string.start_result4)
                                                                + " " + cfail + " " + getString(R.string.start_result5),
                                                        getString(R.string.ok), "", R.layout.dialog_custom2,
                                                        R.drawable.style_button3, 4);
                                            }
                                        } else {
                                            missionLink = false;
                                            viewCustomDialog(dialogWidth, getString(R.string.start_missionlink), getString(R.string.ok), "", R.layout.dialog_custom2,
                                                    R.drawable.style_button3, 4);
                                        }
                                        correctAnswer = 0;
                                    }
                                };
                                // The result dialog follows the answer toast by 700 ms.
                                hd.sendEmptyMessageDelayed(0, 700);
                                groupmissionLL.setVisibility(View.INVISIBLE);
                                exitBTN.setEnabled(true);
                            }
                        }
                    });
                    no3.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View arg0, MotionEvent arg1) {
                            no3.setBackground(getResources().getDrawable(R.drawable.style_buttonyello));
                            return false;
                        }
                    });
                    // Same flow as the first button, with "3" as the expected answer.
                    no3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (soundonoff)
                                sound_buttonclickMP.start();
                            no3.setBackground(getResources().getDrawable(R.drawable.style_button));
                            no1.setClickable(false);
                            no1.setEnabled(false);
                            no2.setClickable(false);
                            no2.setEnabled(false);
                            no3.setClickable(false);
                            no3.setEnabled(false);
                            no4.setClickable(false);
                            no4.setEnabled(false);

                            // Right when missionAnswer is "3".
                            if (missionAnswer.get(missionNumber).equals("3")) { // 답이 맞는 경우
                                if (soundonoff)
                                    sound_rightMP.start();
                                missionComplete = 1;
                                correctAnswer = 1;
                                missionTryNumber++;
                                correctAnserNumber++;
                                LinearLayout toastlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.toast_image, null);
                                ImageView toastI = toastlayout.findViewById(R.id.msgIV);
                                toastI.setBackgroundResource(R.drawable.message_right_1);

                                final Toast toast = Toast.makeText(EvengoActivity.this, "", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.setView(toastlayout);
                                toast.show();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        toast.cancel();
                                    }
                                }, 900);
                            } else {
                                if (soundonoff)
                                    sound_wrongMP.start();
                                missionComplete = 1;
                                correctAnswer = 0;
                                missionTryNumber++;
                                LinearLayout toastlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.toast_image, null);
                                ImageView toastI = toastlayout.findViewById(R.id.msgIV);
                                toastI.setBackgroundResource(R.drawable.message_wrong);

                                final Toast toast = Toast.makeText(EvengoActivity.this, "", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.setView(toastlayout);
                                toast.show();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        toast.cancel();
                                    }
                                }, 900);

                                Handler hd = new Handler() {
                                    public void handleMessage(Message msg) {
                                        super.handleMessage(msg);
                                        if (missionTryNumber == 1) {
                                            LinearLayout toastlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.toast_image, null);
                                            ImageView toastI = toastlayout.findViewById(R.id.msgIV);
                                            toastI.setBackgroundResource(R.drawable.message_again);

                                            final Toast toast = Toast.makeText(EvengoActivity.this, "", Toast.LENGTH_SHORT);
                                            toast.setGravity(Gravity.CENTER, 0, 0);
                                            toast.setView(toastlayout);
                                            toast.show();
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    toast.cancel();
                                                }
                                            }, 900);
                                        }

                                    }
                                };
                                hd.sendEmptyMessageDelayed(0, 1000);

                                no1.setClickable(true);
                                no1.setEnabled(true);
                                no2.setClickable(true);
                                no2.setEnabled(true);
                                no3.setClickable(true);
                                no3.setEnabled(true);
                                no4.setClickable(true);
                                no4.setEnabled(true);
                            }

                            // A right answer or two tries ends the mission here.
                            if (missionTryNumber > 1 || correctAnswer == 1) {
                                missionTryNumber = 0;

                                Handler hd = new Handler() {
                                    public void handleMessage(Message msg) {
                                        super.handleMessage(msg);
                                        missionplaytime = false;
                                        missionplaytime_2 = false;
                                        resultMission();
                                        SharedPreferences.Editor editor = processInfo.edit();
                                        if (!ptm_auto.get(missionNumber).equals("1"))   // 자동미션이 아닌 경우에만
                                        {
                                            if (correctAnswer == 1)
                                                sucess_count = sucess_count + 1;
                                            else fail_count = fail_count + 1;
                                            editor.putInt("sucess_count", sucess_count);
                                            editor.putInt("fail_count", fail_count);
                                            editor.apply();
                                        }
                                        if (missionLink == false) {
                                            int csuccess = sucess_count;
                                            int cfail = fail_count;
                                            data = "?select=missionsf&bag_num=" + bagnum + "&phone=" + userPhone;
                                            String missionresult;
                                            missionresult = sc.getCouponData("BA_RESULTMISSION.php", data);

                                            try {
                                                int index1 = missionresult.indexOf(':');
                                                String ssuccesstg = missionresult.substring(0, index1);
                                                String sfailtg = missionresult.substring(index1 + 1, missionresult.length());
                                                csuccess = Integer.parseInt(ssuccesstg);
                                                cfail = Integer.parseInt(sfailtg);
                                            } catch (Exception e) {
                                                csuccess = sucess_count;
                                                cfail = fail_count;
                                            }
                                            if (correctAnswer == 1) {

                                                if (roomType == 1 || roomType == 11) {
                                                    data = "?select=singlesuccess&bag_num=" + bagnum + "&phone=" + userPhone;
                                                    missionresult = sc.getCouponData("BA_RESULTMISSION.php", data);
                                                    viewCustomDialog(0, missionresult, getString(R.string.ok),
                                                            "", R.layout.dialog_custom9, R.drawable.style_button3, 4);
                                                } else if (roomType == 20) {
                                                    data = "?select=krzonesuccessgift2&bag_num=" + bagnum + "&phone=" + userPhone;
                                                    missionresult = sc.getCouponData("BA_RESULTMISSION.php", data);
                                                    viewCustomDialog(0, missionresult, getString(R.string.ok),
                                                            "", R.layout.dialog_custom9, R.drawable.style_button3, 4);
                                                } else
                                                    viewCustomDialog(dialogWidth,
                                                            getString(R.string.start_result1)
                                                                    + getString(R.string.start_result3)
                                                                    + " " + csuccess + " " + getString(R.string.start_result5) + "\n"
                                                                    + getString(R.string.start_result4)
                                                                    + " " + cfail + " " + getString(R.string.start_result5),
                                                            getString(R.string.ok), "", R.layout.dialog_custom2,
                                                            R.drawable.style_button3, 4);
                                            } else {
                                                viewCustomDialog(dialogWidth,
                                                        getString(R.string.start_result2)
                                                                + getString(R.string.start_result3)
                                                                + " " + csuccess + " " + getString(R.string.start_result5) + "\n"
                                                                + getString(R.string.start_result4)
                                                                + " " + cfail + " " + getString(R.string.start_result5),
                                                        getString(R.string.ok), "", R.layout.dialog_custom2,
                                                        R.drawable.style_button3, 4);
                                            }
                                        } else {
                                            missionLink = false;
                                            viewCustomDialog(dialogWidth, getString(R.string.start_missionlink), getString(R.string.ok), "", R.layout.dialog_custom2,
                                                    R.drawable.style_button3, 4);
                                        }
                                        correctAnswer = 0;
                                    }
                                };
                                // The panel hides now and the result dialog opens 700 ms later.
                                hd.sendEmptyMessageDelayed(0, 700);
                                groupmissionLL.setVisibility(View.INVISIBLE);
                                exitBTN.setEnabled(true);
                            }
                        }
                    });
                    no4.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View arg0, MotionEvent arg1) {
                            no4.setBackground(getResources().getDrawable(R.drawable.style_buttonyello));
                            return false;
                        }
                    });
                    // Same flow as the first button, with "4" as the expected answer.
                    no4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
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

                            // Right when missionAnswer is "4".
                            if (missionAnswer.get(missionNumber).equals("4")) { // 답이 맞는 경우
                                if (soundonoff)
                                    sound_rightMP.start();
                                missionComplete = 1;
                                correctAnswer = 1;
                                missionTryNumber++;
                                correctAnserNumber++;
                                LinearLayout toastlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.toast_image, null);
                                ImageView toastI = toastlayout.findViewById(R.id.msgIV);
                                toastI.setBackgroundResource(R.drawable.message_right_1);

                                final Toast toast = Toast.makeText(EvengoActivity.this, "", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.setView(toastlayout);
                                toast.show();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        toast.cancel();
                                    }
                                }, 900);
                            } else {
                                if (soundonoff)
                                    sound_wrongMP.start();
                                missionComplete = 1;
                                correctAnswer = 0;
                                missionTryNumber++;
                                LinearLayout toastlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.toast_image, null);
                                ImageView toastI = toastlayout.findViewById(R.id.msgIV);
                                toastI.setBackgroundResource(R.drawable.message_wrong);

                                final Toast toast = Toast.makeText(EvengoActivity.this, "", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.setView(toastlayout);
                                toast.show();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        toast.cancel();
                                    }
                                }, 900);

                                Handler hd = new Handler() {
                                    public void handleMessage(Message msg) {
                                        super.handleMessage(msg);
                                        if (missionTryNumber == 1) {
                                            LinearLayout toastlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.toast_image, null);
                                            ImageView toastI = toastlayout.findViewById(R.id.msgIV);
                                            toastI.setBackgroundResource(R.drawable.message_again);

                                            final Toast toast = Toast.makeText(EvengoActivity.this, "", Toast.LENGTH_SHORT);
                                            toast.setGravity(Gravity.CENTER, 0, 0);
                                            toast.setView(toastlayout);
                                            toast.show();
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    toast.cancel();
                                                }
                                            }, 900);
                                        }

                                    }
                                };
                                hd.sendEmptyMessageDelayed(0, 1000);

                                no1.setClickable(true);
                                no1.setEnabled(true);
                                no2.setClickable(true);
                                no2.setEnabled(true);
                                no3.setClickable(true);
                                no3.setEnabled(true);
                                no4.setClickable(true);
                                no4.setEnabled(true);
                            }

                            // A right answer or two tries ends the mission.
                            if (missionTryNumber > 1 || correctAnswer == 1) {
                                missionTryNumber = 0;

                                Handler hd = new Handler() {
                                    public void handleMessage(Message msg) {
                                        super.handleMessage(msg);
                                        missionplaytime = false;
                                        missionplaytime_2 = false;
                                        resultMission();
                                        SharedPreferences.Editor editor = processInfo.edit();
                                        if (!ptm_auto.get(missionNumber).equals("1"))   // 자동미션이 아닌 경우에만
                                        {
                                            if (correctAnswer == 1)
                                                sucess_count = sucess_count + 1;
                                            else fail_count = fail_count + 1;
                                            editor.putInt("sucess_count", sucess_count);
                                            editor.putInt("fail_count", fail_count);
                                            editor.apply();
                                        }
                                        if (missionLink == false) {
                                            int csuccess = sucess_count;
                                            int cfail = fail_count;
                                            data = "?select=missionsf&bag_num=" + bagnum + "&phone=" + userPhone;
                                            String missionresult;
                                            missionresult = sc.getCouponData("BA_RESULTMISSION.php", data);

                                            try {
                                                int index1 = missionresult.indexOf(':');
                                                String ssuccesstg = missionresult.substring(0, index1);
                                                String sfailtg = missionresult.substring(index1 + 1, missionresult.length());
                                                csuccess = Integer.parseInt(ssuccesstg);
                                                cfail = Integer.parseInt(sfailtg);
                                            } catch (Exception e) {
                                                csuccess = sucess_count;
                                                cfail = fail_count;
                                            }
                                            if (correctAnswer == 1) {

                                                if (roomType == 1 || roomType == 11) {
                                                    data = "?select=singlesuccess&bag_num=" + bagnum + "&phone=" + userPhone;
                                                    missionresult = sc.getCouponData("BA_RESULTMISSION.php", data);
                                                    viewCustomDialog(0, missionresult, getString(R.string.ok),
                                                            "", R.layout.dialog_custom9, R.drawable.style_button3, 4);
                                                } else if (roomType == 20) {
                                                    data = "?select=krzonesuccessgift2&bag_num=" + bagnum + "&phone=" + userPhone;
                                                    missionresult = sc.getCouponData("BA_RESULTMISSION.php", data);
                                                    viewCustomDialog(0, missionresult, getString(R.string.ok),
                                                            "", R.layout.dialog_custom9, R.drawable.style_button3, 4);
                                                } else
                                                    viewCustomDialog(dialogWidth,
                                                            getString(R.string.start_result1)
                                                                    + getString(R.string.start_result3)
                                                                    + " " + csuccess + " " + getString(R.string.start_result5) + "\n"
                                                                    + getString(R.string.start_result4)
                                                                    + " " + cfail + " " + getString(R.string.start_result5),
                                                            getString(R.string.ok), "", R.layout.dialog_custom2,
                                                            R.drawable.style_button3, 4);
                                            } else {
                                                viewCustomDialog(dialogWidth,
                                                        getString(R.string.start_result2)
                                                                + getString(R.string.start_result3)
                                                                + " " + csuccess + " " + getString(R.string.start_result5) + "\n"
                                                                + getString(R.string.start_result4)
                                                                + " " + cfail + " " + getString(R.string.start_result5),
                                                        getString(R.string.ok), "", R.layout.dialog_custom2,
                                                        R.drawable.style_button3, 4);
                                            }
                                        } else {
                                            missionLink = false;
                                            viewCustomDialog(dialogWidth, getString(R.string.start_missionlink), getString(R.string.ok), "", R.layout.dialog_custom2,
                                                    R.drawable.style_button3, 4);
                                        }
                                        correctAnswer = 0;
                                    }
                                };
                                // Same 700 ms gap between toast and result dialog as the other
                                // buttons.
                                hd.sendEmptyMessageDelayed(0, 700);
                                groupmissionLL.setVisibility(View.INVISIBLE);
                                exitBTN.setEnabled(true);
                            }
                        }
                    });


                    break;
                }

                case "2":// 미션타입2
                case "140":
                case "240":
                case "340":
                case "440":
                case "540":
                case "640":
                case "740":
                case "840": {
                    showMap();
                    missionContentLL.removeAllViews();

                    missionTextLayout = (LinearLayout) li.inflate(R.layout.window_mission_type3, null); // 내용부분에 들어감
                    missionContentLL.addView(missionTextLayout);
                    TextView startTV = missionTextLayout.findViewById(R.id.missionInputTV);
                    startTV.setText(missionContents.get(missionNumber));

                    showHint(missionNumber, missionContentLL);
                    groupmissionLL.setVisibility(View.VISIBLE);
                    missionplaytime = true;
                    exitBTN.setEnabled(false);

                    final Button ok = missionTextLayout.findViewById(R.id.missionInputOKBTN);
                    ok.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View arg0, MotionEvent arg1) {
                            ok.setBackground(getResources().getDrawable(R.drawable.mission_start_2));
                            return false;
                        }
                    });
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (soundonoff)
                                sound_buttonclickMP.start();
                            ok.setBackground(getResources().getDrawable(R.drawable.mission_start_1));

                            // The start button only hides the panel and re-enables exit. From here
                            // the mission is carried on by missionType2_ing and missionType2_num.
                            groupmissionLL.setVisibility(View.INVISIBLE);
                            exitBTN.setEnabled(true);
                            // The guard keeps a second tap from restarting a mission that is
                            // already running. The stored mission number stays the first one.
                            if (missionType2_ing == false) {
                                missionType2_ing = true;
                                missionType2_num = missionNumber;
                                changeCamer = true;
                            }
                        }
                    });
                    break;
                }

                case "3":// 미션타입3
                case "130":
                case "230":
                case "330":
                case "430":
                case "530":
                case "630":
                case "730":
                case "830": {
                    showMap();
                    missionContentLL.removeAllViews();

                    missionTextLayout = (LinearLayout) li.inflate(R.layout.window_mission_type3, null); // 내용부분에 들어감
                    missionContentLL.addView(missionTextLayout);
                    TextView startTV = missionTextLayout.findViewById(R.id.missionInputTV);
                    startTV.setText(missionContents.get(missionNumber));

                    showHint(missionNumber, missionContentLL);
                    groupmissionLL.setVisibility(View.VISIBLE);
                    missionplaytime = true;
                    exitBTN.setEnabled(false);

                    final Button ok = missionTextLayout.findViewById(R.id.missionInputOKBTN);
                    ok.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View arg0, MotionEvent arg1) {
                            ok.setBackground(getResources().getDrawable(R.drawable.mission_start_2));
                            return false;
                        }
                    });
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (soundonoff)
                                sound_buttonclickMP.start();
                            ok.setBackground(getResources().getDrawable(R.drawable.mission_start_1));

                            groupmissionLL.setVisibility(View.INVISIBLE);
                            exitBTN.setEnabled(true);
                            // The guard keeps a second tap from drawing a new goal while this
                            // mission is running.
                            if (missionType3_ing == false) {
                                missionType3_ing = true;
                                missionType3_num = missionNumber;
                                if (roomType == 20) {
                                    // 100m 이내의 다른 미션 중에서 목표를 고른다
                                    int hint[] = new int[10];
                                    for (int k = 0; k < 10; k++)
                                        hint[k] = 0;

                                    float distance[] = new float[1];
                                    // Missions are numbered 1..missionCount, so missionLatitude
                                    // and missionLongitude need an entry at each of these indices
                                    // as well as at the current one.
                                    for (int i = 1; i <= missionCount; i++) {
                                        if (!(missionType3_num == i)) {
                                            try {
                                                // The lists hold Double, so a null entry throws
                                                // NullPointerException on unboxing. The catch treats
                                                // that mission as 300 m away, outside the 100 m
                                                // radius.
                                                Location.distanceBetween(missionLatitude.get(missionType3_num), missionLongitude.get(missionType3_num), missionLatitude.get(i), missionLongitude.get(i), distance);
                                            } catch (NullPointerException e) {
                                                distance[0] = 300;
                                            }
                                            // Only the first ten missions within 100 m are kept.
                                            // Later ones find no free slot and are skipped.
                                            if (distance[0] < 100) {
                                                for (int j = 0; j < 10; j++) {
                                                    if (hint[j] == 0) {
                                                        hint[j] = i;
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    int cnt = 0;
                                    // cnt ends as the index of the first empty slot. When fewer
                                    // than ten neighbours were stored, that equals how many were
                                    // found.
                                    for (int i = 0; i < 10; i++) {
                                        if (hint[i] == 0) {
                                            cnt = i;
                                            break;
                                        }
                                    }
                                    // nextInt(cnt) draws from 0..cnt-1. With three neighbours, one
                                    // of hint[0], hint[1] or hint[2] becomes the goal.
                                    int rddata = random.nextInt(cnt);
                                    missionType3_goal = hint[rddata];
                                } else {
                                    // This draws from 1..missionCount and draws again while the
                                    // result equals the current mission. With missionCount 5 and
                                    // current mission 2, the goal is 1, 3, 4 or 5.
                                    do {
                                        missionType3_goal = random.nextInt(missionCount) + 1;
                                    }
                                    while (missionType3_num == missionType3_goal);
                                }

                                // The goal is kept in preferences under missionType3_goal. apply()
                                // writes it in the background.
                                editor.putInt("missionType3_goal", missionType3_goal);
                                editor.apply();

                                changeCamer = true;
                            }
                        }
                    });
                    break;
                }
                case "4":// 미션타입4
                case "150":
                case "250":
                case "350":
                case "450":
                case "550":
                case "650":
                case "750":
                case "850": {
                    showMap();
                    missionContentLL.removeAllViews();

                    missionTextLayout = (LinearLayout) li.inflate(R.layout.window_mission_type3, null); // 내용부분에 들어감
                    missionContentLL.addView(missionTextLayout);
                    TextView startTV = missionTextLayout.findViewById(R.id.missionInputTV);
                    startTV.setText(missionContents.get(missionNumber));

                    showHint(missionNumber, missionContentLL);
                    groupmissionLL.setVisibility(View.VISIBLE);
                    missionplaytime = true;
                    exitBTN.setEnabled(false);

                    final Button ok = missionTextLayout.findViewById(R.id.missionInputOKBTN);
                    ok.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View arg0, MotionEvent arg1) {
                            ok.setBackground(getResources().getDrawable(R.drawable.mission_start_2));
                            return false;
                        }
                    });
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (soundonoff)
                                sound_buttonclickMP.start();
                            ok.setBackground(getResources().getDrawable(R.drawable.mission_start_1));

                            groupmissionLL.setVisibility(View.INVISIBLE);
                            exitBTN.setEnabled(true);
                            // A second tap while missionType4_ing is set does not draw a new goal
                            // or a new warp point.
                            if (missionType4_ing == false) {
                                missionType4_ing = true;
                                missionType4_num = missionNumber;

                                if (roomType == 20) {
                                    // 100m 이내의 다른 미션 중에서 목표를 고른다
                                    int hint[] = new int[10];
                                    for (int k = 0; k < 10; k++)
                                        hint[k] = 0;

                                    float distance[] = new float[1];
                                    // The same 100 m neighbour search as in type 3, measured from
                                    // the current mission's coordinates.
                                    for (int i = 1; i <= missionCount; i++) {
                                        if (!(missionType4_num == i)) {
                                            try {
                                                // A null coordinate makes this throw. It then counts
                                                // as 300 m and is never picked.
                                                Location.distanceBetween(missionLatitude.get(missionType4_num), missionLongitude.get(missionType4_num), missionLatitude.get(i), missionLongitude.get(i), distance);
                                            } catch (NullPointerException e) {
                                                distance[0] = 300;
                                            }
                                            if (distance[0] < 100) {
                                                for (int j = 0; j < 10; j++) {
                                                    if (hint[j] == 0) {
                                                        hint[j] = i;
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    int cnt = 0;
                                    for (int i = 0; i < 10; i++) {
                                        if (hint[i] == 0) {
                                            cnt = i;
                                            break;
                                        }
                                    }
                                    // Picks one of the stored neighbours in the same way as type
                                    // 3.
                                    int rddata = random.nextInt(cnt);
                                    missionType4_goal = hint[rddata];
                                } else {
                                    // The goal is any other mission number from 1..missionCount.
                                    do {
                                        missionType4_goal = random.nextInt(missionCount) + 1;
                                    }
                                    while (missionType4_num == missionType4_goal);
                                }
                                // Each axis is moved by 0.00025 degrees. The sign comes from the
                                // parity of a draw from 0..9: even means plus, which is five of
                                // ten values. A latitude of 37.5 becomes 37.50025 or 37.49975,
                                // about 28 m north or south. On longitude the shift is shorter,
                                // shrinking with the cosine of the latitude.
                                int warp_gps = random.nextInt(10);
                                boolean warp_plus = (warp_gps % 2 == 0);
                                // The warp point starts from missionLatitude2/missionLongitude2 of
                                // the current mission, not from the lists used in the goal search.
                                warpMypoint1 = missionLatitude2.get(missionType4_num) + (warp_plus ? 0.00025 : -0.00025);

                                // The second axis gets its own draw, so the two signs are
                                // independent.
                                warp_gps = random.nextInt(10);
                                warp_plus = (warp_gps % 2 == 0);
                                warpMypoint2 = missionLongitude2.get(missionType4_num) + (warp_plus ? 0.00025 : -0.00025);

                                // Both are reset on every fresh start so no value from an earlier
                                // type 4 mission is carried over.
                                warpMypoint3 = 0;
                                warpMypoint4 = 0;

                                // SharedPreferences has no double type and putFloat would lose
                                // digits, so the coordinates are stored as their string form.
                                String set = "" + warpMypoint1;
                                String set2 = "" + warpMypoint2;
                                editor.putInt("missionType4_goal", missionType4_goal);
                                editor.putString("warpMypoint1", set);
                                editor.putString("warpMypoint2", set2);
                                editor.apply();

                                changeCamer = true;
                            }
                        }
                    });
                    break;
                }
                case "5":
                case "160":
                case "260":
                case "360":
                case "460":
                case "560":
                case "660":
                case "760":
                case "860": {
                    showMap();
                    missionContentLL.removeAllViews();

                    missionTextLayout = (LinearLayout) li.inflate(R.layout.window_mission_picture5, null); // 내용부분에 들어감
                    missionContentLL.addView(missionTextLayout);
                    TextView startTV = missionTextLayout.findViewById(R.id.missionInputTV);
                    startTV.setText(missionContents.get(missionNumber));
                    // qrurl now refers to this layout's text view and is cleared so no earlier
                    // text is shown.
                    qrurl = missionTextLayout.findViewById(R.id.textname);
                    qrurl.setText("");
                    showHint(missionNumber, missionContentLL);
                    groupmissionLL.setVisibility(View.VISIBLE);
                    missionplaytime = true;
                    exitBTN.setEnabled(false);

                    takepicture = missionTextLayout.findViewById(R.id.buttongo);
                    takepicture.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View arg0, MotionEvent arg1) {
                            takepicture.setBackground(getResources().getDrawable(R.drawable.mission_start_2));
                            return false;
                        }
                    });
                    takepicture.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (soundonoff)
                                sound_buttonclickMP.start();
                            takepicture.setBackground(getResources().getDrawable(R.drawable.mission_start_1));
                            // Taking the picture happens in Mission_Picture. This panel stays open
                            // behind it, and exit stays disabled.
                            Intent intent = new Intent(EvengoActivity.this, Mission_Picture.class);
                            startActivity(intent);
                        }
                    });

                    break;
                }
                case "6":
                case "170":
                case "270":
                case "370":
                case "470":
                case "570":
                case "670":
                case "770":
                case "870": {// 미션타입6
                    showMap();
                    missionContentLL.removeAllViews();

                    missionTextLayout = (LinearLayout) li.inflate(R.layout.window_mission_type3, null); // 내용부분에 들어감
                    missionContentLL.addView(missionTextLayout);
                    TextView startTV = missionTextLayout.findViewById(R.id.missionInputTV);
                    startTV.setText(missionContents.get(missionNumber));

                    showHint(missionNumber, missionContentLL);
                    groupmissionLL.setVisibility(View.VISIBLE);
                    missionplaytime = true;
                    exitBTN.setEnabled(false);

                    final Button ok = missionTextLayout.findViewById(R.id.missionInputOKBTN);
                    ok.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View arg0, MotionEvent arg1) {
                            ok.setBackground(getResources().getDrawable(R.drawable.mission_start_2));
                            return false;
                        }
                    });
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (soundonoff)
                                sound_buttonclickMP.start();
                            ok.setBackground(getResources().getDrawable(R.drawable.mission_start_1));

                            groupmissionLL.setVisibility(View.INVISIBLE);
                            exitBTN.setEnabled(true);

                            // A second tap while the mission runs keeps the box and target from
                            // the first start.
                            if (missionType6_ing == false) {

                                // These are seeds for a bounding box: each minimum starts at 1000
                                // and each maximum at 0, so the first point replaces them. This
                                // assumes positive latitudes and longitudes below 1000.
                                mission6_gps1Left = 1000;
                                mission6_gps1Right = 0;
                                mission6_gps2up = 0;
                                mission6_gps2down = 1000;
                                mission6_success = 0;
                                missionType6_num = missionNumber;

                                if (roomType == 20) {
                                    // 100m 이내의 다른 미션들로 범위를 정한다
                                    int hint[] = new int[10];
                                    for (int k = 0; k < 10; k++)
                                        hint[k] = 0;

                                    float distance[] = new float[1];
                                    for (int i = 1; i <= missionCount; i++) {
                                        if (!(missionType6_num == i)) {
                                            try {
                                                // An unboxing NullPointerException counts the
                                                // mission as 300 m away, leaving it out of the box.
                                                Location.distanceBetween(missionLatitude.get(missionType6_num), missionLongitude.get(missionType6_num), missionLatitude.get(i), missionLongitude.get(i), distance);
                                            } catch (NullPointerException e) {
                                                distance[0] = 300;
                                            }
                                            if (distance[0] < 100) {
                                                for (int j = 0; j < 10; j++) {
                                                    if (hint[j] == 0) {
                                                        hint[j] = i;
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    int cnt = 0;
                                    for (int i = 0; i < 10; i++) {
                                        if (hint[i] == 0) {
                                            cnt = i;
                                            break;
                                        }
                                    }
                                    // In room type 20 the box spans only the neighbours found, not
                                    // the current mission itself.
                                    for (int i = 0; i < cnt; i++) {
                                        double x = missionLatitude.get(hint[i]);
                                        double y = missionLongitude.get(hint[i]);
                                        if (x < mission6_gps1Left) // 위도
                                            mission6_gps1Left = x;
                                        if (mission6_gps1Right < x)
                                            mission6_gps1Right = x;

                                        if (y < mission6_gps2down) // 경도
                                            mission6_gps2down = y;
                                        if (mission6_gps2up < y)
                                            mission6_gps2up = y;
                                    }
                                } else {
                                    double x, y;
                                    // Outside room type 20 the box spans every entry of
                                    // missionPoints. GPS1 and GPS2 are parsed as decimal strings,
                                    // and parseDouble throws NumberFormatException on anything
                                    // else.
                                    for (int i = 0, dbSize = missionPoints.size(); i < dbSize; i++) {
                                        x = Double.parseDouble(missionPoints.get(i).getGPS1());
                                        y = Double.parseDouble(missionPoints.get(i).getGPS2());

                                        if (x < mission6_gps1Left) // 위도
                                            mission6_gps1Left = x;
                                        if (mission6_gps1Right < x)
                                            mission6_gps1Right = x;

                                        if (y < mission6_gps2down) // 경도
                                            mission6_gps2down = y;
                                        if (mission6_gps2up < y)
                                            mission6_gps2up = y;
                                    }
                                }

                                // The target is the centre of the box. For example, latitudes from
                                // 37.50 to 37.52 give 37.51, and longitudes from 127.00 to 127.04
                                // give 127.02.
                                missionType6_object1 = (mission6_gps1Left + mission6_gps1Right) / 2;
                                missionType6_object2 = (mission6_gps2down + mission6_gps2up) / 2;
                                // The timer is reset to 10 each time the mission starts.
                                missionType6_timer = 10;

                                // The running flag is set only after the target is computed, so
                                // anything reading it sees a finished target.
                                missionType6_ing = true;

                                changeCamer = true;
                            }
                        }
                    });
                    break;
                }
                case "50000": {
                    showMap();
                    if (missionContentLL != null) {
                        missionContentLL.removeAllViews();
                    }
                    missionPhotoLayout = (LinearLayout) li.inflate(R.layout.window_mission5_picture, null); // 내용부분에 들어감
                    missionContentLL.addView(missionPhotoLayout);
                    TextView startTV = missionPhotoLayout.findViewById(R.id.missionPictureTextTV);
                    startTV.setText(missionContents.get(missionNumber));

                    // Any camera still held is released before opening. Camera.open throws while
                    // another client holds the device.
                    if (mCamera != null) {
                        mCamera.release();
                        mCamera = null;
                    }
                    try {
                        if (mCamera == null) {
                            mCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
                        }
                    } catch (Exception e) {             //카메라 오작동 발생시
                        cameraError = 1;
                        e.printStackTrace();
                    }

                    if (cameraError == 0) {
                        // 프리뷰
                        mPreview = new CameraPreview(this, mCamera);
                        preview = missionPhotoLayout.findViewById(R.id.camera_preview2);
                        preview.addView(mPreview);
                    }

                    showHint(missionNumber, missionContentLL);
                    groupmissionLL.setVisibility(View.VISIBLE);
                    missionplaytime = true;
                    exitBTN.setEnabled(false);
                    // container is cleared only for code 50000. The other camera mission keeps its
                    // contents.
                    container.removeAllViews();
                    final Button captureIB = missionPhotoLayout.findViewById(R.id.captureBTN);
                    final Button okIB = missionPhotoLayout.findViewById(R.id.missionPictureOKBTN);
                    // OK stays locked until a capture has been requested, so there is a file path
                    // to compare.
                    okIB.setClickable(false);
                    okIB.setEnabled(false);
                    captureIB.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (soundonoff)
                                sound_buttonclickMP.start();
                            // get an image from the camera
                            if (cameraError == 0) {
                                mPreview.takePhoto(new Camera.PictureCallback() {
                                    @Override
                                    public void onPictureTaken(byte[] data, Camera camera) {
                                        // Stopping the preview keeps the captured frame on screen.
                                        // A failed comparison restarts it.
                                        camera.stopPreview();
                                        String folder_name = "balbadak";
                                        // Photos go to Pictures/balbadak, the same folder the
                                        // reference image is read from. mkdirs creates it on first
                                        // use.
                                        File imglocalpath = new File(Environment.getExternalStoragePublicDirectory(
                                                Environment.DIRECTORY_PICTURES), folder_name);
                                        if (!imglocalpath.exists()) {
                                            imglocalpath.mkdirs();
                                        }// 폴더 생성

                                        try {  //타임 스탬프 만들기
                                            SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                                            String filename = timeStampFormat.format(new Date());

                                            File sdcardPath = Environment.getExternalStorageDirectory();
                                            File imageFileDir = new File(Environment.getExternalStorageDirectory(), "saveFolderName");
                                            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                                            // File names have one-second resolution, so two
                                            // captures within the same second write to the same
                                            // file.
                                            String fileName = "IMG_" + timeStamp + ".jpg";
                                            String fileFullName = imglocalpath.getPath() + File.separator + fileName; //이미지가 저장될 파일 이름

                                            // The path is passed through preferences under
                                            // "fileName" so the OK handler decodes the most recent
                                            // capture.
                                            SharedPreferences saveFileNmae = getSharedPreferences("fileName", 0);
                                            SharedPreferences.Editor editor = saveFileNmae.edit();
                                            editor.putString("fileName", fileFullName);
                                            editor.apply();
                                            // 사진 저장
                                            FileOutputStream saveImage = new FileOutputStream(fileFullName);
                                            saveImage.write(data);
                                            saveImage.close();
                                        } catch (IOException e) {
                                        }
                                    }
                                });
                            }
                            // OK is unlocked after each capture request, and the OK handler locks
                            // it again. Every comparison therefore needs a capture before it.
                            okIB.setClickable(true);
                            okIB.setEnabled(true);
                        }
                    });
                    okIB.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (soundonoff)
                                sound_buttonclickMP.start();
                            okIB.setClickable(false);
                            okIB.setEnabled(false);

                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // inSampleSize 8 decodes at one eighth of each side, for example
                            // 4000×3000 as 500×375. The result is then scaled to 160×120 for the
                            // histogram.
                            options.inSampleSize = 8;
                            options.inDither = false;
                            SharedPreferences saveFileNmae = getSharedPreferences("fileName", 0);
                            Bitmap bitmapScreenShot = BitmapFactory.decodeFile(saveFileNmae.getString("fileName", ""), options);
                            int imgHeight = bitmapScreenShot.getWidth();
                            // Scaling to 160×120 keeps the compared histogram the same size
                            // whatever the camera resolution.
                            bitmapScreenShot = Bitmap.createScaledBitmap(bitmapScreenShot, 160, 120, true);
                            //@ sdk외부 저장공간 가져오기
                            String extStorage = Environment.getExternalStorageDirectory().toString() + saveImgFolder;
                            // The reference image is read from Pictures/balbadak under the file
                            // name stored in missionHint for this mission.
                            Bitmap bitmaphint = BitmapFactory.decodeFile(new File(Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_PICTURES), "balbadak").getPath() + File.separator + missionHint.get(missionNumber));  //@ hint 비트

                            long main = System.currentTimeMillis();
                            // 촬영 이미지와 힌트 이미지의 HSV 히스토그램 유사도 비교
                            Data_Histogram data_histogram2 = balbadakAPI.RGB2HSVHsitogram(bitmapScreenShot);
                            int[] h_H = data_histogram2.getHHist();
                            int[] h_S = data_histogram2.getSHist();
                            int[] h_V = data_histogram2.getVHist();

                            Data_Histogram data_histogram3 = balbadakAPI.RGB2HSVHsitogram(bitmaphint);
                            int[] hint_h_H = data_histogram3.getHHist();
                            int[] hint_h_S = data_histogram3.getSHist();
                            int[] hint_h_V = data_histogram3.getVHist();

                            rate = balbadakAPI.computeSimilarity(h_H, h_S, h_V, hint_h_H, hint_h_S, hint_h_V);

                            long verif = System.currentTimeMillis();
                            LinearLayout mainlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.toastlayout, null);
                            TextView toastTV = mainlayout.findViewById(R.id.toastTV); // 토스트 메세지
                            // For this mission missionAnswer holds an integer threshold. The photo
                            // passes only when rate is strictly greater, and a non-numeric entry
                            // makes parseInt throw.
                            if (rate > Integer.parseInt(missionAnswer.get(missionNumber))) {
                                if (soundonoff)
                                    sound_rightMP.start();
                                missionComplete = 1;

                                correctAnswer = 1;

                                correctAnserNumber = correctAnserNumber + 1;
                                LinearLayout toastlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.toast_image, null);
                                ImageView toastI = toastlayout.findViewById(R.id.msgIV);
                                toastI.setBackgroundResource(R.drawable.message_right_1);

                                final Toast toast = Toast.makeText(EvengoActivity.this, "", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.setView(toastlayout);
                                toast.show();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        toast.cancel();
                                    }
                                }, 900);
                            } else {
                                // Restarting the preview lets the player aim again and capture a
                                // new photo after a miss.
                                mCamera.startPreview();
                                if (soundonoff)
                                    sound_wrongMP.start();
                                missionComplete = 1;
                                correctAnswer = 0;
                                // On a right photo the try counter is not increased. correctAnswer
                                // alone ends the mission below.
                                missionTryNumber++;
                                LinearLayout toastlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.toast_image, null);
                                ImageView toastI = toastlayout.findViewById(R.id.msgIV);
                                toastI.setBackgroundResource(R.drawable.message_wrong);

                                final Toast toast = Toast.makeText(EvengoActivity.this, "", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.setView(toastlayout);
                                toast.show();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        toast.cancel();
                                    }
                                }, 900);

                                // The retry prompt appears one second later, only if this is still
                                // the first failed try.
                                Handler hd = new Handler() {
                                    public void handleMessage(Message msg) {
                                        super.handleMessage(msg);
                                        if (missionTryNumber == 1) {
                                            LinearLayout toastlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.toast_image, null);
                                            ImageView toastI = toastlayout.findViewById(R.id.msgIV);
                                            toastI.setBackgroundResource(R.drawable.message_again);

                                            final Toast toast = Toast.makeText(EvengoActivity.this, "", Toast.LENGTH_SHORT);
                                            toast.setGravity(Gravity.CENTER, 0, 0);
                                            toast.setView(toastlayout);
                                            toast.show();
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    toast.cancel();
                                                }
                                            }, 900);
                                        }

                                    }
                                };
                                hd.sendEmptyMessageDelayed(0, 1000);
                            }
                            // This ending calls resultMission without changing the success or fail
                            // counters or showing a tally dialog, and correctAnswer keeps the
                            // value set above.
                            if (missionTryNumber > 1 || correctAnswer == 1) {
                                missionTryNumber = 0;
                                int tocatag = correctAnswer;
                                Handler hd2 = new Handler() {
                                    public void handleMessage(Message msg) {
                                        super.handleMessage(msg);
                                        resultMission();
                                        groupmissionLL.setVisibility(View.INVISIBLE);
                                        missionplaytime = false;
                                        missionplaytime_2 = false;
                                        exitBTN.setEnabled(true);

                                    }
                                };
                                // A 100 ms delay lets the answer toast appear before the panel is
                                // hidden.
                                hd2.sendEmptyMessageDelayed(0, 100);


                            }
                        }
                    });
                    break;
                }
                case "quiz2":
                case "100": {
                    showMap();
                    missionContentLL.removeAllViews();

                    missionPhotoLayout = (LinearLayout) li.inflate(R.layout.window_mission_picture, null); // 내용부분에 들어감
                    missionContentLL.addView(missionPhotoLayout);
                    TextView startTV = missionPhotoLayout.findViewById(R.id.missionPictureTextTV);
                    startTV.setText(missionContents.get(missionNumber));

                    // As in code 50000, a held camera is released first so Camera.open can take it
                    // again.
                    if (mCamera != null) {
                        mCamera.release();
                        mCamera = null;
                    }
                    try {
                        if (mCamera == null) {
                            mCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
                        }
                    } catch (Exception e) {             //카메라 오작동 발생시
                        cameraError = 1;
                        e.printStackTrace();
                    }

                    // The preview is only added when the camera opened. Otherwise capture leaves
                    // the saved path unchanged.
                    if (cameraError == 0) {
                        // 프리뷰
                        mPreview = new CameraPreview(this, mCamera);
                        preview = missionPhotoLayout.findViewById(R.id.camera_preview2);
                        preview.addView(mPreview);
                    }

                    showHint(missionNumber, missionContentLL);
                    groupmissionLL.setVisibility(View.VISIBLE);
                    missionplaytime = true;
                    exitBTN.setEnabled(false);
                    final Button captureIB = missionPhotoLayout.findViewById(R.id.captureBTN);
                    final Button okIB = missionPhotoLayout.findViewById(R.id.missionPictureOKBTN);
                    okIB.setClickable(false);
                    okIB.setEnabled(false);
                    captureIB.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (soundonoff)
                                sound_buttonclickMP.start();
                            // get an image from the camera
                            if (cameraError == 0) {
                                // The frame is frozen, saved under Pictures/balbadak and its path
                                // stored under "fileName" for the OK handler.
                                mPreview.takePhoto(new Camera.PictureCallback() {
                                    @Override
                                    public void onPictureTaken(byte[] data, Camera camera) {
                                        camera.stopPreview();
                                        String folder_name = "balbadak";
                                        File imglocalpath = new File(Environment.getExternalStoragePublicDirectory(
                                                Environment.DIRECTORY_PICTURES), folder_name);
                                        if (!imglocalpath.exists()) {
                                            imglocalpath.mkdirs();
                                        }// 폴더 생성

                                        try {  //타임 스탬프 만들기
                                            SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                                            String filename = timeStampFormat.format(new Date());

                                            File sdcardPath = Environment.getExternalStorageDirectory();
                                            File imageFileDir = new File(Environment.getExternalStorageDirectory(), "saveFolderName");
                                            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                                            String fileName = "IMG_" + timeStamp + ".jpg";
                                            String fileFullName = imglocalpath.getPath() + File.separator + fileName; //이미지가 저장될 파일 이름

                                            SharedPreferences saveFileNmae = getSharedPreferences("fileName", 0);
                                            SharedPreferences.Editor editor = saveFileNmae.edit();
                                            editor.putString("fileName", fileFullName);
                                            editor.apply();
                                            // 사진 저장
                                            FileOutputStream saveImage = new FileOutputStream(fileFullName);
                                            saveImage.write(data);
                                            saveImage.close();
                                        } catch (IOException e) {
                                        }
                                    }
                                });
                            }
                            // OK opens after every capture request and closes again when pressed.
                            okIB.setClickable(true);
                            okIB.setEnabled(true);
                        }
                    });
                    okIB.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (soundonoff)
                                sound_buttonclickMP.start();
                            okIB.setClickable(false);
                            okIB.setEnabled(false);

                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // One eighth per side, then scaled to 160×120, the same as code 50000.
                            options.inSampleSize = 8;
                            options.inDither = false;
                            SharedPreferences saveFileNmae = getSharedPreferences("fileName", 0);
                            Bitmap bitmapScreenShot = BitmapFactory.decodeFile(saveFileNmae.getString("fileName", ""), options);
                            int imgHeight = bitmapScreenShot.getWidth();
                            bitmapScreenShot = Bitmap.createScaledBitmap(bitmapScreenShot, 160, 120, true);
                            //@ sdk외부 저장공간 가져오기
                            String extStorage = Environment.getExternalStorageDirectory().toString() + saveImgFolder;
                            Bitmap bitmaphint = BitmapFactory.decodeFile(new File(Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_PICTURES), "balbadak").getPath() + File.separator + missionHint.get(missionNumber));  //@ hint 비트

                            long main = System.currentTimeMillis();
                            // 촬영 이미지와 힌트 이미지의 HSV 히스토그램 유사도 비교
                            Data_Histogram data_histogram2 = balbadakAPI.RGB2HSVHsitogram(bitmapScreenShot);
                            int[] h_H = data_histogram2.getHHist();
                            int[] h_S = data_histogram2.getSHist();
                            int[] h_V = data_histogram2.getVHist();

                            Data_Histogram data_histogram3 = balbadakAPI.RGB2HSVHsitogram(bitmaphint);
                            int[] hint_h_H = data_histogram3.getHHist();
                            int[] hint_h_S = data_histogram3.getSHist();
                            int[] hint_h_V = data_histogram3.getVHist();

                            rate = balbadakAPI.computeSimilarity(h_H, h_S, h_V, hint_h_H, hint_h_S, hint_h_V);

                            long verif = System.currentTimeMillis();
                            LinearLayout mainlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.toastlayout, null);
                            TextView toastTV = mainlayout.findViewById(R.id.toastTV); // 토스트 메세지
                            // The photo passes only when the similarity is strictly above the
                            // integer threshold in missionAnswer.
                            if (rate > Integer.parseInt(missionAnswer.get(missionNumber))) {
                                if (soundonoff)
                                    sound_rightMP.start();
                                missionComplete = 1;

                                correctAnswer = 1;

                                correctAnserNumber = correctAnserNumber + 1;
                                LinearLayout toastlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.toast_image, null);
                                ImageView toastI = toastlayout.findViewById(R.id.msgIV);
                                toastI.setBackgroundResource(R.drawable.message_right_1);

                                final Toast toast = Toast.makeText(EvengoActivity.this, "", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.setView(toastlayout);
                                toast.show();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        toast.cancel();
                                    }
                                }, 900);
                            } else {
                                // After a miss the preview runs again so a new photo can be taken.
                                // OK stays locked until then.
                                mCamera.startPreview();
                                if (soundonoff)
                                    sound_wrongMP.start();
                                missionComplete = 1;
                                correctAnswer = 0;
                                missionTryNumber++;
                                LinearLayout toastlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.toast_image, null);
                                ImageView toastI = toastlayout.findViewById(R.id.msgIV);
                                toastI.setBackgroundResource(R.drawable.message_wrong);

                                final Toast toast = Toast.makeText(EvengoActivity.this, "", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.setView(toastlayout);
                                toast.show();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        toast.cancel();
                                    }
                                }, 900);

                                Handler hd = new Handler() {
                                    public void handleMessage(Message msg) {
                                        super.handleMessage(msg);
                                        if (missionTryNumber == 1) {
                                            LinearLayout toastlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.toast_image, null);
                                            ImageView toastI = toastlayout.findViewById(R.id.msgIV);
                                            toastI.setBackgroundResource(R.drawable.message_again);

                                            final Toast toast = Toast.makeText(EvengoActivity.this, "", Toast.LENGTH_SHORT);
                                            toast.setGravity(Gravity.CENTER, 0, 0);
                                            toast.setView(toastlayout);
                                            toast.show();
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    toast.cancel();
                                                }
                                            }, 900);
                                        }

                                    }
                                };
                                hd.sendEmptyMessageDelayed(0, 1000);
                            }
                            // A passing photo or the second miss ends the mission. Counters and
                            // the result dialog are left as they are, as in code 50000.
                            if (missionTryNumber > 1 || correctAnswer == 1) {
                                missionTryNumber = 0;
                                int tocatag = correctAnswer;
                                Handler hd2 = new Handler() {
                                    public void handleMessage(Message msg) {
                                        super.handleMessage(msg);
                                        resultMission();
                                        groupmissionLL.setVisibility(View.INVISIBLE);
                                        missionplaytime = false;
                                        missionplaytime_2 = false;
                                        exitBTN.setEnabled(true);

                                    }
                                };
                                hd2.sendEmptyMessageDelayed(0, 100);


                            }
                        }
                    });
                    break;
                }
                case "quiz4":
                case "600": {// 도난 게임
                    showMap();
                    missionContentLL.removeAllViews();

                    missionGameLayout = (LinearLayout) li.inflate(R.layout.window_mission_game, null); // 내용부분에 들어감
                    missionContentLL.addView(missionGameLayout);
                    TextView startTV = missionGameLayout.findViewById(R.id.missionGameTV);
                    startTV.setText(missionContents.get(missionNumber));

                    showHint(missionNumber, missionContentLL);
                    groupmissionLL.setVisibility(View.VISIBLE);
                    missionplaytime = true;
                    exitBTN.setEnabled(false);

                    ImageButton gameStartIB = missionGameLayout.findViewById(R.id.gameStartIB);
                    gameStartIB.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            if (soundonoff)
                                sound_buttonclickMP.start();

                            float distance[] = new float[1];
                            try {
                                // If positionZone or a mission coordinate is null, the
                                // NullPointerException is swallowed and distance[0] keeps its
                                // initial 0.0, which counts as near.
                                Location.distanceBetween(positionZone.latitude, positionZone.longitude, missionLatitude.get(missionNumber), missionLongitude.get(missionNumber), distance);
                            } catch (NullPointerException e) {
                            }
                            // gameCo counts presses. The first four presses from too far away only
                            // show the distance, and the fifth starts the game anyway.
                            gameCo++;
                            if (distance[0] > distanceMission && gameCo < 5) { //거리가 멀 때
                                Toast.makeText(EvengoActivity.this, "거리가 너무 멀어요 ㅠㅠ (" + balbadakAPI.distanceCurrentToMission(distance[0]) + ")", Toast.LENGTH_SHORT).show();
                            } else if (distance[0] < distanceMission || (distance[0] > distanceMission && gameCo >= 5)) { // 거리가 가깝거나 5번째 시도일 때
                                // The press counter restarts at zero once a game begins.
                                gameCo = 0;
                                FrameLayout fl = (FrameLayout) li.inflate(R.layout.window_mission_game_screen, null);
                                robberIV = fl.findViewById(R.id.robberIV);
                                scoreTV = fl.findViewById(R.id.scoreTV);
                                totalTV = fl.findViewById(R.id.totalTV);

                                totalTV.setText(Integer.toString(count));

                                // The screen size sets both the range of robber positions and the
                                // size of the game dialog.
                                final Display display = getWindowManager().getDefaultDisplay();
                                size = new Point();
                                display.getSize(size);
                                // handler is created here on the UI thread. Timer ticks post their
                                // view changes to it because the task itself runs on the Timer
                                // thread.
                                Handler handler = new Handler();
                                myTask = new TimerTask() {
                                    @Override
                                    public void run() {
                                        // With a width of 1080, nextInt(1130) - 100 gives x from
                                        // -100 to 1029. y follows the same rule with the screen
                                        // height.
                                        robber_x = random.nextInt(size.x + 50) - 100;
                                        robber_y = random.nextInt(size.y + 50) - 100;
                                        // One of the three robber drawables, chosen with equal
                                        // chance.
                                        robber_num = robberList[random.nextInt(3)];

                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                robberIV.setClickable(true);
                                                robberIV.setEnabled(true);
                                                robberIV.setVisibility(View.VISIBLE);
                                                robberIV.setImageResource(robber_num);
                                                robberIV.setX(robber_x);
                                                robberIV.setY(robber_y);
                                                // count is the number of robbers still to appear.
                                                // Starting at 20, it reaches 0 after 20 ticks, about
                                                // 40 s at one tick every 2 s.
                                                count--;
                                                totalTV.setText(Integer.toString(count));

                                                // Each robber scores only once. A tap hides and
                                                // disables it until the next tick shows it again.
                                                robberIV.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        if (soundonoff)
                                                            sound_uakMP.start();
                                                        score++;
                                                        scoreTV.setText(Integer.toString(score));
                                                        robberIV.setClickable(false);
                                                        robberIV.setEnabled(false);
                                                        robberIV.setVisibility(View.INVISIBLE);
                                                    }
                                                });

                                                // The end is checked only on a tick, so a winning
                                                // tap is noticed when the next robber appears, up to
                                                // 2 s later. missionAnswer holds the number of hits
                                                // needed.
                                                if (score == Integer.parseInt(missionAnswer.get(missionNumber)) || count == 0) {
                                                    // Cancelling the task stops further ticks. The
                                                    // dialog cannot be closed by the user, so this is
                                                    // the only place it goes away.
                                                    myTask.cancel();
                                                    dialogGameScreen.cancel();
                                                    if (score == Integer.parseInt(missionAnswer.get(missionNumber))) {
                                                        if (soundonoff)
                                                            sound_rightMP.start();
                                                        missionComplete = 1;
                                                        correctAnswer = 1;
                                                        correctAnserNumber = correctAnserNumber + 1;
                                                        LinearLayout toastlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.toast_image, null);
                                                        ImageView toastI = toastlayout.findViewById(R.id.msgIV);
                                                        toastI.setBackgroundResource(R.drawable.message_right_1);

                                                        final Toast toast = Toast.makeText(EvengoActivity.this, "", Toast.LENGTH_SHORT);
                                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                                        toast.setView(toastlayout);
                                                        toast.show();
                                                        new Handler().postDelayed(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                toast.cancel();
                                                            }
                                                        }, 900);
                                                    } else {
                                                        if (soundonoff)
                                                            sound_wrongMP.start();
                                                        missionComplete = 1;
                                                        correctAnswer = 0;
                                                        missionTryNumber++;
                                                        // After a loss, count and score go back to 20 and 0
                                                        // so the next round begins from the start.
                                                        count = 20;
                                                        score = 0;
                                                        LinearLayout toastlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.toast_image, null);
                                                        ImageView toastI = toastlayout.findViewById(R.id.msgIV);
                                                        toastI.setBackgroundResource(R.drawable.message_wrong);

                                                        final Toast toast = Toast.makeText(EvengoActivity.this, "", Toast.LENGTH_SHORT);
                                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                                        toast.setView(toastlayout);
                                                        toast.show();
                                                        new Handler().postDelayed(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                toast.cancel();
                                                            }
                                                        }, 900);

                                                        // One second after the loss toast, the retry prompt
                                                        // appears if this was the first loss.
                                                        Handler hd = new Handler() {
                                                            public void handleMessage(Message msg) {
                                                                super.handleMessage(msg);
                                                                if (missionTryNumber == 1) {
                                                                    LinearLayout toastlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.toast_image, null);
                                                                    ImageView toastI = toastlayout.findViewById(R.id.msgIV);
                                                                    toastI.setBackgroundResource(R.drawable.message_again);

                                                                    final Toast toast = Toast.makeText(EvengoActivity.this, "", Toast.LENGTH_SHORT);
                                                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                                                    toast.setView(toastlayout);
                                                                    toast.show();
                                                                    new Handler().postDelayed(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            toast.cancel();
                                                                        }
                                                                    }, 900);
                                                                }

                                                            }
                                                        };
                                                        hd.sendEmptyMessageDelayed(0, 1000);
                                                    }
                                                    // A win or the second loss ends the mission. After
                                                    // the first loss the panel stays open and the start
                                                    // button can begin another round.
                                                    if (missionTryNumber == 2 || correctAnswer == 1) {
                                                        missionTryNumber = 0;
                                                        Handler hd = new Handler() {
                                                            public void handleMessage(Message msg) {
                                                                super.handleMessage(msg);
                                                                groupmissionLL.setVisibility(View.INVISIBLE);
                                                                missionplaytime = false;
                                                                missionplaytime_2 = false;
                                                                exitBTN.setEnabled(true);
                                                                resultMission();
                                                            }
                                                        };
                                                        // A 100 ms delay lets the result toast appear before
                                                        // the panel is hidden.
                                                        hd.sendEmptyMessageDelayed(0, 100);
                                                    }
                                                }
                                            }
                                        });
                                    }
                                };

                                Timer myTimer = new Timer();
                                // The first robber appears after 2 s, then one every 2 s.
                                myTimer.schedule(myTask, 2000, 2000);

                                dialogGameScreen = new Dialog(EvengoActivity.this);
                                dialogGameScreen.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialogGameScreen.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                dialogGameScreen.setContentView(fl);
                                dialogGameScreen.setCanceledOnTouchOutside(false);
                                // Neither back nor a touch outside closes the game. Only the tick
                                // check above ends it.
                                dialogGameScreen.setCancelable(false);
                                WindowManager.LayoutParams params = dialogGameScreen.getWindow().getAttributes();
                                // The dialog takes the full display size measured above so robbers
                                // can appear anywhere on screen.
                                params.width = size.x;
                                params.height = size.y;
                                dialogGameScreen.getWindow().setAttributes(params);
                                dialogGameScreen.show();
                            }
                        }
                    });
                    break;
                }
                // qr 코드 스캔
                case "1000": {
                    showMap();
                    missionContentLL.removeAllViews();

                    missionTextLayout = (LinearLayout) li.inflate(R.layout.window_mission_qrcode, null); // 내용부분에 들어감
                    missionContentLL.addView(missionTextLayout);
                    TextView startTV = missionTextLayout.findViewById(R.id.missionInputTV);
                    startTV.setText(missionContents.get(missionNumber));
                    qrurl = missionTextLayout.findViewById(R.id.textname);
                    qrurl.setText("");

                    showHint(missionNumber, missionContentLL);
                    groupmissionLL.setVisibility(View.VISIBLE);
                    missionplaytime = true;
                    exitBTN.setEnabled(false);

                    // The ZXing IntentIntegrator starts a scanner activity, and its result comes
                    // back through this activity's onActivityResult.
                    qrScan = new IntentIntegrator(this);
                    camermission = 1;

                    final Button okIB = missionTextLayout.findViewById(R.id.buttonscan);
                    okIB.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            camermission = 1;
                            if (soundonoff)
                                sound_buttonclickMP.start();
                            // The prompt is set before each scan so it shows on every launch of
                            // the scanner.
                            qrScan.setPrompt("QR코드 Scanning...");
                            qrScan.initiateScan();
                        }
                    });
                    break;
                }// qr코드 스캔
            }
        }
        // This check runs after the switch even when the guard above did not match. A
        // missionplaytime still true from an earlier call therefore renews the deadline too.
        if (missionplaytime) {
            missionplaytime0 = System.currentTimeMillis();
            // The deadline is five minutes from now: 300000 ms = 5 × 60 × 1000.
            missionplaytime0 = missionplaytime0 + 300000;
            missionplaytime_2 = true;
        }
    }
}
