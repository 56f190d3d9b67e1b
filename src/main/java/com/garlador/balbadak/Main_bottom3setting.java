/*
 * Settings fragment with two toggle buttons, one for sound and one for push alarms, whose on/off
 * state lives in flags on the hosting Tourplay_Main activity. onCreateView draws each button from
 * those flags, and onTouch drives the toggle. A press plays the touch sound and shows the pressed
 * background. A release flips the flag, redraws the button and writes the new value to the
 * "registUser" preferences. A cancelled touch only restores the background, and for sound the
 * release also pauses or starts the background music.
 */
package com.garlador.balbadak;

import android.content.Context;
import android.content.SharedPreferences;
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
import android.widget.ImageView;

/**
 * Handles raw touches on both buttons instead of using click listeners, so it can show a pressed
 * look on DOWN and act on UP.
 */
public class Main_bottom3setting extends Fragment implements View.OnTouchListener {
    /**
     * The hosting activity is set in onAttach and cleared in onDetach, and every handler reads and
     * writes the setting flags through it, so it must be non-null while the view exists.
     */
    Tourplay_Main ma;
    Button btnVolume, btnAlarm;
    ImageView iconVolume, iconAlarm;
    Animation buttonAnim;
    SharedPreferences registUser;
    SharedPreferences.Editor editor;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the fragment to be hosted by Tourplay_Main, and any other activity
        // makes it throw ClassCastException at attach time.
        ma =(Tourplay_Main)getActivity();/* Context 를 형변환하여 대입 */
    }
    @Override
    public void onDetach() {
        super.onDetach();
        ma =null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup)inflater.inflate(R.layout.bottom3setting,container,false);

        //설정값 저장용 SharedPreferences
        registUser = ma.getSharedPreferences("registUser", 0);
        // One editor is kept in a field so each toggle in onTouch can put and commit its value
        // without reopening the file.
        editor = registUser.edit();

        iconVolume = (ImageView)rootView.findViewById(R.id.iconVolume);
        iconAlarm = (ImageView)rootView.findViewById(R.id.iconAlram);
        btnVolume = (Button)rootView.findViewById(R.id.btnVolume);
        btnAlarm = (Button)rootView.findViewById(R.id.btnAlarm);
        // These tags are the keys onTouch switches on to tell the buttons apart, so they must
        // match its case labels exactly.
        btnVolume.setTag("btnVolume");
        btnAlarm.setTag("btnAlarm");
        btnVolume.setOnTouchListener(this);
        btnAlarm.setOnTouchListener(this);

        buttonAnim = AnimationUtils.loadAnimation(ma.getApplicationContext(), R.anim.ani_buttontouch2);

        // 버튼에 애니메이션 듣는 부분
        buttonAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}
            @Override
            public void onAnimationEnd(Animation animation) {}
            @Override
            public void onAnimationRepeat(Animation animation) {}
        });

        //버튼 애니메이션 끝

        if(ma.soundonoff){
            // The first look comes from the activity flags, not straight from the preferences, so
            // the screen shows whatever state the activity currently holds.
            iconVolume.setImageDrawable(getResources().getDrawable(R.drawable.setting_sound_on));
            btnVolume.setBackground(getResources().getDrawable(R.drawable.setting_btn_on));
        }else{
            iconVolume.setImageDrawable(getResources().getDrawable(R.drawable.setting_sound_off));
            btnVolume.setBackground(getResources().getDrawable(R.drawable.setting_btn_off));
        }

        if(ma.pushAlarm_check){
            iconAlarm.setImageDrawable(getResources().getDrawable(R.drawable.setting_alarm_on));
            btnAlarm.setBackground(getResources().getDrawable(R.drawable.setting_btn_on));
        }else{
            iconAlarm.setImageDrawable(getResources().getDrawable(R.drawable.setting_alarm_off));
            btnAlarm.setBackground(getResources().getDrawable(R.drawable.setting_btn_off));
        }

        return rootView;

    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        final String tag = (String)view.getTag();

        // DOWN only plays the touch sound and shows the in-progress background, and nothing
        // toggles yet, so a touch that is later cancelled changes no setting.
        if(motionEvent.getAction()==motionEvent.ACTION_DOWN){
            switch (tag) {
                case "btnVolume":
                    //터치소리
                    ma.btnSoundPlay();
                    btnVolume.setBackground(getResources().getDrawable(R.drawable.setting_btn_ing));
                    break;
                case "btnAlarm":
                    //터치소리
                    ma.btnSoundPlay();
                    btnAlarm.setBackground(getResources().getDrawable(R.drawable.setting_btn_ing));
                    break;
            }
        }else if(motionEvent.getAction() == motionEvent.ACTION_UP) {
            switch (tag) {
                case "btnVolume":
                    // Release flips the sound flag. With soundonoff true, the button turns off,
                    // the music pauses and the flag becomes false. With it false, the flag is set
                    // true before the music is started.
                    if(ma.soundonoff){
                        btnVolume.setBackground(getResources().getDrawable(R.drawable.setting_btn_off));
                        iconVolume.setImageDrawable(getResources().getDrawable(R.drawable.setting_sound_off));
                        ma.bgmSoundPause();
                        ma.soundonoff = false;
                    }else{
                        btnVolume.setBackground(getResources().getDrawable(R.drawable.setting_btn_on));
                        iconVolume.setImageDrawable(getResources().getDrawable(R.drawable.setting_sound_on));
                        ma.soundonoff = true;
                        ma.bgmSoundPlay();
                    }
                    // This runs after either branch, so the stored value is always the flag just
                    // set, and commit writes it before the touch returns.
                    editor.putBoolean("soundInfo", ma.soundonoff);
                    editor.commit();
                    break;
                case "btnAlarm":
                    // The same toggle applies to push alarms, but only the flag and images change
                    // here, with no music call.
                    if(ma.pushAlarm_check){
                        btnAlarm.setBackground(getResources().getDrawable(R.drawable.setting_btn_off));
                        iconAlarm.setImageDrawable(getResources().getDrawable(R.drawable.setting_alarm_off));
                        ma.pushAlarm_check = false;
                    }else{
                        btnAlarm.setBackground(getResources().getDrawable(R.drawable.setting_btn_on));
                        iconAlarm.setImageDrawable(getResources().getDrawable(R.drawable.setting_alarm_on));
                        ma.pushAlarm_check = true;
                    }
                    editor.putBoolean("pushAlarmInfo", ma.pushAlarm_check);
                    editor.commit();
                    break;
            }
        }else if(motionEvent.getAction() == motionEvent.ACTION_CANCEL) {
            switch (tag) {
                case "btnVolume":
                    // On cancel the background is reset to match the unchanged flag, undoing the
                    // pressed look from DOWN, and the icon was never altered, so it needs no
                    // reset.
                    if(ma.soundonoff){
                        btnVolume.setBackground(getResources().getDrawable(R.drawable.setting_btn_on));
                        ma.soundonoff = true;
                    }else{
                        btnVolume.setBackground(getResources().getDrawable(R.drawable.setting_btn_off));
                        ma.soundonoff = false;

                    }
                    break;
                case "btnAlarm":
                    if(ma.pushAlarm_check){
                        btnAlarm.setBackground(getResources().getDrawable(R.drawable.setting_btn_on));
                        ma.pushAlarm_check = true;
                    }else{
                        btnAlarm.setBackground(getResources().getDrawable(R.drawable.setting_btn_off));
                        ma.pushAlarm_check = false;
                    }
                    break;
            }
        }
        // Returning false leaves the event to the Button's own touch handling, which keeps it
        // receiving the later UP or CANCEL events.
        return false;
    }
}
