package id.symerel.tempo.dashboard.cards.items;

/**
 * Model for displaying an empty placeholder
 */

public class EmptyItemModel extends CardModel {
    public int colorRes;
    public int height;
    @Override
    public int getItemType() {
        // Type 1 matches the empty placeholder in PlaceCardFactory.
        return 1;
    }
}
