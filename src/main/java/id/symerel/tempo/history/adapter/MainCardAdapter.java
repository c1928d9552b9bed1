/*
 * Card list adapter whose view holders are all built by one MainCardFactory kept for the adapter's
 * lifetime, passing along the context, parent and view type unchanged.
 */
package id.symerel.tempo.history.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import id.symerel.tempo.dashboard.cards.adapter.CardAdapter;
import id.symerel.tempo.dashboard.cards.factory.MainCardFactory;

public class MainCardAdapter extends CardAdapter {
    private MainCardFactory delegate = new MainCardFactory();

    public MainCardAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(Context context, ViewGroup parent, int type) {
        return delegate.createCard(context, parent, type);
    }
}
