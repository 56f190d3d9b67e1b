/*
 * Lets a user join with a phone number and new password, or log in with an existing one, picking
 * the mode from a server lookup of the number. onCreate prefills the phone fields from the device
 * line number, stores the joincheck answer in usercheck (0 join, 1 login) and hides the
 * confirm-password views in login mode. The login button validates input, checks connectivity,
 * sends a join3 or login request through ServerConnect, and on success saves the number, a
 * PasswordHash value and the auto-login flag to registUser preferences before opening
 * SelectRegionActivity. Errors go through viewCustomDialog, and screenchange rebuilds the layout
 * and handlers on configuration changes.
 */
package com.garlador.balbadak;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.iid.FirebaseInstanceId;

public class RegistUserActivity extends AppCompatActivity {
    private static final String TAG = "SignInActivity";
    private static final int RC_SIGN_IN = 9001;

    /**
     * View references are looked up in onCreate and looked up again in screenchange, because
     * setContentView there replaces every view; the click handlers read these fields, so they
     * always reach the views currently on screen.
     */
    EditText tel1ET,tel2ET,tel3ET,password1ET,password2ET;
    /**
     * Hold the three parts of the device number split out of getLine1Number; they stay null when
     * that lookup fails.
     */
    String tel1,tel2,tel3;
    /**
     * The one dialog viewCustomDialog may show; it is kept so a second call can see it is still
     * showing and so onPause can cancel it.
     */
    Dialog dialogCustom;
    LinearLayout dialogCustomLayout;
    LinearLayout confirm;
    TextView messageTV,text1,text2;
    ImageView messageIV;
    /**
     * phone and wifi are refreshed from the ConnectivityManager on every button press rather than
     * cached from startup.
     */
    ConnectivityManager commManager;    NetworkInfo phone;  NetworkInfo wifi;
    WifiManager wifiManager;    LocationManager locManager;
    LayoutInflater layoutInflater;
    SignInButton googlelogin;
    /**
     * Created once in onCreate, started by every click handler in this activity and its dialogs,
     * and released in onDestroy.
     */
    MediaPlayer sound_buttonclickMP;
    private GoogleApiClient mGoogleApiClient;
    /**
     * True unless the stored "sound" preference is exactly "off"; a missing preference counts as
     * on.
     */
    boolean soundonoff=true;
    /**
     * Kept as the string "1" or "0" because it is written as-is to the "autologin" preference; it
     * starts at "1" and changes only through the check box listener.
     */
    String autologin="1";
    /**
     * 0 means the number has not joined, so the button runs the join path; 1 means it has, so the
     * button runs the login path and the confirm views are hidden.
     */
    int usercheck=0;
    /**
     * Stays empty when no Firebase token is available yet, in which case the join request carries
     * an empty token parameter.
     */
    String pushtoken="";
    /**
     * chagepw and chagepw2 carry the trimmed password texts across the layout rebuild in
     * screenchange.
     */
    String chagepw ="";
    String chagepw2 ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature has to run before setContentView, or Android refuses the feature request,
        // so the window setup comes first.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_regist_user);


        sound_buttonclickMP = MediaPlayer.create(getApplicationContext(), R.raw.sound_buttonclick);
        //sharedPreferences에서 사운드 설정값 읽기
        SharedPreferences registData = getSharedPreferences("registUser", Activity.MODE_PRIVATE);
        // An empty default means a first launch, with no saved setting, reads as sound on.
        String sound=registData.getString("sound","");
        if(!sound.equals("off")){
            soundonoff=true;
        }else{
            soundonoff=false;
        }
        tel1ET = (EditText)findViewById(R.id.tel01ET);
        tel2ET = (EditText)findViewById(R.id.tel02ET);
        tel3ET = (EditText)findViewById(R.id.tel03ET);


        // getLine1Number can return null, which throws at startsWith, and a number shorter than 11
        // characters throws at substring; either exception leaves all three fields blank for the
        // user to fill in.
        try { //폰넘버 설정
            TelephonyManager telephony = (TelephonyManager) getSystemService(this.TELEPHONY_SERVICE);
            String phoneNumber = telephony.getLine1Number();
            if (phoneNumber.startsWith("+82")) {
                // A leading "+82" is turned into "0"; for example "+821012345678" becomes
                // "01012345678", which the substrings below split into "010", "1234" and "5678".
                phoneNumber = phoneNumber.replace("+82", "0");
            }
            // Only the first 11 characters are used, so any longer number loses its trailing
            // digits.
            tel1 = phoneNumber.substring(0, 3);
            tel2 = phoneNumber.substring(3, 7);
            tel3 = phoneNumber.substring(7, 11);
            tel1ET.setText(tel1);
            tel2ET.setText(tel2);
            tel3ET.setText(tel3);
        } catch (NullPointerException | StringIndexOutOfBoundsException e) {
            tel1ET.setText("");
            tel2ET.setText("");
            tel3ET.setText("");
        }


