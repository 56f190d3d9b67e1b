package com.garlador.balbadak;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.media.MediaPlayer;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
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
import java.util.Calendar;
import net.daum.mf.map.api.MapPOIItem;
import net.daum.mf.map.api.MapPoint;
import net.daum.mf.map.api.MapView;

/**
 * Handles taps and gestures from both the net.daum MapView and the Google map, which is used for
 * the type-4 warp view.
 */
public class EvengoActivity extends Activity implements GoogleMap.OnMarkerClickListener, OnMapReadyCallback, MapView.MapViewEventListener, MapView.POIItemEventListener, MapView.CurrentLocationEventListener {

    @Override
    public void onMapViewLongPressed(MapView mapView, MapPoint mapPoint) {
        MapPoint.GeoCoordinate mapPointGeo = mapPoint.getMapPointGeoCoord();
        float[] distanceX = new float[1];

        // A long press counts only while a type-2 mission runs. It ends that mission once the
        // pressed point lies more than 70 m from the current mission point.
        if(missionType2_ing == true) {
            try {
                // With no mission points, or with a null coordinate, the distance stays 0 and the
                // mission continues.
                if (missionLatitude.size() > 0)
                    Location.distanceBetween(mapPointGeo.latitude, mapPointGeo.longitude, missionLatitude.get(missionNumber), missionLongitude.get(missionNumber), distanceX);
            } catch (NullPointerException ne) {
                distanceX[0] = 0;
            }

            if (distanceX[0] > 70) {
                missionType2_ing = false;
                missionType2_num = 0;
                mapView.removeAllCircles();
                missionType2_success();
            }
        }
    }

    /**
     * Last zoom level seen, kept to detect the crossing between levels 2 and 3.
     */
    int mapzoomLevel;
    int posTemp;
    @Override
    public void onMapViewZoomLevelChanged(MapView mapView, int zoomLevel) {
        boolean change_mapzoomLevel = false;

        // Markers are rebuilt only when the zoom crosses between levels 2 and below and levels 3
        // and above, e.g. 2 to 3 clears them but 3 to 5 does not. mapzoomLevel starts at 0, so the
        // first change to 3 or more clears them.
        if(mapzoomLevel != zoomLevel){
            if(zoomLevel >= 3 && mapzoomLevel <= 2) change_mapzoomLevel = true;
            if(zoomLevel <= 2 && mapzoomLevel >= 3) change_mapzoomLevel = true;
        }

        mapzoomLevel = zoomLevel;

        if(change_mapzoomLevel == true) {
            mapView.removeAllPOIItems();
            changeCamer = true;
        }
    }

