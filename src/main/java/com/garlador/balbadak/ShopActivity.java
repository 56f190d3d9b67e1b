/*
 * Runs the ticket shop screen. Four buttons start Google Play in-app purchases through IabHelper,
 * and a fifth asks the game server to trade 100 clovers. A purchase result comes back through
 * onActivityResult, which passes it to mHelper. From there it goes to mPurchaseFinishedListener,
 * which consumes the item, and then to mConsumeFinishedListener, which sends the purchase JSON and
 * signature to the server and shows the server's reply in a dialog. Each button is identified by
 * an integer view tag, so onClick and onTouch switch on the tag values set in onCreate and again
 * in screenchange. onDestroy releases the click sound and disposes mHelper.
 */
package com.garlador.balbadak;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlador.balbadak.util.IabHelper;
import com.garlador.balbadak.util.IabResult;
import com.garlador.balbadak.util.Purchase;

// 상점 화면
public class ShopActivity extends Activity implements OnClickListener, OnTouchListener
{
	
	/**
	 * Inflater for viewCustomDialog's content layouts; it is set once in onCreate.
	 */
	LayoutInflater li;
	ConnectivityManager commManager;
	NetworkInfo activeNetwork;
	LocationManager locManager;
	WifiManager wifiManager;
	
	/**
	 * Every server request here goes through getCouponData with the script name "BA_SHOP.php" and
	 * a query string built by the caller.
	 */
	ServerConnect sc;

	/**
	 * screenchange reassigns these fields after the layout is reloaded, so handlers reach the
	 * buttons through the fields rather than holding on to older views.
	 */
	Button backBTN, buyBTN4, buyBTN8, buyBTN16, buyBTN30, eclover100;
	
	MediaPlayer sound_buttonclickMP;

	/**
	 * Maker holds the "tel1" preference and is sent as the user parameter of each server request.
	 * language is the locale language code: "ko" selects the Korean images and server commands,
	 * and any other value selects the English ones.
	 */
	String Maker, language;
	/**
	 * buyticket is 0 until a verified purchase sets it to 1 to 4, depending on the product.
	 */
	int buyticket, userTicket;

	/**
	 * It is false only when the "sound" preference is exactly "off"; a missing preference reads as
	 * "" and leaves sound on.
	 */
	boolean soundonoff = true;
	
	/**
	 * The one custom dialog currently in use; viewCustomDialog will not open another while it is
	 * showing, and onPause cancels it.
	 */
	Dialog dialogCustom;
	LinearLayout dialogCustomLayout; 
	TextView messageTV;
	ImageView messageIV;
	
	// in-app-biling
	IabHelper mHelper;
	/**
	 * Read from a string resource in onCreate and passed to the IabHelper constructor.
	 */
	private String PUBLIC_KEY;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// 액션바 제거
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 배터리, 날짜시간, 모바일데이터 영역 제거 - 풀스크린
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Window features must be requested before the content view is set, so the title and
		// fullscreen calls above have to stay ahead of this line.
		setContentView(R.layout.activity_shop);
		
		// 커스텀 다이얼로그
		li = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// One player is created here and reused by every button click, including the dialog
		// buttons; releaseResource frees it.
		sound_buttonclickMP = MediaPlayer.create(getApplicationContext(), R.raw.sound_buttonclick);
		
		// 프리퍼런스를 불러와서 sound 설정에 따라 음향 on & off
		SharedPreferences getSound = getSharedPreferences("registUser", Activity.MODE_PRIVATE);
		String sound_check = getSound.getString("sound", "");
		if(!sound_check.equals("off")) soundonoff = true;
		else soundonoff = false;
		
		PUBLIC_KEY = getString(R.string.licensekey);
		
		// 언어 정보
		language = getApplicationContext().getResources().getConfiguration().locale.getLanguage();

		// 회원의 전화번호
		SharedPreferences getInfo = getSharedPreferences("registUser", Activity.MODE_PRIVATE);
		Maker = getInfo.getString("tel1", "");
		
		buyticket = 0;
		
		// 서버 접속 클래스
		sc = new ServerConnect();

