/* Stand-in for MPAndroidChart (com.github.mikephil.charting), which no reachable registry serves:
 * it holds what the app sets and draws nothing. */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T> {
    private final List<T> dataSets;
    protected ChartData(List<? extends T> dataSets) { this.dataSets = new ArrayList<>(dataSets); }
    public List<T> getDataSets() { return dataSets; }
}
