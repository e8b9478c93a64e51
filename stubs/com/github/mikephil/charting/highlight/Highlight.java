/*
 * Stand-in for MPAndroidChart's Highlight (com.github.PhilJay:MPAndroidChart v3.1.0, JitPack only):
 * a highlighted chart value, the element type of PieChart.highlightValues.
 */
package com.github.mikephil.charting.highlight;

public class Highlight {
}
