/*
 * Stand-in for MPAndroidChart's PercentFormatter (com.github.PhilJay:MPAndroidChart v3.1.0, JitPack
 * only): labels values as percentages; the stand-in PieChart draws no labels.
 */
package com.github.mikephil.charting.formatter;

public class PercentFormatter extends ValueFormatter {
}
