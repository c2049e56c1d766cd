/* Stand-in for MPAndroidChart (com.github.mikephil.charting), which no reachable registry serves:
 * it holds what the app sets and draws nothing. */
package com.github.mikephil.charting.data;

import java.util.Arrays;

public class BarData extends ChartData<BarDataSet> {
    public BarData(BarDataSet... dataSets) { super(Arrays.asList(dataSets)); }
    private float barWidth = 0.85f;
    public float getBarWidth() { return barWidth; }
    public void setBarWidth(float barWidth) { this.barWidth = barWidth; }
}
