package com.garlador.balbadak;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.gms.maps.model.LatLng;
import net.daum.mf.map.api.MapView;

public class SelectRegionActivity extends Activity implements MapView.MapViewEventListener, MapView.CurrentLocationEventListener {
	Button imgright, select_exitBTN;
	TextView messageTV;
	EditText roomFind, roomPW;
	Dialog dialogCustom;
	LinearLayout dialogCustomLayout;
	int peoplenum,roomnum,playoutid,pbackgroundid,ptype, pwidthSide;
	Intent intentRequest, intentGroup, intentShop;
	String pmessage, pbuttontitle, pbuttontitle2;
	String data = "", phone = "";
	String roomName = "", password = "", password2 = "", findtext = "";
	LayoutInflater li;
	boolean tutorial, popup, savereset, threadcontrol;
	InputFilter textFilter;
	MediaPlayer sound_buttonclickMP;
	LatLng positionZone;
	boolean soundonoff = true;
	ServerConnect sc;
	Tutocontrol tutoControl;
	Thread tutoThread;

// Builds and shows the custom popup dialog; the type decides what the OK and cancel buttons do.
public void viewCustomDialog(int pwidthSide, String pmessage, String button1, String button2, int playoutid, int pbackgroundid, final int type) {
	// The guard also lets the OK handler of types 3 and 4 reopen the dialog, because that handler
	// cancels the current one before calling back in here.
	if(dialogCustom != null) if(dialogCustom.isShowing()) return;			// 중복클릭시 재호출안함, 창 2개 열리는것 방지
	this.pwidthSide =pwidthSide;
	this.pmessage = pmessage;
	pbuttontitle = button1;
	pbuttontitle2 = button2;
	this.playoutid = playoutid;
	this.pbackgroundid = pbackgroundid;
	ptype = type;
	// A fresh layout is inflated on every call. It must contain messageTV and dialogOKBTN, plus
	// dialogCancleBTN when button2 is non-empty and find for type 8.
	dialogCustomLayout = (LinearLayout) li.inflate(playoutid,null);
	messageTV = (TextView) dialogCustomLayout.findViewById(R.id.messageTV);
	messageTV.setText(pmessage);
	// Types 3 and 4 need roomPW set beforehand. Any previously typed text (password2) is put back
	// into it.
	if(type == 3 || type == 4) roomPW.setText(password2);
	// Type 8 rebinds roomFind to this new layout so the search text is read from the visible
	// dialog, and restores the earlier findtext.
	if(type == 8) {
		roomFind = (EditText) dialogCustomLayout.findViewById(R.id.find);
		roomFind.setFilters(new InputFilter[] {textFilter});
	 	roomFind.setText(findtext);
	}

	dialogCustom = new Dialog(SelectRegionActivity.this);
	dialogCustom.requestWindowFeature(Window.FEATURE_NO_TITLE);
	dialogCustom.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	dialogCustom.setContentView(dialogCustomLayout);
	dialogCustom.setCanceledOnTouchOutside(false);
	// With cancelling disabled, the key listener below is the only way the back key closes the
	// dialog.
	dialogCustom.setCancelable(false);

	// pwidthSide is in dp and 0 keeps the default width. For example, 300 dp at density 2.0
	// becomes 600 px.
	if(pwidthSide != 0) {
		WindowManager.LayoutParams lp = dialogCustom.getWindow().getAttributes();
		WindowManager wm = (WindowManager) getApplicationContext().getSystemService(this.getApplicationContext().WINDOW_SERVICE);
		float scale = getResources().getDisplayMetrics().density;
		lp.width = Math.round(pwidthSide*scale);
		dialogCustom.getWindow().setAttributes(lp);
	}
	dialogCustom.show();
	// popup stays true while a dialog is shown and is cleared by back, OK and cancel alike.
	popup = true;

	dialogCustom.setOnKeyListener(new DialogInterface.OnKeyListener() {
		@Override public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			// Back only closes the dialog. None of the type-specific cancel steps below run, so
			// password2, findtext and the tutorial state are left as they are.
			if(keyCode == KeyEvent.KEYCODE_BACK) {
				dialogCustom.cancel(); popup = false; return true;
			}
			return false;
		}
	});

