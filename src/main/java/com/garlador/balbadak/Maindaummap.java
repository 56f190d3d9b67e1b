/*
 * Puts a Daum MapView into the fragment's container and registers itself for map and marker
 * events, which it turns into game-building actions on the Tourplay_Main host. On the mission tab
 * (mainbottommenu 3), a tap adds a mission marker when add_dell is 1, selecting a marker deletes
 * it when add_dell is 2, and tapping a balloon opens that mission's edit page. Each mission is
 * kept as index-aligned entries in the Main_bottom4 lists missionMarker2, missionlist and
 * inputcheck. Outside that tab, taps during slot making place the start spot, then the goal spot,
 * and advance tm.slotmakesubindex. Public helpers recenter the map or show a single marker.
 */
package com.garlador.balbadak;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.io.File;

import net.daum.mf.map.api.MapPOIItem;
import net.daum.mf.map.api.MapPoint;
import net.daum.mf.map.api.MapView;

/**
 * Map fragment that turns taps into mission markers while mainbottommenu is 3, and into start and
 * goal spots while slotmakeindex is slotmakepoint.
 */
public class Maindaummap extends Fragment implements MapView.MapViewEventListener,MapView.POIItemEventListener {

    //액티비티 연결변수
    Tourplay_Main tm;
    View rootView;

    RelativeLayout mapcontainer;//다음지도 컨테이너

    //다음 지도 변수
    MapView daummap;


