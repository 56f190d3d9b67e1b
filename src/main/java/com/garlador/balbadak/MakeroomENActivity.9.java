package com.garlador.balbadak;

import android.app.Activity;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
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

/**
 * Multi-page room setup screen using the English resources. pageNUM selects the page; playType
 * selects the treasure layout and which row of step tabs is used. It is also the Google Play
 * services connection, map, marker-click and location callback.
 */
public class MakeroomENActivity extends Activity implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        OnMapReadyCallback, LocationListener, GoogleMap.OnMapClickListener, GoogleMap.OnMarkerClickListener{
    ImageView imgright, treasuretitle;
    Button makeButton, makeButton2,
            input11,input12,input13,input14,
            input21,input22,input23,input24,input25,
            arinput11,arinput12,arinput13,
            arinput21,arinput22,arinput23,arinput24;

    EditText inputgreetings, inputteam1, inputteam2, inputteam3, inputteam4;

    LayoutInflater inflater;
    LinearLayout contentViewer, rank3,rank4, teamView, roomView, ranktreasure;
    RadioGroup team_Num,play_Time, room_Num, playStyle, missionDistance;

    boolean tutorial;
    boolean mission_ing;
    int tutorialnum;
    /**
     * 1 means the booking data is still to be copied into the treasure fields; 2 means it has
     * already been copied.
     */
    int bookingcheck2;

    /**
     * Current page, 0 to 4, as handled in fmcancle.
     */
    int pageNUM = 0;
    /**
     * 1 individual, 2 ranking, 3 team play. It decides the page 2 layout and which tab row is
     * used.
     */
    int playType;
    /**
     * 30, 60 or 90, matching the time30, time60 and time90 buttons.
     */
    int playTime;
    /**
     * 1 or 2, restored only when master is 1.
     */
    int roomNum;
    /**
     * 2 to 4, matching team2 to team4. It also controls whether rows 3 and 4 are shown.
     */
    int teamNum;

    int master;
    /**
     * 100, 200 or 300, matching distance1 to distance3.
     */
    int distance;

    EditText roomName, roomPW, roomPeople,
            treasure1, treasure2, treasure3, treasure4, treasure5,
            count1,count2,count3,count4,count5;
    /**
     * These strings keep entered values across page rebuilds, because each rebuild discards the
     * input views.
     */
    String data_name = "", data_pw = "", data_people = "", data_treasure1 = "", data_treasure2 = "",
            data_treasure3 = "", data_treasure4 = "", data_treasure5 = "", data_count1 = "",
            data_count2 = "", data_count3 = "", data_count4 = "", data_count5 = "",
            demobooking1 = "", demobooking2 = "", demobooking3 = "";

    String[] temptext2;
    Data_Room booking_data;
    /**
     * Applied to every free-text input each time a page is built.
     */
    InputFilter textFilter;

    /**
     * One input per rank on the ranking page, in rank order.
     */
    ArrayList<EditText> treasurelist = new ArrayList<EditText>();

    String greetings = "", teamname1 = "", teamname2 = "", teamname3 = "", teamname4 = "";

