/*
 * Estimates daily calorie needs: a basal rate from weight, height, age and sex, which is then
 * multiplied by one of four activity factors and truncated to an int.
 */
package id.symerel.tempo.calc;

import id.symerel.pub.util.RoundingUtils;

public class CalorieCalculator {

   // Basal metabolic rate using the Mifflin-St Jeor equation
   public static int calculateBmr(float weightKg, float heightCm, int ageYears, int sex) {
      // Sex code 1 adds 5 and any other code subtracts 161. Example: 70 kg, 175 cm, age 30, sex 1
      // gives 700 + 1093.75 - 150 + 5 = 1648.75, before rounding to zero decimals.
      int genderFactor = sex == 1 ? 5 : -161;
      return (int) RoundingUtils.roundTo(10.0F * weightKg + 6.25 * heightCm - 5 * ageYears + genderFactor, 0);
   }

   /**
    * Levels 1 to 4 scale the rate by 1.2 to 1.65, and the cast truncates: 1649 at level 2 is
    * 2226.15, giving 2226. Any other level returns -1, which calculateDailyCalories passes on
    * unchanged.
    */
   public static int applyActivityFactor(int bmr, int activityLevel) {
      switch (activityLevel) {
         case 1:
            return (int) (bmr * 1.2D);
         case 2:
            return (int) (bmr * 1.35D);
         case 3:
            return (int) (bmr * 1.5D);
         case 4:
            return (int) (bmr * 1.65D);
         default:
            return -1;
      }
   }

   public static int calculateDailyCalories(float weightKg, float heightCm, int ageYears, int sex, int activityLevel) {
      return applyActivityFactor(calculateBmr(weightKg, heightCm, ageYears, sex), activityLevel);
   }
}
