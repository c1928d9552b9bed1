/*
 * Models one span of time with a SegmentType (place by default), a start time, and an end time
 * that falls back to the last update time while it is not set. It also holds a place id (-1 when
 * unset) and an optional list of activity models. SegmentDao stores it with startTime as the key.
 * As a Parcelable it is written by writeToParcel and rebuilt by the Parcel constructor, whose read
 * order must match the write order.
 */
package com.zalriren.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Objects;

public class Segment implements IModel, Parcelable {

    private static final String TAG = "Segment";
    private static final boolean DEBUG = false;

    private SegmentType type = SegmentType.place;
    private long startTime;
    // if endTime <= 0, getEndTime() returns the last update time
    private long endTime;

    private long lastUpdateTime;

    /**
     * -1 marks a segment with no associated place; the no-arg constructor keeps it.
     */
    private long placeId = -1L;

    private List<TempoActivityModel> tempoActivities;

    public Segment(){}

    public Segment(SegmentType type, long startTime, long endTime, long placeId, long lastUpdateTime) {
        this.type = type;
        this.startTime = startTime;
        this.endTime = endTime;
        this.placeId = placeId;
        this.lastUpdateTime = lastUpdateTime;
    }

    @Override
    public boolean equals(Object o) {
        // Two segments are equal when their start times and effective end times match, regardless
        // of type, place or activities. For example, a segment with endTime 0 and lastUpdateTime
        // 900 equals a segment with the same start and endTime 900.
        if (o instanceof Segment) {
            Segment segment = (Segment) o;
            // 匹配条件：同startTime， 同endTime
            if (startTime == segment.getStartTime() && getEndTime() == segment.getEndTime()) {
                return true;
            }
        }
        return false;
    }

    public long getEndTime() {
        // An endTime of 0 or less means the end is not yet fixed. With endTime 0 and
        // lastUpdateTime 900 this returns 900; with endTime 950 it returns 950.
        return endTime > 0 ? endTime : lastUpdateTime;
    }

    public long getPlaceId() {
        return placeId;
    }

    public long getStartTime() {
        return startTime;
    }

    public SegmentType getType() {
        return type;
    }
    @Override
    public int hashCode() {
        // Hashes the same two values that equals compares, so equal segments get equal hash codes.
        return Objects.hash(startTime, getEndTime());
    }
    public boolean isPlace() {
        return type == SegmentType.place;
    }
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setPlaceId(long placeId) {
        this.placeId = placeId;
    }
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setType(SegmentType type) {
        this.type = type;
    }

    public List<TempoActivityModel> getTempoActivities() {
        return tempoActivities;
    }

    public void setTempoActivities(List<TempoActivityModel> tempoActivities) {
        this.tempoActivities = tempoActivities;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    @Override
    public String toString() {
        return "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        SegmentType segType = getType();

        // Writes the ordinal, or -1 for a null type. The reader indexes SegmentType.values() with
        // this number, so reordering the enum constants changes what an existing parcel decodes
        // to.
        dest.writeInt(segType != null ? segType.ordinal() : -1);
        dest.writeLong(getStartTime());
        // The effective end time is written, so a segment sent with endTime 0 and lastUpdateTime
        // 900 arrives with endTime 900.
        dest.writeLong(getEndTime());
        // Android's writeTypedList marks a null list with -1, and createTypedArrayList returns
        // null for that marker, so a missing activity list stays null after the trip.
        dest.writeTypedList(getTempoActivities());
        dest.writeLong(getLastUpdateTime());
        dest.writeLong(getPlaceId());
    }

    public Segment(Parcel in) {
        // Reads fields in exactly the order writeToParcel wrote them: type, start, end,
        // activities, last update time, place id.
        int tmpType = in.readInt();
        this.setType(tmpType == -1 ? null : SegmentType.values()[tmpType]);
        this.setStartTime(in.readLong());
        this.setEndTime(in.readLong());
        this.setTempoActivities(in.createTypedArrayList(TempoActivityModel.CREATOR));
        this.setLastUpdateTime(in.readLong());
        this.setPlaceId(in.readLong());
    }


    public static final Parcelable.Creator<Segment> CREATOR = new Parcelable.Creator<Segment>() {
        @Override
        public Segment createFromParcel(Parcel source) {
            return new Segment(source);
        }

        @Override
        public Segment[] newArray(int size) {
            return new Segment[size];
        }
    };
}
