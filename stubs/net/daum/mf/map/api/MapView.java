// Stand-in for the Daum map SDK's MapView: a plain view that keeps markers, circles and camera and calls the app's listeners.
package net.daum.mf.map.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
    /**
     * Only two tracking modes exist here; the SDK also has heading-aware modes and modes that move
     * the map with the user, and none of its modes rotate or recentre this view.
     */
    public enum CurrentLocationTrackingMode { TrackingModeOff, TrackingModeOnWithoutHeadingWithoutMapMoving }

    public interface MapViewEventListener {
        void onMapViewInitialized(MapView mapView);
        void onMapViewCenterPointMoved(MapView mapView, MapPoint mapCenterPoint);
        void onMapViewZoomLevelChanged(MapView mapView, int zoomLevel);
        void onMapViewSingleTapped(MapView mapView, MapPoint mapPoint);
        void onMapViewDoubleTapped(MapView mapView, MapPoint mapPoint);
        void onMapViewLongPressed(MapView mapView, MapPoint mapPoint);
        void onMapViewDragStarted(MapView mapView, MapPoint mapPoint);
        void onMapViewDragEnded(MapView mapView, MapPoint mapPoint);
        void onMapViewMoveFinished(MapView mapView, MapPoint mapPoint);
    }

    public interface POIItemEventListener {
        void onPOIItemSelected(MapView mapView, MapPOIItem poiItem);
        @Deprecated
        void onCalloutBalloonOfPOIItemTouched(MapView mapView, MapPOIItem poiItem);
        void onCalloutBalloonOfPOIItemTouched(MapView mapView, MapPOIItem poiItem,
                MapPOIItem.CalloutBalloonButtonType buttonType);
        void onDraggablePOIItemMoved(MapView mapView, MapPOIItem poiItem, MapPoint mapPoint);
    }

    public interface CurrentLocationEventListener {
        void onCurrentLocationUpdate(MapView mapView, MapPoint currentLocation, float accuracyInMeters);
        void onCurrentLocationDeviceHeadingUpdate(MapView mapView, float headingAngle);
        void onCurrentLocationUpdateFailed(MapView mapView);
        void onCurrentLocationUpdateCancelled(MapView mapView);
    }

    private static final int MARKER_RADIUS = 12;

    private final List<MapPOIItem> poiItems = new ArrayList<MapPOIItem>();
    private final List<MapCircle> circles = new ArrayList<MapCircle>();
    private MapPoint center = MapPoint.mapPointWithGeoCoord(37.5666, 126.9784);
    private int zoomLevel = 2;
    private CurrentLocationTrackingMode trackingMode = CurrentLocationTrackingMode.TrackingModeOff;
    private MapViewEventListener mapViewEventListener;
    private POIItemEventListener poiItemEventListener;
    private CurrentLocationEventListener currentLocationEventListener;
    private CalloutBalloonAdapter calloutBalloonAdapter;
    private boolean showCurrentLocationMarker;
    private int currentLocationRadius;
    private int currentLocationRadiusFillColor = Color.argb(60, 0, 0, 255);
    private Location currentLocation;
    private MapPOIItem selectedItem;
    private View balloon;
    private boolean initialized;
    private boolean tracking;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestures;

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliverLocation(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public MapView(Context context) {
        super(context);
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(222, 232, 214));
        // Only taps, double taps and long presses are recognised: there is no drag, fling or pinch
        // handling, so unlike the SDK's map the user cannot pan or zoom by touch, and the
        // drag-started, drag-ended, heading-update and draggable-item callbacks never fire.
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                tapAt(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mapViewEventListener != null) {
                    mapViewEventListener.onMapViewDoubleTapped(MapView.this, toMapPoint(e.getX(), e.getY()));
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (mapViewEventListener != null) {
                    mapViewEventListener.onMapViewLongPressed(MapView.this, toMapPoint(e.getX(), e.getY()));
                }
            }
        });
    }

    // A map takes the whole size that it is offered, as the SDK's map surface does (the app adds it with wrap_content).
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    public void setMapViewEventListener(MapViewEventListener listener) {
        mapViewEventListener = listener;
    }

    public void setPOIItemEventListener(POIItemEventListener listener) {
        poiItemEventListener = listener;
    }

    public void setCurrentLocationEventListener(CurrentLocationEventListener listener) {
        currentLocationEventListener = listener;
    }

    public void setCalloutBalloonAdapter(CalloutBalloonAdapter adapter) {
        calloutBalloonAdapter = adapter;
    }

    /**
     * The animated flag is ignored: the centre jumps at once and both the moved and move-finished
     * callbacks fire synchronously on the calling thread, where the SDK animates the camera when
     * asked to.
     */
    public void setMapCenterPoint(MapPoint point, boolean animated) {
        center = point;
        invalidate();
        if (mapViewEventListener != null) {
            mapViewEventListener.onMapViewCenterPointMoved(this, point);
            mapViewEventListener.onMapViewMoveFinished(this, point);
        }
    }

    public MapPoint getMapCenterPoint() {
        return center;
    }

    /**
     * The animated flag is ignored here as well, so the zoom changes in one step and the listener
     * is called before this method returns.
     */
    public void setZoomLevel(int level, boolean animated) {
        if (level == zoomLevel) {
            return;
        }
        zoomLevel = level;
        invalidate();
        if (mapViewEventListener != null) {
            mapViewEventListener.onMapViewZoomLevelChanged(this, level);
        }
    }

    public void setMapCenterPointAndZoomLevel(MapPoint point, int level, boolean animated) {
        setMapCenterPoint(point, animated);
        setZoomLevel(level, animated);
    }

    public void addPOIItem(MapPOIItem item) {
        if (item != null && !poiItems.contains(item)) {
            poiItems.add(item);
            invalidate();
        }
    }

    public void removePOIItem(MapPOIItem item) {
        poiItems.remove(item);
        if (item == selectedItem) {
            select(null);
        }
        invalidate();
    }

    public void removeAllPOIItems() {
        poiItems.clear();
        select(null);
        invalidate();
    }

    public MapPOIItem findPOIItemByTag(int tag) {
        for (MapPOIItem item : poiItems) {
            if (item.getTag() == tag) {
                return item;
            }
        }
        return null;
    }

    public MapPOIItem[] getPOIItems() {
        return poiItems.toArray(new MapPOIItem[0]);
    }

    public void addCircle(MapCircle circle) {
        circles.add(circle);
        invalidate();
    }

    public void removeAllCircles() {
        circles.clear();
        invalidate();
    }

    /**
     * The body is empty, unlike the SDK, which installs its built-in location marker image; here
     * the location is always drawn as a plain blue dot in onDraw.
     */
    public void setDefaultCurrentLocationMarker() {
    }

    public void setShowCurrentLocationMarker(boolean show) {
        showCurrentLocationMarker = show;
        invalidate();
    }

    public void setCurrentLocationRadius(int meters) {
        currentLocationRadius = meters;
    }

    public void setCurrentLocationRadiusFillColor(int color) {
        currentLocationRadiusFillColor = color;
    }

    public void setCurrentLocationTrackingMode(CurrentLocationTrackingMode mode) {
        trackingMode = mode;
        updateTracking();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateTracking();
        post(new Runnable() {
            @Override
            public void run() {
                if (!initialized && mapViewEventListener != null) {
                    initialized = true;
                    mapViewEventListener.onMapViewInitialized(MapView.this);
                }
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        updateTracking();
    }

    private void updateTracking() {
        boolean on = isAttachedToWindow() && trackingMode != CurrentLocationTrackingMode.TrackingModeOff;
        if (on == tracking) {
            return;
        }
        LocationManager lm = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        if (!on) {
            tracking = false;
            lm.removeUpdates(locationListener);
            if (currentLocationEventListener != null) {
                currentLocationEventListener.onCurrentLocationUpdateCancelled(this);
            }
            return;
        }
        try {
            Location last = null;
            for (String provider : lm.getProviders(true)) {
                if (LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                    continue;
                }
                lm.requestLocationUpdates(provider, 1000, 0, locationListener, Looper.getMainLooper());
                tracking = true;
                Location known = lm.getLastKnownLocation(provider);
                if (known != null && (last == null || known.getTime() > last.getTime())) {
                    last = known;
                }
            }
            if (last != null) {
                final Location fix = last;
                post(new Runnable() {
                    @Override
                    public void run() {
                        deliverLocation(fix);
                    }
                });
            }
        } catch (SecurityException e) {
            lm.removeUpdates(locationListener);
            tracking = false;
        }
        if (!tracking && currentLocationEventListener != null) {
            currentLocationEventListener.onCurrentLocationUpdateFailed(this);
        }
    }

    private void deliverLocation(Location location) {
        if (!tracking) {
            return;
        }
        currentLocation = location;
        invalidate();
        if (currentLocationEventListener != null) {
            currentLocationEventListener.onCurrentLocationUpdate(this,
                    MapPoint.mapPointWithGeoCoord(location.getLatitude(), location.getLongitude()),
                    location.getAccuracy());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event);
    }

    private void tapAt(float x, float y) {
        if (balloon != null && selectedItem != null && x >= balloon.getLeft() && x < balloon.getRight()
                && y >= balloon.getTop() && y < balloon.getBottom()) {
            if (poiItemEventListener != null) {
                poiItemEventListener.onCalloutBalloonOfPOIItemTouched(this, selectedItem);
                poiItemEventListener.onCalloutBalloonOfPOIItemTouched(this, selectedItem,
                        MapPOIItem.CalloutBalloonButtonType.MainButton);
            }
            return;
        }
        for (int i = poiItems.size() - 1; i >= 0; i--) {
            MapPOIItem item = poiItems.get(i);
            if (item.getMapPoint() != null && Math.hypot(toX(item.getMapPoint()) - x,
                    toY(item.getMapPoint()) - MARKER_RADIUS - y) <= MARKER_RADIUS * 2) {
                select(item);
                if (poiItemEventListener != null) {
                    poiItemEventListener.onPOIItemSelected(this, item);
                }
                return;
            }
        }
        select(null);
        if (mapViewEventListener != null) {
            mapViewEventListener.onMapViewSingleTapped(this, toMapPoint(x, y));
        }
    }

    private void select(MapPOIItem item) {
        selectedItem = item;
        if (balloon != null) {
            removeView(balloon);
            balloon = null;
        }
        if (item == null || item.getMapPoint() == null) {
            return;
        }
        // getPressedCalloutBalloon is never called, so the adapter's pressed-state balloon never
        // appears, and the balloon shown is not redrawn while a finger is on it.
        View view = calloutBalloonAdapter != null ? calloutBalloonAdapter.getCalloutBalloon(item) : null;
        if (view == null && item.getItemName() != null) {
            TextView text = new TextView(getContext());
            text.setText(item.getItemName());
            text.setTextColor(Color.BLACK);
            text.setBackgroundColor(Color.WHITE);
            text.setPadding(8, 4, 8, 4);
            view = text;
        }
        if (view == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = Math.max(0, (int) toX(item.getMapPoint()) - view.getMeasuredWidth() / 2);
        params.topMargin = Math.max(0, (int) toY(item.getMapPoint()) - MARKER_RADIUS * 3 - view.getMeasuredHeight());
        balloon = view;
        addView(view, params);
    }

    private double metersPerPixel() {
        return 0.5 * Math.pow(2, zoomLevel);
    }

    private float toX(MapPoint point) {
        MapPoint.GeoCoordinate c = center.getMapPointGeoCoord();
        double meters = (point.getMapPointGeoCoord().longitude - c.longitude) * 111320 * Math.cos(Math.toRadians(c.latitude));
        return (float) (getWidth() / 2.0 + meters / metersPerPixel());
    }

    private float toY(MapPoint point) {
        double meters = (point.getMapPointGeoCoord().latitude - center.getMapPointGeoCoord().latitude) * 110540;
        return (float) (getHeight() / 2.0 - meters / metersPerPixel());
    }

    private MapPoint toMapPoint(float x, float y) {
        MapPoint.GeoCoordinate c = center.getMapPointGeoCoord();
        double lat = c.latitude - (y - getHeight() / 2.0) * metersPerPixel() / 110540;
        double lng = c.longitude + (x - getWidth() / 2.0) * metersPerPixel() / (111320 * Math.cos(Math.toRadians(c.latitude)));
        return MapPoint.mapPointWithGeoCoord(lat, lng);
    }

    /**
     * Nothing but circles, the location dot and markers is drawn on a flat background colour; no
     * map tiles are fetched or painted, unlike the SDK's map surface.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (MapCircle circle : circles) {
            float x = toX(circle.getCenter());
            float y = toY(circle.getCenter());
            float r = (float) (circle.getRadius() / metersPerPixel());
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(circle.getFillColor());
            canvas.drawCircle(x, y, r, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(circle.getStrokeColor());
            canvas.drawCircle(x, y, r, paint);
        }
        if (showCurrentLocationMarker && currentLocation != null) {
            MapPoint here = MapPoint.mapPointWithGeoCoord(currentLocation.getLatitude(), currentLocation.getLongitude());
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(currentLocationRadiusFillColor);
            canvas.drawCircle(toX(here), toY(here), (float) (currentLocationRadius / metersPerPixel()), paint);
            paint.setColor(Color.BLUE);
            canvas.drawCircle(toX(here), toY(here), MARKER_RADIUS / 2f, paint);
        }
        for (MapPOIItem item : poiItems) {
            if (item.getMapPoint() != null) {
                drawItem(canvas, item);
            }
        }
    }

    /**
     * Pins are painted as a coloured disc on a short line rather than the SDK's pin images, and a
     * CustomImage item with neither a bitmap nor a resource id falls back to a blue disc.
     */
    private void drawItem(Canvas canvas, MapPOIItem item) {
        float x = toX(item.getMapPoint());
        float y = toY(item.getMapPoint());
        MapPOIItem.MarkerType type = item == selectedItem && item.getSelectedMarkerType() != null
                ? item.getSelectedMarkerType() : item.getMarkerType();
        if (type == MapPOIItem.MarkerType.CustomImage) {
            Bitmap image = item.getCustomImageBitmap();
            if (image == null && item.getCustomImageResourceId() != 0) {
                image = BitmapFactory.decodeResource(getResources(), item.getCustomImageResourceId());
            }
            if (image != null) {
                float scale = item.isCustomImageAutoscale() ? getResources().getDisplayMetrics().density : 1f;
                float w = image.getWidth() * scale;
                float h = image.getHeight() * scale;
                float left = x - w * item.getCustomImageAnchorX();
                float top = y - h * item.getCustomImageAnchorY();
                canvas.drawBitmap(image, null, new android.graphics.RectF(left, top, left + w, top + h), paint);
                return;
            }
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(type == MapPOIItem.MarkerType.RedPin ? Color.RED
                : type == MapPOIItem.MarkerType.YellowPin ? Color.YELLOW : Color.BLUE);
        canvas.drawCircle(x, y - MARKER_RADIUS, MARKER_RADIUS, paint);
        canvas.drawLine(x, y - MARKER_RADIUS, x, y, paint);
    }
}
