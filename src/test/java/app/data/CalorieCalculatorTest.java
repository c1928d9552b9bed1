package app.data;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class CalorieCalculatorTest {

  /** 1.8 steps/s is above the 1.68 threshold, so the speed formula applies, not the per-step one. */
  @Test
  public void fractionalCadenceAboveThresholdUsesSpeedFormula() {
    double speed = 900 / 500d;
    double expected = (speed * speed * 1.65 - 1.56547328256) * 0.0002852948 * 70 * 500;
    assertEquals(expected, CalorieCalculator.calculateCalories(900, 500, 70, 165, 25, true), 1e-9);
  }
}
