/* Stand-in for MPAndroidChart (com.github.mikephil.charting), which no reachable registry serves:
 * it holds what the app sets and draws nothing. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    public enum Mode { LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER }
    private float dashLength;
    private float dashSpace;
    public LineDataSet(List<Entry> entries, String label) { super(entries, label); }
    /**
     * The phase argument is ignored in this stub, unlike MPAndroidChart, which builds a dash
     * effect from it; here a zero line length also makes isDashedLineEnabled false.
     */
    public void enableDashedLine(float lineLength, float spaceLength, float phase) { dashLength = lineLength; dashSpace = spaceLength; }
    public boolean isDashedLineEnabled() { return dashLength > 0f; }
    public float getDashLength() { return dashLength; }
    public float getDashSpace() { return dashSpace; }
    private int circleColor;
    public int getCircleColor() { return circleColor; }
    public void setCircleColor(int circleColor) { this.circleColor = circleColor; }
    private int circleHoleColor = -1;
    public int getCircleHoleColor() { return circleHoleColor; }
    public void setCircleHoleColor(int circleHoleColor) { this.circleHoleColor = circleHoleColor; }
    private float lineWidth = 2.5f;
    public float getLineWidth() { return lineWidth; }
    public void setLineWidth(float lineWidth) { this.lineWidth = lineWidth; }
    private float circleRadius = 4f;
    public float getCircleRadius() { return circleRadius; }
    public void setCircleRadius(float circleRadius) { this.circleRadius = circleRadius; }
    private boolean drawCircles = true;
    public boolean isDrawCirclesEnabled() { return drawCircles; }
    public void setDrawCircles(boolean drawCircles) { this.drawCircles = drawCircles; }
    private Mode mode = Mode.LINEAR;
    public Mode getMode() { return mode; }
    public void setMode(Mode mode) { this.mode = mode; }
}
