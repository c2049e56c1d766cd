package org.fenrevan.feelgram.ui

import android.graphics.Color
import android.graphics.DashPathEffect
import android.view.View

import androidx.fragment.app.Fragment

import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet

import org.fenrevan.feelgram.R
import org.fenrevan.feelgram.utils.toDateOnly

import kotlin.math.roundToInt

class ChartFragment : Fragment() {

    private val STOOL_CONSIST = Color.parseColor("#FFD740")   // amber for consistency line
    private val STOOL_FREQ    = Color.parseColor("#40C4FF")   // cyan for frequency

    // ── Stool: consistency line + frequency overlay + distributions + insights ──

    private fun drawStool(act: ChartsActivity) {
        val stoolEntries = act.activityLogs
            .filter { it.activityType == "🚽 Stool" && it.stoolType != null }
            .sortedBy { it.timestamp }
        if (stoolEntries.isEmpty()) {
            noData("No stool entries yet.\nLog stool type via Activity → 🚽 Stool.")
            return
        }

        // Consistency score: 1 = Liquid … 5 = Hard
        val stoolScore = { type: String? ->
            when (type) {
                "Liquid" -> 1
                "Loose"  -> 2
                "Soft"   -> 3
                "Formed" -> 4
                "Hard"   -> 5
                else     -> 3
            }
        }
        // Gets a rounded average, and roundToInt rounds halves up, so a day averaging 3.5 is
        // labelled "Frm". Scores outside 1..5 give an empty label.
        val typeAbbrev = { score: Int ->
            when (score) {
                1 -> "Liq"
                2 -> "Lse"
                3 -> "Sft"
                4 -> "Frm"
                5 -> "Hrd"
                else -> ""
            }
        }
        // Fixes the display order of time-of-day buckets. Buckets not named here are left out of
        // the bar chart and the insight list.
        val todOrder = listOf("Morning", "Noon", "Afternoon", "Evening", "Night")

        // The x positions follow this sorted day order, and labels uses the same order.
        val byDay = stoolEntries.groupBy { it.timestamp.toDateOnly() }
            .entries.sortedBy { it.key }
        val labels = byDay.map { it.key }

        // X is the day's index into labels, so IndexAxisValueFormatter can look up the date. Y is
        // the mean score of that day's entries: one Formed and one Soft give 3.5.
        val consistencyEntries = byDay.mapIndexed { i, (_, logs) ->
            Entry(i.toFloat(), logs.map { stoolScore(it.stoolType) }.average().toFloat())
        }

        // A missing occurrence count counts as 1 here and in every other total.
        val rawOccurrences = byDay.map { (_, logs) ->
            logs.sumOf { it.stoolOccurrence ?: 1 }.toFloat()
        }
        // The peak daily total is floored at 1 so the division below never divides by zero.
        // Frequency is stretched onto the 1..5 consistency axis: with a peak of 4, a day with 2
        // occurrences plots at 2/4*4+1 = 3. Left-axis labels such as "Sft" therefore mean nothing
        // for this line.
        val maxOcc = rawOccurrences.maxOrNull()?.coerceAtLeast(1f) ?: 1f
        // Scale daily frequency onto the 1..5 consistency axis
        val occNorm = rawOccurrences.mapIndexed { i, v -> Entry(i.toFloat(), v / maxOcc * 4f + 1f) }

        showStoolLayout()
        binding.tvChart1Label.text = "// FREQUENCY BY TIME OF DAY  (when events occur)"
        binding.tvChart2Label.text = "// CONSISTENCY TYPE DISTRIBUTION  (occurrences)"

        val consistSet = LineDataSet(consistencyEntries, "Consistency (1=Liq→5=Hard)").apply {
            color = STOOL_CONSIST
            setCircleColor(STOOL_CONSIST)
            circleHoleColor = requireContext().getColor(R.color.bg_black)
            lineWidth = 2.8f
            circleRadius = 4.5f
            setDrawValues(true)
            valueTextColor = requireContext().getColor(R.color.text_primary)
            valueTextSize = 9f
            valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String = typeAbbrev(value.roundToInt())
            }
            mode = LineDataSet.Mode.CUBIC_BEZIER
            formLineWidth = 2.8f
        }

        val occSet = LineDataSet(occNorm, "Frequency/day (max ${maxOcc.toInt()}, normalized)").apply {
            color = STOOL_FREQ
            setCircleColor(STOOL_FREQ)
            circleHoleColor = requireContext().getColor(R.color.bg_black)
            lineWidth = 2.0f
            circleRadius = 3.0f
            setDrawValues(false)
            mode = LineDataSet.Mode.CUBIC_BEZIER
            enableDashedLine(8f, 5f, 0f)
            formLineDashEffect = DashPathEffect(floatArrayOf(8f, 5f), 0f)
            formLineWidth = 2.0f
        }

