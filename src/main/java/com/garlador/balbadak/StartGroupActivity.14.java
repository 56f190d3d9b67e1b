package com.garlador.balbadak;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import java.io.File;
import java.util.ArrayList;
import net.daum.mf.map.api.MapPOIItem;
import net.daum.mf.map.api.MapPoint;
import net.daum.mf.map.api.MapView;

/**
 * Mission play screen that shows the player on the Daum map and, while a warp mission runs, on a
 * Google map, and reports mission results.
 */
public class StartGroupActivity extends Activity implements
        GoogleMap.OnMarkerClickListener, OnMapReadyCallback,
        MapView.MapViewEventListener,
        MapView.POIItemEventListener, MapView.CurrentLocationEventListener {

    Activity activity;
    ServerConnect sc;
    SharedPreferences processInfo;
    RelativeLayout container;
    FrameLayout googlemapview;
    GoogleMap map;
    LatLng positionZone;
    MapPOIItem myposition;
    Button exitBTN;
    int dialogWidth;
    Message message;
    MediaPlayer sound_rightMP;
    SharedPreferences.Editor editor;
    LinearLayout groupmissionLL; //그룹미션 화면
    int roomType;
    int bagnum;
    boolean missionType2_ing = false;
    boolean missionType3_ing = false;
    boolean missionType4_ing = false;
    int missionType2_num = 0;
    int missionType4_num = 0;
    boolean mapchange = false;
    /**
     * 1 and 2 hold the shifted position drawn on the Google map, 5 and 6 hold the last real
     * position, and 3 and 4 hold the step between two real fixes.
     */
    double warpMypoint1, warpMypoint2, warpMypoint3, warpMypoint4, warpMypoint5, warpMypoint6;
    Marker warp_goal, warp_my;
    boolean missionLink = false;
    ArrayList<Double> missionLatitude = new ArrayList<Double>();
    ArrayList<Double> missionLongitude = new ArrayList<Double>();
    ArrayList<Double> missionLatitude2 = new ArrayList<Double>();
    ArrayList<Double> missionLongitude2 = new ArrayList<Double>();
    ArrayList<String> ptm_auto = new ArrayList<String>();
    ArrayList<String> marker2 = new ArrayList<String>();
    ArrayList<String> marker3 = new ArrayList<String>();
    //미션 시작 변수
    int missionNumber = 0;
    int missionComplete = 0;
    int correctAnswer = 0;
    int correctAnserNumber = 0; //미션 정답 개수
    int missionTryNumber = 0; //미션 시도 횟수
    boolean soundonoff = true; //사운드 설정 변수
    //미션 타이머
    boolean missionplaytime = false;
    boolean missionplaytime_2 = false;
    //미션 성공, 실패 개수
    int sucess_count = 0;
    int fail_count = 0;
    String data;
    String userPhone;

    //현재 위치 갱신 시 진행 중인 미션에 맞춰 내 위치 마커를 다시 그림
    @Override
    public void onCurrentLocationUpdate(MapView mapView, MapPoint currentLocation, float accuracyInMeters) {
        // Stored so onMarkerClick and later updates can use the latest real fix.
        positionZone = new LatLng(currentLocation.getMapPointGeoCoord().latitude, currentLocation.getMapPointGeoCoord().longitude);

        if (missionType2_ing) {
            float[] distance = new float[1];
            try {
                // With an empty list the distance stays 0, which a new float array starts as, so
                // the 70 m leave check cannot fire.
                if (missionLatitude.size() > 0) {
                    Location.distanceBetween(positionZone.latitude, positionZone.longitude, missionLatitude.get(missionNumber), missionLongitude.get(missionNumber), distance);
                }
            } catch (java.lang.NullPointerException n) {
                // On a null coordinate the distance counts as 0, so the player is treated as still
                // inside the mission area.
                distance[0] = 0;
            }
            if (distance[0] > 70) { //미션에서 70m 이상 이탈시
                missionType2_ing = false;
                missionType2_num = 0;
                mapView.removeAllCircles();
                missionType2_success();
            }
        }
        // This runs after the leave check, so a type 2 mission just ended above no longer redraws
        // the custom marker unless type 3 is also running.
        if (missionType2_ing || missionType3_ing) {
            // An empty image name means no custom marker; the map's own position marker is left
            // alone.
            if (!marker3.get(missionNumber).equals("")) {
                DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                Bitmap resizedBitmap;
                // Marker images are read from Pictures/balbadak; a missing or undecodable file
                // gives null and skips the redraw.
                Bitmap bitmap = BitmapFactory.decodeFile(new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES), "balbadak").getPath() + File.separator + marker3.get(missionNumber));
                if (bitmap != null) {
                    // Scales by screen density, e.g. a 40x40 image at density 2.0 becomes 80x80.
                    resizedBitmap = Bitmap.createScaledBitmap(bitmap,
                            Math.round(bitmap.getWidth() * displayMetrics.density),
                            Math.round(bitmap.getHeight() * displayMetrics.density), true);
                    // Tag 1000 marks the single my-position item; the old one is removed first so
                    // each update leaves one marker, not a trail.
                    MapPOIItem mypoint = mapView.findPOIItemByTag(1000);
                    if (mypoint != null) {
                        mapView.removePOIItem(mypoint);
                    }
                    myposition = new MapPOIItem();
                    myposition.setItemName(getString(R.string.start_mypoint));
                    myposition.setTag(1000);
                    myposition.setMapPoint(currentLocation);
                    myposition.setMarkerType(MapPOIItem.MarkerType.CustomImage);
                    myposition.setCustomImageBitmap(resizedBitmap);
                    // Autoscale is off because the bitmap is already density-scaled.
                    myposition.setCustomImageAutoscale(false);
                    // Anchors the image at bottom center so its base sits on the location.
                    myposition.setCustomImageAnchor(0.5f, 1.0f);
                    mapView.addPOIItem(myposition);
                }
            }
        }
        if (missionType4_ing) {
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            // clear() drops every Google map marker, so the goal and the player markers are added
            // again on each update.
            map.clear();//오버레이를 모두 지우는 것이 아닌 맵을 클리어해버립니다.
            // 미션지 + 미션 위치
            if (mapchange) {
                Bitmap resizedBitmap;
                Bitmap bitmap = BitmapFactory.decodeFile(new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES), "balbadak").getPath() + File.separator + marker2.get(missionType4_num));
                if (bitmap != null) {
                    resizedBitmap = Bitmap.createScaledBitmap(bitmap,
                            Math.round(bitmap.getWidth() * displayMetrics.density),
                            Math.round(bitmap.getHeight() * displayMetrics.density), true);
                    // The goal comes from the second coordinate lists at missionType4_num, not
                    // from missionNumber.
                    LatLng posZone = new LatLng(missionLatitude2.get(missionType4_num), missionLongitude2.get(missionType4_num));
                    warp_goal = map.addMarker(new MarkerOptions().position(posZone)
                            .title(getString(R.string.start_goal))
                            .icon(BitmapDescriptorFactory.fromBitmap(resizedBitmap)));
                    warp_goal.setTag(10);
                } else {
                    LatLng posZone = new LatLng(missionLatitude2.get(missionType4_num), missionLongitude2.get(missionType4_num));
                    warp_goal = map.addMarker(new MarkerOptions().position(posZone)
                            .title(getString(R.string.start_goal))
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_arrive)));
                    warp_goal.setTag(10);
                }
            }
            // 캐릭터 변화 + 멀티 위치
            if (!marker3.get(missionType4_num).equals("")) {
                if (mapchange) {
                    // The shifted point moves by old minus new real position. E.g. real latitude
                    // 37.5000 to 37.5001 gives -0.0001, so a shifted 37.6000 becomes 37.5999.
                    warpMypoint3 = warpMypoint5 - positionZone.latitude;
                    warpMypoint4 = warpMypoint6 - positionZone.longitude;
                    warpMypoint1 = warpMypoint1 + warpMypoint3;
                    warpMypoint2 = warpMypoint2 + warpMypoint4;
                    // Saves this fix so the next update measures its step from here.
                    warpMypoint5 = positionZone.latitude;
                    warpMypoint6 = positionZone.longitude;
                    Bitmap bitmap = BitmapFactory.decodeFile(new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES), "balbadak").getPath() + File.separator + marker3.get(missionType4_num));
                    if (bitmap != null) {
                        Bitmap resizedBitmap;
                        resizedBitmap = Bitmap.createScaledBitmap(bitmap,
                                Math.round(bitmap.getWidth() * displayMetrics.density),
                                Math.round(bitmap.getHeight() * displayMetrics.density), true);
                        LatLng posZone = new LatLng(warpMypoint1, warpMypoint2);
                        warp_my = map.addMarker(new MarkerOptions().position(posZone)
                                .title(getString(R.string.start_mypoint))
                                .icon(BitmapDescriptorFactory.fromBitmap(resizedBitmap)));
                        warp_my.setTag(100);
                        // Keeps the camera on the shifted player marker at zoom 18.
                        map.moveCamera(CameraUpdateFactory.newLatLngZoom(posZone, 18f));
                    } else {
                        LatLng posZone = new LatLng(warpMypoint1, warpMypoint2);
                        warp_my = map.addMarker(new MarkerOptions().position(posZone)
                                .title(getString(R.string.start_mypoint))
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.charactor)));
                        warp_my.setTag(100);
                        map.moveCamera(CameraUpdateFactory.newLatLngZoom(posZone, 18f));
                    }
                } else {
                    Bitmap bitmap = BitmapFactory.decodeFile(new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES), "balbadak").getPath() + File.separator + marker3.get(missionNumber));
                    if (bitmap != null) {
                        Bitmap resizedBitmap;
                        resizedBitmap = Bitmap.createScaledBitmap(bitmap,
                                Math.round(bitmap.getWidth() * displayMetrics.density),
                                Math.round(bitmap.getHeight() * displayMetrics.density), true);
                        MapPOIItem mypoint = mapView.findPOIItemByTag(1000);
                        if (mypoint != null) {
                            mapView.removePOIItem(mypoint);
                        }
                        myposition = new MapPOIItem();
                        myposition.setItemName(getString(R.string.start_mypoint));
                        myposition.setTag(1000);
                        myposition.setMapPoint(currentLocation);
                        myposition.setMarkerType(MapPOIItem.MarkerType.CustomImage);
                        myposition.setCustomImageBitmap(resizedBitmap);
                        myposition.setCustomImageAutoscale(false);
                        myposition.setCustomImageAnchor(0.5f, 1.0f);
                        mapView.addPOIItem(myposition);
                    } else {
                        myposition = new MapPOIItem();
                        myposition.setItemName(getString(R.string.start_mypoint));
                        myposition.setTag(1000);
                        myposition.setMapPoint(currentLocation);
                        myposition.setMarkerType(MapPOIItem.MarkerType.CustomImage);
                        myposition.setCustomImageResourceId(R.drawable.charactor);
                        myposition.setCustomImageAutoscale(false);
                        myposition.setCustomImageAnchor(0.5f, 1.0f);
                        mapView.addPOIItem(myposition);
                    }
                }
            } else {
                if (mapchange) {
                    warpMypoint3 = warpMypoint5 - positionZone.latitude;
                    warpMypoint4 = warpMypoint6 - positionZone.longitude;
                    warpMypoint1 = warpMypoint1 + warpMypoint3;
                    warpMypoint2 = warpMypoint2 + warpMypoint4;
                    warpMypoint5 = positionZone.latitude;
                    warpMypoint6 = positionZone.longitude;
                    LatLng posZone = new LatLng(warpMypoint1, warpMypoint2);
                    warp_my = map.addMarker(new MarkerOptions().position(posZone)
                            .title(getString(R.string.start_mypoint))
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.charactor)));
                    warp_my.setTag(100);
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(posZone, 18f));
                } else {
                    MapPOIItem mypoint = mapView.findPOIItemByTag(1000);
                    if (mypoint != null) {
                        mapView.removePOIItem(mypoint);
                    }
                    myposition = new MapPOIItem();
                    myposition.setItemName(getString(R.string.start_mypoint));
                    myposition.setTag(1000);
                    myposition.setMapPoint(currentLocation);
                    myposition.setMarkerType(MapPOIItem.MarkerType.CustomImage);
                    myposition.setCustomImageResourceId(R.drawable.charactor);
                    myposition.setCustomImageAutoscale(false);
                    myposition.setCustomImageAnchor(0.5f, 1.0f);
                    mapView.addPOIItem(myposition);
                }
            }
        }
    }

    @Override
    public void onMapReady(GoogleMap mapso) {
        map = mapso;
        try {
            // Throws SecurityException without location permission; it is swallowed so setup goes
            // on.
            map.setMyLocationEnabled(false);
        } catch (SecurityException e) {

        }
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL); //지도 타입
        map.getUiSettings().setZoomControlsEnabled(false); //줌컨트롤 표시
        map.getUiSettings().setScrollGesturesEnabled(true); //스크롤 재스터
        map.getUiSettings().setMyLocationButtonEnabled(true); //내위치 버튼 사용
        map.setIndoorEnabled(true); //실내 지도 사용
        map.getUiSettings().setIndoorLevelPickerEnabled(false);//실내지도 레벨
        map.getUiSettings().setMapToolbarEnabled(false); //지도 위에 버튼
        map.getUiSettings().setRotateGesturesEnabled(false); //회전 제스쳐 설정
        map.getUiSettings().setZoomGesturesEnabled(true); //줌 제스쳐 설정
        map.getUiSettings().setTiltGesturesEnabled(false); //기울기 설정

        map.getUiSettings().setCompassEnabled(false); //나침반 아이콘 설정

        // The fixed start position is set before the zoom animation so the zoom runs around it.
        map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(37.555744, 126.970431)));

        map.animateCamera(CameraUpdateFactory.zoomTo(18)); //지도축척
        map.setOnMarkerClickListener(this); //마커 클릭 리스너 설정
    }

    @Override
    public boolean onMarkerClick(Marker marker) { //마커 체크 구분
        float[] distance = new float[1];
        try {
            // Measures from the goal to the shifted player position; a null coordinate falls back
            // to 0.
            Location.distanceBetween(missionLatitude2.get(missionType4_num), missionLongitude2.get(missionType4_num), warpMypoint1, warpMypoint2, distance);
        } catch (java.lang.NullPointerException n) {
            distance[0] = 0;
        }
        // Tag 10 is set only on the goal marker; clicks on the player marker (tag 100) do nothing
        // here.
        if ((int) marker.getTag() == 10) {
            if (distance[0] >= 0.0f) {
                missionType4_ing = false;
                mapchange = false;
                googlemapview.setVisibility(View.INVISIBLE);
                // The Daum map container is shown again when the Google map is hidden.
                if (container.getVisibility() == View.INVISIBLE) {
                    container.setVisibility(View.VISIBLE);
                }
                missionType4_success();
            } else {
                Toast.makeText(this, getString(R.string.start_distance3), Toast.LENGTH_LONG).show();
            }
        }
        // Returning false keeps the map's default marker click behavior of showing the info window
        // and moving the camera.
        return false;
    }

    public void missionType3_success() {

        if (soundonoff)
            sound_rightMP.start();
        // correctAnswer is set to 1 here, so the check below always passes in this method.
        missionComplete = 1;
        correctAnswer = 1;
        missionTryNumber++;
        correctAnserNumber++;
        // The Handler binds to the calling thread's Looper, so this method must run on a thread
        // that has one.
        final Handler handler = new Handler();
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_image, null);
        ImageView msgIV = (ImageView) layout.findViewById(R.id.msgIV);
        msgIV.setBackgroundResource(R.drawable.message_right_1); //정답 이미지
        final Toast toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(layout);
        toast.show();
        // The result toast is cancelled after 900 ms, sooner than LENGTH_SHORT would close it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, 900);

        if (missionTryNumber > 1 || correctAnswer == 1) {
            missionTryNumber = 0;
            // Result handling is delayed 700 ms via this Handler, so it runs after the screen
            // below is hidden and the exit button enabled.
            Handler okhandler = new Handler() {
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    missionplaytime = false;
                    missionplaytime_2 = false;
                    resultMission();
                    //로컬 미션 성공 개수 카운터
                    SharedPreferences.Editor editor = processInfo.edit();
                    // Missions with ptm_auto "1" are left out of the stored local success and
                    // failure counts.
                    if (!ptm_auto.get(missionNumber).equals("1")) {
                        if (correctAnswer == 1) {   //미션 성공
                            sucess_count++;
                        } else {
                            fail_count++;
                        }
                        //미션 개수 저장
                        editor.putInt("sucess_count", sucess_count);
                        editor.putInt("fail_count", fail_count);
                        editor.apply();
                    }
                    //미션 링크 여부
                    if (missionLink != true) {
                        // The bag number and phone go into the query string as they are.
                        data = "?select=missionsf&bag_num=" + bagnum + "&phone=" + userPhone;
                        String s = sc.getCouponData("BA_RESULTMISSION.php", data);
                        int sucesstrue, failtrue;
                        try {
                            // The server reply is read as "success:fail". With no colon, a null
                            // reply or a non-number, the catch falls back to the local counts,
                            // e.g. "3:1" gives 3 and 1.
                            int px = s.indexOf(':');
                            String sucess_count2 = s.substring(0, px);
                            String fail_count2 = s.substring(px + 1, s.length());
                            sucesstrue = Integer.parseInt(sucess_count2);
                            failtrue = Integer.parseInt(fail_count2);
                        } catch (Exception ex) {
                            sucesstrue = sucess_count;
                            failtrue = fail_count;
                        }
                        if (correctAnswer == 1) {
                            // Room types 1 and 11 show the server's single success text, type 20
                            // shows the gift text, and any other type shows the success and
                            // failure counts.
                            if (roomType == 1 || roomType == 11) {
                                data = "?select=singlesuccess&bag_num=" + bagnum + "&phone=" + userPhone;
                                String s2 = sc.getCouponData("BA_RESULTMISSION.php", data);
                                viewCustomDialog(0, s2, getString(R.string.ok), "", R.layout.dialog_custom9, R.drawable.style_button3, 4);
                            } else if (roomType == 20) {
                                data = "?select=singlesuccessgift2&bag_num=" + bagnum + "&phone=" + userPhone;
                                String s2 = sc.getCouponData("BA_RESULTMISSION.php", data);
                                // 출력하기
                                viewCustomDialog(dialogWidth, ("   " + s2), getString(R.string.ok), "", R.layout.dialog_custom8, R.drawable.style_button3, 4);
                            } else {
                                // 출력하기
                                viewCustomDialog(dialogWidth, (getString(R.string.start_result1) + getString(R.string.start_result3)) + " " + sucesstrue + " " + getString(R.string.start_result5) + "\n" + getString(R.string.start_result4) + " " + failtrue + " " + getString(R.string.start_result5), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 4);
                            }
                        } else {
                            // 출력하기
                            viewCustomDialog(dialogWidth, (getString(R.string.start_result2) + getString(R.string.start_result3)) + " " + sucesstrue + " " + getString(R.string.start_result5) + "\n" + getString(R.string.start_result4) + " " + failtrue + " " + getString(R.string.start_result5), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 4);
                        }
                    } else {
                        // A linked mission resets the flag and shows the link notice instead of
                        // the result counts.
                        missionLink = false;
                        viewCustomDialog(dialogWidth, getString(R.string.start_missionlink), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 4);
                    }
                    // Reset only after the success count and the dialog have read it, so the next
                    // mission starts at 0.
                    correctAnswer = 0;
                }
            };
            okhandler.sendEmptyMessageDelayed(0, 700);
            // Runs at once, before the delayed result handler fires.
            groupmissionLL.setVisibility(View.INVISIBLE);
            exitBTN.setEnabled(true);
        }
    }

}
