/*
 * Shows a tutorial map screen built on the Daum MapView and drives two tutorial steps kept on the
 * host activity tm. In step 2 (newtutoindex == 2) a map tap drops the user's spot marker, tagged
 * 10, and may advance the tutorial. gomarker then re-places that marker, adds an arrow marker
 * tagged 100 below it and starts a background thread that removes and re-adds the arrow once per
 * second through daummap.post. In step 3 tapping the tag-10 marker clears ani, which stops the
 * blinking, and hands control back through tutorialinputmission. Markers and their bitmaps are
 * created lazily and reused across calls.
 */
package com.garlador.balbadak;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.io.File;

import net.daum.mf.map.api.MapPOIItem;
import net.daum.mf.map.api.MapPoint;
import net.daum.mf.map.api.MapView;

/**
 * The fragment receives map and marker events itself; both listeners are registered in
 * onCreateView.
 */
public class Maintutodaummap extends Fragment implements MapView.MapViewEventListener, MapView.POIItemEventListener {

    View rootView;

    MapView daummap;
    MapPOIItem mymarker;
    MapPOIItem amarker;

    RelativeLayout mapcontainer;

    Bitmap mymarkerimg = null;
    Bitmap amarkerimg = null;

    /**
     * ani gates the blink loop and each posted blink step; it is volatile so that a UI-thread
     * write in onPOIItemSelected or onDestroy is seen by the blink thread.
     */
    volatile boolean ani=false;
    int anicount=0;
    /**
     * Names the one blink thread allowed to keep looping; any thread that finds another thread
     * stored here leaves its loop.
     */
    volatile Thread blinkThread;

    Tourplay_Tuto tm;
    public void onAttach(Context con){
        super.onAttach(con);
        // The cast throws ClassCastException if the fragment is attached to any other activity;
        // every tutorial check later reads tm's newtutoindex and subindex.
        tm=(Tourplay_Tuto)getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.mainmap1, container, false);

        mapcontainer = (RelativeLayout) rootView.findViewById(R.id.maing);
        // Clearing the container first leaves the new MapView as its only child when the view is
        // created again.
        mapcontainer.removeAllViews();
        daummap=new MapView(tm);
        // The default location marker is set up and then hidden, so the map shows only the markers
        // this fragment adds.
        daummap.setDefaultCurrentLocationMarker();
        daummap.setShowCurrentLocationMarker(false);
        daummap.removeAllCircles();
        daummap.removeAllPOIItems();

        mapcontainer.addView(daummap);

