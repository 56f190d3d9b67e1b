/*
 * Inflates the bottom3demo layout without looking up views or adding listeners, and holds the host
 * activity only while attached.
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

public class Main_bottom3demo extends Fragment {

	Tourplay_Main ma;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The cast throws ClassCastException under any other host activity. onDetach clears the
		// reference.
		ma = (Tourplay_Main) getActivity();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		ma = null;
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.bottom3demo, container, false);
		return rootView;
	}

}
