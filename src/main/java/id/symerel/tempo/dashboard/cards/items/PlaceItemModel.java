package id.symerel.tempo.dashboard.cards.items;

import com.zalriren.core.model.Place;

import id.symerel.tempo.dashboard.cards.CardActionListener;

/**
 * Model for displaying a place item
 */

public class PlaceItemModel extends CardModel {
    public String title;
    public CardActionListener actionListener;
    public Place place;
    public int iconRes;
    public int rightIconRes;
    /**
     * Starts expanded. actionListener is separate from the base getListener().
     */
    public boolean expanded = true;
    @Override
    public int getItemType() {
        // Type 2 is the place content holder in PlaceCardFactory.
        return 2;
    }
}
