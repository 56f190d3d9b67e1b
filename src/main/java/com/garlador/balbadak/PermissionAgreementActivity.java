/*
 * Shows a screen of four checkboxes for location, phone state, storage and camera permissions, and
 * moves to Wifiagree once all four are granted. onCreate and screenchange reset each permission's
 * state to 0 and run permssionCheck, which ticks and locks the box of a granted permission and
 * marks a denied one as 1 without a dialog. Ticking a box runs permssionCheck again, which now
 * shows the system request. onRequestPermissionsResult records the answer and starts Wifiagree
 * after the last grant. The four state fields, the checkboxes and the click sound are shared by
 * all of these paths.
 */
package com.garlador.balbadak;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

/**
 * Silences lint about checkSelfPermission, requestPermissions and
 * shouldShowRequestPermissionRationale, which are Activity methods added in API 23 and are called
 * here with no API level check.
 */
@SuppressLint("NewApi")
public class PermissionAgreementActivity extends Activity {
	/**
	 * Click sound played by every checkbox listener when soundonoff is true; it is created in
	 * onCreate, and released and set to null in onDestroy.
	 */
	MediaPlayer sound_buttonclickMP;
	/**
	 * Request codes passed to requestPermissions and matched in both permssionCheck and
	 * onRequestPermissionsResult. They must stay final with constant values, or they could not
	 * serve as case labels. Codes 1 and 2 both map to mapPermission.
	 */
	public final int MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1;
	public final int MY_PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION = 2;
	public final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 3;
	public final int MY_PERMISSIONS_REQUEST_READ_PHONE_STATE = 4;
	public final int MY_PERMISSIONS_REQUEST_CAMERA = 5;
	
	/**
	 * Reassigned in screenchange to the boxes of the newly inflated layout.
	 */
	CheckBox mapPermissionCB, phonePermissionCB, memoryPermissionCB, cameraPermissionCB;
	// 0: not checked yet, 1: denied, 2: granted
	int mapPermission, phonePermission, memoryPermission, cameraPermission;
	
	/**
	 * Display country and country code of the current locale, read once in onCreate.
	 */
	String country;
 	String stringcountry;
 	/**
 	 * Language code of the current locale, compared with "ko" before moving to Wifiagree.
 	 */
 	String language;
 	
 	/**
 	 * False only when the registUser preference "sound" is exactly "off". A missing preference
 	 * reads as "" and leaves sound on.
 	 */
 	boolean soundonoff = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so these two steps
        // cannot be swapped.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_permission_agreement);
		
		sound_buttonclickMP = MediaPlayer.create(getApplicationContext(), R.raw.sound_buttonclick);
        SharedPreferences resistreader = getSharedPreferences("registUser", Activity.MODE_PRIVATE);
        String sound = resistreader.getString("sound", "");
        
        if (sound.equals("off") == false){
        	soundonoff = true;
        }else {
        	soundonoff = false;
        }
        
  	  	Resources res = getApplicationContext().getResources();
  	  	Configuration config = res.getConfiguration();
  	    country = config.locale.getDisplayCountry();
  	    stringcountry = config.locale.getCountry();
  	    
  	    language = config.locale.getLanguage();
	 	   
		
 	 	mapPermissionCB = (CheckBox) findViewById(R.id.mapPermissionCB);
		phonePermissionCB = (CheckBox) findViewById(R.id.phonePermissionCB);
		memoryPermissionCB = (CheckBox) findViewById(R.id.memoryPermissionCB);
		cameraPermissionCB = (CheckBox) findViewById(R.id.cameraPermissionCB);
		
		// Every state starts at 0, so the checks below take the no-dialog path. A denied
		// permission only becomes 1; a granted one becomes 2, and its box is ticked and locked.
		mapPermission = 0;
    	phonePermission = 0;
    	memoryPermission = 0;
    	cameraPermission = 0;
    	
