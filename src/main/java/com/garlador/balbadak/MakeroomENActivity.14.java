package com.garlador.balbadak;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import java.util.ArrayList;

/**
 * Multi-page room creation screen with an English layout. Page state lives in pageNUM and the
 * data_* fields, because each page's widgets are discarded when the next page is inflated. The map
 * and location callbacks it implements back the mission-point page.
 */
public class MakeroomENActivity extends Activity
        implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, OnMapReadyCallback,
        LocationListener, GoogleMap.OnMapClickListener, GoogleMap.OnMarkerClickListener {
    /**
     * 1 means booking data has yet to be copied into the treasure fields, and 2 means it already
     * has been.
     */
    int bookingcheck2;
    InputFilter textFilter;
    Intent intentSelect;
    /**
     * Current wizard page: 0 to 3, or 0 to 4 in team play (playType 3).
     */
    int pageNUM = 0;
    int playType, playTime, distance, teamNum, roomNum;
    int master;
    /**
     * Mission type 1 to 5, checked as mtype1 to mtype5 when a mission is restored.
     */
    int missiontype = 1;
    int markercount;
    int missionCount;
    int ptsNUM;
    Data_Room booking_data;

    Bitmap changehint = null;
    Bitmap changemarker1 = null;
    Bitmap changemarker2 = null;
    Bitmap changemarker3 = null;

    /**
     * Map tap mode: 0 none, 1 add, 2 delete. At 3 or more, delete mode is refused.
     */
    int add_dell;
    boolean mission_ing;
    int ticket;
    boolean tutorial;
    /**
     * Tutorial step. The handlers here move it 0 to 1, 2 to 10, 11 to 3, and 4 or 6 to 5.
     */
    int tutorialnum;
    GoogleMap map;
    ImageView markerimg;
    ImageView markerimg2;
    ImageView treasuretitle;
    ImageView hintimg, imgright, imgleft;
    LinearLayout contentViewer;
    LinearLayout roomdatalayout;
    LinearLayout teamView;
    LinearLayout roomView;
    LinearLayout makeinfo01, makeinfo02;
    LinearLayout ranktreasure, rank3, rank4;
    ArrayList<EditText> treasurelist = new ArrayList<EditText>();
    /**
     * One treasure name per rank, indexed by rank minus one. It must hold at least as many entries
     * as data_people.
     */
    String[] temptext2;
    LayoutInflater inflater;
    ArrayList<EditText> umissioncho = new ArrayList<EditText>();
    RadioGroup playStyle;
    RadioGroup mtype;
    RadioGroup play_Time;
    RadioGroup missionDistance;
    RadioGroup team_Num;
    RadioGroup room_Num;
    Button nextButton, makeButton, makeButton2, backButton, addButton, dellButton, helpButton;
    // input
    Button input11, input12, input13, input14, arinput11, arinput12, arinput13;
    Button input21, input22, input23, input24, input25, arinput21, arinput22, arinput23, arinput24;
    EditText roomName, roomPW, roomPeople, treasure1, treasure2, treasure3, treasure4, treasure5, count1, count2, count3,
            count4, count5;
    EditText inputgreetings, inputteam1, inputteam2, inputteam3, inputteam4;
    /**
     * These copies keep entered values across page rebuilds. They start empty so that setText and
     * equals work before anything is typed.
     */
    String data_name = "", data_pw = "", data_people = "";
    String data_treasure1 = "", data_treasure2 = "", data_treasure3 = "", data_treasure4 = "", data_treasure5 = "";
    String data_count1 = "", data_count2 = "", data_count3 = "", data_count4 = "", data_count5 = "";
    String demobooking1 = "", demobooking2 = "", demobooking3 = "";
    private ArrayList<Data_MissionPoint> missionPoints = new ArrayList<Data_MissionPoint>();
    // mission input
    EditText question, answer;
    int umissionnum;
    String umissionGPS1, umissionGPS2;
    String umissionquestion, umissionanswer;
    String umissioncho1, umissioncho2, umissioncho3, umissioncho4;
    String imghintpath = "", imgmarkerpath1 = "", imgmarkerpath2 = "", imgmarkerpath3 = "";
    String greetings = "", teamname1 = "", teamname2 = "", teamname3 = "", teamname4 = "";
    // ServerConnect
    ServerConnect sc;


    /**
     * Rebinds every view and listener for the current state, then draws either the open mission or
     * the current wizard page. It can be called again at any time. Each call replaces all
     * listeners and rebuilds the page content from the saved fields.
     */
    public void screenchange() {
        //-------------- Basic --------------
        contentViewer = (LinearLayout) findViewById(R.id.makeroomdata);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //-------------- Buttons --------------
        roomdatalayout = (LinearLayout) findViewById(R.id.makeroomdata);
        nextButton = (Button) findViewById(R.id.next);
        makeButton = (Button) findViewById(R.id.makeroomBTN);
        helpButton = (Button) findViewById(R.id.helpBTN);
        backButton = (Button) findViewById(R.id.back);
        addButton = (Button) findViewById(R.id.add);
        dellButton = (Button) findViewById(R.id.dell);
        makeinfo01 = (LinearLayout) findViewById(R.id.makeinfo01);
        input11 = (Button) findViewById(R.id.ainput01);
        input12 = (Button) findViewById(R.id.ainput02);
        input13 = (Button) findViewById(R.id.ainput03);
        input14 = (Button) findViewById(R.id.ainput04);
        arinput11 = (Button) findViewById(R.id.arinput01);
        arinput12 = (Button) findViewById(R.id.arinput02);
        arinput13 = (Button) findViewById(R.id.arinput03);
        makeinfo02 = (LinearLayout) findViewById(R.id.makeinfo02);
        input21 = (Button) findViewById(R.id.input01);
        input22 = (Button) findViewById(R.id.input02);
        input23 = (Button) findViewById(R.id.input03);
        input24 = (Button) findViewById(R.id.input04);
        input25 = (Button) findViewById(R.id.input05);
        arinput21 = (Button) findViewById(R.id.rinput01);
        arinput22 = (Button) findViewById(R.id.rinput02);
        arinput23 = (Button) findViewById(R.id.rinput03);
        arinput24 = (Button) findViewById(R.id.rinput04);
        // Team play uses its own step indicator row with a fifth step for team names. Other play
        // types use the four-step row. Only the row for the current mode is shown.
        if (playType != 3) {
            makeinfo01.setVisibility(View.VISIBLE);
            makeinfo02.setVisibility(View.INVISIBLE);
            // The highlighted step and arrow follow pageNUM. The last page of each row shows no
            // arrow. A pageNUM outside the row's range leaves the indicator unchanged.
            switch (pageNUM) {
                case 0:
                    input11.setBackground(getResources().getDrawable(R.drawable.bt_text_1_e));
                    input12.setBackground(getResources().getDrawable(R.drawable.bt_text_2_e_off));
                    input13.setBackground(getResources().getDrawable(R.drawable.bt_text_3_e_off));
                    input14.setBackground(getResources().getDrawable(R.drawable.bt_text_4_e_off));
                    arinput11.setVisibility(View.VISIBLE);
                    arinput12.setVisibility(View.INVISIBLE);
                    arinput13.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    input11.setBackground(getResources().getDrawable(R.drawable.bt_text_1_e_off));
                    input12.setBackground(getResources().getDrawable(R.drawable.bt_text_2_e));
                    input13.setBackground(getResources().getDrawable(R.drawable.bt_text_3_e_off));
                    input14.setBackground(getResources().getDrawable(R.drawable.bt_text_4_e_off));
                    arinput11.setVisibility(View.INVISIBLE);
                    arinput12.setVisibility(View.VISIBLE);
                    arinput13.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    input11.setBackground(getResources().getDrawable(R.drawable.bt_text_1_e_off));
                    input12.setBackground(getResources().getDrawable(R.drawable.bt_text_2_e_off));
                    input13.setBackground(getResources().getDrawable(R.drawable.bt_text_3_e));
                    input14.setBackground(getResources().getDrawable(R.drawable.bt_text_4_e_off));
                    arinput11.setVisibility(View.INVISIBLE);
                    arinput12.setVisibility(View.INVISIBLE);
                    arinput13.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    input11.setBackground(getResources().getDrawable(R.drawable.bt_text_1_e_off));
                    input12.setBackground(getResources().getDrawable(R.drawable.bt_text_2_e_off));
                    input13.setBackground(getResources().getDrawable(R.drawable.bt_text_3_e_off));
                    input14.setBackground(getResources().getDrawable(R.drawable.bt_text_4_e));
                    arinput11.setVisibility(View.INVISIBLE);
                    arinput12.setVisibility(View.INVISIBLE);
                    arinput13.setVisibility(View.INVISIBLE);
                    break;
            }
        } else {
            makeinfo01.setVisibility(View.INVISIBLE);
            makeinfo02.setVisibility(View.VISIBLE);
            switch (pageNUM) {
                case 0:
                    input21.setBackground(getResources().getDrawable(R.drawable.bt_text_1_e));
                    input22.setBackground(getResources().getDrawable(R.drawable.bt_text_2_e_off));
                    input23.setBackground(getResources().getDrawable(R.drawable.bt_text_3_e_off));
                    input24.setBackground(getResources().getDrawable(R.drawable.bt_text_4_e_off));
                    input25.setBackground(getResources().getDrawable(R.drawable.bt_text_9_e_off));
                    arinput21.setVisibility(View.VISIBLE);
                    arinput22.setVisibility(View.INVISIBLE);
                    arinput23.setVisibility(View.INVISIBLE);
                    arinput24.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    input21.setBackground(getResources().getDrawable(R.drawable.bt_text_1_e_off));
                    input22.setBackground(getResources().getDrawable(R.drawable.bt_text_2_e));
                    input23.setBackground(getResources().getDrawable(R.drawable.bt_text_3_e_off));
                    input24.setBackground(getResources().getDrawable(R.drawable.bt_text_4_e_off));
                    input25.setBackground(getResources().getDrawable(R.drawable.bt_text_9_e_off));
                    arinput21.setVisibility(View.INVISIBLE);
                    arinput22.setVisibility(View.VISIBLE);
                    arinput23.setVisibility(View.INVISIBLE);
                    arinput24.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    input21.setBackground(getResources().getDrawable(R.drawable.bt_text_1_e_off));
                    input22.setBackground(getResources().getDrawable(R.drawable.bt_text_2_e_off));
                    input23.setBackground(getResources().getDrawable(R.drawable.bt_text_3_e));
                    input24.setBackground(getResources().getDrawable(R.drawable.bt_text_4_e_off));
                    input25.setBackground(getResources().getDrawable(R.drawable.bt_text_9_e_off));
                    arinput21.setVisibility(View.INVISIBLE);
                    arinput22.setVisibility(View.INVISIBLE);
                    arinput23.setVisibility(View.VISIBLE);
                    arinput24.setVisibility(View.INVISIBLE);
                    break;
                case 3:
                    input21.setBackground(getResources().getDrawable(R.drawable.bt_text_1_e_off));
                    input22.setBackground(getResources().getDrawable(R.drawable.bt_text_2_e_off));
                    input23.setBackground(getResources().getDrawable(R.drawable.bt_text_3_e_off));
                    input24.setBackground(getResources().getDrawable(R.drawable.bt_text_4_e));
                    input25.setBackground(getResources().getDrawable(R.drawable.bt_text_9_e_off));
                    arinput21.setVisibility(View.INVISIBLE);
                    arinput22.setVisibility(View.INVISIBLE);
                    arinput23.setVisibility(View.INVISIBLE);
                    arinput24.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    input21.setBackground(getResources().getDrawable(R.drawable.bt_text_1_e_off));
                    input22.setBackground(getResources().getDrawable(R.drawable.bt_text_2_e_off));
                    input23.setBackground(getResources().getDrawable(R.drawable.bt_text_3_e_off));
                    input24.setBackground(getResources().getDrawable(R.drawable.bt_text_4_e_off));
                    input25.setBackground(getResources().getDrawable(R.drawable.bt_text_9_e));
                    arinput21.setVisibility(View.INVISIBLE);
                    arinput22.setVisibility(View.INVISIBLE);
                    arinput23.setVisibility(View.INVISIBLE);
                    arinput24.setVisibility(View.INVISIBLE);
                    break;
            }
        }
        imgright = (ImageView) findViewById(R.id.right);
        imgleft = (ImageView) findViewById(R.id.left);
        // Each touch listener only swaps in the pressed image and returns false, so the click
        // listener still runs and restores the normal image.
        nextButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                nextButton.setBackground(getResources().getDrawable(R.drawable.reposition_2_en));
                return false;
            }
        });
        nextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // This is captured before map.clear and setmissionpoint run. The mission list is
                // rebuilt only when the user is on page 1 and markercount was 0 at the moment of
                // the press, not after redrawing.
                boolean changeposition = false;
                if (pageNUM == 1) {
                    if (markercount == 0) {
                        changeposition = true;
                    }
                }

                nextButton.setBackground(getResources().getDrawable(R.drawable.reposition_1_en));
                // All markers are removed before the points are redrawn, so each press shows only
                // the new set. map must already be assigned, or this call throws
                // NullPointerException.
                map.clear();
                if (tutorial == false) {
                    // The server is asked for new points only when ptsNUM is positive. Otherwise
                    // setmissionpoint works from whatever missionPoints already holds. For
                    // example, ptsNUM 5 and missionCount 10 give
                    // "?select=servicezone_gps&ptsnum=5&pointnum=10".
                    if (ptsNUM > 0) {
                        String parameters = "?select=servicezone_gps&ptsnum=" + ptsNUM + "&pointnum=" + missionCount;
                        // The whole list is replaced by the returned one, so any points added or
                        // deleted by hand before this press are discarded.
                        missionPoints = sc.getMissionPoint("BA_MAKEROOM.php", parameters);
                    }
                    setmissionpoint();
                } else {
                    // The first reposition press in the tutorial moves from step 0 to step 1 and
                    // hides the left hint arrow.
                    if (tutorialnum == 0) {
                        tutorialnum = 1;
                        nextButton.setBackground(getResources().getDrawable(R.drawable.reposition_1_en));
                        imgleft.setVisibility(View.INVISIBLE);
                    }
                    setmissionpoint2();
                    // This is tested after setmissionpoint2 runs, so the dialog appears on the
                    // first press (0 becomes 1) and on every later press while the step is still
                    // 1.
                    if (tutorialnum == 1) {
                        String demoplay1 = getString(R.string.makeroom_demoplay1);
                        viewCustomDialog(0, demoplay1, getString(R.string.ok), "", R.layout.dialog_custom6,
                                R.drawable.style_button2, 12);
                    }
                }

                // Reset to 0 so the next map tap neither adds nor deletes. 1 selects add and 2
                // selects delete. Both button images return to their unpressed state.
                add_dell = 0;
                addButton.setBackground(getResources().getDrawable(R.drawable.addposition_1_en));
                dellButton.setBackground(getResources().getDrawable(R.drawable.deleteposition_1_en));

                // Runs after the add/delete mode reset, so the rebuilt list starts with no mode
                // selected.
                if (changeposition == true) {
                    settingmissionlist();
                }
            }
        });
        addButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                addButton.setBackground(getResources().getDrawable(R.drawable.addposition_2_en));

                return false;
            }
        });
        addButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                addButton.setBackground(getResources().getDrawable(R.drawable.addposition_2_en));

                add_dell = 1;
                dellButton.setBackground(getResources().getDrawable(R.drawable.deleteposition_1_en));
            }
        });
        dellButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dellButton.setBackground(getResources().getDrawable(R.drawable.deleteposition_2_en));

                return false;
            }
        });
        dellButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dellButton.setBackground(getResources().getDrawable(R.drawable.deleteposition_2_en));
                // Delete mode is entered only while add_dell is below 3. At 3 or more, delete
                // stays off, the button image is reset and the demoplay2 message is shown instead.
                if (add_dell < 3) {
                    add_dell = 2;
                    addButton.setBackground(getResources().getDrawable(R.drawable.addposition_1_en));
                } else {
                    dellButton.setBackground(getResources().getDrawable(R.drawable.deleteposition_1_en));
                    String demoplay2 = getString(R.string.makeroom_demoplay2);
                    viewCustomDialog(0, demoplay2, getString(R.string.ok), "", R.layout.dialog_custom6,
                            R.drawable.style_button2, 30);
                }
            }
        });
        makeButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                makeButton.setBackground(getResources().getDrawable(R.drawable.next_2));
                return false;
            }
        });
        //  → 방만들기1 : 다음페이지 →
        makeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                makeButton.setBackground(getResources().getDrawable(R.drawable.next_1));

                // The content area's weight is forced back to 1.0 on every page change. Other code
                // can alter this weight, and each page expects the content area to take its full
                // share.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) roomdatalayout.getLayoutParams();
                layoutParams.weight = 1.0f;
                roomdatalayout.setLayoutParams(layoutParams);

                // Wizard pages: 0 room info, 1 mission points, 2 treasures, 3 greetings, 4 team
                // names (team play only). Each case validates or saves the current page, then sets
                // pageNUM and builds the next one.
                switch (pageNUM) {
                    case 0:
                        // At tutorial step 0 the Next button only shows the demoplay3 hint.
                        // Nothing is read from the form and the page stays at 0.
                        if (tutorial == true && tutorialnum == 0) {
                            String demoplay3 = getString(R.string.makeroom_demoplay3);
                            viewCustomDialog(0, demoplay3, getString(R.string.ok), "", R.layout.dialog_custom6,
                                    R.drawable.style_button2, 11);

                        } else {
                            // Only the name is trimmed. The password and people count are kept
                            // exactly as typed.
                            data_name = roomName.getText().toString().trim();
                            data_pw = roomPW.getText().toString();
                            data_people = roomPeople.getText().toString();
                            if (tutorial == false) {
                                // data_people must hold a decimal integer here. An empty or
                                // non-numeric People field makes Integer.parseInt throw
                                // NumberFormatException, and nothing here catches it, so the page
                                // never advances. In tutorial mode this parse is skipped entirely.
                                int temppeople = Integer.parseInt(data_people);
                                // Room creation needs one ticket per person. For example, ticket 5
                                // with 6 people shows the insufficient-ticket dialog, while 6
                                // people with 6 tickets passes.
                                if (ticket < temppeople) {
                                    String temp1 = "Insufficient Ticket\n\n" + "There are not enough tickets.\n"
                                            + "Tickets are consumed by the number of people. \n";

                                    viewCustomDialog(0, temp1, getString(R.string.ok), getString(R.string.main_buyticket),
                                            R.layout.dialog_custom,
                                            R.drawable.style_button2, 23);
                                    // This break leaves the outer switch on pageNUM, not just the
                                    // if. pageNUM stays 0, so the user remains on the first page
                                    // with the entered values already copied into data_name,
                                    // data_pw and data_people.
                                    break;
                                }
                                // Team play needs at least one person per team. For example,
                                // teamNum 4 with 3 people is refused, and 4 with 4 passes. The
                                // check runs after the ticket check, so a shortage of tickets is
                                // reported first.
                                if (playType == 3 && teamNum > temppeople) {
                                    viewCustomDialog(0,
                                            "Lack of people\n\nFewer people than the number of teams\nPlease adjust the number of teams or the number of people.",
                                            getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 32);
                                    break;
                                }
                            }
                            // pageNUM is set to 1 before settingmissionlist runs, so that method
                            // sees the new page.
                            pageNUM = 1;
                            makeButton2.setVisibility(View.VISIBLE);
                            settingmissionlist();
                            // Tutorial step 2 advances to 10 here. The right hint arrow is hidden
                            // and the demoplay12 message is shown.
                            if (tutorialnum == 2) {
                                tutorialnum = 10;
                                makeButton.setBackground(getResources().getDrawable(R.drawable.next_1));
                                imgright.setVisibility(View.INVISIBLE);
                                String demoplay12 = getString(R.string.makeroom_demoplay12);
                                viewCustomDialog(0, demoplay12, getString(R.string.ok), "", R.layout.dialog_custom6,
                                        R.drawable.style_button2, 31);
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
                        }
                        break;
                    case 1:
                        // Page 1 to 2: the mission-point content is replaced by a treasure form
                        // that depends on playType. 1 gives five named treasures with counts, 2
                        // gives one row per rank, and 3 gives four team treasures.
                        pageNUM = 2;
                        makeButton2.setVisibility(View.VISIBLE);
                        contentViewer.removeAllViews();
                        switch (playType) {
                            case 1:
                                inflater.inflate(R.layout.activity_room_info3, contentViewer, true);
                                // treasuretitle is not looked up in this method. It must already
                                // be bound before any page change, or this line throws
                                // NullPointerException.
                                treasuretitle.setImageResource(R.drawable.treasure_en);
                                // The lookups must follow the inflate. Earlier references pointed
                                // at views that removeAllViews has just discarded.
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
                                // Only the treasure names get textFilter. The count fields keep
                                // whatever filters the layout gives them.
                                treasure1.setFilters(new InputFilter[]{textFilter});
                                treasure2.setFilters(new InputFilter[]{textFilter});
                                treasure3.setFilters(new InputFilter[]{textFilter});
                                treasure4.setFilters(new InputFilter[]{textFilter});
                                treasure5.setFilters(new InputFilter[]{textFilter});
                                if (tutorial == true) {
                                    // Tutorial defaults are filled in only while the first
                                    // treasure is still empty. Returning to this page after typing
                                    // keeps the user's text. demobooking1 to demobooking3, when
                                    // non-empty, replace the first three default names, and every
                                    // count starts at "1".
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
                                    // Booking data is copied only once. bookingcheck2 goes from 1
                                    // to 2, so later visits to this page keep the user's edits
                                    // instead of reloading the booking.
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
                                // When the keyboard action fires, a count above 100 is clamped to
                                // "100" and a dialog is shown. For example, 150 becomes 100, and
                                // 100 itself is left alone. An empty field is skipped. A value
                                // outside int range makes parseInt throw before the clamp.
                                // Returning false lets the default editor action still run.
                                count1.setOnEditorActionListener(new OnEditorActionListener() {

                                    @Override
                                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                        String tempstring = count1.getText().toString();
                                        if (!tempstring.equals("")) {
                                            int tempcount = Integer.parseInt(tempstring);
                                            if (tempcount > 100) {
                                                count1.setText("100");
                                                String makeroom_maxpoint = getString(R.string.makeroom_maxpoint);
                                                viewCustomDialog(0, makeroom_maxpoint, getString(R.string.ok), "",
                                                        R.layout.dialog_custom2, R.drawable.style_button2, 8);
                                            }
                                        }
                                        return false;
                                    }
                                });
                                count2.setOnEditorActionListener(new OnEditorActionListener() {

                                    @Override
                                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                        String tempstring = count2.getText().toString();
                                        if (!tempstring.equals("")) {
                                            int tempcount = Integer.parseInt(tempstring);
                                            if (tempcount > 100) {
                                                count2.setText("100");
                                                String makeroom_maxpoint = getString(R.string.makeroom_maxpoint);
                                                viewCustomDialog(0, makeroom_maxpoint, getString(R.string.ok), "",
                                                        R.layout.dialog_custom2, R.drawable.style_button2, 8);
                                            }
                                        }
                                        return false;
                                    }
                                });
                                count3.setOnEditorActionListener(new OnEditorActionListener() {

                                    @Override
                                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                        String tempstring = count3.getText().toString();
                                        if (!tempstring.equals("")) {
                                            int tempcount = Integer.parseInt(tempstring);
                                            if (tempcount > 100) {
                                                count3.setText("100");
                                                String makeroom_maxpoint = getString(R.string.makeroom_maxpoint);
                                                viewCustomDialog(0, makeroom_maxpoint, getString(R.string.ok), "",
                                                        R.layout.dialog_custom2, R.drawable.style_button2, 8);
                                            }
                                        }
                                        return false;
                                    }
                                });
                                count4.setOnEditorActionListener(new OnEditorActionListener() {

                                    @Override
                                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                        String tempstring = count4.getText().toString();
                                        if (!tempstring.equals("")) {
                                            int tempcount = Integer.parseInt(tempstring);
                                            if (tempcount > 100) {
                                                count4.setText("100");
                                                String makeroom_maxpoint = getString(R.string.makeroom_maxpoint);
                                                viewCustomDialog(0, makeroom_maxpoint, getString(R.string.ok), "",
                                                        R.layout.dialog_custom2, R.drawable.style_button2, 8);
                                            }
                                        }
                                        return false;
                                    }
                                });
                                count5.setOnEditorActionListener(new OnEditorActionListener() {

                                    @Override
                                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                        String tempstring = count5.getText().toString();
                                        if (!tempstring.equals("")) {
                                            int tempcount = Integer.parseInt(tempstring);
                                            if (tempcount > 100) {
                                                count5.setText("100");
                                                String makeroom_maxpoint = getString(R.string.makeroom_maxpoint);
                                                viewCustomDialog(0, makeroom_maxpoint, getString(R.string.ok), "",
                                                        R.layout.dialog_custom2, R.drawable.style_button2, 8);
                                            }
                                        }
                                        return false;
                                    }
                                });
                                break;
                            case 2:
                                // The list is cleared before the rows are rebuilt, so index i
                                // always matches rank i+1 and temptext2[i].
                                treasurelist.clear();
                                inflater.inflate(R.layout.activity_room_info4, contentViewer, true);
                                treasuretitle.setImageResource(R.drawable.treasure_en);

                                // One treasure row is built per person, so data_people must parse
                                // as an integer. temptext2 must have at least that many entries,
                                // or temptext2[i] below throws ArrayIndexOutOfBoundsException.
                                int ranknum = Integer.parseInt(data_people);
                                // Sizes are given in dp and converted to pixels with the screen
                                // density. At density 2.0, the 40dp row is 80px, the 30dp fields
                                // are 60px and the 10dp margins are 20px.
                                final float scale = getResources().getDisplayMetrics().density;
                                ranktreasure = (LinearLayout) findViewById(R.id.ranktreasure);

                                int dp, dp2;
                                LinearLayout.LayoutParams params;
                                LinearLayout test = null;
                                for (int i = 0; i < ranknum; i++) {
                                    // 모두감싸는 레이아웃
                                    dp = Math.round(40 * scale);
                                    params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp);
                                    test = new LinearLayout(inflater.getContext());
                                    test.setLayoutParams(params);
                                    test.setGravity(Gravity.CENTER);
                                    test.setOrientation(LinearLayout.HORIZONTAL);
                                    dp2 = Math.round(30 * scale);
                                    // 텍스트부분
                                    TextView texttv = new TextView(inflater.getContext());
                                    params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, dp2);
                                    params.setMargins(Math.round(10 * scale), 0, 0, 0);

                                    texttv.setLayoutParams(params);
                                    texttv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                                    // Labels count from 1, for example the first row is "1"
                                    // followed by the start_rank string and ":".
                                    texttv.setText((i + 1) + getString(R.string.start_rank) + ":");
                                    texttv.setTextColor(0xFF6B4515);
                                    texttv.setTextSize(20);
                                    texttv.setPaintFlags(Paint.FAKE_BOLD_TEXT_FLAG);

                                    // 입력창 부분
                                    dp2 = Math.round(30 * scale);
                                    EditText etv = new EditText(inflater.getContext());
                                    params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, dp2);
                                    params.setMargins(Math.round(10 * scale), 0, Math.round(10 * scale), 0);
                                    // Weight 1 lets the input take all width left over after the
                                    // rank label.
                                    params.weight = 1;
                                    etv.setLayoutParams(params);
                                    etv.setGravity(Gravity.CENTER);
                                    etv.setEms(10);
                                    etv.setHint(getString(R.string.makeroom_settresure));
                                    etv.setImeOptions(EditorInfo.IME_ACTION_DONE);
                                    etv.setInputType(96);
                                    etv.setBackgroundResource(R.drawable.style_edittext);
                                    etv.setPadding(0, 10, 0, 0);
                                    etv.setText(temptext2[i]);
                                    etv.setFilters(new InputFilter[]{textFilter});
                                    // Because the list was cleared, add(i, ...) appends in order
                                    // and never shifts an existing entry.
                                    treasurelist.add(i, etv);

                                    test.addView(texttv);
                                    test.addView(etv);
                                    ranktreasure.addView(test);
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
                                if (tutorial == false) {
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
                                // Rows 3 and 4 are shown for three and four teams. A teamNum
                                // outside 2 to 4 leaves their visibility as the layout inflates
                                // it.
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
                        // Only tutorial step 11 advances here (to 3). The demoplay4 message is
                        // shown and the right hint arrow is hidden.
                        if (tutorialnum == 11) {
                            tutorialnum = 3;
                            makeButton.setBackground(getResources().getDrawable(R.drawable.next_1));
                            imgright.setVisibility(View.INVISIBLE);
                            String demoplay = getString(R.string.makeroom_demoplay4);
                            viewCustomDialog(0, demoplay, getString(R.string.ok), "", R.layout.dialog_custom6,
                                    R.drawable.style_button2, 13);
                        }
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
                    // Page 2 to 3: the typed treasure values must be copied into the data_* fields
                    // and temptext2 before removeAllViews below. Once the views are removed the
                    // EditText fields point at detached widgets, and re-entering page 2
                    // repopulates only from these copies.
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
                                // Rank treasures are copied back by index. temptext2 must be at
                                // least as long as treasurelist.
                                int rankitem = treasurelist.size();
                                for (int i = 0; i < rankitem; i++) {
                                    temptext2[i] = treasurelist.get(i).getText().toString();

                                }
                                break;
                            // Team play has only four treasure fields, so data_treasure5 keeps its
                            // earlier value.
                            case 3:
                                data_treasure1 = treasure1.getText().toString();
                                data_treasure2 = treasure2.getText().toString();
                                data_treasure3 = treasure3.getText().toString();
                                data_treasure4 = treasure4.getText().toString();
                                break;
                        }
                        // pageNUM is changed only after the treasures are saved. The switch above
                        // reads the widgets of the page that is being left.
                        pageNUM = 3;
                        contentViewer.removeAllViews();

                        inflater.inflate(R.layout.activity_room_info7, contentViewer, true);
                        inputgreetings = (EditText) findViewById(R.id.greetings);
                        inputgreetings.setFilters(new InputFilter[]{textFilter});
                        inputgreetings.setText(greetings);
                        treasuretitle.setImageResource(R.drawable.option_en);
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
                    case 3:
                        // Greetings are saved on every exit from page 3, before both the team-name
                        // page and makeroomCheck. A later rebuild of page 3 restores the text from
                        // this field.
                        greetings = inputgreetings.getText().toString();
                        // Only team play (playType 3) has a fifth page for team names. The other
                        // play types submit straight from page 3 through makeroomCheck.
                        if (playType == 3) {
                            pageNUM = 4;
                            contentViewer.removeAllViews();
                            inflater.inflate(R.layout.activity_room_info8, contentViewer, true);
                            treasuretitle.setImageResource(R.drawable.option_en);
                            inputteam1 = (EditText) findViewById(R.id.team1);
                            inputteam2 = (EditText) findViewById(R.id.team2);
                            inputteam3 = (EditText) findViewById(R.id.team3);
                            inputteam4 = (EditText) findViewById(R.id.team4);
                            inputteam1.setFilters(new InputFilter[]{textFilter});
                            inputteam2.setFilters(new InputFilter[]{textFilter});
                            inputteam3.setFilters(new InputFilter[]{textFilter});
                            inputteam4.setFilters(new InputFilter[]{textFilter});
                            inputteam1.setText(teamname1);
                            inputteam2.setText(teamname2);
                            inputteam3.setText(teamname3);
                            inputteam4.setText(teamname4);
                            rank3 = (LinearLayout) findViewById(R.id.rank3);
                            rank4 = (LinearLayout) findViewById(R.id.rank4);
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
                                input24.setBackground(getResources().getDrawable(R.drawable.bt_text_4_e_off));
                                input25.setBackground(getResources().getDrawable(R.drawable.bt_text_9_e));
                                arinput21.setVisibility(View.INVISIBLE);
                                arinput22.setVisibility(View.INVISIBLE);
                                arinput23.setVisibility(View.INVISIBLE);
                                arinput24.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            // Tutorial steps 4 and 6 both move to 5 before the room is checked,
                            // and the right hint arrow is hidden.
                            if (tutorialnum == 4 || tutorialnum == 6) {
                                tutorialnum = 5;
                                makeButton.setBackground(getResources().getDrawable(R.drawable.next_1));
                                imgright.setVisibility(View.INVISIBLE);
                            }
                            makeroomCheck();
                        }
                        break;
                    case 4:
                        if (tutorialnum == 4 || tutorialnum == 6) {
                            tutorialnum = 5;
                            makeButton.setBackground(getResources().getDrawable(R.drawable.next_1));
                            imgright.setVisibility(View.INVISIBLE);
                        }
                        makeroomCheck();
                        break;
                }
            }
        });
        // makeButton2 is looked up after makeButton's click handler is attached. That handler
        // reads the field only when clicked, so by then it is set. It is hidden on page 0 because
        // there is no earlier page.
        makeButton2 = (Button) findViewById(R.id.makeroomBTN2);
        if (pageNUM == 0) {
            makeButton2.setVisibility(View.INVISIBLE);
        }
        makeButton2.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                makeButton2.setBackground(getResources().getDrawable(R.drawable.before_2));

                return false;
            }
        });
        makeButton2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                makeButton2.setBackground(getResources().getDrawable(R.drawable.before_1));

                // As in the Next handler, the content weight is reset to 1.0 before going back a
                // page.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) roomdatalayout.getLayoutParams();
                params.weight = 1.0f;
                roomdatalayout.setLayoutParams(params);

                // chagePage handles moving back. This handler only restores the button image and
                // the layout weight first.
                chagePage();
            }
        });
        // The help button is offered only in tutorial mode.
        if (tutorial == true) {
            helpButton.setVisibility(View.VISIBLE);
        } else {
            helpButton.setVisibility(View.INVISIBLE);
        }
        helpButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                helpButton.setBackground(getResources().getDrawable(R.drawable.top_help_2_en));

                return false;
            }
        });
        helpButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                helpButton.setBackground(getResources().getDrawable(R.drawable.top_help_1_en));

                // Help text depends on the tutorial step. Steps without a case (such as 1, 3, 5 or
                // 10) show nothing.
                switch (tutorialnum) {
                    case 0:
                        String demoplay5 = getString(R.string.makeroom_demoplay5);
                        viewCustomDialog(0, demoplay5, getString(R.string.ok), "", R.layout.dialog_custom6,
                                R.drawable.style_button2, 30);
                        break;
                    case 2:
                        String demoplay1 = getString(R.string.makeroom_demoplay1);
                        viewCustomDialog(0, demoplay1, getString(R.string.ok), "", R.layout.dialog_custom6,
                                R.drawable.style_button2, 30);
                        break;
                    case 4:
                        String demoplay4 = getString(R.string.makeroom_demoplay4);
                        viewCustomDialog(0, demoplay4, getString(R.string.ok), "", R.layout.dialog_custom6,
                                R.drawable.style_button2, 30);
                        break;
                    case 6:
                        String demoplay6 = getString(R.string.makeroom_demoplay6);
                        viewCustomDialog(0, demoplay6, getString(R.string.ok), "", R.layout.dialog_custom6,
                                R.drawable.style_button2, 30);
                        break;
                    case 11:
                        String demoplay12 = getString(R.string.makeroom_demoplay12);
                        viewCustomDialog(0, demoplay12, getString(R.string.ok), "", R.layout.dialog_custom6,
                                R.drawable.style_button2, 30);
                        break;
                }
            }
        });
        //	Select_Region Activity
        backButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                backButton.setBackground(getResources().getDrawable(R.drawable.top_back_2_en));

                return false;
            }
        });
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                backButton.setBackground(getResources().getDrawable(R.drawable.top_back_1_en));

                // Back opens region selection and finishes this activity. All values entered on
                // any page are dropped with it.
                intentSelect = new Intent(MakeroomENActivity.this, SelectRegionENActivity.class);
                startActivity(intentSelect);
                finish();
            }
        });

        //-------------- RoomCreation --------------
        if (mission_ing == true) {
            changemission(umissionnum, umissionGPS1, umissionGPS2);
            switch (missiontype) {
                case 1:
                    mtype.check(R.id.mtype1);
                    break;
                case 2:
                    mtype.check(R.id.mtype2);
                    question.setText(umissionquestion);
                    answer.setText(umissionanswer);
                    // A stored image is shown only when its path is non-empty. The bitmap is taken
                    // from the matching changehint or changemarker field.
                    if (!imghintpath.equals("")) {
                        hintimg.setImageBitmap(changehint);
                    }
                    if (!imgmarkerpath1.equals("")) {
                        markerimg.setImageBitmap(changemarker1);
                    }
                    if (!imgmarkerpath2.equals("")) {
                        markerimg2.setImageBitmap(changemarker2);
                    }
                    if (!imgmarkerpath3.equals("")) {
                        markerimg.setImageBitmap(changemarker3);
                    }
                    break;
                case 3:
                    mtype.check(R.id.mtype3);
                    question.setText(umissionquestion);
                    answer.setText(umissionanswer);
                    // Multiple-choice missions need exactly four choice fields in umissioncho, at
                    // indices 0 to 3.
                    umissioncho.get(0).setText(umissioncho1);
                    umissioncho.get(1).setText(umissioncho2);
                    umissioncho.get(2).setText(umissioncho3);
                    umissioncho.get(3).setText(umissioncho4);
                    if (!imghintpath.equals("")) {
                        hintimg.setImageBitmap(changehint);
                    }
                    if (!imgmarkerpath1.equals("")) {
                        markerimg.setImageBitmap(changemarker1);
                    }
                    if (!imgmarkerpath2.equals("")) {
                        markerimg2.setImageBitmap(changemarker2);
                    }
                    if (!imgmarkerpath3.equals("")) {
                        markerimg.setImageBitmap(changemarker3);
                    }
                    break;
                case 4:
                    mtype.check(R.id.mtype4);
                    question.setText(umissionquestion);
                    if (!imghintpath.equals("")) {
                        hintimg.setImageBitmap(changehint);
                    }
                    if (!imgmarkerpath1.equals("")) {
                        markerimg.setImageBitmap(changemarker1);
                    }
                    if (!imgmarkerpath2.equals("")) {
                        markerimg2.setImageBitmap(changemarker2);
                    }
                    if (!imgmarkerpath3.equals("")) {
                        markerimg.setImageBitmap(changemarker3);
                    }
                    break;
                case 5:
                    mtype.check(R.id.mtype5);
                    question.setText(umissionquestion);
                    if (!imghintpath.equals("")) {
                        hintimg.setImageBitmap(changehint);
                    }
                    if (!imgmarkerpath1.equals("")) {
                        markerimg.setImageBitmap(changemarker1);
                    }
                    if (!imgmarkerpath2.equals("")) {
                        markerimg2.setImageBitmap(changemarker2);
                    }
                    if (!imgmarkerpath3.equals("")) {
                        markerimg.setImageBitmap(changemarker3);
                    }
                    break;
            }
        } else {
            // With no mission open, the current wizard page is rebuilt from the saved data_*
            // fields. This is how state survives a full screen rebuild.
            switch (pageNUM) {
                case 0:
                    // Page 0 starts with the team and master rows hidden. Other code may reveal
                    // them depending on the chosen options.
                    inflater.inflate(R.layout.activity_room_info_en, contentViewer, true);
                    teamView = (LinearLayout) findViewById(R.id.team);
                    teamView.setVisibility(View.INVISIBLE);
                    roomView = (LinearLayout) findViewById(R.id.master);
                    roomView.setVisibility(View.INVISIBLE);
                    if (playType != 3) {
                        input11.setBackground(getResources().getDrawable(R.drawable.bt_text_1_e));
                        input12.setBackground(getResources().getDrawable(R.drawable.bt_text_2_e_off));
                        input13.setBackground(getResources().getDrawable(R.drawable.bt_text_3_e_off));
                        input14.setBackground(getResources().getDrawable(R.drawable.bt_text_4_e_off));
                    } else {
                        input21.setBackground(getResources().getDrawable(R.drawable.bt_text_1_e));
                        input22.setBackground(getResources().getDrawable(R.drawable.bt_text_2_e_off));
                        input23.setBackground(getResources().getDrawable(R.drawable.bt_text_3_e_off));
                        input24.setBackground(getResources().getDrawable(R.drawable.bt_text_4_e_off));
                        input25.setBackground(getResources().getDrawable(R.drawable.bt_text_9_e_off));
                    }
                    // roomName, roomPW and roomPeople are used right after this call, so they must
                    // be bound by the time input_info1 returns.
                    input_info1();
                    roomName.setText(data_name);
                    roomPW.setText(data_pw);
                    roomPeople.setText(data_people);

                    // Radio choices are restored from the stored values. playType 1 to 3, playTime
                    // 30/60/90, distance 100/200/300, teamNum 2 to 4 and roomNum 1 or 2 each map
                    // to one button. Any other value leaves that group unchecked.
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
                    switch (roomNum) {
                        case 1:
                            room_Num.check(R.id.room1);
                            break;
                        case 2:
                            room_Num.check(R.id.room2);
                            break;
                    }
                    break;
                // Page 1 does not clear contentViewer here. settingmissionlist supplies that
                // page's content.
                case 1:
                    makeButton2.setVisibility(View.VISIBLE);
                    settingmissionlist();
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
                            treasure1.setFilters(new InputFilter[]{textFilter});
                            treasure2.setFilters(new InputFilter[]{textFilter});
                            treasure3.setFilters(new InputFilter[]{textFilter});
                            treasure4.setFilters(new InputFilter[]{textFilter});
                            treasure5.setFilters(new InputFilter[]{textFilter});

                            // Same tutorial default fill as when moving from page 1 to 2. It
                            // applies only while the first treasure is empty, so edits survive a
                            // rebuild.
                            if (tutorial == true) {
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
                                // Booking data is copied only on the first build of this page (1
                                // to 2), matching the forward path.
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
                            // Same clamp-to-100 rule as on the forward path: empty text is
                            // skipped, and a non-numeric or out-of-range value makes parseInt
                            // throw.
                            count1.setOnEditorActionListener(new OnEditorActionListener() {

                                @Override
                                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                    String tempstring = count1.getText().toString();
                                    if (!tempstring.equals("")) {
                                        int tempcount = Integer.parseInt(tempstring);
                                        if (tempcount > 100) {
                                            count1.setText("100");
                                            String makeroom_maxpoint = getString(R.string.makeroom_maxpoint);
                                            viewCustomDialog(0, makeroom_maxpoint, getString(R.string.ok), "",
                                                    R.layout.dialog_custom2, R.drawable.style_button2, 8);
                                        }

                                    }
                                    return false;
                                }
                            });
                            count2.setOnEditorActionListener(new OnEditorActionListener() {

                                @Override
                                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                    String tempstring = count2.getText().toString();
                                    if (!tempstring.equals("")) {
                                        int tempcount = Integer.parseInt(tempstring);
                                        if (tempcount > 100) {
                                            count2.setText("100");
                                            String makeroom_maxpoint = getString(R.string.makeroom_maxpoint);
                                            viewCustomDialog(0, makeroom_maxpoint, getString(R.string.ok), "",
                                                    R.layout.dialog_custom2, R.drawable.style_button2, 8);
                                        }
                                    }
                                    return false;
                                }
                            });
                            count3.setOnEditorActionListener(new OnEditorActionListener() {

                                @Override
                                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                    String tempstring = count3.getText().toString();
                                    if (!tempstring.equals("")) {
                                        int tempcount = Integer.parseInt(tempstring);
                                        if (tempcount > 100) {
                                            count3.setText("100");
                                            String makeroom_maxpoint = getString(R.string.makeroom_maxpoint);
                                            viewCustomDialog(0, makeroom_maxpoint, getString(R.string.ok), "",
                                                    R.layout.dialog_custom2, R.drawable.style_button2, 8);
                                        }
                                    }
                                    return false;
                                }
                            });
                            count4.setOnEditorActionListener(new OnEditorActionListener() {

                                @Override
                                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                    String tempstring = count4.getText().toString();
                                    if (!tempstring.equals("")) {
                                        int tempcount = Integer.parseInt(tempstring);
                                        if (tempcount > 100) {
                                            count4.setText("100");
                                            String makeroom_maxpoint = getString(R.string.makeroom_maxpoint);
                                            viewCustomDialog(0, makeroom_maxpoint, getString(R.string.ok), "",
                                                    R.layout.dialog_custom2, R.drawable.style_button2, 8);
                                        }
                                    }
                                    return false;
                                }
                            });
                            count5.setOnEditorActionListener(new OnEditorActionListener() {

                                @Override
                                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                    String tempstring = count5.getText().toString();
                                    if (!tempstring.equals("")) {
                                        int tempcount = Integer.parseInt(tempstring);
                                        if (tempcount > 100) {
                                            count5.setText("100");
                                            String makeroom_maxpoint = getString(R.string.makeroom_maxpoint);
                                            viewCustomDialog(0, makeroom_maxpoint, getString(R.string.ok), "",
                                                    R.layout.dialog_custom2, R.drawable.style_button2, 8);
                                        }
                                    }
                                    return false;
                                }
                            });
                            break;
                        case 2:
                            // The rank rows are rebuilt from temptext2, which must cover every
                            // person in data_people.
                            treasurelist.clear();
                            inflater.inflate(R.layout.activity_room_info4, contentViewer, true);
                            treasuretitle.setImageResource(R.drawable.treasure_en);

                            int ranknum = Integer.parseInt(data_people);
                            final float scale = getResources().getDisplayMetrics().density;
                            ranktreasure = (LinearLayout) findViewById(R.id.ranktreasure);

                            int dp, dp2;
                            LinearLayout.LayoutParams params;
                            LinearLayout test = null;
                            for (int i = 0; i < ranknum; i++) {
                                // 모두감싸는 레이아웃
                                dp = Math.round(40 * scale);
                                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp);
                                test = new LinearLayout(inflater.getContext());
                                test.setLayoutParams(params);
                                test.setGravity(Gravity.CENTER);
                                test.setOrientation(LinearLayout.HORIZONTAL);
                                dp2 = Math.round(30 * scale);
                                // 텍스트부분
                                TextView texttv = new TextView(inflater.getContext());
                                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, dp2);
                                params.setMargins(Math.round(10 * scale), 0, 0, 0);

                                texttv.setLayoutParams(params);
                                texttv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                                texttv.setText((i + 1) + getString(R.string.start_rank) + ":");
                                texttv.setTextColor(0xFF6B4515);
                                texttv.setTextSize(20);
                                texttv.setPaintFlags(Paint.FAKE_BOLD_TEXT_FLAG);

                                // 입력창 부분
                                dp2 = Math.round(30 * scale);
                                EditText etv = new EditText(inflater.getContext());
                                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, dp2);
                                params.setMargins(Math.round(10 * scale), 0, Math.round(10 * scale), 0);
                                params.weight = 1;
                                etv.setLayoutParams(params);
                                etv.setGravity(Gravity.CENTER);
                                etv.setEms(10);
                                etv.setHint(getString(R.string.makeroom_settresure));
                                etv.setImeOptions(EditorInfo.IME_ACTION_DONE);
                                etv.setInputType(96);
                                etv.setBackgroundResource(R.drawable.style_edittext);
                                etv.setPadding(0, 10, 0, 0);
                                etv.setText(temptext2[i]);
                                etv.setFilters(new InputFilter[]{textFilter});
                                treasurelist.add(i, etv);

                                test.addView(texttv);
                                test.addView(etv);
                                ranktreasure.addView(test);
                            }
                            int treasurenum = treasurelist.size();
                            for (int i = 0; i < treasurenum; i++) {
                                treasurelist.get(i).setText(temptext2[i]);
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
                            if (tutorial == false) {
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
                    contentViewer.removeAllViews();

                    inflater.inflate(R.layout.activity_room_info7, contentViewer, true);
                    inputgreetings = (EditText) findViewById(R.id.greetings);
                    inputgreetings.setFilters(new InputFilter[]{textFilter});
                    inputgreetings.setText(greetings);
                    treasuretitle.setImageResource(R.drawable.option_en);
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
                case 4:
                    // Page 4 is only reached in team play, so this always shows the team-name
                    // inputs with rows 3 and 4 following teamNum.
                    contentViewer.removeAllViews();
                    inflater.inflate(R.layout.activity_room_info8, contentViewer, true);
                    treasuretitle.setImageResource(R.drawable.option_en);
                    inputteam1 = (EditText) findViewById(R.id.team1);
                    inputteam2 = (EditText) findViewById(R.id.team2);
                    inputteam3 = (EditText) findViewById(R.id.team3);
                    inputteam4 = (EditText) findViewById(R.id.team4);
                    inputteam1.setFilters(new InputFilter[]{textFilter});
                    inputteam2.setFilters(new InputFilter[]{textFilter});
                    inputteam3.setFilters(new InputFilter[]{textFilter});
                    inputteam4.setFilters(new InputFilter[]{textFilter});
                    inputteam1.setText(teamname1);
                    inputteam2.setText(teamname2);
                    inputteam3.setText(teamname3);
                    inputteam4.setText(teamname4);
                    rank3 = (LinearLayout) findViewById(R.id.rank3);
                    rank4 = (LinearLayout) findViewById(R.id.rank4);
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
                        input24.setBackground(getResources().getDrawable(R.drawable.bt_text_4_e_off));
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

}
