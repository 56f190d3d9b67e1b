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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import java.util.ArrayList;
import net.daum.mf.map.api.MapPOIItem;
import net.daum.mf.map.api.MapView;

/**
 * This is the game screen. It takes Google Maps and Daum map callbacks and builds its pop-ups
 * through viewCustomDialog.
 */
public class EvengoActivity extends Activity implements GoogleMap.OnMarkerClickListener, OnMapReadyCallback, MapView.MapViewEventListener, MapView.POIItemEventListener, MapView.CurrentLocationEventListener {

    Dialog dialogCustom;
    LinearLayout dialogCustomLayout;

    boolean popup;
    Button exitBTN;

    ServerConnect sc;
    String data;

    SharedPreferences processInfo;
    SharedPreferences.Editor editor;
    String userPhone;
    String usertype;

    int bagnum;
    int bagteam;
    int roomType;
    int tutorial;
    int smartmissioncount;
    int checkstart;

    LayoutInflater li;
    Activity activity;

    TextView messageTV;
    TextView messageTV2;
    TextView messageTV3;

    RecyclerView resultRanking2;
    treasureAdapter resultRank2;
    ListView resultRanking;
    RankAdapter resultRank;

    private ArrayList<Data_rankitem> dataRankdata = new ArrayList<>();
    private ArrayList<Data_treasure> dataTreasures = new ArrayList<>();

    // values of the last dialog opened with viewCustomDialog
    String pmessage; int pwidthSide; int ptype; int pbackgroundid;
    String pbuttontitle; String pbuttontitle2; int playoutid;

    MediaPlayer sound_buttonclickMP;
    boolean soundonoff = true;

    int testCo = 0;

    RelativeLayout container;

    boolean threadcontrol = true;

    boolean missionplaytime = false;
    boolean missionplaytime_2 = false;

    int sucess_count = 0;
    int fail_count = 0;

    LinearLayout groupmissionLL;
    int correctAnswer = 0;
    int missionTryNumber = 0;
    boolean missionType1_ing = false;

    int teamCount; String[][] teamrank;

    String zoneName = "";
    String greetings = "";

    boolean missionType2_ing;
    int missionType2_num;

    boolean missionType3_ing;

    boolean missionType4_ing;
    FrameLayout googlemapview;
    boolean mapchange;

    int mission5_success;

    boolean missionType6_ing;

    MapView mapView;

    Point size;

