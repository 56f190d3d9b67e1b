package com.garlador.balbadak;

import android.app.Activity;
import android.content.res.Resources;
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

public class MakeroomENActivity extends Activity
        implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, OnMapReadyCallback,
        LocationListener, GoogleMap.OnMapClickListener, GoogleMap.OnMarkerClickListener {
    LinearLayout roomView;
    LinearLayout teamView;

    ImageView treasuretitle;
    ImageView imgright;

    LinearLayout ranktreasure;
    LinearLayout rank3;
    LinearLayout rank4;

    LayoutInflater inflater;
    LinearLayout contentViewer;

    InputFilter textFilter;

    int pageNUM = 0;

    Button makeButton2;
    Button makeButton;

    EditText roomName;
    EditText roomPW;
    EditText roomPeople;

    RadioGroup playStyle;
    RadioGroup play_Time;
    RadioGroup missionDistance;
    RadioGroup team_Num;
    RadioGroup room_Num;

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

    ArrayList<EditText> treasurelist = new ArrayList<>();
    String[] temptext2;

    EditText inputgreetings;

    EditText inputteam1;
    EditText inputteam2;
    EditText inputteam3;
    EditText inputteam4;

    String greetings = "";

    String teamname1 = "";
    String teamname2 = "";
    String teamname3 = "";
    String teamname4 = "";

    int master;
    int roomNum;
    int playType;
    int playTime;
    int distance;
    int teamNum;

    boolean tutorial;

    int bookingcheck2;

    Data_Room booking_data;

    int tutorialnum;


    // Saves the current page's inputs, then builds the layout and button states for the requested page.
    public void goPage(int pageNUM) {
        // this.pageNUM still holds the page being left, because the parameter of the same name is
        // only copied in below. Its inputs must be read now: every page except 1 clears
        // contentViewer and inflates new views, so anything typed would be lost once the switch
        // below runs.
        switch (this.pageNUM) {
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

                        // Copies each generated rank field into temptext2 by index, so temptext2
                        // must have at least as many slots as treasurelist. treasurelist is only
                        // ever filled for playType 2.
                        int place = treasurelist.size();
                        for (int i = 0; i < place; i++) {
                            temptext2[i] = treasurelist.get(i).getText().toString();
                        }
                        break;
                    // Team play has only four treasure fields on page 2, so data_treasure5 and the
                    // counts keep their earlier values.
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
            // Page 4 has no case in the switch below, so these team names are only saved here.
            case 4:

                teamname1 = inputteam1.getText().toString();
                teamname2 = inputteam2.getText().toString();
                teamname3 = inputteam3.getText().toString();
                teamname4 = inputteam4.getText().toString();

                break;
        }

        // Assign only after the old page is saved. Moving this above the first switch would save
        // the wrong page's fields.
        this.pageNUM = pageNUM;

        switch (this.pageNUM) {
            case 0:
                makeButton2.setVisibility(View.INVISIBLE);

                contentViewer.removeAllViews();
                inflater.inflate(R.layout.activity_room_info_en, contentViewer, true);

                // contentViewer was just emptied, so findViewById returns views from the newly
                // inflated layout, not stale ones.
                teamView = (LinearLayout) findViewById(R.id.team);
                // The team section stays hidden here whatever playType is; only the master section
                // depends on a flag.
                teamView.setVisibility(View.INVISIBLE);
                roomView = (LinearLayout) findViewById(R.id.master);
                if (master == 1) {
                    roomView.setVisibility(View.VISIBLE);

                } else {
                    roomView.setVisibility(View.INVISIBLE);
                }

                input_info1();

                roomName.setText(data_name);
                roomPW.setText(data_pw);
                roomPeople.setText(data_people);

                // Only the listed values select a button. Any other playType, playTime or distance
                // leaves the group as the layout defines it.
                switch (playType) {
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
                switch (playTime) {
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
                switch (distance) {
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
                // The team count is restored only for team play, and the room choice only when
                // master is 1, matching which sections are meant to be used.
                if (playType == 3) {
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
                if (master == 1) {
                    switch (roomNum) {
                        case 1:
                            room_Num.check(R.id.room1);
                            break;
                        case 2:
                            room_Num.check(R.id.room2);
                            break;
                    }
                }


                // Modes other than 3 use four step tabs (input11–14, arrows arinput11–13). Team
                // play uses five tabs (input21–25, arrows arinput21–24). Each page marks its own
                // tab and arrow in the set that matches playType.
                if (playType != 3) {
                    input11.setBackground(getResources().getDrawable(R.drawable.bt_text_1_e));
                    input12.setBackground(getResources().getDrawable(R.drawable.bt_text_2_e_off));
                    input13.setBackground(getResources().getDrawable(R.drawable.bt_text_3_e_off));
                    input14.setBackground(getResources().getDrawable(R.drawable.bt_text_4_e_off));

                    arinput11.setVisibility(View.VISIBLE);
                    arinput12.setVisibility(View.INVISIBLE);
                    arinput13.setVisibility(View.INVISIBLE);
                } else {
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
            case 1:
                // Page 1 does not clear contentViewer here; its content comes from
                // settingmissionlist().
                makeButton2.setVisibility(View.VISIBLE);

                settingmissionlist();

                // Moving tutorialnum from 2 to 10 before showing the dialog means it appears only
                // on the first visit to page 1 at that tutorial step.
                if (tutorialnum == 2) {

                    tutorialnum = 10;

                    makeButton.setBackground(getResources().getDrawable(R.drawable.next_1));
                    imgright.setVisibility(View.INVISIBLE);

                    viewCustomDialog(0, getString(R.string.makeroom_demoplay12), getString(R.string.ok), "", R.layout.dialog_custom6, R.drawable.style_button2, 31);
                }

                if (playType != 3) {
                    input11.setBackground(getResources().getDrawable(R.drawable.bt_text_1_e_off));
                    input12.setBackground(getResources().getDrawable(R.drawable.bt_text_2_e));
                    input13.setBackground(getResources().getDrawable(R.drawable.bt_text_3_e_off));
                    input14.setBackground(getResources().getDrawable(R.drawable.bt_text_4_e_off));

                    arinput11.setVisibility(View.INVISIBLE);
                    arinput12.setVisibility(View.VISIBLE);
                    arinput13.setVisibility(View.INVISIBLE);
                } else {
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
                makeButton2.setVisibility(View.VISIBLE);
                contentViewer.removeAllViews();
                switch (playType) {
                    case 1:
                        inflater.inflate(R.layout.activity_room_info3, contentViewer, true);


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

                        // setFilters replaces the whole filter array, so textFilter becomes the
                        // only filter on each treasure field, including any set in the layout.
                        treasure1.setFilters(new InputFilter[]{textFilter});
                        treasure2.setFilters(new InputFilter[]{textFilter});
                        treasure3.setFilters(new InputFilter[]{textFilter});
                        treasure4.setFilters(new InputFilter[]{textFilter});
                        treasure5.setFilters(new InputFilter[]{textFilter});

                        // Demo values are filled only while data_treasure1 is empty, so returning
                        // to this page keeps what the user typed. Each of the first three falls
                        // back to a string resource when its demobooking value is empty. Every
                        // count defaults to "1".
                        if (tutorial) {
                            if (data_treasure1.equals("")) {
                                if (demobooking1.equals("")) {
                                    data_treasure1 = getString(R.string.makeroom_demotresure1);
                                } else {
                                    data_treasure1 = demobooking1;
                                }
                                if (demobooking2.equals("")) {
                                    data_treasure2 = getString(R.string.makeroom_demotresure2);
                                } else {
                                    data_treasure2 = demobooking2;
                                }
                                if (demobooking3.equals("")) {
                                    data_treasure3 = getString(R.string.makeroom_demotresure3);
                                } else {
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
                            // bookingcheck2 goes from 1 to 2 on the first load, so booking_data
                            // fills the fields once. Later visits show the user's edits instead of
                            // reloading it.
                            if (bookingcheck2 == 1) {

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

                        // Caps this count at 100 when the editor action fires. Empty text is
                        // skipped. Returning false leaves the action unconsumed, so the keyboard's
                        // default handling (such as closing on Done) still runs. Example: "250"
                        // becomes "100" and the max-point dialog is shown, while "100" itself is
                        // left alone.
                        count1.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                            @Override
                            public boolean onEditorAction(TextView tv, int actionId,
                                                          KeyEvent event) {


                                String check_num = count1.getText().toString();
                                if (!check_num.equals("")) {
                                    if (Integer.parseInt(check_num) > 100) {
                                        count1.setText("100");
                                        viewCustomDialog(0, getString(R.string.makeroom_maxpoint), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 8);
                                    }
                                }

                                return false;
                            };
                        });

                        // Same 100 cap as count1.
                        count2.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                            @Override
                            public boolean onEditorAction(TextView tv, int actionId,
                                                          KeyEvent event) {


                                String check_num = count2.getText().toString();
                                if (!check_num.equals("")) {
                                    if (Integer.parseInt(check_num) > 100) {
                                        count2.setText("100");
                                        viewCustomDialog(0, getString(R.string.makeroom_maxpoint), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 8);
                                    }
                                }

                                return false;
                            };
                        });

                        // Same 100 cap as count1.
                        count3.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                            @Override
                            public boolean onEditorAction(TextView tv, int actionId,
                                                          KeyEvent event) {


                                String check_num = count3.getText().toString();
                                if (!check_num.equals("")) {
                                    if (Integer.parseInt(check_num) > 100) {
                                        count3.setText("100");
                                        viewCustomDialog(0, getString(R.string.makeroom_maxpoint), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 8);
                                    }
                                }


                                return false;
                            };
                        });

                        // Same 100 cap as count1.
                        count4.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                            @Override
                            public boolean onEditorAction(TextView tv, int actionId,
                                                          KeyEvent event) {
                                String check_num = count4.getText().toString();
                                if (!check_num.equals("")) {
                                    if (Integer.parseInt(check_num) > 100) {
                                        count4.setText("100");
                                        viewCustomDialog(0, getString(R.string.makeroom_maxpoint), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 8);
                                    }
                                }


                                return false;
                            };
                        });

                        // Same 100 cap as count1.
                        count5.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                            @Override
                            public boolean onEditorAction(TextView tv, int actionId,
                                                          KeyEvent event) {
                                String check_num = count5.getText().toString();
                                if (!check_num.equals("")) {
                                    if (Integer.parseInt(check_num) > 100) {
                                        count5.setText("100");
                                        viewCustomDialog(0, getString(R.string.makeroom_maxpoint), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 8);
                                    }
                                }


                                return false;
                            };
                        });
                        break;
                    case 2:

                        // Rebuilt from scratch on each visit, so indices in treasurelist line up
                        // with row numbers and with temptext2 when the page is saved.
                        treasurelist.clear();
                        inflater.inflate(R.layout.activity_room_info4, contentViewer, true);
                        treasuretitle.setImageResource(R.drawable.treasure_en);

                        // One rank row is built per player. data_people must hold a plain integer
                        // here, since Integer.parseInt throws on empty or non-numeric text.
                        // temptext2 must also have at least this many entries.
                        int cou = Integer.parseInt(data_people);

                        Resources r = getResources();
                        float px;
                        DisplayMetrics metrics = r.getDisplayMetrics();

                        LinearLayout.LayoutParams params;
                        LinearLayout.LayoutParams textParams;
                        LinearLayout.LayoutParams editParams;
                        LinearLayout layout;
                        TextView text;
                        EditText edit;
                        int pxInt;

                        ranktreasure = (LinearLayout) findViewById(R.id.ranktreasure);

                        for (int i = 0; i < cou; i++) {

                            // Sizes are given in dp and scaled by the screen density, then
                            // rounded. At density 1.5 the row is 40×1.5 = 60 px high, the label
                            // and field are 30×1.5 = 45 px, and the margins are 10×1.5 = 15 px. At
                            // 2.625 they become 105, 79 (78.75 rounded) and 26 px.
                            px = 40 * metrics.density;
                            pxInt = Math.round(px);
                            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, pxInt);
                            layout = new LinearLayout(inflater.getContext());
                            layout.setLayoutParams(params);
                            layout.setGravity(Gravity.CENTER);
                            layout.setOrientation(LinearLayout.HORIZONTAL);

                            // TextView
                            px = 30 * metrics.density;
                            pxInt = Math.round(px);
                            text = new TextView(inflater.getContext());
                            textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, pxInt);
                            px = 10 * metrics.density;
                            pxInt = Math.round(px);
                            textParams.setMargins(pxInt, 0, 0, 0);
                            text.setLayoutParams(textParams);
                            text.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                            // The label is the 1-based rank number followed by the rank string and
                            // a colon, so the first row starts with "1".
                            text.setText((i + 1) + getString(R.string.start_rank) + ":");
                            text.setTextColor(0xFF6B4515);
                            text.setTextSize(20);
                            text.setPaintFlags(Paint.FAKE_BOLD_TEXT_FLAG);


                            // EditText
                            px = 30 * metrics.density;
                            pxInt = Math.round(px);
                            edit = new EditText(inflater.getContext());
                            editParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, pxInt);
                            px = 10 * metrics.density;
                            pxInt = Math.round(px);
                            editParams.setMargins(pxInt, 0, pxInt, 0);
                            // A weight of 1 lets the field take the row width left after the label
                            // and margins.
                            editParams.weight = 1;
                            edit.setLayoutParams(editParams);
                            edit.setGravity(Gravity.CENTER);
                            edit.setEms(10);
                            edit.setHint(getString(R.string.makeroom_settresure));
                            edit.setImeOptions(EditorInfo.IME_ACTION_DONE);
                            edit.setInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
                            edit.setBackgroundResource(R.drawable.style_edittext);
                            // This padding is in raw pixels, unlike the density-scaled sizes
                            // above.
                            edit.setPadding(0,10,0,0);
                            // Restores the text saved for this rank when the page was last left,
                            // so row i always maps to temptext2[i].
                            edit.setText(temptext2[i]);
                            edit.setFilters(new InputFilter[]{textFilter});

                            // Inserting at i keeps treasurelist in row order. This only works
                            // because the list was cleared before the loop.
                            treasurelist.add(i, edit);

                            // Add in linear layout
                            layout.addView(text);
                            layout.addView(edit);
                            ranktreasure.addView(layout);

                        }
                        break;
                    case 3:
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

                        // Team play has no demo defaults. Booking data is still loaded only once,
                        // through the same bookingcheck2 step from 1 to 2.
                        if (!tutorial) {
                            if (bookingcheck2 == 1) {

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

                        rank3 = (LinearLayout) findViewById(R.id.rank3);
                        rank4 = (LinearLayout) findViewById(R.id.rank4);
                        // teamNum sets how many rank rows are shown. 2 shows ranks 1–2 and 4 shows
                        // all four. INVISIBLE keeps the hidden rows' space in the layout.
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

                // As on page 1, tutorialnum is moved on (11 to 3) before the dialog opens, so it
                // is shown only once at this step.
                if (tutorialnum == 11) {

                    tutorialnum = 3;

                    makeButton.setBackground(getResources().getDrawable(R.drawable.next_1));
                    imgright.setVisibility(View.INVISIBLE);

                    viewCustomDialog(0, getString(R.string.makeroom_demoplay4), getString(R.string.ok), "", R.layout.dialog_custom6, R.drawable.style_button2, 13);
                }


                // On page 2 the third tab is marked active.
                if (playType != 3) {
                    input11.setBackground(getResources().getDrawable(R.drawable.bt_text_1_e_off));
                    input12.setBackground(getResources().getDrawable(R.drawable.bt_text_2_e_off));
                    input13.setBackground(getResources().getDrawable(R.drawable.bt_text_3_e));
                    input14.setBackground(getResources().getDrawable(R.drawable.bt_text_4_e_off));

                    arinput11.setVisibility(View.INVISIBLE);
                    arinput12.setVisibility(View.INVISIBLE);
                    arinput13.setVisibility(View.VISIBLE);
                } else {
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

                // The greeting page is rebuilt each visit and refilled from greetings, which is
                // saved when this page is left.
                contentViewer.removeAllViews();
                inflater.inflate(R.layout.activity_room_info7, contentViewer, true);


                inputgreetings = (EditText) findViewById(R.id.greetings);
                inputgreetings.setFilters(new InputFilter[]{textFilter});
                inputgreetings.setText(greetings);

                treasuretitle.setImageResource(R.drawable.option_en);

                // On this page no step arrow is shown for modes other than 3, while team play
                // shows its fourth arrow.
                if (playType != 3) {
                    input11.setBackground(getResources().getDrawable(R.drawable.bt_text_1_e_off));
                    input12.setBackground(getResources().getDrawable(R.drawable.bt_text_2_e_off));
                    input13.setBackground(getResources().getDrawable(R.drawable.bt_text_3_e_off));
                    input14.setBackground(getResources().getDrawable(R.drawable.bt_text_4_e));

                    arinput11.setVisibility(View.INVISIBLE);
                    arinput12.setVisibility(View.INVISIBLE);
                    arinput13.setVisibility(View.INVISIBLE);
                } else {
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
