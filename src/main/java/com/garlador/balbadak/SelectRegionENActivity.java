/*
 * Runs the English zone-selection screen. On creation it requests the room, smart-zone and
 * social-zone lists and the notices, wires every button, attaches a map fragment and connects a
 * Play services location client whose fixes update positionZone. Each fix, resume or rotation
 * re-sorts the room list by distance from positionZone and installs a fresh ListAdapter for the
 * active sort mode, so sort, zoneInfo, zoneSortInfo and adapter are the state every path shares.
 * Prompts go through viewCustomDialog, which saves its arguments in the p* fields so a rotation
 * can rebuild the same dialog, and whose OK handler acts on a numeric type code. Entering a room
 * runs from the row click, which fills intentGroup and may ask for a password, into couponLoad,
 * which checks the entry reply before launching the next screen.
 */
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
import android.widget.TextView;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.regex.Pattern;

/**
 * Implements the Play services connection callbacks and the fused LocationListener, so onConnected
 * can request location updates with this activity as their receiver and onLocationChanged gets
 * each new fix on the same object that owns the list and the map.
 */
public class SelectRegionENActivity extends Activity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, OnMapReadyCallback, LocationListener {
    //------------뮤직----------------/////
    MediaPlayer sound_buttonclickMP;
    /**
     * Gates every click sound and the background music. onResume reads it again from the
     * registUser preference each time, so a change made on another screen takes effect when the
     * user comes back here.
     */
    boolean soundonoff=true;
    /**
     * Looping background track. It starts in onResume and screenchange2 when sound is on, pauses
     * in onPause, and is stopped and released in onDestroy, after which the player must not be
     * used again.
     */
    MediaPlayer bgm;
    //------------다이얼로그----------------/////
    LayoutInflater li;
    /**
     * Password field of the dialog_inputpw layout currently shown. It is bound again each time a
     * type 3 or 4 dialog is built, and read by the OK handler and by onConfigurationChanged.
     */
    EditText roomPW;
    /**
     * The single dialog slot shared by viewCustomDialog and viewCustomDialog2. Both skip building
     * when it is already showing, so at most one of their dialogs is on screen at a time.
     */
    Dialog dialogCustom;
    LinearLayout dialogCustomLayout;
    TextView messageTV2;
    TextView messageTV3;
    RecyclerView resultRanking2;
    treasureAdapter resultRank2;
    //-------------시작시 리스트----------------//
    ListView lv;
    TextView listempty;
    /**
     * Room list from the roomlist3 query, fetched again on every onResume. sortZoneInfo sorts its
     * argument in place and returns that same object, so after a sort zoneInfo and zoneSortInfo
     * are one list, and clearing either empties both.
     */
    private ArrayList<Data_Room> zoneInfo = new ArrayList<Data_Room>();
    private ArrayList<Data_Room> zoneSortInfo = new ArrayList<Data_Room>();
    private ArrayList<Data_userinfo> userinfos=new ArrayList<Data_userinfo>();
    /**
     * Requested once in onCreate and kept for the activity's life; onCreate also fills in each
     * entry's treasure count and names. Sort mode 1 shows its type 20 entries.
     */
    private ArrayList<Data_Room> smartzone=new ArrayList<Data_Room>();
    /**
     * Requested once in onCreate and not refreshed afterwards; sort mode 3 shows its type 10
     * entries.
     */
    private ArrayList<Data_Room> snszone = new ArrayList<Data_Room>();
    /**
     * Replaced rather than updated whenever the list is rebuilt. The sort handlers and findRoom
     * clear the old adapter's list before swapping, and onPause clears the current one, so these
     * paths need an adapter to exist; onResume always creates one before the user can tap.
     */
    private ListAdapter adapter;
    ServerConnect sc;
    String data_name = "";
    String data_playType = "";
    String data_playTime = "";
    /**
     * Query string reused by almost every request in this class. Each caller overwrites it
     * immediately before use, so a value left by an earlier call never matters.
     */
    String data = "";
    //-----------배너------------//
    AutoScrollViewPager banner;
    Button bannerlink;
    BannerAdapter autoadapter;
    //------------지도-------------//
    GoogleMap map;
    MapFragment mFragment;
    GoogleApiClient mGoogleApiClient;
    LocationRequest mLocationRequest;
    Location mLastLocation;
    /**
     * Current map centre and the origin of every distance sort. It starts at a fixed fallback
     * coordinate and is overwritten by the last known location in onConnected and by each fix in
     * onLocationChanged.
     */
    LatLng positionZone;
    Mainmap mm;
    /**
     * Set to 1 when a row's position button drops a room marker, and back to 0 by the move button,
     * which returns the map to positionZone.
     */
    int markerFlag = 0;
    int viewPosFlag = 0;
    GroundOverlay imageOverlay;
    //-------------세팅--------------//
    Intent intentGroup;
    Intent intentRequest;
    Intent intentSingle;
    /**
     * Loop condition of the tutorial thread. It is volatile so that a false written on the UI
     * thread by the make-room button, the type 7 stop or onDestroy is seen by the background loop,
     * which then leaves within one 200 ms sleep.
     */
    volatile boolean threadcontrol;
    //---------------튜토리얼----------//
    Thread tutoThread;
    boolean demotuto;
    /**
     * Created on the UI thread in onCreate, so its handleMessage runs on that thread and may
     * change views; the tutorial thread only posts empty messages to it.
     */
    TutoHandler totoText;
    Tutocontrol tutoControl;
    Message tutomessage;
    AnimationDrawable frameani;
    AnimationDrawable frameani2;
    InputFilter textFilter;
    //------------기타 각종변수---------//
    boolean restart = false;
    boolean roomlord = false;
    /**
     * Set by the row click: true when the tapped room differs from the room number saved under
     * isStart in processInfo. When true, the entry paths clear processInfo before launching, so
     * saved progress for another room is not carried into this one.
     */
    boolean savereset;
    /**
     * onConfigurationChanged rebuilds the layout only while this is true, and each rebuild sets it
     * back to false.
     */
    boolean mapstart = false;
    String phone = "";
    String userid = "";
    String zoneImgURL = "http://d.zonegame.example/BA_APP_PHP/banner/";
    String bannerImgURL = "http://d.zonegame.example/BA_APP_PHP/banner/";
    String saveImgFolder = "/balbadak";
    /**
     * Room type of the last tapped row. couponLoad branches on it: 10 starts intentGroup directly,
     * 20 goes through the ticket-checked event entry, and any other value, including the default
     * 1, uses the joinroom query.
     */
    int tempType;
    ArrayList<Integer> bannerdata = new ArrayList<Integer>();
    /**
     * pwidthSide through ptype hold the arguments of the latest viewCustomDialog or
     * viewCustomDialog2 call; onConfigurationChanged passes them back unchanged to build the same
     * dialog again after the layout is recreated.
     */
    int pwidthSide;
    String pmessage;
    String pbuttontitle;
    String pbuttontitle2;
    int playoutid;
    int pbackgroundid;
    int ptype;
    EditText roomFind;
    /**
     * Text typed in the find dialog. It is captured on rotation and put back into the rebuilt
     * dialog, and cleared after a search, on the dialog's cancel button and on back.
     */
    String findtext = "";
    /**
     * Room number used by viewCustomDialog2's treasure query, kept so a rotation can rebuild that
     * dialog for the same room.
     */
    int proomnum;
    /**
     * Password of the protected row the user tapped. The OK handler compares it with
     * String.equals, so the typed text must match exactly, including letter case.
     */
    String password = "";
    /**
     * Partly typed password kept across a rotation and written back into the rebuilt password
     * field; emptied once the dialog is answered either way.
     */
    String password2 = "";
    String roomName = "";
    String mastermode;
    /**
     * Active list filter shared by every rebuild path: 1 lists type 20 smart zones, 2 lists rooms
     * of type below 10 or exactly 11 from zoneSortInfo, 3 lists type 10 social zones, and 4 lists
     * nothing. It starts at 1.
     */
    int sort;
    /**
     * Ticket count from the user record. showticket draws it as digit images, and couponLoad needs
     * it above zero before a type 20 zone can be entered.
     */
    int ticket;
    int demo;
    /**
     * Balance from the record's USER_BAL field, drawn by showclover with the same digit images as
     * the tickets.
     */
    int clover;
    /**
     * Type code string from the user record. "0" and "10" show the numeric ticket count, "1" to
     * "4" a text label instead, and "10" also changes what the demo button says. It becomes "0"
     * when no record comes back.
     */
    String userType;
    int peoplenum;
    int roomnum;
    /**
     * popup is true while a viewCustomDialog dialog is open and popup2 while a viewCustomDialog2
     * one is. Only the dialog's own buttons and the back key clear them, so a cancel from code
     * leaves them set, and onConfigurationChanged relies on that to reopen the dialog.
     */
    boolean popup;
    boolean popup2;
    int screenable;
    /**
     * True from the tutorial start (dialog type 6) until the make-room button or the type 7 stop;
     * while set, row taps and the search button show the tutorial prompt instead of acting.
     */
    boolean tutorial;
    int tutorialnum;
    Intent intentShop;
    /**
     * Blink phase of the tutorial, running 1 to 5. The tutorial thread writes it and TutoHandler
     * reads it on the UI thread, which is why it is volatile.
     */
    volatile int buttonani;
    Intent intentInven;
    Intent intentSetting;
    /**
     * Notice lines for the drawer list. Element 0 also feeds the scrolling marquee, which shows an
     * empty string when no notice arrived.
     */
    ArrayList<String> noticetext = new ArrayList<String>();
    private NoticeAdapter noticeadapter;
    ListView noticelist;
    TextView scrollnotice;
    DrawerLayout drawerLayout;
    View noticeview;
    Button openNotice;
    Button closeNotice;
    Button noticepoint;
    //-------------UI--------------//
    TextView username;
    Button ticketnum;
    Button demonum;
    Button tuto;
    Button setting;
    TextView tickettext;
    ImageView num1;
    ImageView num10;
    ImageView num100;
    ImageView num1000;
    ImageView clo1;
    ImageView clo10;
    ImageView clo100;
    ImageView clo1000;
    Button moveBTN;
    Button imgright;
    Button select_exitBTN;
    Button addsetting;
    Button makeroom;
    Button missionhelp;
    AnimationDrawable messagepointani;
    Button messagepoint;
    Button sort1_BTN;
    Button sort2_BTN;
    Button sort3_BTN;
    Button sort4_BTN;
    ImageView messageIV;
    TextView messageTV;
    TextView posTV;

