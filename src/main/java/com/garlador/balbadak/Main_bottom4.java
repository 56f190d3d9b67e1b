/*
 * Drives a paged room-creation form. The left and right buttons call savepage to copy the current
 * page's inputs into fields, move makeroomindex, and call changepage, which redraws the progress
 * bar and has goPage inflate the next page into contentViewer. Page 2 lists mission markers placed
 * on the Google Maps or Daum map, chosen by ma.choicedmap; changemission edits one marker's
 * mission, and its add button writes into missionlist and inputcheck, which stay index-aligned
 * with the marker list and the marker tags. After the last page, makeroomCheck validates and shows
 * a make-or-cancel dialog; makeroom sends the room, each configured mission and any team names as
 * query strings through ma.getData, then starts UploadFileToServer to post the selected images.
 * State is shared through fields, and the handlers reach the host activity through ma, set in
 * onAttach.
 */
package com.garlador.balbadak;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.text.InputFilter;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import net.daum.mf.map.api.MapPOIItem;
import net.daum.mf.map.api.MapPoint;
import net.daum.mf.map.api.MapView;

//바텀에 붙일 프래그먼트 클래스.
public class Main_bottom4 extends Fragment {
    /**
     * Host activity, cast in onAttach and set to null in onDetach. Inflation, dialogs, map access,
     * tutorial flags, user data and server requests all go through it, so a listener that runs
     * after detach would dereference null.
     */
    Tourplay_Main ma;
    /**
     * progress1 is the four-step bar (fpage11–14, tpage11–14) used when playType is 1 or 2;
     * progress2 is the five-step bar (fpage21–25, tpage21–25) for team play. changepage shows one
     * bar, hides the other and highlights the step for makeroomindex, the 1-based page number
     * declared above. goleft keeps that number at 1 or more; goright keeps it at 4 or less, or 5
     * or less for team play.
     */
    LinearLayout progress1, progress2;
    FrameLayout fpage11, fpage12, fpage13, fpage14;
    FrameLayout fpage21, fpage22, fpage23, fpage24, fpage25;
    TextView tpage11, tpage12, tpage13, tpage14;
    TextView tpage21, tpage22, tpage23, tpage24, tpage25;
    /**
     * Each page is inflated into this container after removeAllViews. Because inflate is called
     * with attachToRoot true, subview is the container itself, so findViewById on it only finds
     * views of the page currently shown.
     */
    LinearLayout contentViewer;
    ViewGroup subview;
    /**
     * Bound in onCreateView. Their touch listeners play a press animation; their click listeners
     * open the map drawer or step through the pages.
     */
    Button mainopenmap, goleft, goright;

    //방생성 페이지와 관련된 변수들
    int makeroomindex = 1;
    /**
     * Read on every page change. The tests use playType < 3 to mean single or ranking play, which
     * share a four-page flow; team play (3) adds page 5 for team names. Only the playStyle radio
     * listener on page 1 changes it.
     */
    int playType = 1;  //1:싱글, 2:랭킹, 3:팀대결
    /**
     * tongcount remembers the last derived mission count, so the roomPeople handler only
     * recalculates when the people count changes. missionCount is how many markers setmissionpoint
     * places. Both start at 10, and the recalculation only assigns a value above 10 or exactly 10,
     * so missionCount stays at 10 or more.
     */
    int tongcount = 10;
    int missionCount = 10;
    /**
     * 0 outside team play, and 2, 3 or 4 while playType is 3. It decides whether rank3 and rank4
     * are shown on pages 3 and 5, and goright refuses to leave page 1 when it exceeds the people
     * count.
     */
    int teamNum = 0;
    /**
     * playTime is 30, 60 or 90 from the play_Time radio group and is sent as the time parameter.
     * distance is 100, 200 or 300 from missionDistance and picks the grid spacing in
     * setmissionpoint.
     */
    int playTime = 30;
    int distance = 100;
    /**
     * Values copied out of the page views by savepage. They survive the views being discarded on
     * each page change and refill the fields when a page is inflated again.
     */
    String data_name = "";
    String data_pw = "";
    /**
     * Parsed with Integer.parseInt by goright on page 1 and by goPage when it builds the ranking
     * page, so it has to hold digits; an empty or non-numeric value throws NumberFormatException
     * there.
     */
    String data_people = "1";
    /**
     * Reward names and counts: five of each for single play, and only the first four names for
     * team play. The counts stay strings; only the count fields' editor handlers cap them at 100.
     */
    String data_treasure1 = "";
    String data_treasure2 = "";
    String data_treasure3 = "";
    String data_treasure4 = "";
    String data_treasure5 = "";
    String data_count1 = "";
    String data_count2 = "";
    String data_count3 = "";
    String data_count4 = "";
    String data_count5 = "";
    /**
     * greetings comes from page 4. teamname1–4 come from page 5 and are kept so that page can be
     * refilled; makeroom reads the team-name fields directly instead of these.
     */
    String greetings = "";
    String teamname1 = "";
    String teamname2 = "";
    String teamname3 = "";
    String teamname4 = "";

    //타입별 뷰 변수들
    LinearLayout roomView, teamView;
    /**
     * Bound anew each time goPage or changemission inflates a page, so references to an earlier
     * page's fields go stale once another page replaces it. savepage reads these fields, which is
     * why it runs before makeroomindex changes.
     */
    EditText roomName, roomPW, roomPeople;
    EditText treasure1, treasure2, treasure3, treasure4, treasure5;
    EditText count1, count2, count3, count4, count5;
    EditText inputgreetings;
    EditText inputteam1, inputteam2, inputteam3, inputteam4;
    /**
     * The four choice fields of the multiple-choice form, bound when the mtype3 option inflates
     * its sub-layout into ucase.
     */
    EditText umissioncho_1, umissioncho_2, umissioncho_3, umissioncho_4;
    LinearLayout rank3, rank4;
    /**
     * Radio groups of page 1. Their listeners keep playType, playTime, distance and teamNum in
     * step with the selection. goPage checks the saved values after registering those listeners,
     * so the listeners also restore the views that depend on them.
     */
    RadioGroup playStyle, play_Time, missionDistance, team_Num;
    /**
     * treasurelist holds one EditText per ranking row drawn by RTAdapter. temptext2 holds the
     * texts savepage copied from those rows; makeroom refills it with their URL-encoded forms for
     * the request.
     */
    ArrayList<EditText> treasurelist = new ArrayList<EditText>();   //다중리워드 랭킹들의 리스트
    ArrayList<String> temptext2 = new ArrayList<String>();
    /**
     * The ranking page's reward list and its adapter, rebuilt each time page 3 is shown for
     * ranking play.
     */
    ListView ranktreasurelist;
    RTAdapter rtadapter;
    //미션입력에 사용될 변수들
    ListView mlist;
    /**
     * Adapter for the page-2 mission list, rebuilt by settingmissionlist from a snapshot of
     * inputcheck.
     */
    MlistAdapter adapter;
    /**
     * One entry per marker, index-aligned with missionlist and the active marker list. -1 means no
     * mission; 0 has an answer; 1 also has four choices; 2 and 3 have no answer, and 3 also has a
     * second marker image. The form's add button writes these codes and makeroom sends them.
     */
    ArrayList<Integer> inputcheck = new ArrayList<Integer>();  //미션업로드 체크리스트
    ArrayList<Data_Mission> missionlist = new ArrayList<Data_Mission>();  //미션업로드 데이터리스트
    /**
     * Number of markers placed, which is also the tag given to the next marker. settingmissionlist
     * resets it to the size of the active marker list.
     */
    int markercount = 0;  //미션마커값
    /**
     * missionMarker holds Google Maps markers and missionMarker2 holds Daum POI items; only the
     * list matching ma.choicedmap is filled. A marker's position in its list equals its tag and
     * its index in missionlist and inputcheck, and the list rows and the map-update code rely on
     * this.
     */
    ArrayList<Marker> missionMarker = new ArrayList<Marker>();
    ArrayList<MapPOIItem> missionMarker2 = new ArrayList<MapPOIItem>();
    //특정미션설정에 사용될 변수들
    int missiontype = 1;  // 1: 선택없음, 2~5: mtype2~mtype5
    /**
     * missiontype holds the form's current option, 1–5, set by the mtype listener. A list row's
     * change button first stores an inputcheck code (-1 to 3) in it. changemission then checks a
     * radio button, and the listener sets the 1–5 value whenever that check changes the selection.
     */
    RadioGroup mtype;
    /**
     * Rows of the mission form: question, answer, first and second marker image with their help
     * rows, and hint image with its help row. The mtype listener sets which of them are visible
     * for each option.
     */
    LinearLayout mq, maa, mm, mmh, mm2, mmh2, mh, mhh;
    EditText question, answer;
    LinearLayout ucase;
    Button madd, usermissionBTN;
    Button mcancle;
    Button markeradd, markeradd2, hintadd;
    ImageView markerimg, markerimg2, hintimg;
    /**
     * Index of the marker whose mission is being edited. changemission sets it before registering
     * its listeners, and every missionlist and inputcheck access in the form uses it.
     */
    int umissionnum;
    /**
     * Latitude and longitude of that marker as decimal strings, shown in gps and gps2.
     */
    String umissionGPS1;
    String umissionGPS2;
    TextView mnum, gps, gps2;
    /**
     * umissionquestion and umissionanswer hold the trimmed texts at save time. umissioncho1–4 keep
     * the choice texts when the form leaves the multiple-choice option, so returning to that
     * option restores them. They are null until first assigned, and TextView.setText shows null as
     * empty text.
     */
    String umissionquestion;
    String umissionanswer;
    String umissioncho1;
    String umissioncho2;
    String umissioncho3;
    String umissioncho4;
    /**
     * Holds exactly the four choice fields while the multiple-choice option is shown, and is
     * emptied when that option is left, so its size tells whether choices can be read.
     */
    ArrayList<EditText> umissioncho = new ArrayList<EditText>();
    //미션항목 설정 관련 변수들
    boolean mission_ing = false, inputusermission = false;
    /**
     * Selected hint and marker images with their file paths. changemission loads them from the
     * mission being edited. The add button copies a bitmap into missionlist only when its path is
     * non-empty, stores an empty name otherwise, and then clears all four paths. Of the flags
     * declared above, changemission sets mission_ing, and when inputusermission is true it refills
     * the form by PTM_TYPE and clears the flag.
     */
    Bitmap changehint = null;
    Bitmap changemarker1 = null;
    Bitmap changemarker2 = null;
    Bitmap changemarker3 = null;
    String imghintpath = "";
    String imgmarkerpath1 = "";
    String imgmarkerpath2 = "";
    String imgmarkerpath3 = "";

    /**
     * Runs before onCreateView, so ma is ready when the first page is built. The cast throws
     * ClassCastException if any other activity type hosts the fragment.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ma = (Tourplay_Main) getActivity();
    }

    /**
     * Drops the activity reference so the fragment doesn't keep it after detach.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        ma = null;
    }

    /**
     * Inflates the fragment layout without attaching it, because the fragment manager adds it. It
     * then binds the progress and navigation views, shows the page held in makeroomindex and wires
     * the three buttons.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //프래그먼트에 레이아웃 연결해주는 함수.
        View view = (View) inflater.inflate(R.layout.bottom4, container, false);

        progress1 = (LinearLayout) view.findViewById(R.id.makeinfo01);
        progress2 = (LinearLayout) view.findViewById(R.id.makeinfo02);
        fpage11 = (FrameLayout) view.findViewById(R.id.fpage11);
        fpage12 = (FrameLayout) view.findViewById(R.id.fpage12);
        fpage13 = (FrameLayout) view.findViewById(R.id.fpage13);
        fpage14 = (FrameLayout) view.findViewById(R.id.fpage14);
        fpage21 = (FrameLayout) view.findViewById(R.id.fpage21);
        fpage22 = (FrameLayout) view.findViewById(R.id.fpage22);
        fpage23 = (FrameLayout) view.findViewById(R.id.fpage23);
        fpage24 = (FrameLayout) view.findViewById(R.id.fpage24);
        fpage25 = (FrameLayout) view.findViewById(R.id.fpage25);
        tpage11 = (TextView) view.findViewById(R.id.tpage11);
        tpage12 = (TextView) view.findViewById(R.id.tpage12);
        tpage13 = (TextView) view.findViewById(R.id.tpage13);
        tpage14 = (TextView) view.findViewById(R.id.tpage14);
        tpage21 = (TextView) view.findViewById(R.id.tpage21);
        tpage22 = (TextView) view.findViewById(R.id.tpage22);
        tpage23 = (TextView) view.findViewById(R.id.tpage23);
        tpage24 = (TextView) view.findViewById(R.id.tpage24);
        tpage25 = (TextView) view.findViewById(R.id.tpage25);
        // changepage, called next, needs every progress view and this container bound and uses
        // ma.li, so the call has to come after these lookups and after onAttach has set ma.
        contentViewer = (LinearLayout) view.findViewById(R.id.makeroompage);
        changepage(); //현재 페이지 처리_1,2,3,4

        mainopenmap = (Button) view.findViewById(R.id.openmap);
        goleft = (Button) view.findViewById(R.id.go_left);
        goright = (Button) view.findViewById(R.id.go_right);

        // Plays a press animation on touch-down only. Returning false leaves the event unconsumed,
        // so the click listener still runs. The other buttons repeat this pattern.
        mainopenmap.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Animation ani = AnimationUtils.loadAnimation(ma.getApplicationContext(), R.anim.ani_buttontouch2);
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
                        mainopenmap.startAnimation(ani);
                        break;
                }
                return false;
            }
        });
        // Centres the chosen map library's view on ma.mygps1 and ma.mygps2, then opens the
        // right-hand map drawer.
        mainopenmap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (ma.choicedmap) {
                    case 0:  //Google Map
                        ma.mhmg.gospot(ma.mygps1, ma.mygps2);
                        break;
                    case 1:  //Daum Map
                        ma.mhmd.gospot(ma.mygps1, ma.mygps2);
                        break;
                }
                // The drawer is unlocked, opened on the right and then locked open, so the user
                // can't close it by swiping.
                ma.drawermapLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                ma.drawermapLayout.openDrawer(Gravity.RIGHT);
                ma.drawermapLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
            }
        });

        goleft.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Animation ani = AnimationUtils.loadAnimation(ma.getApplicationContext(), R.anim.ani_buttontouch2);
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
                        goleft.startAnimation(ani);
                        break;
                }
                return false;
            }
        });
        // Saves the current page before moving, because savepage reads the fields of the page at
        // makeroomindex. Page 1 stays page 1, and changepage then rebuilds the bar and the
        // content.
        goleft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savepage();  //텍스트와 이미지를 저장처리
                if (makeroomindex > 1)
                    makeroomindex--;
                changepage();  //현재 페이지 전환처리//1,2,3,4
            }
        });
        goright.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Animation ani = AnimationUtils.loadAnimation(ma.getApplicationContext(), R.anim.ani_buttontouch2);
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
                        goright.startAnimation(ani);
                        break;
                }
                return false;
            }
        });
        // Saves the current page, then advances. Outside the tutorial, leaving page 1 first checks
        // the people count against ma.userticket and, for team play, against teamNum. On the last
        // page (4 for single or ranking play, 5 for team play) it calls makeroomCheck instead of
        // advancing.
        goright.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savepage();  //텍스트와 이미지를 저장처리
                if (makeroomindex == 1 && !ma.tutorial) {  //방생성이 처음 실행될때(티켓소유수 확인)
                    // Both strings must hold digits for parseInt. For example, 3 tickets and 5
                    // people shows the ticket dialog and stays on page 1.
                    int TicketCount = Integer.parseInt(ma.userticket);
                    int PeopleCount = Integer.parseInt(data_people);
                    if (TicketCount < PeopleCount) {
                        String viewmesseage = getString(R.string.makeroom_errticket);
                        ma.viewCustomDialog(0, viewmesseage, getString(R.string.ok), getString(R.string.main_buyticket), R.layout.dialog_custom, R.drawable.style_button2, 301);
                    } else if (playType == 3 && teamNum > PeopleCount) {
                        String viewmesseage = getString(R.string.makeroom_errpeople);
                        ma.viewCustomDialog(0, viewmesseage, getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 1);
                    } else {
                        // Last page before the room is checked: 4 when playType is 1 or 2, 5 for
                        // team play.
                        if (playType < 3) {
                            if (makeroomindex < 4) {
                                makeroomindex++;
                                changepage();  //현재 페이지 전환처리
                            } else
                                makeroomCheck();  //방생성전 체크처리
                        } else {
                            if (makeroomindex < 5) {
                                makeroomindex++;
                                changepage();  //현재 페이지 전환처리
                            } else
                                makeroomCheck();  //방생성전 체크처리
                        }
                    }
                } else {
                    // Pages after the first, and every page during the tutorial, advance without
                    // the ticket and team checks.
                    if (playType < 3) {
                        if (makeroomindex < 4) {
                            makeroomindex++;
                            changepage();  //현재 페이지 전환처리
                        } else
                            makeroomCheck();  //방생성전 체크처리
                    } else {
                        if (makeroomindex < 5) {
                            makeroomindex++;
                            changepage();  //현재 페이지 전환처리
                        } else
                            makeroomCheck();  //방생성전 체크처리
                    }
                }
            }
        });

        return view;
    }

    /**
     * Reads the inputs of the page at makeroomindex into the data fields. Call it before
     * makeroomindex changes, or it would read another page's views. Page 1 values are trimmed and
     * the others are stored as typed. Page 2 has no inputs because its state lives in missionlist
     * and inputcheck.
     */
    public void savepage() {  //텍스트와 이미지를 저장처리
        switch (makeroomindex) {
            case 1: //room info01
                data_name = roomName.getText().toString().trim();
                data_pw = roomPW.getText().toString().trim();
                data_people = roomPeople.getText().toString().trim();
                break;
            case 2: //마커생성 - 저장할 것이 없음
                break;
            // Page 3's layout depends on playType, so the fields read here must match the ones
            // goPage inflated. playType only changes on page 1, which keeps the two consistent.
            case 3: //room info02 또는 03
                switch (playType) {
                    case 1: //개인전
                        data_treasure1 = treasure1.getText().toString();
                        data_treasure2 = treasure2.getText().toString();
                        data_treasure3 = treasure3.getText().toString();
                        data_treasure4 = treasure4.getText().toString();
                        data_treasure5 = treasure5.getText().toString();
                        data_count1 = count1.getText().toString();
                        data_count2 = count2.getText().toString();
                        data_count3 = count3.getText().toString();
                        data_count4 = count4.getText().toString();
                        data_count5 = count5.getText().toString();
                        break;
                    case 2: //랭킹전
                        // Rebuilds temptext2 from every drawn ranking row in order, so index i
                        // holds the reward text for rank i + 1.
                        temptext2.clear();
                        int count = treasurelist.size();
                        for (int i = 0; i < count; i++) {
                            temptext2.add(treasurelist.get(i).getText().toString());
                        }
                        break;
                    // Team play's page has four reward fields; data_treasure5 keeps whatever
                    // single play last stored.
                    case 3: //팀대결
                        data_treasure1 = treasure1.getText().toString();
                        data_treasure2 = treasure2.getText().toString();
                        data_treasure3 = treasure3.getText().toString();
                        data_treasure4 = treasure4.getText().toString();
                        break;
                }
                break;
            case 4: //room info04
                greetings = inputgreetings.getText().toString();
                break;
            // Team names are kept so page 5 can refill them when it is shown again.
            case 5: //팀명 저장
                teamname1 = inputteam1.getText().toString();
                teamname2 = inputteam2.getText().toString();
                teamname3 = inputteam3.getText().toString();
                teamname4 = inputteam4.getText().toString();
                break;
            case 6:
                break;
        }
    }

