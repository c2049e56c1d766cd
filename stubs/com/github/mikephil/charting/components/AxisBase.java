/* Stand-in for MPAndroidChart (com.github.mikephil.charting), which no reachable registry serves:
 * it holds what the app sets and draws nothing. */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;
import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase extends ComponentBase {
    private final List<LimitLine> limitLines = new ArrayList<>();
    private boolean forceLabels;
    public void setLabelCount(int count, boolean force) { setLabelCount(count); forceLabels = force; }
    public boolean isForceLabelsEnabled() { return forceLabels; }
    public void addLimitLine(LimitLine line) { limitLines.add(line); }
    public void removeAllLimitLines() { limitLines.clear(); }
    public List<LimitLine> getLimitLines() { return limitLines; }
    private ValueFormatter valueFormatter;
    /**
     * Stays null until it is set, whereas the library's axis hands out a default formatter.
     */
    public ValueFormatter getValueFormatter() { return valueFormatter; }
    public void setValueFormatter(ValueFormatter valueFormatter) { this.valueFormatter = valueFormatter; }
    private float axisMinimum = Float.NaN;
    public float getAxisMinimum() { return axisMinimum; }
    public void setAxisMinimum(float axisMinimum) { this.axisMinimum = axisMinimum; }
    private float axisMaximum = Float.NaN;
    public float getAxisMaximum() { return axisMaximum; }
    public void setAxisMaximum(float axisMaximum) { this.axisMaximum = axisMaximum; }
    private int labelCount = 6;
    public int getLabelCount() { return labelCount; }
    /**
     * Takes any count as given; the library's AxisBase keeps the label count between 2 and 25.
     */
    public void setLabelCount(int labelCount) { this.labelCount = labelCount; }
    private boolean drawLabels = true;
    public boolean isDrawLabelsEnabled() { return drawLabels; }
    public void setDrawLabels(boolean drawLabels) { this.drawLabels = drawLabels; }
    private boolean drawGridLines = true;
    public boolean isDrawGridLinesEnabled() { return drawGridLines; }
    public void setDrawGridLines(boolean drawGridLines) { this.drawGridLines = drawGridLines; }
    private int gridColor;
    public int getGridColor() { return gridColor; }
    public void setGridColor(int gridColor) { this.gridColor = gridColor; }
    private float gridLineWidth = 1f;
    public float getGridLineWidth() { return gridLineWidth; }
    public void setGridLineWidth(float gridLineWidth) { this.gridLineWidth = gridLineWidth; }
    private float granularity = 1f;
    public float getGranularity() { return granularity; }
    /**
     * Only the value is stored; in the library, setting a granularity also turns granularity on.
     */
    public void setGranularity(float granularity) { this.granularity = granularity; }
    private boolean granularityEnabled;
    public boolean isGranularityEnabled() { return granularityEnabled; }
    public void setGranularityEnabled(boolean granularityEnabled) { this.granularityEnabled = granularityEnabled; }
}
