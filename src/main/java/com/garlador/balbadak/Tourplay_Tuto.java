/*
 * Runs the in-app tutorial screen: it loads the user's account and tutorial progress from the
 * server, shows a map fragment chosen from the device's position, and walks the user through a
 * fixed series of guided steps before handing off to Tourplay_Main. Progress lives in newtutoindex
 * (the major step) and subindex (the step within it); tutorialplay reads both and shows the
 * matching dialog, slot list or hint, while dialog buttons, view taps, handler codes and worker
 * threads change them and call it again. Network calls go through getData, which starts a Connect
 * task and waits for it, and worker threads report back by posting codes to loadingHandler on the
 * main thread. A SurfaceView laid over the screen shows blinking hint arrows and a flying-clover
 * reward effect, each drawn by its own thread until a shared flag is cleared; when the clover
 * effect ends, that thread tells the server which step was finished and posts the code that moves
 * the tutorial on.
 */
package com.garlador.balbadak;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.Places;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is its own listener for the Google API client and for the effect surface's holder;
 * the three surface callbacks are empty, because the drawing threads lock and post the canvas
 * themselves.
 */
public class Tourplay_Tuto extends AppCompatActivity implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        SurfaceHolder.Callback {

	/**
	 * Background task for one request to the app's server: doInBackground takes the script name
	 * and the query string and returns the reply body, or null. getData and the other get methods
	 * start it and wait on its result, so its return value is what those callers see.
	 */
	class Connect extends AsyncTask<String, Integer, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... urls) {
			// The query string is appended to the URL even though the request is sent as a POST,
			// so the server reads its parameters from the URL; for example the script
			// "BA_USERINFO.php" and "?select=user_info&phone=..." are joined onto serverURL in
			// that order.
			String urlth = serverURL + urls[0] + urls[1];
			String resultData = null;
			// resultData stays null when the reply is not 200, so a caller sees the same null for
			// a server error as for a failed connection.
			int responseCode = -1;
			// Each task keeps its own connection, so concurrent requests do not share one.
			HttpsURLConnection urlConnection = null;
			try {

				// Rebuilds the shared sslContext from the bundled certificate before the
				// connection is opened; the socket factory set further down is taken from that
				// context, so this call has to come first.
				setCertification(getApplicationContext());

				URL url = new URL(urlth);

				urlConnection = (HttpsURLConnection) url.openConnection();

				// Connecting and each read may wait up to five seconds; going past either one
				// throws, and the catch below turns that into a null result.
				urlConnection.setReadTimeout(5000);
				urlConnection.setConnectTimeout(5000);

				urlConnection.setRequestMethod("POST");
				urlConnection.setDoInput(true);
				urlConnection.setDoOutput(true);

				if (("POST").equals("GET")) { // GET방식을 사용하는 경우 헤더 추가
					urlConnection.setRequestProperty("Accept", "application/json");
					urlConnection.setRequestProperty("X-Environment", "android");
				} else { // POST 방식으로 접속시 헤더 추가
					// The two compared literals differ, so this is the branch that runs, and every
					// request carries a JSON content type and the X-Environment header.
					urlConnection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
					urlConnection.setRequestProperty("X-Environment", "android");
				}

				// The session is accepted only when the host name equals one fixed name, compared
				// without regard to case; for any other host the connection fails during the
				// handshake, the exception is caught and the task returns null.
				urlConnection.setHostnameVerifier(new HostnameVerifier() {
					@Override
					public boolean verify(String hostname, SSLSession session) {

						if (hostname.equalsIgnoreCase("www.questapp.example")) {
							return true;
						} else {
							return false;
						}

					}
				});

				// Uses the context built by setCertification, so the server's certificate chain
				// has to lead to the certificate bundled in the raw resources or the handshake
				// fails.
				urlConnection.setSSLSocketFactory(sslContext.getSocketFactory());

				if (("POST").equals("POST")) {
					OutputStream os = urlConnection.getOutputStream();

					BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
					writer.write("test");
					writer.flush();
					writer.close();
					os.close();
				}

				// getResponseCode sends the request and waits for the status line; the body is
				// read only for 200 OK, every other status leaves the result null.
				responseCode = urlConnection.getResponseCode();
				if (responseCode == HttpsURLConnection.HTTP_OK) {
					resultData = readStream(urlConnection);
				}

			} catch (Exception e) {
				// Any failure here, from loading the certificate through connecting, timing out or
				// reading, ends in null rather than an exception, so callers must allow for a null
				// reply.
				return null;
			} finally {
				// The connection is released whether the request worked or not.
				if (urlConnection != null) {
					urlConnection.disconnect();
				}
			}
			return resultData;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Each finished request, whether it succeeded or not, posts inputlist, and the handler
			// moves the loading bar up by one point until it reaches 90.
			datloadingacall.sendEmptyMessage(inputlist);
		}

	}

	/**
	 * Runs once the client built in localmap has connected; it sets mygps1 and mygps2 first and
	 * only then builds the map, so setmap looks up a real or fallback position rather than the
	 * zero defaults.
	 */
	@Override
	public void onConnected(Bundle connectionHint) {

        Location mLastLocation=null;

		try {
			// getLastLocation gives null when the device has no recent fix; without location
			// permission it throws SecurityException, which is swallowed here, so both cases fall
			// through to the fallback coordinates below.
			mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
		} catch (SecurityException e) {

		}

		if (mLastLocation != null) {

			mygps1 = mLastLocation.getLatitude();
			mygps2 = mLastLocation.getLongitude();
		} else {

			// 위치정보가 없으면 서울 위치로 잡는다.
			mygps1 = 37.565629;
			// With the fixed fallback point setmap still has a position to look up, so a map is
			// added even with no location.
			mygps2 = 126.977994;

		}

        setmap();

	}

	/**
	 * Picks the map provider from the country of the current position and adds the matching map
	 * fragment into the drawmap container. Within this method choicedmap only moves from 0 to 1,
	 * so a position outside the matched country, a geocoder error or an empty address list keeps
	 * the first map, Maintutohommap.
	 */
	public void setmap() {

		String country="";

		// 위도 경도만을 가지고 주소 조회
		Geocoder geocoder = new Geocoder(this);
		List<Address> list = null;
		try {
			// Asks for up to five addresses at the position; an IOException leaves list null and
			// the country check below is skipped.
			list = geocoder.getFromLocation(mygps1, mygps2, 5);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (list != null) {
			if (list.size() > 0) {

				// Only the first address returned is used for the country.
				country = list.get(0).getCountryName(); //국가명

				// Under a Korean locale the localized country name is compared with the Korean
				// name; in other locales the country code "KR" is compared instead. Either match
				// selects choicedmap 1.
				if (language_kor) {
					if ("대한민국".equals(country)) {
						choicedmap = 1; // 다음지도 선택
					}
				}
				else{
					if ("KR".equals(list.get(0).getCountryCode())) {
						choicedmap = 1; // 다음지도 선택
					}
				}

			}
		}

		switch (choicedmap){
			case 0:
				//google setting
				mhmg = new Maintutohommap();
				// The tag lets the fragment be found again by name. Each call adds a fragment to
				// R.id.drawmap; nothing here removes an earlier one first.
				getSupportFragmentManager().beginTransaction().add(R.id.drawmap, mhmg, "googlemap").commit();
				break;
			case 1:
				//daum setting
				mhmd = new Maintutodaummap();
				getSupportFragmentManager().beginTransaction().add(R.id.drawmap, mhmd, "daummap").commit();
				break;
		}

	}

	/**
	 * A suspended connection does nothing here; whatever map was already added stays on screen.
	 */
	@Override
	public void onConnectionSuspended(int cause) {

	}

	/**
	 * A failed connection does nothing here; onConnected does not run for it, so setmap adds no
	 * map fragment.
	 */
	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {

	}

	int loadingcallcount = 0;
	public LinearLayout loadingimage;
	SurfaceHolder effectholder;

	// 언어 설정
	public boolean language_kor=false;
	String language;

	/**
	 * Base address that Connect puts in front of every script name; zoneImgURL and bannerImgURL
	 * are the bases zoneimgDown uses for room and banner images.
	 */
	String serverURL = "https://www.questapp.example/APP_PHP/";
	String zoneImgURL = "http://d.mapgame.example/BA_APP_PHP/banner/";                // 방이미지
	String bannerImgURL = "http://d.mapgame.example/BA_APP_PHP/banner/";     // 배너이미지
	/**
	 * Sub-folder, under the app's internal files directory, in which zoneimgDown stores each
	 * downloaded image under its own file name.
	 */
	String saveImgFolder = "/tourplay";
	/**
	 * Set by setuserinfo when the server reports tutorial progress "0", the value that starts the
	 * tutorial at its first step.
	 */
	boolean welcom = false;

	/**
	 * Shows the loading overlay and counts the call in loadingcallcount; loadDialogcancel hides
	 * the same two views again.
	 */
	public void loadDialog() {

		loadingcallcount++;
		effectcontainer.setVisibility(View.VISIBLE);
		loadingimage.setVisibility(View.VISIBLE);

	}



	/**
	 * Hides the loading overlay and decides whether the tutorial takes over. newtutorial is
	 * cleared first and set again only while newtutoindex is below 5, so a user past the last step
	 * gets normal buttons, and one who is not resumes at newtutoindex with the clover burst frames
	 * loaded. subindex is left as loadingdata set it, 0.
	 */
	public void loadDialogcancel() {

		loadingimage.setVisibility(View.INVISIBLE);
		effectcontainer.setVisibility(View.INVISIBLE);
		newtutorial = false;
		// 5 and above mean the last reward step is behind the user; loadingdata turns those into
		// 6, which leaves the tutorial instead of replaying it.
		if(newtutoindex < 5){
			// 튜토리얼 이펙트 이미지 로드
			loadeffectimg();
			// 튜토리얼이 끝나지 않을 시
			newtutorial = true;
			tutorialplay();
		}
	}


	// layout
	LinearLayout layoutmain;
	FrameLayout layouthome;
	FrameLayout networking;

	//이동애니메이션
	public static final int ani = 500;
	public static final int ani2 = 600;
	public static final int ani3 = 700;

	/**
	 * Cleared by the first onResume, so later resumes only restart the music and do not load the
	 * data again.
	 */
	boolean isstart = true;
	/**
	 * Count of image downloads still pending plus one hold that getroomlist takes while starting
	 * them; change it only through addisload, which keeps the updates atomic.
	 */
	int isload=0;

	//tutorial
	boolean tutorial;
	/**
	 * tutorial and tutorialnum are read by the map random button; prepareset sets them to false
	 * and 0, and when tutorial is true the first random draw moves tutorialnum from 0 to 1 and
	 * shows the demo note.
	 */
	int tutorialnum;

	LayoutInflater li;
	LinearLayout dialogCustomLayout;
	Dialog dialogCustom;
	Dialog dialogLoading;
	ProgressBar loadingbar;
	Dialog dialogPassword;
	Dialog dialogNotice;
	Dialog dialogMission;
	Dialog dialogMessage;

	/**
	 * Message codes sent to loadingHandler. They share one numbering with the other handler codes
	 * further down and with ani, ani2 and ani3, so a new code must not repeat any of those values.
	 */
	public static final int loadingHome = 100;
	public static final int loadingList = 200;
	public static final int loadingView = 300;

	/**
	 * These numbers repeat across names (mission3input and photomission are both 3, and so are
	 * touchok and spottext3), so each one is distinct only within its own group and must not be
	 * used to tell groups apart.
	 */
	static final int mission1photo = 1;
	static final int mission2spot = 2;
	static final int mission3input = 3;
	static final int mission4treasure = 4;
	static final int photomission = 3;
	static final int photoedit = 4;
	static final int photosave = 5;
	static final int photosuccess = 6;
	static final int photoclover = 7;
	static final int phototext1 = 0;
	static final int phototext2 = 2;
	static final int phototext3 = 8;
	static final int phototext4 = 9;
	static final int spottext1 = 0;
	static final int spottext2 = 1;
	static final int spottext3 = 3;
	static final int touchreceive = 2;
	static final int touchok = 3;
	static final int touchmarker = 4;
	static final int successspot = 7;
	static final int successspot2 = 8;
	static final int selectmapmarker = 6;
	static final int touchmapmarker = 5;
	static final int touchmapbutton2 = 3;
	static final int touchmapbutton = 4;
	static final int treasureinput = 3;
	static final int treasuretext1 = 0;
	static final int treasuretext2 = 2;
	static final int treasuretext3 = 4;
	static final int treasuresuccess = 5;
	static final int welcompopup = 0;
	static final int tutorialend = 5;
	static final int endingtext = 6;
	static final int inputtext1 = 0;
	static final int inputtext2 = 2;
	static final int inputtext3 = 6;

	static final int gophotobutton = 1;
	static final int goinputbutton = 1;
	static final int gospotbutton = 2;
	static final int gotreasurebutton = 1;
	static final int receivemessage = 0;
	static final int inputsuccess = 7;
	static final int addmission = 5;
	static final int gomessage = 1;

	/**
	 * More loadingHandler codes; all are multiples of 100 between 400 and 2100, apart from the 100
	 * to 300 loading codes and the 500 to 700 animation codes above.
	 */
	public static final int waitmap = 400;
	public static final int gmapdata = 2100;
	public static final int tutoend = 2000;
	public static final int messageoktouch = 1600;
	public static final int intputnewmessage = 1500;
	public static final int loadingbardraw = 800;
	public static final int inputuserinfo = 1000;
	public static final int inputnotice = 1100;
	public static final int inputlist = 1200;
	public static final int inputlistend = 1300;
	public static final int inputimgend = 1400;
	public static final int gomission2spot = 1700;
	public static final int gomission3input = 1800;
	public static final int gomission4treasure = 1900;

	// items
	MediaPlayer sound_bgm;
	MediaPlayer sound_btnClick;

	LinearLayout bottomLayout1;
	LinearLayout bottomLayout2;
	LinearLayout bottomLayout3;
	LinearLayout bottomLayout4;
	LinearLayout bottomLayout5;
	Button bottomMenu1;
	Button bottomMenu2;
	Button bottomMenu3;
	Button bottomMenu4;
	Button bottomMenu5;
	MenuItem bottomitem;

	LinearLayout setbutton;
	Button closemapbutton;
	Button maprandom;
	Button mapadd;
	Button mapdell;
	Button messagebutton;

	LinearLayout.LayoutParams params; // 일반적인 가중치값 //
	LinearLayout.LayoutParams paramsselect; // 선택된 아이콘 및 활성화 상태의 가중치값 //

	// map
	FrameLayout drawcontainer;
	Button noticebutton;
	Button ticketbutton;
	TextView ticketnumber;
	int buyticket;

	Button popupokbutton;
	Button cloverbutton;
	TextView clovernumber;
	public Button webback;
	public LinearLayout messagecontainer;
	public LinearLayout popupbase;
	public FrameLayout effectcontainer;
	SurfaceView effectsfview;
	ViewPager mainpager;
	/**
	 * Holds the pager's pages; prepareset adds three fragments in the order tutomainpage,
	 * tutoinputmission, tutoinputtreasure, so the pager positions are 0, 1 and 2.
	 */
	MainpagerAdapter mainpagerAdapter;

	/**
	 * Page 0 of the pager; tutorialplay rebuilds its slot list and adapter at each step, and the
	 * handler writes its scrolling notice text.
	 */
	Main_tutobottom3 tutomainpage;

	Main_tutobottom6 tutoinputmission;
	Main_tutobottom7 tutoinputtreasure;

	Maintutohommap mhmg;
	Maintutodaummap mhmd;

	// 튜토리얼 중 열리는 페이지
	FragmentManager pageManager;
	/**
	 * Fragment added over R.id.mainhome at the photo mission step; mainhomeback removes it again
	 * and continues the tutorial.
	 */
	Fragment goPage;

	//webview manual
	public WebView webmanual;
	public FrameLayout webpage;

	ImageView clovericon;
	DrawerLayout drawermapLayout;

	//초기화용 변수
	private ArrayList<Data_userinfo> userinfos = new ArrayList<>();
	/**
	 * Account values are kept as the server's strings; during the tutorial userclover is
	 * overwritten with raw server replies and trimmed by the handler before it is displayed.
	 */
	String userticket = "0";
	String userclover = "0";
	String usertype = "0";
	String userdemo = "0";
	ArrayList<String> noticetext = new ArrayList<String>();

	private String PUBLIC_KEY;

	boolean pushAlarm_check;
	boolean soundonoff;

	// 지도 관련
	double mygps1=0;
	/**
	 * mygps1 is the latitude and mygps2 the longitude; onConnected sets both before setmap reads
	 * them.
	 */
	double mygps2=0;
	// 0=google, 1=daum
	int choicedmap = 0;
	// 지도 편집 모드
	int add_dell = 3;

	// 컨넥션 관련
    ServerConnect sc;
	String userid = ""; // 전화번호
	/**
	 * Last four characters of userid, or all of it when it is shorter; set in prepareset.
	 */
	String shortid = ""; // 4자리 끝번호
	/**
	 * Room number read from preferences under "playingroom"; goplayroom compares it with the
	 * chosen room to decide the isStarted extra.
	 */
	int playingroomnumber=0;
	/**
	 * Replaced on each Connect run by setCertification and read right afterwards by the same task
	 * to get its socket factory.
	 */
	private SSLContext sslContext;
	/**
	 * Room lists filled by getroomlist; roompeople gets one trimmed join count appended per play
	 * room, in the same order as playzone.
	 */
	public ArrayList<Data_Room> eventzone = new ArrayList<>();
	public ArrayList<Data_Room> playzone = new ArrayList<>();
	public ArrayList<Data_Room> snszone = new ArrayList<>();
	public ArrayList<String> roompeople = new ArrayList<>();

	/**
	 * Input filter attached to the password field in viewPwDialog; built in prepareset.
	 */
	InputFilter textFilter;

	// 메시지 처리 쓰레드
	loadingHandler datloadingacall;

	String Maker; //방만든사람 전화번호
	/**
	 * Shared random source for the clovers' start speeds, scatter targets and stage-two speeds.
	 */
	Random rand = new Random();
	/**
	 * Last selected pager position, written by onPageSelected.
	 */
	int mainbottommenu = 2;

	/**
	 * Built and connected in localmap and disconnected in onDestroy.
	 */
	GoogleApiClient mGoogleApiClient;
	TextView maphelp;

	// 현재 화면의 중심점을 저장한다.
	float cx;
	float cy;

	//animation 관련
	boolean anistart = false;
	float anigoalx = 0;
	float anigoaly = 0;
	float startx = 200, starty = 600;
	/**
	 * Fourteen burst frames loaded by loadeffectimg; update steps anieffectindex through them and
	 * the clover thread draws the current one over the clover icon.
	 */
	Bitmap[] anieffectimg;

	/**
	 * The hint-arrow threads keep looping while this is above 0; setting it to 0, as the message
	 * button tap and the popup OK do, lets the running loop finish and post ani2. It starts at 1,
	 * so the first arrow step needs no reset.
	 */
	int goarrowani = 1;

	/**
	 * Empty because the drawing threads do not wait for this callback; lockCanvas returns null
	 * while the surface is not ready, and their loops then skip that frame.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {

	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

	}

	int newtutoindex = 0; //새롭게 변경된 튜토리얼을 위한 인덱스
	int subindex = 0; // 각 대메뉴의 튜토리얼 인덱스

	/**
	 * True while the tutorial controls the screen: the pager swallows touches, and the top and
	 * bottom buttons show the blocking notice instead of acting.
	 */
	boolean newtutorial = false;


	//로딩 쓰레드 핸들러
	class loadingHandler extends Handler {

		/**
		 * loadingHandler is created in prepareset on the main thread without a Looper argument, so
		 * its messages run on the main looper; worker threads post these codes because views may
		 * only be changed on that thread.
		 */
		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);

			switch (msg.what) {

				case loadingHome:

					setnotice();

					break;

				case loadingList:

					getroomlist();

					break;

				case inputlistend:

					// Loading bar milestones: 50 after the user info, 90 after the room lists, and
					// 100 after the images or the notices.
					loadingbar.setProgress(90);
					break;

				case inputimgend:

					loadingbar.setProgress(100);
					break;

				case loadingView:

					loadDialogcancel();

					break;

				case waitmap:

					// Adds the map fragment the same way setmap does, for the provider already
					// chosen in choicedmap.
					switch (choicedmap) {
						case 0:
							//google setting
							mhmg = new Maintutohommap();
							getSupportFragmentManager().beginTransaction().add(R.id.drawmap, mhmg, "googlemap").commit();

							break;
						case 1:
							//daum setting
							mhmd = new Maintutodaummap();
							getSupportFragmentManager().beginTransaction().add(R.id.drawmap, mhmd, "daummap").commit();
							break;
					}

					break;

				case inputuserinfo:

					// Shows the ticket and clover counts that setuserinfo read; setuserinfo runs
					// on the loading thread, which is why the display update comes here.
					loadingbar.setProgress(50);
					ticketnumber.setText(userticket);
					clovernumber.setText(userclover);

					break;
				case gmapdata:
							// This case lets the first map's marker be read on the main thread:
							// for map 0 the clover thread sends gmapdata instead of reading the
							// marker itself, while for map 1 it reads the marker directly. gps1
							// and gps2 stay "0" when no first-map fragment exists.
							String gps1 = "0";
							String gps2 = "0";
							if(mhmg != null){
								gps1 = mhmg.mymarker.getPosition().latitude + "";
								gps2 = mhmg.mymarker.getPosition().longitude + "";
							}
							// Reports the tutorial's third step with the marker position; a marker
							// at 37.5, 127.0 gives "&g1=37.5&g2=127.0" at the end of the query.
							String urlth ="?select=tutostep2&user=" + userid + "&tutoindex=3&g1=" + gps1 + "&g2=" + gps2;


							// The reply becomes the new clover count; gomission3input, sent by the
							// clover thread right after gmapdata, arrives after this case and
							// trims and shows it.
							userclover = getData("BA_USERINFO.php", urlth);

							Log.e("튜토", "튜토리얼 진행 정보 전달 data = " + urlth);

					break;

				case inputnotice:

					loadingbar.setProgress(100);
					// A marquee TextView scrolls only while selected, and a repeat limit of -1
					// makes it scroll without end.
					tutomainpage.scrollnotice.setSelected(true);
					tutomainpage.scrollnotice.setMarqueeRepeatLimit(-1);

					// Shows the first notice from the server, or the built-in notice text when
					// none came back.
					if(noticetext.size()>0){
						tutomainpage.scrollnotice.setText(noticetext.get(0));
					}else{
						tutomainpage.scrollnotice.setText(getString(R.string.main_notice));
					}


					break;

				case inputlist:

					// Each finished Connect task adds one point; the bar is not moved past 90 by
					// this case, leaving the last steps to inputlistend and inputimgend.
					int nowbar = loadingbar.getProgress()+1;
					if(nowbar <= 90)
						loadingbar.setProgress(nowbar);
					break;


				case intputnewmessage:

					// Marks the message button as having new mail; tapping the message button sets
					// the plain background back.
					messagebutton.setBackgroundResource(R.drawable.maintmessage2);

					break;
				case messageoktouch:
							// Sent by the clover thread after step 0's reward; subindex 3 makes
							// tutorialplay draw the blinking arrow under the message popup's OK
							// button.
							subindex = 3;
							tutorialplay();

					break;
				case gomission2spot:

					Log.e("튜토","1 userclover = " + userclover);
					// readStream ends every reply with a newline, so the count is trimmed before
					// it is shown.
					userclover = userclover.trim();
					clovernumber.setText(userclover);
					// The clover thread sends this after reporting the photo mission, so the
					// tutorial moves on to the mission-location step at its first sub-step.
					newtutoindex = 2;
					subindex = 0;
					tutorialplay();

					break;

				case gomission3input:

					Log.e("튜토","2 userclover = " + userclover);
					userclover = userclover.trim();
					clovernumber.setText(userclover);
					newtutoindex = 3;
					subindex = 0;
					tutorialplay();

					break;
				case gomission4treasure:

					Log.e("튜토","3 userclover = " + userclover);
					userclover = userclover.trim();
					clovernumber.setText(userclover);
					newtutoindex = 4;
					subindex = 0;
					tutorialplay();

					break;
				case tutoend:

					Log.e("튜토","4 userclover = " + userclover);
					userclover = userclover.trim();
					clovernumber.setText(userclover);
					// No subindex reset here: step 5 has only one screen in tutorialplay.
					newtutoindex = 5;
					tutorialplay();

					break;

				case ani2:
					Log.e("튜토","ani2  이펙트 필드 닫기");
					// Hides the effect surface once an arrow loop or the clover loop has finished
					// drawing.
					effectsfview.setVisibility(View.INVISIBLE);


					break;

				case ani3:
					Log.e("튜토","ani3  이펙트 필드 열기");
					effectsfview.setVisibility(View.VISIBLE);
					break;



			}
		}
	}
	/**
	 * Screen position and size of the clover counter icon, measured in drawclover; clovers fly to
	 * this point and the burst frames are centred on it.
	 */
	int iconcloverX=0;
	int iconcloverY=0;
	int iconcloverW=0;
	int iconcloverH=0;
	/**
	 * Keeps the clover drawing thread running; update clears it when the burst has played out, and
	 * the thread clears it after 1000 frames.
	 */
	boolean cloveraction =false;
	// 클로버 상태: [0]사용여부 [1][2]좌표(<<8) [3][4]목표좌표 [5][6]속도 [7]도착횟수 [8]단계 [9]프레임
	public int manyclovers[][] = new int[100][10];

	/**
	 * Starts up to count clovers from the point (g1, g2) in slots 0 to count-1; a slot still in
	 * use is skipped rather than searched past, so fewer clovers start if an earlier effect has
	 * not finished.
	 */
	private void setclover(int count,int g1, int g2){
		int splitw = 50;
		int splitqwe = 100;
		// 만들어놓고
		for(int j=0;j<count;j++)
		{
			if(manyclovers[j][0]==0) {
				manyclovers[j][0]=1;
				// Positions are kept in fixed point with 8 fractional bits: shifting left by 8
				// multiplies by 256, so a start of 300 px is stored as 76800 and drawn at 76800 >>
				// 8 = 300.
				manyclovers[j][1]= g1<<8;
				manyclovers[j][2]= g2<<8;
				// Targets fan out in a grid of three columns (j % 3) and rows of three (j / 3)
				// around the start, each step 50 to 99 px with 100 to 149 px taken off; the shift
				// binds after the additions, so the whole sum is shifted. Example: j = 4, g1 =
				// 500, draws of 20 and 10 give 1 * (50 + 20) + 500 - 100 - 10 = 460 px.
				manyclovers[j][3]= ((j%3)*(splitw+rand.nextInt(splitw)))+g1- splitqwe - rand.nextInt(splitw) <<8;
				manyclovers[j][4]= ((j/3)*(splitw+rand.nextInt(splitw)))+g2- splitqwe -rand.nextInt(splitw) <<8;
				// nextInt() may be negative, so % 600 gives -599 to 599 and the start speed is 1
				// to 1199 in fixed point, under 4.7 px per frame, so each clover first moves right
				// and down.
				manyclovers[j][5]=rand.nextInt()%600+600;
				manyclovers[j][6]=rand.nextInt()%600+600;
				// [7] counts arrivals starting from 1, [8] = 1 is the scatter stage, and [9]
				// counts frames from 0.
				manyclovers[j][7]=1;
				manyclovers[j][8]=1;
				manyclovers[j][9]=0;
			}
		}
	}
	/**
	 * Switches a clover to stage 2: its target becomes the clover icon and its speed is reset to a
	 * small random value, -79 to 79 across and -179 to 179 down, in fixed point.
	 */
	private void setclover2(int j){
		{
			manyclovers[j][8]=2;
			manyclovers[j][3]= iconcloverX<<8;
			manyclovers[j][4]= iconcloverY<<8;// 클로버가 목표치까지 좌표를 점차 이동해서 이동한다.
			manyclovers[j][5]=rand.nextInt()%80;
			manyclovers[j][6]=rand.nextInt()%180;
		}
	}


	/**
	 * Advances every live clover by one frame and then the burst frame index; the clover thread
	 * calls it between frames, and it ends the effect by clearing cloveraction.
	 */
	public void update(){
		// Stays true only when no slot is in use, which is what lets the burst start.
		boolean endeffect = true; //클로버 없는것으로 액션끝으로 간주
		for(int j=0;j<100;j++){
			if(manyclovers[j][0]==1){
				endeffect=false;
				if (manyclovers[j][8] == 1) {
					// Frames 0 to 5 scatter towards the grid target; on frame 6 the clover is
					// turned towards the icon.
					if(manyclovers[j][9]<=5) {
						manyclovers[j][1] += manyclovers[j][5];
						manyclovers[j][2] += manyclovers[j][6];
						// Spring step: the speed gains one sixteenth of the remaining distance
						// each frame. Example: 1600 units (6.25 px) short of the target adds 100
						// to the speed.
						manyclovers[j][5] += (((manyclovers[j][3] - manyclovers[j][1])  >> 4));
						manyclovers[j][6] += (((manyclovers[j][4] - manyclovers[j][2])  >> 4));
					}else{
						setclover2(j);
					}
				} else {
					// A clover counts as arrived once it has flown more than 5 frames and its top
					// is at or above the icon's top edge.
					if(manyclovers[j][9]>5 && manyclovers[j][2]<=(iconcloverY<<8)) {
						manyclovers[j][7]++;
						// [7] starts at 1, so the first arrival makes it 2 and snaps the clover
						// onto the icon; on the next frame it is still at the icon's top, [7]
						// reaches 3 and the slot is zeroed, freeing it.
						if(manyclovers[j][7]>2){
							for(int i=0;i<10;i++){
								manyclovers[j][i]=0;
							}
						}else{
							manyclovers[j][1] = iconcloverX<<8;
							manyclovers[j][2] = iconcloverY<<8;
						}
					}else {
						manyclovers[j][1] += manyclovers[j][5];
						manyclovers[j][2] += manyclovers[j][6];
						// Stage 2 uses a softer pull, one sixty-fourth of the distance per frame,
						// so the clovers curve in towards the icon.
						manyclovers[j][5] += (((manyclovers[j][3] - manyclovers[j][1])  >> 6));
						manyclovers[j][6] += (((manyclovers[j][4] - manyclovers[j][2])  >> 6));
					}
				}
				manyclovers[j][9]++;
			}
		}

		// -1 means the burst has not started; it starts at frame 0 once the last clover slot is
		// free.
		if(anieffectindex == -1){
			if(endeffect){ // 클로버가 아무것도 없는상태라면
				anieffectindex =0;
			}
		}else{
			anieffectindex++;
			// After frame 13, the last of the fourteen, the index goes back to -1 and clearing
			// cloveraction ends the drawing loop.
			if(anieffectindex > anieffectimg.length-1){
				anieffectindex = -1;
				cloveraction=false;
			}
		}

	}


	/**
	 * Burst frame to draw over the icon, or -1 for none; loadeffectimg resets it.
	 */
	int anieffectindex = -1;
	/**
	 * Plays the clover reward effect from the screen point (x, y) to the clover counter, then, on
	 * the same worker thread, reports the finished tutorial step to the server and posts the code
	 * that starts the next. loadeffectimg must have run first, because the burst frames are read
	 * here.
	 */
	public void drawclover(int x, int y) {

		// The drawer layout's drawing cache is painted as the backdrop of every frame, so the
		// surface on top shows the screen beneath the flying clovers.
		drawermapLayout.buildDrawingCache();

		effectsfview.setVisibility(View.VISIBLE);

		Rect loc2 = new Rect();
		// getGlobalVisibleRect returns false when the icon is not on screen; the last measured
		// position is then kept.
		if (clovericon.getGlobalVisibleRect(loc2)) {
			iconcloverX = loc2.left;
			iconcloverY = loc2.top;
		}

		iconcloverW = clovericon.getWidth();
		iconcloverH = clovericon.getHeight();

		// Offsets that centre a burst frame on the icon; for a 90 px icon and a 150 px frame it is
		// (90 - 150) / 2 = -30 px.
		int adjustwidth = (iconcloverW - anieffectimg[0].getWidth()) / 2;
		int adjustheigth = (iconcloverH - anieffectimg[0].getHeight()) / 2;

		// Twenty clovers; with three per row their targets span rows 0 to 6.
		setclover(20, x,y);
		cloveraction = true;

		Log.e("튜토","클로버 날라가기 --------------");

		new Thread(new Runnable() {
			@Override
			public void run() {
				Bitmap frameImg = BitmapFactory.decodeResource(getResources(), R.drawable.maintclover3);
				// Taken once, so later changes on screen are not shown behind the effect.
				Bitmap mapimg = drawermapLayout.getDrawingCache();
				Canvas canvas = null;
				int card = 0;   // 최대 프레임 제한용 카운터
				while (cloveraction) {

					try {

						canvas = effectholder.lockCanvas();
						// lockCanvas gives null when the surface is not ready; that frame is
						// skipped but update still runs, so the effect keeps its pace.
						if (canvas != null) synchronized (effectholder) {

							// 배경 그리기
							canvas.drawBitmap(mapimg, 0, 0, null);


							for (int j = 0; j < 100; j++) {
								if(manyclovers[j][0]==1) {
									// Converts the fixed-point position back to pixels for
									// drawing.
									canvas.drawBitmap(frameImg, manyclovers[j][1] >> 8, manyclovers[j][2] >> 8, null);
								}
							}

							if(anieffectindex >= 0) {
								canvas.drawBitmap(anieffectimg[anieffectindex], adjustwidth + iconcloverX, adjustheigth + iconcloverY, null);
							}
						}
					} finally {
						if (canvas != null) {
							effectholder.unlockCanvasAndPost(canvas);
						}
					}
					// update runs between frames, followed by a 20 ms pause; any exception here is
					// ignored so the loop keeps going.
					try {
						update();

						Thread.sleep(20);

					} catch (Exception e) {
					}
					card++;

					// Upper bound of 1000 frames, about 20 seconds plus drawing time, in case the
					// clovers do not all arrive.
					if(card > 1000){
						cloveraction = false;
					}
				}

				// Hides the surface; the rest runs on this worker thread, so the waiting inside
				// getData does not hold the main thread.
				datloadingacall.sendEmptyMessage(ani2);

				Log.e("튜토","클로버 날라가서 이펙트 효과 까지 끝");
				Log.e("튜토","튜토리얼 진행 정보 전달 newtutoindex = " + newtutoindex);
				Log.e("튜토","튜토리얼 진행 정보 전달 subindex = " + subindex);

				// 튜토리얼 단계별로 서버에 진행 상황을 전달한다
				String urlth;
				// Reports the step just rewarded and posts the code that starts the next one;
				// userclover takes the raw reply, which the handler trims later.
				switch(newtutoindex){

					case 0:
						// Step 0 reports only when the reward came from the message step, subindex
						// 2.
						if(subindex == 2) {

							urlth = "?select=tutostep&user=" + userid + "&tutoindex=1";
							getData("BA_USERINFO.php", urlth);
							Log.e("튜토","튜토리얼 진행 정보 전달 data = " + urlth);


							datloadingacall.sendEmptyMessage(messageoktouch);
						}

						break;
					case 1:

							Log.e("튜토","사진찍기 미션 클로버 받기 완료 후 다음 미션 진행 ");
							urlth ="?select=tutostep&user=" + userid + "&tutoindex=2";

							// tutoindex 2 marks the photo mission as rewarded on the server.
							userclover = getData("BA_USERINFO.php", urlth);
							Log.e("튜토","튜토리얼 진행 정보 전달 data = " + urlth);

							datloadingacall.sendEmptyMessage(gomission2spot);

						break;
					case 2:
							Log.e("튜토","미션위치 미션 클로버 받기 완료 후 다음 미션 진행 ");

						// The marker is read differently per map: map 0 through gmapdata on the
						// main thread, map 1 right here.
						switch(choicedmap){
							case 0:

								datloadingacall.sendEmptyMessage(gmapdata);

								break;
							case 1:
								String gps1 = "0";
								String gps2 = "0";
								if(mhmd != null) {
									gps1 = mhmd.mymarker.getMapPoint().getMapPointGeoCoord().latitude + "";
									gps2 = mhmd.mymarker.getMapPoint().getMapPointGeoCoord().longitude + "";
								}
								urlth ="?select=tutostep2&user=" + userid + "&tutoindex=3&g1=" + gps1 + "&g2=" + gps2;


									userclover = getData("BA_USERINFO.php", urlth);

								break;
						}


						// Sent after gmapdata for map 0, so the handler reports the position
						// before step 3 starts.
						datloadingacall.sendEmptyMessage(gomission3input);

						break;
					case 3:
						Log.e("튜토","미션입력 미션 클로버 받기 완료 후 다음 미션 진행 ");
						// missionnumber is read from the mission-input page, tutoinputmission.
						urlth ="?select=tutostep3&user=" + userid + "&tutoindex=4&inputtype=" + tutoinputmission.missionnumber;
							userclover = getData("BA_USERINFO.php", urlth);
							Log.e("튜토","튜토리얼 진행 정보 전달 data = " + urlth);
							datloadingacall.sendEmptyMessage(gomission4treasure);


						break;
					case 4:
						Log.e("튜토","보상입력 클로버 받기 완료 후 튜토리얼 종료 ");
						// number is read from the reward-input page, tutoinputtreasure.
						urlth ="?select=tutostep4&user=" + userid + "&tutoindex=5&inputcount=" + tutoinputtreasure.number;

						userclover = getData("BA_USERINFO.php", urlth);
						Log.e("튜토","튜토리얼 진행 정보 전달 data = " + urlth);


						datloadingacall.sendEmptyMessage(tutoend);


						break;

				}

			}
		}).start();

	}



	/**
	 * Loads the fourteen burst frames in order and resets the burst index; loadDialogcancel calls
	 * it before the tutorial resumes.
	 */
	public void loadeffectimg(){
		// 클로버 도착 이펙트 이미지
		anieffectindex = -1;
		anieffectimg = new Bitmap[14];
		anieffectimg[0] = BitmapFactory.decodeResource(getResources(), R.drawable.cloveref1);
		anieffectimg[1] = BitmapFactory.decodeResource(getResources(), R.drawable.cloveref2);
		anieffectimg[2] = BitmapFactory.decodeResource(getResources(), R.drawable.cloveref3);
		anieffectimg[3] = BitmapFactory.decodeResource(getResources(), R.drawable.cloveref4);
		anieffectimg[4] = BitmapFactory.decodeResource(getResources(), R.drawable.cloveref5);
		anieffectimg[5] = BitmapFactory.decodeResource(getResources(), R.drawable.cloveref6);
		anieffectimg[6] = BitmapFactory.decodeResource(getResources(), R.drawable.cloveref7);
		anieffectimg[7] = BitmapFactory.decodeResource(getResources(), R.drawable.cloveref8);
		anieffectimg[8] = BitmapFactory.decodeResource(getResources(), R.drawable.cloveref9);
		anieffectimg[9] = BitmapFactory.decodeResource(getResources(), R.drawable.cloveref10);
		anieffectimg[10] = BitmapFactory.decodeResource(getResources(), R.drawable.cloveref11);
		anieffectimg[11] = BitmapFactory.decodeResource(getResources(), R.drawable.cloveref12);
		anieffectimg[12] = BitmapFactory.decodeResource(getResources(), R.drawable.cloveref13);
		anieffectimg[13] = BitmapFactory.decodeResource(getResources(), R.drawable.cloveref14);


	}


	/**
	 * Shows the screen for the current newtutoindex and subindex. It never changes newtutoindex
	 * itself; the callbacks it sets up, dialog buttons, taps, the clover thread and handler codes
	 * set the indices and call it again. A sub-step with no case here does nothing.
	 */
	public void tutorialplay() {

		switch (newtutoindex) {
			// 메세지함 안내
			case 0:

				switch (subindex) {

					case 0:
						// okflag 1 sends the right arrow to subindex 1, the blinking arrow under
						// the message button.
						viewTutoDialog(4, getString(R.string.main_new_tutotext1),  1);

						break;

					case 1:

						// Builds the drawing cache the arrow thread paints as its backdrop; the
						// arrow loop runs until goarrowani drops to 0 when the message button is
						// tapped.
						drawermapLayout.buildDrawingCache();
						effectsfview.setVisibility(View.VISIBLE);

						// 메세지 버튼 아래에 깜빡이는 화살표를 그린다
						new Thread(new Runnable() {
							@Override
							public void run() {

								//해상도를 구하기 위한 작업
								DisplayMetrics dm = getResources().getDisplayMetrics();

								Bitmap mapimg = drawermapLayout.getDrawingCache();

								// arrowimage setting
								Bitmap arrowRe1 = BitmapFactory.decodeResource(getResources(), R.drawable.arrow4);
								int arrw = arrowRe1.getWidth();
								int arrh = arrowRe1.getHeight();

								// Arrow size is a quarter of the bitmap, using integer division,
								// times the screen density. Example: 200 px wide at density 3
								// gives 50 * 3 = 150 px.
								int resizarrw = Math.round(arrw/4 * dm.density);
								int resizarrh = Math.round(arrh/4 * dm.density);

								//비율 수정
								arrowRe1 = Bitmap.createScaledBitmap(arrowRe1, resizarrw , resizarrh , true);

								Rect arrowp = new Rect();

								int arrowX = 0;
								int arrowY = 0;
								if (messagebutton.getGlobalVisibleRect(arrowp)) {
									arrowX = arrowp.left;
									arrowY = arrowp.top;

								}
								int ctx = messagebutton.getWidth(); //x 길이
								int cty = messagebutton.getHeight(); //y 길이

								// Centres the arrow across the button; it is drawn 10 px below the
								// button's bottom edge.
								int adjustheight = (ctx - resizarrw) /2;

								int card = 0;   // 깜빡임 프레임 카운터
								Canvas canvas = null;


								while (goarrowani > 0) {

									try {
										canvas = effectholder.lockCanvas();
										if (canvas != null) synchronized (effectholder) {

											// 배경 그리기
											canvas.drawBitmap(mapimg, 0, 0, null);
											// The arrow is shown for three frames and hidden for
											// three, at about 100 ms a frame, so it blinks with a
											// period of roughly 600 ms.
											if (card % 6 <= 2) {

												canvas.drawBitmap(arrowRe1, arrowX + adjustheight, arrowY + cty + 10, null);
											}
										}
									} finally {
										if (canvas != null) {
											effectholder.unlockCanvasAndPost(canvas);
										}
									}
									try {

										Thread.sleep(100);

									} catch (Exception e) {

									}
									card++;
									// Keeps card small; 60 is a multiple of 6, so the wrap does
									// not break the blink rhythm.
									if (card >= 60) {

										card = 0;
									}
								}

								datloadingacall.sendEmptyMessage(ani2);
							}
						}).start();




						break;

					case 3:
						Log.e("튜토","메세지함 오케이 버튼 터치하기 ");
						// Re-arms goarrowani, which the message button tap set to 0, so this arrow
						// loop runs; the popup's OK button stops it again.
						goarrowani = 1;

						drawermapLayout.buildDrawingCache();
						effectsfview.setVisibility(View.VISIBLE);
						// 메세지 팝업 오케이 버튼 아래에 깜빡이는 화살표를 그린다
						new Thread(new Runnable() {
							@Override
							public void run() {
								//해상도를 구하기 위한 작업
								DisplayMetrics dm = getResources().getDisplayMetrics();

								Bitmap mapimg = drawermapLayout.getDrawingCache();

								// arrowimage setting
								Bitmap arrowRe1 = BitmapFactory.decodeResource(getResources(), R.drawable.arrow4);
								int arrw = arrowRe1.getWidth();
								int arrh = arrowRe1.getHeight();

								int resizarrw = Math.round(arrw/4 * dm.density);
								int resizarrh = Math.round(arrh/4 * dm.density);

								//비율 수정
								arrowRe1 = Bitmap.createScaledBitmap(arrowRe1, resizarrw , resizarrh , true);

								Rect arrowp = new Rect();

								int arrowX = 0;
								int arrowY = 0;
								// popupokbutton is set by viewMessage, which has already run in
								// this flow because the message box was opened at subindex 1.
								if (popupokbutton.getGlobalVisibleRect(arrowp)) {
									arrowX = arrowp.left;
									arrowY = arrowp.top;

								}
								int ctx = popupokbutton.getWidth(); //x 길이
								int cty = popupokbutton.getHeight(); //y 길이

								int adjustheight = (ctx - resizarrw) /2;

								int card = 0;   // 깜빡임 프레임 카운터
								Canvas canvas = null;


								while (goarrowani > 0) {

									try {
										canvas = effectholder.lockCanvas();
										if (canvas != null) synchronized (effectholder) {

											// 배경 그리기
											canvas.drawBitmap(mapimg, 0, 0, null);
											if (card % 6 <= 2) {
												canvas.drawBitmap(arrowRe1, arrowX + adjustheight, arrowY + cty + 10, null);
											}
										}
									} finally {
										if (canvas != null) {
											effectholder.unlockCanvasAndPost(canvas);
										}
									}
									try {

										Thread.sleep(100);

									} catch (Exception e) {

									}
									card++;
									if (card >= 60) {

										card = 0;
									}
								}

								datloadingacall.sendEmptyMessage(ani2);

							}
						}).start();
						break;
				}

				break;


			// 사진찍기 미션
			case 1:

				switch (subindex) {
					case 0:
						viewTutoDialog(4, getString(R.string.main_new_tutotext2),  2);

						break;

					case 1:

						Log.e("튜토","사진미션 활성화");


						Log.e("튜토","슬롯 재설정");

						// The slot list is rebuilt whole and a new adapter set at each step, so
						// the page shows the new list at once.
						tutomainpage.slot.clear();
						tutomainpage.slot.add(new MainslotItem("사진찍기", 2, 1, 0));
						tutomainpage.slot.add(new MainslotItem("미션위치", 1));
						tutomainpage.slot.add(new MainslotItem("미션입력", 1));
						tutomainpage.slot.add(new MainslotItem("보상입력", 1));

						tutomainpage.slotAdapter = new MaintutoslotAdapter(tutomainpage.slot, this);
						tutomainpage.mainslotlist.setAdapter(tutomainpage.slotAdapter);

						break;

					case 2:

						Log.e("튜토","설명 2");

						viewTutoDialog(4, getString(R.string.main_new_tutotext3),  3);

						break;

					case 3:
						// Opens Play_tutopage2 over the main home frame with slide animations;
						// mainhomeback removes it and continues at subindex 8.
						pageManager = getSupportFragmentManager();
						goPage = new Play_tutopage2();
						FragmentTransaction tran = pageManager.beginTransaction();
						tran.setCustomAnimations(R.anim.ani_rightin, R.anim.ani_leftoutt, R.anim.ani_rightin, R.anim.ani_leftoutt);
						tran.add(R.id.mainhome, goPage);
						tran.commit();
						break;

					case 8:
						Log.e("튜토","사진미션 성공");



						Log.e("튜토","슬롯 재설정");

						tutomainpage.slot.clear();
						tutomainpage.slot.add(new MainslotItem("보상받기", 3, 1, 0));
						tutomainpage.slot.add(new MainslotItem("미션위치", 1));
						tutomainpage.slot.add(new MainslotItem("미션입력", 1));
						tutomainpage.slot.add(new MainslotItem("보상입력", 1));

						tutomainpage.slotAdapter = new MaintutoslotAdapter(tutomainpage.slot, this);
						tutomainpage.mainslotlist.setAdapter(tutomainpage.slotAdapter);

						viewTutoDialog(4, getString(R.string.main_new_tutotext7),  5);

						// Puts the saved profile picture, if one exists, onto the home page.
						setuserimage();

						break;
				}

				break;
			// 미션위치 미션
			case 2:

				switch (subindex) {
					case 0:
						Log.e("튜토","사진미션 완료");



						Log.e("튜토","슬롯 재설정");

						tutomainpage.slot.clear();
						tutomainpage.slot.add(new MainslotItem("보상완료", 4));
						tutomainpage.slot.add(new MainslotItem("미션위치", 1));
						tutomainpage.slot.add(new MainslotItem("미션입력", 1));
						tutomainpage.slot.add(new MainslotItem("보상입력", 1));

						tutomainpage.slotAdapter = new MaintutoslotAdapter(tutomainpage.slot, this);
						tutomainpage.mainslotlist.setAdapter(tutomainpage.slotAdapter);

						Log.e("튜토","설명 2");

						// okflag 4: the first right-arrow tap at subindex 0 changes the text and
						// sets subindex 1; the second closes the dialog and plays subindex 2.
						viewTutoDialog(4, getString(R.string.main_new_tutotext5),  4);



						break;
					case 2:
						Log.e("튜토","미션위치 활성화");

						Log.e("튜토","슬롯 재설정");

						tutomainpage.slot.clear();
						tutomainpage.slot.add(new MainslotItem("보상완료", 4));
						tutomainpage.slot.add(new MainslotItem("미션위치", 2, 1, 0));
						tutomainpage.slot.add(new MainslotItem("미션입력", 1));
						tutomainpage.slot.add(new MainslotItem("보상입력", 1));

						tutomainpage.slotAdapter = new MaintutoslotAdapter(tutomainpage.slot, this);
						tutomainpage.mainslotlist.setAdapter(tutomainpage.slotAdapter);

						break;
					case 3:

						viewTutoDialog(4, getString(R.string.main_new_tutotext9),  6);

						break;

					case 4: {
						// Re-arms the arrow loop, which had been stopped at the end of step 0.
						goarrowani = 1;

						// The cache is enabled for this capture and disabled and destroyed by the
						// thread when its loop ends.
						drawermapLayout.setDrawingCacheEnabled(true);
						final Bitmap mapimg = drawermapLayout.getDrawingCache();
						effectsfview.setVisibility(View.VISIBLE);

						// 지도열기 버튼 왼쪽에 깜빡이는 화살표를 그린다
						new Thread(new Runnable() {
							@Override
							public void run() {

								//해상도를 구하기 위한 작업
								DisplayMetrics dm = getResources().getDisplayMetrics();

								// 화살표 이미지
								Bitmap frameImg = BitmapFactory.decodeResource(getResources(), R.drawable.arrow3);
								int imgw = frameImg.getWidth();
								int imgh = frameImg.getHeight();

								int resizimgw = Math.round(imgw/4 * dm.density);
								int resizimgh = Math.round(imgh/4 * dm.density);

								//비율 수정
								frameImg = Bitmap.createScaledBitmap(frameImg, resizimgw , resizimgh , true);

								Rect arrowp = new Rect();

								int arrowX = 0;
								int arrowy = 0;
								if (tutomainpage.mainopenmap.getGlobalVisibleRect(arrowp)) {
									arrowX = arrowp.left;
									arrowy = arrowp.top;

								}

								int ctx = frameImg.getWidth(); //x 길이
								int cty = tutomainpage.mainopenmap.getHeight(); //y 길이
								// Centres the arrow vertically beside the open-map button; it is
								// drawn 10 px to the left of the button.
								int adjustheight = (cty - resizimgh) / 2;

								int card = 0;   // 깜빡임 프레임 카운터
								Canvas canvas = null;

								while (goarrowani > 0) {

									try {
										canvas = effectholder.lockCanvas();
										if (canvas != null) synchronized (effectholder) {

											// 배경 그리기
											canvas.drawBitmap(mapimg, 0, 0, null);
											if (card % 6 <= 2) {
												canvas.drawBitmap(frameImg, arrowX - ctx - 10, arrowy + adjustheight, null);
											}
										}
									} finally {
										if (canvas != null) {
											effectholder.unlockCanvasAndPost(canvas);
										}
									}
									try {

										Thread.sleep(100);

									} catch (Exception e) {

									}
									card++;
									if (card >= 60) {
										card = 0;
									}
								}

								datloadingacall.sendEmptyMessage(ani2);
								drawermapLayout.setDrawingCacheEnabled(false);
								drawermapLayout.destroyDrawingCache();

							}
						}).start();

						break;
					}
					case 6:

						// okflag 7 shows both buttons: OK closes the dialog with subindex 5, and
						// the right arrow closes the drawer and plays subindex 7.
						viewTutoDialog(4, getString(R.string.main_new_tutotext10),  7);

						break;

					case 7:
						Log.e("튜토","미션위치 성공");

						Log.e("튜토","슬롯 재설정");

						tutomainpage.slot.clear();
						tutomainpage.slot.add(new MainslotItem("보상완료", 4));
						tutomainpage.slot.add(new MainslotItem("보상받기", 3, 1, 0));
						tutomainpage.slot.add(new MainslotItem("미션입력", 1));
						tutomainpage.slot.add(new MainslotItem("보상입력", 1));

						tutomainpage.slotAdapter = new MaintutoslotAdapter(tutomainpage.slot, this);
						tutomainpage.mainslotlist.setAdapter(tutomainpage.slotAdapter);

						viewTutoDialog(4, getString(R.string.main_new_tutotext11),  8);
						break;
				}
				break;
			// 미션입력 미션
			case 3:
				switch (subindex) {

					case 0:
						Log.e("튜토","미션위치 완료");



						Log.e("튜토","슬롯 재설정");

						// From here on the two finished missions are shown with the "보상완료" slot,
						// and the mission-input slot is the one changing.
						tutomainpage.slot.clear();
						tutomainpage.slot.add(new MainslotItem("보상완료", 4));
						tutomainpage.slot.add(new MainslotItem("보상완료", 4));
						tutomainpage.slot.add(new MainslotItem("미션입력", 2));
						tutomainpage.slot.add(new MainslotItem("보상입력", 1));

						tutomainpage.slotAdapter = new MaintutoslotAdapter(tutomainpage.slot, this);
						tutomainpage.mainslotlist.setAdapter(tutomainpage.slotAdapter);

						Log.e("튜토","설명 2");

						viewTutoDialog(4, getString(R.string.main_new_tutotext12),  9);

						break;
					case 1:
						Log.e("튜토","미션위치 완료");



						Log.e("튜토","슬롯 재설정");

						tutomainpage.slot.clear();
						tutomainpage.slot.add(new MainslotItem("보상완료", 4));
						tutomainpage.slot.add(new MainslotItem("보상완료", 4));
						tutomainpage.slot.add(new MainslotItem("미션입력", 2, 1, 0));
						tutomainpage.slot.add(new MainslotItem("보상입력", 1));

						tutomainpage.slotAdapter = new MaintutoslotAdapter(tutomainpage.slot, this);
						tutomainpage.mainslotlist.setAdapter(tutomainpage.slotAdapter);

						Log.e("튜토","설명 2");

						break;

					case 2:

						viewTutoDialog(4, getString(R.string.main_new_tutotext18),  10);
						break;

					case 3: {

							Log.e("튜토", "미션입력 지도열기 화살표 표시");

							goarrowani = 1;

							drawermapLayout.setDrawingCacheEnabled(true);
							final Bitmap mapimg = drawermapLayout.getDrawingCache();
							effectsfview.setVisibility(View.VISIBLE);

							Log.e("튜토", "미션입력 지도열기 화살표 표시 이펙트 열기");
							// 지도열기 버튼 왼쪽에 깜빡이는 화살표를 그린다
							new Thread(new Runnable() {
								@Override
								public void run() {

									//해상도를 구하기 위한 작업
									DisplayMetrics dm = getResources().getDisplayMetrics();

									// 화살표 이미지
									Bitmap frameImg = BitmapFactory.decodeResource(getResources(), R.drawable.arrow3);
									int imgw = frameImg.getWidth();
									int imgh = frameImg.getHeight();

									int resizimgw = Math.round(imgw / 4 * dm.density);
									int resizimgh = Math.round(imgh / 4 * dm.density);

									//비율 수정
									frameImg = Bitmap.createScaledBitmap(frameImg, resizimgw, resizimgh, true);

									Rect arrowp = new Rect();

									int arrowX = 0;
									int arrowy = 0;
									if (tutomainpage.mainopenmap.getGlobalVisibleRect(arrowp)) {
										arrowX = arrowp.left;
										arrowy = arrowp.top;

									}

									int ctx = frameImg.getWidth(); //x 길이
									int cty = tutomainpage.mainopenmap.getHeight(); //y 길이
									int adjustheight = (cty - resizimgh) / 2;

									int card = 0;   // 깜빡임 프레임 카운터
									Canvas canvas = null;

									while (goarrowani > 0) {

										try {
											canvas = effectholder.lockCanvas();
											if (canvas != null) synchronized (effectholder) {

												// 배경 그리기
												canvas.drawBitmap(mapimg, 0, 0, null);
												if (card % 6 <= 2) {
													canvas.drawBitmap(frameImg, arrowX - ctx - 10, arrowy + adjustheight, null);
												}
											}
										} finally {
											if (canvas != null) {
												effectholder.unlockCanvasAndPost(canvas);
											}
										}
										try {

											Thread.sleep(100);

										} catch (Exception e) {

										}
										card++;
										if (card >= 60) {
											card = 0;
										}
									}

									datloadingacall.sendEmptyMessage(ani2);
									drawermapLayout.setDrawingCacheEnabled(false);
									drawermapLayout.destroyDrawingCache();

								}
							}).start();
							break;
					}


					case 4:
						// Moves the map to the player's marker; when there is no marker yet, the
						// position is read from the server with tutogetstep3 instead.
						switch (choicedmap){
							case 0:
								Log.e("튜토", "위치 정보 1");
								if(mhmg != null) {
									double gps1 = 0.0;
									double gps2 = 0.0;

									Log.e("튜토", "위치 정보 2");

									if(mhmg.mymarker == null){

										Log.e("튜토", "위치 정보 3");
										String urlth = "?select=tutogetstep3&user=" + userid;
										String result = getData("BA_USERINFO.php", urlth);

										Log.e("튜토", "위치 정보 3-1 result = " + result);

										// /로 분할
										String answer=result;
										// The reply is split at its first slash into latitude and
										// longitude; for "37.5/127.0\n" tem1 is "37.5" and tem2 is
										// "127.0\n", which Double.parseDouble accepts because it
										// trims surrounding whitespace.
										int cutidx= answer.indexOf("/");
										String tem1=answer.substring(0, cutidx);		// data String 1분리
										String tem2=answer.substring(cutidx+1,answer.length()); 	// data String 2분리
										gps1 = Double.parseDouble(tem1);
										gps2 = Double.parseDouble(tem2);


									}
									else{

										Log.e("튜토", "위치 정보 4");
										gps1 = mhmg.mymarker.getPosition().latitude;
										gps2 = mhmg.mymarker.getPosition().longitude;
									}
									Log.e("튜토", "위치 정보 5 gps1 = " + gps1);
									Log.e("튜토", "위치 정보 6 gps2 = " + gps2);


									mhmg.gomarker(gps1,gps2);

								}
								break;
							case 1:

								if(mhmd != null) {
									double gps1 = 0.0;
									double gps2 = 0.0;

									if(mhmd.mymarker == null){

										String urlth = "?select=tutogetstep3&user=" + userid;
										String result = getData("BA_USERINFO.php", urlth);
										// /로 분할
										String answer=result;
										int cutidx= answer.indexOf("/");
										String tem1=answer.substring(0, cutidx);		// data String 1분리
										String tem2=answer.substring(cutidx+1,answer.length()); 	// data String 2분리
										gps1 = Double.parseDouble(tem1);
										gps2 = Double.parseDouble(tem2);


									}
									else{

										gps1 = mhmd.mymarker.getMapPoint().getMapPointGeoCoord().latitude;
										gps2 = mhmd.mymarker.getMapPoint().getMapPointGeoCoord().longitude;
									}

									mhmd.gomarker(gps1,gps2);

								}
								break;
						}

						break;
					case 6: //미션인풋성공

						// Returns the pager to the home page before showing the success slots.
						mainpager.setCurrentItem(0);
						Log.e("튜토","미션입력 성공");


						Log.e("튜토","슬롯 재설정");

						tutomainpage.slot.clear();
						tutomainpage.slot.add(new MainslotItem("보상완료", 4));
						tutomainpage.slot.add(new MainslotItem("보상완료", 4));
						tutomainpage.slot.add(new MainslotItem("보상받기", 3, 1, 0));
						tutomainpage.slot.add(new MainslotItem("보상입력", 1));

						tutomainpage.slotAdapter = new MaintutoslotAdapter(tutomainpage.slot, this);
						tutomainpage.mainslotlist.setAdapter(tutomainpage.slotAdapter);

						viewTutoDialog(4, getString(R.string.main_new_tutotext13),  11);

						break;
				}

				break;

			// 보상입력 미션
			case 4:
				switch (subindex) {

					case 0:
						Log.e("튜토","보상입력 완료");



						Log.e("튜토","슬롯 재설정");

						tutomainpage.slot.clear();
						tutomainpage.slot.add(new MainslotItem("보상완료", 4));
						tutomainpage.slot.add(new MainslotItem("보상완료", 4));
						tutomainpage.slot.add(new MainslotItem("보상완료", 4));
						tutomainpage.slot.add(new MainslotItem("보상입력", 2));

						tutomainpage.slotAdapter = new MaintutoslotAdapter(tutomainpage.slot, this);
						tutomainpage.mainslotlist.setAdapter(tutomainpage.slotAdapter);

						Log.e("튜토","설명 2");

						viewTutoDialog(4, getString(R.string.main_new_tutotext14),  12);

						break;
					case 1:
						Log.e("튜토","보상입력 알림");



						Log.e("튜토","슬롯 재설정");

						tutomainpage.slot.clear();
						tutomainpage.slot.add(new MainslotItem("보상완료", 4));
						tutomainpage.slot.add(new MainslotItem("보상완료", 4));
						tutomainpage.slot.add(new MainslotItem("보상완료", 4));
						tutomainpage.slot.add(new MainslotItem("보상입력", 2, 1, 0));

						tutomainpage.slotAdapter = new MaintutoslotAdapter(tutomainpage.slot, this);
						tutomainpage.mainslotlist.setAdapter(tutomainpage.slotAdapter);


						break;

					case 2:

						viewTutoDialog(4, getString(R.string.main_new_tutotext15),  13);
						break;

					case 3:
						// 보상입력 페이지로 이동
						mainpager.setCurrentItem(2);
						break;

					case 4:
						mainpager.setCurrentItem(0);
						Log.e("튜토","보상입력 성공");


						Log.e("튜토","슬롯 재설정");

						tutomainpage.slot.clear();
						tutomainpage.slot.add(new MainslotItem("보상완료", 4));
						tutomainpage.slot.add(new MainslotItem("보상완료", 4));
						tutomainpage.slot.add(new MainslotItem("보상완료", 4));
						tutomainpage.slot.add(new MainslotItem("보상받기", 3, 1, 0));

						tutomainpage.slotAdapter = new MaintutoslotAdapter(tutomainpage.slot, this);
						tutomainpage.mainslotlist.setAdapter(tutomainpage.slotAdapter);

						viewTutoDialog(4, getString(R.string.main_new_tutotext16),  14);

						break;
				}
				break;
			case 5:

					Log.e("튜토","슬롯 재설정");

					tutomainpage.slot.clear();
					tutomainpage.slot.add(new MainslotItem("보상완료", 4));
					tutomainpage.slot.add(new MainslotItem("보상완료", 4));
					tutomainpage.slot.add(new MainslotItem("보상완료", 4));
					tutomainpage.slot.add(new MainslotItem("보상완료", 4));

					tutomainpage.slotAdapter = new MaintutoslotAdapter(tutomainpage.slot, this);
					tutomainpage.mainslotlist.setAdapter(tutomainpage.slotAdapter);

					// okflag 15's right arrow sets newtutoindex 6, which removes the map and opens
					// Tourplay_Main.
					viewTutoDialog(4, getString(R.string.main_new_tutotext17),  15);


				break;

			case 6:
				// 튜토리얼 종료하기


				switch (choicedmap){
					// Removes whichever map fragment was added, then starts Tourplay_Main and
					// finishes this activity.
					case 0:
						if (mhmg != null) {
							getSupportFragmentManager().beginTransaction().remove(mhmg).commit();
						}
						break;
					case 1:
						if (mhmd != null) {
							getSupportFragmentManager().beginTransaction().remove(mhmd).commit();
						}
						break;
				}

				Intent tutoend = new Intent(this, Tourplay_Main.class);
				startActivity(tutoend);
				finish();

				break;

		}

	}

	/**
	 * Reads a saved picture named Tourplay_myicon from the tourplay folder under public pictures;
	 * decodeFile returns null when it is missing or cannot be decoded, and then nothing changes.
	 */
	public void setuserimage(){
		File fileCacheItem = null;

		Bitmap bitmap = null;

		File sdCard = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "tourplay");
		fileCacheItem = new File(sdCard.getPath() + File.separator + "Tourplay_myicon");

		bitmap = BitmapFactory.decodeFile(fileCacheItem.toString());

		if(bitmap !=null) {
			tutomainpage.myicon.setImageBitmap(bitmap);
			tutomainpage.myicontl.setImageDrawable(getResources().getDrawable(R.drawable.mainuser2));
		}
	}

	/**
	 * Removes the photo mission page added at step 1, subindex 3, and plays subindex 8, the photo
	 * success step.
	 */
	public void mainhomeback(){

		getSupportFragmentManager().beginTransaction().remove(goPage).commit();

		subindex = 8;
		tutorialplay();

	}

	/**
	 * Closes the map drawer, sets subindex 5 and switches the pager to page 1, tutoinputmission.
	 */
	public void tutorialinputmission() {
		drawermapLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
		// 5 is the value of Gravity.RIGHT; the drawer is unlocked only around the close call and
		// then locked closed, so the user cannot swipe it open.
		drawermapLayout.closeDrawer(5);
		drawermapLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		subindex = 5;
		Log.e("튜토", "미션 입력 페이지 이동 5  ---------- ");
		mainpager.setCurrentItem(1);
	}


	/**
	 * Shows a tutorial text dialog whose buttons advance the steps. okflag picks which buttons
	 * appear and what the right arrow does; the listeners capture okflag and header, so some flags
	 * change the text in place and wait for a second tap.
	 */
	public void viewTutoDialog(int flags, String messageText, int okflag) {

		// If a dialog from this method or viewCustomDialog is still showing, the new one is
		// dropped, not queued.
		if (dialogCustom != null) {
			if (dialogCustom.isShowing()) {
				return;
			}
		}

		dialogCustomLayout = (LinearLayout) li.inflate(R.layout.dialog_tuto, null);

		LinearLayout popup = (LinearLayout) dialogCustomLayout.findViewById(R.id.popupbase);

		TextView header = (TextView) dialogCustomLayout.findViewById(R.id.messageTV);
		header.setText(messageText);

		dialogCustom = new Dialog(Tourplay_Tuto.this);

		dialogCustom.requestWindowFeature(Window.FEATURE_NO_TITLE);

		Drawable d = new ColorDrawable(Color.TRANSPARENT);
		dialogCustom.getWindow().setBackgroundDrawable(d);

		dialogCustom.getWindow().setWindowAnimations(R.style.Dialogani);

		dialogCustom.setContentView(dialogCustomLayout);
		// Neither the back key nor an outside tap closes it, so only its buttons move the tutorial
		// on.
		dialogCustom.setCanceledOnTouchOutside(false);
		dialogCustom.setCancelable(false);
		dialogCustom.show();


		Button OKbtn = (Button) dialogCustomLayout.findViewById(R.id.dialogOKBTN);
		Button Cancelbtn = (Button) dialogCustomLayout.findViewById(R.id.dialogCancleBTN);

		// The layout's button backgrounds must be AnimationDrawable, or these casts throw.
		AnimationDrawable d1 = (AnimationDrawable) OKbtn.getBackground();
		AnimationDrawable d2 = (AnimationDrawable) Cancelbtn.getBackground();


		// Each flag from 1 to 15 except 7 shows only the right arrow; 7 shows both buttons.
		switch (okflag) {
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
				OKbtn.setVisibility(View.INVISIBLE);
				Cancelbtn.setVisibility(View.VISIBLE);
				d2.start();

				break;
			case 7:
				OKbtn.setVisibility(View.VISIBLE);
				Cancelbtn.setVisibility(View.VISIBLE);
				d1.start();
				d2.start();
				break;

		}

		OKbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (okflag) {

					// OK acts only for flag 7: it closes the dialog and sets subindex 5 without
					// calling tutorialplay.
					case 7:

						dialogCustom.cancel();
						subindex = 5;
						break;

				}

			}


		});

		// 오른쪽 화살표: 다음 단계로 진행
		Cancelbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Log.e("튜토","오른쪽 화살표 누름  t = " + okflag);
				// Most flags close the dialog, set the next subindex and call tutorialplay; flags
				// 4, 5, 8, 11 and 14 first swap the text at one matching subindex and wait for
				// another tap.
				switch (okflag) {

					case 1:

						dialogCustom.cancel();
						subindex = 1;
						tutorialplay();

						break;
					case 2:

						dialogCustom.cancel();
						subindex = 1;
						tutorialplay();

						break;
					case 3:

						dialogCustom.cancel();
						subindex = 3;
						tutorialplay();

						break;
					case 4:

						if (subindex == 0) {
							header.setText(getString(R.string.main_new_tutotext6));
							subindex = 1;
							break;
						}
						dialogCustom.cancel();
						subindex = 2;
						tutorialplay();

						break;
					case 5:

						// After the photo success at subindex 8, the first tap shows the second
						// text and sets 9; the next tap only closes the dialog.
						if (subindex == 8) {
							header.setText(getString(R.string.main_new_tutotext8));
							subindex = 9;
							break;
						}
						dialogCustom.cancel();

						break;
					case 6:

						dialogCustom.cancel();
						subindex = 4;
						tutorialplay();

						break;
					case 7:

						dialogCustom.cancel();
						drawermapLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
						drawermapLayout.closeDrawer(5);
						drawermapLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
						subindex = 7;
						tutorialplay();

						break;
					case 8:

						if (subindex == 7) {
							header.setText(getString(R.string.main_new_tutotext8));
							subindex = 8;
							break;
						}
						dialogCustom.cancel();

						break;
					case 9:

						dialogCustom.cancel();
						subindex = 1;
						tutorialplay();

						break;
					case 10:

						dialogCustom.cancel();
						subindex = 3;
						tutorialplay();

						break;
					case 11:

						if (subindex == 6) {
							header.setText(getString(R.string.main_new_tutotext8));
							subindex = 7;
							break;
						}
						dialogCustom.cancel();

						break;
					case 12:

						dialogCustom.cancel();
						subindex = 1;
						tutorialplay();

						break;
					case 13:

						dialogCustom.cancel();
						subindex = 3;
						tutorialplay();

						break;
					case 14:

						if (subindex == 4) {
							header.setText(getString(R.string.main_new_tutotext8));
							subindex = 5;
							break;
						}
						dialogCustom.cancel();

						break;
					case 15:

						// The dialog is not closed here; tutorialplay case 6 finishes the
						// activity.
						newtutoindex = 6;
						tutorialplay();

						break;


				}
			}
		});

	}

	/**
	 * General message dialog sharing dialogCustom with viewTutoDialog. type selects what OK and
	 * cancel do; the cancel button is wired only when canceltext is not empty.
	 */
	public void viewCustomDialog(int flags, String messageText, String oktext, String canceltext, int design, int color, int type) {

		if (dialogCustom != null) {
			if (dialogCustom.isShowing()) {
				return;
			}
		}

		dialogCustomLayout = (LinearLayout) li.inflate(design, null);

		TextView header = (TextView) dialogCustomLayout.findViewById(R.id.messageTV);
		header.setText(messageText);


		dialogCustom = new Dialog(Tourplay_Tuto.this);

		dialogCustom.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Clears the dim so the screen behind stays fully visible.
		dialogCustom.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		Drawable d = new ColorDrawable(Color.TRANSPARENT);
		dialogCustom.getWindow().setBackgroundDrawable(d);

		dialogCustom.getWindow().setWindowAnimations(R.style.Dialogani);


		dialogCustom.setContentView(dialogCustomLayout);
		dialogCustom.setCanceledOnTouchOutside(false);
		// Unlike the tutorial dialog, the back key may close this one.
		dialogCustom.setCancelable(true);
		dialogCustom.show();


		Button OKbtn = (Button) dialogCustomLayout.findViewById(R.id.dialogOKBTN);
		OKbtn.setText(oktext);

		// Touch feedback: the pressed and released backgrounds swap, and returning false lets the
		// click listener still get the tap.
		OKbtn.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				switch(event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						Animation aniBtnClick = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_buttontouch2);
						aniBtnClick.setAnimationListener(new Animation.AnimationListener() {

							@Override
							public void onAnimationStart(Animation animation) {

							}

							@Override
							public void onAnimationEnd(Animation animation) {

							}

							@Override
							public void onAnimationRepeat(Animation animation) {

							}
						});
						OKbtn.setBackground(getResources().getDrawable(R.drawable.popupbutton3));
						OKbtn.startAnimation(aniBtnClick);
						break;
					case MotionEvent.ACTION_UP:

						OKbtn.setBackground(getResources().getDrawable(R.drawable.popupbutton1));
						break;
				}
				return false;
			}
		});


		OKbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				dialogCustom.cancel();
				// type 2 ends the app, 360 asks the pager for position 4 and requests the room
				// list 500 ms later, and 1000 plays subindex 1; any other type only closes the
				// dialog.
				switch (type) {
					case 2:
						// 앱 종료
						finish();
						System.exit(0);
						break;
					case 360:

						mainpager.setCurrentItem(4);
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {

									Thread.sleep(500);

								} catch (Exception e) {
								}
								datloadingacall.sendEmptyMessage(loadingList);    // 방 정보 받아오기 호출
							}
						}).start();

						break;
					case 401:
						oktext.equals("예");
						break;
					case 1000:
						subindex = 1;
						tutorialplay();


						break;
				}
			}
		});

		// An empty canceltext gives a single-button dialog; the cancel button is then left as the
		// layout has it, with no listener.
		if (!canceltext.equals("")) {

			Button Cancelbtn = (Button) dialogCustomLayout.findViewById(R.id.dialogCancleBTN);
			Cancelbtn.setText(canceltext);

			Cancelbtn.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent event) {
					switch(event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							Animation aniBtnClick = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_buttontouch2);
							aniBtnClick.setAnimationListener(new Animation.AnimationListener() {

								@Override
								public void onAnimationStart(Animation animation) {

								}

								@Override
								public void onAnimationEnd(Animation animation) {

								}

								@Override
								public void onAnimationRepeat(Animation animation) {

								}
							});
							Cancelbtn.setBackground(getResources().getDrawable(R.drawable.popupbutton3));
							Cancelbtn.startAnimation(aniBtnClick);
							break;
						case MotionEvent.ACTION_UP:

							Cancelbtn.setBackground(getResources().getDrawable(R.drawable.popupbutton2));
							break;
					}
					return false;
				}
			});


			Cancelbtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialogCustom.cancel();
					switch(type) {

						case 301:
							mainpager.setCurrentItem(1);
							break;
						// For type 1000 the cancel button turns the tutorial's input blocking off.
						case 1000:
							newtutorial =false;
							break;
					}
				}
			});
		}


	}


	/**
	 * Opens the message box overlay: fetches the user's messages, lists them, and wires the
	 * overlay's OK button, which also moves the tutorial on from the message step.
	 */
	public void viewMessage(String titlemessage, String oktext, String canceltext, int type) {

		popupbase = (LinearLayout) findViewById(R.id.popupbase);
		messagecontainer.setVisibility(View.VISIBLE);
		Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_zoomout);
		popupbase.setAnimation(animation);

		effectcontainer.setVisibility(View.VISIBLE);
		loadingimage.setVisibility(View.VISIBLE);
		loadingbar.setProgress(5);

		ArrayList<Data_Message> messagelist = new ArrayList<Data_Message>();
		// During step 0, subindex 2 makes getMessage flag the first message for its animation.
		messagelist = getMessage("BA_USERINFO.php", "?select=getmessages2&phone=" + userid);
		loadingbar.setProgress(90);

		TextView emptylist = (TextView) findViewById(R.id.emptylist);

		// The empty-list label stays visible when no messages came back, including after a failed
		// request.
		if(messagelist.size()>0){
			emptylist.setVisibility(View.INVISIBLE);
		}

		ListView l1 = (ListView) findViewById(R.id.listmessage);
		l1.setAdapter(new messagetutoAdapter(this, messagelist));

		loadingbar.setProgress(100);
		effectcontainer.setVisibility(View.INVISIBLE);
		loadingimage.setVisibility(View.INVISIBLE);

		popupokbutton = (Button) findViewById(R.id.dialogOKBTN);
		popupokbutton.setText(oktext);

		popupokbutton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				switch(event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						Animation aniBtnClick = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_buttontouch2);
						aniBtnClick.setAnimationListener(new Animation.AnimationListener() {

							@Override
							public void onAnimationStart(Animation animation) {

							}

							@Override
							public void onAnimationEnd(Animation animation) {

							}

							@Override
							public void onAnimationRepeat(Animation animation) {

							}
						});
						popupokbutton.setBackground(getResources().getDrawable(R.drawable.titlepagebutton2));
						popupokbutton.startAnimation(aniBtnClick);
						break;
					case MotionEvent.ACTION_UP:

						popupokbutton.setBackground(getResources().getDrawable(R.drawable.titlepagebutton3));
						break;
				}
				return false;
			}
		});

		popupokbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Log.e("튜토","메세지 팝업 오케이 버튼");

				Log.e("튜토","메세지 팝업 오케이 버튼  newtutoindex = " + newtutoindex);
				Log.e("튜토","메세지 팝업 오케이 버튼  subindex = " + subindex);

				// Closing the popup at step 0, subindex 3 stops the arrow under it and starts step
				// 1, the photo mission.
				if(newtutoindex == 0 && subindex == 3){
					Log.e("튜토","사진찍기 미션으로 간다.");
					goarrowani = 0;
					newtutoindex =1;
					subindex = 0;
					tutorialplay();

				}

				Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_zoomexit);
				popupbase.setAnimation(animation);
				messagecontainer.setVisibility(View.INVISIBLE);

			}
		});
	}

	public void showmissionDialog(int flags, String messageText, String oktext, String canceltext, int design, int color, int type) {

	}


	/**
	 * Entry confirmation: OK closes the dialog and goes to the play room through goplayroom.
	 */
	public void viewEnterDialog(int flags, String messageText, String oktext, String canceltext, int design, int color, int type) {

		if (dialogCustom != null) {
			if (dialogCustom.isShowing()) {
				return;
			}
		}

		dialogCustomLayout = (LinearLayout) li.inflate(design, null);

		TextView header = (TextView) dialogCustomLayout.findViewById(R.id.entertext);
		header.setText(messageText);

		dialogCustom = new Dialog(Tourplay_Tuto.this);

		dialogCustom.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialogCustom.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		Drawable d = new ColorDrawable(Color.TRANSPARENT);
		dialogCustom.getWindow().setBackgroundDrawable(d);

		dialogCustom.getWindow().setWindowAnimations(R.style.Dialogani);


		dialogCustom.setContentView(dialogCustomLayout);
		dialogCustom.setCanceledOnTouchOutside(false);
		dialogCustom.setCancelable(true);

		dialogCustom.show();

		Button OKbtn = (Button) dialogCustomLayout.findViewById(R.id.dialogOKBTN);
		OKbtn.setText(oktext);

		OKbtn.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				switch(event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						Animation aniBtnClick = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_buttontouch2);
						aniBtnClick.setAnimationListener(new Animation.AnimationListener() {

							@Override
							public void onAnimationStart(Animation animation) {

							}

							@Override
							public void onAnimationEnd(Animation animation) {

							}

							@Override
							public void onAnimationRepeat(Animation animation) {

							}
						});
						OKbtn.setBackground(getResources().getDrawable(R.drawable.popupbutton3));
						OKbtn.startAnimation(aniBtnClick);
						break;
					case MotionEvent.ACTION_UP:

						OKbtn.setBackground(getResources().getDrawable(R.drawable.popupbutton1));
						break;
				}
				return false;
			}
		});


		OKbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogCustom.cancel();

				goplayroom();
			}
		});

		if (!canceltext.equals("")) {

			Button Cancelbtn = (Button) dialogCustomLayout.findViewById(R.id.dialogCancleBTN);
			Cancelbtn.setText(canceltext);

			Cancelbtn.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent event) {
					switch(event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							Animation aniBtnClick = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_buttontouch2);
							aniBtnClick.setAnimationListener(new Animation.AnimationListener() {

								@Override
								public void onAnimationStart(Animation animation) {

								}

								@Override
								public void onAnimationEnd(Animation animation) {

								}

								@Override
								public void onAnimationRepeat(Animation animation) {

								}
							});
							Cancelbtn.setBackground(getResources().getDrawable(R.drawable.popupbutton3));
							Cancelbtn.startAnimation(aniBtnClick);
							break;
						case MotionEvent.ACTION_UP:

							Cancelbtn.setBackground(getResources().getDrawable(R.drawable.popupbutton2));
							break;
					}
					return false;
				}
			});

			Cancelbtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialogCustom.cancel();
				}
			});
		}

	}


	/**
	 * Lists noticetext, as loaded by setnotice, in its own dialog, dialogNotice, so it neither
	 * blocks nor is blocked by dialogCustom.
	 */
	public void viewNoticeDialog(int flags, String messageText, String oktext, String canceltext, int design, int color, int type) {

		if (dialogNotice != null) {
			if (dialogNotice.isShowing()) {
				return;
			}
		}

		dialogCustomLayout = (LinearLayout) li.inflate(design, null);

		TextView emptylist = (TextView) dialogCustomLayout.findViewById(R.id.emptylist);

		// The empty label is hidden only when there is at least one notice.
		if(noticetext.size()>0){
			emptylist.setVisibility(View.INVISIBLE);
		}

		ListView l1 = (ListView) dialogCustomLayout.findViewById(R.id.listnotice);
		l1.setAdapter(new NoticeAdapter(this, noticetext));

		dialogNotice = new Dialog(Tourplay_Tuto.this);

		dialogNotice.requestWindowFeature(Window.FEATURE_NO_TITLE);

		Drawable d = new ColorDrawable(Color.TRANSPARENT);
		dialogNotice.getWindow().setBackgroundDrawable(d);

		dialogNotice.getWindow().setWindowAnimations(R.style.Dialogani);


		dialogNotice.setContentView(dialogCustomLayout);
		dialogNotice.setCanceledOnTouchOutside(false);
		dialogNotice.setCancelable(true);
		dialogNotice.show();

		Button OKbtn = (Button) dialogCustomLayout.findViewById(R.id.dialogOKBTN);
		OKbtn.setText(oktext);

		OKbtn.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				switch(event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						Animation aniBtnClick = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_buttontouch2);
						aniBtnClick.setAnimationListener(new Animation.AnimationListener() {

							@Override
							public void onAnimationStart(Animation animation) {

							}

							@Override
							public void onAnimationEnd(Animation animation) {

							}

							@Override
							public void onAnimationRepeat(Animation animation) {

							}
						});
						OKbtn.setBackground(getResources().getDrawable(R.drawable.titlepagebutton2));
						OKbtn.startAnimation(aniBtnClick);
						break;
					case MotionEvent.ACTION_UP:

						OKbtn.setBackground(getResources().getDrawable(R.drawable.titlepagebutton3));
						break;
				}
				return false;
			}
		});

		OKbtn.setOnClickListener(new View.OnClickListener() { // 클릭 이벤트 처리 리스너 부분 //
													   @Override
													   public void onClick(View v) {
														   dialogNotice.cancel();


													   }
												   }
		);
	}

	/**
	 * Asks for the room password; the input goes through textFilter, and OK compares the trimmed
	 * text with the password held by the page at pager position 4.
	 */
	public void viewPwDialog(int flags, String messageText, String oktext, String canceltext, int design, int color, int type) {

		if (dialogPassword != null) {
			if (dialogPassword.isShowing()) {
				return;
			}
		}

		dialogCustomLayout = (LinearLayout) li.inflate(design, null);

		TextView title = (TextView) dialogCustomLayout.findViewById(R.id.pwtext);

		final EditText password = (EditText) dialogCustomLayout.findViewById(R.id.inputpw);
		password.setFilters(new InputFilter[]{textFilter});

		title.setText(messageText);

		dialogPassword = new Dialog(Tourplay_Tuto.this);

		dialogPassword.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialogPassword.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		Drawable d = new ColorDrawable(Color.TRANSPARENT);
		dialogPassword.getWindow().setBackgroundDrawable(d);

		dialogPassword.getWindow().setWindowAnimations(R.style.Dialogani);

		dialogPassword.setContentView(dialogCustomLayout);
		dialogPassword.setCanceledOnTouchOutside(false);
		// The back key cannot close it; only its buttons can.
		dialogPassword.setCancelable(false);
		dialogPassword.show();


		Button OKbtn = (Button) dialogCustomLayout.findViewById(R.id.dialogOKBTN);
		OKbtn.setText(oktext);

		OKbtn.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				switch(event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						Animation aniBtnClick = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_buttontouch2);
						aniBtnClick.setAnimationListener(new Animation.AnimationListener() {

							@Override
							public void onAnimationStart(Animation animation) {

							}

							@Override
							public void onAnimationEnd(Animation animation) {

							}

							@Override
							public void onAnimationRepeat(Animation animation) {

							}
						});
						OKbtn.setBackground(getResources().getDrawable(R.drawable.popupbutton3));
						OKbtn.startAnimation(aniBtnClick);
						break;
					case MotionEvent.ACTION_UP:

						OKbtn.setBackground(getResources().getDrawable(R.drawable.popupbutton1));
						break;
				}
				return false;
			}
		});

		OKbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogPassword.cancel();

				Main_bottom5 bottom5 = (Main_bottom5) mainpagerAdapter.getItem(4);

				String code = password.getText().toString().trim();

				// A match enters the room; a mismatch shows the dialog again with the room name
				// and a wrong-password note. The old dialog is cancelled first, so the showing
				// check at the top does not stop the new one.
				if (code.equals(bottom5.password)) {
					goplayroom();

				} else {
					// 비밀번호가 틀리면 다시 입력받는다
					String content = getString(R.string.main_roomname) + ":" + bottom5.roomName + getString(R.string.main_nopassword);
					viewPwDialog(0, content, getString(R.string.ok), getString(R.string.cancel), R.layout.dialog_inputpw, R.drawable.style_button2, 1);
				}
			}
		});
		if (!canceltext.equals("")) {

			Button Cancelbtn = (Button) dialogCustomLayout.findViewById(R.id.dialogCancleBTN);
			Cancelbtn.setText(canceltext);

			Cancelbtn.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent event) {
					switch(event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							Animation aniBtnClick = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_buttontouch2);
							aniBtnClick.setAnimationListener(new Animation.AnimationListener() {

								@Override
								public void onAnimationStart(Animation animation) {

								}

								@Override
								public void onAnimationEnd(Animation animation) {

								}

								@Override
								public void onAnimationRepeat(Animation animation) {

								}
							});
							Cancelbtn.setBackground(getResources().getDrawable(R.drawable.popupbutton3));
							Cancelbtn.startAnimation(aniBtnClick);
							break;
						case MotionEvent.ACTION_UP:

							Cancelbtn.setBackground(getResources().getDrawable(R.drawable.popupbutton2));
							break;
					}
					return false;
				}
			});

			Cancelbtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialogPassword.cancel();
				}
			});
		}
	}

	/**
	 * Runs one Connect request on the thread pool and waits for it, holding the calling thread
	 * until the reply or the timeout. Returns the body ending in a newline, null when there was no
	 * 200 or the request failed, or "" when the wait itself is interrupted.
	 */
	public String getData(String script, String query) {

		String result = "";

		try {
			Connect connectData = new Connect();

			// THREAD_POOL_EXECUTOR lets this run beside other AsyncTasks, such as zoneimgDown on
			// the default serial executor.
			result = connectData.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,script, query).get();

		} catch (Exception e) {

		}

		return result;
	}

	/**
	 * Parses the reply as a JSON array of user records, each with the four USER_ fields as
	 * strings. On a parse error or a null reply the records read so far are returned, possibly
	 * none.
	 */
	public ArrayList<Data_userinfo> getUserinfo(String script, String query) {

		ArrayList<Data_userinfo> alarmHistories = new ArrayList<>();
		String result = "";

		try {
			Connect connectData = new Connect();

			result = connectData.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,script, query).get();

			JSONArray obj_json_array = new JSONArray(result);

			for (int i = 0; i < obj_json_array.length(); i++) {

				JSONObject json = obj_json_array.getJSONObject(i);

				Data_userinfo item = new Data_userinfo();
				item.setUSER_TICKET(json.getString("USER_TICKET"));
				item.setUSER_CLOVER(json.getString("USER_CLOVER"));
				item.setUSER_TYPE(json.getString("USER_TYPE"));
				item.setUSER_DEMO(json.getString("USER_DEMO"));

				alarmHistories.add(item);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return alarmHistories;
	}

	/**
	 * Collects the TEXT field of each notice in the server's order; an error returns the notices
	 * read so far.
	 */
	public ArrayList<String> getnoticedata(String script, String query) {

		ArrayList<String> alarmHistories = new ArrayList<>();
		String result = "";

		try {


			Connect connectData = new Connect();
			result = connectData.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,script, query).get();

			JSONArray obj_json_array = new JSONArray(result);

			for (int i = 0; i < obj_json_array.length(); i++) {

				JSONObject json = obj_json_array.getJSONObject(i);

					alarmHistories.add(json.getString("TEXT"));

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return alarmHistories;
	}

	/**
	 * Builds Data_Message items; the numeric fields arrive as strings and go through
	 * Integer.parseInt, so a non-numeric value ends the list at that message.
	 */
	public ArrayList<Data_Message> getMessage(String script, String query) {

		ArrayList<Data_Message> messagelist = new ArrayList<>();
		String result = "";

		try {

			Connect connectData = new Connect();
			result = connectData.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,script, query).get();

			JSONArray obj_json_array = new JSONArray(result);

			for (int i = 0; i < obj_json_array.length(); i++) {

				JSONObject json = obj_json_array.getJSONObject(i);

				Data_Message mg = new Data_Message();
				mg.setNO(Integer.parseInt(json.getString("NO")));
				mg.setUSER_ID(json.getString("USER_ID"));
				mg.setMESSAGE_TITLE(json.getString("MESSAGE_TITLE"));
				mg.setMESSAGE(json.getString("MESSAGE"));
				mg.setITEM_CODE(json.getString("ITEM_CODE"));
				mg.setITEM_COUNT(Integer.parseInt(json.getString("ITEM_COUNT")));
				mg.setIMAGE(json.getString("IMAGE"));
				mg.setMESSAGE_CHECK(Integer.parseInt(json.getString("MESSAGE_CHECK")));
				mg.setTAKE_CHECK(Integer.parseInt(json.getString("TAKE_CHECK")));
				mg.setLIMIT_TIME(Integer.parseInt(json.getString("LIMIT_TIME")));
				mg.setMESSAGE_TIME(json.getString("MESSAGE_TIME"));
				mg.setTAKE_TIME(json.getString("TAKE_TIME"));

				messagelist.add(mg);


			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 튜토리얼 중이면 첫 메세지에 애니메이션 표시
		if(newtutorial && subindex ==2){
			// Only the first message of the list is flagged.
			if(messagelist.size()>0){
				messagelist.get(0).anicount = 1;
			}
		}

		return messagelist;

	}

	/**
	 * Builds a full room record from each element, including end time, treasure count and image
	 * name; getroomlist later overwrites TREASURE_NUM from a separate query when that reply is a
	 * number.
	 */
	public ArrayList<Data_Room> geteventzoneList(String script, String query) {

		ArrayList<Data_Room> dataItems = new ArrayList<>();
		String result = "";

		try {

			Connect connectData = new Connect();
			result = connectData.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,script, query).get();

			JSONArray obj_json_array = new JSONArray(result);

			for (int i = 0; i < obj_json_array.length(); i++) {

				JSONObject json = obj_json_array.getJSONObject(i);

				Data_Room item = new Data_Room();
				item.setROOM_NO(Integer.parseInt(json.getString("ROOM_NO")));
				item.setROOM_NAME(json.getString("ROOM_NAME"));
				item.setROOM_PW(json.getString("ROOM_PW"));
				item.setROOM_MAKER(json.getString("ROOM_MAKER"));
				item.setROOM_PEOPLE(json.getString("ROOM_PEOPLE"));
				item.setROOM_TYPE(Integer.parseInt(json.getString("ROOM_TYPE")));
				item.setROOM_TEAM(Integer.parseInt(json.getString("ROOM_TEAM")));
				item.setROOM_PLAYTIME(Integer.parseInt(json.getString("ROOM_PLAYTIME")));
				item.setROOM_MAKETIME(json.getString("ROOM_MAKETIME"));
				item.setROOM_STATE(Integer.parseInt(json.getString("ROOM_STATE")));
				item.setROOM_STARTTIME(json.getString("ROOM_STARTTIME"));
				item.setROOM_GPS1(Double.parseDouble(json.getString("ROOM_GPS1")));
				item.setROOM_GPS2(Double.parseDouble(json.getString("ROOM_GPS2")));
				item.setPTS_NUM(json.getString("PTS_NUM"));
				item.setROOM_TREASURE1(json.getString("ROOM_TREASURE1"));
				item.setROOM_TREASURE2(json.getString("ROOM_TREASURE2"));
				item.setROOM_TREASURE3(json.getString("ROOM_TREASURE3"));
				item.setROOM_TREASURE4(json.getString("ROOM_TREASURE4"));
				item.setROOM_TREASURE5(json.getString("ROOM_TREASURE5"));
				item.setROOM_TREASURE6(json.getString("ROOM_TREASURE6"));
				item.setROOM_TREASURE7(json.getString("ROOM_TREASURE7"));
				item.setROOM_ENDTIME(json.getString("ROOM_ENDTIME"));
				item.setTREASURE_NUM(Integer.parseInt(json.getString("TREASURE_NUM")));
				item.setROOM_IMG(json.getString("ROOM_IMG"));

				dataItems.add(item);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return dataItems;

	}

	/**
	 * Same fields as geteventzoneList except end time, treasure count and image name, which are
	 * not read for play rooms.
	 */
	public ArrayList<Data_Room> getplayzoneList(String script, String query) {

		ArrayList<Data_Room> dataItems = new ArrayList<>();
		String result="";

		try {

			Connect connectData = new Connect();
			result = connectData.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,script, query).get();

			JSONArray obj_json_array = new JSONArray(result);

			for (int i = 0; i < obj_json_array.length(); i++) {

				JSONObject json = obj_json_array.getJSONObject(i);

				Data_Room item = new Data_Room();
				item.setROOM_NO(Integer.parseInt(json.getString("ROOM_NO")));
				item.setROOM_NAME(json.getString("ROOM_NAME"));
				item.setROOM_PW(json.getString("ROOM_PW"));
				item.setROOM_MAKER(json.getString("ROOM_MAKER"));
				item.setROOM_PEOPLE(json.getString("ROOM_PEOPLE"));
				item.setROOM_TYPE(Integer.parseInt(json.getString("ROOM_TYPE")));
				item.setROOM_TEAM(Integer.parseInt(json.getString("ROOM_TEAM")));
				item.setROOM_PLAYTIME(Integer.parseInt(json.getString("ROOM_PLAYTIME")));
				item.setROOM_MAKETIME(json.getString("ROOM_MAKETIME"));
				item.setROOM_STATE(Integer.parseInt(json.getString("ROOM_STATE")));
				item.setROOM_STARTTIME(json.getString("ROOM_STARTTIME"));
				item.setROOM_GPS1(Double.parseDouble(json.getString("ROOM_GPS1")));
				item.setROOM_GPS2(Double.parseDouble(json.getString("ROOM_GPS2")));
				item.setPTS_NUM(json.getString("PTS_NUM"));
				item.setROOM_TREASURE1(json.getString("ROOM_TREASURE1"));
				item.setROOM_TREASURE2(json.getString("ROOM_TREASURE2"));
				item.setROOM_TREASURE3(json.getString("ROOM_TREASURE3"));
				item.setROOM_TREASURE4(json.getString("ROOM_TREASURE4"));
				item.setROOM_TREASURE5(json.getString("ROOM_TREASURE5"));
				item.setROOM_TREASURE6(json.getString("ROOM_TREASURE6"));
				item.setROOM_TREASURE7(json.getString("ROOM_TREASURE7"));


				dataItems.add(item);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return dataItems;

	}


	/**
	 * Builds a TLS context whose certificate check accepts only chains that lead to the one
	 * certificate bundled as R.raw.server, held in a fresh in-memory key store, and stores it in
	 * sslContext.
	 */
	private void setCertification(Context context) throws Exception {


		// Load CAs from an InputStream
		CertificateFactory cf = CertificateFactory.getInstance("X.509");
		InputStream caInput = context.getResources().openRawResource(R.raw.server);
		Certificate ca;
		try {
			ca = cf.generateCertificate(caInput);
			System.out.println("ca=" + ((X509Certificate) ca).getSubjectDN());
		} finally {
			caInput.close();
		}

		// Create a KeyStore containing our trusted CAs
		String keyStoreType = KeyStore.getDefaultType();
		KeyStore keyStore = KeyStore.getInstance(keyStoreType);
		// load(null, null) creates an empty key store, so the bundled certificate is its only
		// entry.
		keyStore.load(null, null);
		keyStore.setCertificateEntry("ca", ca);

		// Create a TrustManager that trusts the CAs in our KeyStore
		String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
		tmf.init(keyStore);

		// Create an SSLContext that uses our TrustManager
		sslContext = SSLContext.getInstance("TLS");
		sslContext.init(null, tmf.getTrustManagers(), null);


	}

	/**
	 * Reads the whole body line by line with the platform default charset; each line gets "\n"
	 * added back, so a one-line reply "12" comes out as "12\n" and callers trim it.
	 */
	private String readStream(HttpsURLConnection connection) throws Exception {
		StringBuilder builder = new StringBuilder();
		BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				builder.append(line + "\n");
			}
		} finally {
			reader.close();
		}
		return builder.toString();
	}

	//*********************************** onCreate() 함수는 제일 먼저 로딩 되는 부분 셋팅을 담당한다. ***********************************
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestFeature has to be called before setContentView, which is why the window is set up
		// first.
		super.onCreate(savedInstanceState);

		Window win = getWindow();

		win.requestFeature(Window.FEATURE_NO_TITLE);

		win.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

		//현재 화면의 중심점을 저장한다.
		Point size = new Point();
		display.getSize(size);
		// Screen centre in pixels; the halves are taken as integers before widening to float, so a
		// 1081 px width gives 540.
		cx = size.x / 2;
		cy = size.y / 2;


		// A Korean locale switches the notice and room queries to their Korean variants and the
		// map country check to the country name.
		String language = getApplicationContext().getResources().getConfiguration().locale.getLanguage();
		if(language.equals("ko")){
			language_kor = true;
		}

		setContentView(R.layout.tourplay_main);

		//초기화 셋팅
		prepareset();

		// localmap starts connecting the location client; the map fragment is added later, in
		// onConnected.
		localmap();

		setsound();

		mainpager.setCurrentItem(0);

	}

	@Override
	protected void onStart() {
		super.onStart();
		bgmSoundPlay();
	}

	@Override
	public void onPause() {
		super.onPause();
		bgmSoundPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		bgmSoundPlay();
		// 처음 한번만 데이터를 불러온다
		if (isstart) {
			isstart = false;
			loadingdata();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Releases both players made in setsound and disconnects the location client.
	 */
	@Override
	protected void onDestroy() {
		if (sound_bgm != null) {
			sound_bgm.release();
		}
		if (sound_btnClick != null) {
			sound_btnClick.release();
		}
		if (mGoogleApiClient != null) {
			mGoogleApiClient.disconnect();
		}
		super.onDestroy();
	}

	/**
	 * Reads the saved user, creates the handler, finds the views and wires their listeners, builds
	 * the pager and sets up the effect surface. It must run after setContentView and before
	 * loadingdata, which uses the handler and these views.
	 */
	public void prepareset() {

		SharedPreferences shared = getSharedPreferences("registUser", MODE_PRIVATE);
		// userid defaults to "" when no user was saved; server queries are then sent with an empty
		// phone value.
		userid = shared.getString("tel1", "");
		playingroomnumber = shared.getInt("playingroom", 0);
		datloadingacall = new loadingHandler();

		// Example: "123456789" gives shortid "6789".
		int length = userid.length();
		if (length >= 4) {
			shortid = userid.substring(length - 4, length);
		} else {
			shortid = userid;
		}

		// 비밀번호 입력 텍스트 필터
		textFilter = new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				// A typed or pasted chunk is accepted only if every character matches the allowed
				// set; otherwise the whole chunk is dropped by returning "". Returning null keeps
				// the input unchanged.
				if (!Pattern.compile("^[a-zA-Z0-9\uac00-\ud7a3\u3131-\u314e\u314f-\u3163\u318d\u119e\u11a2\u2022\u2025a\u00b7\ufe55 ?!@#%*=+\\-\u00f7:,.']+$")
						.matcher(source).matches()) {
					return "";
				}
				return null;
			}
		};

		tutorial = false;
		tutorialnum = 0;

		li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layouthome = (FrameLayout) findViewById(R.id.mainhome);
		layoutmain = (LinearLayout) findViewById(R.id.tutomainpage);
		drawermapLayout = (DrawerLayout) findViewById(R.id.main_home);
		drawcontainer = (FrameLayout) findViewById(R.id.drawmap);
		closemapbutton = (Button) findViewById(R.id.closemap);
		setbutton = (LinearLayout) findViewById(R.id.setbutton);
		maprandom = (Button) findViewById(R.id.random);
		mapadd = (Button) findViewById(R.id.addtong);
		mapdell = (Button) findViewById(R.id.delltong);
		maphelp = (TextView) findViewById(R.id.helptext);

		closemapbutton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					Animation aniBtnClick = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_buttontouch2);
					aniBtnClick.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}
					});
					closemapbutton.startAnimation(aniBtnClick);
				}
				// Returning false lets the click listener below still run.
				return false;
			}
		});

		closemapbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// During the tutorial the map cannot be closed this way; the blocking notice shows
				// instead.
				if (!newtutorial) {
					drawermapLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
					drawermapLayout.closeDrawer(5);
					drawermapLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				} else {
					String tutoblock = getString(R.string.main_new_tutotblocking);
					viewCustomDialog(0, tutoblock, getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 1);
				}
			}
		});

		maprandom.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					Animation aniBtnClick = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_buttontouch2);
					aniBtnClick.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}
					});
					maprandom.startAnimation(aniBtnClick);
				}
				return false;
			}
		});

		maprandom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tutorial's pager has three pages and no make-room page (Main_bottom4), so there are no
				// mission points to draw again: the tutorial's note shows instead.
				if (mainpagerAdapter.getCount() <= 3) {
					String tutoblock = getString(R.string.main_new_tutotblocking);
					viewCustomDialog(0, tutoblock, getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 1);
					return;
				}
				Main_bottom4 bottom4 = (Main_bottom4) mainpagerAdapter.getItem(3);
				switch (choicedmap) {
					case 0:
						// Clears the old points from the first map before new ones are drawn.
						mhmg.map.clear();
						if (!tutorial) {
							bottom4.setmissionpoint();
						} else {
							if (tutorialnum == 0) {
								tutorialnum = 1;
							}
							bottom4.setmissionpoint2();
							if (tutorialnum == 1) {
								String demotext = getString(R.string.makeroom_demoplay1);
								viewCustomDialog(0, demotext, getString(R.string.ok), "", R.layout.dialog_custom6, R.drawable.style_button2, 12);
							}
						}
						// add_dell 0 marks that points have been drawn, which lets the delete
						// button switch to delete mode.
						add_dell = 0;
						maphelp.setText("");
						bottom4.settingmissionlist();
						break;
					case 1:
						mhmd.daummap.removeAllPOIItems();
						if (!tutorial) {
							bottom4.setmissionpoint();
						} else {
							if (tutorialnum == 0) {
								tutorialnum = 1;
							}
							bottom4.setmissionpoint2();
							if (tutorialnum == 1) {
								String demotext = getString(R.string.makeroom_demoplay1);
								viewCustomDialog(0, demotext, getString(R.string.ok), "", R.layout.dialog_custom6, R.drawable.style_button2, 12);
							}
						}
						add_dell = 0;
						maphelp.setText("");
						bottom4.makeroomindex = 2;
						bottom4.changepage();
						break;
				}
			}
		});

		mapadd.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					Animation aniBtnClick = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_buttontouch2);
					aniBtnClick.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}
					});
					mapadd.startAnimation(aniBtnClick);
				}
				return false;
			}
		});

		mapadd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// add_dell 1 puts the map into add mode.
				maphelp.setText(getString(R.string.makeroom_maphelp1));
				add_dell = 1;
			}
		});

		mapdell.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					Animation aniBtnClick = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_buttontouch2);
					aniBtnClick.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}
					});
					mapdell.startAnimation(aniBtnClick);
				}
				return false;
			}
		});

		mapdell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				maphelp.setText(getString(R.string.makeroom_maphelp2));
				// Before any random draw add_dell is still 3, so delete shows a notice instead of
				// switching to mode 2.
				if (add_dell < 3) {
					add_dell = 2;
				} else {
					viewCustomDialog(0, getString(R.string.makeroom_demoplay2), getString(R.string.ok), "", R.layout.dialog_custom6, R.drawable.style_button2, 30);
				}
			}
		});

		webpage = (FrameLayout) findViewById(R.id.webpage);
		webmanual = (WebView) findViewById(R.id.linkweb);
		webback = (Button) findViewById(R.id.webback);
		webpage.setVisibility(View.INVISIBLE);
		// The manual page runs with JavaScript on; WebViewClientClass keeps its links inside this
		// WebView.
		webmanual.getSettings().setJavaScriptEnabled(true);
		webmanual.loadUrl("http://www.mapgame.example/tutorials/overview.php");
		webmanual.setWebChromeClient(new WebChromeClient());
		webmanual.setWebViewClient(new WebViewClientClass());
		webmanual.setVisibility(View.INVISIBLE);

		webback.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						Animation aniBtnClick = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_buttontouch2);
						aniBtnClick.setAnimationListener(new Animation.AnimationListener() {
							@Override
							public void onAnimationStart(Animation animation) {
							}

							@Override
							public void onAnimationEnd(Animation animation) {
							}

							@Override
							public void onAnimationRepeat(Animation animation) {
							}
						});
						webback.setBackground(getResources().getDrawable(R.drawable.webback2));
						webback.startAnimation(aniBtnClick);
						break;
					case MotionEvent.ACTION_UP:
						webback.setBackground(getResources().getDrawable(R.drawable.webback1));
						break;
				}
				return false;
			}
		});

		webback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				webpage.setVisibility(View.INVISIBLE);
				webmanual.setVisibility(View.INVISIBLE);
				webback.setVisibility(View.INVISIBLE);
			}
		});
		// The manual, its frame and its back button start hidden; the back key checks the
		// WebView's visibility to decide what it does.
		webback.setVisibility(View.INVISIBLE);

		effectcontainer = (FrameLayout) findViewById(R.id.effectfield);
		loadingbar = (ProgressBar) findViewById(R.id.loadingbar);
		loadingimage = (LinearLayout) findViewById(R.id.loadingimg);
		effectsfview = (SurfaceView) findViewById(R.id.anisurfaceView);
		messagecontainer = (LinearLayout) findViewById(R.id.messageLayout);
		// The overlays start hidden; loadingdata shows the loading overlay when it begins.
		effectcontainer.setVisibility(View.INVISIBLE);
		effectsfview.setVisibility(View.INVISIBLE);
		loadingimage.setVisibility(View.INVISIBLE);
		messagecontainer.setVisibility(View.INVISIBLE);

		ticketnumber = (TextView) findViewById(R.id.ticketnumber);
		clovernumber = (TextView) findViewById(R.id.clovernumber);
		noticebutton = (Button) findViewById(R.id.bnotice);
		messagebutton = (Button) findViewById(R.id.bmessage);
		ticketbutton = (Button) findViewById(R.id.ticketplus);
		cloverbutton = (Button) findViewById(R.id.cloverplus);
		clovericon = (ImageView) findViewById(R.id.clovericon);

		noticebutton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					Animation aniBtnClick = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_buttontouch2);
					aniBtnClick.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}
					});
					noticebutton.startAnimation(aniBtnClick);
				}
				return false;
			}
		});

		noticebutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Notices open only outside the tutorial.
				if (!newtutorial) {
					viewNoticeDialog(0, "", getString(R.string.ok), "", R.layout.dialog_notice, R.drawable.style_button2, 0);
				} else {
					String tutoblock = getString(R.string.main_new_tutotblocking);
					viewCustomDialog(0, tutoblock, getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 1);
				}
			}
		});

		messagebutton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					Animation aniBtnClick = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_buttontouch2);
					aniBtnClick.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}
					});
					messagebutton.startAnimation(aniBtnClick);
				}
				return false;
			}
		});

		messagebutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (newtutorial) {
					// 튜토리얼 중에는 메세지함 단계에서만 열린다
					if (newtutoindex == 0 && subindex == 1) {
						// At step 0, subindex 1 this tap stops the blinking arrow, plays subindex
						// 2 (which has no screen of its own) and opens the message box.
						goarrowani = 0;
						subindex = 2;
						tutorialplay();
						messagebutton.setBackgroundResource(R.drawable.maintmessage1);
						viewMessage("", getString(R.string.ok), "", 0);
					} else {
						String tutoblock = getString(R.string.main_new_tutotblocking);
						viewCustomDialog(0, tutoblock, getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 1);
					}
				} else {
					messagebutton.setBackgroundResource(R.drawable.maintmessage1);
					viewMessage("", getString(R.string.ok), "", 0);
				}
			}
		});

		ticketbutton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						Animation aniBtnClick = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_buttontouch2);
						aniBtnClick.setAnimationListener(new Animation.AnimationListener() {
							@Override
							public void onAnimationStart(Animation animation) {
							}

							@Override
							public void onAnimationEnd(Animation animation) {
							}

							@Override
							public void onAnimationRepeat(Animation animation) {
							}
						});
						ticketbutton.setBackground(getResources().getDrawable(R.drawable.maintplus2));
						ticketbutton.startAnimation(aniBtnClick);
						break;
					case MotionEvent.ACTION_UP:
						ticketbutton.setBackground(getResources().getDrawable(R.drawable.maintplus1));
						break;
				}
				return false;
			}
		});

		ticketbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Outside the tutorial this button moves the pager to page 1.
				if (!newtutorial) {
					mainpager.setCurrentItem(1);
				} else {
					String tutoblock = getString(R.string.main_new_tutotblocking);
					viewCustomDialog(0, tutoblock, getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 1);
				}
			}
		});

		cloverbutton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						Animation aniBtnClick = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_buttontouch2);
						aniBtnClick.setAnimationListener(new Animation.AnimationListener() {
							@Override
							public void onAnimationStart(Animation animation) {
							}

							@Override
							public void onAnimationEnd(Animation animation) {
							}

							@Override
							public void onAnimationRepeat(Animation animation) {
							}
						});
						cloverbutton.setBackground(getResources().getDrawable(R.drawable.maintplus2));
						cloverbutton.startAnimation(aniBtnClick);
						break;
					case MotionEvent.ACTION_UP:
						cloverbutton.setBackground(getResources().getDrawable(R.drawable.maintplus1));
						break;
				}
				return false;
			}
		});

		cloverbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!newtutorial) {
					mainpager.setCurrentItem(1);
				} else {
					String tutoblock = getString(R.string.main_new_tutotblocking);
					viewCustomDialog(0, tutoblock, getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 1);
				}
			}
		});

		mainpager = (ViewPager) findViewById(R.id.main_page);
		bottomLayout1 = (LinearLayout) findViewById(R.id.mainbl1);
		bottomLayout2 = (LinearLayout) findViewById(R.id.mainbl2);
		bottomLayout3 = (LinearLayout) findViewById(R.id.mainbl3);
		bottomLayout4 = (LinearLayout) findViewById(R.id.mainbl4);
		bottomLayout5 = (LinearLayout) findViewById(R.id.mainbl5);

		// Two weights for the bottom bar: an unselected entry gets 1 and the selected one 4, so
		// the selected entry takes four shares of the spare width to one for each other.
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		paramsselect = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		params.weight = 1.0f;
		paramsselect.weight = 4.0f;

		bottomMenu1 = (Button) findViewById(R.id.mainbb1);
		bottomMenu2 = (Button) findViewById(R.id.mainbb2);
		bottomMenu3 = (Button) findViewById(R.id.mainbb3);
		bottomMenu4 = (Button) findViewById(R.id.mainbb4);
		bottomMenu5 = (Button) findViewById(R.id.mainbb5);

		// The bottom buttons' touch listeners return false, so taps still reach the click
		// listeners below.
		bottomMenu1.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});

		bottomMenu1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!newtutorial) {
					mainpager.setCurrentItem(0);
				} else {
					String tutoblock = getString(R.string.main_new_tutotblocking);
					viewCustomDialog(0, tutoblock, getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 1);
				}
			}
		});

		bottomMenu2.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});

		bottomMenu2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!newtutorial) {
					mainpager.setCurrentItem(1);
				} else {
					String tutoblock = getString(R.string.main_new_tutotblocking);
					viewCustomDialog(0, tutoblock, getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 1);
				}
			}
		});

		bottomMenu3.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});

		bottomMenu3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!newtutorial) {
					mainpager.setCurrentItem(2);
				} else {
					String tutoblock = getString(R.string.main_new_tutotblocking);
					viewCustomDialog(0, tutoblock, getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 1);
				}
			}
		});

		bottomMenu4.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});

		bottomMenu4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!newtutorial) {
					mainpager.setCurrentItem(3);
				} else {
					String tutoblock = getString(R.string.main_new_tutotblocking);
					viewCustomDialog(0, tutoblock, getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 1);
				}
			}
		});

		bottomMenu5.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});

		bottomMenu5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!newtutorial) {
					mainpager.setCurrentItem(4);
				} else {
					String tutoblock = getString(R.string.main_new_tutotblocking);
					viewCustomDialog(0, tutoblock, getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 1);
				}
			}
		});

		tutomainpage = new Main_tutobottom3();
		tutoinputmission = new Main_tutobottom6();
		tutoinputtreasure = new Main_tutobottom7();
		// The adapter gets three pages, at positions 0 to 2.
		mainpagerAdapter = new MainpagerAdapter(getSupportFragmentManager());
		mainpagerAdapter.AddFragment(tutomainpage, "bottom3");
		mainpagerAdapter.AddFragment(tutoinputmission, "bottom6");
		mainpagerAdapter.AddFragment(tutoinputtreasure, "bottom7");
		mainpager.setAdapter(mainpagerAdapter);

		// 튜토리얼 중에는 페이지 스와이프를 막는다
		mainpager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Log.e("튜토", "미션 입력 페이지 이동 1 onTouch");
				// Returning newtutorial consumes every touch while the tutorial runs, so the pager
				// cannot be swiped; setCurrentItem still moves it.
				return newtutorial;
			}
		});

		mainpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				Log.e("튜토", "미션 입력 페이지 이동 2 onPageScrolled");
			}

			@Override
			public void onPageSelected(int position) {
				Log.e("튜토", "미션 입력 페이지 이동 3 onPageSelected");
				// All five bottom entries are reset to the normal weight, then the entry for the
				// new position gets the selected weight.
				bottomLayout1.setLayoutParams(params);
				bottomLayout2.setLayoutParams(params);
				bottomLayout3.setLayoutParams(params);
				bottomLayout4.setLayoutParams(params);
				bottomLayout5.setLayoutParams(params);
				// Map editing controls are shown only for position 3.
				setbutton.setVisibility(View.INVISIBLE);
				mapadd.setVisibility(View.INVISIBLE);
				mapdell.setVisibility(View.INVISIBLE);
				maphelp.setVisibility(View.INVISIBLE);
				switch (position) {
					case 0:
						bottomLayout1.setLayoutParams(paramsselect);
						break;
					case 1:
						bottomLayout2.setLayoutParams(paramsselect);
						break;
					case 2:
						bottomLayout3.setLayoutParams(paramsselect);
						break;
					case 3:
						bottomLayout4.setLayoutParams(paramsselect);
						setbutton.setVisibility(View.VISIBLE);
						mapadd.setVisibility(View.VISIBLE);
						mapdell.setVisibility(View.VISIBLE);
						maphelp.setVisibility(View.VISIBLE);
						break;
					case 4:
						bottomLayout5.setLayoutParams(paramsselect);
						break;
					// Positions 5 and 6 also highlight the third entry.
					case 5:
						bottomLayout3.setLayoutParams(paramsselect);
						break;
					case 6:
						bottomLayout3.setLayoutParams(paramsselect);
						break;
				}
				mainbottommenu = position;
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				Log.e("튜토", "미션 입력 페이지 이동 4 onPageScrollStateChanged");
			}
		});

		// The effect surface is placed above the window and made translucent, so the cached screen
		// and the effects drawn on it cover the views beneath.
		effectsfview.setZOrderOnTop(true);
		effectholder = effectsfview.getHolder();
		effectholder.setFormat(PixelFormat.TRANSLUCENT);
		effectholder.addCallback(this);

		// Marks every clover slot free, so setclover can use all hundred.
		for (int i = 0; i < 100; i++) {
			for (int j = 0; j < 10; j++) {
				manyclovers[i][j] = 0;
			}
		}
	}

	/**
	 * Shows the loading overlay and, on a worker thread, loads account data and notices, then sets
	 * the tutorial step from the server's progress value.
	 */
	public void loadingdata() {

		effectcontainer.setVisibility(View.VISIBLE);
		loadingimage.setVisibility(View.VISIBLE);
		loadingbar.setProgress(5);

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {

					Thread.sleep(1000);

				} catch (Exception e) {
				}
				setuserinfo();
				setnotice();
				userdemo = userdemo.trim();
				// userdemo is the server's tutorial progress, trimmed of readStream's newline; for
				// example "3\n" resumes at step 3, the mission-input step, from subindex 0.
				newtutoindex = Integer.parseInt(userdemo);
				subindex = 0;
				// 튜토리얼을 이미 마쳤으면 종료 처리
				if (newtutoindex >= 5) {
					// 6 is the leaving step; tutorialplay must run on the main thread, hence the
					// post, and loadDialogcancel then sees 6 and leaves newtutorial false.
					newtutoindex = 6;
					datloadingacall.post(new Runnable() {
						@Override
						public void run() {
							tutorialplay();
						}
					});
				}
			}
		}).start();
	}

	public void setuserinfo() {

		// Asks for the user's record by phone number; this runs on the loading thread, so the
		// display update goes through inputuserinfo.
		userinfos = getUserinfo("BA_USERINFO.php", "?select=user_info&phone=" + userid);

		if (userinfos != null) {
			if (userinfos.size() > 0) {
				userticket = userinfos.get(0).getUSER_TICKET();
				userclover = userinfos.get(0).getUSER_CLOVER();
				usertype = userinfos.get(0).getUSER_TYPE();
				userdemo = userinfos.get(0).getUSER_DEMO();
				// Progress "0" also sets welcom.
				if (userdemo.equals("0")) {
					welcom = true;
				}
			} else {
				// An empty reply sets every value to "0", which starts the tutorial at step 0.
				userticket = "0";
				userclover = "0";
				usertype = "0";
				userdemo = "0";
			}
		}

		datloadingacall.sendEmptyMessage(inputuserinfo);
	}

	/**
	 * Loads notices for the current language, checks for new messages, posts inputnotice and, 200
	 * ms later from another thread, loadingView, which hides the loading overlay and resumes the
	 * tutorial.
	 */
	public void setnotice() {

		if (language_kor) {
			noticetext = getnoticedata("BA_ROOMDATA.php", "?select=noticelist");
		} else {
			noticetext = getnoticedata("BA_ROOMDATA.php", "?select=noticelist_en");
		}

		// 새 메세지가 있으면 메세지 버튼 변경
		String newmessages = getData("BA_USERINFO.php", "?select=newmessages&phone=" + userid);
		// Only a reply of exactly "1" after trimming counts as new messages.
		if (newmessages != null && newmessages.trim().equals("1")) {
			datloadingacall.sendEmptyMessage(intputnewmessage);
		}

		datloadingacall.sendEmptyMessage(inputnotice);

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {

					// The pause gives loadingdata's thread time to set newtutoindex from userdemo
					// before loadingView makes loadDialogcancel read it.
					Thread.sleep(200);

				} catch (Exception e) {
				}
				datloadingacall.sendEmptyMessage(loadingView);
			}
		}).start();
	}

	/**
	 * Loads the event, snszone and play room lists for the current language, the join count of
	 * each play room, and the treasure count and people of each event zone, then downloads zone
	 * images. loadingView is posted when the last download, or this method when none is pending,
	 * brings isload to 0.
	 */
	public void getroomlist() {

		if (language_kor) {
			eventzone = geteventzoneList("BA_ROOMLIST.php", "?select=smartzonekr2&phone=" + userid);
			snszone = geteventzoneList("BA_ROOMLIST.php", "?select=snszonekr");
			playzone = getplayzoneList("BA_ROOMLIST.php", "?select=roomlist4&phone=" + userid);
			for (int i = 0; i < playzone.size(); i++) {
				String result = getData("BA_PLAYDATA.php", "?select=joinnum&bag_num=" + playzone.get(i).getROOM_NO());
				// A failed request counts as 0 people.
				String people = result != null ? result.trim() : "0";
				roompeople.add(people);
			}
		} else {
			eventzone = geteventzoneList("BA_ROOMLIST.php", "?select=smartzoneen2&phone=" + userid);
			snszone = geteventzoneList("BA_ROOMLIST.php", "?select=snszoneen");
			playzone = getplayzoneList("BA_ROOMLIST.php", "?select=roomlist4&phone=" + userid);
			for (int i = 0; i < playzone.size(); i++) {
				String result = getData("BA_PLAYDATA.php", "?select=joinnum&bag_num=" + playzone.get(i).getROOM_NO());
				String people = result != null ? result.trim() : "0";
				roompeople.add(people);
			}
		}

		datloadingacall.sendEmptyMessage(inputlistend);

		// One count is held while downloads are being started, so finished ones cannot reach 0 early.
		addisload(1);
		for (int i = 0; i < eventzone.size(); i++) {
			// 방 이미지가 있으면 내려받는다
			if (!eventzone.get(i).getROOM_IMG().equals("")) {
				// The count is taken before the task starts, so its onPostExecute has a count to
				// release.
				addisload(1);
				// Arguments are the image file name, the kind that picks the base URL, and the
				// index handed back to onPostExecute.
				new zoneimgDown().execute(eventzone.get(i).getROOM_IMG(), "zone", "" + i);
			}
			String treasureresult = getData("BA_ROOMLIST.php", "?select=treasurenum&bag_num=" + eventzone.get(i).getROOM_NO());
			// A missing or non-numeric reply keeps the count read with the zone list.
			try {
				eventzone.get(i).setTREASURE_NUM(Integer.parseInt(treasureresult == null ? "" : treasureresult.trim()));
			} catch (NumberFormatException e) { }
			String treasurepeople = getData("BA_ROOMLIST.php", "?select=treasurepeople&bag_num=" + eventzone.get(i).getROOM_NO());
			// A failed request records "0" people.
			treasurepeople = treasurepeople != null ? treasurepeople.trim() : "0";
			eventzone.get(i).setTREASURE_PEOPLE(treasurepeople);
		}

		// Releases the hold taken before the loop. Example with two downloads: 1, then 2 and 3 as
		// they start; if both finish first the release goes from 1 to 0 here, otherwise the last
		// onPostExecute reaches 0.
		if (addisload(-1) == 0) {
			datloadingacall.sendEmptyMessage(inputimgend);
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {

						Thread.sleep(200);

					} catch (Exception e) {
					}
					datloadingacall.sendEmptyMessage(loadingView);
				}
			}).start();
		}
	}

	// Changes the count of pending image downloads and returns the new count.
	private synchronized int addisload(int change) {
		// synchronized so increments and decrements from getroomlist and the download callbacks do
		// not interleave.
		isload += change;
		return isload;
	}

	/**
	 * Opens the system image picker for the page at pager position 3; type 1 to 3 picks which path
	 * is cleared and is also the request code.
	 */
	public void getImage(int type) {

		Main_bottom4 bottom4 = (Main_bottom4) mainpagerAdapter.getItem(3);
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");

		switch (type) {
			case 1:
				bottom4.imghintpath = "";
				startActivityForResult(intent, 1);
				break;
			case 2:
				bottom4.imgmarkerpath1 = "";
				startActivityForResult(intent, 2);
				break;
			case 3:
				bottom4.imgmarkerpath2 = "";
				startActivityForResult(intent, 3);
				break;
		}
	}

	public String getPath(Uri uri) {
		// Looks up the file path column "_data" of the picked item; managedQuery leaves the
		// cursor's lifetime to the activity.
		Cursor cursor = managedQuery(uri, new String[]{"_data"}, null, null, null);
		int column_index = cursor.getColumnIndexOrThrow("_data");
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

	/**
	 * Back key order: with the manual hidden, close the open map drawer (blocked during the
	 * tutorial), else show the exit dialog, else close the message overlay; with the manual
	 * showing, go back in its history when it can.
	 */
	@Override
	public void onBackPressed() {
		if (webmanual.getVisibility() == View.INVISIBLE) {

			// drawerMap이 열려있을 때
			if (drawermapLayout.isDrawerOpen(5)) {

				if (!newtutorial) {
					drawermapLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
					drawermapLayout.closeDrawer(5);
					drawermapLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				} else {

					String tutoblock = getString(R.string.main_new_tutotblocking);
					viewCustomDialog(0, tutoblock, getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 1);

				}

			} else if (!messagecontainer.isShown()) {
				// type 2 makes OK finish the activity and end the process.
				viewCustomDialog(0, getString(R.string.main_end), getString(R.string.start_goout), getString(R.string.start_cancel), R.layout.dialog_custom, R.drawable.style_button2, 2);
			} else {
				Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_zoomexit);
				popupbase.setAnimation(animation);
				messagecontainer.setVisibility(View.INVISIBLE);
			}
		}
		// webpage
		else if (webmanual.canGoBack()) {
			webmanual.goBack();
		}
	}

	private class WebViewClientClass extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// Loads every link inside this WebView instead of handing it to another app.
			view.loadUrl(url);
			return true;
		}
	}

	/**
	 * Removes the current map fragment, then starts Tourplay_play with the room chosen on the page
	 * at pager position 4 and finishes this activity.
	 */
	public void goplayroom(){

		switch (choicedmap){
			case 0:
				//google setting
				getSupportFragmentManager().beginTransaction().remove(mhmg).commit();
				break;
			case 1:
				getSupportFragmentManager().beginTransaction().remove(mhmd).commit();
				break;

		}

		Main_bottom5 bottom5 = (Main_bottom5) mainpagerAdapter.getItem(4);
		Intent imintent = new Intent(this, Tourplay_play.class);
		imintent.putExtra("zoneName", bottom5.roomName);
		imintent.putExtra("zoneCode", bottom5.roomNo);
		// isStarted is 1 only when the chosen room matches the saved playing room number.
		if(playingroomnumber==bottom5.roomNo) {
			imintent.putExtra("isStarted", 1);
		}else{
			imintent.putExtra("isStarted", 0);
		}
		imintent.putExtra("isState", bottom5.roomStateno);
		imintent.putExtra("roomType", bottom5.roomType);

		imintent.putExtra("teamNum", bottom5.teamNum);
		imintent.putExtra("roomMaker", bottom5.roomMaker);
		imintent.putExtra("USER_TYPE", usertype);
		imintent.putExtra("greetings", bottom5.roomGreetings);
		imintent.putExtra("userid", userid);
		imintent.putExtra("choicemap", choicedmap);
		startActivity(imintent);

		finish();
	}

	/**
	 * Builds the location client with the location API and two Places APIs and starts connecting;
	 * onConnected or onConnectionFailed follows.
	 */
	public void localmap(){
		//google setting
		mGoogleApiClient = new GoogleApiClient.Builder(this)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this)
				.addApi(LocationServices.API)
				.addApi(Places.GEO_DATA_API)
				.addApi(Places.PLACE_DETECTION_API)
				.build();
		mGoogleApiClient.connect();
	}

	/**
	 * Sets up the click sound and the looping background music; soundonoff is set true here, so
	 * the music starts at once.
	 */
	public void setsound(){
		pushAlarm_check = true;
		soundonoff = true;
		sound_btnClick = MediaPlayer.create(getApplicationContext(), R.raw.sound_buttonclick);
		sound_bgm = MediaPlayer.create(getApplicationContext(), R.raw.mainbgm);
		sound_bgm.setLooping(true);
		if(soundonoff) {
			sound_bgm.start();
		}
	}

	/**
	 * Each sound call checks soundonoff first.
	 */
	public void btnSoundPlay(){
		if(soundonoff) {
			sound_btnClick.start();
		}
	}

	public void bgmSoundPlay(){
		if(soundonoff) {
			sound_bgm.start();
		}
	}

	public void bgmSoundPause(){
		if(soundonoff) {
			sound_bgm.pause();
		}
	}

	// 방 이미지를 내려받아 내부 저장소에 저장한다
	private class zoneimgDown extends AsyncTask<String, Integer, Integer> {

		/**
		 * Downloads one image into the app's files folder if it is not already there. args are the
		 * file name, "zone" or "banner", and an index, which is returned for onPostExecute.
		 */
		@Override
		protected Integer doInBackground(String... args) {

			String folderPath = getApplicationContext().getFilesDir() + saveImgFolder;
			File folder = new File(folderPath);
			folder.listFiles();
			if (!folder.exists()) {
				folder.mkdirs();
			}

			String urlFull = "";
			// Any other kind leaves the URL empty, so opening it fails and nothing is saved.
			if (args[1].equals("zone")) {
				urlFull = zoneImgURL + args[0];
			} else if (args[1].equals("banner")) {
				urlFull = bannerImgURL + args[0];
			}

			// 저장되어야하는 파일이 없는경우만 저장
			String filePath = folderPath + "/" + args[0];
			// A name whose canonical path lands outside the folder, such as one holding "../", is
			// not downloaded.
			if (isInsideFolder(folder, new File(filePath)) && !new File(filePath).exists()) {
				HttpURLConnection uCon = null;
				InputStream is = null;
				FileOutputStream fos = null;
				try {
					uCon = (HttpURLConnection) new URL(urlFull).openConnection();
					// 4 KB copy buffer.
					byte[] bytes = new byte[4096];
					is = uCon.getInputStream();
					File file = new File(filePath);
					fos = new FileOutputStream(file);
					while (true) {
						int read = is.read(bytes);
						// read returns -1 at the end of the stream; 0 also stops the copy.
						if (read <= 0) {
							break;
						}
						fos.write(bytes, 0, read);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Each stream is closed in its own try, so one failed close does not skip the
					// other close or the disconnect.
					try {
						if (is != null) {
							is.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
					try {
						if (fos != null) {
							fos.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
					if (uCon != null) {
						uCon.disconnect();
					}
				}
			}

			// The index is parsed from the third argument and handed to onPostExecute.
			return Integer.parseInt(args[2]);
		}

		private boolean isInsideFolder(File folder, File file) {
			try {
				// The separator is appended so a sibling folder sharing the prefix, such as
				// tourplay2, does not count as inside.
				String base = folder.getCanonicalPath() + File.separator;
				return file.getCanonicalPath().startsWith(base);
			} catch (IOException e) {
				return false;
			}
		}

		@Override
		protected void onPostExecute(Integer integer) {
			// Each finished download releases its count; the one that reaches 0 sends the last
			// loading codes, as getroomlist does when no downloads remain.
			if (addisload(-1) == 0) {
				datloadingacall.sendEmptyMessage(inputimgend);
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {

							Thread.sleep(200);

						} catch (Exception e) {
						}
						datloadingacall.sendEmptyMessage(loadingView);
					}
				}).start();
			}
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
		}
	}

}
