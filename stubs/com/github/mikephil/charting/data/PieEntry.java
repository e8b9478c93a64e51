/*
 * Stand-in for MPAndroidChart's PieEntry (com.github.PhilJay:MPAndroidChart v3.1.0, JitPack only):
 * one slice value of a pie chart.
 */
package com.github.mikephil.charting.data;

public class PieEntry {

    private final float value;

    public PieEntry(float value) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }
}
