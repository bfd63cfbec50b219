package com.draletix.tech.wfit.activity.history.sport;

/**
 * One day that has workouts, yyyy-MM-dd.
 */
public class TrainHistoryGroupBean {

    private String date;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