    @Override
    public void onPOIItemSelected(MapView mapView, MapPOIItem mapPOIItem) {
        if(soundonoff) sound_buttonclickMP.start();

        // In room type 3, loadflag runs before the tap is handled.
        if(roomType == 3) loadflag();

        float[] distance = new float[1];
        posTemp = mapPOIItem.getTag();
        Log.e("애니마커", "posTemp = " + posTemp);
        int markerRadius = 10;

        // Tags from 2000 up are shifted back by 2000, so both marker variants of one mission share
        // an index, e.g. tag 2005 becomes 5.
        if (posTemp >= 2000)
            posTemp = posTemp - 2000;

        // Tag 1060 is not a mission index. A positive distance sets mission6_success, and a null
        // position gives distance 0, which shows the start-distance toast instead.
        if(posTemp == 1060){
            try {
                Location.distanceBetween(positionZone.latitude, positionZone.longitude, missionType6_object1, missionType6_object2, distance);
            } catch (NullPointerException ne) {
                distance[0] = 0;
            }

            if(distance[0] > 0){
                mission6_success = 1;
            } else {
                Toast.makeText(this, getString(R.string.start_distance), Toast.LENGTH_LONG).show();
            }
        }

        // posTemp is used as an index into the mission lists, so it must be below their sizes.
        if(posTemp <= missionCount){
            try {
                Location.distanceBetween(positionZone.latitude, positionZone.longitude, missionLatitude.get(posTemp), missionLongitude.get(posTemp), distance);
            } catch (NullPointerException ne) {
                distance[0] = 0;
            }

            //여기가 거리체크임 ~~~~
            if(room_state == 0) {
                Toast.makeText(this, getString(R.string.start_startcheck2), Toast.LENGTH_LONG).show();
            } else {
                // The threshold is 10 * 0 = 0 metres, so any distance from distanceBetween passes
                // this check.
                if(distance[0] >= markerRadius*0) {
                    // A value above 0 in ingmission means this mission can still be started or
                    // continued.
                    if(ingmission.get(posTemp) > 0) {
                        if(missionIng == false) {
                            int codeNum = Integer.parseInt(missionCode.get(posTemp));

                            String ingState = "1";

                            if (ingState.equals("1") || ingState.equals("4") || ingState.equals("5") || ingState.equals("8") || ingState.equals("9")) {
                                missionNumber = posTemp;
                                missionIng = true;
                                giveup.setVisibility(View.VISIBLE);
                                startMission();
                            } else if (ingState.equals("0")) {
                                Toast.makeText(this, getString(R.string.start_mission_ing), Toast.LENGTH_LONG).show();
                            } else {//레드 블루 같은깃발 확인용
                                Toast.makeText(this, getString(R.string.start_same_team), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            // While a type-3 mission runs, tapping its goal finishes it, and
                            // tapping the current mission's marker reopens that mission. Other
                            // markers are ignored.
                            if(missionType3_ing == true) {
                                if(posTemp == missionType3_goal) {
                                    missionType3_ing = false;
                                    missionType3_success();
                                } else if(posTemp == missionNumber) {
                                    startMission();
                                }
                            } else if(missionType4_ing == true) {
                                if(posTemp == missionType4_goal) {
                                    map.clear();
                                    // The warp view opens only while the daum map container is
                                    // showing. The Google map is cleared first, so only the goal
                                    // marker (tag 10) and the own-position marker (tag 100) remain
                                    // on it.
                                    if (container.getVisibility() == View.VISIBLE) {
                                        DisplayMetrics dm = getResources().getDisplayMetrics();
                                        String storage = Environment.DIRECTORY_PICTURES;
                                        String dirName = "balbadak";
                                        File storageDir = Environment.getExternalStoragePublicDirectory(storage);

                                        File myDir = new File(storageDir, dirName);

                                        //이미지가 있는지 확인
                                        String path = myDir.getPath() + File.separator + marker2.get(missionType4_num);
                                        // decodeFile gives null when the image in
                                        // Pictures/balbadak is missing or unreadable, and the
                                        // bundled arrive icon is used instead.
                                        Bitmap bitmap = BitmapFactory.decodeFile(path);

                                        if (bitmap != null) {
                                            // px값은 강제 변환
                                            Bitmap resized = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * dm.density), Math.round(bitmap.getHeight() * dm.density), true);

                                            LatLng MK_LATLNG = new LatLng(missionLatitude2.get(missionType4_num), missionLongitude2.get(missionType4_num));

                                            map.moveCamera(CameraUpdateFactory.newLatLngZoom(MK_LATLNG, 18));
                                            warp_goal = map.addMarker(new MarkerOptions().position(MK_LATLNG).title(getString(R.string.start_goal)).icon(BitmapDescriptorFactory.fromBitmap(resized)));
                                            warp_goal.setTag(10);
                                        } else {
                                            LatLng MK_LATLNG = new LatLng(missionLatitude2.get(missionType4_num), missionLongitude2.get(missionType4_num));

                                            map.moveCamera(CameraUpdateFactory.newLatLngZoom(MK_LATLNG, 18));
                                            warp_goal = map.addMarker(new MarkerOptions().position(MK_LATLNG).title(getString(R.string.start_goal)).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_arrive)));
                                            warp_goal.setTag(10);
                                        }

                                        // An empty marker3 entry skips decoding, since the path
                                        // would only name the directory.
                                        if (!marker3.get(missionType4_num).equals("")) {
                                            String path2 = myDir.getPath() + File.separator + marker3.get(missionType4_num);
                                            Bitmap bitmap2 = BitmapFactory.decodeFile(path2);

                                            if (bitmap2 != null) {
                                                Bitmap resized2 = Bitmap.createScaledBitmap(bitmap2, Math.round(bitmap2.getWidth() * dm.density), Math.round(bitmap2.getHeight() * dm.density), true);

                                                LatLng MY_LATLNG = new LatLng(warpMypoint1, warpMypoint2);

                                                warp_my = map.addMarker(new MarkerOptions().position(MY_LATLNG).title(getString(R.string.start_mypoint)).icon(BitmapDescriptorFactory.fromBitmap(resized2)));
                                                warp_my.setTag(100);
                                            } else {
                                                LatLng MY_LATLNG = new LatLng(warpMypoint1, warpMypoint2);
                                                warp_my = map.addMarker(new MarkerOptions().position(MY_LATLNG).title(getString(R.string.start_mypoint)).icon(BitmapDescriptorFactory.fromResource(R.drawable.charactor)));
                                                warp_my.setTag(100);
                                            }
                                        } else {
                                            LatLng MY_LATLNG = new LatLng(warpMypoint1, warpMypoint2);
                                            warp_my = map.addMarker(new MarkerOptions().position(MY_LATLNG).title(getString(R.string.start_mypoint)).icon(BitmapDescriptorFactory.fromResource(R.drawable.charactor)));
                                            warp_my.setTag(100);
                                        }

                                        // The current position is kept in warpMypoint5/6 at the
                                        // moment the view switches to the Google map.
                                        warpMypoint5 = positionZone.latitude;
                                        warpMypoint6 = positionZone.longitude;

                                        mapchange = true;

                                        googlemapview.setVisibility(View.VISIBLE);
                                        container.setVisibility(View.INVISIBLE);
                                    }
                                } else if (posTemp == missionNumber) {
                                    startMission();
                                }
                            } else if(posTemp == missionNumber) {
                                startMission();
                            } else {
                                Toast.makeText(this, getString(R.string.start_mission_ing2), Toast.LENGTH_LONG).show();
                            }
                        }
                    } else {
                        // A flag that cannot be played still serves as the goal of a running
                        // type-3 or type-4 mission.
                        if(missionType3_ing == true) {
                            if(posTemp == missionType3_goal) {
                                missionType3_ing = false;
                                missionType3_success();
                            }
                        } else if (missionType4_ing == true) {
                            if(posTemp == missionType4_goal) {
                                map.clear();
                                if (container.getVisibility() == View.VISIBLE) {
                                    DisplayMetrics dm = getResources().getDisplayMetrics();
                                    String storage = Environment.DIRECTORY_PICTURES;
                                    String dirName = "balbadak";
                                    File storageDir = Environment.getExternalStoragePublicDirectory(storage);

                                    File myDir = new File(storageDir, dirName);

                                    //이미지가 있는지 확인
                                    String path = myDir.getPath() + File.separator + marker2.get(missionType4_num);
                                    Bitmap bitmap = BitmapFactory.decodeFile(path);

                                    if (bitmap != null) {
                                        // px값은 강제 변환
                                        Bitmap resized = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * dm.density), Math.round(bitmap.getHeight() * dm.density), true);

                                        LatLng MK_LATLNG = new LatLng(missionLatitude2.get(missionType4_num), missionLongitude2.get(missionType4_num));

                                        map.moveCamera(CameraUpdateFactory.newLatLngZoom(MK_LATLNG, 18));
                                        warp_goal = map.addMarker(new MarkerOptions().position(MK_LATLNG).title(getString(R.string.start_goal)).icon(BitmapDescriptorFactory.fromBitmap(resized)));
                                        warp_goal.setTag(10);
                                    } else {
                                        LatLng MK_LATLNG = new LatLng(missionLatitude2.get(missionType4_num), missionLongitude2.get(missionType4_num));

                                        map.moveCamera(CameraUpdateFactory.newLatLngZoom(MK_LATLNG, 18));
                                        warp_goal = map.addMarker(new MarkerOptions().position(MK_LATLNG).title(getString(R.string.start_goal)).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_arrive)));
                                        warp_goal.setTag(10);
                                    }

                                    if (!marker3.get(missionType4_num).equals("")) {
                                        String path2 = myDir.getPath() + File.separator + marker3.get(missionType4_num);
                                        Bitmap bitmap2 = BitmapFactory.decodeFile(path2);

                                        if (bitmap2 != null) {
                                            Bitmap resized2 = Bitmap.createScaledBitmap(bitmap2, Math.round(bitmap2.getWidth() * dm.density), Math.round(bitmap2.getHeight() * dm.density), true);

                                            LatLng MY_LATLNG = new LatLng(warpMypoint1, warpMypoint2);

                                            warp_my = map.addMarker(new MarkerOptions().position(MY_LATLNG).title(getString(R.string.start_mypoint)).icon(BitmapDescriptorFactory.fromBitmap(resized2)));
                                            warp_my.setTag(100);
                                        } else {
                                            LatLng MY_LATLNG = new LatLng(warpMypoint1, warpMypoint2);
                                            warp_my = map.addMarker(new MarkerOptions().position(MY_LATLNG).title(getString(R.string.start_mypoint)).icon(BitmapDescriptorFactory.fromResource(R.drawable.charactor)));
                                            warp_my.setTag(100);
                                        }
                                    } else {
                                        LatLng MY_LATLNG = new LatLng(warpMypoint1, warpMypoint2);
                                        warp_my = map.addMarker(new MarkerOptions().position(MY_LATLNG).title(getString(R.string.start_mypoint)).icon(BitmapDescriptorFactory.fromResource(R.drawable.charactor)));
                                        warp_my.setTag(100);
                                    }

                                    warpMypoint5 = positionZone.latitude;
                                    warpMypoint6 = positionZone.longitude;

                                    mapchange = true;

                                    googlemapview.setVisibility(View.VISIBLE);
                                    container.setVisibility(View.INVISIBLE);
                                }
                            }
                        } else {
                            // The flag cannot be played and no type-3 or type-4 mission is
                            // running. It is marked inactive, and the state is persisted under
                            // "flagstate" plus its index so it matches flagActive.
                            flagActive.set(posTemp, 0);
                            editor.putInt("flagstate" + posTemp, 0);
                            editor.apply();

                            int activeCount = 0;

                            for(int i = 0; i < flagActive.size(); i++) {
                                if (flagActive.get(i) == 1) activeCount++;
                            }

                            // Once two or fewer flags stay active, every flag is reactivated and
                            // persisted, e.g. 5 flags with 3 already off: this tap leaves 1
                            // active, so all 5 go back to 1. changeCamer marks the markers for
                            // redraw.
                            if(activeCount <= 2) {//활성 깃발이 2개 이하가 되면 모두 다시 활성화
                                for(int i = 0; i < flagActive.size(); i++) {
                                    flagActive.set(i, 1);

                                    editor.putInt("flagstate" + i, 1);
                                    editor.apply();
                                }

                                changeCamer = true;
                            }

                            Toast.makeText(this, getString(R.string.start_noplay), Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    Toast.makeText(this, getString(R.string.start_distance2), Toast.LENGTH_LONG).show();
                }
            }

            if(flagInfo1.size() > 0) {
                // flagInfo1 is read at posTemp - 1, while the mission lists use posTemp directly.
                // A tag of 0 therefore gives index -1 here.
                String play_bmi = flagInfo1.get(posTemp - 1).getBMI_ING();
                String play_bmi_phone = flagInfo1.get(posTemp - 1).getBMI_ING_USER();
                String play_bmi_user = flagInfo1.get(posTemp - 1).getBMI_USER_PHONE();
                int play_time = Integer.parseInt(flagInfo1.get(posTemp - 1).getPLAY_TIME());
                int play_team = Integer.parseInt(flagInfo1.get(posTemp - 1).getING_USER_TEAM());
                String play_team_color = "";

                // Only team codes 2, 3, 6 and 7 have a colour name; any other code leaves
                // play_team_color empty.
                switch (play_team) {
                    case 2:
                        play_team_color = getString(R.string.start_blue);
                        break;
                    case 3:
                        play_team_color = getString(R.string.start_red);
                        break;
                    case 6:
                        play_team_color = getString(R.string.start_green);
                        break;
                    case 7:
                        play_team_color = getString(R.string.start_yellow);
                        break;
                }

                String play_time_txt = flagInfo1.get(posTemp - 1).getSTART_TIME();

                Calendar cal = Calendar.getInstance();
                // START_TIME is parsed by fixed offsets as yyyy?MM?dd?HH?mm?ss, so it needs at
                // least 19 characters. The month is reduced by 1 because Calendar months start at
                // 0. This set call leaves the millisecond field at its current value.
                cal.set(Integer.parseInt(play_time_txt.substring(0, 4)), Integer.parseInt(play_time_txt.substring(5, 7)) - 1, Integer.parseInt(play_time_txt.substring(8, 10)), Integer.parseInt(play_time_txt.substring(11, 13)), Integer.parseInt(play_time_txt.substring(14, 16)), Integer.parseInt(play_time_txt.substring(17, 19)));

                missionplaytime1 = cal.getTimeInMillis();
                // PLAY_TIME is in minutes, e.g. 30 gives 1,800,000 ms. The product is computed in
                // int, which holds up to 35791 minutes.
                missionplaytime1 += play_time * 60 * 1000;

                missionplaytime2 = System.currentTimeMillis();

                missionplaytime3 = missionplaytime1 - missionplaytime2;

                int missiontimeHour = 0, missiontimeMin = 0, missiontimeSec = 0;
                String hourStr = "", minStr = "", secStr = "";

                // Time already past the limit counts as 0 remaining.
                if(missionplaytime3 < 0) {
                    missionplaytime3 = 0;
                    // 제한시간이 지난 다른 사람의 깃발은 강제 실패 처리
                    if(play_time > 0 && !play_bmi_phone.equals(userPhone)) {
                        data = "?select=forcefail&bag_num=" + bagnum + "&m_num=" + posTemp;
                        sc.getCouponData("BA_RESULTMISSION.php", data);
                    }
                }

                // The remaining milliseconds are split into parts, e.g. 3,725,000 ms gives 1 h, 2
                // min, 5 s. Hours are not capped, and padding only adds a leading 0 below 10.
                missiontimeHour = (int)(missionplaytime3 / (60 * 60 * 1000));
                missiontimeMin = (int)((missionplaytime3 % (60 * 60 * 1000)) / (60 * 1000));
                missiontimeSec = (int)((missionplaytime3 % (60 * 60 * 1000)) % (60 * 1000) / 1000);

                if(missiontimeHour < 10) hourStr = "0" + missiontimeHour;
                else hourStr = "" + missiontimeHour;

                if(missiontimeMin < 10) minStr = "0" + missiontimeMin;
                else minStr = "" + missiontimeMin;

                if(missiontimeSec < 10) secStr = "0" + missiontimeSec;
                else secStr = "" + missiontimeSec;

                switch (play_bmi) {
                    case "0":
                        ingmission.get(posTemp).intValue();
                        break;
                    case "1":
                    case "4":
                    case "5":
                    case "8":
                    case "9":
                        break;
                    case "2":
                        ingmission.get(posTemp).intValue();
                        break;
                    case "3":
                        ingmission.get(posTemp).intValue();
                        break;
                    case "6":
                        ingmission.get(posTemp).intValue();
                        break;
                    case "7":
                        ingmission.get(posTemp).intValue();
                        break;
                }
            }
        }
    }

    @Override
    public void onCalloutBalloonOfPOIItemTouched(MapView mapView, MapPOIItem mapPOIItem, MapPOIItem.CalloutBalloonButtonType calloutBalloonButtonType) {
        Log.e("마커", "onCalloutBalloonOfPOIItemTouched");
    }

    @Override
    public void onCalloutBalloonOfPOIItemTouched(MapView mapView, MapPOIItem mapPOIItem) {
        Log.e("마커", "onCalloutBalloonOfPOIItemTouched");
    }

    @Override
    public void onDraggablePOIItemMoved(MapView mapView, MapPOIItem mapPOIItem, MapPoint mapPoint) {
        Log.e("마커", "마커 드래그 무브");
    }

    int roomType;
    int bagnum, bagteam;
    String data, userPhone;
    long missionplaytime1 = 0, missionplaytime2 = 0, missionplaytime3 = 0;
    ServerConnect sc;
    LatLng positionZone;
    Marker warp_my, warp_goal;
    /**
     * Position of the own marker in the type-4 warp view.
     */
    double warpMypoint1, warpMypoint2;
    //맵용-----------------------------------------------------------------------------
    GoogleMap map;
    FrameLayout googlemapview;
    boolean mapchange;
