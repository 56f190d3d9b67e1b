/*
 * Binds a list of Data_Message entries to rows of the message_list layout for Tourplay_Main. Each
 * row shows the item icon, count, title, date, body and the time left to claim it, plus a claim
 * button. getView reuses recycled rows through a ViewHolder stored as the view tag, so every bind
 * rewrites each field the row shows. A tap marks the entry received in the shared list, asks the
 * activity to send the claim and refresh user info, and for an entry whose anicount is 1 stops the
 * tutorial animation and has the activity draw a clover at the button's screen center.
 */
package com.garlador.balbadak;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

public class messageAdapter extends BaseAdapter{

    private LayoutInflater inflater;
    /**
     * Held by reference as passed in; onClick writes MESSAGE_CHECK and anicount back into these
     * same Data_Message objects, so the list's owner sees the changes.
     */
    private ArrayList<Data_Message> messageData;
    private Tourplay_Main m_activity;
    private int imgX, imgY;
    /**
     * Item codes matched in getView to pick the row icon; an entry with any other code leaves the
     * icon unchanged.
     */
    static final String TICKET = "codeticket";
    static final String CLOVER = "codeclover";

    //생성자
    public messageAdapter(Tourplay_Main m, ArrayList<Data_Message> data){
        this.m_activity = m;
        this.messageData = data;
        inflater = (LayoutInflater)m_activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return messageData.size();
    }

