/*
 * Maps the calculator's item types to layouts and holders: 2 is the BMI card (item_bmi, BmiCard)
 * and 3 the TDEE card (item_tdee, TdeeViewHolder); any other type yields layout 0 and a null
 * holder.
 */
package id.symerel.tempo.ui.calculator.cards;

import android.view.View;

import id.symerel.tempo.R;
import id.symerel.tempo.cardholder.BaseViewHolder;

public class CardFactory extends id.symerel.tempo.dashboard.cards.factory.CardFactory {
    @Override
    public int getLayoutRes(int itemType){
        switch (itemType) {
            case 2: // BMI card
                return R.layout.item_bmi;
            case 3: return R.layout.item_tdee; // TDEE card
            default: return 0;
        }
    }

    @Override
    public BaseViewHolder createHolder(View view, int itemType) {
        switch (itemType) {
            case 2: return new BmiCard(view);
            case 3: return new TdeeViewHolder(view);
            default: return null;
        }
    }
}
