/*
 * Shows a motivation card with an image, headline and body from a MotivationCardModel, and opens
 * GoalActivity when the card is tapped.
 */
package id.symerel.tempo.cardholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import id.symerel.pub.util.ActivityUtils;
import id.symerel.tempo.R;
import id.symerel.tempo.dashboard.cards.items.MotivationCardModel;
import id.symerel.tempo.ui.activity.GoalActivity;

public class MotivationCardHolder extends BaseViewHolder implements View.OnClickListener {

    private Context context;
    private ImageView iconView;
    private TextView titleView;
    private TextView descView;

    public MotivationCardHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        iconView = (ImageView) itemView.findViewById(R.id.card_am_img);
        titleView = (TextView) itemView.findViewById(R.id.card_am_title);
        descView = (TextView) itemView.findViewById(R.id.card_am_desc);
        itemView.findViewById(R.id.motivation_card_root).setOnClickListener(this);
    }

    @Override
    public void bind(Object obj) {
        // Null or a different model type leaves the card as it was.
        if (obj == null || !(obj instanceof MotivationCardModel)) {
            return;
        }
        MotivationCardModel model = (MotivationCardModel) obj;

        // A resource id of 0 or less counts as unset, so the card falls back to the default
        // running drawable.
        iconView.setImageResource(model.imageRes > 0 ? model.imageRes : R.drawable.running_big);
        titleView.setText(model.headline);
        descView.setText(model.body);
    }

    @Override public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.motivation_card_root:
                // No model is needed here, so a tap opens the screen even before bind has run.
                ActivityUtils.startActivity(context, GoalActivity.class);
                break;
        }
    }
}