        //push 인스턴스 토큰
        FirebaseInstanceId.getInstance().getToken();

        // The token is fetched again after the null check, so pushtoken keeps its empty default
        // whenever the check sees null.
        if(FirebaseInstanceId.getInstance().getToken()!=null){
            pushtoken = FirebaseInstanceId.getInstance().getToken();
        }


        // The joincheck request runs during onCreate with the prefilled fields, so when the
        // prefill failed the phone parameter is empty.
        ServerConnect serverConnect = new ServerConnect();

        //가입이력 확인
        String usercheckStr=serverConnect.getCouponData("BA_USERINFO.php","?select="+"joincheck"+"&phone="+tel1ET.getText().toString().trim()+tel2ET.getText().toString().trim()+tel3ET.getText().toString().trim());
        // A null reply, no answer from the server, falls back to 0 so the screen opens in join
        // mode.
        if(usercheckStr!=null){
            usercheck=Integer.parseInt(usercheckStr);
        }else{
            usercheck=0;
        }

        text1 = (TextView) findViewById(R.id.teamBScoreTV);
        text2 = (TextView) findViewById(R.id.TextView02);


        password1ET = (EditText)findViewById(R.id.password01ET);
        password2ET = (EditText)findViewById(R.id.password02ET);
        confirm = (LinearLayout) findViewById(R.id.confirm);


        // In login mode only one password field is needed, so the second label, the confirm field
        // and the confirm layout are hidden; they stay in the layout as INVISIBLE, keeping their
        // space.
        if(usercheck==1){
            text1.setVisibility(View.INVISIBLE);
            text2.setVisibility(View.INVISIBLE);
            password2ET.setVisibility(View.INVISIBLE);
            confirm.setVisibility(View.INVISIBLE);
        }

        // Focus starts on the password because the phone fields are normally filled in already.
        password1ET.requestFocus();

        CheckBox autoLoginCBX = (CheckBox) findViewById(R.id.autologinCBX);

