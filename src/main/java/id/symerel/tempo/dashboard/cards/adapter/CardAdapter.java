/*
 * Base RecyclerView adapter that keeps an ordered list of ExpandableItem entries and leaves holder
 * creation to subclasses through createViewHolder. Each item's getItemType becomes its view type,
 * which picks the holder, and binding then hands the item to that holder through the ItemBinder
 * cast. Items are found by equals. removeItem, updateItem and insertItem notify RecyclerView of
 * their change, replaceItems does so only when asked, and addItem never does.
 */
package id.symerel.tempo.dashboard.cards.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import id.symerel.tempo.list.contract.ExpandableItem;
import id.symerel.tempo.list.contract.ItemBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * Base adapter class for cards.
 */
public abstract class CardAdapter extends RecyclerView.Adapter {

    /**
     * Created once and never reassigned; replaceItems copies into it instead of keeping the
     * caller's list.
     */
    private List<ExpandableItem> items = new ArrayList<>();
    private Context context;

    public CardAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the existing items with the given items. It does not perform
     * a UI refresh if notifyChange is false
     * @param items list of items to set, ignored if null
     * @param notifyChange true if list refresh should be performed
     */
    public void replaceItems(List<ExpandableItem> items, boolean notifyChange) {
        // A null list keeps the current items, but the refresh below still runs when notifyChange
        // is true.
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
        }

        if (notifyChange) {
            notifyDataSetChanged();
        }
    }

    /** creates cards for each item type */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(context, parent, viewType);
    }

    public abstract RecyclerView.ViewHolder createViewHolder(Context context, ViewGroup parent, int viewType);

    public void removeItem(ExpandableItem item) {
        int pos = indexOfItem(item);
        // indexOfItem gives the first element equal to item, so only that one is removed.
        if (pos >= 0 && pos < items.size()) {
            items.remove(pos);
            notifyItemRemoved(pos);
        }
    }

    public void updateItem(ExpandableItem item) {
        int position = indexOfItem(item);
        // An item not in the list is ignored; otherwise the first equal element is replaced by the
        // given instance, so a new object that equals the old one takes its place.
        if (position < 0) return;

        this.items.set(position, item);
        notifyItemChanged(position);
    }

    /**
     * Returns the live backing list; changes made through it send no RecyclerView notifications.
     */
    public List<ExpandableItem> getItems() {
        return items;
    }

    public ExpandableItem getItem(int position) {
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        }
        else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // getItem gives null for out-of-range positions, which leaves the holder unbound;
        // otherwise the holder must implement ItemBinder or the cast throws.
        ExpandableItem data = getItem(position);
        if(data == null) {
            return;
        }
        ((ItemBinder) viewHolder).bind(data);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Appends without notifying; the view shows the item only after a later refresh such as
     * replaceItems(null, true).
     */
    public void addItem(ExpandableItem item) {
        if (item == null) return;

        items.add(item);
    }


    @Override
    public int getItemViewType(int position) {
        // Out-of-range positions fall back to the base adapter's view type, which is 0.
        if (items.isEmpty() || position < 0 || position >= items.size()) {
            return super.getItemViewType(position);
        }

        ExpandableItem item = null;
        try {
            item = items.get(position);
        }
        catch (Exception e) {
        }

        if (item != null) {
            return item.getItemType();
        }

        return super.getItemViewType(position);
    }

    public void insertItem(int position, ExpandableItem item) {
        if (item == null) {
            return;
        }
        // Position may equal the size, which appends: with 3 items, position 3 adds at the end and
        // 4 is ignored.
        if (position < 0 || position > items.size()) {
            return;
        }

        items.add(position, item);
        notifyItemInserted(position);
    }

    public int indexOfItem(ExpandableItem item) {
        // Matching uses equals, so this is the first equal element; null or absent items give -1.
        if (item != null && items.contains(item)) {
            return items.indexOf(item);
        }

        return -1;
    }
}
