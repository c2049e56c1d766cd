/* Stand-in for MPAndroidChart (com.github.mikephil.charting), which no reachable registry serves:
 * it holds what the app sets and draws nothing. */
package com.github.mikephil.charting.data;

import android.graphics.DashPathEffect;
import com.github.mikephil.charting.formatter.ValueFormatter;
import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> {
    private final List<T> entries;
    private final String label;
    /**
     * Starts empty, so getColor gives 0 until a color is set; the library's data set starts with
     * one default color.
     */
    private List<Integer> colors = new ArrayList<>();
    /**
     * Copies the entries, whereas the library's DataSet keeps the given list and computes its
     * minimum and maximum values.
     */
    protected DataSet(List<T> entries, String label) { this.entries = new ArrayList<>(entries); this.label = label; }
    public List<T> getEntries() { return entries; }
    public String getLabel() { return label; }
    public List<Integer> getColors() { return colors; }
    public void setColors(List<Integer> colors) { this.colors = new ArrayList<>(colors); }
    public int getColor() { return colors.isEmpty() ? 0 : colors.get(0); }
    public void setColor(int color) { colors = new ArrayList<>(List.of(color)); }
    private boolean drawValues = true;
    public boolean isDrawValuesEnabled() { return drawValues; }
    public void setDrawValues(boolean drawValues) { this.drawValues = drawValues; }
    private int valueTextColor;
    public int getValueTextColor() { return valueTextColor; }
    public void setValueTextColor(int valueTextColor) { this.valueTextColor = valueTextColor; }
    private float valueTextSize = 17f;
    public float getValueTextSize() { return valueTextSize; }
    public void setValueTextSize(float valueTextSize) { this.valueTextSize = valueTextSize; }
    private ValueFormatter valueFormatter;
    public ValueFormatter getValueFormatter() { return valueFormatter; }
    public void setValueFormatter(ValueFormatter valueFormatter) { this.valueFormatter = valueFormatter; }
    private DashPathEffect formLineDashEffect;
    public DashPathEffect getFormLineDashEffect() { return formLineDashEffect; }
    public void setFormLineDashEffect(DashPathEffect formLineDashEffect) { this.formLineDashEffect = formLineDashEffect; }
    private float formLineWidth = Float.NaN;
    public float getFormLineWidth() { return formLineWidth; }
    public void setFormLineWidth(float formLineWidth) { this.formLineWidth = formLineWidth; }
}
