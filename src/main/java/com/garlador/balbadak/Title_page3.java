/*
 * Offers a choice between mobile-data mode and Wi-Fi mode, working through the host activity (tta)
 * for the Wi-Fi radio, location, connectivity, preferences, dialogs and page changes. A click sets
 * the shared wifi flag and switches the radio. Only if the network location provider is on does it
 * then show the loading dialog and start a worker thread that polls the active network once a
 * second. When a connected network of the matching type appears, the thread cancels the dialog and
 * picks the next page; on timeout or interruption it posts an error dialog.
 */
package com.garlador.balbadak;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

public class Title_page3 extends Fragment {

	/**
	 * Host activity, assigned in onAttach and set to null in onDetach; polling threads test this
	 * field, not their own copy, to learn whether the page is still attached.
	 */
	Tourplay_title tta;
	
	/**
	 * mode1 is the data-mode button and mode2 the Wi-Fi-mode button, both looked up in
	 * onCreateView.
	 */
	Button mode1, mode2;
	
	/**
	 * True after a Wi-Fi-mode click, false after a data-mode click and on attach. Poll threads
	 * read this field on every pass, so a click on the other button while a thread runs changes
	 * which network type it will accept.
	 */
	boolean wifi;
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The cast throws ClassCastException if the host activity is not a Tourplay_title.
		tta = (Tourplay_title)getActivity();
		
