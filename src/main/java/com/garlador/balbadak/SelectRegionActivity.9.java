package com.garlador.balbadak;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import net.daum.mf.map.api.MapPOIItem;
import net.daum.mf.map.api.MapPoint;
import net.daum.mf.map.api.MapView;

public class SelectRegionActivity extends Activity implements MapView.MapViewEventListener, MapView.CurrentLocationEventListener {
    MapView mapView;

    Intent intentShop;
    Intent intentGroup;

    MediaPlayer sound_buttonclickMP;
    boolean soundonoff = true;

    ServerConnect sc;
    String roomName = "";
    String password = "";
    String data = "";
    String userType;
    String phone = "";
    String saveImgFolder = "/balbadak";
    boolean savereset;
    boolean tutorial;
    int roomnum;
    int peoplenum;
    int tempType;

    public class RListAdapter extends BaseAdapter {
        private Activity m_activity;
        private LayoutInflater inflater;
        private ArrayList<Data_Room> zoneData;

        public RListAdapter(Activity activity, ArrayList<Data_Room> zoneList) {
            m_activity = activity;
            zoneData = zoneList;
            inflater = (LayoutInflater) m_activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return zoneData.size();
        }

        @Override
        public Object getItem(int position) {
            return zoneData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            int temptype = zoneData.get(position).getROOM_TYPE();
            View vi = null;
            if (temptype < 10)
                vi = inflater.inflate(R.layout.zone_list2, null);
            else if (temptype == 10)
                vi = inflater.inflate(R.layout.zone_list5, null);
            else if (temptype == 20)
                vi = inflater.inflate(R.layout.zone_list4, null);
            else
                vi = inflater.inflate(R.layout.zone_list, null);

            TextView zoneName = (TextView) vi.findViewById(R.id.serviceRegionTitleTV); // 장소이름
            LinearLayout select = (LinearLayout) vi.findViewById(R.id.serviceRegionLL);

            zoneName.setText(zoneData.get(position).getROOM_NAME());

            if(temptype != 10) {
                TextView roomNo = (TextView) vi.findViewById(R.id.number); // 장소 id 코드
                TextView people = (TextView) vi.findViewById(R.id.serviceRegionTV); // 인원 수
                TextView state = (TextView) vi.findViewById(R.id.room_state); // 플레이 상태
                TextView date = (TextView) vi.findViewById(R.id.make_time);
                Button type = (Button) vi.findViewById(R.id.typeicon);
                Button treasure = (Button) vi.findViewById(R.id.treaicon);
                Button pw = (Button) vi.findViewById(R.id.pwicon);

                String number = "No." + zoneData.get(position).getROOM_NO();

                if (zoneData.get(position).getROOM_TYPE() == 10) {
                    number = getString(R.string.main_theme);
                    people.setText(getString(R.string.main_service_zone));
                } else if (zoneData.get(position).getROOM_TYPE() == 20) {
                    number = getString(R.string.main_themeroom);
                    ImageView roomimg = (ImageView) vi.findViewById(R.id.roomimg);
                     /* File retrieval from the pictures directory */
                    if (!zoneData.get(position).getROOM_IMG().equals("")) {

                        String root = Environment.getExternalStorageDirectory().toString() + saveImgFolder;
                        String fileName = zoneData.get(position).getROOM_IMG();
                        File extstoragedir = new File(Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_PICTURES), "balbadak");
                        File file = new File(extstoragedir.getPath() + File.separator + fileName);
                        Bitmap bm = BitmapFactory.decodeFile(file.toString());

                        /* Sets the retrived bitmap into the imageview */
                        if (bm != null) {
                            roomimg.setImageBitmap(bm);
                        }
                    }
                } else {    // 테마 join number(bag_num)
                    data = "?select=joinnum&bag_num=" + zoneData.get(position).getROOM_NO();
                    String result = sc.getCouponData("BA_PLAYDATA.php", data);
                    if (result != null) {
                        int joinnum = Integer.parseInt(result);
                        String persons = getString(R.string.main_persons) + ":" + joinnum + "/" + zoneData.get(position).getROOM_PEOPLE();
                        people.setText(persons);
                    } else {
                        String persons = getString(R.string.main_persons) + ": 000/" + zoneData.get(position).getROOM_PEOPLE();
                        people.setText(persons);
                    }
                }
                TextView end_time = null;

                if (temptype == 20) { // 선물 방
                    roomNo.setText(number);
                    end_time = (TextView) vi.findViewById(R.id.end_time);
                } else {
                    if(temptype != 11) {
                        roomNo.setText(number);
                    } else {
                        people.setText(getString(R.string.main_demoroom));
                    }
                }

                String tree_maketime = zoneData.get(position).getROOM_MAKETIME().substring(0, 10);
                date.setText(getString(R.string.main_makedate) + tree_maketime);

                if (zoneData.get(position).getROOM_STATE() == 0) { // 준비
                    state.setText(getString(R.string.main_ready));
                } else {
                    String starttime = zoneData.get(position).getROOM_STARTTIME();
                    int playtime = zoneData.get(position).getROOM_PLAYTIME();
                    Calendar time = Calendar.getInstance();
                    time.set(Integer.parseInt(starttime.substring(0, 4)),      // substring(시작, 끝)
                            Integer.parseInt(starttime.substring(5, 7)) - 1,  // 0~3 년 // 5~6 월
                            Integer.parseInt(starttime.substring(8, 10)),      // 8~9 일
                            Integer.parseInt(starttime.substring(11, 13)),     // 11-12 시
                            Integer.parseInt(starttime.substring(14, 16)),     // 14-15 분
                            Integer.parseInt(starttime.substring(17, 19)));    // 17-18 초

                    time.setTimeInMillis(time.getTimeInMillis() + (long) playtime * 60 * 1000);

                    if (time.getTimeInMillis() > System.currentTimeMillis()) { // 시작 시간과 플레이타임 더한 시간이 현재 시간보다 뒤 일 때
                        // 플레이
                        state.setText(getString(R.string.main_play));
                    } else {
                        // 결과
                        state.setText(getString(R.string.main_result));
                    }
                }

                if (temptype == 20) {
                    String eday =  "종료일:" + zoneData.get(position).getROOM_ENDTIME().substring(0, 10);
                    end_time.setText(eday);
                    String tnum = "남은 선물 : " + zoneData.get(position).getTREASURE_NUM();
                    state.setText(tnum);
                    TextView greetings = (TextView) vi.findViewById(R.id.name_list);
                    greetings.setText(zoneData.get(position).getTREASURE_PEOPLE());
                    final Button checktreasure = (Button) vi.findViewById(R.id.treasurecheck);
                    checktreasure.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            checktreasure.setBackground(getResources().getDrawable(R.drawable.team_yellow2));
                            return false;
                        }
                    });
                    checktreasure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            checktreasure.setBackground(getResources().getDrawable(R.drawable.team_yellow1));
                            String overmessage = getString(R.string.start_result_text);
                            viewCustomDialog2(0, overmessage,
                                    getString(R.string.ok), "",
                                    R.layout.dialog_custom10, R.drawable.style_button3, 1, zoneData.get(position).getROOM_NO());
                        }
                    });
                }

                // service type picture 설정
                switch (zoneData.get(position).getROOM_TYPE()) {
                    case 1:
                    case 11:
                        type.setBackground(getResources().getDrawable(R.drawable.m15_9_3));
                        break;
                    case 2:
                        type.setBackground(getResources().getDrawable(R.drawable.i0023));
                        break;
                    case 3:
                        type.setBackground(getResources().getDrawable(R.drawable.i0030));
                        break;
                    case 10:
                    case 20:
                        type.setBackground(getResources().getDrawable(R.drawable.i0031));
                        break;
                }
                // treasure picture 설정
                if (!zoneData.get(position).getROOM_TREASURE1().equals("")) // 보물이 있는 방
                    treasure.setBackground(getResources().getDrawable(R.drawable.i0027));
                else if (zoneData.get(position).getROOM_TREASURE1().equals(""))
                    treasure.setBackground(getResources().getDrawable(R.drawable.i0032));
                // pw picture 설정
                if(!zoneData.get(position).getROOM_PW().equals("")) // 비밀번호 있는 방
                    pw.setBackground(getResources().getDrawable(R.drawable.i0033));
                else
                    pw.setBackground(getResources().getDrawable(R.drawable.i0034));
            } else {
                Button sns = (Button)vi.findViewById(R.id.snsicon);
                switch (Integer.parseInt(zoneData.get(position).getPTS_NUM())) {
                    case 0: // kakao
                        sns.setBackground(getResources().getDrawable(R.drawable.kakao));
                        break;
                    case 1: // facebook
                        sns.setBackground(getResources().getDrawable(R.drawable.facebook));
                        break;
                    case 2: // shop
                        sns.setBackground(getResources().getDrawable(R.drawable.ticketicon));
                        break;
                }
            }

            select.setOnClickListener(new View.OnClickListener() {
                // 장소 선택시 수행되는 이벤트
                @Override
                public void onClick(View v) {
                    if (soundonoff == true)
                        sound_buttonclickMP.start();
                    if (tutorial == false) {
                        tempType = zoneData.get(position).getROOM_TYPE();
                        if (intentGroup != null) {
                            intentGroup = null;
                        }

                        if (tempType == 10) {
                            switch (Integer.parseInt(zoneData.get(position).getPTS_NUM())) {
                                case 0: // kakao
                                    data = "?select=kakaocheck&phone=" + phone;
                                    String result = sc.getCouponData("BA_USERINFO.php", data);
                                    if (Integer.parseInt(result) < 3) {
                                        sendkakao();
                                    } else {
                                        String str1 = "쿠폰존 사용알림\n\n카카오톡 친구알리기는\n1일 3회로 제한됩니다.";
                                        String ok = getString(R.string.ok);
                                        String cancel = "";
                                        viewCustomDialog(0, str1, ok, cancel, R.layout.dialog_custom2, R.drawable.style_button2, 9);
                                        return;
                                    }
                                    break;
                                case 1: // facebook
                                    String str1 = "준비중 입니다.";
                                    String ok = getString(R.string.ok);
                                    String cancel = "";
                                    viewCustomDialog(0, str1, ok, cancel, R.layout.dialog_custom2, R.drawable.style_button2, 9);
                                    return;
                                case 2: // shop
                                    intentShop = new Intent(SelectRegionActivity.this, ShopActivity.class);
                                    startActivity(intentShop);
                                    break;
                            }
                        } else {
                            SharedPreferences getdata = getSharedPreferences("processInfo", MODE_PRIVATE);
                            int isStart = getdata.getInt("isStart", 0);
                            if (temptype == 20) {  // 선물 방이면
                                intentGroup = new Intent(SelectRegionActivity.this, ChangeActivity.class);
                                intentGroup.putExtra("changemode", 100);
                            } else {
                                intentGroup = new Intent(SelectRegionActivity.this, ChangeActivity.class);
                                intentGroup.putExtra("changemode", 200);
                            }
                            intentGroup.putExtra("zoneName", zoneData.get(position).getROOM_NAME());
                            intentGroup.putExtra("zoneCode", zoneData.get(position).getROOM_NO());
                            if (isStart == zoneData.get(position).getROOM_NO()) { // 이전에 게임을 시작했던 곳으로 갈 경우
                                savereset = false;
                                intentGroup.putExtra("isStarted", 1);
                            } else {
                                savereset = true;
                                intentGroup.putExtra("isStarted", 0);
                            }

                            intentGroup.putExtra("isState", zoneData.get(position).getROOM_STATE());

                            intentGroup.putExtra("roomType", zoneData.get(position).getROOM_TYPE());   // 게임 타입 결정
                            intentGroup.putExtra("teamNum", zoneData.get(position).getROOM_TEAM());  // 팀 수
                            intentGroup.putExtra("roomMaker", zoneData.get(position).getROOM_MAKER());
                            intentGroup.putExtra("PTS_NUM", zoneData.get(position).getPTS_NUM());
                            intentGroup.putExtra("USER_TYPE", userType);
                            intentGroup.putExtra("greetings", zoneData.get(position).getROOM_TREASURE6());

                            roomnum = zoneData.get(position).getROOM_NO();
                            peoplenum = Integer.parseInt(zoneData.get(position).getROOM_PEOPLE());

                            if (!zoneData.get(position).getROOM_PW().equals("") && zoneData.get(position).getROOM_TYPE() != 11) {
                                roomName = zoneData.get(position).getROOM_NAME();
                                password = zoneData.get(position).getROOM_PW();
                                if (tempType == 10) {
                                    String str1 = getString(R.string.main_servicezone) + ":" + zoneData.get(position).getROOM_NAME() + getString(R.string.main_password1);
                                    String ok = getString(R.string.ok);
                                    String cancel = getString(R.string.cancel);
                                    viewCustomDialog(0, str1, ok, cancel, R.layout.dialog_inputpw, R.drawable.style_button2, 4);
                                } else {
                                    String str1 = getString(R.string.main_roomname) + ":" + zoneData.get(position).getROOM_NAME() + getString(R.string.main_password2);
                                    String ok = getString(R.string.ok);
                                    String cancel = getString(R.string.cancel);
                                    viewCustomDialog(0, str1, ok, cancel, R.layout.dialog_inputpw, R.drawable.style_button2, 3);
                                }
                            } else {
                                couponLoad();
                            }
                        }
                    } else {// 튜토리얼이면
                        String str1 = getString(R.string.main_demo_explain3);
                        viewCustomDialog(0, str1, getString(R.string.main_demo_start), getString(R.string.main_demo_stop), R.layout.dialog_custom, R.drawable.style_button2, 7);
                    }
                }
            });
            final Button currentPosBTN = (Button) findViewById(R.id.currentPosBTN);
            currentPosBTN.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    currentPosBTN.setBackground(getResources().getDrawable(R.drawable.searchroom_2));
                    return false;
                }
            });
            currentPosBTN.setOnClickListener(new View.OnClickListener() {
                // 방 찾기
                @Override
                public void onClick(View v) {
                    if (soundonoff == true)
                        sound_buttonclickMP.start();
                    currentPosBTN.setBackground(getResources().getDrawable(R.drawable.searchroom_1));
                    if (tutorial == false) {
                        String str1 = getString(R.string.main_findroom2);
                        viewCustomDialog(0, str1, getString(R.string.find), getString(R.string.cancel), R.layout.dialog_findroom, R.drawable.style_button2, 8);
                    } else {
                        String str1 = getString(R.string.main_demo_explain3);
                        viewCustomDialog(0, str1, getString(R.string.main_demo_start), getString(R.string.main_demo_stop), R.layout.dialog_custom, R.drawable.style_button2, 7);
                    }
                }
            });

            if(temptype < 10 || temptype == 11) {
                final Button positionBTN = (Button) vi.findViewById(R.id.positionBTN);
                positionBTN.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        positionBTN.setBackground(getResources().getDrawable(R.drawable.listposition_2));
                        return false;
                    }
                });
                positionBTN.setOnClickListener(new View.OnClickListener() {
                    // 위치설정
                    @Override
                    public void onClick(View v) {
                        if (soundonoff == true)
                            sound_buttonclickMP.start();
                        positionBTN.setBackground(getResources().getDrawable(R.drawable.listposition_1));
                        mapView.removeAllPOIItems();
                        MapPOIItem customMarker = new MapPOIItem();
                        customMarker.setItemName(zoneData.get(position).getROOM_NAME());
                        customMarker.setTag(position);
                        customMarker.setMapPoint(MapPoint.mapPointWithGeoCoord(zoneData.get(position).getROOM_GPS1(), zoneData.get(position).getROOM_GPS2()));
                        customMarker.setMarkerType(MapPOIItem.MarkerType.CustomImage);
                        customMarker.setCustomImageResourceId(R.drawable.charactor3);
                        customMarker.setCustomImageAutoscale(false);
                        customMarker.setCustomImageAnchor(0.5f, 1.0f);

                        mapView.addPOIItem(customMarker);
                        mapView.setMapCenterPoint(MapPoint.mapPointWithGeoCoord(zoneData.get(position).getROOM_GPS1(), zoneData.get(position).getROOM_GPS2()), true);
                    }
                });
            }
            return vi;
        }
    }
}
