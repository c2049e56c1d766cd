/* Stand-in for MPAndroidChart (com.github.mikephil.charting), which no reachable registry serves:
 * it holds what the app sets and draws nothing. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import com.github.mikephil.charting.data.LineData;

public class LineChart extends Chart<LineData> {
    public LineChart(Context context) { super(context); }
    public LineChart(Context context, AttributeSet attrs) { super(context, attrs); }
}
