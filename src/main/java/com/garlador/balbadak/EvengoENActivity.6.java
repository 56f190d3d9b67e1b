package com.garlador.balbadak;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import java.util.ArrayList;

/**
 * Game screen that reacts to map and location callbacks and shows every in-game popup through
 * viewCustomDialog.
 */
public class EvengoENActivity extends Activity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener, GoogleMap.OnMarkerClickListener,
        GoogleMap.OnMapLongClickListener, OnMapReadyCallback, GoogleMap.OnCameraMoveStartedListener,
        GoogleMap.OnCameraMoveListener, GoogleMap.OnCameraMoveCanceledListener, GoogleMap.OnCameraIdleListener {
    LayoutInflater li;
    Dialog dialogCustom;
    LinearLayout dialogCustomLayout;
    TextView messageTV;
    Button exitBTN;
    int testCo = 0;

    LinearLayout groupmissionLL;
    boolean missionplaytime = false, missionplaytime_2 = false;
    private ArrayList<Data_rankitem> dataRankdata = new ArrayList<Data_rankitem>();
    private ArrayList<Data_treasure> dataTreasures = new ArrayList<Data_treasure>();
    int tutorial;

    String data;
    ServerConnect sc;

    ListView resultRanking;
    RecyclerView resultRanking2;
    treasureAdapter resultRank2;
    RankAdapter resultRank;
    SharedPreferences processInfo;
    SharedPreferences.Editor editor;

    TextView messageTV2, messageTV3;
    int bagnum, bagteam, teamCount, roomType, checkstart;
    String[][] teamrank;

    boolean popup, soundonoff = true;
    int ptype, pwidthSide, pbackgroundid, playoutid;
    String usertype = null, pmessage, pbuttontitle, pbuttontitle2;
    Activity activity;
    String userPhone;
    String zoneName = "";
    String greetings = "";
    Point size;
    MediaPlayer sound_buttonclickMP;
    int smartmissioncount;
    boolean threadcontrol = true;

    int missionTryNumber = 0;
    int correctAnswer = 0;
    boolean missionType1_ing = false;
    boolean missionType2_ing, missionType3_ing, missionType4_ing, mapchange, giveupmapchange, missionType6_ing;
    int missionType2_num;
    int mission5_success;
    GoogleMap map;
    LatLng positionZone;
    Circle missionType2circle;

    // bagteam : 블루: 2, 레드: 3, 그린: 6, 옐로: 7
    int sucess_count = 0, fail_count = 0;

    /**
     * Builds and shows one modal dialog. layout picks which extra views are filled, button1 and
     * button2 pick the button images, and type picks what the first button does: 1 exits, 2 leaves
     * the room, 3 starts the intro, 4 ends the demo or tutorial step, 6 goes to ChangeActivity, 7
     * gives up the mission, 8 opens the homepage, and 9 shows group results.
     */
    public void viewCustomDialog(int widthSide, String message, String button1, String button2, int layout, int background, final int type) {
        // A second call while a dialog is still showing is dropped completely, so none of the
        // fields below change and the new message is never shown.
        if (dialogCustom != null && dialogCustom.isShowing())
            return;
        // These fields keep the arguments of the last dialog actually built. A call refused by the
        // guard above leaves them unchanged.
        pwidthSide = widthSide;
        pmessage = message;
        pbuttontitle = button1;
        pbuttontitle2 = button2;
        playoutid = layout;
        pbackgroundid = background;
        ptype = type;
        // Type 3 dialogs lead with the zone name. If greetings is set, it replaces the message.
        // For example, zoneName "Zone" and message "Hi" with empty greetings give "Zone\n\nHi".
        if (ptype == 3) {
            if (greetings.equals("")) {
                message = zoneName + "\n\n" + message;
            } else {
                message = zoneName + "\n\n" + greetings;
            }
        }
        //일반 다이얼로그
        if (dialogCustomLayout != null)
            dialogCustomLayout.removeAllViews();
        // Inflating with a null root drops the root's layout params, so the width comes only from
        // the window attributes set below.
        dialogCustomLayout = (LinearLayout) li.inflate(layout, null);
        messageTV = (TextView) dialogCustomLayout.findViewById(R.id.messageTV);
        messageTV.setText(message);
        dialogCustom = new Dialog(this);
        dialogCustom.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the inflated layout draw its own shape.
        dialogCustom.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialogCustom.setContentView(dialogCustomLayout);
        // Outside taps and the default back handling are off. Back is handled only by the key
        // listener below, which also clears popup.
        dialogCustom.setCanceledOnTouchOutside(false);
        dialogCustom.setCancelable(false);
        // widthSide is in pixels. 0 keeps the dialog window's default width.
        if (widthSide != 0) {
            WindowManager.LayoutParams lp = dialogCustom.getWindow().getAttributes();
            WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            lp.width = widthSide;
            dialogCustom.getWindow().setAttributes(lp);
        }

        if (layout == R.layout.dialog_custom4) {
            messageTV2 = (TextView) dialogCustomLayout.findViewById(R.id.messageTV2);
            messageTV3 = (TextView) dialogCustomLayout.findViewById(R.id.messageTV3);
            resultRank = new RankAdapter(activity);
            String team = "";
            switch (roomType) {
                case 2:
                    // The shared data field is overwritten with each query string before it is
                    // sent.
                    data = "?select=ranktreasure&bag_num=" + bagnum;
                    dataTreasures = sc.gettreasure("BA_ROOMDATA.php", data);
                    int j = dataTreasures.size();
                    // dataRankdata must already hold the current ranking. Only the row whose
                    // USER_ID equals userPhone sets the player's own treasure line. If no row
                    // matches, messageTV2 keeps its layout text.
                    for (int i = 0; i < dataRankdata.size(); i++) {
                        String treasure = "";
                        // Rewards are matched to ranks by position: rank i gets the i-th treasure.
                        // With 3 treasures and 5 ranked users, ranks 4 and 5 show start_empty.
                        if (i < j) { //보상개수와 랭크개수 확다.
                            treasure = dataTreasures.get(i).getTreasure();

                        } else {
                            treasure = getString(R.string.start_empty);
                        }
                        if (dataRankdata.get(i).getUSER_ID().equals(userPhone)) {
                            messageTV2.setText(" " + getString(R.string.start_treasure2) + " : " + treasure);
                        }
                        // Each row holds rank, user id, success count, treasure and the user's
                        // team code.
                        resultRank.addItem((i + 1) + getString(R.string.start_rank) + "  ", dataRankdata.get(i).getUSER_ID() + getString(R.string.start_nim) + "  ", getString(R.string.start_takeup) + ":" + dataRankdata.get(i).getSUCCESS() + " ","" + getString(R.string.start_present) + ":" + treasure, dataRankdata.get(i).getUSER_TEAM() ) ;
                    }
                    break;
                case 3:
                    data = "?select=ranktreasure&bag_num=" + bagnum;
                    dataTreasures = sc.gettreasure("BA_ROOMDATA.php", data);
                    int k = dataTreasures.size();
                    // Any bagteam outside 2, 3, 6 and 7 leaves team empty, so no row sets the
                    // player's treasure line.
                    switch (bagteam) {
                        case 2:
                            team = getString(R.string.start_blue);
                            break;
                        case 3:
                            team = getString(R.string.start_red);
                            break;
                        case 6:
                            team = getString(R.string.start_green);
                            break;
                        case 7:
                            team = getString(R.string.start_yellow);
                            break;
                        default:
                            break;
                    }

                    // teamrank must hold at least teamCount rows, each with the team name at [0],
                    // the flag count at [1] and the member count at [2]. It must not be null when
                    // roomType is 3.
                    for (int i = 0; i < teamCount; i++) {
                        String treasure = "";
                        if (i < k) { //보상개수와 랭크개수 확다.
                            treasure = dataTreasures.get(i).getTreasure();
                        } else {
                            treasure = getString(R.string.start_empty);
                        }
                        // teamrank names are compared with the localized R.string team names. They
                        // must come from the same strings, or the player's team line is never set.
                        if (team.equals(teamrank[i][0])) {
                            messageTV2.setText("\n " + getString(R.string.start_treasure2) + " : " + treasure);
                        }
                        int mission_team = 0;
                        // This maps a team name back to the bagteam code (2, 3, 6, 7). A name that
                        // matches none of them is passed on as 0.
                        if (teamrank[i][0] .equals(getString(R.string.start_blue)) ){mission_team = 2;}
                        else if(teamrank[i][0].equals(getString(R.string.start_red))) {mission_team = 3;}
                        else if (teamrank[i][0].equals(getString(R.string.start_green))) {mission_team = 6;}
                        else if (teamrank[i][0] .equals(getString(R.string.start_yellow))) {mission_team = 7;}
                        resultRank.addItem((i + 1) + getString(R.string.start_rank) + "  ",  teamrank[i][0]+ "  ", getString(R.string.start_flag) + ":" + teamrank[i][1] + " " + getString(R.string.start_member)+ ":" + teamrank[i][2] + "  ", "" + getString(R.string.start_present) + ":" + treasure, mission_team);
                    }
                    break;
                case 11:
                case 20:
                case 1:
                    data = "?select=zonetreasure&bag_num=" + bagnum + "&phone="+userPhone;
                    dataTreasures = sc.gettreasure2("BA_PLAYDATA.php", data);
                    int m = dataTreasures.size();
                    String treasureteam = "";
                    // The bound is the number of treasures returned, so every row here is a found
                    // treasure. treasureteam joins them with a space after each one, for example
                    // "A B ".
                    for (int i = 0; i < dataTreasures.size(); i++) {
                        String treasure = "";
                        if (i < m) { //보상개수와 랭크개수 확다.
                            treasure = dataTreasures.get(i).getTreasure();
                            treasureteam = treasureteam  + treasure+" " ;
                        } else {
                            treasure = getString(R.string.start_empty);
                        }
                        resultRank.addItem(" ", dataTreasures.get(i).getUSER_ID() + getString(R.string.start_nim) + "  ", " ",  getString(R.string.start_findtreasure) + ":" + treasure, 1);

                    }
                    messageTV2.setText(" " + getString(R.string.start_treasure2) + " : " + treasureteam);
                    break;
            }
            resultRanking = (ListView) dialogCustomLayout.findViewById(R.id.ranking);
            resultRanking.setAdapter(resultRank);
            resultRank.notifyDataSetChanged();
            // For roomType 1, 11 and 20 the treasure summary written into messageTV2 above is
            // replaced here by message, so only the list keeps it. For 2 and 3 the player's own
            // treasure line stays and is turned red, and message goes to messageTV. Any other
            // roomType skips both the query and this switch, which leaves an empty list and
            // message only in messageTV.
            switch (roomType) {
                case 1:
                    messageTV.setText("");
                    messageTV2.setText(message);
                    messageTV3.setText("");
                    break;
                case 11:
                case 20:
                    messageTV.setText("");
                    messageTV2.setText(message);
                    messageTV3.setText("");
                    break;
                case 2:
                    messageTV.setText(message);
                    messageTV2.setTextColor(Color.RED);
                    messageTV3.setText("");
                    break;
                case 3:
                    messageTV.setText(message);
                    messageTV2.setTextColor(Color.RED);
                    messageTV3.setText("");
                    break;
                default:
                    break;
            }
        }

        if (layout == R.layout.dialog_custom7) {
            messageTV2 = (TextView) dialogCustomLayout.findViewById(R.id.messageTV2);
            messageTV3 = (TextView) dialogCustomLayout.findViewById(R.id.messageTV3);
            resultRank = new RankAdapter(activity);
            String team = "";
            switch (roomType) {
                case 2:
                    data = "?select=ranktreasure&bag_num=" + bagnum;
                    dataTreasures = sc.gettreasure("BA_ROOMDATA.php", data);
                    int j = dataTreasures.size();
                    for (int i = 0; i < dataRankdata.size(); i++) {
                        String treasure = "";
                        if (i < j) { //보상개수와 랭크개수 확다.
                            treasure = dataTreasures.get(i).getTreasure();

                        } else {
                            treasure = getString(R.string.start_empty);
                        }
                        if (dataRankdata.get(i).getUSER_ID().equals(userPhone)) {
                            messageTV2.setText(" " + getString(R.string.start_treasure2) + " : " + treasure);
                        }
                        resultRank.addItem((i + 1) + getString(R.string.start_rank) + "  ", dataRankdata.get(i).getUSER_ID() + getString(R.string.start_nim) + "  ", getString(R.string.start_takeup) + ":" + dataRankdata.get(i).getSUCCESS() + " ","" + getString(R.string.start_present) + ":" + treasure, dataRankdata.get(i).getUSER_TEAM() ) ;
                    }
                    break;
                case 3:
                    data = "?select=ranktreasure&bag_num=" + bagnum;
                    dataTreasures = sc.gettreasure("BA_ROOMDATA.php", data);
                    int k = dataTreasures.size();
                    switch (bagteam) {
                        case 2:
                            team = getString(R.string.start_blue);
                            break;
                        case 3:
                            team = getString(R.string.start_red);
                            break;
                        case 6:
                            team = getString(R.string.start_green);
                            break;
                        case 7:
                            team = getString(R.string.start_yellow);
                            break;
                        default:
                            break;
                    }

                    for (int i = 0; i < teamCount; i++) {
                        String treasure = "";
                        if (i < k) { //보상개수와 랭크개수 확다.
                            treasure = dataTreasures.get(i).getTreasure();
                        } else {
                            treasure = getString(R.string.start_empty);
                        }
                        if (team.equals(teamrank[i][0])) {
                            messageTV2.setText("\n " + getString(R.string.start_treasure2) + " : " + treasure);
                        }
                        int mission_team = 0;
                        if (teamrank[i][0] .equals(getString(R.string.start_blue)) ){mission_team = 2;}
                        else if(teamrank[i][0].equals(getString(R.string.start_red))) {mission_team = 3;}
                        else if (teamrank[i][0].equals(getString(R.string.start_green))) {mission_team = 6;}
                        else if (teamrank[i][0] .equals(getString(R.string.start_yellow))) {mission_team = 7;}
                        resultRank.addItem((i + 1) + getString(R.string.start_rank) + "  ",teamrank[i][0]+ "  ", getString(R.string.start_flag) + ":" + teamrank[i][1] + " " + getString(R.string.start_member)+ ":" + teamrank[i][2] + "  ", "" + getString(R.string.start_present) + ":" + treasure, mission_team);
                    }
                    break;
                case 11:
                case 20:
                case 1:
                    // This layout asks for singletreasure2, while dialog_custom4 and
                    // dialog_custom10 ask for zonetreasure with the same parameters.
                    data = "?select=singletreasure2&bag_num=" + bagnum + "&phone="+userPhone;
                    dataTreasures = sc.gettreasure2("BA_PLAYDATA.php", data);
                    int m = dataTreasures.size();
                    String treasureteam = "";
                    for (int i = 0; i < dataTreasures.size(); i++) {
                        String treasure = "";
                        if (i < m) { //보상개수와 랭크개수 확다.
                            treasure = dataTreasures.get(i).getTreasure();
                            treasureteam = treasureteam  + treasure+" " ;
                        } else {
                            treasure = getString(R.string.start_empty);
                        }
                        resultRank.addItem(" ", dataTreasures.get(i).getUSER_ID() + getString(R.string.start_nim) + "  ", " ",  getString(R.string.start_findtreasure) + ":" + treasure, 1);
                    }
                    messageTV2.setText(" " + getString(R.string.start_treasure2) + " : " + treasureteam);
                    break;
            }
            resultRanking = (ListView) dialogCustomLayout.findViewById(R.id.ranking);
            resultRanking.setAdapter(resultRank);
            resultRank.notifyDataSetChanged();
            switch (roomType) {
                case 1:
                    messageTV.setText("");
                    messageTV2.setText(message);
                    messageTV3.setText("");
                    break;
                case 11:
                case 20:
                    messageTV.setText("");
                    messageTV2.setText(message);
                    messageTV3.setText("");
                    break;
                case 2:
                    messageTV.setText(message);
                    messageTV2.setTextColor(Color.RED);
                    messageTV3.setText("");
                    break;
                case 3:
                    messageTV.setText(message);
                    messageTV2.setTextColor(Color.RED);
                    messageTV3.setText("");
                    break;
                default:
                    break;
            }
        }

        if (layout == R.layout.dialog_custom8) {
            messageTV2 = (TextView) dialogCustomLayout.findViewById(R.id.messageTV2);
            messageTV3 = (TextView) dialogCustomLayout.findViewById(R.id.messageTV3);
            // Here message moves to messageTV2, and messageTV always shows the fixed success text.
            messageTV.setText(getString(R.string.start_success2));
            messageTV2.setText(message);
            messageTV3.setText(getString(R.string.start_sms));
        }
        if (layout == R.layout.dialog_custom9) {
            messageTV2 = (TextView) dialogCustomLayout.findViewById(R.id.treasure);
            messageTV.setText(getString(R.string.start_success2));
            messageTV2.setText(message);
            LinearLayout llbackground = (LinearLayout) dialogCustomLayout.findViewById(R.id.dialog_exitLL);
            // The background of dialog_exitLL must be an AnimationDrawable, or this cast throws.
            AnimationDrawable backgroundAnimation = (AnimationDrawable) llbackground.getBackground();
            backgroundAnimation.start();
        }


        if (layout == R.layout.dialog_custom10) {
            messageTV2 = (TextView) dialogCustomLayout.findViewById(R.id.messageTV2);
            messageTV3 = (TextView) dialogCustomLayout.findViewById(R.id.messageTV3);
            TextView listinfotext = (TextView) dialogCustomLayout.findViewById(R.id.listinfotext);
            resultRank2 = new treasureAdapter(activity);
            String team = "";
            switch (roomType) {
                case 2:
                    data = "?select=ranktreasure&bag_num=" + bagnum;
                    dataTreasures = sc.gettreasure("BA_ROOMDATA.php", data);
                    int j = dataTreasures.size();
                    for (int i = 0; i < dataRankdata.size(); i++) {
                        String treasure = "";
                        if (i < j) { //보상개수와 랭크개수 확다.
                            treasure = dataTreasures.get(i).getTreasure();
                        } else {
                            treasure = getString(R.string.start_empty);
                        }
                        if (dataRankdata.get(i).getUSER_ID().equals(userPhone)) {
                            messageTV2.setText(" " + getString(R.string.start_treasure2) + " : " + treasure);
                        }
                        resultRank2.addItem(1, treasure);
                    }
                    break;
                case 3:
                    data = "?select=ranktreasure&bag_num=" + bagnum;
                    dataTreasures = sc.gettreasure("BA_ROOMDATA.php", data);
                    int k = dataTreasures.size();
                    switch (bagteam) {
                        case 2:
                            team = getString(R.string.start_blue);
                            break;
                        case 3:
                            team = getString(R.string.start_red);
                            break;
                        case 6:
                            team = getString(R.string.start_green);
                            break;
                        case 7:
                            team = getString(R.string.start_yellow);
                            break;
                        default:
                            break;
                    }

                    for (int i = 0; i < teamCount; i++) {
                        String treasure = "";
                        if (i < k) { //보상개수와 랭크개수 확다.
                            treasure = dataTreasures.get(i).getTreasure();
                        } else {
                            treasure = getString(R.string.start_empty);
                        }
                        if (team.equals(teamrank[i][0])) {
                            messageTV2.setText("\n " + getString(R.string.start_treasure2) + " : " + treasure);
                        }

                        if (teamrank[i][0] .equals(getString(R.string.start_blue)) ){

                        }
                        else if(teamrank[i][0].equals(getString(R.string.start_red))) {

                        }
                        else if (teamrank[i][0].equals(getString(R.string.start_green))) {

                        }
                        else if (teamrank[i][0] .equals(getString(R.string.start_yellow))) {

                        }
                        resultRank2.addItem(1, treasure);
                    }
                    break;
                case 11:
                case 20:
                case 1:
                    data = "?select=zonetreasure&bag_num=" + bagnum + "&phone="+userPhone;
                    dataTreasures = sc.gettreasure2("BA_PLAYDATA.php", data);
                    int m = dataTreasures.size();
                    String treasureteam = "";
                    for (int i = 0; i < dataTreasures.size(); i++) {
                        String treasure = "";
                        if (i < m) { //보상개수와 랭크개수 확다.
                            treasure = dataTreasures.get(i).getTreasure();
                            treasureteam = treasureteam  + treasure+" " ;
                        } else {
                            treasure = getString(R.string.start_empty);
                        }
                        resultRank2.addItem(1, treasure);
                    }
                    messageTV2.setText(" " + getString(R.string.start_treasure2) + " : " + treasureteam);
                    break;
            }
            // The info text is shown only when no treasure row was added, including every roomType
            // the switch does not handle.
            if(resultRank2.getItemCount() == 0){
                listinfotext.setVisibility(View.VISIBLE);
            }
            // The treasure grid has three columns.
            GridLayoutManager mLayoutManager = new GridLayoutManager(this, 3);
            resultRanking2 = (RecyclerView) dialogCustomLayout.findViewById(R.id.itemlist);
            resultRanking2.setLayoutManager(mLayoutManager);
            resultRanking2.setAdapter(resultRank2);
            resultRank2.notifyDataSetChanged();
            switch (roomType) {
                case 1:
                    messageTV.setText("");
                    messageTV2.setText(message);
                    messageTV3.setText("");
                    break;
                case 11:
                case 20:
                    messageTV.setText("");
                    messageTV2.setText(message);
                    messageTV3.setText("");
                    break;
                case 2:
                    messageTV.setText(message);
                    messageTV2.setTextColor(Color.RED);
                    messageTV3.setText("");
                    break;
                case 3:
                    messageTV.setText(message);
                    messageTV2.setTextColor(Color.RED);
                    messageTV3.setText("");
                    break;
                default:
                    break;
            }
        }
        // popup mirrors whether this dialog is open. Every close path below sets it back to false.
        dialogCustom.show();
        popup = true;
        // Consuming BACK here is the only way back closes this dialog. popup is reset together
        // with it.
        dialogCustom.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialogCustom.cancel();
                    popup = false;
                    return true;
                }
                return false;
            }
        });

        final Button dialogOKBTN = (Button) dialogCustomLayout.findViewById(R.id.dialogOKBTN);

        // Labels that match a known string get an image background and keep the button's layout
        // text. Only an unmatched label gets the generic background plus its own text.
        if (button1.equals(getString(R.string.ok))) {
            dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_ok_1_en));
        } else if (button1.equals(getString(R.string.start_treasure))) {
            dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_treasure_1_en));
        } else if (button1.equals(getString(R.string.start_goout))) {
            dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_close_1_en));
        } else if (button1.equals(getString(R.string.start_mission_giveup2))) {
            dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.left_giveup_1_en));
        } else if (button1.equals(getString(R.string.start_gohomepage))) {
            dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_homepage_1_en));
        } else if (button1.equals(getString(R.string.start_enter2))) {
            dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_join_1_en));
        } else {
            dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_1));
            dialogOKBTN.setText(button1);
        }
        // Any touch event switches to the "_2" drawable, and returning false lets the click still
        // fire. The click handler restores the "_1" drawable.
        dialogOKBTN.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (button1.equals(getString(R.string.ok))) {
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_ok_2_en));
                } else if (button1.equals(getString(R.string.start_treasure))) {
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_treasure_2_en));
                } else if (button1.equals(getString(R.string.start_goout))) {
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_close_2_en));
                } else if (button1.equals(getString(R.string.start_mission_giveup2))) {
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.left_giveup_2_en));
                } else if (button1.equals(getString(R.string.start_gohomepage))) {
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_homepage_2_en));
                } else if (button1.equals(getString(R.string.start_enter2))) {
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_join_2_en));
                } else {
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_2));
                }
                return false;
            }
        });
        dialogOKBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click sound plays only while soundonoff is true.
                if (soundonoff == true) {
                    sound_buttonclickMP.start();
                }
                if (button1.equals(getString(R.string.ok))) {
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_ok_1_en));
                } else if (button1.equals(getString(R.string.start_treasure))) {
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_treasure_1_en));
                } else if (button1.equals(getString(R.string.start_goout))) {
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_close_1_en));
                } else if (button1.equals(getString(R.string.start_mission_giveup2))) {
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.left_giveup_1_en));
                } else if (button1.equals(getString(R.string.start_gohomepage))) {
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_homepage_1_en));
                } else if (button1.equals(getString(R.string.start_enter2))) {
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_join_1_en));
                } else {
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_1));
                }
                // The dialog is cancelled before the switch runs so that a dialog opened from a
                // branch here (type 2 with roomType 11) is not refused by the isShowing guard at
                // the top of viewCustomDialog.
                dialogCustom.cancel();
                popup = false;
                switch (type) {
                    case 1:
                        testCo = 0;
                        // Type 1 closes every activity of the task and then ends the process.
                        finishAffinity();
                        System.exit(0);
                        break;
                    case 2:
                        // In roomType 20 the local process data is kept. In every other room all
                        // keys in editor are cleared before the user leaves.
                        if (roomType != 20) {
                            //로컬 데이터 삭제
                            editor.clear();
                            editor.apply();
                        }
                        // usertype starts as null and must be set before a type 2 dialog is
                        // confirmed, or this call throws. The same holds at type 4 when tutorial
                        // is 1 or less.
                        if (usertype.equals("10")) {
                            survey(2);
                        } else {
                            // In roomType 11 the user is offered a type 8 dialog. In 1 and 20, and
                            // in all other rooms, the user goes straight to ChangeActivity.
                            if (roomType == 1 || roomType == 11 || roomType == 20) {
                                if(roomType == 11) {
                                    viewCustomDialog(0, getString(R.string.start_demoend), getString(R.string.start_gohomepage), getString(R.string.start_gomain), R.layout.dialog_custom, R.drawable.style_button2, 8);
                                }
                                else{
                                    Intent intent = new Intent(EvengoENActivity.this, ChangeActivity.class);
                                    intent.putExtra("changemode", 3000);
                                    startActivity(intent);
                                    finish();
                                }
                            } else {
                                Intent intent = new Intent(EvengoENActivity.this, ChangeActivity.class);
                                intent.putExtra("changemode", 3000);
                                startActivity(intent);
                                finish();
                            }
                        }
                        break;
                    case 3:
                        gameIntro();
                        break;
                    case 4:

                        // A tutorial value above 1 is set to 3 and reports demostop for this room.
                        // The survey is then skipped even for usertype "10".
                        if(tutorial > 1){
                            tutorial = 3;
                            data = "?select=demostop&room_num="+bagnum;
                            sc.getCouponData("BA_ROOMDATA.php", data);
                        } else if (usertype.equals("10")) {
                            survey(1);
                        }
                        // checkstart and threadcontrol are set before groupResult() runs, so that
                        // code already sees them. The same order is used in case 7 and case 9.
                        if(smartmissioncount >= 3) {//결과보기
                            checkstart = 1;
                            threadcontrol = false;
                            groupResult();
                        }

                        break;
                    case 6: {
                        Intent intent = new Intent(EvengoENActivity.this, ChangeActivity.class);
                        intent.putExtra("changemode", 3000);
                        startActivity(intent);
                        finish();
                        break;
                    }
                    case 7:
                        missionType1_ing = false;
                        // A type 2 mission needs missionType2circle to be non-null here, since it
                        // is removed without a check.
                        if (missionType2_ing == true) {
                            missionType2_ing = false;
                            missionType2_num = 0;
                            missionType2circle.remove();
                        }
                        if (missionType3_ing == true) {
                            missionType3_ing = false;
                        }
                        if (missionType4_ing == true) {
                            missionType4_ing = false;
                            mapchange = false;
                            // Ending a type 4 mission returns the camera to positionZone and
                            // clears mapchange.
                            map.moveCamera(CameraUpdateFactory.newLatLng(positionZone));
                        }
                        // A non-zero mission5_success means a picture was stored, so the "picture"
                        // key is reset together with the counter.
                        if (mission5_success > 0) {//사진 저장 초기화
                            editor.putInt("picture", 0);
                            editor.apply();
                            mission5_success = 0;
                        }
                        if (missionType6_ing == true) {
                            missionType6_ing = false;
                        }
                        // All mission state is reset and the exit button is enabled again before
                        // the result is counted.
                        missionTryNumber = 0;
                        groupmissionLL.setVisibility(View.INVISIBLE);
                        missionplaytime = false;
                        missionplaytime_2 = false;
                        exitBTN.setEnabled(true);
                        correctAnswer = 0;
                        // correctAnswer is zeroed on the line above, so giving up always adds one
                        // to fail_count and never to sucess_count.
                        if (correctAnswer == 1) {
                            sucess_count += 1;
                        } else {
                            fail_count += 1;
                        }
                        // This local editor hides the field of the same name within this case
                        // only. The counts are written through processInfo.
                        SharedPreferences.Editor editor = processInfo.edit();
                        editor.putInt("sucess_count", sucess_count);
                        editor.putInt("fail_count", fail_count);
                        editor.apply();
                        // giveupmapchange is set before resultMission() runs, so that call can see
                        // it.
                        giveupmapchange = true;
                        resultMission();
                        if(smartmissioncount >= 3) {//결과보기
                            checkstart = 1;
                            threadcontrol = false;
                            groupResult();
                        }
                        break;

                    case 8:
                        finishAffinity();
                        Uri uri = Uri.parse("http://homepage.example");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                        break;
                    case 9:
                        checkstart = 1;
                        threadcontrol = false;
                        groupResult();
                        break;
                }
            }
        });

        // An empty button2 wires no second button, so the layout's cancel button keeps its
        // defaults. button2 must not be null.
        if (!button2.equals("")) {
            final Button dialogCancleBTN = (Button) dialogCustomLayout.findViewById(R.id.dialogCancleBTN);
            if (button2.equals(getString(R.string.start_challenge))) {
                dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_again_1_en));
            } else if (button2.equals(getString(R.string.start_gomain))) {
                dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_main_1_en));
            } else if (button2.equals(getString(R.string.start_cancel))) {
                dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_cancel_1_en));
            } else {
                dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_1));
                dialogCancleBTN.setText(button2);
            }
            dialogCancleBTN.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (button2.equals(getString(R.string.start_challenge))) {
                        dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_again_2_en));
                    } else if (button2.equals(getString(R.string.start_gomain))) {
                        dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_main_2_en));
                    } else if (button2.equals(getString(R.string.start_cancel))) {
                        dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_cancel_2_en));
                    } else {
                        dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_2));
                    }
                    return false;
                }
            });
            dialogCancleBTN.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (soundonoff == true) {
                        sound_buttonclickMP.start();
                    }
                    if (button2.equals(getString(R.string.start_challenge))) {
                        dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_again_1_en));
                    } else if (button2.equals(getString(R.string.start_gomain))) {
                        dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_main_1_en));
                    } else if (button2.equals(getString(R.string.start_cancel))) {
                        dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_cancel_1_en));
                    } else {
                        dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_1));
                    }
                    // Here the type-specific action runs before the dialog is cancelled. This is
                    // the opposite order to the OK button.
                    switch (type) {
                        case 1:
                            testCo = 0;
                            break;
                        // For type 8, the second button leads to ChangeActivity, while OK opens
                        // the homepage.
                        case 8:
                            Intent intent = new Intent(EvengoENActivity.this, ChangeActivity.class);
                            intent.putExtra("changemode", 3000);
                            startActivity(intent);
                            finish();
                            break;
                    }

                    dialogCustom.cancel();
                    popup = false;
                }
            });
        }
    }

}
