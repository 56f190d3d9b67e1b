package com.garlador.balbadak;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.google.android.gms.maps.model.LatLng;
import java.util.ArrayList;
import net.daum.mf.map.api.MapPoint;
import net.daum.mf.map.api.MapView;

public class SelectRegionActivity extends Activity implements MapView.MapViewEventListener,MapView.CurrentLocationEventListener{
    //다이얼로그
    LinearLayout dialogCustomLayout;
    Dialog dialogCustom;
    LayoutInflater li;
    int pwidthSide,playoutid,pbackgroundid;
    String pmessage,pbuttontitle,pbuttontitle2;
    int ptype;
    int proomnum;
    boolean popup,popup2;
    EditText roomPW, roomFind;
    RecyclerView resultRanking2;
    treasureAdapter resultRank2;
    TextView messageTV,messageTV2,messageTV3;
    InputFilter textFilter;
    MediaPlayer sound_buttonclickMP;
    boolean soundonoff = true;
    int screenable; //기기회전 Flag
    int sort; //1:스마트방  2:모두보기    3:sns방   4:준비중
    MapPoint locationPoint;
    Button sort1_BTN,sort2_BTN,sort3_BTN,sort4_BTN;
    ListView lv;
    TextView listempty;
    private RListAdapter adapter;

    LatLng positionZone;
    ServerConnect sc;
    private ArrayList<Data_Room> zoneInfo = new ArrayList<Data_Room>();
    private ArrayList<Data_Room> zoneSortInfo = new ArrayList<Data_Room>();
    private ArrayList<Data_Room> smartzone = new ArrayList<Data_Room>();
    private ArrayList<Data_Room> snszone = new ArrayList<Data_Room>();
    String password2 = "", findtext = "";
    String data="";
    boolean roomlord = false;
    String phone = "";

    public void viewCustomDialog2(int width, String message, String buttontitle, String buttontitle2,int layoutid,int imageid,int type,int roomnum) {

        // Only one dialog is shown at a time. A second call while one is visible is dropped
        // without storing its arguments, so a rotation re-shows the first one.
        if(dialogCustom != null) { //Dialog가 이미 떠있다면 새로 만들지 않음
            if (dialogCustom.isShowing()) {
                return;
            }
        }
        //화면 회전 후 다시 띄우기 위한 값
        pwidthSide = width;
        pmessage = message;
        pbuttontitle = buttontitle;
        pbuttontitle2 = buttontitle2;
        playoutid = layoutid;
        pbackgroundid = imageid;
        ptype = type;
        proomnum=roomnum;
        //Dialog생성 초기화작업
        ArrayList<TextView> messages = new ArrayList<TextView>();
        dialogCustomLayout = (LinearLayout) li.inflate(layoutid, null);
        messageTV = (TextView)dialogCustomLayout.findViewById(R.id.messageTV);
        messageTV.setText(message);
        // Types 3 and 4 write into roomPW, which is not looked up in this layout. roomPW must
        // already be set, or this throws a NullPointerException.
        if(type == 3 || type == 4){
            roomPW.setText(password2);
        }
        if(type == 8){
            roomFind = (EditText)dialogCustomLayout.findViewById(R.id.find);
            roomFind.setFilters(new InputFilter[]{textFilter});
            roomFind.setText(findtext);
        }

        dialogCustom = new Dialog(this);
        dialogCustom.requestWindowFeature(Window.FEATURE_NO_TITLE); //타이틀 바 없애기
        dialogCustom.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); //투명하게
        dialogCustom.setContentView(dialogCustomLayout);
        dialogCustom.setCanceledOnTouchOutside(false); //Dialog 바깥을 눌러도 꺼지지 않게
        dialogCustom.setCancelable(false); //Back BTN으로 자동 취소되지 않게
        // A width of 0 keeps the layout's own size. Any other value is in dp and is converted to
        // pixels, for example 300 dp at density 2.0 gives 600 px.
        if (width!= 0) { //Dialog 크기조절
            WindowManager.LayoutParams params = dialogCustom.getWindow().getAttributes();
            WindowManager window = (WindowManager)getApplicationContext().getSystemService(getApplicationContext().WINDOW_SERVICE);
            int width3 = Math.round(width * getResources().getDisplayMetrics().density);
            params.width = width3;
            dialogCustom.getWindow().setAttributes(params);
        }

