package com.garlador.balbadak;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import net.daum.mf.map.api.MapView;

/****************************************************************************************************************
 * 발바닥 동선 만들기 시작하기
 ****************************************************************************************************************/
public class StartGroupActivity extends Activity
		implements GoogleMap.OnMarkerClickListener, OnMapReadyCallback,
		MapView.MapViewEventListener, MapView.POIItemEventListener, MapView.CurrentLocationEventListener {
	Activity activity;

	ServerConnect sc;

	//--- 변수 지정
	boolean soundonoff = true;

	MediaPlayer sound_buttonclickMP;

	String userPhone, data;
	String teamname1 = "";
	String teamname2 = "";
	String teamname3 = "";
	String teamname4 = "";

	//--- notice popup 관련 변수선언
	boolean popup2;
	Dialog dialogCustom;
	TextView messageTV;
	LinearLayout dialogCustomLayout;
	LayoutInflater li;
	//--- notice popup 관련 변수선언 끝

	// BAG setting
	int teamCount;

	int bagnum;
	int bagteam;

	String zoneName = "";

	int pwidthSide;
	int playoutid;
	int pbackgroundid;
	String pmessage;

	public void viewCustomteamDialog(int pwidthSide, String pmessage, int playoutid, int pbackgroundid){
		// A dialog already on screen blocks a second call, so repeated taps never stack popups or
		// overwrite the stored parameters below.
		if(dialogCustom != null && dialogCustom.isShowing()){
			return;
		}
		this.pwidthSide = pwidthSide;
		this.pmessage = pmessage;
		this.playoutid = playoutid;
		this.pbackgroundid = pbackgroundid;

		// For example, zoneName "A" and pmessage "B" display as "A", a blank line, then "B".
		String tempmessage = zoneName + "\n\n" + pmessage;

		// The layout must contain messageTV, blue and red, plus green and yellow when teamCount
		// reaches them, or findViewById returns null and the calls below throw.
		dialogCustomLayout = (LinearLayout) li.inflate(playoutid, null);

		messageTV = (TextView) dialogCustomLayout.findViewById(R.id.messageTV);
		messageTV.setText(tempmessage);

		dialogCustom = new Dialog(StartGroupActivity.this);
		dialogCustom.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogCustom.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialogCustom.setContentView(dialogCustomLayout);
		// The popup cannot be dismissed by touching outside or by back, so it only closes when a
		// team button is pressed.
		dialogCustom.setCanceledOnTouchOutside(false);
		dialogCustom.setCancelable(false);

		// A width of 0 keeps the layout's own width; any other value is applied directly as the
		// window width.
		if(pwidthSide != 0) {
			WindowManager.LayoutParams params = dialogCustom.getWindow().getAttributes();
			WindowManager manager = (WindowManager)getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
			int dialogWidth = pwidthSide;
			params.width = dialogWidth;

			dialogCustom.getWindow().setAttributes(params);
		}
		dialogCustom.show();

		// This stays true until one of the team buttons closes the dialog.
		this.popup2 = true;

		//--- 블루팀 리스너
		Button blueBTN = (Button) dialogCustomLayout.findViewById(R.id.blue);
		blueBTN.setText(teamname1);
		blueBTN.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				blueBTN.setBackground(getResources().getDrawable(R.drawable.team_blue2));
				// Returning false lets the click listener still run: touch shows the pressed
				// drawable, and click puts the normal one back.
				return false;
			}
		});
		blueBTN.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(soundonoff){
					sound_buttonclickMP.start();
				}

				blueBTN.setBackground(getResources().getDrawable(R.drawable.team_blue1));
				dialogCustom.cancel();
				popup2 = false;

				//--- 팀블루 관련 초기값
				bagteam = 2;
				//---- 여기서 팀정보 넘기기...
				data = "?select=choiceteam&bag_num="+bagnum+"&phone="+userPhone+"&team="+bagteam;
				sc.getCouponData("BA_PLAYDATA.php", data);

				gameIntro();
			}
		});

		//--- 레드팀 리스너
		Button redBTN = (Button) dialogCustomLayout.findViewById(R.id.red);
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
			public void onClick(View v) {
				if(soundonoff){
					sound_buttonclickMP.start();
				}

				redBTN.setBackground(getResources().getDrawable(R.drawable.team_red1));
				dialogCustom.cancel();
				popup2 = false;

				//--- 팀레드 관련 초기값
				bagteam = 3;
				//---- 여기서 팀정보 넘기기...
				data = "?select=choiceteam&bag_num="+bagnum+"&phone="+userPhone+"&team="+bagteam;
				sc.getCouponData("BA_PLAYDATA.php", data);

				gameIntro();
			}
		});

		// The green button is wired only when teamCount is 3 or more; the blue and red buttons are
		// always wired.
		if(teamCount >= 3) {
			//--- 그린팀 리스너
			Button greenBTN = (Button) dialogCustomLayout.findViewById(R.id.green);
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
				public void onClick(View v) {
					if (soundonoff) {
						sound_buttonclickMP.start();
					}

					greenBTN.setBackground(getResources().getDrawable(R.drawable.team_green1));
					dialogCustom.cancel();
					popup2 = false;

					//--- 팀그린 관련 초기값
					bagteam = 6;
					//---- 여기서 팀정보 넘기기...
					data = "?select=choiceteam&bag_num=" + bagnum + "&phone=" + userPhone + "&team=" + bagteam;
					sc.getCouponData("BA_PLAYDATA.php", data);

					gameIntro();
				}
			});
		}

		// The yellow button gets its label and listeners only when teamCount is 4 or more; with
		// fewer teams it keeps whatever the layout defines.
		if(teamCount >= 4) {
			//--- 옐로팀 리스너
			Button yelloBTN = (Button) dialogCustomLayout.findViewById(R.id.yello);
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
				public void onClick(View v) {
					if (soundonoff) {
						sound_buttonclickMP.start();
					}

					yelloBTN.setBackground(getResources().getDrawable(R.drawable.team_yellow1));
					dialogCustom.cancel();
					popup2 = false;

					//--- 팀옐로 관련 초기값
					bagteam = 7;
					//---- 여기서 팀정보 넘기기...
					data = "?select=choiceteam&bag_num=" + bagnum + "&phone=" + userPhone + "&team=" + bagteam;
					sc.getCouponData("BA_PLAYDATA.php", data);

					gameIntro();
				}
			});

		}

	}


}
