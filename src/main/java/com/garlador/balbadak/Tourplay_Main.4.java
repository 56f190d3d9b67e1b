package com.garlador.balbadak;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.google.android.gms.common.api.GoogleApiClient;
import java.util.regex.Pattern;

/**
 * Main screen holding the header, the bottom tab pager, the side map drawer, the slot making
 * editor and the web manual. It is the SurfaceHolder callback for both animation surfaces and
 * receives GoogleApiClient connection callbacks.
 */
public class Tourplay_Main extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks ,GoogleApiClient.OnConnectionFailedListener,SurfaceHolder.Callback  {

    //사용자정보
    String userid = "";                     // 사용자 고유ID
    String shortid = "";                    // 사용자 고유 4자리
    /**
     * Read from the playingroom preference, and 0 when none is stored.
     */
    int playingroomnumber = 0;              // 수행중인 Number

    //튜토리얼 관련 변수
    boolean newtutorial;                    //튜토 수행 중 TRUE, 미수행 및 완료 FALSE
    /**
     * The message button accepts a tap during the tutorial only when this is 0 and subindex is 1.
     */
    int newtutoindex;                       //튜토 수행 메인 인덱스
    int subindex;                           //튜토 수행 서브 인덱스

    //메뉴 선택 관련 변수
    int mainbottommenu = 2;                 //하단 메뉴의 현재 통보용 변수

    //1. 기본 설정 및 메뉴 변수
    LayoutInflater li;


    //점들 분포
    public int [][] manyclovers;            //클로버들의 상태

    //2. 대화상자 관련 변수
    public LinearLayout loadingimage;
    public LinearLayout messagecontainer;
    public FrameLayout effectcontainer;

    //3. 로딩 관련 변수
    ProgressBar loadingbar;
    loadingHandler datloadingacall;

    //4. 이펙트 관련 변수
    SurfaceView effectsfview;
    SurfaceHolder effectholder;

    //5. 헤더(티켓, 클로버) 관련 변수
    TextView ticketnumber;
    TextView clovernumber;
    Button noticebutton;
    Button messagebutton;
    Button ticketbutton;
    Button cloverbutton;
    ImageView clovericon;

    //6. 바닥(페이지 전환) 관련 변수
    ViewPager mainpager;                        // 페이지 관리
    Button bottomMenu1, bottomMenu2, bottomMenu3, bottomMenu4, bottomMenu5;
    LinearLayout bottomLayout1, bottomLayout2, bottomLayout3, bottomLayout4, bottomLayout5;
    Main_bottom1 main1;
    Main_bottom2 main2;
    Main_bottom3 main3;
    Main_bottom4 main4;
    Main_bottom5 main5;
    Main_bottom6 main6;
    MainpagerAdapter mainpagerAdapter;              // 페이지 어댑터
    LinearLayout.LayoutParams params;
    LinearLayout.LayoutParams paramsselect;

    //7. 편집 관련 변수
    FrameLayout slidemenu;
    FrameLayout updowninfo;
    LinearLayout upinfo;
    LinearLayout downinfo;
    FrameLayout fullinfo;
    FrameLayout makefield;
    FrameLayout anisfviewlayout;
    SurfaceView anisfview;
    SurfaceHolder aniholder;
    Button backpage;
    Button gomain;


    //8. 사이드 지도 관련변수
    DrawerLayout drawermapLayout;
    FrameLayout drawcontainer;
    Mainhommap mhmg;                //구글맵 사용 클래스
    Maindaummap mhmd;               //다음맵 사용 클래스
    Button closemapbutton;
    LinearLayout setbutton;         //기본 필요 버튼
    Button maprandom;               //지도에 다시 그리기 버튼
    Button mapadd;                  //지도에 마커 추가
    Button mapdell;                 //지도에 마커 삭제
    TextView maphelp;               //설명

    /**
     * Selects which map the redraw button works on: 0 uses mhmg and 1 uses mhmd.
     */
    int choicedmap = 0;
    int add_dell = 3;       // 0:초기상태. 1:클로버추가, 2:클로버삭제, 3:없음

    //9. 설정관련 변수
    //슬롯편집 관련 변수
    int slotmakeindex;              // 슬롯 만들때 전체 수순 확인 index
    int slotmakesubindex;           // slotmakeindex의 상태에서 작업을 위한 하위 index
    int slotmakeselecttype;         // 메뉴에서 선택된 type추가
    int slotmakeselecttypetext;