    	// These checks run before any listener is attached, so setChecked(true) on a granted box
    	// plays no sound and starts no request. Example: location denied and the other three
    	// granted leaves mapPermission at 1 and the others at 2.
    	permssionCheck(Manifest.permission.ACCESS_FINE_LOCATION, MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
		permssionCheck(Manifest.permission.READ_PHONE_STATE, MY_PERMISSIONS_REQUEST_READ_PHONE_STATE);
		permssionCheck(Manifest.permission.WRITE_EXTERNAL_STORAGE, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
		permssionCheck(Manifest.permission.CAMERA, MY_PERMISSIONS_REQUEST_CAMERA);

		// All four already granted means the screen is skipped: both language branches start
		// Wifiagree and finish this activity. In the example above, mapPermission is 1, so the
		// screen stays.
		if(mapPermission == 2 && phonePermission == 2 && memoryPermission == 2 && cameraPermission == 2) {
			if (language.equals("ko")) {
				Intent intent = new Intent(PermissionAgreementActivity.this, Wifiagree.class);
				startActivity(intent);
				finish();
			}
			else {
				Intent intent = new Intent(PermissionAgreementActivity.this, Wifiagree.class);
				startActivity(intent);
				finish();
			}
		}								

		// Ticking the box while the state is 1 and the permission is still denied makes
		// permssionCheck show the system request. Unticking, including the setChecked(false) after
		// a refusal, only plays the click sound.
		mapPermissionCB.setOnCheckedChangeListener(
				new CheckBox.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
												 boolean isChecked) {
						if (soundonoff) {
							sound_buttonclickMP.start();
						}
						if(mapPermissionCB.isChecked()) {
							permssionCheck(Manifest.permission.ACCESS_FINE_LOCATION, MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
						}
					}
				});

		phonePermissionCB.setOnCheckedChangeListener(
				new CheckBox.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
												 boolean isChecked) {
						if (soundonoff) {
							sound_buttonclickMP.start();
						}
						if(phonePermissionCB.isChecked()) {
							permssionCheck(Manifest.permission.READ_PHONE_STATE, MY_PERMISSIONS_REQUEST_READ_PHONE_STATE);
						}
					}
				});

		memoryPermissionCB.setOnCheckedChangeListener(
				new CheckBox.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
												 boolean isChecked) {
						if (soundonoff) {
							sound_buttonclickMP.start();
						}
						if(memoryPermissionCB.isChecked()) {
							permssionCheck(Manifest.permission.WRITE_EXTERNAL_STORAGE, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
						}
					}
				});

		cameraPermissionCB.setOnCheckedChangeListener(
				new CheckBox.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
												 boolean isChecked) {
						if (soundonoff) {
							sound_buttonclickMP.start();
						}
						if(cameraPermissionCB.isChecked()) {
							permssionCheck(Manifest.permission.CAMERA, MY_PERMISSIONS_REQUEST_CAMERA);
						}
					}
				});
	}
	
	/**
	 * Called only for configuration changes that the activity handles itself instead of being
	 * recreated, so the layout has to be rebuilt here.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	    screenchange();
	}
	
	/**
	 * Inflating the layout again creates fresh checkboxes with no listeners and no checked state.
	 * The states are therefore reset to 0 and rechecked, which ticks and locks the granted boxes,
	 * and then the listeners are attached. Unlike onCreate, nothing here moves to Wifiagree when
	 * all four are granted.
	 */
	public void screenchange() {
		setContentView(R.layout.activity_permission_agreement);
		
		mapPermissionCB = (CheckBox) findViewById(R.id.mapPermissionCB);
		phonePermissionCB = (CheckBox) findViewById(R.id.phonePermissionCB);
		memoryPermissionCB = (CheckBox) findViewById(R.id.memoryPermissionCB);
		cameraPermissionCB = (CheckBox) findViewById(R.id.cameraPermissionCB);
		
		mapPermission = 0;
    	phonePermission = 0;
    	memoryPermission = 0;
    	cameraPermission = 0;
    	
    	permssionCheck(Manifest.permission.ACCESS_FINE_LOCATION, MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
		permssionCheck(Manifest.permission.READ_PHONE_STATE, MY_PERMISSIONS_REQUEST_READ_PHONE_STATE);
		permssionCheck(Manifest.permission.WRITE_EXTERNAL_STORAGE, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
		permssionCheck(Manifest.permission.CAMERA, MY_PERMISSIONS_REQUEST_CAMERA);

		mapPermissionCB.setOnCheckedChangeListener(
				new CheckBox.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
												 boolean isChecked) {
						if (soundonoff) {
							sound_buttonclickMP.start();
						}
						if(mapPermissionCB.isChecked()) {
							permssionCheck(Manifest.permission.ACCESS_FINE_LOCATION, MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
						}
					}
				});

		phonePermissionCB.setOnCheckedChangeListener(
				new CheckBox.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
												 boolean isChecked) {
						if (soundonoff) {
							sound_buttonclickMP.start();
						}
						if(phonePermissionCB.isChecked()) {
							permssionCheck(Manifest.permission.READ_PHONE_STATE, MY_PERMISSIONS_REQUEST_READ_PHONE_STATE);
						}
					}
				});

		memoryPermissionCB.setOnCheckedChangeListener(
				new CheckBox.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
												 boolean isChecked) {
						if (soundonoff) {
							sound_buttonclickMP.start();
						}
						if(memoryPermissionCB.isChecked()) {
							permssionCheck(Manifest.permission.WRITE_EXTERNAL_STORAGE, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
						}
					}
				});

		cameraPermissionCB.setOnCheckedChangeListener(
				new CheckBox.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
												 boolean isChecked) {
						if (soundonoff) {
							sound_buttonclickMP.start();
						}
						if(cameraPermissionCB.isChecked()) {
							permssionCheck(Manifest.permission.CAMERA, MY_PERMISSIONS_REQUEST_CAMERA);
						}
					}
				});
	}
	
	@Override
	protected void onDestroy() {
		// Passes the whole view tree to RecycleUtils.recursiveRecycle before the player is
		// released. Setting the field to null makes the guard skip a second release.
		RecycleUtils.recursiveRecycle(getWindow().getDecorView());
		if (sound_buttonclickMP != null) {
			sound_buttonclickMP.release();
			sound_buttonclickMP = null;
		}
		System.gc();
		super.onDestroy();
	}

	/**
	 * Checks one permission and updates its state. Denied with state 0: only marks it 1, with no
	 * dialog. Denied with state 1 or 2: shows the system request, and the answer arrives in
	 * onRequestPermissionsResult under returnval. Granted with state 0: marks it 2 and locks its
	 * checkbox. Granted with state 1: requests it again, which the system answers at once through
	 * onRequestPermissionsResult. Granted with state 2: nothing changes here. Unknown codes are ignored.
	 */
	public void permssionCheck(String targetpermission, int returnval) {
		// Each case reads and writes only its own state field, so one call never changes another
		// permission's state.
		if (checkSelfPermission(targetpermission) == PackageManager.PERMISSION_DENIED) {

			switch(returnval) {
				case MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION:
				case MY_PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION:
					// A state above 0 means the initial check has already run, so this call came
					// from a tick or a later check. Both answers of
					// shouldShowRequestPermissionRationale lead to the same request.
					if (mapPermission > 0){
						if (shouldShowRequestPermissionRationale(targetpermission)) {
							requestPermissions(new String[]{targetpermission}, returnval);
						} else {
							requestPermissions(new String[]{targetpermission}, returnval);
						}
					} else {
						mapPermission = 1;
					}
					break;
				case MY_PERMISSIONS_REQUEST_READ_PHONE_STATE:
					if (phonePermission > 0){
						if (shouldShowRequestPermissionRationale(targetpermission)) {
							requestPermissions(new String[]{targetpermission}, returnval);
						} else {
							requestPermissions(new String[]{targetpermission}, returnval);
						}
					} else {
						phonePermission = 1;
					}
					break;
				case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE:
					if (memoryPermission > 0){
						if (shouldShowRequestPermissionRationale(targetpermission)) {
							requestPermissions(new String[]{targetpermission}, returnval);
						} else {
							requestPermissions(new String[]{targetpermission}, returnval);
						}
					} else {
						memoryPermission = 1;
					}
					break;
				case MY_PERMISSIONS_REQUEST_CAMERA:
					if (cameraPermission > 0){
						if (shouldShowRequestPermissionRationale(targetpermission)) {
							requestPermissions(new String[]{targetpermission}, returnval);
						} else {
							requestPermissions(new String[]{targetpermission}, returnval);
						}
					} else {
						cameraPermission = 1;
					}
					break;
			}
		}else{
			switch(returnval) {
				case MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION:
				case MY_PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION:
					// State 2 is set before setChecked(true), so any listener call this triggers
					// sees state 2 and does nothing. State 1 means it was granted in the settings
					// after the denial: the request is answered at once, and
					// onRequestPermissionsResult records it and moves on once all four are granted.
					if (mapPermission == 0){
						mapPermission = 2;
						mapPermissionCB.setChecked(true);
						mapPermissionCB.setClickable(false);
						mapPermissionCB.setEnabled(false);
					} else if (mapPermission == 1){
						requestPermissions(new String[]{targetpermission}, returnval);
					}
					break;
				case MY_PERMISSIONS_REQUEST_READ_PHONE_STATE:
					if (phonePermission == 0){
						phonePermission = 2;
						phonePermissionCB.setChecked(true);
						phonePermissionCB.setClickable(false);
						phonePermissionCB.setEnabled(false);
					} else if (phonePermission == 1){
						requestPermissions(new String[]{targetpermission}, returnval);
					}
					break;
				case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE:
					if (memoryPermission == 0){
						memoryPermission = 2;
						memoryPermissionCB.setChecked(true);
						memoryPermissionCB.setClickable(false);
						memoryPermissionCB.setEnabled(false);
					} else if (memoryPermission == 1){
						requestPermissions(new String[]{targetpermission}, returnval);
					}
					break;
				case MY_PERMISSIONS_REQUEST_CAMERA:
					if (cameraPermission == 0){
						cameraPermission = 2;
						cameraPermissionCB.setChecked(true);
						cameraPermissionCB.setClickable(false);
						cameraPermissionCB.setEnabled(false);
					} else if (cameraPermission == 1){
						requestPermissions(new String[]{targetpermission}, returnval);
					}
					break;
			}
		}
	}
	
	@Override
    public void onRequestPermissionsResult(int requestCode,
            String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each case touches only its own box and state. The all-granted check after the switch
        // runs whatever the request code is.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION:
            case MY_PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION:
            {
                // An empty grantResults array, as when the request is interrupted, changes nothing
                // here.
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    	// setChecked(true) fires the listener only when the box is not ticked yet,
                    	// before the state becomes 2. The state is still 1 at that point, so
                    	// permssionCheck requests it once more; that answer finds the screen
                    	// finishing when this one was the last of the four.
                    	mapPermissionCB.setChecked(true);
                		mapPermissionCB.setClickable(false);
        				mapPermissionCB.setEnabled(false);
                        mapPermission = 2;
                    } else {
                        // A refusal unticks the box and leaves the state at 1, so the next tick
                        // requests the permission again.
                        mapPermissionCB.setChecked(false);
    					Toast.makeText(this, getString(R.string.permission_agreement), Toast.LENGTH_LONG).show();
                    }
                }
                break;
            }
            case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE:
            {
                if (grantResults.length > 0) {
                    // Same order as for location: the box is ticked and locked before the state
                    // becomes 2.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    	memoryPermissionCB.setChecked(true);
                		memoryPermissionCB.setClickable(false);
        				memoryPermissionCB.setEnabled(false);
                        memoryPermission = 2;
                    } else {
                    	memoryPermissionCB.setChecked(false);
                        Toast.makeText(this, getString(R.string.permission_agreement), Toast.LENGTH_LONG).show();
                    }
                }
                break;
            }
            case MY_PERMISSIONS_REQUEST_READ_PHONE_STATE:
            {
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    	phonePermissionCB.setChecked(true);
                		phonePermissionCB.setClickable(false);
        				phonePermissionCB.setEnabled(false);
                        phonePermission = 2;
                    } else {
                    	phonePermissionCB.setChecked(false);
                        Toast.makeText(this, getString(R.string.permission_agreement), Toast.LENGTH_LONG).show();
                    }
                }
                break;
            }
            case MY_PERMISSIONS_REQUEST_CAMERA:
            {
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    	cameraPermissionCB.setChecked(true);
                        cameraPermissionCB.setClickable(false);
                        cameraPermissionCB.setEnabled(false);
                        cameraPermission = 2;
                    } else {
                        cameraPermissionCB.setChecked(false);
                        Toast.makeText(this, getString(R.string.permission_agreement), Toast.LENGTH_LONG).show();
                    }
                }
                break;
            }
            
        }
        
		// The isFinishing check keeps a later answer from starting Wifiagree a second time after
		// finish. Example: location granted last makes all four states 2, so Wifiagree starts and
		// this screen finishes.
		if(!isFinishing() && mapPermission == 2 && phonePermission == 2 && memoryPermission == 2 && cameraPermission == 2) {
			if (language.equals("ko")) {
				Intent intent = new Intent(PermissionAgreementActivity.this, Wifiagree.class);
				startActivity(intent);
				finish();
			}
			else {
				Intent intent = new Intent(PermissionAgreementActivity.this, Wifiagree.class);
				startActivity(intent);
				finish();
			}
		}                                
    }
}
