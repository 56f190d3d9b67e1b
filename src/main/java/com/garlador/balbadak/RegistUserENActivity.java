/*
 * Shows the phone-and-password screen that either registers a new user or logs in an existing one,
 * depending on a server join check made at startup. onCreate reads the sound setting and the
 * device line number, asks the server whether that number has joined, hides the confirmation
 * fields for known users and wires the login button. The button validates input, requires mobile
 * data or Wi-Fi plus the network location provider, then sends a join4 or login request; on
 * success it stores phone, password hash and auto-login flag in the "registUser" preferences and
 * opens SelectRegionENActivity. viewCustomDialog shows every message, and its action code decides
 * whether OK opens system settings. screenchange rebuilds the same layout and listeners after a
 * configuration change.
 */
package com.garlador.balbadak;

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

//초기화면 설정(로그인, 회원가입 설정)
public class RegistUserENActivity extends AppCompatActivity {
    /**
     * These view references live in fields because screenchange re-inflates the layout and
     * reassigns them, and the click handlers always read the current field values.
     */
    EditText tel1ET, password1ET, password2ET;

    /**
     * Holds the dialog most recently built; viewCustomDialog refuses to build another while this
     * one is showing, and onPause cancels it.
     */
    Dialog dialogCustom;
    TextView messageTV, text1, text2;

    /**
     * confirm is hidden together with the second password field when the phone number already
     * belongs to a joined user.
     */
    LinearLayout dialogCustomLayout, confirm;

    //signIn variable
    private static final String TAG = "SignInActivity";
    private static final int RC_SIGN_IN = 9001;
    private GoogleApiClient mGoogleApiClient;
    SignInButton googlelogin;
    ImageView messageIV;
    LayoutInflater li;

    LocationManager locManager;
    ConnectivityManager commManager;
    NetworkInfo phone, wifi;
    WifiManager wifiManager;

