/*
 * Backs a list view with rows of gift records kept in an in-memory list. addItem builds a
 * Data_Giftcon from four strings and appends it, and getView binds the record at a position into
 * the four text views of a custom3_list row. Rows are recycled, and each row's tag holds an
 * ItemHolder so a reused row skips the view lookups. The list starts empty and is only appended
 * to.
 */
package com.garlador.balbadak;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class GiftAdapter extends BaseAdapter {
    Activity activity;
    /**
     * Owned by the adapter; getCount, getItem and getView read it by index, so a position outside
     * 0..size-1 throws from ArrayList.get.
     */
    private ArrayList<Data_Giftcon> giftitems;

    public GiftAdapter(Activity ac) {
        this.activity = ac;
        giftitems = new ArrayList<Data_Giftcon>();
    }

    @Override
    public int getCount() {
        return giftitems.size();
    }

    @Override
    public Data_Giftcon getItem(int position) {
        return giftitems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself; since items are only appended, an existing row keeps its
        // id.
        return position;
    }


    @Override
    public View getView(int position, View v, ViewGroup parent) {

        TextView ranknum;
        TextView userphone;
        TextView usercount;
        TextView giftcode;

        // A null v means there is no row to recycle, so a fresh row is inflated and its views are
        // looked up once and stored in the tag. Otherwise the holder is read back from the tag,
        // which relies on every recycled row having passed through this branch.
        if (v == null) {
            LayoutInflater inflater = (LayoutInflater) activity
                    .getApplicationContext().getSystemService(
                            Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.custom3_list, parent, false);
            // 각각의 리스트 아이템을 저장해둠. 한 아이템이 아닌 전체 아이템중 각 요소를 저장하는 것이 부담이 된다면 v.setTag()와 v.getTag()를 통해 각 아이템의 정보를 저장하고 꺼내오면 됨.
            // 페이지가 보여질때 마다 리스트뷰의 보이는 부분만이 이 코드를 실행하게 됨.
            ranknum = (TextView) v.findViewById(R.id.rank_num);
            userphone = (TextView) v.findViewById(R.id.user_phone);
            usercount = (TextView) v.findViewById(R.id.user_count);
            giftcode = (TextView) v.findViewById(R.id.gift_code);
            ItemHolder ih = new ItemHolder();
            ih.ranknum = ranknum;
            ih.userphone = userphone;
            ih.usercount = usercount;
            ih.giftcode = giftcode;
            v.setTag(ih);

            ranknum.setVisibility(View.VISIBLE);
            userphone.setVisibility(View.VISIBLE);
            usercount.setVisibility(View.VISIBLE);
            giftcode.setVisibility(View.VISIBLE);

        } else {
            ItemHolder ih = (ItemHolder) v.getTag();
            ranknum = ih.ranknum;
            userphone = ih.userphone;
            usercount = ih.usercount;
            giftcode = ih.giftcode;
        }


        Data_Giftcon item = giftitems.get(position);

        // Each view shows the field that addItem filled from the argument of the same name:
        // addItem's ranknum is stored as GIFTCON_DATETIME and comes back here into the rank_num
        // view.
        ranknum.setText(item.getGIFTCON_DATETIME());
        userphone.setText(item.getUSER_PHONE());
        usercount.setText(item.getGIFTCON_EPIN());
        giftcode.setText(item.getGIFTCON_EXDATE());


        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        return v;
    }


    /**
     * Only appends; nothing here notifies the list view, so rows already on screen are redrawn
     * only after notifyDataSetChanged is called.
     */
    public void addItem(String ranknum, String userphone, String usercount,
                        String giftcode) {

        Data_Giftcon gitems = new Data_Giftcon();


        gitems.setGIFTCON_DATETIME(ranknum);
        gitems.setUSER_PHONE(userphone);
        gitems.setGIFTCON_EPIN(usercount);
        gitems.setGIFTCON_EXDATE(giftcode);

        giftitems.add(gitems);

    }


    private class ItemHolder {
        public TextView ranknum;
        public TextView userphone;
        public TextView usercount;
        public TextView giftcode;
    }

}
