/*
 * Shows a user's mission inventory with three pages chosen by inven_page: a server-backed mission
 * list with nearby, own and favorite tabs (0), a form for creating or editing a mission (1), and
 * an info layout (2). inventorydata rebuilds the content area from the current page and tab
 * fields, and every button handler changes those fields and calls it again. Form text, the chosen
 * coordinates, image paths and bitmaps are kept in fields, so the form can be redrawn after
 * rotation, resume or an image download; savedata copies the edit fields into them before a
 * rebuild. Submitting runs checkmissiondata, then a confirm dialog from viewCustomDialog, then
 * sendmission. sendmission sends one slash-separated query and, when the reply is "100", starts
 * UploadFileToServer for the chosen image files.
 */
package com.garlador.balbadak;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.widget.DrawerLayout;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Pattern;

import net.daum.mf.map.api.MapPOIItem;
import net.daum.mf.map.api.MapPoint;
import net.daum.mf.map.api.MapView;

/**
 * Implements the map library's event listener so the Korean-locale form map reports its
 * initialisation and taps back to this activity; a tap picks the mission position.
 */
public class InvenActivity extends Activity implements MapView.MapViewEventListener {

    //화면 설정
    LinearLayout dialogCustomLayout, contentViewer, ucase;
    /**
     * Both inflaters come from the same system service: inflater builds the inventory pages and
     * adapter rows, li builds the popup dialog layouts.
     */
    LayoutInflater inflater, li;

    //인벤토리 화면단계
    int inven_page;

    /**
     * Button references are looked up again on each page build, so each field points at the view
     * of the latest inflated layout.
     */
    Button backBTN, missionBTN, markerBTN, localBTN, myBTN, favoriteBTN, addBTN, maddBTN, mcancleBTN, setspot, markeradd, markeradd2,
            hintadd, closemap, mortbutton;
    /**
     * mgps1 and mgps2 show the chosen latitude and longitude; they are refreshed from
     * data_gps1/data_gps2 on page build and when the map drawer closes.
     */
    TextView messageTV, mgps1, mgps2;
    ImageView messageIV;
    /**
     * The four choice fields for a multiple-choice mission. They are created by the type radio
     * listener, so an entry is filled only after type 3 has been selected on the current form.
     */
    EditText[] umissioncho;

    //문제만들기
    EditText answer, question;
    RadioGroup mtype;
    CheckBox mpublic;
    /**
     * missiontype uses 2 to 5, matching radio buttons mtype2 to mtype5, and the server type is
     * missiontype minus 2. missionerror is 0 when the form is complete, otherwise the code
     * checkmissiondata set last.
     */
    int missiontype, missionerror;
    /**
     * Image previews on the form; the bitmaps behind them are kept in the change* fields so a
     * rebuilt form can show them again.
     */
    ImageView markerimg, markerimg2, markerimg3, hintimg;

    //지도
    MapView daummapView;
    LatLng mapposition;
    LocationManager locManager;
    /**
     * Reference position from the starting intent. It feeds the nearby-mission query, the distance
     * label of each row and the default map centre.
     */
    double dgps1, dgps2;
    /**
     * Picked mission position as text. "0" in both fields means no position has been chosen, and
     * both the validation and the map-centring code test for that pair.
     */
    String data_gps1, data_gps2;

    // 팝업 다이얼로그
    Dialog dialogCustom;

    //팝업창이 활성화 되어 있는 경우
    boolean popup;
    /**
     * Copies of the last viewCustomDialog arguments, so onConfigurationChanged can reopen the same
     * dialog after the screen is rebuilt.
     */
    int pwidthSide, playoutid, pbackgroundid, ptype;
    String pmessage, pbuttontitle, pbuttontitle2;

    // 언어 설정
    boolean korea;
    /**
     * Locale language code; only "ko" counts as Korean.
     */
    String language;

    // 사운드 효과
    MediaPlayer sound_buttonclickMP;
    /**
     * Button clicks play the sound only while this is true; it is read from preferences once in
     * onCreate.
     */
    boolean soundonoff = true;

    // 네트워크 처리
    ServerConnect sc;

    //화면전환시키고 다시 새로운 미션 등록 위해 사용
    boolean missionchange, missionchange2;
    /**
     * missionchange is set when an own mission is opened for editing and is consumed by
     * onMapViewInitialized to place its flag. missionchange2 chooses an update over an insert in
     * sendmission. missionchangenum holds the server number of the edited mission, -1 when none.
     */
    int missionchangenum;

    // 홈화면 리스트창 등장
    ListView umissionlist;
    /**
     * Cached pages for the nearby tab. The size of each cache is sent as the "more" offset when
     * the next page is requested.
     */
    private ArrayList<Data_Mission> sortupmission = new ArrayList<Data_Mission>();  // 정렬을 적용한 미션 리스트
    private ArrayList<Data_Mission> mymission = new ArrayList<Data_Mission>();  // 나의 미션 리스트
    private ArrayList<Data_Mission> favoritemission = new ArrayList<Data_Mission>();  // 즐겨찾기 미션
    /**
     * Adapter of the visible list. It always holds its own list, separate from the caches, because
     * the "more" handler appends new rows to both the cache and the adapter.
     */
    usermissionAdapter3 adapter;   // 미션 어뎁터
    /**
     * 0 nearby, 1 own, 2 favorites. It also decides the row button's action in the adapter.
     */
    int missionsort;  // 미션 분류(local, my, favorite)
    /**
     * Footer holding the "more" button. It is inflated again on each list-page build and is
     * attached only while the shown tab has rows.
     */
    View morefooter;

    DrawerLayout drawermapLayout;
    FrameLayout mapcontainer, drawcontainer;
    /**
     * Identifier of the current user, read from the "tel1" preference. It is sent as phone or
     * maker in every query and compared with a row's userid to spot the user's own missions.
     */
    String Maker;

    //사용자 이미지
    Bitmap changehint = null, changemarker1 = null, changemarker2 = null, changemarker3 = null;
    /**
     * Subfolder under the public Pictures directory where picked images are written and downloaded
     * images are cached.
     */
    String saveImgFolder = "/balbadak";
    /**
     * An empty string means no image for that slot. After a gallery pick the field holds the full
     * local path of the scaled copy. After an own mission is opened it holds the server file name.
     */
    String imghintpath = "", imgmarkerpath1 = "", imgmarkerpath2 = "", imgmarkerpath3 = "";
    /**
     * Saved form text: question, answer, then choices one to four. These let a rebuilt form
     * restore what was typed.
     */
    String temptext1 = "", temptext2 = "", temptext3 = "", temptext4 = "", temptext5 = "", temptext6 = "";

    //문제 더보기 예외처리
    int pagemore, pagemore2, pagemore3;
    Button madd, mcancle;

    //입력에 허용되지 않은 문자를 쓰지 못하게
    InputFilter textFilter;

    /**
     * Sets up window flags, preferences, the locale, the reference position and the popup state,
     * then builds the screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //액션바 없애기
        Window win = getWindow();
        // requestFeature must run before setContentView, or the window throws.
        win.requestFeature(Window.FEATURE_NO_TITLE);
        //상단 상태바 없애기
        win.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Opens on the list page with a subjective-type form and no edit in progress.
        inven_page = 0;
        missiontype = 2;
        missionerror = 0;
        missionchange = false;
        missionchange2 = false;
        missionchangenum = -1;
        // Only the array is created here; its EditText entries come from the type radio listener.
        umissioncho = new EditText[4];
        pagemore = pagemore2 = pagemore3 = 0;

        // Input filter shared by the question, answer and choice fields. filter sees only the
        // newly inserted text. Returning "" drops that whole insertion and returning null keeps
        // it. Typing "a" keeps it; pasting "a<b" drops all three characters because "<" is outside
        // the allowed class. A deletion passes an empty source, which fails the "+" pattern, and
        // the returned "" leaves the deletion as it was.
        textFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                       int dstart, int dend) {
                // The pattern allows ASCII letters and digits, Korean jamo and syllables, spaces
                // and a short list of punctuation. It is compiled again on every keystroke.
                Pattern ps = Pattern
                        .compile("^[a-zA-Z0-9ㄱ-ㅎ가-힣 ?!@#%*=+\\-÷:,.']+$");
                if (!ps.matcher(source).matches()) {
                    return "";
                }
                return null;
            }
        };

        // The first layout, holding the top bar and the content container found by inventorydata.
        setContentView(R.layout.activity_inven);

        /**
         * 인벤토리에 사용하는 xml 포멧 사용을 위해
         */
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        /**
         * 다이얼로그 화면 xml 포멧 사용을 위해
         */
        li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        /**
         * 버튼 사운드 실행을 위해
         */
        sound_buttonclickMP = MediaPlayer.create(getApplicationContext(), R.raw.sound_buttonclick);
        //sound setting or none 이미 저장된 설정 가져오기
        SharedPreferences sprefsound = getSharedPreferences("registUser", Context.MODE_PRIVATE);
        // Sound is off only when the stored value is exactly "off"; a missing key reads as "" and
        // leaves sound on.
        String checksound = sprefsound.getString("sound", "");
        if (!checksound.equals("off"))
            soundonoff = true;
        else
            soundonoff = false;

        //언어 설정
        korea = false;
        // korea chooses the Korean or English drawables and the region screen, and whether the
        // form creates a map at all.
        language = getApplicationContext().getResources().getConfiguration().locale.getLanguage();
        if (language.equals("ko"))
            korea = true;
        else
            korea = false;

        // 지역 미션을 기본으로 한다.
        missionsort = 0;

        // Without GPS extras in the intent, these default coordinates are used as the reference
        // position.
        dgps1 = getIntent().getDoubleExtra("GPS1", 37.565629);
        dgps2 = getIntent().getDoubleExtra("GPS2", 126.977994);

        // "0" marks that no mission position has been picked yet.
        data_gps1 = "0";
        data_gps2 = "0";
        mapposition = new LatLng(dgps1, dgps2);

        // 고객 번호
        SharedPreferences sprefs = getSharedPreferences("registUser", Context.MODE_PRIVATE);
        // Falls back to an empty string when nothing is stored under "tel1".
        Maker = sprefs.getString("tel1", "");

        sc = new ServerConnect();

        //팝업 정리
        popup = false;
        // No popup is open at start, so there is nothing for a rotation to restore.
        pwidthSide = 0;
        pmessage = "";
        pbuttontitle = "";
        pbuttontitle2 = "";
        playoutid = 0;
        pbackgroundid = 0;
        ptype = 0;

