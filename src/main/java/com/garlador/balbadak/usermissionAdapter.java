/*
 * Builds one row per Data_Mission for a plain list, inflating a fresh view on every getView call
 * rather than reusing convertView. The row layout depends on whether the mission's user id equals
 * the maker id given to the constructor. Each row shows the last four characters of that user id
 * and whether a hint and two markers are set. The mission type then decides which question, answer
 * and choice fields are filled.
 */
package com.garlador.balbadak;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class usermissionAdapter extends BaseAdapter{

    private LayoutInflater inflater;
    private ArrayList<Data_Mission> missionData;
    private Activity m_activity;
    /**
     * Compared with each mission's user id to choose between the two row layouts.
     */
    private String missionmaker;

    //생성자
    public usermissionAdapter(Activity m, ArrayList<Data_Mission> data, String maker){
        this.m_activity = m;
        this.missionData = data;
        this.missionmaker = maker;
        inflater = (LayoutInflater)m_activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return missionData.size();
    }

    @Override
    public Object getItem(int position) {
        return missionData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        // getUserid must not be null here, since equals is called on it; a match uses
        // usermission_list, anything else usermission_list2.
        if(missionData.get(position).getUserid().equals(missionmaker)){
            //같으면
            v = inflater.inflate(R.layout.usermission_list, null);
        }else{
            v = inflater.inflate(R.layout.usermission_list2, null);
        }
        // Both layouts must define all these ids, or the setText calls below fail on a null view.
        TextView maker = (TextView)v.findViewById(R.id.mmaker);
        TextView type = (TextView)v.findViewById(R.id.mtype);
        TextView hint = (TextView)v.findViewById(R.id.mhint);
        TextView marker1 = (TextView)v.findViewById(R.id.mmarker1);
        TextView marker2 = (TextView)v.findViewById(R.id.mmarker2);
        TextView question = (TextView)v.findViewById(R.id.mquestion);
        TextView correct = (TextView)v.findViewById(R.id.mcorrect);

        TextView cho1 = (TextView)v.findViewById(R.id.mcho1);
        TextView cho2 = (TextView)v.findViewById(R.id.mcho2);
        TextView cho3 = (TextView)v.findViewById(R.id.mcho3);
        TextView cho4 = (TextView)v.findViewById(R.id.mcho4);
        Button button = (Button)v.findViewById(R.id.listbtn);

        String mapinfo = missionData.get(position).getUserid();
        // Keeps only the last four characters; Math.max clamps the start for short ids, so a
        // three-character id is shown whole, while a ten-character one gives characters 6 to 9.
        int valueStart = Math.max(0, mapinfo.length()-4);
        int valueEnd = mapinfo.length();
        mapinfo = mapinfo.substring(valueStart, valueEnd);

        maker.setText(mapinfo);

        // An empty string means the field is unset; a null value would throw here, as with the two
        // marker checks.
        if(!missionData.get(position).getPTM_HINT1().equals("")){
            hint.setText(m_activity.getString(R.string.inven_hinto));
        }else{
            hint.setText(m_activity.getString(R.string.inven_hintx));
        }
        if(!missionData.get(position).getPTM_MARKER1().equals("")){
            marker1.setText(m_activity.getString(R.string.inven_marker1o));
        }else{
            marker1.setText(m_activity.getString(R.string.inven_marker1x));
        }
        if(!missionData.get(position).getPTM_MARKER2().equals("")){
            marker2.setText(m_activity.getString(R.string.inven_marker2o));
        }else{
            marker2.setText(m_activity.getString(R.string.inven_marker2x));
        }

        // Types 0 and 1 show question and answer, 2 and 3 only the question; any other value
        // leaves the type, question and answer views as the layout defines them.
        switch (missionData.get(position).getPTM_TYPE()){
            case 0://주관식
                type.setText(m_activity.getString(R.string.makeroom_mtype2));
                question.setText(missionData.get(position).getPTM_QUESTION());
                correct.setText(missionData.get(position).getPTM_CORRECT());
                break;
            case 1://객관식
                type.setText(m_activity.getString(R.string.makeroom_mtype3));
                question.setText(missionData.get(position).getPTM_QUESTION());
                correct.setText(missionData.get(position).getPTM_CORRECT());
                // Only the multiple-choice type gives the four choice views full-width,
                // wrap-content params; other types keep the params from the layout.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                cho1.setLayoutParams(params);
                cho2.setLayoutParams(params);
                cho3.setLayoutParams(params);
                cho4.setLayoutParams(params);
                // The choices are filled in CHO_1 to CHO_4 order.
                cho1.setText(missionData.get(position).getPTM_CHO_1());
                cho2.setText(missionData.get(position).getPTM_CHO_2());
                cho3.setText(missionData.get(position).getPTM_CHO_3());
                cho4.setText(missionData.get(position).getPTM_CHO_4());
                break;
            case 2://사진퀴즈
                type.setText(m_activity.getString(R.string.makeroom_mtype4));
                question.setText(missionData.get(position).getPTM_QUESTION());
                break;
            case 3://사진인증
                type.setText(m_activity.getString(R.string.makeroom_mtype5));
                question.setText(missionData.get(position).getPTM_QUESTION());
                break;
        }
        return v;
    }
}
