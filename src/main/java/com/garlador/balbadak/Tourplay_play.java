/*
 * Runs one play session of a location-based mission game. It is a full-screen activity that shows
 * a map pager behind a swappable mission page, copies the room's missions from an HTTPS server
 * into a local SQLite table and reports each answer back to the server. Background threads and
 * AsyncTasks do the blocking network, download and timer work. They post integer codes to
 * loadingHandler, which updates the views on the main thread. Parallel ArrayLists indexed by
 * mission row, together with SharedPreferences keys, hold the session state. The start-up order is
 * prepare, then mLoad, then missionLoading, then the initmarker message; an answer then flows
 * through chaseresult, an effect, resultMission and resultinfo.
 */
package com.garlador.balbadak;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONArray;
import org.json.JSONObject;

public class Tourplay_play extends AppCompatActivity{
    /**
     * Preferences file "registUser" survives leaving and re-entering a room; this class keeps
     * missionCount, sucess_count, fail_count and one flagstate<m> key per flag slot in it.
     */
    SharedPreferences processInfo ;
    SharedPreferences.Editor editor ;
    DBHelper helper;
    /**
     * Reassigned to a readable or writable handle by each method that touches BA_MISSION; the
     * field is shared, so whichever method ran last owns it.
     */
    SQLiteDatabase db;//디비관리
    Cursor rs;//rs(디비에서 검색을 실행)
    String query;//쿼리문
    /**
     * Holds one of the play_* values below, or goMain when the user confirms leaving; changePage
     * reads it to pick the next screen.
     */
    public int pageIndex;
    /**
     * Page codes share numbers with some handler codes (waitmap and play_map are both 100), which
     * is harmless because they are only compared in separate switches.
     */
    public static final int play_map = 100;
    public static final int play_mission = 200;
    public static final int play_mission2 = 300;
    public static final int play_mission3 = 400;
    FragmentManager pageManager;
    Fragment goPage;//화면변환
    /**
     * Handler message codes for loadingHandler; each background task posts one of these instead of
     * touching views itself.
     */
    public final static int waitmap = 100;//맵로딩 핸들러 토대
    public final static int getdata = 200;//데이터 가져오기 핸들러 토대
    /**
     * The chained offsets give getdata2=210, getdata3=220, getdata4=230 and getdata5=240, so the
     * progress-bar steps stay distinct from the other codes.
     */
    public final static int getdata2 = getdata+10;//데이터 가져오기 핸들러 토대2
    public final static int getdata3 = getdata2+10;//데이터 가져오기 핸들러 토대3
    public final static int getdata4 = getdata3+10;//데이터 가져오기 핸들러 토대4
    public final static int getdata5 = getdata4+10;//데이터 가져오기 핸들러 토대5
    public final static int loadingView = 300;//로딩뷰 핸들러 토대
    public final static int gotime = 400;//시간초가기 핸들러 토대
    public final static int initmarker = 500;//시작시 마커 정리 핸들러 토대
    public final static int goMain = 600;//메인페이지 복귀 핸들러 토대
    /**
     * Chained by 100 from goMain=600: resultfail1=700, resultfail2=800, resulttryagain=900,
     * resultani1=1000, chase=1100, chaseresult=1200 and inputmissionCount=1300.
     */
    public final static int resultfail1= goMain+100;//재도전 이펙트 핸들러 토대
    public final static int resultfail2= resultfail1+100;//미션실패 핸들러 토대
    public final static int resulttryagain= resultfail2+100;//재도전 이펙트 정리 핸들러 토대
    public final static int resultani1= resulttryagain+100;
    public final static int chase = resultani1+100;//마커 추격하기 핸들러 토대
    public final static int chaseresult = chase+100;//마커 추격하기 멈추기 핸들러 토대
    public final static int inputmissionCount = chaseresult+100;//화면에 미션수 표시
    public FrameLayout mapcontainer;//맵부분
    public LinearLayout loadingimage;//로딩창
    public FrameLayout effectcontainer;//이펙트넣는 컨테이너
    public FrameLayout resulteffect;//결과창 이펙트
    public FrameLayout resulteffect2;//결과창 이펙트2
    public ImageView resultimg1;//결과 이미지
    /**
     * Only incremented by loadDialog; nothing here reads it back or decrements it.
     */
    int loadingcallcount = 0;
    ProgressBar loadingbar;
    Random random;
    public boolean language_kor = false;//언어 설정 true:한국어,false:영어
    /**
     * Epoch milliseconds of the room start, parsed in mLoad; gotime subtracts it from the current
     * time.
     */
    long startplaytime;
    long endtime;
    long nowtime;
    long playtime;
    /**
     * Allowed play length in milliseconds, converted from the server's minutes in mLoad.
     */
    long roomPlayTime;
    String roomStartTime;
    /**
     * Zero-padded clock parts written by the gotime case; the handler's local int min and sec
     * shadow the last two, hence the Tourplay_play.this qualifiers there.
     */
    String hour;
    String min;
    String sec;
//-----------------------------------------------유저 및 방 정보-----------------------------------------------------------------------
    String phoneNum = "0000";//핸드폰번호
    /**
     * Picks the map branch everywhere: 0 uses gmap only, 1 uses dmap as the main map plus dmapwarp
     * as the second pager page.
     */
    int choicedmap=0;//맵선택 0:google 1:daum
    String roomName ="NAME";//방이름
    String password ="0000";//방비밀번호
    int roomNo = 0;//방코드(방번호)
    /**
     * 0 means the room's missions are fetched and written fresh; any other value means the session
     * resumes from the local table and preferences.
     */
    int roomStart = 0;//방 출발여부
    int roomStateNo=0;//진행상태번호
    /**
     * Type 3 also syncs mission changes and flag counts after each answer; types 1, 11 and 20 get
     * their own success dialogs in resultinfo.
     */
    int roomType =1;//방타입
    int userTeam =0;//유저팀 번호
    int teamNum=2;//팀갯수
    String roomMaker="000";//방만든이
    String userType ="0";//유저타입
    String roomGreetings= "Welcome";//인사말
//-----------------------------------------------폴더이름 및 서버이름---------------------------------------------------------------------------
    HttpsURLConnection urlConnection;
    String serverURL2 = "http://files.example/BA_APP_PHP/test/";//서버
    private SSLContext sslContext;
    /**
     * Prefix for every Connect request; the script name and query string are appended to it.
     */
    String serverURL = "https://www.game-api.example/APP_PHP/";//서버2
    /**
     * App-private files directory plus saveImgFolder, built in prepare; every hint, mission and
     * marker image is cached here under its server file name.
     */
    String saveFolder;//이미지 저장할 폴더명
    String saveImgFolder = "/tourplayimg";
    /**
     * Base URLs that ImageDownload2 chooses between by the kind argument "mission", "hint" or
     * "marker".
     */
    String zoneImgURL = "http://files.example/BA_APP_PHP/banner/";//zonebanner 이미지경로
    String bannerImgURL = "http://files.example/BA_APP_PHP/banner/";
    String hintImgURL = "http://files.example/BA_APP_PHP/hintImage/";
    String missionImgURL = "http://files.example/BA_APP_PHP/hintImage/";
    String markerImgURL = "http://files.example/BA_APP_PHP/markerImage/";
//-----------------------------------------------------------------------------------------------------------------------------------
    String data = "";//http 통신시 보내줄 데이터
    /**
     * Used by the dialog methods to inflate their layouts. The field data, declared just above, is
     * a single query string that each network call overwrites right before use, so two requests
     * must not be built at the same time.
     */
    LayoutInflater li;
    /**
     * Receives mappagerAdapter only on the main thread, in the waitmap case, after the adapter is
     * built on a background thread.
     */
    ViewPager mappager;
    MainpagerAdapter mappagerAdapter;//맵을 보여줄 pager및 adapter
//---------------------------------------------------------------fragment---------------------------------------------------------
    Playgooglemap gmap;
    /**
     * Only one map branch is created in prepare, so the fragment fields of the other branch stay
     * null for the whole session.
     */
    Playdaummap dmap;
    Playgooglemap2 dmapwarp;//warp 지도
    /**
     * The four page fragments behind play_map, play_mission, play_mission2 and play_mission3; they
     * are created once in prepare and reused by every changePage call.
     */
    Play_page1 p1;
    Play_page2 p2;
    Play_page3 p3;
    Play_page4 p4;
//------------------------------------미션 리스트----------------------------------------------------
    int missionCount = 0;//미션갯수
    /**
     * -1 means no mission is in progress; mLoad sets it from the server, and resultMission sets it
     * to 0 after a mission completes. missionCount, above, is the size of missionPoints.
     */
    int missionNumber = -1;//진행중미션 번호
    /**
     * Coordinates from the server, matched to BA_MISSION rows by order: row m of the table reads
     * missionPoints.get(m).
     */
    ArrayList<Data_MissionPoint> missionPoints = new ArrayList<Data_MissionPoint>();//미션좌표 리스트(미션장소)
    /**
     * Complete INSERT statements built by setmquery; missionLoading runs them only on a fresh
     * start.
     */
    ArrayList<String> queryMission = new ArrayList<String>();//미션쿼리 리스트
    /**
     * Holds missionCount+2 slots, one more than missions plus one; resultMission clears a slot on
     * completion and refills all slots when few remain.
     */
    ArrayList<Integer> flagActive = new ArrayList<Integer>();//0:플래그 존재x,1:플래그 존재o
    /**
     * This list and the ones below are parallel, with index m equal to the m-th BA_MISSION row;
     * missionLoading appends to them and resultMission overwrites them in place, so they must keep
     * equal lengths.
     */
    ArrayList<String> missionCode = new ArrayList<String>();//미션코드정보
    ArrayList<String> missionType = new ArrayList<String>();//미션종류정보
    ArrayList<String> missionContents = new ArrayList<String>();//미션질문정보
    ArrayList<String> missionAnswer = new ArrayList<String>();//미션정답정보
    ArrayList<String> missionHint = new ArrayList<String>();//미션힌트(media)정보
    ArrayList<String> missionHintType = new ArrayList<String>();//미션힌트타입정보
    ArrayList<Double> missionLatitude = new ArrayList<Double>();//미션위도정보
    ArrayList<Double> missionLongitude = new ArrayList<Double>();//미션경도정보
    ArrayList<Double> missionLatitude2 = new ArrayList<Double>();//미션위도정보2
    ArrayList<Double> missionLongitude2 = new ArrayList<Double>();//미션경도정보2
    /**
     * Sized like flagActive; resultMission sets a slot to 0 when a mission finishes without a
     * follow-up update.
     */
    ArrayList<Integer> ingmission = new ArrayList<Integer>();//0:완료미션,1:미완료 미션
    /**
     * "1" marks a mission that links to a follow-up mission on a correct answer; resultMission
     * branches on it.
     */
    ArrayList<String> ptm_auto = new ArrayList<String>();//바로채집유무
    ArrayList<String> marker1 = new ArrayList<String>();//마커이미지1
    ArrayList<String> marker2 = new ArrayList<String>();//마커이미지2
    ArrayList<String> marker3 = new ArrayList<String>();//마커이미지3
    /**
     * Sized to missionCount+1 in missionLoading.
     */
    LatLng[] positionMarker2;
//----------------------데이터 저장리스트-----------------------------------------------------------------------------------------------------
    String[][] ptm_cho;
//-----시간제한 데이터--------------------------------------------------------------------------------------------------------------------
    ArrayList<Data_RoomTime> roomTimes = new ArrayList<>();
//-----플래그 list 데이터
    private ArrayList<Data_Flag> flagInfo2  = new ArrayList<>();//플래그 RDB 정보 리스트
//-----스레드제어 정보---
    boolean threadcontrol = true;
//------결과 집결 변수--
    int sucess_count = 0;
    /**
     * This counter and sucess_count, declared above it, are the local success and fail totals,
     * saved to preferences after each answer and restored on re-entry; they are the fallback when
     * the server's totals cannot be parsed.
     */
    int fail_count = 0;
//------메시지 토대---
    boolean missionIng = false;//진행중미션 유무
    /**
     * Per-team flag totals, recomputed from scratch by loadflag.
     */
    int groupTeamflag1 = 0;//그룹플래그 팀1숫자
    int groupTeamflag2 = 0;//그룹플래그 팀2숫자
    int groupTeamflag3 = 0;//그룹플래그 팀3숫자
    int groupTeamflag4 = 0;//그룹플래그 팀4숫자
    int missionTypeIndex = 0;
    /**
     * Set by the mission pages before chaseresult is posted; resultinfo resets it to 0 after every
     * answer.
     */
    int correctAnswer = 0;//0이면 오답 1이면 정답
    /**
     * Only assigned here: 1 after an answer is processed, 2 after a back press from a mission
     * page.
     */
    int markerReset = 0;//1이면 마커 처음새로깔기 2이면 마커 다시정리
    int resultanivalue1 = 0;
    /**
     * True when a correct answer unlocked a linked mission; resultinfo then shows the link message
     * instead of the totals and clears the flag.
     */
    boolean missionLink = false;//true 일경우 결과창 다른값 보여줌
    /**
     * Keeps the chaseing loop alive; onBackPressed clears it so the loop ends within one 500 ms
     * sleep.
     */
    boolean timeing = false;//추적모드 관리
    int targetnumber = -1;
    int iswarp = 0;
    /**
     * Set only at the end of missionLoading; the initmarker case does nothing until it is true, so
     * markers are never drawn from half-filled lists.
     */
    boolean dataok = false;//미션 데이터 로딩 완료 여부

//---------------------------------------------onCreate------------------------------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, or the title bar cannot be
        // removed.
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);//타이틀없애기
        //풀스크린
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //언어체크
        Configuration configuration = getApplicationContext().getResources().getConfiguration();
        // The device locale picks the Korean or English mission query in mLoad.
        String language = configuration.locale.getLanguage();
        if(language.equals("ko")){//한국어일때
            language_kor = true;
        }
        // The handler is built here, on the main thread, and before prepare, because prepare's
        // threads post to it right away.
        datloadingacall = new Tourplay_play.loadingHandler();
        li = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
        setContentView(R.layout.tourplay_play);
        // prepare creates p1, so it must run before goPage takes p1 below, or a null fragment
        // would be added.
        prepare();
        pageIndex = play_map;
        pageManager = getSupportFragmentManager();
        goPage = p1;
        pageManager.beginTransaction().add(R.id.playepage, goPage).commit();
    }

