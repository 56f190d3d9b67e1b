package com.garlador.balbadak;

import android.app.Activity;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import java.io.File;
import java.util.ArrayList;
import net.daum.mf.map.api.MapView;

public class EvengoActivity extends Activity implements GoogleMap.OnMarkerClickListener, OnMapReadyCallback, MapView.MapViewEventListener, MapView.POIItemEventListener, MapView.CurrentLocationEventListener {

    ArrayList<String> missionCode = new ArrayList<>();          // 미션 번호
    ArrayList<String> missionType = new ArrayList<>();          // 미션 형태 정보
    ArrayList<String> missionContents = new ArrayList<>();      // 미션 문제
    ArrayList<String> missionHint = new ArrayList<>();          // 힌트 정보(파일명)
    ArrayList<Double> missionLatitude = new ArrayList<>();      // 위도
    ArrayList<Double> missionLongitude = new ArrayList<>();     // 경도
    ArrayList<String> missionHintType = new ArrayList<>();      // 힌트 형태
    ArrayList<String> missionAnswer = new ArrayList<>();        // 미션 정답

    ArrayList<Integer> flagActive = new ArrayList<>();          // flag 활성 비활성 여부
    ArrayList<Integer> ingmission = new ArrayList<>();          // 진행여부
    ArrayList<Double> missionLatitude2 = new ArrayList<>();      // 위도2
    ArrayList<Double> missionLongitude2 = new ArrayList<>();     // 경도2
    ArrayList<String> ptm_auto = new ArrayList<>();     // 자동 미션 여부
    ArrayList<String> marker1 = new ArrayList<>();     // 마커 이미지
    ArrayList<String> marker2 = new ArrayList<>();     // 마커 이미지
    ArrayList<String> marker3 = new ArrayList<>();     // 마커 이미지

    // 버튼
    Button giveup;

    // 앱 설정 관련
    SharedPreferences.Editor editor; // 앱 정보 수정
    int bagnum;         // 배낭코드
    String userPhone;   // 사용자 폰번호

    // 정답 체크 숫자
    int correctAnswer = 0;

    String query;

    int roomType;

    String data;

    private ArrayList<Data_MissionPoint> missionPoints;

    int tutorial;

    boolean missionLink;    // 미션 링크가 있나?
    String ptsnum;

    // SQLITE 영역
    DBHelper helper;
    SQLiteDatabase db;
    Cursor rs;
    int smartmissioncount;
    TextView zoneNameStart2;
    int flagAlram;
    String[][] ptm_cho;   // 객관식 답안

    //진행중인 미션 확인
    boolean missionIng; // true = 진행중 / false = 진행중 아님

    int missionNumber = 0;  // 현재 진행중인 미션 번호
    int missionComplete = 0; // 현재 진행중인 미션의 완료 여부

    //메인화면 위젯
    MapView mapView;

    ServerConnect sc;   // 서버 연결

    // 이미지 저장 폴더
    String saveImgFolder = "/balbadak";

    boolean changeCamer = true;

