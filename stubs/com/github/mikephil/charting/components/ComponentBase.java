/* Stand-in for MPAndroidChart (com.github.mikephil.charting), which no reachable registry serves:
 * it holds what the app sets and draws nothing. */
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    private boolean enabled = true;
    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    private int textColor = -16777216;
    public int getTextColor() { return textColor; }
    public void setTextColor(int textColor) { this.textColor = textColor; }
    private float textSize = 10f;
    public float getTextSize() { return textSize; }
    public void setTextSize(float textSize) { this.textSize = textSize; }
}
