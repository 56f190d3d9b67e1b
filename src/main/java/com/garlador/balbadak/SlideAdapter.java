/*
 * Binds each SlideItem in a shared list to a slideslot1 row. The row shows either an icon image
 * read from external storage or a drawable resource, chosen by the item's marker type. Touching a
 * row plays a press animation. While Tourplay_Main is at its slotmakepoint step, clicking a row
 * stores that item as the start or goal spot, advances slotmakesubindex and then calls
 * makeplaymission. The adapter keeps the list and the main activity by reference, so each side
 * sees the other's changes to the list and to main's slot fields.
 */
package com.garlador.balbadak;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.util.ArrayList;

public class SlideAdapter extends RecyclerView.Adapter<SlideAdapter.ViewHolder>{

    /**
     * Held by reference, not copied: getItemCount and every bind read it directly, so the owner
     * must notify the adapter after changing it.
     */
    ArrayList<SlideItem> listdata;
    /**
     * Shared state holder: the click handler reads and writes its slot-making fields and its start
     * and goal spot fields.
     */
    Tourplay_Main main;

    public SlideAdapter(ArrayList<SlideItem> listdata, Tourplay_Main main) {
        this.listdata = listdata;
        this.main = main;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View listItem= layoutInflater.inflate(R.layout.slideslot1, parent, false);
        ViewHolder viewHolder = new ViewHolder(listItem);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Marker type 0 shows the icon file from storage and type 1 shows the item's drawable
        // resource; any other value sets no image in this bind.
        int type = listdata.get(position).getMarkertype();
        Log.e("슬롯", "position = " + position);
        Log.e("슬롯", "type = " + type);

        switch(type) {
            case 0 :
                // the user's own marker icon is stored under Pictures/tourplay
                File diract;
                diract = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "tourplay");
                String sFullPath = diract.getPath() +File.separator+ "Tourplay_myicon";
                // decodeFile returns null when the file is missing or unreadable, and
                // setImageBitmap(null) then leaves the slot with no image.
                Bitmap mbitmap = BitmapFactory.decodeFile(sFullPath);
                holder.image.setImageBitmap(mbitmap);
                break ;
            case 1:
                Log.e("슬롯", "listdata.get(position).getResorceid() = " + listdata.get(position).getResorceid());
                holder.image.setImageResource(listdata.get(position).getResorceid());
                break ;
        }

        // The touch handler only plays the press animation; returning false leaves the event
        // unconsumed, so the click listener below still fires.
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
                return false;
            }
        });



        // position is captured at bind time, so the click acts on the index this holder was last
        // bound with.
        holder.slotback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("슬롯", "ma.slotmakeindex = " + main.slotmakeindex);
                Log.e("슬롯", "ma.slotmakesubindex = " + main.slotmakesubindex);

                // Clicks act only while slotmakeindex is slotmakepoint, and only at subindex 0 or 4.
                // Any other subindex makes the click do nothing.
                if(main.slotmakeindex == Tourplay_Main.slotmakepoint) {
                    // pick the start spot first, then the goal spot
                    if (main.slotmakesubindex == 0) {
                        main.startspot = listdata.get(position);
                        // The subindex is set before makeplaymission so that call sees the next
                        // step; for example, a click at subindex 0 sets startspot, moves the
                        // subindex to 1, and then main carries the flow on.
                        main.slotmakesubindex = 1;
                        main.makeplaymission();

                    } else if (main.slotmakesubindex == 4) {
                        main.goalspot = listdata.get(position);
                        main.slotmakesubindex = 5;
                        main.makeplaymission();
                    }
                }
            }
        });


    }


    @Override
    public int getItemCount() {
        return listdata.size();
    }

    /**
     * Holds the two views looked up once per inflated row, so rebinding does not repeat the
     * findViewById calls.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout slotback;
        public ImageView image;


        public ViewHolder(View itemView) {
            super(itemView);

            this.slotback = (LinearLayout) itemView.findViewById(R.id.slotback);
            this.image = (ImageView) itemView.findViewById(R.id.slotimg);

        }
    }


}
