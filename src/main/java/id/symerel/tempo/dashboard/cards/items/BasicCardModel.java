/*
 * Card model holding a toggle callback; its item type 5 maps to card_basic and
 * PermissionCardHolder in MainCardFactory.
 */
package id.symerel.tempo.dashboard.cards.items;

/**
 * Basic view model
 */
public class BasicCardModel extends CardModel {
    public interface OnToggleListener {
        void onToggled(boolean checked);
    }

    public OnToggleListener toggleListener;

    @Override
    public int getItemType() {
        return 5;
    }
}
