/*
 * Bottom-tab fragment that only inflates the bottom6 layout and adds no behaviour of its own.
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

public class Main_bottom6 extends Fragment {
    Tourplay_Main ma;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting activity is held only while attached, and the cast fails with
        // ClassCastException under any host other than Tourplay_Main.
        ma =(Tourplay_Main)getActivity();/* Context 를 형변환하여 대입 */
    }
    @Override
    public void onDetach() {
        super.onDetach();
        ma =null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.bottom6,container,false);
        return rootView;
    }
}