    /**
     * Sets every step of the active progress bar to the dim colour, highlights the step at
     * makeroomindex with a background and white text, then calls goPage to swap the content. Both
     * colours are opaque ARGB values.
     */
    public void changepage() {  //현재 페이지 전환처리_1,2,3,4
        if (playType < 3) {  //개인전 또는 랭킹전
            progress1.setVisibility(View.VISIBLE);
            progress2.setVisibility(View.INVISIBLE);
            // Every step is reset before one is highlighted, so the step the user just left
            // doesn't stay highlighted.
            fpage11.setBackground(null);
            fpage12.setBackground(null);
            fpage13.setBackground(null);
            fpage14.setBackground(null);
            tpage11.setTextColor(0xff80e0ff);
            tpage12.setTextColor(0xff80e0ff);
            tpage13.setTextColor(0xff80e0ff);
            tpage14.setTextColor(0xff80e0ff);
            switch (makeroomindex) {
                case 1:
                    fpage11.setBackground(getResources().getDrawable(R.drawable.makeroomprogress3));
                    tpage11.setTextColor(0xffffffff);
                    break;
                case 2:
                    fpage12.setBackground(getResources().getDrawable(R.drawable.makeroomprogress3));
                    tpage12.setTextColor(0xffffffff);
                    break;
                case 3:
                    fpage13.setBackground(getResources().getDrawable(R.drawable.makeroomprogress3));
                    tpage13.setTextColor(0xffffffff);
                    break;
                case 4:
                    fpage14.setBackground(getResources().getDrawable(R.drawable.makeroomprogress3));
                    tpage14.setTextColor(0xffffffff);
                    break;
            }
        } else {  //팀대결
            progress1.setVisibility(View.INVISIBLE);
            progress2.setVisibility(View.VISIBLE);
            fpage21.setBackground(null);
            fpage22.setBackground(null);
            fpage23.setBackground(null);
            fpage24.setBackground(null);
            fpage25.setBackground(null);
            tpage21.setTextColor(0xff80e0ff);
            tpage22.setTextColor(0xff80e0ff);
            tpage23.setTextColor(0xff80e0ff);
            tpage24.setTextColor(0xff80e0ff);
            tpage25.setTextColor(0xff80e0ff);
            switch (makeroomindex) {
                case 1:
                    fpage21.setBackground(getResources().getDrawable(R.drawable.makeroomprogress3));
                    tpage21.setTextColor(0xffffffff);
                    break;
                case 2:
                    fpage22.setBackground(getResources().getDrawable(R.drawable.makeroomprogress3));
                    tpage22.setTextColor(0xffffffff);
                    break;
                case 3:
                    fpage23.setBackground(getResources().getDrawable(R.drawable.makeroomprogress3));
                    tpage23.setTextColor(0xffffffff);
                    break;
                case 4:
                    fpage24.setBackground(getResources().getDrawable(R.drawable.makeroomprogress3));
                    tpage24.setTextColor(0xffffffff);
                    break;
                case 5:
                    fpage25.setBackground(getResources().getDrawable(R.drawable.makeroomprogress3));
                    tpage25.setTextColor(0xffffffff);
                    break;
            }
        }
        // The content is rebuilt on every call, even when the page number is unchanged; this is
        // how the mission form returns to the mission list.
        goPage();
    }

