/*
 * Mutable holder for one weight entry: a nullable Long id, a timestamp, a float weight and
 * optional notes.
 */
package com.zalriren.core.model;

/**
 * One weight entry; in WeightRecordDao, id is the primary key (null until inserted), timestamp is
 * in milliseconds and weight is stored in kg.
 */
public class WeightRecord implements IModel {

    private Long id;
    private long timestamp;
    private float weight;
    private String notes;

    public WeightRecord() {}

    /**
     * Used by WeightRecordDao.readEntity to build an entity from a row, id included.
     */
    public WeightRecord(Long id, long timestamp, float weight, String notes) {
        this.id = id;
        this.timestamp = timestamp;
        this.weight = weight;
        this.notes = notes;
    }

    /**
     * Leaves id null, so WeightRecordDao.hasKey reports false until updateKeyAfterInsert stores
     * the new row id.
     */
    public WeightRecord(long timestamp, float weight, String notes) {
        this.timestamp = timestamp;
        this.weight = weight;
        this.notes = notes;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }
}
