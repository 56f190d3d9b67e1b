/*
 * Shows one tour mission inside the Tourplay_play activity and grades the player's answer.
 * onCreateView binds the page, and processMission inflates a layout chosen by the mission's type
 * code from tp.missionType, then adds any hint through showHint. The OK button calls resultCheck,
 * which grades text and choice answers in place, hands several type groups to page play_mission2,
 * and for photo missions saves the captured image and uploads it with UploadPhotoToServer, whose
 * JSON reply resultphoto grades. Each outcome plays tp's result animation, and a worker thread
 * later sends goMain, resultfail1 then resulttryagain, or resultfail2 to tp.datloadingacall. The
 * photo path needs gotakepicture, onActivityResult, saveimg and the upload to run in that order,
 * sharing currentphotopath, imgname and img.
 */
package com.garlador.balbadak;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class Play_page2 extends Fragment {

    /**
     * checknumber is 0 when no choice box is ticked and 1 to 4 for the ticked box.
     * missionTryNumber counts wrong answers in a row and picks between resultfail1 and
     * resultfail2. missionComplete is set to 1 on every graded outcome, right or wrong.
     */
    int checknumber = 0, p2missionnumber = 0, missionComplete = 0, missionTryNumber = 0;

    TextView missionnumber;                                 // 미션 넘버

    Button closebutton;
    Button okbutton;

    LinearLayout missioncontainer;

    /**
     * Set in onAttach and cleared in onDetach. Almost every method here reads it, so they may only
     * run while the fragment is attached.
     */
    Tourplay_play tp;                               // 메인 액티비티

    ViewGroup subview;

    TextView tv, qrurl;

    EditText missionInputET;                               // 미션 답 입력
    CheckBox checkBox1, checkBox2, checkBox3, checkBox4;
    Button no1, no2, no3, no4;
    ImageView photo;
    Bitmap photobitmap;
    String text;

    Bitmap img = null;                                          // 사진을 비트맵에 담고
    String imgname = "";                                         // 저장될 파일이름
    /**
     * Written by createImageFile as a side effect. onActivityResult reads the photo from it, and
     * UploadPhotoToServer checks it before sending.
     */
    String currentphotopath;                                    //촬영한 이미지 파일의 경로
    String data;

    /**
     * The cast assumes the host activity is a Tourplay_play. Any other host throws
     * ClassCastException here.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        tp = (Tourplay_play) getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        tp = null;
    }

    /**
     * Views are bound and listeners set before processMission runs, because processMission
     * re-enables okbutton and clears missioncontainer.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        ViewGroup fragment = (ViewGroup) inflater.inflate(R.layout.play_mission, container, false);

        missionnumber = fragment.findViewById(R.id.missionnumber);

        closebutton = fragment.findViewById(R.id.closebutton);
        okbutton = fragment.findViewById(R.id.okbutton);

        missioncontainer = fragment.findViewById(R.id.mission);

        // missionNumber counts from zero, so mission 0 is titled with 1.
        missionnumber.setText(getString(R.string.start_mission) + (tp.missionNumber + 1));

        // ACTION_DOWN swaps in the pressed drawable and plays the touch animation, and ACTION_UP
        // restores the normal drawable. Other actions, such as a cancelled gesture, leave the
        // background as it is.
        closebutton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_UP:
                        closebutton.setBackgroundResource(R.drawable.playmissionclose1);
                        break;
                    case MotionEvent.ACTION_DOWN:
                        Animation anim = AnimationUtils.loadAnimation(tp.getApplicationContext(), R.anim.ani_buttontouch2);
                        anim.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                        closebutton.setBackgroundResource(R.drawable.playmissionclose2);
                        closebutton.startAnimation(anim);
                        break;
                }

                // Returning false leaves the touch unconsumed, so the click listener below still
                // receives the tap.
                return false;
            }
        });
        closebutton.setOnClickListener(new View.OnClickListener() {               // 미션 취소 버튼
            @Override
            public void onClick(View view) {
                // Abandons the mission and returns to the map page. markerReset is set to 2 before
                // changePage so the map side can read it.
                tp.markerReset = 2;
                tp.pageIndex = Tourplay_play.play_map;
                tp.changePage();
            }
        });
        okbutton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_UP:
                        okbutton.setBackgroundResource(R.drawable.titlepagebutton3);
                        break;
                    case MotionEvent.ACTION_DOWN:
                        Animation anim = AnimationUtils.loadAnimation(tp.getApplicationContext(), R.anim.ani_buttontouch2);
                        anim.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                        okbutton.setBackgroundResource(R.drawable.titlepagebutton2);
                        okbutton.startAnimation(anim);
                        break;
                }

                // As with the close button, false lets the click reach the OK button's click
                // listener, which calls resultCheck.
                return false;
            }
        });
        okbutton.setOnClickListener(new View.OnClickListener() {                // 정답확인 버튼
            @Override
            public void onClick(View view) {
                resultCheck();
            }
        });

        // Builds the UI for the current mission from its type code, then calls tp.ingmissionMark.
        processMission(tp.missionNumber, tp.missionType.get(tp.missionNumber));
        tp.ingmissionMark();

        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Rebuilds missioncontainer for mission num. The type string picks one of six layout groups,
     * and resultCheck uses the same groups to decide how to grade.
     */
    public void processMission(int num, String type) {  // 미션관련처리

        // 이전 미션에서 비활성화된 확인 버튼을 다시 활성화
        okbutton.setClickable(true);
        // A wrong answer re-enables the button inside resultCheck, but this reset also covers a
        // button left disabled by the previous mission.
        okbutton.setEnabled(true);

        // Clearing these references keeps a later mission from reading the input box of an earlier
        // one. The views are removed from the container just below.
        tv = null;
        missionInputET = null;
        // Removes the previous layout and hint views so the new mission's views do not stack under
        // the old ones.
        missioncontainer.removeAllViews();

        Log.e("미션", "num = " + num + "   type = " + type);

        // A type code not listed here inflates nothing and leaves the container empty. resultCheck
        // then does nothing for it either.
        switch (type) {
            case "0":                                   // 단답형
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
                // With attachToRoot true, inflate returns the root, so subview is missioncontainer
                // itself and findViewById searches the whole container.
                subview = (ViewGroup) tp.li.inflate(R.layout.window_mission_input, missioncontainer, true);

                tv = (TextView) subview.findViewById(R.id.missionInputTV);
                tv.setText(tp.missionContents.get(num));                                // 미션 타입 텍스트뷰에 설정

                missionInputET = (EditText) subview.findViewById(R.id.missionInputET);
                // The box may have been disabled by a correct answer, so it is enabled again and
                // emptied before the player types.
                missionInputET.setEnabled(true);
                missionInputET.setText("");
                // showHint is called after the layout is inflated, so the hint views come after
                // the mission layout in the container.
                showHint(num);

                break;
            case "1":                                   // 객관식
            case "120":
            case "220":
            case "320":
            case "420":
            case "520":
            case "620":
            case "720":
            case "820":
                subview = (ViewGroup) tp.li.inflate(R.layout.window_mission_input2, missioncontainer, true);

                tv = (TextView) subview.findViewById(R.id.missionInputTV);
                tv.setText(tp.missionContents.get(num));                                // 미션 타입 텍스트뷰에 설정
                showHint(num);

                // Resets the choice so that a new question starts with nothing selected, even
                // though the boxes are new views.
                checknumber = 0;

                no1 = (Button) subview.findViewById(R.id.no1);
                no2 = (Button) subview.findViewById(R.id.no2);
                no3 = (Button) subview.findViewById(R.id.no3);
                no4 = (Button) subview.findViewById(R.id.no4);

                checkBox1 = (CheckBox) subview.findViewById(R.id.check1);
                checkBox2 = (CheckBox) subview.findViewById(R.id.check2);
                checkBox3 = (CheckBox) subview.findViewById(R.id.check3);
                checkBox4 = (CheckBox) subview.findViewById(R.id.check4);


                // ptm_cho must hold at least four choice strings for mission num. Button k shows
                // the text for answer number k.
                no1.setText(tp.ptm_cho[num][0]);
                no2.setText(tp.ptm_cho[num][1]);
                no3.setText(tp.ptm_cho[num][2]);
                no4.setText(tp.ptm_cho[num][3]);



                // Ticking a box unticks the others. If box 1 was ticked and box 2 is now ticked,
                // unticking box 1 fires its listener with false and sets checknumber to 0, and
                // this listener then sets 2 last. That is why each listener assigns checknumber
                // after its setChecked calls. Unticking the ticked box leaves 0, and resultCheck
                // then asks for an answer.
                checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if(b) {
                            checkBox2.setChecked(false);
                            checkBox3.setChecked(false);
                            checkBox4.setChecked(false);
                            checknumber = 1;
                        }
                        else
                            checknumber = 0;

                    }
                });

                checkBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if(b) {
                            checkBox1.setChecked(false);
                            checkBox3.setChecked(false);
                            checkBox4.setChecked(false);
                            checknumber = 2;
                        }
                        else
                            checknumber = 0;

                    }
                });

                checkBox3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if(b) {
                            checkBox1.setChecked(false);
                            checkBox2.setChecked(false);
                            checkBox4.setChecked(false);
                            checknumber = 3;
                        }
                        else
                            checknumber = 0;

                    }
                });

                checkBox4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if(b) {
                            checkBox1.setChecked(false);
                            checkBox2.setChecked(false);
                            checkBox3.setChecked(false);
                            checknumber = 4;
                        }
                        else
                            checknumber = 0;

                    }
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

                // This group only shows the mission text and hint here. The OK button sends it to
                // play_mission2 with missionTypeIndex 2.
                subview = (ViewGroup) tp.li.inflate(R.layout.window_mission_type3, missioncontainer, true);

                tv = (TextView) subview.findViewById(R.id.missionInputTV);
                tv.setText(tp.missionContents.get(num));                                // 미션 타입 텍스트뷰에 설정
                showHint(num);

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
                // Same layout as the previous group. Grading happens on play_mission2 with
                // missionTypeIndex 3.
                subview = (ViewGroup) tp.li.inflate(R.layout.window_mission_type3, missioncontainer, true);

                tv = (TextView) subview.findViewById(R.id.missionInputTV);

                tv.setText(tp.missionContents.get(num));                                // 미션 타입 텍스트뷰에 설정
                showHint(num);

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
                // Same layout again. resultCheck passes this group to play_mission2 with
                // missionTypeIndex 4.
                subview = (ViewGroup) tp.li.inflate(R.layout.window_mission_type3, missioncontainer, true);

                tv = (TextView) subview.findViewById(R.id.missionInputTV);
                tv.setText(tp.missionContents.get(num));                                // 미션 타입 텍스트뷰에 설정
                showHint(num);

                break;
            case "5":                                   // 사진 객체인식
            case "160":
            case "260":
            case "360":
            case "460":
            case "560":
            case "660":
            case "760":
            case "860":
                // Drops any earlier photo so that resultCheck refuses to submit until a new
                // picture has been taken for this mission.
                img = null;
                imgname = "";

                subview = (ViewGroup) tp.li.inflate(R.layout.window_mission_type4, missioncontainer, true);

                tv = (TextView) subview.findViewById(R.id.missionInputTV);
                photo = (ImageView) subview.findViewById(R.id.missionphoto);

                tv.setText(tp.missionContents.get(num));                                // 미션 타입 텍스트뷰에 설정

                // Tapping the placeholder image starts the camera. onActivityResult later puts the
                // taken photo into this view.
                photo.setOnClickListener(new View.OnClickListener() {                    // 사진 클릭
                    @Override
                    public void onClick(View view) {
                        gotakepicture();
                    }
                });
                showHint(num);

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
                // Same text-only layout. resultCheck hands this group to play_mission2 with
                // missionTypeIndex 6.
                subview = (ViewGroup) tp.li.inflate(R.layout.window_mission_type3, missioncontainer, true);

                tv = (TextView) subview.findViewById(R.id.missionInputTV);
                tv.setText(tp.missionContents.get(num));                                // 미션 타입 텍스트뷰에 설정
                showHint(num);

                break;
        }

    }

    /**
     * Appends hint views for mission num to missioncontainer. An empty hint string adds nothing.
     * Otherwise a red bold label is added, followed by the hint text or a hint image chosen by
     * missionHintType.
     */
    public void showHint(int num) {
        if (!tp.missionHint.get(num).equals("")) {
            TextView hint = new TextView(tp);
            hint.setTextSize(20);
            hint.setTypeface(Typeface.DEFAULT_BOLD);
            hint.setTextColor(Color.parseColor("#ffff0000"));
            hint.setText(getString(R.string.start_hint));
            hint.setPadding(5, 5, 5, 5);

            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp2.setMargins(15, 10, 0, 0);
            hint.setLayoutParams(lp2);

            missioncontainer.addView(hint);

            // A hint type other than "txt" or "img" leaves only the label.
            if (tp.missionHintType.get(num).equals("txt")) {
                TextView hint2 = new TextView(tp);
                hint2.setTextSize(20);
                hint2.setTypeface(Typeface.DEFAULT_BOLD);
                hint2.setText(tp.missionHint.get(num));
                hint2.setPadding(10, 10, 10,10);

                LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp3.setMargins(20, 10, 0, 10);
                hint2.setLayoutParams(lp3);

                missioncontainer.addView(hint2);

            } else if (tp.missionHintType.get(num).equals("img")) {
                ImageView hint2 = new ImageView(tp);

                hint2.setVerticalScrollBarEnabled(true);
                hint2.setHorizontalScrollBarEnabled(true);

                // For image hints, missionHint holds a file name that is looked up in
                // tp.saveFolder.
                String path_dir = tp.saveFolder;
                String filename = tp.missionHint.get(num);
                String mPath = new File(path_dir).getPath() + File.separator + tp.missionHint.get(num);
                File file = new File(mPath);
                // decodeFile returns null for a missing or undecodable file, and then only the
                // label is shown.
                Bitmap fileBitmap = BitmapFactory.decodeFile(mPath);

                if (fileBitmap != null) {

                    int fileWidth = fileBitmap.getWidth();
                    int fileHeight = fileBitmap.getHeight();
                    int fileWidth2 = 0;
                    int fileHeight2 = 0;

                    // Images of at least 800 wide or 600 high keep their size. Smaller ones are
                    // scaled up: a wide or square 400x300 image becomes 853x640 (height set to
                    // 640), and a tall 300x500 image becomes 800x1333 (width set to 800).
                    if(fileWidth >= 800 || fileHeight >= 600) {
                        fileWidth2 = fileWidth;
                        fileHeight2 = fileHeight;
                    } else {
                        if(fileWidth >= fileHeight) {
                            fileWidth2 = (int) ((fileWidth) * (640.0 / (fileHeight)));
                            fileHeight2 = (int) ((fileHeight) * (640.0 / (fileHeight)));
                        } else {
                            fileWidth2 = (int) ((fileWidth) * (800.0 / (fileWidth)));
                            fileHeight2 = (int) ((fileHeight) * (800.0 / (fileWidth)));
                        }
                    }

                    // The filter flag smooths the scaled image. The unscaled fileBitmap is not
                    // kept by the view.
                    hint2.setImageBitmap(Bitmap.createScaledBitmap(fileBitmap, fileWidth2, fileHeight2, true));

                    LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp3.setMargins(0, 10, 0, 10);
                    hint2.setLayoutParams(lp3);

                    missioncontainer.addView(hint2);
                }
            }
        }
    }

    /**
     * Grades the current mission using the same code groups as processMission. Text and choice
     * missions are graded here, and photo missions upload and finish in resultphoto. The remaining
     * groups switch to page play_mission2.
     */
    public void resultCheck() {         // 정답확인
        // Reads the same type code that processMission used, so the views this method reads were
        // created for this group.
        String type = tp.missionType.get(tp.missionNumber);

        switch (type) {
            case "0":                                   // 단답형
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
                // An empty box only shows a dialog and puts focus back on the box. The button
                // stays enabled and no try is counted.
                if (missionInputET.getText().toString().equals("")) {         // 입력창 비어있는 경우 예외처리
                    text = getString(R.string.start_answer);
                    tp.viewCustomDialog(0, text, getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 1);
                    missionInputET.requestFocus();
                    break;
                } else {                                                        // 입력한 경우
                    // The button and input are disabled at once so that a second tap cannot grade
                    // again while the result animation plays. A wrong answer enables them again
                    // below.
                    okbutton.setClickable(false);
                    okbutton.setEnabled(false);
                    missionInputET.setEnabled(false);



                    // The comparison is exact and case-sensitive, with no trimming, so "Seoul "
                    // does not match "Seoul".
                    if (missionInputET.getText().toString().equals(tp.missionAnswer.get(tp.missionNumber))) {       // 정답이 맞았을 경우
                        missionInputET.setText("");

                        missionComplete = 1;
                        // correctAnswer is left in tp for the page that handles goMain.
                        // missionTryNumber returns to 0 so the next failure streak starts fresh.
                        tp.correctAnswer = 1;
                        missionTryNumber = 0;

                        tp.resultimg1.setImageResource(R.drawable.resultsuccess);
                        tp.resulteffect.setBackgroundResource(R.drawable.aniresult1);
                        tp.resulteffect2.setBackgroundResource(R.drawable.aniresult2);
                        tp.effectcontainer.setVisibility(View.VISIBLE);
                        tp.resulteffect.setVisibility(View.VISIBLE);
                        tp.resulteffect2.setVisibility(View.VISIBLE);
                        tp.resultimg1.setVisibility(View.VISIBLE);

                        // The background was just set to an animation drawable, so the cast holds.
                        // Starting it plays the success frames.
                        final AnimationDrawable PopupAnimation1 = (AnimationDrawable) tp.resulteffect.getBackground();
                        final AnimationDrawable PopupAnimation2 = (AnimationDrawable) tp.resulteffect2.getBackground();
                        PopupAnimation1.start();
                        PopupAnimation2.start();

                        // The wait runs on its own thread so the result animation keeps playing;
                        // goMain is sent after 1.5 s on the correct path.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(1500);
                                } catch (Exception e) {
                                }
                                tp.datloadingacall.sendEmptyMessage(Tourplay_play.goMain);
                            }
                        }).start();

                    } else {                                                                        // 정답이 틀렸을 경우

                        // Clears and re-enables the input so the player can try again straight
                        // away, while the fail animation is still showing.
                        missionInputET.setText("");
                        okbutton.setClickable(true);
                        okbutton.setEnabled(true);
                        missionInputET.setEnabled(true);

                        missionComplete = 1;
                        tp.correctAnswer = 0;
                        // Raised on the UI thread before the worker thread reads it after its 1.5
                        // s wait.
                        missionTryNumber++;

                        tp.resultimg1.setImageResource(R.drawable.resultfail);
                        tp.resulteffect.setBackgroundResource(R.drawable.aniresult5);
                        tp.effectcontainer.setVisibility(View.VISIBLE);
                        tp.resulteffect.setVisibility(View.VISIBLE);
                        tp.resulteffect2.setVisibility(View.INVISIBLE);
                        tp.resultimg1.setVisibility(View.VISIBLE);

                        AnimationDrawable PopupAnimation = (AnimationDrawable) tp.resulteffect.getBackground();
                        PopupAnimation.start();

                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(1500);
                                } catch (Exception e) {
                                }
                                // missionTryNumber counts wrong answers. After the first it is 1,
                                // so resultfail1 is sent and resulttryagain follows 1.8 s later. After the
                                // second it is 2, so the count is reset and resultfail2 is sent instead.
                                if (missionTryNumber < 2) {
                                    tp.datloadingacall.sendEmptyMessage(Tourplay_play.resultfail1);
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                Thread.sleep(1800);
                                            } catch (Exception e) {
                                            }
                                            tp.datloadingacall.sendEmptyMessage(Tourplay_play.resulttryagain);
                                        }
                                    }).start();
                                } else {
                                    missionTryNumber = 0;
                                    tp.datloadingacall.sendEmptyMessage(Tourplay_play.resultfail2);
                                }
                            }
                        }).start();

                        break;
                    }
                    break;
                }
            case "1":                                   // 객관식
            case "120":
            case "220":
            case "320":
            case "420":
            case "520":
            case "620":
            case "720":
            case "820":
                // 아무것도 선택하지 않았을 때 예외처리
                if (checknumber == 0) {
                    text = getString(R.string.start_answer);
                    tp.viewCustomDialog(0, text, getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 1);
                    break;
                } else {
                    okbutton.setClickable(false);
                    okbutton.setEnabled(false);

                    // 입력한 것이 답과 일치할 때
                    final int correctNumber = Integer.parseInt(tp.missionAnswer.get(tp.missionNumber));
                    // correctNumber comes from Integer.parseInt on the stored answer. The answer
                    // must be plain digits, or a NumberFormatException is thrown. Only 1 to 4 can
                    // match a ticked box.
                    if (checknumber == correctNumber) {

                        missionComplete = 1;
                        tp.correctAnswer = 1;
                        missionTryNumber = 0;

                        tp.resultimg1.setImageResource(R.drawable.resultsuccess);
                        tp.resulteffect.setBackgroundResource(R.drawable.aniresult1);
                        tp.resulteffect2.setBackgroundResource(R.drawable.aniresult2);
                        tp.effectcontainer.setVisibility(View.VISIBLE);
                        tp.resulteffect.setVisibility(View.VISIBLE);
                        tp.resulteffect2.setVisibility(View.VISIBLE);
                        tp.resultimg1.setVisibility(View.VISIBLE);

                        AnimationDrawable PopupAnimation1 = (AnimationDrawable) tp.resulteffect.getBackground();
                        AnimationDrawable PopupAnimation2 = (AnimationDrawable) tp.resulteffect2.getBackground();
                        PopupAnimation1.start();
                        PopupAnimation2.start();

                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(1500);
                                } catch (Exception e) {
                                }
                                tp.datloadingacall.sendEmptyMessage(Tourplay_play.goMain);
                            }
                        }).start();

                        break;
                    } else {               // 입력한 것이 답과 틀릴때

                        // A wrong choice keeps the ticked box and re-enables OK so the player can
                        // pick again.
                        okbutton.setClickable(true);
                        okbutton.setEnabled(true);

                        missionComplete = 1;
                        tp.correctAnswer = 0;
                        missionTryNumber++;

                        tp.resultimg1.setImageResource(R.drawable.resultfail);
                        tp.resulteffect.setBackgroundResource(R.drawable.aniresult5);
                        tp.effectcontainer.setVisibility(View.VISIBLE);
                        tp.resulteffect.setVisibility(View.VISIBLE);
                        tp.resulteffect2.setVisibility(View.INVISIBLE);
                        tp.resultimg1.setVisibility(View.VISIBLE);

                        AnimationDrawable PopupAnimation = (AnimationDrawable) tp.resulteffect.getBackground();
                        PopupAnimation.start();

                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(1500);
                                } catch (Exception e) {
                                }
                                // missionTryNumber keeps its value in this branch. After a second
                                // wrong choice it is 2, and a third makes it 3, so that one also
                                // sends resultfail2. A correct choice sets the count back to 0.
                                if (missionTryNumber < 2) {
                                    tp.datloadingacall.sendEmptyMessage(Tourplay_play.resultfail1);
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                Thread.sleep(1800);
                                            } catch (Exception e) {
                                            }
                                            tp.datloadingacall.sendEmptyMessage(Tourplay_play.resulttryagain);
                                        }
                                    }).start();
                                } else {
                                    tp.datloadingacall.sendEmptyMessage(Tourplay_play.resultfail2);
                                }
                            }
                        }).start();

                        break;
                    }
                }
            // Both branches of the choice case break, so control never falls into the play_mission2
            // handoff below.
            case "2":
            case "140":
            case "240":
            case "340":
            case "440":
            case "540":
            case "640":
            case "740":
            case "840":
                // These groups are not graded on this page. missionTypeIndex tells page play_mission2
                // which kind of mission it is, and correctAnswer starts at 0.
                tp.iswarp = 1;

                // tp.iswarp is set to 1 before changing page.
                tp.missionTypeIndex = 2;
                tp.correctAnswer = 0;

                tp.pageIndex = Tourplay_play.play_mission2;
                tp.changePage();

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
                // tp.iswarp is set to 1, and play_mission2 gets missionTypeIndex 3 with
                // correctAnswer reset to 0.
                tp.iswarp = 1;

                tp.missionTypeIndex = 3;
                tp.correctAnswer = 0;
                tp.pageIndex = Tourplay_play.play_mission2;
                tp.changePage();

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

                // This group sets missionTypeIndex 4 and correctAnswer 0 but leaves tp.iswarp
                // unchanged.
                tp.missionTypeIndex = 4;
                tp.correctAnswer = 0;
                tp.pageIndex = Tourplay_play.play_mission2;
                tp.changePage();

                break;
            case "5":                                   // 사진 객체인식
            case "160":
            case "260":
            case "360":
            case "460":
            case "560":
            case "660":
            case "760":
            case "860":
                // img is set only after a photo has been returned by onActivityResult. Without
                // one, a dialog asks for a photo and nothing is sent.
                if (img != null) {
                    tp.effectcontainer.setVisibility(View.VISIBLE);
                    tp.loadingimage.setVisibility(View.VISIBLE);

                    okbutton.setClickable(false);
                    okbutton.setEnabled(false);

                    // The loading overlay stays visible until resultphoto hides it. saveimg must
                    // run first, because the upload reads the image from disk under imgname.
                    saveimg();
                    new UploadPhotoToServer().execute();
                } else {
                    text = getString(R.string.start_photoerr);
                    tp.viewCustomDialog(0, text, getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 1);
                }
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

                tp.iswarp = 1;

                // As with groups 2 and 3, iswarp is set to 1 and play_mission2 gets
                // missionTypeIndex 6.
                tp.missionTypeIndex = 6;
                tp.correctAnswer = 0;
                tp.pageIndex = Tourplay_play.play_mission2;
                tp.changePage();

                break;
        }
    }

    /**
     * Grades a photo mission from the server's reply. It runs on the UI thread from onPostExecute,
     * because it changes views.
     */
    public void resultphoto(String data) {
        ArrayList<String> labels = new ArrayList<String>();
        try {
            // The reply must be a JSON array of objects with "score" and "description". An empty
            // or failed reply throws, and the catch leaves labels empty, so the photo is graded
            // wrong.
            JSONArray arr = new JSONArray(data);
            JSONObject jObject = null;
            for (int i = 0; i < arr.length(); i++) {
                jObject = arr.getJSONObject(i);

                String labels2 = jObject.getString("score");
                // Takes the two characters after the first two as a percentage: a score of
                // "0.8734" gives 87, which is above 50, so its lowercased description is kept. A
                // score shorter than four characters throws, and because the loop is inside the
                // try, that ends parsing for every later entry.
                labels2 = labels2.substring(2, 4);
                if (Integer.parseInt(labels2) > 50) {
                    labels.add(jObject.getString("description").toLowerCase());
                }
            }
        } catch (Exception e) {
        }

        // Hides the loading overlay that resultCheck showed before the upload.
        tp.effectcontainer.setVisibility(View.INVISIBLE);
        tp.loadingimage.setVisibility(View.INVISIBLE);

        // ck counts the kept labels that appear anywhere in the stored answer. With answer
        // "cat,dog", the label "dog" matches as a substring, so one matching label is enough to
        // pass.
        int ck = 0;
        for (int i = 0; i < labels.size(); i++) {
            tp.missionAnswer.get(tp.missionNumber).indexOf(labels.get(i));
            if (tp.missionAnswer.get(tp.missionNumber).indexOf(labels.get(i)) >= 0) {
                ck = ck + 1;
            }
        }

        // Success is handled as in resultCheck: the count is cleared, the success animation plays,
        // and goMain is sent after 1.5 s.
        if (ck > 0) {                   // 정답이 맞았을 경우
            missionComplete = 1;
            tp.correctAnswer = 1;
            missionTryNumber = 0;

            tp.resultimg1.setImageResource(R.drawable.resultsuccess);
            tp.resulteffect.setBackgroundResource(R.drawable.aniresult1);
            tp.resulteffect2.setBackgroundResource(R.drawable.aniresult2);
            tp.effectcontainer.setVisibility(View.VISIBLE);
            tp.resulteffect.setVisibility(View.VISIBLE);
            tp.resulteffect2.setVisibility(View.VISIBLE);
            tp.resultimg1.setVisibility(View.VISIBLE);

            final AnimationDrawable PopupAnimation1 = (AnimationDrawable) tp.resulteffect.getBackground();
            final AnimationDrawable PopupAnimation2 = (AnimationDrawable) tp.resulteffect2.getBackground();
            PopupAnimation1.start();
            PopupAnimation2.start();

            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1500);
                    } catch (Exception e) {
                    }
                    tp.datloadingacall.sendEmptyMessage(Tourplay_play.goMain);
                }
            }).start();

        } else {                        // 정답이 틀렸을 경우

            // OK is re-enabled so the player can take or keep a photo and submit again. img stays
            // set, so the same photo can be resent.
            okbutton.setClickable(true);
            okbutton.setEnabled(true);

            missionComplete = 1;
            tp.correctAnswer = 0;
            missionTryNumber++;

            tp.resultimg1.setImageResource(R.drawable.resultfail);
            tp.resulteffect.setBackgroundResource(R.drawable.aniresult5);
            tp.effectcontainer.setVisibility(View.VISIBLE);
            tp.resulteffect.setVisibility(View.VISIBLE);
            tp.resulteffect2.setVisibility(View.INVISIBLE);
            tp.resultimg1.setVisibility(View.VISIBLE);
            AnimationDrawable PopupAnimation = (AnimationDrawable) tp.resulteffect.getBackground();
            PopupAnimation.start();

            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1500);
                    } catch (Exception e) {
                    }
                    // As in the text case, the first failure sends resultfail1 and, 1.8 s later,
                    // resulttryagain. The second failure resets the count and sends resultfail2.
                    if (missionTryNumber < 2) {
                        tp.datloadingacall.sendEmptyMessage(Tourplay_play.resultfail1);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(1800);
                                } catch (Exception e) {
                                }
                                tp.datloadingacall.sendEmptyMessage(Tourplay_play.resulttryagain);
                            }
                        }).start();
                    }
                    else {
                        missionTryNumber = 0;
                        tp.datloadingacall.sendEmptyMessage(Tourplay_play.resultfail2);
                    }
                }
            }).start();
        }

    }

    /**
     * Starts the camera app and has it write the full-size photo into a new file from
     * createImageFile. Nothing happens when no app can handle the capture intent.
     */
    public void gotakepicture() {                                   // 카메라뷰 호출

        Intent callCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (callCameraIntent.resolveActivity(tp.getPackageManager()) != null) {
            File imagePath = null;
            // createImageFile throws when the temp file cannot be created. imagePath then stays
            // null, no camera starts and the user is told so.
            try {
                imagePath = createImageFile();
            } catch (Exception e) {
                Toast.makeText(tp, getString(R.string.start_camerfail), Toast.LENGTH_SHORT).show();
            }
            if (imagePath != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {       // 누가 이상으로
                    Uri photoURI = FileProvider.getUriForFile(tp, "com.garlador.balbadak.provider", imagePath);
                    callCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    // Request code 100 is the one onActivityResult checks.
                    startActivityForResult(callCameraIntent, 100);

                } else {
                    callCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imagePath));
                    startActivityForResult(callCameraIntent, 100);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a completed capture is read. A cancelled camera leaves img as it was, which stays
        // null after processMission.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {

            try {
                // The photo is read from currentphotopath, which createImageFile set. imgname
                // keeps the same file name, and saveimg and the upload use it.
                File file = new File(currentphotopath);
                imgname = file.getName();
                img = MediaStore.Images.Media.getBitmap(tp.getContentResolver(), Uri.fromFile(file));

                if (img != null) {
                    // Cameras often store the pixels unrotated with an EXIF orientation tag.
                    // Rotating here makes the preview and the uploaded image upright. Other tag
                    // values leave img as loaded.
                    ExifInterface exifInterface = new ExifInterface(currentphotopath);
                    int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

                    switch (orientation) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            img = rotateImage(img, 90);
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            img = rotateImage(img, 180);
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            img = rotateImage(img, 270);
                            break;
                    }

                    // Unlike showHint, there is no size threshold here, so every photo is
                    // rescaled. A wide 4032x3024 photo becomes 853x640, and a tall 3024x4032 photo
                    // becomes 800x1066.
                    int imgWidth = img.getWidth();
                    int imgHeight = img.getHeight();
                    int imgWidth2 = imgWidth;
                    int imgHeight2 = imgHeight;

                    if(imgWidth >= imgHeight) {             // 가로가 세로보다 길거나 같은경우
                        imgWidth2 = (int) ((imgWidth) * (640.0f / (imgHeight)));
                        imgHeight2 = (int) ((imgHeight) * (640.0f / (imgHeight)));
                    } else {                                // 세로가 가로보다 길 경우
                        imgWidth2 = (int) ((imgWidth) * (800.0f / (imgWidth)));
                        imgHeight2 = (int) ((imgHeight) * (800.0f / (imgWidth)));
                    }

                    img = Bitmap.createScaledBitmap(img, imgWidth2, imgHeight2 , true);
                    // Any exception in this block is swallowed. img may then hold an unrotated or
                    // unscaled bitmap, or its earlier value if loading failed.
                    photo.setImageBitmap(img);
                }

            } catch (Exception e) {
            }
        }
    }

    /**
     * Creates an empty jpg in Pictures/tourplay, made first if missing, and records its path in
     * currentphotopath.
     */
    private File createImageFile() {                                        // 사진 파일 생성
        // The timestamp keeps prefixes distinct per second. createTempFile also adds its own
        // digits, so two files made in the same second still get different names.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "Tourplay_" + timeStamp + "_";
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "tourplay");
        if (!storageDir.exists()) storageDir.mkdirs();
        File image = null;
        try {
            // Failure here is swallowed and leaves image null.
            image = File.createTempFile(imageFileName,  /* prefix */
                    ".jpg",         /* suffix */
                    storageDir      /* directory */
            );
        } catch (Exception e) {
        }

        // With a null image this line throws NullPointerException, which gotakepicture's catch
        // turns into the camera-failure toast.
        currentphotopath = image.getAbsolutePath();

        return image;
    }

    /**
     * Rotates about the origin. createBitmap shifts the result back into view, so 90 or 270
     * degrees swaps width and height, for example 4032x3024 to 3024x4032.
     */
    public Bitmap rotateImage(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Writes the processed img back under the camera file's own name in Pictures/tourplay. This
     * replaces the full-size capture with the rotated, scaled version that gets uploaded.
     */
    public void saveimg() {
        File path_dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        String mPath = new File(path_dir, "tourplay").getPath() + File.separator + imgname;
        File file = new File(mPath);
        OutputStream outputStream = null;
        try {

            // createNewFile does nothing when the file already exists, which it does after a
            // capture. The FileOutputStream then truncates it.
            file.createNewFile();

            outputStream = new FileOutputStream(file);
            // JPEG quality 100 keeps the scaled image at the least compression loss, at the cost
            // of a larger upload.
            img.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the saved photo as multipart/form-data and returns the trimmed response body, or an
     * empty string if anything fails. onPostExecute passes the result to resultphoto.
     */
    private class UploadPhotoToServer extends AsyncTask<String, String, String> {                       // 사진 전송
        /**
         * File size in bytes, used only to turn the bytes sent into a percentage.
         */
        int totalSize = 0;
        String FILE_UPLOAD_URL = "https://upload.example/photouploadcheck.php";
        String fileName = "";
        File sourceFile;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {
            // setFollowRedirects is static, so this turns off redirect following for every
            // HttpURLConnection in the process, not just this one.
            HttpURLConnection.setFollowRedirects(false);

            DataOutputStream dos = null;
            String lineEnd = "\r\n";
            String twoHyphens = "--";
            String boundary = "---------------------------boundary";
            String metadata = "";
            int bytesRead;
            byte[] buffer;
            int maxBufferSize = 1024;
            String responseFromServer = "";
            URL url;
            HttpURLConnection conn = null;

            // The upload is skipped when no path has been recorded, and an empty string is
            // returned.
            if (!currentphotopath.equals("")) {
                File path_dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                String mPath = new File(path_dir, "tourplay").getPath() + File.separator + imgname;
                // Reads the same file saveimg wrote, so the processed image is sent rather than
                // the raw capture.
                sourceFile = new File(mPath);
                fileName = sourceFile.getName();
                totalSize = (int) sourceFile.length();

                try {

                    url = new URL(FILE_UPLOAD_URL + "?select=uploadcheck");
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("POST");

                    // Despite its name, headers is the closing delimiter: CRLF, two hyphens, the
                    // boundary and two hyphens, then CRLF. It is written after the file bytes.
                    String headers = lineEnd + twoHyphens + boundary + twoHyphens + lineEnd;

                    conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                    conn.setDoOutput(true);

                    // The metadata part carries an empty value and comes before the file part.
                    String metadataPart = twoHyphens + boundary + "\r\n" +
                            "Content-Disposition: form-data; name=\"metadata\"" + "\r\n\r\n"
                            + metadata + "\r\n";

                    String fileHeader1 = "-----------------------------boundary\r\n" +
                            "Content-Disposition: form-data; name=\"fileToUpload\"; filename=\""
                            + fileName + "\"\r\n" + "Content-Type: application/octet-stream\r\n" +
                            "Content-Transfer-Encoding: binary\r\n";

                    // The total is built from the parts actually written: metadataPart,
                    // fileHeader, the file bytes and the closing headers. writeBytes writes one
                    // byte per char, so each string's length equals its byte count and the sum
                    // matches the body exactly.
                    long fileLength = sourceFile.length() + headers.length();
                    String fileHeader2 = "Content-length: " + fileLength + "\r\n";
                    fileHeader1 = fileHeader1 + fileHeader2 + "\r\n";
                    String fileHeader = fileHeader1;

                    long requestLength = fileLength + fileHeader.length() + metadataPart.length();
                    conn.setRequestProperty("Content-length", "" + requestLength);
                    // In fixed-length mode the body must be exactly requestLength bytes long.
                    // Writing more throws, and writing fewer leaves the request incomplete, so any
                    // change to a part must keep the sum in step.
                    conn.setFixedLengthStreamingMode((int) requestLength);
                    conn.connect();

                    dos = new DataOutputStream(conn.getOutputStream());
                    // Body order is the metadata part, then the file part header, then the file
                    // bytes, then the closing delimiter.
                    dos.writeBytes(metadataPart);

                    dos.writeBytes(fileHeader);
                    dos.flush();

                    int progress = 0;
                    // create a buffer of maximum size
                    buffer = new byte[maxBufferSize];
                    BufferedInputStream fileInputStream = new BufferedInputStream(new FileInputStream(sourceFile));

                    // read file and write it into form...
                    bytesRead = fileInputStream.read(buffer);

                    while (bytesRead != -1) {

                        dos.write(buffer, 0, bytesRead);
                        dos.flush();
                        // progress is the running byte count. With a 4096-byte file, after 2048
                        // bytes the published value is 2048*100/4096 = 50. The loop never runs for
                        // an empty file, so totalSize 0 is never divided by.
                        progress = bytesRead + progress;

                        // publishing the progress....
                        publishProgress("" + (int) ((progress * 100) / totalSize));

                        bytesRead = fileInputStream.read(buffer);
                    }
                    fileInputStream.close();

                    // send multipart form data necesssary after file data...
                    dos.writeBytes(headers);
                    // The closing delimiter ends the multipart body. Without it the server would
                    // see an unterminated form.
                    dos.flush();

                    // The stream is closed and nulled before the response is read.
                    dos.close();
                    dos = null;

                    //get response 읽어오기
                    BufferedReader inStream = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    String str;

                    StringBuilder buff = new StringBuilder();

                    // Lines are joined without separators and then trimmed, so a multi-line JSON
                    // reply still parses as one string.
                    while ((str = inStream.readLine()) != null) {
                        buff.append(str);
                    }
                    inStream.close();
                    responseFromServer = buff.toString();
                    responseFromServer = responseFromServer.trim();

                } catch (Exception e) {
                } finally {
                    // The connection is released on success and failure. A failed request returns
                    // whatever responseFromServer held, which is the empty string unless the whole
                    // read finished.
                    if (conn != null)
                        conn.disconnect();
                }
            }
            return responseFromServer;
        }

        /**
         * Progress values are published but ignored, so the overlay shows no percentage.
         */
        @Override
        protected void onProgressUpdate(String... progress) {
        }

        /**
         * Runs on the UI thread, so resultphoto can safely update views and start animations from
         * here.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            resultphoto(result);
        }
    }
}
