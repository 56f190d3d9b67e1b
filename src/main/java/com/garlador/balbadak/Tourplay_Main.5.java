package com.garlador.balbadak;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.Places;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Main screen. It loads user, notice, mission and room data on a worker thread, shows a map
 * fragment picked from the device location, and stores pictures picked from the gallery.
 */
public class Tourplay_Main extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, SurfaceHolder.Callback{

    public boolean language_kor = false; // 한국어(true) 영어(false)

    MediaPlayer sound_btnClick; // 버튼 눌렀을 때 소리
    MediaPlayer sound_bgm; // 메인 노래
    boolean pushAlarm_check; //푸쉬메시지 도착할 때 소리가 체크되었는지
    boolean soundonoff; //버튼클릭과 전체 음악소리가 켜져있나

    public FrameLayout effectcontainer;
    public LinearLayout loadingimage;
    ProgressBar loadingbar;
    loadingHandler datloadingacall;

    MainpagerAdapter mainpagerAdapter;

    Main_bottom3 main3;

    int choicedmap = 0;
    GoogleApiClient mGoogleApiClient;
    Mainhommap mhmg;
    Maindaummap mhmd;

    String userid = ""; // 사람을 구분하는 아이디(ex-핸드폰번호)
    private ArrayList<Data_userinfo> userinfos = new ArrayList<Data_userinfo>();
    String userticket = "0";
    String userclover = "0";
    String usertype = "0";
    String userdemo = "0";
    int newtutoindex;
    int subindex;
    boolean welcom = false;

    ArrayList<String> noticetext=new ArrayList<String>();

    ArrayList<Data_Mission> tourplayfield;

    double mygps1 = 0.0 ;
    double mygps2 = 0.0 ;

    public ArrayList<Data_Room> eventzone = new ArrayList<Data_Room>();
    public ArrayList<Data_Room> playzone = new ArrayList<Data_Room>();
    public ArrayList<Data_Room> snszone = new ArrayList<Data_Room>();
    public ArrayList<String> roompeople = new ArrayList<String>();

    int playingroomnumber = 0;

    int isload; // 받아오는 중인 이미지 수

    String saveImgFolder = "/tourplay";

    //"@+id/drawmap". fragment로 생성된 지도를 생성할 때 쓰인다.
    public void localmap(){
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .addApi(Places.GEO_DATA_API)
                .addApi(Places.PLACE_DETECTION_API)
                .build();
        mGoogleApiClient.connect();
    }

    //음악 설정 :)
    public void setsound(){
        // Both flags are forced on, so background music always starts here.
        pushAlarm_check=true;
        soundonoff=true;
        sound_btnClick=MediaPlayer.create(getApplicationContext(),R.raw.sound_buttonclick);
        sound_bgm=MediaPlayer.create( getApplicationContext(),R.raw.mainbgm);
        sound_bgm.setLooping(true);

        if(soundonoff==true)
            sound_bgm.start();
    }

    public void btnSoundPlay(){//음악 버튼 클릭
        if(soundonoff==true)
            sound_btnClick.start();
    }

    public void bgmSoundPlay(){ // 백그라운드 음악 재생
        if(soundonoff==true)
            sound_bgm.start();
    }

    public void bgmSoundPause(){ // 백그라운드 음악 중지
        // Pausing is skipped while sound is off. The same flag also guards starting.
        if(soundonoff==true)
            sound_bgm.pause();
    }

    public void loadingdata(){
        effectcontainer.setVisibility(View.VISIBLE);
        loadingimage.setVisibility(View.VISIBLE);
        loadingbar.setProgress(5);

        // All network reads run off the UI thread, one after another in this order. Results reach
        // the UI only through datloadingacall messages.
        new Thread(new Runnable() {
            public void run() {

                // 데이터 읽기
                try{
                    Thread.sleep(1000);
                }catch (Exception e){

                }

                setuserinfo();
                setnotice();
                getplaymission();
                getroomlist();

            }
        }).start();
    }

