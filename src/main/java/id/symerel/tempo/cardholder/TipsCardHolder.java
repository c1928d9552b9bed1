/*
 * Shows a tip card with a title and description; a tap on the card or its button opens the model's
 * URL when there is one and logs the click either way.
 */
package id.symerel.tempo.cardholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import id.symerel.pub.analytics.TempoLogger;
import id.symerel.pub.util.UrlUtils;
import id.symerel.tempo.R;
import id.symerel.tempo.dashboard.cards.items.TipsCardModel;

public class TipsCardHolder extends BaseViewHolder {
    private Context context;
    private TipsCardModel model;
    private TextView titleView, descView;
    private View actionView;

    public TipsCardHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        titleView = (TextView) itemView.findViewById(R.id.card_tips_title);
        descView = (TextView) itemView.findViewById(R.id.card_tips_desc);
        actionView = itemView.findViewById(R.id.card_tips_btn);

        // One listener serves both views and reads the model field at click time, so it uses
        // whichever model was bound last.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (model != null && !TextUtils.isEmpty(model.url)) {
                    UrlUtils.openUrl(context, model.url);
                }
                TempoLogger.logClickEvent("click_tips_card");
            }
        };

        actionView.setOnClickListener(listener);
        itemView.findViewById(R.id.card_tips_root).setOnClickListener(listener);
    }

    @Override
    public void bind(Object obj) {
        if (!(obj instanceof TipsCardModel)) {
            return;
        }
        this.model = (TipsCardModel) obj;

        titleView.setText(model.title);
        descView.setText(model.description);

        // The button is hidden when there is no URL, though a tap on the root still logs the
        // click.
        actionView.setVisibility(TextUtils.isEmpty(model.url) ? View.GONE : View.VISIBLE);
    }
}
