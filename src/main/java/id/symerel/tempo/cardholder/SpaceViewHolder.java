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
        // titleRes is read as a colour resource. Zero or below skips the background.
        if (itemModel.titleRes > 0) {
            rootView.setBackgroundColor(context.getResources().getColor(itemModel.titleRes));
        }

        // height
        ViewGroup.LayoutParams lp = rootView.getLayoutParams();
        // iconRes is used as the pixel height and is applied on every bind, so zero gives a
        // zero-height item.
        lp.height = itemModel.iconRes;
        rootView.setLayoutParams(lp);
    }
}
