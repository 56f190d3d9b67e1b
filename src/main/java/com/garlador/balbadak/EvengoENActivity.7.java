package com.garlador.balbadak;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

public class EvengoENActivity extends Activity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener
		, GoogleMap.OnMarkerClickListener, GoogleMap.OnMapLongClickListener, OnMapReadyCallback, GoogleMap.OnCameraMoveStartedListener
		, GoogleMap.OnCameraMoveListener, GoogleMap.OnCameraMoveCanceledListener, GoogleMap.OnCameraIdleListener {

	int bagnum;
	String zoneName = "";
	String userPhone;
	String data;
	String teamname1 = "", teamname2 = "", teamname3 = "", teamname4 = "";
	int teamCount;
	int bagteam;  /// 2 = blue, 3 = red, 6 = green, 7 = yello




	///// custom dialog /////
	int pwidthSide;
	String pmessage;
	boolean popup2;
	Dialog dialogCustom;
	TextView messageTV;
	LinearLayout dialogCustomLayout;
	int playoutid, pbackgroundid;
	LayoutInflater li;


	////////// sound ////////////////
	MediaPlayer sound_buttonclickMP;
	boolean soundonoff = true;

	////// server ////////
	ServerConnect sc;
	Activity activity;

	//////////// Custom Dialog listener ///////////
	public void viewCustomteamDialog(int pwidthSide, String pmessage, int playoutid, int pbackgroundid) {
		this.pwidthSide = pwidthSide;
		this.pmessage = pmessage;
		this.playoutid = playoutid;
		this.pbackgroundid = pbackgroundid;

		// The zone name is placed above the message with a blank line between: zoneName "A" and
		// pmessage "Pick" give "A\n\nPick".
		String newmessage = this.zoneName + "\n\n" + pmessage;

		dialogCustomLayout = (LinearLayout) li.inflate(playoutid, null);
		messageTV = (TextView) dialogCustomLayout.findViewById(R.id.messageTV);
		messageTV.setText(newmessage);

		dialogCustom = new Dialog(this);
		dialogCustom.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogCustom.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialogCustom.setContentView(dialogCustomLayout);
		// With both cancel flags off, neither back nor an outside touch closes the dialog, so a
		// team button is the only way out and popup2 stays true until then.
		dialogCustom.setCanceledOnTouchOutside(false);
		dialogCustom.setCancelable(false);

		// A pwidthSide of 0 keeps the dialog's default width. Any other value becomes the window
		// width in pixels.
		if (pwidthSide != 0) {
			android.view.WindowManager.LayoutParams params = dialogCustom.getWindow().getAttributes();
			WindowManager wm = (WindowManager) getApplicationContext().getSystemService(getApplicationContext().WINDOW_SERVICE);
			params.width = pwidthSide;
			dialogCustom.getWindow().setAttributes(params);
		}
		dialogCustom.show();
		popup2 = true;

		final Button blueBTN = (Button) dialogCustomLayout.findViewById(R.id.blue);
		blueBTN.setText(teamname1);
		blueBTN.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				blueBTN.setBackground(getResources().getDrawable(R.drawable.team_blue2));
				// Returning false lets the click still reach the click listener. Touch shows the
				// pressed drawable, and the click puts the normal one back.
				return false;
			}
		});
		blueBTN.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (soundonoff) {
					sound_buttonclickMP.start();
				}
				blueBTN.setBackground(getResources().getDrawable(R.drawable.team_blue1));
				dialogCustom.cancel();
				popup2 = false;
				// These team codes are what gets sent to the server, not an index. Each button
				// sends its own fixed code.
				bagteam = 2;

				// With bagnum 12 and team 2 this sends
				// "?select=choiceteam&bag_num=12&phone=<userPhone>&team=2".
				data = "?select=choiceteam&bag_num=" + bagnum + "&phone=" + userPhone + "&team=" + bagteam;
				sc.getCouponData("BA_PLAYDATA.php", data);
				gameIntro();
			}
		});

		final Button redBTN = (Button) dialogCustomLayout.findViewById(R.id.red);
		redBTN.setText(teamname2);
		redBTN.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				redBTN.setBackground(getResources().getDrawable(R.drawable.team_red2));
				return false;
			}
		});
		redBTN.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (soundonoff) {
					sound_buttonclickMP.start();
				}
				redBTN.setBackground(getResources().getDrawable(R.drawable.team_red1));
				dialogCustom.cancel();
				popup2 = false;
				bagteam = 3;

				data = "?select=choiceteam&bag_num=" + bagnum + "&phone=" + userPhone + "&team=" + bagteam;
				sc.getCouponData("BA_PLAYDATA.php", data);
				gameIntro();
			}
		});

		// With teamCount below 3 only blue and red get names and listeners. Green and yello keep
		// whatever the layout gives them and do nothing on click.
		if (teamCount >= 3) {
			final Button greenBTN = (Button) dialogCustomLayout.findViewById(R.id.green);
			greenBTN.setText(teamname3);
			greenBTN.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					greenBTN.setBackground(getResources().getDrawable(R.drawable.team_green2));
					return false;
				}
			});
			greenBTN.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (soundonoff) {
						sound_buttonclickMP.start();
					}
					greenBTN.setBackground(getResources().getDrawable(R.drawable.team_green1));
					dialogCustom.cancel();
					popup2 = false;
					bagteam = 6;

					data = "?select=choiceteam&bag_num=" + bagnum + "&phone=" + userPhone + "&team=" + bagteam;
					sc.getCouponData("BA_PLAYDATA.php", data);
					gameIntro();
				}
			});
		}

		if (teamCount >= 4) {
			final Button yelloBTN = (Button) dialogCustomLayout.findViewById(R.id.yello);
			yelloBTN.setText(teamname4);
			yelloBTN.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					yelloBTN.setBackground(getResources().getDrawable(R.drawable.team_yellow2));
					return false;
				}
			});
			yelloBTN.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (soundonoff) {
						sound_buttonclickMP.start();
					}
					yelloBTN.setBackground(getResources().getDrawable(R.drawable.team_yellow1));
					dialogCustom.cancel();
					popup2 = false;
					bagteam = 7;

					data = "?select=choiceteam&bag_num=" + bagnum + "&phone=" + userPhone + "&team=" + bagteam;
					sc.getCouponData("BA_PLAYDATA.php", data);
					gameIntro();
				}
			});
		}

	}
}
