/* Stand-in for MPAndroidChart (com.github.mikephil.charting), which no reachable registry serves:
 * it holds what the app sets and draws nothing. */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
