package com.garlador.balbadak;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Map mission page (300) of Tourplay_play, for the kinds that Play_page2 hands on in
 * tp.missionTypeIndex: 2 circle escape, 3 goal, 4 warp, 6 chase. It shows the map with the
 * mission's spot; the map fragments decide the result and report it through setChaseresult.
 */
public class Play_page3 extends Fragment {

    Tourplay_play tp;                               // 메인 액티비티

    TextView missionnumber;
    TextView tv;
    Button mypositionbutton, warpbutton, closebutton;
    boolean resultsent = false;                     // 결과는 한 번만 보낸다

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        tp = (Tourplay_play) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.play_page3, container, false);

        missionnumber = (TextView) layout.findViewById(R.id.missionnumber);
        tv = (TextView) layout.findViewById(R.id.missionInputTV);
        mypositionbutton = (Button) layout.findViewById(R.id.mypositionbutton);
        warpbutton = (Button) layout.findViewById(R.id.warpbutton);
        closebutton = (Button) layout.findViewById(R.id.closebutton);

        resultsent = false;
        missionnumber.setText(getString(R.string.start_mission) + (tp.missionNumber + 1));
        tv.setText(tp.missionContents.get(tp.missionNumber));
        warpbutton.setVisibility(tp.missionTypeIndex == 4 ? View.VISIBLE : View.GONE);

        // The mission is played on the map, so it shows again with the mission's spot on it.
        tp.mapcontainer.setVisibility(FrameLayout.VISIBLE);
        tp.missionplayMark();
        if (tp.missionTypeIndex == 6) {             // 추격: 마커가 달아난다
            tp.timeing = true;
            tp.chaseing();
        }

        mypositionbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tp.gomyposion();
            }
        });
        warpbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tp.gowarp();
            }
        });
        closebutton.setOnClickListener(new View.OnClickListener() {               // 미션 취소 버튼
            @Override
            public void onClick(View view) {
                tp.timeing = false;
                tp.markerReset = 2;
                tp.pageIndex = Tourplay_play.play_map;
                tp.changePage();
            }
        });

        return layout;
    }

    /**
     * Called by the map fragments once the mission is decided (tp.correctAnswer set): stops the
     * chase and lets the host show the success or fail effect and the result.
     */
    public void setChaseresult() {
        if (tp == null || resultsent) {
            return;
        }
        resultsent = true;
        tp.timeing = false;
        tp.datloadingacall.sendEmptyMessage(Tourplay_play.chaseresult);
    }
}