    //입력 필터
    InputFilter textFilter;

    //튜토리얼 및 웹페이지 관련 변수
    boolean tutorial;
    int tutorialnum;
    public WebView webmanual;
    public FrameLayout webpage;
    public Button webback;                  //웹페이지 닫기 버튼
    /**
     * Reset to 0 when the message button advances the tutorial.
     */
    int goarrowani;

    //11. 음향 관련 설정
    boolean soundonoff; // SharedPreferences 의 soundInfo 저장된 Key 값을 이용하여 TRUE 인경우 사운드 발생 FALSE사운드 없음
    boolean pushAlarm_check;

    /**
     * Calling loadUrl and returning true keeps every followed link inside this WebView rather than
     * handing it to another app.
     */
    private class WebViewClientClass extends WebViewClient{
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url){
            view.loadUrl(url);
            return true;

        }
    }



    /**
     * Looks up every view with findViewById, so it must run after the content view is set. It
     * reads user settings from the registUser preferences, wires all listeners and builds the
     * pager with its fragments.
     */
    public void prepareset(){
        //기본 설정
        SharedPreferences preferences = getSharedPreferences("registUser", 0);
        // userid defaults to empty and playingroomnumber to 0 when registUser has nothing stored.
        userid = preferences.getString("tel1","");
        playingroomnumber = preferences.getInt("playingroom",0);
        soundonoff = preferences.getBoolean("soundInfo", Boolean.parseBoolean(""));
        pushAlarm_check = preferences.getBoolean("pushAlarmInfo", Boolean.parseBoolean(""));


        datloadingacall = new loadingHandler();

        //연락처를 이용하여 간단한 유저 설정
        int useridlen = userid.length();
        // shortid keeps the last four characters; for example "01012345678" gives "5678". Ids
        // shorter than four characters, including the empty default, are kept whole.
        if(useridlen >= 4) shortid = userid.substring(useridlen - 4,useridlen);
        else shortid = userid;

        //허용 문자 외 입력 금지
        textFilter = new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // The whole inserted chunk must match, so one character outside the class rejects
                // all of it. The pattern is compiled again on every call.
                Pattern ps = Pattern.compile("^[a-zA-Z0-9\uac00-\ud7a3\u3131-\u314e\u314f-\u3163\u318d\u119e\u11a2\u2022\u2025a\u00b7\ufe55 ?!@#%*=+-\u00f7:,.']+$");
                if (!ps.matcher(source).matches()) {
                    // Returning an empty string drops the inserted text. On a deletion the source
                    // is empty and fails the one-or-more match, so the same empty result comes
                    // back and the deletion goes through as normal.
                    return "";
                }
                // null keeps the input unchanged.
                return null;
            }
        };

        tutorial = false;
        tutorialnum = 0;
        li = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //편집 이미지 관련
        makefield = (FrameLayout)findViewById(R.id.makefield);
        slidemenu = (FrameLayout)findViewById(R.id.slidebottom);
        updowninfo = (FrameLayout)findViewById(R.id.updowninfo);
        upinfo =(LinearLayout)findViewById(R.id.upinfo);
        downinfo =(LinearLayout)findViewById(R.id.downinfo);
        fullinfo =(FrameLayout)findViewById(R.id.fullinfo);
        anisfviewlayout =(FrameLayout)findViewById(R.id.surfacelayout); // 애니메이션 용 surface view를 감싸는 FrameLayout
        anisfview = (SurfaceView)findViewById(R.id.anisurfaceView2);     // 애니메이션 용 surface view
        backpage = (Button)findViewById(R.id.backpage);             // 한단계 이전
        gomain = (Button)findViewById(R.id.gomain);                 // 만들기 종료
        // Placed on top of the window's Z order with a translucent format, so transparent pixels
        // of the animation show the layout behind it.
        anisfview.setZOrderOnTop(true);
        aniholder =anisfview.getHolder();
        aniholder.setFormat(PixelFormat.TRANSLUCENT);
        // The activity is the callback for both this holder and effectholder. surfaceCreated and
        // the other callbacks therefore receive either holder and must tell them apart.
        aniholder.addCallback(this);
        // Each button's touch listener only plays the press animation on ACTION_DOWN; the
        // animation listener bodies are empty.
        backpage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        Animation ani = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_buttontouch2);
                        ani.setAnimationListener(new Animation.AnimationListener() {
                            @Override            //애니메이션이 시작되었을때...
                            public void onAnimationStart(Animation animation) {}
                            @Override            //애니메이션이 끝났을때...
                            public void onAnimationEnd(Animation animation) {}
                            @Override            //애니메이션이 반복했을때...
                            public void onAnimationRepeat(Animation animation) {}
                        });
                        backpage.startAnimation(ani);
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event unconsumed, so the click listener still fires
                // after the press animation starts. The same holds for every button touch listener
                // here.
                return false;
            }
        });
        backpage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("슬롯", "뒤로가기 1 slotmakeindex = " + slotmakeindex);
                Log.e("슬롯", "뒤로가기 2 slotmakesubindex = " + slotmakesubindex);
                // slotmakeindex is the stage of the slot making flow (1000, 1100, 1200, 1300), and
                // slotmakesubindex is the step inside stage 1300. Back moves one step earlier. Any
                // other stage, including 0 outside the flow, does nothing.
                switch(slotmakeindex){
                    case 1000:
                        closeslotmake();
                        break;
                    case 1100:
                        // At 1100 with no type chosen, back leaves the flow. With a type chosen,
                        // it clears the choice and redraws the type selection at 1100.
                        if(slotmakeselecttype == 0){
                            closeslotmake();
                        }
                        else{
                            slotmakeselecttype = 0;
                            slotmakeselecttypetext = 0;
                            slotmakeindex = 1100;
                            slotmakesubindex = 0;
                            makeplaymission();
                        }
                        break;
                    // Stage 1200 first closes the current screen, then resets to 1100 with no
                    // type, then rebuilds. makeplaymission must come after the reset so that it
                    // draws the type selection.
                    case 1200:
                        closeslotmake();
                        slotmakeselecttype = 0;
                        slotmakeselecttypetext = 0;
                        slotmakeindex = 1100;
                        slotmakesubindex = 0;
                        makeplaymission();
                        break;
                    case 1300:
                        switch(slotmakesubindex){
                            case 0:
                                // The drawer is kept LOCK_MODE_LOCKED_CLOSED so the user cannot
                                // swipe it. It is unlocked only long enough to close it from code,
                                // then locked closed again.
                                if(drawermapLayout.isDrawerOpen(Gravity.RIGHT)){
                                    drawermapLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                                    drawermapLayout.closeDrawer(Gravity.RIGHT);
                                    drawermapLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                                }
                                slidemenu.setVisibility(View.GONE);
                                slotmakeindex = 1200;
                                slotmakesubindex = 0;
                                makeplaymission();
                                break;
                            case 1:
                                fullinfo.setVisibility(View.INVISIBLE);
                                slotmakesubindex = 0;
                                makeplaymission();
                                break;
                            // Steps 2 and 12 only hide the up/down info panel and step back to 1
                            // or 5. They do not call makeplaymission, so the screen under the
                            // panel stays as it was.
                            case 2:
                                updowninfo.setVisibility(View.INVISIBLE);
                                slotmakesubindex = 1;
                                break;
                            case 3:
                                if(drawermapLayout.isDrawerOpen(Gravity.RIGHT)){
                                    drawermapLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                                    drawermapLayout.closeDrawer(Gravity.RIGHT);
                                    drawermapLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                                }
                                updowninfo.setVisibility(View.INVISIBLE);
                                slotmakeindex = 1200;
                                slotmakesubindex = 0;
                                makeplaymission();
                                break;
                            // Steps 4 and 5 each step back by one and rebuild that step.
                            case 4:
                                slidemenu.setVisibility(View.GONE);
                                slotmakesubindex = 3;
                                makeplaymission();
                                break;
                            case 5:
                                fullinfo.setVisibility(View.INVISIBLE);
                                slotmakesubindex = 4;
                                makeplaymission();
                                break;
                            // From step 6, types 3 and 6 return to step 3. Every other type closes
                            // the map drawer and leaves stage 1300 for 1200.
                            case 6:
                                fullinfo.setVisibility(View.INVISIBLE);
                                if(slotmakeselecttype != 3 && slotmakeselecttype != 6){
                                    if(drawermapLayout.isDrawerOpen(Gravity.RIGHT)){
                                        drawermapLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                                        drawermapLayout.closeDrawer(Gravity.RIGHT);
                                        drawermapLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                                    }
                                    slotmakeindex = 1200;
                                    slotmakesubindex = 0;
                                    makeplaymission();
                                    break;
                                }
                                slotmakesubindex = 3;
                                makeplaymission();
                                break;
                            // Steps 10 and 11 pass handling to slidemarker2 and leave both indices
                            // unchanged here.
                            case 10:
                                slidemarker2();
                                break;
                            case 11:
                                slidemarker2();
                                break;
                            case 12:
                                updowninfo.setVisibility(View.INVISIBLE);
                                slotmakesubindex = 5;
                                break;
                            default:
                                break;
                        }
                        break;
                }
            }
        });
        gomain.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        Animation ani = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_buttontouch2);
                        ani.setAnimationListener(new Animation.AnimationListener() {
                            @Override            //애니메이션이 시작되었을때...
                            public void onAnimationStart(Animation animation) {}
                            @Override            //애니메이션이 끝났을때...
                            public void onAnimationEnd(Animation animation) {}
                            @Override            //애니메이션이 반복했을때...
                            public void onAnimationRepeat(Animation animation) {}
                        });
                        gomain.startAnimation(ani);
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        gomain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeslotmake();
            }
        });




        drawermapLayout = (DrawerLayout)findViewById(R.id.main_home); // drawer layout을 가져온다.
        drawcontainer = (FrameLayout)findViewById(R.id.drawmap);
        closemapbutton = (Button)findViewById(R.id.closemap);
        setbutton = (LinearLayout)findViewById(R.id.setbutton);

        maprandom = (Button) findViewById(R.id.random);
        mapadd = (Button) findViewById(R.id.addtong);
        mapdell = (Button) findViewById(R.id.delltong);

        maphelp = (TextView) findViewById(R.id.helptext);

        closemapbutton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        Animation ani = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_buttontouch2);
                        ani.setAnimationListener(new Animation.AnimationListener() {
                            @Override            //애니메이션이 시작되었을때...
                            public void onAnimationStart(Animation animation) {}
                            @Override            //애니메이션이 끝났을때...
                            public void onAnimationEnd(Animation animation) {}
                            @Override            //애니메이션이 반복했을때...
                            public void onAnimationRepeat(Animation animation) {}
                        });
                        closemapbutton.startAnimation(ani);
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        closemapbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The map drawer can be closed directly only outside slot making (slotmakeindex
                // 0). During slot making a dialog is shown instead and the drawer stays open.
                if(slotmakeindex == 0){
                    drawermapLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);     // 잠금 해제 후 닫기
                    drawermapLayout.closeDrawer(Gravity.RIGHT);
                    drawermapLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);     // 닫힌 상태로 잠금
                }
                else{
                    viewCustomDialog(0, getString(R.string.main_slotmake_mapclose), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 1);
                }
            }
        });
        maprandom.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        Animation ani = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_buttontouch2);
                        ani.setAnimationListener(new Animation.AnimationListener() {
                            @Override            //애니메이션이 시작되었을때...
                            public void onAnimationStart(Animation animation) {}
                            @Override            //애니메이션이 끝났을때...
                            public void onAnimationEnd(Animation animation) {}
                            @Override            //애니메이션이 반복했을때...
                            public void onAnimationRepeat(Animation animation) {}
                        });
                        maprandom.startAnimation(ani);
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        maprandom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position 3 must stay the Main_bottom4 fragment that is added fourth to the
                // adapter, or this cast throws ClassCastException.
                Main_bottom4 pageget = (Main_bottom4)mainpagerAdapter.getItem(3);
                // choicedmap 0 redraws on the map held by mhmg, and 1 redraws on mhmd's daummap.
                // Any other value does nothing.
                switch (choicedmap){
                    case 0:
                        mhmg.map.clear();
                        // Outside the tutorial setmissionpoint places the points. In the tutorial
                        // setmissionpoint2 is used instead, and the first redraw moves tutorialnum
                        // from 0 to 1. Each redraw while tutorialnum is 1 shows the demo dialog.
                        if(!tutorial) pageget.setmissionpoint();
                        else{
                            if(tutorialnum == 0) tutorialnum = 1;
                            pageget.setmissionpoint2();
                            if(tutorialnum == 1){
                                viewCustomDialog(0, getString(R.string.makeroom_demoplay1), getString(R.string.ok), "", R.layout.dialog_custom6, R.drawable.style_button2, 12);
                            }
                        }
                        // add_dell starts at 3. Setting it to 0 here marks that points have been
                        // drawn, which is what lets the delete button switch to delete mode.
                        add_dell = 0;
                        maphelp.setText("");
                        pageget.settingmissionlist();
                        break;
                    case 1:
                        mhmd.daummap.removeAllPOIItems();
                        if(!tutorial) pageget.setmissionpoint();
                        else{
                            if(tutorialnum == 0) tutorialnum = 1;
                            pageget.setmissionpoint2();
                            if(tutorialnum == 1){
                                viewCustomDialog(0, getString(R.string.makeroom_demoplay1), getString(R.string.ok), "", R.layout.dialog_custom6, R.drawable.style_button2, 12);
                            }
                        }
                        add_dell = 0;
                        maphelp.setText("");
                        // The second map path switches the Main_bottom4 page with makeroomindex 2
                        // and changepage, rather than refreshing the mission list.
                        pageget.makeroomindex = 2;
                        pageget.changepage();
                        break;
                    default:
                        break;
                }
            }
        });
        mapadd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        Animation ani = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_buttontouch2);
                        ani.setAnimationListener(new Animation.AnimationListener() {
                            @Override            //애니메이션이 시작되었을때...
                            public void onAnimationStart(Animation animation) {}
                            @Override            //애니메이션이 끝났을때...
                            public void onAnimationEnd(Animation animation) {}
                            @Override            //애니메이션이 반복했을때...
                            public void onAnimationRepeat(Animation animation) {}
                        });
                        mapadd.startAnimation(ani);
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        mapadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                maphelp.setText(getString(R.string.makeroom_maphelp1));
                // Add mode can be entered at any time, even before the first redraw.
                add_dell = 1;
            }
        });
        mapdell.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        Animation ani = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_buttontouch2);
                        ani.setAnimationListener(new Animation.AnimationListener() {
                            @Override            //애니메이션이 시작되었을때...
                            public void onAnimationStart(Animation animation) {}
                            @Override            //애니메이션이 끝났을때...
                            public void onAnimationEnd(Animation animation) {}
                            @Override            //애니메이션이 반복했을때...
                            public void onAnimationRepeat(Animation animation) {}
                        });
                        mapdell.startAnimation(ani);
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        mapdell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                maphelp.setText(getString(R.string.makeroom_maphelp2));
                // Delete mode is allowed only after a redraw has brought add_dell below 3. Before
                // that a dialog is shown and add_dell stays at 3.
                if(add_dell < 3){
                    add_dell = 2;
                }
                else{
                    viewCustomDialog(0,getString(R.string.makeroom_demoplay2),getString(R.string.ok),"",R.layout.dialog_custom6,R.drawable.style_button2,30);
                }
            }
        });


        webpage = (FrameLayout)findViewById(R.id.webpage);
        webmanual = (WebView)findViewById(R.id.linkweb);
        webback = (Button)findViewById(R.id.webback);


        webpage.setVisibility(View.INVISIBLE);
        // JavaScript is turned on before the first load so that the manual page's scripts run.
        webmanual.getSettings().setJavaScriptEnabled(true);

        // The manual is loaded now while hidden, so it is ready when webpage is shown.
        webmanual.loadUrl("http://www.tourapp.example/tutorials/overview.php");
        webmanual.setWebChromeClient(new WebChromeClient());
        webmanual.setWebViewClient(new WebViewClientClass());
        webmanual.setVisibility(View.INVISIBLE);


        webback.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Animation ani = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_buttontouch2);
                        ani.setAnimationListener(new Animation.AnimationListener() {
                            @Override            //애니메이션이 시작되었을때...
                            public void onAnimationStart(Animation animation) {}
                            @Override            //애니메이션이 끝났을때...
                            public void onAnimationEnd(Animation animation) {}
                            @Override            //애니메이션이 반복했을때...
                            public void onAnimationRepeat(Animation animation) {}
                        });
                        // The pressed and released images are swapped by hand, and only DOWN and
                        // UP change them.
                        webback.setBackground(getResources().getDrawable(R.drawable.webback2));
                        webback.startAnimation(ani);
                        break;
                    case MotionEvent.ACTION_UP:
                        webback.setBackground(getResources().getDrawable(R.drawable.webback1));
                        break;
                }
                return false;
            }
        });
        // Closing hides the container, the WebView and the back button together. All three start
        // hidden.
        webback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webpage.setVisibility(View.INVISIBLE);
                webmanual.setVisibility(View.INVISIBLE);
                webback.setVisibility(View.INVISIBLE);
            }
        });
        webback.setVisibility(View.INVISIBLE);



        //2. 다이얼로그 설정
        effectcontainer = (FrameLayout)findViewById(R.id.effectfield);
        loadingbar = (ProgressBar)findViewById(R.id.loadingbar);
        loadingimage = (LinearLayout)findViewById(R.id.loadingimg);
        effectsfview = (SurfaceView)findViewById(R.id.anisurfaceView);
        messagecontainer = (LinearLayout)findViewById(R.id.messageLayout);

        // These overlays start hidden and are shown only when a loading, effect or message view
        // needs them.
        effectcontainer.setVisibility(View.INVISIBLE);
        effectsfview.setVisibility(View.INVISIBLE);
        loadingimage.setVisibility(View.INVISIBLE);
        messagecontainer.setVisibility(View.INVISIBLE);

        //헤더설정
        ticketnumber = (TextView)findViewById(R.id.ticketnumber);
        clovernumber = (TextView)findViewById(R.id.clovernumber);
        noticebutton = (Button)findViewById(R.id.bnotice);
        messagebutton = (Button)findViewById(R.id.bmessage);
        ticketbutton = (Button)findViewById(R.id.ticketplus);
        cloverbutton = (Button)findViewById(R.id.cloverplus);
        clovericon = (ImageView)findViewById(R.id.clovericon);

        noticebutton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        Animation ani = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_buttontouch2);
                        ani.setAnimationListener(new Animation.AnimationListener() {
                            @Override            //애니메이션이 시작되었을때...
                            public void onAnimationStart(Animation animation) {}
                            @Override            //애니메이션이 끝났을때...
                            public void onAnimationEnd(Animation animation) {}
                            @Override            //애니메이션이 반복했을때...
                            public void onAnimationRepeat(Animation animation) {}
                        });
                        noticebutton.startAnimation(ani);
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        noticebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // During the new tutorial the header and tab buttons show the blocking dialog
                // instead of acting.
                if(!newtutorial)viewNoticeDialog(0,"",getString(R.string.ok),"",R.layout.dialog_notice,R.drawable.style_button2,0);
                else{
                    String tempst = getString(R.string.main_new_tutotblocking);
                    viewCustomDialog(0,tempst,getString(R.string.ok),"",R.layout.dialog_custom2,R.drawable.style_button2,1);
                }
            }
        });
        messagebutton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        Animation ani = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_buttontouch2);
                        ani.setAnimationListener(new Animation.AnimationListener() {
                            @Override            //애니메이션이 시작되었을때...
                            public void onAnimationStart(Animation animation) {}
                            @Override            //애니메이션이 끝났을때...
                            public void onAnimationEnd(Animation animation) {}
                            @Override            //애니메이션이 반복했을때...
                            public void onAnimationRepeat(Animation animation) {}
                        });
                        messagebutton.startAnimation(ani);
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        messagebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Outside the tutorial the button resets its image and opens the messages
                // directly.
                if(newtutorial){
                    // The message button is the only header button the tutorial lets through, and
                    // only at main step 0, sub step 1. It advances the tutorial to sub step 2
                    // before opening the messages.
                    if(newtutoindex == 0 && subindex == 1){
                        goarrowani = 0;
                        subindex = 2;
                        tutorialplay();
                        messagebutton.setBackgroundResource(R.drawable.maintmessage1);
                        viewMessage("",getString(R.string.ok),"",0);
                    }
                    else{
                        String tempst = getString(R.string.main_new_tutotblocking);
                        viewCustomDialog(0,tempst,getString(R.string.ok),"",R.layout.dialog_custom2,R.drawable.style_button2,1);
                    }
                }
                else{
                    messagebutton.setBackgroundResource(R.drawable.maintmessage1);
                    viewMessage("",getString(R.string.ok),"",0);
                }
            }
        });
        ticketbutton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        Animation ani = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_buttontouch2);
                        ani.setAnimationListener(new Animation.AnimationListener() {
                            @Override            //애니메이션이 시작되었을때...
                            public void onAnimationStart(Animation animation) {}
                            @Override            //애니메이션이 끝났을때...
                            public void onAnimationEnd(Animation animation) {}
                            @Override            //애니메이션이 반복했을때...
                            public void onAnimationRepeat(Animation animation) {}
                        });
                        ticketbutton.setBackground(getResources().getDrawable(R.drawable.maintplus2));
                        ticketbutton.startAnimation(ani);
                        break;
                    case MotionEvent.ACTION_UP:
                        ticketbutton.setBackground(getResources().getDrawable(R.drawable.maintplus1));
                        break;
                }
                return false;
            }
        });
        ticketbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the ticket and clover buttons open pager position 1.
                if(!newtutorial)mainpager.setCurrentItem(1);
                else{
                    String tempst = getString(R.string.main_new_tutotblocking);
                    viewCustomDialog(0,tempst,getString(R.string.ok),"",R.layout.dialog_custom2,R.drawable.style_button2,1);
                }
            }
        });
        cloverbutton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        Animation ani = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_buttontouch2);
                        ani.setAnimationListener(new Animation.AnimationListener() {
                            @Override            //애니메이션이 시작되었을때...
                            public void onAnimationStart(Animation animation) {}
                            @Override            //애니메이션이 끝났을때...
                            public void onAnimationEnd(Animation animation) {}
                            @Override            //애니메이션이 반복했을때...
                            public void onAnimationRepeat(Animation animation) {}
                        });
                        cloverbutton.setBackground(getResources().getDrawable(R.drawable.maintplus2));
                        cloverbutton.startAnimation(ani);
                        break;
                    case MotionEvent.ACTION_UP:
                        cloverbutton.setBackground(getResources().getDrawable(R.drawable.maintplus1));
                        break;
                }
                return false;
            }
        });
        cloverbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!newtutorial)mainpager.setCurrentItem(1);
                else{
                    String tempst = getString(R.string.main_new_tutotblocking);
                    viewCustomDialog(0,tempst,getString(R.string.ok),"",R.layout.dialog_custom2,R.drawable.style_button2,1);
                }
            }
        });

        //하단 메뉴 설정
        mainpager = (ViewPager)findViewById(R.id.main_page);

        bottomLayout1 = (LinearLayout)findViewById(R.id.mainbl1);
        bottomLayout2 = (LinearLayout)findViewById(R.id.mainbl2);
        bottomLayout3 = (LinearLayout)findViewById(R.id.mainbl3);
        bottomLayout4 = (LinearLayout)findViewById(R.id.mainbl4);
        bottomLayout5 = (LinearLayout)findViewById(R.id.mainbl5);

        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        paramsselect = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The selected tab gets weight 4 and the others weight 1. With one tab selected and four
        // not, the selected tab takes 4/8 of the leftover width and each other tab takes 1/8.
        params.weight = 1.0f;
        paramsselect.weight = 4.0f;

        //references to button
        bottomMenu1 = (Button)findViewById(R.id.mainbb1);
        bottomMenu1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_UP:
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        // Tabs 1 to 5 open pager positions 0 to 4. The subpages at 5 to 7 are reached only from
        // code.
        bottomMenu1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!newtutorial)mainpager.setCurrentItem(0);
                else{
                    String tempst = getString(R.string.main_new_tutotblocking);
                    viewCustomDialog(0,tempst,getString(R.string.ok),"",R.layout.dialog_custom2,R.drawable.style_button2,1);
                }
            }
        });
        bottomMenu2 = (Button)findViewById(R.id.mainbb2);
        bottomMenu2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_UP:
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        bottomMenu2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!newtutorial)mainpager.setCurrentItem(1);
                else{
                    String tempst = getString(R.string.main_new_tutotblocking);
                    viewCustomDialog(0,tempst,getString(R.string.ok),"",R.layout.dialog_custom2,R.drawable.style_button2,1);
                }
            }
        });
        bottomMenu3 = (Button)findViewById(R.id.mainbb3);
        bottomMenu3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_UP:
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        bottomMenu3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!newtutorial)mainpager.setCurrentItem(2);
                else{
                    String tempst = getString(R.string.main_new_tutotblocking);
                    viewCustomDialog(0,tempst,getString(R.string.ok),"",R.layout.dialog_custom2,R.drawable.style_button2,1);
                }
            }
        });
        bottomMenu4 = (Button)findViewById(R.id.mainbb4);
        bottomMenu4.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_UP:
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        bottomMenu4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!newtutorial)mainpager.setCurrentItem(3);
                else{
                    String tempst = getString(R.string.main_new_tutotblocking);
                    viewCustomDialog(0,tempst,getString(R.string.ok),"",R.layout.dialog_custom2,R.drawable.style_button2,1);
                }
            }
        });
        bottomMenu5 = (Button)findViewById(R.id.mainbb5);
        bottomMenu5.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_UP:
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        bottomMenu5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!newtutorial) mainpager.setCurrentItem(4);
                else{
                    String tempst = getString(R.string.main_new_tutotblocking);
                    viewCustomDialog(0,tempst,getString(R.string.ok),"",R.layout.dialog_custom2,R.drawable.style_button2,1);
                }
            }
        });

        //fragment들 생성하고 Adapter에 설정
        main1 = new Main_bottom1();
        main2 = new Main_bottom2();
        main3 = new Main_bottom3();
        main4 = new Main_bottom4();
        main5 = new Main_bottom5();
        main6 = new Main_bottom6();

        // Fragment order here fixes the pager positions: 0 to 4 are bottom1 to bottom5, 5 is
        // bottom3setting, 6 is bottom3demo and 7 is bottom6. The cast in the map redraw handler
        // and the tab highlighting in onPageSelected both depend on this order, so new fragments
        // belong at the end.
        mainpagerAdapter = new MainpagerAdapter(getSupportFragmentManager());
        mainpagerAdapter.AddFragment(main1,"bottom1");
        mainpagerAdapter.AddFragment(main2,"bottom2");
        mainpagerAdapter.AddFragment(main3,"bottom3");
        mainpagerAdapter.AddFragment(main4,"bottom4");
        mainpagerAdapter.AddFragment(main5,"bottom5");
        mainpagerAdapter.AddFragment(new Main_bottom3setting(),"bottom3setting");
        mainpagerAdapter.AddFragment(new Main_bottom3demo(),"bottom3demo");
        mainpagerAdapter.AddFragment(main6,"bottom6");

        mainpager.setAdapter(mainpagerAdapter);
        // While newtutorial is true the pager consumes every touch, so pages change only from
        // code.
        mainpager.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                //returning false will allow swiping, returning true will block swiping
                return newtutorial;
            }
        });
        mainpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
            @Override
            public void onPageSelected(int position) {
                // Every tab is first reset to weight 1 so that only the newly selected one ends up
                // at weight 4. The map tool buttons are hidden here and shown again only on page
                // 3.
                bottomLayout1.setLayoutParams(params);
                bottomLayout2.setLayoutParams(params);
                bottomLayout3.setLayoutParams(params);
                bottomLayout4.setLayoutParams(params);
                bottomLayout5.setLayoutParams(params);
                setbutton.setVisibility(View.INVISIBLE);

                mapadd.setVisibility(View.INVISIBLE);
                mapdell.setVisibility(View.INVISIBLE);
                maphelp.setVisibility(View.INVISIBLE);

                // Positions 5 and 6 are subpages of the third tab, so they widen that tab's area.
                // Position 7 has no case and leaves every tab at the narrow weight.
                switch (position) {
                    case 0:
                        bottomLayout1.setLayoutParams(paramsselect);
                        break;
                    case 1:
                        bottomLayout2.setLayoutParams(paramsselect);
                        break;
                    case 2:
                        bottomLayout3.setLayoutParams(paramsselect);
                        break;
                    case 3:
                        bottomLayout4.setLayoutParams(paramsselect);
                        setbutton.setVisibility(View.VISIBLE);

                        mapadd.setVisibility(View.VISIBLE);
                        mapdell.setVisibility(View.VISIBLE);
                        maphelp.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        bottomLayout5.setLayoutParams(paramsselect);
                        break;
                    case 5:
                        bottomLayout3.setLayoutParams(paramsselect);
                        break;
                    case 6:
                        bottomLayout3.setLayoutParams(paramsselect);
                        break;
                }
                // mainbottommenu records the selected pager position, from 0 to 7.
                mainbottommenu = position;
            }
            @Override
            public void onPageScrollStateChanged(int state) { }
        });

        //애니 설정
        effectsfview.setZOrderOnTop(true);
        effectholder =effectsfview.getHolder();
        effectholder.setFormat(PixelFormat.TRANSLUCENT);
        effectholder.addCallback(this);

        // Clears a 100 by 10 block of manyclovers. The array must already exist with at least 100
        // rows of at least 10 entries each, or this throws.
        for(int i=0;i<100;i++){
            for(int j=0;j<10;j++){
                manyclovers[i][j] = 0;
            }
        }


    }
}
