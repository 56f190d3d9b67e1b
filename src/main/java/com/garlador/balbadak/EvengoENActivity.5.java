package com.garlador.balbadak;

import android.app.Activity;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import java.io.File;
import java.util.ArrayList;

public class EvengoENActivity extends Activity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener,
        GoogleMap.OnMarkerClickListener,
        GoogleMap.OnMapLongClickListener,
        OnMapReadyCallback,
        GoogleMap.OnCameraMoveStartedListener,
        GoogleMap.OnCameraMoveListener,
        GoogleMap.OnCameraMoveCanceledListener,
        GoogleMap.OnCameraIdleListener {

    ServerConnect sc;
    String data;

    DBHelper helper;
    SQLiteDatabase db;
    Cursor rs;
    String query;

    SharedPreferences.Editor editor;

    int bagnum;
    String ptsnum;
    boolean missionLink;  //현 지점에서 true면 미션이 연결되는 상태
    int smartmissioncount;  //스마트 가방 사용자의 경우 사용한 미션횟수 (미션은 3회제공됨)

    String userPhone;
    int tutorial;   //튜토리얼 상태값

    GoogleMap map;
    boolean changeCamer = true;

    ArrayList<String> missionCode = new ArrayList<>();
    ArrayList<String> missionType = new ArrayList<>();
    ArrayList<String> missionContents = new ArrayList<>();
    ArrayList<String> missionHint = new ArrayList<>();
    ArrayList<Double> missionLatitude = new ArrayList<>();
    ArrayList<Double> missionLongitude = new ArrayList<>();
    ArrayList<String> missionHintType = new ArrayList<>();
    ArrayList<String> missionAnswer = new ArrayList<>();
    ArrayList<Integer> flagActive = new ArrayList<>();
    ArrayList<Integer> ingmission = new ArrayList<>();
    ArrayList<Double> missionLatitude2 = new ArrayList<>();  //미션지점의 입장 가능 위도
    ArrayList<Double> missionLongitude2 = new ArrayList<>(); //미션지점의 입장 가능 경도

    ArrayList<String> ptm_auto = new ArrayList<>(); //연결 선택지 결정기준을 담은 배열 1:자동, 0:사용자입력
    ArrayList<String> marker1 = new ArrayList<>(); //마커1 파일명
    ArrayList<String> marker2 = new ArrayList<>(); //마커2 파일명
    ArrayList<String> marker3 = new ArrayList<>(); //마커3 파일명

    int roomType;
    Button giveup;

    int missionNumber = 0;  //현재 미션지점의 번호
    int missionComplete = 0; //0 or 1을 결정하는 값, 1은 미션 성공한 상태를 의미
    String[][] ptm_cho;    //미션 답변 후보군
    int correctAnswer = 0;  //1 : 퀴즈, 미션 성공시

    String saveImgFolder = "/balbadak"; //이미지 다운로드 폴더

    TextView zoneNameStart2;
    private ArrayList<Data_MissionPoint> missionPoints;  //미션지점의 위치

    int flagAlram; // 플래그의 팝업 메시지 출력여부 결정
    boolean missionIng; //미션 수행 중엔 true

    public void resultMission(){
        String result="";
        String ptm_num = missionCode.get(missionNumber);

        //미션 업데이트 && 미션결과 업데이트
        int isMarkerClick = Integer.parseInt(ptm_num);
        String auto2 = ptm_auto.get(missionNumber);

        if(correctAnswer == 1) {
            if (!ptm_auto.get(missionNumber).equals("1")) {
                //남은 미션사용횟수 확인
                data = "?select=zone_usemission&bag_num=" + bagnum + "&phone=" + userPhone;
                String usemission = sc.getCouponData("BA_RESULTMISSION.php",data);
                smartmissioncount = Integer.parseInt(usemission);
                zoneNameStart2.setText("(" + getString(R.string.start_missioncount) + ":" + (3 - smartmissioncount) + ")");
                if (roomType == 3){
                    //변경된 미션 결과 update
                    data = "?select=changemission7&bag_num=" + bagnum + "&phone=" + userPhone + "&m_num=" + missionNumber + "&ptsnum=" + ptsnum;
                    result = sc.updateData2("BA_GETMISSION2.php", data);
                    query = result + " where PTM_NUM='" + isMarkerClick + "'";
                }
            }else{
                data = "?select=changemission2&bag_num=" + bagnum + "&phone=" + userPhone + "&m_num=" + missionNumber + "&ptsnum=" + ptsnum + "&ptm_num=" + isMarkerClick;
                result = sc.updateData("BA_GETMISSION.php", data);
                query = result + " where PTM_NUM='" + isMarkerClick + "'";
                missionLink = true;
            }
        }else{
            //남은 미션사용횟수 확인
            data = "?select=zone_usemission&bag_num=" + bagnum + "&phone=" + userPhone;
            String usemission = sc.getCouponData("BA_RESULTMISSION.php",data);
            smartmissioncount = Integer.parseInt(usemission);
            zoneNameStart2.setText("(" + getString(R.string.start_missioncount) + ":" + (3 - smartmissioncount) + ")");
            if (roomType == 3){
                //변경된 미션 결과 update
                data = "?select=changemission7&bag_num=" + bagnum + "&phone=" + userPhone + "&m_num=" + missionNumber + "&ptsnum=" + ptsnum;
                result = sc.updateData2("BA_GETMISSION2.php", data);
                query = result + " where PTM_NUM='" + isMarkerClick + "'";
            }
        }

        db = helper.getReadableDatabase();

        if (!result.equals("")){
            String pre = query.substring(query.indexOf('=')+1,query.indexOf(','));
            String selectQuery = "select PTM_NUM from BA_MISSION where PTM_NUM = "+pre;

            rs = db.rawQuery(selectQuery, null);
            int count = 0;
            while(rs.moveToNext()){
                count += 1;
            }
            if(count > 0||pre.equals("1")){
                result="";
                auto2 = "0";
                missionLink = false;
            }
        }

        if(correctAnswer == 1 && ptm_auto.get(missionNumber).equals("1")) {
            //미션사용 횟수 차감
            if(auto2.equals("0")  ){
                    data = "?select=zone_usemission&bag_num=" + bagnum + "&phone=" + userPhone;
                    sc.getCouponData("BA_RESULTMISSION.php",data);
            }
        }


        if (!result.equals("")){
            db.execSQL(query);

            //DB에서 미션 받아오기

            //다운로드될 이미지 저장 폴더
            String File_Dir = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES).toString() + saveImgFolder;

            db = helper.getReadableDatabase();

            query = "select PTM_NUM, PTM_TYPE, PTM_HINT1, PTM_HINT1_TYPE, PTM_QUESTION, PTM_CORRECT," +
                    "PTM_CHO_1, PTM_CHO_2, PTM_CHO_3, PTM_CHO_4, PTM_PREVIOUS, PTM_MARKER1, PTM_MARKER2, PTM_MARKER3," +
                    "PTM_GPS1, PTM_GPS2 from BA_MISSION;";
            rs = db.rawQuery(query, null);

            int num = 0;
            while(rs.moveToNext()){
                num += 1;
                missionCode.set(num, rs.getString(0));  //미션 코드
                missionType.set(num, rs.getString(1));  //퀴즈, 힌트 타입
                if ((rs.getString(1).equals("quiz2") || rs.getString(1).equals("100"))) {
                    File file2 = new File(File_Dir + "/" + rs.getString(2));
                    if (!file2.exists()) {
                        new EvengoENActivity.ImageDownload2().execute(rs.getString(2), "mission", Integer.toString(num));
                    }
                }
                missionHint.set(num, rs.getString(2).trim());   //다음 힌트 주소
                missionHintType.set(num, rs.getString(3));  //다음 힌트 타입
                if (rs.getString(3).equals("img") || rs.getString(3).equals("txt")) {
                    File file2 = new File(File_Dir + "/" + rs.getString(2));
                    if (!file2.exists()) {
                        new EvengoENActivity.ImageDownload2().execute(rs.getString(2), "hint", Integer.toString(num));
                    }
                }
                missionContents.set(num, rs.getString(4));  //미션 문제내용
                missionAnswer.set(num, rs.getString(5));  //미션 답변

                missionLatitude.set(num, Double.parseDouble(missionPoints.get(num - 1).getGPS1()));  //위도
                missionLongitude.set(num, Double.parseDouble(missionPoints.get(num - 1).getGPS2())); //경도

                ptm_cho[num][0] = rs.getString(6);  //선택지1
                ptm_cho[num][1] = rs.getString(7);  //선택지2
                ptm_cho[num][2] = rs.getString(8);  //선택지3
                ptm_cho[num][3] = rs.getString(9);  //선택지4

                ptm_auto.set(num,rs.getString(10));
                marker1.set(num,rs.getString(11));
                marker2.set(num,rs.getString(12));
                marker3.set(num,rs.getString(13));
                if (!marker1.get(num).equals("")) {
                    if (!(new File(File_Dir + "/" + marker1.get(num)).exists())) {
                        new EvengoENActivity.ImageDownload2().execute(rs.getString(11), "marker", Integer.toString(num));
                    }
                }
                if (!marker2.get(num).equals("")) {
                    if (!(new File(File_Dir + "/" + marker2.get(num)).exists())) {
                        new EvengoENActivity.ImageDownload2().execute(rs.getString(12), "marker", Integer.toString(num));
                    }
                }
                if (!marker3.get(num).equals("")) {
                    if (!(new File(File_Dir + "/" + marker3.get(num)).exists())) {
                        new EvengoENActivity.ImageDownload2().execute(rs.getString(13), "marker", Integer.toString(num));
                    }
                }

                if (!rs.getString(14).equals(""))
                    missionLatitude2.set(num, Double.parseDouble(rs.getString(14)));
                if (!rs.getString(15).equals(""))
                    missionLongitude2.set(num, Double.parseDouble(rs.getString(15)));
            }
        }else {
            ingmission.set(missionNumber,0);
            auto2 = "0";
        }

        if (!auto2.equals("1")) {
            flagActive.set(missionNumber, 0);
            editor.putInt("flagstate" + missionNumber, 0);
            editor.apply();
            int flagcount=0;
            for(int f=0; f<flagActive.size(); f++){
                if(flagActive.get(f) == 1) flagcount++;
            }
            if(flagcount <=2) {
                for(int f=0; f<flagActive.size(); f++){
                    flagActive.set(f,1);
                    editor.putInt("flagstate" + f, 1);
                    editor.apply();
                }
                if (tutorial > 0) tutorial = 2;

                else{
                    if(roomType != 3) mLoad2();
                }
            }

            flagAlram = 0;
            missionComplete = 0;
            missionIng = false;
            giveup.setVisibility(View.INVISIBLE);
            missionNumber = 0;
        }else{
            startMission();
        }
        map.clear();
        if(roomType == 3) loadflag();
        else changeCamer = true;
    }

}
