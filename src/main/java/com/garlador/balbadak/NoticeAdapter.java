/*
 * List adapter that shows each string of a caller-supplied list as one noticetext_list row, with
 * the row position as its id. The adapter keeps the caller's list itself, not a copy, so the count
 * and rows follow whatever that list holds when the list view next asks.
 */
package com.garlador.balbadak;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class NoticeAdapter extends BaseAdapter {
    private Activity m_activity;
    private ArrayList<String> noticeData;
    private LayoutInflater inflater;

    public NoticeAdapter(Activity activity, ArrayList<String> data) {
        m_activity = activity;
        noticeData = data;
        inflater = (LayoutInflater) m_activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return noticeData.size();
    }

    @Override
    public Object getItem(int position) {
        return noticeData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id matches the same string only while the list keeps its order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused; only notice_data
        // receives the string at position, and the num view and dialog_notice layout are left as
        // the layout defines them.
        convertView = inflater.inflate(R.layout.noticetext_list, null);

        TextView tv_num = (TextView) convertView.findViewById(R.id.num);
        TextView tv_mission = (TextView) convertView.findViewById(R.id.notice_data);
        LinearLayout textlayout = (LinearLayout)convertView.findViewById(R.id.dialog_notice);

        tv_mission.setText(noticeData.get(position));

        return convertView;
    }

}
