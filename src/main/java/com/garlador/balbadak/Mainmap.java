/*
 * Hosts a Google MapView in a platform fragment and hands the map to a SelectRegionENActivity once
 * the map is ready. Each lifecycle callback is forwarded to mapView, and getMapAsync leads to
 * onMapReady, which sets up the map controls, stores the GoogleMap in the activity's map field and
 * sets its mapstart flag. A camera target given through goposition is applied at once if the map
 * exists, or kept in positionZone and move and applied when onMapReady runs. setev must be called
 * before the map becomes ready, since onMapReady writes to the activity through ea.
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

public class Mainmap extends Fragment implements OnMapReadyCallback{

    View rootView;

    SelectRegionENActivity ea;
    public GoogleMap map;

    MapView mapView;
    LatLng positionZone;
    /**
     * Set by goposition so that onMapReady knows a camera target was asked for before the map
     * existed.
     */
    boolean move =false;


    public void setev(SelectRegionENActivity ea) {
        this.ea=ea;
    }

    public void goposition(LatLng p) {
        move = true;

        positionZone=p;
        // map stays null until onMapReady runs, so this move is deferred and onMapReady applies
        // the stored target instead.
        if(map!=null) map.moveCamera(CameraUpdateFactory.newLatLngZoom(positionZone, 18));        //위도 경도 헤당위치로 이동
    }

    @Override
    public void onCreate(Bundle bundle) {
        setHasOptionsMenu(true);
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.mainmap, parent, false);
        mapView = (MapView) rootView.findViewById(R.id.maing);     //maing 아이디 가져오기
        // MapView needs its own onCreate, given the saved state, before getMapAsync and the other
        // forwarded lifecycle calls.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);                   //onMapReady 메소드가 getMapAsync를 통해 호출됨

        return rootView;
    }

    public void onResume() {
        mapView.onResume();
        super.onResume();
    }

    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    //화면이 종료될시 맵뷰의 on destroy가 종료되야함
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    //메모리부족상태일시
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        MapsInitializer.initialize(getActivity());      //구글맵 초기화

        map = googleMap;

        //맵설정

        try {
            // Turning on the my-location layer throws SecurityException when location permission
            // is not granted; the catch leaves the layer off and lets the rest of the setup go on.
            map.setMyLocationEnabled(true);
        }catch(SecurityException e) {
        }
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        //  레이아웃에서 zoom컨트롤같은 작업에서 할수 있는방법을 설정
        map.getUiSettings().setZoomControlsEnabled(false);
        map.getUiSettings().setScrollGesturesEnabled(true);

        //현재위치 기본값설정
        map.getUiSettings().setMyLocationButtonEnabled(false);
        map.setIndoorEnabled(false);
        map.getUiSettings().setIndoorLevelPickerEnabled(false);
        map.getUiSettings().setMapToolbarEnabled(false);
        map.getUiSettings().setRotateGesturesEnabled(false);

        //줌설정
        map.getUiSettings().setZoomGesturesEnabled(true);

        //기울림 설정
        map.getUiSettings().setTiltGesturesEnabled(false);

        //지남철 보이기
        map.getUiSettings().setCompassEnabled(true);

        //지도가 준비되었음을 액티비티에 알림
        ea.map=map;
        ea.mapstart=true;
        if(move && positionZone!=null) map.moveCamera(CameraUpdateFactory.newLatLngZoom(positionZone, 18));        //위도 경도 헤당위치로 이동
    }

}
