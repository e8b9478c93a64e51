/*
 * Stand-in for MPAndroidChart's PieDataSet (com.github.PhilJay:MPAndroidChart v3.1.0, JitPack
 * only): the slices of a pie chart with their colours (colour i of the list for slice i, repeating
 * when the list is shorter).
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {

    private final List<PieEntry> values;
    private final String label;
    private List<Integer> colors = new ArrayList<>();

    public PieDataSet(List<PieEntry> values, String label) {
        this.values = values == null ? new ArrayList<PieEntry>() : values;
        this.label = label;
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public int getColor(int index) {
        return colors.get(index % colors.size());
    }

    public PieEntry getEntryForIndex(int index) {
        return values.get(index);
    }
}
