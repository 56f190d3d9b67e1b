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
import android.util.Log;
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
 * This is the mission play screen. It drives a Daum MapView for position missions and a Google map
 * for the type 4 warp mission.
 */
public class EvengoActivity extends Activity implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener, MapView.MapViewEventListener, MapView.POIItemEventListener, MapView.CurrentLocationEventListener {

    // 남은 변수들.
    int sucess_count = 0, fail_count = 0;

    // 공용변수.
    String userPhone;
    int bagnum;
    int roomType;

    // 서버와 연결.
    ServerConnect sc;
    Message message;

    String data;

    Activity activity;

    SharedPreferences processInfo;
    SharedPreferences.Editor editor;

    RelativeLayout container;
    LinearLayout groupmissionLL;
    Button exitBTN;

    // 미션 진행 상태.
    ArrayList<Double> missionLatitude = new ArrayList<>();
    ArrayList<Double> missionLongitude = new ArrayList<>();
    int missionNumber = 0;
    int missionComplete = 0;
    int correctAnswer = 0;
    int correctAnserNumber = 0;
    int missionTryNumber = 0;
    boolean missionLink;
    boolean missionplaytime = false;
    boolean missionplaytime_2 = false;

    // 미션 타입 2
    boolean missionType2_ing;
    int missionType2_num;

    // 미션 타입 3
    boolean missionType3_ing;

    ArrayList<String> ptm_auto = new ArrayList<>();

    // 미션 타입 4 : 워프 미션   //////////////////////////////////////////////////
    boolean missionType4_ing;
    int missionType4_num;

    GoogleMap map;
    FrameLayout googlemapview;

    LatLng positionZone;

    Marker warp_my;
    Marker warp_goal;

    /**
     * Points 1 and 2 are the warped player position, 3 and 4 the last movement delta, and 5 and 6
     * the previous real fix.
     */
    double warpMypoint1, warpMypoint2, warpMypoint3, warpMypoint4, warpMypoint5, warpMypoint6;
    boolean mapchange;
    //////////////////////////////////////////////////////////////////////////////

    // 마커 이미지 파일명.
    ArrayList<String> marker2 = new ArrayList<>();
    ArrayList<String> marker3 = new ArrayList<>();

    MapPOIItem myposition;

    // 사운드.
    MediaPlayer sound_rightMP;
    boolean soundonoff = true;

    // dialog
    int dialogWidth;

    ArrayList<Double> missionLatitude2 = new ArrayList<>();
    ArrayList<Double> missionLongitude2 = new ArrayList<>();


