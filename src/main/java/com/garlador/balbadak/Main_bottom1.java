/*
 * A fragment that shows the bottom1 layout and keeps its host activity, cast to Tourplay_Main,
 * from attach to detach.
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

public class Main_bottom1 extends Fragment {

	Tourplay_Main ma;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The cast throws ClassCastException if any other activity hosts this fragment.
		ma=(Tourplay_Main) getActivity();

	}

	@Override
	public void onDetach() {
		super.onDetach();
		ma=null;
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.bottom1, container, false);

		return layout;
	}


}
