/*
 * Converts a SegmentType to its constant name for the SEGMENT table and back with valueOf, which
 * throws on unknown names. The Object overloads cast and delegate to the typed methods.
 */
package com.zalriren.core.model;

public class SegmentTypeConverter {

    public Object convertToDatabaseValue(Object entityProperty) {
        return convertToDatabaseValue(((SegmentType) entityProperty));
    }

    public Object convertToEntityProperty(Object databaseValue) {
        return convertToEntityProperty(((String) databaseValue));
    }

    public String convertToDatabaseValue(SegmentType entityProperty) {
        return entityProperty.name();
    }

    public SegmentType convertToEntityProperty(String databaseValue) {
        return SegmentType.valueOf(databaseValue);
    }
}
