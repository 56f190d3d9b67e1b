/*
 * Runs an app's title and onboarding flow. One activity shows a sequence of fragment pages chosen
 * by the integer code in pageIndex, and it keeps four runtime-permission flags that the permission
 * callbacks update, along with the device page's checkboxes. Pages move forward when pageIndex is
 * set and changePage is called. Reaching goMain instead sends a query over HTTPS through the
 * Connect task, and the server's number decides whether the tutorial or the main activity opens.
 * Every request goes to serverURL plus a script name and query string, trusts only a certificate
 * packaged as a raw resource, and shows a loading dialog while it runs.
 */
package com.garlador.balbadak;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManagerFactory;

public class Tourplay_title extends AppCompatActivity
{
    /**
     * Request codes used as switch keys in both permssionCheck and onRequestPermissionsResult.
     * Fine and coarse location share the same handling and both feed mapPermission.
     */
    public final int MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1;
    public final int MY_PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION = 2;
    public final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 3;
    public final int MY_PERMISSIONS_REQUEST_READ_PHONE_STATE = 4;
    public final int MY_PERMISSIONS_REQUEST_CAMERA = 5;
    /**
     * Flags start false. They become true when a check or request finds the permission granted, or
     * at once on devices below Android M. The device page's next button is restyled only when all
     * four are true.
     */
    public boolean mapPermission                  = false;
    public boolean phonePermission                = false;
    public boolean memoryPermission               = false;
    public boolean cameraPermission               = false;

    WifiManager wifiManager;
    ConnectivityManager commManager;
    LocationManager locManager;
    TelephonyManager telManager;
    NetworkInfo activeNetwork;
    SharedPreferences pref;
    /**
     * Rebuilt by setCertification before every request. urlConnection holds the connection
     * currently open, and readStream reads from it, so it must be assigned before readStream is
     * called.
     */
    private SSLContext sslContext;
    HttpsURLConnection urlConnection;

    Fragment goPage;
    Title_page2 tp2;
    FragmentManager pageManager;
    /**
     * Holds one of the page codes below. changePage dispatches on it, and while it equals p1_Logo,
     * permission prompts and the back-press dialog are suppressed.
     */
    public int pageIndex;
    LayoutInflater li;
    Dialog dialogCustom, dialogLoading;
    LinearLayout dialogCustomLayout;

    Handler handler;

    /**
     * Page codes, spaced by 100. goMain has no fragment; changePage treats it as the signal to ask
     * the server where to go next.
     */
    public static final int p1_Logo       = 100;
    public static final int p2_Device     = 200;
    public static final int p3_Network    = 300;
    public static final int p4_Agreement  = 400;
    public static final int p5_Login      = 500;
    public static final int goMain        = 600;

    public boolean language_kor = false;
    String phoneNum, pushtoken;

    /**
     * Base address for every request. Connect concatenates the script name and the query string
     * directly after it, so the query passed in must begin with "?".
     */
    String serverURL = "https://www.app-server.example/APP_PHP/";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Window features must be requested before any content is set, so this comes before
        // setContentView; otherwise the framework throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // True only when the application's configured locale language is Korean.
        if(getApplicationContext().getResources().getConfiguration().locale.getLanguage().equals("ko"))
            language_kor = true;

        locManager = (LocationManager)this.getSystemService(Context.LOCATION_SERVICE);
        wifiManager = (WifiManager)getApplicationContext().getSystemService(WIFI_SERVICE);
        commManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

        handler = new Handler();

        setContentView(R.layout.tourplay_title);

        li = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Set before prepare so that permssionCheck, seeing the logo page, only records denied
        // permissions as false and shows no system prompt yet.
        pageIndex = p1_Logo;

        prepare();

