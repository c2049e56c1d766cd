package org.fenrevan.feelgram.ui

import android.graphics.DashPathEffect
import androidx.annotation.ColorInt
import androidx.fragment.app.Fragment
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import org.fenrevan.feelgram.R

// Helpers that build the vitals line series and the cooking-method bar chart with its summary text.
// Members used here and declared elsewhere in the class:
//   private val binding: FragmentChartBinding
//   private val AMBER5: List<Int>
//   private fun noData(msg: String)
//   private fun showBar()
//   private fun feelingsFor(feelings: List<FeelingLog>, logId: Long, logType: String, ts: Long, windowMs: Long): List<FeelingLog>
//   private fun barColors(entries: List<out BarEntry>, sampleSizes: List<Int>): List<Int>
class ChartFragment : Fragment() {

    /**
     * 2 × 3,600,000 = 7,200,000 ms; the ±2h in the info header must match this value.
     */
    private val FOOD_WINDOW_MS = 2 * 3_600_000L   // ±2h correlation window

    companion object {
        /** Min-max normalize a list of (dayIndex, value) pairs into 0–5 Entries. */
        private fun normalizeEntries(raw: List<Pair<Int, Float>>): List<Entry> {
            // Raw values 60, 80, 100 map to 0, 2.5 and 5, so series with different units share one
            // 0–5 axis.
            val lo = raw.minOf { it.second }
            val hi = raw.maxOf { it.second }
            // A flat series has no range to scale, so it is drawn at a fixed height.
            val norm: (Float) -> Float = if (hi == lo) { _ -> 2.5f } else { v -> (v - lo) / (hi - lo) * 5f }
            return raw.map { (x, y) -> Entry(x.toFloat(), norm(y)) }
        }

        private fun addSeries(
            sets: MutableList<ILineDataSet>,
            fragment: ChartFragment,
            label: String,
            @ColorInt color: Int,
            lineWidth: Float,
            circleRadius: Float,
            dashLen: Float,
            dashGap: Float,
            rawPairs: List<Pair<Int, Float>>
        ) {
            // An empty series adds nothing, so normalizeEntries never sees an empty list, where
            // minOf/maxOf would throw.
            if (rawPairs.isEmpty()) return
            val ds = LineDataSet(normalizeEntries(rawPairs), label).apply {
                this.color               = color
                setCircleColor(color)
                setCircleHoleColor(fragment.requireContext().getColor(R.color.bg_black))
                this.lineWidth           = lineWidth
                this.circleRadius        = circleRadius
                // A radius of 0 turns the point circles off.
                setDrawCircles(circleRadius > 0f)
                setDrawValues(false)
                mode = LineDataSet.Mode.CUBIC_BEZIER
            }
            // A dash length of 0 keeps the line solid; the legend form gets the same dash pattern.
            if (dashLen > 0f) {
                ds.enableDashedLine(dashLen, dashGap, 0f)
                ds.formLineDashEffect = DashPathEffect(floatArrayOf(dashLen, dashGap), 0f)
            }
            ds.formLineWidth = lineWidth
            sets.add(ds)
        }
    }

    private fun drawCookMethod(act: ChartsActivity) {
        val feelings = act.feelingLogs
        val foods    = act.foodLogs

        val scoreMap = mutableMapOf<String, MutableList<Float>>()
        // A cooking method gets a key only when a feeling matched, so every list is non-empty and
        // average() never sees an empty list.
        foods.forEach { f ->
            feelingsFor(feelings, f.id, "food", f.timestamp, FOOD_WINDOW_MS)
                .forEach { fl -> scoreMap.getOrPut(f.cookingMethod) { mutableListOf() }.add(fl.overallScore) }
        }
        if (scoreMap.isEmpty()) { noData("No cooking method + feeling data yet."); return }

        showBar()
        // Labels, sample sizes and bars all come from this one ordering, so bar index i matches
        // labels[i] and sampleNs[i].
        val sorted  = scoreMap.entries.sortedByDescending { it.value.average() }
        val labels   = sorted.map { it.key }
        val sampleNs = sorted.map { it.value.size }
        val entries  = sorted.mapIndexed { i, (_, v) -> BarEntry(i.toFloat(), v.average().toFloat()) }
        val colors   = barColors(entries, sampleNs)

        binding.barChart.apply {
            data = BarData(BarDataSet(entries, "Avg Feeling by Cook Method").also {
                it.colors = colors; it.valueTextColor = AMBER5[0]; it.valueTextSize = 10f
            }).also { it.barWidth = 0.6f }
            // The formatter turns each bar's x index back into its label, which relies on the
            // shared ordering.
            xAxis.valueFormatter = IndexAxisValueFormatter(labels)
            description.text = "Cook Method vs Avg Feeling"
            invalidate()
        }

        binding.tvChartInfo.text = StringBuilder().apply {
            appendLine("COOK METHOD vs FEELING  ·  correlation window ±2h  ·  * n<3 dimmed")
            sorted.forEach { (k, v) ->
                val avg  = v.average()
                // Scores 3, 4 and 5 average exactly 4.0, which counts as POSITIVE; both bounds are
                // inclusive.
                val tag  = when { avg >= 4.0 -> "✓ POSITIVE"; avg <= 2.0 -> "✗ NEGATIVE"; else -> "~ NEUTRAL" }
                // Fewer than three matched feelings are flagged as low confidence.
                val conf = if (v.size < 3) " *low" else ""
                appendLine("  $k: ${"%.1f".format(avg)}/5  n=${v.size}  $tag$conf")
            }
        }.toString()
    }
}
