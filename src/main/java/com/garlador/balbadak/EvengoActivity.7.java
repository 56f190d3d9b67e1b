package com.garlador.balbadak;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import java.net.URLEncoder;
import java.util.ArrayList;
import net.daum.mf.map.api.MapView;

public class EvengoActivity extends Activity implements GoogleMap.OnMarkerClickListener, OnMapReadyCallback, MapView.MapViewEventListener, MapView.POIItemEventListener, MapView.CurrentLocationEventListener {
    Dialog dialogCustom;
    int dialogWidth;
    LinearLayout dialogCustomLayout;
    TextView messageTV;
    String pmessage;
    int playoutid;
    int pbackgroundid;
    /**
     * bagteam holds the code of the team last chosen in the team dialog.
     */
    int bagnum, bagteam;

    LayoutInflater li;
    ServerConnect sc;
    Activity activity;
    String data;
    String userPhone;
    int  teamCount;
    boolean popup2;
    Point size;


    MediaPlayer sound_buttonclickMP;
    /**
     * Gates the click sound in every button handler.
     */
    boolean soundonoff = true;
    /**
     * Shown above the message in the team dialog.
     */
    String zoneName = "";

    /**
     * Button labels for the blue, red, green and yellow teams, in that order.
     */
    String teamname1 = "";
    String teamname2 = "";
    String teamname3 = "";
    String teamname4 = "";

    /**
     * Shows the team-choice dialog. Blue and red are always wired, and green and yellow depend on
     * teamCount. Every button records the team on the server and then starts gameIntro. The
     * arguments are also kept in fields.
     */
    public void viewCustomteamDialog(int pwidthSide, String pmessage, int playoutid, int pbackgroundid) {
        this.pwidthSide = pwidthSide;
        this.pmessage = pmessage;
        this.playoutid = playoutid;
        this.pbackgroundid = pbackgroundid;
        String combi_message;
        // The zone name comes first, then a blank line, then the message. Zone "A" with message
        // "B" gives "A\n\nB".
        combi_message = zoneName + "\n\n" + pmessage;
        dialogCustomLayout = (LinearLayout) li.inflate(playoutid, null);
        messageTV = (TextView) dialogCustomLayout.findViewById(R.id.messageTV);
        messageTV.setText(combi_message);
        dialogCustom = new Dialog(EvengoActivity.this);
        dialogCustom.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogCustom.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT)); // 배경을 투명
        dialogCustom.setContentView(dialogCustomLayout);
        // The team dialog cannot be dismissed by back or by an outside touch. It closes only when
        // a team button is clicked, which always leads on to gameIntro.
        dialogCustom.setCanceledOnTouchOutside(false);
        dialogCustom.setCancelable(false);
        // WIDTH 설정
        if (pwidthSide != 0) {
            WindowManager.LayoutParams params = dialogCustom.getWindow().getAttributes();
            WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            params.width = pwidthSide;
            dialogCustom.getWindow().setAttributes(params);
        }

        dialogCustom.show(); // 다이얼로그 보이기
        // True while the team dialog is showing. Every team button sets it back to false.
        popup2 = true;

        final Button blueBTN = (Button) dialogCustomLayout.findViewById(R.id.blue);
        blueBTN.setText(teamname1);
        // 버튼 터치
        blueBTN.setOnTouchListener(new View.OnTouchListener() {
            // Returning false lets the click still be delivered. This listener only swaps in the
            // pressed image.
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                blueBTN.setBackground(getResources().getDrawable(R.drawable.team_blue2));
                return false;
            }
        });
