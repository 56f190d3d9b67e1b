package com.garlador.balbadak;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import java.util.ArrayList;
import java.util.Calendar;
import net.daum.mf.map.api.MapPoint;
import net.daum.mf.map.api.MapView;

/**
 * Group play screen. It hosts both a Daum MapView and a Google map fragment, so it implements
 * listeners for both map libraries.
 */
public class StartGroupActivity extends Activity implements GoogleMap.OnMarkerClickListener , OnMapReadyCallback, MapView.MapViewEventListener, MapView.POIItemEventListener, MapView.CurrentLocationEventListener
{
    int dialogWidth;
    LayoutInflater li;
    Button exitBTN, userPoint, giveup;
    TextView view_notice1,view_notice2,zoneNameStart,zoneNameStart2,timetextview;
    TextView teamflag1, teamflag2, teamflag3, teamflag4, mission_tongnum, mission_tongnum2;
    Button startBTN;
    ProgressBar getMissionLoading;
    Playmap2 pm;
    RelativeLayout container;
    LinearLayout groupmissionLL;
    ImageButton exitMissionIB;
    //드로어 관련
    DrawerLayout mDrawerLayout;
    NavigationView nvMission;

    int missionCount;

    FrameLayout googlemapview;
    boolean mapchange;

    MapView mapView;
    double latitude=0.00D,longitude=0.00D;
    FragmentManager mFragmentmanager;
    FragmentTransaction mFragmentTransaction;

