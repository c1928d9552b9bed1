package id.symerel.tempo.dashboard.cards.items;

import id.symerel.tempo.timeline.model.WeightListEntry;

/**
 * Weight record view model
 */

public class WeightRecordModel extends CardModel {
    public WeightListEntry weightRecord;

    public WeightRecordModel(long timestamp, float weight, String note, int mode) {
        // A record created here has a null id.
        this(null, timestamp, weight, note, mode);
    }

    public WeightRecordModel(Long id, long timestamp, float weight, String note, int mode) {
        // note becomes the record's label and mode becomes its count.
        weightRecord = new WeightListEntry(id, timestamp, weight, note, mode);
    }

    @Override
    public int getItemType() {
        // Type 1 matches WeightRecordFactory.
        return 1;
    }
}
