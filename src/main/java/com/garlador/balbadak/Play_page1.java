package com.garlador.balbadak;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Map page (100) of Tourplay_play: the map shows under it, with the time limit and mission count
 * that the host's handler writes into timetext and missioncounttext, and the give-up button for a
 * mission left in progress, which the host hides once the mission is decided.
 */
public class Play_page1 extends Fragment {

    Tourplay_play tp;                               // 메인 액티비티

    TextView timetext;                              // 남은 시간
    TextView missioncounttext;                      // 미션 수
    Button giveupbutton;                            // 미션 포기
    Button mypositionbutton;                        // 내 위치

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        tp = (Tourplay_play) getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        tp = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.play_page1, container, false);

        timetext = (TextView) layout.findViewById(R.id.timetext);
        missioncounttext = (TextView) layout.findViewById(R.id.missioncounttext);
        giveupbutton = (Button) layout.findViewById(R.id.giveupbutton);
        mypositionbutton = (Button) layout.findViewById(R.id.mypositionbutton);

        // changePage hides the map for every page; this page is the map, so it shows it again.
        tp.mapcontainer.setVisibility(FrameLayout.VISIBLE);
        missioncounttext.setText("(" + getString(R.string.start_missioncount) + ":" + tp.missionCount + ")");
        if (tp.hour != null) {
            timetext.setText(getString(R.string.start_time_limit) + " " + tp.hour + ":" + tp.min + "." + tp.sec);
        }
        giveupbutton.setVisibility(tp.missionIng ? LinearLayout.VISIBLE : LinearLayout.INVISIBLE);

        // 1: markers laid anew after a result, 2: markers put back after leaving a mission page.
        if (tp.markerReset != 0) {
            tp.markerReset = 0;
            tp.resetMarker();
        }

        giveupbutton.setOnClickListener(new View.OnClickListener() {             // 미션 포기 버튼
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(tp)
                        .setMessage(getString(R.string.start_giveup2))
                        .setPositiveButton(getString(R.string.start_mission_giveup2), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Giving up fails the mission in progress.
                                tp.correctAnswer = 0;
                                tp.faileffect();
                            }
                        })
                        .setNegativeButton(getString(R.string.start_challenge), null)
                        .show();
            }
        });
        mypositionbutton.setOnClickListener(new View.OnClickListener() {         // 내 위치 버튼
            @Override
            public void onClick(View view) {
                tp.gomyposion();
            }
        });

        return layout;
    }
}
