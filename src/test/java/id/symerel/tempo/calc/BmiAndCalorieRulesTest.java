/*
 * Pins the BMI and daily calorie rules to worked values, including the category bounds and the
 * reject value for a bad activity level.
 */
package id.symerel.tempo.calc;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class BmiAndCalorieRulesTest {

  @Test
  public void bmiIsKgOverMetresSquaredWithCategoryBoundsGoingUp() {
    // 70 / 1.75² = 22.857, expected as 22.9 with zero tolerance, so the result is rounded to one
    // decimal.
    assertEquals(22.9f, BmiCalculator.calculateBmi(70f, 1.75f), 0f);
    assertEquals(1, BmiCalculator.classifyBmi(18.4f));
    assertEquals(2, BmiCalculator.classifyBmi(18.5f));
    assertEquals(3, BmiCalculator.classifyBmi(25f));
    assertEquals(4, BmiCalculator.classifyBmi(30f));
    // The range is BMI 18.5 to 25 times height squared: 18.5 × 3.0625 = 56.66 and 25 × 3.0625 =
    // 76.56.
    assertArrayEquals(new float[]{56.66f, 76.56f}, BmiCalculator.getHealthyWeightRange(1.75f), 0.01f);
  }

  @Test
  public void dailyCaloriesAreMifflinStJeorTimesTheActivityFactor() {
    // 10×70 + 6.25×175 − 5×30 = 1643.75; adding 5 gives 1649 for the value 1, subtracting 161
    // gives 1483 for 0.
    assertEquals(1649, CalorieCalculator.calculateBmr(70f, 175f, 30, 1));
    assertEquals(1483, CalorieCalculator.calculateBmr(70f, 175f, 30, 0));
    // Level 1 scales about 1649 by 1.2 to 1978, level 4 by 1.65 to 2720; level 0 is rejected with
    // -1.
    assertEquals(1978, CalorieCalculator.calculateDailyCalories(70f, 175f, 30, 1, 1));
    assertEquals(2720, CalorieCalculator.calculateDailyCalories(70f, 175f, 30, 1, 4));
    assertEquals(-1, CalorieCalculator.calculateDailyCalories(70f, 175f, 30, 1, 0));
  }
}