//----------------------------메소드------------------------
    public void prepare(){
        // Reads the room and user extras, binds the views, hides the effect layers and then starts
        // two background threads, one for the map pager and one for the data load.
        processInfo = getSharedPreferences("registUser", 0);
        editor = processInfo.edit();
        helper = new DBHelper(this);
        saveFolder = String.valueOf(getApplicationContext().getFilesDir()+ saveImgFolder);
        random = new Random();
        // Missing extras leave the string fields null and the int fields at the given defaults,
        // not at the values the fields were declared with.
        roomName = getIntent().getStringExtra("zoneName");//방이름
        roomNo = getIntent().getIntExtra("zoneCode",0);//방번호
        roomStart = getIntent().getIntExtra("isStarted",0);//방 출발여부
        roomStateNo = getIntent().getIntExtra("isState",0);//진행상태번호
        roomType = getIntent().getIntExtra("roomType",0);//방타입
        teamNum = getIntent().getIntExtra("teamNum",2);//팀갯수
        roomMaker = getIntent().getStringExtra("roomMaker");//방만든이
        userType = getIntent().getStringExtra("USER_TYPE");//유저타입
        roomGreetings = getIntent().getStringExtra("greetings");//인사말
        phoneNum = getIntent().getStringExtra("userid");

        choicedmap = getIntent().getIntExtra("choicemap",0);//0:google 1:daum


        mapcontainer = (FrameLayout) findViewById(R.id.maplayout);
        mappager = (ViewPager) findViewById(R.id.mappager);
        effectcontainer = (FrameLayout)findViewById(R.id.effectfield);
        loadingimage = (LinearLayout)findViewById(R.id.loadingimg);
        loadingbar =(ProgressBar)findViewById(R.id.loadingbar);
        resulteffect = (FrameLayout)findViewById(R.id.resulteffect);
        resulteffect2 = (FrameLayout)findViewById(R.id.resulteffect2);
        resultimg1 = (ImageView)findViewById(R.id.resultimg1);
        effectcontainer.setVisibility(FrameLayout.INVISIBLE);
        loadingimage.setVisibility(LinearLayout.INVISIBLE);
        resulteffect.setVisibility(FrameLayout.INVISIBLE);
        resulteffect2.setVisibility(FrameLayout.INVISIBLE);
        resultimg1.setVisibility(ImageView.INVISIBLE);
        p1 = new Play_page1();
        p2 = new Play_page2();
        p3 = new Play_page3();
        p4 = new Play_page4();

        // After a one-second delay this builds the map fragments and adapter off the main thread,
        // then posts waitmap so the adapter is set on the ViewPager from the main thread.
        Thread t1 = new Thread(new Runnable() {//지도 보여주기
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                }
                switch (choicedmap){
                    case 0 :
                        gmap = new Playgooglemap();
                        mappagerAdapter = new MainpagerAdapter(getSupportFragmentManager());
                        mappagerAdapter.AddFragment(gmap, "googlemap");
                        break;
                    case 1 :
                        dmap = new Playdaummap();
                        dmapwarp = new Playgooglemap2();
                        mappagerAdapter = new MainpagerAdapter(getSupportFragmentManager());
                        mappagerAdapter.AddFragment(dmap, "daummap");
                        mappagerAdapter.AddFragment(dmapwarp, "warpmap");
                        break;
                }
                datloadingacall.sendEmptyMessage(waitmap);
            }
        });
        t1.start();
        ////////////////////////////////////////////////////////////////////////////////
        Thread t2= new Thread(new Runnable() {//데이터처리
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                }
                datloadingacall.sendEmptyMessage(getdata);
                mLoad();
            }
        });
        t2.start();
    }

