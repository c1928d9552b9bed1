/*
 * Describes a place as a point with an id, coordinates, name, address and PlaceType, and passes it
 * between components as a Parcelable. Equality and hashing go by placeId alone. writeToParcel and
 * the Parcel constructor use the same field order, with the type sent as its ordinal or -1 for
 * null.
 */
package com.zalriren.core.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A static point (not a line) defined as a place.
 */
public class Place implements IModel,Parcelable {
    private static final String TAG = "Tempo.Place";
    private static final boolean DEBUG = false;

    /**
     * Stays -1 until an id is assigned; because equals compares only ids, every place without an
     * id, including unknown, equals every other.
     */
    public long placeId = -1;

    public double latitude;
    public double longitude;
    public String name;
    public String address;
    public PlaceType type = PlaceType.unkown;
    
    public static final int MAX_PLACE_RADIUS = 50;
    
    /**
     * Shared mutable instance; changing its fields changes it for every user.
     */
    public static Place unknown = new Place();
    static {
    	unknown.name = "unknown";
    	unknown.address = "unknown";
    }

    public Place() {

    }
    
    public Place(long placeId, double latitude, double longitude, String name, String address, PlaceType type) {
        this.placeId = placeId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.name = name;
        this.address = address;
        this.type = type;
    }
    
    public Place(double latitude, double longitude) {
    	this.latitude = latitude;
    	this.longitude = longitude;
    }

    // detect duplicate place
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Place)) {
            return false;
        }

        Place place = (Place) o;
        // Coordinates and name are ignored, so two places with the same id but different positions
        // are equal.
        return this.placeId == place.getPlaceId();
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }


    public String getName() {
        return name;
    }

    public long getPlaceId() {
        return placeId;
    }

    public PlaceType getType() {
        return type;
    }

    @Override
    public int hashCode() {
        // Truncating the long keeps equal ids on equal hashes; ids that differ only above the low
        // 32 bits share a hash without being equal.
        return (int) this.placeId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setName(String name) {
        this.name = name;
    }


    public void setPlaceId(long placeId) {
        this.placeId = placeId;
    }

    public void setType(PlaceType type) {
        this.type = type;
    }

    @Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(getPlaceId());
		dest.writeDouble(getLatitude());
		dest.writeDouble(getLongitude());
		dest.writeString(getName());
		dest.writeString(getAddress());
		
		PlaceType type = getType();
		// Ordinals follow PlaceType's declaration order, so reordering its constants changes what
		// stored parcels decode to.
		int nativeInt = type == null ? -1 : type.ordinal();
		dest.writeInt(nativeInt);
		
	}
	
	public static final Parcelable.Creator<Place> CREATOR = new Parcelable.Creator<Place>() {
        public Place createFromParcel(Parcel in) {
            return new Place(in);
        }

        public Place[] newArray(int size) {
            return new Place[size];
        }
    };
    
    public Place(Parcel in) {
    	setPlaceId(in.readLong());
    	setLatitude(in.readDouble());
    	setLongitude(in.readDouble());
    	setName(in.readString());
    	setAddress(in.readString());
    	
    	int nativeInt = in.readInt();
    	// -1 maps back to null; any other value indexes PlaceType.values() and must come from
    	// writeToParcel.
    	PlaceType type = nativeInt == -1 ? null : PlaceType.values()[nativeInt];
    	setType(type);
    	
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();

        return builder.toString();
    }

}
