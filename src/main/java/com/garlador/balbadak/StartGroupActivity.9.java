package com.garlador.balbadak;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import net.daum.mf.map.api.MapView;

public class StartGroupActivity extends Activity implements GoogleMap.OnMarkerClickListener,
        OnMapReadyCallback,
        MapView.MapViewEventListener, MapView.POIItemEventListener, MapView.CurrentLocationEventListener {


    String pbuttontitle2, pbuttontitle, pmessage, smissionInputET = "";
    int teamCount, roomType, teamorientation, pwidthSide, playoutid, pbackgroundid, ptype, qv;
    boolean missionType1_ing = false, mapstart, popup, popup2;
    LinearLayout groupmissionLL;
    EditText missionInputET;
    //미션타입1 입력

    Dialog dialogCustom;
    int camermission = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The camermission flag picks the branch: 1 means a QR scan result, any other value means
        // a camera photo result.
        if (camermission == 1) {
            //QR
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);

            if (result != null) {
                if (result.getContents() == null) {
                    Toast.makeText(this, getString(R.string.cancel), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, getString(R.string.start_scan), Toast.LENGTH_SHORT).show();
                    qrurl.setText(result.getContents());
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }

        } else {
            // 실패
            if (resultCode != Activity.RESULT_OK) {

                Toast.makeText(this, getString(R.string.start_camerfail), Toast.LENGTH_SHORT).show();
                // This return skips the reset below, so camermission keeps its value after a
                // failed or cancelled photo.
                return;
            }

            switch (requestCode) {

                case 1:


                    SharedPreferences sf = getSharedPreferences("fileName", 0);
                    String fileName = sf.getString("fileName", "");
                    editor = sf.edit();
                    editor.putInt("resultCode", 1);
                    editor.apply();

                    // 불러오기
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Decodes at 1/8 width and height (1/64 of the pixels), so a 4000x3000 photo
                    // loads as 500x375.
                    options.inSampleSize = 8;

                    Bitmap src = BitmapFactory.decodeFile(fileName, options);
                    // 사진 해상도가 너무 높으면 디코딩 할 때 inSampleSize로 적절히 조절
                    int previewWidth = 160;
                    int previewHeight = 120;
                    // Always a fixed 160x120 (4:3), so photos of any other aspect ratio are
                    // stretched.
                    src = Bitmap.createScaledBitmap(src, previewWidth, previewHeight, true);

                    BitmapDrawable res = new BitmapDrawable(src);
                    preview.setBackgroundDrawable(res);
                    break;

            }


        }
        // Reset after each result so the next one takes the photo branch unless the flag is set to
        // 1 again.
        camermission = 0;
    }

    TextView qrurl;
    FrameLayout preview;

    SharedPreferences.Editor editor;


    private static void recycleBitmap(ImageView iv) {
        Drawable d = iv.getDrawable();
        if (d instanceof BitmapDrawable) {
            Bitmap b = ((BitmapDrawable) d).getBitmap();
            b.recycle();
        }
        // Detaches the drawable from the view even when it is not bitmap-backed.
        d.setCallback(null);
    }


    @Override
    public void onBackPressed() {    // 대체 메서드

        // Treasure rooms (20) use a different exit message and dialog type 9; all others use type
        // 6.
        if (roomType == 20) {
            viewCustomDialog(0, getString(R.string.start_exit1), getString(R.string.start_treasure), getString(R.string.start_cancel), R.layout.dialog_custom, R.drawable.style_button2, 9);

        } else {

            viewCustomDialog(0, getString(R.string.start_exit2), getString(R.string.start_goout), getString(R.string.start_cancel), R.layout.dialog_custom, R.drawable.style_button2, 6);
        }

    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
        if (mapstart) {
            // Save state before setContentView replaces the views, because the new layout starts
            // with fresh widgets.
            savevalue();
            // The open dialog is cancelled here and rebuilt below from the saved p* values if
            // popup or popup2 was set.
            if (dialogCustom != null)
                dialogCustom.cancel();

            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //가로보기 모드일때

                teamorientation = 0;

            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                //세로보기 모드일때

                teamorientation = 1;
            }
            // roomType selects the layout. For roomType 3 a teamCount outside 2 to 4, or an
            // unlisted roomType, keeps the current layout.
            switch (roomType) {
                case 0:
                    setContentView(R.layout.activity_start_group4);
                    break;
                case 1:
                case 2:
                    setContentView(R.layout.activity_start_group4);
                    break;
                case 3:

                    switch (teamCount) {
                        case 2:
                            setContentView(R.layout.activity_start_group);

                            break;
                        case 3:
                            setContentView(R.layout.activity_start_group2);

                            break;
                        case 4:
                            setContentView(R.layout.activity_start_group3);

                            break;

                        default:
                            break;
                    }

                    break;
                case 11:
                    setContentView(R.layout.activity_start_group4);
                    break;
                case 20:
                    setContentView(R.layout.activity_start_group5);

                    break;
                default:
                    break;
            }
            screenchange();
            if (popup) {
                // Clear the flag before reopening, because the dialog call may set it again.
                popup = false;
                viewCustomDialog(pwidthSide, pmessage, pbuttontitle, pbuttontitle2, playoutid, pbackgroundid, ptype);
            }

            if (popup2) {
                popup2 = false;
                viewCustomteamDialog(pwidthSide, pmessage, playoutid, pbackgroundid);
            }


        }
    }


    public void savevalue() {

       // Records visibility and trimmed mission input so they survive the layout rebuild.
       qv =  groupmissionLL.getVisibility();
        if (missionType1_ing) {

            smissionInputET = missionInputET.getText().toString().trim();
        }
    }


    
}
