/*
 * Shows the tutorial's mission-type step, a Fragment hosted by Tourplay_Tuto that lets the user
 * pick one of three mission types and confirm the choice. Clicking a type records it in
 * missionnumber, unchecks the other two radio buttons and fills that many level stars. The add
 * button swaps its background and plays a press animation while touched. On click it either
 * advances the host tutorial to sub-step 6 or, if no type has been picked, shows a dialog instead.
 */
package com.garlador.balbadak;

import android.content.Context;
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
import android.widget.RadioButton;

public class Main_tutobottom6 extends Fragment {
    /**
     * Host activity, cast in onAttach and set to null in onDetach; the add button's listeners read
     * it.
     */
    Tourplay_Tuto ma;
    RadioButton type1,type2,type3;
    ImageView level1, level2, level3;
    /**
     * Stays 0 until a type is clicked, then holds 1, 2 or 3; the add button checks it for 0.
     */
    int missionnumber=0;
    Button addbutton;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException unless the host is a Tourplay_Tuto.
        ma = (Tourplay_Tuto)getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        ma = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup vg = (ViewGroup)inflater.inflate(R.layout.bottom6_tuto,container,false);

        type1=(RadioButton)vg.findViewById(R.id.mtype1);
        type2=(RadioButton)vg.findViewById(R.id.mtype2);
        type3=(RadioButton)vg.findViewById(R.id.mtype3);
        level1=(ImageView)vg.findViewById(R.id.levelstar1);
        level2=(ImageView)vg.findViewById(R.id.levelstar2);
        level3=(ImageView)vg.findViewById(R.id.levelstar3);
        addbutton=(Button)vg.findViewById(R.id.maddbutton);

        // For type n, the first n stars get star2 and the rest star1; for example, type 2 gives
        // star2, star2, star1. Each handler unchecks the other two buttons by hand, so only the
        // clicked one stays checked.
        type1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                missionnumber=1;
                type2.setChecked(false); type3.setChecked(false);
                level1.setImageResource(R.drawable.star2); level2.setImageResource(R.drawable.star1);
                level3.setImageResource(R.drawable.star1);
            }
        });
        type2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                missionnumber=2;
                type1.setChecked(false); type3.setChecked(false);
                level1.setImageResource(R.drawable.star2); level2.setImageResource(R.drawable.star2);
                level3.setImageResource(R.drawable.star1);
            }
        });
        type3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                missionnumber=3;
                type1.setChecked(false); type2.setChecked(false);
                level1.setImageResource(R.drawable.star2); level2.setImageResource(R.drawable.star2);
                level3.setImageResource(R.drawable.star2);
            }
        });

        // Sets the pressed background on DOWN and restores popupbutton1 on UP; returning false
        // lets the click listener still run.
        addbutton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        final Animation ani = AnimationUtils.loadAnimation(ma.getApplicationContext(), R.anim.ani_buttontouch2);
                        ani.setAnimationListener(new Animation.AnimationListener() {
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
                        addbutton.setBackground(getResources().getDrawable(R.drawable.popupbutton3));
                        addbutton.startAnimation(ani);
                        break;
                    case MotionEvent.ACTION_UP:
                        addbutton.setBackground(getResources().getDrawable(R.drawable.popupbutton1));
                        break;
                }
                return false;
            }
        });
        addbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any chosen type advances the tutorial: subindex is set to 6 before tutorialplay
                // is called. With missionnumber still 0, the main_new_tutoinputtext10 dialog is
                // shown and the step does not change.
                if (missionnumber!=0) {
                    ma.subindex=6;
                    ma.tutorialplay();
                }
                else {
                    ma.viewCustomDialog(0,getString(R.string.main_new_tutoinputtext10),getString(R.string.ok),"",R.layout.dialog_custom2,R.drawable.style_button2,1);
                }
            }
        });
        
        return vg;
    }
}
