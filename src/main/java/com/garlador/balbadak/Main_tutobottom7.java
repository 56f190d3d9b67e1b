/*
 * Runs a tutorial step where the user types a treasure count that must be a whole number from 10
 * to 50. The keyboard action and the add button both parse the trimmed text into the shared field
 * number. The keyboard path only clears bad input and shows a warning dialog. The click path also
 * advances the host activity's tutorial by setting subindex to 4 and calling tutorialplay(). A
 * separate touch listener only swaps the button background and plays a press animation.
 */
package com.garlador.balbadak;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class Main_tutobottom7 extends Fragment{



    //액티비티 연결변수
    Tourplay_Tuto ma;
    //뷰 연결변수
    EditText treasurenumber;
    /**
     * View references are set in onCreateView, so the listeners that use them only work after the
     * view is inflated.
     */
    Button addbutton;
    //
    int number =0;


    /**
     * The cast makes attaching to any activity other than Tourplay_Tuto fail with a
     * ClassCastException; every dialog and tutorial call goes through ma.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ma = (Tourplay_Tuto) getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference on detach means no listener here may run after the fragment
        // leaves its activity.
        ma = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        ViewGroup fragmentl = (ViewGroup) inflater.inflate(R.layout.bottom7_tuto, container, false);

        treasurenumber = (EditText) fragmentl.findViewById(R.id.tutotreasurenum);
        addbutton = (Button) fragmentl.findViewById(R.id.maddbutton);

        //키보드 검색 버튼을 누렀을때
        treasurenumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Trimming makes text of only spaces count as empty, so the keyboard action
                // ignores it.
                String count = v.getText().toString().trim();
                if(!count.equals("")) {
                    // parseInt accepts only a whole number within int range; any other text counts
                    // as 0, so it is rejected below.
                    try {
                        number = Integer.parseInt(count);
                    } catch (NumberFormatException e) {
                        number = 0;
                    }
                    Log.e("튜토","number = "+number);
                    // Out-of-range input such as 7 or 51 is cleared and the warning dialog opens.
                    // Valid input such as 25 is kept in the field, but this path does not advance
                    // the tutorial.
                    if (number < 10 || number > 50) {
                        v.setText("");
                        ma.viewCustomDialog(0, getString(R.string.main_new_tutotreasuretext8), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 1);
                    }
                }
                // Returning false leaves the editor action unconsumed, so the keyboard's default
                // handling still runs.
                return false;
            }
        });

        //확인버튼 터치
        addbutton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Pressing shows the pressed background and starts the animation, and lifting
                // restores the normal background. A cancelled gesture matches neither case, so it
                // keeps the pressed look.
                switch(event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        Animation click = AnimationUtils.loadAnimation(ma.getApplicationContext(), R.anim.ani_buttontouch2);
                        click.setAnimationListener(new Animation.AnimationListener() {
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
                        addbutton.startAnimation(click);
                        break;

                    case MotionEvent.ACTION_UP:
                        addbutton.setBackground(getResources().getDrawable(R.drawable.popupbutton1));
                        break;
                }

                // Returning false leaves the touch unconsumed, so the button still delivers the
                // click handled below.
                return false;
            }
        });

        //추가버튼 클릭
        addbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads the field again rather than trusting number, because the text may have
                // changed without a keyboard action.
                String count = treasurenumber.getText().toString().trim();
                Log.e("튜토","count = "+count);
                if(!count.equals("")) {
                    try {
                        number = Integer.parseInt(count);
                    } catch (NumberFormatException e) {
                        number = 0;
                    }
                    Log.e("튜토","number = "+number);
                    // The bounds are inclusive: 10 and 50 advance, while 9 or text that is not a
                    // number (parsed as 0) are rejected.
                    if(number >=10 && number<=50) {
                        // Sets the next tutorial sub-step before tutorialplay() so that the
                        // activity moves to step 4.
                        ma.subindex = 4;
                        ma.tutorialplay();
                    }else{
                        treasurenumber.setText("");
                        ma.viewCustomDialog(0,getString(R.string.main_new_tutotreasuretext8),getString(R.string.ok),"",R.layout.dialog_custom2,R.drawable.style_button2,1);
                    }
                }else{
                    // Empty input gets its own prompt (text9), separate from the out-of-range
                    // warning (text8).
                    ma.viewCustomDialog(0,getString(R.string.main_new_tutotreasuretext9),getString(R.string.ok),"",R.layout.dialog_custom2,R.drawable.style_button2,1);
                }

            }
        });



        return fragmentl;

    }



}
