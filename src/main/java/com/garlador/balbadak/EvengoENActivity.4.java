package com.garlador.balbadak;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import java.io.File;
import java.util.ArrayList;

public class EvengoENActivity extends Activity implements
        GoogleApiClient.ConnectionCallbacks,GoogleApiClient.OnConnectionFailedListener,
        LocationListener , GoogleMap.OnMarkerClickListener, GoogleMap.OnMapLongClickListener,
        OnMapReadyCallback, GoogleMap.OnCameraMoveStartedListener, GoogleMap.OnCameraMoveListener,
        GoogleMap.OnCameraMoveCanceledListener, GoogleMap.OnCameraIdleListener{

    //camera move by data
    public void showMap(){

        markerFlag=1;
        viewPosFlag=1;

        // missionNumber 0 means no current mission, so the camera goes to posTemp instead; either
        // index must be within the 1-based mission lists.
        if(missionNumber>0)
        {
            LatLng zoome = new LatLng(missionLatitude.get(missionNumber), missionLongitude.get(missionNumber));
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(zoome, 18.0f));
        }
        else
        {
            LatLng zoome = new LatLng(missionLatitude.get(posTemp), missionLongitude.get(posTemp));
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(zoome, 18.0f));

        }


    }


    public void updateflag(){
        DisplayMetrics metrics = getResources().getDisplayMetrics();


        markerFlag=1;
        viewPosFlag=1;

        // Remove all the makers on the map
        if(missionType2_ing)
        {
            map.clear();


        }

        Bitmap scaled = null;

        // scaled stays null if the file is missing or cannot be decoded; the goal marker then
        // falls back to the default icon.
        if(missionType3_ing==true) {
            map.clear();
            if(marker2.get(missionType3_num).equals("")==false){
                File mediaStorageDir =
                        new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "balbadak");
                String path = mediaStorageDir.getPath() +File.separator+marker2.get(missionType3_num);
                Bitmap selectedImage = BitmapFactory.decodeFile(path);//비트맵 언랩
                if(selectedImage!=null){
                    selectedImage = Bitmap.createScaledBitmap(selectedImage, (int)Math.round(selectedImage.getWidth()*metrics.density), (int)Math.round(selectedImage.getHeight()*metrics.density), true);
                    scaled = selectedImage;
                }
            }
        }


        if(missionType4_ing==true)
        {
            map.clear();
            if(marker2.get(missionType4_num).equals("")==false){
                File mediaStorageDir =
                        new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "balbadak");
                String path = mediaStorageDir.getPath() +File.separator+marker2.get(missionType4_num);
                Bitmap selectedImage = BitmapFactory.decodeFile(path);//비트맵 언랩
                if(selectedImage!=null){
                    selectedImage = Bitmap.createScaledBitmap(selectedImage, (int)Math.round(selectedImage.getWidth()*metrics.density), (int)Math.round(selectedImage.getHeight()*metrics.density), true);
                }
                scaled = selectedImage;
            }
        }


        if(missionType6_ing==true)
        {
            map.clear();
        }



        //마커 안쪽 색상, 폭, 테두리색
        if(missionType2_ing)
        {
            // This is drawn after map.clear() above, so the circle survives the clear. Its centre
            // is the position stored by the previous call, because positionMarker2 is refilled
            // only in the loop below.
            CircleOptions circleOpt = new CircleOptions()
                    .center(new LatLng(positionMarker2[missionType2_num].latitude, positionMarker2[missionType2_num].longitude))
                    .radius(70)
                    .strokeColor(Color.argb(128, 255, 0, 0))
                    .strokeWidth(5)
                    .fillColor(Color.argb(50, 255, 0, 0));

            missionType2circle = map.addCircle(circleOpt);
            // Tag 500 lets the circle be told apart from mission markers, whose tags are their
            // indexes.
            missionType2circle.setTag(500); // set tag tag500 init
        }



        // Mission lists and arrays are indexed from 1 to missionCount, so they need at least
        // missionCount+1 slots.
        for (int i = 1; i <= missionCount; i++)
        {
            String marker = "0";

            positionMarker2[i] = new LatLng(missionLatitude.get(i), missionLongitude.get(i));

            //flag id get
            int flagnum = i-1;
            Bitmap iconimg = null;
            int iconId=0;
            // flagInfo1 is 0-based while missions are 1-based. A mission with no entry keeps code
            // "0" and takes the default branch.
            if(flagnum <flagInfo1.size())
                marker = flagInfo1.get(flagnum).getBMI_ING();


            missionmarkerflag[i] = new MarkerOptions();
            if(missionType3_ing==true) {
                if(i==missionType3_goal)
                    missionmarkerflag[i].title(getString(R.string.start_goal));
                else
                    missionmarkerflag[i].title("Mission" + i);
            }
            else {
                if(missionType4_ing==true) {
                    if(i==missionType4_goal)
                        missionmarkerflag[i].title(getString(R.string.start_warp));
                    else
                        missionmarkerflag[i].title("Mission" + i);
                }
                else
                    missionmarkerflag[i].title("Mission" + i);
            }
            missionmarkerflag[i].position(new LatLng(positionMarker2[i].latitude, positionMarker2[i].longitude));


            if(marker1.get(i).equals("")==false){
                //load default flag
                String marker1Org = marker1.get(i);
                // Each non-empty marker1 name must contain a '.', or indexOf returns -1 and
                // substring throws; "12.png" becomes "@drawable/m12".
                int pos = marker1Org.indexOf(".");
                marker1Org =marker1Org.substring(0,pos);
                marker1Org = "@drawable/m"+marker1Org;
                // getIdentifier returns 0 when no such drawable exists, so a name with no bundled
                // drawable is loaded from Pictures/balbadak instead.
                iconId = getResources().getIdentifier(marker1Org, "drawable", "com.garlador.balbadak");
                if(iconId>0)
                {

                }
                else
                {
                    File mediaStorageDir =
                            new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "balbadak");
                    String path = mediaStorageDir.getPath() +File.separator+marker1.get(i);
                    Bitmap selectedImage = BitmapFactory.decodeFile(path);//비트맵 언랩
                    if(selectedImage!=null){
                        // Scaling by screen density keeps the icon's physical size; a 100x50 file
                        // at density 2.0 becomes 200x100.
                        selectedImage = Bitmap.createScaledBitmap(selectedImage, (int)Math.round(selectedImage.getWidth()*metrics.density), (int)Math.round(selectedImage.getHeight()*metrics.density), true);
                        iconimg = selectedImage;
                    }
                }
            }

            // Status codes come in pairs per colour: 2/4 blue, 3/5 red, 6/8 green, 7/9 yellow. Any
            // other code, including "0", falls to the last branch. An active type3 or type4
            // mission overrides the colour in every branch.
            if(marker.equals("2") || marker.equals("4")) {
                if(missionType3_ing==true) {
                    // The goal gets the decoded image only if one was loaded above; otherwise it
                    // gets a blue default marker (hue 240).
                    if(missionType3_goal==i && marker2.get(missionType3_num).equals("")==false && scaled!=null)
                        missionmarkerflag[i].icon(BitmapDescriptorFactory.fromBitmap(scaled));
                    else
                        missionmarkerflag[i].icon(BitmapDescriptorFactory.defaultMarker(240));
                }
                else //Mission Type4 Icon viewer
                {
                    if(missionType4_ing==true){

                        if(missionType4_goal==i)
                            missionmarkerflag[i].icon(BitmapDescriptorFactory.fromResource(R.drawable.warp));
                        else
                            missionmarkerflag[i].icon(BitmapDescriptorFactory.defaultMarker(240));
                    }
                    else
                        missionmarkerflag[i].icon(BitmapDescriptorFactory.fromResource(R.drawable.flagblue));
                }
            }
            else if(marker.equals("3") || marker.equals("5"))
            {
                if(missionType3_ing==true) {
                    if(missionType3_goal==i && marker2.get(missionType3_num).equals("")==false && scaled!=null)
                        missionmarkerflag[i].icon(BitmapDescriptorFactory.fromBitmap(scaled));
                    else
                        missionmarkerflag[i].icon(BitmapDescriptorFactory.defaultMarker(240));
                }
                else //Mission Type4 Icon viewer
                {
                    if(missionType4_ing==true){

                        if(missionType4_goal==i)
                            missionmarkerflag[i].icon(BitmapDescriptorFactory.fromResource(R.drawable.warp));
                        else
                            missionmarkerflag[i].icon(BitmapDescriptorFactory.defaultMarker(240));
                    }
                    else
                        missionmarkerflag[i].icon(BitmapDescriptorFactory.fromResource(R.drawable.flagred));
                }
            }
            else if(marker.equals("6") || marker.equals("8"))
            {
                if(missionType3_ing==true) {
                    if(missionType3_goal==i && marker2.get(missionType3_num).equals("")==false && scaled!=null)
                        missionmarkerflag[i].icon(BitmapDescriptorFactory.fromBitmap(scaled));
                    else
                        missionmarkerflag[i].icon(BitmapDescriptorFactory.defaultMarker(240));
                }
                else //Mission Type4 Icon viewer
                {
                    if(missionType4_ing==true){

                        if(missionType4_goal==i)
                            missionmarkerflag[i].icon(BitmapDescriptorFactory.fromResource(R.drawable.warp));
                        else
                            missionmarkerflag[i].icon(BitmapDescriptorFactory.defaultMarker(240));
                    }
                    else
                        missionmarkerflag[i].icon(BitmapDescriptorFactory.fromResource(R.drawable.flaggreen));
                }
            }
            else if(marker.equals("7") || marker.equals("9"))
            {
                if (missionType3_ing == true) {
                    if (missionType3_goal == i && marker2.get(missionType3_num).equals("") == false && scaled != null)
                        missionmarkerflag[i].icon(BitmapDescriptorFactory.fromBitmap(scaled));
                    else
                        missionmarkerflag[i].icon(BitmapDescriptorFactory.defaultMarker(240));
                } else //Mission Type4 Icon viewer
                {
                    if (missionType4_ing == true) {

                        if (missionType4_goal == i)
                            missionmarkerflag[i].icon(BitmapDescriptorFactory.fromResource(R.drawable.warp));
                        else
                            missionmarkerflag[i].icon(BitmapDescriptorFactory.defaultMarker(240));
                    } else
                        missionmarkerflag[i].icon(BitmapDescriptorFactory.fromResource(R.drawable.flagyellow));
                }
            }
            else//default type
            {
                if(missionType3_ing==true) {
                    if(missionType3_goal==i && marker2.get(missionType3_num).equals("")==false && scaled!=null)
                        missionmarkerflag[i].icon(BitmapDescriptorFactory.fromBitmap(scaled));
                    else
                        missionmarkerflag[i].icon(BitmapDescriptorFactory.defaultMarker(240));
                }
                else if(missionType4_ing==true) //Mission Type4 Icon viewer
                {
                    if(missionType4_goal==i)
                        missionmarkerflag[i].icon(BitmapDescriptorFactory.fromResource(R.drawable.warp));
                    else
                        missionmarkerflag[i].icon(BitmapDescriptorFactory.defaultMarker(240));
                }
                //basic marker icon
                else if(mapzoomLevel<3) { //custom flag icon apply
                    if (iconimg != null){
                        // set custom flag icon
                        missionmarkerflag[i].icon(BitmapDescriptorFactory.fromBitmap(iconimg));
                    }
                    else
                    {
                        if(iconId>0) // set default flag icon
                            missionmarkerflag[i].icon(BitmapDescriptorFactory.fromResource(iconId));
                        else { //others default icon enter
                            missionmarkerflag[i].icon(BitmapDescriptorFactory.defaultMarker(240));
                        }
                    }
                }
                else{//default icon enter
                    missionmarkerflag[i].icon(BitmapDescriptorFactory.defaultMarker(240));
                }
            }

            //special mission color changer
            if(missionNumber == i)
                missionmarkerflag[i].icon(BitmapDescriptorFactory.fromResource(R.drawable.flagred));


            //mission show flag
            boolean check = flagActive.get(i).intValue()==0? false:true;
            // Each later check overwrites the earlier ones. With type3 and type6 both active, only
            // missionType6_num is shown, and roomType 3 shows everything only when no mission type
            // is active.
            if (roomType==3) // all show
                check = true;
            if (missionType2_ing)
                check = i== missionType2_num? true: false;
            if (missionType3_ing)
                check = i==missionType3_num || i ==missionType3_goal? true: false;
            if (missionType4_ing)
                check = i==missionType4_num || i ==missionType4_goal? true: false;
            if (missionType6_ing)
                check = i== missionType6_num? true: false;


            if(check) { //show flag
                // The tag is the mission index (1..missionCount). It stays distinct from the
                // circle's 500 and the name marker's 998 only while missionCount is below 500. A
                // hidden mission leaves missions[i] as it was.
                missions[i] = map.addMarker(missionmarkerflag[i]);
                missions[i].setTag(i);
            }

        }
    }


    String roomMaker ="";
    String zoneName ="";
    MarkerOptions namemarker;

    public void makeroomname(){

        if(this.missionCount>0) {
            double maxlatitude = -1000;
            double minlongitude = 1000;
            // Every slot from 1 to the end must already hold a position, as updateflag fills them.
            // The start values -1000 and 1000 lie outside any valid coordinate, so the first point
            // always replaces them.
            for(int i=1;i<positionMarker2.length;i++)
            {
                if(maxlatitude<positionMarker2[i].latitude)
                    maxlatitude = positionMarker2[i].latitude;

                if(minlongitude>positionMarker2[i].longitude)
                    minlongitude = positionMarker2[i].longitude;

            }

            // The label is anchored just south and west of the northernmost and westernmost point:
            // 0.00064 degrees of latitude and 0.00096 degrees of longitude.
            double latposi = maxlatitude-0.00064;
            double longposi = minlongitude - 0.0009600000000000001;

            int pos = roomMaker.length();
            // roomMaker needs at least 4 characters or substring throws; "abcd1234" shows as
            // "1234".
            String roommakername =roomMaker.substring(pos-4,pos);


            Bitmap mutableBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pan);
            // Canvas needs a mutable bitmap, so pan is drawn onto a new ARGB_8888 bitmap of the
            // same size. The three text lines at y 60, 110 and 160 with size 40 must fit within
            // its height.
            Bitmap bitmaptext = Bitmap.createBitmap(mutableBitmap.getWidth(), mutableBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint();
            paint.setTextSize(40);
            paint.setColor(0xff6b4515);
            paint.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD,Typeface.NORMAL));
            paint.setTextAlign(Paint.Align.LEFT);
            Canvas cs = new Canvas(bitmaptext);
            cs.drawBitmap(mutableBitmap, 0, 0, null);
            cs.drawText("Maker : "+roommakername, 20, 60, paint);
            cs.drawText("Room name :",20, 110, paint);
            cs.drawText(zoneName, 20, 160, paint);


            namemarker = new MarkerOptions();
            namemarker.title("Maker");
            namemarker.position(new LatLng(latposi,longposi));
            namemarker.icon(BitmapDescriptorFactory.fromBitmap(bitmaptext));
            // Tag 998 separates this label from mission markers, which carry their index as tag.
            map.addMarker(namemarker).setTag(998);// special tag assign

        }


    }


    String saveImgFolder = "/balbadak";
    public void showHint(final int id, LinearLayout parent){
        // An empty hint adds nothing, not even the header. A type other than "txt" or "img" adds
        // only the header.
        if(missionHint.get(id).equals("")==false) {

            //set TextView(Start Hint) property
            final TextView tv = new TextView(this);
            tv.setTextSize(20);
            tv.setTypeface(Typeface.DEFAULT_BOLD);
            tv.setTextColor(Color.parseColor("#ffff0000"));
            tv.setText(getString(R.string.start_hint));
            tv.setPadding(5, 5, 5, 5);

            //set TextView(Start Hint) layoutparams
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams
                    (
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    );
            lp.setMargins(15, 10, 0, 0);
            tv.setLayoutParams(lp);
            parent.addView(tv);


            if (missionHintType.get(id).equals("txt")) { //txt hint
                //set TextView property
                final TextView tv1 = new TextView(this);
                tv1.setTextSize(20);
                tv1.setTypeface(Typeface.DEFAULT_BOLD);
                tv1.setText(missionHint.get(id));
                tv1.setPadding(10, 10, 10, 10);

                //set TextView layoutparams
                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams
                        (
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                        );
                lp1.setMargins(20, 10, 0, 10);
                tv1.setLayoutParams(lp1);
                parent.addView(tv1);

            }
            else if(missionHintType.get(id).equals("img")) { //image hint
                final ImageView image = new ImageView(this);

                image.setVerticalScrollBarEnabled(true);
                image.setHorizontalScrollBarEnabled(true);


                String root = Environment.getExternalStorageDirectory().toString();
                String myDir = root + saveImgFolder;
                String ft=missionHint.get(id);
                File mediaStorageDir =
                        new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "balbadak");
                String path = mediaStorageDir.getPath() +File.separator+missionHint.get(id);
                File f = new File(path);


                Bitmap bmp = BitmapFactory.decodeFile(path);//비트맵 언랩
                // If the file is missing or cannot be decoded, no image view is added, but the
                // header stays.
                if (bmp != null) {

                    int iw = bmp.getWidth();//get image w
                    int ih = bmp.getHeight();//get image h
                    // small images are enlarged, keeping their aspect ratio
                    if(iw<800&&ih<600){
                        // Wide or square images are scaled to a height of 640: 400x300 becomes
                        // 853x640. Tall images are scaled to a width of 800: 300x400 becomes
                        // 800x1066. Images at least 800 wide or 600 high keep their size.
                        if(iw>=ih){
                            double ratio = 640/(double)ih;
                            iw = (int)(iw*ratio);
                            ih = (int)(ih*ratio);
                        }
                        else{
                            double ratio = 800/(double)iw;
                            iw = (int)(iw*ratio);
                            ih = (int)(ih*ratio);
                        }
                    }

                    bmp = Bitmap.createScaledBitmap(bmp,iw,ih, true);
                    image.setImageBitmap(bmp);

                    LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams
                            (
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT
                            );

                    lp1.setMargins(0, 10, 0, 10);
                    image.setLayoutParams(lp1);
                    parent.addView(image);
                }

            }
        }
    }


    GoogleMap map;
    int mapzoomLevel;
    int missionCount;
    int markerFlag;
    int viewPosFlag;
    boolean missionType2_ing;
    /**
     * When several of these flags are set, the visibility checks in updateflag let the later
     * mission type win. Only the type3 and type4 flags change marker icons and titles.
     */
    boolean missionType3_ing;
    boolean missionType4_ing;
    boolean missionType6_ing;

    int missionType2_num;
    Circle missionType2circle;
    int missionType3_num;
    int missionType3_goal;

    int missionType4_num;
    int missionType4_goal;
    int missionType6_num;
    MarkerOptions[] missionmarkerflag;
    Marker[] missions;
    int posTemp;
    LatLng[] positionMarker2;
    int roomType;
    ArrayList<String> missionHint = new ArrayList<String>();
    /**
     * Indexed by mission number from 1, like marker1, marker2, flagActive, missionHint and
     * missionHintType.
     */
    ArrayList<Double> missionLatitude = new ArrayList<Double>();
    ArrayList<Double> missionLongitude = new ArrayList<Double>();
    ArrayList<String> missionHintType = new ArrayList<String>();
    ArrayList<Integer> flagActive = new ArrayList<Integer>();
    ArrayList<String> marker1 = new ArrayList<String>();
    ArrayList<String> marker2 = new ArrayList<String>();
    int missionNumber = 0;
    /**
     * Indexed from 0; entry k belongs to mission k+1.
     */
    private ArrayList<Data_Flag> flagInfo1 = new ArrayList<Data_Flag>();


}
