package org.fenrevan.feelgram.ui

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import org.fenrevan.feelgram.R
import org.fenrevan.feelgram.databinding.FragmentChartBinding
import org.fenrevan.feelgram.db.FeelingLog
import kotlin.math.abs

class ChartFragment : Fragment() {

    private var _binding: FragmentChartBinding? = null

    // Bars backed by fewer samples than this are drawn faded
    private val LOW_N_THRESHOLD = 3

    companion object {
        fun newInstance(type: Int): ChartFragment {
            return ChartFragment().apply {
                // Kept in the fragment arguments so the type survives when the system recreates
                // the fragment.
                arguments = Bundle().apply { putInt("type", type) }
            }
        }

        /**
         * Both Intense and Light buckets put exactly 30 minutes in the "≥30" half. Any label not
         * listed matches nothing, so a renamed label silently empties its bucket.
         */
        private fun inBucket(shortLabel: String, intensity: String, mins: Int): Boolean =
            when (shortLabel) {
                "In<30" -> intensity == "Intense"  && mins < 30
                "In≥30" -> intensity == "Intense"  && mins >= 30
                "Lt<30" -> intensity == "Light"    && mins < 30
                "Lt≥30" -> intensity == "Light"    && mins >= 30
                "Md<30" -> intensity == "Moderate" && mins < 30
                "Md≥30" -> intensity == "Moderate" && mins >= 30
                else    -> false
            }
    }

    // ── Charts ────────────────────────────────────────────────────────────────

    private fun showBar() {
        binding.barChart.visibility      = View.VISIBLE
        binding.lineChart.visibility     = View.GONE
        binding.barChart2.visibility     = View.GONE
        binding.tvChart1Label.visibility = View.GONE
        binding.tvChart2Label.visibility = View.GONE
        // The bar axis is fixed at 0 to 5.5 rather than fitted to the data, so bar heights stay
        // comparable between views.
        binding.barChart.axisLeft.axisMinimum = 0f
        binding.barChart.axisLeft.axisMaximum = 5.5f
    }

    private fun showLine() {
        binding.lineChart.visibility     = View.VISIBLE
        binding.barChart.visibility      = View.GONE
        binding.barChart2.visibility     = View.GONE
        binding.tvChart1Label.visibility = View.GONE
        binding.tvChart2Label.visibility = View.GONE
    }

    private fun showDualBar() {
        binding.barChart.visibility      = View.VISIBLE
        binding.lineChart.visibility     = View.GONE
        binding.tvChart1Label.visibility = View.GONE
        binding.tvChart2Label.visibility = View.VISIBLE
        binding.barChart2.visibility     = View.VISIBLE
        // Both bar charts get the same fixed range so their bars can be compared side by side.
        binding.barChart.axisLeft.axisMinimum  = 0f
        binding.barChart.axisLeft.axisMaximum  = 5.5f
        binding.barChart2.axisLeft.axisMinimum = 0f
        binding.barChart2.axisLeft.axisMaximum = 5.5f
    }

    /**
     * Unlike the other layouts, this one leaves the axis ranges as they were last set.
     */
    private fun showStoolLayout() {
        binding.lineChart.visibility     = View.VISIBLE
        binding.barChart.visibility      = View.VISIBLE
        binding.tvChart1Label.visibility = View.VISIBLE
        binding.tvChart2Label.visibility = View.VISIBLE
        binding.barChart2.visibility     = View.VISIBLE
    }

    /**
     * Every chart and label is hidden, so tvChartInfo's message is the only content left.
     */
    private fun noData(msg: String) {
        binding.barChart.visibility      = View.GONE
        binding.lineChart.visibility     = View.GONE
        binding.barChart2.visibility     = View.GONE
        binding.tvChart1Label.visibility = View.GONE
        binding.tvChart2Label.visibility = View.GONE
        binding.tvChartInfo.text         = msg
    }

    // ── Linking helpers ───────────────────────────────────────────────────────

    // Prefers feelings explicitly linked to the log; otherwise falls back to those within the time window
    private fun feelingsFor(
        feelings: List<FeelingLog>,
        logId: Long,
        logType: String,
        ts: Long,
        windowMs: Long
    ): List<FeelingLog> {
        // Explicit links win outright: if any feeling is linked to this log, none from the time
        // window are added.
        val direct = feelings.filter { it.relatedLogId == logId && it.relatedLogType == logType }
        if (direct.isNotEmpty()) return direct
        // The window is inclusive and symmetric, so a feeling exactly windowMs before or after ts
        // counts.
        return feelings.filter { abs(it.timestamp - ts) <= windowMs }
    }

