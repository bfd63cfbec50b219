/*
 * Plain holder of four int results with no checks, matching StepDataTable's step, sportTime,
 * calorie and distance columns. Ints cover sums over long ranges: 365 days of 30000 steps is
 * 10950000, far below the int limit of 2147483647.
 */
package com.draletix.tech.wfit.database.step;

/**
 * Result of StepServiceImpl.stepTotalBean and stepAvgBean. Time is in minutes, distance in metres.
 */
public class StepTotalBean {

    private int totalStep;
    /**
     * Holds the sum or mean of StepDataTable.sportTime; the field name differs from that column's.
     */
    private int totalTime;
    private int totalCalorie;
    private int totalDistance;

    public int getTotalStep() {
        return totalStep;
    }

    public void setTotalStep(int totalStep) {
        this.totalStep = totalStep;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public int getTotalCalorie() {
        return totalCalorie;
    }

    public void setTotalCalorie(int totalCalorie) {
        this.totalCalorie = totalCalorie;
    }

    public int getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(int totalDistance) {
        this.totalDistance = totalDistance;
    }

    @Override
    public String toString() {
        return "StepTotalBean{totalStep=" + totalStep +
                ", totalTime=" + totalTime +
                ", totalCalorie=" + totalCalorie +
                ", totalDistance=" + totalDistance +
                '}';
    }
}
