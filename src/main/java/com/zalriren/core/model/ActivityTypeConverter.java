package com.zalriren.core.model;

/**
 * Stores an {@link ActivityGroup} in a database column by its name.
 */
public class ActivityTypeConverter {
	/**
	 * A null group throws NullPointerException.
	 */
	public String convertToDatabaseValue(ActivityGroup entityProperty) {
		return entityProperty.name();
	}


	public ActivityGroup convertToEntityProperty(String databaseValue) {
		// An unknown or null name throws instead of returning a default.
		return ActivityGroup.valueOf(databaseValue);
	}

}
