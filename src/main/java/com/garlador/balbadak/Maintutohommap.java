/*
 * Offers the same tutorial map on a Google Maps MapView. In tutorial step 2 a map click places the
 * user's spot marker, tagged 10, and may advance the tutorial; in step 3 a click on that marker
 * stops the blinking arrow and hands control back to tm. The map arrives asynchronously in
 * onMapReady, so map stays null until then, and the fragment forwards its lifecycle calls to
 * mapView. gomarker places the spot and an arrow marker tagged 100 below it, then starts a
 * background thread that posts hide and show steps through handler once per second.
 */
package com.garlador.balbadak;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.File;

public class Maintutohommap extends Fragment implements OnMapReadyCallback, GoogleMap.OnMapClickListener, GoogleMap.OnMarkerClickListener,GoogleMap.OnInfoWindowClickListener{

    View rootView;
    MapView mapView;

    /**
     * myspot, playspot, gospot and gomarker all dereference map, so they need onMapReady to have
     * run.
     */
    public GoogleMap map = null;
    Marker mymarker;
    Marker amarker;

    Bitmap mymarkerimg = null;
    Bitmap amarkerimg = null;

    /**
     * ani and blinkThread are volatile because the blink thread reads them while main-thread
     * callbacks change them.
     */
    volatile boolean ani=false;
    int anicount=0;
    volatile Thread blinkThread;

    Handler handler;
    Tourplay_Tuto tm;
    public void onAttach(Context con){
        super.onAttach(con);
        tm=(Tourplay_Tuto)getActivity();
        // onAttach runs on the main thread, so this Handler binds to the main looper and runnables
        // posted from the blink thread run there.
        handler = new Handler();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.mainmap, container, false);

