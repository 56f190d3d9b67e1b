/*
 * Wraps another activity to check one permission and to ask for it when it is denied. The result
 * is kept in permissionAgreement as 1 for granted and 0 otherwise. permssionCheck sets the flag
 * from the current grant and starts the system request on the wrapped activity.
 * onRequestPermissionsResult updates the flag from an answer, and getpermissionAgreement reads it.
 */
package com.garlador.balbadak;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.Toast;

public class PermissionCheck extends Activity {
	Activity activity;
	public final int MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1;
	public final int MY_PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION = 2;
	public final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 3;
	public final int MY_PERMISSIONS_REQUEST_READ_PHONE_STATE = 4;
	public final int MY_PERMISSIONS_REQUEST_CAMERA = 5;
	
	public int permissionAgreement = 0;
	
	public PermissionCheck(Activity activity) {
		this.activity = activity;
	}
	
	public void permssionCheck(String targetpermission, int returnval) {
		// A denial sets the flag to 0 at once, before any answer arrives. The answer is delivered
		// to the wrapped activity, so the flag changes again only if this
		// onRequestPermissionsResult is called.
		if (activity.checkSelfPermission(targetpermission) == PackageManager.PERMISSION_DENIED) {
			
			permissionAgreement = 0;
			
			if (activity.shouldShowRequestPermissionRationale(targetpermission)) {
	    		activity.requestPermissions(new String[]{targetpermission}, returnval);
	        } else {
	        	activity.requestPermissions(new String[]{targetpermission}, returnval);
	        }
		}else{
			permissionAgreement = 1;
		}
	}
	
	@Override
    public void onRequestPermissionsResult(int requestCode,
            String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array counts as a refusal: the flag becomes 0 and the toast is
        // shown.
        if (grantResults.length > 0&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {

        	permissionAgreement = 1;
        }else{
        	permissionAgreement = 0;
        	
            Toast.makeText(activity, activity.getString(R.string.permission_agreement), Toast.LENGTH_LONG).show();
        }
        
    }
	
	public int getpermissionAgreement(){
		return permissionAgreement;
	}
}
