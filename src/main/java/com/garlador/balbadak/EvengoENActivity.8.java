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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity that takes map, camera and location callbacks. The code here runs surveys, the team
 * choice dialog and intake of mission data.
 */
public class EvengoENActivity extends Activity implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        LocationListener, GoogleMap.OnMarkerClickListener,
        GoogleMap.OnMapLongClickListener, OnMapReadyCallback,
        GoogleMap.OnCameraMoveStartedListener,
        GoogleMap.OnCameraMoveListener,
        GoogleMap.OnCameraMoveCanceledListener,
        GoogleMap.OnCameraIdleListener {

    Activity activity;
    int bagteam;
    int checkstart;
    String data;
    int dialogWidth;
    Button exitBTN;
    ProgressBar getMissionLoading;
    LinearLayout groupmissionLL;
    int imgloadcount;
    LayoutInflater li;
    LinearLayout missionContentLL;
    EditText missionInputET;
    LinearLayout missionTextLayout;
    TextView mission_tongnum;
    TextView mission_tongnum2;
    int roomType;
    ServerConnect sc;
    Point size;
    MediaPlayer sound_buttonclickMP;
    int teamCount;
    String userPhone;
    /**
     * Insert statements are only ever appended, never cleared here, so every inputm call that
     * carries mission rows adds to the same list.
     */
    ArrayList<String> queryMission = new ArrayList<>();
    int missionNumber = 0;
    String smissionInputET = "";
    boolean soundonoff = true;
    private ArrayList<Data_MissionPoint> missionPoints;
    private ArrayList<Data_survery> datasurvery;
    /**
     * Largest survey size seen across fetches; it is raised in survey and never lowered here.
     */
    int surverycount;

    /**
     * Shows the first pending survey question for the given type: 1 asks for krservey1, and any
     * other value asks for krservey2. The server reply decides whether a free-text or a
     * four-choice panel is built.
     */
    public void survey(int stype){
        if (stype == 1){
            data="?select=krservey1&phone="+userPhone;
        }else{
            data="?select=krservey2&phone="+userPhone;
        }
        datasurvery=sc.getSurvey("BA_SURVEY.php",data);
        // Keeps the largest question count seen so far, so the value never shrinks as questions
        // are answered and later fetches return fewer.
        if (surverycount<datasurvery.size()){
            surverycount=datasurvery.size();
        }
        if (datasurvery != null && datasurvery.size() > 0){
            int csurvery=datasurvery.get(0).getType();

            mission_tongnum.setText(getString(R.string.start_survey));
            mission_tongnum2.setText("");
            missionContentLL = (LinearLayout) findViewById(R.id.groupmissionContentLL);
            // Only types 2000 and 2001 build a question. Any other type still changes the title
            // texts but shows no input and leaves the panel as it was.
            switch(csurvery){
                case 2000://주관식
                    missionContentLL.removeAllViews();
                    missionTextLayout = (LinearLayout) li.inflate(
                            R.layout.window_survey_input, null);
                    missionContentLL.addView(missionTextLayout);

                    String tqustion = datasurvery.get(0).getAsk();
                    TextView missionInputTV = (TextView) missionTextLayout
                            .findViewById(R.id.missionInputTV);
                    missionInputTV.setText(tqustion);

                    missionInputET = (EditText) missionTextLayout
                            .findViewById(R.id.missionInputET);
                    // Pre-fills the field from smissionInputET, which starts as the empty string.
                    missionInputET.setText(smissionInputET);
                    groupmissionLL.setVisibility(LinearLayout.VISIBLE);
                    // Exit stays disabled while a question is shown and is re-enabled only after
                    // an answer is sent.
                    exitBTN.setEnabled(false);
                    final Button ok = (Button) missionTextLayout
                            .findViewById(R.id.missionInputOKBTN);
                    ok.setBackground(getResources().getDrawable(
                            R.drawable.mission_ok_1_en));
                    // Swaps in the pressed image on any touch and returns false, so the touch is
                    // not consumed and the click listener still fires.
                    ok.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent event) {
                            ok.setBackground(getResources().getDrawable(
                                    R.drawable.mission_ok_2_en));
                            return false;
                        }
                    });
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (soundonoff){
                                sound_buttonclickMP.start();
                            }
                            ok.setBackground(getResources().getDrawable(
                                    R.drawable.mission_ok_1_en));
                            // Disabling the button right away stops a second tap from sending the
                            // same answer twice before the panel is hidden.
                            ok.setClickable(false);
                            ok.setEnabled(false);
                            int ino=datasurvery.get(0).getNumber();
                            String sainput = missionInputET.getText().toString().trim();
                            // If encoding throws, enc stays empty and the answer is sent as an
                            // empty string.
                            String enc="";
                            try {
                                enc = URLEncoder.encode(sainput, "utf-8");
                            } catch (Exception e) {
                            }

                            // Free-text answers send every case flag as 0, and the text goes in
                            // answer.
                            data="?select=result&phone="+userPhone+"&number="+ino+"&answer="+enc+"&case1=0&case2=0&case3=0&case4=0";
                            sc.sendRoomData("BA_SURVEY.php",data);

                            groupmissionLL.setVisibility(LinearLayout.INVISIBLE);
                            exitBTN.setEnabled(true);

                            // Answering does not remove the question locally. It fetches the list
                            // again and shows its first entry, so this only moves forward if the
                            // server stops returning questions that are already answered.
                            if (datasurvery.size()>1){
                                survey(stype);
                            }else{
                                // The last answer closes with the same message for both survey
                                // types, and only the final dialog argument differs: 6 for type 2
                                // and 5 otherwise.
                                if (stype == 2){
                                    viewCustomDialog(dialogWidth, getString(R.string.start_survey2),
                                            getString(R.string.ok), "",
                                            R.layout.dialog_custom2, R.drawable.style_button3,6);
                                }else{
                                    viewCustomDialog(dialogWidth, getString(R.string.start_survey2),
                                            getString(R.string.ok), "",
                                            R.layout.dialog_custom2, R.drawable.style_button3,5);
                                }
                            }
                        }
                    });
                    break;
                case 2001://객관식
                    missionContentLL.removeAllViews();
                    missionTextLayout = (LinearLayout) li.inflate(
                            R.layout.window_survey_input2, null);
                    missionContentLL.addView(missionTextLayout);

                    String tqustion2 = datasurvery.get(0).getAsk();
                    TextView missionInputTV2 = (TextView) missionTextLayout
                            .findViewById(R.id.missionInputTV);
                    missionInputTV2.setText(tqustion2);
                    groupmissionLL.setVisibility(LinearLayout.VISIBLE);
                    exitBTN.setEnabled(false);
                    final Button no1 = (Button) missionTextLayout.findViewById(R.id.no1);
                    final Button no2 = (Button) missionTextLayout.findViewById(R.id.no2);
                    final Button no3 = (Button) missionTextLayout.findViewById(R.id.no3);
                    final Button no4 = (Button) missionTextLayout.findViewById(R.id.no4);
                    String scase1="";
                    scase1=datasurvery.get(0).getCase1();
                    no1.setText(scase1);
                    // INVISIBLE rather than GONE keeps the hidden option's space, so the remaining
                    // buttons stay in their layout positions.
                    if (scase1.equals("")){
                        no1.setVisibility(View.INVISIBLE);
                    }
                    String scase2="";
                    scase2=datasurvery.get(0).getCase2();
                    no2.setText(scase2);
                    if (scase2.equals("")){
                        no2.setVisibility(View.INVISIBLE);
                    }
                    String scase3="";
                    scase3=datasurvery.get(0).getCase3();
                    no3.setText(scase3);
                    if (scase3.equals("")){
                        no3.setVisibility(View.INVISIBLE);
                    }
                    String scase4="";
                    scase4=datasurvery.get(0).getCase4();
                    no4.setText(scase4);
                    if (scase4.equals("")){
                        no4.setVisibility(View.INVISIBLE);
                    }

                    no1.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent event) {
                            no1.setBackground(getResources().getDrawable(
                                    R.drawable.style_buttonyello));
                            return false;
                        }
                    });
                    no1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (soundonoff){
                                sound_buttonclickMP.start();
                            }
                            no1.setBackground(getResources().getDrawable(
                                    R.drawable.style_button));
                            no1.setClickable(false);
                            no1.setEnabled(false);

                            // All four options are disabled, not just the chosen one, so each
                            // question gets exactly one answer.
                            no2.setClickable(false);
                            no2.setEnabled(false);
                            no3.setClickable(false);
                            no3.setEnabled(false);
                            no4.setClickable(false);
                            no4.setEnabled(false);
                            int ino=datasurvery.get(0).getNumber();
                            // Choice answers leave answer empty and set exactly one case flag to
                            // 1, matching the pressed button. Here that is case1.
                            data="?select=result&phone="+userPhone+"&number="+ino+"&answer=&case1=1&case2=0&case3=0&case4=0";
                            sc.sendRoomData("BA_SURVEY.php",data);

                            groupmissionLL.setVisibility(LinearLayout.INVISIBLE);
                            exitBTN.setEnabled(true);

                            if (datasurvery.size()>1){
                                survey(stype);
                            }else{
                                if (stype == 2){
                                    viewCustomDialog(dialogWidth, getString(R.string.start_survey2),
                                            getString(R.string.ok), "",
                                            R.layout.dialog_custom2, R.drawable.style_button3,6);
                                }else{
                                    viewCustomDialog(dialogWidth, getString(R.string.start_survey2),
                                            getString(R.string.ok), "",
                                            R.layout.dialog_custom2, R.drawable.style_button3,5);
                                }
                            }

                        }
                    });

                    no2.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent event) {
                            no2.setBackground(getResources().getDrawable(
                                    R.drawable.style_buttonyello));
                            return false;
                        }
                    });
                    no2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (soundonoff){
                                sound_buttonclickMP.start();
                            }
                            no2.setBackground(getResources().getDrawable(
                                    R.drawable.style_button));
                            no1.setClickable(false);
                            no1.setEnabled(false);
                            no2.setClickable(false);
                            no2.setEnabled(false);
                            no3.setClickable(false);
                            no3.setEnabled(false);
                            no4.setClickable(false);
                            no4.setEnabled(false);
                            int ino=datasurvery.get(0).getNumber();
                            data="?select=result&phone="+userPhone+"&number="+ino+"&answer=&case1=0&case2=1&case3=0&case4=0";
                            sc.sendRoomData("BA_SURVEY.php",data);

                            groupmissionLL.setVisibility(LinearLayout.INVISIBLE);
                            exitBTN.setEnabled(true);

                            if (datasurvery.size()>1){
                                survey(stype);
                            }else{
                                if (stype == 2){
                                    viewCustomDialog(dialogWidth, getString(R.string.start_survey2),
                                            getString(R.string.ok), "",
                                            R.layout.dialog_custom2, R.drawable.style_button3,6);
                                }else{
                                    viewCustomDialog(dialogWidth, getString(R.string.start_survey2),
                                            getString(R.string.ok), "",
                                            R.layout.dialog_custom2, R.drawable.style_button3,5);
                                }
                            }
                        }
                    });

                    no3.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent event) {
                            no3.setBackground(getResources().getDrawable(
                                    R.drawable.style_buttonyello));
                            return false;
                        }
                    });
                    no3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (soundonoff){
                                sound_buttonclickMP.start();
                            }
                            no3.setBackground(getResources().getDrawable(
                                    R.drawable.style_button));
                            no1.setClickable(false);
                            no1.setEnabled(false);
                            no2.setClickable(false);
                            no2.setEnabled(false);
                            no3.setClickable(false);
                            no3.setEnabled(false);
                            no4.setClickable(false);
                            no4.setEnabled(false);
                            int ino=datasurvery.get(0).getNumber();
                            data="?select=result&phone="+userPhone+"&number="+ino+"&answer=&case1=0&case2=0&case3=1&case4=0";
                            sc.sendRoomData("BA_SURVEY.php",data);

                            groupmissionLL.setVisibility(LinearLayout.INVISIBLE);
                            exitBTN.setEnabled(true);

                            if (datasurvery.size()>1){
                                survey(stype);
                            }else{
                                if (stype == 2){
                                    viewCustomDialog(dialogWidth, getString(R.string.start_survey2),
                                            getString(R.string.ok), "",
                                            R.layout.dialog_custom2, R.drawable.style_button3,6);
                                }else{
                                    viewCustomDialog(dialogWidth, getString(R.string.start_survey2),
                                            getString(R.string.ok), "",
                                            R.layout.dialog_custom2, R.drawable.style_button3,5);
                                }
                            }

                        }
                    });

                    no4.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent event) {
                            no4.setBackground(getResources().getDrawable(
                                    R.drawable.style_buttonyello));
                            return false;
                        }
                    });
                    no4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (soundonoff){
                                sound_buttonclickMP.start();
                            }
                            no4.setBackground(getResources().getDrawable(
                                    R.drawable.style_button));
                            no1.setClickable(false);
                            no1.setEnabled(false);
                            no2.setClickable(false);
                            no2.setEnabled(false);
                            no3.setClickable(false);
                            no3.setEnabled(false);
                            no4.setClickable(false);
                            no4.setEnabled(false);
                            int ino=datasurvery.get(0).getNumber();
                            data="?select=result&phone="+userPhone+"&number="+ino+"&answer=&case1=0&case2=0&case3=0&case4=1";
                            sc.sendRoomData("BA_SURVEY.php",data);

                            groupmissionLL.setVisibility(LinearLayout.INVISIBLE);
                            exitBTN.setEnabled(true);

                            if (datasurvery.size()>1){
                                survey(stype);
                            }else{
                                if (stype == 2){
                                    viewCustomDialog(dialogWidth, getString(R.string.start_survey2),
                                            getString(R.string.ok), "",
                                            R.layout.dialog_custom2, R.drawable.style_button3,6);
                                }else{
                                    viewCustomDialog(dialogWidth, getString(R.string.start_survey2),
                                            getString(R.string.ok), "",
                                            R.layout.dialog_custom2, R.drawable.style_button3,5);
                                }
                            }

                        }
                    });
                    break;
            }
        }else{
            // An empty survey leaves the activity for ChangeActivity with mode 3000 only for type
            // 2. For type 1 nothing further happens.
            if (stype == 2){
                Intent in = new Intent(this, ChangeActivity.class);
                in.putExtra("changemode", 3000);
                startActivity(in);
                finish();
            }
        }
    }

    /**
     * A team choice dialog appears only when roomType is 3 and bagteam is 1.
     */
    public void gameIntro(){
        if (roomType == 3){
            if (bagteam == 1){
                String msg = getString(R.string.start_team_choice);
                // Two, three and four teams each use their own layout. Any other count shows no
                // dialog.
                switch (teamCount){
                    case 2://2조
                        viewCustomteamDialog(dialogWidth,msg,R.layout.dialog_team,R.drawable.style_button3);
                        break;
                    case 3://3조
                        viewCustomteamDialog(dialogWidth,msg,R.layout.dialog_team2,R.drawable.style_button3);
                        break;
                    case 4://4조
                        viewCustomteamDialog(dialogWidth,msg,R.layout.dialog_team3,R.drawable.style_button3);
                        break;
                }
            }
        }
    }

    /**
     * Takes mission data in parts: part 0 is the mission number, part 1 is a JSON array of map
     * points, and an optional part 2 is a JSON array of mission rows that become SQL inserts.
     */
    public void inputm(String[] minput){//미션수신
        int count = minput.length;
        String sno="";
        String s2="";
        String s3="";
        String s4="";
        String s5="";
        String s6="";
        String s7="";
        String sText="";
        String sImg="";
        String sCase="";
        String sFindX="";
        String sFindY="";
        String sXlever="";
        String sYlever="";
        // This runs outside any try, so a non-numeric first part throws NumberFormatException
        // before any points or rows are read.
        missionNumber = Integer.parseInt(minput[0]);
        try {
            // The second part is a JSON array of points whose keys a and b become GPS1 and GPS2.
            // If parsing fails partway, the points added before the failure remain, because
            // missionPoints is appended to and not reset.
            JSONArray jArray = new JSONArray(minput[1]);
            for (int j=0; j < jArray.length(); j++) {
                JSONObject obj = jArray.getJSONObject(j);
                Data_MissionPoint dmp = new Data_MissionPoint();
                s4=obj.getString("a");
                s5=obj.getString("b");
                dmp.setGPS1(s4);
                dmp.setGPS2(s5);
                // missionPoints is not created in this class, so it must already be assigned when
                // inputm runs.
                missionPoints.add(dmp);
            }
        }catch(Exception e){
            e.printStackTrace();
        }

        // Mission rows are read only when exactly three parts arrive. With two parts only the
        // number and points are taken, and with more than three the rows are ignored.
        if (count==3){
            try {
                JSONArray jArray2 = new JSONArray(minput[2]);
                for (int j = 0; j < jArray2.length(); j++) {
                    JSONObject obj2 = jArray2.getJSONObject(j);
                    // quoted values are escaped so that an apostrophe cannot end the SQL literal
                    // unquoted values must be numeric literals
                    sno = sqlNumber(obj2.getString("a"));
                    s2 = sqlNumber(obj2.getString("b"));
                    s3 = sqlNumber(obj2.getString("c"));
                    // Doubling apostrophes keeps quoted text inside its literal, so O'Neil is
                    // written as 'O''Neil'.
                    s4 = obj2.getString("d").replace("'", "''");
                    s5 = sqlNumber(obj2.getString("e"));
                    s6 = obj2.getString("f").replace("'", "''");
                    s7 = obj2.getString("g").replace("'", "''");
                    sText = obj2.getString("h").replace("'", "''");
                    sImg = obj2.getString("i").replace("'", "''");
                    sCase = obj2.getString("j").replace("'", "''");
                    sFindX = obj2.getString("k").replace("'", "''");
                    sFindY = obj2.getString("l").replace("'", "''");
                    sXlever = obj2.getString("m").replace("'", "''");
                    sYlever = obj2.getString("n").replace("'", "''");
                    String s15 = obj2.getString("o").replace("'", "''");
                    String s16 = sqlNumber(obj2.getString("p"));
                    String s17 = obj2.getString("q").replace("'", "''");
                    String s18 = sqlNumber(obj2.getString("r"));
                    String s19 = obj2.getString("s").replace("'", "''");
                    String s20 = obj2.getString("t").replace("'", "''");
                    String s21 = obj2.getString("u").replace("'", "''");
                    String s22 = obj2.getString("v").replace("'", "''");
                    String s23 = obj2.getString("w").replace("'", "''");
                    String s24 = obj2.getString("x").replace("'", "''");
                    String s25 = obj2.getString("y").replace("'", "''");
                    // Builds one insert of 25 values in key order a to y. Keys a, b, c, e, p and r
                    // go in unquoted through sqlNumber, and all others are wrapped in single
                    // quotes. Reordering keys or changing quoting must match the column order and
                    // types of BA_MISSION.
                    queryMission.add("insert into BA_MISSION values(" + sno + "," + s2 + "," + s3 + ",'" + s4
                            + "'," + s5 + ",'" + s6 + "','" + s7 + "','" + sText + "','" + sImg
                            + "','" + sCase + "','" + sFindX + "','" + sFindY + "','" + sXlever + "','" + sYlever
                            + "','" + s15 + "'," + s16 + ",'" + s17 + "'," + s18 + ",'" + s19
                            + "','" + s20 + "','" + s21 + "','" + s22 + "','" + s23 + "','"
                            + s24 + "','" + s25 + "')"
                            + ";");
                }
            } catch (Exception e) {
                // A bad row, whether from a missing key or a value sqlNumber rejects, ends the
                // loop here. Inserts already added for earlier rows stay in queryMission, and
                // later rows are dropped.
                e.printStackTrace();
            }
        }

        // The start dialog appears once the image count has reached zero, and only while the
        // loading spinner is still visible.
        missionLoading();
        if (imgloadcount <= 0) {
            if (getMissionLoading.getVisibility() == View.VISIBLE){
                getMissionLoading.setVisibility(View.INVISIBLE);

                // checkstart guards the start dialog, so later calls to inputm do not show it
                // again.
                if (checkstart==0){
                    checkstart=1;
                    viewCustomDialog(0, getString(R.string.start_enter), getString(R.string.start_enter2), "",
                            R.layout.dialog_custom2, R.drawable.style_button2,3);
                }
            }
        }
    }

    /**
     * Accepts only the literal null, or a plain integer or decimal with an optional leading minus,
     * after trimming. So " 42 " gives "42", "-3" and "12.5" pass, but "+3", ".5", "1e5" and the
     * empty string throw IllegalArgumentException.
     */
    private static String sqlNumber(String value) {
        String v = value.trim();
        if (v.equals("null") || v.matches("-?\\d+(\\.\\d+)?")) {
            return v;
        }
        throw new IllegalArgumentException("Not a numeric value: " + value);
    }

}
