package id.symerel.tempo.dashboard.cards.items;

/**
 * View model for welcome card
 */

public class WelcomeCardModel extends CardModel {
    @Override
    public int getItemType() {
        // Type 2 maps to WelcomeCardHolder in MainCardFactory.
        return 2;
    }
}
