package com.garlador.balbadak;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.location.Location;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.LatLng;
import java.util.ArrayList;
import net.daum.mf.map.api.MapPoint;
import net.daum.mf.map.api.MapView;

public class SelectRegionActivity extends Activity implements MapView.MapViewEventListener,
        MapView.CurrentLocationEventListener {
	AutoScrollViewPager banner;
	BannerAdapter autoadapter;

	MapView mapView;
	private RListAdapter adapter;
	private NoticeAdapter noticeadapter;
	treasureAdapter resultRank2;
	private ArrayList<Data_Room> zoneInfo = new ArrayList<Data_Room>();
	private ArrayList<Data_Room> zoneSortInfo = new ArrayList<Data_Room>();
	private ArrayList<Data_userinfo> userinfos = new ArrayList<Data_userinfo>();
	private ArrayList<Data_Room> smartzone = new ArrayList<Data_Room>();
	private ArrayList<Data_Room> snszone = new ArrayList<Data_Room>();

	GoogleMap map;
	ServerConnect sc;
	Location mLastLocation;
	LatLng positionZone;
	MapPoint locationPoint;

	LocationRequest mLocationRequest;

	

	TextView scrollnotice,tickettext, username, posTV, messageTV, messageTV2,
			messageTV3, listempty;
	ImageView num1000, num100, num10, num1, clo1000, clo100, clo10, clo1,
			messageIV;
	ListView lv, noticelist;
	Dialog dialogCustom;
	EditText roomFind, roomPW;
	LinearLayout dialogCustomLayout;
	Intent intentSingle, intentGroup, intentSetting, intentShop, intentInven, intentRequest;
	InputFilter textFilter;

	String roomName = "", password = "", password2 = "", findtext = "",
			data_name = "", data_playType = "", data_playTime = "", data = "";

	Button demonum, ticketnum, setting, addsetting, select_exitBTN, sort1_BTN,
			sort2_BTN, sort3_BTN, sort4_BTN, tuto, openNotice, closeNotice, messagepoint, noticepoint
			,bannerlink, makeroom, imgright, missionhelp, moveBTN;

	MapFragment mFragment;

	GroundOverlay imageOverlay;

	RelativeLayout container;

	boolean threadcontrol;

	int roomnum, tempType, ptype, sort, pbackgroundid, peoplenum, ticket,
			demo, tutorialnum, proomnum, playoutid, clover, screenable,pwidthSide;

	AnimationDrawable frameani, frameani2, messagepointani;

	RecyclerView resultRanking2;

	DrawerLayout drawerLayout;

	LayoutInflater li;

	View noticeview;

	MediaPlayer sound_buttonclickMP, bgm;
	
	boolean soundonoff = true;

//Map Marker
	int markerFlag = 0;

	int viewPosFlag = 0;

	boolean restart = false;
	boolean savereset;

	boolean roomlord = false;

	String phone = "";
	String userid = "";

//URL Setting
	String zoneImgURL = "http://files.example/app_php/banner/";
	String bannerImgURL = "http://files.example/app_php/banner/";
	String saveImgFolder = "/balbadak";

	ArrayList<Integer> bannerdata = new ArrayList<Integer>();

	ArrayList<String> noticetext = new ArrayList<String>();

	// Blinks the exit button and the arrow while the tutorial runs
	class TutoHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			// Counter values 1 and 2 show the highlighted drawable and the arrow, and 3 to 5 show
			// the plain one. At 200 ms per tick that is 400 ms on and 600 ms off, repeating every
			// second.
			if(buttonani <3)
			{
				select_exitBTN
				.setBackground(
						getResources().getDrawable(R.drawable.makeroom_2));
				imgright.setVisibility(View.VISIBLE);
			}
			else
			{
				select_exitBTN
				.setBackground(
						getResources().getDrawable(R.drawable.makeroom_1));
				imgright.setVisibility(View.INVISIBLE);
			}

		}
	}

	TutoHandler totoText;
	Message tutomessage;
	Thread tutoThread;
	Tutocontrol tutoControl;
	
	// Advances the tutorial animation frame every 200 ms
	class Tutocontrol implements Runnable {
		public void run() {
			// The flag is checked once per pass, so clearing it stops the loop within one 200 ms
			// sleep.
			while (threadcontrol) {
				try {

					// While tutorial is false no message is sent, so the button keeps whichever
					// drawable it last received.
					if (tutorial) {
						// The reset comes before the increment, so the counter cycles 1, 2, 3, 4,
						// 5 and never sends 0 or 6.
						if(buttonani>4)
						{buttonani = 0;}
						buttonani++;
						tutomessage = totoText.obtainMessage();
						totoText.sendMessage(tutomessage);
						
					}
					
					Thread.sleep(200);
				} catch (InterruptedException e) {
					// An interrupt during the sleep also ends the loop by clearing the flag.
					threadcontrol = false;
					e.printStackTrace();

				}
			}
		}
	}

	/**
	 * Only the Tutocontrol loop writes this and TutoHandler reads it. It holds 0 until the first
	 * tick.
	 */
	int buttonani = 0;
	
	boolean popup = false;
	String pbuttontitle;
	String pbuttontitle2;
	boolean popup2 = false;
	String pmessage;
	boolean tutorial;
	
	boolean demotuto = false;
	
	String userType;
	String mastermode;

}
