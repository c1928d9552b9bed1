/*
 * Maps dashboard card type numbers to a layout and a holder class for CardFactory.createCard. The
 * numbers are those the card models return from getItemType, such as 1 for HeaderCardModel, 3 for
 * GoalCardModel and 10 for AdCardModel, so a new card type needs a case in both switches here and
 * a model returning the same number.
 */
package id.symerel.tempo.dashboard.cards.factory;

import android.view.View;

import id.symerel.tempo.R;
import id.symerel.tempo.cardholder.AdViewHolder;
import id.symerel.tempo.cardholder.BaseViewHolder;
import id.symerel.tempo.cardholder.BasicCardViewHolder;
import id.symerel.tempo.cardholder.GoalCardViewHolder;
import id.symerel.tempo.cardholder.HeaderViewHolder;
import id.symerel.tempo.cardholder.MotivationCardHolder;
import id.symerel.tempo.cardholder.PermissionCardHolder;
import id.symerel.tempo.cardholder.CongratsCardHolder;
import id.symerel.tempo.cardholder.SummaryCardHolder;
import id.symerel.tempo.cardholder.TipsCardHolder;
import id.symerel.tempo.cardholder.WelcomeCardHolder;

/**
 * View types match the item types returned by the card models
 */
public class MainCardFactory extends CardFactory {
    /**
     * BasicCardModel returns 5, which selects PermissionCardHolder, and ExpandableCardModel
     * returns 7, which selects BasicCardViewHolder; a type with no case returns null.
     */
    public BaseViewHolder createHolder(View view, int viewType) {
        switch (viewType) {
            case 2:
                return new WelcomeCardHolder(view);
            case 3:
                return new GoalCardViewHolder(view);
            case 4:
                return new SummaryCardHolder(view);
            case 1:
                return new HeaderViewHolder(view);
            case 5:
                return new PermissionCardHolder(view);
            case 7:
                return new BasicCardViewHolder(view);
            case 6:
                return new CongratsCardHolder(view);
            case 8:
                return new TipsCardHolder(view);
            case 9:
                return new MotivationCardHolder(view);
            case 10:
                return new AdViewHolder(view);
        }

        return null;
    }

    /**
     * Types 5 and 7 share the card_basic layout while their holders differ; a type with no case
     * returns 0.
     */
    public int getLayoutRes(int cardType) {
        switch (cardType) {
            case 2:
                return R.layout.layout_card_welcome;
            case 3:
                return R.layout.layout_card_goal_and_target;
            case 4:
                return R.layout.layout_card_summary;
            case 1:
                return R.layout.layout_card_header;
            case 5:
                return R.layout.card_basic;
            case 7:
                return R.layout.card_basic;
            case 6:
                return R.layout.card_congrats_rating;
            case 8:
                return R.layout.layout_card_tips;
            case 9:
                return R.layout.layout_card_motivation;
            case 10:
                return R.layout.layout_card_ad_view;
        }
        return 0;
    }
}
