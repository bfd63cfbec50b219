/*
 * Plain mutable holder with no checks on the bit value; selected starts false, so a new day is
 * unselected until setSelected(true), and the name is null until set.
 */
package com.draletix.tech.wfit.activity.home.device.alarmclock;

/**
 * One weekday: its bit (1, 2, 4 … 64), its name and whether it is selected.
 */
public class WeekBean {

    private int value;
    private String weekName;
    private boolean selected;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getWeekName() {
        return weekName;
    }

    public void setWeekName(String weekName) {
        this.weekName = weekName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
