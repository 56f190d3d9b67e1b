package com.garlador.balbadak;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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
import java.util.ArrayList;

public class MakeroomENActivity extends Activity implements GoogleApiClient.ConnectionCallbacks,
                                                                                GoogleApiClient.OnConnectionFailedListener,
                                                                                OnMapReadyCallback, LocationListener,
                                                                                GoogleMap.OnMapClickListener,
                                                                                GoogleMap.OnMarkerClickListener{

    LayoutInflater inflater;
    LinearLayout contentViewer;

    int pageNUM = 0;

    ImageView imgright;
    ImageView treasuretitle;

    Button makeButton;
    Button makeButton2;

    Button input11;
    Button input12;
    Button input13;
    Button input14;
    Button input21;
    Button input22;
    Button input23;
    Button input24;
    Button input25;
    Button arinput11;
    Button arinput12;
    Button arinput13;
    Button arinput21;
    Button arinput22;
    Button arinput23;
    Button arinput24;

    RadioGroup playStyle;
    RadioGroup team_Num;
    RadioGroup play_Time;
    RadioGroup missionDistance;
    RadioGroup room_Num;

    EditText roomPW;
    EditText roomPeople;
    EditText roomName;

    EditText treasure1;
    EditText treasure2;
    EditText treasure3;
    EditText treasure4;
    EditText treasure5;
    EditText count1;
    EditText count2;
    EditText count3;
    EditText count4;
    EditText count5;

    EditText inputgreetings;
    EditText inputteam1;
    EditText inputteam2;
    EditText inputteam3;
    EditText inputteam4;

    LinearLayout roomView;
    LinearLayout teamView;
    LinearLayout rank3;
    LinearLayout rank4;

    LinearLayout ranktreasure;
    InputFilter textFilter;

    Data_Room booking_data;
    int bookingcheck2;
    int master;
    int playType;
    int playTime;
    int distance;
    int teamNum;
    int roomNum;
    boolean tutorial;
    int tutorialnum;
    String[] temptext2;

    String data_name = "";
    String data_pw = "";
    String data_people = "";
    String data_treasure1 = "";
    String data_treasure2 = "";
    String data_treasure3 = "";
    String data_treasure4 = "";
    String data_treasure5 = "";
    String data_count1 = "";
    String data_count2 = "";
    String data_count3 = "";
    String data_count4 = "";
    String data_count5 = "";

    String demobooking1 = "";
    String demobooking2 = "";
    String demobooking3 = "";

    //랭크 비교 게임 시 보물 데이터
    ArrayList<EditText> treasurelist = new ArrayList<EditText>();

    String greetings = "";
    String teamname1 = "";
    String teamname2 = "";
    String teamname3 = "";
    String teamname4 = "";


    /**
     * Goes back one step in the room-making flow. The current page's inputs are copied into the
     * data_* fields, greetings and the team names first, because each page below is re-inflated
     * and its EditTexts replaced, so unsaved text would be lost.
     */
    public void chagePage() {

        //현재 페이지의 입력값 저장
        switch (pageNUM) {
            case 2://방만들기 03
                switch(playType){
                    case 1:
                                                data_treasure1 = treasure1.getText().toString();
                                                data_treasure2 = treasure2.getText().toString();
                                                data_treasure3 = treasure3.getText().toString();
                                                data_treasure4 = treasure4.getText().toString();

                                                    data_count1 = count1.getText().toString();
                                                    data_count2 = count2.getText().toString();
                                                    data_count3 = count3.getText().toString();
                                                    data_count4 = count4.getText().toString();
                                                    data_count5 = count5.getText().toString();

                                            data_treasure5 = treasure5.getText().toString();


                        break;
                    case 2:
                        for (int i = 0; i < treasurelist.size(); i++) {
                            // temptext2 must have at least treasurelist.size() slots. Slot i keeps
                            // the treasure name for rank i+1 so that page 2 can refill the rows it
                            // rebuilds.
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
            case 3://방만들기 04
                greetings = inputgreetings.getText().toString();
                break;
            // Team names are saved when leaving page 4. No page 4 is rebuilt in this method.
            case 4://방만들기 05
                teamname1 = inputteam1.getText().toString();
                teamname2 = inputteam2.getText().toString();
                teamname3 = inputteam3.getText().toString();
                teamname4 = inputteam4.getText().toString();
                break;
        }
        //이전 페이지로 이동
        pageNUM = pageNUM - 1;
        // Going back from page 0 stays on page 0, which is rebuilt from the saved data.
        if (pageNUM < 0) pageNUM = 0;

        switch (pageNUM) {
            case 0://방만들기 01
                //방 초기화 버튼 비활성화 처리
                makeButton2.setVisibility(View.INVISIBLE);

                contentViewer.removeAllViews();
                inflater.inflate(R.layout.activity_room_info_en, contentViewer, true);


                teamView = (LinearLayout)findViewById(R.id.team);
                teamView.setVisibility(View.INVISIBLE);


                roomView = (LinearLayout)findViewById(R.id.master);
                if(master ==1) {
                    roomView.setVisibility(View.VISIBLE);
                }else{
                    roomView.setVisibility(View.INVISIBLE);
                }

                // Must run after the layout above is inflated and before roomName, roomPW and
                // roomPeople are filled from the saved strings below.
                input_info1();


                roomName.setText(data_name);
                roomPW.setText(data_pw);
                roomPeople.setText(data_people);

                // playType 1, 2 and 3 map to oneplay, rankplay and teamplay. Any other value
                // leaves the group unchecked.
                switch(playType) {
                    case 1:
                        playStyle.check(R.id.oneplay);
                        break;
                    case 2:
                        playStyle.check(R.id.rankplay);
                        break;
                    case 3:
                        playStyle.check(R.id.teamplay);
                        break;
                }

                // Only 30, 60 and 90 are restored. Other playTime values leave the group
                // unchecked. The same applies to distance, with 100, 200 and 300.
                switch(playTime){
                    case 30:
                        play_Time.check(R.id.time30);
                        break;
                    case 60:
                        play_Time.check(R.id.time60);
                        break;
                    case 90:
                        play_Time.check(R.id.time90);
                        break;
                }

                switch(distance){
                    case 100:
                        missionDistance.check(R.id.distance1);
                        break;
                    case 200:
                        missionDistance.check(R.id.distance2);
                        break;
                    case 300:
                        missionDistance.check(R.id.distance3);
                        break;
                }


                // The team count is restored only for team play (playType 3), since that is the
                // only mode that uses it.
                if(playType == 3) {
                    switch (teamNum) {
                        case 2:
                            team_Num.check(R.id.team2);
                            break;
                        case 3:
                            team_Num.check(R.id.team3);
                            break;
                        case 4:
                            team_Num.check(R.id.team4);
                            break;
                    }
                }

                // The room number is restored only when master is 1, matching the roomView
                // visibility set above.
                if(master ==1){
                    switch (roomNum){
                        case 1:
                            room_Num.check(R.id.room1);
                            break;
                        case 2:
                            room_Num.check(R.id.room2);
                            break;
                    }
                }


                // Non-team modes use the four-step bar input11..14 with arrows arinput11..13. Team
                // play uses the five-step bar input21..25 with arrows arinput21..24. On page k,
                // button k+1 gets the "_e" image and its arrow is shown, while the others get
                // "_off".
                if(playType != 3){
                    input11.setBackground(getResources().getDrawable(R.drawable.bt_text_1_e));
                    input12.setBackground(getResources().getDrawable(R.drawable.bt_text_2_e_off));
                    input13.setBackground(getResources().getDrawable(R.drawable.bt_text_3_e_off));
                    input14.setBackground(getResources().getDrawable(R.drawable.bt_text_4_e_off));
                    arinput11.setVisibility(View.VISIBLE);
                    arinput12.setVisibility(View.INVISIBLE);
                    arinput13.setVisibility(View.INVISIBLE);
                }else{
                    input21.setBackground(getResources().getDrawable(R.drawable.bt_text_1_e));
                    input22.setBackground(getResources().getDrawable(R.drawable.bt_text_2_e_off));
                    input23.setBackground(getResources().getDrawable(R.drawable.bt_text_3_e_off));
                    input24.setBackground(getResources().getDrawable(R.drawable.bt_text_4_e_off));
                    input25.setBackground(getResources().getDrawable(R.drawable.bt_text_9_e_off));
                    arinput21.setVisibility(View.VISIBLE);
                    arinput22.setVisibility(View.INVISIBLE);
                    arinput23.setVisibility(View.INVISIBLE);
                    arinput24.setVisibility(View.INVISIBLE);
                }

                break;
            case 1://방만들기 02
                //방 초기화 버튼 활성화 처리
                makeButton2.setVisibility(View.VISIBLE);

                // Unlike pages 0, 2 and 3, this branch neither clears nor inflates contentViewer
                // itself.
                settingmissionlist();

                if(tutorialnum ==2) {
                    // tutorialnum is reassigned before the dialog opens, so this step fires only
                    // once per time tutorialnum is 2.
                    tutorialnum = 10;

                        makeButton.setBackground(getResources().getDrawable(R.drawable.next_1));
                        imgright.setVisibility(View.INVISIBLE);

                        viewCustomDialog(0,getString(R.string.makeroom_demoplay12),getString(R.string.ok),"",R.layout.dialog_custom6, R.drawable.style_button2, 31);
                }

                // Page 1 highlights step 2 and its arrow.
                if(playType != 3){
                    input11.setBackground(getResources().getDrawable(R.drawable.bt_text_1_e_off));
                    input12.setBackground(getResources().getDrawable(R.drawable.bt_text_2_e));
                    input13.setBackground(getResources().getDrawable(R.drawable.bt_text_3_e_off));
                    input14.setBackground(getResources().getDrawable(R.drawable.bt_text_4_e_off));
                    arinput11.setVisibility(View.INVISIBLE);
                    arinput12.setVisibility(View.VISIBLE);
                    arinput13.setVisibility(View.INVISIBLE);
                }else{
                    input21.setBackground(getResources().getDrawable(R.drawable.bt_text_1_e_off));
                    input22.setBackground(getResources().getDrawable(R.drawable.bt_text_2_e));
                    input23.setBackground(getResources().getDrawable(R.drawable.bt_text_3_e_off));
                    input24.setBackground(getResources().getDrawable(R.drawable.bt_text_4_e_off));
                    input25.setBackground(getResources().getDrawable(R.drawable.bt_text_9_e_off));
                    arinput21.setVisibility(View.INVISIBLE);
                    arinput22.setVisibility(View.VISIBLE);
                    arinput23.setVisibility(View.INVISIBLE);
                    arinput24.setVisibility(View.INVISIBLE);
                }




                break;
            case 2://방만들기 03
                //방 초기화 버튼 활성화 처리
                makeButton2.setVisibility(View.VISIBLE);

                contentViewer.removeAllViews();

                switch (playType) {
                    case 1:
                        inflater.inflate(R.layout.activity_room_info3, contentViewer, true);

                            // treasuretitle sits outside contentViewer, so it survives
                            // removeAllViews and only its image is changed.
                            treasuretitle.setImageResource(R.drawable.treasure_en);

                            treasure1 = (EditText) findViewById(R.id.treasure1);
                            treasure2 = (EditText) findViewById(R.id.treasure2);
                            treasure3 = (EditText) findViewById(R.id.treasure3);
                            treasure4 = (EditText) findViewById(R.id.treasure4);
                            treasure5 = (EditText) findViewById(R.id.treasure5);

                            count1 = (EditText) findViewById(R.id.count1);
                            count2 = (EditText) findViewById(R.id.count2);
                            count3 = (EditText) findViewById(R.id.count3);
                            count4 = (EditText) findViewById(R.id.count4);
                            count5 = (EditText) findViewById(R.id.count5);


                            // textFilter is applied again because these EditTexts are new
                            // instances from the inflate above.
                            treasure1.setFilters(new InputFilter[]{textFilter});
                            treasure2.setFilters(new InputFilter[]{textFilter});
                            treasure3.setFilters(new InputFilter[]{textFilter});
                            treasure4.setFilters(new InputFilter[]{textFilter});
                            treasure5.setFilters(new InputFilter[]{textFilter});

                        if(tutorial) {//데모플레이 상황이면 데모용 보물 데이터를 불러옴
                            // Demo values are filled only while the first treasure is still empty,
                            // so returning to this page does not overwrite edits. demobooking1..3,
                            // when set, take priority over the string resources. Every count
                            // becomes "1".
                            if (data_treasure1.equals("")) {
                                if(demobooking1.equals("")) {
                                    data_treasure1 = getString(R.string.makeroom_demotresure1);
                                }else{
                                    data_treasure1 = demobooking1;
                                }

                                if(demobooking2.equals("")) {
                                    data_treasure2 = getString(R.string.makeroom_demotresure2);
                                }else{
                                    data_treasure2 = demobooking2;
                                }

                                if(demobooking3.equals("")) {
                                    data_treasure3 = getString(R.string.makeroom_demotresure3);
                                }else{
                                    data_treasure3 = demobooking3;
                                }


                                data_treasure4 = getString(R.string.makeroom_demotresure4);
                                data_treasure5 = getString(R.string.makeroom_demotresure5);
                                data_count1 = "1";
                                data_count2 = "1";
                                data_count3 = "1";
                                data_count4 = "1";
                                data_count5 = "1";
                            }
                        }else{
                            if(bookingcheck2 ==1) {
                                //예약된 방 정보를 한 번만 불러옴
                                bookingcheck2 = 2;
                                data_treasure1 = booking_data.getROOM_TREASURE1();
                                data_treasure2 = booking_data.getROOM_TREASURE2();
                                data_treasure3 = booking_data.getROOM_TREASURE3();
                                data_treasure4 = booking_data.getROOM_TREASURE4();
                                data_treasure5 = booking_data.getROOM_TREASURE5();
                                data_count1 = booking_data.getROOM_TCOUNT1();
                                data_count2 = booking_data.getROOM_TCOUNT2();
                                data_count3 = booking_data.getROOM_TCOUNT3();
                                data_count4 = booking_data.getROOM_TCOUNT4();
                                data_count5 = booking_data.getROOM_TCOUNT5();
                            }

                        }


                        // These fields are filled on every visit from whichever source ran above:
                        // demo, booking, or earlier saved input.
                        treasure1.setText(data_treasure1);
                        treasure2.setText(data_treasure2);
                        treasure3.setText(data_treasure3);
                        treasure4.setText(data_treasure4);
                        treasure5.setText(data_treasure5);
                        count1.setText(data_count1);
                        count2.setText(data_count2);
                        count3.setText(data_count3);
                        count4.setText(data_count4);
                        count5.setText(data_count5);

                        //점수는 최대 100으로 제한
                        count1.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                            @Override
                            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                                String value = count1.getText().toString();
                                if(!value.equals("")) {
                                    // The field must hold digits within int range, because
                                    // parseInt throws on anything else, for example "2147483648".
                                    // Empty text is skipped. Values above 100 are reset to "100"
                                    // and the max-point dialog is shown.
                                    if(Integer.parseInt(value) > 100) {
                                        count1.setText("100");
                                        viewCustomDialog(0,getString(R.string.makeroom_maxpoint),getString(R.string.ok),"",R.layout.dialog_custom2, R.drawable.style_button2, 8);
                                    }
                                }
                                // Returning false lets the default editor action run after the
                                // check.
                                return false;
                            }
                        });
                        count2.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                            @Override
                            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                                String value = count2.getText().toString();
                                if(!value.equals("")) {
                                    if(Integer.parseInt(value) > 100) {
                                        count2.setText("100");
                                        viewCustomDialog(0,getString(R.string.makeroom_maxpoint),getString(R.string.ok),"",R.layout.dialog_custom2, R.drawable.style_button2, 8);
                                    }
                                }
                                return false;
                            }
                        });
                        count3.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                            @Override
                            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                                String value = count3.getText().toString();
                                if(!value.equals("")) {
                                    if(Integer.parseInt(value) > 100) {
                                        count3.setText("100");
                                        viewCustomDialog(0,getString(R.string.makeroom_maxpoint),getString(R.string.ok),"",R.layout.dialog_custom2, R.drawable.style_button2, 8);
                                    }
                                }
                                return false;
                            }
                        });
                        count4.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                            @Override
                            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                                String value = count4.getText().toString();
                                if(!value.equals("")) {
                                    if(Integer.parseInt(value) > 100) {
                                        count4.setText("100");
                                        viewCustomDialog(0,getString(R.string.makeroom_maxpoint),getString(R.string.ok),"",R.layout.dialog_custom2, R.drawable.style_button2, 8);
                                    }
                                }
                                return false;
                            }
                        });
                        count5.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                            @Override
                            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                                String value = count5.getText().toString();
                                if(!value.equals("")) {
                                    if(Integer.parseInt(value) > 100) {
                                        count5.setText("100");
                                        viewCustomDialog(0,getString(R.string.makeroom_maxpoint),getString(R.string.ok),"",R.layout.dialog_custom2, R.drawable.style_button2, 8);
                                    }
								}
                                return false;
                            }
                        });

                        break;
                    case 2://랭크 순위 보물 입력 게임일때 입력창 생성 처리
                        //초기화
                        treasurelist.clear();

                        inflater.inflate(R.layout.activity_room_info4, contentViewer, true);

                        treasuretitle.setImageResource(R.drawable.treasure_en);

                        // One rank row per player, so data_people must hold a plain integer and
                        // temptext2 at least that many entries. For example, "3" builds rows for
                        // ranks 1 to 3 and reads temptext2[0..2].
                        int counts = Integer.parseInt(data_people);
                        LinearLayout.LayoutParams layoutParams;
                        LinearLayout rankinput;

                        DisplayMetrics metrics = getResources().getDisplayMetrics();


                        ranktreasure = (LinearLayout)findViewById(R.id.ranktreasure);
                        for(int i=0;i<counts;i++) {
                            //LinearLayout
                            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Math.round(40 * metrics.density));
                            rankinput = new LinearLayout(inflater.getContext());
                            rankinput.setLayoutParams(layoutParams);
                            rankinput.setGravity(Gravity.CENTER);
                            rankinput.setOrientation(LinearLayout.HORIZONTAL);

                            //순위 표시
                            TextView rank = new TextView(inflater.getContext());
                            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, Math.round(30 * metrics.density));
                            layoutParams.setMargins(Math.round(10 * metrics.density), 0, 0, 0);

                            rank.setLayoutParams(layoutParams);
                            rank.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
                            // For i = 0 the label is "1", then the start_rank string, then ":".
                            rank.setText((i + 1) + getString(R.string.start_rank)+":");
                            rank.setTextColor(Color.argb(255,107,69,21));
                            // The TextView.setTextSize(float) overload takes scaled pixels (sp).
                            rank.setTextSize(20);
                            rank.setPaintFlags(Paint.FAKE_BOLD_TEXT_FLAG);

                            //보물 명 입력
                            EditText roomname = new EditText(inflater.getContext());
                            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, Math.round(30 * metrics.density));
                            layoutParams.setMargins(Math.round(10 * metrics.density), 0, Math.round(10 * metrics.density), 0);

                            // With weight 1, the name field takes the width left over beside the
                            // rank label.
                            layoutParams.weight = 1;
                            roomname.setLayoutParams(layoutParams);
                            roomname.setGravity(Gravity.CENTER);
                            roomname.setEms(10);
                            roomname.setHint(getString(R.string.makeroom_settresure));
                            roomname.setImeOptions(EditorInfo.IME_ACTION_DONE);
                            roomname.setInputType(EditorInfo.TYPE_TEXT_VARIATION_PERSON_NAME);
                            roomname.setBackgroundResource(R.drawable.style_edittext);
                            // Padding here is in raw pixels, unlike the dp-scaled sizes above.
                            roomname.setPadding(0,10,0,0);

                            roomname.setText(temptext2[i]);

                            roomname.setFilters(new InputFilter[]{textFilter});
                            // The row is added at index i, so the list order follows rank order.
                            treasurelist.add(i,roomname);

                            rankinput.addView(rank);
                            rankinput.addView(roomname);
                            ranktreasure.addView(rankinput);
                        }

                        break;
                    case 3://팀 대결 게임일때
                        inflater.inflate(R.layout.activity_room_info2, contentViewer, true);

                        treasuretitle.setImageResource(R.drawable.treasure_en);

                        treasure1 = (EditText) findViewById(R.id.treasure1);
                        treasure2 = (EditText) findViewById(R.id.treasure2);
                        treasure3 = (EditText) findViewById(R.id.treasure3);
                        treasure4 = (EditText) findViewById(R.id.treasure4);

                        treasure1.setFilters(new InputFilter[]{textFilter});
                        treasure2.setFilters(new InputFilter[]{textFilter});
                        treasure3.setFilters(new InputFilter[]{textFilter});
                        treasure4.setFilters(new InputFilter[]{textFilter});

                        // Team play reads all five booked treasures and counts, but this layout
                        // shows only the first four treasures and no counts.
                        if(!tutorial) {
                            if(bookingcheck2 ==1) {
                                //예약된 방 정보를 한 번만 불러옴
                                bookingcheck2 = 2;
                                data_treasure1 = booking_data.getROOM_TREASURE1();
                                data_treasure2 = booking_data.getROOM_TREASURE2();
                                data_treasure3 = booking_data.getROOM_TREASURE3();
                                data_treasure4 = booking_data.getROOM_TREASURE4();
                                data_treasure5 = booking_data.getROOM_TREASURE5();
                                data_count1 = booking_data.getROOM_TCOUNT1();
                                data_count2 = booking_data.getROOM_TCOUNT2();
                                data_count3 = booking_data.getROOM_TCOUNT3();
                                data_count4 = booking_data.getROOM_TCOUNT4();
                                data_count5 = booking_data.getROOM_TCOUNT5();
                            }
                        }


                        treasure1.setText(data_treasure1);
                        treasure2.setText(data_treasure2);
                        treasure3.setText(data_treasure3);
                        treasure4.setText(data_treasure4);

                        rank3 = (LinearLayout)findViewById(R.id.rank3);
                        rank4 = (LinearLayout)findViewById(R.id.rank4);

                        // teamNum 2 hides rank3 and rank4, 3 shows only rank3, and 4 shows both.
                        // INVISIBLE keeps each row's space in the layout. Any other value leaves
                        // the inflated visibility unchanged.
                        switch (teamNum) {
                            case 2:
                                rank3.setVisibility(View.INVISIBLE);
                                rank4.setVisibility(View.INVISIBLE);
                                break;
                            case 3:
                                rank3.setVisibility(View.VISIBLE);
                                rank4.setVisibility(View.INVISIBLE);
                                break;
                            case 4:
                                rank3.setVisibility(View.VISIBLE);
                                rank4.setVisibility(View.VISIBLE);
                                break;
                        }
                        break;
                }

                if(tutorialnum == 11) {
                    // tutorialnum is moved from 11 to 3 before the dialog, so the dialog shows
                    // once for that state.
                    tutorialnum = 3;

                    makeButton.setBackground(getResources().getDrawable(R.drawable.next_1));
                    imgright.setVisibility(View.INVISIBLE);

                    viewCustomDialog(0,getString(R.string.makeroom_demoplay4),getString(R.string.ok),"",R.layout.dialog_custom6, R.drawable.style_button2, 13);
                }

                // Page 2 highlights step 3 and its arrow.
                if(playType != 3){
                    input11.setBackground(getResources().getDrawable(R.drawable.bt_text_1_e_off));
                    input12.setBackground(getResources().getDrawable(R.drawable.bt_text_2_e_off));
                    input13.setBackground(getResources().getDrawable(R.drawable.bt_text_3_e));
                    input14.setBackground(getResources().getDrawable(R.drawable.bt_text_4_e_off));
                    arinput11.setVisibility(View.INVISIBLE);
                    arinput12.setVisibility(View.INVISIBLE);
                    arinput13.setVisibility(View.VISIBLE);
                }else{
                    input21.setBackground(getResources().getDrawable(R.drawable.bt_text_1_e_off));
                    input22.setBackground(getResources().getDrawable(R.drawable.bt_text_2_e_off));
                    input23.setBackground(getResources().getDrawable(R.drawable.bt_text_3_e));
                    input24.setBackground(getResources().getDrawable(R.drawable.bt_text_4_e_off));
                    input25.setBackground(getResources().getDrawable(R.drawable.bt_text_9_e_off));
                    arinput21.setVisibility(View.INVISIBLE);
                    arinput22.setVisibility(View.INVISIBLE);
                    arinput23.setVisibility(View.VISIBLE);
                    arinput24.setVisibility(View.INVISIBLE);
                }

                break;
            case 3://방만들기 04
                // makeButton2 is not touched here, so it keeps the visibility set on an earlier
                // page.
                contentViewer.removeAllViews();
                inflater.inflate(R.layout.activity_room_info7, contentViewer, true);

                inputgreetings = (EditText) findViewById(R.id.greetings);
                inputgreetings.setFilters(new InputFilter[]{textFilter});
                inputgreetings.setText(greetings);

                treasuretitle.setImageResource(R.drawable.option_en);

                // Page 3 is the last step for non-team modes, so no arrow is shown in that bar.
                // Team play instead shows arinput24, leading to step 5.
                if(playType != 3){
                    input11.setBackground(getResources().getDrawable(R.drawable.bt_text_1_e_off));
                    input12.setBackground(getResources().getDrawable(R.drawable.bt_text_2_e_off));
                    input13.setBackground(getResources().getDrawable(R.drawable.bt_text_3_e_off));
                    input14.setBackground(getResources().getDrawable(R.drawable.bt_text_4_e));
                    arinput11.setVisibility(View.INVISIBLE);
                    arinput12.setVisibility(View.INVISIBLE);
                    arinput13.setVisibility(View.INVISIBLE);
                }else{
                    input21.setBackground(getResources().getDrawable(R.drawable.bt_text_1_e_off));
                    input22.setBackground(getResources().getDrawable(R.drawable.bt_text_2_e_off));
                    input23.setBackground(getResources().getDrawable(R.drawable.bt_text_3_e_off));
                    input24.setBackground(getResources().getDrawable(R.drawable.bt_text_4_e));
                    input25.setBackground(getResources().getDrawable(R.drawable.bt_text_9_e_off));
                    arinput21.setVisibility(View.INVISIBLE);
                    arinput22.setVisibility(View.INVISIBLE);
                    arinput23.setVisibility(View.INVISIBLE);
                    arinput24.setVisibility(View.VISIBLE);
                }

                break;
        }
    }

}
