/*
 * Holds the goal text and numeric target for the goal card, type 3.
 */
package id.symerel.tempo.dashboard.cards.items;

/**
 * Goal card data holder
 */

public class GoalCardModel extends CardModel {
    public String goal;
    public int target;
    @Override
    public int getItemType() {
        return 3;
    }
}