    /**
     * Builds the screen once: window flags, players, the first room list, the map and location
     * client, the user id, smart-zone data, banner, notices and every button listener. The list is
     * first filled by onResume, which always runs before the user can touch the screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Window features only take effect when requested before any content is set, so the title
        // removal and the fullscreen flag come ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_select_region_en);
        // Inflater used by both dialog builders to create each dialog's layout from its id.
        li=(LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        sound_buttonclickMP = MediaPlayer.create(getApplicationContext(), R.raw.sound_buttonclick);
        bgm= MediaPlayer.create(getApplicationContext(), R.raw.mainbgm);
        // Looping is set here once; playback only starts in onResume when sound is on.
        bgm.setLooping(true);

        lv = (ListView) findViewById(R.id.serviceZoneListLV);
        sc = new ServerConnect();

        //영문, 숫자, 한글, 공백만 입력 허용
        textFilter = new InputFilter() {

            // Rejects any inserted chunk holding a character other than ASCII letters, digits,
            // Hangul compatibility consonants, Hangul syllables or a space. Returning "" drops the
            // whole chunk, so pasting "ab!c" inserts nothing, while null keeps the input. A
            // deletion has an empty source, which fails the + pattern and returns "", and that
            // still deletes, because the range is replaced with nothing.
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                Pattern ps = Pattern.compile("^[a-zA-Z0-9ㄱ-ㅎ가-힣 ]+$");

                if (!ps.matcher(source).matches()) {

                    return "";

                }

                return null;

            }

        };

        /////////////////////////////////////////////방목록 작업/////////////////////////////////////////
        data = "?select=roomlist3&phone=" + phone;
        // First copy of the room list; onResume requests it again before the screen is shown, and
        // that later copy is the one the list displays.
        zoneInfo = sc.getRoomList("BA_ROOMLIST.php", data);
        // Tutorial state starts off. The Handler and the Runnable are created here, but no thread
        // runs until dialog type 6 starts one.
        tutorial=false;
        tutorialnum=0;
        buttonani=0;
        threadcontrol=false;
        totoText=new TutoHandler();
        tutoControl=new Tutocontrol();
        demotuto=false;
        savereset=false;

        // Arrow shown next to the make-room button during the tutorial blink, hidden again when
        // the tutorial ends.
        imgright=(Button)findViewById(R.id.right);

        /////////////////////////지도/////////////////////////
        positionZone=new LatLng(37.565629, 126.977994);
        mm = new Mainmap();
        mm.setev(this);
        // The map fragment is added by a transaction that commits asynchronously, so its view is
        // not in place yet when onCreate returns.
        getFragmentManager().beginTransaction().add(R.id.regionMapFragment, mm, "map").commit();
        buildGoogleApiClient();
        // connect is asynchronous: onConnected runs later, so the first onResume still sorts the
        // rooms from the fallback position.
        mGoogleApiClient.connect();

        /////////////////////////////////////////식별자 및 고유ID 처리/////////////////////////////////////////
        SharedPreferences Sure = getSharedPreferences("registUser",Context.MODE_PRIVATE);
        phone = Sure.getString("tel1", "");
        int phonelen = phone.length();
        // userid is the last four characters of the stored tel1 value, for example a value ending
        // in 5678 gives "5678". substring needs at least four characters, otherwise it throws.
        userid = phone.substring(phonelen - 4, phonelen);
        //////////////////////프로세스 모니터링////////////////////////////
        SharedPreferences processinfo = getSharedPreferences("processInfo",Context.MODE_PRIVATE);

        /////////////////////////////////////////UI 세팅/////////////////////////////////////////
        username=(TextView)findViewById(R.id.username);
        ticketnum=(Button)findViewById(R.id.ticketnum);
        demonum=(Button)findViewById(R.id.demonum);
        tuto=(Button)findViewById(R.id.tuto);
        setting=(Button)findViewById(R.id.setting);
        tickettext=(TextView)findViewById(R.id.tickettext);
        num1000=(ImageView)findViewById(R.id.t1000);
        num100=(ImageView)findViewById(R.id.t100);
        num10=(ImageView)findViewById(R.id.t10);
        num1=(ImageView)findViewById(R.id.t1);
        clo1000=(ImageView)findViewById(R.id.c1000);
        clo100=(ImageView)findViewById(R.id.c100);
        clo10=(ImageView)findViewById(R.id.c10);
        clo1=(ImageView)findViewById(R.id.c1);

        ////////////////////////////////////////스마트존 세팅///////////////////////////////
        data = "?select=smartzoneen2&phone=" + phone;
        // smartzone and snszone are requested only here, unlike zoneInfo, so they stay as loaded
        // until the activity is created again.
        smartzone = sc.getSmartzoneList("BA_ROOMLIST.php", data);
        data = "?select=snszoneen";
        snszone = sc.getSmartzoneList("BA_ROOMLIST.php", data);

        int smartzonesize = smartzone.size();
        // For each smart zone: start a background download of its image when it names one, passing
        // the file name, the "zone" kind and the list index, then fill in its treasure count and
        // names with two further queries.
        for (int i = 0; i < smartzonesize; i++) {
            if (!smartzone.get(i).getROOM_IMG().equals("")) {
                new zoneimgDown().execute(smartzone.get(i).getROOM_IMG(), "zone", i + "");
            }
            data = "?select=treasurenum&bag_num=" + smartzone.get(i).getROOM_NO();
            String data1 = sc.getCouponData("BA_ROOMLIST.php", data);
            // A reply that is not a decimal integer, null included, makes parseInt throw
            // NumberFormatException, which leaves the count at 0 instead of failing onCreate.
            int day = 0;
            try {
                day = Integer.parseInt(data1);
            } catch (NumberFormatException e) {
            }
            smartzone.get(i).setTREASURE_NUM(day);

            data = "?select=treasurepeople&bag_num=" + smartzone.get(i).getROOM_NO();
            String data2 = sc.getCouponData("BA_ROOMLIST.php", data);
            // The names reply is stored as text and shown as is in the row's name_list field; a
            // null reply is stored as null.
            smartzone.get(i).setTREASURE_PEOPLE(data2);
        }

        //////////////////////////////////////////배너처리//////////////////////////////////
        bannerdata.add(R.drawable.banner1en);
        bannerdata.add(R.drawable.banner2en);
        bannerdata.add(R.drawable.banner3en);



        banner = (AutoScrollViewPager) findViewById(R.id.banner);
        autoadapter = new BannerAdapter(this, bannerdata);
        banner.setAdapter(autoadapter);
        // Pages advance every 3000 ms, and with cycling on the last page wraps around to the
        // first.
        banner.setInterval(3000);
        banner.setCycle(true);
        banner.startAutoScroll();

        bannerlink=(Button)findViewById(R.id.link);
        bannerlink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only page 0 carries a link; taps while the other pages show do nothing.
                switch (banner.getCurrentItem()) {
                    case 0:
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                .parse("http://eng.zonegame.example/")));
                        break;
                }
            }
        });

        ////////////////////공지열기///////////////////////
        noticetext=new ArrayList<String>();
        noticetext = sc.getnoticedata("BA_ROOMDATA.php", "?select=noticelist_en");
        noticelist=(ListView)findViewById(R.id.listnotice);
        // The adapter is kept in a field so screenchange can attach the same notices to the
        // rebuilt list without requesting them again.
        noticeadapter=new NoticeAdapter(this,noticetext);
        noticelist.setAdapter(noticeadapter);

        drawerLayout=(DrawerLayout)findViewById(R.id.balbadakmain);
        noticeview=(View)findViewById(R.id.noticepan);
        noticepoint=(Button)findViewById(R.id.noticepoint);

        openNotice=(Button)findViewById(R.id.noticebutton);
        openNotice.setOnTouchListener(new View.OnTouchListener() {
            // Shows the pressed image on touch; returning false lets the click listener still run,
            // and that listener restores the normal image.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                openNotice.setBackground(getResources().getDrawable(R.drawable.next_2));
                return false;
            }
        });

        openNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNotice.setBackground(getResources().getDrawable(R.drawable.next_1));
                // Opening the drawer also stops the notice lamp animation and hides the lamp.
                drawerLayout.openDrawer(noticeview);
                frameani.stop();
                noticepoint.setVisibility(View.INVISIBLE);
            }
        });

        scrollnotice=(TextView)findViewById(R.id.scrollnotice);
        // A marquee only scrolls while its TextView is selected, and a repeat limit of -1 makes it
        // repeat without end.
        scrollnotice.setSelected(true);
        scrollnotice.setText(noticetext.isEmpty() ? "" : noticetext.get(0));
        scrollnotice.setMarqueeRepeatLimit(-1);

        //////////////////////////////////안드로이드 설정버튼////////////////////////////////
        addsetting=(Button)findViewById(R.id.appsetting);
        addsetting.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        addsetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // PAGE tells SettingActivity which page to open: this button passes "20", the
                // mission history button passes "200".
                intentSetting = new Intent(SelectRegionENActivity.this, SettingActivity.class);
                intentSetting.putExtra("PAGE","20");
                startActivity(intentSetting);
            }
        });

        /////////////미션 따라하기////////////////
        makeroom=(Button)findViewById(R.id.makehelp);
        makeroom.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        makeroom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the tutorials web page in whatever app handles a view intent for it; this
                // activity stays open underneath.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse("http://eng.zonegame.example/tutorials/overview.php")));
            }
        });

        /////////////미션 히스토리////////////////
        messagepoint=(Button)findViewById(R.id.messagepoint);
        missionhelp=(Button)findViewById(R.id.missionhelp);
        missionhelp.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        missionhelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the new-message lamp before leaving. messagepointani is only set when the
                // lamp was switched on, hence the null check before stopping it.
                messagepoint.setVisibility(View.INVISIBLE);
                if (messagepointani != null) {
                    messagepointani.stop();
                }
                intentSetting = new Intent(SelectRegionENActivity.this, SettingActivity.class);
                intentSetting.putExtra("PAGE","200");
                startActivity(intentSetting);
            }
        });

        /////////////그룹만들기/////////////
        select_exitBTN=(Button)findViewById(R.id.select_exitBTN);
        select_exitBTN.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                select_exitBTN.setBackground(getResources().getDrawable(R.drawable.makeroom_2_en));
                return false;
            }
        });
        select_exitBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing threadcontrol is what stops the blink loop; dropping the tutoThread
                // reference alone would leave the thread running.
                threadcontrol=false;
                tutoThread = null;
                if (soundonoff) sound_buttonclickMP.start();
                select_exitBTN.setBackground(getResources().getDrawable(R.drawable.makeroom_1_en));
                imgright.setVisibility(View.INVISIBLE);
                intentGroup = new Intent(SelectRegionENActivity.this, MakeroomENActivity.class);
                intentGroup.putExtra("ROOMTYPE", "0");
                intentGroup.putExtra("PTS_NUM", "0");
                intentGroup.putExtra("USER_TYPE",userType);
                intentGroup.putExtra("TICKET", ticket);
                // DEMO is "1" only when the tutorial was running, and tutorial is reset so the
                // flag is passed once; the activity then finishes, so coming back means a fresh
                // instance.
                if (tutorial==false) {
                    intentGroup.putExtra("DEMO", "0");
                }else{
                    intentGroup.putExtra("DEMO", "1");
                    tutorial = false;
                }
                intentGroup.putExtra("master",mastermode);
                startActivity(intentGroup);
                finish();
            }
        });

        /////////////이동버튼///////////
        moveBTN=(Button)findViewById(R.id.movebutton);
        moveBTN.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Pressed image on touch; the click listener restores the normal one.
                moveBTN.setBackground(getResources().getDrawable(R.drawable.position_2));
                return false;
            }
        });
        moveBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (soundonoff) sound_buttonclickMP.start();
                moveBTN.setBackground(getResources().getDrawable(R.drawable.position_1));
                markerFlag = 0;
                viewPosFlag = 0;
                // Removes every marker, including one placed by a row's position button, and flies
                // the camera back to positionZone, the latest fix or the fallback.
                map.clear();
                map.animateCamera(CameraUpdateFactory.newLatLng(positionZone));
            }
        });
        ////////////티켓구입창보기////////////////
        ticketnum.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        ticketnum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (soundonoff) sound_buttonclickMP.start();
                // A String switch throws NullPointerException on null; onResume always assigns
                // userType before the first tap can arrive. Codes outside "0", "1" to "4" and "10"
                // open nothing. Each message uses type 9, whose second button opens the shop.
                switch (userType) {
                    case "0":case "10":
                        if(ticket>0) {
                            pmessage = getString(R.string.main_ticket2);
                            viewCustomDialog(0, pmessage, getString(R.string.ok), getString(R.string.main_buyticket), R.layout.dialog_custom, R.drawable.style_button2, 9);
                        }else{
                            pmessage = getString(R.string.main_ticket3);
                            viewCustomDialog(0, pmessage, getString(R.string.ok), getString(R.string.main_buyticket), R.layout.dialog_custom, R.drawable.style_button2, 9);
                        }
                        break;
                    case "1":
                        pmessage = getString(R.string.main_room_explain1);
                        viewCustomDialog(0, pmessage, getString(R.string.ok), getString(R.string.main_buyticket), R.layout.dialog_custom, R.drawable.style_button2, 9);
                        break;
                    case "2":
                        pmessage = getString(R.string.main_room_explain2);
                        viewCustomDialog(0, pmessage, getString(R.string.ok), getString(R.string.main_buyticket), R.layout.dialog_custom, R.drawable.style_button2, 9);
                        break;
                    case "3":
                        pmessage = getString(R.string.main_room_explain3);
                        viewCustomDialog(0, pmessage, getString(R.string.ok), getString(R.string.main_buyticket), R.layout.dialog_custom, R.drawable.style_button2, 9);
                        break;
                    case "4":
                        pmessage = getString(R.string.main_room_explain4);
                        viewCustomDialog(0, pmessage, getString(R.string.ok), getString(R.string.main_buyticket), R.layout.dialog_custom, R.drawable.style_button2, 9);
                        break;
                }
            }
        });

    ////////////데모구입창보기////////////////

        demonum.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                demonum.setBackground(getResources().getDrawable(R.drawable.experience_2_en));
                return false;
            }
        });
        demonum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (soundonoff) sound_buttonclickMP.start();
                demonum.setBackground(getResources().getDrawable(R.drawable.experience_1_en));
                String checkday="?select=checkoneday&phone="+phone;
                // Asks the checkoneday query. A null reply shows the explain8 message. Otherwise a
                // "10" user always gets explain5; any other user gets a request offer (type 13)
                // when the reply is "1" and explain7 for any other reply.
                String dayresult=sc.sendRoomData("BA_USERINFO.php", checkday);
                if(dayresult!=null){
                    if(dayresult.equals("1")){
                        if(userType.equals("10")){
                            pmessage=getString(R.string.main_demo_explain5);
                            viewCustomDialog(0, pmessage, getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 9);
                        }else{
                            pmessage=getString(R.string.main_demo_explain6);
                            viewCustomDialog(0, pmessage, getString(R.string.request_ok), getString(R.string.request_cancel), R.layout.dialog_custom, R.drawable.style_button2, 13);
                        }
                    }else{
                        if(userType.equals("10")) {
                            pmessage = getString(R.string.main_demo_explain5);
                            viewCustomDialog(0, pmessage, getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 9);
                        }else{
                            pmessage = getString(R.string.main_demo_explain7);
                            viewCustomDialog(0, pmessage, getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 9);
                        }
                    }
                }else{
                    pmessage = getString(R.string.main_demo_explain8);
                    viewCustomDialog(0, pmessage, getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 9);
                }
            }
        });

        ///////////////튜토리얼/////////////////////
        tuto.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                    tuto.setBackground(getResources().getDrawable(R.drawable.tutorial_2_en));
                return false;
            }
        });
        tuto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // First link of the tutorial chain: the type 5 OK opens an explanation of type 6,
                // whose OK starts the blink thread.
                if (soundonoff) sound_buttonclickMP.start();
                tuto.setBackground(getResources().getDrawable(R.drawable.tutorial_1_en));
                pmessage = getString(R.string.main_use_demo);
                viewCustomDialog(0, pmessage, getString(R.string.ok), getString(R.string.cancel), R.layout.dialog_custom, R.drawable.style_button2, 5);
            }
        });
        ///////////////설정창 메뉴/////////////////////
        setting.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the inventory screen and finishes this one, so returning here builds the
                // activity anew.
                intentInven = new Intent(SelectRegionENActivity.this, InvenActivity.class);
                startActivity(intentInven);
                finish();
            }
        });

        //////////////////////////////////////그룹소팅////////////////////////////////
        sort=1;
        sort1_BTN=(Button)findViewById(R.id.sort1);
        sort2_BTN=(Button)findViewById(R.id.sort2);
        sort3_BTN=(Button)findViewById(R.id.sort3);
        sort4_BTN=(Button)findViewById(R.id.sort4);
        listempty=(TextView)findViewById(R.id.listempty);
        listempty.setVisibility(View.INVISIBLE);

        // Each sort button lights its own image and dims the other three, stores its mode in sort
        // so that later rebuilds after a fix, a resume or a rotation keep the filter, and installs
        // a new adapter over a freshly filtered list. Clearing the old adapter's list touches only
        // that list object.
        sort1_BTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (soundonoff) sound_buttonclickMP.start();
                sort1_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_5_e_on));
                sort2_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_6_e_off));
                sort3_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_8_e_off));
                sort4_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_7_e_off));
                sort = 1;
                adapter.zoneData.clear();
                ArrayList<Data_Room> sortzone=new ArrayList<Data_Room>();
                int smarsize=smartzone.size();
                for(int i=0;i<smarsize;i++){
                    // Mode 1 reads smartzone, which is never re-sorted, so these rows keep the
                    // order they were received in.
                    if(smartzone.get(i).getROOM_TYPE()==20){
                        sortzone.add(smartzone.get(i));
                    }
                }
                if (sortzone.size() == 0) {
                    listempty.setVisibility(View.VISIBLE);
                } else {
                    listempty.setVisibility(View.INVISIBLE);
                }
                adapter = new ListAdapter(SelectRegionENActivity.this, sortzone);
                lv.setAdapter(adapter);
            }
        });
        sort2_BTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (soundonoff) sound_buttonclickMP.start();
                sort1_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_5_e_off));
                sort2_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_6_e_on));
                sort3_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_8_e_off));
                sort4_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_7_e_off));
                sort = 2;
                adapter.zoneData.clear();
                ArrayList<Data_Room> sortzone=new ArrayList<Data_Room>();
                int zonesize=zoneSortInfo.size();
                for(int i=0;i<zonesize;i++){
                    // Mode 2 reads zoneSortInfo, so rooms appear nearest first, with demo rooms
                    // (type 11, forced to distance -1) ahead of all others.
                    if(zoneSortInfo.get(i).getROOM_TYPE()<10||zoneSortInfo.get(i).getROOM_TYPE()==11){
                        sortzone.add(zoneSortInfo.get(i));
                    }
                }
                if (sortzone.size() == 0) {
                    listempty.setVisibility(View.VISIBLE);
                } else {
                    listempty.setVisibility(View.INVISIBLE);
                }
                adapter = new ListAdapter(SelectRegionENActivity.this, sortzone);
                lv.setAdapter(adapter);
            }
        });
        sort3_BTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (soundonoff) sound_buttonclickMP.start();
                sort1_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_5_e_off));
                sort2_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_6_e_off));
                sort3_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_8_e_on));
                sort4_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_7_e_off));
                sort = 3;
                adapter.zoneData.clear();
                ArrayList<Data_Room> sortzone=new ArrayList<Data_Room>();
                int snssize=snszone.size();
                for(int i=0;i<snssize;i++){
                    // Mode 3 reads snszone in the order received; distance plays no part.
                    if(snszone.get(i).getROOM_TYPE()==10){
                        sortzone.add(snszone.get(i));
                    }
                }
                if (sortzone.size() == 0) {
                    listempty.setVisibility(View.VISIBLE);
                } else {
                    listempty.setVisibility(View.INVISIBLE);
                }
                adapter = new ListAdapter(SelectRegionENActivity.this, sortzone);
                lv.setAdapter(adapter);
            }
        });
        sort4_BTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (soundonoff) sound_buttonclickMP.start();
                sort1_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_5_e_off));
                sort2_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_6_e_off));
                sort3_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_8_e_off));
                sort4_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_7_e_on));
                sort = 4;
                adapter.zoneData.clear();
                ArrayList<Data_Room> sortzone=new ArrayList<Data_Room>();

                if (sortzone.size() == 0) {
                    listempty.setVisibility(View.VISIBLE);
                } else {
                    listempty.setVisibility(View.INVISIBLE);
                }
                adapter = new ListAdapter(SelectRegionENActivity.this, sortzone);
                lv.setAdapter(adapter);
            }
        });

        ////////////////////////////////////////////팝업 상태 초기화///////////////////////////

        tempType = 1;
        popup=false;
        popup2=false;
        pwidthSide=0;
        pmessage="";
        pbuttontitle="";
        pbuttontitle2="";
        playoutid=0;
        pbackgroundid=0;
        ptype=0;
        proomnum=0;
    }

    protected synchronized void buildGoogleApiClient() {
        // Registers this activity for connection success and failure and adds the fused location
        // and Places APIs. onCreate connects the client right after building it, and onDestroy
        // disconnects it.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .addApi(Places.GEO_DATA_API)
                .addApi(Places.PLACE_DETECTION_API)
                .build();
    }
    @Override
    public void onConnected(Bundle connectionHint) {
        try {
            mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        } catch (SecurityException e) {
            ;
        }
        if (mLastLocation != null) {
            map.clear();
            double latiGps = mLastLocation.getLatitude();
            double longiGps = mLastLocation.getLongitude();
            positionZone = new LatLng(latiGps, longiGps);
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latiGps, longiGps), 16));

        }

        mLocationRequest = new LocationRequest();
        // Fixes arrive at most every 5000 ms and only after a move of at least 10 m, using high
        // accuracy; a device standing still produces no further callbacks.
        mLocationRequest.setInterval(5000);
        mLocationRequest.setFastestInterval(5000);
        mLocationRequest.setSmallestDisplacement(10);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        try {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        } catch (SecurityException e) {
            ;
        }

    }

    @Override
    public void onLocationChanged(Location location) {
        positionZone = new LatLng(location.getLatitude(), location.getLongitude());
        if(zoneInfo!=null){
            // Sorting zoneInfo in place means zoneSortInfo ends up as the same object as zoneInfo.
            zoneSortInfo=sortZoneInfo(zoneInfo,positionZone);
            int arraysize = zoneSortInfo.size();
            ArrayList<Data_Room> sortzone=new ArrayList<Data_Room>();
            switch (sort){
                case 1:
                    for(int i=0;i<smartzone.size();i++){
                        if(smartzone.get(i).getROOM_TYPE()==20){
                            sortzone.add(smartzone.get(i));
                        }
                    }
                    break;
                case 2:
                    for(int i=0;i<arraysize;i++){
                        if(zoneSortInfo.get(i).getROOM_TYPE()<10||zoneSortInfo.get(i).getROOM_TYPE()==11){
                            sortzone.add(zoneSortInfo.get(i));
                        }
                    }
                    break;
                case 3:
                    for(int i=0;i<snszone.size();i++){
                        if(snszone.get(i).getROOM_TYPE()==10){
                            sortzone.add(snszone.get(i));
                        }
                    }
                    break;
                case 4:
                    break;
                default:
                    break;
            }
            if (sortzone.size() == 0) {
                listempty.setVisibility(View.VISIBLE);
            } else {
                listempty.setVisibility(View.INVISIBLE);
            }
                   // A new adapter is installed on each fix, so the visible list always reflects
                   // the latest distance order.
                   adapter = new ListAdapter(SelectRegionENActivity.this, sortzone);
                    lv.setAdapter(adapter);
            }
           map.moveCamera(CameraUpdateFactory.newLatLngZoom(positionZone, 16));
       }

       public void listUpdate() {
          // Asks the current adapter to redraw its rows after its list changed; it needs onResume
          // to have created an adapter first.
          adapter.notifyDataSetChanged();
       }

    //--------------------방입장을 위한 쿠폰차감 처리 감시자.--------------------------------//
    public void couponLoad() {
        if(tempType==10) {
            startActivity(intentGroup);
        } else if(tempType==20){
            // Event zones need at least one ticket. A negative enterzone reply means entry costs a
            // ticket and leads to the type 14 confirm, which pays and enters. Zero or more is
            // passed on as mcount, and the dialog shows 3 minus it, for example a reply of 1 reads
            // "Number of missions:2", with type 15 entering free.
            if(ticket>0) {
                data = "?select=enterzone&bag_num=" + roomnum + "&phone=" + phone;
                String result = sc.getCouponData("BA_PLAYDATA.php", data);
                if (result != null) {
                    // The reply must be a decimal integer string; any other non-null text makes
                    // parseInt throw.
                    int myroomjoin=Integer.parseInt(result);
                    if(myroomjoin<0){
                        intentGroup.putExtra("mcount",0);
                        intentGroup.putExtra("isStarted", 0);
                        viewCustomDialog(0, "1 ticket is used to enter the event zone.\nWould you like to enter the event zone? ", getString(R.string.ok), getString(R.string.cancel), R.layout.dialog_custom, R.drawable.style_button2, 14);
                    }else{
                        intentGroup.putExtra("mcount",myroomjoin);
                        viewCustomDialog(0, "Entry is available without ticket use.\nWould you like to enter the event zone?\nNumber of missions:"+(3-(myroomjoin)), getString(R.string.ok), getString(R.string.cancel), R.layout.dialog_custom, R.drawable.style_button2, 15);
                    }
                }else{
                    viewCustomDialog(0, getString(R.string.main_no_network), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 10);
                }
            }else{
                viewCustomDialog(0, getString(R.string.main_buyticket2), getString(R.string.ok), getString(R.string.main_buyticket), R.layout.dialog_custom, R.drawable.style_button2, 9);
            }
        } else{
            // Ordinary rooms send the joinroom query with the room's capacity. A positive reply
            // admits the user: processInfo is cleared when savereset is set, intentGroup starts
            // and this activity finishes. Zero or less shows the full-room message.
            data = "?select=joinroom&bag_num=" + roomnum + "&phone=" + phone + "&people=" + peoplenum;
            String result = sc.getCouponData("BA_PLAYDATA.php", data);
            if (result != null) {
               int check=Integer.parseInt(result);
                if (check > 0) {
                    if(savereset) {
                        SharedPreferences save = getSharedPreferences("processInfo", Context.MODE_PRIVATE);
                        SharedPreferences.Editor resetpre = save.edit();
                        resetpre.clear();
                        // apply writes to disk in the background but empties the in-memory
                        // preferences at once, so the next screen already reads the cleared
                        // values.
                        resetpre.apply();
                    }
                    startActivity(intentGroup);
                    this.finish();
                } else {
                    viewCustomDialog(0, getString(R.string.main_fullroom), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 10);
                }
            }else{
                // A null reply shows the network message and leaves the user on this screen.
                viewCustomDialog(0, getString(R.string.main_no_network), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 10);
            }
        }
    }

    //--------------------뒤로가기 버튼 이벤트처리.--------------------------------//
    @Override
    public void onBackPressed() {
        // Back never leaves at once: it drops any saved search or password text and shows the exit
        // confirmation instead.
        findtext="";
        password2="";
        exitApp();
    }

    //---------------------앱종료 처리---------------------------//
    public void exitApp(){
        // Type 1 makes the OK button end the whole process; the second button only closes the
        // dialog.
        viewCustomDialog(0,getString(R.string.main_end),getString(R.string.start_goout),getString(R.string.start_cancel),R.layout.dialog_custom,R.drawable.style_button2,1);
    }

    /**
     * Writes each room's straight-line distance in metres from positionZone into its distance
     * field, then sorts ascending. Demo rooms (type 11) are forced to -1 and type 20 rooms to 0,
     * so they precede every real distance: rooms at 300 m, a demo room and a type 20 room come out
     * as demo, type 20, 300 m. The same list object is returned.
     */
    public ArrayList<Data_Room> sortZoneInfo(ArrayList<Data_Room> zoneData, LatLng positionZone) {

        // One-element array because Location.distanceBetween writes its result into index 0; it is
        // reused for every room.
        float[] distance = new float[1];
        for(int i = 0 ; i < zoneData.size(); i ++) {
            Location.distanceBetween(positionZone.latitude, positionZone.longitude,
                    zoneData.get(i).getROOM_GPS1(), zoneData.get(i).getROOM_GPS2(), distance);
            if(zoneData.get(i).getROOM_TYPE()==11){
                distance[0]=-1;
            }
            if(zoneData.get(i).getROOM_TYPE()==20){
                distance[0]=0;
            }
            zoneData.get(i).distance = distance[0];
        }
        MiniComparator mCom = new MiniComparator();
        Collections.sort(zoneData, mCom);
        return zoneData;
    }

