package com.garlador.balbadak;

import android.app.Activity;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import java.io.File;
import java.util.ArrayList;
import net.daum.mf.map.api.MapPOIItem;
import net.daum.mf.map.api.MapView;

/**
 * Screen that loads a zone's missions into parallel per-mission lists and restores an in-progress
 * game from SharedPreferences. It also listens to map, marker and location events.
 */
public class StartGroupActivity extends Activity
        implements GoogleMap.OnMarkerClickListener,
                   OnMapReadyCallback,
                   MapView.MapViewEventListener,
                   MapView.POIItemEventListener,
                   MapView.CurrentLocationEventListener {
    MapView mapView;
    SQLiteDatabase db;
    Cursor rs;
    String query;

    /**
     * SQL statements run as they are on each load to fill BA_MISSION.
     */
    ArrayList<String> queryMission = new ArrayList<>();

    ArrayList<String> missionCode = new ArrayList<>();
    ArrayList<String> missionType = new ArrayList<>();
    ArrayList<String> missionContents = new ArrayList<>();
    ArrayList<String> missionHint = new ArrayList<>();
    ArrayList<Double> missionLatitude = new ArrayList<>();
    ArrayList<Double> missionLongitude = new ArrayList<>();
    ArrayList<String> missionHintType = new ArrayList<>();
    ArrayList<String> missionAnswer = new ArrayList<>();
    ArrayList<Integer> flagActive = new ArrayList<>();
    ArrayList<Integer> ingmission = new ArrayList<>();
    ArrayList<Double> missionLatitude2 = new ArrayList<>();
    ArrayList<Double> missionLongitude2 = new ArrayList<>();
    ArrayList<String> ptm_auto = new ArrayList<>();


    ArrayList<String> marker1 = new ArrayList<>();
    ArrayList<String> marker2 = new ArrayList<>();
    ArrayList<String> marker3 = new ArrayList<>();


    private ArrayList<Data_MissionPoint> missionPoints;

    LatLng[] positionMarker2;
    MapPOIItem[] missionmarkerflag;

    Point size;

    int missionCount;

    int missionNumber = 0;

    int roomType;
    int teamorientation;

    int zoneCode;

    int reload =0;  //이어하기가 아닌 새로운 시작이면 0

    SharedPreferences processInfo;
    SharedPreferences.Editor editor;

    TextView zoneNameStart;
    TextView zoneNameStart2;
    String zoneName="";

    boolean changeCamer = true;

    int sucess_count = 0;
    int fail_count = 0;


    //진행중인 미션 여부, 각 미션별 진행중인 정보, 각 미션의 좌표 정보

    boolean missionIng = false;

    //미션별 진행 중인지 체크
    boolean missionType2_ing = false;
    /**
     * Slot number of the type 2 mission under way, valid only while missionType2_ing is true.
     */
    int missionType2_num;

    boolean missionType3_ing = false;
    int missionType3_num;
    int missionType3_goal;

    boolean missionType4_ing = false;
    int missionType4_num;
    int missionType4_goal;
    double warpMypoint1 =0,warpMypoint2=0,warpMypoint3 = 0, warpMypoint4=0;

    double mission6_gps1Left;
    double mission6_gps1Right;
    double mission6_gps2up;
    double mission6_gps2down;
    int mission6_success;

    boolean missionType6_ing = false;
    int missionType6_num;
    int missionType6_timer;
    double missionType6_object1;
    double missionType6_object2;

    Button giveup;


    int imgloadcount;
    String saveImgFolder = "/balbadak"; //이미지 저장 폴더명

    DBHelper helper;

    /**
     * Answer choices per slot, PTM_CHO_1 to PTM_CHO_4.
     */
    String[][] ptm_cho;

    public void missionLoading(){

        imgloadcount = 0;

        missionCount = missionPoints.size();
        // The count is saved so a resumed game can size its lists before missionPoints is read
        // again.
        editor.putInt("missionCount", missionCount);
        editor.apply();

        String savePath;

        // isStarted 0 means a fresh start: the mission table is emptied and refilled from
        // queryMission. Otherwise the table already on the device is read back and progress comes
        // from processInfo.
        if (getIntent().getIntExtra("isStarted", 0) == 0){
            db = helper.getWritableDatabase();

            // The old rows must go before the new inserts, or the select below would return both
            // sets and k would run past the padded slots.
            query = "delete from BA_MISSION;";
            db.execSQL(query);

            for(int i=0; i<queryMission.size(); i++){
                db.execSQL(queryMission.get(i));
            }


            db = helper.getReadableDatabase();

            query = "select count(*) from BA_MISSION;";
            rs = db.rawQuery(query, null);
            while(rs.moveToNext()){
            }

            if(roomType !=3){
                zoneNameStart.setText(getString(R.string.start_roomnum)+":"+zoneCode);
                zoneNameStart2.setText(zoneName+"("+getString(R.string.start_missioncount)+":"+missionCount+")");
            } else {
                zoneNameStart.setText(getString(R.string.start_roomnum)+":"+zoneCode);

                // With team orientation 1, the mission count goes on its own line.
                if (teamorientation ==1) {
                    zoneNameStart2.setText(zoneName + "\n(" + getString(R.string.start_missioncount) + ":" + missionCount + ")");
                } else {
                    zoneNameStart2.setText(zoneName + "(" + getString(R.string.start_missioncount) + ":" + missionCount + ")");
                }
            }

            // The lists are padded only while they are still empty, so a repeated call reuses the
            // existing slots. The row loop below relies on those slots existing, because set() on
            // a missing index throws.
            if (flagActive.size() ==0) {
                // One row of four answer choices per slot, sized like the lists. missionLoading2
                // reuses this array without resizing it.
                ptm_cho = new String[missionCount + 2][4];

                // Every per-mission list gets missionCount + 2 slots (indices 0 to missionCount +
                // 1). Slot 0 is never filled from the table, so mission rows live at 1 to
                // missionCount. With 5 missions, each list has 7 entries and rows land in slots 1
                // to 5.
                for (int i = 0; i <= missionCount + 1; i++) {
                    missionCode.add("");
                    missionType.add("");
                    missionContents.add("");
                    missionHint.add("");
                    missionHintType.add("");
                    missionLatitude.add(0.0);
                    missionLongitude.add(0.0);
                    missionLatitude2.add(0.0);
                    missionLongitude2.add(0.0);
                    missionAnswer.add("");
                    flagActive.add(1);
                    // Each slot's flag state is saved under flagstate + slot index, so a resumed
                    // game can restore it in the else branch.
                    editor.putInt("flagstate" + i, 1);
                    editor.apply();
                    ingmission.add(1);

                    for (int j = 0; j < 4; j++) {
                        ptm_cho[i][j] = "";
                    }

                    ptm_auto.add("");


                    marker1.add("");
                    marker2.add("");
                    marker3.add("");

                }

            }



            savePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + saveImgFolder;


            query = "select PTM_NUM, PTM_TYPE, PTM_HINT1, PTM_HINT1_TYPE, PTM_QUESTION, PTM_CORRECT,PTM_CHO_1, PTM_CHO_2, PTM_CHO_3, PTM_CHO_4, PTM_PREVIOUS, PTM_MARKER1, PTM_MARKER2, PTM_MARKER3," +
                    "PTM_GPS1, PTM_GPS2 from BA_MISSION;";


            rs = db.rawQuery(query, null);

            int k = 0;

            while(rs.moveToNext()){
                // k is raised before use, so the first row goes to slot 1. Row k takes its
                // coordinates from missionPoints entry k - 1, so the table rows and missionPoints
                // must be in the same order and number.
                k++;

                missionCode.set(k, rs.getString(0));

                missionType.set(k, rs.getString(1));

                // Images download only when the file is not already in the Pictures/balbadak
                // folder. The slot number k is passed as a string so the download can be tied to
                // its mission.
                if((rs.getString(1).equals("quiz2") || rs.getString(1).equals("100")) && !new File(savePath + "/"+rs.getString(2)).exists()){
                    new ImageDownload2().execute(rs.getString(2), "mission", "" + k);
                }

                missionHint.set(k, rs.getString(2).trim());

                missionHintType.set(k, rs.getString(3));

                if((rs.getString(3).equals("img") || rs.getString(3).equals("txt")) && !new File(savePath + "/"+rs.getString(2)).exists()){
                    new ImageDownload2().execute(rs.getString(2), "hint", "" + k);
                }

                missionContents.set(k, rs.getString(4));

                missionAnswer.set(k, rs.getString(5));

                missionLatitude.set(k, Double.parseDouble(missionPoints.get(k - 1).getGPS1()));
                missionLongitude.set(k, Double.parseDouble(missionPoints.get(k - 1).getGPS2()));

                ptm_cho[k][0] = rs.getString(6);
                ptm_cho[k][1] = rs.getString(7);
                ptm_cho[k][2] = rs.getString(8);
                ptm_cho[k][3] = rs.getString(9);

                ptm_auto.set(k,rs.getString(10));

                marker1.set(k,rs.getString(11));
                marker2.set(k,rs.getString(12));
                marker3.set(k,rs.getString(13));


                if(!rs.getString(11).equals("") && !new File(savePath + "/"+rs.getString(11)).exists()){
                    new ImageDownload2().execute(rs.getString(11), "marker", "" + k);
                }

                if(!rs.getString(12).equals("") && !new File(savePath + "/"+rs.getString(12)).exists()){
                    new ImageDownload2().execute(rs.getString(12), "marker", "" + k);
                }

                if(!rs.getString(13).equals("") && !new File(savePath + "/"+rs.getString(13)).exists()){
                    new ImageDownload2().execute(rs.getString(13), "marker", "" + k);
                }

                // An empty GPS column leaves the 0.0 placeholder in place instead of failing to
                // parse.
                if(!rs.getString(14).equals("")) {
                    missionLatitude2.set(k, Double.parseDouble(rs.getString(14)));
                }
                if(!rs.getString(15).equals("")) {
                    missionLongitude2.set(k, Double.parseDouble(rs.getString(15)));
                }
            }


        } else {    //이어하기면


            // 2 marks a resumed game, and 0 marks a new start.
            reload = 2;
            missionCount = processInfo.getInt("missionCount", 0);

            if (roomType !=3){
                zoneNameStart.setText(getString(R.string.start_roomnum)+":"+zoneCode);
                // A non-team room takes its zone name from saved progress, not from zoneName.
                zoneNameStart2.setText(processInfo.getString("serviceZoneName",""+"")+"("+getString(R.string.start_missioncount)+":"+missionCount+")");
            } else {
                zoneNameStart.setText(getString(R.string.start_roomnum)+":"+zoneCode);

                if (teamorientation ==1) {
                    zoneNameStart2.setText(zoneName + "\n(" + getString(R.string.start_missioncount) + ":" + missionCount + ")");
                } else {
                    zoneNameStart2.setText(zoneName + "(" + getString(R.string.start_missioncount) + ":" + missionCount + ")");
                }
            }

            // On resume, the success and failure counts carry on from the saved values.
            sucess_count = processInfo.getInt("sucess_count", 0);
            fail_count  = processInfo.getInt("fail_count", 0);

            if (flagActive.size() ==0) {

                ptm_cho = new String[missionCount + 2][4];

                for (int i = 0; i <= missionCount + 1; i++) {
                    missionCode.add("");
                    missionType.add("");
                    missionContents.add("");
                    missionHint.add("");
                    missionHintType.add("");
                    missionLatitude.add(0.0);
                    missionLongitude.add(0.0);
                    missionLatitude2.add(0.0);
                    missionLongitude2.add(0.0);
                    missionAnswer.add("");

                    // Any stored value other than 1 is restored as 0. Slots with no saved value
                    // default to 1.
                    int flagstatecount = processInfo.getInt("flagstate" + i, 1);

                    if (flagstatecount == 1) {
                        flagActive.add(1);
                    } else {
                        flagActive.add(0);
                    }

                    ingmission.add(1);

                    for (int j = 0; j < 4; j++) {
                        ptm_cho[i][j] = "";
                    }

                    ptm_auto.add("");


                    marker1.add("");
                    marker2.add("");
                    marker3.add("");


                }

            }


            savePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + saveImgFolder;


            db =  helper.getReadableDatabase();

            query = "select PTM_NUM, PTM_TYPE, PTM_HINT1, PTM_HINT1_TYPE, PTM_QUESTION, PTM_CORRECT,PTM_CHO_1, PTM_CHO_2, PTM_CHO_3, PTM_CHO_4, " +
                    "PTM_PREVIOUS, PTM_MARKER1, PTM_MARKER2, PTM_MARKER3,PTM_GPS1, PTM_GPS2 from BA_MISSION;";

            rs = db.rawQuery(query, null);

            int k = 0;

            while(rs.moveToNext()){
                k++;

                missionCode.set(k, rs.getString(0));

                missionType.set(k, rs.getString(1));

                if((rs.getString(1).equals("quiz2") || rs.getString(1).equals("100")) && !new File(savePath + "/"+rs.getString(2)).exists()){
                    new ImageDownload2().execute(rs.getString(2), "mission", "" + k);
                }

                missionHint.set(k, rs.getString(2).trim());

                missionHintType.set(k, rs.getString(3));

                if((rs.getString(3).equals("img") || rs.getString(3).equals("txt")) && !new File(savePath + "/"+rs.getString(2)).exists()){
                    new ImageDownload2().execute(rs.getString(2), "hint", "" + k);
                }

                missionContents.set(k, rs.getString(4));

                missionAnswer.set(k, rs.getString(5));

                missionLatitude.set(k, Double.parseDouble(missionPoints.get(k - 1).getGPS1()));
                missionLongitude.set(k, Double.parseDouble(missionPoints.get(k - 1).getGPS2()));

                ptm_cho[k][0] = rs.getString(6);
                ptm_cho[k][1] = rs.getString(7);
                ptm_cho[k][2] = rs.getString(8);
                ptm_cho[k][3] = rs.getString(9);

                ptm_auto.set(k,rs.getString(10));

                marker1.set(k,rs.getString(11));
                marker2.set(k,rs.getString(12));
                marker3.set(k,rs.getString(13));


                if(!rs.getString(11).equals("") && !new File(savePath + "/"+rs.getString(11)).exists()){
                    new ImageDownload2().execute(rs.getString(11), "marker", "" + k);
                }

                if(!rs.getString(12).equals("") && !new File(savePath + "/"+rs.getString(12)).exists()){
                    new ImageDownload2().execute(rs.getString(12), "marker", "" + k);
                }

                if(!rs.getString(13).equals("") && !new File(savePath + "/"+rs.getString(13)).exists()){
                    new ImageDownload2().execute(rs.getString(13), "marker", "" + k);
                }

                if(!rs.getString(14).equals("")) {
                    missionLatitude2.set(k, Double.parseDouble(rs.getString(14)));
                }
                if(!rs.getString(15).equals("")) {
                    missionLongitude2.set(k, Double.parseDouble(rs.getString(15)));
                }
            }

        }


        // missionNumber 0 means no mission is in progress, because slot 0 never holds a mission.
        // Any other value picks the restored state for that mission's type.
        if(missionNumber>0){
            missionIng = true;
            giveup.setVisibility(View.VISIBLE);

            //진행 중이던 미션 번호가 있는 경우

            switch(missionType.get(missionNumber)){
                case "2":
                    missionType2_ing = true;
                    missionType2_num = missionNumber;
                    break;
                case "3":
                    missionType3_ing = true;
                    missionType3_num = missionNumber;
                    // A missing saved goal defaults to mission 1.
                    missionType3_goal = processInfo.getInt("missionType3_goal", 1);

                    // The goal must differ from the current mission. If they match, the goal moves
                    // to the next mission and wraps to 1 past the last. With missionCount 5 and
                    // mission 5 in progress, a goal of 5 becomes 6, then 1.
                    if (missionType3_num == missionType3_goal){
                        missionType3_goal = missionType3_num +1;
                        if (missionType3_goal > missionCount){
                            missionType3_goal = 1;
                        }
                    }
                    break;
                case "4":
                    missionType4_ing = true;
                    missionType4_num = missionNumber;
                    missionType4_goal = processInfo.getInt("missionType4_goal", 1);

                    if (missionType4_num == missionType4_goal){
                        missionType4_goal = missionType4_num +1;
                        if (missionType4_goal > missionCount){
                            missionType4_goal = 1;
                        }
                    }


                    // These points are saved as strings, and a missing value parses from 0. The
                    // third and fourth points are not saved, so they start again at 0.
                    String warpMypoint1_str = processInfo.getString("warpMypoint1", "0");
                    String warpMypoint2_str = processInfo.getString("warpMypoint2", "0");

                    warpMypoint1 = Double.parseDouble(warpMypoint1_str);
                    warpMypoint2 = Double.parseDouble(warpMypoint2_str);

                    warpMypoint3 = 0;
                    warpMypoint4 = 0;

                    break;
                case "6":

                    // The box starts inverted, with minimums at 1000 and maximums at 0. It only
                    // closes around coordinates between 0 and 1000.
                    mission6_gps1Left=1000;
                    mission6_gps1Right=0;
                    mission6_gps2up=0;
                    mission6_gps2down=1000;

                    mission6_success = 0;


                    int k;

                    double gps1, gps2;


                    for (k=0;k<missionPoints.size();k++) {

                        gps1 = Double.parseDouble(missionPoints.get(k).getGPS1());
                        gps2 = Double.parseDouble(missionPoints.get(k).getGPS2());


                        //가장 크거나 가장작은 값 설정.
                        if (gps1 < mission6_gps1Left){
                            mission6_gps1Left = gps1;
                        }
                        if (mission6_gps1Right < gps1){
                            mission6_gps1Right = gps1;
                        }
                        if (gps2 < mission6_gps2down){
                            mission6_gps2down = gps2;
                        }
                        if (mission6_gps2up < gps2){
                            mission6_gps2up = gps2;
                        }

                    }

                    // The target is the centre of the box around all mission points. Latitudes
                    // 37.5 and 37.7 give 37.6.
                    missionType6_object1 = (mission6_gps1Left + mission6_gps1Right)/2;
                    missionType6_object2 = (mission6_gps2down + mission6_gps2up)/2;

                    // The type 6 countdown starts at 10 each time it is restored.
                    missionType6_timer = 10;

                    missionType6_ing = true;
                    missionType6_num = missionNumber;
                    break;
            }
        }
        // The size is missionCount + 1 so that mission numbers 1 to missionCount can be used as
        // indices directly.
        positionMarker2 = new LatLng[missionCount +1];
        missionmarkerflag = new MapPOIItem[missionCount +1];

        changeCamer = true;

        // zoneCode is stored under isStart to mark which zone has a game under way.
        editor.putInt("isStart", zoneCode);
        editor.apply();



    }

    /**
     * Reloads the missions for the current game. The table and the per-mission lists are emptied
     * and rebuilt, all flags go back to 1, and the map markers are removed. missionCount is not
     * recomputed, so it must still fit the ptm_cho array made by missionLoading.
     */
    public void missionLoading2(){
        imgloadcount = 0;

        //새로 리로드 시작
        db = helper.getWritableDatabase();

        query = "delete from BA_MISSION;";
        db.execSQL(query);

        // missionLatitude and missionLongitude are neither cleared nor refilled here, so they keep
        // the values set by missionLoading.
        missionCode.clear();
        missionType.clear();
        missionContents.clear();
        missionHint.clear();
        missionHintType.clear();
        missionLatitude2.clear();
        missionLongitude2.clear();
        missionAnswer.clear();
        flagActive.clear();
        ingmission.clear();
        ptm_auto.clear();
        marker1.clear();
        marker2.clear();
        marker3.clear();

        // The lists are padded before the rows are read, because the loop below writes by slot
        // index with set().
        for (int i = 0; i <= missionCount + 1; i++) {
            missionCode.add("");
            missionType.add("");
            missionContents.add("");
            missionHint.add("");
            missionHintType.add("");
            missionLatitude2.add(0.0);
            missionLongitude2.add(0.0);
            missionAnswer.add("");
            flagActive.add(1);
            editor.putInt("flagstate" + i, 1);
            editor.apply();
            ingmission.add(1);

            for (int j = 0; j < 4; j++) {
                ptm_cho[i][j] = "";
            }

            ptm_auto.add("");


            marker1.add("");
            marker2.add("");
            marker3.add("");

        }

        // The inserts run only after the delete above, so the table holds exactly the queryMission
        // rows.
        for(int i=0; i<queryMission.size(); i++){
            db.execSQL(queryMission.get(i));
        }

        db = helper.getReadableDatabase();

        String savePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + saveImgFolder;


        query = "select PTM_NUM, PTM_TYPE, PTM_HINT1, PTM_HINT1_TYPE, PTM_QUESTION, PTM_CORRECT,PTM_CHO_1, PTM_CHO_2, PTM_CHO_3, PTM_CHO_4, PTM_PREVIOUS, PTM_MARKER1, PTM_MARKER2, PTM_MARKER3," +
                "PTM_GPS1, PTM_GPS2 from BA_MISSION;";


        rs = db.rawQuery(query, null);

        int k = 0;

        while(rs.moveToNext()){
            k++;

            missionCode.set(k, rs.getString(0));

            missionType.set(k, rs.getString(1));

            if((rs.getString(1).equals("quiz2") || rs.getString(1).equals("100")) && !new File(savePath + "/"+rs.getString(2)).exists()){
                new ImageDownload2().execute(rs.getString(2), "mission", "" + k);
            }

            missionHint.set(k, rs.getString(2).trim());

            missionHintType.set(k, rs.getString(3));

            if((rs.getString(3).equals("img") || rs.getString(3).equals("txt")) && !new File(savePath + "/"+rs.getString(2)).exists()){
                new ImageDownload2().execute(rs.getString(2), "hint", "" + k);
            }

            missionContents.set(k, rs.getString(4));

            missionAnswer.set(k, rs.getString(5));


            ptm_cho[k][0] = rs.getString(6);
            ptm_cho[k][1] = rs.getString(7);
            ptm_cho[k][2] = rs.getString(8);
            ptm_cho[k][3] = rs.getString(9);

            ptm_auto.set(k,rs.getString(10));

            marker1.set(k,rs.getString(11));
            marker2.set(k,rs.getString(12));
            marker3.set(k,rs.getString(13));


            if(!rs.getString(11).equals("") && !new File(savePath + "/"+rs.getString(11)).exists()){
                new ImageDownload2().execute(rs.getString(11), "marker", "" + k);
            }

            if(!rs.getString(12).equals("") && !new File(savePath + "/"+rs.getString(12)).exists()){
                new ImageDownload2().execute(rs.getString(12), "marker", "" + k);
            }

            if(!rs.getString(13).equals("") && !new File(savePath + "/"+rs.getString(13)).exists()){
                new ImageDownload2().execute(rs.getString(13), "marker", "" + k);
            }

            if(!rs.getString(14).equals("")) {
                missionLatitude2.set(k, Double.parseDouble(rs.getString(14)));
            }
            if(!rs.getString(15).equals("")) {
                missionLongitude2.set(k, Double.parseDouble(rs.getString(15)));
            }
        }
        //다시 로드 종료

        mapView.removeAllPOIItems();
        // The map is cleared, and the camera flag is raised, so that markers and view are drawn
        // again from the reloaded data.
        mapView.removeAllCircles();
        changeCamer =true;

    }

}