//----------------------------------스래드 모아놓는곳----------------------------
    Tourplay_play.loadingHandler datloadingacall;//이 함수로 호출

    /**
     * Default constructor binds the handler to the looper of the thread that creates it; that is
     * the main thread in onCreate, so every case below runs there.
     */
    class loadingHandler extends Handler {//핸들러 정의
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // Each case is triggered by a background task; the progress cases move the loading
                // bar in stages.
                case waitmap :
                    mappager.setAdapter(mappagerAdapter);
                    break;
                case getdata :
                    effectcontainer.setVisibility(FrameLayout.VISIBLE);
                    loadingimage.setVisibility(LinearLayout.VISIBLE);
                    loadingbar.setProgress(5);
                    break;
                // One step per finished Connect task, capped at 70; for example, with 3 requests
                // done after the 5% start the bar reads 8.
                case getdata2 :
                    int vc = loadingbar.getProgress()+1;
                    if(vc<=70){
                        loadingbar.setProgress(vc);
                    }
                    break;
                case getdata3 :
                    loadingbar.setProgress(75);
                    break;
                // One step per finished image download, capped at 97, so the bar cannot reach 100
                // before getdata5 sets it.
                case getdata4 :
                    int vc2 = loadingbar.getProgress()+1;
                    if(vc2<=97){
                        loadingbar.setProgress(vc2);
                    }
                    break;
                case getdata5 :
                    loadingbar.setProgress(100);
                    break;
                case loadingView :
                    loadDialogcancel();
                    break;
                // resultfail1 and resulttryagain show and clear a try-again image; nothing else in
                // this class posts them.
                case resultfail1 :
                    resultimg1.setImageResource(R.drawable.resulttryagain);
                    resulteffect.setBackgroundResource(R.drawable.aniresult4);
                    effectcontainer.setVisibility(FrameLayout.VISIBLE);
                    resulteffect.setVisibility(FrameLayout.VISIBLE);
                    resulteffect2.setVisibility(FrameLayout.INVISIBLE);
                    resultimg1.setVisibility(ImageView.VISIBLE);
                    final AnimationDrawable ani = (AnimationDrawable)resulteffect.getBackground();
                    ani.start();
                    break;
                case resulttryagain :
                    effectcontainer.setVisibility(FrameLayout.INVISIBLE);
                    resulteffect.setVisibility(FrameLayout.VISIBLE);
                    resulteffect2.setVisibility(FrameLayout.INVISIBLE);
                    resultimg1.setVisibility(ImageView.INVISIBLE);
                    break;
                // Sent every 200 ms by timegoing. For a 90-minute room, roomPlayTime is 5,400,000
                // ms; if 1,000,000 ms have passed, playtime is 4,400,000, giving hr 1, min 13
                // (800,000/60,000) and sec 20, shown as 01:13.20.
                case gotime :
                    endtime = System.currentTimeMillis();//현재시간 저장
                    nowtime = endtime-startplaytime;//맵출발한시간부터 지금까지 진행시간
                    playtime = roomPlayTime - nowtime;

                    int hr = (int)(playtime/(60 * 60 * 1000));
                    int min = (int)((playtime%(60 * 60 * 1000))/(60 * 1000));
                    int sec = (int)(((playtime%(60 * 60 * 1000))%(60 * 1000))/1000);

                    if(hr<10){
                        hour = "0"+hr;
                    }else{
                        hour = ""+hr;
                    }
                    if(min<10){
                        Tourplay_play.this.min = "0"+min;
                    }else{
                        Tourplay_play.this.min = ""+min;
                    }
                    if(sec<10){
                        Tourplay_play.this.sec = "0"+sec;
                    }else{
                        Tourplay_play.this.sec = ""+sec;
                    }
                    p1.timetext.setText(getString(R.string.start_time_limit)+" "+hour+":"+Tourplay_play.this.min+"."+Tourplay_play.this.sec);
                    // Once the remaining time goes negative, clearing threadcontrol ends the
                    // timegoing loop after its current sleep.
                    if(playtime<0){
                        threadcontrol = false;
                    }
                    break;
                // Both the success effect (goMain) and the fail effect (resultfail2) end here.
                // pageIndex is set back to play_map, so this case returns to the map page and does
                // not leave the activity; only pageIndex==goMain inside changePage does that.
                case goMain :
                case resultfail2 :
                    targetnumber = -1;
                    markerReset = 1;
                    iswarp = 1;
                    pageIndex = play_map;
                    changePage();
                    //이펙트 취소
                    effectcontainer.setVisibility(FrameLayout.INVISIBLE);
                    resulteffect.setVisibility(FrameLayout.INVISIBLE);
                    resulteffect2.setVisibility(FrameLayout.INVISIBLE);
                    resultimg1.setVisibility(ImageView.INVISIBLE);
                    // resultMission must run before resultinfo: it reports to the server and
                    // updates the lists, and resultinfo then reads the new totals and missionLink.
                    resultMission();//결과 서버 반영
                    resultinfo();//결과 표시
                    break;
                // Draws all spots and mission markers only when the data is loaded, the mission
                // list is not empty and the chosen map reports ready==2; otherwise this message is
                // dropped with no retry.
                case initmarker :
                    if(dataok == true) {
                        p1.giveupbutton.setVisibility(missionIng ? LinearLayout.VISIBLE : LinearLayout.INVISIBLE);//진행중 미션 포기버튼
                        if (choicedmap == 0) {//구글맵일때
                            if (missionPoints.size() > 0) {
                                if (gmap != null&&gmap.ready==2) {//맵이 준비가 되면 실행을 하노라~
                                    gmap.allspotset();
                                    markMission();
                                }
                            }
                        } else {//다음맵일때
                            if (missionPoints.size() > 0) {
                                if (dmap != null&&dmap.ready==2) {
                                    dmap.allspotset();
                                    markMission();
                                }
                            }
                        }
                    }
                    break;
                // Posted every 500 ms by chaseing while timeing is true.
                case chase :
                    if(choicedmap==0){
                        gmap.ingplayspot();
                    }else{
                        dmap.ingplayspot();
                    }
                    break;
                // Picks the success or fail animation from correctAnswer; each one later posts
                // goMain or resultfail2.
                case chaseresult :
                    if(correctAnswer == 1){
                        successeffect();
                    }else{
                        faileffect();
                    }
                    break;
                case inputmissionCount :
                    p1.missioncounttext.setText("("+getString(R.string.start_missioncount)+":"+ missionCount +")");
                    break;
            }
        }
    }

    /**
     * Runs on a background thread from prepare; each getX call blocks until its Connect task
     * returns. It reads the progress state, mission points, missions (fresh start only) and the
     * time limit, then hands off to missionLoading.
     */
    public void mLoad(){
        data = "?select=ingcheck&bag_num="+roomNo+"&phone="+phoneNum;
        // When the request fails, getData returns "0", so missionNumber becomes -1 and no mission
        // counts as in progress.
        missionNumber = Integer.parseInt(getData("BA_PLAYDATA.php", data)) - 1;// the server counts points from 1, the lists from 0

        data = "?select=missionpoint2&room_num="+roomNo;
        missionPoints = getmpoints("BA_ROOMDATA.php",data);

        // The "ptsnum=0" parameter is sent fixed; the Korean or English variant of the mission
        // query is chosen by the device language from onCreate.
        if(roomStart == 0) {//안나갔으면
            if (language_kor) {
                data = "?select=getmissions10&bag_num=" + roomNo + "&phone=" + phoneNum+"&ptsnum="+0;
            } else {
                data = "?select=getmissions11&bag_num=" + roomNo + "&phone=" + phoneNum+"&ptsnum="+0;
            }
            queryMission = setmquery("BA_GETMISSION.php", data);
            for(int i=0; i<queryMission.size();i++){
                Log.e("미션",i+" = "+queryMission.get(i));
            }
        }
        // The bar jumps to 75% whatever its step count reached.
        datloadingacall.sendEmptyMessage(getdata3);//75%
        // The timer starts only when roomStateNo is 1 and the server returned at least one time
        // row; otherwise no countdown is shown.
        if(roomStateNo == 1){
            data = "?select=start_time&room_num="+roomNo;
            roomTimes = getRoomTime("BA_ROOMDATA.php",data);//시간가져오기
        }
        if(roomStateNo == 1 && roomTimes.size() > 0){
            roomStartTime = roomTimes.get(0).getSTART_TIME();//yyyy-MM-dd HH:mm:ss
            roomPlayTime = Long.parseLong(roomTimes.get(0).getPLAY_TIME());//플레이타임
            // PLAY_TIME is in minutes; for example 90 becomes 90*60*1000 = 5,400,000 ms.
            roomPlayTime = roomPlayTime*60L*1000L;//밀리초로 변경(시분초까지)

            Calendar cal = Calendar.getInstance();
            // Fixed offsets follow the yyyy-MM-dd HH:mm:ss layout; a shorter string throws and
            // ends this thread.
            int start_year = Integer.parseInt(roomStartTime.substring(0,4));
            int start_month = Integer.parseInt(roomStartTime.substring(5,7));
            int start_date = Integer.parseInt(roomStartTime.substring(8,10));
            int start_hour = Integer.parseInt(roomStartTime.substring(11,13));
            int start_min = Integer.parseInt(roomStartTime.substring(14,16));
            int start_sec = Integer.parseInt(roomStartTime.substring(17,19));

            // Calendar months are zero-based, hence start_month-1; the time is read in the
            // device's default time zone.
            cal.set(start_year,start_month-1,start_date,start_hour,start_min,start_sec);
            startplaytime = cal.getTimeInMillis();//시작한 밀리초 저장
            endtime = System.currentTimeMillis();//현재시간 저장
            nowtime = endtime-startplaytime;//지금시간-시작시간=진행된시간
            playtime = roomPlayTime - nowtime;//남은 플레이타임=플레이타임-진행된시간
            timegoing();
        }
        missionLoading();
        // Shows 100% and then hides the loading overlay 200 ms later, so the full bar is visible
        // briefly.
        Thread t1 = new Thread(new Runnable() {
            @Override
            public void run() {
                datloadingacall.sendEmptyMessage(getdata5);
                try {
                    Thread.sleep(200);
                } catch (Exception e) {
                }
                datloadingacall.sendEmptyMessage(loadingView);
            }
        });
        t1.start();
    }
//------------------------------------시간 세팅--------------------------------
    public void timegoing(){
        // Posts gotime every 200 ms until threadcontrol is cleared, either by a negative playtime
        // in the handler or by onDestroy.
        Thread t1 = new Thread(new Runnable() {
            @Override
            public void run() {
                while (threadcontrol)
                {
                    try {
                        Thread.sleep(200);
                    } catch (Exception e) {
                    }
                    datloadingacall.sendEmptyMessage(gotime);
                }
            }
        });
        t1.start();
    }
