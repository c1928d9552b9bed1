/*
 * Card factory for the timeline list with one type: 1, the TimelineModel item type, maps to
 * layout_timeline_item and an ActivityItemHolder, and other types get null and 0.
 */
package id.symerel.tempo.dashboard.cards.factory;

import android.view.View;

import id.symerel.tempo.R;
import id.symerel.tempo.cardholder.ActivityItemHolder;
import id.symerel.tempo.cardholder.BaseViewHolder;

/**
 * Card factory for timeline items
 */

public class TimelineCardFactory extends CardFactory {
    public BaseViewHolder createHolder(View view, int viewType) {
        switch (viewType) {
            case 1:
                return new ActivityItemHolder(view);
        }

        return null;
    }

    public int getLayoutRes(int itemType) {
        switch (itemType) {
            case 1:
                return R.layout.layout_timeline_item;
        }

        return 0;
    }
}
