/*
 * Binds Data_Message entries to message_list rows for Tourplay_Tuto, with the same row contents as
 * the main message list: icon, count, title, date, body, time left and a claim button. Rows are
 * recycled through a ViewHolder kept as the view tag, and each bind resets every field and the
 * tutorial animation. A tap on an unclaimed message marks it received in the shared list, sends
 * the claim through the activity, logs the request, refreshes user info and, when anicount is 1,
 * stops the animation and asks the activity to draw a clover at the button's screen center.
 */
package com.garlador.balbadak;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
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

public class messagetutoAdapter extends BaseAdapter{

    private LayoutInflater inflater;
    /**
     * Same list object the caller passed; claims and animation resets are written straight into
     * its entries.
     */
    private ArrayList<Data_Message> messageData;
    private Tourplay_Tuto m_activity;
    private int imgX, imgY;
    /**
     * Codes compared with getITEM_CODE to choose the icon; other codes keep whatever icon the row
     * already had.
     */
    static final String TICKET = "codeticket";
    static final String CLOVER = "codeclover";

    //생성자
    public messagetutoAdapter(Tourplay_Tuto m, ArrayList<Data_Message> data){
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
        // Row position serves as the id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;
        final messagetutoAdapter.ViewHolder holder;
        // New rows are inflated and their child views cached once; recycled rows reuse the cached
        // holder.
        if(v == null){
            v = inflater.inflate(R.layout.message_list, null);
            holder = new messagetutoAdapter.ViewHolder();

            holder.messageimg = (ImageView) v.findViewById(R.id.messageimg);
            holder.messagecount = (TextView) v.findViewById(R.id.messagecount);
            holder.messagetitle = (TextView) v.findViewById(R.id.messagetitle);
            holder.datetime = (TextView) v.findViewById(R.id.datetime);
            holder.messagetext = (TextView) v.findViewById(R.id.messagetext);
            holder.limittime = (TextView) v.findViewById(R.id.limittime);
            holder.getbutton = (FrameLayout) v.findViewById(R.id.getbutton);
            holder.gettext = (TextView) v.findViewById(R.id.gettext);
            // Keeps the layout's original button label so a row reused for an unclaimed message
            // can show it again.
            holder.defaultGetText = holder.gettext.getText();

            holder.tutoani = (LinearLayout) v.findViewById(R.id.tutoani);

            v.setTag(holder);
        }
        else{
            holder = (messagetutoAdapter.ViewHolder) v.getTag();
        }
        switch (messageData.get(position).getITEM_CODE()){
            case TICKET:
                holder.messageimg.setImageResource(R.drawable.maintticket2);
                break;
            case CLOVER:
                holder.messageimg.setImageResource(R.drawable.maintclover2);
                break;
        }
        // The empty-string prefix converts the int to text, avoiding the setText overload that
        // takes a resource id.
        holder.messagecount.setText("" + messageData.get(position).getITEM_COUNT());
        holder.messagetitle.setText(messageData.get(position).getMESSAGE_TITLE());
        // Shows only the date part, the first ten characters of a yyyy-MM-dd HH:mm:ss timestamp.
        String seldate = messageData.get(position).getMESSAGE_TIME().substring(0, 10);
        holder.datetime.setText(seldate);
        holder.messagetext.setText(messageData.get(position).getMESSAGE());

        //만료기한: 연-월-일 시:분:초 + 기한(일 단위)
        //그리고 현재시간보다 이후면 남은시간 계산
        //현재와 같거나 이전이면
        String stime = messageData.get(position).getMESSAGE_TIME();
        // Days the message stays claimable after MESSAGE_TIME; 0 is shown as no limit.
        int dtime = messageData.get(position).getLIMIT_TIME();
        //만기시간, 지금시간이 정해지면 둘의 차이를 구함
        //밀리세컨즈로 구하기 위해 각각을 밀리세컨즈 단위로 마감시간 구함.
        if(dtime == 0){
            holder.limittime.setText(m_activity.getString(R.string.message_nolimit));
        }else{
            Calendar cal = Calendar.getInstance();
            // Year, month, day, hour, minute and second are parsed from fixed offsets; Calendar
            // counts months from zero, hence the minus one.
            cal.set(Integer.parseInt(stime.substring(0,4)), Integer.parseInt(stime.substring(5,7))-1
                    , Integer.parseInt(stime.substring(8,10)), Integer.parseInt(stime.substring(11,13))
                    , Integer.parseInt(stime.substring(14,16)), Integer.parseInt(stime.substring(17,19)));
            Calendar cal2 = Calendar.getInstance();
            // The expiry is MESSAGE_TIME plus dtime days, with Calendar handling month and year
            // rollover.
            cal.add(Calendar.DAY_OF_MONTH, dtime);

            Long clock = cal.getTimeInMillis();
            Long clock2 = cal2.getTimeInMillis();
            // Only a strictly later expiry counts as still open.
            if(clock > clock2){//현재시간보다 만료시간이 더 미래일때,
                Long difclock = clock-clock2;//시간의 차이
                // Remaining time as truncated hours: 90,000,000 ms left is 25 hours, day 1, shown
                // as 1 plus the day suffix; 7,200,000 ms is 2 hours, shown as 2 plus the hour
                // suffix.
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
        // MESSAGE_CHECK 0 marks a claimed message; the else branch restores the default label for
        // rows recycled from a claimed one.
        if(messageData.get(position).getMESSAGE_CHECK() == 0){//이미 받은메세지인지
            holder.gettext.setText(m_activity.getString(R.string.message_received));
            holder.getbutton.setClickable(false);
        }else{
            holder.gettext.setText(holder.defaultGetText);
        }
        holder.getbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnClickListener makes the button clickable again even for claimed messages,
                // so this early return is what stops a second claim for the same entry.
                if(messageData.get(position).getMESSAGE_CHECK() == 0) return;
                holder.getbutton.setClickable(false);
                holder.gettext.setText(m_activity.getString(R.string.message_received));
                // Recording the claim in the entry keeps the row showing received after it is
                // rebound.
                messageData.get(position).setMESSAGE_CHECK(0);//받았다고 설정.
                String data = "?select=messageitemget&no="+messageData.get(position).getNO();
                // The message is identified to the server by its NO value.
                m_activity.getData("BA_USERINFO.php", data);
                Log.e("튜토", "클로버 받기 data = " + data);
                //항상 메세지 누를 떄마다 앨리스 클로버값 업데이트
                m_activity.setuserinfo();
                //드로우 클로버
                if(messageData.get(position).anicount == 1){//애니매이션이 다 나왔어야 가능
                    // anicount drops to 0 so the clover appears at most once per entry;
                    // animationDrawable was stored when the row was bound with anicount 1.
                    messageData.get(position).anicount = 0;
                    holder.animationDrawable.stop();
                    holder.tutoani.setVisibility(View.INVISIBLE);

                    Rect offsetViewBounds = new Rect();
                    int offsetGameX = 0, offsetGameY = 0;
                    // Screen-space bounds of the visible part of the button; when nothing is
                    // visible the offsets stay 0.
                    if(holder.getbutton.getGlobalVisibleRect(offsetViewBounds)) {
                        offsetGameX = offsetViewBounds.left;
                        offsetGameY = offsetViewBounds.top;
                    }

                    // Midpoint of the button: left 50, top 300, width 120, height 60 gives 110,
                    // 330.
                    int centerX = offsetGameX + holder.getbutton.getWidth() / 2;
                    int centerY = offsetGameY + holder.getbutton.getHeight() / 2;
                    m_activity.drawclover(centerX, centerY);
                }
            }
        });
        if(messageData.get(position).anicount == 1){//애니매이션 띄어야하는 페이지
            holder.tutoani.setVisibility(View.VISIBLE);
            // The tutoani background is cast to AnimationDrawable and kept in the holder so the
            // click handler can stop the same instance.
            holder.animationDrawable = (AnimationDrawable) holder.tutoani.getBackground();
            holder.animationDrawable.start();
        }else{
            // Clears an animation left on a recycled row.
            holder.tutoani.setVisibility(View.INVISIBLE);
        }
        return v;
    }

    /**
     * Per-row cache of child views, the default label and the running animation, kept as the row's
     * tag.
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
        CharSequence defaultGetText;

        LinearLayout tutoani;
        AnimationDrawable animationDrawable;
    }
}
