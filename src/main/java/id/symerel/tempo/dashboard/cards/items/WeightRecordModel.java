/*
 * Card model wrapping one WeightListEntry, type 1 in WeightRecordFactory.
 */
package id.symerel.tempo.dashboard.cards.items;

import id.symerel.tempo.timeline.model.WeightListEntry;

/**
 * Weight record view model
 */

public class WeightRecordModel extends CardModel {
    public WeightListEntry weightRecord;

    public WeightRecordModel(long timestamp, float weight, String note, int unit) {
        // Builds the record with a null id.
        this(null, timestamp, weight, note, unit);
    }

    public WeightRecordModel(Long id, long timestamp, float weight, String note, int unit) {
        weightRecord = new WeightListEntry(id, timestamp, weight, note, unit);
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
