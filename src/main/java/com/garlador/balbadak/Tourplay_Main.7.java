package com.garlador.balbadak;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Activity that also takes GoogleApiClient connection callbacks and SurfaceHolder callbacks. The
 * slot-making flow in makeplaymission is a state machine over slotmakeindex and slotmakesubindex,
 * and it rebuilds the overlay panels on each call.
 */
public class Tourplay_Main extends AppCompatActivity implements

		GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener
		, SurfaceHolder.Callback
{

	/**
	 * Number of right-button taps since the type was chosen. It selects which hint text is shown.
	 */
	int slotmakeselecttypetext;
	/**
	 * 0 means no type has been chosen yet, and 1 to 6 are set by the six type buttons. Type 6 has
	 * five hint texts and the others have four.
	 */
	int slotmakeselecttype ;
	/**
	 * Current step of the flow: 1000, 1100, 1200, 1300, 1400, 1500 or 1600. Any other value makes
	 * makeplaymission only log.
	 */
	int slotmakeindex;
	/**
	 * Sub-step within the current step. Several steps also use it as a page counter for their
	 * buttons.
	 */
	int slotmakesubindex;
	TextView slotmaketext2;
	LinearLayout upinfo;
	LinearLayout downinfo;
	Button slotmaketype1, slotmaketype2, slotmaketype3,
			slotmaketype4, slotmaketype5, slotmaketype6;
	FrameLayout makefield;
	FrameLayout fullinfo;
	FrameLayout updowninfo;
	LayoutInflater li;
	ViewPager mainpager;
	DrawerLayout drawermapLayout;
	Main_bottom1 main1;
	Maindaummap mhmd;
	Mainhommap mhmg;
	/**
	 * Passed with mygps2 to myspot of the chosen map in step 1200. Both stay 0.0 until set.
	 */
	double mygps1 = 0.0;
	double mygps2 = 0.0;
	/**
	 * In step 1200, 0 selects mhmg and 1 selects mhmd.
	 */
	int choicedmap=0;

	/**
	 * In step 1500 sub-step 4 a bitmap is drawn onto this surface through aniholder.
	 */
	SurfaceView anisfview;
	FrameLayout anisfviewlayout;
	SurfaceHolder aniholder;

	// Runs the current step of the slot-making flow, chosen by slotmakeindex and slotmakesubindex.
	public void makeplaymission()
	{

		Log.e("슬롯","보물생성 단계별 진행");
		switch (slotmakeindex)
		{
			case 1000:

				makefield.setBackgroundResource(R.color.zxing_result_view);
				makefield.setClickable(true);
				makefield.setVisibility(View.VISIBLE);
				fullinfo.setVisibility(View.VISIBLE);
				Animation ani = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_zoomout);
				fullinfo.setAnimation(ani);

				// fullinfo is emptied first. inflate with attachToRoot true adds the layout to
				// fullinfo and returns fullinfo itself, so findViewById searches the whole
				// container. A layout left from an earlier step would stay stacked in it and could
				// supply the views with these ids instead.
				fullinfo.removeAllViews();
				ViewGroup rr = (ViewGroup) li.inflate(R.layout.slot_make1, fullinfo, true);
				final TextView slotmaketext1 = (TextView) rr.findViewById(R.id.messageTV);
				Button downleft1 = (Button) rr.findViewById(R.id.dialogOKBTN);
				final Button downright1 = (Button) rr.findViewById(R.id.dialogCancleBTN);
				downleft1.setVisibility(View.INVISIBLE);
				// The cast needs the button's background in slot_make1 to be an AnimationDrawable.
				// Any other drawable throws ClassCastException here.
				final AnimationDrawable slotmaketextanimation1 = (AnimationDrawable) downright1.getBackground();
				slotmaketextanimation1.start();


				slotmaketext1.setText(getString(R.string.main_slotmake_text1));

				downright1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view)
					{
						// slotmakesubindex works as a page counter here and must be 0 on entry.
						// The first tap shows text2 and the second leaves for step 1100.
						if(slotmakesubindex==0)
						{
							slotmakesubindex=1;
							slotmaketext1.setText(getString(R.string.main_slotmake_text2));
						}
						else
						{
							// move on to the type selection step
							slotmaketextanimation1.stop();
							fullinfo.setVisibility(View.INVISIBLE);
							slotmakeindex=1100;
							// Reset so the next step begins at sub-step 0.
							slotmakesubindex=0;
							makeplaymission();
						}
					}
				});

				break;

			case 1100:

				// Switches the pager to page 7 before the panels appear over it.
				mainpager.setCurrentItem(7);
				makefield.setBackgroundResource(R.color.zxing_result_view);
			    makefield.setClickable(true);
				makefield.setVisibility(View.VISIBLE);
				fullinfo.setVisibility(View.INVISIBLE);
				updowninfo.setVisibility(View.VISIBLE);
				upinfo.setVisibility(View.VISIBLE);
				downinfo.setVisibility(View.VISIBLE);
			    ani = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_rightin);
				downinfo.setAnimation(ani);

			    downinfo.removeAllViews();
				ViewGroup rrr = (ViewGroup) li.inflate(R.layout.slot_make2, downinfo, true);
				// Kept in a field because the type buttons and the right button write to it at tap
				// time. Later steps that inflate a bottom panel reassign it, so those writes land
				// on whichever panel was assigned last.
				slotmaketext2 = (TextView) rrr.findViewById(R.id.slotmakedown);
				final Button downright11 = (Button) rrr.findViewById(R.id.downright);
				// Hidden until a type is chosen, so hint paging can't start while
				// slotmakeselecttype is still 0. Each type button makes it visible and starts its
				// animation.
				downright11.setVisibility(View.INVISIBLE);
				final AnimationDrawable hihi11 = (AnimationDrawable) downright11.getBackground();
				slotmaketext2.setText(getString(R.string.main_slotmake_text3));

				downright11.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// Incremented before the lookup, so the first tap after choosing a type
						// shows text2. The type button itself sets text1.
						slotmakeselecttypetext++;
						switch (slotmakeselecttype)
						{
							case 1:
								switch (slotmakeselecttypetext)
								{
									case 1:
										slotmaketext2.setText(getString(R.string.main_slotmake_type1_text2));
										break;
									case 2:
										slotmaketext2.setText(getString(R.string.main_slotmake_type1_text3));
										break;
									case 3:
										slotmaketext2.setText(getString(R.string.main_slotmake_type1_text4));
										break;
									case 4:
										slotmaketext2.setText(getString(R.string.main_slotmake_type1_text5));
										break;
								}
								break;
							case 2:
								switch (slotmakeselecttypetext)
								{
									case 1:
										slotmaketext2.setText(getString(R.string.main_slotmake_type2_text2));
										break;
									case 2:
										slotmaketext2.setText(getString(R.string.main_slotmake_type2_text3));
										break;
									case 3:
										slotmaketext2.setText(getString(R.string.main_slotmake_type2_text4));
										break;
									case 4:
										slotmaketext2.setText(getString(R.string.main_slotmake_type2_text5));
										break;
								}
								break;
							case 3:
								switch (slotmakeselecttypetext)
								{
									case 1:
										slotmaketext2.setText(getString(R.string.main_slotmake_type3_text2));
										break;
									case 2:
										slotmaketext2.setText(getString(R.string.main_slotmake_type3_text3));
										break;
									case 3:
										slotmaketext2.setText(getString(R.string.main_slotmake_type3_text4));
										break;
									case 4:
										slotmaketext2.setText(getString(R.string.main_slotmake_type3_text5));
										break;
								}
								break;
							case 4:
								switch (slotmakeselecttypetext)
								{
									case 1:
										slotmaketext2.setText(getString(R.string.main_slotmake_type4_text2));
										break;
									case 2:
										slotmaketext2.setText(getString(R.string.main_slotmake_type4_text3));
										break;
									case 3:
										slotmaketext2.setText(getString(R.string.main_slotmake_type4_text4));
										break;
									case 4:
										slotmaketext2.setText(getString(R.string.main_slotmake_type4_text5));
										break;
								}
								break;
							case 5:
								switch (slotmakeselecttypetext)
								{
									case 1:
										slotmaketext2.setText(getString(R.string.main_slotmake_type5_text2));
										break;
									case 2:
										slotmaketext2.setText(getString(R.string.main_slotmake_type5_text3));
										break;
									case 3:
										slotmaketext2.setText(getString(R.string.main_slotmake_type5_text4));
										break;
									case 4:
										slotmaketext2.setText(getString(R.string.main_slotmake_type5_text5));
										break;
								}
								break;
							case 6:
								switch (slotmakeselecttypetext)
								{
									case 1:
										slotmaketext2.setText(getString(R.string.main_slotmake_type6_text2));
										break;
									case 2:
										slotmaketext2.setText(getString(R.string.main_slotmake_type6_text3));
										break;
									case 3:
										slotmaketext2.setText(getString(R.string.main_slotmake_type6_text4));
										break;
									case 4:
										slotmaketext2.setText(getString(R.string.main_slotmake_type6_text5));
										break;
									case 5:
										slotmaketext2.setText(getString(R.string.main_slotmake_type6_text6));
										break;
								}
								break;
						}

						// type 6 has one more hint text than the other types
						int lasttext = slotmakeselecttype == 6 ? 5 : 4;
						// Leaves the step on the tap after the last hint, and that tap sets no
						// text because no inner case matches. Example: type 2 shows text2 to text5
						// on taps 1 to 4 and moves to step 1200 on tap 5, while type 6 moves on
						// tap 6.
						if(slotmakeselecttypetext > lasttext)
						{
							hihi11.stop();
							updowninfo.setVisibility(View.INVISIBLE);
							upinfo.setVisibility(View.INVISIBLE);
							downinfo.setVisibility(View.INVISIBLE);
							// Both panels are emptied so the following steps inflate into empty
							// containers.
							upinfo.removeAllViews();
							downinfo.removeAllViews();
							slotmakeindex=1200;
							slotmakesubindex=0;
							makeplaymission();
						}
					}
				});


				upinfo.removeAllViews();


				ViewGroup rrr2 = (ViewGroup) li.inflate(R.layout.slot_make3, upinfo, true);

				Button upleft = (Button) rrr2.findViewById(R.id.left);
				Button upright = (Button) rrr2.findViewById(R.id.right);
				slotmaketype1 = (Button) rrr2.findViewById(R.id.slottype1);
				slotmaketype2 = (Button) rrr2.findViewById(R.id.slottype2);
				slotmaketype3 = (Button) rrr2.findViewById(R.id.slottype3);
				slotmaketype4 = (Button) rrr2.findViewById(R.id.slottype4);
				slotmaketype5 = (Button) rrr2.findViewById(R.id.slottype5);
				slotmaketype6 = (Button) rrr2.findViewById(R.id.slottype6);

				upleft.setVisibility(View.INVISIBLE);
				upright.setVisibility(View.INVISIBLE);

				// A press slides the bottom panel out and the release slides it back in. Returning
				// false leaves the event unconsumed, so the button still handles the touch and its
				// click listener below runs.
				slotmaketype1.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View view, MotionEvent event) {

						switch (event.getAction()) {
							case MotionEvent.ACTION_DOWN: {

								Animation ani = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.ani_buttontouch2);
								ani.setAnimationListener(new Animation.AnimationListener() {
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
								slotmaketype1.startAnimation(ani);
								Animation aniout = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.ani_rightout);
								downinfo.setAnimation(aniout);
								downinfo.setVisibility(View.INVISIBLE);
								break;
							}

							case MotionEvent.ACTION_UP: {
								Animation aniin = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.ani_rightin);
								downinfo.setAnimation(aniin);
								downinfo.setVisibility(View.VISIBLE);
								break;
							}

						}
						return false;
					}

				});

				// The first type tapped fixes slotmakeselecttype. After that, tapping the same
				// type repeats its first text and any other type only shows the selectback text.
				// slotmakeselecttype is set before slotmaketypebutton runs, so that call sees the
				// new type.
				slotmaketype1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(slotmakeselecttype==0)
						{
							slotmakeselecttype=1;
							slotmaketypebutton();
							// Restarts the hint count so the right button's first tap shows text2
							// for this type.
							slotmakeselecttypetext=0;
							slotmaketext2.setText(getString(R.string.main_slotmake_type1_text1));
							downright11.setVisibility(View.VISIBLE);
							hihi11.start();
						}
						else if(slotmakeselecttype!=1)
						{
							slotmaketext2.setText(getString(R.string.main_slotmake_selectback));
						}
						else
						{
							slotmaketext2.setText(getString(R.string.main_slotmake_type1_text1));
						}
					}
				});

				slotmaketype2.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View view, MotionEvent event) {

						switch (event.getAction()) {
							case MotionEvent.ACTION_DOWN: {

								Animation ani = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.ani_buttontouch2);
								ani.setAnimationListener(new Animation.AnimationListener() {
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
								slotmaketype2.startAnimation(ani);
								Animation aniout = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.ani_rightout);
								downinfo.setAnimation(aniout);
								downinfo.setVisibility(View.INVISIBLE);
								break;
							}

							case MotionEvent.ACTION_UP: {
								Animation aniin = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.ani_rightin);
								downinfo.setAnimation(aniin);
								downinfo.setVisibility(View.VISIBLE);
								break;
							}

						}
						return false;
					}

				});

				slotmaketype2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(slotmakeselecttype==0)
						{
							slotmakeselecttype=2;
							slotmaketypebutton();
							slotmakeselecttypetext=0;
							slotmaketext2.setText(getString(R.string.main_slotmake_type2_text1));
							downright11.setVisibility(View.VISIBLE);
							hihi11.start();
						}
						else if(slotmakeselecttype!=2)
						{
							slotmaketext2.setText(getString(R.string.main_slotmake_selectback));
						}
						else
						{
							slotmaketext2.setText(getString(R.string.main_slotmake_type2_text1));
						}
					}
				});

				slotmaketype3.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View view, MotionEvent event) {

						switch (event.getAction()) {
							case MotionEvent.ACTION_DOWN: {

								Animation ani = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.ani_buttontouch2);
								ani.setAnimationListener(new Animation.AnimationListener() {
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
								slotmaketype3.startAnimation(ani);
								Animation aniout = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.ani_rightout);
								downinfo.setAnimation(aniout);
								downinfo.setVisibility(View.INVISIBLE);
								break;
							}

							case MotionEvent.ACTION_UP: {
								Animation aniin = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.ani_rightin);
								downinfo.setAnimation(aniin);
								downinfo.setVisibility(View.VISIBLE);
								break;
							}

						}
						return false;
					}

				});

				slotmaketype3.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(slotmakeselecttype==0)
						{
							slotmakeselecttype=3;
							slotmaketypebutton();
							slotmakeselecttypetext=0;
							slotmaketext2.setText(getString(R.string.main_slotmake_type3_text1));
							downright11.setVisibility(View.VISIBLE);
							hihi11.start();
						}
						else if(slotmakeselecttype!=3)
						{
							slotmaketext2.setText(getString(R.string.main_slotmake_selectback));
						}
						else
						{
							slotmaketext2.setText(getString(R.string.main_slotmake_type3_text1));
						}
					}
				});

				slotmaketype4.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View view, MotionEvent event) {

						switch (event.getAction()) {
							case MotionEvent.ACTION_DOWN: {

								Animation ani = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.ani_buttontouch2);
								ani.setAnimationListener(new Animation.AnimationListener() {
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
								slotmaketype4.startAnimation(ani);
								Animation aniout = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.ani_rightout);
								downinfo.setAnimation(aniout);
								downinfo.setVisibility(View.INVISIBLE);
								break;
							}

							case MotionEvent.ACTION_UP: {
								Animation aniin = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.ani_rightin);
								downinfo.setAnimation(aniin);
								downinfo.setVisibility(View.VISIBLE);
								break;
							}

						}
						return false;
					}

				});

				slotmaketype4.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(slotmakeselecttype==0)
						{
							slotmakeselecttype=4;
							slotmaketypebutton();
							slotmakeselecttypetext=0;
							slotmaketext2.setText(getString(R.string.main_slotmake_type4_text1));
							downright11.setVisibility(View.VISIBLE);
							hihi11.start();
						}
						else if(slotmakeselecttype!=4)
						{
							slotmaketext2.setText(getString(R.string.main_slotmake_selectback));
						}
						else
						{
							slotmaketext2.setText(getString(R.string.main_slotmake_type4_text1));
						}
					}
				});

				slotmaketype5.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View view, MotionEvent event) {

						switch (event.getAction()) {
							case MotionEvent.ACTION_DOWN: {

								Animation ani = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.ani_buttontouch2);
								ani.setAnimationListener(new Animation.AnimationListener() {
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
								slotmaketype5.startAnimation(ani);
								Animation aniout = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.ani_rightout);
								downinfo.setAnimation(aniout);
								downinfo.setVisibility(View.INVISIBLE);
								break;
							}

							case MotionEvent.ACTION_UP: {
								Animation aniin = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.ani_rightin);
								downinfo.setAnimation(aniin);
								downinfo.setVisibility(View.VISIBLE);
								break;
							}

						}
						return false;
					}

				});

				slotmaketype5.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(slotmakeselecttype==0)
						{
							slotmakeselecttype=5;
							slotmaketypebutton();
							slotmakeselecttypetext=0;
							slotmaketext2.setText(getString(R.string.main_slotmake_type5_text1));
							downright11.setVisibility(View.VISIBLE);
							hihi11.start();
						}
						else if(slotmakeselecttype!=5)
						{
							slotmaketext2.setText(getString(R.string.main_slotmake_selectback));
						}
						else
						{
							slotmaketext2.setText(getString(R.string.main_slotmake_type5_text1));
						}
					}
				});

				slotmaketype6.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View view, MotionEvent event) {

						switch (event.getAction()) {
							case MotionEvent.ACTION_DOWN: {

								Animation ani = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.ani_buttontouch2);
								ani.setAnimationListener(new Animation.AnimationListener() {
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
								slotmaketype6.startAnimation(ani);
								Animation aniout = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.ani_rightout);
								downinfo.setAnimation(aniout);
								downinfo.setVisibility(View.INVISIBLE);
								break;
							}

							case MotionEvent.ACTION_UP: {
								Animation aniin = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.ani_rightin);
								downinfo.setAnimation(aniin);
								downinfo.setVisibility(View.VISIBLE);
								break;
							}

						}
						return false;
					}

				});

				slotmaketype6.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(slotmakeselecttype==0)
						{
							slotmakeselecttype=6;
							slotmaketypebutton();
							slotmakeselecttypetext=0;
							slotmaketext2.setText(getString(R.string.main_slotmake_type6_text1));
							downright11.setVisibility(View.VISIBLE);
							hihi11.start();
						}
						else if(slotmakeselecttype!=6)
						{
							slotmaketext2.setText(getString(R.string.main_slotmake_selectback));
						}
						else
						{
							slotmaketext2.setText(getString(R.string.main_slotmake_type6_text1));
						}
					}
				});
				break;

			case 1200:

				makefield.setBackgroundResource(R.color.zxing_result_view);
				makefield.setClickable(true);
				makefield.setVisibility(View.VISIBLE);
				fullinfo.setVisibility(View.VISIBLE);
				ani = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_zoomout);
				fullinfo.setAnimation(ani);

				fullinfo.removeAllViews();
				ViewGroup ra2 = (ViewGroup) li.inflate(R.layout.slot_make1, fullinfo, true);
				final TextView slotmaketextft = (TextView) ra2.findViewById(R.id.messageTV);
				Button downleft2 = (Button) ra2.findViewById(R.id.dialogOKBTN);
				final Button downright2 = (Button) ra2.findViewById(R.id.dialogCancleBTN);
				downleft2.setVisibility(View.INVISIBLE);
				final AnimationDrawable slotmaketextanimation2 = (AnimationDrawable) downright2.getBackground();
				slotmaketextanimation2.start();


				slotmaketextft.setText(getString(R.string.main_slotmake_type3_text6));

				downright2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view)
					{
						// Made transparent and non-clickable so the map beneath shows and takes
						// touches again.
						makefield.setBackgroundResource(R.color.zxing_transparent);
						makefield.setClickable(false);
						fullinfo.setVisibility(View.INVISIBLE);

						// 0 moves mhmg and 1 moves mhmd to mygps1/mygps2. A null map or any other
						// choicedmap value moves nothing.
						switch(choicedmap)
						{
							case 0:
								if(mhmg!=null)
								{
									mhmg.myspot(mygps1,mygps2);
								}
								break;
							case 1:
								if(mhmd!=null)
								{
									mhmd.myspot(mygps1,mygps2);
								}
								break;
						}

						// The drawer ends locked open, so the user can't swipe it shut until its
						// lock mode changes again.
						drawermapLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
						drawermapLayout.openDrawer(Gravity.RIGHT);
						drawermapLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);

						downpopup();
					}
				});
				break;

			// Sub-steps 0 and 4 call slidemarker, and 10 and 11 call slidemarker2. Sub-steps 1, 5
			// and 6 show a full dialog. Sub-steps 2 and 12 ask for confirmation, and 3 and 7 page
			// through hints.
			case 1300:

				makefield.setVisibility(View.VISIBLE);

				// Sub-steps 8 and 9 have no case here; they only count pages inside sub-step 7's
				// button. Calling makeplaymission with either value changes nothing.
				switch (slotmakesubindex)
				{
					case 0:
						slidemarker();
						break;

					case 1:

						// A clickable overlay takes the taps, so views beneath it get none while
						// the dialog shows.
						makefield.setClickable(true);
						slidemarker();

						fullinfo.setVisibility(View.VISIBLE);
						ani = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_zoomout);
						fullinfo.setAnimation(ani);

						fullinfo.removeAllViews();
						ViewGroup rrr1 = (ViewGroup) li.inflate(R.layout.slot_make1, fullinfo, true);
						final TextView slotmaketextft2 = (TextView) rrr1.findViewById(R.id.messageTV);
						Button downleft3 = (Button) rrr1.findViewById(R.id.dialogOKBTN);
						final Button downright3 = (Button) rrr1.findViewById(R.id.dialogCancleBTN);
						downleft3.setVisibility(View.INVISIBLE);
						final AnimationDrawable slotmaketextanimation3 = (AnimationDrawable) downright3.getBackground();
						slotmaketextanimation3.start();


						slotmaketextft2.setText(getString(R.string.main_slotmake_spot_text2));

						downright3.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view)
							{
								// Releases the overlay but leaves slotmakesubindex at 1 and does
								// not call makeplaymission.
								makefield.setClickable(false);
								fullinfo.setVisibility(View.INVISIBLE);
							}
						});

						break;

					case 2:

						updowninfo.setVisibility(View.VISIBLE);
						downinfo.setVisibility(View.VISIBLE);
						ani = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_zoomout);
						downinfo.setAnimation(ani);

						downinfo.removeAllViews();
						ViewGroup rrr3 = (ViewGroup) li.inflate(R.layout.slot_make4, downinfo, true);
						slotmaketext2 = (TextView) rrr3.findViewById(R.id.slotmakedown);
						final Button slotleft = (Button) rrr3.findViewById(R.id.slotok);
						final Button slotright = (Button) rrr3.findViewById(R.id.slotcancel);
						slotmaketext2.setText(getString(R.string.main_slotmake_spot_text11));

						slotleft.setOnTouchListener(new View.OnTouchListener() {

							@Override
							public boolean onTouch(View view, MotionEvent event) {

								switch (event.getAction()) {
									case MotionEvent.ACTION_DOWN: {

										Animation ani = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.ani_buttontouch2);
										ani.setAnimationListener(new Animation.AnimationListener() {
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
										// A press swaps in popupbutton3. The release restores
										// popupbutton1 on this button and popupbutton2 on the
										// right one, so the two keep different resting
										// backgrounds.
										slotleft.setBackground(getResources().getDrawable(R.drawable.popupbutton3));
										slotleft.startAnimation(ani);
										break;
									}

									case MotionEvent.ACTION_UP: {
										slotleft.setBackground(getResources().getDrawable(R.drawable.popupbutton1));
										break;
									}

								}
								return false;
							}

						});

						slotleft.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								// Types 3 and 6 pass through sub-steps 3 to 5 first, and every
								// other type goes straight to sub-step 6.
								switch(slotmakeselecttype)
								{
									case 3:
									case 6:

										updowninfo.setVisibility(View.INVISIBLE);
										slotmakesubindex=3;
										makeplaymission();
										break;

									default:

										updowninfo.setVisibility(View.INVISIBLE);
										slotmakesubindex=6;
										makeplaymission();
										break;
								}
							}
						});

						slotright.setOnTouchListener(new View.OnTouchListener() {

							@Override
							public boolean onTouch(View view, MotionEvent event) {

								switch (event.getAction()) {
									case MotionEvent.ACTION_DOWN: {

										Animation ani = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.ani_buttontouch2);
										ani.setAnimationListener(new Animation.AnimationListener() {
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
										slotright.setBackground(getResources().getDrawable(R.drawable.popupbutton3));
										slotright.startAnimation(ani);
										break;
									}

									case MotionEvent.ACTION_UP: {
										slotright.setBackground(getResources().getDrawable(R.drawable.popupbutton2));
										break;
									}

								}
								return false;
							}

						});

						// Only records sub-step 1. Nothing is rebuilt until makeplaymission runs
						// again.
						slotright.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								updowninfo.setVisibility(View.INVISIBLE);
								slotmakesubindex=1;
							}
						});

						break;

					case 3:

						updowninfo.setVisibility(View.VISIBLE);
						downinfo.setVisibility(View.VISIBLE);
						ani = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_zoomout);
						downinfo.setAnimation(ani);

						downinfo.removeAllViews();
						ViewGroup rrr4 = (ViewGroup) li.inflate(R.layout.slot_make2, downinfo, true);
						slotmaketext2 = (TextView) rrr4.findViewById(R.id.slotmakedown);
						final Button downright121 = (Button) rrr4.findViewById(R.id.downright);
						downright121.setVisibility(View.VISIBLE);
						final AnimationDrawable hihi121 = (AnimationDrawable) downright121.getBackground();
						hihi121.start();
						slotmaketext2.setText(getString(R.string.main_slotmake_spot_text4));

						downright121.setOnClickListener(new View.OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								updowninfo.setVisibility(View.INVISIBLE);
								slotmakesubindex=4;
								makeplaymission();
							}
						});

						break;

					case 4:

						slidemarker();
						break;

					case 5:


						slidemarker();

						fullinfo.setVisibility(View.VISIBLE);
						ani = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_zoomout);
						fullinfo.setAnimation(ani);

						fullinfo.removeAllViews();
						ViewGroup rrr5 = (ViewGroup) li.inflate(R.layout.slot_make1, fullinfo, true);
						final TextView slotmaketextft3 = (TextView) rrr5.findViewById(R.id.messageTV);
						Button downleft4 = (Button) rrr5.findViewById(R.id.dialogOKBTN);
						final Button downright4 = (Button) rrr5.findViewById(R.id.dialogCancleBTN);
						downleft4.setVisibility(View.INVISIBLE);
						final AnimationDrawable slotmaketextanimation4 = (AnimationDrawable) downright4.getBackground();
						slotmaketextanimation4.start();


						slotmaketextft3.setText(getString(R.string.main_slotmake_spot_text5));

						downright4.setOnClickListener(new View.OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								fullinfo.setVisibility(View.INVISIBLE);
							}
						});

						break;

					case 6:

						fullinfo.setVisibility(View.VISIBLE);
						ani = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_zoomout);
						fullinfo.setAnimation(ani);

						fullinfo.removeAllViews();
						ViewGroup rrr6 = (ViewGroup) li.inflate(R.layout.slot_make1, fullinfo, true);
						final TextView slotmaketextft4 = (TextView) rrr6.findViewById(R.id.messageTV);
						Button downleftft4 = (Button) rrr6.findViewById(R.id.dialogOKBTN);
						final Button downrightft4 = (Button) rrr6.findViewById(R.id.dialogCancleBTN);
						downleftft4.setVisibility(View.INVISIBLE);
						final AnimationDrawable slotmaketextanimationft4 = (AnimationDrawable) downrightft4.getBackground();
						slotmaketextanimationft4.start();


						slotmaketextft4.setText(getString(R.string.main_slotmake_spot_text7));

						downrightft4.setOnClickListener(new View.OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								fullinfo.setVisibility(View.INVISIBLE);
								// Sub-step 7's button treats 7 as its first page, so the value has
								// to be set before the recursive call.
								slotmakesubindex=7;
								makeplaymission();
							}
						});
						break;

					case 7:

						updowninfo.setVisibility(View.VISIBLE);
						downinfo.setVisibility(View.VISIBLE);
						ani = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_zoomout);
						downinfo.setAnimation(ani);

						downinfo.removeAllViews();
						ViewGroup rrrft5 = (ViewGroup) li.inflate(R.layout.slot_make2, downinfo, true);
						slotmaketext2 = (TextView) rrrft5.findViewById(R.id.slotmakedown);
						final Button downrightft5 = (Button) rrrft5.findViewById(R.id.downright);
						downrightft5.setVisibility(View.VISIBLE);
						final AnimationDrawable hihift5 = (AnimationDrawable) downrightft5.getBackground();
						hihift5.start();
						slotmaketext2.setText(getString(R.string.main_slotmake_spot_text8));

						downrightft5.setOnClickListener(new View.OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								// Reads slotmakesubindex at tap time. 7 shows text9 and becomes 8,
								// then 8 shows text10 and becomes 9. Any other value hides the
								// panel and moves to sub-step 10, so the third tap leaves this
								// screen.
								switch(slotmakesubindex)
								{
									case 7:
										slotmakesubindex=8;
										slotmaketext2.setText(getString(R.string.main_slotmake_spot_text9));
										break;
									case 8:
										slotmakesubindex=9;
										slotmaketext2.setText(getString(R.string.main_slotmake_spot_text10));
										break;
									default:
										updowninfo.setVisibility(View.INVISIBLE);
										slotmakesubindex=10;
										makeplaymission();
										break;
								}
							}
						});
						break;

					case 10:

						slidemarker2();
						break;

					case 11:
						slidemarker2();

						break;

					case 12:

						updowninfo.setVisibility(View.VISIBLE);
						downinfo.setVisibility(View.VISIBLE);
						ani = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_zoomout);
						downinfo.setAnimation(ani);

						downinfo.removeAllViews();
						ViewGroup rrr8 = (ViewGroup) li.inflate(R.layout.slot_make4, downinfo, true);
						slotmaketext2 = (TextView) rrr8.findViewById(R.id.slotmakedown);
						final Button slotleft2 = (Button) rrr8.findViewById(R.id.slotok);
						final Button slotright2 = (Button) rrr8.findViewById(R.id.slotcancel);
						slotmaketext2.setText(getString(R.string.main_slotmake_spot_text6));

						slotleft2.setOnTouchListener(new View.OnTouchListener() {

							@Override
							public boolean onTouch(View view, MotionEvent event) {

								switch (event.getAction()) {
									case MotionEvent.ACTION_DOWN: {

										Animation ani = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.ani_buttontouch2);
										ani.setAnimationListener(new Animation.AnimationListener() {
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
										slotleft2.setBackground(getResources().getDrawable(R.drawable.popupbutton3));
										slotleft2.startAnimation(ani);
										break;
									}

									case MotionEvent.ACTION_UP: {
										slotleft2.setBackground(getResources().getDrawable(R.drawable.popupbutton1));
										break;
									}

								}
								return false;
							}

						});

						slotleft2.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								// Confirm rebuilds sub-step 6, while the cancel button below only
								// records sub-step 5.
								updowninfo.setVisibility(View.INVISIBLE);
								slotmakesubindex=6;
								makeplaymission();
							}
						});

						slotright2.setOnTouchListener(new View.OnTouchListener() {

							@Override
							public boolean onTouch(View view, MotionEvent event) {

								switch (event.getAction()) {
									case MotionEvent.ACTION_DOWN: {

										Animation ani = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.ani_buttontouch2);
										ani.setAnimationListener(new Animation.AnimationListener() {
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
										slotright2.setBackground(getResources().getDrawable(R.drawable.popupbutton3));
										slotright2.startAnimation(ani);
										break;
									}

									case MotionEvent.ACTION_UP: {
										slotright2.setBackground(getResources().getDrawable(R.drawable.popupbutton2));
										break;
									}

								}
								return false;
							}

						});

						slotright2.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								//사라졌다가 5번으로

								updowninfo.setVisibility(View.INVISIBLE);
								slotmakesubindex=5;
							}
						});

						break;

				}

				break;

			// Step 1400 builds no screen, so makeplaymission does nothing while it is current.
			case 1400:

				break;
			case 1500:

				// Sub-steps 2 and 3 have no case here; they only count pages inside sub-step 1's
				// button.
				switch(slotmakesubindex)
				{
					case 0:

						makefield.setBackgroundResource(R.color.zxing_result_view);
						makefield.setClickable(true);
						fullinfo.setVisibility(View.VISIBLE);
						ani = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_zoomout);
						fullinfo.setAnimation(ani);

						fullinfo.removeAllViews();
						ViewGroup rrr9 = (ViewGroup) li.inflate(R.layout.slot_make1, fullinfo, true);
						final TextView slotmaketext3 = (TextView) rrr9.findViewById(R.id.messageTV);
						Button downleft5 = (Button) rrr9.findViewById(R.id.dialogOKBTN);
						final Button downright5 = (Button) rrr9.findViewById(R.id.dialogCancleBTN);
						downleft5.setVisibility(View.INVISIBLE);
						final AnimationDrawable slotmaketextanimation5 = (AnimationDrawable) downright5.getBackground();
						slotmaketextanimation5.start();


						slotmaketext3.setText(getString(R.string.main_slotmake_treasure1));

						downright5.setOnClickListener(new View.OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								fullinfo.setVisibility(View.INVISIBLE);
								slotmakesubindex=1;
								makeplaymission();
							}
						});

						break;

					case 1:

						// Unlike sub-step 0, the overlay goes transparent and stops taking taps
						// while the bottom panel shows.
						makefield.setBackgroundResource(R.color.zxing_transparent);
						makefield.setClickable(false);
						updowninfo.setVisibility(View.VISIBLE);
						downinfo.setVisibility(View.VISIBLE);
						ani = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_zoomout);
						downinfo.setAnimation(ani);

						downinfo.removeAllViews();
						ViewGroup rrrt1 = (ViewGroup) li.inflate(R.layout.slot_make2, downinfo, true);
						slotmaketext2 = (TextView) rrrt1.findViewById(R.id.slotmakedown);
						final Button downrightt1 = (Button) rrrt1.findViewById(R.id.downright);
						downrightt1.setVisibility(View.VISIBLE);
						final AnimationDrawable hihit1 = (AnimationDrawable) downrightt1.getBackground();
						hihit1.start();
						slotmaketext2.setText(getString(R.string.main_slotmake_treasure2));

						downrightt1.setOnClickListener(new View.OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								// Three taps: with 1 it shows treasure3, with 2 it shows
								// treasure4, and with 3 it hides the panel and moves to sub-step
								// 4.
								if(slotmakesubindex==1)
								{
									slotmakesubindex=2;
									slotmaketext2.setText(getString(R.string.main_slotmake_treasure3));
								}
								else if(slotmakesubindex==2)
								{
									slotmakesubindex=3;
									slotmaketext2.setText(getString(R.string.main_slotmake_treasure4));
								}
								else
								{
									updowninfo.setVisibility(View.INVISIBLE);
									slotmakesubindex=4;
									makeplaymission();
								}
							}
						});

						break;

					case 4:
						slidemarker3();




						Animation ani1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_zoomout);
						anisfviewlayout.setAnimation(ani1);
						anisfviewlayout.setVisibility(View.VISIBLE);
						anisfview.setVisibility(View.VISIBLE);
						drawermapLayout.buildDrawingCache();

						getResources().getDisplayMetrics();
						Canvas canvas = null;

						drawermapLayout.getDrawingCache();
						// Decoded anew each time this sub-step runs.
						Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.resultbox1);

						// The finally pairs lockCanvas with unlockCanvasAndPost even when drawing
						// throws, so the surface is not left locked.
						try
						{
							canvas = aniholder.lockCanvas();
							synchronized (aniholder)
							{
								// Drawn unscaled, with its top-left corner 100 pixels right and
								// 100 pixels down from the surface's corner.
								canvas.drawBitmap(bm
										, 100
										, 100, null);
							}
						}finally
						{
							aniholder.unlockCanvasAndPost(canvas);
						}

						break;



				}
				break;

			case 1600:

				// Only sub-step 0 builds a screen in this step. Any other sub-step does nothing.
				if(slotmakesubindex==0)
				{
					fullinfo.setVisibility(View.VISIBLE);
					ani = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_zoomout);
					fullinfo.setAnimation(ani);

					fullinfo.removeAllViews();
					ViewGroup rrr10 = (ViewGroup) li.inflate(R.layout.slot_make1, fullinfo, true);
					final TextView slotmaketext4 = (TextView) rrr10.findViewById(R.id.messageTV);
					Button downleft6 = (Button) rrr10.findViewById(R.id.dialogOKBTN);
					final Button downright6 = (Button) rrr10.findViewById(R.id.dialogCancleBTN);
					downleft6.setVisibility(View.INVISIBLE);
					final AnimationDrawable slotmaketextanimation6 = (AnimationDrawable) downright6.getBackground();
					slotmaketextanimation6.start();


					slotmaketext4.setText(getString(R.string.main_slotmake_done1));

					downright6.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							closeslotmake();
						}
					});
				}

				break;

		}
	}
}
