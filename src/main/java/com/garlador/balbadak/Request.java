/*
 * Shows a request form prefilled with a phone number and two GPS values from the launching intent,
 * lets the user enter a name and email, and sends all five as a query string to a server script
 * through ServerConnect. onCreate and screenchange build the same screen and wire the same
 * buttons. screenchange is driven by onConfigurationChanged, which first copies the field texts
 * into the save* strings so the rebuilt layout can be refilled. Each outcome, from a missing field
 * to the server reply, is reported through viewCustomDialog, whose action code decides whether
 * closing the dialog also closes the activity. The click sound player is created in onCreate and
 * released in onDestroy.
 */
package com.garlador.balbadak;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.regex.Pattern;

public class Request extends Activity {

    /**
     * Holds the most recent dialog, so viewCustomDialog can refuse to open a second one while it
     * is showing and onPause can cancel it.
     */
    Dialog dialogCustom;
    ImageView messageIV;
    TextView messageTV, phone, gps1, gps2;
    EditText name,email;
    LinearLayout dialogCustomLayout;
    MediaPlayer sound_buttonclickMP;
    LayoutInflater li;
    ConnectivityManager commManager;
    /**
     * Click sound on/off, read from preferences in onCreate; each button handler checks it before
     * playing the sound.
     */
    boolean soundonoff = true;
    ServerConnect sc;
    /**
     * Snapshot of the five form texts taken in onConfigurationChanged and written back by
     * screenchange; they stay empty until the first configuration change.
     */
    String savephone = "", savegps1 = "", savegps2 = "", savename = "", saveemail = "";
    /**
     * Language code of the current locale; only the value "ko" selects the Korean button images,
     * every other value selects the _en variants.
     */
    String language;
    InputFilter textFilter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = this.getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_request);

        li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        language = getApplicationContext().getResources().getConfiguration().locale.getLanguage();

        sc = new ServerConnect();

        // Rejects typed or pasted text unless it consists only of Latin letters, digits, Hangul
        // jamo and syllables, and spaces. Returning an empty string drops the insertion and
        // returning null keeps it unchanged. For example typing "a" is kept, while pasting "a-b"
        // is dropped whole, because the entire source sequence is matched rather than single
        // characters.
        textFilter = new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                Pattern ps = Pattern
                        .compile("^[a-zA-Z0-9ㄱ-ㅎ가-힣 ]+$");
                if (!ps.matcher(source).matches()) {
                    return "";
                }
                return null;
            }
        };

        // Created once per activity instance; releaseResource frees it.
        sound_buttonclickMP = MediaPlayer.create(this.getApplicationContext(), R.raw.sound_buttonclick);

        SharedPreferences getuserinfo = getSharedPreferences("registUser",0);
        String soundst = getuserinfo.getString("sound", "");

        // A missing preference reads as the empty string, so sound stays on unless the stored
        // value is exactly "off".
        if ( !soundst.equals("off") )
            soundonoff = true;
        else
            soundonoff = false;

        phone = (TextView)findViewById(R.id.rphone);
        gps1 = (TextView)findViewById(R.id.gps1);
        gps2 = (TextView)findViewById(R.id.gps2);
        name = (EditText)findViewById(R.id.requestname);
        email = (EditText)findViewById(R.id.requestemail);
        name.setFilters(new InputFilter[] { textFilter });

        // Phone and GPS values come only from the intent extras here; they are shown in TextViews,
        // so the user cannot edit them.
        phone.setText(getIntent().getStringExtra("PHONE"));
        gps1.setText(getIntent().getStringExtra("GPS1"));
        gps2.setText(getIntent().getStringExtra("GPS2"));

        final Button okBTN = (Button)findViewById(R.id.requestok);
        if ( language.equals("ko") ) {
                okBTN.setBackground(getResources().getDrawable(R.drawable.long_application_1));
        }
        else
            okBTN.setBackground(getResources().getDrawable(R.drawable.long_application_1_en));
        // Returning false leaves the event unconsumed, so the click listener still fires; this
        // swaps in the pressed image on each touch event and the click handler swaps the normal
        // image back.
        okBTN.setOnTouchListener(new OnTouchListener(){
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                if ( language.equals("ko") )
                    okBTN.setBackground(getResources().getDrawable(R.drawable.long_application_2));
                else
                    okBTN.setBackground(getResources().getDrawable(R.drawable.long_application_2_en));
                return false;
            }
        });

        okBTN.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View arg0) {
                if ( soundonoff )
                    sound_buttonclickMP.start();
                if ( language.equals("ko") )
                    okBTN.setBackground(getResources().getDrawable(R.drawable.long_application_1));
                else
                    okBTN.setBackground(getResources().getDrawable(R.drawable.long_application_1_en));

                // Only the name is trimmed, so a name made only of spaces counts as empty, while
                // an email made only of spaces passes the length check.
                String phoneSt = phone.getText().toString();
                String gps1St = gps1.getText().toString();
                String gps2St = gps2.getText().toString();
                String nameSt = name.getText().toString().trim();

                String emailSt = email.getText().toString();

                int len = nameSt.length();
                int len2 = emailSt.length();
                // Action code 3 here, like 2 below, only closes the dialog and leaves the form
                // open for another try; only code 1 finishes the activity.
                if ( len == 0 ) {
                    String msg = getString(R.string.request_text4);
                    viewCustomDialog(0,msg,getString(R.string.ok),"",R.layout.dialog_custom2,R.drawable.style_button2,3);
                }
                else if ( len2 == 0 ) {
                    String msg = getString(R.string.request_text5);
                    viewCustomDialog(0,msg,getString(R.string.ok),"",R.layout.dialog_custom2,R.drawable.style_button2,3);
                }
                else {
                    String name_en = "";
                    String email_en = emailSt;
                    try {
                        name_en = java.net.URLEncoder.encode(nameSt, "utf-8");
                        email_en = java.net.URLEncoder.encode(emailSt, "utf-8");
                    }
                    catch ( Exception e ) {

                    }
                    // The query string is appended to the script name passed to sendRoomData;
                    // phone and GPS values go in exactly as read from the TextViews.
                    String datas = "?select=demooneday&phone="+phoneSt+"&gps1="+gps1St+"&gps2="+gps2St+"&email="+email_en+"&name="+name_en;
                    String str =sc.sendRoomData("BA_USERINFO.php", datas);
                    // A non-null reply counts as success, and the activity closes after OK; null
                    // shows the failure message and keeps the form.
                    if ( str != null ) {
                        String msg = getString(R.string.request_text2);
                        viewCustomDialog(0,msg,getString(R.string.ok),"",R.layout.dialog_custom2,R.drawable.style_button2,1);
                    }
                    else {
                        String msg = getString(R.string.request_text3);
                        viewCustomDialog(0,msg,getString(R.string.ok),"",R.layout.dialog_custom2,R.drawable.style_button2,2);
                    }
                }

            }
        });

        final Button noBTN = (Button)findViewById(R.id.requestno);
        if ( language.equals("ko") )
            noBTN.setBackground(getResources().getDrawable(R.drawable.long_cancel_1));
        else
            noBTN.setBackground(getResources().getDrawable(R.drawable.long_cancel_1_en));
        noBTN.setOnTouchListener(new OnTouchListener(){
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                if ( language.equals("ko") )
                    noBTN.setBackground(getResources().getDrawable(R.drawable.long_cancel_2));
                else
                    noBTN.setBackground(getResources().getDrawable(R.drawable.long_cancel_2_en));
                return false;
            }
        });

        noBTN.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View arg0) {
                if ( soundonoff )
                    sound_buttonclickMP.start();
                if ( language.equals("ko") )
                    noBTN.setBackground(getResources().getDrawable(R.drawable.long_cancel_1));
                else
                    noBTN.setBackground(getResources().getDrawable(R.drawable.long_cancel_1_en));
                // Cancel closes the screen without sending anything.
                finish();
            }
        });

    }

    /**
     * Builds and shows a one-button message dialog from the given layout, which must contain views
     * with ids messageTV and dialogOKBTN, and dialogCancleBTN when button2 is non-empty. A width
     * of 0 keeps the default window width. action is only tested against 1, which finishes this
     * activity once OK is pressed; any other value just closes the dialog.
     */
    public void viewCustomDialog( final int width, final String msg, final String button1, String button2, int customLayout, int backgroundImage, final int action ){
        // A call made while a dialog is visible is ignored, so rapid taps cannot stack dialogs;
        // the new message is dropped, not queued.
        if (dialogCustom != null) {
            if (dialogCustom.isShowing())
                return;
        }
        dialogCustomLayout = (LinearLayout) li.inflate(customLayout, null);
        messageTV = (TextView)dialogCustomLayout.findViewById(R.id.messageTV);

        messageTV.setText(msg);
        dialogCustom = new Dialog(Request.this);
        dialogCustom.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The transparent window background lets the inflated layout's own shape show instead of
        // the default dialog frame.
        dialogCustom.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogCustom.setContentView(dialogCustomLayout);
        // Neither the back key nor outside taps close it, so it closes only through its buttons or
        // the cancel in onPause, and a back press cannot skip the OK action.
        dialogCustom.setCanceledOnTouchOutside(false);
        dialogCustom.setCancelable(false);

        if ( width != 0 ) {
            //width설정한다.
            WindowManager.LayoutParams params = dialogCustom.getWindow().getAttributes() ;
            WindowManager wm = (WindowManager) getApplicationContext().getSystemService(getApplicationContext().WINDOW_SERVICE);
            int deviceWidth = width;

            // The width argument is applied directly as the window's pixel width.
            params.width = deviceWidth;
            dialogCustom.getWindow().setAttributes(params);
        }

        dialogCustom.show();
        final Button dialogOKBTN = (Button)dialogCustomLayout.findViewById(R.id.dialogOKBTN);
        dialogOKBTN.setText(button1);
        // The localized OK image is used only when the label equals the ok string. Any other label
        // gets the generic image. The label is the button's text either way.
        if ( button1.equals(getString(R.string.ok)) ) {
            if ( language.equals("ko") )
                dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_ok_1));
            else
                dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_ok_1_en));
        }
        else {
            dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_1));
        }

        dialogOKBTN.setOnTouchListener(new OnTouchListener(){
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                if ( button1.equals(getString(R.string.ok))) {
                    if ( language.equals("ko") )
                        dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_ok_2));
                    else
                        dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_ok_2_en));
                }
                else
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_2));
                return false;
            }
        });

        // The dialog is cancelled before the activity finishes, so with action 1 the dialog closes
        // first and then the screen.
        dialogOKBTN.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View arg0) {
                if ( soundonoff )
                    sound_buttonclickMP.start();
                if ( button1.equals(getString(R.string.ok)) ) {
                    if ( language.equals("ko") )
                        dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_ok_1));
                    else
                        dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_ok_1_en));
                }
                else
                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_1));
                dialogCustom.cancel();
                if ( action == 1 )
                    finish();
            }
        });

        // The second button gets a label and a handler only when button2 is non-empty; otherwise
        // it stays as the layout defines it.
        if ( !button2.equals("") ) {
            Button button = (Button)dialogCustomLayout.findViewById(R.id.dialogCancleBTN);
            button.setText(button2);
            button.setOnClickListener(new OnClickListener(){
                @Override
                public void onClick(View arg0) {
                    if ( soundonoff )
                        sound_buttonclickMP.start();
                    dialogCustom.cancel();
                }
            });
        }
    }

    /**
     * Re-inflates the layout after a configuration change and refills it from the save* fields
     * rather than the intent, so text already entered is kept. The button wiring repeats what
     * onCreate does, so a change to one must be made in both to keep them in step.
     */
    public void screenchange() {
        setContentView(R.layout.activity_request);

        phone = (TextView)findViewById(R.id.rphone);
        gps1 = (TextView)findViewById(R.id.gps1);
        gps2 = (TextView)findViewById(R.id.gps2);
        name = (EditText)findViewById(R.id.requestname);
        email = (EditText)findViewById(R.id.requestemail);
        name.setFilters(new InputFilter[] { textFilter });

        phone.setText(savephone);
        gps1.setText(savegps1);
        gps2.setText(savegps2);
        // savename was trimmed when it was saved, so leading and trailing spaces in the name are
        // lost after a configuration change.
        name.setText(savename);
        email.setText(saveemail);

        final Button okBTN = (Button)findViewById(R.id.requestok);
        if ( language.equals("ko") ) {
            okBTN.setBackground(getResources().getDrawable(R.drawable.long_application_1));
        }
        else
            okBTN.setBackground(getResources().getDrawable(R.drawable.long_application_1_en));
        okBTN.setOnTouchListener(new OnTouchListener(){
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                if ( language.equals("ko") )
                    okBTN.setBackground(getResources().getDrawable(R.drawable.long_application_2));
                else
                    okBTN.setBackground(getResources().getDrawable(R.drawable.long_application_2_en));
                return false;
            }
        });

        okBTN.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View arg0) {
                if ( soundonoff )
                    sound_buttonclickMP.start();
                if ( language.equals("ko") )
                    okBTN.setBackground(getResources().getDrawable(R.drawable.long_application_1));
                else
                    okBTN.setBackground(getResources().getDrawable(R.drawable.long_application_1_en));

                String phoneSt = phone.getText().toString();
                String gps1St = gps1.getText().toString();
                String gps2St = gps2.getText().toString();
                String nameSt = name.getText().toString().trim();
                String emailSt = email.getText().toString();
                int len = nameSt.length();
                int len2 = emailSt.length();
                if ( len == 0 ) {
                    String msg = getString(R.string.request_text4);
                    viewCustomDialog(0,msg,getString(R.string.ok),"",R.layout.dialog_custom2,R.drawable.style_button2,3);
                }
                else if ( len2 == 0 ) {
                    String msg = getString(R.string.request_text5);
                    viewCustomDialog(0,msg,getString(R.string.ok),"",R.layout.dialog_custom2,R.drawable.style_button2,3);
                }
                else {
                    String name_en = "";
                    String email_en = emailSt;
                    try {
                        name_en = java.net.URLEncoder.encode(nameSt, "utf-8");
                        email_en = java.net.URLEncoder.encode(emailSt, "utf-8");
                    }
                    catch ( Exception e ) {

                    }
                    String datas = "?select=demooneday&phone="+phoneSt+"&gps1="+gps1St+"&gps2="+gps2St+"&email="+email_en+"&name="+name_en;
                    String str =sc.sendRoomData("BA_USERINFO.php", datas);
                    if ( str != null ) {
                        String msg = getString(R.string.request_text2);
                        viewCustomDialog(0,msg,getString(R.string.ok),"",R.layout.dialog_custom2,R.drawable.style_button2,1);
                    }
                    else {
                        String msg = getString(R.string.request_text3);
                        viewCustomDialog(0,msg,getString(R.string.ok),"",R.layout.dialog_custom2,R.drawable.style_button2,2);
                    }
                }

            }
        });

        final Button noBTN = (Button)findViewById(R.id.requestno);
        if ( language.equals("ko") )
            noBTN.setBackground(getResources().getDrawable(R.drawable.long_cancel_1));
        else
            noBTN.setBackground(getResources().getDrawable(R.drawable.long_cancel_1_en));
        noBTN.setOnTouchListener(new OnTouchListener(){
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                if ( language.equals("ko") )
                    noBTN.setBackground(getResources().getDrawable(R.drawable.long_cancel_2));
                else
                    noBTN.setBackground(getResources().getDrawable(R.drawable.long_cancel_2_en));
                return false;
            }
        });

        noBTN.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View arg0) {
                if ( soundonoff )
                    sound_buttonclickMP.start();
                if ( language.equals("ko") )
                    noBTN.setBackground(getResources().getDrawable(R.drawable.long_cancel_1));
                else
                    noBTN.setBackground(getResources().getDrawable(R.drawable.long_cancel_1_en));
                finish();
            }
        });
    }

    /**
     * The system calls this instead of restarting only for the configuration changes the activity
     * declares it handles. The texts must be copied before screenchange replaces the views that
     * hold them.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        savephone = phone.getText().toString();
        savegps1 = gps1.getText().toString();
        savegps2 = gps2.getText().toString();
        savename = name.getText().toString().trim();
        saveemail = email.getText().toString();
        screenchange();
    }

    /**
     * Setting the field to null makes a second call do nothing.
     */
    public void releaseResource() {
        if ( sound_buttonclickMP != null ) {
            sound_buttonclickMP.release();
            sound_buttonclickMP = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
    /**
     * Cancelling here closes any open dialog without running its OK handler, so a pending success
     * dialog with action 1 does not finish the activity.
     */
    @Override
    public void onPause() {
        super.onPause();
        if ( dialogCustom != null )
            dialogCustom.cancel();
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
        // Frees the click sound player when the activity is destroyed.
        super.onDestroy();
        releaseResource();
    }


}
