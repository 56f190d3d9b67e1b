package com.garlador.balbadak;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Environment;
import android.util.DisplayMetrics;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import java.io.File;
import java.util.ArrayList;
import net.daum.mf.map.api.MapCircle;
import net.daum.mf.map.api.MapPOIItem;
import net.daum.mf.map.api.MapPoint;
import net.daum.mf.map.api.MapView;

/**
 * Activity that shows a group's missions as markers on the map. All per-mission lists and arrays
 * are indexed by mission number, starting from 1.
 */
public class StartGroupActivity extends Activity implements GoogleMap.OnMarkerClickListener, OnMapReadyCallback,
        MapView.MapViewEventListener, MapView.POIItemEventListener, MapView.CurrentLocationEventListener {
    MapView mapView;
    int missionCount;
    int posTemp;
    ArrayList<Double> missionLatitude = new ArrayList<>();
    ArrayList<Double> missionLongitude = new ArrayList<>();
    ArrayList<Integer> flagActive = new ArrayList<>();
    ArrayList<String> marker1 = new ArrayList<>();
    ArrayList<String> marker2 = new ArrayList<>();
    LatLng[] positionMarker2;
    private ArrayList<Data_Flag> flagInfo1 = new ArrayList<>();
    String zoneName = "", roomMaker = "";
    MapPOIItem[] missionmarkerflag;
    MapPOIItem namemarker;
    int viewPosFlag, markerFlag, mapzoomLevel, missionNumber=0;
    int missionType2_num, missionType3_num, missionType4_num, missionType6_num, roomType;
    boolean missionType2_ing, missionType3_ing, missionType4_ing, missionType6_ing;
    int missionType3_goal, missionType4_goal;

    /**
     * Centres the map on the current mission when missionNumber is above 0, otherwise on mission
     * posTemp. Both are indexes into the 1-based position lists.
     */
    public void showMap() {
        markerFlag = 1;
        viewPosFlag = 1;
        if(missionNumber>0){
            LatLng here = new LatLng(missionLatitude.get(missionNumber), missionLongitude.get(missionNumber));
            mapView.setMapCenterPoint(MapPoint.mapPointWithGeoCoord(here.latitude,
                    here.longitude), true);
        }else {
            LatLng here = new LatLng(missionLatitude.get(posTemp), missionLongitude.get(posTemp));
            mapView.setMapCenterPoint(MapPoint.mapPointWithGeoCoord(here.latitude,
                    here.longitude), true);
        }
    }

    /**
     * Redraws the mission markers for the current mission mode, then adds the room name label.
     */
    public void updateflag() {
        Bitmap img1=null;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float mFloat = metrics.density;

        markerFlag = 1;
        viewPosFlag = 1;


        // Existing POIs are removed only when one of mission types 2, 3, 4 or 6 is running.
        // Circles are removed only for type 2.
        if(missionType2_ing){
            mapView.removeAllPOIItems();
            mapView.removeAllCircles();
        }
        if(missionType3_ing){
            mapView.removeAllPOIItems();
            if(!marker2.get(missionType3_num).equals("")) {
                // The image is loaded only when type 3 or 4 is running. If both flags are set, the
                // type-4 image replaces the type-3 one.
                img1 = BitmapFactory.decodeFile(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "balbadak").getPath() + File.separator + marker2.get(missionType3_num));
                if(img1 !=null) {
                    // Scales by screen density so the image keeps its pixel size per dp. For
                    // example, a 40x60 file at density 2.0 becomes 80x120.
                    img1 = Bitmap.createScaledBitmap(img1, Math.round(img1.getWidth() * mFloat), Math.round(img1.getHeight() * mFloat), true);
                }
            }
        }
        if(missionType4_ing){
            mapView.removeAllPOIItems();
            if(!marker2.get(missionType4_num).equals("")) {
                img1 = BitmapFactory.decodeFile(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "balbadak").getPath() + File.separator + marker2.get(missionType4_num));
                if(img1 !=null) {
                    img1 = Bitmap.createScaledBitmap(img1, Math.round(img1.getWidth() * mFloat), Math.round(img1.getHeight() * mFloat), true);
                }
            }
        }
        if(missionType6_ing){
            mapView.removeAllPOIItems();
        }


        if(missionType2_ing){
            MapCircle circle1 = new MapCircle(
                    MapPoint.mapPointWithGeoCoord(positionMarker2[missionType2_num].latitude, positionMarker2[missionType2_num].longitude), // center
                    70, // radius
                    Color.argb(128, 255, 0, 0), // strokeColor
                    Color.argb(50, 255, 0, 0) // fillColor
            );
            // Tag 100 identifies the mission-type-2 circle.
            circle1.setTag(100);
            mapView.addCircle(circle1); // 지도에 추가.
        }


        Bitmap bm = null;

        // Missions are numbered from 1: index 0 of the latitude, longitude, marker1, flagActive
        // and marker arrays is never read here, so each must hold at least missionCount + 1
        // entries.
        for (int i = 1; i <= missionCount; i++) {
                String bmi ="0";
                // Positions for this pass are filled here, but the circle above reads
                // positionMarker2[missionType2_num] before this loop, so that slot must already
                // hold a LatLng from an earlier pass or setup.
                positionMarker2[i] = new LatLng(missionLatitude.get(i), missionLongitude.get(i));

                // flagInfo1 is indexed from 0, so mission i maps to entry i - 1. Missions past its
                // end keep state "0" and fall through to the default marker branch.
                if(i-1<flagInfo1.size()) {
                    bmi = flagInfo1.get(i - 1).getBMI_ING();
                }

                missionmarkerflag[i] = new MapPOIItem();

                if(missionType3_ing==true){
                    if(i == missionType3_goal) {
                        missionmarkerflag[i].setItemName(getString(R.string.start_goal));
                    }else{
                        missionmarkerflag[i].setItemName("Mission"+i);
                    }
                }else if(missionType4_ing==true) {
                    if(i == missionType4_goal) {
                        missionmarkerflag[i].setItemName(getString(R.string.start_warp));
                    }else{
                        missionmarkerflag[i].setItemName("Mission"+i);
                    }
                }else{
                    missionmarkerflag[i].setItemName("Mission"+i);
                }
                missionmarkerflag[i].setTag(i);
                missionmarkerflag[i].setMapPoint(MapPoint.mapPointWithGeoCoord(positionMarker2[i].latitude, positionMarker2[i].longitude));


            int checkImage=0, res=0;
            if(!marker1.get(i).equals("")) {

                // A non-empty marker name must contain a dot: indexOf returns -1 otherwise and
                // substring throws. For example, "12.png" looks up "@drawable/m12".
                String img = "@drawable/m" + marker1.get(i).substring(0, marker1.get(i).indexOf("."));
                res = getResources().getIdentifier(img, "drawable", "com.garlador.balbadak");

                // getIdentifier returns 0 when no drawable matches, so the name is then loaded as
                // a file from Pictures/balbadak. checkImage becomes 1 only if that decode
                // succeeds.
                if(res<=0){ // 이미지값을 찾을수 없다면

                    bm = BitmapFactory.decodeFile(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "balbadak").getPath() + File.separator + marker1.get(i));
                    if(bm!=null) {
                        bm = Bitmap.createScaledBitmap(bm, Math.round(bm.getWidth() * mFloat), Math.round(bm.getHeight() * mFloat), true);
                        checkImage = 1;
                    }

                }
            }

                // 미션 진행 상태값에 따라 마커 모양 결정
                if (bmi.equals("2") || bmi.equals("4")) {
                    if (missionType3_ing) {
                        if (missionType3_goal == i && !marker2.get(missionType3_num).equals("") && img1 != null) {
                            missionmarkerflag[i].setMarkerType(MapPOIItem.MarkerType.CustomImage);
                            missionmarkerflag[i].setCustomImageBitmap(img1);
                            missionmarkerflag[i].setCustomImageAutoscale(false);
                            missionmarkerflag[i].setCustomImageAnchor(0.5f, 1.0f);
                        } else {
                            missionmarkerflag[i].setMarkerType(MapPOIItem.MarkerType.BluePin);
                            missionmarkerflag[i].setSelectedMarkerType(MapPOIItem.MarkerType.RedPin);
                        }
                    } else if (missionType4_ing) {
                        if (missionType4_goal == i) {
                            missionmarkerflag[i].setMarkerType(MapPOIItem.MarkerType.CustomImage);
                            missionmarkerflag[i].setCustomImageResourceId(R.drawable.warp);
                            missionmarkerflag[i].setCustomImageAutoscale(false);
                            missionmarkerflag[i].setCustomImageAnchor(0.5f, 0.5f);
                        } else {
                            missionmarkerflag[i].setMarkerType(MapPOIItem.MarkerType.BluePin);
                            missionmarkerflag[i].setSelectedMarkerType(MapPOIItem.MarkerType.RedPin);
                        }
                    } else {
                        missionmarkerflag[i].setMarkerType(MapPOIItem.MarkerType.CustomImage);
                        missionmarkerflag[i].setCustomImageResourceId(R.drawable.flagblue);
                        missionmarkerflag[i].setCustomImageAutoscale(false);
                        // Anchor (0.1, 1.0) puts the bottom near the left edge on the point.
                        // Custom images use (0.5, 1.0), which is bottom-centre, and the warp icon
                        // uses (0.5, 0.5), which is centred.
                        missionmarkerflag[i].setCustomImageAnchor(0.1f, 1.0f);
                    }
                } else if (bmi.equals("3") || bmi.equals("5")) {
                    if (missionType3_ing) {
                        if (missionType3_goal == i && !marker2.get(missionType3_num).equals("") && img1 != null) {
                            missionmarkerflag[i].setMarkerType(MapPOIItem.MarkerType.CustomImage);
                            missionmarkerflag[i].setCustomImageBitmap(img1);
                            missionmarkerflag[i].setCustomImageAutoscale(false);
                            missionmarkerflag[i].setCustomImageAnchor(0.5f, 1.0f);
                        } else {
                            missionmarkerflag[i].setMarkerType(MapPOIItem.MarkerType.BluePin);
                            missionmarkerflag[i].setSelectedMarkerType(MapPOIItem.MarkerType.RedPin);
                        }
                    } else if (missionType4_ing) {
                        if (missionType4_goal == i) {
                            missionmarkerflag[i].setMarkerType(MapPOIItem.MarkerType.CustomImage);
                            missionmarkerflag[i].setCustomImageResourceId(R.drawable.warp);
                            missionmarkerflag[i].setCustomImageAutoscale(false);
                            missionmarkerflag[i].setCustomImageAnchor(0.5f, 0.5f);
                        } else {
                            missionmarkerflag[i].setMarkerType(MapPOIItem.MarkerType.BluePin);
                            missionmarkerflag[i].setSelectedMarkerType(MapPOIItem.MarkerType.RedPin);
                        }
                    } else {
                        missionmarkerflag[i].setMarkerType(MapPOIItem.MarkerType.CustomImage);
                        missionmarkerflag[i].setCustomImageResourceId(R.drawable.flagred);
                        missionmarkerflag[i].setCustomImageAutoscale(false);
                        missionmarkerflag[i].setCustomImageAnchor(0.1f, 1.0f);
                    }
                } else if (bmi.equals("6") || bmi.equals("8")) {
                    if (missionType3_ing) {
                        if (missionType3_goal == i && !marker2.get(missionType3_num).equals("") && img1 != null) {
                            missionmarkerflag[i].setMarkerType(MapPOIItem.MarkerType.CustomImage);
                            missionmarkerflag[i].setCustomImageBitmap(img1);
                            missionmarkerflag[i].setCustomImageAutoscale(false);
                            missionmarkerflag[i].setCustomImageAnchor(0.5f, 1.0f);
                        } else {
                            missionmarkerflag[i].setMarkerType(MapPOIItem.MarkerType.BluePin);
                            missionmarkerflag[i].setSelectedMarkerType(MapPOIItem.MarkerType.RedPin);
                        }
                    } else if (missionType4_ing) {
                        if (missionType4_goal == i) {
                            missionmarkerflag[i].setMarkerType(MapPOIItem.MarkerType.CustomImage);
                            missionmarkerflag[i].setCustomImageResourceId(R.drawable.warp);
                            missionmarkerflag[i].setCustomImageAutoscale(false);
                            missionmarkerflag[i].setCustomImageAnchor(0.5f, 0.5f);
                        } else {
                            missionmarkerflag[i].setMarkerType(MapPOIItem.MarkerType.BluePin);
                            missionmarkerflag[i].setSelectedMarkerType(MapPOIItem.MarkerType.RedPin);
                        }
                    } else {
                        missionmarkerflag[i].setMarkerType(MapPOIItem.MarkerType.CustomImage);
                        missionmarkerflag[i].setCustomImageResourceId(R.drawable.flaggreen);
                        missionmarkerflag[i].setCustomImageAutoscale(false);
                        missionmarkerflag[i].setCustomImageAnchor(0.1f, 1.0f);
                    }
                } else if (bmi.equals("7") || bmi.equals("9")) {
                    if (missionType3_ing) {
                        if (missionType3_goal == i && !marker2.get(missionType3_num).equals("") && img1 != null) {
                            missionmarkerflag[i].setMarkerType(MapPOIItem.MarkerType.CustomImage);
                            missionmarkerflag[i].setCustomImageBitmap(img1);
                            missionmarkerflag[i].setCustomImageAutoscale(false);
                            missionmarkerflag[i].setCustomImageAnchor(0.5f, 1.0f);
                        } else {
                            missionmarkerflag[i].setMarkerType(MapPOIItem.MarkerType.BluePin);
                            missionmarkerflag[i].setSelectedMarkerType(MapPOIItem.MarkerType.RedPin);
                        }
                    } else if (missionType4_ing) {
                        if (missionType4_goal == i) {
                            missionmarkerflag[i].setMarkerType(MapPOIItem.MarkerType.CustomImage);
                            missionmarkerflag[i].setCustomImageResourceId(R.drawable.warp);
                            missionmarkerflag[i].setCustomImageAutoscale(false);
                            missionmarkerflag[i].setCustomImageAnchor(0.5f, 0.5f);
                        } else {
                            missionmarkerflag[i].setMarkerType(MapPOIItem.MarkerType.BluePin);
                            missionmarkerflag[i].setSelectedMarkerType(MapPOIItem.MarkerType.RedPin);
                        }
                    } else {
                        missionmarkerflag[i].setMarkerType(MapPOIItem.MarkerType.CustomImage);
                        missionmarkerflag[i].setCustomImageResourceId(R.drawable.flagyellow);
                        missionmarkerflag[i].setCustomImageAutoscale(false);
                        missionmarkerflag[i].setCustomImageAnchor(0.1f, 1.0f);
                    }
                } else {


                    if (missionType3_ing) {
                        if (missionType3_goal == i && !marker2.get(missionType3_num).equals("") && img1 != null) {
                            missionmarkerflag[i].setMarkerType(MapPOIItem.MarkerType.CustomImage);
                            missionmarkerflag[i].setCustomImageBitmap(img1);
                            missionmarkerflag[i].setCustomImageAutoscale(false);
                            missionmarkerflag[i].setCustomImageAnchor(0.5f, 1.0f);
                        } else {
                            missionmarkerflag[i].setMarkerType(MapPOIItem.MarkerType.BluePin);
                            missionmarkerflag[i].setSelectedMarkerType(MapPOIItem.MarkerType.RedPin);
                        }
                    } else if (missionType4_ing) {
                        if (missionType4_goal == i) {
                            missionmarkerflag[i].setMarkerType(MapPOIItem.MarkerType.CustomImage);
                            missionmarkerflag[i].setCustomImageResourceId(R.drawable.warp);
                            missionmarkerflag[i].setCustomImageAutoscale(false);
                            missionmarkerflag[i].setCustomImageAnchor(0.5f, 0.5f);
                        } else {
                            missionmarkerflag[i].setMarkerType(MapPOIItem.MarkerType.BluePin);
                            missionmarkerflag[i].setSelectedMarkerType(MapPOIItem.MarkerType.RedPin);
                        }
                    } else if(mapzoomLevel<3){//지도줌 3미만
                        if (checkImage == 1) {
                            missionmarkerflag[i].setMarkerType(MapPOIItem.MarkerType.CustomImage);
                            missionmarkerflag[i].setCustomImageBitmap(bm);
                            missionmarkerflag[i].setCustomImageAutoscale(false);
                            missionmarkerflag[i].setCustomImageAnchor(0.5f, 1.0f);
                        } else {
                            if(res>0) {
                                missionmarkerflag[i].setMarkerType(MapPOIItem.MarkerType.CustomImage);
                                missionmarkerflag[i].setCustomImageResourceId(res);
                                missionmarkerflag[i].setCustomImageAutoscale(false);
                                missionmarkerflag[i].setCustomImageAnchor(0.5f, 1.0f);
                            }else{
                                missionmarkerflag[i].setMarkerType(MapPOIItem.MarkerType.BluePin);
                                missionmarkerflag[i].setSelectedMarkerType(MapPOIItem.MarkerType.RedPin);
                            }
                        }

                    }else{
                        missionmarkerflag[i].setMarkerType(MapPOIItem.MarkerType.BluePin);
                        missionmarkerflag[i].setSelectedMarkerType(MapPOIItem.MarkerType.RedPin);
                    }
                }


            // The current mission always shows a red flag. This overrides every choice made above.
            if (missionNumber == i) {
                missionmarkerflag[i].setMarkerType(MapPOIItem.MarkerType.CustomImage);
                missionmarkerflag[i].setCustomImageResourceId(R.drawable.flagred);
                missionmarkerflag[i].setCustomImageAutoscale(false);
                missionmarkerflag[i].setCustomImageAnchor(0.1f, 1.0f);
            }


            //////////////////////////////////////////////////////////////////
            //마커 표시여부 결정

            boolean markerDraw=true;
            // A mission with flagActive 0 is hidden, unless roomType is 3.
            if(flagActive.get(i)==0){
                markerDraw=false;
            }

            if(roomType==3){
                markerDraw=true;
            }

            // While a mission type runs, only its own mission, plus the goal for types 3 and 4, is
            // drawn. Each later check overwrites the earlier ones, so type 6 has the final say if
            // several flags are set.
            if(missionType2_ing==true){
                if(i==missionType2_num) {
                    markerDraw = true;
                }else{
                    markerDraw = false;
                }

            }
            if(missionType3_ing==true){
                if(i==missionType3_num || i == missionType3_goal) {
                    markerDraw = true;
                }else {
                    markerDraw = false;
                }
            }
            if(missionType4_ing==true){
                if(i==missionType4_num || i == missionType4_goal){
                    markerDraw=true;
                }else{
                    markerDraw=false;
                }
            }


            if(missionType6_ing==true){
                if(i==missionType6_num) {
                    markerDraw = true;
                }else{
                    markerDraw = false;
                }
            }


            //////////////////////////////////////////////////////////////////

            if(markerDraw==true){
                mapView.addPOIItem(missionmarkerflag[i]);
            }

        }

                // Runs after the loop so that positionMarker2 holds this pass's positions when the
                // name label's location is computed.
                makeroomname();

    }

    /**
     * Adds a label marker showing the last four characters of roomMaker and zoneName, placed just
     * outside the missions' north-west corner. Nothing is added when there are no missions.
     */
    public void makeroomname(){
        if(missionCount>0) {
            // The sentinels lie outside valid coordinate ranges, so the first mission always
            // replaces them. The loop keeps the largest latitude and smallest longitude, which is
            // the north-west corner of the missions' bounding box.
            double lat1=-1000, lng1=1000;

            // This scans the whole array rather than stopping at missionCount, so every slot from
            // 1 up must be non-null. The array length therefore has to be exactly missionCount +
            // 1.
            for (int i = 1; i < positionMarker2.length; i++) {
                if (lat1 < positionMarker2[i].latitude) {
                    lat1 = positionMarker2[i].latitude;
                }
                if (lng1 > positionMarker2[i].longitude) {
                    lng1 = positionMarker2[i].longitude;
                }
            }
            // Shifts the label slightly south and west of that corner. For example, a corner at
            // (37.50000, 127.00000) becomes (37.49936, 126.99904).
            lat1 = lat1 - 0.00064;
            lng1 = lng1 - 0.0009600000000000001;

            int roomNumLen = roomMaker.length();

            // roomMaker must have at least 4 characters, or substring throws. Only the last four
            // are shown, e.g. "user1234" gives "1234".
            String roomNum_str = roomMaker.substring((roomNumLen-4), roomNumLen);


            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pan);
            // Canvas needs a mutable bitmap and decodeResource returns an immutable one, so the
            // decoded image is drawn into a fresh ARGB_8888 copy of the same size.
            Bitmap workingBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint();
            paint.setTextSize(40);
            paint.setColor(0xFF6B4515);
            paint.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.NORMAL));
            paint.setTextAlign(Paint.Align.LEFT);
            Canvas cs = new Canvas(workingBitmap);
            cs.drawBitmap(bitmap, 0, 0, null);
            // Each line is drawn at text size 40, with baselines 50 px apart (60, 110, 160) so the
            // three lines do not overlap.
            cs.drawText(roomNum_str+" 님이 만든", 20, 60, paint);
            cs.drawText(zoneName, 20, 110, paint);
            cs.drawText("방 입니다.", 20, 160, paint);

            namemarker = new MapPOIItem();
            namemarker.setItemName("만든이");
            // Tag 998 sets this marker apart from mission markers, which are tagged
            // 1..missionCount, and from the type-2 circle, which is tagged 100.
            namemarker.setTag(998);
            namemarker.setMapPoint(MapPoint.mapPointWithGeoCoord(lat1, lng1));
            namemarker.setMarkerType(MapPOIItem.MarkerType.CustomImage);
            namemarker.setCustomImageBitmap(workingBitmap);
            namemarker.setCustomImageAutoscale(false);
            namemarker.setCustomImageAnchor(0.5f, 1.0f);

            mapView.addPOIItem(namemarker);
        }
    }
}
