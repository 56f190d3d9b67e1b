package com.garlador.balbadak;

import android.app.Activity;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import java.io.File;
import java.util.ArrayList;
import net.daum.mf.map.api.MapView;

public class StartGroupActivity extends Activity implements GoogleMap.OnMarkerClickListener,
        OnMapReadyCallback, MapView.MapViewEventListener, MapView.POIItemEventListener,
        MapView.CurrentLocationEventListener {

    //layout - Map
    MapView mapView;

    //connect DB
    Cursor rs;
    SQLiteDatabase db;
    DBHelper helper;

    //connect server (add,get,update)
    String query, data;
    ServerConnect sc;

    //save data
    SharedPreferences.Editor editor;

    // <----- 미션관련 변수 선언 ----->
    //mission data (get data from sql)
    ArrayList <String> missionCode =new ArrayList<String>();
    ArrayList <String> missionType = new ArrayList<String>();

    ArrayList <String> missionContents = new ArrayList<String>();

    ArrayList <String> missionHint =new ArrayList<String>();
    ArrayList <Double> missionLatitude = new ArrayList<Double>();
    ArrayList <Double> missionLongitude = new ArrayList<Double>();
    ArrayList <String> missionHintType =new ArrayList<String>();

    ArrayList <String> missionAnswer = new ArrayList<String>();

    ArrayList <Integer> flagActive = new ArrayList<>();
    ArrayList <Integer> ingmission = new ArrayList<>();

    ArrayList <Double> missionLatitude2 = new ArrayList<Double>();
    ArrayList <Double> missionLongitude2 = new ArrayList<Double>();
    ArrayList <String> ptm_auto = new ArrayList<String>(); // 자동성공?

    //미션종료지점 변수 선언
    ArrayList<String>marker1=new ArrayList<>();
    ArrayList<String>marker2=new ArrayList<>();
    ArrayList<String>marker3=new ArrayList<>();

    int missionNumber = 0 , missionComplete = 0;
    int correctAnswer = 0;
    int flagAlram; // 퀴즈 못푼 flag 개수
    String saveImgFolder = "/balbadak"; // 이미지 저장 폴더

    private ArrayList<Data_MissionPoint> missionPoints; // 미션 포인트 arraylist

    int bagnum, bagteam; //가방 넘버, 팀넘버
    String[][] ptm_cho;
    int tutorial , roomType ;
    boolean missionIng = false, missionLink = false;
    Button  giveup; //미션포기버튼

    //user's id, destination number
    String userPhone , ptsnum;
    boolean changeCamer = true ;


    public void showHint(int i, LinearLayout dadak_Layout) {

        if (!missionHint.get(i).equals("")) {
            //- 힌트 layout -
            TextView txt = new TextView(this);
            txt.setTextSize(20);
            txt.setTypeface(Typeface.DEFAULT_BOLD);
            txt.setTextColor(Color.parseColor("#ffff0000"));
            txt.setText(getString(R.string.start_hint));
            txt.setPadding(5, 5, 5, 5);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(15, 10, 0, 0);
            txt.setLayoutParams(lp);

            dadak_Layout.addView(txt);

            if (missionHintType.get(i).equals("txt")) {
                //LinearLayout - txt
                TextView txt2;
                txt2 = new TextView(this);
                txt2.setTextSize(20);
                txt2.setTypeface(Typeface.DEFAULT_BOLD);
                txt2.setText(missionHint.get(i));
                txt2.setPadding(10, 10, 10, 10);
                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp2.setMargins(20, 10, 0, 10);
                txt2.setLayoutParams(lp2);
                dadak_Layout.addView(txt2);

            } else if (missionHintType.get(i).equals("img")) {

                //LinearLayout-img
                ImageView onImageView = new ImageView(this);
                onImageView.setVerticalScrollBarEnabled(true);
                onImageView.setHorizontalScrollBarEnabled(true);

                String extStorage = Environment.getExternalStorageDirectory().toString() + saveImgFolder;
                String _path = missionHint.get(i);

                File fileCacheItem = new File(Environment.getExternalStoragePublicDirectory
                        (Environment.DIRECTORY_PICTURES), "balbadak");
                String path = fileCacheItem.getPath() + File.separator + missionHint.get(i);

                File img = new File(path);

                Bitmap bmp = BitmapFactory.decodeFile(path);


                if (bmp != null) {
                    int imgW = bmp.getWidth(), imgH = bmp.getHeight();
                    int imgCpyW, imgCpyH;


                    // 작은 이미지는 비율을 유지한 채 확대
                    if (imgW < 800 && imgH < 600) {
                        if (imgW >= imgH) {

                            imgCpyW = (int) ((double) imgW * ((double) 640 / (double) imgH));
                            imgCpyH = (int) ((double) imgH * ((double) 640 / (double) imgH));
                        } else {
                            imgCpyW = (int) ((double) imgW * ((double) 800 / (double) imgW));
                            imgCpyH = (int) ((double) imgH * ((double) 800 / (double) imgW));
                        }
                    } else {
                        imgCpyW = imgW;
                        imgCpyH = imgH;

                    }


                    Bitmap copyBitmap = Bitmap.createScaledBitmap(bmp, imgCpyW, imgCpyH, true);
                    onImageView.setImageBitmap(copyBitmap);


                    LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp2.setMargins(0, 10, 0, 10);                   //layout margins(left,top,right,bottom)
                    onImageView.setLayoutParams(lp2);                //layout in view set


                    dadak_Layout.addView(onImageView);
                }

            }
        }
    }

    // 미션 성공 (정답) 또는 실패 (오답)
    public void resultMission(){

        int data_cnt = 0;
        String one_sql= "";
        String mNum = missionCode.get(missionNumber);
        int mNum2 = Integer.parseInt(mNum);
        String ptm_auto2 = ptm_auto.get(missionNumber);


        if(correctAnswer == 1) {
            if(!ptm_auto.get(missionNumber).equals("1"))
            {
                data = "?select=success&bag_num=" + bagnum + "&m_num=" + missionNumber + "&ptm_num="+mNum2+"&user_team="+bagteam+"&phone="+userPhone;
                sc.getCouponData("BA_RESULTMISSION.php", data);

                if(roomType == 3)
                {
                    data = "?select=changemission6&bag_num=" + bagnum + "&phone="+userPhone+"&m_num="+missionNumber+"&ptsnum="+ptsnum;
                    one_sql= sc.updateData("BA_GETMISSION.php", data);
                    query=one_sql +" where PTM_NUM='"+mNum2+"'";
                }
            }
            else
            {
                data = "?select=changemission2&bag_num=" + bagnum + "&phone="+userPhone+"&m_num="+missionNumber+"&ptsnum="+ptsnum+"&ptm_num="+mNum2;
                one_sql = sc.updateData("BA_GETMISSION.php", data);
                query=one_sql +" where PTM_NUM='"+mNum2+"'";
                missionLink = true;
            }
        }
        else
        {
            data = "?select=fail&bag_num=" + bagnum + "&m_num=" + missionNumber+ "&ptm_num="+mNum2 + "&phone="+userPhone;
            sc.getCouponData("BA_RESULTMISSION.php", data);
            if(roomType == 3)
            {
                data = "?select=changemission6&bag_num=" + bagnum + "&phone="+userPhone+"&m_num="+missionNumber+"&ptsnum="+ptsnum;
                one_sql = sc.updateData("BA_GETMISSION.php", data);
                query=one_sql +" where PTM_NUM='"+mNum2+"'";
            }
        }

        //받은 미션 번호가 이미 있거나 1이면 새 미션을 적용하지 않는다
        db = helper.getReadableDatabase();
        if(!one_sql.equals(""))
        {
            int k = query.indexOf('=');
            int l = query.indexOf(',');
            String N_check = query.substring(k+1,l);
            String query2 = "select PTM_NUM from BA_MISSION where PTM_NUM = ";
            query2 = query2+N_check;

            rs = db.rawQuery(query2,null);

            while(rs.moveToNext())
            {
                data_cnt++;
            }

            if(data_cnt > 0 || N_check.equals("1"))
            {
                one_sql = "";
                ptm_auto2 = "0";
                missionLink = false;
            }

        }

        //자동 미션의 연결이 취소되면 성공 결과를 전송
        if(correctAnswer == 1 && ptm_auto.get(missionNumber).equals("1") && ptm_auto2.equals("0"))
        {
            data = "?select=success&bag_num=" + bagnum + "&m_num=" + missionNumber + "&ptm_num="+mNum2+"&user_team="+bagteam+"&phone="+userPhone;
            sc.getCouponData("BA_RESULTMISSION.php", data);
        }

        if(!one_sql.equals(""))
        {
            db.execSQL(query);

            String saveImgFolder2 = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES).toString() + saveImgFolder;


        db = helper.getReadableDatabase();
        query = "select PTM_NUM, PTM_TYPE, PTM_HINT1 ,PTM_HINT1_TYPE, PTM_QUESTION, PTM_CORRECT," +
                "PTM_CHO_1, PTM_CHO_2, PTM_CHO_3, PTM_CHO_4, PTM_PREVIOUS,PTM_MARKER1,PTM_MARKER2,PTM_MARKER3," +
                "PTM_GPS1, PTM_GPS2 from BA_MISSION;";
        rs = db.rawQuery(query,null);

        while(rs.moveToNext())
        {
            data_cnt++;
            missionCode.set(data_cnt , rs.getString(0));
            missionType.set(data_cnt , rs.getString(1));
            if(rs.getString(1).equals("quiz2") || rs.getString(1).equals("100")){

                File file3 = new File(saveImgFolder2 +"/" + rs.getString(2));

                if (!file3.exists()) {
                    new ImageDownload2().execute(rs.getString(2),"mission",data_cnt+"");
                }
            }

            missionHint.set(data_cnt ,rs.getString(2).trim());
            missionHintType.set(data_cnt , rs.getString(3));

            if (rs.getString(3).equals("img") || rs.getString(3).equals("txt")) {

                File file3 = new File(saveImgFolder2 + "/" +rs.getString(2));

                if (!file3.exists()) {
                    new ImageDownload2().execute(rs.getString(2),"hint",data_cnt+"");
                }
            }

            missionContents.set(data_cnt , rs.getString(4)); // 미션 콘텐츠 : 퀴즈의 질문
            missionAnswer.set(data_cnt , rs.getString(5)); // 미션 정답
            missionLatitude.set(data_cnt , Double.parseDouble(missionPoints.get(data_cnt-1).getGPS1()));
            missionLongitude.set(data_cnt , Double.parseDouble(missionPoints.get(data_cnt-1).getGPS2()));
            ptm_cho[data_cnt][0] = rs.getString(6);
            ptm_cho[data_cnt][1] = rs.getString(7);
            ptm_cho[data_cnt][2] = rs.getString(8);
            ptm_cho[data_cnt][3] = rs.getString(9);
            ptm_auto.set(data_cnt ,rs.getString(10));
            marker1.set(data_cnt , rs.getString(11));
            marker2.set(data_cnt , rs.getString(12));
            marker3.set(data_cnt , rs.getString(13));

            if(!rs.getString(11).equals("")) {
                File file3 = new File(saveImgFolder2 +"/" + rs.getString(11));

                if (!file3.exists()) {
                    new ImageDownload2().execute(rs.getString(11),"marker",data_cnt+"");
                }
            }

            if(!rs.getString(12).equals("")){
                File file3 = new File(saveImgFolder2 +"/" + rs.getString(12));

                if (!file3.exists()) {
                    new ImageDownload2().execute(rs.getString(12),"marker",data_cnt+"");
                }
            }
            if(!rs.getString(13).equals("")){
                File file3 = new File(saveImgFolder2 +"/" + rs.getString(13));

                if (!file3.exists()) {
                    new ImageDownload2().execute(rs.getString(13),"marker",data_cnt+"");
                }
            }

            if(!rs.getString(14).equals(""))
                missionLatitude2.set(data_cnt,Double.parseDouble(rs.getString(14)));
            if(!rs.getString(15).equals(""))
                missionLongitude2.set(data_cnt,Double.parseDouble(rs.getString(15)));
        }
        }
        else {
            ingmission.set(missionNumber,0);
            ptm_auto2 = "0";
        }

        if(!ptm_auto2.equals("1")){
            flagActive.set(missionNumber,0);
            editor.putInt("flagstate"+missionNumber, 0);
            editor.apply();
            int check_flag =0;
            int t=0;
            for(t=0;t<flagActive.size();t++)
            {
                if(flagActive.get(t) == 1)
                    check_flag++;
            }

            if(check_flag<=2)
            {
                for(t=0;t<flagActive.size();t++)
                {
                    flagActive.set(t,1);
                    editor.putInt("flagstate"+t, 1);
                    editor.apply();
                }

                if(tutorial>0){
                    tutorial = 2;

                }
                else if(roomType !=3)
                    mLoad2();
            }
            flagAlram = 0;
            missionComplete = 0;
            missionIng = false;
            giveup.setVisibility(View.INVISIBLE);
            missionNumber = 0;
        }
        else
        {
            startMission();
        }
        mapView.removeAllPOIItems();

        if(roomType == 3)
        {
            loadflag();
        }
        else
        {
            changeCamer = true;
        }



    }
}
