/*
 * Parcelable value object for one timeline entry: a start and end time, a note, and an optional
 * place and activity. The three kind checks look only at whether place and activity are null, so
 * one of isEmpty, isPlaceOnly and isActivityOnly is true unless both are set, when all three are
 * false. writeToParcel and the Parcel constructor must handle the same fields in the same order.
 */
package id.symerel.tempo.timeline.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalriren.core.model.Place;
import com.zalriren.core.model.TempoActivityModel;

public class TimelineEntry implements Parcelable {

    private long startTime;
    private long endTime;
    private String note;
    private Place place;
    private TempoActivityModel activity;

    /**
     * Leaves both times at 0 and place and activity null, so isEmpty is true until one of them is
     * set.
     */
    public TimelineEntry(String note) {
        setNote(note);
    }

    public void setNote(String note) {
        this.note = note;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getNote() {
        return note;
    }

    public boolean isActivityOnly() {
        return getPlace() == null && getActivity() != null;
    }

    public boolean isEmpty() {
        return getPlace() == null && getActivity() == null;
    }

    public boolean isPlaceOnly() {
        return getPlace() != null && getActivity() == null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is start, end, note, place, activity; TimelineEntry(Parcel) reads in this
        // order, so a change on one side must be made on the other.
        dest.writeLong(getStartTime());
        dest.writeLong(getEndTime());
        dest.writeString(getNote());
        // A null place or activity is allowed; writeParcelable records it as null and
        // readParcelable gives null back.
        dest.writeParcelable(getPlace(), 0);
        dest.writeParcelable(getActivity(), 0);
    }

    public void setPlace(Place place) {
        this.place = place;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public Place getPlace() {
        return place;
    }

    public TimelineEntry(String note, Place place) {
        setNote(note);
        setPlace(place);
    }

    public TempoActivityModel getActivity() {
        return activity;
    }

    public void setActivity(TempoActivityModel activity) {
        this.activity = activity;
    }

    @Override
    public String toString() {
        return "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public TimelineEntry(String note, TempoActivityModel activity) {
        setNote(note);
        setActivity(activity);
    }

    public static final Parcelable.Creator<TimelineEntry> CREATOR
            = new Parcelable.Creator<TimelineEntry>() {
        public TimelineEntry createFromParcel(Parcel in) {
            return new TimelineEntry(in);
        }

        public TimelineEntry[] newArray(int size) {
            return new TimelineEntry[size];
        }
    };

    public TimelineEntry(Parcel in) {
        setStartTime(in.readLong());
        setEndTime(in.readLong());
        setNote(in.readString());
        // Each nested Parcelable is read with its own class's loader so the framework can create
        // it.
        setPlace(in.readParcelable(Place.class.getClassLoader()));
        setActivity(in.readParcelable(TempoActivityModel.class.getClassLoader()));
    }
}
