// Stand-in for Google Play services maps: MapsInitializer (there is no renderer to load).
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    public static void initialize(Context context) {
    }
}
