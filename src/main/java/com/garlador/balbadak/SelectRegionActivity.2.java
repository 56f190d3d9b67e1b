package com.garlador.balbadak;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;
import com.google.android.gms.maps.model.LatLng;
import java.util.ArrayList;
import java.util.regex.Pattern;
import net.daum.mf.map.api.MapPoint;
import net.daum.mf.map.api.MapView;

public class SelectRegionActivity extends Activity implements MapView.MapViewEventListener, MapView.CurrentLocationEventListener {

    LayoutInflater li;
    MediaPlayer sound_buttonclickMP, bgm;
    boolean soundonoff = true;
    DrawerLayout drawerLayout;
    Intent intentGroup, intentInven, intentSetting;

    int screenable;
    boolean popup, popup2;
    int pwidthSide;
    String pmessage, pbuttontitle, pbuttontitle2;
    int playoutid, pbackgroundid, ptype, proomnum;

    View noticeview;
    private ArrayList<Data_Room> zoneSortInfo=new ArrayList<Data_Room>();
    private ArrayList<Data_Room> smartzone=new ArrayList<Data_Room>();
    private ArrayList<Data_Room> snszone=new ArrayList<Data_Room>();
    private RListAdapter adapter;
    ServerConnect sc;
    ListView lv;
    TextView username, scrollnotice, tickettext, listempty;
    ImageView clo1000, clo100, clo10, clo1;
    ImageView num1000, num100, num10, num1;
    boolean demotuto;
    Button setting, tuto;
    String data = "";
    String phone = "";
    String userid = "";
    String userType;
    String mastermode;
    int ticket;
    AnimationDrawable frameani;
    MapView mapView;
    Button missionhelp, demonum, ticketnum, select_exitBTN, makeroom, moveBTN;
    Button sort1_BTN, sort2_BTN, sort3_BTN, sort4_BTN;
    int tempType;
    Button openNotice, addsetting;
    MapPoint locationPoint;
    LatLng positionZone;
    int sort, buttonani;
    Button messagepoint;
    AnimationDrawable messagepointani;
    Button noticepoint,bannerlink;
    ArrayList<Integer> bannerdata = new ArrayList<Integer>();
    BannerAdapter autoadapter;
    AutoScrollViewPager banner;
    ArrayList<String> noticetext=new ArrayList<String>();
    private NoticeAdapter noticeadapter;
    ListView noticelist;
    InputFilter textFilter;
    boolean savereset;

    TutoHandler totoText;
    Tutocontrol tutoControl;
    Thread tutoThread;

    boolean tutorial, threadcontrol;
    int tutorialnum;
    Button imgright;

