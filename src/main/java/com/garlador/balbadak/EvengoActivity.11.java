package com.garlador.balbadak;

import android.app.Activity;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import java.io.File;
import java.lang.reflect.Array;
import java.util.ArrayList;
import net.daum.mf.map.api.MapPOIItem;
import net.daum.mf.map.api.MapView;

/**
 * Map screen for running a zone's missions, listening to both Google Maps and Daum map events. All
 * per-mission lists are 1-based: slot 0 is never filled from the database.
 */
public class EvengoActivity extends Activity implements GoogleMap.OnMarkerClickListener,
														OnMapReadyCallback,
														MapView.MapViewEventListener, MapView.POIItemEventListener,
														MapView.CurrentLocationEventListener {
    int mission6_success;

    double mission6_gps1Left;
    double mission6_gps1Right;
    double mission6_gps2up;
    double mission6_gps2down;

    Point	size;	// 화면사이즈
    double		warpMypoint1;
    double		warpMypoint2;
    double		warpMypoint3;
    double		warpMypoint4;
    boolean		mapstart;		// 맵이 시작(세팅)되었음을 알림

    boolean missionType2_ing;	// 온근처 미션
    int missionType2_num;

    boolean missionType3_ing;	// 위치 미션
    int missionType3_num;
    int missionType3_goal;

    boolean missionType4_ing;	// 확인방구 미션
    int missionType4_num;
    int missionType4_goal;

    boolean missionType6_ing;
    double missionType6_object1;
    double missionType6_object2;
    int missionType6_timer;
    int missionType6_num;

    LatLng positionZone;

    // 미션
    private ArrayList<Data_MissionPoint> missionPoints;
    ArrayList<String> queryMission = new ArrayList<String>();
    ArrayList<String> missionCode = new ArrayList<String>();
    ArrayList<String> missionType = new ArrayList<String>();
    ArrayList<String> missionContents = new ArrayList<String>();
    ArrayList<String> missionHint = new ArrayList<String>();
    ArrayList<Double> missionLatitude = new ArrayList<Double>();
    ArrayList<Double> missionLongitude = new ArrayList<Double>();
    ArrayList<String> missionHintType = new ArrayList<String>();
    ArrayList<String> missionAnswer = new ArrayList<String>();
    ArrayList<Integer> flagActive = new ArrayList<Integer>();
    ArrayList<Integer> ingmission = new ArrayList<Integer>();

    ArrayList<Double> missionLatitude2 = new ArrayList<Double>();
    ArrayList<Double> missionLongitude2 = new ArrayList<Double>();
    ArrayList<String> ptm_auto = new ArrayList<String>();
    ArrayList<String> marker1 = new ArrayList<String>();
    ArrayList<String> marker2 = new ArrayList<String>();
    ArrayList<String> marker3 = new ArrayList<String>();

    String[][] ptm_cho;

    LatLng[] positionMarker2;

    int missionNumber = 0;
    int missionCount;
    int imgloadcount;
    String saveImgFolder = "/balbadak";
    MapPOIItem[] missionmarkerflag;

    DBHelper helper;
    SQLiteDatabase db;
    Cursor rs;
    String query;

    int	reload;
    int roomType;

    Button giveup;

    MapView mapView;
    int mapzoomLevel;

    boolean missionIng;
    int smartmissioncount;

    SharedPreferences processInfo;
    SharedPreferences.Editor editor;
    boolean changeCamer = true;

    int	sucess_count = 0;            // 성공 개수
    TextView zoneTitle;
    TextView zoneNameStart;
    TextView zoneNameStart2;
    int fail_count = 0;
    String zoneName = "";
    int zoneCode;

    int checkstart;

    /**
     * Builds the mission state for this zone. If the "isStarted" extra is 0, it starts fresh and
     * rewrites BA_MISSION from queryMission. Otherwise it resumes: counters and flag states come
     * from processInfo, and the rows come from the BA_MISSION table already on the device.
     */
    public void missionLoading(){
        imgloadcount = 0;

        // Saved so that a later resume can size the lists before any row is read.
        missionCount = missionPoints.size();
        editor.putInt("missionCount",missionCount);
        editor.apply();

        int isStarted = getIntent().getIntExtra("isStarted", 0);
        if(isStarted == 0) {
            db = helper.getWritableDatabase();
            // The table is emptied first, so it holds only this zone's rows and row order follows
            // queryMission.
            query = "delete from BA_MISSION;";
            db.execSQL(query);

            for(int i=0;i<queryMission.size();i++){
                db.execSQL(queryMission.get(i));
            }

            db = helper.getReadableDatabase();
            query = "select count(*) from BA_MISSION;";
            rs = db.rawQuery(query, null);
            while(rs.moveToNext()) {
            }

            if(roomType != 3){
                zoneNameStart.setText("이벤트존");
                zoneNameStart2.setText("("+getString(R.string.start_missioncount)+":" +(3-smartmissioncount)+")");
                zoneTitle.setText(zoneName);
            }else{
                zoneNameStart.setText("이벤트존");
                zoneNameStart2.setText("("+getString(R.string.start_missioncount)+":" +(3-smartmissioncount)+")");
                zoneTitle.setText(zoneName);

            }

            // The lists are padded only while still empty. On a later call the existing slots are
            // reused and overwritten by set(), so missionCount must not have grown since then.
            if(flagActive.size() == 0){
                String[][] aArray = {{"", "", "",""}, //초기화
                        {"", "", "",""}, //초기화
                        {"", "", "",""}, //초기화
                        {"", "", "",""}, //초기화
                        {"", "", "",""}, //초기화
                        {"", "", "",""}, //초기화
                        {"", "", "",""},  //초기화
                        {"", "", "",""},  //초기화
                        {"", "", "",""},  //초기화
                        {"", "", "",""},  //초기화
                        {"", "", "",""},  //초기화
                        {"", "", "",""},  //초기화
                        {"", "", "",""},
                        {"", "", "",""},
                        {"", "", "",""},
                        {"", "", "",""},
                        {"", "", "",""},
                        {"", "", "",""},
                        {"", "", "",""},
                        {"", "", "",""}
                };

                // Has missionCount + 2 rows of 4 choices to match the padded lists. For example,
                // missionCount 3 gives rows 0 to 4, and row 0 stays unused.
                ptm_cho = (String[][]) Array.newInstance(String.class, new int[]{
                        missionCount + 2, 4
                });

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
                    // Every flag starts as 1 and is persisted, so the resume path reads back 1 for
                    // any mission not yet changed.
                    editor.putInt("flagstate" + i, 1);
                    editor.apply();
                    ingmission.add(1);
                    for (int f = 0; f < 4; f++) {
                        ptm_cho[i] [f] = aArray[f][0];
                    }

                    ptm_auto.add("");
                    marker1.add("");
                    marker2.add("");
                    marker3.add("");
                }
            }

            // Downloaded images live in Pictures/balbadak. A download starts only when the file is
            // not already there.
            String imageRoot = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + saveImgFolder;
            query = "select PTM_NUM, PTM_TYPE, PTM_HINT1, PTM_HINT1_TYPE, PTM_QUESTION, PTM_CORRECT,PTM_CHO_1, PTM_CHO_2, PTM_CHO_3, PTM_CHO_4, PTM_PREVIOUS, PTM_MARKER1, PTM_MARKER2, PTM_MARKER3,PTM_GPS1, PTM_GPS2" +
                    " from BA_MISSION;";
            rs = db.rawQuery(query, null);
            int ii = 0;
            // ii runs from 1 for the first row. A table with more than missionCount + 1 rows makes
            // set() and the ptm_cho index throw.
            while (rs.moveToNext()) {
                ii++;
                missionCode.set(ii,rs.getString(0));
                missionType.set(ii,rs.getString(1));
                // Columns 1, 2, 3 and 11 to 15 are compared or trimmed directly, so a NULL in any
                // of them throws.
                if(rs.getString(1).equals("quiz2") || rs.getString(1).equals("100")) {
                    File file = new File(imageRoot + "/" + rs.getString(2));
                    if(!file.exists()) {
                        new ImageDownload2().execute(rs.getString(2),"mission",ii+"");
                    }
                }
                missionHint.set(ii,rs.getString(2).trim());
                missionHintType.set(ii,rs.getString(3));

                if(rs.getString(3).equals("img") || rs.getString(3).equals("txt")) {
                    File file = new File(imageRoot + "/" + rs.getString(2));
                    if(!file.exists()) {
                        new ImageDownload2().execute(rs.getString(2),"hint",ii+"");
                    }
                }
                missionContents.set(ii,rs.getString(4));
                missionAnswer.set(ii,rs.getString(5));

                // Row ii is paired with missionPoints entry ii - 1. Table order must therefore
                // match missionPoints order, and each GPS value must parse as a number.
                missionLatitude.set(ii, Double.parseDouble(missionPoints.get(ii - 1).getGPS1()));
                missionLongitude.set(ii, Double.parseDouble(missionPoints.get(ii - 1).getGPS2()));

                ptm_cho[ii][0] = rs.getString(6);
                ptm_cho[ii][1] = rs.getString(7);
                ptm_cho[ii][2] = rs.getString(8);
                ptm_cho[ii][3] = rs.getString(9);

                ptm_auto.set(ii,rs.getString(10));

                marker1.set(ii,rs.getString(11));
                marker2.set(ii,rs.getString(12));
                marker3.set(ii,rs.getString(13));

                // Each of the three marker images is checked on its own. An empty name means no
                // marker for that slot.
                if(!rs.getString(11).equals("")) {
                    File file = new File(imageRoot + "/" + rs.getString(11));
                    if(!file.exists()) {
                        new ImageDownload2().execute(rs.getString(11),"marker",ii+"");
                    }
                }

                if(!rs.getString(12).equals("")) {
                    File file = new File(imageRoot + "/" + rs.getString(12));
                    if(!file.exists()) {
                        new ImageDownload2().execute(rs.getString(12),"marker",ii+"");
                    }
                }

                if(!rs.getString(13).equals("")) {
                    File file = new File(imageRoot + "/" + rs.getString(13));
                    if(!file.exists()) {
                        new ImageDownload2().execute(rs.getString(13),"marker",ii+"");
                    }
                }

                // An empty PTM_GPS1 or PTM_GPS2 leaves the padded 0.0 in place.
                if(!rs.getString(14).equals(""))
                    missionLatitude2.set(ii,Double.parseDouble(rs.getString(14)));

                if(!rs.getString(15).equals(""))
                    missionLongitude2.set(ii,Double.parseDouble(rs.getString(15)));
            }
        }else{
            // Resume path: missionCount is taken from preferences, not from missionPoints.size().
            reload = 2;
            missionCount = processInfo.getInt("missionCount",0);
            if(roomType != 3){
                zoneNameStart.setText("이벤트존");
                zoneNameStart2.setText("("+getString(R.string.start_missioncount)+":" +(3-smartmissioncount)+")");
                zoneTitle.setText(processInfo.getString("serviceZoneName",""));
            }else{
                zoneNameStart.setText("이벤트존");
                zoneNameStart2.setText("("+getString(R.string.start_missioncount)+":" +(3-smartmissioncount)+")");
                zoneTitle.setText(processInfo.getString("serviceZoneName",""));
            }
            // The success and fail counts carry over from the earlier session.
            sucess_count = processInfo.getInt("sucess_count",0);
            fail_count = processInfo.getInt("fail_count",0);

            if(flagActive.size() == 0){


                String[][] aArray = {{"", "", "",""}, //초기화
                        {"", "", "",""}, //초기화
                        {"", "", "",""}, //초기화
                        {"", "", "",""}, //초기화
                        {"", "", "",""}, //초기화
                        {"", "", "",""}, //초기화
                        {"", "", "",""},  //초기화
                        {"", "", "",""},  //초기화
                        {"", "", "",""},  //초기화
                        {"", "", "",""},  //초기화
                        {"", "", "",""},  //초기화
                        {"", "", "",""},  //초기화
                        {"", "", "",""},
                        {"", "", "",""},
                        {"", "", "",""},
                        {"", "", "",""},
                        {"", "", "",""},
                        {"", "", "",""},
                        {"", "", "",""},
                        {"", "", "",""}
                };


                ptm_cho = (String[][]) Array.newInstance(String.class, new int[]{
                        missionCount + 2, 4
                });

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
                    // A missing key counts as active (1), so only a saved value other than 1 marks
                    // the flag inactive.
                    if(processInfo.getInt("flagstate" + i,1) == 1)
                        flagActive.add(1);
                    else
                        flagActive.add(0);
                    ingmission.add(1);
                    for (int f = 0; f < 4; f++) {
                        ptm_cho[i] [f] = aArray[f][0];
                    }

                    ptm_auto.add("");
                    marker1.add("");
                    marker2.add("");
                    marker3.add("");
                }
            }

            String imageRoot = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + saveImgFolder;
            // No rows are inserted here. The rows written when the session first started are read
            // back.
            db = helper.getReadableDatabase();

            query = "select PTM_NUM, PTM_TYPE, PTM_HINT1, PTM_HINT1_TYPE, PTM_QUESTION, PTM_CORRECT,PTM_CHO_1, PTM_CHO_2, PTM_CHO_3, PTM_CHO_4, PTM_PREVIOUS, PTM_MARKER1, PTM_MARKER2, PTM_MARKER3,PTM_GPS1, PTM_GPS2" +
                    " from BA_MISSION;";
            rs = db.rawQuery(query, null);

            int ii = 0;
            while (rs.moveToNext()) {
                ii++;
                missionCode.set(ii,rs.getString(0));
                missionType.set(ii,rs.getString(1));
                if(rs.getString(1).equals("quiz2") || rs.getString(1).equals("100")) {
                    File file = new File(imageRoot + "/" + rs.getString(2));
                    if(!file.exists()) {
                        new ImageDownload2().execute(rs.getString(2),"mission",ii+"");
                    }
                }
                missionHint.set(ii,rs.getString(2).trim());
                missionHintType.set(ii,rs.getString(3));
                if(rs.getString(3).equals("img") || rs.getString(3).equals("txt")) {
                    File file = new File(imageRoot + "/" + rs.getString(2));
                    if(!file.exists()) {
                        new ImageDownload2().execute(rs.getString(2),"hint",ii+"");
                    }
                }
                missionContents.set(ii,rs.getString(4));
                missionAnswer.set(ii,rs.getString(5));

                missionLatitude.set(ii, Double.parseDouble(missionPoints.get(ii - 1).getGPS1()));
                missionLongitude.set(ii, Double.parseDouble(missionPoints.get(ii - 1).getGPS2()));

                ptm_cho[ii][0] = rs.getString(6);
                ptm_cho[ii][1] = rs.getString(7);
                ptm_cho[ii][2] = rs.getString(8);
                ptm_cho[ii][3] = rs.getString(9);

                ptm_auto.set(ii,rs.getString(10));

                marker1.set(ii,rs.getString(11));
                marker2.set(ii,rs.getString(12));
                marker3.set(ii,rs.getString(13));

                if(!rs.getString(11).equals("")) {
                    File file = new File(imageRoot + "/" + rs.getString(11));
                    if(!file.exists()) {
                        new ImageDownload2().execute(rs.getString(11),"marker",ii+"");
                    }
                }

                if(!rs.getString(12).equals("")) {
                    File file = new File(imageRoot + "/" + rs.getString(12));
                    if(!file.exists()) {
                        new ImageDownload2().execute(rs.getString(12),"marker",ii+"");
                    }
                }

                if(!rs.getString(13).equals("")) {
                    File file = new File(imageRoot + "/" + rs.getString(13));
                    if(!file.exists()) {
                        new ImageDownload2().execute(rs.getString(13),"marker",ii+"");
                    }
                }

                if(!rs.getString(14).equals(""))
                    missionLatitude2.set(ii,Double.parseDouble(rs.getString(14)));

                if(!rs.getString(15).equals(""))
                    missionLongitude2.set(ii,Double.parseDouble(rs.getString(15)));
            }
        }

        // Mission numbers start at 1, so 0 means no mission is running. Otherwise the state for
        // the running mission's type is restored.
        if(missionNumber > 0){
            missionIng = true;
            giveup.setVisibility(View.VISIBLE);

            switch(missionType.get(missionNumber)) {
                case "2":    // 온근처 미션
                    missionType2_ing = true;
                    missionType2_num = missionNumber;
                    break;
                case "3":    // 위치 미션
                    missionType3_ing = true;
                    missionType3_num = missionNumber;
                    missionType3_goal = processInfo.getInt("missionType3_goal", 1);

                    // If the saved goal is the mission now running, the goal moves to the next
                    // mission and wraps to 1 past the end. For example, with missionCount 5, num 5
                    // and goal 5, the goal becomes 6 and then 1.
                    if (missionType3_num == missionType3_goal) {
                        missionType3_goal = missionType3_num+1;
                        if (missionType3_goal > missionCount)
                            missionType3_goal= 1;
                    }
                    break;
                case "4":    // 확인방구 미션
                    missionType4_ing = true;
                    missionType4_num = missionNumber;
                    missionType4_goal = processInfo.getInt("missionType4_goal", 1);

                    if (missionType4_num == missionType4_goal) {
                        missionType4_goal = missionType4_num+1;
                        if (missionType4_goal > missionCount)
                            missionType4_goal= 1;
                    }

                    // These points are stored as strings with "0" as the default, and each must
                    // parse as a double.
                    String mypoint1 = processInfo.getString("warpMypoint1","0");
                    String mypoint2 = processInfo.getString("warpMypoint2","0");

                    warpMypoint1 = Double.parseDouble(mypoint1);
                    warpMypoint2 = Double.parseDouble(mypoint2);
                    warpMypoint3 = 0;
                    warpMypoint4 = 0;

                    break;
                case "6":    //위험구역 미션
                    mission6_gps1Left = 1000;
                    mission6_gps1Right = 0;
                    mission6_gps2up = 0;
                    mission6_gps2down = 1000;
                    mission6_success = 0;

                    // 미션 지점들의 경계 범위를 구한다
                    for (int i = 0, size = missionPoints.size(); i < size; i++) {
                        double point1 = Double.parseDouble(missionPoints.get(i).getGPS1());
                        double point2 = Double.parseDouble(missionPoints.get(i).getGPS2());

                        if(point1 < mission6_gps1Left)
                            mission6_gps1Left = point1;

                        if(mission6_gps1Right < point1)
                            mission6_gps1Right = point1;

                        if(point2 < mission6_gps2down)
                            mission6_gps2down = point2;

                        if(mission6_gps2up < point2)
                            mission6_gps2up = point2;
                    }
                    // 위험구역 중간위치
                    missionType6_object1 = (mission6_gps1Left+mission6_gps1Right)/2;
                    // The centre is the midpoint of the box. For example, latitudes 37.50 and
                    // 37.56 give 37.53.
                    missionType6_object2 = (mission6_gps2down+mission6_gps2up)/2;

                    missionType6_timer = 10;
                    missionType6_ing = true;
                    missionType6_num = missionNumber;
                    break;
            }
        }

        // Has missionCount + 1 slots, so indices 1 to missionCount are usable and 0 is left over.
        positionMarker2 = new LatLng[missionCount+1];
        missionmarkerflag = new MapPOIItem[missionCount+1];

        changeCamer = true;
        // Records which zone's session is in progress.
        editor.putInt("isStart",zoneCode);
        editor.apply();
    }


    /**
     * Reloads the missions for the same zone. It empties BA_MISSION, re-pads the lists, re-runs
     * queryMission and reads the rows back, then clears all map markers and circles. ptm_cho is
     * reused as it is, so missionCount must not exceed the size it was first built with.
     */
    public void missionLoading2(){
        imgloadcount = 0;

        db = helper.getWritableDatabase();
        query = "delete from BA_MISSION;";
        db.execSQL(query);

        // missionLatitude and missionLongitude are not cleared here, and this method never sets
        // them.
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

        Log.e("missionLoading2", "1 missionCount = " + missionCount);

        // All flags are reset to 1, both in memory and in preferences, so the reload starts with
        // every mission active.
        for(int i=0;i<=missionCount+1;i++){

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
            for (int f = 0; f < 4; f++) {
                ptm_cho[i][f] = "";
            }

            ptm_auto.add("");
            marker1.add("");
            marker2.add("");
            marker3.add("");
        }

        Log.e("missionLoading2", "1 queryMission.size() = " + queryMission.size());

        // The inserts run only after the delete and the re-padding, so the rows read below come
        // only from this batch.
        for(int i=0;i<queryMission.size();i++){
            db.execSQL(queryMission.get(i));
        }

        db = helper.getReadableDatabase();

        String imageRoot = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + saveImgFolder;
        query = "select PTM_NUM, PTM_TYPE, PTM_HINT1, PTM_HINT1_TYPE, PTM_QUESTION, PTM_CORRECT,PTM_CHO_1, PTM_CHO_2, PTM_CHO_3, PTM_CHO_4, PTM_PREVIOUS, PTM_MARKER1, PTM_MARKER2, PTM_MARKER3,PTM_GPS1, PTM_GPS2" +
                " from BA_MISSION;";
        rs = db.rawQuery(query, null);
        Log.e("missionLoading2", "4 rs = " + rs);
        int ii = 0;
        while (rs.moveToNext()) {
            ii++;
            Log.e("missionLoading2", "3 missionNo = " + ii);

            missionCode.set(ii,rs.getString(0));
            missionType.set(ii,rs.getString(1));
            if(rs.getString(1).equals("quiz2") || rs.getString(1).equals("100")) {
                File file = new File(imageRoot + "/" + rs.getString(2));
                if(!file.exists()) {
                    new ImageDownload2().execute(rs.getString(2),"mission",ii+"");
                }
            }
            missionHint.set(ii,rs.getString(2).trim());
            missionHintType.set(ii,rs.getString(3));

            if(rs.getString(3).equals("img") || rs.getString(3).equals("txt")) {
                File file = new File(imageRoot + "/" + rs.getString(2));
                if(!file.exists()) {
                    new ImageDownload2().execute(rs.getString(2),"hint",ii+"");
                }
            }
            missionContents.set(ii,rs.getString(4));
            missionAnswer.set(ii,rs.getString(5));

            // There is no missionPoints lookup here. Positions come only from the row's own GPS
            // columns.
            ptm_cho[ii][0] = rs.getString(6);
            ptm_cho[ii][1] = rs.getString(7);
            ptm_cho[ii][2] = rs.getString(8);
            ptm_cho[ii][3] = rs.getString(9);

            ptm_auto.set(ii,rs.getString(10));

            marker1.set(ii,rs.getString(11));
            marker2.set(ii,rs.getString(12));
            marker3.set(ii,rs.getString(13));

            if(!rs.getString(11).equals("")) {
                File file = new File(imageRoot + "/" + rs.getString(11));
                if(!file.exists()) {
                    new ImageDownload2().execute(rs.getString(11),"marker",ii+"");
                }
            }

            if(!rs.getString(12).equals("")) {
                File file = new File(imageRoot + "/" + rs.getString(12));
                if(!file.exists()) {
                    new ImageDownload2().execute(rs.getString(12),"marker",ii+"");
                }
            }

            if(!rs.getString(13).equals("")) {
                File file = new File(imageRoot + "/" + rs.getString(13));
                if(!file.exists()) {
                    new ImageDownload2().execute(rs.getString(13),"marker",ii+"");
                }
            }

            if(!rs.getString(14).equals(""))
                missionLatitude2.set(ii,Double.parseDouble(rs.getString(14)));

            if(!rs.getString(15).equals(""))
                missionLongitude2.set(ii,Double.parseDouble(rs.getString(15)));
        }

        // Existing markers and circles belong to the old mission numbers, so they are removed
        // before anything is drawn again.
        mapView.removeAllPOIItems();

        mapView.removeAllCircles();
        changeCamer = true;
    }

    @Override
    public void onMapViewInitialized(MapView mapView) {
        // This function is called when MapView is initialized with map center and zoom level.
        if(checkstart == 0) {
            // Both branches set zoom level 0. The zoom is only set when checkstart is 0.
            if (roomType == 20) {
                mapzoomLevel = 0;
                mapView.setZoomLevel(mapzoomLevel, true);

            } else {
                mapzoomLevel = 0;
                mapView.setZoomLevel(mapzoomLevel, true);
            }
        }

        // The zone position is taken from the map centre at the moment the map finishes
        // initialising.
        positionZone = new LatLng(mapView.getMapCenterPoint().getMapPointGeoCoord().latitude,mapView.getMapCenterPoint().getMapPointGeoCoord().longitude);
        changeCamer = true;
        mapstart = true;
    }

}
