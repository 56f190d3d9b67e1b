package com.garlador.balbadak;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import java.util.ArrayList;
import java.util.Random;
import net.daum.mf.map.api.MapPoint;
import net.daum.mf.map.api.MapView;

import org.json.JSONArray;
import org.json.JSONObject;

public class EvengoActivity extends Activity
        implements

        GoogleMap.OnMarkerClickListener,
        OnMapReadyCallback,

        MapView.MapViewEventListener,
        MapView.POIItemEventListener,
        MapView.CurrentLocationEventListener {

    ArrayList<String> queryMission = new ArrayList<String>();
    int teamCount, roomType;
    int pwidthSide, pbackgroundid, camermission, playoutid, checkstart, dialogWidth, imgloadcount, bagteam;
    Dialog dialogCustom;
    String pmessage, pbuttontitle, pbuttontitle2;
    boolean popup, popup2;

    TextView qrurl;

    SharedPreferences.Editor editor;
    SharedPreferences processInfo;

    EditText missionInputET;
    String smissionInputET = "";
    boolean missionType1_ing = false;

    int ptype;
    int qv;
    LinearLayout groupmissionLL;
    FrameLayout preview;

    boolean mapstart;

    MapView mapView;

    private static ScrollView vscrollbar;
    private static HorizontalScrollView hscrollbar;
    private ArrayList<Data_MissionPoint> missionPoints;
    Random random;

    int missionNumber = 0;


    public void gameIntro() {
        if (roomType == 3) {
            if (bagteam == 1) {
                String text = getString(R.string.start_team_choice);
                switch (teamCount) {
                    case 2:
                        viewCustomteamDialog(dialogWidth, text, R.layout.dialog_team, R.drawable.style_button3);
                        break;
                    case 3:
                        viewCustomteamDialog(dialogWidth, text, R.layout.dialog_team2, R.drawable.style_button3);
                        break;
                    case 4:
                        viewCustomteamDialog(dialogWidth, text, R.layout.dialog_team3, R.drawable.style_button3);
                        break;
                }
            }
        }
    }


    private static void recycleBitmap(ImageView iv) {
        Drawable d = iv.getDrawable();
        if (d instanceof BitmapDrawable) {
            Bitmap b = ((BitmapDrawable) d).getBitmap();
            b.recycle();
        }
        d.setCallback(null);
    }

    ProgressBar getMissionLoading;

    public void inputm(String[] result) {
        missionNumber = Integer.parseInt(result[0]);

        JSONArray ja = null;
        try {
            ja = new JSONArray(result[1]);

            for (int i = 0; i < ja.length(); i++) {
                JSONObject order = ja.getJSONObject(i);
                Data_MissionPoint data_missionPoint = new Data_MissionPoint();
                data_missionPoint.setGPS1(order.getString("a"));
                data_missionPoint.setGPS2(order.getString("b"));
                missionPoints.add(data_missionPoint);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (result.length == 3) {
            try {
                ja = new JSONArray(result[2]);
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject order = ja.getJSONObject(i);
                    queryMission.add("insert into BA_MISSION values(" + order.getString("a") + "," + order.getString("b") + "," + order.getString("c") + ",'" + order.getString("d") + "'," + order.getString("e") + ",'" + order.getString("f") + "','" + order.getString("g") + "','" + order.getString("h") + "','" + order.getString("i") + "','" + order.getString("j") + "','" + order.getString("k") + "','" + order.getString("l") + "','" + order.getString("m") + "','" + order.getString("n") + "','" + order.getString("o") + "'," + order.getString("p") + ",'" + order.getString("q") + "'," + order.getString("r") + ",'" + order.getString("s") + "','" + order.getString("t") + "','" + order.getString("u") + "','" + order.getString("v") + "','" + order.getString("w") + "','" + order.getString("x") + "','" + order.getString("y") + "');");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        missionLoading();

        if (imgloadcount <= 0) {
            if (getMissionLoading.getVisibility() == View.VISIBLE) {
                getMissionLoading.setVisibility(View.INVISIBLE);
                if (checkstart == 0) {
                    checkstart = 1;
                    String text = getString(R.string.start_enter);
                    String text2 = getString(R.string.start_enter2);
                    viewCustomDialog(0, text, text2, "", R.layout.dialog_custom2, R.drawable.style_button2, 3);
                }
            }
        }
    }

    public void inputm2(String[] result) {

        queryMission.clear();

        JSONArray ja = null;
        try {
            ja = new JSONArray(result[0]);

            for (int i = 0; i < ja.length(); i++) {
                JSONObject order = ja.getJSONObject(i);
                queryMission.add("insert into BA_MISSION values(" + order.getString("a") + "," + order.getString("b") + "," + order.getString("c") + ",'" + order.getString("d") + "'," + order.getString("e") + ",'" + order.getString("f") + "','" + order.getString("g") + "','" + order.getString("h") + "','" + order.getString("i") + "','" + order.getString("j") + "','" + order.getString("k") + "','" + order.getString("l") + "','" + order.getString("m") + "','" + order.getString("n") + "','" + order.getString("o") + "'," + order.getString("p") + ",'" + order.getString("q") + "'," + order.getString("r") + ",'" + order.getString("s") + "','" + order.getString("t") + "','" + order.getString("u") + "','" + order.getString("v") + "','" + order.getString("w") + "','" + order.getString("x") + "','" + order.getString("y") + "');");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        missionLoading2();

        if (imgloadcount <= 0) {
            getMissionLoading.setVisibility(View.INVISIBLE);
        }
    }

    public void inputm3(String[] result) {
        missionNumber = 0;

        if (getIntent().getIntExtra("isStarted", 0) == 1) {
            for (int i = 0; i < 3; i++) {
                String a = processInfo.getString("gps1" + i, "0");
                String b = processInfo.getString("gps2" + i, "0");
                if (!a.equals("0") && !b.equals("0")) {
                    Data_MissionPoint data_missionPoint = new Data_MissionPoint();
                    data_missionPoint.setGPS1(a);
                    data_missionPoint.setGPS2(b);
                    missionPoints.add(data_missionPoint);
                }
            }
        }

        if (missionPoints.size() < 1) {
            Random rand = new Random();
            int[] temp = new int[100];
            int number = 0;
            for (int i = 0; i < 70; i += 3) {
                if (i % 10 == 0) {
                    temp[i] = 1;
                } else {
                    temp[i] = 0;
                }
            }

            for (int i = 0; i < 600; i++) {
                for (int j = 0; j < 99; j++) {
                    int k = rand.nextInt(100);
                    int tempspace = 0;
                    if (k < 60) {
                        tempspace = temp[j];
                        temp[j] = temp[j + 1];
                        temp[j + 1] = tempspace;
                    }
                }
            }

            MapPoint centerPoint = mapView.getMapCenterPoint();
            double mapLat = centerPoint.getMapPointGeoCoord().latitude + 0.00032;
            double mapLon = centerPoint.getMapPointGeoCoord().longitude - 0.00032;
            int mapTempRow = 0;
            int mapTempCol = 0;

            for (int i = 0; i < 100; i++) {
                if (temp[i] == 1) {
                    Data_MissionPoint data_missionPoint = new Data_MissionPoint();

                    mapTempRow = i / 10;
                    mapTempCol = i % 10;

                    String strMissionLat = "" + (mapLat - (1 * 0.00008 * mapTempRow));
                    String strMissionLon = "" + (mapLon + (1 * 0.00008 * mapTempCol));

                    data_missionPoint.setGPS1(strMissionLat);
                    data_missionPoint.setGPS2(strMissionLon);

                    missionPoints.add(data_missionPoint);

                    editor.putString("gps1" + number, strMissionLat);
                    editor.putString("gps2" + number, strMissionLon);
                    editor.apply();

                    number++;
                }
            }
        }

        JSONArray ja = null;
        try {
            ja = new JSONArray(result[0]);
            for (int i = 0; i < ja.length(); i++) {
                JSONObject order = ja.getJSONObject(i);
                queryMission.add("insert into BA_MISSION values(" + order.getString("a") + "," + order.getString("b") + "," + order.getString("c") + ",'" + order.getString("d") + "'," + order.getString("e") + ",'" + order.getString("f") + "','" + order.getString("g") + "','" + order.getString("h") + "','" + order.getString("i") + "','" + order.getString("j") + "','" + order.getString("k") + "','" + order.getString("l") + "','" + order.getString("m") + "','" + order.getString("n") + "','" + order.getString("o") + "'," + order.getString("p") + ",'" + order.getString("q") + "'," + order.getString("r") + ",'" + order.getString("s") + "','" + order.getString("t") + "','" + order.getString("u") + "','" + order.getString("v") + "','" + order.getString("w") + "','" + order.getString("x") + "','" + order.getString("y") + "');");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        missionLoading();

        if (imgloadcount <= 0) {
            if (getMissionLoading.getVisibility() == View.VISIBLE) {
                getMissionLoading.setVisibility(View.INVISIBLE);
                if (checkstart == 0) {
                    checkstart = 1;
                    String text = getString(R.string.start_enter);
                    String text2 = getString(R.string.start_enter2);
                    viewCustomDialog(0, text, text2, "", R.layout.dialog_custom2, R.drawable.style_button2, 3);
                }
            }
        }
    }

    public void inputm4(String[] result) {

        queryMission.clear();
        missionNumber = 0;
        missionPoints.clear();
        Log.e("inputm4", "1 queryMission.size() = " + queryMission.size());
        Log.e("inputm4", "2 missionPoints.size() = " + missionPoints.size());
        if (missionPoints.size() < 1) {
            Random rand = new Random();
            int[] temp = new int[100];
            int number = 0;
            for (int i = 0; i < 70; i += 3) {
                if (i % 10 == 0) {
                    temp[i] = 1;
                } else {
                    temp[i] = 0;
                }
            }

            for (int i = 0; i < 600; i++) {
                for (int j = 0; j < 99; j++) {
                    int k = rand.nextInt(100);
                    int tempspace = 0;
                    if (k < 60) {
                        tempspace = temp[j];
                        temp[j] = temp[j + 1];
                        temp[j + 1] = tempspace;
                    }
                }
            }

            MapPoint centerPoint = mapView.getMapCenterPoint();
            double mapLat = centerPoint.getMapPointGeoCoord().latitude + 0.00032;
            double mapLon = centerPoint.getMapPointGeoCoord().longitude - 0.00032;
            int mapTempRow = 0;
            int mapTempCol = 0;

            for (int i = 0; i < 100; i++) {
                if (temp[i] == 1) {
                    Data_MissionPoint data_missionPoint = new Data_MissionPoint();

                    mapTempRow = i / 10;
                    mapTempCol = i % 10;

                    String strMissionLat = "" + (mapLat - (1 * 0.00008 * mapTempRow));
                    String strMissionLon = "" + (mapLon + (1 * 0.00008 * mapTempCol));

                    data_missionPoint.setGPS1(strMissionLat);
                    data_missionPoint.setGPS2(strMissionLon);

                    missionPoints.add(data_missionPoint);

                    editor.putString("gps1" + number, strMissionLat);
                    editor.putString("gps2" + number, strMissionLon);
                    editor.apply();

                    number++;
                }
            }
        }

        JSONArray ja = null;
        try {
            ja = new JSONArray(result[0]);
            for (int i = 0; i < ja.length(); i++) {
                JSONObject order = ja.getJSONObject(i);
                queryMission.add("insert into BA_MISSION values(" + order.getString("a") + "," + order.getString("b") + "," + order.getString("c") + ",'" + order.getString("d") + "'," + order.getString("e") + ",'" + order.getString("f") + "','" + order.getString("g") + "','" + order.getString("h") + "','" + order.getString("i") + "','" + order.getString("j") + "','" + order.getString("k") + "','" + order.getString("l") + "','" + order.getString("m") + "','" + order.getString("n") + "','" + order.getString("o") + "'," + order.getString("p") + ",'" + order.getString("q") + "'," + order.getString("r") + ",'" + order.getString("s") + "','" + order.getString("t") + "','" + order.getString("u") + "','" + order.getString("v") + "','" + order.getString("w") + "','" + order.getString("x") + "','" + order.getString("y") + "');");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.e("inputm4", "3 queryMission.size() = " + queryMission.size());
        Log.e("inputm4", "4 missionPoints.size() = " + missionPoints.size());
        missionLoading2();

        if (imgloadcount <= 0) {
            if (getMissionLoading.getVisibility() == View.VISIBLE) {
                getMissionLoading.setVisibility(View.INVISIBLE);
                if (checkstart == 0) {
                    checkstart = 1;
                    String text = getString(R.string.start_enter);
                    String text2 = getString(R.string.start_enter2);
                    viewCustomDialog(0, text, text2, "", R.layout.dialog_custom2, R.drawable.style_button2, 3);
                }
            }
        }
    }

    public static void scrollBy(int x, int y) {
        hscrollbar.scrollBy(x, 0);
        vscrollbar.scrollBy(0, y);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (camermission == 1) {
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (result != null) {
                if (result.getContents() == null) {
                    Toast.makeText(this, getString(R.string.cancel), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, getString(R.string.start_scan), Toast.LENGTH_SHORT).show();
                    qrurl.setText(result.getContents());
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            if (resultCode != RESULT_OK) {
                Toast.makeText(this, getString(R.string.start_camerfail), Toast.LENGTH_SHORT).show();
                return;
            }

            if (requestCode == 1) {
                SharedPreferences pref = getSharedPreferences("fileName", 0);
                final String fileName = pref.getString("fileName", "");
                editor = pref.edit();
                editor.putInt("resultCode", 1);
                editor.apply();

                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 8;
                Bitmap tmp = BitmapFactory.decodeFile(fileName, options);
                Bitmap resized = Bitmap.createScaledBitmap(tmp, 160, 120, true);
                BitmapDrawable curThumb = new BitmapDrawable(resized);
                preview.setBackgroundDrawable(curThumb);
            }
        }
        camermission = 0;
    }

    @Override
    public void onBackPressed() {
        if (roomType == 20) {
            String text1 = getString(R.string.start_exit1);
            String text2 = getString(R.string.start_treasure);
            String text3 = getString(R.string.start_cancel);
            viewCustomDialog(0, text1, text2, text3, R.layout.dialog_custom, R.drawable.style_button2, 9);
        } else {
            String text1 = getString(R.string.start_exit2);
            String text2 = getString(R.string.start_goout);
            String text3 = getString(R.string.start_cancel);
            viewCustomDialog(0, text1, text2, text3, R.layout.dialog_custom, R.drawable.style_button2, 6);
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (mapstart) {
            savevalue();
            if (dialogCustom != null) {
                dialogCustom.cancel();
            }

            //커스텀 다이얼로그  화면회전 구현 소스
            switch (roomType) {
                case 0:
                    setContentView(R.layout.activity_start_group4);
                    break;
                case 1:
                    setContentView(R.layout.activity_start_group5);
                    break;
                case 2:
                    setContentView(R.layout.activity_start_group4);
                    break;
                case 3:
                    switch (teamCount) {
                        case 2:
                            setContentView(R.layout.activity_start_group);
                            break;
                        case 3:
                            setContentView(R.layout.activity_start_group2);
                            break;
                        case 4:
                            setContentView(R.layout.activity_start_group3);
                            break;
                    }
                    break;
                case 11:
                    setContentView(R.layout.activity_start_group5);
                    break;
                case 20:
                    setContentView(R.layout.activity_start_group5);
                    break;
            }
            screenchange();

            if (popup) {
                popup = false;
                viewCustomDialog(pwidthSide, pmessage, pbuttontitle, pbuttontitle2, playoutid, pbackgroundid, ptype);
            }
            if (popup2) {
                popup2 = false;
                viewCustomteamDialog(pwidthSide, pmessage, playoutid, pbackgroundid);
            }
        }
    }

    public void savevalue() {
        qv = groupmissionLL.getVisibility();
        if (missionType1_ing) {
            smissionInputET = missionInputET.getText().toString().trim();
        }
    }
}