    /**
     * Switches the make-room button and its arrow between the highlighted and plain look for each
     * tick sent by Tutocontrol.
     */
    class TutoHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the thread that created the handler. It is created in onCreate, so view
            // changes here happen on the UI thread even though the ticks come from a worker.
            if(buttonani<3) {
                select_exitBTN.setBackground(getResources().getDrawable(R.drawable.makeroom_2));
                imgright.setVisibility(View.VISIBLE);
            } else{
                select_exitBTN.setBackground(getResources().getDrawable(R.drawable.makeroom_1));
                imgright.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Ticks every 200 ms while threadcontrol is true, posting a message only while tutorial is
     * set. It keeps polling when tutorial is false and exits only when threadcontrol is cleared or
     * the thread is interrupted.
     */
    class Tutocontrol implements Runnable {
        @Override
        public void run() {
            while (threadcontrol) {
                try {
                    if(tutorial) {
                        // Resets before incrementing, so buttonani cycles 1,2,3,4,5,1. The handler
                        // highlights on 1 and 2 only, so with 200 ms ticks the button is
                        // highlighted for 400 ms and plain for 600 ms of each second.
                        if(buttonani>4)buttonani=0;
                        buttonani++;
                        tutomessage = totoText.obtainMessage();
                        totoText.sendMessage(tutomessage);
                    }
                    Thread.sleep(200);
                } catch (InterruptedException ie) {
                    // An interrupt ends the loop rather than resuming the sleep.
                    threadcontrol=false;
                    ie.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, otherwise the window feature request throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);   //상단 상태표시줄 없앰
        setContentView(R.layout.activity_select_region);

        li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        sound_buttonclickMP = MediaPlayer.create(getApplicationContext(), R.raw.sound_buttonclick);
        bgm = MediaPlayer.create(getApplicationContext(), R.raw.mainbgm);
        bgm.setLooping(true);

        lv = (ListView) findViewById(R.id.serviceZoneListLV);   //메인 공간채팅 리스트 초기화
        sc = new ServerConnect();
        textFilter = new InputFilter() {             //특수문자 입력 차단 필터
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Matches the whole inserted chunk: Latin letters, digits, Hangul jamo ㄱ-ㅎ, Hangul
                // syllables 가-힣 and space. A paste with one disallowed character is rejected
                // entirely.
                Pattern ps = Pattern.compile("^[a-zA-Z0-9ㄱ-ㅎ가-힣 ]+$");
                if (!ps.matcher(source).matches()) {
                    // Returning an empty string drops the inserted text. A deletion has an empty
                    // source, which fails the pattern, but returning an empty string leaves the
                    // deletion as it was.
                    return "";
                }
                // Null tells the framework to accept the source unchanged.
                return null;
            }
        };

        tutorial=false;
        tutorialnum=0;

        buttonani = 0;
        threadcontrol=false;
        totoText = new TutoHandler();
        tutoControl = new Tutocontrol();
        demotuto=false;

        savereset = false;
        imgright = (Button)findViewById(R.id.right);
        // The same default is sent as GPS1/GPS2 by the settings button, unless something reassigns
        // positionZone.
        positionZone = new LatLng(37.565629,126.977994);   //기본 위치(서울시청)

        // Mode 0 is MODE_PRIVATE.
        SharedPreferences shared1 = getSharedPreferences("registUser", 0);//phone, 회원가입한 아이디
        phone = shared1.getString("tel1", "");
        int l_num = phone.length();
        // Keeps the last four characters of the stored phone number as the user id. A number
        // shorter than four characters, including the empty default, throws
        // StringIndexOutOfBoundsException here.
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
        smartzone = sc.getSmartzoneList("BA_ROOMLIST.php", data);
        data = "?select=snszonekr";   //커뮤니티 방 목록
        snszone = sc.getSmartzoneList("BA_ROOMLIST.php", data);
        //스마트존 방 정보 보강
        for(int i=0;i<smartzone.size();i++) {
            //방 이미지 주소가 존재할 때 이미지 다운로드
            if (!smartzone.get(i).getROOM_IMG().equals("")){
                // Passes the list index as a string so the asynchronous download can be matched
                // back to this room. Rooms with an empty image address are skipped.
                new zoneimgDown().execute(smartzone.get(i).getROOM_IMG(), "zone", i + "");
            }
            // Each smart-zone room takes two extra requests, one for its count and one for its
            // people, so a list of n rooms makes 2n server calls before the screen is built.
            data = "?select=treasurenum&bag_num="+smartzone.get(i).getROOM_NO();   //소원의 수
            // The server reply must be a plain integer, or parseInt throws NumberFormatException
            // and onCreate fails.
            int roomcoin = Integer.parseInt(sc.getCouponData("BA_ROOMLIST.php", data));
            smartzone.get(i).setTREASURE_NUM(roomcoin);

            data = "?select=treasurepeople&bag_num="+smartzone.get(i).getROOM_NO();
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
        // Advances the banner every 3000 ms. setCycle makes it wrap from the last page back to the
        // first.
        banner.setInterval(3000);
        banner.setCycle(true);
        banner.startAutoScroll();
        bannerlink = (Button) findViewById(R.id.link);
        bannerlink.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first banner page opens a link. Taps on pages 1 and 2 do nothing.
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
        openNotice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning false leaves the touch unconsumed, so the click listener still runs.
                // Touch shows the pressed image and the click restores the normal one. The same
                // pattern is used on the other buttons.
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
        // A marquee only scrolls while the view is selected.
        scrollnotice.setSelected(true);
        // Needs at least one notice, because get(0) on an empty list throws
        // IndexOutOfBoundsException.
        scrollnotice.setText(noticetext.get(0));  //0번째 정보만 디스플레이함
        // -1 repeats the marquee without limit.
        scrollnotice.setMarqueeRepeatLimit(-1);

        addsetting = (Button) findViewById(R.id.appsetting);
        addsetting.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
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
                // The mission badge animation may never have been created, so it is stopped only
                // if present.
                if(messagepointani != null) {
                    messagepointani.stop();
                }
                intentSetting = new Intent(SelectRegionActivity.this, SettingActivity.class);
                // "200" selects the mission page, while the app settings button sends "20".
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
        select_exitBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing threadcontrol ends the tutorial loop after its current 200 ms sleep.
                threadcontrol=false;
                tutoThread=null;
                if(soundonoff)sound_buttonclickMP.start();
                select_exitBTN.setBackground(getResources().getDrawable(R.drawable.makeroom_1));
                imgright.setVisibility(View.INVISIBLE);
                intentGroup = new Intent(SelectRegionActivity.this, MakeroomActivity.class);    //티켓수 함께 전달
                intentGroup.putExtra("ROOMTYPE", "0");
                intentGroup.putExtra("PTS_NUM", "0");
                intentGroup.putExtra("USER_TYPE", userType);
                intentGroup.putExtra("TICKET", ticket);
                // The tutorial flag is used once. DEMO is "1" for this launch, then the flag is
                // cleared.
                if(!tutorial) {
                    intentGroup.putExtra("DEMO", "0");
                } else {
                    intentGroup.putExtra("DEMO", "1");
                    tutorial=false;
                }
                intentGroup.putExtra("master", mastermode);
                startActivity(intentGroup);
                // Finishing means Back from the make-room screen does not return here.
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
                // Clears every POI item from the map before recentering.
                mapView.removeAllPOIItems();
                if (locationPoint != null) {
                    mapView.setMapCenterPoint(locationPoint, true);
                } else {
                    // Used whenever no location fix has been stored in locationPoint.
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
                // A null userType throws NullPointerException when switching on the string. Values
                // other than "0", "1", "2", "3", "4" and "10" show no dialog.
                switch (userType) {   //사용자 타입별 안내
                    // Regular ("10") and normal ("0") users share the ticket message. The text
                    // depends only on whether ticket is above zero.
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
                String sendData = "?select=checkoneday&phone="+phone;      //전화번호 전송
                String resultData = sc.sendRoomData("BA_USERINFO.php", sendData);
                // A null reply shows the error message. A reply of "1" and any other reply lead to
                // different texts.
                if(resultData != null) {
                    if(resultData.equals("1")) {
                        if(userType.equals("10")) {      //단골유저는 중복체험 기능 막음
                            String msg1 = getString(R.string.main_demo_explain5);
                            viewCustomDialog(0, msg1, getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 9);
                        } else {
                            String msg2 = getString(R.string.main_demo_explain6);
                            // Only non-regular users with a reply of "1" get the two-button dialog
                            // of type 13. Every other case gets a single OK of type 9.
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
                intentInven = new Intent(SelectRegionActivity.this, InvenActivity.class);
                // Latitude and longitude are sent as double extras, so the receiver must read them
                // as doubles.
                intentInven.putExtra("GPS1", positionZone.latitude);
                intentInven.putExtra("GPS2", positionZone.longitude);
                startActivity(intentInven);
                finish();
            }
        });


        //분류창 생성
        sort = 1;
        sort1_BTN = (Button) findViewById(R.id.sort1);
        sort2_BTN = (Button)findViewById(R.id.sort2);
        sort3_BTN = (Button)findViewById(R.id.sort3);
        sort4_BTN = (Button)findViewById(R.id.sort4);
        listempty = (TextView) findViewById(R.id.listempty);
        listempty.setVisibility(View.INVISIBLE);

        sort1_BTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(soundonoff)sound_buttonclickMP.start();
                //sort 버튼 이미지 변환
                sort1_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_5_on));
                sort2_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_6_off));
                sort3_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_8_off));
                sort4_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_7_off));
                // Records which tab is active. onCreate starts with 1, matching this tab.
                sort = 1;  //변수 부여

                //멤버 어레이 클리어
                adapter.zoneData.clear();
                //1+1block
                ArrayList<Data_Room> groupbuy = new ArrayList<Data_Room>();
                for(int i=0;i<smartzone.size();i++) {
                    // The 1+1 tab shows only smart-zone rooms of type 20.
                    if(smartzone.get(i).getROOM_TYPE() == 20) {   //1+1
                        groupbuy.add(smartzone.get(i));
                    }
                }
                // The empty-state label is shown only when the filtered list has no rooms and is
                // hidden otherwise.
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
                    // The multichat tab takes types 0 to 9 and type 11 from zoneSortInfo. Type 10
                    // belongs to the SNS tab.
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
                    // The SNS tab shows only community rooms of type 10.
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
                // This list is always empty, so this tab always shows "준비중" and an empty list.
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
}
