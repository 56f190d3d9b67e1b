package com.garlador.balbadak;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v4.widget.DrawerLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;
import com.google.android.gms.maps.model.LatLng;
import java.util.ArrayList;
import net.daum.mf.map.api.MapPoint;
import net.daum.mf.map.api.MapView;

/**
 * Screen for choosing a region. It shows room lists in four sorted tabs, an auto-scrolling banner,
 * a notice drawer and a map. Every button gives a pressed image on touch and plays the click sound
 * when soundonoff is true.
 */
public class SelectRegionActivity extends Activity implements MapView.MapViewEventListener, MapView.CurrentLocationEventListener {
    //버튼들
    Button openNotice, addsetting, messagepoint, missionhelp, tuto, setting, select_exitBTN;
    Button sort1_BTN,sort2_BTN,sort3_BTN,sort4_BTN;
    Intent intentGroup,intentInven,intentSetting;
    ListView noticelist;
    /**
     * Ticket count shown on the ticket button; only a value above zero counts as having a usable
     * ticket.
     */
    int ticket;
    //무료입장권 번호
    TextView username;
    //사용자 닉네임
    TextView tickettext,listempty;
    ImageView num1000,num100,num10,num1;
    ImageView clo1000,clo100,clo10,clo1;
    String mastermode;

    /**
     * Cleared when leaving for room creation so the tutorial loop can stop.
     */
    boolean threadcontrol;
    ServerConnect sc = null;
    String phone = "";

    String userType;
    DrawerLayout drawerLayout;
    View noticeview;
    Button noticepoint,imgright;
    Button ticketnum,demonum,moveBTN,makeroom;
    boolean tutorial=false;
    Thread tutoThread;
    AnimationDrawable frameani,messagepointani;

    /*버튼 클릭사운드 관련*/
    MediaPlayer	sound_buttonclickMP; //버튼 클릭시 재생되는 사운드
    /**
     * Every click handler checks this before playing sound_buttonclickMP.
     */
    boolean soundonoff = true;

    ListView lv;
    int sort;//어떤 구역 정렬을 선택했는가를 저장
    private RListAdapter adapter;//리스트 전용 어댑터
    private NoticeAdapter noticeadapter;//공지사항 전용 어댑터
    private ArrayList<Data_Room> zoneSortInfo = new ArrayList<Data_Room>();
    //구역별로 정렬하기 위해 가지고 있는 리스트 데이터
    private ArrayList<Data_Room> smartzone = new ArrayList<Data_Room>();
    /**
     * Source list for the third tab; only type 10 entries from it are shown.
     */
    private ArrayList<Data_Room> snszone = new ArrayList<Data_Room>();

    AutoScrollViewPager banner;//배너 자동 스크롤 페이지
    BannerAdapter autoadapter;//배너 자동 스크롤 어댑터
    Button bannerlink;
    MapPoint locationPoint;
    MapView mapView;

    LatLng positionZone;
    /**
     * Looks up every view and wires its listeners. It must run after the layout holding these ids
     * is set. autoadapter and noticeadapter are attached as they are at this moment, so assigning
     * them later will not reach the views.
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
        // The banner advances every 3000 ms and wraps back to the first page.
        banner.setInterval(3000);
        banner.setCycle(true);
        banner.startAutoScroll();
        bannerlink = (Button)findViewById(R.id.link);
        bannerlink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first banner page opens a link; taps on any other page do nothing.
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
        // Returning false leaves the event unconsumed, so the click listener still runs and swaps
        // the pressed image back.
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
                // Unlike messagepointani, frameani is not null-checked, so it must be set before
                // the notice button can be clicked.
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
                // PAGE selects which settings page opens; this one sends "20", while the mission
                // help button sends "200".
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
                // The message animation may never have been started, hence the null check before
                // stopping it.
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
                // The tutorial loop is told to stop and its reference dropped before this screen
                // finishes, so it does not keep running after the switch.
                threadcontrol = false;
                tutoThread = null;

                if(soundonoff)
                    sound_buttonclickMP.start();
                select_exitBTN.setBackground(getResources().getDrawable(R.drawable.makeroom_1));
                imgright.setVisibility(View.INVISIBLE);
                intentGroup = new Intent(SelectRegionActivity.this, MakeroomActivity.class);
                // All extras are sent as strings except TICKET, which goes as an int.
                intentGroup.putExtra("ROOMTYPE","0");
                intentGroup.putExtra("PTS_NUM","0");
                intentGroup.putExtra("USER_TYPE",userType);
                intentGroup.putExtra("TICKET",ticket);
                // The tutorial flag is passed on once as DEMO "1" and then reset, so only the
                // first room made after choosing the tutorial is a demo.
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
                // finish() removes this screen from the back stack; the next screen has to start
                // it again to return.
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
                // With no current location yet, the map centres on positionZone instead, so
                // positionZone must be set before this button is used.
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

                // A switch on a String throws if userType is null; any value other than the listed
                // ones shows no dialog at all.
                switch (userType){
                    case "10":
                    case "0":
                        // Types "0" and "10" share the ticket check: a count above zero gets the
                        // usable-ticket text, zero or below gets the buy prompt.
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
                // The request is sent from the click handler and its result decides the dialog;
                // phone is still empty if it was never loaded.
                String param = "?select=checkoneday&phone="+phone;
                // sc starts as null, so it has to be created before the experience button can be
                // pressed.
                String response = sc.sendRoomData("BA_USERINFO.php",param);
                // A null response means the server call failed, and the user gets the explain8
                // message instead of a status.
                if(response!=null) {
                    if(response.equals("1")) {
                        // Type "10" users get the same explain5 dialog whatever the server
                        // answered.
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
                // positionZone must be non-null here because its coordinates are copied into the
                // extras before this screen finishes.
                intentInven.putExtra("GPS1",positionZone.latitude);
                intentInven.putExtra("GPS2",positionZone.longitude);
                startActivity(intentInven);
                finish();

            }
        });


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
                // The old adapter's list is emptied before the new one replaces it, so adapter
                // must already be assigned before any sort button is pressed or this throws.
                adapter.zoneData.clear();
                ArrayList<Data_Room> newdata = new ArrayList<Data_Room>();
                int count = smartzone.size();
                for(int i=0; i<count; i++)
                {
                    // Only rooms of type 20 from smartzone are shown, even though the list may
                    // hold other types.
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
                // A fresh adapter is built on every tab change instead of refreshing the old one,
                // which is why the old one's data is cleared above.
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
                // As in the first tab, adapter must be non-null here because its list is cleared
                // before being replaced.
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
                    // Only type 10 entries of snszone are kept; any other type in that list is
                    // never shown.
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
                // Nothing is ever added here, so this tab always shows the 준비중 text over an empty
                // list.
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
}
