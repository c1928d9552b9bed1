/*
 * Holds one day's summary: a date timestamp, the list of segments, and totals for calories,
 * distance, steps and places. These values are set through the constructor and read through
 * getters. The list is kept by reference, so changes the caller makes to it show through
 * getSegments.
 */
package com.zalriren.core.model;

import java.util.List;

public class StoryLine implements IModel {

    private static final String TAG = "StoryLine";
    private static final boolean DEBUG = false;

    /**
     * Package-private, unlike the other fields, so classes in this package can read or change it
     * directly.
     */
    long dateTimestamp;
    private List<Segment> segments;
    private double totalCalories;

    private double totalDistance;

    private int totalSteps;
    private int totalPlaces;
    private long lastUpdateTime;

    public StoryLine(long dateTimestamp, List<Segment> segments, double totalCalories, double totalDistance, int totalSteps, int totalPlaces) {
        this.dateTimestamp = dateTimestamp;
        this.segments = segments;
        this.totalCalories = totalCalories;
        this.totalDistance = totalDistance;
        this.totalSteps = totalSteps;
        this.totalPlaces = totalPlaces;
    }

    public long getDateTimestamp() {
        return dateTimestamp;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public List<Segment> getSegments() {
        return segments;
    }

    public double getTotalCalories() {
        return totalCalories;
    }

    public double getTotalDistance() {
        return totalDistance;
    }

    public int getTotalPlaces() {
        return totalPlaces;
    }

    public int getTotalSteps() {
        return totalSteps;
    }

    @Override
    public String toString() {
        return "";
    }
}
