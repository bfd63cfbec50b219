/*
 * Plain holder of three int results with no checks; avg being an int means any fractional part is
 * gone by the time it arrives here, and 0 in all three fields also stands for no rows.
 */
package com.draletix.tech.wfit.database.countMaxAvgMin;

/**
 * Result of HrServiceImpl and OxServiceImpl getMaxMinAvg. All values are 0 when no rows matched.
 */
public class MaxAvgMinByIntBean {

    private int max;
    private int min;
    private int avg;

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getAvg() {
        return avg;
    }

    public void setAvg(int avg) {
        this.avg = avg;
    }

    @Override
    public String toString() {
        return "MaxAvgMinByIntBean{max=" + max +
                ", min=" + min +
                ", avg=" + avg +
                '}';
    }
}
