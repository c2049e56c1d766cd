/*
 * Gives typed access to the chart layout: two bar charts, one line chart and three text labels
 * under a ScrollView root. inflate creates the layout and calls bind, which looks up the six ids
 * in order and builds an instance only if all are present. If one is missing, bind throws
 * NullPointerException naming the first missing id.
 */
package org.fenrevan.feelgram.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;

import org.fenrevan.feelgram.R;

/** @noinspection unused*/
public final class FragmentChartBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    /**
     * All six view fields are final and non-null once bind returns, since the private constructor
     * receives only views that were found.
     */
    @NonNull
    public final BarChart barChart;

    @NonNull
    public final BarChart barChart2;

    @NonNull
    public final LineChart lineChart;

    @NonNull
    public final TextView tvChart1Label;

    @NonNull
    public final TextView tvChart2Label;

    @NonNull
    public final TextView tvChartInfo;

    private FragmentChartBinding(@NonNull ScrollView rootView, @NonNull BarChart barChart,
            @NonNull BarChart barChart2, @NonNull LineChart lineChart,
            @NonNull TextView tvChart1Label, @NonNull TextView tvChart2Label,
            @NonNull TextView tvChartInfo) {
        this.rootView = rootView;
        this.barChart = barChart;
        this.barChart2 = barChart2;
        this.lineChart = lineChart;
        this.tvChart1Label = tvChart1Label;
        this.tvChart2Label = tvChart2Label;
        this.tvChartInfo = tvChartInfo;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentChartBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentChartBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflated chart layout, not the parent, is what bind
        // receives; attachToParent true with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.fragment_chart, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentChartBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // A failed lookup breaks out with id still holding the id just tried. For example, if
        // lineChart is missing, barChart and barChart2 are already found, id is R.id.lineChart at
        // the break, the three label lookups are skipped, and the message names lineChart.
        missingId: {
            id = R.id.barChart;
            BarChart barChart = ViewBindings.findChildViewById(rootView, id);
            if (barChart == null) {
                break missingId;
            }

            id = R.id.barChart2;
            BarChart barChart2 = ViewBindings.findChildViewById(rootView, id);
            if (barChart2 == null) {
                break missingId;
            }

            id = R.id.lineChart;
            LineChart lineChart = ViewBindings.findChildViewById(rootView, id);
            if (lineChart == null) {
                break missingId;
            }

            id = R.id.tvChart1Label;
            TextView tvChart1Label = ViewBindings.findChildViewById(rootView, id);
            if (tvChart1Label == null) {
                break missingId;
            }

            id = R.id.tvChart2Label;
            TextView tvChart2Label = ViewBindings.findChildViewById(rootView, id);
            if (tvChart2Label == null) {
                break missingId;
            }

            id = R.id.tvChartInfo;
            TextView tvChartInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvChartInfo == null) {
                break missingId;
            }

            // The ScrollView cast runs only after all six lookups succeed, so a wrong root class
            // throws ClassCastException here.
            return new FragmentChartBinding((ScrollView) rootView, barChart, barChart2, lineChart,
                    tvChart1Label, tvChart2Label, tvChartInfo);
        }
        // Reached only through a break. getResourceName turns the integer id into its full
        // resource name, so the message identifies the view by name rather than by number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