    @Override
    public void onCurrentLocationUpdate(MapView mapView, MapPoint currentLocation, float accuracyInMeters) {
        // Every location fix lands here, and each active mission type uses it. positionZone holds
        // the latest real position for the warp arithmetic below.
        positionZone = new LatLng(currentLocation.getMapPointGeoCoord().latitude, currentLocation.getMapPointGeoCoord().longitude);

        if (missionType2_ing) {
            float[] results = new float[1];
            try {
                if (missionLatitude.size() > 0) {
                    Location.distanceBetween(positionZone.latitude, positionZone.longitude, missionLatitude.get(missionNumber), missionLongitude.get(missionNumber), results);
                }
            } catch (NullPointerException e) {
                results[0] = 0;
            }
            // A type 2 mission succeeds once the player is more than 70 m from the current mission
            // point. With an empty coordinate list or a caught null, results[0] stays 0, so the
            // mission never completes on that update.
            if (results[0] > 70) {
                missionType2_ing = false;
                missionType2_num = 0;
                mapView.removeAllCircles();
                missionType2_success();
            }
        }
        if (missionType2_ing || missionType3_ing) {
            // An empty file name in marker3 means there is no custom image, and the player marker
            // is left alone here.
            if (!marker3.get(missionNumber).equals("")) {
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                File pictureDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "balbadak");
                String picturePath = pictureDirectory.getPath() + File.separator + marker3.get(missionNumber);
                Bitmap bitmap = BitmapFactory.decodeFile(picturePath);
                if (bitmap != null) {
                    // The file is scaled from pixels by screen density. For example, a 40x50 image
                    // at density 3.0 becomes 120x150.
                    Bitmap scaleBitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * metrics.density), Math.round(bitmap.getHeight() * metrics.density), true);
                    // Tag 1000 is the player's own marker. The old one is removed first so that
                    // only one copy stays on the map.
                    MapPOIItem poiItem = mapView.findPOIItemByTag(1000);
                    if (poiItem != null) {
                        mapView.removePOIItem(poiItem);
                    }
                    myposition = new MapPOIItem();
                    myposition.setItemName(getString(R.string.start_mypoint));
                    myposition.setTag(1000);
                    myposition.setMapPoint(currentLocation);
                    myposition.setMarkerType(MapPOIItem.MarkerType.CustomImage);
                    myposition.setCustomImageBitmap(scaleBitmap);
                    myposition.setCustomImageAutoscale(false);
                    // The anchor is the bottom centre, so the tip of the image sits on the
                    // location.
                    myposition.setCustomImageAnchor(0.5f, 1.0f);
                    mapView.addPOIItem(myposition);
                }
            }
        }

        if (missionType4_ing) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            // All Google map markers are cleared on every fix. The goal and the warped player
            // marker are then added again below, so their tags 10 and 100 always refer to fresh
            // markers.
            map.clear();

            // mapchange selects between the Google map warp view and the normal map view.
            if (mapchange) {
                File pictureDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "balbadak");
                String picturePath = pictureDirectory.getPath() + File.separator + marker2.get(missionType4_num);
                Bitmap bitmap = BitmapFactory.decodeFile(picturePath);
                if (bitmap != null) {
                    Bitmap scaleBitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * metrics.density), Math.round(bitmap.getHeight() * metrics.density), true);
                    // marker2, missionLatitude2 and missionLongitude2 are all indexed by
                    // missionType4_num, so they must stay the same length.
                    LatLng place = new LatLng(missionLatitude2.get(missionType4_num), missionLongitude2.get(missionType4_num));
                    warp_goal = map.addMarker(new MarkerOptions().position(place).title(getString(R.string.start_goal)).icon(BitmapDescriptorFactory.fromBitmap(scaleBitmap)));
                    warp_goal.setTag(10);
                } else {
                    LatLng place = new LatLng(missionLatitude2.get(missionType4_num), missionLongitude2.get(missionType4_num));
                    warp_goal = map.addMarker(new MarkerOptions().position(place).title(getString(R.string.start_goal)).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_arrive)));
                    warp_goal.setTag(10);
                }
            }

            if (!marker3.get(missionType4_num).equals("")) {
                if (mapchange) {
                    // This shifts the warp point by the previous real fix minus the current one,
                    // then stores the current fix for the next update. For example, if the
                    // previous latitude is 37.5000 and the current one is 37.5002, warpMypoint3 is
                    // -0.0002 and warpMypoint1 moves by that amount.
                    warpMypoint3 = warpMypoint5 - positionZone.latitude;
                    warpMypoint4 = warpMypoint6 - positionZone.longitude;
                    warpMypoint1 = warpMypoint1 + warpMypoint3;
                    warpMypoint2 = warpMypoint2 + warpMypoint4;
                    warpMypoint5 = positionZone.latitude;
                    warpMypoint6 = positionZone.longitude;

                    File pictureDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "balbadak");
                    String picturePath = pictureDirectory.getPath() + File.separator + marker3.get(missionType4_num);
                    Bitmap bitmap = BitmapFactory.decodeFile(picturePath);
                    LatLng place;
                    if (bitmap != null) {
                        Bitmap scaleBitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * metrics.density), Math.round(bitmap.getHeight() * metrics.density), true);
                        place = new LatLng(warpMypoint1, warpMypoint2);
                        warp_my = map.addMarker(new MarkerOptions().position(place).title(getString(R.string.start_mypoint)).icon(BitmapDescriptorFactory.fromBitmap(scaleBitmap)));
                        warp_my.setTag(100);
                    } else {
                        place = new LatLng(warpMypoint1, warpMypoint2);
                        warp_my = map.addMarker(new MarkerOptions().position(place).title(getString(R.string.start_mypoint)).icon(BitmapDescriptorFactory.fromResource(R.drawable.charactor)));
                        warp_my.setTag(100);
                    }
                    // The camera follows the warped position, not the real one, at zoom 18.
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(place, 18));

                } else {
                    File pictureDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "balbadak");
                    // This branch indexes marker3 by missionNumber, while the check above it uses
                    // missionType4_num.
                    String picturePath = pictureDirectory.getPath() + File.separator + marker3.get(missionNumber);
                    Bitmap bitmap = BitmapFactory.decodeFile(picturePath);
                    if (bitmap != null) {
                        Bitmap scaleBitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * metrics.density), Math.round(bitmap.getHeight() * metrics.density), true);
                        MapPOIItem poiItem = mapView.findPOIItemByTag(1000);
                        if (poiItem != null) {
                            mapView.removePOIItem(poiItem);
                        }
                        myposition = new MapPOIItem();
                        myposition.setItemName(getString(R.string.start_mypoint));
                        myposition.setTag(1000);
                        myposition.setMapPoint(currentLocation);
                        myposition.setMarkerType(MapPOIItem.MarkerType.CustomImage);
                        myposition.setCustomImageBitmap(scaleBitmap);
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
                    LatLng place;
                    place = new LatLng(warpMypoint1, warpMypoint2);
                    warp_my = map.addMarker(new MarkerOptions().position(place).title(getString(R.string.start_mypoint)).icon(BitmapDescriptorFactory.fromResource(R.drawable.charactor)));
                    warp_my.setTag(100);
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(place, 18));
                } else {
                    MapPOIItem poiItem = mapView.findPOIItemByTag(1000);
                    if (poiItem != null) {
                        mapView.removePOIItem(poiItem);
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
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;

        // 현재위치 표시 끄기.
        try {
            // This call needs a location permission; without one it throws SecurityException,
            // which is ignored.
            map.setMyLocationEnabled(false);
        } catch (SecurityException se) {
        }

        // 맵 설정.
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        map.getUiSettings().setZoomControlsEnabled(false);
        map.getUiSettings().setScrollGesturesEnabled(true);
        map.getUiSettings().setMyLocationButtonEnabled(true);
        map.setIndoorEnabled(true);
        map.getUiSettings().setIndoorLevelPickerEnabled(false);
        map.getUiSettings().setMapToolbarEnabled(false);
        map.getUiSettings().setRotateGesturesEnabled(false);
        map.getUiSettings().setZoomGesturesEnabled(true);
        map.getUiSettings().setTiltGesturesEnabled(false);
        map.getUiSettings().setCompassEnabled(false);

        // This is the starting camera position until the warp marker moves the camera.
        LatLng default_point = new LatLng(37.555744, 126.970431);
        map.moveCamera(CameraUpdateFactory.newLatLng(default_point));
        map.animateCamera(CameraUpdateFactory.zoomTo(18));

        // Warp completion only happens through clicks on the goal marker.
        map.setOnMarkerClickListener(this);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Log.e("구글맵", "마커 클릭 =======================================");
        float[] results = new float[1];
        try {
            // This is the distance from the type 4 goal to the warped player point, not to the
            // real position.
            Location.distanceBetween(missionLatitude2.get(missionType4_num), missionLongitude2.get(missionType4_num), warpMypoint1, warpMypoint2, results);
        } catch (NullPointerException e) {
            results[0] = 0;
        }
        // Every marker added in this class gets an Integer tag. An untagged marker would make this
        // unboxing throw NullPointerException.
        int i = (Integer) marker.getTag();
        // Tag 10 is the warp goal marker.
        if (i == 10) {
            if (results[0] >= 0) {
                missionType4_ing = false;
                mapchange = false;
                // The Google map is hidden and the normal map container is restored before success
                // is handled.
                googlemapview.setVisibility(View.INVISIBLE);
                if (container.getVisibility() == View.INVISIBLE) {
                    container.setVisibility(View.VISIBLE);
                }
                missionType4_success();
            } else {
                Toast.makeText(this, getString(R.string.start_distance3), Toast.LENGTH_LONG).show();
            }
        }
        // Returning false keeps the map's default click behaviour, which shows the title and
        // centres on the marker.
        return false;
    }

    // 미션 타입 3 //////////////////////////////////////////////////////////////
    public void missionType3_success() {
        if (soundonoff) {
            sound_rightMP.start();
        }
        // 토스트.
        missionComplete = 1;
        correctAnswer = 1;
        missionTryNumber++;
        correctAnserNumber++;

        LayoutInflater inflater = getLayoutInflater();
        LinearLayout toastLayout = (LinearLayout) inflater.inflate(R.layout.toast_image, null);
        ImageView iv = (ImageView) toastLayout.findViewById(R.id.msgIV);
        iv.setBackgroundResource(R.drawable.message_right_1);

        // The toast is cancelled after 900 ms, which cuts it shorter than LENGTH_SHORT.
        final Toast toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(toastLayout);
        toast.show();
        // 보여지는 시간 설정.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, 900);

        // correctAnswer was set to 1 just above, so the result step below runs on this path.
        if (missionTryNumber > 1 || correctAnswer == 1) {
            missionTryNumber = 0;

            // 잠시 후 결과 처리 및 결과 창 출력.
            new Handler() {
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    missionplaytime = false;
                    missionplaytime_2 = false;

                    resultMission();
                    SharedPreferences.Editor editor = processInfo.edit();
                    // Missions marked "1" in ptm_auto are not counted in the stored success and
                    // fail counts.
                    if (!ptm_auto.get(missionNumber).equals("1")) {
                        if (correctAnswer == 1) {
                            sucess_count++;
                        } else {
                            fail_count++;
                        }
                        // These counts persist across launches in processInfo, under the keys
                        // sucess_count and fail_count.
                        editor.putInt("sucess_count", sucess_count);
                        editor.putInt("fail_count", fail_count);
                        editor.apply();
                    }

                    // While missionLink is set, the server query is skipped and only the link
                    // dialog is shown, after which the flag is cleared.
                    if (!missionLink) {
                        // 데이터 서버에서 가져오기. 성공 / 실패 출력.
                        data = "?select=missionsf&bag_num=" + bagnum + "&phone=" + userPhone;
                        // The reply is expected as "success:fail". For example, "3:1" gives
                        // sfcount 3 and sfcount2 1.
                        final String MissionSF = sc.getCouponData("BA_RESULTMISSION.php", data);
                        int delimiterPos, sfcount = 0, sfcount2 = 0;
                        try {
                            delimiterPos = MissionSF.indexOf(':');
                            String scountS = MissionSF.substring(0, delimiterPos);
                            String sfcountS = MissionSF.substring(delimiterPos + 1, MissionSF.length());
                            sfcount = Integer.parseInt(scountS);
                            sfcount2 = Integer.parseInt(sfcountS);
                        } catch (Exception e) {
                            sfcount = sucess_count;
                            sfcount2 = fail_count;
                        }

                        if (correctAnswer == 1) {
                            // Room types 1, 11 and 20 show a coupon dialog with width 0 instead of
                            // the success and fail totals.
                            if (roomType == 1 || roomType == 11) {
                                //결과 전달.
                                data = "?select=singlesuccess&bag_num=" + bagnum + "&phone=" + userPhone;
                                final String couponProduct = sc.getCouponData("BA_RESULTMISSION.php", data);

                                viewCustomDialog(0, couponProduct, getString(R.string.ok), "", R.layout.dialog_custom9, R.drawable.style_button3, 4);
                            } else if (roomType == 20) {
                                //결과 전달.
                                data = "?select=krzonesuccessgift2&bag_num=" + bagnum + "&phone=" + userPhone;
                                final String couponProduct = sc.getCouponData("BA_RESULTMISSION.php", data);

                                viewCustomDialog(0, couponProduct, getString(R.string.ok), "", R.layout.dialog_custom9, R.drawable.style_button3, 4);
                            } else {
                                viewCustomDialog(dialogWidth, getString(R.string.start_result1) + getString(R.string.start_result3) + " " + sfcount + " " +
                                                getString(R.string.start_result5) + "\n" + getString(R.string.start_result4) + " " + sfcount2 + " " + getString(R.string.start_result5),
                                        getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 4);
                            }
                        } else {
                            viewCustomDialog(dialogWidth, getString(R.string.start_result2) + getString(R.string.start_result3) + " " + sfcount + " " + getString(R.string.start_result5) + "\n" +
                                    getString(R.string.start_result4) + " " + sfcount2 + " " + getString(R.string.start_result5),
                                    getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 4);
                        }

                    } else {
                        missionLink = false;
                        viewCustomDialog(dialogWidth, getString(R.string.start_missionlink),
                                getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 4);
                    }
                    // This reset must stay last, because the branches above read correctAnswer.
                    correctAnswer = 0;
                }
            }.sendEmptyMessageDelayed(0, 700);

            // Hiding the group panel and enabling exit happen right away, before the delayed
            // result dialog.
            groupmissionLL.setVisibility(View.INVISIBLE);
            exitBTN.setEnabled(true);
        }
    }
    ////////////////////////////////////////////////////////////////////////////////
}
