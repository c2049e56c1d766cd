package org.fenrevan.feelgram.ui

import android.graphics.Color
import android.graphics.DashPathEffect
import android.view.View
import androidx.fragment.app.Fragment
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import org.fenrevan.feelgram.R
import org.fenrevan.feelgram.utils.scoreEmoji
import org.fenrevan.feelgram.utils.toDateOnly

class ChartFragment : Fragment() {

    // ── Constants ─────────────────────────────────────────────────────────────
    private val QUALITY_GREEN       = Color.parseColor("#00E676")
    private val QUALITY_CYAN        = Color.parseColor("#00E5FF")
    /**
     * Tags are matched exactly after trimming, including case. Only the tags listed in the
     * summary's concerns and positives lists show up in the info text.
     */
    private val POS_TAGS  = setOf("Organic","Raw","Fermented","Heirloom")
    private val NEG_TAGS  = setOf("Highly Processed","Processed","Contains HFCS",
        "Contains MSG","Contains Nitrates","Artificial Dyes","GMO","Preservatives",
        "Heated","Pasteurized")

    // ── View mode ─────────────────────────────────────────────────────────────
    private fun drawOverview(act: ChartsActivity) {
        val feelings = act.feelingLogs.sortedBy { it.timestamp }
        // This counts entries, not days, so two entries on one day still pass.
        if (feelings.size < 2) {
            binding.tvChartInfo.text = "Need at least 2 feeling entries to show the overview.\nLog food / activity, then record how you feel."
            binding.barChart.visibility  = View.GONE
            binding.lineChart.visibility = View.GONE
            binding.tvChart1Label.visibility = View.GONE
            return
        }

        showLine()
        // The x value of every series is the index into these sorted date keys, so each series
        // must be built from the same labels list.
        val byDay  = feelings.groupBy { toDateOnly(it.timestamp) }.entries.sortedBy { it.key }
        val labels = byDay.map { it.key }

        // ── Feeling series ────────────────────────────────────────────────────
        val rawOverall = byDay.mapIndexed { _, (_, logs) ->
            logs.map { it.overallScore.toFloat() }.average().toFloat() }
        val rawEnergy  = byDay.mapIndexed { _, (_, logs) ->
            logs.map { it.energyLevel.toFloat() }.average().toFloat() }
        val rawDigest  = byDay.mapIndexed { _, (_, logs) ->
            logs.map { it.digestiveComfort.toFloat() }.average().toFloat() }
        val rawClarity = byDay.mapIndexed { _, (_, logs) ->
            logs.map { it.mentalClarity.toFloat() }.average().toFloat() }

        // 3-point trend: trailing moving average over the current and two previous days
        val rawTrend = rawOverall.mapIndexed { i, _ ->
            val from = maxOf(0, i - 2)
            // For example overall scores 3, 4, 5, 2 give a trend of 3, 3.5, 4, 3.67. The first two
            // days average over fewer points.
            rawOverall.subList(from, i + 1).average().toFloat()
        }

        // ── Food quality ──────────────────────────────────────────────────────
        val foodTagged    = act.foodLogs.filter { it.processingTags.isNotEmpty() }
        val foodByDay     = foodTagged.groupBy { toDateOnly(it.timestamp) }
        val foodQualByDay = foodByDay.mapValues { (_, meals) ->
            meals.map { meal ->
                val tags = meal.processingTags.split(",").map { it.trim() }.filter { it.isNotEmpty() }
                // A tag string made only of commas or blanks scores 0, which maps to the midpoint
                // 2.5. Tags in neither set still count in the divisor and pull the score toward 0.
                if (tags.isEmpty()) 0f
                else (tags.count { it in POS_TAGS } - tags.count { it in NEG_TAGS }).toFloat() / tags.size
            }.average().toFloat()
        }
        // Each meal scores (positive tags − negative tags) / all tags, in −1..1, and the day's
        // average is mapped to 0..5. For example "Organic, Processed, Raw" gives (2 − 1) / 3 ≈
        // 0.33, which becomes (1.33 / 2) × 5 ≈ 3.3. Only days that also have feeling entries get a
        // point, so the x index matches the labels.
        val foodQualEntries = labels.mapIndexedNotNull { i, d ->
            foodQualByDay[d]?.let { Entry(i.toFloat(), ((it + 1f) / 2f) * 5f) }
        }

        // ── Activity intensity (exclude stool) ────────────────────────────────
        val actByDay     = act.activityLogs
            .filter { it.activityType != "\uD83D\uDEBD Stool" }
            .groupBy { toDateOnly(it.timestamp) }
        val actQualByDay = actByDay.mapValues { (_, acts) ->
            acts.sumOf { a ->
                val w = when(a.intensity) { "Intense" -> 3; "Moderate" -> 2; else -> 1 }
                // The weight is 3 for "Intense", 2 for "Moderate" and 1 for anything else. For
                // example 30 min Intense plus 20 min of another intensity gives 90 + 20 = 110.
                a.durationMinutes * w
            }
        }
        val actQualPairs = labels.mapIndexedNotNull { i, d -> actQualByDay[d]?.let { Pair(i, it.toFloat()) } }
        val actQualEntries = if (actQualPairs.isEmpty()) emptyList() else {
            val minA = actQualPairs.minOf { it.second }
            val maxA = actQualPairs.maxOf { it.second }
            // When every day has the same total, the span is 1 instead of 0, so there is no
            // division by zero and every point sits at 0.
            val span = (maxA - minA).takeIf { it > 0f } ?: 1f
            // Min-max scaling to 0..5 across the shown days. For example totals of 30, 90 and 150
            // become 0, 2.5 and 5.
            actQualPairs.map { (i, raw) -> Entry(i.toFloat(), ((raw - minA) / span) * 5f) }
        }

        // ── Calories normalized (1–5) — only meals with kcal > 0 ─────────────
        val calFoods  = act.foodLogs.filter { (it.calories ?: 0) > 0 }
        val calByDay  = calFoods.groupBy { toDateOnly(it.timestamp) }
            .mapValues { (_, meals) -> meals.sumOf { it.calories ?: 0 }.toFloat() }
        val calPairs  = labels.mapIndexedNotNull { i, d -> calByDay[d]?.let { Pair(i, it) } }
        // One point cannot form a line, so fewer than two calorie days gives no series.
        val calEntries = if (calPairs.size < 2) emptyList() else {
            val maxCal = calPairs.maxOf { it.second }.coerceAtLeast(1f)
            // Scaled to 1..5 against the busiest day. For example with a maximum of 2400 kcal, a
            // 1200 kcal day plots at 1 + 0.5 × 4 = 3.
            calPairs.map { (i, raw) -> Entry(i.toFloat(), 1f + (raw / maxCal) * 4f) }
        }

        // ── Build datasets — each with its own style config ───────────────────
        // data class: color, lineWidth, circleRadius, dashLen, dashGap
        data class Meta(val label: String, val color: Int,
                        val lineWidth: Float, val circleRadius: Float,
                        val dashLen: Float = 0f, val dashGap: Float = 0f)

        val meta = listOf(
            Meta("Overall",   SERIES[0], lineWidth = 2.4f, circleRadius = 4f),
            Meta("Energy",    SERIES[1], lineWidth = 2.0f, circleRadius = 3f, dashLen = 10f, dashGap = 5f),
            Meta("Digestive", SERIES[2], lineWidth = 2.0f, circleRadius = 3f, dashLen = 5f,  dashGap = 5f),
            Meta("Clarity",   SERIES[3], lineWidth = 2.0f, circleRadius = 3f, dashLen = 15f, dashGap = 5f),
            Meta("Trend 3pt", SERIES[4], lineWidth = 2.8f, circleRadius = 0f),  // no dots — thick smooth line
        )
        val seriesData = listOf(rawOverall, rawEnergy, rawDigest, rawClarity, rawTrend)
        val dataSets = mutableListOf<LineDataSet>()

        // meta and seriesData are matched by position, so both lists must keep the same order and
        // length.
        meta.forEachIndexed { idx, m ->
            val entries = seriesData[idx].mapIndexed { i, v -> Entry(i.toFloat(), v) }
            dataSets.add(
                LineDataSet(entries, m.label).apply {
                    color                      = m.color
                    setCircleColor(m.color)
                    setCircleHoleColor(requireContext().getColor(R.color.bg_black))
                    lineWidth                  = m.lineWidth
                    circleRadius               = m.circleRadius
                    // A radius of 0 (the trend line) turns dots off entirely.
                    setDrawCircles(m.circleRadius > 0f)
                    setDrawValues(false)
                    mode                       = LineDataSet.Mode.CUBIC_BEZIER
                    // The legend form gets the same dash pattern, so each legend sample matches
                    // its line.
                    if (m.dashLen > 0f) { enableDashedLine(m.dashLen, m.dashGap, 0f)
                        this.formLineDashEffect = DashPathEffect(floatArrayOf(m.dashLen, m.dashGap), 0f) }
                    // Legend line width follows the data line width
                    formLineWidth              = m.lineWidth
                }
            )
        }
        // Extra lines, drawn only when they have at least 2 points
        if (foodQualEntries.size >= 2) {
            dataSets.add(LineDataSet(foodQualEntries, "Food Quality").apply {
                color        = QUALITY_GREEN; setCircleColor(QUALITY_GREEN)
                setCircleHoleColor(requireContext().getColor(R.color.bg_black)); lineWidth = 2f
                circleRadius = 3f; setDrawCircles(true); setDrawValues(false)
                mode = LineDataSet.Mode.CUBIC_BEZIER; formLineWidth = 2f
            })
        }
        if (actQualEntries.size >= 2) {
            dataSets.add(LineDataSet(actQualEntries, "Activity Quality").apply {
                color        = QUALITY_CYAN; setCircleColor(QUALITY_CYAN)
                setCircleHoleColor(requireContext().getColor(R.color.bg_black)); lineWidth = 2f
                circleRadius = 3f; setDrawCircles(true); setDrawValues(false)
                mode = LineDataSet.Mode.CUBIC_BEZIER; enableDashedLine(12f, 4f, 0f)
                formLineDashEffect = DashPathEffect(floatArrayOf(12f, 4f), 0f)
                formLineWidth = 2f
            })
        }
        if (calEntries.size >= 2) {
            // The legend shows the unscaled peak so the normalized line can be read back in kcal.
            val maxCalLabel = calPairs.maxOf { it.second }.toInt()
            dataSets.add(LineDataSet(calEntries, "Calories (norm, max $maxCalLabel)").apply {
                color        = SERIES[4]; setCircleColor(SERIES[4])
                setCircleHoleColor(requireContext().getColor(R.color.bg_black)); lineWidth = 1.6f
                circleRadius = 2.5f; setDrawCircles(true); setDrawValues(false)
                mode = LineDataSet.Mode.LINEAR; enableDashedLine(4f, 4f, 0f)
                formLineDashEffect = DashPathEffect(floatArrayOf(4f, 4f), 0f)
            })
        }


        val chart = binding.lineChart
        chart.data = LineData(dataSets)
        chart.xAxis.valueFormatter = IndexAxisValueFormatter(labels)

        // ── Fixed scale around the 1–5 score range ──────────────────────────
        chart.axisLeft.apply {
            // A little padding around the 1..5 scores keeps the dots at the extremes from being
            // cut off at the edges.
            axisMinimum = 0.8f
            axisMaximum = 5.4f
            setDrawLabels(true)
            textColor   = SERIES[4]
            textSize    = 10f
            // Forced label count: five evenly spaced labels at 0.8, 1.95, 3.1, 4.25 and 5.4.
            setLabelCount(5, true)
            setDrawGridLines(true)
            gridColor   = Color.parseColor("#3A3000")
        }

        chart.description.isEnabled = false

        // ── Legend: bottom horizontal, wraps when needed ─────────────────────
        chart.legend.apply {
            isEnabled             = true
            textColor             = requireContext().getColor(R.color.text_primary)
            textSize              = 11f
            form                  = Legend.LegendForm.LINE
            formSize              = 14f
            orientation           = Legend.LegendOrientation.HORIZONTAL
            verticalAlignment     = Legend.LegendVerticalAlignment.BOTTOM
            horizontalAlignment   = Legend.LegendHorizontalAlignment.CENTER
            isWordWrapEnabled     = true
        }
        chart.animateX(800)
        chart.invalidate()

        // ── Info panel ────────────────────────────────────────────────────────
        val latest        = feelings.last()
        val foods         = act.foodLogs
        val totalFoodEntries = foods.size

        // Compares the first half of the days with the second half. With 5 days, midpt = 2, so
        // days 1–2 are compared with days 3–5. With a single day, both halves are that day and the
        // delta is 0.
        val midpt        = rawOverall.size / 2
        val firstHalfAvg = rawOverall.take(midpt.coerceAtLeast(1)).average()
        val secondHalfAvg = rawOverall.drop(midpt).average()
        val trendDelta   = secondHalfAvg - firstHalfAvg
        // A change within ±0.25 points counts as stable.
        val trendLabel   = when {
            trendDelta >  0.25 -> "\u2191 improving (${ "%+.1f".format(trendDelta)})"
            trendDelta < -0.25 -> "\u2193 declining (${ "%+.1f".format(trendDelta)})"
            else               -> "\u2192 stable (${ "%+.1f".format(trendDelta)})"
        }

        // Tag counts over all food entries
        fun tc(tag: String) = drawOverviewTagCount(foods, tag)

        // Unlike calFoods, this keeps non-null zero values. The meal count here can therefore
        // include entries that add no day to daysWithCal.
        val calLogged      = foods.mapNotNull { it.calories }
        val totalCal       = calLogged.sum()
        val daysWithCal    = calByDay.size

        // Overview summary text
        binding.tvChartInfo.text = buildString {
            append("FEEL TRENDS  \u00b7  ${feelings.size} entries \u00b7 ${byDay.size} days  \u00b7  Y: 1\u20135 absolute (print format)\n")
            if (foodQualEntries.size >= 2 || actQualEntries.size >= 2 || calEntries.size >= 2) {
                append("  Extra lines: ")
                if (foodQualEntries.size >= 2) append("\u25CF Food Quality  ")
                if (actQualEntries.size >= 2)  append("\u25CF Activity Quality  ")
                if (calEntries.size >= 2)      append("\u25CF Calories (normalized)")
                append("\n")
            }
            append("\n")
            append("  Period averages:\n")
            append("  \u25CF Overall Feel   ${"%.1f".format(rawOverall.average())}/5  ${scoreEmoji(latest.overallScore)}\n")
            append("  \u25CF Energy         ${"%.1f".format(rawEnergy.average())}/5\n")
            append("  \u25CF Digestive      ${"%.1f".format(rawDigest.average())}/5\n")
            append("  \u25CF Mental Clarity ${"%.1f".format(rawClarity.average())}/5\n")
            append("  Trend:           $trendLabel\n")
            append("  Latest mood: ${latest.mood}\n")

            if (calLogged.isNotEmpty()) {
                append("\n")
                append("  CALORIE INTAKE  (${calLogged.size} of $totalFoodEntries meals logged):\n")
                append("  \u25CF Total:     $totalCal kcal\n")
                // This guards the average when every logged calorie value is 0, since daysWithCal
                // is then 0.
                if (daysWithCal > 0)
                    append("  \u25CF Avg/day:   ${"%.0f".format(totalCal.toFloat() / daysWithCal)} kcal ($daysWithCal days)\n")
            }

            if (totalFoodEntries > 0) {
                append("\n")
                append("  FOOD INTAKE FACTORS  ($totalFoodEntries food entries):\n")

                val concerns = buildList {
                    if (tc("Highly Processed") > 0)  add("Highly Processed: ${tc("Highly Processed")}")
                    if (tc("Processed") > 0)         add("Processed: ${tc("Processed")}")
                    if (tc("Contains HFCS") > 0)     add("HFCS: ${tc("Contains HFCS")}")
                    if (tc("Contains MSG") > 0)       add("MSG: ${tc("Contains MSG")}")
                    if (tc("Contains Nitrates") > 0)  add("Nitrates: ${tc("Contains Nitrates")}")
                    if (tc("Artificial Dyes") > 0)    add("Art. Dyes: ${tc("Artificial Dyes")}")
                    if (tc("GMO") > 0)                add("GMO: ${tc("GMO")}")
                    if (tc("Preservatives") > 0)      add("Preservatives: ${tc("Preservatives")}")
                }
                if (concerns.isNotEmpty())
                    append("  \u26A0 Concerns  \u2014 " + concerns.joinToString(" \u00B7 ") + "\n")

                val positives = buildList {
                    if (tc("Organic") > 0)    add("Organic: ${tc("Organic")}")
                    if (tc("Raw") > 0)        add("Raw: ${tc("Raw")}")
                    if (tc("Fermented") > 0)  add("Fermented: ${tc("Fermented")}")
                    if (tc("Heirloom") > 0)   add("Heirloom: ${tc("Heirloom")}")
                }
                if (positives.isNotEmpty())
                    append("  \u2713 Positives \u2014 " + positives.joinToString(" \u00B7 ") + "\n")
            }


            append("\n")
            append("  \u2192 See 'Quality Factors' tab for per-tag and intensity\u00D7duration breakdown")
        }
    }
}
