package com.garlador.balbadak;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import java.io.File;
import java.util.ArrayList;
import net.daum.mf.map.api.MapPOIItem;
import net.daum.mf.map.api.MapPoint;
import net.daum.mf.map.api.MapView;

public class StartGroupActivity extends Activity implements GoogleMap.OnMarkerClickListener, OnMapReadyCallback,
        MapView.MapViewEventListener, MapView.POIItemEventListener, MapView.CurrentLocationEventListener {
    Activity activity;
    int bagnum;
    int checkstart;
    RelativeLayout container;
    String data;
    int dialogWidth;
    SharedPreferences.Editor editor;
    long endtime;
    Button exitBTN;
    FrameLayout googlemapview;
    int groupTeamflag1;
    int groupTeamflag2;
    int groupTeamflag3;
    int groupTeamflag4;
    LinearLayout groupmissionLL;
    MapView mapView;
    boolean mapchange;
    Message message;
    int mission5_success;
    double mission6_gps1Left;
    double mission6_gps1Right;
    double mission6_gps2down;
    double mission6_gps2up;
    int mission6_success;
    boolean missionLink;
    boolean missionType2_ing;
    int missionType2_num;
    boolean missionType3_ing;
    boolean missionType4_ing;
    boolean missionType6_ing;
    double missionType6_object1;
    double missionType6_object2;
    int missionType6_timer;
    TextView mission_tongnum;
    TextView mission_tongnum2;
    long playtime;
    LatLng positionZone;
    SharedPreferences processInfo;
    int roomType;
    int room_state;
    ServerConnect sc;
    MediaPlayer sound_rightMP;
    int teamCount;
    TextView teamflag1;
    TextView teamflag2;
    TextView teamflag3;
    TextView teamflag4;
    TextView timetextview;
    int tutorial;
    String userPhone;
    TextView view_notice1;
    TextView view_notice2;
    /**
     * Both lists are indexed by missionNumber.
     */
    ArrayList<String> ptm_auto = new ArrayList<>();
    ArrayList<String> marker2 = new ArrayList<>();
    int missionNumber = 0;
    int missionComplete = 0;
    int correctAnswer = 0;
    int correctAnserNumber = 0;
    int missionTryNumber = 0;
    double latitude = 0.0;
    double longitude = 0.0;
    boolean soundonoff = true;
    long missionplaytime0 = 0L;
    long missionplaytime3 = 0L;
    boolean missionplaytime = false;
    boolean missionplaytime_2 = false;
    boolean changeCamer = true;
    boolean threadcontrol = true;
    int notice_count = 0;
    int notice_team = 0;
    String notice_text1 = "";
    String notice_text2 = "";
    int sucess_count = 0;
    int fail_count = 0;

/**
 * Driven by one message per tick. Counters such as mission5_success, missionType6_timer and
 * notice_count therefore count ticks, not milliseconds.
 */
class CthreadHandler extends Handler
        {

        @Override
        public void handleMessage(Message msg)
        {
        String item, itema;
        // Only the countdown and missions 5 and 6 depend on room_state 1. Team flags, the mission
        // timer and notices below update in any state.
        if(room_state ==1)
        {
            // Clamping a negative remaining time to 0 keeps the formatted fields non-negative and
            // lets the end check below fire.
            if(playtime < 0)
            {
                playtime = 0;
            }

            // With tutorial above 2 the remaining time becomes 0. Unless roomType is 20, this ends
            // the game on this same tick.
            if(tutorial > 2)
                playtime = 0;
            // Integer split of milliseconds. For example, 3,725,000 ms gives hour 1, min 2, sec 5,
            // shown as "01:02.05".
            int hour = (int)(playtime / (1000 * 60 * 60));
            int min = (int) ((playtime % (1000 * 60 * 60)) / (1000 * 60));
            int sec = (int) ((playtime % (1000 * 60 * 60)) % (1000 * 60) / 1000);

            String hour_s = "";
            if (hour < 10) {
                hour_s = "0" + hour;
            } else {
                hour_s = hour + "";
            }
            String min_s = "";
            if (min < 10) {
                min_s = "0" + min;
            } else {
                min_s = min + "";
            }
            String sec_s = "";
            if (sec < 10) {
                sec_s = "0" + sec;
            } else {
                sec_s = sec + "";
            }

            // Room type 20 shows a running label instead of a countdown and is excluded from the
            // time-out end below.
            if (roomType != 20) {
                item = getString(R.string.start_time_limit);
                timetextview.setText(item + " " + hour_s + ":" + min_s + "." + sec_s);
            }
            else {
                itema = getString(R.string.start_ing);
                timetextview.setText(itema);
            }

            // mission5_success counts ticks once it is set above zero. Starting from 1, success
            // fires on the fifth tick, when it reaches 6.
            if( mission5_success > 0 ) {
                mission5_success++;
                if( mission5_success > 5 ) {
                    // Clearing the stored "picture" flag and zeroing the counter means this
                    // success is handled only once.
                    editor.putInt("picture", 0);
                    editor.apply();
                    mission5_success = 0;
                    if(soundonoff)
                    {
                        sound_rightMP.start();
                    }
                    missionComplete = 1;
                    correctAnswer = 1;
                    missionTryNumber++;
                    correctAnserNumber++;

                    LayoutInflater inflater = getLayoutInflater();
                    LinearLayout layout = (LinearLayout)inflater.inflate(R.layout.toast_image, null);
                    ImageView toastImgView = (ImageView)layout.findViewById(R.id.msgIV);
                    toastImgView.setBackgroundResource(R.drawable.message_right_1);

                    final Toast toast = Toast.makeText(StartGroupActivity.this, "", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.setView(layout);
                    toast.show();

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable(){
                        public void run(){toast.cancel();}
                    }, 900);

                    // correctAnswer was set to 1 just above, so this branch always runs from here.
                    if (missionTryNumber > 1 || correctAnswer == 1) {
                        missionTryNumber = 0;
                        // Result reporting is deferred by 700 ms, so hiding the mission panel and
                        // re-enabling exit below happen first. correctAnswer is read when the
                        // delayed message runs, not when it is posted.
                        new Handler() {
                            @Override
                            public void handleMessage(Message message) {
                                String item, itemb;
                                super.handleMessage(message);
                                missionplaytime = false;
                                missionplaytime_2 = false;
                                resultMission();

                                SharedPreferences.Editor editor = processInfo.edit();
                                // Missions whose ptm_auto entry is "1" leave the stored success
                                // and fail counts unchanged. missionNumber must be a valid index
                                // into ptm_auto.
                                if(!ptm_auto.get(missionNumber).equals("1")) {
                                    if (correctAnswer == 1) {
                                        sucess_count++;
                                    } else {
                                        fail_count++;
                                    }
                                    editor.putInt("sucess_count", sucess_count);
                                    editor.putInt("fail_count", fail_count);
                                    editor.apply();
                                }

                                if (missionLink == false) {
                                    data = "?select=missionsf&bag_num=" + bagnum + "&phone=" + userPhone;

                                    // reply is "success:fail"; fall back to the local counts if it can't be parsed
                                    String recvText = sc.getCouponData("BA_RESULTMISSION.php", data);
                                    int teamsucess = 0;
                                    int teamfail = 0;
                                    try {
                                        // A reply without ':' makes indexOf return -1 and
                                        // substring throw. A null reply also throws. Both fall
                                        // through to the local counts.
                                        int del = recvText.indexOf(':');
                                        String sucess_str = recvText.substring(0, del);
                                        String fail_str = recvText.substring(del + 1, recvText.length());

                                        teamsucess = Integer.parseInt(sucess_str);
                                        teamfail = Integer.parseInt(fail_str);
                                    } catch (Exception e) {
                                        teamsucess = sucess_count;
                                        teamfail = fail_count;
                                    }

                                    if (correctAnswer == 1) {
                                        // Room types 1, 11 and 20 show coupon text returned by the
                                        // server. Every other type shows team success and fail
                                        // totals.
                                        if (roomType == 1 || roomType == 11) {
                                            data = "?select=singlesuccess&bag_num=" + bagnum + "&phone=" + userPhone;

                                            String coupon = sc.getCouponData("BA_RESULTMISSION.php", data);
                                            viewCustomDialog(0, coupon, getString(R.string.ok), "", R.layout.dialog_custom9, R.drawable.style_button3, 4);
                                        } else if (roomType == 20) {
                                            data = "?select=singlesuccessgift2&bag_num=" + bagnum + "&phone=" + userPhone;
                                            String coupon = sc.getCouponData("BA_RESULTMISSION.php", data);
                                            viewCustomDialog(dialogWidth, "   " + coupon, getString(R.string.ok), "", R.layout.dialog_custom8, R.drawable.style_button3, 4);
                                        } else {
                                            item = getString(R.string.start_result1) + getString(R.string.start_result3) + " " + teamsucess + " " + getString(R.string.start_result5) + "\n" + getString(R.string.start_result4) + " " + teamfail + " " + getString(R.string.start_result5);
                                            viewCustomDialog(dialogWidth, item, getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 4);
                                        }
                                    } else {
                                        itemb = getString(R.string.start_result2) + getString(R.string.start_result3) + " " + teamsucess + " " + getString(R.string.start_result5) + "\n" + getString(R.string.start_result4) + " " + teamfail + " " + getString(R.string.start_result5);
                                        viewCustomDialog(dialogWidth, itemb, getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 4);
                                    }
                                } else {
                                    // missionLink is consumed here. One result shows the link
                                    // message instead of the server query and the totals.
                                    missionLink = false;
                                    viewCustomDialog(dialogWidth, getString(R.string.start_missionlink), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 4);
                                }

                                // Reset so the next mission starts without a correct answer.
                                correctAnswer = 0;

                            }
                        }.sendEmptyMessageDelayed(0, 700);

                        groupmissionLL.setVisibility(View.INVISIBLE);
                        exitBTN.setEnabled(true);

                    }
                }
            }
            // Mission 6 moves a target marker. On each tick it either finishes, once
            // mission6_success is set elsewhere, or counts toward a redraw.
            if(missionType6_ing == true) {
                if( mission6_success > 0 ) {
                    missionType6_ing = false;

                    // Removing the marker tagged 1060 before adding a new one keeps at most one
                    // target marker on the map.
                    MapPOIItem marker = mapView.findPOIItemByTag(1060);
                    if (marker != null) {
                        mapView.removePOIItem(marker);
                    }

                    // Completing mission 6 reuses the mission 4 success path.
                    missionType4_success();
                } else {
                    missionType6_timer++;
                    // The timer resets at 6, so the marker is redrawn and moved on every sixth
                    // tick.
                    if(missionType6_timer > 5) {
                        DisplayMetrics dm = getResources().getDisplayMetrics();
                        missionType6_timer = 0;
                        MapPOIItem marker = mapView.findPOIItemByTag(1060);
                        if (marker != null) {
                            mapView.removePOIItem(marker);
                        }

                        marker = new MapPOIItem();
                        marker.setItemName(getString(R.string.start_target));
                        marker.setTag(1060);
                        marker.setMapPoint(MapPoint.mapPointWithGeoCoord(missionType6_object1, missionType6_object2));
                        Bitmap maker_source = null;
                        // Each marker2 entry names an image under the public Pictures/balbadak
                        // directory. An empty name or a failed decode falls back to a yellow pin.
                        if(!marker2.get(missionNumber).equals("")) {
                            File imgFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "balbadak");
                            maker_source = BitmapFactory.decodeFile(imgFile.getPath()+ File.separator + marker2.get(missionNumber));

                            if(maker_source != null) {
                                // Scaled by screen density. For example, a 40 px wide image at
                                // density 2.0 becomes 80 px wide.
                                int pixel = Math.round(maker_source.getWidth() * dm.density);
                                int pixel2 = Math.round(maker_source.getHeight() * dm.density);

                                maker_source = Bitmap.createScaledBitmap(maker_source, pixel, pixel2, true);
                            }
                        }
                        if (maker_source != null) {
                            marker.setMarkerType(MapPOIItem.MarkerType.CustomImage);
                            marker.setCustomImageBitmap(maker_source);
                            marker.setCustomImageAutoscale(false);
                            marker.setCustomImageAnchor(0.5f, 1.0f);
                        } else {
                            marker.setMarkerType(MapPOIItem.MarkerType.YellowPin);
                            marker.setSelectedMarkerType(MapPOIItem.MarkerType.YellowPin);
                        }
                        // The marker is drawn before the position is stepped, so the map shows the
                        // previous step's position.
                        mapView.addPOIItem(marker);

                        // move the target away from the zone centre, pushing it back along the other axis at the bounds
                        if (missionType6_object1 < positionZone.latitude)
                            missionType6_object1 = missionType6_object1 - 0.000005;
                        else
                            missionType6_object1 = missionType6_object1 + 0.000005;
                        // Each step is 0.000005 degrees. When latitude hits a bound it is pinned
                        // there, and longitude is nudged instead.
                        if (missionType6_object1 < mission6_gps1Left) {
                            missionType6_object1 = mission6_gps1Left;
                            missionType6_object2 = missionType6_object2 - 0.000005;
                        }
                        if (missionType6_object1 > mission6_gps1Right) {
                            missionType6_object1 = mission6_gps1Right;
                            missionType6_object2 = missionType6_object2 + 0.000005;
                        }
                        if (missionType6_object2 < positionZone.longitude)
                            missionType6_object2 = missionType6_object2 - 0.000005;
                        else
                            missionType6_object2 = missionType6_object2 + 0.000005;
                        if (missionType6_object2 > mission6_gps2up) {
                            missionType6_object2 = mission6_gps2up;
                            missionType6_object1 = missionType6_object1 + 0.000005;
                        }
                        if (missionType6_object2 < mission6_gps2down) {
                            missionType6_object2 = mission6_gps2down;
                            missionType6_object1 = missionType6_object1 - 0.000005;
                        }
                    }
                }
            }
            // Reaching zero remaining time ends the game. checkstart becomes 2 and threadcontrol
            // is cleared before groupResult runs.
            if (roomType != 20 && playtime == 0)
            {
                checkstart = 2;
                threadcontrol = false;
                groupResult();
            }
        }

            // Only room type 3 shows per-team flag counts. Labels 3 and 4 are written only when
            // teamCount is 3 or 4.
            if(roomType == 3) {
                teamflag1.setText("" + groupTeamflag1);
                teamflag2.setText("" + groupTeamflag2);

                if(teamCount == 3) {
                    teamflag3.setText("" + groupTeamflag3);
                } else if(teamCount == 4) {
                    teamflag3.setText("" + groupTeamflag3);
                    teamflag4.setText("" + groupTeamflag4);
                }
            }

            // The mission countdown runs only while both flags are set. The remaining time is
            // missionplaytime0 minus endtime.
            if(missionplaytime == true && missionplaytime_2 == true) {
                missionplaytime3 = missionplaytime0 - endtime;
                // On time-out, every in-progress mission type is torn down. This way a later
                // mission never starts with leftover circles, markers or a visible map view.
                if(missionplaytime3 < 0) {
                    missionplaytime3 = 0;
                    viewCustomDialog(dialogWidth, getString(R.string.start_timefail), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button3, 4);
                    if(missionType2_ing) {
                        missionType2_ing = false;
                        missionType2_num = 0;
                        // Mission 2's state includes map circles, and all of them are removed.
                        mapView.removeAllCircles();
                    }
                    if(missionType3_ing)
                        missionType3_ing = false;
                    if(missionType4_ing) {
                        missionType4_ing = false;
                        // Mission 4 shows the separate map view. Hiding it and making container
                        // visible restores the normal screen.
                        mapchange = false;
                        googlemapview.setVisibility(View.INVISIBLE);
                        if(container.getVisibility() == View.INVISIBLE)
                            container.setVisibility(View.VISIBLE);
                    }
                    if( mission5_success > 0 ) {
                        editor.putInt("picture", 0);
                        editor.apply();
                        mission5_success = 0;
                    }
                    if(missionType6_ing == true) {
                        missionType6_ing = false;
                        MapPOIItem marker = mapView.findPOIItemByTag(1060);
                        if (marker != null) {
                            mapView.removePOIItem(marker);
                        }
                    }

                    groupmissionLL.setVisibility(View.INVISIBLE);
                    missionplaytime = false;
                    missionplaytime_2 = false;
                    exitBTN.setEnabled(true);
                    correctAnswer = 0;
                    if (correctAnswer == 1) {
                        sucess_count++;
                    } else {
                        fail_count++;
                    }
                    // The counts are persisted before resultMission runs.
                    SharedPreferences.Editor editor = processInfo.edit();
                    editor.putInt("sucess_count", sucess_count);
                    editor.putInt("fail_count", fail_count);
                    editor.apply();
                    resultMission();
                }
                // Displayed with colons throughout. For example, 90,000 ms shows as "00:01:30".
                int hour = (int)(missionplaytime3 / (1000 * 60 * 60));
                int min = (int) ((missionplaytime3 % (1000 * 60 * 60)) / (1000 * 60));
                int sec = (int) ((missionplaytime3 % (1000 * 60 * 60)) % (1000 * 60) / 1000);

                String hour_s;
                String min_s;
                String sec_s;
                if(hour < 10)
                    hour_s = "0" + hour;
                else
                    hour_s = hour + "";
                if(min < 10)
                    min_s = "0" + min;
                else
                    min_s = min + "";
                if(sec < 10)
                    sec_s = "0" + sec;
                else
                    sec_s = sec + "";
                mission_tongnum.setText(getString(R.string.start_mission) + missionNumber);
                mission_tongnum2.setText(getString(R.string.start_time_limit2) + ":" + hour_s + ":" + min_s + ":" + sec_s);
            }

            // updateflag runs once each time changeCamer is set, not on every tick.
            if(changeCamer) {
                updateflag();
                changeCamer = false;
            }

            // The notice stays visible while notice_count is positive and is cleared once it
            // exceeds 30. This handler only resets the count, it never increments it.
            if(notice_count > 0) {
                view_notice1.setVisibility(View.VISIBLE);
                view_notice2.setVisibility(View.VISIBLE);
                if( notice_count > 30 ) {
                    notice_count = 0;
                    notice_team = 0;
                    notice_text1 = "";
                    notice_text2 = "";
                    view_notice1.setText(notice_text1);
                    view_notice2.setText(notice_text2);
                    // The notice text colour is reset to black for the next notice.
                    view_notice1.setTextColor(ColorStateList.valueOf(Color.BLACK));

                    view_notice1.setVisibility(View.INVISIBLE);
                    view_notice2.setVisibility(View.INVISIBLE);
                }
            }

        }
        }
}