// 버튼 클릭
        blueBTN.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (soundonoff) sound_buttonclickMP.start();

                blueBTN.setBackground(getResources().getDrawable(R.drawable.team_blue1));
                // The dialog is closed and popup2 cleared before the request is sent and gameIntro
                // starts, so the team dialog is never left open behind the game intro.
                dialogCustom.cancel();
                popup2 = false;
                // Each button sends its own team code as team=: blue 2, red 3, green 6, yellow 7.
                // The same value is kept in bagteam.
                bagteam = 2;
                // With bagnum 5 this builds
                // "?select=choiceteam&bag_num=5&phone=<userPhone>&team=2".
                data = "?select=choiceteam&bag_num=" + bagnum + "&phone=" + userPhone + "&team=" + bagteam;
                sc.getCouponData("BA_PLAYDATA.php", data);
                gameIntro();
            }
        });
        final Button redBTN = (Button) dialogCustomLayout.findViewById(R.id.red);
        redBTN.setText(teamname2);
        // 버튼 터치
        redBTN.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                redBTN.setBackground(getResources().getDrawable(R.drawable.team_red2));
                return false;
            }
        });
// 버튼 클릭
        redBTN.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (soundonoff) sound_buttonclickMP.start();

                redBTN.setBackground(getResources().getDrawable(R.drawable.team_red1));
                dialogCustom.cancel();
                popup2 = false;
                bagteam = 3;
                data = "?select=choiceteam&bag_num=" + bagnum + "&phone=" + userPhone + "&team=" + bagteam;
                sc.getCouponData("BA_PLAYDATA.php", data);
                gameIntro();
            }
        });

        // The green button gets its label and listeners only when there are at least three teams.
        // Otherwise it stays as the layout defines it.
        if (teamCount >= 3) {

            final Button greenBTN = (Button) dialogCustomLayout.findViewById(R.id.green);
            greenBTN.setText(teamname3);
            // 버튼 터치
            greenBTN.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View arg0, MotionEvent arg1) {
                    greenBTN.setBackground(getResources().getDrawable(R.drawable.team_green2));
                    return false;
                }
            });
// 버튼 클릭
            greenBTN.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (soundonoff) sound_buttonclickMP.start();

                    greenBTN.setBackground(getResources().getDrawable(R.drawable.team_green1));
                    dialogCustom.cancel();
                    popup2 = false;
                    bagteam = 6;
                    data = "?select=choiceteam&bag_num=" + bagnum + "&phone=" + userPhone + "&team=" + bagteam;
                    sc.getCouponData("BA_PLAYDATA.php", data);
                    gameIntro();
                }
            });
        }


        // The yellow button is wired only when there are four or more teams.
        if (teamCount >= 4) {
            final Button yelloBTN = (Button) dialogCustomLayout.findViewById(R.id.yello);
            yelloBTN.setText(teamname4);
            // 버튼 터치
            yelloBTN.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View arg0, MotionEvent arg1) {
                    yelloBTN.setBackground(getResources().getDrawable(R.drawable.team_yellow2));
                    return false;
                }
            });
