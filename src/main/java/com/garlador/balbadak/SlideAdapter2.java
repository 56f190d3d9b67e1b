/*
 * Binds a slideslot2 row for each SlideItem but sets none of the row's views from the item, so the
 * list only decides how many rows there are. Each row plays a press animation on touch. While
 * Tourplay_Main is at its slotmakegift step, a click slides in and shows main's slide2, slide3 and
 * slide4 views. All the state lives in the main activity, so the same click does nothing at any
 * other step.
 */
package com.garlador.balbadak;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class SlideAdapter2 extends RecyclerView.Adapter<SlideAdapter2.ViewHolder> {

    /**
     * Only its size is used, through getItemCount.
     */
    private ArrayList<SlideItem> listdata;
    Tourplay_Main main;

    public SlideAdapter2(ArrayList<SlideItem> listdata, Tourplay_Main main) {
        this.listdata = listdata;
        this.main = main;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.slideslot2, parent, false);
        ViewHolder vh = new ViewHolder(layoutView);

        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.slotback.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                switch(event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        Animation animation = AnimationUtils.loadAnimation(main.getApplicationContext() , R.anim.ani_buttontouch2);
                        animation.setAnimationListener(new Animation.AnimationListener() {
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
                        holder.slotback.startAnimation(animation);

                }
                // Returning false keeps the touch unconsumed, so the click listener still gets the
                // tap after the animation starts.
                return false;
            }
        });

        holder.slotback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap brings in slide2, slide3 and slide4 only while slotmakeindex is slotmakegift.
                // At any other value taps do nothing.
                if(main.slotmakeindex == Tourplay_Main.slotmakegift) {
                    // The same Animation object is given to all three slides.
                    Animation a = AnimationUtils.loadAnimation(main, R.anim.ani_rightin);
                    main.slide2.setAnimation(a);
                    main.slide3.setAnimation(a);
                    main.slide4.setAnimation(a);


                    // Repeated taps at this step attach the animation again and set the slides
                    // visible again.
                    main.slide2.setVisibility(View.VISIBLE);
                    main.slide3.setVisibility(View.VISIBLE);
                    main.slide4.setVisibility(View.VISIBLE);


                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return listdata.size();
    }

    /**
     * count is looked up for each row but never written by this adapter.
     */
    public static class ViewHolder extends  RecyclerView.ViewHolder {
        public LinearLayout slotback;
        public ImageView image;
        public TextView count;

        public ViewHolder(View itemView) {
            super(itemView);

            this.slotback = itemView.findViewById(R.id.slotback);
            this.image = itemView.findViewById(R.id.slotimg);
            this.count = itemView.findViewById(R.id.count);

        }


    }
}
