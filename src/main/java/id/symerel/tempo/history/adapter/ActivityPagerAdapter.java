/*
 * Feeds a ViewPager with one detail page per timeline entry. The constructor copies the given
 * entries into its own list, so adding to or removing from the caller's list later does not change
 * the pager. Each page is built fresh in instantiateItem and filled by bindItem from the entry's
 * note, icon, time range and duration. The view itself is the page's key object, which
 * isViewFromObject checks by identity and destroyItem removes from the container.
 */
package id.symerel.tempo.history.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import id.symerel.tempo.format.ActivityLabels;
import id.symerel.tempo.format.SpanFormatter;
import id.symerel.tempo.timeline.model.TimelineEntry;
import id.symerel.tempo.ui.customview.DetailActivityView;

import java.util.ArrayList;
import java.util.List;

public class ActivityPagerAdapter extends PagerAdapter {
    private Context context;
    private List<TimelineEntry> items;

    public ActivityPagerAdapter(Context context, List<TimelineEntry> entries) {
        this.context = context;
        this.items = new ArrayList<>();

        // A null entry list simply yields an empty pager instead of failing.
        if (entries != null)
            items.addAll(entries);
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        DetailActivityView actView = new DetailActivityView(context);
        bindItem(actView, position);
        container.addView(actView);
        return actView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position,
                        Object object) {
        container.removeView((View) object);
    }

    private void bindItem(DetailActivityView actView, int position) {
        // An out-of-range position leaves the new view unfilled rather than throwing, so the page
        // still appears, only blank.
        if (position < 0 || position >= items.size())
            return;

        final TimelineEntry entry = items.get(position);
        actView.setActivityType(entry.getNote());
        actView.setImage(ActivityLabels.getIconResource(entry));
        actView.setTime(ActivityLabels.formatTimeRange(context, entry.getStartTime(), entry.getEndTime()));
        actView.setDuration(SpanFormatter.formatDuration(context, entry.getStartTime(), entry.getEndTime()));
    }
}
