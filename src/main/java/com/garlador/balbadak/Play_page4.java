/*
 * Page fragment of Tourplay_play that takes its host on attach and shows the current mission's
 * number counted from one. Its close button sets the host's marker and page state and then asks
 * the host to change the page.
 */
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
import android.widget.TextView;

/**
 * Page 400 (play_mission3) of Tourplay_play: shows the current mission's number, and its close
 * button returns to the map page.
 */
public class Play_page4 extends Fragment {

    /**
     * Set in onAttach and cleared in onDetach. onCreateView and the close handler read it, so they
     * rely on the fragment being attached.
     */
    Tourplay_play tp;                               // 메인 액티비티

    TextView missionnumber;
    Button closebutton;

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
        View layout = inflater.inflate(R.layout.play_page4, container, false);

        missionnumber = (TextView) layout.findViewById(R.id.missionnumber);
        closebutton = (Button) layout.findViewById(R.id.closebutton);

        // missionNumber counts from zero, so index 0 shows as mission 1.
        missionnumber.setText(getString(R.string.start_mission) + (tp.missionNumber + 1));
        closebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A value of 2 tells Play_page1, when it builds the map page, to put the markers
                // back; Play_page1 then resets the value to 0.
                tp.markerReset = 2;
                // Both values are set before changePage is called, so the host already holds the
                // map page index and the marker request when it switches.
                tp.pageIndex = Tourplay_play.play_map;
                tp.changePage();
            }
        });

        return layout;
    }
}
