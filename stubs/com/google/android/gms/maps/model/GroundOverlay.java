// Stand-in for Google Play services maps: GroundOverlay, an image laid on the map (the app only declares fields of it).
package com.google.android.gms.maps.model;

public final class GroundOverlay {
}
