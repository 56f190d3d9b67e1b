/*
 * Builds the main home tab: a user badge, four menu buttons, a horizontal strip of slot items with
 * distances to play fields, a play button, a map-drawer button, a scrolling notice and an
 * auto-scrolling banner. onCreateView sets up every view and listener from host-activity state
 * held in ma, which onAttach sets and onDetach clears. Each click handler first checks
 * ma.newtutorial and, if it is set, shows the same blocking dialog instead of acting. The slot
 * list is rebuilt into the static slot field each time the view is created. onResume and onPause
 * start and stop banner scrolling.
 */
package com.garlador.balbadak;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import java.io.File;
import java.util.ArrayList;

public class Main_bottom3 extends Fragment {

	/**
	 * myicontl is swapped to the mainuser2 drawable in setuserimage, and only when a custom icon
	 * file decodes.
	 */
	ImageView myicon, myicontl;
	Button mainuserid;
	Button mainmenu1, mainmenu2, mainmenu3, mainmenu4, mainplay, mainopenmap;

	RecyclerView mainslotlist;
	/**
	 * Static, so it outlives this fragment. Both onCreateView and the start-up loading make it
	 * anew, so either may come first.
	 */
	static ArrayList<MainslotItem> slot;
	RecyclerView.Adapter slotAdapter;
	RecyclerView.LayoutManager slotLayoutManager;

	TextView scrollnotice;

	/**
	 * Drawable resource ids for the banner pages. The list is cleared before each refill, so a
	 * recreated view does not stack duplicate pages.
	 */
	ArrayList<Integer> bannerdata=new ArrayList<>();
	AutoScrollViewPager banner;
	BannerAdapter autoadapter;
	Button bannerlink;

