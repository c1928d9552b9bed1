/*
 * Plain holder for one weight record: a nullable id, timestamp, weight, note and unit code.
 */
package id.symerel.tempo.timeline.model;

import id.symerel.pub.util.RoundingUtils;

public class WeightListEntry {
    /**
     * Boxed so it can be null, as it is when WeightRecordModel gets no id.
     */
    private Long id;
    private String note;
    private long time;
    private float weight;
    private int unit;

    public WeightListEntry(Long id, long time, float weight, String note, int unit) {
        this.id = id;
        this.time = time;
        // Goes through setWeight so the constructor and later updates both store the
        // RoundingUtils.roundTo(weight, 1) result, never the raw value.
        setWeight(weight);
        this.note = note;
        this.unit = unit;
    }

    public Long getId() {
        return id;
    }

    public String getNote() {
        return note;
    }

    public long getTime() {
        return time;
    }

    public int getUnit() {
        return unit;
    }

    public float getWeight() {
        return weight;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setWeight(float weight) {
        this.weight = RoundingUtils.roundTo(weight, 1);
    }

    public void setNote(String note) {
        this.note = note;
    }
}
