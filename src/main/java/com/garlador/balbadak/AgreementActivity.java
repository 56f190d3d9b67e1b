/*
 * Shows two scrollable agreement texts, each with a checkbox, and moves on to user registration
 * once both boxes are checked. The shared count field tracks how many boxes are checked. Every
 * checkbox listener plays a click sound when the stored sound setting allows it, adjusts count,
 * and then calls goActivity, which acts only when count is 2. On a configuration change,
 * screenchange inflates the layout again, resets count and attaches fresh listeners. onDestroy
 * recycles the view tree and releases the click player.
 */
package com.garlador.balbadak;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.TextView;

public class AgreementActivity extends Activity {
	
	/**
	 * Number of agreement boxes currently checked; goActivity compares it against 2, so every
	 * check must increment it and every uncheck must decrement it.
	 */
	int count = 0;
	MediaPlayer sound_buttonclickMP;

    /**
     * Read once in onCreate from the "sound" preference and checked by every listener before
     * playing the click.
     */
    boolean soundonoff = true;
	
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		Window window = getWindow();
		// requestFeature must run before setContentView, or the window rejects the request.
		window.requestFeature(Window.FEATURE_NO_TITLE);
		window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.activity_agreement);


        sound_buttonclickMP = MediaPlayer.create(getApplicationContext(), R.raw.sound_buttonclick);
        SharedPreferences prefs = this.getSharedPreferences("registUser", Activity.MODE_PRIVATE);
        String sound = prefs.getString("sound", "");

        // Any stored value other than "off" turns sound on, including the empty default used when
        // the preference was never saved.
        if(!sound.equals("off")){
            soundonoff = true;
        }else{
            soundonoff = false;
        }
		
		final TextView agreement1TV = (TextView) findViewById(R.id.agreement1TV);
		agreement1TV.setVerticalScrollBarEnabled(true);
		// Without a movement method the TextView does not scroll, so long agreement text would be
		// cut off.
		agreement1TV.setMovementMethod(new ScrollingMovementMethod());
		TextView agreement2TV = (TextView) findViewById(R.id.agreement2TV);
		agreement2TV.setVerticalScrollBarEnabled(true);
		agreement2TV.setMovementMethod(new ScrollingMovementMethod());
		CheckBox agreement1CBX = (CheckBox) findViewById(R.id.agreement1CBX);
		CheckBox agreement2CBX = (CheckBox) findViewById(R.id.agreement2CBX);

		agreement1CBX.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
                if(AgreementActivity.this.soundonoff){
                    sound_buttonclickMP.start();
                }

				// Example: checking box 1 makes count 1, checking box 2 makes it 2 and triggers
				// the transition; unchecking box 1 first would drop it back to 0.
				if (isChecked) {
					count++;
				} else {
					count--;
				}
				goActivity();
			}
		});

		agreement2CBX.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
                if(AgreementActivity.this.soundonoff){
                    sound_buttonclickMP.start();
                }

				if (isChecked) {
					count++;
				} else {
					count--;
				}
				goActivity();
			}
		});

	}

	/**
	 * Starts RegistUserActivity only when both boxes are checked; finish removes this screen so
	 * Back does not return to the agreements.
	 */
	public void goActivity() {
		if (count==2) {
			startActivity(new Intent(AgreementActivity.this, RegistUserActivity.class));
			finish();
		}
	}

	// 화면 전환인 경우 처리
	public void screenchange() {
		// Inflating the layout again creates new views, so count restarts at 0 and all four
		// listeners below must be attached again.
		setContentView(R.layout.activity_agreement);
		count = 0;

		final TextView agreement1TV = (TextView) findViewById(R.id.agreement1TV);
		agreement1TV.setVerticalScrollBarEnabled(true);
		agreement1TV.setMovementMethod(new ScrollingMovementMethod());
		TextView agreement2TV = (TextView) findViewById(R.id.agreement2TV);
		agreement2TV.setVerticalScrollBarEnabled(true);
		agreement2TV.setMovementMethod(new ScrollingMovementMethod());
		CheckBox agreement1CBX = (CheckBox) findViewById(R.id.agreement1CBX);
		CheckBox agreement2CBX = (CheckBox) findViewById(R.id.agreement2CBX);

		agreement1CBX.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
                if(AgreementActivity.this.soundonoff){
                    sound_buttonclickMP.start();
                }

				if (isChecked) {
					count++;
				} else {
					count--;
				}
				goActivity();
			}
		});

		agreement2CBX.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
                if(AgreementActivity.this.soundonoff){
                    sound_buttonclickMP.start();
                }

				if (isChecked) {
					count++;
				} else {
					count--;
				}
				goActivity();
			}
		});
	}

	/**
	 * Rebuilds the screen through screenchange instead of letting the activity be recreated.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// 화면 전환시 처리
		screenchange();

	}

	protected void onDestroy(){
		// Recycles the view tree before the player is released; super.onDestroy runs last.
		RecycleUtils.recursiveRecycle(getWindow().getDecorView());
		System.gc();
		// The null check and nulling make a second release impossible.
		if (sound_buttonclickMP != null) {
			sound_buttonclickMP.release();
			sound_buttonclickMP = null;
		}
		super.onDestroy();
	}
}
