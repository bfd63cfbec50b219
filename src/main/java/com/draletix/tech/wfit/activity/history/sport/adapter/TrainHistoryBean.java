package com.draletix.tech.wfit.activity.history.sport.adapter;

import com.draletix.tech.wfit.database.train.TrainDataTable;

import java.util.List;

/**
 * Group row of the sport history list: the day (yyyy-MM-dd), whether it is expanded, and that
 * day's workouts.
 */
public class TrainHistoryBean {

    private String name;
    private boolean isExpanded;
    private List<TrainDataTable> trainDataTableList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    public List<TrainDataTable> getTrainDataTableList() {
        return trainDataTableList;
    }

    public void setTrainDataTableList(List<TrainDataTable> trainDataTableList) {
        this.trainDataTableList = trainDataTableList;
    }
}
