/*
 * Card list adapter that hands every view-holder request, with its view type, to the static
 * PlaceCardFactory.createPlaceHolder; all other list behavior comes from CardAdapter.
 */
package id.symerel.tempo.history.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import id.symerel.tempo.dashboard.cards.adapter.CardAdapter;
import id.symerel.tempo.dashboard.cards.factory.PlaceCardFactory;

public class PlaceAdapter extends CardAdapter {
    public PlaceAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(Context context, ViewGroup parent, int type) {
        return PlaceCardFactory.createPlaceHolder(context, parent, type);
    }
}
