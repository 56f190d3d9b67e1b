package com.garlador.balbadak;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.File;

/**
 * Map fragment for the Tourplay_Main screen. What a map tap or marker tap does depends on the
 * host's tm.mainbottommenu, tm.add_dell and slot-making indices, so it has no state of its own
 * beyond the map and the start and goal options.
 */
public class Mainhommap extends Fragment implements OnMapReadyCallback, GoogleMap.OnMapClickListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener {

    View rootView;

    Tourplay_Main tm;
    public GoogleMap map;

    MapView mapView;

    MarkerOptions startmarkerOptions;
    Marker startmarker;
    MarkerOptions goalmarkerOptions;
    Marker goalmarker;



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must be a Tourplay_Main, otherwise this cast throws; every click
        // handler below reads its fields through tm.
        tm = (Tourplay_Main) getActivity();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.mainmap, parent, false);
        mapView = (MapView) rootView.findViewById(R.id.maing);     //maing 아이디 가져오기
        // MapView needs its lifecycle calls forwarded by hand, starting with onCreate before
        // getMapAsync is called.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);                   //onMapReady 메소드가 getMapAsync를 통해 호출됨

        return rootView;
    }

    public void onStart() {
        super.onStart();
        mapView.onStart();
    }

    public void onResume() {
        mapView.onResume();
        super.onResume();
    }

    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    public void onStop() {
        mapView.onStop();
        super.onStop();
    }

    //화면이 종료될시 맵뷰의 on destroy가 종료되야함
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    //메모리부족상태일시
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        MapsInitializer.initialize(getActivity());      //구글맵 초기화

        map = googleMap;

        //맵설정

        try {
            // This call throws SecurityException when location permission is missing; the catch
            // lets the rest of the setup run either way.
            map.setMyLocationEnabled(false);
        }catch(SecurityException e) {
        }
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        //  레이아웃에서 zoom컨트롤같은 작업에서 할수 있는방법을 설정
        map.getUiSettings().setZoomControlsEnabled(false);
        map.getUiSettings().setScrollGesturesEnabled(true);

        //현재위치 기본값설정
        map.getUiSettings().setMyLocationButtonEnabled(false);
        map.setIndoorEnabled(false);
        map.getUiSettings().setIndoorLevelPickerEnabled(false);
        map.getUiSettings().setMapToolbarEnabled(false);
        map.getUiSettings().setRotateGesturesEnabled(false);

        //줌설정
        map.getUiSettings().setZoomGesturesEnabled(true);

        //기울림 설정
        map.getUiSettings().setTiltGesturesEnabled(false);

        //지남철 보이기
        map.getUiSettings().setCompassEnabled(true);

        //마커 클릭시메소드
        map.setOnMarkerClickListener(this);

        //맵 클릭시의 메소드
        map.setOnMapClickListener(this);
        //맵 인포메이션 윈도우 클릭시의 메소드
        map.setOnInfoWindowClickListener(this);

    }

    @Override
    public void onMapClick(LatLng latLng) {
        //makeroom페이지만 마커를 찍을수 있게 해야함
        if(tm.mainbottommenu == 3) {
            //makeroom페이지만 마커를 찍을수 있게 해야함
            if(tm.add_dell == 1) {                          //미션포인트를 추가할때 마커를 찍함

                // Index 3 of the pager adapter must be the Main_bottom4 page, and its three
                // mission lists are the ones changed here.
                Main_bottom4 tmi = (Main_bottom4) tm.mainpagerAdapter.getItem(3);        //makeroom페이지임
                int markersize = tmi.missionMarker.size();                              //현재 미션마커의 갯수를 알수있음

                // Adds nothing once missionCount markers exist; the else branch shows the limit
                // dialog instead.
                if(markersize < tmi.missionCount) {                                          //최대미션포인트 개수를 넘을순 없음

                    // Picks the first slot number not in use: either one past the end of the list,
                    // or the first number below the list length that no marker tag holds (a number freed
                    // by a delete). Example: missionCount 5, tags [0,2] gives a new marker tagged
                    // 1, titled with 2, appended so the list reads [0,2,1].
                    for (int i = 0; i < tmi.missionCount; i++) {             //최대미션수까지 for문을 돌림

                        //마커가 없으면 최대 미션포인트 까지 마커를 찍을 수 있음
                        if (i >= markersize) {
                            MarkerOptions newPoint = new MarkerOptions();
                            newPoint.title(getString(R.string.makeroom_missionpoint) + (i + 1));                    //미션포인트
                            newPoint.snippet(getString(R.string.makeroom_missionchange));                           //버튼을 눌러서 변경

                            newPoint.position(latLng);
                            newPoint.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE));

                            Marker newmarker = map.addMarker(newPoint);
                            // The tag is the slot number and must stay an Integer, because
                            // onMarkerClick and onInfoWindowClick unbox it with an int cast.
                            newmarker.setTag(i); //태그에 순서를 적음

                            // missionMarker, missionlist and inputcheck grow together and are
                            // removed at the same index in onMarkerClick, so they must always stay
                            // the same length.
                            tmi.missionMarker.add(newmarker);  //미션목록에 추가

                            tmi.missionlist.add(new Data_Mission());
                            tmi.inputcheck.add(-1);

                            // One tap places at most one marker.
                            break;
                        } else {
                            // List order can differ from tag order after deletes, so a number
                            // that no marker's tag holds is a free slot number.
                            if (!tagused(tmi, i)) {
                                MarkerOptions newPoint = new MarkerOptions();
                                newPoint.title(getString(R.string.makeroom_missionpoint) + (i + 1));                    //미션포인트
                                newPoint.snippet(getString(R.string.makeroom_missionchange));                           //버튼을 눌러서 변경
                                newPoint.position(latLng);
                                newPoint.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE));

                                Marker newmarker = map.addMarker(newPoint);
                                newmarker.setTag(i); //태그에 순서를 적음

                                tmi.missionMarker.add(newmarker);  //미션목록에 추가
                                tmi.missionlist.add(new Data_Mission());
                                tmi.inputcheck.add(-1);

                                break;
                            }
                        }

                    }
                }else{
                    //제작체크 메세지를 출력
                    tm.viewCustomDialog(0,getString(R.string.makeroom_makecheck9),getString(R.string.ok),"",R.layout.dialog_custom2,R.drawable.style_button2,1);//제작오류알림 1일떄
                }
            }
        }else{            //미션포인트설정 페이지일떄 출력
            // Any page other than makeroom goes here: taps only matter during slot making.
            Log.e("슬롯", "tm.slotmakeindex = " + tm.slotmakeindex);
            Log.e("슬롯", "tm.slotmakesubindex = " + tm.slotmakesubindex);

            // Map taps place start and goal points only while slotmakeindex is slotmakepoint.
            if(tm.slotmakeindex == Tourplay_Main.slotmakepoint) {

                switch (tm.slotmakesubindex) {                //하위슬롯의 인덱스를 확인
                    case 0:
                        tm.viewCustomDialog(0,getString(R.string.main_slotmake_slotmakepoint_1),getString(R.string.ok),"",R.layout.dialog_custom2,R.drawable.style_button2,1);//제작오류알림 1일떄
                        break;
                    // Subindex 1 places the start point and moves to step 2; subindex 5 places the
                    // goal and moves to step 12; subindex 0 shows a hint; other values do nothing.
                    case 1:                               //시작포인트 설정

                        startmarking(latLng);  //시작위치마킹

                        //인덱스를 올려주고 재생페이지로 이동
                        Log.e("슬롯", "다음 지도 터치2");
                        tm.slotmakesubindex = 2;
                        tm.makeplaymission();
                        break;
                    case 5:                               //끝포인트설정

                        goalmarking(latLng);  //끝포인트 마킹

                        //인덱스를 올려주고 재생페이지로 이동
                        Log.e("슬롯", "다음 지도 터치3");
                        tm.slotmakesubindex = 12;
                        tm.makeplaymission();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {

        //makeroom페이지만 마커를 찍을수 있게 해야함
        if((tm.mainbottommenu == 3) && (tm.add_dell == 2)) {                          //미션포인트를 제거할때 마커클릭
            Main_bottom4 tmi = (Main_bottom4) tm.mainpagerAdapter.getItem(3);        //makeroom페이지임

            // Assumes every marker tapped in delete mode carries an Integer tag set in onMapClick.
            int tagvalue = (int) marker.getTag();    //마커의 태그값을불러옴

            int markersize = tmi.missionMarker.size();                              //현재 미션마커의 갯수를 알수있음

            //마커 종류만큼 for문을 돌려줌
            for (int i = 0; i < markersize; i++) {
                //일치하는 위치의 마커를 찾는다.
                if ((int) tmi.missionMarker.get(i).getTag() == tagvalue) {
                    //맵에서 마커를 제거
                    marker.remove();
                    //해당아이템을 리스트에서 지워준다.
                    tmi.missionMarker.remove(i);
                    // Removes the same index from the parallel lists so they stay aligned.
                    tmi.missionlist.remove(i);
                    tmi.inputcheck.remove(i);

                    break;
                }
            }

            // The overview list is rebuilt only when makeroomindex is 2.
            if (tmi.makeroomindex == 2) {        //오버뷰페이지에서 출력되는 미션리스트 재설정
                tmi.settingmissionlist();
            }

        }


        //기본클릭만 작동하도록 하기
        return false;                  //false를 반환해야 기본 동작(인포윈도우 표시)이 유지됨
    }

    @Override
    public void onInfoWindowClick(Marker marker) {

        //makeroom페이지만 마커를 셋팅하도록함
        if(tm.mainbottommenu == 3) {
            Main_bottom4 tmi = (Main_bottom4) tm.mainpagerAdapter.getItem(3);        //makeroom페이지임

            // Saves the open page first, so its input is stored before changemission switches to
            // the tapped marker's mission.
            tmi.savepage();  //작업중이던 데이터 저장

            //인포윈도우 클릭시 마커위치 변경이 가능하게
            tmi.changemission((int) marker.getTag(), marker.getPosition().latitude + "", marker.getPosition().longitude + ""); //선택된미션의 데이터를 재설정한다.

            //미션포인트 변경창 열어짐
            tm.drawermapLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            tm.drawermapLayout.closeDrawer(Gravity.RIGHT); //오른쪽
            tm.drawermapLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }




    /**
     * Clears every marker on the map, mission markers included. This must only run after
     * onMapReady, since map is null until then.
     */
    public void myspot(double latitude, double longitude) {
        map.clear();
        LatLng latLng = new LatLng(latitude, longitude);
        // Zoom 18 is street level; the same value is used for every camera move in this class.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18));        //위도 경도 헤당위치로 이동
    }

    public void playspot(double latitude, double longitude,String information) {
        map.clear();
        LatLng latLng = new LatLng(latitude, longitude);

        MarkerOptions markerOptions = new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.listposition2));

        map.addMarker(markerOptions);
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18));        //위도 경도 헤당위치로 이동
    }

    /**
     * Moves the camera without clearing markers.
     */
    public void gospot(double latitude, double longitude) {
        LatLng latLng = new LatLng(latitude, longitude);
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18));        //위도 경도 헤당위치로 이동
    }

    //첫번째 시작지점을 터치했을시
    public void startmarking(LatLng latLng) {

        //안에있던 마커를 지워줌
        map.clear();


        startmarkerOptions = new MarkerOptions();

        startmarkerOptions.title(getString(R.string.main_slotmake_startspot));
        startmarkerOptions.position(latLng);  //가져온위치의 위도,경도를 저장함
        // Marker type 0 uses the user's photo and 1 uses a resource icon; any other value keeps
        // the default marker.
        switch (tm.startspot.getMarkertype()){ //0이면 사진마커 1이면 아이콘마커
            case 0:                         //사진 마커가 선택되어있다면... (사용자 사진)
                // Resolves to <Pictures>/tourplay/Tourplay_myicon. decodeFile returns null when
                // the file is missing or can't be decoded.
                String myiconpath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "tourplay").getPath() + File.separator + "Tourplay_myicon";

                Bitmap cutsource = BitmapFactory.decodeFile(myiconpath);

                if (cutsource != null) startmarkerOptions.icon(BitmapDescriptorFactory.fromBitmap(cutsource));
                break;
            case 1:                              //리스트 마커가 선택되어 있다면... (기본 아이콘)
                startmarkerOptions.icon(BitmapDescriptorFactory.fromResource(tm.startspot.getResorceid()));
                break;
        }
        map.addMarker(startmarkerOptions);
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18));
         tm.startspot.setGps1(latLng.latitude);
         tm.startspot.setGps2(latLng.longitude);
    }

    /**
     * map.clear() also removes the start marker, so it is redrawn from tm.startspot's stored
     * coordinates. This relies on startmarking having run first.
     */
    public void goalmarking(LatLng latLng) {

        //시작지점을 다시 마킹해줌
        map.clear();


        startmarkerOptions = new MarkerOptions();

        startmarkerOptions.title(getString(R.string.main_slotmake_startspot));                  //시작 스팟임을 표시
        startmarkerOptions.position(new LatLng(tm.startspot.getGps1(),tm.startspot.getGps2()));  //가져온위치의 위도,경도를 저장함
        switch (tm.startspot.getMarkertype()){ //0이면 사진마커 1이면 아이콘마커
            case 0:                         //사진 마커가 선택되어있다면... (사용자 사진)
                String myiconpath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "tourplay").getPath() + File.separator + "Tourplay_myicon";

                Bitmap cutsource = BitmapFactory.decodeFile(myiconpath);

                if (cutsource != null) startmarkerOptions.icon(BitmapDescriptorFactory.fromBitmap(cutsource));
                break;
            case 1:                              //리스트 마커가 선택되어 있다면... (기본 아이콘)
                startmarkerOptions.icon(BitmapDescriptorFactory.fromResource(tm.startspot.getResorceid()));
                break;
        }
        map.addMarker(startmarkerOptions);

        //끝 스팟을 셋팅
        goalmarkerOptions = new MarkerOptions();
        goalmarkerOptions.title(getString(R.string.main_slotmake_goalspot));                                  //종료 스팟임을 표시
        goalmarkerOptions.position(latLng);  //가져온위치의 위도,경도를 저장함
        switch (tm.goalspot.getMarkertype()){ //0이면 사진마커 1이면 아이콘마커
            case 0:                         //사진 마커가 선택되어있다면... (사용자 사진)
                String myiconpath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "tourplay").getPath() + File.separator + "Tourplay_myicon";

                Bitmap cutsource = BitmapFactory.decodeFile(myiconpath);

                if (cutsource != null) goalmarkerOptions.icon(BitmapDescriptorFactory.fromBitmap(cutsource));
                break;
            case 1:                              //리스트 마커가 선택되어 있다면... (기본 아이콘)
                goalmarkerOptions.icon(BitmapDescriptorFactory.fromResource(tm.goalspot.getResorceid()));
                break;
        }
        map.addMarker(goalmarkerOptions);


        // Centers on the goal, not the start.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18));
        tm.goalspot.setGps1(latLng.latitude);
        tm.goalspot.setGps2(latLng.longitude);
    }

    // True when a mission marker already carries the given slot number as its tag.
    private boolean tagused(Main_bottom4 tmi, int tag) {
        for (int j = 0; j < tmi.missionMarker.size(); j++) {
            if ((int) tmi.missionMarker.get(j).getTag() == tag) {
                return true;
            }
        }
        return false;
    }


}
