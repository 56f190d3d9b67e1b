/*
 * Permission page of the title flow. Four checkboxes mirror the title activity's map, phone,
 * storage and camera permission flags, and a next button moves on. Boxes whose flags are already
 * true start checked and disabled. Checking any other box asks the activity to request that
 * permission with its own request code. The next button shows a pressed background on touch down,
 * and on touch up a background that reflects whether all four flags are true. A click goes to page
 * 300 only when all four are granted and the network location provider is on; otherwise it opens a
 * dialog.
 */
package com.garlador.balbadak;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

public class Title_page2 extends Fragment {

    /**
     * Set in onAttach and cleared in onDetach; the listeners below read its flags when each event
     * happens, not when the view is created.
     */
    Tourplay_title titleActivity;
    public CheckBox mapPermissionCB;
    public CheckBox phonePermissionCB;
    public CheckBox memoryPermissionCB;
    public CheckBox cameraPermissionCB;
    Button devicesNext;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.titleActivity = (Tourplay_title) getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.titleActivity = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup viewGroup = (ViewGroup)inflater.inflate(R.layout.titlepage2, container, false);

        mapPermissionCB = viewGroup.findViewById(R.id.mapPermissionCB);
        phonePermissionCB = viewGroup.findViewById(R.id.phonePermissionCB);
        memoryPermissionCB = viewGroup.findViewById(R.id.memoryPermissionCB);
        cameraPermissionCB = viewGroup.findViewById(R.id.cameraPermissionCB);
        devicesNext = viewGroup.findViewById(R.id.deviceagree);

        // Granted permissions are locked in the checked state so the box cannot be unticked.
        if(titleActivity.mapPermission) {
            mapPermissionCB.setChecked(true);
            mapPermissionCB.setClickable(false);
            mapPermissionCB.setEnabled(false);
        }
        if(titleActivity.phonePermission) {
            phonePermissionCB.setChecked(true);
            phonePermissionCB.setClickable(false);
            phonePermissionCB.setEnabled(false);
        }
        if(titleActivity.memoryPermission) {
            memoryPermissionCB.setChecked(true);
            memoryPermissionCB.setClickable(false);
            memoryPermissionCB.setEnabled(false);
        }
        if(titleActivity.cameraPermission) {
            cameraPermissionCB.setChecked(true);
            cameraPermissionCB.setClickable(false);
            cameraPermissionCB.setEnabled(false);
        }

        // Listeners are attached after the setChecked calls above, so the initial state does not
        // trigger permission requests. Unchecking a box does nothing.
        mapPermissionCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(mapPermissionCB.isChecked()){
                    // Each box passes its own request code: location 1, storage 3, phone 4 and
                    // camera 5.
                    titleActivity.permssionCheck(Manifest.permission.ACCESS_FINE_LOCATION, 1);
                }
            }
        });

        phonePermissionCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(phonePermissionCB.isChecked()){
                    titleActivity.permssionCheck(Manifest.permission.READ_PHONE_STATE, 4);
                }
            }
        });

        memoryPermissionCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(memoryPermissionCB.isChecked()){
                    titleActivity.permssionCheck(Manifest.permission.WRITE_EXTERNAL_STORAGE, 3);
                }
            }
        });

        cameraPermissionCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(cameraPermissionCB.isChecked()){
                    titleActivity.permssionCheck(Manifest.permission.CAMERA, 5);
                }
            }
        });

        devicesNext.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        Animation animation = AnimationUtils.loadAnimation(titleActivity, R.anim.ani_buttontouch2);
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {


                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        // Pressed look on touch down; the ACTION_UP branch below replaces it.
                        devicesNext.setBackground(getResources().getDrawable(R.drawable.titlepagebutton2));
                        devicesNext.startAnimation(animation);

                    }
                    // Without this break the down event would fall through into the ACTION_UP case
                    // and overwrite the pressed background at once.
                    break;

                    case MotionEvent.ACTION_UP: {
                        // titlepagebutton3 is used when all four flags are true and
                        // titlepagebutton1 otherwise; for example, with only camera still false
                        // the button returns to titlepagebutton1.
                        if (titleActivity.mapPermission && titleActivity.phonePermission && titleActivity.memoryPermission && titleActivity.cameraPermission) {
                            devicesNext.setBackground(getResources().getDrawable(R.drawable.titlepagebutton3));
                        } else {
                            devicesNext.setBackground(getResources().getDrawable(R.drawable.titlepagebutton1));
                        }

                    }
                }
                // Returning false lets the click listener below still receive the tap.
                return false;
            }



        });

        devicesNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (titleActivity.mapPermission && titleActivity.phonePermission && titleActivity.memoryPermission && titleActivity.cameraPermission) {

                    // Even with every permission granted, paging waits for the network location
                    // provider; if it is off, a dialog with two button labels is shown instead.
                    if(titleActivity.locManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                        titleActivity.pageIndex = 300;
                        titleActivity.changePage();
                    } else {
                        titleActivity.viewCustomDialog(0, getString(R.string.wifi_agree4)
                                , getString(R.string.wifi_button3)
                                , getString(R.string.wifi_button4)
                                , R.layout.dialog_custom, R.drawable.style_button2, 2);
                    }

                } else {
                    // Shows the permission_agreement text with only the ok label, leaving the
                    // second label empty.
                    titleActivity.viewCustomDialog(0, getString(R.string.permission_agreement)
                            , getString(R.string.ok)
                            , "", R.layout.dialog_custom2, R.drawable.style_button2, 1);
                }
            }
        });

        return viewGroup;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
