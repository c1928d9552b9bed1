/*
 * Shows a rating prompt card with the model's title and message; tapping its button opens the
 * store page for this app's own package and records whether that worked.
 */
package id.symerel.tempo.cardholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.util.StoreLauncher;
import id.symerel.pub.analytics.TempoLogger;
import id.symerel.tempo.R;
import id.symerel.tempo.helper.RatingHelper;
import id.symerel.tempo.dashboard.cards.items.CongratsCardModel;

public class CongratsCardHolder extends BaseViewHolder implements View.OnClickListener {
    private TextView titleView;
    private TextView descView;

    public CongratsCardHolder(View itemView) {
        super(itemView);
        // The root also gets this listener, but onClick acts only on the button id, so taps
        // elsewhere on the card do nothing.
        itemView.findViewById(R.id.card_congrats_root).setOnClickListener(this);
        itemView.findViewById(R.id.card_congrats_btn_text).setOnClickListener(this);

        titleView = (TextView) itemView.findViewById(R.id.card_congrats_title);
        descView = (TextView) itemView.findViewById(R.id.card_congrats_desc);
    }

    @Override public void bind(Object obj) {
        if (obj == null || !(obj instanceof CongratsCardModel)) {
            return;
        }

        CongratsCardModel model = (CongratsCardModel) obj;
        titleView.setText(model.title);
        descView.setText(model.message);
    }

    @Override public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.card_congrats_btn_text:
                Context context = v.getContext();
                boolean result = StoreLauncher.openStore(context, context.getPackageName(), true);
                if (result) {
                    // The rated flag is set only when the store actually opened; a failure logs
                    // its own event instead, and the click event is logged in both cases.
                    RatingHelper.setEverRated(context, true);
                } else {
                    TempoLogger.logEvent("a_rate_gp_failed");
                }
                TempoLogger.logEvent("click_rate_card");
                break;
        }
    }
}
