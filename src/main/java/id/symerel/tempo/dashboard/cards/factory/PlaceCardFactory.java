/*
 * Static helper that builds holders for the places list, where 1 is an empty spacer, 2 a place
 * entry and 3 the add-new-place row, the item types of EmptyItemModel, PlaceItemModel and
 * AddPlaceModel. It does not extend CardFactory, so the layout switch and the holder switch are
 * kept in step by hand.
 */
package id.symerel.tempo.dashboard.cards.factory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import id.symerel.tempo.R;
import id.symerel.tempo.cardholder.NewPlaceViewHolder;
import id.symerel.tempo.cardholder.PlaceCardHolder;
import id.symerel.tempo.cardholder.SpaceViewHolder;

public class PlaceCardFactory {

    private static View inflatePlaceItem(Context context, ViewGroup parent, int type) {
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (type) {
            case 1:
                return inflater.inflate(R.layout.layout_list_item_empty, parent, false);
            case 2:
                return inflater.inflate(R.layout.layout_list_item_place_content, parent, false);
            case 3:
                return inflater.inflate(R.layout.layout_list_item_add_new_place, parent, false);
        }

        return null;
    }

    public static RecyclerView.ViewHolder createPlaceHolder(Context context, ViewGroup parent, int viewType) {
        // Inflates first, then picks the holder for the same type; a type with no case gives a
        // null view and a null holder.
        View view = inflatePlaceItem(context, parent, viewType);

        switch (viewType) {
            case 1:
                return new SpaceViewHolder(view);
            case 2:
                return new PlaceCardHolder(view);
            case 3:
                return new NewPlaceViewHolder(view);
        }

        return null;
    }
}