        // The first page is added rather than replaced because the container is still empty;
        // changePage replaces it later.
        pageManager = getSupportFragmentManager();
        Title_page1 tp1 = new Title_page1();
        pageManager.beginTransaction().add(R.id.titlepage, tp1).commit();
    }

    public void prepare()
    {
        // checkSelfPermission and runtime requests exist only from Android M. Below that,
        // permissions are granted at install time, so every flag is simply set true.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            permssionCheck(Manifest.permission.ACCESS_FINE_LOCATION, MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
            permssionCheck(Manifest.permission.ACCESS_COARSE_LOCATION, MY_PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION);
            permssionCheck(Manifest.permission.READ_PHONE_STATE, MY_PERMISSIONS_REQUEST_READ_PHONE_STATE);
            permssionCheck(Manifest.permission.WRITE_EXTERNAL_STORAGE, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
            permssionCheck(Manifest.permission.CAMERA, MY_PERMISSIONS_REQUEST_CAMERA);
        }
        else //버전은 권한 체크가 없는 버전, 즉, 권한을 무조건 true로
        {
            mapPermission         = true;
            phonePermission       = true;
            memoryPermission      = true;
            cameraPermission      = true;
        }

        // The same "registUser" preferences file is read again in changePage for the "tel1" entry
        // sent to the server.
        pref = getSharedPreferences("registUser", MODE_PRIVATE);

        // The token can be null until Firebase finishes registration; pushtoken then stays null.
        FirebaseInstanceId.getInstance().getToken();

        if(FirebaseInstanceId.getInstance().getToken() != null)
            pushtoken = FirebaseInstanceId.getInstance().getToken();
    }

    public void preparenumber()
    {
        // Reset to empty first so that a NullPointerException (no telephony service or no stored
        // number) leaves an empty string rather than a stale value.
        phoneNum = "";

        try{
            telManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
            phoneNum = telManager.getLine1Number();
            // Turns a Korean international number into domestic form, e.g. "+821055550000" becomes
            // "01055550000". String.replace substitutes every occurrence of "+82", not only the
            // leading one.
            if( phoneNum.startsWith("+82" ) )
                phoneNum = phoneNum.replace( "+82", "0" );
        }
        catch(NullPointerException e)
        {}
    }

    /**
     * Builds the fragment for the current pageIndex and slides it into the title container, or for
     * goMain queries the server. An unknown code leaves goPage null.
     */
    public void changePage()
    {
        goPage = null;

        switch (pageIndex)
        {
            case p1_Logo:
                goPage = new Title_page1();
                break;
            case p2_Device:
                tp2 = new Title_page2();
                goPage = tp2;
                break;
            case p3_Network:
                goPage = new Title_page3();
                break;
            case p4_Agreement:
                goPage = new Title_page4();
                break;
            case p5_Login:
                // Runs before the login page is created so that phoneNum is already filled when
                // that page appears.
                preparenumber();
                goPage = new Title_page5();
                break;
        }

        // Every code except goMain goes through a fragment transaction. The same enter and exit
        // animations are also used for back-stack pops.
        if(pageIndex != goMain)
        {
            FragmentTransaction ft = pageManager.beginTransaction();
            ft.setCustomAnimations(R.anim.ani_rightin, R.anim.ani_leftoutt, R.anim.ani_rightin, R.anim.ani_leftoutt);
            ft.replace(R.id.titlepage, goPage);
            ft.commit();
        }
        else
        {
            // An anonymous Connect overrides onPostExecute; the super call cancels the loading
            // dialog. The request asks BA_USERINFO.php with select=getdemoinfo and user set to the
            // stored "tel1" value, or "empty" when none is stored.
            new Connect()
            {
                @Override
                protected void onPostExecute(String resultData)
                {
                    super.onPostExecute(resultData);

                    // Defaults to 0, so a null response, an empty body or non-numeric text all
                    // lead to the tutorial. Example: a body of "7\n" trims to "7" and opens the
                    // main activity, while "3" opens the tutorial.
                    int demoindex = 0;
                    String result = resultData == null ? "" : resultData.trim();

                    try
                    {
                        demoindex = Integer.parseInt(result);
                    }
                    catch (Exception e)
                    {}

                    Intent intent;

                    if(demoindex < 5)
                    {
                        gotutopage();
                    }
                    else
                    {
                        intent = new Intent(Tourplay_title.this, Tourplay_Main.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "BA_USERINFO.php", "?select=getdemoinfo"+ "&user=" + getSharedPreferences ("registUser", MODE_PRIVATE).getString("tel1", "empty"));
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    /**
     * Does not call super, so back never pops fragments or closes the activity directly. On the
     * logo page nothing happens; elsewhere a confirmation dialog of kind 3 appears, and its OK
     * button finishes the activity and exits the process.
     */
    public void onBackPressed()
    {
        if(pageIndex != p1_Logo)//이미 loading 페이지에서는 뒤로가기 비활성화
            viewCustomDialog(0, getString(R.string.main_end), getString(R.string.start_goout), getString(R.string.start_cancel), R.layout.dialog_custom, R.drawable.style_button2, 3);
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * When the permission is denied and the logo page is showing, the flag is only recorded as
     * false; the break inside the if leaves the switch. On later pages a request is made only if
     * the flag is still false. Both rationale branches make the same request. When the permission
     * is granted, the matching flag is set true. Because fine and coarse location share
     * mapPermission, a grant of fine location skips the coarse request that follows.
     */
    public void permssionCheck(String what, int requestID)
    {
        if (checkSelfPermission(what)
                == PackageManager.PERMISSION_DENIED)//권한이 Denied인 경우
        {
            switch(requestID)
            {
                case MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION:
                case MY_PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION:
                    if(pageIndex == p1_Logo)
                    {
                        mapPermission = false;
                        break;
                    }

                    if(!mapPermission)
                    {
                        if (shouldShowRequestPermissionRationale(what))//되묻기 옵션 체크
                            requestPermissions(new String[]{what}, requestID);

                        else//되묻기 경우를 제외하고 무조건 요청함
                            requestPermissions(new String[]{what}, requestID);
                    }
                    break;
                case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE:
                    if(pageIndex == p1_Logo)
                    {
                        memoryPermission = false;
                        break;
                    }

                    if(!memoryPermission)
                    {
                        if (shouldShowRequestPermissionRationale(what))
                            requestPermissions(new String[]{what}, requestID);

                        else
                            requestPermissions(new String[]{what}, requestID);
                    }
                    break;
                case MY_PERMISSIONS_REQUEST_READ_PHONE_STATE:
                    if(pageIndex == p1_Logo)
                    {
                        phonePermission = false;
                        break;
                    }

                    if(!phonePermission)
                    {
                        if (shouldShowRequestPermissionRationale(what))
                            requestPermissions(new String[]{what}, requestID);

                        else
                            requestPermissions(new String[]{what}, requestID);
                    }
                    break;
                case MY_PERMISSIONS_REQUEST_CAMERA:
                    if(pageIndex == p1_Logo)
                    {
                        cameraPermission = false;
                        break;
                    }

                    if(!cameraPermission)
                    {
                        if (shouldShowRequestPermissionRationale(what))
                            requestPermissions(new String[]{what}, requestID);

                        else
                            requestPermissions(new String[]{what}, requestID);
                    }
                    break;
            }
        }
        else//권한 허용인 경우(Granted)
        {
            switch(requestID)
            {
                case MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION:
                case MY_PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION:
                    mapPermission = true;
                    break;
                case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE:
                    memoryPermission = true;
                    break;
                case MY_PERMISSIONS_REQUEST_READ_PHONE_STATE:
                    phonePermission = true;
                    break;
                case MY_PERMISSIONS_REQUEST_CAMERA:
                    cameraPermission = true;
                    break;
            }
        }
    }
    /**
     * Each request asks for a single permission, so only grantResults[0] is read. An empty result
     * array, as delivered when the interaction is interrupted, leaves the flag unchanged. tp2 is
     * the page instance created by changePage for p2_Device.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode)
        {
            case MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION:
            case MY_PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION:
                if (grantResults.length > 0)
                {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    {
                        mapPermission = true;

                        // While the device page is showing, a granted permission locks its
                        // checkbox as checked so it cannot be toggled back.
                        if (pageIndex == p2_Device)
                        {
                            tp2.mapPermissionCB.setChecked(true);
                            tp2.mapPermissionCB.setClickable(false);
                            tp2.mapPermissionCB.setEnabled(false);

                            // All four flags are required. For example, if the camera was denied
                            // earlier, granting location here does not restyle the next button.
                            if (mapPermission == true && memoryPermission == true && phonePermission == true && cameraPermission == true)
                                tp2.devicesNext.setBackground(getResources().getDrawable(R.drawable.titlepagebutton3));
                        }
                    }
                    else
                    {
                        mapPermission = false;
                    }
                }
                break;
            case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE:
                if (grantResults.length > 0)
                {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    {
                        memoryPermission = true;

                        if (pageIndex == p2_Device)
                        {
                            tp2.memoryPermissionCB.setChecked(true);
                            tp2.memoryPermissionCB.setClickable(false);
                            tp2.memoryPermissionCB.setEnabled(false);

                            if (mapPermission == true && memoryPermission == true && phonePermission == true && cameraPermission == true)
                                tp2.devicesNext.setBackground(getResources().getDrawable(R.drawable.titlepagebutton3));
                        }
                    }
                    else
                    {
                        memoryPermission = false;
                    }
                }
                break;
            case MY_PERMISSIONS_REQUEST_READ_PHONE_STATE:
                if (grantResults.length > 0)
                {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    {
                        phonePermission = true;

                        if (pageIndex == p2_Device)
                        {
                            tp2.phonePermissionCB.setChecked(true);
                            tp2.phonePermissionCB.setClickable(false);
                            tp2.phonePermissionCB.setEnabled(false);

                            if (mapPermission == true && memoryPermission == true && phonePermission == true && cameraPermission == true)
                                tp2.devicesNext.setBackground(getResources().getDrawable(R.drawable.titlepagebutton3));
                        }
                    }
                    else
                    {
                        phonePermission = false;
                    }
                }
                break;
            case MY_PERMISSIONS_REQUEST_CAMERA:
                if (grantResults.length > 0)
                {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    {
                        cameraPermission = true;

                        if (pageIndex == p2_Device)
                        {
                            tp2.cameraPermissionCB.setChecked(true);
                            tp2.cameraPermissionCB.setClickable(false);
                            tp2.cameraPermissionCB.setEnabled(false);

                            if (mapPermission == true && memoryPermission == true && phonePermission == true && cameraPermission == true)
                                tp2.devicesNext.setBackground(getResources().getDrawable(R.drawable.titlepagebutton3));
                        }
                    }
                    else
                    {
                        cameraPermission = false;
                    }
                }
                break;
        }

    }

    /**
     * Shows a modal message dialog. msg is the message, msg2 the OK label and msg3 the cancel
     * label, and kind selects what the buttons do. If a dialog is already showing, the call
     * returns without doing anything, so dialogs never stack.
     */
    public void viewCustomDialog(int what, String msg, String msg2, String msg3, int layout, int back, final int kind)
    {
        if (dialogCustom != null && dialogCustom.isShowing())
            return;

        dialogCustomLayout = (LinearLayout) li.inflate(layout, null);

        TextView messageTV = (TextView) dialogCustomLayout.findViewById(R.id.messageTV);

        messageTV.setText(msg);

        dialogCustom = new Dialog(Tourplay_title.this);
        // Must precede setContentView, for the same reason as the activity's own window feature
        // request.
        dialogCustom.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogCustom.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialogCustom.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogCustom.getWindow().setWindowAnimations(R.style.Dialogani);
        dialogCustom.setContentView(dialogCustomLayout);
        dialogCustom.setCanceledOnTouchOutside(false);
        // Neither outside touches nor the default back handling close the dialog; the key listener
        // below handles back explicitly.
        dialogCustom.setCancelable(false);
        dialogCustom.show();

        dialogCustom.setOnKeyListener(new DialogInterface.OnKeyListener()
        {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event)
            {
                // Returning true consumes the back key so it does not also reach the activity.
                if (keyCode == KeyEvent.KEYCODE_BACK)
                {
                    dialogCustom.cancel();
                    return true;
                }
                else
                    return false;
            }
        });

        final Button dialogOKBTN = (Button) dialogCustomLayout.findViewById(R.id.dialogOKBTN);
        dialogOKBTN.setText(msg2);
        dialogOKBTN.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent)
            {
                // Only swaps the pressed and released backgrounds and plays the touch animation.
                // Returning false lets the click listener still fire.
                switch (motionEvent.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        Animation ani2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_buttontouch2);

                        ani2.setAnimationListener(new Animation.AnimationListener()
                        {
                            public void onAnimationStart(Animation animation)
                            {}
                            public void onAnimationRepeat(Animation animation)
                            {}
                            public void onAnimationEnd(Animation animation)
                            {}
                        });
                        dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.popupbutton3));
                        dialogOKBTN.startAnimation(ani2);
                        break;
                    case MotionEvent.ACTION_UP:
                        dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.popupbutton1));
                        break;
                }
                return false;
            }
        });

        dialogOKBTN.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                dialogCustom.cancel();

                // Kind 2 opens the system location settings, kind 3 finishes the activity and ends
                // the process, and kind 4 opens the tutorial. Any other kind just closes the
                // dialog.
                switch (kind)
                {
                    case 2: // 잃어버린GPS확인
                        Intent intent2 = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent2);
                        break;
                    case 3: //종료
                        finish();
                        System.exit(0);
                        break;
                    case 4: // go tutopage
                        gotutopage();
                        break;
                }
            }
        });

        // With an empty msg3, the cancel button gets no label or listeners here and stays as the
        // layout defines it. For kind 4, cancel goes to the main page, so that dialog chooses
        // between the tutorial and the main screen.
        if (!msg3.equals(""))
        {
            final Button dialogCancleBTN = (Button) dialogCustomLayout.findViewById(R.id.dialogCancleBTN);
            dialogCancleBTN.setText(msg3);
            dialogCancleBTN.setOnTouchListener(new View.OnTouchListener()
            {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent)
                {
                    switch (motionEvent.getAction())
                    {
                        case MotionEvent.ACTION_DOWN:
                            Animation ani2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_buttontouch2);

                            ani2.setAnimationListener(new Animation.AnimationListener()
                            {
                                public void onAnimationStart(Animation animation)
                                {
                                }

                                public void onAnimationRepeat(Animation animation)
                                {
                                }

                                public void onAnimationEnd(Animation animation)
                                {
                                }
                            });
                            dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.popupbutton3));
                            dialogCancleBTN.startAnimation(ani2);
                            break;
                        case MotionEvent.ACTION_UP:
                            dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.popupbutton2));
                            break;
                    }
                    return false;
                }
            });

            dialogCancleBTN.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    dialogCustom.cancel();
                    if (kind == 4)
                        gomainpage();
                }
            });
        }
    }

    /**
     * finish removes the title activity, so back from the main screen does not return to
     * onboarding.
     */
    public void gomainpage()
    {
        Intent intent = new Intent(Tourplay_title.this, Tourplay_Main.class);
        startActivity(intent);
        finish();
    }

    /**
     * Same pattern as gomainpage, but the target is the tutorial activity.
     */
    public void gotutopage()
    {
        Intent intent = new Intent(Tourplay_title.this, Tourplay_Tuto.class);
        startActivity(intent);
        finish();
    }

    /**
     * Keeps a single loading dialog at a time. Unlike the custom dialog it is cancelable, so back
     * dismisses it.
     */
    public void loadDialog()
    {
        if (dialogLoading != null && dialogLoading.isShowing())
            return;

        View v = (View) getLayoutInflater().inflate(R.layout.dialog_loading, null);
        dialogLoading = new Dialog(Tourplay_title.this);
        dialogLoading.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogLoading.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialogLoading.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogLoading.setContentView(v);
        dialogLoading.setCanceledOnTouchOutside(false);
        dialogLoading.setCancelable(true);
        dialogLoading.show();
    }
    /**
     * Runs Connect and waits on get() for its result on the calling thread. Returns "" when the
     * request yields null or when waiting throws, for example on interruption or task failure.
     */
    public String getData(String php, String param)
    {
        try{
            Connect connect = new Connect();
            Object objh = connect.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, php, param).get();
            // 요청 실패(null) 시 빈 문자열 반환
            return objh == null ? "" : (String) objh;
        }catch (Exception e)
        {
            return "";
        }
    }
    /**
     * values[0] is the script name and values[1] the query string. onPreExecute shows the loading
     * dialog on the UI thread before doInBackground starts.
     */
    class Connect extends AsyncTask<String, Void, String>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            loadDialog();
        }
        @Override
        protected String doInBackground(String... values)
        {
            String result = null;
            String param = values[1];
            String site = values[0];

            // Example: "BA_USERINFO.php" and "?select=getdemoinfo&user=empty" appended to
            // serverURL form the full request address.
            String webURL = serverURL + site + param;

            try
            {
                // The certificate is parsed and sslContext rebuilt on every request, before the
                // connection is opened.
                setCertification(getApplicationContext());
                URL url = new URL(webURL);
                String reqCase = "POST";
                urlConnection = (HttpsURLConnection) url.openConnection();
                // Five seconds each for connect and read. A timeout throws, is caught below, and
                // leaves result null.
                urlConnection.setReadTimeout(5000);
                urlConnection.setConnectTimeout(5000);
                urlConnection.setRequestMethod(reqCase);
                urlConnection.setDoInput(true);
                urlConnection.setDoOutput(true);
                // reqCase is fixed to "POST", so the else branch runs and the JSON content type is
                // sent.
                if ("GET".equals(reqCase))
                {
                    urlConnection.setRequestProperty("Accept", "application/json");
                    urlConnection.setRequestProperty("X-Environment", "android");
                }
                else
                {
                    urlConnection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                    urlConnection.setRequestProperty("X-Environment", "android");

                }
                // Accepts only the one fixed host name, compared case-insensitively. This works
                // together with the trust manager from setCertification, which accepts only the
                // packaged certificate.
                urlConnection.setHostnameVerifier(new HostnameVerifier()
                {
                    @Override
                    public boolean verify(String hostname, SSLSession session)
                    {
                        if (hostname.equalsIgnoreCase("www.app-server.example"))
                            return true;
                        else
                            return false;
                    }
                });
                urlConnection.setSSLSocketFactory(sslContext.getSocketFactory());
                // The condition is constant, so a body is always written. That body is the literal
                // text "test"; the actual request data travels in the URL's query string.
                if("POST".equals("POST"))
                {
                    String jsonParam = "test";
                    OutputStream os = urlConnection.getOutputStream();
                    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                    writer.write(jsonParam);
                    writer.flush();
                    writer.close();
                    os.close();
                }
                // The body is read only on HTTP 200. Other codes or any exception leave result
                // null, which callers turn into "" or 0.
                int responseCode = urlConnection.getResponseCode();
                if (responseCode == HttpsURLConnection.HTTP_OK)
                    result = readStream();

            } catch (Exception e)
            {
            } finally
            {
                // Runs on success and failure alike so the connection is always released.
                if (urlConnection != null)
                    urlConnection.disconnect();
            }

            return result;
        }
        @Override
        protected void onProgressUpdate(Void... values)
        {
            super.onProgressUpdate(values);
        }
        @Override
        protected void onPostExecute(String resultData)
        {
            super.onPostExecute(resultData);

            // dialogLoading was created by loadDialog in onPreExecute, so it is set by the time
            // this runs.
            dialogLoading.cancel();
        }
    }
    /**
     * Builds a TLS context whose only trust anchor is the X.509 certificate in R.raw.server. Parse
     * or keystore failures propagate to doInBackground's catch, which turns them into a null
     * result.
     */
    private void setCertification(Context context) throws Exception
    {
        CertificateFactory cf = CertificateFactory.getInstance("X.509");

        InputStream caInput = context.getResources().openRawResource(R.raw.server);  //res/raw 에 둔 서버 인증서 사용
        Certificate ca;
        try {
            ca = cf.generateCertificate(caInput);
            // Writes the certificate's subject name to standard output for each request.
            System.out.println("ca=" + ((X509Certificate) ca).getSubjectDN());
        } finally {
            caInput.close();
        }

        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        // load(null, null) initialises an empty keystore, which setCertificateEntry requires
        // first.
        keyStore.load(null, null);
        keyStore.setCertificateEntry("ca", ca);

        String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
        tmf.init(keyStore);
        sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, tmf.getTrustManagers(), null);
    }
    /**
     * Reads the whole response line by line and appends "\n" after each line, so a body "5" comes
     * back as "5\n"; changePage trims before parsing for this reason. InputStreamReader uses the
     * platform default charset.
     */
    private String readStream() throws Exception {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
        try {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                sb.append(line + "\n");
            }
        } finally {
            reader.close();
        }
        return sb.toString();

    }
}
