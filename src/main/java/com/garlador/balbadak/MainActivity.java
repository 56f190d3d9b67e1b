/*
 * Runs a full-screen splash screen that picks a logo by device language, plays background music
 * unless the saved sound setting is "off", and records whether location, phone state, storage and
 * camera permissions are held. A background thread waits about three seconds, then opens Wifiagree
 * if all four permission flags are true or PermissionAgreementActivity otherwise, stops the music
 * and finishes the activity. The thread and onDestroy share threadcontrol and destroyed: onDestroy
 * clears threadcontrol to end the wait and sets destroyed so the thread launches nothing once the
 * activity is gone.
 */
package com.garlador.balbadak;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class MainActivity extends AppCompatActivity {
    boolean threadcontrol;
    volatile boolean destroyed;
    TextView versionTV;
    int aniCount;
    String language;
    MediaPlayer backsoundMP;
    FrameLayout backImg;
    ImageView logo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 타이틀 없는 전체화면
        Window win = getWindow();
        // Window features have to be requested before setContentView, which is why these calls
        // come first.
        win.requestFeature(Window.FEATURE_NO_TITLE);
        win.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        language="";
        language = getApplicationContext().getResources().getConfiguration().locale.getLanguage();

        setContentView(R.layout.activity_main);
        logo = (ImageView) findViewById(R.id.cuponImg);
        versionTV = (TextView) findViewById(R.id.versionTV);
        versionTV.setText(getString(R.string.app_ver)+" 3.1.20190409");

        backImg = (FrameLayout)findViewById(R.id.backimg);
        // Any language code other than "ko" swaps in the newlogoen image; for Korean the layout's
        // own image stays.
        if(!language.equals("ko")){
            logo.setImageResource(R.drawable.newlogoen);
        }

        SharedPreferences pref = getSharedPreferences("registUser", 0);
        // A missing key reads as "", which is not "off", so music plays until "off" has been saved
        // under this key.
        String sound = pref.getString("sound", "");

        if(!sound.equals("off")) {
            backsoundMP =  MediaPlayer.create(getApplicationContext(),R.raw.mainbgm);
            // 오디오 실행
            backsoundMP.start();
        }


        // checkSelfPermission exists only from API 23; on older versions permissions are granted
        // at install, so all four flags are set true and the thread goes on to Wifiagree.
        if (Build.VERSION.SDK_INT >= 23) {
            // Both location checks write mapPermission, and the coarse check runs second, so its
            // result is the one that stays.
            permssionCheck(Manifest.permission.ACCESS_FINE_LOCATION,MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
            permssionCheck(Manifest.permission.ACCESS_COARSE_LOCATION,MY_PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION);
            permssionCheck(Manifest.permission.READ_PHONE_STATE,MY_PERMISSIONS_REQUEST_READ_PHONE_STATE);
            permssionCheck(Manifest.permission.WRITE_EXTERNAL_STORAGE,MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
            permssionCheck(Manifest.permission.CAMERA,MY_PERMISSIONS_REQUEST_CAMERA);
        }else {
            mapPermission=true;
            phonePermission=true;
            memoryPermission=true;
            cameraPermission=true;
        }

        aniCount = 0;
        threadcontrol = true;

        // Each pass adds one to aniCount and sleeps 100 ms; on the pass where aniCount reaches 31
        // the flag is cleared, so the wait is 31 sleeps, about 3.1 s. An exception from sleep,
        // such as an interrupt, ends the wait early, and onDestroy can end it by clearing
        // threadcontrol.
        final Thread t = new Thread(new Runnable() {
            public void run() {
                while(threadcontrol) {
                    aniCount++;
                    try {
                        if (aniCount > 30) {
                            threadcontrol = false;
                        }
                        Thread.sleep(100);
                    } catch (Exception e) {
                        threadcontrol = false;
                    }
                }
                // Checked after the wait so that a splash destroyed during it does not start the
                // next screen.
                if (destroyed) {
                    return;
                }
                if(mapPermission==true&&phonePermission==true&&memoryPermission==true&&cameraPermission==true){
                    startActivity(new Intent(
                            MainActivity.this,
                            Wifiagree.class
                            // Lauching activity
                    ));
                }else{
                    startActivity(new Intent(
                            MainActivity.this,
                            PermissionAgreementActivity.class
                            // Lauching activity
                    ));
                }
                overridePendingTransition(R.anim.ani_rightin, R.anim.ani_leftoutt);
                // Stops the music before finishing; when onDestroy later calls releaseResource
                // again it finds backsoundMP null and does nothing.
                releaseResource();
                finish();
                overridePendingTransition(R.anim.ani_rightin, R.anim.ani_leftoutt);
            }



        });


        t.start();
    }
    /**
     * The null check and the reset to null mean a second call, after the first has finished,
     * leaves the already released player alone.
     */
    public void releaseResource(){
        if (backsoundMP != null) {
            backsoundMP.stop();
            backsoundMP.release();
            backsoundMP = null;
        }
    }


    @Override
    protected void onDestroy() {
        destroyed = true;
        threadcontrol = false;
        releaseResource();
        System.gc();
        super.onDestroy();
    }
    /**
     * Left empty, so the back key does not close the splash; it leaves only through the thread's
     * finish.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Request codes that tie each permission to its flag in permssionCheck and
     * onRequestPermissionsResult; being final ints set to constants, they are valid case labels.
     */
    public final int MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1;
    public final int MY_PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION = 2;
    public final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 3;
    public final int MY_PERMISSIONS_REQUEST_READ_PHONE_STATE = 4;
    public final int MY_PERMISSIONS_REQUEST_CAMERA = 5;

    /**
     * All four must be true for the thread to open Wifiagree; each starts false and is set by
     * permssionCheck, by the pre-23 branch of onCreate, or by a permission result.
     */
    boolean mapPermission=false;
    boolean phonePermission=false;
    boolean memoryPermission=false;
    boolean cameraPermission=false;

    /**
     * requestCode must be one of the five request constants; any other value changes no flag. The
     * camera case falls into default, which only breaks.
     */
    public void permssionCheck(String name, int requestCode){
        // Only reads whether the permission is held, without asking the user; any result other
        // than PERMISSION_DENIED counts as granted.
        int permissionCheck = checkSelfPermission(name);
        if (permissionCheck == PackageManager.PERMISSION_DENIED) {
            switch(requestCode){
                case MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION:
                    mapPermission=false;
                    // 권한 없음
                    break;
                case MY_PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION:
                    mapPermission=false;
                    break;

                case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE:
                    memoryPermission=false;
                    break;
                case MY_PERMISSIONS_REQUEST_READ_PHONE_STATE:
                    phonePermission=false;
                    break;
                case MY_PERMISSIONS_REQUEST_CAMERA:
                    cameraPermission=false;
                default:
                    break;

            }

        } else {
            switch(requestCode){
                case MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION:
                    mapPermission=true;
                    break;
                case MY_PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION:
                    mapPermission=true;
                    break;

                case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE:
                    memoryPermission=true;
                    break;
                case MY_PERMISSIONS_REQUEST_READ_PHONE_STATE:
                    phonePermission=true;
                    break;
                case MY_PERMISSIONS_REQUEST_CAMERA:
                    cameraPermission=true;
                default:
                    break;

            }
            // 권한 있음
        }
    }
    /**
     * Sets the flag for a returned request code from the first entry of grantResults only; an
     * empty array leaves the flag as it was, and codes outside the five change nothing. A result
     * that arrives after the thread has read the flags does not change the screen it opened.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION: {
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        mapPermission=true;
                        // 허용했다면 이 부분에서..
                    } else {
                        mapPermission=false;
                    }
                }
                return;
            }
            case MY_PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION: {
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        mapPermission=true;

                        // 허용했다면 이 부분에서..

                    } else {
                        mapPermission=false;
                    }
                }
                return;
            }
            case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE: {
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        memoryPermission=true;
                        // 허용했다면 이 부분에서..
                    } else {

                        memoryPermission=false;
                    }
                }
                return;
            }
            case MY_PERMISSIONS_REQUEST_READ_PHONE_STATE: {
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        phonePermission=true;
                        // 허용했다면 이 부분에서..
                    } else {
                        phonePermission=false;
                    }
                }
                return;
            }
            case MY_PERMISSIONS_REQUEST_CAMERA: {
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        cameraPermission=true;
                        // 허용했다면 이 부분에서..
                    } else {
                        cameraPermission=false;
                    }
                }
                return;
            }
        }
    }


}
