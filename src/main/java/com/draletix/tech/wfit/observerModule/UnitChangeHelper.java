package com.draletix.tech.wfit.observerModule;

/**
 * Conversions from the stored metric values to the imperial ones shown on screen.
 */
public class UnitChangeHelper {

    /**
     * Celsius to Fahrenheit, e.g. 36.5 gives 97.7.
     */
    public static float temperatureC2F(float c) {
        return c * 1.8f + 32;
    }

    /**
     * Centimetres to inches, e.g. 254 gives 100.
     */
    public static float cm2InValue(float cm) {
        return cm / 2.54f;
    }

    /**
     * Kilograms to pounds, e.g. 60 gives about 132.3.
     */
    public static float kg2Lb(float kg) {
        return kg * 2.2046226f;
    }
}
