/*
 * RecyclerView adapter that owns its own list of Data_treasure rows, filled through addItem, and
 * shows each row's treasure text in a custom10_list item.
 */
package com.garlador.balbadak;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

public class treasureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Created empty in the constructor; addItem is the only code here that fills it.
     */
    private ArrayList<Data_treasure> rankitems;
    Activity activity;

    public treasureAdapter(Activity activity)
    {
        this.activity = activity;
        rankitems = new ArrayList<Data_treasure>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Create a new views.
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom10_list, parent, false);

        // Each item view gets a MyViewHolder that caches its gift_code TextView for
        // onBindViewHolder.
        RecyclerView.ViewHolder viewHolder = new MyViewHolder(itemLayoutView);

        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MyViewHolder)holder).treasure.setText(rankitems.get(position).getTreasure());
    }

    @Override
    public int getItemCount() {
        return rankitems.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView treasure;

        public MyViewHolder(View itemLayoutView) {
            super(itemLayoutView);

            treasure = (TextView) itemLayoutView.findViewById(R.id.gift_code);
        }
    }

    /**
     * Appends one row; no notify call is made here, so rows added after the adapter is attached
     * appear only once the RecyclerView is told of the change.
     */
    public void addItem(int bt_num, String treasure){
        Data_treasure item = new Data_treasure();

        item.setBt_num(bt_num);
        item.setTreasure(treasure);

        rankitems.add(item);
    }
}