    /**
     * This builds and shows a non-cancellable pop-up. playoutid selects the layout and its extra
     * content, button1 and button2 select the button looks, and type selects what the buttons do.
     */
    public void viewCustomDialog(int width,final String pmessage,final String button1,final String button2, final int playoutid, final int pbackgroundid, final int type){
        // Only one custom dialog is shown at a time. A call made while one is showing is dropped,
        // and the stored p* fields keep the values of the dialog already on screen.
        if ( dialogCustom != null && dialogCustom.isShowing() ) {
            return;
        }
        // These fields are stored before anything is built, so they always hold the last dialog
        // that got past the guard, even if building it then fails.
        this.pwidthSide = width;
        this.pmessage = pmessage;
        this.pbuttontitle = button1;
        this.pbuttontitle2 = button2;
        this.playoutid = playoutid;
        this.pbackgroundid = pbackgroundid;
        ptype = type;

        String totalmessage = pmessage;
        // Type 3 always starts with the zone name. The greeting replaces the passed message
        // whenever it is non-empty. For example, zoneName "Z" and an empty greeting give "Z\n\n"
        // followed by the message.
        if(ptype ==3){
            if(greetings.equals("")){
                totalmessage = zoneName+"\n\n"+pmessage;
            }else{
                totalmessage = zoneName+"\n\n"+greetings;
            }
        }

        dialogCustomLayout = (LinearLayout) li.inflate(playoutid,null);
        messageTV = (TextView)dialogCustomLayout.findViewById(R.id.messageTV);
        messageTV.setText(totalmessage);

        dialogCustom = new Dialog(this);
        dialogCustom.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogCustom.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogCustom.setContentView(dialogCustomLayout);
        dialogCustom.setCanceledOnTouchOutside(false);
        // Back does not close the dialog by default. The key listener set after show() is the only
        // back-key path, and it also clears popup.
        dialogCustom.setCancelable(false);

        // Zero keeps the layout's own window width. Any other value is applied as the window width
        // in pixels.
        if(width!=0){
            WindowManager.LayoutParams lp = dialogCustom.getWindow().getAttributes();
            WindowManager wm = (WindowManager)getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            lp.width = width;
            dialogCustom.getWindow().setAttributes(lp);
        }

            // Layouts 4, 7 and 10 share the same ranking logic. 4 and 7 fill a ListView through
            // RankAdapter, while 10 fills a three-column grid through treasureAdapter. Rooms other
            // than 1, 2, 3, 11 and 20 add no rows and leave the texts as inflated.
            if (playoutid == R.layout.dialog_custom4) {
                messageTV2 = (TextView) dialogCustomLayout.findViewById(R.id.messageTV2);
                messageTV3 = (TextView) dialogCustomLayout.findViewById(R.id.messageTV3);

                resultRank = new RankAdapter(activity);
                String my_treasure = "";
                // rooms 1, 11 and 20 list the treasures this player found in the zones
                if (roomType == 1 || roomType == 11 || roomType == 20) {
                    data = "?select=zonetreasure&bag_num=" + bagnum+"&phone="+userPhone;
                    dataTreasures = sc.gettreasure2("BA_PLAYDATA.php", data);

                    int max_gp = dataTreasures.size();
                    for(int i=0;i<dataTreasures.size();i++){

                        String mygroup_TitleG = "";
                        if(i<max_gp) {
                            mygroup_TitleG = dataTreasures.get(i).getTreasure();
                            my_treasure += dataTreasures.get(i).getTreasure()+" ";
                        }else{
                            mygroup_TitleG = getString(R.string.start_empty);
                        }

                        // In zone rooms every row uses team value 1 and a blank rank, so all
                        // entries look alike regardless of team.
                        resultRank.addItem(" ",dataTreasures.get(i).getUSER_ID() + getString(R.string.start_nim)+"  ",
                                " ",getString(R.string.start_findtreasure)+":" + mygroup_TitleG,1);
                    }
                    messageTV2.setText(" " + getString(R.string.start_treasure2) + " : " + my_treasure);
                } else {
                    switch (roomType) {
                        case 2:
                            data = "?select=ranktreasure&bag_num=" + bagnum;
                            dataTreasures = sc.gettreasure("BA_ROOMDATA.php", data);

                            int max_g = dataTreasures.size();
                            // Rows follow dataRankdata, which is filled outside this method, not
                            // the fetched treasure list. When there are fewer treasures than
                            // ranked users, the extra rows show start_empty. For example, 4 users
                            // and 2 treasures give users 3 and 4 the empty title.
                            for (int i = 0; i < dataRankdata.size(); i++) {

                                String mygroup_Title = "";
                                if (i < max_g) {
                                    mygroup_Title = dataTreasures.get(i).getTreasure();
                                } else {
                                    mygroup_Title = getString(R.string.start_empty);
                                }

                                // The player's own treasure line is set only when their phone
                                // matches a USER_ID in the ranking. Otherwise messageTV2 keeps its
                                // layout text.
                                if (dataRankdata.get(i).getUSER_ID().equals(userPhone)) {
                                    messageTV2.setText(" " + getString(R.string.start_treasure2) + " : " + mygroup_Title);
                                }
                                resultRank.addItem((i + 1) + getString(R.string.start_rank) + "  ", dataRankdata.get(i).getUSER_ID() + getString(R.string.start_nim)+"  ",
                                        getString(R.string.start_takeup) + ":" + dataRankdata.get(i).getSUCCESS() + " ", getString(R.string.start_present) + ":" + mygroup_Title, dataRankdata.get(i).getUSER_TEAM());
                            }
                            break;
                        case 3:
                            data = "?select=ranktreasure&bag_num=" + bagnum;
                            dataTreasures = sc.gettreasure("BA_ROOMDATA.php", data);

                            int max = dataTreasures.size();
                            int team_rank;
                            String my_team = "";
                            String mygroup_Title = "";
                            // Team codes 2, 3, 6 and 7 map to blue, red, green and yellow. Any
                            // other bagteam leaves my_team empty, so no row matches and the
                            // player's treasure line is not set.
                            switch (bagteam) {
                                case 2:
                                    my_team = getString(R.string.start_blue);
                                    break;
                                case 3:
                                    my_team = getString(R.string.start_red);
                                    break;
                                case 6:
                                    my_team = getString(R.string.start_green);
                                    break;
                                case 7:
                                    my_team = getString(R.string.start_yellow);
                                    break;
                            }

                            // teamrank must have at least teamCount rows, each with name, flag
                            // count and member count at [0], [1] and [2], and non-null names.
                            // Treasures pair with teams by rank position, and positions past the
                            // treasure list show start_empty.
                            for (int i = 0; i < teamCount; i++) {
                                if (i < max) {
                                    mygroup_Title = dataTreasures.get(i).getTreasure();
                                } else {
                                    mygroup_Title = getString(R.string.start_empty);
                                }

                                if (my_team.equals(teamrank[i][0])) {
                                    messageTV2.setText("\n " + getString(R.string.start_treasure2) + " : " + mygroup_Title);
                                }

                                // This is the reverse of the mapping above: a team name becomes
                                // its code, which the adapter receives. Names that match no colour
                                // get 0.
                                team_rank = 0;
                                if (teamrank[i][0].equals(getString(R.string.start_blue))) {
                                    team_rank = 2;
                                } else if (teamrank[i][0].equals(getString(R.string.start_red))) {
                                    team_rank = 3;
                                } else if (teamrank[i][0].equals(getString(R.string.start_green))) {
                                    team_rank = 6;
                                } else if (teamrank[i][0].equals(getString(R.string.start_yellow))) {
                                    team_rank = 7;
                                }
                                resultRank.addItem((i + 1) + getString(R.string.start_rank) + "  ", teamrank[i][0] + "  ",
                                        getString(R.string.start_flag) + ":" + teamrank[i][1] + " " + getString(R.string.start_member) + ":" + teamrank[i][2] + "  ", getString(R.string.start_present) + ":" + mygroup_Title, team_rank);
                            }
                            break;
                    }
                }
                resultRanking = (ListView) dialogCustomLayout.findViewById(R.id.ranking);
                resultRanking.setAdapter(resultRank);
                resultRank.notifyDataSetChanged();

                // This runs after the lists are filled, so in rooms 1, 11 and 20 it replaces the
                // treasure line written into messageTV2 above with the dialog message. Rooms 2 and
                // 3 keep that line and turn it red.
                if (roomType == 11 || roomType == 20) {
                    messageTV.setText("");
                    messageTV2.setText(totalmessage);
                    messageTV3.setText("");
                } else {
                    switch (roomType) {
                        case 1:
                            messageTV.setText("");
                            messageTV2.setText(totalmessage);
                            messageTV3.setText("");
                            break;
                        case 2:
                            messageTV.setText(totalmessage);
                            messageTV2.setTextColor(Color.RED);
                            messageTV3.setText("");
                            break;
                        case 3:
                            messageTV.setText(totalmessage);
                            messageTV2.setTextColor(Color.RED);
                            messageTV3.setText("");
                            break;
                    }
                }
            }

            if (playoutid == R.layout.dialog_custom7) {
                messageTV2 = (TextView) dialogCustomLayout.findViewById(R.id.messageTV2);
                messageTV3 = (TextView) dialogCustomLayout.findViewById(R.id.messageTV3);

                resultRank = new RankAdapter(activity);
                String my_treasure = "";
                if (roomType == 1 || roomType == 11 || roomType == 20) {
                    // Layout 7 differs from layout 4 only in this query: it asks for single
                    // treasures instead of zone treasures.
                    data = "?select=singletreasure2&bag_num=" + bagnum + "&phone=" + userPhone;
                    dataTreasures = sc.gettreasure2("BA_PLAYDATA.php", data);

                    int max_gp = dataTreasures.size();
                    for (int i = 0; i < dataTreasures.size(); i++) {

                        String mygroup_TitleG = "";
                        if (i < max_gp) {
                            mygroup_TitleG = dataTreasures.get(i).getTreasure();
                            my_treasure += dataTreasures.get(i).getTreasure() + " ";
                        } else {
                            mygroup_TitleG = getString(R.string.start_empty);
                        }

                        resultRank.addItem(" ", dataTreasures.get(i).getUSER_ID() + getString(R.string.start_nim) + "  ",
                                " ", getString(R.string.start_findtreasure) + ":" + mygroup_TitleG, 1);
                    }
                    messageTV2.setText(" " + getString(R.string.start_treasure2) + " : " + my_treasure);
                } else {
                    switch (roomType) {
                        case 2:
                            data = "?select=ranktreasure&bag_num=" + bagnum;
                            dataTreasures = sc.gettreasure("BA_ROOMDATA.php", data);

                            int max_g = dataTreasures.size();
                            for (int i = 0; i < dataRankdata.size(); i++) {

                                String mygroup_Title = "";
                                if (i < max_g) {
                                    mygroup_Title = dataTreasures.get(i).getTreasure();
                                } else {
                                    mygroup_Title = getString(R.string.start_empty);
                                }

                                if (dataRankdata.get(i).getUSER_ID().equals(userPhone)) {
                                    messageTV2.setText(" " + getString(R.string.start_treasure2) + " : " + mygroup_Title);
                                }
                                resultRank.addItem((i + 1) + getString(R.string.start_rank) + "  ", dataRankdata.get(i).getUSER_ID() + getString(R.string.start_nim)+"  ",
                                        getString(R.string.start_takeup) + ":" + dataRankdata.get(i).getSUCCESS() + " ", getString(R.string.start_present) + ":" + mygroup_Title, dataRankdata.get(i).getUSER_TEAM());
                            }
                            break;
                        case 3:
                            data = "?select=ranktreasure&bag_num=" + bagnum;
                            dataTreasures = sc.gettreasure("BA_ROOMDATA.php", data);

                            int max = dataTreasures.size();
                            int team_rank;
                            String my_team = "";
                            String mygroup_Title = "";
                            switch (bagteam) {
                                case 2:
                                    my_team = getString(R.string.start_blue);
                                    break;
                                case 3:
                                    my_team = getString(R.string.start_red);
                                    break;
                                case 6:
                                    my_team = getString(R.string.start_green);
                                    break;
                                case 7:
                                    my_team = getString(R.string.start_yellow);
                                    break;
                            }

                            for (int i = 0; i < teamCount; i++) {
                                if (i < max) {
                                    mygroup_Title = dataTreasures.get(i).getTreasure();
                                } else {
                                    mygroup_Title = getString(R.string.start_empty);
                                }

                                if (my_team.equals(teamrank[i][0])) {
                                    messageTV2.setText("\n " + getString(R.string.start_treasure2) + " : " + mygroup_Title);
                                }

                                team_rank = 0;
                                if (teamrank[i][0].equals(getString(R.string.start_blue))) {
                                    team_rank = 2;
                                } else if (teamrank[i][0].equals(getString(R.string.start_red))) {
                                    team_rank = 3;
                                } else if (teamrank[i][0].equals(getString(R.string.start_green))) {
                                    team_rank = 6;
                                } else if (teamrank[i][0].equals(getString(R.string.start_yellow))) {
                                    team_rank = 7;
                                }
                                resultRank.addItem((i + 1) + getString(R.string.start_rank) + "  ", teamrank[i][0] + "  ",
                                        getString(R.string.start_flag) + ":" + teamrank[i][1] + " " + getString(R.string.start_member) + ":" + teamrank[i][2] + "  ", getString(R.string.start_present) + ":" + mygroup_Title, team_rank);
                            }
                            break;
                    }
                }
                resultRanking = (ListView) dialogCustomLayout.findViewById(R.id.ranking);
                resultRanking.setAdapter(resultRank);
                resultRank.notifyDataSetChanged();
                if (roomType == 11 || roomType == 20) {
                    messageTV.setText("");
                    messageTV2.setText(totalmessage);
                    messageTV3.setText("");
                } else {
                    switch (roomType) {
                        case 1:
                            messageTV.setText("");
                            messageTV2.setText(totalmessage);
                            messageTV3.setText("");
                            break;
                        case 2:
                            messageTV.setText(totalmessage);
                            messageTV2.setTextColor(Color.RED);
                            messageTV3.setText("");
                            break;
                        case 3:
                            messageTV.setText(totalmessage);
                            messageTV2.setTextColor(Color.RED);
                            messageTV3.setText("");
                            break;
                    }
                }
            }

            // Layouts 8 and 9 fix the headline to start_success2 and show the message in the
            // second text view.
            if (playoutid == R.layout.dialog_custom8) {
                messageTV2 = (TextView) dialogCustomLayout.findViewById(R.id.messageTV2);
                messageTV3 = (TextView) dialogCustomLayout.findViewById(R.id.messageTV3);

                messageTV.setText(getString(R.string.start_success2));
                messageTV2.setText(totalmessage);
                messageTV3.setText(getString((R.string.start_sms)));
            }


            if (playoutid == R.layout.dialog_custom9) {
                messageTV2 = (TextView)dialogCustomLayout.findViewById(R.id.treasure);

                messageTV.setText(getString(R.string.start_success2));
                messageTV2.setText(totalmessage);

                LinearLayout parentLayout = (LinearLayout) dialogCustomLayout.findViewById(R.id.dialog_exitLL);

                // The dialog_exitLL background must be an AnimationDrawable, or this cast throws.
                // The animation starts before show() and runs with the dialog.
                AnimationDrawable boxAnimation = (AnimationDrawable) parentLayout.getBackground();
                boxAnimation.start();
            }


            if (playoutid == R.layout.dialog_custom10) {
                messageTV2 = (TextView) dialogCustomLayout.findViewById(R.id.messageTV2);
                messageTV3 = (TextView) dialogCustomLayout.findViewById(R.id.messageTV3);
                TextView listinfo = (TextView) dialogCustomLayout.findViewById(R.id.listinfotext);
                resultRank2 = new treasureAdapter(activity);

                String my_treasure = "";
                if (roomType == 1 || roomType == 11 || roomType == 20) {
                    data = "?select=zonetreasure&bag_num=" + bagnum + "&phone=" + userPhone;
                    dataTreasures = sc.gettreasure2("BA_PLAYDATA.php", data);

                    int max_gp = dataTreasures.size();
                    for (int i = 0; i < dataTreasures.size(); i++) {

                        String mygroup_TitleG = "";
                        if (i < max_gp) {
                            mygroup_TitleG = dataTreasures.get(i).getTreasure();
                            my_treasure += dataTreasures.get(i).getTreasure() + " ";
                        } else {
                            mygroup_TitleG = getString(R.string.start_empty);
                        }

                        // The grid shows only treasure names. In rooms 2 and 3 the start_empty
                        // placeholders are added as items too, so the grid is empty only when
                        // there are no ranked users or no teams.
                        resultRank2.addItem(1, mygroup_TitleG);
                    }
                    messageTV2.setText(" " + getString(R.string.start_treasure2) + " : " + my_treasure);

                } else {
                    switch (roomType) {
                        case 2:
                            data = "?select=ranktreasure&bag_num=" + bagnum;
                            dataTreasures = sc.gettreasure("BA_ROOMDATA.php", data);

                            int max_g = dataTreasures.size();
                            for (int i = 0; i < dataRankdata.size(); i++) {

                                String mygroup_Title = "";
                                if (i < max_g) {
                                    mygroup_Title = dataTreasures.get(i).getTreasure();
                                } else {
                                    mygroup_Title = getString(R.string.start_empty);
                                }

                                if (dataRankdata.get(i).getUSER_ID().equals(userPhone)) {
                                    messageTV2.setText(" " + getString(R.string.start_treasure2) + " : " + mygroup_Title);
                                }

                                // One grid cell is added for each ranked user, so the count
                                // follows dataRankdata.size(), not the number of treasures.
                                resultRank2.addItem(1, mygroup_Title);
                            }
                            break;
                        case 3:
                            data = "?select=ranktreasure&bag_num=" + bagnum;
                            dataTreasures = sc.gettreasure("BA_ROOMDATA.php", data);

                            int max = dataTreasures.size();
                            int team_rank;
                            String my_team = "";
                            String mygroup_Title = "";
                            switch (bagteam) {
                                case 2:
                                    my_team = getString(R.string.start_blue);
                                    break;
                                case 3:
                                    my_team = getString(R.string.start_red);
                                    break;
                                case 6:
                                    my_team = getString(R.string.start_green);
                                    break;
                                case 7:
                                    my_team = getString(R.string.start_yellow);
                                    break;
                            }

                            for (int i = 0; i < teamCount; i++) {
                                if (i < max) {
                                    mygroup_Title = dataTreasures.get(i).getTreasure();
                                } else {
                                    mygroup_Title = getString(R.string.start_empty);
                                }

                                if (my_team.equals(teamrank[i][0])) {
                                    messageTV2.setText("\n " + getString(R.string.start_treasure2) + " : " + mygroup_Title);
                                }

                                team_rank = 0;
                                if (teamrank[i][0].equals(getString(R.string.start_blue))) {
                                    team_rank = 2;
                                } else if (teamrank[i][0].equals(getString(R.string.start_red))) {
                                    team_rank = 3;
                                } else if (teamrank[i][0].equals(getString(R.string.start_green))) {
                                    team_rank = 6;
                                } else if (teamrank[i][0].equals(getString(R.string.start_yellow))) {
                                    team_rank = 7;
                                }

                                resultRank2.addItem(1, mygroup_Title);
                            }
                            break;
                    }
                }
                // The empty-list hint is only ever made visible here and is never hidden, because
                // each dialog inflates a fresh layout.
                if(resultRank2.getItemCount()==0) {
                    listinfo.setVisibility(View.VISIBLE);
                }

                // The grid has three columns. For example, seven treasures fill three rows, with
                // one cell in the last row.
                RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this,3);
                resultRanking2 = (RecyclerView)dialogCustomLayout.findViewById(R.id.itemlist);
                resultRanking2.setLayoutManager(layoutManager);
                resultRanking2.setAdapter(resultRank2);
                resultRank2.notifyDataSetChanged();
                if (roomType == 11 || roomType == 20) {
                    messageTV.setText("");
                    messageTV2.setText(totalmessage);
                    messageTV3.setText("");
                } else {
                    switch (roomType) {
                        case 1:
                            messageTV.setText("");
                            messageTV2.setText(totalmessage);
                            messageTV3.setText("");
                            break;
                        case 2:
                            messageTV.setText(totalmessage);
                            messageTV2.setTextColor(Color.RED);
                            messageTV3.setText("");
                            break;
                        case 3:
                            messageTV.setText(totalmessage);
                            messageTV2.setTextColor(Color.RED);
                            messageTV3.setText("");
                            break;
                    }
                }
            }

