/*
 * Card list adapter that builds each view holder through a new TimelineCardFactory created on
 * every request, passing along the context, parent and view type.
 */
package id.symerel.tempo.history.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import id.symerel.tempo.dashboard.cards.adapter.CardAdapter;
import id.symerel.tempo.dashboard.cards.factory.TimelineCardFactory;

public class TimelineAdapter extends CardAdapter {
    public TimelineAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(Context context, ViewGroup parent, int type) {
        return new TimelineCardFactory().createCard(context, parent, type);
    }
}
