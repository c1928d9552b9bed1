/*
 * Holds a user's body data for storage in the USER_PROFILE table. Height and weight start from the
 * CalorieCalculator defaults, sex starts at 1, and birthday and id start at 0 until set.
 */
package com.zalriren.core.model;

import app.data.CalorieCalculator;

public class UserProfile implements IModel {
    private static final boolean DEBUG = false;
    private long id;
    /**
     * The CalorieCalculator defaults are cast to float, so any precision beyond float is dropped.
     */
    private float height = (float) CalorieCalculator.defaultHeight;
    private float weight = (float) CalorieCalculator.defaultWeight;
    /**
     * Stored and bound as a plain integer with no range check.
     */
    private int sex = 1;
    private long birthday;

    public long getBirthday() {
        return birthday;
    }

    public float getHeight() {
        return height;
    }

    public long getId() {
        return id;
    }

    public int getSex() {
        return sex;
    }

    public float getWeight() {
        return weight;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    /**
     * Argument order is id, height, weight, sex, birthday, which is the column order
     * UserProfileDao reads in.
     */
    public UserProfile(long id, float height, float weight, int sex, long birthday) {
        this.id = id;
        this.height = height;
        this.weight = weight;
        this.sex = sex;
        this.birthday = birthday;
    }

    public UserProfile() {
    }

    /**
     * The argument order differs from the constructor above: sex comes first here. The id stays 0.
     */
    public UserProfile(int sex, float height, float weight, long birthday) {
        this.sex = sex;
        this.height = height;
        this.weight = weight;
        this.birthday = birthday;
    }
}
