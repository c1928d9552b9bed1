/*
 * Place categories; the constant names are what PlaceTypeConverter writes to and reads from the
 * PLACE table's TYPE column.
 */
package com.zalriren.core.model;

public enum PlaceType {
    unkown,
    home,
    school,
    work,
    user
}
