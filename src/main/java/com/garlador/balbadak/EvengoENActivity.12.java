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
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class EvengoENActivity extends Activity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnMapLongClickListener,
        OnMapReadyCallback,
        GoogleMap.OnCameraMoveStartedListener,
        GoogleMap.OnCameraMoveListener,
        GoogleMap.OnCameraMoveCanceledListener,
        GoogleMap.OnCameraIdleListener {
    Button giveup;

    SQLiteDatabase db;
    String query;
    Cursor rs;
    DBHelper helper;

    Point size;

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

    //4지선다 보기
    String[][] ptm_cho;
    ArrayList<String> ptm_auto = new ArrayList<String>();
    ArrayList<String> marker1 = new ArrayList<String>();
    ArrayList<String> marker2 = new ArrayList<String>();
    ArrayList<String> marker3 = new ArrayList<String>();
    int missionNumber = 0;
    int imgloadcount;

    int roomType;
    Marker[] missions;
    LatLng[] positionMarker2;
    MarkerOptions[] missionmarkerflag;
    boolean missionIng;

    //각각의 미션 변수들.
    int missionType2_num;
    boolean missionType2_ing;
    int missionType3_num;
    boolean missionType3_ing;
    int missionType4_num;
    boolean missionType4_ing;
    boolean missionType6_ing;
    int missionType6_num;

    int missionType3_goal;
    int missionType4_goal;
    double warpMypoint1, warpMypoint2, warpMypoint3, warpMypoint4;
    int missionType6_timer;
    double missionType6_object1, missionType6_object2;

    //타입 6 관련
    double mission6_gps1Left, mission6_gps1Right;
    double mission6_gps2up, mission6_gps2down;
    int mission6_success = 0;

    int reload; //어플 불러오는 종류를 지정해주는 변수. 2는 재시작.
    int missionCount;

    SharedPreferences processInfo;
    SharedPreferences.Editor editor;
    String saveImgFolder = "/balbadak";
    boolean changeCamer = true;

    int zoneCode;
    TextView zoneTitle;
    TextView zoneNameStart;
    TextView zoneNameStart2;
    int sucess_count = 0, fail_count = 0;
    String zoneName = "";
    int smartmissioncount;

    /**
     * Resolves both paths canonically and accepts the file only if it lies strictly inside the
     * folder. Appending the separator stops a sibling such as "/balbadakX" from matching by
     * prefix. A name that resolves to the folder itself, or climbs out with "..", returns false.
     * An IOException also returns false, so no download is started.
     */
    private static boolean staysInFolder(String folder, String fileName) {
        try {
            String base = new File(folder).getCanonicalPath();
            String target = new File(folder, fileName).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    public void missionLoading() {
        imgloadcount = 0;

        // Saved so the restore path can rebuild the lists at the same size.
        missionCount = missionPoints.size();
        editor.putInt("missionCount", missionCount);
        editor.apply();

        // A value of 0 means a fresh start: the table is rebuilt from queryMission. Any other
        // value reloads progress from the preferences and the existing table.
        if (getIntent().getIntExtra("isStarted", 0) == 0) {
            //최초 실행시 디비를 최신상태로 업데이트한다.
            db = helper.getWritableDatabase();
            //BA_MISSION DB에 bulk update를 한다.
            query = "delete from BA_MISSION;";
            // Clearing first keeps rows from an earlier zone from mixing with the new ones.
            db.execSQL(query);

            for (int i = 0; i < queryMission.size(); i++) {
                db.execSQL(queryMission.get(i));
            }
            //다시 연결을 해야한다.
            db = helper.getReadableDatabase();

            // The count is fetched and stepped through, but its value is not read.
            query = "select count(*) from BA_MISSION;";
            rs = db.rawQuery(query, null);
            while (rs.moveToNext()) {
            }

            if (roomType != 3) {
                zoneNameStart.setText("EventZone");
                zoneNameStart2.setText("(" + getString(R.string.start_missioncount) + ":" + (3 - smartmissioncount) + ")");
                zoneTitle.setText(zoneName);
            } else {
                zoneNameStart.setText("EventZone");
                zoneNameStart2.setText("(" + getString(R.string.start_missioncount) + ":" + (3 - smartmissioncount) + ")");
                zoneTitle.setText(zoneName);
            }

            //list 변수의 용량을 미리 할당한다. 없으면.. error 남.
            if (flagActive.size() == 0) {
                // Lists and ptm_cho get missionCount + 2 slots because rows are stored from index
                // 1 and index 0 stays unused. With 3 missions there are 5 slots and rows fill
                // 1..3. If BA_MISSION returns more than missionCount + 1 rows, the set calls below
                // throw IndexOutOfBoundsException.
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
                    flagActive.add(1);
                    // Every slot, including unused index 0 and the extra last one, is saved as
                    // active so the restore path can read it back with the same keys.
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

            String extStorageDirectory = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES).toString()
                    + saveImgFolder;
            String saveImgFullPath; //저장될 이미지의 전체 경로다. 폴더/파일명이 합쳐진다.

            query = "select PTM_NUM, PTM_TYPE, PTM_HINT1, PTM_HINT1_TYPE, PTM_QUESTION, PTM_CORRECT," +
                    "PTM_CHO_1, PTM_CHO_2, PTM_CHO_3, PTM_CHO_4, PTM_PREVIOUS, PTM_MARKER1, PTM_MARKER2, PTM_MARKER3," +
                    "PTM_GPS1, PTM_GPS2 from BA_MISSION;";

            int notcount = 0;
            rs = db.rawQuery(query, null);
            while (rs.moveToNext()) {
                notcount++;
                // notcount is incremented before use, so the first row lands at index 1. This
                // matches the unused slot 0 and the missionNumber > 0 check below.
                missionCode.set(notcount, rs.getString(0));
                missionType.set(notcount, rs.getString(1));
                // Only the file name comes from the table. The full path is built under the
                // Pictures folder, and the download runs only if the name stays inside that folder
                // and the file is not already there. The row index is passed as a string so the
                // download can tell which mission it belongs to.
                if (rs.getString(1).equals("quiz2") || rs.getString(1).equals("100")) {  //미션 이미지는 파일명만 적혀온다. 파일 경로를 직접 만들어야한다.
                    saveImgFullPath = extStorageDirectory + "/" + rs.getString(2);
                    if (staysInFolder(extStorageDirectory, rs.getString(2)) && !(new File(saveImgFullPath).exists())) {  //해당 파일이 없다면 다운로드 받는다.
                        ImageDownload2 mi = new ImageDownload2();
                        mi.execute(rs.getString(2), "mission", notcount + "");
                    }
                }
                missionHint.set(notcount, rs.getString(2).trim());
                missionHintType.set(notcount, rs.getString(3));
                //미션의 힌트가 이미지나 텍스트 파일인 경우 파일이 없으면 다운로드 받아야한다.
                if (rs.getString(3).equals("img") || rs.getString(3).equals("txt")) {
                    saveImgFullPath = extStorageDirectory + "/" + rs.getString(2);
                    if (staysInFolder(extStorageDirectory, rs.getString(2)) && !(new File(saveImgFullPath).exists())) {  //해당 파일이 없다면 다운로드 받는다.
                        ImageDownload2 mi = new ImageDownload2();
                        mi.execute(rs.getString(2), "hint", notcount + "");
                    }
                }
                missionContents.set(notcount, rs.getString(4));
                missionAnswer.set(notcount, rs.getString(5));
                // Coordinates come from missionPoints, not from the table. Row n is paired with
                // missionPoints entry n - 1, so the row order must match the missionPoints order,
                // and the row count must not exceed missionPoints.size().
                missionLatitude.set(notcount, Double.parseDouble(missionPoints.get(notcount - 1).getGPS1()));
                missionLongitude.set(notcount, Double.parseDouble(missionPoints.get(notcount - 1).getGPS2()));
                //4지선다를 가진 배열 변수에 보기를 넣는다.
                ptm_cho[notcount][0] = rs.getString(6);
                ptm_cho[notcount][1] = rs.getString(7);
                ptm_cho[notcount][2] = rs.getString(8);
                ptm_cho[notcount][3] = rs.getString(9);
                ptm_auto.set(notcount, rs.getString(10));
                marker1.set(notcount, rs.getString(11));
                marker2.set(notcount, rs.getString(12));
                marker3.set(notcount, rs.getString(13));
                //마커 이미지도 없으면 다운로드 받는다.
                if (!rs.getString(11).equals("")) {
                    saveImgFullPath = extStorageDirectory + "/" + rs.getString(11);
                    if (staysInFolder(extStorageDirectory, rs.getString(11)) && !(new File(saveImgFullPath).exists())) {  //해당 파일이 없다면 다운로드 받는다.
                        ImageDownload2 mi = new ImageDownload2();
                        mi.execute(rs.getString(11), "marker", notcount + "");
                    }
                }
                if (!rs.getString(12).equals("")) {
                    saveImgFullPath = extStorageDirectory + "/" + rs.getString(12);
                    if (staysInFolder(extStorageDirectory, rs.getString(12)) && !(new File(saveImgFullPath).exists())) {  //해당 파일이 없다면 다운로드 받는다.
                        ImageDownload2 mi = new ImageDownload2();
                        mi.execute(rs.getString(12), "marker", notcount + "");
                    }
                }
                if (!rs.getString(13).equals("")) {
                    saveImgFullPath = extStorageDirectory + "/" + rs.getString(13);
                    if (staysInFolder(extStorageDirectory, rs.getString(13)) && !(new File(saveImgFullPath).exists())) {  //해당 파일이 없다면 다운로드 받는다.
                        ImageDownload2 mi = new ImageDownload2();
                        mi.execute(rs.getString(13), "marker", notcount + "");
                    }
                }
                // An empty string leaves the default 0.0. Any other value must parse as a double
                // or a NumberFormatException is thrown. The equals calls also need the columns to
                // be non-null.
                if (!rs.getString(14).equals("")) {
                    missionLatitude2.set(notcount, Double.parseDouble(rs.getString(14)));
                }
                if (!rs.getString(15).equals("")) {
                    missionLongitude2.set(notcount, Double.parseDouble(rs.getString(15)));
                }
            }
        } else {
            reload = 2;
            //저장된 진행 정보로 변수들을 다시 채운다.
            missionCount = processInfo.getInt("missionCount", 0);

            if (roomType != 3) {
                zoneNameStart.setText("EventZone");
                zoneNameStart2.setText("(" + getString(R.string.start_missioncount) + ":" + (3 - smartmissioncount) + ")");
                zoneTitle.setText(processInfo.getString("serviceZoneName", ""));
            } else {
                zoneNameStart.setText("EventZone");
                zoneNameStart2.setText("(" + getString(R.string.start_missioncount) + ":" + (3 - smartmissioncount) + ")");
                zoneTitle.setText(processInfo.getString("serviceZoneName", ""));
            }

            sucess_count = processInfo.getInt("sucess_count", 0);
            fail_count = processInfo.getInt("fail_count", 0);

            //list 변수의 용량을 미리 할당한다. 없으면.. error 남.
            if (flagActive.size() == 0) {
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
                    // A missing key counts as active. Any stored value other than 1 is restored as
                    // 0.
                    if (processInfo.getInt("flagstate" + i, 1) == 1) {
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

            String extStorageDirectory = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES).toString()
                    + saveImgFolder;
            String saveImgFullPath; //저장될 이미지의 전체 경로다. 폴더/파일명이 합쳐진다.

            // This path does not rewrite BA_MISSION; it reads the rows left from the first run.
            db = helper.getReadableDatabase();

            query = "select PTM_NUM, PTM_TYPE, PTM_HINT1, PTM_HINT1_TYPE, PTM_QUESTION, PTM_CORRECT," +
                    "PTM_CHO_1, PTM_CHO_2, PTM_CHO_3, PTM_CHO_4, PTM_PREVIOUS, PTM_MARKER1, PTM_MARKER2, PTM_MARKER3," +
                    "PTM_GPS1, PTM_GPS2 from BA_MISSION;";

            int notcount = 0;
            rs = db.rawQuery(query, null);
            while (rs.moveToNext()) {
                notcount++;
                missionCode.set(notcount, rs.getString(0));
                missionType.set(notcount, rs.getString(1));
                if (rs.getString(1).equals("quiz2") || rs.getString(1).equals("100")) {  //미션 이미지는 파일명만 적혀온다. 파일 경로를 직접 만들어야한다.
                    saveImgFullPath = extStorageDirectory + "/" + rs.getString(2);
                    if (staysInFolder(extStorageDirectory, rs.getString(2)) && !(new File(saveImgFullPath).exists())) {  //해당 파일이 없다면 다운로드 받는다.
                        ImageDownload2 mi = new ImageDownload2();
                        mi.execute(rs.getString(2), "mission", notcount + "");
                    }
                }
                missionHint.set(notcount, rs.getString(2).trim());
                missionHintType.set(notcount, rs.getString(3));

                //미션의 힌트가 이미지나 텍스트 파일인 경우 파일이 없으면 다운로드 받아야한다.
                if (rs.getString(3).equals("img") || rs.getString(3).equals("txt")) {
                    saveImgFullPath = extStorageDirectory + "/" + rs.getString(2);
                    if (staysInFolder(extStorageDirectory, rs.getString(2)) && !(new File(saveImgFullPath).exists())) {  //해당 파일이 없다면 다운로드 받는다.
                        ImageDownload2 mi = new ImageDownload2();
                        mi.execute(rs.getString(2), "hint", notcount + "");
                    }
                }
                missionContents.set(notcount, rs.getString(4));
                missionAnswer.set(notcount, rs.getString(5));

                missionLatitude.set(notcount, Double.parseDouble(missionPoints.get(notcount - 1).getGPS1()));
                missionLongitude.set(notcount, Double.parseDouble(missionPoints.get(notcount - 1).getGPS2()));
                //4지선다를 가진 배열 변수에 보기를 넣는다.
                ptm_cho[notcount][0] = rs.getString(6);
                ptm_cho[notcount][1] = rs.getString(7);
                ptm_cho[notcount][2] = rs.getString(8);
                ptm_cho[notcount][3] = rs.getString(9);
                ptm_auto.set(notcount, rs.getString(10));
                marker1.set(notcount, rs.getString(11));
                marker2.set(notcount, rs.getString(12));
                marker3.set(notcount, rs.getString(13));
                //마커 이미지도 없으면 다운로드 받는다.
                if (!rs.getString(11).equals("")) {
                    saveImgFullPath = extStorageDirectory + "/" + rs.getString(11);
                    if (staysInFolder(extStorageDirectory, rs.getString(11)) && !(new File(saveImgFullPath).exists())) {  //해당 파일이 없다면 다운로드 받는다.
                        ImageDownload2 mi = new ImageDownload2();
                        mi.execute(rs.getString(11), "marker", notcount + "");
                    }
                }
                if (!rs.getString(12).equals("")) {
                    saveImgFullPath = extStorageDirectory + "/" + rs.getString(12);
                    if (staysInFolder(extStorageDirectory, rs.getString(12)) && !(new File(saveImgFullPath).exists())) {  //해당 파일이 없다면 다운로드 받는다.
                        ImageDownload2 mi = new ImageDownload2();
                        mi.execute(rs.getString(12), "marker", notcount + "");
                    }
                }
                if (!rs.getString(13).equals("")) {
                    saveImgFullPath = extStorageDirectory + "/" + rs.getString(13);
                    if (staysInFolder(extStorageDirectory, rs.getString(13)) && !(new File(saveImgFullPath).exists())) {  //해당 파일이 없다면 다운로드 받는다.
                        ImageDownload2 mi = new ImageDownload2();
                        mi.execute(rs.getString(13), "marker", notcount + "");
                    }
                }
                if (!rs.getString(14).equals("")) {
                    missionLatitude2.set(notcount, Double.parseDouble(rs.getString(14)));
                }
                if (!rs.getString(15).equals("")) {
                    missionLongitude2.set(notcount, Double.parseDouble(rs.getString(15)));
                }
            }
        }

        //미션이 진행 중인 경우 포기 버튼을 활성화 시켜준다.
        if (missionNumber > 0) {
            missionIng = true;
            giveup.setVisibility(View.VISIBLE);
            // Each group of type codes shares one handler. A type not listed leaves the state
            // unchanged, and only the give-up button is shown.
            switch (missionType.get(missionNumber)) {
                case "6":
                case "170":
                case "270":
                case "370":
                case "470":
                case "570":
                case "670":
                case "770":
                case "870":
                    // Minimums start at 1000 and maximums at 0 so the first point replaces them.
                    // The bounds only work for coordinates between 0 and 1000.
                    mission6_gps1Left = 1000;
                    mission6_gps1Right = 0;
                    mission6_gps2up = 0;
                    mission6_gps2down = 1000;
                    mission6_success = 0;

                    //미션 지점들의 범위를 구해서 그 중심을 목표로 잡는다.
                    for (int i = 0, size = missionPoints.size(); i < size; i++) {
                        double temp1 = Double.parseDouble(missionPoints.get(i).getGPS1());
                        double temp2 = Double.parseDouble(missionPoints.get(i).getGPS2());
                        if (temp1 < mission6_gps1Left) {
                            mission6_gps1Left = temp1;
                        }
                        if (mission6_gps1Right < temp1) {
                            mission6_gps1Right = temp1;
                        }
                        if (temp2 < mission6_gps2down) {
                            mission6_gps2down = temp2;
                        }
                        if (mission6_gps2up < temp2) {
                            mission6_gps2up = temp2;
                        }
                    }

                    // The target is the centre of the bounding box. For GPS1 values 37.50 and
                    // 37.60, the target is 37.55.
                    missionType6_object1 = (mission6_gps1Left + mission6_gps1Right) / 2;
                    missionType6_object2 = (mission6_gps2down + mission6_gps2up) / 2;

                    missionType6_timer = 10;
                    missionType6_ing = true;
                    missionType6_num = missionNumber;
                    break;
                case "2":
                case "140":
                case "240":
                case "340":
                case "440":
                case "540":
                case "640":
                case "740":
                case "840":
                    missionType2_ing = true;
                    missionType2_num = missionNumber;
                    break;
                case "3":
                case "130":
                case "230":
                case "330":
                case "430":
                case "530":
                case "630":
                case "730":
                case "830":
                    missionType3_ing = true;
                    missionType3_num = missionNumber;
                    // The goal defaults to 1. If the current mission is the goal, the goal moves
                    // to the next mission and wraps past missionCount. With missionCount 5, a goal
                    // of 5 becomes 6 and then 1.
                    missionType3_goal = processInfo.getInt("missionType3_goal", 1);
                    if (missionType3_num == missionType3_goal) {
                        missionType3_goal += 1;
                        //마지막 수라면.. 1로 해야한다.
                        if (missionType3_goal > missionCount) {
                            missionType3_goal = 1;
                        }
                    }
                    break;
                case "4":
                case "150":
                case "250":
                case "350":
                case "450":
                case "550":
                case "650":
                case "750":
                case "850":
                    missionType4_ing = true;
                    missionType4_num = missionNumber;

                    missionType4_goal = processInfo.getInt("missionType4_goal", 1);
                    // This uses the same advance and wrap as the type 3 goal, but with its own
                    // preference key.
                    if (missionType4_num == missionType4_goal) {
                        missionType4_goal += 1;

                        if (missionType4_goal > missionCount) {
                            missionType4_goal = 1;
                        }
                    }
                    //반드시 x,y 순으로 해야한다.
                    String mypoint1X = processInfo.getString("warpMypoint1", "0");
                    String mypoint1Y = processInfo.getString("warpMypoint2", "0");

                    warpMypoint1 = Double.parseDouble(mypoint1X);
                    warpMypoint2 = Double.parseDouble(mypoint1Y);
                    warpMypoint3 = 0.0d;
                    warpMypoint4 = 0.0d;
                    break;
            }
        }

        // These are sized missionCount + 1 so mission numbers 1..missionCount index directly, with
        // index 0 unused.
        positionMarker2 = new LatLng[missionCount + 1];
        missionmarkerflag = new MarkerOptions[missionCount + 1];
        missions = new Marker[missionCount + 1];
        changeCamer = true;

        // The zone code is stored under the key "isStart".
        editor.putInt("isStart", zoneCode);
        editor.apply();
    }
}
