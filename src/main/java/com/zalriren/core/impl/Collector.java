/*
 * Lifecycle and event callbacks that CollectorHandler calls on each registered collector.
 */
package com.zalriren.core.impl;

public interface Collector {
    void onMessage(int type, Object data);

    void onDestroy();

    void onStart();
}
