package id.symerel.tempo.helper;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Weights are stored in kg; unit 1 (lbs) converts on the way in and out. */
public class WeightUnitConversionTest {

  @Test
  public void kgPassThroughAndPoundsConvertBothWays() {
    assertEquals(70f, UnitConverter.convertWeightUnit(70f, 0), 0f);
    assertEquals(68.0f, UnitConverter.convertWeightUnit(150f, 1), 0.05f);
    assertEquals(70.1f, UnitConverter.roundForUnit(70.14f, 0), 0f);
    assertEquals(154.3f, UnitConverter.roundForUnit(70f, 1), 0f);
  }
}
