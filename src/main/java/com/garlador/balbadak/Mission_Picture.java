/*
 * Shows a full-screen live camera preview with a back button and a capture button, and saves one
 * captured frame as a .jpg file under the public Pictures folder. onCreate and screenchange both
 * open camera 0, attach a CameraPreview to the pictureview frame and wire the two buttons. onPause
 * releases the camera, and onResume calls screenchange to reopen it on a fresh layout. The fields
 * mCamera, cameraError, language and soundonoff are shared by these methods and by every button
 * listener. A capture writes the bytes, records the outcome under picture in the processInfo
 * preferences, and closes the screen on success; viewCustomDialog and releaseResource are public
 * helpers for a message dialog and for freeing the click sound.
 */
package com.garlador.balbadak;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Mission_Picture extends Activity {

    //사운드 부분
    MediaPlayer sound_buttonclickMP;

    //사운드 온오프
    boolean soundonoff = true;

    /**
     * Camera held by this screen, or null once it has been released; onResume treats null as the
     * sign that the camera must be reopened.
     */
    Camera mCamera = null;

    CameraPreview mPreview;

    FrameLayout preview;

    /**
     * 0 when the last Camera.open(0) succeeded and 1 when it threw; with 1 no preview exists, the
     * capture button only re-enables itself, and onResume does not reopen the camera.
     */
    int cameraError;

    /**
     * Language code of the device locale, read once in onCreate; "ko" picks the Korean button
     * drawables and any other value picks the _en ones.
     */
    String language;

    /**
     * Subfolder appended to the public Pictures directory; the leading slash is what separates it
     * from that path.
     */
    String saveImgFolder = "/balbadak";

    /**
     * Dialog state filled by viewCustomDialog; each call replaces these references with those of
     * the newest dialog.
     */
    ImageView messageIV;
    TextView messageTV;
    Dialog dialogCustom;
    LinearLayout dialogCustomLayout;
    /**
     * Set in onCreate, so viewCustomDialog can only be called after onCreate has run.
     */
    LayoutInflater li;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // requestFeature must come before setContentView or the window throws; removing the title
        // and status bars gives the preview the whole screen.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_mission_picture);

        li =(LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);

        //효과음
        sound_buttonclickMP = MediaPlayer.create(getApplicationContext(), R.raw.sound_buttonclick);

        //만약 사운드 끔 버튼을 눌렀을 시 재생이 안됨
        if(!getSharedPreferences("registUser", 0).getString("sound", "").equals("off"))
        {
            // Only the exact value "off" mutes the click sound; a missing key reads as the empty
            // default and leaves sound on.
            soundonoff = true;
        }
        else
        {
            soundonoff = false;
        }

        // Read only here; screenchange and every listener reuse this value.
        language = getApplicationContext().getResources().getConfiguration().locale.getLanguage();


        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();        // release the camera for other applications
            mCamera = null;
        }
        cameraError = 0;
        try {
            if (mCamera == null)
                mCamera = Camera.open(0);
        } catch (Exception e) {
            // Camera.open throws a RuntimeException when camera 0 is missing, already in use or
            // not permitted; the failure is recorded instead of ending the activity.
            e.printStackTrace();
            cameraError = 1;
        }

        // The preview view is built only with an open camera, since CameraPreview is handed
        // mCamera.
        if(cameraError == 0) {
            mPreview = new CameraPreview(Mission_Picture.this, mCamera);
            preview = (FrameLayout) findViewById(R.id.pictureview);
            preview.addView(mPreview);
        }

        // Back button; its background swaps between the _1 idle drawable and the _2 pressed
        // drawable, chosen by language.
        final Button okBTN = (Button)findViewById(R.id.select_back);

        if(language.equals("ko"))
        {
            okBTN.setBackground(getResources().getDrawable(R.drawable.top_back_1));
        }
        else
            okBTN.setBackground(getResources().getDrawable(R.drawable.top_back_1_en));


        // Any touch event shows the pressed drawable; returning false leaves the event to the
        // button, so the click listener below still fires.
        okBTN.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(language.equals("ko"))
                {
                    okBTN.setBackground(getResources().getDrawable(R.drawable.top_back_2));
                }
                else
                    okBTN.setBackground(getResources().getDrawable(R.drawable.top_back_2_en));
                return false;
            }
        });
        
        // A click plays the sound, restores the idle drawable and closes the screen without
        // writing any picture result.
        okBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(soundonoff ) sound_buttonclickMP.start();

                if(language.equals("ko"))
                {
                    okBTN.setBackground(getResources().getDrawable(R.drawable.top_back_1));
                }
                else
                    okBTN.setBackground(getResources().getDrawable(R.drawable.top_back_1_en));

                finish();

            }
        });
        final Button pictureBTN = (Button)findViewById(R.id.takeBTN);

        if(language.equals("ko"))
        {
            pictureBTN.setBackground(getResources().getDrawable(R.drawable.top_photo_1));
        }
        else
            pictureBTN.setBackground(getResources().getDrawable(R.drawable.top_photo_1_en));

        pictureBTN.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if(language.equals("ko"))
                {
                    pictureBTN.setBackground(getResources().getDrawable(R.drawable.top_photo_2));
                }
                else
                    pictureBTN.setBackground(getResources().getDrawable(R.drawable.top_photo_2_en));

                return false;
            }
        });

        pictureBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled first so repeated taps cannot start a second capture while the first is
                // pending; it is enabled again only in the no-camera branch, and a successful save
                // closes the activity.
                pictureBTN.setEnabled(false);
                if(soundonoff ) sound_buttonclickMP.start();
                if(language.equals("ko"))
                {
                    pictureBTN.setBackground(getResources().getDrawable(R.drawable.top_photo_1));
                }
                else
                    pictureBTN.setBackground(getResources().getDrawable(R.drawable.top_photo_1_en));

                if(cameraError == 0) {
                    // takePhoto is handed this callback, whose onPictureTaken receives the
                    // captured bytes.
                    mPreview.takePhoto(new Camera.PictureCallback() {
                        @Override
                        public void onPictureTaken(byte[] data, Camera camera) {
                            camera.stopPreview();

                            // For example, with a Pictures directory of …/Pictures this gives
                            // …/Pictures/balbadak.
                            String folder_path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + saveImgFolder;  //실제로 사진이 저장 될 경로
                            File folder = new File(folder_path);
                            folder.listFiles();
                            // mkdirs also creates missing parent folders; its result is not
                            // checked, so a folder that cannot be made surfaces as an IOException
                            // when the file is opened below.
                            if(!folder.exists()){
                                folder.mkdirs();
                            }
                            SharedPreferences.Editor editor = getSharedPreferences("processInfo", 0).edit();

                            try{
                                // The name is the capture time as 8 date digits, an underscore and
                                // 6 time digits, then .jpg, in the device time zone; two captures
                                // in the same second get the same path, and FileOutputStream
                                // replaces the earlier file.
                                String file_path = folder_path+"/"+ new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date())+".jpg";
                                File file = new File(file_path);

                                FileOutputStream fos = new FileOutputStream(file);
                                // The finally closes the stream even when write fails; an
                                // IOException from either call still reaches the catch below.
                                try {
                                    fos.write(data);
                                } finally {
                                    fos.close();
                                }
                                // 1 marks a saved picture; apply updates the in-memory preferences
                                // at once and writes to disk in the background, so the screen can
                                // finish straight after.
                                editor.putInt("picture",1);
                                editor.apply();
                                // Finishing runs onPause, which releases the camera.
                                finish();
                            }
                            catch (IOException e){
                                // -1 records the failed write; the activity stays open.
                                editor.putInt("picture",-1);
                                editor.apply();
                            }
                        }
                    });
                }
                else
                {
                    // With no camera there is nothing to capture, so the button is handed back at
                    // once.
                    pictureBTN.setEnabled(true);
                }
            }
        });
    }

    /**
     * Rebuilds the screen from scratch: setContentView discards the old layout with its preview
     * and listeners, so the camera is reopened, a new CameraPreview is attached and both buttons
     * are wired again the same way as in onCreate. onResume calls it after onPause has released
     * the camera.
     */
    public void screenchange()
    {
        setContentView(R.layout.activity_mission_picture);

        // Frees any camera still held, so that Camera.open(0) below is not refused for a camera
        // this activity already owns.
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();        // release the camera for other applications
            mCamera = null;
        }
        // Reset so that a camera which failed before can be tried again; a new failure sets it
        // back to 1.
        cameraError = 0;
        try {
            if (mCamera == null)
                mCamera = Camera.open(0);
        } catch (Exception e) {
            e.printStackTrace();
            cameraError = 1;
        }

        if(cameraError == 0) {
            mPreview = new CameraPreview(Mission_Picture.this, mCamera);
            preview = (FrameLayout) findViewById(R.id.pictureview);
            preview.addView(mPreview);
        }

        final Button okBTN = (Button)findViewById(R.id.select_back);

        if(language.equals("ko"))
        {
            okBTN.setBackground(getResources().getDrawable(R.drawable.top_back_1));
        }
        else
            okBTN.setBackground(getResources().getDrawable(R.drawable.top_back_1_en));


        okBTN.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(language.equals("ko"))
                {
                    okBTN.setBackground(getResources().getDrawable(R.drawable.top_back_2));
                }
                else
                    okBTN.setBackground(getResources().getDrawable(R.drawable.top_back_2_en));
                return false;
            }
        });

        okBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(soundonoff ) sound_buttonclickMP.start();

                if(language.equals("ko"))
                {
                    okBTN.setBackground(getResources().getDrawable(R.drawable.top_back_1));
                }
                else
                    okBTN.setBackground(getResources().getDrawable(R.drawable.top_back_1_en));

                finish();

            }
        });

        final Button pictureBTN = (Button)findViewById(R.id.takeBTN);

        if(language.equals("ko"))
        {
            pictureBTN.setBackground(getResources().getDrawable(R.drawable.top_photo_1));
        }
        else
            pictureBTN.setBackground(getResources().getDrawable(R.drawable.top_photo_1_en));

        pictureBTN.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if(language.equals("ko"))
                {
                    pictureBTN.setBackground(getResources().getDrawable(R.drawable.top_photo_2));
                }
                else
                    pictureBTN.setBackground(getResources().getDrawable(R.drawable.top_photo_2_en));

                return false;
            }
        });

        // Same capture flow as in onCreate, bound to the button of the new layout.
        pictureBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pictureBTN.setEnabled(false);
                if(soundonoff ) sound_buttonclickMP.start();
                if(language.equals("ko"))
                {
                    pictureBTN.setBackground(getResources().getDrawable(R.drawable.top_photo_1));
                }
                else
                    pictureBTN.setBackground(getResources().getDrawable(R.drawable.top_photo_1_en));

                if(cameraError == 0) {
                    mPreview.takePhoto(new Camera.PictureCallback() {
                        @Override
                        public void onPictureTaken(byte[] data, Camera camera) {
                            camera.stopPreview();

                            String folder_path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + saveImgFolder;  //실제로 사진이 저장 될 경로
                            File folder = new File(folder_path);
                            folder.listFiles();
                            if(!folder.exists()){
                                folder.mkdirs();
                            }
                            SharedPreferences.Editor editor = getSharedPreferences("processInfo", 0).edit();

                            try{
                                String file_path = folder_path+"/"+ new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date())+".jpg";
                                File file = new File(file_path);

                                FileOutputStream fos = new FileOutputStream(file);
                                try {
                                    fos.write(data);
                                } finally {
                                    fos.close();
                                }
                                editor.putInt("picture",1);
                                editor.apply();
                                finish();
                            }
                            catch (IOException e){
                                editor.putInt("picture",-1);
                                editor.apply();
                            }
                        }
                    });
                }
                else
                {
                    pictureBTN.setEnabled(true);
                }
            }
        });
    }





    //다이얼로그 버튼창 만드는 것
    public void viewCustomDialog(int size, String mmessage, String okBTNtext, String cancleText, int layoutId, int cancleBTNshow, final int actionType)
    {
        // layoutId is the layout to inflate. It must contain messageTV and dialogOKBTN, plus
        // dialogCancleBTN when cancel text is given.
        this.dialogCustomLayout = ((LinearLayout)this.li.inflate(layoutId, null));
        this.messageTV = ((TextView)this.dialogCustomLayout.findViewById(R.id.messageTV));
        this.messageTV.setText(mmessage);

        // The dialog has no title and a fully transparent window background, so only the inflated
        // layout shows. Outside touches and the back key cannot close it; only its buttons can.
        this.dialogCustom = new Dialog(this);
        this.dialogCustom.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialogCustom.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.dialogCustom.setContentView(this.dialogCustomLayout);
        this.dialogCustom.setCanceledOnTouchOutside(false);
        this.dialogCustom.setCancelable(false);
        // size is a width in pixels written into the window attributes, so 600 makes the dialog
        // 600 px wide; 0 keeps the width the window already has.
        if (size != 0 )
        {
            WindowManager.LayoutParams layoutParams = this.dialogCustom.getWindow().getAttributes();
            WindowManager windowManager = (WindowManager)(getApplicationContext().getSystemService(Context.WINDOW_SERVICE));
            layoutParams.width = size;
            this.dialogCustom.getWindow().setAttributes(layoutParams);
        }
        this.dialogCustom.show();

        Button okBTN = ((Button)this.dialogCustomLayout.findViewById(R.id.dialogOKBTN));
        okBTN.setText(okBTNtext);
        okBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(soundonoff ) sound_buttonclickMP.start();

                dialogCustom.cancel();
                // actionType 1 opens the system Settings and leaves this screen open; 2 opens
                // location settings, frees the click sound and closes this screen; any other value
                // only closes the dialog.
                if (actionType == 1)
                {
                    Intent settingIntent = new Intent(Settings.ACTION_SETTINGS);
                    startActivity(settingIntent);
                }
                else if (actionType == 2)
                {
                    Intent goSetting = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(goSetting);

                    releaseResource();

                    finish();

                }
            }
        });
        // An empty cancel text leaves dialogCancleBTN without text or listener; any other text
        // gives it a button that only closes the dialog. cancleText must not be null, since equals
        // is called on it.
        if (!cancleText.equals(""))
        {
            Button cancleBTN2 = ((Button)this.dialogCustomLayout.findViewById(R.id.dialogCancleBTN));
            cancleBTN2.setText(cancleText);
            cancleBTN2.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v){

                    if(soundonoff ) sound_buttonclickMP.start();

                    dialogCustom.cancel();
                }
            });
        }
    }







    //리소스를 해제하는 부분
    public void releaseResource(){
        // Setting the field to null after release lets both this method and onDestroy run without
        // releasing the player twice.
        if(sound_buttonclickMP != null)
        {
            sound_buttonclickMP.release();
            sound_buttonclickMP = null;
        }

    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onRestart(){
        super.onRestart();
    }

    @Override
    public void onPause(){
        super.onPause();
        // The camera is freed for other applications while this screen is hidden; onResume
        // takes it again.
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();        // release the camera for other applications
            mCamera = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // After a pause, screenchange reopens the camera and puts a new preview on a new screen.
        if (mCamera == null && cameraError == 0) {
            // On the first resume after onCreate the camera is still open, so nothing is rebuilt;
            // if onCreate failed to open it, cameraError stays 1 and nothing is rebuilt either.
            screenchange();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }



    //액티비티 종료.
    //리소스 릴리즈
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Normally already null, because onPause ran first; this releases any camera still held.
        if (mCamera != null) {
            mCamera.release();        // release the camera for other applications
            mCamera = null;
        }
        if(sound_buttonclickMP != null)
        {
            sound_buttonclickMP.release();
                sound_buttonclickMP = null;
        }
    }

    /**
     * Empty body: the system back key does nothing, so this screen is left only by the on-screen
     * back button, a saved picture or dialog action 2.
     */
    @Override
    public void onBackPressed() {


    }
}
