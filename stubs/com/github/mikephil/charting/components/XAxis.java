/* Stand-in for MPAndroidChart (com.github.mikephil.charting), which no reachable registry serves:
 * it holds what the app sets and draws nothing. */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition { TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE }
    private XAxisPosition position = XAxisPosition.TOP;
    public XAxisPosition getPosition() { return position; }
    public void setPosition(XAxisPosition position) { this.position = position; }
    private float labelRotationAngle;
    public float getLabelRotationAngle() { return labelRotationAngle; }
    public void setLabelRotationAngle(float labelRotationAngle) { this.labelRotationAngle = labelRotationAngle; }
}