    @Override
    public Object getItem(int position) {
        return messageData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot, not the message, if the list
        // is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;
        final messageAdapter.ViewHolder holder;
        // Only a freshly inflated row looks up its child views; a recycled row gets its holder
        // back from the tag.
        if(v == null){
            v = inflater.inflate(R.layout.message_list, null);
            holder = new messageAdapter.ViewHolder();
            holder.messageimg = (ImageView) v.findViewById(R.id.messageimg);
            holder.messagecount = (TextView) v.findViewById(R.id.messagecount);
            holder.messagetitle = (TextView) v.findViewById(R.id.messagetitle);
            holder.datetime = (TextView) v.findViewById(R.id.datetime);
            holder.messagetext = (TextView) v.findViewById(R.id.messagetext);
            holder.limittime = (TextView) v.findViewById(R.id.limittime);
            holder.getbutton = (FrameLayout) v.findViewById(R.id.getbutton);
            holder.gettext = (TextView) v.findViewById(R.id.gettext);
            // Captures the layout's initial label before any bind changes it, so a recycled row
            // that showed the received label can be reset for an unclaimed message.
            holder.gettextDefault = holder.gettext.getText();


            holder.tutoani = (LinearLayout) v.findViewById(R.id.tutoani);

            v.setTag(holder);
        }
        else{
            holder = (messageAdapter.ViewHolder) v.getTag();
        }
        switch (messageData.get(position).getITEM_CODE()){
            case TICKET:
                holder.messageimg.setImageResource(R.drawable.maintticket2);
                break;
            case CLOVER:
                holder.messageimg.setImageResource(R.drawable.maintclover2);
                break;
        }
        // Concatenating with an empty string turns the int count into text; setText with a bare
        // int would be read as a resource id.
        holder.messagecount.setText("" + messageData.get(position).getITEM_COUNT());
        holder.messagetitle.setText(messageData.get(position).getMESSAGE_TITLE());
        // MESSAGE_TIME is read as yyyy-MM-dd HH:mm:ss, so its first ten characters are the date
        // part.
        String seldate = messageData.get(position).getMESSAGE_TIME().substring(0, 10);
        holder.datetime.setText(seldate);
        holder.messagetext.setText(messageData.get(position).getMESSAGE());

        //만료기한: 연-월-일 시:분:초 + 기한(일 단위)
        //그리고 현재시간보다 이후면 남은시간 계산
        //현재와 같거나 이전이면
        String stime = messageData.get(position).getMESSAGE_TIME();
        // LIMIT_TIME is a number of days added to MESSAGE_TIME; zero means the message never
        // expires.
        int dtime = messageData.get(position).getLIMIT_TIME();
        //만기시간, 지금시간이 정해지면 둘의 차이를 구함
        //밀리세컨즈로 구하기 위해 각각을 밀리세컨즈 단위로 마감시간 구함.
        if(dtime == 0){
            holder.limittime.setText(m_activity.getString(R.string.message_nolimit));
        }else{
            Calendar cal = Calendar.getInstance();
            // Fields are cut at fixed offsets of that format, and the month gets minus one because
            // Calendar months start at zero; a string shorter than 19 characters throws
            // StringIndexOutOfBoundsException.
            cal.set(Integer.parseInt(stime.substring(0,4)), Integer.parseInt(stime.substring(5,7))-1,
                    Integer.parseInt(stime.substring(8,10)), Integer.parseInt(stime.substring(11,13)),
                    Integer.parseInt(stime.substring(14,16)), Integer.parseInt(stime.substring(17,19)));
            Calendar cal2 = Calendar.getInstance();
            // Adding days through Calendar carries over month and year ends.
            cal.add(Calendar.DAY_OF_MONTH, dtime);

            Long clock = cal.getTimeInMillis();
            Long clock2 = cal2.getTimeInMillis();
            // Equal times fall to the expired branch.
            if(clock > clock2){//현재시간보다 만료시간이 더 미래일때,
                Long difclock = clock-clock2;//시간의 차이
                // Whole hours left, truncated: 129,600,000 ms gives 36 hours, so day is 1 and the
                // row shows 1 with the day suffix; 18,000,000 ms gives 5 hours, day 0, and shows 5
                // with the hour suffix.
                int hours =(int)(difclock/(1000*60*60));
                long min = (difclock %(1000*60*60))/(1000*60);
                long sec = ((difclock %(1000*60*60))%(1000*60))/(1000);
                //시간, 분, 초 순서대로 나옴
                int day = hours/24;
                if(day > 0){
                    holder.limittime.setText(day + m_activity.getString(R.string.message_day));
                }else{
                    holder.limittime.setText(hours + m_activity.getString(R.string.message_hour));
                }
            }else{//지났을때
                holder.limittime.setText(m_activity.getString(R.string.message_noreceive));
            }
        }
        // A MESSAGE_CHECK of 0 means already claimed; both branches set the label because the row
        // may be recycled from another message.
        if(messageData.get(position).getMESSAGE_CHECK() == 0){//이미 받은메세지인지
            holder.gettext.setText(m_activity.getString(R.string.message_received));
            holder.getbutton.setClickable(false);
        }else{
            holder.gettext.setText(holder.gettextDefault);
        }
        // Each bind replaces the previous listener, so the handler always captures the current
        // position and holder.
        holder.getbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disables and relabels the button at once and records the claim in the shared
                // entry, so a later rebind of this row shows it as received.
                holder.getbutton.setClickable(false);
                holder.gettext.setText(m_activity.getString(R.string.message_received));
                messageData.get(position).setMESSAGE_CHECK(0);//받았다고 설정.
                // The claim request identifies the message by its NO value.
                String data = "?select=messageitemget&no="+messageData.get(position).getNO();
                m_activity.getData("BA_USERINFO.php", data);
                //항상 메세지 누를 떄마다 앨리스 클로버값 업데이트
                m_activity.setuserinfo();
                //드로우 클로버
                if(messageData.get(position).anicount == 1){//애니매이션이 다 나왔어야 가능
                    // Resetting anicount first makes the clover draw happen at most once per
                    // entry; holder.animationDrawable was set when this row was bound with
                    // anicount 1.
                    messageData.get(position).anicount = 0;
                    holder.animationDrawable.stop();
                    holder.tutoani.setVisibility(View.INVISIBLE);
                    Rect offsetViewBounds = new Rect();
                    int offsetGameX = 0, offsetGameY = 0;
                    // getGlobalVisibleRect gives the button's visible bounds in screen
                    // coordinates; if it returns false the offsets stay 0.
                    if(holder.getbutton.getGlobalVisibleRect(offsetViewBounds)) {
                        offsetGameX = offsetViewBounds.left;
                        offsetGameY = offsetViewBounds.top;
                    }

                    // Center is left/top plus half the size: left 100, top 400, width 200, height
                    // 80 gives 200, 440.
                    int centerX = offsetGameX + holder.getbutton.getWidth() / 2;
                    int centerY = offsetGameY + holder.getbutton.getHeight() / 2;
                    m_activity.drawclover(centerX, centerY);
                }
            }
        });
        // setOnClickListener makes the view clickable, so clickability is set again here from
        // MESSAGE_CHECK, leaving claimed messages untappable.
        holder.getbutton.setClickable(messageData.get(position).getMESSAGE_CHECK() != 0);
        if(messageData.get(position).anicount == 1){//애니매이션 띄어야하는 페이지
            holder.tutoani.setVisibility(View.VISIBLE);
            // The tutoani background must be an AnimationDrawable; it is kept in the holder so
            // onClick can stop it.
            holder.animationDrawable = (AnimationDrawable) holder.tutoani.getBackground();
            holder.animationDrawable.start();
        }else{
            // Hides the animation on a recycled row that showed it for an earlier entry.
            holder.tutoani.setVisibility(View.INVISIBLE);
        }
        return v;
    }

    /**
     * One per inflated row, stored as its tag; holds child views and the default label so recycled
     * rows skip findViewById.
     */
    static class ViewHolder {
        ImageView messageimg;
        TextView messagecount;
        TextView messagetitle;
        TextView datetime;
        TextView messagetext;
        TextView limittime;
        FrameLayout getbutton;
        TextView gettext;
        CharSequence gettextDefault;

        LinearLayout tutoani;
        AnimationDrawable animationDrawable;
    }
}
