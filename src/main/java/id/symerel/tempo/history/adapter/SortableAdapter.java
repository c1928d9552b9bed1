/*
 * Card list of weight records kept newest first. addSorted appends through the base class,
 * re-sorts the list returned by getItems in place by record time, descending, and rebinds every
 * row; findByTimestamp scans that same list for an exact time match.
 */
package id.symerel.tempo.history.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import id.symerel.tempo.dashboard.cards.adapter.CardAdapter;
import id.symerel.tempo.list.contract.ExpandableItem;
import id.symerel.tempo.dashboard.cards.factory.WeightRecordFactory;
import id.symerel.tempo.dashboard.cards.items.WeightRecordModel;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SortableAdapter extends CardAdapter {
    private WeightRecordFactory delegate = new WeightRecordFactory();

    public SortableAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(Context context, ViewGroup parent, int type) {
        return delegate.createCard(context, parent, type);
    }

    /**
     * Every item in the list must be a WeightRecordModel, because the comparator casts both sides;
     * each call costs a full sort plus a full data-set refresh.
     */
    public void addSorted(ExpandableItem item) {
        addItem(item);
        // newest first
        Collections.sort(getItems(), new Comparator<ExpandableItem>() {
            @Override
            public int compare(ExpandableItem o1, ExpandableItem o2) {
                // Arguments are swapped to get descending order: for times 100 and 200, comparing
                // the 100 item against the 200 item compares 200 to 100, a positive result, so the
                // 200 record sorts first.
                return Long.valueOf(((WeightRecordModel) o2).weightRecord.getTime())
                        .compareTo(((WeightRecordModel) o1).weightRecord.getTime());
            }
        });
        notifyDataSetChanged();
    }

    public WeightRecordModel findByTimestamp(long timestamp) {
        final List<ExpandableItem> items = getItems();
        // A null list is treated as empty, so the lookup returns null.
        if (items == null)
            return null;

        for (ExpandableItem item : items) {
            // Items that are not weight records are skipped here; when several records share a
            // timestamp, the first in the current order is returned.
            if (item instanceof WeightRecordModel) {
                WeightRecordModel model = (WeightRecordModel) item;
                if (model.weightRecord.getTime() == timestamp)
                    return model;
            }
        }

        return null;
    }
}
