/*
 * Runs the app's main screen. onCreate hides the title bar, measures the screen and picks Korean
 * or English queries from the locale, then prepareset finds every view and attaches its listeners,
 * localmap starts the location client and setsound starts the music. The first onResume starts
 * loadingdata: a worker thread pulls user info, notices, nearby missions and room lists through
 * Connect tasks that the fetch helpers wait on, and posts loadingHandler codes that move the
 * progress bar and fill the header and pages on the main thread. Shared int fields drive two step
 * machines, slotmakeindex with slotmakesubindex for slot making in makeplaymission, and
 * newtutoindex with subindex for the tutorial in tutorialplay. Clover and arrow effects run on
 * their own threads, painting a cached drawer snapshot plus sprites onto a SurfaceView until a
 * flag or counter ends the loop and ani2 hides the surface.
 */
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
import android.os.AsyncTask;
import android.util.Log;
import android.widget.EditText;
import android.widget.ListView;
import org.json.JSONArray;
import org.json.JSONObject;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import javax.net.ssl.TrustManagerFactory;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.text.Spanned;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import java.util.regex.Pattern;
import android.content.Intent;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.Places;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.graphics.drawable.AnimationDrawable;
import android.view.ViewGroup;
import android.support.v7.widget.LinearLayoutManager;
import com.google.android.gms.common.ConnectionResult;
import android.os.Handler;
import android.os.Message;
import java.io.BufferedWriter;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

/* Main CLASS*/
/**
 * Main screen activity. It also registers itself as the Google API client connection callbacks and
 * as the SurfaceHolder callback for the effect surfaces.
 *
 * Activity that loads messages, rooms and missions from the server as JSON arrays and maps each
 * array element onto a data object.
 *
 * Main screen holding the header, the bottom tab pager, the side map drawer, the slot making
 * editor and the web manual. It is the SurfaceHolder callback for both animation surfaces and
 * receives GoogleApiClient connection callbacks.
 *
 * Main screen. It loads user, notice, mission and room data on a worker thread, shows a map
 * fragment picked from the device location, and stores pictures picked from the gallery.
 *
 * Activity that also takes GoogleApiClient connection callbacks and SurfaceHolder callbacks. The
 * slot-making flow in makeplaymission is a state machine over slotmakeindex and slotmakesubindex,
 * and it rebuilds the overlay panels on each call.
 *
 * Slot-make screen. The Google API and SurfaceHolder callbacks are implemented with empty bodies.
 */
