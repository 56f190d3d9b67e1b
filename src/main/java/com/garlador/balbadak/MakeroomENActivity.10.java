package com.garlador.balbadak;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import java.util.ArrayList;

/**
 * Mission-editing screen. Missions are numbered from 1, so every per-mission array and list is
 * read at the mission number minus one.
 */
public class MakeroomENActivity extends Activity implements
		GoogleApiClient.ConnectionCallbacks
		, GoogleApiClient.OnConnectionFailedListener
		, OnMapReadyCallback
		, LocationListener
		, GoogleMap.OnMapClickListener
		, GoogleMap.OnMarkerClickListener
{
	LayoutInflater inflater;

	//사용 사운드 및 이미지
	MediaPlayer sound_buttonclickMP;
	boolean soundonoff=true;

	//지도관련 객체
	Marker missionMarker[] = null;

	LinearLayout contentViewer;

	//나머지 객체
	LinearLayout roomdatalayout;
	LinearLayout ucase;
	Button madd;
	Button mcancle;
	Button markeradd;
	Button markeradd2;
	Button hintadd;
	Button usermissionBTN;
	ImageView markerimg;
	ImageView markerimg2;
	ImageView hintimg;
	TextView mnum;
	TextView gps;
	TextView gps2;
	RadioGroup mtype;
	EditText question;
	EditText answer;

	/**
	 * Holds one entry per mission, at the mission number minus one. These codes do not match
	 * missiontype: scan is 3 here but 4 there, and photo is 2 here but 5 there.
	 */
	int[] inputcheck = null;//미션별 입력 타입 (-1 미입력, 0 주관식, 1 객관식, 2 촬영형, 3 스캔형)

	Button input11;
	Button input12;
	Button input13;
	Button input14;
	Button arinput11;
	Button arinput12;
	Button arinput13;
	Button input21;
	Button input22;
	Button input23;
	Button input24;
	Button input25;
	Button arinput21;
	Button arinput22;
	Button arinput23;
	Button arinput24;

	//미션변수
	boolean mission_ing;
	int missionCount;
	int umissionnum;
	String umissionGPS1;
	String umissionGPS2;
	String umissionquestion;
	String umissionanswer;
	/**
	 * Add overwrites entry umissionnum-1 in place, so the list must already hold an entry for
	 * every mission number that can be edited.
	 */
	ArrayList<Data_Mission> missionlist = new ArrayList<Data_Mission>();//miionlist를 계속 저장할 객체 (수정을 위하여)
	int playType;
	/**
	 * The radio listener sets this, and the add button reads it when saving. The values are 1
	 * none, 2 subjective, 3 multiple choice, 4 scan and 5 photo.
	 */
	int missiontype = 1;//미션의 타입
	/**
	 * Filled by add(i, ...) at positions 0 to 3. Each rebuild pushes older fields back, so get(0)
	 * to get(3) are always the four fields built most recently.
	 */
	ArrayList<EditText> umissioncho = new ArrayList<EditText>();//객관식 선택지
	/**
	 * Read at indexes 0 to 3 when the choice fields are built, so it needs at least four entries.
	 */
	String[] temptext2;//임시저장

	//입력 필터
	InputFilter textFilter;

	//이미지관련 객체
	Bitmap changehint = null;
	Bitmap changemarker1 = null;
	Bitmap changemarker2 = null;
	Bitmap changemarker3 = null;
	String imghintpath = "";
	String imgmarkerpath1 = "";
	String imgmarkerpath2 = "";
	String imgmarkerpath3 = "";

	//miionlist를 수정하기위한 함수
	public void changemission(int umissionnum, String umissionGPS1, String umissionGPS2) {
		//mission_ing가 true 면 미션을 추가중이며 false 미션추가모드가 아니다
		contentViewer.removeAllViews();
		// Rebuilds the edit panel for mission umissionnum, counted from 1, and fills it from the
		// saved entry. inputcheck and missionlist must both cover that number, or the index
		// lookups below throw.
		inflater.inflate(R.layout.activity_room_info6, contentViewer, true);


		final ImageView inputmission = (ImageView)findViewById(R.id.inputmission);

		inputmission.setImageResource(R.drawable.mission_en);

		mnum = (TextView)findViewById(R.id.mnum);
		gps = (TextView)findViewById(R.id.gps);
		gps2 = (TextView)findViewById(R.id.gps2);
		usermissionBTN = (Button)findViewById(R.id.usermission);
		mtype = (RadioGroup) findViewById(R.id.mtype);
		question = (EditText)findViewById(R.id.question);
		answer = (EditText)findViewById(R.id.answer);
		ucase = (LinearLayout)findViewById(R.id.addcase);

		madd=(Button)findViewById(R.id.missionadd);
		madd.setBackground(getResources().getDrawable(R.drawable.long_add_1_en));
		mcancle=(Button)findViewById(R.id.missioncancle);
		mcancle.setBackground(getResources().getDrawable(R.drawable.long_cancel_1_en));

		markeradd=(Button)findViewById(R.id.markeradd);
		markeradd2=(Button)findViewById(R.id.markeradd2);
		hintadd=(Button)findViewById(R.id.hintadd);
		markerimg=(ImageView)findViewById(R.id.markerimg);
		markerimg2=(ImageView)findViewById(R.id.markerimg2);
		hintimg=(ImageView)findViewById(R.id.hintimg);


		//입력 필터 설정
		question.setFilters(new InputFilter[]{textFilter});
		answer.setFilters(new InputFilter[]{textFilter});


		hintadd.setBackground(getResources().getDrawable(R.drawable.search_1_en));
		markeradd.setBackground(getResources().getDrawable(R.drawable.search_1_en));
		markeradd2.setBackground(getResources().getDrawable(R.drawable.search_1_en));

		this.umissionnum = umissionnum;

		mnum.setText(umissionnum+"");
		this.umissionGPS1 = umissionGPS1;

		gps.setText(this.umissionGPS1);
		this.umissionGPS2 = umissionGPS2;

		gps2.setText(this.umissionGPS2);

		mission_ing = true;


		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)roomdatalayout.getLayoutParams();
		// Weight 0 collapses the room-data area while the edit panel is open. Add and cancel set
		// it back to 1.
		param.weight = 0.0f;
		roomdatalayout.setLayoutParams(param);



		// Returning false lets the click still fire. The touch swaps in the pressed image and the
		// click puts the normal one back, as with every button on this panel.
		usermissionBTN.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				usermissionBTN.setBackground(getResources().getDrawable(R.drawable.team_green2));

				return false;
			}
		});

		usermissionBTN.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(soundonoff){
					sound_buttonclickMP.start();
				}
				usermissionBTN.setBackground(getResources().getDrawable(R.drawable.team_green1));
				showmissionDialog(0, "", "", "", R.layout.dialog_custom11, R.drawable.style_button2, 10);
			}
		});

		// Checked before the listener is attached, so this default does not trigger it.
		mtype.check(R.id.mtype1);

		// Each type shows only the fields it saves. Each type also clears any choice rows left by
		// a previous type.
		mtype.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				LinearLayout mquestion = (LinearLayout)findViewById(R.id.mquestion);
				LinearLayout manswer = (LinearLayout)findViewById(R.id.manswer);
				LinearLayout mmarker = (LinearLayout)findViewById(R.id.mmarker);
				LinearLayout mmarker_help = (LinearLayout)findViewById(R.id.mmarker_help);
				LinearLayout mmarker2 = (LinearLayout)findViewById(R.id.mmarker2);
				LinearLayout mmarker_help2 = (LinearLayout)findViewById(R.id.mmarker_help2);
				LinearLayout mhint = (LinearLayout)findViewById(R.id.mhint);
				LinearLayout mhint_help = (LinearLayout)findViewById(R.id.mhint_help);


				switch(checkedId){
					case R.id.mtype1://없음
						missiontype = 1;
						mquestion.setVisibility(View.INVISIBLE);
						manswer.setVisibility(View.INVISIBLE);
						mmarker.setVisibility(View.INVISIBLE);
						mmarker_help.setVisibility(View.INVISIBLE);
						mmarker2.setVisibility(View.INVISIBLE);
						mmarker_help2.setVisibility(View.INVISIBLE);
						mhint.setVisibility(View.INVISIBLE);
						mhint_help.setVisibility(View.INVISIBLE);
						ucase.removeAllViews();
						break;
					case R.id.mtype2://주관식 문제
						missiontype = 2;
						mquestion.setVisibility(View.VISIBLE);
						manswer.setVisibility(View.VISIBLE);
						mmarker.setVisibility(View.VISIBLE);
						mmarker_help.setVisibility(View.VISIBLE);
						mmarker2.setVisibility(View.INVISIBLE);
						mmarker_help2.setVisibility(View.INVISIBLE);
						mhint.setVisibility(View.VISIBLE);
						mhint_help.setVisibility(View.VISIBLE);
						answer.setHint(R.string.makeroom_answerhint);
						// A written answer gets a text keyboard. Multiple choice below takes the
						// choice number instead.
						answer.setInputType(InputType.TYPE_CLASS_TEXT);//주관식만 자판보이게 처리
						ucase.removeAllViews();
						break;
					case R.id.mtype3://객관식 문제
						missiontype = 3;
						mquestion.setVisibility(View.VISIBLE);
						manswer.setVisibility(View.VISIBLE);
						mmarker.setVisibility(View.VISIBLE);
						mmarker_help.setVisibility(View.VISIBLE);
						mmarker2.setVisibility(View.INVISIBLE);
						mmarker_help2.setVisibility(View.INVISIBLE);
						mhint.setVisibility(View.VISIBLE);
						mhint_help.setVisibility(View.VISIBLE);
						answer.setHint(R.string.makeroom_answerhint2);
						answer.setInputType(InputType.TYPE_CLASS_NUMBER);
						ucase.removeAllViews();
						Resources res = getResources();
						DisplayMetrics metrics = res.getDisplayMetrics();
						LinearLayout ven;
						LinearLayout.LayoutParams vlp;
						LinearLayout.LayoutParams vlp2;
						LinearLayout.LayoutParams vlp3;
						EditText vet;
						TextView vex;

						// Builds four choice rows. Sizes are dp scaled to pixels: at density 2.0 a
						// row is round(40 * 2.0) = 80 px tall and its field is 60 px.
						for(int i=0; i<4; i++){
							int uh = Math.round(40 * metrics.density);
							vlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, uh);
							ven = new LinearLayout(inflater.getContext());
							ven.setLayoutParams(vlp);
							ven.setGravity(Gravity.CENTER);
							ven.setOrientation(LinearLayout.HORIZONTAL);

							uh = Math.round(30 * metrics.density);
							vex = new TextView(inflater.getContext());
							vlp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, uh);
							vlp2.setMargins(Math.round(10 * metrics.density),0,0,0);
							vex.setLayoutParams(vlp2);
							vex.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
							vex.setText((i+1)+":");
							vex.setTextColor(0xFF6B4515);
							vex.setTextSize(20);
							vex.setPaintFlags(Paint.FAKE_BOLD_TEXT_FLAG);
							uh = Math.round(30 * metrics.density);
							vet = new EditText(inflater.getContext());
							vlp3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, uh);
							final int dpValue = 10;
							int pdp = Math.round(dpValue * metrics.density);
							vlp3.setMargins(pdp,0,pdp,0);//임의로 항목들마다 간격을 위하여 설정(마진)
							vlp3.weight = 1;
							vet.setLayoutParams(vlp3);
							vet.setGravity(Gravity.CENTER);
							vet.setEms(10);
							vet.setHint(getString(R.string.makeroom_mcho));
							vet.setImeOptions(EditorInfo.IME_ACTION_DONE);
							vet.setInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
							vet.setBackgroundResource(R.drawable.style_edittext);
							vet.setPadding(0, 10, 0, 0);
							vet.setText(temptext2[i]);
							//입력 필터 설정
							vet.setFilters(new InputFilter[]{textFilter});
							umissioncho.add(i, vet);
							ven.addView(vex);
							ven.addView(vet);
							ucase.addView(ven);
						}//for문 끝
						// When a saved multiple-choice mission is edited, its saved choices
						// replace the temptext2 text just written.
						if(inputcheck[umissionnum-1]==1){
							umissioncho.get(0).setText(missionlist.get(umissionnum-1).getPTM_CHO_1());
							umissioncho.get(1).setText(missionlist.get(umissionnum-1).getPTM_CHO_2());
							umissioncho.get(2).setText(missionlist.get(umissionnum-1).getPTM_CHO_3());
							umissioncho.get(3).setText(missionlist.get(umissionnum-1).getPTM_CHO_4());
						}
						break;
					case R.id.mtype4://스캔형
						missiontype = 4;
						mquestion.setVisibility(View.VISIBLE);
						manswer.setVisibility(View.INVISIBLE);
						mmarker.setVisibility(View.VISIBLE);
						mmarker_help.setVisibility(View.VISIBLE);
						mmarker2.setVisibility(View.VISIBLE);
						mmarker_help2.setVisibility(View.VISIBLE);
						mhint.setVisibility(View.VISIBLE);
						mhint_help.setVisibility(View.VISIBLE);
						ucase.removeAllViews();
						break;
					case R.id.mtype5://촬영형
						missiontype = 5;
						mquestion.setVisibility(View.VISIBLE);
						manswer.setVisibility(View.INVISIBLE);
						mmarker.setVisibility(View.VISIBLE);
						mmarker_help.setVisibility(View.VISIBLE);
						mmarker2.setVisibility(View.INVISIBLE);
						mmarker_help2.setVisibility(View.INVISIBLE);
						mhint.setVisibility(View.VISIBLE);
						mhint_help.setVisibility(View.VISIBLE);
						ucase.removeAllViews();
						break;
				}
			}
		});
		//수정중인 mission 타입을 저장하여 radiobotton과 선지를 각각 체크해준다
		switch (inputcheck[umissionnum-1]) {
			case 0://주관식
				mtype.check(R.id.mtype2);
				question.setText(missionlist.get(umissionnum - 1).getPTM_QUESTION());
				answer.setText(missionlist.get(umissionnum - 1).getPTM_CORRECT());
				// An empty image name means no image was saved, so no bitmap is shown.
				if(!missionlist.get(umissionnum - 1).getImghint_name().equals("")) hintimg.setImageBitmap(missionlist.get(umissionnum - 1).getImghint());
				if(!missionlist.get(umissionnum - 1).getImgmarker1_name().equals("")) markerimg.setImageBitmap(missionlist.get(umissionnum - 1).getImgmarker1());
				break;
			case 1://객관식
				mtype.check(R.id.mtype3);
				question.setText(missionlist.get(umissionnum-1).getPTM_QUESTION());
				answer.setText(missionlist.get(umissionnum - 1).getPTM_CORRECT());
				if(!missionlist.get(umissionnum - 1).getImghint_name().equals("")) hintimg.setImageBitmap(missionlist.get(umissionnum - 1).getImghint());
				if(!missionlist.get(umissionnum - 1).getImgmarker1_name().equals("")) markerimg.setImageBitmap(missionlist.get(umissionnum - 1).getImgmarker1());
				break;
			case 2://촬영형
				mtype.check(R.id.mtype5);
				question.setText(missionlist.get(umissionnum-1).getPTM_QUESTION());
				if(!missionlist.get(umissionnum - 1).getImghint_name().equals("")) hintimg.setImageBitmap(missionlist.get(umissionnum - 1).getImghint());
				if(!missionlist.get(umissionnum - 1).getImgmarker1_name().equals("")) markerimg.setImageBitmap(missionlist.get(umissionnum - 1).getImgmarker1());
				break;
			case 3://스캔형
				mtype.check(R.id.mtype4);
				question.setText(missionlist.get(umissionnum-1).getPTM_QUESTION());
				if(!missionlist.get(umissionnum - 1).getImghint_name().equals("")) hintimg.setImageBitmap(missionlist.get(umissionnum - 1).getImghint());
				if(!missionlist.get(umissionnum - 1).getImgmarker1_name().equals("")) markerimg.setImageBitmap(missionlist.get(umissionnum - 1).getImgmarker1());
				// Only scan missions use a second marker image.
				if(!missionlist.get(umissionnum - 1).getImgmarker2_name().equals("")) markerimg2.setImageBitmap(missionlist.get(umissionnum - 1).getImgmarker2());
				break;
		}

		madd.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				madd.setBackground(getResources().getDrawable(R.drawable.long_add_2_en));

				return false;
			}
		});

		madd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				if(soundonoff){
					sound_buttonclickMP.start();
				}
				madd.setBackground(getResources().getDrawable(R.drawable.long_add_1_en));
				Resources res = getResources();
				DisplayMetrics metrics = res.getDisplayMetrics();
				// Maps the chosen type to its inputcheck code and saves into the existing entry.
				// PTM_TYPE is 0 for none and subjective and 1 for the other three.
				switch(missiontype){
					case 1://없음
						umissionquestion = "";
						umissionanswer = "";
						imghintpath = "";
						imgmarkerpath1 = "";
						imgmarkerpath2 = "";
						imgmarkerpath3 = "";
						//inputcheck 0은 주관식 1은 객관식 2는 촬영형 3은 스캔형
						inputcheck[umissionnum-1] = -1;

						missionlist.get(umissionnum-1).setPTM_TYPE(0);
						missionlist.get(umissionnum-1).setPTM_QUESTION(umissionquestion);
						missionlist.get(umissionnum-1).setPTM_CORRECT(umissionanswer);
						missionlist.get(umissionnum-1).setImghint_name("");
						missionlist.get(umissionnum-1).setImgmarker1_name("");
						missionlist.get(umissionnum-1).setImgmarker2_name("");
						missionlist.get(umissionnum-1).setImgmarker3_name("");
						fmcancle();
						break;
					case 2://주관식
						umissionquestion = question.getText().toString().trim();
						umissionanswer = answer.getText().toString().trim();
						//inputcheck 0은 주관식 1은 객관식 2는 촬영형 3은 스캔형
						inputcheck[umissionnum-1] = 0;

						missionlist.get(umissionnum-1).setPTM_TYPE(0);
						missionlist.get(umissionnum-1).setPTM_QUESTION(umissionquestion);
						missionlist.get(umissionnum-1).setPTM_CORRECT(umissionanswer);
						// An image is stored only together with its name. An empty path clears the
						// name, so a saved image survives only if its path is set again before
						// saving.
						if(!imghintpath.equals("")) {
							missionlist.get(umissionnum-1).setImghint_name(imghintpath);
							missionlist.get(umissionnum-1).setImghint(changehint);
						} else{
							missionlist.get(umissionnum-1).setImghint_name("");
						}
						if(!imgmarkerpath1.equals("")){
							missionlist.get(umissionnum-1).setImgmarker1_name(imgmarkerpath1);
							missionlist.get(umissionnum-1).setImgmarker1(changemarker1);
						} else{
							missionlist.get(umissionnum-1).setImgmarker1_name("");
						}
						if(!imgmarkerpath2.equals("")) {
							missionlist.get(umissionnum-1).setImgmarker2_name(imgmarkerpath2);
							missionlist.get(umissionnum-1).setImgmarker2(changemarker2);
						} else{
							missionlist.get(umissionnum-1).setImgmarker2_name("");
						}
						if(!imgmarkerpath3.equals("")) {
							missionlist.get(umissionnum-1).setImgmarker3_name(imgmarkerpath3);
							missionlist.get(umissionnum-1).setImgmarker3(changemarker3);
						} else{
							missionlist.get(umissionnum-1).setImgmarker3_name("");
						}
						fmcancle();
						break;
					case 3://객관식
						umissionquestion = question.getText().toString().trim();
						umissionanswer = answer.getText().toString().trim();
						//inputcheck 0은 주관식 1은 객관식 2는 촬영형 3은 스캔형
						inputcheck[umissionnum-1] = 1;

						missionlist.get(umissionnum-1).setPTM_TYPE(1);
						missionlist.get(umissionnum-1).setPTM_QUESTION(umissionquestion);
						missionlist.get(umissionnum-1).setPTM_CORRECT(umissionanswer);
						// The choice texts come from the four newest choice fields.
						missionlist.get(umissionnum-1).setPTM_CHO_1(umissioncho.get(0).getText().toString().trim());
						missionlist.get(umissionnum-1).setPTM_CHO_2(umissioncho.get(1).getText().toString().trim());
						missionlist.get(umissionnum-1).setPTM_CHO_3(umissioncho.get(2).getText().toString().trim());
						missionlist.get(umissionnum-1).setPTM_CHO_4(umissioncho.get(3).getText().toString().trim());
						if(!imghintpath.equals("")) {
							missionlist.get(umissionnum-1).setImghint_name(imghintpath);
							missionlist.get(umissionnum-1).setImghint(changehint);
						} else{
							missionlist.get(umissionnum-1).setImghint_name("");
						}
						if(!imgmarkerpath1.equals("")){
							missionlist.get(umissionnum-1).setImgmarker1_name(imgmarkerpath1);
							missionlist.get(umissionnum-1).setImgmarker1(changemarker1);
						} else{
							missionlist.get(umissionnum-1).setImgmarker1_name("");
						}
						if(!imgmarkerpath2.equals("")) {
							missionlist.get(umissionnum-1).setImgmarker2_name(imgmarkerpath2);
							missionlist.get(umissionnum-1).setImgmarker2(changemarker2);
						} else{
							missionlist.get(umissionnum-1).setImgmarker2_name("");
						}
						if(!imgmarkerpath3.equals("")) {
							missionlist.get(umissionnum-1).setImgmarker3_name(imgmarkerpath3);
							missionlist.get(umissionnum-1).setImgmarker3(changemarker3);
						} else{
							missionlist.get(umissionnum-1).setImgmarker3_name("");
						}
						fmcancle();
						break;
					case 4://스캔형
						umissionquestion = question.getText().toString().trim();
						umissionanswer = answer.getText().toString().trim();

						//inputcheck 0은 주관식 1은 객관식 2는 촬영형 3은 스캔형
						inputcheck[umissionnum-1] = 3;

						missionlist.get(umissionnum-1).setPTM_TYPE(1);
						missionlist.get(umissionnum-1).setPTM_QUESTION(umissionquestion);
						// Scan and photo missions keep no answer, so any answer text is dropped.
						missionlist.get(umissionnum-1).setPTM_CORRECT("");
						if(!imghintpath.equals("")) {
							missionlist.get(umissionnum-1).setImghint_name(imghintpath);
							missionlist.get(umissionnum-1).setImghint(changehint);
						} else{
							missionlist.get(umissionnum-1).setImghint_name("");
						}
						if(!imgmarkerpath1.equals("")){
							missionlist.get(umissionnum-1).setImgmarker1_name(imgmarkerpath1);
							missionlist.get(umissionnum-1).setImgmarker1(changemarker1);
						} else{
							missionlist.get(umissionnum-1).setImgmarker1_name("");
						}
						if(!imgmarkerpath2.equals("")) {
							missionlist.get(umissionnum-1).setImgmarker2_name(imgmarkerpath2);
							missionlist.get(umissionnum-1).setImgmarker2(changemarker2);
						} else{
							missionlist.get(umissionnum-1).setImgmarker2_name("");
						}
						if(!imgmarkerpath3.equals("")) {
							missionlist.get(umissionnum-1).setImgmarker3_name(imgmarkerpath3);
							missionlist.get(umissionnum-1).setImgmarker3(changemarker3);
						} else{
							missionlist.get(umissionnum-1).setImgmarker3_name("");
						}
						fmcancle();
						break;
					case 5://촬영형
						umissionquestion = question.getText().toString().trim();
						umissionanswer = answer.getText().toString().trim();
						//inputcheck 0은 주관식 1은 객관식 2는 촬영형 3은 스캔형
						inputcheck[umissionnum-1] = 2;

						missionlist.get(umissionnum-1).setPTM_TYPE(1);
						missionlist.get(umissionnum-1).setPTM_QUESTION(umissionquestion);
						missionlist.get(umissionnum-1).setPTM_CORRECT("");
						if(!imghintpath.equals("")) {
							missionlist.get(umissionnum-1).setImghint_name(imghintpath);
							missionlist.get(umissionnum-1).setImghint(changehint);
						} else{
							missionlist.get(umissionnum-1).setImghint_name("");
						}
						if(!imgmarkerpath1.equals("")){
							missionlist.get(umissionnum-1).setImgmarker1_name(imgmarkerpath1);
							missionlist.get(umissionnum-1).setImgmarker1(changemarker1);
						} else{
							missionlist.get(umissionnum-1).setImgmarker1_name("");
						}
						if(!imgmarkerpath2.equals("")) {
							missionlist.get(umissionnum-1).setImgmarker2_name(imgmarkerpath2);
							missionlist.get(umissionnum-1).setImgmarker2(changemarker2);
						} else{
							missionlist.get(umissionnum-1).setImgmarker2_name("");
						}
						if(!imgmarkerpath3.equals("")) {
							missionlist.get(umissionnum-1).setImgmarker3_name(imgmarkerpath3);
							missionlist.get(umissionnum-1).setImgmarker3(changemarker3);
						} else{
							missionlist.get(umissionnum-1).setImgmarker3_name("");
						}
						fmcancle();
						break;
				}//switch끝
				//마커 이미지가 선택되어 있으면 지도의 마커 이미지를 변경한다
				if(!imgmarkerpath1.equals("")) {
					Bitmap markerbitmap = changemarker1;
					// The bitmap is scaled by screen density: a 40x60 image at density 3.0 becomes
					// 120x180. changemarker1 must be set whenever this path is non-empty.
					int markerwidth = Math.round(markerbitmap.getWidth() * metrics.density);
					int markerheight = Math.round(markerbitmap.getHeight() * metrics.density);

					markerbitmap = Bitmap.createScaledBitmap(markerbitmap, markerwidth, markerheight, true);

					for (int i = 0; i < missionCount; i++) {
						// Markers are matched to the mission number by their tag. Every non-null
						// marker therefore needs an Integer tag, because a null tag throws on
						// unboxing. Null slots are skipped.
						if (missionMarker[i] != null && (int) (missionMarker[i].getTag()) == umissionnum) {
							missionMarker[i].setIcon(BitmapDescriptorFactory.fromBitmap(markerbitmap));
						}
					}
				}
				LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)roomdatalayout.getLayoutParams();
				param.weight = 1.0f;
				roomdatalayout.setLayoutParams(param);

				// Cleared so the next edit does not save images picked for this one.
				imghintpath = "";
				imgmarkerpath1 = "";
				imgmarkerpath2 = "";
				imgmarkerpath3 = "";

			}
		});


		mcancle.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mcancle.setBackground(getResources().getDrawable(R.drawable.long_cancel_2_en));

				return false;
			}
		});

		mcancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(soundonoff){
					sound_buttonclickMP.start();
				}
				mcancle.setBackground(getResources().getDrawable(R.drawable.long_cancel_1_en));
				fmcancle();

				LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)roomdatalayout.getLayoutParams();
				param.weight = 1.0f;
				roomdatalayout.setLayoutParams(param);
			}
		});


		markeradd.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				markeradd.setBackground(getResources().getDrawable(R.drawable.search_2_en));

				return false;
			}
		});

		markeradd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(soundonoff){
					sound_buttonclickMP.start();
				}
				markeradd.setBackground(getResources().getDrawable(R.drawable.search_1_en));

				// The path is cleared before the gallery opens, so an earlier pick counts only if
				// the result sets it again. Request code 2 marks the first marker image, 3 the
				// second and 1 the hint.
				imgmarkerpath1 = "";
				//갤러리에 접근하기위한 intent
				Intent intent=new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				intent.setType("image/*");
				startActivityForResult(intent, 2);
			}
		});


		markeradd2.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				markeradd2.setBackground(getResources().getDrawable(R.drawable.search_2_en));

				return false;
			}
		});

		markeradd2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(soundonoff){
					sound_buttonclickMP.start();
				}
				markeradd2.setBackground(getResources().getDrawable(R.drawable.search_1_en));

				imgmarkerpath2 = "";
				//갤러리에 접근하기위한 intent
				Intent intent=new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				intent.setType("image/*");
				startActivityForResult(intent, 3);
			}
		});


		hintadd.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hintadd.setBackground(getResources().getDrawable(R.drawable.search_2_en));

				return false;
			}
		});

		hintadd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(soundonoff){
					sound_buttonclickMP.start();
				}
				hintadd.setBackground(getResources().getDrawable(R.drawable.search_1_en));

				imghintpath = "";
				//갤러리에 접근하기위한 intent
				Intent intent=new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				intent.setType("image/*");
				startActivityForResult(intent, 1);
			}
		});

		//플레이 타입에 맞는 단계 버튼 표시
		if(playType!=3){
			input11.setBackground(getResources().getDrawable(R.drawable.bt_text_1_e_off));
			input12.setBackground(getResources().getDrawable(R.drawable.bt_text_2_e));
			input13.setBackground(getResources().getDrawable(R.drawable.bt_text_3_e_off));
			input14.setBackground(getResources().getDrawable(R.drawable.bt_text_4_e_off));

			arinput11.setVisibility(View.INVISIBLE);
			arinput12.setVisibility(View.VISIBLE);
			arinput13.setVisibility(View.INVISIBLE);

		} else{
			input21.setBackground(getResources().getDrawable(R.drawable.bt_text_1_e_off));
			input22.setBackground(getResources().getDrawable(R.drawable.bt_text_2_e));
			input23.setBackground(getResources().getDrawable(R.drawable.bt_text_3_e_off));
			input24.setBackground(getResources().getDrawable(R.drawable.bt_text_4_e_off));
			input25.setBackground(getResources().getDrawable(R.drawable.bt_text_9_e_off));

			arinput21.setVisibility(View.INVISIBLE);
			arinput22.setVisibility(View.VISIBLE);
			arinput23.setVisibility(View.INVISIBLE);
			arinput24.setVisibility(View.INVISIBLE);
		}
	}//function 끝
}
