/*
 * Binds the add-place item: tapping its root view runs the AddPlaceModel's click listener.
 */
package id.symerel.tempo.cardholder;

import android.view.View;

import id.symerel.tempo.R;
import id.symerel.tempo.dashboard.cards.items.AddPlaceModel;

public class NewPlaceViewHolder extends BaseViewHolder {

    private View newPlaceRoot;

    public NewPlaceViewHolder(View itemView) {
        super(itemView);
        newPlaceRoot = itemView.findViewById(R.id.new_place_item_root);
    }

    @Override
    public void bind(Object item) {
        if (item == null || !(item instanceof AddPlaceModel)) {
            return;
        }
        AddPlaceModel data = (AddPlaceModel) item;
        // A null listener leaves any listener set by an earlier bind on this recycled root.
        if (data.clickListener != null) {
            newPlaceRoot.setOnClickListener(data.clickListener);
        }
    }
}
