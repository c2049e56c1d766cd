/* Stand-in for MPAndroidChart (com.github.mikephil.charting), which no reachable registry serves:
 * it holds what the app sets and draws nothing. */
package com.github.mikephil.charting.formatter;

import java.util.ArrayList;
import java.util.List;

public class IndexAxisValueFormatter extends ValueFormatter {
    private final List<String> values;
    public IndexAxisValueFormatter(List<String> values) { this.values = new ArrayList<>(values); }
    /** The label at the rounded index, or "" where none is. */
    @Override
    public String getFormattedValue(float value) {
        int index = Math.round(value);
        return index >= 0 && index < values.size() ? values.get(index) : "";
    }
}
