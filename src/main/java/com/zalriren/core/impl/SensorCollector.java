/*
 * Type of the step collectors that CollectorHandler picks by whether a step sensor exists.
 */
package com.zalriren.core.impl;

public interface SensorCollector extends Collector {
}
