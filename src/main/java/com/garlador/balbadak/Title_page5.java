/*
 * Runs a phone-and-password screen that either registers a new account or signs in an existing
 * one, inside a Tourplay_title activity held in tta. onResume asks BA_USERINFO.php whether the
 * phone number has already joined, and keeps the trimmed reply in checking_user; that reply
 * decides whether the second password box matters. Text and editor listeners call canlogin, which
 * only recolours the login button and sets logineable. The real checks run again in loginprocess
 * on click, which re-queries the server, validates, sends a join or login request, and on success
 * stores the phone, password value and auto-login flag in tta.pref before moving to page 600.
 */
package com.garlador.balbadak;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Title_page5 extends Fragment {
    /**
     * Set in onAttach and nulled in onDetach; server calls, dialogs, preferences and page changes
     * all go through it, so every handler here needs the fragment attached.
     */
    Tourplay_title tta;

    /**
     * Kept as "1" or "0" because it is written to preferences unchanged; it starts at "1" in
     * onAttach and changes only when the checkbox's checked state changes.
     */
    String autologin;
    /**
     * Trimmed joincheck reply: "0" takes the join path and "1" the login path in loginprocess; any
     * other value ends in the network dialog there.
     */
    String checking_user;

    EditText telET;
    EditText password1ET;
    EditText password2ET;
    CheckBox autologinCBX;
    Button loginBTN;

    /**
     * Result of the last canlogin run; it only chooses the button drawable on touch release and
     * does not stop loginprocess from running.
     */
    boolean logineable;

    /**
     * Query string that is rebuilt before each getData call, so one request's parameters never
     * carry over to the next.
     */
    String data;

    LinearLayout confirm;

    /**
     * Trimmed copies of both password boxes, refreshed at the start of each loginprocess call.
     */
    String password1;
    String password2;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        tta = (Tourplay_title)getActivity();

        autologin = "1";
        checking_user = "";

        data = "";

        logineable = false;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        tta = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup)inflater.inflate(R.layout.titlepage5, container, false);

        telET = (EditText) rootView.findViewById(R.id.tel01ET);
        password1ET = (EditText) rootView.findViewById(R.id.password01ET);
        password2ET = (EditText) rootView.findViewById(R.id.password02ET);
        autologinCBX = (CheckBox) rootView.findViewById(R.id.autologinCBX);
        confirm = (LinearLayout) rootView.findViewById(R.id.confirm);
        loginBTN = (Button) rootView.findViewById(R.id.loginBTN);

        // Prefills the phone from the activity, so the joincheck in onResume asks about that
        // number unless the user has edited it.
        telET.setText(tta.phoneNum);

        // Both password boxes re-run canlogin on each edit and on each IME action; returning false
        // lets the editor still perform its default action.
        password1ET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                canlogin();
                return false;
            }
        });
        password1ET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                canlogin();
            }
        });
        password2ET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                canlogin();
                return false;
            }
        });
        password2ET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                canlogin();
            }
        });
        // Checking auto-login also locks the phone box, and unchecking it unlocks the box again.
        autologinCBX.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    autologin = "1";
                } else {
                    autologin = "0";
                }

                if(isChecked) {
                    telET.setEnabled(false);
                } else {
                    telET.setEnabled(true);
                }
            }
        });
        // Only swaps the background and plays the press animation; returning false leaves the
        // event unconsumed, so the click listener below still fires.
        loginBTN.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Animation ani = AnimationUtils.loadAnimation(tta, R.anim.ani_buttontouch2);
                        ani.setAnimationListener(new Animation.AnimationListener() {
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
                        // titlepagebutton2 shows the pressed state until ACTION_UP replaces it.
                        loginBTN.setBackground(getResources().getDrawable(R.drawable.titlepagebutton2));
                        loginBTN.startAnimation(ani);
                        break;
                    // On release the drawable follows logineable: titlepagebutton3 when canlogin
                    // last passed, titlepagebutton1 otherwise.
                    case MotionEvent.ACTION_UP:
                        if(logineable)
                            loginBTN.setBackground(getResources().getDrawable(R.drawable.titlepagebutton3));
                        else
                            loginBTN.setBackground(getResources().getDrawable(R.drawable.titlepagebutton1));
                        break;
                }
                return false;
            }
        });
        loginBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginprocess();
            }
        });

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Runs on every resume, so coming back to the screen asks the server again about the current
     * phone text. A reply of "1" hides the confirm layout; nothing here shows it again, which
     * loginprocess does when needed.
     */
    @Override
    public void onResume() {
        super.onResume();

        data = "?select=joincheck&phone=" + telET.getText().toString().trim();
        checking_user = tta.getData("BA_USERINFO.php", data);
        checking_user = checking_user.trim();

        if(checking_user.equals("1")) {
            confirm.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Mirrors the checks in loginprocess without dialogs. The phone and the first password must be
     * non-empty, and the password must be at least 7 characters of only ASCII letters and digits,
     * with at least one of each. For a number that has not joined, it must also equal the second
     * box.
     */
    public void canlogin() {
        String temp01 = telET.getText().toString().trim();
        String temp02 = password1ET.getText().toString().trim();
        String temp03 = password2ET.getText().toString().trim();

        if(temp01.length() > 0 && temp02.length() > 0) {
            // Example: "abc12" has 5 characters and stops here with the button greyed.
            if(temp02.length() < 7) {
                logineable = false;
                loginBTN.setBackground(getResources().getDrawable(R.drawable.titlepagebutton1));
                return;
            }

            int temp001 = 0; // english word
            int temp002 = 0; // number
            int temp003 = 0; // another word

            // Counts ASCII letters, ASCII digits and everything else; accented letters, inner
            // spaces and symbols all land in temp003. "abc1234" gives 3, 4, 0 and passes;
            // "abc_123" gives temp003 = 1 and fails.
            for(int i=0; i<temp02.length(); i++) {
                char temp10 = temp02.charAt(i);
                if(temp10 >= 'a' && temp10 <= 'z') {
                    temp001 ++;
                }  else if(temp10 >= 'A' && temp10 <= 'Z') {
                    temp001 ++;
                } else if(temp10 >= '0' && temp10 <= '9') {
                    temp002 ++;
                } else {
                    temp003 ++;
                }
            }

            if(temp001 == 0 || temp002 == 0 || temp003 > 0) {
                logineable = false;
                loginBTN.setBackground(getResources().getDrawable(R.drawable.titlepagebutton1));
                return;
            }

            // Matching is required only when checking_user is "0"; for "1" or any other reply the
            // second box is ignored.
            if(checking_user.equals("0")) {
                if(!temp02.equals(temp03)) {
                    logineable = false;
                    loginBTN.setBackground(getResources().getDrawable(R.drawable.titlepagebutton1));
                    return;
                }
            }
            logineable = true;
            loginBTN.setBackground(getResources().getDrawable(R.drawable.titlepagebutton3));
        } else {
            logineable = false;
            loginBTN.setBackground(getResources().getDrawable(R.drawable.titlepagebutton1));
        }
    }

    /**
     * Called on each click whatever logineable says. Each failing check shows a dialog and moves
     * focus to the box at fault instead of going on.
     */
    public void loginprocess() {
        password1 = password1ET.getText().toString().trim();
        password2 = password2ET.getText().toString().trim();

        // The number may have been edited since onResume checked it, so it is checked again.
        data = "?select=joincheck&phone=" + telET.getText().toString().trim();
        checking_user = tta.getData("BA_USERINFO.php", data).trim();
        // Unlike onResume, this sets visibility both ways, so a number that changed from joined to
        // not joined shows the confirm layout again.
        confirm.setVisibility(checking_user.equals("1") ? View.INVISIBLE : View.VISIBLE);

        if(checking_user.equals("0")) {
            // The empty-phone check comes before any password check in both branches, and it
            // re-enables the phone box, which the auto-login checkbox may have disabled.
            if (telET.getText().toString().equals("")) {
                tta.viewCustomDialog(0, getString(R.string.regist_phone_text), getString(R.string.regist_close), "", R.layout.dialog_custom2, R.drawable.style_button2, 1);
                telET.requestFocus();
                telET.setEnabled(true);
            } else {
                if (password1.length() < 7) {
                    tta.viewCustomDialog(0, getString(R.string.regist_password_text2), getString(R.string.regist_close), "", R.layout.dialog_custom2, R.drawable.style_button2, 1);
                    password1ET.requestFocus();
                } else {
                    int temp001 = 0; // english word
                    int temp002 = 0; // number
                    int temp003 = 0; // another word

                    // Same character rule as canlogin: only ASCII letters and digits, with at
                    // least one of each.
                    for(int i=0; i<password1.length(); i++) {
                        char temp10 = password1.charAt(i);
                        if(temp10 >= 'a' && temp10 <= 'z') {
                            temp001 ++;
                        }  else if(temp10 >= 'A' && temp10 <= 'Z') {
                            temp001 ++;
                        } else if(temp10 >= '0' && temp10 <= '9') {
                            temp002 ++;
                        } else {
                            temp003 ++;
                        }
                    }

                    if (temp001 == 0 || temp002 == 0 || temp003 > 0) {
                        tta.viewCustomDialog(0, getString(R.string.regist_password_text3), getString(R.string.regist_close), "", R.layout.dialog_custom2, R.drawable.style_button2, 1);
                        password1ET.requestFocus();
                    } else {
                        if (!password1.equals(password2)) {
                            tta.viewCustomDialog(0, getString(R.string.regist_password_check3), getString(R.string.regist_close), "", R.layout.dialog_custom2, R.drawable.style_button2, 1);
                            password2ET.requestFocus();
                        } else {
                            // language_kor chooses join3 or join4; both requests send the trimmed
                            // phone, the first password and tta.pushtoken.
                            if (tta.language_kor) {
                                data = "?select=join3&phone=" + telET.getText().toString().trim() + "&pw=" + password1 + "&token=" + tta.pushtoken;
                            } else {
                                data = "?select=join4&phone=" + telET.getText().toString().trim() + "&pw=" + password1 + "&token=" + tta.pushtoken;
                            }

                            // Only the exact trimmed reply "Join" counts as success; anything else
                            // shows regist_join_fail and leaves the screen as it is.
                            if (tta.getData("BA_USERINFO.php", data).trim().equals("Join")) {
                                // Stores the trimmed phone under tel1, the result of
                                // PasswordHash.of under password, and autologin under autologin;
                                // apply writes them asynchronously.
                                SharedPreferences.Editor editor = tta.pref.edit();
                                editor.putString("tel1", telET.getText().toString().trim());
                                editor.putString("password", PasswordHash.of(password1));
                                editor.putString("autologin", autologin); // 자동 로그인 여부
                                editor.apply();

                                // pageIndex is assigned before changePage, so the switch happens
                                // with 600 already set.
                                tta.pageIndex = 600;
                                tta.changePage();
                            } else {
                                tta.viewCustomDialog(0, getString(R.string.regist_join_fail), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 1);
                            }
                        }
                    }
                }
            }
        } else if(checking_user.equals("1")) {
            if (telET.getText().toString().equals("")) {
                tta.viewCustomDialog(0, getString(R.string.regist_phone_text), getString(R.string.regist_close), "", R.layout.dialog_custom2, R.drawable.style_button2, 1);
                telET.requestFocus();
                telET.setEnabled(true);
            } else {
                // Existing users face only the length check here; the character rule and the
                // second box are not checked before the login request.
                if (password1.length() < 7) {
                    tta.viewCustomDialog(0, getString(R.string.regist_password_text2), getString(R.string.regist_close), "", R.layout.dialog_custom2, R.drawable.style_button2, 1);
                    password1ET.requestFocus();
                } else {
                    data = "?select=login&phone=" + telET.getText().toString().trim() + "&pw=" + password1;

                    // Login succeeds only on a trimmed reply of "1". The stored values and the
                    // page change are the same as after a join, and any other reply shows
                    // main_nopassword2.
                    if (tta.getData("BA_USERINFO.php", data).trim().equals("1")) {
                        SharedPreferences.Editor editor = tta.pref.edit();
                        editor.putString("tel1", telET.getText().toString().trim());
                        editor.putString("password", PasswordHash.of(password1));
                        editor.putString("autologin", autologin); // 자동 로그인 여부
                        editor.apply();

                        tta.pageIndex = 600;
                        tta.changePage();
                    } else {
                        tta.viewCustomDialog(0, getString(R.string.main_nopassword2), getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 1);
                    }
                }
            }
        } else {
            // Reached when joincheck returned neither "0" nor "1", for example an empty reply.
            tta.viewCustomDialog(0, "Check network.", getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 1);
        }
    }
}
