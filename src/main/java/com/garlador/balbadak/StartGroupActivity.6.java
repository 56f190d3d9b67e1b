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
 * Group play screen. It listens to both a GoogleMap and a Daum MapView, and viewCustomDialog
 * drives the popups that close missions and show the final result.
 */
public class StartGroupActivity extends Activity
        implements GoogleMap.OnMarkerClickListener,
        OnMapReadyCallback, MapView.MapViewEventListener,
        MapView.POIItemEventListener,
        MapView.CurrentLocationEventListener {
    Point size;
    /**
     * True while a popup from viewCustomDialog is open. A button press or BACK clears it.
     */
    boolean popup;
    /**
     * The popup built by the latest viewCustomDialog call. Each new dialog replaces it.
     */
    Dialog dialogCustom;
    LinearLayout dialogCustomLayout;
    LayoutInflater li;
    TextView messageTV, messageTV2, messageTV3;
    ListView resultRanking;
    RankAdapter resultRank;
    String usertype, data;

    int bagnum;
    int roomType;
    int teamCount;
    ServerConnect sc;
    int correctAnswer = 0;

    int pwidthSide, playoutid, pbackgroundid, ptype;
    String pmessage, pbuttontitle, pbuttontitle2;

    LinearLayout groupmissionLL;
    int missionTryNumber = 0;
    boolean missionType1_ing = false;

    int missionType2_num;
    boolean missionType2_ing;
    MapView mapView;

    boolean missionType3_ing;

    boolean missionType4_ing;
    boolean mapchange;
    FrameLayout googlemapview;
    RelativeLayout container;

    boolean missionType6_ing;

    MediaPlayer sound_buttonclickMP;
    boolean soundonoff = true;

    Activity activity;

    int bagteam;

    int checkstart;

    /**
     * One row per team: [0] is the team name as a localized colour string, [1] is shown after the
     * flag label and [2] after the member label.
     */
    String[][] teamrank ;


    int testCo = 0;
    boolean missionplaytime = false;
    boolean missionplaytime_2 = false;
    Button exitBTN;
    boolean threadcontrol = true;

    int mission5_success;

    SharedPreferences processInfo;
    SharedPreferences.Editor editor;
    /**
     * Persisted in processInfo under the keys "sucess_count" and "fail_count", spelled as they
     * are.
     */
    int sucess_count = 0, fail_count = 0;

    private ArrayList<Data_rankitem> dataRankdata = new ArrayList<Data_rankitem>();
    private ArrayList<Data_treasure> dataTreasures = new ArrayList<Data_treasure>();
    int tutorial;

    String zoneName="";

    String greetings="";

    String userPhone;

    /**
     * Shows one custom popup. widthSide 0 keeps the layout width, and any other value is the
     * window width in pixels. layoutid picks the layout. position decides what each button does
     * after it is pressed. buttontitle and buttontitle2 must be non-null, and an empty
     * buttontitle2 means there is only one button.
     */
    public void
    viewCustomDialog(int widthSide, String message, String buttontitle, String buttontitle2, int layoutid, int backgroundid, int position) {

        // Only one popup is shown at a time. A call made while another popup is showing is
        // dropped, so the p* fields below keep describing the popup that is open.
        if (dialogCustom != null && dialogCustom.isShowing()) return;

        // The fields are written only after the guard, so they always match the dialog actually
        // shown.
        pwidthSide = widthSide;
        pmessage = message;
        pbuttontitle = buttontitle;
        pbuttontitle2 = buttontitle2;
        playoutid = layoutid;
        pbackgroundid = backgroundid;
        ptype = position;


        // Position 3 is the intro popup. The zone name goes on top, and a non-empty greeting
        // replaces the passed message. For example, zoneName "Park" with greetings "Hi" gives
        // "Park\n\nHi".
        String messageGen = message;
                switch (position) {
            case 3:
                if(greetings.equals("")) {
                    messageGen = zoneName + "\n\n" + message;
                }else {
                    messageGen = zoneName + "\n\n" + greetings;
                }
                break;
        }

        // Every layout passed here must contain R.id.messageTV and R.id.dialogOKBTN. It must also
        // contain R.id.dialogCancleBTN when buttontitle2 is non-empty.
        dialogCustomLayout = (LinearLayout) li.inflate(layoutid, null);
        messageTV = (TextView) dialogCustomLayout.findViewById(R.id.messageTV);
        messageTV.setText(messageGen);

        dialogCustom = new Dialog(this);
        dialogCustom.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialogCustom.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialogCustom.setContentView(dialogCustomLayout);


        // Touching outside does not close the popup, and neither does the default cancel path. The
        // key listener added after show() still closes it on BACK, but no position action runs.
        dialogCustom.setCanceledOnTouchOutside(false);
        dialogCustom.setCancelable(false);

        // 0 keeps the width of the layout itself.
        if (widthSide != 0) {
            WindowManager.LayoutParams lpWindow = dialogCustom.getWindow().getAttributes();
            WindowManager winManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            lpWindow.width = widthSide;
            dialogCustom.getWindow().setAttributes(lpWindow);
        }

        // 게임결과 팝업
        if (layoutid == R.layout.dialog_custom4) {
            messageTV2 = (TextView) dialogCustomLayout.findViewById(R.id.messageTV2);
            messageTV3 = (TextView) dialogCustomLayout.findViewById(R.id.messageTV3);

            // A new adapter is made for each popup, so rows from an earlier result never carry
            // over.
            resultRank = new RankAdapter(activity);


            String treasureall = "";
            String userTeam = "";
            String str;

            // roomType 1, 11 and 20 list the player's own found treasures. 2 ranks individual
            // players and 3 ranks teams. Any other value leaves the list empty.
            switch (roomType) {
                case 1 :
                case 11 :
                case 20 :
                    data = "?select=singletreasure2&bag_num=" + bagnum + "&phone="+ userPhone;
                    dataTreasures = sc.gettreasure2("BA_PLAYDATA.php", data);
                    int treasuresize2 = dataTreasures.size();


                    for(int i = 0; i < dataTreasures.size(); i++) {
                        String gettreasure;

                        if(i < treasuresize2) {
                            // 상품받은 경우
                            gettreasure = dataTreasures.get(i).getTreasure();
                            // Each treasure is appended with one space after it. For example, "A"
                            // and "B" give "A B " with a trailing space.
                            treasureall = treasureall + gettreasure + " ";
                        }else{
                            // 상품 받지 못한경우
                            gettreasure = getString(R.string.start_empty);
                        }

                        // 리스트에 데이터 삽입
                        resultRank.addItem(" "
                                , dataTreasures.get(i).getUSER_ID() + getString(R.string.start_nim)+ "  "
                                , " "
                                , getString(R.string.start_findtreasure) + ":" + gettreasure
                                , 1);
                    }
                    str = " " + getString(R.string.start_treasure2) + " : " + treasureall;
                    messageTV2.setText(str);
                    break;

                case 2:
                    // Treasures come back in rank order, so rank i gets treasure i and ranks past
                    // the end of the list get start_empty. For example, 5 ranked players and 3
                    // treasures leave ranks 4 and 5 empty. dataRankdata must already be filled
                    // when this popup opens.
                    data = "?select=ranktreasure&bag_num=" + bagnum;
                    dataTreasures = sc.gettreasure("BA_ROOMDATA.php", data);
                    int treasuresize = dataTreasures.size();

                    for (int i = 0; i < dataRankdata.size(); i++) {
                        String gettreasure;

                        if(i < treasuresize) {
                            // 상품받은 경우
                            gettreasure = dataTreasures.get(i).getTreasure();
                        }else{
                            // 상품 받지 못한경우
                            gettreasure = getString(R.string.start_empty);
                        }

                        // 본인 상품 표시
                        if (dataRankdata.get(i).getUSER_ID().equals(userPhone)) {
                            // The player's own row is the one whose USER_ID equals userPhone. If
                            // no row matches, messageTV2 keeps the text it had in the layout.
                            str = " " + getString(R.string.start_treasure2) + " : " + gettreasure;
                            messageTV2.setText(str);
                        }
                        // 리스트에 데이터 삽입
                        resultRank.addItem( (i + 1) + getString(R.string.start_rank) + "  "
                                , dataRankdata.get(i).getUSER_ID() + getString(R.string.start_nim) + "  "
                                , getString(R.string.start_takeup) + ":" + dataRankdata.get(i).getSUCCESS() + " "
                                , getString(R.string.start_present) + ":" + gettreasure
                                , dataRankdata.get(i).getUSER_TEAM());
                    }

                    break;
                case 3:
                    data = "?select=ranktreasure&bag_num=" + bagnum;
                    dataTreasures = sc.gettreasure("BA_ROOMDATA.php", data);
                    int treasuresize3 = dataTreasures.size();

                    // 사용자 팀 추출
                    switch (bagteam){
                        // bagteam codes 2, 3, 6 and 7 map to the four team colour names. Any other
                        // code leaves userTeam empty, so no row is marked as the player's team.
                        case 2 :
                            userTeam = getString(R.string.start_blue);
                            break;
                        case 3 :
                            userTeam = getString(R.string.start_red);
                            break;
                        case 6 :
                            userTeam = getString(R.string.start_green);
                            break;
                        case 7 :
                            userTeam = getString(R.string.start_yellow);
                            break;
                    }


                    // teamrank must hold at least teamCount rows. Treasures go to team ranks the
                    // same way they go to player ranks above.
                    for (int i = 0; i < teamCount; i++) {

                        String gettreasure;

                        if(i < treasuresize3) {
                            // 상품받은 경우
                            gettreasure = dataTreasures.get(i).getTreasure();
                        }else{
                            // 상품 받지 못한경우
                            gettreasure = getString(R.string.start_empty);
                        }

                        // 최종 결과 확인
                        if (userTeam.equals(teamrank[i][0])) {
                            str = "\n " + getString(R.string.start_treasure2) + " : " + gettreasure;
                            messageTV2.setText(str);
                        }

                        int showteam = 0;

                        // Team names are matched against the localized colour strings, so
                        // teamrank[i][0] must hold exactly those strings. This mapping mirrors the
                        // bagteam switch, and showteam stays 0 for a name that matches none of
                        // them.
                        if(teamrank[i][0].equals(getString(R.string.start_blue))){
                            showteam = 2;
                        }else if(teamrank[i][0].equals(getString(R.string.start_red))){
                            showteam = 3;
                        }else if(teamrank[i][0].equals(getString(R.string.start_green))){
                            showteam = 6;
                        }else if(teamrank[i][0].equals(getString(R.string.start_yellow))){
                            showteam = 7;
                        }

                        // 리스트에 데이터 삽입
                        resultRank.addItem( (i + 1) + getString(R.string.start_rank) + "  "
                                , teamrank[i][0] + "  "
                                , getString(R.string.start_flag) + ":" + teamrank[i][1] + " " + getString(R.string.start_member) + ":" + teamrank[i][2] + "  "
                                , getString(R.string.start_present) + ":" + gettreasure
                                , showteam);
                    }
                    break;
            }

            // 리스트에 어댑터 지정
            resultRanking = (ListView) dialogCustomLayout.findViewById(R.id.ranking);
            // The rows were added before the adapter was attached. notifyDataSetChanged makes the
            // list show the final contents.
            resultRanking.setAdapter(resultRank);
            resultRank.notifyDataSetChanged();

            // 점수 갱신
            updateRank();


            // This step runs after the rows are built and overrides what they set. In single rooms
            // messageTV2 ends up showing messageGen rather than the treasure summary. In ranked
            // rooms messageTV2 keeps the player's treasure line and shows it in red.
            switch (roomType) {
                case 1 :
                case 11 :
                case 20 :
                    // 결과 메시지 표시
                    messageTV.setText("");
                    messageTV2.setText(messageGen);
                    messageTV3.setText("");
                    break;
                case 2:
                    messageTV.setText(messageGen);
                    messageTV2.setTextColor(Color.RED);
                    messageTV3.setText("");
                    break;
                case 3:
                    messageTV.setText(messageGen);
                    messageTV2.setTextColor(Color.RED);
                    messageTV3.setText("");
                    break;
            }
        }

        // 게임결과 팝업
        if (layoutid == R.layout.dialog_custom7) {
            messageTV2 = (TextView) dialogCustomLayout.findViewById(R.id.messageTV2);
            messageTV3 = (TextView) dialogCustomLayout.findViewById(R.id.messageTV3);

            resultRank = new RankAdapter(activity);


            String treasureall = "";
            String userTeam = "";
            String str;

            switch (roomType) {
                case 1 :
                case 11 :
                case 20 :
                    data = "?select=singletreasure2&bag_num=" + bagnum + "&phone="+ userPhone;
                    dataTreasures = sc.gettreasure2("BA_PLAYDATA.php", data);
                    int treasuresize2 = dataTreasures.size();

                    for(int i = 0; i < dataTreasures.size(); i++) {
                        String gettreasure;

                        if(i < treasuresize2) {
                            // 상품받은 경우
                            gettreasure = dataTreasures.get(i).getTreasure();
                            treasureall = treasureall + gettreasure + " ";
                        }else{
                            // 상품 받지 못한경우
                            gettreasure = getString(R.string.start_empty);
                        }

                        // 리스트에 데이터 삽입
                        resultRank.addItem(" "
                                , dataTreasures.get(i).getUSER_ID() + getString(R.string.start_nim)+ "  "
                                , " "
                                , getString(R.string.start_findtreasure) + ":" + gettreasure
                                , 1);
                    }
                    str = " " + getString(R.string.start_treasure2) + " : " + treasureall;
                    messageTV2.setText(str);
                    break;

                case 2:
                    data = "?select=ranktreasure&bag_num=" + bagnum;
                    dataTreasures = sc.gettreasure("BA_ROOMDATA.php", data);
                    int treasuresize = dataTreasures.size();

                    for (int i = 0; i < dataRankdata.size(); i++) {
                        String gettreasure;

                        if(i < treasuresize) {
                            // 상품받은 경우
                            gettreasure = dataTreasures.get(i).getTreasure();
                        }else{
                            // 상품 받지 못한경우
                            gettreasure = getString(R.string.start_empty);
                        }

                        // 본인 상품 표시
                        if (dataRankdata.get(i).getUSER_ID().equals(userPhone)) {
                            str = " " + getString(R.string.start_treasure2) + " : " + gettreasure;
                            messageTV2.setText(str);
                        }
                        // 리스트에 데이터 삽입
                        resultRank.addItem( (i + 1) + getString(R.string.start_rank) + "  "
                                , dataRankdata.get(i).getUSER_ID() + getString(R.string.start_nim) + "  "
                                , getString(R.string.start_takeup) + ":" + dataRankdata.get(i).getSUCCESS() + " "
                                , getString(R.string.start_present) + ":" + gettreasure
                                , dataRankdata.get(i).getUSER_TEAM());
                    }

                    break;
                case 3:
                    data = "?select=ranktreasure&bag_num=" + bagnum;
                    dataTreasures = sc.gettreasure("BA_ROOMDATA.php", data);
                    int treasuresize3 = dataTreasures.size();

                    // 사용자 팀 추출
                    switch (bagteam){
                        case 2 :
                            userTeam = getString(R.string.start_blue);
                            break;
                        case 3 :
                            userTeam = getString(R.string.start_red);
                            break;
                        case 6 :
                            userTeam = getString(R.string.start_green);
                            break;
                        case 7 :
                            userTeam = getString(R.string.start_yellow);
                            break;
                    }


                    for (int i = 0; i < teamCount; i++) {

                        String gettreasure;

                        if(i < treasuresize3) {
                            // 상품받은 경우
                            gettreasure = dataTreasures.get(i).getTreasure();
                        }else{
                            // 상품 받지 못한경우
                            gettreasure = getString(R.string.start_empty);
                        }

                        // 최종 결과 확인
                        if (userTeam.equals(teamrank[i][0])) {
                            str = "\n " + getString(R.string.start_treasure2) + " : " + gettreasure;
                            messageTV2.setText(str);
                        }

                        int showteam = 0;

                        if(teamrank[i][0].equals(getString(R.string.start_blue))){
                            showteam = 2;
                        }else if(teamrank[i][0].equals(getString(R.string.start_red))){
                            showteam = 3;
                        }else if(teamrank[i][0].equals(getString(R.string.start_green))){
                            showteam = 6;
                        }else if(teamrank[i][0].equals(getString(R.string.start_yellow))){
                            showteam = 7;
                        }

                        // 리스트에 데이터 삽입
                        resultRank.addItem( (i + 1) + getString(R.string.start_rank) + "  "
                                , teamrank[i][0] + "  "
                                , getString(R.string.start_flag) + ":" + teamrank[i][1] + " " + getString(R.string.start_member) + ":" + teamrank[i][2] + "  "
                                , getString(R.string.start_present) + ":" + gettreasure
                                , showteam);
                    }
                    break;
            }

            // 리스트에 어댑터 지정
            resultRanking = (ListView) dialogCustomLayout.findViewById(R.id.ranking);
            resultRanking.setAdapter(resultRank);
            resultRank.notifyDataSetChanged();

            // 점수 갱신
            updateRank();


            switch (roomType) {
                case 1 :
                case 11 :
                case 20 :
                    // 결과 메시지 표시
                    messageTV.setText("");
                    messageTV2.setText(messageGen);
                    messageTV3.setText("");
                    break;
                case 2:
                    messageTV.setText(messageGen);
                    messageTV2.setTextColor(Color.RED);
                    messageTV3.setText("");
                    break;
                case 3:
                    messageTV.setText(messageGen);
                    messageTV2.setTextColor(Color.RED);
                    messageTV3.setText("");
                    break;
            }
        }


        // 성공 팝업
        if (layoutid == R.layout.dialog_custom8) {
            messageTV2 = (TextView) dialogCustomLayout.findViewById(R.id.messageTV2);
            messageTV3 = (TextView) dialogCustomLayout.findViewById(R.id.messageTV3);
            // messageTV is overwritten here, so in this layout the message passed in appears in
            // messageTV2.
            messageTV.setText(getString(R.string.start_success2));
            messageTV2.setText(messageGen);
            messageTV3.setText(getString(R.string.start_sms));
        }


        if (layoutid == R.layout.dialog_custom9) {
            // In dialog_custom9 the second text view is R.id.treasure rather than messageTV2.
            messageTV2 = (TextView) dialogCustomLayout.findViewById(R.id.treasure);
            messageTV.setText(getString(R.string.start_success2));
            messageTV2.setText(messageGen);
            LinearLayout dialog_exitLL = (LinearLayout)dialogCustomLayout.findViewById(R.id.dialog_exitLL);
            // The background of dialog_exitLL must be an AnimationDrawable, or this cast throws
            // ClassCastException.
            AnimationDrawable frameAnimation = (AnimationDrawable)dialog_exitLL.getBackground();
            frameAnimation.start();
        }



        dialogCustom.show();
        popup = true;
        // BACK is consumed and closes the popup without running any position action. Other keys
        // return false and fall through to the default handling.
        dialogCustom.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) { //BACK버튼 이벤트
                    dialogCustom.cancel();
                    popup = false;
                } else {
                    return false;
                }

                return true;
            }
        });

        final Button dialogOKBTN = (Button) dialogCustomLayout.findViewById(R.id.dialogOKBTN);

        // The button image is chosen by comparing the title with localized strings. A title that
        // matches none of them gets the generic yellow background and shows its own text.
        if (buttontitle.equals(getString(R.string.ok))) {
            dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_ok_1));
        }else if (buttontitle.equals(getString(R.string.start_treasure))) {
            dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_treasure_1));
        }else if (buttontitle.equals(getString(R.string.start_goout))) {
            dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_close_1));
        }else if (buttontitle.equals(getString(R.string.start_mission_giveup2))) {
            dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.left_giveup_1));
        }else if (buttontitle.equals(getString(R.string.start_gohomepage))) {
            dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_homepage_1));
        }else if (buttontitle.equals(getString(R.string.start_enter2))) {
            dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_join_1));
        }else{
            dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_1));
            dialogOKBTN.setText(buttontitle);
        }

        // The _2 images give the pressed look. Returning false lets the click listener still fire,
        // and onClick puts the _1 image back.
        dialogOKBTN.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View view, MotionEvent motionEvent) {

                if (buttontitle.equals(getString(R.string.ok))) {
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_ok_2));
                }else if (buttontitle.equals(getString(R.string.start_treasure))) {
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_treasure_2));
                }else if (buttontitle.equals(getString(R.string.start_goout))) {
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_close_2));
                }else if (buttontitle.equals(getString(R.string.start_mission_giveup2))) {
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.left_giveup_2));
                }else if (buttontitle.equals(getString(R.string.start_gohomepage))) {
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_homepage_2));
                }else if (buttontitle.equals(getString(R.string.start_enter2))) {
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_join_2));
                }else{
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_2));
                }


                return false;
            }
        });

        dialogOKBTN.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (soundonoff) {
                    sound_buttonclickMP.start();
                }

                if (buttontitle.equals(getString(R.string.ok))) {
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_ok_1));
                }else if (buttontitle.equals(getString(R.string.start_treasure))) {
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_treasure_1));
                }else if (buttontitle.equals(getString(R.string.start_goout))) {
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_close_1));
                }else if (buttontitle.equals(getString(R.string.start_mission_giveup2))) {
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.left_giveup_1));
                }else if (buttontitle.equals(getString(R.string.start_gohomepage))) {
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_homepage_1));
                }else if (buttontitle.equals(getString(R.string.start_enter2))) {
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_join_1));
                }else{
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_1));
                }


                // The popup closes before the action runs. A position that opens another popup,
                // such as position 2 in roomType 11, therefore passes the isShowing check at the
                // top of this method.
                dialogCustom.cancel();
                popup = false;

                // Positions not listed here, such as 5, only close the popup.
                switch (position) {

                    case 1:
                        // 프로그램 종료
                        testCo = 0;
                        // finishAffinity closes this task's activities, then System.exit(0) ends
                        // the process, so nothing after it runs.
                        finishAffinity();
                        System.exit(0);
                        break;

                    case 2:

                        // Saved progress is kept for roomType 20 and cleared for every other room
                        // type.
                        if (roomType != 20) {
                            // 저장값 제거
                            editor.clear();
                            editor.apply();
                        }


                        // usertype "10" goes to the survey instead of leaving the screen.
                        if (usertype.equals("10")) {
                            // 설문조사 출력
                            survey(2);
                        } else {
                            if (roomType == 1 || roomType == 11 || roomType == 20) {
                                // roomType 11 ends with another popup whose position 8 leads to
                                // the homepage or the main screen.
                                if(roomType == 11) {
                                    viewCustomDialog(0, getString(R.string.start_demoend), getString(R.string.start_gohomepage), getString(R.string.start_gomain), R.layout.dialog_custom, R.drawable.style_button2,8);
                                }else{
                                    // 메인으로 이동
                                    Intent intent = new Intent(StartGroupActivity.this, ChangeActivity.class);
                                    // Every return to the main screen in this method sends
                                    // changemode 400 to ChangeActivity.
                                    intent.putExtra("changemode", 400);
                                    startActivity(intent);
                                    finish();
                                }
                            }else {
                                // 메인으로 이동
                                Intent intent = new Intent(StartGroupActivity.this, ChangeActivity.class);
                                intent.putExtra("changemode", 400);
                                startActivity(intent);
                                finish();
                            }
                        }
                        break;

                    case 3:

                        // 도입설명
                        gameIntro();

                        break;
                    case 4:
                        // A tutorial value above 1 ends the tutorial. It is set to 3, demostop is
                        // sent for this room, and the survey is skipped.
                        if(tutorial > 1){

                            // 튜탈 종료
                            tutorial = 3;
                            data = "?select=demostop&room_num=" + bagnum;
                            sc.getCouponData("BA_ROOMDATA.php", data);
                            return;
                        }

                        // 설문조사 출력
                        if (usertype.equals("10")) {
                            survey(1);
                        }

                        break;
                    case 6:

                        // 메인으로 이동
                        Intent intent1 = new Intent(StartGroupActivity.this, ChangeActivity.class);
                        intent1.putExtra("changemode", 400);
                        startActivity(intent1);
                        finish();

                        break;

                    case 7:
                        // 진행 중인 미션 정리
                        missionType1_ing = false;

                        // Each running mission clears its own leftovers: type 2 removes its
                        // circles, type 4 hides the Google map layer, and type 6 removes the POI
                        // tagged 1060.
                        if (missionType2_ing) {
                            missionType2_ing = false;
                            missionType2_num = 0;
                            mapView.removeAllCircles();
                        }
                        if (missionType3_ing) {
                            missionType3_ing = false;
                        }
                        if (missionType4_ing) {
                            missionType4_ing = false;
                            // 맵 화면 삭제 종료
                            mapchange = false;
                            googlemapview.setVisibility(View.INVISIBLE);
                            if (container.getVisibility() == View.INVISIBLE)
                                container.setVisibility(View.VISIBLE);
                        }
                        // A positive mission5_success resets the saved "picture" value to 0
                        // through the field editor.
                        if(mission5_success > 0) {
                            editor.putInt("picture", 0);
                            editor.apply();
                            mission5_success = 0;
                        }

                        if (missionType6_ing) {
                            missionType6_ing = false;
                            MapPOIItem poiitem2 = mapView.findPOIItemByTag(1060);
                            if (poiitem2 != null)
                                mapView.removePOIItem(poiitem2);
                        }

                        missionTryNumber = 0;
                        groupmissionLL.setVisibility(View.INVISIBLE);
                        missionplaytime = false;
                        missionplaytime_2 = false;
                        exitBTN.setEnabled(true);

                        // 미션성공갯수 저장
                        if (correctAnswer == 1) {
                            correctAnswer = 0;
                            sucess_count++;
                        } else {
                            correctAnswer = 0;
                            fail_count++;
                        }

                        // 저장값 저장
                        SharedPreferences.Editor editor = processInfo.edit();
                        editor.putInt("sucess_count", sucess_count);
                        editor.putInt("fail_count", fail_count);
                        editor.apply();

                        // resultMission runs after the counters have been updated and saved.
                        resultMission();

                        // Same tutorial exit as position 4, but it comes after the mission cleanup
                        // and counting, so those still happen.
                        if(tutorial > 1){
                            // 튜탈 종료
                            tutorial = 3;
                            data = "?select=demostop&room_num=" + bagnum;
                            sc.getCouponData("BA_ROOMDATA.php", data);
                            return;
                        }

                        // 설문조사 출력
                        if (usertype.equals("10")) {
                            survey(1);
                        }

                        break;
                    case 8:
                        // 액티비티 종료
                        finishAffinity();

                        // 홈페이지 이동
                        Uri u = Uri.parse("http://www.homepage.example");
                        // The browser intent is started from this activity while it finishes.
                        startActivity(new Intent(Intent.ACTION_VIEW, u));
                        break;
                    case 9:
                        // threadcontrol is set to false to stop the thread before groupResult
                        // runs.
                        checkstart = 1;
                        // 쓰레드 중지
                        threadcontrol = false;
                        groupResult();
                        break;
                }
            }
        });

        // 버튼이 두개일 경우
        if (!buttontitle2.equals("")) {
            final Button dialogCancleBTN = (Button) dialogCustomLayout.findViewById(R.id.dialogCancleBTN);

            if (buttontitle2.equals(getString(R.string.start_challenge))) {
                dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_again_1));
            }else if (buttontitle2.equals(getString(R.string.start_gomain))) {
                dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_main_1));
            }else if (buttontitle2.equals(getString(R.string.start_cancel))) {
                dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_cancel_1));
            }else{
                dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_1));
                dialogCancleBTN.setText(buttontitle2);
            }

            dialogCancleBTN.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(final View view, MotionEvent motionEvent) {

                    if (buttontitle2.equals(getString(R.string.start_challenge))) {
                        dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_again_2));
                    }else if (buttontitle2.equals(getString(R.string.start_gomain))) {
                        dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_main_2));
                    }else if (buttontitle2.equals(getString(R.string.start_cancel))) {
                        dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_cancel_2));
                    }else{
                        dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_2));
                    }
                    return false;
                }
            });

            // Unlike the first button, this one runs its action before the popup closes. Positions
            // other than 1 and 8 only close the popup.
            dialogCancleBTN.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {

                    if (soundonoff) {
                        sound_buttonclickMP.start();
                    }

                    if (buttontitle2.equals(getString(R.string.start_challenge))) {
                        dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_again_1));
                    }else if (buttontitle2.equals(getString(R.string.start_gomain))) {
                        dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_main_1));
                    }else if (buttontitle2.equals(getString(R.string.start_cancel))) {
                        dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_cancel_1));
                    }else{
                        dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_1));
                    }


                    switch (position) {

                        case 1:
                            // Cancelling position 1 keeps the game running and resets testCo.
                            testCo = 0;
                            break;


                        case 8:
                            // 메인으로 이동
                            Intent intent2 = new Intent(StartGroupActivity.this, ChangeActivity.class);
                            intent2.putExtra("changemode", 400);
                            startActivity(intent2);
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
