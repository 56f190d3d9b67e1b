/*
 * Shop screen fragment that shows a clover item and four ticket packs, each with a buy button and
 * a description panel, and sells the ticket packs through in-app billing. One touch handler serves
 * all ten views and tells them apart by integer tags set in onCreateView. A press plays a sound
 * and animates, a release opens a dialog or starts a purchase, and a cancel resets the button
 * look. A purchase passes from launchPurchaseFlow through onActivityResult to
 * mPurchaseFinishedListener, which consumes it, then to mConsumeFinishedListener, which reports it
 * to the server and shows the outcome.
 */
package com.garlador.balbadak;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;

import com.garlador.balbadak.util.IabHelper;
import com.garlador.balbadak.util.IabResult;
import com.garlador.balbadak.util.Purchase;

/**
 * Implements both listener interfaces, but only onTouch does work; it returns true for every
 * event, so each gesture is consumed there and onClick has nothing to do.
 */
public class Main_bottom2 extends Fragment implements View.OnTouchListener, View.OnClickListener {

    //------- 공통 사용 변수 선언 ---------------------------------------------------------------------------------
    Animation buttonAnim;
    /**
     * Owned by this fragment: created in onCreateView, then released and nulled in
     * releaseResource, which onDestroy calls.
     */
    MediaPlayer sound_btnClick;
    boolean soundonoff = true;
    String language;
    ServerConnect sc;
    /**
     * Set to 1, 2, 3 or 4 by mConsumeFinishedListener for the SKUs balbadak.ticket20, ticket40,
     * ticket100 and ticket200 respectively.
     */
    int buyticket;
    /**
     * User id copied from the activity when the view is created and sent as the user parameter of
     * the server report.
     */
    String Maker;
    //-------------------------------------------------------------------------------------------------------


    //------- 결제용 변수 선언 ------------------------------------------------------------------------------------
    FrameLayout layoutClover, layoutTicket20, layoutTicket40, layoutTicket100, layoutTicket200;
    /**
     * Buy buttons, tagged 1, 20, 40, 100 and 200; those tags are the case labels onTouch switches
     * on.
     */
    Button cloverBTN, buyBTN20, buyBTN40, buyBTN100, buyBTN200;
    //--------------------------------------------------------------------------------------------------------

    Tourplay_Main ma;//액티비티 변수

    @Override
    public void onAttach(Context mContext) {
        super.onAttach(mContext);
        // The cast throws ClassCastException if the host is not a Tourplay_Main; onCreateView and
        // the dialog calls use ma, so they must run between onAttach and onDetach.
        ma = (Tourplay_Main)getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Cleared after detach; onDestroy runs earlier and has already nulled mHelper, so the
        // consume listener's mHelper check returns before it would use ma.
        ma = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup)inflater.inflate(R.layout.bottom2, container, false);

        // Two-letter language code of the app's locale; only "ko" is tested later, to choose
        // between the Korean and the other server request.
        language = ma.getApplicationContext().getResources().getConfiguration().locale.getLanguage();
        // The purchase is reported to the server for this user.
        sc = new ServerConnect();
        // Read once here, so a later change of ma.userid does not reach reports sent from this
        // view.
        Maker = ma.userid;

