/*
 * A mutable profile that keeps every value as a string, so callers must parse numbers themselves,
 * e.g. "170" for height. It implements Serializable, so it can be written whole with Java
 * serialization. No field has an initial value, so each getter returns null until its setter has
 * run.
 */
package com.draletix.tech.wfit.netModule.entity.user;

import java.io.Serializable;

/**
 * The stored user profile (SharedPrefereceUser). All values are strings; UserUtil fills defaults
 * for the unset ones.
 */
public class UserEntity implements Serializable {

    // "0" for a local user
    private String uid;
    /**
     * Display name, stored as given.
     */
    private String userName;
    // "1" male, "2" female
    private String sex;
    /**
     * Birth year as text, used as stored.
     */
    private String birthYear;
    // cm
    private String height;
    // kg
    private String weight;
    // stride length in cm
    private String step;
    // daily step goal
    private String goalStep;
    // Base64 of the picture
    private String iconUrl;

    /**
     * Null until set, because fields start unassigned.
     */
    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthYear() {
        return birthYear;
    }

    public void setBirthYear(String birthYear) {
        this.birthYear = birthYear;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public String getGoalStep() {
        return goalStep;
    }

    public void setGoalStep(String goalStep) {
        this.goalStep = goalStep;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    @Override
    public String toString() {
        // Prints all nine fields, including the whole Base64 picture in iconUrl, which can make
        // the output very long.
        return "UserEntity{uid='" + uid + '\'' +
                ", userName='" + userName + '\'' +
                ", sex='" + sex + '\'' +
                ", birthYear='" + birthYear + '\'' +
                ", height='" + height + '\'' +
                ", weight='" + weight + '\'' +
                ", step='" + step + '\'' +
                ", goalStep='" + goalStep + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                '}';
    }
}