    ////////////////////////////////////////////////////////////////////////////////////////////////
    public void resultMission(){
        String updateUrl;
        String retval = "";
        int missionUpdateCode = Integer.parseInt(missionCode.get(missionNumber));
        String missionTypeVal = ptm_auto.get(missionNumber);

        if (correctAnswer == 1) {
            //      정답

            if (!ptm_auto.get(missionNumber).equals("1")) {
                //      정답 + 퀴즈미션(Q)

                //      스마트 보물함 사용 카운트 체크
                data = "?select=zone_usemission&bag_num=" + bagnum + "&phone=" + userPhone;
                updateUrl = "BA_RESULTMISSION.php";
                smartmissioncount = Integer.parseInt(sc.getCouponData(updateUrl, data));
                zoneNameStart2.setText("("+getString(R.string.start_missioncount) + ":" + (3 - smartmissioncount) + ")");

                if(roomType == 3) {

                    //      미션 코드 수정 ( 스마트 보물함 미션완료로 바꾸기 )
                    data = "?select=changemission6&bag_num=" + bagnum + "&phone=" + userPhone + "&m_num=" + missionNumber + "&ptsnum=" + ptsnum;
                    updateUrl = "BA_GETMISSION.php";
                    retval = sc.updateData(updateUrl, data);

                    // 서버 update에 오류가 없을 시 sqlite data 업데이트

                    query = retval + " where PTM_NUM='" + missionUpdateCode + "'";
                }

            } else {
                //      정답 + 위치이동미션(M)


                //      미션 코드 수정 ( 위치이동 미션으로 바꾸기 )
                data = "?select=changemission2&bag_num=" + bagnum + "&phone=" + userPhone + "&m_num=" + missionNumber + "&ptsnum=" + ptsnum + "&ptm_num="+missionUpdateCode;
                updateUrl = "BA_GETMISSION.php";
                retval = sc.updateData(updateUrl, data);

                query = retval + " where PTM_NUM='" + missionUpdateCode + "'";

                missionLink = true;

            }
        } else {
            //      오답
            data = "?select=zone_usemission&bag_num=" + bagnum + "&phone=" + userPhone;
            updateUrl = "BA_RESULTMISSION.php";
            smartmissioncount = Integer.parseInt(sc.getCouponData(updateUrl, data));
            zoneNameStart2.setText("(" + getString(R.string.start_missioncount) + ":" + (3 - smartmissioncount) + ")");

            if(roomType == 3) {
                //      미션 코드 수정 ( 스마트 보물함 미션완료로 바꾸기 )
                data = "?select=changemission6&bag_num=" + bagnum + "&phone=" + userPhone + "&m_num=" + missionNumber + "&ptsnum=" + ptsnum;
                updateUrl = "BA_GETMISSION.php";
                retval = sc.updateData(updateUrl, data);

                query = retval + " where PTM_NUM='" + missionUpdateCode + "'";
            }

        }



        //      초기 미션 작업
        db = helper.getReadableDatabase(); // Open the database

        if (!retval.equals("")) { // 업데이트를 하지 않았을 시 아래 로직을 실행하지 않는다

            // 업데이트 쿼리에서 새 미션 코드 추출
            String missionCodeUrl = query.substring(query.indexOf('=')+1, query.indexOf(','));

            String querys = "select PTM_NUM from BA_MISSION where PTM_NUM = " + missionCodeUrl;
            rs = db.rawQuery(querys, null);

            int missionPointListCount = 0; // 미션 포인트 리스트 갯수 체크
            while (rs.moveToNext()) {
                missionPointListCount++;
            }

            if (missionPointListCount > 0 || missionCodeUrl.equals("1")) { // 이미 있는 미션 코드라면 업데이트하지 않는다
                retval = "";
                missionTypeVal = "0";
                missionLink = false;
            }
        }



        if (correctAnswer == 1){
            if (ptm_auto.get(missionNumber).equals("1")) {
                // 자동이동 미션일때
                if (missionTypeVal.equals("0")) {
                    data = "?select=zone_usemission&bag_num=" + bagnum + "&phone=" + userPhone;
                    updateUrl = "BA_RESULTMISSION.php";
                    sc.getCouponData(updateUrl, data);
                }
            }
        }


        if (!retval.equals("")) {
            // Database 업데이트
            db.execSQL(query);

            // 이미지 폴더 설정
            String saveDir = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES
            ).toString();
            saveDir = saveDir + saveImgFolder;

            db = helper.getReadableDatabase(); // Open the database
            query = "select PTM_NUM, PTM_TYPE, PTM_HINT1, PTM_HINT1_TYPE, PTM_QUESTION, PTM_CORRECT," +
                    "PTM_CHO_1, PTM_CHO_2, PTM_CHO_3, PTM_CHO_4, PTM_PREVIOUS, PTM_MARKER1, PTM_MARKER2, PTM_MARKER3," +
                    "PTM_GPS1, PTM_GPS2 from BA_MISSION;"; // 쿼리문
            rs = db.rawQuery(query, null);

            int numSeq = 0; // 미션 포인트 리스트

            while (rs.moveToNext()) {
                numSeq = numSeq + 1;
                missionCode.set(numSeq, rs.getString(0));
                missionType.set(numSeq, rs.getString(1));

                // 미션 이미지 확인
                if (rs.getString(1).equals("quiz2") || rs.getString(1).equals("100")) {
                    File m_img = new File(saveDir + "/" + rs.getString(2));
                    if (!m_img.exists()) {
                        new EvengoActivity.ImageDownload2().execute(rs.getString(2), "mission", numSeq+"");
                    }
                }

                missionHint.set(numSeq, rs.getString(2).trim());
                missionHintType.set(numSeq, rs.getString(3));

                // 힌트 이미지 확인
                if (rs.getString(3).equals("img") || rs.getString(3).equals("txt")) {
                    File h_img = new File(saveDir + "/" + rs.getString(2));
                    if (!h_img.exists()) {
                        new EvengoActivity.ImageDownload2().execute(rs.getString(2), "hint", numSeq+"");
                    }
                }

                // 미션 맞추기용 텍스트 및 주관식, 객관식 분류
                missionContents.set(numSeq, rs.getString(4));
                missionAnswer.set(numSeq, rs.getString(5));

                missionLatitude.set(numSeq, Double.parseDouble(missionPoints.get(numSeq-1).getGPS1()));
                missionLongitude.set(numSeq, Double.parseDouble(missionPoints.get(numSeq-1).getGPS2()));

                ptm_cho[numSeq][0] = rs.getString(6);
                ptm_cho[numSeq][1] = rs.getString(7);
                ptm_cho[numSeq][2] = rs.getString(8);
                ptm_cho[numSeq][3] = rs.getString(9);

                ptm_auto.set(numSeq,rs.getString(10));
                marker1.set(numSeq, rs.getString(11));
                marker2.set(numSeq, rs.getString(12));
                marker3.set(numSeq, rs.getString(13));

                if(!rs.getString(11).equals("")) {
                    // 마커 이미지 확인
                    File marker1_img2 = new File(saveDir + "/" + rs.getString(11));
                    if (!marker1_img2.exists()) {
                        new EvengoActivity.ImageDownload2().execute(rs.getString(11), "marker", numSeq+"");
                    }
                }

                if(!rs.getString(12).equals("")) {
                    // 마커 이미지 확인
                    File marker2_img2 = new File(saveDir + "/" + rs.getString(12));
                    if (!marker2_img2.exists()) {
                        new EvengoActivity.ImageDownload2().execute(rs.getString(12), "marker", numSeq+"");
                    }
                }

                if(!rs.getString(13).equals("")) {
                    // 마커 이미지 확인
                    File marker3_img2 = new File(saveDir + "/" + rs.getString(13));
                    if (!marker3_img2.exists()) {
                        new EvengoActivity.ImageDownload2().execute(rs.getString(13), "marker", numSeq+"");
                    }
                }

                if(!rs.getString(14).equals("")) {
                    // 미션장소2 위치
                    missionLatitude2.set(numSeq, Double.parseDouble(rs.getString(14)));
                }
                if(!rs.getString(15).equals("")) {
                    missionLongitude2.set(numSeq, Double.parseDouble(rs.getString(15)));
                }
            }
            //      끝 //




        } else {
            // 업데이트 실패 시
            ingmission.set(missionNumber, 0);

            missionTypeVal = "0";
        }

