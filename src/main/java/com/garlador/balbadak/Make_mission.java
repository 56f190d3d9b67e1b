/*
 * Shows a fullscreen screen with no title bar whose back button plays a click sound and closes the
 * activity. onCreate reads the "sound" entry of the registUser preferences once into soundonoff,
 * which every button handler here checks before playing the shared MediaPlayer. viewCustomDialog
 * builds a non-cancelable dialog from a given layout, with an optional second button. The click
 * player is released in onDestroy, and releaseResource does the same on demand, setting the field
 * to null.
 */
package com.garlador.balbadak;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Make_mission extends Activity {

    Dialog dialogCustom;
    LinearLayout dialogCustomLayout;
    TextView messageTV;
    ImageView messageIV;
    LayoutInflater li;
    MediaPlayer sound_buttonclickMP;
    /**
     * Defaults to sound on; onCreate overwrites it from the stored preference.
     */
    boolean soundonoff=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = Make_mission.this.getWindow();
        // requestFeature has to run before setContentView, or the window throws.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_make_mission);

        li = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
        sound_buttonclickMP = MediaPlayer.create(getApplicationContext(), R.raw.sound_buttonclick);

        SharedPreferences setting = getSharedPreferences("registUser", 0);
        String playornot1 = setting.getString("sound", "");
        // Any value other than exactly "off" turns sound on, including the empty default when
        // nothing is stored.
        if(!playornot1.equals("off")){
            soundonoff=true ;
        }else{
            soundonoff=false ;
        }



        final Button backbut =(Button)findViewById(R.id.back);



        // Switches to the pressed yellow style on any touch; returning false lets the click
        // listener still fire.
        backbut.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                backbut.setBackground(getResources().getDrawable(R.drawable.style_buttonyello));
                return false; // don't consume the event
            }

        });
        backbut.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                //press buttonsound
                if(soundonoff){
                    sound_buttonclickMP.start();
                }
                // Restores the normal button style before the activity finishes.
                backbut.setBackground(getResources().getDrawable(R.drawable.style_button));
                finish();
            }
        });
    }
    //커스텀Dialog layout 띄우기
    public void viewCustomDialog(int size, String message, String buttontext1,String buttontext2, int layoutid, int imageview, final int value){
        // Inflated with a null parent so the layout becomes the dialog's root; the layout needs a
        // LinearLayout root containing messageTV and dialogOKBTN.
        dialogCustomLayout = (LinearLayout)li.inflate(layoutid, null);

        messageTV = (TextView)dialogCustomLayout.findViewById(R.id.messageTV);
        messageTV.setText(message);
        dialogCustom = new Dialog(this);
        dialogCustom.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogCustom.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogCustom.setContentView(dialogCustomLayout);
        // With both flags off, only the dialog's buttons can dismiss it.
        dialogCustom.setCanceledOnTouchOutside(false);
        dialogCustom.setCancelable(false);

        // A size of 0 keeps the layout's own width; any other value becomes the window width
        // directly, e.g. 800 sets params.width to 800.
        if(size!=0){

            WindowManager.LayoutParams params = dialogCustom.getWindow().getAttributes();
            WindowManager wm=(WindowManager)getApplicationContext().getSystemService(getApplicationContext().WINDOW_SERVICE);
            int width = size;

            params.width = width;
            dialogCustom.getWindow().setAttributes(params);
        }
        dialogCustom.show();

        Button ok = (Button)dialogCustomLayout.findViewById(R.id.dialogOKBTN);

        //확인버튼 이름 변경
        ok.setText(buttontext1);
        ok.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                if(soundonoff){   sound_buttonclickMP.start();}
                dialogCustom.cancel();
                switch(value)
                {
                    case 0:
                        break;
                    case 1:
                        break;
                }
            }
        });
        // An empty buttontext2 leaves the cancel button as the layout defines it, with no
        // listener; otherwise the button is labeled and closes the dialog.
        if(!buttontext2.equals("")){
            Button cancle = (Button)dialogCustomLayout.findViewById(R.id.dialogCancleBTN);
            cancle.setText(buttontext2);
            cancle.setOnClickListener(new View.OnClickListener(){
                public void onClick(View v){
                    if(soundonoff){   sound_buttonclickMP.start();}
                    dialogCustom.cancel();
                }
            });
        }
    }


    /**
     * Frees the click player and nulls the field so that onDestroy does not release it a second
     * time.
     */
    public void releaseResource(){

        if(sound_buttonclickMP != null){
            sound_buttonclickMP.release();
            sound_buttonclickMP = null;
        }

    }

    @Override
    public void onBackPressed() {

        finish();

    }
    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    public void onRestart() {
        super.onRestart();

    }

    @Override
    public void onPause() {
        super.onPause();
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

        // Uses the same null check as releaseResource, so calling both in either order releases
        // the player once.
        if(sound_buttonclickMP != null){
            sound_buttonclickMP.release();
            sound_buttonclickMP = null;
        }

    }




}
