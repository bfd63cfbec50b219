/*
 * Plain holder of three float results with no checks; because an empty query also yields 0 for all
 * three, a caller cannot tell no readings from readings of 0 degrees by this bean alone.
 */
package com.draletix.tech.wfit.database.countMaxAvgMin;

/**
 * Result of TempServiceImpl.getMaxMinAvg, in degrees Celsius. All values are 0 when no rows
 * matched.
 */
public class MaxAvgMinByFloatBean {

    private float max;
    private float min;
    private float avg;

    public float getMax() {
        return max;
    }

    public void setMax(float max) {
        this.max = max;
    }

    public float getMin() {
        return min;
    }

    public void setMin(float min) {
        this.min = min;
    }

    public float getAvg() {
        return avg;
    }

    public void setAvg(float avg) {
        this.avg = avg;
    }

    @Override
    public String toString() {
        return "MaxAvgMinByFloatBean{max=" + max +
                ", min=" + min +
                ", avg=" + avg +
                '}';
    }
}
