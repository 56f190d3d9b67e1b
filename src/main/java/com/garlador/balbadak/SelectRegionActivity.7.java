package com.garlador.balbadak;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.android.gms.maps.model.LatLng;
import java.util.ArrayList;
import net.daum.mf.map.api.MapView;

/**
 * Screen that lists rooms by tab next to a map and draws ticket and clover counters from digit
 * images. It receives map and current-location events.
 */
public class SelectRegionActivity extends Activity implements MapView.MapViewEventListener,
		MapView.CurrentLocationEventListener {
	ServerConnect sc;
	private ArrayList<Data_Room> zoneInfo = new ArrayList<Data_Room>();
	private ArrayList<Data_Room> zoneSortInfo = new ArrayList<Data_Room>();
	private ArrayList<Data_userinfo> userinfos = new ArrayList<Data_userinfo>();
	private ArrayList<Data_Room> smartzone = new ArrayList<Data_Room>();
	private ArrayList<Data_Room> snszone = new ArrayList<Data_Room>();
	private RListAdapter adapter;
	TextView username;
	TextView listempty;
	int ticket, demo;
	TextView tickettext;
	Button sort1_BTN, sort2_BTN, sort3_BTN, sort4_BTN;
	int sort;
	ImageView num1, num10, num100, num1000;
	ImageView clo1, clo10, clo100, clo1000;
	MediaPlayer sound_buttonclickMP;
	MediaPlayer bgm;
	boolean soundonoff = true;
	String userType;
	Button setting, noticepoint;
	AnimationDrawable frameani2, frameani;
	Button messagepoint;
	AnimationDrawable messagepointani;
	int clover;
	String mastermode;

	/**
	 * Rebuilds the list, map, counters and badges from the zoneInfo and userinfos already held.
	 * User data is not fetched again here. Unlike onResume, it also switches the four sort button
	 * images to mark the active tab.
	 */
	public void screenchange2() {
		zoneSortInfo = sortZoneInfo(zoneInfo, positionZone);
		int len = zoneSortInfo.size();

		ArrayList<Data_Room> newroomlist = new ArrayList<Data_Room>();
		// sort picks the tab. 1 keeps type 20 rooms from smartzone, and 2 keeps types below 10
		// plus type 11 from the sorted zone list. 3 keeps type 10 rooms from snszone, and 4 shows
		// placeholder text with an empty list. Any other value leaves the list empty and the text
		// unchanged.
		switch (sort) {
		case 1:
			for (int j = 0; j < smartzone.size(); j++) {
				if (smartzone.get(j).getROOM_TYPE() == 20)
					newroomlist.add(smartzone.get(j));
			}
			listempty.setText("리스트 정보 없음");
			sort1_BTN.setBackground(getResources().getDrawable(
					R.drawable.bt_text_5_on));
			sort2_BTN.setBackground(getResources().getDrawable(
					R.drawable.bt_text_6_off));
			sort3_BTN.setBackground(getResources().getDrawable(
					R.drawable.bt_text_8_off));
			sort4_BTN.setBackground(getResources().getDrawable(
					R.drawable.bt_text_7_off));
			break;
		case 2:
			for (int i = 0; i < len; i++) {
				if (zoneSortInfo.get(i).getROOM_TYPE() < 10
						|| zoneSortInfo.get(i).getROOM_TYPE() == 11)
					newroomlist.add(zoneSortInfo.get(i));
			}
			listempty.setText("리스트 정보 없음");
			sort1_BTN.setBackground(getResources().getDrawable(
					R.drawable.bt_text_5_off));
			sort2_BTN.setBackground(getResources().getDrawable(
					R.drawable.bt_text_6_on));
			sort3_BTN.setBackground(getResources().getDrawable(
					R.drawable.bt_text_8_off));
			sort4_BTN.setBackground(getResources().getDrawable(
					R.drawable.bt_text_7_off));
			break;
		case 3:
			for (int k = 0; k < snszone.size(); k++) {
				if (snszone.get(k).getROOM_TYPE() == 10)
					newroomlist.add(snszone.get(k));
			}
			listempty.setText("리스트 정보 없음");
			sort1_BTN.setBackground(getResources().getDrawable(
					R.drawable.bt_text_5_off));
			sort2_BTN.setBackground(getResources().getDrawable(
					R.drawable.bt_text_6_off));
			sort3_BTN.setBackground(getResources().getDrawable(
					R.drawable.bt_text_8_on));
			sort4_BTN.setBackground(getResources().getDrawable(
					R.drawable.bt_text_7_off));
			break;
		case 4:
			listempty.setText("준비중");
			sort1_BTN.setBackground(getResources().getDrawable(
					R.drawable.bt_text_5_off));
			sort2_BTN.setBackground(getResources().getDrawable(
					R.drawable.bt_text_6_off));
			sort3_BTN.setBackground(getResources().getDrawable(
					R.drawable.bt_text_8_off));
			sort4_BTN.setBackground(getResources().getDrawable(
					R.drawable.bt_text_7_on));
			break;
		}

		// listempty serves as the empty-list message. It shows whenever the chosen tab yields no
		// rooms, so it always shows for tab 4.
		if (newroomlist.size() == 0)
			listempty.setVisibility(View.VISIBLE);
		else
			listempty.setVisibility(View.INVISIBLE);

		adapter = new RListAdapter(this, newroomlist);
		lv.setAdapter(adapter);

		// The old MapView is removed before a new one is added, so the container never holds two
		// maps. container is still null on the first pass.
		if (container != null) {
			container.removeAllViews();
		}

		mapView = new MapView(this);
		mapView.setZoomLevel(0, true);
		mapView.setDefaultCurrentLocationMarker();
		mapView.setShowCurrentLocationMarker(true);
		mapView.setCurrentLocationTrackingMode(MapView.CurrentLocationTrackingMode.TrackingModeOnWithoutHeadingWithoutMapMoving);
		container = (RelativeLayout) findViewById(R.id.map_view);
		container.addView(mapView);
		mapView.setMapViewEventListener(this);
		mapView.setCurrentLocationEventListener(this);
		mapView.removeAllPOIItems();

		// A null or empty user response falls back to zero counts and type "0", which draws a
		// ticket count of 0. A non-numeric ticket, demo or balance field makes parseInt throw.
		if (userinfos != null) {
			if (userinfos.size() > 0) {
				ticket = Integer.parseInt(userinfos.get(0).getUSER_TICKET());
				demo = Integer.parseInt(userinfos.get(0).getUSER_DEMO());
				userType = userinfos.get(0).getUSER_TYPE();
				username.setText(userid + " " + getString(R.string.start_nim));
				mastermode = userinfos.get(0).getUSER_KEY();
				clover = Integer.parseInt(userinfos.get(0).getUSER_BAL());
			} else {
				ticket = 0;
				demo = 0;
				userType = "0";
				username.setText(userid + " " + getString(R.string.start_nim));
				mastermode = "0";
				clover = 0;
			}
		} else {
			ticket = 0;
			demo = 0;
			userType = "0";
			username.setText(userid + " " + getString(R.string.start_nim));
			mastermode = "0";
			clover = 0;
		}

		// Types "0" and "10" draw the ticket digits, and "1" to "4" replace them with a text
		// label. Any other type leaves the previous ticket display in place.
		switch (userType) {
		case "0":
			showticket();
			break;
		case "1":
			tickettext.setText(getString(R.string.main_ticket_text2));
			tickettext.setVisibility(View.VISIBLE);
			num1000.setVisibility(View.INVISIBLE);
			num100.setVisibility(View.INVISIBLE);
			num10.setVisibility(View.INVISIBLE);
			num1.setVisibility(View.INVISIBLE);
			break;
		case "2":
			tickettext.setText(getString(R.string.main_ticket_text3));
			tickettext.setVisibility(View.VISIBLE);
			num1000.setVisibility(View.INVISIBLE);
			num100.setVisibility(View.INVISIBLE);
			num10.setVisibility(View.INVISIBLE);
			num1.setVisibility(View.INVISIBLE);
			break;
		case "3":
			tickettext.setText(getString(R.string.main_ticket_text4));
			tickettext.setVisibility(View.VISIBLE);
			num1000.setVisibility(View.INVISIBLE);
			num100.setVisibility(View.INVISIBLE);
			num10.setVisibility(View.INVISIBLE);
			num1.setVisibility(View.INVISIBLE);
			break;
		case "4":
			tickettext.setText(getString(R.string.main_ticket_text5));
			tickettext.setVisibility(View.VISIBLE);
			num1000.setVisibility(View.INVISIBLE);
			num100.setVisibility(View.INVISIBLE);
			num10.setVisibility(View.INVISIBLE);
			num1.setVisibility(View.INVISIBLE);
			break;
		case "10":
			showticket();
			break;
		}
		showclover();

		// 내앱관련 메시지
		data = "?select=newmessages&phone=" + phone;
		// Only a reply of exactly "1" shows the message badge and starts its animation. Any other
		// reply hides the badge.
		if (sc.getCouponData("BA_USERINFO.php", data).equals("1")) {
			messagepoint.setVisibility(View.VISIBLE);
			messagepointani = (AnimationDrawable) messagepoint.getBackground();
			messagepointani.start();

		} else {
			messagepoint.setVisibility(View.INVISIBLE);
		}

		// BGM
		if (soundonoff)
			bgm.start();

		frameani2 = (AnimationDrawable) (setting.getBackground());
		frameani2.start();

		// 0 is View.VISIBLE, so the notice badge only animates while it is shown.
		if (noticepoint.getVisibility() == 0) {
			frameani = (AnimationDrawable) (noticepoint.getBackground());
			frameani.start();
		}
		// 스크롤 텍스트
		scrollnotice = (TextView) findViewById(R.id.scrollnotice);
		// The marquee only scrolls while the view is selected. A repeat limit of -1 keeps it
		// scrolling with no end.
		scrollnotice.setSelected(true);
		// noticetext must hold at least one entry before this runs, or get(0) throws.
		scrollnotice.setText(noticetext.get(0));

		scrollnotice.setMarqueeRepeatLimit(-1);
		scrollnotice.setFocusable(true);
		scrollnotice.setFocusableInTouchMode(true);
	}

	Dialog dialogCustom;
	MapView mapView;
	LatLng positionZone;
	ListView lv;
	ArrayList<String> noticetext = new ArrayList<>();
	String data = "";
	boolean roomlord = false;
	boolean restart = false;
	RelativeLayout container;
	TextView scrollnotice;
	int screenable;
	String phone = "";
	String userid = "";
	boolean demotuto;

	@Override
	protected void onStart() {
		super.onStart();
		roomlord = true;

	}

	@Override
	public void onRestart() {
		super.onRestart();

		restart = true;

	}

	@Override
	public void onPause() {
		super.onPause();

		if (dialogCustom != null) {
			dialogCustom.cancel();
		}

		// Lists and the adapter's data are emptied on pause; onResume fetches them again and
		// rebuilds the list.
		if (zoneInfo != null) {
			zoneInfo.clear();

		}
		if (zoneSortInfo != null) {
			zoneSortInfo.clear();
		}
		if (adapter != null) {
			adapter.zoneData.clear();
		}
		// onResume assigns container before any onPause can run.
		container.removeAllViews();

		// BGM
		bgm.pause();

		// 버튼 실행 불가능
		screenable = 0;
	}

	// 방 정보 선처리.
	@Override
	public void onResume() {
		super.onResume();

		SharedPreferences rightPref = getSharedPreferences("registUser", 0);
		// Sound stays on unless the stored value is exactly "off". A missing key reads as "" and
		// counts as on.
		if (!(rightPref.getString("sound", "")).equals("off")) {
			soundonoff = true;
		} else {
			soundonoff = false;
		}

		if (zoneInfo != null) {
			zoneInfo.clear();
		}
		if (zoneSortInfo != null) {
			zoneSortInfo.clear();
		}
		if (adapter != null) {
			adapter.zoneData.clear();
		}

		data = "?select=roomlist3&phone=" + phone;
		zoneInfo = sc.getRoomList("BA_ROOMLIST.php", data);

		//튜토방 처리
		demotuto = false;

		// demotuto becomes true if any fetched room has type 11.
		int len2 = zoneInfo.size();
		for (int i = 0; i < len2; i++) {
			if (zoneInfo.get(i).getROOM_TYPE() == 11)
				demotuto = true;
		}

		// restart is cleared here after onRestart sets it. It only marks the stretch between
		// coming back to the screen and this refresh.
		restart = false;

		int len = 0;
		zoneSortInfo = sortZoneInfo(zoneInfo, positionZone);
		len = zoneSortInfo.size();

		ArrayList<Data_Room> newroomlist = new ArrayList<Data_Room>();
		switch (sort) {
		case 1:
			for (int j = 0; j < smartzone.size(); j++) {
				if (smartzone.get(j).getROOM_TYPE() == 20)
					newroomlist.add(smartzone.get(j));
			}
			listempty.setText("리스트 정보 없음");

			break;
		case 2:
			for (int i = 0; i < len; i++) {
				if (zoneSortInfo.get(i).getROOM_TYPE() < 10
						|| zoneSortInfo.get(i).getROOM_TYPE() == 11)
					newroomlist.add(zoneSortInfo.get(i));
			}
			listempty.setText("리스트 정보 없음");

			break;

		case 3:
			for (int k = 0; k < snszone.size(); k++) {
				if (snszone.get(k).getROOM_TYPE() == 10)
					newroomlist.add(snszone.get(k));
			}
			listempty.setText("리스트 정보 없음");

			break;

		case 4:
			listempty.setText("준비중");

			break;
		}

		if (newroomlist.size() == 0)
			listempty.setVisibility(View.VISIBLE);
		else
			listempty.setVisibility(View.INVISIBLE);

		adapter = new RListAdapter(this, newroomlist);
		lv.setAdapter(adapter);

		if (container != null) {
			container.removeAllViews();
		}

		mapView = new MapView(this);
		mapView.setZoomLevel(0, true);
		mapView.setDefaultCurrentLocationMarker();
		mapView.setShowCurrentLocationMarker(true);
		mapView.setCurrentLocationTrackingMode(MapView.CurrentLocationTrackingMode.TrackingModeOnWithoutHeadingWithoutMapMoving);
		container = (RelativeLayout) findViewById(R.id.map_view);
		container.addView(mapView);
		mapView.setMapViewEventListener(this);
		mapView.setCurrentLocationEventListener(this);
		mapView.removeAllPOIItems();

		data = "?select=user_info2&phone=" + phone;
		userinfos = sc.getUserinfo("BA_USERINFO.php", data);
		// showfrist is true only when the server returned a user record with demo 0. In that case
		// the new-id dialog opens after the buttons are enabled.
		boolean showfrist = false;

		if (userinfos != null) {
			if (userinfos.size() > 0) {
				ticket = Integer.parseInt(userinfos.get(0).getUSER_TICKET());
				demo = Integer.parseInt(userinfos.get(0).getUSER_DEMO());
				userType = userinfos.get(0).getUSER_TYPE();
				username.setText(userid + " " + getString(R.string.start_nim));
				mastermode = userinfos.get(0).getUSER_KEY();
				clover = Integer.parseInt(userinfos.get(0).getUSER_BAL());
				if (demo == 0) {
					showfrist = true;
				}

			} else {
				ticket = 0;
				demo = 0;
				userType = "0";
				username.setText(userid + " " + getString(R.string.start_nim));
				mastermode = "0";
				clover = 0;
				showfrist = false;
			}
		} else {
			ticket = 0;
			demo = 0;
			userType = "0";
			username.setText(userid + " " + getString(R.string.start_nim));
			mastermode = "0";
			clover = 0;
			showfrist = false;
		}

		switch (userType) {
		case "0":
			showticket();
			break;
		case "1":
			tickettext.setText(getString(R.string.main_ticket_text2));
			tickettext.setVisibility(View.VISIBLE);
			num1000.setVisibility(View.INVISIBLE);
			num100.setVisibility(View.INVISIBLE);
			num10.setVisibility(View.INVISIBLE);
			num1.setVisibility(View.INVISIBLE);
			break;
		case "2":
			tickettext.setText(getString(R.string.main_ticket_text3));
			tickettext.setVisibility(View.VISIBLE);
			num1000.setVisibility(View.INVISIBLE);
			num100.setVisibility(View.INVISIBLE);
			num10.setVisibility(View.INVISIBLE);
			num1.setVisibility(View.INVISIBLE);
			break;
		case "3":
			tickettext.setText(getString(R.string.main_ticket_text4));
			tickettext.setVisibility(View.VISIBLE);
			num1000.setVisibility(View.INVISIBLE);
			num100.setVisibility(View.INVISIBLE);
			num10.setVisibility(View.INVISIBLE);
			num1.setVisibility(View.INVISIBLE);
			break;
		case "4":
			tickettext.setText(getString(R.string.main_ticket_text5));
			tickettext.setVisibility(View.VISIBLE);
			num1000.setVisibility(View.INVISIBLE);
			num100.setVisibility(View.INVISIBLE);
			num10.setVisibility(View.INVISIBLE);
			num1.setVisibility(View.INVISIBLE);
			break;
		case "10":
			showticket();
			break;
		}
		showclover();

		// 내앱관련 메시지
		data = "?select=newmessages&phone=" + phone;
		if (sc.getCouponData("BA_USERINFO.php", data).equals("1")) {
			messagepoint.setVisibility(View.VISIBLE);
			messagepointani = (AnimationDrawable) messagepoint.getBackground();
			messagepointani.start();

		} else {
			messagepoint.setVisibility(View.INVISIBLE);
		}

		// BGM
		if (soundonoff)
			bgm.start();

		frameani2 = (AnimationDrawable) (setting.getBackground());
		frameani2.start();

		if (noticepoint.getVisibility() == 0) {
			frameani = (AnimationDrawable) (noticepoint.getBackground());
			frameani.start();
		}

		// 버튼 실행 가능
		screenable = 2;
		if (showfrist)
			viewCustomDialog(0, getString(R.string.main_newid),
					getString(R.string.ok), "", R.layout.dialog_custom2,
					R.drawable.style_button2, 16);
	}

	public void showticket() {
		// Splits ticket into four decimal digits, e.g. 2345 gives 2, 3, 4, 5. For 12345, value4 is
		// 12 and only its last digit is drawn below, so the counter shows 2345.
		int value4 = ticket / 1000, rest, value3, value2, value1;

		rest = ticket % 1000;

		value3 = rest / 100;
		// rest is taken again from ticket rather than from the previous rest, and value2 is still
		// the tens digit: 345 % 100 = 45, then 45 / 10 = 4.
		rest = ticket % 100;

		value2 = rest / 10;

		value1 = ticket % 10;

		if (value4 > 9)
			num1000.setImageResource(numresure(value4 % 10));
		else
			num1000.setImageResource(numresure(value4));
		num100.setImageResource(numresure(value3));
		num10.setImageResource(numresure(value2));
		num1.setImageResource(numresure(value1));

		// Leading zeros are hidden but inner zeros stay. 1005 shows all four places, 105 shows
		// three, and 0 shows only the ones image.
		if (value4 > 0) {
			num1000.setVisibility(View.VISIBLE);
			num100.setVisibility(View.VISIBLE);
			num10.setVisibility(View.VISIBLE);
			num1.setVisibility(View.VISIBLE);
		} else {
			if (value3 > 0) {
				num1000.setVisibility(View.INVISIBLE);
				num100.setVisibility(View.VISIBLE);
				num10.setVisibility(View.VISIBLE);
				num1.setVisibility(View.VISIBLE);
			} else {
				if (value2 > 0) {
					num1000.setVisibility(View.INVISIBLE);
					num100.setVisibility(View.INVISIBLE);
					num10.setVisibility(View.VISIBLE);
					num1.setVisibility(View.VISIBLE);
				} else {
					num1000.setVisibility(View.INVISIBLE);
					num100.setVisibility(View.INVISIBLE);
					num10.setVisibility(View.INVISIBLE);
					num1.setVisibility(View.VISIBLE);
				}
			}
		}

	}

	public void showclover() {
		// Same digit split and leading-zero rule as showticket, applied to the clover balance and
		// the clo images.
		int value4 = clover / 1000, rest, value3, value2, value1;

		rest = clover % 1000;

		value3 = rest / 100;
		rest = clover % 100;

		value2 = rest / 10;

		value1 = clover % 10;

		if (value4 > 9)
			clo1000.setImageResource(numresure(value4 % 10));
		else
			clo1000.setImageResource(numresure(value4));
		clo100.setImageResource(numresure(value3));
		clo10.setImageResource(numresure(value2));
		clo1.setImageResource(numresure(value1));

		if (value4 > 0) {
			clo1000.setVisibility(View.VISIBLE);
			clo100.setVisibility(View.VISIBLE);
			clo10.setVisibility(View.VISIBLE);
			clo1.setVisibility(View.VISIBLE);
		} else {
			if (value3 > 0) {
				clo1000.setVisibility(View.INVISIBLE);
				clo100.setVisibility(View.VISIBLE);
				clo10.setVisibility(View.VISIBLE);
				clo1.setVisibility(View.VISIBLE);
			} else {
				if (value2 > 0) {
					clo1000.setVisibility(View.INVISIBLE);
					clo100.setVisibility(View.INVISIBLE);
					clo10.setVisibility(View.VISIBLE);
					clo1.setVisibility(View.VISIBLE);
				} else {
					clo1000.setVisibility(View.INVISIBLE);
					clo100.setVisibility(View.INVISIBLE);
					clo10.setVisibility(View.INVISIBLE);
					clo1.setVisibility(View.VISIBLE);
				}
			}
		}

	}

	@Override
	public void onStop() {
		super.onStop();

		// Stops the notice badge animation under the same visibility test that started it.
		if (noticepoint.getVisibility() == 0)
			frameani.stop();

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		// super.onDestroy runs first, and the lists are nulled afterwards. Nothing may read
		// zoneInfo, zoneSortInfo or adapter after destroy.
		if (zoneInfo != null) {
			zoneInfo.clear();
			zoneInfo = null;

		}
		if (zoneSortInfo != null) {
			zoneSortInfo.clear();
			zoneSortInfo = null;
		}
		if (adapter != null) {
			adapter.zoneData.clear();
			adapter = null;
		}

		// sound_buttonclickMP is released without a null check, so it must exist by the time the
		// activity is destroyed. bgm is guarded and cleared.
		sound_buttonclickMP.release();

		if (bgm != null) {

			bgm.stop();
			bgm.release();
			bgm = null;

		}

	}

	public int numresure(int num) {
		// Any num outside 0 to 9 falls through to the zero image. This includes a negative digit
		// from a negative count.
		int id = R.drawable.topnumber0;

		switch (num) {
		case 0:
			id = R.drawable.topnumber0;
			break;
		case 1:
			id = R.drawable.topnumber1;
			break;
		case 2:
			id = R.drawable.topnumber2;
			break;
		case 3:
			id = R.drawable.topnumber3;
			break;
		case 4:
			id = R.drawable.topnumber4;
			break;
		case 5:
			id = R.drawable.topnumber5;
			break;
		case 6:
			id = R.drawable.topnumber6;
			break;
		case 7:
			id = R.drawable.topnumber7;
			break;
		case 8:
			id = R.drawable.topnumber8;
			break;
		case 9:
			id = R.drawable.topnumber9;
			break;
		}

		return id;
	}



	/**
	 * Heading updates and cancelled location updates are ignored. These bodies only satisfy
	 * CurrentLocationEventListener.
	 */
	@Override
	public void onCurrentLocationDeviceHeadingUpdate(MapView mapView,
			float heading) {

	}

	@Override
	public void onCurrentLocationUpdateCancelled(MapView mapView) {

	}
}
