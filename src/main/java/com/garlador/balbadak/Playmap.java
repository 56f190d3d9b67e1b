/*
 * Hosts a Google MapView in a framework Fragment and forwards the lifecycle to it. Once the map is
 * ready, it applies fixed UI settings and passes the map to the registered activity. The camera
 * first jumps to a fixed coordinate and animates to zoom 18, and a position stored earlier with
 * goposition replaces that centre. movemap recentres at zoom 16 and needs the map to exist.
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

/**
 * Map fragment of the play screens. setev must be called before the map is ready, because
 * onMapReady hands the map to that activity: EvengoActivity takes it directly, StartGroupActivity
 * and EvengoENActivity through their own onMapReady.
 */
public class Playmap extends Fragment implements OnMapReadyCallback{

    View rootView;
    MapView mapView;
    public GoogleMap map;

    boolean move = false;
    LatLng positionZone;
    EvengoActivity ea;
    OnMapReadyCallback host;

    /**
     * Java picks this overload when the argument's static type is EvengoActivity; onMapReady
     * prefers ea over host when both are set.
     */
    public void setev(EvengoActivity ea){
        this.ea = ea;
    }

    public void setev(OnMapReadyCallback host){
        this.host = host;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater loyoutInflater, ViewGroup container, Bundle savedInstanceState){
        rootView = loyoutInflater.inflate(R.layout.mainmap, container, false);
        mapView = (MapView)rootView.findViewById(R.id.maing);
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);
        return rootView;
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
        map = googleMap;
        // The location layer is turned off; the catch only absorbs a SecurityException if
        // permission is missing.
        try{map.setMyLocationEnabled(false);}catch (SecurityException e){}

        //맵타입
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        //option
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




        LatLng locationPoint2 = new LatLng(37.555744, 126.970431);
        map.moveCamera(CameraUpdateFactory.newLatLng(locationPoint2));
        // moveCamera applies at once while zoomTo animates, so the view jumps to the point and
        // then zooms in.
        map.animateCamera(CameraUpdateFactory.zoomTo(18.0f));

        // If neither setev overload was called, host is null and this throws NullPointerException.
        if (ea != null) {
            ea.map = map;
            map.setOnMarkerClickListener(ea);
        } else {
            host.onMapReady(map);
        }

        // move is read only here, so goposition takes effect only if it is called before the map
        // is ready.
        if(move){
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(positionZone, 18.0f));
        }

    }
    //어디로 가는함수
    public void goposition(LatLng gopos){
        move = true;
        positionZone = gopos;
    }
    //맵센터하기
    public void movemap(LatLng position){
        // map is null before onMapReady, so calling this earlier throws NullPointerException.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 16.0f));

    }
}
