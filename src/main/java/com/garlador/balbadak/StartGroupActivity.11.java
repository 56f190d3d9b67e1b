package com.garlador.balbadak;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Point;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import java.util.ArrayList;
import net.daum.mf.map.api.MapPOIItem;
import net.daum.mf.map.api.MapView;

/**
 * Screen for a group game played on a map. It keeps one map view in the layout container, polls
 * flag ownership to show take-over notices, and ranks the teams when the game ends.
 */
public class StartGroupActivity extends Activity implements GoogleMap.OnMarkerClickListener, OnMapReadyCallback,
        MapView.MapViewEventListener, MapView.POIItemEventListener, MapView.CurrentLocationEventListener{

    String ptsnum;    //포인트단말핸드폰번호
    int dialogWidth;    //다이아로그의 넓이
    boolean mapstart;   //맵 시작 여부
    int bagnum,bagteam,roomType;    //방번호, 팀번호, 방타입
    int mapzoomLevel;   //맵의 줌 레벨
    int mission5_success;   //미션5번의 성공 유무(카메라를 이용하는 미션)
    int checkstart;

    // 지도
    MapView mapView;
    RelativeLayout container;   //지도가 들어갈 화면
    Button takepicture; //사진찍기 버튼
    SharedPreferences.Editor editor;    //쉐어드 수정도구
    Camera mCamera=null;

    //플래그 셋팅
    private ArrayList<Data_Flag> flagInfo1 = new ArrayList<Data_Flag>(), flagInfo2 = new ArrayList<Data_Flag>();
    private ArrayList<Data_rankitem> dataRankdata = new ArrayList<Data_rankitem>();

    Dialog dialogCustom;

    String userPhone;
    String data;
    ServerConnect sc;   //서버와 연결하기 위한 객체

    //팀별 플래그 체크
    int groupTeamflag1, groupTeamflag2, groupTeamflag3,groupTeamflag4;

    Playmap2 pm;

    FragmentManager mFragmentmanager;
    FragmentTransaction mFragmentTransaction;
    MediaPlayer bgm, sound_buttonclickMP, sound_wrongMP,sound_rightMP; //미디어플레이어
    boolean soundonoff = true, changeCamer = true;
    boolean threadcontrol = true;

    TextView view_notice1, view_notice2;
    int notice_count = 0, notice_team = 0;
    String notice_text1 = "", notice_text2 = "";

    Point size;
    String[][] teamrank;

    int winteamnum = 0;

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

        if (dialogCustom != null) {

            dialogCustom.cancel();

        }

        // The map view is detached here, and a new one is attached in onResume.
        container.removeAllViews();

        bgm.pause();

        mFragmentmanager = getFragmentManager();
        mFragmentTransaction = mFragmentmanager.beginTransaction();

        // Fragment 를 제거
        mFragmentTransaction.remove(pm).commit();

    }

    @Override
    public void onResume() {
        super.onResume();

        mapstart = false;

        // On the first resume the container has not been looked up yet, so it can be null here.
        if (container != null) {

            container.removeAllViews();

        }

        // A new map view is built on every resume, because onPause removed the previous one from
        // the container.
        mapView = new MapView(this);

        // 초기 설정(현재 위치 마커, 반경 15의 원, 위치 추적 모드)
        mapView.setDefaultCurrentLocationMarker();
        mapView.setShowCurrentLocationMarker(true);
        mapView.setCurrentLocationRadius(15);
        // An alpha of 100 out of 255 gives roughly 40 % opaque red for the location radius.
        mapView.setCurrentLocationRadiusFillColor(Color.argb(100, 255, 0, 0));
        mapView.setCurrentLocationTrackingMode(MapView.CurrentLocationTrackingMode.TrackingModeOnWithoutHeadingWithoutMapMoving);

        // 레이아웃에 지도 뷰 올리기.
        this.container = (RelativeLayout) findViewById(R.id.play_map_view);
        container.addView(mapView);

        // 지도 뷰 이벤트 리스너 등록 - MapView.MapViewEventListener
        mapView.setMapViewEventListener(this);

        // 핀 이벤트 리스너 등록
        mapView.setPOIItemEventListener(this);

        // 현재 위치 업데이트시 이벤트 리스너 등록
        mapView.setCurrentLocationEventListener(this);

        // 프리퍼런스 init
        SharedPreferences proinfo = getSharedPreferences("processInfo", 0);
        mission5_success = proinfo.getInt("picture", 0);

        // 사진 값이 저장되어 있으면 초기화하고 사진찍기 버튼을 사용 불가하게.
        if (mission5_success > 0) {
            editor.putInt("picture", 0);
            editor.apply();
            takepicture.setEnabled(false);
        }

        // The zoom level is set and data is loaded only while checkstart is 0. Room type 20 uses
        // zoom level 7, and every other type uses 0.
        if (checkstart == 0) {
            // 룸타입에 따라 맵 줌 레벨 설정.
            if (roomType == 20) {
                mapzoomLevel = 7;
                mapView.setZoomLevel(mapzoomLevel, true);
            } else {
                mapzoomLevel = 0;
                mapView.setZoomLevel(mapzoomLevel, true);
            }
            mLoad();
        }

        // Music resumes only when sound is on, while onPause always pauses it.
        if (soundonoff) {
            bgm.start();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Only the item tagged 1060 is removed here. The other markers stay until the map view is
        // replaced on the next resume.
        MapPOIItem ds = mapView.findPOIItemByTag(1060);
        if (ds != null) {
            mapView.removePOIItem(ds);
        }

    }

    @Override
    protected void onDestroy() {

        // The preview is stopped before release. The field is then set to null so it is not
        // released twice.
        if (mCamera != null) {

            // 카메라가 사용하고 있는 자원을 release 해준다.
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;

        }

        if (bgm != null) {
            bgm.stop();
            bgm.release();
            bgm = null;
        }

        // These three players are released without a null check, so they must exist by the time
        // the activity is destroyed.
        sound_buttonclickMP.release();
        sound_wrongMP.release();
        sound_rightMP.release();

        // This is the only place in this class where threadcontrol becomes false.
        threadcontrol = false;

        super.onDestroy();

    }

    public void mLoad() {

        DownloadData task;
        String query1 = "BA_PLAYDATA.php?select=ingcheck&bag_num=" + bagnum + "&phone=" + userPhone;
        String query2 = "BA_ROOMDATA2.php?select=missionpoint&room_num=" + bagnum;

        // 데이터를 받아올 태스크 생성.
        task = new DownloadData(1);

        // isStarted가 0이면 미션 정보도 함께 요청한다.
        if (getIntent().getIntExtra("isStarted", 0) == 0) {

            String query3 = "BA_GETMISSION2.php?select=getmissions10&bag_num=" + bagnum + "&phone=" + userPhone + "&ptsnum=" + ptsnum;
            task.execute(query1, query2, query3);

        } else {

            task.execute(query1, query2);

        }

    }

    public void mLoad2() {

        // 데이터를 받아올 태스크 생성.
        DownloadData task = new DownloadData(2);

        String query3 = "BA_GETMISSION2.php?select=getmissions5&bag_num=" + bagnum + "&phone=" + userPhone + "&ptsnum=" + ptsnum;

        // 위에 정의된 데이터를 받아오도록 요청.
        task.execute(query3);

    }

    public void loadflag() {

        // The query is kept in the shared field data and overwritten by each request.
        data = "?select=flaginfo&bag_num=" + bagnum;

        flagInfo2 = sc.getFlagList("BA_FLAGDATA.php", data);

        // 깃발 정보에 변화가 있는지를 체크하고, 다른 팀이 깃발을 차지했으면 알림을 띄운다.
        int trace;
        boolean flagchange = false;
        String flagtext = "";
        // On the first call the old list is empty, so no notice is shown and the new list is
        // simply adopted as the baseline.
        if (flagInfo1.size() > 0) {

            // Old and new entries are matched by index, so the new list must not be longer than
            // the old one and must keep the same flag order. When several flags change, the last
            // one in the list decides the notice text and colour.
            for (int i = 0; i < flagInfo2.size(); i++) {

                int ing1 = Integer.parseInt(flagInfo1.get(i).getBMI_ING());
                int ing2 = Integer.parseInt(flagInfo2.get(i).getBMI_ING());
                switch (ing2) {
                    case 2:
                        flagtext = getString(R.string.start_blue);
                        break;
                    case 3:
                        flagtext = getString(R.string.start_red);
                        break;
                    case 6:
                        flagtext = getString(R.string.start_green);
                        break;
                    case 7:
                        flagtext = getString(R.string.start_yellow);
                        break;
                }

                // The old code selects which new codes raise a notice: 1 notifies on any team
                // code, while 4, 5, 8 and 9 notify only when the flag moves to a different team's
                // code. For example, 4 to 2 stays with blue and stays silent, but 4 to 3 reports
                // red.
                switch (ing1) {

                    case 1:
                        switch (ing2) {
                            case 2:
                            case 3:
                            case 6:
                            case 7:
                                // notice_count is set to 1 whenever a notice is posted. The same
                                // text and colour logic repeats for each old code.
                                notice_count = 1;
                                notice_team = ing2;
                                notice_text1 = flagtext + " " + flagInfo2.get(i).getBMI_USER_ID() + getString(R.string.start_nim2) + " ";
                                notice_text2 = getString(R.string.start_mission) + flagInfo2.get(i).getPOINT_NUM() + getString(R.string.start_takeup2);
                                switch (notice_team) {

                                    case 2:
                                        // 블루.
                                        view_notice1.setTextColor(ColorStateList.valueOf(Color.BLUE));
                                        break;
                                    case 3:
                                        // 레드.
                                        view_notice1.setTextColor(ColorStateList.valueOf(Color.RED));
                                        break;
                                    case 6:
                                        // 그린.
                                        view_notice1.setTextColor(ColorStateList.valueOf(Color.GREEN));
                                        break;
                                    case 7:
                                        // 옐로우.
                                        view_notice1.setTextColor(ColorStateList.valueOf(Color.YELLOW));
                                        break;

                                }
                                view_notice1.setText(notice_text1);
                                view_notice2.setText(notice_text2);

                                break;
                        }
                        break;
                    case 4:
                        switch (ing2) {
                            case 3:
                            case 6:
                            case 7:
                                notice_count = 1;
                                notice_team = ing2;
                                notice_text1 = flagtext + " " + flagInfo2.get(i).getBMI_USER_ID() + getString(R.string.start_nim2) + " ";
                                notice_text2 = getString(R.string.start_mission) + flagInfo2.get(i).getPOINT_NUM() + getString(R.string.start_takeup2);
                                switch (notice_team) {

                                    case 2:
                                        // 블루.
                                        view_notice1.setTextColor(ColorStateList.valueOf(Color.BLUE));
                                        break;
                                    case 3:
                                        // 레드.
                                        view_notice1.setTextColor(ColorStateList.valueOf(Color.RED));
                                        break;
                                    case 6:
                                        // 그린.
                                        view_notice1.setTextColor(ColorStateList.valueOf(Color.GREEN));
                                        break;
                                    case 7:
                                        // 옐로우.
                                        view_notice1.setTextColor(ColorStateList.valueOf(Color.YELLOW));
                                        break;

                                }
                                view_notice1.setText(notice_text1);
                                view_notice2.setText(notice_text2);
                                break;

                        }
                        break;
                    case 5:
                        switch (ing2) {

                            case 2:
                            case 6:
                            case 7:
                                notice_count = 1;
                                notice_team = ing2;
                                notice_text1 = flagtext + " " + flagInfo2.get(i).getBMI_USER_ID() + getString(R.string.start_nim2) + " ";
                                notice_text2 = getString(R.string.start_mission) + flagInfo2.get(i).getPOINT_NUM() + getString(R.string.start_takeup2);
                                switch (notice_team) {

                                    case 2:
                                        // 블루.
                                        view_notice1.setTextColor(ColorStateList.valueOf(Color.BLUE));
                                        break;
                                    case 3:
                                        // 레드.
                                        view_notice1.setTextColor(ColorStateList.valueOf(Color.RED));
                                        break;
                                    case 6:
                                        // 그린.
                                        view_notice1.setTextColor(ColorStateList.valueOf(Color.GREEN));
                                        break;
                                    case 7:
                                        // 옐로우.
                                        view_notice1.setTextColor(ColorStateList.valueOf(Color.YELLOW));
                                        break;

                                }
                                view_notice1.setText(notice_text1);
                                view_notice2.setText(notice_text2);
                                break;


                        }
                        break;
                    case 8:
                        switch (ing2) {
                            case 2:
                            case 3:
                            case 7:
                                notice_count = 1;
                                notice_team = ing2;
                                notice_text1 = flagtext + " " + flagInfo2.get(i).getBMI_USER_ID() + getString(R.string.start_nim2) + " ";
                                notice_text2 = getString(R.string.start_mission) + flagInfo2.get(i).getPOINT_NUM() + getString(R.string.start_takeup2);
                                switch (notice_team) {

                                    case 2:
                                        // 블루.
                                        view_notice1.setTextColor(ColorStateList.valueOf(Color.BLUE));
                                        break;
                                    case 3:
                                        // 레드.
                                        view_notice1.setTextColor(ColorStateList.valueOf(Color.RED));
                                        break;
                                    case 6:
                                        // 그린.
                                        view_notice1.setTextColor(ColorStateList.valueOf(Color.GREEN));
                                        break;
                                    case 7:
                                        // 옐로우.
                                        view_notice1.setTextColor(ColorStateList.valueOf(Color.YELLOW));
                                        break;

                                }
                                view_notice1.setText(notice_text1);
                                view_notice2.setText(notice_text2);

                                break;


                        }
                        break;
                    case 9:
                        switch (ing2) {

                            case 6:
                            case 2:
                            case 3:
                                notice_count = 1;
                                notice_team = ing2;
                                notice_text1 = flagtext + " " + flagInfo2.get(i).getBMI_USER_ID() + getString(R.string.start_nim2) + " ";
                                notice_text2 = getString(R.string.start_mission) + flagInfo2.get(i).getPOINT_NUM() + getString(R.string.start_takeup2);
                                switch (notice_team) {

                                    case 2:
                                        // 블루.
                                        view_notice1.setTextColor(ColorStateList.valueOf(Color.BLUE));
                                        break;
                                    case 3:
                                        // 레드.
                                        view_notice1.setTextColor(ColorStateList.valueOf(Color.RED));
                                        break;
                                    case 6:
                                        // 그린.
                                        view_notice1.setTextColor(ColorStateList.valueOf(Color.GREEN));
                                        break;
                                    case 7:
                                        // 옐로우.
                                        view_notice1.setTextColor(ColorStateList.valueOf(Color.YELLOW));
                                        break;

                                }
                                view_notice1.setText(notice_text1);
                                view_notice2.setText(notice_text2);
                                break;


                        }
                        break;

                }

                if (!flagInfo2.get(i).getBMI_ING().equals(flagInfo1.get(i).getBMI_ING())) {

                    flagchange = true;

                }

            }

        } else {

            flagchange = true;

        }

        // The markers are cleared only when some flag's state differs. Otherwise the old list is
        // kept, and its states already equal the new ones.
        if (flagchange) {

            mapView.removeAllPOIItems();

            flagInfo1 = flagInfo2;

        }

        groupTeamflag1 = 0;
        groupTeamflag2 = 0;
        groupTeamflag3 = 0;
        groupTeamflag4 = 0;

        // Counts use the list kept after the comparison above, so each flag is tallied once per
        // team: codes 2 and 4 count for blue, 3 and 5 for red, 6 and 8 for green, 7 and 9 for
        // yellow, and any other code counts for no team.
        for (trace = 0; trace < flagInfo1.size(); trace++) {
            String bmi_ing = flagInfo1.get(trace).getBMI_ING();

            if (bmi_ing.equals("2") || bmi_ing.equals("4")) {
                groupTeamflag1++;
            } else if (bmi_ing.equals("3") || bmi_ing.equals("5")) {
                groupTeamflag2++;
            } else if (bmi_ing.equals("6") || bmi_ing.equals("8")) {
                groupTeamflag3++;
            } else if (bmi_ing.equals("7") || bmi_ing.equals("9")) {
                groupTeamflag4++;
            }

        }

        // changeCamer is set back to true after every flag refresh, whether or not anything
        // changed.
        changeCamer = true;

    }

    public void groupResult() {

        // Rankings are fetched for every room type, but only type 3 uses them to compute the
        // winning team below.
        data = "?select=rank&bag_num=" + bagnum;
        dataRankdata = sc.getranking("BA_PLAYDATA.php", data);

        // 게임이 끝나고 결과가 출력되는 경우.
        switch (roomType) {
            case 1:
            case 11:
            case 20:
                viewCustomDialog(dialogWidth,getString(R.string.start_result_text),getString(R.string.ok), "", R.layout.dialog_custom4, R.drawable.style_button3, 2);
                break;
            case 2:
                viewCustomDialog(dialogWidth,getString(R.string.start_result_text),getString(R.string.ok), "", R.layout.dialog_custom7, R.drawable.style_button3, 2);
                break;
            case 3:

                int trace;
                int team1rem = 0, team2rem = 0, team3rem = 0, team4rem = 0;
                // A value of 1000 means the team has no row in the ranking. Otherwise it becomes
                // the smallest list index where the team appears, so a team on rows 0 and 3 ends
                // with 0.
                int team1turnnum = 1000, team2turnnum = 1000, team3turnnum = 1000, team4turnnum = 1000;

                for (trace = 0; trace < dataRankdata.size(); trace++) {

                    // Rows whose team code is not 2, 3, 6 or 7 add to no team and fall to the
                    // default branch.
                    switch (dataRankdata.get(trace).getUSER_TEAM()) {
                        case 2:
                            team1rem += dataRankdata.get(trace).getSUCCESS();

                            if (team1turnnum > trace) {
                                team1turnnum = trace;
                            }

                            break;
                        case 3:
                            team2rem += dataRankdata.get(trace).getSUCCESS();

                            if (team2turnnum > trace) {
                                team2turnnum = trace;
                            }

                            break;
                        case 6:
                            team3rem += dataRankdata.get(trace).getSUCCESS();

                            if (team3turnnum > trace) {
                                team3turnnum = trace;
                            }

                            break;
                        case 7:
                            team4rem += dataRankdata.get(trace).getSUCCESS();

                            if (team4turnnum > trace) {
                                team4turnnum = trace;
                            }

                            break;
                        default:
                            break;
                    }

                }

                // 팀 이름.
                teamrank[0][0] = getString(R.string.start_blue);
                teamrank[1][0] = getString(R.string.start_red);
                teamrank[2][0] = getString(R.string.start_green);
                teamrank[3][0] = getString(R.string.start_yellow);
                // 팀이 들고 있는 플래그 개수.
                teamrank[0][1] = "" + groupTeamflag1;
                teamrank[1][1] = "" + groupTeamflag2;
                teamrank[2][1] = "" + groupTeamflag3;
                teamrank[3][1] = "" + groupTeamflag4;
                // 팀의 성공한 미션 개수.
                teamrank[0][2] = "" + team1rem;
                teamrank[1][2] = "" + team2rem;
                teamrank[2][2] = "" + team3rem;
                teamrank[3][2] = "" + team4rem;
                // 팀의 성공한 미션의 턴넘버의 가장 작은 값.
                teamrank[0][3] = "" + team1turnnum;
                teamrank[1][3] = "" + team2turnnum;
                teamrank[2][3] = "" + team3turnnum;
                teamrank[3][3] = "" + team4turnnum;

                // 2차원 배열 소트.
                for (int i = 0; i < 3; i++) {

                    for (int k = 0; k < 3; k++) {

                        // 앞 팀의 플래그 개수.
                        int flag = Integer.parseInt(teamrank[k][1]);
                        // 옆 팀의 플래그 개수.
                        int flag2 = Integer.parseInt(teamrank[k + 1][1]);

                        // 플래그가 옆 팀보다 작을 경우.
                        if (flag < flag2) {

                            // 0,1,2,3 만큼 배열을 교체하라.
                            for (int h = 0; h < 4; h++) {

                                String temp = teamrank[k][h];
                                teamrank[k][h] = teamrank[k + 1][h];
                                teamrank[k + 1][h] = temp;

                            }

                            // 같을 경우
                        } else if (flag == flag2) {

                            // 플래그 수가 같을때는 성공한 미션수.
                            flag = Integer.parseInt(teamrank[k][2]);
                            flag2 = Integer.parseInt(teamrank[k + 1][2]);

                            // 성공한 미션수가 옆 팀보다 작을 경우.
                            if (flag < flag2) {

                                // 0,1,2,3 만큼 배열을 교체하라.
                                for (int h = 0; h < 4; h++) {

                                    String temp = teamrank[k][h];
                                    teamrank[k][h] = teamrank[k + 1][h];
                                    teamrank[k + 1][h] = temp;

                                }

                            }

                            // 같을 경우
                            if (flag == flag2) {

                                // 성공한 미션수가 같을때는 턴넘버.
                                flag = Integer.parseInt(teamrank[k][3]);
                                flag2 = Integer.parseInt(teamrank[k + 1][3]);

                                // 턴넘버가 옆 팀보다 클 경우.
                                if (flag > flag2) {

                                    // 0,1,2,3 만큼 배열을 교체하라.
                                    for (int h = 0; h < 4; h++) {

                                        String temp = teamrank[k][h];
                                        teamrank[k][h] = teamrank[k + 1][h];
                                        teamrank[k + 1][h] = temp;

                                    }

                                }

                            }

                        }

                    }

                }



                // The winner is found by matching the translated team name in row 0, so the four
                // name strings must be distinct.
                if (teamrank[0][0].equals(getString(R.string.start_blue))) {

                    // 블루 일떄.
                    winteamnum = 2;

                } else if (teamrank[0][0].equals(getString(R.string.start_red))) {

                    // 레드 일때.
                    winteamnum = 3;

                } else if (teamrank[0][0].equals(getString(R.string.start_green))) {

                    // 그린 일때.
                    winteamnum = 5;

                } else if (teamrank[0][0].equals(getString(R.string.start_yellow))) {

                    // 옐로우 일떄.
                    winteamnum = 6;

                }

                String result;
                // Victory is shown only when the computed winner code equals this player's team
                // number.
                if (winteamnum == bagteam) {
                    result = getString(R.string.start_victory);
                }else {
                    result = getString(R.string.start_defeat);

                }
                viewCustomDialog(dialogWidth, result,getString(R.string.ok), "", R.layout.dialog_custom7, R.drawable.style_button3, 2);

                break;


            default:
                break;
        }

    }

}