    // ── Chart style helpers ───────────────────────────────────────────────────

    private fun barColors(entries: List<BarEntry>, sampleSizes: List<Int>? = null): List<Int> {
        val pos   = requireContext().getColor(R.color.positive_green)
        val neg   = requireContext().getColor(R.color.negative_red)
        val amber = AMBER5[0]
        return entries.mapIndexed { i, entry ->
            val base = when {
                entry.y >= 4f -> pos
                entry.y <= 2f -> neg
                else          -> amber
            }
            // With no sampleSizes, or fewer sizes than entries, a bar keeps its full colour.
            val n = sampleSizes?.getOrNull(i)
            if (n != null && n < LOW_N_THRESHOLD)
                // Alpha 120 of 255 keeps the band colour but fades it to about half opacity.
                Color.argb(120, Color.red(base), Color.green(base), Color.blue(base))
            else base
        }
    }

    private fun lineSet(
        entries: List<Entry>, label: String,
        lineColor: Int, lineWidth: Float, circleRadius: Float,
        dashLen: Float, dashGap: Float
    ) = LineDataSet(entries, label).apply {
        color          = lineColor
        setCircleColor(lineColor)
        circleHoleColor = requireContext().getColor(R.color.bg_black)
        this.lineWidth = lineWidth
        this.circleRadius = circleRadius
        // A radius of 0 turns point markers off instead of drawing zero-size circles.
        setDrawCircles(circleRadius > 0f)
        setDrawValues(false)
        mode = LineDataSet.Mode.CUBIC_BEZIER
        // A dash length of 0 or less keeps the line solid and ignores dashGap.
        if (dashLen > 0f) enableDashedLine(dashLen, dashGap, 0f)
    }

    private fun applyChartStyle(chart: BarChart) {
        val textColor = requireContext().getColor(R.color.text_primary)
        val gridColor = android.graphics.Color.parseColor("#3A3000")
        chart.setBackgroundColor(requireContext().getColor(R.color.bg_black))
        chart.setDrawGridBackground(false)
        chart.description.textColor = textColor
        chart.description.textSize  = 11f
        chart.legend.textColor      = textColor
        chart.legend.textSize       = 11f
        chart.axisLeft.apply {
            this.textColor    = textColor
            textSize          = 10f
            axisMinimum       = 0f
            axisMaximum       = 5.5f
            this.gridColor    = gridColor
            gridLineWidth     = 0.8f
            setDrawGridLines(true)
        }
        chart.axisRight.isEnabled = false
        chart.xAxis.apply {
            position          = XAxis.XAxisPosition.BOTTOM
            this.textColor    = textColor
            textSize          = 10f
            // Step 1 stops the x axis repeating a label between whole-number x positions.
            setGranularity(1f)
            setGranularityEnabled(true)
            setDrawGridLines(false)
        }
        chart.setNoDataText("No data for this period.")
        chart.setNoDataTextColor(textColor)
    }

    private fun applyLineStyle(chart: LineChart) {
        val textColor = requireContext().getColor(R.color.text_primary)
        val gridColor = android.graphics.Color.parseColor("#3A3000")
        chart.setBackgroundColor(requireContext().getColor(R.color.bg_black))
        chart.setDrawGridBackground(false)
        chart.description.textColor = textColor
        chart.description.textSize  = 11f
        chart.legend.textColor      = textColor
        chart.legend.textSize       = 11f
        // No min or max is set here, so the line chart's y axis fits the data, unlike the bar
        // charts.
        chart.axisLeft.apply {
            this.textColor    = textColor
            textSize          = 10f
            this.gridColor    = gridColor
            gridLineWidth     = 0.8f
            setDrawGridLines(true)
        }
        chart.axisRight.isEnabled = false
        chart.xAxis.apply {
            position          = XAxis.XAxisPosition.BOTTOM
            this.textColor    = textColor
            textSize          = 10f
            setGranularity(1f)
            setGranularityEnabled(true)
            setDrawGridLines(false)
        }
        chart.setNoDataText("No data for this period.")
        chart.setNoDataTextColor(textColor)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped here so the fragment holds no views after its view is destroyed.
        _binding = null
    }
}
