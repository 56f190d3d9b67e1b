package com.garlador.balbadak;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.google.android.gms.common.api.GoogleApiClient;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Tourplay_Main  extends AppCompatActivity
        implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        SurfaceHolder.Callback
{
    Dialog dialogCustom;
    Dialog dialogNotice;
    Dialog dialogPassword;
    Button popupokbutton;
    LinearLayout dialogCustomLayout;

    LayoutInflater li;
    String userid="";
    boolean newtutorial;
    int newtutoindex,subindex;
    int loadingcallcount=0;

    MainpagerAdapter mainpagerAdapter;
    public LinearLayout loadingimage,messagecontainer,popupbase;
    public FrameLayout effectcontainer;
    ArrayList<String> noticetext = new ArrayList<String>();
    ArrayList<SlideItem> mymakemarker,shopmarker;
    ProgressBar loadingbar;
    InputFilter textFilter;

    public void loadDialog(){
        loadingcallcount+=1;
        effectcontainer.setVisibility(View.VISIBLE);
        loadingimage.setVisibility(View.VISIBLE);
    }
    public void loadDialogcancel(){
        loadingimage.setVisibility(View.INVISIBLE);
        effectcontainer.setVisibility(View.INVISIBLE);
        newtutorial=false;
        Log.e("슬롯","슬롯 초기화");
        if(mymakemarker.size()==0){
            SlideItem item = new SlideItem();
            item.setMarkertype(0);
            mymakemarker.add(0,item);
            SlideItem item1 = new SlideItem();
            item1.setMarkertype(1);
            item1.setResorceid(R.drawable.slotmakemarker1);
            shopmarker.add(0,item1);
            SlideItem item2 = new SlideItem();
            item2.setMarkertype(1);
            item2.setResorceid(R.drawable.slotmakemarker2);
            shopmarker.add(0,item2);
            SlideItem item3 = new SlideItem();
            item3.setMarkertype(1);
            item3.setResorceid(R.drawable.listposition);
            shopmarker.add(0,item3);
        }
    }

