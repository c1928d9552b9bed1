/*
 * Converts steps to distance using a stride of height times a sex-specific factor.
 * calculateDistance always uses the walking factors.
 */
package app.data;

import com.zalriren.core.model.UserProfile;

public class StrideCalculator {
    public static double calculateDistance(int steps, UserProfile user) {
        double height = user.getHeight(); // cm
        boolean male = user.getSex() == 1;
        return distanceFromSteps(steps, height, male, true);
    }

    private static double distanceFromSteps(int steps, double height, boolean male, boolean walking) {
        // Stride is in cm, so dividing by 100 gives metres; e.g. 1000 steps, 170 cm, male: 70.55
        // cm stride gives 705.5 m.
        return steps * strideLength(height, male, walking) / 100d;
    }

    /** Find average stride length based on height and gender */
    private static double strideLength(double height, boolean male, boolean walking) {
        double strideLength;
        if (male) {
            if (walking) strideLength = 0.415;
            else strideLength = 0.519;
        } else {
            if (walking) strideLength = 0.413;
            else strideLength = 0.472;
        }

        return height * strideLength; // cm
    }
}