	final Button dialogOKBTN = (Button) dialogCustomLayout.findViewById(R.id.dialogOKBTN);
	// The OK button picture is chosen by comparing its label with string resources. Unmatched
	// labels get the generic background and show the label as text. button1 must not be null.
	if(button1.equals(getString(R.string.ok))) dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_ok_1));
	else if(button1.equals(getString(R.string.request_ok))) dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_application_1));
	else if(button1.equals(getString(R.string.main_demo_start))) dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_usedemo_1));
	else if(button1.equals(getString(R.string.find))) dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_find_1));
	else if(button1.equals(getString(R.string.start_goout))) dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_close_1));
	else {
		dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_1));
		dialogOKBTN.setText(button1);
	}

	dialogOKBTN.setOnTouchListener(new View.OnTouchListener() {		// 확인버튼 눌렀을때
		@Override public boolean onTouch(View v, MotionEvent event) {
			if(button1.equals(getString(R.string.ok))) dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_ok_2));
			else if(button1.equals(getString(R.string.request_ok))) dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_application_2));
			else if(button1.equals(getString(R.string.main_demo_start))) dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_usedemo_2));
			else if(button1.equals(getString(R.string.find))) dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_find_2));
			else if(button1.equals(getString(R.string.start_goout))) dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_close_2));
			else {
				dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_2));
			}
			// Returning false lets the click listener still fire after the pressed picture is
			// shown.
			return false;
		}
	});

	dialogOKBTN.setOnClickListener(new View.OnClickListener() {
		@Override public void onClick(View v) {
			if(soundonoff) sound_buttonclickMP.start();
			if(button1.equals(getString(R.string.ok))) dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_ok_1));
			else if(button1.equals(getString(R.string.request_ok))) dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_application_1));
			else if(button1.equals(getString(R.string.main_demo_start))) dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_usedemo_1));
			else if(button1.equals(getString(R.string.find))) dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_find_1));
			else if(button1.equals(getString(R.string.start_goout))) dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_close_1));
			else {
				dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_1));
			}
			// The dialog is cancelled before the switch so that types which open a follow-up
			// dialog pass the isShowing guard.
			dialogCustom.cancel(); popup = false;
			switch (type) {
			case 1: finish(); System.exit(0); break;
			case 2: couponLoad(); break;
			case 3:
					 // A wrong password reopens the same type-3 dialog, so this repeats until it
					 // matches or the user cancels.
					 if(roomPW.getText().toString().equals(password)) couponLoad();
					 else { String result1, result2;
							result1 = getString(R.string.main_roomname) + ":";
							result2 = getString(R.string.main_nopassword);
							String message = result1+roomName+result2;
							viewCustomDialog(0, message, getString(R.string.ok), getString(R.string.cancel), R.layout.dialog_inputpw, R.drawable.style_button2, 3);
					 }
					 // password2 is cleared on both outcomes so a reopened dialog starts empty.
					 password2 = ""; break;
			case 4:
					 if(roomPW.getText().toString().equals(password)) startActivity(intentGroup);
					 else { String result1, result2;
							result1 = getString(R.string.main_servicezone) + ":";
							result2 = getString(R.string.main_nopassword2);
							String message = result1+roomName+result2;
							viewCustomDialog(0, message, getString(R.string.ok), getString(R.string.cancel), R.layout.dialog_inputpw, R.drawable.style_button2, 4);
					 }
					 password2 = ""; break;
			case 5:  String message = getString(R.string.main_demo_explain4);
					 // Type 5 only explains the demo and chains to a type-6 dialog, whose OK
					 // starts the tutorial.
					 viewCustomDialog(0, message, getString(R.string.ok), "", R.layout.dialog_custom6, R.drawable.style_button2, 6); break;	// CASE6로
			case 6:  tutorial = true;
					 threadcontrol = true;
					 tutoThread = new Thread(tutoControl);
					 // As a daemon thread, the tutorial thread does not keep the process alive on
					 // exit.
					 tutoThread.setDaemon(true);
					 tutoThread.start(); break;
			case 8:  findRoom(); findtext = ""; break;
			case 11: 
						startActivity(new Intent ("android.intent.action.VIEW", Uri.parse("http://www.playzone.example"))); break;
			// The server is told about the entry first. Then saved progress is cleared when
			// savereset is set, and the activity leaves for intentGroup.
			case 12: data = "?select=enterroom2&bag_num="+roomnum+"&phone="+phone+"&people="+peoplenum;
					 sc.getCouponData("BA_PLAYDATA.php", data);
					 if(savereset){
						SharedPreferences processInfo = getSharedPreferences("processInfo", 0);
						SharedPreferences.Editor editor = processInfo.edit();
						editor.clear();
						editor.apply();
					 }
					 startActivity(intentGroup); finish(); break;
			case 13: intentRequest = new Intent(SelectRegionActivity.this, Request.class);
		        	 intentRequest.putExtra("PHONE", phone);
		        	 // Type 13 requires positionZone to be set before the dialog is shown.
		        	 intentRequest.putExtra("GPS1", String.valueOf(positionZone.latitude));
		        	 intentRequest.putExtra("GPS2", String.valueOf(positionZone.longitude));
		        	 startActivity(intentRequest); break;
			case 14: data = "?select=enterzonepay&bag_num="+roomnum+"&phone="+phone;
					 sc.getCouponData("BA_PLAYDATA.php", data);
					 if(savereset){
						SharedPreferences processInfo = getSharedPreferences("processInfo", 0);
						SharedPreferences.Editor editor = processInfo.edit();
						editor.clear();
						editor.apply();
					 }
					 startActivity(intentGroup); finish(); break;
			// Same exit path as types 12 and 14, without a server request.
			case 15: if(savereset){
					 SharedPreferences processInfo = getSharedPreferences("processInfo", 0);
					 SharedPreferences.Editor editor = processInfo.edit();
					 editor.clear();
					 editor.apply();
					 }
					 startActivity(intentGroup); finish(); break;
			case 16: data = "?select=newidmessage"+"&phone="+phone;
				     sc.getCouponData("BA_USERINFO.php", data); break;
			}
		}
	});
	
	// An empty button2 means no cancel button is looked up or wired. button2 must not be null.
	if(!button2.equals("")) {
		final Button dialogCancleBTN = (Button) dialogCustomLayout.findViewById(R.id.dialogCancleBTN);
		if(button2.equals(getString(R.string.main_buyticket))) dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_buy_1));
		else if(button2.equals(getString(R.string.request_cancel))) dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_cancel_1));
		else if(button2.equals(getString(R.string.cancel))) dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_cancel_1));
		else if(button2.equals(getString(R.string.main_demo_stop))) dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_stopdemo_1));
		else if(button2.equals(getString(R.string.start_cancel))) dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_cancel_1));
		else {
			dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_1));
			dialogCancleBTN.setText(button2);
		}

		dialogCancleBTN.setOnTouchListener(new View.OnTouchListener() {		// 취소버튼 눌렀을때
			@Override public boolean onTouch(View v, MotionEvent event) {
				if(button2.equals(getString(R.string.main_buyticket))) dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_buy_2));
				else if(button2.equals(getString(R.string.request_cancel))) dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_cancel_2));
				else if(button2.equals(getString(R.string.cancel))) dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_cancel_2));
				else if(button2.equals(getString(R.string.main_demo_stop))) dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_stopdemo_2));
				else if(button2.equals(getString(R.string.start_cancel))) dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_cancel_2));
				else {
					dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_2));
				}
				return false;
			}
		});
				
		dialogCancleBTN.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				if(soundonoff) sound_buttonclickMP.start();
				// The dialog is closed before the switch, mirroring the OK handler.
				dialogCustom.cancel(); popup = false;
				if(button2.equals(getString(R.string.main_buyticket))) dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_buy_1));
				else if(button2.equals(getString(R.string.request_cancel))) dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_cancel_1));
				else if(button2.equals(getString(R.string.cancel))) dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_cancel_1));
				else if(button2.equals(getString(R.string.main_demo_stop))) dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_stopdemo_1));
				else if(button2.equals(getString(R.string.start_cancel))) dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_cancel_1));
				else {
					dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_1));
				}
				switch (type) {
				// Type 3 falls through to type 4. Both only drop the typed password.
				case 3:
				case 4: password2 = ""; break;
				case 7: if(tutorial) {
							tutorial = false;
							// Stopping only clears threadcontrol and drops the reference. The
							// thread is not interrupted.
							threadcontrol = false;
							tutoThread = null;
							select_exitBTN.setBackground(getResources().getDrawable(R.drawable.makeroom_1));
						    // 4 is View.INVISIBLE.
						    imgright.setVisibility(4);
						}
						break;
				case 8: findtext = ""; break;
				case 9: intentShop = new Intent(SelectRegionActivity.this, ShopActivity.class);
						startActivity(intentShop); break;
				}
			}
		});
	}
	}

}
