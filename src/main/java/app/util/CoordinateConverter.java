package app.util;

public class CoordinateConverter {

    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    public static Point2 gcj02ToBd09(double longitude, double latitude) {
        double z = Math.sqrt(longitude * longitude + latitude * latitude) + 0.00002 * Math.sin(latitude * X_PI);
        double theta = Math.atan2(latitude, longitude) + 0.000003 * Math.cos(longitude * X_PI);
        return new Point2(z * Math.cos(theta) + 0.0065, z * Math.sin(theta) + 0.006);
    }

    public static class Point2 {

        private final double lng;
        private final double lat;

        public Point2(double lng, double lat) {
            this.lng = lng;
            this.lat = lat;
        }

        public double getLng() {
            return lng;
        }

        public double getLat() {
            return lat;
        }
    }
}
