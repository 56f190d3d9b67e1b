// Stand-in for the Daum map SDK's MapPOIItem: a marker with a name, tag, point and pin or custom image.
package net.daum.mf.map.api;

import android.graphics.Bitmap;

public class MapPOIItem {
    public enum MarkerType { BluePin, RedPin, YellowPin, CustomImage }

    /**
     * Only MainButton exists here, whereas the SDK's enum also has left-side and right-side button
     * values, so code that checks for those never sees them.
     */
    public enum CalloutBalloonButtonType { MainButton }

    private String itemName;
    private int tag;
    private MapPoint mapPoint;
    private MarkerType markerType = MarkerType.BluePin;
    private MarkerType selectedMarkerType;
    private int customImageResourceId;
    private Bitmap customImageBitmap;
    private float anchorX = 0.5f;
    private float anchorY = 1.0f;
    private boolean customImageAutoscale = true;

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemName() {
        return itemName;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getTag() {
        return tag;
    }

    public void setMapPoint(MapPoint mapPoint) {
        this.mapPoint = mapPoint;
    }

    public MapPoint getMapPoint() {
        return mapPoint;
    }

    public void setMarkerType(MarkerType markerType) {
        this.markerType = markerType;
    }

    public MarkerType getMarkerType() {
        return markerType;
    }

    public void setSelectedMarkerType(MarkerType selectedMarkerType) {
        this.selectedMarkerType = selectedMarkerType;
    }

    public MarkerType getSelectedMarkerType() {
        return selectedMarkerType;
    }

    public void setCustomImageResourceId(int resourceId) {
        customImageResourceId = resourceId;
        customImageBitmap = null;
    }

    public int getCustomImageResourceId() {
        return customImageResourceId;
    }

    public void setCustomImageBitmap(Bitmap bitmap) {
        customImageBitmap = bitmap;
    }

    public Bitmap getCustomImageBitmap() {
        return customImageBitmap;
    }

    public void setCustomImageAnchor(float x, float y) {
        anchorX = x;
        anchorY = y;
    }

    public float getCustomImageAnchorX() {
        return anchorX;
    }

    public float getCustomImageAnchorY() {
        return anchorY;
    }

    public void setCustomImageAutoscale(boolean autoscale) {
        customImageAutoscale = autoscale;
    }

    public boolean isCustomImageAutoscale() {
        return customImageAutoscale;
    }
}
