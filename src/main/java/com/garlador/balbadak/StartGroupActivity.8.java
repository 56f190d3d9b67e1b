package com.garlador.balbadak;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import java.net.URLEncoder;
import java.util.ArrayList;
import net.daum.mf.map.api.MapView;

import org.json.JSONArray;
import org.json.JSONObject;

public class StartGroupActivity extends Activity implements  GoogleMap.OnMarkerClickListener, OnMapReadyCallback,
                                                            MapView.MapViewEventListener, MapView.POIItemEventListener, MapView.CurrentLocationEventListener {

    LayoutInflater li;
    int dialogWidth;
    MediaPlayer sound_buttonclickMP;
    Activity activity;

    private ArrayList<Data_survery> datasurvery;
    String data;
    ServerConnect sc;

    ArrayList<String> queryMission = new ArrayList();
    int missionNumber = 0;

    int checkstart;
    int teamCount;  // 팀미션 2,3,4 팀
    int bagteam; // 게임방 입장 후 팀정보 획득 유무
    String userPhone;

    Button exitBTN;
    Point size;

    LinearLayout groupmissionLL;
    LinearLayout missionContentLL;
    LinearLayout missionTextLayout;
    EditText missionInputET;
    String smissionInputET = "";
    TextView mission_tongnum;
    TextView mission_tongnum2;
    ProgressBar getMissionLoading;

    int roomType;
    int surverycount; // 설문횟수
    int imgloadcount; // 이미지 로딩횟수

    boolean soundonoff = true;

    private static ScrollView vscrollbar;
    private static HorizontalScrollView hscrollbar;

    private ArrayList<Data_MissionPoint> missionPoints;

    public static void scrollBy(int l, int t) {
        hscrollbar.scrollBy(l, 0);
        vscrollbar.scrollBy(0, t);
    }


    public void survey(final int stype) {
        //stype == 1 사전설문
        //stype == 2 사후설문

        if(stype == 1) {
            data ="?select=krservey1&phone="+userPhone;
        }else{
            data ="?select=krservey2&phone="+userPhone;
        }


        datasurvery = sc.getSurvey("BA_SURVEY.php",data);

        if(surverycount < datasurvery.size()) {
            surverycount = datasurvery.size();
        }

        if(datasurvery != null && datasurvery.size()>0){

        int num = datasurvery.get(0).getType();
            mission_tongnum.setText(getString(R.string.start_survey));
            mission_tongnum2.setText("");

            missionContentLL = (LinearLayout) findViewById(R.id.groupmissionContentLL);


            switch (num) {

                case 2000:
                    missionContentLL.removeAllViews();
                    missionTextLayout = (LinearLayout) li.inflate(R.layout.window_survey_input, null);
                    missionContentLL.addView(missionTextLayout);

                    String ask2 = datasurvery.get(0).getAsk();
                    ((TextView) missionTextLayout.findViewById(R.id.missionInputTV)).setText(ask2);
                    missionInputET = (EditText) missionTextLayout.findViewById(R.id.missionInputET);
                    missionInputET.setText(smissionInputET);


                    groupmissionLL.setVisibility(View.VISIBLE);
                    exitBTN.setEnabled(false);

                    final Button ok = (Button) missionTextLayout.findViewById(R.id.missionInputOKBTN);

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
                            if (soundonoff) {
                                sound_buttonclickMP.start();
                            }
                            ok.setBackground(getResources().getDrawable(R.drawable.mission_ok_1));
                            ok.setClickable(false);
                            ok.setEnabled(false);


                            String inputText = "";
                            int num = datasurvery.get(0).getNumber();

                            String answer = missionInputET.getText().toString().trim();

                            try {
                                inputText = URLEncoder.encode(answer, "utf-8");
                            } catch (Exception e) {
                            }

                            data = "?select=result&phone=" + userPhone + "&number=" + num + "&answer=" + inputText + "&case1=0&case2=0&case3=0&case4=0";


                            sc.sendRoomData("BA_SURVEY.php", data);


                            groupmissionLL.setVisibility(View.INVISIBLE);
                            exitBTN.setEnabled(true);

                            if (datasurvery.size() > 1) {
                                survey(stype);

                            } else {
                                if (stype ==2) {
                                    viewCustomDialog(dialogWidth, getString(R.string.start_survey2), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 6);

                                } else {
                                    viewCustomDialog(dialogWidth, getString(R.string.start_survey2), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 5);
                                }
                            }
                        }
                    });
                    break;
                case 2001:
                    missionContentLL.removeAllViews();
                    missionTextLayout = (LinearLayout) li.inflate(R.layout.window_survey_input2, null);
                    missionContentLL.addView(missionTextLayout);


                    String ask3 = datasurvery.get(0).getAsk();


                    ((TextView) missionTextLayout.findViewById(R.id.missionInputTV)).setText(ask3);

                     groupmissionLL.setVisibility(View.VISIBLE);
                    exitBTN.setEnabled(false);

                    final Button no1 = (Button) missionTextLayout.findViewById(R.id.no1);
                    final Button no2 = (Button) missionTextLayout.findViewById(R.id.no2);
                    final Button no3 = (Button) missionTextLayout.findViewById(R.id.no3);
                    final Button no4 = (Button) missionTextLayout.findViewById(R.id.no4);

                    String case1 = datasurvery.get(0).getCase1();
                    no1.setText(case1);
                    if (case1.equals("")) {
                        no1.setVisibility(View.INVISIBLE);
                    }
                    String case2 = datasurvery.get(0).getCase2();
                    no2.setText(case2);
                    if (case2.equals("")) {
                        no2.setVisibility(View.INVISIBLE);
                    }
                    String case3 = datasurvery.get(0).getCase3();
                    no3.setText(case3);
                    if (case3.equals("")) {
                        no3.setVisibility(View.INVISIBLE);
                    }
                    String case4 = datasurvery.get(0).getCase4();
                    no4.setText(case4);
                    if (case4.equals("")) {
                        no4.setVisibility(View.INVISIBLE);
                    }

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

                            if (soundonoff) {
                                sound_buttonclickMP.start();
                            }
                            no1.setBackground(getResources().getDrawable(R.drawable.style_button));
                            no1.setClickable(false);
                            no1.setEnabled(false);
                            no2.setClickable(false);
                            no2.setEnabled(false);
                            no3.setClickable(false);
                            no3.setEnabled(false);
                            no4.setClickable(false);
                            no4.setEnabled(false);

                            int num = datasurvery.get(0).getNumber();
                            data = "?select=result&phone=" + userPhone + "&number=" + num + "&answer=&case1=1&case2=0&case3=0&case4=0";

                            sc.sendRoomData("BA_SURVEY.php", data);


                            groupmissionLL.setVisibility(View.INVISIBLE);
                            exitBTN.setEnabled(true);

                            if (datasurvery.size() > 1) {
                                survey(stype);
                            } else {

                                if (stype ==2) {
                                    viewCustomDialog(dialogWidth, getString(R.string.start_survey2), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 6);

                                } else {
                                    viewCustomDialog(dialogWidth, getString(R.string.start_survey2), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 5);
                                }                            }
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

                            if (soundonoff) {
                                sound_buttonclickMP.start();
                            }
                            no2.setBackground(getResources().getDrawable(R.drawable.style_button));
                            no1.setClickable(false);
                            no1.setEnabled(false);
                            no2.setClickable(false);
                            no2.setEnabled(false);
                            no3.setClickable(false);
                            no3.setEnabled(false);
                            no4.setClickable(false);
                            no4.setEnabled(false);

                            int num = datasurvery.get(0).getNumber();
                            data ="?select=result&phone=" + userPhone + "&number=" + num + "&answer=&case1=0&case2=1&case3=0&case4=0";

                            sc.sendRoomData("BA_SURVEY.php", data);


                            groupmissionLL.setVisibility(View.INVISIBLE);
                            exitBTN.setEnabled(true);

                            if (datasurvery.size() > 1) {
                                survey(stype);
                            } else {
                                if (stype ==2) {
                                    viewCustomDialog(dialogWidth, getString(R.string.start_survey2), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 6);

                                } else {
                                    viewCustomDialog(dialogWidth, getString(R.string.start_survey2), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 5);
                                }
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

                            if (soundonoff) {
                                sound_buttonclickMP.start();
                            }
                            no3.setBackground(getResources().getDrawable(R.drawable.style_button));
                            no1.setClickable(false);
                            no1.setEnabled(false);
                            no2.setClickable(false);
                            no2.setEnabled(false);
                            no3.setClickable(false);
                            no3.setEnabled(false);
                            no4.setClickable(false);
                            no4.setEnabled(false);

                            int num = datasurvery.get(0).getNumber();
                            data = "?select=result&phone=" + userPhone + "&number=" + num + "&answer=&case1=0&case2=0&case3=1&case4=0";

                            sc.sendRoomData("BA_SURVEY.php", data);


                            groupmissionLL.setVisibility(View.INVISIBLE);
                            exitBTN.setEnabled(true);

                            if (datasurvery.size() > 1) {
                                survey(stype);
                            } else {

                                if (stype ==2) {
                                    viewCustomDialog(dialogWidth, getString(R.string.start_survey2), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 6);

                                } else {
                                    viewCustomDialog(dialogWidth, getString(R.string.start_survey2), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 5);
                                }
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

                            if (soundonoff) {
                                sound_buttonclickMP.start();
                            }
                            no4.setBackground(getResources().getDrawable(R.drawable.style_button));
                            no1.setClickable(false);
                            no1.setEnabled(false);
                            no2.setClickable(false);
                            no2.setEnabled(false);
                            no3.setClickable(false);
                            no3.setEnabled(false);
                            no4.setClickable(false);
                            no4.setEnabled(false);

                            int num = datasurvery.get(0).getNumber();
                            data = "?select=result&phone=" + userPhone + "&number=" + num + "&answer=&case1=0&case2=0&case3=0&case4=1";

                            sc.sendRoomData("BA_SURVEY.php", data);


                            groupmissionLL.setVisibility(View.INVISIBLE);
                            exitBTN.setEnabled(true);

                            if (datasurvery.size() > 1) {
                                survey(stype);
                            } else {
                                if (stype ==2) {
                                    viewCustomDialog(dialogWidth, getString(R.string.start_survey2), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 6);

                                } else {
                                    viewCustomDialog(dialogWidth, getString(R.string.start_survey2), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 5);
                                }
                            }
                        }
                    });


                    break;

            }
        }else{ // 서버에 남은 설문이 없는 경우 - 사후설문이면 화면 전환

           if (stype ==2) {


               Intent intent = new Intent(this, ChangeActivity.class);
               intent.putExtra("changemode", 400);
               startActivity(intent);
               finish();

           }
        }
    }

    public void gameIntro(){
        if (roomType == 3 && bagteam == 1) {
            String teamtext = getString(R.string.start_team_choice);

            switch (teamCount){
                case 2: viewCustomteamDialog(dialogWidth, teamtext, R.layout.dialog_team, R.drawable.style_button3); break;
                case 3: viewCustomteamDialog(dialogWidth, teamtext, R.layout.dialog_team2, R.drawable.style_button3); break;
                case 4: viewCustomteamDialog(dialogWidth, teamtext, R.layout.dialog_team3, R.drawable.style_button3); break;
            }
        }
    }

    public void inputm( String[] result) {

        missionNumber = Integer.parseInt(result[0]);

        try{
            JSONArray jarray = new JSONArray(result[1]);

            for (int i = 0; i < jarray.length(); i++) {
                JSONObject jData = jarray.getJSONObject(i);

                Data_MissionPoint mp = new Data_MissionPoint();

                mp.setGPS1(jData.getString("a"));
                mp.setGPS2(jData.getString("b"));
                missionPoints.add(mp);
            }

        }catch (Exception e) {
            e.printStackTrace();
        }

        if (result.length == 3) {
            try {
                JSONArray jarray = new JSONArray(result[2]);

                for (int i = 0; i < jarray.length(); i++) {
                    JSONObject jData = jarray.getJSONObject(i);

                    String query1 = "insert into BA_MISSION values("+jData.getString("a")+","+
                                                                        jData.getString("b")+","+
                                                                        jData.getString("c")+",'"+
                                                                        jData.getString("d")+"',"+
                                                                        jData.getString("e")+",'"+
                                                                        jData.getString("f")+"','"+
                                                                        jData.getString("g")+"','"+
                                                                        jData.getString("h")+"','"+
                                                                        jData.getString("i")+"','"+
                                                                        jData.getString("j")+"','"+
                                                                        jData.getString("k")+"','"+
                                                                        jData.getString("l")+"','"+
                                                                        jData.getString("m")+"','"+
                                                                        jData.getString("n")+"','"+
                                                                        jData.getString("o")+"',"+
                                                                        jData.getString("p")+",'"+
                                                                        jData.getString("q")+"',"+
                                                                        jData.getString("r")+",'"+
                                                                        jData.getString("s")+"','"+
                                                                        jData.getString("t")+"','"+
                                                                        jData.getString("u")+"','"+
                                                                        jData.getString("v")+"','"+
                                                                        jData.getString("w")+"','"+
                                                                        jData.getString("x")+"','"+
                                                                        jData.getString("y")+"');";
                    queryMission.add(query1);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        missionLoading();



        if(imgloadcount <= 0 && getMissionLoading.getVisibility() == View.VISIBLE ) {

            getMissionLoading.setVisibility(View.INVISIBLE);

            if (checkstart == 0) {
                checkstart = 1;
                viewCustomDialog(0, getString(R.string.start_enter), getString(R.string.start_enter2), "", R.layout.dialog_custom2, R.drawable.style_button2, 3);
            }
        }

    }

     public void inputm2( String[] result) {
        int length = result.length;
        queryMission.clear();

        try {
            JSONArray jarray = new JSONArray(result[0]);

            for (int i = 0; i < jarray.length(); i++) {
                JSONObject jData = jarray.getJSONObject(i);

                String query1 = "insert into BA_MISSION values("+jData.getString("a")+","+
                        jData.getString("b")+","+
                        jData.getString("c")+",'"+
                        jData.getString("d")+"',"+
                        jData.getString("e")+",'"+
                        jData.getString("f")+"','"+
                        jData.getString("g")+"','"+
                        jData.getString("h")+"','"+
                        jData.getString("i")+"','"+
                        jData.getString("j")+"','"+
                        jData.getString("k")+"','"+
                        jData.getString("l")+"','"+
                        jData.getString("m")+"','"+
                        jData.getString("n")+"','"+
                        jData.getString("o")+"',"+
                        jData.getString("p")+",'"+
                        jData.getString("q")+"',"+
                        jData.getString("r")+",'"+
                        jData.getString("s")+"','"+
                        jData.getString("t")+"','"+
                        jData.getString("u")+"','"+
                        jData.getString("v")+"','"+
                        jData.getString("w")+"','"+
                        jData.getString("x")+"','"+
                        jData.getString("y")+"');";
                queryMission.add(query1);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        missionLoading2();

        if(imgloadcount <= 0) {
            getMissionLoading.setVisibility(View.INVISIBLE);
        }
    }

}