// 버튼 클릭
            yelloBTN.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (soundonoff) sound_buttonclickMP.start();

                    yelloBTN.setBackground(getResources().getDrawable(R.drawable.team_yellow1));
                    dialogCustom.cancel();
                    popup2 = false;
                    bagteam = 7;
                    data = "?select=choiceteam&bag_num=" + bagnum + "&phone=" + userPhone + "&team=" + bagteam;
                    sc.getCouponData("BA_PLAYDATA.php", data);
                    gameIntro();
                }
            });
        }
    }

    private ArrayList<Data_survery> datasurvery;
    LinearLayout missionTextLayout;
    EditText missionInputET;
    Button exitBTN;
    String smissionInputET = "";
    TextView mission_tongnum;
    TextView mission_tongnum2;
    int surverycount;
    int pwidthSide;
    LinearLayout missionContentLL;
    LinearLayout groupmissionLL;

    /**
     * Fetches the pending survey items for this phone and shows the first one in the group mission
     * panel.
     */
    public void survey(int stype) {
        // stype 1 requests krservey1. Any other value requests krservey2.
        if (stype == 1) {//krservey1
            data = "?select=krservey1&phone=" + userPhone;
        } else {// krservey2
            data = "?select=krservey2&phone=" + userPhone;
        }
        datasurvery = sc.getSurvey("BA_SURVEY.php", data);

        // Keeps the largest question count returned so far. It never shrinks when a later fetch
        // returns fewer items.
        if (surverycount < datasurvery.size()) surverycount = datasurvery.size();
        if (datasurvery != null && datasurvery.size() > 0) {
            // Only the first returned item is shown. Later items are reached by fetching again
            // after each answer.
            int type = datasurvery.get(0).getType();
            mission_tongnum.setText(getString(R.string.start_survey));
            mission_tongnum2.setText("");
            missionContentLL = (LinearLayout) findViewById(R.id.groupmissionContentLL);

            // Type 2000 shows a free-text question and type 2001 shows up to four choice buttons.
            // Any other type changes only the header texts.
            switch (type) {
                case 2000:// 주관식
                    missionContentLL.removeAllViews();
                    missionTextLayout = (LinearLayout) li.inflate(R.layout.window_survey_input, null);
                    missionContentLL.addView(missionTextLayout);
                    String ask = datasurvery.get(0).getAsk();
                    TextView missionInputTV = (TextView) missionTextLayout.findViewById(R.id.missionInputTV);
                    missionInputTV.setText(ask);

                    missionInputET = (EditText) missionTextLayout.findViewById(R.id.missionInputET);
                    // The input is refilled from smissionInputET whenever a free-text question is
                    // shown.
                    missionInputET.setText(smissionInputET);

                    groupmissionLL.setVisibility(View.VISIBLE);

                    // Exit is disabled while a question is on screen. It is enabled again only
                    // after the answer has been sent.
                    exitBTN.setEnabled(false);

                    final Button ok = (Button) missionTextLayout.findViewById(R.id.missionInputOKBTN);
                    ok.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View arg0, MotionEvent arg1) {
                            ok.setBackground(getResources().getDrawable(R.drawable.mission_ok_2));
                            return false;
                        }
                    });

                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {

                            if (soundonoff) sound_buttonclickMP.start();

                            ok.setBackground(getResources().getDrawable(R.drawable.mission_ok_1));
                            // The OK button is disabled at once so a second tap cannot submit the
                            // same answer twice.
                            ok.setClickable(false);
                            ok.setEnabled(false);

                            String answer = "";
                            // A free-text answer sends all four option flags as "0".
                            String case1 = "0", case2 = "0", case3 = "0", case4 = "0";
                            final int number = datasurvery.get(0).getNumber();

                            String stranswer = missionInputET.getText().toString().trim();
                            // The answer is encoded as UTF-8 so spaces, '&' and non-ASCII text
                            // stay inside one query value. If encoding throws, the request is
                            // still sent with an empty answer.
                            try {// url encoder
                                answer = URLEncoder.encode(stranswer, "utf-8");
                            } catch (Exception e) {
                            }

                            data = "?select=result&phone=" + userPhone + "&number=" + number + "&answer=" + answer + "&case1=" + case1 + "&case2=" + case2 + "&case3=" + case3 + "&case4=" + case4;
                            sc.sendRoomData("BA_SURVEY.php", data);

                            groupmissionLL.setVisibility(View.INVISIBLE);
                            exitBTN.setEnabled(true);
                            // If more than one item came back, survey runs again to fetch and show
                            // the next question. Otherwise the closing dialog is shown, with last
                            // argument 6 for stype 2 and 5 for any other stype.
                            if (datasurvery.size() > 1) {//연속설문
                                survey(stype);
                            } else if (stype == 2) {
                                viewCustomDialog(dialogWidth, getString(R.string.start_survey2), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 6);
                            } else {
                                viewCustomDialog(dialogWidth, getString(R.string.start_survey2), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 5);
                            }
                        }
                    });


                    break;
                case 2001:

                    missionContentLL.removeAllViews();
                    missionTextLayout = (LinearLayout) li.inflate(R.layout.window_survey_input2, null);
                    missionContentLL.addView(missionTextLayout);
                    ask = datasurvery.get(0).getAsk();
                    missionInputTV = (TextView) missionTextLayout.findViewById(R.id.missionInputTV);
                    missionInputTV.setText(ask);

                    groupmissionLL.setVisibility(View.VISIBLE);

                    exitBTN.setEnabled(false);


                    final Button no1 = (Button) missionTextLayout.findViewById(R.id.no1);
                    final Button no2 = (Button) missionTextLayout.findViewById(R.id.no2);
                    final Button no3 = (Button) missionTextLayout.findViewById(R.id.no3);
                    final Button no4 = (Button) missionTextLayout.findViewById(R.id.no4);


                    String str;

                    str = datasurvery.get(0).getCase1();
                    no1.setText(str);
                    // A blank option text hides its button. INVISIBLE keeps the button's space, so
                    // the other options do not shift.
                    if (str.equals("")) no1.setVisibility(View.INVISIBLE);

                    str = datasurvery.get(0).getCase2();
                    no2.setText(str);
                    if (str.equals("")) no2.setVisibility(View.INVISIBLE);

                    str = datasurvery.get(0).getCase3();
                    no3.setText(str);
                    if (str.equals("")) no3.setVisibility(View.INVISIBLE);

                    str = datasurvery.get(0).getCase4();
                    no4.setText(str);
                    if (str.equals("")) no4.setVisibility(View.INVISIBLE);


                    // 버튼 터치
                    no1.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View arg0, MotionEvent arg1) {
                            no1.setBackground(getResources().getDrawable(R.drawable.style_buttonyello));
                            return false;
                        }
                    });
