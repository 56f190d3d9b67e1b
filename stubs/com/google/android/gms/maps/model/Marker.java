// Stand-in for Google Play services maps: Marker, a marker the map keeps; remove() and showInfoWindow() go to its map.
package com.google.android.gms.maps.model;

import java.util.function.Consumer;

public final class Marker {
    private final Consumer<Marker> remover;
    private final Consumer<Marker> infoWindow;
    private LatLng position;
    private final String title;
    private final String snippet;
    private BitmapDescriptor icon;
    private boolean visible = true;
    private Object tag;

    public Marker(MarkerOptions options, Consumer<Marker> remover, Consumer<Marker> infoWindow) {
        this.remover = remover;
        this.infoWindow = infoWindow;
        position = options.position;
        title = options.title;
        snippet = options.snippet;
        icon = options.icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void showInfoWindow() {
        infoWindow.accept(this);
    }

    public void remove() {
        remover.accept(this);
    }
}
