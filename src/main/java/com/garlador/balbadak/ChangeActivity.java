/*
 * Acts as a loading screen between screens. It shows an English logo for any system language other
 * than Korean, plus "Loading..." and one of six random messages. After a two-second sleep on a
 * background thread, it opens the target chosen by the "changemode" extra, copies room extras from
 * its own intent into the new one, and finishes. The mode constants must equal the values that
 * callers put in that extra.
 */
package com.garlador.balbadak;

import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Random;

public class ChangeActivity extends AppCompatActivity{

	/**
	 * Sleeps so the loading screen stays up for at least 2000 ms, then runs changeActivity on this
	 * worker thread; any exception is caught and ignored, ending the thread quietly.
	 */
	public class BackgroundThread extends Thread {
		public void run(){

			try {
				Thread.sleep(2000);
				changeActivity();

			}catch (Exception e){

			}
		}
	}

	// SelecRegionToEvengo : EvengoActivity
	// SelecRegionToStartGroup : StartGroupActivity
	// EvengoToSelecRegion : SelectRegionActivity
	// StartGroupToSelecRegion : SelectRegionActivity
	// SelectEntoEvengoEn : EvengoENActivity
	// SelectEntoStartEn : StartGroupActivity
	// EvengoEntoSelectEn : SelectRegionENActivity
	// StartEntoSelectEn : SelectRegionENActivity

	static final int SelecRegionToEvengo = 100;
	/**
	 * Values 100-400 and 1000-4000 must stay distinct from each other and from 0, which is the
	 * default when no mode extra is given.
	 */
	static final int SelecRegionToStartGroup = 200;
	static final int EvengoToSelecRegion = 300;
	static final int StartGroupToSelecRegion = 400;

	static final int SelectEntoEvengoEn = 1000;
	static final int SelectEntoStartEn = 2000;
	static final int EvengoEntoSelectEn = 3000;
	static final int StartEntoSelectEn = 4000;

	/**
	 * Built by changeActivity for the chosen mode and launched once at its end.
	 */
	Intent intentPage;

	/**
	 * These fields only carry extras from the incoming intent to intentPage in changeActivity.
	 */
	int isState;
	int isStarted;
	int mcount;
	int teamNum;
	int zoneCode;
	int roomType;
	double gps1, gps2;


	String zoneName;
	String roomMaker;
	String USER_TYPE;
	String greetings;
	String PTS_NUM;


	int changemode = 0;
	String language;

	class AHandler extends Handler {
		/**
		 * Ignores every message it receives.
		 */
		public void handleMessage(Message msg) {

		}
	}
	
	
	MediaPlayer backsoundMP;
	
	@Override
 	protected void onCreate(Bundle savedInstanceState) {
 		super.onCreate(savedInstanceState);

		language = "";
		// The language code from the locale decides the logo; anything other than "ko" gets the
		// English version.
		Configuration systemConfig= this.getApplicationContext().getResources().getConfiguration();
		language=systemConfig.locale.getLanguage();

		Window window = getWindow();
 		// Must run before setContentView below.
 		window.requestFeature(Window.FEATURE_NO_TITLE);
		window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_change);

		ImageView titleIV = (ImageView)findViewById(R.id.cuponImg);

		if(!language.equals("ko")){
			titleIV.setImageResource(R.drawable.newlogoen);
		}

		String languageld[] = new String[6];
		languageld[0] = getString(R.string.change_message1);
		languageld[1] = getString(R.string.change_message2);
		languageld[2] = getString(R.string.change_message3);
		languageld[3] = getString(R.string.change_message4);
		languageld[4] = getString(R.string.change_message5);
		languageld[5] = getString(R.string.change_message6);

		Random random = new Random();

		// nextInt(6) returns 0..5, which matches the six message indexes.
		int num = random.nextInt(6);

		TextView tx = (TextView) findViewById(R.id.Loading);
		tx.setText("Loading..." + "\n\n" + languageld[num]);