// 버튼 클릭
                    no1.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            if (soundonoff) sound_buttonclickMP.start();

                            // All four options are disabled so only one choice is submitted for
                            // this question.
                            no1.setBackground(getResources().getDrawable(R.drawable.style_button));
                            no1.setClickable(false);
                            no1.setEnabled(false);
                            no2.setClickable(false);
                            no2.setEnabled(false);
                            no3.setClickable(false);
                            no3.setEnabled(false);
                            no4.setClickable(false);
                            no4.setEnabled(false);


                            final int number = datasurvery.get(0).getNumber();
                            // The chosen option is sent as "1" and the other three as "0", with
                            // answer left empty. Picking no1 for question 7 sends
                            // "&number=7&answer=&case1=1&case2=0&case3=0&case4=0".
                            String case1 = "1", case2 = "0", case3 = "0", case4 = "0";
                            data = "?select=result&phone=" + userPhone + "&number=" + number + "&answer=&case1=" + case1 + "&case2=" + case2 + "&case3=" + case3 + "&case4=" + case4;
                            sc.sendRoomData("BA_SURVEY.php", data);
                            groupmissionLL.setVisibility(View.INVISIBLE);
                            exitBTN.setEnabled(true);
                            if (datasurvery.size() > 1) {//연속설문
                                survey(stype);
                            } else if (stype == 2) {
                                viewCustomDialog(dialogWidth, getString(R.string.start_survey2), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 6);
                            } else {
                                viewCustomDialog(dialogWidth, getString(R.string.start_survey2), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 5);
                            }
                        }

                    });
                    // 버튼 터치
                    no2.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View arg0, MotionEvent arg1) {
                            no2.setBackground(getResources().getDrawable(R.drawable.style_buttonyello));
                            return false;
                        }
                    });
