package com.garlador.balbadak;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import java.util.ArrayList;
import java.util.Random;

public class MakeroomENActivity extends Activity 
	implements GoogleApiClient.ConnectionCallbacks,GoogleApiClient.OnConnectionFailedListener, OnMapReadyCallback, LocationListener, GoogleMap.OnMapClickListener, GoogleMap.OnMarkerClickListener { 
	GoogleMap map; 
	
	LayoutInflater inflater;
	LinearLayout contentViewer;

	String data_name = "";
	int playType; 
	String data_pw = "";
	
	int distance;
	int missionCount;
	int playTime;
	int ptsNUM;
	int teamNum;
	String data_treasure1 = "";
	String data_treasure2 = "";
	String data_treasure3 = "";
	String data_treasure4 = "";
	String data_treasure5 = "";
	boolean pw_pass = false;
	boolean treasure_pass = false; 
	
	int markercount;
	Marker[] missionMarker = null;
	private ArrayList<Data_MissionPoint> missionPoints = new ArrayList<Data_MissionPoint>();
	Random rand;
	int[] inputcheck = null; 
	ArrayList<Data_Mission> missionlist = new ArrayList<Data_Mission>(); 
	
	
	
	/**
	 * Rebuilds the mission list with one row per placed marker. Its button opens changemission
	 * with that marker's 1-based number and coordinates.
	 */
	public void settingmissionlist(){
		contentViewer.removeAllViews();
		inflater.inflate(R.layout.activity_room_info5, contentViewer, true);
		
		((ImageView)findViewById(R.id.inputmission)).setImageResource(R.drawable.mission_en);
		
		int srcount = 0;
		// This scans the first 200 slots, so missionMarker must hold at least 200 entries.
		for(int i=0; i<200; i++){
			if(missionMarker[i]!=null) srcount++; 
		}
		
		if(srcount>0){
			DisplayMetrics dm = getResources().getDisplayMetrics();
			LinearLayout addmission = (LinearLayout) findViewById(R.id.addmission);
			
			for(int i=0; i<missionMarker.length; i++){
				if(missionMarker[i]!=null){
					// This converts dp to pixels. 35dp at density 2.0 gives 70px.
					int marginPIX = Math.round(35 * dm.density); 
					LinearLayout.LayoutParams lp;
			        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, marginPIX);
			        final LinearLayout missionMaker = new LinearLayout(inflater.getContext());
			        missionMaker.setLayoutParams(lp);
			        missionMaker.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
			        missionMaker.setOrientation(LinearLayout.HORIZONTAL);
			        
			        int marginPIX1 = Math.round(30 * dm.density);		
					TextView textmission = new TextView(inflater.getContext());
					LinearLayout.LayoutParams txp = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, marginPIX1);
					txp.setMargins(Math.round(10 * dm.density), 0, 0, 0);
					textmission.setLayoutParams(txp);
					textmission.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
					textmission.setTextColor(0xff6b4515);
					textmission.setTextSize(20);
					textmission.setPaintFlags(Paint.FAKE_BOLD_TEXT_FLAG);
					
					// Codes 2 and 3 map to user4 and user3 in that order. Any other code,
					// including negative ones, shows the mtype1 label.
					switch(inputcheck[i]){
						case 0: textmission.setText((i+1)+": " + getString(R.string.makeroom_user1));
							break;
						case 1: textmission.setText((i+1)+": " + getString(R.string.makeroom_user2));
							break;
						case 2: textmission.setText((i+1)+": " + getString(R.string.makeroom_user4));
							break;
						case 3: textmission.setText((i+1)+": " + getString(R.string.makeroom_user3));
							break;
						default: textmission.setText((i+1)+": " + getString(R.string.makeroom_mtype1));
							break;
					}
					missionMaker.addView(textmission);
					
					int marginPIX2 = Math.round(32 * dm.density);
					int marginPIX3 = Math.round(52 * dm.density);
					final Button bt = new Button(inflater.getContext());
					LinearLayout.LayoutParams btlp = new LinearLayout.LayoutParams(marginPIX3, marginPIX2);
					btlp.setMargins(Math.round(10 * dm.density), 0, 0, 0);
					bt.setLayoutParams(btlp);
					bt.setBackgroundResource(R.drawable.team_blue1); 
			        bt.setTextSize(10);
			        bt.setTextColor(0xffffffff);
			        bt.setGravity(Gravity.CENTER);
			        bt.setText("mission");
			        bt.setTag(i+1);
			        // Returning false lets the click still fire. The pressed drawable set here is
			        // put back in onClick.
			        bt.setOnTouchListener(new View.OnTouchListener() { 
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							bt.setBackground(getResources().getDrawable(R.drawable.team_blue2));
							return false;
						}
					});
					bt.setOnClickListener(new View.OnClickListener() { 
						@Override
						public void onClick(View v) { 
							bt.setBackground(getResources().getDrawable(R.drawable.team_blue1));
							// The tag was stored as an autoboxed int, so this cast unboxes it.
							int buttonID = (int) bt.getTag();
							
							// the tag is the 1-based mission number, the marker array is 0-based
							String missionGPS1 = missionMarker[buttonID-1].getPosition().latitude + "";
							String missionGPS2 = missionMarker[buttonID-1].getPosition().longitude + "";
			
							changemission(buttonID, missionGPS1, missionGPS2);
						}
					});
					missionMaker.addView(bt);
					 
					addmission.addView(missionMaker);
				}
			}
			// Returning here keeps the help text from showing; it appears only when no marker
			// exists.
			return;
		}
		((TextView) findViewById(R.id.textView11)).setText(R.string.makeroom_addmissionhelp2);
	} 
	 




		
		
	/**
	 * Places mission markers. With ptsNUM 0 it scatters them on a random grid around the camera;
	 * otherwise it uses the stored missionPoints coordinates.
	 */
	public void setmissionpoint(){
		DisplayMetrics dm = getResources().getDisplayMetrics();
		
		if(ptsNUM==0){
			int[] randompoints = new int[400];
			for(int i=0; i<400; i++) randompoints[i]=0;
	
			
			// fill the grid column by column until every mission has a cell
			int column=0;
			// Cells are marked column by column (index%20 picks the column), top to bottom.
			// missionCount must be at most 400, because a column past 19 matches no cell and i
			// would stop growing.
			for(int i=0; i<missionCount;){
				for(int index=0; index<400 && i<missionCount; index++){
					if(index%20==column){ 
						randompoints[index] = 1;
						i++;
					}
				}
				column++;
			}
			
			// Each swap only moves a value between neighbours, so the number of marked cells stays
			// exactly missionCount while their places get scattered.
			for(int r=0; r<4000; r++){
				for(int i=0; i<399; i++){
					if(rand.nextInt(100)<65){
						// This local shadows the Random field only from here to the end of the
						// block, so the rand.nextInt call in the condition above still reads the
						// field.
						int rand = randompoints[i];
						randompoints[i] = randompoints[i+1]; 
						randompoints[i+1] = rand;
					}
				}
			}
			
			
			markercount=0; 
			LatLng camera = map.getCameraPosition().target; 
			double traceLat =0; 
			double traceLng =0; 

			int markerboxSize =0;
			
			// The start corner lies about half a grid span north-west of the camera. For 100, the
			// step is 2*0.000025 = 0.00005 and 19 steps span 0.00095, so 0.00045 roughly centers
			// the grid. For 200 the step is 0.0001 and the span 0.0019. For 300 the step is
			// 0.00015 and the span 0.00285.
			switch(distance){
				case 100: traceLat = camera.latitude+0.00045000000000000004; traceLng = camera.longitude-0.00045000000000000004;  markerboxSize=2;		
					break;
				case 200: traceLat = camera.latitude+0.0009000000000000001; traceLng = camera.longitude-0.0009000000000000001; markerboxSize=4; 		
					break;
				case 300: traceLat = camera.latitude+0.00135; traceLng = camera.longitude-0.00135; markerboxSize=6; 		
					break;
				default: traceLat = camera.latitude+0.00135; traceLng = camera.longitude-0.00135; markerboxSize=6; break;
			}
			
			
			int cnt=0;
			for(int i=0; i<400; i++){	
				if(randompoints[i]==1){
					MarkerOptions marker = new MarkerOptions();
					marker.title(getString(R.string.makeroom_missionpoint)+(cnt+1)); 
					// Row i/20 moves south and column i%20 moves east from the start corner, one
					// step per cell.
					marker.position(new LatLng(traceLat-markerboxSize*0.000025*(int)(i/20), traceLng+markerboxSize*0.000025*(i%20))); 
					
					// cnt counts marked cells in scan order, so the k-th marked cell takes mission
					// k. inputcheck, missionlist and missionMarker need at least missionCount
					// entries. A negative inputcheck entry always gets the default blue marker.
					if(inputcheck[cnt]>=0){ 
						if(!missionlist.get(cnt).getImgmarker1_name().equals("")){
							Bitmap bit1 = missionlist.get(cnt).getImgmarker1();
							
							// The bitmap's pixel size is multiplied by the screen density. A 40x40
							// image at density 2.0 becomes 80x80.
							Bitmap resized = Bitmap.createScaledBitmap(
									bit1,
									Math.round(bit1.getWidth() * dm.density),
									Math.round(bit1.getHeight() * dm.density),
									true);
							marker.icon(BitmapDescriptorFactory.fromBitmap(resized)); 
						}else{
							marker.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE)); 
						}
					}else{
						marker.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE)); 
					} 
					missionMarker[cnt] = map.addMarker(marker);
					cnt++;
					// The tag is the 1-based mission number. It is read after cnt++, so it equals
					// the number in the title.
					missionMarker[cnt-1].setTag(cnt); 
					markercount++; // 미션지점수 증가 
				}
			}
		}else{
			for(int i=0; i<missionPoints.size(); i++){
				MarkerOptions marker = new MarkerOptions();
				marker.title(getString(R.string.makeroom_missionpoint)+(i+1)); 
				// The coordinates are stored as decimal strings. Double.parseDouble throws
				// NumberFormatException on text that is not a number.
				double vg1 = Double.parseDouble(missionPoints.get(i).getGPS1());
				double vg2 = Double.parseDouble(missionPoints.get(i).getGPS2());
				marker.position(new LatLng(vg1, vg2)); 
				

				if(inputcheck[i]>=0){ 
					if(!missionlist.get(i).getImgmarker1_name().equals("")){
						Bitmap bit1 = missionlist.get(i).getImgmarker1();
						
						Bitmap resized = Bitmap.createScaledBitmap(
								bit1,
								Math.round(bit1.getWidth() * dm.density),
								Math.round(bit1.getHeight() * dm.density),
								true);
						marker.icon(BitmapDescriptorFactory.fromBitmap(resized)); 
					}else{
						marker.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE)); 
					}
				}else{
					marker.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE)); 
				}
				missionMarker[i] = map.addMarker(marker);
				missionMarker[i].setTag(i+1); // 미션마커에 순번을 붙여두자 
				markercount++; // 미션지점수 증가 
			}
		}
	}  





	public void setmissionpoint2(){
		DisplayMetrics dm = getResources().getDisplayMetrics();
		
		int[] randompoints = new int[100];
		// Only cells 0, 10 and 20 are marked, so exactly three points are placed. Cells 21 to 99
		// stay 0 by array default.
		for(int i=0; i<21; i++){
			if(i%10==0) randompoints[i] = 1;
			else randompoints[i]=0;
		}				

		for(int r=0; r<600; r++){
			for(int i=0; i<99; i++){
				if(rand.nextInt(100)<60){
					// As in setmissionpoint, the condition above reads the Random field; this
					// local only holds the cell being swapped.
					int rand = randompoints[i];
					randompoints[i] = randompoints[i+1]; 
					randompoints[i+1] = rand;
				}
			}
		}

		markercount=0; 
		LatLng camera = map.getCameraPosition().target; 
		// This is a 10x10 grid with a step of 0.00005, spanning 0.00045 degrees. The 0.0002 offset
		// puts the camera near its middle.
		double traceLat = camera.latitude+0.0002; 
		double traceLng = camera.longitude-0.0002; 
		
		int cnt=0;
		for(int i=0; i<100; i++){	
			if(randompoints[i]==1){
				MarkerOptions marker = new MarkerOptions();
				marker.title(getString(R.string.makeroom_missionpoint)+(cnt+1)); 
				marker.position(new LatLng(traceLat-0.00005*(int)(i/10), traceLng+0.00005*(i%10))); 
	
				if(inputcheck[cnt]>=0){ 
					if(!missionlist.get(cnt).getImgmarker1_name().equals("")){
						Bitmap bit1 = missionlist.get(cnt).getImgmarker1();
						
						Bitmap resized = Bitmap.createScaledBitmap(
								bit1,
								Math.round(bit1.getWidth() * dm.density),
								Math.round(bit1.getHeight() * dm.density),
								true);
						marker.icon(BitmapDescriptorFactory.fromBitmap(resized)); 
					}else{
						marker.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE)); 
					}
				}else{
					marker.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE)); 
				}
	
				missionMarker[cnt] = map.addMarker(marker);
				cnt++;
				missionMarker[cnt-1].setTag(cnt); 
				markercount++; 
			}
		}
		 
	}
	
	
	/**
	 * Checks run in this order and only the first failing one shows a dialog. The last argument
	 * tells the dialogs apart, and 1 is the final confirm.
	 */
	public void makeroomCheck(){
		if(data_name.equals("")){ 
			viewCustomDialog(0, getString(R.string.makeroom_makecheck1), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 2);
		} else if(playType==0){
			viewCustomDialog(0, getString(R.string.makeroom_makecheck2), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 3);
		} else if(playTime==0){
			viewCustomDialog(0, getString(R.string.makeroom_makecheck3), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 4);
		} else if(markercount<=0){
			viewCustomDialog(0, getString(R.string.makeroom_makecheck4), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 5);
		} else if(!pw_pass && data_pw.equals("")){
			viewCustomDialog(0, getString(R.string.makeroom_makecheck5), getString(R.string.makeroom_setpassword), getString(R.string.makeroom_nopassword), R.layout.dialog_custom, R.drawable.style_button2, 6);
		} else if(!treasure_pass){ 
			// playType 1 needs all five treasures. playType 3 needs one per team for 2 to 4 teams.
			// Any other type or team count goes straight to the confirm dialog.
			switch(playType){
				case 1: if(data_treasure1.equals("")||data_treasure2.equals("")||data_treasure3.equals("")||data_treasure4.equals("")||data_treasure5.equals("")){   
							viewCustomDialog(0, getString(R.string.makeroom_makecheck6), getString(R.string.makeroom_makecheck7), getString(R.string.makeroom_makecheck8), R.layout.dialog_custom, R.drawable.style_button2, 7);
						}else{
							viewCustomDialog(0, getString(R.string.makeroom_makeroom), getString(R.string.makeroom_make), getString(R.string.cancel), R.layout.dialog_custom, R.drawable.style_button2, 1);
						}
					break;
				case 3:
					switch(teamNum){
						case 2: if(data_treasure1.equals("")||data_treasure2.equals("")){
									viewCustomDialog(0, getString(R.string.makeroom_makecheck6), getString(R.string.makeroom_makecheck7), getString(R.string.makeroom_makecheck8), R.layout.dialog_custom, R.drawable.style_button2, 7);
								}else{
									viewCustomDialog(0, getString(R.string.makeroom_makeroom), getString(R.string.makeroom_make), getString(R.string.cancel), R.layout.dialog_custom, R.drawable.style_button2, 1);
								}
							break;
						case 3: if(data_treasure1.equals("")||data_treasure2.equals("")||data_treasure3.equals("")){
									viewCustomDialog(0, getString(R.string.makeroom_makecheck6), getString(R.string.makeroom_makecheck7), getString(R.string.makeroom_makecheck8), R.layout.dialog_custom, R.drawable.style_button2, 7);
								}else{
									viewCustomDialog(0, getString(R.string.makeroom_makeroom), getString(R.string.makeroom_make), getString(R.string.cancel), R.layout.dialog_custom, R.drawable.style_button2, 1);
								}
							break;
						case 4: if(data_treasure1.equals("")||data_treasure2.equals("")||data_treasure3.equals("")||data_treasure4.equals("")){
									viewCustomDialog(0, getString(R.string.makeroom_makecheck6), getString(R.string.makeroom_makecheck7), getString(R.string.makeroom_makecheck8), R.layout.dialog_custom, R.drawable.style_button2, 7);
								}else{
									viewCustomDialog(0, getString(R.string.makeroom_makeroom), getString(R.string.makeroom_make), getString(R.string.cancel), R.layout.dialog_custom, R.drawable.style_button2, 1);
								}
							break;
						default: viewCustomDialog(0, getString(R.string.makeroom_makeroom), getString(R.string.makeroom_make), getString(R.string.cancel), R.layout.dialog_custom, R.drawable.style_button2, 1);
							break;
					}
					break;
				default: viewCustomDialog(0, getString(R.string.makeroom_makeroom), getString(R.string.makeroom_make), getString(R.string.cancel), R.layout.dialog_custom, R.drawable.style_button2, 1);
			}
		} else{
			viewCustomDialog(0, getString(R.string.makeroom_makeroom), getString(R.string.makeroom_make), getString(R.string.cancel), R.layout.dialog_custom, R.drawable.style_button2, 1);
		} 
	}

}