        if(layoutid == R.layout.dialog_custom10){
            messageTV2 = (TextView)dialogCustomLayout.findViewById(R.id.messageTV2);
            messageTV3 = (TextView)dialogCustomLayout.findViewById(R.id.messageTV3);
            TextView listInfo = (TextView)dialogCustomLayout.findViewById(R.id.listinfotext);
            resultRank2 = new treasureAdapter(this);
            data = "?select=zonetreasure"+"&bag_num="+proomnum + "&phone=" + phone;
            // This is a server call made on the calling thread before the dialog is shown. The
            // query has the form ?select=zonetreasure&bag_num=5&phone=..., using proomnum and
            // phone.
            ArrayList<Data_treasure> treasureInfo2 = sc.gettreasure2("BA_PLAYDATA.php",data); //서버에서 보물 목록 가져오기
            int treMax = treasureInfo2.size();
            String message2 = "";
            // Each treasure goes into the two-column grid and into a space-separated line. For
            // example, treasures A and B give "A B ".
            for(int i = 0; i < treasureInfo2.size(); i++){
                String treasure;
                if(i < treMax){
                    treasure = treasureInfo2.get(i).getTreasure();
                    message2 += treasure+" ";
                } else {
                    treasure = getString(R.string.start_empty);
                }

                resultRank2.addItem(1, treasure);
            }
            messageTV2.setText(" "+getString(R.string.start_treasure2)+" : "+message2);
            // An empty treasure list shows the listinfotext notice in place of the grid.
            if(resultRank2.getItemCount() == 0){
                listInfo.setVisibility(View.VISIBLE);
            }
            GridLayoutManager gridLayoutManager=new GridLayoutManager(this,2);
            resultRanking2 = (RecyclerView) dialogCustomLayout.findViewById(R.id.itemlist);
            resultRanking2.setLayoutManager(gridLayoutManager);
            resultRanking2.setAdapter(resultRank2);
            resultRank2.notifyDataSetChanged();
            messageTV.setText("");
            messageTV2.setText(message);
            messageTV3.setText("");
        }
        dialogCustom.show();
        // While popup2 is true, a rotation re-opens this dialog through onConfigurationChanged.
        popup2 = true;
        // setCancelable(false) stops the framework's own Back handling, but this listener still
        // receives the key. It closes the dialog on Back and clears popup2 so a rotation will not
        // bring it back.
        dialogCustom.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface arg0,
                                 int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialogCustom.cancel();
                    popup2 = false;
                    return true;
                }
                return false;
            }
        });
        Button dialogOKBTN = (Button)dialogCustomLayout.findViewById(R.id.dialogOKBTN);
        //okbtn클릭 설정
        if(buttontitle.equals(getString(R.string.ok))){
            dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_ok_1));
        } else if(buttontitle.equals(getString(R.string.request_ok))){
            dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_application_1));
        } else if(buttontitle.equals(getString(R.string.main_demo_start))){
            dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_usedemo_1));
        } else if(buttontitle.equals(getString(R.string.find))){
            dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_find_1));
        } else if(buttontitle.equals(getString(R.string.start_goout))){
            dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_close_1));
        } else {
            dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_1));
            dialogOKBTN.setText(buttontitle);
        }
        // This fires on every touch event (down, move and up) and shows the pressed (_2) image. It
        // returns false so the click listener still runs, and that listener puts the normal (_1)
        // image back.
        dialogOKBTN.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(buttontitle.equals(getString(R.string.ok))){
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_ok_2));
                } else if(buttontitle.equals(getString(R.string.request_ok))){
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_application_2));
                } else if(buttontitle.equals(getString(R.string.main_demo_start))){
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_usedemo_2));
                } else if(buttontitle.equals(getString(R.string.find))){
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_find_2));
                } else if(buttontitle.equals(getString(R.string.start_goout))){
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_close_2));
                } else {
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_2));
                }
                return false;
            }
        });
        dialogOKBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(soundonoff){
                    sound_buttonclickMP.start();
                }
                if(buttontitle.equals(getString(R.string.ok))){
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_ok_1));
                } else if(buttontitle.equals(getString(R.string.request_ok))){
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_application_1));
                } else if(buttontitle.equals(getString(R.string.main_demo_start))){
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_usedemo_1));
                } else if(buttontitle.equals(getString(R.string.find))){
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_find_1));
                } else if(buttontitle.equals(getString(R.string.start_goout))){
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_close_1));
                } else {
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_1));
                }
                dialogCustom.cancel();
                popup2 = false;
            }
        });

        // The second button is wired only when buttontitle2 is not empty. An empty string leaves
        // it with its layout defaults, and null would throw here.
        if(!buttontitle2.equals("")){
            Button dialogCancleBTN = (Button)dialogCustomLayout.findViewById(R.id.dialogCancleBTN);
            //cancleBTN 클릭 설정
            if(buttontitle2.equals(getString(R.string.main_buyticket))){
                dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_buy_1));
            } else if(buttontitle2.equals(getString(R.string.request_cancel))){
                dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_cancel_1));
            } else if(buttontitle2.equals(getString(R.string.cancel))){
                dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_cancel_1));
            } else if(buttontitle2.equals(getString(R.string.main_demo_stop))){
                dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_stopdemo_1));
            } else if(buttontitle2.equals(getString(R.string.start_cancel))){
                dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_cancel_1));
            } else {
                dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_1));
                dialogCancleBTN.setText(buttontitle2);
            }
            dialogCancleBTN.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if(buttontitle2.equals(getString(R.string.main_buyticket))){
                        dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_buy_2));
                    } else if(buttontitle2.equals(getString(R.string.request_cancel))){
                        dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_cancel_2));
                    } else if(buttontitle2.equals(getString(R.string.cancel))){
                        dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_cancel_2));
                    } else if(buttontitle2.equals(getString(R.string.main_demo_stop))){
                        dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_stopdemo_2));
                    } else if(buttontitle2.equals(getString(R.string.start_cancel))){
                        dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_cancel_2));
                    } else {
                        dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_2));
                    }
                    return false;
                }
            });
            dialogCancleBTN.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(soundonoff){
                        sound_buttonclickMP.start();
                    }
                    dialogCustom.cancel();//Dialog 닫음
                    popup2 = false;
                    if(buttontitle2.equals(getString(R.string.main_buyticket))){
                        dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_buy_1));
                    } else if(buttontitle2.equals(getString(R.string.request_cancel))){
                        dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_cancel_1));
                    } else if(buttontitle2.equals(getString(R.string.cancel))){
                        dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_cancel_1));
                    } else if(buttontitle2.equals(getString(R.string.main_demo_stop))){
                        dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_stopdemo_1));
                    } else if(buttontitle2.equals(getString(R.string.start_cancel))){
                        dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_cancel_1));
                    } else {
                        dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_1));
                    }
                }
            });
        }
    }

    /**
     * roomFind must already exist, which means the find dialog (type 8) has been built. Otherwise
     * this throws.
     */
    public void findRoom(){
        String name = roomFind.getText().toString();
        int number;
        try {
            // Text that is not a number gives 0, and 0 or less turns off room-number matching. In
            // that case only the name is searched.
            number = Integer.parseInt(name);
        } catch (Exception e) {
            number = 0;
        }
        int searchSize = zoneSortInfo.size();
        int[] searchName = new int[searchSize];
        int[] searchNum = new int[searchSize];

        // In both arrays, -1 means no match and 1 means a match on the name or on the room number.
        for(int i = 0; i < searchSize; i++){
            searchName[i] = -1;
            searchNum[i] = -1;
        }

        boolean findFlag = false;
        //1. 입력 단어 검색 및 위치 저장.
        for(int i = 0; i < searchSize; i++){
            // An empty search string matches every room, because contains("") is always true.
            if(zoneSortInfo.get(i).getROOM_NAME().contains(name)) {
                searchName[i] = 1;
                findFlag = true;
            }
            if(number > 0) { //검색input값이 유효한 값일때
                if (number == zoneSortInfo.get(i).getROOM_NO()) {
                    searchNum[i] = 1;
                    findFlag = true;
                }
            }

        }
        if(findFlag) { //검색 결과가 있을 때
            // The old adapter's list is cleared before a new adapter replaces it below.
            adapter.zoneData.clear();
            ArrayList<Data_Room> topzone = new ArrayList<Data_Room>();

            //2. 원데이터에서 검색 결과값에 해당하는것만 삽입
            for (int i = 0; i < searchSize; i++) {

                // Step 2 puts the matches first, keeping only "show all" room types (below 10, or
                // 11). It also switches the tabs to sort 2.
                if (searchName[i] == 1 || searchNum[i] == 1) {
                    if(zoneSortInfo.get(i).getROOM_TYPE() < 10 || zoneSortInfo.get(i).getROOM_TYPE() == 11) {
                        Data_Room replace_data = zoneSortInfo.get(i);
                        topzone.add(replace_data);
                    }
                    sort1_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_5_off));
                    sort2_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_6_on));
                    sort3_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_8_off));
                    sort4_BTN.setBackground(getResources().getDrawable(R.drawable.bt_text_7_off));
                    sort = 2;
                }
            }
            //3. 원데이터에서 검색 결과값이 아닌것 삽입
            for (int i = 0; i < searchSize; i++) {
                if(searchName[i] == -1 && searchNum[i] == -1){
                    switch (sort) {
                        case 1:
                            if(zoneSortInfo.get(i).getROOM_TYPE() == 20){
                                Data_Room replace_data = zoneSortInfo.get(i);
                                topzone.add(replace_data);
                            }
                            listempty.setText("리스트 정보 없음");
                            break;
                        case 2:
                            if(zoneSortInfo.get(i).getROOM_TYPE() < 10 || zoneSortInfo.get(i).getROOM_TYPE() == 11) {
                                Data_Room replace_data = zoneSortInfo.get(i);
                                topzone.add(replace_data);
                            }
                            listempty.setText("리스트 정보 없음");
                            break;
                        case 3:
                            if(zoneSortInfo.get(i).getROOM_TYPE() == 10){
                                Data_Room replace_data = zoneSortInfo.get(i);
                                topzone.add(replace_data);
                            }
                            listempty.setText("리스트 정보 없음");
                            break;
                        case 4:
                            listempty.setText("준비중");
                            break;
                        default:
                            break;
                    }
                }
            }
            if (topzone.size() == 0) {
                listempty.setVisibility(View.VISIBLE);
            } else {
                listempty.setVisibility(View.INVISIBLE);
            }
            adapter = new RListAdapter(this, topzone);
            lv.setAdapter(adapter);
        } else{
            // When nothing matches, the list is left unchanged and the find dialog (type 8) is
            // opened again.
            viewCustomDialog(0,getString(R.string.main_findroom3),getString(R.string.find),getString(R.string.cancel),R.layout.dialog_findroom,R.drawable.style_button2,8); //팝업알림, 방찾기
        }
    }
    @Override
    public void onMapViewCenterPointMoved(MapView mapView, MapPoint mapPoint) {
        MapPoint.GeoCoordinate mapPointGeo = mapPoint.getMapPointGeoCoord();
    }

    @Override
    public void onMapViewDoubleTapped(MapView mapView, MapPoint mapPoint) {
        MapPoint.GeoCoordinate mapPointGeo = mapPoint.getMapPointGeoCoord();
    }

    @Override
    public void onMapViewLongPressed(MapView mapView, MapPoint mapPoint) {
        MapPoint.GeoCoordinate mapPointGeo = mapPoint.getMapPointGeoCoord();
    }

    @Override
    public void onMapViewSingleTapped(MapView mapView, MapPoint mapPoint) {
        MapPoint.GeoCoordinate mapPointGeo = mapPoint.getMapPointGeoCoord();
    }

    @Override
    public void onMapViewDragStarted(MapView mapView, MapPoint mapPoint) {
        MapPoint.GeoCoordinate mapPointGeo = mapPoint.getMapPointGeoCoord();
    }

    @Override
    public void onMapViewDragEnded(MapView mapView, MapPoint mapPoint) {
        MapPoint.GeoCoordinate mapPointGeo = mapPoint.getMapPointGeoCoord();
    }

    @Override
    public void onMapViewMoveFinished(MapView mapView, MapPoint mapPoint) {
        MapPoint.GeoCoordinate mapPointGeo = mapPoint.getMapPointGeoCoord();
    }
    @Override
    public void onCurrentLocationUpdate(MapView mapView, MapPoint mapPoint, float v) {
        positionZone = new LatLng(mapPoint.getMapPointGeoCoord().latitude,mapPoint.getMapPointGeoCoord().longitude);
        locationPoint = mapPoint;
        // The list is rebuilt only on the first location update after roomlord is set. The flag is
        // cleared first, so later updates only store the position.
        if(roomlord){
            roomlord = false;
            // Only case 2 reads the re-sorted zoneSortInfo. Cases 1 and 3 filter smartzone and
            // snszone as they are.
            zoneSortInfo = sortZoneInfo(zoneInfo,positionZone);
            int listSize = zoneSortInfo.size();
            ArrayList<Data_Room> topzone = new ArrayList<Data_Room>();
            // The room type decides the tab: 20 goes to sort 1, below 10 or 11 goes to sort 2, and
            // 10 goes to sort 3. Sort 4 stays empty and shows the "준비중" text.
            switch (sort) {
                case 1:
                    for(int i = 0; i < smartzone.size(); i++){
                        if(smartzone.get(i).getROOM_TYPE() == 20 ){
                            Data_Room replace_data = smartzone.get(i);
                            topzone.add(replace_data);
                        }
                    }
                    listempty.setText("리스트 정보 없음");
                    break;
                case 2:
                    for(int i = 0; i < listSize; i++){
                        if(zoneSortInfo.get(i).getROOM_TYPE() < 10 || zoneSortInfo.get(i).getROOM_TYPE() == 11) {
                            Data_Room replace_data = zoneSortInfo.get(i);
                            topzone.add(replace_data);
                        }
                    }
                    listempty.setText("리스트 정보 없음");
                    break;
                case 3:
                    for(int i = 0; i < snszone.size(); i++){
                        if(snszone.get(i).getROOM_TYPE() == 10 ){
                            Data_Room replace_data = snszone.get(i);
                            topzone.add(replace_data);
                        }
                    }
                    listempty.setText("리스트 정보 없음");
                    break;
                case 4:
                    listempty.setText("준비중");
                    break;
                default:
                    break;
            }
            if (topzone.size() == 0) {
                listempty.setVisibility(View.VISIBLE);
            } else {
                listempty.setVisibility(View.INVISIBLE);
            }
            adapter = new RListAdapter(SelectRegionActivity.this, topzone);
            lv.setAdapter(adapter);
            // The map moves, with animation, to the reported position, and only when the list was
            // rebuilt.
            mapView.setMapCenterPoint(locationPoint,true);
        }
    }
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        screenable++;
        if(dialogCustom != null){ //Dialog가 생성되어있다면 Dialog제거
            // Read the typed search text or password before cancelling, so the re-shown dialog can
            // put it back into the new field (lines 89 and 94). This applies only while popup is
            // set; a dialog opened through viewCustomDialog2 only sets popup2.
            if(popup && (playoutid == R.layout.dialog_findroom)) {
                findtext = roomFind.getText().toString().trim();
            }
            if(popup && (playoutid == R.layout.dialog_inputpw)) {
                password2 = roomPW.getText().toString().trim();
            }
            // The dialog holds views built for the old layout, so it is closed here. Closing it
            // also makes isShowing() false, so the early return in viewCustomDialog2 does not
            // block the re-show below. cancel() does not reset popup or popup2; only the button
            // and key listeners do, so the flags still say whether to re-open.
            dialogCustom.cancel();
        }

        // Both orientations load the same layout and rebind its views. An orientation that is
        // neither keeps the old content view.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) { //가로
            setContentView(R.layout.activity_select_region);
            screenchange();
            screenchange2();
            // screenable was increased above and is then set to 2 in landscape. In portrait it
            // keeps the increased value.
            screenable = 2;
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {//세로
            setContentView(R.layout.activity_select_region);
            screenchange();
            screenchange2();
        }

        if(popup){
            popup = false;
            viewCustomDialog(pwidthSide,pmessage,pbuttontitle,pbuttontitle2,playoutid,pbackgroundid,ptype);
        }
        // Clear the flag before re-showing, because viewCustomDialog2 sets popup2 to true again
        // once the new dialog is up.
        if(popup2){
            popup2 = false;
            viewCustomDialog2(pwidthSide,pmessage,pbuttontitle,pbuttontitle2,playoutid,pbackgroundid,ptype,proomnum);
        }
    }

}