    /**
     * Rebuilds the page given by pageNUM (0 to 4) from the saved fields, then highlights that
     * page's step tab. It always clears mission_ing. Any other pageNUM changes nothing except
     * mission_ing.
     */
    public void fmcancle() {
        mission_ing = false;
        switch (pageNUM){
            case 0:
                makeButton2.setVisibility(View.INVISIBLE);

                // Inflating with attachToRoot true appends to contentViewer, so the old page has
                // to be removed first or both pages would stack.
                contentViewer.removeAllViews();
                inflater.inflate(R.layout.activity_room_info_en, contentViewer, true);

                // Views are looked up again after every inflate because the previous page's views
                // were discarded. A cached field would otherwise point at a view that is no longer
                // shown.
                teamView = (LinearLayout) findViewById(R.id.team);
                teamView.setVisibility(View.INVISIBLE);
                roomView = (LinearLayout) findViewById(R.id.master);
                if(master == 1) {roomView.setVisibility(View.VISIBLE);}else{roomView.setVisibility(View.INVISIBLE);}

                input_info1();

                roomName.setText(data_name);
                roomPW.setText(data_pw);
                roomPeople.setText(data_people);
                
                // None of these switches has a default, so a value outside the listed cases leaves
                // the radio group as the layout sets it.
                switch(playType){
                    case 1: //개인전
                        playStyle.check(R.id.oneplay);
                        break;
                    case 2: //랭킹전
                        playStyle.check(R.id.rankplay);
                        break;
                    case 3: //단체전
                        playStyle.check(R.id.teamplay);
                        break;
                }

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

                switch(distance) {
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

                // The team count is restored only for team play (playType 3).
                if(playType == 3) {
                    switch (teamNum) {
                        case 2: //2팀
                            team_Num.check(R.id.team2);
                            break;
                        case 3: //3팀
                            team_Num.check(R.id.team3);
                            break;
                        case 4: //4팀
                            team_Num.check(R.id.team4);
                            break;
                    }
                }

                // The room count is restored only when master is 1, the same condition that shows
                // roomView above.
                if(master ==1) {
                    switch (roomNum) {
                        case 1: //1개방
                            room_Num.check(R.id.room1);
                            break;
                        case 2: //2개방
                            room_Num.check(R.id.room2);
                            break;
                    }
                }

                // Tab highlight. Non-team play uses four step buttons (input11 to input14, arrows
                // arinput11 to arinput13). Team play uses five (input21 to input25, arrows
                // arinput21 to arinput24). Page 0 lights the first tab and its arrow.
                if (playType != 3) {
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

            // Page 1 leaves the content to settingmissionlist. Here it only moves the highlight to
            // the second tab.
            case 1:
                settingmissionlist();
                if (playType != 3) {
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

            case 2:
                // makeButton2 is shown here and hidden on page 0. The other pages leave it as it
                // was.
                makeButton2.setVisibility(View.VISIBLE);

                contentViewer.removeAllViews();
                switch(playType){
                    case 1: //개인전
                        inflater.inflate(R.layout.activity_room_info3, contentViewer, true);
                        treasuretitle.setImageResource(R.drawable.treasure_en);

                        // Fresh lookups. These fields may still hold views from an earlier inflate
                        // of this page.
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

                        treasure1.setFilters(new InputFilter[]{textFilter});
                        treasure2.setFilters(new InputFilter[]{textFilter});
                        treasure3.setFilters(new InputFilter[]{textFilter});
                        treasure4.setFilters(new InputFilter[]{textFilter});
                        treasure5.setFilters(new InputFilter[]{textFilter});

                        if (tutorial) {
                            // Demo values are filled only while the first treasure is still empty,
                            // so returning to this page in the tutorial keeps what the user typed.
                            // A non-empty demobooking value replaces the default text for each of
                            // the first three treasures. Every count starts at "1".
                            if(data_treasure1.equals("")) {
                                if(demobooking1.equals("")){
                                    data_treasure1 = getString(R.string.makeroom_demotresure1);
                                }else{
                                    data_treasure1 = demobooking1;
                                }
                                if (demobooking2.equals("")) {
                                    data_treasure2 = getString(R.string.makeroom_demotresure2);
                                }
                                else{
                                    data_treasure2 = demobooking2;
                                }
                                if (demobooking3.equals("")) {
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
                        } else {
                            // A bookingcheck2 of 1 means the booking data has not been copied yet.
                            // Setting it to 2 makes this a one-time load, so coming back to this
                            // page keeps the user's edits instead of reloading the booking.
                            if(bookingcheck2 == 1){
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
                        treasure5.setText(data_treasure5);
                        count1.setText(data_count1);
                        count2.setText(data_count2);
                        count3.setText(data_count3);
                        count4.setText(data_count4);
                        count5.setText(data_count5);

                        // The same 100 cap is attached to each count field below. It runs only on
                        // an editor action, not on every keystroke.
                        count1.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                            @Override
                            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                String str = count1.getText().toString();
                                if (!str.equals("")) {
                                    // Values above 100 are set back to 100 and a dialog is shown.
                                    // Empty text is skipped. parseInt throws on text that is not a
                                    // whole number within int range.
                                    if (Integer.parseInt(str) > 100) {
                                        count1.setText("100");
                                        viewCustomDialog(0, getString(R.string.makeroom_maxpoint),
                                                getString(R.string.ok), "",
                                                R.layout.dialog_custom2, R.drawable.style_button2, 8);
                                    }
                                }
                                // Returning false leaves the action unhandled, so the default
                                // handling of the editor action still runs after the check.
                                return false;
                            }
                        });
                        count2.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                            @Override
                            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                String str = count2.getText().toString();
                                if (!str.equals("")) {
                                    if (Integer.parseInt(str) > 100) {
                                        count2.setText("100");
                                        viewCustomDialog(0, getString(R.string.makeroom_maxpoint),
                                                getString(R.string.ok), "",
                                                R.layout.dialog_custom2, R.drawable.style_button2, 8);
                                    }
                                }
                                return false;
                            }
                        });
                        count3.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                            @Override
                            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                String str = count3.getText().toString();
                                if (!str.equals("")) {
                                    if (Integer.parseInt(str) > 100) {
                                        count3.setText("100");
                                        viewCustomDialog(0, getString(R.string.makeroom_maxpoint),
                                                getString(R.string.ok), "",
                                                R.layout.dialog_custom2, R.drawable.style_button2, 8);
                                    }
                                }
                                return false;
                            }
                        });
                        count4.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                            @Override
                            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                String str = count4.getText().toString();
                                if (!str.equals("")) {
                                    if (Integer.parseInt(str) > 100) {
                                        count4.setText("100");
                                        viewCustomDialog(0, getString(R.string.makeroom_maxpoint),
                                                getString(R.string.ok), "",
                                                R.layout.dialog_custom2, R.drawable.style_button2, 8);
                                    }
                                }
                                return false;
                            }
                        });
                        count5.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                            @Override
                            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                String str = count5.getText().toString();
                                if (!str.equals("")) {
                                    if (Integer.parseInt(str) > 100) {
                                        count5.setText("100");
                                        viewCustomDialog(0, getString(R.string.makeroom_maxpoint),
                                                getString(R.string.ok), "",
                                                R.layout.dialog_custom2, R.drawable.style_button2, 8);
                                    }
                                }
                                return false;
                            }
                        });
                        break;

                    case 2: //랭킹전
                        // Cleared before rebuilding, so inputs from an earlier visit are not kept
                        // alongside the new ones. Those old inputs are no longer on screen.
                        treasurelist.clear();

                        inflater.inflate(R.layout.activity_room_info4, contentViewer, true);
                        treasuretitle.setImageResource(R.drawable.treasure_en);
                        // Throws NumberFormatException if data_people is empty or is not a whole
                        // number, so the people count has to be stored as digits before this page
                        // opens. It also sets how many rank rows are built; a value of 0 or less
                        // builds none.
                        int people = Integer.parseInt(data_people);
                        DisplayMetrics metrics = getResources().getDisplayMetrics();

                        ranktreasure = (LinearLayout)findViewById(R.id.ranktreasure);

                        // one row per rank: a label and a treasure input
                        for(int i=0; i<people; i++) {
                            // Sizes are given in dp and converted to pixels. At density 2.0, 40dp
                            // gives an 80 px row, 30dp gives 60 px and the 10dp margins give 20
                            // px.
                            int pxMatch= Math.round(40*metrics.density);
                            LinearLayout.LayoutParams rowParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, pxMatch);
                            LinearLayout viewer = new LinearLayout(inflater.getContext());
                            viewer.setLayoutParams(rowParam);
                            viewer.setGravity(Gravity.CENTER);
                            viewer.setOrientation(LinearLayout.HORIZONTAL);
                            int pxWidth1= Math.round(30*metrics.density);
                            TextView rank = new TextView(inflater.getContext());
                            LinearLayout.LayoutParams rowParam2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, pxWidth1);
                            int px10= Math.round(10*metrics.density);
                            rowParam2.setMargins(px10, 0,0,0);
                            rank.setLayoutParams(rowParam2);
                            rank.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
                            // The label is the 1-based rank, then the start_rank text, then a
                            // colon. For the first row that is "1" + start_rank + ":".
                            rank.setText((i+1)+getString(R.string.start_rank)+":");
                            rank.setTextColor(0xFF6B5415);
                            // With a single argument, setTextSize is in sp.
                            rank.setTextSize(20);
                            rank.setPaintFlags(Paint.FAKE_BOLD_TEXT_FLAG);

                            int pxHeight= Math.round(30*metrics.density);
                            EditText text = new EditText(inflater.getContext());
                            LinearLayout.LayoutParams rowParam3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, pxHeight);
                            int px110= Math.round(10*metrics.density);
                            rowParam3.setMargins(px110,0,px110,0);
                            // Weight 1 lets the input fill the row width left over after the rank
                            // label.
                            rowParam3.weight = 1f;
                            text.setLayoutParams(rowParam3);
                            text.setGravity(Gravity.CENTER);
                            text.setEms(10);
                            text.setHint(getString(R.string.makeroom_settresure));
                            text.setImeOptions(EditorInfo.IME_ACTION_DONE);
                            text.setInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
                            text.setBackgroundResource(R.drawable.style_edittext);
                            // This top padding of 10 is raw pixels, not scaled by density like the
                            // sizes above.
                            text.setPadding(0,10,0,0);
                            // temptext2 must hold at least people entries. Index i gives the saved
                            // text for rank i+1, and a shorter array throws here.
                            text.setText(temptext2[i]);
                            text.setFilters(new InputFilter[]{textFilter});

                            // The list was cleared above, so index i always lands at position i
                            // and treasurelist.get(i) is the input for rank i+1.
                            treasurelist.add(i, text);

                            viewer.addView(rank);
                            viewer.addView(text);
                            ranktreasure.addView(viewer);
                        }

                        break;

                    case 3: // 단체전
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

                        if (!tutorial) {
                            // Same one-time booking load as for individual play. All five
                            // treasures and counts are copied, even though this layout shows only
                            // four treasure fields.
                            if(bookingcheck2 == 1){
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

                        // Rows 3 and 4 appear only for 3 or 4 teams. Any other teamNum leaves them
                        // as the layout sets them.
                        switch (teamNum) {
                            case 2: //2팀
                                rank3.setVisibility(View.INVISIBLE);
                                rank4.setVisibility(View.INVISIBLE);
                                break;

                            case 3: //3팀
                                rank3.setVisibility(View.VISIBLE);
                                rank4.setVisibility(View.INVISIBLE);
                                break;

                            case 4: //4팀
                                rank3.setVisibility(View.VISIBLE);
                                rank4.setVisibility(View.VISIBLE);
                                break;
                        }
                        break;
                }

                // Resetting tutorialnum from 11 to 3 means this tutorial dialog appears only on
                // the first arrival at this page in that state.
                if (tutorialnum == 11) {
                    tutorialnum = 3;

                    makeButton.setBackground(getResources().getDrawable(R.drawable.next_1));
                    imgright.setVisibility(View.INVISIBLE);

                    viewCustomDialog(0, getString(R.string.makeroom_demoplay4),
                            getString(R.string.ok),"",
                            R.layout.dialog_custom6, R.drawable.style_button2, 13);
                }

                // Page 2 lights the third tab and its arrow.
                if (playType != 3) {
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

            case 3:
                contentViewer.removeAllViews();
                inflater.inflate(R.layout.activity_room_info7, contentViewer, true);

                inputgreetings = (EditText)findViewById(R.id.greetings);
                inputgreetings.setFilters(new InputFilter[]{textFilter});
                inputgreetings.setText(greetings);

                treasuretitle.setImageResource(R.drawable.option_en);

                // Without team play there is no fifth tab, so pages 3 and 4 both light the fourth
                // tab and hide every arrow.
                if (playType != 3) {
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

            case 4:
                contentViewer.removeAllViews();
                inflater.inflate(R.layout.activity_room_info8, contentViewer, true);
                treasuretitle.setImageResource(R.drawable.option_en);

                inputteam1 = (EditText)findViewById(R.id.team1);
                inputteam2 = (EditText)findViewById(R.id.team2);
                inputteam3 = (EditText)findViewById(R.id.team3);
                inputteam4 = (EditText)findViewById(R.id.team4);

                inputteam1.setFilters(new InputFilter[]{textFilter});
                inputteam2.setFilters(new InputFilter[]{textFilter});
                inputteam3.setFilters(new InputFilter[]{textFilter});
                inputteam4.setFilters(new InputFilter[]{textFilter});

                inputteam1.setText(teamname1);
                inputteam2.setText(teamname2);
                inputteam3.setText(teamname3);
                inputteam4.setText(teamname4);

                rank3 = (LinearLayout)findViewById(R.id.rank3);
                rank4 = (LinearLayout)findViewById(R.id.rank4);
                switch (teamNum) {
                    case 2: //2팀
                        rank3.setVisibility(View.INVISIBLE);
                        rank4.setVisibility(View.INVISIBLE);
                        break;

                    case 3: //3팀
                        rank3.setVisibility(View.VISIBLE);
                        rank4.setVisibility(View.INVISIBLE);
                        break;

                    case 4: //4팀
                        rank3.setVisibility(View.VISIBLE);
                        rank4.setVisibility(View.VISIBLE);
                        break;
                }

                if (playType != 3) {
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
                    input24.setBackground(getResources().getDrawable(R.drawable.bt_text_4_e_off));
                    // In team play, page 4 lights the fifth tab and page 3 lights the fourth.
                    input25.setBackground(getResources().getDrawable(R.drawable.bt_text_9_e));
                    arinput21.setVisibility(View.INVISIBLE);
                    arinput22.setVisibility(View.INVISIBLE);
                    arinput23.setVisibility(View.INVISIBLE);
                    arinput24.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }
}