//-----------------------------------------------------------------------------------------

    RelativeLayout container;
    boolean missionType2_ing = false, missionType3_ing = false, missionType4_ing = false;
    Button giveup;
    int missionType2_num, missionType3_goal, missionType4_goal, missionType4_num;
    int room_state;

    int mission6_success;
    double missionType6_object1, missionType6_object2;
    //-------------------------------------------

    double warpMypoint5, warpMypoint6;

    /**
     * Set to true whenever markers were cleared or flag states were reset.
     */
    boolean changeCamer = true;
    ArrayList<String> missionCode = new ArrayList<>();//미션타입for미션내용
    ArrayList<Double> missionLatitude = new ArrayList<>();//미션위도
    ArrayList<Double> missionLongitude = new ArrayList<>();//미션경도
    /**
     * 1 means active and 0 inactive; each entry is mirrored in preferences as "flagstate" plus its
     * index.
     */
    ArrayList<Integer> flagActive = new ArrayList<>();//flag의 활성/비활성여부
    ArrayList<Integer> ingmission = new ArrayList<>();
    //사진을 위한 변수--------
    ArrayList<Double> missionLatitude2 = new ArrayList<>();//MK까지가야하는 위도
    ArrayList<Double> missionLongitude2 = new ArrayList<>();//MK까지가야하는 경도
    ArrayList<String> marker2 = new ArrayList<>();//사진 이미지path2
    ArrayList<String> marker3 = new ArrayList<>();//사진 이미지path3
    //------------------
    int missionCount;//퀘스트 개수
    /**
     * Index of the mission being played; it is set when a mission starts from a tap.
     */
    int missionNumber = 0;//현재 진행중인 퀘스트번호
    boolean missionIng;//퀘스트 true=수행중 false=대기중

    SharedPreferences.Editor editor;

    //===================사운드 관련
    MediaPlayer sound_buttonclickMP;

    boolean soundonoff = true;

    private ArrayList<Data_Flag> flagInfo1 = new ArrayList<>();
}
