/*
 * Holds one allocation row's payable text and start time as strings; both stay null until their
 * setters run.
 */
package com.SyroTo.Model.TimeCheckIN_Model;

public class AllocationTimeModel {
    private String payableText, startTime;

    public String getPayableText() {
        return payableText;
    }

    public void setPayableText(String payableText) {
        this.payableText = payableText;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
