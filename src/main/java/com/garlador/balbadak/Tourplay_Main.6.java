package com.garlador.balbadak;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import com.google.android.gms.common.api.GoogleApiClient;
import java.util.Random;

public class Tourplay_Main extends AppCompatActivity
        implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener ,
        SurfaceHolder.Callback
{



    // 메인에서 처리하는 쓰레드 응답 핸들러 처리용 loadingHandler
    loadingHandler datloadingacall;
    // 사용자 아이디
    String userid = "";

    Random rand = new Random();


    /*************************** 사이드메뉴 클로버 이펙트 애니메이션 처리용 ****************/

    // 클로버 애니메이션 처리
    public int [][] manyclovers;
    SurfaceHolder effectholder;
    SurfaceView effectsfview;
    boolean cloveraction;
    // 아이콘 클로버 위치값 저장 및 크기 계산용
    int iconcloverX;
    int iconcloverY;
    int iconcloverW;
    int iconcloverH;
    // 클로버 애니메이션 처리 이펙트 이미지
    Bitmap [] anieffectimg;
    int anieffectindex;


    Button messagebutton;
    Button popupokbutton;

    // 현재 서브 인덱스 값
    int subindex;
    // 튜토리얼 현재 진행 인덱스 값
    int newtutoindex;
    // 0보다 크면 화살표 애니메이션 진행
    int goarrowani;

    /***************** 사이드 메뉴 정보 처리 **********************************************/

    DrawerLayout drawermapLayout;
    // 사이드 메뉴 클로버 애니메이션 아이콘 객체
    ImageView clovericon;
    /*******************************************************************************/


    /*************** 복수개 클로버 움직임 처리 초기화 및 응답 처리 **************************/

    // 자연스러운 이펙트 처리를 위해 퍼짐 이펙트 값 팍~하고 터지도록 처리
    private void setclover(int cnt,int curX,int curY) {
        // Each manyclovers row holds: [0] active flag, [1],[2] current X,Y and [3],[4] target X,Y
        // in fixed point shifted by 8, [5],[6] X,Y velocity, [7] icon arrival count, [8] phase (1
        // burst, 2 return) and [9] frame count. Only free slots (flag 0) among the first cnt rows
        // are filled, so a busy slot is skipped, not reused.
        for (int i = 0; i < cnt; i++) {
            if (manyclovers[i][0]== 0) {
                // 클로버 객체
                manyclovers[i][0] = 1;

                // 시작위치 ,현재위치X (8단위)
                manyclovers[i][1] = curX<<8;
                // 시작위치 ,현재위치Y (8단위)
                manyclovers[i][2] = curY<<8;

                // 새로운 클로버 위치로 움직이기 위한 방향설정 값 초기화
                manyclovers[i][3] = (curX+(((i%3)*(50+rand.nextInt(50))))-100-rand.nextInt(50))<<8;
                // Targets form a loose grid: i%3 picks the column and i/3 the row. For curX=200
                // and i=4, the target X is 200+(50..99)-100-(0..49), which is 101..199, then
                // shifted by 8.
                manyclovers[i][4] = (curY+(((i/3)*(50+rand.nextInt(50))))-100-rand.nextInt(50))<<8;

                // manyclovers[i][5~6] = 랜덤 x,y 증가치;
                manyclovers[i][5] = rand.nextInt()%600+600;
                // Java's % keeps the sign, so nextInt()%600 is -599..599 and the start velocity is
                // 1..1199 (1/256 px per frame). Every clover therefore starts moving right and
                // down.
                manyclovers[i][6] = rand.nextInt()%600+600;
                // 아이콘 도달 횟수
                manyclovers[i][7] = 1;
                // 상태 값 셋팅 -> 새로운 위치로 이동
                manyclovers[i][8] = 1;
                // 현재 진행한 타임 설정 초 적용
                manyclovers[i][9]= 0;
            }
        }
    }
    // 클로버 터트려서 사이드 메뉴로 복귀하기 위한 설정 값 초기화
    private void setclover2(int i) {
        // 상태 값 셋팅 -> 아이콘으로 복귀
        manyclovers[i][8]= 2;

        // 목표위치 아이콘 X (8단위)
        manyclovers[i][3] = iconcloverX<<8;
        // 목표위치 아이콘 Y (8단위)
        manyclovers[i][4] = iconcloverY<<8;

        // manyclovers[i][5~6] = 랜덤 x,y 증가치;
        manyclovers[i][5] = rand.nextInt()%80;
        // This gives return velocities of -79..79 and -179..179, so clovers drift both ways before
        // being pulled toward the icon.
        manyclovers[i][6] = rand.nextInt()%180;
    }
    // 지정한 방향으로 클로버 이펙트 이동 처리
    public void update() {
        // 모든 클로버 멈췄는지 체크 처리용
        boolean stopclovers = true;
        int i=0;
        // 복수개 클로버 동시처리 시작
        for(i=0;i<100;i++){
            // manyclovers[i][9] 는 해당 클로버 이펙트 애니메이션 처리 초 값임
            if(manyclovers[i][0]== 1){
                // 시작 좌표에서 터져나가는 중
                if(manyclovers[i][8]==1){
                    // The burst phase covers frames 0..5. Each frame the velocity gains 1/16 of
                    // the distance to the target. On frame 6 the clover switches to the return
                    // phase.
                    if(manyclovers[i][9]<=5){
                        // 증가치& 방향
                        manyclovers[i][1] = manyclovers[i][1]+manyclovers[i][5];
                        manyclovers[i][2] = manyclovers[i][2]+manyclovers[i][6];
                        // 감속치 처리
                        manyclovers[i][5] = manyclovers[i][5]+((manyclovers[i][3]-manyclovers[i][1])>>4);
                        manyclovers[i][6] = manyclovers[i][6]+((manyclovers[i][4]-manyclovers[i][2])>>4);
                    }else{
                        setclover2(i);
                    }

                }else{
                    // 아이콘으로 복귀하는 중
                    if(manyclovers[i][9]>5){
                        // 아이콘 위치에 도달 했는지 여부 판별
                        if(manyclovers[i][2]<=((iconcloverY)<<8)){
                            // 도달 횟수 증가 처리
                            manyclovers[i][7]++;
                            // [7] starts at 1, so the first arrival snaps the clover to the icon
                            // and the second frees the slot by zeroing all 10 fields. The snap
                            // puts Y exactly on the icon top, so the next frame passes the test
                            // again.
                            if( manyclovers[i][7] > 2 ){
                                for(int k=0;k<10;k++){
                                    manyclovers[i][k] = 0;
                                }
                            }else{
                                // 아이콘 위치에서 다시 이동 시작
                                manyclovers[i][1] = iconcloverX<<8;
                                manyclovers[i][2] = iconcloverY<<8;
                            }
                        }else{
                            // 증가치& 방향
                            manyclovers[i][1] = manyclovers[i][1]+manyclovers[i][5];
                            manyclovers[i][2] = manyclovers[i][2]+manyclovers[i][6];
                            // 감속치 처리
                            manyclovers[i][5] = manyclovers[i][5]+((manyclovers[i][3]-manyclovers[i][1])>>6);
                            manyclovers[i][6] = manyclovers[i][6]+((manyclovers[i][4]-manyclovers[i][2])>>6);

                        }
                    }else{
                        // 증가치& 방향
                        manyclovers[i][1] = manyclovers[i][1]+manyclovers[i][5];
                        manyclovers[i][2] = manyclovers[i][2]+manyclovers[i][6];
                        // 감속치 처리
                        manyclovers[i][5] = manyclovers[i][5]+((manyclovers[i][3]-manyclovers[i][1])>>6);
                        manyclovers[i][6] = manyclovers[i][6]+((manyclovers[i][4]-manyclovers[i][2])>>6);


                    }
                }
                // 현재 처리된 클로버 이펙트 시간 증가
                manyclovers[i][9]++;
                stopclovers = false;
            }
        }

        // 모든 클로버가 멈추면 이펙트 애니메이션 시작
        if(anieffectindex==-1){
            if(stopclovers){
                anieffectindex = 0;
            }
        }else{
            // 다음 애니메이션 이펙트 이미지 인덱스값 증가 처리
            anieffectindex++;

            // 14단계 모두 처리 후 종료
            if(anieffectindex>13){
                anieffectindex = -1;
                // Clearing cloveraction ends the draw loop in drawclover.
                cloveraction = false;
            }
        }
    }


    /*********************** 복수개 클로버 애니메이션 응답 진행 **************************************/

    // 복수개 클로버 애니메이션 표현을 위한 14개의 이미지 로드 처리
    public void loadeffectimg() {
        // Call this before drawclover. drawclover reads anieffectimg[0], and update expects the
        // index to start at -1.
        anieffectindex = -1;
        // -1 값이면 아직 꺼져있는 상태로 즉, 처리 하지 않음
        // 0~13 ->14개의 이미지를 순차적으로 표현
        anieffectimg = new Bitmap[14];
        anieffectimg[0] = BitmapFactory.decodeResource(this.getResources(), R.drawable.cloveref1);
        anieffectimg[1] = BitmapFactory.decodeResource(this.getResources(), R.drawable.cloveref2);
        anieffectimg[2] = BitmapFactory.decodeResource(this.getResources(), R.drawable.cloveref3);
        anieffectimg[3] = BitmapFactory.decodeResource(this.getResources(), R.drawable.cloveref4);
        anieffectimg[4] = BitmapFactory.decodeResource(this.getResources(), R.drawable.cloveref5);
        anieffectimg[5] = BitmapFactory.decodeResource(this.getResources(), R.drawable.cloveref6);
        anieffectimg[6] = BitmapFactory.decodeResource(this.getResources(), R.drawable.cloveref7);
        anieffectimg[7] = BitmapFactory.decodeResource(this.getResources(), R.drawable.cloveref8);
        anieffectimg[8] = BitmapFactory.decodeResource(this.getResources(), R.drawable.cloveref9);
        anieffectimg[9] = BitmapFactory.decodeResource(this.getResources(), R.drawable.cloveref10);
        anieffectimg[10] = BitmapFactory.decodeResource(this.getResources(), R.drawable.cloveref11);
        anieffectimg[11] = BitmapFactory.decodeResource(this.getResources(), R.drawable.cloveref12);
        anieffectimg[12] = BitmapFactory.decodeResource(this.getResources(), R.drawable.cloveref13);
        anieffectimg[13] = BitmapFactory.decodeResource(this.getResources(), R.drawable.cloveref14);
    }

    /********************* 클로버 이펙트 처리  등록 *************************************************/

    public void drawclover(int ucurX,int ucurY){
        // The cached drawing of the drawer is the background for every frame, so changes made to
        // the layout after this call are not shown.
        drawermapLayout.buildDrawingCache();
        effectsfview.setVisibility(View.VISIBLE);
        // 사이드 메뉴 아이콘 버튼 좌표와 및 크기 정보 받아오기
        Rect outRect = new Rect();
        // If the icon is not visible, the icon position from the previous run is kept.
        if (clovericon.getGlobalVisibleRect(outRect)) {
            iconcloverX = outRect.left;
            iconcloverY = outRect.top;
        }
        iconcloverW = (int)clovericon.getWidth();
        iconcloverH = (int)clovericon.getHeight();
        // 이펙트 이미지를 아이콘 중앙에 맞추기 위한 오프셋
        int ucloverW = (iconcloverW-anieffectimg[0].getWidth())/2;
        int ucloverH = (iconcloverH-anieffectimg[0].getHeight())/2;

        // 20개의 클로버 터트리기 설정
        int maxfieffect = 20;
        setclover(maxfieffect,ucurX,ucurY);
        final int fucloverW = ucloverW;
        final int fucloverH = ucloverH;

        // Set before the thread starts, so the loop runs at least once.
        cloveraction = true;

        Log.e("튜토", "클로버 날라가기 --------------");
        new Thread(new Runnable() {
            public void run() {
                int countcount = 0;
                Canvas canvas = null;
                Bitmap bitmaplatet = BitmapFactory.decodeResource(getResources(), R.drawable.maintclover3);
                Bitmap backbit = drawermapLayout.getDrawingCache();

                while (cloveraction) {
                    try {
                        canvas = effectholder.lockCanvas();
                        // Both the clover and arrow threads lock on effectholder.
                        synchronized (effectholder) {
                            canvas.drawBitmap(backbit, 0, 0, null);

                            for (int k = 0; k < 100; k++) {
                                if (manyclovers[k][0] == 1) {
                                    canvas.drawBitmap(bitmaplatet, manyclovers[k][1] >> 8, manyclovers[k][2] >> 8, null);
                                }
                            }
                            if (anieffectindex >= 0) {
                                canvas.drawBitmap(anieffectimg[anieffectindex], iconcloverX + fucloverW, iconcloverY + fucloverH, null);
                            }
                        }
                    } finally {
                        // The canvas is posted in finally, so a failed draw still releases the
                        // surface lock.
                        effectholder.unlockCanvasAndPost(canvas);
                    }
                    try {
                        // update runs on this worker thread after each frame. With the 20 ms sleep
                        // this gives about 50 frames a second.
                        update();
                        Thread.sleep(20);
                    } catch (Exception e) {
                    }

                    countcount++;
                    // 제한범위 설정
                    if (countcount > 1000) {
                        cloveraction = false;
                    }
                }

                // 로딩 핸들러에 종료 메시지 전달
                datloadingacall.sendEmptyMessage(600);


                Log.e("튜토", "클로버 날라가서 이펙트 효과 까지 끝");
                // Only tutorial 0 at sub-step 2 moves on. It reports step 1 to the server, then
                // sets sub-step 3 and runs tutorialplay on this worker thread.
                switch (newtutoindex) {
                    case 0:
                        if (subindex == 2) {
                            String data = "?select=tutostep&user=" + userid + "&tutoindex=1";
                            getData("BA_USERINFO.php", data);
                            Log.e("튜토", "튜토리얼 진행 정보 전달 data = " + data);

                            // 다음 튜토리얼 단계 진행
                            subindex = 3;
                            tutorialplay();
                        }
                        break;
                    default:
                        break;
                }
            }
        }).start();
    }

    /******************************* 튜토리얼 진행 처리 *****************************/

    public void tutorialplay() {
        // Only tutorial 0 is handled. Sub-step 0 shows the start dialog, 1 and 3 blink an arrow,
        // and any other sub-step does nothing.
        switch (newtutoindex) {
            case 0:
                switch (subindex) {
                    case 0:
                        viewCustomDialog(0,
                                getString(R.string.main_new_tutotext1)
                                + "\n\n치트용 팝업으로 취소로 튜토리얼을 안할 수 있다",
                                getString(R.string.ok), getString(R.string.start_cancel), R.layout.dialog_custom,
                                R.drawable.style_button2, 1000);
                        return;
                    case 1:
                        // 메시지 버튼 아래에 화살표 깜빡이기
                        drawermapLayout.buildDrawingCache();
                        effectsfview.setVisibility(View.VISIBLE);
                        new Thread(new Runnable() {
                            public void run() {
                                DisplayMetrics metrics = getResources().getDisplayMetrics();
                                Bitmap backbit = drawermapLayout.getDrawingCache();
                                Bitmap arrow = BitmapFactory.decodeResource(getResources(), R.drawable.arrow4);
                                int arroworgW = arrow.getWidth();
                                int arroworgH = arrow.getHeight();
                                // The width is divided by 4 in integer math before the density is
                                // applied. For example, 130 px gives 32, and at density 2.0 that
                                // becomes 64.
                                int arrowW = Math.round(arroworgW / 4 * metrics.density);
                                Bitmap arrowscaled = Bitmap.createScaledBitmap(arrow, arrowW,
                                        Math.round(arroworgH / 4 * metrics.density), true);
                                Rect btnRect = new Rect();
                                int btnX;
                                int btnY;
                                // If the button is not visible, the arrow is placed from the
                                // screen origin.
                                if (messagebutton.getGlobalVisibleRect(btnRect)) {
                                    btnX = btnRect.left;
                                    btnY = btnRect.top;
                                } else {
                                    btnY = 0;
                                    btnX = 0;
                                }
                                int btnW = messagebutton.getWidth();
                                int btnH = messagebutton.getHeight();
                                // This centres the arrow under the button, and the arrow is drawn
                                // 10 px below the button's bottom edge.
                                int arrowoffX = (btnW - arrowW) / 2;
                                Canvas canvas = null;
                                int frame = 0;
                                // The loop relies on goarrowani already being above 0. This case
                                // does not set it, and the loop ends only when it drops to 0 or
                                // below.
                                while (goarrowani > 0) {
                                    try {
                                        canvas = effectholder.lockCanvas();
                                        synchronized (effectholder) {
                                            canvas.drawBitmap(backbit, 0, 0, null);
                                            // The arrow shows for 3 of every 6 frames of 100 ms,
                                            // so it is on for 300 ms and off for 300 ms.
                                            if (frame % 6 <= 2) {
                                                canvas.drawBitmap(arrowscaled, btnX + arrowoffX, btnY + btnH + 10, null);
                                            }
                                        }
                                    } finally {
                                        effectholder.unlockCanvasAndPost(canvas);
                                    }
                                    try {
                                        Thread.sleep(100);
                                    } catch (Exception e) {
                                    }
                                    frame++;
                                    // Wrapping at 60, a multiple of 6, keeps the counter small
                                    // without breaking the blink phase.
                                    if (frame >= 60) {
                                        frame = 0;
                                    }
                                }
                                datloadingacall.sendEmptyMessage(600);
                            }
                        }).start();
                        return;
                    case 3:
                        {
                            // 팝업 확인 버튼 아래에 화살표 깜빡이기
                            Log.e("튜토", "메세지함 오케이 버튼 터치하기 ");
                            // Set before the thread starts so the arrow loop runs.
                            goarrowani = 1;
                            drawermapLayout.buildDrawingCache();
                            // 700 is sent as the arrow starts, and 600 follows when the loop ends.
                            datloadingacall.sendEmptyMessage(700);
                            new Thread(new Runnable() {
                                public void run() {
                                    DisplayMetrics metrics = getResources().getDisplayMetrics();
                                    Bitmap backbit = drawermapLayout.getDrawingCache();
                                    Bitmap arrow = BitmapFactory.decodeResource(getResources(), R.drawable.arrow4);
                                    int arroworgW = arrow.getWidth();
                                    int arroworgH = arrow.getHeight();
                                    int arrowW = Math.round(arroworgW / 4 * metrics.density);
                                    Bitmap arrowscaled = Bitmap.createScaledBitmap(arrow, arrowW,
                                            Math.round(arroworgH / 4 * metrics.density), true);
                                    Rect btnRect = new Rect();
                                    int btnX;
                                    int btnY;
                                    if (popupokbutton.getGlobalVisibleRect(btnRect)) {
                                        btnX = btnRect.left;
                                        btnY = btnRect.top;
                                    } else {
                                        btnY = 0;
                                        btnX = 0;
                                    }
                                    int btnW = popupokbutton.getWidth();
                                    int btnH = popupokbutton.getHeight();
                                    int arrowoffX = (btnW - arrowW) / 2;
                                    Canvas canvas = null;
                                    int frame = 0;
                                    while (goarrowani > 0) {
                                        try {
                                            canvas = effectholder.lockCanvas();
                                            synchronized (effectholder) {
                                                canvas.drawBitmap(backbit, 0, 0, null);
                                                if (frame % 6 <= 2) {
                                                    canvas.drawBitmap(arrowscaled, btnX + arrowoffX, btnY + btnH + 10, null);
                                                }
                                            }
                                        } finally {
                                            effectholder.unlockCanvasAndPost(canvas);
                                        }
                                        try {
                                            Thread.sleep(100);
                                        } catch (Exception e) {
                                        }
                                        frame++;
                                        if (frame >= 60) {
                                            frame = 0;
                                        }
                                    }
                                    datloadingacall.sendEmptyMessage(600);
                                }
                            }).start();
                            return;
                        }
                    default:
                        return;
                }
            default:
                break;
        }
    }
}
