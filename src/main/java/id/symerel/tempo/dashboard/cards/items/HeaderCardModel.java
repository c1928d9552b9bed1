package id.symerel.tempo.dashboard.cards.items;

/**
 * View model for header card
 */

public class HeaderCardModel extends CardModel {
    public interface OnHeaderActionListener {
        void onAction();
    }

    /**
     * Starts off. animationEndListener is separate from the base getListener().
     */
    public boolean celebrate = false;
    public boolean pulseScale;
    public float distanceKm;
    public boolean playCounter;
    public int goalSteps;
    public int steps;
    public int calories;
    public OnHeaderActionListener animationEndListener;
    @Override
    public int getItemType() {
        // Type 1 maps to HeaderViewHolder in MainCardFactory.
        return 1;
    }
}
