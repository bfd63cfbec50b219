/*
 * Carries six whole-number summaries: the maximum, minimum and average of the H and L readings,
 * which BloodServiceImpl.getMaxMinAvg fills from its single aggregate row. Every field starts at
 * 0, and 0 is also what remains when no rows match or that query returns early. toString lists all
 * six fields by name.
 */
package com.draletix.tech.wfit.database.countMaxAvgMin;

public class BLoodMaxAvgMinBean {
    private int maxH;
    private int maxL;
    private int avgH;
    private int avgL;
    private int minH;
    private int minL;

    public int getMaxH() {
        return maxH;
    }

    public void setMaxH(int maxH) {
        this.maxH = maxH;
    }

    public int getMaxL() {
        return maxL;
    }

    public void setMaxL(int maxL) {
        this.maxL = maxL;
    }

    public int getAvgH() {
        return avgH;
    }

    public void setAvgH(int avgH) {
        this.avgH = avgH;
    }

    public int getAvgL() {
        return avgL;
    }

    public void setAvgL(int avgL) {
        this.avgL = avgL;
    }

    public int getMinH() {
        return minH;
    }

    public void setMinH(int minH) {
        this.minH = minH;
    }

    public int getMinL() {
        return minL;
    }

    public void setMinL(int minL) {
        this.minL = minL;
    }

    @Override
    public String toString() {
        return "BLoodMaxAvgMinBean{" +
                "maxH=" + maxH +
                ", maxL=" + maxL +
                ", avgH=" + avgH +
                ", avgL=" + avgL +
                ", minH=" + minH +
                ", minL=" + minL +
                '}';
    }
}
