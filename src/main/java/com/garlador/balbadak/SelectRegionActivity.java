package com.garlador.balbadak;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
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
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.LatLng;
import com.kakao.kakaolink.v2.KakaoLinkResponse;
import com.kakao.kakaolink.v2.KakaoLinkService;
import com.kakao.network.ErrorResult;
import com.kakao.network.callback.ResponseCallback;
import com.kakao.util.helper.log.Logger;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;
import net.daum.mf.map.api.MapPOIItem;
import net.daum.mf.map.api.MapPoint;
import net.daum.mf.map.api.MapView;

/**
 * Screen for choosing a region. It shows room lists in four sorted tabs, an auto-scrolling banner,
 * a notice drawer and a map. Every button gives a pressed image on touch and plays the click sound
 * when soundonoff is true.
 *
 * Screen that lists rooms by tab next to a map and draws ticket and clover counters from digit
 * images. It receives map and current-location events.
 */
public class SelectRegionActivity extends Activity implements MapView.MapViewEventListener,
        MapView.CurrentLocationEventListener {
	/**
	 * Pages through the drawables in bannerdata. onCreate and screenchange both attach the same
	 * autoadapter, so the page set survives a rotation even though the pager view object is
	 * replaced.
	 */
	AutoScrollViewPager banner;
	BannerAdapter autoadapter;

	MapView mapView;
	/**
	 * Replaced by a new RListAdapter every time a tab, search, location update or resume rebuilds
	 * the list. Each list handed to it is a freshly built ArrayList, so the
	 * adapter.zoneData.clear() calls before a rebuild only empty the outgoing copy and never
	 * smartzone, snszone or zoneSortInfo. It is first assigned in onResume.
	 */
	private RListAdapter adapter;
	private NoticeAdapter noticeadapter;
	treasureAdapter resultRank2;
	/**
	 * Room list requested with select=roomlist3 on every onResume and emptied in onPause.
	 * sortZoneInfo sorts it in place and returns the same object, so after any re-sort
	 * zoneSortInfo and zoneInfo are one list, and clearing either one empties both.
	 */
	private ArrayList<Data_Room> zoneInfo = new ArrayList<Data_Room>();
	private ArrayList<Data_Room> zoneSortInfo = new ArrayList<Data_Room>();
	private ArrayList<Data_userinfo> userinfos = new ArrayList<Data_userinfo>();
	//구역별로 정렬하기 위해 가지고 있는 리스트 데이터
	private ArrayList<Data_Room> smartzone = new ArrayList<Data_Room>();
	/**
	 * Community rooms fetched once in onCreate. Tab 3 shows only its type 10 entries, which
	 * RListAdapter draws with a social icon chosen by PTS_NUM instead of room details.
	 */
	private ArrayList<Data_Room> snszone = new ArrayList<Data_Room>();

	GoogleMap map;
	ServerConnect sc;
	Location mLastLocation;
	/**
	 * Reference point for distance sorting and the coordinates passed to InvenActivity and
	 * Request. It starts at the fixed default set in onCreate and is overwritten by every
	 * onCurrentLocationUpdate, so lists built before the first location update are sorted from the
	 * default.
	 */
	LatLng positionZone;
	/**
	 * Null until the first location update; moveBTN falls back to positionZone while it is null.
	 */
	MapPoint locationPoint;

	LocationRequest mLocationRequest;

	

	//무료입장권 번호
	//사용자 닉네임
	TextView scrollnotice,tickettext, username, posTV, messageTV, messageTV2,
			messageTV3, listempty;
	/**
	 * Digit images of the ticket (num*) and clover (clo*) counters, from thousands down to units,
	 * set by showticket and showclover through numresure.
	 */
	ImageView num1000, num100, num10, num1, clo1000, clo100, clo10, clo1,
			messageIV;
	/**
	 * lv holds the room list for the current tab; noticelist shows all notice strings inside the
	 * drawer.
	 */
	ListView lv, noticelist;
	/**
	 * The single dialog shared by viewCustomDialog and viewCustomDialog2. Both refuse to open
	 * while it is showing, so at most one of their dialogs is visible at a time.
	 */
	Dialog dialogCustom;
	/**
	 * Rebound to the EditText of each new dialog layout, roomFind for type 8 and roomPW for types
	 * 3 and 4. They keep pointing at the last such dialog after it closes, which is what findRoom
	 * and onConfigurationChanged read.
	 */
	EditText roomFind, roomPW;
	//다이얼로그
	LinearLayout dialogCustomLayout;
	/**
	 * intentGroup is built by a room-row click and started later by couponLoad or by dialog types
	 * 4, 12, 14 and 15, so it carries the tapped room across the dialog round trip; the
	 * room-making button overwrites it with a MakeroomENActivity intent.
	 */
	Intent intentSingle, intentGroup, intentSetting, intentShop, intentInven, intentRequest;
	/**
	 * Installed only on the search box of dialog type 8.
	 */
	InputFilter textFilter;

	/**
	 * roomName and password hold the last tapped room's name and password for the type 3 and 4
	 * checks. password2 and findtext keep text typed into an open password or search dialog across
	 * a rotation. data is a shared query-string buffer: every server call writes it just before
	 * use, so its value only matters on the following line.
	 */
	String roomName = "", password = "", password2 = "", findtext = "",
			data_name = "", data_playType = "", data_playTime = "", data = "";

	//버튼들
	/////////////////튜토리얼//////////////////////////////////////////////////
	Button demonum, ticketnum, setting, addsetting, select_exitBTN, sort1_BTN,
			sort2_BTN, sort3_BTN, sort4_BTN, tuto, openNotice, closeNotice, messagepoint, noticepoint
			,bannerlink, makeroom, imgright, missionhelp, moveBTN;

	MapFragment mFragment;

	GroundOverlay imageOverlay;

	/**
	 * Holder in the activity layout for the MapView. onPause, onResume and screenchange2 empty it
	 * before a new MapView is added, so old maps do not stack up.
	 */
	RelativeLayout container;

	/**
	 * Cleared when leaving for room creation or when the screen is destroyed, so the tutorial loop
	 * can stop.
	 */
	volatile boolean threadcontrol;

	/**
	 * tempType is the room type of the last tapped row and picks couponLoad's branch; roomnum and
	 * peoplenum go into the entry queries; sort is the current tab, 1 to 4; the fields starting
	 * with p hold dialog arguments for reopening after rotation; screenable is 0 after onPause and
	 * 2 after onResume.
	 */
	int roomnum, tempType, ptype, sort, pbackgroundid, peoplenum, ticket,
			demo, tutorialnum, proomnum, playoutid, clover, screenable,pwidthSide;

	/**
	 * frameani is the notice badge animation and is only assigned when the badge is visible;
	 * frameani2 animates the setting button; messagepointani is set only when the server reports
	 * new messages, hence the null checks before stopping it.
	 */
	AnimationDrawable frameani, frameani2, messagepointani;

	RecyclerView resultRanking2;

	DrawerLayout drawerLayout;

	LayoutInflater li;

	/**
	 * The drawer panel that openNotice slides open.
	 */
	View noticeview;

	/*버튼 클릭사운드 관련*/
	MediaPlayer sound_buttonclickMP, bgm;
	
	/**
	 * Re-read from the registUser preference "sound" on every onResume: any stored value other
	 * than "off", including none at all, turns the click sound and background music on.
	 */
	boolean soundonoff = true;

//Map Marker
	int markerFlag = 0;

	int viewPosFlag = 0;

	boolean restart = false;
	boolean savereset;

	/**
	 * One-shot flag: onStart sets it and the next onCurrentLocationUpdate clears it, so the list
	 * is re-sorted from the real position once per start rather than on every location update.
	 */
	boolean roomlord = false;

	/**
	 * Read from registUser "tel1" and sent with most server queries; userid is its last four
	 * characters and is shown as the user name.
	 */
	String phone = "";
	String userid = "";

//URL Setting
	/////////////////튜토리얼//////////////////////////////////////////////////
	//zone이미지 다운로더
	String zoneImgURL = "http://files.example/app_php/banner/";
	/**
	 * Prefix that zoneimgDown puts before a file name when the kind argument is "banner";
	 * zoneImgURL plays the same role for "zone".
	 */
	String bannerImgURL = "http://files.example/app_php/banner/";
	/**
	 * Subfolder appended to the public Pictures directory; zoneimgDown writes downloads there and
	 * RListAdapter reads type 20 room images from it by file name.
	 */
	String saveImgFolder = "/balbadak";

	/**
	 * Drawable ids shown by the banner pager, in page order; bannerlink only reacts on page 0.
	 */
	ArrayList<Integer> bannerdata = new ArrayList<Integer>();

	/**
	 * Notice strings from the server; the drawer list shows all of them and the marquee only the
	 * first, or nothing when the list is empty.
	 */
	ArrayList<String> noticetext = new ArrayList<String>();

	// Blinks the exit button and the arrow while the tutorial runs
	class TutoHandler extends Handler {

		/**
		 * Runs on the main thread because the handler is created in onCreate, which lets the
		 * background Tutocontrol loop change views only through messages. It reads buttonani when
		 * the message is handled, not when it was sent.
		 */
		@Override
		public void handleMessage(Message msg) {
			// With buttonani cycling 1, 2, 3, 4, 5 in 200 ms steps, values 1 and 2 show the
			// pressed image and the arrow for 400 ms and values 3 to 5 show the normal image for
			// 600 ms, giving one blink per second.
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

	/**
	 * Receives the blink messages; onDestroy empties its queue so no pending blink touches views
	 * after the screen is gone.
	 */
	TutoHandler totoText;
	Message tutomessage;
	/**
	 * Started by dialog type 6 and set to null when the tutorial ends; the loop itself stops
	 * through threadcontrol, not through this reference.
	 */
	Thread tutoThread;
	Tutocontrol tutoControl;
	
	// Advances the tutorial animation frame every 200 ms
	class Tutocontrol implements Runnable {
		/**
		 * Loops while threadcontrol is true but only advances buttonani and posts messages while
		 * tutorial is also true, so it keeps sleeping in 200 ms steps if tutorial is cleared while
		 * threadcontrol stays set.
		 */
		public void run() {
			while (threadcontrol) {
				try {

					if (tutorial) {
						// The reset happens before the increment, so the handler sees the values 1
						// to 5 and then 1 again, never 0.
						if(buttonani>4)
						{buttonani = 0;}
						buttonani++;
						tutomessage = totoText.obtainMessage();
						totoText.sendMessage(tutomessage);
						
					}
					
					// An interrupt, such as the one onDestroy sends, makes this sleep throw; the
					// catch then clears threadcontrol so the loop ends.
					Thread.sleep(200);
				} catch (InterruptedException e) {
					threadcontrol = false;
					e.printStackTrace();

				}
			}
		}
	}

	/**
	 * Volatile because the tutorial thread writes it and the main-thread handler reads it.
	 */
	volatile int buttonani = 0;
	
	/**
	 * Set while a viewCustomDialog dialog is open and cleared by its buttons or the back key;
	 * onConfigurationChanged uses it to reopen that dialog. popup2 does the same for
	 * viewCustomDialog2.
	 */
	boolean popup = false;
	String pbuttontitle;
	String pbuttontitle2;
	boolean popup2 = false;
	String pmessage;
	/**
	 * True from dialog type 6 until the room-making button is pressed or the stop button of dialog
	 * type 7 is chosen; while set, room rows and the search button only show the tutorial prompt.
	 */
	boolean tutorial;
	
	/**
	 * Set by onResume when any room in zoneInfo has type 11.
	 */
	boolean demotuto = false;
	
	/**
	 * User class string from the server: "0" and "10" show the ticket digits, "1" to "4" show a
	 * fixed text instead, and "0" is the default when no user info arrives. "10" also changes the
	 * answers of the ticket and trial buttons.
	 */
	String userType;
	/**
	 * The user's USER_KEY, passed to MakeroomENActivity as "master"; "0" when no user info
	 * arrives.
	 */
	String mastermode;

    /**
     * Builds the screen once: fetches gift and community rooms with their treasure data and the
     * notices, sets up banner and drawer, and attaches listeners. Room list, user info, counters
     * and map are left to onResume, which Android runs right after, so handlers that use adapter
     * or userType rely on it having run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, so these two lines stay
        // ahead of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);   //상단 상태표시줄 없앰
        setContentView(R.layout.activity_select_region);

        li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        sound_buttonclickMP = MediaPlayer.create(getApplicationContext(), R.raw.sound_buttonclick);
        bgm = MediaPlayer.create(getApplicationContext(), R.raw.mainbgm);
        // The music loops until onPause pauses it; onResume and screenchange2 start it again when
        // sound is on.
        bgm.setLooping(true);

        lv = (ListView) findViewById(R.id.serviceZoneListLV);   //메인 공간채팅 리스트 초기화
        sc = new ServerConnect();
        // Rejects any typed chunk that contains a character outside Latin letters, digits, Hangul
        // and space by returning "" to drop it; returning null keeps the input unchanged. A paste
        // of "ab!" is therefore dropped whole, not trimmed to "ab".
        textFilter = new InputFilter() {             //특수문자 입력 차단 필터
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Pattern ps = Pattern.compile("^[a-zA-Z0-9ㄱ-ㅎ가-힣 ]+$");
                if (!ps.matcher(source).matches()) {
                    return "";
                }
                return null;
            }
        };

        tutorial=false;
        tutorialnum=0;

        buttonani = 0;
        // The tutorial thread is not started here; dialog type 6 sets this flag and starts it.
        threadcontrol=false;
        totoText = new TutoHandler();
        tutoControl = new Tutocontrol();
        demotuto=false;

        savereset = false;
        imgright = (Button)findViewById(R.id.right);
        positionZone = new LatLng(37.565629,126.977994);   //기본 위치(서울시청)

        SharedPreferences shared1 = getSharedPreferences("registUser", 0);//phone, 회원가입한 아이디
        phone = shared1.getString("tel1", "");
        // userid is the last four characters of phone, e.g. "123456" gives "3456". phone needs at
        // least four characters, since a shorter value makes the substring start below zero and
        // throw.
        int l_num = phone.length();
        userid = phone.substring(l_num - 4, l_num);
        getSharedPreferences("processInfo", 0);
        username = (TextView) findViewById(R.id.username);

        ticketnum = (Button) findViewById(R.id.ticketnum);
        demonum = (Button) findViewById(R.id.demonum);
        tuto = (Button) findViewById(R.id.tuto);
        setting = (Button) findViewById(R.id.setting);


        tickettext = (TextView)findViewById(R.id.tickettext);
        num1000 = (ImageView)findViewById(R.id.t1000);
        num100 = (ImageView)findViewById(R.id.t100);
        num10 = (ImageView)findViewById(R.id.t10);
        num1 = (ImageView)findViewById(R.id.t1);
        clo1000 = (ImageView)findViewById(R.id.c1000);
        clo100 = (ImageView)findViewById(R.id.c100);
        clo10 = (ImageView)findViewById(R.id.c10);
        clo1 = (ImageView)findViewById(R.id.c1);

        //스마트존 방 선언
        data = "?select=smartzonekr2&phone="+phone;   //전화번호 전송해서 방 목록 받아옴
        // Queries are passed as ready-made "?select=..." strings together with a script name; the
        // phone number makes the gift-room list specific to this user.
        smartzone = sc.getSmartzoneList("BA_ROOMLIST.php", data);
        data = "?select=snszonekr";   //커뮤니티 방 목록
        snszone = sc.getSmartzoneList("BA_ROOMLIST.php", data);
        //스마트존 방 정보 보강
        for(int i=0;i<smartzone.size();i++) {
            //방 이미지 주소가 존재할 때 이미지 다운로드
            if (!smartzone.get(i).getROOM_IMG().equals("")){
                // Only rooms with an image name start a download. The loop index goes in as the
                // third argument and comes back as the task's result, which onPostExecute ignores.
                // The download is asynchronous, so a type 20 row drawn before it finishes has no
                // picture until it is drawn again.
                new zoneimgDown().execute(smartzone.get(i).getROOM_IMG(), "zone", i + "");
            }
            data = "?select=treasurenum&bag_num="+smartzone.get(i).getROOM_NO();   //소원의 수
            int roomcoin = 0;
            // A non-numeric or null count leaves roomcoin at 0, because Integer.parseInt throws
            // NumberFormatException for both.
            try {
                roomcoin = Integer.parseInt(sc.getCouponData("BA_ROOMLIST.php", data));
            } catch (NumberFormatException e) {
            }
            smartzone.get(i).setTREASURE_NUM(roomcoin);

            data = "?select=treasurepeople&bag_num="+smartzone.get(i).getROOM_NO();
            // Stored as received and later shown as the greetings text of the gift-room row.
            String treasurepeople = sc.getCouponData("BA_ROOMLIST.php", data);
            smartzone.get(i).setTREASURE_PEOPLE(treasurepeople);

        }

        //배너 이미지 입력부분
        bannerdata.add(R.drawable.banner1);
        bannerdata.add(R.drawable.banner2);
        bannerdata.add(R.drawable.banner3);

        //배너 생성
        banner = (AutoScrollViewPager) findViewById(R.id.banner);
        autoadapter = new BannerAdapter(this, bannerdata);
        banner.setAdapter(autoadapter);
        // 3000 ms between pages; setCycle(true) makes the pager wrap from the last page back to
        // the first.
        banner.setInterval(3000);
        banner.setCycle(true);
        banner.startAutoScroll();
        bannerlink = (Button) findViewById(R.id.link);
        bannerlink.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first banner page has a target; pressing the link on any other page
                // does nothing.
                switch (banner.getCurrentItem()) {
                    case 0:
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.mapgame.example")));
                        break;
                }
            }
        });


        noticetext=sc.getnoticedata("BA_ROOMDATA.php","?select=noticelist");  //공지사항 정보 불러옴

        noticelist = (ListView)findViewById(R.id.listnotice);
        noticeadapter = new NoticeAdapter(this, noticetext);
        noticelist.setAdapter(noticeadapter);

        drawerLayout = (DrawerLayout) findViewById(R.id.balbadakmain);
        noticeview = (View) findViewById(R.id.noticepan);

        noticepoint = (Button) findViewById(R.id.noticepoint);
        openNotice = (Button) findViewById(R.id.noticebutton);
        // Returning false lets the click listener still run: touch swaps in the pressed image,
        // click restores the normal one and opens the drawer.
        openNotice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                openNotice.setBackground(getResources().getDrawable(R.drawable.next_2));
                return false;
            }
        });
        openNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openNotice.setBackground(getResources().getDrawable(R.drawable.next_1));
                drawerLayout.openDrawer(noticeview);
                frameani.stop();
                noticepoint.setVisibility(View.INVISIBLE);
            }
        });

        scrollnotice = (TextView) findViewById(R.id.scrollnotice);
        // A marquee TextView only scrolls while selected, so setSelected(true) is what starts the
        // notice ticker; a repeat limit of -1 makes it repeat without end.
        scrollnotice.setSelected(true);
        scrollnotice.setText(noticetext.isEmpty() ? "" : noticetext.get(0));  //0번째 정보만 디스플레이함
        scrollnotice.setMarqueeRepeatLimit(-1);

        addsetting = (Button) findViewById(R.id.appsetting);
        addsetting.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // SettingActivity opens the page named by the PAGE extra: "20" here, "200" from the
        // mission button.
        addsetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intentSetting = new Intent(SelectRegionActivity.this, SettingActivity.class);
                intentSetting.putExtra("PAGE", "20");
                startActivity(intentSetting);
            }
        });

        makeroom = (Button) findViewById(R.id.makehelp);
        makeroom.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        makeroom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.mapgame.example/tutorials/overview.php")));
            }
        });
        messagepoint = (Button) findViewById(R.id.messagepoint);
        missionhelp = (Button) findViewById(R.id.missionhelp);
        missionhelp.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        missionhelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                messagepoint.setVisibility(View.INVISIBLE);
                // messagepointani is only assigned when new messages were reported, so it may
                // still be null here.
                if(messagepointani != null) {
                    messagepointani.stop();
                }
                intentSetting = new Intent(SelectRegionActivity.this, SettingActivity.class);
                intentSetting.putExtra("PAGE", "200");   //미션창 열기용 신호
                startActivity(intentSetting);
            }
        });


        select_exitBTN = (Button) findViewById(R.id.select_exitBTN);
        select_exitBTN.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                select_exitBTN.setBackground(getResources().getDrawable(R.drawable.makeroom_2));
                return false;
            }
        });
        // Leaves for room creation: clearing threadcontrol ends the blink loop, and when the
        // tutorial is on, DEMO "1" is sent and tutorial is reset. finish() takes this screen off
        // the back stack.
        select_exitBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                threadcontrol=false;
                tutoThread=null;
                if(soundonoff)sound_buttonclickMP.start();
                select_exitBTN.setBackground(getResources().getDrawable(R.drawable.makeroom_1));
                imgright.setVisibility(View.INVISIBLE);
                intentGroup = new Intent(SelectRegionActivity.this, MakeroomENActivity.class);    //티켓수 함께 전달
                intentGroup.putExtra("ROOMTYPE", "0");
                intentGroup.putExtra("PTS_NUM", "0");
                intentGroup.putExtra("USER_TYPE", userType);
                intentGroup.putExtra("TICKET", ticket);
                if(!tutorial) {
                    intentGroup.putExtra("DEMO", "0");
                } else {
                    intentGroup.putExtra("DEMO", "1");
                    tutorial=false;
                }
                intentGroup.putExtra("master", mastermode);
                startActivity(intentGroup);
                finish();
            }
        });

        moveBTN = (Button) findViewById(R.id.movebutton);
        moveBTN.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                moveBTN.setBackground(getResources().getDrawable(R.drawable.position_2));
                return false;
            }
        });
        moveBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(soundonoff)sound_buttonclickMP.start();
                moveBTN.setBackground(getResources().getDrawable(R.drawable.position_1));
                // Removes any marker a row's position button placed, then recentres on the user
                // or, before the first location update, on positionZone.
                mapView.removeAllPOIItems();
                if (locationPoint != null) {
                    mapView.setMapCenterPoint(locationPoint, true);
                } else {
                    mapView.setMapCenterPoint(MapPoint.mapPointWithGeoCoord(positionZone.latitude, positionZone.longitude), true);   //위치정보 수신안될때 기본 위치
                }
            }
        });

        ticketnum.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        ticketnum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(soundonoff)sound_buttonclickMP.start();
                // Every answer here is a type 9 dialog, whose second button opens ShopActivity.
                // Types "0" and "10" get a message that depends on whether any ticket is left; a
                // type not listed shows nothing.
                switch (userType) {   //사용자 타입별 안내
                    case "10":   //단골
                    case "0" :   //일반
                        if (ticket > 0) {
                            String msg1 = getString(R.string.main_ticket2);
                            viewCustomDialog(0, msg1, getString(R.string.ok), getString(R.string.main_buyticket), R.layout.dialog_custom, R.drawable.style_button2, 9);
                        } else {
                            String msg1 = getString(R.string.main_ticket3);
                            viewCustomDialog(0, msg1, getString(R.string.ok), getString(R.string.main_buyticket), R.layout.dialog_custom, R.drawable.style_button2, 9);
                        }
                        break;
                    case "1" :
                        String msg1 = getString(R.string.main_room_explain1);
                        viewCustomDialog(0, msg1, getString(R.string.ok), getString(R.string.main_buyticket), R.layout.dialog_custom, R.drawable.style_button2,9);
                        break;
                    case "2" :
                        String msg2 = getString(R.string.main_room_explain2);
                        viewCustomDialog(0, msg2, getString(R.string.ok), getString(R.string.main_buyticket), R.layout.dialog_custom, R.drawable.style_button2,9);

                        break;
                    case "3" :
                        String msg3 = getString(R.string.main_room_explain3);
                        viewCustomDialog(0, msg3, getString(R.string.ok), getString(R.string.main_buyticket), R.layout.dialog_custom, R.drawable.style_button2,9);

                        break;
                    case "4" :
                        String msg4 = getString(R.string.main_room_explain4);
                        viewCustomDialog(0, msg4, getString(R.string.ok), getString(R.string.main_buyticket), R.layout.dialog_custom, R.drawable.style_button2,9);

                        break;
                }
            }
        });

        demonum.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                demonum.setBackground(getResources().getDrawable(R.drawable.experience_2));
                return false;
            }
        });
        demonum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(soundonoff)sound_buttonclickMP.start();
                demonum.setBackground(getResources().getDrawable(R.drawable.experience_1));
                // Asks the server whether the one-day trial is available. Only the answer "1" for
                // a user whose type is not "10" leads to a type 13 dialog whose OK opens the
                // Request screen; "10" users always get the same notice, and a null answer gets
                // the network message.
                String sendData = "?select=checkoneday&phone="+phone;      //전화번호 전송
                String resultData = sc.sendRoomData("BA_USERINFO.php", sendData);
                if(resultData != null) {
                    if(resultData.equals("1")) {
                        if(userType.equals("10")) {      //단골유저는 중복체험 기능 막음
                            String msg1 = getString(R.string.main_demo_explain5);
                            viewCustomDialog(0, msg1, getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 9);
                        } else {
                            String msg2 = getString(R.string.main_demo_explain6);
                            viewCustomDialog(0, msg2, getString(R.string.request_ok), getString(R.string.request_cancel), R.layout.dialog_custom, R.drawable.style_button2, 13);
                        }
                    } else {
                        if(userType.equals("10")) {  //단골회원용 메시지
                            String msg1 = getString(R.string.main_demo_explain5);
                            viewCustomDialog(0, msg1, getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 9);
                        } else {
                            String msg2 = getString(R.string.main_demo_explain7);
                            viewCustomDialog(0, msg2, getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 9);
                        }
                    }
                } else {
                    String msg2 = getString(R.string.main_demo_explain8);
                    viewCustomDialog(0, msg2, getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 9);
                }
            }
        });

        tuto.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                tuto.setBackground(getResources().getDrawable(R.drawable.tutorial_2));
                return false;
            }
        });
        tuto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(soundonoff)sound_buttonclickMP.start();
                tuto.setBackground(getResources().getDrawable(R.drawable.tutorial_1));
                String msg1 = getString(R.string.main_use_demo);
                // First step of the tutorial chain: OK on this type 5 dialog shows a type 6
                // dialog, and OK there sets tutorial and starts the blink thread.
                viewCustomDialog(0, msg1, getString(R.string.ok), getString(R.string.cancel), R.layout.dialog_custom, R.drawable.style_button2, 5);
            }
        });

        setting.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the coordinates as double extras, while dialog type 13 sends them to
                // Request as strings.
                intentInven = new Intent(SelectRegionActivity.this, InvenActivity.class);
                intentInven.putExtra("GPS1", positionZone.latitude);
                intentInven.putExtra("GPS2", positionZone.longitude);
                startActivity(intentInven);
                finish();
            }
        });


        //분류창 생성
        sort = 1;
        // Tab 1 is the starting tab, and onResume builds the first list from it.
        sort1_BTN = (Button) findViewById(R.id.sort1);
        sort2_BTN = (Button)findViewById(R.id.sort2);
        sort3_BTN = (Button)findViewById(R.id.sort3);
        sort4_BTN = (Button)findViewById(R.id.sort4);
        listempty = (TextView) findViewById(R.id.listempty);
        listempty.setVisibility(View.INVISIBLE);

        // Each tab handler restyles the four buttons, sets sort and gives the list a new adapter
        // over a filtered copy of the tab's source; listempty shows a notice when the filter
        // leaves nothing.
        sort1_BTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(soundonoff)sound_buttonclickMP.start();
                //sort 버튼 이미지 변환
                sort1_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_5_on));
                sort2_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_6_off));
                sort3_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_8_off));
                sort4_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_7_off));
                // adapter is set by onResume before any click can arrive, and the clear below only
                // empties the previous tab's copy.
                sort = 1;  //변수 부여

                //멤버 어레이 클리어
                adapter.zoneData.clear();
                //1+1block
                ArrayList<Data_Room> groupbuy = new ArrayList<Data_Room>();
                for(int i=0;i<smartzone.size();i++) {
                    // Tab 1 keeps only gift rooms (type 20) from smartzone.
                    if(smartzone.get(i).getROOM_TYPE() == 20) {   //1+1
                        groupbuy.add(smartzone.get(i));
                    }
                }
                if(groupbuy.size() == 0) {      //방이 없을경우 빈공간 디스플레이
                    listempty.setText("리스트 정보 없음");
                    listempty.setVisibility(View.VISIBLE);
                } else {
                    listempty.setVisibility(View.INVISIBLE);
                }
                //리스트 적용
                adapter = new RListAdapter(SelectRegionActivity.this, groupbuy);
                lv.setAdapter(adapter);
            }
        });
        sort2_BTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(soundonoff)sound_buttonclickMP.start();
                sort1_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_5_off));
                sort2_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_6_on));
                sort3_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_8_off));
                sort4_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_7_off));
                sort = 2;  //변수 부여

                adapter.zoneData.clear();
                //multichat block
                ArrayList<Data_Room> multichat = new ArrayList<Data_Room>();
                for(int i=0;i<zoneSortInfo.size();i++) {
                    // Tab 2 keeps types below 10 and type 11 from the distance-sorted
                    // zoneSortInfo, so its order follows sortZoneInfo.
                    if(zoneSortInfo.get(i).getROOM_TYPE() < 10 || zoneSortInfo.get(i).getROOM_TYPE() == 11) {   //타입 11까지 포함
                        multichat.add(zoneSortInfo.get(i));
                    }
                }
                if(multichat.size() == 0) {      //방이 없을경우 빈공간 디스플레이
                    listempty.setText("리스트 정보 없음");
                    listempty.setVisibility(View.VISIBLE);
                } else {
                    listempty.setVisibility(View.INVISIBLE);
                }
                //리스트 적용
                adapter = new RListAdapter(SelectRegionActivity.this, multichat);
                lv.setAdapter(adapter);
            }
        });
        sort3_BTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(soundonoff)sound_buttonclickMP.start();
                sort1_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_5_off));
                sort2_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_6_off));
                sort3_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_8_on));
                sort4_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_7_off));
                sort = 3;  //변수 부여
                //멤버 어레이 클리어
                adapter.zoneData.clear();
                //sns block
                ArrayList<Data_Room> sns = new ArrayList<Data_Room>();
                for(int i=0;i<snszone.size();i++) {
                    // Tab 3 keeps only community rooms (type 10) from snszone.
                    if(snszone.get(i).getROOM_TYPE() == 10) {
                        sns.add(snszone.get(i));
                    }
                }
                if(sns.size() == 0) {      //방이 없을경우 빈공간 디스플레이
                    listempty.setText("리스트 정보 없음");
                    listempty.setVisibility(View.VISIBLE);
                } else {
                    listempty.setVisibility(View.INVISIBLE);
                }
                //리스트 적용
                adapter = new RListAdapter(SelectRegionActivity.this, sns);
                lv.setAdapter(adapter);
            }
        });
        sort4_BTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(soundonoff)sound_buttonclickMP.start();
                sort1_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_5_off));
                sort2_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_6_off));
                sort3_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_8_off));
                sort4_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_7_on));
                sort = 4;  //변수 부여
                //멤버 어레이 클리어
                adapter.zoneData.clear();
                ArrayList<Data_Room> charity = new ArrayList<Data_Room>();    //모금방 (준비중, 항상 비어있음)
                if(charity.size() == 0) {      //방이 없을경우 빈공간 디스플레이
                    listempty.setText("준비중");
                    listempty.setVisibility(View.VISIBLE);
                } else {
                    listempty.setVisibility(View.INVISIBLE);
                }
                //리스트 적용
                adapter = new RListAdapter(SelectRegionActivity.this, charity);
                lv.setAdapter(adapter);
            }
        });

        // tempType starts at 1, the join branch of couponLoad; popup flags start false so a
        // rotation before any dialog reopens nothing.
        tempType = 1;

        screenable = 2;

        popup = false;
        popup2 = false;
        pwidthSide = 0;
        pmessage = "";
        pbuttontitle = "";
        pbuttontitle2 = "";
        playoutid = 0;
        pbackgroundid = 0;
        ptype = 0;
        proomnum = 0;
    }

	/**
	 * Redraws the rows from the adapter's current list; adapter has to be set first.
	 */
	public void listUpdate() {
		adapter.notifyDataSetChanged();
	}

	// 카카오링크 커스텀 템플릿 전송, 성공 시 서버에 전송 기록
	public void sendkakao() {
		// Template and callback arguments are fixed key/value pairs; the callback runs on the
		// KakaoLink service's answer, after this method has returned. The row click checks the
		// daily share count before calling this.
		Map<String, String> templateParams = new HashMap<String, String>();
		templateParams.put("template_arg1", "value1");
		templateParams.put("template_arg2", "value2");

		Map<String, String> serverCallbackArgs = new HashMap<String, String>();
		serverCallbackArgs.put("user_id", "${current_user_id}");
		serverCallbackArgs.put("product_id", "${shared_product_id}");

		KakaoLinkService.getInstance().sendCustom(this, /* custom template */
		"13098", /* template id */
		templateParams,
				serverCallbackArgs,
				new ResponseCallback<KakaoLinkResponse>() {
					@Override
					public void onFailure(ErrorResult errorResult) {
						Logger.e(errorResult.toString());
					}

					@Override
					public void onSuccess(KakaoLinkResponse result) {
						// Only a successful send reports kakaoticketsend for this phone, and the
						// server's reply is ignored; a failure is only logged.
						data = "?select=kakaoticketsend" + "&phone="
								+ phone;
						sc.getCouponData("BA_USERINFO.php", data);

					}
				});
	}

	/**
	 * Only logs the request and result codes; nothing on this screen reacts to them.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		Log.e("페이스북", "콜백 결과  requestCode = " + requestCode);
		Log.e("페이스북", "콜백 결과  resultCode = " + resultCode);
		Log.e("페이스북", "콜백 결과  data = " + data);

	}

	// 상세보기, 입장시 티켓 존재 여부 확인 함수
	public void couponLoad() {

		// Chooses the entry path by tempType: 10 starts intentGroup directly, 20 (gift rooms)
		// needs a ticket and asks enterzone, and every other type asks joinroom with the room's
		// people limit.
		if (tempType == 10) {
			startActivity(intentGroup);
		} else if (tempType == 20) {

			// Without tickets the type 9 dialog offers the shop; with tickets the server decides
			// whether this entry costs one.
			if (ticket > 0) {

				data = "?select=enterzone" + "&bag_num=" + roomnum + "&phone="
						+ phone;

				String result = sc.getCouponData("BA_PLAYDATA.php", data);
				if (result != null) {

					int ticketCount = Integer.parseInt(result);
					// A negative answer means no earlier entry, so dialog type 14 will pay a
					// ticket through enterzonepay. Otherwise dialog 15 enters without payment and
					// shows 3 minus the answer as remaining missions, e.g. an answer of 1 shows 2.
					if (ticketCount < 0) {

						intentGroup.putExtra("mcount", 0);
						intentGroup.putExtra("isStarted", 0);
						viewCustomDialog(
								0,
								"이벤트존에 입장하려면 티켓 1장이 사용됩니다.\n티켓을 사용하고 입장하시겠습니까?",
								getString(R.string.ok),
								getString(R.string.cancel), R.layout.dialog_custom,
								R.drawable.style_button2, 14);
					} else {
						intentGroup.putExtra("mcount", ticketCount);

						viewCustomDialog(0, "이전 이벤트존 입장 정보가 있습니다.\n"
								+ "티켓 사용없이 입장이 가능합니다.\n" + "이벤트존에 입장하시겠습니까?\n"
								+ "단. 미션이 " + (3 - ticketCount) + "개 남았습니다.",
								getString(R.string.ok),
								getString(R.string.cancel), R.layout.dialog_custom,
								R.drawable.style_button2, 15);

					}

				} else {
					// A null answer shows the network message as type 10, which has no button
					// action, so the user simply stays on this screen.
					viewCustomDialog(0, getString(R.string.main_no_network),
							getString(R.string.ok), "", R.layout.dialog_custom2,
							R.drawable.style_button2, 10);
				}

			} else {

				viewCustomDialog(0, getString(R.string.main_buyticket2),
						getString(R.string.ok),
						getString(R.string.main_buyticket),
						R.layout.dialog_custom, R.drawable.style_button2, 9);
			}

		} else {
			data = "?select=joinroom" + "&bag_num=" + roomnum + "&phone="
					+ phone + "&people=" + peoplenum;

			String result = sc.getCouponData("BA_PLAYDATA.php", data);

			if (result != null) {
				int checkjoin = Integer.parseInt(result);
				// A positive answer means a place was free: saved progress is wiped first when
				// savereset marks the room as different from the one in processInfo, then the room
				// opens and this screen finishes. Zero or less shows the full-room message.
				if (checkjoin > 0) {
					if (savereset) {
						SharedPreferences processIsStart = getSharedPreferences(
								"processInfo",
								MODE_PRIVATE);
						SharedPreferences.Editor editorMap = processIsStart
								.edit();
						editorMap.clear();
						editorMap.apply();
					}
					startActivity(intentGroup);

					finish();
				} else {
					viewCustomDialog(0, getString(R.string.main_fullroom),
							getString(R.string.ok), "",
							R.layout.dialog_custom2, R.drawable.style_button2, 10);
				}
			} else {
				viewCustomDialog(0, getString(R.string.main_no_network),
						getString(R.string.ok), "", R.layout.dialog_custom2,
						R.drawable.style_button2, 10);
			}
		}

	}

	/**
	 * Clears saved search and password text and asks before quitting; OK on the type 1 dialog
	 * finishes the screen and calls System.exit.
	 */
	@Override
	public void onBackPressed() {
		findtext = "";
		password2 = "";
		exitApp();
	}

	public void exitApp() {
		viewCustomDialog(0, getString(R.string.main_end),
				getString(R.string.start_goout),
				getString(R.string.start_cancel), R.layout.dialog_custom,
				R.drawable.style_button2, 1);
	}

	// 50m 간격 원 그리기
	public void drawMapCircle(LatLng point) {
		/* 원 그리기 */
		if (markerFlag == 0) {
			// While markerFlag is 0 the map is emptied first, so earlier rings and markers do not
			// pile up.
			map.clear();
		}
		// Draws ten rings around point with radii 50, 100 and so on up to 500 m; rings 4 and 8
		// (200 m and 400 m) get stroke width 4 and the rest width 1. One CircleOptions is reused,
		// with radius and width changed before each addCircle.
		CircleOptions circle = new CircleOptions();
		circle.center(point);

		int strokeColor = 0xffAAAAFF;
		circle.strokeColor(strokeColor);

		for (int i = 1; i <= 10; i++) {
			circle.radius(50 * i);
			if (i % 4 == 0) {
				circle.strokeWidth(4);
			} else {
				circle.strokeWidth(1);
			}

			map.addCircle(circle);

		}

	}

	/**
	 * Writes each room's straight-line distance in metres from mylocation into its distance field,
	 * sorts the given list in place with MiniComparator and returns that same list. Type 11 rooms
	 * get -1 and type 20 rooms 0 whatever their position. Callers assign the result to
	 * zoneSortInfo, making it the same object as zoneInfo.
	 */
	public ArrayList<Data_Room> sortZoneInfo(ArrayList<Data_Room> zone,
			LatLng mylocation) {
		// Location.distanceBetween writes into result[0]; the one-element array is reused because
		// every iteration overwrites it before reading it.
		float[] result = new float[1];
		for (int i = 0; i < zone.size(); i++) {
			Location.distanceBetween(mylocation.latitude,
					mylocation.longitude, zone.get(i).getROOM_GPS1(), zone
							.get(i).getROOM_GPS2(), result);

			if (zone.get(i).getROOM_TYPE() == 11) {
				result[0] = -1;
			}
			if (zone.get(i).getROOM_TYPE() == 20) {
				result[0] = 0;
			}

			zone.get(i).distance = result[0];
		}
		Collections.sort(zone, new MiniComparator());

		return zone;
	}

// Builds and shows the custom popup dialog; the type decides what the OK and cancel buttons do.
public void viewCustomDialog(int pwidthSide, String pmessage, String button1, String button2, int playoutid, int pbackgroundid, final int type) {
	// pwidthSide is a width in dp (0 keeps the layout's width), playoutid the layout to inflate
	// and type the action key for both buttons; every argument goes to a field so
	// onConfigurationChanged can call this again with the same values. While a dialog shows, the
	// call returns at once, so a double tap opens one dialog; follow-up dialogs from button
	// handlers still open because each handler cancels the current dialog before acting.
	if(dialogCustom != null) if(dialogCustom.isShowing()) return;			// 중복클릭시 재호출안함, 창 2개 열리는것 방지
	this.pwidthSide =pwidthSide;
	this.pmessage = pmessage;
	pbuttontitle = button1;
	pbuttontitle2 = button2;
	this.playoutid = playoutid;
	this.pbackgroundid = pbackgroundid;
	ptype = type;
	// A fresh layout per call means roomPW and roomFind are rebound to the newest dialog's views.
	dialogCustomLayout = (LinearLayout) li.inflate(playoutid,null);
	messageTV = (TextView) dialogCustomLayout.findViewById(R.id.messageTV);
	messageTV.setText(pmessage);
	// Types 3 and 4 bind roomPW to this layout's password field. Any previously typed text
	// (password2) is put back into it.
	if(type == 3 || type == 4) { roomPW = (EditText) dialogCustomLayout.findViewById(R.id.inputpw); roomPW.setText(password2); }
	if(type == 8) {
		roomFind = (EditText) dialogCustomLayout.findViewById(R.id.find);
		roomFind.setFilters(new InputFilter[] {textFilter});
	 	roomFind.setText(findtext);
	}

	dialogCustom = new Dialog(SelectRegionActivity.this);
	dialogCustom.requestWindowFeature(Window.FEATURE_NO_TITLE);
	dialogCustom.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	dialogCustom.setContentView(dialogCustomLayout);
	// Neither outside taps nor default back handling close the dialog; the key listener below
	// takes back so that it can also clear popup.
	dialogCustom.setCanceledOnTouchOutside(false);
	dialogCustom.setCancelable(false);

	// Converts dp with the screen density, e.g. 300 dp at density 2.0 gives 600 px.
	if(pwidthSide != 0) {
		WindowManager.LayoutParams lp = dialogCustom.getWindow().getAttributes();
		WindowManager wm = (WindowManager) getApplicationContext().getSystemService(this.getApplicationContext().WINDOW_SERVICE);
		float scale = getResources().getDisplayMetrics().density;
		lp.width = Math.round(pwidthSide*scale);
		dialogCustom.getWindow().setAttributes(lp);
	}
	dialogCustom.show();
	// Marks an open viewCustomDialog for onConfigurationChanged; only the buttons and the back key
	// clear it.
	popup = true;

	dialogCustom.setOnKeyListener(new DialogInterface.OnKeyListener() {
		@Override public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			// Back closes the dialog without running either button's type action.
			if(keyCode == KeyEvent.KEYCODE_BACK) {
				dialogCustom.cancel(); popup = false; return true;
			}
			return false;
		}
	});

	final Button dialogOKBTN = (Button) dialogCustomLayout.findViewById(R.id.dialogOKBTN);
	dialogOKBTN.setText(button1);
	// The OK button picture is chosen by comparing its label with string resources. Unmatched
	// labels get the generic background; every label is shown as text. button1 must not be null.
	if(button1.equals(getString(R.string.ok))) dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_ok_1));
	else if(button1.equals(getString(R.string.request_ok))) dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_application_1));
	else if(button1.equals(getString(R.string.main_demo_start))) dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_usedemo_1));
	else if(button1.equals(getString(R.string.find))) dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_find_1));
	else if(button1.equals(getString(R.string.start_goout))) dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_close_1));
	else {
		dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_1));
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
			return false;
		}
	});

	// The click restores the normal image, plays the click, closes the dialog and then runs the
	// action for type. Types with no case here (7, 9, 10) only close.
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
			dialogCustom.cancel(); popup = false;
			switch (type) {
			// Type 1, the exit prompt, ends the screen and then the whole process.
			case 1: finish(); System.exit(0); break;
			// Type 2 goes straight to couponLoad.
			case 2: couponLoad(); break;
			// Type 3, the room password: a match proceeds through couponLoad, a mismatch reopens
			// this same type with the wrong-password message, and password2 is cleared either way.
			case 3:
					 if(roomPW.getText().toString().equals(password)) couponLoad();
					 else { String result1, result2;
							result1 = getString(R.string.main_roomname) + ":";
							result2 = getString(R.string.main_nopassword);
							String message = result1+roomName+result2;
							viewCustomDialog(0, message, getString(R.string.ok), getString(R.string.cancel), R.layout.dialog_inputpw, R.drawable.style_button2, 3);
					 }
					 password2 = ""; break;
			// Type 4 compares the same way but on a match starts intentGroup directly, without a
			// server check and without finishing this screen.
			case 4:
					 if(roomPW.getText().toString().equals(password)) startActivity(intentGroup);
					 else { String result1, result2;
							result1 = getString(R.string.main_servicezone) + ":";
							result2 = getString(R.string.main_nopassword2);
							String message = result1+roomName+result2;
							viewCustomDialog(0, message, getString(R.string.ok), getString(R.string.cancel), R.layout.dialog_inputpw, R.drawable.style_button2, 4);
					 }
					 password2 = ""; break;
			// Type 5 only chains to the type 6 dialog.
			case 5:  String message = getString(R.string.main_demo_explain4);
					 viewCustomDialog(0, message, getString(R.string.ok), "", R.layout.dialog_custom6, R.drawable.style_button2, 6); break;	// CASE6로
			// Type 6 turns the tutorial on. A new Thread is made each time because a Thread object
			// can only be started once; as a daemon it never keeps the JVM from exiting.
			case 6:  tutorial = true;
					 threadcontrol = true;
					 tutoThread = new Thread(tutoControl);
					 tutoThread.setDaemon(true);
					 tutoThread.start(); break;
			// Type 8 runs the search on the typed text, then drops the text saved for rotation.
			case 8:  findRoom(); findtext = ""; break;
			case 11: 
						startActivity(new Intent (Intent.ACTION_VIEW, Uri.parse("http://www.playzone.example"))); break;
			// Type 12 reports enterroom2 for the room and ignores the answer, wipes saved progress
			// when savereset is set, then enters.
			case 12: data = "?select=enterroom2&bag_num="+roomnum+"&phone="+phone+"&people="+peoplenum;
					 sc.getCouponData("BA_PLAYDATA.php", data);
					 if(savereset){
						SharedPreferences processInfo = getSharedPreferences("processInfo", 0);
						SharedPreferences.Editor editor = processInfo.edit();
						editor.clear();
						editor.apply();
					 }
					 startActivity(intentGroup); finish(); break;
			// Type 13 opens the Request screen with the phone and the current coordinates as
			// strings.
			case 13: intentRequest = new Intent(SelectRegionActivity.this, Request.class);
		        	 intentRequest.putExtra("PHONE", phone);
		        	 intentRequest.putExtra("GPS1", String.valueOf(positionZone.latitude));
		        	 intentRequest.putExtra("GPS2", String.valueOf(positionZone.longitude));
		        	 startActivity(intentRequest); break;
			// Type 14, the first gift-room entry, has the server charge it through enterzonepay,
			// then enters like type 12.
			case 14: data = "?select=enterzonepay&bag_num="+roomnum+"&phone="+phone;
					 sc.getCouponData("BA_PLAYDATA.php", data);
					 if(savereset){
						SharedPreferences processInfo = getSharedPreferences("processInfo", 0);
						SharedPreferences.Editor editor = processInfo.edit();
						editor.clear();
						editor.apply();
					 }
					 startActivity(intentGroup); finish(); break;
			// Type 15 re-enters a gift room already paid for, so no server call is made.
			case 15: if(savereset){
					 SharedPreferences processInfo = getSharedPreferences("processInfo", 0);
					 SharedPreferences.Editor editor = processInfo.edit();
					 editor.clear();
					 editor.apply();
					 }
					 startActivity(intentGroup); finish(); break;
			// Type 16 follows the first-login notice from onResume and reports newidmessage for
			// this phone.
			case 16: data = "?select=newidmessage"+"&phone="+phone;
				     sc.getCouponData("BA_USERINFO.php", data); break;
			}
		}
	});
	
	// The second button is only given a label, image and actions when button2 is non-empty.
	if(!button2.equals("")) {
		final Button dialogCancleBTN = (Button) dialogCustomLayout.findViewById(R.id.dialogCancleBTN);
		dialogCancleBTN.setText(button2);
		if(button2.equals(getString(R.string.main_buyticket))) dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_buy_1));
		else if(button2.equals(getString(R.string.request_cancel))) dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_cancel_1));
		else if(button2.equals(getString(R.string.cancel))) dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_cancel_1));
		else if(button2.equals(getString(R.string.main_demo_stop))) dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_stopdemo_1));
		else if(button2.equals(getString(R.string.start_cancel))) dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_cancel_1));
		else {
			dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_1));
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
				dialogCustom.cancel(); popup = false;
				if(button2.equals(getString(R.string.main_buyticket))) dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_buy_1));
				else if(button2.equals(getString(R.string.request_cancel))) dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_cancel_1));
				else if(button2.equals(getString(R.string.cancel))) dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_cancel_1));
				else if(button2.equals(getString(R.string.main_demo_stop))) dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_stopdemo_1));
				else if(button2.equals(getString(R.string.start_cancel))) dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_cancel_1));
				else {
					dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_1));
				}
				// Cancel actions: types 3 and 4 drop the saved password text, type 7 stops a
				// running tutorial, type 8 drops the saved search text, and type 9 opens
				// ShopActivity, which is why the ticket dialogs put the shop label on this button.
				// Other types only close.
				switch (type) {
				case 3:
				case 4: password2 = ""; break;
				// Type 7 is the tutorial prompt from a row or the search button; its OK does
				// nothing, so only this button ends the tutorial, resetting the blinking button
				// and the arrow.
				case 7: if(tutorial) {
							tutorial = false;
							threadcontrol = false;
							tutoThread = null;
							select_exitBTN.setBackground(getResources().getDrawable(R.drawable.makeroom_1));
						    imgright.setVisibility(View.INVISIBLE);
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

    /**
     * Variant used by the gift-room treasure button: same guard and same shared dialogCustom as
     * viewCustomDialog, but it also saves roomnum in proomnum and sets popup2, and its buttons
     * only close the dialog; type is stored but selects no action.
     */
    public void viewCustomDialog2(int width, String message, String buttontitle, String buttontitle2,int layoutid,int imageid,int type,int roomnum) {

        if(dialogCustom != null) { //Dialog가 이미 떠있다면 새로 만들지 않음
            if (dialogCustom.isShowing()) {
                return;
            }
        }
        //화면 회전 후 다시 띄우기 위한 값
        pwidthSide = width;
        pmessage = message;
        pbuttontitle = buttontitle;
        pbuttontitle2 = buttontitle2;
        playoutid = layoutid;
        pbackgroundid = imageid;
        ptype = type;
        proomnum=roomnum;
        //Dialog생성 초기화작업
        ArrayList<TextView> messages = new ArrayList<TextView>();
        dialogCustomLayout = (LinearLayout) li.inflate(layoutid, null);
        messageTV = (TextView)dialogCustomLayout.findViewById(R.id.messageTV);
        messageTV.setText(message);
        if(type == 3 || type == 4){
            roomPW = (EditText)dialogCustomLayout.findViewById(R.id.inputpw);
            roomPW.setText(password2);
        }
        if(type == 8){
            roomFind = (EditText)dialogCustomLayout.findViewById(R.id.find);
            roomFind.setFilters(new InputFilter[]{textFilter});
            roomFind.setText(findtext);
        }

        dialogCustom = new Dialog(this);
        dialogCustom.requestWindowFeature(Window.FEATURE_NO_TITLE); //타이틀 바 없애기
        dialogCustom.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); //투명하게
        dialogCustom.setContentView(dialogCustomLayout);
        dialogCustom.setCanceledOnTouchOutside(false); //Dialog 바깥을 눌러도 꺼지지 않게
        dialogCustom.setCancelable(false); //Back BTN으로 자동 취소되지 않게
        // Same dp-to-pixel conversion as viewCustomDialog.
        if (width!= 0) { //Dialog 크기조절
            WindowManager.LayoutParams params = dialogCustom.getWindow().getAttributes();
            WindowManager window = (WindowManager)getApplicationContext().getSystemService(getApplicationContext().WINDOW_SERVICE);
            int width3 = Math.round(width * getResources().getDisplayMetrics().density);
            params.width = width3;
            dialogCustom.getWindow().setAttributes(params);
        }

        // For the treasure layout, fetches the room's treasures for this phone and fills the grid;
        // messageTV2 lists every name separated by spaces, and listInfo is shown when none came
        // back.
        if(layoutid == R.layout.dialog_custom10){
            messageTV2 = (TextView)dialogCustomLayout.findViewById(R.id.messageTV2);
            messageTV3 = (TextView)dialogCustomLayout.findViewById(R.id.messageTV3);
            TextView listInfo = (TextView)dialogCustomLayout.findViewById(R.id.listinfotext);
            resultRank2 = new treasureAdapter(this);
            data = "?select=zonetreasure"+"&bag_num="+proomnum + "&phone=" + phone;
            ArrayList<Data_treasure> treasureInfo2 = sc.gettreasure2("BA_PLAYDATA.php",data); //서버에서 보물 목록 가져오기
            int treMax = treasureInfo2.size();
            String message2 = "";
            for(int i = 0; i < treasureInfo2.size(); i++){
                String treasure;
                if(i < treMax){
                    treasure = treasureInfo2.get(i).getTreasure();
                    message2 += treasure+" ";
                } else {
                    treasure = getString(R.string.start_empty);
                }

                resultRank2.addItem(1, treasure);
            }
            messageTV2.setText(" "+getString(R.string.start_treasure2)+" : "+message2);
            if(resultRank2.getItemCount() == 0){
                listInfo.setVisibility(View.VISIBLE);
            }
            // Two columns per row, so six treasures fill three rows.
            GridLayoutManager gridLayoutManager=new GridLayoutManager(this,2);
            resultRanking2 = (RecyclerView) dialogCustomLayout.findViewById(R.id.itemlist);
            resultRanking2.setLayoutManager(gridLayoutManager);
            resultRanking2.setAdapter(resultRank2);
            resultRank2.notifyDataSetChanged();
            messageTV.setText(message);
            messageTV3.setText("");
        }
        dialogCustom.show();
        popup2 = true;
        dialogCustom.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface arg0,
                                 int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialogCustom.cancel();
                    popup2 = false;
                    return true;
                }
                return false;
            }
        });
        Button dialogOKBTN = (Button)dialogCustomLayout.findViewById(R.id.dialogOKBTN);
        dialogOKBTN.setText(buttontitle);
        //okbtn클릭 설정
        if(buttontitle.equals(getString(R.string.ok))){
            dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_ok_1));
        } else if(buttontitle.equals(getString(R.string.request_ok))){
            dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_application_1));
        } else if(buttontitle.equals(getString(R.string.main_demo_start))){
            dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_usedemo_1));
        } else if(buttontitle.equals(getString(R.string.find))){
            dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_find_1));
        } else if(buttontitle.equals(getString(R.string.start_goout))){
            dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_close_1));
        } else {
            dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_1));
        }
        dialogOKBTN.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(buttontitle.equals(getString(R.string.ok))){
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_ok_2));
                } else if(buttontitle.equals(getString(R.string.request_ok))){
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_application_2));
                } else if(buttontitle.equals(getString(R.string.main_demo_start))){
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_usedemo_2));
                } else if(buttontitle.equals(getString(R.string.find))){
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_find_2));
                } else if(buttontitle.equals(getString(R.string.start_goout))){
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_close_2));
                } else {
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_2));
                }
                return false;
            }
        });
        dialogOKBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(soundonoff){
                    sound_buttonclickMP.start();
                }
                if(buttontitle.equals(getString(R.string.ok))){
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_ok_1));
                } else if(buttontitle.equals(getString(R.string.request_ok))){
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_application_1));
                } else if(buttontitle.equals(getString(R.string.main_demo_start))){
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_usedemo_1));
                } else if(buttontitle.equals(getString(R.string.find))){
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_find_1));
                } else if(buttontitle.equals(getString(R.string.start_goout))){
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_close_1));
                } else {
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_1));
                }
                // OK only closes the dialog; no type-based action runs in this variant.
                dialogCustom.cancel();
                popup2 = false;
            }
        });

        if(!buttontitle2.equals("")){
            Button dialogCancleBTN = (Button)dialogCustomLayout.findViewById(R.id.dialogCancleBTN);
            dialogCancleBTN.setText(buttontitle2);
            //cancleBTN 클릭 설정
            if(buttontitle2.equals(getString(R.string.main_buyticket))){
                dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_buy_1));
            } else if(buttontitle2.equals(getString(R.string.request_cancel))){
                dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_cancel_1));
            } else if(buttontitle2.equals(getString(R.string.cancel))){
                dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_cancel_1));
            } else if(buttontitle2.equals(getString(R.string.main_demo_stop))){
                dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_stopdemo_1));
            } else if(buttontitle2.equals(getString(R.string.start_cancel))){
                dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_cancel_1));
            } else {
                dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_1));
            }
            dialogCancleBTN.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if(buttontitle2.equals(getString(R.string.main_buyticket))){
                        dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_buy_2));
                    } else if(buttontitle2.equals(getString(R.string.request_cancel))){
                        dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_cancel_2));
                    } else if(buttontitle2.equals(getString(R.string.cancel))){
                        dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_cancel_2));
                    } else if(buttontitle2.equals(getString(R.string.main_demo_stop))){
                        dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_stopdemo_2));
                    } else if(buttontitle2.equals(getString(R.string.start_cancel))){
                        dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_cancel_2));
                    } else {
                        dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_2));
                    }
                    return false;
                }
            });
            dialogCancleBTN.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(soundonoff){
                        sound_buttonclickMP.start();
                    }
                    dialogCustom.cancel();//Dialog 닫음
                    popup2 = false;
                    if(buttontitle2.equals(getString(R.string.main_buyticket))){
                        dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_buy_1));
                    } else if(buttontitle2.equals(getString(R.string.request_cancel))){
                        dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_cancel_1));
                    } else if(buttontitle2.equals(getString(R.string.cancel))){
                        dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_cancel_1));
                    } else if(buttontitle2.equals(getString(R.string.main_demo_stop))){
                        dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_stopdemo_1));
                    } else if(buttontitle2.equals(getString(R.string.start_cancel))){
                        dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_cancel_1));
                    } else {
                        dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_1));
                    }
                }
            });
        }
    }

    /**
     * Searches zoneSortInfo with the last search dialog's text: a room matches if its name
     * contains the text or, when the text parses to a positive number, its ROOM_NO equals it. For
     * example "12" matches room 12 and any name containing "12"; an empty text matches every room,
     * since every name contains it.
     */
    public void findRoom(){
        String name = roomFind.getText().toString();
        int number;
        try {
            // Non-numeric text, including decimals, gives 0, which turns the number match off.
            number = Integer.parseInt(name);
        } catch (Exception e) {
            number = 0;
        }
        int searchSize = zoneSortInfo.size();
        int[] searchName = new int[searchSize];
        int[] searchNum = new int[searchSize];

        for(int i = 0; i < searchSize; i++){
            // -1 marks no match; the two arrays record the name and number matches per index of
            // zoneSortInfo.
            searchName[i] = -1;
            searchNum[i] = -1;
        }

        boolean findFlag = false;
        //1. 입력 단어 검색 및 위치 저장.
        for(int i = 0; i < searchSize; i++){
            if(zoneSortInfo.get(i).getROOM_NAME().contains(name)) {
                searchName[i] = 1;
                findFlag = true;
            }
            if(number > 0) { //검색input값이 유효한 값일때
                if (number == zoneSortInfo.get(i).getROOM_NO()) {
                    searchNum[i] = 1;
                    findFlag = true;
                }
            }

        }
        // Any match switches the view to tab 2: matching rooms of tab 2's types come first in
        // distance order, followed by every non-matching room of those types. Example: sorted
        // [lake, park, park2] searched with "park" gives park, park2, lake.
        if(findFlag) { //검색 결과가 있을 때
            adapter.zoneData.clear();
            ArrayList<Data_Room> topzone = new ArrayList<Data_Room>();

            //2. 원데이터에서 검색 결과값에 해당하는것만 삽입
            for (int i = 0; i < searchSize; i++) {

                if (searchName[i] == 1 || searchNum[i] == 1) {
                    if(zoneSortInfo.get(i).getROOM_TYPE() < 10 || zoneSortInfo.get(i).getROOM_TYPE() == 11) {
                        Data_Room replace_data = zoneSortInfo.get(i);
                        topzone.add(replace_data);
                    }
                    // sort becomes 2 on the first match, so the loop below always takes its case 2
                    // branch after a successful search.
                    sort1_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_5_off));
                    sort2_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_6_on));
                    sort3_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_8_off));
                    sort4_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_7_off));
                    sort = 2;
                }
            }
            //3. 원데이터에서 검색 결과값이 아닌것 삽입
            for (int i = 0; i < searchSize; i++) {
                if(searchName[i] == -1 && searchNum[i] == -1){
                    switch (sort) {
                        case 1:
                            if(zoneSortInfo.get(i).getROOM_TYPE() == 20){
                                Data_Room replace_data = zoneSortInfo.get(i);
                                topzone.add(replace_data);
                            }
                            listempty.setText("리스트 정보 없음");
                            break;
                        case 2:
                            if(zoneSortInfo.get(i).getROOM_TYPE() < 10 || zoneSortInfo.get(i).getROOM_TYPE() == 11) {
                                Data_Room replace_data = zoneSortInfo.get(i);
                                topzone.add(replace_data);
                            }
                            listempty.setText("리스트 정보 없음");
                            break;
                        case 3:
                            if(zoneSortInfo.get(i).getROOM_TYPE() == 10){
                                Data_Room replace_data = zoneSortInfo.get(i);
                                topzone.add(replace_data);
                            }
                            listempty.setText("리스트 정보 없음");
                            break;
                        case 4:
                            listempty.setText("준비중");
                            break;
                        default:
                            break;
                    }
                }
            }
            if (topzone.size() == 0) {
                listempty.setVisibility(View.VISIBLE);
            } else {
                listempty.setVisibility(View.INVISIBLE);
            }
            adapter = new RListAdapter(this, topzone);
            lv.setAdapter(adapter);
        } else{
            // No match reopens the search dialog with the not-found text.
            viewCustomDialog(0,getString(R.string.main_findroom3),getString(R.string.find),getString(R.string.cancel),R.layout.dialog_findroom,R.drawable.style_button2,8); //팝업알림, 방찾기
        }
    }

    /**
     * Gesture callbacks required by MapView.MapViewEventListener; each reads the coordinate and
     * changes no state.
     */
    @Override
    public void onMapViewCenterPointMoved(MapView mapView, MapPoint mapPoint) {
        MapPoint.GeoCoordinate mapPointGeo = mapPoint.getMapPointGeoCoord();
    }

    @Override
    public void onMapViewDoubleTapped(MapView mapView, MapPoint mapPoint) {
        MapPoint.GeoCoordinate mapPointGeo = mapPoint.getMapPointGeoCoord();
    }

    @Override
    public void onMapViewLongPressed(MapView mapView, MapPoint mapPoint) {
        MapPoint.GeoCoordinate mapPointGeo = mapPoint.getMapPointGeoCoord();
    }

    @Override
    public void onMapViewSingleTapped(MapView mapView, MapPoint mapPoint) {
        MapPoint.GeoCoordinate mapPointGeo = mapPoint.getMapPointGeoCoord();
    }

    @Override
    public void onMapViewDragStarted(MapView mapView, MapPoint mapPoint) {
        MapPoint.GeoCoordinate mapPointGeo = mapPoint.getMapPointGeoCoord();
    }

    @Override
    public void onMapViewDragEnded(MapView mapView, MapPoint mapPoint) {
        MapPoint.GeoCoordinate mapPointGeo = mapPoint.getMapPointGeoCoord();
    }

    @Override
    public void onMapViewMoveFinished(MapView mapView, MapPoint mapPoint) {
        MapPoint.GeoCoordinate mapPointGeo = mapPoint.getMapPointGeoCoord();
    }

    /**
     * Every location update replaces positionZone and locationPoint. Only the first one after
     * onStart, while roomlord is set, re-sorts zoneInfo from the new position, rebuilds the
     * current tab and recentres the map; tabs 1 and 3 are rebuilt from their unsorted lists.
     */
    @Override
    public void onCurrentLocationUpdate(MapView mapView, MapPoint mapPoint, float v) {
        positionZone = new LatLng(mapPoint.getMapPointGeoCoord().latitude,mapPoint.getMapPointGeoCoord().longitude);
        locationPoint = mapPoint;
        if(roomlord){
            roomlord = false;
            zoneSortInfo = sortZoneInfo(zoneInfo,positionZone);
            int listSize = zoneSortInfo.size();
            ArrayList<Data_Room> topzone = new ArrayList<Data_Room>();
            switch (sort) {
                case 1:
                    for(int i = 0; i < smartzone.size(); i++){
                        if(smartzone.get(i).getROOM_TYPE() == 20 ){
                            Data_Room replace_data = smartzone.get(i);
                            topzone.add(replace_data);
                        }
                    }
                    listempty.setText("리스트 정보 없음");
                    break;
                case 2:
                    for(int i = 0; i < listSize; i++){
                        if(zoneSortInfo.get(i).getROOM_TYPE() < 10 || zoneSortInfo.get(i).getROOM_TYPE() == 11) {
                            Data_Room replace_data = zoneSortInfo.get(i);
                            topzone.add(replace_data);
                        }
                    }
                    listempty.setText("리스트 정보 없음");
                    break;
                case 3:
                    for(int i = 0; i < snszone.size(); i++){
                        if(snszone.get(i).getROOM_TYPE() == 10 ){
                            Data_Room replace_data = snszone.get(i);
                            topzone.add(replace_data);
                        }
                    }
                    listempty.setText("리스트 정보 없음");
                    break;
                case 4:
                    listempty.setText("준비중");
                    break;
                default:
                    break;
            }
            if (topzone.size() == 0) {
                listempty.setVisibility(View.VISIBLE);
            } else {
                listempty.setVisibility(View.INVISIBLE);
            }
            adapter = new RListAdapter(SelectRegionActivity.this, topzone);
            lv.setAdapter(adapter);
            mapView.setMapCenterPoint(locationPoint,true);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Android calls this instead of recreating the activity only for configuration changes it
     * declares it handles. Order matters: text typed in an open search or password dialog is saved
     * before the dialog goes, the layout is reloaded, new views are bound and filled, and only
     * then is the saved dialog reopened on top.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        screenable++;
        if(dialogCustom != null){ //Dialog가 생성되어있다면 Dialog제거
            if(popup && (playoutid == R.layout.dialog_findroom)) {
                // Only read when the open dialog is the search or password layout, because
                // roomFind and roomPW belong to those layouts.
                findtext = roomFind.getText().toString().trim();
            }
            if(popup && (playoutid == R.layout.dialog_inputpw)) {
                password2 = roomPW.getText().toString().trim();
            }
            // cancel() leaves popup and popup2 untouched, so the checks below still know which
            // dialog was open.
            dialogCustom.cancel();
        }

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) { //가로
            // setContentView creates new view objects in both orientations, so every field and
            // listener would otherwise point at discarded views; screenchange rebinds them before
            // screenchange2 fills them.
            setContentView(R.layout.activity_select_region);
            screenchange();
            screenchange2();
            screenable = 2;
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {//세로
            setContentView(R.layout.activity_select_region);
            screenchange();
            screenchange2();
        }

        if(popup){
            popup = false;
            // popup is cleared first so viewCustomDialog can set it again; the guard passes
            // because the old dialog was cancelled above.
            viewCustomDialog(pwidthSide,pmessage,pbuttontitle,pbuttontitle2,playoutid,pbackgroundid,ptype);
        }
        if(popup2){
            popup2 = false;
            viewCustomDialog2(pwidthSide,pmessage,pbuttontitle,pbuttontitle2,playoutid,pbackgroundid,ptype,proomnum);
        }
    }

    /**
     * Re-finds the views of the freshly set layout and attaches listeners that behave as in
     * onCreate. Nothing is refetched here; the existing banner and notice adapters are reattached
     * so their content stays.
     */
    public void screenchange(){
        lv = (ListView) findViewById(R.id.serviceZoneListLV);

        imgright = (Button)findViewById(R.id.right);
        //오른쪽 홈버튼
        username = (TextView)findViewById(R.id.username);
        ticketnum = (Button)findViewById(R.id.ticketnum);
        demonum = (Button)findViewById(R.id.demonum);
        tuto = (Button)findViewById(R.id.tuto);
        setting = (Button)findViewById(R.id.setting);
        tickettext = (TextView)findViewById(R.id.tickettext);
        num1000 = (ImageView)findViewById(R.id.t1000);
        num100 = (ImageView)findViewById(R.id.t100);
        num10 = (ImageView)findViewById(R.id.t10);
        num1 = (ImageView)findViewById(R.id.t1);
        clo1000 = (ImageView)findViewById(R.id.c1000);
        clo100 = (ImageView)findViewById(R.id.c100);
        clo10 = (ImageView)findViewById(R.id.c10);
        clo1 = (ImageView)findViewById(R.id.c1);


        banner = (AutoScrollViewPager)findViewById(R.id.banner);
        banner.setAdapter(autoadapter);
        banner.setInterval(3000);
        banner.setCycle(true);
        banner.startAutoScroll();
        bannerlink = (Button)findViewById(R.id.link);
        bannerlink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (banner.getCurrentItem()){
                    case 0:
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.sample-site.example")));
                        break;
                }
            }
        });

        noticelist = (ListView)findViewById(R.id.listnotice);
        noticelist.setAdapter(noticeadapter);

        drawerLayout = (DrawerLayout)findViewById(R.id.balbadakmain);
        noticeview = (View)findViewById(R.id.noticepan);
        noticepoint = (Button)findViewById(R.id.noticepoint);
        openNotice = (Button)findViewById(R.id.noticebutton);
        openNotice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                openNotice.setBackground(getResources().getDrawable(R.drawable.next_2));
                return false;
            }
        });
        openNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                openNotice.setBackground(getResources().getDrawable(R.drawable.next_1));
                drawerLayout.openDrawer(noticeview);
                frameani.stop();
                noticepoint.setVisibility(v.INVISIBLE);
            }
        });

        addsetting = (Button)findViewById(R.id.appsetting);
        addsetting.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        addsetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intentSetting = new Intent(SelectRegionActivity.this, SettingActivity.class);
                intentSetting.putExtra("PAGE","20");
                startActivity(intentSetting);
            }
        });

        makeroom = (Button)findViewById(R.id.makehelp);
        makeroom.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        makeroom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.sample-site.example/tutorials/overview.php")));
            }
        });

        //미션 컨트롤 값
        messagepoint = (Button)findViewById(R.id.messagepoint);
        missionhelp = (Button)findViewById(R.id.missionhelp);
        missionhelp.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        missionhelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messagepoint.setVisibility(View.INVISIBLE);
                if(messagepointani!=null)
                    messagepointani.stop();
                intentSetting = new Intent(SelectRegionActivity.this, SettingActivity.class);
                intentSetting.putExtra("PAGE","200");
                startActivity(intentSetting);
            }
        });


        select_exitBTN = (Button)findViewById(R.id.select_exitBTN);
        select_exitBTN.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                select_exitBTN.setBackground(getResources().getDrawable(R.drawable.makeroom_2));
                return false;
            }
        });
        select_exitBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                threadcontrol = false;
                tutoThread = null;

                if(soundonoff)
                    sound_buttonclickMP.start();
                select_exitBTN.setBackground(getResources().getDrawable(R.drawable.makeroom_1));
                imgright.setVisibility(View.INVISIBLE);
                intentGroup = new Intent(SelectRegionActivity.this, MakeroomENActivity.class);
                intentGroup.putExtra("ROOMTYPE","0");
                intentGroup.putExtra("PTS_NUM","0");
                intentGroup.putExtra("USER_TYPE",userType);
                intentGroup.putExtra("TICKET",ticket);
                if(!tutorial) {
                    intentGroup.putExtra("DEMO", "0");
                }
                else
                {
                    intentGroup.putExtra("DEMO", "1");
                    tutorial=false;
                }
                intentGroup.putExtra("master",mastermode);
                startActivity(intentGroup);
                finish();
            }
        });

        moveBTN = (Button)findViewById(R.id.movebutton);
        moveBTN.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                moveBTN.setBackground(getResources().getDrawable(R.drawable.position_2));
                return false;
            }
        });
        moveBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(soundonoff)
                    sound_buttonclickMP.start();
                moveBTN.setBackground(getResources().getDrawable(R.drawable.position_1));
                mapView.removeAllPOIItems();
                if(locationPoint!=null)
                    mapView.setMapCenterPoint(locationPoint, true);
                else
                    mapView.setMapCenterPoint(MapPoint.mapPointWithGeoCoord(positionZone.latitude, positionZone.longitude), true);

            }
        });

        ticketnum.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        ticketnum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(soundonoff)
                    sound_buttonclickMP.start();

                switch (userType){
                    case "10":
                    case "0":
                        if(ticket>0) {
                            //입장권 사용 가능
                            viewCustomDialog(0, getString(R.string.main_ticket2), getString(R.string.ok), getString(R.string.main_buyticket), R.layout.dialog_custom, R.drawable.style_button2, 9);
                        }
                        else
                        {
                            //구매해주세요
                            viewCustomDialog(0, getString(R.string.main_ticket3), getString(R.string.ok), getString(R.string.main_buyticket), R.layout.dialog_custom, R.drawable.style_button2, 9);
                        }
                        break;
                    case "1":
                        viewCustomDialog(0, getString(R.string.main_room_explain1), getString(R.string.ok), getString(R.string.main_buyticket), R.layout.dialog_custom, R.drawable.style_button2, 9);
                        break;
                    case "2":
                        viewCustomDialog(0, getString(R.string.main_room_explain2), getString(R.string.ok), getString(R.string.main_buyticket), R.layout.dialog_custom, R.drawable.style_button2, 9);
                        break;
                    case "3":
                        viewCustomDialog(0, getString(R.string.main_room_explain3), getString(R.string.ok), getString(R.string.main_buyticket), R.layout.dialog_custom, R.drawable.style_button2, 9);
                        break;
                    case "4":
                        viewCustomDialog(0, getString(R.string.main_room_explain4), getString(R.string.ok), getString(R.string.main_buyticket), R.layout.dialog_custom, R.drawable.style_button2, 9);
                        break;


                }


            }
        });

        demonum.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                demonum.setBackground(getResources().getDrawable(R.drawable.experience_2));
                return false;
            }
        });
        demonum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(soundonoff)
                    sound_buttonclickMP.start();
                demonum.setBackground(getResources().getDrawable(R.drawable.experience_1));
                String param = "?select=checkoneday&phone="+phone;
                String response = sc.sendRoomData("BA_USERINFO.php",param);
                if(response!=null) {
                    if(response.equals("1")) {
                        if(userType.equals("10")) {
                            viewCustomDialog(0, getString(R.string.main_demo_explain5), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 9);
                        }
                        else {
                            viewCustomDialog(0, getString(R.string.main_demo_explain6), getString(R.string.request_ok), getString(R.string.request_cancel), R.layout.dialog_custom, R.drawable.style_button2, 13);
                        }
                    }
                    else {
                        if(userType.equals("10")) {
                            viewCustomDialog(0, getString(R.string.main_demo_explain5), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 9);
                        }
                        else {
                            viewCustomDialog(0, getString(R.string.main_demo_explain7), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 9);
                        }
                    }
                }
                else
                {
                    viewCustomDialog(0, getString(R.string.main_demo_explain8), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 9);
                }


            }
        });

        tuto.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                tuto.setBackground(getResources().getDrawable(R.drawable.tutorial_2));
                return false;
            }
        });
        tuto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(soundonoff)
                    sound_buttonclickMP.start();
                tuto.setBackground(getResources().getDrawable(R.drawable.tutorial_1));
                viewCustomDialog(0, getString(R.string.main_use_demo), getString(R.string.ok), getString(R.string.cancel), R.layout.dialog_custom, R.drawable.style_button2, 5);
            }
        });

        setting.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intentInven = new Intent(SelectRegionActivity.this, InvenActivity.class);
                intentInven.putExtra("GPS1",positionZone.latitude);
                intentInven.putExtra("GPS2",positionZone.longitude);
                startActivity(intentInven);
                finish();

            }
        });


        // The tab buttons get the same filters as in onCreate; screenchange2 restores their
        // highlight from sort afterwards.
        sort1_BTN = (Button)findViewById(R.id.sort1);
        sort2_BTN = (Button)findViewById(R.id.sort2);
        sort3_BTN = (Button)findViewById(R.id.sort3);
        sort4_BTN = (Button)findViewById(R.id.sort4);

        listempty = (TextView)findViewById(R.id.listempty);
        listempty.setVisibility(View.INVISIBLE);

        sort1_BTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(soundonoff)
                    sound_buttonclickMP.start();
                sort1_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_5_on));
                sort2_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_6_off));
                sort3_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_8_off));
                sort4_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_7_off));
                sort=1;
                adapter.zoneData.clear();
                ArrayList<Data_Room> newdata = new ArrayList<Data_Room>();
                int count = smartzone.size();
                for(int i=0; i<count; i++)
                {
                    if(smartzone.get(i).getROOM_TYPE()==20) {
                        newdata.add(smartzone.get(i));
                    }
                }
                if(newdata.size()==0)
                {
                    listempty.setText("리스트 정보 없음");
                    listempty.setVisibility(View.VISIBLE);
                }
                else {
                    listempty.setVisibility(View.INVISIBLE);
                }
                adapter = new RListAdapter(SelectRegionActivity.this, newdata);
                lv.setAdapter(adapter);

            }
        });
        sort2_BTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(soundonoff)
                    sound_buttonclickMP.start();
                sort1_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_5_off));
                sort2_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_6_on));
                sort3_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_8_off));
                sort4_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_7_off));
                sort=2;
                adapter.zoneData.clear();
                ArrayList<Data_Room> newdata = new ArrayList<Data_Room>();

                int count = zoneSortInfo.size();
                for(int i=0; i<count; i++)
                {
                    //구역별 리스트인 경우
                    if(zoneSortInfo.get(i).getROOM_TYPE()<10 || zoneSortInfo.get(i).getROOM_TYPE()==11) {
                        newdata.add(zoneSortInfo.get(i));
                    }
                }

                if(newdata.size()==0)
                {
                    listempty.setText("리스트 정보 없음");
                    listempty.setVisibility(View.VISIBLE);
                }
                else {
                    listempty.setVisibility(View.INVISIBLE);
                }

                adapter = new RListAdapter(SelectRegionActivity.this, newdata);
                lv.setAdapter(adapter);
            }
        });
        sort3_BTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(soundonoff)
                    sound_buttonclickMP.start();
                sort1_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_5_off));
                sort2_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_6_off));
                sort3_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_8_on));
                sort4_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_7_off));
                sort=3;
                adapter.zoneData.clear();
                ArrayList<Data_Room> newdata = new ArrayList<Data_Room>();
                int count = snszone.size();
                for(int i=0; i<count; i++)
                {
                    if(snszone.get(i).getROOM_TYPE()==10) {
                        newdata.add(snszone.get(i));
                    }
                }
                if(newdata.size()==0)
                {
                    listempty.setText("리스트 정보 없음");
                    listempty.setVisibility(View.VISIBLE);
                }
                else {
                    listempty.setVisibility(View.INVISIBLE);
                }

                adapter = new RListAdapter(SelectRegionActivity.this, newdata);
                lv.setAdapter(adapter);
            }
        });
        sort4_BTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(soundonoff)
                    sound_buttonclickMP.start();
                sort1_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_5_off));
                sort2_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_6_off));
                sort3_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_8_off));
                sort4_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_7_on));
                sort=4;
                adapter.zoneData.clear();
                ArrayList<Data_Room> newdata = new ArrayList<Data_Room>();

                if(newdata.size()==0)
                {
                    listempty.setText("준비중");
                    listempty.setVisibility(View.VISIBLE);
                }
                else {
                    listempty.setVisibility(View.INVISIBLE);
                }

                adapter = new RListAdapter(SelectRegionActivity.this, newdata);
                lv.setAdapter(adapter);
            }
        });

    }

	/**
	 * Refills the new layout from data already held: re-sorts zoneInfo, rebuilds and highlights
	 * the current tab, replaces the MapView and redraws the counters from the cached userinfos
	 * without asking for them again. Only the new-message check goes to the server.
	 */
	public void screenchange2() {
		zoneSortInfo = sortZoneInfo(zoneInfo, positionZone);
		int len = zoneSortInfo.size();

		ArrayList<Data_Room> newroomlist = new ArrayList<Data_Room>();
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

		if (newroomlist.size() == 0)
			listempty.setVisibility(View.VISIBLE);
		else
			listempty.setVisibility(View.INVISIBLE);

		adapter = new RListAdapter(this, newroomlist);
		lv.setAdapter(adapter);

		// container still refers to the old layout's map holder here; emptying it detaches the old
		// MapView before a new one goes into the new holder.
		if (container != null) {
			container.removeAllViews();
		}

		// Zoom level 0 with tracking that shows the current-location marker without moving the
		// map; this activity receives both map and location events.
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

		// A null or empty user-info list falls back to zero tickets and clovers, type "0" and
		// master "0".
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

		// Types "0" and "10" draw the ticket digits, "1" to "4" show their own text and hide the
		// digits, and any other value leaves the counter as it was.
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
		// Comparing from the literal side makes a null reply count as no new messages.
		if ("1".equals(sc.getCouponData("BA_USERINFO.php", data))) {
			messagepoint.setVisibility(View.VISIBLE);
			messagepointani = (AnimationDrawable) messagepoint.getBackground();
			messagepointani.start();

		} else {
			messagepoint.setVisibility(View.INVISIBLE);
		}

		// BGM
		if (soundonoff)
			bgm.start();

		// The setting button's background has to be an AnimationDrawable for this cast.
		frameani2 = (AnimationDrawable) (setting.getBackground());
		frameani2.start();

		// The notice badge only animates while it is shown.
		if (noticepoint.getVisibility() == View.VISIBLE) {
			frameani = (AnimationDrawable) (noticepoint.getBackground());
			frameani.start();
		}
		// 스크롤 텍스트
		scrollnotice = (TextView) findViewById(R.id.scrollnotice);
		scrollnotice.setSelected(true);
		scrollnotice.setText(noticetext.isEmpty() ? "" : noticetext.get(0));

		scrollnotice.setMarqueeRepeatLimit(-1);
		scrollnotice.setFocusable(true);
		scrollnotice.setFocusableInTouchMode(true);
	}

	/**
	 * Arms roomlord so the first location update after each start re-sorts the list.
	 */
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

	/**
	 * Cancels any open dialog while keeping the popup flags, empties zoneInfo (also zoneSortInfo
	 * after a sort) and the adapter's list, removes the MapView, pauses the music and sets
	 * screenable to 0; onResume rebuilds all of these.
	 */
	@Override
	public void onPause() {
		super.onPause();

		if (dialogCustom != null) {
			dialogCustom.cancel();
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
		// container is set by onResume, which always runs before onPause.
		container.removeAllViews();

		// BGM
		bgm.pause();

		// 버튼 실행 불가능
		screenable = 0;
	}

	// 방 정보 선처리.
	@Override
	public void onResume() {
		// Rebuilds what onPause dropped: reads the sound setting, refetches the room list and user
		// info, rebuilds the current tab, creates a new MapView and redraws counters, badges and
		// animations. The first-login dialog comes last so it appears over the finished screen.
		super.onResume();

		SharedPreferences rightPref = getSharedPreferences("registUser", 0);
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

		int len2 = zoneInfo.size();
		// demotuto becomes true as soon as any room has type 11.
		for (int i = 0; i < len2; i++) {
			if (zoneInfo.get(i).getROOM_TYPE() == 11)
				demotuto = true;
		}

		restart = false;

		int len = 0;
		// Until the first location update this sorts from the default or last known position;
		// onCurrentLocationUpdate re-sorts once roomlord is set.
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
		boolean showfrist = false;

		if (userinfos != null) {
			if (userinfos.size() > 0) {
				ticket = Integer.parseInt(userinfos.get(0).getUSER_TICKET());
				demo = Integer.parseInt(userinfos.get(0).getUSER_DEMO());
				userType = userinfos.get(0).getUSER_TYPE();
				username.setText(userid + " " + getString(R.string.start_nim));
				mastermode = userinfos.get(0).getUSER_KEY();
				clover = Integer.parseInt(userinfos.get(0).getUSER_BAL());
				// A demo value of 0 marks a first login and leads to the type 16 notice at the
				// end.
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
		if ("1".equals(sc.getCouponData("BA_USERINFO.php", data))) {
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

		if (noticepoint.getVisibility() == View.VISIBLE) {
			frameani = (AnimationDrawable) (noticepoint.getBackground());
			frameani.start();
		}

		// 버튼 실행 가능
		screenable = 2;
		// Shown after counters and badges are drawn; its OK reports newidmessage.
		if (showfrist)
			viewCustomDialog(0, getString(R.string.main_newid),
					getString(R.string.ok), "", R.layout.dialog_custom2,
					R.drawable.style_button2, 16);
	}

	/**
	 * Splits ticket into four digits, e.g. 1234 gives 1, 2, 3, 4 and 57 gives 0, 0, 5, 7. Leading
	 * zero digits are hidden but zeros after the first non-zero digit show, so 1005 shows four
	 * images and 0 shows a single 0. Above 9999 the thousands image takes value4 % 10, so 12345
	 * displays 2345.
	 */
	public void showticket() {
		int value4 = ticket / 1000, rest, value3, value2, value1;

		rest = ticket % 1000;

		value3 = rest / 100;
		// The tens come from ticket % 100, e.g. 1234 % 100 = 34 and 34 / 10 = 3.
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

		// Visibility cascades from the highest non-zero digit down; the units image is always
		// visible.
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

	/**
	 * Same digit layout as showticket applied to clover and the clo* images, e.g. 308 shows 3, 0,
	 * 8 with the thousands image hidden.
	 */
	public void showclover() {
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

	/**
	 * Stops the notice badge animation only while the badge is visible, the same condition under
	 * which screenchange2 and onResume start it.
	 */
	@Override
	public void onStop() {
		super.onStop();

		if (noticepoint.getVisibility() == View.VISIBLE)
			frameani.stop();

	}

	/**
	 * Clears the lists, stops the tutorial thread and releases both media players.
	 */
	@Override
	protected void onDestroy() {

		super.onDestroy();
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

		// Clearing threadcontrol ends the loop at its next check and the interrupt cuts a pending
		// 200 ms sleep short.
		threadcontrol = false;
		if (tutoThread != null) {
			tutoThread.interrupt();
			tutoThread = null;
		}
		// Dropping queued messages keeps the handler from changing views after this point.
		totoText.removeCallbacksAndMessages(null);

		// A released player cannot be used again; bgm is also nulled, sound_buttonclickMP is not.
		sound_buttonclickMP.release();

		if (bgm != null) {

			bgm.stop();
			bgm.release();
			bgm = null;

		}

	}

	/**
	 * Maps a digit 0 to 9 to its image; any other value, such as the digits of a negative count
	 * (-5 % 10 is -5), falls back to the zero image.
	 */
	public int numresure(int num) {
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
	 * Location and map callbacks this screen does not act on; they exist to satisfy the listener
	 * interfaces.
	 */
	@Override
	public void onCurrentLocationDeviceHeadingUpdate(MapView mapView,
			float heading) {

	}

	@Override
	public void onCurrentLocationUpdateCancelled(MapView mapView) {

	}

	@Override
	public void onCurrentLocationUpdateFailed(MapView view) {
	}

	@Override
	public void onMapViewInitialized(MapView view) {
	}

	@Override
	public void onMapViewZoomLevelChanged(MapView view, int zoomLevel) {
	}

	public void sendfacebook() {
	}

	///////////zoneImgDownloader//////////////////////////////////////////////////
	// arg[0]: 파일명, arg[1]: "zone" 또는 "banner", arg[2]: 결과로 돌려줄 값
	private class zoneimgDown extends AsyncTask<String, Integer, Integer> {
		
		@Override
		protected void onPreExecute() {
		} 

		/**
		 * Runs off the main thread: makes sure the folder exists, picks the URL prefix by kind,
		 * refuses names that would land outside the folder, reuses files already present, and
		 * otherwise streams the image to disk. It returns arg[2] parsed as an int, so that
		 * argument has to be numeric.
		 */
		@Override
		protected Integer doInBackground(String... arg) {
			String folder = Environment.getExternalStoragePublicDirectory(
					Environment.DIRECTORY_PICTURES).toString()
					+ saveImgFolder;
			File folderPath = new File(folder);
			folderPath.listFiles();
			if (!folderPath.exists()) {
				folderPath.mkdirs();
			}

			String ImgURL = "";
			// Any kind other than "zone" or "banner" leaves the URL empty, so opening it fails
			// inside the try below and nothing is kept.
			if (arg[1].equals("zone"))
				ImgURL = zoneImgURL + arg[0];

			else if (arg[1].equals("banner")) {
				ImgURL = bannerImgURL + arg[0];
			}

			File isFileEx = new File(folder + "/" + arg[0]);
			// A name such as "../x.png" resolves outside the folder and is refused before any
			// request is made.
			if (!isInsideFolder(folderPath, isFileEx)) {
				return Integer.parseInt(arg[2]);
			}
			// An existing file is reused as is; a changed image under the same name is not fetched
			// again.
			if (!isFileEx.exists()) {
				// 파일다운로드
				String localPath = folder + "/" + arg[0];
				InputStream is = null;
				FileOutputStream fos = null;
				HttpURLConnection conn = null;

				try {
					URL url = new URL(ImgURL);
					conn = (HttpURLConnection) url
							.openConnection();

					// Copies in 4096-byte chunks until read returns -1 at end of stream; a 0 also
					// ends the copy.
					byte[] tmpByte = new byte[4096];
					int read = 0;

					is = conn.getInputStream();
					File file = new File(localPath);
					fos = new FileOutputStream(file);
					for (;;) {
						read = is.read(tmpByte);
						if (read <= 0)
							break;
						fos.write(tmpByte, 0, read);
					}

				} catch (Exception e) {
					// On failure the output is closed and the partial file deleted; otherwise the
					// existence check above would keep a truncated file on every later run.
					e.printStackTrace();
					closeQuietly(fos);
					new File(localPath).delete();

				} finally {
					// Runs on both paths, so fos may be closed twice; a second close of a
					// FileOutputStream has no effect.
					closeQuietly(is);
					closeQuietly(fos);
					if (conn != null)
						conn.disconnect();
				}
			}
			return Integer.parseInt(arg[2]);
		}

		/**
		 * Closes c when it is not null, logging an IOException instead of throwing it.
		 */
		private void closeQuietly(Closeable c) {
			if (c == null)
				return;
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		/**
		 * Compares canonical paths, which resolve ".." and links, and requires a separator after
		 * the base path, so a sibling such as ".../balbadak2/a.png" does not count as inside
		 * ".../balbadak". An IOException counts as outside.
		 */
		private boolean isInsideFolder(File base, File target) {
			try {
				String basePath = base.getCanonicalPath();
				String targetPath = target.getCanonicalPath();
				return targetPath.startsWith(basePath + File.separator);
			} catch (IOException e) {
				return false;
			}
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
		}

		@Override
		protected void onPostExecute(Integer result) {
			
			
		}
	}

    /**
     * Row adapter over the list it is given, kept by reference: the activity empties that list
     * through zoneData before replacing the adapter. getItemId is simply the position.
     */
    public class RListAdapter extends BaseAdapter {
        private Activity m_activity;
        private LayoutInflater inflater;
        private ArrayList<Data_Room> zoneData;

        public RListAdapter(Activity activity, ArrayList<Data_Room> zoneList) {
            m_activity = activity;
            zoneData = zoneList;
            inflater = (LayoutInflater) m_activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return zoneData.size();
        }

        @Override
        public Object getItem(int position) {
            return zoneData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a new row on each call; convertView is not reused. The layout depends on the
         * room type: below 10, exactly 10, exactly 20, and every other type, including 11, each
         * have their own.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            int temptype = zoneData.get(position).getROOM_TYPE();
            View vi = null;
            if (temptype < 10)
                vi = inflater.inflate(R.layout.zone_list2, null);
            else if (temptype == 10)
                vi = inflater.inflate(R.layout.zone_list5, null);
            else if (temptype == 20)
                vi = inflater.inflate(R.layout.zone_list4, null);
            else
                vi = inflater.inflate(R.layout.zone_list, null);

            TextView zoneName = (TextView) vi.findViewById(R.id.serviceRegionTitleTV); // 장소이름
            LinearLayout select = (LinearLayout) vi.findViewById(R.id.serviceRegionLL);

            zoneName.setText(zoneData.get(position).getROOM_NAME());

            // Every type except 10 shows number, people, state, dates and icons; type 10 rows only
            // get the social icon chosen by PTS_NUM.
            if(temptype != 10) {
                TextView roomNo = (TextView) vi.findViewById(R.id.number); // 장소 id 코드
                TextView people = (TextView) vi.findViewById(R.id.serviceRegionTV); // 인원 수
                TextView state = (TextView) vi.findViewById(R.id.room_state); // 플레이 상태
                TextView date = (TextView) vi.findViewById(R.id.make_time);
                Button type = (Button) vi.findViewById(R.id.typeicon);
                Button treasure = (Button) vi.findViewById(R.id.treaicon);
                Button pw = (Button) vi.findViewById(R.id.pwicon);

                String number = "No." + zoneData.get(position).getROOM_NO();

                if (zoneData.get(position).getROOM_TYPE() == 10) {
                    number = getString(R.string.main_theme);
                    people.setText(getString(R.string.main_service_zone));
                } else if (zoneData.get(position).getROOM_TYPE() == 20) {
                    // Type 20 rows read their picture from the file zoneimgDown saved in the
                    // balbadak folder under Pictures; an absent or undecodable file leaves the
                    // layout's default image.
                    number = getString(R.string.main_themeroom);
                    ImageView roomimg = (ImageView) vi.findViewById(R.id.roomimg);
                     /* File retrieval from the pictures directory */
                    if (!zoneData.get(position).getROOM_IMG().equals("")) {

                        String root = Environment.getExternalStorageDirectory().toString() + saveImgFolder;
                        String fileName = zoneData.get(position).getROOM_IMG();
                        File extstoragedir = new File(Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_PICTURES), "balbadak");
                        File file = new File(extstoragedir.getPath() + File.separator + fileName);
                        Bitmap bm = BitmapFactory.decodeFile(file.toString());

                        /* Sets the retrived bitmap into the imageview */
                        if (bm != null) {
                            roomimg.setImageBitmap(bm);
                        }
                    }
                } else {    // 테마 join number(bag_num)
                    // Rows other than types 10 and 20 ask the server for the joined count each
                    // time they are drawn and show it as "count/limit"; a null answer shows 000 as
                    // the count.
                    data = "?select=joinnum&bag_num=" + zoneData.get(position).getROOM_NO();
                    String result = sc.getCouponData("BA_PLAYDATA.php", data);
                    if (result != null) {
                        int joinnum = Integer.parseInt(result);
                        String persons = getString(R.string.main_persons) + ":" + joinnum + "/" + zoneData.get(position).getROOM_PEOPLE();
                        people.setText(persons);
                    } else {
                        String persons = getString(R.string.main_persons) + ": 000/" + zoneData.get(position).getROOM_PEOPLE();
                        people.setText(persons);
                    }
                }
                TextView end_time = null;

                // Gift rows show the number label and have an end-date field; type 11 rows replace
                // the people text with the demo label and show no number.
                if (temptype == 20) { // 선물 방
                    roomNo.setText(number);
                    end_time = (TextView) vi.findViewById(R.id.end_time);
                } else {
                    if(temptype != 11) {
                        roomNo.setText(number);
                    } else {
                        people.setText(getString(R.string.main_demoroom));
                    }
                }

                // Keeps the first ten characters, the date part of a "YYYY-MM-DD hh:mm:ss" value,
                // which the substring offsets below also assume.
                String tree_maketime = zoneData.get(position).getROOM_MAKETIME().substring(0, 10);
                date.setText(getString(R.string.main_makedate) + tree_maketime);

                // State 0 means ready; otherwise the row shows playing until start time plus
                // ROOM_PLAYTIME minutes has passed, and the result label after that.
                if (zoneData.get(position).getROOM_STATE() == 0) { // 준비
                    state.setText(getString(R.string.main_ready));
                } else {
                    String starttime = zoneData.get(position).getROOM_STARTTIME();
                    int playtime = zoneData.get(position).getROOM_PLAYTIME();
                    Calendar time = Calendar.getInstance();
                    // Calendar months start at 0, hence the - 1 on the month.
                    time.set(Integer.parseInt(starttime.substring(0, 4)),      // substring(시작, 끝)
                            Integer.parseInt(starttime.substring(5, 7)) - 1,  // 0~3 년 // 5~6 월
                            Integer.parseInt(starttime.substring(8, 10)),      // 8~9 일
                            Integer.parseInt(starttime.substring(11, 13)),     // 11-12 시
                            Integer.parseInt(starttime.substring(14, 16)),     // 14-15 분
                            Integer.parseInt(starttime.substring(17, 19)));    // 17-18 초

                    // Minutes to milliseconds, e.g. 30 minutes adds 1,800,000 ms; the long cast
                    // keeps large play times from overflowing int.
                    time.setTimeInMillis(time.getTimeInMillis() + (long) playtime * 60 * 1000);

                    if (time.getTimeInMillis() > System.currentTimeMillis()) { // 시작 시간과 플레이타임 더한 시간이 현재 시간보다 뒤 일 때
                        // 플레이
                        state.setText(getString(R.string.main_play));
                    } else {
                        // 결과
                        state.setText(getString(R.string.main_result));
                    }
                }

                // For gift rows the state text is replaced by the remaining treasure count, and
                // the check button opens viewCustomDialog2 for this room's treasures.
                if (temptype == 20) {
                    String eday =  "종료일:" + zoneData.get(position).getROOM_ENDTIME().substring(0, 10);
                    end_time.setText(eday);
                    String tnum = "남은 선물 : " + zoneData.get(position).getTREASURE_NUM();
                    state.setText(tnum);
                    TextView greetings = (TextView) vi.findViewById(R.id.name_list);
                    greetings.setText(zoneData.get(position).getTREASURE_PEOPLE());
                    final Button checktreasure = (Button) vi.findViewById(R.id.treasurecheck);
                    checktreasure.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            checktreasure.setBackground(getResources().getDrawable(R.drawable.team_yellow2));
                            return false;
                        }
                    });
                    checktreasure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            checktreasure.setBackground(getResources().getDrawable(R.drawable.team_yellow1));
                            String overmessage = getString(R.string.start_result_text);
                            viewCustomDialog2(0, overmessage,
                                    getString(R.string.ok), "",
                                    R.layout.dialog_custom10, R.drawable.style_button3, 1, zoneData.get(position).getROOM_NO());
                        }
                    });
                }

                // service type picture 설정
                switch (zoneData.get(position).getROOM_TYPE()) {
                    // Type icon: 1 and 11 share one, 2 and 3 have their own, 10 and 20 share one,
                    // other types keep the layout's default. The treasure and password icons below
                    // show whether ROOM_TREASURE1 and ROOM_PW are non-empty.
                    case 1:
                    case 11:
                        type.setBackground(getResources().getDrawable(R.drawable.m15_9_3));
                        break;
                    case 2:
                        type.setBackground(getResources().getDrawable(R.drawable.i0023));
                        break;
                    case 3:
                        type.setBackground(getResources().getDrawable(R.drawable.i0030));
                        break;
                    case 10:
                    case 20:
                        type.setBackground(getResources().getDrawable(R.drawable.i0031));
                        break;
                }
                // treasure picture 설정
                if (!zoneData.get(position).getROOM_TREASURE1().equals("")) // 보물이 있는 방
                    treasure.setBackground(getResources().getDrawable(R.drawable.i0027));
                else if (zoneData.get(position).getROOM_TREASURE1().equals(""))
                    treasure.setBackground(getResources().getDrawable(R.drawable.i0032));
                // pw picture 설정
                if(!zoneData.get(position).getROOM_PW().equals("")) // 비밀번호 있는 방
                    pw.setBackground(getResources().getDrawable(R.drawable.i0033));
                else
                    pw.setBackground(getResources().getDrawable(R.drawable.i0034));
            } else {
                // Social icon by PTS_NUM 0, 1 or 2; other values keep the default; PTS_NUM has to
                // be numeric.
                Button sns = (Button)vi.findViewById(R.id.snsicon);
                switch (Integer.parseInt(zoneData.get(position).getPTS_NUM())) {
                    case 0: // kakao
                        sns.setBackground(getResources().getDrawable(R.drawable.kakao));
                        break;
                    case 1: // facebook
                        sns.setBackground(getResources().getDrawable(R.drawable.facebook));
                        break;
                    case 2: // shop
                        sns.setBackground(getResources().getDrawable(R.drawable.ticketicon));
                        break;
                }
            }

            // While tutorial is set a row click only shows the type 7 prompt. Type 10 rows act by
            // PTS_NUM; all other rooms build intentGroup for ChangeActivity and then ask for a
            // password or go on to couponLoad.
            select.setOnClickListener(new View.OnClickListener() {
                // 장소 선택시 수행되는 이벤트
                @Override
                public void onClick(View v) {
                    if (soundonoff == true)
                        sound_buttonclickMP.start();
                    if (tutorial == false) {
                        // Records the tapped type for couponLoad and for the password-dialog
                        // choice.
                        tempType = zoneData.get(position).getROOM_TYPE();
                        if (intentGroup != null) {
                            intentGroup = null;
                        }

                        if (tempType == 10) {
                            switch (Integer.parseInt(zoneData.get(position).getPTS_NUM())) {
                                case 0: // kakao
                                    // Sharing is allowed while the server's daily count is below
                                    // 3; from 3 on the limit notice appears and the click stops.
                                    data = "?select=kakaocheck&phone=" + phone;
                                    String result = sc.getCouponData("BA_USERINFO.php", data);
                                    if (Integer.parseInt(result) < 3) {
                                        sendkakao();
                                    } else {
                                        String str1 = "쿠폰존 사용알림\n\n카카오톡 친구알리기는\n1일 3회로 제한됩니다.";
                                        String ok = getString(R.string.ok);
                                        String cancel = "";
                                        viewCustomDialog(0, str1, ok, cancel, R.layout.dialog_custom2, R.drawable.style_button2, 9);
                                        return;
                                    }
                                    break;
                                case 1: // facebook
                                    String str1 = "준비중 입니다.";
                                    String ok = getString(R.string.ok);
                                    String cancel = "";
                                    viewCustomDialog(0, str1, ok, cancel, R.layout.dialog_custom2, R.drawable.style_button2, 9);
                                    return;
                                case 2: // shop
                                    intentShop = new Intent(SelectRegionActivity.this, ShopActivity.class);
                                    startActivity(intentShop);
                                    break;
                            }
                        } else {
                            SharedPreferences getdata = getSharedPreferences("processInfo", MODE_PRIVATE);
                            int isStart = getdata.getInt("isStart", 0);
                            // Gift rooms and other rooms open ChangeActivity in different modes.
                            if (temptype == 20) {  // 선물 방이면
                                intentGroup = new Intent(SelectRegionActivity.this, ChangeActivity.class);
                                intentGroup.putExtra("changemode", ChangeActivity.SelecRegionToEvengo);
                            } else {
                                intentGroup = new Intent(SelectRegionActivity.this, ChangeActivity.class);
                                intentGroup.putExtra("changemode", ChangeActivity.SelecRegionToStartGroup);
                            }
                            intentGroup.putExtra("zoneName", zoneData.get(position).getROOM_NAME());
                            intentGroup.putExtra("zoneCode", zoneData.get(position).getROOM_NO());
                            // Example: processInfo isStart 42 and room 42 tapped gives isStarted 1
                            // with savereset false, so saved progress is kept; tapping room 7
                            // gives isStarted 0 with savereset true, so saved progress is cleared
                            // once entry goes ahead.
                            if (isStart == zoneData.get(position).getROOM_NO()) { // 이전에 게임을 시작했던 곳으로 갈 경우
                                savereset = false;
                                intentGroup.putExtra("isStarted", 1);
                            } else {
                                savereset = true;
                                intentGroup.putExtra("isStarted", 0);
                            }

                            intentGroup.putExtra("isState", zoneData.get(position).getROOM_STATE());

                            intentGroup.putExtra("roomType", zoneData.get(position).getROOM_TYPE());   // 게임 타입 결정
                            intentGroup.putExtra("teamNum", zoneData.get(position).getROOM_TEAM());  // 팀 수
                            intentGroup.putExtra("roomMaker", zoneData.get(position).getROOM_MAKER());
                            intentGroup.putExtra("PTS_NUM", zoneData.get(position).getPTS_NUM());
                            intentGroup.putExtra("USER_TYPE", userType);
                            intentGroup.putExtra("greetings", zoneData.get(position).getROOM_TREASURE6());

                            roomnum = zoneData.get(position).getROOM_NO();
                            // ROOM_PEOPLE has to be numeric; it becomes the people value of the
                            // joinroom query.
                            peoplenum = Integer.parseInt(zoneData.get(position).getROOM_PEOPLE());

                            // Type 11 rooms skip the password prompt even when a password is set.
                            if (!zoneData.get(position).getROOM_PW().equals("") && zoneData.get(position).getROOM_TYPE() != 11) {
                                roomName = zoneData.get(position).getROOM_NAME();
                                password = zoneData.get(position).getROOM_PW();
                                if (tempType == 10) {
                                    String str1 = getString(R.string.main_servicezone) + ":" + zoneData.get(position).getROOM_NAME() + getString(R.string.main_password1);
                                    String ok = getString(R.string.ok);
                                    String cancel = getString(R.string.cancel);
                                    viewCustomDialog(0, str1, ok, cancel, R.layout.dialog_inputpw, R.drawable.style_button2, 4);
                                } else {
                                    String str1 = getString(R.string.main_roomname) + ":" + zoneData.get(position).getROOM_NAME() + getString(R.string.main_password2);
                                    String ok = getString(R.string.ok);
                                    String cancel = getString(R.string.cancel);
                                    viewCustomDialog(0, str1, ok, cancel, R.layout.dialog_inputpw, R.drawable.style_button2, 3);
                                }
                            } else {
                                couponLoad();
                            }
                        }
                    } else {// 튜토리얼이면
                        String str1 = getString(R.string.main_demo_explain3);
                        viewCustomDialog(0, str1, getString(R.string.main_demo_start), getString(R.string.main_demo_stop), R.layout.dialog_custom, R.drawable.style_button2, 7);
                    }
                }
            });
            // currentPosBTN belongs to the activity layout, not the row, so each drawn row
            // re-attaches the same search listeners; with an empty list no row is drawn and none
            // get attached in that layout.
            final Button currentPosBTN = (Button) findViewById(R.id.currentPosBTN);
            currentPosBTN.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    currentPosBTN.setBackground(getResources().getDrawable(R.drawable.searchroom_2));
                    return false;
                }
            });
            currentPosBTN.setOnClickListener(new View.OnClickListener() {
                // 방 찾기
                @Override
                public void onClick(View v) {
                    if (soundonoff == true)
                        sound_buttonclickMP.start();
                    currentPosBTN.setBackground(getResources().getDrawable(R.drawable.searchroom_1));
                    if (tutorial == false) {
                        String str1 = getString(R.string.main_findroom2);
                        viewCustomDialog(0, str1, getString(R.string.find), getString(R.string.cancel), R.layout.dialog_findroom, R.drawable.style_button2, 8);
                    } else {
                        String str1 = getString(R.string.main_demo_explain3);
                        viewCustomDialog(0, str1, getString(R.string.main_demo_start), getString(R.string.main_demo_stop), R.layout.dialog_custom, R.drawable.style_button2, 7);
                    }
                }
            });

            // Only located room types, below 10 and 11, have a position button.
            if(temptype < 10 || temptype == 11) {
                final Button positionBTN = (Button) vi.findViewById(R.id.positionBTN);
                positionBTN.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        positionBTN.setBackground(getResources().getDrawable(R.drawable.listposition_2));
                        return false;
                    }
                });
                positionBTN.setOnClickListener(new View.OnClickListener() {
                    // 위치설정
                    @Override
                    public void onClick(View v) {
                        if (soundonoff == true)
                            sound_buttonclickMP.start();
                        positionBTN.setBackground(getResources().getDrawable(R.drawable.listposition_1));
                        // Keeps one marker at a time by removing earlier ones first; the tag
                        // records the row position.
                        mapView.removeAllPOIItems();
                        MapPOIItem customMarker = new MapPOIItem();
                        customMarker.setItemName(zoneData.get(position).getROOM_NAME());
                        customMarker.setTag(position);
                        customMarker.setMapPoint(MapPoint.mapPointWithGeoCoord(zoneData.get(position).getROOM_GPS1(), zoneData.get(position).getROOM_GPS2()));
                        customMarker.setMarkerType(MapPOIItem.MarkerType.CustomImage);
                        customMarker.setCustomImageResourceId(R.drawable.charactor3);
                        customMarker.setCustomImageAutoscale(false);
                        // Anchor (0.5, 1.0) puts the image's bottom centre on the room's
                        // coordinate.
                        customMarker.setCustomImageAnchor(0.5f, 1.0f);

                        mapView.addPOIItem(customMarker);
                        mapView.setMapCenterPoint(MapPoint.mapPointWithGeoCoord(zoneData.get(position).getROOM_GPS1(), zoneData.get(position).getROOM_GPS2()), true);
                    }
                });
            }
            return vi;
        }
    }

}
