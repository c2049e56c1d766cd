package org.fenrevan.feelgram.ui

import android.graphics.Color
import androidx.fragment.app.Fragment
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import org.fenrevan.feelgram.R
import org.fenrevan.feelgram.utils.toDateOnly

// This excerpt of ChartFragment holds the code that draws the vitals line chart
// and writes the summary text of the latest vitals reading.
// Members used here, declared in other parts:
//   private val binding: FragmentChartBinding
//   private fun getAMBER5(): List<Int>
//   private fun drawVitalsAddSeries(sets: List<ILineDataSet>, owner: ChartFragment, label: String, color1: Int, lineWidth: Float, circleRadius: Float, dashLen: Float, dashGap: Float, rawPairs: List<Pair<Int, Float>>)
//   private fun noData(msg: String)
//   private fun showLine()
class ChartFragment : Fragment() {

    private fun drawVitals(act: ChartsActivity) {
        // Ascending sort makes list position the x value, and the labels in dates, the series
        // indices and vitals.last() all rely on this one order.
        val vitals = act.vitalsLogs.sortedBy { it.timestamp }
        if (vitals.isEmpty()) { noData("No vitals logged yet."); return }

        showLine()

        // IndexAxisValueFormatter labels x value i with dates[i], so this list must share the
        // sorted order used by every series below.
        val dates = vitals.map { toDateOnly(it.timestamp) }
        val dataSets = mutableListOf<ILineDataSet>()
        val red = requireContext().getColor(R.color.negative_red)
        val green = requireContext().getColor(R.color.positive_green)

        // Heart rate
        drawVitalsAddSeries(dataSets, this, "Heart Rate", red, 2f, 4f, 0f, 0f,
            vitals.mapIndexedNotNull { i, v -> v.heartRateBpm?.let { i to it.toFloat() } })

        // Blood pressure
        drawVitalsAddSeries(dataSets, this, "Systolic BP", getAMBER5()[0], 1.8f, 3f, dashLen = 10f, dashGap = 5f,
            rawPairs = vitals.mapIndexedNotNull { i, v -> v.systolicBp?.let { i to it.toFloat() } })
        drawVitalsAddSeries(dataSets, this, "Diastolic BP", getAMBER5()[1], 1.5f, 3f, dashLen = 5f, dashGap = 5f,
            rawPairs = vitals.mapIndexedNotNull { i, v -> v.diastolicBp?.let { i to it.toFloat() } })

        // Weight, temperature, SpO₂, sleep
        drawVitalsAddSeries(dataSets, this, "Weight", getAMBER5()[2], 1.8f, 3f, dashLen = 15f, dashGap = 5f,
            rawPairs = vitals.mapIndexedNotNull { i, v -> v.weightKg?.let { i to it } })
        drawVitalsAddSeries(dataSets, this, "Temperature", getAMBER5()[3], 1.5f, 3f, dashLen = 8f, dashGap = 8f,
            rawPairs = vitals.mapIndexedNotNull { i, v -> v.temperatureC?.let { i to it } })
        drawVitalsAddSeries(dataSets, this, "SpO₂ %", green, 1.8f, 3f, 0f, 0f,
            vitals.mapIndexedNotNull { i, v -> v.bloodOxygenPct?.let { i to it.toFloat() } })
        drawVitalsAddSeries(dataSets, this, "Sleep h", getAMBER5()[4], 2.5f, 0f, 0f, 0f,
            vitals.mapIndexedNotNull { i, v -> v.sleepHours?.let { i to it } })

        // Readings can exist while no series was added to dataSets; this shows a message instead
        // of an empty chart.
        if (dataSets.isEmpty()) { noData("No vitals data points to chart yet."); return }

        binding.lineChart.apply {
            data = LineData(dataSets)
            xAxis.valueFormatter = IndexAxisValueFormatter(dates)
            // Y axis: series are normalized, so only grid lines are drawn
            axisLeft.apply {
                // These are fixed bounds rather than bounds scaled from the data, and they leave a
                // 0.2 margin on each side.
                axisMinimum = -0.2f; axisMaximum = 5.2f
                setDrawLabels(false); setDrawGridLines(true)
                gridColor = Color.parseColor("#1A1200")
            }
            description.isEnabled = false
            legend.apply {
                isEnabled = true; textColor = getAMBER5()[0]
                textSize = 10f; form = Legend.LegendForm.LINE
                formSize = 14f; orientation = Legend.LegendOrientation.HORIZONTAL
                verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
                horizontalAlignment = Legend.LegendHorizontalAlignment.CENTER
                setWordWrapEnabled(true)
            }
            animateX(800); invalidate()
        }

        // Because of the ascending sort, this is the most recent reading.
        val last = vitals.last()
        binding.tvChartInfo.text = buildString {
            appendLine("VITALS  ·  ${vitals.size} readings  ·  Y: normalized per-series (trend, not scale)")
            appendLine(); appendLine("  Latest (${toDateOnly(last.timestamp)}):")
            last.heartRateBpm?.let { bpm ->
                val status = when {
                    // The bounds are exclusive, so 60 and 100 bpm count as normal.
                    bpm < 60  -> " ⚠ low (bradycardia range)"
                    bpm > 100 -> " ⚠ high (tachycardia range)"
                    else      -> " ✓ normal"
                }
                appendLine("  ● Heart Rate    $bpm bpm$status")
            }
            val sys = last.systolicBp
            val dia = last.diastolicBp
            // The BP line needs both values, so a reading with only one of them is charted but
            // left out of this summary.
            if (sys != null && dia != null) {
                val status = when {
                    // Order matters here, because hypertension is checked before low BP: 150/55 is
                    // reported as Stage 2+, not low.
                    sys >= 140 || dia >= 90  -> " ⚠ Stage 2+ hypertension"
                    sys >= 130 || dia >= 80  -> " ~ Stage 1 hypertension"
                    sys < 90  || dia < 60   -> " ⚠ low BP"
                    else                    -> " ✓ normal"
                }
                appendLine("  ● BP            $sys/$dia mmHg$status")
            }
            last.weightKg?.let           { appendLine("  ● Weight        ${"%.1f".format(it)} kg") }
            last.temperatureC?.let { t ->
                val status = when { t < 36.1f -> " ⚠ low"; t > 37.5f -> " ⚠ elevated"; else -> " ✓ normal" }
                appendLine("  ● Temp          ${"%.1f".format(t)} °C$status")
            }
            last.bloodOxygenPct?.let { spo2 ->
                val status = when { spo2 < 95 -> " ⚠ below normal (< 95%)"; spo2 < 98 -> " ~ acceptable"; else -> " ✓ normal" }
                appendLine("  ● SpO₂         $spo2%$status")
            }
            last.sleepHours?.let { h ->
                val status = when { h < 6f -> " ⚠ short sleep"; h > 9f -> " ~ long sleep"; else -> " ✓ normal range" }
                appendLine("  ● Sleep         $h h$status")
            }
            appendLine()
            append("  Note: flags are general reference ranges, not medical advice.")
        }
    }
}