    /**
     * Removes the map fragment that setmap added, then opens the play screen for the room chosen
     * in page 5 and closes this activity.
     */
    public void goplayroom(){
        switch (choicedmap) {
            case 0:
                getSupportFragmentManager().beginTransaction().remove(mhmg).commit();
                break;
            case 1:
                getSupportFragmentManager().beginTransaction().remove(mhmd).commit();
                break;
        }

        Main_bottom5 main5 = (Main_bottom5) mainpagerAdapter.getItem(4);

        Intent intent = new Intent(this, Tourplay_play.class);
        intent.putExtra("zoneName", main5.roomName);
        intent.putExtra("zoneCode", main5.roomNo);
        // isStarted is 1 only when the chosen room is the one already marked as playing.
        if(playingroomnumber == main5.roomNo)
            intent.putExtra("isStarted", 1);
        else
            intent.putExtra("isStarted", 0);
        intent.putExtra("isState", main5.roomStateno);
        intent.putExtra("roomType", main5.roomType);
        intent.putExtra("teamNum", main5.teamNum);
        intent.putExtra("roomMaker", main5.roomMaker);
        intent.putExtra("USER_TYPE", usertype);
        intent.putExtra("greetings", main5.roomGreetings);
        intent.putExtra("userid", userid);
        intent.putExtra("choicemap", choicedmap);
        startActivity(intent);
        finish();
    }

    @Override
    public void onConnected(Bundle bundle) {
        Log.e("위치","1 onConnected ");

        Location spl = null;

        try {
            Log.e("위치","2 onConnected ");

            spl = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);

            if(spl != null){
            }else{
                Log.e("위치","2-1 onConnected  값이 없다??");
            }
        }catch (SecurityException se){
            Log.e("위치","3 onConnected se = " + se);
        }

        Log.e("위치","4 onConnected ");

        if(spl != null) {
            Log.e("위치","5 onConnected ");

            mygps1 = spl.getLatitude();
            mygps2 = spl.getLongitude();
        }else{
            Log.e("위치","6 onConnected ");
            // Fixed fallback position used when no last known location exists, so setmap always
            // has coordinates.
            mygps1 = 37.565629;
            mygps2 = 126.977994;
        }

        Log.e("위치","mygps1 = " + mygps1);
        Log.e("위치","mygps2 = " + mygps2);