    public void screenchange() {


        // Rebuilds the whole play screen. The old map views are removed first, so repeated calls
        // do not stack several MapView instances in the container.
        mapstart = false;
        if (container != null) {
            container.removeAllViews();
        }
        mapView = new MapView(StartGroupActivity.this);
        mapView.setDefaultCurrentLocationMarker();
        mapView.setShowCurrentLocationMarker(true);
        mapView.setCurrentLocationRadius(15);
        mapView.setCurrentLocationRadiusFillColor(Color.argb(100, 255, 0, 0));
        // Tracks the user's location on the map without moving the camera or showing a heading.
        mapView.setCurrentLocationTrackingMode(MapView.CurrentLocationTrackingMode.TrackingModeOnWithoutHeadingWithoutMapMoving);

        // The container is re-looked-up after clearing, because it is still null on the first
        // call.
        container = (RelativeLayout) findViewById(R.id.play_map_view);
        container.addView(mapView);

        mapView.setMapViewEventListener(this);
        mapView.setPOIItemEventListener(this);
        mapView.setCurrentLocationEventListener(this);

        //드로어
        mDrawerLayout = (DrawerLayout) findViewById(R.id.groupdrawScreenDL);
        nvMission = (NavigationView) findViewById(R.id.groupnav_view);
        exitMissionIB = (ImageButton) findViewById(R.id.groupexitMissionIB);
        mission_tongnum = (TextView) findViewById(R.id.missiontong);
        mission_tongnum2 = (TextView) findViewById(R.id.missiontong2);
        groupmissionLL = (LinearLayout) findViewById(R.id.groupmissionLL);
        // A qv of 0 opens the mission panel and starts the mission immediately. Any other value
        // keeps the panel hidden.
        if (qv == 0) {
            groupmissionLL.setVisibility(View.VISIBLE);
            startMission();
        } else {
            groupmissionLL.setVisibility(View.INVISIBLE);
        }
        // exitBTN is assigned later in this method. This is harmless because the listener only
        // runs on a click after screenchange has finished.
        exitMissionIB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                groupmissionLL.setVisibility(View.INVISIBLE);
                missionplaytime = false;
                exitBTN.setEnabled(true);
            }
        });
        getMissionLoading = (ProgressBar) findViewById(R.id.missionloading);

        pm = new Playmap2();
        pm.setev(this);
        mFragmentmanager=getFragmentManager();
        mFragmentTransaction = mFragmentmanager.beginTransaction();
        // commitAllowingStateLoss avoids the IllegalStateException a plain commit throws once
        // instance state is saved. In that case the map fragment swap may not survive a restore.
        mFragmentTransaction.replace(R.id.warpmap, pm, "playmap").commitAllowingStateLoss();

        //상단바 현제 지역명 및 게임 지역명 불러오는거
        zoneNameStart = (TextView) findViewById(R.id.groupnoticeTV);
        zoneNameStart2 = (TextView) findViewById(R.id.groupnoticeTV2);
        googlemapview = (FrameLayout)findViewById(R.id.googlemap);
        // Exactly one map is shown: the Google map frame when mapchange is set, otherwise the Daum
        // map container.
        if(mapchange){
            googlemapview.setVisibility(View.VISIBLE);
            container.setVisibility(View.INVISIBLE);

        }else{
            googlemapview.setVisibility(View.INVISIBLE);
            container.setVisibility(View.VISIBLE);

        }
        Intent PlayInfo = getIntent(); // 이거 해줘야 intent로 넘겨받은 값 사용 가능함
        zoneName = PlayInfo.getStringExtra("zoneName");

        zoneNameStart.setText(zoneName);

        if (roomType != 3) {
            zoneNameStart.setText(getString(R.string.start_roomnum) + ":" + zoneCode);
            zoneNameStart2.setText(zoneName + "(" + getString(R.string.start_missioncount) + ":" + missionCount + ")");
        } else {
            zoneNameStart.setText(getString(R.string.start_roomnum) + ":" + zoneCode);
            if (teamorientation ==1) {
                zoneNameStart2.setText(zoneName + "\n(" + getString(R.string.start_missioncount) + ":" + missionCount+")");
            }else {
                zoneNameStart2.setText(zoneName + "(" + getString(R.string.start_missioncount) + ":" + missionCount+")");
            }
        }
        // Team flag counts are shown only in roomType 3. The first two teams are always filled, a
        // third only when teamCount is 3 or 4, and a fourth only when it is 4.
        if (roomType == 3) {
            teamflag1 = (TextView) findViewById(R.id.blueflag_num);
            teamflag2 = (TextView) findViewById(R.id.redflag_num);
            teamflag1.setText(""+groupTeamflag1);
            teamflag2.setText(""+groupTeamflag2);
            // Any teamCount other than 3 or 4 leaves the green and yellow counters untouched.
            if(teamCount==3) {
                teamflag3 = (TextView) findViewById(R.id.greenflag_num);
                teamflag3.setText(""+groupTeamflag3);
            }else if(teamCount==4) {
                teamflag3 = (TextView) findViewById(R.id.greenflag_num);
                teamflag4 = (TextView) findViewById(R.id.yellowflag_num);
                teamflag3.setText(""+groupTeamflag3);
                teamflag4.setText(""+groupTeamflag4);
            }
        }

        timetextview = (TextView)findViewById(R.id.groupplaytime);
        // Only states 0 (before start) and 2 (ended) set a label here. The running state is
        // handled below by computing the remaining time.
        switch (room_state) {
            case  0:
                timetextview.setText(getString(R.string.start_before_start));
                break;
            case 2:
                timetextview.setText(getString(R.string.start_end));
        }
        userPoint=(Button) findViewById(R.id.userpoint);
        userPoint.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                userPoint.setBackground(getResources().getDrawable(R.drawable.left_maprestart_2));
                // Returning false leaves the event unconsumed, so the click listener below still
                // runs after the pressed background is set.
                return false;
            }
        });
        userPoint.setOnClickListener(new View.OnClickListener() {/// 내위치 버튼
            @Override
            public void onClick(View view) {
                if (soundonoff == true) {
                    sound_buttonclickMP.start();
                }
                userPoint.setBackground(getResources().getDrawable(R.drawable.left_maprestart_1));

                // Recentres on the game zone only once it is known, then always calls mapreset.
                if (positionZone != null) {
                    mapView.setMapCenterPointAndZoomLevel(MapPoint.mapPointWithGeoCoord(positionZone.latitude, positionZone.longitude), 0, true);
                }
                mapreset();
            }
        });

        startBTN = (Button) findViewById(R.id.start);
        // Before the start, only the start button is offered and the locate-me button is hidden.
        // The two swap once the game starts.
        if (room_state == 0) {
            if (!roomMaker.equals(userPhone)) {
                startBTN.setText(getString(R.string.start_startcheck));
                startBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_1));
            }
            startBTN.setVisibility(View.VISIBLE);
            userPoint.setVisibility(View.INVISIBLE);
        } else {
            data="?select=start_time&room_num="+bagnum;
            roomTimes = sc.getRoomTime("BA_ROOMDATA.php",data);
            // Only the first row is used; an empty result list throws IndexOutOfBoundsException
            // here.
            roomStartTime = roomTimes.get(0).getSTART_TIME();
            roomPlayTime = Long.parseLong(roomTimes.get(0).getPLAY_TIME());
            // PLAY_TIME arrives in minutes and is converted to milliseconds, e.g. 30 becomes
            // 1,800,000.
            roomPlayTime = roomPlayTime*60*1000;
            gcalendar = Calendar.getInstance();
            // The start time is parsed by fixed offsets, so it must be laid out like "yyyy-MM-dd
            // HH:mm:ss" (at least 19 characters). A shorter string throws
            // StringIndexOutOfBoundsException, and non-digits throw NumberFormatException. The
            // fields are read in the device's default time zone.
            int roomY = Integer.parseInt(roomStartTime.substring(0,4));
            int roomM = Integer.parseInt(roomStartTime.substring(5,7));
            int roomD = Integer.parseInt(roomStartTime.substring(8,10));
            int roomH = Integer.parseInt(roomStartTime.substring(11,13));
            int roomMT = Integer.parseInt(roomStartTime.substring(14,16));
            int roomS = Integer.parseInt(roomStartTime.substring(17,19));

            // Calendar months are zero-based, so the parsed month is lowered by one. This set()
            // leaves the MILLISECOND field at the current instant's value, so the start time can
            // carry up to 999 ms of the moment the calendar was created.
            gcalendar.set(roomY,roomM-1,roomD,roomH,roomMT,roomS);

            startplaytime = gcalendar.getTimeInMillis();
            endtime = System.currentTimeMillis();
            nowtime = (endtime - startplaytime);
            // Remaining time = limit minus elapsed. Example: a 30 minute room gives 1,800,000 ms;
            // with 605,000 ms elapsed, 1,195,000 ms remain, which shows as "00:19.55".
            playtime = roomPlayTime - nowtime;
            //숫자 형식바꾸기
            String hh = "";
            String mm = "";
            String ss = "";
            int hour = (int) (playtime/(60*60*1000));
            int min = (int)(playtime%(60*60*1000)/(60*1000));
            int sec = (int)(playtime%(60*60*1000)%(60*1000)/1000);

            if(hour < 10) {
                hh = "0"+hour;
            } else{
                hh = ""+hour;
            }
            if(min < 10) {
                mm = "0"+min;
            } else {
                mm= ""+min;
            }
            if( sec < 10) {
                ss = "0"+sec;
            } else {
                ss = ""+sec;
            }
            // RoomType 20 shows an "in progress" label instead of a countdown, although the time
            // is still computed.
            if(roomType != 20) {
                timetextview.setText(getString(R.string.start_time_limit)+" "+hh + ":" + mm + "." + ss);
            }else {
                timetextview.setText(getString(R.string.start_ing));
            }
        }

        startBTN.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only non-makers get a text label (set above), so empty text marks the maker's
                // image-style button. Each style has its own pressed/released drawable pair.
                if(startBTN.getText().toString().equals("")) {
                    startBTN.setBackground(getResources().getDrawable(R.drawable.left_gamestart_2));
                }else {
                    startBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_2));
                }
                return false;
            }
        });

        //스타트버튼 클릭 !!!
        startBTN.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (soundonoff == true) {
                    sound_buttonclickMP.start();
                }
                if(startBTN.getText().toString().equals("")) {
                    startBTN.setBackground(getResources().getDrawable(R.drawable.left_gamestart_1));
                }else {
                    startBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_1));
                }
                // Only the room maker (matched by phone number) can start the game. roomMaker
                // defaults to "", so this equals call never sees null on the receiver side.
                if (roomMaker.equals(userPhone)) {
                    startBTN.setVisibility(View.INVISIBLE);
                    userPoint.setVisibility(View.VISIBLE);
                    // The maker first tells the server the game has started, and only then reads
                    // start_time. Reversing these would read the room before a start time exists.
                    data="?select=gamestart&room_num="+bagnum;
                    sc.getCouponData("BA_ROOMDATA.php",data);
                    // The state is updated locally to match what was just sent, so later code
                    // treats the room as running without another query.
                    room_state = 1;
                    data="?select=start_time&room_num="+bagnum;
                    roomTimes = sc.getRoomTime("BA_ROOMDATA.php",data);
                    roomStartTime = roomTimes.get(0).getSTART_TIME();
                    roomPlayTime = Long.parseLong(roomTimes.get(0).getPLAY_TIME());
                    roomPlayTime = roomPlayTime*60*1000;
                    gcalendar = Calendar.getInstance();
                    int roomY = Integer.parseInt(roomStartTime.substring(0,4));
                    int roomM = Integer.parseInt(roomStartTime.substring(5,7));
                    int roomD = Integer.parseInt(roomStartTime.substring(8,10));
                    int roomH = Integer.parseInt(roomStartTime.substring(11,13));
                    int roomMT = Integer.parseInt(roomStartTime.substring(14,16));
                    int roomS = Integer.parseInt(roomStartTime.substring(17,19));

                    gcalendar.set(roomY,roomM-1,roomD,roomH,roomMT,roomS);

                    startplaytime = gcalendar.getTimeInMillis();
                    endtime = System.currentTimeMillis();
                    nowtime = (endtime - startplaytime);
                    playtime = roomPlayTime - nowtime;
                    //숫자 형식바꾸기
                    String hh = "";
                    String mm = "";
                    String ss = "";
                    int hour = (int) (playtime/(60*60*1000));
                    int min = (int)(playtime%(60*60*1000)/(60*1000));
                    int sec = (int)(playtime%(60*60*1000)%(60*1000)/1000);

                    if(hour < 10) {
                        hh = "0"+hour;
                    } else{
                        hh = ""+hour;
                    }
                    if(min < 10) {
                        mm = "0"+min;
                    } else {
                        mm= ""+min;
                    }
                    if( sec < 10) {
                        ss = "0"+sec;
                    } else {
                        ss = ""+sec;
                    }
                    if(roomType != 20) {
                        timetextview.setText(getString(R.string.start_time_limit)+" "+hh + ":" + mm + "." + ss);
                    }else {
                        timetextview.setText(getString(R.string.start_ing));
                    }
                } else {
                    // Joiners cannot start the room themselves. They ask the server whether the
                    // maker has started it, and "0" means not yet.
                    data="?select=startcheck&room_num="+bagnum;
                    String startCheck = sc.getCouponData("BA_ROOMDATA.php",data);
                    if(startCheck.equals("0")) {
                        Toast.makeText(StartGroupActivity.this, getString(R.string.start_nostart), Toast.LENGTH_LONG).show();
                    }else {
                        startBTN.setVisibility(View.INVISIBLE);
                        userPoint.setVisibility(View.VISIBLE);
                        room_state = 1;
                        data="?select=start_time&room_num="+bagnum;
                        roomTimes = sc.getRoomTime("BA_ROOMDATA.php",data);
                        roomStartTime = roomTimes.get(0).getSTART_TIME();
                        roomPlayTime = Long.parseLong(roomTimes.get(0).getPLAY_TIME());
                        roomPlayTime = roomPlayTime*60*1000;
                        gcalendar = Calendar.getInstance();
                        int roomY = Integer.parseInt(roomStartTime.substring(0,4));
                        int roomM = Integer.parseInt(roomStartTime.substring(5,7));
                        int roomD = Integer.parseInt(roomStartTime.substring(8,10));
                        int roomH = Integer.parseInt(roomStartTime.substring(11,13));
                        int roomMT = Integer.parseInt(roomStartTime.substring(14,16));
                        int roomS = Integer.parseInt(roomStartTime.substring(17,19));

                        gcalendar.set(roomY,roomM-1,roomD,roomH,roomMT,roomS);

                        startplaytime = gcalendar.getTimeInMillis();
                        endtime = System.currentTimeMillis();
                        nowtime = (endtime - startplaytime);
                        playtime = roomPlayTime - nowtime;
                        //숫자 형식바꾸기
                        String hh = "";
                        String mm = "";
                        String ss = "";
                        int hour = (int) (playtime/(60*60*1000));
                        int min = (int)(playtime%(60*60*1000)/(60*1000));
                        int sec = (int)(playtime%(60*60*1000)%(60*1000)/1000);

                        if(hour < 10) {
                            hh = "0"+hour;
                        } else{
                            hh = ""+hour;
                        }
                        if(min < 10) {
                            mm = "0"+min;
                        } else {
                            mm= ""+min;
                        }
                        if( sec < 10) {
                            ss = "0"+sec;
                        } else {
                            ss = ""+sec;
                        }
                        if(roomType != 20) {
                            timetextview.setText(getString(R.string.start_time_limit)+" "+hh + ":" + mm + "." + ss);
                        }else {
                            timetextview.setText(getString(R.string.start_ing));
                        }
                    }
                }

            }
        });
        li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        exitBTN = (Button) findViewById(R.id.groupexitAppBTN);
        exitBTN.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                exitBTN.setBackground(getResources().getDrawable(R.drawable.cancel_2));

                return false;
            }
        });


        exitBTN.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (soundonoff == true) {
                    sound_buttonclickMP.start();
                }
                exitBTN.setBackground(getResources().getDrawable(R.drawable.cancel_1));

                // RoomType 20 uses its own exit wording and dialog action code. Every other room
                // type shares the standard exit dialog.
                if (roomType == 20) {
                    viewCustomDialog(0, getString(R.string.start_exit1), getString(R.string.start_treasure), getString(R.string.start_cancel), R.layout.dialog_custom, R.drawable.style_button2, 9);
                }else {
                    viewCustomDialog(0, getString(R.string.start_exit2), getString(R.string.start_goout), getString(R.string.start_cancel), R.layout.dialog_custom, R.drawable.style_button2, 6);
                }

            } // 버튼 클릭
        });

        giveup = (Button) findViewById(R.id.giveup);
        giveup.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                giveup.setBackground(getResources().getDrawable(R.drawable.left_giveup_2));
                return false;
            }
        });
        giveup.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (soundonoff == true) {
                    sound_buttonclickMP.start();
                }
                giveup.setBackground(getResources().getDrawable(R.drawable.left_giveup_1));
                viewCustomDialog(dialogWidth, getString(R.string.start_giveup), getString(R.string.start_mission_giveup2), getString(R.string.start_challenge), R.layout.dialog_custom, R.drawable.style_button3, 7);
            } // 버튼 클릭
        });

        // The give-up button is visible only while a mission is in progress.
        if(missionIng) {
            giveup.setVisibility(View.VISIBLE);
        }else {
            giveup.setVisibility(View.INVISIBLE);
        }

        LinearLayout layout_noti = (LinearLayout) li.inflate(R.layout.window_cupon_arrive, null);
        ImageView cuponimx = (ImageView) layout_noti.findViewById(R.id.cuponImg);
        cuponimx.setImageResource(R.drawable.cupon);

        view_notice1 = (TextView)findViewById(R.id.flagnotice1);
        view_notice2 = (TextView)findViewById(R.id.flagnotice2);
    }

    /**
     * Shared timing state. roomPlayTime holds milliseconds after conversion, nowtime is elapsed ms
     * since start, and playtime is the remaining ms.
     */
    Calendar gcalendar;
    private ArrayList<Data_RoomTime> roomTimes;
    /**
     * room_state: 0 means before start, 1 running and 2 ended, as used by the labels and the start
     * button.
     */
    int bagnum, room_state, teamCount;
    int roomType, qv ,teamorientation;
    String zoneName = "";
    int zoneCode;
    String roomMaker = "";
    String data, userPhone;
    long nowtime, endtime, playtime;
    long startplaytime;
    String roomStartTime;
    long roomPlayTime;

    LatLng positionZone;

    boolean mapstart;
    boolean soundonoff=true;
    boolean missionplaytime = false;
    MediaPlayer sound_buttonclickMP;
    ServerConnect sc;
    Activity activity;

    //팀 상태정보 변수
    int groupTeamflag1, groupTeamflag2, groupTeamflag3, groupTeamflag4;

    //미션 상태 중인가
    boolean missionIng;
}
