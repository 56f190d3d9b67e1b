/*
 * Asks the user whether Wi-Fi should be off or on, waits for the matching network connection, and
 * then opens the next screen. Each of the two buttons switches Wi-Fi through WifiManager, records
 * the choice in wifionoff, and starts a single BackgroundThread2 if the network location provider
 * is enabled. If that provider is off, the button instead shows a dialog whose OK opens location
 * settings and whose cancel starts the thread anyway. The thread polls the active network, then
 * picks the next activity from the locale, the latest coordinates and the "registUser"
 * preferences, and finishes this activity. A GoogleApiClient connected in onCreate keeps mygps1
 * and mygps2 up to date for that choice.
 */
package com.garlador.balbadak;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLng;

import java.util.Locale;

public class Wifiagree extends Activity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        LocationListener {

    LayoutInflater li;
    LinearLayout dialogCustomLayout;
    Dialog dialogCustom;

    TextView messageTV;
    ImageView messageIV;

    /**
     * The one worker thread for this activity. It stays null until the first button press; the
     * null checks before each start keep a second press from starting another thread. It is never
     * reset to null, so presses after the thread has run start nothing.
     */
    private BackgroundThread2 mBackgroundThread;
    /**
     * True only when the locale language is "ko". It chooses between the Korean drawables and the
     * "_en" drawables for both buttons.
     */
    boolean kor = false;
    /**
     * False only when the "sound" preference is exactly "off". A missing key reads as "", so the
     * click sound plays by default.
     */
    boolean soundonoff = true;
    MediaPlayer sound_buttonclickMP;

    WifiManager wifiManager;

    String country;
    String language;
    String stringcountry;

    GoogleApiClient mGoogleApiClient;
    LocationRequest mLocationRequest;
    Location mLastLocation;

    /**
     * Latitude and longitude, written on the main thread by onConnected and onLocationChanged and
     * read by the background thread. Both values still at 0 means no fix has arrived, and the
     * region check in the thread is then skipped.
     */
    double mygps1 = 0, mygps2 = 0;
    LatLng positionZone;
    /**
     * The last choice made: false after the Wi-Fi-off button, true after the Wi-Fi-on button. The
     * thread uses it to decide which connection type ends its wait.
     */
    boolean wifionoff = false;

    LocationManager locManager;

