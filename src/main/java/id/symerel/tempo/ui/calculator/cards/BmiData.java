/*
 * Weight, height and unit system for the BMI card; item type 2 selects its layout and holder.
 */
package id.symerel.tempo.ui.calculator.cards;

import id.symerel.tempo.dashboard.cards.items.CardModel;

public class BmiData extends CardModel{

    public float    weightKg;
    public float    heightM;
    public int      unitSystem;

    @Override
    public int getItemType() {
        return 2; // BMI card
    }
}
