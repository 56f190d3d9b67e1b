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
import android.os.Environment;
import android.util.DisplayMetrics;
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
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class EvengoENActivity extends Activity implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        LocationListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnMapLongClickListener, OnMapReadyCallback, GoogleMap.OnCameraMoveStartedListener, GoogleMap.OnCameraMoveListener, GoogleMap.OnCameraMoveCanceledListener, GoogleMap.OnCameraIdleListener {

    Random random;
    String pbuttontitle;
    String pbuttontitle2;
    int pwidthSide;
    String pmessage;
    int playoutid;
    int pbackgroundid;
    boolean popup;
    boolean popup2;
    int ptype;

    GoogleMap map;
    int checkstart;
    double maingps1;
    double maingps2;
    LinearLayout groupmissionLL;    //Layout MissionInput
    ////Group Mission////
    boolean missionType1_ing = false;
    EditText missionInputET; //입력창
    String smissionInputET = "";
    ////Group Mission End////
    Dialog dialogCustom;
    boolean mapchange;
    boolean mapstart;
    //////warp 관련 변수 추가
    Marker warp_my; //QR 가데이터에 따른 warp 출발지 변수
    Marker warp_goal; //QR 가데이터에 따른 warp 도착지 변수
    double warpMypoint1; //QR 가데이터에 따른 warp 출발지 position
    double warpMypoint2; //QR 가데이터에 따른 warp 출발지 position
    LatLng warppoint2; //QR 가데이터에 따른 warp 도착지 position
    boolean missionType4_ing; //QR 스캔 미션 작동 중인지의 여부
    int missionType4_num; //QR 스캔 미션의 진행 인덱스

    TextView qrurl;
    int teamCount;
    int roomType;

    public void inputm2(String[] s){

        queryMission.clear();

        int size = s.length;

        try {
            JSONArray ja = new JSONArray(s[0]); //쿼리 string을 jsonarray로 변환, 0번에 값이 있음.

            for ( int i = 0 ; i < ja.length(); i++) {

                JSONObject json2 = ja.getJSONObject(i); // 값 불러오고
                queryMission.add("insert into BA_MISSION values("+json2.getString("a")+","+json2.getString("b")+","+json2.getString("c")+",'"+json2.getString("d")+"',"+json2.getString("e")+",'"+json2.getString("f")+"','"+json2.getString("g")+"','"+json2.getString("h")+"','"+
                        json2.getString("i")+"','"+json2.getString("j")+"','"+json2.getString("k")+"','"+json2.getString("l")+"','"+json2.getString("m")+"','"+json2.getString("n")+"','"+json2.getString("o")+"',"+json2.getString("p")+",'"+json2.getString("q")+"',"+json2.getString("r")+",'"+
                        json2.getString("s")+"','"+json2.getString("t")+"','"+json2.getString("u")+"','"+json2.getString("v")+"','"+json2.getString("w")+"','"+
                        json2.getString("x")+"','"+json2.getString("y")+"');");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        missionLoading2();
        if ( imgloadcount <= 0 )
            getMissionLoading.setVisibility(View.INVISIBLE);
    }

    public void inputm3(String[] s){

        missionNumber = 0;
        if(getIntent().getIntExtra("isStarted",0)==1) {

        for ( int i = 0 ; i < 3 ; i ++ ) {
            String sgps1 = processInfo.getString("gps1"+i, "0");
            String sgps2 = processInfo.getString("gps2"+i, "0");
            if ( !sgps1.equals("0") && !sgps2.equals("0") ) {
                Data_MissionPoint dmp = new Data_MissionPoint();
                dmp.setGPS1(sgps1);
                dmp.setGPS2(sgps2);
                missionPoints.add(dmp); ////만들어진 misspoints를 추가
            }
        }
        }
        if ( missionPoints.size() < 1 ) { // 저장된 미션 위치가 없을 때는 새로 생성
            Random random = new Random();
            int[] r1 = new int[100];
            for ( int i = 0 ; i < 70 ; i += 3 ) {
                if ( i % 10 == 0 )
                    r1[i] = 1;
                else
                    r1[i] = 0;
            }
            for ( int i = 0 ; i < 600 ; i++ ) {
                for ( int j = 0 ; j < 99 ; j++ ) {
                    if ( random.nextInt(100) < 60 ) {
                        int aaa = r1[j];
                        r1[j] = r1[j + 1];
                        r1[j + 1] = aaa;
                    }
                }
            }
            double mainpointgps1 = maingps1 + 0.00032;
            double mainpointgps2 = maingps2 - 0.00032;
            int z = 0;
            for ( int i = 0 ; i < 100 ; i++ ) {
                if ( r1[i] == 1 ) {
                    Data_MissionPoint dmp = new Data_MissionPoint();
                    String sgps1 = mainpointgps1 - (0.00008 * 1 * (i / 10)) + "";
                    String sgps2 = (0.00008 * 1 * ( i % 10 )) + mainpointgps2 + "";
                    dmp.setGPS1(sgps1);
                    dmp.setGPS2(sgps2);
                    missionPoints.add(dmp); ////만들어진 misspoints를 추가

                    editor.putString("gps1"+z, sgps1);
                    editor.putString("gps2"+z, sgps2);
                    editor.apply();
                    z++;
                }
            }

        }  //생성 모드

        try {
            JSONArray ja = new JSONArray(s[0]); //쿼리 string을 jsonarray로 변환, 0번에 값이 있음.

            for ( int i = 0 ; i < ja.length(); i++) {

                JSONObject json2 = ja.getJSONObject(i); // 값 불러오고
                queryMission.add("insert into BA_MISSION values("+json2.getString("a")+","+json2.getString("b")+","+json2.getString("c")+",'"+json2.getString("d")+"',"+json2.getString("e")+",'"+json2.getString("f")+"','"+json2.getString("g")+"','"+json2.getString("h")+"','"+
                        json2.getString("i")+"','"+json2.getString("j")+"','"+json2.getString("k")+"','"+json2.getString("l")+"','"+json2.getString("m")+"','"+json2.getString("n")+"','"+json2.getString("o")+"',"+json2.getString("p")+",'"+json2.getString("q")+"',"+json2.getString("r")+",'"+
                        json2.getString("s")+"','"+json2.getString("t")+"','"+json2.getString("u")+"','"+json2.getString("v")+"','"+json2.getString("w")+"','"+
                        json2.getString("x")+"','"+json2.getString("y")+"');");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        missionLoading();
        if ( imgloadcount <= 0 ) {
            if (getMissionLoading.getVisibility() == View.VISIBLE) {
                getMissionLoading.setVisibility(View.INVISIBLE);
                if ( checkstart == 0 ) {
                    checkstart = 1;
                    viewCustomDialog ( 0 , getString(R.string.start_enter) , getString(R.string.start_enter2), "", R.layout.dialog_custom2, R.drawable.style_button2, 3);
                }
            }
        }
    }

    public void inputm4(String[] s){

        queryMission.clear();
        missionNumber = 0;
        missionPoints.clear();
        if ( missionPoints.size() < 1 ) {
            Random random = new Random();
            int[] r1 = new int[100];
            for ( int i = 0 ; i < 70 ; i += 3 ) {
                if ( i % 10 == 0 )
                    r1[i] = 1;
                else
                    r1[i] = 0;
            }
            for ( int i = 0 ; i < 600 ; i++ ) {
                for ( int j = 0 ; j < 99 ; j++ ) {
                    if ( random.nextInt(100) < 60 ) {
                        int aaa = r1[j];
                        r1[j] = r1[j + 1];
                        r1[j + 1] = aaa;
                    }
                }
            }
            LatLng cll = map.getCameraPosition().target;
            double mainpointgps1 = cll.latitude + 0.00032;
            double mainpointgps2 = cll.longitude - 0.00032;
            int z = 0;
            for ( int i = 0 ; i < 100 ; i++ ) {
                if ( r1[i] == 1 ) {
                    Data_MissionPoint dmp = new Data_MissionPoint();
                    String sgps1 = mainpointgps1 - (0.00008 * 1 * (i / 10)) + "";
                    String sgps2 = (0.00008 * 1 * ( i % 10 )) + mainpointgps2 + "";
                    dmp.setGPS1(sgps1);
                    dmp.setGPS2(sgps2);
                    missionPoints.add(dmp); ////만들어진 misspoints를 추가

                    editor.putString("gps1"+z, sgps1);
                    editor.putString("gps2"+z, sgps2);
                    editor.apply();
                    z++;
                }
            }

        }  //생성 모드

        try {
            JSONArray ja = new JSONArray(s[0]); //쿼리 string을 jsonarray로 변환, 0번에 값이 있음.

            for ( int i = 0 ; i < ja.length(); i++) {

                JSONObject json2 = ja.getJSONObject(i); // 값 불러오고
                queryMission.add("insert into BA_MISSION values("+json2.getString("a")+","+json2.getString("b")+","+json2.getString("c")+",'"+json2.getString("d")+"',"+json2.getString("e")+",'"+json2.getString("f")+"','"+json2.getString("g")+"','"+json2.getString("h")+"','"+
                        json2.getString("i")+"','"+json2.getString("j")+"','"+json2.getString("k")+"','"+json2.getString("l")+"','"+json2.getString("m")+"','"+json2.getString("n")+"','"+json2.getString("o")+"',"+json2.getString("p")+",'"+json2.getString("q")+"',"+json2.getString("r")+",'"+
                        json2.getString("s")+"','"+json2.getString("t")+"','"+json2.getString("u")+"','"+json2.getString("v")+"','"+json2.getString("w")+"','"+
                        json2.getString("x")+"','"+json2.getString("y")+"');");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("inputm4", "3 queryMission.size() = " + queryMission.size() );
        Log.e("inputm4", "4 missionPoints.size() = " + missionPoints.size() );
        missionLoading2();
        if ( imgloadcount <= 0 ) {
            if (getMissionLoading.getVisibility() == View.VISIBLE) {
                getMissionLoading.setVisibility(View.INVISIBLE);
                if ( checkstart == 0 ) {
                    checkstart = 1;
                    viewCustomDialog ( 0 , getString(R.string.start_enter) , getString(R.string.start_enter2), "", R.layout.dialog_custom2, R.drawable.style_button2, 3);
                }
            }
        }
    }

    SharedPreferences processInfo;
    SharedPreferences.Editor editor;
    int imgloadcount;
    ProgressBar getMissionLoading;
    FrameLayout preview;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if ( camermission == 1) { //qr 스캔
            IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (scanResult != null) {
                String contents = scanResult.getContents();
                if ( contents == null) {
                    Toast.makeText(EvengoENActivity.this, getString(R.string.cancel) , Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(EvengoENActivity.this, getString(R.string.start_scan), Toast.LENGTH_SHORT).show();
                    qrurl.setText(contents);
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else { //카메라

            if ( resultCode != Activity.RESULT_OK ) {
                Toast.makeText(EvengoENActivity.this, getString(R.string.start_camerfail), Toast.LENGTH_SHORT).show();
                return;
            }

            if(requestCode == 1 ) {
                String fileName = "";
                SharedPreferences pref = getSharedPreferences("fileName",
                        Activity.MODE_PRIVATE);

                fileName = pref.getString("fileName", "");
                editor = pref.edit();
                editor.putInt( "resultCode", 1);
                editor.apply();

                BitmapFactory.Options option = new BitmapFactory.Options();
                option.inSampleSize = 8;
                Bitmap src = BitmapFactory.decodeFile(fileName, option);
                src = Bitmap.createScaledBitmap(src, 160, 120, true);

                Drawable drawable = new BitmapDrawable(src);
                preview.setBackgroundDrawable(drawable);

            }
        }
        camermission = 0;
    }

    ///// 스크롤 변수들
    private static ScrollView vscrollbar;
    private static HorizontalScrollView hscrollbar;
    ///// 스크롤 끝
    ArrayList<String> queryMission = new ArrayList<>();
    ArrayList<Double> missionLatitude2 = new ArrayList<>();
    ArrayList<Double> missionLongitude2 = new ArrayList<>();
    ArrayList<String> marker2 = new ArrayList<>();
    ArrayList<String> marker3 = new ArrayList<>();
    private ArrayList<Data_MissionPoint> missionPoints;
    int missionNumber = 0;
    int camermission = 0;

    public static void scrollBy(int x, int y) {
        hscrollbar.scrollBy(x, 0);
        vscrollbar.scrollBy(0, y);

    }

    private static void recycleBitmap(ImageView iv) {
        Drawable d = iv.getDrawable();
        if (d instanceof BitmapDrawable) {
            Bitmap b = ((BitmapDrawable) d).getBitmap();
            b.recycle();
        }
        d.setCallback(null);
    }

    @Override
    public void onBackPressed() {
        if ( roomType == 20 ) {
            viewCustomDialog (0 , getString(R.string.start_exit1) , getString(R.string.start_treasure), getString(R.string.start_cancel) , R.layout.dialog_custom, R.drawable.style_button2, 9 );
        } else {
            viewCustomDialog (0 , getString(R.string.start_exit2) , getString(R.string.start_goout), getString(R.string.start_cancel) , R.layout.dialog_custom, R.drawable.style_button2, 6 );
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if ( mapstart ) {

            savevalue();
            if ( dialogCustom != null )
                dialogCustom.cancel();
            switch (roomType) {
                case 1:
                case 2:     //짝꿍과제
                    setContentView(R.layout.activity_start_group4_en);
                    break;
                case 0:     //개인과제
                    setContentView(R.layout.activity_start_group4_en);
                    break;
                case 11:    //실종겜
                    setContentView(R.layout.activity_start_group4_en);
                    break;
                case 20:    //보물찾기
                    setContentView(R.layout.activity_start_group5_en);
                    break;

                case 3:

                    switch ( teamCount ) {

                        case 2:
                            setContentView(R.layout.activity_start_group_en);
                            break;
                        case 3:
                            setContentView(R.layout.activity_start_group2_en);
                            break;
                        case 4:
                            setContentView(R.layout.activity_start_group3_en);
                            break;
                    }

                    break;
            }
            screenchange();

            if ( popup ) {
                popup = false;
                viewCustomDialog ( pwidthSide, pmessage, pbuttontitle, pbuttontitle2, playoutid, pbackgroundid, ptype );
            }
            if ( popup2 ) {
                popup2 = false;
                viewCustomteamDialog ( pwidthSide, pmessage, playoutid, pbackgroundid );
            }
        }
    }
    int qv;

    public void warpmove () {

        if ( missionType4_ing && mapchange ) { //qr 스캔

            final DisplayMetrics metrics = getResources().getDisplayMetrics();

            Bitmap tg = BitmapFactory.decodeFile(
                    new File(
                            Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_PICTURES), "balbadak").getPath()
                            + File.separator + marker2.get(missionType4_num) );
            if ( null != tg ) {
                tg = Bitmap.createScaledBitmap(tg, Math.round(tg.getWidth() * metrics.density),
                        Math.round(tg.getHeight() * metrics.density), true);
                warppoint2 = new LatLng( missionLatitude2.get(missionType4_num), missionLongitude2.get(missionType4_num));
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(warppoint2, 18));

                warp_goal = map.addMarker(new MarkerOptions()
                                .position(warppoint2)
                                .title(getString(R.string.start_goal))
                                .icon(BitmapDescriptorFactory.fromBitmap(tg))
                );
                warp_goal.setTag(700);
            } else {
                warppoint2 = new LatLng( missionLatitude2.get(missionType4_num), missionLongitude2.get(missionType4_num));

                map.moveCamera(CameraUpdateFactory.newLatLngZoom(warppoint2, 18));

                warp_goal = map.addMarker(new MarkerOptions()
                                .position(warppoint2)
                                .title(getString(R.string.start_goal))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_arrive))
                );
                warp_goal.setTag(700);
            }

            if ( !marker3.get(missionType4_num).equals("") ) { //출발지 이미지가 있을때 입력
                Bitmap src = BitmapFactory.decodeFile(
                        new File(
                                Environment.getExternalStoragePublicDirectory(
                                        Environment.DIRECTORY_PICTURES), "balbadak").getPath()
                                + File.separator + marker3.get(missionType4_num) );
                if ( null != src ) {
                    src = Bitmap.createScaledBitmap(src, Math.round(src.getWidth() * metrics.density),
                            Math.round(src.getHeight() * metrics.density), true);

                    warppoint2 = new LatLng( warpMypoint1, warpMypoint2);

                    warp_my = map.addMarker(new MarkerOptions()
                                    .position(warppoint2)
                                    .title(getString(R.string.start_mypoint))
                                    .icon(BitmapDescriptorFactory.fromBitmap(src))
                    );
                    warp_my.setTag(100);
                } else {
                    warppoint2 = new LatLng( warpMypoint1, warpMypoint2);

                    warp_my = map.addMarker(new MarkerOptions()
                                    .position(warppoint2)
                                    .title(getString(R.string.start_mypoint))
                                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.charactor))
                    );
                    warp_my.setTag(100);
                }
            } else {
                warppoint2 = new LatLng( warpMypoint1, warpMypoint2);

                warp_my = map.addMarker(new MarkerOptions()
                                .position(warppoint2)
                                .title(getString(R.string.start_mypoint))
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.charactor))
                );
                warp_my.setTag(100);
            }
        }
    }

    public void savevalue () {
        qv = groupmissionLL.getVisibility();

        if ( missionType1_ing ) {
            smissionInputET = missionInputET.getText().toString().trim();
        }
    }
}
