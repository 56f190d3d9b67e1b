package com.garlador.balbadak;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import java.util.ArrayList;

/**
 * Room-creation screen. Every prompt and result goes through one custom dialog at a time, and the
 * dialog type decides what each button does.
 */
public class MakeroomENActivity extends Activity implements GoogleApiClient.ConnectionCallbacks,
                                                            GoogleApiClient.OnConnectionFailedListener, OnMapReadyCallback, LocationListener,
                                                            GoogleMap.OnMapClickListener, GoogleMap.OnMarkerClickListener {

    String Maker;
    Intent intentSelect;
    Intent intentShop;

    /**
     * True while a viewCustomDialog dialog is open; each close path sets it back to false.
     */
    boolean popup;
    boolean popup2;

    Dialog dialogCustom;
    LinearLayout dialogCustomLayout;
    TextView messageTV;

    int pwidthSide;
    String pmessage;
    String pbuttontitle;
    String pbuttontitle2;
    int playoutid;
    int pbackgroundid;
    int ptype;

    LayoutInflater li;

    ServerConnect sc;

    EditText roomName;
    EditText roomPW;
    EditText treasure1;

    MediaPlayer sound_buttonclickMP;
    boolean soundonoff = true;

    boolean threadcontrol;
    Thread tutoThread2;
    boolean tutorial;
    int tutorialnum;

    int userType;

    /**
     * Set only by the second button of a type-6 or type-7 dialog.
     */
    boolean pw_pass = false;
    boolean treasure_pass = false;

    // result code of the last room creation request
    String re = "0";

    /**
     * t selects what both buttons do. Types 2 to 7 return to a form page and focus its field, and
     * 1 creates the room and reports the result. Type 20 leaves after success, 23 can open the
     * shop, and several tutorial types move tutorialnum on.
     */
    public void viewCustomDialog(final int pwidthSide,
                                 String pmessage,
                                 final String button1,
                                 final String button2,
                                 int playoutid,
                                 int pbackgroundid,
                                 final int t) {

        // Only one dialog is shown at a time. While one is showing, a new request is dropped, not
        // queued. showmissionDialog uses the same dialogCustom field, so each blocks the other.
        if (dialogCustom != null && dialogCustom.isShowing()) {

            return;

        }

        // Stored on the activity so the current dialog's arguments remain available after this
        // call returns.
        this.pwidthSide = pwidthSide;
        this.pmessage = pmessage;
        this.pbuttontitle = button1;
        this.pbuttontitle2 = button2;
        this.playoutid = playoutid;
        this.pbackgroundid = pbackgroundid;
        this.ptype = t;

        dialogCustomLayout = (LinearLayout)li.inflate(playoutid, null);
        messageTV = (TextView)dialogCustomLayout.findViewById(R.id.messageTV);
        messageTV.setText(pmessage);

        dialogCustom = new Dialog(this);
        dialogCustom.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Colour 0 is fully transparent, so only the inflated layout's own background is visible.
        dialogCustom.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialogCustom.setContentView(dialogCustomLayout);
        dialogCustom.setCanceledOnTouchOutside(false);
        dialogCustom.setCancelable(false);

        if(pwidthSide != 0) {

            WindowManager.LayoutParams params = dialogCustom.getWindow().getAttributes();
            WindowManager wm = (WindowManager) (getApplicationContext().getSystemService(Context.WINDOW_SERVICE));
            float density = getResources().getDisplayMetrics().density;

            // pwidthSide is given in dp. For example, 300 at density 2.0 gives 600 px. With 0 this
            // block is skipped and the layout keeps its own width.
            params.width = Math.round(pwidthSide*density);

            dialogCustom.getWindow().setAttributes(params);

        }

        dialogCustom.show();

        popup = true;
        // setCancelable(false) turns off the default Back handling. This listener restores Back as
        // a plain close that keeps popup in step and runs none of the button actions for t.
        dialogCustom.setOnKeyListener(new Dialog.OnKeyListener(){
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    dialogCustom.cancel();
                    popup = false;

                    return true;

                } else {
                    return false;
                }
            }
        });

        final Button dialogOKBTN = (Button)dialogCustomLayout.findViewById(R.id.dialogOKBTN);

        // The button's look is chosen by comparing its label with localized strings. Known labels
        // get an image that already carries the text, so setText is only called for the fallback
        // style. A new label needs matching branches in the touch and click listeners as well.
        if(button1.equals(getString(R.string.ok))) {

            dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_ok_1_en));

        } else if(button1.equals(getString(R.string.makeroom_setpassword))) {

            dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_passset_1_en));

        } else if(button1.equals(getString(R.string.makeroom_makecheck7))) {

            dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_treasureset_1_en));

        } else if(button1.equals(getString(R.string.makeroom_make))) {

            dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_make_1_en));

        } else{

            dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_1));
            dialogOKBTN.setText(button1);

        }

        // Returning false lets the click listener still fire. Every touch event, not just the
        // press, sets the pressed image, and the click handler puts the normal one back.
        dialogOKBTN.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if(button1.equals(getString(R.string.ok))) {

                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_ok_2_en));

                } else if(button1.equals(getString(R.string.makeroom_setpassword))) {

                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_passset_2_en));

                } else if(button1.equals(getString(R.string.makeroom_makecheck7))) {

                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_treasureset_2_en));

                } else if(button1.equals(getString(R.string.makeroom_make))) {

                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_make_2_en));

                } else{

                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_2));

                }

                return false;

            }

        });

        dialogOKBTN.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if(soundonoff) {

                    sound_buttonclickMP.start();

                }

                if(button1.equals(getString(R.string.ok))) {

                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_ok_1_en));

                } else if(button1.equals(getString(R.string.makeroom_setpassword))) {

                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_passset_1_en));

                } else if(button1.equals(getString(R.string.makeroom_makecheck7))) {

                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_treasureset_1_en));

                } else if(button1.equals(getString(R.string.makeroom_make))) {

                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_make_1_en));

                } else{

                    dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_1));

                }

                // The current dialog must be closed before acting on t. Otherwise the follow-up
                // dialogs opened below would hit the isShowing() guard at the top and be dropped.
                dialogCustom.cancel();
                popup = false;

                switch(t) {

                    case 1:

                        makeroom();

                        // re is read right after makeroom() and must hold a decimal integer, or
                        // parseInt throws. Only codes 0 to 5 and 100 open a result dialog; any
                        // other code just leaves the dialog closed. The field starts as "0", which
                        // maps to the first failure message.
                        switch(Integer.parseInt(re)) {

                            case 0:

                                String message1 = getString(R.string.makeroom_makefail1);

                                viewCustomDialog(0,
                                        message1,
                                        getString(R.string.ok),
                                        "",
                                        R.layout.dialog_custom6,
                                        R.drawable.style_button2,
                                        21);

                                break;

                            case 1:

                                String message2 = getString(R.string.makeroom_makefail2);

                                viewCustomDialog(0,
                                        message2,
                                        getString(R.string.ok),
                                        "",
                                        R.layout.dialog_custom6,
                                        R.drawable.style_button2,
                                        22);

                                break;

                            case 2:

                                String message3 = getString(R.string.makeroom_makefail3);

                                // Results 2 and 4 both use type 23 with a buy-ticket second
                                // button, which leads to the shop.
                                viewCustomDialog(0,
                                        message3,
                                        getString(R.string.ok),
                                        getString(R.string.main_buyticket),
                                        R.layout.dialog_custom,
                                        R.drawable.style_button2,
                                        23);

                                break;

                            case 3:

                                String message4 = getString(R.string.makeroom_makefail4);

                                viewCustomDialog(0,
                                        message4,
                                        getString(R.string.ok),
                                        "",
                                        R.layout.dialog_custom6,
                                        R.drawable.style_button2,
                                        24);

                                break;

                            case 4:

                                String message5 = getString(R.string.makeroom_makefail5);

                                viewCustomDialog(0,
                                        message5,
                                        getString(R.string.ok),
                                        getString(R.string.main_buyticket),
                                        R.layout.dialog_custom,
                                        R.drawable.style_button2,
                                        23);

                                break;

                            case 5:

                                String message6 = getString(R.string.makeroom_makefail6);

                                viewCustomDialog(0,
                                        message6,
                                        getString(R.string.ok),
                                        "",
                                        R.layout.dialog_custom6,
                                        R.drawable.style_button2,
                                        24);

                                break;

                            case 100:

                                String message7 = getString(R.string.makeroom_makesuccess);

                                viewCustomDialog(0,
                                        message7,
                                        getString(R.string.ok),
                                        "",
                                        R.layout.dialog_custom6,
                                        R.drawable.style_button2,
                                        20);

                                break;

                        }

                        break;

                    case 2:

                        goPage(0);
                        roomName.requestFocus();
                        break;

                    case 3:

                        goPage(0);

                        break;

                    case 4:

                        goPage(0);

                        break;

                    case 5:

                        goPage(1);

                        break;

                    case 6:

                        goPage(0);
                        roomPW.requestFocus();

                        break;

                    case 7:

                        goPage(2);
                        treasure1.requestFocus();

                        break;

                    case 8:

                        break;

                    case 9:

                        break;

                    case 10:

                        // threadcontrol is set before start() so the thread already sees it true.
                        // A Thread can only be started once, so type 10 may be confirmed at most
                        // once for the same tutoThread2.
                        threadcontrol = true;
                        tutoThread2.start();

                        break;

                    case 11:

                        break;

                    case 12:

                        tutorialnum = 2;

                        break;

                    case 13:

                        tutorialnum = 4;

                        break;

                    case 14:

                        break;

                    case 15:

                        tutorialnum = 4;

                        break;

                    case 16:

                        break;

                    case 20:

                        // Success ends the tutorial flag before leaving. finish() removes this
                        // screen, so Back from the next one won't return to the filled form.
                        if(tutorial) {

                            tutorial = false;

                        }

                        intentSelect = new Intent(MakeroomENActivity.this, SelectRegionENActivity.class);
                        startActivity(intentSelect);
                        finish();

                        break;

                    case 21:

                        break;

                    case 22:

                        break;

                    case 23:

                        break;

                    case 24:

                        break;

                    case 31:

                        tutorialnum = 11;

                        break;

                }

            }

        });

        // An empty button2 means a single-button dialog, and the second button is never looked up.
        // The calls above pass "" together with dialog_custom6.
        if(!button2.equals("")) {

            final Button dialogCancleBTN = (Button)dialogCustomLayout.findViewById(R.id.dialogCancleBTN);

            if(button2.equals(getString(R.string.makeroom_nopassword))) {

                dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_passno_1_en));

            } else if(button2.equals(getString(R.string.makeroom_makecheck8))) {

                dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_skip_1_en));

            } else if(button2.equals(getString(R.string.cancel))) {

                dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_cancel_1_en));

            } else if(button2.equals(getString(R.string.main_buyticket))) {

                dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_buy_1_en));

            } else{

                dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_1));
                dialogCancleBTN.setText(button2);

            }

            dialogCancleBTN.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    if(button2.equals(getString(R.string.makeroom_nopassword))) {

                        dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_passno_2_en));

                    } else if(button2.equals(getString(R.string.makeroom_makecheck8))) {

                        dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_skip_2_en));

                    } else if(button2.equals(getString(R.string.cancel))) {

                        dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_cancel_2_en));

                    } else if(button2.equals(getString(R.string.main_buyticket))) {

                        dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_buy_2_en));

                    } else{

                        dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_2));

                    }

                    return false;

                }

            });

            dialogCancleBTN.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if(soundonoff) {

                        sound_buttonclickMP.start();

                    }

                    if(button2.equals(getString(R.string.makeroom_nopassword))) {

                        dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_passno_1_en));

                    } else if(button2.equals(getString(R.string.makeroom_makecheck8))) {

                        dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_skip_1_en));

                    } else if(button2.equals(getString(R.string.cancel))) {

                        dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_cancel_1_en));

                    } else if(button2.equals(getString(R.string.main_buyticket))) {

                        dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.pop_buy_1_en));

                    } else{

                        dialogCancleBTN.setBackground(getResources().getDrawable(R.drawable.black_yellow_1));

                    }

                    dialogCustom.cancel();
                    popup = false;

                    switch(t) {

                        case 1:

                            // For type 1 the second button only moves the tutorial from step 5 to
                            // 6. Otherwise it just closes the dialog.
                            if(tutorial) {

                                if(tutorialnum == 5) {

                                    tutorialnum = 6;

                                }

                            }

                            break;

                        case 6:

                            // pw_pass is set before makeroomCheck() runs again, so the check sees
                            // it already true. Type 7 does the same with treasure_pass.
                            pw_pass = true;

                            makeroomCheck();

                            break;

                        case 7:

                            treasure_pass = true;

                            makeroomCheck();

                            break;

                        case 23:

                            // The shop receives the current userType. finish() drops this screen
                            // from the back stack.
                            intentShop = new Intent(MakeroomENActivity.this, ShopActivity.class);
                            intentShop.putExtra("USERTYPE", userType);
                            startActivity(intentShop);
                            finish();

                            break;

                    }

                }

            });

        }

    }

    /**
     * Replaced with the list returned by getusermission on each showmissionDialog call.
     */
    ArrayList<Data_Mission> upmission = new ArrayList<>();

    public void showmissionDialog(int pwidthSide,
                                  String pmessage,
                                  String pbuttontitle,
                                  String pbuttontitle2,
                                  int playoutid,
                                  int pbackgroundid,
                                  int ptype) {

        // Same single-dialog guard as in viewCustomDialog, since both share dialogCustom.
        if (dialogCustom != null && dialogCustom.isShowing()) {

            return;

        }

        // Query string such as "?select=sendusermission&phone=" followed by Maker.
        String post = "?select=" + "sendusermission" +
                "&phone=" + Maker;
        upmission = sc.getusermission("BA_MAKEROOM.php", post);

        this.pwidthSide = pwidthSide;
        this.pmessage = pmessage;
        this.pbuttontitle = pbuttontitle;
        this.pbuttontitle2 = pbuttontitle2;
        this.playoutid = playoutid;
        this.pbackgroundid = pbackgroundid;
        this.ptype = ptype;

        dialogCustomLayout = (LinearLayout)li.inflate(playoutid, null);

        ListView usermissionlist = (ListView)dialogCustomLayout.findViewById(R.id.usermissionlist);

        // With an empty list no adapter is set on usermissionlist.
        if(upmission.size() == 0) {

            TextView none = (TextView)findViewById(R.id.nomission);
            none.setVisibility(View.VISIBLE);

        } else {

            usermissionAdapter2 upmission2 = new usermissionAdapter2(this, upmission);
            usermissionlist.setAdapter(upmission2);

        }

        dialogCustom = new Dialog(this);
        dialogCustom.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialogCustom.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialogCustom.setContentView(dialogCustomLayout);
        dialogCustom.setCanceledOnTouchOutside(false);
        dialogCustom.setCancelable(false);

        dialogCustom.show();

        // popup2 tracks this dialog separately from popup. Both close paths below clear it.
        popup2 = true;
        dialogCustom.setOnKeyListener(new Dialog.OnKeyListener(){
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    dialogCustom.cancel();
                    popup2 = false;

                    return true;

                } else {
                    return false;
                }
            }
        });

        // This dialog has a single button. It only closes the dialog and uses the pop_cancel
        // images rather than the _en ones.
        final Button dialogOKBTN = (Button)dialogCustomLayout.findViewById(R.id.dialogOKBTN);

        dialogOKBTN.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_cancel_2));

                return false;

            }

        });

        dialogOKBTN.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if(soundonoff) {

                    sound_buttonclickMP.start();

                }

                dialogOKBTN.setBackground(getResources().getDrawable(R.drawable.pop_cancel_1));

                dialogCustom.cancel();
                popup2 = false;

            }

        });

    }

}
