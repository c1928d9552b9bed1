/*
 * Carries the calorie count for the TDEE card, as item type 3.
 */
package id.symerel.tempo.ui.calculator.cards;

import id.symerel.tempo.dashboard.cards.items.CardModel;

public class TdeeData extends CardModel {
    public int calories;

    public TdeeData(int calories){
        this.calories = calories;
    }

    @Override
    public int getItemType() {
        return 3; // TDEE card
    }
}
