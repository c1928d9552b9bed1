/*
 * Card model for an icon, title, message and an action with its label, icon and click handler;
 * type 7 selects card_basic and BasicCardViewHolder in MainCardFactory.
 */
package id.symerel.tempo.dashboard.cards.items;

import android.view.View;

/**
 * Expandable, diplaying and action model
 */

public class ExpandableCardModel extends CardModel {
    public int iconRes;
    public CharSequence title;
    public CharSequence message;
    public CharSequence actionLabel;
    public int actionIconRes;
    public View.OnClickListener clickListener;

    /**
     * Leaves every field at zero or null for the caller to fill in by direct assignment.
     */
    public ExpandableCardModel() {}

    public ExpandableCardModel(int iconRes, CharSequence title,
                               CharSequence message, CharSequence actionLabel,
                               int actionIcon, View.OnClickListener listener) {
        this.iconRes = iconRes;
        this.title = title;
        this.message = message;
        this.actionLabel = actionLabel;
        this.actionIconRes = actionIcon;
        this.clickListener = listener;
    }

    @Override
    public int getItemType() {
        return 7;
    }
}