    /**
     * Builds and shows the shared dialog, or does nothing at all if one is already showing. It
     * saves its arguments for rotation, inflates layoutid, which must contain messageTV and
     * dialogOKBTN, plus dialogCancleBTN when buttontitle2 is not empty, and attaches handlers
     * whose action depends on type. backgroundid is only saved.
     */
    public void viewCustomDialog(int widthSide, String message, String buttontitle, String buttontitle2, int layoutid, int backgroundid,int type) {
        if(dialogCustom==null||!dialogCustom.isShowing()) {
            pwidthSide=widthSide;
            pmessage=message;
            pbuttontitle=buttontitle;
            pbuttontitle2=buttontitle2;
            playoutid=layoutid;
            pbackgroundid=backgroundid;
            ptype=type;
            dialogCustomLayout = (LinearLayout) li.inflate(layoutid, null);      //다이얼로그창의 레이아웃을 잡아준다.
            messageTV = (TextView) dialogCustomLayout.findViewById(R.id.messageTV);     //다이얼로그내부 텍스트뷰 잡아준다.
            messageTV.setText(message);                                                 //다이얼로그내부 텍스트뷰에 텍스트 추가.
            // Types 3 and 4 use the password layout and type 8 the search layout; their fields are
            // preset from password2 or findtext, so a dialog rebuilt after rotation shows what had
            // been typed.
            if(type==3||type==4){
                roomPW=(EditText)dialogCustomLayout.findViewById(R.id.inputpw);
                roomPW.setText(password2);
            }
            if(type==8){
                roomFind=(EditText)dialogCustomLayout.findViewById(R.id.find);
                // The search field gets textFilter, so only letters, digits, Hangul and spaces can
                // be typed into it.
                roomFind.setFilters(new InputFilter[]{textFilter});
                roomFind.setText(findtext);
            }
            dialogCustom = new Dialog(this);                                            //다이얼로그 객체생성.
            dialogCustom.requestWindowFeature(Window.FEATURE_NO_TITLE);                 //다이얼로그 타이틀 삭제.
            dialogCustom.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));   //다이얼로그 배경을 투명하게 처리.
            dialogCustom.setContentView(dialogCustomLayout);                                        //다이얼로그에 설정된 레이아웃에 집어넣음.
            dialogCustom.setCanceledOnTouchOutside(false);                              //팝업창 외부를 터치로 사라지지 않게 함.
            dialogCustom.setCancelable(false);                                          //팝업창 백버튼으로 사라지지 않게 함.

            // A nonzero width is in dp and is converted to pixels with the display density, so 300
            // at density 2.0 gives 600 px; 0 keeps the layout's own width.
            if(widthSide!=0) {
                WindowManager.LayoutParams lp = dialogCustom.getWindow().getAttributes();
                WindowManager wm = (WindowManager) getApplicationContext().getSystemService(getApplicationContext().WINDOW_SERVICE);
                lp.width = Math.round(widthSide * (getResources().getDisplayMetrics().density));                                  //다이얼로그 사이즈설정
                dialogCustom.getWindow().setAttributes(lp);
            }

