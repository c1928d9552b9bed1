package id.symerel.tempo.dashboard.cards.items;

import android.view.View;

/**
 * Model for clicking add place item
 */

public class AddPlaceModel extends CardModel {
    public View.OnClickListener clickListener;

    @Override
    public int getItemType() {
        // Type 3 matches the add-new-place holder in PlaceCardFactory.
        return 3;
    }
}