        // Keeps autologin in step with the box and locks the phone fields while it is checked, so
        // the number that gets saved with auto-login cannot be edited.
        autoLoginCBX.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() { //자동로그인 체크박스
            @Override
            public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
                if(isChecked){
                    autologin="1";
                }else{
                    autologin="0";
                }
                if(isChecked){//자동로그인 시 전화번호 수정 불가
                    tel1ET.setEnabled(false);
                    tel2ET.setEnabled(false);
                    tel3ET.setEnabled(false);
                }else{//전화번호 수정 가능
                    tel1ET.setEnabled(true);
                    tel2ET.setEnabled(true);
                    tel3ET.setEnabled(true);
                }
            }
        });


        commManager =(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        wifiManager = (WifiManager)getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        layoutInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        Button loginBTN = (Button)findViewById(R.id.loginBTN);
        // Shows the pressed image on touch and returns false so the event still reaches the click
        // listener, which swaps back to login_1.
        loginBTN.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v,MotionEvent event) {

                loginBTN.setBackground(getResources().getDrawable(R.drawable.login_2));

                return false;
            }
        });


        loginBTN.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Checks run in a fixed order (phone fields, password length, character rules,
                // confirmation match, connectivity) and the first failure shows a dialog and stops
                // the press.
                if(soundonoff){sound_buttonclickMP.start();}
                loginBTN.setBackground(getResources().getDrawable(R.drawable.login_1));


                final String pw1 = password1ET.getText().toString();
                final String pw2 = password2ET.getText().toString();
                // In join mode the server is asked again with the number as typed now, so a number
                // edited to one that has already joined moves to the login path on this same
                // press.
                if(usercheck==0) refreshUserCheck();

                //회원가입 클릭시에
                if(usercheck==0) {
                    // 전화번호 조건(삭제하고 버튼 누를시 체크)
                    if (tel1ET.getText().toString().equals("") || tel2ET.getText().toString().equals("") || tel3ET.getText().toString().equals("")) {


                        // Condition 0 means the dialog's OK button only closes the dialog.
                        viewCustomDialog(0, getString(R.string.regist_phone_text), getString(R.string.regist_close), "", R.layout.dialog_custom2, R.drawable.style_button2, 0);


                        // All three parts are cleared even when only one was empty, so the first
                        // test below always holds and focus always lands on tel1ET.
                        tel1ET.setText("");
                        tel2ET.setText("");
                        tel3ET.setText("");
                        if (tel1ET.getText().toString().equals(""))
                            tel1ET.requestFocus();
                        else if (tel2ET.getText().toString().equals(""))
                            tel2ET.requestFocus();
                        else if (tel3ET.getText().toString().equals(""))
                            tel3ET.requestFocus();

                    } else if (pw1.length() < 7) {

                        // Fewer than 7 characters is rejected in both modes; in join mode both
                        // password fields are also cleared.
                        viewCustomDialog(0, getString(R.string.regist_password_text2), getString(R.string.regist_close), "", R.layout.dialog_custom2, R.drawable.style_button2, 0);


                        password1ET.setText("");
                        password2ET.setText("");
                        password1ET.requestFocus();

                    } else {
                        //비밀번호는 영문과 숫자를 각각 한 글자 이상 포함, 그 외 문자는 사용 불가
                        int alphabet = 0;
                        // Counts letters, digits and everything else over the password; for
                        // example "abc1234" gives 3 letters, 4 digits and 0 others and passes,
                        // while "abc123!" has one other character and "abcdefg" has no digit, so
                        // both are rejected.
                        int number = 0;
                        int character = 0;
                        for (int i = 0; i < password1ET.length(); i++) {
                            char pwd = pw1.charAt(i);
                            if (pwd >= 97 && pwd <= 122) alphabet++;//영소문자
                            else if (pwd >= 65 && pwd <= 90) alphabet++;//영대문자
                            else if (pwd >= 48 && pwd <= 57) number++;//숫자
                            else character++;
                        }
                        // Needs at least one letter and one digit and no other character at all,
                        // so spaces and symbols are refused too.
                        if (alphabet == 0 || number == 0 || character > 0) {

                            viewCustomDialog(0, getString(R.string.regist_password_text3), getString(R.string.regist_close), "", R.layout.dialog_custom2, R.drawable.style_button2, 0);


                            password1ET.setText("");
                            password2ET.setText("");
                            password1ET.requestFocus();

                        } else {

                            // The confirm field must hold exactly the same text; any difference
                            // clears both fields and asks again.
                            if (!pw1.toString().equals(pw2.toString())) {
                                viewCustomDialog(0, getString(R.string.regist_password_check3), getString(R.string.regist_close), "", R.layout.dialog_custom2, R.drawable.style_button2, 0);


                                password1ET.setText("");
                                password2ET.setText("");
                                password1ET.requestFocus();

                            } else {



                                ServerConnect serverConnect = new ServerConnect();
                                phone = commManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                                wifi = commManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                                locManager = (LocationManager) getSystemService(LOCATION_SERVICE);


                                // Either a connected mobile network or a connected Wi-Fi network
                                // is enough to send the request.
                                if ((phone != null && phone.isConnected()) || wifi.isConnected()) {

                                    //PW서버에 저장
                                    String join = serverConnect.getCouponData("BA_USERINFO.php", "?select=" + "join3" + "&phone=" + tel1ET.getText().toString().trim() + tel2ET.getText().toString().trim() + tel3ET.getText().toString().trim() + "&pw=" + pw1 +"&token="+pushtoken);
                                    // Mapping null to "disconnect" lets a missing reply share the
                                    // network-failure message instead of the generic join-failure
                                    // one.
                                    if (join == null) { //응답이 없으면 연결 실패로 처리
                                        join = "disconnect";
                                    }
                                    // Only the exact reply "Join" counts as success; any other
                                    // text gets the regist_join_fail dialog.
                                    if (join.equals("Join")) { //패스워드 DB에 넣는거 성공시 폰번호와 PW의 해시를 내 프리퍼런스에 저장해서 자동 로그인
                                        SharedPreferences.Editor editor = getSharedPreferences("registUser", MODE_PRIVATE).edit(); //프리퍼런스 설정
                                        // The three parts are saved as one string without
                                        // separators under the "tel1" key, for example "010" +
                                        // "1234" + "5678" becomes "01012345678".
                                        editor.putString("tel1", tel1ET.getText().toString() + tel2ET.getText().toString() + tel3ET.getText().toString()); //번호 넣기
                                        editor.putString("password", PasswordHash.of(pw1.toString())); //프리퍼런스에 PW의 해시만 넣기
                                        editor.putString("autologin", autologin);
                                        editor.apply();
                                        // finish follows startActivity so that going back from
                                        // SelectRegionActivity does not return to this screen.
                                        startActivity(new Intent(RegistUserActivity.this, SelectRegionActivity.class));
                                        finish();

                                    } else if (join.equals("disconnect")) {
                                        // Condition 3 matches neither settings branch in
                                        // viewCustomDialog, so OK only closes the dialog.
                                        viewCustomDialog(0, getString(R.string.regist_join_fail2), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 3);

                                    } else {

                                        viewCustomDialog(0, getString(R.string.regist_join_fail), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 3);
                                    }

                                } else if (phone == null || !phone.isConnected()) { //둘다 안되어있을때

                                    // Reached when neither network is connected; condition 1 makes
                                    // the OK button open the system settings screen after closing
                                    // the dialog.
                                    viewCustomDialog(0, getString(R.string.regist_data), getString(R.string.regist_setdata), "", R.layout.dialog_custom2, R.drawable.style_button2, 1);


                                }
                            }
                        }
                    }

                }else{//로그인 클릭시

                    if (tel1ET.getText().toString().equals("") || tel2ET.getText().toString().equals("") || tel3ET.getText().toString().equals("")) {

                        // The login path runs the same phone-field check as the join path, with
                        // the same clearing and focus result.
                        viewCustomDialog(0, getString(R.string.regist_phone_text), getString(R.string.regist_close), "", R.layout.dialog_custom2, R.drawable.style_button2, 0);


                        tel1ET.setText("");
                        tel2ET.setText("");
                        tel3ET.setText("");
                        if (tel1ET.getText().toString().equals(""))
                            tel1ET.requestFocus();
                        else if (tel2ET.getText().toString().equals(""))
                            tel2ET.requestFocus();
                        else if (tel3ET.getText().toString().equals(""))
                            tel3ET.requestFocus();

                    } else if (pw1.length() < 7) {

                        viewCustomDialog(0, getString(R.string.regist_password_text2), getString(R.string.regist_close), "", R.layout.dialog_custom2, R.drawable.style_button2, 0);


                        // Unlike the join path, the password text is kept here so the user can
                        // correct it.
                        password1ET.requestFocus();

                    } else {

                        // Login needs no character-rule or confirmation check; only the length
                        // rule is applied locally before asking the server.
                        ServerConnect serverConnect = new ServerConnect();
                        phone = commManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                        wifi = commManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                        locManager = (LocationManager) getSystemService(LOCATION_SERVICE);


                        // Same connectivity test as the join path, read fresh on this press.
                        if ((phone != null && phone.isConnected()) || wifi.isConnected()) {



                            //기존 유저의 비밀번호 일치검색
                            String login = serverConnect.getCouponData("BA_USERINFO.php", "?select=" + "login" + "&phone=" + tel1ET.getText().toString().trim() + tel2ET.getText().toString().trim() + tel3ET.getText().toString().trim() + "&pw=" + pw1);

                            //입력한 값과 비밀번호가 일치하면
                            if ("1".equals(login)) { //로그인 성공시 폰번호와 PW의 해시를 내 프리퍼런스에 저장해서 자동 로그인
                                SharedPreferences.Editor editor = getSharedPreferences("registUser", MODE_PRIVATE).edit(); //프리퍼런스 설정
                                editor.putString("tel1", tel1ET.getText().toString() + tel2ET.getText().toString() + tel3ET.getText().toString()); //번호 넣기
                                editor.putString("password", PasswordHash.of(pw1.toString())); //프리퍼런스에 PW의 해시만 넣기
                                editor.putString("autologin", autologin);
                                editor.apply();
                                startActivity(new Intent(RegistUserActivity.this, SelectRegionActivity.class));
                                finish();

                            } else {

                                // Any reply other than "1", null included, since the literal is
                                // compared against login, gets the wrong-password dialog.
                                viewCustomDialog(0, getString(R.string.main_nopassword2), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 3);

                            }

                        } else if (phone == null || !phone.isConnected()) { //둘다 안되어있을때

                            // No network: the same settings dialog with condition 1 as on the join
                            // path.
                            viewCustomDialog(0, getString(R.string.regist_data), getString(R.string.regist_setdata), "", R.layout.dialog_custom2, R.drawable.style_button2, 1);
                        }
                    }
                }
            }
        });


    }

    /**
     * Shows a single-button message dialog. width 0 keeps the layout's width and any other value
     * sets the window width. okText labels the OK button and picks its images, cancelText wires a
     * cancel button only when non-empty, and condition picks what OK does after closing: 1 opens
     * system settings, 2 opens location settings, any other value just closes. backgroundImg is
     * not read.
     */
    public void viewCustomDialog(int width,String showMessage,final String okText,String cancelText,int layout,int backgroundImg,final int condition){

        //중복으로 팝업을 띄우지않게 하기위해
        if(dialogCustom==null || !dialogCustom.isShowing()) {

            dialogCustomLayout = (LinearLayout) layoutInflater.inflate(layout, null);
            messageTV = (TextView) dialogCustomLayout.findViewById(R.id.messageTV);
            messageTV.setText(showMessage);

            // A new Dialog is built on each call, so the field always points to the latest one for
            // the showing check and for onPause.
            dialogCustom = new Dialog(this);
            dialogCustom.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogCustom.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogCustom.setContentView(dialogCustomLayout);
            // With both outside touches and the back key blocked, the dialog can only be closed
            // through its buttons or by onPause.
            dialogCustom.setCanceledOnTouchOutside(false);//팝업화면바깥 touch못함
            dialogCustom.setCancelable(false);//취소버튼 동작 못함

            //다이얼로그 화면 너비 조절
            if (width != 0) {
                WindowManager.LayoutParams params = dialogCustom.getWindow().getAttributes();
                WindowManager wm = (WindowManager) getApplicationContext().getSystemService(getApplicationContext().WINDOW_SERVICE);
                params.width = width;
                dialogCustom.getWindow().setAttributes(params);
            }

            dialogCustom.show();

            final Button dialogOKBTN = (Button) dialogCustomLayout.findViewById(R.id.dialogOKBTN);
            dialogOKBTN.setText(okText);

                // The close and OK labels both get the pop_ok image set; any other label, such as
                // the settings text, gets the black_yellow set.
                if (okText.equals(getString(R.string.regist_close))) {
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_ok_1));
                } else if (okText.equals(getString(R.string.ok))) {
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_ok_1));
                } else {
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_1));
                }

            // Swaps to the pressed image of the same set; returning false lets the click listener
            // still run.
            dialogOKBTN.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v,MotionEvent event) {
                    if (okText.equals(getString(R.string.regist_close))) {
                        dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_ok_2));
                    } else if (okText.equals(getString(R.string.ok))) {
                        dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_ok_2));
                    } else {
                        dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_2));
                    }
                    return false;
                }
            });

            // The dialog is cancelled before any settings screen is started, so it is already
            // closed when the user comes back.
            dialogOKBTN.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    if(soundonoff){sound_buttonclickMP.start();}


                    if (okText.equals(getString(R.string.regist_close))) {
                        dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_ok_1));
                    } else if (okText.equals(getString(R.string.ok))) {
                        dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_ok_1));
                    } else {
                        dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_1));
                    }
                    dialogCustom.cancel();

                    if (condition == 1) { //앱 환경설정 열기
                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                        startActivity(intent);
                    } else if (condition == 2) { //위치 설정 열기
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                    }


                }
            });

            // Every call in this file passes an empty cancelText, so this branch is never taken
            // here and the cancel button keeps only its layout text.
            if (!cancelText.equals("")) {
                Button dialogCancleBTN = (Button) dialogCustomLayout.findViewById(R.id.dialogCancleBTN);
                dialogCancleBTN.setText(cancelText);
                dialogCancleBTN.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if(soundonoff){sound_buttonclickMP.start();}
                        dialogCustom.cancel();
                    }
                });
            }
        }
    }


    /**
     * Reinflates activity_regist_user and reattaches the same handlers onCreate sets up, since the
     * old views and their listeners go away with setContentView; only the password texts are
     * carried over here, trimmed.
     */
    public void screenchange(){

        //레이아웃 재설정 전 비밀번호 입력값 보관

        chagepw =password1ET.getText().toString().trim();
        chagepw2 =password2ET.getText().toString().trim();



        // commManager, layoutInflater and the MediaPlayer are not rebuilt because they do not
        // belong to the layout.
        setContentView(R.layout.activity_regist_user);
        tel1ET = (EditText)findViewById(R.id.tel01ET);
        tel2ET = (EditText)findViewById(R.id.tel02ET);
        tel3ET = (EditText)findViewById(R.id.tel03ET);


        // Same prefill as onCreate: the fields get the device number again, or stay blank on
        // failure, and onConfigurationChanged then writes the user's typed values over them.
        try { //폰넘버 설정
            TelephonyManager telephony = (TelephonyManager) getSystemService(this.TELEPHONY_SERVICE);
            String phoneNumber = telephony.getLine1Number();
            if (phoneNumber.startsWith("+82")) {
                phoneNumber = phoneNumber.replace("+82", "0");
            }
            tel1 = phoneNumber.substring(0, 3);
            tel2 = phoneNumber.substring(3, 7);
            tel3 = phoneNumber.substring(7, 11);
            tel1ET.setText(tel1);
            tel2ET.setText(tel2);
            tel3ET.setText(tel3);
        } catch (NullPointerException | StringIndexOutOfBoundsException e) {
            tel1ET.setText("");
            tel2ET.setText("");
            tel3ET.setText("");
        }

        text1 = (TextView) findViewById(R.id.teamBScoreTV);
        text2 = (TextView) findViewById(R.id.TextView02);


        password1ET = (EditText)findViewById(R.id.password01ET);
        password2ET = (EditText)findViewById(R.id.password02ET);

        // Restored before focus is requested, so the user keeps whatever password was typed before
        // the change.
        password1ET.setText(chagepw);
        password2ET.setText(chagepw2);

        confirm = (LinearLayout) findViewById(R.id.confirm);


        // usercheck is not queried again here; the mode decided earlier decides which views are
        // hidden in the new layout.
        if(usercheck==1){
            text1.setVisibility(View.INVISIBLE);
            text2.setVisibility(View.INVISIBLE);
            password2ET.setVisibility(View.INVISIBLE);
            confirm.setVisibility(View.INVISIBLE);
        }

        password1ET.requestFocus();

        CheckBox autoLoginCBX = (CheckBox) findViewById(R.id.autologinCBX);

        // A fresh listener is needed because the check box is a new view; its initial state comes
        // from the layout until onConfigurationChanged sets it.
        autoLoginCBX.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() { //자동로그인 체크박스
            @Override
            public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
                if(isChecked){
                    autologin="1";
                }else{
                    autologin="0";
                }
                if(isChecked){//자동로그인 시 전화번호 수정 불가
                    tel1ET.setEnabled(false);
                    tel2ET.setEnabled(false);
                    tel3ET.setEnabled(false);
                }else{//전화번호 수정 가능
                    tel1ET.setEnabled(true);
                    tel2ET.setEnabled(true);
                    tel3ET.setEnabled(true);
                }
            }
        });





        // The new button gets the same pressed-image touch handler and the same click handler as
        // in onCreate.
        Button loginBTN = (Button)findViewById(R.id.loginBTN);
        loginBTN.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v,MotionEvent event) {

                loginBTN.setBackground(getResources().getDrawable(R.drawable.login_2));

                return false;
            }
        });

        loginBTN.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(soundonoff){sound_buttonclickMP.start();}
                loginBTN.setBackground(getResources().getDrawable(R.drawable.login_1));


                final String pw1 = password1ET.getText().toString();
                final String pw2 = password2ET.getText().toString();
                // As in onCreate, a press in join mode asks the server again, and can only move
                // the screen to login mode.
                if(usercheck==0) refreshUserCheck();

                //회원가입 클릭시에
                if(usercheck==0) {
                    // 전화번호 조건(삭제하고 버튼 누를시 체크)
                    if (tel1ET.getText().toString().equals("") || tel2ET.getText().toString().equals("") || tel3ET.getText().toString().equals("")) {


                        viewCustomDialog(0, getString(R.string.regist_phone_text), getString(R.string.regist_close), "", R.layout.dialog_custom2, R.drawable.style_button2, 0);


                        tel1ET.setText("");
                        tel2ET.setText("");
                        tel3ET.setText("");
                        if (tel1ET.getText().toString().equals(""))
                            tel1ET.requestFocus();
                        else if (tel2ET.getText().toString().equals(""))
                            tel2ET.requestFocus();
                        else if (tel3ET.getText().toString().equals(""))
                            tel3ET.requestFocus();

                    } else if (pw1.length() < 7) {

                        viewCustomDialog(0, getString(R.string.regist_password_text2), getString(R.string.regist_close), "", R.layout.dialog_custom2, R.drawable.style_button2, 0);


                        password1ET.setText("");
                        password2ET.setText("");
                        password1ET.requestFocus();

                    } else {
                        //비밀번호는 영문과 숫자를 각각 한 글자 이상 포함, 그 외 문자는 사용 불가
                        int alphabet = 0;
                        int number = 0;
                        int character = 0;
                        // Same letter, digit and other-character counts as the join check in
                        // onCreate, with the same acceptance rule.
                        for (int i = 0; i < password1ET.length(); i++) {
                            char pwd = pw1.charAt(i);
                            if (pwd >= 97 && pwd <= 122) alphabet++;
                                //영소문자
                            else if (pwd >= 65 && pwd <= 90)
                                alphabet++;
                            else if (pwd >= 48 && pwd <= 57) number++;//숫자
                            else character++;
                        }
                        if (alphabet == 0 || number == 0 || character > 0) {

                            viewCustomDialog(0, getString(R.string.regist_password_text3), getString(R.string.regist_close), "", R.layout.dialog_custom2, R.drawable.style_button2, 0);


                            password1ET.setText("");
                            password2ET.setText("");
                            password1ET.requestFocus();

                        } else {

                            if (!pw1.toString().equals(pw2.toString())) {
                                viewCustomDialog(0, getString(R.string.regist_password_check3), getString(R.string.regist_close), "", R.layout.dialog_custom2, R.drawable.style_button2, 0);


                                password1ET.setText("");
                                password2ET.setText("");
                                password1ET.requestFocus();

                            } else {



                                ServerConnect serverConnect = new ServerConnect();
                                phone = commManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                                wifi = commManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                                locManager = (LocationManager) getSystemService(LOCATION_SERVICE);


                                // Connectivity is read fresh on each press, as in onCreate.
                                if ((phone != null && phone.isConnected()) || wifi.isConnected()) {

                                    //PW서버에 저장
                                    String join = serverConnect.getCouponData("BA_USERINFO.php", "?select=" + "join3" + "&phone=" + tel1ET.getText().toString().trim() + tel2ET.getText().toString().trim() + tel3ET.getText().toString().trim() + "&pw=" + pw1 +"&token="+pushtoken);
                                    if (join == null) { //응답이 없으면 연결 실패로 처리
                                        join = "disconnect";
                                    }
                                    if (join.equals("Join")) { //패스워드 DB에 넣는거 성공시 폰번호와 PW의 해시를 내 프리퍼런스에 저장해서 자동 로그인
                                        SharedPreferences.Editor editor = getSharedPreferences("registUser", MODE_PRIVATE).edit(); //프리퍼런스 설정
                                        editor.putString("tel1", tel1ET.getText().toString() + tel2ET.getText().toString() + tel3ET.getText().toString()); //번호 넣기
                                        editor.putString("password", PasswordHash.of(pw1.toString())); //프리퍼런스에 PW의 해시만 넣기
                                        editor.putString("autologin", autologin);
                                        editor.apply();
                                        startActivity(new Intent(RegistUserActivity.this, SelectRegionActivity.class));
                                        finish();

                                    } else if (join.equals("disconnect")) {
                                        viewCustomDialog(0, getString(R.string.regist_join_fail2), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 3);

                                    } else {

                                        viewCustomDialog(0, getString(R.string.regist_join_fail), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 3);
                                    }

                                } else if (phone == null || !phone.isConnected()) { //둘다 안되어있을때

                                    viewCustomDialog(0, getString(R.string.regist_data), getString(R.string.regist_setdata), "", R.layout.dialog_custom2, R.drawable.style_button2, 1);


                                }
                            }
                        }
                    }

                }else{//로그인 클릭시

                    if (tel1ET.getText().toString().equals("") || tel2ET.getText().toString().equals("") || tel3ET.getText().toString().equals("")) {

                        viewCustomDialog(0, getString(R.string.regist_phone_text), getString(R.string.regist_close), "", R.layout.dialog_custom2, R.drawable.style_button2, 0);


                        tel1ET.setText("");
                        tel2ET.setText("");
                        tel3ET.setText("");
                        if (tel1ET.getText().toString().equals(""))
                            tel1ET.requestFocus();
                        else if (tel2ET.getText().toString().equals(""))
                            tel2ET.requestFocus();
                        else if (tel3ET.getText().toString().equals(""))
                            tel3ET.requestFocus();

                    } else if (pw1.length() < 7) {

                        viewCustomDialog(0, getString(R.string.regist_password_text2), getString(R.string.regist_close), "", R.layout.dialog_custom2, R.drawable.style_button2, 0);


                        password1ET.requestFocus();

                    } else {

                        ServerConnect serverConnect = new ServerConnect();
                        phone = commManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                        wifi = commManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                        locManager = (LocationManager) getSystemService(LOCATION_SERVICE);


                        if ((phone != null && phone.isConnected()) || wifi.isConnected()) {



                            //기존 유저의 비밀번호 일치검색
                            String login = serverConnect.getCouponData("BA_USERINFO.php", "?select=" + "login" + "&phone=" + tel1ET.getText().toString().trim() + tel2ET.getText().toString().trim() + tel3ET.getText().toString().trim() + "&pw=" + pw1);

                            //입력한 값과 비밀번호가 일치하면
                            if ("1".equals(login)) { //로그인 성공시 폰번호와 PW의 해시를 내 프리퍼런스에 저장해서 자동 로그인
                                SharedPreferences.Editor editor = getSharedPreferences("registUser", MODE_PRIVATE).edit(); //프리퍼런스 설정
                                editor.putString("tel1", tel1ET.getText().toString() + tel2ET.getText().toString() + tel3ET.getText().toString()); //번호 넣기
                                editor.putString("password", PasswordHash.of(pw1.toString())); //프리퍼런스에 PW의 해시만 넣기
                                editor.putString("autologin", autologin);
                                editor.apply();
                                startActivity(new Intent(RegistUserActivity.this, SelectRegionActivity.class));
                                finish();

                            } else {

                                viewCustomDialog(0, getString(R.string.main_nopassword2), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 3);

                            }

                        } else if (phone == null || !phone.isConnected()) { //둘다 안되어있을때

                            viewCustomDialog(0, getString(R.string.regist_data), getString(R.string.regist_setdata), "", R.layout.dialog_custom2, R.drawable.style_button2, 1);
                        }
                    }
                }
            }
        });
    }

    /**
     * Only a reply of exactly "1" changes usercheck, and only to 1; null or any other reply leaves
     * the current mode as it is, so login mode never switches back to join mode.
     */
    private void refreshUserCheck() {
        String usercheckStr = new ServerConnect().getCouponData("BA_USERINFO.php", "?select=" + "joincheck" + "&phone=" + tel1ET.getText().toString().trim() + tel2ET.getText().toString().trim() + tel3ET.getText().toString().trim());
        if ("1".equals(usercheckStr)) usercheck = 1;
    }

    /**
     * Reads the phone fields and check box before screenchange replaces the views, then writes
     * them into the new views, so the user's edits win over the device number that screenchange
     * fills in.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        String keepTel1 = tel1ET.getText().toString();
        String keepTel2 = tel2ET.getText().toString();
        String keepTel3 = tel3ET.getText().toString();
        // The check box is found by id on the old layout, before screenchange, because afterwards
        // the id resolves to the new view.
        boolean keepAutoLogin = ((CheckBox) findViewById(R.id.autologinCBX)).isChecked();
        screenchange(); //레이아웃 바뀔때
        tel1ET.setText(keepTel1);
        tel2ET.setText(keepTel2);
        tel3ET.setText(keepTel3);
        ((CheckBox) findViewById(R.id.autologinCBX)).setChecked(keepAutoLogin);

    }

    protected void onStart() {

        super.onStart();
    }
    public void onPause() {
        super.onPause();
        // A dialog left open would survive in the paused activity, so it is cancelled; this also
        // clears the showing state that viewCustomDialog checks.
        if (dialogCustom != null) {dialogCustom.cancel();}
    }
    public void onResume(){
        super.onResume();

        }
    public void onStop(){ super.onStop();}
    protected void onDestroy() {
        super.onDestroy();
        // Releasing the player frees its native resources; the null check covers
        // MediaPlayer.create returning null.
        if (sound_buttonclickMP != null) {
            sound_buttonclickMP.release();
        }
    }

}
