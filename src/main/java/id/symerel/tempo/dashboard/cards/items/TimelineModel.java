/*
 * Wraps one TimelineEntry for the timeline list as type 1, with the click listener stored on the
 * base CardModel and a connector flag that starts true.
 */
package id.symerel.tempo.dashboard.cards.items;

import id.symerel.tempo.dashboard.cards.CardActionListener;
import id.symerel.tempo.timeline.model.TimelineEntry;

/**
 * Timeline View Model object
 */

public class TimelineModel extends CardModel {
    public boolean showConnector = true;
    public TimelineEntry entry;

    public TimelineModel(TimelineEntry entry, CardActionListener listener) {
        this.entry = entry;
        setListener(listener);
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