        // popup is set after show() and cleared on every close path: back, OK and the second
        // button.
        dialogCustom.show();
        popup = true;
        dialogCustom.setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog2, int keyCode, KeyEvent event) {
                // Back cancels the dialog without running any type action. Returning true consumes
                // both the down and up events.
                if(keyCode==KeyEvent.KEYCODE_BACK){
                    dialogCustom.cancel();
                    popup=false;
                    return true;
                }
                return false;
            }
        });


        // The OK button's drawable is chosen by matching its label against known string resources.
        // Any other label gets the plain black/yellow background with the label as text. button1
        // must not be null.
        final Button dialogOKBTN = (Button)dialogCustomLayout.findViewById(R.id.dialogOKBTN);
        if(button1.equals(getString(R.string.ok))) {
            dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_ok_1));
        }else if(button1.equals(getString(R.string.start_treasure))) {
            dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_treasure_1));
        }else if(button1.equals(getString(R.string.start_goout))) {
            dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_close_1));
        }else if(button1.equals(getString(R.string.start_mission_giveup2))) {
            dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.left_giveup_1));
        }else if(button1.equals(getString(R.string.start_gohomepage))) {
            dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_homepage_1));
        }else if(button1.equals(getString(R.string.start_enter2))) {
            dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_join_1));
        }else{
            dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_1));
            dialogOKBTN.setText(button1);
        }

        // The _2 drawables are the pressed look. Returning false lets the click listener still
        // fire, and that listener puts back the _1 drawable.
        dialogOKBTN.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if(button1.equals(getString(R.string.ok))) {
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_ok_2));
                }else if(button1.equals(getString(R.string.start_treasure))) {
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_treasure_2));
                }else if(button1.equals(getString(R.string.start_goout))) {
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_close_2));
                }else if(button1.equals(getString(R.string.start_mission_giveup2))) {
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.left_giveup_2));
                }else if(button1.equals(getString(R.string.start_gohomepage))) {
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_homepage_2));
                }else if(button1.equals(getString(R.string.start_enter2))) {
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_join_2));
                }else {
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_2));
                }
                return false;
            }
        });

        dialogOKBTN.setOnClickListener(new View.OnClickListener(){
            public void onClick(View arg0) {
                if(soundonoff){
                    sound_buttonclickMP.start();
                }

                if(button1.equals(getString(R.string.ok))) {
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_ok_1));
                }else if(button1.equals(getString(R.string.start_treasure))) {
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_treasure_1));
                }else if(button1.equals(getString(R.string.start_goout))) {
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_close_1));
                }else if(button1.equals(getString(R.string.start_mission_giveup2))) {
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.left_giveup_1));
                }else if(button1.equals(getString(R.string.start_gohomepage))) {
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_homepage_1));
                }else if(button1.equals(getString(R.string.start_enter2))) {
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_join_1));
                }else {
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_1));
                }

                // The dialog is cancelled before the action runs because type 2 in room 11 reopens
                // a dialog, and the guard at the top of viewCustomDialog would drop that call if
                // this one were still showing.
                dialogCustom.cancel();
                popup=false;

                // The type passed in picks what OK does. Types not listed here, such as 5, only
                // close the dialog.
                switch (type) {
                    case 1:
                        // System.exit ends the process after the activities are finished, so the
                        // break is never reached.
                        testCo =0;
                        finishAffinity();
                        System.exit(0);
                        break;
                    case 2:
                        // Room 20 keeps the stored preferences when the game ends. Every other
                        // room clears them.
                        if(roomType!=20) {
                            editor.clear();
                            editor.apply();
                        }

                        // A usertype of "10" goes to the survey instead of the result screen,
                        // whatever the room.
                        if(usertype.equals("10")) {
                            survey(2);
                        }
                        else{
                            if(roomType ==1 || roomType == 11 || roomType == 20) {
                                // Room 11 ends with a demo-end dialog of type 8 instead of
                                // leaving. Its OK opens the homepage, and its second button goes
                                // to the result screen.
                                if(roomType==11){
                                    viewCustomDialog(0, getString(R.string.start_demoend),
                                            getString(R.string.start_gohomepage), getString(R.string.start_gomain), R.layout.dialog_custom, R.drawable.style_button2, 8);
                                }
                                else {
                                    Intent resultmap = new Intent(EvengoActivity.this, ChangeActivity.class);
                                    resultmap.putExtra("changemode", 300);
                                    startActivity(resultmap);
                                    finish();
                                }
                            }
                            else{
                                Intent resultmap = new Intent(EvengoActivity.this, ChangeActivity.class);
                                resultmap.putExtra("changemode", 300);
                                startActivity(resultmap);
                                finish();
                            }

                        }
                        break;

                    case 3:
                        gameIntro();
                        break;

                    case 4:
                        // A tutorial value above 1 is set to 3 and the server is told the demo
                        // stopped. Survey 1 is offered only when the tutorial value is 1 or less.
                        if(tutorial > 1) {
                            tutorial = 3;
                            data = "?select=demostop&room_num=" + bagnum;
                            sc.getCouponData("BA_ROOMDATA.php", data);
                        }
                        else{
                            if(usertype.equals("10")) {
                                survey(1);
                            }
                        }

                        // At three or more smart missions the game ends. The two flags are set
                        // before groupResult() is called.
                        if(smartmissioncount>=3){
                            checkstart =1;
                            threadcontrol = false;
                            groupResult();
                        }

                        break;

                    case 6:
                        Intent resultmap = new Intent(EvengoActivity.this, ChangeActivity.class);
                        resultmap.putExtra("changemode",300);
                        startActivity(resultmap);
                        finish();
                        break;

                    case 7:
                        // leave the running mission and reset its state
                        missionType1_ing = false;

                        // Each running mission type undoes its own map changes: type 2 removes its
                        // circles, type 4 hides the Google map and shows the container again, and
                        // type 6 removes its POI marker.
                        if(missionType2_ing){
                            missionType2_ing = false;
                            missionType2_num = 0;
                            mapView.removeAllCircles();
                        }

                        if(missionType3_ing){
                            missionType3_ing = false;
                        }
                        
                        if(missionType4_ing){
                            missionType4_ing = false;
                            mapchange = false;
                            googlemapview.setVisibility(View.INVISIBLE);
                            if(container.getVisibility()==View.INVISIBLE){
                                container.setVisibility(View.VISIBLE);
                            }
                        }

                        // A mission-5 success resets the stored "picture" value to 0.
                        if(mission5_success >0 ){
                            editor.putInt("picture", 0);
                            editor.apply();
                            mission5_success = 0;
                        }

                        if (missionType6_ing) {
                            missionType6_ing = false;
                            // Tag 1060 is the POI marker placed for mission type 6. If it is
                            // already gone, nothing is removed.
                            MapPOIItem findmacPoint = mapView.findPOIItemByTag(1060);
                            if(findmacPoint!=null){
                                mapView.removePOIItem(findmacPoint);
                            }
                        }

                        missionTryNumber = 0;
                        groupmissionLL.setVisibility(View.INVISIBLE);
                        missionplaytime = false;
                        missionplaytime_2 = false;
                        exitBTN.setEnabled(true);

                        correctAnswer = 0;
                        if(correctAnswer == 1){
                            sucess_count++;
                        }else{
                            fail_count++;
                        }

                        // The counters are saved with a fresh editor from processInfo, and this
                        // happens before resultMission() is called.
                        SharedPreferences.Editor editor4 = processInfo.edit();
                        editor4.putInt("sucess_count", sucess_count);
                        editor4.putInt("fail_count",fail_count);
                        editor4.apply();


                        resultMission();

                        // This uses the same three-mission threshold as type 4, checked after the
                        // mission result has been handled.
                        if(smartmissioncount>=3){
                            checkstart =1;
                            threadcontrol = false;
                            groupResult();
                        }


                        break;

                    case 8:
                        // The activities are finished first, and the homepage then opens in a
                        // browser outside the app.
                        finishAffinity();
                        Uri uri = Uri.parse("http://www.homepage.example");
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                        break;

                    // Type 9 always ends the game.
                    case 9:
                        checkstart = 1;
                        threadcontrol = false;
                        groupResult();

                        break;

                }
            }
        });

        // An empty second label means a single-button dialog, and the cancel button is left
        // unconfigured. button2 must not be null.
        if(!button2.equals("")) {
            final Button dialogCancleBTN = (Button) dialogCustomLayout.findViewById(R.id.dialogCancleBTN);
            if(button2.equals(getString(R.string.start_challenge))) {
                dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_again_1));
            }else if(button2.equals(getString(R.string.start_gomain))) {
                dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_main_1));
            }else if(button2.equals(getString(R.string.start_cancel))) {
                dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_cancel_1));
            }else {
                dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_1));
                dialogCancleBTN.setText(button2);
            }

            dialogCancleBTN.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    if(button2.equals(getString(R.string.start_challenge))) {
                        dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_again_2));
                    }else if(button2.equals(getString(R.string.start_gomain))) {
                        dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_main_2));
                    }else if(button2.equals(getString(R.string.start_cancel))) {
                        dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_cancel_2));
                    }else {
                        dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_2));
                    }
                    return false;
                }
            });

            dialogCancleBTN.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    if(soundonoff){
                        sound_buttonclickMP.start();
                    }

                    if(button2.equals(getString(R.string.start_challenge))) {
                        dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_again_1));
                    }else if(button2.equals(getString(R.string.start_gomain))) {
                        dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_main_1));
                    }else if(button2.equals(getString(R.string.start_cancel))) {
                        dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_cancel_1));
                    }else {
                        dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_1));
                    }

                    // Only types 1 and 8 act on the second button. Every other type just closes
                    // the dialog.
                    switch (type) {
                        case 1:
                            testCo =0; break;

                        case 8:
                            Intent resultmap = new Intent(EvengoActivity.this, ChangeActivity.class);
                            resultmap.putExtra("changemode",300);
                            startActivity(resultmap);
                            finish();
                            break;
                    }

                    // Here the dialog is closed after the action, unlike the OK button, which
                    // closes it before.
                    dialogCustom.cancel();
                    popup=false;
                }
            });
        }

    }
}
