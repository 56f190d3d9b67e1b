package com.garlador.balbadak;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.media.MediaPlayer;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import java.util.ArrayList;
import java.util.Calendar;

public class EvengoENActivity extends Activity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener,
        GoogleMap.OnMarkerClickListener, GoogleMap.OnMapLongClickListener, OnMapReadyCallback ,GoogleMap.OnCameraMoveStartedListener ,
        GoogleMap.OnCameraMoveListener,GoogleMap.OnCameraMoveCanceledListener ,GoogleMap.OnCameraIdleListener
{

    Playmap3 pm;
    private ArrayList<Data_RoomTime> roomTimes;
    TextView  view_notice1, view_notice2; //환경설정부분 flag이용방법 textview
    Calendar gcalendar;    //타입콜렌더
    boolean mapstart;
    String data;
    ServerConnect sc;
    FragmentManager mFragmentmanager;
    //맵프레그먼트용
    FragmentTransaction mFragmentTransaction; //맵프레그먼트용
    DrawerLayout mDrawerLayout;
    GoogleMap map;
    NavigationView nvMission;
    ProgressBar getMissionLoading;
    MediaPlayer sound_buttonclickMP;

    TextView teamflag1, teamflag2, teamflag3, teamflag4, timetextview;

    LayoutInflater li;              //커스텀다이얼로그용
    String zoneName = "";
    TextView zoneNameStart, mission_tongnum, mission_tongnum2 , zoneNameStart2, zoneTitle;

    long startplaytime, endtime, nowtime, playtime, roomPlayTime;
    String roomStartTime;     //시작시간


    int groupTeamflag1, groupTeamflag2, groupTeamflag3, groupTeamflag4, bagnum
            ,roomType ;
    int teamCount , room_state ;
    int dialogWidth, smartmissioncount;
    int qv;

    ImageButton exitMissionIB;    //미션그만해버릴래 버튼

    LinearLayout groupmissionLL;    //미션해버리기 레이아웃

    boolean  mapchange;
    boolean missionIng;

    LatLng positionZone , warppoint2;

    boolean soundonoff = true  ;
    boolean missionplaytime = false;
    Button exitBTN, startBTN, giveup, userPoint;
    String userPhone;
    String roomMaker = "";

    Activity activity;

    /**
     * This builds the play screen. It replaces the map fragment, binds all the views and
     * listeners, and sets the start/countdown state from room_state.
     */
    public void screenchange(){


        mapstart = false;
        pm = new Playmap3();
        pm.setev(this);

        // goposition is called before the fragment is attached by the transaction below.
        pm.goposition(positionZone);
        mFragmentmanager = getFragmentManager();
        mFragmentTransaction = mFragmentmanager.beginTransaction();
        // commitAllowingStateLoss does not throw if the activity state was already saved, but the
        // replacement can be lost on restore. The commit is asynchronous, so the fragment is not
        // yet attached when the next lines run.
        mFragmentTransaction.replace(R.id.warpmap, pm,"playmap").commitAllowingStateLoss();

        // This moves the camera on map, not on the new fragment. It needs map to be non-null when
        // mapchange is set.
        if(mapchange) {

            map.moveCamera(CameraUpdateFactory.newLatLng(warppoint2));
        }


        mDrawerLayout = (DrawerLayout) findViewById(R.id.groupdrawScreenDL);    //미션들어갈 드로어layout


        //맵 커스텀 탭메뉴............................
        nvMission = (NavigationView) findViewById(R.id.groupnav_view);
        exitMissionIB = (ImageButton) findViewById(R.id.groupexitMissionIB);
        mission_tongnum = (TextView) findViewById(R.id.missiontong);
        mission_tongnum2 = (TextView) findViewById(R.id.missiontong2);

        groupmissionLL = (LinearLayout) findViewById(R.id.groupmissionLL);


        // qv == 0 shows the mission layout and starts the mission immediately. Any other value
        // hides it.
        if (qv == 0) {

            groupmissionLL.setVisibility(View.VISIBLE);
            startMission();
        }

        else {

            groupmissionLL.setVisibility(View.INVISIBLE);
        }

        //  미션 그만둘래 버튼을 눌렀을 시
        exitMissionIB.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                groupmissionLL.setVisibility(View.INVISIBLE);
                missionplaytime = false;
                // exitBTN is assigned further down in this method. This is usable only because the
                // click happens after screenchange has finished.
                exitBTN.setEnabled(true);

            }


        });


        getMissionLoading = (ProgressBar) findViewById(R.id.missionloading);



        zoneNameStart = (TextView) findViewById(R.id.groupnoticeTV);

        zoneNameStart2 = (TextView) findViewById(R.id.groupnoticeTV2);

        zoneTitle = (TextView)findViewById(R.id.evengotitle);


        zoneNameStart.setText("EventZone");

        if(roomType != 3){
            zoneNameStart.setText("EventZone");

            // This shows how many of three missions remain, e.g. smartmissioncount 1 shows ":2".
            // Values above 3 give a negative count.
            zoneNameStart2.setText("(" + getString(R.string.start_missioncount) + ":" + (3 - smartmissioncount) + ")");
            zoneTitle.setText(zoneName);
        }else{

            zoneNameStart.setText("EventZone");


            zoneNameStart2.setText("(" + getString(R.string.start_missioncount) + ":" + (3 - smartmissioncount) + ")");
            zoneTitle.setText(zoneName);
        }



        //flag갯수 셋팅
        if (roomType == 3) {    //그룹전일때,



            teamflag1 = (TextView) findViewById(R.id.blueflag_num);
            teamflag2 = (TextView) findViewById(R.id.redflag_num);
            teamflag1.setText("" + groupTeamflag1);
            teamflag2.setText("" + groupTeamflag2);

            if (teamCount == 3) {

                teamflag3 = (TextView) findViewById(R.id.greenflag_num);
                teamflag3.setText("" + groupTeamflag3);

            } else if (teamCount == 4) {

                teamflag3 = (TextView) findViewById(R.id.greenflag_num);
                teamflag4 = (TextView) findViewById(R.id.yellowflag_num);

                teamflag3.setText("" + groupTeamflag3);
                teamflag4.setText("" + groupTeamflag4);

            }

        }



        //시작시간
        timetextview = (TextView) findViewById(R.id.groupplaytime);
        // 0 means not started and 2 means ended. State 1 gets its text from the countdown below.
        // Any other value leaves the label unchanged.
        switch (room_state) {
            case 0:
                timetextview.setText(getString(R.string.start_before_start));
                break;
            case 1:

                break;
            case 2:
                timetextview.setText(getString(R.string.start_end));
                break;
        }

        userPoint = (Button)findViewById(R.id.userpoint);

       userPoint.setOnTouchListener(new View.OnTouchListener() {
            // This shows the pressed image. Returning false keeps the click listener firing, which
            // resets the map and restores the image.
            public boolean onTouch(View v, MotionEvent event) {
                userPoint.setBackground(getResources().getDrawable(R.drawable.left_maprestart_2));
                return false;
            }
        });

        userPoint.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // sound_buttonclickMP must already be prepared when sound is on. It is not created
                // in this method.
                if (soundonoff) {sound_buttonclickMP.start();}
                userPoint.setBackground(getResources().getDrawable(R.drawable.left_maprestart_1));
                mapreset();
            }
        });

        //게임 스타트
        startBTN = (Button)findViewById(R.id.start);
        // Before the start, everyone sees the start button and not the reset button. Non-hosts get
        // the check label, because their button only asks whether the host has started.
        if(room_state == 0){
            //방장이 아닌 회원일경우
            if(!roomMaker.equals(userPhone)){
                startBTN.setText(getString(R.string.start_startcheck));
                startBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_1));
            }
            startBTN.setVisibility(View.VISIBLE);
            userPoint.setVisibility(View.INVISIBLE);
        }else{

            // Every room_state other than 0 reaches this branch, including 2 (ended). It
            // overwrites the "ended" text set above with the countdown or the in-progress text.
            data = "?select=zonestart_time&room_num=" + bagnum;
            roomTimes = sc.getRoomTime("BA_ROOMDATA.php", data);
            // get(0) throws if the server returns no rows, and parseLong throws on a non-numeric
            // PLAY_TIME.
            roomStartTime = roomTimes.get(0).getSTART_TIME();
            roomPlayTime = Long.parseLong(roomTimes.get(0).getPLAY_TIME());
            // PLAY_TIME is read as minutes and converted to ms, e.g. 90 becomes 90 * 60 * 1000 =
            // 5,400,000.
            roomPlayTime = (60 * roomPlayTime) * 1000;    //ms시간으로 변환

            gcalendar = Calendar.getInstance();

            //타입변환
            int year = Integer.parseInt(roomStartTime.substring(0, 4));
            int month = Integer.parseInt(roomStartTime.substring(5, 7));
            int date = Integer.parseInt(roomStartTime.substring(8, 10));
            int hour = Integer.parseInt(roomStartTime.substring(11, 13));
            int min = Integer.parseInt(roomStartTime.substring(14, 16));
            int sec = Integer.parseInt(roomStartTime.substring(17, 19));

            // Calendar months are zero-based, so the parsed month is reduced by one. The
            // MILLISECOND field is not reset and keeps the value from getInstance(), so
            // startplaytime carries up to 999 ms of the current time. The device's default time
            // zone is used.
            gcalendar.set(year, month - 1, date, hour, min, sec);

            startplaytime = gcalendar.getTimeInMillis();    //시작시간
            //자바 시스템
            endtime = System.currentTimeMillis();    //현재시간
            nowtime = endtime - startplaytime;
            // Remaining time is the limit minus the elapsed time. For example, a 90-minute room
            // started 30 minutes ago gives 5,400,000 - 1,800,000 = 3,600,000 ms, which shows as
            // 01:00.00.
            playtime = roomPlayTime - nowtime;
            // This splits the remaining ms into hours, minutes and seconds. Once playtime goes
            // negative, every part is negative and passes the < 10 test, so the text gets "0"
            // followed by a minus sign.
            int hour2 = (int) (playtime / (60 * (60 * 1000)));
            int minute2 = (int) ((playtime % (60 * (60 * 1000))) / (60 * 1000));
            int twosecond2 = (int) (((playtime % (60 * (60 * 1000))) % (60 * 1000)) / 1000);        //2자리
            String hour3 = "", minute3 = "", twosecond3 = "";

            if (hour2 < 10) {
                hour3 = "0" + hour2;
            } else {
                hour3 = "" + hour2;
            }
            if (minute2 < 10) {
                minute3 = "0" + minute2;
            } else {
                minute3 = "" + minute2;
            }
            if (twosecond2 < 10) {
                twosecond3 = "0" + twosecond2;
            } else {
                twosecond3 = "" + twosecond2;
            }

            // Room type 20 shows a fixed in-progress text instead of the countdown. It also gets
            // its own exit dialog.
            if (roomType == 20) {
                timetextview.setText(getString(R.string.start_ing));
            } else {
                // The format is hours:minutes.seconds, with a dot before the seconds.
                timetextview.setText(getString(R.string.start_time_limit) + " " + hour3 + ":" + minute3 + "." + twosecond3);
            }
        }

        startBTN.setOnTouchListener(new View.OnTouchListener() {
            // This fires for every touch event and only swaps in the pressed image. Returning
            // false lets the click listener still run and restore the normal image.
            public boolean onTouch(View v, MotionEvent event) {
                // An empty label selects the image-only _en drawables. A non-empty label (set for
                // non-hosts when room_state is 0) selects the black_yellow ones. The click handler
                // uses the same test to restore the unpressed image.
                if(startBTN.getText().toString().equals("")){
                    startBTN.setBackground(getResources().getDrawable(R.drawable.left_gamestart_2_en));
                }else {
                    startBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_2));
                }
                return false;
            }
        });

        startBTN.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                if (soundonoff) {sound_buttonclickMP.start(); }

                if(startBTN.getText().toString().equals("")){
                    startBTN.setBackground(getResources().getDrawable(R.drawable.left_gamestart_1_en));
                }else {
                    startBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_1));
                }




                // The host starts the room first and then reads the start time back. The countdown
                // then uses the time recorded on the server, not the local click time. The reply
                // of the start request is not checked.
                if(roomMaker.equals(userPhone)) {

                    startBTN.setVisibility(View.INVISIBLE);// 스타트버튼 사라짐
                    userPoint.setVisibility(View.VISIBLE);// 유저포인트버튼 생김
                    data = "?select=smartzonestart&room_num=" + bagnum;
                    sc.getCouponData("BA_ROOMDATA.php", data);
                    // This marks the room as running locally, so later checks of room_state treat
                    // it as started.
                    room_state = 1;

                    data = "?select=zonestart_time&room_num=" + bagnum;
                    roomTimes = sc.getRoomTime("BA_ROOMDATA.php", data);
                    roomStartTime = roomTimes.get(0).getSTART_TIME();
                    roomPlayTime = Long.parseLong(roomTimes.get(0).getPLAY_TIME());
                    roomPlayTime = (60 * roomPlayTime) * 1000;    //ms시간으로 변환

                    gcalendar = Calendar.getInstance();


                    //타입변환
                    int year = Integer.parseInt(roomStartTime.substring(0, 4));
                    int month = Integer.parseInt(roomStartTime.substring(5, 7));
                    int date = Integer.parseInt(roomStartTime.substring(8, 10));
                    int hour = Integer.parseInt(roomStartTime.substring(11, 13));
                    int min = Integer.parseInt(roomStartTime.substring(14, 16));
                    int sec = Integer.parseInt(roomStartTime.substring(17, 19));

                    gcalendar.set(year, month - 1, date, hour, min, sec);

                    startplaytime = gcalendar.getTimeInMillis();    //시작시간
                    //자바 시스템
                    endtime = System.currentTimeMillis();    //현재시간
                    nowtime = endtime - startplaytime;
                    playtime = roomPlayTime - nowtime;
                    int hour2 = (int) (playtime / (60 * (60 * 1000)));
                    int minute2 = (int) ((playtime % (60 * (60 * 1000))) / (60 * 1000));
                    int twosecond2 = (int) (((playtime % (60 * (60 * 1000))) % (60 * 1000)) / 1000);        //2자리
                    String hour3 = "", minute3 = "", twosecond3 = "";

                    if (hour2 < 10) {
                        hour3 = "0" + hour2;
                    } else {
                        hour3 = "" + hour2;
                    }
                    if (minute2 < 10) {
                        minute3 = "0" + minute2;
                    } else {
                        minute3 = "" + minute2;
                    }
                    if (twosecond2 < 10) {
                        twosecond3 = "0" + twosecond2;
                    } else {
                        twosecond3 = "" + twosecond2;
                    }

                    if (roomType == 20) {
                        timetextview.setText(getString(R.string.start_ing));
                    } else {
                        timetextview.setText(getString(R.string.start_time_limit) + " " + hour3 + ":" + minute3 + "." + twosecond3);
                    }


                } else{
                    //방장이 게임을 시작했는지 확인
                    data = "?select=zonestartcheck&room_num=" + bagnum;
                    String str = sc.getCouponData("BA_ROOMDATA.php", data);

                    // Only the exact reply "0" counts as not started. Any other string is taken as
                    // started, and a null reply throws here.
                    if(str.equals("0")){ //게임이 아직 스타트를 안한경우
                        Toast.makeText(EvengoENActivity.this, getString(R.string.start_nostart), Toast.LENGTH_LONG).show();
                    }else{ //스타트를 이미 했다면

                        startBTN.setVisibility(View.INVISIBLE);  // 스타트버튼 사라짐
                        userPoint.setVisibility(View.VISIBLE);// 유저포인트버튼 생김

                        room_state = 1;

                        data = "?select=zonestart_time&room_num=" + bagnum;
                        roomTimes = sc.getRoomTime("BA_ROOMDATA.php", data);
                        roomStartTime = roomTimes.get(0).getSTART_TIME();
                        roomPlayTime = Long.parseLong(roomTimes.get(0).getPLAY_TIME());
                        roomPlayTime = (60 * roomPlayTime) * 1000;    //ms시간으로 변환

                        gcalendar = Calendar.getInstance();


                        //타입변환
                        int year = Integer.parseInt(roomStartTime.substring(0, 4));
                        int month = Integer.parseInt(roomStartTime.substring(5, 7));
                        int date = Integer.parseInt(roomStartTime.substring(8, 10));
                        int hour = Integer.parseInt(roomStartTime.substring(11, 13));
                        int min = Integer.parseInt(roomStartTime.substring(14, 16));
                        int sec = Integer.parseInt(roomStartTime.substring(17, 19));

                        gcalendar.set(year, month - 1, date, hour, min, sec);

                        startplaytime = gcalendar.getTimeInMillis();    //시작시간
                        //자바 시스템
                        endtime = System.currentTimeMillis();    //현재시간
                        nowtime = endtime - startplaytime;
                        playtime = roomPlayTime - nowtime;
                        int hour2 = (int) (playtime / (60 * (60 * 1000)));
                        int minute2 = (int) ((playtime % (60 * (60 * 1000))) / (60 * 1000));
                        int twosecond2 = (int) (((playtime % (60 * (60 * 1000))) % (60 * 1000)) / 1000);        //2자리
                        String hour3 = "", minute3 = "", twosecond3 = "";

                        if (hour2 < 10) {
                            hour3 = "0" + hour2;
                        } else {
                            hour3 = "" + hour2;
                        }
                        if (minute2 < 10) {
                            minute3 = "0" + minute2;
                        } else {
                            minute3 = "" + minute2;
                        }
                        if (twosecond2 < 10) {
                            twosecond3 = "0" + twosecond2;
                        } else {
                            twosecond3 = "" + twosecond2;
                        }

                        if (roomType == 20) {
                            timetextview.setText(getString(R.string.start_ing));
                        } else {
                            timetextview.setText(getString(R.string.start_time_limit) + " " + hour3 + ":" + minute3 + "." + twosecond3);
                        }

                    }

                }


            }
        });





        li = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        //탈출 버튼
        exitBTN = (Button) findViewById(R.id.groupexitAppBTN);    //나가기 버튼

        exitBTN.setOnTouchListener(new View.OnTouchListener() {
            // This shows the pressed image. Returning false keeps the click listener firing.
            public boolean onTouch(View v, MotionEvent event) {

                exitBTN.setBackground(getResources().getDrawable(R.drawable.cancel_2));
                return false;
            }
        });

        exitBTN.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                if (soundonoff) {sound_buttonclickMP.start();}

                exitBTN.setBackground(getResources().getDrawable(R.drawable.cancel_1));



                // The last argument picks the dialog's action: 9 for room type 20, and 6
                // otherwise. Give-up uses 7.
                if (roomType == 20) {
                    viewCustomDialog(0, getString(R.string.start_exit1), getString(R.string.start_treasure),
                            getString(R.string.start_cancel), R.layout.dialog_custom, R.drawable.style_button2, 9);
                } else {
                    viewCustomDialog(0, getString(R.string.start_exit2), getString(R.string.start_goout),
                            getString(R.string.start_cancel), R.layout.dialog_custom, R.drawable.style_button2, 6);
                }


            }
        });


        //기브업버튼
        giveup = (Button) findViewById(R.id.giveup);

        giveup.setOnTouchListener(new View.OnTouchListener() {
            // This shows the pressed image. Returning false keeps the click listener firing.
            public boolean onTouch(View v, MotionEvent event) {

                giveup.setBackground(getResources().getDrawable(R.drawable.left_giveup_2_en));
                return false;
            }
        });

        giveup.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                if (soundonoff) {sound_buttonclickMP.start();}

                giveup.setBackground(getResources().getDrawable(R.drawable.left_giveup_1_en));

                viewCustomDialog(dialogWidth, getString(R.string.start_giveup), getString(R.string.start_mission_giveup2),
                        getString(R.string.start_challenge), R.layout.dialog_custom, R.drawable.style_button3, 7);
            }
        });

        // The give-up button is visible only while a mission is in progress.
        if (missionIng) {
            giveup.setVisibility(View.VISIBLE);    //기브업버튼 팝업
        } else {
            giveup.setVisibility(View.INVISIBLE);    //기브업버튼 팝업
        }

        //쿠폰완료알림창
        LinearLayout view_coupon_complete = (LinearLayout) li.inflate(R.layout.window_cupon_arrive, null);
        ImageView cuponImg = (ImageView) view_coupon_complete.findViewById(R.id.cuponImg);
        cuponImg.setImageResource(R.drawable.cupon);
        view_notice1 = (TextView) findViewById(R.id.flagnotice1);
        view_notice2 = (TextView) findViewById(R.id.flagnotice2);


    }



}
