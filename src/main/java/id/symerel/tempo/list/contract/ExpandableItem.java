/*
 * Contract for list items that report whether they can expand and which item type they are.
 */
package id.symerel.tempo.list.contract;

public interface ExpandableItem {
    boolean isExpandable();

    int getItemType();
}
