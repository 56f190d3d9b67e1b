package com.garlador.balbadak;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.google.android.gms.common.api.GoogleApiClient;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * Main screen activity. It also registers itself as the Google API client connection callbacks and
 * as the SurfaceHolder callback for the effect surfaces.
 */
public class Tourplay_Main extends AppCompatActivity
                            implements GoogleApiClient.ConnectionCallbacks,
                                        GoogleApiClient.OnConnectionFailedListener,
                                            SurfaceHolder.Callback {

/** 언어 **/
    public boolean language_kor = false;

/** 기본 URL **/
    String serverURL = "https://app-server.example/APP_PHP/";
    String zoneImgURL = "http://cdn-server.example/BA_APP_PHP/banner/";
    String bannerImgURL = "http://cdn-server.example/BA_APP_PHP/banner/";
    String saveImgFolder = "/tourplay";

    HttpsURLConnection urlConnection;
    ServerConnect sc;

    Tourplay_Main TM;

    boolean welcom = false;

/** 인식 정보 **/
    String userid = "", shortid = "", Maker;
    private ArrayList<Data_userinfo> userinfos = new ArrayList<Data_userinfo>();
    String userticket = "0", userclover = "0", usertype = "0", userdemo = "0";
    ArrayList<String> noticetext = new ArrayList<String>();
    double mygps1 = 0, mygps2 = 0;
    int choicedmap = 0, add_dell = 3;
    public ArrayList<Data_Room> eventzone = new ArrayList<Data_Room>(),
                                playzone = new ArrayList<Data_Room>(), snszone = new ArrayList<Data_Room>();
    public ArrayList<String> roompeople = new ArrayList<String>();
    Random rand = new Random();

    int mainbottommenu = 2;

    int playingroomnumber = 0;

/** 로비 **/
    InputFilter textFilter;

/** 지도 **/
    DrawerLayout drawermapLayout;
    Mainhommap mhmg;        // 홈 지도
    Maindaummap mhmd;       // 외부 지도

/** View **/
    ViewPager mainpager;
    MainpagerAdapter mainpagerAdapter;
    Main_bottom1 main1;
    Main_bottom2 main2;
    Main_bottom3 main3;
    Main_bottom4 main4;
    Main_bottom5 main5;
    Main_bottom6 main6;
    FrameLayout drawcontainer;
    FrameLayout fullinfo;
    public FrameLayout effectcontainer;
    public FrameLayout webpage;
    FrameLayout updowninfo;
    LinearLayout downinfo;
    public LinearLayout loadingimage;
    public LinearLayout messagecontainer, popupbase;
    Button ticketbutton, mapdell, mapadd, maprandom, noticebutton, messagebutton, cloverbutton, popupokbutton,
            gomain, closemapbutton, backpage;
    Button bottomMenu1, bottomMenu2, bottomMenu3, bottomMenu4, bottomMenu5;
    LinearLayout bottomLayout1, bottomLayout2, bottomLayout3, bottomLayout4, bottomLayout5;
    LinearLayout slide2, slide3, slide4, setbutton;
    TextView ticketnumber, clovernumber, maphelp;
    ImageView clovericon;
    public Button webback;
    public WebView webmanual;

    RecyclerView slidelist2;
    MenuItem bottomitem;
    LinearLayout upinfo;
    FrameLayout slidemenu;
    LinearLayout.LayoutParams params, paramsselect;
    SlideAdapter listAdapter;

    LayoutInflater li;

/** Dialog **/
    LinearLayout dialogCustomLayout;
    Dialog dialogLoading;
    Dialog dialogPassword, dialogMessage, dialogMission, dialogNotice, dialogCustom;

/** 로그인 **/
    String language;
    int buyticket;

/** 구글 **/
    GoogleApiClient mGoogleApiClient;

/** Animation **/
    FrameLayout networking;
    boolean tutorial;
    int tutorialnum;

/** surfaceview **/
    SurfaceView effectsfview;
    SurfaceHolder effectholder;

    SurfaceView anisfview;
    FrameLayout anisfviewlayout;
    SurfaceHolder aniholder;
    Bitmap[] anieffectimg;
    public static final int ani = 500, ani2 = 600, ani3 = 700;
    public static final int loadingHome = 100, loadingList = 200, loadingView = 300, waitmap = 400;
    public static final int loadingbardraw = 800, inputuserinfo = 1000, inputnotice = 1100, inputlist = 1200,
                                inputlistend = 1300, inputimgend = 1400, intputnewmessage = 1500, mainslotupdata = 1600;
    static final int slotmakedone = 1600;
    static final int slotmakedone_1 = 0, slotmakedone_2 = 1;
    static final int slotmakegift = 1500;
    static final int slotmakegift_1 = 0, slotmakegift_2 = 1, slotmakegift_3 = 2, slotmakegift_4 = 3, slotmakegift_5 = 4,
                        slotmakegift_6 = 5, slotmakegift_7 = 6, slotmakegift_8 = 7, slotmakegift_9 = 8, slotmakegift_10 = 9;
    static final int slotmakeorder = 1400;
    static final int slotmakepoint = 1300;
    static final int slotmakepoint_1 = 0, slotmakepoint_2 = 1, slotmakepoint_3 = 2, slotmakepoint_4 = 3,
                        slotmakepoint_5 = 4, slotmakepoint_6 = 5, slotmakepoint_6_2 = 12, slotmakepoint_7 = 6,
                        slotmakepoint_8 = 7, slotmakepoint_9 = 8, slotmakepoint_10 = 9, slotmakepoint_11 = 10,
                        slotmakepoint_12 = 11;
    static final int slotmakeselect2 = 1200, slotmakeselect = 1100;
    static final int slotmakestart = 1000;

    static final int mission1photo = 1, mission2spot = 2, mission3input = 3,
                            mission4treasure = 4;
    static final int receivemessage = 0, gophotobutton = 0, gomessage = 1, touchreceive = 2, touchok = 3;
    static final int welcompopup = 0;


    int anieffectindex = -1;

    Button slotmaketype1, slotmaketype2, slotmaketype3, slotmaketype4, slotmaketype5, slotmaketype6;
    TextView slotmaketext2;
    FrameLayout makefield;

    SlideItem startspot, goalspot;

    int goarrowani = 1;
    boolean isstart = true;
    int isload = 0;
    boolean soundonoff = true, pushAlarm_check = true;
    MediaPlayer sound_bgm, sound_btnClick;

/** 클로버 애니메이션 **/
    boolean cloveraction = false;
    int iconcloverX = 0, iconcloverY = 0, iconcloverW = 0, iconcloverH = 0;
    boolean anistart = false;
    float anigoalx = 0, anigoaly = 0, startx = 200, starty = 600, cx = 0, cy = 0;

    private String PUBLIC_KEY;

    /**
     * Fixed 100 x 10 grid, so valid indexes are [0..99][0..9].
     */
    public int[][] manyclovers = new int[100][10];
    boolean newtutorial = false;
    int newtutoindex = 0;

/** 오픈 미션 부분 **/
    ArrayList<Data_Mission> tourplayfield = new ArrayList<Data_Mission>();

    int subindex = 0;

/** SSL 인증 적용 부분 **/
    private SSLContext sslContext;

/** 슬롯제작 부분 **/
    boolean slotinfomation = true;
    int slotmakeindex = 0, slotmakesubindex = 0, slotmakeselecttype = 0, slotmakeselecttypetext = 0;
    ArrayList<SlideItem> mymakemarker = new ArrayList<SlideItem>(), shopmarker = new ArrayList<SlideItem>();

/** 로딩뷰 **/
    ProgressBar loadingbar;
    int loadingcallcount = 0;
    loadingHandler datloadingacall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TM = this;

        /** 사용자 액션바 지우기 */
        Window window = getWindow();
        // Window features must be requested before setContentView below, otherwise Android throws,
        // so this has to stay ahead of line 242.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        WindowManager w = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
        Display d = w.getDefaultDisplay();
        Point p = new Point();
        d.getSize(p);
        // Screen centre in pixels. The integer halves are stored in floats, so an odd size is
        // truncated, e.g. 1080 x 1921 gives cx 540, cy 960.
        cx = p.x/2;
        cy = p.y/2;

        /** 언어 **/
        // 언어 정의
        Locale systemlocale = getApplicationContext().getResources().getConfiguration().locale;
        String strlang = systemlocale.getLanguage();
        // Only the "ko" language code switches on Korean; every other locale keeps language_kor
        // false.
        if(strlang.equals("ko")){
            language_kor = true;
        }

        setContentView(R.layout.tourplay_main);
        // prepareset runs after setContentView, and mainpager is only used after it, so that order
        // has to stay.
        prepareset();
        localmap();
        setsound();

        /** Main 설정 **/
        mainpager.setCurrentItem(2);

    }

    @Override
    public void onBackPressed() {
        // Back key handling. Any visibility of the web manual other than INVISIBLE sends back to
        // its page history, and when it has no history the key is swallowed.
        if(webmanual.getVisibility() == View.INVISIBLE){
            if(slotmakeindex == 0){
                // The map drawer is kept LOCKED_CLOSED so the user cannot swipe it. It is unlocked
                // only long enough to close it and then locked again.
                if(drawermapLayout.isDrawerOpen(Gravity.RIGHT)){
                    drawermapLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    drawermapLayout.closeDrawer(Gravity.RIGHT);
                    drawermapLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                } else {
                    if(!messagecontainer.isShown()){
                        // Action 2 asks to quit; its OK branch finishes the activity and exits the
                        // process.
                        viewCustomDialog(receivemessage, getString(R.string.main_end), getString(R.string.start_goout),
                                getString(R.string.start_cancel), R.layout.dialog_custom,
                                R.drawable.style_button2, 2);
                    } else {
                        Animation ani = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_zoomexit);
                        popupbase.setAnimation(ani);
                        messagecontainer.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                // While slot making is in progress (slotmakeindex not 0), back asks first; action
                // 3 then calls closeslotmake.
                viewCustomDialog(receivemessage, getString(R.string.main_slotmake_back), getString(R.string.ok),
                        getString(R.string.start_cancel), R.layout.dialog_custom,
                        R.drawable.style_button2, 3);
            }
        } else {
            if(webmanual.canGoBack()){
                webmanual.goBack();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // On a fresh start both onStart and onResume call bgmSoundPlay back to back.
        bgmSoundPlay();
    }

    @Override
    public void onPause() {
        super.onPause();
        bgmSoundPause();
    }

    @Override
    public void onResume(){
        super.onResume();
        bgmSoundPlay();
    /** 실행시 데이터 로딩 **/
        if(isstart == true) {
            isstart = false;
            loadingdata();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //=============================  다이얼로그 ===================================================

/** 일반형 **/
    public void viewCustomDialog(final int number, String message, final String btn1, final String btn2,
                                 int layout, int back, final int action) {
        // 창이 존재하면 넘어간다. (중복방지)
        if (dialogCustom != null && dialogCustom.isShowing()) return;
        // Both layouts used here must contain messageTV and dialogOKBTN; dialogCancleBTN is looked
        // up only when btn2 is non-empty.
        dialogCustomLayout = (LinearLayout) li.inflate(layout, null);
        TextView dialogMessageTV = (TextView) dialogCustomLayout.findViewById(R.id.messageTV);
        dialogMessageTV.setText(message);
        // The listeners below use the dialogCustom field, not a local, so they act on whichever
        // dialog was created most recently.
        dialogCustom = new Dialog(this);
        dialogCustom.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogCustom.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialogCustom.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // dialog의 배경을 투명으로 만든다.
        dialogCustom.getWindow().setWindowAnimations(R.style.Dialogani);
        dialogCustom.setContentView(dialogCustomLayout);

        // A touch outside does not close the dialog, but the back key does. Closing with back runs
        // neither button's branch.
        dialogCustom.setCanceledOnTouchOutside(false);
        dialogCustom.setCancelable(true);
        dialogCustom.show();
        final Button dialogOKBTN = (Button) dialogCustomLayout.findViewById(R.id.dialogOKBTN);
        dialogOKBTN.setText(btn1);
        final Button dialogCancleBTN;
        dialogOKBTN.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_buttontouch2);
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.popupbutton3));
                        dialogOKBTN.startAnimation(animation);
                        break;

                    case MotionEvent.ACTION_UP:
                        dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.popupbutton1));
                        break;
                }
                // Returning false leaves the event unconsumed, so the click listener still fires
                // after the pressed-look swap.
                return false;
            }
        });

        dialogOKBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelled before the switch so that branches which open a new dialog pass the
                // duplicate guard.
                dialogCustom.cancel();
                // Page index 3 is cast to Main_bottom4. This is fetched for every action,
                // including ones that never use it.
                Main_bottom4 bottom4frag = (Main_bottom4) mainpagerAdapter.getItem(3);
                switch (action) {
                    // 앱 종료
                    case 2:
                        finish();
                        // finish alone would only close this activity; System.exit(0) also ends
                        // the process.
                        System.exit(0);
                        break;

                    // 슬롯 제작 나가기
                    case 3:
                        closeslotmake();
                        break;

                    case 310:{
                        bottom4frag.makeroomindex = 1;
                        bottom4frag.changepage();
                        bottom4frag.roomName.requestFocus();
                        break;
                    }
                    case 320:
                    case 330:
                        bottom4frag.makeroomindex = 1;
                        bottom4frag.changepage();
                        break;

                    case 340:
                        bottom4frag.makeroomindex = 2;
                        bottom4frag.changepage();
                        break;

                // 방만들기
                    case 350:{
                        int makeroom = bottom4frag.makeroom();
                        // makeroom returns 100 on success. Codes 0 to 5 each pick a failure
                        // message; codes 2 and 4 also offer a second button labelled with the
                        // buy-ticket text. All use action 1, which has no case, so OK only closes.
                        // Any other code shows nothing.
                        if (makeroom != 100) {
                    /* 방만들기 실패 */
                            switch (makeroom) {
                                case 0:
                                    viewCustomDialog(0, getString(R.string.makeroom_makefail1), getString(R.string.ok), "",
                                            R.layout.dialog_custom2, R.drawable.style_button2, 1);
                                    break;
                                case 1:
                                    viewCustomDialog(0, getString(R.string.makeroom_makefail2), getString(R.string.ok), "",
                                            R.layout.dialog_custom2, R.drawable.style_button2, 1);
                                    break;
                                case 2:
                                    viewCustomDialog(0, getString(R.string.makeroom_makefail3), getString(R.string.ok),
                                            getString(R.string.main_buyticket),
                                            R.layout.dialog_custom, R.drawable.style_button2, 1);
                                    break;
                                case 3:
                                    viewCustomDialog(0, getString(R.string.makeroom_makefail4), getString(R.string.ok), "",
                                            R.layout.dialog_custom2, R.drawable.style_button2, 1);
                                    break;
                                case 4:
                                    viewCustomDialog(0, getString(R.string.makeroom_makefail5), getString(R.string.ok),
                                            getString(R.string.main_buyticket),
                                            R.layout.dialog_custom, R.drawable.style_button2, 1);
                                    break;
                                case 5:
                                    viewCustomDialog(0, getString(R.string.makeroom_makefail6), getString(R.string.ok), "",
                                            R.layout.dialog_custom2, R.drawable.style_button2, 1);
                                    break;
                                default:
                                    break;
                            }
                            // Leaves case 350 so the success steps below are skipped on failure.
                            break;
                        }
                    /* 방만들기 성공 */
                        bottom4frag.makeroomindex = 1;
                        bottom4frag.changepage();
                        viewCustomDialog(0, getString(R.string.makeroom_makesuccess), getString(R.string.ok), "",
                                R.layout.dialog_custom2, R.drawable.style_button2, 360);
                        break;
                    }
                    /* 방만들기 성공 종료 */
                    case 360:
                        // Switch to page index 4 first, then ask for the list load 500 ms later
                        // from a background thread. The handler posts the work back to its own
                        // looper.
                        mainpager.setCurrentItem(4);
                        //상단 정보창 실행
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(500);
                                } catch (Exception e){
                                }
                                datloadingacall.sendEmptyMessage(loadingList);
                            }
                        }).start();
                        break;

                    case 401:{
                        btn1.equals("\uc608");
                        break;
                    }
                    // 튜토리얼 진행
                    case 1000:{
                        // subindex must be 1 before tutorialplay reads it.
                        subindex = 1;
                        tutorialplay();
                        break;
                    }
                    default:
                        break;
                }
            }
        });
        // btn2 must not be null. An empty string means the layout has no cancel button to wire.
        if(!btn2.equals("")){
            dialogCancleBTN = (Button) dialogCustomLayout.findViewById(R.id.dialogCancleBTN);
            dialogCancleBTN.setText(btn2);
            dialogCancleBTN.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()){
                        case MotionEvent.ACTION_DOWN:
                            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_buttontouch2);
                            animation.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                            dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.popupbutton3));
                            dialogCancleBTN.startAnimation(animation);
                            break;

                        case MotionEvent.ACTION_UP:
                            dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.popupbutton2));
                            break;
                    }
                    return false;
                }
            });

            dialogCancleBTN.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogCustom.cancel();
                    // Cancel with action 301 moves the pager to index 1, and with action 1000 it
                    // ends the new tutorial. Every other action just closes.
                    if (action != 301) {
                        if (action == 1000) {
                            newtutorial = false;
                        }
                    } else {
                        mainpager.setCurrentItem(1);
                    }
                }
            });
        }
    }
}