//----------------------------------미션로드----------------------------------
    public void missionLoading(){
        // Fills every per-mission list from BA_MISSION, queues any missing images and saves or
        // restores the counters. On a fresh start it first rewrites the table; on re-entry it
        // trusts the table and the preferences. It finishes by setting dataok and posting
        // initmarker.
        missionCount = missionPoints.size();//미션갯수용량
        editor.putInt("missionCount",missionCount);
        editor.apply();
        if(pageIndex == play_map){//진행표시하기
            datloadingacall.sendEmptyMessage(inputmissionCount);
        }
        if(roomStart == 0) {//안나갔으면
            // Empties BA_MISSION and then replays the INSERTs, so only this room's missions
            // remain.
            db = helper.getWritableDatabase();
            query = "delete from BA_MISSION;";
            db.execSQL(query);
            for (int i = 0; i < queryMission.size(); i++) {
                db.execSQL(queryMission.get(i));
            }

            db = helper.getReadableDatabase();
            query = "select count(*) from BA_MISSION;";
            rs = db.rawQuery(query, null);
            rs.close();

            // flagActive starts empty, so this runs once per activity. With missionCount 3 it
            // creates 5 flag slots (indexes 0 to 4), all active, and a 5x4 choice table of empty
            // strings.
            if (flagActive.size() == 0) {//플래그가 안깔려져 있으면
                //초기 0은 표시x 1은 표시
                ptm_cho = new String[missionCount+2][4];
                for (int m = 0; m <= missionCount+1; m++) {
                    flagActive.add(1);
                    editor.putInt("flagstate"+m,1);//플래그의 활성상태 저장
                    ingmission.add(1);
                    for (int n = 0; n < 4; n++) {
                        ptm_cho[m][n] = "";
                    }
                }
                editor.apply();
            }

            String saveFolder = this.saveFolder;
            query = "select PTM_NUM, PTM_TYPE, PTM_HINT1, PTM_HINT1_TYPE, PTM_QUESTION, PTM_CORRECT," +
                    "PTM_CHO_1, PTM_CHO_2, PTM_CHO_3, PTM_CHO_4, PTM_PREVIOUS, PTM_MARKER1, PTM_MARKER2, " +
                    "PTM_MARKER3,PTM_GPS1, PTM_GPS2"+
                    " from BA_MISSION;";
            // Row order defines index m for all lists; missionPoints.get(m) must exist for each
            // row, otherwise an IndexOutOfBoundsException ends the load before dataok is set.
            rs = db.rawQuery(query, null);
            int m = 0;
            while (rs.moveToNext()) {
                missionCode.add(rs.getString(0));//missioncode
                missionType.add(rs.getString(1));//missiontype
                // Picture missions ("quiz2" or "100") keep their image in PTM_HINT1, so that file
                // is fetched unless it is already cached.
                if(rs.getString(1).equals("quiz2")||rs.getString(1).equals("100")){//그림미션일때
                    File f = new File(saveFolder+"/"+rs.getString(2));
                    if(f.exists()==false){//파일이 없으면
                        new ImageDownload2().execute(rs.getString(2),"mission",""+m);//이미지다운로드
                    }
                }
                // The hint is trimmed for the list, but the untrimmed value is used as the file
                // name for the download check above.
                missionHint.add(rs.getString(2).trim());//hint(미디어)
                missionHintType.add(rs.getString(3));
                if(rs.getString(3).equals("img")||rs.getString(3).equals("txt")){//힌트가 img 또는 txt 일때
                    File f = new File(saveFolder+"/"+rs.getString(2));
                    if(f.exists()==false){//파일이 없으면
                        new ImageDownload2().execute(rs.getString(2),"hint",""+m);//이미지다운로드
                    }
                }
                missionContents.add(rs.getString(4));//question
                missionAnswer.add(rs.getString(5));//answer
                missionLatitude.add(Double.parseDouble(missionPoints.get(m).getGPS1()));
                missionLongitude.add(Double.parseDouble(missionPoints.get(m).getGPS2()));

                ptm_cho[m][0] = rs.getString(6);
                ptm_cho[m][1] = rs.getString(7);
                ptm_cho[m][2] = rs.getString(8);
                ptm_cho[m][3] = rs.getString(9);

                ptm_auto.add(rs.getString(10));
                marker1.add(rs.getString(11));
                marker2.add(rs.getString(12));
                marker3.add(rs.getString(13));

                // An empty marker name means no custom marker, so nothing is downloaded for that
                // slot.
                if(rs.getString(11).equals("")){//마커 이미지가 없으면 생략
                }else{
                    File f = new File(saveFolder+"/"+rs.getString(11));
                    if(f.exists()==false){//파일이 없으면
                        new ImageDownload2().execute(rs.getString(11),"marker",""+m);//이미지다운로드
                    }
                }
                if(rs.getString(12).equals("")){//마커 이미지가 없으면 생략
                }else{
                    File f = new File(saveFolder+"/"+rs.getString(12));
                    if(f.exists()==false){//파일이 없으면
                        new ImageDownload2().execute(rs.getString(12),"marker",""+m);//이미지다운로드
                    }
                }
                if(rs.getString(13).equals("")){//마커 이미지가 없으면 생략
                }else{
                    File f = new File(saveFolder+"/"+rs.getString(13));
                    if(f.exists()==false){//파일이 없으면
                        new ImageDownload2().execute(rs.getString(13),"marker",""+m);//이미지다운로드
                    }
                }
                // Empty secondary coordinates are stored as 0.0 so the two lists keep one entry
                // per row.
                if(rs.getString(14).equals("")){
                    missionLatitude2.add((double)0);
                }else {
                    missionLatitude2.add(Double.parseDouble(rs.getString(14)));
                }
                if(rs.getString(15).equals("")){
                    missionLongitude2.add((double)0);
                }else {
                    missionLongitude2.add(Double.parseDouble(rs.getString(15)));
                }
                m++;
            }
            rs.close();
            // A fresh start saves the current counters, which are 0 unless something changed them
            // earlier in this activity.
            editor.putInt("sucess_count",sucess_count);
            editor.putInt("fail_count",fail_count);
            editor.apply();
        }else{//나갔다가들어왔으면
            // On re-entry the mission count comes from preferences, not from the missionPoints
            // size computed above, so the array sizes below follow the saved count.
            missionCount = processInfo.getInt("missionCount",0);
            sucess_count = processInfo.getInt("sucess_count",0);
            fail_count = processInfo.getInt("fail_count",0);
            if (flagActive.size() == 0) {//플래그가 안깔려져 있으면
                //초기 0은 표시x 1은 표시
                ptm_cho = new String[missionCount+2][4];
                for (int m = 0; m <= missionCount+1; m++) {
                    // A missing flagstate key defaults to 1, so unknown slots count as active.
                    int missionstate = processInfo.getInt("flagstate"+m,1);
                    if(missionstate==1){//있을때만
                        flagActive.add(1);
                    }else{
                        flagActive.add(0);
                    }
                    ingmission.add(1);
                    for (int n = 0; n < 4; n++) {
                        ptm_cho[m][n] = "";
                    }
                }
            }

            String saveFolder = this.saveFolder;
            db = helper.getReadableDatabase();
            query = "select PTM_NUM, PTM_TYPE, PTM_HINT1, PTM_HINT1_TYPE, PTM_QUESTION, PTM_CORRECT," +
                    "PTM_CHO_1, PTM_CHO_2, PTM_CHO_3, PTM_CHO_4, PTM_PREVIOUS, PTM_MARKER1, PTM_MARKER2, " +
                    "PTM_MARKER3,PTM_GPS1, PTM_GPS2"+
                    " from BA_MISSION;";
            rs = db.rawQuery(query, null);
            int m = 0;
            while (rs.moveToNext()) {
                missionCode.add(rs.getString(0));//missioncode
                missionType.add(rs.getString(1));//missiontype
                if(rs.getString(1).equals("quiz2")||rs.getString(1).equals("100")){//그림미션일때
                    File f = new File(saveFolder+"/"+rs.getString(2));
                    if(f.exists()==false){//파일이 없으면
                        new ImageDownload2().execute(rs.getString(2),"mission",""+m);//이미지다운로드
                    }
                }
                missionHint.add(rs.getString(2).trim());//hint(미디어)
                missionHintType.add(rs.getString(3));
                if(rs.getString(3).equals("img")||rs.getString(3).equals("txt")){//힌트가 img 또는 txt 일때
                    File f = new File(saveFolder+"/"+rs.getString(2));
                    if(f.exists()==false){//파일이 없으면
                        new ImageDownload2().execute(rs.getString(2),"hint",""+m);//이미지다운로드
                    }
                }
                missionContents.add(rs.getString(4));//question
                missionAnswer.add(rs.getString(5));//answer
                missionLatitude.add(Double.parseDouble(missionPoints.get(m).getGPS1()));
                missionLongitude.add(Double.parseDouble(missionPoints.get(m).getGPS2()));

                ptm_cho[m][0] = rs.getString(6);
                ptm_cho[m][1] = rs.getString(7);
                ptm_cho[m][2] = rs.getString(8);
                ptm_cho[m][3] = rs.getString(9);

                ptm_auto.add(rs.getString(10));
                marker1.add(rs.getString(11));
                marker2.add(rs.getString(12));
                marker3.add(rs.getString(13));

                if(rs.getString(11).equals("")){//마커 이미지가 없으면 생략
                }else{
                    File f = new File(saveFolder+"/"+rs.getString(11));
                    if(f.exists()==false){//파일이 없으면
                        new ImageDownload2().execute(rs.getString(11),"marker",""+m);//이미지다운로드
                    }
                }
                if(rs.getString(12).equals("")){//마커 이미지가 없으면 생략
                }else{
                    File f = new File(saveFolder+"/"+rs.getString(12));
                    if(f.exists()==false){//파일이 없으면
                        new ImageDownload2().execute(rs.getString(12),"marker",""+m);//이미지다운로드
                    }
                }
                if(rs.getString(13).equals("")){//마커 이미지가 없으면 생략
                }else{
                    File f = new File(saveFolder+"/"+rs.getString(13));
                    if(f.exists()==false){//파일이 없으면
                        new ImageDownload2().execute(rs.getString(13),"marker",""+m);//이미지다운로드
                    }
                }
                if(rs.getString(14).equals("")){
                    missionLatitude2.add((double)0);
                }else {
                    missionLatitude2.add(Double.parseDouble(rs.getString(14)));
                }
                if(rs.getString(15).equals("")){
                    missionLongitude2.add((double)0);
                }else {
                    missionLongitude2.add(Double.parseDouble(rs.getString(15)));
                }
                m++;
            }
            rs.close();
        }
        // missionIng drives the give-up button in the initmarker case.
        if(missionNumber >= 0){//만약 진행중인 미션이 있으면
            missionIng = true;
        }
        positionMarker2 = new LatLng[missionCount+1];
        dataok = true;
        datloadingacall.sendEmptyMessage(initmarker);
    }

    /**
     * Redraws all spots and then the mission markers on whichever map is in use.
     */
    public void resetMarker(){
//맵 종류에 따라 분기시작--------------------------------------------------
            if(choicedmap==0){
                gmap.allspotset();
                markMission();
            }else{
                dmap.allspotset();
                markMission();
            }
//맵 종류에 따라 분기 끝--------------------------------------------------
    }

    /**
     * Any choicedmap other than 0 or 1 draws nothing.
     */
    public void markMission(){
        //맵 종류에 따라 분기시작--------------------------------------------------
        if(choicedmap==0){
            gmap.allmissionspot();
        }else if(choicedmap==1){
            dmap.allmissionspot();
        }
        //맵 종류에 따라 분기 끝--------------------------------------------------
    }

    /**
     * On the second map type the pager first switches to page 0 (dmap) so the centered map is the
     * one shown.
     */
    public void gomyposion(){
        //맵 종류에 따라 분기시작--------------------------------------------------
        switch (choicedmap){
            case 0 :
                gmap.gomyposion();
                break;
            case 1 :
                changemap(0);
                dmap.gomyposion();
                break;
        }
        //맵 종류에 따라 분기 끝--------------------------------------------------
    }

    /**
     * Highlights the spot for the current missionNumber on the active map.
     */
    public void ingmissionMark(){
        //맵 종류에 따라 분기시작--------------------------------------------------
        switch (choicedmap){
            case 0 :
                gmap.spoting(missionNumber);
                break;
            case 1 :
                dmap.spoting(missionNumber);
                break;
        }
        //맵 종류에 따라 분기 끝--------------------------------------------------
    }

    /**
     * Forwards to setplayspot on the active map.
     */
    public void missionplayMark(){

        //맵 종류에 따라 분기시작--------------------------------------------------
        switch (choicedmap){
            case 0 :
                gmap.setplayspot();
                break;
            case 1 :
                dmap.setplayspot();
                break;
        }
        //맵 종류에 따라 분기 끝--------------------------------------------------
    }

    /**
     * The second map type warps on dmapwarp, so the pager moves to page 1 first; the first type
     * warps in place.
     */
    public void gowarp(){
        //맵 종류에 따라 분기시작--------------------------------------------------
        switch (choicedmap){
            case 0 :
                gmap.gowarp();
                break;
            case 1 :
                changemap(1);
                dmapwarp.gowarp();
                break;
        }
        //맵 종류에 따라 분기 끝--------------------------------------------------
    }

    /**
     * Hides the map container and swaps the fragment in R.id.playepage according to pageIndex: the
     * map page slides in from the left, the mission pages from the right. A pageIndex of goMain
     * matches no case and instead leaves for Tourplay_Main.
     */
    public void changePage(){
        mapcontainer.setVisibility(FrameLayout.INVISIBLE);
        goPage = null;
        FragmentTransaction transaction = pageManager.beginTransaction();
        switch (pageIndex){
            case play_map :
                // Returning to the map page resets missionTypeIndex to 0.
                missionTypeIndex=0;
                goPage = p1;
                transaction.setCustomAnimations(R.anim.ani_leftin,R.anim.ani_rightout,R.anim.ani_leftin,R.anim.ani_rightout);
                transaction.replace(R.id.playepage, goPage);
                transaction.commit();//새로바꿀 펙이페이지 생성
                break;
            case play_mission :
                goPage = p2;
                transaction.setCustomAnimations(R.anim.ani_rightin,R.anim.ani_leftoutt,R.anim.ani_rightin,R.anim.ani_leftoutt);
                transaction.replace(R.id.playepage, goPage);
                transaction.commit();//새로바꿀 펙이페이지 생성
                break;
            case play_mission2 :
                goPage = p3;
                transaction.setCustomAnimations(R.anim.ani_rightin,R.anim.ani_leftoutt,R.anim.ani_rightin,R.anim.ani_leftoutt);
                transaction.replace(R.id.playepage, goPage);
                transaction.commit();//새로바꿀 펙이페이지 생성
                break;
            case play_mission3 :
                goPage = p4;
                transaction.setCustomAnimations(R.anim.ani_rightin,R.anim.ani_leftoutt,R.anim.ani_rightin,R.anim.ani_leftoutt);
                transaction.replace(R.id.playepage, goPage);
                transaction.commit();//새로바꿀 펙이페이지 생성
                break;
        }
        // The map fragments are removed first and then the activity finishes, so the back stack
        // does not return to this session.
        if(pageIndex==goMain){
            switch (choicedmap){
                case 0 :
                    getSupportFragmentManager().beginTransaction().remove(gmap).commit();
                    break;
                case 1 :
                    getSupportFragmentManager().beginTransaction().remove(dmap).commit();
                    getSupportFragmentManager().beginTransaction().remove(dmapwarp).commit();
                    break;
            }
            Intent intent = new Intent(this, Tourplay_Main.class);
            startActivity(intent);
            finish();
        }
    }

