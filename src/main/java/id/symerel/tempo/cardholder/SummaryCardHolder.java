/*
 * Shows a week of step counts as seven circular progress rings, Sunday to Saturday, each scaled to
 * the user's step target, and lets a tap on a ring toggle a detail panel for that day. bind stores
 * the model's activity list and animates the rings; onClick maps each ring id to a day index and
 * selectDay shows or hides that entry's date, steps and calories. selectedIndex and the pointer
 * views carry over between clicks, so one day's pointer and panel at most are shown at a time.
 */
package id.symerel.tempo.cardholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalriren.core.model.TempoActivityModel;

import id.symerel.pub.ui.customview.progress.CircularProgressBar;
import id.symerel.pub.util.DateHelper;
import id.symerel.tempo.R;
import id.symerel.tempo.helper.UserProfileHelper;
import id.symerel.tempo.dashboard.cards.items.SummaryCardModel;
import id.symerel.tempo.format.SpanFormatter;

import java.util.ArrayList;
import java.util.List;

public class SummaryCardHolder extends BaseViewHolder implements View.OnClickListener {

    private Context context;
    private TextView dateView;
    private TextView caloriesView;
    private TextView stepsView;
    /**
     * Kept from the last bind so clicks can read a day's data; index i in this list matches ring i
     * and pointer i.
     */
    private List<TempoActivityModel> activities;

    private List<CircularProgressBar> progressBars;
    private List<View> pointerViews;
    private View summaryLayout;

    /**
     * -1 means no day is selected and the summary panel is hidden or has not been shown yet.
     */
    private int selectedIndex = -1;

    public SummaryCardHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        bindViews();
    }

    private void bindViews() {
        summaryLayout = itemView.findViewById(R.id.summary_info_layout);
        dateView = (TextView) itemView.findViewById(R.id.summary_info_date_text);
        stepsView = (TextView) itemView.findViewById(R.id.summary_info_steps_text);
        caloriesView = (TextView) itemView.findViewById(R.id.summary_info_calories_text);

        CircularProgressBar sunProgress = (CircularProgressBar) itemView.findViewById(R.id.summary_sun_progress);
        CircularProgressBar monProgress = (CircularProgressBar) itemView.findViewById(R.id.summary_mon_progress);
        CircularProgressBar tueProgress = (CircularProgressBar) itemView.findViewById(R.id.summary_tue_progress);
        CircularProgressBar wedProgress = (CircularProgressBar) itemView.findViewById(R.id.summary_wed_progress);
        CircularProgressBar thuProgress = (CircularProgressBar) itemView.findViewById(R.id.summary_thu_progress);
        CircularProgressBar friProgress = (CircularProgressBar) itemView.findViewById(R.id.summary_fri_progress);
        CircularProgressBar satProgress = (CircularProgressBar) itemView.findViewById(R.id.summary_sat_progress);

        View sunPointer = itemView.findViewById(R.id.summary_sun_pointer);
        View monPointer = itemView.findViewById(R.id.summary_mon_pointer);
        View tuePointer = itemView.findViewById(R.id.summary_tue_pointer);
        View wedPointer = itemView.findViewById(R.id.summary_wed_pointer);
        View thuPointer = itemView.findViewById(R.id.summary_thu_pointer);
        View friPointer = itemView.findViewById(R.id.summary_fri_pointer);
        View satPointer = itemView.findViewById(R.id.summary_sat_pointer);

        // Position in these lists is the day index used by onClick and by the data list, with
        // Sunday at 0, so the adding order must stay Sunday to Saturday.
        progressBars = new ArrayList<>();
        progressBars.add(sunProgress);
        progressBars.add(monProgress);
        progressBars.add(tueProgress);
        progressBars.add(wedProgress);
        progressBars.add(thuProgress);
        progressBars.add(friProgress);
        progressBars.add(satProgress);

        pointerViews = new ArrayList<>();
        pointerViews.add(sunPointer);
        pointerViews.add(monPointer);
        pointerViews.add(tuePointer);
        pointerViews.add(wedPointer);
        pointerViews.add(thuPointer);
        pointerViews.add(friPointer);
        pointerViews.add(satPointer);

        // Only the rings get the click listener; the pointers and the panel are display only.
        for (View view : progressBars) {
            view.setOnClickListener(this);
        }
    }

    private void selectDay(int index) {
        // Clicks before bind or with a null list are ignored, and so are indexes outside either
        // list.
        if (activities == null || index < 0 || index >= pointerViews.size() || index >= activities.size()) return;
        if (selectedIndex >= pointerViews.size() || selectedIndex >= activities.size()) return;
        // The old pointer is hidden first in both branches, so tapping the selected day again
        // hides everything and tapping another day moves the pointer.
        if (selectedIndex >= 0) {
            pointerViews.get(selectedIndex).setVisibility(View.INVISIBLE);
        }
        // Example: with Monday (1) selected, tapping Monday again hides the panel and sets -1;
        // tapping Wednesday (3) instead hides Monday's pointer, shows Wednesday's and fills the
        // panel from entry 3.
        if (selectedIndex == index) {
            summaryLayout.setVisibility(View.GONE);
            selectedIndex = -1;
        } else {
            selectedIndex = index;
            summaryLayout.setVisibility(View.VISIBLE);
            pointerViews.get(selectedIndex).setVisibility(View.VISIBLE);

            TempoActivityModel model = activities.get(index);
            dateView.setText(DateHelper.formatDate(context, model.getLastUpdateTime(), true));
            // Steps and calories go through SpanFormatter with the same 0.7f argument; calories
            // are cast to int first, dropping any fraction.
            stepsView.setText(SpanFormatter.formatSteps(context, model.getSteps(), 0.7f));
            caloriesView.setText(SpanFormatter.formatCalories(context, (int) model.getCalories(), 0.7f));
        }
    }

    @Override
    public void bind(Object obj) {
        if (obj == null || !(obj instanceof SummaryCardModel)) {
            return;
        }
        SummaryCardModel model = (SummaryCardModel) obj;
        this.activities = model.activities;
        // The selection and its pointer are not reset here, so a panel opened before a rebind
        // keeps its older values until the next tap.
        showWeekProgress(activities);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.summary_sun_progress:
                selectDay(0);
                break;
            case R.id.summary_mon_progress:
                selectDay(1);
                break;
            case R.id.summary_tue_progress:
                selectDay(2);
                break;
            case R.id.summary_wed_progress:
                selectDay(3);
                break;
            case R.id.summary_thu_progress:
                selectDay(4);
                break;
            case R.id.summary_fri_progress:
                selectDay(5);
                break;
            case R.id.summary_sat_progress:
                selectDay(6);
                break;
            default:
                break;
        }
    }

    private void showWeekProgress(List<TempoActivityModel> data) {
        // Fewer than seven entries leaves every ring as it was; with more than seven only the
        // first seven are drawn.
        if (data == null || data.isEmpty() || data.size() < 7) return;
        // The user's target steps is the full-ring value, so for example 5000 steps against a
        // target of 10000 fills half a ring.
        int max = UserProfileHelper.getTargetSteps(context);
        for (int i = 0; i < 7; i++) {
            CircularProgressBar progressBar = progressBars.get(i);
            progressBar.setMaxValue(max);
            progressBar.setValueAnimated(data.get(i).getSteps());
        }
    }
}
