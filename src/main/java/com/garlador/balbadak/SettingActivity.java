/*
 * Shows a full-screen help and settings screen whose content area swaps between layouts chosen by
 * a numeric page code. onCreate reads that code from the launching Intent's PAGE extra, wires the
 * top back, previous and next buttons, wires the topic buttons through button_setting, and then
 * inflates the page's layout into the help_info container. Pressing a topic button later replaces
 * that content and updates the page field. The page field is shared state: onPause, onResume and
 * onStop use it to detach and rebuild the Daum map on the escape page, and screenchange uses it to
 * rebuild the screen after a configuration change. The settings page keeps a sound on/off flag in
 * the registUser preferences, and the message page lists messages fetched through ServerConnect
 * for the stored phone number.
 */
package com.garlador.balbadak;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.VideoView;

import com.facebook.CallbackManager;
import com.facebook.login.widget.LoginButton;

import java.util.ArrayList;

import net.daum.mf.map.api.MapCircle;
import net.daum.mf.map.api.MapPOIItem;
import net.daum.mf.map.api.MapPoint;
import net.daum.mf.map.api.MapView;

/**
 * Implements the Daum map event and location interfaces; the handlers near the end of the class
 * only read coordinates or reset the zoom level and change no fields.
 */
public class SettingActivity extends Activity implements MapView.MapViewEventListener, MapView.POIItemEventListener,
        MapView.CurrentLocationEventListener {

    /**
     * Page codes. onCreate parses the PAGE extra into one of these, each topic button stores its
     * own code in page, and the lifecycle methods switch on it. A number not listed here falls to
     * the default branch in onCreate and screenchange, which inflates activity_setting_info0.
     */
    static final int MYHOME = 10;
    static final int SETTING = 20;
    static final int RMAKE = 30;
    static final int RTYPE = 40;
    static final int TREASURE = 50;
    static final int MISSIONADD = 60;
    static final int QUESTION = 70;
    static final int MOVE = 80;
    static final int ESCAPE = 90;
    static final int PHOTO = 100;
    static final int MESSAGE = 200;

    /**
     * Read from the registUser key tel1 in onCreate, and "" when nothing is stored; it is sent as
     * the phone parameter of the message query.
     */
    String phone = "";

    /**
     * Starts empty and is replaced by the server result only when onCreate runs with the MESSAGE
     * page; screenchange shows whatever list is held here without fetching again.
     */
    ArrayList<Data_Message> messageArrayList = new ArrayList<>();
    TextView titletext;

    ListView listmessage;

    Switch soundswitch;
    Switch pushswitch;

    Button Bmyhome;
    Button Bsetting;
    Button Brmake;
    Button Brtype;
    Button Btreasure;
    Button Bmissionadd;
    Button Bquestion;
    Button Bmove;
    Button Bescape;
    Button Bphoto;

    Button Bback;
    Button Bpro;
    Button Bnext;

    /**
     * Holds the current page's content. Every page switch removes all of its children first, so
     * only one help layout is shown at a time.
     */
    LinearLayout contentViewer;

    RelativeLayout maplayout;//다음지도 레이아웃
    /**
     * A new instance is built by createmap each time the escape topic is opened or the activity
     * resumes on that page, and is then attached to maplayout.
     */
    MapView daummap;//다음지도
    MapPOIItem userpoint;//마커

    /**
     * Click sound that plays when the sound switch is turned on; it is created once in onCreate
     * and released in onDestroy.
     */
    MediaPlayer sound_buttonclickMP;

    LinearLayout dialogCustomLayout;
    LayoutInflater li;//팝업 커스텀 레이아웃

    /**
     * Current page code, one of the constants above; it decides what onCreate, screenchange and
     * the lifecycle methods build or tear down.
     */
    int page;//페이지 구분

    LayoutInflater inflater;

    TextView empty;

    SettingActivity sa;

    int escapeNUM = 0;

    ServerConnect sc;

    CallbackManager callbackManager;
    LoginButton loginButton;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sc = new ServerConnect();

        Window mWindow = getWindow();
        // requestFeature must run before setContentView, or the platform throws. Together with the
        // fullscreen flag, it hides both the title bar and the status bar.
        mWindow.requestFeature(Window.FEATURE_NO_TITLE);
        mWindow.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_setting);

        SharedPreferences info = getSharedPreferences("registUser", MODE_PRIVATE);
        // Missing key yields "", so the message query then carries an empty phone value.
        phone = info.getString("tel1", "");

        li = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        sound_buttonclickMP = MediaPlayer.create(this.getApplicationContext(), R.raw.sound_buttonclick);

        contentViewer = (LinearLayout) findViewById(R.id.help_info);//화면

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The launching Intent must carry PAGE as a decimal string such as "20" (SETTING). A
        // missing or non-numeric value makes parseInt throw, and the activity does not start.
        page = Integer.parseInt(getIntent().getStringExtra("PAGE"));

        titletext = (TextView) findViewById(R.id.title);
        Bback = (Button) findViewById(R.id.back);
        Bpro = (Button) findViewById(R.id.pro);
        Bnext = (Button) findViewById(R.id.next);
        // Pressed-state pattern shared by the three top buttons. The touch listener swaps in the
        // pressed drawable (_2) and returns false, so the event is not consumed and the click
        // listener still runs. The click listener then restores the normal drawable (_1).
        Bback.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Bback.setBackground(getResources().getDrawable(R.drawable.top_back_2_en));
                return false;
            }
        });
        Bback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bback.setBackground(getResources().getDrawable(R.drawable.top_back_1_en));
                // Closes the screen with no result, the same as the hardware back key below.
                finish();
            }
        });
        Bpro.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Bpro.setBackground(getResources().getDrawable(R.drawable.before_2));
                return false;
            }
        });
        // The previous and next buttons only reset their drawable on click; no page navigation is
        // tied to them.
        Bpro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bpro.setBackground(getResources().getDrawable(R.drawable.before_1));
            }
        });
        Bnext.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Bnext.setBackground(getResources().getDrawable(R.drawable.next_2));
                return false;
            }
        });
        Bnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bnext.setBackground(getResources().getDrawable(R.drawable.next_1));
            }
        });
        // Must come after setContentView, because button_setting looks up the topic buttons in the
        // inflated layout.
        button_setting();


        // Builds the initial content. MYHOME and several other known codes inflate nothing, so the
        // area stays empty until a topic button is pressed.
        switch (page) {
            case MYHOME:
                break;
            case SETTING:
                inflater.inflate(R.layout.activity_setting_info2, contentViewer, true);
                // The settings and message pages hide the previous and next buttons; the other
                // pages leave them visible.
                Bpro.setVisibility(View.INVISIBLE);
                Bnext.setVisibility(View.INVISIBLE);

                //효과음 스위치
                soundswitch = (Switch) findViewById(R.id.soundswitch);

                SharedPreferences info2 = getSharedPreferences("registUser", MODE_PRIVATE);
                // The switch starts on unless the stored value is exactly "off". A user who never
                // toggled it gets the default "", which is not "off", so the switch shows on.
                boolean checked = !info2.getString("sound", "").equals("off");

                //Switch에 값을 설정한다.
                //스위치 상태가 ON일 경우
                if (checked == true) {
                    soundswitch.setChecked(true);
                }

                //스위치 상태가 OFF일 경우
                else {
                    soundswitch.setChecked(false);
                }
                // The listener is attached only after setChecked above, so applying the initial
                // state neither plays the sound nor rewrites the preference.
                soundswitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    public void onCheckedChanged(CompoundButton btn, boolean isCheck) {

                        //스위치 상태가 ON일 경우
                        if (isCheck == true) {
                            // Plays the click as audible feedback before persisting "on". apply
                            // writes the value in the background without blocking the UI thread.
                            sound_buttonclickMP.start();
                            SharedPreferences info = getSharedPreferences("registUser", MODE_PRIVATE);
                            SharedPreferences.Editor editor = info.edit();
                            editor.putString("sound", "on");
                            editor.apply();
                        }
                        //스위치 상태가 OFF일 경우
                        else {
                            SharedPreferences info = getSharedPreferences("registUser", MODE_PRIVATE);
                            SharedPreferences.Editor editor = info.edit();
                            editor.putString("sound", "off");
                            editor.apply();
                        }
                    }
                });


                pushswitch = (Switch) findViewById(R.id.pushswitch);
                break;
            case RMAKE:
                break;
            case RTYPE:
                break;
            case TREASURE:
                break;
            case MISSIONADD:
                break;
            case QUESTION:
                break;
            case MOVE:
                break;
            case ESCAPE:
                // Only the layout is inflated here. The map is attached in onResume, which runs
                // after onCreate and finds map_view inside this layout.
                inflater.inflate(R.layout.activity_setting_info9, contentViewer, true);
                break;
            case PHOTO:
                break;
            case MESSAGE:
                // Only the message page changes the title text; the other pages keep the title
                // given by the layout.
                titletext.setText(getString(R.string.set_message));
                View view = inflater.inflate(R.layout.activity_setting_info12, contentViewer, true);
                Bpro.setVisibility(View.INVISIBLE);
                Bnext.setVisibility(View.INVISIBLE);
                listmessage = (ListView) view.findViewById(R.id.list_message);
                empty = (TextView) view.findViewById(R.id.empty);

                // The query is appended to BA_USERINFO.php; with phone "123" the string becomes
                // "?select=getmessages2&phone=123".
                String params2 = "?select=getmessages2&phone=" + phone;
                // The call returns the list directly, so the fetch has completed before the
                // adapter is set below.
                messageArrayList = sc.getMessage("BA_USERINFO.php",params2);

                setmessagelist();
                // The empty-state text is hidden only when at least one message came back;
                // otherwise it keeps the visibility the layout gives it.
                if(messageArrayList.size()>0){
                    empty.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                inflater.inflate(R.layout.activity_setting_info0, contentViewer, true);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is handed to the Facebook callback manager before the default
        // handling runs.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds a new MapView on each call without attaching it; the caller must add it to maplayout.
     * It uses zoom level 0 with animation, shows no current-location marker and turns tracking
     * off, so the map does not follow the device.
     */
    public void createmap() {
        //지도 생성
        daummap = new MapView(this);
        //현재 위치 찍기 : 기본값 false
        daummap.setShowCurrentLocationMarker(false);
        //줌레벨 설정
        daummap.setZoomLevel(0, true);
        //현재 위치 트랙킹 모드
        daummap.setCurrentLocationTrackingMode(MapView.CurrentLocationTrackingMode.TrackingModeOff);

    }

    /**
     * Hands the fetched messages to the message list: one row each with its title and text.
     */
    public void setmessagelist() {
        // The base adapter fills messagetitle with each item's toString. The override then
        // overwrites that text with getMESSAGE_TITLE and fills messagetext with getMESSAGE. Going
        // through super.getView lets recycled rows in convertView be reused.
        listmessage.setAdapter(new ArrayAdapter<Data_Message>(this, R.layout.message_list, R.id.messagetitle, messageArrayList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                ((TextView) row.findViewById(R.id.messagetitle)).setText(getItem(position).getMESSAGE_TITLE());
                ((TextView) row.findViewById(R.id.messagetext)).setText(getItem(position).getMESSAGE());
                return row;
            }
        });
    }

    class AHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {

        }
    }

    /**
     * Looks up the ten topic buttons. Each click handler clears contentViewer, inflates its topic
     * layout (activity_setting_info1 to info9, then info11 for photo) and records its code in
     * page. The touch listeners do nothing and return false, so clicks still go through. The
     * method is called again by screenchange to bind the new views.
     */
    public void button_setting() {
        //버튼 기능
        //메인 페이지
        Bmyhome = (Button) findViewById(R.id.myhome);
        Bsetting = (Button) findViewById(R.id.setting);
        Brmake = (Button) findViewById(R.id.roommake);
        Brtype = (Button) findViewById(R.id.roomtype);
        Btreasure = (Button) findViewById(R.id.roomtreasure);
        Bmissionadd = (Button) findViewById(R.id.missionadd);
        Bquestion = (Button) findViewById(R.id.mquestion);
        Bmove = (Button) findViewById(R.id.mmove);
        Bescape = (Button) findViewById(R.id.mescape);
        Bphoto = (Button) findViewById(R.id.mphoto);

        Bmyhome.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return false;
            }
        });
        Bmyhome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                contentViewer.removeAllViews();
                inflater.inflate(R.layout.activity_setting_info1, contentViewer, true);
                // page must be updated here so the lifecycle switches and screenchange restore the
                // same topic.
                page = MYHOME;
            }
        });
        Bsetting.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return false;
            }
        });
        Bsetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Previous and next keep their current visibility on this path, unlike the SETTING
                // branch in onCreate, which hides them.
                contentViewer.removeAllViews();
                inflater.inflate(R.layout.activity_setting_info2, contentViewer, true);
                page = SETTING;
                soundswitch = (Switch) findViewById(R.id.soundswitch);
                // Uses the same rule as onCreate, where anything but "off" counts as on. The state
                // is set before the listener is attached, so the initial value plays no sound.
                soundswitch.setChecked(!getSharedPreferences("registUser", MODE_PRIVATE).getString("sound", "").equals("off"));
                soundswitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    public void onCheckedChanged(CompoundButton btn, boolean isCheck) {
                        if (isCheck == true) {
                            sound_buttonclickMP.start();
                        }
                        // Stores "on" when checked and "off" otherwise, the same values the
                        // onCreate listener writes with separate branches.
                        getSharedPreferences("registUser", MODE_PRIVATE).edit().putString("sound", isCheck ? "on" : "off").apply();
                    }
                });
                pushswitch = (Switch) findViewById(R.id.pushswitch);
            }
        });
        Brmake.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return false;
            }
        });
        Brmake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                contentViewer.removeAllViews();
                inflater.inflate(R.layout.activity_setting_info3, contentViewer, true);
                page = RMAKE;
            }
        });
        Brtype.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return false;
            }
        });
        Brtype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                contentViewer.removeAllViews();
                inflater.inflate(R.layout.activity_setting_info4, contentViewer, true);
                page = RTYPE;
            }
        });
        Btreasure.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return false;
            }
        });
        Btreasure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                contentViewer.removeAllViews();
                inflater.inflate(R.layout.activity_setting_info5, contentViewer, true);
                page = TREASURE;
            }
        });
        Bmissionadd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return false;
            }
        });
        Bmissionadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                contentViewer.removeAllViews();
                inflater.inflate(R.layout.activity_setting_info6, contentViewer, true);
                page = MISSIONADD;
            }
        });
        Bquestion.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return false;
            }
        });
        Bquestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                contentViewer.removeAllViews();
                inflater.inflate(R.layout.activity_setting_info7, contentViewer, true);
                page = QUESTION;
            }
        });
        Bmove.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return false;
            }
        });
        Bmove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                contentViewer.removeAllViews();
                inflater.inflate(R.layout.activity_setting_info8, contentViewer, true);
                page = MOVE;
            }
        });
        Bescape.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return false;
            }
        });
        Bescape.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                contentViewer.removeAllViews();
                inflater.inflate(R.layout.activity_setting_info9, contentViewer, true);
                page = ESCAPE;

                // The map has to exist before it can be added to map_view, which belongs to the
                // info9 layout inflated just above. The circle and marker below are placed only on
                // this path.
                createmap();

                //다음지도 레이아웃
                maplayout = (RelativeLayout) findViewById(R.id.map_view);
                maplayout.addView(daummap);

                // The centre is read right after the map is created, so the circle and the marker
                // both sit on whatever centre the new view reports at that moment.
                MapPoint MP = daummap.getMapCenterPoint();

                // Color.argb takes alpha first. The outline is red at alpha 128 of 255 and the
                // fill is red at alpha 50, so the fill is fainter than the outline.
                MapCircle circle1 = new MapCircle(
                        MP, // center
                        70, // radius
                        Color.argb(128, 255, 0, 0), // strokeColor
                        Color.argb(50, 255, 0, 0) // fillColor
                );
                circle1.setTag(1234);
                daummap.addCircle(circle1);

                userpoint = new MapPOIItem();
                userpoint.setItemName("내위치");
                userpoint.setTag(1);
                userpoint.setMapPoint(MP);
                // Uses a custom drawable with autoscaling off. The anchor (0.4, 1.0) puts the
                // point 40% across the image's width and on its bottom edge onto the map point.
                userpoint.setMarkerType(MapPOIItem.MarkerType.CustomImage);
                userpoint.setCustomImageResourceId(R.drawable.charactor3);
                userpoint.setCustomImageAutoscale(false); // hdpi, xhdpi 등 안드로이드 플랫폼의 스케일링 기능을 사용할 경우, MapPOIItem::setCustomImageAnchor() 함수를 호출하여 이미지anchor 지정을 해주어야 합니다.
                userpoint.setCustomImageAnchor(0.4f, 1.0f);
                daummap.addPOIItem(userpoint);
            }
        });
        Bphoto.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return false;
            }
        });
        Bphoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                contentViewer.removeAllViews();
                inflater.inflate(R.layout.activity_setting_info11, contentViewer, true);
                page = PHOTO;
                final VideoView helpvideo = (VideoView) findViewById(R.id.helpvideo1);
                // The android.resource URI is built from the package name and the raw resource id,
                // so the bundled helpvideo plays from inside the app. requestFocus followed by
                // start begins playback at once.
                helpvideo.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.helpvideo));
                helpvideo.requestFocus();
                helpvideo.start();
            }
        });
    }

    /**
     * Rebuilds the whole screen for the current page after a configuration change. It reloads
     * activity_setting, rewires the top buttons and the topic buttons on the new views, and
     * re-inflates the page content by the same rules as onCreate. For ESCAPE only the layout is
     * inflated; no map is attached here.
     */
    public void screenchange() {
        // Clears the old container before setContentView replaces the view tree.
        contentViewer.removeAllViews();
        //새로 생성된 xml에 레이아웃 로드
        setContentView(R.layout.activity_setting);
        // Every view field has to be looked up again, because setContentView discards the previous
        // views and the listeners attached to them.
        contentViewer = (LinearLayout) findViewById(R.id.help_info);

        titletext = (TextView) findViewById(R.id.title);
        Bback = (Button) findViewById(R.id.back);
        Bpro = (Button) findViewById(R.id.pro);
        Bnext = (Button) findViewById(R.id.next);
        Bback.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Bback.setBackground(getResources().getDrawable(R.drawable.top_back_2_en));
                return false;
            }
        });
        Bback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bback.setBackground(getResources().getDrawable(R.drawable.top_back_1_en));
                finish();
            }
        });
        Bpro.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Bpro.setBackground(getResources().getDrawable(R.drawable.before_2));
                return false;
            }
        });
        Bpro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bpro.setBackground(getResources().getDrawable(R.drawable.before_1));
            }
        });
        Bnext.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Bnext.setBackground(getResources().getDrawable(R.drawable.next_2));
                return false;
            }
        });
        Bnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bnext.setBackground(getResources().getDrawable(R.drawable.next_1));
            }
        });
        // Binds the topic buttons of the freshly loaded layout; without this call they would have
        // no click handlers.
        button_setting();


        switch (page) {
            case MYHOME:
                break;
            case SETTING:
                inflater.inflate(R.layout.activity_setting_info2, contentViewer, true);
                Bpro.setVisibility(View.INVISIBLE);
                Bnext.setVisibility(View.INVISIBLE);

                //효과음 스위치
                soundswitch = (Switch) findViewById(R.id.soundswitch);

                SharedPreferences info2 = getSharedPreferences("registUser", MODE_PRIVATE);

                boolean checked = !info2.getString("sound", "").equals("off");

                //Switch에 값을 설정한다.
                //스위치 상태가 ON일 경우
                if (checked == true) {
                    soundswitch.setChecked(true);
                }

                //스위치 상태가 OFF일 경우
                else {
                    soundswitch.setChecked(false);
                }
                soundswitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    public void onCheckedChanged(CompoundButton btn, boolean isCheck) {

                        //스위치 상태가 ON일 경우
                        if (isCheck == true) {
                            sound_buttonclickMP.start();
                            SharedPreferences info = getSharedPreferences("registUser", MODE_PRIVATE);
                            SharedPreferences.Editor editor = info.edit();
                            editor.putString("sound", "on");
                            editor.apply();
                        }
                        //스위치 상태가 OFF일 경우
                        else {
                            SharedPreferences info = getSharedPreferences("registUser", MODE_PRIVATE);
                            SharedPreferences.Editor editor = info.edit();
                            editor.putString("sound", "off");
                            editor.apply();
                        }
                    }
                });


                pushswitch = (Switch) findViewById(R.id.pushswitch);
                break;
            case RMAKE:
                break;
            case RTYPE:
                break;
            case TREASURE:
                break;
            case MISSIONADD:
                break;
            case QUESTION:
                break;
            case MOVE:
                break;
            case ESCAPE:
                inflater.inflate(R.layout.activity_setting_info9, contentViewer, true);
                break;
            case PHOTO:
                break;
            case MESSAGE:
                titletext.setText(getString(R.string.set_message));
                View view = inflater.inflate(R.layout.activity_setting_info12, contentViewer, true);
                Bpro.setVisibility(View.INVISIBLE);
                Bnext.setVisibility(View.INVISIBLE);
                listmessage = (ListView) view.findViewById(R.id.list_message);
                empty = (TextView) view.findViewById(R.id.empty);

                // Binds the adapter to the list view just found in the new layout.
                setmessagelist();
                // This reuses the list fetched in onCreate. For any page other than SETTING,
                // ESCAPE or MESSAGE, the content area is left empty here.
                if(messageArrayList.size()>0){
                    empty.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                inflater.inflate(R.layout.activity_setting_info0, contentViewer, true);
                break;
        }
    }

    /**
     * Converts the reported location to geographic coordinates and discards the result; nothing is
     * stored. The map callbacks below follow the same pattern.
     */
    public void onCurrentLocationUpdate(MapView mapview, MapPoint currentlocation, float accuracy) {
        MapPoint.GeoCoordinate mapPointGeo = currentlocation.getMapPointGeoCoord();
    }

    public void onMapViewInitialized(MapView mapView) {
        // Resets the zoom to level 0, the same level createmap sets.
        mapView.setZoomLevel(0, true);
    }

    public void onMapViewCenterPointMoved(MapView mapView, MapPoint mapCenterPoint) {
        MapPoint.GeoCoordinate mapPointGeo = mapCenterPoint.getMapPointGeoCoord();
    }

    public void onMapViewZoomLevelChanged(MapView mapView, int ZoomLevel) {
    }

    public void onMapViewDoubleTapped(MapView mapView, MapPoint mapPoint) {
        MapPoint.GeoCoordinate mapPointGeo = mapPoint.getMapPointGeoCoord();
    }

    public void onMapViewLongPressed(MapView mapView, MapPoint mapPoint) {
        MapPoint.GeoCoordinate mapPointGeo = mapPoint.getMapPointGeoCoord();
    }

    public void onMapViewSingleTapped(MapView mapView, MapPoint mapPoint) {
        MapPoint.GeoCoordinate mapPointGeo = mapPoint.getMapPointGeoCoord();
    }

    public void onMapViewDragStarted(MapView mapView, MapPoint mapPoint) {
        MapPoint.GeoCoordinate mapPointGeo = mapPoint.getMapPointGeoCoord();
    }

    public void onMapViewDragEnded(MapView mapView, MapPoint mapPoint) {
        MapPoint.GeoCoordinate mapPointGeo = mapPoint.getMapPointGeoCoord();
    }

    public void onMapViewMoveFinished(MapView mapView, MapPoint mapPoint) {
        MapPoint.GeoCoordinate mapPointGeo = mapPoint.getMapPointGeoCoord();
    }

    public void onDraggablePOIItemMoved(MapView mapView, MapPOIItem mapPOIItem, MapPoint mapPoint) {
    }

    public void onPOIItemSelected(MapView mapView, MapPOIItem mapPOIItem) {

    }

    @Override
    public void onCalloutBalloonOfPOIItemTouched(MapView mapView, MapPOIItem mapPOIItem) {

    }

    @Override
    public void onCalloutBalloonOfPOIItemTouched(MapView mapView, MapPOIItem mapPOIItem, MapPOIItem.CalloutBalloonButtonType calloutBalloonButtonType) {

    }

    @Override
    public void onCurrentLocationDeviceHeadingUpdate(MapView mapView, float v) {

    }

    @Override
    public void onCurrentLocationUpdateFailed(MapView mapView) {

    }

    @Override
    public void onCurrentLocationUpdateCancelled(MapView mapView) {

    }

    @Override
    public void onBackPressed() {
        // The hardware back key does the same as the top back button: it finishes without setting
        // a result.
        finish();
    }


    /**
     * Runs when the platform hands the configuration change to the activity instead of recreating
     * it. screenchange reloads the layout so that the resources matching the new configuration are
     * used.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        screenchange();
    }

    public class BackgroundThread extends Thread {
        public void run() {
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the escape page needs work here. Its map view is removed from maplayout on pause
        // and on stop, and onResume builds and attaches a new one.
        switch (page) {
            case MYHOME:
                break;
            case SETTING:
                break;
            case RMAKE:
                break;
            case RTYPE:
                break;
            case TREASURE:
                break;
            case MISSIONADD:
                break;
            case QUESTION:
                break;
            case MOVE:
                break;
            case ESCAPE:
                maplayout.removeAllViews();
                break;
            case PHOTO:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        switch (page) {
            case MYHOME:
                break;
            case SETTING:
                break;
            case RMAKE:
                break;
            case RTYPE:
                break;
            case TREASURE:
                break;
            case MISSIONADD:
                break;
            case QUESTION:
                break;
            case MOVE:
                break;
            case ESCAPE:
                // Pairs with the removal in onPause: each resume on the escape page attaches a
                // newly created map. The circle and marker that the escape button adds are not
                // recreated here.
                createmap();
                maplayout = (RelativeLayout) findViewById(R.id.map_view);
                maplayout.addView(daummap);
                break;
            case PHOTO:
                break;
        }
    }

    public void onStop() {
        super.onStop();
        switch (page) {
            case MYHOME:
                break;
            case SETTING:
                break;
            case RMAKE:
                break;
            case RTYPE:
                break;
            case TREASURE:
                break;
            case MISSIONADD:
                break;
            case QUESTION:
                break;
            case MOVE:
                break;
            case ESCAPE:
                // Same removal as in onPause; if onPause already ran, maplayout has no children
                // left.
                maplayout.removeAllViews();
                break;
            case PHOTO:
                break;
        }

    }

    protected void onDestroy() {
        super.onDestroy();
        // Frees the MediaPlayer; the click sound cannot be played after this point.
        sound_buttonclickMP.release();
    }
}