public class Tourplay_Main extends AppCompatActivity
                            implements GoogleApiClient.ConnectionCallbacks,
                                        GoogleApiClient.OnConnectionFailedListener,
                                            SurfaceHolder.Callback {

/** 언어 **/
    public boolean language_kor = false;

/** 기본 URL **/
    String serverURL = "https://www.server.example/APP_PHP/";
    /**
     * Base addresses that zoneimgDown puts in front of an image name. Its second argument, "zone"
     * or "banner", picks which one, and any other value leaves the download address empty.
     */
    String zoneImgURL = "http://cdn.example/app/banner/";
    String bannerImgURL = "http://cdn.example/app/banner/";
    /**
     * Folder name appended to two roots: the public Pictures directory when onActivityResult saves
     * a picked image, and the app's private files directory when zoneimgDown caches zone images.
     */
    String saveImgFolder = "/tourplay";

    ServerConnect sc;

    /**
     * Holds this activity so anonymous listeners, where this names the listener, can still pass
     * the activity on, as slidemarker does when it builds a SlideAdapter.
     */
    Tourplay_Main TM;

    /**
     * Set true by setuserinfo when the server reports USER_DEMO as "0"; no code in this class sets
     * it back to false.
     */
    boolean welcom = false;

/** 인식 정보 **/
    //사용자정보
    // 사용자 아이디
    String userid = "", shortid = "", Maker;
    /**
     * Replaced whole on each setuserinfo call, and only its first record is read.
     */
    private ArrayList<Data_userinfo> userinfos = new ArrayList<Data_userinfo>();
    /**
     * Header values are kept as the server's strings so the handler can put them straight into the
     * TextViews. setuserinfo writes "0" to all four when the reply holds no record.
     */
    String userticket = "0", userclover = "0", usertype = "0", userdemo = "0";
    //공지사항을 담기위한 Array
    ArrayList<String> noticetext = new ArrayList<String>();
    /**
     * Passed with mygps2 to myspot of the chosen map in step slotmakeselect2. Both stay 0.0 until set.
     */
    double mygps1 = 0, mygps2 = 0;
    /**
     * In step slotmakeselect2, 0 selects mhmg and 1 selects mhmd.
     */
    int choicedmap = 0, add_dell = 3;
    /**
     * Filled on the loading thread by getroomlist. eventzone and snszone come from the full room
     * parser, while playzone uses the shorter one that leaves end time, treasure count and image
     * unset.
     */
    public ArrayList<Data_Room> eventzone = new ArrayList<Data_Room>(),
                                playzone = new ArrayList<Data_Room>(), snszone = new ArrayList<Data_Room>();
    /**
     * One join count per playzone room, at the same index as its room; a null reply is stored as
     * "0".
     */
    public ArrayList<String> roompeople = new ArrayList<String>();
    Random rand = new Random();

    //메뉴 선택 관련 변수
    int mainbottommenu = 2;

    /**
     * Room number saved under the "playingroom" preference; goplayroom sends isStarted 1 only when
     * it equals the chosen room.
     */
    int playingroomnumber = 0;

/** 로비 **/
    //입력 필터
    InputFilter textFilter;

/** 지도 **/
    //8. 사이드 지도 관련변수
    /***************** 사이드 메뉴 정보 처리 **********************************************/
    DrawerLayout drawermapLayout;
    /**
     * Only the fragment chosen by choicedmap is created, by setmap or the waitmap message, and the
     * other stays null, so callers branch on choicedmap before touching either.
     */
    Mainhommap mhmg;        // 홈 지도
    Maindaummap mhmd;       // 외부 지도

/** View **/
    //6. 바닥(페이지 전환) 관련 변수
    /* 뷰관련 */
    ViewPager mainpager;
    /**
     * Page order is fixed by the AddFragment calls in prepareset, and code across this class casts
     * getItem(2), getItem(3) and getItem(4) to Main_bottom3, Main_bottom4 and Main_bottom5, so
     * that order must not change.
     */
    MainpagerAdapter mainpagerAdapter;
    Main_bottom1 main1;
    Main_bottom2 main2;
    //하단 3번 페이지
    Main_bottom3 main3;
    Main_bottom4 main4;
    Main_bottom5 main5;
    Main_bottom6 main6;
    FrameLayout drawcontainer;
    FrameLayout fullinfo;
    /**
     * Shown together with loadingimage while data loads; loadDialogcancel and viewMessage hide
     * both again.
     */
    public FrameLayout effectcontainer;
    public FrameLayout webpage;
    FrameLayout updowninfo;
    LinearLayout downinfo;
    //2. 대화상자 관련 변수
    public LinearLayout loadingimage;
    /**
     * messagecontainer is the in-layout message popup. onBackPressed closes it with popupbase's
     * exit animation before it would offer to quit.
     */
    public LinearLayout messagecontainer, popupbase;
    Button ticketbutton, mapdell, mapadd, maprandom, noticebutton, messagebutton, cloverbutton, popupokbutton,
            gomain, closemapbutton, backpage;
    Button bottomMenu1, bottomMenu2, bottomMenu3, bottomMenu4, bottomMenu5;
    LinearLayout bottomLayout1, bottomLayout2, bottomLayout3, bottomLayout4, bottomLayout5;
    LinearLayout slide2, slide3, slide4, setbutton;
    //5. 헤더(티켓, 클로버) 관련 변수
    //티켓과 , 클로버 정보 출력
    TextView ticketnumber, clovernumber, maphelp;
    // 사이드 메뉴 클로버 애니메이션 아이콘 객체
    ImageView clovericon;
    public Button webback;
    public WebView webmanual;

    RecyclerView slidelist2;
    MenuItem bottomitem;
    LinearLayout upinfo;
    //7. 편집 관련 변수
    FrameLayout slidemenu;
    /**
     * Tab widths: every tab gets weight 1 and the selected one weight 4, both set in
     * onPageSelected.
     */
    LinearLayout.LayoutParams params, paramsselect;
    SlideAdapter listAdapter;

    //1. 기본 설정 및 메뉴 변수
    /* Java 객체 */
    LayoutInflater li;

/** Dialog **/
    LinearLayout dialogCustomLayout;
    Dialog dialogLoading;
    /**
     * Each dialog is kept so its method can skip showing a second copy. viewCustomDialog and
     * viewEnterDialog share dialogCustom, so either one showing blocks the other.
     */
    Dialog dialogPassword, dialogMessage, dialogMission, dialogNotice, dialogCustom;

/** 로그인 **/
    String language;
    int buyticket;

/** 구글 **/
    GoogleApiClient mGoogleApiClient;

/** Animation **/
    FrameLayout networking;
    //튜토리얼 및 웹페이지 관련 변수
    boolean tutorial;
    /**
     * Demo-mode counter for maprandom: 0 until the first random press in tutorial mode sets it to
     * 1, after which each such press shows the demo dialog.
     */
    int tutorialnum;

/** surfaceview **/
    //4. 이펙트 관련 변수
    //switch연출 서피스 뷰
    SurfaceView effectsfview;
    /**
     * Holder of effectsfview. The clover and arrow threads lock its canvas and also synchronize on
     * this object while they draw.
     */
    SurfaceHolder effectholder;

    /**
     * In step slotmakegift sub-step 4 a bitmap is drawn onto this surface through aniholder.
     */
    SurfaceView anisfview;
    FrameLayout anisfviewlayout;
    SurfaceHolder aniholder;
    // 클로버 애니메이션 처리 이펙트 이미지
    Bitmap[] anieffectimg;
    /**
     * Message codes for loadingHandler: ani3 shows the effect surface and ani2 hides it; ani has
     * no case there.
     */
    public static final int ani = 500, ani2 = 600, ani3 = 700;
    /**
     * Handler codes: loadingHome runs setnotice, loadingList runs getroomlist, loadingView runs
     * loadDialogcancel, and waitmap adds the map fragment for choicedmap.
     */
    public static final int loadingHome = 100, loadingList = 200, loadingView = 300, waitmap = 400;
    /**
     * Progress codes sent while loading. inputuserinfo sets 20 and fills the header, inputnotice
     * sets 30, each inputlist adds 1 up to 90, inputlistend sets 90 and inputimgend 100.
     * intputnewmessage switches the message icon and mainslotupdata attaches the slot adapter.
     */
    public static final int loadingbardraw = 800, inputuserinfo = 1000, inputnotice = 1100, inputlist = 1200,
                                inputlistend = 1300, inputimgend = 1400, intputnewmessage = 1500, mainslotupdata = 1600;
    /**
     * Step values for slotmakeindex. Some equal handler codes, such as 1600, but they are only
     * compared with slotmakeindex and are never posted to loadingHandler.
     */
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


    /**
     * -1 while no burst frame is shown. update sets 0 once every clover has stopped, steps it
     * through 0 to 13, the indexes of anieffectimg, and then returns it to -1.
     */
    int anieffectindex = -1;

    /* 전역변수, 상수 */
    Button slotmaketype1, slotmaketype2, slotmaketype3, slotmaketype4, slotmaketype5, slotmaketype6;
    /**
     * Reassigned each time a step inflates a bottom panel, so listeners always write to whichever
     * panel was built last.
     */
    TextView slotmaketext2;
    FrameLayout makefield;

    SlideItem startspot, goalspot;

    // 0보다 크면 화살표 애니메이션 진행
    int goarrowani = 1;
    /**
     * Makes onResume run loadingdata only on the first resume of this activity instance.
     */
    boolean isstart = true;
    //남은 이미지 다운로드 수
    int isload = 0;
    //11. 음향 관련 설정
    boolean soundonoff = true, pushAlarm_check = true;
    MediaPlayer sound_bgm, sound_btnClick;

/** 클로버 애니메이션 **/
    boolean cloveraction = false;
    // 아이콘 클로버 위치값 저장 및 크기 계산용
    int iconcloverX = 0, iconcloverY = 0, iconcloverW = 0, iconcloverH = 0;
    boolean anistart = false;
    /**
     * cx and cy are half the screen width and height, set in onCreate from the display size.
     */
    float anigoalx = 0, anigoaly = 0, startx = 200, starty = 600, cx = 0, cy = 0;

    private String PUBLIC_KEY;

    //점들 분포
    // 클로버 애니메이션 처리
    /*************************** 사이드메뉴 클로버 이펙트 애니메이션 처리용 ****************/
    public int[][] manyclovers = new int[100][10];
    //for tutorial
    //튜토리얼 관련 변수
    boolean newtutorial = false;
    // 튜토리얼 현재 진행 인덱스 값
    int newtutoindex = 0;

/** 오픈 미션 부분 **/
    ArrayList<Data_Mission> tourplayfield = new ArrayList<Data_Mission>();

    // 현재 서브 인덱스 값
    int subindex = 0;

/** SSL 인증 적용 부분 **/
    private SSLContext sslContext;

/** 슬롯제작 부분 **/
    boolean slotinfomation = true;
    //9. 설정관련 변수
    //슬롯편집 관련 변수
    /**
     * Current step of the flow: slotmakestart, slotmakeselect, slotmakeselect2, slotmakepoint,
     * slotmakeorder, slotmakegift or slotmakedone. Any other value makes makeplaymission only log.
     */
    /**
     * Step values set in this class are 0 on close, slotmakepoint, slotmakegift and slotmakedone.
     */
    int slotmakeindex = 0, slotmakesubindex = 0, slotmakeselecttype = 0, slotmakeselecttypetext = 0;
    /* 슬라이딩 메뉴 */
    ArrayList<SlideItem> mymakemarker = new ArrayList<SlideItem>(), shopmarker = new ArrayList<SlideItem>();

/** 로딩뷰 **/
    //3. 로딩 관련 변수
    //접속확인 로딩 progressbar
    ProgressBar loadingbar;
    int loadingcallcount = 0;
    // 메인에서 처리하는 쓰레드 응답 핸들러 처리용 loadingHandler
    //로딩 진행 처리용 핸들러선언
    loadingHandler datloadingacall;

    /**
     * Order matters in onCreate. requestFeature must run before setContentView, and setContentView
     * before prepareset so its findViewById calls find the views. prepareset also creates
     * mainpager and the handler, which later steps and the location callback use.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TM = this;

        /** 사용자 액션바 지우기 */
        Window window = getWindow();
        // Window features can only be requested before content is set, so this call must stay
        // ahead of setContentView.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        WindowManager w = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
        Display d = w.getDefaultDisplay();
        Point p = new Point();
        d.getSize(p);
        // Point holds ints, so the halves round down before becoming floats: a width of 1081 gives
        // cx 540.
        cx = p.x/2;
        cy = p.y/2;

        /** 언어 **/
        // 언어 정의
        Locale systemlocale = getApplicationContext().getResources().getConfiguration().locale;
        String strlang = systemlocale.getLanguage();
        // Only the exact language code "ko" selects the Korean notice and room queries; every
        // other locale, including an empty language, uses the English ones.
        if(strlang.equals("ko")){
            language_kor = true;
        }

        setContentView(R.layout.tourplay_main);
        prepareset();
        localmap();
        setsound();

        /** Main 설정 **/
        mainpager.setCurrentItem(2);

    }

    /**
     * Back is handled in layers: the web manual first, then the slot making flow, then the map
     * drawer, then the message popup, and only then the quit dialog.
     */
    @Override
    public void onBackPressed() {
        // While the manual is visible, back only steps through its history. If there is no history
        // nothing happens; the manual itself is closed by webback.
        if(webmanual.getVisibility() == View.INVISIBLE){
            if(slotmakeindex == 0){
                // The drawer is unlocked just long enough to close it, then locked closed again so
                // it cannot be swiped open.
                if(drawermapLayout.isDrawerOpen(Gravity.RIGHT)){
                    drawermapLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    drawermapLayout.closeDrawer(Gravity.RIGHT);
                    drawermapLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                } else {
                    // Action 2 makes the dialog's OK button finish the activity and end the
                    // process.
                    if(!messagecontainer.isShown()){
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
                // During slot making, OK on this dialog runs action 3, which calls closeslotmake
                // and resets the flow.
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
        // onStart and onResume both resume the music and onPause pauses it; each of these does
        // nothing while sound is off.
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
            // Cleared before loadingdata so a later resume, after a dialog or another activity,
            // does not load everything again.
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
        // Players and the location client are released only when they were created.
        if (sound_bgm != null) sound_bgm.release();
        if (sound_btnClick != null) sound_btnClick.release();
        if (mGoogleApiClient != null) mGoogleApiClient.disconnect();
        super.onDestroy();
    }

    //=============================  다이얼로그 ===================================================

/** 일반형 **/
    public void viewCustomDialog(final int number, String message, final String btn1, final String btn2,
                                 int layout, int back, final int action) {
        // 창이 존재하면 넘어간다. (중복방지)
        if (dialogCustom != null && dialogCustom.isShowing()) return;
        // layout picks the view that is inflated, and action selects what OK does in the switch
        // below. An empty btn2 leaves the cancel button unwired.
        dialogCustomLayout = (LinearLayout) li.inflate(layout, null);
        TextView dialogMessageTV = (TextView) dialogCustomLayout.findViewById(R.id.messageTV);
        dialogMessageTV.setText(message);
        dialogCustom = new Dialog(this);
        dialogCustom.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // No dimming behind the dialog, and a transparent window so only the inflated layout
        // shows.
        dialogCustom.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialogCustom.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // dialog의 배경을 투명으로 만든다.
        dialogCustom.getWindow().setWindowAnimations(R.style.Dialogani);
        dialogCustom.setContentView(dialogCustomLayout);

        dialogCustom.setCanceledOnTouchOutside(false);
        // Back can close the dialog, which runs neither button's listener, while touches outside
        // it are ignored.
        dialogCustom.setCancelable(true);
        dialogCustom.show();
        final Button dialogOKBTN = (Button) dialogCustomLayout.findViewById(R.id.dialogOKBTN);
        dialogOKBTN.setText(btn1);
        final Button dialogCancleBTN;
        // Returning false lets the click listener below still receive the tap; this handler only
        // swaps the pressed background and plays the touch animation.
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
                return false;
            }
        });

        dialogOKBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelled first so the duplicate guard at the top of this method lets the
                // follow-up dialogs opened by these actions show.
                dialogCustom.cancel();
                // Looked up for every action, even those that do not use it; index 3 must hold
                // Main_bottom4.
                Main_bottom4 bottom4frag = (Main_bottom4) mainpagerAdapter.getItem(3);
                switch (action) {
                    // 앱 종료
                    case 2:
                        finish();
                        System.exit(0);
                        break;

                    // 슬롯 제작 나가기
                    case 3:
                        closeslotmake();
                        break;

                    // Room page 1 with the room name field focused, so the user can type a name
                    // right away.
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
                        // makeroom returns 100 on success and 0 to 5 for the listed failures. Any
                        // other code matches no inner case, so nothing is shown and the page stays
                        // as it was.
                        int makeroom = bottom4frag.makeroom();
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
                                    // Codes 2 and 4 add a buy-ticket button, but their action 1
                                    // matches no case here, so either button only closes the
                                    // dialog.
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
                        // Action 360 jumps to tab 4, then a short-lived thread waits 500 ms before
                        // asking the handler to reload the room lists.
                        mainpager.setCurrentItem(4);
                        //상단 정보창 실행
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(500);
                                } catch (Exception e){
                                }
                                // loadingList makes the handler call getroomlist, which refreshes
                                // all three room lists and ends with the loading messages.
                                datloadingacall.sendEmptyMessage(loadingList);
                            }
                        }).start();
                        break;

                    case 401:{
                        // The clover exchange, made as the shop screen makes it: the Korean "yes" asks for the Korean
                        // select. 1 = exchanged, 0 = shop_error2, 2 = shop_error3.
                        String exchange = getData("BA_SHOP.php", "?select=" + (btn1.equals("\uc608") ? "exchangeclover" : "enexchangeclover")
                                + "&user=" + userid + "&clover=100");
                        // Connect gives null for any reply other than HTTP 200 or a failed
                        // connection, and readStream leaves a trailing newline, so the reply is
                        // normalized before comparing.
                        exchange = exchange == null ? "" : exchange.trim();
                        if (exchange.equals("1")) {
                            // setuserinfo reloads the ticket and clover counts and posts
                            // inputuserinfo, which rewrites the header.
                            setuserinfo();
                            viewCustomDialog(0, getString(R.string.shop_clover1_apply), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 0);
                        } else {
                            viewCustomDialog(0, getString(exchange.equals("2") ? R.string.shop_error3 : R.string.shop_error2), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 0);
                        }
                        break;
                    }
                    // 튜토리얼 진행
                    case 1000:{
                        // Sub-step 1 of tutorial step 0 starts the blinking arrow under the
                        // message button.
                        subindex = 1;
                        tutorialplay();
                        break;
                    }
                    default:
                        break;
                }
            }
        });
        // The cancel button is found and wired only when a label is given.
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
                    // Cancel on action 301 opens the ticket tab and cancel on action 1000 turns
                    // the tutorial off; any other action only closes the dialog.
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

    /**
     * Shows the loading overlay. It is hidden again by loadDialogcancel, which the loadingView
     * message runs.
     */
    public void loadDialog(){
        loadingcallcount+=1;
        effectcontainer.setVisibility(View.VISIBLE);
        loadingimage.setVisibility(View.VISIBLE);
    }

    public void loadDialogcancel(){
        loadingimage.setVisibility(View.INVISIBLE);
        effectcontainer.setVisibility(View.INVISIBLE);
        // The end of loading clears newtutorial, so tab and header buttons stop showing the
        // blocking notice until something sets the flag again.
        newtutorial=false;
        Log.e("슬롯","슬롯 초기화");
        // Seeds the marker lists once: mymakemarker gets one type-0 item and shopmarker three
        // type-1 items. Each shop item is inserted at index 0, so the final order is listposition,
        // slotmakemarker2, slotmakemarker1. The empty check keeps later loads from adding
        // duplicates.
        if(mymakemarker.size()==0){
            SlideItem item = new SlideItem();
            item.setMarkertype(0);
            mymakemarker.add(0,item);
            SlideItem item1 = new SlideItem();
            item1.setMarkertype(1);
            item1.setResorceid(R.drawable.slotmakemarker1);
            shopmarker.add(0,item1);
            SlideItem item2 = new SlideItem();
            item2.setMarkertype(1);
            item2.setResorceid(R.drawable.slotmakemarker2);
            shopmarker.add(0,item2);
            SlideItem item3 = new SlideItem();
            item3.setMarkertype(1);
            item3.setResorceid(R.drawable.listposition);
            shopmarker.add(0,item3);
        }
    }

    // style is the layout resource that gets inflated
    public void viewNoticeDialog(int type, String contents, String ok, String cancle, int style, int color, int icon){
        // Shows the notice list built from noticetext; a notice dialog that is already up makes
        // the call do nothing.
        if(dialogNotice==null ||!dialogNotice.isShowing()){
            dialogCustomLayout = (LinearLayout) li.inflate(style, null);
            /*알림사항을 표기*/
            TextView emptytext=(TextView)dialogCustomLayout.findViewById(R.id.emptylist);
            // The empty-list label stays visible only when there are no notices.
            if(noticetext.size()>0){
                emptytext.setVisibility(View.INVISIBLE);
            }
            ListView noticelistview = (ListView) dialogCustomLayout.findViewById(R.id.listnotice);
            noticelistview.setAdapter(new NoticeAdapter(this, noticetext));

            dialogNotice = new Dialog(this);
            dialogNotice.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogNotice.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialogNotice.getWindow().setWindowAnimations(R.style.Dialogani);
            dialogNotice.setContentView(dialogCustomLayout);
            dialogNotice.setCanceledOnTouchOutside(false);
            dialogNotice.setCancelable(true);
            dialogNotice.show();

            final Button popupokbutton = (Button) dialogCustomLayout.findViewById(R.id.dialogOKBTN);
            popupokbutton.setText(ok);
            popupokbutton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            Animation animation2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_buttontouch2);
                            animation2.setAnimationListener(new Animation.AnimationListener() {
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
                            popupokbutton.setBackground(getResources().getDrawable(R.drawable.titlepagebutton2));
                            popupokbutton.startAnimation(animation2);
                            break;
                        case MotionEvent.ACTION_UP:
                            popupokbutton.setBackground(getResources().getDrawable(R.drawable.titlepagebutton3));
                            break;
                    }
                    return false;
                }
            });

            popupokbutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogNotice.cancel();
                }
            });
        }
    }

    /**
     * Loads the user's messages while the caller waits and shows them in the layout's message
     * popup. The progress bar moves to 5, 90 and 100 around the fetch, and the overlay is hidden
     * again at the end.
     */
    public void viewMessage(String contents, String ok, String cancle, int view){
        // popupbase is looked up again so the open animation applies to the current view.
        popupbase=(LinearLayout)findViewById(R.id.popupbase);
        messagecontainer.setVisibility(View.VISIBLE);

        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_zoomout);
        popupbase.setAnimation(animation);
        effectcontainer.setVisibility(View.VISIBLE);
        loadingimage.setVisibility(View.VISIBLE);
        loadingbar.setProgress(5);
        String getmessagethread = "BA_USERINFO.php";
        String getmessagequery = "?select=getmessages2&phone="+userid;
        // getMessage waits for the server; while the tutorial is at sub-step 2 it also flags the
        // first message by setting its anicount.
        ArrayList<Data_Message> data_message = getMessage(getmessagethread,getmessagequery);
        loadingbar.setProgress(90);
        TextView emptytext=(TextView)findViewById(R.id.emptylist);
        if(data_message.size()>0){
            emptytext.setVisibility(View.INVISIBLE);
        }
        ListView messagelistview = (ListView) findViewById(R.id.listmessage);
        messageAdapter messageAdapter = new messageAdapter(this,data_message);
        messagelistview.setAdapter(messageAdapter);
        loadingbar.setProgress(100);
        effectcontainer.setVisibility(View.INVISIBLE);
        loadingimage.setVisibility(View.INVISIBLE);

        // Stored in the field so tutorialplay's sub-step 3 can find this button and draw the arrow
        // under it.
        popupokbutton = (Button) findViewById(R.id.dialogOKBTN);
        popupokbutton.setText(ok);
        popupokbutton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Animation animation2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_buttontouch2);
                        animation2.setAnimationListener(new Animation.AnimationListener() {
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
                        popupokbutton.setBackground(getResources().getDrawable(R.drawable.titlepagebutton2));
                        popupokbutton.startAnimation(animation2);
                        break;
                    case MotionEvent.ACTION_UP:
                        popupokbutton.setBackground(getResources().getDrawable(R.drawable.titlepagebutton3));
                        break;
                }
                return false;
            }
        });

        popupokbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tutorial step 0 waits at sub-step 3 for this tap. It stops the arrow loop by
                // setting goarrowani to 0 and moves to step 1, for which tutorialplay has no case,
                // so nothing more is drawn.
                if(newtutoindex==0 && subindex==3){
                    goarrowani=0;
                    newtutoindex=1;
                    subindex=0;
                    tutorialplay();
                }
                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_zoomexit);
                popupbase.setAnimation(animation);
                messagecontainer.setVisibility(View.INVISIBLE);
            }
        });
    }

    // style is the layout resource that gets inflated
    public void viewEnterDialog(final int result, String contents, final String ok, final String cancle, int style, int color, int icon){
        // Shares dialogCustom with viewCustomDialog, so nothing is shown while any custom dialog
        // is up.
        if(dialogCustom==null ||!dialogCustom.isShowing()){
            dialogCustomLayout = (LinearLayout) li.inflate(style, null);
            TextView textview=(TextView)dialogCustomLayout.findViewById(R.id.entertext);
            textview.setText(contents);
            dialogCustom = new Dialog(this);
            dialogCustom.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogCustom.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialogCustom.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialogCustom.getWindow().setWindowAnimations(R.style.Dialogani);
            dialogCustom.setContentView(dialogCustomLayout);
            dialogCustom.setCanceledOnTouchOutside(false);
            dialogCustom.setCancelable(true);
            dialogCustom.show();

            final Button popupokbutton = (Button) dialogCustomLayout.findViewById(R.id.dialogOKBTN);
            popupokbutton.setText(ok);
            popupokbutton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            Animation animation2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_buttontouch2);
                            animation2.setAnimationListener(new Animation.AnimationListener() {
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
                            popupokbutton.setBackground(getResources().getDrawable(R.drawable.popupbutton3));
                            popupokbutton.startAnimation(animation2);
                            break;
                        case MotionEvent.ACTION_UP:
                            popupokbutton.setBackground(getResources().getDrawable(R.drawable.popupbutton1));
                            break;
                    }
                    return false;
                }
            });

            popupokbutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Joining goes straight to goplayroom, which starts the play screen and
                    // finishes this activity.
                    dialogCustom.cancel();
                    goplayroom();
                }
            });

            if(!cancle.equals("")){
                final Button dialogCancleBTN = (Button) dialogCustomLayout.findViewById(R.id.dialogCancleBTN);
                dialogCancleBTN.setText(cancle);
                dialogCancleBTN.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        switch (motionEvent.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                Animation animation2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_buttontouch2);
                                animation2.setAnimationListener(new Animation.AnimationListener() {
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
                                dialogCancleBTN.startAnimation(animation2);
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
                    public void onClick(View view) {
                        dialogCustom.cancel();
                    }
                });
            }
        }
    }

    // style is the layout resource that gets inflated
    public void viewPwDialog(int send, String contents, final String ok, final String cancle, int style, int color, int icon){
        if(dialogPassword==null ||!dialogPassword.isShowing()){
            dialogCustomLayout = (LinearLayout) li.inflate(style, null);
            TextView textview=(TextView)dialogCustomLayout.findViewById(R.id.pwtext);
            final EditText password=(EditText)dialogCustomLayout.findViewById(R.id.inputpw);
            // The same input filter as elsewhere: a typed or pasted chunk with any character
            // outside the allowed set is dropped whole.
            password.setFilters(new InputFilter[]{textFilter});
            textview.setText(contents);
            dialogPassword = new Dialog(this);
            dialogPassword.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogPassword.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialogPassword.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialogPassword.getWindow().setWindowAnimations(R.style.Dialogani);
            dialogPassword.setContentView(dialogCustomLayout);
            dialogPassword.setCanceledOnTouchOutside(false);
            // Neither back nor outside taps close it; only its buttons do.
            dialogPassword.setCancelable(false);
            dialogPassword.show();

            final Button popupokbutton = (Button) dialogCustomLayout.findViewById(R.id.dialogOKBTN);
            popupokbutton.setText(ok);
            popupokbutton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            Animation animation2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_buttontouch2);
                            animation2.setAnimationListener(new Animation.AnimationListener() {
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
                            popupokbutton.setBackground(getResources().getDrawable(R.drawable.popupbutton3));
                            popupokbutton.startAnimation(animation2);
                            break;
                        case MotionEvent.ACTION_UP:
                            popupokbutton.setBackground(getResources().getDrawable(R.drawable.popupbutton1));
                            break;
                    }
                    return false;
                }
            });

            popupokbutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogPassword.cancel();
                    Main_bottom5 main_bottom5 = (Main_bottom5)mainpagerAdapter.getItem(4);
                    // The input is trimmed before it is compared with Main_bottom5's stored
                    // password.
                    if (password.getText().toString().trim().equals(main_bottom5.password)){
                        goplayroom();
                    }else{
                        String contents=getString(R.string.main_roomname)+":"+ main_bottom5.roomName +getString(R.string.main_nopassword);
                        // A wrong password reopens this dialog with a message naming the room; the
                        // old one was cancelled above, so the duplicate guard lets the new one
                        // show.
                        viewPwDialog( 0, contents, getString(R.string.ok), getString(R.string.cancel), R.layout.dialog_inputpw, R.drawable.style_button2, 1);
                    }
                }
            });

            if(!cancle.equals("")){
                final Button dialogCancleBTN = (Button) dialogCustomLayout.findViewById(R.id.dialogCancleBTN);
                dialogCancleBTN.setText(cancle);
                dialogCancleBTN.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        switch (motionEvent.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                Animation animation2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_buttontouch2);
                                animation2.setAnimationListener(new Animation.AnimationListener() {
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
                                dialogCancleBTN.startAnimation(animation2);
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
                    public void onClick(View view) {
                        dialogPassword.cancel();
                    }
                });
            }
        }
    }

    /**
     * Sends one request and waits for its reply. A failed or interrupted wait returns "", while a
     * non-200 reply or failed connection comes back from Connect as null, so callers must handle
     * both.
     */
    public String getData(String thread, String query){
        String output="";
        try {
            Connect connect = new Connect();
            // THREAD_POOL_EXECUTOR lets this request run in parallel with others instead of
            // queuing behind them; get blocks the calling thread until doInBackground returns.
            output = connect.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, thread,query).get();
        }catch (Exception e){
            output="";
        }
        return output;
    }

    public ArrayList<Data_userinfo> getUserinfo(String thread, String query){
        ArrayList<Data_userinfo> list = new ArrayList<Data_userinfo>();
        try {
            Connect connect = new Connect();
            String output = connect.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, thread,query).get();
            // A null or non-array reply throws here and the method returns the empty list. A bad
            // element keeps those already parsed, so a failure at the third element returns two
            // records.
            JSONArray jsonArray = new JSONArray(output);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Data_userinfo data = new Data_userinfo();
                data.setUSER_TICKET(jsonObject.getString("USER_TICKET"));
                data.setUSER_CLOVER(jsonObject.getString("USER_CLOVER"));
                data.setUSER_TYPE(jsonObject.getString("USER_TYPE"));
                data.setUSER_DEMO(jsonObject.getString("USER_DEMO"));
                list.add(data);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return list;
    }

    public ArrayList<String> getnoticedata(String thread, String query){
        ArrayList<String> list = new ArrayList<String>();
        try {
            Connect connect = new Connect();
            String output = connect.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, thread,query).get();
            JSONArray jsonArray = new JSONArray(output);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // Only the TEXT field of each element is kept, in server order.
                list.add(jsonObject.getString("TEXT"));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return list;
    }

    /**
     * html is the script name and strUrl the query string; Connect joins both to serverURL.
     */
    public ArrayList<Data_Message> getMessage(String html, String strUrl) {

        ArrayList<Data_Message> message_arrayList = new ArrayList<Data_Message>();

        try {
            Connect connect = new Connect();
            String message = connect.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, html, strUrl).get();
            JSONArray root = new JSONArray(message);

            for (int i = 0; i < root.length(); i++) {
                JSONObject object = root.getJSONObject(i);
                Data_Message data_message = new Data_Message();

                // Numeric fields arrive as strings and are parsed here; a non-numeric value ends
                // parsing and keeps the messages read so far.
                data_message.setNO(Integer.parseInt(object.getString("NO")));
                data_message.setUSER_ID(object.getString("USER_ID"));
                data_message.setMESSAGE_TITLE(object.getString("MESSAGE_TITLE"));
                data_message.setMESSAGE(object.getString("MESSAGE"));
                data_message.setITEM_CODE(object.getString("ITEM_CODE"));
                data_message.setITEM_COUNT(Integer.parseInt(object.getString("ITEM_COUNT")));
                data_message.setIMAGE(object.getString("IMAGE"));
                data_message.setMESSAGE_CHECK(Integer.parseInt(object.getString("MESSAGE_CHECK")));
                data_message.setTAKE_CHECK(Integer.parseInt(object.getString("TAKE_CHECK")));
                data_message.setLIMIT_TIME(Integer.parseInt(object.getString("LIMIT_TIME")));
                data_message.setMESSAGE_TIME(object.getString("MESSAGE_TIME"));
                data_message.setTAKE_TIME(object.getString("TAKE_TIME"));

                message_arrayList.add(data_message);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // anicount is set to 1 on the first message only while the tutorial is at sub-step 2,
        // which the message button sets just before opening the list.
        if (newtutorial == true && subindex == 2 && message_arrayList.size() > 0) {
            Data_Message data_message = message_arrayList.get(0);
            data_message.anicount = 1;

        }

        return message_arrayList;
    }

    /**
     * Parses every room field, including the end time, treasure count and image name that
     * getroomlist later uses for downloads and treasure counts.
     */
    public ArrayList<Data_Room> geteventzoneList(String html, String strUrl) {

        ArrayList<Data_Room> myrooms = new ArrayList<Data_Room>();
        try {

            Connect connect = new Connect();
            String mapsearch = connect.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, html, strUrl).get();
            JSONArray root1 = new JSONArray(mapsearch);

            for (int j = 0; j < root1.length(); j++) {

                JSONObject element = root1.getJSONObject(j);
                Data_Room data_room = new Data_Room();
                data_room.setROOM_NO(Integer.parseInt(element.getString("ROOM_NO")));
                data_room.setROOM_NAME(element.getString("ROOM_NAME"));
                data_room.setROOM_PW(element.getString("ROOM_PW"));
                data_room.setROOM_MAKER(element.getString("ROOM_MAKER"));
                data_room.setROOM_PEOPLE(element.getString("ROOM_PEOPLE"));
                data_room.setROOM_TYPE(Integer.parseInt(element.getString("ROOM_TYPE")));
                data_room.setROOM_TEAM(Integer.parseInt(element.getString("ROOM_TEAM")));
                data_room.setROOM_PLAYTIME(Integer.parseInt(element.getString("ROOM_PLAYTIME")));
                data_room.setROOM_MAKETIME(element.getString("ROOM_MAKETIME"));
                data_room.setROOM_STATE(Integer.parseInt(element.getString("ROOM_STATE")));
                data_room.setROOM_STARTTIME(element.getString("ROOM_STARTTIME"));
                data_room.setROOM_GPS1(Double.parseDouble(element.getString("ROOM_GPS1")));
                data_room.setROOM_GPS2(Double.parseDouble(element.getString("ROOM_GPS2")));
                data_room.setPTS_NUM(element.getString("PTS_NUM"));
                data_room.setROOM_TREASURE1(element.getString("ROOM_TREASURE1"));
                data_room.setROOM_TREASURE2(element.getString("ROOM_TREASURE2"));
                data_room.setROOM_TREASURE3(element.getString("ROOM_TREASURE3"));
                data_room.setROOM_TREASURE4(element.getString("ROOM_TREASURE4"));
                data_room.setROOM_TREASURE5(element.getString("ROOM_TREASURE5"));
                data_room.setROOM_TREASURE6(element.getString("ROOM_TREASURE6"));
                data_room.setROOM_TREASURE7(element.getString("ROOM_TREASURE7"));
                data_room.setROOM_ENDTIME(element.getString("ROOM_ENDTIME"));
                data_room.setTREASURE_NUM(Integer.parseInt(element.getString("TREASURE_NUM")));
                data_room.setROOM_IMG(element.getString("ROOM_IMG"));
                myrooms.add(data_room);
            }

        }catch(Exception e){
            e.printStackTrace();
        }
        return myrooms;
    }

    /**
     * Same parsing as geteventzoneList but it stops after ROOM_TREASURE7, so ROOM_ENDTIME,
     * TREASURE_NUM and ROOM_IMG keep Data_Room's defaults.
     */
    public ArrayList<Data_Room> getplayzoneList(String html, String strUrl) {

        ArrayList<Data_Room> myrooms = new ArrayList<Data_Room>();
        try {

            Connect connect = new Connect();
            String mapsearch = connect.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, html, strUrl).get();
            JSONArray root1 = new JSONArray(mapsearch);

            for (int j = 0; j < root1.length(); j++) {

                JSONObject element = root1.getJSONObject(j);
                Data_Room data_room = new Data_Room();
                data_room.setROOM_NO(Integer.parseInt(element.getString("ROOM_NO")));
                data_room.setROOM_NAME(element.getString("ROOM_NAME"));
                data_room.setROOM_PW(element.getString("ROOM_PW"));
                data_room.setROOM_MAKER(element.getString("ROOM_MAKER"));
                data_room.setROOM_PEOPLE(element.getString("ROOM_PEOPLE"));
                data_room.setROOM_TYPE(Integer.parseInt(element.getString("ROOM_TYPE")));
                data_room.setROOM_TEAM(Integer.parseInt(element.getString("ROOM_TEAM")));
                data_room.setROOM_PLAYTIME(Integer.parseInt(element.getString("ROOM_PLAYTIME")));
                data_room.setROOM_MAKETIME(element.getString("ROOM_MAKETIME"));
                data_room.setROOM_STATE(Integer.parseInt(element.getString("ROOM_STATE")));
                data_room.setROOM_STARTTIME(element.getString("ROOM_STARTTIME"));
                data_room.setROOM_GPS1(Double.parseDouble(element.getString("ROOM_GPS1")));
                data_room.setROOM_GPS2(Double.parseDouble(element.getString("ROOM_GPS2")));
                data_room.setPTS_NUM(element.getString("PTS_NUM"));
                data_room.setROOM_TREASURE1(element.getString("ROOM_TREASURE1"));
                data_room.setROOM_TREASURE2(element.getString("ROOM_TREASURE2"));
                data_room.setROOM_TREASURE3(element.getString("ROOM_TREASURE3"));
                data_room.setROOM_TREASURE4(element.getString("ROOM_TREASURE4"));
                data_room.setROOM_TREASURE5(element.getString("ROOM_TREASURE5"));
                data_room.setROOM_TREASURE6(element.getString("ROOM_TREASURE6"));
                data_room.setROOM_TREASURE7(element.getString("ROOM_TREASURE7"));
                myrooms.add(data_room);
            }

        }catch(Exception e){
            e.printStackTrace();
        }
        return myrooms;

    }

    /**
     * Turns the mission array into Data_Mission objects. GPS values stay strings here, and
     * getplaymission parses them to measure distance.
     */
    public ArrayList<Data_Mission> getslotmission(String html, String strUrl) {

        ArrayList<Data_Mission> mymission1 = new ArrayList<Data_Mission>();

        try {

            Connect connect = new Connect();
            String mission = connect.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, html, strUrl).get();

            JSONArray r1 = new JSONArray(mission);

            for (int k = 0; k < r1.length(); k++) {
                JSONObject mission_a = r1.getJSONObject(k);


                Data_Mission data_mission = new Data_Mission();
                data_mission.setNo(Integer.parseInt(mission_a.getString("NO")));
                data_mission.setPTM_TYPE(Integer.parseInt(mission_a.getString("PTM_TYPE")));
                // The server key is NATION, not PTM_NATION.
                data_mission.setPTM_NATION(mission_a.getString("NATION"));
                data_mission.setPTM_HINT1(mission_a.getString("PTM_HINT1"));
                data_mission.setPTM_QUESTION(mission_a.getString("PTM_QUESTION"));
                data_mission.setPTM_CORRECT(mission_a.getString("PTM_CORRECT"));
                data_mission.setPTM_CHO_1(mission_a.getString("PTM_CHO1"));
                data_mission.setPTM_CHO_2(mission_a.getString("PTM_CHO2"));
                data_mission.setPTM_CHO_3(mission_a.getString("PTM_CHO3"));
                data_mission.setPTM_CHO_4(mission_a.getString("PTM_CHO4"));
                data_mission.setPTM_GPS1(mission_a.getString("PTM_GPS1"));
                data_mission.setPTM_GPS2(mission_a.getString("PTM_GPS2"));
                data_mission.setPTM_GPS3(mission_a.getString("PTM_GPS3"));
                data_mission.setPTM_GPS4(mission_a.getString("PTM_GPS4"));
                data_mission.setPTM_MARKER1(mission_a.getString("PTM_MARKER1"));
                data_mission.setPTM_MARKER2(mission_a.getString("PTM_MARKER2"));
                data_mission.setPTM_MARKER3(mission_a.getString("PTM_MARKER3"));
                data_mission.setTREASURE(mission_a.getString("TREASURE"));
                data_mission.setTREASURE_CODE(mission_a.getString("TREASURE_CODE"));
                data_mission.setTREASURE_NUM(Integer.parseInt(mission_a.getString("TREASURE_NUM")));
                data_mission.setMAKERID(mission_a.getString("MAKERID"));
                mymission1.add(data_mission);

            }

        }catch(Exception e){
            e.printStackTrace();
        }

        return mymission1;
    }

    /**
     * Builds an SSLContext whose trust manager accepts only chains leading to the certificate
     * stored as raw resource server. Connect rebuilds it before each request.
     */
    private void setCertification(Context context) throws Exception {
        CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");

        InputStream caInput = context.getResources().openRawResource(R.raw.server);

        Certificate ca;
        try {
            ca = certificateFactory.generateCertificate(caInput);

            System.out.println("ca=" + ((X509Certificate) ca).getSubjectDN());
        } finally {
            // The resource stream is closed even when parsing the certificate fails.
            caInput.close();
        }

        // Create a KeyStore containing our trusted CAs
        String keyStoreType = KeyStore.getDefaultType();
        KeyStore keyStore = KeyStore.getInstance(keyStoreType);
        // Loading with null creates an empty key store, which then holds only this one certificate
        // under the alias ca.
        keyStore.load(null, null);
        keyStore.setCertificateEntry("ca", ca);

        // Create a TrustManager that trusts the CAs in our KeyStore
        String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
        tmf.init(keyStore);

        // Create an SSLContext that uses our TrustManager
        sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, tmf.getTrustManagers(), null);
    }

    /**
     * Reads the whole body as text, adding a newline after every line, so replies end with a
     * newline and callers trim before comparing.
     */
    private String readStream(HttpsURLConnection connection) throws Exception {
        StringBuilder sb = new StringBuilder();
        BufferedReader br = new BufferedReader(
                new InputStreamReader(
                        connection.getInputStream()));
        try {
            String line = null;

            while ((line = br.readLine()) != null) {
                sb.append(line + "\n");
            }
        } finally {
            br.close();
        }
        return sb.toString();
    }

    /**
     * Loads every link clicked in the manual inside the same WebView instead of handing it to
     * another app.
     */
    private class WebViewClientClass extends WebViewClient{
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url){
            view.loadUrl(url);
            return true;

        }
    }

    /**
     * Reads saved user settings, creates the handler, input filter and inflater, then finds every
     * view and attaches its listeners. It must run after setContentView and before anything uses
     * mainpager, the dialogs or the handler.
     */
    public void prepareset(){
        //기본 설정
        SharedPreferences preferences = getSharedPreferences("registUser", 0);
        userid = preferences.getString("tel1","");
        playingroomnumber = preferences.getInt("playingroom",0);
        // Boolean.parseBoolean("") is false, so both flags default to off here; setsound reads the
        // same keys again with true as default and overwrites them.
        soundonoff = preferences.getBoolean("soundInfo", Boolean.parseBoolean(""));
        pushAlarm_check = preferences.getBoolean("pushAlarmInfo", Boolean.parseBoolean(""));


        // Created on the main thread, so its messages are handled there even when they are sent
        // from worker threads.
        datloadingacall = new loadingHandler();

        //연락처를 이용하여 간단한 유저 설정
        int useridlen = userid.length();
        // shortid is the last four characters of userid, or all of it when shorter: "abcdefgh"
        // gives "efgh" and "ab" stays "ab".
        if(useridlen >= 4) shortid = userid.substring(useridlen - 4,useridlen);
        else shortid = userid;

        //허용 문자 외 입력 금지
        textFilter = new InputFilter() {
            // Returning "" drops the whole inserted chunk and null keeps it. A deletion passes an
            // empty source, which does not match, but replacing it with "" is the deletion itself,
            // so erasing still works.
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Pattern ps = Pattern.compile("^[a-zA-Z0-9\uac00-\ud7a3\u3131-\u314e\u314f-\u3163\u318d\u119e\u11a2\u2022\u2025a\u00b7\ufe55 ?!@#%*=+\\-\u00f7:,.']+$");
                if (!ps.matcher(source).matches()) {
                    return "";
                }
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
        // Puts the surface above the window so its translucent drawing shows over the other views.
        anisfview.setZOrderOnTop(true);
        aniholder =anisfview.getHolder();
        aniholder.setFormat(PixelFormat.TRANSLUCENT);
        aniholder.addCallback(this);
        // Touch handlers like this one only animate and return false, so the click listener still
        // fires.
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
                return false;
            }
        });
        backpage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("슬롯", "뒤로가기 1 slotmakeindex = " + slotmakeindex);
                Log.e("슬롯", "뒤로가기 2 slotmakesubindex = " + slotmakesubindex);
                // slotmakeindex is the stage of the slot making flow (slotmakestart, slotmakeselect,
                // slotmakeselect2, slotmakepoint), and slotmakesubindex is the step inside stage
                // slotmakepoint. Back moves one step earlier. Any
                // other stage, including 0 outside the flow, does nothing.
                switch(slotmakeindex){
                    case slotmakestart:
                        closeslotmake();
                        break;
                    case slotmakeselect:
                        // At slotmakeselect with no type chosen, back leaves the flow. With a type
                        // chosen, it clears the choice and redraws the type selection at
                        // slotmakeselect.
                        if(slotmakeselecttype == 0){
                            closeslotmake();
                        }
                        else{
                            slotmakeselecttype = 0;
                            slotmakeselecttypetext = 0;
                            slotmakeindex = slotmakeselect;
                            slotmakesubindex = 0;
                            makeplaymission();
                        }
                        break;
                    // Stage slotmakeselect2 first closes the current screen, then resets to
                    // slotmakeselect with no type, then rebuilds. makeplaymission must come after
                    // the reset so that it draws the type selection.
                    case slotmakeselect2:
                        closeslotmake();
                        slotmakeselecttype = 0;
                        slotmakeselecttypetext = 0;
                        slotmakeindex = slotmakeselect;
                        slotmakesubindex = 0;
                        makeplaymission();
                        break;
                    case slotmakepoint:
                        switch(slotmakesubindex){
                            // Sub-step 0 goes back to the map intro of slotmakeselect2, after
                            // closing the drawer and hiding the marker menu.
                            case 0:
                                if(drawermapLayout.isDrawerOpen(Gravity.RIGHT)){
                                    drawermapLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                                    drawermapLayout.closeDrawer(Gravity.RIGHT);
                                    drawermapLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                                }
                                slidemenu.setVisibility(View.GONE);
                                slotmakeindex = slotmakeselect2;
                                slotmakesubindex = 0;
                                makeplaymission();
                                break;
                            // Hides the info panel and rebuilds sub-step 0, which toggles the
                            // marker menu.
                            case 1:
                                fullinfo.setVisibility(View.INVISIBLE);
                                slotmakesubindex = 0;
                                makeplaymission();
                                break;
                            // Only hides the panel and rewinds the sub-step; there is no rebuild,
                            // so nothing new is shown.
                            case 2:
                                updowninfo.setVisibility(View.INVISIBLE);
                                slotmakesubindex = 1;
                                break;
                            // Same exit as sub-step 0, but it hides the bottom panel instead of
                            // the marker menu.
                            case 3:
                                if(drawermapLayout.isDrawerOpen(Gravity.RIGHT)){
                                    drawermapLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                                    drawermapLayout.closeDrawer(Gravity.RIGHT);
                                    drawermapLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                                }
                                updowninfo.setVisibility(View.INVISIBLE);
                                slotmakeindex = slotmakeselect2;
                                slotmakesubindex = 0;
                                makeplaymission();
                                break;
                            // Hides the marker menu and rebuilds sub-step 3, the bottom hint
                            // panel.
                            case 4:
                                slidemenu.setVisibility(View.GONE);
                                slotmakesubindex = 3;
                                makeplaymission();
                                break;
                            // Hides the full info panel and rebuilds sub-step 4, which toggles the
                            // marker menu again.
                            case 5:
                                fullinfo.setVisibility(View.INVISIBLE);
                                slotmakesubindex = 4;
                                makeplaymission();
                                break;
                            // From step 6, types 3 and 6 return to step 3. Every other type closes
                            // the map drawer and leaves stage slotmakepoint for slotmakeselect2.
                            case 6:
                                fullinfo.setVisibility(View.INVISIBLE);
                                if(slotmakeselecttype != 3 && slotmakeselecttype != 6){
                                    if(drawermapLayout.isDrawerOpen(Gravity.RIGHT)){
                                        drawermapLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                                        drawermapLayout.closeDrawer(Gravity.RIGHT);
                                        drawermapLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                                    }
                                    slotmakeindex = slotmakeselect2;
                                    slotmakesubindex = 0;
                                    makeplaymission();
                                    break;
                                }
                                slotmakesubindex = 3;
                                makeplaymission();
                                break;
                            // Sub-steps 10 and 11 only toggle the text input menu;
                            // slotmakesubindex keeps its value.
                            case 10:
                                slidemarker2();
                                break;
                            case 11:
                                slidemarker2();
                                break;
                            // Hides the confirm panel and rewinds to sub-step 5 without a rebuild.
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




        // The drawer holds the map. It is kept locked closed and only opened by code during slot
        // making.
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
                // Outside slot making this button closes the map. During it only a notice is
                // shown, with action 1, which does nothing more.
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
        // Places random mission points on the current map. Map 0 then refreshes the mission list,
        // while map 1 moves Main_bottom4 to page 2.
        maprandom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Main_bottom4 pageget = (Main_bottom4)mainpagerAdapter.getItem(3);
                switch (choicedmap){
                    case 0:
                        // The old markers are cleared before new points are placed.
                        mhmg.map.clear();
                        if(!tutorial) pageget.setmissionpoint();
                        else{
                            // In tutorial mode the first press sets tutorialnum to 1; since it
                            // then stays 1, each press in tutorial mode shows the demo dialog.
                            if(tutorialnum == 0) tutorialnum = 1;
                            pageget.setmissionpoint2();
                            if(tutorialnum == 1){
                                viewCustomDialog(0, getString(R.string.makeroom_demoplay1), getString(R.string.ok), "", R.layout.dialog_custom6, R.drawable.style_button2, 12);
                            }
                        }
                        // Random placement unlocks deletion by dropping add_dell below 3.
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
                // Values below 3 mean random placement has run at least once; the starting value 3
                // gets the demo dialog instead.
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


        // The manual starts loading now while hidden; webback hides the page, the view and itself
        // again.
        webpage.setVisibility(View.INVISIBLE);
        webmanual.getSettings().setJavaScriptEnabled(true);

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

        // Overlay, effect surface, loading image and message popup all start hidden.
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
                // While the tutorial runs, header and tab buttons only show the blocking notice.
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

                if(newtutorial){
                    // Only tutorial step 0 at sub-step 1 accepts this tap. It stops the arrow
                    // loop, advances to sub-step 2 and opens the messages, which flags the first
                    // one for the clover effect.
                    if(newtutoindex == 0 && subindex == 1){
                        goarrowani = 0;
                        subindex = 2;
                        tutorialplay();
                        // The plain icon replaces the unread one set by the intputnewmessage
                        // message.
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
                // Ticket and clover buttons both open tab 1.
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
        params.weight = 1.0f;
        paramsselect.weight = 4.0f;

        //references to button
        bottomMenu1 = (Button)findViewById(R.id.mainbb1);
        // The bottom tab touch listeners do nothing and return false, leaving taps to the click
        // listeners.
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
        // Pages 5 and 6 are created inline with no field referring to them, so main6 ends up at
        // index 7.
        main2 = new Main_bottom2();
        main3 = new Main_bottom3();
        main4 = new Main_bottom4();
        main5 = new Main_bottom5();
        main6 = new Main_bottom6();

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
        // A true return consumes the touch, so the pager cannot be swiped while the tutorial is
        // on.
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
                // All tabs are reset to weight 1 before the selected one gets 4, so at most one
                // tab is wide; page 7 widens none.
                bottomLayout1.setLayoutParams(params);
                bottomLayout2.setLayoutParams(params);
                bottomLayout3.setLayoutParams(params);
                bottomLayout4.setLayoutParams(params);
                bottomLayout5.setLayoutParams(params);
                // Map edit buttons and help appear only on page 3, the room making page.
                setbutton.setVisibility(View.INVISIBLE);

                mapadd.setVisibility(View.INVISIBLE);
                mapdell.setVisibility(View.INVISIBLE);
                maphelp.setVisibility(View.INVISIBLE);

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
                    // Pages 5 and 6 highlight tab 3.
                    case 5:
                        bottomLayout3.setLayoutParams(paramsselect);
                        break;
                    case 6:
                        bottomLayout3.setLayoutParams(paramsselect);
                        break;
                }
                // Records the page index, which can be 5, 6 or 7 as well as a tab number.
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

        // The first column of each row is 0 for a free slot; setclover only fills free rows.
        for(int i=0;i<100;i++){
            for(int j=0;j<10;j++){
                manyclovers[i][j] = 0;
            }
        }


    }

    //"@+id/drawmap". fragment로 생성된 지도를 생성할 때 쓰인다.
    public void localmap(){
        // Connects to the location and places APIs; onConnected picks the map once a location or
        // the fallback is known. onConnectionFailed is empty, so a failed connection adds no map
        // fragment through this path.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .addApi(Places.GEO_DATA_API)
                .addApi(Places.PLACE_DETECTION_API)
                .build();
        mGoogleApiClient.connect();
    }

    //음악 설정 :)
    public void setsound(){
        // The saved choices hold; with nothing saved yet, both are on.
        pushAlarm_check=getSharedPreferences("registUser", 0).getBoolean("pushAlarmInfo", true);
        // Unlike prepareset, missing keys count as on here.
        soundonoff=getSharedPreferences("registUser", 0).getBoolean("soundInfo", true);
        sound_btnClick=MediaPlayer.create(getApplicationContext(),R.raw.sound_buttonclick);
        sound_bgm=MediaPlayer.create( getApplicationContext(),R.raw.mainbgm);
        // Looping keeps the music playing until it is paused or released.
        sound_bgm.setLooping(true);

        if(soundonoff==true)
            sound_bgm.start();
    }

    public void btnSoundPlay(){//음악 버튼 클릭
        if(soundonoff==true)
            sound_btnClick.start();
    }

    public void bgmSoundPlay(){ // 백그라운드 음악 재생
        if(soundonoff==true)
            sound_bgm.start();
    }

    /**
     * Pausing is skipped while sound is off.
     */
    public void bgmSoundPause(){ // 백그라운드 음악 중지
        if(soundonoff==true)
            sound_bgm.pause();
    }

    /**
     * Shows the overlay at 5 percent and runs the four loads one after another on a new thread;
     * each posts handler messages that update the screen.
     */
    public void loadingdata(){
        effectcontainer.setVisibility(View.VISIBLE);
        loadingimage.setVisibility(View.VISIBLE);
        loadingbar.setProgress(5);

        new Thread(new Runnable() {
            public void run() {

                // 데이터 읽기
                try{
                    Thread.sleep(1000);
                }catch (Exception e){

                }

                // Order matters for the progress bar: user info sets 20, notices 30, and the room
                // list ends at 90 and then 100.
                setuserinfo();
                setnotice();
                getplaymission();
                getroomlist();

            }
        }).start();
    }

    /**
     * Removes the current map fragment, passes the chosen room's details from Main_bottom5 to
     * Tourplay_play and finishes this activity.
     */
    public void goplayroom(){
        switch (choicedmap) {
            case 0:
                // choicedmap selects which fragment to remove, so only the one that was created is
                // touched.
                getSupportFragmentManager().beginTransaction().remove(mhmg).commit();
                break;
            case 1:
                getSupportFragmentManager().beginTransaction().remove(mhmd).commit();
                break;
        }

        Main_bottom5 main5 = (Main_bottom5) mainpagerAdapter.getItem(4);

        Intent intent = new Intent(this, Tourplay_play.class);
        intent.putExtra("zoneName", main5.roomName);
        intent.putExtra("zoneCode", main5.roomNo);
        // isStarted is 1 only for the room number saved as the one being played.
        if(playingroomnumber == main5.roomNo)
            intent.putExtra("isStarted", 1);
        else
            intent.putExtra("isStarted", 0);
        intent.putExtra("isState", main5.roomStateno);
        intent.putExtra("roomType", main5.roomType);
        intent.putExtra("teamNum", main5.teamNum);
        intent.putExtra("roomMaker", main5.roomMaker);
        intent.putExtra("USER_TYPE", usertype);
        intent.putExtra("greetings", main5.roomGreetings);
        intent.putExtra("userid", userid);
        intent.putExtra("choicemap", choicedmap);
        startActivity(intent);
        // Finishing here runs onDestroy, which releases the players and disconnects the location
        // client.
        finish();
    }

    /**
     * Uses the last known location; with none, or without permission, fixed fallback coordinates
     * are used, so setmap always has a position.
     */
    @Override
    public void onConnected(Bundle bundle) {
        Log.e("위치","1 onConnected ");

        Location spl = null;

        try {
            Log.e("위치","2 onConnected ");

            // getLastLocation throws SecurityException without location permission; that case is
            // caught and treated like no location.
            spl = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);

            if(spl != null){
            }else{
                Log.e("위치","2-1 onConnected  값이 없다??");
            }
        }catch (SecurityException se){
            Log.e("위치","3 onConnected se = " + se);
        }

        Log.e("위치","4 onConnected ");

        if(spl != null) {
            Log.e("위치","5 onConnected ");

            mygps1 = spl.getLatitude();
            mygps2 = spl.getLongitude();
        }else{
            Log.e("위치","6 onConnected ");
            // Fixed fallback coordinates used when no location is available.
            mygps1 = 37.565629;
            mygps2 = 126.977994;
        }

        Log.e("위치","mygps1 = " + mygps1);
        Log.e("위치","mygps2 = " + mygps2);

        setmap();

    }

    /**
     * Reverse-geocodes mygps1 and mygps2 to choose the map; choicedmap stays 0 unless the first
     * address matches, then the chosen fragment is added into the drawmap container.
     */
    public void setmap(){
        //위치에 맞춰 지도를 정합니다
        Geocoder geocoder = new Geocoder(Tourplay_Main.this);
        List<Address> list = null;
        try {
            // Up to five addresses are asked for, but only the first is read; an IOException
            // leaves the list null and keeps map 0.
            list = geocoder.getFromLocation(mygps1, mygps2, 5);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (list != null) {
            if(list.size()>0){
                String countryName=list.get(0).getCountryName();
                String countryCode=list.get(0).getCountryCode();

                // A match on the ISO country code, or on the whole country name, selects the second
                // map. The expected name depends on the display language.
                if(language_kor == true) {
                    if ("KR".equals(countryCode) || "대한민국".equals(countryName))
                        choicedmap = 1;

                }else{ // not korea
                    if ("KR".equals(countryCode) || "Korea".equals(countryName))
                        choicedmap = 1;
                }
            }
        }

        // The fragment goes into the drawmap container inside the drawer, and its tag names which
        // map it is.
        switch (choicedmap) {
            case 0:
                mhmg = new Mainhommap();
                getSupportFragmentManager().beginTransaction().add(R.id.drawmap, mhmg, "googlemap").commit();
                break;
            case 1:
                mhmd = new Maindaummap();
                getSupportFragmentManager().beginTransaction().add(R.id.drawmap, mhmd, "daummap").commit();
                break;
        }

    }

    //"activity_tourplay_fragment_bottom3"에 관한 xml 요소들의 데이터 설정
    public void setuserinfo() {
        // 사용자 정보 설정 없거나 오류 = 0

        userinfos = getUserinfo("BA_USERINFO.php", "?select=user_info&phone=" + userid);
        // getUserinfo never returns null, so an empty list is the failure case here.
        if(userinfos != null) {
            if (userinfos.size() > 0) { //개인 정보 설정
                userticket = userinfos.get(0).getUSER_TICKET();
                userclover = userinfos.get(0).getUSER_CLOVER();
                usertype = userinfos.get(0).getUSER_TYPE();
                userdemo = userinfos.get(0).getUSER_DEMO();
                if(userdemo.equals("0")){ // 처음들어온 상태
                    welcom = true;
                }
            } else {
                userticket = "0";
                userclover = "0";
                usertype = "0";
                userdemo = "0";
            }
        }

        // The handler writes userticket and userclover to the header on the main thread.
        datloadingacall.sendEmptyMessage(inputuserinfo);
        // The demo value becomes the tutorial step and the sub-step restarts at 0; a reply with no
        // record gives step 0.
        newtutoindex = Integer.parseInt(userdemo);
        subindex=0; //처음부터~
    }

    /**
     * Loads the notice list for the current language and checks for unread messages; it runs on
     * the loading thread or through the loadingHome message.
     */
    public void setnotice(){
        //Xml "maingroup" 내부 데이터 설정 (if문 없이)

        if(language_kor == true) {
            noticetext = getnoticedata("BA_ROOMDATA.php", "?select=noticelist");
        }else{
            noticetext = getnoticedata("BA_ROOMDATA.php", "?select=noticelist_en");
        }

        // The reply "1" means unread messages; null and the trailing newline are normalized first.
        String checknoticeonoff = getData("BA_USERINFO.php", "?select=newmessages&phone="+userid);
        checknoticeonoff = checknoticeonoff == null ? "" : checknoticeonoff.trim();

        // The unread-message signal (intputnewmessage) is sent before the notice-ready signal (inputnotice).
        if(checknoticeonoff.equals("1")){ // 읽지 않은 메시지가 있음
            datloadingacall.sendEmptyMessage(intputnewmessage);
        }
        datloadingacall.sendEmptyMessage(inputnotice);
    }

    /**
     * Fetches missions near the current position and turns each into a distance label for
     * Main_bottom3's slot list. mygps1 and mygps2 are still 0.0 if onConnected has not run yet.
     */
    public void getplaymission(){
        String data="?select=gettourplay&user="+userid+"&g1="+mygps1+"&g2="+mygps2+"&more=0";      //받을 php파일과 설정할 변수들을 적는다.
        tourplayfield = getslotmission("BA_PLAYFIELD.php",data);    //인터넷으로 마이슬롯 데이터 받아옴
        Log.e("슬롯","메인 슬롯 미션 데이터 가져오기 2");
        Log.e("튜토","data = "+data);
        Log.e("튜토","tourplayfield.size() = "+tourplayfield.size());

        // The list is rebuilt from scratch with two fixed entries first, so the entry for mission
        // k sits at index k+2.
        Main_bottom3.slot = new ArrayList<>();
        Main_bottom3.slot.add(new MainslotItem("MAKER",100));
        Main_bottom3.slot.add(new MainslotItem("TourPlay",200));

        float results[] = new float[1];

        for (int i = 0; i < tourplayfield.size(); i++) {
            double targetgps1 = Double.parseDouble(tourplayfield.get(i).getPTM_GPS1());
            double targetgps2 = Double.parseDouble(tourplayfield.get(i).getPTM_GPS2());

            try {
                // distanceBetween writes the distance in meters into results[0].
                Location.distanceBetween(targetgps1,
                        targetgps2, mygps1, mygps2, results);
            } catch (NullPointerException ne) {
                // A distance of 1,000,000 m goes through every branch below and shows as "1000km".
                results[0] = 1000000;
            }
            //distance 거리기록
            int roundresult = Math.round(results[0]);

            String distance;


            // Under 1000 m shows whole meters, type 3 for 200 m or less and 2 otherwise, so 150 m
            // gives "150m" with type 3. A value like 999.6 rounds to 1000 and falls to the km
            // branch, showing "1.0km".
            if (roundresult < 1000) {
                distance = roundresult + "m";
                if (roundresult <= 200) { //색깔변경
                    Main_bottom3.slot.add(new MainslotItem(distance, 3));
                } else {
                    Main_bottom3.slot.add(new MainslotItem(distance, 2));
                }
            } else {
                // Tens of meters keep two decimals: 2345 m rounds to 235 and shows "2.35km".
                roundresult = Math.round(results[0]/10);
                if (roundresult < 1000) {
                    distance = (double) roundresult / 100 + "km";
                } else {
                    // From 10 km, hundreds of meters keep one decimal: 12345 m gives 123 and
                    // "12.3km".
                    roundresult = Math.round(results[0]/100);
                    if (roundresult < 1000) {
                        distance = (double) roundresult / 10 + "km";
                    } else {
                        // From 100 km whole kilometers are shown: 123456 m gives "123km".
                        roundresult = Math.round(results[0]/1000);
                        distance = roundresult + "km";
                    }

                }
                Main_bottom3.slot.add(new MainslotItem(distance, 2));
            }
        }

        Log.e("슬롯","메인 슬롯 미션 데이터 가져오기 2 가져와서 실제 데이터 설정 1");
        //Xml "mainslot"내부 데이터 설정 (if문 없이)
        main3.slotAdapter = new MainslotAdapter(Main_bottom3.slot, this);
        // The adapter is attached by the handler because views may only be touched on the main
        // thread.
        datloadingacall.sendEmptyMessage(mainslotupdata);
        Log.e("슬롯","메인 슬롯 미션 데이터 가져오기 2 가져와서 실제 데이터 설정 2");
    }

    // Changes the count of pending image downloads and returns the new count.
    private synchronized int addisload(int change){
        // synchronized because the loading thread and zoneimgDown's onPostExecute on the main
        // thread both change the count.
        isload += change;
        return isload;
    }

    /**
     * Loads the three room lists and join counts, then treasure data and images for event rooms;
     * whichever step brings the pending count to zero, here or in zoneimgDown, ends the loading
     * screen.
     */
    public void getroomlist(){

        if(language_kor == true) {
            // Korean and English query different event and SNS lists, while the play room list
            // uses the same query in both.
            eventzone = geteventzoneList("BA_ROOMLIST.php", "?select=smartzonekr2&phone=" + userid);
            snszone = geteventzoneList("BA_ROOMLIST.php", "?select=snszonekr");
            playzone = getplayzoneList("BA_ROOMLIST.php", "?select=roomlist4&phone=" + userid);
            // Join counts are kept in roompeople in playzone order.
            roompeople.clear();
            for(int i=0;i<playzone.size();i++) {
                // One extra request per play room fetches its join count.
                String findj = getData("BA_PLAYDATA.php", "?select=joinnum&bag_num=" + playzone.get(i).getROOM_NO());
                // A null reply counts as "0" joiners, and the newline left by readStream is
                // trimmed.
                findj = findj != null ? findj.trim() : "0";
                roompeople.add(findj);
            }
        }else{
            eventzone = geteventzoneList("BA_ROOMLIST.php", "?select=smartzoneen2&phone=" + userid);
            snszone = geteventzoneList("BA_ROOMLIST.php", "?select=snszoneen");
            playzone = getplayzoneList("BA_ROOMLIST.php", "?select=roomlist4&phone=" + userid);
            roompeople.clear();
            for(int i=0;i<playzone.size();i++) {
                String findj = getData("BA_PLAYDATA.php", "?select=joinnum&bag_num=" + playzone.get(i).getROOM_NO());

                if(findj!=null)
                    findj = findj.trim();
                else
                    findj = "0";

                roompeople.add(findj);
            }
        }

        // The lists are in place, so the bar jumps to 90 before treasure and image work starts.
        datloadingacall.sendEmptyMessage(inputlistend);

        // One count is held while downloads are being started, so finished ones cannot reach 0 early.
        addisload(1);
        // With two event images the count goes 1, 2, 3 while starting, drops to 2 after this loop,
        // then 1 and 0 as the downloads finish, and the last one ends loading.
        for(int i=0;i<eventzone.size();i++){
            if(!eventzone.get(i).getROOM_IMG().equals("")){
                addisload(1);
                // Downloads run one at a time on AsyncTask's default executor; the index string is
                // carried along and returned.
                new zoneimgDown().execute(eventzone.get(i).getROOM_IMG(),"zone",""+i);
            }

            // Two more requests per event room fetch the treasure count and treasure people.
            String tnum = getData("BA_ROOMLIST.php", "?select=treasurenum&bag_num="+eventzone.get(i).getROOM_NO());
            // A missing or non-numeric reply keeps the count read with the zone list.
            try {
                int TREASURE_NUM = Integer.parseInt(tnum == null ? "" : tnum.trim());
                eventzone.get(i).setTREASURE_NUM(TREASURE_NUM);
            } catch (NumberFormatException e) { }

            String tmnum = getData("BA_ROOMLIST.php", "?select=treasurepeople&bag_num="+eventzone.get(i).getROOM_NO());
            // A null treasure people reply becomes "0".
            tmnum = tmnum != null ? tmnum.trim() : "0";
            eventzone.get(i).setTREASURE_PEOPLE(tmnum);

        }

        // When no image download is still pending, the final messages are sent here: inputimgend at
        // once and loadingView about 200 ms later.
        if(addisload(-1)==0) { //이미지를 받아올 필요 X
            // The count reaches zero here only when no download was started or all started ones
            // have already finished.
            datloadingacall.sendEmptyMessage(inputimgend);
            new Thread(new Runnable() {
                public void run() {
                    // 작업 thread
                    try{
                        Thread.sleep(200);
                    }catch (Exception e){}

                    datloadingacall.sendEmptyMessage(loadingView);

                }
            }).start();
        }

    }

    /**
     * Opens the gallery. The type becomes the request code that onActivityResult uses to pick the
     * hint or marker 1 or 2, and that path is cleared first so a cancelled pick leaves it empty.
     */
    public void getImage(int type){

        final Main_bottom4 main4 = (Main_bottom4) mainpagerAdapter.getItem(3);

        // ACTION_PICK over external images, with any image type allowed.
        final Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");

        switch(type) {
            case 1:
                main4.imghintpath = "";
                //앨범에서 그림 고르기
                this.startActivityForResult(intent, 1); //1번
                break;

            case 2:
                main4.imgmarkerpath1 = "";
                this.startActivityForResult(intent, 2); //2번
                break;

            case 3:
                main4.imgmarkerpath2 = "";
                this.startActivityForResult(intent, 3);//3번
                break;
        }

    }

    /**
     * Resolves a content URI to its file path through the DATA column, reading the cursor's first
     * row.
     */
    public String getPath(Uri uri) { //받은 그림 확인하는 부분
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // The store's answer to a ticket purchase (Main_bottom2) goes to its billing helper.
        if(requestCode == 1001){
            main2.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // Only a confirmed pick is processed; a cancel leaves the path cleared by getImage.
        if(resultCode == RESULT_OK) {

            final Main_bottom4 main4 = (Main_bottom4) mainpagerAdapter.getItem(3);

            String fileName;
            // The picked file's name is reused with an h prefix for hints and m for markers, so
            // IMG_1.jpg from request 2 becomes mIMG_1.jpg in the Pictures subfolder.
            String imgPath = getPath(data.getData());
            //파일이름

            String ext = Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES).toString() + saveImgFolder;
            // out  : ext + "/" + fileName

            File oldFile = new File(imgPath);

            // 저장할 이미지
            File dir = new File(ext);

            // The folder is created on first use.
            if (!dir.exists())
                dir.mkdirs();

            switch(requestCode) {
                case 1: fileName = ext + "/h" + oldFile.getName();
                    break;
                default: fileName = ext + "/m" + oldFile.getName();
                    break;
            }

            File file = new File(fileName);

            FileOutputStream out = null;
            try {

                // The target file is opened before decoding, so a decoding failure can leave an
                // empty file; the catch below then clears the stored path.
                out = new FileOutputStream(file);
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                ByteArrayOutputStream streamThumb = new ByteArrayOutputStream();

                switch (requestCode) {
                    case 1:

                        main4.imghintpath = fileName;

                        // Hints are scaled to 800 by 600 and markers to 48 by 48 without
                        // filtering, whatever the source's proportions; the scaled bitmap, not the
                        // original, is what gets written.
                        main4.changehint = Bitmap.createScaledBitmap(bitmap, 800, 600, false);
                        main4.hintimg.setImageBitmap(main4.changehint);

                        // A path containing .png anywhere is saved as PNG at quality 100; any
                        // other name becomes JPEG at 90, whatever the real format.
                        if (main4.imghintpath.toLowerCase().contains(".png")) {

                            main4.changehint.compress(Bitmap.CompressFormat.PNG, 100, streamThumb);

                        } else {

                            main4.changehint.compress(Bitmap.CompressFormat.JPEG, 90, streamThumb);

                        }
                        out.write(streamThumb.toByteArray());

                        break;
                    case 2:
                        main4.imgmarkerpath1 = fileName;

                        main4.changemarker1 = Bitmap.createScaledBitmap(bitmap, 48, 48, false);

                        main4.markerimg.setImageBitmap(main4.changemarker1);

                        if (main4.imgmarkerpath1.toLowerCase().contains(".png")) {

                            main4.changemarker1.compress(Bitmap.CompressFormat.PNG, 100, streamThumb);

                        } else {

                            main4.changemarker1.compress(Bitmap.CompressFormat.JPEG, 90, streamThumb);

                        }
                        out.write(streamThumb.toByteArray());

                        break;
                    case 3:
                        main4.imgmarkerpath2 = fileName;

                        main4.changemarker2 = Bitmap.createScaledBitmap(bitmap, 48, 48, false);

                        main4.markerimg2.setImageBitmap(main4.changemarker2);

                        if (main4.imgmarkerpath2.toLowerCase().contains(".png")) {

                            main4.changemarker2.compress(Bitmap.CompressFormat.PNG, 100, streamThumb);

                        } else {

                            main4.changemarker2.compress(Bitmap.CompressFormat.JPEG, 90, streamThumb);

                        }
                        out.write(streamThumb.toByteArray());

                        break;
                    case 4:
                        main4.imgmarkerpath3 = fileName;

                        main4.changemarker3 = Bitmap.createScaledBitmap(bitmap, 48, 48, false);

                        main4.markerimg.setImageBitmap(main4.changemarker3);

                        if (main4.imgmarkerpath3.toLowerCase().contains(".png")) {

                            main4.changemarker3.compress(Bitmap.CompressFormat.PNG, 100, streamThumb);

                        } else {

                            main4.changemarker3.compress(Bitmap.CompressFormat.JPEG, 90, streamThumb);

                        }
                        out.write(streamThumb.toByteArray());

                        break;

                }

            } catch (Exception e) {
                e.printStackTrace();
                // Nothing usable was saved, so the path is cleared as after a cancelled pick.
                switch (requestCode) {
                    case 1: main4.imghintpath = ""; break;
                    case 2: main4.imgmarkerpath1 = ""; break;
                    case 3: main4.imgmarkerpath2 = ""; break;
                    case 4: main4.imgmarkerpath3 = ""; break;
                }
            } finally {
                // The stream is closed on every path, and a failure to close is only logged.
                if (out != null) {
                    try { out.close(); } catch (IOException e) { e.printStackTrace(); }
                }
            }
        }
    }

    /*******************************************************************************/


    /*************** 복수개 클로버 움직임 처리 초기화 및 응답 처리 **************************/

    // 자연스러운 이펙트 처리를 위해 퍼짐 이펙트 값 팍~하고 터지도록 처리
    private void setclover(int cnt,int curX,int curY) {
        // Fills up to cnt free rows from row 0; rows still animating are skipped rather than
        // reused.
        for (int i = 0; i < cnt; i++) {
            if (manyclovers[i][0]== 0) {
                // 클로버 객체
                manyclovers[i][0] = 1;

                // 시작위치 ,현재위치X (8단위)
                manyclovers[i][1] = curX<<8;
                // 시작위치 ,현재위치Y (8단위)
                manyclovers[i][2] = curY<<8;

                // 새로운 클로버 위치로 움직이기 위한 방향설정 값 초기화
                manyclovers[i][3] = (curX+(((i%3)*(50+rand.nextInt(50))))-100-rand.nextInt(50))<<8;
                // Targets spread clovers on a three-column grid around the start: column i%3 and
                // row i/3 each add 50 to 99 px per step, minus 100 and minus 0 to 49 px. For curX
                // 200 and i 4, column 1 gives 150 plus 0 to 49 minus 0 to 49, so 101 to 199 px,
                // stored times 256.
                manyclovers[i][4] = (curY+(((i/3)*(50+rand.nextInt(50))))-100-rand.nextInt(50))<<8;

                // manyclovers[i][5~6] = 랜덤 x,y 증가치;
                manyclovers[i][5] = rand.nextInt()%600+600;
                // nextInt()%600 lies in -599 to 599, so starting speeds are 1 to 1199 in 1/256 px
                // per frame, always positive.
                manyclovers[i][6] = rand.nextInt()%600+600;
                // 아이콘 도달 횟수
                manyclovers[i][7] = 1;
                // 상태 값 셋팅 -> 새로운 위치로 이동
                manyclovers[i][8] = 1;
                // 현재 진행한 타임 설정 초 적용
                manyclovers[i][9]= 0;
            }
        }
    }

    // 클로버 터트려서 사이드 메뉴로 복귀하기 위한 설정 값 초기화
    private void setclover2(int i) {
        // 상태 값 셋팅 -> 아이콘으로 복귀
        manyclovers[i][8]= 2;

        // 목표위치 아이콘 X (8단위)
        manyclovers[i][3] = iconcloverX<<8;
        // 목표위치 아이콘 Y (8단위)
        manyclovers[i][4] = iconcloverY<<8;

        // manyclovers[i][5~6] = 랜덤 x,y 증가치;
        manyclovers[i][5] = rand.nextInt()%80;
        // Return speeds are small and may be negative, -79 to 79 across and -179 to 179 down; the
        // pull toward the icon in update does the rest.
        manyclovers[i][6] = rand.nextInt()%180;
    }

    // 지정한 방향으로 클로버 이펙트 이동 처리
    public void update() {
        // 모든 클로버 멈췄는지 체크 처리용
        boolean stopclovers = true;
        // Advances every active clover by one frame. Positions and speeds are fixed-point with 256
        // units per pixel, and the draw thread shifts right by 8 to get pixels.
        int i=0;
        // 복수개 클로버 동시처리 시작
        for(i=0;i<100;i++){
            // manyclovers[i][9] 는 해당 클로버 이펙트 애니메이션 처리 초 값임
            if(manyclovers[i][0]== 1){
                // 시작 좌표에서 터져나가는 중
                if(manyclovers[i][8]==1){
                    // The burst phase lasts frames 0 to 5, six moves; on frame 6 the row switches
                    // to the return phase without moving.
                    if(manyclovers[i][9]<=5){
                        // 증가치& 방향
                        manyclovers[i][1] = manyclovers[i][1]+manyclovers[i][5];
                        manyclovers[i][2] = manyclovers[i][2]+manyclovers[i][6];
                        // 감속치 처리
                        manyclovers[i][5] = manyclovers[i][5]+((manyclovers[i][3]-manyclovers[i][1])>>4);
                        // Speed is pulled toward the target by a sixteenth of the gap. Example: x
                        // at 300 px is 76800; with speed 900 and target 64000, x becomes 77700 and
                        // speed 900 + (-13700>>4) = 900 - 857 = 43.
                        manyclovers[i][6] = manyclovers[i][6]+((manyclovers[i][4]-manyclovers[i][2])>>4);
                    }else{
                        // Switches the row to the return phase with the icon as target.
                        setclover2(i);
                    }

                }else{
                    // 아이콘으로 복귀하는 중
                    if(manyclovers[i][9]>5){
                        // 아이콘 위치에 도달 했는지 여부 판별
                        if(manyclovers[i][2]<=((iconcloverY)<<8)){
                            // 도달 횟수 증가 처리
                            manyclovers[i][7]++;
                            // Only the vertical position is tested for arrival. The count starts
                            // at 1, so the first arrival makes it 2 and snaps the clover onto the
                            // icon; that position passes the test again on the next frame, making
                            // it 3, and the row is cleared to free it.
                            if( manyclovers[i][7] > 2 ){
                                for(int k=0;k<10;k++){
                                    manyclovers[i][k] = 0;
                                }
                            }else{
                                // 아이콘 위치에서 다시 이동 시작
                                manyclovers[i][1] = iconcloverX<<8;
                                manyclovers[i][2] = iconcloverY<<8;
                            }
                        }else{
                            // 증가치& 방향
                            manyclovers[i][1] = manyclovers[i][1]+manyclovers[i][5];
                            manyclovers[i][2] = manyclovers[i][2]+manyclovers[i][6];
                            // 감속치 처리
                            manyclovers[i][5] = manyclovers[i][5]+((manyclovers[i][3]-manyclovers[i][1])>>6);
                            // The return phase pulls by a sixty-fourth of the gap, a gentler
                            // spring: a 140 px gap, 35840 units, adds 560 units, about 2 px per
                            // frame, to the speed.
                            manyclovers[i][6] = manyclovers[i][6]+((manyclovers[i][4]-manyclovers[i][2])>>6);

                        }
                    }else{
                        // 증가치& 방향
                        manyclovers[i][1] = manyclovers[i][1]+manyclovers[i][5];
                        manyclovers[i][2] = manyclovers[i][2]+manyclovers[i][6];
                        // 감속치 처리
                        manyclovers[i][5] = manyclovers[i][5]+((manyclovers[i][3]-manyclovers[i][1])>>6);
                        manyclovers[i][6] = manyclovers[i][6]+((manyclovers[i][4]-manyclovers[i][2])>>6);


                    }
                }
                // 현재 처리된 클로버 이펙트 시간 증가
                manyclovers[i][9]++;
                // Any active row keeps the effect running.
                stopclovers = false;
            }
        }

        // 모든 클로버가 멈추면 이펙트 애니메이션 시작
        if(anieffectindex==-1){
            // The burst frames start only after the last clover has been cleared.
            if(stopclovers){
                anieffectindex = 0;
            }
        }else{
            // 다음 애니메이션 이펙트 이미지 인덱스값 증가 처리
            anieffectindex++;

            // 14단계 모두 처리 후 종료
            if(anieffectindex>13){
                // After frame 13 the index returns to -1, and cloveraction false ends the draw
                // loop in drawclover.
                anieffectindex = -1;
                cloveraction = false;
            }
        }
    }

    /*********************** 복수개 클로버 애니메이션 응답 진행 **************************************/

    // 복수개 클로버 애니메이션 표현을 위한 14개의 이미지 로드 처리
    public void loadeffectimg() {
        // Must run before drawclover, which reads anieffectimg both for centering and for drawing.
        anieffectindex = -1;
        // -1 값이면 아직 꺼져있는 상태로 즉, 처리 하지 않음
        // 0~13 ->14개의 이미지를 순차적으로 표현
        anieffectimg = new Bitmap[14];
        anieffectimg[0] = BitmapFactory.decodeResource(this.getResources(), R.drawable.cloveref1);
        anieffectimg[1] = BitmapFactory.decodeResource(this.getResources(), R.drawable.cloveref2);
        anieffectimg[2] = BitmapFactory.decodeResource(this.getResources(), R.drawable.cloveref3);
        anieffectimg[3] = BitmapFactory.decodeResource(this.getResources(), R.drawable.cloveref4);
        anieffectimg[4] = BitmapFactory.decodeResource(this.getResources(), R.drawable.cloveref5);
        anieffectimg[5] = BitmapFactory.decodeResource(this.getResources(), R.drawable.cloveref6);
        anieffectimg[6] = BitmapFactory.decodeResource(this.getResources(), R.drawable.cloveref7);
        anieffectimg[7] = BitmapFactory.decodeResource(this.getResources(), R.drawable.cloveref8);
        anieffectimg[8] = BitmapFactory.decodeResource(this.getResources(), R.drawable.cloveref9);
        anieffectimg[9] = BitmapFactory.decodeResource(this.getResources(), R.drawable.cloveref10);
        anieffectimg[10] = BitmapFactory.decodeResource(this.getResources(), R.drawable.cloveref11);
        anieffectimg[11] = BitmapFactory.decodeResource(this.getResources(), R.drawable.cloveref12);
        anieffectimg[12] = BitmapFactory.decodeResource(this.getResources(), R.drawable.cloveref13);
        anieffectimg[13] = BitmapFactory.decodeResource(this.getResources(), R.drawable.cloveref14);
    }

    /********************* 클로버 이펙트 처리  등록 *************************************************/

    public void drawclover(int ucurX,int ucurY){
        // Snapshots the drawer layout as a background, finds the clover icon on screen and
        // launches 20 clovers from the given point, then draws them on a thread until update
        // finishes or the frame limit is reached.
        drawermapLayout.buildDrawingCache();
        effectsfview.setVisibility(View.VISIBLE);
        // 사이드 메뉴 아이콘 버튼 좌표와 및 크기 정보 받아오기
        Rect outRect = new Rect();
        // If the icon is not visible, the previous icon coordinates stay in use.
        if (clovericon.getGlobalVisibleRect(outRect)) {
            iconcloverX = outRect.left;
            iconcloverY = outRect.top;
        }
        iconcloverW = clovericon.getWidth();
        iconcloverH = clovericon.getHeight();
        // 이펙트 이미지를 아이콘 중앙에 맞추기 위한 오프셋
        int ucloverW = (iconcloverW-anieffectimg[0].getWidth())/2;
        // Centers the burst frame on the icon: a 96 px icon and a 64 px frame give an offset of
        // 16.
        int ucloverH = (iconcloverH-anieffectimg[0].getHeight())/2;

        // 20개의 클로버 터트리기 설정
        int maxfieffect = 20;
        setclover(maxfieffect,ucurX,ucurY);
        final int fucloverW = ucloverW;
        final int fucloverH = ucloverH;

        cloveraction = true;

        Log.e("튜토", "클로버 날라가기 --------------");
        new Thread(new Runnable() {
            public void run() {
                int countcount = 0;
                Canvas canvas = null;
                Bitmap bitmaplatet = BitmapFactory.decodeResource(getResources(), R.drawable.maintclover3);
                // The cache is taken once, so the background stays as it was when the effect
                // started.
                Bitmap backbit = drawermapLayout.getDrawingCache();

                // cloveraction is cleared by update after the last burst frame, or by the frame
                // limit below.
                while (cloveraction) {
                    try {
                        canvas = effectholder.lockCanvas();
                        // lockCanvas gives null while the surface is not ready; that frame is
                        // skipped but update still advances the animation.
                        if (canvas != null) synchronized (effectholder) {
                            canvas.drawBitmap(backbit, 0, 0, null);

                            for (int k = 0; k < 100; k++) {
                                if (manyclovers[k][0] == 1) {
                                    // Shifting right by 8 turns the fixed-point positions into
                                    // pixels.
                                    canvas.drawBitmap(bitmaplatet, manyclovers[k][1] >> 8, manyclovers[k][2] >> 8, null);
                                }
                            }
                            if (anieffectindex >= 0) {
                                canvas.drawBitmap(anieffectimg[anieffectindex], iconcloverX + fucloverW, iconcloverY + fucloverH, null);
                            }
                        }
                    } finally {
                        // The canvas is posted even if drawing throws, so the surface is not left
                        // locked.
                        if (canvas != null) effectholder.unlockCanvasAndPost(canvas);
                    }
                    try {
                        update();
                        Thread.sleep(20);
                    } catch (Exception e) {
                    }

                    countcount++;
                    // 제한범위 설정
                    if (countcount > 1000) {
                        // 1000 frames with a 20 ms sleep each cap the effect at roughly 20 seconds
                        // plus drawing time.
                        cloveraction = false;
                    }
                }

                // 로딩 핸들러에 종료 메시지 전달
                datloadingacall.sendEmptyMessage(ani2);


                Log.e("튜토", "클로버 날라가서 이펙트 효과 까지 끝");
                // Tutorial step 0 continues only if it waits at sub-step 2, set by the message
                // button. Progress is then saved on the server, the sub-step becomes 3, and
                // tutorialplay draws the arrow under the popup's OK button.
                switch (newtutoindex) {
                    case 0:
                        if (subindex == 2) {
                            // The reply is not checked; the tutorial advances either way.
                            String data = "?select=tutostep&user=" + userid + "&tutoindex=1";
                            getData("BA_USERINFO.php", data);
                            Log.e("튜토", "튜토리얼 진행 정보 전달 data = " + data);

                            // 다음 튜토리얼 단계 진행
                            subindex = 3;
                            tutorialplay();
                        }
                        break;
                    default:
                        break;
                }
            }
        }).start();
    }

    /******************************* 튜토리얼 진행 처리 *****************************/

    public void tutorialplay() {
        // Runs the current tutorial step; only step 0 has sub-steps here: 0 shows the start
        // dialog, 1 blinks an arrow under the message button, 3 blinks one under the message
        // popup's OK button, and any other value does nothing.
        switch (newtutoindex) {
            case 0:
                switch (subindex) {
                    case 0:
                        // Action 1000: OK moves to sub-step 1 and cancel ends the tutorial.
                        viewCustomDialog(0,
                                getString(R.string.main_new_tutotext1)
                                + "\n\n치트용 팝업으로 취소로 튜토리얼을 안할 수 있다",
                                getString(R.string.ok), getString(R.string.start_cancel), R.layout.dialog_custom,
                                R.drawable.style_button2, 1000);
                        return;
                    case 1:
                        // 메시지 버튼 아래에 화살표 깜빡이기
                        drawermapLayout.buildDrawingCache();
                        // Reached from a dialog click on the main thread, so the surface is shown
                        // directly; sub-step 3 uses the ani3 message instead because it can be
                        // reached from the clover thread.
                        effectsfview.setVisibility(View.VISIBLE);
                        new Thread(new Runnable() {
                            public void run() {
                                DisplayMetrics metrics = getResources().getDisplayMetrics();
                                Bitmap backbit = drawermapLayout.getDrawingCache();
                                Bitmap arrow = BitmapFactory.decodeResource(getResources(), R.drawable.arrow4);
                                int arroworgW = arrow.getWidth();
                                int arroworgH = arrow.getHeight();
                                // The size is divided by 4 in integers before scaling by density:
                                // a 201 px arrow at density 3.0 gives 50 * 3 = 150 px.
                                int arrowW = Math.round(arroworgW / 4 * metrics.density);
                                Bitmap arrowscaled = Bitmap.createScaledBitmap(arrow, arrowW,
                                        Math.round(arroworgH / 4 * metrics.density), true);
                                Rect btnRect = new Rect();
                                int btnX;
                                int btnY;
                                // Falls back to the top-left corner when the button is not on
                                // screen.
                                if (messagebutton.getGlobalVisibleRect(btnRect)) {
                                    btnX = btnRect.left;
                                    btnY = btnRect.top;
                                } else {
                                    btnY = 0;
                                    btnX = 0;
                                }
                                int btnW = messagebutton.getWidth();
                                int btnH = messagebutton.getHeight();
                                int arrowoffX = (btnW - arrowW) / 2;
                                Canvas canvas = null;
                                int frame = 0;
                                // Runs until goarrowani drops to 0, which the message button does
                                // when tapped at sub-step 1.
                                while (goarrowani > 0) {
                                    try {
                                        canvas = effectholder.lockCanvas();
                                        if (canvas != null) synchronized (effectholder) {
                                            canvas.drawBitmap(backbit, 0, 0, null);
                                            // Frames 0 to 2 of every 6 show the arrow, so with 100
                                            // ms per frame it is on for 300 ms and off for 300 ms;
                                            // wrapping at 60, a multiple of 6, keeps that rhythm.
                                            if (frame % 6 <= 2) {
                                                canvas.drawBitmap(arrowscaled, btnX + arrowoffX, btnY + btnH + 10, null);
                                            }
                                        }
                                    } finally {
                                        if (canvas != null) effectholder.unlockCanvasAndPost(canvas);
                                    }
                                    try {
                                        Thread.sleep(100);
                                    } catch (Exception e) {
                                    }
                                    frame++;
                                    if (frame >= 60) {
                                        frame = 0;
                                    }
                                }
                                // Hides the effect surface through the handler once the loop ends.
                                datloadingacall.sendEmptyMessage(ani2);
                            }
                        }).start();
                        return;
                    case 3:
                        {
                            // 팝업 확인 버튼 아래에 화살표 깜빡이기
                            Log.e("튜토", "메세지함 오케이 버튼 터치하기 ");
                            // goarrowani was set to 0 to end the sub-step 1 arrow, so it must be 1
                            // again or this loop would not run.
                            goarrowani = 1;
                            drawermapLayout.buildDrawingCache();
                            // ani3 is sent as the arrow starts, and ani2 follows when the loop ends.
                            datloadingacall.sendEmptyMessage(ani3);
                            new Thread(new Runnable() {
                                public void run() {
                                    DisplayMetrics metrics = getResources().getDisplayMetrics();
                                    Bitmap backbit = drawermapLayout.getDrawingCache();
                                    Bitmap arrow = BitmapFactory.decodeResource(getResources(), R.drawable.arrow4);
                                    int arroworgW = arrow.getWidth();
                                    int arroworgH = arrow.getHeight();
                                    int arrowW = Math.round(arroworgW / 4 * metrics.density);
                                    Bitmap arrowscaled = Bitmap.createScaledBitmap(arrow, arrowW,
                                            Math.round(arroworgH / 4 * metrics.density), true);
                                    Rect btnRect = new Rect();
                                    int btnX;
                                    int btnY;
                                    // popupokbutton is the field set by viewMessage, the button
                                    // whose tap ends this sub-step.
                                    if (popupokbutton.getGlobalVisibleRect(btnRect)) {
                                        btnX = btnRect.left;
                                        btnY = btnRect.top;
                                    } else {
                                        btnY = 0;
                                        btnX = 0;
                                    }
                                    int btnW = popupokbutton.getWidth();
                                    int btnH = popupokbutton.getHeight();
                                    int arrowoffX = (btnW - arrowW) / 2;
                                    Canvas canvas = null;
                                    int frame = 0;
                                    while (goarrowani > 0) {
                                        try {
                                            canvas = effectholder.lockCanvas();
                                            if (canvas != null) synchronized (effectholder) {
                                                canvas.drawBitmap(backbit, 0, 0, null);
                                                if (frame % 6 <= 2) {
                                                    canvas.drawBitmap(arrowscaled, btnX + arrowoffX, btnY + btnH + 10, null);
                                                }
                                            }
                                        } finally {
                                            if (canvas != null) effectholder.unlockCanvasAndPost(canvas);
                                        }
                                        try {
                                            Thread.sleep(100);
                                        } catch (Exception e) {
                                        }
                                        frame++;
                                        if (frame >= 60) {
                                            frame = 0;
                                        }
                                    }
                                    datloadingacall.sendEmptyMessage(ani2);
                                }
                            }).start();
                            return;
                        }
                    default:
                        return;
                }
            default:
                break;
        }
    }

	// Runs the current step of the slot-making flow, chosen by slotmakeindex and slotmakesubindex.
	public void makeplaymission()
	{

		// Each step rebuilds its panel: it removes the old views, inflates a layout and attaches
		// listeners that change slotmakeindex or slotmakesubindex and call this method again.
		Log.e("슬롯","보물생성 단계별 진행");
		switch (slotmakeindex)
		{
			// Intro step: two pages of text on the full panel, then type selection.
			case slotmakestart:

				// makefield is tinted and made clickable so it takes the touches meant for the
				// screen beneath while the intro shows.
				makefield.setBackgroundResource(R.color.zxing_result_view);
				makefield.setClickable(true);
				makefield.setVisibility(View.VISIBLE);
				fullinfo.setVisibility(View.VISIBLE);
				Animation ani = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_zoomout);
				fullinfo.setAnimation(ani);

				fullinfo.removeAllViews();
				// Inflated straight into fullinfo; the layout's left button is hidden and the
				// right one carries an animated background.
				ViewGroup rr = (ViewGroup) li.inflate(R.layout.slot_make1, fullinfo, true);
				final TextView slotmaketext1 = (TextView) rr.findViewById(R.id.messageTV);
				Button downleft1 = (Button) rr.findViewById(R.id.dialogOKBTN);
				final Button downright1 = (Button) rr.findViewById(R.id.dialogCancleBTN);
				downleft1.setVisibility(View.INVISIBLE);
				// The button's background must be an AnimationDrawable for this cast to succeed.
				final AnimationDrawable slotmaketextanimation1 = (AnimationDrawable) downright1.getBackground();
				slotmaketextanimation1.start();


				slotmaketext1.setText(getString(R.string.main_slotmake_text1));

				downright1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view)
					{
						// slotmakesubindex works as a page counter here and must be 0 on entry.
						// The first tap shows text2 and the second leaves for step slotmakeselect.
						if(slotmakesubindex==0)
						{
							slotmakesubindex=1;
							slotmaketext1.setText(getString(R.string.main_slotmake_text2));
						}
						else
						{
							// move on to the type selection step
							slotmaketextanimation1.stop();
							fullinfo.setVisibility(View.INVISIBLE);
							slotmakeindex=slotmakeselect;
							slotmakesubindex=0;
							makeplaymission();
						}
					}
				});

				break;

			// Type selection step: six type buttons above and a hint panel below whose arrow
			// appears once a type is chosen.
			case slotmakeselect:

				// Page 7 is the Main_bottom6 page shown behind type selection.
				mainpager.setCurrentItem(7);
				makefield.setBackgroundResource(R.color.zxing_result_view);
			    makefield.setClickable(true);
				makefield.setVisibility(View.VISIBLE);
				fullinfo.setVisibility(View.INVISIBLE);
				updowninfo.setVisibility(View.VISIBLE);
				upinfo.setVisibility(View.VISIBLE);
				downinfo.setVisibility(View.VISIBLE);
			    ani = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_rightin);
				downinfo.setAnimation(ani);

			    downinfo.removeAllViews();
				ViewGroup rrr = (ViewGroup) li.inflate(R.layout.slot_make2, downinfo, true);
				slotmaketext2 = (TextView) rrr.findViewById(R.id.slotmakedown);
				final Button downright11 = (Button) rrr.findViewById(R.id.downright);
				// The next arrow stays hidden until a type is chosen.
				downright11.setVisibility(View.INVISIBLE);
				final AnimationDrawable hihi11 = (AnimationDrawable) downright11.getBackground();
				slotmaketext2.setText(getString(R.string.main_slotmake_text3));

				downright11.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// Counts taps on the arrow for the chosen type; the inner switches show
						// text2 from the first tap onward.
						slotmakeselecttypetext++;
						switch (slotmakeselecttype)
						{
							case 1:
								switch (slotmakeselecttypetext)
								{
									case 1:
										slotmaketext2.setText(getString(R.string.main_slotmake_type1_text2));
										break;
									case 2:
										slotmaketext2.setText(getString(R.string.main_slotmake_type1_text3));
										break;
									case 3:
										slotmaketext2.setText(getString(R.string.main_slotmake_type1_text4));
										break;
									case 4:
										slotmaketext2.setText(getString(R.string.main_slotmake_type1_text5));
										break;
								}
								break;
							case 2:
								switch (slotmakeselecttypetext)
								{
									case 1:
										slotmaketext2.setText(getString(R.string.main_slotmake_type2_text2));
										break;
									case 2:
										slotmaketext2.setText(getString(R.string.main_slotmake_type2_text3));
										break;
									case 3:
										slotmaketext2.setText(getString(R.string.main_slotmake_type2_text4));
										break;
									case 4:
										slotmaketext2.setText(getString(R.string.main_slotmake_type2_text5));
										break;
								}
								break;
							case 3:
								switch (slotmakeselecttypetext)
								{
									case 1:
										slotmaketext2.setText(getString(R.string.main_slotmake_type3_text2));
										break;
									case 2:
										slotmaketext2.setText(getString(R.string.main_slotmake_type3_text3));
										break;
									case 3:
										slotmaketext2.setText(getString(R.string.main_slotmake_type3_text4));
										break;
									case 4:
										slotmaketext2.setText(getString(R.string.main_slotmake_type3_text5));
										break;
								}
								break;
							case 4:
								switch (slotmakeselecttypetext)
								{
									case 1:
										slotmaketext2.setText(getString(R.string.main_slotmake_type4_text2));
										break;
									case 2:
										slotmaketext2.setText(getString(R.string.main_slotmake_type4_text3));
										break;
									case 3:
										slotmaketext2.setText(getString(R.string.main_slotmake_type4_text4));
										break;
									case 4:
										slotmaketext2.setText(getString(R.string.main_slotmake_type4_text5));
										break;
								}
								break;
							case 5:
								switch (slotmakeselecttypetext)
								{
									case 1:
										slotmaketext2.setText(getString(R.string.main_slotmake_type5_text2));
										break;
									case 2:
										slotmaketext2.setText(getString(R.string.main_slotmake_type5_text3));
										break;
									case 3:
										slotmaketext2.setText(getString(R.string.main_slotmake_type5_text4));
										break;
									case 4:
										slotmaketext2.setText(getString(R.string.main_slotmake_type5_text5));
										break;
								}
								break;
							case 6:
								switch (slotmakeselecttypetext)
								{
									case 1:
										slotmaketext2.setText(getString(R.string.main_slotmake_type6_text2));
										break;
									case 2:
										slotmaketext2.setText(getString(R.string.main_slotmake_type6_text3));
										break;
									case 3:
										slotmaketext2.setText(getString(R.string.main_slotmake_type6_text4));
										break;
									case 4:
										slotmaketext2.setText(getString(R.string.main_slotmake_type6_text5));
										break;
									case 5:
										slotmaketext2.setText(getString(R.string.main_slotmake_type6_text6));
										break;
								}
								break;
						}

						// type 6 has one more hint text than the other types
						int lasttext = slotmakeselecttype == 6 ? 5 : 4;
						// Leaves the step on the tap after the last hint, and that tap sets no
						// text because no inner case matches. Example: type 2 shows text2 to text5
						// on taps 1 to 4 and moves to step slotmakeselect2 on tap 5, while type 6
						// moves on tap 6.
						if(slotmakeselecttypetext > lasttext)
						{
							hihi11.stop();
							updowninfo.setVisibility(View.INVISIBLE);
							upinfo.setVisibility(View.INVISIBLE);
							downinfo.setVisibility(View.INVISIBLE);
							upinfo.removeAllViews();
							downinfo.removeAllViews();
							slotmakeindex=slotmakeselect2;
							slotmakesubindex=0;
							makeplaymission();
						}
					}
				});


				// Upper panel with the six type buttons; its left and right arrows are hidden.
				upinfo.removeAllViews();


				ViewGroup rrr2 = (ViewGroup) li.inflate(R.layout.slot_make3, upinfo, true);

				Button upleft = (Button) rrr2.findViewById(R.id.left);
				Button upright = (Button) rrr2.findViewById(R.id.right);
				slotmaketype1 = (Button) rrr2.findViewById(R.id.slottype1);
				slotmaketype2 = (Button) rrr2.findViewById(R.id.slottype2);
				slotmaketype3 = (Button) rrr2.findViewById(R.id.slottype3);
				slotmaketype4 = (Button) rrr2.findViewById(R.id.slottype4);
				slotmaketype5 = (Button) rrr2.findViewById(R.id.slottype5);
				slotmaketype6 = (Button) rrr2.findViewById(R.id.slottype6);

				upleft.setVisibility(View.INVISIBLE);
				upright.setVisibility(View.INVISIBLE);

				// Pressing a type button slides the hint panel out and releasing slides it back
				// in; the other five buttons do the same.
				slotmaketype1.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View view, MotionEvent event) {

						switch (event.getAction()) {
							case MotionEvent.ACTION_DOWN: {

								Animation ani = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.ani_buttontouch2);
								ani.setAnimationListener(new Animation.AnimationListener() {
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
								slotmaketype1.startAnimation(ani);
								Animation aniout = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.ani_rightout);
								downinfo.setAnimation(aniout);
								downinfo.setVisibility(View.INVISIBLE);
								break;
							}

							case MotionEvent.ACTION_UP: {
								Animation aniin = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.ani_rightin);
								downinfo.setAnimation(aniin);
								downinfo.setVisibility(View.VISIBLE);
								break;
							}

						}
						return false;
					}

				});

				// The first choice sets the type, highlights it, resets the tap count and shows
				// the arrow; another type after a choice shows the go-back text, and the same type
				// repeats its first text. All six buttons follow this pattern.
				slotmaketype1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(slotmakeselecttype==0)
						{
							// The type is stored before slotmaketypebutton so that method
							// highlights this button.
							slotmakeselecttype=1;
							slotmaketypebutton();
							slotmakeselecttypetext=0;
							slotmaketext2.setText(getString(R.string.main_slotmake_type1_text1));
							downright11.setVisibility(View.VISIBLE);
							hihi11.start();
						}
						else if(slotmakeselecttype!=1)
						{
							slotmaketext2.setText(getString(R.string.main_slotmake_selectback));
						}
						else
						{
							slotmaketext2.setText(getString(R.string.main_slotmake_type1_text1));
						}
					}
				});

				slotmaketype2.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View view, MotionEvent event) {

						switch (event.getAction()) {
							case MotionEvent.ACTION_DOWN: {

								Animation ani = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.ani_buttontouch2);
								ani.setAnimationListener(new Animation.AnimationListener() {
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
								slotmaketype2.startAnimation(ani);
								Animation aniout = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.ani_rightout);
								downinfo.setAnimation(aniout);
								downinfo.setVisibility(View.INVISIBLE);
								break;
							}

							case MotionEvent.ACTION_UP: {
								Animation aniin = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.ani_rightin);
								downinfo.setAnimation(aniin);
								downinfo.setVisibility(View.VISIBLE);
								break;
							}

						}
						return false;
					}

				});

				slotmaketype2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(slotmakeselecttype==0)
						{
							slotmakeselecttype=2;
							slotmaketypebutton();
							slotmakeselecttypetext=0;
							slotmaketext2.setText(getString(R.string.main_slotmake_type2_text1));
							downright11.setVisibility(View.VISIBLE);
							hihi11.start();
						}
						else if(slotmakeselecttype!=2)
						{
							slotmaketext2.setText(getString(R.string.main_slotmake_selectback));
						}
						else
						{
							slotmaketext2.setText(getString(R.string.main_slotmake_type2_text1));
						}
					}
				});

				slotmaketype3.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View view, MotionEvent event) {

						switch (event.getAction()) {
							case MotionEvent.ACTION_DOWN: {

								Animation ani = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.ani_buttontouch2);
								ani.setAnimationListener(new Animation.AnimationListener() {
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
								slotmaketype3.startAnimation(ani);
								Animation aniout = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.ani_rightout);
								downinfo.setAnimation(aniout);
								downinfo.setVisibility(View.INVISIBLE);
								break;
							}

							case MotionEvent.ACTION_UP: {
								Animation aniin = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.ani_rightin);
								downinfo.setAnimation(aniin);
								downinfo.setVisibility(View.VISIBLE);
								break;
							}

						}
						return false;
					}

				});

				slotmaketype3.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(slotmakeselecttype==0)
						{
							slotmakeselecttype=3;
							slotmaketypebutton();
							slotmakeselecttypetext=0;
							slotmaketext2.setText(getString(R.string.main_slotmake_type3_text1));
							downright11.setVisibility(View.VISIBLE);
							hihi11.start();
						}
						else if(slotmakeselecttype!=3)
						{
							slotmaketext2.setText(getString(R.string.main_slotmake_selectback));
						}
						else
						{
							slotmaketext2.setText(getString(R.string.main_slotmake_type3_text1));
						}
					}
				});

				slotmaketype4.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View view, MotionEvent event) {

						switch (event.getAction()) {
							case MotionEvent.ACTION_DOWN: {

								Animation ani = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.ani_buttontouch2);
								ani.setAnimationListener(new Animation.AnimationListener() {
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
								slotmaketype4.startAnimation(ani);
								Animation aniout = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.ani_rightout);
								downinfo.setAnimation(aniout);
								downinfo.setVisibility(View.INVISIBLE);
								break;
							}

							case MotionEvent.ACTION_UP: {
								Animation aniin = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.ani_rightin);
								downinfo.setAnimation(aniin);
								downinfo.setVisibility(View.VISIBLE);
								break;
							}

						}
						return false;
					}

				});

				slotmaketype4.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(slotmakeselecttype==0)
						{
							slotmakeselecttype=4;
							slotmaketypebutton();
							slotmakeselecttypetext=0;
							slotmaketext2.setText(getString(R.string.main_slotmake_type4_text1));
							downright11.setVisibility(View.VISIBLE);
							hihi11.start();
						}
						else if(slotmakeselecttype!=4)
						{
							slotmaketext2.setText(getString(R.string.main_slotmake_selectback));
						}
						else
						{
							slotmaketext2.setText(getString(R.string.main_slotmake_type4_text1));
						}
					}
				});

				slotmaketype5.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View view, MotionEvent event) {

						switch (event.getAction()) {
							case MotionEvent.ACTION_DOWN: {

								Animation ani = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.ani_buttontouch2);
								ani.setAnimationListener(new Animation.AnimationListener() {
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
								slotmaketype5.startAnimation(ani);
								Animation aniout = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.ani_rightout);
								downinfo.setAnimation(aniout);
								downinfo.setVisibility(View.INVISIBLE);
								break;
							}

							case MotionEvent.ACTION_UP: {
								Animation aniin = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.ani_rightin);
								downinfo.setAnimation(aniin);
								downinfo.setVisibility(View.VISIBLE);
								break;
							}

						}
						return false;
					}

				});

				slotmaketype5.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(slotmakeselecttype==0)
						{
							slotmakeselecttype=5;
							slotmaketypebutton();
							slotmakeselecttypetext=0;
							slotmaketext2.setText(getString(R.string.main_slotmake_type5_text1));
							downright11.setVisibility(View.VISIBLE);
							hihi11.start();
						}
						else if(slotmakeselecttype!=5)
						{
							slotmaketext2.setText(getString(R.string.main_slotmake_selectback));
						}
						else
						{
							slotmaketext2.setText(getString(R.string.main_slotmake_type5_text1));
						}
					}
				});

				slotmaketype6.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View view, MotionEvent event) {

						switch (event.getAction()) {
							case MotionEvent.ACTION_DOWN: {

								Animation ani = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.ani_buttontouch2);
								ani.setAnimationListener(new Animation.AnimationListener() {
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
								slotmaketype6.startAnimation(ani);
								Animation aniout = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.ani_rightout);
								downinfo.setAnimation(aniout);
								downinfo.setVisibility(View.INVISIBLE);
								break;
							}

							case MotionEvent.ACTION_UP: {
								Animation aniin = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.ani_rightin);
								downinfo.setAnimation(aniin);
								downinfo.setVisibility(View.VISIBLE);
								break;
							}

						}
						return false;
					}

				});

				slotmaketype6.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(slotmakeselecttype==0)
						{
							slotmakeselecttype=6;
							slotmaketypebutton();
							slotmakeselecttypetext=0;
							slotmaketext2.setText(getString(R.string.main_slotmake_type6_text1));
							downright11.setVisibility(View.VISIBLE);
							hihi11.start();
						}
						else if(slotmakeselecttype!=6)
						{
							slotmaketext2.setText(getString(R.string.main_slotmake_selectback));
						}
						else
						{
							slotmaketext2.setText(getString(R.string.main_slotmake_type6_text1));
						}
					}
				});
				break;

			// Map intro step: a full panel of text whose button uncovers the map, centers it,
			// opens the drawer and hands over to downpopup.
			case slotmakeselect2:

				makefield.setBackgroundResource(R.color.zxing_result_view);
				makefield.setClickable(true);
				makefield.setVisibility(View.VISIBLE);
				fullinfo.setVisibility(View.VISIBLE);
				ani = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_zoomout);
				fullinfo.setAnimation(ani);

				fullinfo.removeAllViews();
				ViewGroup ra2 = (ViewGroup) li.inflate(R.layout.slot_make1, fullinfo, true);
				final TextView slotmaketextft = (TextView) ra2.findViewById(R.id.messageTV);
				Button downleft2 = (Button) ra2.findViewById(R.id.dialogOKBTN);
				final Button downright2 = (Button) ra2.findViewById(R.id.dialogCancleBTN);
				downleft2.setVisibility(View.INVISIBLE);
				final AnimationDrawable slotmaketextanimation2 = (AnimationDrawable) downright2.getBackground();
				slotmaketextanimation2.start();


				slotmaketextft.setText(getString(R.string.main_slotmake_type3_text6));

				downright2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view)
					{
						// Removes the tint and lets touches reach the map again.
						makefield.setBackgroundResource(R.color.zxing_transparent);
						makefield.setClickable(false);
						fullinfo.setVisibility(View.INVISIBLE);

						switch(choicedmap)
						{
							case 0:
								// Centers the chosen map on the current position; a null fragment
								// is skipped.
								if(mhmg!=null)
								{
									mhmg.myspot(mygps1,mygps2);
								}
								break;
							case 1:
								if(mhmd!=null)
								{
									mhmd.myspot(mygps1,mygps2);
								}
								break;
						}

						// The drawer is opened and then locked open, so it stays while points are
						// set.
						drawermapLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
						drawermapLayout.openDrawer(Gravity.RIGHT);
						drawermapLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);

						// downpopup shows the type-specific help whose arrow enters slotmakepoint
						// at sub-step 0.
						downpopup();
					}
				});
				break;

			// Point setting step; the cases below handle each sub-step.
			case slotmakepoint:

				// Sub-steps: 0 toggles the marker menu, 1 adds spot help, 2 asks to confirm, 3 and
				// 7 show hint panels, 4 and 5 toggle the marker menu again, 6 shows more help, 10
				// and 11 toggle text input, and 12 asks a second confirm.
				makefield.setVisibility(View.VISIBLE);

				switch (slotmakesubindex)
				{
					case 0:
						slidemarker();
						break;

					// Clickable again so the help blocks the map until its button is tapped.
					case 1:

						makefield.setClickable(true);
						slidemarker();

						fullinfo.setVisibility(View.VISIBLE);
						ani = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_zoomout);
						fullinfo.setAnimation(ani);

						fullinfo.removeAllViews();
						ViewGroup rrr1 = (ViewGroup) li.inflate(R.layout.slot_make1, fullinfo, true);
						final TextView slotmaketextft2 = (TextView) rrr1.findViewById(R.id.messageTV);
						Button downleft3 = (Button) rrr1.findViewById(R.id.dialogOKBTN);
						final Button downright3 = (Button) rrr1.findViewById(R.id.dialogCancleBTN);
						downleft3.setVisibility(View.INVISIBLE);
						final AnimationDrawable slotmaketextanimation3 = (AnimationDrawable) downright3.getBackground();
						slotmaketextanimation3.start();


						slotmaketextft2.setText(getString(R.string.main_slotmake_spot_text2));

						downright3.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view)
							{
								// Dismissing the help leaves the sub-step at 1.
								makefield.setClickable(false);
								fullinfo.setVisibility(View.INVISIBLE);
							}
						});

						break;

					case 2:

						updowninfo.setVisibility(View.VISIBLE);
						downinfo.setVisibility(View.VISIBLE);
						ani = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_zoomout);
						downinfo.setAnimation(ani);

						downinfo.removeAllViews();
						// slot_make4 holds OK and cancel buttons, and OK's path depends on the
						// type.
						ViewGroup rrr3 = (ViewGroup) li.inflate(R.layout.slot_make4, downinfo, true);
						slotmaketext2 = (TextView) rrr3.findViewById(R.id.slotmakedown);
						final Button slotleft = (Button) rrr3.findViewById(R.id.slotok);
						final Button slotright = (Button) rrr3.findViewById(R.id.slotcancel);
						slotmaketext2.setText(getString(R.string.main_slotmake_spot_text11));

						slotleft.setOnTouchListener(new View.OnTouchListener() {

							@Override
							public boolean onTouch(View view, MotionEvent event) {

								switch (event.getAction()) {
									case MotionEvent.ACTION_DOWN: {

										Animation ani = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.ani_buttontouch2);
										ani.setAnimationListener(new Animation.AnimationListener() {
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
										slotleft.setBackground(getResources().getDrawable(R.drawable.popupbutton3));
										slotleft.startAnimation(ani);
										break;
									}

									case MotionEvent.ACTION_UP: {
										slotleft.setBackground(getResources().getDrawable(R.drawable.popupbutton1));
										break;
									}

								}
								return false;
							}

						});

						slotleft.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								switch(slotmakeselecttype)
								{
									// Types 3 and 6 go to hint sub-step 3; every other type skips
									// ahead to 6.
									case 3:
									case 6:

										updowninfo.setVisibility(View.INVISIBLE);
										slotmakesubindex=3;
										makeplaymission();
										break;

									default:

										updowninfo.setVisibility(View.INVISIBLE);
										slotmakesubindex=6;
										makeplaymission();
										break;
								}
							}
						});

						slotright.setOnTouchListener(new View.OnTouchListener() {

							@Override
							public boolean onTouch(View view, MotionEvent event) {

								switch (event.getAction()) {
									case MotionEvent.ACTION_DOWN: {

										Animation ani = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.ani_buttontouch2);
										ani.setAnimationListener(new Animation.AnimationListener() {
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
										slotright.setBackground(getResources().getDrawable(R.drawable.popupbutton3));
										slotright.startAnimation(ani);
										break;
									}

									case MotionEvent.ACTION_UP: {
										slotright.setBackground(getResources().getDrawable(R.drawable.popupbutton2));
										break;
									}

								}
								return false;
							}

						});

						slotright.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								updowninfo.setVisibility(View.INVISIBLE);
								// Cancel rewinds to sub-step 1 without a rebuild, so the screen
								// keeps its current panels.
								slotmakesubindex=1;
							}
						});

						break;

					case 3:

						updowninfo.setVisibility(View.VISIBLE);
						downinfo.setVisibility(View.VISIBLE);
						ani = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_zoomout);
						downinfo.setAnimation(ani);

						downinfo.removeAllViews();
						ViewGroup rrr4 = (ViewGroup) li.inflate(R.layout.slot_make2, downinfo, true);
						slotmaketext2 = (TextView) rrr4.findViewById(R.id.slotmakedown);
						final Button downright121 = (Button) rrr4.findViewById(R.id.downright);
						downright121.setVisibility(View.VISIBLE);
						final AnimationDrawable hihi121 = (AnimationDrawable) downright121.getBackground();
						hihi121.start();
						slotmaketext2.setText(getString(R.string.main_slotmake_spot_text4));

						downright121.setOnClickListener(new View.OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								// Moves to sub-step 4, which toggles the marker menu.
								updowninfo.setVisibility(View.INVISIBLE);
								slotmakesubindex=4;
								makeplaymission();
							}
						});

						break;

					case 4:

						// slidemarker toggles, so reaching this sub-step while the menu shows
						// hides it.
						slidemarker();
						break;

					case 5:


						slidemarker();

						fullinfo.setVisibility(View.VISIBLE);
						ani = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_zoomout);
						fullinfo.setAnimation(ani);

						fullinfo.removeAllViews();
						ViewGroup rrr5 = (ViewGroup) li.inflate(R.layout.slot_make1, fullinfo, true);
						final TextView slotmaketextft3 = (TextView) rrr5.findViewById(R.id.messageTV);
						Button downleft4 = (Button) rrr5.findViewById(R.id.dialogOKBTN);
						final Button downright4 = (Button) rrr5.findViewById(R.id.dialogCancleBTN);
						downleft4.setVisibility(View.INVISIBLE);
						final AnimationDrawable slotmaketextanimation4 = (AnimationDrawable) downright4.getBackground();
						slotmaketextanimation4.start();


						slotmaketextft3.setText(getString(R.string.main_slotmake_spot_text5));

						downright4.setOnClickListener(new View.OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								fullinfo.setVisibility(View.INVISIBLE);
							}
						});

						break;

					// Sub-step 6 shows the next help, and its button leads to 7.
					case 6:

						fullinfo.setVisibility(View.VISIBLE);
						ani = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_zoomout);
						fullinfo.setAnimation(ani);

						fullinfo.removeAllViews();
						ViewGroup rrr6 = (ViewGroup) li.inflate(R.layout.slot_make1, fullinfo, true);
						final TextView slotmaketextft4 = (TextView) rrr6.findViewById(R.id.messageTV);
						Button downleftft4 = (Button) rrr6.findViewById(R.id.dialogOKBTN);
						final Button downrightft4 = (Button) rrr6.findViewById(R.id.dialogCancleBTN);
						downleftft4.setVisibility(View.INVISIBLE);
						final AnimationDrawable slotmaketextanimationft4 = (AnimationDrawable) downrightft4.getBackground();
						slotmaketextanimationft4.start();


						slotmaketextft4.setText(getString(R.string.main_slotmake_spot_text7));

						downrightft4.setOnClickListener(new View.OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								fullinfo.setVisibility(View.INVISIBLE);
								slotmakesubindex=7;
								makeplaymission();
							}
						});
						break;

					case 7:

						updowninfo.setVisibility(View.VISIBLE);
						downinfo.setVisibility(View.VISIBLE);
						ani = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_zoomout);
						downinfo.setAnimation(ani);

						downinfo.removeAllViews();
						ViewGroup rrrft5 = (ViewGroup) li.inflate(R.layout.slot_make2, downinfo, true);
						slotmaketext2 = (TextView) rrrft5.findViewById(R.id.slotmakedown);
						final Button downrightft5 = (Button) rrrft5.findViewById(R.id.downright);
						downrightft5.setVisibility(View.VISIBLE);
						final AnimationDrawable hihift5 = (AnimationDrawable) downrightft5.getBackground();
						hihift5.start();
						slotmaketext2.setText(getString(R.string.main_slotmake_spot_text8));

						downrightft5.setOnClickListener(new View.OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								// The panel is built once at 7 and each tap advances the counter:
								// 7 to 8 and 8 to 9 only change the text, and the third tap, at 9,
								// goes to sub-step 10, the text input.
								switch(slotmakesubindex)
								{
									case 7:
										slotmakesubindex=8;
										slotmaketext2.setText(getString(R.string.main_slotmake_spot_text9));
										break;
									case 8:
										slotmakesubindex=9;
										slotmaketext2.setText(getString(R.string.main_slotmake_spot_text10));
										break;
									default:
										updowninfo.setVisibility(View.INVISIBLE);
										slotmakesubindex=10;
										makeplaymission();
										break;
								}
							}
						});
						break;

					case 10:

						slidemarker2();
						break;

					case 11:
						slidemarker2();

						break;

					// Second confirm: OK returns to sub-step 6 with a rebuild, while cancel
					// rewinds to 5 without one.
					case 12:

						updowninfo.setVisibility(View.VISIBLE);
						downinfo.setVisibility(View.VISIBLE);
						ani = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_zoomout);
						downinfo.setAnimation(ani);

						downinfo.removeAllViews();
						ViewGroup rrr8 = (ViewGroup) li.inflate(R.layout.slot_make4, downinfo, true);
						slotmaketext2 = (TextView) rrr8.findViewById(R.id.slotmakedown);
						final Button slotleft2 = (Button) rrr8.findViewById(R.id.slotok);
						final Button slotright2 = (Button) rrr8.findViewById(R.id.slotcancel);
						slotmaketext2.setText(getString(R.string.main_slotmake_spot_text6));

						slotleft2.setOnTouchListener(new View.OnTouchListener() {

							@Override
							public boolean onTouch(View view, MotionEvent event) {

								switch (event.getAction()) {
									case MotionEvent.ACTION_DOWN: {

										Animation ani = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.ani_buttontouch2);
										ani.setAnimationListener(new Animation.AnimationListener() {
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
										slotleft2.setBackground(getResources().getDrawable(R.drawable.popupbutton3));
										slotleft2.startAnimation(ani);
										break;
									}

									case MotionEvent.ACTION_UP: {
										slotleft2.setBackground(getResources().getDrawable(R.drawable.popupbutton1));
										break;
									}

								}
								return false;
							}

						});

						slotleft2.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								updowninfo.setVisibility(View.INVISIBLE);
								slotmakesubindex=6;
								makeplaymission();
							}
						});

						slotright2.setOnTouchListener(new View.OnTouchListener() {

							@Override
							public boolean onTouch(View view, MotionEvent event) {

								switch (event.getAction()) {
									case MotionEvent.ACTION_DOWN: {

										Animation ani = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.ani_buttontouch2);
										ani.setAnimationListener(new Animation.AnimationListener() {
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
										slotright2.setBackground(getResources().getDrawable(R.drawable.popupbutton3));
										slotright2.startAnimation(ani);
										break;
									}

									case MotionEvent.ACTION_UP: {
										slotright2.setBackground(getResources().getDrawable(R.drawable.popupbutton2));
										break;
									}

								}
								return false;
							}

						});

						slotright2.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								//사라졌다가 5번으로

								updowninfo.setVisibility(View.INVISIBLE);
								slotmakesubindex=5;
							}
						});

						break;

				}

				break;

			// Step slotmakeorder builds no screen, so makeplaymission does nothing while it is current.
			case slotmakeorder:

				break;
			// Gift step, entered from the text input menu.
			case slotmakegift:

				switch(slotmakesubindex)
				{
					// Sub-step 0 explains the gift step, and its button goes to 1.
					case 0:

						makefield.setBackgroundResource(R.color.zxing_result_view);
						makefield.setClickable(true);
						fullinfo.setVisibility(View.VISIBLE);
						ani = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_zoomout);
						fullinfo.setAnimation(ani);

						fullinfo.removeAllViews();
						ViewGroup rrr9 = (ViewGroup) li.inflate(R.layout.slot_make1, fullinfo, true);
						final TextView slotmaketext3 = (TextView) rrr9.findViewById(R.id.messageTV);
						Button downleft5 = (Button) rrr9.findViewById(R.id.dialogOKBTN);
						final Button downright5 = (Button) rrr9.findViewById(R.id.dialogCancleBTN);
						downleft5.setVisibility(View.INVISIBLE);
						final AnimationDrawable slotmaketextanimation5 = (AnimationDrawable) downright5.getBackground();
						slotmaketextanimation5.start();


						slotmaketext3.setText(getString(R.string.main_slotmake_treasure1));

						downright5.setOnClickListener(new View.OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								fullinfo.setVisibility(View.INVISIBLE);
								slotmakesubindex=1;
								makeplaymission();
							}
						});

						break;

					case 1:

						// The tint is removed so the map can be used while the three gift hints
						// are read.
						makefield.setBackgroundResource(R.color.zxing_transparent);
						makefield.setClickable(false);
						updowninfo.setVisibility(View.VISIBLE);
						downinfo.setVisibility(View.VISIBLE);
						ani = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_zoomout);
						downinfo.setAnimation(ani);

						downinfo.removeAllViews();
						ViewGroup rrrt1 = (ViewGroup) li.inflate(R.layout.slot_make2, downinfo, true);
						slotmaketext2 = (TextView) rrrt1.findViewById(R.id.slotmakedown);
						final Button downrightt1 = (Button) rrrt1.findViewById(R.id.downright);
						downrightt1.setVisibility(View.VISIBLE);
						final AnimationDrawable hihit1 = (AnimationDrawable) downrightt1.getBackground();
						hihit1.start();
						slotmaketext2.setText(getString(R.string.main_slotmake_treasure2));

						downrightt1.setOnClickListener(new View.OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								// Three taps: 1 to 2, 2 to 3, then 3 leads to sub-step 4 and a
								// rebuild.
								if(slotmakesubindex==1)
								{
									slotmakesubindex=2;
									slotmaketext2.setText(getString(R.string.main_slotmake_treasure3));
								}
								else if(slotmakesubindex==2)
								{
									slotmakesubindex=3;
									slotmaketext2.setText(getString(R.string.main_slotmake_treasure4));
								}
								else
								{
									updowninfo.setVisibility(View.INVISIBLE);
									slotmakesubindex=4;
									makeplaymission();
								}
							}
						});

						break;

					// Opens the reward menu and shows the animation surface with one bitmap drawn
					// at 100, 100.
					case 4:
						slidemarker3();




						Animation ani1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_zoomout);
						anisfviewlayout.setAnimation(ani1);
						anisfviewlayout.setVisibility(View.VISIBLE);
						anisfview.setVisibility(View.VISIBLE);
						drawermapLayout.buildDrawingCache();

						getResources().getDisplayMetrics();
						Canvas canvas = null;

						drawermapLayout.getDrawingCache();
						Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.resultbox1);

						try
						{
							// lockCanvas gives null while the surface is not created yet, and then
							// nothing is drawn in this step.
							canvas = aniholder.lockCanvas();
							if (canvas != null) synchronized (aniholder)
							{
								canvas.drawBitmap(bm
										, 100
										, 100, null);
							}
						}finally
						{
							if (canvas != null) aniholder.unlockCanvasAndPost(canvas);
						}

						break;



				}
				break;

			// Closing step.
			case slotmakedone:

				// Only sub-step 0 builds the closing panel, and its button ends the flow through
				// closeslotmake.
				if(slotmakesubindex==0)
				{
					fullinfo.setVisibility(View.VISIBLE);
					ani = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_zoomout);
					fullinfo.setAnimation(ani);

					fullinfo.removeAllViews();
					ViewGroup rrr10 = (ViewGroup) li.inflate(R.layout.slot_make1, fullinfo, true);
					final TextView slotmaketext4 = (TextView) rrr10.findViewById(R.id.messageTV);
					Button downleft6 = (Button) rrr10.findViewById(R.id.dialogOKBTN);
					final Button downright6 = (Button) rrr10.findViewById(R.id.dialogCancleBTN);
					downleft6.setVisibility(View.INVISIBLE);
					final AnimationDrawable slotmaketextanimation6 = (AnimationDrawable) downright6.getBackground();
					slotmaketextanimation6.start();


					slotmaketext4.setText(getString(R.string.main_slotmake_done1));

					downright6.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							closeslotmake();
						}
					});
				}

				break;

		}
	}

	// 미션 다이얼로그 표시 함수
	// The user's missions (itemtype is the dialog layout); a row's button puts that mission into the point
	// being edited on the make-room page.
	public void showmissionDialog(int index, String title, String text, String soundfile, int itemtype, int x, int y)	{
		// Fetches the user's missions through ServerConnect each time it opens, while the caller
		// waits; a mission dialog already showing makes the call return at once.
		if (dialogMission != null && dialogMission.isShowing()) return;
		final ArrayList<Data_Mission> upmission = new ServerConnect().getusermission("BA_MAKEROOM.php", "?select=sendusermission&phone=" + userid);
		dialogCustomLayout = (LinearLayout) li.inflate(itemtype, null);
		ListView usermissionlist = (ListView) dialogCustomLayout.findViewById(R.id.usermissionlist);
		// The anonymous subclass adds a click on each row's listbtn on top of the adapter's own
		// row view.
		usermissionlist.setAdapter(new usermissionAdapter(this, upmission, userid) {
			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				View v = super.getView(position, convertView, parent);
				v.findViewById(R.id.listbtn).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Main_bottom4 main4 = (Main_bottom4) mainpagerAdapter.getItem(3);
						// The picked mission's image names are cleared before it is put in place.
						Data_Mission picked = upmission.get(position);
						picked.setImghint_name("");
						picked.setImgmarker1_name("");
						picked.setImgmarker2_name("");
						picked.setImgmarker3_name("");
						// Replaces the mission at main4.umissionnum and marks it as coming from
						// the user's list; changemission then applies it at the stored GPS point.
						main4.missionlist.set(main4.umissionnum, picked);
						main4.inputusermission = true;
						dialogMission.cancel();
						main4.changemission(main4.umissionnum, main4.umissionGPS1, main4.umissionGPS2);
					}
				});
				return v;
			}
		});
		dialogMission = new Dialog(this);
		dialogMission.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogMission.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialogMission.setContentView(dialogCustomLayout);
		dialogMission.setCanceledOnTouchOutside(false);
		dialogMission.show();
		dialogCustomLayout.findViewById(R.id.dialogOKBTN).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialogMission.cancel();
			}
		});
	}

	/* 슬롯메이크 타입 버튼 배경 설정 함수 */
	public void  slotmaketypebutton(){

		// 타입 6개 선택 버튼 배경 초기화
		slotmaketype1.setBackgroundResource(R.drawable.slotmakebutton2);
		slotmaketype2.setBackgroundResource(R.drawable.slotmakebutton2);
		slotmaketype3.setBackgroundResource(R.drawable.slotmakebutton2);
		slotmaketype4.setBackgroundResource(R.drawable.slotmakebutton2);
		slotmaketype5.setBackgroundResource(R.drawable.slotmakebutton2);
		slotmaketype6.setBackgroundResource(R.drawable.slotmakebutton2);

		// All buttons were reset to one background; 0 then shows every button as available, while
		// 1 to 6 highlight only the chosen one, and other values leave all reset.
		switch(slotmakeselecttype){
			case 0:
				slotmaketype1.setBackgroundResource(R.drawable.slotmakebutton1);
				slotmaketype2.setBackgroundResource(R.drawable.slotmakebutton1);
				slotmaketype3.setBackgroundResource(R.drawable.slotmakebutton1);
				slotmaketype4.setBackgroundResource(R.drawable.slotmakebutton1);
				slotmaketype5.setBackgroundResource(R.drawable.slotmakebutton1);
				slotmaketype6.setBackgroundResource(R.drawable.slotmakebutton1);
				break;
			case 1:
				slotmaketype1.setBackgroundResource(R.drawable.slotmakebutton3);
				break;
			case 2:
				slotmaketype2.setBackgroundResource(R.drawable.slotmakebutton3);
				break;
			case 3:
				slotmaketype3.setBackgroundResource(R.drawable.slotmakebutton3);
				break;
			case 4:
				slotmaketype4.setBackgroundResource(R.drawable.slotmakebutton3);
				break;
			case 5:
				slotmaketype5.setBackgroundResource(R.drawable.slotmakebutton3);
				break;
			case 6:
				slotmaketype6.setBackgroundResource(R.drawable.slotmakebutton3);
				break;
			default:
				break;
		}
	}

	/**
	 * Shows the bottom panel over the map with help for point setting; types 3 and 6 get their own
	 * text.
	 */
	public void downpopup(){
		updowninfo.setVisibility(View.VISIBLE);
		downinfo.setVisibility(View.VISIBLE);
		Animation ani_zoomout;
		ani_zoomout = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.ani_zoomout);
		downinfo.setAnimation(ani_zoomout);
		downinfo.removeAllViews();
		ViewGroup slot_make2_layout = (ViewGroup)li.inflate(R.layout.slot_make2,downinfo,true);
		slotmaketext2 = (TextView)slot_make2_layout.findViewById(R.id.slotmakedown);
		Button downrightbtn = (Button)slot_make2_layout.findViewById(R.id.downright);
		downrightbtn.setVisibility(View.VISIBLE);
		AnimationDrawable downrightanim = (AnimationDrawable) downrightbtn.getBackground();
		downrightanim.start();

		// 미션타입에 따른 설명텍스트를 표시한다.
		if (slotmakeselecttype == 3 || slotmakeselecttype == 6) {
			slotmaketext2.setText(getString(R.string.main_slotmake_spot_text1));
		}
		else{
			slotmaketext2.setText(getString(R.string.main_slotmake_spot_text0));
		}

		// 메이크 버튼 리스너
		downrightbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				updowninfo.setVisibility(View.INVISIBLE);

				// The step index and sub-step are set before makeplaymission is called, so the new
				// step slotmakepoint with sub-step 0 is already in place when that call runs.
				slotmakeindex=slotmakepoint;
				slotmakesubindex=0;
				makeplaymission();
			}
		});
	}

	/* 슬라이드 메뉴 */
	// 슬라이드 메뉴 1 : 마커 목록
	public void slidemarker() {
		// 오른쪽 슬라이드 설정
		if (slidemenu.getVisibility()==View.GONE){
			// Opens the marker menu if it is GONE and otherwise slides it out. It becomes
			// INVISIBLE at once and GONE only when the animation ends, so a call during that
			// animation slides it out again.
			slidemenu.removeAllViews();

			ViewGroup slidelayout = (ViewGroup)li.inflate(R.layout.slot_slide1,slidemenu,true);
			final LinearLayout sortback = (LinearLayout)slidelayout.findViewById(R.id.sortbackimg);
			final Button invenmarker = (Button)slidelayout.findViewById(R.id.invenmarker);
			final Button shopmarkerbtn = (Button)slidelayout.findViewById(R.id.shopmarker);
			final Button slideok = (Button)slidelayout.findViewById(R.id.slideok);
			final RecyclerView slidelist = (RecyclerView) slidelayout.findViewById(R.id.mainlist);

			// 확인 버튼 텍스트 변경
			slideok.setText(getString(R.string.main_slotmake_slideok1));

			// The inventory and shop buttons swap the list between mymakemarker and shopmarker
			// with a new adapter and change the OK label.
			invenmarker.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					sortback.setBackgroundResource(R.drawable.slotmake_slide1);
					Log.e("슬롯","2 mymakemarker.size() = " + mymakemarker.size());
					// TM is used because inside this listener this refers to the listener.
					listAdapter = new SlideAdapter(mymakemarker,TM);
					Log.e("슬롯","listAdapter.listdata.size() = " + listAdapter.listdata.size());
					slidelist.setAdapter(listAdapter);
					slideok.setText(getString(R.string.main_slotmake_slideok1));
				}
			});
			shopmarkerbtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					sortback.setBackgroundResource(R.drawable.slotmake_slide2);
					Log.e("슬롯","3 shopmarker.size() = " + shopmarker.size());
					listAdapter = new SlideAdapter(shopmarker,TM);
					Log.e("슬롯","listAdapter.listdata.size() = " + listAdapter.listdata.size());
					slidelist.setAdapter(listAdapter);
					slideok.setText(getString(R.string.main_slotmake_slideok2));
				}
			});
			slideok.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch(event.getAction()) {
						case MotionEvent.ACTION_DOWN : {
							final Animation buttontouchani = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_buttontouch2);
							// 애니메이션 리스너
							buttontouchani.setAnimationListener(new Animation.AnimationListener() {
								@Override
								public void onAnimationStart(Animation animation) {	}
								@Override
								public void onAnimationEnd(Animation animation) {	}
								@Override
								public void onAnimationRepeat(Animation animation) {	}
							});
							slideok.setBackground(getResources().getDrawable(R.drawable.slotmake_slidebutton2));
							slideok.startAnimation(buttontouchani);
							break;
						}
						case MotionEvent.ACTION_UP:
							slideok.setBackground(getResources().getDrawable(R.drawable.slotmake_slidebutton1));
							break;
					}
					return false;
				}
			});
			slideok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			});

			slidelist.setHasFixedSize(true);
			// Horizontal list, not reversed.
			slidelist.setLayoutManager(new LinearLayoutManager(this,LinearLayout.HORIZONTAL,false));

			Log.e("슬롯","mymakemarker.size() = " + mymakemarker.size());

			// The inventory list is shown first.
			listAdapter = new SlideAdapter(mymakemarker,this);
			Log.e("슬롯","listAdapter.listdata.size() = " + listAdapter.listdata.size());
			slidelist.setAdapter(listAdapter);

			Animation slide_rightin = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_rightin);
			slidemenu.setAnimation(slide_rightin);
			slidemenu.setVisibility(View.VISIBLE);
		}
		else{
			final Animation slide_rightout = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_rightout);

			// 애니메이션 리스너
			slide_rightout.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) { }
				@Override
				public void onAnimationEnd(Animation animation) {
					slidemenu.setVisibility(View.GONE);
				}
				@Override
				public void onAnimationRepeat(Animation animation) { }
			});
			slidemenu.setAnimation(slide_rightout);
			slidemenu.setVisibility(View.INVISIBLE);
		}
	}

	// 슬라이드 메뉴 2 : 텍스트 입력
	public void slidemarker2(){
		// 오른쪽 슬라이드 설정
		if (slidemenu.getVisibility()==View.GONE){
			slidemenu.removeAllViews();

			ViewGroup slidelayout = (ViewGroup)li.inflate(R.layout.slot_slide2,slidemenu,true);
			final EditText text = (EditText)slidelayout.findViewById(R.id.slideinput);
			final Button slideok = (Button)slidelayout.findViewById(R.id.slideok);

			slideok.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch(event.getAction()) {
						case MotionEvent.ACTION_DOWN : {
							final Animation buttontouchani = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_buttontouch2);
							// 애니메이션 리스너
							buttontouchani.setAnimationListener(new Animation.AnimationListener() {
								@Override
								public void onAnimationStart(Animation animation) {	}
								@Override
								public void onAnimationEnd(Animation animation) {	}
								@Override
								public void onAnimationRepeat(Animation animation) {	}
							});
							slideok.setBackground(getResources().getDrawable(R.drawable.slotmake_slide13));
							slideok.startAnimation(buttontouchani);
							break;
						}
						case MotionEvent.ACTION_UP:
							slideok.setBackground(getResources().getDrawable(R.drawable.slotmake_slide12));
							break;
					}
					return false;
				}
			});
			slideok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The menu is VISIBLE while this button is shown, so this call takes the close
					// branch and slides the menu out before the step changes to slotmakegift.
					slidemarker2();
					slotmakeindex=slotmakegift;
					slotmakesubindex=0;
					makeplaymission();
				}
			});

			Animation slide_rightin = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_rightin);
			slidemenu.setAnimation(slide_rightin);
			slidemenu.setVisibility(View.VISIBLE);
		}
		else{
			final Animation slide_rightout = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_rightout);
			// 애니메이션 리스너
			slide_rightout.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) { }
				@Override
				public void onAnimationEnd(Animation animation) {
					slidemenu.setVisibility(View.GONE);
				}
				@Override
				public void onAnimationRepeat(Animation animation) { }
			});
			slidemenu.setAnimation(slide_rightout);
			slidemenu.setVisibility(View.INVISIBLE);
		}
	}

	// 슬라이드 메뉴 3
	public void slidemarker3(){
		// 오른쪽 슬라이드 설정
		if (slidemenu.getVisibility()==View.GONE){
			// Opens the reward menu with rows 2 to 4 hidden and a fixed five-item placeholder list
			// in the first row; like the other menus it toggles on GONE.
			slidemenu.removeAllViews();

			ViewGroup slidelayout = (ViewGroup)li.inflate(R.layout.slot_slide3,slidemenu,true);
			final LinearLayout slide1 = (LinearLayout)slidelayout.findViewById(R.id.slidelist1);
			slide2 = (LinearLayout)slidelayout.findViewById(R.id.slidelist2);
			slide3 = (LinearLayout)slidelayout.findViewById(R.id.slidelist3);
			slide4 = (LinearLayout)slidelayout.findViewById(R.id.slidelist4);
			final EditText numbercount = (EditText)slidelayout.findViewById(R.id.numbercount);
			final Button slideok = (Button)slidelayout.findViewById(R.id.slideok);
			final Button slideok2 = (Button)slidelayout.findViewById(R.id.slideok2);
			final RecyclerView slidelist = (RecyclerView) slidelayout.findViewById(R.id.mainlist);
			slidelist2 = (RecyclerView) slidelayout.findViewById(R.id.mainlist2);

			// 처음에 list2~4는 숨김처리
			slide2.setVisibility(View.GONE);
			slide3.setVisibility(View.GONE);
			slide4.setVisibility(View.GONE);


			slidelist.setHasFixedSize(true);
			slidelist2.setHasFixedSize(true);
			slidelist.setLayoutManager(new LinearLayoutManager(this, LinearLayout.HORIZONTAL, false));

			// 더미 아이템
			ArrayList<SlideItem> dummy = new ArrayList<>();
			dummy.add(new SlideItem());
			dummy.add(new SlideItem());
			dummy.add(new SlideItem());
			dummy.add(new SlideItem());
			dummy.add(new SlideItem());




			slidelist.setAdapter(new SlideAdapter2(dummy, this));


			slideok.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch(event.getAction()) {
						case MotionEvent.ACTION_DOWN : {
							final Animation buttontouchani = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_buttontouch2);
							// 애니메이션 리스너
							buttontouchani.setAnimationListener(new Animation.AnimationListener() {
								@Override
								public void onAnimationStart(Animation animation) {	}
								@Override
								public void onAnimationEnd(Animation animation) {	}
								@Override
								public void onAnimationRepeat(Animation animation) {	}
							});
							slideok.setBackground(getResources().getDrawable(R.drawable.slotmake_slidebutton2));
							slideok.startAnimation(buttontouchani);
							break;
						}
						case MotionEvent.ACTION_UP:
							slideok.setBackground(getResources().getDrawable(R.drawable.slotmake_slidebutton1));
							break;
					}
					return false;
				}
			});
			slideok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// This menu is visible while its button can be tapped, so this call takes the
					// close branch.
					slidemarker3();
					// Both the surface view and its container are hidden before the step moves to
					// slotmakedone.
					anisfviewlayout.setVisibility(View.INVISIBLE);
					anisfview.setVisibility(View.INVISIBLE);
					slotmakeindex=slotmakedone;
					slotmakesubindex=0;
					makeplaymission();
				}
			});

			slideok2.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch(event.getAction()) {
						case MotionEvent.ACTION_DOWN : {
							final Animation buttontouchani = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_buttontouch2);
							// 애니메이션 리스너
							buttontouchani.setAnimationListener(new Animation.AnimationListener() {
								@Override
								public void onAnimationStart(Animation animation) {	}
								@Override
								public void onAnimationEnd(Animation animation) {	}
								@Override
								public void onAnimationRepeat(Animation animation) {	}
							});
							slideok2.setBackground(getResources().getDrawable(R.drawable.slotmake_slidebutton2));
							slideok2.startAnimation(buttontouchani);
							break;
						}
						case MotionEvent.ACTION_UP:
							slideok2.setBackground(getResources().getDrawable(R.drawable.slotmake_slidebutton1));
							break;
					}
					return false;
				}
			});
			slideok2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Animation slide_rightout = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_rightout);
					// 애니메이션 리스너
					slide_rightout.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {	}
						@Override
						public void onAnimationEnd(Animation animation) {
							Log.e("슬롯","슬라이드 들어가서 곤 시킴");
							slide2.setVisibility(View.GONE);
							slide3.setVisibility(View.GONE);
							slide4.setVisibility(View.GONE);
						}
						@Override
						public void onAnimationRepeat(Animation animation) {	}
					});
					// One animation object is shared by the three rows, so its end listener sets
					// all three to GONE together.
					slide2.setAnimation(slide_rightout);
					slide3.setAnimation(slide_rightout);
					slide4.setAnimation(slide_rightout);
					slide2.setVisibility(View.INVISIBLE);
					slide3.setVisibility(View.INVISIBLE);
					slide4.setVisibility(View.INVISIBLE);
				}
			});

			Animation slide_rightin = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_rightin);
			slidemenu.setAnimation(slide_rightin);
			slidemenu.setVisibility(View.VISIBLE);
		}
		else{
			final Animation slide_rightout = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_rightout);

			// 애니메이션 리스너
			slide_rightout.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) { }
				@Override
				public void onAnimationEnd(Animation animation) {
					slidemenu.setVisibility(View.GONE);
				}
				@Override
				public void onAnimationRepeat(Animation animation) { }
			});
			slidemenu.setAnimation(slide_rightout);
			slidemenu.setVisibility(View.INVISIBLE);
		}
	}

	/* 구글 연동 */
	@Override
	public void onConnectionSuspended(int i){}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {}

	/////////////////////////////////////////////////////////////////

	/* SurfaceView */
	public void surfaceCreated(SurfaceHolder holder) {
	}

	/**
	 * The drawing threads check lockCanvas for null instead of tracking surface state in these
	 * callbacks.
	 */
	public void surfaceChanged(SurfaceHolder holder,
							   int format, int width, int height) {
	}

	public void surfaceDestroyed(SurfaceHolder holder ) {
	}

	/////////////////////////////////////////////////////////////////

	public void closeslotmake(){
		// Resets all four slot counters, hides every slot panel, the marker menu and the animation
		// surface, returns to page 2 and closes the drawer. The gomain button, back at the start
		// step and the done button end the flow here.
		slotmakeindex=0;
		slotmakesubindex=0;
		slotmakeselecttype=0;	// 현재 선택된 아이템의 유형
		slotmakeselecttypetext=0;	// 현재 선택된 아이템의 설명글 숫자
		makefield.setVisibility(View.INVISIBLE);

		// 슬라이드 메뉴 등 화면 요소도 초기화한다
		slidemenu.setVisibility(View.GONE);
		updowninfo.setVisibility(View.INVISIBLE);
		fullinfo.setVisibility(View.INVISIBLE);
		anisfviewlayout.setVisibility(View.INVISIBLE);
		anisfview.setVisibility(View.INVISIBLE);

		// 페이저를 2번 페이지로 이동
		mainpager.setCurrentItem(2);

		// 오른쪽 드로어가 열려있다면 닫는다.
		if (drawermapLayout.isDrawerOpen(Gravity.RIGHT)) {
			drawermapLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
			drawermapLayout.closeDrawer(Gravity.RIGHT);
			drawermapLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		}

	}

    // 데이터 다운 대기형 핸들러
    class loadingHandler extends Handler {

        /**
         * Runs on the main thread; worker threads and AsyncTask callbacks post codes here instead
         * of touching views.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what){

                case loadingHome:
                    setnotice();
                    break;


                case loadingList:
                    getroomlist();
                    break;


                case loadingView:
                    loadDialogcancel();
                    break;

                //지도시작
                case waitmap:
                    // Same fragment choice as setmap, for when the map is started by message.
                    switch (choicedmap){
                        case 0:
                            mhmg=new Mainhommap();
                            getSupportFragmentManager().beginTransaction().add(R.id.drawmap,mhmg,"googlemap").commit();
                            break;
                        case 1:
                            mhmd=new Maindaummap();
                            getSupportFragmentManager().beginTransaction().add(R.id.drawmap,mhmd,"daummap").commit();
                            break;
                    }
                    break;


                //이팩트 필드 열기
                case ani3:
                        Log.e("투토", "ani3  이팩트 필드 열기");

                        // Shown through the handler because ani3 can be sent from the clover
                        // drawing thread, which must not touch views.
                        effectsfview.setVisibility(View.VISIBLE);

                    break;

                case ani2:
                    Log.e("투토", "ani2  이팩트 필드 닫기");
                    effectsfview.setVisibility(View.INVISIBLE);
                    break;


                case inputuserinfo:
                    loadingbar.setProgress(20);
                    //티켓수정 로딩
                    ticketnumber.setText(userticket);
                    //크로버수정 로딩
                    clovernumber.setText(userclover);
                    break;


                case inputnotice:
                    loadingbar.setProgress(30);
                    // Notices scroll as a marquee: setSelected(true) lets the TextView scroll and
                    // a repeat limit of -1 repeats without end; the first notice is shown, or the
                    // default text when there is none.
                    Main_bottom3 main_bottom3acall=(Main_bottom3)mainpagerAdapter.getItem(2);
                    main_bottom3acall.scrollnotice.setSelected(true);
                    main_bottom3acall.scrollnotice.setMarqueeRepeatLimit(-1);
                    if(noticetext.size()>0){
                        main_bottom3acall.scrollnotice.setText(noticetext.get(0));
                    }else{
                        main_bottom3acall.scrollnotice.setText(getString(R.string.main_notice));
                    }

                    break;

                case intputnewmessage:
                    messagebutton.setBackgroundResource(R.drawable.maintmessage2);
                    break;

                case inputlist:
                    // Each finished Connect adds 1, capped at 90, so many requests cannot push the
                    // bar into the final stages.
                    int perval=loadingbar.getProgress()+1;
                    if(perval<=90)  loadingbar.setProgress(perval);
                    break;

                case inputlistend:
                    loadingbar.setProgress(90);
                    break;


                case inputimgend:
                    loadingbar.setProgress(100);
                    break;

                case mainslotupdata:
                    // main3's adapter was built on the loading thread and is attached here on the
                    // main thread.
                    main3.mainslotlist.setAdapter(main3.slotAdapter);
                    break;
            }
        }
    }

    /**
     * One HTTPS request per task: strings[0] is the script and strings[1] its query, both joined
     * to serverURL. The result is the body for HTTP 200, and null otherwise.
     */
    class Connect extends AsyncTask<String,Integer,String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }

        @Override
        protected String doInBackground(String... strings) {

            // The query is appended directly, so it must start with "?", as in
            // "?select=noticelist".
            String purl = serverURL + strings[0] + strings[1];

            URL url;
            // Each task keeps its own connection, so concurrent requests do not share one.
            HttpsURLConnection urlConnection = null;

            try {


                // Rebuilds the shared sslContext before every request.
                setCertification(getApplicationContext());
                url =  new URL(purl);
                urlConnection = (HttpsURLConnection) url.openConnection();

                //서버 접속시간,읽어오는 시간 설졍
                urlConnection.setReadTimeout(5000);
                // Connecting and reading each time out after 5 seconds, and the task then returns
                // null.
                urlConnection.setConnectTimeout(5000);

                //연결 설졍
                String connecttype="POST";
                // Always POST, so only the else branch below sets headers.
                urlConnection.setRequestMethod(connecttype);
                urlConnection.setDoInput(true);
                urlConnection.setDoOutput(true);


                if (connecttype.equals("GET")) {
                    urlConnection.setRequestProperty("Accept", "application/json");
                    urlConnection.setRequestProperty("X-Environment", "android");
                }
                else {
                    urlConnection.setRequestProperty("Content-Type","application/json; charset=UTF-8");
                    urlConnection.setRequestProperty("X-Environment", "android");
                }

                // Accepts a host only if its name equals the single name compared here, ignoring
                // case.
                HostnameVerifier hostnameVerifier = new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        if (hostname.equalsIgnoreCase("www.server.example")) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                };

                urlConnection.setHostnameVerifier(hostnameVerifier);


                // The trust manager from setCertification replaces the default one for this
                // connection.
                urlConnection.setSSLSocketFactory( sslContext.getSocketFactory() );


                if(connecttype.equals("POST")){
                    OutputStream outputStream= urlConnection.getOutputStream();
                    BufferedWriter writer= new BufferedWriter((new OutputStreamWriter(outputStream,"UTF-8")));
                        // The body is a fixed string; the parameters travel in the URL's query.
                        writer.write("test");
                        writer.flush();
                        writer.close();
                        outputStream.close();
                }

                String Result = urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK ? readStream(urlConnection) : null;
                return Result;

            }catch (Exception e){
                // Any failure, including TLS errors and timeouts, gives null to the caller.
                return null;
            } finally {
                // Disconnected on every path.
                if (urlConnection != null) urlConnection.disconnect();
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }


        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Runs on the main thread after each request and nudges the progress bar.
            datloadingacall.sendEmptyMessage(inputlist);
        }
    }

    /**
     * Downloads one zone or banner image into the private files folder unless it is already there.
     * data[0] is the name, data[1] the kind and data[2] the list index, which comes back as the
     * result.
     */
    private class zoneimgDown extends AsyncTask<String,Integer,Integer> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Integer doInBackground(String... data) {
            String imagePath =data[0];


            String filename="";

            // Cached under the app's private files directory, separate from the public Pictures
            // folder that onActivityResult writes.
            String SavePath =getApplicationContext().getFilesDir()+saveImgFolder;                 /*이미지 저장폴더*/


            File saveFilePath=new File(SavePath);


            File list[]=saveFilePath.listFiles();

            if(!saveFilePath.exists()){
                saveFilePath.mkdirs();
            }

            String downaddr="";

            // "zone" and "banner" pick the base address.
            if(data[1].equals("zone"))   downaddr=zoneImgURL+imagePath;
            else if(data[1].equals("banner"))   downaddr=bannerImgURL+imagePath;


            File chekcFile=new File(SavePath+"/"+imagePath);


            // Downloads only when the resolved path stays inside the save folder and the file does
            // not exist yet, so cached images are not fetched again.
            if(isInsideFolder(saveFilePath, chekcFile) && !chekcFile.exists()) {
                filename = SavePath + "/" + imagePath;

                try {
                    URL url = new URL(downaddr);
                    HttpURLConnection con = (HttpURLConnection) url.openConnection();

                    // The length is -1 when the server does not send it; a fixed buffer is used then.
                    byte[] data2 = new byte[con.getContentLength() > 0 ? con.getContentLength() : 8192];

                    InputStream fis = con.getInputStream();

                    File file = new File(filename);
                    FileOutputStream fos = new FileOutputStream(file);
                    while (true) {
                        int _buffer = fis.read(data2);
                        // read returns -1 at the end of the stream, which ends the loop.
                        if (_buffer <= 0) break;
                        fos.write(data2, 0, _buffer);
                    }
                    fis.close();
                    fos.close();

                    con.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            // Returns the index even when the download failed or was skipped.
            return Integer.parseInt(data[2]);
        }

        private boolean isInsideFolder(File folder, File target) {
            try {
                // The separator is added so a sibling folder whose name starts with the same text
                // does not count, and a name like ../x.png resolves outside and is refused.
                String base = folder.getCanonicalPath() + File.separator;
                return target.getCanonicalPath().startsWith(base);
            } catch (IOException e) {
                return false;
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {

        }

        @Override
        protected void onPostExecute(Integer s) {

            // Each finished download releases its count. The one that reaches 0 finishes loading:
            // 100 percent now and loadingView about 200 ms later, which hides the overlay.
            if(addisload(-1)==0){
               datloadingacall.sendEmptyMessage(inputimgend);

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try
                        {
                            Thread.sleep(200);
                        }
                        catch(Exception ex){}

                        datloadingacall.sendEmptyMessage(loadingView);
                    }
                }).start();
            }


        }
    }
}
