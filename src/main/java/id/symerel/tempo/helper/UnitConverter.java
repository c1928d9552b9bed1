/*
 * Converts and rounds weights by unit code: 0 keeps kilograms, any other code goes through the
 * library's pound conversions.
 */
package id.symerel.tempo.helper;

import id.symerel.pub.util.RoundingUtils;

public class UnitConverter {

   public static float roundForUnit(float value, int unit) {
      return roundToUnit(value, unit, 1);
   }

   public static float convertWeightUnit(float value, int unit) {
      // A non-zero unit treats the value as pounds and returns kilograms; unit 0 returns the value
      // unchanged and unrounded.
      return unit != 0 ? id.symerel.pub.util.UnitConverter.lbToKg(value) : value;
   }

   public static float roundToUnit(float value, int unit, int decimals) {
      // Unit 0 rounds kilograms to the given decimals; otherwise kilograms are converted to
      // rounded pounds. roundForUnit fixes the decimals at 1.
      return unit == 0 ? RoundingUtils.roundTo(value, decimals) : id.symerel.pub.util.UnitConverter.kgToLbRounded(value, decimals);
   }
}