        binding.lineChart.apply {
            data = LineData(listOf<ILineDataSet>(consistSet, occSet))
            xAxis.valueFormatter = IndexAxisValueFormatter(labels)
            xAxis.textColor = requireContext().getColor(R.color.text_primary)
            xAxis.textSize = 10f
            axisLeft.apply {
                // Half a unit of padding keeps points at 1 and 5 off the chart edges.
                axisMinimum = 0.5f
                axisMaximum = 5.5f
                setLabelCount(5, true)
                setDrawLabels(true)
                textColor = requireContext().getColor(R.color.text_primary)
                textSize = 9f
                valueFormatter = object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String = when (value.roundToInt()) {
                        1 -> "Liq"
                        2 -> "Lse"
                        3 -> "Sft"
                        4 -> "Frm"
                        5 -> "Hrd"
                        else -> ""
                    }
                }
                // Clears old limit lines first so redrawing does not stack duplicates.
                removeAllLimitLines()
                addLimitLine(LimitLine(4f, "Optimal (Formed)").apply {
                    lineWidth = 1.5f
                    lineColor = STOOL_FREQ
                    textColor = STOOL_FREQ
                    textSize = 9f
                    labelPosition = LimitLine.LimitLabelPosition.LEFT_TOP
                })
                setDrawGridLines(true)
                gridColor = Color.parseColor("#3A3000")
            }
            description.isEnabled = false
            legend.apply {
                isEnabled = true
                textColor = requireContext().getColor(R.color.text_primary)
                textSize = 11f
                form = Legend.LegendForm.LINE
                formSize = 14f
                orientation = Legend.LegendOrientation.HORIZONTAL
                verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
                horizontalAlignment = Legend.LegendHorizontalAlignment.CENTER
                isWordWrapEnabled = true
            }
            animateX(800)
            invalidate()
        }

        // ── Frequency by time of day ──
        val byTod = stoolEntries.groupBy { timeOfDayBucket(it.timestamp) }
        val todLabels = todOrder.filter { (byTod[it]?.size ?: 0) > 0 }
        // The !! cannot fail, because todLabels holds only buckets that have entries.
        val todFreq = todLabels.map { t -> byTod[t]!!.sumOf { it.stoolOccurrence ?: 1 }.toFloat() }
        val todConsist = todLabels.map { t ->
            byTod[t]!!.map { stoolScore(it.stoolType) }.average().toFloat()
        }

        if (todLabels.isNotEmpty()) {
            val todBars = todFreq.mapIndexed { i, v -> BarEntry(i.toFloat(), v) }
            val todColors = todConsist.map { c ->
                when {
                    // The ranges meet at 3.5, and the first branch wins, so an average of exactly
                    // 3.5 is blue. The insight flags below apply the same boundaries.
                    c in 3.5f..4.5f -> Color.parseColor("#00B0FF")
                    c in 2.5f..3.5f -> Color.parseColor("#FFE57F")
                    else            -> Color.parseColor("#FF6D00")
                }
            }
            binding.barChart.apply {
                axisLeft.axisMinimum = 0f
                // Leaves 25% headroom above the tallest bar so its value label stays inside the
                // chart.
                axisLeft.axisMaximum = 1.25f * (todFreq.maxOrNull() ?: 1f)
                axisLeft.setDrawLabels(true)
                axisLeft.textColor = requireContext().getColor(R.color.text_primary)
                val set = BarDataSet(todBars, "Occurrences by time of day").apply {
                    setColors(todColors)
                    valueTextColor = requireContext().getColor(R.color.text_primary)
                    valueTextSize = 11f
                }
                data = BarData(set).apply { barWidth = 0.55f }
                xAxis.valueFormatter = IndexAxisValueFormatter(todLabels)
                xAxis.labelCount = todLabels.size
                xAxis.textColor = requireContext().getColor(R.color.text_primary)
                description.text = "Frequency by Time of Day"
                description.textColor = requireContext().getColor(R.color.text_primary)
                invalidate()
            }
        } else {
            binding.barChart.visibility = View.GONE
            binding.tvChart1Label.visibility = View.GONE
        }

        // ── Consistency type distribution ──
        val typeCounts = stoolEntries.groupBy { it.stoolType }
            .mapValues { (_, logs) -> logs.sumOf { it.stoolOccurrence ?: 1 } }
        val typeOrder = listOf("Liquid", "Loose", "Soft", "Formed", "Hard")
        // Types outside typeOrder still count in the consistency averages, as score 3. They are
        // not shown in this chart or in the type breakdown.
        val distLabels = typeOrder.filter { (typeCounts[it] ?: 0) > 0 }
        // The x index follows the position in distLabels, so each bar lines up with its label.
        val distBars = distLabels.mapIndexedNotNull { i, t ->
            val c = typeCounts[t] ?: 0
            if (c > 0) BarEntry(i.toFloat(), c.toFloat()) else null
        }
        val distColors = distLabels.map { t ->
            when (t) {
                "Liquid" -> Color.parseColor("#FF6D00")
                "Hard"   -> Color.parseColor("#FF6D00")
                "Soft"   -> Color.parseColor("#FFE57F")
                "Loose"  -> Color.parseColor("#FF9100")
                "Formed" -> Color.parseColor("#00B0FF")
                else     -> SERIES[4]
            }
        }

        if (distBars.isNotEmpty()) {
            binding.barChart2.apply {
                axisLeft.axisMinimum = 0f
                // Uses the same 25% headroom as the time-of-day chart.
                axisLeft.axisMaximum = distBars.maxOf { it.y } * 1.25f
                axisLeft.setDrawLabels(true)
                axisLeft.textColor = requireContext().getColor(R.color.text_primary)
                val set = BarDataSet(distBars, "Occurrences by Type").apply {
                    setColors(distColors)
                    valueTextColor = requireContext().getColor(R.color.text_primary)
                    valueTextSize = 11f
                }
                data = BarData(set).apply { barWidth = 0.6f }
                xAxis.valueFormatter = IndexAxisValueFormatter(distLabels)
                xAxis.labelCount = distLabels.size
                xAxis.textColor = requireContext().getColor(R.color.text_primary)
                description.text = "Consistency Distribution"
                description.textColor = requireContext().getColor(R.color.text_primary)
                invalidate()
            }
        } else {
            binding.barChart2.visibility = View.GONE
            binding.tvChart2Label.visibility = View.GONE
        }

        // ── Insights ──
        val totalOcc = stoolEntries.sumOf { it.stoolOccurrence ?: 1 }
        // Averaged per entry and not weighted by stoolOccurrence, unlike totalOcc and the bar
        // heights.
        val avgConsist = stoolEntries.map { stoolScore(it.stoolType) }.average()
        // byDay has at least one day because empty input returned early, so this never divides by
        // zero. For example, 6 occurrences over 4 days give 1.5.
        val avgPerDay = totalOcc.toFloat() / byDay.size
        // The first matching threshold wins, so 3.5 counts as "formed" and 4.5 as "hard".
        val consistLabel = when {
            avgConsist < 2.0 -> "too loose — possible concern"
            avgConsist < 2.5 -> "loose"
            avgConsist < 3.5 -> "soft-normal"
            avgConsist < 4.5 -> "formed ✓ optimal"
            else             -> "hard — possible concern"
        }
        val peakTod = todLabels.zip(todFreq).maxByOrNull { it.second }

        val tvChartInfo = binding.tvChartInfo
        tvChartInfo.text = buildString {
            appendLine("STOOL REGULARITY & CONSISTENCY  ·  print-aligned format")
            appendLine("  ${byDay.size} days · ${stoolEntries.size} entries · $totalOcc total occurrences")
            appendLine()
            appendLine("  STATS")
            appendLine("  ● Regularity:   avg ${"%.1f".format(avgPerDay)} occurrences/day")
            appendLine("  ● Consistency:  avg ${"%.1f".format(avgConsist)}/5 — $consistLabel")
            peakTod?.let {
                appendLine("  ● Peak time:    ${it.first} (${it.second.toInt()} occ.)")
            }
            appendLine()
            appendLine("  BY TIME OF DAY  (freq · avg consistency):")
            todOrder.forEach { t ->
                val logs = byTod[t] ?: return@forEach
                val occ = logs.sumOf { it.stoolOccurrence ?: 1 }
                val avgC = logs.map { stoolScore(it.stoolType) }.average()
                val flag = when {
                    // Overlaps at 3.5 like the bar colours, so 3.5 gets " ✓".
                    avgC in 3.5..4.5 -> " ✓"
                    avgC in 2.5..3.5 -> " ~"
                    else             -> " ⚠"
                }
                appendLine("  ● $t: $occ occ · avg ${"%.1f".format(avgC)}/5$flag")
            }
            appendLine()
            appendLine("  TYPE BREAKDOWN:")
            typeOrder.forEach { t ->
                val c = typeCounts[t] ?: 0
                if (c > 0) {
                    val idealFlag = when (t) {
                        "Formed" -> " ✓ optimal"
                        "Soft"   -> " ~ acceptable"
                        else     -> " ⚠ concern"
                    }
                    appendLine("  ● $t: $c occurrence${if (c != 1) "s" else ""}$idealFlag")
                }
            }
            appendLine()
            append("  Note: Formed = optimal. Liquid/Hard suggest hydration or dietary factors.")
        }
    }
}
