/*
 * Estimates the distance between two longitude/latitude points by projecting both onto a plane
 * around a shared central meridian and taking the straight-line distance there. distance first
 * sets that meridian to the mean longitude, then calls projectX and projectY for each point. The
 * projections read centralMeridian and the ellipsoid fields and overwrite projectedX and
 * projectedY on every call. Out-of-range coordinates make the projections throw, and distance
 * turns that into 0.
 */
package com.zalriren.core.impl;

/**
 * Planar distance in metres between two points, both projected around their mean longitude.
 */
public class GeoDistanceCalculator {
    private double centralMeridian;
    private double earthRadius = 6378245.0d;
    private double projectedX;
    private double projectedY;
    private double firstEccentricity = 0.081813332d;
    private double secondEccentricity = 0.08208852d;

    /**
     * Returns 0 when either point fails the range checks. Example: longitudes 100 and 110 give a central
     * meridian of 105, so each point lies 5 degrees (about 0.0873 rad) off it.
     */
    public double distance(double startLon, double startLat, double endLon, double endLat) {
        setCentralMeridian((startLon + endLon) / 2.0d);
        double distance = 0.0d;
        try {
            double startX = projectX(startLon, startLat);
            double startY = projectY(startLon, startLat);
            double endX = projectX(endLon, endLat);
            double endY = projectY(endLon, endLat);
            double x = startX - endX;
            double y = startY - endY;
            // Example: (0, 0) and (1, 0) on the equator give lonRad of about ±0.00873; projectX is
            // 0 for both because sinLat and the arc term are 0, projectY is about ±55,660, so the
            // result is about 111,320 m.
            return Math.sqrt((x * x) + (y * y));
        } catch (Exception e) {
            return distance;
        }
    }

    /**
     * Returns the eastward coordinate: the parallel's radius times the longitude offset, plus
     * cubic and fifth-power correction terms in that offset. Points with equal longitudes both get
     * lonRad 0 and so 0 here.
     */
    public double projectY(double lon, double lat) throws Exception {
        // Both projections throw for longitudes outside −180..180 and latitudes outside −90..90.
        if (lon > 180.0d || lon < -180.0d || lat < -90.0d || lat > 90.0d) {
            throw new Exception("invalid longitude or latitude");
        }
        double lonOffset = lon - this.centralMeridian;
        double secondEccentricity = this.secondEccentricity;
        double secondEccentricitySquare = secondEccentricity * secondEccentricity;
        // Degrees to radians; at latitude ±90 cosLat is near 0, so nCos and the eastward offset
        // shrink to near 0.
        double latRad = lat * 3.141592654d / 180.0d;
        double lonRad = lonOffset * 3.141592654d / 180.0d;
        double sinLat = Math.sin(latRad);
        double cosLat = Math.cos(latRad);
        double sinSquare = sinLat * sinLat;
        double cosSquare = 1.0d - sinSquare;
        double firstEccentricity = this.firstEccentricity;
        double nCos = this.earthRadius * cosLat / Math.sqrt(1.0d - firstEccentricity * firstEccentricity * sinSquare);
        Math.sin(2.0d * latRad);
        Math.sin(4.0d * latRad);
        Math.sin(latRad * 6.0d);
        Math.sin(latRad * 8.0d);
        double etaSquare = secondEccentricitySquare * cosSquare;
        double baseEasting = nCos * lonRad;
        double higherTerms = baseEasting * lonRad * lonRad / 6.0d * (cosSquare - sinSquare + etaSquare * cosSquare
                + lonRad * lonRad / 20.0d * (5.0d * cosSquare * cosSquare - sinSquare * ((58.0d * etaSquare + 18.0d) * cosSquare - sinSquare) + etaSquare * 14.0d * cosSquare * cosSquare));
        this.projectedY = higherTerms + baseEasting;
        return this.projectedY;
    }

    /**
     * Must be set before either projection runs, because both measure longitude from this value.
     */
    public void setCentralMeridian(double meridian) {
        this.centralMeridian = meridian;
    }

    public double projectX(double lon, double lat) throws Exception {
        if (lon > 180.0d || lon < -180.0d || lat < -90.0d || lat > 90.0d) {
            throw new Exception("invalid longitude or latitude");
        }
        double lonOffset = lon - this.centralMeridian;
        double secondEccentricity = this.secondEccentricity;
        double latRad = lat * 3.141592654d / 180.0d;
        double lonRad = lonOffset * 3.141592654d / 180.0d;
        double sinLat = Math.sin(latRad);
        double cosLat = Math.cos(latRad);
        double sinSquare = sinLat * sinLat;
        double cosSquare = 1.0d - sinSquare;
        double firstEccentricity = this.firstEccentricity;
        double nCos = this.earthRadius * cosLat / Math.sqrt(1.0d - firstEccentricity * firstEccentricity * sinSquare);
        // Northward distance from the equator as a series in sines of even multiples of latRad; it
        // is 0 at latitude 0.
        double meridianArc = 6.3675584971E06 * latRad - Math.sin(latRad * 2.0d) * 16036.4803d + Math.sin(latRad * 4.0d) * 16.8281d
                - Math.sin(6.0d * latRad) * 0.02198d + Math.sin(latRad * 8.0d) * 3.1e-05d;
        double etaSquare = secondEccentricity * secondEccentricity * cosSquare;
        double higherTerms = nCos * lonRad * lonRad * lonRad * lonRad / 24.0d * (5.0d * cosSquare - sinSquare + etaSquare * (4.0d * etaSquare + 9.0d) * cosSquare
                + lonRad * lonRad * (61.0d * cosSquare * cosSquare - sinSquare * (cosSquare * 58.0d - sinSquare)) / 30.0d);
        // Adds the second- and fourth-power offset terms scaled by sinLat, so a point on the
        // central meridian gets just the arc value.
        this.projectedX = higherTerms * sinLat + meridianArc + nCos * sinLat * lonRad * lonRad / 2.0d;
        return this.projectedX;
    }
}
