// Stand-in for Google Play services maps: MapFragment, a plain fragment (the app only declares fields of it).
package com.google.android.gms.maps;

import android.app.Fragment;

public class MapFragment extends Fragment {
}