        mapView = (MapView) rootView.findViewById(R.id.maing);
        // A standalone MapView needs the fragment's lifecycle calls forwarded to it: onCreate
        // here, plus the other lifecycle calls below.
        mapView.onCreate(savedInstanceState);
        // getMapAsync calls onMapReady later with the map; nothing in onCreateView can use map
        // yet.
        mapView.getMapAsync(this);

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        mapView.onStart();
    }

    @Override
    public void onResume() {

        mapView.onResume();

        super.onResume();
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        mapView.onStop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        ani=false;
        // Clearing blinkThread as well as ani makes the loop condition false for any running blink
        // thread.
        blinkThread = null;
        super.onDestroy();
        mapView.onDestroy();

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Initialising the maps classes lets BitmapDescriptorFactory build icons in the click and
        // marker methods.
        MapsInitializer.initialize(getActivity());

        map = googleMap;

        // setMyLocationEnabled can throw SecurityException when location permission is missing;
        // since the call only turns the layer off, the exception is ignored.
        try {
            map.setMyLocationEnabled(false);
        } catch (SecurityException e) {
        }
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        map.getUiSettings().setZoomControlsEnabled(false);
        map.getUiSettings().setScrollGesturesEnabled(true);
        map.getUiSettings().setMyLocationButtonEnabled(false);
        map.setIndoorEnabled(false);
        map.getUiSettings().setIndoorLevelPickerEnabled(false);
        map.getUiSettings().setMapToolbarEnabled(false);
        // Rotation and tilt are off while scroll and zoom stay on, so the camera stays north-up
        // and flat and the arrow placed south of the spot appears below it.
        map.getUiSettings().setRotateGesturesEnabled(false);
        map.getUiSettings().setZoomGesturesEnabled(true);
        map.getUiSettings().setTiltGesturesEnabled(false);
        map.getUiSettings().setCompassEnabled(true);

        map.setOnMarkerClickListener(this);
        map.setOnMapClickListener(this);
        map.setOnInfoWindowClickListener(this);
    }


    @Override
    public void onMapClick(LatLng latLng) {
        // Map clicks act only in tutorial step 2.
        if (tm.newtutoindex == 2){
            Log.e("튜토", "지도 터치");
            if (mymarkerimg == null){
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                File imageFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "tourplay");
                String fn =imageFile.getPath()+ File.separator + "Tourplay_myicon";
                mymarkerimg = BitmapFactory.decodeFile(fn);
            }

            // The marker is added once with its title, position and icon, falling back to a blue
            // default pin when no icon was decoded; tag 10 goes on the returned Marker for
            // onMarkerClick.
            if (mymarker == null) {
                MarkerOptions marker = new MarkerOptions();
                marker.title(getString(R.string.main_new_tutospotpoint));
                marker.position(latLng);
                if (mymarkerimg != null){
                    marker.icon(BitmapDescriptorFactory.fromBitmap(mymarkerimg));
                } else {
                    marker.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE));
                }
                mymarker=map.addMarker(marker);
                mymarker.setTag(10);
            }

            // Later clicks move the existing marker instead of adding another.
            mymarker.setPosition(latLng);


            // Sub-step 5 advances to 6 only once; later clicks just move the marker.
            if (tm.subindex == 5) {
                tm.subindex = 6;
                tm.tutorialplay();
            }
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Marker clicks act only in tutorial step 3.
        if (tm.newtutoindex == 3){
            Log.e("튜토", "태그 : "+marker.getTag());
            // getTag returns an Object, so the cast unboxes the Integer given to setTag; 10 is the
            // spot marker, while the arrow's 100 does nothing.
            if ((int)marker.getTag() == 10) {
                ani=false;
                anicount=0;
                tm.tutorialinputmission();
            }
        }
        // Returning false keeps the map's default click behaviour, which centres on the marker and
        // opens its info window.
        return false;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }


    public void myspot(double lat,double lon){
        // clear removes every marker, but mymarker and amarker still refer to the removed markers.
        map.clear();
        LatLng latLng = new LatLng(lat,lon);
        // moveCamera jumps without animation to zoom 18 at the point.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18));

    }
    public void playspot(double lat, double lon,String name){
        // After clearing the map, adds one untitled marker with the listposition2 image and
        // centres on it at zoom 18.
        map.clear();
        LatLng latLng = new LatLng(lat,lon);
        map
                .addMarker(
                        new MarkerOptions().position(latLng)
                                .icon(BitmapDescriptorFactory
                                        .fromResource(R.drawable.listposition2)));

        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18));


    }
    public void gospot(double lat, double lon){
        LatLng latLng = new LatLng(lat,lon);
        // Only moves the camera; markers stay as they are.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18));
    }
    public void gomarker(final double lat, final double lon){
        // Setting ani lets the new loop run until a step-3 click on the spot marker clears it.
        ani=true;
        anicount=0;

        if (mymarkerimg == null){
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            File imageFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "tourplay");
            String fn =imageFile.getPath()+ File.separator + "Tourplay_myicon";
            mymarkerimg = BitmapFactory.decodeFile(fn);
        }

        if (mymarker == null) {
            MarkerOptions marker = new MarkerOptions();
            marker.title(getString(R.string.main_new_tutospotpoint));
            marker.position(new LatLng(lat,lon));
            if (mymarkerimg != null){
                marker.icon(BitmapDescriptorFactory.fromBitmap(mymarkerimg));
            } else {
                marker.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE));
            }
            mymarker=map.addMarker(marker);
            mymarker.setTag(10);
        }

        // Moves the marker on every call; on the first call it is already at this point.
        mymarker.setPosition(new LatLng(lat,lon));

        // The arrow is created once, from arrow4 halved in each dimension, so 96 by 64 pixels
        // becomes 48 by 32 and an odd 97 becomes 48.
        if (amarkerimg == null){
            amarkerimg= BitmapFactory.decodeResource(getResources(), R.drawable.arrow4);
            amarkerimg = Bitmap.createScaledBitmap(amarkerimg, (int)(amarkerimg.getWidth() / 2), (int)(amarkerimg.getHeight() / 2), true);

            MarkerOptions marker = new MarkerOptions();
            marker.title(getString(R.string.main_new_tutospotpoint2));
            // 0.0003 degrees of latitude is about 33 metres, placing the arrow just south of and
            // below the spot.
            marker.position(new LatLng(lat-0.0003,lon));
            marker.icon(BitmapDescriptorFactory.fromBitmap(amarkerimg));
            amarker =map.addMarker(marker);
            amarker.setTag(100);

        }

        // blink the arrow marker once per second on the main thread until the spot marker is tapped
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The loop runs while ani is set and this thread is still the one in blinkThread.
                while (ani && blinkThread == Thread.currentThread()) {
                    anicount++;
                    // Odd counts hide the arrow and even counts show it, so it blinks on a
                    // two-second cycle while the same Marker is kept.
                    if (anicount%2==1){
                        handler.post(new Runnable() {

                            @Override
                            public void run() {
                                Log.e("튜토", "지우기");
                                amarker.setVisible(false);
                            }
                        });

                    } else {
                        handler.post(new Runnable() {

                            @Override
                            public void run() {
                                Log.e("튜토", "그리기");
                                amarker.setVisible(true);

                            }
                        });
                    }

                    try {
                        // The one-second sleep sets the blink rate; an interrupt lands in the
                        // empty catch, and the loop re-checks its condition.
                        Thread.sleep(1000);
                    }catch (Exception e){}
                }
            }
        });
        // The previous thread is interrupted after blinkThread is replaced, so its sleep ends
        // early and it leaves on its next check instead of running alongside the new one.
        Thread old = blinkThread;
        blinkThread = thread;
        if (old != null) old.interrupt();
        // Storing the thread before starting it makes the loop condition true on its first check.
        thread.start();

        LatLng latLng = new LatLng(lat,lon);
        // The camera jumps to the spot at zoom 18 after the markers are placed.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18));
    }

}
