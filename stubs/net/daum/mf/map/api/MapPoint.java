// Stand-in for the Daum map SDK's MapPoint: a geographic point (latitude/longitude).
package net.daum.mf.map.api;

/**
 * Keeps only latitude and longitude; the SDK's MapPoint also offers other coordinate systems.
 */
public class MapPoint {
    private final GeoCoordinate geo;

    private MapPoint(double latitude, double longitude) {
        geo = new GeoCoordinate(latitude, longitude);
    }

    public static MapPoint mapPointWithGeoCoord(double latitude, double longitude) {
        return new MapPoint(latitude, longitude);
    }

    public GeoCoordinate getMapPointGeoCoord() {
        return geo;
    }

    public static class GeoCoordinate {
        public final double latitude;
        public final double longitude;

        public GeoCoordinate(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }
}
