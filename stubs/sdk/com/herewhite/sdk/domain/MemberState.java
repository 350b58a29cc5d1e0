/*
 * Stand-in for the Herewhite whiteboard SDK (stubs/, see README): the drawing tool, its colour
 * and text size.
 */
package com.herewhite.sdk.domain;

public class MemberState {

    private String currentApplianceName;
    private int[] strokeColor;
    private double textSize;

    public String getCurrentApplianceName() {
        return currentApplianceName;
    }

    public void setCurrentApplianceName(String currentApplianceName) {
        this.currentApplianceName = currentApplianceName;
    }

    public void setStrokeColor(int[] strokeColor) {
        this.strokeColor = strokeColor;
    }

    public void setTextSize(double textSize) {
        this.textSize = textSize;
    }
}