		wifi = false;
	}


	@Override
	public void onDetach() {
		super.onDetach();
		tta = null;
	}
	
	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		ViewGroup mainView = (ViewGroup)inflater.inflate(R.layout.titlepage3, container, false);



        mode1 = (Button) mainView.findViewById(R.id.datamode);

        mode2 = (Button) mainView.findViewById(R.id.wifimode);

		// Pressed feedback: ACTION_DOWN swaps in the pressed background and plays the touch
		// animation, and ACTION_UP restores the normal background.
		mode1.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Animation anim;

				switch(event.getAction())
				{
					case MotionEvent.ACTION_DOWN: {
						// Uses the activity as the Context, so this needs the fragment to be
						// attached.
						anim = AnimationUtils.loadAnimation(tta, R.anim.ani_buttontouch2);
						anim.setAnimationListener(new Animation.AnimationListener() {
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

						mode1.setBackground(getResources().getDrawable(R.drawable.titlepagebutton2));

						mode1.startAnimation(anim);
						break;
					}
					case MotionEvent.ACTION_UP: {
						mode1.setBackground(getResources().getDrawable(R.drawable.titlepagebutton3));

						break;
					}
				}
				// Returning false leaves the event unconsumed, so the click listener below still
				// receives the tap.
				return false;
			}
		});

		mode1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Set before the radio change and before the thread starts, so the first poll
				// already looks for a mobile connection.
				wifi = false;

				tta.wifiManager.setWifiEnabled(false);

				// With the network location provider off, no polling or page change happens and
				// only the two-button dialog shows, although the Wi-Fi radio has already been
				// switched off.
				if(tta.locManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)){
					tta.loadDialog();
					// This local copy shadows the field, so the thread keeps the activity
					// reference after onDetach nulls the field.
					final Tourplay_title tta = Title_page3.this.tta;
					new Thread(new Runnable() {
						@Override
						public void run() {
							// poll once a second, up to about 10 tries, until the chosen network is connected
							boolean chk3 = true;
							int num = 0;
							int check = 0;
							while(chk3){
								num++;
								// The body still runs on the pass that clears chk3: num reaches 11
								// on the eleventh pass, so at most 11 checks happen, each followed
								// by a one-second sleep, roughly 11 seconds in all.
								if(num > 10) chk3 = false;

								// Written into the activity's shared activeNetwork field, so other
								// readers see the latest polled value.
								tta.activeNetwork = tta.commManager.getActiveNetworkInfo();

								// A null result, any other network type and any state but
								// CONNECTED leave check unchanged, and the loop goes on.
								if(tta.activeNetwork != null){
									if(tta.activeNetwork.getType() == ConnectivityManager.TYPE_WIFI)
									{
										if(tta.activeNetwork.getState() == NetworkInfo.State.CONNECTED) {
											// Wi-Fi counts only in Wi-Fi mode (check 1) and mobile
											// only in data mode (check 2), so in this data-mode
											// thread a Wi-Fi connection that has not yet dropped
											// does not end the wait.
											if(wifi) {
												check = 1;
												chk3 = false;
											}
										}
										else if(tta.activeNetwork.getState() == NetworkInfo.State.CONNECTING) { }
										else if(tta.activeNetwork.getState() == NetworkInfo.State.DISCONNECTED) { }
										else if(tta.activeNetwork.getState() == NetworkInfo.State.DISCONNECTING) { }
										else if(tta.activeNetwork.getState() == NetworkInfo.State.SUSPENDED) { }
										else if(tta.activeNetwork.getState() == NetworkInfo.State.UNKNOWN) { }
									}
									else if(tta.activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)
									{
										if(tta.activeNetwork.getState() == NetworkInfo.State.CONNECTED) {
											if(!wifi) {
												check = 2;
												chk3 = false;
											}
										}
										else if(tta.activeNetwork.getState() == NetworkInfo.State.CONNECTING) { }
										else if(tta.activeNetwork.getState() == NetworkInfo.State.DISCONNECTED) { }
										else if(tta.activeNetwork.getState() == NetworkInfo.State.DISCONNECTING) { }
										else if(tta.activeNetwork.getState() == NetworkInfo.State.SUSPENDED) { }
										else if(tta.activeNetwork.getState() == NetworkInfo.State.UNKNOWN) { }
									}
								}

								try
								{
									Thread.sleep(1000);
								}
								catch(Exception e)
								{
									// An interrupted sleep stops polling at once; check keeps its
									// current value, so an unmatched wait ends in the error
									// dialog.
									chk3 = false;
								}
							}

							// A page left while polling routes nowhere.
							if (Title_page3.this.tta == null) {
								return;
							}

							// Runs on both outcomes, so the loading dialog closes whether or not a
							// network matched.
							tta.dialogLoading.cancel();

							// Stored tel1 with autologin "1" goes to goMain, and stored tel1
							// otherwise to p5_Login. With no tel1, Korean language goes to
							// p4_Agreement and others to p5_Login.
							if(check > 0) {
								if(!tta.pref.getString("tel1", "").equals(""))
								{
									if(tta.pref.getString("autologin", "").equals("1")) {
										tta.pageIndex = Tourplay_title.goMain;
										tta.changePage();
									}
									else {
										tta.pageIndex = Tourplay_title.p5_Login;
										tta.changePage();
									}
								}
								else {
									if (tta.language_kor) {
										tta.pageIndex = Tourplay_title.p4_Agreement;
										tta.changePage();
									} else {
										tta.pageIndex = Tourplay_title.p5_Login;
										tta.changePage();
									}
								}
							}
							else {
								// check 0 means the wait timed out or was interrupted; the error
								// dialog is posted through the activity's handler instead of being
								// shown from the worker thread.
								tta.handler.post(new Runnable() {
									@Override
									public void run() {
										tta.viewCustomDialog(0, tta.getString(R.string.wifi_datamode), tta.getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 1);
									}
								});
							}
						}
					}).start();
				}
				else {
					tta.viewCustomDialog(0, getString(R.string.wifi_agree4), getString(R.string.wifi_button3), getString(R.string.wifi_button4), R.layout.dialog_custom, R.drawable.style_button2, 2);
				}
			}
		});


		// Same pressed-state feedback as the data-mode button.
		mode2.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Animation anim;

				switch(event.getAction())
				{
					case MotionEvent.ACTION_DOWN: {
						anim = AnimationUtils.loadAnimation(tta, R.anim.ani_buttontouch2);
						anim.setAnimationListener(new Animation.AnimationListener() {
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

						mode2.setBackground(getResources().getDrawable(R.drawable.titlepagebutton2));

						mode2.startAnimation(anim);
						break;
					}
					case MotionEvent.ACTION_UP: {
						mode2.setBackground(getResources().getDrawable(R.drawable.titlepagebutton3));
						break;
					}
				}
				// Returning false again lets the click listener fire.
				return false;
			}
		});

		mode2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Wi-Fi mode sets the flag and turns the radio on, and the thread below accepts
				// only a connected Wi-Fi network (check 1).
				wifi = true;

				tta.wifiManager.setWifiEnabled(true);

				if(tta.locManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)){
					tta.loadDialog();
					final Tourplay_title tta = Title_page3.this.tta;
					new Thread(new Runnable() {
						@Override
						public void run() {
							// poll once a second, up to about 10 tries, until the chosen network is connected
							boolean chk3 = true;
							int num = 0;
							int check = 0;
							while (chk3) {
								num++;
								// Same limit as the data-mode loop: eleven passes at most.
								if (num > 10) chk3 = false;

								tta.activeNetwork = tta.commManager.getActiveNetworkInfo();

								if (tta.activeNetwork != null) {
									if (tta.activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
										if (tta.activeNetwork.getState() == NetworkInfo.State.CONNECTED) {
											if(wifi) {
												check = 1;
												chk3 = false;
											}
										} else if (tta.activeNetwork.getState() == NetworkInfo.State.CONNECTING) {
										} else if (tta.activeNetwork.getState() == NetworkInfo.State.DISCONNECTED) {
										} else if (tta.activeNetwork.getState() == NetworkInfo.State.DISCONNECTING) {
										} else if (tta.activeNetwork.getState() == NetworkInfo.State.SUSPENDED) {
										} else if (tta.activeNetwork.getState() == NetworkInfo.State.UNKNOWN) {
										}
									} else if (tta.activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
										if (tta.activeNetwork.getState() == NetworkInfo.State.CONNECTED) {
											if(!wifi) {
												check = 2;
												chk3 = false;
											}
										} else if (tta.activeNetwork.getState() == NetworkInfo.State.CONNECTING) {
										} else if (tta.activeNetwork.getState() == NetworkInfo.State.DISCONNECTED) {
										} else if (tta.activeNetwork.getState() == NetworkInfo.State.DISCONNECTING) {
										} else if (tta.activeNetwork.getState() == NetworkInfo.State.SUSPENDED) {
										} else if (tta.activeNetwork.getState() == NetworkInfo.State.UNKNOWN) {
										}
									}
								}

								try {
									Thread.sleep(1000);
								} catch (Exception e) {
									// As in the data-mode loop, interruption ends polling with
									// check unchanged.
									chk3 = false;
								}
							}

							// Same guard as the data-mode thread, tested against the field because
							// the local tta is never nulled.
							if (Title_page3.this.tta == null) {
								return;
							}

							tta.dialogLoading.cancel();


							// Routes through the same preference and language rules as the
							// data-mode thread.
							if(check > 0) {
								if(!tta.pref.getString("tel1", "").equals(""))
								{
									if(tta.pref.getString("autologin", "").equals("1")) {
										tta.pageIndex = Tourplay_title.goMain;
										tta.changePage();
									}
									else {
										tta.pageIndex = Tourplay_title.p5_Login;
										tta.changePage();
									}
								}
								else {
									if (tta.language_kor) {
										tta.pageIndex = Tourplay_title.p4_Agreement;
										tta.changePage();
									} else {
										tta.pageIndex = Tourplay_title.p5_Login;
										tta.changePage();
									}
								}
							}
							else {
								// The timeout message differs from data mode only in its string
								// resource.
								tta.handler.post(new Runnable() {
									@Override
									public void run() {
										tta.viewCustomDialog(0, tta.getString(R.string.wifi_wifimode), tta.getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 1);
									}
								});
							}
						}
					}).start();
				}
				else {
					// Same location-provider prompt as data mode; here the Wi-Fi radio has already
					// been turned on.
					tta.viewCustomDialog(0, getString(R.string.wifi_agree4), getString(R.string.wifi_button3), getString(R.string.wifi_button4), R.layout.dialog_custom, R.drawable.style_button2, 2);
				}
			}
		});
		
		// The view is returned with all four listeners attached; nothing is restored from
		// savedInstanceState.
		return mainView;
	}
}
