/*
 * Declares one callback, stepChanged, which hands an int step count to implementers.
 */
package com.draletix.tech.wfit.activity.home.health.step;

public interface StepValuePassListener {

    void stepChanged(int steps);
}
