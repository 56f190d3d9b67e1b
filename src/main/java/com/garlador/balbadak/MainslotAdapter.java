/*
 * Binds a list of MainslotItem rows to RecyclerView cards and routes card clicks into the
 * slot-making flow of Tourplay_Main. Every row inflates the same layout, and onBindViewHolder sets
 * the title and, from the item's type, shows one of three containers and picks the stamp image. A
 * touch on the card plays a press animation, and a click on a type-100 card writes the activity's
 * slot-making indexes and calls makeplaymission. The adapter reads the list it was given directly,
 * so the list's size and contents at bind time decide what is shown.
 */
package com.garlador.balbadak;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Slot list for Tourplay_Main. getType() selects the look: 1, 2 and 3 are filled slots with stamps,
 * 100 is the treasure-making slot and 200 is the tourplay slot.
 */
public class MainslotAdapter extends RecyclerView.Adapter<MainslotAdapter.ViewHolder> {

    /**
     * Held as passed in; the adapter counts and reads this same list, so changes to it show only
     * after the RecyclerView is told to rebind.
     */
    private ArrayList<MainslotItem> listdata;
    Tourplay_Main ma;

    public MainslotAdapter(ArrayList<MainslotItem> listdata, Tourplay_Main ma) {
        this.listdata = listdata;
        this.ma = ma;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // viewType is ignored and every row uses one layout; the whole per-type look is set in
        // onBindViewHolder.
        View listItem= layoutInflater.inflate(R.layout.mainslot2, parent, false);
        ViewHolder viewHolder = new ViewHolder(listItem);
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


        Log.e("슬롯", "1 슬롯이 설정된다. listdata.get(" + position+").getA() = " +listdata.get(position).getTitle());
        Log.e("슬롯", "2 슬롯이 설정된다. listdata.get(" + position+").getC() = " +listdata.get(position).getType());



        holder.title.setText(listdata.get(position).getTitle());

        // Rows are recycled, so each listed case sets the visibility of all three containers; a
        // type outside 1, 2, 3, 100 and 200 keeps whatever the holder showed before. Only case 1
        // sets the backimg background, and cases 100 and 200 leave the stamp image unchanged.
        switch (listdata.get(position).getType()) {
            case 1:
                holder.back.setVisibility(View.VISIBLE);
                holder.maketreasure.setVisibility(View.INVISIBLE);
                holder.tourplay.setVisibility(View.INVISIBLE);
                holder.image.setImageResource(R.drawable.mainslotstamp3);
                holder.backimg.setBackgroundResource(R.drawable.mainslotempty);
                break;
            case 2:
                holder.back.setVisibility(View.VISIBLE);
                holder.maketreasure.setVisibility(View.INVISIBLE);
                holder.tourplay.setVisibility(View.INVISIBLE);
                holder.image.setImageResource(R.drawable.mainslotstamp3);
                break;
            case 3:
                holder.back.setVisibility(View.VISIBLE);
                holder.maketreasure.setVisibility(View.INVISIBLE);
                holder.tourplay.setVisibility(View.INVISIBLE);
                holder.image.setImageResource(R.drawable.mainslotstamp1);
                break;
            case 100:
                holder.back.setVisibility(View.INVISIBLE);
                holder.maketreasure.setVisibility(View.VISIBLE);
                holder.tourplay.setVisibility(View.INVISIBLE);
                break;
            case 200:
                holder.back.setVisibility(View.INVISIBLE);
                holder.maketreasure.setVisibility(View.INVISIBLE);
                holder.tourplay.setVisibility(View.VISIBLE);
                break;
        }



        holder.backimg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Only the press starts the animation; returning false leaves the event
                // unconsumed, so the click listener below still fires.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Animation animation_backtouch = AnimationUtils.loadAnimation(ma.getApplicationContext(), R.anim.ani_buttontouch2);
                    animation_backtouch.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    holder.backimg.startAnimation(animation_backtouch);
                }
                return false;
            }
        });

        holder.backimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type is read again at click time, through the position captured when the row
                // was bound.
                switch (listdata.get(position).getType()) {
                    // Types 1, 2 and 3 do nothing on click, and type 200 has no case here.
                    case 1:
                        break;
                    case 2:
                        break;
                    case 3:
                        break;
                    case 100://보물생성
                        Log.e("슬롯", "보물생성 슬롯 클릭");
                        // The treasure slot starts slot making at index slotmakestart, step 0.
                        ma.slotmakeindex = Tourplay_Main.slotmakestart;
                        ma.slotmakesubindex = 0;
                        // Both indexes are written first, so makeplaymission runs with index
                        // slotmakestart and step 0.
                        ma.makeplaymission();
                        break;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return listdata.size();
    }

    /**
     * Finds the row's views once, when the row is inflated, so each bind only sets their content.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        public TextView title;
        public ImageView image;
        public Button send;
        public LinearLayout back,maketreasure,tourplay;
        public FrameLayout backimg;
        public ViewHolder(View itemView) {
            super(itemView);
            this.title = (TextView) itemView.findViewById(R.id.slottitle);
            this.image = (ImageView) itemView.findViewById(R.id.slotimg);
            this.back = (LinearLayout) itemView.findViewById(R.id.slotback);
            this.maketreasure = (LinearLayout) itemView.findViewById(R.id.maketreasureslot);
            this.tourplay = (LinearLayout) itemView.findViewById(R.id.tourplayslot);
            this.backimg = (FrameLayout) itemView.findViewById(R.id.backimg);
        }
    }
}
