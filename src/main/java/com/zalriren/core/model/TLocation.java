/*
 * Holder for one location fix: timestamp, latitude, longitude, speed, altitude and radius, with
 * getters, setters and Parcelable support. writeToParcel writes the six fields in a fixed order,
 * and the protected Parcel constructor reads them back in that same order. CREATOR calls that
 * constructor, so a receiving side can turn the parcel back into a TLocation.
 */
package com.zalriren.core.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One location fix; in TLocationDao, timestamp (seconds) is also its primary key.
 */
public class TLocation implements IModel, Parcelable {

    private long timestamp;
    private double latitude;
    private double longitude;
    private float speed;
    private double altitude;
    private float radius;

    /**
     * Leaves every field at 0.
     */
    public TLocation() {}

    public TLocation(long timestamp, double latitude, double longitude, float speed, double altitude, float radius) {
        this.timestamp = timestamp;
        this.latitude = latitude;
        this.longitude = longitude;
        this.speed = speed;
        this.altitude = altitude;
        this.radius = radius;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    @Override
    public int describeContents() {
        // 0 because none of the fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor.
        dest.writeLong(this.timestamp);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeFloat(this.speed);
        dest.writeDouble(this.altitude);
        dest.writeFloat(this.radius);
    }

    /**
     * Must read the same types in the same order that writeToParcel writes: long, double, double,
     * float, double, float; any mismatch would shift every later field.
     */
    protected TLocation(Parcel in) {
        this.timestamp = in.readLong();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.speed = in.readFloat();
        this.altitude = in.readDouble();
        this.radius = in.readFloat();
    }

    public static final Parcelable.Creator<TLocation> CREATOR = new Parcelable.Creator<TLocation>() {
        @Override
        public TLocation createFromParcel(Parcel source) {
            // Reads one TLocation from the parcel's current position through the protected
            // constructor.
            return new TLocation(source);
        }

        @Override
        public TLocation[] newArray(int size) {
            // Returns an array of nulls of the requested size.
            return new TLocation[size];
        }
    };
}
