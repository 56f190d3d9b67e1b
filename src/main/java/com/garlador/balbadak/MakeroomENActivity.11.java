package com.garlador.balbadak;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class MakeroomENActivity extends Activity implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        OnMapReadyCallback,
        LocationListener,
        GoogleMap.OnMapClickListener,
        GoogleMap.OnMarkerClickListener {

    GoogleMap map; // 한번만 선언하면 됨

    GoogleApiClient mGoogleApiClient;

    Location mLastLocation;
    LocationRequest mLocationRequest;
    LatLng positionZone;

    int viewPosFlag=0;

    int add_dell;
    int markercount;
    int missionCount;

    Marker[] missionMarker =null;

    @Override
    public void onMapReady(GoogleMap googleMap) {

        map=googleMap;

        try {
            map.setMyLocationEnabled(true);
        } catch (SecurityException e) {}
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        map.getUiSettings().setZoomControlsEnabled(false);
        map.getUiSettings().setScrollGesturesEnabled(true);
        map.getUiSettings().setMyLocationButtonEnabled(false);
        map.setIndoorEnabled(false);
        map.getUiSettings().setIndoorLevelPickerEnabled(false);
        map.getUiSettings().setMapToolbarEnabled(false);
        // Rotation and tilt are off, so the map stays north-up and flat.
        map.getUiSettings().setRotateGesturesEnabled(false);
        map.getUiSettings().setZoomGesturesEnabled(true);
        map.getUiSettings().setTiltGesturesEnabled(false);

        map.getUiSettings().setCompassEnabled(true);

        map.setOnMarkerClickListener(this);
        map.setOnMapClickListener(this);

    }

    protected synchronized void buildGoogleApiClient() {

        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .addApi(Places.GEO_DATA_API)
                .addApi(Places.PLACE_DETECTION_API)
                .build();

    }

    @Override
    public void onConnected(Bundle bundle) {

        // Without location permission the exception is ignored and mLastLocation keeps its old
        // value, which is null on the first connect.
        try{
            mLastLocation=LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        }catch (SecurityException e){

        }

        if(mLastLocation!=null){
            // Uses map without a null check, so onMapReady must have run before the client
            // connects.
            map.clear();

            double lat;
            double lng;
            lat=mLastLocation.getLatitude();
            lng=mLastLocation.getLongitude();
            positionZone = new LatLng(lat,lng);
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat,lng), 16));

        }

        mLocationRequest = new LocationRequest();
        // Both intervals are 5000 ms and the displacement is 10 m, so a fix comes at most every 5
        // s and only after moving 10 m.
        mLocationRequest.setInterval(5000);
        mLocationRequest.setFastestInterval(5000);
        mLocationRequest.setSmallestDisplacement(10);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

    }

    @Override
    public void onLocationChanged(Location location) {

        positionZone = new LatLng(location.getLatitude(), location.getLongitude());
        // positionZone is always updated; the camera follows only while viewPosFlag is 0.
        if(viewPosFlag==0)
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(positionZone, 16));

    }

    @Override
    public void onMapClick(LatLng latLng) {

        int i;
        boolean check=true;

        // missionMarker must hold at least missionCount entries whenever add_dell is 1.
        if(add_dell==1) {
            // place a marker in the first free mission slot
            for (i = 0; i < missionCount; i++)
                if (missionMarker[i] == null) {
                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.title(getString(R.string.makeroom_missionpoint) + (i + 1));
                    markerOptions.position(latLng);
                    markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE));
                    missionMarker[i] = map.addMarker(markerOptions);
                    missionMarker[i].setTag(i + 1);

                    markercount++;
                    check = false;
                    break;
                }

            // no free slot left
            if (check != false) {
                viewCustomDialog(0, getString(R.string.makeroom_makecheck9), getString(R.string.ok), "", R.layout.dialog_custom6, R.drawable.style_button2, 30);
            }
        }
    }
}
