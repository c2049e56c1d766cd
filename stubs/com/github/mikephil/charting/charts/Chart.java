/* Stand-in for MPAndroidChart (com.github.mikephil.charting), which no reachable registry serves:
 * it holds what the app sets and draws nothing. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;

/** Holds the chart's data, axes, legend and description; the real library's drawing is left out. */
public abstract class Chart<T extends ChartData<?>> extends View {
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private int animateXMillis;
    public Chart(Context context) { super(context); }
    public Chart(Context context, AttributeSet attrs) { super(context, attrs); }
    public Description getDescription() { return description; }
    public Legend getLegend() { return legend; }
    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    /**
     * Here animateX only records the duration and invalidates; the library's Chart runs an x-axis
     * animation over that many milliseconds.
     */
    public void animateX(int durationMillis) { animateXMillis = durationMillis; invalidate(); }
    public int getAnimateXMillis() { return animateXMillis; }
    private T data;
    public T getData() { return data; }
    /**
     * Only the reference is stored; the library's Chart also sets up default value formatters and
     * recalculates before drawing.
     */
    public void setData(T data) { this.data = data; }
    private String noDataText = "No chart data available.";
    public String getNoDataText() { return noDataText; }
    public void setNoDataText(String noDataText) { this.noDataText = noDataText; }
    private int noDataTextColor;
    public int getNoDataTextColor() { return noDataTextColor; }
    public void setNoDataTextColor(int noDataTextColor) { this.noDataTextColor = noDataTextColor; }
    private boolean drawGridBackground;
    public boolean isDrawGridBackground() { return drawGridBackground; }
    public void setDrawGridBackground(boolean drawGridBackground) { this.drawGridBackground = drawGridBackground; }
}