    /**
     * Inflates the layout for makeroomindex into contentViewer, binds its views, refills them from
     * the saved fields and attaches listeners. Pages 1, 3, 4 and 5 are built here; page 2 is
     * handed to settingmissionlist.
     */
    public void goPage() {  //현재 페이지 전환처리_1,2,3,4
        switch (makeroomindex) {
            case 1: //room info01
                // Page 1 holds room name, password, people count, play style, time, distance and
                // team count. teamView starts hidden, and the playStyle listener shows it for team
                // play.
                contentViewer.removeAllViews();
                subview = (ViewGroup) ma.li.inflate(R.layout.activity_room_info, contentViewer, true);

                teamView = (LinearLayout) subview.findViewById(R.id.team);
                teamView.setVisibility(View.INVISIBLE);
                roomView = (LinearLayout) subview.findViewById(R.id.master);
                roomName = (EditText) subview.findViewById(R.id.roomname);
                roomPW = (EditText) subview.findViewById(R.id.roompw);
                roomPeople = (EditText) subview.findViewById(R.id.roompeople);
                playStyle = (RadioGroup) subview.findViewById(R.id.playstyle);
                play_Time = (RadioGroup) subview.findViewById(R.id.playtime);
                missionDistance = (RadioGroup) subview.findViewById(R.id.distance);
                team_Num = (RadioGroup) subview.findViewById(R.id.teamNum);

                // The filter is set before setText, so the restored text passes through it too.
                roomName.setFilters(new InputFilter[]{ma.textFilter});
                roomName.setText(data_name);
                roomPW.setText(data_pw);
                roomPeople.setText(data_people);
                // During the tutorial the saved values are replaced: the name becomes ma.shortid
                // followed by a string resource, the password becomes 1234 and the people count 1.
                if (ma.tutorial) {
                    roomName.setText("" + ma.shortid + getString(R.string.makeroom_demoplay7));
                    roomPW.setText("1234");
                    roomPeople.setText("1");
                }

                // Runs when the keyboard action key is pressed in the people field. It clamps the
                // count by play type and ma.usertype, shows a dialog for each clamp, then
                // recalculates missionCount from the final text.
                roomPeople.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        String checktxt = "";
                        checktxt = roomPeople.getText().toString();
                        if (!ma.tutorial) {
                            // An empty field is replaced by the minimum: 1 for single play, 2
                            // otherwise.
                            if (checktxt.equals("")) {
                                if (playType == 1) {
                                    roomPeople.setText("1");
                                    checktxt = "1";
                                    String viewmesseage = getString(R.string.makeroom_minsingle);
                                    ma.viewCustomDialog(0, viewmesseage, getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 1);
                                } else {
                                    roomPeople.setText("2");
                                    checktxt = "2";
                                    String viewmesseage = getString(R.string.makeroom_minranking);
                                    ma.viewCustomDialog(0, viewmesseage, getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 1);
                                }
                            } else {
                                // A non-empty value must be digits, or parseInt throws. More than
                                // nine digits count as over the maximum.
                                int max = checktxt.length() > 9 ? Integer.MAX_VALUE : Integer.parseInt(checktxt);
                                // Single play: a count below 1 becomes 1 and a count above 100
                                // becomes 100.
                                if (playType == 1) {
                                    if (max < 1) {
                                        roomPeople.setText("1");
                                        checktxt = "1";
                                        String viewmesseage = getString(R.string.makeroom_minsingle);
                                        ma.viewCustomDialog(0, viewmesseage, getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 1);
                                    } else if (max > 100) {
                                        roomPeople.setText("100");
                                        checktxt = "100";
                                        String viewmesseage = getString(R.string.makeroom_maxpeople);
                                        ma.viewCustomDialog(0, viewmesseage, getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 1);
                                    }
                                    // Further caps by ma.usertype: 1 or 10 allow 4, 2 allows 8, 3
                                    // allows 16, 4 allows 30, and other values add no cap. The
                                    // tests use the typed value max, so typing 150 with usertype 2
                                    // first sets 100, then 8, showing two dialogs and leaving 8.
                                    int user_type = Integer.parseInt(ma.usertype);
                                    switch (user_type) {
                                        case 1:
                                        case 10:
                                            if (max > 4) {
                                                roomPeople.setText("4");
                                                checktxt = "4";
                                                String viewmesseage = getString(R.string.makeroom_overpeople1);
                                                ma.viewCustomDialog(0, viewmesseage, getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 1);
                                            }
                                            break;
                                        case 2:
                                            if (max > 8) {
                                                roomPeople.setText("8");
                                                checktxt = "8";
                                                String viewmesseage = getString(R.string.makeroom_overpeople2);
                                                ma.viewCustomDialog(0, viewmesseage, getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 1);
                                            }
                                            break;
                                        case 3:
                                            if (max > 16) {
                                                roomPeople.setText("16");
                                                checktxt = "16";
                                                String viewmesseage = getString(R.string.makeroom_overpeople3);
                                                ma.viewCustomDialog(0, viewmesseage, getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 1);
                                            }
                                            break;
                                        case 4:
                                            if (max > 30) {
                                                roomPeople.setText("30");
                                                checktxt = "30";
                                                String viewmesseage = getString(R.string.makeroom_overpeople4);
                                                ma.viewCustomDialog(0, viewmesseage, getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 1);
                                            }
                                            break;
                                    }
                                } else {  //랭킹전 예외 처리
                                    // Ranking and team play: the minimum is 2 instead of 1; the
                                    // 100 limit and the usertype caps are the same as for single
                                    // play.
                                    if (max < 2) {
                                        roomPeople.setText("2");
                                        checktxt = "2";
                                        String viewmesseage = getString(R.string.makeroom_minranking);
                                        ma.viewCustomDialog(0, viewmesseage, getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 1);
                                    } else if (max > 100) {
                                        roomPeople.setText("100");
                                        checktxt = "100";
                                        String viewmesseage = getString(R.string.makeroom_maxpeople);
                                        ma.viewCustomDialog(0, viewmesseage, getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 1);
                                    }
                                    int user_type = Integer.parseInt(ma.usertype);
                                    switch (user_type) {
                                        case 1:
                                        case 10:
                                            if (max > 4) {
                                                roomPeople.setText("4");
                                                checktxt = "4";
                                                String viewmesseage = getString(R.string.makeroom_overpeople1);
                                                ma.viewCustomDialog(0, viewmesseage, getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 1);
                                            }
                                            break;
                                        case 2:
                                            if (max > 8) {
                                                roomPeople.setText("8");
                                                checktxt = "8";
                                                String viewmesseage = getString(R.string.makeroom_overpeople2);
                                                ma.viewCustomDialog(0, viewmesseage, getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 1);
                                            }
                                            break;
                                        case 3:
                                            if (max > 16) {
                                                roomPeople.setText("16");
                                                checktxt = "16";
                                                String viewmesseage = getString(R.string.makeroom_overpeople3);
                                                ma.viewCustomDialog(0, viewmesseage, getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 1);
                                            }
                                            break;
                                        case 4:
                                            if (max > 30) {
                                                roomPeople.setText("30");
                                                checktxt = "30";
                                                String viewmesseage = getString(R.string.makeroom_overpeople4);
                                                ma.viewCustomDialog(0, viewmesseage, getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 1);
                                            }
                                            break;
                                    }
                                }

                            }
                            //미션설정 및 초기 위치 조종
                            int max = Integer.parseInt(checktxt) * 2;
                            // max is twice the people count. A changed value above 10 becomes the
                            // mission count; a changed value of 10 or less resets the count to 10
                            // only if it was above 10. With 8 people, 16 becomes missionCount and
                            // tongcount; then 3 people give 6, back to 10; then 4 people give 8,
                            // which leaves 10.
                            if (max != tongcount) {  //미션변경처리
                                if (max > 10) {
                                    missionCount = max;
                                } else if (tongcount > 10) {
                                    missionCount = 10;
                                }
                                tongcount = missionCount;
                            }
                        } else {
                            // During the tutorial the count is forced back to 1 and missionCount
                            // is left as it was.
                            roomPeople.setText("1");
                            String viewmesseage = getString(R.string.makeroom_demoplay8);
                            ma.viewCustomDialog(0, viewmesseage, getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 1);
                        }
                        // Returning false lets the editor's default action run as well.
                        return false;
                    }
                });


                // Sets playType and switches the progress bar. Choosing single or ranking play
                // clears teamNum. Choosing team play shows the team options, defaults teamNum to 2
                // and raises a people count of 1 to 2.
                playStyle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                        if (!ma.tutorial) {
                            switch (checkedId) {
                                case R.id.oneplay:
                                    playType = 1;
                                    teamView.setVisibility(View.INVISIBLE);
                                    teamNum = 0;
                                    progress1.setVisibility(View.VISIBLE);
                                    progress2.setVisibility(View.INVISIBLE);
                                    break;
                                case R.id.rankplay:
                                    playType = 2;
                                    teamView.setVisibility(View.INVISIBLE);
                                    teamNum = 0;
                                    progress1.setVisibility(View.VISIBLE);
                                    progress2.setVisibility(View.INVISIBLE);
                                    break;
                                case R.id.teamplay:
                                    playType = 3;
                                    teamView.setVisibility(View.VISIBLE);
                                    if (teamNum == 0) {
                                        teamNum = 2;
                                        // This check also runs the team_Num listener, which sets
                                        // teamNum to 2 again.
                                        team_Num.check(R.id.team2);
                                    }
                                    progress1.setVisibility(View.INVISIBLE);
                                    progress2.setVisibility(View.VISIBLE);
                                    // Team play needs at least 2 people, so only an entry of
                                    // exactly 1 is raised; other values are left as they are.
                                    if (roomPeople.getText().toString().trim().equals("1")) {
                                        roomPeople.setText("2");
                                    }
                                    break;
                            }
                        } else {
                            // During the tutorial only single play is allowed. Any other choice is
                            // undone by checking oneplay, which re-enters this listener with
                            // oneplay and so shows the dialog only once.
                            if (checkedId != R.id.oneplay) {
                                playStyle.check(R.id.oneplay);
                                String viewmesseage = getString(R.string.makeroom_demoplay9);
                                ma.viewCustomDialog(0, viewmesseage, getString(R.string.ok), "", R.layout.dialog_custom6, R.drawable.style_button2, 1);
                            }
                        }
                    }
                });
                // The tutorial allows only 30 and undoes other choices the same way.
                play_Time.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                        if (!ma.tutorial) {
                            switch (checkedId) {
                                case R.id.time30:
                                    playTime = 30;
                                    break;
                                case R.id.time60:
                                    playTime = 60;
                                    break;
                                case R.id.time90:
                                    playTime = 90;
                                    break;
                            }
                        } else {
                            if (checkedId != R.id.time30) {
                                play_Time.check(R.id.time30);
                                String viewmesseage = getString(R.string.makeroom_demoplay10);
                                ma.viewCustomDialog(0, viewmesseage, getString(R.string.ok), "", R.layout.dialog_custom6, R.drawable.style_button2, 1);
                            }
                        }
                    }
                });

                // The tutorial allows only the first distance and undoes other choices the same
                // way.
                missionDistance.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                        if (!ma.tutorial) {
                            switch (checkedId) {
                                case R.id.distance1:
                                    distance = 100;
                                    break;
                                case R.id.distance2:
                                    distance = 200;
                                    break;
                                case R.id.distance3:
                                    distance = 300;
                                    break;
                            }
                        } else {
                            if (checkedId != R.id.distance1) {
                                missionDistance.check(R.id.distance1);
                                String viewmesseage = getString(R.string.makeroom_demoplay11);
                                ma.viewCustomDialog(0, viewmesseage, getString(R.string.ok), "", R.layout.dialog_custom6, R.drawable.style_button2, 1);
                            }
                        }


                    }
                });

                // Team count; it is applied whether or not the tutorial is running.
                team_Num.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        switch (checkedId) {
                            case R.id.team2:
                                teamNum = 2;
                                break;
                            case R.id.team3:
                                teamNum = 3;
                                break;
                            case R.id.team4:
                                teamNum = 4;
                                break;
                        }
                    }
                });
                // The listeners are attached before these checks, so checking a saved value also
                // replays its side effects, such as showing teamView for team play. The team count
                // is restored only in team play, where teamNum is non-zero.
                switch (playType) {
                    case 1:
                        playStyle.check(R.id.oneplay);
                        break;
                    case 2:
                        playStyle.check(R.id.rankplay);
                        break;
                    case 3:
                        playStyle.check(R.id.teamplay);
                        break;
                }
                switch (playTime) {
                    case 30:
                        play_Time.check(R.id.time30);
                        break;
                    case 60:
                        play_Time.check(R.id.time60);
                        break;
                    case 90:
                        play_Time.check(R.id.time90);
                        break;
                }
                switch (distance) {
                    case 100:
                        missionDistance.check(R.id.distance1);
                        break;
                    case 200:
                        missionDistance.check(R.id.distance2);
                        break;
                    case 300:
                        missionDistance.check(R.id.distance3);
                        break;
                }
                if (playType == 3) {
                    switch (teamNum) {
                        case 2:
                            team_Num.check(R.id.team2);
                            break;
                        case 3:
                            team_Num.check(R.id.team3);
                            break;
                        case 4:
                            team_Num.check(R.id.team4);
                            break;
                    }
                }
                break;
            // Page 2 shows the mission list, or opens the map when no markers exist yet.
            case 2: //마커생성
                settingmissionlist();  //마커미션 설정모드
                // Tutorial step 2 sets the tutorial counter to 10 and shows the next hint dialog;
                // page 3 moves the counter from 11 to 3 the same way.
                if (ma.tutorialnum == 2) {
                    ma.tutorialnum = 10;
                    String viewmesseage = getString(R.string.makeroom_demoplay12);
                    ma.viewCustomDialog(0, viewmesseage, getString(R.string.ok), "", R.layout.dialog_custom6, R.drawable.style_button2, 31);
                }
                break;
            // Page 3 inflates a different reward layout for each play type: five named rewards
            // with counts, one reward per rank, or up to four team rewards.
            case 3: //room info02 또는 03
                contentViewer.removeAllViews();
                switch (playType) {
                    case 1: //개인전
                        subview = (ViewGroup) ma.li.inflate(R.layout.activity_room_info3, contentViewer, true);
                        treasure1 = (EditText) subview.findViewById(R.id.treasure1);
                        treasure2 = (EditText) subview.findViewById(R.id.treasure2);
                        treasure3 = (EditText) subview.findViewById(R.id.treasure3);
                        treasure4 = (EditText) subview.findViewById(R.id.treasure4);
                        treasure5 = (EditText) subview.findViewById(R.id.treasure5);
                        count1 = (EditText) subview.findViewById(R.id.count1);
                        count2 = (EditText) subview.findViewById(R.id.count2);
                        count3 = (EditText) subview.findViewById(R.id.count3);
                        count4 = (EditText) subview.findViewById(R.id.count4);
                        count5 = (EditText) subview.findViewById(R.id.count5);
                        treasure1.setFilters(new InputFilter[]{ma.textFilter});
                        treasure2.setFilters(new InputFilter[]{ma.textFilter});
                        treasure3.setFilters(new InputFilter[]{ma.textFilter});
                        treasure4.setFilters(new InputFilter[]{ma.textFilter});
                        treasure5.setFilters(new InputFilter[]{ma.textFilter});
                        // The tutorial fills in demo rewards, each with a count of 1, but only
                        // while the first reward name is still empty, so later edits survive when
                        // the page is shown again.
                        if (ma.tutorial && data_treasure1.equals("")) {
                            data_treasure1 = getString(R.string.makeroom_demotresure1);
                            data_treasure2 = getString(R.string.makeroom_demotresure2);
                            data_treasure3 = getString(R.string.makeroom_demotresure3);
                            data_treasure4 = getString(R.string.makeroom_demotresure4);
                            data_treasure5 = getString(R.string.makeroom_demotresure5);
                            data_count1 = "1";
                            data_count2 = "1";
                            data_count3 = "1";
                            data_count4 = "1";
                            data_count5 = "1";
                        }
                        treasure1.setText(data_treasure1);
                        treasure2.setText(data_treasure2);
                        treasure3.setText(data_treasure3);
                        treasure4.setText(data_treasure4);
                        treasure5.setText(data_treasure5);
                        count1.setText(data_count1);
                        count2.setText(data_count2);
                        count3.setText(data_count3);
                        count4.setText(data_count4);
                        count5.setText(data_count5);
                        // Counts above 100 are set back to 100, as are more than nine digits. An
                        // empty field is skipped, and any other text must be digits for parseInt.
                        count1.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                            @Override
                            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                String strnum = count1.getText().toString();
                                if (!strnum.equals("")) {
                                    if (strnum.length() > 9 || Integer.parseInt(strnum) > 100) {
                                        count1.setText("100");
                                        String viewmesseage = getString(R.string.makeroom_maxpoint);
                                        ma.viewCustomDialog(0, viewmesseage, getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 1);
                                    }
                                }
                                return false;
                            }
                        });
                        count2.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                            @Override
                            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                String strnum = count2.getText().toString();
                                if (!strnum.equals("")) {
                                    if (strnum.length() > 9 || Integer.parseInt(strnum) > 100) {
                                        count2.setText("100");
                                        String viewmesseage = getString(R.string.makeroom_maxpoint);
                                        ma.viewCustomDialog(0, viewmesseage, getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 1);
                                    }
                                }
                                return false;
                            }
                        });
                        count3.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                            @Override
                            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                String strnum = count3.getText().toString();
                                if (!strnum.equals("")) {
                                    if (strnum.length() > 9 || Integer.parseInt(strnum) > 100) {
                                        count3.setText("100");
                                        String viewmesseage = getString(R.string.makeroom_maxpoint);
                                        ma.viewCustomDialog(0, viewmesseage, getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 1);
                                    }
                                }
                                return false;
                            }
                        });
                        count4.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                            @Override
                            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                String strnum = count4.getText().toString();
                                if (!strnum.equals("")) {
                                    if (strnum.length() > 9 || Integer.parseInt(strnum) > 100) {
                                        count4.setText("100");
                                        String viewmesseage = getString(R.string.makeroom_maxpoint);
                                        ma.viewCustomDialog(0, viewmesseage, getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 1);
                                    }
                                }
                                return false;
                            }
                        });
                        count5.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                            @Override
                            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                String strnum = count5.getText().toString();
                                if (!strnum.equals("")) {
                                    if (strnum.length() > 9 || Integer.parseInt(strnum) > 100) {
                                        count5.setText("100");
                                        String viewmesseage = getString(R.string.makeroom_maxpoint);
                                        ma.viewCustomDialog(0, viewmesseage, getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 1);
                                    }
                                }
                                return false;
                            }
                        });
                        break;
                    case 2: //랭킹전
                        subview = (ViewGroup) ma.li.inflate(R.layout.activity_room_info4, contentViewer, true);
                        ranktreasurelist = (ListView) subview.findViewById(R.id.rankreward);
                        // One row per person: data_people is parsed again, so 5 people give ranks
                        // 1 to 5.
                        int count = Integer.parseInt(data_people);
                        ArrayList<String> list = new ArrayList<String>();
                        // Only the list's size matters here; the row view ignores these strings
                        // and labels each row by its position.
                        for (int i = 0; i < count; i++) {
                            list.add(i + "1");
                        }
                        rtadapter = new RTAdapter(list);
                        ranktreasurelist.setAdapter(rtadapter);
                        break;
                    // Team play has four reward fields. The rows rank3 and rank4 are shown for 3
                    // or 4 teams and hidden with INVISIBLE, which keeps their space in the layout.
                    case 3: //팀대결
                        subview = (ViewGroup) ma.li.inflate(R.layout.activity_room_info2, contentViewer, true);
                        treasure1 = (EditText) subview.findViewById(R.id.treasure1);
                        treasure2 = (EditText) subview.findViewById(R.id.treasure2);
                        treasure3 = (EditText) subview.findViewById(R.id.treasure3);
                        treasure4 = (EditText) subview.findViewById(R.id.treasure4);
                        treasure1.setFilters(new InputFilter[]{ma.textFilter});
                        treasure2.setFilters(new InputFilter[]{ma.textFilter});
                        treasure3.setFilters(new InputFilter[]{ma.textFilter});
                        treasure4.setFilters(new InputFilter[]{ma.textFilter});
                        treasure1.setText(data_treasure1);
                        treasure2.setText(data_treasure2);
                        treasure3.setText(data_treasure3);
                        treasure4.setText(data_treasure4);

                        rank3 = (LinearLayout) subview.findViewById(R.id.rank3);
                        rank4 = (LinearLayout) subview.findViewById(R.id.rank4);

                        switch (teamNum) {
                            case 2:
                                rank3.setVisibility(View.INVISIBLE);
                                rank4.setVisibility(View.INVISIBLE);
                                break;
                            case 3:
                                rank3.setVisibility(View.VISIBLE);
                                rank4.setVisibility(View.INVISIBLE);
                                break;
                            case 4:
                                rank3.setVisibility(View.VISIBLE);
                                rank4.setVisibility(View.VISIBLE);
                                break;
                        }
                        break;
                }
                if (ma.tutorialnum == 11) {
                    ma.tutorialnum = 3;
                    String viewmesseage = getString(R.string.makeroom_demoplay4);
                    ma.viewCustomDialog(0, viewmesseage, getString(R.string.ok), "", R.layout.dialog_custom6, R.drawable.style_button2, 13);
                }
                break;
            // Page 4 holds the greetings text.
            case 4: //room info04
                contentViewer.removeAllViews();
                subview = (ViewGroup) ma.li.inflate(R.layout.activity_room_info7, contentViewer, true);
                inputgreetings = (EditText) subview.findViewById(R.id.greetings);
                inputgreetings.setFilters(new InputFilter[]{ma.textFilter});
                inputgreetings.setText(greetings);
                break;
            // Page 5 holds the team names; rows beyond teamNum are hidden as on page 3.
            case 5: //room info05
                contentViewer.removeAllViews();
                subview = (ViewGroup) ma.li.inflate(R.layout.activity_room_info8, contentViewer, true);
                inputteam1 = (EditText) subview.findViewById(R.id.team1);
                inputteam2 = (EditText) subview.findViewById(R.id.team2);
                inputteam3 = (EditText) subview.findViewById(R.id.team3);
                inputteam4 = (EditText) subview.findViewById(R.id.team4);

                inputteam1.setFilters(new InputFilter[]{ma.textFilter});
                inputteam2.setFilters(new InputFilter[]{ma.textFilter});
                inputteam3.setFilters(new InputFilter[]{ma.textFilter});
                inputteam4.setFilters(new InputFilter[]{ma.textFilter});

                inputteam1.setText(teamname1);
                inputteam2.setText(teamname2);
                inputteam3.setText(teamname3);
                inputteam4.setText(teamname4);

                rank3 = (LinearLayout) subview.findViewById(R.id.rank3);
                rank4 = (LinearLayout) subview.findViewById(R.id.rank4);

                switch (teamNum) {
                    case 2:
                        rank3.setVisibility(View.INVISIBLE);
                        rank4.setVisibility(View.INVISIBLE);
                        break;
                    case 3:
                        rank3.setVisibility(View.VISIBLE);
                        rank4.setVisibility(View.INVISIBLE);
                        break;
                    case 4:
                        rank3.setVisibility(View.VISIBLE);
                        rank4.setVisibility(View.VISIBLE);
                        break;
                }
                break;
            case 6: //room info06
                break;
        }
    }

    //마커처리
    public void setmissionpoint() {
        // Places missionCount markers on a 20×20 grid around the current map centre. All four
        // lists are emptied first. A 400-cell array gets missionCount set cells and is shuffled,
        // and each set cell becomes a marker, an empty Data_Mission and a -1 entry in inputcheck.
        inputcheck.clear();
        missionlist.clear();
        missionMarker.clear();
        missionMarker2.clear();
        int temp;
        // Marks which of the 400 cells get a marker, 1 meaning a marker, in row-major order.
        int[] ranint = new int[400];
        double mLat;
        double mLong;
        for (int i = 0; i < 400; i++) {
            ranint[i] = 0;
        }
        // Sets cells column by column, where cell s is in column s % 20, until missionCount cells
        // are set. With 30 missions, all 20 cells of column 0 and the first 10 of column 1 are
        // set. The loop only ends once missionCount cells are set, so missionCount must not exceed
        // 400.
        for (int i = 0, k = 0; i < missionCount; k++) {  //열 단위로 미션 위치 채우기
            for (int s = 0; s < 400 && i < missionCount; s++) {
                if ((s % 20) == k) {
                    ranint[s] = 1;
                    i++;
                }
            }
        }
        // Each of the 4000 passes walks the array and swaps neighbours with a 65% chance per pair.
        // Swaps only move values, so exactly missionCount cells stay set, now spread over the
        // grid.
        for (int k = 0; k < 4000; k++) {  //20*20에 랜덤 설정
            for (int s = 0; s < 399; s++) {
                if (ma.rand.nextInt(100) < 65) {
                    temp = ranint[s];
                    ranint[s] = ranint[s + 1];
                    ranint[s + 1] = temp;
                }
            }
        }
        // The cell spacing is 0.000025 degrees times this value, for both latitude and longitude.
        int markercount_cal = 6;
        if (ma.choicedmap == 0) { //Google Map
            markercount = 0;
            CameraPosition position = ma.mhmg.map.getCameraPosition();
            LatLng mapcenter = position.target;
            mLat = mapcenter.latitude + 0.00135;
            mLong = mapcenter.longitude - 0.00135;
            // Distance 100 gives a step of 0.00005 and a start offset of 0.00045, so the 20 rows
            // run from centre +0.00045 to centre −0.0005. Distance 200 gives a step of 0.0001,
            // from +0.0009 to −0.001. Distance 300, which is also the default, gives a step of
            // 0.00015, from +0.00135 to −0.0015. Columns mirror this eastward, so the grid stays
            // roughly centred.
            switch (distance) {
                case 100:
                    markercount_cal = 2;
                    mLat = mapcenter.latitude + 0.00045000000000000004;
                    mLong = mapcenter.longitude - 0.00045000000000000004;
                    break;
                case 200:
                    markercount_cal = 4;
                    mLat = mapcenter.latitude + 0.0009000000000000001;
                    mLong = mapcenter.longitude - 0.0009000000000000001;
                    break;
                case 300:
                    markercount_cal = 6;
                    mLat = mapcenter.latitude + 0.00135;
                    mLong = mapcenter.longitude - 0.00135;
                    break;
            }
            // Cell i lies in row k = i / 20 and column l = i % 20.
            int i = 0;
            for (int k = 0; k < 20; k++) {
                for (int l = 0; l < 20; l++) {
                    if (ranint[i] == 1) {
                        MarkerOptions marker = new MarkerOptions();
                        marker.title(getString(R.string.makeroom_missionpoint) + (markercount + 1));
                        marker.snippet(getString(R.string.makeroom_missionchange));
                        // Row k moves south by k steps and column l moves east by l steps from the
                        // start corner. With distance 200, cell (2, 3) lies 0.0002 south and
                        // 0.0003 east of the corner.
                        marker.position(new LatLng(mLat - (markercount_cal * 0.000025 * k), mLong + (markercount_cal * 0.000025 * l)));
                        marker.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE));
                        Marker mker = ma.mhmg.map.addMarker(marker);
                        // The tag equals the marker's index in missionMarker, missionlist and
                        // inputcheck, because markercount starts at 0 and rises once per marker.
                        mker.setTag(markercount);
                        missionMarker.add(mker);
                        missionlist.add(new Data_Mission());
                        inputcheck.add(-1);
                        markercount++;
                    }
                    i++;
                }
            }
        } else { //Daum Map
            // Same grid, built with Daum POI items that show a blue pin and a red pin when
            // selected.
            markercount = 0;
            MapView daummap = ma.mhmd.daummap;
            MapPoint mapcenter = daummap.getMapCenterPoint();
            mLat = mapcenter.getMapPointGeoCoord().latitude + 0.00135;
            mLong = mapcenter.getMapPointGeoCoord().longitude - 0.00135;
            switch (distance) {
                case 100:
                    markercount_cal = 2;
                    mLat = mapcenter.getMapPointGeoCoord().latitude + 0.00045000000000000004;
                    mLong = mapcenter.getMapPointGeoCoord().longitude - 0.00045000000000000004;
                    break;
                case 200:
                    markercount_cal = 4;
                    mLat = mapcenter.getMapPointGeoCoord().latitude + 0.0009000000000000001;
                    mLong = mapcenter.getMapPointGeoCoord().longitude - 0.0009000000000000001;
                    break;
                case 300:
                    markercount_cal = 6;
                    mLat = mapcenter.getMapPointGeoCoord().latitude + 0.00135;
                    mLong = mapcenter.getMapPointGeoCoord().longitude - 0.00135;
                    break;
            }
            int i = 0;
            for (int k = 0; k < 20; k++) {
                for (int l = 0; l < 20; l++) {
                    if (ranint[i] == 1) {
                        MapPOIItem marker = new MapPOIItem();
                        // The item name joins the marker number and the second string with a
                        // space.
                        marker.setItemName(getString(R.string.makeroom_missionpoint) + (markercount + 1) + " " + getString(R.string.makeroom_missionchange));
                        marker.setTag(markercount);
                        marker.setMapPoint(MapPoint.mapPointWithGeoCoord(mLat - (markercount_cal * 0.000025 * k), mLong + (markercount_cal * 0.000025 * l)));
                        marker.setMarkerType(MapPOIItem.MarkerType.BluePin); // 기본으로 제공하는 BluePin 마커 모양.
                        marker.setSelectedMarkerType(MapPOIItem.MarkerType.RedPin); // 마커를 클릭했을때, 기본으로 제공하는 RedPin 마커 모양.
                        ma.mhmd.daummap.addPOIItem(marker);
                        missionMarker2.add(marker);
                        missionlist.add(new Data_Mission());
                        inputcheck.add(-1);
                        markercount++;
                    }
                    i++;
                }
            }
        }
    }

    /**
     * Places three markers on a 10×10 grid around the map centre, emptying and rebuilding the
     * lists as setmissionpoint does.
     */
    public void setmissionpoint2() {
        inputcheck.clear();
        missionlist.clear();
        missionMarker.clear();
        missionMarker2.clear();
        int temp;
        int[] ranint = new int[100];
        double mLat;
        double mLong;
        // Cells 0, 10 and 20 start set, and cells 21–99 keep Java's default 0, so exactly three
        // cells are set and three markers are made.
        for (int i = 0; i < 21; i++) {
            if ((i % 10) == 0) {
                ranint[i] = 1;
            } else {
                ranint[i] = 0;
            }
        }
        // 600 passes of neighbour swaps, at a 60% chance per pair, spread those three cells.
        for (int k = 0; k < 600; k++) {  //10*10에 랜덤 설정
            for (int s = 0; s < 99; s++) {
                if (ma.rand.nextInt(100) < 60) {
                    temp = ranint[s];
                    ranint[s] = ranint[s + 1];
                    ranint[s + 1] = temp;
                }
            }
        }
        // The step is 0.00005, starting at centre +0.0002 latitude and centre −0.0002 longitude.
        // Nine steps span 0.00045, so the grid ends at centre −0.00025 latitude and centre
        // +0.00025 longitude.
        int markercount_cal = 1;
        if (ma.choicedmap == 0) { //Google Map
            markercount = 0;
            CameraPosition position = ma.mhmg.map.getCameraPosition();
            LatLng mapcenter = position.target;
            mLat = mapcenter.latitude + 0.0002;
            mLong = mapcenter.longitude - 0.0002;
            int i = 0;
            for (int k = 0; k < 10; k++) {
                for (int l = 0; l < 10; l++) {
                    if (ranint[i] == 1) {
                        MarkerOptions marker = new MarkerOptions();
                        marker.title(getString(R.string.makeroom_missionpoint) + (markercount + 1));
                        marker.snippet(getString(R.string.makeroom_missionchange));
                        marker.position(new LatLng(mLat - (markercount_cal * 0.00005 * k), mLong + (markercount_cal * 0.00005 * l)));
                        marker.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE));
                        Marker mker = ma.mhmg.map.addMarker(marker);
                        mker.setTag(markercount);
                        missionMarker.add(mker);
                        missionlist.add(new Data_Mission());
                        inputcheck.add(-1);
                        markercount++;
                    }
                    i++;
                }
            }
        } else { //Daum Map
            MapView daummap = ma.mhmd.daummap;
            MapPoint mapcenter = daummap.getMapCenterPoint();
            mLat = mapcenter.getMapPointGeoCoord().latitude + 0.0002;
            mLong = mapcenter.getMapPointGeoCoord().longitude - 0.0002;
            // Daum items are tagged with pointnum, which starts at 0, so their tags match their
            // list indexes here too.
            int i = 0;
            int pointnum = 0;  //이번에 추가한 마커 번호
            for (int k = 0; k < 10; k++) {
                for (int l = 0; l < 10; l++) {
                    if (ranint[i] == 1) {
                        MapPOIItem marker = new MapPOIItem();
                        marker.setItemName(getString(R.string.makeroom_missionpoint) + (pointnum + 1));
                        marker.setTag(pointnum);
                        marker.setMapPoint(MapPoint.mapPointWithGeoCoord(mLat - (markercount_cal * 0.00005 * k), mLong + (markercount_cal * 0.00005 * l)));
                        marker.setMarkerType(MapPOIItem.MarkerType.BluePin); // 기본으로 제공하는 BluePin 마커 모양.
                        marker.setSelectedMarkerType(MapPOIItem.MarkerType.RedPin); // 마커를 클릭했을때, 기본으로 제공하는 RedPin 마커 모양.
                        ma.mhmd.daummap.addPOIItem(marker);
                        missionMarker2.add(marker);
                        missionlist.add(new Data_Mission());
                        inputcheck.add(-1);
                        markercount++;
                        pointnum++;
                    }
                    i++;
                }
            }
        }
    }

    /**
     * Builds page 2. When markers exist it lists one row per marker from a copy of inputcheck;
     * when there are none it opens the map drawer so the user can place them.
     */
    public void settingmissionlist() {  //마커미션 설정모드
        contentViewer.removeAllViews();
        subview = (ViewGroup) ma.li.inflate(R.layout.activity_room_info5, contentViewer, true);
        mlist = (ListView) subview.findViewById(R.id.addmission);
        ArrayList<Integer> listdata = new ArrayList<Integer>();
        // markercount is set to the active list's size here.
        if (ma.choicedmap == 0) {
            markercount = missionMarker.size();
            if (markercount > 0) {
                for (int i = 0; i < markercount; i++) {
                    listdata.add(inputcheck.get(i));
                }
                adapter = new MlistAdapter(listdata);
                mlist.setAdapter(adapter);
            } else {  //마커가 없으면 지도를 연다
                ma.mhmg.gospot(ma.mygps1, ma.mygps2);
                ma.drawermapLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                ma.drawermapLayout.openDrawer(Gravity.RIGHT);
                ma.drawermapLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
            }
        } else {
            markercount = missionMarker2.size();
            if (markercount > 0) {
                for (int i = 0; i < markercount; i++) {
                    listdata.add(inputcheck.get(i));
                }
                adapter = new MlistAdapter(listdata);
                mlist.setAdapter(adapter);
            } else {  //마커가 없으면 지도를 연다
                if (ma.choicedmap == 0) {
                    ma.mhmg.map.clear();
                    ma.mhmg.gospot(ma.mygps1, ma.mygps2);
                } else {
                    // The existing POI items are removed before the map view is centred on the
                    // user's position.
                    ma.mhmd.daummap.removeAllPOIItems();
                    ma.mhmd.gospot(ma.mygps1, ma.mygps2);
                }
                ma.drawermapLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                ma.drawermapLayout.openDrawer(Gravity.RIGHT);
                ma.drawermapLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
            }
        }
    }

    /**
     * Lists one row per marker with its mission label and a button that opens changemission for
     * that marker. abc is the copy of inputcheck taken when the adapter was built.
     */
    public class MlistAdapter extends BaseAdapter {
        private ArrayList<Integer> abc;
        TextView missionName;
        Button missionChange;

        public MlistAdapter(ArrayList<Integer> abc) {
            this.abc = abc;
        }

        @Override
        public int getCount() {
            return abc.size();
        }

        @Override
        public Object getItem(int position) {
            return abc.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a new row on every call instead of reusing v. missionName and missionChange are
         * fields, so they refer to the row built most recently.
         */
        @Override
        public View getView(final int position, View v, ViewGroup parent) {
            v = ma.li.inflate(R.layout.mission_list, null);
            missionName = (TextView) v.findViewById(R.id.missiontype);
            missionChange = (Button) v.findViewById(R.id.missionchange);
            // Label by code: 0 uses makeroom_user1, 1 uses makeroom_user2, 2 uses makeroom_user4,
            // 3 uses makeroom_user3, and -1 or any other value uses makeroom_mtype1. Each label is
            // prefixed with the 1-based row number, e.g. "3: ".
            switch (abc.get(position)) {
                case 0:
                    missionName.setText((position + 1) + ": " + getString(R.string.makeroom_user1));
                    break;
                case 1:
                    missionName.setText((position + 1) + ": " + getString(R.string.makeroom_user2));
                    break;
                case 2:
                    missionName.setText((position + 1) + ": " + getString(R.string.makeroom_user4));
                    break;
                case 3:
                    missionName.setText((position + 1) + ": " + getString(R.string.makeroom_user3));
                    break;
                default:
                    missionName.setText((position + 1) + ": " + getString(R.string.makeroom_mtype1));
                    break;
            }
            missionChange.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            Animation ani = AnimationUtils.loadAnimation(ma.getApplicationContext(), R.anim.ani_buttontouch2);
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
                            missionChange.startAnimation(ani);
                            break;
                    }
                    return false;
                }
            });
            // Reads the coordinates of the marker at this row's position from the active list.
            // Rows and markers share the same indexes, so the position picks the matching marker.
            missionChange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String gpslati = "";
                    String gpslong = "";
                    if (ma.choicedmap == 0) {
                        gpslati = "" + missionMarker.get(position).getPosition().latitude;
                        gpslong = "" + missionMarker.get(position).getPosition().longitude;
                    } else {
                        gpslati = "" + missionMarker2.get(position).getMapPoint().getMapPointGeoCoord().latitude;
                        gpslong = "" + missionMarker2.get(position).getMapPoint().getMapPointGeoCoord().longitude;
                    }
                    // Stores the inputcheck code (-1 to 3), not a form option; changemission
                    // resolves it to an option by checking a radio button.
                    missiontype = abc.get(position);
                    changemission(position, gpslati, gpslong);
                }
            });

            return v;
        }
    }

    /**
     * Replaces the page with the mission form for the marker at position, bound to umissionnum and
     * the given coordinates. The mtype listener is registered before the radio checks that follow,
     * so those checks set missiontype and the visible rows; the checks follow inputcheck, or
     * PTM_TYPE after a user-mission pick. The add button writes the form into missionlist and
     * inputcheck, refreshes the marker image and returns to the list; cancel returns without
     * writing anything.
     */
    public void changemission(int position, String value, String value2) {  //미션설정 팝업 action
        contentViewer.removeAllViews();
        subview = (ViewGroup) ma.li.inflate(R.layout.activity_room_info6, contentViewer, true);
        mnum = (TextView) subview.findViewById(R.id.mnum);
        gps = (TextView) subview.findViewById(R.id.gps);
        gps2 = (TextView) subview.findViewById(R.id.gps2);
        usermissionBTN = (Button) subview.findViewById(R.id.usermission);
        mtype = (RadioGroup) subview.findViewById(R.id.mtype);
        question = (EditText) subview.findViewById(R.id.question);
        answer = (EditText) subview.findViewById(R.id.answer);
        ucase = (LinearLayout) subview.findViewById(R.id.addcase);
        madd = (Button) subview.findViewById(R.id.missionadd);
        mcancle = (Button) subview.findViewById(R.id.missioncancle);
        markeradd = (Button) subview.findViewById(R.id.markeradd);
        markeradd2 = (Button) subview.findViewById(R.id.markeradd2);
        hintadd = (Button) subview.findViewById(R.id.hintadd);
        markerimg = (ImageView) subview.findViewById(R.id.markerimg);
        markerimg2 = (ImageView) subview.findViewById(R.id.markerimg2);
        hintimg = (ImageView) subview.findViewById(R.id.hintimg);
        mq = (LinearLayout) subview.findViewById(R.id.mquestion);
        maa = (LinearLayout) subview.findViewById(R.id.manswer);
        mm = (LinearLayout) subview.findViewById(R.id.mmarker);
        mmh = (LinearLayout) subview.findViewById(R.id.mmarker_help);
        mm2 = (LinearLayout) subview.findViewById(R.id.mmarker2);
        mmh2 = (LinearLayout) subview.findViewById(R.id.mmarker_help2);
        mh = (LinearLayout) subview.findViewById(R.id.mhint);
        mhh = (LinearLayout) subview.findViewById(R.id.mhint_help);

        question.setFilters(new InputFilter[]{ma.textFilter});
        answer.setFilters(new InputFilter[]{ma.textFilter});

        // umissionnum must be set before any radio check below, because the multiple-choice branch
        // reads inputcheck and missionlist at this index.
        umissionnum = position;
        mnum.setText("" + (umissionnum + 1));
        umissionGPS1 = value;
        gps.setText(umissionGPS1);
        umissionGPS2 = value2;
        gps2.setText(umissionGPS2);
        mission_ing = true;  //미션조정팝업 확인 플래그

        // Shows the pressed background on touch. The click restores the normal background and asks
        // the activity to show its mission dialog.
        usermissionBTN.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                usermissionBTN.setBackground(getResources().getDrawable(R.drawable.team_green2));
                return false;
            }
        });
        usermissionBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                usermissionBTN.setBackground(getResources().getDrawable(R.drawable.team_green1));
                ma.showmissionDialog(0, "", "", "", R.layout.dialog_custom11, R.drawable.style_button2, 1);
            }
        });

        // When the form leaves the multiple-choice option, this first saves the choice texts. It
        // then sets missiontype, shows the rows the new option uses and empties ucase, unless the
        // new option is multiple choice.
        mtype.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // missiontype still holds the previous option here. The size check skips the save
                // when the choice fields were never built.
                if (missiontype == 3) {  //이전 메뉴가 다중선택일 경우에
                    if (umissioncho.size() > 0) {
                        umissioncho1 = umissioncho.get(0).getText().toString().trim();
                        umissioncho2 = umissioncho.get(1).getText().toString().trim();
                        umissioncho3 = umissioncho.get(2).getText().toString().trim();
                        umissioncho4 = umissioncho.get(3).getText().toString().trim();
                        umissioncho.clear();
                    }
                }
                switch (checkedId) {
                    case R.id.mtype1:
                        missiontype = 1;
                        mq.setVisibility(View.INVISIBLE);
                        maa.setVisibility(View.INVISIBLE);
                        mm.setVisibility(View.INVISIBLE);
                        mmh.setVisibility(View.INVISIBLE);
                        mm2.setVisibility(View.INVISIBLE);
                        mmh2.setVisibility(View.INVISIBLE);
                        mh.setVisibility(View.INVISIBLE);
                        mhh.setVisibility(View.INVISIBLE);
                        ucase.removeAllViews();
                        break;
                    case R.id.mtype2:
                        missiontype = 2;
                        mq.setVisibility(View.VISIBLE);
                        maa.setVisibility(View.VISIBLE);
                        mm.setVisibility(View.VISIBLE);
                        mmh.setVisibility(View.VISIBLE);
                        mm2.setVisibility(View.INVISIBLE);
                        mmh2.setVisibility(View.INVISIBLE);
                        mh.setVisibility(View.VISIBLE);
                        mhh.setVisibility(View.VISIBLE);
                        answer.setHint(R.string.makeroom_answerhint);
                        answer.setInputType(InputType.TYPE_CLASS_TEXT);
                        ucase.removeAllViews();
                        break;
                    // Multiple choice: the answer field takes numeric input only, while the
                    // free-answer option uses plain text, and four choice fields are inflated into
                    // ucase.
                    case R.id.mtype3:
                        missiontype = 3;
                        mq.setVisibility(View.VISIBLE);
                        maa.setVisibility(View.VISIBLE);
                        mm.setVisibility(View.VISIBLE);
                        mmh.setVisibility(View.VISIBLE);
                        mm2.setVisibility(View.INVISIBLE);
                        mmh2.setVisibility(View.INVISIBLE);
                        mh.setVisibility(View.VISIBLE);
                        mhh.setVisibility(View.VISIBLE);
                        answer.setHint(R.string.makeroom_answerhint2);
                        answer.setInputType(InputType.TYPE_CLASS_NUMBER);
                        ucase.removeAllViews();
                        ViewGroup addmission = (ViewGroup) ma.li.inflate(R.layout.activity_room_info6_2, ucase, true);
                        umissioncho_1 = (EditText) addmission.findViewById(R.id.example1);
                        umissioncho_2 = (EditText) addmission.findViewById(R.id.example2);
                        umissioncho_3 = (EditText) addmission.findViewById(R.id.example3);
                        umissioncho_4 = (EditText) addmission.findViewById(R.id.example4);
                        umissioncho_1.setFilters(new InputFilter[]{ma.textFilter});
                        umissioncho_2.setFilters(new InputFilter[]{ma.textFilter});
                        umissioncho_3.setFilters(new InputFilter[]{ma.textFilter});
                        umissioncho_4.setFilters(new InputFilter[]{ma.textFilter});
                        umissioncho.clear();
                        umissioncho.add(umissioncho_1);
                        umissioncho.add(umissioncho_2);
                        umissioncho.add(umissioncho_3);
                        umissioncho.add(umissioncho_4);

                        // A saved multiple-choice mission refills the choices from missionlist;
                        // otherwise the texts kept from the last time this option was left are
                        // used.
                        if (inputcheck.get(umissionnum) == 1) {  //이전 메뉴가 다중선택 일 경우에
                            umissioncho.get(0).setText(missionlist.get(umissionnum).getPTM_CHO_1());
                            umissioncho.get(1).setText(missionlist.get(umissionnum).getPTM_CHO_2());
                            umissioncho.get(2).setText(missionlist.get(umissionnum).getPTM_CHO_3());
                            umissioncho.get(3).setText(missionlist.get(umissionnum).getPTM_CHO_4());
                        } else {  //이전 메뉴가 다중선택이 아닌 경우.
                            umissioncho.get(0).setText(umissioncho1);
                            umissioncho.get(1).setText(umissioncho2);
                            umissioncho.get(2).setText(umissioncho3);
                            umissioncho.get(3).setText(umissioncho4);
                        }
                        break;
                    case R.id.mtype4:
                        missiontype = 4;
                        mq.setVisibility(View.VISIBLE);
                        maa.setVisibility(View.INVISIBLE);
                        mm.setVisibility(View.VISIBLE);
                        mmh.setVisibility(View.VISIBLE);
                        mm2.setVisibility(View.VISIBLE);
                        mmh2.setVisibility(View.VISIBLE);
                        mh.setVisibility(View.VISIBLE);
                        mhh.setVisibility(View.VISIBLE);
                        ucase.removeAllViews();
                        break;
                    case R.id.mtype5:
                        missiontype = 5;
                        mq.setVisibility(View.VISIBLE);
                        maa.setVisibility(View.INVISIBLE);
                        mm.setVisibility(View.VISIBLE);
                        mmh.setVisibility(View.VISIBLE);
                        mm2.setVisibility(View.INVISIBLE);
                        mmh2.setVisibility(View.INVISIBLE);
                        mh.setVisibility(View.VISIBLE);
                        mhh.setVisibility(View.VISIBLE);
                        ucase.removeAllViews();
                        break;
                }
            }
        });
        // Selects the option for the saved code and fills in the question, the answer and any
        // saved images, and each check runs the mtype listener. Codes 2 and 3 have no answer, and
        // only code 3 restores the second marker image.
        switch (inputcheck.get(umissionnum)) {
            case 0: //주관식 퀴즈
                mtype.check(R.id.mtype2);
                question.setText(missionlist.get(umissionnum).getPTM_QUESTION());
                answer.setText(missionlist.get(umissionnum).getPTM_CORRECT());
                // An image is loaded only when its stored name is non-empty. The path and bitmap
                // fields are then filled as well, so saving without picking again keeps the same
                // image.
                if (!missionlist.get(umissionnum).getImghint_name().equals("")) {
                    hintimg.setImageBitmap(missionlist.get(umissionnum).getImghint());
                    imghintpath = missionlist.get(umissionnum).getImghint_name().trim();
                    changehint = missionlist.get(umissionnum).getImghint();
                }
                if (!missionlist.get(umissionnum).getImgmarker1_name().equals("")) {
                    markerimg.setImageBitmap(missionlist.get(umissionnum).getImgmarker1());
                    imgmarkerpath1 = missionlist.get(umissionnum).getImgmarker1_name().trim();
                    changemarker1 = missionlist.get(umissionnum).getImgmarker1();
                }
                break;
            case 1: //다중선택 퀴즈
                mtype.check(R.id.mtype3);
                question.setText(missionlist.get(umissionnum).getPTM_QUESTION());
                answer.setText(missionlist.get(umissionnum).getPTM_CORRECT());
                if (!missionlist.get(umissionnum).getImghint_name().equals("")) {
                    hintimg.setImageBitmap(missionlist.get(umissionnum).getImghint());
                    imghintpath = missionlist.get(umissionnum).getImghint_name().trim();
                    changehint = missionlist.get(umissionnum).getImghint();
                }
                if (!missionlist.get(umissionnum).getImgmarker1_name().equals("")) {
                    markerimg.setImageBitmap(missionlist.get(umissionnum).getImgmarker1());
                    imgmarkerpath1 = missionlist.get(umissionnum).getImgmarker1_name().trim();
                    changemarker1 = missionlist.get(umissionnum).getImgmarker1();
                }
                break;
            case 2: //현장 카메라 퀴즈
                mtype.check(R.id.mtype5);
                question.setText(missionlist.get(umissionnum).getPTM_QUESTION());
                if (!missionlist.get(umissionnum).getImghint_name().equals("")) {
                    hintimg.setImageBitmap(missionlist.get(umissionnum).getImghint());
                    imghintpath = missionlist.get(umissionnum).getImghint_name().trim();
                    changehint = missionlist.get(umissionnum).getImghint();
                }
                if (!missionlist.get(umissionnum).getImgmarker1_name().equals("")) {
                    markerimg.setImageBitmap(missionlist.get(umissionnum).getImgmarker1());
                    imgmarkerpath1 = missionlist.get(umissionnum).getImgmarker1_name().trim();
                    changemarker1 = missionlist.get(umissionnum).getImgmarker1();
                }
                break;
            case 3: //키오스크
                mtype.check(R.id.mtype4);
                question.setText(missionlist.get(umissionnum).getPTM_QUESTION());
                if (!missionlist.get(umissionnum).getImghint_name().equals("")) {
                    hintimg.setImageBitmap(missionlist.get(umissionnum).getImghint());
                    imghintpath = missionlist.get(umissionnum).getImghint_name().trim();
                    changehint = missionlist.get(umissionnum).getImghint();
                }
                if (!missionlist.get(umissionnum).getImgmarker1_name().equals("")) {
                    markerimg.setImageBitmap(missionlist.get(umissionnum).getImgmarker1());
                    imgmarkerpath1 = missionlist.get(umissionnum).getImgmarker1_name().trim();
                    changemarker1 = missionlist.get(umissionnum).getImgmarker1();
                }
                if (!missionlist.get(umissionnum).getImgmarker2_name().equals("")) {
                    markerimg2.setImageBitmap(missionlist.get(umissionnum).getImgmarker2());
                    imgmarkerpath2 = missionlist.get(umissionnum).getImgmarker2_name().trim();
                    changemarker2 = missionlist.get(umissionnum).getImgmarker2();
                }
                break;
        }
        // A pending user mission overrides the saved state: the form is filled from missionlist by
        // PTM_TYPE. Here 0 selects mtype2, 1 selects mtype3, 2 selects mtype4 and 3 selects
        // mtype5, which is a different order from the inputcheck codes above.
        if (inputusermission) {  //유저미션관련
            inputusermission = false;
            switch (missionlist.get(umissionnum).getPTM_TYPE()) {
                case 0:  //주관식
                    question.setText(missionlist.get(umissionnum).getPTM_QUESTION());
                    answer.setText(missionlist.get(umissionnum).getPTM_CORRECT());
                    if (!missionlist.get(umissionnum).getImghint_name().equals("")) {
                        hintimg.setImageBitmap(missionlist.get(umissionnum).getImghint());
                    }
                    if (!missionlist.get(umissionnum).getImgmarker1_name().equals("")) {
                        markerimg.setImageBitmap(missionlist.get(umissionnum).getImgmarker1());
                    }
                    mtype.check(R.id.mtype2);
                    break;
                case 1:  //다중선택
                    question.setText(missionlist.get(umissionnum).getPTM_QUESTION());
                    answer.setText(missionlist.get(umissionnum).getPTM_CORRECT());
                    if (!missionlist.get(umissionnum).getImghint_name().equals("")) {
                        hintimg.setImageBitmap(missionlist.get(umissionnum).getImghint());
                    }
                    if (!missionlist.get(umissionnum).getImgmarker1_name().equals("")) {
                        markerimg.setImageBitmap(missionlist.get(umissionnum).getImgmarker1());
                    }
                    mtype.check(R.id.mtype3);
                    break;
                case 2:  //키오스크
                    question.setText(missionlist.get(umissionnum).getPTM_QUESTION());
                    if (!missionlist.get(umissionnum).getImghint_name().equals("")) {
                        hintimg.setImageBitmap(missionlist.get(umissionnum).getImghint());
                    }
                    if (!missionlist.get(umissionnum).getImgmarker1_name().equals("")) {
                        markerimg.setImageBitmap(missionlist.get(umissionnum).getImgmarker1());
                    }
                    if (!missionlist.get(umissionnum).getImgmarker2_name().equals("")) {
                        markerimg2.setImageBitmap(missionlist.get(umissionnum).getImgmarker2());
                    }
                    mtype.check(R.id.mtype4);
                    break;
                case 3:  //현장사진
                    question.setText(missionlist.get(umissionnum).getPTM_QUESTION());
                    if (!missionlist.get(umissionnum).getImghint_name().equals("")) {
                        hintimg.setImageBitmap(missionlist.get(umissionnum).getImghint());
                    }
                    if (!missionlist.get(umissionnum).getImgmarker1_name().equals("")) {
                        markerimg.setImageBitmap(missionlist.get(umissionnum).getImgmarker1());
                    }
                    mtype.check(R.id.mtype5);
                    break;
            }
        } else {
            // Otherwise missiontype is checked again. When the check above already selected the
            // same button this changes nothing, and -1 or any unmatched value selects mtype1.
            switch (missiontype) {
                case 1:  //선택없음
                    mtype.check(R.id.mtype1);
                    break;
                case 2:  //주관식
                    mtype.check(R.id.mtype2);
                    break;
                case 3:  //다중선택
                    mtype.check(R.id.mtype3);
                    break;
                case 4:  //키오스크
                    mtype.check(R.id.mtype4);
                    break;
                case 5:  //현장사진
                    mtype.check(R.id.mtype5);
                    break;
                default:
                    mtype.check(R.id.mtype1);
                    break;
            }
        }

        // Swaps to the pressed background on touch-down and back to the normal one on touch-up,
        // alongside the press animation.
        madd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Animation ani = AnimationUtils.loadAnimation(ma.getApplicationContext(), R.anim.ani_buttontouch2);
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
                        madd.setBackground(getResources().getDrawable(R.drawable.popupbutton3));
                        madd.startAnimation(ani);
                        break;
                    case MotionEvent.ACTION_UP:
                        madd.setBackground(getResources().getDrawable(R.drawable.popupbutton1));
                        break;
                }
                return false;
            }
        });
        // Writes the form into the mission at umissionnum, updates that marker's look on the map,
        // clears the image paths and goes back to the mission list.
        madd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DisplayMetrics dm = getResources().getDisplayMetrics();
                // Option to code: option 1 stores -1, 2 stores 0, 3 stores 1, 4 stores 3 and 5
                // stores 2. These are the same codes changemission reads back.
                switch (missiontype) {
                    case 1:  //선택없음
                        umissionquestion = "";
                        umissionanswer = "";
                        imghintpath = "";
                        imgmarkerpath1 = "";
                        imgmarkerpath2 = "";
                        imgmarkerpath3 = "";
                        // umissionnum is an int, so remove(int) removes by index. Together with
                        // the add at the same index this replaces the entry, which keeps
                        // inputcheck aligned with the markers.
                        inputcheck.remove(umissionnum);
                        inputcheck.add(umissionnum, -1);
                        // Clearing the mission empties its texts and image names and sets PTM_TYPE
                        // to 0.
                        missionlist.get(umissionnum).setPTM_TYPE(0);
                        missionlist.get(umissionnum).setPTM_QUESTION(umissionquestion);
                        missionlist.get(umissionnum).setPTM_CORRECT(umissionanswer);
                        missionlist.get(umissionnum).setImghint_name("");
                        missionlist.get(umissionnum).setImgmarker1_name("");
                        missionlist.get(umissionnum).setImgmarker2_name("");
                        missionlist.get(umissionnum).setImgmarker3_name("");
                        break;
                    case 2:  //주관식
                        umissionquestion = question.getText().toString().trim();
                        umissionanswer = answer.getText().toString().trim();
                        inputcheck.remove(umissionnum);
                        inputcheck.add(umissionnum, 0);
                        missionlist.get(umissionnum).setPTM_TYPE(0);  //주관식
                        missionlist.get(umissionnum).setPTM_QUESTION(umissionquestion);
                        missionlist.get(umissionnum).setPTM_CORRECT(umissionanswer);
                        // Each image is copied only when its path is set. Otherwise its name is
                        // blanked; makeroom and the upload treat a blank name as no image, while
                        // the old bitmap stays in the entry.
                        if (!imghintpath.equals("")) {
                            missionlist.get(umissionnum).setImghint_name(imghintpath);
                            missionlist.get(umissionnum).setImghint(changehint);
                        } else {
                            missionlist.get(umissionnum).setImghint_name("");
                        }
                        if (!imgmarkerpath1.equals("")) {
                            missionlist.get(umissionnum).setImgmarker1_name(imgmarkerpath1);
                            missionlist.get(umissionnum).setImgmarker1(changemarker1);
                        } else {
                            missionlist.get(umissionnum).setImgmarker1_name("");
                        }
                        if (!imgmarkerpath2.equals("")) {
                            missionlist.get(umissionnum).setImgmarker2_name(imgmarkerpath2);
                            missionlist.get(umissionnum).setImgmarker2(changemarker2);
                        } else {
                            missionlist.get(umissionnum).setImgmarker2_name("");
                        }
                        if (!imgmarkerpath3.equals("")) {
                            missionlist.get(umissionnum).setImgmarker3_name(imgmarkerpath3);
                            missionlist.get(umissionnum).setImgmarker3(changemarker3);
                        } else {
                            missionlist.get(umissionnum).setImgmarker3_name("");
                        }

                        break;
                    case 3:  //다중선택
                        umissionquestion = question.getText().toString().trim();
                        umissionanswer = answer.getText().toString().trim();
                        inputcheck.remove(umissionnum);
                        inputcheck.add(umissionnum, 1);
                        missionlist.get(umissionnum).setPTM_TYPE(1);  //다중선택
                        missionlist.get(umissionnum).setPTM_QUESTION(umissionquestion);
                        missionlist.get(umissionnum).setPTM_CORRECT(umissionanswer);
                        // The four choices are read from umissioncho, which is filled because this
                        // option is the one shown.
                        missionlist.get(umissionnum).setPTM_CHO_1(umissioncho.get(0).getText().toString().trim());
                        missionlist.get(umissionnum).setPTM_CHO_2(umissioncho.get(1).getText().toString().trim());
                        missionlist.get(umissionnum).setPTM_CHO_3(umissioncho.get(2).getText().toString().trim());
                        missionlist.get(umissionnum).setPTM_CHO_4(umissioncho.get(3).getText().toString().trim());
                        if (!imghintpath.equals("")) {
                            missionlist.get(umissionnum).setImghint_name(imghintpath);
                            missionlist.get(umissionnum).setImghint(changehint);
                        } else {
                            missionlist.get(umissionnum).setImghint_name("");
                        }
                        if (!imgmarkerpath1.equals("")) {
                            missionlist.get(umissionnum).setImgmarker1_name(imgmarkerpath1);
                            missionlist.get(umissionnum).setImgmarker1(changemarker1);
                        } else {
                            missionlist.get(umissionnum).setImgmarker1_name("");
                        }
                        if (!imgmarkerpath2.equals("")) {
                            missionlist.get(umissionnum).setImgmarker2_name(imgmarkerpath2);
                            missionlist.get(umissionnum).setImgmarker2(changemarker2);
                        } else {
                            missionlist.get(umissionnum).setImgmarker2_name("");
                        }
                        if (!imgmarkerpath3.equals("")) {
                            missionlist.get(umissionnum).setImgmarker3_name(imgmarkerpath3);
                            missionlist.get(umissionnum).setImgmarker3(changemarker3);
                        } else {
                            missionlist.get(umissionnum).setImgmarker3_name("");
                        }
                        break;
                    // Code 3 stores no answer; PTM_TYPE is set to 1 here, as for multiple choice.
                    case 4:
                        umissionquestion = question.getText().toString().trim();
                        umissionanswer = answer.getText().toString().trim();
                        inputcheck.remove(umissionnum);
                        inputcheck.add(umissionnum, 3);
                        missionlist.get(umissionnum).setPTM_TYPE(1);  //키오스크
                        missionlist.get(umissionnum).setPTM_QUESTION(umissionquestion);
                        missionlist.get(umissionnum).setPTM_CORRECT("");
                        if (!imghintpath.equals("")) {
                            missionlist.get(umissionnum).setImghint_name(imghintpath);
                            missionlist.get(umissionnum).setImghint(changehint);
                        } else {
                            missionlist.get(umissionnum).setImghint_name("");
                        }
                        if (!imgmarkerpath1.equals("")) {
                            missionlist.get(umissionnum).setImgmarker1_name(imgmarkerpath1);
                            missionlist.get(umissionnum).setImgmarker1(changemarker1);
                        } else {
                            missionlist.get(umissionnum).setImgmarker1_name("");
                        }
                        if (!imgmarkerpath2.equals("")) {
                            missionlist.get(umissionnum).setImgmarker2_name(imgmarkerpath2);
                            missionlist.get(umissionnum).setImgmarker2(changemarker2);
                        } else {
                            missionlist.get(umissionnum).setImgmarker2_name("");
                        }
                        if (!imgmarkerpath3.equals("")) {
                            missionlist.get(umissionnum).setImgmarker3_name(imgmarkerpath3);
                            missionlist.get(umissionnum).setImgmarker3(changemarker3);
                        } else {
                            missionlist.get(umissionnum).setImgmarker3_name("");
                        }
                        break;
                    // Code 2 also stores no answer.
                    case 5:
                        umissionquestion = question.getText().toString().trim();
                        umissionanswer = answer.getText().toString().trim();
                        inputcheck.remove(umissionnum);
                        inputcheck.add(umissionnum, 2);
                        missionlist.get(umissionnum).setPTM_TYPE(1);  //현장사진
                        missionlist.get(umissionnum).setPTM_QUESTION(umissionquestion);
                        missionlist.get(umissionnum).setPTM_CORRECT("");
                        if (!imghintpath.equals("")) {
                            missionlist.get(umissionnum).setImghint_name(imghintpath);
                            missionlist.get(umissionnum).setImghint(changehint);
                        } else {
                            missionlist.get(umissionnum).setImghint_name("");
                        }
                        if (!imgmarkerpath1.equals("")) {
                            missionlist.get(umissionnum).setImgmarker1_name(imgmarkerpath1);
                            missionlist.get(umissionnum).setImgmarker1(changemarker1);
                        } else {
                            missionlist.get(umissionnum).setImgmarker1_name("");
                        }
                        if (!imgmarkerpath2.equals("")) {
                            missionlist.get(umissionnum).setImgmarker2_name(imgmarkerpath2);
                            missionlist.get(umissionnum).setImgmarker2(changemarker2);
                        } else {
                            missionlist.get(umissionnum).setImgmarker2_name("");
                        }
                        if (!imgmarkerpath3.equals("")) {
                            missionlist.get(umissionnum).setImgmarker3_name(imgmarkerpath3);
                            missionlist.get(umissionnum).setImgmarker3(changemarker3);
                        } else {
                            missionlist.get(umissionnum).setImgmarker3_name("");
                        }
                        break;
                }
                // Refreshes how the edited marker looks on the active map. The Google Maps branch
                // only acts when a marker image is set, and then finds the marker whose tag
                // matches umissionnum.
                switch (ma.choicedmap) {
                    case 0: //Google Map
                        if (!imgmarkerpath1.equals("")) {  //사진에 따라 마커 업데이트
                            for (int w = 0; w < missionMarker.size(); w++) {
                                if ((int) missionMarker.get(w).getTag() == umissionnum) {
                                    Bitmap bitA = changemarker1;
                                    // Scaled by DisplayMetrics.density: a 40×30 bitmap at density
                                    // 2.0 becomes 80×60. Math.round handles fractional results,
                                    // e.g. 1.5 × 25 = 37.5 becomes 38.
                                    Bitmap resized = Bitmap.createScaledBitmap(bitA, Math.round(bitA.getWidth() * dm.density), Math.round(bitA.getHeight() * dm.density), true);
                                    missionMarker.get(w).setIcon(BitmapDescriptorFactory.fromBitmap(resized));
                                    break;
                                }
                            }
                        }
                        break;
                    case 1: //Daum Map
                        // Daum: every POI item is removed and re-added after its type is set. The
                        // edited item shows its image anchored at bottom-centre, or a blue pin if
                        // it has no image.
                        ma.mhmd.daummap.removeAllPOIItems();
                        for (int w = 0; w < missionMarker2.size(); w++) {
                            if (missionMarker2.get(w).getTag() == umissionnum) {
                                if (!imgmarkerpath1.equals("")) {  //사진에 따라 마커 업데이트
                                    Bitmap bitA = changemarker1;
                                    Bitmap resized = Bitmap.createScaledBitmap(bitA, Math.round(bitA.getWidth() * dm.density), Math.round(bitA.getHeight() * dm.density), true);
                                    missionMarker2.get(w).setMarkerType(MapPOIItem.MarkerType.CustomImage);  //사용자 이미지 마커
                                    missionMarker2.get(w).setCustomImageBitmap(resized);
                                    missionMarker2.get(w).setCustomImageAutoscale(false);
                                    missionMarker2.get(w).setCustomImageAnchor(0.5f, 1.0f);
                                } else {
                                    missionMarker2.get(w).setMarkerType(MapPOIItem.MarkerType.BluePin);  //기본으로 제공하는 BluePin 마커 모양.
                                    missionMarker2.get(w).setSelectedMarkerType(MapPOIItem.MarkerType.RedPin);  //마커 클릭했을때 표시되는 MarkerType
                                }
                            } else {
                                // Other markers get a custom image only if they have a mission and
                                // a stored marker image name; the rest keep their current type.
                                if (inputcheck.get(w) >= 0) {  //미션이 설정된 마커만
                                    if (!missionlist.get(w).getImgmarker1_name().equals("")) {  //사진에 따라 마커 업데이트
                                        Bitmap bitA = missionlist.get(w).getImgmarker1();
                                        Bitmap resized = Bitmap.createScaledBitmap(bitA, Math.round(bitA.getWidth() * dm.density), Math.round(bitA.getHeight() * dm.density), true);
                                        missionMarker2.get(w).setMarkerType(MapPOIItem.MarkerType.CustomImage);  //사용자 이미지 마커
                                        missionMarker2.get(w).setCustomImageBitmap(resized);
                                        missionMarker2.get(w).setCustomImageAutoscale(false);
                                        missionMarker2.get(w).setCustomImageAnchor(0.5f, 1.0f);
                                    }
                                }
                            }
                            ma.mhmd.daummap.addPOIItem(missionMarker2.get(w));
                        }
                        break;
                }
                // Clearing the paths keeps one mission's images from being saved into the next
                // mission edited.
                imghintpath = "";
                imgmarkerpath1 = "";
                imgmarkerpath2 = "";
                imgmarkerpath3 = "";
                // savepage does nothing on page 2, and changepage rebuilds the list so the row
                // label shows the new code.
                savepage();  //텍스트와 이미지를 저장처리
                changepage();  //현재 페이지 전환처리
            }
        });
        mcancle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Animation ani = AnimationUtils.loadAnimation(ma.getApplicationContext(), R.anim.ani_buttontouch2);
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
                        mcancle.setBackground(getResources().getDrawable(R.drawable.popupbutton3));
                        mcancle.startAnimation(ani);
                        break;
                    case MotionEvent.ACTION_UP:
                        mcancle.setBackground(getResources().getDrawable(R.drawable.popupbutton2));
                        break;
                }
                return false;
            }
        });
        // Returns to the mission list without writing anything into missionlist or inputcheck.
        mcancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savepage();  //텍스트와 이미지를 저장처리
                changepage();  //현재 페이지 전환처리
            }
        });
        markeradd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Animation ani = AnimationUtils.loadAnimation(ma.getApplicationContext(), R.anim.ani_buttontouch2);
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
                        markeradd.setBackground(getResources().getDrawable(R.drawable.makeroomfind2));
                        markeradd.startAnimation(ani);
                        break;
                    case MotionEvent.ACTION_UP:
                        markeradd.setBackground(getResources().getDrawable(R.drawable.makeroomfind1));
                        break;
                }
                return false;
            }
        });
        // Asks the activity for an image with argument 2; markeradd2 passes 3 and hintadd passes
        // 1, which is the only difference between the three pickers.
        markeradd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ma.getImage(2);
            }
        });
        markeradd2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Animation ani = AnimationUtils.loadAnimation(ma.getApplicationContext(), R.anim.ani_buttontouch2);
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
                        markeradd2.setBackground(getResources().getDrawable(R.drawable.makeroomfind2));
                        markeradd2.startAnimation(ani);
                        break;
                    case MotionEvent.ACTION_UP:
                        markeradd2.setBackground(getResources().getDrawable(R.drawable.makeroomfind1));
                        break;
                }
                return false;
            }
        });
        markeradd2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ma.getImage(3);
            }
        });
        hintadd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Animation ani = AnimationUtils.loadAnimation(ma.getApplicationContext(), R.anim.ani_buttontouch2);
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
                        hintadd.setBackground(getResources().getDrawable(R.drawable.makeroomfind2));
                        hintadd.startAnimation(ani);
                        break;
                    case MotionEvent.ACTION_UP:
                        hintadd.setBackground(getResources().getDrawable(R.drawable.makeroomfind1));
                        break;
                }
                return false;
            }
        });
        hintadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ma.getImage(1);
            }
        });

    }

    /**
     * Adapter for the ranking reward list: one row per rank, each with an editable reward. It
     * registers every row's field in treasurelist, which savepage and makeroom read by rank index.
     */
    public class RTAdapter extends BaseAdapter {
        TextView rank;
        EditText treasure;
        private ArrayList<String> abc;

        /**
         * Empties treasurelist so it only holds fields of this adapter's rows.
         */
        public RTAdapter(ArrayList<String> abc) {
            this.abc = abc;
            treasurelist.clear();
        }

        @Override
        public int getCount() {
            return abc.size();
        }

        @Override
        public Object getItem(int position) {
            return abc.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a new row on every call; the label is the 1-based rank followed by the
         * start_rank string and a colon.
         */
        @Override
        public View getView(int position, View v, ViewGroup parent) {
            View convView = ma.li.inflate(R.layout.activity_room_info4_2, null);
            rank = (TextView) convView.findViewById(R.id.rewardcount);
            treasure = (EditText) convView.findViewById(R.id.rewardvalue);
            treasure.setFilters(new InputFilter[]{ma.textFilter});
            rank.setText((position + 1) + getString(R.string.start_rank) + ":");
            // Text saved by savepage restores the reward when the page is rebuilt. If a registered
            // field also exists for this position, its text replaces this one.
            if (position < temptext2.size())
                treasure.setText(temptext2.get(position));
            // Each position keeps one field in treasurelist, read by index in savepage and
            // makeroom. A redrawn row takes over the text of the field it replaces.
            if (position < treasurelist.size()) {
                treasure.setText(treasurelist.get(position).getText());
                treasurelist.set(position, treasure);
            } else
                treasurelist.add(treasure);
            return convView;
        }
    }

    /**
     * Validates the collected values in order (room name, play type, play time, marker count) and
     * shows the dialog for the first failure, each with its own request code. When all checks pass
     * it shows a dialog with make and cancel buttons; it doesn't create the room itself.
     */
    public void makeroomCheck() {  //방생성전 체크처리
        if (data_name.equals("")) {
            String viewmesseage = getString(R.string.makeroom_makecheck1);
            ma.viewCustomDialog(0, viewmesseage, getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 310);
        } else if (playType == 0) {
            String viewmesseage = getString(R.string.makeroom_makecheck2);
            ma.viewCustomDialog(0, viewmesseage, getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 320);
        } else if (playTime == 0) {
            String viewmesseage = getString(R.string.makeroom_makecheck3);
            ma.viewCustomDialog(0, viewmesseage, getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 330);
        } else {
            // Counts the markers in the list for the active map. If ma.choicedmap is neither 0 nor
            // 1 the count stays 0 and the no-markers dialog is shown.
            int checktotalmision = 0;
            switch (ma.choicedmap) {
                case 0:  //Google Map
                    checktotalmision = missionMarker.size();
                    break;
                case 1:  //Daum Map
                    checktotalmision = missionMarker2.size();
                    break;
            }
            if (checktotalmision == 0) {
                String viewmesseage = getString(R.string.makeroom_makecheck4);
                ma.viewCustomDialog(0, viewmesseage, getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 340);
            } else {
                String viewmesseage = getString(R.string.makeroom_makeroom);
                ma.viewCustomDialog(0, viewmesseage, getString(R.string.makeroom_make), getString(R.string.cancel), R.layout.dialog_custom, R.drawable.style_button2, 350);
            }
        }
    }

    /**
     * Sends the room to the server through ma.getData and returns the reply parsed as an integer.
     * Ranking play sends a slash-joined reward list; single and team play send five reward and
     * five count parameters. Only when the reply is 100 does it send one request per configured
     * mission, start the image upload and, for team play, send the team names.
     */
    public int makeroom() {  //방생성 시도처리
        // Default result, returned when the reply can't be parsed as an integer.
        int success = 5;
        String encodname = "";
        String encodpassword = "";
        String encodpeople = "";
        String encodt1 = "";
        String encodt2 = "";
        String encodt3 = "";
        String encodt4 = "";
        String encodt5 = "";
        String encodc1 = "0";
        String encodc2 = "0";
        String encodc3 = "0";
        String encodc4 = "0";
        String encodc5 = "0";
        String encodgr = "";
        String robbyinfos = "";

        // Ranking play: the rewards come from the rank fields on screen, not from a saved copy.
        if (playType == 2) {  //랭킹전 - 다중정보 입력처리
            int count = treasurelist.size();
            temptext2.clear();
            // The rewards are encoded one by one; on the first failure the loop stops, so
            // temptext2 keeps only the rewards before it.
            for (int i = 0; i < count; i++) {
                try {
                    encodt1 = URLEncoder.encode(treasurelist.get(i).getText().toString(), "utf-8");
                    temptext2.add(encodt1);
                } catch (Exception e) {
                    break;
                }
            }
            // Each field is encoded separately, and a failure leaves that parameter at its initial
            // value, "" or "0".
            try {
                encodname = URLEncoder.encode(data_name, "utf-8");
            } catch (Exception e) {
            }
            try {
                encodpassword = URLEncoder.encode(data_pw, "utf-8");
            } catch (Exception e) {
            }
            try {
                encodpeople = URLEncoder.encode(data_people, "utf-8");
            } catch (Exception e) {
            }
            try {
                encodc1 = URLEncoder.encode(data_count1, "utf-8");
            } catch (Exception e) {
            }
            try {
                encodc2 = URLEncoder.encode(data_count2, "utf-8");
            } catch (Exception e) {
            }
            try {
                encodc3 = URLEncoder.encode(data_count3, "utf-8");
            } catch (Exception e) {
            }
            try {
                encodc4 = URLEncoder.encode(data_count4, "utf-8");
            } catch (Exception e) {
            }
            try {
                encodc5 = URLEncoder.encode(data_count5, "utf-8");
            } catch (Exception e) {
            }
            try {
                encodgr = URLEncoder.encode(greetings, "utf-8");
            } catch (Exception e) {
            }

            // The ±1000 start values lie outside every valid latitude and longitude, so the first
            // marker sets both bounds.
            double gps1top = -1000;
            double gps2top = -1000;
            double gps1low = 1000;
            double gps2low = 1000;
            double centlati = 0;
            double centlong = 0;
            switch (ma.choicedmap) {
                case 0: //Google Map
                    for (int i = 0; i < missionMarker.size(); i++) {
                        if (gps1low > missionMarker.get(i).getPosition().latitude)
                            gps1low = missionMarker.get(i).getPosition().latitude;
                        if (gps1top < missionMarker.get(i).getPosition().latitude)
                            gps1top = missionMarker.get(i).getPosition().latitude;
                        if (gps2low > missionMarker.get(i).getPosition().longitude)
                            gps2low = missionMarker.get(i).getPosition().longitude;
                        if (gps2top < missionMarker.get(i).getPosition().longitude)
                            gps2top = missionMarker.get(i).getPosition().longitude;
                    }
                    break;
                case 1://Daum Map
                    for (int i = 0; i < missionMarker2.size(); i++) {
                        if (gps1low > missionMarker2.get(i).getMapPoint().getMapPointGeoCoord().latitude)
                            gps1low = missionMarker2.get(i).getMapPoint().getMapPointGeoCoord().latitude;
                        if (gps1top < missionMarker2.get(i).getMapPoint().getMapPointGeoCoord().latitude)
                            gps1top = missionMarker2.get(i).getMapPoint().getMapPointGeoCoord().latitude;
                        if (gps2low > missionMarker2.get(i).getMapPoint().getMapPointGeoCoord().longitude)
                            gps2low = missionMarker2.get(i).getMapPoint().getMapPointGeoCoord().longitude;
                        if (gps2top < missionMarker2.get(i).getMapPoint().getMapPointGeoCoord().longitude)
                            gps2top = missionMarker2.get(i).getMapPoint().getMapPointGeoCoord().longitude;
                    }
                    break;
            }
            // The room position sent is the centre of the markers' bounding box: latitudes 37.500
            // and 37.502 give 37.501. With no markers the start values give (1000 + −1000) / 2 =
            // 0.
            centlati = (gps1low + gps1top) / 2.0f;
            centlong = (gps2low + gps2top) / 2.0f;

            // The select value depends on whether ma.usertype parses above 0; the other branch
            // picks between two different values the same way.
            String address;
            if (Integer.parseInt(ma.usertype) > 0)
                address = "?select=makeroom24";
            else
                address = "?select=makeroom22";
            address += "&name=" + encodname;
            address += "&pw=" + encodpassword;
            address += "&maker=" + ma.userid;
            address += "&people=" + encodpeople;
            address += "&type=" + playType;
            address += "&teamnum=" + teamNum;
            address += "&time=" + playTime;
            address += "&GPS1=" + centlati;
            address += "&GPS2=" + centlong;
            address += "&ptsnum=0";
            // Each reward is followed by a slash, so three ranks give a/b/c/. URLEncoder turns any
            // slash inside a reward into %2F, so the separators stay unambiguous.
            address += "&treasure=";
            int count2 = temptext2.size();
            for (int i = 0; i < count2; i++) {
                address += temptext2.get(i);
                address += "/";
            }
            address += "&count1=" + encodc1;
            address += "&count2=" + encodc2;
            address += "&count3=" + encodc3;
            address += "&count4=" + encodc4;
            address += "&count5=" + encodc5;
            address += "&greetings=" + encodgr;

            // pointNum tells the server how many latitude/longitude/0 triples follow in point.
            switch (ma.choicedmap) {
                case 0: //Google Map
                    address += "&pointNum=" + missionMarker.size();
                    break;
                case 1: //Daum Map
                    address += "&pointNum=" + missionMarker2.size();
                    break;
            }

            address += "&point=";  //point latitude/ point longitude/ point type+/
            switch (ma.choicedmap) {
                // Each marker adds latitude/longitude/0/ using Java's double-to-string form, so
                // two markers give lat1/long1/0/lat2/long2/0/.
                case 0: //Google Map
                    for (int i = 0; i < missionMarker.size(); i++) {
                        address += missionMarker.get(i).getPosition().latitude;
                        address += "/";
                        address += missionMarker.get(i).getPosition().longitude;
                        address += "/";
                        address += "0/";
                    }
                    break;
                case 1: //Daum Map
                    for (int i = 0; i < missionMarker2.size(); i++) {
                        address += missionMarker2.get(i).getMapPoint().getMapPointGeoCoord().latitude;
                        address += "/";
                        address += missionMarker2.get(i).getMapPoint().getMapPointGeoCoord().longitude;
                        address += "/";
                        address += "0/";
                    }
                    break;
            }

            // The raw reply is parsed after both branches.
            robbyinfos = ma.getData("BA_MAKEROOM.php", address);

        } else {  //싱글 레이스, '팀대결' 정보 입력처리
            // Single and team play: both send four reward names, but only single play sends the
            // fifth name and the five counts, so team play sends an empty fifth name and counts of
            // 0.
            try {
                encodname = URLEncoder.encode(data_name, "utf-8");
            } catch (Exception e) {
            }
            try {
                encodpassword = URLEncoder.encode(data_pw, "utf-8");
            } catch (Exception e) {
            }
            try {
                encodpeople = URLEncoder.encode(data_people, "utf-8");
            } catch (Exception e) {
            }
            try {
                encodt1 = URLEncoder.encode(data_treasure1, "utf-8");
            } catch (Exception e) {
            }
            try {
                encodt2 = URLEncoder.encode(data_treasure2, "utf-8");
            } catch (Exception e) {
            }
            try {
                encodt3 = URLEncoder.encode(data_treasure3, "utf-8");
            } catch (Exception e) {
            }
            try {
                encodt4 = URLEncoder.encode(data_treasure4, "utf-8");
            } catch (Exception e) {
            }
            if (playType == 1) {
                try {
                    encodt5 = URLEncoder.encode(data_treasure5, "utf-8");
                } catch (Exception e) {
                }
                try {
                    encodc1 = URLEncoder.encode(data_count1, "utf-8");
                } catch (Exception e) {
                }
                try {
                    encodc2 = URLEncoder.encode(data_count2, "utf-8");
                } catch (Exception e) {
                }
                try {
                    encodc3 = URLEncoder.encode(data_count3, "utf-8");
                } catch (Exception e) {
                }
                try {
                    encodc4 = URLEncoder.encode(data_count4, "utf-8");
                } catch (Exception e) {
                }
                try {
                    encodc5 = URLEncoder.encode(data_count5, "utf-8");
                } catch (Exception e) {
                }
            }
            try {
                encodgr = URLEncoder.encode(greetings, "utf-8");
            } catch (Exception e) {
            }

            double gps1top = -1000;
            double gps2top = -1000;
            double gps1low = 1000;
            double gps2low = 1000;
            double centlati = 0;
            double centlong = 0;
            switch (ma.choicedmap) {
                case 0: //Google Map
                    for (int i = 0; i < missionMarker.size(); i++) {
                        if (gps1low > missionMarker.get(i).getPosition().latitude)
                            gps1low = missionMarker.get(i).getPosition().latitude;
                        if (gps1top < missionMarker.get(i).getPosition().latitude)
                            gps1top = missionMarker.get(i).getPosition().latitude;
                        if (gps2low > missionMarker.get(i).getPosition().longitude)
                            gps2low = missionMarker.get(i).getPosition().longitude;
                        if (gps2top < missionMarker.get(i).getPosition().longitude)
                            gps2top = missionMarker.get(i).getPosition().longitude;
                    }
                    break;
                case 1: //Daum Map
                    for (int i = 0; i < missionMarker2.size(); i++) {
                        if (gps1low > missionMarker2.get(i).getMapPoint().getMapPointGeoCoord().latitude)
                            gps1low = missionMarker2.get(i).getMapPoint().getMapPointGeoCoord().latitude;
                        if (gps1top < missionMarker2.get(i).getMapPoint().getMapPointGeoCoord().latitude)
                            gps1top = missionMarker2.get(i).getMapPoint().getMapPointGeoCoord().latitude;
                        if (gps2low > missionMarker2.get(i).getMapPoint().getMapPointGeoCoord().longitude)
                            gps2low = missionMarker2.get(i).getMapPoint().getMapPointGeoCoord().longitude;
                        if (gps2top < missionMarker2.get(i).getMapPoint().getMapPointGeoCoord().longitude)
                            gps2top = missionMarker2.get(i).getMapPoint().getMapPointGeoCoord().longitude;
                    }
                    break;
            }
            centlati = (gps1low + gps1top) / 2.0f;
            centlong = (gps2low + gps2top) / 2.0f;

            String address;
            if (Integer.parseInt(ma.usertype) > 0)
                address = "?select=makeroom23";
            else
                address = "?select=makeroom21";
            address += "&name=" + encodname;
            address += "&pw=" + encodpassword;
            address += "&maker=" + ma.userid;
            address += "&people=" + encodpeople;
            // During the tutorial the type parameter is 11 instead of playType.
            if (!ma.tutorial)
                address += "&type=" + playType;
            else
                address += "&type=" + 11;
            address += "&teamnum=" + teamNum;
            address += "&time=" + playTime;
            address += "&GPS1=" + centlati;
            address += "&GPS2=" + centlong;
            address += "&ptsnum=0";
            address += "&treasure1=" + encodt1;
            address += "&treasure2=" + encodt2;
            address += "&treasure3=" + encodt3;
            address += "&treasure4=" + encodt4;
            address += "&treasure5=" + encodt5;
            address += "&count1=" + encodc1;
            address += "&count2=" + encodc2;
            address += "&count3=" + encodc3;
            address += "&count4=" + encodc4;
            address += "&count5=" + encodc5;
            address += "&greetings=" + encodgr;

            switch (ma.choicedmap) {
                case 0: //Google Map
                    address += "&pointNum=" + missionMarker.size();
                    break;
                case 1: //Daum Map
                    address += "&pointNum=" + missionMarker2.size();
                    break;
            }

            address += "&point=";
            switch (ma.choicedmap) {
                case 0: //Google Map
                    for (int i = 0; i < missionMarker.size(); i++) {
                        address += missionMarker.get(i).getPosition().latitude;
                        address += "/";
                        address += missionMarker.get(i).getPosition().longitude;
                        address += "/";
                        address += "0/";
                    }
                    break;
                case 1: //Daum Map
                    for (int i = 0; i < missionMarker2.size(); i++) {
                        address += missionMarker2.get(i).getMapPoint().getMapPointGeoCoord().latitude;
                        address += "/";
                        address += missionMarker2.get(i).getMapPoint().getMapPointGeoCoord().longitude;
                        address += "/";
                        address += "0/";
                    }
                    break;
            }

            robbyinfos = ma.getData("BA_MAKEROOM.php", address);
        }
        // A null reply throws on trim and an unparsable reply throws on parseInt; both leave
        // success at 5.
        try {
            success = Integer.parseInt(robbyinfos.trim());
        } catch (Exception e) {
        }

        if (success == 100) {  //마커 미션 정보 입력처리
            // Missions are sent in marker order as tnum = i + 1, and markers with code -1 are
            // skipped, so tnum is the marker's number rather than a count of missions.
            for (int i = 0; i < inputcheck.size(); i++) {
                if (inputcheck.get(i) >= 0) {
                    String address2 = "?select=inputmission3";
                    address2 += "&name=" + encodname;
                    address2 += "&maker=" + ma.userid;
                    address2 += "&tnum=" + (i + 1);
                    // umission is slash-separated: 1, the code, 1, question, answer, four choices
                    // (empty unless the code is 1), then the hint and three marker image file
                    // names, each followed by a slash. Encoding each text keeps slashes inside it
                    // from splitting the fields.
                    address2 += "&umission=";
                    address2 += "1";
                    address2 += "/";
                    address2 += String.valueOf(inputcheck.get(i));
                    address2 += "/";
                    address2 += "1";
                    address2 += "/";
                    try {
                        address2 += URLEncoder.encode(missionlist.get(i).getPTM_QUESTION(), "utf-8");
                    } catch (Exception e) {
                    }
                    address2 += "/";
                    try {
                        address2 += URLEncoder.encode(missionlist.get(i).getPTM_CORRECT(), "utf-8");
                    } catch (Exception e) {
                    }
                    address2 += "/";
                    if (inputcheck.get(i) == 1) {
                        try {
                            address2 += URLEncoder.encode(missionlist.get(i).getPTM_CHO_1(), "utf-8");
                        } catch (Exception e) {
                        }
                        address2 += "/";
                        try {
                            address2 += URLEncoder.encode(missionlist.get(i).getPTM_CHO_2(), "utf-8");
                        } catch (Exception e) {
                        }
                        address2 += "/";
                        try {
                            address2 += URLEncoder.encode(missionlist.get(i).getPTM_CHO_3(), "utf-8");
                        } catch (Exception e) {
                        }
                        address2 += "/";
                        try {
                            address2 += URLEncoder.encode(missionlist.get(i).getPTM_CHO_4(), "utf-8");
                        } catch (Exception e) {
                        }
                        address2 += "/";
                    } else {
                        address2 += "/";
                        address2 += "/";
                        address2 += "/";
                        address2 += "/";
                    }
                    //이미지 파일명 (힌트, 마커1, 마커2, 마커3)
                    if (!missionlist.get(i).getImghint_name().equals("")) {
                        // Only the file name is sent, so a path ending in /pics/a.jpg sends a.jpg;
                        // UploadFileToServer posts the file itself under that same name.
                        String name = new File(missionlist.get(i).getImghint_name()).getName();
                        try {
                            address2 += URLEncoder.encode(name, "utf-8");
                        } catch (Exception e) {
                        }
                    }
                    address2 += "/";
                    if (!missionlist.get(i).getImgmarker1_name().equals("")) {
                        String name = new File(missionlist.get(i).getImgmarker1_name()).getName();
                        try {
                            address2 += URLEncoder.encode(name, "utf-8");
                        } catch (Exception e) {
                        }
                    }
                    address2 += "/";
                    if (!missionlist.get(i).getImgmarker2_name().equals("")) {
                        String name = new File(missionlist.get(i).getImgmarker2_name()).getName();
                        try {
                            address2 += URLEncoder.encode(name, "utf-8");
                        } catch (Exception e) {
                        }
                    }
                    address2 += "/";
                    if (!missionlist.get(i).getImgmarker3_name().equals("")) {
                        String name = new File(missionlist.get(i).getImgmarker3_name()).getName();
                        try {
                            address2 += URLEncoder.encode(name, "utf-8");
                        } catch (Exception e) {
                        }
                    }
                    address2 += "/";
                    // One request per configured mission; its reply isn't read.
                    ma.getData("BA_MAKEROOM.php", address2);
                }
            }

            // The upload runs on a background thread, so makeroom returns without waiting for it.
            // It iterates inputcheck and missionlist, the same lists the form edits.
            new UploadFileToServer().execute();
            // Team names are read from page 5's fields rather than from teamname1–4. Those fields
            // are bound because team play only reaches makeroomCheck from page 5.
            if (playType == 3) {
                encodt1 = "";
                encodt2 = "";
                encodt3 = "";
                encodt4 = "";
                try {
                    encodt1 = URLEncoder.encode(inputteam1.getText().toString(), "utf-8");
                } catch (Exception e) {
                }
                try {
                    encodt2 = URLEncoder.encode(inputteam2.getText().toString(), "utf-8");
                } catch (Exception e) {
                }
                try {
                    encodt3 = URLEncoder.encode(inputteam3.getText().toString(), "utf-8");
                } catch (Exception e) {
                }
                try {
                    encodt4 = URLEncoder.encode(inputteam4.getText().toString(), "utf-8");
                } catch (Exception e) {
                }
                String address3 = "?select=inputteam";
                address3 += "&name=" + encodname;
                address3 += "&maker=" + ma.userid;
                address3 += "&team1=" + encodt1;
                address3 += "&team2=" + encodt2;
                address3 += "&team3=" + encodt3;
                address3 += "&team4=" + encodt4;
                ma.getData("BA_MAKEROOM.php", address3);
            }
        }
        return success;
    }


    /**
     * Posts every selected image of each configured mission as a multipart form, one HTTP request
     * per image, off the UI thread.
     */
    private class UploadFileToServer extends AsyncTask<String, String, String> {
        File sourceFile;
        /**
         * Per-request state reused across uploads: the current file, its length for the progress
         * percentage, and its name for the form header. A select query added to FILE_UPLOAD_URL
         * picks hint or marker handling.
         */
        int totalSize = 0;
        String FILE_UPLOAD_URL = "http://upload.example/BA_APP_PHP/BA_UPLOAD.php";
        String fileName = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * For each mission with a code of 0 or more, uploads the hint image and marker images 1–3
         * whose names are set. Each upload is independent: errors are swallowed, its resources are
         * closed in finally, and the loop moves on. Returns the trimmed reply of the last upload
         * that completed, or "" if none did.
         */
        @Override
        protected String doInBackground(String... params) {
            // This setting is static, so it applies to every HttpURLConnection in the process, not
            // only to these requests.
            HttpURLConnection.setFollowRedirects(false);
            HttpURLConnection conn = null;
            DataOutputStream dos = null;
            BufferedInputStream bis = null;
            // The boundary separates the parts of each request, so it must not occur in the file
            // data.
            String boundary = "---------------------------boundary";
            String tail;
            String metadataPart;
            String fileHeader;
            long fileLength;
            String fileHeader2;
            String fileHeader3;
            String stringData;
            long requestLength;
            String result = "";

            int bytesRead, bytesAvailable;
            byte[] buffer;
            int maxBufferSize = 1024;

            for (int i = 0; i < inputcheck.size(); i++){
                if (inputcheck.get(i) >= 0) {
                    if (!missionlist.get(i).getImghint_name().equals("")) {
                        sourceFile = new File(missionlist.get(i).getImghint_name());
                        fileName = sourceFile.getName();
                        totalSize = (int) sourceFile.length();
                        try {
                            // Hint images go to the uploadhint select; marker images, further on,
                            // go to uploadmarker.
                            conn = (HttpURLConnection) new URL(FILE_UPLOAD_URL + "?select=uploadhint").openConnection();
                            conn.setRequestMethod("POST");

                            // Closing delimiter, written after the file bytes.
                            tail = "\r\n--" + boundary + "--\r\n";
                            // A metadata part with an empty value comes before the file part.
                            metadataPart = "--" + boundary + "\r\n"
                                    + "Content-Disposition: form-data; name=\"metadata\"\r\n\r\n"
                                    + "" + "\r\n";

                            // File part headers. The blank line that ends them is added in
                            // fileHeader3, after an extra Content-length header line.
                            fileHeader = "--" + boundary + "\r\n"
                                    + "Content-Disposition: form-data; name=\"fileToUpload\"; filename=\""
                                    + fileName + "\"\r\n"
                                    + "Content-Type: application/octet-stream\r\n"
                                    + "Content-Transfer-Encoding: binary\r\n";

                            // Counts the file bytes plus the tail, which is everything written
                            // after stringData.
                            fileLength = sourceFile.length() + tail.length();
                            fileHeader2 = "Content-length: " + fileLength + "\r\n";
                            fileHeader3 = fileHeader + fileHeader2 + "\r\n";
                            stringData = metadataPart + fileHeader3;

                            // Total body size: header text plus file bytes plus tail. For a
                            // 1000-byte file, 300 characters of headers and a tail of t
                            // characters, 1300 + t is declared.
                            requestLength = stringData.length() + fileLength;
                            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                            conn.setDoOutput(true);
                            conn.setRequestProperty("Content-length", "" + requestLength);
                            // Fixed-length streaming sends the body without buffering it whole,
                            // and writing a different number of bytes than requestLength makes the
                            // request fail.
                            conn.setFixedLengthStreamingMode((int) requestLength);
                            conn.connect();

                            dos = new DataOutputStream(conn.getOutputStream());
                            // writeBytes writes one byte per char, so stringData.length() is
                            // exactly the number of bytes it sends, matching the count in
                            // requestLength.
                            dos.writeBytes(stringData);
                            dos.flush();
                            // The file is copied in chunks of up to 1024 bytes.
                            buffer = new byte[maxBufferSize];
                            // create a buffer of maximum size
                            bis = new BufferedInputStream(new FileInputStream(sourceFile));
                            bytesRead = 0;
                            bytesAvailable = 0;
                            // read file and write it into form...
                            while ((bytesRead = bis.read(buffer)) != -1) {
                                dos.write(buffer, 0, bytesRead);
                                dos.flush();
                                bytesAvailable += bytesRead;
                                // Progress is the percentage of the file sent: 512 of 2048 bytes
                                // gives 25. For an empty file, read returns -1 at once, so this
                                // division never runs with totalSize 0.
                                publishProgress("" + bytesAvailable * 100 / totalSize);
                            }
                            dos.writeBytes(tail);
                            dos.flush();
                            dos.close();

                            // getInputStream waits for the server's response, which is read in
                            // full before the connection is closed.
                            BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                            StringBuilder sb = new StringBuilder();
                            String line;
                            // read stream response
                            while ((line = br.readLine()) != null)
                                sb.append(line);
                            result = sb.toString().trim();
                        } catch (Exception e) {
                        } finally {
                            // Runs whether or not the upload succeeded, so each file's streams and
                            // connection are released before the next file.
                            closeQuietly(bis);
                            bis = null;
                            closeQuietly(dos);
                            dos = null;
                            if (conn != null)
                                conn.disconnect();
                        }
                    }
                    // Marker images 1–3 repeat the same request steps, posting to uploadmarker.
                    if (!missionlist.get(i).getImgmarker1_name().equals("")) {
                        sourceFile = new File(missionlist.get(i).getImgmarker1_name());
                        fileName = sourceFile.getName();
                        totalSize = (int) sourceFile.length();
                        try {
                            conn = (HttpURLConnection) new URL(FILE_UPLOAD_URL + "?select=uploadmarker").openConnection();
                            conn.setRequestMethod("POST");

                            tail = "\r\n--" + boundary + "--\r\n";
                            metadataPart = "--" + boundary + "\r\n"
                                    + "Content-Disposition: form-data; name=\"metadata\"\r\n\r\n"
                                    + "" + "\r\n";

                            fileHeader = "--" + boundary + "\r\n"
                                    + "Content-Disposition: form-data; name=\"fileToUpload\"; filename=\""
                                    + fileName + "\"\r\n"
                                    + "Content-Type: application/octet-stream\r\n"
                                    + "Content-Transfer-Encoding: binary\r\n";

                            fileLength = sourceFile.length() + tail.length();
                            fileHeader2 = "Content-length: " + fileLength + "\r\n";
                            fileHeader3 = fileHeader + fileHeader2 + "\r\n";
                            stringData = metadataPart + fileHeader3;

                            fileLength = sourceFile.length() + tail.length();
                            requestLength = stringData.length() + fileLength;
                            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                            conn.setDoOutput(true);
                            conn.setRequestProperty("Content-length", "" + requestLength);
                            conn.setFixedLengthStreamingMode((int) requestLength);
                            conn.connect();

                            dos = new DataOutputStream(conn.getOutputStream());
                            dos.writeBytes(stringData);
                            dos.flush();
                            buffer = new byte[maxBufferSize];
                            // create a buffer of maximum size
                            bis = new BufferedInputStream(new FileInputStream(sourceFile));
                            bytesRead = 0;
                            bytesAvailable = 0;
                            // read file and write it into form...
                            while ((bytesRead = bis.read(buffer)) != -1) {
                                dos.write(buffer, 0, bytesRead);
                                dos.flush();
                                bytesAvailable += bytesRead;
                                publishProgress("" + bytesAvailable * 100 / totalSize);
                            }
                            dos.writeBytes(tail);
                            dos.flush();
                            dos.close();

                            BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                            StringBuilder sb = new StringBuilder();
                            String line;
                            // read stream response
                            while ((line = br.readLine()) != null)
                                sb.append(line);
                            result = sb.toString().trim();
                        } catch (Exception e) {
                        } finally {
                            closeQuietly(bis);
                            bis = null;
                            closeQuietly(dos);
                            dos = null;
                            if (conn != null)
                                conn.disconnect();
                        }
                    }
                    if (!missionlist.get(i).getImgmarker2_name().equals("")) {
                        sourceFile = new File(missionlist.get(i).getImgmarker2_name());
                        fileName = sourceFile.getName();
                        totalSize = (int) sourceFile.length();
                        try {
                            conn = (HttpURLConnection) new URL(FILE_UPLOAD_URL + "?select=uploadmarker").openConnection();
                            conn.setRequestMethod("POST");

                            tail = "\r\n--" + boundary + "--\r\n";
                            metadataPart = "--" + boundary + "\r\n"
                                    + "Content-Disposition: form-data; name=\"metadata\"\r\n\r\n"
                                    + "" + "\r\n";

                            fileHeader = "--" + boundary + "\r\n"
                                    + "Content-Disposition: form-data; name=\"fileToUpload\"; filename=\""
                                    + fileName + "\"\r\n"
                                    + "Content-Type: application/octet-stream\r\n"
                                    + "Content-Transfer-Encoding: binary\r\n";

                            fileLength = sourceFile.length() + tail.length();
                            fileHeader2 = "Content-length: " + fileLength + "\r\n";
                            fileHeader3 = fileHeader + fileHeader2 + "\r\n";
                            stringData = metadataPart + fileHeader3;

                            fileLength = sourceFile.length() + tail.length();
                            requestLength = stringData.length() + fileLength;
                            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                            conn.setDoOutput(true);
                            conn.setRequestProperty("Content-length", "" + requestLength);
                            conn.setFixedLengthStreamingMode((int) requestLength);
                            conn.connect();

                            dos = new DataOutputStream(conn.getOutputStream());
                            dos.writeBytes(stringData);
                            dos.flush();
                            buffer = new byte[maxBufferSize];
                            // create a buffer of maximum size
                            bis = new BufferedInputStream(new FileInputStream(sourceFile));
                            bytesRead = 0;
                            bytesAvailable = 0;
                            // read file and write it into form...
                            while ((bytesRead = bis.read(buffer)) != -1) {
                                dos.write(buffer, 0, bytesRead);
                                dos.flush();
                                bytesAvailable += bytesRead;
                                publishProgress("" + bytesAvailable * 100 / totalSize);
                            }
                            dos.writeBytes(tail);
                            dos.flush();
                            dos.close();

                            BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                            StringBuilder sb = new StringBuilder();
                            String line;
                            // read stream response
                            while ((line = br.readLine()) != null)
                                sb.append(line);
                            result = sb.toString().trim();
                        } catch (Exception e) {
                        } finally {
                            closeQuietly(bis);
                            bis = null;
                            closeQuietly(dos);
                            dos = null;
                            if (conn != null)
                                conn.disconnect();
                        }
                    }
                    if (!missionlist.get(i).getImgmarker3_name().equals("")) {
                        sourceFile = new File(missionlist.get(i).getImgmarker3_name());
                        fileName = sourceFile.getName();
                        totalSize = (int) sourceFile.length();
                        try {
                            conn = (HttpURLConnection) new URL(FILE_UPLOAD_URL + "?select=uploadmarker").openConnection();
                            conn.setRequestMethod("POST");

                            tail = "\r\n--" + boundary + "--\r\n";
                            metadataPart = "--" + boundary + "\r\n"
                                    + "Content-Disposition: form-data; name=\"metadata\"\r\n\r\n"
                                    + "" + "\r\n";

                            fileHeader = "--" + boundary + "\r\n"
                                    + "Content-Disposition: form-data; name=\"fileToUpload\"; filename=\""
                                    + fileName + "\"\r\n"
                                    + "Content-Type: application/octet-stream\r\n"
                                    + "Content-Transfer-Encoding: binary\r\n";

                            fileLength = sourceFile.length() + tail.length();
                            fileHeader2 = "Content-length: " + fileLength + "\r\n";
                            fileHeader3 = fileHeader + fileHeader2 + "\r\n";
                            stringData = metadataPart + fileHeader3;

                            fileLength = sourceFile.length() + tail.length();
                            requestLength = stringData.length() + fileLength;
                            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                            conn.setDoOutput(true);
                            conn.setRequestProperty("Content-length", "" + requestLength);
                            conn.setFixedLengthStreamingMode((int) requestLength);
                            conn.connect();

                            dos = new DataOutputStream(conn.getOutputStream());
                            dos.writeBytes(stringData);
                            dos.flush();
                            buffer = new byte[maxBufferSize];
                            // create a buffer of maximum size
                            bis = new BufferedInputStream(new FileInputStream(sourceFile));
                            bytesRead = 0;
                            bytesAvailable = 0;
                            // read file and write it into form...
                            while ((bytesRead = bis.read(buffer)) != -1) {
                                dos.write(buffer, 0, bytesRead);
                                dos.flush();
                                bytesAvailable += bytesRead;
                                publishProgress("" + bytesAvailable * 100 / totalSize);
                            }
                            dos.writeBytes(tail);
                            dos.flush();
                            dos.close();

                            BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                            StringBuilder sb = new StringBuilder();
                            String line;
                            // read stream response
                            while ((line = br.readLine()) != null)
                                sb.append(line);
                            result = sb.toString().trim();
                        } catch (Exception e) {
                        } finally {
                            closeQuietly(bis);
                            bis = null;
                            closeQuietly(dos);
                            dos = null;
                            if (conn != null)
                                conn.disconnect();
                        }
                    }
                }
            }
            return result;
        }

        /**
         * Closes the stream if there is one and ignores any exception from closing.
         */
        private void closeQuietly(Closeable c) {
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e) {
                }
            }
        }

        /**
         * Receives the percentages published during the upload and displays nothing.
         */
        @Override
        protected void onProgressUpdate(String... values) {
        }

        /**
         * The upload result isn't used any further.
         */
        @Override
        protected void onPostExecute(String result1) {
            super.onPostExecute(result1);
        }
    }


}