        // Builds the top bar, then the page chosen by inven_page; screenchange repeats the same
        // pair after resetting the layout.
        topui();
        inventorydata();
    }

    //지도부분만 제외하고 탑 화면 만들기
    public void topui() {
        //왼쪽 화살표
        backBTN = (Button) findViewById(R.id.back);
        // The back button image depends on locale, and the same check picks pressed and normal
        // images in its handlers.
        if (korea)
            backBTN.setBackground(getResources().getDrawable(R.drawable.top_back_1));
        else
            backBTN.setBackground(getResources().getDrawable(R.drawable.top_back_1_en));
        // The touch handler only swaps in the pressed image and returns false, so the event is not
        // consumed and the click listener still runs. Every button in this activity follows this
        // pattern.
        backBTN.setOnTouchListener(new OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                if (korea)
                    backBTN.setBackground(getResources().getDrawable(R.drawable.top_back_2));
                else
                    backBTN.setBackground(getResources().getDrawable(R.drawable.top_back_2_en));
                return false;
            }
        });
        // Leaves for the region selection screen in the matching language and finishes this
        // activity, so back navigation does not return here.
        backBTN.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (soundonoff)
                    sound_buttonclickMP.start();
                if (korea)
                    backBTN.setBackground(getResources().getDrawable(R.drawable.top_back_1));
                else
                    backBTN.setBackground(getResources().getDrawable(R.drawable.top_back_1_en));
                Intent intent;
                if (korea)
                    intent = new Intent(InvenActivity.this, SelectRegionActivity.class);
                else
                    intent = new Intent(InvenActivity.this, SelectRegionENActivity.class);
                startActivity(intent);
                finish();
            }
        });

        //미션
        missionBTN = (Button) findViewById(R.id.pro);
        // Mission button: leaves edit mode and shows the list page.
        missionBTN.setOnTouchListener(new OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                missionBTN.setBackground(getResources().getDrawable(R.drawable.team_yellow2));
                return false;
            }
        });
        missionBTN.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (soundonoff)
                    sound_buttonclickMP.start();
                missionBTN.setBackground(getResources().getDrawable(R.drawable.team_yellow1));
                // Clearing missionchange2 makes a later submit insert a new mission instead of
                // updating the one opened before.
                missionchange2 = false;
                inven_page = 0;
                inventorydata();
            }
        });

        //인벤토리 정보
        markerBTN = (Button) findViewById(R.id.next);
        markerBTN.setOnTouchListener(new OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                markerBTN.setBackground(getResources().getDrawable(R.drawable.team_yellow2));
                return false;
            }
        });
        // Inventory-info button: leaves edit mode and shows page 2.
        markerBTN.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (soundonoff)
                    sound_buttonclickMP.start();
                markerBTN.setBackground(getResources().getDrawable(R.drawable.team_yellow1));
                missionchange2 = false;
                inven_page = 2;
                inventorydata();
            }
        });
    }

    //인벤토리 페이지 만들기
    public void inventorydata() {
        // Clears the previous page's children before inflating the next one; contentViewer is null
        // only on the very first build.
        if (contentViewer != null)
            contentViewer.removeAllViews();
        //인벤토리 만들기 시작
        contentViewer = (LinearLayout) findViewById(R.id.inventory);

        // Each case inflates one page layout and wires its views; field values decide what the
        // views show.
        switch (inven_page) {
            //미션
            case 0:
                // Fetches the first page for the current tab only when its cache is empty, so
                // returning to the list reuses loaded rows. With an empty cache the offset is 0,
                // for example "&more=0".
                switch (missionsort) {
                    case 0:
                        pagemore = sortupmission.size();
                        if (pagemore == 0) {
                            String idhomemission = "?select=sendusermission2&phone=" + Maker + "&g1=" + dgps1 + "&g2=" + dgps2 +
                                    "&more=" + pagemore;
                            // The server result replaces the cache outright.
                            sortupmission = sc.getusermission("BA_INVENTORY.php", idhomemission);
                        }
                    break;
                    case 1:
                        pagemore2 = mymission.size();
                        if (pagemore2 == 0) {
                            String idhomemission = "?select=mymission&phone=" + Maker + "&more=" + pagemore2;
                            mymission = sc.getusermission("BA_INVENTORY.php", idhomemission);
                        }
                     break;
                    case 2:
                        pagemore3 = favoritemission.size();
                        if (pagemore3 == 0) {
                            String idhomemission = "?select=favoritemission&phone=" + Maker + "&more=" + pagemore3;
                            favoritemission = sc.getusermission("BA_INVENTORY.php", idhomemission);
                        }
                    break;
                }

                // The third argument attaches the inflated page directly to contentViewer.
                inflater.inflate(R.layout.activity_inven_info1, contentViewer, true);

                //지역미션, 나의미션, 즐겨 찾는 미션
                localBTN = (Button) findViewById(R.id.umlocal);
                myBTN = (Button) findViewById(R.id.ummy);
                favoriteBTN = (Button) findViewById(R.id.ufavorite);
                umissionlist = (ListView) findViewById(R.id.usermissions);
                // A new footer is inflated on every build, and mortbutton is rebound to its button
                // so the shared "more" handlers act on the visible footer.
                morefooter = inflater.inflate(R.layout.usermission_list3, null);
                //view의 ID를 알아낸다.
                mortbutton = (Button) morefooter.findViewById(R.id.morebtn);
                mortbutton.setOnClickListener(morebtnClick);
                mortbutton.setOnTouchListener(morebtnTouch);

                // Tab buttons: the active tab gets full alpha and the other two 0.6.
                localBTN.setOnTouchListener(new OnTouchListener() {

                    public boolean onTouch(View v, MotionEvent event) {
                        localBTN.setBackground(getResources().getDrawable(R.drawable.team_blue2));
                        return false;
                    }
                });
                // Nearby tab: shows the cached rows without a new fetch, because the first page
                // was loaded when the list page was built.
                localBTN.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        localBTN.setBackground(getResources().getDrawable(R.drawable.team_blue1));
                        localBTN.setAlpha(1.0f);
                        myBTN.setAlpha(0.6f);
                        favoriteBTN.setAlpha(0.6f);
                        // The adapter gets a copy of the cache; the "more" handler appends to both
                        // lists, and a shared list would show each new row twice.
                        ArrayList<Data_Mission> newlist1 = new ArrayList<Data_Mission>();
                        int missionlistsize = sortupmission.size();
                        // 더보기 버튼을 삭제한다.
                        umissionlist.removeFooterView(morefooter);
                        missionsort = 0;
                        // An empty tab shows the "no mission" text and empties the adapter's own
                        // list; the cache itself is untouched.
                        if (missionlistsize == 0) {
                            TextView nomission = (TextView) findViewById(R.id.nomission);
                            nomission.setVisibility(View.VISIBLE);
                            if (adapter != null) {
                                adapter.missionData.clear();
                                umissionlist.setAdapter(adapter);
                            }
                        } else {
                            for (int i = 0; i < missionlistsize; i++) {
                                newlist1.add(sortupmission.get(i));
                            }
                            umissionlist.addFooterView(morefooter);
                            adapter = new usermissionAdapter3(InvenActivity.this, newlist1, Maker);
                            umissionlist.setAdapter(adapter);
                        }
                    }
                });
                myBTN.setOnTouchListener(new OnTouchListener() {

                    public boolean onTouch(View v, MotionEvent event) {
                        myBTN.setBackground(getResources().getDrawable(R.drawable.team_blue2));
                        return false;
                    }

                });
                // Own-missions tab: on an empty cache it fetches the first page (offset 0) and
                // fills the cache, otherwise it shows a copy of the cache.
                myBTN.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        myBTN.setBackground(getResources().getDrawable(R.drawable.team_blue1));
                        localBTN.setAlpha(0.6f);
                        myBTN.setAlpha(1.0f);
                        favoriteBTN.setAlpha(0.6f);
                        ArrayList<Data_Mission> newlist2 = new ArrayList<Data_Mission>();
                        // 더보기 버튼을 삭제한다.
                        umissionlist.removeFooterView(morefooter);
                        missionsort = 1;
                        if (mymission.size() == 0) {
                            pagemore2 = mymission.size();
                            String myMissionid = "?select=mymission&phone=" + Maker + "&more=" + pagemore2;
                            ArrayList<Data_Mission> mymissionlist = sc.getusermission("BA_INVENTORY.php", myMissionid);
                            int mymissionlistsize = 0;
                            // A null result counts as zero rows and takes the empty-tab path.
                            if (mymissionlist != null)
                                mymissionlistsize = mymissionlist.size();
                            if (mymissionlistsize == 0) {
                                TextView nomission = (TextView) findViewById(R.id.nomission);
                                nomission.setVisibility(View.VISIBLE);
                                if (adapter != null) {
                                    adapter.missionData.clear();
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                for (int i = 0; i < mymissionlistsize; i++) {
                                    mymission.add(mymissionlist.get(i));
                                }
                                umissionlist.addFooterView(morefooter);
                                // The adapter keeps the fetched list while the cache gets its
                                // elements, so the two stay separate lists, as the "more" handler
                                // needs.
                                adapter = new usermissionAdapter3(InvenActivity.this, mymissionlist, Maker);
                                umissionlist.setAdapter(adapter);
                                umissionlist.smoothScrollToPosition(0);
                            }
                        } else {
                            for (int i = 0; i < mymission.size(); i++) {
                                newlist2.add(mymission.get(i));
                            }
                            umissionlist.addFooterView(morefooter);
                            adapter = new usermissionAdapter3(InvenActivity.this, newlist2, Maker);
                            umissionlist.setAdapter(adapter);
                            umissionlist.smoothScrollToPosition(0);
                        }
                    }
                });
                favoriteBTN.setOnTouchListener(new OnTouchListener() {

                    public boolean onTouch(View v, MotionEvent event) {
                        favoriteBTN.setBackground(getResources().getDrawable(R.drawable.team_blue2));
                        return false;
                    }

                });
                // Favorites tab: same flow as the own-missions tab, but a null server result
                // leaves the screen unchanged.
                favoriteBTN.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        favoriteBTN.setBackground(getResources().getDrawable(R.drawable.team_blue1));
                        localBTN.setAlpha(0.6f);
                        myBTN.setAlpha(0.6f);
                        favoriteBTN.setAlpha(1.0f);
                        ArrayList<Data_Mission> newlist3 = new ArrayList<Data_Mission>();
                        // 더보기 버튼을 삭제한다.
                        umissionlist.removeFooterView(morefooter);
                        missionsort = 2;
                        if (favoritemission.size() == 0) {
                            pagemore3 = favoritemission.size();
                            String favoritemission1 = "?select=favoritemission&phone=" + Maker + "&more=" + pagemore3;
                            ArrayList<Data_Mission> favoritemissionlist = sc.getusermission("BA_INVENTORY.php", favoritemission1);
                            int favoritemissionlistsize;
                            if (favoritemissionlist != null) {
                                favoritemissionlistsize = favoritemissionlist.size();
                                if (favoritemissionlistsize == 0) {
                                    TextView nomission = (TextView) findViewById(R.id.nomission);
                                    nomission.setVisibility(View.VISIBLE);
                                    if (adapter != null) {
                                        adapter.missionData.clear();
                                        umissionlist.setAdapter(adapter);
                                    }
                                } else {
                                    for (int i = 0; i < favoritemissionlistsize; i++) {
                                        favoritemission.add(favoritemissionlist.get(i));
                                    }
                                    umissionlist.addFooterView(morefooter);
                                    adapter = new usermissionAdapter3(InvenActivity.this, favoritemissionlist, Maker);
                                    umissionlist.setAdapter(adapter);
                                    umissionlist.smoothScrollToPosition(0);
                                }
                            }
                        } else {
                            // A cached favorites list is copied for the adapter, for the same
                            // reason as the other tabs.
                            for (int i = 0; i < favoritemission.size(); i++) {
                                newlist3.add(favoritemission.get(i));
                            }
                            umissionlist.addFooterView(morefooter);
                            adapter = new usermissionAdapter3(InvenActivity.this, newlist3, Maker);
                            umissionlist.setAdapter(adapter);
                            umissionlist.smoothScrollToPosition(0);
                        }
                    }
                });
                //새로 미션을 등록할수 있도록
                addBTN = (Button) findViewById(R.id.umadd);
                // New-mission button: resets every saved form value, so the form opens blank as a
                // subjective question with no position or images.
                addBTN.setOnTouchListener(new OnTouchListener() {

                    public boolean onTouch(View v, MotionEvent event) {
                        addBTN.setBackground(getResources().getDrawable(R.drawable.team_red2));
                        return false;
                    }

                });
                addBTN.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (soundonoff)
                            sound_buttonclickMP.start();
                        addBTN.setBackground(getResources().getDrawable(R.drawable.team_red1));
                        imghintpath = "";
                        imgmarkerpath1 = "";
                        imgmarkerpath2 = "";
                        imgmarkerpath3 = "";
                        temptext1 = "";
                        temptext2 = "";
                        temptext3 = "";
                        temptext4 = "";
                        temptext5 = "";
                        temptext6 = "";
                        // Resetting both coordinates to "0" makes the form report "no position"
                        // until the map is tapped.
                        data_gps1 = "0";
                        data_gps2 = "0";

                        // Switches the form out of edit mode, so submitting inserts rather than
                        // updates.
                        missionchange2 = false;
                        missiontype = 2;
                        inven_page = 1;
                        inventorydata();
                    }
                });

                // Initial rendering for the tab that was active when the page was rebuilt. The
                // footer is added fresh here because this layout was just inflated.
                switch (missionsort) {
                    case 0:
                        localBTN.setAlpha(1.0f);
                        myBTN.setAlpha(0.6f);
                        favoriteBTN.setAlpha(0.6f);
                        // An empty cache only shows the "no mission" text; no adapter is set, so
                        // the list view stays empty.
                        if (sortupmission.size() == 0) {
                            TextView nomission = (TextView) findViewById(R.id.nomission);
                            nomission.setVisibility(View.VISIBLE);
                        } else {
                            ArrayList<Data_Mission> newlist = new ArrayList<Data_Mission>();
                            for (int i = 0; i < sortupmission.size(); i++) {
                                newlist.add(sortupmission.get(i));
                            }
                            umissionlist.addFooterView(morefooter);
                            adapter = new usermissionAdapter3(InvenActivity.this, newlist, Maker);
                            umissionlist.setAdapter(adapter);
                        }
                        break;
                    case 1:
                        localBTN.setAlpha(0.6f);
                        myBTN.setAlpha(1.0f);
                        favoriteBTN.setAlpha(0.6f);
                        if (mymission.size() == 0) {
                            TextView nomission = (TextView) findViewById(R.id.nomission);
                            nomission.setVisibility(View.VISIBLE);
                        } else {
                            ArrayList<Data_Mission> newlist2 = new ArrayList<Data_Mission>();
                            for (int i = 0; i < mymission.size(); i++) {
                                newlist2.add(mymission.get(i));
                            }
                            umissionlist.addFooterView(morefooter);
                            adapter = new usermissionAdapter3(InvenActivity.this, newlist2, Maker);
                            umissionlist.setAdapter(adapter);
                        }
                        break;
                    case 2:
                        localBTN.setAlpha(0.6f);
                        myBTN.setAlpha(0.6f);
                        favoriteBTN.setAlpha(1.0f);
                        if (favoritemission.size() == 0) {
                            TextView nomission = (TextView) findViewById(R.id.nomission);
                            nomission.setVisibility(View.VISIBLE);
                        } else {
                            ArrayList<Data_Mission> newlist3 = new ArrayList<Data_Mission>();
                            for (int i = 0; i < favoritemission.size(); i++) {
                                newlist3.add(favoritemission.get(i));
                            }
                            umissionlist.addFooterView(morefooter);
                            adapter = new usermissionAdapter3(InvenActivity.this, newlist3, Maker);
                            umissionlist.setAdapter(adapter);
                        }
                        break;
                }
                break;
            //문제만들기
            case 1:
                // Form page. The map sits in a drawer (mapcontainer) that setspot opens and
                // closemap shuts.
                inflater.inflate(R.layout.activity_inven_info2, contentViewer, true);

                // 지도 관련 ui
                drawermapLayout = (DrawerLayout) findViewById(R.id.invenmission);
                mapcontainer = (FrameLayout) findViewById(R.id.missionmap);
                drawcontainer = (FrameLayout) findViewById(R.id.drawmap);
                setspot = (Button) findViewById(R.id.setspot);
                closemap = (Button) findViewById(R.id.closemap);
                ImageView inputMissionImg = (ImageView) findViewById(R.id.inputmission);

                //지도 초기화
                if (korea) {
                    daummapView = new MapView(this);
                    // Zoom level 0 is the closest zoom in this map library.
                    daummapView.setZoomLevel(0, true);
                    daummapView.setDefaultCurrentLocationMarker();
                    // A current-location marker is configured but kept hidden.
                    daummapView.setShowCurrentLocationMarker(false);
                    drawcontainer.addView(daummapView);
                    //지도 이벤트를 받는다.
                    daummapView.setMapViewEventListener(InvenActivity.this);
                }
                else{
                    inputMissionImg.setImageResource(R.drawable.mission_en);
                }

                // Submit button: validates, then asks for confirmation before anything is sent.
                maddBTN = (Button) findViewById(R.id.missionadd);
                if (!korea)
                    maddBTN.setBackground(getResources().getDrawable(R.drawable.long_add_1_en));
                maddBTN.setOnTouchListener(new OnTouchListener() {

                    public boolean onTouch(View v, MotionEvent event) {
                        if (korea)
                            maddBTN.setBackground(getResources().getDrawable(R.drawable.long_add_2));
                        else
                            maddBTN.setBackground(getResources().getDrawable(R.drawable.long_add_2_en));
                        return false;
                    }
                });
                maddBTN.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (soundonoff)
                            sound_buttonclickMP.start();
                        if (korea)
                            maddBTN.setBackground(getResources().getDrawable(R.drawable.long_add_1));
                        else
                            maddBTN.setBackground(getResources().getDrawable(R.drawable.long_add_1_en));
                        // Reset first, because checkmissiondata only ever raises an error code and
                        // never clears one.
                        missionerror = 0;
                        //미션을 체크한다.
                        checkmissiondata();
                        String popmessage;
                        // Code 0 opens an OK/Cancel confirmation. Its type is 40 while editing and
                        // 20 for a new mission, and OK on either calls sendmission as an update or
                        // an insert. Codes 1 to 4 show a single-button message of type 10, whose
                        // OK only closes the dialog.
                        switch (missionerror) {
                             case 0:
                                if (missionchange2) {
                                    popmessage = getString(R.string.inven_errortext0);
                                    viewCustomDialog(0, popmessage, getString(R.string.ok),
                                            getString(R.string.cancel), R.layout.dialog_custom,
                                            R.drawable.style_button2, 40);
                                } else {
                                    popmessage = getString(R.string.inven_errortext0);
                                    viewCustomDialog(0, popmessage, getString(R.string.ok),
                                            getString(R.string.cancel), R.layout.dialog_custom,
                                            R.drawable.style_button2, 20);
                                }
                                break;
                            case 1:
                                //문제가 입력되지 않은 경우
                                popmessage = getString(R.string.inven_errortext1);
                                viewCustomDialog(0, popmessage, getString(R.string.ok), "",
                                        R.layout.dialog_custom2, R.drawable.style_button2, 10);
                                break;
                            case 2:
                                //정답이 입력되지 않은 경우
                                popmessage = getString(R.string.inven_errortext2);
                                viewCustomDialog(0, popmessage, getString(R.string.ok), "",
                                        R.layout.dialog_custom2, R.drawable.style_button2, 10);
                                break;
                            case 3:
                                //객관식 보기가 입력되지 않은 경우
                                popmessage = getString(R.string.inven_errortext3);
                                viewCustomDialog(0, popmessage, getString(R.string.ok), "",
                                        R.layout.dialog_custom2, R.drawable.style_button2, 10);
                                break;
                            case 4:
                                //gps위치가 찍히지 않은 경우
                                popmessage = getString(R.string.inven_errortext4);
                                viewCustomDialog(0, popmessage, getString(R.string.ok), "",
                                        R.layout.dialog_custom2, R.drawable.style_button2, 10);
                                break;
                        }
                    }
                });

                // Cancel leaves edit mode and returns to the list without saving the form text.
                mcancleBTN = (Button) findViewById(R.id.missioncancle);
                if (!korea)
                    mcancleBTN.setBackground(getResources().getDrawable(R.drawable.long_cancel_1_en));
                mcancleBTN.setOnTouchListener(new OnTouchListener() {

                    public boolean onTouch(View v, MotionEvent event) {
                        if (korea)
                            mcancleBTN.setBackground(getResources().getDrawable(R.drawable.long_cancel_2));
                        else
                            mcancleBTN.setBackground(getResources().getDrawable(R.drawable.long_cancel_2_en));
                        return false;
                    }
                });
                mcancleBTN.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (soundonoff)
                            sound_buttonclickMP.start();
                        if (korea)
                            mcancleBTN.setBackground(getResources().getDrawable(R.drawable.long_cancel_1));
                        else
                            mcancleBTN.setBackground(getResources().getDrawable(R.drawable.long_cancel_1_en));
                        missionchange2 = false;
                        inven_page = 0;
                        inventorydata();
                    }
                });

                // 미션을 공개할것인지 아닌지 체크
                mpublic = (CheckBox) findViewById(R.id.publiccheck);
                //미션 gps 정보
                mgps1 = (TextView) findViewById(R.id.gps);
                // The coordinate labels show the stored strings, so an unpicked position reads
                // "0".
                mgps2 = (TextView) findViewById(R.id.gps2);

                // Field lookups must run before the restore switch below, which writes the saved
                // values into these views.
                mtype = (RadioGroup) findViewById(R.id.mtype);
                question = (EditText) findViewById(R.id.question);
                answer = (EditText) findViewById(R.id.answer);
                ucase = (LinearLayout) findViewById(R.id.addcase);

                markeradd = (Button) findViewById(R.id.markeradd);
                markeradd2 = (Button) findViewById(R.id.markeradd2);
                hintadd = (Button) findViewById(R.id.hintadd);
                markerimg = (ImageView) findViewById(R.id.markerimg);
                markerimg2 = (ImageView) findViewById(R.id.markerimg2);
                hintimg = (ImageView) findViewById(R.id.hintimg);

                // Replacing the filter array installs textFilter as each field's only filter.
                question.setFilters(new InputFilter[] {textFilter});
                answer.setFilters(new InputFilter[] {textFilter});

                if (!korea) {
                    hintadd.setBackground(getResources().getDrawable(R.drawable.search_1_en));
                    markeradd.setBackground(getResources().getDrawable(R.drawable.search_1_en));
                    markeradd2.setBackground(getResources().getDrawable(R.drawable.search_1_en));
                }

                // Shows the stored position on each rebuild, including after returning from the
                // gallery or from a rotation.
                mgps1.setText(data_gps1);
                mgps2.setText(data_gps2);
                setspot.setOnTouchListener(new OnTouchListener() {

                    public boolean onTouch(View v, MotionEvent event) {
                        setspot.setBackground(getResources().getDrawable(R.drawable.team_green2));
                        return false;
                    }
                });
                // Opens the map drawer and locks it open, so a swipe cannot close it; only
                // closemap unlocks it.
                setspot.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (soundonoff)
                            sound_buttonclickMP.start();
                        // 지도 창을 연다.
                        setspot.setBackground(getResources().getDrawable(R.drawable.team_green1));
                        drawermapLayout.openDrawer(mapcontainer);
                        drawermapLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
                        // Re-centres only when a map exists and a position was picked. The pair
                        // counts as unset only when both strings are "0", so "37.5" with "0" still
                        // centres.
                        if (daummapView != null && (!data_gps1.equals("0") || !data_gps2.equals("0"))) {
                            double mission1 = Double.parseDouble(data_gps1);
                            double mission2 = Double.parseDouble(data_gps2);
                            daummapView.setMapCenterPointAndZoomLevel(MapPoint.mapPointWithGeoCoord(mission1, mission2), 0, true);
                        }
                    }
                });

                closemap.setOnTouchListener(new OnTouchListener() {

                    public boolean onTouch(View v, MotionEvent event) {
                        closemap.setBackground(getResources().getDrawable(R.drawable.next_2));
                        return false;
                    }

                });
                // Closing the drawer copies any position picked by a map tap into the labels, then
                // unlocks the drawer so it can close.
                closemap.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        closemap.setBackground(getResources().getDrawable(R.drawable.next_1));
                        mgps1.setText(data_gps1);
                        mgps2.setText(data_gps2);
                        drawermapLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                        drawermapLayout.closeDrawer(mapcontainer);
                    }
                });

                // Type radio listener: sets missiontype and the visible rows. Type 2 takes a
                // free-text answer. Type 3 takes a numeric answer plus four generated choice
                // fields. Type 4 hides the answer and shows a second marker row. Type 5 hides the
                // answer with one marker row.
                mtype.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                    public void onCheckedChanged(RadioGroup group, int checkedId) {

                        LinearLayout mquestion = (LinearLayout) findViewById(R.id.mquestion);
                        LinearLayout manswer = (LinearLayout) findViewById(R.id.manswer);
                        LinearLayout mmarker = (LinearLayout) findViewById(R.id.mmarker);
                        LinearLayout mmarker_help = (LinearLayout) findViewById(R.id.mmarker_help);
                        LinearLayout mmarker2 = (LinearLayout) findViewById(R.id.mmarker2);
                        LinearLayout mmarker_help2 = (LinearLayout) findViewById(R.id.mmarker_help2);
                        LinearLayout mhint = (LinearLayout) findViewById(R.id.mhint);
                        LinearLayout mhint_help = (LinearLayout) findViewById(R.id.mhint_help);

                        // Every case clears ucase first, so only type 3 leaves choice rows on
                        // screen.
                        switch (checkedId) {
                            case R.id.mtype2:
                                missiontype = 2;

                                mquestion.setVisibility(View.VISIBLE);
                                manswer.setVisibility(View.VISIBLE);
                                mmarker.setVisibility(View.VISIBLE);
                                mmarker_help.setVisibility(View.VISIBLE);
                                mmarker2.setVisibility(View.INVISIBLE);
                                mmarker_help2.setVisibility(View.INVISIBLE);
                                mhint.setVisibility(View.VISIBLE);
                                mhint_help.setVisibility(View.VISIBLE);
                                answer.setHint(R.string.makeroom_answerhint);
                                // Text input for a written answer; type 3 switches it to numbers
                                // for the index of the right choice.
                                answer.setInputType(InputType.TYPE_CLASS_TEXT);

                                ucase.removeAllViews();
                                break;
                            case R.id.mtype3:
                                missiontype = 3;

                                mquestion.setVisibility(View.VISIBLE);
                                manswer.setVisibility(View.VISIBLE);
                                mmarker.setVisibility(View.VISIBLE);
                                mmarker_help.setVisibility(View.VISIBLE);
                                mmarker2.setVisibility(View.INVISIBLE);
                                mmarker_help2.setVisibility(View.INVISIBLE);
                                mhint.setVisibility(View.VISIBLE);
                                mhint_help.setVisibility(View.VISIBLE);
                                answer.setHint(R.string.makeroom_answerhint2);
                                // The numeric answer is expected to name one of the four generated
                                // choices.
                                answer.setInputType(InputType.TYPE_CLASS_NUMBER);

                                ucase.removeAllViews();

                                // Sizes below are in dp, converted with the screen density; 40 dp
                                // at density 2.0 is a row 80 px tall.
                                final DisplayMetrics metrics = getResources().getDisplayMetrics();
                                for (int i = 0; i < 4; i++) {
                                    // 보기 한 줄
                                    int x = Math.round(40 * metrics.density);
                                    // -1 is MATCH_PARENT for the row width; -2 below is
                                    // WRAP_CONTENT for the label width.
                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, x);
                                    LinearLayout caseli = new LinearLayout(inflater.getContext());
                                    caseli.setLayoutParams(params);
                                    caseli.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                                    caseli.setOrientation(LinearLayout.HORIZONTAL);

                                    // 보기 번호 텍스트 부분
                                    int lineTextH = Math.round(30 * metrics.density);
                                    TextView textline = new TextView(inflater.getContext());
                                    LinearLayout.LayoutParams linetextP = new LinearLayout.LayoutParams(-2, lineTextH);
                                    linetextP.setMargins(Math.round(10 * metrics.density), 0, 0, 0);
                                    textline.setLayoutParams(linetextP);
                                    textline.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                                    // Labels read "1:" to "4:" from the zero-based loop index.
                                    textline.setText((i + 1) + ":");
                                    textline.setTextColor(0xFF6B4515);
                                    textline.setTextSize(20);
                                    textline.setPaintFlags(Paint.FAKE_BOLD_TEXT_FLAG);

                                    // 보기 입력 부분
                                    int editLineH = Math.round(30 * metrics.density);
                                    EditText editline = new EditText(inflater.getContext());
                                    LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                            editLineH);
                                    int ml = Math.round(10 * metrics.density);
                                    editParams.setMargins(ml, 0, ml, 0);
                                    // Weight 1 lets the edit field take the width left after the
                                    // label.
                                    editParams.weight = 1;
                                    editline.setLayoutParams(editParams);
                                    editline.setGravity(Gravity.CENTER);
                                    editline.setEms(10);
                                    editline.setHint(getString(R.string.makeroom_mcho));
                                    editline.setImeOptions(EditorInfo.IME_ACTION_DONE);
                                    editline.setInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
                                    editline.setBackgroundResource(R.drawable.style_edittext);
                                    editline.setPadding(0, 10, 0, 0);
                                    editline.setText("");
                                    // Generated choice fields get the same character filter as the
                                    // question and answer.
                                    editline.setFilters(new InputFilter[] {textFilter});

                                    // linearlayout에 붙인다.
                                    umissioncho[i] = editline;
                                    // umissioncho[i] now points at the new field, which
                                    // checkmissiondata, savedata and sendmission read.
                                    caseli.addView(textline);
                                    caseli.addView(editline);
                                    ucase.addView(caseli);
                                }
                                break;
                            case R.id.mtype4:
                                missiontype = 4;

                                mquestion.setVisibility(View.VISIBLE);
                                manswer.setVisibility(View.INVISIBLE);
                                mmarker.setVisibility(View.VISIBLE);
                                mmarker_help.setVisibility(View.VISIBLE);
                                mmarker2.setVisibility(View.VISIBLE);
                                mmarker_help2.setVisibility(View.VISIBLE);
                                mhint.setVisibility(View.VISIBLE);
                                mhint_help.setVisibility(View.VISIBLE);

                                ucase.removeAllViews();
                                break;
                            case R.id.mtype5:
                                missiontype = 5;

                                mquestion.setVisibility(View.VISIBLE);
                                manswer.setVisibility(View.INVISIBLE);
                                mmarker.setVisibility(View.VISIBLE);
                                mmarker_help.setVisibility(View.VISIBLE);
                                mmarker2.setVisibility(View.INVISIBLE);
                                mmarker_help2.setVisibility(View.INVISIBLE);
                                mhint.setVisibility(View.VISIBLE);
                                mhint_help.setVisibility(View.VISIBLE);

                                ucase.removeAllViews();
                                break;
                        }
                    }
                });

                // Marker and hint pickers share the same look-and-feel code and differ only in the
                // path they clear and the request code they send.
                markeradd.setOnTouchListener(new OnTouchListener() {

                    public boolean onTouch(View v, MotionEvent event) {
                        if (korea) {
                            markeradd.setBackground(getResources().getDrawable(R.drawable.search_2));
                        }
                        else
                            markeradd.setBackground(getResources().getDrawable(R.drawable.search_2_en));
                        return false;
                    }

                });
                markeradd.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (soundonoff)
                            sound_buttonclickMP.start();
                        if (korea)
                            markeradd.setBackground(getResources().getDrawable(R.drawable.search_1));
                        else
                            markeradd.setBackground(getResources().getDrawable(R.drawable.search_1_en));
                        // The path is cleared before picking, so a cancelled pick leaves this slot
                        // without an image path.
                        imgmarkerpath1 = "";
                        Intent gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        gallery.setType("image/*");
                        // Request code 2 is marker 1, 3 is marker 2 and 1 is the hint;
                        // onActivityResult keys its output name and size on this code.
                        startActivityForResult(gallery, 2);
                    }
                });
                markeradd2.setOnTouchListener(new OnTouchListener() {

                    public boolean onTouch(View v, MotionEvent event) {
                        if (korea) {
                            markeradd2.setBackground(getResources().getDrawable(R.drawable.search_2));
                        }
                        else
                            markeradd2.setBackground(getResources().getDrawable(R.drawable.search_2_en));
                        return false;
                    }
                });
                markeradd2.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (soundonoff)
                            sound_buttonclickMP.start();
                        if (korea)
                            markeradd2.setBackground(getResources().getDrawable(R.drawable.search_1));
                        else
                            markeradd2.setBackground(getResources().getDrawable(R.drawable.search_1_en));
                        imgmarkerpath2 = "";
                        Intent gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        gallery.setType("image/*");
                        startActivityForResult(gallery, 3);
                    }
                });
                hintadd.setOnTouchListener(new OnTouchListener() {

                    public boolean onTouch(View v, MotionEvent event) {
                        if (korea) {
                            hintadd.setBackground(getResources().getDrawable(R.drawable.search_2));
                        }
                        else
                            hintadd.setBackground(getResources().getDrawable(R.drawable.search_2_en));
                        return false;
                    }
                });
                hintadd.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (soundonoff)
                            sound_buttonclickMP.start();
                        if (korea)
                            hintadd.setBackground(getResources().getDrawable(R.drawable.search_1));
                        else
                            hintadd.setBackground(getResources().getDrawable(R.drawable.search_1_en));
                        imghintpath = "";
                        Intent gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        gallery.setType("image/*");
                        startActivityForResult(gallery, 1);
                    }
                });

                // Restores saved values after a rebuild. check runs before the choices are filled
                // because the type 3 listener is what creates the umissioncho fields.
                switch (missiontype) {
                    case 2:
                        mtype.check(R.id.mtype2);
                        question.setText(temptext1);
                        answer.setText(temptext2);
                        // A bitmap is shown only when the matching path is set; the bitmap itself
                        // may still be null while a download is running.
                        if (!imghintpath.equals(""))
                            hintimg.setImageBitmap(changehint);
                        if (!imgmarkerpath1.equals(""))
                            markerimg.setImageBitmap(changemarker1);
                        break;
                    case 3:
                        mtype.check(R.id.mtype3);
                        question.setText(temptext1);
                        answer.setText(temptext2);
                        umissioncho[0].setText(temptext3);
                        umissioncho[1].setText(temptext4);
                        umissioncho[2].setText(temptext5);
                        umissioncho[3].setText(temptext6);
                        if (!imghintpath.equals(""))
                            hintimg.setImageBitmap(changehint);
                        if (!imgmarkerpath1.equals(""))
                            markerimg.setImageBitmap(changemarker1);
                        break;
                    case 4:
                        mtype.check(R.id.mtype4);
                        question.setText(temptext1);
                        if (!imghintpath.equals(""))
                            hintimg.setImageBitmap(changehint);
                        if (!imgmarkerpath1.equals(""))
                            markerimg.setImageBitmap(changemarker1);
                        if (!imgmarkerpath2.equals(""))
                            markerimg2.setImageBitmap(changemarker2);
                        break;
                    case 5:
                        mtype.check(R.id.mtype5);
                        question.setText(temptext1);
                        if (!imghintpath.equals(""))
                            hintimg.setImageBitmap(changehint);
                        if (!imgmarkerpath1.equals(""))
                            markerimg.setImageBitmap(changemarker1);
                        break;
                }
                break;
            // 인벤토리의 정보
            case 2:
                // Info page: only its layout is inflated, with no handlers wired.
                inflater.inflate(R.layout.activity_inven_info3, contentViewer, true);

                break;
        }
    }

    //문제에 대한 미션을 체크한다.
    public void checkmissiondata() {
        // Stores trimmed text in the temptext fields and sets missionerror. Later checks overwrite
        // earlier ones, so the reported error follows this priority: missing position (4), then
        // missing question (1), then missing answer (2), then missing choices (3). For example, an
        // empty question with no map tap reports 4.
        switch (missiontype) {
            case 2:
                //주관식
                temptext1 = question.getText().toString().trim();
                temptext2 = answer.getText().toString().trim();
                if(temptext2.equals(""))
                    missionerror = 2;
                if(temptext1.equals(""))
                    missionerror = 1;
                // Position counts as missing only when both coordinates are still "0".
                if(data_gps1.equals("0") && data_gps2.equals("0"))
                    missionerror = 4;
                break;
            case 3:
                //객관식
                temptext1 = question.getText().toString().trim();
                temptext2 = answer.getText().toString().trim();
                temptext3 = umissioncho[0].getText().toString().trim();
                temptext4 = umissioncho[1].getText().toString().trim();
                temptext5 = umissioncho[2].getText().toString().trim();
                temptext6 = umissioncho[3].getText().toString().trim();
                // Any one blank choice of the four is enough for code 3.
                if(temptext3.equals("") || temptext4.equals("") || temptext5.equals("")||temptext6.equals(""))
                    missionerror = 3;
                if(temptext2.equals(""))
                    missionerror = 2;
                if(temptext1.equals(""))
                    missionerror = 1;
                if(data_gps1.equals("0") && data_gps2.equals("0"))
                    missionerror = 4;
                break;
            // Types 4 and 5 have no answer field, so only the question and position are checked.
            case 4:
                temptext1 = question.getText().toString().trim();
                if(temptext1.equals(""))
                    missionerror = 1;
                if(data_gps1.equals("0") && data_gps2.equals("0"))
                    missionerror = 4;
                break;
            case 5:
                temptext1 = question.getText().toString().trim();
                if(temptext1.equals(""))
                    missionerror = 1;
                if(data_gps1.equals("0") && data_gps2.equals("0"))
                    missionerror = 4;
                break;
        }
    }

    //기준 위치와의 거리를 구해 미션을 거리순으로 정렬한다.
    public ArrayList<Data_Mission> sortmission(ArrayList<Data_Mission> mission, LatLng changedis) {
        // Writes each mission's distance in metres from changedis into its distance field, then
        // sorts the same list in place with MiniComparator2 and returns it. An empty coordinate
        // string is treated as 0.0.
        int m = 0;
        while (true) {
            if (m < mission.size()) {
                double mission1, mission2;
                float[] mdistance = new float[1];
                // 기준 위치와 미션 사이의 거리 값을 float형태로 받아온다.
                if (mission.get(m).getPTM_GPS1().equals(""))
                    mission1 = 0.0;
                else
                    mission1 = Double.parseDouble(mission.get(m).getPTM_GPS1());
                if (mission.get(m).getPTM_GPS2().equals(""))
                    mission2 = 0.0;
                else
                    mission2 = Double.parseDouble(mission.get(m).getPTM_GPS2());
                // distanceBetween writes the metre distance into the first slot of mdistance.
                Location.distanceBetween(changedis.latitude, changedis.longitude, mission1, mission2, mdistance);
                mission.get(m).distance = mdistance[0];
                m++;
            } else {
                Collections.sort(mission, new MiniComparator2());
                break;
            }
        }
        return mission;
    }

    // 이미지 정보를 받아오는 부분
    public String getPath(Uri uri) {
        // Queries MediaStore for the DATA column, the file path on storage, of the picked image
        // URI.
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        // Reads the first row; a picked URI identifies a single image.
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    // 사진정보를 가져오는 부분
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        // Handles gallery picks. Request 1 gives an 800x600 hint, and 2 to 4 give 48x48 markers.
        // Each result is written as a new file in Pictures/balbadak, shown on the form, and its
        // path stored for sendmission and the upload.
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

        // A cancelled pick changes nothing here; the button handler already cleared that slot's
        // path.
        if (resultCode == RESULT_OK) {
            Uri imageFileUri = imageReturnedIntent.getData();
            String filePath = getPath(imageFileUri);
            // The target folder is created on first use.
            String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString()
                    + saveImgFolder;
            File file = new File(filePath);
            File mFolder = new File(dir);
            if (!mFolder.exists()) {
                mFolder.mkdirs();
            }

            String newFileName;
            // A prefix keeps hint and marker copies of the same photo apart: photo.jpg becomes
            // hphoto.jpg for the hint and mphoto.jpg for a marker.
            if (requestCode == 1)
                newFileName = dir + "/h" + file.getName();
            else
                newFileName = dir + "/m" + file.getName();
            File checkfile = new File(newFileName);
            FileOutputStream out = null;
            try {
                // The output file is opened before decoding, so any failure below goes to the
                // catch, which clears that slot's path.
                out = new FileOutputStream(checkfile);
                // Loads the full-size picked image; it is scaled down per slot below.
                Bitmap selPhoto = MediaStore.Images.Media.getBitmap(getContentResolver(), imageReturnedIntent.getData());
                ByteArrayOutputStream bos = new ByteArrayOutputStream();

                switch (requestCode) {
                    case 1:
                        imghintpath = newFileName;
                        // 가로 세로 800 x 600
                        changehint = Bitmap.createScaledBitmap(selPhoto, 800, 600, false);
                        // The scale ignores aspect ratio and uses no filtering, so every hint is
                        // exactly 800x600.
                        hintimg.setImageBitmap(changehint);
                        // The format follows the name: any ".png" in the lower-cased path gives
                        // lossless PNG, where the quality number is ignored, and anything else
                        // gives JPEG at quality 90.
                        if (imghintpath.toLowerCase().contains(".png"))
                            changehint.compress(Bitmap.CompressFormat.PNG, 100, bos);
                        else {
                            changehint.compress(Bitmap.CompressFormat.JPEG, 90, bos);
                        }
                        // The compressed bytes are written through the memory buffer into the new
                        // file.
                        out.write(bos.toByteArray());
                        break;
                    case 2:
                        imgmarkerpath1 = newFileName;
                         // 가로 세로 48 x 48
                        changemarker1 = Bitmap.createScaledBitmap(selPhoto, 48, 48, false);
                        // Markers are scaled to 48x48 whatever the source shape.
                        markerimg.setImageBitmap(changemarker1);
                        if (imgmarkerpath1.toLowerCase().contains(".png"))
                            changemarker1.compress(Bitmap.CompressFormat.PNG, 100, bos);
                        else {
                            changemarker1.compress(Bitmap.CompressFormat.JPEG, 90, bos);
                        }
                        out.write(bos.toByteArray());
                        break;
                    case 3:
                        imgmarkerpath2 = newFileName;
                          // 가로 세로 48 x 48
                        changemarker2 = Bitmap.createScaledBitmap(selPhoto, 48, 48, false);
                        markerimg2.setImageBitmap(changemarker2);
                        if (imgmarkerpath2.toLowerCase().contains(".png"))
                            changemarker2.compress(Bitmap.CompressFormat.PNG, 100, bos);
                        else {
                            changemarker2.compress(Bitmap.CompressFormat.JPEG, 90, bos);
                        }
                        out.write(bos.toByteArray());
                        break;
                    case 4:
                        imgmarkerpath3 = newFileName;
                         // 가로 세로 48 x 48
                        changemarker3 = Bitmap.createScaledBitmap(selPhoto, 48, 48, false);
                        markerimg.setImageBitmap(changemarker3);
                        if (imgmarkerpath3.toLowerCase().contains(".png"))
                            changemarker3.compress(Bitmap.CompressFormat.PNG, 100, bos);
                        else {
                            changemarker3.compress(Bitmap.CompressFormat.JPEG, 90, bos);
                        }
                        out.write(bos.toByteArray());
                        break;
                }
            } catch (Exception e) {
                // On any failure the path for that request code is cleared, so sendmission and the
                // upload skip the slot; the preview may still show the new bitmap.
                if (requestCode == 1)
                    imghintpath = "";
                else if (requestCode == 2)
                    imgmarkerpath1 = "";
                else if (requestCode == 3)
                    imgmarkerpath2 = "";
                else if (requestCode == 4)
                    imgmarkerpath3 = "";
            } finally {
                // The output stream is closed whether or not writing succeeded, and a close error
                // is ignored.
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
    }

    /**
     * Opens one custom dialog at a time and ignores a request while one is showing. widthSide 0
     * keeps the default width, and an empty title2 means there is no cancel button. t decides what
     * OK does: 10 and 50 only close, 20 sends a new mission, 40 sends an update, 30 returns to the
     * list, 60 reloads the favorites.
     */
    public void viewCustomDialog(int widthSide, String text, String title, String title2, int layoutid,
                                 int backid, final int t) {
        // 진행창이 활성화를 체크한다.
        if (dialogCustom == null || !dialogCustom.isShowing()) {
            // 진행창을 복귀시 셋팅할 값
            pwidthSide = widthSide;
            // Arguments are recorded so onConfigurationChanged can rebuild the same dialog.
            pmessage = text;
            pbuttontitle = title;
            pbuttontitle2 = title2;
            playoutid = layoutid;
            pbackgroundid = backid;
            ptype = t;

            // The layout must contain messageTV and dialogOKBTN, and also dialogCancleBTN when
            // title2 is not empty.
            dialogCustomLayout = (LinearLayout) li.inflate(layoutid, null);
            messageTV = (TextView) dialogCustomLayout.findViewById(R.id.messageTV);
            messageTV.setText(text);

            dialogCustom = new Dialog(InvenActivity.this);
            dialogCustom.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A transparent window background lets the layout's own shape show.
            dialogCustom.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogCustom.setContentView(dialogCustomLayout);
            // Touching outside and the default back behaviour are both disabled; the key listener
            // below handles back itself.
            dialogCustom.setCanceledOnTouchOutside(false);
            dialogCustom.setCancelable(false);

            // A non-zero widthSide is applied as the window width in pixels.
            if (widthSide != 0) {
                WindowManager.LayoutParams paramsSide = dialogCustom.getWindow().getAttributes();
                WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
                paramsSide.width = widthSide;
                dialogCustom.getWindow().setAttributes(paramsSide);
            }

            dialogCustom.show();
            // popup marks an open dialog so a rotation reopens it.
            popup = true;

            dialogCustom.setOnKeyListener(new DialogInterface.OnKeyListener() {

                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Back closes the dialog and clears popup; returning true consumes the key so
                    // the activity's onBackPressed does not run.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dialogCustom.cancel();
                        popup = false;
                        return true;
                    } else {
                        return false;
                    }
                }
            });

            final Button dialogOKBTN = (Button) dialogCustomLayout.findViewById(R.id.dialogOKBTN);
            dialogOKBTN.setText(title);
            // Buttons titled with the standard OK string get the localized OK images; any other
            // title gets the generic style.
            if (title.equals(getString(R.string.ok))) {
                if (korea)
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_ok_1));
                else
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_ok_1_en));
            } else {
                dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_1));
            }
            dialogOKBTN.setOnTouchListener(new OnTouchListener() {

                public boolean onTouch(View v, MotionEvent event) {
                    if (title.equals(getString(R.string.ok))) {
                        if (korea)
                            dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_ok_2));
                        else
                            dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_ok_2_en));
                    } else {
                        dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_2));
                    }
                    return false;
                }
            });
            dialogOKBTN.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (soundonoff)
                        sound_buttonclickMP.start();
                    if (title.equals(getString(R.string.ok))) {
                        if (korea)
                            dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_ok_1));
                        else
                            dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_ok_1_en));
                    } else
                        dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_1));

                    // The dialog closes before the action, so an action that opens another dialog,
                    // such as sendmission's success message, is not blocked by the showing check.
                    dialogCustom.cancel();
                    popup = false;
                    switch (t) {
                        case 10:
                            break;
                        // Confirmed new mission: missionchange2 false makes sendmission build an
                        // insert query.
                        case 20:
                            missionchange2 = false;
                            sendmission();
                            break;
                        // After a successful send: back to the list page, whose caches sendmission
                        // has just emptied.
                        case 30:
                            inven_page = 0;
                            inventorydata();
                            break;
                        // Confirmed edit: missionchange2 true makes sendmission build an update
                        // query for missionchangenum.
                        case 40:
                            missionchange2 = true;
                            sendmission();
                            break;
                        case 50:
                            break;
                        // After a favorite was removed: reloads the favorites from the server
                        // without an offset, replaces the cache and shows the new list.
                        case 60:
                            ArrayList<Data_Mission> newlist = new ArrayList<Data_Mission>();
                            String favoritemission1 = "?select=favoritemission&phone=" + Maker;
                            ArrayList<Data_Mission> favoritemissionlist = sc.getusermission("BA_INVENTORY.php", favoritemission1);
                            int missionsize = favoritemissionlist.size();
                            // The cache is refilled with the new rows, while the adapter below
                            // keeps the fetched list, so the two lists stay separate.
                            favoritemission.clear();
                            favoritemission.addAll(favoritemissionlist);
                            missionsort = 2;
                            if (missionsize == 0) {
                                TextView nomission = (TextView) findViewById(R.id.nomission);
                                nomission.setVisibility(View.VISIBLE);
                                if (adapter != null) {
                                    adapter.missionData.clear();
                                    umissionlist.setAdapter(adapter);
                                }
                            } else {
                                adapter = new usermissionAdapter3(InvenActivity.this, favoritemissionlist, Maker);
                                umissionlist.setAdapter(adapter);
                            }
                            break;
                    }
                }
            });
            // 취소 버튼을 사용하지 않는 경우가 있다
            if (!title2.equals("")) {
                // Cancel button: closes the dialog; no dialog type defines a cancel action.
                final Button dialogCancleBTN = (Button) dialogCustomLayout
                        .findViewById(R.id.dialogCancleBTN);
                dialogCancleBTN.setText(title2);
                if (title2.equals(getString(R.string.cancel))) {
                    if (korea)
                        dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_cancel_1));
                    else
                        dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_cancel_1_en));
                } else {
                    dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_1));
                }
                dialogCancleBTN.setOnTouchListener(new OnTouchListener() {

                    public boolean onTouch(View v, MotionEvent event) {
                        if (title2.equals(getString(R.string.cancel))) {
                            if (korea)
                                dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_cancel_2));
                            else
                                dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_cancel_2_en));
                        } else
                            dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_2));
                        return false;
                    }
                });
                dialogCancleBTN.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (title2.equals(getString(R.string.cancel))) {
                            if (korea)
                                dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_cancel_1));
                            else
                                dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_cancel_1_en));
                        } else
                            dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_1));
                        if (soundonoff)
                            sound_buttonclickMP.start();
                        // 팝업창을 종료시킨다.
                        dialogCustom.cancel();
                        // popup cleared so a later rotation does not reopen the dialog.
                        popup = false;
                        switch (t) {
                            case 10:
                                break;
                        }
                    }
                });
            }
        }
    }

    // 서버에 미션 데이터를 전송한다.
    public void sendmission() {
        // Builds the query for an insert or an update and sends it. For a new public subjective
        // mission at 37.5, 127.0 with question Q, answer A and no images, umission becomes
        // "0/1/37.5/127.0/Q/A/////////": after the answer come four empty choice slots and four
        // empty image slots.
        String remission;
        // Server type 0 to 3 matches the PTM_TYPE values the adapter shows.
        int umission = missiontype - 2;

        // The public checkbox is sent as 1 or 0.
        boolean pgoodmission = mpublic.isChecked();
        int mpub;
        if(pgoodmission)
            mpub = 1;
        else
            mpub = 0;

        // An update adds mnum with the number taken from the list row; an insert sends only the
        // maker.
        if(missionchange2)
            remission = "?select=updatemission1&maker=" + Maker + "&mnum=" + (missionchangenum) + "&umission=";
        else
            remission = "?select=usermission1&maker=" + Maker + "&umission=";

        // Field order:
        // type/public/latitude/longitude/question/answer/choice1..4/hint/marker1/marker2/marker3,
        // each followed by "/".
        remission += umission + "/" + mpub + "/";

        // Each value is URL-encoded. If encoding throws, that value is left out but its "/" is
        // still added, so later fields keep their positions.
        try {
            remission += URLEncoder.encode(data_gps1.toString().trim(), "utf-8");
        }
        catch (Exception ex) {
        }
        remission += "/";
        try {
            remission += URLEncoder.encode(data_gps2.toString().trim(), "utf-8");
        }
        catch (Exception ex) {
        }
        remission += "/";
        try {
            remission += URLEncoder.encode(question.getText().toString().trim(), "utf-8");
        }
        catch (Exception ex) {
        }
        remission += "/";
        try {
            remission += URLEncoder.encode(answer.getText().toString().trim(), "utf-8");
        }
        catch (Exception ex) {
        }

        remission += "/";
        //객관식일 경우
        if(umission == 1){
            // Multiple choice sends the four choices; other types send four empty slots instead.
            try {
                remission += URLEncoder.encode(umissioncho[0].getText().toString().trim(), "utf-8");
            }
            catch (Exception ex) {
            }
            remission += "/";
            try {
                remission += URLEncoder.encode(umissioncho[1].getText().toString().trim(), "utf-8");
            }
            catch (Exception ex) {
            }
            remission += "/";
            try {
                remission += URLEncoder.encode(umissioncho[2].getText().toString().trim(), "utf-8");
            }
            catch (Exception ex) {
            }
            remission += "/";
            try {
                remission += URLEncoder.encode(umissioncho[3].getText().toString().trim(), "utf-8");
            }
            catch (Exception ex) {
            }
            remission += "/";
        }
        else{
            remission += "////";
        }

        // 이미지 파일 이름을 붙인다
        if (!imghintpath.equals("")) {
            // Only the file name is sent, for example hphoto.jpg; the upload later sends the file
            // under the same name.
            File hintFile = new File(imghintpath);
            String hintName = hintFile.getName();
            try {
                remission += URLEncoder.encode(hintName, "utf-8");
            } catch (Exception ex) {
            }
            remission += "/";
        } else
            remission += "/";

        if (!imgmarkerpath1.equals("")) {
            File markerFile1 = new File(imgmarkerpath1);
            String markerName1 = markerFile1.getName();
            try {
                remission += URLEncoder.encode(markerName1, "utf-8");
            } catch (Exception ex) {
            }
            remission += "/";
        } else
            remission += "/";

        if (!imgmarkerpath2.equals("")) {
            File markerFile2 = new File(imgmarkerpath2);
            String markerName2 = markerFile2.getName();
            try {
                remission += URLEncoder.encode(markerName2, "utf-8");
            } catch (Exception ex) {
            }
            remission += "/";
        } else
            remission += "/";

        if (!imgmarkerpath3.equals("")) {
            File markerFile3 = new File(imgmarkerpath3);
            String markerName3 = markerFile3.getName();
            try {
                remission += URLEncoder.encode(markerName3, "utf-8");
            } catch (Exception ex) {
            }
            remission += "/";
        } else
            remission += "/";

        // "100" is the only reply treated as success; any other reply shows nothing.
        String success = sc.sendRoomData("BA_INVENTORY.php", remission);

        if (success.equals("100")) {
            // The upload starts only after the mission row is stored, and runs in the background
            // using the image path fields as they are when it runs.
            new UploadFileToServer().execute();
            String popmessage = getString(R.string.inven_success);
            viewCustomDialog(0, popmessage, getString(R.string.ok), "",
                    R.layout.dialog_custom2, R.drawable.style_button2, 30);
            // The caches are emptied so the next list build fetches from offset 0 and includes the
            // new or changed mission.
            sortupmission.clear();
            mymission.clear();
            favoritemission.clear();
        }
    }

    //데이터 저장을 해주는 부분
    public void savedata(){
        // Only the form page has text to save. Coordinates, image paths and bitmaps are already
        // held in fields.
        switch (inven_page) {
            case 1 :
                temptext1 = question.getText().toString().trim();
                temptext2 = answer.getText().toString().trim();
                // The choice fields exist only in type 3, so they are read only then.
                if(missiontype == 3){
                    temptext3 = umissioncho[0].getText().toString().trim();
                    temptext4 = umissioncho[1].getText().toString().trim();
                    temptext5 = umissioncho[2].getText().toString().trim();
                    temptext6 = umissioncho[3].getText().toString().trim();
                }
                break;
        }

    }

    //화면전환 시 화면을 다시 구성한다.
    public void screenchange(){
        // Resets the whole layout, so every view reference is looked up again by topui and
        // inventorydata.
        setContentView(R.layout.activity_inven);
        topui();
        inventorydata();
    }

    //사운드 자원을 해제한다.
    public void releaseResource() {
        // Releases the click sound, and the field is set to null afterwards.
        if (sound_buttonclickMP != null) {
            sound_buttonclickMP.release();
            sound_buttonclickMP = null;
        }
    }

    //화면 회전시 처리해 줄 부분
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Saves the typed text, rebuilds for the new configuration, then reopens the dialog from
        // the saved arguments. popup is cleared first, and viewCustomDialog sets it again once the
        // dialog is shown.
        super.onConfigurationChanged(newConfig);
        savedata();
        screenchange();
        if (popup) {
            popup = false;
            viewCustomDialog(pwidthSide, pmessage, pbuttontitle, pbuttontitle2, playoutid,
                    pbackgroundid, ptype);
        }
    }

    //back 키를 선택했을 경우
    @Override
    public void onBackPressed() {
        // Same navigation as the top back button: go to region selection and finish.
        Intent intentback;
        if (korea)
            intentback = new Intent(this, SelectRegionActivity.class);
        else
            intentback = new Intent(this, SelectRegionENActivity.class);
        startActivity(intentback);
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    //app을 나가거나 꺼지거나 멈춘 상태
    @Override
    public void onPause() {
        // Saves the form, closes any dialog and removes the map from its container; onResume
        // builds the page again.
        super.onPause();
        savedata();
        if (dialogCustom != null)
            dialogCustom.cancel();
        if (drawcontainer != null)
            drawcontainer.removeAllViews();
    }

    //app을 실행하거나 다시 전환시 실행되는 화면
    @Override
    public void onResume() {
        // Rebuilds the screen on every resume, so the first start after onCreate builds it a
        // second time, and a return from the gallery redraws the form with the new image.
        super.onResume();
        screenchange();
    }

    //app 멈춘 상태
    @Override
    public void onStop() {
        super.onStop();
    }

    //app을 완전히 종료한 상태
    @Override
    protected void onDestroy() {
        // The sound player is released when the activity is destroyed.
        super.onDestroy();
        releaseResource();
    }

    //지도 초기화 부분
    @Override
    public void onMapViewInitialized(MapView mapView) {
        // Opening an own mission sets missionchange, so the first map to initialise centres on
        // that mission and places a red flag there. The flag is then cleared, and later map
        // instances centre on the reference position.
        if (missionchange) {
            missionchange = false;
            // The stored coordinates are strings from the server row.
            double mission1 = Double.parseDouble(data_gps1);
            double mission2 = Double.parseDouble(data_gps2);
            mapView.setMapCenterPointAndZoomLevel(MapPoint.mapPointWithGeoCoord(mission1, mission2), 0, true);
            //이전에 등록된 지도 데이터 삭제
            mapView.removeAllPOIItems();
            //지도에 데이터 등록
            MapPOIItem mission_select = new MapPOIItem();
            mission_select.setItemName(getString(R.string.makeroom_missionpoint));
            // Uses the same tag as a tap-placed flag, since only one mission point is kept on the
            // map.
            mission_select.setTag(10);
            mission_select.setMapPoint(MapPoint.mapPointWithGeoCoord(mission1, mission2));
            mission_select.setMarkerType(MapPOIItem.MarkerType.CustomImage);
            mission_select.setCustomImageResourceId(R.drawable.flagred);
            mission_select.setCustomImageAutoscale(false);
            // The anchor sits near the left of the image's bottom edge, so that part of the flag
            // image rests on the point.
            mission_select.setCustomImageAnchor(0.1f, 1.0f);
            mapView.addPOIItem(mission_select);
            //지도에 중심잡기
            mapView.setMapCenterPointAndZoomLevel(MapPoint.mapPointWithGeoCoord(mission1, mission2), 0, true);
        }
        else
            mapView.setMapCenterPointAndZoomLevel(MapPoint.mapPointWithGeoCoord(dgps1, dgps2), 0, true);
    }

    /**
     * Required by the listener interface; these events need no handling.
     */
    @Override
    public void onMapViewCenterPointMoved(MapView mapView, MapPoint mapPoint) {

    }

    @Override
    public void onMapViewZoomLevelChanged(MapView mapView, int i) {

    }

    /**
     * A tap replaces any flag with one at the tapped point and stores its coordinates. The labels
     * update only when the drawer is closed.
     */
    @Override
    public void onMapViewSingleTapped(MapView mapView, MapPoint mapPoint) {
        //이전에 등록된 지도 데이터 삭제
        mapView.removeAllPOIItems();
        //지도에 데이터 등록
        MapPOIItem mission_select = new MapPOIItem();
        mission_select.setItemName(getString(R.string.makeroom_missionpoint));
        mission_select.setTag(10);
        mission_select.setMapPoint(mapPoint);
        mission_select.setMarkerType(MapPOIItem.MarkerType.CustomImage);
        mission_select.setCustomImageResourceId(R.drawable.flagred);
        mission_select.setCustomImageAutoscale(false);
        mission_select.setCustomImageAnchor(0.1f, 1.0f);
        mapView.addPOIItem(mission_select);

        // Appending "" turns the double into its decimal text, for example 37.5665 into "37.5665".
        data_gps1 = mapPoint.getMapPointGeoCoord().latitude + "";
        data_gps2 = mapPoint.getMapPointGeoCoord().longitude + "";
    }

    @Override
    public void onMapViewDoubleTapped(MapView mapView, MapPoint mapPoint) {

    }

    @Override
    public void onMapViewLongPressed(MapView mapView, MapPoint mapPoint) {

    }

    @Override
    public void onMapViewDragStarted(MapView mapView, MapPoint mapPoint) {

    }

    @Override
    public void onMapViewDragEnded(MapView mapView, MapPoint mapPoint) {

    }

    @Override
    public void onMapViewMoveFinished(MapView mapView, MapPoint mapPoint) {

    }

    /**
     * List adapter for mission rows. The rows look different for the user's own missions, and the
     * row button edits an own mission or adds or removes a favorite.
     */
    private class usermissionAdapter3 extends BaseAdapter {

        private LayoutInflater inflater;
        /**
         * The list the adapter displays. It is set at construction and grows through adddata or is
         * cleared by the tab handlers.
         */
        private ArrayList<Data_Mission> missionData;
        private Activity m_activity;
        /**
         * The current user's identifier, compared with each row's userid.
         */
        private String missionmaker;

        public usermissionAdapter3(Activity a, ArrayList<Data_Mission> data, String Maker) {
            m_activity = a;
            missionData = data;
            missionmaker = Maker;
            inflater = (LayoutInflater) m_activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Appends rows without notifying; the caller calls notifyDataSetChanged afterwards.
         */
        public void adddata(ArrayList<Data_Mission> mission_more) {
            for (int i = 0; i < mission_more.size(); i++) {
                missionData.add(mission_more.get(i));
            }
        }

        public int getCount() {
            return missionData.size();
        }

        public Object getItem(int position) {

            return missionData.get(position);
        }

        public long getItemId(int position) {

            return position;
        }

        /**
         * Inflates a new row on every call and does not reuse convertView.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            View layout = null;

            final String mcorrect = missionData.get(position).getUserid();
            // A row whose userid is "morebutton" renders as a more button, whose click only
            // changes its image.
            if (mcorrect.equals("morebutton")) {
                layout = inflater.inflate(R.layout.usermission_list3, null);
                // view의 ID를 알아낸다.
                final Button listbtn = (Button) layout.findViewById(R.id.morebtn);
                listbtn.setOnTouchListener(new OnTouchListener() {
                    public boolean onTouch(View v, MotionEvent event) {
                        listbtn.setBackground(getResources().getDrawable(R.drawable.answer_on));
                        return false;
                    }
                });
                listbtn.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        listbtn.setBackground(getResources().getDrawable(R.drawable.answer_off));
                    }
                });
            } else {
                // The user's own missions use a different row layout from other users' missions.
                if (mcorrect.equals(missionmaker))
                    layout = inflater.inflate(R.layout.usermission_list, null);
                else
                    layout = inflater.inflate(R.layout.usermission_list2, null);
                // view의 ID를 알아내어 보기 편하게 한다.
                TextView mmaker = (TextView) layout.findViewById(R.id.mmaker);
                final TextView mtype = (TextView) layout.findViewById(R.id.mtype);
                TextView mhint = (TextView) layout.findViewById(R.id.mhint);
                TextView mmarker1 = (TextView) layout.findViewById(R.id.mmarker1);
                TextView mmarker2 = (TextView) layout.findViewById(R.id.mmarker2);
                TextView mdistance = (TextView) layout.findViewById(R.id.mdistance);
                final TextView mquestion = (TextView) layout.findViewById(R.id.mquestion);
                final TextView mcorrect1 = (TextView) layout.findViewById(R.id.mcorrect);
                final TextView mcho1 = (TextView) layout.findViewById(R.id.mcho1);
                final TextView mcho2 = (TextView) layout.findViewById(R.id.mcho2);
                final TextView mcho3 = (TextView) layout.findViewById(R.id.mcho3);
                final TextView mcho4 = (TextView) layout.findViewById(R.id.mcho4);
                final Button listbtn = (Button) layout.findViewById(R.id.listbtn);

                int maker_num = mcorrect.length();
                // Shows at most the last four characters of the maker id: "01012345678" gives
                // "5678", and "12" stays "12".
                mmaker.setText(mcorrect.substring(Math.max(0, maker_num - 4), maker_num));
                // Each image slot is shown as present or absent depending on whether the row has a
                // file name.
                if (!missionData.get(position).getPTM_HINT1().equals(""))
                    mhint.setText(m_activity.getString(R.string.inven_hinto));
                else
                    mhint.setText(m_activity.getString(R.string.inven_hintx));

                if (!missionData.get(position).getPTM_MARKER1().equals("")) {
                    mmarker1.setText(m_activity.getString(R.string.inven_marker1o));
                } else {
                    mmarker1.setText(m_activity.getString(R.string.inven_marker1x));

                }

                if (!missionData.get(position).getPTM_MARKER2().equals("")) {
                    mmarker2.setText(m_activity.getString(R.string.inven_marker2o));
                } else {
                    mmarker2.setText(m_activity.getString(R.string.inven_marker2x));
                }

                float[] mdis = new float[1];
                double mission1, mission2;

                mission1 = Double.parseDouble(missionData.get(position).getPTM_GPS1());
                mission2 = Double.parseDouble(missionData.get(position).getPTM_GPS2());
                // A distance failure shows 0 m.
                try {
                    Location.distanceBetween(dgps1, dgps2, mission1, mission2, mdis);
                } catch (Exception ex) {
                    mdis[0] = 0;
                }

                // Under 999 m the label uses one decimal, so 123.45 m gives "(123.5m)". Above that
                // it shows km rounded to two decimals: 12345 m becomes round(1234.5)=1235, divided
                // by 100, giving "(12.35Km)".
                DecimalFormat decidis = new DecimalFormat("####.#");
                String mdis22 = "";
                if (mdis[0] < 999)
                    mdis22 = "(" + decidis.format(mdis[0]) + "m)";
                else
                    mdis22 = "(" + Math.round(mdis[0] / 10.0f) / 100.0 + "Km)";
                mdistance.setText(mdis22);

                // Server types 0 to 3 map to the type labels mtype2 to mtype5. Only multiple
                // choice fills and resizes the four choice views.
                switch (missionData.get(position).getPTM_TYPE()) {
                    case 0:
                        mtype.setText(m_activity.getString(R.string.makeroom_mtype2));
                        mquestion.setText(missionData.get(position).getPTM_QUESTION());
                        mcorrect1.setText(missionData.get(position).getPTM_CORRECT());
                        break;
                    case 1:
                        mtype.setText(m_activity.getString(R.string.makeroom_mtype3));
                        mquestion.setText(missionData.get(position).getPTM_QUESTION());
                        mcorrect1.setText(missionData.get(position).getPTM_CORRECT());
                        LinearLayout.LayoutParams cholayout = new LinearLayout.LayoutParams(-1, -2);
                        mcho1.setLayoutParams(cholayout);
                        mcho2.setLayoutParams(cholayout);
                        mcho3.setLayoutParams(cholayout);
                        mcho4.setLayoutParams(cholayout);
                        mcho1.setText(missionData.get(position).getPTM_CHO_1());
                        mcho2.setText(missionData.get(position).getPTM_CHO_2());
                        mcho3.setText(missionData.get(position).getPTM_CHO_3());
                        mcho4.setText(missionData.get(position).getPTM_CHO_4());
                        break;
                    case 2:
                        mtype.setText(m_activity.getString(R.string.makeroom_mtype4));
                        mquestion.setText(missionData.get(position).getPTM_QUESTION());
                        break;
                    case 3:
                        mtype.setText(m_activity.getString(R.string.makeroom_mtype5));
                        mquestion.setText(missionData.get(position).getPTM_QUESTION());
                        break;
                }

                // On the favorites tab the row button is relabelled for removing the favorite.
                if (missionsort == 2)
                    listbtn.setText(m_activity.getString(R.string.inven_favoritesdell));

                listbtn.setOnTouchListener(new OnTouchListener() {
                    public boolean onTouch(View v, MotionEvent event) {
                        listbtn.setBackground(getResources().getDrawable(R.drawable.team_yellow2));
                        return false;
                    }
                });
                // Own mission: loads it into the form for editing. Someone else's mission: removes
                // it from favorites on the favorites tab, otherwise adds it to favorites.
                listbtn.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        listbtn.setBackground(getResources().getDrawable(R.drawable.team_yellow1));
                        if (mcorrect.equals(missionmaker)) {
                            // Form type is the server type plus 2, the inverse of sendmission's
                            // subtraction.
                            missiontype = missionData.get(position).getPTM_TYPE();
                            missiontype = missiontype + 2;
                            temptext1 = missionData.get(position).getPTM_QUESTION();
                            temptext2 = missionData.get(position).getPTM_CORRECT();
                            temptext3 = missionData.get(position).getPTM_CHO_1();
                            temptext4 = missionData.get(position).getPTM_CHO_2();
                            temptext5 = missionData.get(position).getPTM_CHO_3();
                            temptext6 = missionData.get(position).getPTM_CHO_4();
                            data_gps1 = missionData.get(position).getPTM_GPS1();
                            data_gps2 = missionData.get(position).getPTM_GPS2();
                            // The image fields now hold server file names, not local paths;
                            // sendmission sends them back unchanged unless a new image is picked.
                            imghintpath = missionData.get(position).getPTM_HINT1();
                            imgmarkerpath1 = missionData.get(position).getPTM_MARKER1();
                            imgmarkerpath2 = missionData.get(position).getPTM_MARKER2();
                            // Slot "0" is the hint and "1" and "2" are markers. Each download ends
                            // by calling inventorydata, so the form is rebuilt once per image and
                            // the bitmap appears when it is ready.
                            if (!imghintpath.equals("")) {
                                new ImageDownload4().execute(new String[]{imghintpath, "hint", "0"});
                            }
                            if (!imgmarkerpath1.equals("")) {
                                new ImageDownload4().execute(new String[]{imgmarkerpath1, "marker", "1"});
                            }
                            if (!imgmarkerpath2.equals("")) {
                                new ImageDownload4().execute(new String[]{imgmarkerpath2, "marker", "2"});
                            }

                            // Marks the edit so the map flags the stored position and a confirmed
                            // submit sends an update for this number.
                            missionchange = true;
                            missionchangenum = missionData.get(position).getNo();
                            missionchange2 = true;
                            inven_page = 1;
                            inventorydata();
                        } else {
                            String popmessage;
                            if (missionsort == 2) {
                                String delete_favoritemission = "?select=favoritedelet&maker="
                                        + Maker + "&favorite="
                                        + missionData.get(position).getNo();
                                // The remove request counts as done when the reply is "0", and
                                // type 60 then reloads the favorites.
                                String message = sc.getCouponData("BA_USERINFO.php", delete_favoritemission);
                                if (message.equals("0")) {
                                    popmessage = getString(R.string.inven_favodell);
                                    viewCustomDialog(0, popmessage, getString(R.string.ok), "",
                                            R.layout.dialog_custom2, R.drawable.style_button2, 60);
                                } else {
                                    popmessage = getString(R.string.inven_favoerror);
                                    viewCustomDialog(0, popmessage, getString(R.string.ok), "",
                                            R.layout.dialog_custom2, R.drawable.style_button2, 10);
                                }

                            } else {
                                String idfavorite = "?select=favoriteadd" + "&maker=" + Maker + "&favorite="
                                        + missionData.get(position).getNo();
                                String check_res = sc.getCouponData("BA_USERINFO.php", idfavorite);
                                // An add counts as done when the reply is "1"; type 50 only closes
                                // the message.
                                if (check_res.equals("1")) {
                                    popmessage = getString(R.string.inven_favoadd);
                                    viewCustomDialog(0, popmessage, getString(R.string.ok), "",
                                            R.layout.dialog_custom2, R.drawable.style_button2, 50);
                                } else {
                                    popmessage = getString(R.string.inven_favoerror);
                                    viewCustomDialog(0, popmessage, getString(R.string.ok), "",
                                            R.layout.dialog_custom2, R.drawable.style_button2, 10);
                                }
                            }
                        }
                    }
                });
            }
            return layout;
        }
    }

    /**
     * Fetches the next page for the active tab, using the cache size as the offset; with 20 cached
     * rows it sends "more=20". New rows go to both the cache and the adapter, and an empty page
     * removes the footer and shows a "no more" toast.
     */
    private View.OnClickListener morebtnClick = new View.OnClickListener() {
        public void onClick(View v) {
            mortbutton.setBackground(getResources().getDrawable(R.drawable.answer_off));
            ArrayList<Data_Mission> newmission = new ArrayList<Data_Mission>();
            String morespot;
            switch (missionsort) {
                case 0:
                    pagemore = sortupmission.size();
                    morespot = "?select=sendusermission2&phone=" + Maker + "&g1=" + dgps1 + "&g2=" + dgps2 +
                            "&more=" + pagemore;
                    final ArrayList<Data_Mission> more_mission = sc.getusermission("BA_INVENTORY.php", morespot);
                    for (int i = 0; i < more_mission.size(); i++)
                        sortupmission.add(more_mission.get(i));
                    // Transcript mode is disabled so the list does not jump to the bottom when
                    // rows are added.
                    umissionlist.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
                    if(more_mission.size() > 0)
                        adapter.adddata(more_mission);
                    adapter.notifyDataSetChanged();
                    if(more_mission.size() == 0){
                        umissionlist.removeFooterView(morefooter);
                        Toast.makeText(InvenActivity.this, getString(R.string.inven_nomore), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 1:
                    pagemore2 = mymission.size();
                    morespot = "?select=mymission&phone=" + Maker + "&more=" + pagemore2;
                    final ArrayList<Data_Mission> more_mission2 = sc.getusermission("BA_INVENTORY.php", morespot);
                    for (int i = 0; i < more_mission2.size(); i++)
                        mymission.add(more_mission2.get(i));
                    umissionlist.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
                    if(more_mission2.size() > 0)
                        adapter.adddata(more_mission2);
                    adapter.notifyDataSetChanged();
                    if(more_mission2.size() == 0){
                        umissionlist.removeFooterView(morefooter);
                        Toast.makeText(InvenActivity.this, getString(R.string.inven_nomore), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2:
                    pagemore3 = favoritemission.size();
                    morespot = "?select=favoritemission&phone=" + Maker + "&more=" + pagemore3;
                    final ArrayList<Data_Mission> more_mission3  = sc.getusermission("BA_INVENTORY.php", morespot);
                    for (int i = 0; i < more_mission3.size(); i++)
                        favoritemission.add(more_mission3.get(i));
                    umissionlist.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
                    if(more_mission3.size() > 0)
                        adapter.adddata(more_mission3);
                    adapter.notifyDataSetChanged();
                    if(more_mission3.size() == 0){
                        umissionlist.removeFooterView(morefooter);
                        Toast.makeText(InvenActivity.this, getString(R.string.inven_nomore), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };
    /**
     * Pressed image for the more footer button; returning false lets the click handler run.
     */
    private View.OnTouchListener morebtnTouch = new View.OnTouchListener() {
        public boolean onTouch(View v, MotionEvent event) {
            mortbutton.setBackground(getResources().getDrawable(R.drawable.answer_on));
            return false;
        }
    };

    //파일 업로드
    private class UploadFileToServer extends AsyncTask<String, String, String> {
        /**
         * Upload state is reset for each image slot in turn before that slot is sent.
         */
        File sourceFile;
        int totalSize = 0;
        /**
         * Base endpoint; a select parameter chooses the hint or the marker upload.
         */
        String FILE_UPLOAD_URL = "http://media.example/BA_APP_PHP/BA_UPLOAD.php";
        String fileName = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Posts each non-empty image path as a multipart body: the hint, then markers 1, 2 and 3.
         * The hint uses select=uploadhint and the markers use select=uploadmarker. The arguments
         * are not read, and the last server reply is returned.
         */
        protected String doInBackground(String... args) {

            HttpURLConnection conn = null;
            DataOutputStream dos = null;

            String lineEnd = "\r\n";
            String twoHyphens = "--";
            String boundary = "---------------------------boundary";
            int bytesRead, bytesAvailable;
            byte[] buffer;
            int maxBufferSize = 1024;
            String responseFromServer = "";
            // setFollowRedirects is static, so it turns off redirect following for every
            // HttpURLConnection created afterwards in the process.
            HttpURLConnection.setFollowRedirects(false);
            if (!imghintpath.equals("")) {
                sourceFile = new File(imghintpath);
                fileName = sourceFile.getName();
                totalSize = (int) sourceFile.length();

                try {
                    // Open a HTTP  connection to  the URL
                    URL url = new URL(FILE_UPLOAD_URL + "?select=uploadhint");
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("POST");
                    // Closing delimiter: CRLF, "--", boundary, "--", CRLF.
                    String msgBody = lineEnd + twoHyphens + boundary + twoHyphens + lineEnd;
                    conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                    conn.setDoOutput(true); // Allow Outputs
                    // Body start: an empty "metadata" part, then the header of the "fileToUpload"
                    // part carrying the file name.
                    String data = twoHyphens + boundary + lineEnd
                            + "Content-Disposition: form-data; name=\"metadata\"" + lineEnd + lineEnd
                            + lineEnd;
                    String headerMsgstart_file = "--" + boundary + lineEnd +
                            "Content-Disposition: form-data; name=\"fileToUpload\"; filename=\"" + fileName + "\"" + lineEnd
                            + "Content-Type: application/octet-stream"
                            + lineEnd + "Content-Transfer-Encoding: binary" + lineEnd;
                    // Body size is counted as header characters plus file bytes plus closing
                    // characters; writeBytes sends one byte per character, so the counts agree for
                    // ASCII headers. With a header of H characters, a closing part of C and a
                    // 10,000-byte file, the fixed length is H + C + 10,000.
                    long img_length = msgBody.length() + sourceFile.length();
                    String headerMsg2nd = "Content-length: " + img_length + lineEnd;
                    headerMsgstart_file += headerMsg2nd + lineEnd;
                    data += headerMsgstart_file;
                    int bytesA = data.length();
                    long imageLengthA = img_length + bytesA;
                    // sendong cutom header image data
                    conn.setRequestProperty("Content-length", "" + imageLengthA);
                    // Fixed-length streaming sends the body without buffering it first, and the
                    // written bytes must match this length exactly.
                    conn.setFixedLengthStreamingMode((int) imageLengthA);
                    conn.connect();

                    dos = new DataOutputStream(conn.getOutputStream());

                    // Writes the part headers, then streams the file.
                    dos.writeBytes(data);
                    dos.flush();

                    // create a buffer of  maximum size
                    bytesAvailable = maxBufferSize;
                    buffer = new byte[bytesAvailable];
                    BufferedInputStream bisA = new BufferedInputStream(new FileInputStream(sourceFile));
                    // read file and write it into form...
                    int i = 0;
                    // Copies the file in 1024-byte chunks. Progress is the integer percentage sent
                    // so far: 2048 of 4096 bytes gives 50.
                    while ((bytesRead = bisA.read(buffer)) != -1) {
                        dos.write(buffer, 0, bytesRead);
                        dos.flush();
                        i += bytesRead;
                        publishProgress("" + (i * 100) / totalSize);
                    }
                    // close streams
                    dos.writeBytes(msgBody);

                    // Closing the output ends the request body before the response is read.
                    dos.flush();
                    dos.close();
                    BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                    StringBuilder str = new StringBuilder();
                    String line = null;
                    while ((line = in.readLine()) != null) {
                        str.append(line);
                    }
                    // The response lines are joined without separators and trimmed.
                    responseFromServer = str.toString().trim();
                    bisA.close();
                    in.close();

                } catch (Exception e) {
                } finally {
                    // The connection is closed on success or failure. Errors above are swallowed,
                    // and the next slot is still tried.
                    if (conn != null)
                        conn.disconnect();
                }
            }

            // First marker: same request as the hint with select=uploadmarker.
            if (!imgmarkerpath1.equals("")) {
                sourceFile = new File(imgmarkerpath1);
                fileName = sourceFile.getName();
                totalSize = (int) sourceFile.length();

                try {
                    // Open a HTTP  connection to  the URL
                    URL url = new URL(FILE_UPLOAD_URL + "?select=uploadmarker");
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("POST");
                    String msgBody = lineEnd + twoHyphens + boundary + twoHyphens + lineEnd;
                    conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                    conn.setDoOutput(true); // Allow Outputs
                    String data = twoHyphens + boundary + lineEnd
                            + "Content-Disposition: form-data; name=\"metadata\"" + lineEnd + lineEnd
                            + lineEnd;
                    String headerMsgstart_file = "--" + boundary + lineEnd +
                            "Content-Disposition: form-data; name=\"fileToUpload\"; filename=\"" + fileName + "\"" + lineEnd
                            + "Content-Type: application/octet-stream"
                            + lineEnd + "Content-Transfer-Encoding: binary" + lineEnd;
                    long img_length = msgBody.length() + sourceFile.length();
                    String headerMsg2nd = "Content-length: " + img_length + lineEnd;
                    headerMsgstart_file += headerMsg2nd + lineEnd;
                    data += headerMsgstart_file;
                    int bytesA = data.length();
                    long imageLengthA = img_length + bytesA;
                    // sendong cutom header image data
                    conn.setRequestProperty("Content-length", "" + imageLengthA);
                    conn.setFixedLengthStreamingMode((int) imageLengthA);
                    conn.connect();

                    dos = new DataOutputStream(conn.getOutputStream());

                    dos.writeBytes(data);
                    dos.flush();

                    // create a buffer of  maximum size
                    bytesAvailable = maxBufferSize;
                    buffer = new byte[bytesAvailable];
                    BufferedInputStream bisA = new BufferedInputStream(new FileInputStream(sourceFile));
                    // read file and write it into form...
                    int i = 0;
                    while ((bytesRead = bisA.read(buffer)) != -1) {
                        dos.write(buffer, 0, bytesRead);
                        dos.flush();
                        i += bytesRead;
                        publishProgress("" + (i * 100) / totalSize);
                    }
                    // close streams
                    dos.writeBytes(msgBody);

                    dos.flush();
                    dos.close();
                    BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                    StringBuilder str = new StringBuilder();
                    String line = null;
                    while ((line = in.readLine()) != null) {
                        str.append(line);
                    }
                    responseFromServer = str.toString().trim();
                    bisA.close();
                    in.close();

                } catch (Exception e) {
                } finally {
                    if (conn != null)
                        conn.disconnect();
                }
            }

            // Second marker, sent the same way.
            if (!imgmarkerpath2.equals("")) {
                sourceFile = new File(imgmarkerpath2);
                fileName = sourceFile.getName();
                totalSize = (int) sourceFile.length();

                try {
                    // Open a HTTP  connection to  the URL
                    URL url = new URL(FILE_UPLOAD_URL + "?select=uploadmarker");
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("POST");
                    String msgBody = lineEnd + twoHyphens + boundary + twoHyphens + lineEnd;
                    conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                    conn.setDoOutput(true); // Allow Outputs
                    String data = twoHyphens + boundary + lineEnd
                            + "Content-Disposition: form-data; name=\"metadata\"" + lineEnd + lineEnd
                            + lineEnd;
                    String headerMsgstart_file = "--" + boundary + lineEnd +
                            "Content-Disposition: form-data; name=\"fileToUpload\"; filename=\"" + fileName + "\"" + lineEnd
                            + "Content-Type: application/octet-stream"
                            + lineEnd + "Content-Transfer-Encoding: binary" + lineEnd;
                    long img_length = msgBody.length() + sourceFile.length();
                    String headerMsg2nd = "Content-length: " + img_length + lineEnd;
                    headerMsgstart_file += headerMsg2nd + lineEnd;
                    data += headerMsgstart_file;
                    int bytesA = data.length();
                    long imageLengthA = img_length + bytesA;
                    // sendong cutom header image data
                    conn.setRequestProperty("Content-length", "" + imageLengthA);
                    conn.setFixedLengthStreamingMode((int) imageLengthA);
                    conn.connect();

                    dos = new DataOutputStream(conn.getOutputStream());

                    dos.writeBytes(data);
                    dos.flush();

                    // create a buffer of  maximum size
                    bytesAvailable = maxBufferSize;
                    buffer = new byte[bytesAvailable];
                    BufferedInputStream bisA = new BufferedInputStream(new FileInputStream(sourceFile));
                    // read file and write it into form...
                    int i = 0;
                    while ((bytesRead = bisA.read(buffer)) != -1) {
                        dos.write(buffer, 0, bytesRead);
                        dos.flush();
                        i += bytesRead;
                        publishProgress("" + (i * 100) / totalSize);
                    }
                    // close streams
                    dos.writeBytes(msgBody);

                    dos.flush();
                    dos.close();
                    BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                    StringBuilder str = new StringBuilder();
                    String line = null;
                    while ((line = in.readLine()) != null) {
                        str.append(line);
                    }
                    responseFromServer = str.toString().trim();
                    bisA.close();
                    in.close();

                } catch (Exception e) {
                } finally {
                    if (conn != null)
                        conn.disconnect();
                }
            }

            // Third marker, sent the same way.
            if (!imgmarkerpath3.equals("")) {
                sourceFile = new File(imgmarkerpath3);
                fileName = sourceFile.getName();
                totalSize = (int) sourceFile.length();

                try {
                    // Open a HTTP  connection to  the URL
                    URL url = new URL(FILE_UPLOAD_URL + "?select=uploadmarker");
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("POST");
                    String msgBody = lineEnd + twoHyphens + boundary + twoHyphens + lineEnd;
                    conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                    conn.setDoOutput(true); // Allow Outputs
                    String data = twoHyphens + boundary + lineEnd
                            + "Content-Disposition: form-data; name=\"metadata\"" + lineEnd + lineEnd
                            + lineEnd;
                    String headerMsgstart_file = "--" + boundary + lineEnd +
                            "Content-Disposition: form-data; name=\"fileToUpload\"; filename=\"" + fileName + "\"" + lineEnd
                            + "Content-Type: application/octet-stream"
                            + lineEnd + "Content-Transfer-Encoding: binary" + lineEnd;
                    long img_length = msgBody.length() + sourceFile.length();
                    String headerMsg2nd = "Content-length: " + img_length + lineEnd;
                    headerMsgstart_file += headerMsg2nd + lineEnd;
                    data += headerMsgstart_file;
                    int bytesA = data.length();
                    long imageLengthA = img_length + bytesA;
                    // sendong cutom header image data
                    conn.setRequestProperty("Content-length", "" + imageLengthA);
                    conn.setFixedLengthStreamingMode((int) imageLengthA);
                    conn.connect();

                    dos = new DataOutputStream(conn.getOutputStream());

                    dos.writeBytes(data);
                    dos.flush();

                    // create a buffer of  maximum size
                    bytesAvailable = maxBufferSize;
                    buffer = new byte[bytesAvailable];
                    BufferedInputStream bisA = new BufferedInputStream(new FileInputStream(sourceFile));
                    // read file and write it into form...
                    int i = 0;
                    while ((bytesRead = bisA.read(buffer)) != -1) {
                        dos.write(buffer, 0, bytesRead);
                        dos.flush();
                        i += bytesRead;
                        publishProgress("" + (i * 100) / totalSize);
                    }
                    // close streams
                    dos.writeBytes(msgBody);

                    dos.flush();
                    dos.close();
                    BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                    StringBuilder str = new StringBuilder();
                    String line = null;
                    while ((line = in.readLine()) != null) {
                        str.append(line);
                    }
                    responseFromServer = str.toString().trim();
                    bisA.close();
                    in.close();

                } catch (Exception e) {
                } finally {
                    if (conn != null)
                        conn.disconnect();
                }
            }

            // Only the last reply is returned, and onPostExecute does nothing with it.
            return responseFromServer;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }

        @Override
        protected void onProgressUpdate(String... progress) {
        }
    }

    /**
     * Fetches a server image into the local image folder unless a file of that name is already
     * there, then decodes it into the bitmap field chosen by the slot. params are the file name,
     * the kind ("mission", "hint" or "marker") and the slot "0" to "3".
     */
    private class ImageDownload4 extends AsyncTask<String, Integer, Integer> {
        /**
         * Base location per kind; the mission and hint kinds use the same one.
         */
        String hintImgURL = "http://media.example/BA_APP_PHP/hintImage/";
        String missionImgURL = "http://media.example/BA_APP_PHP/hintImage/";
        String markerImgURL = "http://media.example/BA_APP_PHP/markerImage/";

        protected Integer doInBackground(String... params) {
            String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + saveImgFolder;
            File mFolder = new File(dir);
            File[] filenames = mFolder.listFiles();

            // The image folder is created if it does not exist.
            if (!mFolder.exists()) {
                mFolder.mkdirs();
            }
            String path = "";
            // The kind selects the base location; an unknown kind leaves path empty.
            if (params[1].equals("mission")) {
                path = missionImgURL + params[0];
            } else if (params[1].equals("hint")) {
                path = hintImgURL + params[0];
            } else if (params[1].equals("marker")) {
                path = markerImgURL + params[0];
            }
            File file = new File(dir + "/" + params[0]);
            // The name is resolved against the folder, and a name that lands outside it, such as
            // "../x", ends the task with no download or decode.
            if (!isInsideFolder(mFolder, file)) {
                return Integer.parseInt(params[2]);
            }
            // An existing file with the same name is reused without contacting the server.
            if (!file.exists()) {
                String localPath = dir + "/" + params[0];

                try {
                    URL imgURL = new URL(path);
                    HttpURLConnection conn = (HttpURLConnection) imgURL.openConnection();
                    int len = conn.getContentLength();
                    // Buffer sized to the reported length, or 1024 bytes when the length is
                    // unknown (-1).
                    byte[] tmpByte = new byte[len > 0 ? len : 1024];
                    InputStream is = conn.getInputStream();
                    file = new File(localPath);
                    FileOutputStream fos = new FileOutputStream(file);
                    for (; ; ) {
                        int count = is.read(tmpByte);

                        // A read of zero or less ends the copy.
                        if (count <= 0) {
                            break;
                        }
                        fos.write(tmpByte, 0, count);
                    }
                    is.close();
                    fos.close();
                    conn.disconnect();
                } catch (Exception e) {
                    // Download errors are only printed; decoding below is still tried and yields
                    // null when no readable file exists.
                    e.printStackTrace();
                }
            }
            // Slot 0 is the hint bitmap and 1 to 3 are the marker bitmaps. They are assigned on
            // the background thread and read by inventorydata on the main thread in onPostExecute.
            if (params[2].equals("0")) {
                String photopath = params[0];
                // Same folder as saveImgFolder under Pictures, written without the leading slash.
                String search_name = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES), "balbadak").getPath() + File.separator + photopath;
                changehint = BitmapFactory.decodeFile(search_name);

            } else if (params[2].equals("1")) {
                String photopath = params[0];
                String search_name = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES), "balbadak").getPath() + File.separator + photopath;
                changemarker1 = BitmapFactory.decodeFile(search_name);

            } else if (params[2].equals("2")) {
                String photopath = params[0];
                String search_name = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES), "balbadak").getPath() + File.separator + photopath;
                changemarker2 = BitmapFactory.decodeFile(search_name);

            } else if (params[2].equals("3")) {
                String photopath = params[0];
                String search_name = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES), "balbadak").getPath() + File.separator + photopath;
                changemarker3 = BitmapFactory.decodeFile(search_name);
            }
            return Integer.parseInt(params[2]);
        }

        protected void onPreExecute() {
        }

        protected void onProgressUpdate(Integer... progress) {
        }

        /**
         * Rebuilds whichever page is current, so a finished download redraws the form with the new
         * bitmap.
         */
        protected void onPostExecute(Integer result) {
            inventorydata();
        }

        /**
         * Compares canonical paths, with a trailing separator on the base so a sibling such as
         * "balbadak2" does not count as inside. Failing to resolve counts as outside.
         */
        private boolean isInsideFolder(File folder, File target) {
            try {
                String base = folder.getCanonicalPath() + File.separator;
                return target.getCanonicalPath().startsWith(base);
            } catch (IOException e) {
                return false;
            }
        }
    }
}