//-------------------------------------------------미션해석하기-------------------------------------------------------------------------------------

    public void resultMission(){//선택한 미션 답의 결과 처리
        // Reports the answer at missionNumber to the server, applies any follow-up mission update
        // to BA_MISSION and the lists, and decides whether the mission's flag is cleared. The
        // result depends on correctAnswer, the mission's ptm_auto value and roomType.
        String resultstring = "";//결과값 적을 스트링
        String coordinate = "";
        // Throws if missionNumber is still -1 or if the stored code is not an integer.
        int missionNum = Integer.parseInt(missionCode.get(missionNumber));
        String autoState = ptm_auto.get(missionNumber);
        // Correct answer with ptm_auto "1": ask the server for the linked mission's UPDATE instead
        // of reporting success now; success is reported below only if the link is discarded.
        if(correctAnswer == 1){//정답일때
            if(ptm_auto.get(missionNumber).equals("1")){//바로채집
                data = "?select=changemission2&bag_num="+roomNo+"&phone="+phoneNum+"&m_num="+(missionNumber+1)+"&ptsnum="+0+"&ptm_num="+missionNum;
                resultstring = updateData("BA_GETMISSION.php",data);
                // updateData returns an UPDATE with no WHERE clause, so it is limited here to the
                // row of the answered mission.
                coordinate = resultstring+" where PTM_NUM='"+missionNum+"'";
                missionLink = true;
            }else{//바로채집 아닐때
                data = "?select=success&bag_num="+roomNo+"&m_num="+(missionNumber+1)+"&ptm_num="+missionNum+"&user_team="+userTeam+"&phone="+phoneNum;
                getData("BA_RESULTMISSION.php", data);//결과값 베틀 업데이트
                if(roomType==3){
                    data = "?select=changemission6&bag_num="+roomNo+"&phone="+phoneNum+"&m_num="+(missionNumber+1)+"&ptsnum="+0;
                    resultstring = updateData("BA_GETMISSION.php",data);
                    coordinate = resultstring+" where PTM_NUM='"+missionNum+"'";
                }
            }
        }else{//오답일때
            data = "?select=fail&bag_num="+roomNo+"&m_num="+(missionNumber+1)+"&ptm_num="+missionNum+"&phone="+phoneNum;
            getData("BA_RESULTMISSION.php", data);//결과값 베틀 업데이트
            if(roomType==3){
                data = "?select=changemission6&bag_num="+roomNo+"&phone="+phoneNum+"&m_num="+(missionNumber+1)+"&ptsnum="+0;
                resultstring = updateData("BA_GETMISSION.php",data);
                coordinate = resultstring+" where PTM_NUM='"+missionNum+"'";
            }
        }
        db = helper.getReadableDatabase();

        if(resultstring.equals("")){//결과가 없을시
        }else {
            // The text between the first '=' and the first ',' is the new PTM_NUM value. For
            // "update BA_MISSION set PTM_NUM=42,PTM_TYPE=..." this gives 42.
            String coo2 = coordinate.substring(coordinate.indexOf('=')+1, coordinate.indexOf(','));//전달받은 스트링중 PTM_NUM 값 가져오기
            String checkQuery="select PTM_NUM from BA_MISSION where PTM_NUM = "+coo2;
            rs = db.rawQuery(checkQuery,null);
            int rcount = 0;
            while (rs.moveToNext()) {
                rcount ++;
            }//현재 쿼리로 리턴되는애들의 갯수
            rs.close();
            // A follow-up whose PTM_NUM already exists in the table, or equals 1, is dropped: with
            // no update the mission counts as completed and the link dialog is not shown.
            if(rcount>0||coo2.equals("1")){//이미 있는 미션이면 예외처리
                resultstring = "";//결과를 생략
                autoState = "0";//위치값 초기화
                missionLink = false;//링크값 false;
            }
        }

        // autoState is still "1" unless the link was dropped above, so success is reported here
        // only when no follow-up was applied.
        if(correctAnswer == 1){//정답일때
            if(ptm_auto.get(missionNumber).equals("1")){//바로채집 - ptm_auto 가 1 이면
                if(autoState.equals("0")){//현재 값이 0이면 성공 처리
                    data = "?select=success&bag_num="+roomNo+"&m_num="+(missionNumber+1)+"&ptm_num="+missionNum+"&user_team="+userTeam+"&phone="+phoneNum;
                    getData("BA_RESULTMISSION.php", data);//결과값 베틀 업데이트
                }
            }
        }

        // Without an update the mission is finished: its ingmission slot is set to 0, and
        // autoState "0" makes the flag code below run.
        if(resultstring.equals("")){//결과가 없을시 미션 완료 처리
            ingmission.set(missionNumber, 0);
            autoState = "0";
        }else{//결과가 있을시 업데이트
            // The update changes the row in place; the reload below then rewrites each list entry
            // by row order, so the lists keep their lengths.
            db.execSQL(coordinate);//업데이트 실행
            //정보를 새로 불러와야 해당미션번호를 참조할 수 있다.
            String saveFolder = this.saveFolder;
            db = helper.getReadableDatabase();
            String missionQuery="select PTM_NUM, PTM_TYPE, PTM_HINT1, PTM_HINT1_TYPE, PTM_QUESTION, PTM_CORRECT," +
                    "PTM_CHO_1, PTM_CHO_2, PTM_CHO_3, PTM_CHO_4, PTM_PREVIOUS, PTM_MARKER1, PTM_MARKER2, " +
                    "PTM_MARKER3,PTM_GPS1, PTM_GPS2"+
                    " from BA_MISSION;";
            rs = db.rawQuery(missionQuery,null);
            int m = 0;
            while (rs.moveToNext()) {//해당 m번째 index를 재정의
                missionCode.set(m,rs.getString(0));//missioncode
                missionType.set(m,rs.getString(1));//missiontype
                if(rs.getString(1).equals("quiz2")||rs.getString(1).equals("100")){//그림미션일때
                    File f = new File(saveFolder+"/"+rs.getString(2));
                    if(f.exists()==false){//파일이 없으면
                        new ImageDownload2().execute(rs.getString(2),"mission",""+m);//이미지다운로드
                    }
                }
                missionHint.set(m,rs.getString(2).trim());//hint(미디어)
                missionHintType.set(m,rs.getString(3));
                if(rs.getString(3).equals("img")||rs.getString(3).equals("txt")){//힌트가 img 또는 txt 일때
                    File f = new File(saveFolder+"/"+rs.getString(2));
                    if(f.exists()==false){//파일이 없으면
                        new ImageDownload2().execute(rs.getString(2),"hint",""+m);//이미지다운로드
                    }
                }
                missionContents.set(m,rs.getString(4));//question
                missionAnswer.set(m,rs.getString(5));//answer
                missionLatitude.set(m,Double.parseDouble(missionPoints.get(m).getGPS1()));
                missionLongitude.set(m,Double.parseDouble(missionPoints.get(m).getGPS2()));
                ptm_cho[m][0] = rs.getString(6);
                ptm_cho[m][1] = rs.getString(7);
                ptm_cho[m][2] = rs.getString(8);
                ptm_cho[m][3] = rs.getString(9);

                ptm_auto.set(m,rs.getString(10));
                marker1.set(m,rs.getString(11));
                marker2.set(m,rs.getString(12));
                marker3.set(m,rs.getString(13));
                if(rs.getString(11).equals("")){//마커 이미지가 없으면 생략
                }else{
                    File f = new File(saveFolder+"/"+rs.getString(11));
                    if(f.exists()==false){//파일이 없으면
                        new ImageDownload2().execute(rs.getString(11),"marker",""+m);//이미지다운로드
                    }
                }
                if(rs.getString(12).equals("")){//마커 이미지가 없으면 생략
                }else{
                    File f = new File(saveFolder+"/"+rs.getString(12));
                    if(f.exists()==false){//파일이 없으면
                        new ImageDownload2().execute(rs.getString(12),"marker",""+m);//이미지다운로드
                    }
                }
                if(rs.getString(13).equals("")){//마커 이미지가 없으면 생략
                }else{
                    File f = new File(saveFolder+"/"+rs.getString(13));
                    if(f.exists()==false){//파일이 없으면
                        new ImageDownload2().execute(rs.getString(13),"marker",""+m);//이미지다운로드
                    }
                }
                if(rs.getString(14).equals("")){
                    missionLatitude2.set(m,(double)0);
                }else {
                    missionLatitude2.set(m,Double.parseDouble(rs.getString(14)));
                }
                if(rs.getString(15).equals("")){
                    missionLongitude2.set(m,(double)0);
                }else {
                    missionLongitude2.set(m,Double.parseDouble(rs.getString(15)));
                }
                m++;
            }
            rs.close();
        }

        // autoState "1" remains only when a linked follow-up was applied; the mission then stays
        // in progress with its flag shown.
        if(autoState.equals("1")){
        }else {//1이 아니면 거쳐야 될곳
            flagActive.set(missionNumber, 0);//플래그를 치워버려야지
            editor.putInt("flagstate"+ missionNumber,0);//플래그의 활성상태 저장
            editor.apply();
            int fla = 0;
            for (int h = 0; h < flagActive.size(); h++) {//남은 플래그 세기
                if (flagActive.get(h) == 1) {//플래그가 남아있으면
                    fla ++;
                }
            }
            // The counting includes every slot. While the two trailing slots stay set, a count of
            // 2 or less means every mission flag is cleared. With 5 slots, clearing slot 2 when
            // only slots 2, 3 and 4 were active leaves 2, so all 5 are set active again.
            if(fla<=2){//플래그가 2개 이하로 남으면 다시 리셋
                for (int h = 0; h < flagActive.size(); h++) {
                    flagActive.set(h, 1);//플래그 리셋
                    editor.putInt("flagstate"+h,1);//플래그의 활성상태 저장
                    editor.apply();
                }
            }
//-----------------------------------------------------------------------------------------------------------
            missionIng = false;
            p1.giveupbutton.setVisibility(LinearLayout.INVISIBLE);
            // Resets to 0, not -1, after completion.
            missionNumber = 0;
        }
        // Team rooms (type 3) refresh the per-team flag totals after each answer.
        if(roomType==3){
            loadflag();
        }
    }

    public void chaseing(){
        // Posts chase every 500 ms while timeing is true; it is started by code outside this
        // class, and onBackPressed stops it.
        Thread t1 = new Thread(new Runnable() {
            @Override
            public void run() {
                while (timeing){
                    try {
                        Thread.sleep(500);
                    } catch (Exception e) {
                    }
                    datloadingacall.sendEmptyMessage(chase);
                }
            }
        });
        t1.start();
    }

    /**
     * Starts both success animations and, 1.5 s later, posts goMain, which returns to the map page
     * and processes the result.
     */
    public void successeffect(){//결과창 이펙트
        resultimg1.setImageResource(R.drawable.resultsuccess);
        resulteffect.setBackgroundResource(R.drawable.aniresult1);
        resulteffect2.setBackgroundResource(R.drawable.aniresult2);
        effectcontainer.setVisibility(FrameLayout.VISIBLE);
        resulteffect.setVisibility(FrameLayout.VISIBLE);
        resulteffect2.setVisibility(FrameLayout.VISIBLE);
        resultimg1.setVisibility(ImageView.VISIBLE);
        final AnimationDrawable ani = (AnimationDrawable) resulteffect.getBackground();
        final AnimationDrawable ani2 = (AnimationDrawable) resulteffect2.getBackground();
        ani.start();
        ani2.start();
        Thread t1 = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1500);
                } catch (Exception e) {
                }
                datloadingacall.sendEmptyMessage(goMain);//메인으로 돌아가기 핸들
            }
        });
        t1.start();
    }

    /**
     * Shows the fail animation and, 1.5 s later, posts resultfail2, which takes the same result
     * path as success.
     */
    public void faileffect(){
        resultimg1.setImageResource(R.drawable.resultfail);
        resulteffect.setBackgroundResource(R.drawable.aniresult5);
        effectcontainer.setVisibility(FrameLayout.VISIBLE);
        resulteffect.setVisibility(FrameLayout.VISIBLE);
        resulteffect2.setVisibility(FrameLayout.INVISIBLE);
        resultimg1.setVisibility(ImageView.VISIBLE);
        final AnimationDrawable ani3 = (AnimationDrawable) resulteffect.getBackground();
        ani3.start();
        Thread t2 = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1500);
                } catch (Exception e) {
                }
                datloadingacall.sendEmptyMessage(resultfail2);
            }
        });
        t2.start();
    }

    /**
     * Either branch leaves iswarp at 1; then the pager shows page number, where 0 is the main map
     * and 1 is the warp map.
     */
    public void changemap(int number){
        if(iswarp==0){
            iswarp = 1;
        }
        mappager.setCurrentItem(number);
    }

    /**
     * Only valid on the second map type, because dmapwarp exists only there.
     */
    public void setwarp(){
        dmapwarp.setwarp();
    }

    /**
     * Fetches the room's flag list and counts each flag toward a team by its BMI_ING code. For
     * example, the codes 2, 5, 5 and 9 give team 1 one flag, team 2 two flags and team 4 one flag;
     * other codes count for no team.
     */
    public void loadflag(){//플래그정보 호출
        data = "?select=flaginfo&bag_num="+roomNo;
        flagInfo2 = getFlagList("BA_FLAGDATA.php", data);
        groupTeamflag1 = 0;
        groupTeamflag2 = 0;
        groupTeamflag3 = 0;
        groupTeamflag4 = 0;
        for(int i = 0; i<flagInfo2.size(); i++){
            String bmi;
            bmi = flagInfo2.get(i).getBMI_ING();
            if (bmi.equals("2")||bmi.equals("4")){//bmi가 2,4일때 팀1에 +1
                groupTeamflag1 = groupTeamflag1+1 ;
            }else if(bmi.equals("3")||bmi.equals("5")){//bmi가 3,5일때 팀2에 +1
                groupTeamflag2 = groupTeamflag2+1 ;
            } else if(bmi.equals("6")||bmi.equals("8")){//bmi가 6,8일때 팀3에 +1
                groupTeamflag3 = groupTeamflag3+1 ;
            } else if(bmi.equals("7")||bmi.equals("9")){//bmi가 7,9일때 팀4에 +1
                groupTeamflag4 = groupTeamflag4+1 ;
            }
        }
    }

    /**
     * Updates the local success and fail counters, then shows one of several dialogs depending on
     * missionLink, correctAnswer and roomType. It finally resets correctAnswer so the next answer
     * starts from "wrong". It reads ptm_auto at the current missionNumber, which resultMission may
     * already have changed.
     */
    public void resultinfo(){//결과 다이얼로그 표시
        if(ptm_auto.get(missionNumber).equals("1")){//바로채집이면
        }else {
            if(correctAnswer==1){//정답
                sucess_count += 1;
            }else{
                fail_count += 1;
            }
            editor.putInt("sucess_count",sucess_count);
            editor.putInt("fail_count",fail_count);
            editor.apply();
        }
        String rereplyco = "";
        // The server returns totals as "success:failure", for example "4:1", giving 4 and 1. A
        // reply without ':' such as the failure value "0" makes indexOf return -1, substring
        // throws, and the local counters are shown instead.
        if(missionLink==false){//정상적으로 간경우
            data = "?select=missionsf&bag_num="+roomNo+"&phone="+phoneNum;
            rereplyco = getData("BA_RESULTMISSION.php",data);
            int success = 0;
            int failure = 0;
            try {
                int separator = rereplyco.indexOf(':');// the character I look for
                String str1 = rereplyco.substring(0, separator);
                String str2 = rereplyco.substring(separator+1, rereplyco.length());
                success = Integer.parseInt(str1);
                failure = Integer.parseInt(str2);
            }catch (Exception e){
                success = sucess_count;
                failure = fail_count;
            }
            if(correctAnswer==1){//정답일시
                // Types 1 and 11 show the server's text in the animated full-screen dialog; type
                // 20 shows it in a plain dialog with a three-space indent; other types show the
                // success and fail totals.
                if(roomType==1||roomType==11){
                    data = "?select=singlesuccess&bag_num="+roomNo+"&phone="+phoneNum;
                    String resultvalue = getData("BA_RESULTMISSION.php",data);
                    viewResultDialog(0,resultvalue,getString(R.string.ok),"",R.layout.dialog_custom9, R.drawable.style_button3,1);
                }else if(roomType==20){
                    data = "?select=singlesuccessgift2&bag_num="+roomNo+"&phone="+phoneNum;
                    String resultvalue = getData("BA_RESULTMISSION.php",data);
                    String resultvalue2 = "   "+resultvalue;
                    viewCustomDialog(0,resultvalue2,getString(R.string.ok),"",R.layout.dialog_custom8, R.drawable.style_button3,1);
                }else{
                    String resultvalue = getString(R.string.start_result1)+getString(R.string.start_result3)+" "+success+" "+getString(R.string.start_result5)+"\n"
                            +getString(R.string.start_result4)+" "+failure+" "+getString(R.string.start_result5);
                    viewCustomDialog(0,resultvalue,getString(R.string.ok),"",R.layout.dialog_custom2, R.drawable.style_button3,1);
                }
            }else{//오답일시
                String resultvalue = getString(R.string.start_result2)+getString(R.string.start_result3)+" "+success+" "+getString(R.string.start_result5)+"\n"
                        +getString(R.string.start_result4)+" "+failure+" "+getString(R.string.start_result5);
                viewCustomDialog(0,resultvalue,getString(R.string.ok),"",R.layout.dialog_custom2, R.drawable.style_button3,1);
            }
        }else{//링크미션 인경우
            missionLink = false;
            String resultvalue = getString(R.string.start_missionlink);
            viewCustomDialog(0,resultvalue,getString(R.string.ok),"",R.layout.dialog_custom2, R.drawable.style_button3,1);
        }
        correctAnswer = 0;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onBackPressed() {
        // On the map page, back asks for confirmation (action 2 leaves the session); on any
        // mission page it stops the chase, sets markerReset to 2 and returns to the map page.
        if(pageIndex == play_map){
            if(roomType ==20){
                viewCustomDialog(0, getString(R.string.start_exit1), getString(R.string.start_treasure),getString(R.string.start_cancel), R.layout.dialog_custom, R.drawable.style_button2, 2);
            }else {
                viewCustomDialog(0, getString(R.string.start_exit2), getString(R.string.start_goout),getString(R.string.start_cancel), R.layout.dialog_custom, R.drawable.style_button2, 2);
            }
        }else{
            timeing = false;
            markerReset = 2;
            pageIndex = play_map;
            changePage();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onStop() {
        super.onStop();
    }
    @Override
    protected void onDestroy() {
        // Clearing threadcontrol stops the timer thread after its next sleep so it does not post
        // to a finished activity.
        super.onDestroy();
        threadcontrol = false;
    }




//-- 다이얼로그 부분 --------------------------------------------------------------------------------------------------------------------

    Dialog dialogCustom;
    LinearLayout dialogCustomLayout;
    LinearLayout back1;
    LinearLayout back2;
    ImageView box;
    /**
     * Shares the dialogCustom field with viewResultDialog: while one dialog is showing, later
     * requests are ignored, not queued. The action code sets what OK does: 0 and 1 only close, 2
     * leaves for the main screen, and 3 finishes the activity and exits the process.
     */
    public void viewCustomDialog(int index, String text, String ok, String cancel, int layout, int style, final int action) {//text:내용, ok:확인버튼 텍스트, cancel:캔슬버튼 텍스트
        if (dialogCustom != null && dialogCustom.isShowing()) {
            return;
        } else {
            dialogCustomLayout = (LinearLayout) li.inflate(layout, null);//xml 파일 가져오기
            TextView message = (TextView) dialogCustomLayout.findViewById(R.id.messageTV);
            message.setText(text);
            dialogCustom = new Dialog(this);
            dialogCustom.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogCustom.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialogCustom.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialogCustom.getWindow().setWindowAnimations(R.style.Dialogani);
            dialogCustom.setContentView(dialogCustomLayout);
            dialogCustom.setCanceledOnTouchOutside(false);
            dialogCustom.setCancelable(true);
            dialogCustom.show();

//확인 버튼
            final Button dialogOKBTN = (Button)dialogCustomLayout.findViewById(R.id.dialogOKBTN);
            dialogOKBTN.setText(ok);
            // Returning false lets the click listener still receive the tap after the press image
            // and touch animation run.
            dialogOKBTN.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        Animation touchAnimation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.ani_buttontouch2);
                        touchAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {}

                            @Override
                            public void onAnimationEnd(Animation animation) {}

                            @Override
                            public void onAnimationRepeat(Animation animation) {}
                        });
                        dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.popupbutton3));
                        dialogOKBTN.startAnimation(touchAnimation);

                        break;
                    }

                    case MotionEvent.ACTION_UP: {
                        dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.popupbutton1));
                        break;
                    }
                }
                return false;
            }
            });
            dialogOKBTN.setOnClickListener(new View.OnClickListener() {//확인 버튼 클릭 메소드
                @Override
                public void onClick(View view) {
                    dialogCustom.cancel();
                    switch (action) {
//------------------------------------------------------------------------------------
                        case 0: {
                            break;
                        }
//------------------------------------------------------------------------------------
                        case 1: {
                            break;
                        }
//------------------------------------------------------------------------------------
                        case 2: {
                            pageIndex = goMain;
                            changePage();
                            break;
                        }
//------------------------------------------------------------------------------------
                        case 3:{
                            finish();
                            System.exit(0);
                            break;
                        }
//------------------------------------------------------------------------------------
                    }
                }
            });
