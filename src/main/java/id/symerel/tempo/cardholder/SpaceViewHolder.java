package id.symerel.tempo.cardholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import id.symerel.tempo.dashboard.cards.items.EmptyItemModel;

public class SpaceViewHolder extends BaseViewHolder {

    private View rootView;
    private Context context;

    public SpaceViewHolder(View itemView) {
        super(itemView);
        this.context = itemView.getContext();
        rootView = itemView.getRootView();
    }

    @Override
    public void bind(Object item) {
        if (item == null || !(item instanceof EmptyItemModel)) {
            return;
        }
        EmptyItemModel itemModel = (EmptyItemModel) item;
        // Zero or below skips the background.
        if (itemModel.colorRes > 0) {
            rootView.setBackgroundColor(context.getResources().getColor(itemModel.colorRes));
        }

        // height
        ViewGroup.LayoutParams lp = rootView.getLayoutParams();
        // The pixel height is applied on every bind, so zero gives a zero-height item.
        lp.height = itemModel.height;
        rootView.setLayoutParams(lp);
    }
}
