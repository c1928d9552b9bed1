package id.symerel.tempo.cardholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.zalriren.core.model.Place;

import id.symerel.pub.ui.customview.TempoPreference;
import id.symerel.tempo.R;
import id.symerel.tempo.dashboard.cards.items.PlaceItemModel;

/**
 * Row for a saved place, shown in a TempoPreference. The model's actionListener gets item and
 * right-image clicks together with the adapter position and the model.
 */
public class PlaceCardHolder extends BaseViewHolder {

    private Context context;
    private PlaceItemModel model;
    private TempoPreference preference;

    public PlaceCardHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        preference = (TempoPreference) itemView.findViewById(R.id.place_content_preference_root);
    }

    @Override
    public void bind(Object obj) {
        if (obj == null || !(obj instanceof PlaceItemModel)) {
            return;
        }
        model = (PlaceItemModel) obj;
        // An empty title leaves the previous one on a recycled row.
        if (!TextUtils.isEmpty(model.title)) {
            preference.setTitle(model.title);
        }
        Place place = model.place;
        if (place != null && !TextUtils.isEmpty(place.address)) {
            preference.setSummary(place.address);
        } else {
            preference.setSummaryVisible(false);
        }

        if (model.iconRes > 0) {
            preference.setLeftImg(context.getResources().getDrawable(model.iconRes));
        }

        // A resource id of 0 means none, and the right image is then hidden.
        if (model.rightIconRes > 0) {
            preference.setRightImg(context.getResources().getDrawable(model.rightIconRes));
        } else {
            preference.setRightImgVisible(false);
        }
        preference.setDividerVisible(model.expanded);

        // No callback is installed without actionListener. The callback reads the model field, so
        // clicks reach whichever model was bound last. That model's actionListener may be null, so
        // it is checked again.
        if (model.actionListener !=null)
            preference.setItemCallback(new TempoPreference.ItemCallback() {
                @Override
                public void onRightClick(TempoPreference preference) {
                    if (model.actionListener !=null){
                        model.actionListener.onRightClick(getAdapterPosition(), model);
                    }
                }

                @Override
                public void onItemClick(TempoPreference preference) {
                    if (model.actionListener !=null){
                        model.actionListener.onItemClick(getAdapterPosition(), model);
                    }
                }
            });
    }
}
