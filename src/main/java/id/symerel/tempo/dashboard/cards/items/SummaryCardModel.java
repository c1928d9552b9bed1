/*
 * Carries the activity list for the summary card, type 4, built with layout_card_summary and
 * SummaryCardHolder.
 */
package id.symerel.tempo.dashboard.cards.items;

import com.zalriren.core.model.TempoActivityModel;

import java.util.List;

/**
 * Item model to display summary information
 */

public class SummaryCardModel extends CardModel {
    public List<TempoActivityModel> activities;
    @Override
    public int getItemType() {
        return 4;
    }
}
