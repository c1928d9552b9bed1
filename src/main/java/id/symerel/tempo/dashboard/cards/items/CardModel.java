/*
 * Common base for card models that holds an optional CardActionListener and a selected flag, so
 * subclasses only supply getItemType.
 */
package id.symerel.tempo.dashboard.cards.items;

import id.symerel.tempo.dashboard.cards.CardActionListener;
import id.symerel.tempo.list.contract.ExpandableItem;

/**
 * Abstract model for card view models
 */

public abstract class CardModel implements ExpandableItem {
    private CardActionListener listener;
    private boolean selected;

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public CardActionListener getListener() {
        return listener;
    }

    /**
     * Expandability is the value setSelected last stored, false until it is called.
     */
    @Override
    public boolean isExpandable() {
        return selected;
    }

    public void setListener(CardActionListener listener) {
        this.listener = listener;
    }
}
