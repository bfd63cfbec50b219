package com.draletix.tech.wfit.bleMoudle.measure;

/**
 * Events of a spot measurement on the band. Called on the main thread.
 */
public interface DevMeasureCallback {

    void onStartMeasure(MeasureType type);

    void onMeasuring(DevMeasureBean measureBean);

    void onStopMeasure(MeasureType type);

    /**
     * The last reading when a measurement ends, or the band's current values (0x97).
     */
    void onMeasureResult(DevMeasureBean measureBean);
}
