/*
 * Holds a work schedule's id and start time as strings; both stay null until set, and its adapter
 * displays only timefrom.
 */
package com.SyroTo.Model.TimeCheckIN_Model;

public class Workschedule_AllocationTime_Model {
    private String workscheduleid, timefrom;

    public String getWorkscheduleid() {
        return workscheduleid;
    }

    public void setWorkscheduleid(String workscheduleid) {
        this.workscheduleid = workscheduleid;
    }

    public String getTimefrom() {
        return timefrom;
    }

    public void setTimefrom(String timefrom) {
        this.timefrom = timefrom;
    }
}
