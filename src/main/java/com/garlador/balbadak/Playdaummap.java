/*
 * Shows the tour's mission map inside the hosting Tourplay_play activity and turns map events into
 * mission progress. onCreateView builds a MapView and registers this fragment as its map, marker
 * and location listener. Once the map reports that it is initialised, the activity is sent
 * initmarker, and it then drives allspotset, allmissionspot, setplayspot and the other placement
 * methods. Location updates and marker taps measure straight-line distance in metres with
 * Location.distanceBetween and compare it with 70 m to score a mission, open a dialog or change
 * page. Mission state is shared with the activity through tm, whose missionTypeIndex,
 * missionNumber and marker lists steer most branches.
 */
package com.garlador.balbadak;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.model.LatLng;

import java.io.File;
import java.util.ArrayList;

import net.daum.mf.map.api.CalloutBalloonAdapter;
import net.daum.mf.map.api.MapCircle;
import net.daum.mf.map.api.MapPOIItem;
import net.daum.mf.map.api.MapPoint;
import net.daum.mf.map.api.MapView;

public class Playdaummap extends Fragment implements MapView.MapViewEventListener,
        MapView.POIItemEventListener, MapView.CurrentLocationEventListener{

    /**
     * Hosting activity, cast in onAttach. Every callback below reads and writes mission state
     * through it, so it has to be set before onCreateView builds the MapView on it.
     */
    Tourplay_play tm;
    View rootView;
    MapView daummap;
    RelativeLayout mapcontainer;
    /**
     * One marker per entry of tm.missionPoints, built by allspotset with the entry's index as its
     * tag. setplayspot, spoting and the balloon handler rely on index i meaning mission i.
     */
    ArrayList<MapPOIItem> allspot = new ArrayList<MapPOIItem>();
    /**
     * Markers for the current mission, rebuilt by setplayspot in its "3" and "4" case groups;
     * gowarp re-adds them to the map.
     */
    ArrayList<MapPOIItem>missionspot = new ArrayList<MapPOIItem>();
    /**
     * Stays true until the first location fix, so the map is centred on the user exactly once.
     */
    boolean myposion = true;
    /**
     * 0 before attach, 1 after onAttach, 2 once the map has initialised. Message initmarker is therefore
     * sent at most once per fragment instance.
     */
    int ready = 0;
    /**
     * Last reported position. It is null until the first location update, and while it is null the
     * marker and balloon handlers only show the start_wait dialog.
     */
    MapPoint imhere;
    /**
     * Set by the "2" case group of setplayspot; its centre is the reference point for the
     * missionTypeIndex 2 distance checks.
     */
    MapCircle circle ;
    /**
     * Target marker built by the "6" case group of setplayspot and moved later by ingplayspot.
     */
    MapPOIItem mission6marker;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        tm = (Tourplay_play)getActivity();
        ready = 1;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.playmap1, container, false);
        mapcontainer = (RelativeLayout) rootView.findViewById(R.id.maing);
        mapcontainer.removeAllViews();
        // The MapView is built on the activity, which is why tm must already be set by onAttach.
        daummap = new MapView(tm);


        daummap.setDefaultCurrentLocationMarker();
        daummap.setShowCurrentLocationMarker(true);
        daummap.setCurrentLocationRadius(15); // meter
        daummap.setCurrentLocationRadiusFillColor(Color.argb(100, 255, 0, 0));
        // This tracking mode draws the position without moving the map, so onCurrentLocationUpdate
        // centres the map itself on the first fix.
        daummap.setCurrentLocationTrackingMode(MapView.CurrentLocationTrackingMode.TrackingModeOnWithoutHeadingWithoutMapMoving);

        // Every callout balloon on this map comes from the adapter below.
        daummap.setCalloutBalloonAdapter(new CustomCalloutBalloonAdapter());
        mapcontainer.addView(daummap);


        // Registering this fragment for all three listener types routes initialisation, taps,
        // marker selection and location fixes to the methods below.
        daummap.setMapViewEventListener(this);
        daummap.setPOIItemEventListener(this);
        daummap.setCurrentLocationEventListener(this);

        return rootView;
    }
    @Override
    public void onResume() {
        super.onResume();
        Log.e("워프","다음지도 onResume");
    }
    @Override
    public void onStop() {
        super.onStop();
        Log.e("워프","다음지도 onStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }
    // MapView Event Listner
    @Override
    public void onMapViewInitialized(MapView mapView) {
        // Re-initialising the map must not send message initmarker to the activity a second time.
        if(ready<2){
            ready=2;
            tm.datloadingacall.sendEmptyMessage(Tourplay_play.initmarker);
        }
    }

    @Override
    public void onMapViewCenterPointMoved(MapView mapView, MapPoint mapPoint) {
        MapPoint.GeoCoordinate mapPointGeo = mapPoint.getMapPointGeoCoord();
    }

    @Override
    public void onMapViewZoomLevelChanged(MapView mapView, int zoomLevel) {

    }

    @Override
    public void onMapViewSingleTapped(MapView mapView, MapPoint mapPoint) {

    }

    @Override
    public void onMapViewDoubleTapped(MapView mapView, MapPoint mapPoint) {
        MapPoint.GeoCoordinate mapPointGeo = mapPoint.getMapPointGeoCoord();
    }

    @Override
    public void onMapViewLongPressed(MapView mapView, MapPoint mapPoint) {
        // For missionTypeIndex 2 a long press succeeds when the pressed point lies more than 70 m
        // from the centre of circle. For example, a press 85 m away sets correctAnswer to 1 and
        // calls setChaseresult, while a press 40 m away only logs the distance.
        float distance[] = new float[1];
        if(tm.missionTypeIndex==2){
            double latitude = mapPoint.getMapPointGeoCoord().latitude;
            double longitude = mapPoint.getMapPointGeoCoord().longitude;
            double latitude2 = circle.getCenter().getMapPointGeoCoord().latitude;
            double longitude2 = circle.getCenter().getMapPointGeoCoord().longitude;
            try {
                Location.distanceBetween( latitude,longitude,latitude2,longitude2, distance);
            }catch (Exception error){
                // The fallback of 100 m is above 70, so a failed distance calculation is scored
                // like a point outside the circle.
                distance[0]=100;
            }
            if(distance[0]>70){
                tm.correctAnswer = 1;
                tm.p3.setChaseresult();
            }else{
                Log.e("탈출","미션 실패 distance[0] = "+distance[0]);
            }

        }
    }

    @Override
    public void onMapViewDragStarted(MapView mapView, MapPoint mapPoint) {
        mapPoint.getMapPointGeoCoord();
    }

    @Override
    public void onMapViewDragEnded(MapView mapView, MapPoint mapPoint) {
        mapPoint.getMapPointGeoCoord();
    }

    @Override
    public void onMapViewMoveFinished(MapView mapView, MapPoint mapPoint) {
        mapPoint.getMapPointGeoCoord();
    }



    //MapView.CurrentLocationEventListener Event Listner

    @Override
    public void onCurrentLocationUpdate(MapView mapView, MapPoint currentLocation, float v) {
        // Kept for the marker handlers, gomyposion and ingplayspot, which all measure from this
        // point.
        imhere = currentLocation;
        // Clearing the flag before centring means later fixes leave the map where the user has
        // moved it.
        if(myposion){
            myposion = false;
            gospot(currentLocation.getMapPointGeoCoord().latitude, currentLocation.getMapPointGeoCoord().longitude);
        }
        // The same rule as the long press: once the user is more than 70 m from the circle centre
        // the mission is scored; a failed calculation also counts as outside.
        if(tm.missionTypeIndex==2){
            float distance[] = new float[1];
            double latitude = imhere.getMapPointGeoCoord().latitude;
            double longitude = imhere.getMapPointGeoCoord().longitude;
            double latitude2 = circle.getCenter().getMapPointGeoCoord().latitude;
            double longitude2 = circle.getCenter().getMapPointGeoCoord().longitude;
            try {
                Location.distanceBetween( latitude,longitude,latitude2,longitude2, distance);
            }catch (Exception error){
                distance[0]=100;
            }
            if(distance[0]>70){
                tm.correctAnswer = 1;
                tm.p3.setChaseresult();
            }
        }
        // Mirrors the position as a LatLng on tm.dmapwarp on every fix, whatever the mission type.
        tm.dmapwarp.imhere = new LatLng(imhere.getMapPointGeoCoord().latitude,imhere.getMapPointGeoCoord().longitude);
        // The other map is refreshed only for missionTypeIndex 4 and only while the pager shows
        // page 1.
        if(tm.missionTypeIndex==4&&tm.mappager.getCurrentItem()==1){
            tm.dmapwarp.currentlocation();
        }

}

    @Override
    public void onCurrentLocationDeviceHeadingUpdate(MapView mapView, float v) {

    }

    @Override
    public void onCurrentLocationUpdateFailed(MapView mapView) {

    }

    @Override
    public void onCurrentLocationUpdateCancelled(MapView mapView) {

    }



    //MapView.CurrentLocationEventListener Event Listner end





    // MapView POIItem Event Listner
    @Override
    public void onPOIItemSelected(MapView mapView, MapPOIItem mapPOIItem) {
        // A marker tap is scored only when the user is within 70 m of it; a failed distance
        // calculation falls back to 100 m and is treated as too far.
        if(imhere!=null){
            float distance[] = new float[1];
            double latitude = imhere.getMapPointGeoCoord().latitude;
            double longitude = imhere.getMapPointGeoCoord().longitude;
            double latitude2 = mapPOIItem.getMapPoint().getMapPointGeoCoord().latitude;
            double longitude2 = mapPOIItem.getMapPoint().getMapPointGeoCoord().longitude;
            try {
                Location.distanceBetween( latitude,longitude,latitude2,longitude2, distance);
            }catch (Exception error){
                distance[0]=100;
            }
            // Types 3 and 6 score the mission directly; mission types not listed here do nothing
            // even when the user is close.
            switch (tm.missionTypeIndex){case 3:if (distance[0] <= 70) {
                tm.correctAnswer = 1;
                tm.p3.setChaseresult();
            } else {
                tm.viewCustomDialog(0, getString(R.string.start_distance), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 1);
            }

            break;case 4:
                if(distance[0]<=70){
                    // When iswarp is already 2, a nearby tap neither calls setwarp nor switches
                    // the map again.
                    if(tm.iswarp!=2){
                        tm.setwarp();
                        tm.changemap(1);
                    }
                }else{
                    tm.viewCustomDialog(0, getString(R.string.start_distance), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 1);
                }
                break;case 6:
                if(distance[0]<=70){
                    // timeing is cleared before the score is recorded.
                    tm.timeing = false;
                    tm.correctAnswer = 1;
                    tm.p3.setChaseresult();
                }else{
                    tm.viewCustomDialog(0, getString(R.string.start_distance), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 1);
                }
                break;}
        }else{
            tm.viewCustomDialog(0,getString(R.string.start_wait), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 1);
        }
    }

    @Override
    public void onCalloutBalloonOfPOIItemTouched(MapView mapView, MapPOIItem mapPOIItem) {

    }

    @Override
    public void onCalloutBalloonOfPOIItemTouched(MapView mapView, MapPOIItem mapPOIItem, MapPOIItem.CalloutBalloonButtonType calloutBalloonButtonType) {
        // Opens a mission from its balloon, using the same 70 m rule and the same 100 m fallback
        // as a marker tap.
        if(imhere!=null){
            float distance[] = new float[1];
            double latitude = imhere.getMapPointGeoCoord().latitude;
            double longitude = imhere.getMapPointGeoCoord().longitude;
            double latitude2 = mapPOIItem.getMapPoint().getMapPointGeoCoord().latitude;
            double longitude2 = mapPOIItem.getMapPoint().getMapPointGeoCoord().longitude;
            try {
                Location.distanceBetween( latitude,longitude,latitude2,longitude2, distance);
            }catch (Exception error){
                distance[0]=100;
            }
            // Within range but with missionTypeIndex other than 0 the touch does nothing; out of
            // range always shows the start_distance2 dialog.
            if(distance[0]<=70){
                if(tm.missionTypeIndex == 0){
                    // The tag is the list index that allspotset gave the marker, so it selects the
                    // matching mission.
                    tm.missionNumber = mapPOIItem.getTag();
                    tm.pageIndex = Tourplay_play.play_mission;
                    tm.changePage();
                }
            }else{
                tm.viewCustomDialog(0,getString(R.string.start_distance2), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 1);
            }
        }else{
            tm.viewCustomDialog(0,getString(R.string.start_wait), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 1);
        }

    }

    @Override
    public void onDraggablePOIItemMoved(MapView mapView, MapPOIItem mapPOIItem, MapPoint mapPoint) {

    }
    // MapView POIItem Event Listner end



    public void myspot(double lat, double lng){

        // Clears every marker and circle, then centres at zoom level 0 without adding a marker.
        daummap.removeAllPOIItems();
        daummap.removeAllCircles();
        daummap.setZoomLevel(0, true);
        daummap.setMapCenterPoint(MapPoint.mapPointWithGeoCoord(lat, lng), true); // 좌표 기준 가운데
    }
    public void playspot(double lat, double lng, String name){
        // Replaces everything on the map with a single named marker; the anchor (0.5, 1.0) puts
        // the bottom centre of the image on the coordinate.
        daummap.removeAllPOIItems();
        daummap.removeAllCircles();
        MapPOIItem missionmarker = new MapPOIItem();
        missionmarker.setItemName(name);
        missionmarker.setMapPoint(MapPoint.mapPointWithGeoCoord(lat, lng));
        missionmarker.setMarkerType(MapPOIItem.MarkerType.CustomImage);
        missionmarker.setCustomImageResourceId(R.drawable.listposition2);
        missionmarker.setCustomImageAutoscale(false);
        missionmarker.setCustomImageAnchor(0.5f, 1.0f);
        daummap.addPOIItem(missionmarker);
        daummap.setZoomLevel(0, true);
        daummap.setMapCenterPoint(MapPoint.mapPointWithGeoCoord(lat, lng), true); // 좌표 기준 가운데
    }
    public void gospot(double lat, double lng){

        // Only moves and zooms the map; markers and circles stay as they are.
        daummap.setZoomLevel(0, true);
        daummap.setMapCenterPoint(MapPoint.mapPointWithGeoCoord(lat, lng), true); // 좌표 기준 가운데
    }
    public void gomyposion(){
        // Does nothing until the first location fix has set imhere.
        if(imhere!=null){
            gospot(imhere.getMapPointGeoCoord().latitude, imhere.getMapPointGeoCoord().longitude);
        }

    }

    public void allspotset(){
        // Rebuilds allspot from tm.missionPoints without adding anything to the map;
        // allmissionspot or spoting must be called to show the markers.
        Resources rs=getResources();
        if(allspot.size()>0){
            allspot.clear();
        }
        DisplayMetrics dm = rs.getDisplayMetrics();
        final String ROOT_DIR = tm.saveFolder;
        Bitmap bitmap = null;
        for(int i = 0; i <tm.missionPoints.size();i++){
            int issuccess = 0;
            MapPOIItem missionmarker = new MapPOIItem();
            missionmarker.setItemName("Mission"+(i+1)+" \nSTART!!");
            missionmarker.setTag(i);
            // GPS1 and GPS2 are text and are parsed as latitude and longitude, so a value that is
            // not a number stops the build with a NumberFormatException.
            missionmarker.setMapPoint(MapPoint.mapPointWithGeoCoord(Double.parseDouble(tm.missionPoints.get(i).getGPS1()), Double.parseDouble(tm.missionPoints.get(i).getGPS2())));
            int resID=0;
            // The marker image name is first looked up as a bundled drawable: "flag.png" becomes
            // "@drawable/mflag", which is searched for in this package.
            if(!tm.marker1.get(i).equals("")){
                String imgname = tm.marker1.get(i);
                String creatname ="@drawable/m"+imgname.substring(0,imgname.indexOf("."));
                resID = getResources().getIdentifier(creatname, "drawable",
                        "com.garlador.balbadak");
                // Only when no drawable matches is the same file name read from tm.saveFolder.
                if(resID<=0){
                    File idfFile = new File(ROOT_DIR);
                    String adpath = idfFile.getPath() + File.separator;
                    bitmap = BitmapFactory.decodeFile(adpath+tm.marker1.get(i));
                    if(bitmap!=null) {
                        // The file image is scaled by screen density: a 40x50 image at density 2.0
                        // becomes 80x100 pixels.
                        bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * dm.density), Math.round(bitmap.getHeight() * dm.density), true);
                        issuccess=1;
                    }
                }
            }

            // Priority is a decoded file image, then a bundled drawable, then a blue pin that
            // turns red when selected. issuccess is reset on every pass, so a bitmap left over
            // from an earlier mission is never reused.
            if(issuccess==1){
                missionmarker.setMarkerType(MapPOIItem.MarkerType.CustomImage);
                missionmarker.setCustomImageBitmap(bitmap);
                missionmarker.setCustomImageAutoscale(false);
                missionmarker.setCustomImageAnchor(0.5f, 1.0f);
            }else if(resID>0){

                missionmarker.setMarkerType(MapPOIItem.MarkerType.CustomImage);
                missionmarker.setCustomImageResourceId(resID);
                missionmarker.setCustomImageAutoscale(false);
                missionmarker.setCustomImageAnchor(0.5f, 1.0f);
            }else{
                missionmarker.setMarkerType(MapPOIItem.MarkerType.BluePin);
                missionmarker.setSelectedMarkerType(MapPOIItem.MarkerType.RedPin);
            }

            allspot.add(missionmarker);
        }

    }

    public void allmissionspot(){
        // Replaces whatever is on the map with the full set of mission markers.
        daummap.removeAllPOIItems();
        daummap.removeAllCircles();
        for(int i = 0;i<allspot.size();i++){
            daummap.addPOIItem(allspot.get(i));
        }


    }


    public void spoting(int num){

        // The highlight is written onto the stored marker, so it stays until allspotset rebuilds
        // the list.
        allspot.get(num).setMarkerType(MapPOIItem.MarkerType.CustomImage);
        allspot.get(num).setCustomImageResourceId(R.drawable.listposition2);
        allspot.get(num).setCustomImageAutoscale(false);
        allspot.get(num).setCustomImageAnchor(0.5f, 1.0f);
        daummap.removeAllPOIItems();
        daummap.removeAllCircles();
        for(int i = 0;i<allspot.size();i++){
            daummap.addPOIItem(allspot.get(i));
        }

    }



    public void setplayspot(){
        // The mission's type code chooses which overlay to draw; codes outside the four groups
        // below leave the map and its markers untouched.
        String value=tm.missionType.get(tm.missionNumber);
        Bitmap bitmap = null;
        // missionspot is emptied on every call, so its contents always belong to the latest
        // mission.
        if(missionspot.size()>0){
            missionspot.clear();
        }
        // Each group first clears every marker and circle, so one mission's overlay never sits on
        // top of another's.
        switch (value){case "2":case "140":case "240":case "340":case "440":case "540":case "640":case "740":case "840":
            daummap.removeAllPOIItems();
            daummap.removeAllCircles();
            // A 70 m circle centred on the current mission's marker; the missionTypeIndex 2 checks
            // measure from its centre.
            circle = new MapCircle(
                    allspot.get(tm.missionNumber).getMapPoint(), // center
                    70, // radius
                    Color.argb(128, 255, 0, 0), // strokeColor
                    Color.argb(50, 255, 0, 0) // fillColor
            );
            circle.setTag(2000);
            daummap.addCircle(circle);
            break;
            case "3":case "130":case "230":case "330":case "430":case "530":case "630":case "730":case "830":
                daummap.removeAllPOIItems();
                daummap.removeAllCircles();
                // The goal image is optional; with an empty marker2 entry the goal falls back to
                // the blue and red pins below.
                if(!tm.marker2.get(tm.missionNumber).equals("")){
                    Resources rs=getResources();
                    DisplayMetrics dm = rs.getDisplayMetrics();
                    File idfFile = new File(tm.saveFolder);
                    String adpath = idfFile.getPath() + File.separator;
                    bitmap = BitmapFactory.decodeFile(adpath+ tm.marker2.get(tm.missionNumber));
                    if(bitmap!=null){
                        bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * dm.density), Math.round(bitmap.getHeight() * dm.density), true);
                    }
                }
                MapPOIItem missionmarker = new MapPOIItem();
                missionmarker.setItemName(getString(R.string.start_goal));
                // Tags 3000, 4000 and 6000 tell these overlay markers apart from the mission
                // markers, whose tags are list indexes.
                missionmarker.setTag(3000);
                int spotnumbe;
                // A targetnumber of -1 means no goal has been picked yet. The pick is stored on
                // tm, so calling this method again shows the same goal.
                if(tm.targetnumber==-1){
                    // Picks any spot except the current mission, or the only spot there is.
                    do {
                        spotnumbe = tm.random.nextInt(allspot.size());
                    }while(spotnumbe==tm.missionNumber&&allspot.size()>1);
                    tm.targetnumber = spotnumbe;
                }else{
                    spotnumbe = tm.targetnumber;
                }
                missionmarker.setMapPoint(MapPoint.mapPointWithGeoCoord(allspot.get(spotnumbe).getMapPoint().getMapPointGeoCoord().latitude, allspot.get(spotnumbe).getMapPoint().getMapPointGeoCoord().longitude));
                if(!tm.marker2.get(tm.missionNumber).equals("")){
                    missionmarker.setMarkerType(MapPOIItem.MarkerType.CustomImage);
                    missionmarker.setCustomImageBitmap(bitmap);
                    missionmarker.setCustomImageAutoscale(false);
                    missionmarker.setCustomImageAnchor(0.5f, 1.0f);
                }else{
                    missionmarker.setMarkerType(MapPOIItem.MarkerType.BluePin);
                    missionmarker.setSelectedMarkerType(MapPOIItem.MarkerType.RedPin);
                }

                missionspot.add(missionmarker);
                daummap.addPOIItem(missionmarker);
                break;
            case "4":case "150":case "250":case "350":case "450":case "550":case "650":case "750":case "850":
                daummap.removeAllPOIItems();
                daummap.removeAllCircles();
                if(!tm.marker2.get(tm.missionNumber).equals("")){
                    Resources rs=getResources();
                    DisplayMetrics dm = rs.getDisplayMetrics();
                    // This group reads its image from a "balbadak" subfolder of saveFolder,
                    // whereas the other groups read from saveFolder itself.
                    File idfFile = new File(tm.saveFolder, "balbadak");
                    String adpath = idfFile.getPath() + File.separator;
                    Bitmap bitmap1 = BitmapFactory.decodeFile(adpath + tm.marker2.get(tm.missionNumber));
                    if(bitmap1!=null){
                        Bitmap.createScaledBitmap(bitmap1, Math.round(bitmap1.getWidth() * dm.density), Math.round(bitmap1.getHeight() * dm.density), true);
                    }
                }
                MapPOIItem mission4marker = new MapPOIItem();
                mission4marker.setItemName(getString(R.string.start_warp));
                mission4marker.setTag(4000);
                // The warp marker sits on the mission spot itself; its (0.5, 0.5) anchor centres
                // the image on the point.
                mission4marker.setMapPoint(allspot.get(tm.missionNumber).getMapPoint());
                mission4marker.setMarkerType(MapPOIItem.MarkerType.CustomImage);
                mission4marker.setCustomImageResourceId(R.drawable.warp);
                mission4marker.setCustomImageAutoscale(false);
                mission4marker.setCustomImageAnchor(0.5f, 0.5f);
                missionspot.add(mission4marker);
                daummap.addPOIItem(mission4marker);
                break;
            case "6":case "170":case "270":case "370":case "470":case "570":case "670":case "770":case "870":
                daummap.removeAllPOIItems();
                daummap.removeAllCircles();
                if(!tm.marker2.get(tm.missionNumber).equals("")){
                    Resources rs=getResources();
                    DisplayMetrics dm = rs.getDisplayMetrics();
                    File idfFile = new File(tm.saveFolder);
                    String adpath = idfFile.getPath() + File.separator;
                    bitmap = BitmapFactory.decodeFile(adpath+ tm.marker2.get(tm.missionNumber));
                    if(bitmap!=null){
                        bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * dm.density), Math.round(bitmap.getHeight() * dm.density), true);
                    }
                }

                mission6marker = new MapPOIItem();
                mission6marker.setItemName(getString(R.string.start_target));
                mission6marker.setTag(6000);
                int spotnumbe2;
                // Unlike the "3" group, the target is picked anew on every call and is not stored,
                // so redrawing moves it.
                do {
                    spotnumbe2 = tm.random.nextInt(allspot.size());
                }while(spotnumbe2==tm.missionNumber&&allspot.size()>1);
                double latitude2 = allspot.get(spotnumbe2).getMapPoint().getMapPointGeoCoord().latitude;
                double longitude2 = allspot.get(spotnumbe2).getMapPoint().getMapPointGeoCoord().longitude;
                mission6marker.setMapPoint(MapPoint.mapPointWithGeoCoord(latitude2, longitude2));
                if(!tm.marker2.get(tm.missionNumber).equals("")){
                    mission6marker.setMarkerType(MapPOIItem.MarkerType.CustomImage);
                    mission6marker.setCustomImageBitmap(bitmap);
                    mission6marker.setCustomImageAutoscale(false);
                    mission6marker.setCustomImageAnchor(0.5f, 1.0f);
                }else{
                    mission6marker.setMarkerType(MapPOIItem.MarkerType.BluePin);
                    mission6marker.setSelectedMarkerType(MapPOIItem.MarkerType.RedPin);
                }

                daummap.addPOIItem(mission6marker);
                break;
        }

    }
    // Nudges the target marker a small step away from the current position
    public void ingplayspot(){
        // Requires both a location fix and a mission6marker from setplayspot.
        double latitude1 = imhere.getMapPointGeoCoord().latitude;
        double longitude1 = imhere.getMapPointGeoCoord().longitude;
        double latitude2 = mission6marker.getMapPoint().getMapPointGeoCoord().latitude;
        double longitude2 = mission6marker.getMapPoint().getMapPointGeoCoord().longitude;
        double finallatitude2;
        double finallongitude2;
        // Each coordinate moves 0.000005 degrees further from the user's. With the user at
        // latitude 37.5000 and the target at 37.5001, the new target latitude is 37.500105; a
        // target equal to the user's coordinate is moved in the positive direction.
        if(latitude2<latitude1){
            finallatitude2 = latitude2-0.000005;
        }else{
            finallatitude2 = latitude2+0.000005;
        }
        if(longitude2<longitude1){
            finallongitude2 = longitude2-0.000005;
        }else{
            finallongitude2 = longitude2+0.000005;
        }
        MapPoint mPoint = MapPoint.mapPointWithGeoCoord(finallatitude2, finallongitude2);

        mission6marker.setMapPoint(mPoint);

        mission6marker.setMapPoint(MapPoint.mapPointWithGeoCoord(finallatitude2, finallongitude2));
        // The marker is added again so the map draws it at its new point.
        daummap.addPOIItem(mission6marker);

    }

    public void gowarp(){
        // Adds every stored mission marker after the first one, then centres on the current
        // mission's second coordinate pair from the activity.
        for(int i = 1;i<missionspot.size();i++){
            daummap.addPOIItem(missionspot.get(i));
        }
        gospot(tm.missionLatitude2.get(tm.missionNumber), tm.missionLongitude2.get(tm.missionNumber));
    }

    /**
     * Supplies the callout view for every marker on the map.
     */
    class CustomCalloutBalloonAdapter implements CalloutBalloonAdapter {
        private final View mCalloutBalloon;

        public CustomCalloutBalloonAdapter() {
            // The balloon layout is inflated once, when the adapter is built in onCreateView.
            mCalloutBalloon = getActivity().getLayoutInflater().inflate(R.layout.map_balloon, null);
        }

        @Override
        public View getCalloutBalloon(MapPOIItem poiItem) {


            // The same view is returned for every marker, and nothing from poiItem is written into
            // it.
            return mCalloutBalloon;
        }

        @Override
        public View getPressedCalloutBalloon(MapPOIItem poiItem) {
            return null;
        }
    }
}