		Intent intent = getIntent();
		// Read before the thread starts, so changeActivity always sees the final mode.
		changemode = intent.getIntExtra("changemode", 0);
		mBackgroundThread = new BackgroundThread();
		mBackgroundThread.start();
 	}


 	// 어떤 액티비티로 전환할지 결정하는 함수
 	public void changeActivity(){

		// A mode that matches no case leaves intentPage untouched.
		switch(changemode){

			case 0 :
				break;
			case SelecRegionToEvengo :
				intentPage = new Intent(ChangeActivity.this, EvengoActivity.class);
				
				zoneName = getIntent().getStringExtra("zoneName");
				zoneCode = getIntent().getIntExtra("zoneCode", 0);
				
				isStarted = getIntent().getIntExtra("isStarted", 0);
				isState = getIntent().getIntExtra("isState", 0);
				
				// Absent extras fall back to 1 for roomType, 2 for teamNum and 0 for the other
				// ints; absent string extras come back as null and are forwarded as null.
				roomType = getIntent().getIntExtra("roomType", 1);
				teamNum = getIntent().getIntExtra("teamNum", 2);
				roomMaker = getIntent().getStringExtra("roomMaker");
				
				PTS_NUM = getIntent().getStringExtra("PTS_NUM");
				USER_TYPE = getIntent().getStringExtra("USER_TYPE");
				greetings = getIntent().getStringExtra("greetings");
				
				// mcount is forwarded only to the Evengo screens.
				mcount = getIntent().getIntExtra("mcount", 0);
				intentPage.putExtra("zoneName", zoneName);
	 			intentPage.putExtra("zoneCode", zoneCode);
	 			intentPage.putExtra("isStarted", isStarted);
	 			intentPage.putExtra("isState", isState);
	 			intentPage.putExtra("roomType", roomType);
	 			intentPage.putExtra("teamNum", teamNum);
	 			intentPage.putExtra("roomMaker", roomMaker);
	 			intentPage.putExtra("PTS_NUM", PTS_NUM);
	 			intentPage.putExtra("USER_TYPE", USER_TYPE);
	 			intentPage.putExtra("greetings", greetings);
	 			
	 			intentPage.putExtra("mcount", mcount);
				break;
			
			// Same room extras as SelecRegionToEvengo but without mcount.
			case SelecRegionToStartGroup : 
				intentPage = new Intent(ChangeActivity.this, StartGroupActivity.class);
				
				zoneName = getIntent().getStringExtra("zoneName");
				zoneCode = getIntent().getIntExtra("zoneCode", 0);
				
				isStarted = getIntent().getIntExtra("isStarted", 0);
				isState = getIntent().getIntExtra("isState", 0);
				
				roomType = getIntent().getIntExtra("roomType", 1);
				teamNum = getIntent().getIntExtra("teamNum", 2);
				roomMaker = getIntent().getStringExtra("roomMaker");
				
				PTS_NUM = getIntent().getStringExtra("PTS_NUM");
				USER_TYPE = getIntent().getStringExtra("USER_TYPE");
				greetings = getIntent().getStringExtra("greetings");
				
				
				intentPage.putExtra("zoneName", zoneName);
	 			intentPage.putExtra("zoneCode", zoneCode);
	 			intentPage.putExtra("isStarted", isStarted);
	 			intentPage.putExtra("isState", isState);
	 			intentPage.putExtra("roomType", roomType);
	 			intentPage.putExtra("teamNum", teamNum);
	 			intentPage.putExtra("roomMaker", roomMaker);
	 			intentPage.putExtra("PTS_NUM", PTS_NUM);
	 			intentPage.putExtra("USER_TYPE", USER_TYPE);
	 			intentPage.putExtra("greetings", greetings);
	 			
				break;
			
			// Region selection needs no extras, so EvengoToSelecRegion/StartGroupToSelecRegion and
			// EvengoEntoSelectEn/StartEntoSelectEn only choose the language version.
			case EvengoToSelecRegion : 
				intentPage = new Intent(ChangeActivity.this, SelectRegionActivity.class);
				break;
			
			case StartGroupToSelecRegion : 
				intentPage = new Intent(ChangeActivity.this, SelectRegionActivity.class);
				break;
			// Same as SelecRegionToEvengo and also passes latitude and longitude, which default to 0
			// when absent.
			case SelectEntoEvengoEn :
				intentPage = new Intent(ChangeActivity.this, EvengoENActivity.class);
				
				zoneName = getIntent().getStringExtra("zoneName");
				zoneCode = getIntent().getIntExtra("zoneCode", 0);
				
				isStarted = getIntent().getIntExtra("isStarted", 0);
				isState = getIntent().getIntExtra("isState", 0);
				
				roomType = getIntent().getIntExtra("roomType", 1);
				teamNum = getIntent().getIntExtra("teamNum", 2);
				roomMaker = getIntent().getStringExtra("roomMaker");
				
				PTS_NUM = getIntent().getStringExtra("PTS_NUM");
				USER_TYPE = getIntent().getStringExtra("USER_TYPE");
				greetings = getIntent().getStringExtra("greetings");
				
				
				mcount = getIntent().getIntExtra("mcount", 0);
				
				gps1 = getIntent().getDoubleExtra("latitude", 0);
				gps2 = getIntent().getDoubleExtra("longitude", 0);
				
				intentPage.putExtra("zoneName", zoneName);
	 			intentPage.putExtra("zoneCode", zoneCode);
	 			intentPage.putExtra("isStarted", isStarted);
	 			intentPage.putExtra("isState", isState);
	 			intentPage.putExtra("roomType", roomType);
	 			intentPage.putExtra("teamNum", teamNum);
	 			intentPage.putExtra("roomMaker", roomMaker);
	 			intentPage.putExtra("PTS_NUM", PTS_NUM);
	 			intentPage.putExtra("USER_TYPE", USER_TYPE);
	 			intentPage.putExtra("greetings", greetings);
	 			intentPage.putExtra("mcount", mcount);
	 			
	 			
	 			intentPage.putExtra("latitude", gps1);
	 			intentPage.putExtra("longitude", gps2);
				break;
				
			// Same room extras as SelecRegionToStartGroup for the English start screen, again without mcount.
			case SelectEntoStartEn :
				// Unlike the Evengo pair, the English start flow opens the same StartGroupActivity
				// class as the Korean one.
				intentPage = new Intent(ChangeActivity.this, StartGroupActivity.class);
				
				zoneName = getIntent().getStringExtra("zoneName");
				zoneCode = getIntent().getIntExtra("zoneCode", 0);
				
				isStarted = getIntent().getIntExtra("isStarted", 0);
				isState = getIntent().getIntExtra("isState", 0);
				
				roomType = getIntent().getIntExtra("roomType", 1);
				teamNum = getIntent().getIntExtra("teamNum", 2);
				roomMaker = getIntent().getStringExtra("roomMaker");
				
				PTS_NUM = getIntent().getStringExtra("PTS_NUM");
				USER_TYPE = getIntent().getStringExtra("USER_TYPE");
				greetings = getIntent().getStringExtra("greetings");
				
				
				intentPage.putExtra("zoneName", zoneName);
	 			intentPage.putExtra("zoneCode", zoneCode);
	 			intentPage.putExtra("isStarted", isStarted);
	 			intentPage.putExtra("isState", isState);
	 			intentPage.putExtra("roomType", roomType);
	 			intentPage.putExtra("teamNum", teamNum);
	 			intentPage.putExtra("roomMaker", roomMaker);
	 			intentPage.putExtra("PTS_NUM", PTS_NUM);
	 			intentPage.putExtra("USER_TYPE", USER_TYPE);
	 			intentPage.putExtra("greetings", greetings);
	 			
				break;
				
			case EvengoEntoSelectEn : 
				intentPage = new Intent(ChangeActivity.this, SelectRegionENActivity.class);
				break;
				
			case StartEntoSelectEn : 
				intentPage = new Intent(ChangeActivity.this, SelectRegionENActivity.class);
				break;
		}

        // finish removes the loading screen, so Back from the target does not come back here.
        startActivity(intentPage);
 		finish();
 		
 	}
 	
	// 사용하는 자원을 해제하는 함수
 	public void releaseResource(){
 		// Stops and releases the player, then nulls it so a repeated call does nothing.
 		if(backsoundMP != null){
 			backsoundMP.stop();
 			backsoundMP.release();
 			backsoundMP = null;
 		}
 	}
 	
 	@Override
 	protected void onStart() {
 		super.onStart();
 	}
 	
 	@Override
 	public void onRestart() {
 		super.onRestart();
 	}
 	
 	@Override
 	public void onPause() {
		super.onPause();
	}
 	
 	@Override
 	public void onResume() {
		super.onResume();
	}
 	
 	@Override
 	public void onStop() {
 		super.onStop();
 	}
 	
 	@Override
	protected void onDestroy() {
		// super.onDestroy runs before the player is released and garbage collection is requested.
		super.onDestroy();
		releaseResource();
		System.gc();
	}

	/**
	 * Holds the delay thread started in onCreate.
	 */
	private BackgroundThread mBackgroundThread;
}