// 버튼 클릭
                    no2.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            if (soundonoff) sound_buttonclickMP.start();

                            no2.setBackground(getResources().getDrawable(R.drawable.style_button));
                            no1.setClickable(false);
                            no1.setEnabled(false);
                            no2.setClickable(false);
                            no2.setEnabled(false);
                            no3.setClickable(false);
                            no3.setEnabled(false);
                            no4.setClickable(false);
                            no4.setEnabled(false);

                            final int number = datasurvery.get(0).getNumber();
                            String case1 = "0", case2 = "1", case3 = "0", case4 = "0";
                            data = "?select=result&phone=" + userPhone + "&number=" + number + "&answer=&case1=" + case1 + "&case2=" + case2 + "&case3=" + case3 + "&case4=" + case4;
                            sc.sendRoomData("BA_SURVEY.php", data);
                            groupmissionLL.setVisibility(View.INVISIBLE);
                            exitBTN.setEnabled(true);
                            if (datasurvery.size() > 1) {//연속설문
                                survey(stype);
                            } else if (stype == 2) {
                                viewCustomDialog(dialogWidth, getString(R.string.start_survey2), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 6);
                            } else {
                                viewCustomDialog(dialogWidth, getString(R.string.start_survey2), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 5);
                            }

                        }
                    });
                    // 버튼 터치
                    no3.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View arg0, MotionEvent arg1) {
                            no3.setBackground(getResources().getDrawable(R.drawable.style_buttonyello));
                            return false;
                        }
                    });
// 버튼 클릭
                    no3.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            if (soundonoff) sound_buttonclickMP.start();

                            no3.setBackground(getResources().getDrawable(R.drawable.style_button));
                            no1.setClickable(false);
                            no1.setEnabled(false);
                            no2.setClickable(false);
                            no2.setEnabled(false);
                            no3.setClickable(false);
                            no3.setEnabled(false);
                            no4.setClickable(false);
                            no4.setEnabled(false);

                            final int number = datasurvery.get(0).getNumber();
                            String case1 = "0", case2 = "0", case3 = "1", case4 = "0";
                            data = "?select=result&phone=" + userPhone + "&number=" + number + "&answer=&case1=" + case1 + "&case2=" + case2 + "&case3=" + case3 + "&case4=" + case4;
                            sc.sendRoomData("BA_SURVEY.php", data);
                            groupmissionLL.setVisibility(View.INVISIBLE);
                            exitBTN.setEnabled(true);
                            if (datasurvery.size() > 1) {//연속설문
                                survey(stype);
                            } else if (stype == 2) {
                                viewCustomDialog(dialogWidth, getString(R.string.start_survey2), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 6);
                            } else {
                                viewCustomDialog(dialogWidth, getString(R.string.start_survey2), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 5);
                            }
                        }
                    });
                    // 버튼 터치
                    no4.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View arg0, MotionEvent arg1) {
                            no4.setBackground(getResources().getDrawable(R.drawable.style_buttonyello));
                            return false;
                        }
                    });
// 버튼 클릭
                    no4.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            if (soundonoff) sound_buttonclickMP.start();

                            no4.setBackground(getResources().getDrawable(R.drawable.style_button));
                            no1.setClickable(false);
                            no1.setEnabled(false);
                            no2.setClickable(false);
                            no2.setEnabled(false);
                            no3.setClickable(false);
                            no3.setEnabled(false);
                            no4.setClickable(false);
                            no4.setEnabled(false);

                            final int number = datasurvery.get(0).getNumber();
                            String case1 = "0", case2 = "0", case3 = "0", case4 = "1";
                            data = "?select=result&phone=" + userPhone + "&number=" + number + "&answer=&case1=" + case1 + "&case2=" + case2 + "&case3=" + case3 + "&case4=" + case4;
                            sc.sendRoomData("BA_SURVEY.php", data);
                            groupmissionLL.setVisibility(View.INVISIBLE);
                            exitBTN.setEnabled(true);
                            if (datasurvery.size() > 1) {//연속설문
                                survey(stype);
                            } else if (stype == 2) {
                                viewCustomDialog(dialogWidth, getString(R.string.start_survey2), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 6);
                            } else {
                                viewCustomDialog(dialogWidth, getString(R.string.start_survey2), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 5);
                            }
                        }
                    });

                    break;

            }

        } else {
            // An empty result ends the survey flow. For stype 2 it moves to ChangeActivity with
            // changemode 300 and finishes this activity. For stype 1 it stays here and does
            // nothing.
            if (stype == 2) {
                Intent intent = new Intent(EvengoActivity.this, ChangeActivity.class);
                intent.putExtra("changemode", 300);
                startActivity(intent);
                finish();

            }

        }
    }

}