		// PUBLIC_KEY 를 전달, 상점 시작
		mHelper = new IabHelper(ShopActivity.this, PUBLIC_KEY);
		// Billing setup completes asynchronously through this callback.
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() 
		{
			public void onIabSetupFinished(IabResult result) 
			{
				result.isSuccess();
			}
		});
		
		// 버튼 초기화
		backBTN = (Button)findViewById(R.id.backBTN);
		buyBTN4 = (Button)findViewById(R.id.buy4);
		buyBTN8 = (Button)findViewById(R.id.buy8);
		buyBTN16 = (Button)findViewById(R.id.buy16);
		buyBTN30 = (Button)findViewById(R.id.buy30);
		eclover100 = (Button)findViewById(R.id.cloverexchange);
		
		// 각 버튼에 태그붙이기
		backBTN.setTag(0);
		// These values are the keys of the switches in onClick and onTouch: 0 is back, 4, 8, 16
		// and 30 are the purchase buttons, and 100 is the clover exchange. A new button needs its
		// own tag and a matching case in both switches.
		buyBTN4.setTag(4);
		buyBTN8.setTag(8);
		buyBTN16.setTag(16);
		buyBTN30.setTag(30);
		eclover100.setTag(100);
		
		// 버튼의 클릭 시 리스너 적용
		backBTN.setOnClickListener(this);
		buyBTN4.setOnClickListener(this);
		buyBTN8.setOnClickListener(this);
		buyBTN16.setOnClickListener(this);
		buyBTN30.setOnClickListener(this);
		eclover100.setOnClickListener(this);
		
		// 버튼의 터치 리스너 적용
		backBTN.setOnTouchListener(this);
		// The touch handler only swaps images and returns false, so the click listener set above
		// still fires.
		buyBTN4.setOnTouchListener(this);
		buyBTN8.setOnTouchListener(this);
		buyBTN16.setOnTouchListener(this);
		buyBTN30.setOnTouchListener(this);
		eclover100.setOnTouchListener(this);
		
		// The same language test picks the back image in onClick, onTouch and screenchange too.
		if(language.equals("ko")) backBTN.setBackground(getResources().getDrawable(R.drawable.top_back_1));
		else backBTN.setBackground(getResources().getDrawable(R.drawable.top_back_1_en));

	}

	@Override
	public void onClick(View v) 
	{
		Button selected = (Button)v;
		// The tag is unboxed from Integer, so every view that uses this listener needs an integer
		// tag set first.
		int tag = (Integer)v.getTag();
		
		switch(tag)
		{
			case 0:
			{
				if(soundonoff) sound_buttonclickMP.start();
				
				// Puts back the unpressed image that onTouch swapped in on ACTION_DOWN, then
				// closes the shop.
				if(language.equals("ko")) backBTN.setBackground(getResources().getDrawable(R.drawable.top_back_1));
				else backBTN.setBackground(getResources().getDrawable(R.drawable.top_back_1_en));
				
				finish();
				
				break;
			}
			case 4:
			{
				// Restores the unpressed image before Google Play's purchase screen opens.
				buyBTN4.setBackground(getResources().getDrawable(R.drawable.black_yellow_1));
				
				try 
				{
					// Request code 1001 tags the result that onActivityResult forwards to mHelper.
					// The products map by tag: 4 to ticket20, 8 to ticket40, 16 to ticket100 and
					// 30 to ticket200, and all four pass the same last argument.
					mHelper.launchPurchaseFlow(this, "balbadak.ticket20", 1001, mPurchaseFinishedListener, "xlazptrnao4");
				}
				catch(IabHelper.IabAsyncInProgressException e) 
				{
					
				}
				
				break;
			}
			case 8:
			{
				buyBTN8.setBackground(getResources().getDrawable(R.drawable.black_yellow_1));
				
				try 
				{
					mHelper.launchPurchaseFlow(this, "balbadak.ticket40", 1001, mPurchaseFinishedListener, "xlazptrnao4");
				}
				catch(IabHelper.IabAsyncInProgressException e) 
				{
					
				}
				
				break;
			}
			case 16:
			{
				buyBTN16.setBackground(getResources().getDrawable(R.drawable.black_yellow_1));
				
				try 
				{
					mHelper.launchPurchaseFlow(this, "balbadak.ticket100", 1001, mPurchaseFinishedListener, "xlazptrnao4");
				}
				catch(IabHelper.IabAsyncInProgressException e) 
				{
					
				}
				
				break;
			}
			case 30:
			{
				buyBTN30.setBackground(getResources().getDrawable(R.drawable.black_yellow_1));
				
				try 
				{
					mHelper.launchPurchaseFlow(this, "balbadak.ticket200", 1001, mPurchaseFinishedListener, "xlazptrnao4");
				}
				catch(IabHelper.IabAsyncInProgressException e) 
				{
					
				}
				
				break;
			}
			case 100:
			{
				eclover100.setBackground(getResources().getDrawable(R.drawable.team_green1));
				
				String getFeedback = "";
				
				if(language.equals("ko"))
				{
					// This is a synchronous server call on the UI thread. Korean uses the
					// "exchangeclover" command and other languages "enexchangeclover". For user X
					// the query is "?select=exchangeclover&user=X&clover=100".
					getFeedback = "?select=exchangeclover&user=" + Maker + "&clover=100";
					getFeedback = sc.getCouponData("BA_SHOP.php", getFeedback);
				}
				else
				{
					getFeedback = "?select=enexchangeclover&user=" + Maker + "&clover=100";
					getFeedback = sc.getCouponData("BA_SHOP.php", getFeedback);
				}
				
				// The reply is read as an integer: 0 shows shop_error2, 1 shows the clover success
				// message, and 2 shows shop_error3. Any other integer shows no dialog.
				int result = Integer.parseInt(getFeedback);
				switch(result)
				{
					case 0:
					{
						viewCustomDialog(0, getString(R.string.shop_error2), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 9);
						break;
					}
					case 1:
					{
						viewCustomDialog(0, getString(R.string.shop_clover1_apply), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 9);
						break;
					}
					case 2:
					{
						viewCustomDialog(0, getString(R.string.shop_error3), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 9);
						break;
					}
				}
				
				break;
			}
		}		
	}
	
	/** TouchListener */
	@Override
	public boolean onTouch(View view, MotionEvent event) 
	{
		Button selected = (Button)view;

		int action = event.getAction();
		
		// Only ACTION_DOWN changes the image; the normal image comes back in onClick, not on
		// ACTION_UP.
		if(action == MotionEvent.ACTION_DOWN)
		{
			int tag = (Integer)view.getTag();
			
			switch(tag)
			{
				case 0:
				{
					if(language.equals("ko")) backBTN.setBackground(getResources().getDrawable(R.drawable.top_back_2));
					else backBTN.setBackground(getResources().getDrawable(R.drawable.top_back_2_en));
					
					break;
				}
				case 4:
				{
					buyBTN4.setBackground(getResources().getDrawable(R.drawable.black_yellow_2));
					
					break;
				}
				case 8:
				{
					buyBTN8.setBackground(getResources().getDrawable(R.drawable.black_yellow_2));
					
					break;
				}
				case 16:
				{
					buyBTN16.setBackground(getResources().getDrawable(R.drawable.black_yellow_2));
					
					break;
				}
				case 30:
				{
					buyBTN30.setBackground(getResources().getDrawable(R.drawable.black_yellow_2));
					
					break;
				}
				case 100:
				{
					eclover100.setBackground(getResources().getDrawable(R.drawable.team_green2));
					
					break;
				}
			}
		}
				
		// Returning false leaves the event unconsumed, so the click is still delivered to onClick.
		return false;
	}

	
	/***************************************************************************/
	// 커스텀 팝업
	/***************************************************************************/
	public void viewCustomDialog(final int dialogWidth, final String result1, final String result2, final String result3, final int dialogLayout, final int backColor, final int type)
	{
		// Only one dialog is shown at a time. A call made while one is showing is dropped,
		// together with its message.
		if(dialogCustom != null && dialogCustom.isShowing()) return;

		// The layout is inflated fresh on each call and must contain messageTV and dialogOKBTN.
		dialogCustomLayout = (LinearLayout)li.inflate(dialogLayout, null); 
		messageTV = (TextView)dialogCustomLayout.findViewById(R.id.messageTV);
		messageTV.setText(result1);

		dialogCustom = new Dialog(this);
		dialogCustom.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A transparent window background lets the layout's own shape show through.
		dialogCustom.getWindow().setBackgroundDrawable(new ColorDrawable(0));

		dialogCustom.setContentView(dialogCustomLayout);
		dialogCustom.setCanceledOnTouchOutside(false);
		// Outside touches and the default back handling cannot dismiss it; the key listener below
		// handles back by cancelling the dialog itself.
		dialogCustom.setCancelable(false);

		// A width of 0 keeps the default width; every call in this class passes 0.
		if(dialogWidth != 0)
		{
			final WindowManager.LayoutParams camera_layout = dialogCustom.getWindow().getAttributes();
			WindowManager windowManager = (WindowManager)getApplicationContext().getSystemService(getApplicationContext().WINDOW_SERVICE);
			camera_layout.width = dialogWidth;
			dialogCustom.getWindow().setAttributes(camera_layout);

		}

		dialogCustom.show();
		dialogCustom.setOnKeyListener(new OnKeyListener() 
		{
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) 
			{
				if (keyCode == KeyEvent.KEYCODE_BACK) 
				{
					dialogCustom.cancel();
					return true;
				} 
				else return false;
			}
		});


		// 버튼
		final Button dialogOKBTN = (Button)dialogCustomLayout.findViewById(R.id.dialogOKBTN);
		dialogOKBTN.setText(result2);

		// The OK button's style depends on whether its label equals the R.string.ok text; any
		// other label gets the black_yellow images.
		if(result2.equals(getString(R.string.ok)))
		{
			if(language.equals("ko")) dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_ok_1));
			else dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_ok_1_en));
		}
		else
		{
			dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_1));
		}

		// This sets the pressed image on every touch event, not only on down; the click handler
		// below restores the normal image.
		dialogOKBTN.setOnTouchListener(new OnTouchListener() 
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if(result2.equals(getString(R.string.ok)))
				{
					if(language.equals("ko")) dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_ok_2));
					else dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_ok_2_en));
				}
				else dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_2));
				return false;
			}
		});

		dialogOKBTN.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v) 
			{
				if(soundonoff) sound_buttonclickMP.start();

				if(result2.equals(getString(R.string.ok)))
				{
					if(language.equals("ko")) dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_ok_1));
					else dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_ok_1_en));
				}
				else dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_1));
				
				dialogCustom.cancel(); // 커스텀 다이얼로그 종료

			}
		});

		// The cancel button is wired only when result3 is non-empty; every call in this class
		// passes "", so only the OK button gets a handler.
		if(!result3.equals(""))
		{
			Button dialogCancleBTN = (Button)dialogCustomLayout.findViewById(R.id.dialogCancleBTN);
			dialogCancleBTN.setText(result3);

			dialogCancleBTN.setOnClickListener(new OnClickListener()
			{
				public void onClick(View v) 
				{

					if(soundonoff) sound_buttonclickMP.start();
					dialogCustom.cancel(); // 커스텀 다이얼로그 종료

				}
			});
		}



	}

	/** 상품 구매 시 이벤트 리스너 */
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() 
	{
		// Each product here is consumable, so a successful purchase is consumed at once so it can
		// be bought again. A failed purchase shows shop_error2.
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) 
		{
			if(result.isSuccess())
			{
				try 
				{
					mHelper.consumeAsync(purchase, mConsumeFinishedListener);
				}
				catch(IabHelper.IabAsyncInProgressException e) 
				{
					
				}
				
				return;
			}
			viewCustomDialog(0, getString(R.string.shop_error2), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 9);
		}
	};

	/** 소비성 아이템 사용 완료 이벤트 리스너 */
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() 
	{
		public void onConsumeFinished(Purchase purchase, IabResult result) 
		{
			// onDestroy sets mHelper to null, so a callback that arrives after the activity is
			// gone does nothing.
			if(mHelper == null) 
				return;
			if(result.isSuccess()) 
			{
				// 구매 확인 완료, 게임 서버 연결하여 결과 전달
				String getFeedback = "";
				
				if(language.equals("ko"))
				{
					// The raw purchase JSON and its signature are sent to the server for checking;
					// Korean uses "shopticketmessage" and other languages "enshopticketmessage".
					getFeedback = "?select=shopticketmessage&user=" + Maker + "&purchase=" + purchase.getOriginalJson() + "&signature=" + purchase.getSignature();
					getFeedback = sc.getCouponData("BA_SHOP.php", getFeedback);
				}
				else
				{
					getFeedback = "?select=enshopticketmessage&user=" + Maker + "&purchase=" + purchase.getOriginalJson() + "&signature=" + purchase.getSignature();
					getFeedback = sc.getCouponData("BA_SHOP.php", getFeedback);
				}

				// 결과값 판별
				if(getFeedback.equals("1"))
				{
					String message = "";

					if(purchase.getSku().equals("balbadak.ticket20"))
					{
						buyticket = 1;
						message = getString(R.string.shop_ticket1_apply);
					}
					else if(purchase.getSku().equals("balbadak.ticket40"))
					{
						buyticket = 2;
						message = getString(R.string.shop_ticket2_apply);
					}
					else if(purchase.getSku().equals("balbadak.ticket100"))
					{
						buyticket = 3;
						message = getString(R.string.shop_ticket3_apply);
					}
					else if(purchase.getSku().equals("balbadak.ticket200"))
					{
						buyticket = 4;
						message = getString(R.string.shop_ticket4_apply);
					}

					viewCustomDialog(0, message, getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 9);
				}
				else if(getFeedback.equals("-1"))
				{
					viewCustomDialog(0, getString(R.string.shop_error1), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 9);
				}
				else if(getFeedback.equals("0"))
				{
					viewCustomDialog(0, getString(R.string.shop_error2), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 9);
				}
			}
			else 
			{
				viewCustomDialog(0, getString(R.string.shop_error2), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 9);
			}
		}
	};
	
	/***************************************************************************/
	// onActivityResult
	// 구글 플레이 결제창 종료 후 결과를 처리
	/***************************************************************************/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{	
		if(mHelper == null) return;
	
		// handleActivityResult returns true when it handled the billing request; any other result
		// goes to the default Activity handling.
		if(!mHelper.handleActivityResult(requestCode, resultCode, data)) 
		{
			super.onActivityResult(requestCode, resultCode, data);
		}
	}   
	/***************************************************************************/
	// onConfigurationChanged
	// 화면 크기가 변경되었을 때 일어나는 이벤트
	/***************************************************************************/
	@Override
	public void onConfigurationChanged(Configuration newConfig) 
	{
		super.onConfigurationChanged(newConfig);

		// Android calls this only when the activity handles the configuration change itself, so
		// the views are rebuilt here instead of the activity being recreated.
		screenchange();
	}
	/***************************************************************************/
	// 화면변경 s
	/***************************************************************************/
	public void screenchange()
	{
		// setContentView creates new button views, so the tags, both listeners and the back image
		// must be applied again, as in onCreate. Any pressed image is reset.
		setContentView(R.layout.activity_shop);
		
		// 버튼 초기화
		backBTN = (Button)findViewById(R.id.backBTN);
		buyBTN4 = (Button)findViewById(R.id.buy4);
		buyBTN8 = (Button)findViewById(R.id.buy8);
		buyBTN16 = (Button)findViewById(R.id.buy16);
		buyBTN30 = (Button)findViewById(R.id.buy30);
		eclover100 = (Button)findViewById(R.id.cloverexchange);

		// 각 버튼에 태그붙이기
		backBTN.setTag(0);
		buyBTN4.setTag(4);
		buyBTN8.setTag(8);
		buyBTN16.setTag(16);
		buyBTN30.setTag(30);
		eclover100.setTag(100);

		// 버튼의 클릭 시 리스너 적용
		backBTN.setOnClickListener(this);
		buyBTN4.setOnClickListener(this);
		buyBTN8.setOnClickListener(this);
		buyBTN16.setOnClickListener(this);
		buyBTN30.setOnClickListener(this);
		eclover100.setOnClickListener(this);

		// 버튼의 터치 리스너 적용
		backBTN.setOnTouchListener(this);
		buyBTN4.setOnTouchListener(this);
		buyBTN8.setOnTouchListener(this);
		buyBTN16.setOnTouchListener(this);
		buyBTN30.setOnTouchListener(this);
		eclover100.setOnTouchListener(this);
		
		if(language.equals("ko")) backBTN.setBackground(getResources().getDrawable(R.drawable.top_back_1));
		else backBTN.setBackground(getResources().getDrawable(R.drawable.top_back_1_en));

	}
	/***************************************************************************/
	// 자원 해제
	/***************************************************************************/
	public void releaseResource()
	{
		// The null check and the reset to null make a second call harmless.
		if(sound_buttonclickMP != null)
		{
			sound_buttonclickMP.release();
			sound_buttonclickMP = null;
		}

	}
	/***************************************************************************/
	// onStart
	// 화면 시작시 일어나는 이벤트
	/***************************************************************************/
	@Override
	protected void onStart() 
	{
		super.onStart();

	}
	/***************************************************************************/
	// onPause
	// 화면이 가려졌을 때 일어나는 이벤트
	/***************************************************************************/
	@Override
	public void onPause()
	{
		super.onPause();         // Always call the superclass method first

		// Cancels any open shop dialog whenever the screen is covered.
		if(dialogCustom != null) dialogCustom.cancel(); // 커스텀 다이얼로그 종료
	}
	/***************************************************************************/
	// onResume
	// 화면이 다시 활성화될 때 일어나는 이벤트
	/***************************************************************************/
	@Override
	public void onResume() 
	{
		super.onResume();          // Always call the superclass method first

	}
	/***************************************************************************/
	// onStop
	// 화면 종료시 일어나는 이벤트
	/***************************************************************************/
	@Override
	public void onStop() 
	{
		super.onStop();       // Always call the superclass method first

	}
	/***************************************************************************/
	// onDestroy
	// 종료하는 경우이며, 종료하기 전에 설정을 하고 종료 해야 하는 경우도 있다. 
	/***************************************************************************/
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		
		releaseResource();
		
		// Disposes of the billing helper. mHelper is then set to null so that onActivityResult and
		// the consume callback return early.
		if(mHelper != null) 
		{
			try 
			{
				mHelper.dispose();
			}
			catch(IabHelper.IabAsyncInProgressException e) 
			{
				
			}
		}
		mHelper = null;
	}
}
