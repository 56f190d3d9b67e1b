package com.garlador.balbadak;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import net.daum.mf.map.api.MapView;

public class SelectRegionActivity extends Activity implements MapView.MapViewEventListener,				
		MapView.CurrentLocationEventListener {

	
	
	/////////////////튜토리얼//////////////////////////////////////////////////
	Button select_exitBTN;
	Button imgright;
	TutoHandler totoText;
	Message tutomessage;
	boolean threadcontrol;
	boolean tutorial;

	int buttonani;
	/////////////////튜토리얼//////////////////////////////////////////////////
	
	
	//zone이미지 다운로더
	String zoneImgURL = "http://images.example/BA_APP_PHP/banner/"; 
	String bannerImgURL = "http://images.example/BA_APP_PHP/banner/"; 
	String saveImgFolder = "/balbadak";

	@Override
	public void onCurrentLocationUpdateFailed(MapView view) {
	}

	@Override
	public void onMapViewInitialized(MapView view) {
	}

	@Override
	public void onMapViewZoomLevelChanged(MapView view, int zoomLevel) {
	}

	public void sendfacebook() {
	}

	///////////zoneImgDownloader//////////////////////////////////////////////////
	// arg[0]: 파일명, arg[1]: "zone" 또는 "banner", arg[2]: 결과로 돌려줄 값
	private class zoneimgDown extends AsyncTask<String, Integer, Integer> {
		
		@Override
		protected void onPreExecute() {
		} 

		@Override
		protected Integer doInBackground(String... arg) {
			String folder = Environment.getExternalStoragePublicDirectory(
					Environment.DIRECTORY_PICTURES).toString()
					+ saveImgFolder;
			File folderPath = new File(folder);
			folderPath.listFiles();
			if (!folderPath.exists()) {
				folderPath.mkdirs();
			}

			String ImgURL = "";
			if (arg[1].equals("zone"))
				ImgURL = zoneImgURL + arg[0];

			else if (arg[1].equals("banner")) {
				ImgURL = bannerImgURL + arg[0];
			}

			File isFileEx = new File(folder + "/" + arg[0]);
			if (!isInsideFolder(folderPath, isFileEx)) {
				return Integer.parseInt(arg[2]);
			}
			if (!isFileEx.exists()) {
				// 파일다운로드
				String localPath = folder + "/" + arg[0];

				try {
					URL url = new URL(ImgURL);
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();

					byte[] tmpByte = new byte[conn.getContentLength()];
					int read = 0;

					InputStream is = conn.getInputStream();
					File file = new File(localPath);
					FileOutputStream fos = new FileOutputStream(file);
					for (;;) {
						read = is.read(tmpByte);
						if (read <= 0)
							break;
						fos.write(tmpByte, 0, read);
					}
					is.close();
					fos.close();
					conn.disconnect();

				} catch (Exception e) {
					e.printStackTrace();

				}
			}
			return Integer.parseInt(arg[2]);
		}

		private boolean isInsideFolder(File base, File target) {
			try {
				String basePath = base.getCanonicalPath();
				String targetPath = target.getCanonicalPath();
				return targetPath.startsWith(basePath + File.separator);
			} catch (IOException e) {
				return false;
			}
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
		}

		@Override
		protected void onPostExecute(Integer result) {
			
			
		}
	}

	///////////zoneImgDownloader//////////////////////////////////////////////////
	
	
	//////////////////////////Tutorial///////////////////////////////////////
	
	class Tutocontrol implements Runnable {

		@Override
		public void run() {
			while (threadcontrol) {
				try {
					if (tutorial) {
						if(buttonani>4)
							buttonani=0;
						buttonani++;
						tutomessage=totoText.obtainMessage();
						totoText.sendMessage(tutomessage);
					}
					Thread.sleep(200);
				} catch (InterruptedException e) {
					threadcontrol = false;
					e.printStackTrace();
				}
			}
		}
	}
	class TutoHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			
			if (buttonani < 3) {
				select_exitBTN.setBackground(getResources().getDrawable(
						R.drawable.makeroom_2));
				imgright.setVisibility(View.VISIBLE);
				
			} else {
				select_exitBTN.setBackground(getResources().getDrawable(
						R.drawable.makeroom_1));
				imgright.setVisibility(View.INVISIBLE);
	
			}
		}
	}
	//////////////////////////Tutorial///////////////////////////////////////
}
