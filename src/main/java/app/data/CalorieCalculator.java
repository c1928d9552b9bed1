/*
 * Estimates calories burned from a step count and duration. The profile overload reads weight,
 * height, birthday-derived age and sex (sex 1 counts as male) and delegates to the raw-value
 * overload.
 */
package app.data;

import com.zalriren.core.model.UserProfile;

import id.symerel.pub.util.DateHelper;

public class CalorieCalculator {
    public static double defaultHeight = 165d;
    public static double defaultWeight = 70;

    public static double calculateCalories(int steps, long duration, UserProfile profile) {
        double weight = profile.getWeight();
        double height = profile.getHeight();
        int age = DateHelper.getAge(profile.getBirthday());
        boolean male = profile.getSex() == 1;
        return calculateCalories(steps, duration, weight, height, age, male);
    }

    public static double calculateCalories(int steps, long duration, double weight, double height, int age, boolean male) {
        // Also avoids dividing by zero when computing speed.
        if(steps == 0 || duration == 0) return 0;

        // age correction factor
        double sCa = 1;
        // Age factor: 16 or under 0.9, 17 to 30 1.0, 31 to 50 0.9, over 50 0.8.
        if(age <= 16) {
            sCa = 0.9;
        } else if(age > 30 && age <= 50) {
            sCa = 0.9;
        } else if(age > 50) {
            sCa = 0.8;
        }

        // sex correction factor
        double sCg;
        if(male) sCg = 1;
        else sCg = 0.9;

        double calories;

        double speed = (double) steps/duration;
        double heightM = height/100d;
        // Slow branch, example: 1000 steps, 170 cm, 70 kg gives (0.0004793·1.7 −
        // 0.0002658)·70·1000 ≈ 38.4 before corrections.
        if(speed < 1.68) {
            calories = (0.0004792953d*heightM-0.000265846)*weight*steps;
        } else {
            calories = (speed*speed*heightM-1.56547328256)*0.0002852948*weight*duration;
        }

        // The fast branch goes negative when speed²·heightM is below 1.5655, so it is clamped.
        if(calories < 0) return 0;
        return calories * sCa * sCg;
    }
}