    /**
     * Read by every click handler before playing the click sound; it is false only when the stored
     * "sound" preference is exactly "off", so a missing key means sound on.
     */
    boolean soundonoff = true;
    /**
     * autologin starts as "1" and is changed only by the checkbox listener, so it stays "1" until
     * the box is toggled; it is written to preferences as is. pushtoken stays "" when Firebase has
     * no token yet.
     */
    String autologin = "1", tel1, tel2, tel3, pushtoken = "";
    /**
     * 1 means the server reports this phone as joined and the button takes the login path; 0 means
     * the registration path. After onCreate it only ever moves from 0 to 1, via refreshUserCheck.
     */
    int usercheck = 0;
    /**
     * chagepw and chagepw2 carry the typed passwords across the setContentView call in
     * screenchange, which replaces the old EditTexts.
     */
    String chagepw = "";
    String chagepw2 = "";
    /**
     * Created once in onCreate and shared by the login button and dialog buttons; released and
     * nulled in onDestroy.
     */
    MediaPlayer sound_buttonclickMP;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestFeature must run before setContentView, because Android rejects window features
        // once content has been added, so these two calls must stay above the layout call.
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_regist_user_en);
        sound_buttonclickMP = MediaPlayer.create(getApplicationContext(), R.raw.sound_buttonclick);
        // 버튼 클릭 사운드
        SharedPreferences sharedPref = getSharedPreferences("registUser", Context.MODE_PRIVATE);
        // The default "" when the key is absent does not equal "off", so first launch plays
        // sounds.
        String soundsetting = sharedPref.getString("sound", "");
        if(!soundsetting.equals("off")){
            soundonoff = true;
        } else{
            soundonoff = false;
        }

        tel1ET = (EditText) findViewById(R.id.tel01ET);
        try{
            // getLine1Number may return null; the startsWith call below then throws
            // NullPointerException, which the catch turns into an empty phone field.
            TelephonyManager telephony = (TelephonyManager) this.getSystemService(this.getApplicationContext().TELEPHONY_SERVICE);
            tel1 = telephony.getLine1Number();
            // A leading "+82" is swapped for "0", so "+821012345678" becomes "01012345678" before
            // it is shown and sent to the server.
            if(tel1.startsWith("+82")){
                tel1 = tel1.replace("+82", "0");
            }

            tel1ET.setText(tel1);}catch (NullPointerException e){
            tel1ET.setText("");
        }

        // The token is requested up to three times here; only a non-null result replaces the ""
        // default, which is then sent in the join4 request.
        FirebaseInstanceId.getInstance().getToken();
        if (FirebaseInstanceId.getInstance().getToken() != null){
            pushtoken = FirebaseInstanceId.getInstance().getToken();
        }

        ServerConnect login = new ServerConnect();
        // Checks the prefilled device number, before the user can edit it; a later
        // refreshUserCheck repeats the check with whatever is typed then.
        String rstName = login.getCouponData("BA_USERINFO.php", "?select=joincheck&phone="+tel1ET.getText().toString().trim());

        if(rstName!=null){
            // Expects integer text such as "1" or "0"; a null reply, meaning no answer, is treated
            // as 0 so the screen starts in registration mode.
            usercheck=Integer.parseInt(rstName);
        }
        else usercheck=0;

        text1= (TextView) findViewById(R.id.teamBScoreTV);
        text2 = (TextView) findViewById(R.id.TextView02);
        password1ET = (EditText) findViewById(R.id.password01ET);
        password2ET = (EditText) findViewById(R.id.password02ET);
        confirm = (LinearLayout) findViewById(R.id.confirm);
        // For a joined user only one password is needed, so the confirmation field and its labels
        // are hidden; INVISIBLE keeps their space, so the layout does not shift.
        if (usercheck==1){
            text1.setVisibility(View.INVISIBLE);
            text2.setVisibility(View.INVISIBLE);
            password2ET.setVisibility(View.INVISIBLE);
            confirm.setVisibility(View.INVISIBLE);
        }
        password1ET.requestFocus();

        CheckBox autologinCBX = (CheckBox) findViewById(R.id.autologinCBX);

        // Checking the box stores "1" and locks the phone field; unchecking stores "0" and unlocks
        // it. The listener fires only on changes, not for the state the layout starts with.
        autologinCBX.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if(isChecked){

                    autologin = "1";

                } else{

                    autologin = "0";

                }

                if(isChecked){
                    tel1ET.setEnabled(false);
                }else {
                    tel1ET.setEnabled(true);
                }
            }
        });

        // Kept in fields so the click handlers can query network state at the moment of each tap
        // rather than at startup.
        commManager = (ConnectivityManager) RegistUserENActivity.this.
                getSystemService(RegistUserENActivity.this.CONNECTIVITY_SERVICE);
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        // viewCustomDialog inflates its layouts through li, so li must be set before any dialog;
        // the first dialog can only come from the login button wired just below.
        li = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final Button loginBTN = (Button)findViewById(R.id.loginBTN);
        // Shows the pressed image on touch and returns false so the event still reaches the click
        // listener, which restores login_1.
        loginBTN.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent arg1) {
                loginBTN.setBackground(getResources().getDrawable(R.drawable.login_2));
                return false;
            }
        });
        loginBTN.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View arg0) {
                if(soundonoff) sound_buttonclickMP.start();
                loginBTN.setBackground(getResources().getDrawable(R.drawable.login_1));
                String password1, password2;
                // Passwords are read untrimmed, unlike the phone number, so spaces count toward
                // length and then fail the character check below.
                password1 = password1ET.getText().toString();
                password2 = password2ET.getText().toString();
                // Re-queries with the number as typed now, so an edited number that has already
                // joined switches this tap to the login branch.
                if(usercheck==0) refreshUserCheck();

                if(usercheck==0) {
                    if (tel1ET.getText().toString().equals("")) {
                        // Action 0 only closes the dialog; focus then returns to the empty phone
                        // field.
                        viewCustomDialog(0, getString(R.string.regist_phone_text), getString(R.string.regist_close),
                                "", R.layout.dialog_custom2, R.drawable.style_button2, 0);
                        tel1ET.setText("");
                        if (tel1ET.getText().toString().equals("")) {
                            tel1ET.requestFocus();
                        }
                    } else if (password1.length() < 7) {

                        viewCustomDialog(0, getString(R.string.regist_password_text2), getString(R.string.regist_close),
                                "", R.layout.dialog_custom2, R.drawable.style_button2, 0);

                        // Both password fields are cleared so the user must retype and re-confirm.
                        password1ET.setText("");
                        password2ET.setText("");
                        password1ET.requestFocus();
                    } else {

                        // Each character falls into exactly one bucket: ASCII letters raise cha,
                        // ASCII digits raise digit, and anything else, including spaces, symbols
                        // and Hangul, raises etc. The loop bound is the EditText length, which
                        // matches password1 because password1 was just read from it.
                        int digit = 0, cha = 0, etc = 0;
                        for (int i = 0; i < password1ET.length(); i++) {
                            char ch = password1.charAt(i);
                            if (ch >= 97 && ch <= 122) {
                                //소문자
                                cha++;
                            } else if (ch >= 65 && ch <= 90) {
                                //대문자
                                cha++;
                            } else if (ch >= 48 && ch <= 57) {
                                //숫자
                                digit++;
                            } else {
                                //기타문자
                                etc++;
                            }
                        }
                        // A password passes only with at least one letter, at least one digit and
                        // nothing else: "abc1234" passes, "abcdefg" fails on digit 0, and
                        // "abc123!" fails on etc 1.
                        if(cha == 0 || digit == 0 || etc > 0) {
                            viewCustomDialog(0, getString(R.string.regist_password_text3), getString(R.string.regist_close),
                                    "", R.layout.dialog_custom2, R.drawable.style_button2, 0);

                            password1ET.setText("");
                            password2ET.setText("");
                            password1ET.requestFocus();
                        } else {
                            // Only now, after length and character rules pass, are the two entries
                            // compared, so a mismatch message never hides a rule failure.
                            if (!password1.equals(password2)) {

                                viewCustomDialog(0, getString(R.string.regist_password_check3), getString(R.string.regist_close),
                                        "", R.layout.dialog_custom2, R.drawable.style_button2, 0);

                                password1ET.setText("");
                                password2ET.setText("");
                                password1ET.requestFocus();

                            } else {
                                ServerConnect login = new ServerConnect();

                                // The mobile NetworkInfo can be null on devices without a mobile
                                // radio; the condition below treats null like a disconnected
                                // mobile network.
                                phone = commManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                                wifi = commManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                                // The request is blocked when neither mobile nor Wi-Fi is
                                // connected, or when the network location provider is off. Network
                                // has priority: with both problems only the data message appears.
                                // Action 1 sends OK to the general settings screen, action 2 to
                                // the location settings screen.
                                locManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

                                // 네트워크 접속이 안 되었거나 위치 서비스가 꺼진 상태
                                if (((phone == null || !phone.isConnected()) && !wifi.isConnected()) || !locManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                                    // 네트워크가 연결되지 않은 상태
                                    if ((phone == null || !phone.isConnected()) && !wifi.isConnected()) {
                                        viewCustomDialog(0, getString(R.string.regist_data), getString(R.string.regist_setdata), "", R.layout.dialog_custom2, R.drawable.style_button2, 1);
                                        // 그 외
                                    } else {
                                        if (!locManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                                            viewCustomDialog(0, getString(R.string.regist_gps), getString(R.string.regist_setgps), "", R.layout.dialog_custom2, R.drawable.style_button2, 2);
                                        }
                                    }

                                } else {
                                    // The registration request carries the trimmed phone, the
                                    // password as typed and the push token; the reply text "Join"
                                    // means the account was created.
                                    String loginValue = login.getCouponData("BA_USERINFO.php", "?select=join4&phone=" + tel1ET.getText().toString().trim() + "&pw=" + password1 + "&token=" + pushtoken);

                                    // A null reply, meaning no answer, is mapped to "disconnect"
                                    // so it gets the connection-failure message; any other text is
                                    // treated as a refused join.
                                    if (loginValue == null) {
                                        loginValue = "disconnect";
                                    }

                                    if (loginValue.equals("Join")) {
                                        // Uses the same "registUser" preferences file that
                                        // onCreate reads for the sound setting.
                                        SharedPreferences sharedPref = getSharedPreferences("registUser", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sharedPref.edit();

                                        //휴대폰 저장
                                        editor.putString("tel1", tel1ET.getText().toString());

                                        //비밀번호의 해시 저장
                                        editor.putString("password", PasswordHash.of(password1));

                                        //자동로그인 여부
                                        editor.putString("autologin", autologin);

                                        // apply updates the in-memory preferences at once and
                                        // writes to disk in the background, so the next activity
                                        // already sees these values.
                                        editor.apply();

                                        //지역 선택 화면으로
                                        Intent intent = new Intent(RegistUserENActivity.this, SelectRegionENActivity.class);
                                        startActivity(intent);
                                        // finish removes this screen from the back stack, so Back
                                        // from region selection does not return here.
                                        finish();
                                    } else if (loginValue.equals("disconnect")) {

                                        // Action 3 only closes the dialog, since viewCustomDialog
                                        // acts only on 1 and 2.
                                        viewCustomDialog(0, getString(R.string.regist_join_fail2), getString(R.string.ok),
                                                "", R.layout.dialog_custom2, R.drawable.style_button2, 3);

                                    } else {

                                        viewCustomDialog(0, getString(R.string.regist_join_fail), getString(R.string.ok),
                                                "", R.layout.dialog_custom2, R.drawable.style_button2, 3);

                                    }
                                }
                            }
                        }
                    }
                } else{
                    // The login branch checks only for an empty phone and a password of at least 7
                    // characters; complexity and confirmation apply to registration alone.
                    if(tel1ET.getText().toString().equals("")) {

                        viewCustomDialog(0, getString(R.string.regist_phone_text), getString(R.string.regist_close),
                                "", R.layout.dialog_custom2, R.drawable.style_button2, 0);

                        tel1ET.setText("");
                        if (tel1ET.getText().toString().equals("")) {
                            tel1ET.requestFocus();
                        }
                    }else if (password1.length() < 7) {

                        viewCustomDialog(0, getString(R.string.regist_password_text2), getString(R.string.regist_close),
                                "", R.layout.dialog_custom2, R.drawable.style_button2, 0);

                        // Unlike the registration branch, the short password is kept in the field
                        // here, and only focus moves.
                        password1ET.requestFocus();
                    } else {
                        ServerConnect login = new ServerConnect();

                        phone = commManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                        wifi = commManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                        locManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

                        // 네트워크 접속이 안 되었거나 위치 서비스가 꺼진 상태
                        if(((phone == null || !phone.isConnected()) && !wifi.isConnected()) || !locManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)){

                            // 네트워크가 연결되지 않은 상태
                            if((phone == null || !phone.isConnected()) && !wifi.isConnected()){
                                viewCustomDialog(0, getString(R.string.regist_data), getString(R.string.regist_setdata), "", R.layout.dialog_custom2,R.drawable.style_button2,1);
                            } else{

                                if(!locManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)){
                                    viewCustomDialog(0, getString(R.string.regist_gps), getString(R.string.regist_setgps), "", R.layout.dialog_custom2, R.drawable.style_button2,2);
                                }
                            }

                        } else{
                            // The login request carries phone and password but no push token.
                            String loginValue = login.getCouponData("BA_USERINFO.php", "?select=login&phone=" + tel1ET.getText().toString().trim() + "&pw=" + password1);

                            // The constant is compared with the reply, so a null reply falls
                            // through to the wrong-password message instead of throwing.
                            if ("1".equals(loginValue)) {
                                SharedPreferences sharedPref = getSharedPreferences("registUser", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPref.edit();

                                //휴대폰 저장
                                editor.putString("tel1", tel1ET.getText().toString());

                                //비밀번호의 해시 저장
                                editor.putString("password", PasswordHash.of(password1));

                                //자동로그인 여부
                                editor.putString("autologin", autologin);

                                editor.apply();

                                //지역 선택 화면으로
                                Intent intent = new Intent(RegistUserENActivity.this, SelectRegionENActivity.class);
                                startActivity(intent);
                                finish();
                            } else {

                                viewCustomDialog(0, getString(R.string.main_nopassword2), getString(R.string.ok),
                                        "", R.layout.dialog_custom2, R.drawable.style_button2, 3);

                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds and shows one modal message dialog. width 0 keeps the default width, and any other
     * value is set as the window width in pixels. The inflated layout must contain messageTV and
     * dialogOKBTN, and also dialogCancleBTN when button2 is not empty. action 1 or 2 makes OK open
     * a settings screen; other values only close the dialog.
     */
    public void viewCustomDialog(int width, String text, final String button1, String button2, int layout, int layoutcolor, final int action) {
        // While a dialog is showing, further messages are dropped rather than queued, so a second
        // tap cannot stack dialogs.
        if (dialogCustom != null && dialogCustom.isShowing()) {
            return;
        }

        dialogCustomLayout = (LinearLayout) li.inflate(layout, null);
        messageTV = (TextView) dialogCustomLayout.findViewById(R.id.messageTV);
        messageTV.setText(text);

        dialogCustom = new Dialog(RegistUserENActivity.this);
        dialogCustom.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogCustom.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogCustom.setContentView(dialogCustomLayout);
        // Back and outside taps are disabled, so the dialog closes only through its buttons and
        // the OK action always runs.
        dialogCustom.setCanceledOnTouchOutside(false);
        dialogCustom.setCancelable(false);
        //Dialog 사이즈 조절 하기
        if(width!=0){
            // Sets only the width in window attributes; the height stays as the dialog decides.
            WindowManager.LayoutParams params = dialogCustom.getWindow().getAttributes();
            WindowManager wm = (WindowManager) getApplicationContext()
                    .getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            params.width = width;
            dialogCustom.getWindow().setAttributes(params);
        }

        // The button is looked up after show; it already exists in the inflated layout, so the
        // order does not matter for the lookup.
        dialogCustom.show(); //Dialog 보이기

        final Button dialogOKBTN = (Button)dialogCustomLayout.findViewById(R.id.dialogOKBTN);
        dialogOKBTN.setText(button1);
        // The background follows the label text: regist_close and ok get the pop_ok_1_en image,
        // and any other label, such as regist_setdata or regist_setgps, gets black_yellow_1.
        if(button1.equals(getString(R.string.regist_close))) dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_ok_1_en));
        else if(button1.equals(getString(R.string.ok))) dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_ok_1_en));
        else{
            dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_1));
        }

        // 확인 버튼 터치 시 눌린 배경으로 변경
        dialogOKBTN.setOnTouchListener(new View.OnTouchListener() {
            // Switches to the pressed image matching the label and returns false so the click
            // listener still runs.
            public boolean onTouch(View view, MotionEvent arg1) {
                if(button1.equals(getString(R.string.regist_close))) dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_ok_2_en));
                else if(button1.equals(getString(R.string.ok))) dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_ok_2_en));
                else dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_2));
                return false;
            }
        });

        dialogOKBTN.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(soundonoff) sound_buttonclickMP.start();
                // Restores the normal image before closing, mirroring the touch listener's choice.
                if(button1.equals(getString(R.string.regist_close))) dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_ok_1_en));
                else if(button1.equals(getString(R.string.ok))) dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_ok_1_en));
                else dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_1));

                // The dialog is cancelled before any settings screen starts, so it is not left
                // open behind that screen.
                dialogCustom.cancel();

                // action 1 opens the device settings for turning data on; action 2 opens the
                // location source settings for turning the network provider on.
                if (action==1){
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    startActivity(intent);
                }else if (action==2){
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                }
            }
        });

        // An empty button2 skips the cancel button entirely; every call in this class passes "",
        // so only the OK button gets text and a listener.
        if (!button2.equals("")) {
            Button dialogCancleBTN = (Button) dialogCustomLayout.findViewById(R.id.dialogCancleBTN);
            dialogCancleBTN.setText(button2);
            // 닫기 버튼을 클릭 이벤트
            dialogCancleBTN.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if(soundonoff) sound_buttonclickMP.start();
                    dialogCustom.cancel();
                }
            });

        }
    }

    /**
     * Rebuilds the whole screen on the same activity: saves the typed passwords, re-inflates the
     * layout, rebinds the views and reinstalls the checkbox and login listeners. It reuses the
     * usercheck, pushtoken, commManager and li already set in onCreate and makes no new server
     * check. The login handler below repeats onCreate's, so a change to one must be made to both.
     */
    public void screenchange(){
        // Passwords are saved trimmed, so leading or trailing spaces are lost across the rebuild.
        chagepw = password1ET.getText().toString().trim();
        chagepw2 = password2ET.getText().toString().trim();
        setContentView(R.layout.activity_regist_user_en);
        tel1ET = (EditText) findViewById(R.id.tel01ET);
        try{
            TelephonyManager telephony = (TelephonyManager) this.getSystemService(this.getApplicationContext().TELEPHONY_SERVICE);
            // Refills the phone field from the device number; onConfigurationChanged overwrites it
            // afterward with what the user had typed.
            tel1 = telephony.getLine1Number();
            if(tel1.startsWith("+82")){
                tel1 = tel1.replace("+82", "0");
            }

            tel1ET.setText(tel1);}catch (NullPointerException e){
            tel1ET.setText("");
        }

        text1= (TextView) findViewById(R.id.teamBScoreTV);
        text2 = (TextView) findViewById(R.id.TextView02);
        password1ET = (EditText) findViewById(R.id.password01ET);
        password2ET = (EditText) findViewById(R.id.password02ET);
        // Restoring both entries keeps a half-filled registration form intact after rotation.
        password1ET.setText(chagepw);
        password2ET.setText(chagepw2);
        confirm = (LinearLayout) findViewById(R.id.confirm);
        // Uses the current usercheck, which may have become 1 through refreshUserCheck since
        // onCreate, so hidden fields stay hidden after the rebuild.
        if (usercheck==1){
            text1.setVisibility(View.INVISIBLE);
            text2.setVisibility(View.INVISIBLE);
            password2ET.setVisibility(View.INVISIBLE);
            confirm.setVisibility(View.INVISIBLE);
        }
        password1ET.requestFocus();

        CheckBox autologinCBX = (CheckBox) findViewById(R.id.autologinCBX);

        // The fresh checkbox starts from the layout default; onConfigurationChanged then restores
        // the old state, which fires this listener when it differs and so re-syncs autologin and
        // the phone lock.
        autologinCBX.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if(isChecked){

                    autologin = "1";

                } else{

                    autologin = "0";

                }

                if(isChecked){
                    tel1ET.setEnabled(false);
                }else {
                    tel1ET.setEnabled(true);
                }
            }
        });

        // A new button object needs its own listeners; the ones set in onCreate belonged to the
        // discarded view.
        final Button loginBTN = (Button)findViewById(R.id.loginBTN);
        loginBTN.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent arg1) {
                loginBTN.setBackground(getResources().getDrawable(R.drawable.login_2));
                return false;
            }
        });
        loginBTN.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View arg0) {
                if(soundonoff) sound_buttonclickMP.start();
                loginBTN.setBackground(getResources().getDrawable(R.drawable.login_1));
                String password1, password2;
                password1 = password1ET.getText().toString();
                password2 = password2ET.getText().toString();
                // Same refresh as onCreate's handler, using the number in the rebuilt phone field.
                if(usercheck==0) refreshUserCheck();

                if(usercheck==0) {
                    if (tel1ET.getText().toString().equals("")) {
                        viewCustomDialog(0, getString(R.string.regist_phone_text), getString(R.string.regist_close),
                                "", R.layout.dialog_custom2, R.drawable.style_button2, 0);
                        tel1ET.setText("");
                        if (tel1ET.getText().toString().equals("")) {
                            tel1ET.requestFocus();
                        }
                    } else if (password1.length() < 7) {

                        viewCustomDialog(0, getString(R.string.regist_password_text2), getString(R.string.regist_close),
                                "", R.layout.dialog_custom2, R.drawable.style_button2, 0);

                        password1ET.setText("");
                        password2ET.setText("");
                        password1ET.requestFocus();
                    } else {

                        int digit = 0, cha = 0, etc = 0;
                        // Same bucket counting as onCreate's handler: a password must hold letters
                        // and digits only, with at least one of each.
                        for (int i = 0; i < password1ET.length(); i++) {
                            char ch = password1.charAt(i);
                            if (ch >= 97 && ch <= 122) {
                                //소문자
                                cha++;
                            } else if (ch >= 65 && ch <= 90) {
                                //대문자
                                cha++;
                            } else if (ch >= 48 && ch <= 57) {
                                //숫자
                                digit++;
                            } else {
                                //기타문자
                                etc++;
                            }
                        }
                        if(cha == 0 || digit == 0 || etc > 0) {
                            viewCustomDialog(0, getString(R.string.regist_password_text3), getString(R.string.regist_close),
                                    "", R.layout.dialog_custom2, R.drawable.style_button2, 0);

                            password1ET.setText("");
                            password2ET.setText("");
                            password1ET.requestFocus();
                        } else {
                            if (!password1.equals(password2)) {

                                viewCustomDialog(0, getString(R.string.regist_password_check3), getString(R.string.regist_close),
                                        "", R.layout.dialog_custom2, R.drawable.style_button2, 0);

                                password1ET.setText("");
                                password2ET.setText("");
                                password1ET.requestFocus();

                            } else {
                                ServerConnect login = new ServerConnect();

                                phone = commManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                                wifi = commManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                                locManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

                                // 네트워크 접속이 안 되었거나 위치 서비스가 꺼진 상태
                                if (((phone == null || !phone.isConnected()) && !wifi.isConnected()) || !locManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                                    // 네트워크가 연결되지 않은 상태
                                    if ((phone == null || !phone.isConnected()) && !wifi.isConnected()) {
                                        viewCustomDialog(0, getString(R.string.regist_data), getString(R.string.regist_setdata), "", R.layout.dialog_custom2, R.drawable.style_button2, 1);
                                        // 그 외
                                    } else {
                                        if (!locManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                                            viewCustomDialog(0, getString(R.string.regist_gps), getString(R.string.regist_setgps), "", R.layout.dialog_custom2, R.drawable.style_button2, 2);
                                        }
                                    }

                                } else {
                                    // Same join4 request and reply handling as onCreate's handler,
                                    // including mapping a null reply to "disconnect".
                                    String loginValue = login.getCouponData("BA_USERINFO.php", "?select=join4&phone=" + tel1ET.getText().toString().trim() + "&pw=" + password1 + "&token=" + pushtoken);

                                    if (loginValue == null) {
                                        loginValue = "disconnect";
                                    }

                                    if (loginValue.equals("Join")) {
                                        SharedPreferences sharedPref = getSharedPreferences("registUser", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sharedPref.edit();

                                        //휴대폰 저장
                                        editor.putString("tel1", tel1ET.getText().toString());

                                        //비밀번호의 해시 저장
                                        editor.putString("password", PasswordHash.of(password1));

                                        //자동로그인 여부
                                        editor.putString("autologin", autologin);

                                        editor.apply();

                                        //지역 선택 화면으로
                                        Intent intent = new Intent(RegistUserENActivity.this, SelectRegionENActivity.class);
                                        startActivity(intent);
                                        finish();
                                    } else if (loginValue.equals("disconnect")) {

                                        viewCustomDialog(0, getString(R.string.regist_join_fail2), getString(R.string.ok),
                                                "", R.layout.dialog_custom2, R.drawable.style_button2, 3);

                                    } else {

                                        viewCustomDialog(0, getString(R.string.regist_join_fail), getString(R.string.ok),
                                                "", R.layout.dialog_custom2, R.drawable.style_button2, 3);
                                    }
                                }
                            }
                        }
                    }
                } else{
                    if(tel1ET.getText().toString().equals("")) {

                        viewCustomDialog(0, getString(R.string.regist_phone_text), getString(R.string.regist_close),
                                "", R.layout.dialog_custom2, R.drawable.style_button2, 0);

                        tel1ET.setText("");
                        if (tel1ET.getText().toString().equals("")) {
                            tel1ET.requestFocus();
                        }
                    }else if (password1.length() < 7) {

                        viewCustomDialog(0, getString(R.string.regist_password_text2), getString(R.string.regist_close),
                                "", R.layout.dialog_custom2, R.drawable.style_button2, 0);

                        // As in onCreate's handler, the short password stays in the field on the
                        // login path.
                        password1ET.requestFocus();
                    }else{
                        ServerConnect login = new ServerConnect();

                        phone = commManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                        wifi = commManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                        locManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

                        // 네트워크 접속이 안 되었거나 위치 서비스가 꺼진 상태
                        if (((phone == null || !phone.isConnected()) && !wifi.isConnected()) || !locManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                            // 네트워크가 연결되지 않은 상태
                            if ((phone == null || !phone.isConnected()) && !wifi.isConnected()) {
                                viewCustomDialog(0, getString(R.string.regist_data), getString(R.string.regist_setdata), "", R.layout.dialog_custom2, R.drawable.style_button2, 1);
                                // 그 외
                            } else {
                                if (!locManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                                    viewCustomDialog(0, getString(R.string.regist_gps), getString(R.string.regist_setgps), "", R.layout.dialog_custom2, R.drawable.style_button2, 2);
                                }
                            }

                        } else {
                            // Same login request as onCreate's handler; only the exact reply "1"
                            // counts as success.
                            String loginValue = login.getCouponData("BA_USERINFO.php", "?select=login&phone=" + tel1ET.getText().toString().trim() + "&pw=" + password1);

                            if ("1".equals(loginValue)) {
                                SharedPreferences sharedPref = getSharedPreferences("registUser", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPref.edit();

                                //휴대폰 저장
                                editor.putString("tel1", tel1ET.getText().toString());

                                //비밀번호의 해시 저장
                                editor.putString("password", PasswordHash.of(password1));

                                //자동로그인 여부
                                editor.putString("autologin", autologin);

                                editor.apply();

                                //지역 선택 화면으로
                                Intent intent = new Intent(RegistUserENActivity.this, SelectRegionENActivity.class);
                                startActivity(intent);
                                finish();
                            } else {

                                viewCustomDialog(0, getString(R.string.main_nopassword2), getString(R.string.ok),
                                        "", R.layout.dialog_custom2, R.drawable.style_button2, 3);

                            }
                        }
                    }
                }
            }
        });
    }



    /**
     * Only an exact "1" reply changes usercheck, so a null or other reply leaves registration mode
     * in place, and a joined state is never reset to 0.
     */
    private void refreshUserCheck() {
        String rstCheck = new ServerConnect().getCouponData("BA_USERINFO.php", "?select=joincheck&phone=" + tel1ET.getText().toString().trim());
        if ("1".equals(rstCheck)) usercheck = 1;
    }

    /**
     * When this callback is delivered the activity is not recreated, so the layout is rebuilt by
     * hand. The phone text and checkbox state are read before screenchange replaces the views and
     * written back after it, because screenchange refills the phone field from the device number.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig){
        super.onConfigurationChanged(newConfig);
        String keepTel1 = tel1ET.getText().toString();
        boolean keepAutoLogin = ((CheckBox) findViewById(R.id.autologinCBX)).isChecked();
        screenchange();
        tel1ET.setText(keepTel1);
        ((CheckBox) findViewById(R.id.autologinCBX)).setChecked(keepAutoLogin);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Closes any open message when the screen leaves the foreground; nothing reopens it on
        // return, and a later tap can show a new one because the old dialog is no longer showing.
        if (dialogCustom != null) {
            dialogCustom.cancel();
        }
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
        super.onDestroy();
        // Frees the player's native resources; nulling the field makes a repeated release
        // impossible.
        if (sound_buttonclickMP != null) {
            sound_buttonclickMP.release();
            sound_buttonclickMP = null;
        }

    }
}
