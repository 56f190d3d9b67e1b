package com.garlador.balbadak;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.media.MediaPlayer;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import net.daum.mf.map.api.MapPOIItem;
import net.daum.mf.map.api.MapPoint;
import net.daum.mf.map.api.MapView;

// 지도위에 위치해있는 팀밭 점령하기 메인 액티비티
// 그룹플레이시 팀밭(깃발)을 차지하기위해 지도위의 원하는 지점을 클릭시 선택이 가능하다.
public class StartGroupActivity extends Activity implements GoogleMap.OnMarkerClickListener, OnMapReadyCallback, MapView.MapViewEventListener, MapView.POIItemEventListener, MapView.CurrentLocationEventListener{

    GoogleMap map; // 구글맵 객체
    FrameLayout googlemapview;
    RelativeLayout container;

    SharedPreferences.Editor editor;

    MediaPlayer sound_buttonclickMP; // 상호작용 눌릴때 효과음

    ServerConnect sc; // 서버 데이터 전송,수신하는 객체
    String data;

    ArrayList<String> missionCode = new ArrayList<>();
    ArrayList<Double> missionLatitude = new ArrayList<>();
    ArrayList<Double> missionLongitude = new ArrayList<>();
    /**
     * 1 means the flag is shown and 0 means it is hidden; indexed by POI tag and mirrored in
     * preferences.
     */
    ArrayList<Integer> flagActive = new ArrayList<>();
    /**
     * A value above 0 means the point has a mission that can be started; indexed by POI tag.
     */
    ArrayList<Integer> ingmission = new ArrayList<>();
    ArrayList<Double> missionLatitude2 = new ArrayList<>();
    ArrayList<Double> missionLongitude2 = new ArrayList<>();
    ArrayList<String> marker2 = new ArrayList<>();
    ArrayList<String> marker3 = new ArrayList<>();
    /**
     * Indexed by POI tag minus one.
     */
    private ArrayList<Data_Flag> flagInfo1 = new ArrayList<>();

    boolean mapstart;
    int mapzoomLevel;
    int missionCount;
    int bagnum;
    int bagteam;
    int room_state;
    int roomType;
    int posTemp;
    int checkstart;
    int missionNumber = 0;

    String userPhone;

    LatLng positionZone;


    boolean missionIng;

    Marker warp_my;
    double warpMypoint1;
    double warpMypoint2;
    double warpMypoint5;
    double warpMypoint6;
    Marker warp_goal;
    int missionType3_goal;
    boolean missionType3_ing;

    int missionType4_goal;
    int missionType4_num;
    boolean missionType4_ing;

    double missionType6_object1;
    double missionType6_object2;
    int mission6_success;

    int missionType2_num;
    boolean missionType2_ing;

    boolean mapchange;
    boolean soundonoff = true;
    /**
     * Mission end time, current time and remaining time, all in milliseconds.
     */
    long missionplaytime1 = 0;
    long missionplaytime2 = 0;
    long missionplaytime3 = 0;
    boolean changeCamer = true;
    Button giveup;

    // 처음에 지도를 생성하면서 초기화를 시켜주는 함수
    @Override
    public void onMapViewInitialized(MapView mapView) { // 지도 생성후 초기화
        // Zoom is set only when checkstart is 0: level 7 for roomType 20 and level 0 otherwise. In
        // all other cases the map keeps its zoom.
        if(checkstart==0){
            if(roomType==20){
                mapzoomLevel = 7;
                mapView.setZoomLevel(mapzoomLevel, true);
            }else{
                mapzoomLevel = 0;
                mapView.setZoomLevel(mapzoomLevel, true);
            }
        }
        // positionZone is the map centre at initialization, and flag-tap distances are measured
        // from it rather than from a location fix.
        positionZone = new LatLng(mapView.getMapCenterPoint().getMapPointGeoCoord().latitude, mapView.getMapCenterPoint().getMapPointGeoCoord().longitude);
        changeCamer = true;
        mapstart = true;
    }

