package com.zalriren.core.model;

/**
 * Stored by name and parceled by ordinal; rename or reorder with care.
 */
public enum SegmentType {
    /**
     * Segment is in move status.
     */
    move,
    /**
     * Segment is in place status.
     */
    place,
    /**
     * Segment is in off status.
     */
    off;
}
