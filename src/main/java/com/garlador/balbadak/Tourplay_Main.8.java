package com.garlador.balbadak;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import java.util.ArrayList;

/**
 * Slot-make screen. The Google API and SurfaceHolder callbacks are implemented with empty bodies.
 */
public class Tourplay_Main extends AppCompatActivity implements
		GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener,
		SurfaceHolder.Callback {

	/* 전역변수, 상수 */
	Button slotmaketype1;
	Button slotmaketype2;
	Button slotmaketype3;
	Button slotmaketype4;
	Button slotmaketype5;
	Button slotmaketype6;
	TextView slotmaketext2;
	/**
	 * Step values set in this class are 0 on close, 1300, 1500 and 1600.
	 */
	int slotmakeindex=0;	// 현재 슬롯메이크의 단계 index
	int slotmakesubindex=0;
	int slotmakeselecttype=0;	// 현재 선택된 아이템의 유형
	int slotmakeselecttypetext=0;	// 현재 선택된 아이템의 설명글 숫자

	/* Java 객체 */
	LayoutInflater li;
	Tourplay_Main TM;

	/* 슬라이딩 메뉴 */
	ArrayList<SlideItem> mymakemarker;
	ArrayList<SlideItem> shopmarker;
	RecyclerView slidelist2;
	SlideAdapter listAdapter;
	LinearLayout slide2, slide3, slide4;

	/* 뷰관련 */
	ViewPager mainpager;
	DrawerLayout drawermapLayout;
	FrameLayout makefield;
	FrameLayout updowninfo;
	LinearLayout downinfo;
	FrameLayout fullinfo;
	FrameLayout slidemenu;
	SurfaceView anisfview;
	FrameLayout anisfviewlayout;


	// 미션 다이얼로그 표시 함수
	public void showmissionDialog(int index, String title, String text, String soundfile, int itemtype, int x, int y)	{}


	/* 슬롯메이크 타입 버튼 배경 설정 함수 */
	public void  slotmaketypebutton(){

		// 타입 6개 선택 버튼 배경 초기화
		slotmaketype1.setBackgroundResource(R.drawable.slotmakebutton2);
		slotmaketype2.setBackgroundResource(R.drawable.slotmakebutton2);
		slotmaketype3.setBackgroundResource(R.drawable.slotmakebutton2);
		slotmaketype4.setBackgroundResource(R.drawable.slotmakebutton2);
		slotmaketype5.setBackgroundResource(R.drawable.slotmakebutton2);
		slotmaketype6.setBackgroundResource(R.drawable.slotmakebutton2);

		// Every button is first reset to slotmakebutton2, so at most one type shows as selected.
		// Type 0 shows all six with slotmakebutton1. Values outside 0 to 6 leave all six in the
		// reset state.
		switch(slotmakeselecttype){
			case 0:
				slotmaketype1.setBackgroundResource(R.drawable.slotmakebutton1);
				slotmaketype2.setBackgroundResource(R.drawable.slotmakebutton1);
				slotmaketype3.setBackgroundResource(R.drawable.slotmakebutton1);
				slotmaketype4.setBackgroundResource(R.drawable.slotmakebutton1);
				slotmaketype5.setBackgroundResource(R.drawable.slotmakebutton1);
				slotmaketype6.setBackgroundResource(R.drawable.slotmakebutton1);
				break;
			case 1:
				slotmaketype1.setBackgroundResource(R.drawable.slotmakebutton3);
				break;
			case 2:
				slotmaketype2.setBackgroundResource(R.drawable.slotmakebutton3);
				break;
			case 3:
				slotmaketype3.setBackgroundResource(R.drawable.slotmakebutton3);
				break;
			case 4:
				slotmaketype4.setBackgroundResource(R.drawable.slotmakebutton3);
				break;
			case 5:
				slotmaketype5.setBackgroundResource(R.drawable.slotmakebutton3);
				break;
			case 6:
				slotmaketype6.setBackgroundResource(R.drawable.slotmakebutton3);
				break;
			default:
				break;
		}
	}
	public void downpopup(){
		updowninfo.setVisibility(View.VISIBLE);
		downinfo.setVisibility(View.VISIBLE);
		Animation ani_zoomout;
		ani_zoomout = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.ani_zoomout);
		downinfo.setAnimation(ani_zoomout);
		// Old content is cleared first so that repeated calls do not stack copies of slot_make2
		// inside downinfo.
		downinfo.removeAllViews();
		// With attachToRoot true, inflate returns downinfo itself rather than the slot_make2 root,
		// so the lookups below search all of downinfo. That works only because downinfo was just
		// emptied.
		ViewGroup slot_make2_layout = (ViewGroup)li.inflate(R.layout.slot_make2,downinfo,true);
		slotmaketext2 = (TextView)slot_make2_layout.findViewById(R.id.slotmakedown);
		Button downrightbtn = (Button)slot_make2_layout.findViewById(R.id.downright);
		downrightbtn.setVisibility(View.VISIBLE);
		// The cast requires the downright button's background to be an AnimationDrawable. Any
		// other drawable makes this line throw ClassCastException.
		AnimationDrawable downrightanim = (AnimationDrawable) downrightbtn.getBackground();
		downrightanim.start();

		// 미션타입에 따른 설명텍스트를 표시한다.
		if (slotmakeselecttype == 3 || slotmakeselecttype == 6) {
			slotmaketext2.setText(getString(R.string.main_slotmake_spot_text1));
		}
		else{
			slotmaketext2.setText(getString(R.string.main_slotmake_spot_text0));
		}

		// 메이크 버튼 리스너
		downrightbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// INVISIBLE hides the panel but keeps its layout space, unlike GONE.
				updowninfo.setVisibility(View.INVISIBLE);

				// The step index and sub-step are set before makeplaymission is called, so the new
				// step 1300 with sub-step 0 is already in place when that call runs.
				slotmakeindex=1300;
				slotmakesubindex=0;
				makeplaymission();
			}
		});
	}



	/* 슬라이드 메뉴 */
	// 슬라이드 메뉴 1 : 마커 목록
	public void slidemarker() {
		// 오른쪽 슬라이드 설정
		if (slidemenu.getVisibility()==View.GONE){
			slidemenu.removeAllViews();

			// The menu is rebuilt from the layout each time it opens, so views and listeners from
			// an earlier opening are not reused.
			ViewGroup slidelayout = (ViewGroup)li.inflate(R.layout.slot_slide1,slidemenu,true);
			final LinearLayout sortback = (LinearLayout)slidelayout.findViewById(R.id.sortbackimg);
			final Button invenmarker = (Button)slidelayout.findViewById(R.id.invenmarker);
			final Button shopmarkerbtn = (Button)slidelayout.findViewById(R.id.shopmarker);
			final Button slideok = (Button)slidelayout.findViewById(R.id.slideok);
			final RecyclerView slidelist = (RecyclerView) slidelayout.findViewById(R.id.mainlist);

			// 확인 버튼 텍스트 변경
			slideok.setText(getString(R.string.main_slotmake_slideok1));

			invenmarker.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					sortback.setBackgroundResource(R.drawable.slotmake_slide1);
					Log.e("슬롯","2 mymakemarker.size() = " + mymakemarker.size());
					// A new adapter is built on every tab switch and replaces the listAdapter
					// field. The list shown is always the one for the last tab tapped.
					listAdapter = new SlideAdapter(mymakemarker,TM);
					Log.e("슬롯","listAdapter.listdata.size() = " + listAdapter.listdata.size());
					slidelist.setAdapter(listAdapter);
					slideok.setText(getString(R.string.main_slotmake_slideok1));
				}
			});
			shopmarkerbtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					sortback.setBackgroundResource(R.drawable.slotmake_slide2);
					Log.e("슬롯","3 shopmarker.size() = " + shopmarker.size());
					listAdapter = new SlideAdapter(shopmarker,TM);
					Log.e("슬롯","listAdapter.listdata.size() = " + listAdapter.listdata.size());
					slidelist.setAdapter(listAdapter);
					slideok.setText(getString(R.string.main_slotmake_slideok2));
				}
			});
			slideok.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch(event.getAction()) {
						case MotionEvent.ACTION_DOWN : {
							final Animation buttontouchani = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_buttontouch2);
							// 애니메이션 리스너
							buttontouchani.setAnimationListener(new Animation.AnimationListener() {
								@Override
								public void onAnimationStart(Animation animation) {	}
								@Override
								public void onAnimationEnd(Animation animation) {	}
								@Override
								public void onAnimationRepeat(Animation animation) {	}
							});
							slideok.setBackground(getResources().getDrawable(R.drawable.slotmake_slidebutton2));
							slideok.startAnimation(buttontouchani);
							break;
						}
						case MotionEvent.ACTION_UP:
							slideok.setBackground(getResources().getDrawable(R.drawable.slotmake_slidebutton1));
							break;
					}
					// Returning false lets the event continue to the click listener, so this touch
					// handling only swaps the pressed and released backgrounds and does not
					// consume the tap.
					return false;
				}
			});
			slideok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			});

			// Fixed size tells RecyclerView that adapter changes do not alter the list's own size,
			// so it can skip re-measuring.
			slidelist.setHasFixedSize(true);
			slidelist.setLayoutManager(new LinearLayoutManager(this,LinearLayout.HORIZONTAL,false));

			Log.e("슬롯","mymakemarker.size() = " + mymakemarker.size());

			listAdapter = new SlideAdapter(mymakemarker,this);
			Log.e("슬롯","listAdapter.listdata.size() = " + listAdapter.listdata.size());
			slidelist.setAdapter(listAdapter);

			Animation slide_rightin = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_rightin);
			slidemenu.setAnimation(slide_rightin);
			slidemenu.setVisibility(View.VISIBLE);
		}
		else{
			final Animation slide_rightout = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_rightout);

			// 애니메이션 리스너
			slide_rightout.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) { }
				@Override
				public void onAnimationEnd(Animation animation) {
					slidemenu.setVisibility(View.GONE);
				}
				@Override
				public void onAnimationRepeat(Animation animation) { }
			});
			slidemenu.setAnimation(slide_rightout);
			slidemenu.setVisibility(View.INVISIBLE);
		}
	}
	// 슬라이드 메뉴 2 : 텍스트 입력
	public void slidemarker2(){
		// 오른쪽 슬라이드 설정
		if (slidemenu.getVisibility()==View.GONE){
			slidemenu.removeAllViews();

			ViewGroup slidelayout = (ViewGroup)li.inflate(R.layout.slot_slide2,slidemenu,true);
			final EditText text = (EditText)slidelayout.findViewById(R.id.slideinput);
			final Button slideok = (Button)slidelayout.findViewById(R.id.slideok);

			slideok.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch(event.getAction()) {
						case MotionEvent.ACTION_DOWN : {
							final Animation buttontouchani = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_buttontouch2);
							// 애니메이션 리스너
							buttontouchani.setAnimationListener(new Animation.AnimationListener() {
								@Override
								public void onAnimationStart(Animation animation) {	}
								@Override
								public void onAnimationEnd(Animation animation) {	}
								@Override
								public void onAnimationRepeat(Animation animation) {	}
							});
							slideok.setBackground(getResources().getDrawable(R.drawable.slotmake_slide13));
							slideok.startAnimation(buttontouchani);
							break;
						}
						case MotionEvent.ACTION_UP:
							slideok.setBackground(getResources().getDrawable(R.drawable.slotmake_slide12));
							break;
					}
					return false;
				}
			});
			slideok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The menu is VISIBLE while this button is shown, so this call takes the close
					// branch and slides the menu out before the step changes to 1500.
					slidemarker2();
					slotmakeindex=1500;
					slotmakesubindex=0;
					makeplaymission();
				}
			});

			Animation slide_rightin = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_rightin);
			slidemenu.setAnimation(slide_rightin);
			slidemenu.setVisibility(View.VISIBLE);
		}
		else{
			final Animation slide_rightout = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_rightout);
			// 애니메이션 리스너
			slide_rightout.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) { }
				@Override
				public void onAnimationEnd(Animation animation) {
					slidemenu.setVisibility(View.GONE);
				}
				@Override
				public void onAnimationRepeat(Animation animation) { }
			});
			slidemenu.setAnimation(slide_rightout);
			slidemenu.setVisibility(View.INVISIBLE);
		}
	}
	// 슬라이드 메뉴 3
	public void slidemarker3(){
		// 오른쪽 슬라이드 설정
		if (slidemenu.getVisibility()==View.GONE){
			slidemenu.removeAllViews();

			ViewGroup slidelayout = (ViewGroup)li.inflate(R.layout.slot_slide3,slidemenu,true);
			final LinearLayout slide1 = (LinearLayout)slidelayout.findViewById(R.id.slidelist1);
			slide2 = (LinearLayout)slidelayout.findViewById(R.id.slidelist2);
			slide3 = (LinearLayout)slidelayout.findViewById(R.id.slidelist3);
			slide4 = (LinearLayout)slidelayout.findViewById(R.id.slidelist4);
			final EditText numbercount = (EditText)slidelayout.findViewById(R.id.numbercount);
			final Button slideok = (Button)slidelayout.findViewById(R.id.slideok);
			final Button slideok2 = (Button)slidelayout.findViewById(R.id.slideok2);
			final RecyclerView slidelist = (RecyclerView) slidelayout.findViewById(R.id.mainlist);
			slidelist2 = (RecyclerView) slidelayout.findViewById(R.id.mainlist2);

			// 처음에 list2~4는 숨김처리
			slide2.setVisibility(View.GONE);
			slide3.setVisibility(View.GONE);
			slide4.setVisibility(View.GONE);


			slidelist.setHasFixedSize(true);
			slidelist2.setHasFixedSize(true);
			slidelist.setLayoutManager(new LinearLayoutManager(this, LinearLayout.HORIZONTAL, false));

			// 더미 아이템
			ArrayList<SlideItem> dummy = new ArrayList<>();
			dummy.add(new SlideItem());
			dummy.add(new SlideItem());
			dummy.add(new SlideItem());
			dummy.add(new SlideItem());
			dummy.add(new SlideItem());




			slidelist.setAdapter(new SlideAdapter2(dummy, this));


			slideok.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch(event.getAction()) {
						case MotionEvent.ACTION_DOWN : {
							final Animation buttontouchani = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_buttontouch2);
							// 애니메이션 리스너
							buttontouchani.setAnimationListener(new Animation.AnimationListener() {
								@Override
								public void onAnimationStart(Animation animation) {	}
								@Override
								public void onAnimationEnd(Animation animation) {	}
								@Override
								public void onAnimationRepeat(Animation animation) {	}
							});
							slideok.setBackground(getResources().getDrawable(R.drawable.slotmake_slidebutton2));
							slideok.startAnimation(buttontouchani);
							break;
						}
						case MotionEvent.ACTION_UP:
							slideok.setBackground(getResources().getDrawable(R.drawable.slotmake_slidebutton1));
							break;
					}
					return false;
				}
			});
			slideok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// As in slidemarker2, calling slidemarker3 here closes the open menu, because
					// its visibility is not GONE.
					slidemarker3();
					// Both the surface view and its container are hidden before the step moves to
					// 1600.
					anisfviewlayout.setVisibility(View.INVISIBLE);
					anisfview.setVisibility(View.INVISIBLE);
					slotmakeindex=1600;
					slotmakesubindex=0;
					makeplaymission();
				}
			});

			slideok2.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch(event.getAction()) {
						case MotionEvent.ACTION_DOWN : {
							final Animation buttontouchani = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_buttontouch2);
							// 애니메이션 리스너
							buttontouchani.setAnimationListener(new Animation.AnimationListener() {
								@Override
								public void onAnimationStart(Animation animation) {	}
								@Override
								public void onAnimationEnd(Animation animation) {	}
								@Override
								public void onAnimationRepeat(Animation animation) {	}
							});
							slideok2.setBackground(getResources().getDrawable(R.drawable.slotmake_slidebutton2));
							slideok2.startAnimation(buttontouchani);
							break;
						}
						case MotionEvent.ACTION_UP:
							slideok2.setBackground(getResources().getDrawable(R.drawable.slotmake_slidebutton1));
							break;
					}
					return false;
				}
			});
			slideok2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Animation slide_rightout = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_rightout);
					// 애니메이션 리스너
					slide_rightout.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {	}
						@Override
						public void onAnimationEnd(Animation animation) {
							Log.e("슬롯","슬라이드 들어가서 곤 시킴");
							slide2.setVisibility(View.GONE);
							slide3.setVisibility(View.GONE);
							slide4.setVisibility(View.GONE);
						}
						@Override
						public void onAnimationRepeat(Animation animation) {	}
					});
					// One animation instance is shared by all three panels, and its end listener
					// hides all three. They are INVISIBLE during the animation and GONE only after
					// it ends.
					slide2.setAnimation(slide_rightout);
					slide3.setAnimation(slide_rightout);
					slide4.setAnimation(slide_rightout);
					slide2.setVisibility(View.INVISIBLE);
					slide3.setVisibility(View.INVISIBLE);
					slide4.setVisibility(View.INVISIBLE);
				}
			});

			Animation slide_rightin = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_rightin);
			slidemenu.setAnimation(slide_rightin);
			slidemenu.setVisibility(View.VISIBLE);
		}
		else{
			final Animation slide_rightout = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_rightout);

			// 애니메이션 리스너
			slide_rightout.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) { }
				@Override
				public void onAnimationEnd(Animation animation) {
					slidemenu.setVisibility(View.GONE);
				}
				@Override
				public void onAnimationRepeat(Animation animation) { }
			});
			slidemenu.setAnimation(slide_rightout);
			slidemenu.setVisibility(View.INVISIBLE);
		}
	}



	/* 구글 연동 */
	@Override
	public void onConnectionSuspended(int i){}
	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {}
	/////////////////////////////////////////////////////////////////

	/* SurfaceView */
	public void surfaceCreated(SurfaceHolder holder) {
	}
	public void surfaceChanged(SurfaceHolder holder,
							   int format, int width, int height) {
	}
	public void surfaceDestroyed(SurfaceHolder holder ) {
	}
	/////////////////////////////////////////////////////////////////

	public void closeslotmake(){
		// These are the same values the fields start with, so a later slot make begins from step 0
		// with no type selected.
		slotmakeindex=0;
		slotmakesubindex=0;
		slotmakeselecttype=0;	// 현재 선택된 아이템의 유형
		slotmakeselecttypetext=0;	// 현재 선택된 아이템의 설명글 숫자
		makefield.setVisibility(View.INVISIBLE);

		// 슬라이드 메뉴 등 화면 요소도 초기화한다
		slidemenu.setVisibility(View.GONE);
		updowninfo.setVisibility(View.INVISIBLE);
		fullinfo.setVisibility(View.INVISIBLE);
		anisfviewlayout.setVisibility(View.INVISIBLE);
		anisfview.setVisibility(View.INVISIBLE);

		// 페이저를 2번 페이지로 이동
		mainpager.setCurrentItem(2);

		// 오른쪽 드로어가 열려있다면 닫는다.
		if (drawermapLayout.isDrawerOpen(Gravity.RIGHT)) {
			// The drawer is unlocked, closed and locked again, so afterwards it stays in
			// LOCK_MODE_LOCKED_CLOSED and the user cannot swipe it back open. This only happens
			// when the right drawer is currently open.
			drawermapLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
			drawermapLayout.closeDrawer(Gravity.RIGHT);
			drawermapLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		}

	}


}
