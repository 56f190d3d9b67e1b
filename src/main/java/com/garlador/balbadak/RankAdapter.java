package com.garlador.balbadak;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Adapter for the ranking rows of the result dialogs, made as GiftAdapter is. Each row shows the four texts given to
 * addItem and is tinted with the colour of its team (2 blue, 3 red, 6 green, 7 yellow; other values are untinted).
 */
public class RankAdapter extends BaseAdapter {
    Activity activity;
    private ArrayList<Data_rankitem> rankitems;

    public RankAdapter(Activity ac) {
        this.activity = ac;
        rankitems = new ArrayList<Data_rankitem>();
    }

    @Override
    public int getCount() {
        return rankitems.size();
    }

    @Override
    public Data_rankitem getItem(int position) {
        return rankitems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        if (v == null) {
            LayoutInflater inflater = (LayoutInflater) activity
                    .getApplicationContext().getSystemService(
                            Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.custom3_list, parent, false);
        }
        Data_rankitem item = rankitems.get(position);
        ((TextView) v.findViewById(R.id.rank_num)).setText(item.getRank_num());
        ((TextView) v.findViewById(R.id.user_phone)).setText(item.getUser_phone());
        ((TextView) v.findViewById(R.id.user_count)).setText(item.getUser_count());
        ((TextView) v.findViewById(R.id.gift_code)).setText(item.getGift_code());
        v.setBackgroundColor(teamColor(item.getUser_team()));
        return v;
    }

    private static int teamColor(int team) {
        switch (team) {
            case 2: return Color.rgb(200, 220, 255);
            case 3: return Color.rgb(255, 205, 205);
            case 6: return Color.rgb(205, 240, 205);
            case 7: return Color.rgb(255, 245, 190);
            default: return Color.TRANSPARENT;
        }
    }

    /**
     * Arguments are stored by position: rank, user, count, reward and the team code. Nothing here notifies the list
     * view.
     */
    public void addItem(String ranknum, String userphone, String usercount, String giftcode, int team) {
        Data_rankitem item = new Data_rankitem();
        item.setRank_num(ranknum);
        item.setUser_phone(userphone);
        item.setUser_count(usercount);
        item.setGift_code(giftcode);
        item.setUser_team(team);
        rankitems.add(item);
    }
}
