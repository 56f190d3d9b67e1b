// Stand-in for Google Play services maps: Circle, a circle the map keeps until remove().
package com.google.android.gms.maps.model;

import java.util.function.Consumer;

public final class Circle {
    private final Consumer<Object> remover;
    private final LatLng center;
    private Object tag;

    public Circle(CircleOptions options, Consumer<Object> remover) {
        this.remover = remover;
        center = options.center;
    }

    public LatLng getCenter() {
        return center;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void remove() {
        remover.accept(this);
    }
}
