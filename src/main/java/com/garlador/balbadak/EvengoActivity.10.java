package com.garlador.balbadak;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Point;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import java.util.ArrayList;
import net.daum.mf.map.api.MapPOIItem;
import net.daum.mf.map.api.MapPoint;
import net.daum.mf.map.api.MapView;

public class EvengoActivity extends Activity implements GoogleMap.OnMarkerClickListener, OnMapReadyCallback,
        MapView.MapViewEventListener, MapView.POIItemEventListener, MapView.CurrentLocationEventListener {
    ArrayList<Double> missionLatitude = new ArrayList<>();
    ArrayList<Double> missionLongitude = new ArrayList<>();

    MapView mapView;

    boolean soundonoff = true;
    boolean changeCamer = true;
    Camera mCamera = null;

    boolean mapstart;
    SharedPreferences.Editor editor;

    private ArrayList<Data_Flag> flagInfo1 = new ArrayList<>();
    private ArrayList<Data_Flag> flagInfo2 = new ArrayList<>();

    boolean threadcontrol = true;

    int groupTeamflag1;
    int groupTeamflag2;
    int groupTeamflag3;
    int groupTeamflag4;

    private ArrayList<Data_rankitem> dataRankdata = new ArrayList<>();

    int winteamnum = 0;

    int mapzoomLevel;

    int mission5_success;

    int notice_count = 0;
    int notice_team = 0;
    String notice_text1 = "";
    String notice_text2 = "";

    String userPhone;
    String ptsnum;
    int bagnum;
    int bagteam;
    int missionCount;
    int roomType;

    int dialogWidth;

    TextView view_notice1;
    TextView view_notice2;

    String[][] teamrank;


    Point size;

    int anicount;

    ServerConnect sc;

    MediaPlayer sound_buttonclickMP;
    MediaPlayer sound_wrongMP;
    MediaPlayer sound_rightMP;

    RelativeLayout container;

    String data;

    MediaPlayer bgm;

    ArrayList<String> marker1 = new ArrayList<>();

    int checkstart;

    @Override
    public void onResume() {
        super.onResume();
        mapstart = false;

        // The previous MapView is removed before a new one is added, so each resume leaves a
        // single map in the container.
        if (container != null) {
            container.removeAllViews();
        }

        mapView = new MapView(this);
        mapView.setDefaultCurrentLocationMarker();
        mapView.setShowCurrentLocationMarker(true);
        mapView.setCurrentLocationRadius(15);
        mapView.setCurrentLocationRadiusFillColor(Color.argb(100, 255, 0, 0));
        mapView.setCurrentLocationTrackingMode(MapView.CurrentLocationTrackingMode.TrackingModeOnWithoutHeadingWithoutMapMoving);

        container = (RelativeLayout) findViewById(R.id.play_map_view);
        container.addView(mapView);

        mapView.setMapViewEventListener(this);
        mapView.setPOIItemEventListener(this);
        mapView.setCurrentLocationEventListener(this);

        // The picture value is read and then reset to 0, so it counts for this resume only. editor
        // must already be set when the value is above 0.
        SharedPreferences per_MEdata = getSharedPreferences("processInfo", 0);
        mission5_success = per_MEdata.getInt("picture", 0);
        if (mission5_success > 0) {
            editor.putInt("picture", 0);
            editor.apply();
        }

        // Mission data is fetched only while checkstart is 0.
        if (checkstart == 0) {
            if (roomType == 20) {
                mapzoomLevel = 0;
                mapView.setZoomLevel(mapzoomLevel, true);
            } else {
                mapzoomLevel = 0;
                mapView.setZoomLevel(mapzoomLevel, true);
            }
            mLoad3();
        }
        if (soundonoff) {
            bgm.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        MapPOIItem marker = mapView.findPOIItemByTag(1060);
        if (marker != null) {
            mapView.removePOIItem(marker);
        }
    }

    @Override
    protected void onDestroy() {

        // The preview is stopped before release. The field is then cleared, so a second pass skips
        // this block.
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }

        if (bgm != null) {
            bgm.stop();
            bgm.release();
            bgm = null;
        }
        sound_buttonclickMP.release();
        sound_wrongMP.release();
        sound_rightMP.release();

        // Cleared so that anything polling threadcontrol stops.
        threadcontrol = false;
        super.onDestroy();
    }

    public void mLoad() {
        DownloadData downloadData = new DownloadData(1);
        String link1 = "BA_PLAYDATA.php?select=ingcheck&bag_num=" + bagnum + "&phone=" + userPhone;
        String link2 = "BA_ROOMDATA2.php?select=missionpoint&room_num=" + bagnum;

        // The extra defaults to 0, which counts as not started and adds the third request.
        int isStarted = getIntent().getIntExtra("isStarted", 0);

        if (isStarted == 0) {
            String link3 = "BA_GETMISSION2.php?select=getmissions10&bag_num=" + bagnum + "&phone=" + userPhone + "&ptsnum=" + ptsnum;
            downloadData.execute(link1, link2, link3);
        } else {
            downloadData.execute(link1, link2);
        }
    }

    public void mLoad2() {
        String link3 = "BA_GETMISSION2.php?select=getmissions12&bag_num=" + bagnum + "&phone=" + userPhone + "&ptsnum=" + ptsnum;
        // mLoad2 and mLoad3 request the same URL. Only the number passed to DownloadData tells
        // them apart.
        new DownloadData(2).execute(link3);
    }

    public void mLoad3() {
        String link3 = "BA_GETMISSION2.php?select=getmissions12&bag_num=" + bagnum + "&phone=" + userPhone + "&ptsnum=" + ptsnum;
        new DownloadData(3).execute(link3);
    }

    public void animarker() {
        // Runs only once markers exist and marker1 is filled. Missions are indexed 1 to
        // missionCount, so marker1 and both coordinate lists need an entry at index missionCount.
        if (mapView.getPOIItems().length > 0) {
            if (marker1.size() > 0) {
                for (int i = 1; i <= missionCount; i++) {
                    // Only missions whose marker1 entry is empty get the animated marker.
                    if (marker1.get(i).equals("")) {
                        MapPOIItem marker = mapView.findPOIItemByTag(i);

                        if (marker != null) {
                            // The new marker reuses the mission index as its tag, so the next
                            // frame finds it. It is added before the old one is removed, so the
                            // mission is never left without a marker.
                            MapPOIItem marker2 = new MapPOIItem();
                            marker2.setItemName("Mission" + i);
                            marker2.setTag(i);
                            marker2.setMapPoint(MapPoint.mapPointWithGeoCoord(missionLatitude.get(i), missionLongitude.get(i)));

                            marker2.setMarkerType(MapPOIItem.MarkerType.CustomImage);
                            marker2.setCustomImageResourceId(aniresure(anicount));
                            marker2.setCustomImageAutoscale(false);
                            // Puts the bottom centre of the image on the mission point.
                            marker2.setCustomImageAnchor(0.5f, 1.0f);
                            mapView.addPOIItem(marker2);
                            mapView.removePOIItem(marker);
                        }
                    }
                }

                // Frames cycle 1 to 12, and after 12 comes 1. anicount starts at 0, so frame 0 is
                // used only the first time.
                anicount++;
                if (anicount > 12) {
                    anicount = 1;
                }
            }
        }
    }

    public void loadflag() {
        data = "?select=flaginfo&bag_num=" + bagnum;
        flagInfo2 = sc.getFlagList("BA_FLAGDATA.php", data);

        // Starts true so that the first call, with nothing stored yet, adopts the new snapshot.
        boolean chech1 = true;
        if (flagInfo1.size() > 0) {
            chech1 = false;
            // Entries are matched by position, so both snapshots must list the same flags in the
            // same order, and flagInfo1 needs at least as many entries as flagInfo2.
            for (int i = 0; i < flagInfo2.size(); i++) {
                int pre = Integer.parseInt(flagInfo1.get(i).getBMI_ING());
                int num = Integer.parseInt(flagInfo2.get(i).getBMI_ING());
                String team = "";
                // Team codes here are 2 blue, 3 red, 6 green and 7 yellow. Any other code leaves
                // team empty.
                switch (num) {
                    case 2:
                        team = getString(R.string.start_blue);
                        break;
                    case 3:
                        team = getString(R.string.start_red);
                        break;
                    case 6:
                        team = getString(R.string.start_green);
                        break;
                    case 7:
                        team = getString(R.string.start_yellow);
                        break;
                }
                // Show a notice when a flag changes to another team
                switch (pre) {
                    case 1:
                        switch (num) {
                            case 2:
                            case 3:
                            case 6:
                            case 7:
                                // Each matching flag overwrites the notice, so after the loop only
                                // the last change in list order is shown.
                                notice_count = 1;
                                notice_team = num;
                                notice_text1 = team + " " + flagInfo2.get(i).getBMI_USER_ID() + getString(R.string.start_nim2) + " ";
                                notice_text2 = getString(R.string.start_mission) + flagInfo2.get(i).getPOINT_NUM() + getString(R.string.start_takeup2);
                                switch (notice_team) {
                                    case 2:
                                        // Opaque ARGB colours matching the team codes: blue, red,
                                        // green, yellow.
                                        view_notice1.setTextColor(ColorStateList.valueOf(0xff0000ff));
                                        break;
                                    case 3:
                                        view_notice1.setTextColor(ColorStateList.valueOf(0xffff0000));
                                        break;
                                    case 6:
                                        view_notice1.setTextColor(ColorStateList.valueOf(0xff00ff00));
                                        break;
                                    case 7:
                                        view_notice1.setTextColor(ColorStateList.valueOf(0xffffff00));
                                        break;
                                }
                                view_notice1.setText(notice_text1);
                                view_notice2.setText(notice_text2);
                                break;
                        }
                        break;
                    case 4:
                        switch (num) {
                            case 3:
                            case 6:
                            case 7:
                                notice_count = 1;
                                notice_team = num;
                                notice_text1 = team + " " + flagInfo2.get(i).getBMI_USER_ID() + getString(R.string.start_nim2) + " ";
                                notice_text2 = getString(R.string.start_mission) + flagInfo2.get(i).getPOINT_NUM() + getString(R.string.start_takeup2);
                                switch (notice_team) {
                                    case 2:
                                        view_notice1.setTextColor(ColorStateList.valueOf(0xff0000ff));
                                        break;
                                    case 3:
                                        view_notice1.setTextColor(ColorStateList.valueOf(0xffff0000));
                                        break;
                                    case 6:
                                        view_notice1.setTextColor(ColorStateList.valueOf(0xff00ff00));
                                        break;
                                    case 7:
                                        view_notice1.setTextColor(ColorStateList.valueOf(0xffffff00));
                                        break;
                                }
                                view_notice1.setText(notice_text1);
                                view_notice2.setText(notice_text2);
                                break;
                        }
                        break;
                    case 5:
                        switch (num) {
                            case 2:
                            case 6:
                            case 7:
                                notice_count = 1;
                                notice_team = num;
                                notice_text1 = team + " " + flagInfo2.get(i).getBMI_USER_ID() + getString(R.string.start_nim2) + " ";
                                notice_text2 = getString(R.string.start_mission) + flagInfo2.get(i).getPOINT_NUM() + getString(R.string.start_takeup2);
                                switch (notice_team) {
                                    case 2:
                                        view_notice1.setTextColor(ColorStateList.valueOf(0xff0000ff));
                                        break;
                                    case 3:
                                        view_notice1.setTextColor(ColorStateList.valueOf(0xffff0000));
                                        break;
                                    case 6:
                                        view_notice1.setTextColor(ColorStateList.valueOf(0xff00ff00));
                                        break;
                                    case 7:
                                        view_notice1.setTextColor(ColorStateList.valueOf(0xffffff00));
                                        break;
                                }
                                view_notice1.setText(notice_text1);
                                view_notice2.setText(notice_text2);
                                break;
                        }
                        break;
                    case 8:
                        switch (num) {
                            case 2:
                            case 3:
                            case 7:
                                notice_count = 1;
                                notice_team = num;
                                notice_text1 = team + " " + flagInfo2.get(i).getBMI_USER_ID() + getString(R.string.start_nim2) + " ";
                                notice_text2 = getString(R.string.start_mission) + flagInfo2.get(i).getPOINT_NUM() + getString(R.string.start_takeup2);
                                switch (notice_team) {
                                    case 2:
                                        view_notice1.setTextColor(ColorStateList.valueOf(0xff0000ff));
                                        break;
                                    case 3:
                                        view_notice1.setTextColor(ColorStateList.valueOf(0xffff0000));
                                        break;
                                    case 6:
                                        view_notice1.setTextColor(ColorStateList.valueOf(0xff00ff00));
                                        break;
                                    case 7:
                                        view_notice1.setTextColor(ColorStateList.valueOf(0xffffff00));
                                        break;
                                }
                                view_notice1.setText(notice_text1);
                                view_notice2.setText(notice_text2);
                                break;
                        }
                        break;
                    case 9:
                        switch (num) {
                            case 2:
                            case 3:
                            case 6:
                                notice_count = 1;
                                notice_team = num;
                                notice_text1 = team + " " + flagInfo2.get(i).getBMI_USER_ID() + getString(R.string.start_nim2) + " ";
                                notice_text2 = getString(R.string.start_mission) + flagInfo2.get(i).getPOINT_NUM() + getString(R.string.start_takeup2);
                                switch (notice_team) {
                                    case 2:
                                        view_notice1.setTextColor(ColorStateList.valueOf(0xff0000ff));
                                        break;
                                    case 3:
                                        view_notice1.setTextColor(ColorStateList.valueOf(0xffff0000));
                                        break;
                                    case 6:
                                        view_notice1.setTextColor(ColorStateList.valueOf(0xff00ff00));
                                        break;
                                    case 7:
                                        view_notice1.setTextColor(ColorStateList.valueOf(0xffffff00));
                                        break;
                                }
                                view_notice1.setText(notice_text1);
                                view_notice2.setText(notice_text2);
                                break;
                        }
                        break;
                }
                // Any differing state marks the snapshot as changed, even one that raised no
                // notice.
                if (!(flagInfo2.get(i).getBMI_ING().equals(flagInfo1.get(i).getBMI_ING()))) {
                    chech1 = true;
                }
            }
        }

        // Markers are cleared only on the first snapshot or when some flag state changed.
        // Otherwise the stored snapshot and the markers stay as they are.
        if (chech1)
        {
            mapView.removeAllPOIItems();

            flagInfo1 = flagInfo2;
        }

        // Tallies are rebuilt from zero on every call, from the stored snapshot. States outside 2
        // to 9 count for no team.
        groupTeamflag1 = 0;
        groupTeamflag2 = 0;
        groupTeamflag3 = 0;
        groupTeamflag4 = 0;

        for (int i = 0; i < flagInfo1.size(); i++) {
            String temp = flagInfo1.get(i).getBMI_ING();
            if (temp.equals("2") || temp.equals("4")) {
                groupTeamflag1++;
            } else if (temp.equals("3") || temp.equals("5")) {
                groupTeamflag2++;
            } else if (temp.equals("6") || temp.equals("8")) {
                groupTeamflag3++;
            } else if (temp.equals("7") || temp.equals("9")) {
                groupTeamflag4++;
            }
        }
        changeCamer = true;
    }

    public void groupResult() {
        data = "?select=rank&bag_num=" + bagnum;
        dataRankdata = sc.getranking("BA_PLAYDATA.php", data);

        switch (roomType) {
            case 1:
                viewCustomDialog(dialogWidth, getString(R.string.start_result_text), getString(R.string.ok), "", R.layout.dialog_custom10, R.drawable.style_button3, 2);
                break;
            case 2:

                viewCustomDialog(dialogWidth, getString(R.string.start_result_text), getString(R.string.ok), "", R.layout.dialog_custom7, R.drawable.style_button3, 2);
                break;
            case 3:

                int blue = 0;
                int red = 0;
                int green = 0;
                int yellow = 0;
                int rankLength = dataRankdata.size();
                // Holds the ranking-list position of the team's first member. It stays 1000 when
                // the team has no entry, which puts that team last on this tie-break.
                int blue2 = 1000;
                int red2 = 1000;
                int green2 = 1000;
                int yellow2 = 1000;

                for (int i = 0; i < rankLength; i++) {
                    switch (dataRankdata.get(i).getUSER_TEAM()) {
                        case 2:
                            blue += dataRankdata.get(i).getSUCCESS();
                            if (blue2 > i) blue2 = i;
                            break;
                        case 3:
                            red += dataRankdata.get(i).getSUCCESS();
                            if (red2 > i) red2 = i;
                            break;
                        case 6:
                            green += dataRankdata.get(i).getSUCCESS();
                            if (green2 > i) green2 = i;
                            break;
                        case 7:
                            yellow += dataRankdata.get(i).getSUCCESS();
                            if (yellow2 > i) yellow2 = i;
                            break;
                    }
                }

                // teamrank must be at least 4 by 4. Columns are name, flags held, summed successes
                // and first ranking position. Numbers are kept as text and parsed back for the
                // sort.
                teamrank[0][0] = getString(R.string.start_blue);
                teamrank[0][1] = groupTeamflag1 + "";
                teamrank[0][2] = blue + "";
                teamrank[0][3] = blue2 + "";
                teamrank[1][0] = getString(R.string.start_red);
                teamrank[1][1] = groupTeamflag2 + "";
                teamrank[1][2] = red + "";
                teamrank[1][3] = red2 + "";
                teamrank[2][0] = getString(R.string.start_green);
                teamrank[2][1] = groupTeamflag3 + "";
                teamrank[2][2] = green + "";
                teamrank[2][3] = green2 + "";
                teamrank[3][0] = getString(R.string.start_yellow);
                teamrank[3][1] = groupTeamflag4 + "";
                teamrank[3][2] = yellow + "";
                teamrank[3][3] = yellow2 + "";

                int num1;
                int num2;
                int num3;
                int num4;

                // Sort teams by flags, then by successes, then by best rank
                for (int i = 0; i < 3; i++) {
                    // Three passes of adjacent swaps over four rows fully order them: most flags
                    // first, then most successes, then the smaller first position. Example: blue
                    // with 2 flags and 5 successes against red with 2 flags and 7 successes puts
                    // red ahead.
                    for (int j = 0; j < 3; j++) {

                        num1 = Integer.parseInt(teamrank[j][1]);
                        num2 = Integer.parseInt(teamrank[j + 1][1]);

                        if (num1 < num2) {
                            for (int k = 0; k < 4; k++) {
                                String temp = teamrank[j][k];
                                teamrank[j][k] = teamrank[j + 1][k];
                                teamrank[j + 1][k] = temp;
                            }
                        } else if (num1 == num2) {
                            num3 = Integer.parseInt(teamrank[j][2]);
                            num4 = Integer.parseInt(teamrank[j + 1][2]);

                            if (num3 < num4) {
                                for (int k = 0; k < 4; k++) {
                                    String temp = teamrank[j][k];
                                    teamrank[j][k] = teamrank[j + 1][k];
                                    teamrank[j + 1][k] = temp;
                                }
                            } else if (num3 == num4) {

                                num1 = Integer.parseInt(teamrank[j][3]);
                                num2 = Integer.parseInt(teamrank[j + 1][3]);
                                if (num1 > num2) {
                                    for (int k = 0; k < 4; k++) {
                                        String temp = teamrank[j][k];
                                        teamrank[j][k] = teamrank[j + 1][k];
                                        teamrank[j + 1][k] = temp;
                                    }
                                }
                            }
                        }
                    }
                }

                // The winner is identified by its display name, so the four team strings must
                // differ.
                if (teamrank[0][0].equals(getString(R.string.start_blue))) {
                    // winteamnum uses 2, 3, 5 and 6 for blue, red, green and yellow. The check
                    // below gives a victory only when bagteam holds that same value.
                    winteamnum = 2;
                } else if (teamrank[0][0].equals(getString(R.string.start_red))) {
                    winteamnum = 3;
                } else if (teamrank[0][0].equals(getString(R.string.start_green))) {
                    winteamnum = 5;
                } else if (teamrank[0][0].equals(getString(R.string.start_yellow))) {
                    winteamnum = 6;
                }

                String result = "";
                if (winteamnum == bagteam) {
                    result = getString(R.string.start_victory);
                } else {
                    result = getString(R.string.start_defeat);
                }

                viewCustomDialog(dialogWidth, result, getString(R.string.ok), "", R.layout.dialog_custom7, R.drawable.style_button3, 2);
                break;
            case 11:
                viewCustomDialog(dialogWidth, getString(R.string.start_result_text), getString(R.string.ok), "", R.layout.dialog_custom10, R.drawable.style_button3, 2);
                break;
            case 20:
                viewCustomDialog(dialogWidth, getString(R.string.start_result_text), getString(R.string.ok), "", R.layout.dialog_custom10, R.drawable.style_button3, 2);
                break;
        }
    }

}
