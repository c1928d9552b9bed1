package id.symerel.tempo.dashboard.cards;

import id.symerel.tempo.list.contract.ExpandableItem;

/**
 * Class includes callbacks for card actions that receivers might be
 * interested in handling
 */
public abstract class CardActionListener {
    /* default empty impl */
    public void onItemClick(int position, ExpandableItem item) {}
    /* default empty impl */
    public void onRightClick(int position, ExpandableItem item) {}
}
