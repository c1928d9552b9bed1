/*
 * Shows one timeline entry as a row: bind takes a TimelineModel, picks an icon from the entry's
 * kind, writes its start and end time and a label from ActivityLabels, and shows the divider only
 * when the model asks for a connector. The model is kept so a tap on the root view can hand the
 * adapter position and that same model to the model's listener. Taps before the first successful
 * bind do nothing, since onClick checks for a null model.
 */
package id.symerel.tempo.cardholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalriren.core.model.ActivityGroup;

import id.symerel.pub.util.DateHelper;
import id.symerel.tempo.R;
import id.symerel.tempo.dashboard.cards.items.TimelineModel;
import id.symerel.tempo.format.ActivityLabels;
import id.symerel.tempo.timeline.model.TimelineEntry;

public class ActivityItemHolder extends BaseViewHolder implements View.OnClickListener {

    private Context context;
    private TimelineModel model;
    private TextView timeView, typeView;
    private ImageView iconView;
    private View dividerView;

    public ActivityItemHolder(View view) {
        super(view);
        context = view.getContext();
        timeView = (TextView) view.findViewById(R.id.activity_item_time_text);
        typeView = (TextView) view.findViewById(R.id.activity_item_type_text);
        iconView = (ImageView) view.findViewById(R.id.activity_item_icon);
        dividerView = view.findViewById(R.id.activity_item_divider);

        view.findViewById(R.id.activity_item_root_view).setOnClickListener(this);
    }

    /**
     * Activity-only entries map four activity groups to drawables, and place-only entries get the
     * location icon. Any other case, including a null group or a group outside those four, leaves
     * iconRes at 0, so the view keeps whatever image it already had, which on a recycled row is
     * the previous entry's icon.
     */
    private void bindIcon(TimelineEntry entry) {
        int iconRes = 0;
        if (entry.isActivityOnly()) {
            ActivityGroup type = entry.getActivity().getGroup();
            if (type != null) {
                switch (type) {
                    case walking:
                        iconRes = R.drawable.ic_walking_human_silver;
                        break;
                    case transport:
                        iconRes = R.drawable.ic_transport_gray;
                        break;
                    case cycling:
                        iconRes = R.drawable.ic_cycling;
                        break;
                    case running:
                        iconRes = R.drawable.ic_running;
                        break;
                }
            }
        } else if (entry.isPlaceOnly()) {
            iconRes = R.drawable.ic_location;
        } else if (entry.isEmpty()) {
        }
        if (iconRes > 0) {
            iconView.setImageResource(iconRes);
        }
    }

    @Override
    public void bind(Object obj) {
        // Anything that is not a TimelineModel, including null, leaves the row and the stored
        // model unchanged.
        if (!(obj instanceof TimelineModel)) {
            return;
        }
        this.model = (TimelineModel) obj;
        TimelineEntry entry = model.entry;

        bindIcon(entry);

        // time
        long start = entry.getStartTime();
        long end = entry.getEndTime();
        setTimeRange(start, end);

        // type
        setTypeText(entry);

        dividerView.setVisibility(model.showConnector ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.activity_item_root_view:
                if (model != null && model.getListener() != null) {
                    // getAdapterPosition is read at click time, so the listener gets the row's
                    // current place in the list.
                    model.getListener().onItemClick(getAdapterPosition(), model);
                }
                break;
        }
    }

    private void setTimeRange(long start, long end) {
        // Each end is formatted on its own and joined with " - ", so ends that format as A and B
        // show as "A - B".
        String range = DateHelper.formatTime(context, start) + " - " + DateHelper.formatTime(context, end);
        timeView.setText(range);
    }

    private void setTypeText(TimelineEntry entry) {
        String typeText = ActivityLabels.getTimelineLabel(context, entry);
        // An empty label leaves the previous text in place rather than clearing it.
        if (!TextUtils.isEmpty(typeText)) {
            typeView.setText(typeText);
        }
    }
}