    //위치마커
    MapPOIItem startmarker;//보물시작위치 마커
    /**
     * Holds the most recent goal marker. goalmarking also rebuilds startmarker, because it clears
     * the map first.
     */
    MapPOIItem goalmarker;//보물도착위치 마커

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        tm = (Tourplay_Main) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.mainmap1, container, false);


        //다음 지도 컨테이너
        mapcontainer = (RelativeLayout) rootView.findViewById(R.id.maing);
        //지도 컨테이너에 부착될 다음지도
        mapcontainer.removeAllViews();
        // Built from the host activity, so onAttach must have set tm before the view is created.
        // Clearing the container first keeps a recreated view from stacking a second map.
        daummap = new MapView(tm);
        // Sets up the default current-location marker and then hides it, so no location marker is
        // shown at start.
        daummap.setDefaultCurrentLocationMarker();
        daummap.setShowCurrentLocationMarker(false);
        daummap.removeAllCircles();
        daummap.removeAllPOIItems();
        mapcontainer.addView(daummap);
        //다음지도 이벤트
        daummap.setMapViewEventListener(this);
        daummap.setPOIItemEventListener(this);


        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }


    //다음지도 터치이벤트인터페이스 구현부
    @Override
    public void onMapViewInitialized(MapView mapView) {
    }

    @Override
    public void onMapViewCenterPointMoved(MapView mapView, MapPoint mapPoint) {
        MapPoint.GeoCoordinate mapPointGeo = mapPoint.getMapPointGeoCoord();
    }

    @Override
    public void onMapViewZoomLevelChanged(MapView mapView, int i) {
    }

    @Override
    public void onMapViewDoubleTapped(MapView mapView, MapPoint mapPoint) {
        MapPoint.GeoCoordinate mapPointGeo = mapPoint.getMapPointGeoCoord();
    }

    @Override
    public void onMapViewLongPressed(MapView mapView, MapPoint mapPoint) {
        MapPoint.GeoCoordinate mapPointGeo = mapPoint.getMapPointGeoCoord();
    }

    @Override
    public void onMapViewSingleTapped(MapView mapView, MapPoint mapPoint) {
        // On the mission tab, the method ends after this block whatever add_dell is, so the
        // slot-making logic below never runs there.
        if(tm.mainbottommenu == 3) {//임무 슬롯바에 있을경우
            if(tm.add_dell == 1){//추가할 경우
                // Fetches the mission list fragment at pager position 3 to reach its shared lists
                // and limits.
                Main_bottom4 m4 = (Main_bottom4) tm.mainpagerAdapter.getItem(3);//임무리스트 프래그먼트
                //임무 젤많은수를 초과했는지 확인
                int missiontotal = mapView.getPOIItems().length;
                // The total counts every POI item on the map, not only mission markers, and adding
                // stops once it reaches missionCount.
                if(missiontotal < m4.missionCount){
                    // Takes the lowest free tag. With missionCount 5 and tags 0, 1 and 3 in use,
                    // tag 2 is free, so the new marker is named with suffix 3.
                    for(int i =0; i<m4.missionCount;i++) {
                        MapPOIItem ch = mapView.findPOIItemByTag(i);
                        if (ch == null) {//임무마커가 없을경우
                            MapPOIItem mn = new MapPOIItem();//임무마커 생성
                            mn.setItemName(getString(R.string.makeroom_missionpoint) + (i + 1));
                            mn.setTag(i);//임무마커 구분
                            mn.setMapPoint(mapPoint);//임무마커 위치지정
                            mn.setMarkerType(MapPOIItem.MarkerType.BluePin);//임무마커 모양지정
                            mn.setSelectedMarkerType(MapPOIItem.MarkerType.RedPin);//선택임무모양 : 빨간색
                            mapView.addPOIItem(mn);//임무마커 부착
                            // The three lists get new entries appended at the end, so list order
                            // is the order of adding, not tag order. inputcheck starts at -1 for a
                            // new mission.
                            m4.missionMarker2.add(mn);//임무마커를 리스트로 관리
                            Data_Mission mi = new Data_Mission();//임무객체 생성
                            m4.missionlist.add(mi);//임무리스트에 임무객체 추가
                            m4.inputcheck.add(-1);
                            // The break ensures that only one marker is added per tap.
                            break;
                        }
                    }
                    //임무를 추가될때 리스트갱신
                    if(m4.makeroomindex ==2){
                        // The visible mission list is rebuilt only while makeroomindex is 2.
                        m4.settingmissionlist();//임무 내용갱신
                    }

                }else{
                    //임무 최대 설치 다이얼로그
                    tm.viewCustomDialog(0,getString(R.string.makeroom_makecheck9),getString(R.string.ok),"",R.layout.dialog_custom2,R.drawable.style_button2,1);
                }
            }
            return;
        }
        //만들기 탭일경우
        Log.e("슬롯","tm.slotmakeindex = "+tm.slotmakeindex);
        Log.e("슬롯","tm.slotmakesubindex = "+tm.slotmakesubindex);
        // Only the substeps shown react to taps; others, such as 2 or 12, leave the map unchanged.
        if(tm.slotmakeindex == Tourplay_Main.slotmakepoint){
            switch (tm.slotmakesubindex){
                // At substep 0, a tap only shows a dialog and does not move to the next substep.
                case 0://시작화면
                    tm.viewCustomDialog(0,getString(R.string.main_slotmake_slotmakepoint_1),getString(R.string.ok),"",R.layout.dialog_custom2,R.drawable.style_button2,1);
                    break;
                // Places the start marker, then moves the flow to substep 2 and lets the activity
                // continue with makeplaymission().
                case 1://시작지점 위치 정하기
                    startmarking(mapPoint);
                    Log.e("슬롯","다음 지도 터치2");
                    tm.slotmakesubindex = 2;
                    tm.makeplaymission();
                    break;
                // Places the goal marker and jumps to substep 12. This uses startspot's stored
                // coordinates, so the start must have been set at substep 1.
                case 5://도착지점 위치 정하기
                    goalmarking(mapPoint);
                    Log.e("슬롯","다음 지도 터치3");
                    tm.slotmakesubindex = 12;
                    tm.makeplaymission();
                    break;
            }
        }


    }

    @Override
    public void onMapViewDragStarted(MapView mapView, MapPoint mapPoint) {
        MapPoint.GeoCoordinate mapPointGeo = mapPoint.getMapPointGeoCoord();
    }

    @Override
    public void onMapViewDragEnded(MapView mapView, MapPoint mapPoint) {
        MapPoint.GeoCoordinate mapPointGeo = mapPoint.getMapPointGeoCoord();
    }

    @Override
    public void onMapViewMoveFinished(MapView mapView, MapPoint mapPoint) {
        MapPoint.GeoCoordinate mapPointGeo = mapPoint.getMapPointGeoCoord();
    }

    @Override//다음 마커 인터페이스 구현부
    @Deprecated
    public void onCalloutBalloonOfPOIItemTouched(MapView mapView, MapPOIItem mapPOIItem) {

    }

    @Override
    public void onDraggablePOIItemMoved(MapView mapView, MapPOIItem mapPOIItem, MapPoint mapPoint) {

    }

    @Override
    public void onPOIItemSelected(MapView mapView, MapPOIItem mapPOIItem) {
        // Deletion works only on the mission tab while add_dell is 2; otherwise, selecting a
        // marker does nothing.
        if(tm.mainbottommenu == 3 && tm.add_dell == 2){//삭제할 경우
            Main_bottom4 m4 = (Main_bottom4) tm.mainpagerAdapter.getItem(3);
            // The tag is the mission number given when the marker was added, and it finds the
            // matching list index.
            int markid = mapPOIItem.getTag();
            int markercount = m4.missionMarker2.size();
            // Searches by tag because list positions follow the order of adding. For example, tags
            // [0, 2, 1] mean tag 1 sits at index 2.
            for(int i =0; i<markercount;i++){
                if(m4.missionMarker2.get(i).getTag() == markid){//ID가 같을경우
                    mapView.removePOIItem(mapPOIItem);//지도에서 마커를 제거
                    // Removes the same index from all three lists to keep them aligned. The break
                    // is needed because the lists have shrunk and markercount is now stale.
                    m4.missionMarker2.remove(i);//마커를 제거
                    m4.missionlist.remove(i);//임무를 제거
                    m4.inputcheck.remove(i);
                    break;
                }
            }
            //임무를 삭제할때 리스트갱신
            if(m4.makeroomindex ==2){
                // The list is rebuilt only while makeroomindex is 2, the same condition used when
                // adding.
                m4.settingmissionlist();//임무 내용갱신
            }
            return;
        }

    }

    @Override
    public void onCalloutBalloonOfPOIItemTouched(MapView mapView, MapPOIItem mapPOIItem, MapPOIItem.CalloutBalloonButtonType calloutBalloonButtonType) {
        //임무 제작중 임무추가상태에서 임무 선택구간
        if(tm.mainbottommenu == 3){//임무 슬롯바에 있을경우
            //임무수정 페이지를 나타나게하고 슬롯화면을 가린다.
            Main_bottom4 m4 = (Main_bottom4) tm.mainpagerAdapter.getItem(3);
            // savepage() runs before changemission(), which receives the marker tag and its
            // latitude and longitude as decimal strings.
            m4.savepage();
            m4.changemission(mapPOIItem.getTag(),""+mapPOIItem.getMapPoint().getMapPointGeoCoord().latitude,""+mapPOIItem.getMapPoint().getMapPointGeoCoord().longitude);

            //서랍 지도 창을 닫는다.
            tm.drawermapLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            // The drawer is unlocked only long enough to close it, then locked closed, so a swipe
            // cannot reopen it until something unlocks it.
            tm.drawermapLayout.closeDrawer(Gravity.RIGHT);
            tm.drawermapLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    //다음지도 함수

    //사용자의 위치를 확인한다.
    public void myspot(double lat,double lon){
        // Clears every marker, including mission markers, before centering on the user's position.
        daummap.removeAllPOIItems();
        int zoomlevel = 0;
        daummap.setZoomLevel(zoomlevel,true);
        daummap.setMapCenterPoint(MapPoint.mapPointWithGeoCoord(lat,lon),true);
    }

    //플레이보물 있는곳 으로 간다.
    public void playspot(double lat,double lon,String treasurename){
        // Replaces every marker with a single treasure marker.
        daummap.removeAllPOIItems();
        MapPOIItem playmarker = new MapPOIItem();
        playmarker.setItemName(treasurename);
        playmarker.setMapPoint(MapPoint.mapPointWithGeoCoord(lat, lon));
        playmarker.setMarkerType(MapPOIItem.MarkerType.CustomImage);
        playmarker.setCustomImageResourceId(R.drawable.listposition2);
        playmarker.setCustomImageAutoscale(false);
        // The anchor (0.5, 1.0) puts the bottom center of the image on the coordinate, so the pin
        // tip marks the spot.
        playmarker.setCustomImageAnchor(0.5f, 1.0f);
        daummap.addPOIItem(playmarker);
        //보물위치 중앙으로 이동
        int zoomlevel = 0;
        daummap.setZoomLevel(zoomlevel,true);
        daummap.setMapCenterPoint(MapPoint.mapPointWithGeoCoord(lat,lon),true);
    }

    //정해진 위치에 좌표를 맞춰준다.
    public void gospot(double lat,double lon){
        // Unlike myspot and playspot, this keeps existing markers and only moves the camera.
        int zoomlevel = 0;
        daummap.setZoomLevel(zoomlevel,true);
        daummap.setMapCenterPoint(MapPoint.mapPointWithGeoCoord(lat,lon),true);

    }

    public void startmarking(MapPoint mappoint){
        Log.e("슬롯","시작지점 위치를 잡는다.");
        // Clearing first leaves the new start marker as the only item on the map.
        daummap.removeAllPOIItems();
        startmarker = new MapPOIItem();
        startmarker.setItemName(getString(R.string.main_slotmake_startspot));
        startmarker.setMapPoint(mappoint);
        startmarker.setMarkerType(MapPOIItem.MarkerType.CustomImage);
        startmarker.setCustomImageAutoscale(false);
        startmarker.setCustomImageAnchor(0.5f, 1.0f);
        // Type 0 uses the user's own icon file, and type 1 uses a bundled drawable id. Any other
        // type sets no custom image.
        switch (tm.startspot.getMarkertype()){
            //자신의 아이콘 가져오는 부분
            case 0://자신의 아이콘 사용할 경우
                Bitmap bitmap = null;
                File sdcard = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                String foldername = "tourplay";
                String filename = "Tourplay_myicon";
                String string_path = sdcard.getPath()+File.separator+foldername;
                File myicon = new File(string_path,filename);
                // BitmapFactory.decodeFile returns null if the file is missing or cannot be
                // decoded.
                bitmap = BitmapFactory.decodeFile(myicon.getPath());
                startmarker.setCustomImageBitmap(bitmap);
                break;
            //기본 아이콘 가져오는 부분
            case 1:
                startmarker.setCustomImageResourceId(tm.startspot.getResorceid());
                break;
        }
        daummap.addPOIItem(startmarker);
        //보물위치 중앙으로 이동
        daummap.setZoomLevel(0,true);
        daummap.setMapCenterPoint(mappoint,true);
        //보물 좌표 설정
        tm.startspot.setGps1(mappoint.getMapPointGeoCoord().latitude);
        tm.startspot.setGps2(mappoint.getMapPointGeoCoord().longitude);
    }

    public void goalmarking(MapPoint mappoint){
        Log.e("슬롯","시작지점 위치를 잡는다.");
        // Clearing removes the old start marker too, so it is rebuilt below from startspot's saved
        // coordinates rather than from the tap.
        daummap.removeAllPOIItems();
        startmarker = new MapPOIItem();
        startmarker.setItemName(getString(R.string.main_slotmake_startspot));
        startmarker.setMapPoint(MapPoint.mapPointWithGeoCoord(tm.startspot.getGps1(),tm.startspot.getGps2()));
        startmarker.setMarkerType(MapPOIItem.MarkerType.CustomImage);
        startmarker.setCustomImageAutoscale(false);
        startmarker.setCustomImageAnchor(0.5f, 1.0f);
        switch (tm.startspot.getMarkertype()){
            //자신의 아이콘 가져오는 부분
            case 0://자신의 아이콘 사용할 경우
                Bitmap bitmap = null;
                File sdcard = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                String foldername = "tourplay";
                String filename = "Tourplay_myicon";
                String string_path = sdcard.getPath()+File.separator+foldername;
                File myicon = new File(string_path,filename);
                bitmap = BitmapFactory.decodeFile(myicon.getPath());
                startmarker.setCustomImageBitmap(bitmap);
                break;
            //기본 아이콘 가져오는 부분
            case 1:
                startmarker.setCustomImageResourceId(tm.startspot.getResorceid());
                break;
        }
        daummap.addPOIItem(startmarker);

        // The goal marker goes at the tapped point. Its image choice follows goalspot's marker
        // type, the same way the start marker follows startspot's.
        goalmarker = new MapPOIItem();
        goalmarker.setItemName(getString(R.string.main_slotmake_goalspot));
        goalmarker.setMapPoint(mappoint);
        goalmarker.setMarkerType(MapPOIItem.MarkerType.CustomImage);
        goalmarker.setCustomImageAutoscale(false);
        goalmarker.setCustomImageAnchor(0.5f, 1.0f);
        switch (tm.goalspot.getMarkertype()){
            //자신의 아이콘 가져오는 부분
            case 0://자신의 아이콘 사용할 경우
                Bitmap bitmap = null;
                File sdcard = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                String foldername = "tourplay";
                String filename = "Tourplay_myicon";
                String string_path = sdcard.getPath()+File.separator+foldername;
                File myicon = new File(string_path,filename);
                bitmap = BitmapFactory.decodeFile(myicon.getPath());
                goalmarker.setCustomImageBitmap(bitmap);
                break;
            //기본 아이콘 가져오는 부분
            case 1:
                goalmarker.setCustomImageResourceId(tm.goalspot.getResorceid());
                break;
        }
        // The map ends up with exactly the start and goal markers, centered on the goal.
        daummap.addPOIItem(goalmarker);
        //보물위치 중앙으로 이동
        int zoomlevel = 0;
        daummap.setZoomLevel(zoomlevel,true);
        daummap.setMapCenterPoint(mappoint,true);
        //보물 좌표 설정
        tm.goalspot.setGps1(mappoint.getMapPointGeoCoord().latitude);
        tm.goalspot.setGps2(mappoint.getMapPointGeoCoord().longitude);
    }


}
