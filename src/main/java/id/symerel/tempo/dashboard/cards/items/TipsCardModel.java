/*
 * Holds the tips card text, type 8; the constructor sets title and description, while url stays
 * null until assigned separately.
 */
package id.symerel.tempo.dashboard.cards.items;

/**
 * View model of tips card
 */

public class TipsCardModel extends CardModel {
    public CharSequence title;
    public CharSequence description;
    public String url;

    public TipsCardModel(CharSequence title, CharSequence description) {
        this.title = title;
        this.description = description;
    }

    @Override
    public int getItemType() {
        return 8;
    }
}
