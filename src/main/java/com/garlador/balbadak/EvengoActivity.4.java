package com.garlador.balbadak;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import java.io.File;
import java.util.ArrayList;
import net.daum.mf.map.api.MapCircle;
import net.daum.mf.map.api.MapPOIItem;
import net.daum.mf.map.api.MapPoint;
import net.daum.mf.map.api.MapView;

public class EvengoActivity extends Activity implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener
        , MapView.MapViewEventListener, MapView.POIItemEventListener, MapView.CurrentLocationEventListener {

    MapView mapView;
    ArrayList<String> missionHint = new ArrayList<>();
    String saveImgFolder = "/balbadak";
    ArrayList<Double> missionLatitude = new ArrayList<>();
    ArrayList<Double> missionLongitude = new ArrayList<>();

    ////////////////////////////////////////////////////////////////////////////////////////////////////////
    // missionType2 처리 플래그
    ////////////////////////////////////////////////////////////////////////////////////////////////////////
    boolean missionType2_ing = false;        // false: 처리중 아님 true: 처리중
    /**
     * Mission number whose marker alone stays visible, and around which the circle is drawn, while
     * type 2 is in progress.
     */
    int missionType2_num = 0;

    ////////////////////////////////////////////////////////////////////////////////////////////////////////
    // missionType3,4 : Goal 처리 플래그
    ////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Type 3
    boolean missionType3_ing = false;        // false: 처리중 아님 true: 처리중
    int missionType3_num = 0;
    /**
     * Mission number of the goal marker. It is shown together with missionType3_num while type 3
     * is in progress.
     */
    int missionType3_goal = 0;

    // Type 4
    boolean missionType4_ing = false;        // false: 처리중 아님 true: 처리중
    int missionType4_num = 0;
    /**
     * Mission number of the warp marker. It is shown together with missionType4_num while type 4
     * is in progress.
     */
    int missionType4_goal = 0;

    ////////////////////////////////////////////////////////////////////////////////////////////////////////
    // missionType6 처리 플래그
    ////////////////////////////////////////////////////////////////////////////////////////////////////////
    boolean missionType6_ing = false;        // false: 처리중 아님 true: 처리중
    /**
     * Mission number whose marker alone stays visible while type 6 is in progress.
     */
    int missionType6_num = 0;

    /**
     * Indexed by mission number from 1. updateflag recreates every entry on each call.
     */
    MapPOIItem[] missionmarkerflag; // 지도의 깃발 및 미션마커
    ArrayList<String> missionHintType = new ArrayList<>();
    int posTemp;

    // 0이면 해당 임무의 깃발을 지도에 표시하지 않음
    ArrayList<Integer> flagActive = new ArrayList<>();
    /**
     * File names of custom mission icons, indexed by mission number. An empty string keeps the
     * default marker.
     */
    ArrayList<String> marker1 = new ArrayList<>();
    ArrayList<String> marker2 = new ArrayList<>();

    int missionNumber = 0;        // 현재 수행하는 임무 번호 최초는 0
    int roomType;                // 3이면 모든 깃발 표시
    private ArrayList<Data_Flag> flagInfo1 = new ArrayList<>();

    int markerFlag;

    int missionCount;

    /**
     * Indexed by mission number from 1 and refreshed by updateflag. makeroomname reads every slot
     * from 1 to the end.
     */
    LatLng[] positionMarker2;

    int viewPosFlag;

    ////////////////////////////////////////////////////////////////////////////////////////////////////////
    // 지도이동 및 zoom 조절값
    ////////////////////////////////////////////////////////////////////////////////////////////////////
    int mapzoomLevel;

    ///////////////////////////////////////////////////////////////////////////////////////////////////////
    // 방이름 정하기
    ///////////////////////////////////////////////////////////////////////////////////////////////////////
    String zoneName = "";
    MapPOIItem namemarker;

    ///////////////////////////////////////////////////////////////////////////////////////////////////////
    // 지도 표시
    ///////////////////////////////////////////////////////////////////////////////////////////////////////
    public void showMap()
    {
        markerFlag = 1;
        viewPosFlag = 1;

        if(missionNumber > 0)
        {
            // A missionNumber above 0 means a mission is under way and the map centres on it. At 0
            // it centres on posTemp instead. Both indices must be within the coordinate lists.
            LatLng loc = new LatLng(missionLatitude.get(missionNumber),missionLongitude.get(missionNumber));
            mapView.setMapCenterPoint(MapPoint.mapPointWithGeoCoord(loc.latitude,loc.longitude), true);
        } else {
            LatLng loc = new LatLng(missionLatitude.get(posTemp),missionLongitude.get(posTemp));
            mapView.setMapCenterPoint(MapPoint.mapPointWithGeoCoord(loc.latitude,loc.longitude), true);
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////
    // 지도 깃발 표시
    ///////////////////////////////////////////////////////////////////////////////////////////////////////
    public void updateflag()
    {

        // Marker choice depends on the mission type flags, the flag states, missionNumber and
        // mapzoomLevel, so this must run again after any of them changes.
        float density = getResources().getDisplayMetrics().density;
        markerFlag = 1;
        viewPosFlag = 1;

        // Every call rebuilds all markers from scratch. Circles are removed only while mission
        // type 2 is in progress, so other calls leave existing circles in place.
        mapView.removeAllPOIItems();

        if(missionType2_ing == true){
            mapView.removeAllPOIItems();
            mapView.removeAllCircles();
        }

        Bitmap goal = null;
        if(missionType3_ing == true){
            mapView.removeAllPOIItems();

            // marker2 is indexed by the mission number in missionType3_num. An empty name means
            // there is no goal image, and the goal mission gets a pin.
            if(marker2.get(missionType3_num).equals("") == false) {
                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "balbadak");
                String path = file.getPath() + File.separator + marker2.get(missionType3_num);
                goal = BitmapFactory.decodeFile(path);

                if(goal != null){
                    // Scaling by display density makes a 40x50 file at density 2.0 become 80x100
                    // pixels. Autoscale is turned off on the marker so the map does not scale it a
                    // second time.
                    goal = Bitmap.createScaledBitmap(goal, Math.round(goal.getWidth() * density), Math.round(goal.getHeight() * density), true);
                }
            }
        }

        // This block runs after the type 3 block. When both flags are set, its result replaces
        // goal, and it sets goal to null when its file does not decode.
        if(missionType4_ing == true){
            mapView.removeAllPOIItems();

            if(marker2.get(missionType4_num).equals("") == false) {
                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "balbadak");
                String path = file.getPath() + File.separator + marker2.get(missionType4_num);
                goal = BitmapFactory.decodeFile(path);

                if(goal != null){
                    goal = Bitmap.createScaledBitmap(goal, Math.round(goal.getWidth() * density), Math.round(goal.getHeight() * density), true);
                }
            }
        }

        if(missionType6_ing == true){
            mapView.removeAllPOIItems();
        }

        // The circle centre is read from positionMarker2 before the loop below refreshes it, so it
        // uses coordinates stored by an earlier call or during setup.
        if(missionType2_ing == true){
            MapCircle circle1 = new MapCircle(
                    MapPoint.mapPointWithGeoCoord(positionMarker2[missionType2_num].latitude, positionMarker2[missionType2_num].longitude), // center
                    70, // radius
                    Color.argb(128, 255, 0, 0), // strokeColor
                    Color.argb(50, 255, 0, 0) // fillColor
            );
            circle1.setTag(100);

            mapView.addCircle(circle1);
        }

        Bitmap bt;
        int markerimg = 0;
        int markerimgid = 0;
        Bitmap bt2 = null;
        String itemname = "";
        // Missions are numbered from 1 and index 0 is never read here, so marker1, flagActive,
        // missionLatitude, missionLongitude, positionMarker2 and missionmarkerflag must each hold
        // at least missionCount + 1 entries. With missionCount 0 the loop is skipped and no
        // mission marker is drawn.
        for (int markerSeq = 1; markerSeq <= missionCount; markerSeq++) {
            String flaginfo = "0";

            positionMarker2[markerSeq] = new LatLng(missionLatitude.get(markerSeq),missionLongitude.get(markerSeq));

            // flagInfo1 is zero-based while missions start at 1, so mission 3 reads
            // flagInfo1.get(2). A mission with no entry keeps "0" and falls into the last branch
            // below.
            if((markerSeq-1) < flagInfo1.size()) {
                flaginfo = flagInfo1.get(markerSeq - 1).getBMI_ING();
            }

            missionmarkerflag[markerSeq] = new MapPOIItem();
            // 마커 이름 설정
            if(missionType3_ing == true){
                if(missionType3_goal == markerSeq) {
                    itemname = getString(R.string.start_goal);
                } else {
                    itemname = "Mission" + markerSeq;
                }
            }else if(missionType4_ing == true){
                if(missionType4_goal == markerSeq) {
                    itemname = getString(R.string.start_warp);
                } else {
                    itemname = "Mission" + markerSeq;
                }
            }else {
                itemname = "Mission" + markerSeq;
            }
            missionmarkerflag[markerSeq].setItemName(itemname);
            missionmarkerflag[markerSeq].setTag(markerSeq);
            missionmarkerflag[markerSeq].setMapPoint(MapPoint.mapPointWithGeoCoord(positionMarker2[markerSeq].latitude, positionMarker2[markerSeq].longitude));

            markerimg = 0;
            markerimgid = 0;
            // 사용자가 설정한 이미지를 아이콘으로 표시
            if (marker1.get(markerSeq).equals("") == false) {

                String markerfilename = marker1.get(markerSeq);
                // The file name must contain a dot, or indexOf returns -1 and substring throws.
                // For example, "arrow.png" becomes "arrow" and is looked up as drawable "marrow".
                int pos = markerfilename.indexOf(".");
                markerfilename = markerfilename.substring(0,pos);

                // 안드로이드 전용 깃발 이미지의 경우
                String sReDrawableName = "m" + markerfilename;
                // getIdentifier returns 0 when no such drawable exists. A bundled drawable wins
                // over a file, and only on 0 is the same file name read from Pictures/balbadak.
                int resId = getResources().getIdentifier("@drawable/" + sReDrawableName, "drawable", "com.garlador.balbadak");
                // 안드로이드 이미지

                if (resId > 0) {
                    markerimg = 0;
                    markerimgid = resId;
                }
                else {
                    File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "balbadak");
                    String path = file.getPath() + File.separator + marker1.get(markerSeq);
                    bt = BitmapFactory.decodeFile(path);
                    if (bt != null) {
                        markerimg = 1;
                        bt2 = Bitmap.createScaledBitmap(bt, Math.round(bt.getWidth() * density), Math.round(bt.getHeight() * density), true);
                    } else {
                        markerimg = 0;
                    }
                }
            }

            // Each pair of flag states maps to one colour: "2"/"4" blue, "3"/"5" red, "6"/"8"
            // green, "7"/"9" yellow. In every branch, mission types 3 and 4 ignore the state and
            // use the goal image, the warp image or pins.
            if( (flaginfo.equals("2") == true) ||
                    (flaginfo.equals("4") == true) ){
                // 지도 마커를 설정해준다.
                if(missionType3_ing == true){
                    // The goal image is used only when its file name is set and it decoded.
                    // Otherwise the goal mission gets an ordinary pin.
                    if((missionType3_goal == markerSeq) && (marker2.get(missionType3_num).equals("") == false) && (goal != null)){
                        missionmarkerflag[markerSeq].setMarkerType(MapPOIItem.MarkerType.CustomImage);
                        missionmarkerflag[markerSeq].setCustomImageBitmap(goal);
                        missionmarkerflag[markerSeq].setCustomImageAutoscale(false);
                        missionmarkerflag[markerSeq].setCustomImageAnchor(0.5f, 1.0f);
                    }else {
                        missionmarkerflag[markerSeq].setMarkerType(MapPOIItem.MarkerType.BluePin);
                        missionmarkerflag[markerSeq].setSelectedMarkerType(MapPOIItem.MarkerType.RedPin);
                    }
                } else if(missionType4_ing == true){
                    if(missionType4_goal == markerSeq) {
                        missionmarkerflag[markerSeq].setMarkerType(MapPOIItem.MarkerType.CustomImage);
                        missionmarkerflag[markerSeq].setCustomImageResourceId(R.drawable.warp);
                        missionmarkerflag[markerSeq].setCustomImageAutoscale(false);
                        // The warp image is centred on its point, while flags and custom images
                        // hang from their bottom edge.
                        missionmarkerflag[markerSeq].setCustomImageAnchor(0.5f, 0.5f);
                    } else {
                        missionmarkerflag[markerSeq].setMarkerType(MapPOIItem.MarkerType.BluePin);
                        missionmarkerflag[markerSeq].setSelectedMarkerType(MapPOIItem.MarkerType.RedPin);
                    }
                } else {
                    missionmarkerflag[markerSeq].setMarkerType(MapPOIItem.MarkerType.CustomImage);
                    missionmarkerflag[markerSeq].setCustomImageResourceId(R.drawable.flagblue);
                    missionmarkerflag[markerSeq].setCustomImageAutoscale(false);
                    // Anchor (0.1, 1.0) puts the map point near the bottom-left corner of the flag
                    // image instead of its centre.
                    missionmarkerflag[markerSeq].setCustomImageAnchor(0.1f, 1.0f);
                }
            }  else if(  (flaginfo.equals("3") == true) ||
                    (flaginfo.equals("5") == true)){
                // 지도 마커를 설정해준다.
                if(missionType3_ing == true){
                    if((missionType3_goal == markerSeq) && (marker2.get(missionType3_num).equals("") == false) && (goal != null)){
                        missionmarkerflag[markerSeq].setMarkerType(MapPOIItem.MarkerType.CustomImage);
                        missionmarkerflag[markerSeq].setCustomImageBitmap(goal);
                        missionmarkerflag[markerSeq].setCustomImageAutoscale(false);
                        missionmarkerflag[markerSeq].setCustomImageAnchor(0.5f, 1.0f);
                    }else {
                        missionmarkerflag[markerSeq].setMarkerType(MapPOIItem.MarkerType.BluePin);
                        missionmarkerflag[markerSeq].setSelectedMarkerType(MapPOIItem.MarkerType.RedPin);
                    }
                } else if(missionType4_ing == true){
                    if(missionType4_goal == markerSeq) {
                        missionmarkerflag[markerSeq].setMarkerType(MapPOIItem.MarkerType.CustomImage);
                        missionmarkerflag[markerSeq].setCustomImageResourceId(R.drawable.warp);
                        missionmarkerflag[markerSeq].setCustomImageAutoscale(false);
                        missionmarkerflag[markerSeq].setCustomImageAnchor(0.5f, 0.5f);
                    } else {
                        missionmarkerflag[markerSeq].setMarkerType(MapPOIItem.MarkerType.BluePin);
                        missionmarkerflag[markerSeq].setSelectedMarkerType(MapPOIItem.MarkerType.RedPin);
                    }
                } else {
                    missionmarkerflag[markerSeq].setMarkerType(MapPOIItem.MarkerType.CustomImage);
                    missionmarkerflag[markerSeq].setCustomImageResourceId(R.drawable.flagred);
                    missionmarkerflag[markerSeq].setCustomImageAutoscale(false);
                    missionmarkerflag[markerSeq].setCustomImageAnchor(0.1f, 1.0f);
                }
            } else if( (flaginfo.equals("6") == true) ||
                    (flaginfo.equals("8") == true)) {
                // 지도 마커를 설정해준다.
                if(missionType3_ing == true){
                    if((missionType3_goal == markerSeq) && (marker2.get(missionType3_num).equals("") == false) && (goal != null)){
                        missionmarkerflag[markerSeq].setMarkerType(MapPOIItem.MarkerType.CustomImage);
                        missionmarkerflag[markerSeq].setCustomImageBitmap(goal);
                        missionmarkerflag[markerSeq].setCustomImageAutoscale(false);
                        missionmarkerflag[markerSeq].setCustomImageAnchor(0.5f, 1.0f);
                    }else {
                        missionmarkerflag[markerSeq].setMarkerType(MapPOIItem.MarkerType.BluePin);
                        missionmarkerflag[markerSeq].setSelectedMarkerType(MapPOIItem.MarkerType.RedPin);
                    }
                } else if(missionType4_ing == true){
                    if(missionType4_goal == markerSeq) {
                        missionmarkerflag[markerSeq].setMarkerType(MapPOIItem.MarkerType.CustomImage);
                        missionmarkerflag[markerSeq].setCustomImageResourceId(R.drawable.warp);
                        missionmarkerflag[markerSeq].setCustomImageAutoscale(false);
                        missionmarkerflag[markerSeq].setCustomImageAnchor(0.5f, 0.5f);
                    } else {
                        missionmarkerflag[markerSeq].setMarkerType(MapPOIItem.MarkerType.BluePin);
                        missionmarkerflag[markerSeq].setSelectedMarkerType(MapPOIItem.MarkerType.RedPin);
                    }
                } else {
                    missionmarkerflag[markerSeq].setMarkerType(MapPOIItem.MarkerType.CustomImage);
                    missionmarkerflag[markerSeq].setCustomImageResourceId(R.drawable.flaggreen);
                    missionmarkerflag[markerSeq].setCustomImageAutoscale(false);
                    missionmarkerflag[markerSeq].setCustomImageAnchor(0.1f, 1.0f);
                }
            }  else if( (flaginfo.equals("7") == true) ||
                    (flaginfo.equals("9") == true)) {
                // 지도 마커를 설정해준다.
                if(missionType3_ing == true){
                    if((missionType3_goal == markerSeq) && (marker2.get(missionType3_num).equals("") == false) && (goal != null)){
                        missionmarkerflag[markerSeq].setMarkerType(MapPOIItem.MarkerType.CustomImage);
                        missionmarkerflag[markerSeq].setCustomImageBitmap(goal);
                        missionmarkerflag[markerSeq].setCustomImageAutoscale(false);
                        missionmarkerflag[markerSeq].setCustomImageAnchor(0.5f, 1.0f);
                    }else {
                        missionmarkerflag[markerSeq].setMarkerType(MapPOIItem.MarkerType.BluePin);
                        missionmarkerflag[markerSeq].setSelectedMarkerType(MapPOIItem.MarkerType.RedPin);
                    }
                } else if(missionType4_ing == true){
                    if(missionType4_goal == markerSeq) {
                        missionmarkerflag[markerSeq].setMarkerType(MapPOIItem.MarkerType.CustomImage);
                        missionmarkerflag[markerSeq].setCustomImageResourceId(R.drawable.warp);
                        missionmarkerflag[markerSeq].setCustomImageAutoscale(false);
                        missionmarkerflag[markerSeq].setCustomImageAnchor(0.5f, 0.5f);
                    } else {
                        missionmarkerflag[markerSeq].setMarkerType(MapPOIItem.MarkerType.BluePin);
                        missionmarkerflag[markerSeq].setSelectedMarkerType(MapPOIItem.MarkerType.RedPin);
                    }
                } else {
                    missionmarkerflag[markerSeq].setMarkerType(MapPOIItem.MarkerType.CustomImage);
                    missionmarkerflag[markerSeq].setCustomImageResourceId(R.drawable.flagyellow);
                    missionmarkerflag[markerSeq].setCustomImageAutoscale(false);
                    missionmarkerflag[markerSeq].setCustomImageAnchor(0.1f, 1.0f);
                }
            } else {
                // 지도 마커를 설정해준다.
                if(missionType3_ing == true){
                    if((missionType3_goal == markerSeq) && (marker2.get(missionType3_num).equals("") == false) && (goal != null)){
                        missionmarkerflag[markerSeq].setMarkerType(MapPOIItem.MarkerType.CustomImage);
                        missionmarkerflag[markerSeq].setCustomImageBitmap(goal);
                        missionmarkerflag[markerSeq].setCustomImageAutoscale(false);
                        missionmarkerflag[markerSeq].setCustomImageAnchor(0.5f, 1.0f);
                    }else {
                        missionmarkerflag[markerSeq].setMarkerType(MapPOIItem.MarkerType.BluePin);
                        missionmarkerflag[markerSeq].setSelectedMarkerType(MapPOIItem.MarkerType.RedPin);
                    }
                } else if(missionType4_ing == true){
                    if(missionType4_goal == markerSeq) {
                        missionmarkerflag[markerSeq].setMarkerType(MapPOIItem.MarkerType.CustomImage);
                        missionmarkerflag[markerSeq].setCustomImageResourceId(R.drawable.warp);
                        missionmarkerflag[markerSeq].setCustomImageAutoscale(false);
                        missionmarkerflag[markerSeq].setCustomImageAnchor(0.5f, 0.5f);
                    } else {
                        missionmarkerflag[markerSeq].setMarkerType(MapPOIItem.MarkerType.BluePin);
                        missionmarkerflag[markerSeq].setSelectedMarkerType(MapPOIItem.MarkerType.RedPin);
                    }
                } else {
                    // The user image replaces the default pin only for a mission with no
                    // recognised flag state, and only while mapzoomLevel is below 3. From 3 upward
                    // plain pins are used.
                    if (mapzoomLevel < 3) {
                        if (markerimg == 1) {
                            // 기본마커 대체
                            missionmarkerflag[markerSeq].setMarkerType(MapPOIItem.MarkerType.CustomImage);
                            missionmarkerflag[markerSeq].setCustomImageBitmap(bt2);
                            missionmarkerflag[markerSeq].setCustomImageAutoscale(false);
                            missionmarkerflag[markerSeq].setCustomImageAnchor(0.5f, 1.0f);
                        } else if (markerimgid > 0) {
                            missionmarkerflag[markerSeq].setMarkerType(MapPOIItem.MarkerType.CustomImage);
                            missionmarkerflag[markerSeq].setCustomImageResourceId(markerimgid);
                            missionmarkerflag[markerSeq].setCustomImageAutoscale(false);
                            missionmarkerflag[markerSeq].setCustomImageAnchor(0.5f, 1.0f);
                        } else {
                            missionmarkerflag[markerSeq].setMarkerType(MapPOIItem.MarkerType.BluePin);
                            missionmarkerflag[markerSeq].setSelectedMarkerType(MapPOIItem.MarkerType.RedPin);
                        }
                    } else {
                        missionmarkerflag[markerSeq].setMarkerType(MapPOIItem.MarkerType.BluePin);
                        missionmarkerflag[markerSeq].setSelectedMarkerType(MapPOIItem.MarkerType.RedPin);
                    }
                }
            }
            // 현재 수행중인 임무 위치는 빨간 깃발로 표시
            if (missionNumber == markerSeq){
                // This runs after all the branches above, so the current mission shows the red
                // flag even when it is the goal or warp mission.
                missionmarkerflag[markerSeq].setMarkerType(MapPOIItem.MarkerType.CustomImage);
                missionmarkerflag[markerSeq].setCustomImageResourceId(R.drawable.flagred);
                missionmarkerflag[markerSeq].setCustomImageAutoscale(false);
                missionmarkerflag[markerSeq].setCustomImageAnchor(0.1f, 1.0f);
            }

            // The visibility rules apply in this order, and each later one overrides the earlier
            // ones. flagActive 0 hides a marker, and roomType 3 shows every marker again. Types 2,
            // 3, 4 and 6 each show only their own missions. If several types are in progress at
            // once, type 6 decides last.
            int disp = 1;
            if (flagActive.get(markerSeq) == 0){
                disp = 0;
            }
            if(roomType == 3){
                disp = 1;
            }
            if( missionType2_ing == true) {
                disp = 0;
                if(markerSeq == missionType2_num){
                    disp = 1;
                }
            }

            if( missionType3_ing == true) {
                disp = 0;
                if(markerSeq == missionType3_num || markerSeq == missionType3_goal){
                    disp = 1;
                }
            }

            if( missionType4_ing == true) {
                disp = 0;
                if(markerSeq == missionType4_num || markerSeq == missionType4_goal){
                    disp = 1;
                }
            }

            if( missionType6_ing == true) {
                disp = 0;
                if(markerSeq == missionType6_num){
                    disp = 1;
                }
            }

            if (disp == 1){
                mapView.addPOIItem(missionmarkerflag[markerSeq]);
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////
    //  [호출부] 방의 이름을 만들어 보여준다.
    ////////////////////////////////////////////////////////////////////////////////////////////
    public void makeroomname()
    {
        int i = 0;

        // These start values lie outside the valid coordinate range, so the first mission replaces
        // both.
        double lat = -1000;        // 위도
        double lng = 1000;        // 경도

        // The loop runs to positionMarker2.length, not missionCount, so every slot from 1 onward
        // must be filled. updateflag fills slots 1 to missionCount.
        if (missionCount > 0) {  // 임무가 없으면 방이름을 표시하지 않는다.
            // 지점 좌표중 가장 북쪽 위도와 가장 서쪽 경도를 찾는다.
            for (i = 1; i < positionMarker2.length; i++) {
                if (lat < positionMarker2[i].latitude) {
                    lat = positionMarker2[i].latitude;
                }
                if (lng > positionMarker2[i].longitude) {
                    lng = positionMarker2[i].longitude;
                }
            }

            // This moves the first character 0.00032 degrees north and west of the northernmost
            // latitude and westernmost longitude found above.
            lat = lat + 0.00032;
            lng = lng - 0.00032;

            for (i = 0; i < zoneName.length(); i++) {
                // The background is decoded again for each character. Text size 100 is in pixels
                // on a bitmap the size of that drawable.
                Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.i0039);
                Bitmap textbmp = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
                Paint pt = new Paint();
                pt.setTextSize(100);
                pt.setColor(Color.BLACK);                                                              // 글자 색상
                pt.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.NORMAL));              // 글자 두께
                pt.setTextAlign(Paint.Align.CENTER);                                                   // 가운데 정렬

                Canvas canvas = new Canvas(textbmp);
                canvas.drawBitmap(bmp, 0, 0, null);
                // The y value of drawText is the baseline, so the glyph sits in the upper half of
                // the background, and Align.CENTER centres it horizontally.
                canvas.drawText(zoneName.charAt(i) + "", textbmp.getWidth() / 2, textbmp.getHeight() / 2, pt);

                namemarker = new MapPOIItem();
                namemarker.setItemName("방이름");
                // All name markers share tag 999 and the same item name. namemarker keeps only the
                // last one added.
                namemarker.setTag(999);
                namemarker.setMapPoint(MapPoint.mapPointWithGeoCoord(lat, lng));
                namemarker.setMarkerType(MapPOIItem.MarkerType.CustomImage);
                namemarker.setCustomImageBitmap(textbmp);
                namemarker.setCustomImageAutoscale(false);
                namemarker.setCustomImageAnchor(0.5f, 1.0f);

                mapView.addPOIItem(namemarker);
                // Each character is its own marker, 0.00048 degrees east of the previous one. For
                // a three-character name and western edge w, the markers sit at w-0.00032,
                // w+0.00016 and w+0.00064. An empty zoneName adds none.
                lng = lng + 0.00048000000000000007;  // 방이름 글자간 거리 조절
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////
    // 설계된 레이아웃에 힌트 표시
    // i : 임무 번호, lview : 표시할 Layout
    ////////////////////////////////////////////////////////////////////////////////////////
    // 힌트를 보여준다.
    public void showHint(int i, LinearLayout lview)
    {
        // i is the mission number. An empty hint adds nothing. A hint type other than "txt" or
        // "img" adds only the heading.
        if (missionHint.get(i).equals("") == false) {

            TextView mhint = new TextView(this);
            mhint.setTextSize(20);
            mhint.setTypeface(Typeface.DEFAULT_BOLD);
            mhint.setTextColor(Color.parseColor("#ffff0000"));
            mhint.setText(getString(R.string.start_hint));
            mhint.setPadding(5, 5, 5, 5);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            param.setMargins(15, 10, 0, 0);
            mhint.setLayoutParams(param);
            lview.addView(mhint);

            if (missionHintType.get(i).equals("txt") == true) {
                TextView mhint1 = new TextView(this);
                mhint1.setTextSize(20);
                mhint1.setTypeface(Typeface.DEFAULT_BOLD);
                mhint1.setText(missionHint.get(i));
                mhint1.setPadding(10, 10, 10, 10);
                LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                param1.setMargins(20, 10, 0, 10);
                mhint1.setLayoutParams(param1);
                lview.addView(mhint1);
            } else if (missionHintType.get(i).equals("img") == true) {
                ImageView ivhint = new ImageView(this);
                ivhint.setVerticalScrollBarEnabled(true);
                ivhint.setHorizontalScrollBarEnabled(true);
                Bitmap bitmap = null;
                File imgFile;
                String extState = Environment.getExternalStorageDirectory().toString();
                String fileFullPath = extState + saveImgFolder;
                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "balbadak");
                String path = file.getPath() + File.separator + missionHint.get(i);
                imgFile = new File(path);
                bitmap = BitmapFactory.decodeFile(path);

                // If the file is missing or cannot be decoded, no image view is added, and the
                // heading added above stays on its own.
                if (bitmap != null) {
                    int orgWidth = bitmap.getWidth();
                    int orgHeight = bitmap.getHeight();
                    int newWidth = 0;
                    int newHeight = 0;

                    // 원본이미지가 가로 800, 세로 600 미만이면...
                    if (orgWidth < 800 && orgHeight < 600) {
                        if (orgWidth >= orgHeight) { // 가로가 긴 이미지이면...
                            double temp1 = orgWidth;
                            double temp2 = orgHeight;
                            // A landscape or square image is scaled so its height becomes 640. For
                            // example, 400x300 becomes 853x640, since 400 * 640 / 300 = 853.33 and
                            // the cast truncates it.
                            double temp3 = 640 / temp2;
                            newWidth = (int) (temp1 * temp3);
                            newHeight = (int) (temp2 * temp3);
                        } else { // 세로가 긴 이미지이면...
                            double temp1 = orgWidth;
                            double temp2 = 800 / temp1;
                            newWidth = (int) (temp1 * temp2);
                            double temp3 = orgHeight;
                            newHeight = (int) (temp3 * (800 / (double) newWidth));
                        }
                    } else {
                        // A width of 800 or more, or a height of 600 or more, keeps the original
                        // size. createScaledBitmap is still called with those same dimensions.
                        newWidth = orgWidth;
                        newHeight = orgHeight;
                    }
                    // 비트맵 이미지를 생성함
                    bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);

                    ivhint.setImageBitmap(bitmap);
                    LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    param1.setMargins(0, 10, 0, 10);
                    ivhint.setLayoutParams(param1);
                    lview.addView(ivhint);
                }
            }
        }
    }

}
