/*
 * Declares a single no-argument callback, countStep, for implementers to supply.
 */
package com.draletix.tech.wfit.activity.home.health.step;

/**
 * 计步监听器
 */
public interface StepCountListener {
    void countStep();
}
