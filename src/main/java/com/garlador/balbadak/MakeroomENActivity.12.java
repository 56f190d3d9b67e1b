package com.garlador.balbadak;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import java.util.ArrayList;

/**
 * Room-making screen. It takes the map, marker and location callbacks itself, and it swaps page
 * layouts inside contentViewer instead of starting new activities.
 */
public class MakeroomENActivity extends Activity implements GoogleApiClient.ConnectionCallbacks
        , GoogleApiClient.OnConnectionFailedListener, OnMapReadyCallback, LocationListener, GoogleMap.OnMapClickListener, GoogleMap.OnMarkerClickListener {

    int add_dell; //추가 ->1 삭제 ->2
    EditText answer;
    LinearLayout contentViewer;
    EditText count1, count2, count3, count4, count5;
    TextView gps, gps2;
    Button hintadd;
    ImageView hintimg;
    LayoutInflater inflater;
    EditText inputgreetings, inputteam1, inputteam2, inputteam3, inputteam4;
    Button madd;
    Button markeradd, markeradd2;
    int markercount;
    ImageView markerimg, markerimg2;
    Button mcancle;
    boolean mission_ing;
    TextView mnum;
    RadioGroup mtype;
    int playType;
    EditText question;
    EditText roomName, roomPW, roomPeople;
    LinearLayout roomdatalayout;
    //sound
    MediaPlayer sound_buttonclickMP;
    String[] temptext2;
    InputFilter textFilter;
    EditText treasure1, treasure2, treasure3, treasure4, treasure5;
    //Tutorial View
    boolean tutorial;
    int tutorialnum;
    LinearLayout ucase;
    Marker umarker;
    //유저 미션 (생성)
    String umissionGPS1, umissionGPS2;
    String umissionanswer;
    int umissionnum;
    String umissionquestion;
    Button usermissionBTN;
    boolean soundonoff = true;
    int pageNUM = 0;
    String data_name = "", data_pw = "", data_people = ""; //생성할 방 데이터
    String data_treasure1 = "", data_treasure2 = "", data_treasure3 = "", data_treasure4 = "", data_treasure5 = "";
    String data_count1 = "", data_count2 = "", data_count3 = "", data_count4 = "", data_count5 = "";
    Marker[] missionMarker = null;
    ArrayList<EditText> treasurelist = new ArrayList<EditText>();
    int[] inputcheck = null;
    ArrayList<Data_Mission> missionlist = new ArrayList<Data_Mission>();
    int missiontype = 1;
    ArrayList<EditText> umissioncho = new ArrayList<EditText>();

    //사용자 마커
    Bitmap changehint = null;
    Bitmap changemarker1 = null, changemarker2 = null, changemarker3 = null;
    String imghintpath = "", imgmarkerpath1 = "", imgmarkerpath2 = "", imgmarkerpath3 = "";

    //팀 초대(생성,참여)
    String greetings = "", teamname1 = "", teamname2 = "", teamname3 = "", teamname4 = "";

    /**
     * On a marker click, delete mode removes that mission marker. Any other mode saves the current
     * page's inputs, replaces the page with the mission editor for the marker's tag, and wires up
     * the editor's controls.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // umarker keeps the last clicked marker in both modes, even one that is then removed.
        umarker = marker;

        // add_dell 2 is delete mode. Any other value, including 1, opens the mission editor for
        // the clicked marker.
        if (add_dell == 2) {
            // Every marker must carry an Integer tag, because a null or non-Integer tag fails this
            // cast. In delete mode, tag 100 is never removed, and returning false keeps the map's
            // default click behaviour.
            int number = (int) marker.getTag();

            if (number == 100) {
                return false;
            } else {
                // Tags are 1-based: tag n maps to missionMarker[n - 1], inputcheck[n - 1] and
                // missionlist.get(n - 1). Both the clicked marker and the stored array entry are
                // removed, and the array slot is set to null.
                marker.remove();
                missionMarker[number - 1].remove();
                missionMarker[number - 1] = null;

                // The count is clamped so repeated deletes never drive it below zero.
                markercount = markercount - 1;
                if (markercount < 0) {
                    markercount = 0;
                }
            }
        } else {
            // This copies the current page's inputs into fields before removeAllViews discards
            // those EditTexts. A pageNUM with no case here, such as 1, saves nothing.
            switch (pageNUM) {
                case 0:
                    //Tutorial
                    if (tutorial && tutorialnum == 0) {
                        viewCustomDialog(0, getString(R.string.makeroom_demoplay3), getString(R.string.ok), "", R.layout.dialog_custom6, R.drawable.style_button2, 11);

                        return false;
                    }

                    data_name = roomName.getText().toString().trim();
                    data_pw = roomPW.getText().toString();
                    data_people = roomPeople.getText().toString();
                    break;
                case 2:
                    switch (playType) {
                        case 1:
                            data_treasure1 = treasure1.getText().toString();
                            data_treasure2 = treasure2.getText().toString();
                            data_treasure3 = treasure3.getText().toString();
                            data_treasure4 = treasure4.getText().toString();
                            data_treasure5 = treasure5.getText().toString();
                            data_count1 = count1.getText().toString();
                            data_count2 = count2.getText().toString();
                            data_count3 = count3.getText().toString();
                            data_count4 = count4.getText().toString();
                            data_count5 = count5.getText().toString();
                            break;
                        case 2:
                            //임시값에 담기
                            int max = treasurelist.size();
                            for (int i = 0; i < max; i++) {
                                // temptext2 must be at least as long as treasurelist. The values
                                // are copied now because removeAllViews below discards these
                                // fields.
                                temptext2[i] = treasurelist.get(i).getText().toString();
                            }
                            break;
                        case 3:
                            data_treasure1 = treasure1.getText().toString();
                            data_treasure2 = treasure2.getText().toString();
                            data_treasure3 = treasure3.getText().toString();
                            data_treasure4 = treasure4.getText().toString();
                            break;
                    }


                    break;
                case 3:
                    greetings = inputgreetings.getText().toString();
                    break;
                case 4:
                    teamname1 = inputteam1.getText().toString();
                    teamname2 = inputteam2.getText().toString();
                    teamname3 = inputteam3.getText().toString();
                    teamname4 = inputteam4.getText().toString();
                    break;

            }

            contentViewer.removeAllViews();
            // This inflates with attachToRoot true, so the findViewById calls below resolve to the
            // views of this new page. Those lookups must come after this line.
            inflater.inflate(R.layout.activity_room_info6, contentViewer, true);

            ImageView mmatitile = (ImageView) findViewById(R.id.inputmission);
            mmatitile.setImageResource(R.drawable.mission_en);

            mnum = (TextView) findViewById(R.id.mnum);
            gps = (TextView) findViewById(R.id.gps);
            gps2 = (TextView) findViewById(R.id.gps2);
            usermissionBTN = (Button) findViewById(R.id.usermission);
            mtype = (RadioGroup) findViewById(R.id.mtype);
            question = (EditText) findViewById(R.id.question);
            answer = (EditText) findViewById(R.id.answer);
            ucase = (LinearLayout) findViewById(R.id.addcase);

            madd = (Button) findViewById(R.id.missionadd);
            madd.setBackground(getResources().getDrawable(R.drawable.long_add_1_en));
            mcancle = (Button) findViewById(R.id.missioncancle);
            mcancle.setBackground(getResources().getDrawable(R.drawable.long_cancel_1_en));
            markeradd = (Button) findViewById(R.id.markeradd);
            markeradd2 = (Button) findViewById(R.id.markeradd2);
            hintadd = (Button) findViewById(R.id.hintadd);

            markerimg = (ImageView) findViewById(R.id.markerimg);
            markerimg2 = (ImageView) findViewById(R.id.markerimg2);
            hintimg = (ImageView) findViewById(R.id.hintimg);

            question.setFilters(new InputFilter[]{textFilter});
            answer.setFilters(new InputFilter[]{textFilter});

            hintadd.setBackground(getResources().getDrawable(R.drawable.search_1_en));
            markeradd.setBackground(getResources().getDrawable(R.drawable.search_1_en));
            markeradd2.setBackground(getResources().getDrawable(R.drawable.search_1_en));
            //Mission 선택
            umissionnum = (int) marker.getTag();

            mnum.setText(umissionnum + "");
            // The coordinate is shown as its double-to-string form, so latitude 37.5665 becomes
            // "37.5665".
            umissionGPS1 = marker.getPosition().latitude + "";
            gps.setText(umissionGPS1);
            umissionGPS2 = marker.getPosition().longitude + "";
            gps2.setText(umissionGPS2);

            mission_ing = true;
            // Weight 0 collapses the room-data area while the editor is open. The add and cancel
            // handlers set it back to 1.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) roomdatalayout.getLayoutParams();
            params.weight = 0.0f;
            roomdatalayout.setLayoutParams(params);
            // Returning false lets the click listener still fire. The touch shows the pressed
            // drawable, and the click restores the normal one. The other buttons below follow the
            // same pattern.
            usermissionBTN.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    usermissionBTN.setBackground(getResources().getDrawable(R.drawable.team_green2));
                    return false;
                }
            });
            usermissionBTN.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (soundonoff) {
                        sound_buttonclickMP.start();
                    }
                    usermissionBTN.setBackground(getResources().getDrawable(R.drawable.team_green1));
                    showmissionDialog(0, "", "", "", R.layout.dialog_custom11, R.drawable.style_button2, 10);
                }
            });

            // This is checked before the change listener is attached, so it does not run the
            // type-1 branch. Field visibility stays as the layout inflated it until the switch
            // below checks another type.
            mtype.check(R.id.mtype1);
            mtype.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    LinearLayout mqu = (LinearLayout) findViewById(R.id.mquestion);
                    LinearLayout man = (LinearLayout) findViewById(R.id.manswer);
                    LinearLayout ma = (LinearLayout) findViewById(R.id.mmarker);
                    LinearLayout mm = (LinearLayout) findViewById(R.id.mmarker_help);
                    LinearLayout mm2 = (LinearLayout) findViewById(R.id.mmarker2);
                    LinearLayout mmh2 = (LinearLayout) findViewById(R.id.mmarker_help2);
                    LinearLayout mh = (LinearLayout) findViewById(R.id.mhint);
                    LinearLayout mht2 = (LinearLayout) findViewById(R.id.mhint_help);

                    switch (i) {
                        case R.id.mtype1:
                            // Type 1 hides the question, answer, marker and hint rows. Types 2 and
                            // 3 show all of them except the second marker row. Type 4 shows the
                            // second marker row and hides the answer. Type 5 hides both the answer
                            // and the second marker row.
                            missiontype = 1;

                            mqu.setVisibility(View.INVISIBLE);
                            man.setVisibility(View.INVISIBLE);

                            ma.setVisibility(View.INVISIBLE);
                            mm.setVisibility(View.INVISIBLE);
                            mm2.setVisibility(View.INVISIBLE);
                            mmh2.setVisibility(View.INVISIBLE);

                            mh.setVisibility(View.INVISIBLE);
                            mht2.setVisibility(View.INVISIBLE);

                            ucase.removeAllViews();
                            break;
                        case R.id.mtype2:
                            missiontype = 2;

                            mqu.setVisibility(View.VISIBLE);
                            man.setVisibility(View.VISIBLE);

                            ma.setVisibility(View.VISIBLE);
                            mm.setVisibility(View.VISIBLE);
                            mm2.setVisibility(View.INVISIBLE);
                            mmh2.setVisibility(View.INVISIBLE);

                            mh.setVisibility(View.VISIBLE);
                            mht2.setVisibility(View.VISIBLE);

                            answer.setHint(R.string.makeroom_answerhint);
                            ucase.removeAllViews();
                            break;

                        case R.id.mtype3:
                            missiontype = 3;

                            mqu.setVisibility(View.VISIBLE);
                            man.setVisibility(View.VISIBLE);

                            ma.setVisibility(View.VISIBLE);
                            mm.setVisibility(View.VISIBLE);
                            mm2.setVisibility(View.INVISIBLE);
                            mmh2.setVisibility(View.INVISIBLE);

                            mh.setVisibility(View.VISIBLE);
                            mht2.setVisibility(View.VISIBLE);

                            answer.setHint(R.string.makeroom_answerhint2);
                            ucase.removeAllViews();

                            //선택지 유지
                            DisplayMetrics metrics = getResources().getDisplayMetrics();
                            for (int index = 0; index < 4; index++) {
                                float tempint16dp = 40 * metrics.density;
                                int tempint = Math.round(tempint16dp);
                                LinearLayout.LayoutParams linearparam1 = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                        tempint);
                                LinearLayout linear = new LinearLayout(inflater.getContext());
                                linear.setLayoutParams(linearparam1);
                                linear.setGravity(Gravity.CENTER);
                                linear.setOrientation(LinearLayout.HORIZONTAL);

                                // textview
                                tempint16dp = 30 * metrics.density;
                                tempint = Math.round(tempint16dp);
                                TextView tv = new TextView(inflater.getContext());
                                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        tempint);
                                tempint16dp = 10 * metrics.density;
                                tempint = Math.round(tempint16dp);
                                params1.setMargins(tempint, 0, 0, 0);

                                tv.setLayoutParams(params1);
                                tv.setGravity(Gravity.LEFT | Gravity.CENTER);
                                tv.setText((index + 1) + ":");
                                tv.setTextColor(0xff6b4515);
                                tv.setTextSize(20);
                                tv.setPaintFlags(Paint.FAKE_BOLD_TEXT_FLAG);

                                // edittext
                                tempint16dp = 30 * metrics.density;
                                tempint = Math.round(tempint16dp);

                                EditText et = new EditText(inflater.getContext());
                                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        tempint);
                                tempint16dp = 10 * metrics.density;
                                tempint = Math.round(tempint16dp);
                                params2.setMargins(tempint, 0, tempint, 0);
                                params2.weight = 1;
                                et.setLayoutParams(params2);
                                et.setGravity(Gravity.CENTER);
                                et.setEms(10);
                                et.setHint(getString(R.string.makeroom_mcho));
                                et.setImeOptions(EditorInfo.IME_ACTION_DONE);
                                et.setInputType(96);
                                et.setBackgroundResource(R.drawable.style_edittext);
                                // This padding is in raw pixels and is not scaled by density like
                                // the sizes above.
                                et.setPadding(0, 10, 0, 0);

                                //항목 추가 및 temp 값에서 가져오기
                                et.setText(temptext2[index]);
                                et.setFilters(new InputFilter[]{textFilter});
                                // add(index, et) inserts at the front. Each time type 3 is chosen,
                                // the four newest fields sit at indices 0-3 and any earlier ones
                                // shift to 4 and up. The get(0)..get(3) reads here and in the add
                                // handler rely on that order.
                                umissioncho.add(index, et);

                                linear.addView(tv);
                                linear.addView(et);
                                ucase.addView(linear);
                            }

                            // Code 1 marks a mission already saved as type 3, so its stored
                            // choices replace the values taken from temptext2. For any other code
                            // the temptext2 values stay in the fields.
                            if (inputcheck[umissionnum - 1] == 1) {
                                //새로운 미션 아님 >>입력 값 넣기
                                umissioncho.get(0).setText(missionlist.get(umissionnum - 1).getPTM_CHO_1());
                                umissioncho.get(1).setText(missionlist.get(umissionnum - 1).getPTM_CHO_2());
                                umissioncho.get(2).setText(missionlist.get(umissionnum - 1).getPTM_CHO_3());
                                umissioncho.get(3).setText(missionlist.get(umissionnum - 1).getPTM_CHO_4());
                            }
                            break;
                        case R.id.mtype4:
                            missiontype = 4;

                            mqu.setVisibility(View.VISIBLE);
                            man.setVisibility(View.INVISIBLE);

                            ma.setVisibility(View.VISIBLE);
                            mm.setVisibility(View.VISIBLE);
                            mm2.setVisibility(View.VISIBLE);
                            mmh2.setVisibility(View.VISIBLE);

                            mh.setVisibility(View.VISIBLE);
                            mht2.setVisibility(View.VISIBLE);

                            ucase.removeAllViews();
                            break;
                        case R.id.mtype5:
                            missiontype = 5;

                            mqu.setVisibility(View.VISIBLE);
                            man.setVisibility(View.INVISIBLE);

                            ma.setVisibility(View.VISIBLE);
                            mm.setVisibility(View.VISIBLE);
                            mm2.setVisibility(View.INVISIBLE);
                            mmh2.setVisibility(View.INVISIBLE);

                            mh.setVisibility(View.VISIBLE);
                            mht2.setVisibility(View.VISIBLE);

                            ucase.removeAllViews();
                            break;
                    }
                }
            });

            //바로 들어갔을때 미션 기본 설정
            switch (inputcheck[umissionnum - 1]) {
                case 0:
                    mtype.check(R.id.mtype2);
                    question.setText(missionlist.get(umissionnum - 1).getPTM_QUESTION());
                    answer.setText(missionlist.get(umissionnum - 1).getPTM_CORRECT());
                    if (!missionlist.get(umissionnum - 1).getImghint_name().equals("")) {
                        hintimg.setImageBitmap(missionlist.get(umissionnum - 1).getImghint());
                    }
                    if (!missionlist.get(umissionnum - 1).getImgmarker1_name().equals("")) {
                        markerimg.setImageBitmap(missionlist.get(umissionnum - 1).getImgmarker1());
                    }
                    break;
                case 1:
                    mtype.check(R.id.mtype3);
                    question.setText(missionlist.get(umissionnum - 1).getPTM_QUESTION());
                    answer.setText(missionlist.get(umissionnum - 1).getPTM_CORRECT());
                    if (!missionlist.get(umissionnum - 1).getImghint_name().equals("")) {
                        hintimg.setImageBitmap(missionlist.get(umissionnum - 1).getImghint());
                    }
                    if (!missionlist.get(umissionnum - 1).getImgmarker1_name().equals("")) {
                        markerimg.setImageBitmap(missionlist.get(umissionnum - 1).getImgmarker1());
                    }
                    break;
                case 2:
                    mtype.check(R.id.mtype5);
                    question.setText(missionlist.get(umissionnum - 1).getPTM_QUESTION());
                    if (!missionlist.get(umissionnum - 1).getImghint_name().equals("")) {
                        hintimg.setImageBitmap(missionlist.get(umissionnum - 1).getImghint());
                    }
                    if (!missionlist.get(umissionnum - 1).getImgmarker1_name().equals("")) {
                        markerimg.setImageBitmap(missionlist.get(umissionnum - 1).getImgmarker1());
                    }
                    break;
                case 3:
                    mtype.check(R.id.mtype4);
                    question.setText(missionlist.get(umissionnum - 1).getPTM_QUESTION());
                    if (!missionlist.get(umissionnum - 1).getImghint_name().equals("")) {
                        hintimg.setImageBitmap(missionlist.get(umissionnum - 1).getImghint());
                    }
                    if (!missionlist.get(umissionnum - 1).getImgmarker1_name().equals("")) {
                        markerimg.setImageBitmap(missionlist.get(umissionnum - 1).getImgmarker1());
                    }
                    if (!missionlist.get(umissionnum - 1).getImgmarker2_name().equals("")) {
                        markerimg2.setImageBitmap(missionlist.get(umissionnum - 1).getImgmarker2());
                    }
                    break;
                default:
                    break;
            }

            madd.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    madd.setBackground(getResources().getDrawable(R.drawable.long_add_2_en));
                    return false;
                }
            });
            madd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (soundonoff) {
                        sound_buttonclickMP.start();
                    }
                    madd.setBackground(getResources().getDrawable(R.drawable.long_add_1_en));
                    DisplayMetrics metrics = getResources().getDisplayMetrics();
                    switch (missiontype) {
                        case 1:
                            umissionquestion = "";
                            umissionanswer = "";

                            imghintpath = "";
                            imgmarkerpath1 = "";
                            imgmarkerpath2 = "";
                            imgmarkerpath3 = "";

                            // Type 1 stores code -1 and clears the text and image names, so
                            // reopening this mission loads nothing into the editor. It also clears
                            // the image paths, so the icon step after the switch is skipped.
                            inputcheck[umissionnum - 1] = -1;

                            missionlist.get(umissionnum - 1).setPTM_TYPE(0);
                            missionlist.get(umissionnum - 1).setPTM_QUESTION(umissionquestion);
                            missionlist.get(umissionnum - 1).setPTM_CORRECT(umissionanswer);

                            missionlist.get(umissionnum - 1).setImghint_name("");
                            missionlist.get(umissionnum - 1).setImgmarker1_name("");
                            missionlist.get(umissionnum - 1).setImgmarker2_name("");
                            missionlist.get(umissionnum - 1).setImgmarker3_name("");
                            fmcancle();
                            break;
                        case 2:
                            umissionquestion = question.getText().toString().trim();
                            umissionanswer = answer.getText().toString().trim();

                            inputcheck[umissionnum - 1] = 0;

                            missionlist.get(umissionnum - 1).setPTM_TYPE(0);
                            missionlist.get(umissionnum - 1).setPTM_QUESTION(umissionquestion);
                            missionlist.get(umissionnum - 1).setPTM_CORRECT(umissionanswer);

                            // An image is copied only when its path is non-empty. Otherwise its
                            // name is cleared and the stored bitmap is left as it was.
                            if (!imghintpath.equals("")) {
                                missionlist.get(umissionnum - 1).setImghint_name(imghintpath);
                                missionlist.get(umissionnum - 1).setImghint(changehint);
                            } else {
                                missionlist.get(umissionnum - 1).setImghint_name("");
                            }
                            if (!imgmarkerpath1.equals("")) {
                                missionlist.get(umissionnum - 1).setImgmarker1_name(imgmarkerpath1);
                                missionlist.get(umissionnum - 1).setImgmarker1(changemarker1);
                            } else {
                                missionlist.get(umissionnum - 1).setImgmarker1_name("");
                            }
                            if (!imgmarkerpath2.equals("")) {
                                missionlist.get(umissionnum - 1).setImgmarker2_name(imgmarkerpath2);
                                missionlist.get(umissionnum - 1).setImgmarker2(changemarker2);
                            } else {
                                missionlist.get(umissionnum - 1).setImgmarker2_name("");
                            }
                            if (!imgmarkerpath3.equals("")) {
                                missionlist.get(umissionnum - 1).setImgmarker3_name(imgmarkerpath3);
                                missionlist.get(umissionnum - 1).setImgmarker3(changemarker3);
                            } else {
                                missionlist.get(umissionnum - 1).setImgmarker3_name("");
                            }
                            fmcancle();
                            break;
                        case 3:
                            umissionquestion = question.getText().toString().trim();
                            umissionanswer = answer.getText().toString().trim();

                            inputcheck[umissionnum - 1] = 1;

                            missionlist.get(umissionnum - 1).setPTM_TYPE(0);
                            missionlist.get(umissionnum - 1).setPTM_QUESTION(umissionquestion);
                            missionlist.get(umissionnum - 1).setPTM_CORRECT(umissionanswer);

                            // The choices are read from indices 0-3, the four rows most recently
                            // built for type 3.
                            missionlist.get(umissionnum - 1).setPTM_CHO_1(umissioncho.get(0).getText().toString().trim());
                            missionlist.get(umissionnum - 1).setPTM_CHO_2(umissioncho.get(1).getText().toString().trim());
                            missionlist.get(umissionnum - 1).setPTM_CHO_3(umissioncho.get(2).getText().toString().trim());
                            missionlist.get(umissionnum - 1).setPTM_CHO_4(umissioncho.get(3).getText().toString().trim());

                            if (!imghintpath.equals("")) {
                                missionlist.get(umissionnum - 1).setImghint_name(imghintpath);
                                missionlist.get(umissionnum - 1).setImghint(changehint);
                            } else {
                                missionlist.get(umissionnum - 1).setImghint_name("");
                            }
                            if (!imgmarkerpath1.equals("")) {
                                missionlist.get(umissionnum - 1).setImgmarker1_name(imgmarkerpath1);
                                missionlist.get(umissionnum - 1).setImgmarker1(changemarker1);
                            } else {
                                missionlist.get(umissionnum - 1).setImgmarker1_name("");
                            }
                            if (!imgmarkerpath2.equals("")) {
                                missionlist.get(umissionnum - 1).setImgmarker2_name(imgmarkerpath2);
                                missionlist.get(umissionnum - 1).setImgmarker2(changemarker2);
                            } else {
                                missionlist.get(umissionnum - 1).setImgmarker2_name("");
                            }
                            if (!imgmarkerpath3.equals("")) {
                                missionlist.get(umissionnum - 1).setImgmarker3_name(imgmarkerpath3);
                                missionlist.get(umissionnum - 1).setImgmarker3(changemarker3);
                            } else {
                                missionlist.get(umissionnum - 1).setImgmarker3_name("");
                            }
                            fmcancle();
                            break;
                        case 4:
                            umissionquestion = question.getText().toString().trim();
                            umissionanswer = answer.getText().toString().trim();

                            // Type 4 is stored as code 3 and type 5 as code 2, matching the
                            // reverse mapping in the opening switch.
                            inputcheck[umissionnum - 1] = 3;

                            // Types 4 and 5 store PTM_TYPE 1 and an empty answer even though the
                            // answer text was read. Types 1-3 store PTM_TYPE 0.
                            missionlist.get(umissionnum - 1).setPTM_TYPE(1);
                            missionlist.get(umissionnum - 1).setPTM_QUESTION(umissionquestion);
                            missionlist.get(umissionnum - 1).setPTM_CORRECT("");

                            if (!imghintpath.equals("")) {
                                missionlist.get(umissionnum - 1).setImghint_name(imghintpath);
                                missionlist.get(umissionnum - 1).setImghint(changehint);
                            } else {
                                missionlist.get(umissionnum - 1).setImghint_name("");
                            }
                            if (!imgmarkerpath1.equals("")) {
                                missionlist.get(umissionnum - 1).setImgmarker1_name(imgmarkerpath1);
                                missionlist.get(umissionnum - 1).setImgmarker1(changemarker1);
                            } else {
                                missionlist.get(umissionnum - 1).setImgmarker1_name("");
                            }
                            if (!imgmarkerpath2.equals("")) {
                                missionlist.get(umissionnum - 1).setImgmarker2_name(imgmarkerpath2);
                                missionlist.get(umissionnum - 1).setImgmarker2(changemarker2);
                            } else {
                                missionlist.get(umissionnum - 1).setImgmarker2_name("");
                            }
                            if (!imgmarkerpath3.equals("")) {
                                missionlist.get(umissionnum - 1).setImgmarker3_name(imgmarkerpath3);
                                missionlist.get(umissionnum - 1).setImgmarker3(changemarker3);
                            } else {
                                missionlist.get(umissionnum - 1).setImgmarker3_name("");
                            }
                            fmcancle();
                            break;
                        case 5:
                            umissionquestion = question.getText().toString().trim();
                            umissionanswer = answer.getText().toString().trim();

                            inputcheck[umissionnum - 1] = 2;

                            missionlist.get(umissionnum - 1).setPTM_TYPE(1);
                            missionlist.get(umissionnum - 1).setPTM_QUESTION(umissionquestion);
                            missionlist.get(umissionnum - 1).setPTM_CORRECT("");

                            if (!imghintpath.equals("")) {
                                missionlist.get(umissionnum - 1).setImghint_name(imghintpath);
                                missionlist.get(umissionnum - 1).setImghint(changehint);
                            } else {
                                missionlist.get(umissionnum - 1).setImghint_name("");
                            }
                            if (!imgmarkerpath1.equals("")) {
                                missionlist.get(umissionnum - 1).setImgmarker1_name(imgmarkerpath1);
                                missionlist.get(umissionnum - 1).setImgmarker1(changemarker1);
                            } else {
                                missionlist.get(umissionnum - 1).setImgmarker1_name("");
                            }
                            if (!imgmarkerpath2.equals("")) {
                                missionlist.get(umissionnum - 1).setImgmarker2_name(imgmarkerpath2);
                                missionlist.get(umissionnum - 1).setImgmarker2(changemarker2);
                            } else {
                                missionlist.get(umissionnum - 1).setImgmarker2_name("");
                            }
                            if (!imgmarkerpath3.equals("")) {
                                missionlist.get(umissionnum - 1).setImgmarker3_name(imgmarkerpath3);
                                missionlist.get(umissionnum - 1).setImgmarker3(changemarker3);
                            } else {
                                missionlist.get(umissionnum - 1).setImgmarker3_name("");
                            }
                            fmcancle();
                            break;
                        default:
                            break;
                    }


                    // This runs after the per-type save and fmcancle(). It scales the picked
                    // marker bitmap by density, so 48x48 at density 3.0 becomes 144x144. The icon
                    // goes on the marker this editor was opened for, captured from the click
                    // rather than read from umarker.
                    if (!imgmarkerpath1.equals("")) {
                        Bitmap bitma1 = changemarker1;
                        bitma1 = Bitmap.createScaledBitmap(bitma1, Math.round(bitma1.getWidth() * metrics.density), Math.round(bitma1.getHeight() * metrics.density), true);
                        marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitma1));
                    }

                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) roomdatalayout.getLayoutParams();
                    params.weight = 1;
                    roomdatalayout.setLayoutParams(params);

                    //Image 초기화
                    imghintpath = "";
                    imgmarkerpath1 = "";
                    imgmarkerpath2 = "";
                    imgmarkerpath3 = "";
                }
            });

            mcancle.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    mcancle.setBackground(getResources().getDrawable(R.drawable.long_cancel_2_en));
                    return false;
                }
            });
            // Cancel writes nothing to missionlist or inputcheck. It only closes the editor and
            // restores the room-data weight.
            mcancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (soundonoff) {
                        sound_buttonclickMP.start();
                    }
                    mcancle.setBackground(getResources().getDrawable(R.drawable.long_cancel_1_en));
                    fmcancle();
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) roomdatalayout.getLayoutParams();
                    params.weight = 1;
                    roomdatalayout.setLayoutParams(params);
                }
            });

            markeradd.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    markeradd.setBackground(getResources().getDrawable(R.drawable.search_2_en));
                    return false;
                }
            });
            markeradd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (soundonoff) {
                        sound_buttonclickMP.start();
                    }
                    markeradd.setBackground(getResources().getDrawable(R.drawable.search_1_en));
                    // The path is cleared before the picker opens. Request code 2 sets this result
                    // apart from the hint picker (1) and the second marker picker (3).
                    imgmarkerpath1 = "";
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    startActivityForResult(intent, 2);
                }
            });

            markeradd2.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    markeradd2.setBackground(getResources().getDrawable(R.drawable.search_2_en));
                    return false;
                }
            });


            markeradd2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (soundonoff) {
                        sound_buttonclickMP.start();
                    }
                    markeradd2.setBackground(getResources().getDrawable(R.drawable.search_1_en));
                    // The second marker path is cleared before picking, and its picker uses
                    // request code 3.
                    imgmarkerpath2 = "";
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    startActivityForResult(intent, 3);
                }
            });

            hintadd.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    hintadd.setBackground(getResources().getDrawable(R.drawable.search_2_en));
                    return false;
                }
            });
            hintadd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (soundonoff) {
                        sound_buttonclickMP.start();
                    }
                    hintadd.setBackground(getResources().getDrawable(R.drawable.search_1_en));
                    // The hint path is cleared before picking, and its picker uses request code 1.
                    imghintpath = "";
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    startActivityForResult(intent, 1);
                }
            });
        }
        // Returning false keeps the map's default marker behaviour after the editor opens, such as
        // moving the camera and showing the info window.
        return false;
    }
}
