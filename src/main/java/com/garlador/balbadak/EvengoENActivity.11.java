package com.garlador.balbadak;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Point;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.widget.TextView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import java.util.ArrayList;

/**
 * Map screen for the flag game: loads missions, animates active mission markers, reports flag
 * captures and shows the end-of-game result.
 */
public class EvengoENActivity extends Activity implements LocationListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        GoogleMap.OnMarkerClickListener, GoogleMap.OnMapLongClickListener,  OnMapReadyCallback
        ,GoogleMap.OnCameraMoveStartedListener ,GoogleMap.OnCameraMoveListener , GoogleMap.OnCameraMoveCanceledListener ,GoogleMap.OnCameraIdleListener{

    // 서버 변수
    ServerConnect sc;

    int roomType, checkstart, bagnum, bagteam, mission5_success;

    Point size;
    /* mapLoad관련변수 */
    boolean mapstart, giveupmapchange;
    int mapzoomLevel;
    int notice_count=0;
    int notice_team=0;
    String notice_text1 = "";
    String notice_text2 = "";

    String userPhone;

    /* 이벤트 관련정보 변수들 */
    String ptsnum;
    String data;

    // 구글 API
    GoogleApiClient mGoogleApiClient;
    GoogleMap map;
    Marker[] missions;
    int missionCount;
    int anicount;
    /**
     * flagActive and marker1 are read by mission index from 1 to missionCount, so each needs at
     * least missionCount + 1 entries; index 0 is never read.
     */
    ArrayList<Integer> flagActive = new ArrayList<Integer>();
    ArrayList<String> marker1 = new ArrayList<String>();

    //버튼 효과음
    boolean soundonoff = true;
    MediaPlayer bgm;
    MediaPlayer sound_wrongMP,sound_rightMP,sound_buttonclickMP;

    // 카메라
    Camera mCamera = null;

    // 뷰 변수
    TextView view_notice1,view_notice2;// 깃발 점령시 띄워지는 notice

    //  서버에서 온 결과값 어레이리스트
    private ArrayList<Data_Flag> flagInfo1 = new ArrayList<Data_Flag>();
    /**
     * flagInfo2 holds the latest server list and flagInfo1 the last list applied to the map;
     * loadflag compares them by position.
     */
    private ArrayList<Data_Flag> flagInfo2 = new ArrayList<Data_Flag>();
    /**
     * Cleared in onDestroy so loops that check it can stop.
     */
    boolean threadcontrol = true;

    private ArrayList<Data_rankitem> dataRankdata = new ArrayList<Data_rankitem>();

    //  깃발이벤트 결과
    int winteamnum =0,groupTeamflag1, groupTeamflag2, groupTeamflag3, groupTeamflag4;
    /**
     * Each row is team name, flag count, success total and best rank index, all as strings;
     * groupResult writes rows 0 to 3 and columns 0 to 3, so it must be at least 4 by 4.
     */
    String[][] teamrank;

    //디바이스 화면 정보값
    int dialogWidth;
    Dialog dialogCustom;
    SharedPreferences.Editor editor;

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Cancelling here keeps an open dialog from outliving the window when the activity goes to
        // the background.
        if(dialogCustom!=null)dialogCustom.cancel();


        bgm.pause(); // 액티비티 전환시 음악 일시정지.
    }

    @Override
    public void onResume() {
        super.onResume();

        mapstart = false;
        SharedPreferences processInfo = getSharedPreferences("processInfo", 0);
        // The "picture" value is read once and then reset to 0, so a later resume does not see the
        // same result again.
        mission5_success = processInfo.getInt("picture", 0);
        if(mission5_success>0)
        {
            // editor must already be set before the first resume, or this throws.
            editor.putInt("picture",0);
            editor.apply();
        }

        // While checkstart is 0, every resume requests the group mission load again.
        if (checkstart == 0) {
            // 맵주시를 시작 roomType 화면상 처리

            if( roomType == 20  )
            { mapzoomLevel = 0; }
            else
            {mapzoomLevel = 0;}
            mLoad3();
        }



        if (soundonoff) { // 음악 재생
            bgm.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() { // 이제 안쓰는 세션 꺼버린다.


        // Teardown order: Google API, camera, music, then the thread flag; every resource below
        // must exist except camera and bgm, which are null-checked.
        mGoogleApiClient.disconnect();

        // 카메라 자원 해제
        if (mCamera != null) {
            // Preview is stopped before release, and the field is nulled so a second teardown
            // skips it.
            mCamera.stopPreview(); // 프리뷰를 종료하고
            mCamera.release();  // 사용중이던 카메라 자원을 해제
            mCamera = null;
        }

        if (bgm != null) {
            bgm.stop();
            bgm.release();
            bgm = null;
        }
        sound_buttonclickMP.release();
        sound_wrongMP.release();
        sound_rightMP.release();
        threadcontrol = false;


        super.onDestroy();
    }




    public void mLoad() {

        DownloadData asd = new DownloadData(1);

        String ing = "BA_PLAYDATA.php?select=ingcheck&bag_num=" + bagnum + "&phone=" + userPhone;
        String mapPoint = "BA_ROOMDATA2.php?select=missionpoint&room_num=" + bagnum; // 거리계산을 위해서 missionpoint 전부 받아오기

        // 첫 시작시에는 선택한 미션을 생성해야 하므로 url 을 추가
        if (getIntent().getIntExtra("isStarted", 0) == 0) { // 최초 시작시
            String creat2 = "BA_GETMISSION2.php?select=getmissions11&bag_num=" + bagnum
                    + "&phone=" + userPhone + "&ptsnum=" + ptsnum;
            asd.execute(ing, mapPoint, creat2);
        } else { // 이미 하고 있던 방 열림
            asd.execute(ing, mapPoint);
        }

    }

    // 팀 이동 미션 로딩
    public void mLoad2() {


        String creat3 = "BA_GETMISSION2.php?select=getmissions6&bag_num=" + bagnum
                + "&phone=" + userPhone + "&ptsnum=" + ptsnum;
        DownloadData asd1 = new DownloadData(2);
        asd1.execute(creat3);

    }

    // 팀 이동 미션 로딩- 단체용
    public void mLoad3() {

        String url3 = "BA_GETMISSION2.php?select=getmissions13&bag_num="
                + bagnum + "&phone=" + userPhone
                + "&ptsnum=" + ptsnum;

        DownloadData asd1 = new DownloadData(3);
        asd1.execute(url3);

    }


    /*
     * 활성화된 미션 마커의 아이콘을 프레임(1~12) 순서대로 바꿔 애니메이션 효과를 준다.
     */
    public void animarker() {


        // Only markers that are active (1) and have an empty marker1 entry get the next animation
        // frame; others keep their icon.
        if (missions != null && missions.length > 0) {
            for (int i = 1; i <= missionCount; i++) {
                if (flagActive.get(i) == 1) {
                    if (marker1.get(i).equals("")) {
                        if (missions[i] != null) {
                            missions[i].setIcon(BitmapDescriptorFactory.fromResource(aniresure(anicount)));
                        }


                    }
                }
            }

            // Frames run 1 to 12 and then wrap, e.g. 12 becomes 13 and is reset to 1.
            anicount++;
            if (anicount > 12) anicount = 1;
        }


    }


    public void loadflag() {

        data = "?select=flaginfo&bag_num=" + bagnum;
        // The lists are compared by index, so the server must return the same flags in the same
        // order each time, and flagInfo1 must have at least as many entries as flagInfo2.
        flagInfo2 = sc.getFlagList("BA_FLAGDATA.php", data);

        int change = 0;

        if(flagInfo1.size()>0) {
            for (int i = 0; i < flagInfo2.size(); i++) {
                // check1 is the flag's previous state and check2 its new state; both must be
                // numeric strings or parseInt throws.
                int check1 = Integer.parseInt(flagInfo1.get(i).getBMI_ING());
                int check2 = Integer.parseInt(flagInfo2.get(i).getBMI_ING());
                String teamname = "";

                // Team names by state: 2 blue, 3 red, 6 green, 7 yellow; other states leave the
                // name empty.
                switch (check2) {
                    case 2:
                        teamname = getString(R.string.start_blue);
                        break;
                    case 3:
                        teamname = getString(R.string.start_red);
                        break;
                    case 6:
                        teamname = getString(R.string.start_green);
                        break;
                    case 7:
                        teamname = getString(R.string.start_yellow);
                        break;
                }

                // A capture notice is shown only when the previous state was 1, 4, 5, 8 or 9. A
                // later state that belongs to the same team is ignored: 4 with 2, 5 with 3, 8 with
                // 6 and 9 with 7. For example, 4 to 3 shows a red notice, but 4 to 2 shows
                // nothing.
                switch (check1) {
                    case 1:
                        switch (check2) {
                            case 2:
                            case 3:
                            case 6:
                            case 7:
                                notice_count = 1;
                                notice_team = check2;
                                notice_text1 = teamname + " " + flagInfo2.get(i).getBMI_USER_ID() + getString(R.string.start_nim2)+" ";
                                notice_text2 =  getString(R.string.start_mission) + flagInfo2.get(i).getPOINT_NUM()  + getString(R.string.start_takeup2);
                                switch (notice_team) {
                                    case 2:
                                        view_notice1.setTextColor(ColorStateList.valueOf(Color.BLUE));
                                        break;
                                    case 3:
                                        view_notice1.setTextColor(ColorStateList.valueOf(Color.RED));
                                        break;
                                    case 6:
                                        view_notice1.setTextColor(ColorStateList.valueOf(Color.GREEN));
                                        break;
                                    case 7:
                                        view_notice1.setTextColor(ColorStateList.valueOf(Color.YELLOW));
                                        break;
                                }
                                view_notice1.setText(notice_text1);
                                view_notice2.setText(notice_text2);
                                break;
                        }
                        break;
                    case 4:
                        switch (check2) {
                            case 3:
                            case 6:
                            case 7:
                                notice_count = 1;
                                notice_team = check2;
                                notice_text1 = teamname + " " + flagInfo2.get(i).getBMI_USER_ID() + getString(R.string.start_nim2)+" ";
                                notice_text2 =  getString(R.string.start_mission) + flagInfo2.get(i).getPOINT_NUM()  + getString(R.string.start_takeup2);
                                switch (notice_team) {
                                    case 2:
                                        view_notice1.setTextColor(ColorStateList.valueOf(Color.BLUE));
                                        break;
                                    case 3:
                                        view_notice1.setTextColor(ColorStateList.valueOf(Color.RED));
                                        break;
                                    case 6:
                                        view_notice1.setTextColor(ColorStateList.valueOf(Color.GREEN));
                                        break;
                                    case 7:
                                        view_notice1.setTextColor(ColorStateList.valueOf(Color.YELLOW));
                                        break;
                                }
                                view_notice1.setText(notice_text1);
                                view_notice2.setText(notice_text2);
                                break;
                        }
                        break;
                    case 5:
                        switch (check2) {
                            case 2:
                            case 6:
                            case 7:
                                notice_count = 1;
                                notice_team = check2;
                                notice_text1 = teamname + " " + flagInfo2.get(i).getBMI_USER_ID() + getString(R.string.start_nim2)+" ";
                                notice_text2 =  getString(R.string.start_mission) + flagInfo2.get(i).getPOINT_NUM()  + getString(R.string.start_takeup2);
                                switch (notice_team) {
                                    case 2:
                                        view_notice1.setTextColor(ColorStateList.valueOf(Color.BLUE));
                                        break;
                                    case 3:
                                        view_notice1.setTextColor(ColorStateList.valueOf(Color.RED));
                                        break;
                                    case 6:
                                        view_notice1.setTextColor(ColorStateList.valueOf(Color.GREEN));
                                        break;
                                    case 7:
                                        view_notice1.setTextColor(ColorStateList.valueOf(Color.YELLOW));
                                        break;
                                }
                                view_notice1.setText(notice_text1);
                                view_notice2.setText(notice_text2);
                                break;
                        }
                        break;
                    case 8:
                        switch (check2) {
                            case 2:
                            case 3:
                            case 7:
                                notice_count = 1;
                                notice_team = check2;
                                notice_text1 = teamname + " " + flagInfo2.get(i).getBMI_USER_ID() + getString(R.string.start_nim2)+" ";
                                notice_text2 =  getString(R.string.start_mission) + flagInfo2.get(i).getPOINT_NUM()  + getString(R.string.start_takeup2);
                                switch (notice_team) {
                                    case 2:
                                        view_notice1.setTextColor(ColorStateList.valueOf(Color.BLUE));
                                        break;
                                    case 3:
                                        view_notice1.setTextColor(ColorStateList.valueOf(Color.RED));
                                        break;
                                    case 6:
                                        view_notice1.setTextColor(ColorStateList.valueOf(Color.GREEN));
                                        break;
                                    case 7:
                                        view_notice1.setTextColor(ColorStateList.valueOf(Color.YELLOW));
                                        break;
                                }
                                view_notice1.setText(notice_text1);
                                view_notice2.setText(notice_text2);
                                break;
                        }
                        break;
                    case 9:
                        switch (check2) {
                            case 2:
                            case 3:
                            case 6:
                                notice_count = 1;
                                notice_team = check2;
                                notice_text1 = teamname + " " + flagInfo2.get(i).getBMI_USER_ID() + getString(R.string.start_nim2)+" ";
                                notice_text2 =  getString(R.string.start_mission) + flagInfo2.get(i).getPOINT_NUM()  + getString(R.string.start_takeup2);
                                switch (notice_team) {
                                    case 2:
                                        view_notice1.setTextColor(ColorStateList.valueOf(Color.BLUE));
                                        break;
                                    case 3:
                                        view_notice1.setTextColor(ColorStateList.valueOf(Color.RED));
                                        break;
                                    case 6:
                                        view_notice1.setTextColor(ColorStateList.valueOf(Color.GREEN));
                                        break;
                                    case 7:
                                        view_notice1.setTextColor(ColorStateList.valueOf(Color.YELLOW));
                                        break;
                                }
                                view_notice1.setText(notice_text1);
                                view_notice2.setText(notice_text2);
                                break;
                        }
                        break;
                }

                // Any state difference, even one with no notice, marks the map for a redraw.
                if (!flagInfo2.get(i).getBMI_ING().equals(flagInfo1.get(i).getBMI_ING()))
                    change = 1;
            }
        }else{ if(flagInfo2.size()>0) change = 1; }

        // The map is cleared and redrawn only on a change or a forced redraw. On the first load
        // flagInfo1 is empty, so no notice is shown, but a non-empty list still triggers a redraw.
        if (change == 1 || giveupmapchange) {
            giveupmapchange = false;
            map.clear();
            // After this, flagInfo1 refers to the same list as flagInfo2, which becomes the
            // baseline for the next comparison.
            flagInfo1 = flagInfo2;
            updateflag();
        }
        // Counts are rebuilt from the applied list on every call, whether or not the map changed.
        groupTeamflag1 = 0;
        groupTeamflag2 = 0;
        groupTeamflag3 = 0;
        groupTeamflag4 = 0;
        for(int i = 0; i<flagInfo1.size(); i++) {
            String result = flagInfo1.get(i).getBMI_ING();


            // States 2 and 4 count for blue, 3 and 5 for red, 6 and 8 for green, 7 and 9 for
            // yellow; any other state counts for no team.
            if (result.equals("2") || result.equals("4")) {
                groupTeamflag1 += 1;
            } else if (result.equals("3") || result.equals("5")) {
                groupTeamflag2 += 1;
            } else if (result.equals("6") || result.equals("8")) {
                groupTeamflag3 += 1;
            } else if (result.equals("7") || result.equals("9")) {
                groupTeamflag4 += 1;
            }
        }
    }

    public void groupResult(){


        data = "?select=rank&bag_num=" + bagnum;
        dataRankdata = sc.getranking("BA_PLAYDATA.php", data);

        switch (roomType)
        {
            case 1:
            case 11:
            case 20:
                viewCustomDialog(dialogWidth,getString(R.string.start_result_text),getString(R.string.ok),"",R.layout.dialog_custom10,R.drawable.style_button3,2);
                break;
            case 2:
                viewCustomDialog(dialogWidth,getString(R.string.start_result_text),getString(R.string.ok),"",R.layout.dialog_custom7,R.drawable.style_button3,2);

                break;
            case 3: // 팀별 깃발 결과

                // 1000 marks a team with no entry in the ranking, so it loses the best-rank
                // tiebreak.
                int team1Score = 0, team1rank = 1000;
                int team2Score = 0, team2rank = 1000;
                int team3Score = 0, team3rank = 1000;
                int team4Score = 0, team4rank = 1000;

                int listSize = dataRankdata.size();
                // The ranking list is taken to be in rank order, so the first index seen for a
                // team is its best rank. For example, blue at indexes 3 and 7 gives team1rank 3,
                // and its success values are summed.
                for (int i = 0; i < listSize; i++) {
                    switch (dataRankdata.get(i).getUSER_TEAM()) {
                        case 2:
                            team1Score += dataRankdata.get(i).getSUCCESS();
                            if (team1rank > i) {
                                team1rank = i;
                            }
                            break;
                        case 3:
                            team2Score += dataRankdata.get(i).getSUCCESS();
                            if (team2rank > i) {
                                team2rank = i;
                            }
                            break;
                        case 6:
                            team3Score += dataRankdata.get(i).getSUCCESS();
                            if (team3rank > i) {
                                team3rank = i;
                            }
                            break;
                        case 7:
                            team4Score += dataRankdata.get(i).getSUCCESS();
                            if (team4rank > i) {
                                team4rank = i;
                            }
                            break;
                    }
                }

                // Rows are filled in the fixed order blue, red, green, yellow before sorting.
                teamrank[0][0] = getString(R.string.start_blue);
                teamrank[0][1] = ""+groupTeamflag1;
                teamrank[0][2] = ""+team1Score;
                teamrank[0][3] = ""+team1rank;
                teamrank[1][0] = getString(R.string.start_red);
                teamrank[1][1] = ""+groupTeamflag2;
                teamrank[1][2] = ""+team2Score;
                teamrank[1][3] = ""+team2rank;
                teamrank[2][0] = getString(R.string.start_green);
                teamrank[2][1] = ""+groupTeamflag3;
                teamrank[2][2] = ""+team3Score;
                teamrank[2][3] = ""+team3rank;
                teamrank[3][0] = getString(R.string.start_yellow);
                teamrank[3][1] = ""+groupTeamflag4;
                teamrank[3][2] = ""+team4Score;
                teamrank[3][3] = ""+team4rank;

                int group1,group2;
                // Bubble sort with three passes over four rows, which is enough to order them
                // fully. Rows are ordered by flag count (high first), then success total (high
                // first), then best rank index (low first). For example, flags 2 and 2 with totals
                // 5 and 7 swap the rows.
                for(int sort1 = 0; sort1<3; sort1++){ // 단체전 점수별로 정렬
                    for (int sort2= 0;sort2<3;sort2++){ // 1순위 깃발수 2순위 성공합계 3순위 최고순위
                        group1 = Integer.parseInt(teamrank[sort2][1]); // 첫번째 깃발수
                        group2 = Integer.parseInt(teamrank[sort2+1][1]); // 두번째 깃발수
                        if(group1<group2){
                            for(int sort3= 0;sort3<4;sort3++) {
                                String sort5 = teamrank[sort2][sort3];
                                teamrank[sort2][sort3] = teamrank[sort2+1][sort3];
                                teamrank[sort2+1][sort3] = sort5;
                            }
                        }else if(group1==group2){
                            group1 = Integer.parseInt(teamrank[sort2][2]); // 첫번째 성공합계
                            group2 = Integer.parseInt(teamrank[sort2+1][2]); // 두번째 성공합계
                            if(group1<group2){
                                for(int sort3= 0;sort3<4;sort3++) {
                                    String sort5 = teamrank[sort2][sort3];
                                    teamrank[sort2][sort3] = teamrank[sort2+1][sort3];
                                    teamrank[sort2+1][sort3] = sort5;
                                }
                            }else if(group1==group2){
                                group1 = Integer.parseInt(teamrank[sort2][3]); // 첫번째 최고순위
                                group2 = Integer.parseInt(teamrank[sort2+1][3]); // 두번째 최고순위
                                // The lower index is the better rank here, so the row with the
                                // larger index moves down.
                                if(group1>group2){
                                    for(int sort3= 0;sort3<4;sort3++) {
                                        String sort5 = teamrank[sort2][sort3];
                                        teamrank[sort2][sort3] = teamrank[sort2+1][sort3];
                                        teamrank[sort2+1][sort3] = sort5;
                                    }
                                }
                            }
                        }
                    }
                }
                // The winner is identified by comparing names, which relies on the four team name
                // strings being different from each other.
                if(teamrank[0][0].equals(getString(R.string.start_blue))) winteamnum = 2;
                else if(teamrank[0][0].equals(getString(R.string.start_red))) winteamnum = 3;
                else if(teamrank[0][0].equals(getString(R.string.start_green))) winteamnum = 5;
                else if(teamrank[0][0].equals(getString(R.string.start_yellow))) winteamnum = 6;

                String winlose1;
                // The result compares the winning team number with the player's bagteam, so both
                // must use the same numbering.
                if(winteamnum == bagteam) winlose1 = getString(R.string.start_victory);
                else winlose1 = getString(R.string.start_defeat);

                viewCustomDialog(dialogWidth,winlose1,getString(R.string.ok),"",R.layout.dialog_custom7,R.drawable.style_button3,2);


                break;
            default :
                break;
        }

    }
}
