/*
 * Plain holder of three minute counts matching the buckets DevSleepUtil sums per night into
 * SleepDataTable: kind 2 deep, kind 1 light, any other kind awake. The sum of all three is not
 * stored here, so callers add it themselves.
 */
package com.draletix.tech.wfit.database.sleep;

/**
 * Result of SleepServiceImpl.sleepTotalBean and sleepAvgBean, in minutes.
 */
public class SleepTotalBean {

    private int deep;
    private int light;
    private int awake;

    public int getDeep() {
        return deep;
    }

    public void setDeep(int deep) {
        this.deep = deep;
    }

    public int getLight() {
        return light;
    }

    public void setLight(int light) {
        this.light = light;
    }

    public int getAwake() {
        return awake;
    }

    public void setAwake(int awake) {
        this.awake = awake;
    }

    @Override
    public String toString() {
        return "SleepTotalBean{deep=" + deep +
                ", light=" + light +
                ", awake=" + awake +
                '}';
    }
}
