/*
 * Shows an agreement page with two checkboxes and a confirm button whose background reflects
 * whether both boxes are ticked. A click with both ticked sets the host activity's page index to
 * 500 and calls changePage; otherwise it shows a one-button dialog for the first unticked
 * agreement. tta is the host activity, set in onAttach and cleared in onDetach.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;

public class Title_page4 extends Fragment {

	/**
	 * Host activity, null after onDetach; every listener here dereferences it or uses it as a
	 * Context.
	 */
	Tourplay_title tta;
	
	public CheckBox agree1, agree2;
	Button agreebutton;
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		tta = (Tourplay_title)getActivity();
	}


	@Override
	public void onDetach() {
		super.onDetach();
		tta = null;
	}
	
	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		ViewGroup mainView = (ViewGroup)inflater.inflate(R.layout.titlepage4, container, false);
		
		agree1 = (CheckBox) mainView.findViewById(R.id.agreement1);

		agree2 = (CheckBox) mainView.findViewById(R.id.agreement2);


		agreebutton = (Button) mainView.findViewById(R.id.agreebutton);

		// Switches to the active background only when both boxes are ticked; unticking a box
		// leaves the background as it is until the next release on the button recomputes it at
		// ACTION_UP.
		agree1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				if(agree1.isChecked() && agree2.isChecked()) {
					agreebutton.setBackground(getResources().getDrawable(R.drawable.titlepagebutton3));
				}
			}
		});

		agree2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				if(agree2.isChecked() && agree1.isChecked()) {
					agreebutton.setBackground(getResources().getDrawable(R.drawable.titlepagebutton3));
				}
			}
		});

		// ACTION_DOWN shows the pressed background and plays the animation; ACTION_UP picks the
		// active background if both boxes are ticked and the inactive one otherwise.
		agreebutton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Animation anim;

				switch(event.getAction())
				{
					case MotionEvent.ACTION_DOWN: {
						anim = AnimationUtils.loadAnimation(tta, R.anim.ani_buttontouch2);
						anim.setAnimationListener(new Animation.AnimationListener() {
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

						agreebutton.setBackground(getResources().getDrawable(R.drawable.titlepagebutton2));

						agreebutton.startAnimation(anim);
						break;
					}
					case MotionEvent.ACTION_UP: {
						if(agree1.isChecked() && agree2.isChecked()) {
							agreebutton.setBackground(getResources().getDrawable(R.drawable.titlepagebutton3));
						}
						else{
							agreebutton.setBackground(getResources().getDrawable(R.drawable.titlepagebutton1));
						}
						break;
					}
				}
				// Returning false leaves the tap for the click listener.
				return false;
			}
		});

		agreebutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The checks run in order, so with neither box ticked only the first agreement's
				// message shows; ticking that box and tapping again brings up the second's.
				if(agree1.isChecked() && agree2.isChecked()) {
					tta.pageIndex = 500;
					tta.changePage();
				}
				else if(!agree1.isChecked()){
					tta.viewCustomDialog(0, getString(R.string.agree_agreement1), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 1);
				}
				else if(!agree2.isChecked()){
					tta.viewCustomDialog(0, getString(R.string.agree_agreement2), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 1);
				}
			}
		});
		
		return mainView;
	}


}
