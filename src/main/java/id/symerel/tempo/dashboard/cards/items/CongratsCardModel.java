/*
 * Holds the title and message for the congratulation rating card, type 6, shown with
 * card_congrats_rating and CongratsCardHolder.
 */
package id.symerel.tempo.dashboard.cards.items;

/**
 * Model for congratulation rating card
 */

public class CongratsCardModel extends CardModel {
    public CharSequence title;
    public CharSequence message;

    public CongratsCardModel(CharSequence title, CharSequence message) {
        this.title = title;
        this.message = message;
    }

    @Override
    public int getItemType() {
        return 6;
    }
}
