/*
 * Plain holder for one day's calorie, distance and step totals; the constructor sets all three,
 * and callers read the public fields directly.
 */
package com.zalriren.core.model;

public class FitnessDailyData {
	private static final boolean DEBUG = false;
	
	public double dailyCalories;
	public double dailyDistance;
	public int dailySteps;
	
	public FitnessDailyData(double calories, double distance, int steps) {
		dailyCalories = calories;
		dailyDistance = distance;
		dailySteps = steps;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		return builder.toString();
	}

}
