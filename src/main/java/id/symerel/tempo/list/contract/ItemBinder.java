/*
 * Contract through which a view holder receives the item it should display.
 */
package id.symerel.tempo.list.contract;

public interface ItemBinder {
    void bind(Object item);
}
