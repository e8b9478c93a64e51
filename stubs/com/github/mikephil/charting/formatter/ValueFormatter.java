/*
 * Stand-in for MPAndroidChart's ValueFormatter (com.github.PhilJay:MPAndroidChart v3.1.0, JitPack
 * only): turns a chart value into its label.
 */
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {
}
