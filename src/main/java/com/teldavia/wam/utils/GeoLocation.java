package com.teldavia.wam.utils;

/**
 * A point on the earth's surface, used to build the box around the user that biases place
 * suggestions. The bounding box is computed on a sphere; distance and radius only need the same
 * unit.
 */
public class GeoLocation {

    private static final double MIN_LAT = Math.toRadians(-90d);
    private static final double MAX_LAT = Math.toRadians(90d);
    private static final double MIN_LON = Math.toRadians(-180d);
    private static final double MAX_LON = Math.toRadians(180d);

    private final double radLat;
    private final double radLon;

    private GeoLocation(double radLat, double radLon) {
        this.radLat = radLat;
        this.radLon = radLon;
    }

    public static GeoLocation fromDegrees(double latitude, double longitude) {
        return new GeoLocation(Math.toRadians(latitude), Math.toRadians(longitude));
    }

    public double getLatitudeInDegrees() {
        return Math.toDegrees(radLat);
    }

    public double getLongitudeInDegrees() {
        return Math.toDegrees(radLon);
    }

    /**
     * The corners of the smallest latitude/longitude box holding every point within distance of
     * this one: [0] is the south-west corner, [1] the north-east one. When the box crosses the
     * 180th meridian, the west longitude is greater than the east one. When it reaches a pole, it
     * takes every longitude.
     *
     * @param distance distance from this point
     * @param radius   radius of the sphere, in the unit of distance
     */
    public GeoLocation[] boundingCoordinates(double distance, double radius) {
        // angular distance on the sphere
        double radDist = distance / radius;

        double minLat = radLat - radDist;
        double maxLat = radLat + radDist;

        double minLon;
        double maxLon;
        if (minLat > MIN_LAT && maxLat < MAX_LAT) {
            double deltaLon = Math.asin(Math.sin(radDist) / Math.cos(radLat));
            minLon = radLon - deltaLon;
            if (minLon < MIN_LON) {
                minLon += 2d * Math.PI;
            }
            maxLon = radLon + deltaLon;
            if (maxLon > MAX_LON) {
                maxLon -= 2d * Math.PI;
            }
        } else {
            // a pole is within the distance
            minLat = Math.max(minLat, MIN_LAT);
            maxLat = Math.min(maxLat, MAX_LAT);
            minLon = MIN_LON;
            maxLon = MAX_LON;
        }

        return new GeoLocation[]{new GeoLocation(minLat, minLon), new GeoLocation(maxLat, maxLon)};
    }
}
