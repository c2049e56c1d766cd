/* Stand-in for MPAndroidChart (com.github.mikephil.charting), which no reachable registry serves:
 * it holds what the app sets and draws nothing. */
package com.github.mikephil.charting.components;

public class LimitLine extends ComponentBase {
    public enum LimitLabelPosition { LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM }
    private final float limit;
    private final String label;
    public LimitLine(float limit, String label) { this.limit = limit; this.label = label; }
    public float getLimit() { return limit; }
    public String getLabel() { return label; }
    private float lineWidth = 2f;
    public float getLineWidth() { return lineWidth; }
    /**
     * Stored as given; the library's LimitLine clamps the width to 0.2 through 12 and converts it
     * from dp.
     */
    public void setLineWidth(float lineWidth) { this.lineWidth = lineWidth; }
    private int lineColor;
    public int getLineColor() { return lineColor; }
    public void setLineColor(int lineColor) { this.lineColor = lineColor; }
    private LimitLabelPosition labelPosition = LimitLabelPosition.RIGHT_TOP;
    public LimitLabelPosition getLabelPosition() { return labelPosition; }
    public void setLabelPosition(LimitLabelPosition labelPosition) { this.labelPosition = labelPosition; }
}
