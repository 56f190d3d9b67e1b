package com.garlador.balbadak;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import java.util.ArrayList;

public class MakeroomENActivity extends Activity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, OnMapReadyCallback,
        LocationListener, GoogleMap.OnMapClickListener, GoogleMap.OnMarkerClickListener {

    GoogleMap map;      //지도 객체

    Marker[] missionMarker = null;      //미션포인트 마커

    private ArrayList<Data_MissionPoint> missionPoints = new ArrayList<Data_MissionPoint>();

    /*********** 멤버 변수 ***********/
    ServerConnect sc;

    int ptsNUM;
    int missionCount;

    int[] inputcheck = null;
    ArrayList<Data_Mission> missionlist = new ArrayList<Data_Mission>();
    Dialog dialogCustom;

    GoogleApiClient mGoogleApiClient;

    MediaPlayer sound_buttonclickMP;
    /*********************************/
    /********UI********/
    RadioGroup mtype;

    /**********************/
    Makemap pm;

    public void screenchange2(){
        pm= new Makemap();
        // The fragment gets its activity reference before it is placed in the container.
        pm.setev(MakeroomENActivity.this);
        // commitAllowingStateLoss does not throw if the activity state has already been saved.
        getFragmentManager()
                .beginTransaction().replace(R.id.makeMapFragment, pm,"makemap").commitAllowingStateLoss();

        pm.setmarker();


    }

    public void drawMarker(){
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // missionMarker, inputcheck and missionlist must each hold at least missionCount entries,
        // and index i must refer to the same mission point in all three.
        for(int i=0; i<missionCount; i++) {
            if(missionMarker[i] != null) {
                MarkerOptions options = new MarkerOptions();
                options.title(missionMarker[i].getTitle());
                options.position(missionMarker[i].getPosition());
                if (inputcheck[i] >= 0) {
                    // A non-empty image name means the mission has its own marker bitmap; an empty
                    // name falls back to the default pin.
                    if (!missionlist.get(i).getImgmarker1_name().equals("")) {
                        Bitmap bmImg1 = missionlist.get(i).getImgmarker1();
                        // Scales the bitmap by screen density so it keeps its physical size, e.g.
                        // a 40x30 bitmap at density 2.0 becomes 80x60.
                        options.icon(BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(bmImg1, Math.round(bmImg1.getWidth() * metrics.density), Math.round(bmImg1.getHeight() * metrics.density), true)));
                    } else {
                        // Hue 240 gives the blue default pin.
                        options.icon(BitmapDescriptorFactory.defaultMarker(240.0f));
                    }

                } else {
                    options.icon(BitmapDescriptorFactory.defaultMarker(240.0f));
                }
                // The array slot now holds the newly added marker, not the one whose title and
                // position were copied.
                missionMarker[i] = map.addMarker(options);
                // The tag is the one-based mission number, so marker 0 carries tag 1.
                missionMarker[i].setTag(i + 1);
            }
        }
    }

    @Override
    protected void onStart(){
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The dialog is cancelled so it does not stay open over a paused activity.
        if(dialogCustom != null)dialogCustom.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Points are fetched only once a positive ptsNUM exists, e.g. ptsNUM 12 and missionCount 5
        // give "?select=servicezone_gps&ptsnum=12&pointnum=5".
        if (ptsNUM > 0) {
            String parameter = "?select=servicezone_gps&ptsnum="+ptsNUM+"&pointnum="+missionCount;

            // This replaces the whole list on every resume, so setmissionpoint always works from
            // fresh server data.
            missionPoints = sc.getMissionPoint("BA_MAKEROOM.php",parameter);

            setmissionpoint();

        }

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The client is disconnected before the activity is torn down, and the click sound is
        // released only after super.onDestroy().
        mGoogleApiClient.disconnect();
        super.onDestroy();
        sound_buttonclickMP.release();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onConnectionSuspended(int cause) {

    }

    public void onProviderEnabled(String provider){}
    public void onProviderDisabled(String provider){}
    public void onStatusChanged(String provider, int status, Bundle extras){}

    private class usermissionAdapter2 extends BaseAdapter{

        private ArrayList<Data_Mission> missionData;
        private Activity m_activity;
        private LayoutInflater inflater;


        public usermissionAdapter2(Activity m_activity, ArrayList<Data_Mission> missionDB)
        {
            this.m_activity = m_activity;
            missionData = missionDB;
            inflater = (LayoutInflater)this.m_activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount()
        {
            return missionData.size();
        }

        @Override
        public Object getItem(int position)
        {
            return missionData.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            // The row position also serves as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new row is inflated on every call; convertView is never reused.
            View view = inflater.inflate(R.layout.usermission_list, null);

            TextView mmaker = (TextView) view.findViewById(R.id.mmaker);
            TextView mtype = (TextView) view.findViewById(R.id.mtype);
            final TextView mmarker1 = (TextView) view.findViewById(R.id.mmarker1);
            final TextView mmarker2 = (TextView) view.findViewById(R.id.mmarker2);
            TextView mquestion = (TextView) view.findViewById(R.id.mquestion);
            TextView mcorrect_a = (TextView) view.findViewById(R.id.mcorrect);
            TextView mcho1 = (TextView) view.findViewById(R.id.mcho1);
            TextView mcho2 = (TextView) view.findViewById(R.id.mcho2);
            TextView mcho3 = (TextView) view.findViewById(R.id.mcho3);
            TextView mcho4 = (TextView) view.findViewById(R.id.mcho4);
            final Button mselect = (Button) view.findViewById(R.id.listbtn);
            mselect.setText(getString(R.string.inven_select));
            mselect.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    mselect.setBackground(getResources().getDrawable(R.drawable.team_yellow2));
                    // Returning false leaves the touch unconsumed, so the click listener still
                    // fires and sets the second background.
                    return false;
                }
            });
            mselect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mselect.setBackground(getResources().getDrawable(R.drawable.team_yellow1));

                }
            });
            String gb = missionData.get(position).getUserid();
            int gblen = gb.length();
            gb.substring(gblen-4,gblen);

            mmaker.setText(gb);
            // The row shows O when a marker name is present and X when it is empty.
            if(!missionData.get(position).getPTM_MARKER1().equals("")){
                mmarker1.setText("O");
            }
            else{
                mmarker1.setText("X");
            }
            if(!missionData.get(position).getPTM_MARKER2().equals("")){
                mmarker2.setText("O");
            }
            else{
                mmarker2.setText("X");
            }

            // Type 0 shows a question and answer, type 1 also shows four full-width choices, and
            // types 2 and 3 show only the question. Any other value leaves the type, question and
            // answer fields blank.
            switch (missionData.get(position).getPTM_TYPE()){
                case 0:
                    mtype.setText(m_activity.getString(R.string.makeroom_mtype2));
                    mquestion.setText(missionData.get(position).getPTM_QUESTION());
                    mcorrect_a.setText(missionData.get(position).getPTM_CORRECT());
                    break;
                case 1:
                    mtype.setText(m_activity.getString(R.string.makeroom_mtype3));
                    mquestion.setText(missionData.get(position).getPTM_QUESTION());
                    mcorrect_a.setText(missionData.get(position).getPTM_CORRECT());
                    LinearLayout.LayoutParams chorlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    mcho1.setLayoutParams(chorlp);
                    mcho2.setLayoutParams(chorlp);
                    mcho3.setLayoutParams(chorlp);
                    mcho4.setLayoutParams(chorlp);
                    mcho1.setText(missionData.get(position).getPTM_CHO_1());
                    mcho2.setText(missionData.get(position).getPTM_CHO_2());
                    mcho3.setText(missionData.get(position).getPTM_CHO_3());
                    mcho4.setText(missionData.get(position).getPTM_CHO_4());
                    break;
                case 2:
                    mtype.setText(m_activity.getString(R.string.makeroom_mtype4));
                    mquestion.setText(missionData.get(position).getPTM_QUESTION());
                    break;
                case 3:
                    mtype.setText(m_activity.getString(R.string.makeroom_mtype5));
                    mquestion.setText(missionData.get(position).getPTM_QUESTION());
                    break;

            }

            return view;
        }
    }
}
