/*
 * Shows the host activity's room lists in a tabbed list view and reacts to taps on the rows.
 * onAttach must store the host activity in ma before onCreateView runs. onCreateView binds the
 * views, wires the four tab buttons and calls listbagicset to fill the first tab. Each tab handler
 * filters one of the activity's lists (eventzone, playzone, snszone) by room type into a new
 * ArrayList and binds a fresh ListAdapter over it. ListAdapter picks a row layout by room type and
 * fills in labels and icons. A row tap either starts a share action, for type 10, or copies the
 * room's fields into this fragment and asks the activity to show a password or enter dialog.
 */
package com.garlador.balbadak;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.kakao.kakaolink.v2.KakaoLinkResponse;
import com.kakao.kakaolink.v2.KakaoLinkService;
import com.kakao.network.ErrorResult;
import com.kakao.network.callback.ResponseCallback;
import com.kakao.util.helper.log.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class Main_bottom5 extends Fragment {

    /**
     * Host activity cast in onAttach and cleared in onDetach; every handler and the adapter read
     * its lists, inflater, map helpers and dialogs through it, so it is only usable while the
     * fragment is attached.
     */
    Tourplay_Main ma;
    /**
     * Replaced with a new instance on every tab switch and by listbagicset, so it always wraps the
     * list currently shown.
     */
    private ListAdapter adapter;
    ListView lv;
    /**
     * Defaults until a non-type-10 row is tapped; the row click listener overwrites these fields
     * with the tapped room's values, so they describe the last room tapped.
     */
    String roomName = "NAME";
    String password = "0000";
    int roomNo = 0;
    int roomStateno = 0;
    int roomType = 0;
    int teamNum = 2;
    String roomMaker = "000";
    String roomGreetings = "Welcome";

    Button find_BTN, sort1_BTN, sort2_BTN, sort3_BTN, sort4_BTN;
    LinearLayout tabback;
    TextView listempty;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to any other activity, so
        // this fragment can only be hosted by Tourplay_Main.
        ma = (Tourplay_Main) getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        ma = null;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.bottom5, container, false);

        find_BTN = (Button) rootView.findViewById(R.id.listbfind);
        // Swaps the find button's background to its pressed image on ACTION_DOWN and back on
        // ACTION_UP, and plays a touch animation on press.
        find_BTN.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Loads the animation through ma's application context, so this needs the
                        // fragment to be attached.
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
                        find_BTN.setBackground(getResources().getDrawable(R.drawable.listfind2));
                        find_BTN.startAnimation(ani);
                        break;
                    case MotionEvent.ACTION_UP:
                        find_BTN.setBackground(getResources().getDrawable(R.drawable.listfind1));
                        break;
                }
                // Returning false leaves the event unconsumed, so the button's normal press
                // handling and its click listener still run.
                return false;
            }
        });

        find_BTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // These views must be bound before listbagicset runs at the end of this method, because it
        // writes to listempty and lv.
        listempty = (TextView) rootView.findViewById(R.id.listempty);
        lv = (ListView) rootView.findViewById(R.id.serviceZoneListLV);
        tabback = (LinearLayout) rootView.findViewById(R.id.listtabback);
        sort1_BTN = (Button) rootView.findViewById(R.id.sort1);
        sort2_BTN = (Button) rootView.findViewById(R.id.sort2);
        sort3_BTN = (Button) rootView.findViewById(R.id.sort3);
        sort4_BTN = (Button) rootView.findViewById(R.id.sort4);
        // The tab touch listeners take no action and return false, so taps fall through to the
        // click listeners below.
        sort1_BTN.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        break;
                    case MotionEvent.ACTION_UP:

                        break;
                }
                return false;
            }
        });

        // Tab 1 styles itself as selected (white text at 20 sp, the others light blue at 15 sp,
        // with the tab 1 strip as background) and then lists the rooms of type 20 from eventzone.
        sort1_BTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabback.setBackground(getResources().getDrawable(R.drawable.listtab1));
                sort1_BTN.setTextColor(0xffffffff);
                sort2_BTN.setTextColor(0xff80e0ff);
                sort3_BTN.setTextColor(0xff80e0ff);
                sort4_BTN.setTextColor(0xff80e0ff);
                sort1_BTN.setTextSize(20);
                sort2_BTN.setTextSize(15);
                sort3_BTN.setTextSize(15);
                sort4_BTN.setTextSize(15);

                ArrayList<Data_Room> temp = new ArrayList<>();
                // Filters into a new list instead of handing eventzone to the adapter, so the
                // adapter never holds the activity's own list.
                int numb = ma.eventzone.size();

                for (int i = 0; i < numb; i++) {
                    if (ma.eventzone.get(i).getROOM_TYPE() == 20)
                        temp.add(ma.eventzone.get(i));
                }

                // With no match, the empty-list message is shown over the list; otherwise it is
                // hidden but keeps its layout space (INVISIBLE, not GONE).
                if (temp.size() == 0) {
                    listempty.setVisibility(View.VISIBLE);
                    listempty.setText(getText(R.string.main_listempty));
                } else
                    listempty.setVisibility(View.INVISIBLE);


                // A new adapter is bound even when temp is empty, so the rows of the previous tab
                // are cleared.
                adapter = new ListAdapter(temp);

                lv.setAdapter(adapter);
            }
        });

        sort2_BTN.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        break;
                    case MotionEvent.ACTION_UP:

                        break;
                }
                return false;
            }
        });

        // Tab 2 lists playzone rooms whose type is below 10 or exactly 11. For example types 1, 2,
        // 3 and 11 are kept, while 10 and 20 are dropped.
        sort2_BTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabback.setBackground(getResources().getDrawable(R.drawable.listtab2));
                sort1_BTN.setTextColor(0xff80e0ff);
                sort2_BTN.setTextColor(0xffffffff);
                sort3_BTN.setTextColor(0xff80e0ff);
                sort4_BTN.setTextColor(0xff80e0ff);
                sort1_BTN.setTextSize(15);
                sort2_BTN.setTextSize(20);
                sort3_BTN.setTextSize(15);
                sort4_BTN.setTextSize(15);

                ArrayList<Data_Room> temp = new ArrayList<>();
                int numb = ma.playzone.size();

                for (int i = 0; i < numb; i++) {
                    if(ma.playzone.get(i).getROOM_TYPE() <10 || ma.playzone.get(i).getROOM_TYPE() == 11)
                        temp.add(ma.playzone.get(i));
                }
                if (temp.size() == 0) {
                    listempty.setVisibility(View.VISIBLE);
                    listempty.setText(getText(R.string.main_listempty));
                } else
                    listempty.setVisibility(View.INVISIBLE);

                adapter = new ListAdapter(temp);
                lv.setAdapter(adapter);
            }
        });

        sort3_BTN.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        break;
                    case MotionEvent.ACTION_UP:

                        break;
                }
                return false;
            }
        });

        // Tab 3 builds no list from the activity: temp is always empty, so this tab always shows
        // the main_menuready text and binds an empty adapter.
        sort3_BTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabback.setBackground(getResources().getDrawable(R.drawable.listtab3));
                sort1_BTN.setTextColor(0xff80e0ff);
                sort2_BTN.setTextColor(0xff80e0ff);
                sort3_BTN.setTextColor(0xffffffff);
                sort4_BTN.setTextColor(0xff80e0ff);
                sort1_BTN.setTextSize(15);
                sort2_BTN.setTextSize(15);
                sort3_BTN.setTextSize(20);
                sort4_BTN.setTextSize(15);

                ArrayList<Data_Room> temp = new ArrayList<>();

                if (temp.size() == 0) {
                    listempty.setVisibility(View.VISIBLE);
                    listempty.setText(getText(R.string.main_menuready));
                } else
                    listempty.setVisibility(View.INVISIBLE);

                adapter = new ListAdapter(temp);

                lv.setAdapter(adapter);
            }
        });

        sort4_BTN.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        break;
                    case MotionEvent.ACTION_UP:

                        break;
                }
                return false;
            }
        });
        // Tab 4 lists the type 10 rooms from snszone; the adapter draws these with the SNS layout.
        sort4_BTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabback.setBackground(getResources().getDrawable(R.drawable.listtab4));
                sort1_BTN.setTextColor(0xff80e0ff);
                sort2_BTN.setTextColor(0xff80e0ff);
                sort3_BTN.setTextColor(0xff80e0ff);
                sort4_BTN.setTextColor(0xffffffff);
                sort1_BTN.setTextSize(15);
                sort2_BTN.setTextSize(15);
                sort3_BTN.setTextSize(15);
                sort4_BTN.setTextSize(20);
                ArrayList<Data_Room> temp = new ArrayList<>();
                int numb = ma.snszone.size();

                for (int i = 0; i < numb; i++) {
                    if (ma.snszone.get(i).getROOM_TYPE() == 10)
                        temp.add(ma.snszone.get(i));
                }

                if (temp.size() == 0) {
                    listempty.setVisibility(View.VISIBLE);
                    listempty.setText(getText(R.string.main_listempty));
                } else
                    listempty.setVisibility(View.INVISIBLE);

                adapter = new ListAdapter(temp);
                lv.setAdapter(adapter);

            }
        });

        // Fills the list with the same content as tab 1. The tab buttons keep their layout
        // styling, because the highlight code runs only inside the click handlers.
        listbagicset();

        return rootView;
    }

    /**
     * Builds the initial list from the type 20 rooms in eventzone, using the same filter and
     * empty-message rule as the tab 1 click. It needs ma, listempty and lv to be set, so it only
     * works after onCreateView has bound them.
     */
    public void listbagicset() {

        ArrayList<Data_Room> list = new ArrayList<>();
        int numb = ma.eventzone.size();

        for (int i = 0; i < numb; i++) {
            if(ma.eventzone.get(i).getROOM_TYPE() == 20)
            list.add(ma.eventzone.get(i));
        }

        if (list.size() == 0){
            listempty.setVisibility(View.VISIBLE);
            listempty.setText(getText(R.string.main_listempty));
        }
        else 
            listempty.setVisibility(View.INVISIBLE);
        
        adapter = new ListAdapter(list);
        lv.setAdapter(adapter);
    }


    //키톡 전송
    public void sendkakao() {

        // Fills the template arguments with fixed placeholder pairs. The server callback arguments
        // carry the literal ${...} strings as written; nothing here substitutes them.
        Map<String, String> templateArgs = new HashMap<String, String>();
        templateArgs.put("template_arg1", "value1");
        templateArgs.put("template_arg2", "value2");
        Map<String, String> serverCallbackArgs = new HashMap<String, String>();

        serverCallbackArgs.put("user_id", "${current_user_id}");
        serverCallbackArgs.put("product_id", "${shared_product_id}");

        // Sends the KakaoLink custom template with the given template id. Failures are only
        // logged. On success, the activity's getData is called with select=kakaoticketsend and the
        // user id, and its return value is ignored.
        KakaoLinkService.getInstance().sendCustom(ma.getApplicationContext(),
                "13098", templateArgs, serverCallbackArgs,
                new ResponseCallback<KakaoLinkResponse>() {
                    @Override
                    public void onFailure(ErrorResult errorResult) {
                        Logger.e(errorResult.toString());
                    }

                    @Override
                    public void onSuccess(KakaoLinkResponse result) {
                        String param1 = "?select=kakaoticketsend&phone=" + ma.userid;
                        ma.getData("BA_USERINFO.php", param1);

                    }
                });
    }

    /**
     * Adapter over the filtered room list it was built with; it keeps the reference rather than
     * copying it, and the item id is simply the position.
     */
    public class ListAdapter extends BaseAdapter {

        private ArrayList<Data_Room> zoneData;

        public ListAdapter(ArrayList<Data_Room> zoneData) {
            this.zoneData = zoneData;
        }

        @Override
        public int getCount() {
            return zoneData.size();
        }

        @Override
        public Object getItem(int i) {
            return zoneData.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, final ViewGroup viewGroup) {

            View v;
            final int type = zoneData.get(position).getROOM_TYPE();
            if (type < 10) {
                v = ma.li.inflate(R.layout.zone_list2, null);
            } else if(type == 10){
                v = ma.li.inflate(R.layout.zone_list5, null);
            }
            else if(type == 20){
                v = ma.li.inflate(R.layout.zone_list4, null);
            }
            else{
                v = ma.li.inflate(R.layout.zone_list, null);
            }

            TextView title = (TextView) v.findViewById(R.id.serviceRegionTitleTV);
            final LinearLayout mainlayout = (LinearLayout) v.findViewById(R.id.serviceRegionLL);
            // The title is set for every type, so each of the four row layouts must contain
            // serviceRegionTitleTV and serviceRegionLL.
            title.setText(zoneData.get(position).getROOM_NAME());//타이틀

            // Room rows (every type except 10) get number, state, date and icon views; the else
            // branch handles type 10 SNS rows, which only show an SNS icon.
            if (type != 10) {

                TextView number = (TextView) v.findViewById(R.id.number);
                TextView state = (TextView) v.findViewById(R.id.room_state);
                TextView maketime = (TextView) v.findViewById(R.id.make_time);
                Button typeicon = (Button) v.findViewById(R.id.typeicon);
                Button treaicon = (Button) v.findViewById(R.id.treaicon);
                Button pwicon = (Button) v.findViewById(R.id.pwicon);

                ImageView roomimage;
                // Default label is "No." followed by the room number, e.g. room 42 gives "No.42";
                // type 20 replaces it with the theme-room string.
                String re_no = "No." + zoneData.get(position).getROOM_NO();
                String re_region = "";
                String persons;

                if (zoneData.get(position).getROOM_TYPE() == 10) {
                    re_no = getString(R.string.main_theme);
                    re_region = getString(R.string.main_service_zone);
                } else if(zoneData.get(position).getROOM_TYPE() == 20) {
                    re_no = getString(R.string.main_themeroom);
                    re_region = getString(R.string.main_treasureroom);
                    roomimage = (ImageView) v.findViewById(R.id.roomimg);

                    // For a type 20 room with a non-empty image name, the file is looked up in the
                    // app's files directory under ma.saveImgFolder. decodeFile returns null when
                    // the file is missing or can't be decoded, and then the layout's default image
                    // stays.
                    if (! zoneData.get(position).getROOM_IMG().equals("")) {

                        //파일을 찾음
                        String path = ma.getApplicationContext().getFilesDir() + ma.saveImgFolder;
                        File f = new File(path);

                        path = zoneData.get(position).getROOM_IMG();
                        Bitmap bms = BitmapFactory.decodeFile(f.getPath() + File.separator + path);

                        if (bms != null)
                            roomimage.setImageBitmap(bms);
                    }
                } else {
                    // Other types show current over maximum people. roompeople is indexed by this
                    // row's position, and its entry must parse as an int, or NumberFormatException
                    // is thrown. For example "3" and ROOM_PEOPLE 8 give the persons label, ":",
                    // then "3/8".
                    int re_nowpeople = Integer.parseInt(ma.roompeople.get(position));
                    persons = getString(R.string.main_persons) + ":";
                    re_region = persons + re_nowpeople + "/" + zoneData.get(position).getROOM_PEOPLE();
                }
                // end_time stays null except for type 20, and the only use of it, in the type 20
                // block below, matches that.
                TextView end_time = null;

                // Only non-treasure layouts have serviceRegionTV. Type 11 shows the demo-room text
                // there and leaves the number view unset; type 20 sets the number and picks up its
                // end_time view instead.
                if(type != 20) {
                    TextView serviceregion = (TextView) v.findViewById(R.id.serviceRegionTV);
                    if(type != 11) {
                        number.setText(re_no);
                        serviceregion.setText(re_region);
                    }
                    else {
                        re_region = getString(R.string.main_demoroom);
                        serviceregion.setText(re_region);
                    }

                }
                else {
                    number.setText(re_no);
                    end_time = (TextView) v.findViewById(R.id.end_time);
                }
                String makedate = zoneData.get(position).getROOM_MAKETIME();
                String make = getString(R.string.main_makedate);

                // Keeps the first ten characters, the yyyy-MM-dd part of a "yyyy-MM-dd HH:mm:ss"
                // timestamp. A shorter string throws StringIndexOutOfBoundsException.
                makedate = makedate.substring(0, 10);//시분초 삭제, 날자만 보이게
                makedate = make + makedate;
                maketime.setText(makedate);

                // State 0 shows the ready text; any other state is judged by whether the game's
                // end time has passed.
                if (zoneData.get(position).getROOM_STATE() == 0) {//준비중
                    state.setText(getString(R.string.main_ready));
                } else {
                    String temp;

                    temp = zoneData.get(position).getROOM_STARTTIME();    //game start time
                    int gametime = zoneData.get(position).getROOM_PLAYTIME(); //game run time

                    Calendar endcalendar = Calendar.getInstance();
                    // Reads the start time by fixed offsets in "yyyy-MM-dd HH:mm:ss" (year 0-4,
                    // month 5-7, day 8-10, hour 11-13, minute 14-16, second 17-19), minus one on
                    // the month because Calendar months start at 0.
                    endcalendar.set(Integer.parseInt(temp.substring(0, 4)),
                            Integer.parseInt(temp.substring(5, 7)) - 1,
                            Integer.parseInt(temp.substring(8, 10)),
                            Integer.parseInt(temp.substring(11, 13)),
                            Integer.parseInt(temp.substring(14, 16)),
                            Integer.parseInt(temp.substring(17, 19)));

                    // The end time is the start plus the play time converted to milliseconds, e.g.
                    // 30 minutes adds 30*60*1000 = 1,800,000 ms. The 60L forces long arithmetic so
                    // the product can't overflow int.
                    long endTime = gametime * 60L * 1000L + endcalendar.getTimeInMillis();
                    long currentTime = System.currentTimeMillis();

                    // A game whose end time is still ahead shows the playing text; once the end
                    // time has passed, it shows the result text.
                    if (endTime > currentTime) {
                        state.setText(getString(R.string.main_play));
                    } else {
                        state.setText(getString(R.string.main_result));
                    }
                }

                // For treasure rooms, the state text computed above is overwritten with the
                // remaining-gift count, and the end date shows only its first ten characters.
                if(type == 20) {
                    end_time.setText("종료일:" +zoneData.get(position).getROOM_ENDTIME().substring(0,10));
                    state.setText("남은 선물 : " + zoneData.get(position).getTREASURE_NUM());
                    TextView namelist = (TextView) v.findViewById(R.id.name_list);
                    namelist.setText(zoneData.get(position).getTREASURE_PEOPLE());
                    final Button checktreasure = (Button) v.findViewById(R.id.treasurecheck);
                    // Plays the press animation on the treasure button and returns false so the
                    // click still goes through.
                    checktreasure.setOnTouchListener(new View.OnTouchListener() {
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
                                    checktreasure.startAnimation(ani);
                                    break;
                                case MotionEvent.ACTION_UP:
                                    break;
                            }
                            return false;
                        }
                    });

                    checktreasure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                }
                // Type icon mapping: 1 and 11 use listicon1, 2 uses listicon3, 3 uses listicon2,
                // and 10 and 20 use listicon8. Any other type keeps the layout's default
                // background.
                switch (zoneData.get(position).getROOM_TYPE()) {
                    case 1:
                        typeicon.setBackground(getResources().getDrawable(R.drawable.listicon1));
                        break;
                    case 2:
                        typeicon.setBackground(getResources().getDrawable(R.drawable.listicon3));
                        break;
                    case 3:
                        typeicon.setBackground(getResources().getDrawable(R.drawable.listicon2));
                        break;
                    case 11:
                        typeicon.setBackground(getResources().getDrawable(R.drawable.listicon1));
                        break;
                    case 10:
                    case 20:
                        typeicon.setBackground(getResources().getDrawable(R.drawable.listicon8));
                        break;
                }
                // Check TreasureRoom

                if(! zoneData.get(position).getROOM_TREASURE1().equals("")) {
                    // A room with a non-empty ROOM_TREASURE1 gets the treasure icon; otherwise it
                    // gets the i0032 background.
                    treaicon.setBackground(getResources().getDrawable(R.drawable.listicon8));
                }
                else {
                    treaicon.setBackground(getResources().getDrawable(R.drawable.i0032));
                }

                //pw체크 - 방아이콘 설정
                if(! zoneData.get(position).getROOM_PW().equals(""))
                    pwicon.setBackground(getResources().getDrawable(R.drawable.listicon7));
                else
                    pwicon.setBackground(getResources().getDrawable(R.drawable.listicon6));
            } else {
                // SNS rows pick an icon from PTS_NUM, which must parse as an int: 0 kakao, 1
                // facebook, 2 ticket. Other values keep the default background.
                Button snsicon = (Button) v.findViewById(R.id.snsicon);

                int snstype = Integer.parseInt(zoneData.get(position).getPTS_NUM());

                switch (snstype){
                    case 0:
                        snsicon.setBackground(getResources().getDrawable(R.drawable.kakao));
                        break;
                    case 1:
                        snsicon.setBackground(getResources().getDrawable(R.drawable.facebook));
                        break;
                    case 2:
                        snsicon.setBackground(getResources().getDrawable(R.drawable.ticketicon));
                        break;
                }
            }

            // The whole row is the tap target. Type 10 rows run the action chosen by PTS_NUM, and
            // all other rows start the room-entry flow through the activity's dialogs.
            mainlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //나눔 게임 아이템
                    if (zoneData.get(position).getROOM_TYPE() == 10) {
                        switch (Integer.parseInt(zoneData.get(position).getPTS_NUM())){
                            case 0:
                                //카카오톡
                                String param = "?select=kakaocheck&phone=" + ma.userid;

                                // The reply from getData is trimmed and parsed as a daily count.
                                // Below 3 it sends the share message through sendkakao, otherwise
                                // it shows the limit dialog. A non-numeric reply throws
                                // NumberFormatException.
                                String msg = ma.getData("BA_USERINFO.php", param);

                                //3번 이내 여기 들어옴
                                if (Integer.parseInt(msg.trim()) < 3) {
                                    sendkakao();
                                } else {//카톡 3번 이상
                                    ma.viewCustomDialog(0, "쿠폰존 사용알림\n\n카카오톡 친구알리기는\n1일 3회로 제한됩니다.", getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 9);
                                }
                                break;
                            case 1: //페이스북
                                ma.viewCustomDialog(0, "준비중 입니다.", getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 1);
                                break;
                            case 2: //초대권 입력
                                // PTS_NUM 2 moves the activity's main pager to page 1; other
                                // values above 2 do nothing.
                                ma.mainpager.setCurrentItem(1);
                        }
                    } else {//나눔 아이템 아닌경우

                        // Copies the tapped room into the fragment's fields before the activity's
                        // dialog is opened; ROOM_TREASURE6 is stored as the greeting.
                        roomName = zoneData.get(position).getROOM_NAME();
                        password = zoneData.get(position).getROOM_PW();
                        roomNo = zoneData.get(position).getROOM_NO();
                        roomStateno = zoneData.get(position).getROOM_STATE();
                        roomType = zoneData.get(position).getROOM_TYPE();
                        teamNum = zoneData.get(position).getROOM_TEAM();
                        roomMaker = zoneData.get(position).getROOM_MAKER();
                        roomGreetings = zoneData.get(position).getROOM_TREASURE6();

                        // Asks for a password only when the room has one and is not type 11, so
                        // type 11 rooms always go straight to the enter dialog, as do rooms
                        // without a password.
                        if (!zoneData.get(position).getROOM_PW().equals("") && zoneData.get(position).getROOM_TYPE() != 11) {
                            String rName = getString(R.string.main_roomname) + ":";
                            rName += zoneData.get(position).getROOM_NAME()
                                    + getString(R.string.main_password2);

                            ma.viewPwDialog(0, rName, getString(R.string.ok), getString(R.string.cancel), R.layout.dialog_inputpw, R.drawable.style_button2, 1);
                        } else {
                            ma.viewEnterDialog(0, getString(R.string.main_entertext), getString(R.string.ok), getString(R.string.cancel), R.layout.dialog_enter, R.drawable.style_button2, 1);
                        }
                    }
                }
            });
            // Only the layouts for types below 10 and type 11 get the map position button wired.
            if(type < 10 || type == 11) {
                final Button positionBTN = (Button) v.findViewById(R.id.positionBTN);

                positionBTN.setOnTouchListener(new View.OnTouchListener() {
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
                                positionBTN.startAnimation(ani);
                                break;
                            case MotionEvent.ACTION_UP:
                                break;
                        }
                        return false;
                    }
                });

                positionBTN.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // choicedmap picks which map helper receives the room's two GPS values and
                        // name (0 uses mhmg, 1 uses mhmd). Any other value skips the map update
                        // but still opens the drawer.
                        switch (ma.choicedmap) {
                            case 0:
                                ma.mhmg.playspot(zoneData.get(position).getROOM_GPS1(), zoneData.get(position).getROOM_GPS2(), zoneData.get(position).getROOM_NAME());
                                break;
                            case 1:
                                ma.mhmd.playspot(zoneData.get(position).getROOM_GPS1(), zoneData.get(position).getROOM_GPS2(), zoneData.get(position).getROOM_NAME());
                                break;
                        }
                        // Unlocks the map drawer, opens it from the right, then locks it open so
                        // the user can't swipe it shut.
                        ma.drawermapLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                        ma.drawermapLayout.openDrawer(Gravity.RIGHT);
                        ma.drawermapLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);

                    }
                });
            }
            return v;
        }

    }


}
