/*
 * Converts a PlaceType to its constant name for storage and back with valueOf, which throws on
 * unknown names. The Object overloads cast and delegate to the typed methods, so an argument of
 * the wrong type throws ClassCastException.
 */
package com.zalriren.core.model;

public class PlaceTypeConverter {

    public Object convertToDatabaseValue(Object entityProperty) {
        return convertToDatabaseValue(((PlaceType) entityProperty));
    }

    public Object convertToEntityProperty(Object databaseValue) {
        return convertToEntityProperty(((String) databaseValue));
    }

    public String convertToDatabaseValue(PlaceType entityProperty) {
        return entityProperty.name();
    }

    public PlaceType convertToEntityProperty(String databaseValue) {
        return PlaceType.valueOf(databaseValue);
    }
}
