/*
 * Shows a tour game's mission points on a Google map inside a support Fragment, and places and
 * moves the goal and player markers for the current mission. The host Tourplay_play activity,
 * captured in onAttach, supplies all mission data: points, marker image names, mission number and
 * type, image folder, random source and the stored target. allspotset must run before
 * allmissionspot, setplayspot and the random target picks, because they all index allspot. setwarp
 * builds a start marker and a goal marker and records warphere. currentlocation then shifts the
 * front marker of missionspot2 by each change in imhere, and onMarkerClick accepts the goal once
 * that marker is within 70 metres of it.
 */
package com.garlador.balbadak;

import android.content.Context;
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

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.File;
import java.util.ArrayList;

/**
 * The fragment handles its own map, click and Play services callbacks, because onMapReady
 * registers this instance as the marker and map click listener and as the connection listener.
 */
public class Playgooglemap2 extends Fragment implements OnMapReadyCallback,GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener
,GoogleMap.OnMapClickListener,GoogleMap.OnMarkerClickListener{

    View rootView;
    /**
     * MapView needs each fragment lifecycle call forwarded to it, as the overrides below do; the
     * map cannot be used until getMapAsync delivers it to onMapReady.
     */
    MapView mapView;
    /**
     * Null until onMapReady runs, and myspot, playspot, gospot, allmissionspot, setplayspot,
     * setwarp and gowarp all use it, so none of them may be called earlier.
     */
    public GoogleMap map;

    /**
     * Assigned in onAttach by casting getActivity(), so attaching this fragment to any other
     * activity type throws ClassCastException.
     */
    Tourplay_play tm;
    //좌표구글 api
    GoogleApiClient mGoogleApiClient;
    LocationRequest mLocationRequest;
    //마커
    ArrayList<MarkerOptions> allspot = new ArrayList<MarkerOptions>();//모든 미션 마커
    /**
     * Each entry's tag is its index in allspot, which is also its index in tm.missionPoints,
     * because allmissionspot sets them that way.
     */
    ArrayList<Marker> allspot2 = new ArrayList<Marker>();     // 맵에 나타난 컨트롤 마커
    ArrayList<MarkerOptions> missionspot = new ArrayList<MarkerOptions>();   //다음 미션 마커 원형
    /**
     * Index 0 is the marker that currentlocation drags and that onMarkerClick measures from, so
     * whether a marker is inserted with add(0, ...) or appended decides its role.
     */
    ArrayList<Marker> missionspot2 = new ArrayList<Marker>();  //다음 미션 마커 컨트롤 marker
    /**
     * Only the mission-6 branch of setplayspot assigns it; ingplayspot reads it without a null
     * check.
     */
    Marker mission6marker2;

    //미션6 정의시 미션마커
    MarkerOptions mission6marker;

    //미션타입2 서클
    Circle missionType2circle;

    boolean myposion = true;
    int ready = 0;


    //현재 위치
    LatLng imhere;
    //워프 기준 위치
    LatLng warphere;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        //activity 객체 받아오기
        tm = (Tourplay_play) getActivity();
        ready = 1;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater loyoutInflater, ViewGroup container, Bundle savedInstanceState){

        rootView = loyoutInflater.inflate(R.layout.playmap, container, false);

        mapView = (MapView)rootView.findViewById(R.id.maing);
        // MapView needs its own onCreate with the saved state before getMapAsync; the map then
        // arrives later in onMapReady.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);

        return rootView;
    }
    @Override
    public void onResume() {
        mapView.onResume();
        super.onResume();
        Log.e("워프","워프용 구글지도 onResume");
    }
    @Override
    public void onStart() {
        super.onStart();
        mapView.onStart();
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
        Log.e("워프","워프용 구글지도 onStop");
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The client is created only in onMapReady, so it is still null if the map never became
        // ready; the check avoids a NullPointerException then.
        if (mGoogleApiClient != null) mGoogleApiClient.disconnect();
        mapView.onDestroy();
    }
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Initialises the Maps SDK so that BitmapDescriptorFactory and CameraUpdateFactory can be
        // used in the methods below.
        MapsInitializer.initialize(getActivity());
        map = googleMap;
        // Throws SecurityException when location permission is missing; the exception is
        // swallowed, so the map still loads, only without the my-location layer.
        try{map.setMyLocationEnabled(true);}catch (SecurityException e){}

        //맵타입
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        //option
        map.getUiSettings().setZoomControlsEnabled(false);
        map.getUiSettings().setScrollGesturesEnabled(true);
        map.getUiSettings().setMyLocationButtonEnabled(false);
        map.setIndoorEnabled(false);
        map.getUiSettings().setIndoorLevelPickerEnabled(false);
        map.getUiSettings().setMapToolbarEnabled(false);
        map.getUiSettings().setRotateGesturesEnabled(false);
        map.getUiSettings().setZoomGesturesEnabled(true);
        map.getUiSettings().setTiltGesturesEnabled(false);
        map.getUiSettings().setCompassEnabled(true);

        //컨트롤 구글 마커listenet 선언
        map.setOnMarkerClickListener(this);
        map.setOnMapClickListener(this);
        //구글 api-->gps
        mGoogleApiClient = new GoogleApiClient.Builder(tm.getApplicationContext())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .addApi(Places.GEO_DATA_API)
                .addApi(Places.PLACE_DETECTION_API)
                .build();

        // connect is asynchronous, and onConnected and onConnectionFailed are both empty, so
        // nothing in this class waits on the connection.
        mGoogleApiClient.connect();
    }
    @Override
    public void onConnected(Bundle bundle) {
    }
    //현재위치 표시
    public void currentlocation(){
        //현재위치
        double clatitude = imhere.latitude;
        // Needs imhere, needs warphere as set by setwarp, and needs at least one entry in
        // missionspot2, or this throws NullPointerException or IndexOutOfBoundsException.
        double clongitude = imhere.longitude;
        //받은 위치
        double encolatitude = warphere.latitude;
        double encolongitude = warphere.longitude;
        //다음위치
        warphere = new LatLng(clatitude,clongitude);
        //마커차체위치
        double dlatitude = missionspot2.get(0).getPosition().latitude+(clatitude-encolatitude);
        // Uses the old warphere values saved just above, so the shift is the movement since the
        // previous call. Example: old latitude 37.00000, imhere 37.00010 and marker 37.00100 move
        // the marker to 37.00110, and the next call adds only further movement.
        double dlongitude = missionspot2.get(0).getPosition().longitude+(clongitude-encolongitude);
        missionspot2.get(0).setPosition(new LatLng(dlatitude,dlongitude));
    }
    //내위치 보여주기 함수
    public void myspot(double lat,double log) {
        // map.clear removes every marker and circle, but allspot2 and missionspot2 still hold
        // references to the removed markers.
        map.clear();
        LatLng locationPoint = new LatLng(lat, log);
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(locationPoint, 18.0f));

    }
    //플레이어 위치 보여주기
    public void playspot(double lat,double log,String title) {
        map.clear();
        LatLng locationPoint = new LatLng(lat, log);
        map.addMarker(new MarkerOptions()
                .position(locationPoint)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.listposition2)));
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(locationPoint, 18.0f));

    }
    //어디로 가는함수
    public void gospot(double lat,double log){
        // moveCamera jumps without animation; gomyposion, gowarp and setwarp all centre through
        // this at zoom 18.
        LatLng locationPoint = new LatLng(lat, log);
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(locationPoint, 18.0f));
    }
    //현재위치가서 보기
    public void gomyposion(){
        // imhere stays null until a location is assigned, so before the first fix this does
        // nothing.
        if(imhere != null) {
            //맵센터 이동
            gospot(imhere.latitude, imhere.longitude);
        }
    }
    //전체 미션 마커 표시
    public void allspotset() {

        //전체 미션 검사
        if(allspot.size() > 0){
            // Rebuilding from empty keeps allspot index-aligned with tm.missionPoints, so index i
            // is always mission i+1, matching the title below.
            allspot.clear();
        }

        //마커 이미지 폴더
        String bospot = tm.saveFolder;
        //화면 해상도 설정
        DisplayMetrics metrics = getResources().getDisplayMetrics();

        MarkerOptions markerOptions;
        for(int i =0; i< tm.missionPoints.size(); i++) {

            markerOptions = new MarkerOptions();
            markerOptions.title("Mission"+(i+1));
            markerOptions.snippet("START!!");
            // The strings are parsed as degrees; a non-numeric value throws NumberFormatException
            // and stops the rebuild with allspot only partly filled.
            double lati = Double.parseDouble(tm.missionPoints.get(i).getGPS1());
            double longi = Double.parseDouble(tm.missionPoints.get(i).getGPS2());
            LatLng latLng = new LatLng(lati, longi);
            markerOptions.position(latLng);

            //마커 활성화 검사
            boolean dbmaker1 = false;
            // 0 means no bundled drawable, the same value getIdentifier returns when a name is not
            // found.
            int did = 0;
            Bitmap bitmap = null;

            // 1개 마커
            if (!tm.marker1.get(i).equals("")) {
                String file =tm.marker1.get(i);
                // indexOf gives -1 for a name without a dot, and substring(0, -1) then throws
                // StringIndexOutOfBoundsException, so each non-empty marker1 name must contain a
                // dot.
                int indx =file.indexOf(".");
                // Example: "flag.png" looks up "@drawable/mflag"; only text before the first dot
                // is kept, so "a.b.png" looks up "@drawable/ma".
                String picurl = "@drawable/m"+file.substring(0,indx);
                did = getResources().getIdentifier(picurl,"drawable","com.garlador.balbadak");
                //기본 이미지 아니면~
                if (did <= 0) {

                    // Falls back to the file with the full name in tm.saveFolder; decodeFile gives
                    // null for a missing or unreadable file, which leads to the blue default icon.
                    bitmap = BitmapFactory.decodeFile(new File(bospot).getPath() + File.separator + tm.marker1.get(i));
                    if (bitmap != null) {
                        // Scales by screen density so the image keeps its physical size. Example:
                        // 48x48 px at density 2.0 becomes 96x96.
                        bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * metrics.density), Math.round(bitmap.getHeight() * metrics.density), true);
                        dbmaker1 = true;
                    }
                }
            }

            // Priority is: the decoded file, then the bundled drawable, then the blue default.
            // When a drawable is found, the file is never read.
            if (dbmaker1 == true) {
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
            } else {
                if (did > 0)
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(did));
                else
                    markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE));
            }
            allspot.add(markerOptions);
        }

    }

    //전체 미션 보이기
    public void allmissionspot(){

        // Clearing first removes any mission circle or warp markers before the full set of mission
        // markers is redrawn.
        map.clear();
        for(int i=0;i<allspot.size();i++) {
            Marker marker = map.addMarker(allspot.get(i));
            // onMarkerClick acts only on tag 4100, so these index tags never start its distance
            // check unless there are more than 4100 points.
            marker.setTag(i);
            allspot2.add(marker);
        }

    }

    //현재위치 미션 마커 설정
    public void spoting(int spotnum){
        // Changes only the MarkerOptions template; a marker already on the map keeps its icon
        // until allmissionspot adds the markers again.
        allspot.get(spotnum).icon(BitmapDescriptorFactory.fromResource(R.drawable.listposition2));
    }
    /**
     * Draws the target of mission tm.missionNumber according to its type code. Each handled branch
     * clears the map first, and an unlisted code leaves the map unchanged.
     */
    public void setplayspot() {

        //현재 미션 검사
        String misformat = tm.missionType.get(tm.missionNumber);
        Bitmap bitmap;
        switch (misformat){
            case "2":
            case "140":
            case "240":
            case "340":
            case "440":
            case "540":
            case "640":
            case "740":
            case "840":
                map.clear();
                // The circle is centred on the current mission's own point, with the same 70
                // metres that onMarkerClick uses as its acceptance distance.
                CircleOptions circleOptions = new CircleOptions()
                        .center(allspot.get(tm.missionNumber).getPosition())   //set center
                        .radius(70)  //set radius in meters
                        .strokeColor(Color.argb(128,255,0,0))
                        .strokeWidth(5)
                        .fillColor(Color.argb(50,255,0,0));

                missionType2circle = map.addCircle(circleOptions);
                // Circles are not markers, so this tag never reaches onMarkerClick.
                missionType2circle.setTag(2000);
                //감지 반경 표시

                break;
            case "3":
            case "130":
            case "230":
            case "330":
            case "430":
            case "530":
            case "630":
            case "730":
            case "830":
                map.clear();
                //화면 해상도 설정
                bitmap= null;
                // An empty marker2 name skips decoding, and the marker later gets the blue default
                // icon.
                if(!tm.marker2.get(tm.missionNumber).equals("")) {
                    DisplayMetrics metrics = getResources().getDisplayMetrics();
                    bitmap = BitmapFactory.decodeFile(new File(tm.saveFolder).getPath() + File.separator + tm.marker2.get(tm.missionNumber));
                    if (bitmap != null) {
                        bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * metrics.density), Math.round(bitmap.getHeight() * metrics.density), true);
                    }
                }

                //도착지 마커
                MarkerOptions ding = new MarkerOptions();
                ding.title(getString(R.string.start_goal));

                //도착지 랜덤
                int randomtgp ;
                // A targetnumber of -1 means no target yet. The pick is stored on the activity so
                // later calls reuse it. With a single mission point the only index is taken,
                // even though it equals missionNumber.
                if(tm.targetnumber == -1) {
                    while(true) {
                        // nextInt(size) throws IllegalArgumentException when allspot is empty.
                        // Example: with 5 points and missionNumber 2, the loop draws again until
                        // it gets a value other than 2.
                        randomtgp = tm.random.nextInt(allspot.size());
                        if (randomtgp != tm.missionNumber || allspot.size() < 2)
                            break;
                    }
                    tm.targetnumber = randomtgp;
                }else{
                    randomtgp = tm.targetnumber;
                }

                double latis = allspot.get(randomtgp).getPosition().latitude;
                double longis = allspot.get(randomtgp).getPosition().longitude;
                LatLng latLnging = new LatLng(latis, longis);
                ding.position(latLnging);


                if (bitmap != null)
                    ding.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
                else
                    ding.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE));
                missionspot.add(ding);

                Marker marker = map.addMarker(ding);
                // Tag 3000 is not 4100, so tapping this marker runs no distance check. The marker
                // is appended, and earlier entries stay in both lists because they are not cleared
                // here.
                marker.setTag(3000);
                missionspot2.add(marker);


                break;
            case "4":
            case "150":
            case "250":
            case "350":
            case "450":
            case "550":
            case "650":
            case "750":
            case "850":
                map.clear();
                bitmap= null;
                if(!tm.marker2.get(tm.missionNumber).equals("")) {
                    DisplayMetrics metrics = getResources().getDisplayMetrics();
                    bitmap = BitmapFactory.decodeFile(new File(tm.saveFolder, "balbadak").getPath() + File.separator + tm.marker2.get(tm.missionNumber));
                    if (bitmap != null) {
                        bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * metrics.density), Math.round(bitmap.getHeight() * metrics.density), true);
                    }
                }

                //도착지 마커
                ding = new MarkerOptions();
                ding.title(getString(R.string.start_goal));

                //도착지 랜덤
                if(tm.targetnumber == -1) {
                    while(true) {
                        randomtgp = tm.random.nextInt(allspot.size());
                        if (randomtgp != tm.missionNumber || allspot.size() < 2)
                            break;
                    }
                    tm.targetnumber = randomtgp;
                }else{
                    randomtgp = tm.targetnumber;
                }

                latis = allspot.get(randomtgp).getPosition().latitude;
                longis = allspot.get(randomtgp).getPosition().longitude;
                latLnging = new LatLng(latis, longis);

                ding.position(latLnging);

                ding.icon(BitmapDescriptorFactory.fromResource(R.drawable.warp));
                missionspot.add(ding);


                marker = map.addMarker(ding);
                marker.setTag(4000);
                // Inserted at index 0, so this warp marker becomes the one that currentlocation
                // moves and that onMarkerClick measures from.
                missionspot2.add(0,marker);
                break;
            case "6":
            case "170":
            case "270":
            case "370":
            case "470":
            case "570":
            case "670":
            case "770":
            case "870":
                map.clear();
                //화면 해상도 설정
                bitmap= null;
                if(!tm.marker2.get(tm.missionNumber).equals("")) {
                    DisplayMetrics metrics = getResources().getDisplayMetrics();
                    bitmap = BitmapFactory.decodeFile(new File(tm.saveFolder).getPath() + File.separator + tm.marker2.get(tm.missionNumber));
                    if (bitmap != null) {
                        bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * metrics.density), Math.round(bitmap.getHeight() * metrics.density), true);
                    }
                }

                //도착지 마커
                mission6marker= new MarkerOptions();
                mission6marker.title(getString(R.string.start_goal));

                //도착지 랜덤
                while(true) {
                    randomtgp = tm.random.nextInt(allspot.size());
                    if (randomtgp != tm.missionNumber || allspot.size() < 2)
                        break;
                }
                latis = allspot.get(randomtgp).getPosition().latitude;
                longis = allspot.get(randomtgp).getPosition().longitude;
                latLnging = new LatLng(latis, longis);
                mission6marker.position(latLnging);

                if (bitmap != null)
                    mission6marker.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
                else
                    mission6marker.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE));

                // Kept in a field so that ingplayspot can move it later.
                mission6marker2 = map.addMarker(mission6marker);
                mission6marker2.setTag(6000);
                break;


            default:
                break;
        }
    }

    // 미션6 마커를 현재위치에서 멀어지는 쪽으로 조금 이동
    public void ingplayspot(){

        // Needs imhere and a marker made by the mission-6 branch of setplayspot.
        double clat = imhere.latitude;
        double clong = imhere.longitude;
        double goallat = mission6marker2.getPosition().latitude;
        double goallong = mission6marker2.getPosition().longitude;

        // Each call steps 0.000005 degrees on each axis away from the player, about half a metre
        // in latitude; an exact tie on an axis steps in the positive direction.
        if(goallat<clat) goallat = goallat-0.000005;
        else goallat = goallat+0.000005;

        if(goallong<clong) goallong = goallong-0.000005;
        else goallong = goallong+0.000005;

        mission6marker2.setPosition(new LatLng(goallat,goallong));
    }


    @Override
    public void onConnectionSuspended(int i) {

    }
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }
    @Override
    public void onMapClick(LatLng latLng) {

    }



    public void gowarp(){
        //마커전에있던거 클리어
        while(!missionspot2.isEmpty()){
            // Only the list is emptied; markers already drawn stay on the map.
            missionspot2.remove(0);
        }

        // Starts at index 1, so missionspot[0] is not re-added. After setwarp leaves [start,
        // goal], only the goal is added, with tag 4000 + 1*100 = 4100.
        for(int i=1;i<missionspot.size();i++) {
            Marker marker = map.addMarker(missionspot.get(i));
            marker.setTag(4000+i*100);
            // Each insert goes to the front, so the last entry re-added ends at index 0.
            missionspot2.add(0, marker);
        }
        gospot(tm.missionLatitude2.get(tm.missionNumber),tm.missionLongitude2.get(tm.missionNumber));
    }
    public void setwarp(){

        // Both lists and the map start empty, so the two inserts below fully define index order.
        if(missionspot.size()>0)  missionspot.clear();
        if(missionspot2.size()>0)  missionspot2.clear();
        map.clear();

        Bitmap bitmap = null;

        //도착지 마커
        if(!tm.marker2.get(tm.missionNumber).equals("")) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            bitmap = BitmapFactory.decodeFile(new File(tm.saveFolder).getPath() + File.separator + tm.marker2.get(tm.missionNumber));
            if (bitmap != null) {
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * metrics.density), Math.round(bitmap.getHeight() * metrics.density), true);
            }
        }

        MarkerOptions ding = new MarkerOptions();
        ding.title(getString(R.string.start_goal));

        // The goal uses the mission's second coordinate pair, not its allspot point.
        double latis = tm.missionLatitude2.get(tm.missionNumber);
        double longis = tm.missionLongitude2.get(tm.missionNumber);
        LatLng latLnging = new LatLng(latis, longis);
        ding.position(latLnging);

        if (bitmap != null)
            ding.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
        else
            ding.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE));
        //도착지마커추가
        missionspot.add(0,ding);

        Marker marker = map.addMarker(ding);
        marker.setTag(4100);
        // The goal goes to index 0 now and moves to index 1 when the start marker is inserted
        // below.
        missionspot2.add(0,marker);
        bitmap= null;

        //내위치 마커
        if(!tm.marker3.get(tm.missionNumber).equals("")) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            bitmap = BitmapFactory.decodeFile(new File(tm.saveFolder).getPath() + File.separator + tm.marker3.get(tm.missionNumber));
            if (bitmap != null) {
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * metrics.density), Math.round(bitmap.getHeight() * metrics.density), true);
            }
        }


        MarkerOptions ding2 = new MarkerOptions();
        ding2.title(getString(R.string.start_mypoint));
        // nextInt(10)%2==0 gives +1 or -1 with equal odds, because five of the ten values are
        // even. Example: +1 then -1 puts the start marker 0.00025 degrees north and 0.00025
        // degrees west of the goal, about 28 metres in latitude.
        int xpn = tm.random.nextInt(10)%2==0?1:-1;

        latis = tm.missionLatitude2.get(tm.missionNumber)+(xpn*0.00025);
        xpn = tm.random.nextInt(10)%2==0?1:-1;
        longis = tm.missionLongitude2.get(tm.missionNumber)+(xpn*0.00025);
        latLnging = new LatLng(latis, longis);
        ding2.position(latLnging);

        if (bitmap != null)
            ding2.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
        else
            ding2.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE));
        //내위치 마커추가
        missionspot.add(0,ding2);

        marker = map.addMarker(ding2);
        marker.setTag(4200);
        // Both lists end as [start, goal], so currentlocation moves the start marker.
        missionspot2.add(0,marker);

        //워프 기준 위치: 현재위치
        warphere = new LatLng(imhere.latitude,imhere.longitude);


        // imhere must be non-null for the line just above. iswarp is set to 2 only after both
        // markers and warphere exist.
        tm.iswarp = 2;
        Log.e("미션","워프미션 이동 3");

        gospot(tm.missionLatitude2.get(tm.missionNumber),tm.missionLongitude2.get(tm.missionNumber));
    }

    @Override
    public boolean onMarkerClick(Marker marker) {

        // Without a location fix, every tap shows the wait dialog, whichever marker was tapped.
        if(imhere!=null) {
            float distance2[] = {1};
            //체크 마커
            int checkmarker = marker.getTag() == null ? 0 : (int) marker.getTag();
            if (checkmarker == 4100) {

                //첫번째 미션 마커
                double lat1 = missionspot2.get(0).getPosition().latitude;
                // Measures from missionspot2[0], the start marker dragged by currentlocation, to
                // the tapped goal.
                double log1 = missionspot2.get(0).getPosition().longitude;

                //클릭한 마커
                double lat2 = marker.getPosition().latitude;
                double log2 = marker.getPosition().longitude;
                try {
                    // Writes the distance in metres into distance2[0]. On an exception 100 is
                    // used.
                    Location.distanceBetween(lat1, log1, lat2, log2, distance2);
                } catch (Exception e) {
                    distance2[0] = 100;
                }

                // Example: 65 m passes and marks the answer correct; 70.5 m shows the too-far
                // dialog; the fallback value of 100 from an exception always fails.
                if(distance2[0]<=70){
                    tm.correctAnswer = 1;
                    tm.p3.setChaseresult();
                }else {
                    tm.viewCustomDialog(0, getString(R.string.start_distance), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 1);
                }

            }
        }else {
            tm.viewCustomDialog(0, getString(R.string.start_wait), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 1);
        }
        // Returning false keeps the map's default marker behaviour, which shows the info window
        // and centres the camera on the marker.
        return false;
    }
}
