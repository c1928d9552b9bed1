/*
 * Fills a basic card, with title, message, image and action button, from an ExpandableCardModel.
 * Each view is written only when the model has a value for it, so an empty text or a resource id
 * of zero or less leaves whatever that view showed before, possibly from an earlier item bound to
 * this recycled holder. Only the button's click listener is always reset on each bind.
 */
package id.symerel.tempo.cardholder;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import id.symerel.tempo.R;
import id.symerel.tempo.dashboard.cards.items.ExpandableCardModel;

public class BasicCardViewHolder extends BaseViewHolder {
    private TextView titleView;
    private TextView descView;
    private ImageView imageView;
    private TextView buttonView;

    private Context context;

    public BasicCardViewHolder(View itemView) {
        super(itemView);
        this.context = itemView.getContext();
        titleView = (TextView) itemView.findViewById(R.id.basic_card_title);
        descView = (TextView) itemView.findViewById(R.id.basic_card_desc);
        imageView = (ImageView) itemView.findViewById(R.id.basic_card_img);
        buttonView = (TextView) itemView.findViewById(R.id.basic_card_btn);
    }

    @Override
    public void bind(Object item) {
        if (!(item instanceof ExpandableCardModel)) return;
        ExpandableCardModel data = (ExpandableCardModel) item;
        if (!TextUtils.isEmpty(data.title)) {
            titleView.setText(data.title);
        }
        if (!TextUtils.isEmpty(data.message)) {
            // LinkMovementMethod lets link spans in the message receive taps.
            descView.setMovementMethod(LinkMovementMethod.getInstance());
            descView.setText(data.message);
        }
        if (!TextUtils.isEmpty(data.actionLabel)) {
            buttonView.setText(data.actionLabel);
        }
        // Resource ids are positive, so zero or below means the model has no icon.
        if (data.iconRes > 0) {
            imageView.setImageResource(data.iconRes);
        }
        if (data.actionIconRes > 0) {
            buttonView.setBackground(ContextCompat.getDrawable(context, data.actionIconRes));
        }
        // Clearing the listener with null keeps a recycled holder from running the previous item's
        // action.
        if (data.clickListener != null) {
            buttonView.setOnClickListener(data.clickListener);
        } else {
            buttonView.setOnClickListener(null);
        }
    }
}
