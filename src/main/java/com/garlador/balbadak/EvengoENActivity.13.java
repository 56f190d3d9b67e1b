package com.garlador.balbadak;

import android.app.Activity;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import java.io.File;
import java.util.ArrayList;

public class EvengoENActivity extends Activity implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener,
        GoogleMap.OnMarkerClickListener,
        GoogleMap.OnMapLongClickListener,
        OnMapReadyCallback,
        GoogleMap.OnCameraMoveStartedListener,
        GoogleMap.OnCameraMoveListener,
        GoogleMap.OnCameraMoveCanceledListener,
        GoogleMap.OnCameraIdleListener {

    ///////////////////////////// 구글맵 지도
    GoogleMap map;
    Location mLastLocation;
    Marker myMarker;
    Marker warp_my;
    Marker warp_goal;
    MarkerOptions myposition;

    GoogleApiClient mGoogleApiClient;
    LocationRequest mLocationRequest;

    Location loc; // 위치정보

    SQLiteDatabase db;
    String query;
    Cursor rs;

    // 좌표기반 미션 구분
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


    int missionCount; //미션의 개수
    int missionNumber = 0; //미션의 번호

    boolean missionType2_ing;
    int missionType2_num;
    Circle missionType2circle;
    boolean missionType3_ing;
    boolean missionType4_ing;
    int missionType4_num;

    String[][] ptm_cho; // 미션별 보기 4개
    ArrayList<String> ptm_auto = new ArrayList<>();


    ArrayList<String> marker1 = new ArrayList<>();
    ArrayList<String> marker2 = new ArrayList<>();
    ArrayList<String> marker3 = new ArrayList<>();
    ArrayList<Double> missionLatitude2 = new ArrayList<>();
    ArrayList<Double> missionLongitude2 = new ArrayList<>();


    DBHelper helper;

    double latitude = 0;
    double longitude = 0;

    LatLng positionZone;

    // 워프 좌표 계산용
    double warpMypoint1;
    double warpMypoint2;
    double warpMypoint3;
    double warpMypoint4;
    double warpMypoint5;
    double warpMypoint6;
    LatLng warppoint2;

    String saveImgFolder = "/balbadak";

    SharedPreferences.Editor editor;

    int imgloadcount;

    boolean mapchange;

    boolean changeCamer = true;

    /**
     * Rebuilds every mission slot from the queued insert statements and re-reads them from
     * BA_MISSION. Lists are refilled by index, so each must be cleared and re-padded before the
     * loop at 200 calls set().
     */
    public void missionLoading2() {
        imgloadcount = 0;

        db = helper.getWritableDatabase();
        // The table is emptied before the queued inserts run, so rows from an earlier load never
        // accumulate or shift mission numbers.
        query = "delete from BA_MISSION;";
        db.execSQL(query);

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
        // Fills indices 0 through missionCount + 1, so missionCount + 2 slots. Slot 0 is never
        // filled by the read loop because missionNo is incremented before first use. More rows in
        // BA_MISSION than missionCount + 1 would overflow these lists on set().
        for (int i = 0; i <= missionCount + 1; i++) {

            missionCode.add("");
            missionType.add("");
            missionContents.add("");
            missionHint.add("");
            missionHintType.add("");
            missionLatitude2.add(0d);
            missionLongitude2.add(0d);
            missionAnswer.add("");

            flagActive.add(1);
            // Every mission's flag state is stored as 1 under the key "flagstate" plus its index.
            // This resets any saved state from an earlier load.
            editor.putInt("flagstate" + i,1);
            editor.apply();

            ingmission.add(1);


                // ptm_cho must already have at least missionCount + 2 rows of 4 entries each; the
                // array is not resized here.
                for (int j = 0; j < 4; j++) {
                    ptm_cho[i][j] = "";
                }


            ptm_auto.add("");
            marker1.add("");
            marker2.add("");
            marker3.add("");


        }

        Log.e("missionLoading2", "1 queryMission.size() = " + queryMission.size());

        // Inserts run in list order, which fixes the row order the read loop below assigns to
        // mission numbers 1, 2, 3 and so on.
        for (int i = 0; i < queryMission.size(); i++) {
            db.execSQL(queryMission.get(i));
        }

        db = helper.getReadableDatabase();

        // 저장 폴더 경로
        File direct_store = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES).toString() + saveImgFolder);

        query = "select PTM_NUM, PTM_TYPE, PTM_HINT1, PTM_HINT1_TYPE, PTM_QUESTION, PTM_CORRECT,"
                + "PTM_CHO_1, PTM_CHO_2, PTM_CHO_3, PTM_CHO_4, PTM_PREVIOUS, PTM_MARKER1, "
                + "PTM_MARKER2, PTM_MARKER3,"
                + "PTM_GPS1, PTM_GPS2 from BA_MISSION;";

        rs = db.rawQuery(query, null);
        Log.e("missionLoading2", "4 rs = " + rs);

        int missionNo = 0;
        while (rs.moveToNext()) {
            missionNo++;
            Log.e("missionLoading2", "3 missionNo = " + missionNo);
            missionCode.set(missionNo, rs.getString(0));

            missionType.set(missionNo, rs.getString(1));

            // 미션 이미지 다운로드
            if( rs.getString(1).equals("quiz2") || rs.getString(1).equals("100") ) {
                File file = new File(direct_store + "/" + rs.getString(2));
                if (!file.exists()) { new ImageDownload2().execute(new String[]{rs.getString(2), "mission", missionNo + ""}); }
            } // 미션 이미지 다운로드

            missionHint.set(missionNo, rs.getString(2).trim());

            // 힌트 이미지 다운로드
            missionHintType.set(missionNo, rs.getString(3));
            // Hint types "img" and "txt" also take their file name from PTM_HINT1. A mission can
            // match both checks and queue the same name twice if the file is still missing.
            if( rs.getString(3).equals("img") || rs.getString(3).equals("txt") ) {
                File file = new File(direct_store + "/" + rs.getString(2));
                if (!file.exists()) { new ImageDownload2().execute(new String[]{rs.getString(2), "hint", missionNo + ""}); }
            } // 힌트 이미지 다운로드


            missionContents.set(missionNo, rs.getString(4));
            missionAnswer.set(missionNo, rs.getString(5));

            // 보기
            ptm_cho[missionNo][0] = rs.getString(6);
            ptm_cho[missionNo][1] = rs.getString(7);
            ptm_cho[missionNo][2] = rs.getString(8);
            ptm_cho[missionNo][3] = rs.getString(9);

            ptm_auto.set(missionNo, rs.getString(10));

            // 마커들 이미지 다운로드
            marker1.set(missionNo, rs.getString(11));
            marker2.set(missionNo, rs.getString(12));
            marker3.set(missionNo, rs.getString(13));
            // An empty marker name means no custom marker, so nothing is downloaded for that slot.
            if( !marker1.get(missionNo).equals("") ) {
                File file = new File(direct_store + "/" + rs.getString(11));
                if (!file.exists()) { new ImageDownload2().execute(new String[]{rs.getString(11), "marker", missionNo + ""});}
            }
            if( !marker2.get(missionNo).equals("") ) {
                File file = new File(direct_store + "/" + rs.getString(12));
                if (!file.exists()) { new ImageDownload2().execute(new String[]{rs.getString(12), "marker", missionNo + ""});}
            }
            if( !marker3.get(missionNo).equals("") ) {
                File file = new File(direct_store + "/" + rs.getString(13));
                if (!file.exists()) { new ImageDownload2().execute(new String[]{rs.getString(13), "marker", missionNo + ""}); }
            }

            // An empty GPS column leaves the 0.0 placeholder from the padding loop; a non-numeric
            // value throws NumberFormatException.
            if (!rs.getString(14).equals("")) {
                missionLatitude2.set(missionNo, Double.parseDouble(rs.getString(14)));
            }
            if (!rs.getString(15).equals("")) {
                missionLongitude2.set(missionNo, Double.parseDouble(rs.getString(15)));
            }
        }

        changeCamer = true;

    }


    @Override
    public void onMapReady(GoogleMap googleMap) {

        this.map = googleMap;

        // Without location permission the blue dot is silently left off and the rest of the map
        // setup still runs.
        try {
            map.setMyLocationEnabled(true);
        } catch (SecurityException e) {
        }
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        map.getUiSettings().setZoomControlsEnabled(false); //줌 컨트롤러 사용
        map.getUiSettings().setScrollGesturesEnabled(true); //스크롤 제스처 사용
        map.getUiSettings().setMyLocationButtonEnabled(false); //내 위치 버튼 사용
        map.setIndoorEnabled(false); //실내 지도 사용
        map.getUiSettings().setIndoorLevelPickerEnabled(false);
        map.getUiSettings().setMapToolbarEnabled(false);
        map.getUiSettings().setRotateGesturesEnabled(false);
        map.getUiSettings().setZoomGesturesEnabled(true);
        map.getUiSettings().setTiltGesturesEnabled(false);
        map.getUiSettings().setCompassEnabled(true);

        map.animateCamera(CameraUpdateFactory.zoomTo(18));

        map.setOnMarkerClickListener(this);
        map.setOnMapLongClickListener(this);
        map.setOnCameraIdleListener(this);
        map.setOnCameraMoveStartedListener(this);
        map.setOnCameraMoveListener(this);
        map.setOnCameraMoveCanceledListener(this);
    }


    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .addApi(Places.GEO_DATA_API)
                .addApi(Places.PLACE_DETECTION_API)
                .build();
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        try {
            mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        } catch (SecurityException e) {
        }

        // The last known location can be null, for example right after boot. In that case the
        // camera stays at the zoom-18 animation from onMapReady.
        if (mLastLocation != null) {
            double mLatitude = mLastLocation.getLatitude();
            double mlongitude = mLastLocation.getLongitude();
            positionZone = new LatLng(mLatitude, mlongitude);

            map.moveCamera(CameraUpdateFactory.newLatLngZoom(positionZone, 18));
        }

        // Updates every 5 s at the most often, and only after at least 5 m of movement, at high
        // accuracy.
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(5000);
        mLocationRequest.setFastestInterval(5000);
        mLocationRequest.setSmallestDisplacement(5);

        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    @Override
    public void onLocationChanged(Location location) {

        loc = location;
        positionZone = new LatLng(location.getLatitude(), location.getLongitude());


        // The mission ends once the player is more than 70 m from the mission point. If
        // missionLatitude is empty or holds null, result stays 0 and the mission keeps running.
        if (missionType2_ing) {
            float[] result = new float[1];
            try {
                if (missionLatitude.size() > 0) {
                    Location.distanceBetween(positionZone.latitude, positionZone.longitude,
                            missionLatitude.get(missionNumber), missionLongitude.get(missionNumber),
                            result);
                }
            } catch (NullPointerException e) {
                result[0] = 0;
            }
            if (result[0] > 70) {
                missionType2_ing = false;
                missionType2_num = 0;
                missionType2circle.remove();
                missionType2_success();
            }
        }

        //좌표미션
        if ((missionType2_ing || missionType3_ing)
                && !marker3.get(missionNumber).equals("")) {

            DisplayMetrics metrics = getResources().getDisplayMetrics();
            Bitmap icon;
            File direct_store = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES), "balbadak");

            // Marker images are raw pixels scaled by screen density. A 40×40 file on a density-2.0
            // screen becomes 80×80.
            icon = BitmapFactory.decodeFile(direct_store.getPath() + File.separator + marker3.get(missionNumber));
            if (icon != null) {
                icon = Bitmap.createScaledBitmap(icon, Math.round(icon.getWidth() * metrics.density),
                        Math.round(icon.getHeight() * metrics.density), true);

                myposition = new MarkerOptions();
                myposition.title("My position");
                myposition.position(positionZone);
                myposition.icon(BitmapDescriptorFactory.fromBitmap(icon));
                myMarker = map.addMarker(myposition);
                // Tag 1000 marks the player's own marker, 700 the goal marker.
                myMarker.setTag(1000);
            }
        }
        //좌표미션

        if (missionType4_ing) {

            DisplayMetrics metrics = getResources().getDisplayMetrics();
            Bitmap icon;
            File direct_store = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES), "balbadak");

            // The whole map is cleared and redrawn on every fix. Flags are restored by
            // updateflag() before the player and goal markers are added back.
            map.clear();
            updateflag();

            // In warp mode the goal is drawn at the mission's stored coordinates, with the stock
            // arrive icon when the custom image is missing.
            if (mapchange) { //워프
                icon = BitmapFactory.decodeFile(direct_store.getPath() + File.separator + marker2.get(missionType4_num));
                if (icon != null) {
                    icon = Bitmap.createScaledBitmap(icon, Math.round(icon.getWidth() * metrics.density),
                            Math.round(icon.getHeight() * metrics.density), true);
                    warppoint2 = new LatLng(missionLatitude2.get(missionType4_num),
                            missionLongitude2.get(missionType4_num));

                    warp_goal = map.addMarker(new MarkerOptions().position(warppoint2).title(getString(R.string.start_goal))
                            .icon(BitmapDescriptorFactory.fromBitmap(icon)));
                    warp_goal.setTag(700);
                } else {
                    warppoint2 = new LatLng(missionLatitude2.get(missionType4_num),
                            missionLongitude2.get(missionType4_num));

                    warp_goal = map.addMarker(new MarkerOptions().position(warppoint2).title(getString(R.string.start_goal))
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_arrive)));
                    warp_goal.setTag(700); // arrive

                }
            }

            if (!marker3.get(missionType4_num).equals("")) {
                // 워프

                if (mapchange) {
                    // 위치 변화량 계산
                    warpMypoint3 = warpMypoint5 - positionZone.latitude;
                    // The step is the previous fix minus the current one, and it is added to the
                    // warp point, so the warp marker moves opposite to real movement. Moving from
                    // 37.5000 to 37.5010 gives a delta of -0.0010, and a warp latitude of 37.6000
                    // becomes 37.5990. warpMypoint5 and 6 must hold the last real fix before this
                    // runs; if they are 0, the first step is the whole coordinate.
                    warpMypoint4 = warpMypoint6 - positionZone.longitude;

                    //좌표계산
                    warpMypoint1 = warpMypoint1 + warpMypoint3;
                    warpMypoint2 = warpMypoint2 + warpMypoint4;


                    // The current fix is saved only after the delta uses the old one; swapping
                    // these lines would make every delta zero.
                    warpMypoint5 = positionZone.latitude;
                    warpMypoint6 = positionZone.longitude;

                    warppoint2 = new LatLng(warpMypoint1, warpMypoint2);
                    icon = BitmapFactory.decodeFile(direct_store.getPath() + File.separator + marker3.get(missionType4_num));
                    if (icon != null) {
                        icon = Bitmap.createScaledBitmap(icon, Math.round(icon.getWidth() * metrics.density),
                                Math.round(icon.getHeight() * metrics.density), true);

                        warp_my = map.addMarker(new MarkerOptions().position(warppoint2).title(getString(R.string.start_mypoint))
                                .icon(BitmapDescriptorFactory.fromBitmap(icon)));
                        warp_my.setTag(1000);
                    } else {
                        warp_my = map.addMarker(new MarkerOptions().position(warppoint2).title(getString(R.string.start_mypoint))
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.charactor)));
                        warp_my.setTag(1000);
                    }

                    // In warp mode the camera follows the warp point, not the real position.
                    map.moveCamera(CameraUpdateFactory.newLatLng(warppoint2));

                } else {


                    icon = BitmapFactory.decodeFile(direct_store.getPath() + File.separator + marker3.get(missionNumber));
                    if (icon != null) {
                        icon = Bitmap.createScaledBitmap(icon, Math.round(icon.getWidth() * metrics.density),
                                Math.round(icon.getHeight() * metrics.density), true);

                        myposition = new MarkerOptions();
                        myposition.title("My position");
                        myposition.position(positionZone);
                        myposition.icon(BitmapDescriptorFactory.fromBitmap(icon));
                        myMarker = map.addMarker(myposition);
                        myMarker.setTag(1000);
                    } else {
                        myposition = new MarkerOptions();
                        myposition.title("My position");
                        myposition.position(positionZone);
                        myposition.icon(BitmapDescriptorFactory.fromResource(R.drawable.charactor));
                        myMarker = map.addMarker(myposition);
                        myMarker.setTag(1000);
                    }


                }

            } else {

                if (mapchange) {
                    // 위치 변화량 계산

                    warpMypoint3 = warpMypoint5 - positionZone.latitude;
                    // Same mirrored warp step as above, drawn with the stock character icon
                    // because this mission has no custom player marker.
                    warpMypoint4 = warpMypoint6 - positionZone.longitude;

                    warpMypoint1 = warpMypoint1 + warpMypoint3;
                    warpMypoint2 = warpMypoint2 + warpMypoint4;

                    warpMypoint5 = positionZone.latitude;
                    warpMypoint6 = positionZone.longitude;


                    warppoint2 = new LatLng(warpMypoint1, warpMypoint2);
                    warp_my = map.addMarker(new MarkerOptions().position(warppoint2).title(getString(R.string.start_mypoint))
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.charactor)));
                    warp_my.setTag(1000);

                    map.moveCamera(CameraUpdateFactory.newLatLng(warppoint2));
                } else {

                    myposition = new MarkerOptions();
                    myposition.title("My position");
                    myposition.position(positionZone);
                    myposition.icon(BitmapDescriptorFactory.fromResource(R.drawable.charactor));
                    myMarker = map.addMarker(myposition);
                    myMarker.setTag(1000);
                }


            }
        }
        //좌표미션 Mylocation 변경 end

    }

    @Override
    public void onMapLongClick(LatLng point) {

        // A long press works like a location fix for the 70 m check: pressing more than 70 m from
        // the mission point completes it. Unlike onLocationChanged, missionType2_num is left as it
        // was.
        float[] result = new float[1];

        if (missionType2_ing) {
            try {
                if (missionLatitude.size() > 0) {
                    Location.distanceBetween(point.latitude, point.longitude,
                            missionLatitude.get(missionNumber), missionLongitude.get(missionNumber),
                            result);
                }
            } catch (NullPointerException e) {
                result[0] = 0;
            }
            if (result[0] > 70) {
                missionType2_ing = false;
                missionType2circle.remove();
                missionType2_success();
            }
        }
    }

}
