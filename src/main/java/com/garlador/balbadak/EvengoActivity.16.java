package com.garlador.balbadak;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Environment;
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

public class EvengoActivity extends Activity
		implements
		GoogleMap.OnMarkerClickListener,
		OnMapReadyCallback,
        MapView.MapViewEventListener,
        MapView.POIItemEventListener,
        MapView.CurrentLocationEventListener
{
	//서버 이미지 경로 저장
	String hintImgURL = "http://media.example/BA_APP_PHP/hintImage/";
	String missionImgURL = "http://media.example/BA_APP_PHP/hintImage/";
	String markerImgURL = "http://media.example/BA_APP_PHP/markerImage/";
	//서버 이미지 저장
	String saveImgFolder = "/balbadak";
	
	Activity activity;
	ProgressBar getMissionLoading;
	int checkstart;

//미션 서버에서 불러오기
	
	int missionCount;	//미션 보유 카운트
    private class ImageDownload extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {
            File file;
            String SAVEFOLDER = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES).toString()+saveImgFolder;
            String urlfile = "";	// 읽고자 하는 파일의 위치와 이름
            if(params[1].equals("mission"))
                urlfile = missionImgURL + params[0];
            else if(params[1].equals("hint"))
                urlfile = hintImgURL + params[0];
            else if(params[1].equals("marker"))
                urlfile = markerImgURL + params[0];

            File dir = new File(SAVEFOLDER);
            dir.listFiles();

            if (!dir.exists()) {
                dir.mkdirs();
            }


            //파일 없을 시 서버에서 파일을 읽어서 파일 입력
            File checkAFile = new File(SAVEFOLDER+"/"+params[0]);
            if( checkAFile.exists() == false
                    && isInsideFolder(dir, checkAFile)
                    ){
                String fileName = SAVEFOLDER+"/"+params[0];

                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(urlfile).openConnection();
                    byte[] buffer = new byte[conn.getContentLength()];
                    InputStream is = conn.getInputStream();
                    file = new File(fileName);
                    FileOutputStream fos = new FileOutputStream(file);

                    while (true) {
                        int read = is.read(buffer);
                        if (read <= 0) {
                            break;
                        }
                        fos.write(buffer, 0, read);
                    }

                    // 스트림 닫기
                    is.close();
                    fos.close();

                    conn.disconnect();
                } catch (Exception e) {e.printStackTrace();}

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
            File file;
            String SAVEFOLDER = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES).toString()+saveImgFolder;
            String urlfile = "";	// 읽고자 하는 파일의 위치와 이름
            if(params[1].equals("mission"))
                urlfile = missionImgURL + params[0];
            else if(params[1].equals("hint"))
                urlfile = hintImgURL + params[0];
            else if(params[1].equals("marker"))
                urlfile = markerImgURL + params[0];

            File dir = new File(SAVEFOLDER);
            dir.listFiles();

            if (!dir.exists()) {
                dir.mkdirs();
            }


            //파일 없을 시 서버에서 파일을 읽어서 파일 입력
            File checkAFile = new File(SAVEFOLDER+"/"+params[0]);
            if( checkAFile.exists() == false
                    && isInsideFolder(dir, checkAFile)
                    ){
                String fileName = SAVEFOLDER+"/"+params[0];

                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(urlfile).openConnection();
                    byte[] buffer = new byte[conn.getContentLength()];
                    InputStream is = conn.getInputStream();
                    file = new File(fileName);
                    FileOutputStream fos = new FileOutputStream(file);

                    while (true) {
                        int read = is.read(buffer);
                        if (read <= 0) {
                            break;
                        }
                        fos.write(buffer, 0, read);
                    }

                    // 스트림 닫기
                    is.close();
                    fos.close();

                    conn.disconnect();
                } catch (Exception e) {e.printStackTrace();}

            }


            return Integer.parseInt(params[2]);
        }

        @Override
        protected void onProgressUpdate(Integer... percent) {
        }


        @Override
        protected void onPostExecute(Integer res) {
            imgloadcount--;
            if(imgloadcount <= 0 && getMissionLoading.getVisibility() == View.VISIBLE){
                getMissionLoading.setVisibility(View.INVISIBLE);

                if(checkstart == 0) {
                    checkstart = 1;

                    viewCustomDialog(0, getString(R.string.start_enter), getString(R.string.start_enter2), "", R.layout.dialog_custom2, R.drawable.style_button2, 3);
                }
            }
            else {
                int progress = res * 100 / missionCount;
                getMissionLoading.setProgress(progress);
            }
        }


    }


    int imgloadcount;

    private static boolean isInsideFolder(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

	class DownloadData extends AsyncTask<String, Integer, String[]> {	
		String serverURL = "http://media.example/BA_APP_PHP/test/";	
		int type;
		public DownloadData(int type){
			this.type = type;
		}  /* constructor */		
		
		@Override
		protected void onPreExecute() {
			getMissionLoading.setVisibility(View.VISIBLE);
		}
		
		@Override
		protected String[] doInBackground(String... urls) {
			
			int len = urls.length;
			String[] str = new String[len];
			for(int i=0; i<len; i++) {
				try{  /* 연결을 해보자.*/
					URL url = new URL(serverURL+urls[i]);
					HttpURLConnection conn = (HttpURLConnection)url.openConnection();
					StringBuilder sb = new StringBuilder();
					BufferedReader br = new BufferedReader (new InputStreamReader(   conn.getInputStream() ));

					while(true){					
						String line = br.readLine();
						if( line == null )
						 break;
						sb.append(line + "\n");
					}
					str[i] = sb.toString().trim();
				} catch(Exception e){str[i] = null;}
				
				int prog = ((i*100)/len);
				publishProgress(prog);
			}
			return str;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			
			getMissionLoading.setProgress(values[0]);
		}
		
		@Override
		protected void onPostExecute(String[] results) {
			switch(type){
				case 1:
					inputm(results);
					break;
				case 2:
					inputm4(results);
					break;
				case 3:
					inputm3(results);
					break;
			}
		}
	};

}
