/*
 * Holds one recorded activity: its time span, name, group, totals for duration, distance, calories
 * and steps, average speed, and an optional list of TLocation points. The same object is used for
 * database storage and for Android Parcel transport. Identity comes only from startTime, which
 * equals and hashCode use and which the table uses as its key. The parcel constructor must read
 * fields in exactly the order writeToParcel writes them.
 */
package com.zalriren.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TempoActivityModel implements IModel, Parcelable
{
    private static final String TAG       = "Tempo.ActivityModel";
    private static final boolean DEBUG    = false;

    /**
     * Acts as the identity of the model. equals and hashCode compare only this value, and it is
     * also the database key.
     */
    private long startTime;
    private long   endTime;
    private String name;
    /**
     * Starts as still only for the no-argument and Parcel constructors. The other constructors
     * replace it with their argument, and that argument may be null.
     */
    private ActivityGroup group         = ActivityGroup.still;
    private long duration               = 0;
    private double distance             = 0;
    private double calories             = 0;
    private int steps                   = 0;
    private double avgSpeed             = 0;
    private long   lastUpdateTime;
    /**
     * Written to and read from the Parcel, but it has no column in the TEMPO_ACTIVITY_MODEL table.
     */
    private List<TLocation> locations;

    /**
     * Leaves lastUpdateTime and avgSpeed at 0. With endTime 0, getEndTime therefore returns 0.
     */
    public TempoActivityModel(long startTime, long endTime, String name, ActivityGroup group,
            long duration, double distance, double calories, int steps) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.name = name;
        this.group = group;
        this.duration = duration;
        this.distance = distance;
        this.calories = calories;
        this.steps = steps;
    }

    public TempoActivityModel(long startTime, long endTime, String name, ActivityGroup group,
            long duration, double distance, double calories, int steps, long lastUpdateTime, double avgSpeed) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.name = name;
        this.group = group;
        this.duration = duration;
        this.distance = distance;
        this.calories = calories;
        this.steps = steps;
        this.lastUpdateTime = lastUpdateTime;
        this.avgSpeed = avgSpeed;
    }

    public TempoActivityModel() {
    }

    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof TempoActivityModel))
            return false;

        TempoActivityModel another = (TempoActivityModel) o;
        // Two models with the same startTime are equal even if every other field differs.
        return this.startTime == another.startTime;
    }

    @Override
    public int hashCode() {
        // The cast keeps only the low 32 bits, so startTime 0x100000005 hashes to 5. Equal
        // startTimes always give equal hashes, which keeps this consistent with equals.
        return (int) startTime;
    }

    @Override
    public String toString()
    {
        return "";
    }

    /**
     * Only the accumulated totals are cleared. Duration, times, name, group and locations are
     * kept.
     */
    public void resetData() {
        distance = 0;
        avgSpeed = 0;
        calories = 0;
        steps = 0;
    }

    public double getAvgSpeed()
    {
        return avgSpeed;
    }

    public double getCalories()
    {
        return calories;
    }

    public double getDistance()
    {
        return distance;
    }

    public long getDuration()
    {
        return duration;
    }

    // Falls back to the last update time while no end time is set
    public long getEndTime()
    {
        // For example, endTime 0 with lastUpdateTime 1500 returns 1500. A negative endTime also
        // falls back to lastUpdateTime.
        return endTime > 0 ? endTime : lastUpdateTime;
    }

    public ActivityGroup getGroup()
    {
        return group;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public String getName()
    {
        return name;
    }

    public long getStartTime()
    {
        return startTime;
    }

    public int getSteps()
    {
        return steps;
    }

    public void setAvgSpeed(double speed)
    {
        this.avgSpeed = speed;
    }

    public void setDistance(double distance)
    {
        this.distance = distance;
    }

    public void setEndTime(long endTime)
    {
        this.endTime = endTime;
    }

    public void setCalories(double calories)
    {
        this.calories = calories;
    }

    public void setDuration(long duration)
    {
        this.duration = duration;
    }

    public void setGroup(ActivityGroup group)
    {
        this.group = group;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setStartTime(long timestamp)
    {
        this.startTime = timestamp;
    }

    public void setSteps(int steps)
    {
        this.steps = steps;
    }

    // Parcelable
    public static final Parcelable.Creator<TempoActivityModel> CREATOR = new Parcelable.Creator<TempoActivityModel>() {
        @Override
        public TempoActivityModel createFromParcel(Parcel pc) {
            return new TempoActivityModel(pc);
        }

        @Override
        public TempoActivityModel[] newArray(int size) {
            return new TempoActivityModel[size];
        }
    };

    /**
     * Reads fields in the same order writeToParcel writes them. Adding or moving a field on one
     * side without the other shifts every later read.
     */
    public TempoActivityModel(android.os.Parcel parcel) {
        setStartTime(parcel.readLong());
        setEndTime(parcel.readLong());
        setName(parcel.readString());
        final int groupNumber = parcel.readInt();
        // -1 marks a null group. Any other value is an ordinal index into ActivityGroup.values(),
        // so the writing and reading sides must agree on the enum's order.
        setGroup(groupNumber == -1 ? null : ActivityGroup.values()[groupNumber]);
        setDuration(parcel.readLong());
        setDistance(parcel.readDouble());
        setCalories(parcel.readDouble());
        setSteps(parcel.readInt());
        setAvgSpeed(parcel.readDouble());
        setLocations(parcel.createTypedArrayList(TLocation.CREATOR));
        setLastUpdateTime(parcel.readLong());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(getStartTime());
        // Uses getEndTime rather than the field, so a model with endTime 0 and lastUpdateTime 1500
        // arrives with endTime 1500.
        dest.writeLong(getEndTime());
        dest.writeString(getName());
        final ActivityGroup group = getGroup();
        dest.writeInt(group != null ? group.ordinal() : -1);
        dest.writeLong(getDuration());
        dest.writeDouble(getDistance());
        dest.writeDouble(getCalories());
        dest.writeInt(getSteps());
        dest.writeDouble(getAvgSpeed());
        // A null list is written as a marker that createTypedArrayList reads back as null. So null
        // and empty lists stay distinct across the Parcel.
        dest.writeTypedList(getLocations());
        dest.writeLong(getLastUpdateTime());
    }

    public List<TLocation> getLocations() {
        return locations;
    }

    public void setLocations(List<TLocation> locations) {
        this.locations = locations;
    }

}