    @Override
    public void onMapViewZoomLevelChanged(MapView mapView, int mapzoomLevel) {
        // POIs are cleared only when the zoom crosses between level 2 and level 3 in either
        // direction. Moves such as 1 to 2 or 4 to 6 keep them, and changeCamer is raised only on a
        // crossing.
        if(this.mapzoomLevel!=mapzoomLevel){
            boolean zoomto2 = false;
            if(mapzoomLevel>=3&&this.mapzoomLevel<=2)
                zoomto2=true;
            if(mapzoomLevel<=2&&this.mapzoomLevel>=3)
                zoomto2=true;
            this.mapzoomLevel=mapzoomLevel;
            if(zoomto2){
                mapView.removeAllPOIItems();
                changeCamer = true;
            }
        }
    }

    /*미션타입 2에 대한 함수*/
    @Override
    public void onMapViewLongPressed(MapView mapView, MapPoint mapPoint) {
        final MapPoint.GeoCoordinate mapPointGeo = mapPoint.getMapPointGeoCoord();
        if(missionType2_ing==true){
            float[] myPosition = new float[1];
            try{
                if(missionLatitude.size()>0)
                    Location.distanceBetween(mapPointGeo.latitude,mapPointGeo.longitude,missionLatitude.get(missionNumber),missionLongitude.get(missionNumber),myPosition);
            }catch(NullPointerException e){
                myPosition[0]=0;
            }

            // The long press must land more than 70 m from the current mission point. With no
            // mission points, or a null coordinate, the distance stays 0 and the mission does not
            // complete.
            if(myPosition[0]>70){ // 미션을 완료했을때
                missionType2_ing=false; // 미션 종료
                missionType2_num=0; // 미션타입2 종료
                mapView.removeAllCircles();
                missionType2_success();
            }
        }
    }