    ConnectivityManager commManager;
    /**
     * Written by the background thread on each poll, not by the UI.
     */
    NetworkInfo activeNetwork;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window win = getWindow();
        win.requestFeature(Window.FEATURE_NO_TITLE);
        win.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_wifi_agreement);

        li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        sound_buttonclickMP = MediaPlayer.create(getApplicationContext(), R.raw.sound_buttonclick);
        // The same "registUser" preferences are read again by the thread for "tel1" and
        // "autologin".
        String soundonoff1 = getSharedPreferences("registUser", 0).getString("sound", "");

        if(!soundonoff1.equals("off")){
            soundonoff = true;
        }else{
            soundonoff = false;
        }

        // The locale is read only here; screenchange does not read it again, so kor and language
        // keep their values for the life of the activity.
        Locale mLang = getApplicationContext().getResources().getConfiguration().locale;
        country = mLang.getDisplayCountry();
        stringcountry = mLang.getCountry();
        language = mLang.getLanguage();
        if(language.equals("ko")){
            kor = true;
        }else{
            kor = false;
        }


        commManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        wifiManager = (WifiManager)  getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        locManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);


        // This button's handler turns Wi-Fi off.
        final Button okBTN = (Button) findViewById(R.id.wifi_ok);

        if(kor) {
            okBTN.setBackground(getResources().getDrawable(R.drawable.dataoff_1));
        }else{
            okBTN.setBackground(getResources().getDrawable(R.drawable.dataoff_1_en));
        }

        // Swaps in the pressed drawable on every touch event and returns false, so the click
        // listener still fires. The click handler then puts back the normal drawable.
        okBTN.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if(kor) {
                    okBTN.setBackground(getResources().getDrawable(R.drawable.dataoff_2));
                }else{
                    okBTN.setBackground(getResources().getDrawable(R.drawable.dataoff_2_en));
                }
                return false;
            }
        });

        okBTN.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if(soundonoff) {
                    sound_buttonclickMP.start();
                }

                // With wifionoff false, the thread treats a connected mobile network as done and
                // ignores a connected Wi-Fi network.
                wifiManager.setWifiEnabled(false);
                wifionoff = false;

                if(kor) {
                    okBTN.setBackground(getResources().getDrawable(R.drawable.dataoff_1));
                }else{
                    okBTN.setBackground(getResources().getDrawable(R.drawable.dataoff_1_en));
                }
                // The thread starts directly only when the network location provider is on.
                // Otherwise dialog type 3 lets the user open location settings or go on without
                // them.
                if(locManager.isProviderEnabled(locManager.NETWORK_PROVIDER)){

                    if (mBackgroundThread == null) {
                        mBackgroundThread = new BackgroundThread2();
                        mBackgroundThread.start();
                    }
                }else{

                    String strtext = getString(R.string.wifi_agree4);

                    // A width of 0 keeps the default dialog width. Type 3 makes OK open the
                    // location-source settings and makes cancel start the thread.
                    viewCustomDialog(0, strtext, getString(R.string.wifi_button3), getString(R.string.wifi_button4),
                            R.layout.dialog_custom, R.drawable.style_button2, 3);
                }
            }
        });

        // This button's handler turns Wi-Fi on, mirroring the one above.
        final Button noBTN = (Button) findViewById(R.id.wifi_no);

        if(kor) {
            noBTN.setBackground(getResources().getDrawable(R.drawable.dataon_1));
        }else{
            noBTN.setBackground(getResources().getDrawable(R.drawable.dataon_1_en));
        }

        noBTN.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if(kor) {
                    noBTN.setBackground(getResources().getDrawable(R.drawable.dataon_2));
                }else{
                    noBTN.setBackground(getResources().getDrawable(R.drawable.dataon_2_en));
                }
                return false;
            }
        });

        noBTN.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(soundonoff) {
                    sound_buttonclickMP.start();
                }


                // With wifionoff true, the thread waits for a connected Wi-Fi network.
                wifiManager.setWifiEnabled(true);
                wifionoff = true;

                if(kor) {
                    noBTN.setBackground(getResources().getDrawable(R.drawable.dataon_1));
                }else{
                    noBTN.setBackground(getResources().getDrawable(R.drawable.dataon_1_en));
                }

                if(locManager.isProviderEnabled(locManager.NETWORK_PROVIDER)){

                    if (mBackgroundThread == null) {
                        mBackgroundThread = new BackgroundThread2();
                        mBackgroundThread.start();
                    }

                }else{
                    String strtext = getString(R.string.wifi_agree4);
                    viewCustomDialog(0, strtext, getString(R.string.wifi_button3), getString(R.string.wifi_button4),
                            R.layout.dialog_custom, R.drawable.style_button2, 3);

                }
            }
        });

        // connect() is asynchronous, so onConnected may run after the thread has already checked
        // the coordinates. In that case both are still 0 and the region check is skipped.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .addApi(Places.GEO_DATA_API)
                .addApi(Places.PLACE_DETECTION_API)
                .build();

        mGoogleApiClient.connect();
    }

    /**
     * Called from onConfigurationChanged. setContentView builds new button views with no
     * listeners, so this repeats the button setup from onCreate step for step. Any change to one
     * copy must also be made in the other.
     */
    public void screenchange(){

        setContentView(R.layout.activity_wifi_agreement);

        final Button okBTN = (Button) findViewById(R.id.wifi_ok);

        if(kor) {
            okBTN.setBackground(getResources().getDrawable(R.drawable.dataoff_1));
        }else{
            okBTN.setBackground(getResources().getDrawable(R.drawable.dataoff_1_en));
        }

        okBTN.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if(kor) {
                    okBTN.setBackground(getResources().getDrawable(R.drawable.dataoff_2));
                }else{
                    okBTN.setBackground(getResources().getDrawable(R.drawable.dataoff_2_en));
                }
                return false;
            }
        });

        okBTN.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if(soundonoff) {
                    sound_buttonclickMP.start();
                }

                wifiManager.setWifiEnabled(false);
                wifionoff = false;

                if(kor) {
                    okBTN.setBackground(getResources().getDrawable(R.drawable.dataoff_1));
                }else{
                    okBTN.setBackground(getResources().getDrawable(R.drawable.dataoff_1_en));
                }

                if(locManager.isProviderEnabled(locManager.NETWORK_PROVIDER)){

                    if (mBackgroundThread == null) {
                        mBackgroundThread = new BackgroundThread2();
                        mBackgroundThread.start();
                    }

                }else{
                    String strtext = getString(R.string.wifi_agree4);
                    viewCustomDialog(0, strtext, getString(R.string.wifi_button3), getString(R.string.wifi_button4),
                            R.layout.dialog_custom, R.drawable.style_button2, 3);
                }
            }
        });

        final Button noBTN = (Button) findViewById(R.id.wifi_no);

        if(kor) {
            noBTN.setBackground(getResources().getDrawable(R.drawable.dataon_1));
        }else{
            noBTN.setBackground(getResources().getDrawable(R.drawable.dataon_1_en));
        }

        noBTN.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if(kor) {
                    noBTN.setBackground(getResources().getDrawable(R.drawable.dataon_2));
                }else{
                    noBTN.setBackground(getResources().getDrawable(R.drawable.dataon_2_en));
                }
                return false;
            }
        });

        noBTN.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(soundonoff) {
                    sound_buttonclickMP.start();
                }

                wifiManager.setWifiEnabled(true);
                wifionoff = true;

                if(kor) {
                    noBTN.setBackground(getResources().getDrawable(R.drawable.dataon_1));
                }else{
                    noBTN.setBackground(getResources().getDrawable(R.drawable.dataon_1_en));
                }

                if(locManager.isProviderEnabled(locManager.NETWORK_PROVIDER)){

                    if (mBackgroundThread == null) {
                        mBackgroundThread = new BackgroundThread2();
                        mBackgroundThread.start();
                    }

                }else{
                    String strtext = getString(R.string.wifi_agree4);
                    viewCustomDialog(0, strtext, getString(R.string.wifi_button3), getString(R.string.wifi_button4),
                            R.layout.dialog_custom, R.drawable.style_button2, 3);
                }
            }
        });
    }


    /**
     * Shows a dialog built from layoutId that cannot be cancelled by touch or back, with its
     * message and button labels. Width, when not 0, is applied to the dialog window. typeId picks
     * the OK action: 1 opens general settings, 2 and 3 open location-source settings, and any
     * other value only closes the dialog. Only type 3 makes the cancel button start the thread.
     */
    public void viewCustomDialog(final int width, String message, String okBTNtext, String noBTNtext, int layoutId, int styleId, final int typeId){

        // If a dialog is already showing, a repeated press returns here, so dialogs never stack.
        if(dialogCustom != null && dialogCustom.isShowing()){
            return;
        }

        dialogCustomLayout = (LinearLayout) li.inflate(layoutId, null);

        messageTV = (TextView) dialogCustomLayout.findViewById(R.id.messageTV);
        messageTV.setText(message);

        //생성
        dialogCustom = new Dialog(this);
        //타이틀 없애기
        dialogCustom.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //투명하게 하기
        dialogCustom.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialogCustom.setContentView(dialogCustomLayout);

        //바깥영역 터치 막기
        dialogCustom.setCanceledOnTouchOutside(false);
        //취소 막기
        dialogCustom.setCancelable(false);

        //크기 수정
        if(width != 0 ){
            WindowManager.LayoutParams params = dialogCustom.getWindow().getAttributes();
            WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            params.width = width;
            dialogCustom.getWindow().setAttributes(params);
        }

        dialogCustom.show();

        final Button dialogOKBTN = (Button) dialogCustomLayout.findViewById(R.id.dialogOKBTN);
        // team_yellow1 is the normal look and team_yellow2 the pressed look, the same pairing the
        // cancel button uses.
        dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.team_yellow1));
        dialogOKBTN.setText(okBTNtext);
        dialogOKBTN.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.team_yellow2));

                return false;
            }
        });

        dialogOKBTN.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if(soundonoff) {
                    sound_buttonclickMP.start();
                }

                // The dialog is closed before settings open. When the user comes back, this screen
                // has no dialog, and a button must be pressed again to check the provider.
                dialogCustom.cancel();
                switch (typeId){
                    case 1:
                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                        startActivity(intent);
                        break;

                    case 2:
                        Intent intent1 = new Intent(Settings. ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent1);
                        break;
                    case 3:
                        Intent intent2 = new Intent(Settings. ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent2);
                        break;

                    default:
                        break;
                }
            }
        });

        //노버튼 클릭 시
        if(!noBTNtext.equals("")) {
            // The cancel button is only configured when noBTNtext is non-empty; otherwise it keeps
            // whatever the layout defines. Both callers here pass wifi_button4.
            final Button dialogCancleBTN = (Button) dialogCustomLayout.findViewById(R.id.dialogCancleBTN);
            dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.team_yellow1));
            dialogCancleBTN.setText(noBTNtext);
            dialogCancleBTN.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.team_yellow2));
                    return false;
                }
            });
            dialogCancleBTN.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(soundonoff) {
                        sound_buttonclickMP.start();
                    }
                    dialogCustom.cancel();

                    // For type 3, cancelling means going on without the network location provider.
                    // The thread starts exactly as it would if the provider were on, still guarded
                    // against a second start.
                    if(typeId == 3){

                        if (mBackgroundThread == null) {
                            mBackgroundThread = new BackgroundThread2();
                            mBackgroundThread.start();
                        }
                    }
                }
            });
        }
    }

    /**
     * Waits for the connection that matches the user's choice, then routes to the next screen and
     * finishes this activity.
     */
    public class BackgroundThread2 extends Thread {

        @Override
        public void run() {

            final SharedPreferences spf = getSharedPreferences("registUser", 0);

            boolean mapcheck = true;

            // mapcount is increased before the check, so mapcheck turns false on the 51st pass.
            // That gives at most 51 polls, about 10.2 seconds of sleeping, after which routing
            // goes ahead whatever the network state.
            int mapcount=0;
            while (mapcheck) {
                mapcount++;
                if(mapcount > 50){
                    mapcheck = false;
                }

                // A null result, meaning no active network, changes nothing, and polling
                // continues.
                activeNetwork = commManager.getActiveNetworkInfo();

                if(activeNetwork != null){
                    // Only a CONNECTED state can end the wait, and only when its type matches the
                    // choice. Example: after choosing off, a Wi-Fi link still CONNECTED while
                    // shutting down keeps the loop polling until mobile is CONNECTED or the count
                    // runs out. The other state branches are empty.
                    if(activeNetwork.getType() == ConnectivityManager.TYPE_WIFI){
                        if(activeNetwork.getState() == NetworkInfo.State.CONNECTED){
                            if(wifionoff){
                                mapcheck = false;
                            }
                        }else if(activeNetwork.getState() == NetworkInfo.State.CONNECTING){
                        }else if(activeNetwork.getState() == NetworkInfo.State.DISCONNECTED){
                        }else if(activeNetwork.getState() == NetworkInfo.State.DISCONNECTING){
                        }else if(activeNetwork.getState() == NetworkInfo.State.SUSPENDED){
                        }else if(activeNetwork.getState() == NetworkInfo.State.UNKNOWN){
                        }
                    }else if(activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE){
                        if(activeNetwork.getState() == NetworkInfo.State.CONNECTED){
                            if(!wifionoff){
                                mapcheck = false;
                            }
                        }else if(activeNetwork.getState() == NetworkInfo.State.CONNECTING){
                        }else if(activeNetwork.getState() == NetworkInfo.State.DISCONNECTED){
                        }else if(activeNetwork.getState() == NetworkInfo.State.DISCONNECTING){
                        }else if(activeNetwork.getState() == NetworkInfo.State.SUSPENDED){
                        }else if(activeNetwork.getState() == NetworkInfo.State.UNKNOWN){
                        }
                    }
                }

                try {
                    // 200 ms between polls sets the overall timeout of about 10 s.
                    Thread.sleep(200);
                } catch (Exception e) {
                    // An interrupt ends the thread at once, and the code below does not run.
                    return;
                }
            }

            // cloud stays true unless a fix exists and falls outside latitude 32.828713 to
            // 38.376408 or longitude 124.785622 to 132.1664. For example, 37.5, 127.0 keeps it
            // true, while 40.0, 127.0 makes it false.
            boolean cloud = true;
            // Zero in both coordinates means no fix, so an unknown position counts as inside the
            // box.
            if(mygps1 != 0 || mygps2 != 0) {
                if(mygps1 < 32.828713 || 38.376408 < mygps1){
                    cloud = false;
                }
                if(mygps2 < 124.785622 || 132.1664 < mygps2){
                    cloud = false;
                }
            }
            // The Korean screens are used only when the language is "ko" and the position is
            // inside the box or unknown; any other case takes the "EN" path.
            if(language.equals("ko") && cloud){

                // A stored tel1 with autologin "1" goes to Tourplay_Main, a stored tel1 without it
                // goes to RegistUserActivity, and an empty tel1 goes to AgreementActivity.
                String mytel = spf.getString("tel1", "");
                if(!mytel.equals("")){
                    String autologin = spf.getString("autologin","");
                    if(autologin.equals("1")){
                        Intent it = new Intent(Wifiagree.this, Tourplay_Main.class);
                        startActivity(it);
                    }else{
                        Intent it = new Intent(Wifiagree.this, RegistUserActivity.class);
                        startActivity(it);
                    }
                }else{
                    Intent it = new Intent(Wifiagree.this, AgreementActivity.class);
                    startActivity(it);
                }
            }else{
                // A stored tel1 with autologin "1" goes to SelectRegionENActivity; every other
                // case goes to RegistUserENActivity.
                String mytel = spf.getString("tel1", "");

                if(!mytel.equals("")){
                    String autologin = spf.getString("autologin","");
                    if(autologin.equals("1")){
                        Intent it = new Intent(Wifiagree.this, SelectRegionENActivity.class);
                        startActivity(it);
                    }else{
                        Intent it = new Intent(Wifiagree.this, RegistUserENActivity.class);
                        startActivity(it);
                    }
                }else{
                    Intent it = new Intent(Wifiagree.this, RegistUserENActivity.class);
                    startActivity(it);
                }
            }
            // The click sound player is released in onDestroy, on the UI thread, after finish().
            finish();
        }
    }


    /**
     * Releases the click player and nulls the field, so a second call does nothing. Only onDestroy
     * calls it.
     */
    public void releaseResource() {
        if(sound_buttonclickMP != null){
            sound_buttonclickMP.release();
            sound_buttonclickMP = null;
        }
    }
    @Override
    public void onConnectionFailed(ConnectionResult arg0) {

    }

    @Override
    public void onConnectionSuspended(int arg0) {

    }

    /**
     * Seeds the coordinates from the last known location when there is one. A SecurityException,
     * thrown when location permission is missing, is swallowed and leaves the coordinates at 0.
     */
    @Override
    public void onConnected(Bundle bundle) {

        try{
            mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        }catch (SecurityException se){

        }

        if (mLastLocation != null) {
            mygps1 = mLastLocation.getLatitude();
            mygps2 = mLastLocation.getLongitude();
        }


        // Updates are delivered to onLocationChanged with this activity as the listener, until the
        // client is disconnected in onDestroy.
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(5000);		 // 파라미터 1: 파라미터 1/1000초 로 (현재 5초로 설정되어있음)
        mLocationRequest.setFastestInterval(5000); // 파라미터 1: 파라미터 1/1000초 로 (현재 5초로 설정되어있음)
        mLocationRequest.setSmallestDisplacement(10);     // 파라미터 1: 파라미터 1 미터마다 업데이트.
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        try{
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        }catch (SecurityException se){

        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Overwrites the coordinates the thread reads. An update arriving before the thread
        // finishes polling changes which path it takes.
        mygps1 = location.getLatitude();
        mygps2 = location.getLongitude();
    }


    /**
     * This path keeps the activity instance, so wifionoff, mBackgroundThread and any running
     * thread survive, and only the views are rebuilt.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        screenchange();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * Any open dialog is cancelled when the activity pauses, including when it leaves for the
     * settings screen.
     */
    @Override
    public void onPause() {
        super.onPause();

        if(dialogCustom != null){
            dialogCustom.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * The interrupt comes first, so a thread still sleeping in its poll stops before the player is
     * released and the location client is disconnected.
     */
    @Override
    protected void onDestroy() {
        if (mBackgroundThread != null) {
            mBackgroundThread.interrupt();
        }
        releaseResource();
        mGoogleApiClient.disconnect();
        super.onDestroy();
    }

    public void onProviderEnabled(String provider) {

    }

    public void onProviderDisabled(String provider) {

    }

    public void onStatusChanged(String provider, int status, Bundle extras) {

    }
}
