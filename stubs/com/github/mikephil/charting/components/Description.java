/*
 * Stand-in for MPAndroidChart's Description (com.github.PhilJay:MPAndroidChart v3.1.0, JitPack
 * only): the chart's description label.
 */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
