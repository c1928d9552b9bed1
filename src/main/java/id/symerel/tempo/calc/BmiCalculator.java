/*
 * Computes body-mass index from kilograms and metres, rounds it to one decimal, maps it to a
 * category code from 1 to 4, and gives the weight band that a height maps onto BMI 18.5 to 25.
 */
package id.symerel.tempo.calc;

import id.symerel.pub.util.RoundingUtils;

public class BmiCalculator {

   public static float calculateBmi(float weightKg, float heightM) {
      // Example: 70 kg at 1.75 m gives 70 / 3.0625 = 22.857 before rounding. A zero height gives
      // an infinite or NaN float, both of which classify as 4.
      float bmi = weightKg / (heightM * heightM);
      return RoundingUtils.roundTo(bmi, 1);
   }

   public static int getBmiCategory(float weightKg, float heightM) {
      return classifyBmi(calculateBmi(weightKg, heightM));
   }

   public static int classifyBmi(float bmi) {
      // Lower bounds are inclusive: 18.5 gives 2, 25.0 gives 3 and 30.0 gives 4.
      if (bmi < 18.5F) {
         return 1;
      } else if (bmi < 25.0F) {
         return 2;
      } else if (bmi < 30.0F) {
         return 3;
      } else {
         return 4;
      }
   }

   public static float[] getHealthyWeightRange(float heightM) {
      float heightSq = heightM * heightM;
      // For 1.75 m this gives about 56.66 to 76.56 kg, unrounded.
      return new float[]{ 18.5F * heightSq, 25.0F * heightSq };
   }
}
