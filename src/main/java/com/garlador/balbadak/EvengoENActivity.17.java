package com.garlador.balbadak;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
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

public class EvengoENActivity extends Activity
implements GoogleApiClient.ConnectionCallbacks,
                   GoogleApiClient.OnConnectionFailedListener,
                   LocationListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnMapLongClickListener,  OnMapReadyCallback,
        GoogleMap.OnCameraMoveStartedListener,
        GoogleMap.OnCameraMoveListener,
        GoogleMap.OnCameraMoveCanceledListener,
        GoogleMap.OnCameraIdleListener{

    Activity activity;

    long startplaytime;
    long nowtime;
    long playtime;
    long roomPlayTime;
    long endtime;

    int missionCount;

    ProgressBar getMissionLoading;

    Message message; //핸들러 관리
    CthreadHandler settimetext; //핸들러 관리

    int imgloadcount;

    int checkstart; //미션 시작 안내창 표시 여부

    String hintImgURL= "http://files.example/BA_APP_PHP/hintImage/";
    String missionImgURL= "http://files.example/BA_APP_PHP/hintImage/";
    String markerImgURL= "http://files.example/BA_APP_PHP/markerImage/";
    String saveImgFolder="/balbadak";


    int room_state;//게임상태
    boolean threadcontrol=true;

    int notice_count=0;

    private static boolean isInsideFolder(String folder, String name) {
        try {
            String base = new File(folder).getCanonicalPath();
            String path = new File(folder, name).getCanonicalPath();
            return path.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }


    class Playcontrol implements Runnable { //시간 타이머

        @Override
        public void run() {

            while(threadcontrol){
                try {
                    if(room_state == 1){

                        endtime=System.currentTimeMillis();
                        nowtime= endtime- startplaytime;
                        playtime = roomPlayTime -nowtime;

                    }

                    message = settimetext.obtainMessage();
                    settimetext.sendMessage(message);

                    if(notice_count > 0){
                        notice_count++;
                    }



                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    threadcontrol=false;
                    e.printStackTrace();
                }
            }
        }

    }


    class DownloadData extends AsyncTask<String, Integer, String[]> {

        String serverURL = "http://files.example/BA_APP_PHP/test/";
        int type;
        public DownloadData(int t){
            type=t;
        }

        @Override
        protected void onPreExecute() {
            getMissionLoading.setVisibility(View.VISIBLE);
        }

        @Override
        protected String[] doInBackground(String... urls) {

            int count = urls.length;
            String [] result = new String[count];
            for (int i = 0; i < count; i++) {
                String url = serverURL + urls[i];
                try {

                    URL getUrl = new URL(url);
                    HttpURLConnection uc = (HttpURLConnection) getUrl.openConnection();
                    StringBuilder jsonHtml = new StringBuilder();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(uc.getInputStream()));

                    String line;
                    while ((line = reader.readLine()) != null) {
                        jsonHtml.append(line + "\n");
                    }

                    result[i] = jsonHtml.toString().trim();
                } catch (Exception e) {
                    result[i] = null;
                }
                publishProgress(i * 100 / count);
            }
            return result;
        }


        @Override
        protected void onProgressUpdate(Integer... progress) {
            getMissionLoading.setProgress(progress[0]);
        }

        @Override
        protected void onPostExecute(String[] finalResult) {
            switch(type){
                case 1: inputm(finalResult);break;
                case 2: inputm4(finalResult);break;
                case 3: inputm3(finalResult);break;
            }
        }
    }




    private class ImageDownload2 extends AsyncTask<String , Integer, Integer> {
        @Override
        protected void onPreExecute() {
            imgloadcount++;
            getMissionLoading.setVisibility(View.VISIBLE);
        }

        @Override
        protected Integer doInBackground(String... params) {
            String saveDirectory=Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString()	+saveImgFolder;
            File file = new File(saveDirectory);
            file.listFiles();
            if( !file.exists() ) { // 원하는 경로에 폴더가 있는지 확인
                file.mkdirs();
            }


            String savefile ="";
            String target="";

            if (params[1].equals("mission")) {
                target=missionImgURL+params[0];
            }else if (params[1].equals("hint")) {
                target=hintImgURL+params[0];
            }else if (params[1].equals("marker")) {
                target=markerImgURL+params[0];
            }


            if(isInsideFolder(saveDirectory, params[0]) && !new File(saveDirectory+"/"+params[0]).exists()){
                savefile=saveDirectory+"/"+params[0];




                try{

                    URL imgurl=new URL(target);
                    HttpURLConnection conn= (HttpURLConnection)imgurl.openConnection();

                    int len = conn.getContentLength();
                    byte[] tmpByte = new byte[len];

                    InputStream is = conn.getInputStream();
                    File file2 = new File(savefile);
                    FileOutputStream fos = new FileOutputStream(file2);


                    for(;;){
                        int read=is.read(tmpByte);
                        if(read <= 0){
                            break;
                        }
                        fos.write(tmpByte,0,read);
                    }

                    is.close();
                    fos.close();
                    conn.disconnect();
                }catch(Exception e){
                    e.printStackTrace();
                }
            }



            return Integer.parseInt(params[2]);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }

        @Override
        protected void onPostExecute(Integer result) {
            imgloadcount--;
            if(imgloadcount <= 0 && getMissionLoading.getVisibility() == View.VISIBLE){

                getMissionLoading.setVisibility(View.INVISIBLE);

                if(checkstart==0){
                    checkstart=1;
                    viewCustomDialog(0,getString(R.string.start_enter), getString(R.string.start_enter2), "", R.layout.dialog_custom2, R.drawable.style_button2,3);
                }

            }else{
                int percent=result*100/missionCount;

                getMissionLoading.setProgress(percent);
            }

        }

    }

    private class ImageDownload extends AsyncTask<String , Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {

            String saveDirectory=Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString()	+saveImgFolder;
            File file = new File(saveDirectory);
            file.listFiles();
            if( !file.exists() ) { // 원하는 경로에 폴더가 있는지 확인
                file.mkdirs();
            }

            String savefile ="";
            String target="";

            if (params[1].equals("mission")) {
                target=missionImgURL+params[0];
            }else if (params[1].equals("hint")) {
                target=hintImgURL+params[0];

            }else if (params[1].equals("marker")) {
                target=markerImgURL+params[0];

            }




            if(isInsideFolder(saveDirectory, params[0]) && !new File(saveDirectory+"/"+params[0]).exists()){
                savefile=saveDirectory+"/"+params[0];


                try{

                    URL imgurl=new URL(target);
                    HttpURLConnection conn= (HttpURLConnection)imgurl.openConnection();

                    int len = conn.getContentLength();
                    byte[] tmpByte = new byte[len];

                    InputStream is = conn.getInputStream();
                    File file2 = new File(savefile);
                    FileOutputStream fos = new FileOutputStream(file2);


                    for(;;){
                        int read=is.read(tmpByte);
                        if(read <= 0){
                            break;
                        }
                        fos.write(tmpByte,0,read);
                    }

                    is.close();
                    fos.close();
                    conn.disconnect();
                }catch(Exception e){
                    e.printStackTrace();
                }
            }


            return null;
        }

    }




}
