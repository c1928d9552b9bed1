/*
 * Compound row that inflates view_detail_activity into itself and exposes setters for an
 * activity's icon, type, time and duration. Each setter ignores a non-positive resource id or
 * empty text, so the layout's existing content stays until a usable value arrives.
 */
package id.symerel.tempo.ui.customview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import id.symerel.tempo.R;

public class DetailActivityView extends LinearLayout {
    private ImageView icon;
    private TextView  typeText;
    private TextView  timeText;
    private TextView  durationText;

    public DetailActivityView(Context context) {
        super(context);
        // Inflating with this view as root attaches the layout's children directly to it, so the
        // lookups below search this view.
        View view = View.inflate(context, R.layout.view_detail_activity, this);
        icon = view.findViewById(R.id.detail_activity_img);
        typeText = view.findViewById(R.id.detail_activity_type_text);
        timeText = view.findViewById(R.id.detail_activity_time_text);
        durationText = view.findViewById(R.id.detail_activity_duration_text);
    }

    public void setImage(int imageResource){
        if (imageResource > 0)
            icon.setImageResource(imageResource);
    }

    public void setActivityType(String activityType){
        if (!TextUtils.isEmpty(activityType))
            typeText.setText(activityType);
    }

    public void setTime(String time){
        if (! TextUtils.isEmpty(time))
            timeText.setText(time);
    }

    public void setDuration(CharSequence duration){
        if (!TextUtils.isEmpty(duration))
            durationText.setText(duration);
    }
}