            dialogCustom.show();
            // popup is set only after show, and stays true until a button or the back key closes
            // the dialog.
            popup=true;
            dialogCustom.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // setCancelable(false) turns off the dialog's own back handling, so this
                    // listener is what closes it on back, and it also clears popup; returning true
                    // consumes the key.
                    if(keyCode==KeyEvent.KEYCODE_BACK){
                        dialogCustom.cancel();
                        popup=false;
                        return true;
                    }
                    return false;
                }
            });

            Button dialogOKBTN = (Button) dialogCustomLayout.findViewById(R.id.dialogOKBTN);
            dialogOKBTN.setText(buttontitle);
            // The image is picked by comparing the title with known string resources, and any
            // other title gets the generic image. The touch and click listeners repeat the same
            // choice for the pressed and released images, so a new title needs all three places.
            if(buttontitle.equals(getString(R.string.ok))){
                dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_ok_1_en));
            }else if(buttontitle.equals(getString(R.string.request_ok))){
                dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_application_1_en));
            }else if(buttontitle.equals(getString(R.string.main_demo_start))){
                dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_usedemo_1_en));
            }else if(buttontitle.equals(getString(R.string.find))){
                dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_find_1_en));
            }else if(buttontitle.equals(getString(R.string.start_goout))){
                dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_close_1_en));
            }else{
                dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_1));//백그라운드 설정
            }

            dialogOKBTN.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    // Pressed image on touch; returning false lets the click listener still fire.
                    if(buttontitle.equals(getString(R.string.ok))){
                        dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_ok_2_en));
                    }else if(buttontitle.equals(getString(R.string.request_ok))){
                        dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_application_2_en));
                    }else if(buttontitle.equals(getString(R.string.main_demo_start))){
                        dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_usedemo_2_en));
                    }else if(buttontitle.equals(getString(R.string.find))){
                        dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_find_2_en));
                    }else if(buttontitle.equals(getString(R.string.start_goout))){
                        dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_close_2_en));
                    }else{
                        dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_2));
                    }

                    return false;
                }
            });

            dialogOKBTN.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (soundonoff) sound_buttonclickMP.start();

                    if(buttontitle.equals(getString(R.string.ok))){
                        dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_ok_1_en));
                    }else if(buttontitle.equals(getString(R.string.request_ok))){
                        dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_application_1_en));
                    }else if(buttontitle.equals(getString(R.string.main_demo_start))){
                        dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_usedemo_1_en));
                    }else if(buttontitle.equals(getString(R.string.find))){
                        dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_find_1_en));
                    }else if(buttontitle.equals(getString(R.string.start_goout))){
                        dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_close_1_en));
                    }else{
                        dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_1));//백그라운드 설정
                    }

                    // The dialog closes and popup clears before the action runs. Dialog dismissal
                    // on the UI thread takes effect at once, so an action that opens the next
                    // dialog passes the isShowing guard.
                    dialogCustom.cancel();
                    popup=false;
                    switch (type) {
                        case 1:                                                             //앱종료시 버튼눌림.
                            // finish followed by System.exit(0) ends the whole process, not just
                            // this screen.
                            finish();
                            System.exit(0);
                            break;
                        case 2:                                                             //방 쿠폰 차감.
                            couponLoad();
                            break;
                        case 3:
                            // The typed text must equal password exactly. A mismatch reopens the
                            // same type with a retry message naming the room. Either way password2
                            // is emptied afterwards, so no typed text reaches later dialogs.
                            String inputPW=roomPW.getText().toString();
                            if(inputPW.equals(password)) {
                                couponLoad();
                            }else{
                                String retryMessage=getString(R.string.main_roomname)+":"+roomName+getString(R.string.main_nopassword);
                                viewCustomDialog(0, retryMessage, getString(R.string.ok), getString(R.string.cancel), R.layout.dialog_inputpw, R.drawable.style_button2,type);
                            }
                            password2="";
                            break;
                        case 4:
                            inputPW=roomPW.getText().toString();
                            // Same check as type 3, but a match starts intentGroup directly,
                            // without couponLoad and without finishing this activity.
                            if(inputPW.equals(password)) {
                                startActivity(intentGroup);
                            }else{
                                String retryMessage=getString(R.string.main_servicezone)+":"+roomName+getString(R.string.main_nopassword2);
                                viewCustomDialog(0, retryMessage, getString(R.string.ok), getString(R.string.cancel), R.layout.dialog_inputpw, R.drawable.style_button2,type);
                            }
                            password2="";
                            break;
                        case 5:
                            String demoMessage=getString(R.string.main_demo_explain4);
                            // Second step of the tutorial chain: this explanation dialog is type
                            // 6, and its OK starts the blink thread.
                            viewCustomDialog(0, demoMessage, getString(R.string.ok), "", R.layout.dialog_custom6, R.drawable.style_button2,6);
                            break;
                        case 6:
                            tutorial=true;
                            // The thread is a daemon, so it never keeps the process alive by
                            // itself. threadcontrol must be true before start, or the loop would
                            // end at once.
                            threadcontrol = true;
                            tutoThread = new Thread(tutoControl);
                            tutoThread.setDaemon(true);
                            tutoThread.start();
                            break;
                        case 8:
                            // findRoom reads roomFind, which still refers to the closed dialog's
                            // field; findtext is cleared after the search.
                            findRoom();
                            findtext="";
                            break;
                        case 11:
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                    .parse("http://eng.zonegame.example")));
                            break;
                        case 12:
                            // Sends enterroom2 without reading its reply, clears stale progress
                            // when savereset is set, then enters and finishes.
                            data = "?select=enterroom2&bag_num=" + roomnum + "&phone=" + phone + "&people=" + peoplenum;
                            sc.getCouponData("BA_PLAYDATA.php", data);
                            if (savereset) {
                                SharedPreferences save = getSharedPreferences("processInfo", Context.MODE_PRIVATE);
                                SharedPreferences.Editor resetpre = save.edit();
                                resetpre.clear();
                                resetpre.apply();
                            }
                            startActivity(intentGroup);
                            finish();
                            break;
                        case 13:
                            // Opens the request screen with the phone value and the current
                            // position as decimal strings.
                            intentRequest = new Intent(SelectRegionENActivity.this, Request.class);
                            intentRequest.putExtra("PHONE", phone);
                            intentRequest.putExtra("GPS1", String.valueOf(positionZone.latitude));
                            intentRequest.putExtra("GPS2", String.valueOf(positionZone.longitude));
                            startActivity(intentRequest);
                            break;
                        case 14:
                            // Confirms paid event entry: sends enterzonepay without reading its
                            // reply, clears stale progress when needed, then enters and finishes.
                            data = "?select=enterzonepay&bag_num=" + roomnum + "&phone=" + phone;
                            sc.getCouponData("BA_PLAYDATA.php", data);
                            if (savereset) {
                                SharedPreferences save = getSharedPreferences("processInfo", Context.MODE_PRIVATE);
                                SharedPreferences.Editor resetpre = save.edit();
                                resetpre.clear();
                                resetpre.apply();
                            }
                            startActivity(intentGroup);
                            finish();
                            break;
                        case 15:
                            // Free event entry: no payment query is sent; only stale progress is
                            // cleared before entering.
                            if (savereset) {
                                SharedPreferences save = getSharedPreferences("processInfo", Context.MODE_PRIVATE);
                                SharedPreferences.Editor resetpre = save.edit();
                                resetpre.clear();
                                resetpre.apply();
                            }
                            startActivity(intentGroup);
                            finish();
                            break;
                        case 16:
                            // Acknowledges the new-user notice that onResume shows, by sending
                            // newidmessage; the reply is not read.
                            data = "?select=newidmessage&phone=" + phone;
                            sc.getCouponData("BA_USERINFO.php", data);
                            break;
                    }
                }
            });

            // An empty buttontitle2 attaches no cancel handler at all, so such a dialog can only
            // be closed by its OK button or by back.
            if (buttontitle2.equals("") == false) {
                Button dialogCancleBTN = (Button) dialogCustomLayout.findViewById(R.id.dialogCancleBTN);
                dialogCancleBTN.setText(buttontitle2);
                if(buttontitle2.equals(getString(R.string.main_buyticket))){
                    dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_buy_1_en));
                }else if(buttontitle2.equals(getString(R.string.request_cancel))){
                    dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_cancel_1_en));
                }else if(buttontitle2.equals(getString(R.string.cancel))){
                    dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_cancel_1_en));
                }else if(buttontitle2.equals(getString(R.string.main_demo_stop))){
                    dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_stopdemo_1_en));
                }else if(buttontitle2.equals(getString(R.string.start_cancel))){
                    dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_cancel_1_en));
                }else{
                    dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_1));//백그라운드 설정
                }

                dialogCancleBTN.setOnTouchListener(new View.OnTouchListener() {
                    public boolean onTouch(View v, MotionEvent event) {

                        if(buttontitle2.equals(getString(R.string.main_buyticket))){
                            dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_buy_2_en));
                        }else if(buttontitle2.equals(getString(R.string.request_cancel))){
                            dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_cancel_2_en));
                        }else if(buttontitle2.equals(getString(R.string.cancel))){
                            dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_cancel_2_en));
                        }else if(buttontitle2.equals(getString(R.string.main_demo_stop))){
                            dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_stopdemo_2_en));
                        }else if(buttontitle2.equals(getString(R.string.start_cancel))){
                            dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_cancel_2_en));
                        }else{
                            dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_2));
                        }
                        return false;
                    }
                });

                dialogCancleBTN.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if(soundonoff) sound_buttonclickMP.start();

                        if(buttontitle2.equals(getString(R.string.main_buyticket))){
                            dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_buy_1_en));
                        }else if(buttontitle2.equals(getString(R.string.request_cancel))){
                            dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_cancel_1_en));
                        }else if(buttontitle2.equals(getString(R.string.cancel))){

                            dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_cancel_1_en));
                        }else if(buttontitle2.equals(getString(R.string.main_demo_stop))){
                            dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_stopdemo_1_en));
                        }else if(buttontitle2.equals(getString(R.string.start_cancel))){
                            dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_cancel_1_en));
                        }else{
                            dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_1));
                        }
                        dialogCustom.cancel();
                        popup=false;
                        // Types 3 and 4 drop saved password text; 7 stops the tutorial (clearing
                        // threadcontrol ends the loop) and restores the make-room button; 8 drops
                        // the search text; 9 opens the shop. Other types only close the dialog.
                        switch (type) {
                            case 3:
                            case 4:
                                password2="";
                                break;
                            case 7:
                                if(tutorial) {
                                    tutorial=false;
                                    threadcontrol = false;
                                    tutoThread = null;
                                    select_exitBTN.setBackground(getResources().getDrawable(R.drawable.makeroom_1_en));
                                    imgright.setVisibility(View.INVISIBLE);
                                }
                                break;
                            case 8:
                                findtext="";
                                break;
                            case 9:
                                intentShop = new Intent(SelectRegionENActivity.this, ShopActivity.class);
                                startActivity(intentShop);
                                break;
                        }
                    }
                });
            }
        }
    }

    /**
     * Variant for a type 20 row's treasure list. It shares dialogCustom and the p* fields with
     * viewCustomDialog but keeps its own flag, popup2, and also saves roomno in proomnum. Its OK
     * and cancel buttons only close the dialog; type is saved but not acted on.
     */
    public void viewCustomDialog2(int widthSide, String message, String buttontitle, String buttontitle2, int layoutid, int backgroundid,int type,int roomno) {
        if(dialogCustom==null||!dialogCustom.isShowing()) {
            pwidthSide = widthSide;
            pmessage = message;
            pbuttontitle = buttontitle;
            pbuttontitle2 = buttontitle2;
            playoutid = layoutid;
            pbackgroundid = backgroundid;
            ptype = type;
            proomnum=roomno;
            ArrayList<Data_treasure> treasuredata = new ArrayList<Data_treasure>();
            dialogCustomLayout = (LinearLayout) li.inflate(layoutid, null);      //다이얼로그창의 레이아웃을 잡아준다.
            messageTV = (TextView) dialogCustomLayout.findViewById(R.id.messageTV);     //다이얼로그내부 텍스트뷰 잡아준다.
            messageTV.setText(message);                                                 //다이얼로그내부 텍스트뷰에 텍스트 추가.
            if (type == 3 || type == 4) {
                roomPW = (EditText) dialogCustomLayout.findViewById(R.id.inputpw);
                roomPW.setText(password2);
            }
            if (type == 8) {
                roomFind = (EditText) dialogCustomLayout.findViewById(R.id.find);
                roomFind.setFilters(new InputFilter[]{textFilter});
                roomFind.setText(findtext);
            }
            dialogCustom = new Dialog(this);                                            //다이얼로그 객체생성.
            dialogCustom.requestWindowFeature(Window.FEATURE_NO_TITLE);                 //다이얼로그 타이틀 삭제.
            dialogCustom.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));   //다이얼로그 배경을 투명하게 처리.
            dialogCustom.setContentView(dialogCustomLayout);                                        //다이얼로그에 설정된 레이아웃에 집어넣음.
            dialogCustom.setCanceledOnTouchOutside(false);                              //팝업창 외부를 터치로 사라지지 않게 함.
            dialogCustom.setCancelable(false);                                          //팝업창 백버튼으로 사라지지 않게 함.

            if (widthSide != 0) {
                WindowManager.LayoutParams lp = dialogCustom.getWindow().getAttributes();
                WindowManager wm = (WindowManager) getApplicationContext().getSystemService(getApplicationContext().WINDOW_SERVICE);
                lp.width = Math.round(widthSide * (getResources().getDisplayMetrics().density));                                  //다이얼로그 사이즈설정
                dialogCustom.getWindow().setAttributes(lp);
            }

            // Only dialog_custom10 gets the treasure list: the zonetreasure query for proomnum
            // fills a two-column grid, and messageTV2 lists the names each followed by a space, so
            // entries A and B give "A B ". An empty result shows listinfotext.
            if(layoutid==R.layout.dialog_custom10){
                messageTV2 = (TextView) dialogCustomLayout.findViewById(R.id.messageTV2);
                messageTV3 = (TextView) dialogCustomLayout.findViewById(R.id.messageTV3);
                TextView listInfoText=(TextView)dialogCustomLayout.findViewById(R.id.listinfotext);

                //보상
                resultRank2 = new treasureAdapter(this);
                data = "?select=zonetreasure&bag_num=" + proomnum + "&phone=" + phone;
                treasuredata = sc.gettreasure2("BA_PLAYDATA.php", data);

                int maxsize=treasuredata.size();
                String getT="";
                for(int i=0;i<treasuredata.size();i++){
                    if(i<maxsize){
                        String temp=treasuredata.get(i).getTreasure();
                        resultRank2.addItem(1,temp);
                        getT=getT+temp+" ";
                    }else{
                        resultRank2.addItem(1,getString(R.string.start_empty));
                    }
                }
                messageTV2.setText(" "+getString(R.string.start_treasure2)+" : "+getT);
                if(resultRank2.getItemCount()==0){
                    listInfoText.setVisibility(View.VISIBLE);
                }
                // Two columns per row; the grid is attached only after every item was added, so
                // one refresh draws the full list.
                GridLayoutManager resultManager2 = new GridLayoutManager(this, 2);
                resultRanking2 = (RecyclerView) dialogCustomLayout.findViewById(R.id.itemlist);
                resultRanking2.setLayoutManager(resultManager2);
                resultRanking2.setAdapter(resultRank2);
                resultRank2.notifyDataSetChanged();
                messageTV.setText(message);
                messageTV3.setText("");
            }

            dialogCustom.show();
            // popup2, not popup, marks this dialog as open; onConfigurationChanged checks each
            // flag to decide which builder to call again.
            popup2=true;
            dialogCustom.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // As in viewCustomDialog, back is handled here because the dialog is not
                    // cancelable; it clears popup2.
                    if(keyCode==KeyEvent.KEYCODE_BACK){
                        dialogCustom.cancel();
                        popup2=false;
                        return true;
                    }
                    return false;
                }
            });

            Button dialogOKBTN = (Button) dialogCustomLayout.findViewById(R.id.dialogOKBTN);
            dialogOKBTN.setText(buttontitle);
            if(buttontitle.equals(getString(R.string.ok))){
                dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_ok_1_en));
            }else if(buttontitle.equals(getString(R.string.request_ok))){
                dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_application_1_en));
            }else if(buttontitle.equals(getString(R.string.main_demo_start))){
                dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_usedemo_1_en));
            }else if(buttontitle.equals(getString(R.string.find))){
                dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_find_1_en));
            }else if(buttontitle.equals(getString(R.string.start_goout))){
                dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_close_1_en));
            }else{
                dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_1));//백그라운드 설정
            }

            dialogOKBTN.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    if(buttontitle.equals(getString(R.string.ok))){
                        dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_ok_2_en));
                    }else if(buttontitle.equals(getString(R.string.request_ok))){
                        dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_application_2_en));
                    }else if(buttontitle.equals(getString(R.string.main_demo_start))){
                        dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_usedemo_2_en));
                    }else if(buttontitle.equals(getString(R.string.find))){
                        dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_find_2_en));
                    }else if(buttontitle.equals(getString(R.string.start_goout))){
                        dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_close_2_en));
                    }else{
                        dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_2));
                    }
                    return false;
                }
            });

            dialogOKBTN.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (soundonoff) sound_buttonclickMP.start();

                    if(buttontitle.equals(getString(R.string.ok))){
                        dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_ok_1_en));
                    }else if(buttontitle.equals(getString(R.string.request_ok))){
                        dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_application_1_en));
                    }else if(buttontitle.equals(getString(R.string.main_demo_start))){
                        dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_usedemo_1_en));
                    }else if(buttontitle.equals(getString(R.string.find))){
                        dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_find_1_en));
                    }else if(buttontitle.equals(getString(R.string.start_goout))){
                        dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_close_1_en));
                    }else{
                        dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_1));//백그라운드 설정
                    }

                    // The OK button only closes the dialog and clears popup2; there is no action
                    // switch in this variant.
                    dialogCustom.cancel();
                    popup2=false;
                }
            });

            if (buttontitle2.equals("") == false) {
                Button dialogCancleBTN = (Button) dialogCustomLayout.findViewById(R.id.dialogCancleBTN);
                dialogCancleBTN.setText(buttontitle2);
                if(buttontitle2.equals(getString(R.string.main_buyticket))){
                    dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_buy_1_en));
                }else if(buttontitle2.equals(getString(R.string.request_cancel))){
                    dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_cancel_1_en));
                }else if(buttontitle2.equals(getString(R.string.cancel))){
                    dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_cancel_1_en));
                }else if(buttontitle2.equals(getString(R.string.main_demo_stop))){
                    dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_stopdemo_1_en));
                }else if(buttontitle2.equals(getString(R.string.start_cancel))){
                    dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_cancel_1_en));
                }else{
                    dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_1));//백그라운드 설정
                }

                dialogCancleBTN.setOnTouchListener(new View.OnTouchListener() {
                    public boolean onTouch(View v, MotionEvent event) {

                        if(buttontitle2.equals(getString(R.string.main_buyticket))){
                            dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_buy_2_en));
                        }else if(buttontitle2.equals(getString(R.string.request_cancel))){
                            dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_cancel_2_en));
                        }else if(buttontitle2.equals(getString(R.string.cancel))){
                            dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_cancel_2_en));
                        }else if(buttontitle2.equals(getString(R.string.main_demo_stop))){
                            dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_stopdemo_2_en));
                        }else if(buttontitle2.equals(getString(R.string.start_cancel))){
                            dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_cancel_2_en));
                        }else{
                            dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_2));
                        }
                        return false;
                    }
                });

                dialogCancleBTN.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if(soundonoff) sound_buttonclickMP.start();

                        // Closing happens before the image is reset, and no action follows; the
                        // button only dismisses the list.
                        dialogCustom.cancel();
                        popup2=false;

                        if(buttontitle2.equals(getString(R.string.main_buyticket))){
                            dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_buy_1_en));
                        }else if(buttontitle2.equals(getString(R.string.request_cancel))){
                            dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_cancel_1_en));
                        }else if(buttontitle2.equals(getString(R.string.cancel))){
                            dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_cancel_1_en));
                        }else if(buttontitle2.equals(getString(R.string.main_demo_stop))){
                            dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_stopdemo_1_en));
                        }else if(buttontitle2.equals(getString(R.string.start_cancel))){
                            dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_cancel_1_en));
                        }else{
                            dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_1));
                        }

                    }
                });
            }
        }
    }

    //-----------방 검색-----------//
    public void findRoom(){
        // Searches zoneSortInfo by name substring or by exact room number. Input that parses as a
        // decimal integer also tests room numbers, so "15" matches room 15 and any name containing
        // 15; other input leaves rnum at 0, which turns the number test off. An empty input is
        // contained in every name, so it matches all rooms.
        String input=roomFind.getText().toString();
        int rnum=0;
        try{
            rnum = Integer.parseInt(input);
        }catch(Exception e){
        }
        boolean first=false;
        int arraysize=zoneSortInfo.size();
        // Two parallel marker arrays, one slot per room: -1 for no match, 1 for a match.
        int[] roomname=new int[arraysize];
        int[] roomnumber=new int[arraysize];
        for(int i=0;i<arraysize;i++){
            roomname[i]=-1;
            roomnumber[i]=-1;
        }

        for(int i=0;i<arraysize;i++){
            if(zoneSortInfo.get(i).getROOM_NAME().contains(input)){
                roomname[i]=1;
                first=true;
            }
            if(rnum>0&&rnum==zoneSortInfo.get(i).getROOM_NO()){
                roomnumber[i]=1;
                first=true;
            }
        }

        // On any match the list switches to mode 2: matching rooms of type below 10 or 11 come
        // first, then the remaining rooms of those types, each group keeping distance order. With
        // rooms A, B, C nearest first, searching "B" gives B, A, C. Matching rooms of other types
        // are left out.
        if(first) {
            adapter.zoneData.clear();
            ArrayList<Data_Room> sortzone=new ArrayList<Data_Room>();
            for(int i=0;i<arraysize;i++){
                if(roomname[i]==1||roomnumber[i]==1) {
                    if (zoneSortInfo.get(i).getROOM_TYPE() < 10 || zoneSortInfo.get(i).getROOM_TYPE() == 11) {
                        sortzone.add(zoneSortInfo.get(i));
                    }
                    // Lighting the mode 2 button and setting sort=2 inside the match loop means
                    // the second loop below always runs with mode 2.
                    sort1_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_5_e_off));
                    sort2_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_6_e_on));
                    sort3_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_8_e_off));
                    sort4_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_7_e_off));
                    sort=2;
                }
            }

            for(int i=0;i<arraysize;i++){
                if(roomname[i]==-1&&roomnumber[i]==-1) {
                    switch (sort) {
                        case 1:
                            if (zoneSortInfo.get(i).getROOM_TYPE() == 20) {
                                sortzone.add(zoneSortInfo.get(i));
                            }
                            listempty.setText("No List");
                            break;
                        case 2:
                            if (zoneSortInfo.get(i).getROOM_TYPE() < 10 || zoneSortInfo.get(i).getROOM_TYPE() == 11) {
                                sortzone.add(zoneSortInfo.get(i));
                            }
                            listempty.setText("No List");
                            break;
                        case 3:
                            if (zoneSortInfo.get(i).getROOM_TYPE() == 10) {
                                sortzone.add(zoneSortInfo.get(i));
                            }
                            listempty.setText("No List");
                            break;
                        case 4:
                            listempty.setText("In preparation");
                            break;
                        default:
                            break;
                    }
                }
            }

            if (sortzone.size() == 0) {
                listempty.setVisibility(View.VISIBLE);
            } else {
                listempty.setVisibility(View.INVISIBLE);
            }
            // The result is shown through a new adapter, so the next sort button or fix replaces
            // it with the plain filtered list again.
            adapter = new ListAdapter(SelectRegionENActivity.this, sortzone);
            lv.setAdapter(adapter);
        }else{
            // No match reopens the search dialog with a different prompt, still as type 8, so the
            // user can try again or cancel.
            viewCustomDialog(0, getString(R.string.main_findroom3), getString(R.string.find), getString(R.string.cancel), R.layout.dialog_findroom, R.drawable.style_button2,8);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle saveInstanceState) {
        super.onSaveInstanceState(saveInstanceState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState){
        super.onRestoreInstanceState(savedInstanceState);
    }
    //-----------화면 회전 처리: 레이아웃을 다시 잡고 열려 있던 팝업을 다시 띄운다-----------//
    public void onConfigurationChanged(Configuration newConfig) {
        // Rebuilds the screen in place for a new orientation; Android calls this only when the
        // activity handles that configuration change itself. Nothing happens unless mapstart is
        // true. The open dialog's typed text is saved, the dialog closed, the layout inflated
        // again with a new map fragment, views rebound by screenchange and data redrawn by
        // screenchange2, then the saved dialog is reopened.
        super.onConfigurationChanged(newConfig);
        screenable++;
        if (mapstart) {
            if (dialogCustom != null) {
                // Typed text is only captured for the search and password layouts; the other
                // dialogs have no input to keep.
                if (popup) {
                    if (playoutid == R.layout.dialog_findroom) {
                        findtext = roomFind.getText().toString().trim();
                    }
                    if (playoutid == R.layout.dialog_inputpw) {
                        password2 = roomPW.getText().toString().trim();
                    }
                }
                // Closing from code does not clear popup or popup2, and that is what tells the
                // code below to reopen the dialog.
                dialogCustom.cancel();
            }
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                mapstart = false;
                setContentView(R.layout.activity_select_region_en);
                mm = new Mainmap();
                mm.setev(this);
                // The new fragment replaces the one tied to the discarded layout;
                // commitAllowingStateLoss does not throw if the state was already saved.
                getFragmentManager().beginTransaction().replace(R.id.regionMapFragment, mm, "map").commitAllowingStateLoss();
                screenchange();
                screenchange2();
                screenable = 2;
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                mapstart = false;
                setContentView(R.layout.activity_select_region_en);
                mm = new Mainmap();
                mm.setev(this);
                getFragmentManager().beginTransaction().replace(R.id.regionMapFragment, mm, "map").commitAllowingStateLoss();
                screenchange();
                screenchange2();
            }

            // After the rebuild the map is moved back to positionZone, so the view does not jump
            // to a default spot.
            mm.goposition(positionZone);


                if(popup){
                    // popup is cleared first because viewCustomDialog sets it again once the
                    // rebuilt dialog shows.
                    popup=false;
                    viewCustomDialog(pwidthSide,pmessage,pbuttontitle,pbuttontitle2,playoutid,pbackgroundid,ptype);
                }

                if(popup2){
                    popup2=false;
                    viewCustomDialog2(pwidthSide,pmessage,pbuttontitle,pbuttontitle2,playoutid,pbackgroundid,ptype,proomnum);
                }
            }
    }

    /**
     * After setContentView every older view reference points into the discarded hierarchy, so this
     * finds each view again and attaches the same listeners as onCreate. The banner and notice
     * adapters are reused, so no data is requested again.
     */
    public void screenchange() {
        lv = (ListView) findViewById(R.id.serviceZoneListLV);
        imgright=(Button)findViewById(R.id.right);
        username=(TextView)findViewById(R.id.username);
        ticketnum=(Button)findViewById(R.id.ticketnum);
        demonum=(Button)findViewById(R.id.demonum);
        tuto=(Button)findViewById(R.id.tuto);
        setting=(Button)findViewById(R.id.setting);
        tickettext=(TextView)findViewById(R.id.tickettext);
        num1000=(ImageView)findViewById(R.id.t1000);
        num100=(ImageView)findViewById(R.id.t100);
        num10=(ImageView)findViewById(R.id.t10);
        num1=(ImageView)findViewById(R.id.t1);
        clo1000=(ImageView)findViewById(R.id.c1000);
        clo100=(ImageView)findViewById(R.id.c100);
        clo10=(ImageView)findViewById(R.id.c10);
        clo1=(ImageView)findViewById(R.id.c1);
        banner = (AutoScrollViewPager) findViewById(R.id.banner);
        // The banner keeps the same adapter and restarts its timer, because the new pager starts
        // with no scrolling of its own.
        banner.setAdapter(autoadapter);
        banner.setInterval(3000);
        banner.setCycle(true);
        banner.startAutoScroll();
        bannerlink=(Button)findViewById(R.id.link);
        bannerlink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (banner.getCurrentItem()) {
                    case 0:
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                .parse("http://eng.zonegame.example/")));
                        break;
                }
            }
        });

        noticelist=(ListView)findViewById(R.id.listnotice);
        noticelist.setAdapter(noticeadapter);
        drawerLayout=(DrawerLayout)findViewById(R.id.balbadakmain);
        noticeview=(View)findViewById(R.id.noticepan);
        noticepoint=(Button)findViewById(R.id.noticepoint);

        // Same notice button behaviour as in onCreate, bound to the new view instances.
        openNotice=(Button)findViewById(R.id.noticebutton);
        openNotice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                openNotice.setBackground(getResources().getDrawable(R.drawable.next_2));
                return false;
            }
        });

        openNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNotice.setBackground(getResources().getDrawable(R.drawable.next_1));
                drawerLayout.openDrawer(noticeview);
                frameani.stop();
                noticepoint.setVisibility(View.INVISIBLE);
            }
        });

        //////////////////////////////////안드로이드 설정버튼////////////////////////////////
        addsetting=(Button)findViewById(R.id.appsetting);
        addsetting.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        addsetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intentSetting = new Intent(SelectRegionENActivity.this, SettingActivity.class);
                intentSetting.putExtra("PAGE","20");
                startActivity(intentSetting);
            }
        });

        /////////////미션 따라하기////////////////
        makeroom=(Button)findViewById(R.id.makehelp);
        makeroom.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        makeroom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse("http://eng.zonegame.example/tutorials/overview.php")));
            }
        });

        /////////////미션 히스토리////////////////
        messagepoint=(Button)findViewById(R.id.messagepoint);
        missionhelp=(Button)findViewById(R.id.missionhelp);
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
                if (messagepointani != null) {
                    messagepointani.stop();
                }
                intentSetting = new Intent(SelectRegionENActivity.this, SettingActivity.class);
                intentSetting.putExtra("PAGE","200");
                startActivity(intentSetting);
            }
        });

        /////////////그룹만들기/////////////
        select_exitBTN=(Button)findViewById(R.id.select_exitBTN);
        select_exitBTN.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                select_exitBTN.setBackground(getResources().getDrawable(R.drawable.makeroom_2_en));
                return false;
            }
        });
        // Same make-room behaviour as in onCreate: stop the blink loop, pass DEMO, launch and
        // finish.
        select_exitBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                threadcontrol=false;
                tutoThread = null;
                if (soundonoff) sound_buttonclickMP.start();
                select_exitBTN.setBackground(getResources().getDrawable(R.drawable.makeroom_1_en));
                imgright.setVisibility(View.INVISIBLE);
                intentGroup = new Intent(SelectRegionENActivity.this, MakeroomENActivity.class);
                intentGroup.putExtra("ROOMTYPE", "0");
                intentGroup.putExtra("PTS_NUM", "0");
                intentGroup.putExtra("USER_TYPE",userType);
                intentGroup.putExtra("TICKET", ticket);
                if (tutorial==false) {
                    intentGroup.putExtra("DEMO", "0");
                }else{
                    intentGroup.putExtra("DEMO", "1");
                    tutorial = false;
                }
                intentGroup.putExtra("master",mastermode);
                startActivity(intentGroup);
                finish();
            }
        });

        /////////////이동버튼///////////
        moveBTN=(Button)findViewById(R.id.movebutton);
        moveBTN.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                moveBTN.setBackground(getResources().getDrawable(R.drawable.position_2));
                return false;
            }
        });
        // Same as the move button in onCreate: clear markers and fly back to positionZone.
        moveBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (soundonoff) sound_buttonclickMP.start();
                moveBTN.setBackground(getResources().getDrawable(R.drawable.position_1));
                markerFlag = 0;
                viewPosFlag = 0;
                map.clear();
                map.animateCamera(CameraUpdateFactory.newLatLng(positionZone));
            }
        });
        ////////////티켓구입창보기////////////////
        ticketnum.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // Same ticket messages per userType as in onCreate; type 9 again offers the shop.
        ticketnum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (soundonoff) sound_buttonclickMP.start();
                switch (userType) {
                    case "0":case "10":
                        if(ticket>0) {
                            pmessage = getString(R.string.main_ticket2);
                            viewCustomDialog(0, pmessage, getString(R.string.ok), getString(R.string.main_buyticket), R.layout.dialog_custom, R.drawable.style_button2, 9);
                        }else{
                            pmessage = getString(R.string.main_ticket3);
                            viewCustomDialog(0, pmessage, getString(R.string.ok), getString(R.string.main_buyticket), R.layout.dialog_custom, R.drawable.style_button2, 9);
                        }
                        break;
                    case "1":
                        pmessage = getString(R.string.main_room_explain1);
                        viewCustomDialog(0, pmessage, getString(R.string.ok), getString(R.string.main_buyticket), R.layout.dialog_custom, R.drawable.style_button2, 9);
                        break;
                    case "2":
                        pmessage = getString(R.string.main_room_explain2);
                        viewCustomDialog(0, pmessage, getString(R.string.ok), getString(R.string.main_buyticket), R.layout.dialog_custom, R.drawable.style_button2, 9);
                        break;
                    case "3":
                        pmessage = getString(R.string.main_room_explain3);
                        viewCustomDialog(0, pmessage, getString(R.string.ok), getString(R.string.main_buyticket), R.layout.dialog_custom, R.drawable.style_button2, 9);
                        break;
                    case "4":
                        pmessage = getString(R.string.main_room_explain4);
                        viewCustomDialog(0, pmessage, getString(R.string.ok), getString(R.string.main_buyticket), R.layout.dialog_custom, R.drawable.style_button2, 9);
                        break;
                }
            }
        });

        ////////////데모구입창보기////////////////

        demonum.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                demonum.setBackground(getResources().getDrawable(R.drawable.experience_2_en));
                return false;
            }
        });
        // Same demo check as in onCreate; the dialog again depends on userType and the checkoneday
        // reply.
        demonum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (soundonoff) sound_buttonclickMP.start();
                demonum.setBackground(getResources().getDrawable(R.drawable.experience_1_en));
                String checkday = "?select=checkoneday&phone=" + phone;
                String dayresult = sc.sendRoomData("BA_USERINFO.php", checkday);
                if (dayresult != null) {
                    if (dayresult.equals("1")) {
                        if (userType.equals("10")) {
                            pmessage = getString(R.string.main_demo_explain5);
                            viewCustomDialog(0, pmessage, getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 9);
                        } else {
                            pmessage = getString(R.string.main_demo_explain6);
                            viewCustomDialog(0, pmessage, getString(R.string.request_ok), getString(R.string.request_cancel), R.layout.dialog_custom, R.drawable.style_button2, 13);
                        }
                    } else {
                        if (userType.equals("10")) {
                            pmessage = getString(R.string.main_demo_explain5);
                            viewCustomDialog(0, pmessage, getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 9);
                        } else {
                            pmessage = getString(R.string.main_demo_explain7);
                            viewCustomDialog(0, pmessage, getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 9);
                        }
                    }
                } else {
                    pmessage = getString(R.string.main_demo_explain8);
                    viewCustomDialog(0, pmessage, getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 9);
                }
            }
        });

        ///////////////튜토리얼/////////////////////
        tuto.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                    tuto.setBackground(getResources().getDrawable(R.drawable.tutorial_2_en));
                return false;
            }
        });
        // Same entry into the tutorial chain as in onCreate, type 5 then type 6.
        tuto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (soundonoff) sound_buttonclickMP.start();
                tuto.setBackground(getResources().getDrawable(R.drawable.tutorial_1_en));
                pmessage= getString(R.string.main_use_demo);
                viewCustomDialog(0, pmessage, getString(R.string.ok), getString(R.string.cancel), R.layout.dialog_custom, R.drawable.style_button2,5);
            }
        });
        ///////////////설정창 메뉴/////////////////////
        setting.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intentInven = new Intent(SelectRegionENActivity.this, InvenActivity.class);
                startActivity(intentInven);
                finish();
            }
        });

        //////////////////////////////////////그룹소팅////////////////////////////////
        sort1_BTN=(Button)findViewById(R.id.sort1);
        sort2_BTN=(Button)findViewById(R.id.sort2);
        sort3_BTN=(Button)findViewById(R.id.sort3);
        sort4_BTN=(Button)findViewById(R.id.sort4);
        listempty=(TextView)findViewById(R.id.listempty);
        listempty.setVisibility(View.INVISIBLE);
        // These sort listeners also set listempty's text, "No List" for modes 1 to 3 and "In
        // preparation" for mode 4, which the onCreate versions leave as it was.
        sort1_BTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (soundonoff) sound_buttonclickMP.start();
                sort1_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_5_e_on));
                sort2_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_6_e_off));
                sort3_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_8_e_off));
                sort4_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_7_e_off));
                sort = 1;
                adapter.zoneData.clear();
                ArrayList<Data_Room> sortzone=new ArrayList<Data_Room>();
                int smarsize=smartzone.size();
                for(int i=0;i<smarsize;i++){
                    if(smartzone.get(i).getROOM_TYPE()==20){
                        sortzone.add(smartzone.get(i));
                    }
                }
                if (sortzone.size() == 0) {
                    listempty.setText("No List");
                    listempty.setVisibility(View.VISIBLE);
                } else {
                    listempty.setVisibility(View.INVISIBLE);
                }
                adapter = new ListAdapter(SelectRegionENActivity.this, sortzone);
                lv.setAdapter(adapter);
            }
        });
        sort2_BTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (soundonoff) sound_buttonclickMP.start();
                sort1_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_5_e_off));
                sort2_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_6_e_on));
                sort3_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_8_e_off));
                sort4_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_7_e_off));
                sort = 2;
                adapter.zoneData.clear();
                ArrayList<Data_Room> sortzone=new ArrayList<Data_Room>();
                int zonesize=zoneSortInfo.size();
                for(int i=0;i<zonesize;i++){
                    if(zoneSortInfo.get(i).getROOM_TYPE()<10||zoneSortInfo.get(i).getROOM_TYPE()==11){
                        sortzone.add(zoneSortInfo.get(i));
                    }
                }
                if (sortzone.size() == 0) {
                    listempty.setText("No List");
                    listempty.setVisibility(View.VISIBLE);
                } else {
                    listempty.setVisibility(View.INVISIBLE);
                }
                adapter = new ListAdapter(SelectRegionENActivity.this, sortzone);
                lv.setAdapter(adapter);
            }
        });
        sort3_BTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (soundonoff) sound_buttonclickMP.start();
                sort1_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_5_e_off));
                sort2_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_6_e_off));
                sort3_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_8_e_on));
                sort4_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_7_e_off));
                sort = 3;
                adapter.zoneData.clear();
                ArrayList<Data_Room> sortzone=new ArrayList<Data_Room>();
                int snssize=snszone.size();
                for(int i=0;i<snssize;i++){
                    if(snszone.get(i).getROOM_TYPE()==10){
                        sortzone.add(snszone.get(i));
                    }
                }
                if (sortzone.size() == 0) {
                    listempty.setText("No List");
                    listempty.setVisibility(View.VISIBLE);
                } else {
                    listempty.setVisibility(View.INVISIBLE);
                }
                adapter = new ListAdapter(SelectRegionENActivity.this, sortzone);
                lv.setAdapter(adapter);
            }
        });
        sort4_BTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (soundonoff) sound_buttonclickMP.start();
                sort1_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_5_e_off));
                sort2_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_6_e_off));
                sort3_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_8_e_off));
                sort4_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_7_e_on));
                sort = 4;
                adapter.zoneData.clear();
                ArrayList<Data_Room> sortzone=new ArrayList<Data_Room>();

                if (sortzone.size() == 0) {
                    listempty.setText("In preparation");
                    listempty.setVisibility(View.VISIBLE);
                } else {
                    listempty.setVisibility(View.INVISIBLE);
                }
                adapter = new ListAdapter(SelectRegionENActivity.this, sortzone);
                lv.setAdapter(adapter);
            }
        });
    }

    /**
     * Redraws the data part of the rebuilt layout without requesting the room or user lists again:
     * re-sorts zoneInfo from positionZone, rebuilds the list for the current sort and lights its
     * button, restores the user fields from the cached userinfos, draws the counters, asks for the
     * message lamp, and restarts music, animations and the notice marquee.
     */
    public void screenchange2(){
        zoneSortInfo=sortZoneInfo(zoneInfo,positionZone);
        int arraysize = zoneSortInfo.size();
        ArrayList<Data_Room> sortzone=new ArrayList<Data_Room>();
        switch (sort){
            case 1:
                for(int i=0;i<smartzone.size();i++){
                    if(smartzone.get(i).getROOM_TYPE()==20){
                        sortzone.add(smartzone.get(i));
                    }
                }
                // Mode 1 also lights only its own button, since the new layout starts with every
                // button in its default image.
                listempty.setText("No List");
                sort1_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_5_e_on));
                sort2_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_6_e_off));
                sort3_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_8_e_off));
                sort4_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_7_e_off));
                break;
            case 2:
                for(int i=0;i<arraysize;i++){
                    if(zoneSortInfo.get(i).getROOM_TYPE()<10||zoneSortInfo.get(i).getROOM_TYPE()==11){
                        sortzone.add(zoneSortInfo.get(i));
                    }
                }
                listempty.setText("No List");
                sort1_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_5_e_off));
                sort2_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_6_e_on));
                sort3_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_8_e_off));
                sort4_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_7_e_off));
                break;
            case 3:
                for(int i=0;i<snszone.size();i++){
                    if(snszone.get(i).getROOM_TYPE()==10){
                        sortzone.add(snszone.get(i));
                    }
                }
                listempty.setText("No List");
                sort1_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_5_e_off));
                sort2_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_6_e_off));
                sort3_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_8_e_on));
                sort4_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_7_e_off));
                break;
            case 4:
                listempty.setText("In preparation");
                sort1_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_5_e_off));
                sort2_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_6_e_off));
                sort3_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_8_e_off));
                sort4_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_7_e_on));
                break;
            default:
                break;
        }
        if (sortzone.size() == 0) {
            listempty.setVisibility(View.VISIBLE);
        } else {
            listempty.setVisibility(View.INVISIBLE);
        }
        // The new list view has no adapter yet, so a new adapter over the filtered list is always
        // installed here.
        adapter = new ListAdapter(SelectRegionENActivity.this, sortzone);
        lv.setAdapter(adapter);

        if (userinfos != null) {
            if (userinfos.size() > 0) {
                // parseInt needs the ticket, demo and balance fields to be decimal strings; a null
                // or empty record falls back to zero counts and type "0".
                ticket = Integer.parseInt(userinfos.get(0).getUSER_TICKET());
                demo = Integer.parseInt(userinfos.get(0).getUSER_DEMO());
                userType = userinfos.get(0).getUSER_TYPE();
                username.setText(userid+" "+ getString(R.string.start_nim));
                mastermode=userinfos.get(0).getUSER_KEY();
                clover = Integer.parseInt(userinfos.get(0).getUSER_BAL());
            } else {
                ticket = 0;
                demo = 0;
                userType = "0";
                username.setText(userid+" "+ getString(R.string.start_nim));
                mastermode="0";
                clover=0;
            }
        } else {
            ticket = 0;
            demo = 0;
            userType = "0";
            username.setText(userid+" "+ getString(R.string.start_nim));
            mastermode="0";
            clover=0;
        }

        // "0" and "10" show the numeric count; "1" to "4" hide the digits and show a label
        // instead. Any other code changes neither.
        switch (userType) {
            case "0":case "10":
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
        }

        showclover();

        //메세지 램프 체크
        data="?select=newmessages&phone="+phone;
        String newmessage=sc.getCouponData("BA_USERINFO.php", data);
        if("1".equals(newmessage)){
            messagepoint.setVisibility(View.VISIBLE);
            messagepointani = (AnimationDrawable) messagepoint.getBackground();
            messagepointani.start();
        }else{
            messagepoint.setVisibility(View.INVISIBLE);
        }

        if (soundonoff) bgm.start();

        // The cast assumes the settings button's background is an AnimationDrawable in the layout.
        frameani2 = (AnimationDrawable) setting.getBackground();
        frameani2.start();

        // The lamp animation is only taken and started while the lamp is visible, and onStop stops
        // it under the same test.
        if(noticepoint.getVisibility()==View.VISIBLE) {
            frameani = (AnimationDrawable) noticepoint.getBackground();
            frameani.start();
        }

        scrollnotice = (TextView) findViewById(R.id.scrollnotice);
        scrollnotice.setSelected(true);
        scrollnotice.setText(noticetext.isEmpty() ? "" : noticetext.get(0));
        scrollnotice.setMarqueeRepeatLimit(-1);
        // Making the marquee focusable lets it keep scrolling in the new layout, in addition to
        // being selected.
        scrollnotice.setFocusable(true);
        scrollnotice.setFocusableInTouchMode(true);

    }
    //===============================================//
    /*
    protected void onStart() : 액티비티가 화면에 보여지기 바로 직전에 호출되는 콜백 메소드
    */
    @Override
    protected void onStart() {
        super.onStart();
        roomlord = true;
    }

    @Override
    public void onRestart() {
        super.onRestart();

        // Marks a return from the stopped state; onResume sets it back to false.
        restart = true;
    }

    /*
    onPause() : 홈버튼과 같은 액션을 취하면 호출
    */
    @Override
    public void onPause() {
        super.onPause();

        // Closes any open dialog and empties the room lists and the adapter's list, so nothing
        // outdated stays while the user is away; onResume requests fresh data. After a sort
        // zoneSortInfo is the same object as zoneInfo, so both clears empty one list. Music pauses
        // here and restarts in onResume.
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
        bgm.pause();
    }
