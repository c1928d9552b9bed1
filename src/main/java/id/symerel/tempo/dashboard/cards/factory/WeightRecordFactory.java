/*
 * Card factory for weight records with one type: 1, returned by WeightRecordModel, maps to
 * item_weight_record and a WeightItemHolder, and other types get null and 0.
 */
package id.symerel.tempo.dashboard.cards.factory;

import android.view.View;

import id.symerel.tempo.R;
import id.symerel.tempo.cardholder.BaseViewHolder;
import id.symerel.tempo.cardholder.WeightItemHolder;

/**
 * Factory for weight records
 */

public class WeightRecordFactory extends CardFactory {

    @Override
    public BaseViewHolder createHolder(View view, int viewType) {
        switch (viewType) {
            case 1:
                return new WeightItemHolder(view);

        }

        return null;
    }

    @Override
    public int getLayoutRes(int viewType) {
        switch (viewType) {
            case 1:
                return R.layout.item_weight_record;
        }

        return 0;
    }
}