        // 자동이동 미션이 아니라면 미션완료
        if (!missionTypeVal.equals("1")) {
            flagActive.set(missionNumber, 0);

            editor.putInt("flagstate" + missionNumber, 0);
            editor.apply();

            // 전체 flag 활성 비활성화 확인
            int flagAlramCount = 0;
            for (int v = 0; v < flagActive.size(); v++) {
                if (flagActive.get(v) == 1) {
                    flagAlramCount = flagAlramCount + 1;
                }
            }

            if(flagAlramCount <= 2) {
                // 모든 flag 활성
                for (int b = 0; b < flagActive.size(); b++) {
                    flagActive.set(b, 1);
                    editor.putInt("flagstate" + b, 1);
                    editor.apply();
                }

                if(tutorial > 0){
                    // 튜토리얼 이동
                    tutorial = 2;
                }else {
                    if(roomType != 3) {
                        mLoad2();
                    }
                }
            }

            flagAlram = 0;
            missionComplete = 0;
            missionIng = false;
            giveup.setVisibility(View.INVISIBLE);
            missionNumber = 0;
        } else {
            // 자동이동 미션이면 다음 미션 시작
            startMission();
        }

        mapView.removeAllPOIItems();
        if(roomType == 3){
            loadflag();
        } else {
            changeCamer = true;
        }
    }
}
