package com.garlador.balbadak;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import net.daum.mf.map.api.MapView;

public class StartGroupActivity extends Activity implements GoogleMap.OnMarkerClickListener,
        OnMapReadyCallback, MapView.MapViewEventListener, MapView.POIItemEventListener, MapView.CurrentLocationEventListener {

    //공통
    Activity activity;

    int room_state; // 방 진행 상태, 1이면 진행 중
    long roomPlayTime;

    CthreadHandler settimetext;
    Message message;

    long startplaytime, endtime, nowtime, playtime;

    //힌트이미지주소
    String hintImgURL = "http://files.example/BA_APP_PHP/hintImage/";
    //미션이미지주소
    String missionImgURL = "http://files.example/BA_APP_PHP/hintImage/";
    //마커이미지주소
    String markerImgURL = "http://files.example/BA_APP_PHP/markerImage/";

    //이미지 저장할 폴더이름
    String saveImgFolder = "/balbadak";

    ProgressBar getMissionLoading;

    int checkstart;

    int missionCount;
    int imgloadcount;

    //플레이 타임을 위한 스레드 종료 제어용 변수
    boolean threadcontrol = true;

    int notice_count = 0;


    class Playcontrol implements Runnable{
        @Override
        public void run() {
            while(threadcontrol){
                try {
                    if(room_state == 1){
                        endtime = System.currentTimeMillis();
                        nowtime = endtime - startplaytime;
                        playtime = roomPlayTime - nowtime;
                    }

                    message=settimetext.obtainMessage();
                    settimetext.sendMessage(message);
                    if(notice_count > 0){
                        notice_count++;
                    }

                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    threadcontrol = false;
                    e.printStackTrace();
                }
            }
        }
    }



    class DownloadData extends AsyncTask<String, Integer, String[]>
    {
        int type;
        public DownloadData(int type){
            this.type=type;
        }

        String serverURL = "http://files.example/BA_APP_PHP/test/";

        @Override
        protected void onPreExecute() {
            getMissionLoading.setVisibility(View.VISIBLE);
        }

        @Override protected String[] doInBackground(String... values) {
            int count=values.length;
            String[] result =new String[count];
            for(int i=0; i<count; i++) {
                String wholeURL=serverURL+values[i];
                try {
                    URL url = new URL(wholeURL);
                    HttpURLConnection httpConn = (HttpURLConnection)
                            url.openConnection();
                    // StringBuilder를 사용해 문서 조회
                    StringBuilder docBuilder = new StringBuilder();
                    BufferedReader docReader =
                            new BufferedReader(
                                    new InputStreamReader(
                                            httpConn.getInputStream()));
                    String line;
                    while((line=docReader.readLine())!=null) {
                        docBuilder.append(line+"\n");
                    }
                    line=docBuilder.toString().trim();
                    result[i]=line;
                }
                catch (Exception e) { result[i]=null; }

                publishProgress(i*100/count);
            }
            return result;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            getMissionLoading.setProgress(progress[0]);
        }

        @Override
        protected void onPostExecute(String result[]) {
            switch(type)
            {
                case 1:
                    inputm(result);
                    break;
                case 2:
                    inputm2(result);
                    break;
            }
        }
    }
    private static boolean isInsideFolder(File folder, File file) {
        try {
            String base = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

/****************************************이미지 다운로드*******************************************/

    private class ImageDownload extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {
            String filepath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
            String str_img_folder = filepath + saveImgFolder;
            File fileObj = new File(str_img_folder);
            fileObj.listFiles();
            if (!fileObj.exists())
                fileObj.mkdirs();
            String img_url = "";

            if (params[1].equals("mission"))
                img_url = missionImgURL + params[0];
            else if (params[1].equals("hint"))
                img_url = hintImgURL + params[0];
            else if (params[1].equals("marker"))
                img_url = markerImgURL + params[0];

            String saveImagePath = str_img_folder + "/" + params[0];
            File f = new File(saveImagePath);

            if (f.exists() == false && isInsideFolder(fileObj, f)) {
                /* 이미지를 URL을 통해서 들고 오는 부분 */
                URL imgurl;
                int Read;
                try {
                    imgurl = new URL(img_url);
                    HttpURLConnection conn = (HttpURLConnection) imgurl.openConnection();
                    int len = conn.getContentLength();
                    // 길이를 알 수 없으면 고정 크기 버퍼 사용
                    byte[] tmpByte = new byte[len > 0 ? len : 8192];
                    InputStream is = conn.getInputStream();
                    File file = new File(saveImagePath);
                    FileOutputStream fos = new FileOutputStream(file);

                /*  이미지를 다운받는 부분 */
                    for (; ; ) {
                        Read = is.read(tmpByte);
                        if (Read <= 0) {
                            break;
                        }
                        fos.write(tmpByte, 0, Read);
                    }
                    is.close();
                    fos.close();
                    conn.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            return null;

        }
    }

    private class ImageDownload2 extends AsyncTask<String, Integer, Integer> {
        @Override
        protected void onPreExecute() {
            imgloadcount++;
            getMissionLoading.setVisibility(View.VISIBLE);

        }

        @Override
        protected Integer doInBackground(String... params) {
            String filepath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
            String str_img_folder = filepath + saveImgFolder;
            File fileObj = new File(str_img_folder);
            fileObj.listFiles();
            if (!fileObj.exists())
                fileObj.mkdirs();
            String img_url = "";

            if (params[1].equals("mission"))
                img_url = missionImgURL + params[0];
            else if (params[1].equals("hint"))
                img_url = hintImgURL + params[0];
            else if (params[1].equals("marker"))
                img_url = markerImgURL + params[0];

            String saveImagePath = str_img_folder + "/" + params[0];
            File f = new File(saveImagePath);

            if (f.exists() == false && isInsideFolder(fileObj, f)) {
                /* 이미지를 URL을 통해서 들고 오는 부분 */
                URL imgurl;
                int Read;
                try {
                    imgurl = new URL(img_url);
                    HttpURLConnection conn = (HttpURLConnection) imgurl.openConnection();
                    int len = conn.getContentLength();
                    // 길이를 알 수 없으면 고정 크기 버퍼 사용
                    byte[] tmpByte = new byte[len > 0 ? len : 8192];
                    InputStream is = conn.getInputStream();
                    File file = new File(saveImagePath);
                    FileOutputStream fos = new FileOutputStream(file);

                /*  이미지를 다운받는 부분 */
                    for (; ; ) {
                        Read = is.read(tmpByte);
                        if (Read <= 0) {
                            break;
                        }
                        fos.write(tmpByte, 0, Read);
                    }
                    is.close();
                    fos.close();
                    conn.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            return Integer.parseInt(params[2]);

        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }

        @Override
        protected void onPostExecute(Integer checkNumber) {

            imgloadcount--;

            if (imgloadcount <= 0 && getMissionLoading.getVisibility() == View.VISIBLE) {

                getMissionLoading.setVisibility(View.INVISIBLE);

                if (checkstart == 0) {
                    checkstart = 1;
                    viewCustomDialog(0, getString(R.string.start_enter), getString(R.string.start_enter2), "", R.layout.dialog_custom2, R.drawable.style_button2, 3);
                }
            } else {
                int progress = checkNumber * 100 / missionCount;

                getMissionLoading.setProgress(progress);
            }
        }
    }
}
