/* Stand-in for MPAndroidChart (com.github.mikephil.charting), which no reachable registry serves:
 * it holds what the app sets and draws nothing. */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;

public abstract class ValueFormatter {
    public String getFormattedValue(float value) { return String.valueOf(value); }
    public String getPointLabel(Entry entry) { return getFormattedValue(entry.getY()); }
}
