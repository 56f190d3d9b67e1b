/*
 * Runs the map screen of a location-based mission game inside a host activity of type
 * Tourplay_play (tm), which it reads and updates throughout. Lifecycle calls are passed on to an
 * embedded MapView. When the map arrives it is set up, a GoogleApiClient is connected for fused
 * location updates, and the host is sent the initmarker message. Each location fix is kept in
 * imhere. Marker taps, info-window taps, long presses and location changes measure distances
 * against a 70 m limit and report a solved mission through tm.correctAnswer and
 * tm.p3.setChaseresult(). Public methods build the mission spots (allspot), draw them, and draw or
 * move the per-mission target markers held in missionspot/missionspot2 and the mission 6 fields.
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
import com.google.android.gms.location.LocationListener;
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
 * The fragment registers itself as the listener for every map event, connection callback and
 * location update, so all of these arrive on this one object.
 */
public class Playgooglemap extends Fragment implements OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, GoogleMap.OnMapClickListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnMapLongClickListener, GoogleMap.OnInfoWindowClickListener, LocationListener {
    /**
     * Assigned in onMapReady; the drawing methods below call it directly, so they depend on the
     * map having been delivered first.
     */
    public GoogleMap map;
    /**
     * Latest fused fix from onLocationChanged; it stays null until the first fix, and the tap
     * handlers show the start_wait dialog while it is null.
     */
    Location imhere;
    GoogleApiClient mGoogleApiClient;
    /**
     * One options object per entry of tm.missionPoints, at the same index, filled by allspotset;
     * allspot2 receives the markers allmissionspot draws from them.
     */
    ArrayList<MarkerOptions> allspot = new ArrayList<MarkerOptions>();
    ArrayList<Marker> allspot2 = new ArrayList<Marker>();
    /**
     * Options and live markers for the current mission's targets; the warp flow inserts at index
     * 0, so index 0 holds the newest entry.
     */
    ArrayList<MarkerOptions> missionspot = new ArrayList<MarkerOptions>();
    ArrayList<Marker> missionspot2 = new ArrayList<Marker>();
    /**
     * Options and live marker for the mission 6 target, which ingplayspot keeps pushing away from
     * the player.
     */
    MarkerOptions mission6marker;
    Tourplay_play tm;
    Marker mission6marker2;
    /**
     * The 70 m zone drawn by setplayspot for mission type 2; onMapLongClick and onLocationChanged
     * read its center.
     */
    Circle missionType2circle;
    /**
     * True until the first location fix, which centers the camera on the player once and clears
     * this flag.
     */
    boolean myposion = true;
    MapView mapView;
    View rootView;
    /**
     * Player position at the previous fix while a warp mission is active; onLocationChanged uses
     * it to compute each movement delta.
     */
    LatLng warphere;
    LocationRequest mLocationRequest;
    /**
     * 0 before attach, 1 after onAttach, 2 once onMapReady has sent message initmarker. This keeps that
     * message from being sent more than once.
     */
    int ready = 0;
    /**
     * The cast requires the host activity to be a Tourplay_play; any other host makes it throw
     * ClassCastException.
     */
    public void onAttach(Context context){
        super.onAttach(context);
        tm = (Tourplay_play) getActivity();
        ready = 1;
    }
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The MapView must get onCreate before getMapAsync; the map is then handed to onMapReady later
     * rather than returned here.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup parent,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.playmap, parent, false);
        mapView = (MapView) rootView.findViewById(R.id.maing);
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);
        return rootView;
    }
    /**
     * This callback and the ones below forward each fragment lifecycle step to the MapView, which
     * does not track the lifecycle by itself.
     */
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
        super.onDestroy();
        // The client only exists once onMapReady has run, hence the null check before
        // disconnecting it.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        mapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }
    /**
     * Configures the map UI, registers this object as the listener for every map event, then
     * starts location services and notifies the host.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Initializing the Maps SDK here lets BitmapDescriptorFactory be used by the marker code
        // that follows.
        MapsInitializer.initialize(getActivity());
        map = googleMap;

        // Without location permission this throws SecurityException; it is swallowed, so the map
        // shows no blue dot but the rest of the setup continues.
        try {
            map.setMyLocationEnabled(true);
        }catch (SecurityException e){

        }
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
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
        map.setOnMarkerClickListener(this);
        map.setOnMapClickListener(this);
        map.setOnInfoWindowClickListener(this);
        map.setOnMapLongClickListener(this);
        // The adapter changes only the contents of the info window; the default window frame
        // stays.
        CustomInfoWindowAdapter adapter = new CustomInfoWindowAdapter();
        map.setInfoWindowAdapter(adapter);
        // onMapReady can run again, for example after the view is recreated; disconnecting the
        // previous client first leaves only one client connected.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        // Uses the host's application context, so tm must already be set by onAttach.
        mGoogleApiClient = new GoogleApiClient.Builder(this.tm.getApplicationContext())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .addApi(Places.GEO_DATA_API)
                .addApi(Places.PLACE_DETECTION_API)
                .build();

        // Connecting is asynchronous: the outcome arrives later in onConnected or
        // onConnectionFailed.
        mGoogleApiClient.connect();
        // The guard makes sure message initmarker goes out only the first time the map becomes ready,
        // even if onMapReady runs again.
        if (ready < 2) {
            ready = 2;
            tm.datloadingacall.sendEmptyMessage(Tourplay_play.initmarker);
        }
    }
    @Override
    public void onConnected(Bundle connectionHint) {
        // Requests a high-accuracy fix about every 5 s, and only after at least 5 m of movement;
        // fixes arrive in onLocationChanged.
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(5000);
        mLocationRequest.setFastestInterval(5000);
        mLocationRequest.setSmallestDisplacement(5);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Without permission the SecurityException is swallowed and no fixes arrive, so imhere
        // stays null and the tap handlers keep showing start_wait.
        try {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        }catch (SecurityException e){

        }
        Log.e("미션","워프미션 이동 800 onConnected");
    }
    @Override
    public void onConnectionSuspended(int cause) {
        Log.e("미션","워프미션 이동 700 onConnectionSuspended");
    }
    @Override
    public void onConnectionFailed(ConnectionResult result)
    {
        Log.e("미션","워프미션 이동 600 onConnectionFailed");
    }
    @Override
    public void onMapClick(LatLng arg) {
        Log.e("미션","워프미션 이동 500 onMapClick");
    }
    /**
     * Long-press test for mission type 2: a press more than 70 m from the circle center counts as
     * solved. Example: a press 80 m away sets correctAnswer to 1; one 40 m away only logs the
     * distance. It reads missionType2circle, which setplayspot sets for type 2.
     */
    @Override
    public void onMapLongClick(LatLng arg) {
        Log.e("미션","워프미션 이동 400 onMapLongClick");
        if(tm.missionTypeIndex == 2){
            float[] distance = new float[1];
            double a1 = arg.latitude;
            double a2 = arg.longitude;
            double b1 = missionType2circle.getCenter().latitude;
            double b2 = missionType2circle.getCenter().longitude;
            try {
                Location.distanceBetween(a1, a2, b1, b2, distance);
            } catch (Exception e) {
                distance[0] = 100;
            }
            if(distance[0] > 70){
                tm.correctAnswer = 1;
                tm.p3.setChaseresult();
            }else{
                Log.e("탈출","미션 실패 distance[0] = "+distance[0]);
            }
        }
    }
    /**
     * Measures the distance from the player's fix to the tapped marker and handles it by mission
     * type. Returning false keeps the map's default tap behavior (centering and opening the info
     * window); the warp step returns true to suppress it.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        Log.e("미션","워프미션 이동 300 onMarkerClick");
        if(imhere !=null) {
            float[] distance = new float[1];
            double a1 = imhere.getLatitude();
            double a2 = imhere.getLongitude();
            double b1 = marker.getPosition().latitude;
            double b2 = marker.getPosition().longitude;
            try {
                Location.distanceBetween(a1, a2, b1, b2, distance);
            } catch (Exception e) {
                distance[0] = 100;
            }
            switch(tm.missionTypeIndex) {
                // Mission 3: tapping the goal while within 70 m of it solves the mission;
                // otherwise the start_distance dialog is shown.
                case 3:
                    if (distance[0] <= 70) {
                        tm.correctAnswer = 1;
                        tm.p3.setChaseresult();
                    } else {
                        tm.viewCustomDialog(0, getString(R.string.start_distance), getString(R.string.ok),"",R.layout.dialog_custom2,R.drawable.style_button2,1);
                    }
                    break;
                case 4:
                    // iswarp 2 means the warp has already happened. Only the goal tagged 4100
                    // counts, and the distance is taken from missionspot2's front marker (the
                    // avatar added last below, which onLocationChanged shifts with the player) to
                    // the goal, not from the player's real position.
                    if(tm.iswarp==2){
                        if((int)marker.getTag()==4100){
                            double a11 = missionspot2.get(0).getPosition().latitude;
                            double a22 = missionspot2.get(0).getPosition().longitude;
                            double b11 = marker.getPosition().latitude;
                            double b22 = marker.getPosition().longitude;
                            try {
                                Location.distanceBetween(a11, a22, b11, b22, distance);
                            } catch (Exception e) {
                                distance[0] = 100;
                            }
                            if (distance[0] <= 70) {
                                tm.correctAnswer = 1;
                                tm.p3.setChaseresult();
                            } else {
                                tm.viewCustomDialog(0, getString(R.string.start_distance), getString(R.string.ok),"",R.layout.dialog_custom2,R.drawable.style_button2,1);
                            }
                        }

                    }else {
                        // Before the warp, the player must be within 70 m of the tapped warp
                        // marker. The goal marker is then placed at the mission's second
                        // coordinates, and an avatar marker is placed close to it.
                        if (distance[0] <= 70) {
                            Bitmap d30 = null;
                            // An empty marker2 name means no custom image. Otherwise the file is
                            // read from saveFolder and scaled by screen density; at density 2 a
                            // 40x30 image becomes 80x60. A failed decode falls back to the blue
                            // default pin.
                            if (!tm.marker2.get(tm.missionNumber).equals("")) {
                                String dd = tm.marker2.get(tm.missionNumber);
                                File dfile = new File(tm.saveFolder);
                                DisplayMetrics disp2 = getResources().getDisplayMetrics();
                                d30 = BitmapFactory.decodeFile(dfile.getPath() + File.separator + dd);
                                if (d30 != null) {
                                    d30 = Bitmap.createScaledBitmap(d30, Math.round(d30.getWidth() * disp2.density), Math.round(d30.getHeight() * disp2.density), true);
                                }
                            }
                            MarkerOptions opt2 = new MarkerOptions();
                            opt2.title(getString(R.string.start_goal));
                            double dd1 = tm.missionLatitude2.get(tm.missionNumber);
                            double dd2 = tm.missionLongitude2.get(tm.missionNumber);
                            opt2.position(new LatLng(dd1, dd2));
                            if (d30 != null) {
                                opt2.icon(BitmapDescriptorFactory.fromBitmap(d30));
                            } else {
                                opt2.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE));
                            }
                            // The goal goes to index 0 of both lists; the avatar is inserted ahead
                            // of it below, so afterwards index 0 is the avatar and index 1 is the
                            // goal.
                            missionspot.add(0, opt2);
                            Marker marker2 = map.addMarker(opt2);
                            marker2.setTag(4100);
                            missionspot2.add(0, marker2);


                            if (!tm.marker3.get(tm.missionNumber).equals("")) {
                                String dd = tm.marker3.get(tm.missionNumber);
                                File dfile = new File(tm.saveFolder);
                                DisplayMetrics disp2 = getResources().getDisplayMetrics();
                                d30 = BitmapFactory.decodeFile(dfile.getPath() + File.separator + dd);
                                if (d30 != null) {
                                    d30 = Bitmap.createScaledBitmap(d30, Math.round(d30.getWidth() * disp2.density), Math.round(d30.getHeight() * disp2.density), true);
                                }
                            }
                            MarkerOptions opt3 = new MarkerOptions();
                            opt3.title(getString(R.string.start_mypoint));
                            int ranlat = 1;
                            // Even values among 0 to 9 (five of ten) give +1 and odd values give
                            // -1, so each sign has even odds.
                            if(tm.random.nextInt(10)%2==0){
                                ranlat = 1;
                            }else{
                                ranlat = -1;
                            }
                            // A 0.00025 degree offset is about 28 m in latitude, and at most that
                            // in longitude. Example: goal latitude 37.5 puts the avatar at
                            // 37.50025 or 37.49975.
                            double ddd1 = tm.missionLatitude2.get(tm.missionNumber)+(0.00025*ranlat);
                            int ranlong = 1;
                            if(tm.random.nextInt(10)%2==0){
                                ranlong = 1;
                            }else{
                                ranlong = -1;
                            }
                            double ddd2 = tm.missionLongitude2.get(tm.missionNumber)+(0.00025*ranlong);
                            opt3.position(new LatLng(ddd1, ddd2));
                            // The marker3 check is repeated because d30 may still hold the goal
                            // image decoded above when marker3 is empty; without it the avatar
                            // would reuse the goal's icon.
                            if (!tm.marker3.get(tm.missionNumber).equals("") && d30 != null) {
                                opt3.icon(BitmapDescriptorFactory.fromBitmap(d30));
                            } else {
                                opt3.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE));
                            }
                            missionspot.add(0, opt3);
                            Marker marker3 = map.addMarker(opt3);
                            marker3.setTag(4200);
                            missionspot2.add(0, marker3);
                            // Storing the current fix as the baseline lets later fixes move the
                            // avatar by the player's own movement from here on.
                            warphere = new LatLng(imhere.getLatitude(),imhere.getLongitude());
                            tm.iswarp=2;
                            Log.e("미션","워프미션 이동 3");
                            gospot(tm.missionLatitude2.get(tm.missionNumber), tm.missionLongitude2.get(tm.missionNumber));

                            return true;
                        } else {
                            tm.viewCustomDialog(0, getString(R.string.start_distance), getString(R.string.ok),"",R.layout.dialog_custom2,R.drawable.style_button2,1);
                        }
                    }
                    break;
                // Mission 6: reaching the moving target within 70 m stops the timer flag before
                // reporting success.
                case 6:
                    if (distance[0] <= 70) {
                        tm.timeing = false;
                        tm.correctAnswer = 1;
                        tm.p3.setChaseresult();
                    } else {
                        tm.viewCustomDialog(0, getString(R.string.start_distance), getString(R.string.ok),"",R.layout.dialog_custom2,R.drawable.style_button2,1);
                    }
                    break;
                default:
                    break;
            }
        }else{
            tm.viewCustomDialog(0, getString(R.string.start_wait), getString(R.string.ok),"",R.layout.dialog_custom2,R.drawable.style_button2,1);
        }
        return false;
    }
    /**
     * Only mission type 0 acts on info-window taps: within 70 m, the tapped marker's tag becomes
     * the mission number and the host switches to the mission page. allmissionspot sets each tag
     * to its spot index, so this opens the matching mission.
     */
    public void onInfoWindowClick(Marker marker) {
        Log.e("미션","워프미션 이동 200 onInfoWindowClick");
        if(imhere !=null) {

            float[] distance = new float[1];
            double a1 = imhere.getLatitude();
            double a2 = imhere.getLongitude();
            double b1 = marker.getPosition().latitude;
            double b2 = marker.getPosition().longitude;
            try {
                Location.distanceBetween(a1, a2, b1, b2, distance);
            } catch (Exception e) {
                distance[0] = 100;
            }
            if (distance[0] <= 70) {
                switch(tm.missionTypeIndex) {
                    case 0:
                        tm.missionNumber = (int) marker.getTag();
                        tm.pageIndex = Tourplay_play.play_mission;
                        tm.changePage();
                        break;
                    default:
                        break;
                }
            } else {
                tm.viewCustomDialog(0, getString(R.string.start_distance2), getString(R.string.ok),"",R.layout.dialog_custom2,R.drawable.style_button2,1);
            }
        }else{
            tm.viewCustomDialog(0, getString(R.string.start_wait), getString(R.string.ok),"",R.layout.dialog_custom2,R.drawable.style_button2,1);
        }
    }
    /**
     * Stores the fix, centers the camera on the first fix only, then applies the per-mission
     * movement rules below.
     */
    @Override
    public void onLocationChanged(Location location){
        Log.e("미션","워프미션 이동 100 onLocationChanged");
        imhere = location;
        if(myposion){
            myposion = false;
            Log.e("미션","워프미션 이동 1");
            gospot(imhere.getLatitude(), imhere.getLongitude());
        }
        // Mission 2 is an escape: walking more than 70 m from the circle center solves it, the
        // same limit as the long-press test.
        if(tm.missionTypeIndex == 2){
            float[] distance = new float[1];
            double a1 = imhere.getLatitude();
            double a2 = imhere.getLongitude();
            double b1 = missionType2circle.getCenter().latitude;
            double b2 = missionType2circle.getCenter().longitude;
            try {
                Location.distanceBetween(a1, a2, b1, b2, distance);
            } catch (Exception e) {
                distance[0] = 100;
            }
            if(distance[0] > 70){
                tm.correctAnswer = 1;
                tm.p3.setChaseresult();
            }
        }
        if(tm.missionTypeIndex == 4){
            if(tm.iswarp==2){
                // shift the front mission marker by the player's movement since the last fix
                double aa1 = imhere.getLatitude();
                double aa2 = imhere.getLongitude();
                double bb1 = warphere.latitude;
                double bb2 = warphere.longitude;
                // The baseline is replaced before the shift is applied, so each fix moves the
                // marker only by the change since the previous fix.
                warphere = new LatLng(imhere.getLatitude(),imhere.getLongitude());
                // Example: a move from latitude 37.50000 to 37.50010 shifts the front marker north
                // by 0.00010 degrees while its offset from the player stays the same.
                double ada1 = missionspot2.get(0).getPosition().latitude+(aa1-bb1);
                double ada2 = missionspot2.get(0).getPosition().longitude+(aa2-bb2);
                missionspot2.get(0).setPosition(new LatLng(ada1,ada2));
            }
        }
    }
    /**
     * map.clear removes every marker and circle from the map; the marker lists in this class are
     * left as they are. The camera then jumps to zoom 18.
     */
    public void myspot(double latitude,double longitude ){
        map.clear();
        LatLng latlng = new LatLng(latitude,longitude);
        Log.e("미션","워프미션 이동 4");
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 18f));
    }
    /**
     * Clears the map and shows a single listposition2 marker at the given point, then jumps there
     * at zoom 18.
     */
    public void playspot(double latitude,double longitude,String name){
        map.clear();
        LatLng latlng = new LatLng(latitude, longitude);
        MarkerOptions opt = new MarkerOptions()
                .position(latlng)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.listposition2));
        map.addMarker(opt);
        Log.e("미션","워프미션 이동 5");
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 18f));
    }
    /**
     * moveCamera jumps at once to zoom 18, the street-level zoom used for every camera move in
     * this class.
     */
    public void gospot(double latitude,double longitude){
        LatLng latlng = new LatLng(latitude,longitude);
        Log.e("미션","워프미션 이동 2");
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 18f));
    }
    /**
     * Does nothing until a location fix exists.
     */
    public void gomyposion(){
        if(imhere !=null) {
            gospot(imhere.getLatitude(), imhere.getLongitude());
        }
    }
    /**
     * Returning null from getInfoWindow keeps the default window frame and fills it with the view
     * from getInfoContents. A new map_balloon view is inflated on every call, and the marker's
     * data is not bound into it here.
     */
    class CustomInfoWindowAdapter implements GoogleMap.InfoWindowAdapter  {
        private View mCalloutBalloon;
        public CustomInfoWindowAdapter() {
        }

        @Override
        public View getInfoWindow(Marker marker) {
            return null;
        }

        @Override
        public View getInfoContents(Marker marker) {
            mCalloutBalloon = getActivity().getLayoutInflater().inflate(R.layout.map_balloon, null);
            return mCalloutBalloon;
        }
    }
    /**
     * Rebuilds allspot from tm.missionPoints, reading GPS1 as latitude and GPS2 as longitude; text
     * that does not parse as a number throws NumberFormatException. Titles start at one, so index
     * 0 becomes "Mission1".
     */
    public void allspotset(){
        if(allspot.size()>0){
            allspot.clear();
        }
        String dd = tm.saveFolder;
        Bitmap d30 = null;
        DisplayMetrics disp2 = getResources().getDisplayMetrics();
        for (int d20 = 0; d20 < tm.missionPoints.size(); d20++) {
            MarkerOptions opt2 = new MarkerOptions();
            opt2.title("Mission" + (d20 + 1));
            opt2.snippet("START!!");
            double d21 = Double.parseDouble(tm.missionPoints.get(d20).getGPS1());
            double d22 = Double.parseDouble(tm.missionPoints.get(d20).getGPS2());
            opt2.position(new LatLng(d21, d22));
            boolean d40 = false;
            int d42 = 0;
            if (!tm.marker1.get(d20).equals("")) {
                // prefer a bundled drawable, fall back to the downloaded image file
                String dl = tm.marker1.get(d20);
                // The file name up to its first dot becomes a drawable name with an "m" prefix:
                // "flag.png" becomes "@drawable/mflag". A name without a dot makes indexOf return
                // -1 and substring throw. getIdentifier returns 0 when no such drawable exists.
                dl = "@drawable/m"+ dl.substring(0, dl.indexOf("."));
                d42 = this.getResources().getIdentifier(dl, "drawable", "com.garlador.balbadak");
                if (d42 <= 0) {
                    File dfile = new File(dd);
                    d30 = BitmapFactory.decodeFile(dfile.getPath() + File.separator + tm.marker1.get(d20));
                    if (d30 != null) {
                        d30 = Bitmap.createScaledBitmap(d30, Math.round(d30.getWidth() * disp2.density), Math.round(d30.getHeight() * disp2.density), true);
                        d40 = true;
                    }
                }
            }
            // Icon order: a decoded file only when no drawable was found and decoding worked, then
            // the bundled drawable, then the blue default pin. d40 is reset on each pass, so a
            // bitmap left in d30 from an earlier spot is never reused.
            if (d40) {
                opt2.icon(BitmapDescriptorFactory.fromBitmap(d30));
            }else if (d42 > 0) {
                opt2.icon(BitmapDescriptorFactory.fromResource(d42));
            } else {
                opt2.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE));
            }
            allspot.add(opt2);
        }
    }
    /**
     * Clears the map and draws every spot, tagging each marker with its index; onInfoWindowClick
     * relies on these tags to open the right mission.
     */
    public void allmissionspot(){
        map.clear();
        for(int d20 = 0; d20 < allspot.size();d20++ ){
            Marker marker = map.addMarker(allspot.get(d20));
            marker.setTag(d20);
            allspot2.add(marker);
        }
    }
    /**
     * Changes only the stored options; a marker already on the map keeps its icon until it is
     * drawn again from these options, for example by allmissionspot.
     */
    public void spoting(int index){
        allspot.get(index).icon(BitmapDescriptorFactory.fromResource(R.drawable.listposition2));
    }
    /**
     * Draws the current mission by its type code: "2" and the codes ending in 40 get a circle,
     * "3"/x30 a goal marker, "4"/x50 a warp marker, and "6"/x70 a moving target. Any other code
     * leaves the map untouched.
     */
    public void setplayspot(){
        String dm = tm.missionType.get(tm.missionNumber);
        switch (dm) {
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
                // The circle is centered on the mission's own spot with a 70 m radius, the same
                // distance the type 2 checks use, drawn in red with alpha 128 on the stroke and 50
                // on the fill.
                CircleOptions circleoption = new CircleOptions().center(allspot.get(tm.missionNumber).getPosition()).radius(70)
                        .strokeColor(Color.argb(128, 255, 0, 0)).strokeWidth(5)
                        .fillColor(Color.argb(50, 255, 0, 0));
                missionType2circle = map.addCircle(circleoption);
                missionType2circle.setTag(2000);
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
                Bitmap d30 = null;
                if (!tm.marker2.get(tm.missionNumber).equals("")) {
                    String dd = tm.marker2.get(tm.missionNumber);
                    File dfile = new File(tm.saveFolder);
                    DisplayMetrics disp2 = getResources().getDisplayMetrics();
                    d30 = BitmapFactory.decodeFile(dfile.getPath() + File.separator + dd);
                    if (d30 != null) {
                        d30 = Bitmap.createScaledBitmap(d30, Math.round(d30.getWidth() * disp2.density), Math.round(d30.getHeight() * disp2.density), true);
                    }
                }
                MarkerOptions opt2 = new MarkerOptions();
                opt2.title(getString(R.string.start_goal));
                int mission3goal;
                // -1 means no target has been picked yet. Once picked, the target is stored and
                // reused, so redrawing keeps the same goal. With a single spot that spot is
                // taken; with none nextInt throws.
                if(tm.targetnumber==-1) {
                    do {
                        mission3goal = tm.random.nextInt(allspot.size());
                    } while (mission3goal == tm.missionNumber && allspot.size() > 1);
                    tm.targetnumber = mission3goal;
                }else{
                    mission3goal = tm.targetnumber;
                }
                double dd1 = allspot.get(mission3goal).getPosition().latitude;
                double dd2 = allspot.get(mission3goal).getPosition().longitude;
                opt2.position(new LatLng(dd1, dd2));
                if (d30 != null) {
                    opt2.icon(BitmapDescriptorFactory.fromBitmap(d30));
                } else {
                    opt2.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE));
                }
                // Appended at the end and tagged 3000; onMarkerClick's type 3 branch does not
                // check the tag, so any marker tapped within 70 m counts.
                missionspot.add(opt2);
                Marker marker2 = map.addMarker(opt2);
                marker2.setTag(3000);
                missionspot2.add(marker2);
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
                Bitmap d30warp = null;
                if (!tm.marker2.get(tm.missionNumber).equals("")) {
                    String warpd = tm.marker2.get(tm.missionNumber);
                    File wfile = new File(tm.saveFolder, "balbadak");
                    DisplayMetrics disp = getResources().getDisplayMetrics();
                    d30warp = BitmapFactory.decodeFile(wfile.getPath() + File.separator + warpd);
                    if (d30warp != null) {
                        d30warp = Bitmap.createScaledBitmap(d30warp, Math.round(d30warp.getWidth() * disp.density), Math.round(d30warp.getHeight() * disp.density), true);
                    }
                }
                MarkerOptions warpopt2 = new MarkerOptions();
                warpopt2.title(getString(R.string.start_goal));
                int warpgoal;
                // Same pick-once rule as the mission 3 case, stored in the same tm.targetnumber,
                // so a target already chosen is reused here.
                if(tm.targetnumber==-1) {
                    do {
                        warpgoal = tm.random.nextInt(allspot.size());
                    } while (warpgoal == tm.missionNumber && allspot.size() > 1);
                    tm.targetnumber = warpgoal;
                }else{
                    warpgoal = tm.targetnumber;
                }
                double warpdd1 = allspot.get(warpgoal).getPosition().latitude;
                double warpdd2 = allspot.get(warpgoal).getPosition().longitude;
                warpopt2.position(new LatLng(warpdd1, warpdd2));
                warpopt2.icon(BitmapDescriptorFactory.fromResource(R.drawable.warp));
                // The warp marker starts at the front with tag 4000; the warp step in
                // onMarkerClick later inserts the goal and avatar ahead of it.
                missionspot.add(0, warpopt2);
                Marker warpmarker2 = map.addMarker(warpopt2);
                warpmarker2.setTag(4000);
                missionspot2.add(0, warpmarker2);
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
                Bitmap d30miss6 = null;
                if (!tm.marker2.get(tm.missionNumber).equals("")) {
                    String warpd = tm.marker2.get(tm.missionNumber);
                    File wfile = new File(tm.saveFolder);
                    DisplayMetrics disp = getResources().getDisplayMetrics();
                    d30miss6 = BitmapFactory.decodeFile(wfile.getPath() + File.separator + warpd);
                    if (d30miss6 != null) {
                        d30miss6 = Bitmap.createScaledBitmap(d30miss6, Math.round(d30miss6.getWidth() * disp.density), Math.round(d30miss6.getHeight() * disp.density), true);
                    }
                }
                mission6marker = new MarkerOptions();
                mission6marker.title(getString(R.string.start_goal));
                int miss6goto;
                // Unlike missions 3 and 4, the target is picked again on every call and never
                // stored, so each redraw can place it at a different spot.
                do {
                    miss6goto = tm.random.nextInt(allspot.size());
                } while (miss6goto == tm.missionNumber && allspot.size() > 1);
                double fff1 = allspot.get(miss6goto).getPosition().latitude;
                double fff2 = allspot.get(miss6goto).getPosition().longitude;
                mission6marker.position(new LatLng(fff1, fff2));
                if (d30miss6 != null) {
                    mission6marker.icon(BitmapDescriptorFactory.fromBitmap(d30miss6));
                } else {
                    mission6marker.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE));
                }
                mission6marker2 = map.addMarker(mission6marker);
                mission6marker2.setTag(6000);
                break;
        }
    }

    // moves the mission 6 marker one small step further in the direction away from the player
    public void ingplayspot(){
        // Needs both a fix and the mission 6 marker; each call moves the marker 0.000005 degrees
        // on each axis (about 0.55 m in latitude).
        double a1 = imhere.getLatitude();
        double a2 = imhere.getLongitude();
        double b1 = mission6marker2.getPosition().latitude;
        double b2 = mission6marker2.getPosition().longitude;
        // Example: player latitude 37.5000 and marker 37.5010 gives a marker at 37.501005. On an
        // equal coordinate the marker moves in the plus direction.
        if(b1<a1){
            b1 = b1 - 0.00001*0.5;
        }else{
            b1 = b1 + 0.00001*0.5;
        }
        if(b2<a2){
            b2 = b2 - 0.00001*0.5;
        }else{
            b2 = b2 + 0.00001*0.5;
        }
        mission6marker2.setPosition(new LatLng(b1, b2));
    }
    /**
     * Empties missionspot2, then re-adds every stored option except index 0 and returns the camera
     * to the mission's second coordinates.
     */
    public void gowarp(){
        // Removing index 0 once per element empties the list; the markers already drawn stay on
        // the map, because only the references are dropped.
        for(int d20 = missionspot2.size();d20>0;d20 --){
            missionspot2.remove(0);
        }
        // Tags are 4000 plus 100 times the index, so index 1 gets 4100. Each new marker goes to
        // the front, which reverses the order: with three options, missionspot2 ends as [index 2
        // marker, index 1 marker].
        for(int d20 = 1;d20<missionspot.size();d20 ++){
            Marker marker2 = map.addMarker(missionspot.get(d20));
            marker2.setTag(4000+(d20*100));
            missionspot2.add(0,marker2);
        }
        gospot(tm.missionLatitude2.get(tm.missionNumber), tm.missionLongitude2.get(tm.missionNumber));
    }
}
