package com.zalriren.core.impl;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GeoDistanceCalculatorTest {

    /** About 1 km apart, in the east and mirrored into the west: the same distance, not 0. */
    @Test
    public void westernLongitudesMeasureLikeEasternOnes() {
        GeoDistanceCalculator calc = new GeoDistanceCalculator();
        double east = calc.distance(74.006, 40.7128, 74.0118, 40.7198);
        assertEquals(900, east, 100);
        assertEquals(east, calc.distance(-74.006, 40.7128, -74.0118, 40.7198), 0.01);
    }
}