    // style is the layout resource that gets inflated
    public void viewNoticeDialog(int type, String contents, String ok, String cancle, int style, int color, int icon){
        if(dialogNotice==null ||!dialogNotice.isShowing()){
            dialogCustomLayout = (LinearLayout) li.inflate(style, null);
            /*알림사항을 표기*/
            TextView emptytext=(TextView)dialogCustomLayout.findViewById(R.id.emptylist);
            if(noticetext.size()>0){
                emptytext.setVisibility(View.INVISIBLE);
            }
            ListView noticelistview = (ListView) dialogCustomLayout.findViewById(R.id.listnotice);
            noticelistview.setAdapter(new NoticeAdapter(this, noticetext));

            dialogNotice = new Dialog(this);
            dialogNotice.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogNotice.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialogNotice.getWindow().setWindowAnimations(R.style.Dialogani);
            dialogNotice.setContentView(dialogCustomLayout);
            dialogNotice.setCanceledOnTouchOutside(false);
            dialogNotice.setCancelable(true);
            dialogNotice.show();

            final Button popupokbutton = (Button) dialogCustomLayout.findViewById(R.id.dialogOKBTN);
            popupokbutton.setText(ok);
            popupokbutton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            Animation animation2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_buttontouch2);
                            animation2.setAnimationListener(new Animation.AnimationListener() {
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
                            popupokbutton.setBackground(getResources().getDrawable(R.drawable.titlepagebutton2));
                            popupokbutton.startAnimation(animation2);
                            break;
                        case MotionEvent.ACTION_UP:
                            popupokbutton.setBackground(getResources().getDrawable(R.drawable.titlepagebutton3));
                            break;
                    }
                    return false;
                }
            });

            popupokbutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogNotice.cancel();
                }
            });
        }
    }
    public void viewMessage(String contents, String ok, String cancle, int view){
        popupbase=(LinearLayout)findViewById(R.id.popupbase);
        messagecontainer.setVisibility(View.VISIBLE);

        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_zoomout);
        popupbase.setAnimation(animation);
        effectcontainer.setVisibility(View.VISIBLE);
        loadingimage.setVisibility(View.VISIBLE);
        loadingbar.setProgress(5);
        String getmessagethread = "BA_USERINFO.php";
        String getmessagequery = "?select=getmessages2&phone="+userid;
        ArrayList<Data_Message> data_message = getMessage(getmessagethread,getmessagequery);
        loadingbar.setProgress(90);
        TextView emptytext=(TextView)findViewById(R.id.emptylist);
        if(data_message.size()>0){
            emptytext.setVisibility(View.INVISIBLE);
        }
        ListView messagelistview = (ListView) findViewById(R.id.listmessage);
        messageAdapter messageAdapter = new messageAdapter(this,data_message);
        messagelistview.setAdapter(messageAdapter);
        loadingbar.setProgress(100);
        effectcontainer.setVisibility(View.INVISIBLE);
        loadingimage.setVisibility(View.INVISIBLE);

        popupokbutton = (Button) findViewById(R.id.dialogOKBTN);
        popupokbutton.setText(ok);
        popupokbutton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Animation animation2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_buttontouch2);
                        animation2.setAnimationListener(new Animation.AnimationListener() {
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
                        popupokbutton.setBackground(getResources().getDrawable(R.drawable.titlepagebutton2));
                        popupokbutton.startAnimation(animation2);
                        break;
                    case MotionEvent.ACTION_UP:
                        popupokbutton.setBackground(getResources().getDrawable(R.drawable.titlepagebutton3));
                        break;
                }
                return false;
            }
        });

        popupokbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(newtutoindex==0 && subindex==3){
                    newtutoindex=1;
                    subindex=0;
                    tutorialplay();
                }
                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_zoomexit);
                popupbase.setAnimation(animation);
                messagecontainer.setVisibility(View.INVISIBLE);
            }
        });
    }
    // style is the layout resource that gets inflated
    public void viewEnterDialog(final int result, String contents, final String ok, final String cancle, int style, int color, int icon){
        if(dialogCustom==null ||!dialogCustom.isShowing()){
            dialogCustomLayout = (LinearLayout) li.inflate(style, null);
            TextView textview=(TextView)dialogCustomLayout.findViewById(R.id.entertext);
            textview.setText(contents);
            dialogCustom = new Dialog(this);
            dialogCustom.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogCustom.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialogCustom.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialogCustom.getWindow().setWindowAnimations(R.style.Dialogani);
            dialogCustom.setContentView(dialogCustomLayout);
            dialogCustom.setCanceledOnTouchOutside(false);
            dialogCustom.setCancelable(true);
            dialogCustom.show();

            final Button popupokbutton = (Button) dialogCustomLayout.findViewById(R.id.dialogOKBTN);
            popupokbutton.setText(ok);
            popupokbutton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            Animation animation2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_buttontouch2);
                            animation2.setAnimationListener(new Animation.AnimationListener() {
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
                            popupokbutton.setBackground(getResources().getDrawable(R.drawable.popupbutton3));
                            popupokbutton.startAnimation(animation2);
                            break;
                        case MotionEvent.ACTION_UP:
                            popupokbutton.setBackground(getResources().getDrawable(R.drawable.popupbutton1));
                            break;
                    }
                    return false;
                }
            });

            popupokbutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogCustom.cancel();
                    goplayroom();
                }
            });

            if(!cancle.equals("")){
                final Button dialogCancleBTN = (Button) dialogCustomLayout.findViewById(R.id.dialogCancleBTN);
                dialogCancleBTN.setText(cancle);
                dialogCancleBTN.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        switch (motionEvent.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                Animation animation2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_buttontouch2);
                                animation2.setAnimationListener(new Animation.AnimationListener() {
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
                                dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.popupbutton3));
                                dialogCancleBTN.startAnimation(animation2);
                                break;
                            case MotionEvent.ACTION_UP:
                                dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.popupbutton2));
                                break;
                        }
                        return false;
                    }
                });

                dialogCancleBTN.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogCustom.cancel();
                    }
                });
            }
        }
    }
    // style is the layout resource that gets inflated
    public void viewPwDialog(int send, String contents, final String ok, final String cancle, int style, int color, int icon){
        if(dialogPassword==null ||!dialogPassword.isShowing()){
            dialogCustomLayout = (LinearLayout) li.inflate(style, null);
            TextView textview=(TextView)dialogCustomLayout.findViewById(R.id.pwtext);
            final EditText password=(EditText)dialogCustomLayout.findViewById(R.id.inputpw);
            password.setFilters(new InputFilter[]{textFilter});
            textview.setText(contents);
            dialogPassword = new Dialog(this);
            dialogPassword.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogPassword.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialogPassword.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialogPassword.getWindow().setWindowAnimations(R.style.Dialogani);
            dialogPassword.setContentView(dialogCustomLayout);
            dialogPassword.setCanceledOnTouchOutside(false);
            dialogPassword.setCancelable(false);
            dialogPassword.show();

            final Button popupokbutton = (Button) dialogCustomLayout.findViewById(R.id.dialogOKBTN);
            popupokbutton.setText(ok);
            popupokbutton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            Animation animation2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_buttontouch2);
                            animation2.setAnimationListener(new Animation.AnimationListener() {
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
                            popupokbutton.setBackground(getResources().getDrawable(R.drawable.popupbutton3));
                            popupokbutton.startAnimation(animation2);
                            break;
                        case MotionEvent.ACTION_UP:
                            popupokbutton.setBackground(getResources().getDrawable(R.drawable.popupbutton1));
                            break;
                    }
                    return false;
                }
            });

            popupokbutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogPassword.cancel();
                    Main_bottom5 main_bottom5 = (Main_bottom5)mainpagerAdapter.getItem(4);
                    if (password.getText().toString().trim().equals(main_bottom5.password)){
                        goplayroom();
                    }else{
                        String contents=getString(R.string.main_roomname)+":"+ main_bottom5.roomName +getString(R.string.main_nopassword);
                        viewPwDialog( 0, contents, getString(R.string.ok), getString(R.string.cancel), R.layout.dialog_inputpw, R.drawable.style_button2, 1);
                    }
                }
            });

            if(!cancle.equals("")){
                final Button dialogCancleBTN = (Button) dialogCustomLayout.findViewById(R.id.dialogCancleBTN);
                dialogCancleBTN.setText(cancle);
                dialogCancleBTN.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        switch (motionEvent.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                Animation animation2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ani_buttontouch2);
                                animation2.setAnimationListener(new Animation.AnimationListener() {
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
                                dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.popupbutton3));
                                dialogCancleBTN.startAnimation(animation2);
                                break;
                            case MotionEvent.ACTION_UP:
                                dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.popupbutton2));
                                break;
                        }
                        return false;
                    }
                });

                dialogCancleBTN.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogPassword.cancel();
                    }
                });
            }
        }
    }
    public String getData(String thread, String query){
        String output="";
        try {
            Connect connect = new Connect();
            output = connect.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, thread,query).get();
        }catch (Exception e){
            output="";
        }
        return output;
    }

    public ArrayList<Data_userinfo> getUserinfo(String thread, String query){
        ArrayList<Data_userinfo> list = new ArrayList<Data_userinfo>();
        try {
            Connect connect = new Connect();
            String output = connect.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, thread,query).get();
            JSONArray jsonArray = new JSONArray(output);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Data_userinfo data = new Data_userinfo();
                data.setUSER_TICKET(jsonObject.getString("USER_TICKET"));
                data.setUSER_CLOVER(jsonObject.getString("USER_CLOVER"));
                data.setUSER_TYPE(jsonObject.getString("USER_TYPE"));
                data.setUSER_DEMO(jsonObject.getString("USER_DEMO"));
                list.add(data);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return list;
    }

    public ArrayList<String> getnoticedata(String thread, String query){
        ArrayList<String> list = new ArrayList<String>();
        try {
            Connect connect = new Connect();
            String output = connect.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, thread,query).get();
            JSONArray jsonArray = new JSONArray(output);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                list.add(jsonObject.getString("TEXT"));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return list;
    }

}