        setmap();

    }

    public void setmap(){
        //위치에 맞춰 지도를 정합니다
        Geocoder geocoder = new Geocoder(Tourplay_Main.this);
        List<Address> list = null;
        try {
            // Asks for at most 5 addresses. Only the first is read. On IOException the list stays
            // null and the Google map (0) is kept.
            list = geocoder.getFromLocation(mygps1, mygps2, 5);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (list != null) {
            if(list.size()>0){
                String cityName=list.get(0).getCountryName();

                // String.matches needs the whole country name to match. The expected name depends
                // on the display language.
                if(language_kor == true) {
                    if (cityName.matches("대한민국"))
                        choicedmap = 1;

                }else{ // not korea
                    if (cityName.matches("Korea"))
                        choicedmap = 1;
                }
            }
        }

        // choicedmap decides which fragment is added. goplayroom removes the fragment with the
        // same switch, so both must stay in step.
        switch (choicedmap) {
            case 0:
                mhmg = new Mainhommap();
                getSupportFragmentManager().beginTransaction().add(R.id.drawmap, mhmg, "googlemap").commit();
                break;
            case 1:
                mhmd = new Maindaummap();
                getSupportFragmentManager().beginTransaction().add(R.id.drawmap, mhmd, "daummap").commit();
                break;
        }

    }

    //"activity_tourplay_fragment_bottom3"에 관한 xml 요소들의 데이터 설정
    public void setuserinfo() {
        // 사용자 정보 설정 없거나 오류 = 0

        userinfos = getUserinfo("BA_USERINFO.php", "?select=user_info&phone=" + userid);
        if(userinfos != null) {
            if (userinfos.size() > 0) { //개인 정보 설정
                userticket = userinfos.get(0).getUSER_TICKET();
                userclover = userinfos.get(0).getUSER_CLOVER();
                usertype = userinfos.get(0).getUSER_TYPE();
                userdemo = userinfos.get(0).getUSER_DEMO();
                if(userdemo.equals("0")){ // 처음들어온 상태
                    welcom = true;
                }
            } else {
                userticket = "0";
                userclover = "0";
                usertype = "0";
                userdemo = "0";
            }
        }

        // Sent even when getUserinfo returned null. In that case the earlier values, "0" by
        // default, are kept.
        datloadingacall.sendEmptyMessage(1000);
        // Throws NumberFormatException if the server returns a non-numeric demo value.
        newtutoindex = Integer.parseInt(userdemo);
        subindex=0; //처음부터~
    }
    public void setnotice(){
        //Xml "maingroup" 내부 데이터 설정 (if문 없이)

        if(language_kor == true) {
            noticetext = getnoticedata("BA_ROOMDATA.php", "?select=noticelist");
        }else{
            noticetext = getnoticedata("BA_ROOMDATA.php", "?select=noticelist_en");
        }

        String checknoticeonoff = getData("BA_USERINFO.php", "?select=newmessages&phone="+userid);
        checknoticeonoff = checknoticeonoff.trim();

        // The unread-message signal (1500) is sent before the notice-ready signal (1100).
        if(checknoticeonoff.equals("1")){ // 읽지 않은 메시지가 있음
            datloadingacall.sendEmptyMessage(1500);
        }
        datloadingacall.sendEmptyMessage(1100);
    }
    public void getplaymission(){
        String data="?select=gettourplay&user="+userid+"&g1="+mygps1+"&g2="+mygps2+"&more=0";      //받을 php파일과 설정할 변수들을 적는다.
        tourplayfield = getslotmission("BA_PLAYFIELD.php",data);    //인터넷으로 마이슬롯 데이터 받아옴
        Log.e("슬롯","메인 슬롯 미션 데이터 가져오기 2");
        Log.e("튜토","data = "+data);
        Log.e("튜토","tourplayfield.size() = "+tourplayfield.size());

        // The two fixed entries always come first. The slot for mission i is therefore at index i
        // + 2.
        Main_bottom3.slot.clear();
        Main_bottom3.slot.add(new MainslotItem("MAKER",100));
        Main_bottom3.slot.add(new MainslotItem("TourPlay",200));

        float results[] = new float[1];

        for (int i = 0; i < tourplayfield.size(); i++) {
            // The mission coordinates arrive as strings. A value that is not numeric throws
            // NumberFormatException here.
            double targetgps1 = Double.parseDouble(tourplayfield.get(i).getPTM_GPS1());
            double targetgps2 = Double.parseDouble(tourplayfield.get(i).getPTM_GPS2());

            try {
                Location.distanceBetween(targetgps1,
                        targetgps2, mygps1, mygps2, results);
            } catch (NullPointerException ne) {
                // A failed distance is treated as 1000000 m, so it shows as "1000km".
                results[0] = 1000000;
            }
            //distance 거리기록
            int roundresult = Math.round(results[0]);

            String distance;


            if (roundresult < 1000) {
                distance = roundresult + "m";
                if (roundresult <= 200) { //색깔변경
                    Main_bottom3.slot.add(new MainslotItem(distance, 3));
                } else {
                    Main_bottom3.slot.add(new MainslotItem(distance, 2));
                }
            } else {
                // Ten-metre units give two decimals in km, e.g. 1234.5 m -> 123 -> "1.23km". From
                // 9995 m up this is 1000 or more, so the next branch is used.
                roundresult = Math.round(results[0]/10);
                if (roundresult < 1000) {
                    distance = (double) roundresult / 100 + "km";
                } else {
                    // Hundred-metre units give one decimal, e.g. 12345 m -> 123 -> "12.3km". From
                    // 99950 m up the whole-km branch is used, e.g. 123456 m -> "123km".
                    roundresult = Math.round(results[0]/100);
                    if (roundresult < 1000) {
                        distance = (double) roundresult / 10 + "km";
                    } else {
                        roundresult = Math.round(results[0]/1000);
                        distance = roundresult + "km";
                    }

                }
                Main_bottom3.slot.add(new MainslotItem(distance, 2));
            }
        }

        Log.e("슬롯","메인 슬롯 미션 데이터 가져오기 2 가져와서 실제 데이터 설정 1");
        //Xml "mainslot"내부 데이터 설정 (if문 없이)
        main3.slotAdapter = new MainslotAdapter(Main_bottom3.slot, this);
        datloadingacall.sendEmptyMessage(1600);
        Log.e("슬롯","메인 슬롯 미션 데이터 가져오기 2 가져와서 실제 데이터 설정 2");
    }

    public void getroomlist(){

        if(language_kor == true) {
            eventzone = geteventzoneList("BA_ROOMLIST.php", "?select=smartzonekr2&phone=" + userid);
            snszone = geteventzoneList("BA_ROOMLIST.php", "?select=snszonekr");
            playzone = getplayzoneList("BA_ROOMLIST.php", "?select=roomlist4&phone=" + userid);
            // Join counts are appended to roompeople in playzone order. The list is never cleared
            // here.
            for(int i=0;i<playzone.size();i++) {
                String findj = getData("BA_PLAYDATA.php", "?select=joinnum&bag_num=" + playzone.get(i).getROOM_NO());
                findj = findj.trim();
                roompeople.add(findj);
            }
        }else{
            eventzone = geteventzoneList("BA_ROOMLIST.php", "?select=smartzoneen2&phone=" + userid);
            snszone = geteventzoneList("BA_ROOMLIST.php", "?select=snszoneen");
            playzone = getplayzoneList("BA_ROOMLIST.php", "?select=roomlist4&phone=" + userid);

            for(int i=0;i<playzone.size();i++) {
                String findj = getData("BA_PLAYDATA.php", "?select=joinnum&bag_num=" + playzone.get(i).getROOM_NO());

                if(findj!=null)
                    findj = findj.trim();
                else
                    findj = "0";

                roompeople.add(findj);
            }
        }

        datloadingacall.sendEmptyMessage(1300);

        for(int i=0;i<eventzone.size();i++){
            if(!eventzone.get(i).getROOM_IMG().equals("")){
                // isload counts downloads started. It is raised before each task starts. The
                // arguments are the image URL, "zone" and the zone index as text.
                isload++;
                new zoneimgDown().execute(eventzone.get(i).getROOM_IMG(),"zone",""+i);
            }

            String tnum = getData("BA_ROOMLIST.php", "?select=treasurenum&bag_num="+eventzone.get(i).getROOM_NO()).trim();
            // Throws NumberFormatException if the server reply is not a whole number.
            int TREASURE_NUM = Integer.parseInt(tnum);
            eventzone.get(i).setTREASURE_NUM(TREASURE_NUM);

            String tmnum = getData("BA_ROOMLIST.php", "?select=treasurepeople&bag_num="+eventzone.get(i).getROOM_NO());
            tmnum = tmnum.trim();
            eventzone.get(i).setTREASURE_PEOPLE(tmnum);

        }

        // With no images to fetch, the final messages are sent here: 1400 at once and 300 about
        // 200 ms later.
        if(isload==0) { //이미지를 받아올 필요 X
            datloadingacall.sendEmptyMessage(1400);
            new Thread(new Runnable() {
                public void run() {
                    // 작업 thread
                    try{
                        Thread.sleep(200);
                    }catch (Exception e){}

                    datloadingacall.sendEmptyMessage(300);

                }
            }).start();
        }

    }

    /**
     * type is used as the request code (1 hint, 2 and 3 markers). The stored path is cleared
     * first, so a cancelled pick leaves it empty.
     */
    public void getImage(int type){

        final Main_bottom4 main4 = (Main_bottom4) mainpagerAdapter.getItem(3);

        final Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");

        switch(type) {
            case 1:
                main4.imghintpath = "";
                //앨범에서 그림 고르기
                this.startActivityForResult(intent, 1); //1번
                break;

            case 2:
                main4.imgmarkerpath1 = "";
                this.startActivityForResult(intent, 2); //2번
                break;

            case 3:
                main4.imgmarkerpath2 = "";
                this.startActivityForResult(intent, 3);//3번
                break;
        }

    }

    /**
     * Returns the file path from the DATA column of the first row for the picked image.
     */
    public String getPath(Uri uri) { //받은 그림 확인하는 부분
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only successful picks are handled. A cancelled pick keeps the empty path set in
        // getImage.
        if(resultCode == RESULT_OK) {

            final Main_bottom4 main4 = (Main_bottom4) mainpagerAdapter.getItem(3);

            String fileName;
            String imgPath = getPath(data.getData());
            //파일이름

            String ext = Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES).toString() + saveImgFolder;
            // out  : ext + "/" + fileName

            File oldFile = new File(imgPath);

            // 저장할 이미지
            File dir = new File(ext);

            // Creates the folder for saved copies under the public Pictures directory.
            if (!dir.exists())
                dir.mkdirs();

            switch(requestCode) {
                // Hint images get prefix "h" and markers get prefix "m", so the same source file
                // can be saved as both.
                case 1: fileName = ext + "/h" + oldFile.getName();
                    break;
                default: fileName = ext + "/m" + oldFile.getName();
                    break;
            }

            File file = new File(fileName);

            try {

                FileOutputStream out = new FileOutputStream(file);
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                ByteArrayOutputStream streamThumb = new ByteArrayOutputStream();

                switch (requestCode) {
                    case 1:

                        main4.imghintpath = fileName;

                        // Hints are scaled to 800x600 and markers to 48x48, without filtering and
                        // without keeping the aspect ratio.
                        main4.changehint = Bitmap.createScaledBitmap(bitmap, 800, 600, false);
                        main4.hintimg.setImageBitmap(main4.changehint);

                        // The format follows the file name. Names containing ".png" are saved as
                        // PNG, all others as JPEG at quality 90.
                        if (main4.imghintpath.toLowerCase().contains(".png")) {

                            main4.changehint.compress(Bitmap.CompressFormat.PNG, 100, streamThumb);

                        } else {

                            main4.changehint.compress(Bitmap.CompressFormat.JPEG, 90, streamThumb);

                        }
                        out.write(streamThumb.toByteArray());

                        break;
                    case 2:
                        main4.imgmarkerpath1 = fileName;

                        main4.changemarker1 = Bitmap.createScaledBitmap(bitmap, 48, 48, false);

                        main4.markerimg.setImageBitmap(main4.changemarker1);

                        if (main4.imgmarkerpath1.toLowerCase().contains(".png")) {

                            main4.changemarker1.compress(Bitmap.CompressFormat.PNG, 100, streamThumb);

                        } else {

                            main4.changemarker1.compress(Bitmap.CompressFormat.JPEG, 90, streamThumb);

                        }
                        out.write(streamThumb.toByteArray());

                        break;
                    case 3:
                        main4.imgmarkerpath2 = fileName;

                        main4.changemarker2 = Bitmap.createScaledBitmap(bitmap, 48, 48, false);

                        main4.markerimg2.setImageBitmap(main4.changemarker2);

                        if (main4.imgmarkerpath2.toLowerCase().contains(".png")) {

                            main4.changemarker2.compress(Bitmap.CompressFormat.PNG, 100, streamThumb);

                        } else {

                            main4.changemarker2.compress(Bitmap.CompressFormat.JPEG, 90, streamThumb);

                        }
                        out.write(streamThumb.toByteArray());

                        break;
                    case 4:
                        main4.imgmarkerpath3 = fileName;

                        main4.changemarker3 = Bitmap.createScaledBitmap(bitmap, 48, 48, false);

                        main4.markerimg.setImageBitmap(main4.changemarker3);

                        if (main4.imgmarkerpath3.toLowerCase().contains(".png")) {

                            main4.changemarker3.compress(Bitmap.CompressFormat.PNG, 100, streamThumb);

                        } else {

                            main4.changemarker3.compress(Bitmap.CompressFormat.JPEG, 90, streamThumb);

                        }
                        out.write(streamThumb.toByteArray());

                        break;

                }

            } catch (Exception e) { }
        }
    }

}