        // These registrations route taps to onMapViewSingleTapped and marker selection to
        // onPOIItemSelected.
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
        // Clearing ani ends the blink loop at its next check, and any step still queued on the map
        // returns without touching the arrow.
        ani=false;
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

    }




    @Override
    public void onMapViewInitialized(MapView mapView) {

    }

    @Override
    public void onMapViewCenterPointMoved(MapView mapView, MapPoint mapPoint) {
        MapPoint.GeoCoordinate mapPointGeo = mapPoint.getMapPointGeoCoord();
    }

    @Override
    public void onMapViewZoomLevelChanged(MapView mapView, int zoomLevel) {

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
        Log.e("튜토", "지도 터치");
        // Map taps act only in tutorial step 2; in other steps they only log.
        if (tm.newtutoindex == 2){
            // The spot icon is read from the file Tourplay_myicon in the tourplay folder under the
            // public Pictures directory; decodeFile gives null if the file is missing or not an
            // image, and a null leaves the field empty, so the next tap tries again.
            if (mymarkerimg == null){
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                File imageFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "tourplay");
                String fn =imageFile.getPath()+ File.separator + "Tourplay_myicon";
                mymarkerimg = BitmapFactory.decodeFile(fn);
            }

            // The marker is built once and then only moved; tag 10 is what onPOIItemSelected
            // checks, and without a decoded icon it falls back to a blue pin that turns red when
            // selected.
            if (mymarker == null) {
                mymarker = new MapPOIItem();
                mymarker.setItemName(getString(R.string.main_new_tutospotpoint));
                mymarker.setTag(10);
                if (mymarkerimg !=null){
                    mymarker.setMarkerType(MapPOIItem.MarkerType.CustomImage);
                    mymarker.setCustomImageBitmap(mymarkerimg);
                } else {
                    mymarker.setMarkerType(MapPOIItem.MarkerType.BluePin);
                    mymarker.setSelectedMarkerType(MapPOIItem.MarkerType.RedPin);
                }
                mymarker.setCustomImageAutoscale(false); // hdpi, xhdpi 등 안드로이드 플랫폼의 스케일링 기능을 사용하지 않음.
                // Anchor (0.5, 1.0) puts the bottom centre of the image on the map point, so the
                // image's lower tip marks the spot.
                mymarker.setCustomImageAnchor(0.5f, 1.0f);
            }
            // Each tap moves the same marker to the tapped point and adds it to the map again.
            mymarker.setMapPoint(mapPoint);
            mapView.addPOIItem(mymarker);

            // Sub-step 5 advances to 6 only once, because subindex is then 6; later taps just move
            // the marker.
            if (tm.subindex == 5) {
                tm.subindex = 6;
                tm.tutorialplay();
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


    @Override
    public void onPOIItemSelected(MapView mapView, MapPOIItem poiItem) {
        // Selection acts only in tutorial step 3, and only for the spot marker tagged 10; the
        // arrow's tag 100 or any other tag does nothing.
        if (tm.newtutoindex == 3){
            Log.e("튜토", "태그 : "+poiItem.getTag());
            if ((int)poiItem.getTag() == 10) {
                // Stopping here leaves the arrow in whatever state the last blink step put it,
                // shown or removed.
                ani=false;
                anicount=0;
                tm.tutorialinputmission();
            }
        }
    }
    @Deprecated
    @Override
    public void onCalloutBalloonOfPOIItemTouched(MapView mapView, MapPOIItem mapPOIItem) {

    }
    @Override
    public void onCalloutBalloonOfPOIItemTouched(MapView mapView, MapPOIItem mapPOIItem, MapPOIItem.CalloutBalloonButtonType calloutBalloonButtonType) {

    }
    @Override
    public void onDraggablePOIItemMoved(MapView mapView, MapPOIItem mapPOIItem, MapPoint mapPoint) {

    }

    public void myspot(double lat,double lon){
        // Removes every marker, including the tutorial markers, whose fields still hold the
        // removed items; then it zooms to level 0 and centres on the point with animation.
        daummap.removeAllPOIItems();
        daummap.setZoomLevel(0, true);
        daummap.setMapCenterPoint(MapPoint.mapPointWithGeoCoord(lat, lon), true);

    }
    public void playspot(double lat, double lon,String name){
        // After clearing all markers, shows one marker titled name with the listposition2 image at
        // the point and centres there.
        daummap.removeAllPOIItems();
        MapPOIItem poi=new MapPOIItem();
        poi.setItemName(name);
        poi.setMapPoint(
                MapPoint.mapPointWithGeoCoord(
                        lat,lon));
        poi.setMarkerType(MapPOIItem.MarkerType.CustomImage);

        poi.setCustomImageResourceId(R.drawable.listposition2);
        poi.setCustomImageAutoscale(false); // hdpi, xhdpi 등 안드로이드 플랫폼의 스케일링 기능을 사용하지 않음.
        poi.setCustomImageAnchor(0.5f, 1.0f);
        daummap.addPOIItem(poi);
        daummap.setZoomLevel(0, true);
        daummap.setMapCenterPoint(MapPoint.mapPointWithGeoCoord(lat, lon), true);



    }
    public void gospot(double lat, double lon){
        // Only zooms and centres the map; markers are left as they are.
        daummap.setZoomLevel(0, true);
        daummap.setMapCenterPoint(MapPoint.mapPointWithGeoCoord(lat, lon), true);
    }
    /**
     * Places the spot marker at the point, adds a blinking arrow just below it, and centres the
     * map there. Each call sets ani and starts a blink thread that replaces the one before.
     */
    public void gomarker(final double lat, final double lon){
        // Setting ani lets the new loop run; selecting the spot marker in step 3 sets it back to
        // false.
        ani=true;
        anicount=0;

        // The icon is loaded the same way as in onMapViewSingleTapped, so a tap and this call
        // share one cached bitmap.
        if (mymarkerimg == null){
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            File imageFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "tourplay");
            String fn =imageFile.getPath()+ File.separator + "Tourplay_myicon";
            mymarkerimg = BitmapFactory.decodeFile(fn);
        }

        if (mymarker == null) {
            mymarker = new MapPOIItem();
            mymarker.setItemName(getString(R.string.main_new_tutospotpoint));
            mymarker.setTag(10);
            if (mymarkerimg !=null){
                mymarker.setMarkerType(MapPOIItem.MarkerType.CustomImage);
                mymarker.setCustomImageBitmap(mymarkerimg);
            } else {
                mymarker.setMarkerType(MapPOIItem.MarkerType.BluePin);
                mymarker.setSelectedMarkerType(MapPOIItem.MarkerType.RedPin);
            }
            mymarker.setCustomImageAutoscale(false); // hdpi, xhdpi 등 안드로이드 플랫폼의 스케일링 기능을 사용하지 않음.
            mymarker.setCustomImageAnchor(0.5f, 1.0f);
        }

        mymarker.setMapPoint(MapPoint.mapPointWithGeoCoord(lat,lon));
        daummap.addPOIItem(mymarker);

        // The arrow bitmap and its first marker are made only on the first call; the arrow4
        // drawable is halved in each dimension with filtering, so 96 by 64 pixels becomes 48 by
        // 32, and integer division turns an odd 97 into 48.
        if (amarkerimg == null){
            amarkerimg= BitmapFactory.decodeResource(getResources(), R.drawable.arrow4);
            amarkerimg = Bitmap.createScaledBitmap(amarkerimg, (int)(amarkerimg.getWidth() / 2), (int)(amarkerimg.getHeight() / 2), true);

            amarker = new MapPOIItem();
            amarker.setItemName(getString(R.string.main_new_tutospotpoint2));
            amarker.setTag(100);
            amarker.setMarkerType(MapPOIItem.MarkerType.CustomImage);
            amarker.setCustomImageBitmap(amarkerimg);
            amarker.setCustomImageAutoscale(false); // hdpi, xhdpi 등 안드로이드 플랫폼의 스케일링 기능을 사용하지 않음.
            amarker.setCustomImageAnchor(0.5f, 1.0f);
            // Subtracting 0.0003 degrees of latitude puts the arrow about 33 metres south of the
            // spot, which on a north-up map is just below it.
            amarker.setMapPoint(MapPoint.mapPointWithGeoCoord(lat-0.0003,lon));
            daummap.addPOIItem(amarker);
        }

        // blink the arrow marker once per second until the spot marker is tapped
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The loop runs while ani is set and this thread is still the one in blinkThread;
                // a later gomarker call replaces blinkThread, so an older thread leaves after its
                // current sleep.
                while (ani && blinkThread == Thread.currentThread()) {
                    anicount++;
                    // The count is copied into a final local so the posted step uses this step's
                    // value, not whatever anicount holds when the UI thread runs it.
                    final int count = anicount;
                    // Marker changes are posted to the map view so they run on the UI thread, not
                    // on this background thread.
                    daummap.post(new Runnable() {
                    @Override
                    public void run() {
                    // A step queued before ani was cleared returns here, so the arrow is not drawn
                    // again after the spot marker has been tapped.
                    if (!ani) return;
                    // Counts 1, 3, 5 remove the arrow and 2, 4, 6 rebuild it, so it is hidden for
                    // one second and shown for the next.
                    if (count%2==1){
                        Log.e("튜토", "지우기");
                        daummap.removePOIItem(amarker);
                    } else {
                        // Each time the arrow is shown, a fresh item with the same name, tag,
                        // image and position is built, and amarker then refers to it.
                        amarker = new MapPOIItem();
                        amarker.setItemName(getString(R.string.main_new_tutospotpoint2));
                        amarker.setTag(100);
                        amarker.setMarkerType(MapPOIItem.MarkerType.CustomImage);
                        amarker.setCustomImageBitmap(amarkerimg);
                        amarker.setCustomImageAutoscale(false); // hdpi, xhdpi 등 안드로이드 플랫폼의 스케일링 기능을 사용하지 않음.
                        amarker.setCustomImageAnchor(0.5f, 1.0f);
                        amarker.setMapPoint(MapPoint.mapPointWithGeoCoord(lat-0.0003,lon));
                        daummap.addPOIItem(amarker);
                        Log.e("튜토", "그리기");
                    }
                    }
                    });

                    try {
                        // The one-second sleep sets the blink rate; any exception during it is
                        // swallowed, and the loop then re-checks its condition.
                        Thread.sleep(1000);
                    }catch (Exception e){}
                }
            }
        });
        // Storing the thread before starting it makes the loop condition true on its first check
        // and false for any thread started earlier.
        blinkThread = thread;
        thread.start();

        // The map is zoomed and centred with animation after the markers are in place.
        daummap.setZoomLevel(0, true);
        daummap.setMapCenterPoint(MapPoint.mapPointWithGeoCoord(lat, lon), true);
    }



}
