/*
 * Binds a list of MainslotItem entries to tutorial slot rows in a RecyclerView and sends taps on
 * active slots back to the owning Tourplay_Tuto screen. onCreateViewHolder inflates mainslot2, and
 * the ViewHolder caches that row's views. onBindViewHolder then sets the title, stamp and
 * background for each item's type. Types 2 and 3 get a click handler and types 1 and 4 have theirs
 * cleared. A tap on type 2 sets ma.subindex from ma.newtutoindex and then calls ma.tutorialplay();
 * a tap on type 3 passes the slot's on-screen center to ma.drawclover.
 */
package com.garlador.balbadak;

import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class MaintutoslotAdapter  extends RecyclerView.Adapter<MaintutoslotAdapter.ViewHolder> {
    /**
     * Backing list read by position on every bind and by getItemCount; the adapter keeps the
     * caller's reference, so changes the caller makes show up on the next bind.
     */
    ArrayList<MainslotItem> listdata;
    /**
     * Tutorial screen whose newtutoindex is read, and whose subindex, tutorialplay and drawclover
     * are driven by slot taps.
     */
    Tourplay_Tuto ma;

    public MaintutoslotAdapter(ArrayList<MainslotItem> listdata, Tourplay_Tuto ma) {
        this.listdata = listdata;
        this.ma=ma;
    }
    @Override
    public MaintutoslotAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Inflated with attachToRoot false because RecyclerView adds the row to the parent itself.
        View listItem= layoutInflater.inflate(R.layout.mainslot2, parent, false);
        MaintutoslotAdapter.ViewHolder viewHolder = new MaintutoslotAdapter.ViewHolder(listItem);
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(final MaintutoslotAdapter.ViewHolder holder, int position) {
        // getType() picks the slot state: 1 empty, 2 opened, 3 clover; 4 uses the empty background
        // with the clover stamp.
        holder.title.setText(listdata.get(position).getTitle());

        // A type outside 1 to 4 matches no case, so the recycled holder keeps whatever image,
        // background and listener it last had.
        switch(listdata.get(position).getType()){
            case 1:{
                //보급함 비어있음
                holder.image.setImageResource(R.drawable.mainslotstamp3);
                holder.backimg.setBackgroundResource(R.drawable.mainslotempty);
                clearActive(holder);

                break;
            }

            case 2:{
                //보급함 열림
                holder.image.setImageResource(R.drawable.mainslotstamp2);
                holder.backimg.setBackgroundResource(R.drawable.mainslotback);
                Log.e("튜토","깜빡이기 ");

                // The blink overlay only starts when anicount is positive; its AnimationDrawable
                // is the overlay's own background, kept on the holder so later taps and
                // clearActive can stop it.
                if(listdata.get(position).getAnicount()>0){
                    holder.backani.setVisibility(View.VISIBLE);
                    holder.backanimation = (AnimationDrawable) holder.backani.getBackground();
                    holder.backanimation.start();
                }



                // The listener is set again on every bind because holders are recycled; the holder
                // captured here is the one being bound now.
                holder.back.setOnClickListener(new View.OnClickListener()
                {

                    public void onClick(View v)
                    {
                        Log.e("튜토","활성화된 슬롯 터치");
                        // backanimation stays null until some bind with a positive anicount has
                        // started it, hence the check.
                        if(holder.backanimation != null){
                            holder.backanimation.stop();
                        }
                        holder.backani.setVisibility(View.INVISIBLE);
                        // Maps the tutorial step to its next sub-step: steps 1, 3 and 4 go to
                        // subindex 2 and step 2 goes to 3. Any other newtutoindex only stops the
                        // blink.
                        switch(ma.newtutoindex){
                            case 1:{
                                ma.subindex=2;
                                ma.tutorialplay();
                                break;
                            }
                            case 2:{
                                ma.subindex=3;
                                ma.tutorialplay();
                                break;
                            }
                            case 3:{
                                ma.subindex=2;
                                ma.tutorialplay();
                                break;
                            }
                            case 4:{
                                ma.subindex=2;
                                ma.tutorialplay();
                                break;
                            }

                        }
                    }
                });

                break;
            }
            case 3:{
                //보급함 열림 기능을 수행하는 네잎클로버


                holder.image.setImageResource(R.drawable.mainslotstamp4);
                holder.backimg.setBackgroundResource(R.drawable.mainslotback);
                Log.e("튜토","깜빡이기 ");

                if(listdata.get(position).getAnicount()>0){
                    holder.backani.setVisibility(View.VISIBLE);
                    holder.backanimation = (AnimationDrawable) holder.backani.getBackground();
                    holder.backanimation.start();
                }
                holder.back.setOnClickListener(new View.OnClickListener()
                {

                    public void onClick(View v)
                    {
                        Log.e("튜토","활성화된 슬롯 터치");
                        if(holder.backanimation != null){
                            holder.backanimation.stop();
                        }
                        holder.backani.setVisibility(View.INVISIBLE);

                        // 슬롯 중심의 화면 좌표에 클로버를 그린다
                        Rect rect = new Rect();
                        // getGlobalVisibleRect returns false when no part of the view is on
                        // screen; x and y then stay 0 and only the half-size offsets are added.
                        boolean global = holder.back.getGlobalVisibleRect(rect);
                        int x = 0;
                        int y = 0;

                        if (global) {
                            x = rect.left;
                            y = rect.top;
                        }

                        // Half the width and height are added to the top-left corner to reach the
                        // center; for example, a slot at left 100, top 400, sized 200 by 120 gives
                        // (200, 460).
                        x += holder.back.getWidth() / 2;
                        y += holder.back.getHeight() / 2;
                        ma.drawclover(x, y);
                    }
                });

                break;
            }
            case 4:{
                holder.image.setImageResource(R.drawable.mainslotstamp4);
                holder.backimg.setBackgroundResource(R.drawable.mainslotempty);
                clearActive(holder);
                break;
            }
        }


    }

    /**
     * Resets a holder that now shows an inactive slot: removing the listener stops a recycled row
     * from still firing tutorial steps, and the blink is stopped and hidden.
     */
    private void clearActive(MaintutoslotAdapter.ViewHolder holder) {
        holder.back.setOnClickListener(null);
        if(holder.backanimation != null){
            holder.backanimation.stop();
        }
        holder.backani.setVisibility(View.INVISIBLE);
    }




    @Override
    public int getItemCount() {
        return listdata.size();
    }

    /**
     * Holds the row views found once at inflation, so binds avoid repeated findViewById lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public Button send;
        public Button sendani;
        public TextView title;
        public ImageView image;
        public LinearLayout back;
        public LinearLayout backani;
        public FrameLayout backimg;
        AnimationDrawable sendanimation;
        /**
         * Set when a bind starts the blink; taps and clearActive read it to stop the animation.
         */
        AnimationDrawable backanimation;


        public ViewHolder(View itemView) {

            super(itemView);

            this.title = (TextView) itemView.findViewById(R.id.slottitle);
            this.image = (ImageView) itemView.findViewById(R.id.slotimg);
            this.back=(LinearLayout)itemView.findViewById(R.id.slotback);
            this.backani=(LinearLayout)itemView.findViewById(R.id.slotanieffect);
            this.backimg=(FrameLayout)itemView.findViewById(R.id.backimg);

        }
    }

}
