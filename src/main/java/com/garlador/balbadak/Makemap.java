/*
 * Hosts a MapView inside a Fragment, forwards each lifecycle callback to it, and hands the ready
 * GoogleMap to a MakeroomENActivity. setev must be called before the map is ready, because
 * onMapReady writes ea.map and registers ea as the marker and map click listener. goposition and
 * setmarker only record requests as flags, and onMapReady applies them by moving the camera or
 * calling ea.drawMarker. movemap acts at once and needs map to be set.
 */
package com.garlador.balbadak;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;

public class Makemap  extends Fragment implements OnMapReadyCallback {

    View rootView;
    public GoogleMap map;
    MapView mapView;
    MakeroomENActivity ea;
    boolean resetmarker=false;
    LatLng positionZone;
    boolean move=false;
    public void setev(MakeroomENActivity ea){

        this.ea=ea;

    }

    /**
     * Only stores the target; the camera is moved to it in onMapReady.
     */
    public void goposition(LatLng positionZone){
        this.move=true;
        this.positionZone=positionZone;
    }

    public void setmarker(){
        this.resetmarker=true;

    }

    /**
     * Uses zoom 18, the same level onMapReady uses; map stays null until onMapReady has run.
     */
    public void movemap(LatLng ss){
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(ss, 18));
    }


    @Override
    public void onCreate( Bundle savedInstanceState) {
        setHasOptionsMenu(true);

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {


        this.rootView = inflater.inflate(R.layout.mainmap, container, false);




        mapView = (MapView) rootView.findViewById(R.id.maing);
        // The MapView needs its own onCreate with the saved state before getMapAsync; onMapReady
        // is later called on this fragment.
        mapView.onCreate(savedInstanceState);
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
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // mapView is null if onCreateView never ran, so the state save is skipped for it.
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }
    @Override
    public void onDestroy() {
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

        MapsInitializer.initialize(getActivity());
        map=googleMap;



        // setMyLocationEnabled throws SecurityException without location permission; since the
        // call only disables the layer, the exception is ignored.
        try
        {
            map.setMyLocationEnabled(false);
        }
        catch (SecurityException ex)
        {
            // 위치 권한이 없으면 무시
        }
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
        // The animated zoom starts first; a pending goposition below replaces it with an immediate
        // jump to the target at the same zoom.
        map.animateCamera(CameraUpdateFactory.zoomTo(18));


        /////////////이벤트///////////


        ea.map=map;
        map.setOnMarkerClickListener(ea);
        map.setOnMapClickListener(ea);



        //맵 이동
        if(move){

            map.moveCamera(CameraUpdateFactory.newLatLngZoom(positionZone, 18));
        }



        // Markers requested before the map was ready are drawn now through the activity, which has
        // just been given the map.
        if(resetmarker){
            ea.drawMarker();
        }

    }



}
