/*
 * Keeps the single current segment, a time span labelled with a SegmentType, and stores it through
 * TempoRepository. changeType is the entry point: it starts a first segment, ignores a repeat of
 * the same type, or closes the current segment with splitSegment and starts a new one.
 * splitSegment also cuts a segment that crosses a DateUtils window boundary into two stored
 * pieces. updateSegment only stamps the last update time; CollectorHandler's five-minute loop
 * calls it.
 */
package com.zalriren.core.impl;

import app.data.TempoRepository;

import com.zalriren.core.model.Segment;
import com.zalriren.core.model.SegmentType;

import id.symerel.pub.util.DateUtils;

public class SegmentManager {
    /**
     * Empty array used only as the lock for changeType's split-and-start step.
     */
    private static final byte[] LOCK = new byte[0];
    private Segment currentSegment;

    public static SegmentManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The segment must be non-null; if it is a place segment, a location request is also posted.
     */
    public void setCurrentSegment(Segment segment) {
        this.currentSegment = segment;
        onTypeChanged(segment.getType());
    }

    public void startSegment(SegmentType type) {
        this.currentSegment = new Segment();
        this.currentSegment.setStartTime(System.currentTimeMillis() / 1000);
        this.currentSegment.setType(type);
        // New segments are inserted with saveSegment; existing ones are rewritten with
        // updateSegment.
        TempoRepository.getInstance().saveSegment(this.currentSegment);
    }

    private SegmentManager() {
    }

    private void onTypeChanged(SegmentType type) {
        if (type == SegmentType.place) {
            LocationCollector.requestLocation();
        }
    }

    public void splitSegment() {
        if (this.currentSegment != null) {
            // A segment that began in the current window is simply ended now. Otherwise it ends at
            // the window's start, and a new segment of the same type runs from that start to now;
            // changeType then replaces it with the new type.
            if (DateUtils.isSameWindow(this.currentSegment.getStartTime(), System.currentTimeMillis() / 1000)) {
                this.currentSegment.setEndTime(System.currentTimeMillis() / 1000);
                TempoRepository.getInstance().updateSegment(this.currentSegment);
                return;
            }
            this.currentSegment.setEndTime(DateUtils.windowStart(System.currentTimeMillis() / 1000));
            TempoRepository.getInstance().updateSegment(this.currentSegment);
            SegmentType last = this.currentSegment.getType();
            this.currentSegment = new Segment();
            this.currentSegment.setStartTime(DateUtils.windowStart(System.currentTimeMillis() / 1000));
            this.currentSegment.setEndTime(System.currentTimeMillis() / 1000);
            this.currentSegment.setType(last);
            TempoRepository.getInstance().saveSegment(this.currentSegment);
        }
    }

    public void updateSegment() {
        if (this.currentSegment != null) {
            this.currentSegment.setLastUpdateTime(System.currentTimeMillis() / 1000);
            TempoRepository.getInstance().updateSegment(this.currentSegment);
        }
    }

    public boolean changeType(SegmentType type) {
        // Runs before the checks, so asking for place posts a location request even when the type
        // is already place.
        onTypeChanged(type);
        if (this.currentSegment == null) {
            getInstance().startSegment(type);
            return true;
        } else if (this.currentSegment.getType() == type) {
            return false;
        } else {
            synchronized (LOCK) {
                SegmentType.valueOf(this.currentSegment.getType().name());
                getInstance().splitSegment();
                getInstance().startSegment(type);
            }
            return true;
        }
    }

    private static class SingletonHolder {
        /**
         * Created on the first getInstance call, when the holder class is initialized.
         */
        static SegmentManager INSTANCE = new SegmentManager();

        private SingletonHolder() {
        }
    }
}
