/*
 * Holds a step count recorded at a time stamp, together with a boot time stamp. StepSlotDao stores
 * it with timeStamp as the primary key. As a Parcelable it writes and reads its fields in the
 * order time stamp, step count, boot time stamp.
 */
package com.zalriren.core.model;

import android.os.Parcel;
import android.os.Parcelable;

public class StepSlot  implements IModel,Parcelable{

    private static final String TAG = "StepSlot";
    private static final boolean DEBUG = false;

    private long timeStamp;
    private int stepCount;
    private long bootTimeStamp;

    public StepSlot() {}

    /**
     * Argument order matches the column order in which StepSlotDao reads a row back into this
     * constructor.
     */
    public StepSlot(long timeStamp, int stepsCount, long bootTimeStamp) {
        this.timeStamp = timeStamp;
        this.stepCount = stepsCount;
        this.bootTimeStamp = bootTimeStamp;
    }

    public long getBootTimeStamp() {
        return bootTimeStamp;
    }

    public int getStepCount() {
        return stepCount;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setBootTimeStamp(long bootTimeStamp) {
        this.bootTimeStamp = bootTimeStamp;
    }

    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The protected Parcel constructor reads these three values in this same order; changing
        // one side without the other shifts every field.
        dest.writeLong(this.timeStamp);
        dest.writeInt(this.stepCount);
        dest.writeLong(this.bootTimeStamp);
    }

    protected StepSlot(Parcel in) {
        this.timeStamp = in.readLong();
        this.stepCount = in.readInt();
        this.bootTimeStamp = in.readLong();
    }

    @Override
    public String toString() {
        return "";
    }

    public static final Parcelable.Creator<StepSlot> CREATOR = new Parcelable.Creator<StepSlot>() {
        @Override
        public StepSlot createFromParcel(Parcel source) {
            return new StepSlot(source);
        }

        @Override
        public StepSlot[] newArray(int size) {
            return new StepSlot[size];
        }
    };
}
