package com.garlador.balbadak;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Screen for building a game room page by page, with map, location and marker callbacks, and
 * gallery images stored as scaled copies.
 */
public class MakeroomENActivity extends Activity
        implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, OnMapReadyCallback, GoogleMap.OnMapClickListener, GoogleMap.OnMarkerClickListener {


    EditText roomName, roomPW, roomPeople;
    EditText treasure1, count1;
    EditText treasure2, count2;
    EditText treasure3, count3;
    EditText treasure4, count4;
    EditText treasure5, count5;

    // 방만들기 설정값 저장변수
    int pageNUM = 0; // 현재 페이지 위치
    String data_name ="", data_pw ="", data_people ="";
    String data_treasure1 ="", data_treasure2 ="", data_treasure3 ="", data_treasure4 ="", data_treasure5 ="";
    String data_count1 ="", data_count2 ="", data_count3 ="", data_count4 ="", data_count5 ="";

    int playType; // 게임타입
    ArrayList<EditText> treasurelist = new ArrayList<EditText>();
    boolean mission_ing; // 미션 중이냐 아니냐 판단값
    int missiontype = 1; // 미션 종류
    EditText question, answer;
    ArrayList<EditText> umissioncho = new ArrayList<EditText>();
    String umissionquestion, umissionanswer, umissioncho1, umissioncho2, umissioncho3, umissioncho4;

    ImageView hintimg, markerimg, markerimg2;
    Bitmap changehint=null, changemarker1=null, changemarker2=null, changemarker3=null ;
    String imghintpath="",imgmarkerpath1="",imgmarkerpath2="",imgmarkerpath3="";
    String saveImgFolder = "/balbadak";

    EditText inputgreetings, inputteam1, inputteam2, inputteam3, inputteam4;

    String greetings="";
    String teamname1="",teamname2="",teamname3="",teamname4="";

    LatLng positionZone;
    Makemap pm;
    String[] temptext2;

    // 다이얼로그
    Dialog dialogCustom;
    int pwidthSide, playoutid, pbackgroundid, ptype;
    boolean popup=false, popup2=false;
    String pmessage, pbuttontitle, pbuttontitle2;

    /**
     * Returns the DATA column of the first row the query returns for the picked uri.
     */
    public String getPath(Uri uri) {
        // uri 가 가리키는 파일의 실제 경로를 조회
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(uri, projection, null, null, null);

        int index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();

        return cursor.getString(index);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick leaves every image field unchanged.
        if (resultCode == RESULT_OK) {
            // 갤러리에서 고른 이미지의 경로
            String galpath = getPath(data.getData());

            // Copies go into a balbadak folder under the public Pictures directory.
            String dircrImgpath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + saveImgFolder;
            File copyFile = new File(galpath);

            File dircrImg = new File(dircrImgpath);

            // 저장 폴더가 없으면 만듦
            if(!dircrImg.exists()) dircrImg.mkdirs();

            String afterCopyPath;

            if(requestCode ==1) {
                // Request 1 is the hint card and gets an "h" prefix, so picking IMG_1.jpg gives
                // .../Pictures/balbadak/hIMG_1.jpg.
                afterCopyPath = dircrImgpath + "/h" + copyFile.getName(); // 저장 주소설정
            }
            else {
                // Requests 2 to 4 all use the "m" prefix, so the same gallery file picked for two
                // markers maps to one file.
                afterCopyPath = dircrImgpath + "/m" + copyFile.getName(); // 저장 주소설정
            }
            File out = new File(afterCopyPath);

            FileOutputStream fos = null;
            try {
                //파일 만들 스트림
                fos = new FileOutputStream(out);

                //비트맵으로 만들준비
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                // The compressed bytes are gathered here, then written to the file in one write.
                ByteArrayOutputStream stream40 = new ByteArrayOutputStream();

                switch (requestCode) {
                    //힌트카드를 등록했을경우
                    case 1:
                        imghintpath = afterCopyPath;
                        // The hint is forced to 800x600 whatever the source aspect ratio, with
                        // filtering off.
                        changehint = Bitmap.createScaledBitmap(bitmap, 800, 600, false);
                        hintimg.setImageBitmap(changehint);

                        //이미지 압축을 jpeg/png
                        if (imghintpath.toLowerCase().contains(".png")) {
                            // .png일 경우
                            changehint.compress(Bitmap.CompressFormat.PNG, 100, stream40);
                        } else {
                            // .jpg의 경우
                            changehint.compress(Bitmap.CompressFormat.JPEG, 90, stream40);
                        }
                        //압축한 이미지를 파일로 저장
                        fos.write(stream40.toByteArray());
                        break;
                    //마커 이미지 1
                    case 2:
                        imgmarkerpath1 = afterCopyPath;
                        // Markers are forced to 48x48.
                        changemarker1 = Bitmap.createScaledBitmap(bitmap, 48, 48, false);
                        markerimg.setImageBitmap(changemarker1);
                        //이미지 압축을 jpeg/png
                        if (imgmarkerpath1.toLowerCase().contains(".png")) {
                            // .png일 경우
                            changemarker1.compress(Bitmap.CompressFormat.PNG, 100, stream40);
                        } else {
                            // .jpg의 경우
                            changemarker1.compress(Bitmap.CompressFormat.JPEG, 90, stream40);
                        }
                        //압축한 이미지를 파일로 저장
                        fos.write(stream40.toByteArray());
                        break;
                    //마커 이미지 2
                    case 3:
                        imgmarkerpath2 = afterCopyPath;
                        changemarker2 = Bitmap.createScaledBitmap(bitmap, 48, 48, false);
                        markerimg2.setImageBitmap(changemarker2);
                        //이미지 압축을 jpeg/png
                        if (imgmarkerpath2.toLowerCase().contains(".png")) {
                            // .png일 경우
                            changemarker2.compress(Bitmap.CompressFormat.PNG, 100, stream40);
                        } else {
                            // .jpg의 경우
                            changemarker2.compress(Bitmap.CompressFormat.JPEG, 90, stream40);
                        }
                        //압축한 이미지를 파일로 저장
                        fos.write(stream40.toByteArray());
                        break;
                    //마커 이미지 3

                    case 4:
                        imgmarkerpath3 = afterCopyPath;
                        changemarker3 = Bitmap.createScaledBitmap(bitmap, 48, 48, false);
                        markerimg.setImageBitmap(changemarker3);
                        //이미지 압축을 jpeg/png
                        if (imgmarkerpath3.toLowerCase().contains(".png")) {
                            // .png일 경우
                            changemarker3.compress(Bitmap.CompressFormat.PNG, 100, stream40);
                        } else {
                            // .jpg의 경우
                            changemarker3.compress(Bitmap.CompressFormat.JPEG, 90, stream40);
                        }
                        //압축한 이미지를 파일로 저장
                        fos.write(stream40.toByteArray());
                        break;


                }


            } catch (Exception e) {
            } finally {
                // The stream is closed whether or not decoding or writing succeeded.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Exception e) {
                    }
                }
            }
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The old dialog belongs to the replaced layout, so it is cancelled here and rebuilt below
        // from the popup/popup2 flags.
        if(dialogCustom != null) dialogCustom.cancel();

        // 현재값 저장, 아니면 날아감
        savepage();

        // Rebuilding the layout replaces every view, so savepage() must run first while the old
        // EditTexts still hold the typed values.
        setContentView(R.layout.activity_make_room_en);
        this.screenchange2();
        this.screenchange();
        // The map is moved back to the saved zone after the screen is rebuilt.
        pm.goposition(positionZone);

        // 다이얼로그 체크
        if(popup == true){
            // The flag is cleared before the dialog is rebuilt, so this change re-shows each
            // pending dialog at most once.
            popup = false;
            viewCustomDialog(pwidthSide, pmessage, pbuttontitle, pbuttontitle2, playoutid, pbackgroundid, ptype); // 팝업 재생성
        }
        if(popup2 == true){
            popup2 = false;
            showmissionDialog(pwidthSide, pmessage, pbuttontitle, pbuttontitle2, playoutid, pbackgroundid, ptype); // 미션팝업 재생성
        }

    }

    public void savepage(){

        // While a mission is being edited, only the mission fields are saved and the page fields
        // keep their last values.
        if(mission_ing == true){
            switch (missiontype){
                // Mission type 1 has no text fields to save.
                case 1: break;
                // 서술형
                case 2:
                    umissionquestion = question.getText().toString().trim();
                    umissionanswer = answer.getText().toString().trim();
                    break;
                // 객관식
                case 3:
                    umissionquestion = question.getText().toString().trim();
                    umissionanswer = answer.getText().toString().trim();
                    // umissioncho must already hold at least four EditTexts for the choices.
                    umissioncho1 = umissioncho.get(0).getText().toString().trim();
                    umissioncho2 = umissioncho.get(1).getText().toString().trim();
                    umissioncho3 = umissioncho.get(2).getText().toString().trim();
                    umissioncho4 = umissioncho.get(3).getText().toString().trim();
                    break;
                // 질문만 있는 미션
                case 4:
                // Types 4 and 5 share the question-only save.
                case 5:
                    umissionquestion = question.getText().toString().trim();
                    break;


            }

        }
        else {
            // Pages not listed here, such as 1, have nothing to save.
            switch (pageNUM) {
                case 0:
                    // Only the room name is trimmed; password and head count are kept exactly as
                    // typed.
                    data_name = roomName.getText().toString().trim();
                    data_pw = roomPW.getText().toString();
                    data_people = roomPeople.getText().toString();
                    break;
                case 2:
                    switch (playType) {
                        case 1:
                            data_treasure1 = treasure1.getText().toString();
                            data_treasure2 = treasure2.getText().toString();
                            data_treasure3 = treasure3.getText().toString();
                            data_treasure4 = treasure4.getText().toString();
                            data_treasure5 = treasure5.getText().toString();
                            data_count1 = count1.getText().toString();
                            data_count2 = count2.getText().toString();
                            data_count3 = count3.getText().toString();
                            data_count4 = count4.getText().toString();
                            data_count5 = count5.getText().toString();
                            break;
                        case 2:
                            int u;
                            // temptext2 must be at least as long as treasurelist, or this loop
                            // overruns the array.
                            for (u = 0; u < treasurelist.size(); u++)
                                temptext2[u] = treasurelist.get(u).getText().toString();
                            break;
                        // Type 3 keeps four treasure names and no counts.
                        case 3: // 보물 4개만 저장
                            data_treasure1 = treasure1.getText().toString();
                            data_treasure2 = treasure2.getText().toString();
                            data_treasure3 = treasure3.getText().toString();
                            data_treasure4 = treasure4.getText().toString();
                            break;
                    }
                    break;
                case 3:
                    greetings = inputgreetings.getText().toString();
                    break;
                case 4:
                    teamname1 = inputteam1.getText().toString();
                    teamname2 = inputteam2.getText().toString();
                    teamname3 = inputteam3.getText().toString();
                    teamname4 = inputteam4.getText().toString();
                    break;
            }
        }
    }

}