	/**
	 * Host activity, set in onAttach and nulled in onDetach. Every view setup and handler below
	 * dereferences it without a null check.
	 */
	Tourplay_Main ma;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The cast throws ClassCastException if any other activity hosts this fragment.
		ma = (Tourplay_Main) getActivity();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		ma = null;
	}

	@Override
	public void onResume() {
		super.onResume();
		// banner is assigned in onCreateView, which runs before onResume, so auto-scroll resumes
		// each time the tab becomes visible again.
		banner.startAutoScroll();
	}

	@Override
	public void onPause() {
		super.onPause();
		banner.stopAutoScroll();
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.bottom3, container, false);

		myicon = (ImageView) rootView.findViewById(R.id.myicon);
		myicontl = (ImageView) rootView.findViewById(R.id.myicontl);
		mainuserid = (Button) rootView.findViewById(R.id.mainuserid);
		// The user button shows the activity's shortid. setuserimage may then replace the default
		// icon.
		mainuserid.setText(ma.shortid);
		setuserimage();

		mainmenu1 = (Button) rootView.findViewById(R.id.mmenu1);
		mainmenu2 = (Button) rootView.findViewById(R.id.mmenu2);
		mainmenu3 = (Button) rootView.findViewById(R.id.mmenu3);
		mainmenu4 = (Button) rootView.findViewById(R.id.mmenu4);
		// Each touch listener only plays a press animation on ACTION_DOWN and returns false, so
		// the event still reaches the click listener set next.
		mainmenu1.setOnTouchListener(new Button.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction()== MotionEvent.ACTION_DOWN){
					Animation tapbutton= AnimationUtils.loadAnimation(ma.getApplicationContext(), R.anim.ani_buttontouch2);
					tapbutton.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {

						}

						@Override
						public void onAnimationRepeat(Animation animation) {

						}

						@Override
						public void onAnimationEnd(Animation animation) {

						}
					});
					mainmenu1.startAnimation(tapbutton);
				}
				return false;
			}
		});
		// Every menu click is refused with the tutorial-blocking dialog while ma.newtutorial is
		// true. Otherwise mmenu1 moves the main pager to page 5.
		mainmenu1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ma.newtutorial) {
					String msg = getString(R.string.main_new_tutotblocking);
					ma.viewCustomDialog(0, msg, getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2,1);
				} else {
					ma.mainpager.setCurrentItem(5);
				}
			}
		});
		mainmenu2.setOnTouchListener(new Button.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction()== MotionEvent.ACTION_DOWN){
					Animation tapbutton= AnimationUtils.loadAnimation(ma.getApplicationContext(), R.anim.ani_buttontouch2);
					tapbutton.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {

						}

						@Override
						public void onAnimationRepeat(Animation animation) {

						}

						@Override
						public void onAnimationEnd(Animation animation) {

						}
					});
					mainmenu2.startAnimation(tapbutton);
				}
				return false;
			}
		});
		mainmenu2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ma.newtutorial) {
					String msg = getString(R.string.main_new_tutotblocking);
					ma.viewCustomDialog(0, msg, getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2,1);
				} else {
					// Shows the activity's web page, manual and back controls together. Nothing
					// here hides them again.
					ma.webpage.setVisibility(View.VISIBLE);
					ma.webmanual.setVisibility(View.VISIBLE);
					ma.webback.setVisibility(View.VISIBLE);
				}
			}
		});
		mainmenu3.setOnTouchListener(new Button.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction()== MotionEvent.ACTION_DOWN){
					Animation tapbutton= AnimationUtils.loadAnimation(ma.getApplicationContext(), R.anim.ani_buttontouch2);
					tapbutton.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {

						}

						@Override
						public void onAnimationRepeat(Animation animation) {

						}

						@Override
						public void onAnimationEnd(Animation animation) {

						}
					});
					mainmenu3.startAnimation(tapbutton);
				}
				return false;
			}
		});
		mainmenu3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ma.newtutorial) {
					String msg = getString(R.string.main_new_tutotblocking);
					ma.viewCustomDialog(0, msg, getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2,1);
				} else {
					// mmenu3 moves the main pager to page 6.
					ma.mainpager.setCurrentItem(6);
				}
			}
		});
		mainmenu4.setOnTouchListener(new Button.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction()== MotionEvent.ACTION_DOWN){
					Animation tapbutton= AnimationUtils.loadAnimation(ma.getApplicationContext(), R.anim.ani_buttontouch2);
					tapbutton.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {

						}

						@Override
						public void onAnimationRepeat(Animation animation) {

						}

						@Override
						public void onAnimationEnd(Animation animation) {

						}
					});
					mainmenu4.startAnimation(tapbutton);
				}
				return false;
			}
		});
		mainmenu4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// mmenu4 acts only while the tutorial flag is set. Otherwise the click does
				// nothing.
				if (ma.newtutorial) {
					String msg = getString(R.string.main_new_tutotblocking);
					ma.viewCustomDialog(0, msg, getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2,1);
				}
			}
		});

		mainslotlist=(RecyclerView)rootView.findViewById(R.id.mainlist);
		// Fixed size means adapter changes do not resize the RecyclerView. The strip scrolls
		// horizontally.
		mainslotlist.setHasFixedSize(true);
		slotLayoutManager=new LinearLayoutManager(ma,LinearLayoutManager.HORIZONTAL,false);
		mainslotlist.setLayoutManager(slotLayoutManager);


		// With no play fields, two fixed header items are followed by six placeholder "0m" items
		// with code 1, and the adapter is attached at once.
		if (ma.tourplayfield.size()==0){
			Log.e("슬롯","메인 슬롯 미션 설정 1");
			slot=new ArrayList<>();
			slot.add(new MainslotItem("MAKER",100));
			slot.add(new MainslotItem("TourPlay",200));
			slot.add(new MainslotItem("0m",1));
			slot.add(new MainslotItem("0m",1));
			slot.add(new MainslotItem("0m",1));
			slot.add(new MainslotItem("0m",1));
			slot.add(new MainslotItem("0m",1));
			slot.add(new MainslotItem("0m",1));
			Log.e("슬롯","메인 슬롯 미션 설정 2");
			slotAdapter=new MainslotAdapter(slot,ma);
			mainslotlist.setAdapter(slotAdapter);
			Log.e("슬롯","메인 슬롯 미션 설정 4");

		}else{
			// Otherwise the same two header items come first, then one item per field in list
			// order, holding its formatted distance from ma.mygps1/ma.mygps2.
			slot=new ArrayList<>();
			slot.add(new MainslotItem("MAKER",100));
			slot.add(new MainslotItem("TourPlay",200));
			float[]distance=new float[1];
			for(int i=0;i<ma.tourplayfield.size();i++){
				// Coordinates arrive as strings. Only NullPointerException from the distance call
				// is caught, so a parse failure propagates out of onCreateView.
				double field1=Double.parseDouble(ma.tourplayfield.get(i).getPTM_GPS1());
				double field2=Double.parseDouble(ma.tourplayfield.get(i).getPTM_GPS2());
				try {
					Location.distanceBetween(field1,field2,ma.mygps1,ma.mygps2,distance);
				}catch(NullPointerException e){
					// 위치 값이 없으면 먼 거리로 처리
					distance[0]=1000000;
				}
				// Distances under 1000 m show as whole metres, with code 3 up to 200 m and code 2
				// beyond. For example, 150.4 m gives "150m" with code 3, and 850 m gives "850m"
				// with code 2.
				int distance_int=Math.round(distance[0]);
				if(distance_int<1000){
					String distance_string=distance_int+"m";
					if(distance_int<=200){
						slot.add(new MainslotItem(distance_string,3));
					}else{
						slot.add(new MainslotItem(distance_string,2));
					}
				}else{
					// Larger values keep about three significant digits, all with code 2. 1234.5 m
					// gives 123, then "1.23km". 23456 m gives 2346, which is too big, so /100
					// gives 235, then "23.5km". 150000 m ends at /1000, giving "150km". 999.6 m
					// rounds to 1000 above, then 100, giving "1.0km". The missing-location
					// fallback gives "1000km".
					distance_int=Math.round(distance[0]/10);
					String distance_string;
					if(distance_int<1000){
						distance_string=(double)distance_int/100+"km";
						slot.add(new MainslotItem(distance_string,2));
					}else{
						distance_int=Math.round(distance[0]/100);
						if(distance_int<1000){
							distance_string=(double)distance_int/10+"km";
						}else{
							distance_int=Math.round(distance[0]/1000);
							distance_string=distance_int+"km";
						}
						slot.add(new MainslotItem(distance_string,2));
					}
				}
			}

			Log.e("슬롯","메인 슬롯 미션 데이터 가져오기 2 가져와서 실제 데이터 설정 1");
			// In this branch the adapter is built but not set on mainslotlist. A mainslotupdata
			// message is posted to the activity's datloadingacall handler instead.
			slotAdapter=new MainslotAdapter(slot,ma);

			ma.datloadingacall.sendEmptyMessage(Tourplay_Main.mainslotupdata);
			Log.e("슬롯","메인 슬롯 미션 데이터 가져오기 2 가져와서 실제 데이터 설정 2");
		}

		mainplay = (Button) rootView.findViewById(R.id.mainbplay);
		mainopenmap = (Button) rootView.findViewById(R.id.openmap);
		mainplay.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						Animation tapbutton = AnimationUtils.loadAnimation(ma.getApplicationContext(), R.anim.ani_buttontouch2);
						tapbutton.setAnimationListener(new Animation.AnimationListener() {
							@Override
							public void onAnimationStart(Animation animation) {

							}

							@Override
							public void onAnimationRepeat(Animation animation) {

							}

							@Override
							public void onAnimationEnd(Animation animation) {
							}
						});
						// Swaps to the pressed image on down and restores it on up or cancel. Other
						// actions leave the background as it is.
						mainplay.setBackground(getResources().getDrawable(R.drawable.mainplay2));
						mainplay.startAnimation(tapbutton);
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						mainplay.setBackground(getResources().getDrawable(R.drawable.mainplay1));
						break;
				}
				return false;
			}
		});
		// The play button reacts only while the tutorial flag is set, by showing the blocking
		// dialog.
		mainplay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ma.newtutorial) {
					String msg = getString(R.string.main_new_tutotblocking);
					ma.viewCustomDialog(0, msg, getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2,1);
				}
			}
		});
		mainopenmap.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction()== MotionEvent.ACTION_DOWN){
					Animation tapbutton= AnimationUtils.loadAnimation(ma.getApplicationContext(), R.anim.ani_buttontouch2);
					tapbutton.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {

						}

						@Override
						public void onAnimationRepeat(Animation animation) {

						}

						@Override
						public void onAnimationEnd(Animation animation) {

						}
					});
					mainopenmap.startAnimation(tapbutton);
				}
				return false;
			}
		});
		mainopenmap.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ma.newtutorial){
					String msg=getString(R.string.main_new_tutotblocking);
					ma.viewCustomDialog(0,msg,getString(R.string.ok),"",R.layout.dialog_custom2,R.drawable.style_button2,1);
				}else {
					// Recentres the chosen map on the current position: 0 uses mhmg and 1 uses
					// mhmd. Other values, or a null map, skip the recentring, but the drawer still
					// opens.
					switch (ma.choicedmap) {
						case 0:
							if (ma.mhmg!=null)ma.mhmg.myspot(ma.mygps1, ma.mygps2);
							break;
						case 1:
							if (ma.mhmd!=null)ma.mhmd.myspot(ma.mygps1, ma.mygps2);
							break;
					}
					// The drawer is unlocked, opened from the right, then locked open so the user
					// cannot swipe it shut.
					ma.drawermapLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
					ma.drawermapLayout.openDrawer(Gravity.RIGHT);
					ma.drawermapLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
				}
			}
		});

		scrollnotice=(TextView)rootView.findViewById(R.id.mainnotice);
		// A marquee scrolls only while the TextView is selected, and -1 repeats it without end.
		// Only the first notice string is shown, with main_notice as the fallback when the list is
		// empty.
		scrollnotice.setSelected(true);
		scrollnotice.setMarqueeRepeatLimit(-1);
		if (ma.noticetext.size()>0){
			scrollnotice.setText(ma.noticetext.get(0));
		}else {
			scrollnotice.setText(getString(R.string.main_notice));
		}

		bannerdata.clear();
		// The activity's language_kor flag picks the Korean or English banner images. Each set has
		// three pages.
		if (ma.language_kor){
			bannerdata.add(R.drawable.banner1);
			bannerdata.add(R.drawable.banner2);
			bannerdata.add(R.drawable.banner3);
		}else{
			bannerdata.add(R.drawable.banner1en);
			bannerdata.add(R.drawable.banner2en);
			bannerdata.add(R.drawable.banner3en);
		}

		banner= (AutoScrollViewPager)rootView.findViewById(R.id.banner);
		autoadapter=new BannerAdapter(ma.getApplicationContext(),bannerdata);
		banner.setAdapter(autoadapter);
		// Pages advance every 3000 ms and wrap from the last page back to the first.
		banner.setInterval(3000);
		banner.setCycle(true);
		banner.startAutoScroll();
		bannerlink=(Button)rootView.findViewById(R.id.link);
		bannerlink.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ma.newtutorial) {
					String msg = getString(R.string.main_new_tutotblocking);
					ma.viewCustomDialog(0, msg, getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2,1);
				}else {
					// Only the first banner page opens an external web page through ACTION_VIEW.
					// Taps on other pages do nothing.
					switch (banner.getCurrentItem()) {
						case 0:
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.company.example")));
							break;
					}
				}
			}
		});

		return rootView;
	}// 뷰 설정

	public void setuserimage(){
		// Looks for Pictures/tourplay/Tourplay_myicon in public external storage. The local myicon
		// shadows the field, hence this.myicon below.
		File imagestorage=new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),"tourplay");
		File myicon=new File(imagestorage.getPath()+File.separator+"Tourplay_myicon");
		String seticon=myicon.getPath();
		Bitmap bitmap=BitmapFactory.decodeFile(seticon);

		// decodeFile returns null when the file is missing or cannot be decoded, which leaves the
		// layout's default icon and frame untouched.
		if (bitmap!=null) {
			this.myicon.setImageBitmap(bitmap);
			myicontl.setImageDrawable(getResources().getDrawable(R.drawable.mainuser2));
		}
	}

}