//취소 버튼
            if (cancel.equals("")) {
            } else {
                final Button dialogCancleBTN = (Button)dialogCustomLayout.findViewById(R.id.dialogCancleBTN);
                dialogCancleBTN.setText(cancel);
                dialogCancleBTN.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch(event.getAction()) {
                            case MotionEvent.ACTION_DOWN: {
                                Animation touchAnimation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.ani_buttontouch2);
                                touchAnimation.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {}

                                    @Override
                                    public void onAnimationEnd(Animation animation) {}

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {}
                                });
                                dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.popupbutton3));
                                dialogCancleBTN.startAnimation(touchAnimation);

                                break;
                            }

                            case MotionEvent.ACTION_UP: {
                                dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.popupbutton2));
                                break;
                            }
                        }
                        return false;
                    }
                });
                dialogCancleBTN.setOnClickListener(new View.OnClickListener() {//취소버튼 클릭 메소드
                    @Override
                    public void onClick(View view) {
                        dialogCustom.cancel();
                    }
                });
            }
        }
    }

    /**
     * Fills the whole screen with the dialog, starts the three frame animations from the layout
     * and wires OK to close it; actions 0 and 1 do nothing more.
     */
    public void viewResultDialog(int index, String text, String ok, String cancel, int layout, int style,final int action) {//text:내용, ok:확인버튼 텍스트
        if (dialogCustom != null && dialogCustom.isShowing()) {
            return;
        } else {
            dialogCustomLayout = (LinearLayout) li.inflate(layout, null);//xml 파일 가져오기
            back1 = (LinearLayout)dialogCustomLayout.findViewById(R.id.dialog_exitLL);
            back2 = (LinearLayout)dialogCustomLayout.findViewById(R.id.popupbase);
            box = (ImageView)dialogCustomLayout.findViewById(R.id.messageIV);
            TextView message = (TextView) dialogCustomLayout.findViewById(R.id.treasure);
            message.setText(text);
            // The layout's backgrounds and image must be AnimationDrawables, or these casts throw.
            AnimationDrawable ani1 = (AnimationDrawable)back1.getBackground();//배경 애니매이션1
            AnimationDrawable ani2 = (AnimationDrawable)back2.getBackground();//배경 애니매이션2
            AnimationDrawable ani3 = (AnimationDrawable)box.getDrawable();//배경 애니매이션3
            ani1.start();
            ani2.start();
            ani3.start();
            dialogCustom = new Dialog(this);//다이얼로그 생성
            dialogCustom.requestWindowFeature(Window.FEATURE_NO_TITLE);//다이얼로그에 타이틀바를 지운다
            dialogCustom.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));//다이얼로그 배경을 투명으로 만든다
            dialogCustom.getWindow().setWindowAnimations(R.style.Dialogani);//다이얼로그 애니매이션 지정
            dialogCustom.setContentView(dialogCustomLayout);//다이얼로그의 레이아웃 지정
            dialogCustom.setCanceledOnTouchOutside(false);//다이얼로그 터치시 취소되지 않게 한다
            dialogCustom.setCancelable(true);//다이얼로그 취소 가능상태 true로

            //화면 전체 사이즈
            WindowManager.LayoutParams params = dialogCustom.getWindow().getAttributes();
            WindowManager wm = (WindowManager) this.getSystemService(WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            int height = size.y;
            params.width = width;//다이얼로그 폭을 화면폭과 같게한다
            params.height = height;//다이얼로그 높이를 화면높이와 같게한다
            dialogCustom.getWindow().setAttributes(params);//세팅한 정보로 화면정보를 변화시킨다

            dialogCustom.show();//다이얼로그 표시
            //확인 버튼 생성 및 온클릭 메소드
            final Button dialogOKBTN = (Button)dialogCustomLayout.findViewById(R.id.dialogOKBTN);
            dialogOKBTN.setText(ok);
            dialogOKBTN.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch(event.getAction()) {
                        case MotionEvent.ACTION_DOWN: {
                            Animation touchAnimation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.ani_buttontouch2);
                            touchAnimation.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {}

                                @Override
                                public void onAnimationEnd(Animation animation) {}

                                @Override
                                public void onAnimationRepeat(Animation animation) {}
                            });
                            dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.popupbutton3));
                            dialogOKBTN.startAnimation(touchAnimation);

                            break;
                        }

                        case MotionEvent.ACTION_UP: {
                            dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.popupbutton2));
                            break;
                        }
                    }
                    return false;
                }
            });
            dialogOKBTN.setOnClickListener(new View.OnClickListener() {//확인 버튼 클릭 메소드
                @Override
                public void onClick(View view) {
                    dialogCustom.cancel();
                    switch (action){
//------------------------------------------------------------------------------------
                        case 0 : {
                            break;
                        }
//------------------------------------------------------------------------------------
                        case 1 : {
                            break;
                        }
//------------------------------------------------------------------------------------

                    }
                }
            });
        }
    }

    /**
     * Shows the loading overlay; loadDialogcancel hides it again, and the handler calls that on
     * the loadingView message.
     */
    public void loadDialog(){
        loadingcallcount += 1;
        effectcontainer.setVisibility(FrameLayout.VISIBLE);
        loadingimage.setVisibility(LinearLayout.VISIBLE);
    }

    public void loadDialogcancel(){
        loadingimage.setVisibility(LinearLayout.INVISIBLE);
        effectcontainer.setVisibility(FrameLayout.INVISIBLE);
    }