/*
        onResume() : 다시 화면으로 갈시 호출
        */

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences Sure = getSharedPreferences("registUser",Context.MODE_PRIVATE);
        String yn= Sure.getString("sound", "");
        // Only the exact value "off" mutes; a missing preference reads as "" and leaves sound on.
        if(!yn.equals("off")) {
            soundonoff=true;
        }else{
            soundonoff=false;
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
        // The list is replaced by a fresh request, so rooms created or closed while away show up
        // now.
        zoneInfo = sc.getRoomList("BA_ROOMLIST.php", data);

        demotuto=false;
        int zonesize=zoneInfo.size();
        // demotuto becomes true when any fetched room is a demo room (type 11).
        for(int i=0;i<zonesize;i++){
            if(zoneInfo.get(i).getROOM_TYPE()==11){
                demotuto=true;
            }
        }

        restart = false;

        // Sorting uses positionZone as it stands, which is still the fallback if no fix has
        // arrived yet; the next fix re-sorts.
        zoneSortInfo=sortZoneInfo(zoneInfo,positionZone);
        int arraysize = zoneSortInfo.size();
        ArrayList<Data_Room> sortzone=new ArrayList<Data_Room>();
        switch (sort){
            case 1:
                for(int i=0;i<smartzone.size();i++){
                    if(smartzone.get(i).getROOM_TYPE()==20){
                        sortzone.add(smartzone.get(i));
                    }
                }
                break;
            case 2:
                for(int i=0;i<arraysize;i++){
                    if(zoneSortInfo.get(i).getROOM_TYPE()<10||zoneSortInfo.get(i).getROOM_TYPE()==11){
                        sortzone.add(zoneSortInfo.get(i));
                    }

                }
                break;
            case 3:
                for(int i=0;i<snszone.size();i++){
                    if(snszone.get(i).getROOM_TYPE()==10){
                        sortzone.add(snszone.get(i));
                    }
                }
                break;
            case 4:
                break;
            default:
                break;
        }

        if (sortzone.size() == 0) {
            listempty.setVisibility(View.VISIBLE);
        } else {
            listempty.setVisibility(View.INVISIBLE);
        }

        // A new adapter is installed on every resume, so the list is rebuilt even when the filter
        // did not change.
        adapter = new ListAdapter(SelectRegionENActivity.this, sortzone);
        lv.setAdapter(adapter);


        int newuser=0;
        data = "?select=user_info2&phone=" + phone;
        // The record is cached in userinfos, which screenchange2 reads after a rotation instead of
        // asking again.
        userinfos = sc.getUserinfo("BA_USERINFO.php", data);
        if (userinfos != null) {
            if (userinfos.size() > 0) {
                ticket = Integer.parseInt(userinfos.get(0).getUSER_TICKET());
                demo = Integer.parseInt(userinfos.get(0).getUSER_DEMO());
                userType = userinfos.get(0).getUSER_TYPE();
                username.setText(userid+" "+ getString(R.string.start_nim));
                mastermode=userinfos.get(0).getUSER_KEY();
                clover = Integer.parseInt(userinfos.get(0).getUSER_BAL());
                // newuser is only set when a record exists and its demo count is 0; with no record
                // the notice is not shown.
                if(demo==0) newuser=1;
            } else {
                ticket = 0;
                demo = 0;
                userType = "0";
                username.setText(userid+" "+ getString(R.string.start_nim));
                mastermode="0";
                clover=0;
            }
        } else {
            ticket = 0;
            demo = 0;
            userType = "0";
            username.setText(userid+" "+ getString(R.string.start_nim));
            mastermode="0";
            clover=0;
        }

        switch (userType) {
            case "0":case "10":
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
        }
        showclover();

        //메세지 램프 체크
        data="?select=newmessages&phone="+phone;
        String newmessage=sc.getCouponData("BA_USERINFO.php", data);
        if("1".equals(newmessage)){
            messagepoint.setVisibility(View.VISIBLE);
            messagepointani = (AnimationDrawable) messagepoint.getBackground();
            messagepointani.start();
        }else{
            messagepoint.setVisibility(View.INVISIBLE);
        }

        if (soundonoff) bgm.start();

        frameani2 = (AnimationDrawable) setting.getBackground();
        frameani2.start();

        if(noticepoint.getVisibility()==View.VISIBLE) {
            frameani = (AnimationDrawable) noticepoint.getBackground();
            frameani.start();
        }

        //신규회원처리
        if(newuser==1){
            // The new-user notice uses type 16, so its OK sends the acknowledgement; it has no
            // second button.
            viewCustomDialog(0,getString(R.string.main_newid), getString(R.string.ok),"", R.layout.dialog_custom2, R.drawable.style_button2,16);
        }
    }

    /**
     * Splits ticket into four decimal digits for the digit images and hides leading zeros. 1234
     * gives 1, 2, 3, 4, all shown; 45 gives 0, 0, 4, 5 with only tens and ones shown; 0 shows a
     * single 0. From 10000 up only the last four digits are drawn: 12345 shows 2345, because a
     * thousands value above 9 is cut to its last digit.
     */
    public void showticket(){
        int a1000=ticket/1000;
        int b100=ticket%1000;
        int c10=b100%100;
        int a100=b100/100;
        int b10=c10/10;
        int a10=c10%10;
        if(a1000>9){
            int q100=a1000%10;
            num1000.setImageResource(numresure(q100));
        }else{
            num1000.setImageResource(numresure(a1000));
        }
        num100.setImageResource(numresure(a100));
        num10.setImageResource(numresure(b10));
        num1.setImageResource(numresure(a10));

        // Inner zeros stay visible: 1005 shows all four images as 1, 0, 0, 5, since only leading
        // zeros are hidden.
        if(a1000>0){
            num1000.setVisibility(View.VISIBLE);
            num100.setVisibility(View.VISIBLE);
            num10.setVisibility(View.VISIBLE);
            num1.setVisibility(View.VISIBLE);
        }else if(a100>0){
            num1000.setVisibility(View.INVISIBLE);
            num100.setVisibility(View.VISIBLE);
            num10.setVisibility(View.VISIBLE);
            num1.setVisibility(View.VISIBLE);
        }else if(b10>0){
            num1000.setVisibility(View.INVISIBLE);
            num100.setVisibility(View.INVISIBLE);
            num10.setVisibility(View.VISIBLE);
            num1.setVisibility(View.VISIBLE);
        }else{
            num1000.setVisibility(View.INVISIBLE);
            num100.setVisibility(View.INVISIBLE);
            num10.setVisibility(View.INVISIBLE);
            num1.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same split as showticket, applied to clover and drawn with the clo images; a negative value
     * draws as 0 because numresure maps negative digits to the zero image.
     */
    public void showclover(){
        int a1000=clover/1000;
        int b100=clover%1000;
        int c10=b100%100;
        int a100=b100/100;
        int b10=c10/10;
        int a10=c10%10;
        if(a1000>9){
            int q100=a1000%10;
            clo1000.setImageResource(numresure(q100));
        }else{
            clo1000.setImageResource(numresure(a1000));
        }
        clo100.setImageResource(numresure(a100));
        clo10.setImageResource(numresure(b10));
        clo1.setImageResource(numresure(a10));
        if(a1000>0){
            clo1000.setVisibility(View.VISIBLE);
            clo100.setVisibility(View.VISIBLE);
            clo10.setVisibility(View.VISIBLE);
            clo1.setVisibility(View.VISIBLE);
        }else if(a100>0){
            clo1000.setVisibility(View.INVISIBLE);
            clo100.setVisibility(View.VISIBLE);
            clo10.setVisibility(View.VISIBLE);
            clo1.setVisibility(View.VISIBLE);
        }else if(b10>0){
            clo1000.setVisibility(View.INVISIBLE);
            clo100.setVisibility(View.INVISIBLE);
            clo10.setVisibility(View.VISIBLE);
            clo1.setVisibility(View.VISIBLE);
        }else{
            clo1000.setVisibility(View.INVISIBLE);
            clo100.setVisibility(View.INVISIBLE);
            clo10.setVisibility(View.INVISIBLE);
            clo1.setVisibility(View.VISIBLE);
        }
    }
    /*
       onStop() : 액티비티가 더이상 사용자에게 보여지지 않을 때 호출되는 콜백 메소드.
       */
    @Override
    public void onStop() {
        super.onStop();
        // Stops the notice lamp animation under the same visibility test used when it was started.
        if(noticepoint.getVisibility()==View.VISIBLE) {
            frameani.stop();
        }
    }
    /*
    onDestroy() : 액티비티가 완전히 사라지기 전에 호출되는 콜백 메소드
    */
    @Override
    protected void onDestroy(){
        // Disconnects the location client, stops the tutorial loop and releases both players; the
        // players cannot be used after release.
        mGoogleApiClient.disconnect();
        super.onDestroy();
        threadcontrol = false;
        bgm.stop();
        bgm.release();
        sound_buttonclickMP.release();
    }

    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    public void onProviderEnabled(String provider) {
    }

    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onMapReady(GoogleMap mGoogleMap) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onConnectionSuspended(int cause) {

    }

    /**
     * Maps a single digit 0 to 9 to its number image; any other value, such as a negative
     * remainder, falls back to the zero image.
     */
    public int numresure(int a1){
        int result=R.drawable.topnumber0;
        switch (a1){
            case 0: result=R.drawable.topnumber0;
                break;
            case 1: result=R.drawable.topnumber1;
                break;
            case 2: result=R.drawable.topnumber2;
                break;
            case 3: result=R.drawable.topnumber3;
                break;
            case 4: result=R.drawable.topnumber4;
                break;
            case 5: result=R.drawable.topnumber5;
                break;
            case 6: result=R.drawable.topnumber6;
                break;
            case 7: result=R.drawable.topnumber7;
                break;
            case 8: result=R.drawable.topnumber8;
                break;
            case 9: result=R.drawable.topnumber9;
                break;
        }
        return result;
    }
    //////////////////////방 목록을 구성하는 ListView 어댑터//////////////////////////////////
    public class ListAdapter extends BaseAdapter{
        /**
         * List built by the caller for one sort mode. The outer class clears it directly before
         * installing a replacement adapter.
         */
        private ArrayList<Data_Room> zoneData;
        private LayoutInflater inflater;
        private Activity m_activity;

        //생성자

        public ListAdapter(Activity activity, ArrayList<Data_Room> zoneData){
            this.m_activity = activity;
            this.zoneData = zoneData;
            // The inflater comes from the given activity, which the adapter keeps only for this.
            inflater = (LayoutInflater)this.m_activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
            // Row ids are just positions, so they change whenever the list is rebuilt.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View v = null;
            final int temptype=zoneData.get(position).getROOM_TYPE();
            if(temptype<10){
                v = inflater.inflate(R.layout.zone_list2, null);
            }else if(temptype==10){
                v = inflater.inflate(R.layout.zone_list5, null);
            }else if(temptype==20){
                v = inflater.inflate(R.layout.zone_list4, null);
            }else{
                v = inflater.inflate(R.layout.zone_list, null);
            }

            TextView serviceRegionTitleTV = (TextView) v.findViewById(R.id.serviceRegionTitleTV);
            LinearLayout serviceRegionLL = (LinearLayout) v.findViewById(R.id.serviceRegionLL);
            serviceRegionTitleTV.setText(zoneData.get(position).getROOM_NAME());

            if(temptype==10){
                Button snsicon=(Button)v.findViewById(R.id.snsicon);
                // PTS_NUM must be a decimal string; 0 and 1 choose an icon, and other values leave
                // the layout's default background.
                int snstype=Integer.parseInt(zoneData.get(position).getPTS_NUM());
                switch(snstype){
                    case 0: snsicon.setBackground(getResources().getDrawable(R.drawable.facebook));
                        break;
                    case 1: snsicon.setBackground(getResources().getDrawable(R.drawable.ticketicon));
                        break;
                }
            }else{
                TextView number = (TextView) v.findViewById(R.id.number);
                TextView serviceRegionTV = (TextView)v.findViewById(R.id.serviceRegionTV);
                TextView room_state = (TextView) v.findViewById(R.id.room_state);
                TextView make_time = (TextView) v.findViewById(R.id.make_time);
                TextView end_time = null;
                TextView giftpeople = null;
                Button typeicon=(Button)v.findViewById(R.id.typeicon);
                Button treaicon=(Button)v.findViewById(R.id.treaicon);
                Button pwicon=(Button)v.findViewById(R.id.pwicon);

                // Ordinary rooms show their number, for example "No.15"; type 20 rows replace it
                // with the theme label.
                String sub1 = "No."+zoneData.get(position).getROOM_NO();
                String sub2;
                if(zoneData.get(position).getROOM_TYPE()==10){
                    sub1=getString(R.string.main_theme);
                    sub2=getString(R.string.main_service_zone);
                }else if(zoneData.get(position).getROOM_TYPE()==20){
                    sub1=getString(R.string.main_themeroom);
                    sub2=getString(R.string.main_treasureroom);
                    ImageView roomimg=(ImageView)v.findViewById(R.id.roomimg);
                    // The image is read from the Pictures/balbadak folder that zoneimgDown fills.
                    // A name resolving outside that folder, or a file not yet downloaded, decodes
                    // to null and leaves the layout's default image.
                    if(!zoneData.get(position).getROOM_IMG().equals("")) {

                        String folder = Environment.getExternalStorageDirectory().toString() + saveImgFolder;
                        String files = zoneData.get(position).getROOM_IMG();

                        File directory = new File(Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_PICTURES), "balbadak");
                        String filesFullName = directory.getPath() + File.separator + files;
                        File roomfile = new File(filesFullName);
                        Bitmap bitmap = isInsideFolder(directory, roomfile) ? BitmapFactory.decodeFile(filesFullName) : null;
                        if(bitmap!=null) {
                            roomimg.setImageBitmap(bitmap);
                        }
                    }
                }else{
                    // Other rooms show occupancy from the joinnum query, for example a reply of 3
                    // for an 8-person room reads 3/8 after the persons label; a null reply shows
                    // 000. A non-numeric reply makes parseInt throw.
                    data="?select=joinnum&bag_num="+zoneData.get(position).getROOM_NO();
                    String result=sc.getCouponData("BA_PLAYDATA.php", data);
                    if(result!=null){
                        int peoplenum=Integer.parseInt(result);
                        sub2=getString(R.string.main_persons)+":"+peoplenum+"/"+zoneData.get(position).getROOM_PEOPLE();
                    }else{
                        sub2=getString(R.string.main_persons)+": 000/"+zoneData.get(position).getROOM_PEOPLE();
                    }
                }
                String settingData = sub1;
                // Demo rooms (type 11) only get the demo label, and number keeps its layout text.
                if(temptype!=20){
                    if(temptype!=11){
                        number.setText(settingData);
                        serviceRegionTV.setText(sub2);
                    }else{
                        serviceRegionTV.setText(getString(R.string.main_demoroom));
                    }
                }else{
                    number.setText(settingData);
                    end_time=(TextView)v.findViewById(R.id.end_time);
                    giftpeople=(TextView)v.findViewById(R.id.giftpeople);
                    giftpeople.setText("Receive");
                }
                // ROOM_MAKETIME must have at least ten characters; only the first ten, the date
                // part, are shown.
                String topic_Date = zoneData.get(position).getROOM_MAKETIME().substring(0,10);
                make_time.setText(getString(R.string.main_makedate)+topic_Date);

                // 시작 시각 + 플레이 시간이 현재보다 뒤면 진행중, 아니면 결과
                if (zoneData.get(position).getROOM_STATE() == 0) {
                    room_state.setText(getString(R.string.main_ready));
                }else {
                    String startt = zoneData.get(position).getROOM_STARTTIME();
                    int playt = zoneData.get(position).getROOM_PLAYTIME();
                    Calendar checkexpect = Calendar.getInstance();
                    // The start time is parsed at fixed offsets, year 0-4, month 5-7, day 8-10,
                    // hour 11-13, minute 14-16, second 17-19, end exclusive, so it must be at
                    // least 19 characters. Calendar months start at 0, hence the -1. State 0 shows
                    // the ready label without any parsing.
                    checkexpect.set(Integer.parseInt(startt.substring(0, 4)), Integer.parseInt(startt.substring(5, 7)) - 1, Integer.parseInt(startt.substring(8, 10)), Integer.parseInt(startt.substring(11, 13)), Integer.parseInt(startt.substring(14, 16)), Integer.parseInt(startt.substring(17, 19)));
                    // The long cast comes before the multiplication, so the minutes become
                    // milliseconds in long arithmetic; 30 minutes gives 1,800,000 ms.
                    long playmills = (long) playt * 60 * 1000;
                    long playedmill2 = System.currentTimeMillis();
                    long game2 = playmills + checkexpect.getTimeInMillis();
                    if (playedmill2 - game2 < 0) {
                        room_state.setText(getString(R.string.main_play));
                    } else {
                        room_state.setText(getString(R.string.main_result));
                    }
                }
                // Type 20 rows replace the state text with the gift count, show the end date's
                // first ten characters and the TREASURE_PEOPLE text, and get a treasure button
                // that opens viewCustomDialog2 with the treasure layout for this row's room
                // number.
                if(temptype==20){
                    end_time.setText("End:"+zoneData.get(position).getROOM_ENDTIME().substring(0,10));
                    room_state.setText("Gift : "+ zoneData.get(position).getTREASURE_NUM());
                    TextView namelist=(TextView)v.findViewById(R.id.name_list);
                    namelist.setText(zoneData.get(position).getTREASURE_PEOPLE());

                    final Button checktreasure=(Button)v.findViewById(R.id.treasurecheck);
                    giftpeople.setText("Receive");
                    checktreasure.setText("treasure");

                    checktreasure.setOnTouchListener(new View.OnTouchListener() {
                        public boolean onTouch(View v, MotionEvent event) {
                            checktreasure.setBackground(getResources().getDrawable(R.drawable.team_yellow2));
                            return false;
                        }
                    });

                    checktreasure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            checktreasure.setBackground(getResources().getDrawable(R.drawable.team_yellow1));
                            viewCustomDialog2(0,getString(R.string.start_result_text), getString(R.string.ok),"", R.layout.dialog_custom10, R.drawable.style_button3,1,zoneData.get(position).getROOM_NO());
                        }
                    });
                }

                // Icon by room type; types 10 and 20 share one image, and the demo type 11 reuses
                // type 1's image.
                int tpnum=zoneData.get(position).getROOM_TYPE();
                switch(tpnum){
                    case 1:
                        typeicon.setBackground(getResources().getDrawable(R.drawable.m15_9_3));
                        break;
                    case 2:
                        typeicon.setBackground(getResources().getDrawable(R.drawable.i0023));
                        break;
                    case 3:
                        typeicon.setBackground(getResources().getDrawable(R.drawable.i0030));
                        break;
                    case 20:
                    case 10:
                        typeicon.setBackground(getResources().getDrawable(R.drawable.i0031));
                        break;
                    case 11:
                        //데모방
                        typeicon.setBackground(getResources().getDrawable(R.drawable.m15_9_3));
                        break;
                }

                // A non-empty ROOM_TREASURE1 or ROOM_PW picks the first of its two icons; an empty
                // string picks the second.
                if(!zoneData.get(position).getROOM_TREASURE1().equals("")) {
                    treaicon.setBackground(getResources().getDrawable(R.drawable.i0027));
                }else{
                    treaicon.setBackground(getResources().getDrawable(R.drawable.i0032));
                }

                if(!zoneData.get(position).getROOM_PW().equals("")) {
                    pwicon.setBackground(getResources().getDrawable(R.drawable.i0033));
                }else{
                    pwicon.setBackground(getResources().getDrawable(R.drawable.i0034));
                }
            }
            // While the tutorial runs, a tap only shows the tutorial prompt (type 7). Otherwise
            // tempType records the tapped type. Type 10 rows open the shop when PTS_NUM is 1 and
            // an info dialog when 0. Other rows fill intentGroup for ChangeActivity; a protected
            // non-demo room then asks for its password, and the rest go straight to couponLoad.
            serviceRegionLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (soundonoff) sound_buttonclickMP.start();
                    if (tutorial == false) {
                        tempType = zoneData.get(position).getROOM_TYPE();
                        if (intentGroup != null) {
                            intentGroup = null;
                        }
                        if (tempType == 10) {
                            int snstype = Integer.parseInt(zoneData.get(position).getPTS_NUM());
                            switch (snstype) {
                                case 0:
                                    viewCustomDialog(0, "In preparation", getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 9);
                                    break;
                                case 1:
                                    intentShop = new Intent(SelectRegionENActivity.this, ShopActivity.class);
                                    startActivity(intentShop);
                                    break;
                            }
                        } else {
                            // 진행 중이던 방 번호
                            int startedRoom = getSharedPreferences("processInfo", Context.MODE_PRIVATE).getInt("isStart", 0);
                            if (temptype == 20) {
                                intentGroup = new Intent(SelectRegionENActivity.this, ChangeActivity.class);
                                intentGroup.putExtra("changemode", ChangeActivity.SelectEntoEvengoEn);
                                // Type 20 entries also pass the map camera's current centre point,
                                // which may differ from positionZone if the user moved the map.
                                LatLng target = map.getCameraPosition().target;
                                intentGroup.putExtra("latitude", target.latitude);
                                intentGroup.putExtra("longitude", target.longitude);
                            } else {
                                intentGroup = new Intent(SelectRegionENActivity.this, ChangeActivity.class);
                                intentGroup.putExtra("changemode", ChangeActivity.SelectEntoStartEn);
                            }
                            intentGroup.putExtra("zoneName", zoneData.get(position).getROOM_NAME());
                            intentGroup.putExtra("zoneCode", zoneData.get(position).getROOM_NO());
                            // A match with the saved room number means the saved progress belongs
                            // to this room, so isStarted is 1 and processInfo is kept; any other
                            // room sets savereset so the entry path clears it.
                            if (startedRoom == zoneData.get(position).getROOM_NO()) {
                                savereset = false;
                                intentGroup.putExtra("isStarted", 1);
                            } else {
                                savereset = true;
                                intentGroup.putExtra("isStarted", 0);
                            }
                            intentGroup.putExtra("isState", zoneData.get(position).getROOM_STATE());
                            intentGroup.putExtra("roomType", zoneData.get(position).getROOM_TYPE());
                            intentGroup.putExtra("teamNum", zoneData.get(position).getROOM_TEAM());
                            intentGroup.putExtra("roomMaker", zoneData.get(position).getROOM_MAKER());
                            intentGroup.putExtra("PTS_NUM", zoneData.get(position).getPTS_NUM());
                            intentGroup.putExtra("USER_TYPE", userType);
                            intentGroup.putExtra("greetings", zoneData.get(position).getROOM_TREASURE6());
                            roomnum = zoneData.get(position).getROOM_NO();
                            // ROOM_PEOPLE must be a decimal string. roomnum and peoplenum are kept
                            // for the joinroom query in couponLoad.
                            peoplenum = Integer.parseInt(zoneData.get(position).getROOM_PEOPLE());
                            // Demo rooms are never asked for a password even when one is set.
                            if (!zoneData.get(position).getROOM_PW().equals("") && zoneData.get(position).getROOM_TYPE() != 11) {
                                roomName = zoneData.get(position).getROOM_NAME();
                                password = zoneData.get(position).getROOM_PW();
                                if (tempType == 10) {
                                    String message = getString(R.string.main_servicezone) + ":" + zoneData.get(position).getROOM_NAME() + getString(R.string.main_password1);
                                    viewCustomDialog(0, message, getString(R.string.ok), getString(R.string.cancel), R.layout.dialog_inputpw, R.drawable.style_button2, 4);
                                } else {
                                    String message = getString(R.string.main_roomname) + ":" + zoneData.get(position).getROOM_NAME() + getString(R.string.main_password2);
                                    viewCustomDialog(0, message, getString(R.string.ok), getString(R.string.cancel), R.layout.dialog_inputpw, R.drawable.style_button2, 3);
                                }
                            } else {
                                couponLoad();
                            }
                        }
                    } else {
                        String demoMessage = getString(R.string.main_demo_explain3);
                        viewCustomDialog(0, demoMessage, getString(R.string.main_demo_start), getString(R.string.main_demo_stop), R.layout.dialog_custom, R.drawable.style_button2, 7);
                    }
                }
            });

            // Only ordinary and demo rows get a position button; it clears the map, drops a marker
            // on the room's coordinates and flies the camera there.
            if (temptype < 10 || temptype == 11) {
                Button positionBTN = (Button) v.findViewById(R.id.positionBTN);
                positionBTN.setOnTouchListener(new View.OnTouchListener() {
                    public boolean onTouch(View v, MotionEvent event) {
                        positionBTN.setBackground(getResources().getDrawable(R.drawable.listposition_2));
                        return false;
                    }
                });
                positionBTN.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (soundonoff) sound_buttonclickMP.start();
                        positionBTN.setBackground(getResources().getDrawable(R.drawable.listposition_1));
                        markerFlag = 1;
                        viewPosFlag = 1;
                        map.clear();
                        LatLng markerPos = new LatLng(zoneData.get(position).getROOM_GPS1(), zoneData.get(position).getROOM_GPS2());
                        map.addMarker(new MarkerOptions().position(markerPos).icon(BitmapDescriptorFactory.fromResource(R.drawable.charactor3)));
                        map.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(zoneData.get(position).getROOM_GPS1(), zoneData.get(position).getROOM_GPS2())));//move
                    }
                });
            }

            // Found on the activity, not on the row, so every row draw binds the same shared
            // search button again; each binding is identical, and the last one is in effect.
            Button currentPosBTN = (Button) findViewById(R.id.currentPosBTN);
            currentPosBTN.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    currentPosBTN.setBackground(getResources().getDrawable(R.drawable.searchroom_2_en));
                    return false;
                }
            });
            currentPosBTN.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (soundonoff) sound_buttonclickMP.start();
                    currentPosBTN.setBackground(getResources().getDrawable(R.drawable.searchroom_1_en));

                    // Outside the tutorial the search opens the find dialog (type 8); during the
                    // tutorial it shows the tutorial prompt instead.
                    if(tutorial==false) {
                        pmessage = getString(R.string.main_findroom2);
                        viewCustomDialog(0, pmessage, getString(R.string.find), getString(R.string.cancel), R.layout.dialog_findroom, R.drawable.style_button2, 8);
                    }else{
                        pmessage = getString(R.string.main_demo_explain3);
                        viewCustomDialog(0, pmessage, getString(R.string.main_demo_start), getString(R.string.main_demo_stop), R.layout.dialog_custom, R.drawable.style_button2,7);
                    }
                }
            });


            return v;
        }


    }

    /**
     * Downloads one image into Pictures/balbadak on a background thread. The parameters are the
     * file name, a kind ("zone" or "banner") that picks the base URL, and an index string returned
     * as the result. A file that already exists is never downloaded again, so a new image under
     * the same name keeps the old local copy.
     */
    private class zoneimgDown extends AsyncTask<String, Integer, Integer> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(String... param) {
            // 경로설정- Pictures/balbadak 폴더, 없으면 만들어준다.
            String folder = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES).toString() + saveImgFolder;
            File directory = new File(folder);
            File[] files2 = directory.listFiles();

            // The folder is created when missing, so the first download has somewhere to write.
            if (!directory.exists()) {
                directory.mkdirs();
            }

            // 파일이 없을 때만 내려받는다.
            String mainurl = "";
            // A kind other than "zone" or "banner" leaves the URL empty; new URL then throws, the
            // catch deletes any partial file, and nothing is saved.
            if (param[1].equals("zone")) {
                mainurl = zoneImgURL + param[0];
            } else if (param[1].equals("banner")) {
                mainurl = bannerImgURL + param[0];
            }
            File target = new File(folder + "/" + param[0]);
            boolean checkFile = target.exists();
            // Downloads only when the file is missing and its path stays inside the folder, so a
            // name containing .. that resolves elsewhere is skipped.
            if (checkFile == false && isInsideFolder(directory, target)) {
                String path = folder + "/" + param[0];

                HttpURLConnection conn = null;
                InputStream is = null;
                FileOutputStream fos = null;
                try {

                    URL url = new URL(mainurl);
                    conn = (HttpURLConnection) url.openConnection();
                    int len = conn.getContentLength();
                    // The buffer matches the announced length, or 8192 bytes when the length is
                    // unknown (-1); it is reused for every read.
                    byte[] tmpByte = new byte[len > 0 ? len : 8192];
                    is = conn.getInputStream();
                    File file = new File(path);
                    fos = new FileOutputStream(file);
                    int read;
                    for (;;) {
                        read = is.read(tmpByte);
                        // Copying ends at -1, end of stream; a read of 0 also ends the loop.
                        if (read <= 0) {
                            break;
                        }
                        fos.write(tmpByte, 0, read);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure deletes the partial file, so the existence check lets a later
                    // run try again.
                    new File(path).delete();
                } finally {
                    // The streams and the connection are closed in finally whether the copy
                    // succeeded or not; close errors are ignored.
                    if (is != null) {
                        try { is.close(); } catch (IOException e) { }
                    }
                    if (fos != null) {
                        try { fos.close(); } catch (IOException e) { }
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }

            // param[2] must be a decimal string, as onCreate passes the list index.
            return Integer.parseInt(param[2]);
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
        }

        @Override
        protected void onPostExecute(Integer i) {
        }

    }
    //===============튜토리얼===================//
    class TutoHandler extends Handler {
        /**
         * Draws one blink frame: buttonani 1 or 2 shows the pressed make-room image with the
         * arrow, 3 to 5 the normal image without it. With the 200 ms loop that is 400 ms on and
         * 600 ms off each second.
         */
        public void handleMessage(Message msg) {
            if(buttonani<3){
                select_exitBTN.setBackground(getResources().getDrawable(R.drawable.makeroom_2_en));
                imgright.setVisibility(View.VISIBLE);
            }else{
                select_exitBTN.setBackground(getResources().getDrawable(R.drawable.makeroom_1_en));
                imgright.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Tutorial blink loop: every 200 ms while threadcontrol is true, and only while tutorial is
     * set, it advances buttonani and posts a message to totoText. buttonani goes back to 0 once
     * above 4 before the increment, so it runs 1, 2, 3, 4, 5, 1 and so on; an interrupt ends the
     * loop by clearing threadcontrol.
     */
    class Tutocontrol implements Runnable {
        @Override
        public void run() {
            // threadcontrol is checked only once per pass, so after it turns false the loop
            // finishes its current sleep before it stops.
            while (threadcontrol) {
                try {
                    if (tutorial) {
                        if(buttonani>4){buttonani=0;}
                        buttonani++;
                        // The message carries no data; TutoHandler reads buttonani directly when
                        // it runs on the UI thread.
                        tutomessage=totoText.obtainMessage();
                        totoText.sendMessage(tutomessage);
                    }
                    Thread.sleep(200);
                }catch(InterruptedException e){
                    threadcontrol = false;
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * True when target's canonical path lies under base's. Canonical paths resolve .. and links,
     * and the added separator stops a sibling with a longer name from passing: with base
     * /p/balbadak, /p/balbadak/a.png passes but /p/balbadak2/a.png does not. Any IOException
     * counts as outside.
     */
    private boolean isInsideFolder(File base, File target) {
        try {
            String basePath = base.getCanonicalPath() + File.separator;
            return target.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Orders rooms by the distance field, smallest first. Ties return 0, and since
     * Collections.sort is stable, rooms with equal distances keep the order they were received in.
     * Comparing with < and > avoids the truncation a float subtraction cast to int would cause.
     */
    class MiniComparator implements Comparator<Data_Room> {
        @Override
        public int compare(Data_Room firstDistance, Data_Room secondDistance) {
            if (firstDistance.distance < secondDistance.distance) {
                return -1;
            } else if (firstDistance.distance > secondDistance.distance) {
                return 1;
            } else {
                return 0;
            }
        }
    }
}