    // 깃발 터치시 그 깃발과 관련 내용을 변환시켜주는 함수
    @Override
    public void onPOIItemSelected(MapView mapView, MapPOIItem mapPOIItem) {
        if(soundonoff)
            sound_buttonclickMP.start();

        // loadflag() is called on every tap in roomType 3, before flagInfo1 is read below.
        if(roomType==3){
            loadflag();
        }

        posTemp = mapPOIItem.getTag();
        if(posTemp==1060){
            float[] myPosition = new float[1];
            try{
                Location.distanceBetween(positionZone.latitude,positionZone.longitude,missionType6_object1,missionType6_object2,myPosition);
            }catch(NullPointerException e){
                myPosition[0]=0;
            }
            if(myPosition[0]>0){
                mission6_success = 1;
            }else{
                Toast.makeText(this, getString(R.string.start_distance), Toast.LENGTH_LONG).show();
            }

        }
        // The POI tag is used as the index into missionLatitude, missionCode, ingmission and
        // flagActive, so tags must stay within those lists.
        if(posTemp<=missionCount){ // 미션 포인트
            float[] myPosition = new float[1];
            try{
                Location.distanceBetween(positionZone.latitude,positionZone.longitude,missionLatitude.get(posTemp),missionLongitude.get(posTemp),myPosition);
            }catch(NullPointerException e){
                myPosition[0]=0;
            }

            // room_state 0 blocks every mission start and shows a toast instead.
            if(room_state==0){
                Toast.makeText(this, getString(R.string.start_startcheck2), Toast.LENGTH_LONG).show();

            }else if(myPosition[0]>=0){
                if(ingmission.get(posTemp) > 0 ) {
                    if(!missionIng){ // 현재 내가 미션을 진행하지 않는 상태일때

                        //미션 시작 데이터 전송
                        int mission_type = Integer.parseInt(missionCode.get(posTemp));

                        data = "?select=choice&bag_num=" + bagnum + "&m_num=" + posTemp+"&ptm_num="+mission_type+"&user_team="+bagteam+"&phone="+ userPhone;
                        String missionNumber_check = sc.getCouponData("BA_PLAYDATA.php", data);

                        // Only replies 1, 4, 5, 8 and 9 start the mission. A reply of 0 shows the
                        // in-progress toast, and any other reply shows the same-team toast; in
                        // both cases nothing changes locally.
                        if (missionNumber_check.equals("1") || missionNumber_check.equals("4") || missionNumber_check.equals("5") || missionNumber_check.equals("8") || missionNumber_check.equals("9")) {
                            // missionNumber is recorded here so that a later tap on the same flag
                            // matches it and reopens the mission instead of being refused.
                            missionNumber = posTemp;
                            missionIng=true;
                            giveup.setVisibility(View.VISIBLE);
                            startMission();

                        } else if (missionNumber_check.equals("0")) {
                            Toast.makeText(this, getString(R.string.start_mission_ing), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(this, getString(R.string.start_same_team), Toast.LENGTH_LONG).show();
                        }
                    }else{ // 미션을 진행하고 있을때
                        // While a type 3 mission runs, only the goal tag finishes it and only the
                        // mission's own flag reopens it. Other flags are ignored.
                        if(missionType3_ing){
                            if(posTemp==missionType3_goal){ // 목적지에 도착했을때 처리해주는 조건문
                                missionType3_ing=false;
                                missionType3_success();
                            }else if(posTemp==missionNumber){

                                startMission();
                            }
                        }else if(missionType4_ing){
                            if(posTemp==missionType4_goal){
                                // The Google map is wiped first so that the goal and player
                                // markers added below are the only ones on it. The switch from
                                // container to googlemapview happens only while the container is
                                // showing.
                                map.clear();
                                if(container.getVisibility()==View.VISIBLE){
                                    final DisplayMetrics dm = getResources().getDisplayMetrics();
                                    final String fullPath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                                            "balbadak").getPath();

                                    // Marker images are read from Pictures/balbadak using the file
                                    // name in marker2. If decoding fails, the bundled arrival
                                    // drawable is used instead.
                                    Bitmap bitmap = BitmapFactory.decodeFile(fullPath + File.separator + marker2.get(missionType4_num));
                                    Bitmap resize1;
                                    if(bitmap!=null){
                                        // Images are scaled by screen density; for example, a
                                        // 40x40 file becomes 120x120 at density 3.0.
                                        resize1 = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * dm.density), Math.round(bitmap.getHeight() * dm.density), true);
                                        LatLng mapgoalLatLon = new LatLng(missionLatitude2.get(missionType4_num), missionLongitude2.get(missionType4_num));
                                        map.moveCamera(CameraUpdateFactory.newLatLngZoom(mapgoalLatLon, 18.0f));

                                        MarkerOptions marker_goal = new MarkerOptions().position(mapgoalLatLon).title(getString(R.string.start_goal)).icon(BitmapDescriptorFactory.fromBitmap(resize1));
                                        warp_goal = map.addMarker(marker_goal);
                                        // Tag 10 marks the goal marker and tag 100 marks the
                                        // player marker on the Google map.
                                        warp_goal.setTag(10);
                                    }else{
                                        LatLng mapgoalLatLon = new LatLng(missionLatitude2.get(missionType4_num), missionLongitude2.get(missionType4_num));
                                        map.moveCamera(CameraUpdateFactory.newLatLngZoom(mapgoalLatLon, 18.0f));

                                        MarkerOptions marker_goal = new MarkerOptions().position(mapgoalLatLon).title(getString(R.string.start_goal)).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_arrive));
                                        warp_goal = map.addMarker(marker_goal);
                                        warp_goal.setTag(10);
                                    }


                                    // An empty name in marker3 means no custom player image, so
                                    // the default character drawable is used.
                                    if(!marker3.get(missionType4_num).equals("")){

                                        bitmap = BitmapFactory.decodeFile(fullPath + File.separator + marker3.get(missionType4_num));
                                        if(bitmap!=null){
                                            resize1 = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * dm.density), Math.round(bitmap.getHeight() * dm.density), true);
                                            LatLng mapmyLatLon = new LatLng(warpMypoint1, warpMypoint2);
                                            MarkerOptions marker_my = new MarkerOptions().position(mapmyLatLon).title(getString(R.string.start_mypoint)).icon(BitmapDescriptorFactory.fromBitmap(resize1));
                                            warp_my = map.addMarker(marker_my);
                                            warp_my.setTag(100);
                                        }else{
                                            LatLng mapmyLatLon = new LatLng(warpMypoint1, warpMypoint2);
                                            MarkerOptions marker_my = new MarkerOptions().position(mapmyLatLon).title(getString(R.string.start_mypoint)).icon(BitmapDescriptorFactory.fromResource(R.drawable.charactor));
                                            warp_my = map.addMarker(marker_my);
                                            warp_my.setTag(100);
                                        }

                                    }else{
                                        LatLng mapmyLatLon = new LatLng(warpMypoint1, warpMypoint2);
                                        MarkerOptions marker_my = new MarkerOptions().position(mapmyLatLon).title(getString(R.string.start_mypoint)).icon(BitmapDescriptorFactory.fromResource(R.drawable.charactor));
                                        warp_my = map.addMarker(marker_my);
                                        warp_my.setTag(100);
                                    }
                                    // The current positionZone is kept in warpMypoint5/6 and
                                    // mapchange is set before the view switches to the Google map.
                                    warpMypoint5 = positionZone.latitude;
                                    warpMypoint6 = positionZone.longitude;
                                    mapchange=true;
                                    googlemapview.setVisibility(View.VISIBLE);
                                    container.setVisibility(View.INVISIBLE);
                                }
                            }else if(posTemp==missionNumber){
                                startMission();

                            }
                        }else{
                            if (posTemp == missionNumber) { // 현재 하고 있는 미션과 같은 미션이었을때
                                startMission();

                            } else { // 미션이 시작된 깃발에 중복으로 미션을 시작할 수 없을때
                                Toast.makeText(this, getString(R.string.start_mission_ing2), Toast.LENGTH_LONG).show();
                            }
                        }
                    }

                }else{
                    if(missionType3_ing){
                        if(posTemp==missionType3_goal){ // 목적지에 도착했을때 처리해주는 조건문
                            missionType3_ing=false;
                            missionType3_success();
                        }
                    }else if(missionType4_ing){
                        if(posTemp==missionType4_goal){
                            map.clear();
                            if(container.getVisibility()==View.VISIBLE){

                                final DisplayMetrics dm = getResources().getDisplayMetrics();
                                final String fullPath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                                        "balbadak").getPath();

                                Bitmap bitmap = BitmapFactory.decodeFile(fullPath + File.separator + marker2.get(missionType4_num));
                                Bitmap resize1;
                                if(bitmap!=null){
                                    resize1 = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * dm.density), Math.round(bitmap.getHeight() * dm.density), true);
                                    LatLng mapgoalLatLon = new LatLng(missionLatitude2.get(missionType4_num), missionLongitude2.get(missionType4_num));
                                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(mapgoalLatLon, 18.0f));
                                    MarkerOptions marker_goal = new MarkerOptions().position(mapgoalLatLon).title(getString(R.string.start_goal)).icon(BitmapDescriptorFactory.fromBitmap(resize1));
                                    warp_goal = map.addMarker(marker_goal);
                                    warp_goal.setTag(10);
                                }else{
                                    LatLng mapgoalLatLon = new LatLng(missionLatitude2.get(missionType4_num), missionLongitude2.get(missionType4_num));
                                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(mapgoalLatLon, 18.0f));
                                    MarkerOptions marker_goal = new MarkerOptions().position(mapgoalLatLon).title(getString(R.string.start_goal)).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_arrive));
                                    warp_goal = map.addMarker(marker_goal);
                                    warp_goal.setTag(10);
                                }


                                if(!marker3.get(missionType4_num).equals("")){

                                    bitmap = BitmapFactory.decodeFile(fullPath + File.separator + marker3.get(missionType4_num));
                                    if(bitmap!=null){
                                        resize1 = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * dm.density), Math.round(bitmap.getHeight() * dm.density), true);
                                        LatLng mapmyLatLon = new LatLng(warpMypoint1, warpMypoint2);
                                        MarkerOptions marker_my = new MarkerOptions().position(mapmyLatLon).title(getString(R.string.start_mypoint)).icon(BitmapDescriptorFactory.fromBitmap(resize1));
                                        warp_my = map.addMarker(marker_my);
                                        warp_my.setTag(100);
                                    }else{
                                        LatLng mapmyLatLon = new LatLng(warpMypoint1, warpMypoint2);
                                        MarkerOptions marker_my = new MarkerOptions().position(mapmyLatLon).title(getString(R.string.start_mypoint)).icon(BitmapDescriptorFactory.fromResource(R.drawable.charactor));
                                        warp_my = map.addMarker(marker_my);
                                        warp_my.setTag(100);
                                    }

                                }else{
                                    LatLng mapmyLatLon = new LatLng(warpMypoint1, warpMypoint2);
                                    MarkerOptions marker_my = new MarkerOptions().position(mapmyLatLon).title(getString(R.string.start_mypoint)).icon(BitmapDescriptorFactory.fromResource(R.drawable.charactor));
                                    warp_my = map.addMarker(marker_my);
                                    warp_my.setTag(100);
                                }
                                warpMypoint5 = positionZone.latitude;
                                warpMypoint6 = positionZone.longitude;
                                mapchange=true;
                                googlemapview.setVisibility(View.VISIBLE);
                                container.setVisibility(View.INVISIBLE);
                            }
                        }
                    }else{
                        // A tapped flag with no startable mission is hidden, and its state is
                        // written to preferences under "flagstate" plus the tag.
                        flagActive.set(posTemp,0); //눌러서 없애주기
                        editor.putInt("flagstate"+posTemp,0);
                        editor.apply();
                        int flagCount = 0;
                        for(int j = 0; j<flagActive.size(); j++){
                            if(flagActive.get(j)==1) flagCount++;
                        }
                        // When two or fewer flags remain visible, every flag is shown again.
                        // Example: five flags with three visible; tapping one leaves two, so all
                        // five return to 1.
                        if(flagCount<=2){  // 지도위에 2개이하일때 다시 복원
                            for(int i = 0; i<flagActive.size(); i++){
                                flagActive.set(i,1);
                                editor.putInt("flagstate"+i,1);
                                editor.apply();
                            }
                            changeCamer = true;
                        }
                        Toast.makeText(this, getString(R.string.start_noplay), Toast.LENGTH_LONG).show();
                    }
                }
            }else{
                Toast.makeText(this,  getString(R.string.start_distance2), Toast.LENGTH_LONG).show();
            }

            if(flagInfo1.size()>0){
                // flagInfo1 is indexed by tag minus one while the other lists use the tag
                // directly, so tags here start at 1 and a tag of 0 throws
                // IndexOutOfBoundsException.
                String condition = flagInfo1.get(posTemp-1).getBMI_ING();
                String condition_name = flagInfo1.get(posTemp-1).getBMI_ING_USER();
                String condition_phone = flagInfo1.get(posTemp-1).getBMI_USER_PHONE();
                int playTime = Integer.parseInt(flagInfo1.get(posTemp-1).getPLAY_TIME());
                String condition_team = "";
                int condition_team1 = Integer.parseInt(flagInfo1.get(posTemp-1).getING_USER_TEAM());
                // Team codes 2, 3, 6 and 7 map to blue, red, green and yellow. Any other code
                // leaves the team name empty.
                switch (condition_team1){
                    case 2: { // 파랑
                        condition_team = getString(R.string.start_blue);
                        break;
                    }
                    case 3: { // 빨강
                        condition_team = getString(R.string.start_red);
                        break;
                    }
                    case 6: { // 초록
                        condition_team = getString(R.string.start_green);
                        break;
                    }
                    case 7: { // 노랑
                        condition_team = getString(R.string.start_yellow);
                        break;
                    }
                    default: break;
                }
                String condition_time2 = flagInfo1.get(posTemp-1).getSTART_TIME();
                String temp ;

                Calendar calm = Calendar.getInstance();
                // START_TIME must follow the fixed "yyyy-MM-dd HH:mm:ss" layout, because each
                // field is cut out by character offset. Any other layout throws or misreads the
                // value.
                temp = condition_time2.substring(0,4);
                int year = Integer.parseInt(temp);
                temp = condition_time2.substring(5,7);
                // Calendar months count from zero, so "03" becomes 2.
                int month = Integer.parseInt(temp)-1;
                temp = condition_time2.substring(8,10);
                int date = Integer.parseInt(temp);
                temp = condition_time2.substring(11,13);
                int hour = Integer.parseInt(temp);
                temp = condition_time2.substring(14,16);
                int minute = Integer.parseInt(temp);
                temp = condition_time2.substring(17,19);
                int second = Integer.parseInt(temp);
                calm.set(year,month,date,hour,minute,second);
                missionplaytime1=calm.getTimeInMillis();
                missionplaytime1=missionplaytime1+(60000*playTime);
                missionplaytime2=System.currentTimeMillis();
                // The remaining time is start plus playTime minutes, minus now. Example: start
                // 10:00:00, playTime 30 and now 10:20:15 give 585000 ms, which is shown below as
                // 00:09:45.
                missionplaytime3=missionplaytime1-missionplaytime2;
                // Once time has run out, the display is held at zero. For timed missions, any
                // device whose userPhone differs from BMI_ING_USER reports the point as failed to
                // the server.
                if(missionplaytime3<0){
                    missionplaytime3=0;
                    if(playTime>0){
                        if(!condition_name.equals(userPhone)){
                            data = "?select=forcefail&bag_num=" + bagnum + "&m_num=" + posTemp;

                            sc.getCouponData("BA_RESULTMISSION.php",data);

                        }
                    }
                }
                // Hours are not wrapped at 24, so 90000000 ms gives 25. A value of 100 hours or
                // more prints three digits.
                int hourl = (int)(missionplaytime3/3600000);
                int minutel = (int)((missionplaytime3%3600000)/60000);
                int secondl = (int)(((missionplaytime3%3600000)%60000)/1000);
                String hoursl="";
                String minutesl="";
                String secondsl="";
                if(hourl<10){
                    hoursl="0"+hourl;
                }else{
                    hoursl=hourl+"";
                }
                if(minutel<10){
                    minutesl="0"+minutel;
                }else{
                    minutesl=minutel+"";
                }
                if(secondl<10){
                    secondsl="0"+secondl;
                }else{
                    secondsl=secondl+"";
                }
                switch (condition){
                    case "3" : {
                        if(ingmission.get(posTemp)>0)
                            condition = bagteam + "";
                        else
                            condition = bagteam + "";
                        break;
                    }
                    case "2" : {
                        if(ingmission.get(posTemp)>0)
                            condition = bagteam + "";
                        else
                            condition = bagteam + "";
                        break;
                    }
                    case "7" : {
                        if(ingmission.get(posTemp)>0)
                            condition = bagteam + "";
                        else
                            condition = bagteam + "";
                        break;
                    }
                    case "6" : {
                        if(ingmission.get(posTemp)>0)
                            condition = bagteam + "";
                        else
                            condition = bagteam + "";
                        break;
                    }
                    case "0" : {
                        if(ingmission.get(posTemp)>0)
                            condition = String.valueOf(bagteam);
                        else
                            condition = String.valueOf(ingmission.get(posTemp));
                        break;
                    }
                    case "1" : {
                        condition = bagteam+"";
                        break;
                    }
                    case "4" : {
                        condition = bagteam+"";
                        break;
                    }
                    case "5" : {
                        condition = bagteam+"";
                        break;
                    }
                    case "8" : {
                        condition = bagteam+"";
                        break;
                    }
                    case "9" : {
                        condition = bagteam+"";
                        break;
                    }
                }

            }
        }
    }
}