//-------------------------------------------DB관련 메소드-----------------------------------------------
    public String getData(String address,String data){
        // Blocks the caller until the request ends and returns the trimmed body. Any failure,
        // including a null body from a non-200 reply, returns "0"; callers such as mLoad depend on
        // that value.
        String gotdata = "0";
        try {
            String result = new Tourplay_play.Connect().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, address,data).get();
            return result.trim();
        } catch (Exception e) {
            return gotdata;
        }
    }

	//시간제한
    public ArrayList<Data_RoomTime> getRoomTime(String address,String data){
        // Blocks for the reply and maps each JSON object to a Data_RoomTime; a bad or missing
        // reply gives an empty list, which mLoad treats as "no time limit".
        ArrayList<Data_RoomTime> lists = new ArrayList<Data_RoomTime>();

        try{
            String gotdata = new Tourplay_play.Connect().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, address,data).get();
            JSONArray jsonArray = new JSONArray(gotdata);

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Data_RoomTime roomTime = new Data_RoomTime();
                roomTime.setPLAY_TIME(jsonObject.getString("ROOM_PLAYTIME"));
                roomTime.setSTART_TIME(jsonObject.getString("ROOM_STARTTIME"));
                lists.add(roomTime);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return lists;
    }

    /**
     * Keys "a" and "b" become GPS1 and GPS2 as strings; parsing to double happens later in
     * missionLoading. A failed request returns an empty list, so missionCount becomes 0.
     */
    public ArrayList<Data_MissionPoint> getmpoints(String address,String data){
        ArrayList<Data_MissionPoint> mpoints = new ArrayList<Data_MissionPoint>();
        String gotdata = "";
        try{
            gotdata = new Tourplay_play.Connect().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, address,data).get();
            JSONArray jsonArray = new JSONArray(gotdata);

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Data_MissionPoint mpoint = new Data_MissionPoint();
                mpoint.setGPS1(jsonObject.getString("a"));
                mpoint.setGPS2(jsonObject.getString("b"));
                mpoints.add(mpoint);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return mpoints;
    }

    /**
     * Builds one INSERT per JSON object with 25 values taken from keys "a" to "y" in column order.
     * Text values are quote-doubled and placed inside quotes; numeric values pass through
     * sqlNumber. A parse error keeps the statements built so far.
     */
    public ArrayList<String> setmquery(String address,String data){
        ArrayList<String> mquery = new ArrayList<String>();
        String gotdata = "";
        try{
            gotdata = new Tourplay_play.Connect().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, address,data).get();
            JSONArray jsonArray = new JSONArray(gotdata);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String query = "insert into BA_MISSION values("+
                        sqlNumber(jsonObject.getString("a"))+","+
                        sqlNumber(jsonObject.getString("b"))+","+
                        sqlNumber(jsonObject.getString("c"))+",'"+
                        sqlText(jsonObject.getString("d"))+"',"+
                        sqlNumber(jsonObject.getString("e"))+",'"+
                        sqlText(jsonObject.getString("f"))+"','"+
                        sqlText(jsonObject.getString("g"))+"','"+
                        sqlText(jsonObject.getString("h"))+"','"+
                        sqlText(jsonObject.getString("i"))+"','"+
                        sqlText(jsonObject.getString("j"))+"','"+
                        sqlText(jsonObject.getString("k"))+"','"+
                        sqlText(jsonObject.getString("l"))+"','"+
                        sqlText(jsonObject.getString("m"))+"','"+
                        sqlText(jsonObject.getString("n"))+"','"+
                        sqlText(jsonObject.getString("o"))+"',"+
                        sqlNumber(jsonObject.getString("p"))+",'"+
                        sqlText(jsonObject.getString("q"))+"',"+
                        sqlNumber(jsonObject.getString("r"))+",'"+
                        sqlText(jsonObject.getString("s"))+"','"+
                        sqlText(jsonObject.getString("t"))+"','"+
                        sqlText(jsonObject.getString("u"))+"','"+
                        sqlText(jsonObject.getString("v"))+"','"+
                        sqlText(jsonObject.getString("w"))+"','"+
                        sqlText(jsonObject.getString("x"))+"','"+
                        sqlText(jsonObject.getString("y"))+"');";
                mquery.add(query);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return mquery;
    }

    /**
     * Returns a single UPDATE built from the last object in the array, with no WHERE clause; an
     * empty array or a failed request returns "", which resultMission reads as "no follow-up
     * mission".
     */
    public String updateData(String address,String data){
        String result = "";
        String gotdata = "";
        try{
            gotdata = new Tourplay_play.Connect().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, address,data).get();
            JSONArray jsonArray = new JSONArray(gotdata);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String updateData = "update BA_MISSION set "+
                        "PTM_NUM="+sqlNumber(jsonObject.getString("PTM_NUM"))+
                        ",PTM_TYPE="+sqlNumber(jsonObject.getString("PTM_TYPE"))+
                        ",PTS_NUM="+sqlNumber(jsonObject.getString("PTS_NUM"))+
                        ",PTM_NATION='"+sqlText(jsonObject.getString("PTM_NATION"))+"'"+
                        ",PTM_SCORE="+sqlNumber(jsonObject.getString("PTM_SCORE"))+
                        ",PTM_AUTO='"+sqlText(jsonObject.getString("PTM_AUTO"))+"'"+
                        ",PTM_WHERE='"+sqlText(jsonObject.getString("PTM_WHERE"))+"'"+
                        ",PTM_HINT1='"+sqlText(jsonObject.getString("PTM_HINT1"))+"'"+
                        ",PTM_HINT1_TYPE='"+sqlText(jsonObject.getString("PTM_HINT1_TYPE"))+"'"+
                        ",PTM_QUESTION='"+sqlText(jsonObject.getString("PTM_QUESTION"))+"'"+
                        ",PTM_CORRECT='"+sqlText(jsonObject.getString("PTM_CORRECT"))+"'"+
                        ",PTM_CHO_1='"+sqlText(jsonObject.getString("PTM_CHO_1"))+"'"+
                        ",PTM_CHO_2='"+sqlText(jsonObject.getString("PTM_CHO_2"))+"'"+
                        ",PTM_CHO_3='"+sqlText(jsonObject.getString("PTM_CHO_3"))+"'"+
                        ",PTM_CHO_4='"+sqlText(jsonObject.getString("PTM_CHO_4"))+"'"+
                        ",PTM_PREVIOUS="+sqlNumber(jsonObject.getString("PTM_PREVIOUS"))+
                        ",PTM_LEVEL='"+sqlText(jsonObject.getString("PTM_LEVEL"))+"'"+
                        ",PTM_STATUS="+sqlNumber(jsonObject.getString("PTM_STATUS"))+
                        ",PTM_RDATE='"+sqlText(jsonObject.getString("PTM_RDATE"))+"'"+
                        ",PTM_GPS1='"+sqlText(jsonObject.getString("PTM_GPS1"))+"'"+
                        ",PTM_GPS2='"+sqlText(jsonObject.getString("PTM_GPS2"))+"'"+
                        ",PTM_MARKER1='"+sqlText(jsonObject.getString("PTM_MARKER1"))+"'"+
                        ",PTM_MARKER2='"+sqlText(jsonObject.getString("PTM_MARKER2"))+"'"+
                        ",PTM_MARKER3='"+sqlText(jsonObject.getString("PTM_MARKER3"))+"'"+
                        ",PTM_TIME='"+sqlText(jsonObject.getString("PTM_TIME"))+"'";
                result = updateData;
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Doubling single quotes keeps text inside a quoted SQL literal; for example O'Neil becomes
     * O''Neil.
     */
    private static String sqlText(String value){//문자열 리터럴 내부용 따옴표 처리
        return value.replace("'", "''");
    }

    /**
     * A value BigDecimal accepts is returned as-is (untrimmed), for example "12"; anything else,
     * for example "abc", becomes the quoted, escaped literal 'abc' so the statement still parses.
     */
    private static String sqlNumber(String value){//숫자 리터럴 처리
        try {
            new BigDecimal(value.trim());
            return value;
        } catch (Exception e) {
            return DatabaseUtils.sqlEscapeString(value);
        }
    }

//-----플래그 설정 데이터 가져오기
    public ArrayList<Data_Flag> getFlagList(String address,String data){

        // An empty PTM_NUM is stored as 0; any other non-integer field throws, and the list stops
        // at the flags already parsed.
        ArrayList<Data_Flag> flags = new ArrayList<Data_Flag>();

        try {
            String gotdata = new Tourplay_play.Connect().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, address,data).get();

            JSONArray jsonArray = new JSONArray(gotdata);

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Data_Flag flag = new Data_Flag();

                flag.setNO(Integer.parseInt(jsonObject.getString("NO")));
                if(jsonObject.getString("PTM_NUM").equals("")){
                    flag.setPTM_NUM(0);
                }else{
                    flag.setPTM_NUM(Integer.parseInt(jsonObject.getString("PTM_NUM")));
                }
                flag.setROOM_NUM(Integer.parseInt(jsonObject.getString("ROOM_NUM")));
                flag.setBMI_ING(jsonObject.getString("BMI_ING"));
                flag.setBMI_USER_ID(jsonObject.getString("BMI_USER_ID"));
                flag.setPOINT_NUM(Integer.parseInt(jsonObject.getString("POINT_NUM")));
                flag.setBMI_ING_USER(jsonObject.getString("BMI_ING_USER"));
                flag.setING_USER_TEAM(jsonObject.getString("ING_USER_TEAM"));
                flag.setSTART_TIME(jsonObject.getString("START_TIME"));
                flag.setPLAY_TIME(jsonObject.getString("PLAY_TIME"));

                flags.add(flag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flags;
    }

    /**
     * Performs one HTTPS request per execution; the callers block on get() for the result, and
     * onPostExecute advances the loading bar.
     */
    class Connect extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... urls) {
            // The script name and the query string are joined onto the base URL, so all request
            // parameters travel in the URL.
            String address = serverURL +urls[0]+urls[1];

            try {
//SSL 인증서 connection 만들기-------------------------------------------------------
                setCertification(getApplicationContext());
//SSL 인증서 만들기 끝----------------------------------------------------------------
                URL url = new URL(address);
                urlConnection = (HttpsURLConnection) url.openConnection();
                urlConnection.setReadTimeout(5000);
                urlConnection.setConnectTimeout(5000);
                String method = "POST";
                urlConnection.setRequestMethod(method);
                urlConnection.setDoInput(true);
                urlConnection.setDoOutput(true);
                if (method.equals("GET")) {
                    urlConnection.setRequestProperty("Accept", "application/json");
                    urlConnection.setRequestProperty("X-Environment", "android");
                } else {
                    urlConnection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                    urlConnection.setRequestProperty("X-Environment", "android");
                }
                // Accepts the TLS session only when the host name matches the one fixed name,
                // ignoring case; any other host fails the handshake.
                urlConnection.setHostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession sslSession) {
                        if (hostname.equalsIgnoreCase("www.game-api.example")) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                });
                urlConnection.setSSLSocketFactory(sslContext.getSocketFactory());

                if (method.equals("POST")) {
                    OutputStream outputStream = urlConnection.getOutputStream();
                    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
                    writer.write("test");
                    writer.flush();
                    writer.close();
                    outputStream.close();
                }
                String response = null;
                try {
                    // Only an HTTP 200 reply is read; any other status returns null, which the
                    // callers turn into "0" or an empty list.
                    if (urlConnection.getResponseCode() == HttpsURLConnection.HTTP_OK) {
                        // Read response.
                        response = readStream();
                    }
                } finally {
                    urlConnection.disconnect();
                }
                return response;
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Runs on the main thread after each request, whether it succeeded or not, so every
            // request moves the bar one step.
            datloadingacall.sendEmptyMessage(getdata2);
        }
    }

    /**
     * Loads the X.509 certificate from the raw resource "server" into a fresh KeyStore and builds
     * a TLS context whose trust manager accepts only chains that lead to it. This replaces
     * sslContext on each call.
     */
    private void setCertification(Context context) throws Exception{
        // Load CAs from an InputStream
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        InputStream caInput = context.getResources().openRawResource(R.raw.server);
        Certificate ca;
        try {
            ca = cf.generateCertificate(caInput);
            System.out.println("ca=" + ((X509Certificate) ca).getSubjectDN());
        } finally {
            caInput.close();
        }

        // Create a KeyStore containing our trusted CAs
        String keyStoreType = KeyStore.getDefaultType();
        KeyStore keyStore = KeyStore.getInstance(keyStoreType);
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
     * Reads from the urlConnection field that doInBackground set just before, appending "\n" after
     * each line; getData's trim removes the final newline.
     */
    private String readStream() throws Exception {
        StringBuilder builder = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

        try {
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                builder.append(line + "\n");
            }
        } finally {
            reader.close();
        }

        return builder.toString();
    }