        //결제 관련 코드 ---------------------------------------------------------------------------------------
        //라이선스 키
        PUBLIC_KEY = getString(R.string.licensekey);
        //헬퍼 객체 생성
        mHelper = new IabHelper(ma, PUBLIC_KEY);
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener(){
            @Override
            public void onIabSetupFinished(IabResult result){
                result.isSuccess();
            }
        });
        //--------------------------------------------------------------------------------------------------------

        //상품 설명 레이아웃
        layoutClover = (FrameLayout)rootView.findViewById(R.id.layoutClover);
        layoutTicket20 = (FrameLayout)rootView.findViewById(R.id.layoutTicket20);
        layoutTicket40 = (FrameLayout)rootView.findViewById(R.id.layoutTicket40);
        layoutTicket100 = (FrameLayout)rootView.findViewById(R.id.layoutTicket100);
        layoutTicket200 = (FrameLayout)rootView.findViewById(R.id.layoutTicket200);

        //레이아웃 식별자를 부여함
        layoutClover.setTag(11);
        // Layout tags must differ from every button tag because one switch handles both; for
        // example the ticket40 panel uses 401 while its button uses 40.
        layoutTicket20.setTag(201);
        layoutTicket40.setTag(401);
        layoutTicket100.setTag(1001);
        layoutTicket200.setTag(2001);

        //상품 설명 레이아웃
        layoutClover.setOnTouchListener(this);
        layoutTicket20.setOnTouchListener(this);
        layoutTicket40.setOnTouchListener(this);
        layoutTicket100.setOnTouchListener(this);
        layoutTicket200.setOnTouchListener(this);


        //구매 버튼
        cloverBTN = (Button)rootView.findViewById(R.id.buy1);
        buyBTN20 = (Button)rootView.findViewById(R.id.buy20);
        buyBTN40 = (Button)rootView.findViewById(R.id.buy40);
        buyBTN100 = (Button)rootView.findViewById(R.id.buy100);
        buyBTN200 = (Button)rootView.findViewById(R.id.buy200);

        //버튼에 식별자를 부여
        cloverBTN.setTag(1);
        // These five values and the five layout tags are the only ones onTouch acts on; any other
        // Integer tag falls to default and does nothing.
        buyBTN20.setTag(20);
        buyBTN40.setTag(40);
        buyBTN100.setTag(100);
        buyBTN200.setTag(200);

        //구매 버튼
        cloverBTN.setOnTouchListener(this);
        buyBTN20.setOnTouchListener(this);
        buyBTN40.setOnTouchListener(this);
        buyBTN100.setOnTouchListener(this);
        buyBTN200.setOnTouchListener(this);


        // 버튼 클릭 효과 변수 정의
        sound_btnClick = MediaPlayer.create(ma, R.raw.sound_buttonclick);


        // 버튼 클릭 애니메이션 ----------------------------------------------------------------------------------
        buttonAnim = AnimationUtils.loadAnimation(ma.getApplicationContext(),R.anim.ani_buttontouch2);
        // All callbacks are empty, so the animation just plays; this one Animation instance is
        // shared by all ten views.
        buttonAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {}
            @Override
            public void onAnimationRepeat(Animation a) {}
            @Override
            public void onAnimationEnd(Animation a) {}
        });


        return rootView;
    }

    // 버튼 클릭 이벤트 처리 ------------------------------------------------------------------------------------
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Unboxes the tag set in onCreateView; a view whose tag is not an Integer would throw
        // here.
        int tag = (Integer)view.getTag();

        //버튼을 터치 했을 때부터 떼기 전까지의 이벤트 성공 경우 ---------------------------------------------------------------
        //MotionEvent.ACTION_DOWN == 0
        if(event.getAction() == 0) {
            switch (tag) {

                case 1: // 클로버 구매 버튼
                    // Press feedback: the activity plays the click sound, the button switches to
                    // its active drawable and the shared animation runs; release or cancel
                    // restores the default drawable.
                    ma.btnSoundPlay();
                    cloverBTN.setBackground(getResources().getDrawable(R.drawable.shopbuttonclickactive));
                    cloverBTN.startAnimation(buttonAnim);
                    break;
                case 20: // ticket20 구매 버튼
                    ma.btnSoundPlay();
                    buyBTN20.setBackground(getResources().getDrawable(R.drawable.shopbuttonclickactive));
                    buyBTN20.startAnimation(buttonAnim);
                    break;
                case 40:  // ticket40 구매 버튼
                    ma.btnSoundPlay();
                    buyBTN40.setBackground(getResources().getDrawable(R.drawable.shopbuttonclickactive));
                    buyBTN40.startAnimation(buttonAnim);
                    break;
                case 100: // ticket100 구매 버튼
                    ma.btnSoundPlay();
                    buyBTN100.setBackground(getResources().getDrawable(R.drawable.shopbuttonclickactive));
                    buyBTN100.startAnimation(buttonAnim);
                    break;
                case 200: // ticket200 구매 버튼
                    ma.btnSoundPlay();
                    buyBTN200.setBackground(getResources().getDrawable(R.drawable.shopbuttonclickactive));
                    buyBTN200.startAnimation(buttonAnim);
                    break;


                case 11: // 클로버 설명 레이아웃
                    // Description panels only sound and animate on press; they have no drawable to
                    // swap and so have no cancel case below.
                    ma.btnSoundPlay();
                    layoutClover.startAnimation(buttonAnim);
                    break;
                case 201: // ticket20 설명 레이아웃
                    ma.btnSoundPlay();
                    layoutTicket20.startAnimation(buttonAnim);
                    break;
                case 401:  // ticket40 설명 레이아웃
                    ma.btnSoundPlay();
                    layoutTicket40.startAnimation(buttonAnim);
                    break;
                case 1001: // ticket100 설명 레이아웃
                    ma.btnSoundPlay();
                    layoutTicket100.startAnimation(buttonAnim);
                    break;
                case 2001: // ticket200 설명 레이아웃
                    ma.btnSoundPlay();
                    layoutTicket200.startAnimation(buttonAnim);
                    break;

                default:
                    break;
            }
        }
        //버튼을 터치했다가 바로 때었을 때의 이벤트 성공 경우 ---------------------------------------------------------------
        //MotionEvent.ACTION_UP == 1
        else if(event.getAction() == 1) {
            switch (tag) {

                case 1: // 클로버 구매 버튼
                    // The clover is not bought through billing here: release asks for confirmation
                    // in an activity dialog with yes and no labels and id 401, and leaves the rest
                    // to that dialog.
                    String yes_txt = getString(R.string.shop_popup_yes);
                    String no_txt = getString(R.string.shop_popup_no);
                    cloverBTN.setBackground(getResources().getDrawable(R.drawable.shopbuttonclickdeafult));
                    String buy_txt = getString(R.string.shop_clover_buy);
                    ma.viewCustomDialog(0, buy_txt, yes_txt + "", no_txt + "", R.layout.dialog_custom, R.drawable.style_button2, 401);
                    break;
                case 20: // ticket20 구매 버튼
                    buyBTN20.setBackground(getResources().getDrawable(R.drawable.shopbuttonclickdeafult));
                    try {
                        // Example: releasing the ticket20 button launches the billing flow for SKU
                        // balbadak.ticket20 with request code 1001; the result comes back through
                        // onActivityResult and then mPurchaseFinishedListener. If another billing
                        // operation is still running, the helper throws and the error dialog is
                        // shown instead.
                        mHelper.launchPurchaseFlow(ma, "balbadak.ticket20", 1001, mPurchaseFinishedListener);
                    } catch (IabHelper.IabAsyncInProgressException e) {
                        buyErrPopup();
                    }
                    break;
                case 40:  // ticket40 구매 버튼
                    buyBTN40.setBackground(getResources().getDrawable(R.drawable.shopbuttonclickdeafult));
                    try {
                        mHelper.launchPurchaseFlow(ma, "balbadak.ticket40", 1001, mPurchaseFinishedListener);
                        Log.e("구매정보", "40개");
                    } catch (IabHelper.IabAsyncInProgressException e) {
                        buyErrPopup();
                    }
                    break;
                case 100: // ticket100 구매 버튼
                    buyBTN100.setBackground(getResources().getDrawable(R.drawable.shopbuttonclickdeafult));
                    try {
                        mHelper.launchPurchaseFlow(ma, "balbadak.ticket100", 1001, mPurchaseFinishedListener);
                        Log.e("구매정보", "100개");
                    } catch (IabHelper.IabAsyncInProgressException e) {
                        buyErrPopup();
                    }
                    break;
                case 200: // ticket200 구매 버튼
                    buyBTN200.setBackground(getResources().getDrawable(R.drawable.shopbuttonclickdeafult));
                    Log.e("구매정보", "200개");
                    try {
                        mHelper.launchPurchaseFlow(ma, "balbadak.ticket200", 1001, mPurchaseFinishedListener);
                    } catch (IabHelper.IabAsyncInProgressException e) {
                        buyErrPopup();
                    }
                    break;


                case 11: // 클로버 설명 레이아웃
                    String cloverPrice_txt = getString(R.string.shop_clover1_explain);
                    // Releasing a panel shows its explanation text in a single-button OK dialog
                    // with id 1, the same dialog pricePopup builds for any text.
                    ma.viewCustomDialog(0, cloverPrice_txt, "OK", "", R.layout.dialog_custom2, R.drawable.style_button2, 1);
                    break;
                case 201: // ticket20 설명 레이아웃
                    String ticket20Price_txt = getString(R.string.shop_ticket1_explain);
                    ma.viewCustomDialog(0, ticket20Price_txt, "OK", "", R.layout.dialog_custom2, R.drawable.style_button2, 1);
                    break;
                case 401:  // ticket40 설명 레이아웃
                    String ticket40Price_txt = getString(R.string.shop_ticket2_explain);
                    ma.viewCustomDialog(0, ticket40Price_txt, "OK", "", R.layout.dialog_custom2, R.drawable.style_button2, 1);
                    break;
                case 1001: // ticket100 설명 레이아웃
                    String ticket100Price_txt = getString(R.string.shop_ticket3_explain);
                    ma.viewCustomDialog(0, ticket100Price_txt, "OK", "", R.layout.dialog_custom2, R.drawable.style_button2, 1);
                    break;
                case 2001: // ticket200 설명 레이아웃
                    String ticket200Price_txt = getString(R.string.shop_ticket4_explain);
                    ma.viewCustomDialog(0, ticket200Price_txt, "OK", "", R.layout.dialog_custom2, R.drawable.style_button2, 1);
                    break;


                default:
                    break;
            }
        }
        //버튼을 터치했다가 때었을 때의 이벤트 실패 및 취소의 경우 ---------------------------------------------------------------
        //MotionEvent.ACTION_CANCEL == 3
        else if(event.getAction() == 3) {
            // Cancel only restores the buy button's default drawable and starts nothing; panels
            // changed no drawable on press, so they need no reset.
            switch (tag) {

                case 1: // 클로버 구매 버튼
                    cloverBTN.setBackground(getResources().getDrawable(R.drawable.shopbuttonclickdeafult));
                    break;
                case 20: // ticket20 구매 버튼
                    buyBTN20.setBackground(getResources().getDrawable(R.drawable.shopbuttonclickdeafult));
                    break;
                case 40:  // ticket40 구매 버튼
                    buyBTN40.setBackground(getResources().getDrawable(R.drawable.shopbuttonclickdeafult));
                    break;
                case 100: // ticket100 구매 버튼
                    buyBTN100.setBackground(getResources().getDrawable(R.drawable.shopbuttonclickdeafult));
                    break;
                case 200: // ticket200 구매 버튼 -------------------------------------------------------------------------------------
                    buyBTN200.setBackground(getResources().getDrawable(R.drawable.shopbuttonclickdeafult));
                    break;


                default:
                    break;
            }
        }
        //이벤트 종료 -----------------------------------------------------------------------------------------------------------


        return true;
    }



    /**
     * Never reached for these views, which are given only touch listeners; the empty body
     * satisfies View.OnClickListener.
     */
    @Override
    public void onClick(View view){

    }

    /**
     * Shared failure dialog: shown when a purchase flow cannot start, when a result arrives with
     * no helper, and when the helper does not handle a result.
     */
    private void buyErrPopup(){
        String buyErr_txt = getString(R.string.shop_error2);
        ma.viewCustomDialog(0, buyErr_txt, "OK", "", R.layout.dialog_custom2, R.drawable.style_button2, 1);
    }


    /**
     * Builds the same OK dialog with id 1 that onTouch builds inline for the description panels.
     */
    private void pricePopup(String gettxt){
        ma.viewCustomDialog(0, gettxt, "OK", "", R.layout.dialog_custom2, R.drawable.style_button2, 1);
    }


    //핸들러 함수 정의 ------------------------------------------------------------------------------------------
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the sound first, then disposes the helper; dispose can throw while a billing
        // operation runs, and that exception is swallowed so the helper is nulled either way.
        releaseResource();

        if (mHelper != null) try { mHelper.dispose(); } catch (IabHelper.IabAsyncInProgressException e) {};
        // A null mHelper is what onActivityResult and the consume listener check before doing
        // billing work.
        mHelper = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onStop() {
        super.onStop();
    }


    //리소스 해제 함수 정의 --------------------------------------------------------------------------------------
    private void releaseResource() {
        // Checking for null and nulling afterwards makes a second call do nothing.
        if (sound_btnClick != null) {
            sound_btnClick.release();
            sound_btnClick = null;
        }


    }


    //-------- 유료 아이템 결제 부분 시작 -----------------------------------------------------------------------------------------------


    IabHelper mHelper;
    // 라이센스키
    private String PUBLIC_KEY;



    @Override
    public void onActivityResult(int resultCode, int responseCode, Intent data){

        // After onDestroy mHelper is null, so a late result only shows the error dialog.
        if(mHelper == null){
            buyErrPopup();
            return;
        }
        // handleActivityResult returns false for results it does not own, such as a request code
        // other than the 1001 given to launchPurchaseFlow; those go to the default handler and
        // still show the error dialog.
        if(!mHelper.handleActivityResult(resultCode, responseCode, data)){
            super.onActivityResult(resultCode, responseCode, data);
            buyErrPopup();
        }

    }

    /**
     * Second stage of a purchase: runs after consumeAsync finishes, reports the consumed purchase
     * to the server and turns the reply into a dialog.
     */
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {

        @Override
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            // The helper is gone once the fragment is destroyed; returning here keeps the callback
            // from touching ma or resources afterwards.
            if (mHelper == null) return;

            if (result.isSuccess()) {
                // asyncResult starts as "0", the generic error reply, though both branches below
                // reassign it.
                String url, send, asyncResult = "0";

                //언어에 따라 요청을 구분한다.
                if(language.equals("ko")){
                    url = "BA_SHOP.php";
                    send = "?select=shopticketmessage&user=" + Maker + "&purchase=" +
                            purchase.getOriginalJson() + "&signature=" + purchase.getSignature();
                    asyncResult = sc.getCouponData(url, send);
                }else{
                    url = "BA_SHOP.php";
                    send = "?select=enshopticketmessage&user=" + Maker + "&purchase=" +
                            purchase.getOriginalJson() + "&signature=" + purchase.getSignature();
                    asyncResult = sc.getCouponData(url, send);
                }

                // The string returned by getCouponData picks the dialog: "1" shows the ticket
                // message, "-1" shows shop_error1, "0" shows shop_error2, and any other reply
                // shows nothing.
                if(asyncResult.equals("1")) {

                    // Example: a consumed balbadak.ticket100 sets buyticket to 3 and shows
                    // shop_ticket3_apply; a SKU matching none of the four leaves buyticket
                    // unchanged and shows an empty message.
                    String msg = "";

                    //제품ID에 따라 구매한 티켓 종류를 기록함
                    if (purchase.getSku().equals("balbadak.ticket20")) {
                        Log.e("구매정보", "티켓 10장 구매");

                        buyticket = 1;

                        msg = getString(R.string.shop_ticket1_apply);
                    } else if (purchase.getSku().equals("balbadak.ticket40")) {
                        Log.e("구매정보", "티켓 50장 구매");

                        buyticket = 2;

                        msg = getString(R.string.shop_ticket2_apply);
                    } else if (purchase.getSku().equals("balbadak.ticket100")) {

                        Log.e("구매정보", "티켓 100장 구매");
                        buyticket = 3;

                        msg = getString(R.string.shop_ticket3_apply);
                    } else if (purchase.getSku().equals("balbadak.ticket200")) {
                        Log.e("구매정보", "티켓 500장 구매");
                        buyticket = 4;

                        msg = getString(R.string.shop_ticket4_apply);
                    }

                    // Every outcome dialog in this listener uses id 9, unlike the id 1 of the
                    // plain information dialogs; what an id leads to is decided by
                    // viewCustomDialog.
                    ma.viewCustomDialog(0, msg, getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 9);
                }else if(asyncResult.equals("-1")){
                    Log.e("구매정보", "구매 소비 실패-1");

                    String buyErr_txt = getString(R.string.shop_error1);
                    ma.viewCustomDialog(0, buyErr_txt, getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 9);

                }else if(asyncResult.equals("0")){
                    Log.e("구매정보", "구매 소비 실패0");

                    String buyErr_txt = getString(R.string.shop_error2);
                    ma.viewCustomDialog(0, buyErr_txt, getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 9);

                }

            } else{
                // Consumption itself failed, so the server is not contacted and only the generic
                // error dialog appears.
                Log.e("구매정보", "구매 소비 실패");

                String buyErr_txt = getString(R.string.shop_error2);
                ma.viewCustomDialog(0, buyErr_txt, getString(R.string.ok), "", R.layout.dialog_custom2, R.drawable.style_button2, 9);

            }
        }
    };

    /**
     * First stage of a purchase: called by the helper when the purchase screen's result has passed
     * through handleActivityResult.
     */
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase info) {
            Log.e("구매정보", "들어옴");
            Log.e("구매정보", "a  IabResult = " + result);
            Log.e("구매정보", "b  info = " + info);
            Log.e("구매정보", "c  result.getResponse() = " + result.getResponse());

            // Logs the billing response code, 0 to 8, with a description; this switch changes no
            // state and shows nothing to the user.
            switch (result.getResponse()) {
                case 0:
                    Log.e("구매정보", "0 " + "구매 성공");
                    break;
                case 1:
                    Log.e("구매정보", "1 " + "사용자가 뒤로 버튼을 누르거나 대화상자를 취소함");
                    break;
                case 2:
                    Log.e("구매정보", "2 " + "네트워크 연결이 다운됨");
                    break;
                case 3:
                    Log.e("구매정보", "3 " + "요청한 유형에 대해 지원되는 Billing API 버전이 아님");
                    break;
                case 4:
                    Log.e("구매정보", "4 " + "요청한 제품을 구해할 수 없음");
                    break;
                case 5:
                    Log.e("구매정보", "5 " + "API에 잘못된 인수가 제공됨. 이 오류는 구글플레이에서 인앱 결제에 대해 애플리케이션이 올바로 서명되지 않거나");
                    break;
                case 6:
                    Log.e("구매정보", "6 " + "API 작업 중의 심각한 오류");
                    break;
                case 7:
                    Log.e("구매정보", "7 " + "아이템을 이미 소유하고 있으므로 구매에 실패함");
                    break;
                case 8:
                    Log.e("구매정보", "8 " + "아이템을 소유하고 있지 않으므로 소비에 실패함");
                    break;
                default:
                    break;
            }
            Log.e("구매정보", "-------------------------------------------------------------");

            // Only a successful purchase is consumed, and consuming is what leads to the server
            // report; a failed or cancelled purchase shows no dialog from this listener.
            if (result.isSuccess()) {
                try {
                    mHelper.consumeAsync(info, mConsumeFinishedListener);
                } catch (IabHelper.IabAsyncInProgressException e) {
                }
            }
        }
    };


    //----------------  결제부분  끝 -----------------------------------------------------------------------------------------------
}
