/*
 * Activity categories; still is what ActivityTracker reports when no record is open.
 */
package com.zalriren.core.model;

public enum ActivityGroup {
    still,
    walking,
    running,
    cycling,
    transport
}
