package com.garlador.balbadak;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.google.android.gms.common.api.GoogleApiClient;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

/* Main CLASS*/
public class Tourplay_Main extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, SurfaceHolder.Callback{


    MainpagerAdapter mainpagerAdapter;

    String serverURL ="https://www.server.example/APP_PHP/";

    String zoneImgURL ="http://cdn.example/app/banner/";
    String bannerImgURL ="http://cdn.example/app/banner/";


    String saveImgFolder="/tourplay";



    String userticket="0";
    String userclover="0";

    Button messagebutton;

    Mainhommap mhmg;
    Maindaummap mhmd;


    //하단 3번 페이지
    Main_bottom3 main3;

    //switch연출 서피스 뷰
    SurfaceView effectsfview;

    //티켓과 , 클로버 정보 출력
    TextView ticketnumber;
    TextView clovernumber;

    //공지사항을 담기위한 Array
    ArrayList<String> noticetext= new ArrayList<>();



    //로딩 진행 처리용 핸들러선언
    loadingHandler datloadingacall;

    //접속확인 로딩 progressbar
    ProgressBar loadingbar;


    //남은 이미지 다운로드 수
    int isload=0;



    int choicedmap=0;
    private SSLContext sslContext;
    HttpsURLConnection urlConnection;


    // 데이터 다운 대기형 핸들러
    class loadingHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what){

                case 100:
                    setnotice();
                    break;


                case 200:
                    getroomlist();
                    break;


                case 300:
                    loadDialogcancel();
                    break;

                //지도시작
                case 400:
                    switch (choicedmap){
                        case 0:
                            mhmg=new Mainhommap();
                            getSupportFragmentManager().beginTransaction().add(R.id.drawmap,mhmg,"googlemap").commit();
                            break;
                        case 1:
                            mhmd=new Maindaummap();
                            getSupportFragmentManager().beginTransaction().add(R.id.drawmap,mhmd,"daummap").commit();
                            break;
                    }
                    break;


                //이팩트 필드 열기
                case 700:
                        Log.e("투토", "ani3  이팩트 필드 열기");

                        effectsfview.setVisibility(View.VISIBLE);

                    break;

                case 600:
                    Log.e("투토", "ani2  이팩트 필드 닫기");
                    effectsfview.setVisibility(View.INVISIBLE);
                    break;


                case 1000:
                    loadingbar.setProgress(20);
                    //티켓수정 로딩
                    ticketnumber.setText(userticket);
                    //크로버수정 로딩
                    clovernumber.setText(userclover);
                    break;


                case 1100:
                    loadingbar.setProgress(30);
                    Main_bottom3 main_bottom3acall=(Main_bottom3)mainpagerAdapter.getItem(2);
                    main_bottom3acall.scrollnotice.setSelected(true);
                    main_bottom3acall.scrollnotice.setMarqueeRepeatLimit(-1);
                    if(noticetext.size()>0){
                        main_bottom3acall.scrollnotice.setText(noticetext.get(0));
                    }else{
                        main_bottom3acall.scrollnotice.setText(getString(R.string.main_notice));
                    }

                    break;

                case 1500:
                    messagebutton.setBackgroundResource(R.drawable.maintmessage2);
                    break;

                case 1200:
                    int perval=loadingbar.getProgress()+1;
                    if(perval<=90)  loadingbar.setProgress(perval);
                    break;

                case 1300:
                    loadingbar.setProgress(90);
                    break;


                case 1400:
                    loadingbar.setProgress(100);
                    break;

                case 1600:
                    main3.mainslotlist.setAdapter(main3.slotAdapter);
                    break;
            }
        }
    }



    private class WebViewClientClass extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            view.loadUrl(url);
            return true;
        }
    }



    class Connect extends AsyncTask<String,Integer,String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }

        @Override
        protected String doInBackground(String... strings) {

            String purl = serverURL + strings[0] + strings[1];

            URL url;

            try {


                setCertification(getApplicationContext());
                url =  new URL(purl);
                urlConnection = (HttpsURLConnection) url.openConnection();

                //서버 접속시간,읽어오는 시간 설졍
                urlConnection.setReadTimeout(5000);
                urlConnection.setConnectTimeout(5000);

                //연결 설졍
                String connecttype="POST";
                urlConnection.setRequestMethod(connecttype);
                urlConnection.setDoInput(true);
                urlConnection.setDoOutput(true);


                if (connecttype.equals("GET")) {
                    urlConnection.setRequestProperty("Accept", "application/json");
                    urlConnection.setRequestProperty("X-Environment", "android");
                }
                else {
                    urlConnection.setRequestProperty("Content-Type","application/json; charset=UTF-8");
                    urlConnection.setRequestProperty("X-Environment", "android");
                }

                HostnameVerifier hostnameVerifier = new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        if (hostname.equalsIgnoreCase("www.server.example")) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                };

                urlConnection.setHostnameVerifier(hostnameVerifier);


                urlConnection.setSSLSocketFactory( sslContext.getSocketFactory() );


                if(connecttype.equals("POST")){
                    OutputStream outputStream= urlConnection.getOutputStream();
                    BufferedWriter writer= new BufferedWriter((new OutputStreamWriter(outputStream,"UTF-8")));
                        writer.write("test");
                        writer.flush();
                        writer.close();
                        outputStream.close();
                }

                String Result = urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK ? readStream() : null;
                urlConnection.disconnect();
                return Result;

            }catch (Exception e){
                return null;
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }


        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            datloadingacall.sendEmptyMessage(1200);
        }
    }



    private class zoneimgDown extends AsyncTask<String,Integer,Integer> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Integer doInBackground(String... data) {
            String imagePath =data[0];


            String filename="";

            String SavePath =getApplicationContext().getFilesDir()+saveImgFolder;                 /*이미지 저장폴더*/


            File saveFilePath=new File(SavePath);


            File list[]=saveFilePath.listFiles();

            if(!saveFilePath.exists()){
                saveFilePath.mkdirs();
            }

            String downaddr="";

            if(data[1].equals("zone"))   downaddr=zoneImgURL+imagePath;
            else if(data[1].equals("banner"))   downaddr=bannerImgURL+imagePath;


            File chekcFile=new File(SavePath+"/"+imagePath);


            if(isInsideFolder(saveFilePath, chekcFile) && !chekcFile.exists()) {
                filename = SavePath + "/" + imagePath;

                try {
                    URL url = new URL(downaddr);
                    HttpURLConnection con = (HttpURLConnection) url.openConnection();

                    byte[] data2 = new byte[con.getContentLength()];

                    InputStream fis = con.getInputStream();

                    File file = new File(filename);
                    FileOutputStream fos = new FileOutputStream(file);
                    while (true) {
                        int _buffer = fis.read(data2);
                        if (_buffer <= 0) break;
                        fos.write(data2, 0, _buffer);
                    }
                    fis.close();
                    fos.close();

                    con.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            return Integer.parseInt(data[2]);
        }

        private boolean isInsideFolder(File folder, File target) {
            try {
                String base = folder.getCanonicalPath() + File.separator;
                return target.getCanonicalPath().startsWith(base);
            } catch (IOException e) {
                return false;
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {

        }

        @Override
        protected void onPostExecute(Integer s) {

            isload-=1;

            if(isload==0){
               datloadingacall.sendEmptyMessage(1400);

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try
                        {
                            Thread.sleep(200);
                        }
                        catch(Exception ex){}

                        datloadingacall.sendEmptyMessage(300);
                    }
                }).start();
            }


        }
    }

}