//-----------------------이미지 다운로드--------------------------------------------------------------------------------
    public class ImageDownload2 extends AsyncTask<String ,Integer,Integer> {//비동기형태로 이미지 다운로드 해보자
        /**
         * Takes three arguments: the file name, the kind ("mission", "hint" or "marker") and the
         * row index as text. Callers start it only when the file is missing.
         */
        @Override
        protected void onPreExecute() {
        }
        @Override
        protected Integer doInBackground(String ... urls) {
            String str = saveFolder;
            String urlmc = "";
            File savefolder = new File(str);
            File[] filelist = savefolder.listFiles();//파일리스트를 변수에 저장해 준다.

            // Creates the cache folder on first use so the FileOutputStream below can open a file
            // in it.
            if(!savefolder.exists()){//폴더가 존재하지 않으면 만들어 버린다.
                savefolder.mkdirs();
            }
            if(urls[1].equals("mission")){
                urlmc = missionImgURL + urls[0];//이미지를 가져올 Url 값
            }else if(urls[1].equals("hint")) {
                urlmc = hintImgURL + urls[0];//이미지를 가져올 Url 값
            }else if(urls[1].equals("marker")) {
                urlmc = markerImgURL + urls[0];//이미지를 가져올 Url 값
            }
            File f = new File(str+"/"+urls[0]);
            if(f.exists()==true){//파일이 이미 있으면
            }else{
                String filename = str+"/"+ urls[0];//파일 주소와이름
                HttpURLConnection http = null;
                InputStream is = null;
                FileOutputStream fos = null;
                try{
                    URL img_url = new URL(urlmc);
                    http = (HttpURLConnection)img_url.openConnection();//이미지 가져오기
                    int filesize = http.getContentLength();
                    // getContentLength returns -1 when the length is unknown, so the buffer falls
                    // back to 8192 bytes; a known length reads the image in as few chunks as
                    // possible.
                    byte[] tmpByte = new byte[filesize > 0 ? filesize : 8192];//가져온 이미지 copy
                    is = http.getInputStream();
                    File file = new File(filename);
                    fos = new FileOutputStream(file);
                    for(;;){//가져온 이미지 저장
                        int read = is.read(tmpByte);
                        // A read of -1 marks the end of the stream; any error leaves whatever was
                        // written so far on disk, and the streams are still closed below.
                        if(read <= 0){
                            break;
                        }
                        fos.write(tmpByte, 0, read);
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }finally{
                    try{
                        if(is != null) is.close();
                    }catch(Exception e){
                    }
                    try{
                        if(fos != null) fos.close();
                    }catch(Exception e){
                    }
                    if(http != null) http.disconnect();
                }
            }
            // The row index is passed back but not used; completion only advances the loading bar.
            return Integer.parseInt(urls[2]);
        }
        @Override
        protected void onProgressUpdate(Integer... progress) {//진행중..
        }
        @Override
        protected void onPostExecute(Integer result) {//완료
            // Posted whether the download succeeded or not, so the bar still moves toward its 97%
            // cap when a download fails.
            datloadingacall.sendEmptyMessage(getdata4);
        }
    }
}
