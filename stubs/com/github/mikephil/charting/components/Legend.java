/* Stand-in for MPAndroidChart (com.github.mikephil.charting), which no reachable registry serves:
 * it holds what the app sets and draws nothing. */
package com.github.mikephil.charting.components;

/**
 * Holds only the settings; the library's Legend also builds its entries from the data sets and
 * measures its own size.
 */
public class Legend extends ComponentBase {
    public enum LegendForm { NONE, EMPTY, DEFAULT, SQUARE, CIRCLE, LINE }
    public enum LegendOrientation { HORIZONTAL, VERTICAL }
    public enum LegendVerticalAlignment { TOP, CENTER, BOTTOM }
    public enum LegendHorizontalAlignment { LEFT, CENTER, RIGHT }
    private LegendForm form = LegendForm.SQUARE;
    public LegendForm getForm() { return form; }
    public void setForm(LegendForm form) { this.form = form; }
    private float formSize = 8f;
    public float getFormSize() { return formSize; }
    public void setFormSize(float formSize) { this.formSize = formSize; }
    private LegendOrientation orientation = LegendOrientation.HORIZONTAL;
    public LegendOrientation getOrientation() { return orientation; }
    public void setOrientation(LegendOrientation orientation) { this.orientation = orientation; }
    private LegendVerticalAlignment verticalAlignment = LegendVerticalAlignment.BOTTOM;
    public LegendVerticalAlignment getVerticalAlignment() { return verticalAlignment; }
    public void setVerticalAlignment(LegendVerticalAlignment verticalAlignment) { this.verticalAlignment = verticalAlignment; }
    private LegendHorizontalAlignment horizontalAlignment = LegendHorizontalAlignment.LEFT;
    public LegendHorizontalAlignment getHorizontalAlignment() { return horizontalAlignment; }
    public void setHorizontalAlignment(LegendHorizontalAlignment horizontalAlignment) { this.horizontalAlignment = horizontalAlignment; }
    private boolean wordWrapEnabled;
    public boolean isWordWrapEnabled() { return wordWrapEnabled; }
    public void setWordWrapEnabled(boolean wordWrapEnabled) { this.wordWrapEnabled = wordWrapEnabled; }
}
