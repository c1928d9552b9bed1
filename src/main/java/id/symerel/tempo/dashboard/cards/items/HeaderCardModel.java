package id.symerel.tempo.dashboard.cards.items;

/**
 * View model for header card
 */

public class HeaderCardModel extends CardModel {
    public interface OnHeaderActionListener {
        void onAction();
    }

    /**
     * Starts disabled. listener2 is separate from the base getListener().
     */
    public boolean enabled = false;
    public boolean showProgress;
    public float progress;
    public boolean showAvatar;
    public int titleRes;
    public int subtitleRes;
    public int iconRes;
    public OnHeaderActionListener listener2;
    @Override
    public int getItemType() {
        // Type 1 maps to HeaderViewHolder in MainCardFactory.
        return 1;
    }
}
